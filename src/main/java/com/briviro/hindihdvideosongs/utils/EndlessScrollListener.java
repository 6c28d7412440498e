/*
 * Tracks how far a RecyclerView has scrolled vertically, kept between 0 and 100. On each scroll
 * event it passes that running offset to subclasses through onScrollOffsetChanged.
 */
package com.briviro.hindihdvideosongs.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int totalScroll = 0;
    private int scrollLimit = 100;

    public EndlessScrollListener(Context context) {
    }

    public void clampScrollOffset() {
        if (this.totalScroll > this.scrollLimit) {
            this.totalScroll = this.scrollLimit;
        } else if (this.totalScroll < 0) {
            this.totalScroll = 0;
        }
    }

    public abstract void onScrollOffsetChanged(int offsetY);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        clampScrollOffset();
        // Reports the value from before this event's dy is added. For example, at 90 with dy 30 it
        // reports 90 and the total grows to 120. The next event clamps the total to 100.
        onScrollOffsetChanged(this.totalScroll);
        if ((this.totalScroll < this.scrollLimit && dy > 0) || (this.totalScroll > 0 && dy < 0)) {
            this.totalScroll += dy;
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
