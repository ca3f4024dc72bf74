// Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView), written from the
// app's calls. There is no ad server here: every request fails, so loadAd reports onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Asks for an ad; with no ad server the request fails at once. */
    public void loadAd(AdRequest request) {
        if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public void destroy() {
        adListener = null;
    }

    /**
     * Empty, as is resume; the real AdView pauses and resumes its processing there.
     */
    public void pause() {
    }

    public void resume() {
    }
}
