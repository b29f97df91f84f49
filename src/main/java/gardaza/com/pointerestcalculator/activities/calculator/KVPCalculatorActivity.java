/*
 * Works out the maturity value of a KVP deposit from an amount, an interest rate and a pair of
 * dates, then hands every figure to InterestResultActvity through Intent extras. The start date
 * picks the rate source: a per-date rate record, a scale table of values per 1000 (which sets
 * hasLookupRate), or neither for the earliest dates. Changing the start date or the rate text
 * rewrites the rate field and the maturity date shown in the to-date view. calculate validates the
 * inputs, fixes totalMonths and then runs either calculateStandard, which uses InterestCalculator
 * formulas, or calculateLookup, which scales table values. Both build the same extras, including a
 * half-yearly table of KvpDetail rows.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.google.android.gms.ads.AdRequest;

import calculator.AppLog;
import calculator.DateUtils;
import calculator.InterestDatabase;

import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.InformationActivity;
import gardaza.com.pointerestcalculator.activities.InterestResultActvity;

import finance.InterestCalculator;

import model.KvpDetail;
import model.RateRecord;
import model.RateStore;
import model.ScaleEntry;

/**
 * Most state lives in the views; fromDate and toDate are parsed copies of the two date views and
 * must be refreshed from them before use.
 */
public class KVPCalculatorActivity extends AppCompatActivity {

    /**
     * Set when a start date is picked, at startup, and again by validateInputs before every
     * calculation.
     */
    private Date fromDate;
    /**
     * Only the to-date picker and validateInputs write this field; code that changes only
     * toDateView text leaves it stale until validateInputs parses the view again.
     */
    private Date toDate;
    private EditText amountInput;
    private EditText interestInput;

    private ImageButton fromDateButton;
    private ImageButton toDateButton;

    private TextView fromDateView;
    private TextView toDateView;


    private boolean isDisabled = false;

    /**
     * The maturity period in years. For example, 2.6 gives round(2.6 * 12) = 31 months to
     * maturity in the calculations.
     */
    private float maturityYears = 2.6f;
    /**
     * Whole months from start to closure; calculate sets it through DateUtils.monthsBetween just
     * before one of the two calculation methods reads it.
     */
    private int totalMonths;

    /**
     * Set by loadRateForDates when the start date falls in the scale-table range and a doubled
     * record exists; when true, calculate runs calculateLookup instead of calculateStandard.
     */
    boolean hasLookupRate = false;


    /**
     * Called only from calculate, after validateInputs, so both text fields parse as positive
     * numbers and toDate is after fromDate.
     */
    void calculateStandard() {

        float amount = Float.parseFloat(amountInput.getText().toString());
        float interest = Float.parseFloat(interestInput.getText().toString());
        // The KVP table is worked at the entered rate; premature closure lowers interest below.
        float enteredRate = interest;


        // Month count at which the deposit counts as matured; for example, maturityYears 9.25
        // gives round(111.0) = 111.
        int totalMonthsMin = (int) Math.round(maturityYears * 12.0);



        // Years, months and days to closure, passed on only for display; the maturity test itself
        // uses totalMonths.
        Period periodToClosure = new Period(new LocalDate(
                fromDate),
                new LocalDate(toDate),
                PeriodType.yearMonthDay());


        int months = totalMonths;


        // Only the days part of the year-month-day split, for example 5 for a span of 2 years, 3
        // months and 5 days.
        int days = periodToClosure.getDays();
        float actual_time = 0f;

        float pmi = 0;
        float pmiDuration = 0;
        float pmiInterest = 0;
        float paidYears = 0f;

        float total_amount;

        // A deposit that runs to maturity or later gets the full compound amount plus
        // post-maturity interest; an earlier closure takes the else branch.
        if (months >= totalMonthsMin) {
            total_amount = InterestCalculator.compoundAmount(amount, interest, maturityYears, 1);


            // For start dates after this fixed cutoff, the maturity value is exactly twice the
            // principal, replacing the compound result.
            if (fromDate.after(DateUtils.makeDate(30, 6, 2019))) {
                total_amount = amount * 2;
            }

            // Here the period is counted in whole months only, so a span of 2 years and 3 months
            // gives 27.
            int newMonths = new Period(new LocalDate(
                    fromDate),
                    new LocalDate(toDate),
                    PeriodType.months()).getMonths();


            // Months held past maturity; with 150 whole months and a 129-month maturity this is
            // 21.
            pmiDuration = newMonths - totalMonthsMin;

            float post_maturity_interest = 4;

            float prepaid_total = total_amount;

            float remainingMonths = pmiDuration;

            float years = remainingMonths / 12.0f;

            // post-maturity interest is added year by year, then for the remaining part of a year
            while (years >= 1) {
                float years_interest = InterestCalculator.simpleInterest(prepaid_total, post_maturity_interest, 1);

                prepaid_total += years_interest;
                remainingMonths -= 12;
                years = remainingMonths / 12.0f;
            }

            // Tracing 21 months: the loop adds one full year of interest at rate 4 on the running
            // total and leaves 9 months, so years is 0.75 and a final part-year of interest is
            // added here.
            if (remainingMonths % 12 != 0) {

                float remaining_interest = InterestCalculator.simpleInterest(prepaid_total, post_maturity_interest, years);
                prepaid_total += remaining_interest;
            }

            // pmi holds only the post-maturity interest, separate from the maturity value in
            // total_amount.
            pmi = prepaid_total - total_amount;
            pmiInterest = post_maturity_interest;


            actual_time = 0f;
            paidYears = 0f;


        } else {
            // Integer division counts only completed half-years: 47 months gives 47 / 6 = 7, and 7
            // * 0.5 = 3.5 years.
            actual_time = ((months / 6) * 0.5f);
            // The lowered rate also goes out as the "interest" extra, so the result screen shows
            // the premature-closure rate.
            interest = interest - 1;
            total_amount = InterestCalculator.compoundAmount(amount, interest, actual_time, 1);
            paidYears = actual_time;
        }


        List<KvpDetail> detailsList = new ArrayList<>();
        List<String> headers = new ArrayList<>();

        // One row every six months from 30 months, the earliest closure calculate allows, up to
        // maturity; for 111 months that is 30, 36, ..., 108, which is 14 rows.
        for (int index = 30; index <= totalMonthsMin; index += 6) {
            float timeYears = index / 12.0f;
            AppLog.logDebug(String.valueOf(index));
            // Each row is worked at one point below the entered rate, the same reduction the
            // premature branch applies.
            float amountY = InterestCalculator.compoundAmount(amount, enteredRate - 1, timeYears, 1);
            detailsList.add(new KvpDetail(timeYears, amountY, amount));
        }

        // The last row shows the maturity value at the full entered rate, or twice the principal
        // after the cutoff, so the table ends at maturityYears.
        float doubledAmount = InterestCalculator.compoundAmount(amount, enteredRate, maturityYears, 1);

        if (fromDate.after(DateUtils.makeDate(30, 6, 2019))) {
            doubledAmount = amount * 2;
        }

        detailsList.add(new KvpDetail(maturityYears, doubledAmount, amount));

        Intent intent = new Intent(this, InterestResultActvity.class);

        intent.putExtra("amount", amount);
        intent.putExtra("interest", interest);
        intent.putExtra("total_amount", total_amount);
        intent.putExtra("pmi", pmi);
        intent.putExtra("pmi_interest", pmiInterest);
        intent.putExtra("pmi_duration", pmiDuration);
        // The years and months extras come from the year-month-day period, while total_months
        // carries the monthsBetween count.
        intent.putExtra("years", periodToClosure.getYears());
        intent.putExtra("months", periodToClosure.getMonths());
        intent.putExtra("total_months", totalMonths);
        intent.putExtra("days", days);
        intent.putExtra("discounts", 0.0f);
        intent.putExtra("paid_years", paidYears);
        intent.putExtra("type", "KVP");
        intent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
        intent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
        intent.putExtra("actual_time", actual_time);
        // The cast relies on ArrayList being Serializable, which KvpDetail must also be for the
        // extra to pass.
        intent.putExtra("kvp_details", (Serializable) detailsList);

        startActivity(intent);
    }

    /**
     * Follows the same steps as calculateStandard, but takes each value from InterestDatabase
     * scale records, given per 1000 of principal.
     */
    void calculateLookup() throws ParseException {

        float amount = Float.parseFloat(amountInput.getText().toString());
        float interest = Float.parseFloat(interestInput.getText().toString());


        int totalMonthsMin = (int) Math.round(maturityYears * 12.0);



        Period periodToClosure = new Period(new LocalDate(
                fromDate),
                new LocalDate(toDate),
                PeriodType.yearMonthDay());


        int months = totalMonths;


        int days = periodToClosure.getDays();


        float paidYears = 0;
        float actual_time = 0;


        float total_amount;


        float pmi = 0;
        float pmiDuration = 0;
        float pmiInterest = 0;


        if (months >= totalMonthsMin) {


            // A separate database handle is opened and closed in each branch and again for the
            // table below.
            InterestDatabase dba = new InterestDatabase(this);

            ScaleEntry entry = dba.getDoubledRecord(fromDate);


            dba.closeDatabase();

            // Scale values are per 1000, so an amount of 5000 with a table value of 2000 gives
            // 2000 * 5 = 10000.
            total_amount = entry.getValue() * (amount / 1000);

            int newMonths = new Period(new LocalDate(
                    fromDate),
                    new LocalDate(toDate),
                    PeriodType.months()).getMonths();


            // The post-maturity part below repeats the yearly then part-year rate-4 steps of
            // calculateStandard, on the table's maturity value.
            pmiDuration = newMonths - totalMonthsMin;

            float post_maturity_interest = 4;

            float prepaid_total = total_amount;

            float remainingMonths = pmiDuration;

            float years = remainingMonths / 12.0f;

            // post-maturity interest is added year by year, then for the remaining part of a year
            while (years >= 1) {
                float years_interest = InterestCalculator.simpleInterest(prepaid_total, post_maturity_interest, 1);

                prepaid_total += years_interest;
                remainingMonths -= 12;
                years = remainingMonths / 12.0f;
            }

            if (remainingMonths % 12 != 0) {

                float remaining_interest = InterestCalculator.simpleInterest(prepaid_total, post_maturity_interest, years);
                prepaid_total += remaining_interest;
            }

            pmi = prepaid_total - total_amount;
            pmiInterest = post_maturity_interest;

            paidYears = 0f;


        } else {
            // Completed half-years again, for example 35 months gives 5 * 0.5 = 2.5 years, which
            // is the key used for the record lookup.
            actual_time = ((months / 6) * 0.5f);


            InterestDatabase dba = new InterestDatabase(this);

            ScaleEntry entry = dba.getCompoundRecord(actual_time, fromDate);


            dba.closeDatabase();

            total_amount = entry.getValue() * (amount / 1000);
            // For early closure the rate shown on the result screen is the one stored with the
            // record, not the typed rate.
            interest = entry.getRate();
            paidYears = actual_time;
        }


        List<KvpDetail> detailsList = new ArrayList<>();

        InterestDatabase dba = new InterestDatabase(this);

        // Unlike calculateStandard, the bound is exclusive, and any half-year with no record is
        // left out of the table.
        for (int index = 30; index < totalMonthsMin; index += 6) {
            float timeYears = index / 12.0f;
            AppLog.logDebug(String.valueOf(index));
            ScaleEntry entry = dba.getCompoundRecord(timeYears, fromDate);

            if (entry != null) {
                float amountY = entry.getValue() * (amount / 1000);
                detailsList.add(new KvpDetail(timeYears, amountY, amount));
            }
        }

        // The maturity row comes from the doubled record and is added only if one exists.
        ScaleEntry entry = dba.getDoubledRecord(fromDate);

        if (entry != null) {
            float doubledAmount = entry.getValue().floatValue() * (amount / 1000);
            detailsList.add(new KvpDetail(maturityYears, doubledAmount, amount));
        }

        // All table lookups share this one handle, closed only after the loop and the doubled
        // lookup.
        dba.closeDatabase();

        Intent intent = new Intent(this, InterestResultActvity.class);

        intent.putExtra("amount", amount);
        intent.putExtra("interest", interest);
        intent.putExtra("total_amount", total_amount);
        intent.putExtra("pmi", pmi);
        intent.putExtra("pmi_interest", pmiInterest);
        intent.putExtra("pmi_duration", pmiDuration);
        intent.putExtra("years", periodToClosure.getYears());
        intent.putExtra("months", periodToClosure.getMonths());
        intent.putExtra("total_months", totalMonths);
        intent.putExtra("days", days);
        intent.putExtra("discounts", 0.0f);
        intent.putExtra("paid_years", paidYears);
        intent.putExtra("type", "KVP");
        intent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
        intent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
        intent.putExtra("actual_time", actual_time);
        intent.putExtra("kvp_details", (Serializable) detailsList);

        startActivity(intent);
    }

    /**
     * Entry point for the Calculate button and the keyboard Done action; it stops with a toast on
     * invalid input or a message box for short terms.
     */
    void calculate() {

        try {

            if (!validateInputs()) {

                Toast.makeText(this, "Issue Occured", Toast.LENGTH_SHORT).show();
                return;
            }
            // This overwrites the count validateInputs stored with periodBetween. The
            // monthsBetween value is the one the calculations use.
            totalMonths = DateUtils.monthsBetween(fromDate, toDate);


            // Any closure under 30 whole months is refused, which also matches the first row of
            // the half-yearly table.
            if (totalMonths < 30) {
                DateUtils.showMessage(this, "KVP closure is not allowed before 2.5 Year(s)");
                return;
            }

            // The flag was last set by loadRateForDates for the current start date.
            if (hasLookupRate) {
                calculateLookup();

            } else {
                calculateStandard();
            }

        } catch (ParseException e) {
            // A start or end date text that does not parse only logs a stack trace and no result
            // screen opens.
            e.printStackTrace();
        }
    }


    /**
     * Runs after every change that leaves the rate field non-empty, including setText calls made
     * by loadRateForDates, not only after typing.
     */
    public void onInterestRateChanged() {


        // For start dates up to this cutoff the method does nothing, so the scale-table path in
        // loadRateForDates keeps the maturity it set.
        if (fromDate.after(DateUtils.makeDate(30, 9, 2016))) {

            if (interestInput .getText().toString().isEmpty()) {
                return;
            }

            Float rate = Float.parseFloat(interestInput .getText().toString());

            if (rate > 0) {
                // Returns the maturity time in years for a principal of 1000 at the given rate;
                // the result becomes maturityYears, which both calculations use.
                float yearsToDouble = InterestCalculator.maturityYears(1000, rate, 1);

                // For example, 10.75 years gives 129 months.
                int maturity = Math.round(yearsToDouble * 12);


                maturityYears = yearsToDouble;


                // Inside this date window the maturity is one month shorter, and maturityYears is
                // rebuilt from whole months, for example 124 becomes 123 and 10.25 years.
                if (fromDate.after(DateUtils.makeDate(30, 6, 2019)) && fromDate.before(DateUtils.makeDate(30, 9, 2022))) {
                    maturity--;
                    maturityYears = (float) maturity / 12.0f;
                }


                // Because this runs from the text watcher, the dialog appears again each time the
                // rate text changes.
                showMaturityDialog(maturity);

                // The possibly month-reduced maturityYears is what gets saved.
                RateStore.save(maturityYears);
                Calendar c = Calendar.getInstance();

                c.setTime(fromDate);
                // The proposed closure date is the start date plus the maturity months; only the
                // view is updated, and toDate picks it up when validateInputs parses the view.
                c.add(c.MONTH, maturity);

                toDateView.setText(DateUtils.formatDisplayDate(c.getTime()));

                toDateView.setError(null);
            }
        }
    }

    /**
     * Used when the rate source marks KVP as unavailable for the start date.
     */
    void showDiscontinuedDialog() {
        // Clearing the text fires the watcher with an empty string, which skips
        // onInterestRateChanged.
        interestInput.setText("");
        interestInput.setEnabled(false);
        interestInput.setError(null);
        this.interestInput.setBackgroundColor(getResources().getColor(R.color.disabledColor));
        this.interestInput.setTextColor(Color.rgb(255, 255, 255));


        AlertDialog.Builder builder = null;

        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle("KVP Maturity")
                .setMessage("KVP was discontinued for the specified start date")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })
                .show();
    }

    /**
     * Opens at the date currently shown; if that text does not parse, the calendar stays at the
     * current time.
     */
    void showFromDatePicker() {
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                // Calendar months are zero-based, and the picker's monthOfYear uses the same
                // numbering, so it is set unchanged.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                fromDateView.setText(DateUtils.formatDisplayDate(c.getTime()));
                fromDateView.setError(null);
                // Picking a start date also resets the end date to the same day, so a maturity
                // date or a manual end date must be set again.
                toDateView.setText(DateUtils.formatDisplayDate(c.getTime()));
                toDateView.setError(null);

                try {

                    // Both fields are parsed before loadRateForDates because that method reads
                    // fromDate to choose the rate source.
                    fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
                    toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());

                    loadRateForDates();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Makes the keyboard show a Done action that runs the calculation.
     */
    void setEnterKeyCalculate(TextView textView) {
        textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    calculate();
                }

                // Returning false leaves the action unconsumed, so the system's default handling
                // of Done still runs after the calculation.
                return false;
            }
        });
    }

    /**
     * Unlike the disabled states, this leaves the field editable so a rate can be typed by hand.
     */
    void showNoRecordError() {
        interestInput.setText("");
        interestInput.setEnabled(true);
        interestInput.setError("No record found for these years, Enter interest rate manually");
        this.interestInput.setBackgroundColor(getResources().getColor(R.color.whiteColor));
        this.interestInput.setTextColor(getResources().getColor(R.color.greenColor));
    }

    void showMaturityDialog(int totalMonthsToMature) {
        // Whole months are split into years and leftover months, for example 129 gives 10 years
        // and 9 months, with days always 0.
        String message = "KVP will mature in around " + DateUtils.formatDuration((totalMonthsToMature / 12), totalMonthsToMature % 12, 0);

        AlertDialog.Builder builder = null;

        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle("KVP Maturity")
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })
                .show();
    }

    /**
     * Changes only the end date; the rate and the maturity date stay as they were.
     */
    void showToDatePicker() {
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(DateUtils.parseDisplayDate(toDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                toDateView.setText(DateUtils.formatDisplayDate(c.getTime()));
                toDateView.setError(null);

                try {
                    // Unlike the start-date picker, this updates toDate directly and does not
                    // reload rates.
                    toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Runs once from onCreate; both dates start as today and rates are loaded for today.
     */
    void initDefaultDates() throws ParseException {

        Calendar c = Calendar.getInstance();

        fromDateView.setText(DateUtils.formatDisplayDate(c.getTime()));
        toDateView.setText(DateUtils.formatDisplayDate(c.getTime()));


        // fromDate must be set before loadRateForDates and onInterestRateChanged, which both read
        // it.
        fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());

        loadRateForDates();
        // loadRateForDates may already have triggered this through the text watcher, so the
        // maturity dialog can show twice at startup.
        onInterestRateChanged();

        // Parsed last so toDate takes any maturity date the two calls above wrote into the to-date
        // view.
        toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());


    }

    /**
     * Picks the rate source from the start date: a per-date rate record after the later cutoff,
     * nothing before the earliest cutoff, and the scale table in between.
     */
    void loadRateForDates() throws ParseException {

        InterestDatabase dba = new InterestDatabase(this);


        if (fromDate.after(DateUtils.makeDate(30, 9, 2016))) {

            // The date is parsed from the view again and not taken from fromDate; callers keep the
            // two equal.
            RateRecord record = dba.getInterest("KVP", DateUtils.parseDisplayDate(fromDateView.getText().toString()));

            // The per-date path always uses calculateStandard, so the flag is cleared here before
            // the lookup result is checked.
            hasLookupRate = false;
            cachedRecord = null;

            if (record == null) {
                showNoRecordError();
            } else {

                // This setText fires the text watcher, so onInterestRateChanged computes and shows
                // the maturity for the stored rate.
                interestInput.setText(String.valueOf(record.getInterest()));
                interestInput.setEnabled(false);
                interestInput.setError(null);
                this.interestInput.setBackgroundColor(getResources().getColor(R.color.disabledColor));
                this.interestInput.setTextColor(Color.rgb(255, 255, 255));

                // A stored rate of -1 marks the scheme as discontinued; because the rate is not
                // above 0, onInterestRateChanged shows no maturity dialog for it.
                if (record.getInterest() == -1) {
                    showDiscontinuedDialog();
                }
            }
        } else if (fromDate.before(DateUtils.makeDate(15, 1, 2000))) {

            // With the field cleared and disabled, validateInputs will reject any calculation
            // until another start date is picked.
            interestInput.setText("");
            interestInput.setEnabled(false);
            interestInput.setError(null);
            this.interestInput.setBackgroundColor(getResources().getColor(R.color.disabledColor));
            this.interestInput.setTextColor(Color.rgb(255, 255, 255));


            AlertDialog.Builder builder = null;

            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }

            builder.setTitle("KVP Details")
                    .setMessage("KVP Interest history not found, We dont take any responsibility of the accuracy before 15-Jan-2000, Please choose another date")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    })
                    .show();


        } else {

            // Set before the lookup so it stays true only when a usable doubled record is found.
            hasLookupRate = true;

            ScaleEntry entry = dba.getDoubledRecord(fromDate);

            if (entry == null) {
                showNoRecordError();
                hasLookupRate = false;
            } else if (entry.getRate() >= 0) {

                // In this range the maturity comes from the record's compound value and not from a
                // formula on the rate.
                maturityYears = entry.getCompound();

                // For example, a compound value of 8.5 years gives 102 months.
                int maturity = Math.round(entry.getCompound() * 12);


                showMaturityDialog(maturity);


                {

                    Calendar c = Calendar.getInstance();

                    c.setTime(fromDate);
                    c.add(c.MONTH, maturity);

                    toDateView.setText(DateUtils.formatDisplayDate(c.getTime()));

                    toDateView.setError(null);
                }

                // The watcher fires here too, but onInterestRateChanged returns early for start
                // dates in this range, so the maturity set above stays.
                interestInput.setText(String.format("%.1f", entry.getRate()));
                interestInput.setEnabled(false);
                interestInput.setError(null);


            } else {
                // A negative rate in the record marks the scheme as unavailable, though
                // hasLookupRate stays true.
                showDiscontinuedDialog();
            }
        }

        // Reached on every branch, so the handle opened at the top is always closed.
        dba.closeDatabase();
    }

    /**
     * Checks fields in order and stops at the first failure, putting the error on that field; it
     * also parses both date views into the fields.
     */
    boolean validateInputs() throws ParseException {
        String amountText = amountInput.getText().toString();

        if (amountText.isEmpty()) {
            amountInput.setError("Amount can't be empty");
            return false;
        }

        Float amount;
        try {
            amount = Float.parseFloat(amountInput.getText().toString());
        } catch (NumberFormatException e) {
            amountInput.setError("Amount should be a number");
            return false;
        }

        // The check is on the parsed value, so "1e3" passes as 1000.
        if (amount < 100) {
            amountInput.setError("Amount should not be less than 100");
            return false;
        }

        // Uses float remainder, so 250 fails and 300 passes.
        if (amount % 100 != 0) {
            amountInput.setError("Amount should be multiple of 100");
            return false;
        }

        String interestText = interestInput.getText().toString();


        if (interestText.isEmpty()) {
            interestInput.setError("Interest rate can't be empty");
            return false;
        }


        Float interest;
        try {
            interest = Float.parseFloat(interestInput.getText().toString());
        } catch (NumberFormatException e) {
            interestInput.setError("Interest rate should be a number");
            return false;
        }

        if (interest <= 0) {
            interestInput.setError("Interest rate should not be less than equal to 0");
            return false;
        }

        fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
        toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());

        // Equal dates are rejected as well as reversed ones.
        if (!toDate.after(fromDate)) {

            toDateView.setError("To date should be after from date");
            return false;
        }

        // calculate replaces this count before it is used.
        totalMonths = DateUtils.periodBetween(fromDate, toDate);

        return true;
    }

    /**
     * Binds the views, loads defaults for today and wires the pickers, the info button, Calculate
     * and the rate watcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kvpcalculator);


        // A request is sent on each create; the ad view must exist in the layout or this line
        // throws.
        AdView adView=this.findViewById(R.id.adViewCustom);

        AdRequest request = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();


        adView.loadAd(request);

        RelativeLayout mainLayout = findViewById(R.id.parentLayout); // Setting the color of the whole frame at runtime
        mainLayout.setBackgroundColor(getResources().getColor(R.color.greenColor));

        amountInput = this.findViewById(R.id.txtAmount);
        interestInput = this.findViewById(R.id.txtInterestRate);


        fromDateView = this.findViewById(R.id.fromDate);
        toDateView = this.findViewById(R.id.toDate);

        fromDateButton = this.findViewById(R.id.btnFromDate);
        toDateButton = this.findViewById(R.id.btnToDate);


        // Done on either field runs calculate.
        setEnterKeyCalculate(amountInput);
        setEnterKeyCalculate(interestInput);

        try {
            // Runs before the listeners are attached, but the rate watcher is added last, so text
            // set here does not reach it.
            initDefaultDates();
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


        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePicker();
            }
        });
        final AppCompatActivity activity = this;


        // Opens the shared information screen, with the layout extra naming which help content to
        // show.
        this.findViewById(R.id.imgBtnInfo) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLog.logError("Button Clicked");
                Intent i = new Intent(activity, InformationActivity.class);
                i.putExtra("layout", "help_kvp_details");
                startActivity(i);
            }
        });



        toDateButton = this.findViewById(R.id.btnToDate);


        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });

        Button calculateButton = this.findViewById(R.id.btnCalculate);


        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });


        // Only afterTextChanged acts; it recomputes the maturity whenever the rate text is
        // non-empty.
        interestInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Abstract Method of TextWatcher Interface.
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Abstract Method of TextWatcher Interface.
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty())
                    onInterestRateChanged();
            }
        });
    }


    /**
     * Only loadRateForDates writes this, setting it to null on the per-date rate path.
     */
    ScaleEntry cachedRecord = null;


}
