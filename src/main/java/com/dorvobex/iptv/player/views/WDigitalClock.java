/*
 * Shows the current time and updates it every second while the view is attached. It also supplies
 * the time-zone and format lookups that WDate uses. Each tick reads the settings from
 * MyApplication, formats the current time and reposts itself so the next tick lands on the next
 * whole second. The ticking flag stops repeated attaches from starting a second loop. Detaching
 * clears the flag and removes the pending tick.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorvobex.iptv.player.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Clock of the live screens. It shows the time in the zone chosen in the app settings and in the
 * chosen 12 or 24 hour format. Both settings are read again on every tick, so a change in the time
 * format screen shows within a second.
 */
public class WDigitalClock extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ticking = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTime();
            // Worked example: when now ends in 678 ms, the wait is 1000 - 678 = 322 ms. On an
            // exact second it is a full 1000 ms.
            long now = System.currentTimeMillis();
            // Next tick on the start of the next second.
            handler.postDelayed(this, 1000 - (now % 1000));
        }
    };

    public WDigitalClock(Context context) {
        super(context);
    }

    public WDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A stored format containing "24" gives HH:mm; anything else gives hh:mm with am/pm.
     */
    static SimpleDateFormat timeFormat() {
        String format = MyApplication.getInstance().getSettings().getTimeFormat();
        SimpleDateFormat dateFormat;
        // A null stored format also takes the 12-hour pattern. A new formatter is built on every
        // call, so callers never share one instance.
        if (format != null && format.contains("24")) {
            dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        }
        dateFormat.setTimeZone(appTimeZone());
        return dateFormat;
    }

    /**
     * An empty stored zone falls back to the device zone.
     */
    static TimeZone appTimeZone() {
        String zone = MyApplication.getInstance().getSettings().getTimeZone();
        if (zone == null || zone.isEmpty()) {
            return TimeZone.getDefault();
        }
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise. An unknown stored zone
        // therefore shows GMT time rather than failing.
        return TimeZone.getTimeZone(zone);
    }

    private void updateTime() {
        setText(timeFormat().format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ticking) {
            ticking = true;
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ticking = false;
        handler.removeCallbacks(tick);
    }
}
