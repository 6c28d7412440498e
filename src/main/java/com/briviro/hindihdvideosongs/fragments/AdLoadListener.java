/*
 * Callback that VideoListFragment hands a loaded, non-null native ad.
 */
package com.briviro.hindihdvideosongs.fragments;

import com.facebook.ads.Ad;

public interface AdLoadListener {
    void onAdReady(Ad ad);
}
