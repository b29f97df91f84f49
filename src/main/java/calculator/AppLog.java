/*
 * Thin wrappers that write messages to the Android log at debug, info or error level, all under
 * the one `APP_LOG` tag.
 */
package calculator;

import android.util.Log;

public abstract class AppLog {

    public static void logDebug(String info){
        Log.d("APP_LOG",info);
    }

    public static void logInfo(String info){
        Log.i("APP_LOG",info);
    }

    public static void logError(String info){
        Log.e("APP_LOG",info);
    }


}
