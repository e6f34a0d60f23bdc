/*
 * Draws a centred horizontal row of white circles, one per page of the attached ViewPager, and
 * highlights the circle for the current page. setViewPager stores the pager and builds the dots.
 * From then on, a page change re-styles the existing dots and an adapter data change rebuilds them
 * from scratch. buildDots and selectDot both work only on the current child views, so the dot
 * count always follows the last rebuild.
 */
package com.dorvobex.iptv.player.views.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a pager, one per page; the dot of the current page is larger and opaque.
 */
public class DotsIndicator extends LinearLayout {
    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;
    private ViewPager viewPager;

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Call after the pager has its adapter: the dots are built from the adapter's page count.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Listeners are added on each call, never replaced.
        buildDots();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        // Only the adapter present at this moment is observed. An adapter set on the pager later
        // does not trigger rebuilds.
        if (adapter != null) {
            adapter.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    buildDots();
                }
            });
        }
    }

    private void buildDots() {
        // Clearing first means a rebuild never leaves stale dots behind. With no pager or no
        // adapter the row simply stays empty.
        removeAllViews();
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Conversion from dp to px: at density 2.0 the size is 16 px and the margin 8 px on each
        // side, so every dot takes 32 px of width.
        int size = (int) (DOT_SIZE_DP * density);
        int margin = (int) (DOT_MARGIN_DP * density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        // New dots start fully opaque, so without this call every dot would look like the current
        // one.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // A position outside the dot range, for example after the page count shrank, leaves
            // every dot dimmed.
            boolean current = i == position;
            dot.setAlpha(current ? 1f : 0.4f);
            dot.setScaleX(current ? 1.3f : 1f);
            dot.setScaleY(current ? 1.3f : 1f);
        }
    }
}
