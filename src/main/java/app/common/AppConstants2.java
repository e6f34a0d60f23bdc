/*
 * Collects fixed package names, a permission list and the profile icon lists. Its static fields
 * let screens share runtime state: the background image URL, VPN keys, the cast session and list
 * positions.
 */
package app.common;

import android.Manifest;

import com.apps.scripts.v9.R;
import com.google.android.gms.cast.framework.CastSession;

/**
 * Package names the app looks for, fixed lists, and the state that screens share while the app
 * runs (current background, VPN keys, cast session, list position).
 */
public final class AppConstants2 {

    private AppConstants2() {
    }

    // The recording plugin app, started with the current background and colours
    public static final String RECORDING_PLUGIN_PACKAGE = "com.apps.scripts.recorder";
    // A player app the catch-up screen hands streams to when it may
    public static final String EXTERNAL_PLAYER = "org.videolan.vlc";
    // Trailer players, in order of preference
    public static final String[] YOUTUBE_PACKAGES = {"com.google.android.youtube.tv", "com.google.android.youtube"};
    /**
     * Both storage permissions, ready to pass as one array to a permission request.
     */
    public static final String[] STORAGE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Sub-profile icons: names and their pictures, paired by position
    public static final String[] THEME_NAMES = {"profile_1", "profile_2", "profile_3", "profile_4"};
    /**
     * Must keep the same length and order as THEME_NAMES, since the two arrays pair by index.
     */
    public static final int[] THEME_THUMBS = {R.drawable.ic_person_black_24dp, R.drawable.ic_baseline_supervised_user_circle_24,
            R.drawable.ic_dashboard_acc_info, R.drawable.ic_settings_user_info};

    // Shared state
    public static String backgroundUrl;
    public static String vpnConfigKey;
    public static String activeServerKey;
    /**
     * A static field keeps the session object reachable for the whole process until it is cleared.
     */
    public static CastSession castSession;
    public static String externalPlayer;
    public static int currentlySelectedPosition = 0;
    public static int headerState = 0;
}
