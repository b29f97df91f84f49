/*
 * Robolectric tests that start the app at its splash, follow it to the home screen and drive four
 * of its jobs: the RD rebate result, the forms list, the update check and the Pro page. The forms
 * list and update check talk to small HTTP stub services run in this JVM. startServices launches
 * those stubs on free local ports once per JVM and keeps their URLs in static fields. Each test
 * then points the app at a stub by writing the URL into the "APP_SETTINGS" preferences. Replies
 * come back on other threads and reach the UI only when the main looper is idled, so await polls
 * and idles until a condition holds. next() likewise idles before it reads the activity the app
 * last started.
 */
package gardaza.com.pointerestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calculator.AppSettings;
import gardaza.com.pointerestcalculator.activities.PostOfficeActivity;
import gardaza.com.pointerestcalculator.activities.PostOfficeFormActivity;
import gardaza.com.pointerestcalculator.activities.RebateCalculatorResultActvity;
import gardaza.com.pointerestcalculator.activities.calculator.ActivityProDownload;
import gardaza.com.pointerestcalculator.activities.calculator.RDRebateActivity;

/** The jobs from the home screen: RD rebate, forms list, version check, Pro screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensAndServicesTest {
    /**
     * Static so the stubs outlive each test instance; a null formsUrl means the stubs have not
     * been started yet in this JVM.
     */
    private static String formsUrl, newerVersionUrl, sameVersionUrl;

    @Before
    public void startServices() throws Exception {
        // Reset before every test because the version test sets it to true, and a leftover true
        // would make each later home screen call the version stub.
        AppSettings.enabled = false; // only the version test lets the home screen ask the service
        // The stubs keep running between tests, so only the first test of the run starts them.
        if (formsUrl != null) return;
        int port = freePort();
        server.FormsService.main(new String[] {String.valueOf(port)});
        formsUrl = "http://127.0.0.1:" + port + "/api/get/forms";
        newerVersionUrl = versionService(5);
        sameVersionUrl = versionService(1); // the app's versionCode is 1
    }

    /**
     * Starts a version stub that reports latest as the newest version and returns the URL the app
     * should call.
     */
    private static String versionService(int latest) throws Exception {
        int port = freePort();
        server.VersionService.main(new String[] {String.valueOf(port), String.valueOf(latest)});
        return "http://127.0.0.1:" + port + "/versions/getAppService.php";
    }

    /**
     * Binding port 0 makes the OS pick a free port; the socket is closed so a stub can bind the
     * number, or, in the offline test, so nothing listens there.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * commit() writes synchronously, so the value is stored before the next screen reads it.
     */
    private static void settings(String key, String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE)
                .edit().putString(key, url).commit();
    }

    /** Waits (bounded) for replies delivered on the main looper. */
    private static void await(BooleanSupplier done) throws Exception {
        // Gives up after 200 rounds of 50 ms, about 10 seconds, without failing; the assertion
        // that follows reports the timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Idling first lets posted clicks and launches run; the result is null when nothing was
     * started, which the refusal checks rely on.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the app at its splash and follows it to the home screen. */
    private static PostOfficeActivity home() throws Exception {
        // AppStart.launch returns the intent the splash started, and this checks that it targets
        // the home screen before building it.
        Intent intent = AppStart.launch();
        assertEquals(PostOfficeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PostOfficeActivity.class, intent).setup().get();
    }

    /**
     * Checks that the intent really targets cls before building the activity, so a wrong
     * navigation fails here rather than later.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RDRebateActivity rebateScreen() throws Exception {
        home().findViewById(R.id.btnRDRebate).performClick();
        return open(RDRebateActivity.class, next());
    }

    /**
     * tenure is the spinner position. The returned intent is the result screen's, or null when the
     * amount is refused.
     */
    private static Intent calculateRebate(RDRebateActivity rebate, String amount, int tenure) {
        ((EditText) rebate.findViewById(R.id.txtAmount)).setText(amount);
        ((Spinner) rebate.findViewById(R.id.spinner)).setSelection(tenure);
        // Lets the spinner's selection reach its listener before Calculate is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        rebate.findViewById(R.id.btnCalculate).performClick();
        return next();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rdRebateShowsAmountMonthsAndRebate() throws Exception {
        Intent result = calculateRebate(rebateScreen(), "100", 3); // "24 Months"
        Activity screen = open(RebateCalculatorResultActvity.class, result);
        assertEquals("RD Rebate", text(screen, R.id.rebateTitle));
        assertEquals("100.00", text(screen, R.id.rebateAmount));
        assertEquals("24", text(screen, R.id.rebateMonths));
        assertEquals("80.00", text(screen, R.id.rebateTotal)); // 100 * 0.80
    }

    @Test
    public void rdRebateRatePerTenureAndAmountRules() throws Exception {
        RDRebateActivity rebate = rebateScreen();
        // 200 * 0.10 (6 months), * 0.40 (12), * 0.50 (18)
        float[] expected = {20f, 80f, 100f};
        for (int tenure = 0; tenure < 3; tenure++) {
            // The rebate total travels to the result screen as the float extra "total_rebate".
            assertEquals(expected[tenure], calculateRebate(rebate, "200", tenure).getFloatExtra("total_rebate", 0), 0.001f);
        }
        String[][] refused = {{"", "Amount can't be empty"}, {"0", "Amount should not be less than 5"},
                {"12", "Amount should be multiple of 5"}, {".", "Amount should be a number"}};
        for (String[] c : refused) {
            // A refused amount starts no screen and leaves its message as the error on the amount
            // field.
            assertNull(calculateRebate(rebate, c[0], 3));
            assertEquals(c[1], ((EditText) rebate.findViewById(R.id.txtAmount)).getError().toString());
        }
    }

    @Test
    public void downloadFormsListsTheServiceFormsAndOpensOne() throws Exception {
        settings("forms_service_url", formsUrl);
        home().findViewById(R.id.btnDownloadForm).performClick();
        PostOfficeFormActivity forms = open(PostOfficeFormActivity.class, next());
        ViewGroup list = forms.findViewById(R.id.rv);
        // Reads the same JSON file the forms stub serves, relative to the test working directory,
        // so the expected list follows the stub's data.
        JSONArray shipped = new JSONArray(Files.readString(Path.of("stubs/server/forms.json")));
        // The list fills only after the stub's reply is delivered on the main looper.
        await(() -> list.getChildCount() > 0);
        assertEquals(shipped.length(), list.getChildCount());
        for (int i = 0; i < shipped.length(); i++) {
            assertEquals(shipped.getJSONObject(i).getString("name"),
                    ((TextView) list.getChildAt(i).findViewById(R.id.formName)).getText().toString());
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "Loading" is dismissed
        // Opening the second row checks that a row's click sends its own "url" to a viewer, not
        // simply the first entry's.
        list.getChildAt(1).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shipped.getJSONObject(1).getString("url"), view.getDataString());
    }

    @Test
    public void downloadFormsWithoutConnectionSaysSo() throws Exception {
        PostOfficeActivity home = home();
        // No active network: the home screen says so and opens nothing.
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second half of the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.btnDownloadForm).performClick();
        assertNull(next());
        assertEquals("You don't have active internet connection, Please check your setting and try again",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A network but no service answering: the forms screen says so.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A port that was just freed has no listener, so the request fails and the forms screen
        // shows its toast instead of rows.
        settings("forms_service_url", "http://127.0.0.1:" + freePort() + "/api/get/forms");
        home.findViewById(R.id.btnDownloadForm).performClick();
        PostOfficeFormActivity forms = open(PostOfficeFormActivity.class, next());
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No connection, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) forms.findViewById(R.id.rv)).getChildCount());
    }

    @Test
    public void versionCheckOffersUpdateOnlyWhenServiceHasNewer() throws Exception {
        // Same version as the service's latest: no dialog.
        settings("version_service_url", sameVersionUrl);
        AppSettings.enabled = true;
        // The same-version check should leave no dialog. That is proved after the second home:
        // only one dialog in total may have been shown.
        home();
        // Service has version 5, the app 1: the update dialog.
        settings("version_service_url", newerVersionUrl);
        AppSettings.enabled = true;
        PostOfficeActivity home = home();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Thread.sleep(300); // the first home's reply too has long arrived
        shadowOf(Looper.getMainLooper()).idle();
        // One dialog across both home screens means only the newer-version check showed one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Newer version of the Application is available, Please Click Update",
                shadowOf(dialog).getMessage().toString());
        // The positive button opens the store page for the app's own package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    @Test
    public void proScreenOpensTheProStorePage() throws Exception {
        home().findViewById(R.id.pro).performClick();
        // The Pro screen's button opens the store page of a separate Pro package, not this app's
        // package.
        ActivityProDownload pro = open(ActivityProDownload.class, next());
        pro.findViewById(R.id.btnDownloadPro).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=gardaza.com.pointerestcalculator.pro", store.getDataString());
    }
}
