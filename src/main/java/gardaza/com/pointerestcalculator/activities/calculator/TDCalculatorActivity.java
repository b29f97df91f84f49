/*
 * Computes the maturity or premature-closure value of a term deposit and hands it to a result
 * screen. The user picks a term, an amount, a rate and dates. Picking a term or a from date sets
 * the to date to the from date plus the term's years, reloads the stored rates for that from date,
 * and locks the rate field when a record exists. calculate validates the fields and works out
 * principal plus interest for completed years, simple interest for leftover months, and an
 * interest split per April–March financial year, then sends all of it in an Intent. selectedTerm
 * and termYears must be set, through the spinner or the launch extras, before a calculation.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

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

/**
 * Its fields are written by the spinner, date and database handlers and read later by calculate,
 * so their values depend on the order of those events.
 */
public class TDCalculatorActivity extends AppCompatActivity {

    /**
     * When false, which is set from the launch extras, the minimum-100 and multiple-of-100 amount
     * checks are skipped and the activity closes itself after starting the result screen.
     */
    boolean checkAmountValidation = true;
    String[] termTypes = {"1TD", "2TD", "3TD", "5TD"};
    /**
     * Day count per term type, filled in onCreate; calculate reads the selected term's entry.
     */
    HashMap termDays = new HashMap();
    // rates per term type for the selected from date
    HashMap rateTable = new HashMap();
    private EditText amountInput;
    private EditText interestRateInput;
    private TextView fromDateView;
    private TextView toDateView;
    private ImageButton toDateButton;
    private ImageButton fromDateButton;
    private Date fromDate;
    private Date toDate;
    private int totalMonths;
    private String selectedTerm;
    /**
     * Years of the selected term, set by updateToDate or the launch extras. It stays 0 until one
     * of them runs, and the branch choice in calculate and the length of the tax loop both depend
     * on it.
     */
    private int termYears;
    private boolean calculated = false;
    /**
     * Compounding periods per year for the selected term: taken from its database record, or 4
     * when there is none. calculate starts its factor from this value.
     */
    private float compoundingFrequency = 4.0f;

    /**
     * Reads the validated input and picks the completed-term or premature branch by comparing the
     * whole years of the from–to period with termYears. It then builds the tax rows and starts the
     * result screen. A ParseException from the date fields ends it with only a printed stack
     * trace.
     */
    void calculate() {
        try {
            if (!validateInput()) {
                Toast.makeText(this, "Issue Occured", Toast.LENGTH_SHORT).show();
                return;
            }

            float amount = Float.parseFloat(amountInput.getText().toString());
            float interestRate = Float.parseFloat(interestRateInput.getText().toString());
            float interestRateFactor = compoundingFrequency;
            Period duration;

            float pmi = 0, pmi_years = 0, pmi_interest = 0;
            float total_amount = 0;
            // The default rate of 4 is what remains, and is sent as the rate, when the period is
            // under a year and simple interest is used.
            float interest = 4;
            int pmi_months = 0;
            totalMonths = DateUtils.monthsBetween(fromDate, toDate);

            DateTime fromDateTime = new DateTime(fromDate);
            DateTime toDateTime = new DateTime(toDate);
            duration = new Period(new LocalDate(fromDate), new LocalDate(toDate), PeriodType.yearMonthDay());

            boolean isCompleted = false;

            // Checked on calendar months from DateUtils, so a five-month period stops here with a
            // message even though validation passed.
            if (totalMonths < 6) {
                DateUtils.showMessage(this, "TD closure is not allowed before 6 Months");
                return;
            }

            // Day count from the displayed dates, used only for the under-one-year simple
            // interest.
            int days = DateUtils.daysBetween(DateUtils.parseDisplayDate(fromDateView.getText().toString()), DateUtils.parseDisplayDate(toDateView.getText().toString()));
            // Completed term: with 1TD and a period of 1 year 2 months, getYears() is 1, so this
            // branch runs and the 2 extra months are paid separately.
            if(duration.getYears()>=termYears)
            {
                int term_days_in_year = (int) termDays.get(selectedTerm);
                int extra_months = Months.monthsBetween(fromDateTime, toDateTime).getMonths() - termYears * 12; // months beyond the completed term
                String termType = selectedTerm;

                // No database record for the term at the from date (none for any term when the
                // table is empty) means the typed rate is used.
                if(rateTable.get(termType)==null)
                {
                    interest = interestRate;
                    // Resets the field for later runs; this run's factor was already read into
                    // interestRateFactor.
                    compoundingFrequency = 4;
                }
                else
                {
                    // When the table has the term, rate and compounding come from its database
                    // record, not from the typed field.
                    interest = ((RateEntry) rateTable.get(termType)).interestRate;
                    interestRateFactor = ((RateEntry) rateTable.get(termType)).rateFactor;
                }
                float total_interest_earned = 0;
                // Each pass adds the same one-year gain on the original amount, so the total is
                // termYears times that gain; earlier years' interest earns nothing here.
                for(int i=1;i<=termYears;++i)
                {
                    total_interest_earned += InterestCalculator.compoundAmount(amount,interest,1,(int)interestRateFactor)-amount;
                }
                total_amount = amount + total_interest_earned;
                isCompleted = true;
                pmi_interest = 4;

                // Months past maturity earn simple interest at a flat 4 percent on the original
                // amount; for example, 2 extra months give pmi_years 2/12 ≈ 0.167. The result
                // stays in pmi and is not added to total_amount.
                if (extra_months >= 1) {
                    pmi_months=extra_months;
                    pmi_years = (float) pmi_months / 12f;
                    pmi = InterestCalculator.simpleInterest(amount,pmi_interest,pmi_years);
                }
            }

            // Premature closure: the rate comes from the longest term type the completed years
            // reach (see termTypeFor), one percentage point lower.
            if(duration.getYears()<termYears)
            {
                pmi_interest = 4;
                String termType = termTypeFor(duration.getYears());
                // An empty type means no whole year has passed. The period then earns 4 percent
                // simple interest over days/365; for example, 300 days on 1000 gives
                // simpleInterest(1000, 4, 0.822).
                if(termType=="")
                {
                    if(duration.getYears()<1)
                    {
                        total_amount = amount + InterestCalculator.simpleInterest(amount,4,(float) days/365f);
                    }
                    else
                    {
                        interest = interestRate;
                    }
                }
                else
                {
                    if(rateTable.get(termType)==null)
                    {
                        // Without a record, the typed rate minus one point is used with the
                        // current compoundingFrequency; for example, 7.5 typed gives 6.5.
                        interest = interestRate - 1;
                        interestRateFactor = compoundingFrequency;
                    }
                    else
                    {
                        interest = ((RateEntry) rateTable.get(termType)).interestRate - 1;
                        interestRateFactor = ((RateEntry) rateTable.get(termType)).rateFactor;
                    }

                    float total_interest_earned = 0;
                    for(int i=1;i<=duration.getYears();++i)
                    {
                        total_interest_earned += InterestCalculator.compoundAmount(amount,interest,1,(int)interestRateFactor)-amount;
                    }
                    // A value of 6 from duration.getMonths() gives 0.5 years of simple interest.
                    pmi_months = duration.getMonths();
                    pmi_years = (float) pmi_months / 12f;
                    // Leftover months earn simple interest at the same reduced rate. As in the
                    // completed branch, pmi is passed separately and total_amount holds only
                    // principal plus whole-year interest.
                    pmi_interest = interest;
                    pmi = InterestCalculator.simpleInterest(amount,pmi_interest,pmi_years);
                    total_amount = amount + total_interest_earned;
                }
            }

            // interest split per financial year (1 April to 31 March)
            ArrayList<TaxDetailRow> tax_details = new ArrayList<>();

            Date end_financial_date,finished_date;
            ExtendedDate actual_date;

            float interest_earned_periodically = 0;
            float tax_year_total_couldnt_submit = 0;

            // actual_date walks forward one anniversary of the from date at a time toward
            // finished_date, which is the from date plus termYears whatever to date was chosen.
            actual_date = new ExtendedDate((fromDate.getTime())).clone();
            finished_date = actual_date.clone().addYears(termYears);
            // Principal used for every year's gain; it is not increased inside the loop, so each
            // year's gain is the same.
            float accueled_amount = amount;

            while(actual_date.before(finished_date))
            {
                Calendar calendar = DateUtils.toCalendar(actual_date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH)+1;

                end_financial_date = DateUtils.makeDate(31,3,year+1);
                int finantial_year = year;

                // January to March belongs to the financial year that began the previous April, so
                // that year's end is 31 March of the same calendar year.
                if(month >= 1 && month <= 3)
                {
                    end_financial_date = DateUtils.makeDate(31,3,year);
                    finantial_year = year-1;
                }

                // The last slice is cut at the term end.
                if(finished_date.before(end_financial_date))
                    end_financial_date = finished_date;

                // The +1 counts both ends, so a daysBetween result of 273 gives a 274-day slice.
                int days_in_date = DateUtils.daysBetween(actual_date,end_financial_date) + 1;
                float total_annual_interest;
                float temp_earned = (InterestCalculator.compoundAmount(accueled_amount,interest,1,interestRateFactor));
                // The leap test looks only at whether year + 1 is divisible by 4.
                int days_in_year = (year + 1) % 4 == 0 ? 366 : 365;
                total_annual_interest = temp_earned - accueled_amount;
                // The year's gain is prorated by days: with 274 days of 365, about 0.75 of it
                // falls in this financial year.
                float annualInterestacculed = ((float)days_in_date/days_in_year)*(total_annual_interest);

                // the part of the previous year's interest not yet counted is added to this year
                interest_earned_periodically = tax_year_total_couldnt_submit + annualInterestacculed;
                // The remaining share, about 0.25 in that example, is carried into the next row,
                // so each later row is the previous carry plus this year's share.
                tax_year_total_couldnt_submit = total_annual_interest - annualInterestacculed;
                actual_date.addYears(1);
                tax_details.add(new TaxDetailRow(year,String.valueOf(finantial_year) + "-" + String.valueOf(finantial_year+1),days_in_date,interest_earned_periodically));

                // Once the next anniversary reaches the term end, the date is stepped back to the
                // last anniversary inside the term and the loop stops; the final carry is still
                // unreported.
                if(!actual_date.before(finished_date) || actual_date.equals(finished_date)){
                    actual_date = actual_date.addYears(-1);
                    break;
                }
            }

            // the remaining interest goes into a last row
            actual_date.addYears(1);
            // After the step forward, the date is back at the term end, which fixes the financial
            // year of the last row.
            Calendar calendar = DateUtils.toCalendar(actual_date);
            int finantial_year = calendar.get(Calendar.YEAR);
            // A term ending January to March ends in the financial year that began the April before.
            if (calendar.get(Calendar.MONTH) < Calendar.APRIL) finantial_year--;
            // Inclusive days from 1 April of that financial year to the term end.
            int days_in_date = DateUtils.daysBetween(DateUtils.makeDate(1,4,finantial_year),actual_date)+1;
            // The last row holds only the carried remainder, so the rows together add up to
            // termYears yearly gains.
            interest_earned_periodically = tax_year_total_couldnt_submit;

            tax_details.add(new TaxDetailRow(finantial_year,String.valueOf(finantial_year) + "-" + String.valueOf(finantial_year+1),days_in_date,interest_earned_periodically));

            Intent intent = new Intent(this, InterestResultActvity.class);
            intent.putExtra("amount", amount);
            intent.putExtra("interest", interest);
            intent.putExtra("total_amount", total_amount);
            intent.putExtra("years", duration.getYears());
            intent.putExtra("months", duration.getMonths());
            intent.putExtra("total_months", totalMonths);
            intent.putExtra("days", duration.getDays());
            intent.putExtra("discounts", 0.0f);
            intent.putExtra("type","TD");
            intent.putExtra("subtype",selectedTerm);
            intent.putExtra("pmi", pmi);
            intent.putExtra("pmi_duration", (float) pmi_months);
            intent.putExtra("pmi_interest", pmi_interest);
            intent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
            intent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
            intent.putExtra("isCompleted", isCompleted);
            intent.putExtra("tax_details", tax_details);
            // With the amount checks off, the result screen gets closeOnGoingFurther true and this
            // activity finishes right after starting it.
            intent.putExtra("closeOnGoingFurther",!checkAmountValidation);
            startActivity(intent);
            if(!checkAmountValidation)
               finish();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps whole completed years to the longest term type they reach: 1 gives 1TD, 2 gives 2TD, 3
     * or 4 give 3TD, and 5 or more give 5TD; zero or negative gives an empty string.
     */
    String termTypeFor(int year) {
        if (year > 0) {
            if (year == 1) {
                return "1TD";
            } else if (year == 2) {
                return "2TD";
            } else if (year == 3 || year == 4) {
                return "3TD";
            } else if (year == 5 || year > 5) {
                return "5TD";
            }
        }
        return "";
    }

    /**
     * Opens a date dialog at the shown from date, or today if it can't be parsed. Choosing a date
     * resets the to date to the from date plus the term and reloads the rates, since stored rates
     * depend on the from date.
     */
    void showFromDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                fromDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                fromDateView.setError(null);
                try {
                    updateToDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    loadInterestRates();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * Makes the keyboard's Done key run calculate; returning false leaves the event unconsumed, so
     * the default Done handling still runs.
     */
    void setDoneAction(TextView view){
        view.setImeOptions(EditorInfo.IME_ACTION_DONE);
        view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE)
                    calculate();
                return false;
            }
        });
    }

    /**
     * Only changes the to date text; termYears is kept, so a to date before or after the term end
     * makes calculate take the premature or extra-months path.
     */
    void showToDatePicker() {
        final Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(DateUtils.parseDisplayDate(toDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                toDateView.setError(null);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * The default period runs from today to one year later.
     */
    void setDefaultDates() throws ParseException {
        Date now = DateUtils.now();
        fromDateView.setText(DateUtils.formatDisplayDate(now));
        Calendar calender = Calendar.getInstance();
        calender.setTime(now);
        calender.add(Calendar.YEAR, 1);
        toDateView.setText(DateUtils.formatDisplayDate(calender.getTime()));
    }

    /**
     * Rebuilds rateTable from the database for the current from date. Term types without a record
     * are left out, so calculate falls back to the typed rate for them. The selected term's record
     * then locks the rate field with its rate and sets compoundingFrequency; with no record, the
     * field is cleared and unlocked and the frequency reset to 4. selectedTerm must be set first.
     */
    void loadInterestRates() throws ParseException {
        InterestDatabase interestDatabase = new InterestDatabase(this);

        rateTable.clear();

        for (int i = 0; i < termTypes.length; i++) {
            RateRecord record = interestDatabase.getInterest(termTypes[i], DateUtils.parseDisplayDate(fromDateView.getText().toString()));
            if (record != null) {
                rateTable.put(termTypes[i], new RateEntry(record.getInterest(), record.getFrequency()));
            }
        }

        RateRecord record = interestDatabase.getInterest(selectedTerm, DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        if (record != null) {
            interestRateInput.setText(String.valueOf(record.getInterest()));
            interestRateInput.setEnabled(false);
            interestRateInput.setError(null);
            interestRateInput.setBackgroundColor(getResources().getColor(R.color.disabledColor));
            interestRateInput.setTextColor(Color.rgb(255, 255, 255));
            compoundingFrequency = record.getFrequency();
        } else {
            interestRateInput.setText("");
            interestRateInput.setEnabled(true);
            interestRateInput.setError("No record found for these years, Enter interest rate manually");
            interestRateInput.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            interestRateInput.setTextColor(getResources().getColor(R.color.greenColor));
            compoundingFrequency = 4;
        }

        interestDatabase.closeDatabase();
    }

    /**
     * Sets the to date to the from date plus the selected term's years and stores those years in
     * termYears. An unknown term leaves termYears as it was and the to date equal to the from
     * date.
     */
    void updateToDate() throws ParseException {
        Date fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
        final Calendar cal = Calendar.getInstance();
        cal.setTime(fromDate);

        if (selectedTerm.equals("1TD")) {
            cal.add(Calendar.YEAR, 1);
            termYears = 1;
        } else if (selectedTerm.equals("2TD")) {
            cal.add(Calendar.YEAR, 2);
            termYears = 2;
        } else if (selectedTerm.equals("3TD")) {
            cal.add(Calendar.YEAR, 3);
            termYears = 3;
        } else if (selectedTerm.equals("5TD")) {
            cal.add(Calendar.YEAR, 5);
            termYears = 5;
        }

        toDateView.setText(DateUtils.formatDisplayDate(cal.getTime()));
        toDateView.setError(null);
    }

    /**
     * Checks the fields in order, stops at the first failure and puts the message on that field.
     * On success it stores fromDate, toDate and totalMonths for calculate.
     */
    boolean validateInput() throws ParseException {
        String Amount = amountInput.getText().toString();
        if (Amount.isEmpty()) {
            amountInput.setError("Amount can't be empty");
            return false;
        }

        Float amountValue;
        try {
            amountValue = Float.parseFloat(Amount);
        } catch (NumberFormatException e) {
            amountInput.setError("Amount should be a number");
            return false;
        }
        if(checkAmountValidation) {
            if (amountValue < 100) {
                amountInput.setError("Amount should not be less than 100");
                return false;
            }

            // For example, 250 leaves 50 and is rejected, while 300 passes.
            float remainder = amountValue % 100;
            if (remainder != 0) {
                amountInput.setError("Amount should be multiple of 100");
                return false;
            }
        }

        String InterestRate = interestRateInput.getText().toString();
        if (InterestRate.isEmpty()) {
            interestRateInput.setError("Interest rate can't be empty");
            return false;
        }

        Float interestValue;
        try {
            interestValue = Float.parseFloat(InterestRate);
        } catch (NumberFormatException e) {
            interestRateInput.setError("Interest rate should be a number");
            return false;
        }
        if (interestValue <= 0) {
            interestRateInput.setError("Interest rate should not be less than equal to 0");
            return false;
        }

        fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());

        toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
        // Equal dates fail too.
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
        setContentView(R.layout.activity_tdcalculator);

        AdView mAdView = findViewById(R.id.adViewCustom);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        RelativeLayout parentLayout = findViewById(R.id.parentLayout);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.greenColor));

        // Days per term, at 365 a year.
        termDays.put("1TD", 365);
        termDays.put("2TD", 730);
        termDays.put("3TD", 1095);
        termDays.put("5TD", 1825);

        amountInput = findViewById(R.id.txtAmount);
        interestRateInput = findViewById(R.id.txtInterestRate);
        fromDateView = findViewById(R.id.fromDate);
        toDateView = findViewById(R.id.toDate);

        fromDateButton = findViewById(R.id.btnFromDate);
        toDateButton = findViewById(R.id.btnToDate);

        setDoneAction(amountInput);
        setDoneAction(interestRateInput);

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

        findViewById(R.id.imgBtnInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logError("Button Clicked");
                Intent intent = new Intent(activity, InformationActivity.class);
                intent.putExtra("layout", "help_td_details");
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

        // The spinner listener sets selectedTerm before loadInterestRates and updateToDate, which
        // both read it.
        Spinner termSpinner = findViewById(R.id.termSpinner);
        termSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String text = parent.getItemAtPosition(position).toString();
                selectedTerm = text;
                try {
                    loadInterestRates();
                    updateToDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_selected, termTypes);
        termAdapter.setDropDownViewResource(R.layout.spinner_item);
        termSpinner.setAdapter(termAdapter);

        Button button = findViewById(R.id.btnCalculate);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });

        // Launched with extras and not restored: the amount and start date are prefilled, the term
        // is fixed to 5TD with a five-year period, and the result is calculated at once. Index 3
        // of termTypes is 5TD.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                try {
                    float amount = extras.getFloat("amount");
                    amountInput.setText(String.valueOf(amount));

                    // A missing key reads as false, which turns the amount checks off.
                    checkAmountValidation = extras.getBoolean("checkAmountValidation");

                    Date date = DateUtils.parseDisplayDate(extras.getString("startDate"));
                    fromDateView.setText(DateUtils.formatDisplayDate(date));

                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.YEAR,5);

                    toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));

                    termSpinner.setSelection(3);
                    selectedTerm = "5TD";
                    termYears = 5;

                    loadInterestRates();
                    calculate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Rate and compounding frequency of one stored record, held in rateTable by term type.
     */
    private class RateEntry {
        public float interestRate;
        /**
         * Compounding periods per year, taken from the record's frequency.
         */
        public float rateFactor;

        public RateEntry(float interestRate, float rateFactor) {
            this.interestRate = interestRate;
            this.rateFactor = rateFactor;
        }
    }
}
