// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served by a
// reachable registry): a message made from the extras of the intent that started the service.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) { this.extras = extras; }

    /** The "from" extra; every other extra is data. */
    public String getFrom() { return extras.getString("from"); }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals("from")) data.put(key, String.valueOf(extras.get(key)));
        }
        return data;
    }
}
