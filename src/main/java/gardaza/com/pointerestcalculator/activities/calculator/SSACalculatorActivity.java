/*
 * Collects a girl's date of birth, an account start date, an end date, a yearly deposit and an
 * interest rate, then builds a schedule of one DepositRow per financial year and opens
 * InterestResultActvity with it. Picking a birth date or start date fills in the other dates and
 * calls updateInterestRate(), which fills and locks the rate field when InterestDatabase has a
 * positive rate for the start date, or unlocks it for manual entry. calculate() must run
 * validateInputs() first, because validation is what stores the fromDate, toDate and dob fields
 * that the loop reads. Each year's interest is simple interest on the running balance, split at
 * every rate change found in the database, and is added to the balance before the next year.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import org.joda.time.PeriodType;
import org.joda.time.Period;
import org.joda.time.LocalDate;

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

import finance.DepositRow;
import finance.InterestCalculator;

import model.RateRecord;

public class SSACalculatorActivity extends AppCompatActivity {
    private EditText interestRateInput;
    private EditText amountInput;
    private TextView fromDateView;
    private TextView toDateView;
    /**
     * Assigned by validateInputs() and by the start-date picker; calculate() reads it, together
     * with toDate, only after validation has refreshed both.
     */
    private Date fromDate;
    private Date toDate;
    private int initialYears = 5;

    private boolean busy = false;
    private ImageButton fromDateButton;
    private ImageButton toDateButton;
    private TextView dobView;
    private ImageButton dobButton;
    private Date dob;
    private int periodsPerYear;
    int defaultPeriod = 4;
    private boolean calculated = false;
    /**
     * Feeds the spinner adapter in onCreate(); index 3 is the entry that onCreate() selects.
     */
    String[] periodOptions = {"Monthly", "Quaterly", "Biyearly", "Yearly"};
    LinearLayout allowedLayout = null;
    LinearLayout fromDateLayout = null;

    /**
     * Opens a date picker for the birth date, seeded from the shown birth date. On selection it
     * writes the birth date, derives the start date (the birth date or the launch date, whichever
     * is later) and an end date 21 years after that start, then refreshes the rate.
     */
    void showDobPicker() {

        final Calendar cal = Calendar.getInstance();
        try {
            // If the shown text cannot be parsed, cal keeps the current date, so the picker opens
            // on today.
            cal.setTime(DateUtils.parseDisplayDate(dobView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(cal.DAY_OF_MONTH, dayOfMonth);
                dobView.setText(DateUtils.formatDisplayDate(cal.getTime()));

                dobView.setError(null);

                // cal is moved on 21 years here, so the end date is first set relative to the
                // birth date; the launch-date branch below may overwrite it.
                cal.add(Calendar.YEAR, 21);
                toDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
                toDateView.setError(null);
                try {

                    // The birth date is parsed back from the text rather than taken from cal,
                    // because cal now sits 21 years later.
                    Date date = DateUtils.parseDisplayDate(dobView.getText().toString());

                    cal.setTime(date);
                    // Accounts cannot start before the scheme's launch on 1 April 2014
                    if (date.before(DateUtils.makeDate(1, 4, 2014))) {
                        // For an earlier birth date, both the end date and the start date are
                        // rebuilt from the launch date, replacing the birth-based end date written
                        // above.
                        Date minAllowedDate = DateUtils.makeDate(1, 4, 2014);
                        cal.setTime(minAllowedDate);

                        cal.add(Calendar.YEAR, 21);
                        toDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
                        toDateView.setError(null);

                        fromDateView.setText(DateUtils.formatDisplayDate(DateUtils.makeDate(1, 4, 2014)));

                    } else {
                        // cal was reset to the birth date at the setTime above, so the account
                        // starts on the birth date itself.
                        fromDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
                    }

                    fromDateView.setError(null);
                    try
                    {
                        // updateInterestRate() reads the start-date text, so it must run after
                        // that text is written.
                        updateInterestRate();
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, cal
                .get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }


    /**
     * Validates the inputs, then walks from fromDate to toDate one financial-year slice at a time,
     * adding a DepositRow per slice, and sends the rows and totals to the result screen. Interest
     * is credited to the balance at the end of each slice, so it compounds yearly.
     */
    void calculate() {

        try {
            // Besides checking the fields, validateInputs() assigns fromDate, toDate and dob,
            // which the loop below depends on.
            if (!validateInputs()) {
                Toast.makeText(this, "Issue Occured", Toast.LENGTH_SHORT).show();
                return;
            }

            List<DepositRow> rows = new ArrayList<DepositRow>();
            float deposit_amount = 0;


            // Validation has already proved this text parses, so no NumberFormatException can
            // reach here.
            deposit_amount = Float.parseFloat(amountInput.getText().toString());
            Date iterationDate = fromDate;


            // totalAmount is the running balance of deposits plus credited interest; totalDeposits
            // counts deposits only.
            float totalDeposits = 0, totalAmount = 0, interestEarned = 0, periodInterest = 0;
            int depositNumber = 1;
            String financialYear;

            // One row per financial year (1 April - 31 March)
            while (iterationDate.before(toDate)) {

                Calendar currentYearStart = Calendar.getInstance();

                Calendar currentYearEnd = Calendar.getInstance();


                currentYearStart.setTime(iterationDate);

                int startingYear = currentYearStart.get(Calendar.YEAR);
                // January to March belong to the financial year that began the previous April. A
                // date in February of year Y gives startingYear Y-1 and endingYear Y.
                if (currentYearStart.get(Calendar.MONTH) <= Calendar.MARCH)
                    startingYear--;

                int endingYear = startingYear + 1;


                boolean isYearlyDeposit = false;

                // Deposits are only made in the first 14 years
                if (depositNumber <= 14) {
                    // depositNumber counts loop passes, so a partial first slice still counts as
                    // one of the deposit years. The deposit joins the balance before interest is
                    // worked out, so it earns interest for the whole slice.
                    isYearlyDeposit = true;
                    totalAmount += deposit_amount;
                    totalDeposits += deposit_amount;
                }


                // 31 March of endingYear closes the current financial year.
                currentYearEnd.set(Calendar.YEAR, endingYear);
                currentYearEnd.set(Calendar.MONTH, Calendar.MARCH);
                currentYearEnd.set(Calendar.DAY_OF_MONTH, 31);
                // A to-date before that 31 March ends the slice the day before it, as a to-date on
                // 1 April ends it on 31 March.
                Date sliceEnd = toDate.before(currentYearEnd.getTime()) ? new ExtendedDate(toDate).addDays(-1) : currentYearEnd.getTime();

                // A copy of the year end keeps its time of day, so daysToYearEnd counts whole days.
                Calendar financialYearStart = (Calendar) currentYearEnd.clone();
                financialYearStart.set(Calendar.YEAR, startingYear);
                financialYearStart.set(Calendar.MONTH, Calendar.APRIL);
                financialYearStart.set(Calendar.DAY_OF_MONTH, 1);


                // The label has the form "startingYear-endingYear" and is shown in the row.
                financialYear = "" + startingYear + "-" + endingYear;

                // Adding 1 counts both iterationDate and the slice end. A slice from 1 October to 31
                // March is 183 days.
                int daysbetween = DateUtils.daysBetween(iterationDate, sliceEnd) + 1;


                // This is the span from 1 April to 31 March: 364 days in a 365-day year and 365 in
                // a 366-day year, so adding 1 below gives the year's length.
                int daysToYearEnd = DateUtils.daysBetween(financialYearStart.getTime(), currentYearEnd.getTime());

                // This is the share of a full financial year. A 183-day slice in a 366-day year
                // gives 183 / 366 = 0.5, so a slice that starts or ends mid-year earns part of a
                // year's interest.
                float yearShare = (float) daysbetween / (float) (daysToYearEnd + 1);


                // Next iteration starts on 1 April of the following year
                currentYearStart.set(Calendar.MONTH, Calendar.APRIL);
                currentYearStart.set(Calendar.DAY_OF_MONTH, 1);
                currentYearStart.set(Calendar.YEAR, endingYear);
                // Rate records for this scheme between the slice start and slice end. An empty
                // list means the slice is charged at one rate, looked up for iterationDate.
                List<RateRecord> rates = findRecords(iterationDate, sliceEnd);

                if (rates.size() == 0) {
                    // getInterestRate() uses the database rate when there is a positive one,
                    // otherwise the typed rate.
                    float interest_rate = getInterestRate(iterationDate);
                    periodInterest = InterestCalculator.simpleInterest(totalAmount, interest_rate, yearShare);
                    interestEarned += periodInterest;

                    // Crediting interest to totalAmount makes next year's interest include this
                    // year's.
                    totalAmount += periodInterest;

                    // The last-row flag starts false; it is set on the final row after the loop.
                    DepositRow depositRow = new DepositRow(deposit_amount, periodInterest, interestEarned, totalAmount, iterationDate, isYearlyDeposit, totalDeposits, financialYear, false, String.valueOf(interest_rate) + " %");
                    rows.add(depositRow);

                } else {
                    Log.d("POST OFFICE", "Empty");
                    // dates collects segment boundaries: the slice start when it precedes the
                    // first record, then each record's start date.
                    List<Date> dates = new ArrayList<Date>();
                    for (int i = 0; i < rates.size(); i++) {
                        RateRecord record = rates.get(i);
                        AppLog.logDebug(String.valueOf(iterationDate.compareTo(record.getStartDate())));
                        // The slice start is added only when the first record starts after it;
                        // otherwise the first record's start opens the first segment.
                        if (i == 0 && iterationDate.compareTo(record.getStartDate()) < 0) {

                            dates.add(iterationDate);
                        }


                        dates.add(record.getStartDate());
                    }


                    // The sentinel is the day after the slice end. After the minus one day below,
                    // the last segment ends on the slice end.
                    if (dates.size() > 0) {
                        ExtendedDate end = new ExtendedDate(sliceEnd);
                        end.addDays(1);
                        dates.add(end);
                    }


                    List<String> rate_percs = new ArrayList<String>();
                    periodInterest = 0;
                    // Split the year at every rate change
                    for (int i = 0; i < dates.size() - 1; i++) {

                        ExtendedDate from = new ExtendedDate(dates.get(i));
                        ExtendedDate to = new ExtendedDate(dates.get(i + 1));
                        // Each segment ends the day before the next boundary, so segments do not
                        // overlap. Boundaries 1 April and 1 July with the sentinel after 31 March
                        // give 1 April to 30 June (91 days) and 1 July to 31 March (274 days in a
                        // 365-day year).
                        to.addDays(-1);

                        int periodDays = DateUtils.daysBetween(from, to) + 1;

                        // The segments' shares add up to the slice's share of the year.
                        yearShare = (float) periodDays / (float) (daysToYearEnd + 1);

                        // Each segment is charged at the rate for its first day.
                        float interest_rate = getInterestRate(from);
                        rate_percs.add(interest_rate + "% ");
                        // Every segment uses the balance as it stood at the start of the slice;
                        // interest is not compounded between segments of one year.
                        periodInterest += InterestCalculator.simpleInterest(totalAmount, interest_rate, yearShare);
                    }

                    interestEarned += periodInterest;
                    totalAmount += periodInterest;

                    // The rate column joins every segment's rate, separated by commas.
                    DepositRow depositRow = new DepositRow(deposit_amount, periodInterest, interestEarned, totalAmount, iterationDate, isYearlyDeposit, totalDeposits, financialYear, false, DateUtils.joinWithComma(rate_percs));
                    rows.add(depositRow);

                }
                // The next slice starts on 1 April of endingYear, as set above.
                iterationDate = currentYearStart.getTime();
                // Clamping to toDate ends the loop, since toDate is not before itself.
                if (iterationDate.after(toDate)) {
                    iterationDate = toDate;
                }

                depositNumber = depositNumber + 1;
            }


            // Only the final row is flagged, so the result screen can tell where the schedule
            // ends.
            if (rows.size() > 0) {
                rows.get(rows.size() - 1).setLastRow(true);

            }

            PeriodType periodType = PeriodType.yearMonthDay();
            // LocalDate drops the time of day, and the year-month-day period splits the span into
            // whole years, months and days.
            Period period = new Period(new LocalDate(fromDate), new LocalDate(toDate), periodType);

            Intent interestResultIntent = new Intent(this, InterestResultActvity.class);
            // rows was built as an ArrayList, so the cast holds and putExtra takes its
            // Serializable overload.
            interestResultIntent.putExtra("ssa_details", (ArrayList) rows);

            interestResultIntent.putExtra("amount", deposit_amount);
            interestResultIntent.putExtra("interest_earned", interestEarned);
            interestResultIntent.putExtra("total_amount", totalAmount);
            interestResultIntent.putExtra("total_deposits", totalDeposits);
            interestResultIntent.putExtra("type", "SSA");
            interestResultIntent.putExtra("years", period.getYears());
            interestResultIntent.putExtra("months", period.getMonths());
            interestResultIntent.putExtra("days", period.getDays());
            interestResultIntent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
            interestResultIntent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
            interestResultIntent.putExtra("dob", dobView.getText().toString());
            startActivity(interestResultIntent);


        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date picker for the start date. On selection it sets the end date 21 years later,
     * stores fromDate and refreshes the rate. It declares ParseException because the birth-date
     * parse below is not caught.
     */
    void showFromDatePicker() throws ParseException {

        final Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(cal.DAY_OF_MONTH, dayOfMonth);
                fromDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
                fromDateView.setError(null);
                cal.add(Calendar.YEAR, 21);
                toDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
                toDateView.setError(null);

                try {
                    fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try
                {
                    updateInterestRate();
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }


        }, cal
                .get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        // A birth date that cannot be parsed throws to the caller before the dialog is shown.
        Date birthDate = DateUtils.parseDisplayDate(dobView.getText().toString());

        // The account cannot start before the date of birth
        datePickerDialog.getDatePicker().setMinDate(birthDate.getTime());

        datePickerDialog.show();

    }


    /**
     * Returns the typed rate when no positive rate record exists for the date, as
     * updateInterestRate() then asks for one. The database is opened and closed on every call.
     */
    Float getInterestRate(Date date) throws ParseException {
        // calculate() only calls this after validateInputs() has confirmed the typed rate parses,
        // so the parse below cannot fail there.
        InterestDatabase db = new InterestDatabase(this);

        RateRecord rate = db.getInterest("SSA", date);
        float r = Float.parseFloat(interestRateInput.getText().toString());
        if (rate != null && rate.getInterest() > 0)
            r = rate.getInterest();

        db.closeDatabase();

        return r;
    }


    /**
     * Returns the raw List from the database; calculate() assigns it to a List of RateRecord.
     */
    List findRecords(Date fromDate, Date toDate) throws ParseException {

        InterestDatabase db = new InterestDatabase(this);
        List<RateRecord> rates = db.getInterestsInRange("SSA", fromDate, toDate);
        db.closeDatabase();
        return rates;
    }

    /**
     * Reads the year in the default time zone and locale calendar.
     */
    int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal.get(Calendar.YEAR);
    }


    /**
     * Makes the keyboard's Done action on v run calculate(). Returning false leaves the event
     * unconsumed, so the default Done handling still runs.
     */
    void setEnterKeyCalculates(TextView v) {
        v.setImeOptions(EditorInfo.IME_ACTION_DONE);
        v.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculate();
                }
                return false;
            }
        });
    }

    /**
     * Picks only the end date's text; toDate itself is refreshed from the text when
     * validateInputs() runs.
     */
    void showToDatePicker() {

        final Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(DateUtils.parseDisplayDate(toDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(cal.DAY_OF_MONTH, dayOfMonth);
                toDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
                toDateView.setError(null);
            }
        }, cal
                .get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }

    /**
     * Starts with a birth date of today, a start date of tomorrow and an end date 21 years after
     * the start, then looks up the rate for that start date.
     */
    void setDefaultDates() throws ParseException {

        Date now = DateUtils.now();


        dobView.setText(DateUtils.formatDisplayDate(now));

        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.DATE, 1);

        fromDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));

        cal.add(Calendar.YEAR, 21);
        toDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));

        updateInterestRate();

    }

    /**
     * Looks up the rate for the shown start date. A positive record fills and locks the rate
     * field; otherwise a message is shown and the field is cleared and unlocked with an error
     * asking for a manual rate. The database is closed at the end of each call.
     */
    void updateInterestRate() throws ParseException {
        InterestDatabase db = new InterestDatabase(this);

        RateRecord rate = db.getInterest("SSA", DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        if (rate != null && rate.getInterest() > 0) {
            interestRateInput.setText(String.valueOf(rate.getInterest()));
            interestRateInput.setEnabled(false);
            interestRateInput.setError(null);
            interestRateInput.setBackgroundColor(getResources().getColor(R.color.disabledColor));
            interestRateInput.setTextColor(Color.rgb(255, 255, 255));

        } else {
            DateUtils.showMessage(this, "SSY was launched on 1 April 2014.");
            interestRateInput.setText("");
            interestRateInput.setEnabled(true);

            interestRateInput.setError("No record found for these years, Enter interest rate manually");
            interestRateInput.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            interestRateInput.setTextColor(getResources().getColor(R.color.greenColor));
        }
        db.closeDatabase();

    }

    /**
     * Checks the amount, then the rate, then the age at opening, stopping at the first failure
     * with an error on that field and returning false. Only when every check passes are fromDate,
     * toDate and dob stored from the text views.
     */
    boolean validateInputs() throws ParseException {

        String sAmount = amountInput.getText().toString();
        if (sAmount.isEmpty()) {
            amountInput.setError("Amount can't be empty");
            return false;
        } else {
            Float deposit;
            try {
                deposit = Float.parseFloat(sAmount);
            } catch (NumberFormatException e) {
                amountInput.setError("Amount should be a number");
                return false;
            }
            if (deposit < 250) {
                amountInput.setError("Yearly deposit should not be less than 250");
                return false;
            } else if (deposit > 150000) {
                amountInput.setError("Yearly deposit should not be more than 150000");
                return false;
            } else if ((deposit % 100) != 0) {
                amountInput.setError("Amount should be multiple of 100");
                return false;
            }
        }

        String sInterestRate = interestRateInput.getText().toString();
        if (sInterestRate.isEmpty()) {
            interestRateInput.setError("Interest rate can't be empty");
            return false;
        }
        Float interestRate;
        try {
            interestRate = Float.parseFloat(sInterestRate);
        } catch (NumberFormatException e) {
            interestRateInput.setError("Interest rate should be a number");
            return false;
        }
        if (interestRate <= 0) {
            interestRateInput.setError("Interest rate should not be less than equal to 0");
            return false;
        } else {

            //Check Age limit is 10 years
            Date dob = DateUtils.parseDisplayDate(dobView.getText().toString());
            ExtendedDate dobEx = new ExtendedDate(dob);
            ExtendedDate fromDateEx = new ExtendedDate(DateUtils.parseDisplayDate(fromDateView.getText().toString()));
            // dobEx now holds the tenth birthday; a start date after it is rejected, while a start
            // on that day passes.
            dobEx.addYears(10);
            if (fromDateEx.after(dobEx)) {
                DateUtils.showMessage(this, "You can only open account for less than 10 years old girl");
                fromDateView.setError("You can only open account for less than 10 years old girl.");
                return false;
            }

            // These assignments come after every check, so a failed validation leaves the previous
            // values in place.
            fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
            toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
            this.dob = DateUtils.parseDisplayDate(dobView.getText().toString());
        }

        return true;
    }

    /**
     * Finds the views, loads the ad, sets the default dates and attaches the listeners that open
     * the pickers and run the calculation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ssacalculator);
        AdView mAdView = findViewById(R.id.adViewCustom);
        AdRequest adRequest = new AdRequest.Builder().setContentUrl("android_studio:ad_template").build();


        mAdView.loadAd(adRequest);

        ((RelativeLayout) findViewById(R.id.parentLayout)).setBackgroundColor(getResources().getColor(R.color.greenColor));

        amountInput = findViewById(R.id.txtAmount);
        interestRateInput = findViewById(R.id.txtInterestRate);

        fromDateView = findViewById(R.id.fromDate);
        toDateView = findViewById(R.id.toDate);
        fromDateButton = findViewById(R.id.btnFromDate);
        toDateButton = findViewById(R.id.btnToDate);
        dobButton = findViewById(R.id.btnDOB);
        dobView = findViewById(R.id.txtDOB);
        allowedLayout = findViewById(R.id.isAllowedLayout);
        fromDateLayout = findViewById(R.id.fromDateLayout);
        setEnterKeyCalculates(amountInput);
        setEnterKeyCalculates(interestRateInput);

        try {
            // setDefaultDates() writes to the date views and the rate field, so it must run after
            // those views are found above.
            setDefaultDates();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Spinner spinner = findViewById(R.id.spinner);

        // Sets periodsPerYear and the amount hint to match the chosen frequency.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = parent.getItemAtPosition(position).toString();

                if (selected == "Monthly") {
                    periodsPerYear = 12;
                    amountInput.setHint("Enter monthly deposit");
                }
                if (selected == "Quaterly") {

                    periodsPerYear = 4;
                    amountInput.setHint("Enter quaterly deposit");
                }
                if (selected == "Biyearly") {
                    periodsPerYear = 2;
                    amountInput.setHint("Enter biyearly deposit");
                }
                if (selected == "Yearly") {
                    periodsPerYear = 1;
                    amountInput.setHint("Enter yearly deposit");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final AppCompatActivity activity = this;
        findViewById(R.id.imgBtnInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logError("Button Clicked");
                Intent infoIntent = new Intent(activity, InformationActivity.class);
                infoIntent.putExtra("layout", "help_ssa_details");
                startActivity(infoIntent);
            }
        });
        // Tapping the date text and tapping its button open the same picker.
        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showFromDatePicker();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });


        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_selected, periodOptions);
        // assigning the spinner layout to the adapter.
        stringArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        // attaching the adapter with the spinner.
        spinner.setAdapter(stringArrayAdapter);
        // The spinner is disabled and left on index 3, so the frequency cannot be changed from the
        // screen.
        spinner.setEnabled(false);
        spinner.setSelection(3);
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showFromDatePicker();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        dobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDobPicker();
            }
        });

        dobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDobPicker();
            }
        });
        toDateButton = findViewById(R.id.btnToDate);
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToDatePicker();
            }
        });


        // The Calculate button and the keyboard's Done action both lead to calculate().
        Button button = findViewById(R.id.btnCalculate);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }
}
