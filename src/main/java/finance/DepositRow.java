/*
 * Holds the figures of one SSA financial year for display: the year's deposit, its interest, the
 * interest so far, the closing balance, the date, the financial-year label and the rate as text.
 * Every field is a primitive, Date or String, so a row can be serialized into an extra. Only the
 * last-row flag can change after construction.
 */
package finance;

import java.io.Serializable;
import java.util.Date;

/**
 * One financial year of an SSA account, as the result screen lists it. Passed inside a
 * Serializable extra.
 */
public class DepositRow implements Serializable {

    private float amount;
    private float currentYearInterest;
    private float totalInterestTillToday;
    private float closingBalance;
    private Date date;
    private String financialYear;
    private boolean lastRow;
    private String interestRate;

    public DepositRow(float amount, float currentYearInterest, float totalInterestTillToday, float closingBalance, Date date,
                      boolean yearlyDeposit, float totalDeposits, String financialYear, boolean lastRow, String interestRate) {
        // A year without a deposit shows zero: amount 1000 with yearlyDeposit false gives
        // getAmount() 0.
        this.amount = yearlyDeposit ? amount : 0;
        this.currentYearInterest = currentYearInterest;
        this.totalInterestTillToday = totalInterestTillToday;
        this.closingBalance = closingBalance;
        this.date = date;
        this.financialYear = financialYear;
        this.lastRow = lastRow;
        this.interestRate = interestRate;
    }

    public float getAmount() {
        return amount;
    }

    public float getCurrentYearInterest() {
        return currentYearInterest;
    }

    public float getTotalInterestTillToday() {
        return totalInterestTillToday;
    }

    public float getClosingBalance() {
        return closingBalance;
    }

    public Date getDate() {
        return date;
    }

    public String getFinancialYear() {
        return financialYear;
    }

    public String getInterestRate() {
        return interestRate;
    }

    /**
     * Lets the builder mark a row as maturity after it is made, which canWithdraw then reports.
     */
    public void setLastRow(boolean lastRow) {
        this.lastRow = lastRow;
    }

    /** The last row (maturity) can be withdrawn in full. */
    public boolean canWithdraw() {
        return lastRow;
    }
}
