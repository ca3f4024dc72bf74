// Stand-in for the ad service's listener (com.google.android.gms.ads.AdListener).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** An ad loaded. */
    public void onAdLoaded() {
    }

    /** No ad could be loaded; errorCode says why. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
