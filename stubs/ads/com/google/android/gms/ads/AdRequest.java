// Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest) and its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Names a test device; there is no ad server here to tell it to. */
        public Builder c(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
