// Stand-in for androidx.appcompat's AppCompatActivity (not served by a reachable registry):
// the framework's android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
