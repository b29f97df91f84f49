/*
 * Displays one static help page chosen by the "layout" string extra, then loads an ad into the
 * page's banner if the page has one. A known key selects its mapped layout, and a missing extra, a
 * null key or an unknown key all show help_sb_details.
 */
package gardaza.com.pointerestcalculator.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.ads.AdRequest;

import calculator.AppLog;

import gardaza.com.pointerestcalculator.R;

public class InformationActivity extends AppCompatActivity {

    /**
     * Uses a raw HashMap built by double-brace initialisation. Keys are extra strings and values
     * are boxed layout ids. For example, "help_services" maps to help_avail_servicesdetails.
     */
    Map layoutIdsByKey = new HashMap(){{
        put("help_rd_details", R.layout.help_rd_details);
        put("help_td_details", R.layout.help_td_details);
        put("help_nsc_details", R.layout.help_nsc_details);
        put("help_kvp_details", R.layout.help_kvp_details);
        put("help_mis_details", R.layout.help_mis_details);
        put("help_sb_details", R.layout.help_sb_details);
        put("help_ppf_details", R.layout.help_ppf_details);
        put("help_ssa_details", R.layout.help_ssa_details);
        put("help_scss_details", R.layout.help_scss_details);
        put("help_services", R.layout.help_avail_servicesdetails);
        put("help_services_fee", R.layout.help_feescehdule);
        put("help_interest_rates", R.layout.help_ir_details);
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        int layoutId;

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String key = extras.getString("layout");
            AppLog.logError(key);
            // getString returns null when "layout" is absent. The map holds no null key, so that
            // case also reaches the fallback.
            if(layoutIdsByKey.containsKey(key)) {
                // Unboxes the stored Integer through the raw type's cast.
                layoutId = (int) layoutIdsByKey.get(key);
            }else{
                layoutId = R.layout.help_sb_details;
            }
        }else{
            layoutId = R.layout.help_sb_details;
        }

        setContentView(layoutId);

        // Pages without an adViewCustom view return null here and load no ad.
        AdView adView = findViewById(R.id.adViewCustom);
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template")
                    .build();


            adView.loadAd(adRequest);
        }
    }

}
