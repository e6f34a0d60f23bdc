/*
 * A page transformer set in the constructor reads the animation, fade and factor fields on every
 * scroll frame, so the setters take effect on the next page movement without installing the
 * transformer again. The listener hears onPagerReady on attach, or at once when it is set on a
 * pager that is already attached, and hears onPagerDetached before the pager detaches.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Theme carousel of the profile and theme screens. While a page is dragged the pages beside it
 * fade by the fade factor and, with animation on, shrink a little. The host hears when the pager
 * is attached to and detached from the window.
 */
public class PurpleViewPager extends ViewPager {
    /**
     * Side pages shrink to 85% of their size one page away.
     */
    private static final float MIN_SCALE = 0.85f;
    private boolean animationEnabled = false;
    private boolean fadeEnabled = false;
    /**
     * Default 0.5: a side page one page away is drawn at alpha 0.5 while fading is on.
     */
    private float fadeFactor = 0.5f;
    private PagerListener listener;

    public interface PagerListener {
        void onPagerReady();

        void onPagerDetached();
    }

    public PurpleViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // false keeps the normal drawing order of the pages.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // position is 0 for the centred page and -1 or 1 for the pages beside it.
                float offset = Math.min(1f, Math.abs(position));
                page.setAlpha(fadeEnabled ? 1f - fadeFactor * offset : 1f);
                float scale = animationEnabled ? 1f - (1f - MIN_SCALE) * offset : 1f;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public void setFadeEnabled(boolean enabled) {
        this.fadeEnabled = enabled;
    }

    /**
     * 0 leaves the side pages opaque; 1 makes a page fully transparent one page away.
     */
    public void setFadeFactor(float factor) {
        this.fadeFactor = factor;
    }

    /**
     * A pager that is already attached reports ready at once.
     */
    public void setlistner(PagerListener listener) {
        this.listener = listener;
        // A listener set before attach hears ready from onAttachedToWindow instead.
        if (listener != null && isAttachedToWindow()) {
            listener.onPagerReady();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onPagerReady();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener hears of the detach before ViewPager's own detach handling runs.
        if (listener != null) {
            listener.onPagerDetached();
        }
        super.onDetachedFromWindow();
    }
}
