/*
 * Collects a deposit amount, an interest rate and a from/to date range for an MIS deposit, checks
 * them, and passes a computed summary to InterestResultActvity as Intent extras. onCreate binds
 * the views, fills default dates and wires the date pickers and calculate actions. The pickers
 * keep the fromDate and toDate fields in step with the shown text, and a new from date also resets
 * tenureYears, the to date and the rate looked up from InterestDatabase. Calculation runs
 * validateInputs, then an optional joint-account dialog for large amounts, then showResult, which
 * works out the early-closure discount, post-maturity interest, bonus and a per-financial-year
 * split of the interest. When started with extras, the screen fills itself in and calculates at
 * once.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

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

public class MISCalculatorActivity extends AppCompatActivity {
    private EditText  amountInput, interestRateInput;
    private TextView fromDateView, toDateView;
    private ImageButton toDateButton, fromDateButton;
    /**
     * Parsed back from the shown date text whenever a picker, the defaults or the launch extras
     * set them, and read by validateInputs and showResult.
     */
    private Date fromDate, toDate;
    private boolean isProcessing = false;
    /**
     * Set from the launch extra checkAmountValidation; when false, the range and multiple-of-100
     * checks are skipped and the screen finishes after opening the result.
     */
    boolean validateAmount = true;
    /**
     * Term of the deposit as set by updateTenure: 6 years for a from date before the 30 November
     * 2011 cutoff, otherwise 5. It fixes the default to date, the maturity point for PMI and the
     * span of the tax split.
     */
    private int tenureYears=5;
    /**
     * Whole months between fromDate and toDate, written by both validateInputs and showResult.
     */
    private int totalMonths;
    /**
     * Reads both fields again instead of taking values from validateInputs, so they must hold
     * numbers when this runs; the launch-extras path in onCreate calls it without validateInputs.
     */
    void showResult(){
        float deposit = Float.parseFloat(amountInput.getText().toString());
        float interestRate = Float.parseFloat(interestRateInput.getText().toString());

        int totalMonths = DateUtils.monthsBetween(fromDate, toDate);
        this.totalMonths=totalMonths;
        // Closures under a year stop here with a message and no result screen.
        if(totalMonths<12){
            DateUtils.showMessage(this,"MIS closure is not allowed within 1 Year");
            return;
        }
        // Early-closure deduction as a share of the deposit: 2% for 12 to 35 months, 1% for 36 to
        // 59, none from 60 months on. For example, 10000 closed after 24 months gives 200.
        float discounts = 0;
        if (totalMonths >= 12 && totalMonths < 36) {
            discounts = 2 * deposit / 100;
        }
        if (totalMonths >= 36 && totalMonths < 60) {
            discounts = 1 * deposit / 100;
        }
        // Joda period split into years, months and days, used only for the duration extras.
        Period dur = new Period(new LocalDate(fromDate), new LocalDate(toDate), PeriodType.yearMonthDay());

        float monthlyInterest = InterestCalculator.monthlyPayout(deposit, interestRate);
        // Months held beyond the tenure. A negative value means closure before maturity, so no
        // PMI. For example, tenure 5 and 66 months gives 6, which reaches simpleInterest as 0.5 years.
        float eligibleInterestPmi = totalMonths - (tenureYears * 12);
        float pmi = 0, bonus = 0;
        // PMI and bonus apply only once the full tenure has been held.
        if (eligibleInterestPmi >= 0) {
            //check if eligible for bonus
            if (fromDate.before(DateUtils.makeDate(30, 11, 2011))) {
                // A 5% bonus, e.g. 500 on 10000, for deposits opened before the same cutoff that
                // gives a 6-year tenure.
                bonus = deposit * 0.05f;
            }
            // Interest at a fixed rate of 4 on deposit plus bonus over the extra months expressed
            // in years; the same 4 is sent as pmi_interest.
            pmi = InterestCalculator.simpleInterest(deposit + bonus, 4, eligibleInterestPmi / 12);
        }


        List<TaxDetailRow> taxDetails = new ArrayList<>();

        // carryForwardInterest holds the amount for the row being built; excessInterest holds the
        // part of a deposit year's interest that spills into the next financial year.
        float carryForwardInterest = 0, excessInterest = 0;
        // tempFromDate starts at the from date and steps forward one deposit year per pass.
        ExtendedDate tempFromDate = new ExtendedDate(fromDate.getTime()).clone();

        // Split the interest of the deposit over financial years (April to March)
        Date endDate = tempFromDate.clone().addYears(tenureYears);
        // The split always spans the whole tenure from the from date, whatever to date was chosen.
        while (tempFromDate.before(endDate)) {
            Calendar calendar = DateUtils.toCalendar(tempFromDate);
            int calendarYear = calendar.get(Calendar.YEAR);
            // The default financial-year end is 31 March of the next calendar year; a start in
            // January to March instead ends on this year's 31 March and gets the label of the year
            // before.
            Date financialYearEndDate = DateUtils.makeDate(31, 3, calendarYear + 1);
            int year = calendarYear;
            int month = calendar.get(Calendar.MONTH) + 1;
            //if month<=3
            if (month >= 1 && month <= 3) {
                financialYearEndDate = DateUtils.makeDate(31, 3, year);
                year--;
            }

            // The last pass is clipped at the end of the tenure.
            if (endDate.before(financialYearEndDate)) {
                financialYearEndDate = endDate;
            }

            int days = DateUtils.daysBetween(tempFromDate, financialYearEndDate) + 1;   //To add the last date
            float monthlyInt = InterestCalculator.monthlyPayout(deposit, interestRate);
            float yearlyInt = monthlyInt * 12;
            // Year length comes from calendarYear + 1, the year holding the March that ends the
            // financial year for an April-to-December start.
            int noOfDays = (calendarYear + 1) % 4 == 0 ? 366 : 365;
            // Share of one deposit year's interest that falls in this financial year. For example,
            // yearly interest 1200 with 275 days out of 366 gives about 901.64 here and leaves
            // about 298.36 as excessInterest.
            float excessForCurrentYear = (float) days / noOfDays * yearlyInt;
            // Adds this year's share to what spilled over from the previous deposit year, so each
            // row sums the carried part and the new share.
            carryForwardInterest += excessForCurrentYear;
            excessInterest = yearlyInt - excessForCurrentYear;
            tempFromDate.addYears(1);
            // Row holding the starting calendar year, the financial-year label, the day count and
            // the interest due in that financial year.
            taxDetails.add(new TaxDetailRow(calendarYear, year + "-" + (year + 1), days, carryForwardInterest));
            // If the next anniversary is still inside the tenure, the spill-over seeds the next
            // row; otherwise the date steps back to the last anniversary and the loop stops. Every
            // pass ends one of these two ways, so the loop always exits through the break.
            if (tempFromDate.before(endDate) && !tempFromDate.equals(endDate)) {
                carryForwardInterest = excessInterest;
            } else {
                tempFromDate = tempFromDate.addYears(-1);
                break;
            }
        }

        //If remaining days
        tempFromDate.addYears(1);
        // After the step forward just above, tempFromDate is the end of the tenure; the closing
        // row covers 1 April of its financial year up to that date and carries the last
        // spill-over.
        Calendar currentFinCalendar = DateUtils.toCalendar(tempFromDate);
        int lastYear = currentFinCalendar.get(Calendar.YEAR);
        // An end in January to March falls in the financial year that began the April before.
        if (currentFinCalendar.get(Calendar.MONTH) < Calendar.APRIL) lastYear--;
        // Counts days inclusively, like the rows built in the loop.
        int daysToPayTax = DateUtils.daysBetween(DateUtils.makeDate(1, 4, lastYear), tempFromDate) + 1;
        taxDetails.add(new TaxDetailRow(lastYear, lastYear + "-" + (lastYear + 1), daysToPayTax, excessInterest));


        Intent intentResult = new Intent(MISCalculatorActivity.this, InterestResultActvity.class);
        intentResult.putExtra("amount", deposit);
        intentResult.putExtra("interest", interestRate);
        intentResult.putExtra("monthlyInterest", monthlyInterest);
        // Years, months and days come from the Joda period, while total_months repeats the month
        // count used for the discount rules.
        intentResult.putExtra("years", dur.getYears());
        intentResult.putExtra("months", dur.getMonths());
        intentResult.putExtra("total_months", totalMonths);
        intentResult.putExtra("days", dur.getDays());
        intentResult.putExtra("discounts", discounts);
        intentResult.putExtra("type", "MIS");
        intentResult.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
        intentResult.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
        intentResult.putExtra("pmi", pmi);
        // Sent as a month count, not in years.
        intentResult.putExtra("pmi_duration", eligibleInterestPmi);
        intentResult.putExtra("pmi_interest", 4.0f);
        intentResult.putExtra("bonus", bonus);
        // Sent as a Serializable extra, so the list and its rows must be serialisable.
        intentResult.putExtra("tax_details", (Serializable) taxDetails);
        intentResult.putExtra("closeOnGoingFurther", !validateAmount);   //Send true when we have to close activity after showing result

        startActivity(intentResult);
        // Launched without amount validation, this screen closes once the result is open, so the
        // result takes its place.
        if (!validateAmount) {
            finish();
        }
    }

    /**
     * Runs for the calculate button and for the keyboard Done action on both inputs.
     */
    void validateAndCalculate() {
        // validateInputs has already set an error on the failing field; the toast is an extra
        // notice.
        if (!validateInputs()) {
            Toast.makeText(MISCalculatorActivity.this, "Issue Occured", Toast.LENGTH_SHORT).show();
            return;
        }

        float deposit = Float.parseFloat(amountInput.getText().toString());
        // Above 450000 the result appears only after the user confirms a joint account; answering
        // No shows a message and calculates nothing. With validation on, amounts reaching this
        // check are at most 900000.
        if (deposit > 450000) {
            //Show yes or no dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(MISCalculatorActivity.this);
            builder.setMessage("Is this MIS account is Joint account?").setNegativeButton(
                    "No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DateUtils.showMessage(MISCalculatorActivity.this, "Only MIS joint accounts can be more than Rs. 450000");
                            return;
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            showResult();
                        }
                    })
                    .create().show();
        } else {
            showResult();
        }
    }

    /**
     * Opens a picker seeded with the shown from date, or with today if that text fails to parse.
     */
    void showFromDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog dialog = new DatePickerDialog(MISCalculatorActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Writing the text and reading it back keeps fromDate equal to what is shown.
                fromDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                fromDateView.setError(null);
                try {
                    fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
                    // Tenure is refreshed before it is added, so an older start date gets a 6-year
                    // to date. For example, 1 June 2010 gives 1 June 2016.
                    updateTenure();

                    calendar.add(Calendar.YEAR, tenureYears);

                    toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                    toDateView.setError(null);
                    toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    // The rate is looked up again for the new from date; a parse failure is only
                    // logged.
                    loadInterestRate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Makes the keyboard show Done and calculate on it; returning false leaves the event
     * unconsumed, so the default Done handling still runs.
     */
    void setCalculateOnEnter(TextView view){
        view.setImeOptions(EditorInfo.IME_ACTION_DONE);
        view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    validateAndCalculate();
                }

                return false;
            }
        });

    }

    /**
     * Changes only the to date; tenure and the looked-up rate stay as set from the from date.
     */
    void showToDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.parseDisplayDate(toDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog dialog = new DatePickerDialog(MISCalculatorActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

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
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Startup defaults: from today, to today plus the tenure, and the rate for today.
     */
    void initDefaultDates() throws ParseException {
        Date now = DateUtils.now();
        fromDateView.setText(DateUtils.formatDisplayDate(now));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
        updateTenure();
        calendar.add(Calendar.YEAR, tenureYears);
        toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
        toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
        loadInterestRate();
    }

    /**
     * Looks up the MIS rate for the shown from date. If found, the field is filled, locked and
     * coloured as disabled with white text; if not, it is cleared, enabled for manual entry and
     * flagged with an error.
     */
    void loadInterestRate() throws ParseException {
        // A new database helper is opened for each lookup and closed at the end.
        InterestDatabase db = new InterestDatabase(MISCalculatorActivity.this);
        RateRecord rateRecord = db.getInterest("MIS", DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        if (rateRecord != null) {

            interestRateInput.setText(String.valueOf(rateRecord.getInterest()));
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
     * Must run after fromDate is set and before the to date is derived from tenureYears.
     */
    void updateTenure(){
        tenureYears = fromDate.before(DateUtils.makeDate(30, 11, 2011)) ? 6 : 5;
    }

    /**
     * Checks run in order and stop at the first failure, which sets an error on its field; on
     * success totalMonths is also stored. The one-year minimum is checked in showResult, not here.
     */
    boolean validateInputs() {
        String amount = amountInput.getText().toString();
        if (amount.isEmpty()) {
            amountInput.setError("Amount can't be empty");
            return false;
        }
        Float amountFloat;
        try {
            amountFloat = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            amountInput.setError("Amount should be a number");
            return false;
        }
        if (validateAmount) {
            if (amountFloat < 100) {
                amountInput.setError("Amount should not be less than Rs. 100");
                return false;
            }

            if (amountFloat > 900000) {
                amountInput.setError("Amount deposit cannot be more than Rs. 900000");
                return false;
            }

            // For example, 150 passes the range check but leaves 50 here and is rejected.
            if (amountFloat % 100 != 0) {
                amountInput.setError("Amount should be multiple of Rs. 100");
                return false;
            }
        }

        String interestRate = interestRateInput.getText().toString();
        if (interestRate.isEmpty()) {
            interestRateInput.setError("Interest rate can't be empty");
            return false;
        }

        Float rate;
        try {
            rate = Float.parseFloat(interestRate);
        } catch (NumberFormatException e) {
            interestRateInput.setError("Interest rate should be a number");
            return false;
        }
        // Zero and negative rates are rejected.
        if (rate <= 0) {
            interestRateInput.setError("Interest rate should not be less than equal to 0");
            return false;
        }
        // Equal dates fail too, since toDate must be strictly later.
        if (!toDate.after(fromDate)) {
            toDateView.setError("To date should be after from date");
            return false;
        }
        totalMonths = DateUtils.monthsBetween(fromDate, toDate);
        return true;
    }


    /**
     * Binds views and listeners before reading the launch extras, because that path writes to the
     * views and may calculate at once.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misinterest);
        AdView mAdView = findViewById(R.id.adViewCustom);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mAdView.loadAd(adRequest);

        ((RelativeLayout) findViewById(R.id.parentLayout)).setBackgroundColor(getResources().getColor(R.color.greenColor));


        amountInput = findViewById(R.id.txtAmount);
        interestRateInput = findViewById(R.id.txtInterestRate);

        fromDateView = findViewById(R.id.fromDate);
        toDateView = findViewById(R.id.toDate);
        fromDateButton = findViewById(R.id.btnFromDate);
        toDateButton = findViewById(R.id.btnToDate);
        setCalculateOnEnter(amountInput);
        setCalculateOnEnter(interestRateInput);


        // Captured for the info button listener, where this refers to the listener.
        MISCalculatorActivity activity=this;

        try {
            // Defaults are filled first; launch extras, if any, overwrite them below.
            initDefaultDates();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The date text and its calendar button both open the same picker.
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
        // Opens the help screen with the layout name help_mis_details.
        findViewById(R.id.imgBtnInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logError("Button Clicked");
                Intent intent = new Intent(activity, InformationActivity.class);
                intent.putExtra("layout", "help_mis_details");
                startActivity(intent);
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


        findViewById(R.id.btnCalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndCalculate();
            }
        });


        // Only on a fresh start, so a recreated activity does not calculate from the extras a
        // second time.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                try {
                    float deposit = bundle.getFloat("amount");
                    amountInput.setText(String.valueOf(deposit));
                    // Bundle.getBoolean returns false for a missing key, so extras without this
                    // flag turn the amount checks off.
                    validateAmount = bundle.getBoolean("checkAmountValidation");

                    // startDate must be in the display date format; on a parse failure the rest is
                    // skipped, leaving only the amount and the flag set.
                    fromDate = DateUtils.parseDisplayDate(bundle.getString("startDate"));
                    fromDateView.setText(DateUtils.formatDisplayDate(fromDate));
                    updateTenure();

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(fromDate);
                    calendar.add(Calendar.YEAR, tenureYears);

                    toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                    toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
                    loadInterestRate();
                    // Calculates straight away, without validateInputs or the joint-account
                    // dialog.
                    showResult();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
