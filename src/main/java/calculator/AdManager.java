package calculator;

import android.content.Context;
import android.util.Log;

import k2.l_2;

import gardaza.com.pointerestcalculator.R;

public class AdManager {
    public static AdManager instance;
    private u2.a_2 interstitialAd;
    private boolean adLoaded = false;

    private AdManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isAdLoaded(){
        return  adLoaded;
    }

    public void loadInterstitialAd(Context context) {
        k2.f_2 adRequest = new k2.f_2.a_2().c();
        u2.a_2.a(context, context.getString(R.string.interstitial_ad_unit_id), adRequest, new u2.b_2() {
            public void onLoaded(u2.a_2 interstitialAd) {
                AdManager.this.interstitialAd = interstitialAd;
                adLoaded = true;
                Log.i("APP_LOG", "onAdLoaded");
            }
            @Override
            public void a(l_2 loadAdError) {
                adLoaded = false;
                Log.i("APP_LOG", loadAdError.c());
                AdManager.this.interstitialAd = null;
            }

            @Override
            public void b(Object o) {
                // Forwards the untyped callback to onLoaded; the cast fails for any other type.
                onLoaded((u2.a_2) o);
            }
        });
    }



    public void showInterstitialAd(androidx.appcompat.app.c_2 activity) {
        // No-op when nothing has loaded.
        if (interstitialAd != null) {
            interstitialAd.d(activity);
        }
    }
}
