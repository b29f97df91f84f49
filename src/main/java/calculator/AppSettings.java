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

    /** Address of the forms list service; the "forms_service_url" setting points it elsewhere. */
    public static String getFormsServiceUrl(Context ctx) {
            return ctx.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                    .getString("forms_service_url", "https://forms.example/api/get/forms");
    }

    /** Address of the app-version service; the "version_service_url" setting points it elsewhere. */
    public static String getVersionServiceUrl(Context ctx) {
            return ctx.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                    .getString("version_service_url", "http://appservice.example/versions/getAppService.php");
    }

}
