/*
 * Static date helpers used across the app. They convert between `Date` and the two text forms the
 * app uses: `yyyy-MM-dd` for storage and `dd-MMM-yyyy` for display. They also measure gaps in days
 * or months, build readable durations such as "1 Year, 3 Days", and show a simple message dialog.
 * Each call makes its own `SimpleDateFormat`, so the methods share no formatter state.
 */
package calculator;

import android.content.Context;
import android.content.DialogInterface;

import org.joda.time.DateTime;
import org.joda.time.Months;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public abstract class DateUtils {
    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public static String getCurrentDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * `month` is 1-based and is shifted to the 0-based `Calendar` month. The time of day comes
     * from the current moment. For example, `makeDate(5, 3, 2021)` gives 5 March 2021 at the
     * current clock time.
     */
    public static Date makeDate(int day, int month,int year){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,year);
        cal.set(Calendar.MONTH,month-1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return  cal.getTime();
    }

    public static Date parseDate(String dateString) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
    }

    public static Date parseDisplayDate(String dateString) throws ParseException {
        return new SimpleDateFormat("dd-MMM-yyyy").parse(dateString);
    }

    public static String formatDate(Date date){
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatDisplayDate(Date date){
        return new SimpleDateFormat("dd-MMM-yyyy").format(date);
    }

    public static String formatExtendedDate(ExtendedDate date){
        return new SimpleDateFormat("dd-MMM-yyyy").format(date);
    }

    /**
     * Works on raw milliseconds, and integer division truncates toward zero. A 36-hour gap gives
     * 1, a 23-hour day gives 0, and `d2` earlier than `d1` gives a negative count.
     */
    public static int daysBetween(Date d1, Date d2){
        long diff = d2.getTime() - d1.getTime();
        diff  = diff/(1000*60*60*24);
        return (int)diff;
    }

    /**
     * Each element is cast to `String`, so a non-string element throws `ClassCastException`. The
     * trailing comma is cut off: `["a","b"]` gives "a,b". An empty list gives "".
     */
    public static String joinWithComma(List array){
        String returnText = "";
        if(array.size()>0){
            for(int i = 0;i < array.size();i++){
                returnText += (String)array.get(i) + ",";
            }
            returnText = returnText.substring(0,returnText.length()-1);
        }
        return returnText;
    }

    /**
     * The index is 0-based: 0 gives "Jan" and 11 gives "Dec". Anything outside 0–11 throws
     * `ArrayIndexOutOfBoundsException`.
     */
    public static String monthName(int month){
        String[] arr= {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
        return arr[month];
    }

    /**
     * Uses Joda-Time to count whole elapsed months, so 15 Jan to 14 Feb gives 0. `monthsBetween`
     * gives 1 for the same dates.
     */
    public static int periodBetween(Date d1, Date d2){
        DateTime d1c = new DateTime(d1);
        DateTime d2c = new DateTime(d2);
        return Months.monthsBetween(d1c,d2c).getMonths();
    }

    /**
     * Subtracts the year and month fields and ignores the day. 31 Jan to 1 Feb gives 1, and Nov
     * 2020 to Feb 2021 gives 12 + 1 − 10 = 3.
     */
    public static int monthsBetween(Date d1, Date d2){
        Calendar d1c = new GregorianCalendar();
        d1c.setTime(d1);
        Calendar d2c = new GregorianCalendar();
        d2c.setTime(d2);
        return (d2c.get(Calendar.YEAR) - d1c.get(Calendar.YEAR)) * 12 + d2c.get(Calendar.MONTH) - d1c.get(Calendar.MONTH);
    }

    /**
     * Adds the plural "s" only above 1, so 0 gives "0 Month".
     */
    public static String formatMonths(int months){
        String retVal = months + " Month";
        if(months > 1) retVal += "s";
        return retVal;
    }

    /**
     * Leaves out any part that is zero or negative and joins the rest with ", ". For example, (1,
     * 0, 3) gives "1 Year, 3 Days", and all zeros give "".
     */
    public static String formatDuration(int years,int months, int days){
        String retString = "";
        if(years > 0){
            retString += formatYears(years);
        }
        if(months > 0){
            if(!retString.isEmpty()) retString += ", ";
            retString += formatMonths(months);
        }
        if(days > 0){
            if(!retString.isEmpty()) retString += ", ";
            retString += days + " Day";
            if(days > 1) retString += "s";
        }
        return retString;
    }

    public static String formatYears(int years){
        String retVal = years + " Year";
        if(years > 1) retVal += "s";
        return retVal;
    }

    public static void showMessage(Context context,String message){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(message);
				// The listener body is empty. Pressing the button relies on the dialog's default
				// dismissal.
				builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {							
					}
				});
        builder.create().show();
    }

    public static Date now(){
        return Calendar.getInstance().getTime();
    }

}
