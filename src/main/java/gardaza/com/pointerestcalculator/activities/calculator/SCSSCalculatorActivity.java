/*
 * Collects a deposit amount, an interest rate and a from/to date pair for the "SCSS" scheme type.
 * It then works out an early-closure discount, post-maturity interest and a per-financial-year
 * breakdown of interest, and hands them all to InterestResultActvity as Intent extras. Choosing a
 * from date moves the to date to tenureYears later and refills the rate from InterestDatabase,
 * which locks the rate field when a stored rate exists. calculate depends on validateInputs
 * running first, because validateInputs is what parses the displayed dates into fromDate and
 * toDate. Financial years run from April to March throughout.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.joda.time.Period;
import org.joda.time.LocalDate;
import org.joda.time.PeriodType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import calculator.AppLog;
import calculator.DateUtils;
import calculator.ExtendedDate;
import calculator.InterestDatabase;

import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.InformationActivity;
import gardaza.com.pointerestcalculator.activities.InterestResultActvity;

import finance.InterestCalculator;

import model.RateRecord;
import model.TaxDetailRow;

public class SCSSCalculatorActivity extends AppCompatActivity {

    private EditText amountInput;
    private EditText interestRateInput;
    private TextView fromDateView, toDateView;
    private ImageButton fromDateButton, toDateButton;

    /**
     * Null until validateInputs first runs; calculate reads them only after that call has parsed
     * them from the date views.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Whole months between fromDate and toDate, set in validateInputs and again in calculate, and
     * sent as the total_months extra.
     */
    private int totalMonths;
    /**
     * Term length in years: default and from-picker to dates lie this many years after the from
     * date, and months beyond 12 times this count earn post-maturity interest.
     */
    private int tenureYears = 5;
    private boolean enabledFlag = false;

    void calculate() {
        try {
            // validateInputs also fills fromDate and toDate, which every later step uses; on
            // failure the specific error is already shown on the offending field and the toast
            // only signals it.
            if (!validateInputs()) {
                Toast.makeText(this, "Issue Occured", Toast.LENGTH_SHORT).show();
                return;
            }

            // Parsing cannot fail here, as validateInputs has already parsed both strings.
            float amount = Float.parseFloat(amountInput.getText().toString());
            float interestRate = Float.parseFloat(interestRateInput.getText().toString());

            int months = DateUtils.monthsBetween(fromDate, toDate);
            totalMonths = months;
            // Closures under 12 months are refused, so the discount rules below only ever see 12
            // months or more.
            if (totalMonths < 12) {
                DateUtils.showMessage(this, "SCSS closure is not allowed within 1 Year");
                return;
            }

            /*
             *
             * Calculating Discounts
             *
             */
            float discounts = 0;

            // Early-closure deduction on the principal: 1.5% for 12 to 23 months, so 100000 over
            // 18 months gives 1500; 1% for 24 to 35 months gives 1000 on the same amount; 36
            // months or more leaves it at 0.
            if (months >= 12 && months < 24) // on the amount
                discounts =
                        (float) ((amount * 1.5) / 100);


            if (months >= 24 && months < 36) // on the amount
                discounts = (1.0f * amount / 100);

            float postMaturity = 0.0f;
            // Months past the end of the term: with a 5-year term and 66 months this is 66 - 60 =
            // 6; before maturity it is negative, which skips post-maturity interest.
            float monthsPostMaturity = months - (12 * this.tenureYears);
            float postMaturityRate = 4.0f;
            // Post-maturity interest at the fixed 4% rate; monthsPostMaturity is a float, so
            // dividing by 12 gives fractional years, e.g. 6 months becomes 0.5.
            if (monthsPostMaturity >= 0)
                postMaturity = InterestCalculator.simpleInterest(amount, postMaturityRate, monthsPostMaturity / 12);
            // Calendar breakdown of the span into years, months and days, sent as separate extras.
            Period period = new Period(new LocalDate(this.fromDate), new LocalDate(this.toDate), PeriodType.yearMonthDay());


            // Three months of payout, i.e. one quarter's interest, sent under the monthlyInterest
            // key.
            float perMonthInterest = InterestCalculator.monthlyPayout(amount, interestRate) * 3;
            // Carries the part of a year's interest not counted in that year's row into the next
            // row, and finally into the closing row.
            float leftPaise = 0;
            ArrayList<TaxDetailRow> list = new ArrayList<>();

            // A separate copy of the from date, so stepping it through the loop leaves fromDate
            // itself unchanged.
            ExtendedDate start = new ExtendedDate(fromDate.getTime()).clone();

            // The schedule covers five years from the from date, independent of the chosen to
            // date.
            Date curEnd = start.clone().addYears(5);
            while (start.before(curEnd)) {

                Calendar calendar = DateUtils.toCalendar(start);
                int curYear = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                // Calendar year after the start, used only to choose a 365- or 366-day year below.
                int curFinanceYear = curYear + 1;

                // Financial years end on 31 March: a start in June 2020 ends its row on 31 March
                // 2021, labelled 2020-2021, while a start in February 2020 ends on 31 March 2020
                // and, through the decrement, is labelled 2019-2020.
                Date endDate = DateUtils.makeDate(31, 3, curYear + 1);
                int financeYearStart = curYear;
                // January to March belongs to the financial year that started the year before
                if (month >= 1 && month <= 3) {
                    endDate = DateUtils.makeDate(31, 3, curYear);
                    curYear = curYear - 1;
                }

                // Keeps a row from running past the five-year end.
                if (curEnd.before(endDate))
                    endDate = curEnd;


                // Adding 1 counts both the start day and the end day.
                int days = DateUtils.daysBetween(start, endDate) + 1;
                // A full year's interest is four quarterly payouts.
                float nMonthlyInt = InterestCalculator.monthlyPayout(amount, interestRate) * 3;
                float currentFinYearInt = nMonthlyInt * 4;

                // 366 days when curFinanceYear is divisible by 4, so a start in June 2023
                // (curFinanceYear 2024) uses 366.
                int currentFinYearDays = curFinanceYear % 4 == 0 ? 366 : 365;

                // Prorates the year's interest by the days in this row; e.g. 8200 a year over 183
                // of 365 days gives about 4111.
                float currentFinYearIntWithHavePaisa = ((float) days / currentFinYearDays * currentFinYearInt);

                // Each row gets the previous carry plus its own prorated share, and the unprorated
                // remainder becomes the next carry; with the numbers above the row holds 4111 plus
                // any carry, and about 4089 moves forward.
                float totalInt = leftPaise + currentFinYearIntWithHavePaisa;
                leftPaise = currentFinYearInt - currentFinYearIntWithHavePaisa;
                // Moves start to the same day one year on, so every row after the first starts on
                // an anniversary of the from date.
                start.addYears(1);


                // The pre-increment inside the concatenation builds labels such as 2020-2021 from
                // curYear 2020.
                list.add(new TaxDetailRow(financeYearStart,
                        curYear + "-" + ++curYear, days, totalInt));

                // Loops while the next anniversary is still before the five-year end; otherwise it
                // steps start back a year and stops, leaving the closing period to the code after
                // the loop.
                if (start.before(curEnd) && !start.equals(curEnd)) {
                    continue;
                } else {
                    start = start.addYears(-1);
                    break;
                }
            }

            // Moves start forward again to the anniversary that ends the schedule; the closing row
            // runs from the 1 April before it up to that date.
            start.addYears(1);
            int endYearLastDate = DateUtils.toCalendar(start).get(Calendar.YEAR);
            // An end in January to March falls in the financial year that began the April before.
            if (DateUtils.toCalendar(start).get(Calendar.MONTH) < Calendar.APRIL) endYearLastDate--;
            // An end of 10 June 2025 gives a 2025-2026 row from 1 April 2025; an end of 10
            // February 2025 gives a 2024-2025 row from 1 April 2024.
            Date endYearStart = DateUtils.makeDate(1, 4, endYearLastDate);

            int endYearLastDays = DateUtils.daysBetween(endYearStart, start) + 1;
            // The closing row holds only the leftover carry, not a new prorated share.
            list.add(new TaxDetailRow(endYearLastDate, endYearLastDate + "-" + (endYearLastDate + 1), endYearLastDays, leftPaise));


            // Each figure travels as a keyed extra: amounts and rates as floats, and the year,
            // month and day counts as ints.
            Intent intent = new Intent(this, InterestResultActvity.class);
            intent.putExtra("amount", amount);
            intent.putExtra("interest", interestRate);

            intent.putExtra("monthlyInterest", perMonthInterest);

            intent.putExtra("years", period.getYears());
            intent.putExtra("months", period.getMonths());
            intent.putExtra("total_months", totalMonths);
            intent.putExtra("days", period.getDays());
            intent.putExtra("discounts", discounts);

            intent.putExtra("total_months", totalMonths);

            intent.putExtra("type", "SCSS");

            intent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
            intent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));

            intent.putExtra("pmi", postMaturity);
            intent.putExtra("pmi_duration", monthsPostMaturity);
            intent.putExtra("pmi_interest", postMaturityRate);
            // The ArrayList goes as a Serializable extra, so each TaxDetailRow in it must be
            // serializable when the activity starts.
            intent.putExtra("tax_details", list);

            startActivity(intent);
        } catch (ParseException e) {
            e.printStackTrace();

        }
    }


    /**
     * Opens a date dialog seeded with the shown from date; if that text doesn't parse, the dialog
     * opens on today.
     */
    void showFromDatePicker() {
        final Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                cal.set(Calendar.YEAR, selectedYear);
                cal.set(Calendar.MONTH, selectedMonth);
                cal.set(Calendar.DATE, selectedDay);

                // set view in which date will be shown
                fromDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
                fromDateView.setError(null);

                // The same calendar is shifted after the from text is written, so the to date
                // becomes the picked date plus tenureYears, e.g. 10 June 2024 gives 10 June 2029.
                cal.add(Calendar.YEAR, tenureYears);

                toDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
                toDateView.setError(null);
                // The stored rate depends on the from date, so it is looked up again for the new
                // date.
                try {
                    fillInterestRate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        };
        new DatePickerDialog(SCSSCalculatorActivity.this, pickerListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE)).show();
    }

    /**
     * Makes the keyboard's action key Done and runs calculate when it is pressed.
     */
    void attachEnterToCalculate(TextView etxt) {

        etxt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard's done action runs the calculation
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculate();
                }
                // Returning false leaves the event unconsumed, so the system's default Done
                // handling still follows.
                return false;
            }
        });
    }

    /**
     * Sets only the to date; unlike the from picker, it leaves the rate and the from date as they
     * are.
     */
    void showToDatePicker() {

        final Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(DateUtils.parseDisplayDate(toDateView.getText().toString()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                cal.set(Calendar.YEAR, selectedYear);
                cal.set(Calendar.MONTH, selectedMonth);
                cal.set(Calendar.DATE, selectedDay);

                // set view in which date will be shown
                toDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
                toDateView.setError(null);
            }

        };
        new DatePickerDialog(SCSSCalculatorActivity.this, pickerListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE)).show();
    }

    /**
     * Starts with today as the from date and today plus tenureYears as the to date, then loads the
     * stored rate for today; the views must already be bound.
     */
    void setDefaultDates() throws ParseException {
        Date now = DateUtils.now();
        fromDateView.setText(DateUtils.formatDisplayDate(now));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.YEAR, tenureYears);

        toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
        fillInterestRate();
    }

    void fillInterestRate() throws ParseException {
        InterestDatabase db = new InterestDatabase(this);
        // Looks up the stored rate for the SCSS type at the date currently shown as the from date.
        RateRecord interest = db.getInterest("SCSS",
                DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        // A stored rate is written in and the field disabled in the disabled colours; with none,
        // the field is cleared, made editable and flagged for manual entry.
        if (interest != null) {
            interestRateInput.setText(String.valueOf(interest.getInterest()));
            interestRateInput.setEnabled(false);
            interestRateInput.setError(null);
            interestRateInput.setBackgroundColor(getResources().getColor(R.color.disabledColor));
            interestRateInput.setTextColor(Color.rgb(255, 255, 255));
        } else {

            interestRateInput.setText("");
            interestRateInput.setEnabled(true);
            interestRateInput.setError("No record found for these years, Enter interest rate manually");
            interestRateInput.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            interestRateInput.setTextColor(getResources().getColor(R.color.greenColor));

        }
        db.closeDatabase();
    }

    /**
     * Checks fields in order and stops at the first failure, putting the error on that field; on
     * success it also stores fromDate, toDate and totalMonths for calculate. A date text that
     * doesn't parse throws instead of returning false.
     */
    boolean validateInputs() throws ParseException {
        String sAmount = amountInput.getText().toString();
        if (sAmount.isEmpty()) {
            amountInput.setError("Amount can't be empty");
            return false;
        } else {
            Float amount;
            try {
                amount = Float.parseFloat(sAmount);
            } catch (NumberFormatException e) {
                amountInput.setError("Amount should be a number");
                return false;
            }
            // Accepted amounts are whole thousands from 1000 to 1500000; for example, 2500 fails
            // the multiple check and 1600000 fails the upper bound.
            if (amount < 1000) {
                amountInput.setError("Amount should not be less than 1000");
                return false;
            } else if (amount > 1500000) {
                amountInput.setError("Individual can not depost more than 1500000");
                return false;
            } else if (amount % 1000 != 0) {
                amountInput.setError("Amount should be multiple of 1000");
                return false;
            }
        }

        String iRate = interestRateInput.getText().toString();
        if (iRate.isEmpty()) {
            interestRateInput.setError("Interest rate can't be empty");
            return false;
        } else {

            Float rate;
            try {
                rate = Float.parseFloat(iRate);
            } catch (NumberFormatException e) {
                interestRateInput.setError("Interest rate should be a number");
                return false;
            }
            if (rate <= 0) {
                interestRateInput.setError("Interest rate should not be less than equal to 0");
                return false;
            }
        }

        fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
        toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());

        // Equal dates are rejected as well as reversed ones.
        if (!toDate.after(fromDate)) {
            toDateView.setError("To date should be after from date");
            return false;
        }

        totalMonths = DateUtils.monthsBetween(fromDate, toDate);

        return true;
    }

    /**
     * Binds the views before setDefaultDates, which writes into them, then wires both the date
     * texts and their buttons to the same pickers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scsscalculator);
        final SCSSCalculatorActivity activity = this;

        AdView mAdView = findViewById(R.id.adViewCustom);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        RelativeLayout layout = findViewById(R.id.parentLayout);
        layout.setBackgroundColor(getResources().getColor(R.color.greenColor));

        amountInput = findViewById(R.id.txtAmount);
        interestRateInput = findViewById(R.id.txtInterestRate);

        fromDateView = findViewById(R.id.fromDate);
        toDateView = findViewById(R.id.toDate);

        fromDateButton = findViewById(R.id.btnFromDate);
        toDateButton = findViewById(R.id.btnToDate);

        attachEnterToCalculate(amountInput);
        attachEnterToCalculate(interestRateInput);

        try {
            setDefaultDates();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePicker();
            }
        });
        toDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePicker();
            }
        });
        // The info button opens InformationActivity and names the help layout to show through the
        // layout extra.
        findViewById(R.id.imgBtnInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logError("Button Clicked");
                Intent intent = new Intent(activity, InformationActivity.class);
                intent.putExtra("layout", "help_scss_details");
                startActivity(intent);

            }

        });

        toDateButton = findViewById(R.id.btnToDate);
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });

        // The Calculate button runs the same path as the keyboard's Done action.
        findViewById(R.id.btnCalculate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }
}
