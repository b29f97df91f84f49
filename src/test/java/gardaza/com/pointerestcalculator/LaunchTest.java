/*
 * Robolectric test of a first start. It builds the splash screen and checks the seeded rate and
 * KVP scale tables through a fresh InterestDatabase. It then waits for the splash to start its
 * next screen and opens that home screen with the same intent. The version check is switched off
 * so only the launch path runs.
 */
package gardaza.com.pointerestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calculator.AppSettings;
import calculator.InterestDatabase;
import gardaza.com.pointerestcalculator.activities.PostOfficeActivity;
import gardaza.com.pointerestcalculator.activities.SplashScreenActivity;

/** The app starts as on a device, from the splash screen to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchSeedsRateTablesAndOpensHomeScreen() throws Exception {
        AppSettings.enabled = false; // the version check is ScreensAndServicesTest's job
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // A second handle opened right after setup() already sees the seeded rows, which shows
        // that seeding runs while the splash is created.
        InterestDatabase database = new InterestDatabase(app);
        // seedRateTables inserts 220 rate rows and 72 KVP scale rows.
        assertEquals(220, database.getAllInterests().size());
        assertEquals(72, database.getRecordCount());
        database.closeDatabase();

        Intent next = AppStart.follow(splash);
        assertNotNull("the splash opened nothing", next);
        assertEquals(PostOfficeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the home screen, so going back does not return
        // to it.
        assertTrue(splash.isFinishing());

        PostOfficeActivity home = Robolectric.buildActivity(PostOfficeActivity.class, next).setup().get();
        assertEquals("v1.0", ((TextView) home.findViewById(R.id.appVersion)).getText().toString());
    }
}
