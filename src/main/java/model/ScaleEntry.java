package model;

import java.util.Date;

/**
 * One KVP scale row: over a date range, the rate, the years compounded, the value a 1000 grows
 * to in those years, the compounding frequency per year, and whether the row is the doubling one.
 */
public class ScaleEntry {

    private Date startDate;
    private Date endDate;
    private float rate;
    private float compound;
    private float value;
    private int frequency;
    private boolean doubled;

    public ScaleEntry() {
    }

    public ScaleEntry(Date startDate, Date endDate, float rate, float compound, float value, int frequency, boolean doubled) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.rate = rate;
        this.compound = compound;
        this.value = value;
        this.frequency = frequency;
        this.doubled = doubled;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /** Years compounded. */
    public float getCompound() {
        return compound;
    }

    public void setCompound(float compound) {
        this.compound = compound;
    }

    /** Value of 1000 after getCompound() years. */
    public Float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean isDoubled() {
        return doubled;
    }

    public void setDoubled(boolean doubled) {
        this.doubled = doubled;
    }
}
