package gardaza.com.pointerestcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;

import gardaza.com.pointerestcalculator.activities.SplashScreenActivity;

/** Starts the app as Android does: the splash seeds the rate tables, then starts the home screen. */
public final class AppStart {

    /** Launches the splash and returns the Intent it starts once its delay has passed, or null. */
    public static Intent launch() throws InterruptedException {
        return follow(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    /** Waits (at most 5 s) for the splash's delay to pass and returns the Intent it starts, or null. */
    public static Intent follow(SplashScreenActivity splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }
}
