/*
 * Collects a yearly deposit, a rate and a date span, computes the maturity amount over the whole
 * years of that span and opens the result screen with it. Choosing a from date sets the to date 15
 * years later and looks up the rate for that date in InterestDatabase; without a record, the rate
 * field opens for manual entry. validateInputs parses both date texts into fromDate and toDate,
 * and calculate depends on that.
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
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;

import calculator.AppLog;
import calculator.DateUtils;
import calculator.InterestDatabase;

import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.InformationActivity;
import gardaza.com.pointerestcalculator.activities.InterestResultActvity;

import finance.InterestCalculator;

import model.RateRecord;

public class PPFCalculatorActivity extends AppCompatActivity {
    private EditText amountField;
    private EditText interestRateField;
    private TextView fromDateView;
    private TextView toDateView;
    private ImageButton fromDateButton;
    private ImageButton toDateButton;

    private Date fromDate;
    private Date toDate;

    /**
     * Months between the dates as counted by DateUtils, refreshed on each validation and sent as
     * total_months.
     */
    private int totalMonths;
    private boolean isVoluntShare = false;


    /**
     * Stops with a toast when validation fails. Otherwise the maturity amount uses only the whole
     * years of the span, so leftover months and days are shown but not compounded; e.g. a span of
     * 15 years 3 months counts as 15 years.
     */
    void calculate() {
        try {
            if (!validateInputs()) {
                Toast.makeText(this, "Issue Occured", Toast.LENGTH_SHORT).show();
                return;
            }

            // These texts already passed the number checks, so parsing does not throw here.
            float amount = Float.parseFloat(amountField.getText().toString());
            float interestRate = Float.parseFloat(interestRateField.getText().toString());

            totalMonths = DateUtils.monthsBetween(fromDate, toDate);

            Period period = new Period(new LocalDate(fromDate), new LocalDate(toDate),
                    PeriodType.yearMonthDay());

            float totalAmount = InterestCalculator.ppfMaturityAmount(amount, interestRate, period.getYears());


            Intent calculatorIntent = new Intent(this, InterestResultActvity.class);
            // Sent as the total deposited, one amount per whole year: 1000 over 15 years gives
            // 15000.
            calculatorIntent.putExtra("amount", amount * period.getYears());
            calculatorIntent.putExtra("interest", interestRate);
            calculatorIntent.putExtra("total_amount", totalAmount);
            calculatorIntent.putExtra("years", period.getYears());
            calculatorIntent.putExtra("months", period.getMonths());
            calculatorIntent.putExtra("total_months", totalMonths);
            calculatorIntent.putExtra("days", period.getDays());
            // discounts is always 0 for this scheme.
            calculatorIntent.putExtra("discounts", 0.0F);
            calculatorIntent.putExtra("type", "PPF");
            calculatorIntent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
            calculatorIntent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
            startActivity(calculatorIntent);

        } catch (ParseException e) {
            // A failed date parse only prints a stack trace; no result screen opens and no message
            // is shown.
            e.printStackTrace();
        }
    }

    /**
     * Opens a date dialog seeded from the shown from date. A pick rewrites the from text, sets the
     * to text 15 years later on the same calendar and refreshes the rate. Only the texts change
     * here; fromDate and toDate are filled when validateInputs runs.
     */
    void showFromDatePicker() {

        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                fromDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                fromDateView.setError(null);

                calendar.add(Calendar.YEAR, 15);
                toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                toDateView.setError(null);
                try {
                    updateInterestRate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        };

        try {
            // If the text fails to parse, the calendar keeps the current time, so the dialog opens
            // on today.
            calendar.setTime(DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, listener, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        fromDatePickerDialog.show();


    }

    /**
     * The Done key triggers calculate; returning false leaves the event unconsumed, so the default
     * Done handling still runs.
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
     * A pick only rewrites the to text; the rate is not looked up again, since the lookup uses
     * only the from date.
     */
    void showToDatePicker() {

        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                toDateView.setError(null);

            }

        };

        try {
            calendar.setTime(DateUtils.parseDisplayDate(toDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog toDatePickerDialog = new DatePickerDialog(this, listener, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog.show();


    }

    /**
     * Today and today plus 15 years; the from text must be written before updateInterestRate,
     * which reads it.
     */
    void setDefaultDates() throws ParseException {
        Date now = DateUtils.now();
        fromDateView.setText(DateUtils.formatDisplayDate(now));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int years = 15;
        calendar.add(Calendar.YEAR, years);

        toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));

        updateInterestRate();
    }


    /**
     * Looks up the PPF rate for the date in the from text. A found record fills and locks the
     * field; with no record the field is cleared, unlocked and flagged for manual entry. Only the
     * rate is taken from the record, and the database is opened and closed on each call.
     */
    void updateInterestRate() throws ParseException {

        InterestDatabase db = new InterestDatabase(this);

        RateRecord interest =
                db.getInterest("PPF", DateUtils.parseDisplayDate(fromDateView.getText().toString()));

        if (interest != null) {
            interestRateField.setText(String.valueOf(interest.getInterest()));
            interestRateField.setEnabled(false);
            interestRateField.setError(null);
            interestRateField.setBackgroundColor(getResources().getColor(R.color.disabledColor));
            interestRateField.setTextColor(Color.rgb(255, 255, 255));
        } else {
            interestRateField.setText("");
            interestRateField.setEnabled(true);
            interestRateField.setError("No record found for these years, Enter interest rate manually");
            interestRateField.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            interestRateField.setTextColor(getResources().getColor(R.color.greenColor));
        }

        db.closeDatabase();
    }


    /**
     * Stops at the first failure with an error on that field. The amount must be present, numeric
     * and from 500 to 150000 inclusive (150000 passes, 150001 fails). The rate must be present,
     * numeric and above 0, and the to date strictly after the from date. Both date texts are
     * parsed into the fields calculate uses, and a parse failure is thrown to the caller.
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
        if (val < 500) {
            amountField.setError("Amount should not be less than 500");
            return false;
        }

        if (val > 150000) {
            amountField.setError("Amount should not be more than 150000");
            return false;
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


        // Counted here and again in calculate, which is the count sent on.
        int months = DateUtils.monthsBetween(fromDate, toDate);

        totalMonths = months;

        return true;
    }

    /**
     * Binds the views, loads the banner ad, fills the default dates and rate and wires the
     * listeners; both the date texts and their icon buttons open the same pickers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppfcalculator);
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

        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromDatePicker();
            }
        });

        final AppCompatActivity activity = this;

        View infoBtn = this.findViewById(R.id.imgBtnInfo);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logError("Button Clicked");
                Intent intent = new Intent(activity, InformationActivity.class);
                intent.putExtra("layout", "help_ppf_details");

                PPFCalculatorActivity.this.startActivity(intent);

            }
        });
        toDateButton = findViewById(R.id.btnToDate);

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showToDatePicker();

            }
        });

        // Calculate runs from this button or from Done on either input field.
        Button calculateBtn = findViewById(R.id.btnCalculate);
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });

    }

}
