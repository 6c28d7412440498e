/*
 * Stand-in for the Audience Network ads SDK, an ad service that is not rebuilt here: only the
 * members that the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Draws nothing, unlike the SDK's AdChoicesView, which shows the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
