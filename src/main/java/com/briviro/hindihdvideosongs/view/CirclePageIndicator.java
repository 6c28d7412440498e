/*
 * Draws a centred row of dots for the attached ViewPager, reading the page count from its adapter
 * on every draw. It tracks the current page through page-selection and adapter-change callbacks
 * and redraws on each. Scroll progress is ignored, so the filled dot jumps to the selected page
 * rather than sliding there.
 */
package com.briviro.hindihdvideosongs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One small circle per page of a ViewPager: the current page's filled, the others outlined.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts four density-independent pixels to screen pixels. At density 2 the radius is 8
        // px and the outline is 8/3 px wide.
        radius = 4 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.parseColor("#E91E63"));
        strokePaint.setColor(Color.parseColor("#757575"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so it stops moving this indicator. The new pager must
        // not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        pager.addOnAdapterChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // With no pager or no adapter the count is 0 and nothing is drawn.
        int count = adapter == null ? 0 : adapter.getCount();
        float step = radius * 3;
        // Centres the row. With width 300, radius 4 (step 12) and 5 pages, x is (300 - 48) / 2 =
        // 126, giving centres from 126 to 174. With one page the dot sits at width / 2.
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
