/*
 * Shows the current date in the app's time zone and rewrites it once a minute while the view is
 * attached. A Runnable on the main-thread Handler does the work and reposts itself. Attaching runs
 * it at once and starts that chain; detaching removes it.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date line shown under the clock of the live screens, e.g. "Mon, 05 Jun 2023", in the time zone
 * chosen in the app settings. It is refreshed every minute, so it turns over at midnight.
 */
public class WDate extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            updateDate();
            // The interval counts from the attach, not from the start of a minute, so the new date
            // can appear up to a minute after midnight.
            handler.postDelayed(this, 60_000);
        }
    };

    public WDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
        dateFormat.setTimeZone(WDigitalClock.appTimeZone());
        setText(dateFormat.format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a second attach from starting a second, parallel chain of
        // refreshes.
        handler.removeCallbacks(refresh);
        refresh.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(refresh);
    }
}
