/*
 * Shows the help screen with an ad banner, the app's version name, a button that opens an external
 * video playlist, and three buttons that open InformationActivity. Each of those three buttons
 * passes a "layout" key that InformationActivity resolves to a layout.
 */
package gardaza.com.pointerestcalculator.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import calculator.AppLog;

import gardaza.com.pointerestcalculator.R;

public class HelpActivity extends AppCompatActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_help);

      // findViewById returns null when the inflated layout has no view with this id, so the ad is
      // loaded only when the banner exists.
      AdView adView = findViewById(R.id.adViewCustom);
      if (adView != null) {
         AdRequest adRequest = new AdRequest.Builder()
                 .setRequestAgent("android_studio:ad_template")
                 .build();


         adView.loadAd(adRequest);
      }

      try {
         // Looks up the app's own package, so versionName "1.2" is shown as "v1.2". If the lookup
         // fails, the stack trace is printed and the text view keeps its layout text.
         PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
         TextView tv_version = findViewById(R.id.appVersion);
         tv_version.setText("v" + pInfo.versionName);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      findViewById(R.id.btnHelpVideos).setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=PLAYLIST_ID"));
            startActivity(intent);
         }
      });

      // Inside the anonymous listeners, this refers to the listener, so the activity is captured
      // here to serve as the Intent's context.
      final AppCompatActivity activity = this;

      findViewById(R.id.btnCurrentInterestRates).setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            AppLog.logError("Button Clicked");
            Intent intent = new Intent(activity, InformationActivity.class);
            // The key must match an entry in InformationActivity's map. An unknown key makes it
            // fall back to help_sb_details.
            intent.putExtra("layout", "help_interest_rates");
            startActivity(intent);
         }
      });

      findViewById(R.id.btnServices).setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            AppLog.logError("Button Clicked");
            Intent intent = new Intent(activity, InformationActivity.class);
            intent.putExtra("layout", "help_services");
            startActivity(intent);
         }
      });

      findViewById(R.id.btnServicesFee).setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            AppLog.logError("Button Clicked");
            Intent intent = new Intent(activity, InformationActivity.class);
            intent.putExtra("layout", "help_services_fee");
            startActivity(intent);
         }
      });

   }

}
