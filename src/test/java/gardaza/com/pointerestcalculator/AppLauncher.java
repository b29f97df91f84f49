package gardaza.com.pointerestcalculator;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gardaza.com.pointerestcalculator.activities.SplashScreenActivity;

/**
 * Plays Android's part in starting the app: launches SplashScreenActivity, lets its splash delay
 * pass, follows the intent it starts and prints what that screen shows. Run by README's start
 * command; surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The app's web services are replaced on this machine (README): its settings point there.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_SETTINGS", 0).edit()
                .putString("version_service_url", System.getProperty("version.service",
                        "http://127.0.0.1:8082/versions/getAppService.php"))
                .putString("forms_service_url", System.getProperty("forms.service",
                        "http://127.0.0.1:8081/api/get/forms"))
                .commit();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        Intent next = AppStart.follow(splash);
        if (next == null) throw new AssertionError("The splash screen opened nothing");
        android.app.Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next)
                .setup().get();
        System.out.println("Showing " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
