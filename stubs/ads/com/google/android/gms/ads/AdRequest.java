/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: no ad is ever loaded, so every
 * ad branch of the app takes its "no ad" path. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
