package model;

import java.io.Serializable;

/**
 * One row of KVP's schedule: after duration years, the total amount paid for the principal.
 */
public class KvpDetail implements Serializable {

    private float duration;
    private float totalAmount;
    private float principal;

    public KvpDetail(float duration, float totalAmount, float principal) {
        this.duration = duration;
        this.totalAmount = totalAmount;
        this.principal = principal;
    }

    public float getDuration() {
        return duration;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    /** Interest earned: total amount less principal. */
    public float getInterest() {
        return totalAmount - principal;
    }
}
