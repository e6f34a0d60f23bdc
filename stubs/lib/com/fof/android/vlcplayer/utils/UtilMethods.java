// Stand-in for the VLC wrapper's helpers (com.fof.android.vlcplayer.utils.UtilMethods), which no
// registry serves.
package com.fof.android.vlcplayer.utils;

import android.util.Log;

import java.util.Locale;

public class UtilMethods {

    public static void LogMethod(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * 125000 gives "02:05"; an hour or more gives "01:02:05". Negative values count as 0.
     */
    public static String convertMiliToTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
