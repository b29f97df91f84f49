/*
 * Robolectric tests that drive the NSC, KVP, SB, SSA and custom calculators through their own
 * screens to the result screen they start. Before each test the app is started as from the
 * launcher. Each test then opens a calculator directly and fills it through date pickers, text
 * fields and spinners, then presses Calculate. The helpers idle the main looper after every
 * action, so listeners and posted work have run before anything is read. The result screen is read
 * by walking the view tree under R.id.contents. rows gathers texts from each row group, and row
 * and value find a single row by its label. num turns the shown text into a float by dropping
 * every character except digits and dots.
 */
package gardaza.com.pointerestcalculator.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gardaza.com.pointerestcalculator.AppStart;
import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.InterestResultActvity;
import gardaza.com.pointerestcalculator.activities.PostOfficeActivity;
import gardaza.com.pointerestcalculator.activities.calculator.CustomCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.KVPCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.MISCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.NSCCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.SBAccountActivity;
import gardaza.com.pointerestcalculator.activities.calculator.SSACalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.TDCalculatorActivity;

/** NSC, KVP, SB, SSA and the custom calculator, each driven from its screen to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CertificateCalculatorsTest {

    @Before
    public void launch() throws InterruptedException {
        // Runs before every test so each one starts from a freshly launched app.
        start();
    }

    /** Starts the app as Android does: the splash seeds the rate tables, then opens the home screen. */
    static void start() throws InterruptedException {
        Intent home = AppStart.launch();
        assertEquals(PostOfficeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void nscJob() {
        NSCCalculatorActivity nsc = open(NSCCalculatorActivity.class);
        // pickDate takes a 1-based month; choosing the from-date fills the to-date and the rate
        // from the scheme's rules.
        pickDate(nsc, R.id.btnFromDate, 2020, 4, 1);
        assertEquals("01-Apr-2025", text(nsc, R.id.toDate)); // 5-year tenure
        assertEquals("6.8", text(nsc, R.id.txtInterestRate)); // compounded yearly from 1-Apr-2020
        type(nsc, R.id.txtAmount, "10000");
        Activity result = calculate(nsc);
        // 10000 * 1.068^5 = 13894.93, interest 3894.93
        assertEquals("Account is closed after 5 Years", text(result, R.id.txtDuration));
        assertEquals(10000, value(result, "Total deposits made by depositor"), 0.01);
        assertEquals(3894.93, value(result, "Interest @ rate 6.8%"), 0.02);
        assertEquals(13894.93, value(result, "Total Amount Payable"), 0.02);
        // Each financial year from April holds one year's growth: 680 * 1.068^k, then the total
        float[] tax = {680f, 726.24f, 775.62f, 828.37f, 884.70f, 3894.93f};
        List<String[]> taxRows = rows(result, R.id.lblYears, R.id.lblWithout);
        // Five financial-year rows for an issue on 1-Apr plus the closing "Total" row.
        assertEquals(6, taxRows.size());
        for (int k = 0; k < 6; k++) {
            // Rows are labelled "2020-2021" and so on; the sixth is "Total".
            assertEquals(k < 5 ? (2020 + k) + "-" + (2021 + k) : "Total", taxRows.get(k)[0]);
            assertEquals(tax[k], num(taxRows.get(k)[1]), 0.02);
        }
        // 5TD: 10000 + 5 * 10000 * ((1 + 6.7/400)^4 - 1) = 13435.11; MIS: 10000 + 60 * 10000 * 6.6 / 1200 = 13300
        assertEquals(13435.11, num(row(result, R.id.header, "If you invested in 5TD", R.id.amount)), 0.02);
        assertEquals(13300, num(row(result, R.id.header, "If you invested in MIS", R.id.amount)), 0.01);

        // Pressing a suggestion's amount opens that calculator with the NSC amount and dates
        // carried in its intent.
        Intent td = suggestion(result, "If you invested in 5TD", TDCalculatorActivity.class);
        assertEquals("5TD", td.getStringExtra("td"));
        // The TD screen starts its result as soon as it opens with these extras, so no Calculate
        // press is needed here.
        Intent tdResult = shadowOf(open(TDCalculatorActivity.class, td)).getNextStartedActivity();
        assertEquals("5TD", tdResult.getStringExtra("subtype"));
        assertEquals(10000, tdResult.getFloatExtra("amount", 0), 0.01);
        assertEquals("01-Apr-2020", tdResult.getStringExtra("date_from"));

        Intent mis = suggestion(result, "If you invested in MIS", MISCalculatorActivity.class);
        Intent misResult = shadowOf(open(MISCalculatorActivity.class, mis)).getNextStartedActivity();
        assertEquals("MIS", misResult.getStringExtra("type"));
        assertEquals(55, misResult.getFloatExtra("monthlyInterest", 0), 0.01); // 10000 * 6.6 / 1200
    }

    @Test
    public void nscTenureAndPostMaturityRules() {
        NSCCalculatorActivity nsc = open(NSCCalculatorActivity.class);
        type(nsc, R.id.txtAmount, "10000");
        // Issued before 30-Nov-2011: 6-year tenure at 8% compounded half-yearly
        pickDate(nsc, R.id.btnFromDate, 2010, 4, 1);
        assertEquals("01-Apr-2016", text(nsc, R.id.toDate));
        pickDate(nsc, R.id.btnToDate, 2015, 4, 1);
        // A to-date one year short of the six-year term is refused with a dialog instead of a
        // result.
        calculateRefused(nsc);
        assertEquals("NSC closure is not allowed before 6 Year(s)", message());
        pickDate(nsc, R.id.btnToDate, 2016, 4, 1);
        // 10000 * 1.04^12 = 16010.32
        assertEquals(16010.32, value(calculate(nsc), "Total Amount Payable"), 0.02);

        // Held 30 months past maturity: 4% a year on the maturity value, year by year, then half a year
        pickDate(nsc, R.id.btnFromDate, 2020, 4, 1);
        // 1-Oct-2027 is 30 months after the 1-Apr-2025 maturity: two whole years and one half-year
        // of post-maturity interest.
        pickDate(nsc, R.id.btnToDate, 2027, 10, 1);
        Activity result = calculate(nsc);
        // 13894.93 * (1.04 * 1.04 * 1.02 - 1) = 1434.40
        assertEquals(1434.40, value(result, "PMI @ rate 4.0% for 30 Months"), 0.02);
        // 13894.93 maturity value plus 1434.40 post-maturity interest.
        assertEquals(15329.33, value(result, "Total Amount Payable"), 0.03);

        // Issued mid-year: each year's interest is split by days across the two financial years
        pickDate(nsc, R.id.btnFromDate, 2020, 10, 1);
        // An October issue spreads five years over six financial years, so six year rows come
        // before "Total" at index 6.
        List<String[]> tax = rows(calculate(nsc), R.id.lblYears, R.id.lblWithout);
        assertEquals("2020-2021", tax.get(0)[0]);
        // 182 days from October plus 183 days on the closing row make up the 365-day year.
        assertEquals(680 * 182 / 365f, num(tax.get(0)[1]), 0.01); // 1-Oct-2020 to 31-Mar-2021
        // closing row: 183 days of the last year's 884.70
        assertEquals("2025-2026", tax.get(5)[0]);
        // 884.6957 is 680 * 1.068^4, the fifth year's interest, of which the closing financial
        // year holds 183 days.
        assertEquals(884.6957 * 183 / 365, num(tax.get(5)[1]), 0.02);
        assertEquals(3894.93, num(tax.get(6)[1]), 0.03);

        // Issued in February: the closing row is the financial year holding the February maturity
        pickDate(nsc, R.id.btnFromDate, 2020, 2, 1);
        tax = rows(calculate(nsc), R.id.lblYears, R.id.lblWithout);
        // A February 2020 issue matures in February 2025, inside 2024-2025, so that year closes
        // the table and "Total" follows at index 6.
        assertEquals("2024-2025", tax.get(5)[0]);
        assertEquals("Total", tax.get(6)[0]);
    }

    @Test
    public void kvpJob() {
        KVPCalculatorActivity kvp = open(KVPCalculatorActivity.class);
        pickDate(kvp, R.id.btnFromDate, 2020, 4, 1);
        // 6.9% doubles in ln 2 / ln 1.069 = 10.39 years = 125 months, one less for issues
        // from Jul-2019 to Sep-2022
        assertEquals("KVP will mature in around 10 Years, 4 Months", message());
        // 124 months after 1-Apr-2020 is 1-Aug-2030.
        assertEquals("01-Aug-2030", text(kvp, R.id.toDate));
        type(kvp, R.id.txtAmount, "1000");
        Activity result = calculate(kvp);
        assertEquals(1000, value(result, "Interest @ rate 6.9%"), 0.01);
        assertEquals(2000, value(result, "Total Amount Payable"), 0.01);
        assertEquals("KVP will matured ( doubled ) in around 10 Years, 4 Months", text(result, R.id.txtNominee));
        // Table: every half year from 30 months at 6.9 - 1 = 5.9%, then the doubling
        List<String[]> table = rows(result, R.id.lblYears, R.id.lblWith, R.id.lblWithout);
        // Half-year steps from 30 to 120 months give 16 rows, and the doubling row makes 17.
        assertEquals(17, table.size());
        assertEquals("2Y 6M", table.get(0)[0]);
        assertEquals(1154.09, num(table.get(0)[1]), 0.02); // 1000 * 1.059^2.5
        // The third column is the interest alone: 1154.09 - 1000.
        assertEquals(154.09, num(table.get(0)[2]), 0.02);
        assertEquals("10Y 0M", table.get(15)[0]);
        assertEquals(1774.02, num(table.get(15)[1]), 0.02); // 1000 * 1.059^10
        assertEquals("10Y 4M", table.get(16)[0]);
        assertEquals(2000, num(table.get(16)[1]), 0.01);
    }

    @Test
    public void kvpFormulaClosureBranches() {
        KVPCalculatorActivity kvp = open(KVPCalculatorActivity.class);
        // Issued 1-Jul-2017 at 7.5%: doubles in ln 2 / ln 1.075 = 9.584 years = 115 months
        pickDate(kvp, R.id.btnFromDate, 2017, 7, 1);
        assertEquals("KVP will mature in around 9 Years, 7 Months", message());
        // 115 months after 1-Jul-2017 is 1-Feb-2027.
        assertEquals("01-Feb-2027", text(kvp, R.id.toDate));
        type(kvp, R.id.txtAmount, "1000");
        // 1-Dec-2019 is 29 months after issue, one short of the 30-month minimum.
        pickDate(kvp, R.id.btnToDate, 2019, 12, 1);
        calculateRefused(kvp);
        assertEquals("KVP closure is not allowed before 2.5 Year(s)", message());

        // Premature after 5 years: completed half-years at one point less, 1000 * 1.065^5 = 1370.09
        pickDate(kvp, R.id.btnToDate, 2022, 7, 1);
        Activity result = calculate(kvp);
        assertEquals(370.09, value(result, "Interest @ rate 6.5%"), 0.02);
        assertEquals("KVP is not matured, you will get amount calculated for 5 Years", text(result, R.id.txtNominee));
        List<String[]> table = rows(result, R.id.lblYears, R.id.lblWith, R.id.lblWithout);
        // Index 5 is 30 + 5 * 6 = 60 months. The steps stop at 114 months, so index 15 is the
        // 115-month doubling row.
        assertEquals("5Y 0M", table.get(5)[0]);
        assertEquals(1370.09, num(table.get(5)[1]), 0.02); // the table gives the same figure
        assertEquals("9Y 7M", table.get(15)[0]);
        assertEquals(2000, num(table.get(15)[1]), 0.02); // 1000 * 1.075^9.584

        // 30 months past maturity: 2000 * (1.04 * 1.04 * 1.02 - 1) = 206.46
        pickDate(kvp, R.id.btnToDate, 2029, 8, 1);
        result = calculate(kvp);
        assertEquals(206.46, value(result, "PMI @ rate 4.0% for 30 Months"), 0.02);
        // The doubled 2000 plus 206.46 post-maturity interest.
        assertEquals(2206.46, value(result, "Total Amount Payable"), 0.03);
        assertEquals("KVP has been matured, you will get PMI for extra months", text(result, R.id.txtNominee));
    }

    @Test
    public void kvpScaleTableAndClosedPeriods() {
        KVPCalculatorActivity kvp = open(KVPCalculatorActivity.class);
        type(kvp, R.id.txtAmount, "1000");
        // Issued 2003-2011: doubling row 2000 per 1000 after 8 7/12 years at 8.411%
        pickDate(kvp, R.id.btnFromDate, 2005, 1, 1);
        assertEquals("KVP will mature in around 8 Years, 7 Months", message());
        assertEquals("01-Aug-2013", text(kvp, R.id.toDate));
        assertEquals("8.4", text(kvp, R.id.txtInterestRate));
        Activity result = calculate(kvp);
        assertEquals(2000, value(result, "Total Amount Payable"), 0.01);
        List<String[]> table = rows(result, R.id.lblYears, R.id.lblWith, R.id.lblWithout);
        assertEquals(14, table.size()); // 30 to 102 months, then the doubling row
        assertEquals(1170.51, num(table.get(0)[1]), 0.01);
        assertEquals("8Y 6M", table.get(12)[0]);
        assertEquals(1850.93, num(table.get(12)[1]), 0.01); // largest scale row not above 8.5 years: 8.0
        assertEquals("8Y 7M", table.get(13)[0]);

        // Premature after 5 years: the 5-year scale row, 1435.63 at 7.5%
        pickDate(kvp, R.id.btnToDate, 2010, 1, 1);
        result = calculate(kvp);
        assertEquals(435.63, value(result, "Interest @ rate 7.5%"), 0.01);
        assertEquals(1435.63, value(result, "Total Amount Payable"), 0.01);

        // A date in the discontinued period shows the dialog and leaves the rate field empty.
        pickDate(kvp, R.id.btnFromDate, 2012, 6, 1);
        assertEquals("KVP was discontinued for the specified start date", message());
        assertEquals("", text(kvp, R.id.txtInterestRate));
        pickDate(kvp, R.id.btnFromDate, 1999, 6, 1);
        assertEquals("KVP Interest history not found, We dont take any responsibility of the accuracy"
                + " before 15-Jan-2000, Please choose another date", message());
        // The empty rate left by the last pick blocks the calculation, with the error on the rate
        // field.
        calculateRefused(kvp);
        assertEquals("Interest rate can't be empty", error(kvp, R.id.txtInterestRate));
    }

    @Test
    public void sbMonthlyBalancesJob() {
        SBAccountActivity sb = open(SBAccountActivity.class);
        // The SB from-date button opens a year dialog, a NumberPicker with a Select button,
        // instead of a DatePickerDialog. It sets a 1-Apr to 1-Apr financial year.
        click(sb, R.id.btnFromDate);
        Dialog years = ShadowDialog.getLatestDialog();
        ((NumberPicker) years.findViewById(R.id.numberPicker)).setValue(2020);
        years.findViewById(R.id.btnSelect).performClick();
        assertEquals("01-Apr-2020", text(sb, R.id.fromDate));
        assertEquals("01-Apr-2021", text(sb, R.id.toDate));
        ViewGroup months = sb.findViewById(R.id.linearDetails);
        // One row per month from April to March; each row's second child is the balance field
        // filled below.
        assertEquals(12, months.getChildCount());
        assertEquals("IBB for Mar 2021", ((TextView) months.getChildAt(11).findViewById(R.id.txtMonthName)).getText().toString());
        for (int i = 0; i < 12; i++) {
            ((EditText) ((ViewGroup) months.getChildAt(i)).getChildAt(1)).setText(String.valueOf(1000 * (i + 1)));
        }
        Activity result = calculate(sb);
        // balances 1000..12000 sum to 78000; 78000 / 300 = 260; the last balance is 12000
        assertEquals("Interest details after 365 Days", text(result, R.id.txtDuration));
        // For monthly balances this row shows the last month's balance, 12000, not a sum.
        assertEquals(12000, value(result, "Total deposits made by depositor"), 0.01);
        assertEquals(260, value(result, "Interest @ rate 4.0%"), 0.01);
        assertEquals(12260, value(result, "Total Amount Payable"), 0.01);

        // No SB rate is stored for 2010, so one is typed: 78000 * 3 / 1200 = 195
        click(sb, R.id.btnFromDate);
        years = ShadowDialog.getLatestDialog();
        ((NumberPicker) years.findViewById(R.id.numberPicker)).setValue(2010);
        years.findViewById(R.id.btnSelect).performClick();
        for (int i = 0; i < 12; i++) {
            ((EditText) ((ViewGroup) months.getChildAt(i)).getChildAt(1)).setText(String.valueOf(1000 * (i + 1)));
        }
        // Typed after the year is picked, since 2010 has no stored rate to fill the field.
        type(sb, R.id.txtInterestRate, "3");
        assertEquals(195, value(calculate(sb), "Interest @ rate 3.0%"), 0.01);
    }

    @Test
    public void sbDormantAccountAndTenYearLimit() {
        SBAccountActivity sb = open(SBAccountActivity.class);
        click(sb, R.id.btnFromDate);
        Dialog years = ShadowDialog.getLatestDialog();
        ((NumberPicker) years.findViewById(R.id.numberPicker)).setValue(2020);
        years.findViewById(R.id.btnSelect).performClick();
        // Dormant mode swaps the twelve monthly fields for the single amount field.
        click(sb, R.id.chkDormantAccount);
        assertEquals(View.VISIBLE, sb.findViewById(R.id.txtAmount).getVisibility());
        assertEquals(0, ((ViewGroup) sb.findViewById(R.id.linearDetails)).getChildCount());

        pickDate(sb, R.id.btnToDate, 2031, 4, 1);
        assertEquals("RD more than 10 years not allowed, To set to 10 years click Update..", message());
        // The negative button of this dialog clamps the to-date to ten years after 1-Apr-2020.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("01-Apr-2030", text(sb, R.id.toDate));

        // 1-Oct-2022 is 30 months after 1-Apr-2020: two yearly credits at 4%, then half a year.
        pickDate(sb, R.id.btnToDate, 2022, 10, 1);
        type(sb, R.id.txtAmount, "1000");
        Activity result = calculate(sb);
        // 30 months at 4%: 1000 * 1.04 * 1.04 = 1081.60, then half a year: + 21.63 = 1103.23
        assertEquals(103.23, value(result, "Interest @ rate 4.0%"), 0.01);
        assertEquals(1103.23, value(result, "Total Amount Payable"), 0.01);

        // Back to monthly balances: one financial year again
        click(sb, R.id.chkDormantAccount);
        // Leaving dormant mode resets the to-date to one financial year after the from-date.
        assertEquals("01-Apr-2021", text(sb, R.id.toDate));
    }

    @Test
    public void ssaJob() {
        SSACalculatorActivity ssa = open(SSACalculatorActivity.class);
        // For a birth after the scheme's launch, the birth date becomes the opening date and
        // maturity is 21 years later.
        pickDate(ssa, R.id.btnDOB, 2020, 4, 1);
        assertEquals("01-Apr-2020", text(ssa, R.id.fromDate));
        assertEquals("01-Apr-2041", text(ssa, R.id.toDate)); // 21 years
        assertEquals("7.6", text(ssa, R.id.txtInterestRate));
        type(ssa, R.id.txtAmount, "1000");
        Activity result = calculate(ssa);
        // 1000 a year for 14 years, 7.6% credited yearly for 21: balance after year 14 is
        // 1000 * 1.076 * (1.076^14 - 1) / 0.076 = 25321.50, then * 1.076^7 = 42283.93
        assertEquals("SSY will mature after 21 Years", text(result, R.id.txtDuration));
        assertEquals(14000, value(result, "Total deposits made by depositor"), 0.01);
        assertEquals(28283.93, value(result, "Total interest earned"), 0.05);
        assertEquals(42283.93, value(result, "Total Amount Payable"), 0.05);
        // Each financial year is one card. The ids are read in this order: year, deposit, year's
        // interest, closing balance and what can be withdrawn.
        List<String[]> cards = rows(result, R.id.finacialYear, R.id.valAmount, R.id.valCurrentYearInterest,
                R.id.valClosingBalance, R.id.valCanWithdraw);
        assertEquals(21, cards.size());
        String[] first = cards.get(0);
        assertEquals("Financial Year : 2020-2021", first[0]);
        assertEquals(1000, num(first[1]), 0.01);
        // 7.6% of the first 1000 deposit, credited in the same year.
        assertEquals(76, num(first[2]), 0.01);
        assertEquals(1076, num(first[3]), 0.01);
        assertEquals("No", first[4]);
        assertEquals(1000, num(cards.get(13)[1]), 0.01); // 14th and last deposit
        assertEquals("Financial Year : 2034-2035", cards.get(14)[0]);
        // Index 14 is the fifteenth year, the first one with no deposit.
        assertEquals(0, num(cards.get(14)[1]), 0.01);
        assertEquals(27245.93, num(cards.get(14)[3]), 0.05); // 25321.50 * 1.076
        // From age 18 half of the previous closing balance: 33942.08 / 2
        assertEquals("No", cards.get(17)[4]);
        // 33942.08 is card 17's closing balance, 25321.50 * 1.076^4. Card 18, 2038-2039, is the
        // year she turns 18.
        assertEquals(16971.04, num(cards.get(18)[4]), 0.05);
        assertEquals(42283.93, num(cards.get(20)[4]), 0.05); // at maturity all of it
    }

    @Test
    public void ssaDateRulesAndRateChangeInsideAYear() {
        SSACalculatorActivity ssa = open(SSACalculatorActivity.class);
        type(ssa, R.id.txtAmount, "1000");
        pickDate(ssa, R.id.btnDOB, 2010, 6, 1);
        // born before the launch: the account opens on 1-Apr-2014, at 9.1%
        assertEquals("01-Apr-2014", text(ssa, R.id.fromDate));
        assertEquals("01-Apr-2035", text(ssa, R.id.toDate));
        assertEquals("9.1", text(ssa, R.id.txtInterestRate));
        // She turns ten on 1-Mar-2014, before the 1-Apr-2014 opening date, so Calculate is refused
        // with a dialog.
        pickDate(ssa, R.id.btnDOB, 2004, 3, 1); // ten years old before 1-Apr-2014
        calculateRefused(ssa);
        assertEquals("You can only open account for less than 10 years old girl", message());

        // From 1-Aug-2018 to 1-Apr-2019: 61 days at 8.1% and 182 at 8.5%, each over the year's 365:
        // 1000 * (8.1 * 61 + 8.5 * 182) / 36500 = 55.92
        pickDate(ssa, R.id.btnDOB, 2018, 8, 1);
        pickDate(ssa, R.id.btnToDate, 2019, 4, 1);
        List<String[]> cards = rows(calculate(ssa), R.id.finacialYear, R.id.valCurrentYearInterest, R.id.valInterestRate);
        // A to-date of 1-Apr-2019 ends the only financial year, so one card is produced.
        assertEquals(1, cards.size());
        assertEquals("Financial Year : 2018-2019", cards.get(0)[0]);
        assertEquals(55.92, num(cards.get(0)[1]), 0.01);
        // The rate column lists each rate used inside the year.
        assertEquals("8.1% ,8.5% ", cards.get(0)[2]);

        // A to-date inside the year ends the interest the day before it: 61 days at 8.1% to
        // 1-Oct-2018 = 13.54; to 1-Jan-2019, also 92 days at 8.5%: 1000 * (8.1 * 61 + 8.5 * 92) / 36500 = 34.96
        pickDate(ssa, R.id.btnToDate, 2018, 10, 1);
        // Only the year's interest is read here, so rows returns one-element arrays.
        assertEquals(13.54, num(rows(calculate(ssa), R.id.valCurrentYearInterest).get(0)[0]), 0.01);
        pickDate(ssa, R.id.btnToDate, 2019, 1, 1);
        assertEquals(34.96, num(rows(calculate(ssa), R.id.valCurrentYearInterest).get(0)[0]), 0.01);

        // Before the launch the stored rate is 0, so one is typed: 1-Jul-2013 to 31-Mar-2014 is 274 days,
        // 1000 * 8 * 274 / 36500 = 60.05
        pickDate(ssa, R.id.btnDOB, 2010, 6, 1);
        // The from-date is picked on its own, before the launch, after the birth date has set it
        // to 1-Apr-2014.
        pickDate(ssa, R.id.btnFromDate, 2013, 7, 1);
        type(ssa, R.id.txtInterestRate, "8");
        pickDate(ssa, R.id.btnToDate, 2014, 4, 1);
        assertEquals(60.05, num(rows(calculate(ssa), R.id.valCurrentYearInterest).get(0)[0]), 0.01);
    }

    @Test
    public void customCompoundQuarterlyJob() {
        CustomCalculatorActivity custom = open(CustomCalculatorActivity.class);
        pickDate(custom, R.id.btnFromDate, 2020, 1, 1);
        // A from-date pick sets the to-date one year later by default.
        assertEquals("01-Jan-2021", text(custom, R.id.toDate));
        type(custom, R.id.txtAmount, "1000");
        type(custom, R.id.txtInterestRate, "8");
        Activity result = calculate(custom);
        // Compound interest, quarterly by default: 1000 * 1.02^4 = 1082.43
        assertEquals("Interest details after 1 Year", text(result, R.id.txtDuration));
        assertEquals(82.43, value(result, "Interest @ rate 8.0%"), 0.01);
        assertEquals(1082.43, value(result, "Total Amount Payable"), 0.01);
    }

    @Test
    public void customTypesAndFrequencies() {
        CustomCalculatorActivity custom = open(CustomCalculatorActivity.class);
        pickDate(custom, R.id.btnFromDate, 2020, 1, 1);
        pickDate(custom, R.id.btnToDate, 2021, 7, 11);
        type(custom, R.id.txtAmount, "1000");
        type(custom, R.id.txtInterestRate, "8");
        // 18 months and 10 days: t = 1.5 + 10/365 years
        double t = 1.5 + 10 / 365.0;
        select(custom, R.id.calculatorTypeSpinner, 0);
        // Position 0, simple interest, hides the compounding frequency, which only compound
        // interest uses.
        assertEquals(View.GONE, custom.findViewById(R.id.layoutFrequency).getVisibility());
        // 80 * t = 80 * 1.52740 = 122.19 of simple interest.
        assertEquals(1000 + 80 * t, value(calculate(custom), "Total Amount Payable"), 0.01); // 1122.19
        select(custom, R.id.calculatorTypeSpinner, 1);
        assertEquals(View.VISIBLE, custom.findViewById(R.id.layoutFrequency).getVisibility());
        int[] perYear = {12, 4, 2, 1}; // Monthly, Quaterly, Biyearly, Yearly
        for (int i = 0; i < 4; i++) {
            select(custom, R.id.spinner, i);
            int n = perYear[i];
            // 1000 * (1 + 0.08/n)^(n t): 1129.51, 1128.61, 1127.28, 1124.74
            assertEquals(1000 * Math.pow(1 + 0.08 / n, n * t), value(calculate(custom), "Total Amount Payable"), 0.01);
        }
    }

    @Test
    public void emptyOrTooSmallAmountIsRefusedOnTheField() {
        // Each calculator is refused with its own minimum and step. NSC needs a multiple of 100,
        // KVP only its minimum, and SSA at least 250 a year.
        NSCCalculatorActivity nsc = open(NSCCalculatorActivity.class);
        refuse(nsc, R.id.txtAmount, "", "Amount can't be empty");
        refuse(nsc, R.id.txtAmount, "50", "Amount should not be less than 100");
        refuse(nsc, R.id.txtAmount, "150", "Amount should be multiple of 100");
        refuse(nsc, R.id.txtAmount, ".", "Amount should be a number");
        KVPCalculatorActivity kvp = open(KVPCalculatorActivity.class);
        refuse(kvp, R.id.txtAmount, "", "Amount can't be empty");
        refuse(kvp, R.id.txtAmount, "50", "Amount should not be less than 100");
        refuse(kvp, R.id.txtAmount, ".", "Amount should be a number");
        SSACalculatorActivity ssa = open(SSACalculatorActivity.class);
        refuse(ssa, R.id.txtAmount, "", "Amount can't be empty");
        refuse(ssa, R.id.txtAmount, "200", "Yearly deposit should not be less than 250");
        refuse(ssa, R.id.txtAmount, ".", "Amount should be a number");
        CustomCalculatorActivity custom = open(CustomCalculatorActivity.class);
        // The rate is typed first so that the amount is the field that refuses; then a valid
        // amount lets the rate's own error show.
        type(custom, R.id.txtInterestRate, "8");
        refuse(custom, R.id.txtAmount, "", "Amount can't be empty");
        refuse(custom, R.id.txtAmount, "5", "Amount should not be less than 10");
        refuse(custom, R.id.txtAmount, ".", "Amount should be a number");
        type(custom, R.id.txtAmount, "1000");
        refuse(custom, R.id.txtInterestRate, ".", "Interest rate should be a number");
        SBAccountActivity sb = open(SBAccountActivity.class);
        // The first month row's second child is the April balance field.
        EditText april = (EditText) ((ViewGroup) ((ViewGroup) sb.findViewById(R.id.linearDetails)).getChildAt(0)).getChildAt(1);
        refuse(sb, april, "", "Amount can't be empty");
        refuse(sb, april, "4", "Amount should not be less than 5");
        refuse(sb, april, ".", "Amount should be a number");
        click(sb, R.id.chkDormantAccount);
        refuse(sb, R.id.txtAmount, "", "Amount can't be empty");
        // In dormant mode the single amount field has a minimum of 1 instead of the monthly 5.
        refuse(sb, R.id.txtAmount, "0.5", "Amount should not be less than 1");
    }

    // --- driving the screens ---

    static <T extends Activity> T open(Class<T> screen) {
        // Opens a calculator with a plain intent, as from the home screen, with no extras.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume before the looper is idled.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Null when the field has no error set.
     */
    static String error(Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * month is 1-based here and turned into the 0-based month the picker expects; the positive
     * button applies the date as a user would.
     */
    static void pickDate(Activity screen, int button, int year, int month, int day) {
        click(screen, button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        idle();
    }

    /**
     * Reads the most recent alert dialog of the test, which can be one shown by an earlier step if
     * no new one appeared.
     */
    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    /** Presses Calculate and opens the result screen the calculator started. */
    static Activity calculate(Activity calculator) {
        // Fails unless Calculate started the shared result screen; that screen is then opened with
        // the calculator's intent.
        click(calculator, R.id.btnCalculate);
        Intent next = shadowOf(calculator).getNextStartedActivity();
        assertNotNull("no result started", next);
        assertEquals(InterestResultActvity.class.getName(), next.getComponent().getClassName());
        return open(InterestResultActvity.class, next);
    }

    /**
     * A refusal means the calculator started nothing.
     */
    static void calculateRefused(Activity calculator) {
        click(calculator, R.id.btnCalculate);
        assertNull(shadowOf(calculator).getNextStartedActivity());
    }

    static void refuse(Activity calculator, int field, String amount, String expected) {
        refuse(calculator, (TextView) calculator.findViewById(field), amount, expected);
    }

    static void refuse(Activity calculator, TextView field, String amount, String expected) {
        field.setText(amount);
        calculateRefused(calculator);
        assertEquals(expected, field.getError().toString());
    }

    /** Presses the amount button of a suggestion row and returns the calculator it starts. */
    static Intent suggestion(Activity result, String label, Class<?> calculator) {
        // findRow asserts exactly one row carries the label before its amount view is pressed.
        findRow(result.findViewById(R.id.contents), R.id.header, label).findViewById(R.id.amount).performClick();
        idle();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(calculator.getName(), next.getComponent().getClassName());
        return next;
    }

    // --- reading the result screen ---

    /** The texts of the given views in every row of the result's contents that holds the first one. */
    static List<String[]> rows(Activity result, int... ids) {
        // Rows come out in screen order, depth first.
        List<String[]> out = new ArrayList<>();
        collect(result.findViewById(R.id.contents), ids, out);
        return out;
    }

    private static void collect(View view, int[] ids, List<String[]> out) {
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        View first = group.findViewById(ids[0]);
        // A row is a group holding ids[0] as a direct child, never contents itself. Once a row is
        // read, the walk does not go into it, so nested matches are not counted twice.
        if (first != null && first.getParent() == group && group.getId() != R.id.contents) {
            String[] texts = new String[ids.length];
            for (int k = 0; k < ids.length; k++) {
                // findViewById returns the first match in the row, so each id should appear once
                // per row.
                texts[k] = ((TextView) group.findViewById(ids[k])).getText().toString();
            }
            out.add(texts);
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), ids, out);
    }

    /**
     * Fails when the label matches no row or more than one.
     */
    private static View findRow(View contents, int labelId, String label) {
        List<View> found = new ArrayList<>();
        findRows(contents, labelId, label, found);
        assertEquals("row " + label, 1, found.size());
        return found.get(0);
    }

    private static void findRows(View view, int labelId, String label, List<View> out) {
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        View first = group.findViewById(labelId);
        // Matches only a group whose direct child with labelId reads exactly label.
        if (first != null && first.getParent() == group
                && label.equals(((TextView) first).getText().toString())) {
            out.add(group);
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) findRows(group.getChildAt(i), labelId, label, out);
    }

    /** The text of the view valueId in the row whose labelId view reads label. */
    static String row(Activity result, int labelId, String label, int valueId) {
        return ((TextView) findRow(result.findViewById(R.id.contents), labelId, label).findViewById(valueId))
                .getText().toString();
    }

    /** The figure of the result_text row titled label. */
    static float value(Activity result, String label) {
        return num(row(result, R.id.lblTitle, label, R.id.txtValue));
    }

    static float num(String shown) {
        // Drops everything but digits and dots, so "1,154.09" parses as 1154.09; a minus sign is
        // dropped too.
        return Float.parseFloat(shown.replaceAll("[^0-9.]", ""));
    }
}
