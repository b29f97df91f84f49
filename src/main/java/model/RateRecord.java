/*
 * Plain record of a scheme's interest rate between two dates with its compounding frequency,
 * filled through a constructor or through setters.
 */
package model;

import java.util.Date;

/**
 * One row of the interests table: a scheme's rate over a date range and its compounding
 * frequency per year (4, quarterly, unless the row gives another).
 */
public class RateRecord {

    private String name;
    private Date startDate;
    private Date endDate;
    private float interest;
    /**
     * Stays 4 for rows made with the no-argument or four-argument constructor; only the
     * five-argument constructor or setFrequency changes it.
     */
    private int frequency = 4;

    /**
     * Leaves every field null or zero except the frequency of 4; setters fill the rest.
     */
    public RateRecord() {
    }

    public RateRecord(String name, Date startDate, Date endDate, float interest) {
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.interest = interest;
    }

    public RateRecord(String name, Date startDate, Date endDate, float interest, int frequency) {
        // Fills the common fields through the four-argument constructor, then overrides the
        // default, so passing 2 makes the row compound half-yearly.
        this(name, startDate, endDate, interest);
        this.frequency = frequency;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public float getInterest() {
        return interest;
    }

    public void setInterest(float interest) {
        this.interest = interest;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
