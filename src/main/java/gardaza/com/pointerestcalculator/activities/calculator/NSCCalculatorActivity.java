/*
 * Collects an amount, a rate and a date span for a certificate with a fixed tenure, then computes
 * the maturity amount, interest earned past maturity and a split of interest by April-to-March
 * financial year, and opens the result screen with all of it. The from-date picker sets the tenure
 * to 5 or 6 years by a cutoff date, fills the to date as from plus tenure and refreshes the rate
 * from InterestDatabase, which also sets the compounding frequency. validateInputs must run before
 * the math because it parses both date texts into fromDate and toDate. The activity can also be
 * started with extras that prefill the form, turn off the amount rules and run the calculation at
 * once.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.android.gms.ads.AdRequest;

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

public class NSCCalculatorActivity extends AppCompatActivity {
    private EditText amountField;
    private EditText interestRateField;
    private TextView fromDateView;
    private TextView toDateView;
    private ImageButton fromDateButton;
    private ImageButton toDateButton;

    private Date fromDate;
    private Date toDate;

    /**
     * Months between the two dates as counted by DateUtils; refreshed by validateInputs and
     * calculate and sent as total_months.
     */
    private int totalMonths;
    private boolean isVoluntShare = false;
    /**
     * Compounding frequency from the rate record, passed as the last argument of compoundAmount.
     * Falls back to 2 when no record exists.
     */
    float compoundingFrequency = 2;
    /**
     * Tenure in years: 5 unless the from-date picker chose a date before its cutoff, then 6. It
     * sets the default to date, the shortest span calculate accepts, the years compounded for the
     * maturity amount and how far the tax rows run.
     */
    int tenureYears = 5;

    /**
     * When false, the minimum and multiple-of-100 amount rules are skipped, the result screen gets
     * closeOnGoingFurther as true and this activity finishes after starting it. It is read from
     * the launching intent's checkAmountValidation extra, which reads as false if absent.
     */
    boolean amountValidationEnabled = true;


    /**
     * Validates, then derives every result from the parsed fields; a failed rule shows a toast and
     * returns before any math. A span shorter than the tenure stops with a message; otherwise the
     * maturity amount always uses tenureYears, and only the months past that go into post-maturity
     * interest.
     */
    void calculate() {
        try {
            if (!validateInputs()) {
                Toast.makeText(this, "Issue Occured", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both texts already passed the number checks in validateInputs, so these parses do
            // not throw here.
            float amount = Float.parseFloat(amountField.getText().toString());
            float interestRate = Float.parseFloat(interestRateField.getText().toString());

            int months = DateUtils.monthsBetween(fromDate, toDate);
            totalMonths = months;

            // Example: with a 5-year tenure a span of 59 months stops here, while 60 or more goes
            // on.
            if (months < tenureYears * 12) {
                DateUtils.showMessage(this, "NSC closure is not allowed before " + tenureYears + " Year(s)");
                return;
            }

            // Year-month-day split of the whole span, sent as years, months and days.
            Period period = new Period(new LocalDate(fromDate), new LocalDate(toDate),
                    PeriodType.yearMonthDay());

            // Maturity is compounded over the tenure only, never the full span, using the
            // frequency last set by updateInterestRate.
            float totalAmount = InterestCalculator.compoundAmount(amount, interestRate, tenureYears, this.compoundingFrequency);


            // Post-maturity interest: 4% a year on the maturity amount for every month past maturity,
            // added yearly, with the remaining part of a year as a fraction of a year
            float pmi_interest = 4;
            // Whole Joda months in the span minus the tenure; e.g. 90 months with a 5-year tenure
            // gives 30.
            float pmi_duration = new Period(new LocalDate(fromDate), new LocalDate(toDate),
                    PeriodType.months()).getMonths() - tenureYears * 12;
            float pmi_total = totalAmount;
            float pmi_months_left = pmi_duration;

            // Trace for 30 months: 30/12 = 2.5 adds a year's interest and leaves 18, 1.5 adds
            // another and leaves 6, then 0.5 ends the loop; each year earns on the running total,
            // including earlier years' interest.
            while (pmi_months_left / 12 >= 1) {
                float pmi = InterestCalculator.simpleInterest(pmi_total, pmi_interest, 1);
                pmi_total += pmi;
                pmi_months_left -= 12;
            }
            // After the loop fewer than 12 months remain, so this is the leftover; zero, from an
            // exact number of years or no months past maturity, adds nothing.
            float pmi_remaining = pmi_months_left % 12;
            if (pmi_remaining != 0) {
                // The leftover months become a fraction of a year, e.g. 6 months gives 0.5 years
                // of simple interest on the running total.
                float pmi = InterestCalculator.simpleInterest(pmi_total, pmi_interest, pmi_months_left / 12);
                pmi_total += pmi;
            }
            // Only the growth past maturity is sent as pmi; the maturity amount itself goes
            // separately as total_amount.
            float pmi = pmi_total - totalAmount;


            // calculating Tax details
            // Get financial year based on months and years


            List<TaxDetailRow> taxDetails = new ArrayList<TaxDetailRow>();


            ExtendedDate endDate;
            ExtendedDate startDate = new ExtendedDate(fromDate.getTime()).clone();
            // Share of a year's interest that falls after the financial year it started in,
            // carried into the next row; it starts at 0, so the first row holds only its own
            // share.
            float carry_over_interest = 0;
            // endDate is the maturity date, tenureYears after the start, and bounds the loop
            // below.
            endDate = startDate.clone().addYears(tenureYears);


            // main_amount carries the compounded balance from one yearly pass to the next;
            // interest and total_interest are overwritten on each pass.
            float main_amount = amount;
            float interest = 0;
            float total_interest = 0;

            // Each pass covers one year from the current anniversary and writes one row, until the
            // next anniversary reaches maturity; the closing row after the loop follows.
            while (startDate.before(endDate)) {
                Calendar cal = DateUtils.toCalendar(startDate);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;


                // Financial years run 1 April to 31 March, so by default an anniversary in April
                // to December starts the year Y to Y+1.
                int startYear = year;
                int endYear = year + 1;
                int endMonth = 3;
                int days;

                // An anniversary in January to March belongs to the year that began the April
                // before, so it ends on 31 March of the same calendar year.
                if (month >= 1 && month <= 3) {
                    // Dates are January, February, March
                    endYear = year;
                    startYear = year - 1;
                }

                Date financialYearEnd = DateUtils.makeDate(31, endMonth, endYear);

                // In the last pass the financial year may run past maturity, so the span is cut at
                // the maturity date.
                if (endDate.before(financialYearEnd)) {
                    financialYearEnd = endDate;
                }
                // Each year's interest is compounded on the previous year's amount
                days = DateUtils.daysBetween(startDate, financialYearEnd) + 1;
                // days counts from the anniversary to the financial-year end, inclusive through
                // the + 1; e.g. a start on 15 August gives 17+30+31+30+31+31+28+31 = 229 days.
                // new_sum is one year of compounding on the running balance.
                float new_sum = InterestCalculator.compoundAmount(main_amount, interestRate, 1, this.compoundingFrequency);

                // A start in year Y uses 366 days when Y + 1 is a multiple of 4, otherwise 365.
                int daysInYear = 365;
                if ((year + 1) % 4 == 0) {
                    daysInYear = 366;
                }

                // The year's interest is split by days: with 229 of 365 days, about 62.7% falls in
                // this financial year and the other 37.3% is carried into the next row, which adds
                // it to its own share.
                interest = new_sum - main_amount;
                float int_diff = (float) days / daysInYear * (interest);
                total_interest = carry_over_interest + int_diff;
                carry_over_interest = interest - int_diff;


                // Advances to the next anniversary before the row is written; the row still uses
                // the year and label computed for this pass.
                startDate.addYears(1);
                // Add tax details
                taxDetails.add(new TaxDetailRow(year, String.valueOf(startYear) + "-" + String.valueOf(startYear + 1), days, total_interest));

                // While the next anniversary is before maturity, the balance compounds forward.
                // Once it reaches or passes maturity, the date steps back one year so the step
                // after the loop lands on maturity, and the loop ends.
                if (startDate.before(endDate) && !startDate.equals(endDate)) {
                    main_amount = new_sum;
                } else {
                    startDate = startDate.addYears(-1);
                    break;
                }

            }

            // Moves to the maturity anniversary. The closing row counts days from 1 April of the
            // financial year holding maturity to maturity and holds the last carried remainder.
            startDate.addYears(1);
            int year = DateUtils.toCalendar(startDate).get(Calendar.YEAR);
            // A maturity in January to March falls in the financial year that began the April before.
            if (DateUtils.toCalendar(startDate).get(Calendar.MONTH) < Calendar.APRIL) year--;
            // Example: maturity on 15 August gives 30+31+30+31+15 = 137 days from 1 April,
            // inclusive.
            int start_days = DateUtils.daysBetween((DateUtils.makeDate(1, 4, year)), startDate) + 1;
            taxDetails.add(new TaxDetailRow(year, String.valueOf(year) + "-" + String.valueOf(year + 1), start_days, carry_over_interest));


            // The result screen reads each value by these keys; discounts is always 0 here.
            Intent calculatorIntent = new Intent(this, InterestResultActvity.class);
            calculatorIntent.putExtra("amount", amount);
            calculatorIntent.putExtra("interest", interestRate);
            calculatorIntent.putExtra("total_amount", totalAmount);
            calculatorIntent.putExtra("pmi", pmi);
            calculatorIntent.putExtra("pmi_interest", pmi_interest);
            calculatorIntent.putExtra("pmi_duration", pmi_duration);
            calculatorIntent.putExtra("years", period.getYears());
            calculatorIntent.putExtra("months", period.getMonths());
            calculatorIntent.putExtra("total_months", totalMonths);
            calculatorIntent.putExtra("days", period.getDays());
            calculatorIntent.putExtra("discounts", 0.0F);
            calculatorIntent.putExtra("type", "NSC");
            calculatorIntent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
            calculatorIntent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
            // taxDetails was built as an ArrayList, so this cast always holds.
            calculatorIntent.putExtra("tax_details", (ArrayList<TaxDetailRow>) taxDetails);
            calculatorIntent.putExtra("closeOnGoingFurther", !amountValidationEnabled);
            startActivity(calculatorIntent);

            // With the amount rules off, this screen closes once the result opens, so going back
            // skips it.
            if(!amountValidationEnabled)
            {
                finish();
            }

        } catch (ParseException e) {
            // A date text that fails to parse only prints a stack trace; no result opens and no
            // message is shown.
            e.printStackTrace();
        }
    }

    /**
     * Opens a date dialog seeded from the shown from date. On a pick it rewrites the from text,
     * reparses it into fromDate, chooses the tenure against a fixed cutoff date, sets the to date
     * to the pick plus that tenure and refreshes the rate, so tenure and rate follow the last
     * picked from date.
     */
    void showFromDatePicker() {

        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                fromDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                fromDateView.setError(null);

                try {
                    fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());

                    // Picks strictly before this cutoff get a 6-year tenure; picks on or after it
                    // get 5.
                    Date checkDate = DateUtils.makeDate(30, 11, 2011);

                    if (fromDate.before(checkDate)) {
                        tenureYears = 6;
                    } else {
                        tenureYears = 5;
                    }

                    // The same calendar still holds the picked day, so adding the tenure gives the
                    // matching to date.
                    calendar.add(Calendar.YEAR, tenureYears);

                    toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                    toDateView.setError(null);
                    toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
                    updateInterestRate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

        };

        try {
            // If the shown text fails to parse, the calendar keeps the current time and the dialog
            // opens on today.
            calendar.setTime(DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        fromDatePickerDialog.show();


    }

    /**
     * Makes the keyboard's action key Done and runs calculate on it; returning false leaves the
     * event unconsumed, so the default Done handling still runs.
     */
    void setupImeAction(TextView editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    calculate();
                }
                return false;
            }
        });
    }

    /**
     * Same dialog for the to date, but a pick only updates the to text and toDate; tenure and rate
     * stay as they are.
     */
    void showToDatePicker() {

        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                toDateView.setError(null);

                try {
                    toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

        };

        try {
            calendar.setTime(DateUtils.parseDisplayDate(toDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog toDatePickerDialog = new DatePickerDialog(this, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog.show();


    }

    /**
     * Fills today and today plus the current tenure as texts only; fromDate and toDate are set
     * later by the pickers or validateInputs. The from text must be written first because
     * updateInterestRate reads it.
     */
    void setDefaultDates() throws ParseException {
        Date now = DateUtils.now();
        fromDateView.setText(DateUtils.formatDisplayDate(now));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        calendar.add(Calendar.YEAR, tenureYears);

        toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));

        updateInterestRate();
    }


    /**
     * Looks up the NSC rate for the date in the from text. A found record fills and locks the rate
     * field and supplies the compounding frequency; otherwise the field is cleared, unlocked and
     * flagged, and the frequency goes back to 2. The database is opened and closed on each call.
     */
    void updateInterestRate() throws ParseException {

        InterestDatabase db = new InterestDatabase(this);

        RateRecord rateRecord =
                db.getInterest("NSC", DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        if (rateRecord != null) {
            interestRateField.setText(String.valueOf(rateRecord.getInterest()));
            interestRateField.setEnabled(false);
            interestRateField.setError(null);
            interestRateField.setBackgroundColor(getResources().getColor(R.color.disabledColor));
            interestRateField.setTextColor(Color.rgb(255, 255, 255));
            this.compoundingFrequency = rateRecord.getFrequency();
        } else {
            interestRateField.setText("");
            interestRateField.setEnabled(true);
            interestRateField.setError("No record found for these years, Enter interest rate manually");
            interestRateField.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            interestRateField.setTextColor(getResources().getColor(R.color.greenColor));
            this.compoundingFrequency = 2;
            AppLog.logDebug(String.valueOf(this.compoundingFrequency));
        }

        db.closeDatabase();
    }


    /**
     * Checks run in order and stop at the first failure, setting an error on that field. The
     * amount must be present and numeric, then, with amount rules on, at least 100 and a multiple
     * of 100 (250 fails, since 250 % 100 = 50). The rate must be present, numeric and above 0, and
     * the to date strictly after the from date. Both date texts are parsed into fromDate and
     * toDate, which calculate relies on, and a parse failure is thrown to the caller.
     */
    boolean validateInputs() throws ParseException {

        String amount = amountField.getText().toString();

        if (amount.isEmpty()) {
            amountField.setError("Amount can't be empty");
            return false;
        }

        Float val;
        try {
            val = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            amountField.setError("Amount should be a number");
            return false;
        }
        if (amountValidationEnabled) {
            if (val < 100) {
                amountField.setError("Amount should not be less than 100");
                return false;
            }
            if (val % 100 != 0) {
                amountField.setError("Amount should be multiple of 100");
                return false;
            }
        }
        String interestRate = interestRateField.getText().toString();
        if (interestRate.isEmpty()) {

            interestRateField.setError("Interest rate can't be empty");
            return false;
        }

        try {
            val = Float.parseFloat(interestRate);
        } catch (NumberFormatException e) {
            interestRateField.setError("Interest rate should be a number");
            return false;
        }

        if (val <= 0) {
            interestRateField.setError("Interest rate should not be less than equal to 0");
            return false;
        }

        fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
        toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());

        if (!toDate.after(fromDate)) {
            toDateView.setError("To date should be after from date");
            return false;
        }

        totalMonths = DateUtils.monthsBetween(fromDate, toDate);

        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsccalculator);

        AdView mAdView;
        mAdView = this.findViewById(R.id.adViewCustom);

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        RelativeLayout layout = findViewById(R.id.parentLayout);
        layout.setBackgroundColor(getResources().getColor(R.color.greenColor));

        amountField = findViewById(R.id.txtAmount);
        interestRateField = findViewById(R.id.txtInterestRate);
        fromDateView = findViewById(R.id.fromDate);
        toDateView = findViewById(R.id.toDate);
        fromDateButton = findViewById(R.id.btnFromDate);
        toDateButton = findViewById(R.id.btnToDate);

        // validateInputs replaces this value from the from text whenever a calculation runs.
        fromDate = DateUtils.now();

        setupImeAction(amountField);
        setupImeAction(interestRateField);

        try {

            setDefaultDates();
        } catch (ParseException e) {
            e.printStackTrace();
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

        final AppCompatActivity activity = this;

        View infoBtn = this.findViewById(R.id.imgBtnInfo);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logError("Button Clicked");
                Intent intent = new Intent(activity, InformationActivity.class);
                // The info screen is given the name of the help layout to show.
                intent.putExtra("layout", "help_nsc_details");
                NSCCalculatorActivity.this.startActivity(intent);
            }
        });

        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromDatePicker();
            }
        });

        toDateButton = findViewById(R.id.btnToDate);

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showToDatePicker();

            }
        });

        Button calculateBtn = findViewById(R.id.btnCalculate);
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });

        // Only on a fresh start, not a restore: extras prefill the amount, set the amount-rule
        // flag, set the start date and a to date one tenure later, refresh the rate and calculate
        // at once. A missing amount reads as 0.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                try {
                    float amount = extras.getFloat("amount");
                    amountField.setText(String.valueOf(amount));

                    amountValidationEnabled = extras.getBoolean("checkAmountValidation");

                    Date startDate = DateUtils.parseDisplayDate(extras.getString("startDate"));
                    fromDateView.setText(DateUtils.formatDisplayDate(startDate));

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    // tenureYears is still 5 here, since the from-date picker that can change it
                    // is not used on this path.
                    calendar.add(Calendar.YEAR, tenureYears);
                    toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));


                    updateInterestRate();

                    calculate();


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
