/*
 * Collects a principal, annual rate, date range, interest type and compounding frequency from a
 * form, computes the maturity amount, and opens a result screen with it. onCreate wires the views,
 * fills the type and frequency spinners and sets the dates to today and one year later. Spinner
 * listeners store the chosen type in calculatorType and the frequency in periodsPerYear. calculate
 * runs validateInputs first, which parses and stores startDate and endDate, then derives a
 * fractional year count, applies the simple or compound formula, and passes the figures and
 * formatted dates as Intent extras. Both date pickers open on the date already shown and write
 * their choice back as display text.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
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

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;

import calculator.DateUtils;

import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.InterestResultActvity;

public class CustomCalculatorActivity extends AppCompatActivity {
    int defaultPeriods = 4;
    private EditText amountField;
    private EditText rateField;
    private TextView fromDateView;
    private TextView toDateView;
    private ImageButton fromDateButton;
    private ImageButton toDateButton;
    private Date startDate;
    private Date endDate;
    /**
     * Written by validateInputs and then overwritten in calculate before use; the final value is
     * divided by 12 for the year count and sent as total_months.
     */
    private int totalMonths;
    /**
     * Not changed anywhere in this class; it is forwarded unchanged as the closureNominee extra.
     */
    private boolean closureNominee = false;
    /**
     * Hidden for simple interest and shown for compound, since only the compound formula reads
     * periodsPerYear.
     */
    LinearLayout frequencyLayout = null;

    /**
     * Shared by typeOptions, the type spinner listener and calculate, so the spinner text and the
     * formula choice depend on these exact strings.
     */
    public final String compoundLabel = "Compound Interest";
    public final String simpleLabel = "Simple Interest";

    /**
     * Empty until the type spinner reports a selection; if it matches neither label, calculate
     * leaves the total at 0.
     */
    String calculatorType = "";

    /**
     * Order matters: onCreate selects index 1 as the default, and the period listener matches
     * these exact spellings.
     */
    String[] periodOptions = new String[]{"Monthly", "Quaterly", "Biyearly", "Yearly"};
    String[] typeOptions = new String[]{simpleLabel, compoundLabel};
    /**
     * Compounding periods per year, 12, 4, 2 or 1, assigned only by the period spinner listener.
     */
    private int periodsPerYear;

    /**
     * A ParseException from the date text is only printed, so in that case the user sees neither a
     * result nor a message.
     */
    void calculate() {
        try {
            // validateInputs must run first because it sets startDate and endDate, which the lines
            // below read.
            if (!validateInputs()) {
                Toast.makeText(CustomCalculatorActivity.this, "Issue Occured", Toast.LENGTH_SHORT).show();
                return;
            }
            totalMonths = DateUtils.periodBetween(startDate, endDate);

            // Splits the range into whole years, months and leftover days; only the days feed the
            // time calculation, while all three go to the result screen.
            Period period = new Period(new LocalDate(startDate), new LocalDate(endDate), PeriodType.yearMonthDay());
            float principal = Float.parseFloat(amountField.getText().toString());
            float annualRate = Float.parseFloat(rateField.getText().toString());
            float ratePerYear = annualRate / 100;

            // Example: 18 months plus 15 leftover days gives 1.5 + 15/365 ≈ 1.541 years.
            float timeInYears = totalMonths / 12f;
            if (period.getDays() > 0) {
                timeInYears += period.getDays() / 365f;
            }

            float totalAmount = 0;

            // Example: 1000 at 8% quarterly (periodsPerYear 4) over 1 year gives 1000 × 1.02^4 ≈
            // 1082.43, while the simple branch gives 1000 + 0.08 × 1000 × 1 = 1080.
            if (calculatorType.equals(compoundLabel)) {
                totalAmount = (float) (principal * Math.pow(1 + ratePerYear / periodsPerYear, periodsPerYear * timeInYears));
            } else if (calculatorType.equals(simpleLabel))
                totalAmount = principal + (ratePerYear * principal * timeInYears);

            // The result screen receives the raw inputs, the computed total and the period
            // breakdown; deposits and discounts are fixed at 0 for this calculator.
            Intent intent = new Intent(CustomCalculatorActivity.this, InterestResultActvity.class);
            intent.putExtra("amount", principal);
            intent.putExtra("interest", annualRate);
            intent.putExtra("deposits", 0);
            intent.putExtra("total_amount", totalAmount);
            intent.putExtra("years", period.getYears());
            intent.putExtra("months", period.getMonths());
            intent.putExtra("total_months", totalMonths);
            intent.putExtra("days", period.getDays());
            intent.putExtra("closureNominee", closureNominee);
            intent.putExtra("discounts", 0);
            intent.putExtra("type", "Custom");
            intent.putExtra("date_from", DateUtils.formatDisplayDate(startDate));
            intent.putExtra("date_to", DateUtils.formatDisplayDate(endDate));
            intent.putExtra("calculator", calculatorType);
            startActivity(intent);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the shown text fails to parse, the dialog opens on today's date instead.
     */
    void pickFromDate() {
        final Calendar calendar = Calendar.getInstance();
        try {
            Date date = DateUtils.parseDisplayDate(fromDateView.getText().toString());
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker,
                                  int year, int month, int day) {
                // Picking a from date also resets the to date to exactly one year later, reusing
                // the same calendar after the from text is written, and clears both error markers.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                fromDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                fromDateView.setError(null);

                //Set To Date
                calendar.add(Calendar.YEAR, 1);
                toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                toDateView.setError(null);
            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Makes the keyboard's done action start a calculation; returning false leaves the event
     * unconsumed.
     */
    void configureImeAction(TextView textView) {
        textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
     * Only the to date changes here, so the range may end before it starts until validateInputs
     * rejects it.
     */
    void pickToDate() {
        final Calendar calendar = Calendar.getInstance();
        try {
            Date date = DateUtils.parseDisplayDate(toDateView.getText().toString());
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker,
                                  int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                toDateView.setError(null);
            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Fills the form with a one-year range starting today, ending on the same day next year.
     */
    void setDefaultDates() {
        Date now = DateUtils.now();
        fromDateView.setText(DateUtils.formatDisplayDate(now));

        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.YEAR, 1);
        Date after = cal.getTime();
        toDateView.setText(DateUtils.formatDisplayDate(after));
    }

    /**
     * Checks the fields in order and stops at the first failure, marking only that field with an
     * error; a ParseException from the date text propagates to the caller.
     */
    boolean validateInputs() throws ParseException {
        String amountText = amountField.getText().toString();
        if (amountText.isEmpty()) {
            amountField.setError("Amount can't be empty");
            return false;
        }
        Float amount;
        try {
            amount = Float.parseFloat(amountText);
        } catch (NumberFormatException e) {
            amountField.setError("Amount should be a number");
            return false;
        }
        // Example: 9.5 parses but is rejected here, while 10 is accepted.
        if (amount < 10) {
            amountField.setError("Amount should not be less than 10");
            return false;
        }

        String rate = rateField.getText().toString();
        if (rate.isEmpty()) {
            rateField.setError("Interest rate can't be empty");
            return false;
        }

        Float rateInterest;
        try {
            rateInterest = Float.parseFloat(rate);
        } catch (NumberFormatException e) {
            rateField.setError("Interest rate should be a number");
            return false;
        }
        // Zero and negative rates are rejected; there is no upper bound.
        if (rateInterest <= 0) {
            rateField.setError("Interest rate should not be less than equal to 0");
            return false;
        }

        startDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
        endDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
        // Equal dates fail, so the range must be at least a day long.
        if (!endDate.after(startDate)) {
            toDateView.setError("To date should be after from date");
            return false;
        }
        totalMonths = DateUtils.monthsBetween(startDate, endDate);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here before any findViewById call below.
        setContentView(R.layout.activity_custom_calculator);
        //Ads
        AdView adViewCustom = findViewById(R.id.adViewCustom);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .setRequestAgent("android_studio:ad_template")
                        .build();
        adViewCustom.loadAd(adRequest);

        RelativeLayout parentLayout = findViewById(R.id.parentLayout);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.greenColor));

        amountField = findViewById(R.id.txtAmount);
        rateField = findViewById(R.id.txtInterestRate);
        fromDateView = findViewById(R.id.fromDate);
        toDateView = findViewById(R.id.toDate);
        fromDateButton = findViewById(R.id.btnFromDate);
        toDateButton = findViewById(R.id.btnToDate);
        frequencyLayout = findViewById(R.id.layoutFrequency);

        configureImeAction(amountField);
        configureImeAction(rateField);

        // Runs after the views are bound, so the pickers first open on these defaults.
        setDefaultDates();

        Spinner spinnerType = findViewById(R.id.calculatorTypeSpinner);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();
                // Stores the raw label, which calculate compares against the same two constants.
                calculatorType = label;
                if (label.equals(simpleLabel))
                    frequencyLayout.setVisibility(View.GONE);
                if (label.equals(compoundLabel))
                    frequencyLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> adapterType = new ArrayAdapter<String>(this, R.layout.spinner_item_selected, typeOptions);
        adapterType.setDropDownViewResource(R.layout.spinner_item);
        spinnerType.setAdapter(adapterType);
        // Index 1 is compoundLabel, so the form opens in compound mode with the frequency row
        // visible once the listener fires.
        spinnerType.setSelection(1);

        //Period
        Spinner periodSpinner = findViewById(R.id.spinner);
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Each branch maps one periodOptions label to its compounding count.
                if (selectedItem == "Monthly") {
                    periodsPerYear = 12;
                }

                if (selectedItem == "Quaterly") {
                    periodsPerYear = 4;
                }

                if (selectedItem == "Biyearly") {
                    periodsPerYear = 2;
                }

                if (selectedItem == "Yearly") {
                    periodsPerYear = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Tapping the date text or the button beside it opens the same picker.
        fromDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickFromDate();
            }
        });

        toDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickToDate();
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_selected, periodOptions);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        periodSpinner.setAdapter(adapter);
        // Index 1 is Quaterly, so the default frequency is 4 periods per year.
        periodSpinner.setSelection(1);

        fromDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickFromDate();
            }
        });

        // toDateButton is looked up again here; the same view was already bound earlier in this
        // method.
        toDateButton = findViewById(R.id.btnToDate);
        toDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickToDate();
            }
        });

        // calculate is also reachable from the keyboard done action on both number fields.
        Button calculateBtn = findViewById(R.id.btnCalculate);
        calculateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }
}
