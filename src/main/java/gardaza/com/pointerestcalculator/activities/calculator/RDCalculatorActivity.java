/*
 * Lets the user work out a recurring deposit's maturity value and sends the figures to
 * InterestResultActvity as Intent extras. onCreate wires the views and sets default dates of today
 * and five years later. loadInterestRate fills the rate and compounding frequency from
 * InterestDatabase, then updateDurationFields parses both dates into the fromDate and toDate
 * fields that every calculation reads. On Calculate, validateInputs runs first, then the month
 * count picks a path: under 36 or 36 to 59 months asks whether a nominee is closing, and 60 or
 * more goes straight to calculateResult. onResume clears the per-run flags.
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
import android.widget.Button;
import android.widget.CheckBox;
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
import s7.RdSchedule;

import model.RateRecord;
import model.TaxDetailRow;

/**
 * Holds the form state in fields shared by the date pickers, validation and both result builders,
 * so they must be kept in step when one of them is changed.
 */
public class RDCalculatorActivity extends AppCompatActivity {

    private EditText amountField, interestField, depositsField;
    private TextView fromDateView, toDateView;
    private ImageButton fromDateButton, toDateButton;
    private CheckBox continuedAccountBox;
    /**
     * Set only by the nominee dialogs, sent as the "closureNominee" extra, and cleared again in
     * onResume.
     */
    private boolean closureByNominee = false;
    /**
     * This is the rate record's compounding frequency, or 4 when no record exists for the start
     * date.
     */
    int compoundingFrequency;
    /**
     * Set by updateDurationFields from the checkbox, also forced true by calculateResult when the
     * deposit count equals totalMonths, and cleared in onResume.
     */
    boolean isContinuedAccount = false;
    /**
     * Written twice per click: validateInputs stores DateUtils.monthsBetween, then
     * onCalculateClicked overwrites it with DateUtils.periodBetween before choosing a path.
     */
    private int totalMonths;
    /**
     * Parsed from the two date text views; the calculations read these fields, not the text, so
     * any change to the text must be followed by a re-parse.
     */
    private Date fromDate, toDate;
    /**
     * Used only by validateInputs to check the deposit count, and reset to 0 in onResume.
     */
    private int installments;
    /**
     * Starts true and is replaced by the "checkAmountValidation" launch extra, which reads as
     * false when absent. When false, the multiple-of-5 amount checks are skipped, the result
     * screen gets closeOnGoingFurther true, and this activity finishes after starting it.
     */
    boolean checkAmountValidation = true;

    /**
     * Builds the full maturity result and reads the three text fields again, so they must still
     * parse as numbers. A continued account compounds whole years of monthly deposits, projects
     * values up to year 10 and splits interest by financial year. Any other account caps the term
     * at 5 years, compounds the extra whole years quarterly and adds 4% simple interest for the
     * leftover months.
     */
    void calculateResult() {
        Float amount = Float.parseFloat(amountField.getText().toString()), maturityAmount, pmi_interest = 4.0f;
        int deposits =  Integer.parseInt(depositsField.getText().toString());
        Float pmi = 0f, pmi_duration = 0f, interest = Float.parseFloat(interestField.getText().toString());
        ArrayList<TaxDetailRow> taxDetails = null;


        taxDetails = new ArrayList<TaxDetailRow>();

        int year, month;


        // Splits the span into years, months and days, for example 6 years, 3 months and 14 days.
        // With this period type the month part is always below 12.
        Period diff = new Period(new LocalDate(fromDate), new LocalDate(toDate), PeriodType.yearMonthDay());

        year =  diff.getYears();
        month = diff.getMonths();
        // A deposit count equal to the full month count counts as a continued account even when
        // the checkbox is unchecked.
        if(totalMonths == deposits) isContinuedAccount = true;
        int fullDeposits = deposits;
        int startYear = 0;
        HashMap<String, Float> futureInterests = new HashMap<String, Float>();
        if(isContinuedAccount) {
            // Only whole years of deposits enter futureValue. For 6 years and 3 months this gives
            // 72 installments over 6 years, and the 3 extra months are handled just below.
            fullDeposits = diff.getYears() * 12;
            maturityAmount = InterestCalculator.futureValue(amount , interest, compoundingFrequency, fullDeposits, diff.getYears());

            // Because the month part is already under 12, the remainder here is the month part
            // itself. For example, 3 months gives pmi_duration 3.
            if(diff.getMonths() % 12 != 0) {
                pmi_duration = (float)(diff.getMonths() % 12);
                int month_diff = diff.getMonths()% 12;
                Float amt = maturityAmount;
                pmi = 0f;
                // Each extra month adds one more installment to the running balance and earns one
                // month at 4% (0.083333336 is 1/12 of a year). The resulting pmi is reported
                // separately and is not added to maturityAmount.
                for(int  k=1;k<=month_diff;k++) {
                    // amt starts from the compounded maturity value, so each month's interest is
                    // earned on that value plus all installments added so far.
                    amt += amount;
                    pmi+= InterestCalculator.simpleInterest(amt, 4.0f, 0.083333336f);
                }
            }


            // The projections start after the actual term or after year 4, whichever is later. For
            // example, 3 years gives 4 and 7 years gives 7.
            startYear = (diff.getYears() >= 5 ? diff.getYears() : 4 );

            // The value reached after startYear years with fullDeposits installments; the
            // DISCONTINUE projections below grow it further.
            Float date5Amount =  InterestCalculator.futureValue(amount , interest, compoundingFrequency, fullDeposits, startYear);


           // Runs for each year after startYear up to 10 and does not run when startYear is 10 or
           // more. CONTINUE_n is the value of 12·n installments over n years.
           for(int idx=startYear+1;idx<=10;idx++) {
               Float v = InterestCalculator.futureValue(amount, interest, compoundingFrequency, 12 * idx, idx);
               futureInterests.put("CONTINUE_"+String.valueOf(idx), v);

               // In this loop idx is always above startYear, so prev_year is at least 1 and each
               // year gets a DISCONTINUE_n entry: date5Amount compounded quarterly for prev_year
               // more years.
               int prev_year  = idx - startYear;
               if(prev_year >= 1) {
                    Float amtyear = InterestCalculator.compoundAmount(date5Amount, interest, prev_year, 4);
                    futureInterests.put("DISCONTINUE_"+String.valueOf(idx), amtyear);
               }

               // Year 5 is only reached when startYear is 4. Its DISCONTINUE entry is then
               // replaced by the 60-installment value scaled by deposits/60, so 30 deposits give
               // half of it.
               if(idx ==5) {
                   Float amtDiscontinue = InterestCalculator.futureValue(amount , interest, compoundingFrequency, 12 * idx, idx) * ((float)deposits/60.0f);
                   futureInterests.put("DISCONTINUE_"+String.valueOf(idx), amtDiscontinue);
               }
           }


            // These locals hide the Date fields. The schedule runs from the start date for the
            // same whole years as fullDeposits, and the fields are left untouched because a new
            // ExtendedDate is built from the field's time.
            ExtendedDate fromDate = new ExtendedDate(this.fromDate.getTime()).clone();
            ExtendedDate toDate = fromDate.clone();
            toDate = toDate.addYears(diff.getYears());
            ArrayList<String> labels = new ArrayList<String>();
            // buildSchedule returns interest keyed by date and fills labels, whose order sets the
            // order of the tax rows below.
            HashMap<ExtendedDate, Double> interestsPerDate = RdSchedule.buildSchedule(amount, interest, fromDate, toDate , labels );
            HashMap<String, Double> interestPerYear = new HashMap<String, Double>();
            Float sum = 0f;
            String yearLabel;
            // Adds up each date's interest under its financial-year label, so dates in the same
            // financial year end up on one entry.
            for(ExtendedDate date1 : interestsPerDate.keySet()) {
               yearLabel = date1.getFinancialYearLabel();
               if(!interestPerYear.containsKey(yearLabel)) {
                   interestPerYear.put(yearLabel, interestsPerDate.get(date1));
               }
               else {
                   Double v = interestPerYear.get(yearLabel);
                   v += interestsPerDate.get(date1);
                   interestPerYear.put(yearLabel, v);
               }
           }
            // Each label is looked up in interestPerYear, so it must match a label produced by
            // getFinancialYearLabel; sum keeps the running total used for the adjustment below.
            for(String label : labels) {
                sum+=interestPerYear.get(label).floatValue();
                taxDetails.add(new TaxDetailRow(0,label, 0, interestPerYear.get(label).floatValue()));
            }

            // put the rounding difference into the last tax year
            if(taxDetails.size() > 0) {
                // The interest the schedule does not account for (maturity value minus the principal
                // of the whole-year deposits it covers) goes onto the last financial-year row.
                // Example: amount 100 and 60 deposits give principal 6000; if maturityAmount is 7000
                // and the rows sum to 998.5, the last row grows by 1.5.
                double orgAmount = maturityAmount - (amount * fullDeposits);
                double expAmount = sum;
               TaxDetailRow lastItem = taxDetails.get(taxDetails.size()-1);
               float adjustedTax = lastItem.getTaxAmount() + (float)(orgAmount - expAmount);
               lastItem.setTaxAmount(adjustedTax);
               taxDetails.set(taxDetails.size()-1, lastItem);
           }

        }
        else {
            // Years beyond 5 are moved into the month count. For example, 7 years and 2 months
            // becomes 5 years and 26 months.
            if(year > 5)  {
                int year_diff = year - 5;
                month +=(year_diff * 12);
                year = 5;
            }
            // Compounds the entered deposit count over at most 5 years, using the frequency from
            // the rate record or 4.
            maturityAmount = InterestCalculator.futureValue(amount, interest, compoundingFrequency, deposits, year);

            // Whole years among those months are applied through compoundAmount. Example: 27
            // months gives 2 years, and the 3 months left over earn 4% simple interest as pmi.
            int year_temp = (int) (month / 12.0f);
            if (year_temp >= 1) {
                maturityAmount = InterestCalculator.compoundAmount(maturityAmount, interest, year_temp, 4);
            }

            if (month % 12 != 0) {
                pmi_duration = (float) (month % 12);
                // pmi is 4% simple interest on the maturity value for the leftover months; for
                // example, 3 months uses a time of 0.25 year.
                pmi = InterestCalculator.simpleInterest(maturityAmount, pmi_interest,  pmi_duration/ 12.0f);
            }
        }
        // years and months come from the raw period, not the capped values above, and the dates
        // are formatted from the Date fields. pmi travels as its own extra and is not part of
        // total_amount.
        Intent intent = new Intent(RDCalculatorActivity.this, InterestResultActvity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("interest", interest);
        intent.putExtra("pmi", pmi);
        intent.putExtra("pmi_interest", pmi_interest);
        intent.putExtra("pmi_duration", pmi_duration);
        intent.putExtra("deposits", deposits);
        intent.putExtra("full_deposits", fullDeposits);
        intent.putExtra("total_amount", maturityAmount);
        intent.putExtra("years",  diff.getYears());
        intent.putExtra("months", diff.getMonths());
        intent.putExtra("total_months", totalMonths);
        intent.putExtra("isContinuedAccount", isContinuedAccount);
        intent.putExtra("days", diff.getDays());
        intent.putExtra("closureNominee", closureByNominee);
        intent.putExtra("discounts", 0);
        intent.putExtra("type", "RD");
        intent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
        intent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
        intent.putExtra("startYear", startYear);
        intent.putExtra("closeOnGoingFurther", !checkAmountValidation);
        intent.putExtra("tax_details", taxDetails);
        intent.putExtra("futureInterests", futureInterests);
        startActivity(intent);
        // Runs only for a launch with checkAmountValidation false, so going back from the result
        // does not return here.
        if(!checkAmountValidation) finish();

    }



    /**
     * Runs from the Calculate button and the keyboard Done action. fromDate and toDate must
     * already be set by updateDurationFields. When fewer than 60 months are covered, the result is
     * not built at once but from a dialog button that the user presses later.
     */
    void onCalculateClicked() {
        // Parsing or calculation failures end the click with the same message as a failed check.
        try {


            if(!validateInputs()) {
                Toast.makeText(RDCalculatorActivity.this, "Issue Occured", Toast.LENGTH_SHORT).show();
                return;
            }


            // This value drives the 36 and 60 month thresholds and the wait message, replacing the
            // one stored by validateInputs.
            totalMonths = DateUtils.periodBetween(fromDate, toDate);


            // Under 36 months, "No" shows how long is left (30 months shows 6) and builds no
            // result. "Yes" builds the full result with the nominee flag set.
            if (totalMonths < 36) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage("RD closure is not allowed before 3 Years, Is this claim closure by legal heir or nominee?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closureByNominee = false;
                                int months = 36 - totalMonths;
                                DateUtils.showMessage(RDCalculatorActivity.this, "RD closure is not allowed before 3 Years, You have to wait for " + String.valueOf(months) + " month(s) for closure!");
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closureByNominee = true;
                                recalculateAfterNominee();
                            }
                        });
                AlertDialog dialog = alert.create();
                dialog.show();
            }

            // From 36 to 59 months, "No" shows the principal plus 4% simple interest from
            // showNomineeClosureResult, and "Yes" runs the full calculation as a nominee closure.
            if (totalMonths >= 36 && totalMonths < 60) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setMessage("Is this claim closure by legal heir or nominee?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    closureByNominee = false;
                                    if(totalMonths <36) DateUtils.showMessage(RDCalculatorActivity.this, "RD closure is not allowed before 3 Years");
                                    else
                                    showNomineeClosureResult();
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    closureByNominee = true;
                                    recalculateAfterNominee();
                                }
                            });
                    AlertDialog dialog = alert.create();
                    dialog.show();

            }

            // At 60 months or more no dialog is shown, and closureByNominee keeps whatever value
            // it last held.
            if (totalMonths >= 60) {

                calculateResult();
            }
        }
        catch (Exception ex) {
            Toast.makeText(RDCalculatorActivity.this, "Issue Occured", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Reached only after closureByNominee has been set true, so the result carries
     * "closureNominee" true.
     */
    void recalculateAfterNominee() {

       calculateResult();
    }

    /**
     * Builds the 36 to 59 month result when the closure is not by a nominee. total_amount is the
     * principal alone, the interest extra is 0, and pmi carries 4% a year simple interest on the
     * balance month by month. The year 5 to 10 projections are built as in calculateResult, with
     * startYear fixed at 4.
     */
    void showNomineeClosureResult() {
        Float amount = Float.parseFloat(amountField.getText().toString()), baseAmount, pmi_interest = 4.0f;
        int deposits =  Integer.parseInt(depositsField.getText().toString());
        Float  total, pmi = 0f, pmi_duration = 0f, interest = Float.parseFloat(interestField.getText().toString());
        HashMap<String, Float> futureInterests = new HashMap<String, Float>();


        int year;


        Period diff = new Period(new LocalDate(fromDate), new LocalDate(toDate), PeriodType.yearMonthDay());
        year =  diff.getYears();
        int startYear;


        // Compounds year·12 installments over a fixed 4 years, whatever the actual term.
        baseAmount = InterestCalculator.futureValue(amount , interest, compoundingFrequency, year*12, 4);
        startYear = 4;
        Float date5Amount =  baseAmount;


        for(int idx=5;idx<=10;idx++) {
            Float v = InterestCalculator.futureValue(amount, interest, compoundingFrequency, 12 * idx, idx);
            futureInterests.put("CONTINUE_" + String.valueOf(idx), v);
            int prev_year  = idx - startYear;
            if(prev_year >= 1) {
                Float amtyear = InterestCalculator.compoundAmount(date5Amount, interest, prev_year, 4);
                futureInterests.put("DISCONTINUE_"+String.valueOf(idx), amtyear);
            }
            if(idx ==5) {
                Float amtDiscontinue = InterestCalculator.futureValue(amount , interest, compoundingFrequency, 12 * idx, idx) * ((float)deposits/60.0f);
                futureInterests.put("DISCONTINUE_"+String.valueOf(idx), amtDiscontinue);
            }
        }


        // Counts the months after the last installment, during which the balance stays at the full
        // principal.
        int monthsAfterDeposits = totalMonths - deposits;


        // Counts amount-months while deposits build up: the k-th month's balance adds k-1 earlier
        // installments. (deposits-1)·deposits is always even, so the integer halving is exact. For
        // example, 40 deposits of 100 give 39·40/2·100 = 78000.
        Float amountMonths = (deposits -1) * deposits/2 * amount;
        if(monthsAfterDeposits > 0) {
            // Adds the months at full balance. For 45 months with 40 deposits of 100, this gives
            // 5·40·100 = 20000, for 98000 in all.
            amountMonths  = amountMonths + ((deposits)*amount * (monthsAfterDeposits));
        }
        // Dividing by 300 is 4% divided by 12 months, so 98000 amount-months give a pmi of about
        // 326.67.
        pmi =  amountMonths/ 300f;
        pmi_duration = (float) totalMonths;
        total = deposits * amount;


        Intent intent = new Intent(RDCalculatorActivity.this, InterestResultActvity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("interest", 0f);
        intent.putExtra("pmi", pmi);
        intent.putExtra("pmi_interest", pmi_interest);
        intent.putExtra("pmi_duration", pmi_duration);
        intent.putExtra("deposits", deposits);
        intent.putExtra("total_amount",total);
        intent.putExtra("years",  diff.getYears());
        intent.putExtra("months", diff.getMonths());
        intent.putExtra("total_months", totalMonths);
        intent.putExtra("days", diff.getDays());
        intent.putExtra("closureNominee", closureByNominee);
        intent.putExtra("discounts", 0);
        intent.putExtra("type", "RD");
        intent.putExtra("date_from", DateUtils.formatDisplayDate(fromDate));
        intent.putExtra("date_to", DateUtils.formatDisplayDate(toDate));
        intent.putExtra("startYear", startYear);
        intent.putExtra("futureInterests", futureInterests);
        intent.putExtra("closeOnGoingFurther", !checkAmountValidation);
        startActivity(intent);
        if(!checkAmountValidation) finish();

    }

    /**
     * Opens on the current start date, or on today when the text does not parse. Choosing a date
     * moves the end date to five years later and reloads the rate, which also re-parses both
     * dates.
     */
    void showFromDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.parseDisplayDate(fromDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(RDCalculatorActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                fromDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));

                fromDateView.setError(null);
                // The start date text is already written, so adding to the same calendar only
                // changes the end date.
                calendar.add(Calendar.YEAR, 5);
                toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                toDateView.setError(null);
                try {
                    // loadInterestRate looks up the rate by the new start text; if it throws, the
                    // two assignments below are skipped.
                    loadInterestRate();
                    fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
                    toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }



    /**
     * Done runs the same handler as the Calculate button. Returning false leaves the action
     * unconsumed, so the default Done handling still runs.
     */
    void bindEnterToCalculate(TextView v) {
        v.setImeOptions(EditorInfo.IME_ACTION_DONE);
        v.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    onCalculateClicked();
                }
                return false;
            }
        });
    }


    /**
     * Opens on the current end date. A choice more than 120 months after the start opens a dialog
     * and leaves the end date unchanged: "Later" keeps it, and "Update" sets it to exactly 10
     * years after the start. A choice within range is written, parsed and applied to the deposit
     * field.
     */
    void showToDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.parseDisplayDate(toDateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(RDCalculatorActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                try {
                    // This local hides the fromDate field, which is why the Update handler reaches
                    // the field through RDCalculatorActivity.this.
                    Date fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
                    int months = DateUtils.periodBetween(fromDate, calendar.getTime());
                    if(months > 10 * 12) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(RDCalculatorActivity.this);
                        builder.setMessage("RD more than 10 years not allowed, To set to 10 years click Update..")
                                .setCancelable(false)

                                .setPositiveButton("Later", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setNegativeButton("Update", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The shared calendar still holds the rejected date, so it
                                        // is reset to the parsed start before adding 10 years.
                                        calendar.setTime(fromDate);
                                        calendar.add(Calendar.YEAR, 10);
                                        toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                                        toDateView.setError(null);
                                        try {
                                            RDCalculatorActivity.this.fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
                                            toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            updateDurationFields();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                        // Returns before the chosen date is written, so a rejected date never
                        // reaches the end field.
                        return;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                toDateView.setError(null);
                try {
                    toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    updateDurationFields();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Gives the fields their starting values and then loads the rate, which also sets the Date
     * fields and the deposit field.
     */
    void initDefaultDates() throws ParseException {
        Date now = DateUtils.now();
        fromDateView.setText(DateUtils.formatDisplayDate(now));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.YEAR, 5);
        toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
        loadInterestRate();
    }

    /**
     * Re-parses both dates, so it must run after any change to the date texts. When the box is
     * checked, the deposit field is locked and filled with the month count. When unchecked, the
     * field is cleared only if it was locked, so a count the user typed is kept.
     */
    void updateDurationFields() throws ParseException {
        fromDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
        toDate = DateUtils.parseDisplayDate(toDateView.getText().toString());
        if(continuedAccountBox.isChecked()) {
            depositsField.setEnabled(false);
            depositsField.setBackgroundColor(Color.rgb(120, 120, 120));
            depositsField.setTextColor(Color.rgb(255, 255, 255));
            int months = DateUtils.periodBetween(fromDate, toDate);
            depositsField.setText(String.valueOf(months));
            isContinuedAccount = true;
        }
        else {
            if(!depositsField.isEnabled()) {
                depositsField.setText("");
             }
            depositsField.setEnabled(true);
            depositsField.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            depositsField.setTextColor(getResources().getColor(R.color.greenColor));
            isContinuedAccount = false;
        }
    }

    /**
     * The rate comes from the database record for the start date. Without a record, the rate must
     * be entered by hand and compoundingFrequency falls back to 4.
     */
    void loadInterestRate() throws ParseException {
        InterestDatabase dbInstance = new InterestDatabase(this);
        Date startDate = DateUtils.parseDisplayDate(fromDateView.getText().toString());
        RateRecord record = dbInstance.getInterest("RD", startDate);
        // A record locks the rate field so the stored rate is used, and its frequency replaces the
        // default.
        if(record != null) {
            interestField.setText(String.valueOf(record.getInterest()));
            interestField.setEnabled(false);
            interestField.setError(null);
            interestField.setBackgroundColor(getResources().getColor(R.color.disabledColor));
            interestField.setTextColor(Color.rgb(255, 255, 255));
            compoundingFrequency = record.getFrequency();
        }
        else {
            interestField.setText("");
            interestField.setEnabled(true);
            interestField.setError("No record found for these years, Enter interest rate manually");
            interestField.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            interestField.setTextColor(getResources().getColor(R.color.greenColor));
            compoundingFrequency = 4;
        }
        // Runs before the database is closed, so the Date fields follow the start date that was
        // just used.
        updateDurationFields();
        dbInstance.closeDatabase();
    }

    /**
     * Checks the fields in order and stops at the first failure, putting the error on that field.
     * Amounts must be at least 5 and a multiple of 5 unless checkAmountValidation is false. The
     * rate must be above 0, the deposit count must be from 1 to the month count, and the end date
     * must come after the start.
     */
    boolean validateInputs() {
        String amountStr = amountField.getText().toString();
        if(amountStr.isEmpty()) {
            amountField.setError("Amount can't be empty");
            return false;
        }
        Float amount;
        try {
            amount = Float.parseFloat(amountStr);
        } catch (NumberFormatException e) {
            amountField.setError("Amount should be a number");
            return false;
        }
        if(checkAmountValidation) {
            if(amount < 5) {
                amountField.setError("Amount should not be less than 5");
                return false;
            }

            // Float remainder keeps fractions, so 12.5 leaves 2.5 and fails while 15 passes.
            if (!(amount % 5 ==0)) {
                amountField.setError("Amount should be multiple of 5");
                return false;
            }
        }

        String interestStr = interestField.getText().toString();
        if(interestStr.isEmpty()) {
            interestField.setError("Interest rate can't be empty");
            return false;
        }
        Float interest;
        try {
            interest = Float.parseFloat(interestStr);
        } catch (NumberFormatException e) {
            interestField.setError("Interest rate should be a number");
            return false;
        }
        if(interest <=0) {
            interestField.setError("Interest rate should not be less than equal to 0");
            return false;
        }



        String depositStr = depositsField.getText().toString();
        if(depositStr.isEmpty()) {
            depositsField.setError("Installments rate can't be empty");
            return false;
        }

        // A count that does not parse is not caught here; the exception reaches
        // onCalculateClicked's catch, which shows the same toast.
        installments = Integer.parseInt(depositStr);


        if(installments <= 0) {
            depositsField.setError("Installments cann't be zero");
            return false;
        }

        // check if to dates is later than from
        if(!toDate.after(fromDate)) {
            toDateView.setError("To date should be after from date");
            return false;
        }

        // The count of months between the dates caps the deposit count; 60 months allow at most 60
        // deposits.
        totalMonths = DateUtils.monthsBetween(fromDate, toDate);
        if(installments > totalMonths) {
            depositsField.setError("Installments can not be more than number of months");
            return false;
        }

        return true;
    }

    /**
     * Wires the views and listeners and sets the default dates. On a fresh launch with extras, it
     * fills the amount and start date, forces a continued account and builds the result at once,
     * without validateInputs or the dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rdcalculator);
        AdView adView = findViewById(R.id.adViewCustom);
        com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder()
                                 .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(request);
        RelativeLayout parentLayout =  findViewById(R.id.parentLayout);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.greenColor));
        amountField = findViewById(R.id.txtAmount);
        interestField = findViewById(R.id.txtInterestRate);
        depositsField = findViewById(R.id.txtDeposits);
        fromDateView = findViewById(R.id.fromDate);
        toDateView = findViewById(R.id.toDate);
        fromDateButton = findViewById(R.id.btnFromDate);
        toDateButton = findViewById(R.id.btnToDate);
        continuedAccountBox = findViewById(R.id.radioContinuedAccount);



        bindEnterToCalculate(amountField);
        bindEnterToCalculate(interestField);
        bindEnterToCalculate(depositsField);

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
        try {
            initDefaultDates();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        View infoBtn = findViewById(R.id.imgBtnInfo);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logError("Button Clicked");
                Intent intent = new Intent(RDCalculatorActivity.this, InformationActivity.class);
                intent.putExtra("layout", "help_rd_details");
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

        Button calBtn = findViewById(R.id.btnCalculate);
        calBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCalculateClicked();
            }
        });

        continuedAccountBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    updateDurationFields();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Skipped when the activity is recreated from saved state, so the automatic calculation
        // runs only on the first launch.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) return;
            try {
                float amount = extras.getFloat("amount");
                amountField.setText(String.valueOf(amount));

                checkAmountValidation = extras.getBoolean("checkAmountValidation");
                Date startDate = DateUtils.parseDisplayDate(extras.getString("startDate"));
                fromDateView.setText(DateUtils.formatDisplayDate(startDate));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.YEAR, 5);
                toDateView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                loadInterestRate();
                // setChecked does not fire the checkbox's click listener, so updateDurationFields
                // is called explicitly to lock the deposit field and fill it with the month count.
                continuedAccountBox.setChecked(true); // continued account
                updateDurationFields();
                // Set here because onCalculateClicked is bypassed; the deposit field holds the
                // same periodBetween count, so calculateResult treats the account as continued.
                totalMonths = DateUtils.periodBetween(fromDate, toDate);
                calculateResult();
            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
            }
     }

    }

    /**
     * Runs on every return to this screen, including back from the result screen, so an earlier
     * nominee answer or continued flag does not carry into the next calculation.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isContinuedAccount = false;
        this.closureByNominee = false;
        installments = 0;
    }
}
