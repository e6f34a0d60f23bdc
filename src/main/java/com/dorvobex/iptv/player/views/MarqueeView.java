/*
 * Sets up TextView's built-in marquee in the constructor; nothing scrolls until the view is
 * selected.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line ticker for the notification message on the splash screen and the dashboards. The text
 * scrolls from right to left for as long as the view is shown, once startScroll has been called.
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A marquee only runs on single-line text that is wider than the view; shorter text stays
        // still.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
        // The line extends past the view's width instead of wrapping, which the marquee needs in
        // order to scroll.
        setHorizontallyScrolling(true);
    }

    /**
     * A TextView only runs its marquee while it is selected, so selecting it starts the scroll
     * without taking focus away from the D-pad target.
     */
    public void startScroll() {
        setSelected(true);
    }
}
