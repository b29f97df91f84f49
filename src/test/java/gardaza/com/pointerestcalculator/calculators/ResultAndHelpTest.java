/*
 * Robolectric tests of the intents the result and help screens start, driven through helpers
 * borrowed from CertificateCalculatorsTest, whose start() runs before each test. Most checks read
 * started intents from a screen's shadow, one per click. assertShows launches InformationActivity
 * from such an intent. It then compares that page's text with the text of a freshly inflated help
 * layout, and texts flattens each view tree for that comparison.
 */
package gardaza.com.pointerestcalculator.calculators;

import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.calculate;
import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.click;
import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.open;
import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.pickDate;
import static gardaza.com.pointerestcalculator.calculators.CertificateCalculatorsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.HelpActivity;
import gardaza.com.pointerestcalculator.activities.InformationActivity;
import gardaza.com.pointerestcalculator.activities.InterestResultActvity;
import gardaza.com.pointerestcalculator.activities.calculator.CustomCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.KVPCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.MISCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.NSCCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.PPFCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.RDCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.SBAccountActivity;
import gardaza.com.pointerestcalculator.activities.calculator.SCSSCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.SSACalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.TDCalculatorActivity;

/** The result screen's share button and the help pages behind the info and help buttons. */
@RunWith(RobolectricTestRunner.class)
public class ResultAndHelpTest {

    @Before
    public void launch() throws InterruptedException {
        CertificateCalculatorsTest.start();
    }

    @Test
    public void shareSendsTheSummary() {
        CustomCalculatorActivity custom = open(CustomCalculatorActivity.class);
        // Month 1 appears as Jan in the expected summary. No end date is picked, yet the summary
        // ends one year on, at 01-Jan-2021.
        pickDate(custom, R.id.btnFromDate, 2020, 1, 1);
        type(custom, R.id.txtAmount, "1000");
        type(custom, R.id.txtInterestRate, "8");
        Activity result = calculate(custom);
        click(result, R.id.btnShare);
        // The share button starts a chooser, so the real send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the start of the text is checked, so anything after the total payable line may
        // vary; passing text as the message prints it on failure.
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // 1000 * 1.02^4 = 1082.43
        assertTrue(text, text.startsWith("PO Interest Calculator \n\nCustom Compound Interest \n\n"
                + "Start Date : 01-Jan-2020\n\nEnd Date : 01-Jan-2021\n\nInterest @ rate 8.0%\n\n"
                + "Total deposits : Rs.1000.00\n\nInterest Earned : Rs.82.43\n\nTotal Amount Payable : Rs.1082.43\n\n"));
    }

    @Test
    public void resultKeepsItsFiguresWhenTheScreenIsRecreated() {
        CustomCalculatorActivity custom = open(CustomCalculatorActivity.class);
        pickDate(custom, R.id.btnFromDate, 2020, 1, 1);
        type(custom, R.id.txtAmount, "1000");
        type(custom, R.id.txtInterestRate, "8");
        // The result screen is built here from the started intent rather than through calculate,
        // so recreate() can destroy and rebuild it, as on a configuration change, before its
        // duration text is read.
        click(custom, R.id.btnCalculate);
        Intent next = shadowOf(custom).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(InterestResultActvity.class, next).setup().recreate().get();
        assertEquals("Interest details after 1 Year", ((TextView) result.findViewById(R.id.txtDuration)).getText().toString());
    }

    @Test
    public void eachCalculatorsInfoButtonOpensItsHelpPage() {
        // Each row pairs a calculator screen with the help layout its info button must show; the
        // casts below rely on this class-then-layout order.
        Object[][] pages = {
                {RDCalculatorActivity.class, R.layout.help_rd_details},
                {TDCalculatorActivity.class, R.layout.help_td_details},
                {MISCalculatorActivity.class, R.layout.help_mis_details},
                {SCSSCalculatorActivity.class, R.layout.help_scss_details},
                {PPFCalculatorActivity.class, R.layout.help_ppf_details},
                {NSCCalculatorActivity.class, R.layout.help_nsc_details},
                {KVPCalculatorActivity.class, R.layout.help_kvp_details},
                {SBAccountActivity.class, R.layout.help_sb_details},
                {SSACalculatorActivity.class, R.layout.help_ssa_details},
        };
        for (Object[] page : pages) {
            Activity calculator = open((Class<? extends Activity>) page[0]);
            click(calculator, R.id.imgBtnInfo);
            assertShows(calculator, (Integer) page[1]);
        }
    }

    @Test
    public void helpScreenButtonsOpenTheirPages() {
        HelpActivity help = open(HelpActivity.class);
        click(help, R.id.btnHelpVideos);
        // The videos button leaves the app with a plain ACTION_VIEW of a web address rather than
        // opening InformationActivity, so it is checked outside assertShows.
        Intent videos = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, videos.getAction());
        assertEquals("https://www.youtube.com/playlist?list=PLAYLIST_ID", videos.getDataString());
        // assertShows consumes the intent each click starts, so each help page is checked straight
        // after its own button.
        click(help, R.id.btnCurrentInterestRates);
        assertShows(help, R.layout.help_ir_details);
        click(help, R.id.btnServices);
        assertShows(help, R.layout.help_avail_servicesdetails);
        click(help, R.id.btnServicesFee);
        assertShows(help, R.layout.help_feescehdule);
    }

    /** Follows the page the screen started and checks it shows the given help layout. */
    private static void assertShows(Activity from, int layout) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null intent means the click started nothing; the message names the screen that was
        // clicked.
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", next);
        assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
        InformationActivity page = open(InformationActivity.class, next);
        // The content frame's first child is the root of the layout the page set as its content.
        View shown = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Inflated with no parent only to read its text, so layout sizes and other attributes play
        // no part in the comparison.
        View expected = LayoutInflater.from(page).inflate(layout, null);
        assertEquals(from.getClass().getSimpleName(), texts(expected), texts(shown));
    }

    /**
     * Joins the text of every TextView under view, depth first in child order, each followed by a
     * newline; a layout holding TextViews A and B gives A, newline, B, newline. Views that are
     * neither text nor groups add nothing.
     */
    private static String texts(View view) {
        // A TextView ends the descent, so any TextView subclass, such as a Button, counts by its
        // own text.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
