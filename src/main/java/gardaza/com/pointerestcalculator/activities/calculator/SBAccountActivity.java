/*
 * Computes savings-account interest over a date range, in one of two modes chosen by the dormant
 * checkbox. In dormant mode, a single amount grows year by year over a range whose end date the
 * user may edit. In monthly mode, the range is fixed at one year from 1 April, and twelve rows of
 * monthly balances produce the year's interest. A year picker sets the from date, a date picker
 * sets the to date, and each change reloads the rate from InterestDatabase and rebuilds the rows.
 * The fields fromDate and toDate are shared by calculation, validation and row building, so
 * setDefaultDates must fill them in onCreate before anything else runs. Results go to
 * InterestResultActvity through Intent extras.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

public class SBAccountActivity extends AppCompatActivity {
    private final int accountType = 1;
    private TextView txtFromDate;
    private TextView txtToDate;
    private EditText txtInterestRate;
    private EditText txtAmount;
    /**
     * These hold the parsed values of the two date texts. Each handler that changes a text parses
     * it again into these fields, and calculation and validation read only these fields.
     */
    private Date fromDate;
    private Date toDate;
    private ImageButton btnFromDate;
    private ImageButton btnToDate;
    /**
     * Its checked state selects the mode in calculateInterest, validateInputs and every date
     * handler.
     */
    private CheckBox chkDormantAcc;
    private LinearLayout layoutToDate;

    /**
     * Validates the inputs, fills amount and totalAmount using the branch for the current mode,
     * and sends the figures to the result screen.
     */
    void calculateInterest() {

        if (!validateInputs()) {
            Toast.makeText(SBAccountActivity.this, "Issue Occured", Toast.LENGTH_SHORT).show();
            return;
        }

        float interestRate = Float.parseFloat(txtInterestRate.getText().toString());

        // With PeriodType.days() the whole span is expressed in days. The years and months extras
        // below therefore come out as 0, and days carries the full count: 1 April to the next 1
        // April gives 365 or 366.
        Period period = new Period(new LocalDate(fromDate), new LocalDate(toDate), PeriodType.days());

        int totalMonths = DateUtils.periodBetween(fromDate, toDate);
        float amount = 0;
        float interest = 0;
        float totalAmount = 0;
        if (chkDormantAcc.isChecked()) {
            amount = Float.parseFloat(txtAmount.getText().toString());
            // Dormant mode adds interest once per full year, each time on the grown balance, then
            // adds the fractional year on top. For example, 30 months gives years 2.5, two yearly
            // steps, then simpleInterest with 0.5.
            float years = (float) totalMonths / 12;
            // The cast truncates, so 2.5 years gives 2 yearly steps; a range under 12 months gives
            // 0 steps and goes straight to the fractional part.
            int fullYears = (int) (years);
            float addedInterest = 0.0f;
            totalAmount = amount;
            // Each pass feeds the grown totalAmount back in, so later years earn interest on the
            // interest already added.
            for (int i=1; i <= fullYears; i++) {
                addedInterest = InterestCalculator.simpleInterest(totalAmount, interestRate, 1.0f);
                totalAmount += addedInterest;
            }
            // The leftover fraction lies between 0 and 1 year; for a range of exact whole years it
            // is 0.
            addedInterest = InterestCalculator.simpleInterest(totalAmount, interestRate, years - fullYears);
            totalAmount += addedInterest;
        } else {
            // Each child row comes from sb_monthly_acc, and its child at index 1 is the balance
            // EditText that populateMonthlyFields created.
            LinearLayout linearDetailsView = findViewById(R.id.linearDetails);
            int totalChildern = linearDetailsView.getChildCount();
            // balanceSum adds up the balances for the interest. previousAmount lets amount end up
            // as the last balance entered.
            float balanceSum = 0, previousAmount = 0;
            // Interest of each year is the sum of its monthly balances * rate / 1200, added at the start of the next year
            for (int i = 0; i < totalChildern; i++) {
                // This adds the previous year's interest only when there are more than 12 rows;
                // populateMonthlyFields builds exactly 12.
                if (i > 0 && i%12 == 0) {
                    balanceSum += interest;
                }
                LinearLayout monthlyInterestDetailView = (LinearLayout) linearDetailsView.getChildAt(i);
                EditText monthlyAmountText = (EditText) monthlyInterestDetailView.getChildAt(1);

                // An empty row is skipped, which leaves amount and previousAmount as they were.
                if (!monthlyAmountText.getText().toString().isEmpty()) {
                    float tempAmount = Float.parseFloat(monthlyAmountText.getText().toString());
                    // The differences telescope: balances 1000 then 1200 give amount 1000 and then
                    // 1000 + 200 = 1200.
                    amount += tempAmount - previousAmount;
                    balanceSum += tempAmount;
                    previousAmount = tempAmount;
                }
                if (i%12 == 11) {
                    // The year's interest is the sum of its balances times the rate over 1200. For
                    // example, twelve balances of 1000 at 4% sum to 12000, giving 40.
                    interest = balanceSum*interestRate/1200;
                }
            }
            // For example, twelve balances of 1000 at 4% give an amount of 1000 plus 40 of
            // interest, for a total of 1040.
            totalAmount = amount + interest;
        }

        Intent intent = new Intent(SBAccountActivity.this, InterestResultActvity.class);
        intent.putExtra("amount", amount);
        // The "interest" extra carries the rate, not the computed interest.
        intent.putExtra("interest", interestRate);
        intent.putExtra("total_amount", totalAmount);
        intent.putExtra("years", period.getYears());
        intent.putExtra("months", period.getMonths());
        intent.putExtra("total_months", totalMonths);
        intent.putExtra("chkDormantAccount", chkDormantAcc.isChecked());
        intent.putExtra("days", period.getDays());
        intent.putExtra("discounts", 0);
        intent.putExtra("type", "SB");
        intent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
        intent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
        startActivity(intent);
    }

    /**
     * Replaces all rows with twelve new ones, labelled month by month starting from fromDate. A
     * from date of 1 April 2023 gives rows for April 2023 through March 2024.
     */
    void populateMonthlyFields() {
        LinearLayout linearDetailsView = findViewById(R.id.linearDetails);
        // Clearing the rows first keeps repeated calls from stacking extra rows, which would
        // change the loop in calculateInterest.
        linearDetailsView.removeAllViews();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate);
        for (int i=1; i <= 12; i++) {
            LinearLayout monthlyInterestDetailView = (LinearLayout) getLayoutInflater().inflate(R.layout.sb_monthly_acc, null);
            TextView monthName = monthlyInterestDetailView.findViewById(R.id.txtMonthName);
            EditText monthlyAmountText = (EditText) monthlyInterestDetailView.getChildAt(1);

            // Each balance field gets the done action, so finishing any row starts a calculation.
            attachEnterListener(monthlyAmountText);

            monthName.setText("IBB for " + DateUtils.monthName(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR));
            linearDetailsView.addView(monthlyInterestDetailView);
            // Calendar.add rolls the year over, so the row after December is labelled January of
            // the next year.
            calendar.add(Calendar.MONTH, 1);
        }

    }

    /**
     * Picking a year sets the range to 1 April of that year through 1 April of the next. The
     * picker offers 1984 to the current year.
     */
    void showYearPicker() {
        // Display number picker to select year
        final Calendar calendar = Calendar.getInstance();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.number_picker_dialog_layout, null);

        final NumberPicker numberPicker = dialogView.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(1984);
        numberPicker.setMaxValue(calendar.get(Calendar.YEAR));
        numberPicker.setValue(calendar.get(Calendar.YEAR));

        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();

        Button btnSelect = dialogView.findViewById(R.id.btnSelect);

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time of day from Calendar.getInstance() is kept; only the year, month and
                // day change. For 2020 the text shows 1 April 2020 to 1 April 2021.
                calendar.set(Calendar.YEAR, numberPicker.getValue());
                calendar.set(Calendar.MONTH, Calendar.APRIL);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                txtFromDate.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                txtFromDate.setError(null);
                calendar.add(Calendar.YEAR, 1);
                txtToDate.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                txtToDate.setError(null);
                try {
                    // loadInterestRate reads txtFromDate's text, so it must run after the setText
                    // above. The date fields are then parsed again from the text so they match
                    // what is shown.
                    loadInterestRate();
                    fromDate = DateUtils.parseDisplayDate(txtFromDate.getText().toString());
                    toDate = DateUtils.parseDisplayDate(txtToDate.getText().toString());
                    // Rows are rebuilt only in monthly mode, because dormant mode keeps the
                    // details list empty.
                    if (!chkDormantAcc.isChecked()) {
                        populateMonthlyFields();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Dismissed whether or not the parsing above succeeded.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Gives the field a Done key that calls calculateInterest. It returns false, so the action is
     * not reported as consumed and the framework's default handling still runs.
     */
    void attachEnterListener(TextView editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if (false) {
                            throw (ParseException) null;
                        }
                        calculateInterest();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    void showToDatePicker() {
        // Display date picker to select the to date
        final Calendar calendar = Calendar.getInstance();
        try {
            // If the current text fails to parse, the picker opens at today's date.
            calendar.setTime(DateUtils.parseDisplayDate(txtToDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                try {
                    final Date startDate = DateUtils.parseDisplayDate(txtFromDate.getText().toString());
                    // The allowed limit is 120 months, which is ten years, counted from the from
                    // date shown on screen.
                    int months = DateUtils.periodBetween(startDate, calendar.getTime());
                    if (months > 120) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SBAccountActivity.this);
                        alertDialog
                                .setMessage("RD more than 10 years not allowed, To set to 10 years click Update..")
                                .setCancelable(false)
                                .setPositiveButton("Later", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                                .setNegativeButton("Update", new DialogInterface.OnClickListener() {
                                    // Update sets the to date to exactly ten years after the start
                                    // date. For example, a start of 1 April 2015 gives 1 April
                                    // 2025.
                                    public void onClick(DialogInterface dialog, int id) {
                                        calendar.setTime(startDate);
                                        calendar.add(Calendar.YEAR, 10);
                                        txtToDate.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                                        txtToDate.setError(null);
                                        try {
                                            fromDate = DateUtils.parseDisplayDate(txtFromDate.getText().toString());
                                            toDate = DateUtils.parseDisplayDate(txtToDate.getText().toString());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                        return;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // This normal path stores the picked date, parses it into toDate, and rebuilds the
                // rows in monthly mode.
                txtToDate.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                txtToDate.setError(null);
                try {
                    toDate = DateUtils.parseDisplayDate(txtToDate.getText().toString());
                    if (!chkDormantAcc.isChecked()) {
                        populateMonthlyFields();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(this,  myDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();

    }

    /**
     * Sets the range to the current financial year, from 1 April to the next 1 April, then loads
     * the rate and builds the rows. It throws if a displayed date fails to parse.
     */
    void setDefaultDates() throws ParseException {
        Date currentDate = DateUtils.now();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        int currentyear = calendar.get(Calendar.YEAR);

        // Initial Dates: 1 April of the current financial year
        int month = calendar.get(Calendar.MONTH);
        int startYear = currentyear;
        // Calendar.MONTH counts from 0, so months 0 to 2 (January to March) belong to the year
        // that began the previous April. 15 Feb 2024 gives 1 April 2023, and 10 May 2024 gives 1
        // April 2024.
        if (month <= 2) {
            startYear--;
        }
        calendar.set(Calendar.MONTH, Calendar.APRIL);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, startYear);

        txtFromDate.setText(DateUtils.formatDisplayDate(calendar.getTime()));

        calendar.add(Calendar.YEAR, 1);
        txtToDate.setText(DateUtils.formatDisplayDate(calendar.getTime()));

        // This must come after the from text is set, because loadInterestRate reads that text.
        // fromDate must also be set before populateMonthlyFields, which reads it.
        loadInterestRate();


        fromDate = DateUtils.parseDisplayDate(txtFromDate.getText().toString());
        toDate = DateUtils.parseDisplayDate(txtToDate.getText().toString());

        // Monthly Details
        populateMonthlyFields();
    }

    /**
     * Looks up the SB rate for the from date. When a record is found, the field is filled and
     * locked with disabled colours. When none is found, it is cleared, unlocked and marked with an
     * error asking for a manual rate.
     */
    void loadInterestRate() throws ParseException {
        InterestDatabase interestDatabase = new InterestDatabase(this);
        RateRecord rateRecord = interestDatabase.getInterest("SB", DateUtils.parseDisplayDate(txtFromDate.getText().toString()));
        if (rateRecord != null) {
            txtInterestRate.setText(String.valueOf(rateRecord.getInterest()));
            txtInterestRate.setEnabled(false);
            txtInterestRate.setError(null);
            txtInterestRate.setBackgroundColor(getResources().getColor(R.color.disabledColor));
            txtInterestRate.setTextColor(Color.rgb(255, 255, 255));
        } else {
            txtInterestRate.setText("");
            txtInterestRate.setEnabled(true);
            txtInterestRate.setError("No record found for these years, Enter interest rate manually");
            txtInterestRate.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            txtInterestRate.setTextColor(getResources().getColor(R.color.greenColor));
        }
        // A new database helper is created and closed on each lookup, so no connection stays open
        // between calls.
        interestDatabase.closeDatabase();
    }

    /**
     * Stops at the first failure and marks only that field. It checks amounts first, then the
     * rate, then the dates.
     */
    boolean validateInputs() {
        // Amount
        if (chkDormantAcc.isChecked()) {
            String amount = txtAmount.getText().toString();
            if (amount.isEmpty()) {
                txtAmount.setError("Amount can't be empty");
                return false;
            }

            Float amountAsFloat;
            try {
                amountAsFloat = Float.parseFloat(amount);
            } catch (NumberFormatException e) {
                txtAmount.setError("Amount should be a number");
                return false;
            }
            // In dormant mode the single amount must be at least 1, while each monthly balance
            // below must be at least 5.
            if (amountAsFloat < 1) {
                txtAmount.setError("Amount should not be less than 1");
                return false;
            }
        } else {
            LinearLayout linearDetails = findViewById(R.id.linearDetails);
            // Every row must hold a number of 5 or more; a row with "4" fails here even if every
            // other row is valid.
            for (int i = 0; i < linearDetails.getChildCount(); i++) {
                LinearLayout linearParent = (LinearLayout) linearDetails.getChildAt(i);
                EditText editText = (EditText) linearParent.getChildAt(1);
                String amount = editText.getText().toString();
                if (amount.isEmpty()) {
                    editText.setError("Amount can't be empty");
                    return false;
                }

                Float amountAsFloat;
                try {
                    amountAsFloat = Float.parseFloat(amount);
                } catch (NumberFormatException e) {
                    editText.setError("Amount should be a number");
                    return false;
                }
                if (amountAsFloat < 5) {
                    editText.setError("Amount should not be less than 5");
                    return false;
                }
            }
        }

        // Interest Rate
        String interestRate = txtInterestRate.getText().toString();
        if (interestRate.isEmpty()) {
            txtInterestRate.setError("Interest rate can't be empty");
            return false;
        }

        float interestRateAsFloat;
        try {
            interestRateAsFloat = Float.parseFloat(interestRate);
        } catch (NumberFormatException e) {
            txtInterestRate.setError("Interest rate should be a number");
            return false;
        }
        // A rate of 0 or below is rejected; "0.5" passes.
        if (interestRateAsFloat <= 0) {
            txtInterestRate.setError("Interest rate should not be less than equal to 0");
            return false;
        }

        // Date Validation
        if (!toDate.after(fromDate)) {
            txtToDate.setError("To date should be after from date");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbaccount);

        AdView mAdView = findViewById(R.id.adViewCustom);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        // The views must be bound before setDefaultDates, which writes to them and reads
        // chkDormantAcc through its helpers.
        RelativeLayout parentLayout = findViewById(R.id.parentLayout);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.greenColor));
        txtFromDate = findViewById(R.id.fromDate);
        txtToDate = findViewById(R.id.toDate);
        txtInterestRate = findViewById(R.id.txtInterestRate);
        txtAmount = findViewById(R.id.txtAmount);
        chkDormantAcc = findViewById(R.id.chkDormantAccount);

        btnFromDate = findViewById(R.id.btnFromDate);
        btnToDate = findViewById(R.id.btnToDate);
        layoutToDate = findViewById(R.id.layoutToDate);


        // Tapping the date text opens the same pickers as the buttons next to it.
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearPicker();
            }
        });

        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });

        // Calculate when the done action is pressed on the keyboard
        attachEnterListener(txtAmount);
        attachEnterListener(txtInterestRate);

        try {
            setDefaultDates();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Starts in monthly mode with the to-date controls locked. This matches the twelve rows
        // that setDefaultDates just built for a fixed one-year range.
        btnToDate.setBackgroundColor(getResources().getColor(R.color.darkGrayColor));
        txtToDate.setBackgroundColor(getResources().getColor(R.color.darkGrayColor));
        txtToDate.setEnabled(false);
        btnToDate.setEnabled(false);

        // Click Event Handlers
        btnFromDate = findViewById(R.id.btnFromDate);
        btnFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearPicker();
            }
        });
        btnToDate = findViewById(R.id.btnToDate);
        btnToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });
        // The activity is kept in a final local so the anonymous listener can build its Intent
        // with it.
        final AppCompatActivity context = this;
        View imgBtnInfo = findViewById(R.id.imgBtnInfo);
        imgBtnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logError("Button Clicked");
                Intent intent = new Intent(context, InformationActivity.class);
                // The "layout" extra names the help content that InformationActivity shows.
                intent.putExtra("layout", "help_sb_details");
                startActivity(intent);
            }
        });

        // Checking dormant shows the single amount field, drops the monthly rows and unlocks the
        // to date. Unchecking hides the amount, puts the to date back to one year after fromDate,
        // locks it and rebuilds the 12 rows from the current fromDate.
        chkDormantAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkDormantAcc.isChecked()) {
                    txtAmount.setVisibility(View.VISIBLE);
                    LinearLayout linearDetails = findViewById(R.id.linearDetails);
                    // Removing the rows leaves validateInputs and calculateInterest nothing to
                    // read in dormant mode.
                    linearDetails.removeAllViews();
                    btnToDate.setBackgroundColor(getResources().getColor(R.color.yellowColor));
                    txtToDate.setBackgroundColor(getResources().getColor(R.color.disabledColor));
                    txtToDate.setEnabled(true);
                    btnToDate.setEnabled(true);
                } else {
                    txtAmount.setVisibility(View.GONE);
                    btnToDate.setBackgroundColor(getResources().getColor(R.color.darkGrayColor));
                    txtToDate.setBackgroundColor(getResources().getColor(R.color.darkGrayColor));
                    txtToDate.setEnabled(false);
                    btnToDate.setEnabled(false);
                    // Uses Joda's plusYears, so 1 April 2023 becomes 1 April 2024. This gives the
                    // twelve rebuilt rows a span of exactly one year.
                    toDate = new LocalDate(fromDate).plusYears(1).toDate();
                    txtToDate.setText(DateUtils.formatDisplayDate(toDate));
                    txtToDate.setError(null);
                    populateMonthlyFields();
                }
            }
        });

        // Runs the same calculation as the Done key on any input field.
        Button btnCalculate = findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (false) {
                        throw (ParseException) null;
                    }
                    calculateInterest();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
