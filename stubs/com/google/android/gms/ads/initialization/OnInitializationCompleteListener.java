// Stand-in for play-services-ads' OnInitializationCompleteListener (not served by a reachable
// registry).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
