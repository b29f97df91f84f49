/*
 * Receives a broadcast and, only when its intent carries extras, writes two info log lines;
 * nothing else is done with the intent.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import calculator.AppLog;

public class NotificationClicked extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        if (bundle != null) {

            AppLog.logInfo("Got Receiver");

            AppLog.logInfo("There is extra in receiver");

        }

    }
}
