/*
 * Screen whose single button sends the user to the store listing of the Pro package.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import gardaza.com.pointerestcalculator.R;

/**
 * Offers the Pro version of the app: its button opens the Pro app's store page.
 */
public class ActivityProDownload extends AppCompatActivity {
    /**
     * The same store id goes into both the app address and the web address, so the two routes open
     * the same listing.
     */
    static final String PRO_PACKAGE = "gardaza.com.pointerestcalculator.pro";

    /**
     * Tries the market: scheme first; when no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same listing opens as a web page in a browser.
     */
    void openProStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PRO_PACKAGE)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PRO_PACKAGE)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_download);

        findViewById(R.id.btnDownloadPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProStorePage();
            }
        });
    }
}
