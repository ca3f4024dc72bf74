// Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest) and its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    /** No ad was there to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /** Names a test device; there is no ad server here to tell it to. */
        public Builder addTestDevice(String deviceId) {
            // Drops the id, which the real Builder keeps.
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
