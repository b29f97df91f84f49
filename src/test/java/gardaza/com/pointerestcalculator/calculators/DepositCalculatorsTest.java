/*
 * Drives each deposit calculator screen under Robolectric the way a user would: it types the
 * amount, picks dates, presses calculate and answers any alert. It then follows the Intent the
 * screen started to the result screen and reads that screen's rows into a map from label to shown
 * text. Setup pins the JDK and Joda default zones and starts the app so the rates are seeded, and
 * teardown puts the saved zone back. Figures are compared within 0.05 after all non-numeric
 * characters are stripped. The job tests walk full paths, and the later tests check the validation
 * and closure branches the jobs depend on.
 */
package gardaza.com.pointerestcalculator.calculators;

import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.click;
import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.idle;
import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.pickDate;
import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.text;
import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.After;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gardaza.com.pointerestcalculator.AppStart;
import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.InterestResultActvity;
import gardaza.com.pointerestcalculator.activities.calculator.MISCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.PPFCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.RDCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.SCSSCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.TDCalculatorActivity;

/**
 * The RD, TD, MIS, SCSS and PPF jobs, each run from its screen as a user runs it, with the
 * result screen's rows checked against figures worked by hand; then the rules the jobs rest on.
 * Rates are the splash screen's seeded ones: from 1 Oct 2022 RD 5.8, 1TD 5.5, 2TD 5.7, 3TD 5.8,
 * 5TD 6.7, MIS 6.7, SCSS 7.6, PPF 7.1 (all compounded quarterly where compounded).
 */
@RunWith(RobolectricTestRunner.class)
public class DepositCalculatorsTest {
    /**
     * The answer helper presses a button by these constants. Which label each button carries
     * depends on the dialog, so the tests choose by effect rather than by wording.
     */
    private static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

    /**
     * Holds the JVM default zone saved in seedRates until restoreZone puts it back, so a test
     * cannot leak the pinned zone to later tests.
     */
    private TimeZone zone;

    /**
     * Runs before every test, so each test gets a freshly launched app and pinned zones.
     */
    @Before
    public void seedRates() throws InterruptedException {
        // The app's users' zone (no daylight saving), so day counts do not hinge on the machine's.
        zone = TimeZone.getDefault();
        // Both the JDK and Joda defaults are set, so whichever one the screens read gives the same
        // calendar days.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Kolkata"));
        // Let the splash open the home screen first, so only the calculators' Intents follow.
        assertNotNull(AppStart.launch());
    }

    /**
     * Runs after every test, including failed ones, so the machine's zone always returns.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        // Joda's default is rebuilt from the saved JDK zone rather than saved on its own, so both
        // libraries end on the same zone.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    // ---- jobs ----

    @Test
    public void rdContinuedAccountJob() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // typing.
        RDCalculatorActivity rd = Robolectric.buildActivity(RDCalculatorActivity.class).setup().get();
        type(rd, R.id.txtAmount, "1000");
        pickDate(rd, R.id.btnFromDate, 2023, 1, 1); // the to date follows at 5 years
        assertEquals("01-Jan-2028", text(rd, R.id.toDate));
        assertEquals("5.8", text(rd, R.id.txtInterestRate));
        // Choosing a continued account fills the installment count with the months in the span: 5
        // years * 12 = 60.
        click(rd, R.id.radioContinuedAccount);
        assertEquals("60", text(rd, R.id.txtDeposits));
        click(rd, R.id.btnCalculate);

        // Consumes the screen's started Intent, so the same Intent cannot be read a second time.
        InterestResultActvity result = result(rd);
        Map<String, String> rows = rows(result);
        assertEquals("RD Account is continued for 5 Years", text(result, R.id.txtDuration));
        // A continued account has no closure note, so the nominee line is hidden rather than shown
        // empty.
        assertEquals(View.GONE, result.findViewById(R.id.txtNominee).getVisibility());
        // q = 5.8/400 = 0.0145 a quarter; deposit i (0..59) grows 20 - i/3 quarters, a geometric
        // series: 1000 * (1.0145^20 - 1) / (1 - 1.0145^(-1/3)) = 1000 * 0.333647 / 0.00478713 = 69696.73
        assertMoney(1000, rows, "Monthly Deposit");
        assertMoney(60000, rows, "Total deposits made by depositor");
        // Interest is the maturity value less the deposits: 69696.73 - 60000 = 9696.73.
        assertMoney(9696.73, rows, "Interest @ rate 5.8%");
        assertMoney(69696.73, rows, "Total Amount Payable");
        // Future table, years 6..10. Continued: 1000 * (1.0145^(4n) - 1) / 0.00478713, for n = 10:
        // 1000 * 0.778615 / 0.00478713 = 162647.59. Stopped at 5 years: 69696.73 * 1.0145^(4(n-5)),
        // for n = 10: 69696.73 * 1.333647 = 92950.86.
        assertEquals(Arrays.asList("6", "7", "8", "9", "10"), keysOf(rows, "^\\d+$"));
        // Row "6" holds continued|stopped values. Stopped after 5 years, 69696.73 * 1.0145^4 =
        // 69696.73 * 1.059274 = 73827.91.
        assertMoneys(rows, "6", 86209.80, 73827.91);
        assertMoneys(rows, "10", 162647.59, 92950.86);
        // Tax rows: interest is credited quarterly on 1 Apr, 1 Jul, 1 Oct and 1 Jan, so the first
        // financial year holds four credits of balance * 5.8/1200 a month: 29.00 + 72.92 + 117.48
        // + 162.68 = 382.08; the last year takes what makes the rows add up to the interest.
        assertEquals(Arrays.asList("2023-2024", "2024-2025", "2025-2026", "2026-2027", "2027-2028"),
                keysOf(rows, "^\\d{4}-\\d{4}$"));
        assertMoney(382.08, rows, "2023-2024");
        // The tax table's Total row must equal the interest row, because the yearly split only
        // redistributes the interest.
        assertMoney(9696.73, rows, "Total");
    }

    @Test
    public void rdNomineeClosureJob() {
        RDCalculatorActivity rd = Robolectric.buildActivity(RDCalculatorActivity.class).setup().get();
        type(rd, R.id.txtAmount, "1000");
        pickDate(rd, R.id.btnFromDate, 2023, 1, 1);
        pickDate(rd, R.id.btnToDate, 2027, 1, 1); // 48 months
        // Forty deposits over 48 months means 8 months with no new deposit. The existing
        // arithmetic gives each of those months interest on the full 40000.
        type(rd, R.id.txtDeposits, "40");
        click(rd, R.id.btnCalculate);
        // Declining the nominee claim leaves a withdrawal before 60 months, which earns only the
        // 4% simple rate.
        answer("Is this claim closure by legal heir or nominee?", NO);

        InterestResultActvity result = result(rd);
        Map<String, String> rows = rows(result);
        // Deposits only, with 4% simple interest: (39*40/2 * 1000 + 40 * 1000 * (48 - 40)) / 300
        // = (780000 + 320000) / 300 = 3666.67.
        assertMoney(40000, rows, "Total deposits made by depositor");
        assertMoney(3666.67, rows, "PMI @ rate 4.0% for 48 Months");
        assertMoney(43666.67, rows, "Total Amount Payable");
        // There is no compounded-interest row in this branch, so the label with a 0.0% rate must
        // be absent.
        assertNull(rows.get("Interest @ rate 0.0%"));
        assertEquals("Withdrawl before 60 months", text(result, R.id.txtNominee));
    }

    @Test
    public void tdMaturedFiveYearJob() {
        TDCalculatorActivity td = Robolectric.buildActivity(TDCalculatorActivity.class).setup().get();
        // Lets the looper settle after setup, so the spinner's initial state is in place before a
        // term is chosen.
        idle();
        ((Spinner) td.findViewById(R.id.termSpinner)).setSelection(3); // 5TD
        // Lets the selection callback run, so the term, to date and rate update before the from
        // date is picked.
        idle();
        pickDate(td, R.id.btnFromDate, 2023, 1, 1);
        assertEquals("01-Jan-2028", text(td, R.id.toDate));
        assertEquals("6.7", text(td, R.id.txtInterestRate));
        type(td, R.id.txtAmount, "10000");
        click(td, R.id.btnCalculate);

        InterestResultActvity result = result(td);
        Map<String, String> rows = rows(result);
        // One year's interest, quarterly: 10000 * ((1 + 6.7/400)^4 - 1) = 10000 * 0.0687023 = 687.02,
        // paid each of 5 years: 3435.11.
        assertMoney(10000, rows, "Total deposits made by depositor");
        assertMoney(687.02, rows, "Interest @ rate 6.7% paid yearly");
        assertMoney(3435.11, rows, "Total Interest @ rate 6.7%");
        // The label keeps its trailing space, because row keys must match the shown text exactly.
        assertMoney(13435.11, rows, "Total ");
        assertEquals("5TD has been matured", text(result, R.id.txtNominee));
        // Each deposit year's 687.02 is split by days: 1 Jan-31 Mar 2023 is 90 of 366 days
        // (the year after 2023 divides by 4) = 168.94 for 2022-2023; 2023-2024 gets the rest,
        // 518.08, plus 91/365 of the next year, 171.29 = 689.37; ... 2027-2028 gets the last
        // year's rest, 687.02 * 276/366 = 518.08.
        assertEquals(Arrays.asList("2022-2023", "2023-2024", "2024-2025", "2025-2026", "2026-2027", "2027-2028"),
                keysOf(rows, "^\\d{4}-\\d{4}$"));
        // 687.02 * 90 / 366 = 168.94.
        assertMoney(168.94, rows, "2022-2023");
        assertMoney(689.37, rows, "2023-2024");
        assertMoney(518.08, rows, "2027-2028");
        assertMoney(3435.11, rows, "Total");
    }

    @Test
    public void misJointAccountJobAndRdSuggestion() {
        MISCalculatorActivity mis = Robolectric.buildActivity(MISCalculatorActivity.class).setup().get();
        pickDate(mis, R.id.btnFromDate, 2023, 1, 1);
        assertEquals("01-Jan-2028", text(mis, R.id.toDate));
        type(mis, R.id.txtAmount, "600000");
        click(mis, R.id.btnCalculate);
        // Answering yes treats the account as joint, which permits an amount over 450000 (see
        // misClosureBranches).
        answer("Is this MIS account is Joint account?", YES);

        InterestResultActvity result = result(mis);
        Map<String, String> rows = rows(result);
        // 600000 * 6.7 / 1200 = 3350.00 a month, 60 months = 201000.00.
        assertMoney(600000, rows, "Total deposits made by depositor");
        assertMoney(3350, rows, "Monthly Interest @ rate 6.7%");
        // Trailing space is part of the shown label.
        assertMoney(201000, rows, "Total Interest Earned ");
        // 40200 a year split by days: 90/366 * 40200 = 9885.25 for 2022-2023, the rest 30314.75
        // for 2027-2028.
        assertEquals(Arrays.asList("2022-2023", "2023-2024", "2024-2025", "2025-2026", "2026-2027", "2027-2028"),
                keysOf(rows, "^\\d{4}-\\d{4}$"));
        // 40200 * 90 / 366 = 9885.25.
        assertMoney(9885.25, rows, "2022-2023");
        assertMoney(30314.75, rows, "2027-2028");
        assertMoney(201000, rows, "Total");

        // The payout put into an RD from 1 Feb 2023 at 5.8%: 3350 * 69.696727 = 233484.04.
        View rdButton = suggestion(result, "If you invested in RD");
        // The button's text is parsed the same way as a row, with the same 0.05 tolerance.
        assertEquals(233484.04, money(((TextView) rdButton).getText().toString()), 0.05);
        // Clicking the suggestion starts the RD screen, and the next line takes that Intent from
        // the result screen.
        rdButton.performClick();
        Intent toRd = shadowOf(result).getNextStartedActivity();
        // Built with the suggestion's Intent, the RD screen fills its fields from the extras,
        // calculates and finishes itself. That is why result(rd) finds a result Intent without any
        // click.
        RDCalculatorActivity rd = Robolectric.buildActivity(RDCalculatorActivity.class, toRd).setup().get();
        // The amount arrives as a float, so it shows as "3350.0".
        assertEquals("3350.0", text(rd, R.id.txtAmount));
        // The RD starts a month after the MIS, on 1 Feb 2023, and its to date falls 5 years later.
        assertEquals("01-Feb-2028", text(rd, R.id.toDate));
        assertTrue("RD calculates at once and closes", rd.isFinishing());
        InterestResultActvity rdResult = result(rd);
        rows = rows(rdResult);
        assertEquals("RD Account is continued for 5 Years", text(rdResult, R.id.txtDuration));
        assertEquals(View.GONE, rdResult.findViewById(R.id.txtNominee).getVisibility());
        assertMoney(201000, rows, "Total deposits made by depositor");
        assertMoney(32484.04, rows, "Interest @ rate 5.8%");
        assertMoney(233484.04, rows, "Total Amount Payable");

        // A start no RD rate covers leaves the rate to be typed instead of calculating at once.
        rd = Robolectric.buildActivity(RDCalculatorActivity.class, toRd.putExtra("startDate", "01-Jan-1960")).setup().get();
        assertEquals("No record found for these years, Enter interest rate manually",
                String.valueOf(((EditText) rd.findViewById(R.id.txtInterestRate)).getError()));
        // With no rate found the screen stays open, and no result Intent is started.
        assertNull(shadowOf(rd).getNextStartedActivity());
    }

    @Test
    public void scssQuarterlyPayoutJob() {
        SCSSCalculatorActivity scss = Robolectric.buildActivity(SCSSCalculatorActivity.class).setup().get();
        pickDate(scss, R.id.btnFromDate, 2023, 1, 1);
        assertEquals("01-Jan-2028", text(scss, R.id.toDate));
        assertEquals("7.6", text(scss, R.id.txtInterestRate));
        type(scss, R.id.txtAmount, "100000");
        click(scss, R.id.btnCalculate);

        // The SCSS screen is not used again here, so only its result rows are kept.
        Map<String, String> rows = rows(result(scss));
        // 100000 * 7.6 / 1200 * 3 = 1900.00 a quarter; 20 quarters = 38000.00.
        assertMoney(100000, rows, "Total deposits made by depositor");
        // The misspelling "quaterly" is matched exactly as the row label shows it.
        assertMoney(1900, rows, "Interest @ rate 7.6% paid quaterly");
        assertMoney(38000, rows, "Total Interest Earned ");
        // 7600 a year split by days: 90/366 * 7600 = 1868.85 for 2022-2023, the rest 5731.15 for
        // 2027-2028; 2024-2025 holds 7600 * (1 - 91/365 + 90/365) = 7579.18.
        assertEquals(Arrays.asList("2022-2023", "2023-2024", "2024-2025", "2025-2026", "2026-2027", "2027-2028"),
                keysOf(rows, "^\\d{4}-\\d{4}$"));
        assertMoney(1868.85, rows, "2022-2023");
        assertMoney(7579.18, rows, "2024-2025");
        assertMoney(5731.15, rows, "2027-2028");
        assertMoney(38000, rows, "Total");
    }

    @Test
    public void ppfFifteenYearJob() {
        PPFCalculatorActivity ppf = Robolectric.buildActivity(PPFCalculatorActivity.class).setup().get();
        // Starting on 1 Apr puts each yearly deposit at the start of a financial year. The to date
        // follows at 15 years.
        pickDate(ppf, R.id.btnFromDate, 2023, 4, 1);
        assertEquals("01-Apr-2038", text(ppf, R.id.toDate));
        assertEquals("7.1", text(ppf, R.id.txtInterestRate));
        EditText amount = ppf.findViewById(R.id.txtAmount);
        amount.setText("10000");
        // Pressing Done on the keyboard starts the calculation without the calculate button, and
        // idle lets the posted work finish.
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        InterestResultActvity result = result(ppf);
        Map<String, String> rows = rows(result);
        // 15 years * 10000 = 150000 in deposits, as the row below checks.
        assertEquals("Account is closed after 15 Years", text(result, R.id.txtDuration));
        // 10000 at the start of each of 15 years, yearly at 7.1%:
        // 10000 * 1.071 * (1.071^15 - 1) / 0.071 = 10000 * 1.071 * 1.797964 / 0.071 = 271213.95.
        assertMoney(150000, rows, "Total deposits made by depositor");
        assertMoney(121213.95, rows, "Interest @ rate 7.1%");
        assertMoney(271213.95, rows, "Total Amount in your PPF Account");
    }

    // ---- rules the jobs rest on ----

    @Test
    public void amountChecksOnEachScreen() {
        // Each pair is an input and the error it must raise. Each input trips one rule past the
        // earlier ones: 7 clears the minimum of 5 but is not a multiple of 5, and "." fails number
        // parsing.
        checkAmounts(RDCalculatorActivity.class, "", "Amount can't be empty",
                "3", "Amount should not be less than 5", "7", "Amount should be multiple of 5", ".", "Amount should be a number");
        checkAmounts(TDCalculatorActivity.class, "", "Amount can't be empty",
                "50", "Amount should not be less than 100", "250", "Amount should be multiple of 100",
                ".", "Amount should be a number");
        // 950000 is a multiple of 100 but over the cap, and 150 clears the minimum and cap but not
        // the multiple-of-100 rule.
        checkAmounts(MISCalculatorActivity.class, "", "Amount can't be empty",
                "50", "Amount should not be less than Rs. 100", "950000", "Amount deposit cannot be more than Rs. 900000",
                "150", "Amount should be multiple of Rs. 100", ".", "Amount should be a number");
        // 2500 sits between the bounds but is not a multiple of 1000.
        checkAmounts(SCSSCalculatorActivity.class, "", "Amount can't be empty",
                "500", "Amount should not be less than 1000", "1600000", "Individual can not depost more than 1500000",
                "2500", "Amount should be multiple of 1000", ".", "Amount should be a number");
        // 150001 is checked against the 150000 ceiling. There is no multiple rule here, so no such
        // pair appears.
        checkAmounts(PPFCalculatorActivity.class, "", "Amount can't be empty",
                "400", "Amount should not be less than 500", "150001", "Amount should not be more than 150000",
                ".", "Amount should be a number");

        // RD: no more installments than months between the dates.
        RDCalculatorActivity rd = Robolectric.buildActivity(RDCalculatorActivity.class).setup().get();
        type(rd, R.id.txtAmount, "1000");
        // No dates are picked, so the screen's defaults stand. 61 is one more than the 60 months
        // of a five-year span.
        type(rd, R.id.txtDeposits, "61");
        click(rd, R.id.btnCalculate);
        assertEquals("Installments can not be more than number of months",
                ((EditText) rd.findViewById(R.id.txtDeposits)).getError().toString());
        // A rejected count starts no result screen.
        assertNull(shadowOf(rd).getNextStartedActivity());
    }

    @Test
    public void rdUnderThreeYearsAsksForNomineeClaim() {
        RDCalculatorActivity rd = Robolectric.buildActivity(RDCalculatorActivity.class).setup().get();
        type(rd, R.id.txtAmount, "1000");
        pickDate(rd, R.id.btnFromDate, 2023, 1, 1);
        pickDate(rd, R.id.btnToDate, 2025, 7, 1); // 30 months
        type(rd, R.id.txtDeposits, "30");
        // The same question is expected on both presses of calculate below.
        String question = "RD closure is not allowed before 3 Years, Is this claim closure by legal heir or nominee?";
        click(rd, R.id.btnCalculate);
        // No nominee claim before 36 months blocks closure: 36 - 30 = 6 months to wait, as the
        // next message states.
        answer(question, NO);
        assertEquals("RD closure is not allowed before 3 Years, You have to wait for 6 month(s) for closure!",
                message(ShadowAlertDialog.getLatestAlertDialog()));
        // The blocked closure opens no result screen.
        assertNull(shadowOf(rd).getNextStartedActivity());

        // Pressing calculate again asks the same question anew, and yes lets the legal heir or
        // nominee close early.
        click(rd, R.id.btnCalculate);
        answer(question, YES);
        InterestResultActvity result = result(rd);
        assertEquals("Amount claimed by legal heir or nominee", text(result, R.id.txtNominee));
        // 30 deposits * 1000 = 30000.
        assertMoney(30000, rows(result), "Total deposits made by depositor");
    }

    @Test
    public void rdTermOverTenYearsIsOfferedTenYears() {
        RDCalculatorActivity rd = Robolectric.buildActivity(RDCalculatorActivity.class).setup().get();
        pickDate(rd, R.id.btnFromDate, 2023, 1, 1);
        // The dialog this text names is raised by picking a to date more than 10 years after the
        // from date.
        String limit = "RD more than 10 years not allowed, To set to 10 years click Update..";
        // 2023 to 2035 is 12 years, over the limit.
        pickDate(rd, R.id.btnToDate, 2035, 1, 1);
        answer(limit, YES); // "Later"
        // The to date stays at the 5 years set when the from date was picked.
        assertEquals("01-Jan-2028", text(rd, R.id.toDate));
        pickDate(rd, R.id.btnToDate, 2035, 1, 1);
        answer(limit, NO); // "Update"
        // Updating caps the span at 10 years from 1 Jan 2023.
        assertEquals("01-Jan-2033", text(rd, R.id.toDate));
    }

    @Test
    public void rdHeldPastFiveYears() {
        // Continued for 5 years 7 months: 60 deposits mature to 69696.73 (see the RD job); each
        // of the 7 later months adds a deposit and earns a month at 4% on the running balance:
        // (7 * 69696.73 + (1+..+7) * 1000) * 4 / 1200 = 515877.09 / 300 = 1719.59.
        RDCalculatorActivity rd = Robolectric.buildActivity(RDCalculatorActivity.class).setup().get();
        type(rd, R.id.txtAmount, "1000");
        pickDate(rd, R.id.btnFromDate, 2023, 1, 1);
        pickDate(rd, R.id.btnToDate, 2028, 8, 1);
        // Continuing the account fills the installments from the months in the span.
        click(rd, R.id.radioContinuedAccount);
        click(rd, R.id.btnCalculate);
        InterestResultActvity result = result(rd);
        Map<String, String> rows = rows(result);
        // 1 Jan 2023 to 1 Aug 2028 is 5 years and 7 months, which the duration line spells out.
        assertEquals("RD Account is continued for 5 Years, 7 Months", text(result, R.id.txtDuration));
        assertMoney(67000, rows, "Total deposits made by depositor");
        assertMoney(9696.73, rows, "Interest @ rate 5.8%");
        assertMoney(1719.59, rows, "PMI @ rate 4.0% for 7 Months");
        // 67000 + 9696.73 + 1719.59 = 78416.32.
        assertMoney(78416.32, rows, "Total Amount Payable");
        assertMoney(9696.73, rows, "Total"); // the tax rows hold the 60 deposits' interest

        // 60 deposits, then held to 7 years 3 months: 69696.73 grows 2 more years quarterly,
        // * 1.0145^8 = 78203.97, then 3 months at 4% simple: 78203.97 * 4 * 0.25 / 100 = 782.04.
        rd.findViewById(R.id.radioContinuedAccount).performClick();
        pickDate(rd, R.id.btnToDate, 2030, 4, 1);
        // 60 is below the 87 months to 1 Apr 2030, so it passes the installment check.
        type(rd, R.id.txtDeposits, "60");
        click(rd, R.id.btnCalculate);
        rows = rows(result(rd));
        assertMoney(60000, rows, "Total deposits made by depositor");
        assertMoney(18203.97, rows, "Interest @ rate 5.8%");
        assertMoney(782.04, rows, "PMI @ rate 4.0% for 3 Months");
        // 60000 + 18203.97 + 782.04 = 78986.01. Interest is 78203.97 - 60000 = 18203.97.
        assertMoney(78986.01, rows, "Total Amount Payable");
    }

    @Test
    public void tdTermsAndClosureBranches() {
        TDCalculatorActivity td = Robolectric.buildActivity(TDCalculatorActivity.class).setup().get();
        idle();
        pickDate(td, R.id.btnFromDate, 2023, 1, 1);
        Spinner terms = td.findViewById(R.id.termSpinner);
        // Spinner index to expected to date and rate: 0 is 1TD, 1 is 2TD, 2 is 3TD and 3 is 5TD,
        // all from 1 Jan 2023.
        String[][] expected = {{"01-Jan-2024", "5.5"}, {"01-Jan-2025", "5.7"}, {"01-Jan-2026", "5.8"}, {"01-Jan-2028", "6.7"}};
        for (int i = 0; i < 4; i++) {
            terms.setSelection(i);
            // The selection takes effect only once the looper runs, so idle comes before each
            // read.
            idle();
            assertEquals(expected[i][0], text(td, R.id.toDate));
            assertEquals(expected[i][1], text(td, R.id.txtInterestRate));
        }
        // Amount is typed after the term loop. The term left selected is index 3, 5TD.
        type(td, R.id.txtAmount, "10000");

        // Premature 5TD closed after 2 years 6 months: the 2TD rate less 1, 4.7, yearly
        // 10000 * ((1 + 4.7/400)^4 - 1) = 478.35 for 2 years = 956.70, and the 6 months at 4.7%
        // simple = 10000 * 4.7 * 0.5 / 100 = 235.00.
        pickDate(td, R.id.btnToDate, 2025, 7, 1);
        click(td, R.id.btnCalculate);
        InterestResultActvity result = result(td);
        Map<String, String> rows = rows(result);
        assertMoney(478.35, rows, "Interest @ rate 4.7% paid yearly");
        assertMoney(956.70, rows, "Total Interest @ rate 4.7%");
        assertMoney(235.00, rows, "PMI @ rate 4.7% for 6 Months");
        // 10000 + 956.70 + 235.00 = 11191.70.
        assertMoney(11191.70, rows, "Total including PMI");
        assertEquals("5TD is not matured", text(result, R.id.txtNominee));

        // Matured 1TD kept 6 months longer: 10000 * ((1 + 5.5/400)^4 - 1) = 561.45, and 4% simple
        // for the 6 months = 200.00.
        terms.setSelection(0);
        idle();
        // 18 months is a 12-month maturity plus 6 months.
        pickDate(td, R.id.btnToDate, 2024, 7, 1);
        click(td, R.id.btnCalculate);
        result = result(td);
        rows = rows(result);
        assertMoney(561.45, rows, "Interest @ rate 5.5% paid yearly");
        assertMoney(200.00, rows, "PMI @ rate 4.0% for 6 Months");
        // 10000 + 561.45 + 200.00 = 10761.45.
        assertMoney(10761.45, rows, "Total including PMI");
        assertEquals("1TD has been matured", text(result, R.id.txtNominee));

        // Under a year: 4% simple for the days, 10000 * 4 * 304/365 / 100 = 333.15.
        pickDate(td, R.id.btnToDate, 2023, 11, 1);
        click(td, R.id.btnCalculate);
        // Principal plus 333.15 appears under the "Total " row in this branch.
        assertMoney(10333.15, rows(result(td)), "Total ");

        // Under 6 months: no closure.
        pickDate(td, R.id.btnToDate, 2023, 5, 1);
        click(td, R.id.btnCalculate);
        assertEquals("TD closure is not allowed before 6 Months", message(ShadowAlertDialog.getLatestAlertDialog()));
        // A blocked closure starts no result screen.
        assertNull(shadowOf(td).getNextStartedActivity());
    }

    @Test
    public void misClosureBranches() {
        MISCalculatorActivity mis = Robolectric.buildActivity(MISCalculatorActivity.class).setup().get();
        pickDate(mis, R.id.btnFromDate, 2023, 1, 1);
        type(mis, R.id.txtAmount, "600000");
        click(mis, R.id.btnCalculate);
        // Not joint, 600000 exceeds the individual limit and is refused.
        answer("Is this MIS account is Joint account?", NO);
        assertEquals("Only MIS joint accounts can be more than Rs. 450000", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(mis).getNextStartedActivity());

        // 100000 pays 100000 * 6.7 / 1200 = 558.33 a month.
        type(mis, R.id.txtAmount, "100000");
        // 5 months held, under a year.
        pickDate(mis, R.id.btnToDate, 2023, 6, 1);
        click(mis, R.id.btnCalculate);
        assertEquals("MIS closure is not allowed within 1 Year", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(mis).getNextStartedActivity());

        // 24 months: 2% off, 2000.00; interest 558.33 * 24 = 13400.00.
        pickDate(mis, R.id.btnToDate, 2025, 1, 1);
        click(mis, R.id.btnCalculate);
        InterestResultActvity result = result(mis);
        Map<String, String> rows = rows(result);
        assertMoney(2000, rows, "Discounts at 2%");
        // 100000 - 2000 = 98000.
        assertMoney(98000, rows, "Total Amount Payable on closing");
        assertMoney(13400, rows, "Total Interest Earned ");
        assertEquals("MIS closed before 60 months", text(result, R.id.txtNominee));

        // 48 months: 1% off.
        pickDate(mis, R.id.btnToDate, 2027, 1, 1);
        click(mis, R.id.btnCalculate);
        rows = rows(result(mis));
        assertMoney(1000, rows, "Discounts at 1%");
        assertMoney(99000, rows, "Total Amount Payable on closing");

        // 66 months: 6 months past maturity at 4% simple, 100000 * 4 * 0.5 / 100 = 2000.00;
        // interest 558.33 * 60 + 2000 = 35500.00.
        pickDate(mis, R.id.btnToDate, 2028, 7, 1);
        click(mis, R.id.btnCalculate);
        rows = rows(result(mis));
        assertMoney(2000, rows, "PMI @ rate 4.0% for 6 Months");
        // 100000 + 2000 = 102000.
        assertMoney(102000, rows, "Total Amount Payable on closing");
        // 558.33 * 60 = 33500 + 2000 = 35500.
        assertMoney(35500, rows, "Total Interest Earned including PMI");

        // Opened before 30 Nov 2011: 6-year term at that day's 8.0% and a 5% bonus, 5000.00;
        // interest 100000 * 8 / 1200 * 72 = 48000.00.
        pickDate(mis, R.id.btnFromDate, 2010, 1, 1);
        assertEquals("01-Jan-2016", text(mis, R.id.toDate));
        click(mis, R.id.btnCalculate);
        rows = rows(result(mis));
        // The label with its inner spaces is matched exactly as shown.
        assertMoney(5000, rows, "Bonus ( 5%  )");
        // 100000 + 5000 = 105000.
        assertMoney(105000, rows, "Total Amount Payable on closing");
        assertMoney(48000, rows, "Total Interest Earned ");

        // Opened from another result with that start: the same 6-year term.
        Intent suggested = new Intent(mis, MISCalculatorActivity.class).putExtra("amount", 100000f)
                .putExtra("checkAmountValidation", true).putExtra("startDate", "01-Jan-2010");
        // This screen calculates on opening, so a result Intent is waiting without any click.
        mis = Robolectric.buildActivity(MISCalculatorActivity.class, suggested).setup().get();
        assertEquals("01-Jan-2016", text(mis, R.id.toDate));
        assertMoney(48000, rows(result(mis)), "Total Interest Earned ");
    }

    @Test
    public void scssClosureBranches() {
        SCSSCalculatorActivity scss = Robolectric.buildActivity(SCSSCalculatorActivity.class).setup().get();
        // Later steps change only the to date, so the span alone picks each branch.
        pickDate(scss, R.id.btnFromDate, 2023, 1, 1);
        type(scss, R.id.txtAmount, "100000");

        pickDate(scss, R.id.btnToDate, 2023, 6, 1);
        // 5 months held.
        click(scss, R.id.btnCalculate);
        assertEquals("SCSS closure is not allowed within 1 Year", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(scss).getNextStartedActivity());

        // 18 months: 1.5% off, 1500.00; 6 quarterly payouts of 1900 = 11400.00.
        pickDate(scss, R.id.btnToDate, 2024, 7, 1);
        click(scss, R.id.btnCalculate);
        Map<String, String> rows = rows(result(scss));
        assertMoney(1500, rows, "Discounts at 1.5%");
        // 100000 - 1500 = 98500.
        assertMoney(98500, rows, "Total Amount Payable");
        assertMoney(11400, rows, "Total Interest Earned ");

        // 30 months: 1% off.
        pickDate(scss, R.id.btnToDate, 2025, 7, 1);
        click(scss, R.id.btnCalculate);
        rows = rows(result(scss));
        assertMoney(1000, rows, "Discounts at 1%");
        assertMoney(99000, rows, "Total Amount Payable");

        // 66 months: 6 months at 4% simple, 2000.00, on top of 20 payouts, 38000.00.
        pickDate(scss, R.id.btnToDate, 2028, 7, 1);
        click(scss, R.id.btnCalculate);
        rows = rows(result(scss));
        assertMoney(2000, rows, "PMI @ rate 4.0% for 6 Months");
        assertMoney(102000, rows, "Total Amount Payable on closing");
        assertMoney(40000, rows, "Total Interest Earned including PMI");
    }

    // ---- helpers ----

    private static String message(AlertDialog dialog) {
        // Reads the message through the dialog's shadow, since AlertDialog itself exposes no
        // getter for it.
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Checks the newest dialog's text before pressing, so a test fails on an unexpected dialog
     * rather than answering it.
     */
    private static void answer(String question, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, message(dialog));
        dialog.getButton(button).performClick();
        // Lets the button's handlers and any posted work finish before the caller checks what
        // followed.
        idle();
    }

    /** Follows the Intent the screen started to the result screen and opens it. */
    private static InterestResultActvity result(Activity from) {
        // Robolectric removes the Intent it returns, so each started screen is read once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no result screen opened", next);
        // Checks the target class, so a different screen's Intent fails here rather than in the
        // row checks.
        assertEquals(InterestResultActvity.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the captured Intent, so it sees the extras the
        // calculator put on it.
        return Robolectric.buildActivity(InterestResultActvity.class, next).setup().get();
    }

    /** Result rows by label: result_text (lblTitle: txtValue) and table rows (lblYears: values). */
    private static Map<String, String> rows(Activity result) {
        // Insertion order follows view order, which keysOf and the year-order assertions depend
        // on.
        Map<String, String> rows = new LinkedHashMap<>();
        collect(result.findViewById(R.id.contents), rows);
        return rows;
    }

    /**
     * Each ViewGroup with a lblTitle or lblYears child becomes one row keyed by that label's text.
     * Value children (txtValue, lblWith, lblWithout) are joined with "|" in child order, e.g.
     * "86209.80|73827.91". Every other child is searched the same way for rows of its own. A group
     * with no label child adds nothing itself, and a repeated label keeps the last row put.
     */
    private static void collect(View view, Map<String, String> rows) {
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        // A labelled row with no value children maps to "".
        String key = null, value = "";
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int id = child.getId();
            if (id == R.id.lblTitle || id == R.id.lblYears) key = ((TextView) child).getText().toString();
            else if (id == R.id.txtValue || id == R.id.lblWith || id == R.id.lblWithout)
                value += (value.isEmpty() ? "" : "|") + ((TextView) child).getText();
            else collect(child, rows);
        }
        // Nested rows are put before their parent's, because recursion happens inside the loop.
        if (key != null) rows.put(key, value);
    }

    private static List<String> keysOf(Map<String, String> rows, String pattern) {
        List<String> keys = new ArrayList<>();
        // String.matches tests the whole key, and the keys come back in the map's view order.
        for (String key : rows.keySet()) if (key.matches(pattern)) keys.add(key);
        return keys;
    }

    private static double money(String shown) {
        // Keeps only digits, dots and minus signs, so the shown text must contain no other dot or
        // minus sign, or parsing fails.
        return Double.parseDouble(shown.replaceAll("[^0-9.-]", ""));
    }

    private static void assertMoney(double expected, Map<String, String> rows, String label) {
        // The failure message lists every row, which shows the labels actually present.
        assertNotNull("no row " + label + " in " + rows, rows.get(label));
        // A 0.05 tolerance absorbs rounding to two decimals in the shown figures.
        assertEquals(label, expected, money(rows.get(label)), 0.05);
    }

    /**
     * Splits a "with|without" value from collect and checks each half with the same tolerance.
     */
    private static void assertMoneys(Map<String, String> rows, String label, double with, double without) {
        String[] parts = rows.get(label).split("\\|");
        assertEquals(label, with, money(parts[0]), 0.05);
        assertEquals(label, without, money(parts[1]), 0.05);
    }

    /** The amount button of the suggestion row with this header. */
    private static View suggestion(Activity result, String header) {
        List<View> buttons = new ArrayList<>();
        // The raw cast lets the List field hold the ArrayList findViewsWithText needs.
        // FIND_VIEWS_WITH_TEXT matches text containing the header, ignoring case.
        result.findViewById(R.id.contents).findViewsWithText((ArrayList<View>) (List) buttons, header, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may contain the header, so a header that is a substring of another row
        // would fail here.
        assertEquals(header, 1, buttons.size());
        // The amount button is looked up under the header's parent, so it must be a sibling within
        // that row.
        return ((View) buttons.get(0).getParent()).findViewById(R.id.amount);
    }

    /** Each (amount, message) pair: the message shows on the amount field and no result opens. */
    private static void checkAmounts(Class<? extends Activity> screen, String... cases) {
        // Each screen is built fresh and settled once, then reused for all of its pairs.
        Activity a = Robolectric.buildActivity(screen).setup().get();
        idle();
        EditText amount = a.findViewById(R.id.txtAmount);
        for (int i = 0; i < cases.length; i += 2) {
            amount.setText(cases[i]);
            // Clears the previous pair's error. A screen that set no error would then read back as
            // "null" and fail the check.
            amount.setError(null);
            click(a, R.id.btnCalculate);
            // The message names the screen and input, so a failing pair can be identified.
            assertEquals(screen.getSimpleName() + " " + cases[i], cases[i + 1], String.valueOf(amount.getError()));
            // A rejected amount must not start the result screen.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
