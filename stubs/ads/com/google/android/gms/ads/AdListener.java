/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: no ad is ever loaded, so every
 * ad branch of the app takes its "no ad" path. Only the members the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed; no ad is ever shown here. */
    public void onAdClosed() {
    }
}
