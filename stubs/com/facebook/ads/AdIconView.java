/*
 * Stand-in for the Audience Network ads SDK, an ad service that is not rebuilt here: only the
 * members that the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    /**
     * Draws nothing, unlike the SDK's AdIconView, which shows the ad's icon.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
