/*
 * Reads the brightness from the window's attributes, falling back to the system setting, and sets
 * it on the window only.
 */
package app.gesture;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The brightness of the player's window, 0 to 1.
 */
public final class BrightnessHelper {

    private BrightnessHelper() {
    }

    /**
     * The window's own brightness, or the system brightness while the window follows it.
     */
    public static float getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window has no brightness of its own and follows the system.
        if (brightness >= 0) {
            return brightness;
        }
        try {
            // The system setting runs from 0 to 255, so 128 gives about 0.5; if it cannot be read,
            // 0.5 is returned.
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.5f;
        }
    }

    public static void setBrightness(float brightness, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Clamped to 0.01–1: 1.4 becomes 1 and −0.2 becomes 0.01, so a value set here is never
        // negative.
        params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness));
        activity.getWindow().setAttributes(params);
    }

    public static final class WriteSettings {
        private WriteSettings() {
        }

        public static boolean isGranted(Activity activity) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity);
        }
    }
}
