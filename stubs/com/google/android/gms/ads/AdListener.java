/*
 * Stand-in for the Mobile Ads SDK, an ad service that is not rebuilt here: only the members that
 * the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
