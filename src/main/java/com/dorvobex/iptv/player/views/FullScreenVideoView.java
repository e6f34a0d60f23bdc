/*
 * Overrides only measuring. VideoView's own onMeasure fits the video's aspect ratio, while this
 * one takes the size the parent offers.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView for the splash intro that fills its whole area instead of keeping the video's aspect
 * ratio, so no black bars show around the clip.
 */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 gives 0 for an UNSPECIFIED spec, and the spec's size for AT_MOST
        // or EXACTLY.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
