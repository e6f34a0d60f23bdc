/*
 * Checks D-pad key events before the grid handles them, and only when loop is set. Every other
 * key, and every position away from the ends, goes on to VerticalGridView's own handling.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

/**
 * Leanback vertical grid for the channel, category and settings lists. With loop on, D-pad down on
 * the last item selects the first one and up on the first item selects the last one.
 */
public class LiveVerticalGridView extends VerticalGridView {
    /**
     * Off by default, so the list stops at its ends until setLoop(true) is called.
     */
    private boolean loop = false;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (loop && event.getAction() == KeyEvent.ACTION_DOWN && getAdapter() != null) {
            int count = getAdapter().getItemCount();
            int position = getSelectedPosition();
            // Lists of 0 or 1 items never wrap.
            if (count > 1) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && position == count - 1) {
                    setSelectedPosition(0);
                    // For example, with 10 items, down on position 9 selects 0. The key is
                    // consumed, so focus does not move to the view below the list.
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                    // Up on position 0 selects count - 1, which is 9 for 10 items.
                    setSelectedPosition(count - 1);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
