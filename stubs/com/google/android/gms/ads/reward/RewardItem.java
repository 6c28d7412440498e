/*
 * Stand-in for the Mobile Ads SDK, an ad service that is not rebuilt here: only the members that
 * the app calls.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
