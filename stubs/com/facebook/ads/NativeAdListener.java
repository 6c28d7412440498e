/*
 * Stand-in for the Audience Network ads SDK, an ad service that is not rebuilt here: only the
 * members that the app calls.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
