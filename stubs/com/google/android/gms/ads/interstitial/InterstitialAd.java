// Stand-in for play-services-ads' InterstitialAd (not served by a reachable registry): with no ad
// service here, every load answers that no ad is available, so no instance is ever made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad available: this build has no ad service."));
    }

    public abstract void show(Activity activity);
}
