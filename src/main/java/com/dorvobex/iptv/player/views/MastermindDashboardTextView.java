/*
 * Builds its two children in code: an icon, hidden until setup gives it a drawable, and a white
 * label. On each focus change it scales itself with a short animation. setup sets the content
 * after inflation, and the public textView lets callers change the label directly.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.scripts.v9.R;

/**
 * Icon-and-label tile of the dashboards, the splash buttons and the login and refresh screens.
 * It takes focus from the D-pad and grows slightly while focused.
 */
public class MastermindDashboardTextView extends LinearLayout {
    /**
     * 8% larger while focused; for example, a 200 px tile draws at 216 px. Scaling does not change
     * the layout, so neighbouring tiles are not pushed aside.
     */
    private static final float FOCUS_SCALE = 1.08f;
    private ImageView imageView;
    public TextView textView;

    public MastermindDashboardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        // Not focusable in touch mode, so a tap clicks without first taking focus.
        setFocusableInTouchMode(false);
        setClickable(true);
        // A layout that gives the tile no background gets the list highlight, so focus shows.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.bg_list_item_focus);
        }
        // The icon is added first, so it sits above the label in the vertical layout.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(View.GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                float scale = hasFocus ? FOCUS_SCALE : 1f;
                // Animates from the current scale over 150 ms, so a quick focus change reverses
                // smoothly.
                v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
            }
        });
    }

    /**
     * Shows the label with the given gravity and the icon drawable at iconSize x iconSize pixels.
     * An icon id of 0 shows the label alone.
     */
    public void setup(String text, int gravity, int iconRes, int iconSize) {
        textView.setText(text);
        textView.setGravity(gravity);
        // Gravity is set on both the label's text and this container, so the icon and the label
        // line up on the same side.
        setGravity(gravity);
        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
            // These are the LinearLayout.LayoutParams given in the constructor, so the cast holds,
            // and their gravity places the icon within the column.
            LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            params.width = iconSize;
            params.height = iconSize;
            params.gravity = gravity;
            imageView.setLayoutParams(params);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
