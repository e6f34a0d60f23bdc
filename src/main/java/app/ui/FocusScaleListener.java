/*
 * Animates the target's scale on each focus change: to the given scale on focus and back to 1 when
 * focus leaves, over 150 ms.
 */
package app.ui;

import android.view.View;

/**
 * Grows a tile to the given scale while it has the focus (D-pad navigation) and shrinks it back
 * when the focus leaves.
 */
public class FocusScaleListener implements View.OnFocusChangeListener {

    private final View target;
    private final float scale;

    public FocusScaleListener(View target, float scale) {
        this.target = target;
        this.scale = scale;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The target is animated, not the view passed in, so one listener can scale a view other
        // than the focused one.
        float value = hasFocus ? scale : 1f;
        target.animate().scaleX(value).scaleY(value).setDuration(150).start();
    }
}
