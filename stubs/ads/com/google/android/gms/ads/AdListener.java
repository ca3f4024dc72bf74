// Stand-in for the ad service's listener (com.google.android.gms.ads.AdListener).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** An ad loaded. */
    public void k() {
    }

    /** No ad could be loaded. */
    public void l() {
    }
}
