/*
 * Returns six poster-grid columns when the settings report TV mode and three otherwise, reading
 * the settings on every call.
 */
package app.common;

import com.dorvobex.iptv.player.MyApplication;

/**
 * Column count of the poster grids: wider rows on the TV layout than on the mobile one.
 */
public class GridConfig {

    public static int getColumnCount() {
        return MyApplication.getInstance().getSettings().isTvMode() ? 6 : 3;
    }
}
