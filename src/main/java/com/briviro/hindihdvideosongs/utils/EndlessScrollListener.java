package com.briviro.hindihdvideosongs.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Tracks vertical scroll distance, kept within 0..scrollLimit (100) by clampScrollOffset.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int totalScroll = 0;
    private int scrollLimit = 100;

    public EndlessScrollListener(Context context) {
    }

    public void clampScrollOffset() {
        int i = this.totalScroll;
        int i2 = this.scrollLimit;
        if (i > i2) {
            this.totalScroll = i2;
        } else if (i < 0) {
            this.totalScroll = 0;
        }
    }

    public abstract void onScrollOffsetChanged(int i);

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // Clamping runs before reporting and dy is added after, so the stored total can overshoot
        // until the next event. Example: at 90 with dy 30 it reports 90, stores 120, then the next
        // event clamps and reports 100.
        clampScrollOffset();
        onScrollOffsetChanged(this.totalScroll);
        if ((this.totalScroll < this.scrollLimit && i2 > 0) || (this.totalScroll > 0 && i2 < 0)) {
            this.totalScroll += i2;
        }
        super.onScrolled(recyclerView, i, i2);
    }
}
