/*
 * Stand-in for the Mobile Ads SDK, an ad service that is not rebuilt here: only the members that
 * the app calls.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * loadAd answers later on the main thread with onRewardedVideoAdLoaded, after which isLoaded is
 * true; show changes nothing on screen, and destroy drops the listener and the loaded ad.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing, so onRewardedVideoAdOpened, onRewarded and onRewardedVideoAdClosed are never
     * called here, unlike in the SDK.
     */
    public void show() {
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
