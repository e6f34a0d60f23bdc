/*
 * Holds string, int and boolean constants that screens pass between them and keep in their
 * settings, plus three mutable statics; the class cannot be instantiated.
 */
package app.common;

/**
 * Constants shared by the screens: the titles handed to SettingsFragmentActivity as "req_name",
 * the player values kept in the settings, category filters and defaults; and three globals.
 */
public final class AppConstants {

    /**
     * The private constructor leaves only the static members for use.
     */
    private AppConstants() {
    }

    // "req_name" titles, one per SettingsFragmentActivity screen (its "req_tag" in brackets)
    public static final String REQ_ACCOUNT = "Account Info";              // (1)
    /**
     * As static final compile-time constants, these values are copied into the classes that use
     * them, so a change takes effect only when those classes are recompiled.
     */
    public static final String PARENTAL_CONTROL = "Parental Control";     // (3)
    public static final String PLAYER_SELECTION_REQUEST_NAME = "External Players"; // (5)
    public static final String REQ_REMOTE_SUPPORT = "Remote Support";     // (6)
    public static final String REQ_NAME_CONTACT_US = "Contact Us";        // (11)
    public static final String REQ_RECORDING_PLUGIN = "Recording Plugin"; // (12)
    public static final String REQ_REFRESH_DATA = "Refresh Data";         // (17)
    public static final String REQ_VPN = "VPN";                           // (19)
    public static final String REQ_UPGRADE_PREMIUM = "Upgrade to Premium"; // (20)
    public static final String WEB_SUPPORT_SCREEN = "Web Support";        // (21)
    public static final String REQ_APP_LIST = "App List";                 // (22)
    public static final String REQ_LOCK_APP_LIST = "Private Menu";        // (23)
    // "req_tag" of the general app settings screen
    public static final int REQ_TAG_APP_SETTINGS = 15;

    // Player values kept in the settings: the two built-in players, and an unset external slot.
    // Anything else stored as a player is the package name of an external player.
    public static final String DEFAULT_PLAYER = "Default Player";
    public static final String PLAYER_EXO = "Exo Player";
    public static final String EMPTY_PLAYER = "";
    // Caller tags: a channel switch inside the player screen
    public static final String MODE_CHANNEL = "channel";

    // Category filters: when set, channel navigation stays within 24/7 categories
    public static final boolean ONLY_24_CATEGORIES = false;
    // Live (not 24/7) URL for FetchDataActivity.getlivetvurl
    public static final boolean USE_LIVE_URL = false;

    // The first row of the stream format screen, above "m3u8" and "ts": no format chosen
    public static final String DEFAULT_STREAM_FORMAT = "default";
    /**
     * Zone name used when none has been chosen.
     */
    public static final String DEFAULT_TIME_ZONE = "GMT";
    public static final String DEFAULT_IMAGE = "";
    /**
     * P2P mode used when none is chosen; it has the same text as DEFAULT_STREAM_FORMAT but is a
     * separate setting.
     */
    public static final String P2P_MODE_DEFAULT = "default";

    // Set from the remote config and by the screens
    public static String apiKey = "";
    /**
     * These mutable statics last as long as the process: every screen reads the last value
     * written, and they return to these initial values when the process restarts.
     */
    public static boolean is247Selected = false;
    public static boolean useLegacyLoader = false;
}
