// Stand-in for the HLS P2P SDK's logger (lib.logging.core.Logger), which no registry serves.
// Writes to the Android log under one tag.
package lib.logging.core;

import android.util.Log;

public final class Logger {
    private static final String TAG = "P2P";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
