/*
 * Shows the outcome of one savings-scheme calculation as rows of labels and amounts, with a text
 * summary that can be shared. onCreate first copies every figure from the launching intent's
 * extras into fields. It then branches on the type string, and each branch adds rows to
 * resultLayout through createResultRow or createSuggestionRow while adding the same figures to the
 * summary string. Some branches look up current rates in InterestDatabase to build suggestion
 * rows, whose buttons open another calculator activity with the amount and start date.
 * onBackPressed shares PostOfficeActivity.requestCounter so that an interstitial ad loaded during
 * onCreate is shown on some back presses.
 */
package gardaza.com.pointerestcalculator.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.joda.time.Period;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.android.gms.ads.AdRequest;

import calculator.AdManager;
import calculator.AppLog;
import calculator.DateUtils;
import calculator.ExtendedDate;
import calculator.InterestDatabase;

import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.calculator.MISCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.NSCCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.RDCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.TDCalculatorActivity;

import finance.DepositRow;
import finance.InterestCalculator;

import model.KvpDetail;
import model.RateRecord;
import model.TaxDetailRow;

public class InterestResultActvity extends AppCompatActivity {
    /**
     * Duration parts from the extras, used for the duration labels. For SB, days holds the whole
     * span and years and months are not used.
     */
    int years, months, days;
    /**
     * Principal for most schemes. For RD it is the monthly instalment, which is multiplied by
     * depositCount or fullDeposits.
     */
    float amount;

    private TextView durationView;
    private TextView interestRateView;
    private TextView nomineeView;
    float interestRate = 0;
    /**
     * Maturity value including principal. Interest rows are derived from it, mostly as totalAmount
     * - amount.
     */
    float totalAmount;
    /**
     * RD only: how many instalments count toward "Total deposits made by depositor" and the
     * payable total.
     */
    int depositCount;
    /**
     * Subtracted from the payable amount. MIS and SCSS show it as its own row only inside their
     * early-closure month ranges.
     */
    float discounts;
    /**
     * Months the account was held. It is compared against the 12, 24, 36 and 60 month thresholds
     * that pick discount labels and early-closure notes.
     */
    int totalMonths;
    boolean closureNominee;
    /**
     * Periodic payout. MIS pays it monthly and SCSS pays it quarterly. The MIS suggestion feeds it
     * into RD as the monthly deposit.
     */
    float monthlyInterest;
    boolean isCompleted = false;
    /**
     * RD only: the table of future interest lists the years after this one, up to 10.
     */
    int startYear = 0;
    /**
     * KVP: years actually held, used for the "not matured" duration when the payout falls short of
     * the principal.
     */
    float actualTime = 0.0f;
    String type;
    private LinearLayout resultLayout;
    /**
     * KVP years read from the extras. Its month split is replaced by actualTime before it is
     * shown.
     */
    float paidYears;
    /**
     * RD only: amounts keyed "CONTINUE_n" and "DISCONTINUE_n" for year n. A missing key formats as
     * "null" in the row.
     */
    HashMap futureInterests;
    /**
     * Extra interest added to the totals when it is above zero. Every branch tests pmi > 0 before
     * it shows a PMI row.
     */
    float pmi = 0;
    /**
     * Default rate for the PMI label. When extras are present it is overwritten by getFloat, which
     * returns 0 if the key is absent.
     */
    float pmiInterest = 4;
    /**
     * TD only: the deposit term name, mapped to a year count and also used in the maturity text.
     */
    String subtype;
    /**
     * PMI length in months. The fraction is truncated by the int cast before monthsLabel formats
     * it.
     */
    float pmiDuration = 0;
    /**
     * SSA only. The RD and TD branches declare a local of the same name that hides this field.
     */
    float interestEarned = 0;
    /**
     * RD: instalments subtracted from totalAmount to get the interest, so interest = totalAmount -
     * amount * fullDeposits.
     */
    int fullDeposits = 0;
    float totalDeposits = 0;
    /**
     * RD: switches the duration text to "continued for".
     */
    boolean isContinuedAccount = false;
    /*
    * Used by tax feature
    * */
    ArrayList taxDetails = null;
    /**
     * SSA rows, each cast to DepositRow when shown. The SSA branch reads its size without a null
     * check, so it needs the "ssa_details" extra.
     */
    List ssaDetails = null;
    /**
     * Display-format dates. DateUtils.parseDisplayDate turns them back into Date values for rate
     * lookups and the tax period.
     */
    String startDate;
    String endDate;
    /**
     * Currency symbol used as a prefix or suffix on amounts in tables and suggestion buttons.
     */
    String currencySymbol = "\u20B9";
    /**
     * Keeps the bundle so the KVP branch can read "kvp_details" after the fields are set.
     */
    Bundle extras = null;
    /**
     * SSA: date of birth, used to measure each deposit row's age in months.
     */
    String dob;
    private ScrollView scrollView;
    /**
     * Passed on to the calculator that a suggestion opens. When it is true this screen also
     * finishes, so back does not return here.
     */
    boolean closeOnGoingFurther = false;
    /**
     * MIS bonus. When above zero it adds a row and joins the closing total.
     */
    float bonus = 0;

    /**
     * Builds the heading for the interest row. The float prints through string concatenation, so
     * 7.1f shows as "7.1%".
     */
    String interestRateLabel(float rate) {
        return "Interest @ rate " + rate + "%";
    }

    /**
     * Uses the plural only above one, so 1 gives "1 Year" and 3 gives "3 Years".
     */
    String yearsLabel(int years) {
        return years > 1 ? years + " Years" : years + " Year";
    }

    /**
     * Same singular and plural rule as yearsLabel, so 1 gives "1 Month".
     */
    String monthsLabel(int months) {
        return months > 1 ? months + " Months" : months + " Month";
    }

    /**
     * Joins only the non-zero parts with ", ". For example (2, 0, 15) gives "2 Years, 15 Days",
     * and all zeros give an empty string.
     */
    String durationLabel(int year, int month, int day) {
        String retVal = "";
        if (year > 0) {
            retVal += yearsLabel(year);
        }
        if (month > 0) {
            if (!retVal.isEmpty()) {
                retVal += ", ";
            }
            retVal += monthsLabel(month);
        }
        if (day > 0) {
            if (!retVal.isEmpty()) {
                retVal += ", ";
            }
            retVal += (day) + " Day";
            if (day > 1)
                retVal += "s";
        }
        return retVal;
    }

    /**
     * Builds the whole result screen in one pass. No state is restored from savedInstanceState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_result_actvity);
        // Loads the interstitial early so that onBackPressed can find it ready through isAdLoaded.
        AdManager ads = AdManager.getInstance();
        ads.loadInterstitialAd(this);
        scrollView = findViewById(R.id.scrollView);
        AppLog.logDebug(ads.isAdLoaded() ? "Ad Loaded" : "Ad not Loaded");
        // The banner ad at the bottom gets its own request, separate from the interstitial.
        AdView mAdView = findViewById(R.id.adViewCustom);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        RelativeLayout parentLayout = findViewById(R.id.parentLayout);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.greenColor));
        // Fields are filled from the intent, which Android keeps when it recreates the screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.extras = extras;
            // Bundle getters return 0, false or null for absent keys, so each scheme sends only
            // the keys its branch reads.
            years = extras.getInt("years");
            months = extras.getInt("months");
            days = extras.getInt("days");
            amount = extras.getFloat("amount");
            interestRate = extras.getFloat("interest");
            depositCount = extras.getInt("deposits");
            fullDeposits = extras.getInt("full_deposits");
            totalAmount = extras.getFloat("total_amount");
            discounts = extras.getFloat("discounts");
            closureNominee = extras.getBoolean("closureNominee");
            totalMonths = extras.getInt("total_months");
            type = extras.getString("type");
            monthlyInterest = extras.getFloat("monthlyInterest");
            paidYears = extras.getFloat("paid_years");
            isCompleted = extras.getBoolean("isCompleted");
            subtype = extras.getString("subtype");
            pmi = extras.getFloat("pmi");
            pmiInterest = extras.getFloat("pmi_interest");
            pmiDuration = extras.getFloat("pmi_duration");
            isContinuedAccount = extras.getBoolean("isContinuedAccount");
            startDate = extras.getString("date_from");
            endDate = extras.getString("date_to");
            actualTime = extras.getFloat("actual_time");
            bonus = extras.getFloat("bonus");
            interestEarned = extras.getFloat("interest_earned");
            totalDeposits = extras.getFloat("total_deposits");
            dob = extras.getString("dob");
            closeOnGoingFurther = extras.getBoolean("closeOnGoingFurther");
            AppLog.logInfo(type);
            // The extras block calls equals on type, so the launching intent must always carry
            // "type".
            if (type.equals("RD")) {
                // Only RD sends the future-interest map and its starting year.
                futureInterests = (HashMap) extras.getSerializable("futureInterests");
                startYear = extras.getInt("startYear");
            }
            // The tax table and the SSA rows are optional. They are read only when their keys
            // exist.
            if (extras.containsKey("tax_details")) {
                taxDetails = (ArrayList) extras.getSerializable("tax_details");
            }
            if (extras.containsKey("ssa_details")) {
                ssaDetails = (List) extras.getSerializable("ssa_details");
            }
        }
        TextView heading = findViewById(R.id.topheader);
        // Appends the scheme type to the header text from the layout, for example "-RD".
        heading.setText(heading.getText() + "-" + type);
        durationView = findViewById(R.id.txtDuration);
        interestRateView = findViewById(R.id.txtInterestRate);
        nomineeView = findViewById(R.id.txtNominee);
        resultLayout = findViewById(R.id.resultLayout);
        nomineeView.setVisibility(View.GONE);
        // The default closing-duration text. The RD (continued account), SSA, SB and Custom
        // branches replace it.
        String duration = "Account is closed after " + durationLabel(years, months, days);
        durationView.setText(duration);
        interestRateView.setText("Efffective Interest Rate " + interestRate + "%");
        // The effective-rate view gets its text but stays hidden.
        interestRateView.setVisibility(View.GONE);

        // The summary collects "Label : value" lines separated by blank lines. It becomes the
        // shared text after all the branches below.
        String summary = "PO Interest Calculator \n\n";
        if (type.equals("RD")) {
            nomineeView.setVisibility(View.GONE);
            if (isContinuedAccount) {
                durationView.setText("RD Account is continued for " + durationLabel(years, months, days));
            }
            summary += "Scheme : RD \n\n";
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";

            LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each row is appended in order, so the on-screen order is the order of these calls.
            View customData = createResultRow("Monthly Deposit", String.format("%.02f", amount), false);
            resultLayout.addView(customData);

            summary += "Amount Per Month : Rs " + amount + "\n\n";
            // Total deposits = instalment times depositCount. For example, 1000 × 60 = 60000.
            customData = createResultRow("Total deposits made by depositor", String.format("%.02f", amount * depositCount), false);
            resultLayout.addView(customData);
            summary += "Total Amount Deposit  : Rs. " + depositCount * amount + "\n\n";
            // Local value that stays 0 when the rate is 0, so the payable total falls back to
            // deposits plus PMI.
            float interestEarned = 0;
            if (interestRate > 0) {
                // For example, totalAmount 69700 minus 1000 × 60 full instalments gives an
                // interest of 9700.
                interestEarned = (totalAmount - (amount * fullDeposits));
                summary += interestRateLabel(interestRate) + "\n\n";
                customData = createResultRow(interestRateLabel(interestRate), String.format("%.02f", totalAmount - (amount * fullDeposits)), false);
                resultLayout.addView(customData);
                summary += "Interest  Earned : Rs." + String.format("%.02f", totalAmount - (amount * fullDeposits)) + "\n\n";
            }

            if (pmi > 0) {
                customData = createResultRow("PMI @ rate " + pmiInterest + "% for " + monthsLabel((int) pmiDuration), String.format("%.02f", pmi), false);
                resultLayout.addView(customData);
                summary += "PMI  : Rs. " + String.format("%.02f", pmi) + "\n\n";
            }
            // Payable = deposits + interest + PMI. With the numbers above, 60000 + 9700 + 0 gives
            // 69700.
            customData = createResultRow("Total Amount Payable", String.format("%.02f", amount * depositCount + interestEarned + pmi), false);
            resultLayout.addView(customData);
            summary += "Total Amount Payable : Rs." + String.format("%.02f", amount * depositCount + interestEarned + pmi) + "\n\n";

            if (closureNominee) {
                nomineeView.setText("Amount claimed by legal heir or nominee");
                nomineeView.setVisibility(View.VISIBLE);
                summary += "Amount claimed by legal heir or nominee" + "\n\n";
            } else {
                nomineeView.setVisibility(View.GONE);
            }
            // This note runs after the nominee check and overwrites the nominee view only when the
            // closure was not by a nominee.
            if (totalMonths < 60 && !closureNominee) {
                summary += "Withdrawl before 60 months\n\n";
                nomineeView.setText("Withdrawl before 60 months");
                nomineeView.setVisibility(View.VISIBLE);
            }

            // The table is shown only for a starting year from 4 to 9. For example, startYear 6
            // lists years 7 to 10 with and without continuing.
            if (futureInterests != null && (startYear >= 4 && startYear < 10)) {
                View futureHeader = vi.inflate(R.layout.future_interest_header, null);
                resultLayout.addView(futureHeader);
                for (int i = startYear + 1; i <= 10; i++) {
                    View futureRow = vi.inflate(R.layout.future_interest_content, null);
                    TextView dataCol = futureRow.findViewById(R.id.lblYears);
                    dataCol.setText(String.valueOf(i));
                    dataCol = futureRow.findViewById(R.id.lblWith);
                    dataCol.setText(currencySymbol + " " + String.format("%.02f", futureInterests.get("CONTINUE_" + String.valueOf(i))));
                    dataCol = futureRow.findViewById(R.id.lblWithout);
                    dataCol.setText(currencySymbol + " " + String.format("%.02f", futureInterests.get("DISCONTINUE_" + String.valueOf(i))));
                    resultLayout.addView(futureRow);
                }
            }
        }
        if (type.equals("MIS")) {
            nomineeView.setVisibility(View.GONE);
            String discount = "Discounts";
            boolean hasDiscount = false;
            // Discount label tiers: 12 to 35 months reads 2%, and 36 to 59 months reads 1%.
            // Outside these ranges no discount row is shown. The amount itself always comes from
            // the discounts extra.
            if (totalMonths >= 12 && totalMonths < 36) {
                discount += " at 2%";
                hasDiscount = true;
            } else if (totalMonths >= 36 && totalMonths < 60) {
                discount += " at 1%";
                hasDiscount = true;
            }
            summary += "Scheme : MIS \n\n";
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";
            summary += "Total deposits : Rs." + String.format("%.02f", amount) + "\n\n";
            summary += interestRateLabel(interestRate) + "\n\n";
            summary += "Monthly Interest : Rs." + String.format("%.02f", monthlyInterest) + "\n\n";

            // With PMI, 60 monthly payouts plus PMI. Otherwise one payout per month held, so 550 ×
            // 24 months gives 13200.
            float totalInterest = (pmi > 0) ? (pmi + (monthlyInterest * 60)) : (monthlyInterest * totalMonths);
            LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customData = createResultRow("Total deposits made by depositor", String.format("%.02f", amount), false);
            resultLayout.addView(customData);
            customData = createResultRow("Monthly " + interestRateLabel(interestRate), String.format("%.02f", monthlyInterest), false);
            resultLayout.addView(customData);
            // Inside a discount tier, the closing payable is the principal minus the discount.
            if (hasDiscount) {
                customData = createResultRow(discount, String.format("%.02f", discounts), true);
                resultLayout.addView(customData);
                summary += "Discount : Rs." + String.format("%.02f", discounts) + "\n\n";
                summary += "Total Amount Payable on closing : Rs." + String.format("%.02f", amount - discounts) + "\n\n";
                customData = createResultRow("Total Amount Payable on closing", String.format("%.02f", amount - discounts), false);
                resultLayout.addView(customData);
            }

            if (pmi > 0) {
                customData = createResultRow("PMI @ rate " + pmiInterest + "% for " + monthsLabel((int) pmiDuration), String.format("%.02f", pmi), false);
                resultLayout.addView(customData);
                summary += "PMI  : Rs. " + String.format("%.02f", pmi) + "\n\n";
            }
            if(bonus > 0){
                customData = createResultRow("Bonus ( 5%  )", String.format("%.02f", bonus), false);
                resultLayout.addView(customData);
                summary += "Bonus  : Rs. " + String.format("%.02f", bonus) + "\n\n";
            }
            // A second closing total covers PMI or bonus: principal + PMI + bonus.
            if (pmi > 0 || bonus > 0) {
                customData = createResultRow("Total Amount Payable on closing", String.format("%.02f", amount + pmi + bonus), false);
                resultLayout.addView(customData);
                summary += "Total Amount Payable on closing Rs. " + String.format("%.02f", (amount + pmi + bonus)) + "\n\n";
            }
            // Closing before 60 months shows a note in the nominee view and adds it to the
            // summary.
            if (totalMonths < 60) {
                summary += "MIS closed before 60 months\n\n";
                nomineeView.setText("MIS closed before 60 months");
                nomineeView.setVisibility(View.VISIBLE);
            }
            // The label notes PMI only when totalInterest includes it.
            String interestLabel = pmi > 0 ? "Total Interest Earned including PMI" : "Total Interest Earned ";
            customData = createResultRow(interestLabel, String.format("%.02f", totalInterest), false);
            resultLayout.addView(customData);
            // The RD suggestion starts on the first day of the month after the start date. For
            // example, 15 March moves to 1 April.
            Date dateRef = null;
            try {
                dateRef = DateUtils.parseDisplayDate(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            // dateRef stays null if parsing fails.
            calendar.setTime(dateRef);
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Date calculateDate = calendar.getTime();

            // A fresh database helper is opened to read the rate in force at a date.
            InterestDatabase db = new InterestDatabase(this);
            try {
                /*
                * Suggestions
                * */
                RateRecord record = db.getInterest("RD", calendar.getTime());
                // Both calls give InterestCalculator.futureValue the same monthly payout and the
                // same last two arguments. The first uses the RD rate for calculateDate with 4,
                // and the second uses 4.0f with 1.
                float maturityValue = InterestCalculator.futureValue(monthlyInterest, record.getInterest(), 4, 60, 5);
                float sbGain = InterestCalculator.futureValue(monthlyInterest, 4.0f, 1, 60, 5);

                // Reuses the tax header layout as a section title and hides its second header
                // view.
                View suggestionTitle = vi.inflate(R.layout.tax_header, null);
                View taxheader2 = suggestionTitle.findViewById(R.id.taxheader2);
                if(taxheader2 != null) {
                    taxheader2.setVisibility(View.GONE);
                }
                try {
                    new ExtendedDate(DateUtils.parseDisplayDate(startDate)).clone().addYears(5);
                    TextView dataCol = suggestionTitle.findViewById(R.id.title);
                    dataCol.setTextColor(getResources().getColor(R.color.whiteColor));
                    dataCol.setTypeface(null, Typeface.BOLD);
                    dataCol.setTextSize(23);
                    dataCol.setText("Investment Suggestion ( beta )");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                resultLayout.addView(suggestionTitle);

                View suggestionHeader = vi.inflate(R.layout.tax_header, null);
                View taxheader2Separator = suggestionHeader.findViewById(R.id.taxheader2);
                if(taxheader2Separator != null) {
                    taxheader2Separator.setVisibility(View.GONE);
                }
                try {
                    TextView banner = suggestionHeader.findViewById(R.id.title);
                    banner.setTextColor(getResources().getColor(R.color.mangoRed));
                    banner.setTypeface(null, Typeface.BOLD);
                    // The banner states the RD advantage by default. For example, 38000 against
                    // 36000 reads "RD has 2000.00". When sbGain is larger, the sentence is
                    // replaced with the SB advantage instead.
                    String suggestion = "RD has ";
                    suggestion += String.format("%.02f", maturityValue - sbGain) + currencySymbol;
                    suggestion += " more return than depositing MIS monthly interest in the SB.";
                    if(sbGain > maturityValue){
                        suggestion = "SB has Rs. " + String.format("%.02f", sbGain - maturityValue) + currencySymbol + " more return than depositing MIS monthly interest in the RD.";
                    }
                    banner.setText(suggestion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resultLayout.addView(suggestionHeader);
                // Tapping the amount opens the RD calculator with the monthly payout as its
                // deposit and calculateDate as its start. Amount validation is turned off there.
                customData = createSuggestionRow("If you invested in RD", String.format("%.02f", maturityValue), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InterestResultActvity.this, RDCalculatorActivity.class);
                        intent.putExtra("amount", monthlyInterest);
                        intent.putExtra("checkAmountValidation", false);
                        intent.putExtra("startDate", DateUtils.formatDisplayDate(calculateDate));
                        intent.putExtra("closeOnGoingFurther", closeOnGoingFurther);
                        startActivity(intent);
                        if(closeOnGoingFurther){
                            finish();
                        }
                    }
                });
                resultLayout.addView(customData);
                customData = createResultRow("If invested in SB A/c  ", String.format("%.02f", sbGain) + currencySymbol, false);
                resultLayout.addView(customData);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (type.equals("SCSS")) {
            summary += "Scheme : SCSS \n\n";
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";
            boolean hasDiscount = false;
            String discount = "Discounts";
            // SCSS discount tiers: 12 to 23 months reads 1.5%, and 24 to 35 months reads 1%. Other
            // durations show no discount row.
            if (totalMonths >= 12 && totalMonths < 24) {
                discount += " at 1.5%";
                hasDiscount = true;
            } else if (totalMonths >= 24 && totalMonths < 36) {
                discount += " at 1%";
                hasDiscount = true;
            }
            nomineeView.setVisibility(View.GONE);
            summary += "Total deposits : Rs." + String.format("%.02f", amount) + "\n\n";
            summary += interestRateLabel(interestRate) + "\n\n";
            summary += "Quaterly Interest Paid: Rs." + String.format("%.02f", monthlyInterest) + "\n\n";

            View customData = createResultRow("Total deposits made by depositor", String.format("%.02f", amount), false);
            resultLayout.addView(customData);
            customData = createResultRow(interestRateLabel(interestRate) + " paid quaterly", String.format("%.02f", monthlyInterest), false);
            resultLayout.addView(customData);

            if (hasDiscount) {
                summary += "Discount : Rs." + String.format("%.02f", discounts) + "\n\n";
                customData = createResultRow(discount, String.format("%.02f", discounts), true);
                resultLayout.addView(customData);
                summary += "Total Amount Payable : Rs." + String.format("%.02f", amount - discounts) + "\n\n";
                customData = createResultRow("Total Amount Payable", String.format("%.02f", amount - discounts), false);
                resultLayout.addView(customData);
            }
            // The closing total here is principal plus PMI. The discount is not subtracted.
            if (pmi > 0) {
                customData = createResultRow("PMI @ rate " + pmiInterest + "% for " + monthsLabel((int) pmiDuration), String.format("%.02f", pmi), false);
                resultLayout.addView(customData);
                summary += "PMI  : Rs. " + String.format("%.02f", pmi) + "\n\n";
                summary += "Total Amount Payable on closing Rs. " + String.format("%.02f", (amount + pmi)) + "\n\n";
                customData = createResultRow("Total Amount Payable on closing", String.format("%.02f", (amount + pmi)), false);
                resultLayout.addView(customData);
            }
            // monthlyInterest holds the quarterly payout here. Four quarters times five years is
            // 20 payouts, fewer when closed early. Example: 7500 per quarter gives 150000.
            float totalInterest = monthlyInterest * Math.min(totalMonths / 3, 4 * 5);
            String interestLabel = "Total Interest Earned ";
            // PMI is added to the interest total, and the label says so.
            if (pmi > 0) {
                totalInterest += pmi;
                interestLabel += "including PMI";
            }

            customData = createResultRow(interestLabel, String.format("%.02f", totalInterest), false);
            resultLayout.addView(customData);
        }

        if (type.equals("KVP")) {
            nomineeView.setVisibility(View.GONE);
            summary += "Scheme : KVP \n\n";
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";
            View customData = createResultRow("Total deposits made by depositor", String.format("%.02f", amount), false);
            resultLayout.addView(customData);
            // KVP interest is the maturity value minus the principal.
            customData = createResultRow(interestRateLabel(interestRate), String.format("%.02f", totalAmount - amount), false);
            resultLayout.addView(customData);
            summary += "Total deposits : Rs." + String.format("%.02f", amount) + "\n\n";
            summary += interestRateLabel(interestRate) + "\n\n";
            summary += "Interest Earned : Rs." + String.format("%.02f", totalAmount - amount) + "\n\n";
            if (pmi > 0) {
                customData = createResultRow("PMI @ rate " + pmiInterest + "% for " + monthsLabel((int) pmiDuration), String.format("%.02f", pmi), false);
                resultLayout.addView(customData);
                summary += "PMI  : Rs. " + String.format("%.02f", pmi) + "\n\n";
            }
            // Payable = maturity value - discounts + PMI.
            summary += "Total Amount Payable : Rs." + String.format("%.02f", totalAmount - discounts + pmi) + "\n\n";
            customData = createResultRow("Total Amount Payable", String.format("%.02f", totalAmount - discounts + pmi), false);
            resultLayout.addView(customData);

            int totalKVPMonths = Math.round(paidYears * 12);
            int numberYears = totalKVPMonths / 12;
            int numberMonths = totalKVPMonths % 12;
            // Matured (doubled) when interest plus PMI, rounded, equals the principal. For
            // example, 10000 principal and 20000 total with no PMI give 10000 == 10000.
            if (amount == Math.round((totalAmount - amount + pmi))) {
                nomineeView.setVisibility(View.VISIBLE);
                String matured = "KVP will matured ( doubled ) in around " + durationLabel(years, months, days);
                nomineeView.setText(matured);
                summary += matured + "\n\n";
            } else if ((totalAmount - amount + pmi) > amount) {
                nomineeView.setVisibility(View.VISIBLE);
                String matured = "KVP has been matured, you will get PMI for extra months";
                nomineeView.setText(matured);
                summary += matured + "\n\n";
            } else if (amount > (totalAmount - amount + pmi)) {
                nomineeView.setVisibility(View.VISIBLE);
                // The held time is rounded to whole months. For example, actualTime 4.5 gives 54
                // months, which reads "4 Years, 6 Months".
                totalKVPMonths = Math.round(actualTime * 12);
                numberYears = totalKVPMonths / 12;
                numberMonths = totalKVPMonths % 12;
                String notMatured = "KVP is not matured, you will get amount calculated for " + durationLabel(numberYears, numberMonths, 0);
                nomineeView.setText(notMatured);
                summary += notMatured + "\n\n";
            }

            // Optional table of KVP amounts by duration. Its columns reuse the future-interest
            // layout with new headings.
            if (extras.containsKey("kvp_details")) {
                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View viewHeader = vi.inflate(R.layout.future_interest_header, null);
                TextView title = viewHeader.findViewById(R.id.title);
                TextView header1 = viewHeader.findViewById(R.id.header1);
                TextView header2 = viewHeader.findViewById(R.id.header2);
                TextView header3 = viewHeader.findViewById(R.id.header3);
                title.setText("KVP Interest Details");
                header1.setText("Duration");
                header2.setText("Total Amount");
                header3.setText("Interest");
                resultLayout.addView(viewHeader);
                ArrayList<KvpDetail> kvpDetails = (ArrayList) extras.getSerializable("kvp_details");
                for (KvpDetail kvpDetail : kvpDetails) {
                    View kvpData = vi.inflate(R.layout.future_interest_content, null);
                    TextView dataCol = kvpData.findViewById(R.id.lblYears);
                    // Each duration is a fraction of a year, shown as whole years and months by
                    // formatYearsMonths.
                    dataCol.setText(formatYearsMonths(kvpDetail.getDuration()));
                    dataCol = kvpData.findViewById(R.id.lblWith);
                    dataCol.setText(String.format("%.02f", kvpDetail.getTotalAmount()) + " " + currencySymbol);
                    dataCol = kvpData.findViewById(R.id.lblWithout);
                    dataCol.setText(String.format("%.02f", kvpDetail.getInterest()) + " " + currencySymbol);
                    resultLayout.addView(kvpData);
                }
            }
        }

        if (type.equals("NSC")) {
            nomineeView.setVisibility(View.GONE);
            summary += "Scheme : NSC \n\n";
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";
            View customData = createResultRow("Total deposits made by depositor", String.format("%.02f", amount), false);
            resultLayout.addView(customData);
            summary += "Total deposits : Rs." + String.format("%.02f", amount) + "\n\n";
            customData = createResultRow(interestRateLabel(interestRate), String.format("%.02f", totalAmount - amount), false);
            resultLayout.addView(customData);
            summary += interestRateLabel(interestRate) + "\n\n";
            summary += "Interest Earned : Rs." + String.format("%.02f", totalAmount - amount) + "\n\n";
            if (pmi > 0) {
                customData = createResultRow("PMI @ rate " + pmiInterest + "% for " + monthsLabel((int) pmiDuration), String.format("%.02f", pmi), false);
                resultLayout.addView(customData);
                summary += "PMI : Rs." + String.format("%.02f", pmi) + "\n\n";
            }
            customData = createResultRow("Total Amount Payable", String.format("%.02f", (totalAmount - discounts) + pmi), false);
            resultLayout.addView(customData);
            summary += "Total Amount Payable : Rs." + String.format("%.02f", (totalAmount - discounts) + pmi) + "\n\n";
            // Early withdrawal is noted only when the closure was not by a nominee.
            if (totalMonths < 60 && !closureNominee) {
                nomineeView.setText("Withdrawl before 60 months");
                summary += "Withdrawl before 60 months\n\n";
                nomineeView.setVisibility(View.VISIBLE);
            }
            LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Section title for the suggestions, built the same way as in the MIS branch.
            View suggestionTitle = vi.inflate(R.layout.tax_header, null);
            View taxHeader = suggestionTitle.findViewById(R.id.taxheader2);
            if(taxHeader != null) {
                taxHeader.setVisibility(View.GONE);
            }
            try {
                TextView banner = suggestionTitle.findViewById(R.id.title);
                banner.setTextColor(getResources().getColor(R.color.whiteColor));
                banner.setTypeface(null, Typeface.BOLD);
                banner.setTextSize(23);
                banner.setText("Investment Suggestion ( beta )");
            } catch (Exception e) {
                e.printStackTrace();
            }
            resultLayout.addView(suggestionTitle);

            Date dateRef = null;
            try {
                dateRef = DateUtils.parseDisplayDate(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            // NSC suggestions use the start date as it is, unlike MIS, which moves it to the next
            // month.
            calendar.setTime(dateRef);

            InterestDatabase db = new InterestDatabase(this);
            try {
                // Looks up the 5-year TD rate in force on the start date.
                RateRecord record = db.getInterest("5TD", calendar.getTime());
                float gainsFromFive = 0;
                // Each pass computes the same one-year return from the unchanged amount and rate.
                // The result is the principal plus five equal returns. For example, a 740 return
                // gives 10000 + 3700 = 13700.
                for (int i = 1; i <= 5; i++) {
                    float tdReturn = InterestCalculator.compoundAmount(amount, record.getInterest(), 1.0f, 4) - amount;
                    gainsFromFive += tdReturn;
                }
                gainsFromFive += amount;
                record = db.getInterest("MIS", calendar.getTime());
                // MIS value after 5 years = principal + 60 monthly payouts at the MIS rate in
                // force on the start date.
                float misAfter5Years = amount + (InterestCalculator.monthlyPayout(amount, record.getInterest()) * 60);
                customData = createSuggestionRow("If you invested in 5TD", String.format("%.02f", gainsFromFive), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InterestResultActvity.this, TDCalculatorActivity.class);
                        intent.putExtra("amount", amount);
                        intent.putExtra("checkAmountValidation", false);
                        intent.putExtra("startDate", DateUtils.formatDisplayDate(calendar.getTime()));
                        intent.putExtra("closeOnGoingFurther", closeOnGoingFurther);
                        intent.putExtra("td", "5TD");
                        startActivity(intent);
                        if (closeOnGoingFurther) {
                            finish();
                        }
                    }
                });
                resultLayout.addView(customData);
                // The MIS suggestion is offered only up to 900000.
                if (amount <= 900000) {
                    customData = createSuggestionRow("If you invested in MIS", String.format("%.02f", misAfter5Years), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Above 450000 the user must confirm a joint account. "No" only shows
                            // a message, and "Yes" opens the MIS calculator.
                            if (amount > 450000) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(InterestResultActvity.this);
                                builder.setMessage("Is this MIS account is Joint account?")
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DateUtils.showMessage(InterestResultActvity.this, "Only MIS joint accounts can be more than Rs. 450000");
                                            }
                                        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(InterestResultActvity.this, MISCalculatorActivity.class);
                                                intent.putExtra("amount", amount);
                                                intent.putExtra("checkAmountValidation", false);
                                                intent.putExtra("startDate", DateUtils.formatDisplayDate(calendar.getTime()));
                                                intent.putExtra("closeOnGoingFurther", closeOnGoingFurther);
                                                startActivity(intent);
                                                if (closeOnGoingFurther) {
                                                    finish();
                                                }
                                            }
                                        });
                                builder.create().show();
                            } else {
                                Intent intent = new Intent(InterestResultActvity.this, MISCalculatorActivity.class);
                                intent.putExtra("amount", amount);
                                intent.putExtra("checkAmountValidation", false);
                                intent.putExtra("startDate", DateUtils.formatDisplayDate(calendar.getTime()));
                                intent.putExtra("closeOnGoingFurther", closeOnGoingFurther);
                                startActivity(intent);
                                if (closeOnGoingFurther) {
                                    finish();
                                }
                            }
                        }
                    });
                    resultLayout.addView(customData);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (type.equals("SSA")) {
            nomineeView.setVisibility(View.GONE);
            summary += "Sukanya Samriddhi Yojna \n\n";
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";
            Date dobDate = null;
            try {
                // If dob does not parse, dobDate stays null and is still passed to periodBetween
                // for each row.
                dobDate = DateUtils.parseDisplayDate(dob);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String durTxt = "SSY will mature after " + durationLabel(years, months, days);
            durationView.setText(durTxt);
            View customData = createResultRow("Total deposits made by depositor", String.format("%.02f", totalDeposits), false);
            resultLayout.addView(customData);
            customData = createResultRow("Total interest earned", String.format("%.02f", interestEarned), false);
            resultLayout.addView(customData);
            customData = createResultRow("Total Amount Payable", String.format("%.02f", totalAmount), false);
            resultLayout.addView(customData);
            summary += "Total deposits : Rs." + String.format("%.02f", totalDeposits) + "\n\n";
            summary += "Interest Earned : Rs." + String.format("%.02f", interestEarned) + "\n\n";
            summary += "Total Amount Payable : Rs." + String.format("%.02f", totalAmount) + "\n\n";
            // The SSA column header is added once, and only when there are rows.
            if (ssaDetails.size() > 0) {
                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout ssaDetailsLayout = (LinearLayout) vi.inflate(R.layout.ssa_header, null);
                resultLayout.addView(ssaDetailsLayout);
            }
            float savings = 0;
            for (final Object detail : ssaDetails) {
                DepositRow depositRow = (DepositRow) detail;
                // Age in months at each deposit date decides whether the row allows a withdrawal.
                int ageMonths = DateUtils.periodBetween(dobDate, depositRow.getDate());
                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout ssaDetailsLayout = (LinearLayout) vi.inflate(R.layout.ssa_details, null);
                // Rows at or beyond 216 months of age say "Yes". Younger rows say "No".
                boolean canWithDraw = ageMonths >= 216;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 20;
                params.leftMargin = 10;
                params.rightMargin = 10;
                ssaDetailsLayout.setLayoutParams(params);
                TextView financialYear = ssaDetailsLayout.findViewById(R.id.finacialYear);
                TextView amountView = ssaDetailsLayout.findViewById(R.id.valAmount);
                TextView currentYearInterest = ssaDetailsLayout.findViewById(R.id.valCurrentYearInterest);
                TextView totalInterestTillDate = ssaDetailsLayout.findViewById(R.id.valTotalInterestTillToday);
                TextView closingBalance = ssaDetailsLayout.findViewById(R.id.valClosingBalance);
                TextView withDraw = ssaDetailsLayout.findViewById(R.id.valCanWithdraw);
                TextView rateView = ssaDetailsLayout.findViewById(R.id.valInterestRate);

                financialYear.setText("Financial Year : " + depositRow.getFinancialYear());
                amountView.setText(currencySymbol + String.format(" %.02f", depositRow.getAmount()));
                currentYearInterest.setText(currencySymbol + String.format(" %.02f", depositRow.getCurrentYearInterest()));
                totalInterestTillDate.setText(currencySymbol + String.format(" %.02f", depositRow.getTotalInterestTillToday()));
                closingBalance.setText(currencySymbol + String.format(" %.02f", depositRow.getClosingBalance()));
                rateView.setText(depositRow.getInterestRate());

                String canWithDrawTxt = "No";
                if (canWithDraw) {
                    // The default withdrawal shown is half of the previous row's closing balance,
                    // or 0 on the first row. For example, 200000 before gives "Yes ( 100000.00 )".
                    canWithDrawTxt = "Yes ( " + String.format(" %.02f", (savings / 2)) + " )";
                    // A row that allows a withdrawal on its own shows its full closing balance
                    // instead.
                    if (depositRow.canWithdraw()) {
                        canWithDrawTxt = "Yes ( " + String.format(" %.02f", depositRow.getClosingBalance()) + " )";
                    }
                }
                withDraw.setText(canWithDrawTxt);
                // Updated after the text is set, so the next row halves this row's balance.
                savings = depositRow.getClosingBalance();
                resultLayout.addView(ssaDetailsLayout);
            }
        }
        if (type.equals("SB")) {
            nomineeView.setVisibility(View.GONE);
            summary += "Saving Account Interest \n\n";
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";
            // For SB, days is the whole span in days; Period.days keeps it whole, so the label
            // reads in days.
            Period period = Period.days(days);
            durationView.setText("Interest details after " + durationLabel(period.getYears(), period.getMonths(), period.getDays()));
            View customData = createResultRow("Total deposits made by depositor", String.format("%.02f", amount), false);
            resultLayout.addView(customData);
            // SB and Custom show the same three rows: deposit, interest (total minus deposit) and
            // payable (total minus discounts).
            customData = createResultRow(interestRateLabel(interestRate), String.format("%.02f", totalAmount - amount), false);
            resultLayout.addView(customData);
            summary += interestRateLabel(interestRate) + "\n\n";
            customData = createResultRow("Total Amount Payable", String.format("%.02f", totalAmount - discounts), false);
            resultLayout.addView(customData);
            summary += "Total deposits : Rs." + String.format("%.02f", amount) + "\n\n";
            summary += "Interest Earned : Rs." + String.format("%.02f", totalAmount - amount) + "\n\n";
            summary += "Total Amount Payable : Rs." + String.format("%.02f", totalAmount - discounts) + "\n\n";
        }
        if (type.equals("Custom")) {
            nomineeView.setVisibility(View.GONE);
            summary += "Custom Compound Interest \n\n";
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";
            String durTxt = "Interest details after " + durationLabel(years, months, days);
            durationView.setText(durTxt);
            View customData = createResultRow("Total deposits made by depositor", String.format("%.02f", amount), false);
            resultLayout.addView(customData);
            customData = createResultRow(interestRateLabel(interestRate), String.format("%.02f", totalAmount - amount), false);
            resultLayout.addView(customData);
            summary += interestRateLabel(interestRate) + "\n\n";
            customData = createResultRow("Total Amount Payable", String.format("%.02f", (totalAmount - discounts)), false);
            resultLayout.addView(customData);
            summary += "Total deposits : Rs." + String.format("%.02f", amount) + "\n\n";
            summary += "Interest Earned : Rs." + String.format("%.02f", totalAmount - amount) + "\n\n";
            summary += "Total Amount Payable : Rs." + String.format("%.02f", (totalAmount - discounts)) + "\n\n";
        }

        if (type.equals("TD")) {
            nomineeView.setVisibility(View.GONE);
            summary += "Scheme : " + subtype + " \n\n";
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";
            // Maps the term name to years. An unknown subtype keeps 1.
            int numYears = 1;
            if (subtype.equals("1TD")) {
                numYears = 1;
            } else if (subtype.equals("2TD")) {
                numYears = 2;
            } else if (subtype.equals("3TD")) {
                numYears = 3;
            } else if (subtype.equals("5TD")) {
                numYears = 5;
            }
            // Closed early, the interest covers only the whole years held.
            if (!isCompleted) numYears = Math.max(1, years);
            View customData = createResultRow("Total deposits made by depositor", String.format("%.02f", amount), false);
            resultLayout.addView(customData);
            float interestEarned = (totalAmount - amount);
            // Yearly interest spreads the total over at most 5 years. For example, a matured 5TD
            // with 4000 interest gives 800 per year.
            float yearlyInterest = interestEarned / Math.min(5, numYears);
            // Starts from the full maturity amount, so the "Total" row is principal plus interest,
            // plus PMI when present.
            float totalPayable = totalAmount;
            if (pmi > 0) {
                totalPayable += pmi;
            }
            customData = createResultRow(interestRateLabel(interestRate) + " paid yearly", String.format("%.02f", yearlyInterest), false);
            resultLayout.addView(customData);
            // The total-interest row is added only when it differs from the yearly figure, which
            // means more than one year or a zero total.
            if (interestEarned != yearlyInterest) {
                customData = createResultRow("Total " + interestRateLabel(interestRate), String.format("%.02f", interestEarned), false);
                resultLayout.addView(customData);
            }
            summary += "Total deposits : Rs." + String.format("%.02f", amount) + "\n\n";
            summary += interestRateLabel(interestRate) + "\n\n";
            summary += "Interest Earned : Rs." + String.format("%.02f", totalAmount - amount) + "\n\n";
            if (pmi > 0) {
                customData = createResultRow("PMI @ rate " + pmiInterest + "% for " + monthsLabel((int) pmiDuration), String.format("%.02f", pmi), false);
                resultLayout.addView(customData);
                summary += "PMI  : Rs. " + String.format("%.02f", pmi) + "\n\n";
            }
            String totalLabel = "Total ";
            if (pmi > 0) {
                totalLabel += "including PMI";
            }
            customData = createResultRow(totalLabel, String.format("%.02f", totalPayable), false);
            resultLayout.addView(customData);
            // These notes run in order, so the maturity text below replaces the early-withdrawal
            // text.
            if (totalMonths < 60 && !closureNominee) {
                nomineeView.setText("Withdrawl before 60 months");
                nomineeView.setVisibility(View.VISIBLE);
            }
            if (isCompleted) {
                nomineeView.setText(subtype + " has been matured");
                nomineeView.setVisibility(View.VISIBLE);
            } else {
                // Sets the text without changing visibility. It is seen only if the
                // early-withdrawal check above already made the view visible.
                nomineeView.setText(subtype + " is not matured");
            }
            // Only 5TD gets suggestions, comparing NSC and MIS for the same amount from the same
            // start date.
            if (subtype.equals("5TD")) {
                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View suggestionTitle = vi.inflate(R.layout.tax_header, null);
                View taxheader2 = suggestionTitle.findViewById(R.id.taxheader2);
                if(taxheader2 != null) {
                    taxheader2.setVisibility(View.GONE);
                }
                try {
                    TextView banner = suggestionTitle.findViewById(R.id.title);
                    banner.setTextColor(getResources().getColor(R.color.whiteColor));
                    banner.setTypeface(null, Typeface.BOLD);
                    banner.setTextSize(23);
                    banner.setText("Investment Suggestion ( beta )");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resultLayout.addView(suggestionTitle);
                Date dateRef = null;
                try {
                    dateRef = DateUtils.parseDisplayDate(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateRef);

                InterestDatabase db = new InterestDatabase(this);
                try {
                    RateRecord record = db.getInterest("NSC", calendar.getTime());
                    // NSC value over 5 with the rate and compounding frequency taken from its rate
                    // record.
                    float maturityValue = InterestCalculator.compoundAmount(amount, record.getInterest(), 5, record.getFrequency());
                    record = db.getInterest("MIS", calendar.getTime());
                    float misAfter5Years = amount + (InterestCalculator.monthlyPayout(amount, record.getInterest()) * 60);
                    customData = createSuggestionRow("If you invested in NSC", String.format("%.02f", maturityValue), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(InterestResultActvity.this, NSCCalculatorActivity.class);
                            intent.putExtra("amount", amount);
                            intent.putExtra("checkAmountValidation", false);
                            intent.putExtra("startDate", DateUtils.formatDisplayDate(calendar.getTime()));
                            intent.putExtra("closeOnGoingFurther", closeOnGoingFurther);
                            startActivity(intent);
                            if (closeOnGoingFurther) {
                                finish();
                            }
                        }
                    });
                    resultLayout.addView(customData);
                    // Same MIS limits as in the NSC branch: offered up to 900000, with a
                    // joint-account check above 450000.
                    if (amount <= 900000) {
                        customData = createSuggestionRow("If you invested in MIS", String.format("%.02f", misAfter5Years), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (amount > 450000) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(InterestResultActvity.this);
                                    builder.setMessage("Is this MIS account is Joint account?")
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    DateUtils.showMessage(InterestResultActvity.this, "Only MIS joint accounts can be more than Rs. 450000");
                                                }
                                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(InterestResultActvity.this, MISCalculatorActivity.class);
                                                    intent.putExtra("amount", amount);
                                                    intent.putExtra("checkAmountValidation", false);
                                                    intent.putExtra("startDate", DateUtils.formatDisplayDate(calendar.getTime()));
                                                    intent.putExtra("closeOnGoingFurther", closeOnGoingFurther);
                                                    startActivity(intent);
                                                    if (closeOnGoingFurther) {
                                                        finish();
                                                    }
                                                }
                                            });
                                    builder.create().show();
                                } else {
                                    Intent intent = new Intent(InterestResultActvity.this, MISCalculatorActivity.class);
                                    intent.putExtra("amount", amount);
                                    intent.putExtra("checkAmountValidation", false);
                                    intent.putExtra("startDate", DateUtils.formatDisplayDate(calendar.getTime()));
                                    intent.putExtra("closeOnGoingFurther", closeOnGoingFurther);
                                    startActivity(intent);
                                    if (closeOnGoingFurther) {
                                        finish();
                                    }
                                }
                            }
                        });
                        resultLayout.addView(customData);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        if (type.equals("PPF")) {
            summary += "Scheme : PPF \n\n";
            nomineeView.setVisibility(View.GONE);
            summary += "Start Date : " + startDate + "\n\n";
            summary += "End Date : " + endDate + "\n\n";
            View customData = createResultRow("Total deposits made by depositor", String.format("%.02f", amount), false);
            resultLayout.addView(customData);
            customData = createResultRow(interestRateLabel(interestRate), String.format("%.02f", totalAmount - amount), false);
            resultLayout.addView(customData);
            summary += "Total deposits : Rs." + String.format("%.02f", amount) + "\n\n";
            summary += interestRateLabel(interestRate) + "\n\n";
            summary += "Interest Earned : Rs." + String.format("%.02f", totalAmount - amount) + "\n\n";
            summary += "Total Amount Payable : Rs." + String.format("%.02f", (totalAmount - discounts)) + "\n\n";
            // The PPF balance row adds PMI and subtracts discounts from the maturity value.
            customData = createResultRow("Total Amount in your PPF Account", String.format("%.02f", totalAmount + pmi - discounts), false);
            resultLayout.addView(customData);
        }
        // Adds a closing download line to the summary.
        summary += "\nDownload the app for more calculation from below link: \n";
        summary += "https://play.google.com/store/apps/details?id=example.app.calculator";
        // Copied into a final local so the click listener can capture it. The summary is complete
        // at this point.
        final String shareText = summary;
        FloatingActionButton shareBtn = findViewById(R.id.btnShare);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open share dialog;
                Intent sendIntent = new Intent();
                // Opens the system chooser to send the summary as plain text.
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Using..."));
            }
        });

        // Tax table, shown whenever "tax_details" was sent, whatever the scheme.
        if (taxDetails != null) {
            LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View taxView = vi.inflate(R.layout.tax_header, null);
            try {
                ExtendedDate fromDate = new ExtendedDate(DateUtils.parseDisplayDate(startDate));
                // The title covers the start date to five years later.
                ExtendedDate toDate = fromDate.clone().addYears(5);
                TextView dataCol = taxView.findViewById(R.id.title);
                dataCol.setText("Taxable Interest excluding PMI ( " + DateUtils.formatExtendedDate(fromDate) + " to " + DateUtils.formatExtendedDate(toDate) + " )");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            resultLayout.addView(taxView);
            float total = 0;
            for (Object detail : taxDetails) {
                TaxDetailRow row = (TaxDetailRow) detail;
                // Rows with zero tax are skipped, so they add nothing to the total.
                if (row.getTaxAmount() == 0) {
                    continue;
                }
                View tax_data = vi.inflate(R.layout.tax_contents, null);
                TextView dataCol = tax_data.findViewById(R.id.lblYears);
                dataCol.setText(row.getYear());
                dataCol = tax_data.findViewById(R.id.lblWithout);
                dataCol.setText(String.format("%.02f", row.getTaxAmount()) + " " + currencySymbol);
                total += row.getTaxAmount();
                resultLayout.addView(tax_data);
            }

            // The yellow total row appears only when some row had a tax amount.
            if (total > 0) {
                LinearLayout tax_data = (LinearLayout) vi.inflate(R.layout.tax_contents, null);
                TextView dataCol1 = tax_data.findViewById(R.id.lblYears);
                dataCol1.setText("Total");
                dataCol1.setTextColor(getResources().getColor(R.color.yellowColor));
                TextView dataCol2 = tax_data.findViewById(R.id.lblWithout);
                dataCol2.setText(String.format("%.02f", total) + " " + currencySymbol);
                dataCol2.setTextColor(getResources().getColor(R.color.yellowColor));
                resultLayout.addView(tax_data);
            }
        }

        // Asks the containers to redraw and measure again after the rows were added in code.
        LinearLayout myLayout = findViewById(R.id.contents);
        myLayout.invalidate();
        myLayout.requestLayout();

        resultLayout.invalidate();
        resultLayout.requestLayout();

        scrollView.invalidate();
        scrollView.requestLayout();
    }

    /**
     * Counts back presses in PostOfficeActivity.requestCounter, which is shared across screens.
     * When the count is a multiple of 3 and the ad is loaded, it shows the ad, counts the press
     * and finishes. An ad that is not ready leaves the count unchanged, so the next press checks
     * again. For example, counts 0, 1, 2, 3 give ad, back, back, ad. When getInstance returns
     * null, the method returns without leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (PostOfficeActivity.requestCounter % 3 == 0) {
            AdManager ads = AdManager.getInstance();
            if (ads == null) {
                return;
            }
            if (ads.isAdLoaded()) {
                PostOfficeActivity.requestCounter++;
                ads.showInterstitialAd(InterestResultActvity.this);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            PostOfficeActivity.requestCounter++;
            super.onBackPressed();
        }
    }

    /**
     * Inflates one label and value row. The value is always shown in mangoRed bold. isCustomized
     * adds the same style to the label, which marks discount rows.
     */
    View createResultRow(String label, String data, boolean isCustomized) {
        LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customData = vi.inflate(R.layout.result_text, null);
        TextView textView = customData.findViewById(R.id.lblTitle);
        textView.setText(label);
        TextView viewVal = customData.findViewById(R.id.txtValue);
        viewVal.setText(data);
        if (isCustomized) {
            textView.setTextColor(getResources().getColor(R.color.mangoRed));
            textView.setTypeface(null, Typeface.BOLD);
            viewVal.setTextColor(getResources().getColor(R.color.mangoRed));
            viewVal.setTypeface(null, Typeface.BOLD);
        }
        viewVal.setTextColor(getResources().getColor(R.color.mangoRed));
        viewVal.setTypeface(null, Typeface.BOLD);
        return customData;
    }

    /**
     * Inflates a suggestion row whose amount is a button. The listener given decides which
     * calculator it opens.
     */
    View createSuggestionRow(String label, String data, View.OnClickListener listener) {
        LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customData = vi.inflate(R.layout.suggestion_result_layout, null);
        TextView textView = customData.findViewById(R.id.header);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(label);
        Button amountButton = customData.findViewById(R.id.amount);
        amountButton.setTypeface(null, Typeface.BOLD);
        amountButton.setText(data + " " + currencySymbol);
        amountButton.setOnClickListener(listener);
        return customData;
    }

    /**
     * Rounds to whole months and then splits them. For example, 8.6 years gives 103 months, which
     * reads "8Y 7M".
     */
    public String formatYearsMonths(float totalyears) {
        int totalMonthsTmp = Math.round(totalyears * 12);
        int numberYears = totalMonthsTmp / 12;
        int numberMonths = totalMonthsTmp % 12;
        String retVal = numberYears + "Y " + numberMonths + "M";
        return retVal;
    }
}
