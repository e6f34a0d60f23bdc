/*
 * Static helpers shared by the app's screens, in several independent groups. Stream URLs from
 * buildStreamUrl feed playMedia, playMediaFromList, openExternalPlayer and castChannel; these
 * record watch history through addHistory and then hand a PlayerModel to a cast callback, the
 * in-app VideoPlayerActivity or an external app. Every date and time formatter takes its zone from
 * the app settings through appTimeZone, so output follows the user's chosen zone rather than the
 * device's. Remote-config switches treat a null config as "off". Repository, alarm and image work
 * runs in AsyncTasks: the store is read or written in doInBackground and the result is applied in
 * onPostExecute on the UI thread.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.apps.scripts.v9.R;
import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesDetailActivity;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.activities.SubProfileActivity;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelBaseModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.dorvobex.iptv.player.models.mode_code.ServerInfo;
import com.dorvobex.iptv.player.services.MyIntentService;
import com.dorvobex.iptv.player.services.RecordingService;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.data.AppRepository;
import app.ui.AppPreferences;
import app.ui.BillingHelper;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;

/**
 * The shared helpers of the screens: stream and query URLs of a connection (Xtream conventions),
 * dates and times in the zone and 12/24-hour format chosen in the settings, device and installed
 * app checks, the install and device integrity checks, navigation (settings, category lists,
 * players, logout), the remote-config switches, and logging.
 */
public final class AppUtils {

    /**
     * All members are static, so the private constructor keeps the class from being instantiated.
     */
    private AppUtils() {
    }

    /**
     * What a play request hands back instead of starting a player (a cast session takes it).
     */
    public interface ResultCallback {
        /**
         * playMedia and playMediaFromList call this with a single PlayerModel as the only
         * argument, when a cast session is connected.
         */
        void onResult(Object... objects);
    }

    // ---------------------------------------------------------------- logging

    public static void log(String tag, String message) {
        // Every message goes out at error level. String.valueOf turns a null message into the text
        // "null", so the log call always receives a string.
        Log.e(tag, String.valueOf(message));
    }

    // ---------------------------------------------------------------- URLs

    /**
     * Xtream stream URL: base/live|movie|series/user/password/id.ext. Types "live" and "247" are
     * live streams. Code-mode connections take base and credentials from the matching section of
     * their server info. Null when the connection has no address.
     */
    public static String buildStreamUrl(Context context, ConnectionInfoModel connection, String type, String streamId, String extension) {
        // A null connection yields null just like a missing address. Callers such as playMedia
        // then stop without playing or recording history.
        if (connection == null) {
            return null;
        }
        String base = connection.getDomain_url();
        String username = connection.getUsername();
        String password = connection.getPassword();
        // In code mode the sections form an else-if chain, so a type whose own section is missing
        // falls through to the live TV section. If that section is missing too, the connection's
        // own address and credentials are kept.
        if (FetchDataActivity.isCodeMode(connection)) {
            ModelServerinfo info = new Gson().fromJson(connection.getCodelogindata(), ModelServerinfo.class);
            ServerInfo server = info == null ? null : info.getServerInfo();
            if (server != null) {
                // type must not be null, since each branch calls equals on it.
                if (type.equals("movie") && server.getMovie() != null) {
                    base = server.getMovie().getUrl();
                    username = server.getMovie().getUsername();
                    password = server.getMovie().getPassowrd();
                } else if (type.equals("series") && server.getShow() != null) {
                    base = server.getShow().getUrl();
                    username = server.getShow().getUsername();
                    password = server.getShow().getPassowrd();
                } else if (type.equals("247") && server.getJsonMember247() != null) {
                    base = server.getJsonMember247().getUrl();
                    username = server.getJsonMember247().getUsername();
                    password = server.getJsonMember247().getPassowrd();
                } else if (server.getLivetv() != null) {
                    base = server.getLivetv().getUrl();
                    username = server.getLivetv().getUsername();
                    password = server.getLivetv().getPassowrd();
                }
            }
        }
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        String path = type.equals("movie") || type.equals("series") ? type : "live";
        return normalizeUrl(base) + "/" + path + "/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    /**
     * The URL with the parameters appended as an encoded query string, in the map's order.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    public static String buildAuthUrl(String url, String username, String password) {
        // A LinkedHashMap keeps username before password in the query, because buildUrl appends
        // entries in the map's iteration order.
        Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("username", username);
        params.put("password", password);
        return buildUrl(url, params);
    }

    private static String encode(String value) {
        try {
            // A null key or value is encoded as an empty string, so it appears as "name=" instead
            // of breaking the URL.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * A server address as the connections store it: trimmed, without a player_api.php endpoint
     * and without trailing slashes. A playlist address keeps its path.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String result = url.trim();
        int api = result.indexOf("/player_api.php");
        if (api >= 0) {
            result = result.substring(0, api);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    // ---------------------------------------------------------------- dates and times

    private static TimeZone appTimeZone() {
        // An empty zone setting means the device zone. An ID that TimeZone does not recognise
        // yields GMT, as TimeZone.getTimeZone does for unknown IDs.
        String zone = MyApplication.getInstance().getSettings().getTimeZone();
        return TextUtils.isEmpty(zone) ? TimeZone.getDefault() : TimeZone.getTimeZone(zone);
    }

    /**
     * The day of a time as the reminder list compares it with today and tomorrow (dd-MMM-yyyy, in
     * the chosen zone).
     */
    public static SimpleDateFormat getDateFormat(Context context) {
        // Locale.US keeps the month abbreviations in English, so day strings compare equal
        // whatever the device language is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        dateFormat.setTimeZone(appTimeZone());
        return dateFormat;
    }

    /**
     * Programme times: HH:mm when the chosen format is the 24-hour one, hh:mm a otherwise, in the
     * chosen zone.
     */
    public static SimpleDateFormat getTimeFormat(Context context) {
        String format = MyApplication.getInstance().getSettings().getTimeFormat();
        // Any format text containing "24" selects the 24-hour pattern. A null or other value gives
        // the 12-hour pattern with an AM/PM marker in the device locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat(format != null && format.contains("24") ? "HH:mm" : "hh:mm a", Locale.getDefault());
        timeFormat.setTimeZone(appTimeZone());
        return timeFormat;
    }

    /**
     * A new SimpleDateFormat is built on every call, because instances are not thread-safe and
     * these helpers are called from background tasks too.
     */
    public static String formatDate(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(appTimeZone());
        return format.format(new Date(millis));
    }

    /**
     * A provider account date (expiry or creation, in epoch seconds) as "dd MMM yyyy"; "N/A" when
     * it is not a number, such as the "null" a provider's null expiry is stored as.
     */
    public static String formatAccountDate(String seconds) {
        try {
            // The value is in seconds and is multiplied by 1000 for Date. A null string also
            // throws NumberFormatException in parseLong, so it gives "N/A" as well.
            return formatDate(Long.parseLong(seconds) * 1000L, "dd MMM yyyy");
        } catch (NumberFormatException e) {
            return "N/A";
        }
    }

    /**
     * The day of the time, as the catch-up lists group and compare days.
     */
    public static String formatDate(long millis) {
        return formatDate(millis, "yyyy-MM-dd");
    }

    /**
     * The text rewritten from one pattern to another; the text itself when it does not parse.
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // A null date makes parse throw NullPointerException, which is caught, so null comes
            // back unchanged.
            return new SimpleDateFormat(toPattern, Locale.US).format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * The start of a timeshift request, yyyy-MM-dd:HH-mm in the server's zone (the device zone
     * when the server names none).
     */
    public static String formatTimeshiftStart(long millis, String serverTimeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        // Unlike the other formatters, this one ignores the app zone setting: the server's zone
        // decides, because the server reads the start time in its own clock.
        format.setTimeZone(TextUtils.isEmpty(serverTimeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(serverTimeZone));
        return format.format(new Date(millis));
    }

    /**
     * HH:mm:ss, or mm:ss when withHours is false.
     */
    public static String formatDuration(long millis, boolean withHours) {
        // The division truncates to whole seconds. For example, 3725000 ms gives "01:02:05" with
        // hours and "62:05" without, since the minutes are not capped at 59.
        long seconds = millis / 1000;
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * An "added" or "last modified" value (epoch seconds, or a yyyy-MM-dd HH:mm:ss date) as the
     * dd-MMM-yyyy HH:mm:ss text that the movie and series lists sort by ("recently added");
     * anything else is kept.
     */
    public static String parseDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            // An all-digits value is read as epoch seconds. Any other value must match yyyy-MM-dd
            // HH:mm:ss. Too many digits overflow parseLong, and that NumberFormatException keeps
            // the text as it is.
            Date date = value.matches("\\d+") ? new Date(Long.parseLong(value) * 1000L)
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value);
            // The output uses the device locale and the default zone, not the app zone setting.
            return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault()).format(date);
        } catch (ParseException | NumberFormatException e) {
            return value;
        }
    }

    /**
     * An XMLTV time such as "20240101120000 +0000" in milliseconds; -1 when it does not parse.
     */
    public static long parseEpgTime(String value) {
        if (value == null) {
            return -1;
        }
        try {
            String text = value.trim();
            // The pattern expects a zone offset only when the text contains a space. Without an
            // offset, the time is read in the device's default zone.
            return new SimpleDateFormat(text.contains(" ") ? "yyyyMMddHHmmss Z" : "yyyyMMddHHmmss", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static boolean isBetween(long time, long start, long end) {
        // Both ends are inclusive, so a time exactly at the end of a programme still counts as
        // inside it.
        return time >= start && time <= end;
    }

    // ---------------------------------------------------------------- speed text

    public static String formatSpeed(double bytesPerSecond, boolean si) {
        int unit = si ? 1000 : 1024;
        // Below one unit the rate is shown in whole bytes, such as "800 B/s".
        if (bytesPerSecond < unit) {
            return String.format(Locale.US, "%.0f B/s", bytesPerSecond);
        }
        // The exponent is the number of whole units in the value. For example, 1536 with si false
        // gives log(1536)/log(1024) ≈ 1.06, so exp is 1 and the text is "1.5 KB/s". The cap of 6
        // keeps charAt within the six prefix letters.
        int exp = (int) (Math.log(bytesPerSecond) / Math.log(unit));
        exp = Math.min(exp, 6);
        return String.format(Locale.US, "%.1f %sB/s", bytesPerSecond / Math.pow(unit, exp), "KMGTPE".charAt(exp - 1));
    }

    public static String formatSpeedText(String download, String upload) {
        // The arrows are the Unicode down and up arrows, placed in front of the download and
        // upload texts.
        return "\u2193 " + download + "   \u2191 " + upload;
    }

    // ---------------------------------------------------------------- device and installed apps

    /**
     * A television device: TV UI mode or the leanback feature.
     */
    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // The leanback feature check catches TV boxes that do not report the television UI mode.
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * The device type the user chose (the intro's device slide or the device type settings), not
     * what the device is.
     */
    public static boolean isTvLayout(Context context) {
        return MyApplication.getInstance().getSettings().isTvMode();
    }

    public static boolean isTablet(Context context) {
        // The comparison uses >=, so both large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLowEndDevice() {
        ActivityManager manager = (ActivityManager) MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not low-end.
        return manager != null && manager.isLowRamDevice();
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array returns true. The loop stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // The package info itself is discarded: only whether the lookup throws
            // NameNotFoundException matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The built-in players by name, an external player by its app label.
     */
    public static String formatPlayerName(Context context, String player) {
        if (TextUtils.isEmpty(player)) {
            // An unset player is named as the default built-in player, matching how playerModel
            // stores it.
            return AppConstants.DEFAULT_PLAYER;
        }
        if (player.equals(AppConstants.DEFAULT_PLAYER) || player.equals(AppConstants.PLAYER_EXO)) {
            return player;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Other values are package names. An uninstalled package keeps its package name as the
            // label.
            return pm.getApplicationLabel(pm.getApplicationInfo(player, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return player;
        }
    }

    /**
     * The folder under the storage setting (external storage when that is a document tree).
     */
    public static String getStoragePath(Context context, String folder) {
        String root = MyApplication.getInstance().getSettings().getRecordingPath();
        // A setting that does not start with "/" is not a file path, so the external storage root
        // is used instead.
        if (root == null || !root.startsWith("/")) {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // No separator is added, so folder must start with "/". For example, "/storage/emulated/0"
        // plus "/Recordings" gives "/storage/emulated/0/Recordings".
        return root + folder;
    }

    // ---------------------------------------------------------------- integrity checks

    /**
     * 0 when this install can be trusted; 1 when the package manager does not know the running
     * package, 2 when the installed app is debuggable (a rebuilt package).
     */
    public static int verifyInstall(Context context) {
        ApplicationInfo info;
        try {
            // The lookup targets this app's own package name, so a NameNotFoundException gives
            // result 1.
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // FLAG_DEBUGGABLE is one bit of the flags mask, so the test isolates it with a bitwise
        // and.
        if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return 2;
        }
        return 0;
    }

    /**
     * A hooking framework is loaded into this process or installed on the device.
     */
    public static Boolean isTampered(Context context) {
        // The check runs in three stages that each return true at the first hit: known manager
        // packages installed, the bridge class visible to the system class loader, then library
        // names in this process's memory map.
        String[] hookPackages = {"de.robv.android.xposed.installer", "org.lsposed.manager", "com.saurik.substrate"};
        for (String packageName : hookPackages) {
            if (isPackageInstalled(context, packageName)) {
                return true;
            }
        }
        try {
            // Passing false for initialize only looks the class up without running its static
            // code.
            Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (ClassNotFoundException ignored) {
        }
        // The memory map lists every file mapped into the process, so an injected library shows up
        // by name. Any read failure is ignored and the check falls through to false.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("frida") || line.contains("XposedBridge") || line.contains("substrate")) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * An su binary in the usual places, or a system built with test keys.
     */
    public static Boolean isRooted() {
        // Any one of these paths existing is enough. The Build.TAGS test is reached only when none
        // exist.
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /**
     * 0 for a sound device; 1 when it is rooted, 2 when a hooking framework is present.
     */
    public static int checkDeviceState(Context context) {
        // Root is checked first, so a device that is both rooted and hooked reports 1.
        if (isRooted()) {
            return 1;
        }
        if (isTampered(context)) {
            return 2;
        }
        return 0;
    }

    /**
     * A debugger is attached to the app.
     */
    public static boolean isDeviceBlocked(Context context) {
        // waitingForDebugger also covers a process that is paused until a debugger attaches.
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    // ---------------------------------------------------------------- remote config switches

    private static boolean isTrue(String value) {
        // The comparison is case-insensitive and null-safe, so "TRUE" counts while null, empty or
        // "yes" all count as false.
        return value != null && value.equalsIgnoreCase("true");
    }

    /**
     * A single-provider app (Xtream or M3U mode) logs out instead of switching accounts.
     */
    public static boolean isXstreamOrM3uMode(RemoteConfigModel config) {
        // The comparison ignores case, and a missing app_mode counts as neither mode.
        return config != null && config.getApp_mode() != null
                && (config.getApp_mode().equalsIgnoreCase("Xstream") || config.getApp_mode().equalsIgnoreCase("M3U"));
    }

    public static boolean isCatchUpEnabled(RemoteConfigModel config) {
        return config != null && config.isCatchup();
    }

    public static boolean canOpenSettings(RemoteConfigModel config) {
        // This and canOpenSettingsWithPassword both need app_settings to be "true" and differ only
        // in whether a passcode is set. At most one of them is true, and when app_settings is off
        // both are false.
        return config != null && isTrue(config.getApp_settings()) && TextUtils.isEmpty(config.getApp_settings_passcode());
    }

    public static boolean canOpenSettingsWithPassword(RemoteConfigModel config) {
        return config != null && isTrue(config.getApp_settings()) && !TextUtils.isEmpty(config.getApp_settings_passcode());
    }

    public static boolean isSubProfileAllowed(RemoteConfigModel config) {
        return config != null && isTrue(config.getSub_user_profile());
    }

    /**
     * Sub-profiles in use: allowed by the config and not turned off in the settings (the config
     * decides while the user has not chosen).
     */
    public static boolean isSubProfileEnabled(RemoteConfigModel config) {
        AppPreferences settings = MyApplication.getInstance().getSettings();
        // The config must allow sub-profiles first. After that, a missing user setting means
        // enabled, while a stored setting decides by its value: allowed with no setting gives
        // true, allowed with the setting off gives false.
        return isSubProfileAllowed(config) && (!settings.hasSubProfileSetting() || settings.isSubProfileEnabled());
    }

    public static boolean isSubProfileSupported(RemoteConfigModel config) {
        return config != null && isTrue(config.getSub_user_profile_setting());
    }

    public static boolean isDefaultProfileEnabled(RemoteConfigModel config) {
        return config != null && isTrue(config.getSub_user_profile_default());
    }

    /**
     * The profile has to be picked at each start, so no default profile logs in by itself.
     */
    public static boolean isDisabledByConfig(RemoteConfigModel config) {
        return config != null && isTrue(config.getSub_user_profile_select_on_start());
    }

    public static boolean isGeneralSettingEnabled(RemoteConfigModel config) {
        return config != null && isTrue(config.getApp_general_settings());
    }

    /**
     * Users sign in to an online account.
     */
    public static boolean isOnlineUser(RemoteConfigModel config) {
        // Any non-empty onlineLogin value counts, whatever its contents.
        return config != null && !TextUtils.isEmpty(config.getOnlineLogin());
    }

    public static boolean isVpnAvailable(RemoteConfigModel config) {
        return config != null && isTrue(config.getVpn_login());
    }

    public static boolean isCastDisabled(Context context) {
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        // A missing config disables casting, so casting needs an explicit switch turned on.
        return config == null || !config.isIs_cast_on();
    }

    /**
     * Channel lists are read with their guide joined in.
     */
    public static boolean isEpgEnabled() {
        return MyApplication.getInstance().getSettings().useEpgChannelQuery();
    }

    // ---------------------------------------------------------------- images

    /**
     * Shows the app design image stored under key (downloaded at start), or the placeholder.
     */
    @SuppressLint("StaticFieldLeak")
    public static void loadImage(Context context, String key, ImageView imageView, int placeholder) {
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... voids) {
                // The design bytes are read from the repository off the UI thread. The view is
                // touched only in onPostExecute.
                return AppRepository.initialize(context).getAppDesignBytes(key);
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                // Null or empty bytes show the placeholder directly, without starting a Glide
                // load.
                if (bytes == null || bytes.length == 0) {
                    imageView.setImageResource(placeholder);
                    return;
                }
                try {
                    // Glide.with throws IllegalArgumentException when the context is an activity
                    // that has already been destroyed. The placeholder is then set directly
                    // instead.
                    Glide.with(context).load(bytes).placeholder(placeholder).error(placeholder).into(imageView);
                } catch (IllegalArgumentException e) {
                    imageView.setImageResource(placeholder);
                }
            }
        }.execute();
    }

    // ---------------------------------------------------------------- ads (stand-in: none shown)

    public static BillingHelper.Ad loadRewardedAd(Context context) {
        // The ad object is created here and returned to the caller, which later passes it to
        // isRewardedAdReady and showRewardedAdDialog.
        return new BillingHelper.Ad();
    }

    public static BillingHelper.Ad loadInterstitialAd(Context context) {
        return new BillingHelper.Ad();
    }

    public static void loadBannerAd(Context context, FrameLayout container) {
        if (container != null) {
            // A null container is ignored. A given one is hidden with GONE, so it takes no space
            // in the layout.
            container.setVisibility(View.GONE);
        }
    }

    public static boolean isRewardedAdReady(Object ad) {
        // The instanceof test makes a null or foreign object count as not ready.
        return ad instanceof BillingHelper.Ad && ((BillingHelper.Ad) ad).isLoaded();
    }

    /**
     * Offers to unlock the feature by watching the rewarded ad.
     */
    public static void showRewardedAdDialog(Context context, String title, String message, Object ad) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The ad is shown only when it really is an Ad. The cancel button has no
                    // listener, so it just closes the dialog.
                    if (ad instanceof BillingHelper.Ad) {
                        ((BillingHelper.Ad) ad).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // ---------------------------------------------------------------- screens

    /**
     * Full-screen window for the screen just created.
     */
    public static void setupWindow(Activity activity) {
        // The window flag hides the status bar. The decor view flags below also hide the
        // navigation bar, and immersive sticky lets a swipe show the bars only briefly.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void restartApp(Context context) {
        // The app restarts at the splash screen.
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TASK removes every screen of the task, and NEW_TASK lets a non-activity context
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Finishing the caller only matters for an activity context. Other contexts have nothing
        // to close.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Settings open directly, behind the settings passcode, or not at all, as the config says.
     */
    public static void openSettings(RemoteConfigModel config, Activity activity, ConnectionInfoModel connection) {
        // The passcode-free check comes first. When the config allows neither route, the user gets
        // a "no permission" toast.
        if (canOpenSettings(config)) {
            activity.startActivity(new Intent(activity, SettingListActivity.class).putExtra("connectionInfoModel", connection));
        } else if (canOpenSettingsWithPassword(config)) {
            DialogHelper.showPasswordDialog(activity, new UpdateCallbacks.DialogRetryListener() {
                @Override
                public void onPositive(android.app.Dialog dialog) {
                }

                @Override
                public void onNegative(android.app.Dialog dialog) {
                    activity.startActivity(new Intent(activity, SettingListActivity.class).putExtra("connectionInfoModel", connection));
                }
            });
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_permission), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The category list of a media type; a portal whose data of that type is not loaded yet
     * fetches it first (24/7 channels come only with an activation-code login).
     */
    @SuppressLint("StaticFieldLeak")
    public static void openCategory(Activity activity, ConnectionInfoModel connection, String mediaType) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // Non-portal connections, and a null connection, go straight to the category list
                // without counting anything.
                if (connection == null || !"portal".equals(connection.getType())) {
                    return true;
                }
                AppRepository repository = AppRepository.initialize(activity);
                if (mediaType.equals("live")) {
                    return repository.getLiveChannelCount(connection.getUid()) > 0;
                } else if (mediaType.equals("movie")) {
                    return repository.getVodCount(connection.getUid()) > 0;
                } else if (mediaType.equals("series")) {
                    return repository.getSeriesCount(connection.getUid()) > 0;
                } else if (mediaType.equals("24_7") && FetchDataActivity.isCodeMode(connection)) {
                    return repository.getLiveChannel247Count(connection.getUid()) > 0;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean loaded) {
                // A type with nothing stored goes to the fetch screen instead. The "fromMain"
                // extra is set only on that route.
                Intent intent = new Intent(activity, loaded ? CategoryListActivity.class : FetchDataActivity.class);
                intent.putExtra("connectionInfoModel", connection);
                intent.putExtra("media_type", mediaType);
                if (!loaded) {
                    intent.putExtra("fromMain", true);
                }
                activity.startActivity(intent);
            }
        }.execute();
    }

    /**
     * Clears the saved login: no saved connection stays the last one logged in.
     */
    public static void resetLastLogin(RemoteConfigModel config) {
        // Each stored connection is written back as inactive one by one on the calling thread, so
        // callers should run this off the UI thread, as logout does. A null list leaves nothing to
        // change.
        AppRepository repository = AppRepository.initialize(MyApplication.getAppContext());
        List<ConnectionInfoModel> connections = repository.getConnectionsList();
        if (connections != null) {
            for (ConnectionInfoModel model : connections) {
                repository.setConnectionActive(model, false);
            }
        }
    }

    /**
     * Logs out (or switches account): the saved login and the signed-in state are cleared and the
     * login screen opens, or the profile list when the connection is a sub-profile.
     */
    @SuppressLint("StaticFieldLeak")
    public static void logout(Activity activity, ConnectionInfoModel connection, RemoteConfigModel config) {
        AppPreferences settings = MyApplication.getInstance().getSettings();
        // The logout-or-switch flag is set synchronously, before the background reset starts, so
        // it is already in place when the next screen opens.
        settings.setLogoutOrSwitch(true);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                resetLastLogin(config);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                // Signed-in state is cleared only after the connections have been reset in the
                // background, then the next screen is chosen.
                settings.logout();
                Intent intent;
                // The profile list opens only when sub-profiles are in use and the connection has
                // a parent profile id above 0. Everything else goes to the login screen.
                if (isSubProfileEnabled(config) && connection != null && connection.getParent_profile_id() > 0) {
                    intent = new Intent(activity, SubProfileActivity.class).putExtra("connectionInfoModel", connection);
                } else {
                    intent = new Intent(activity, CustomLoginActivity.class);
                }
                intent.putExtra("is_logout_or_switch_p", true);
                activity.startActivity(intent);
                // finishAffinity closes every screen of the task, so Back cannot return to the
                // logged-out account.
                activity.finishAffinity();
            }
        }.execute();
    }

    // ---------------------------------------------------------------- playback

    private static boolean isInAppPlayer(String player) {
        // An empty name counts as in-app, matching playerModel's fallback to the default player.
        return TextUtils.isEmpty(player) || player.equals(AppConstants.DEFAULT_PLAYER) || player.equals(AppConstants.PLAYER_EXO);
    }

    private static PlayerModel playerModel(String name, String url, String player) {
        PlayerModel model = new PlayerModel();
        model.setMedia_name(name);
        model.setMedia_url(url);
        // An empty player name is stored as the default built-in player.
        model.setWhat(TextUtils.isEmpty(player) ? AppConstants.DEFAULT_PLAYER : player);
        return model;
    }

    private static void startVideoPlayer(Context context, ConnectionInfoModel connection, PlayerModel model, String whatFrom, String streamId, int position) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("player_model", model);
        intent.putExtra("whatfrom", whatFrom);
        intent.putExtra("Stream_ids", streamId);
        intent.putExtra("position", position);
        Bundle bundle = new Bundle();
        // The connection travels as Gson JSON in a nested bundle. A null connection, as from
        // launchExternalPlayer, becomes the JSON text "null".
        bundle.putString("connectionInfoModel1", new Gson().toJson(connection));
        intent.putExtra("bundledata", bundle);
        context.startActivity(intent);
    }

    /**
     * Plays a movie or an episode with the given player (a built-in one or an external app). With
     * a callback and a connected cast session, the player model goes to the callback instead. A
     * series opens its detail screen.
     */
    public static void playMedia(Context context, ConnectionInfoModel connection, BaseModel item, String player, ResultCallback callback, boolean castConnected) {
        String name;
        String id;
        String url;
        String type;
        String historyId;
        if (item instanceof VodModel) {
            VodModel vod = (VodModel) item;
            name = vod.getName();
            id = historyId = vod.getStream_id();
            type = "movie";
            // An id containing "http" is already a full URL (for example from a playlist) and is
            // used as is. Otherwise the URL is built from the connection.
            url = id != null && id.contains("http") ? id : buildStreamUrl(context, connection, type, id, vod.getContainer_extension());
        } else if (item instanceof SeriesInfoModel.Episodes) {
            SeriesInfoModel.Episodes episode = (SeriesInfoModel.Episodes) item;
            name = episode.getTitle();
            id = episode.getId();
            // Episodes are recorded under their series id, so history lists the series rather than
            // the single episode.
            historyId = episode.getSeries_id();
            type = "series";
            url = id != null && id.contains("http") ? id : buildStreamUrl(context, connection, type, id, episode.getContainer_extension());
        } else if (item instanceof SeriesModel && ((SeriesModel) item).getSeries_id() != null && ((SeriesModel) item).getSeries_id().contains("http")) {
            name = ((SeriesModel) item).getName();
            id = historyId = ((SeriesModel) item).getSeries_id();
            type = "series";
            url = id;
        } else {
            context.startActivity(new Intent(context, MovieSeriesDetailActivity.class)
                    .putExtra("connectionInfoModel", connection)
                    .putExtra("media_model", item));
            return;
        }
        // When no URL can be built, the method returns early, so nothing is added to history
        // either.
        if (url == null) {
            return;
        }
        // History is written before the player is picked, so casting and external players are
        // recorded too.
        addHistory(context, connection, historyId, type);
        PlayerModel model = playerModel(name, url, player);
        // A connected cast session with a callback takes precedence over the player choice.
        if (callback != null && castConnected) {
            callback.onResult(model);
        } else if (isInAppPlayer(player)) {
            startVideoPlayer(context, connection, model, type, id, -1);
        } else {
            launchExternalPlayer(context, player, url);
        }
    }

    /**
     * Plays one episode of a season; the in-app player gets the whole season to move on with.
     */
    public static void playMediaFromList(Context context, ConnectionInfoModel connection, BaseModel item, String player, List<BaseModel> list, int position, ResultCallback callback, boolean castConnected) {
        // Only an episode headed for the in-app player, with no cast callback active, takes the
        // season path. Everything else goes through playMedia.
        if (!(item instanceof SeriesInfoModel.Episodes) || !isInAppPlayer(player) || (callback != null && castConnected)) {
            playMedia(context, connection, item, player, callback, castConnected);
            return;
        }
        SeriesInfoModel.Episodes episode = (SeriesInfoModel.Episodes) item;
        String url = episode.getId() != null && episode.getId().contains("http") ? episode.getId()
                : buildStreamUrl(context, connection, "series", episode.getId(), episode.getContainer_extension());
        if (url == null) {
            return;
        }
        addHistory(context, connection, episode.getSeries_id(), "series");
        // The season list is stored as JSON on the application object before the player starts,
        // where the player reads it. position is the episode's index in that list.
        MyApplication.getInstance().setGroupName(new Gson().toJson(list));
        startVideoPlayer(context, connection, playerModel(episode.getTitle(), url, player), "seriesseasons", episode.getId(), position);
    }

    /**
     * Opens the stream in the given player app; a built-in player name opens the in-app player.
     */
    public static void launchExternalPlayer(Context context, String player, String url) {
        // A built-in player name opens the in-app player without a connection, title or stream id.
        if (isInAppPlayer(player)) {
            startVideoPlayer(context, null, playerModel("", url, player), "", "", -1);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // setPackage limits the intent to the chosen app. If that app is not installed or cannot
        // open video, startActivity throws ActivityNotFoundException and a toast is shown.
        intent.setPackage(player);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.str_error_app_not_installed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Plays the channel in the external player chosen for live TV.
     */
    public static void openExternalPlayer(Context context, ConnectionInfoModel connection, LiveChannelModel247 channel) {
        // Live channels use the "ts" extension here. The player comes from the shared
        // AppConstants2.externalPlayer value, and the channel's stream id must not be null.
        String url = channel.getStream_id().contains("http") ? channel.getStream_id() : buildStreamUrl(context, connection, "live", channel.getStream_id(), "ts");
        if (url != null) {
            launchExternalPlayer(context, AppConstants2.externalPlayer, url);
        }
    }

    /**
     * Plays the channel on the connected cast device (an HLS stream).
     */
    public static void castChannel(Context context, ConnectionInfoModel connection, LiveChannelBaseModel channel) {
        CastSession session = AppConstants2.castSession;
        RemoteMediaClient client = session == null ? null : session.getRemoteMediaClient();
        // Casting asks for the "m3u8" extension so the receiver gets HLS. Without a cast client or
        // a URL, the method returns silently.
        String url = channel.getStream_id().contains("http") ? channel.getStream_id() : buildStreamUrl(context, connection, "live", channel.getStream_id(), "m3u8");
        if (client == null || url == null) {
            return;
        }
        // The channel icon serves as both the small and the large image, and a duration of 0 suits
        // a live stream.
        MediaInfo info = buildMediaInfo(channel.getName(), channel.getCategory_name(), "", 0, url,
                "application/x-mpegurl", channel.getStream_icon(), channel.getStream_icon(), null);
        client.load(new MediaLoadRequestData.Builder().setMediaInfo(info).setAutoplay(true).build());
    }

    public static MediaInfo buildMediaInfo(String title, String studio, String subTitle, int duration, String url, String mimeType, String imgUrl, String bigImageUrl, List<MediaTrack> tracks) {
        // The studio text goes under the subtitle key. Empty image URLs are skipped, so the
        // metadata may carry no image.
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, studio);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        if (!TextUtils.isEmpty(imgUrl)) {
            metadata.addImage(new WebImage(Uri.parse(imgUrl)));
        }
        if (!TextUtils.isEmpty(bigImageUrl)) {
            metadata.addImage(new WebImage(Uri.parse(bigImageUrl)));
        }
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mimeType)
                .setMetadata(metadata)
                .setMediaTracks(tracks)
                .setStreamDuration(duration * 1000L)
                .build();
    }

    public static DataSource.Factory buildDataSourceFactory(Context context, String userAgent) {
        // Without a user agent, one is built from the app name. Cross-protocol redirects let a
        // server move a stream between http and https.
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent != null ? userAgent : Util.getUserAgent(context, context.getString(R.string.app_name)))
                .setAllowCrossProtocolRedirects(true);
        return new DefaultDataSourceFactory(context, httpFactory);
    }

    // ---------------------------------------------------------------- history, favourites, recordings

    /**
     * A started channel goes into the watch history; playMedia records movies and series (an
     * episode under its series) the same way.
     */
    public static void onChannelPlayed(Context context, ConnectionInfoModel connection, LiveChannelBaseModel channel) {
        // 24/7 channels are recorded under the type "24_7", all other channels under "live".
        addHistory(context, connection, channel.getStream_id(), channel instanceof LiveChannelModel247 ? "24_7" : "live");
    }

    public static void onChannelPlayed(Context context, ConnectionInfoModel connection, LiveChannelModelforsc channel) {
        addHistory(context, connection, channel.getStream_id(), "live");
    }

    @SuppressLint("StaticFieldLeak")
    private static void addHistory(Context context, ConnectionInfoModel connection, String streamId, String streamType) {
        // A null connection skips the insert, because history rows are keyed by connection uid.
        if (connection == null) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                HistoryModel model = new HistoryModel();
                model.setConnection_id(connection.getUid());
                model.setStream_id(streamId);
                model.setStream_type(streamType);
                // The time is stored as the text of the current epoch milliseconds.
                model.setTimedate(String.valueOf(System.currentTimeMillis()));
                AppRepository.initialize(context).insertHistory(connection.getUid(), model);
                return null;
            }
        }.execute();
    }

    /**
     * "add" marks the channel a favourite, anything else unmarks it.
     */
    @SuppressLint("StaticFieldLeak")
    public static void updateFavourite(String action, LiveChannelBaseModel channel, Context context) {
        // The comparison ignores case, so "ADD" also marks the channel, while a null action
        // throws.
        boolean favourite = action.equalsIgnoreCase("add");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // 24/7 channels and ordinary live channels are stored separately, so the update
                // must go to the matching one.
                if (channel instanceof LiveChannelModel247) {
                    AppRepository.initialize(context).updateLiveChannel247Url(channel.getConnection_id(), channel.getStream_id(), favourite, channel.getName());
                } else {
                    AppRepository.initialize(context).updateLiveChannelUrl(channel.getConnection_id(), channel.getStream_id(), favourite, channel.getName());
                }
                return null;
            }
        }.execute();
    }

    /**
     * A title as part of a file name: each run of characters other than letters, digits, "&" and
     * "." becomes one "_".
     */
    public static String toFileName(String title) {
        // For example, "Live: News & Sport (HD)" becomes "Live_News_&_Sport_HD_": ": ", " ", " ("
        // and ")" each collapse to one "_", while "&" is kept.
        return title.replaceAll("[^a-zA-Z0-9&.]+", "_");
    }

    /**
     * Stores the schedule and sets the alarm that starts RecordingService at its start time.
     * fromReminder says whether the reminder screen asked for it; the schedule is the same.
     */
    @SuppressLint("StaticFieldLeak")
    public static void saveRecordingSchedule(Context context, RecordingScheduleModel schedule, ConnectionInfoModel connection, boolean fromReminder) {
        new AsyncTask<Void, Void, RecordingScheduleModel>() {
            @Override
            protected RecordingScheduleModel doInBackground(Void... voids) {
                AppRepository repository = AppRepository.initialize(context);
                repository.saveRecordingSchedule(schedule);
                // The stored list is read back to get the saved copy with its uid. The first
                // schedule with the same start and end times is taken, so two schedules with the
                // same times resolve to one. connection must not be null.
                List<RecordingScheduleModel> saved = repository.getRecordingSchedules(connection.getUid());
                if (saved != null) {
                    for (RecordingScheduleModel model : saved) {
                        if (model.getStartTime() == schedule.getStartTime() && model.getEndTime() == schedule.getEndTime()) {
                            return model;
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(RecordingScheduleModel saved) {
                // When no stored copy was found, no alarm is set.
                if (saved == null) {
                    return;
                }
                Intent intent = new Intent(context, RecordingService.class);
                intent.putExtra("recordingScheduleModel", new Gson().toJson(saved));
                // The uid, cast to int, is the request code. FLAG_UPDATE_CURRENT replaces the
                // extras of an existing PendingIntent with the same code instead of creating a
                // second one.
                PendingIntent pendingIntent = PendingIntent.getService(context, (int) saved.getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    // RTC_WAKEUP wakes the device at the wall-clock start time in milliseconds.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, saved.getStartTime(), pendingIntent);
                }
            }
        }.execute();
    }

    /**
     * Sets the alarm of a reminder just stored for the programme (MyIntentService shows it), as
     * the dashboard does for the pending ones at start.
     */
    @SuppressLint("StaticFieldLeak")
    public static void scheduleReminder(Context context, LiveChannelModel channel, EPGModel program, ConnectionInfoModel connection) {
        new AsyncTask<Void, Void, LiveChannelModelforsc>() {
            @Override
            protected LiveChannelModelforsc doInBackground(Void... voids) {
                // The reminder is looked up by the channel's stream id and the programme's start
                // time. The first match is used, and without a match no alarm is set.
                List<LiveChannelModelforsc> reminders = AppRepository.initialize(context).getScLiveChannels();
                if (reminders != null) {
                    for (LiveChannelModelforsc reminder : reminders) {
                        if (channel.getStream_id().equals(reminder.getStream_id()) && reminder.getStart_time() == program.getStart_time()) {
                            return reminder;
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(LiveChannelModelforsc reminder) {
                if (reminder == null) {
                    return;
                }
                Intent intent = new Intent(context, MyIntentService.class);
                Bundle bundle = new Bundle();
                bundle.putString("tmp", new Gson().toJson(reminder));
                // The reminder's ids value is both the "uid" extra and the request code, so the
                // same PendingIntent can be rebuilt later to cancel it.
                bundle.putLong("uid", reminder.getIds());
                bundle.putParcelable("connectionInfoModel", connection);
                intent.putExtra("kkk", bundle);
                PendingIntent pendingIntent = PendingIntent.getService(context, (int) reminder.getIds(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The application's alarm manager: the reminder list (ReminderSectionAdapter)
                // cancels the alarm through it from another screen, whose own context may be a
                // configuration context with service objects of its own.
                AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    // The alarm fires at the programme's start time and wakes the device.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.getStart_time(), pendingIntent);
                }
            }
        }.execute();
    }
}
