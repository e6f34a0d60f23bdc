/*
 * The constructor builds a GestureDetector whose scroll handler picks a mode on the first scroll
 * event of a touch and keeps it until onTouch sees the finger lift or the gesture cancelled. mode
 * and startRange are the state shared between the detector callbacks and onTouch; startRange holds
 * the level at the start of the swipe, so every move is measured from there.
 */
package app.gesture;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on the player surface into player actions: a vertical swipe on the left half
 * changes the brightness, on the right half the volume; a horizontal swipe seeks (the width of
 * the surface is 90 seconds); taps and double taps are passed on. Taps are not consumed, so the
 * surface's own click handling still runs.
 */
public class GestureHandler implements View.OnTouchListener {

    private static final long SEEK_PER_WIDTH_MS = 90_000L;
    private static final int NONE = 0, VOLUME = 1, BRIGHTNESS = 2, SEEK = 3;

    private final GestureListener listener;
    private final GestureDetector detector;
    private int mode = NONE;
    private LevelRange startRange;

    @SuppressLint("ClickableViewAccessibility")
    public GestureHandler(GestureListener listener, View surface) {
        this.listener = listener;
        this.detector = new GestureDetector(surface.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                GestureHandler.this.listener.onSingleTap();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                GestureHandler.this.listener.onDoubleTap();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // The detector can pass no down event, in which case the move is ignored.
                if (down == null) {
                    return false;
                }
                float dx = move.getX() - down.getX();
                // Y is reversed so that an upward swipe gives a positive dy and raises the level.
                float dy = down.getY() - move.getY();
                if (mode == NONE) {
                    // A tie between the two distances counts as vertical.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        mode = SEEK;
                    } else if (down.getX() < surface.getWidth() / 2f) {
                        mode = BRIGHTNESS;
                        startRange = GestureHandler.this.listener.getBrightnessRange();
                    } else {
                        mode = VOLUME;
                        startRange = GestureHandler.this.listener.getVolumeRange();
                    }
                    GestureHandler.this.listener.onScrollStart();
                }
                if (mode == SEEK) {
                    // dx is measured from the touch-down, so onSeek gets the total offset of the
                    // swipe so far, not a step: half the width to the right gives 45,000 ms, to
                    // the left −45,000.
                    GestureHandler.this.listener.onSeek((long) (dx / Math.max(1, surface.getWidth()) * SEEK_PER_WIDTH_MS));
                } else {
                    // A swipe over the full height moves the level by the whole range: volume 0–15
                    // at 5, with 250 of 1000 pixels upward, gives 5 + 0.25 × 15 = 8.75, which the
                    // next line clamps to the range.
                    float level = startRange.current + dy / Math.max(1, surface.getHeight()) * (startRange.max - startRange.min);
                    level = Math.max(startRange.min, Math.min(startRange.max, level));
                    if (mode == BRIGHTNESS) {
                        GestureHandler.this.listener.setBrightness(level);
                    } else {
                        GestureHandler.this.listener.setVolume(level);
                    }
                }
                return true;
            }
        });
        // Registering here replaces any touch listener the surface had before.
        surface.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        // Read before the reset below, so the lift that ends a swipe is still consumed.
        boolean scrolling = mode != NONE;
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (scrolling) {
                listener.onScrollEnd();
            }
            mode = NONE;
        }
        return scrolling;
    }
}
