/*
 * Holds one process-wide interstitial ad. `loadInterstitialAd` requests an ad asynchronously,
 * using the ad unit id from string resources. The load callback stores the ad and sets `adLoaded`,
 * and `showInterstitialAd` displays whatever ad is stored. So callers need to finish a load before
 * a show has any effect, and `isAdLoaded` lets them check this. A failed load clears both the
 * stored ad and the flag.
 */
package calculator;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import gardaza.com.pointerestcalculator.R;

public class AdManager {
    public static AdManager instance;
    private InterstitialAd interstitialAd;
    private boolean adLoaded = false;

    private AdManager() {
    }

    /**
     * Synchronized so that two threads making the first call at once still share one instance.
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
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            // Runs from `onAdLoaded`, which forwards to it. It keeps the ad on the outer instance,
            // where `showInterstitialAd` can reach it.
            public void onLoaded(InterstitialAd interstitialAd) {
                AdManager.this.interstitialAd = interstitialAd;
                adLoaded = true;
                Log.i("APP_LOG", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adLoaded = false;
                Log.i("APP_LOG", loadAdError.getMessage());
                AdManager.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Forwards the loaded ad to onLoaded.
                onLoaded(interstitialAd);
            }
        });
    }



    /**
     * Does nothing when no ad is held. Showing does not clear the stored ad or the `adLoaded`
     * flag.
     */
    public void showInterstitialAd(androidx.appcompat.app.AppCompatActivity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
