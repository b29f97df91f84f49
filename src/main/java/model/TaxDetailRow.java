package model;

import java.io.Serializable;

/**
 * Taxable interest of one financial year ("YYYY-YYYY"). Passed to the result screen inside a
 * Serializable extra.
 */
public class TaxDetailRow implements Serializable {

    private String financialYear;
    private float taxAmount;

    /** year and days are the callers' working values; the result screen shows the label. */
    public TaxDetailRow(int year, String financialYear, int days, float taxAmount) {
        this.financialYear = financialYear;
        this.taxAmount = taxAmount;
    }

    public String getYear() {
        return financialYear;
    }

    public float getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(float taxAmount) {
        this.taxAmount = taxAmount;
    }
}
