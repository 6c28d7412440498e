/*
 * Requests one native ad per call and hands a loaded ad to the caller. Each call to loadNativeAd
 * creates a new ad for the stored context, attaches a listener and starts loading. Only a
 * successful, non-null load reaches the caller's AdLoadListener. Errors, media downloads, clicks
 * and impressions are only logged, so a caller hears nothing when loading fails.
 */
package com.briviro.hindihdvideosongs.activities;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.briviro.hindihdvideosongs.fragments.AdLoadListener;

public class NativeAdLoader {
    private String tag = NativeAdLoader.class.getName();
    private Context context;
    public NativeAdLoader(Context context) {
        this.context = context;
    }
    public void loadNativeAd(final AdLoadListener listener){
        NativeAd nativeAd = new NativeAd(this.context, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(tag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                Log.e(tag, "Native ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(tag, "Native ad is loaded and ready to be displayed!");
                // Dropping null here means onAdReady is only ever called with a loaded ad object.
                if(ad==null) return;
                listener.onAdReady(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(tag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(tag, "Native ad impression logged!");
            }
        });
        // Results come back only through the listener set above, so it has to be attached before
        // loading starts.
        nativeAd.loadAd();
    }
}
