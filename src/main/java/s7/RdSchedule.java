package s7;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import calculator.ExtendedDate;

/**
 * Interest credits of an RD: amount is deposited on from and monthly after it, the last a month
 * before to; each month's balance earns rate / 12 percent, and the interest is credited (and
 * added to the balance) every third month after from.
 */
public class RdSchedule {

    /**
     * Returns the interest credited on each credit date up to to, and adds each credit date's
     * financial-year label to labels once, in date order.
     */
    public static HashMap<ExtendedDate, Double> buildSchedule(float amount, float rate, ExtendedDate from, ExtendedDate to, ArrayList<String> labels) {
        HashMap<ExtendedDate, Double> interests = new HashMap<ExtendedDate, Double>();
        double balance = 0, accrued = 0;
        for (int month = 1; ; month++) {
            Calendar cal = from.getCalendar();
            cal.add(Calendar.MONTH, month);
            ExtendedDate date = new ExtendedDate(cal.getTime());
            if (date.after(to)) break;
            balance += amount;
            accrued += balance * rate / 1200;
            if (month % 3 == 0) {
                interests.put(date, accrued);
                String label = date.getFinancialYearLabel();
                if (!labels.contains(label)) labels.add(label);
                balance += accrued;
                accrued = 0;
            }
        }
        return interests;
    }
}
