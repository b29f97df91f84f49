package calculator;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AppSettings {

    private static String SETTINGS_NAME = "APP_SETTINGS";

    public static boolean enabled = true;

    public static String getAppVersionCode(Context ctx) {
            // Private preferences file, shared by name with whatever code writes these settings.
            SharedPreferences settings = ctx.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
            // Falls back to "1" when no version code is stored.
            return settings.getString("app_version_code","1");
    }

}
