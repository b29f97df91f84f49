/*
 * A `Date` subclass that adds calendar arithmetic and field accessors. Each helper works through a
 * `Calendar` in the default time zone, built from this object's milliseconds. `addDays` and
 * `addYears` change this instance in place. `endOfMonth`, `startOfNextMonth` and `clone` return
 * new objects and leave this one untouched.
 */
package calculator;

import java.util.Calendar;
import java.util.Date;

public class ExtendedDate extends Date{

    public ExtendedDate(long millis) {
        super(millis);
    }

    /**
     * Copies only the millisecond value of the given date.
     */
    public ExtendedDate(Date date) {
        this.setTime(date.getTime());
    }

    /**
     * Treats any year divisible by 4 as a leap year, so both 2000 and 1900 give 366.
     */
    public static int daysInYear(int year){
        if(year % 4 ==0) return 366;
        return  365;
    }

    /**
     * `monthOfYear` is 1-based: (2024, 2) gives 29 and (2023, 2) gives 28. A value of 0 or 13
     * throws `ArrayIndexOutOfBoundsException`.
     */
    public static int daysInMonth(int year, int monthOfYear) {
        final int[] DAYS_IN_MONTH_NORMAL =  {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        final int[] DAYS_IN_MONTH_LEAP =    {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        final boolean LEAP = year % 4 == 0;
        int monthIndex = monthOfYear - 1;
        return LEAP ? DAYS_IN_MONTH_LEAP[monthIndex] : DAYS_IN_MONTH_NORMAL[monthIndex];
    }

    /**
     * Mutates this date and returns it for chaining. `Calendar.add` carries over month ends, so 30
     * Jan plus 3 days gives 2 Feb.
     */
    public ExtendedDate addDays(int days){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.getTime());
        cal.add(Calendar.DATE, days);
        this.setTime(cal.getTimeInMillis());
        return this;
    }

    /**
     * Counts inclusively: the same instant gives 1, and exactly one day later gives 2. A partial
     * day is truncated before the 1 is added.
     */
    public int daysUntil(ExtendedDate otherDate){
        long diff = otherDate.getTime() - this.getTime();
        return (int )(diff/(1000*60*60*24)) + 1;
    }

    /**
     * Updates this date and also returns a separate copy holding the same time. `Calendar` clamps
     * invalid days, so 29 Feb 2024 plus one year gives 28 Feb 2025.
     */
    public ExtendedDate addYears(int years){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(this.getTime());
        c.add(Calendar.YEAR, years);
        this.setTime(c.getTimeInMillis());
        return new ExtendedDate(c.getTime());
    }

    @Override
    public ExtendedDate clone(){
        return new ExtendedDate(this.getTime());
    }

    public Calendar getCalendar(){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.getTime());
        return cal;
    }

    // Financial year runs April to March, e.g. "2020-2021"
    public String getFinancialYearLabel(){
        // January to March belong to the year that began the previous April. For example, February
        // 2021 gives "2020-2021" and April 2021 gives "2021-2022".
        Calendar calendar = getCalendar();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String range;
        if(month >=1 && month <= 3){
            range = (year - 1) + "-" + year;
        }
        else{
            range = year + "-" + (year + 1);
        }
        return range;
    }

    public int getMonth(){
        Calendar cal = getCalendar();
        int month = cal.get(Calendar.MONTH) + 1;
        return month;
    }

    public int getYear(){
        Calendar cal = getCalendar();
        int year = cal.get(Calendar.YEAR);
        return year;
    }

    /**
     * Keeps the time of day and sets the day to the month's real last day, so any date in February
     * 2023 maps to the 28th.
     */
    public ExtendedDate endOfMonth(){
        Calendar cal = getCalendar();
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new ExtendedDate(cal.getTime());
    }

    /**
     * Adds the month before setting day 1. `Calendar.add` clamps 31 Jan to 28 Feb, and then day 1
     * gives 1 Feb. The time of day is kept.
     */
    public ExtendedDate startOfNextMonth(){
        Calendar cal = getCalendar();
        cal.add(Calendar.MONTH,1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        return new ExtendedDate(cal.getTime());
    }

}
