/*
 * Wraps one private SharedPreferences file with typed getters and setters, one key per setting,
 * each setter writing through apply. The parsed remote config is the only state kept outside the
 * file: getRemoteConfig parses the stored JSON on first use, and every write of that JSON clears
 * the parsed copy. Several getter and setter pairs have names that differ yet share one key, and
 * some setting pairs use separate keys. The "user set" checks test whether a key exists, not what
 * it holds. Sort codes are stored as plain ints, and two helpers turn them into by-name and
 * descending flags.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.OnlineUserModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.TimeZone;

import app.common.AppConstants;

/**
 * Every setting the app keeps, stored in one SharedPreferences file; MyApplication.getSettings()
 * creates the one instance. A getter returns its default until the setting is written; the
 * "user set" checks read whether a value was ever stored.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "app_settings";

    private final Context context;
    private final SharedPreferences prefs;
    // Parsed form of the stored config JSON; rebuilt by reload() and on every write.
    private RemoteConfigModel remoteConfig;

    public AppPreferences(Context context) {
        // The application context is kept so this long-lived instance does not hold an Activity;
        // the passed context is used only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // MODE_PRIVATE keeps the file readable by this app only; every accessor below reads and
        // writes this one file.
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // remote config

    public String getRemoteConfigJson() {
        // Null while nothing has been stored; getRemoteConfig passes that null on to Gson.
        return prefs.getString("remote_config_json", null);
    }

    public void setRemoteConfigJson(String json) {
        prefs.edit().putString("remote_config_json", json).apply();
        // Clearing the cache after the write makes the next getRemoteConfig parse the new JSON
        // instead of returning the previous object.
        remoteConfig = null;
    }

    /**
     * Null while no config JSON is stored.
     */
    public RemoteConfigModel getRemoteConfig() {
        if (remoteConfig == null) {
            // Gson returns null for a null string, so while no JSON is stored the cache stays null
            // and every call tries to parse again.
            remoteConfig = new Gson().fromJson(getRemoteConfigJson(), RemoteConfigModel.class);
        }
        return remoteConfig;
    }

    public void setRemoteConfig(RemoteConfigModel model) {
        // Goes through the JSON setter, so a later getRemoteConfig returns a newly parsed copy,
        // not this model instance.
        setRemoteConfigJson(new Gson().toJson(model));
    }

    /**
     * Drops the parsed config so that the next read parses the stored JSON again.
     */
    public void reload() {
        // The stored JSON is untouched; only the next getRemoteConfig call pays for parsing it
        // again.
        remoteConfig = null;
    }

    // online account

    public OnlineUserModel getOnlineUser() {
        // Parses on every call, so each caller gets its own object; null while no account is
        // stored.
        return new Gson().fromJson(prefs.getString("online_user", null), OnlineUserModel.class);
    }

    public void saveOnlineUser(OnlineUserModel user) {
        // A null user is written as a null string, which SharedPreferences treats as removing the
        // key, so getOnlineUser then returns null.
        prefs.edit().putString("online_user", user == null ? null : new Gson().toJson(user)).apply();
    }

    /**
     * Ends the signed-in state: the online account, the login and session flags and auto-login.
     */
    public void logout() {
        // All four keys are removed in one edit and one apply. Saved username and password,
        // user_logged and every other setting are left in place.
        prefs.edit().remove("online_user").remove("logged_in").remove("session_active").remove("auto_login").apply();
    }



    // login

    public String getSavedUsername() {
        // Like the other string settings here, an empty string means nothing was saved, not null.
        return prefs.getString("saved_username", "");
    }

    public void setSavedUsername(String value) {
        prefs.edit().putString("saved_username", value).apply();
    }

    public String getSavedPassword() {
        return prefs.getString("saved_password", "");
    }

    public void setSavedPassword(String value) {
        prefs.edit().putString("saved_password", value).apply();
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public void setUserId(String value) {
        prefs.edit().putString("user_id", value).apply();
    }

    public String getPasscode() {
        return prefs.getString("passcode", "");
    }

    public void setPasscode(String value) {
        prefs.edit().putString("passcode", value).apply();
    }

    public boolean isLoggedIn() {
        // logged_in is the flag logout clears; it is independent of user_logged below.
        return prefs.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean value) {
        prefs.edit().putBoolean("logged_in", value).apply();
    }

    public boolean isUserLogged() {
        // A separate key from logged_in. ChannelReporter sets it after a login report goes
        // through, and logout does not remove it.
        return prefs.getBoolean("user_logged", false);
    }

    public void setUserLogged(boolean value) {
        prefs.edit().putBoolean("user_logged", value).apply();
    }

    public boolean isSessionActive() {
        return prefs.getBoolean("session_active", false);
    }

    public void setSessionActive(boolean value) {
        prefs.edit().putBoolean("session_active", value).apply();
    }

    public boolean isAutoLogin() {
        return prefs.getBoolean("auto_login", false);
    }

    public void setAutoLogin(boolean value) {
        prefs.edit().putBoolean("auto_login", value).apply();
    }

    public void setFromAutoLogin(boolean value) {
        prefs.edit().putBoolean("from_auto_login", value).apply();
    }

    public boolean isSwitching() {
        // Reads logout_or_switch, the key setLogoutOrSwitch writes.
        return prefs.getBoolean("logout_or_switch", false);
    }

    public void setLogoutOrSwitch(boolean value) {
        prefs.edit().putBoolean("logout_or_switch", value).apply();
    }

    public boolean isStartupLoginEnabled() {
        return prefs.getBoolean("startup_login", false);
    }

    public boolean shouldShowLogin() {
        return prefs.getBoolean("show_login", false);
    }

    public void setLoginRequested(boolean value) {
        prefs.edit().putBoolean("login_requested", value).apply();
    }

    public void setProfileSelected(boolean value) {
        prefs.edit().putBoolean("profile_selected", value).apply();
    }

    public String getCurrentProfile() {
        // Reads current_username, the key setCurrentUsername writes.
        return prefs.getString("current_username", "");
    }

    public void setCurrentUsername(String value) {
        prefs.edit().putString("current_username", value).apply();
    }

    public void setActivationCode(String value) {
        prefs.edit().putString("activation_code", value).apply();
    }

    public String getRememberedCode() {
        return prefs.getString("remembered_code", "");
    }

    public void setRememberedCode(String value) {
        prefs.edit().putString("remembered_code", value).apply();
    }

    public void setLastCode(String value) {
        prefs.edit().putString("last_code", value).apply();
    }

    public String getCodeToken() {
        // Reads last_code, the same key setLastCode writes.
        return prefs.getString("last_code", "");
    }

    public String getUniversalCode() {
        // Defaults to null rather than an empty string, so callers can tell a never-saved code
        // apart from a saved empty one.
        return prefs.getString("universal_code", null);
    }

    public void setUniversalCode(String value) {
        prefs.edit().putString("universal_code", value).apply();
    }

    /**
     * This device's Android ID while no id is stored.
     */
    public String getDeviceId() {
        // The Android ID lookup is the default argument, so it runs on every call, even when a
        // stored id is returned.
        return prefs.getString("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public boolean isDnsEnabled() {
        return prefs.getBoolean("dns_enabled", false);
    }

    public String getAppName() {
        return prefs.getString("app_name", "");
    }

    public void setAppName(String value) {
        prefs.edit().putString("app_name", value).apply();
    }

    // sub profiles

    public boolean isSubProfileEnabled() {
        // Defaults to true, so sub profiles are on until something writes false.
        return prefs.getBoolean("sub_profile_enabled", true);
    }

    public void setSubProfileEnabled(boolean value) {
        prefs.edit().putBoolean("sub_profile_enabled", value).apply();
    }

    public boolean hasSubProfileSetting() {
        // Its own flag, written only through setSubProfileUserSet; unlike the contains-based
        // checks further down, writing sub_profile_enabled alone does not make this true.
        return prefs.getBoolean("sub_profile_user_set", false);
    }

    public void setSubProfileUserSet(boolean value) {
        prefs.edit().putBoolean("sub_profile_user_set", value).apply();
    }

    // players (category)

    public String getLiveTvPlayer() {
        // Each content type keeps its own player key with the same default, so changing one player
        // leaves the others as they were.
        return prefs.getString("live_player", AppConstants.DEFAULT_PLAYER);
    }

    public void setLiveTvPlayer(String value) {
        // Writing any value, even the default, makes isLivePlayerUserSet true from then on.
        prefs.edit().putString("live_player", value).apply();
    }

    public void setLivePlayerDefault(String value) {
        // Stored under its own key; getLiveTvPlayer does not read it.
        prefs.edit().putString("live_player_default", value).apply();
    }

    public String getMoviePlayer() {
        return prefs.getString("movie_player", AppConstants.DEFAULT_PLAYER);
    }

    public void setMoviePlayer(String value) {
        // movie_player is also the key isVodPlayerUserSet tests.
        prefs.edit().putString("movie_player", value).apply();
    }

    public String getSeriesPlayer() {
        return prefs.getString("series_player", AppConstants.DEFAULT_PLAYER);
    }

    public void setSeriesPlayer(String value) {
        prefs.edit().putString("series_player", value).apply();
    }

    public String getEpgPlayer() {
        return prefs.getString("epg_player", AppConstants.DEFAULT_PLAYER);
    }

    public void setEpgPlayer(String value) {
        prefs.edit().putString("epg_player", value).apply();
    }

    public String getPrimeVideoPlayer() {
        return prefs.getString("prime_video_player", AppConstants.DEFAULT_PLAYER);
    }

    public void setPrimeVideoPlayer(String value) {
        prefs.edit().putString("prime_video_player", value).apply();
    }

    public String getCatchupPlayer() {
        return prefs.getString("catchup_player", AppConstants.DEFAULT_PLAYER);
    }

    public void setCatchupPlayer(String value) {
        prefs.edit().putString("catchup_player", value).apply();
    }

    public String getCloudTimeShiftPlayer() {
        return prefs.getString("cloud_timeshift_player", AppConstants.DEFAULT_PLAYER);
    }

    public void setCloudTimeShiftPlayer(String value) {
        prefs.edit().putString("cloud_timeshift_player", value).apply();
    }

    public String getChannel247Player() {
        return prefs.getString("channel247_player", AppConstants.DEFAULT_PLAYER);
    }

    public void setChannel247Player(String value) {
        prefs.edit().putString("channel247_player", value).apply();
    }

    public void markLiveChannelsChanged(boolean value) {
        // Each content type has its own changed flag, stored as given; nothing in this class
        // resets them.
        prefs.edit().putBoolean("live_channels_changed", value).apply();
    }

    public void markMoviesChanged(boolean value) {
        prefs.edit().putBoolean("movies_changed", value).apply();
    }

    public void markSeriesChanged(boolean value) {
        prefs.edit().putBoolean("series_changed", value).apply();
    }

    public void markCatchupChanged(boolean value) {
        prefs.edit().putBoolean("catchup_changed", value).apply();
    }

    // external player slots

    public String getDefaultPlayerPackage() {
        // Slot 1 is the default external player package; every slot reads EMPTY_PLAYER until a
        // package is saved into it.
        return prefs.getString("player_package_1", AppConstants.EMPTY_PLAYER);
    }

    public void setDefaultPlayerPackage(String value) {
        prefs.edit().putString("player_package_1", value).apply();
    }

    public String getPlayerPackage2() {
        return prefs.getString("player_package_2", AppConstants.EMPTY_PLAYER);
    }

    public void setPlayerPackage2(String value) {
        prefs.edit().putString("player_package_2", value).apply();
    }

    public String getPlayerPackage3() {
        return prefs.getString("player_package_3", AppConstants.EMPTY_PLAYER);
    }

    public void setPlayerPackage3(String value) {
        prefs.edit().putString("player_package_3", value).apply();
    }

    public String getPlayerPackage4() {
        return prefs.getString("player_package_4", AppConstants.EMPTY_PLAYER);
    }

    public void setPlayerPackage4(String value) {
        prefs.edit().putString("player_package_4", value).apply();
    }

    public String getPlayerPackage5() {
        return prefs.getString("player_package_5", AppConstants.EMPTY_PLAYER);
    }

    public void setPlayerPackage5(String value) {
        prefs.edit().putString("player_package_5", value).apply();
    }

    public String getPlayerPackage6() {
        return prefs.getString("player_package_6", AppConstants.EMPTY_PLAYER);
    }

    public void setPlayerPackage6(String value) {
        prefs.edit().putString("player_package_6", value).apply();
    }

    public String getPlayerPackage7() {
        return prefs.getString("player_package_7", AppConstants.EMPTY_PLAYER);
    }

    public void setPlayerPackage7(String value) {
        prefs.edit().putString("player_package_7", value).apply();
    }

    public boolean isFirstPlayerSet() {
        // Set flags for the first two slots are stored apart from the package values, so saving a
        // package does not change them.
        return prefs.getBoolean("first_player_set", false);
    }

    public void setFirstPlayerSet(boolean value) {
        prefs.edit().putBoolean("first_player_set", value).apply();
    }

    public boolean isSecondPlayerSet() {
        return prefs.getBoolean("second_player_set", false);
    }

    public void setSecondPlayerSet(boolean value) {
        prefs.edit().putBoolean("second_player_set", value).apply();
    }

    // stream format

    public String getStreamFormat() {
        // Falls back to AppConstants.DEFAULT_STREAM_FORMAT until a format is saved.
        return prefs.getString("stream_format", AppConstants.DEFAULT_STREAM_FORMAT);
    }

    public void setStreamFormat(String value) {
        prefs.edit().putString("stream_format", value).apply();
    }

    public void setCatchupStreamFormat(String value) {
        // Writes catchup_stream_format; isCatchupStreamFormatUserSet reads a separate flag that
        // this setter does not touch.
        prefs.edit().putString("catchup_stream_format", value).apply();
    }

    public boolean isStreamFormatSelected() {
        return prefs.getBoolean("stream_format_selected", false);
    }

    public void setStreamFormatSelected(boolean value) {
        prefs.edit().putBoolean("stream_format_selected", value).apply();
    }

    public boolean isCatchupStreamFormatUserSet() {
        return prefs.getBoolean("catchup_stream_format_user_set", false);
    }

    public void setStreamFormatFromConfig(boolean value) {
        prefs.edit().putBoolean("stream_format_from_config", value).apply();
    }

    // sorting (derived views are hand-written)

    public int getLiveCategorySortOrder() {
        // Stored sort code, 0 until saved. 0 is none of the codes 1 to 4, so both derived checks
        // read false, the same as code 1.
        return prefs.getInt("live_sort", 0);
    }

    public void setLiveSortType(int value) {
        // Writes live_sort, the key getLiveCategorySortOrder reads, despite the different name.
        prefs.edit().putInt("live_sort", value).apply();
    }

    public int get247CategorySortOrder() {
        return prefs.getInt("sort_247", 0);
    }

    public void set247SortType(int value) {
        prefs.edit().putInt("sort_247", value).apply();
    }

    public int getMovieSortOrder() {
        return prefs.getInt("movie_sort", 0);
    }

    public void setMovieSortOrder(int value) {
        prefs.edit().putInt("movie_sort", value).apply();
    }

    public int getSeriesSortOrder() {
        return prefs.getInt("series_sort", 0);
    }

    public void setSeriesSortOrder(int value) {
        prefs.edit().putInt("series_sort", value).apply();
    }

    public int getSortOrder() {
        // channel_sort is separate from live_sort; it is read through isChannelSortEnabled and
        // isSortDescending.
        return prefs.getInt("channel_sort", 0);
    }

    public void setSortOrder(int value) {
        prefs.edit().putInt("channel_sort", value).apply();
    }

    // list filters and queries

    public boolean isShowAllChannels() {
        // Defaults to true, so every channel is listed until this is turned off.
        return prefs.getBoolean("show_all_channels", true);
    }

    public void setShowAllChannels(boolean value) {
        prefs.edit().putBoolean("show_all_channels", value).apply();
    }

    public boolean isShowChannelsOnlyWithEpg() {
        // Defaults to false, so channels without EPG stay listed until this is turned on.
        return prefs.getBoolean("channels_only_with_epg", false);
    }

    public void setShowChannelsOnlyWithEpg(boolean value) {
        prefs.edit().putBoolean("channels_only_with_epg", value).apply();
    }

    public boolean isShowAllVod() {
        // Defaults to true, like the channel setting above, but under its own key.
        return prefs.getBoolean("show_all_vod", true);
    }

    public boolean isFilterEnabled() {
        return prefs.getBoolean("filter_247", false);
    }

    public boolean isLiveChannelFilterEnabled() {
        return prefs.getBoolean("live_channel_filter", false);
    }

    public boolean isMovieFilterEnabled() {
        return prefs.getBoolean("movie_filter", false);
    }

    public boolean isSeriesFilterEnabled() {
        return prefs.getBoolean("series_filter", false);
    }

    public boolean isFavouriteSort() {
        return prefs.getBoolean("favourite_sort", false);
    }

    public boolean isTypeSort() {
        return prefs.getBoolean("type_sort", false);
    }

    public boolean useKeyQuery() {
        return prefs.getBoolean("key_query", false);
    }

    public boolean useEpgChannelQuery() {
        return prefs.getBoolean("epg_channel_query", false);
    }

    public boolean useTypedChannelQuery() {
        return prefs.getBoolean("typed_channel_query", false);
    }

    public boolean isAlternateListEnabled() {
        return prefs.getBoolean("alternate_list", false);
    }

    // archive (hidden items)

    public boolean isShowArchive() {
        // Archive flags all default to false, so hidden items stay hidden until one of these is
        // written.
        return prefs.getBoolean("show_archive", false);
    }

    public void setShowArchive(boolean value) {
        prefs.edit().putBoolean("show_archive", value).apply();
    }

    public boolean isArchiveMode() {
        return prefs.getBoolean("archive_mode", false);
    }

    public void setArchiveMode(boolean value) {
        prefs.edit().putBoolean("archive_mode", value).apply();
    }

    public boolean isLiveArchiveShown() {
        return prefs.getBoolean("live_archive_shown", false);
    }

    public void setLiveArchiveShown(boolean value) {
        prefs.edit().putBoolean("live_archive_shown", value).apply();
    }

    public boolean is247ArchiveShown() {
        return prefs.getBoolean("archive_247_shown", false);
    }

    public void set247ArchiveShown(boolean value) {
        prefs.edit().putBoolean("archive_247_shown", value).apply();
    }

    public boolean isMovieArchiveShown() {
        return prefs.getBoolean("movie_archive_shown", false);
    }

    public void setMovieArchiveShown(boolean value) {
        prefs.edit().putBoolean("movie_archive_shown", value).apply();
    }

    public boolean isSeriesArchiveShown() {
        return prefs.getBoolean("series_archive_shown", false);
    }

    public void setSeriesArchiveShown(boolean value) {
        prefs.edit().putBoolean("series_archive_shown", value).apply();
    }

    public boolean isEpgArchiveShown() {
        return prefs.getBoolean("epg_archive_shown", false);
    }

    public void setEpgArchiveShown(boolean value) {
        prefs.edit().putBoolean("epg_archive_shown", value).apply();
    }

    public boolean isCatchupArchiveShown() {
        return prefs.getBoolean("catchup_archive_shown", false);
    }

    public void setCatchupArchiveShown(boolean value) {
        prefs.edit().putBoolean("catchup_archive_shown", value).apply();
    }

    public boolean isArchiveStartupLive() {
        // The startup archive flags are kept per content type and are separate from the shown
        // flags above.
        return prefs.getBoolean("archive_startup_live", false);
    }

    public void setArchiveStartupLive(boolean value) {
        prefs.edit().putBoolean("archive_startup_live", value).apply();
    }

    public boolean isArchiveStartupMovie() {
        return prefs.getBoolean("archive_startup_movie", false);
    }

    public void setArchiveStartupMovie(boolean value) {
        prefs.edit().putBoolean("archive_startup_movie", value).apply();
    }

    public boolean isArchiveStartupSeries() {
        return prefs.getBoolean("archive_startup_series", false);
    }

    public void setArchiveStartupSeries(boolean value) {
        prefs.edit().putBoolean("archive_startup_series", value).apply();
    }

    // refresh

    public boolean isAutoUpdateChannel() {
        // Auto-update flags all default to false, so nothing refreshes on its own until one is
        // turned on.
        return prefs.getBoolean("auto_update_channel", false);
    }

    public void setAutoUpdateChannel(boolean value) {
        prefs.edit().putBoolean("auto_update_channel", value).apply();
    }

    public boolean isAutoUpdateChannel247() {
        return prefs.getBoolean("auto_update_channel247", false);
    }

    public void setAutoUpdateChannel247(boolean value) {
        prefs.edit().putBoolean("auto_update_channel247", value).apply();
    }

    public boolean isAutoUpdateEpg() {
        return prefs.getBoolean("auto_update_epg", false);
    }

    public void setAutoUpdateEpg(boolean value) {
        prefs.edit().putBoolean("auto_update_epg", value).apply();
    }

    public boolean isAutoUpdateMovie() {
        return prefs.getBoolean("auto_update_movie", false);
    }

    public void setAutoUpdateMovie(boolean value) {
        prefs.edit().putBoolean("auto_update_movie", value).apply();
    }

    public boolean isAutoUpdateShows() {
        return prefs.getBoolean("auto_update_shows", false);
    }

    public void setAutoUpdateShows(boolean value) {
        prefs.edit().putBoolean("auto_update_shows", value).apply();
    }

    public String getLastRefreshLive() {
        // Stored as text, empty until a date is saved; the format is whatever setLiveDate was
        // given.
        return prefs.getString("last_refresh_live", "");
    }

    public void setLiveDate(String value) {
        // Writes last_refresh_live, the key getLastRefreshLive reads.
        prefs.edit().putString("last_refresh_live", value).apply();
    }

    public String getLastRefresh247() {
        return prefs.getString("last_refresh_247", "");
    }

    public void set247Date(String value) {
        prefs.edit().putString("last_refresh_247", value).apply();
    }

    public String getLastRefreshMovie() {
        return prefs.getString("last_refresh_movie", "");
    }

    public void setMovieDate(String value) {
        prefs.edit().putString("last_refresh_movie", value).apply();
    }

    public String getLastRefreshSeries() {
        return prefs.getString("last_refresh_series", "");
    }

    public void setSeriesDate(String value) {
        prefs.edit().putString("last_refresh_series", value).apply();
    }

    public String getLastRefreshEpg() {
        return prefs.getString("last_refresh_epg", "");
    }

    public void setEpgUpdateDate(String value) {
        prefs.edit().putString("last_refresh_epg", value).apply();
    }

    public boolean isRefreshAllMovies() {
        // refresh_all_movies is written by setMovieRefresh and also by setRefreshAll.
        return prefs.getBoolean("refresh_all_movies", false);
    }

    public void setMovieRefresh(boolean value) {
        prefs.edit().putBoolean("refresh_all_movies", value).apply();
    }

    public boolean isRefreshAllSeries() {
        return prefs.getBoolean("refresh_all_series", false);
    }

    public void setSeriesRefresh(boolean value) {
        prefs.edit().putBoolean("refresh_all_series", value).apply();
    }

    public void setRefreshPlaylist(boolean value) {
        prefs.edit().putBoolean("refresh_playlist", value).apply();
    }

    public void setDataLoaded(boolean value) {
        prefs.edit().putBoolean("data_loaded", value).apply();
    }

    public void setCacheLoaded(boolean value) {
        prefs.edit().putBoolean("cache_loaded", value).apply();
    }

    public String getEpgNotFoundDate() {
        // Empty until a date is saved, like the refresh dates above.
        return prefs.getString("epg_not_found_date", "");
    }

    public void setEpgNotFoundDate(String value) {
        prefs.edit().putString("epg_not_found_date", value).apply();
    }

    public boolean isEpgNotFoundShown() {
        return prefs.getBoolean("epg_not_found_shown", false);
    }

    public void setEpgNotFoundShown(boolean value) {
        prefs.edit().putBoolean("epg_not_found_shown", value).apply();
    }

    // time / language

    public String getLanguageCode() {
        // Defaults to "en", but isLanguageSelected stays false until a code is actually written.
        return prefs.getString("language_code", "en");
    }

    public void setLanguageCode(String value) {
        prefs.edit().putString("language_code", value).apply();
    }

    public boolean isStartupFlow() {
        return prefs.getBoolean("startup_flow", false);
    }

    // intro / device

    public boolean isIntroDone() {
        // intro_done is also the key setIntroShown writes.
        return prefs.getBoolean("intro_done", false);
    }

    public void setIntroShown(boolean value) {
        prefs.edit().putBoolean("intro_done", value).apply();
    }

    public boolean isIntroVideoEnabled() {
        return prefs.getBoolean("intro_video", false);
    }

    public void setIntroVideoEnabled(boolean value) {
        prefs.edit().putBoolean("intro_video", value).apply();
    }

    public boolean isTvMode() {
        // Reads tv_layout, the key setTvLayout writes.
        return prefs.getBoolean("tv_layout", false);
    }

    public void setTvLayout(boolean value) {
        prefs.edit().putBoolean("tv_layout", value).apply();
    }

    public boolean isDeviceTypeSet() {
        // Reads device_type_confirmed, written by setDeviceTypeConfirmed.
        return prefs.getBoolean("device_type_confirmed", false);
    }

    public void setDeviceTypeConfirmed(boolean value) {
        prefs.edit().putBoolean("device_type_confirmed", value).apply();
    }

    public void setDeviceTypeSource(String value) {
        prefs.edit().putString("device_type_source", value).apply();
    }

    public void setLastSlide(String value) {
        prefs.edit().putString("last_slide", value).apply();
    }

    public void setRefreshReason(String value) {
        prefs.edit().putString("refresh_reason", value).apply();
    }

    public void setLayoutChanged(boolean value) {
        prefs.edit().putBoolean("layout_changed", value).apply();
    }

    public void setPermissionPrompted(boolean value) {
        prefs.edit().putBoolean("permission_prompted", value).apply();
    }

    public boolean isAutoBoot() {
        return prefs.getBoolean("startup_auto_boot", false);
    }

    public void setAutoBoot(boolean value) {
        prefs.edit().putBoolean("startup_auto_boot", value).apply();
    }

    public boolean isAutoStartEnabled() {
        return prefs.getBoolean("auto_start", false);
    }

    public void setAutoStart(boolean value) {
        prefs.edit().putBoolean("auto_start", value).apply();
    }

    // theme / background / layout

    public String getSelectedTheme() {
        // Null until a theme is saved; saving null removes the key, so isThemeSelected turns false
        // again.
        return prefs.getString("selected_theme", null);
    }

    public void saveThemeName(String value) {
        prefs.edit().putString("selected_theme", value).apply();
    }

    public void setThemeChanged(boolean value) {
        prefs.edit().putBoolean("theme_changed", value).apply();
    }

    public void setL12Theme(boolean value) {
        prefs.edit().putBoolean("l12_theme", value).apply();
    }

    public String getBackgroundUrl() {
        // Empty until a background URL is saved; the value is kept exactly as given.
        return prefs.getString("background_url", "");
    }

    public void setBackgroundUrl(String value) {
        prefs.edit().putString("background_url", value).apply();
    }

    public boolean isAutoChange() {
        return prefs.getBoolean("auto_change_background", false);
    }

    public void setAutoChange(boolean value) {
        prefs.edit().putBoolean("auto_change_background", value).apply();
    }

    public String getMovieBackground() {
        return prefs.getString("movie_background", "");
    }

    public String getSeriesBackground() {
        return prefs.getString("series_background", "");
    }

    public boolean isSettingsHidden() {
        return prefs.getBoolean("settings_hidden", false);
    }

    public boolean isAspectEnabled() {
        // Defaults to true, so the aspect button shows until this is turned off.
        return prefs.getBoolean("aspect_button", true);
    }

    public void setAspectEnabled(boolean value) {
        prefs.edit().putBoolean("aspect_button", value).apply();
    }

    public boolean isSpeedVisible() {
        return prefs.getBoolean("show_speed", false);
    }

    public boolean isShowDateTime() {
        // Defaults to true, so date and time are shown until turned off.
        return prefs.getBoolean("show_date_time", true);
    }

    public boolean isXstreamMode() {
        return prefs.getBoolean("xstream_mode", false);
    }

    public void setXstreamMode(boolean value) {
        prefs.edit().putBoolean("xstream_mode", value).apply();
    }

    public int getMultiScreenLayoutType() {
        // 0 until a layout type is written to multi_screen_layout.
        return prefs.getInt("multi_screen_layout", 0);
    }

    public boolean isMultiScreenLayoutDialogEnabled() {
        // Defaults to true, so the layout dialog is offered until this is turned off.
        return prefs.getBoolean("multi_screen_layout_dialog", true);
    }

    // playback

    public String getResumeSetting() {
        // Defaults to "resume". hasResumeSetting reads resume_enabled, a separate boolean that
        // saveResumeSetting does not change.
        return prefs.getString("resume_setting", "resume");
    }

    public void saveResumeSetting(String value) {
        prefs.edit().putString("resume_setting", value).apply();
    }

    public boolean hasResumeSetting() {
        return prefs.getBoolean("resume_enabled", false);
    }

    public void saveResumeEnabled(boolean value) {
        prefs.edit().putBoolean("resume_enabled", value).apply();
    }

    public String getParentalPassword() {
        // Null means no parental password has been saved.
        return prefs.getString("parental_password", null);
    }

    public void setParentalPassword(String value) {
        prefs.edit().putString("parental_password", value).apply();
    }

    // vpn

    public int getVpnMode() {
        // 0 until a mode is saved.
        return prefs.getInt("vpn_mode", 0);
    }

    public void setVpnMode(int value) {
        prefs.edit().putInt("vpn_mode", value).apply();
    }

    public boolean isVpnAutoConnect() {
        return prefs.getBoolean("vpn_auto_connect", false);
    }

    public void setVpnAutoConnect(boolean value) {
        prefs.edit().putBoolean("vpn_auto_connect", value).apply();
    }

    public String getAutoConnectVpnCurrentKey() {
        // vpn_server_key is the key setCurrentServerKey writes.
        return prefs.getString("vpn_server_key", "");
    }

    public void setCurrentServerKey(String value) {
        prefs.edit().putString("vpn_server_key", value).apply();
    }

    public String getVpnConfigUrl() {
        // Reads vpn_url, the key setVpnUrl writes.
        return prefs.getString("vpn_url", "");
    }

    public void setVpnUrl(String value) {
        prefs.edit().putString("vpn_url", value).apply();
    }

    public String getVpnUsername() {
        return prefs.getString("vpn_username", "");
    }

    public void setVpnUsername(String value) {
        prefs.edit().putString("vpn_username", value).apply();
    }

    public String getVpnPassword() {
        return prefs.getString("vpn_password", "");
    }

    public void setVpnPassword(String value) {
        prefs.edit().putString("vpn_password", value).apply();
    }

    // p2p

    public boolean isP2pEnabled() {
        return prefs.getBoolean("p2p_enabled", false);
    }

    public void setP2pEnabled(boolean value) {
        prefs.edit().putBoolean("p2p_enabled", value).apply();
    }

    public void setP2pSharingEnabled(boolean value) {
        prefs.edit().putBoolean("p2p_sharing", value).apply();
    }

    public boolean getP2pSettingDefault() {
        // Stored default for the P2P setting; whether it has been applied is tracked by the
        // separate p2p_default_applied flag.
        return prefs.getBoolean("p2p_default", false);
    }

    public void setP2pDefault(boolean value) {
        prefs.edit().putBoolean("p2p_default", value).apply();
    }

    public boolean isP2pDefaultApplied() {
        return prefs.getBoolean("p2p_default_applied", false);
    }

    public void setP2pDefaultApplied(boolean value) {
        prefs.edit().putBoolean("p2p_default_applied", value).apply();
    }

    public boolean isP2pSettingChanged() {
        return prefs.getBoolean("p2p_setting_changed", false);
    }

    public void setP2pSettingChanged(boolean value) {
        prefs.edit().putBoolean("p2p_setting_changed", value).apply();
    }

    public long getHttpDownloadTotal() {
        // Running byte totals start at 0. The setters store the value as given, so a caller adds
        // to a total by reading it first and writing back the sum.
        return prefs.getLong("http_download_total", 0L);
    }

    public void setHttpDownloadTotal(long value) {
        prefs.edit().putLong("http_download_total", value).apply();
    }

    public long getP2pDownloadTotal() {
        return prefs.getLong("p2p_download_total", 0L);
    }

    public void setP2pDownloadTotal(long value) {
        prefs.edit().putLong("p2p_download_total", value).apply();
    }

    public long getP2pUploadTotal() {
        return prefs.getLong("p2p_upload_total", 0L);
    }

    public void setP2pUploadTotal(long value) {
        prefs.edit().putLong("p2p_upload_total", value).apply();
    }

    // notifications, paths

    public String getNotificationJson() {
        // Raw notification JSON, empty until saved; it is not parsed here.
        return prefs.getString("notification_json", "");
    }

    public void setNotificationJson(String value) {
        prefs.edit().putString("notification_json", value).apply();
    }

    // "user set" checks: true once a value is stored, so the remote config only gives the first one

    public boolean isLivePlayerUserSet() {
        // contains is true once any value is stored, so saving DEFAULT_PLAYER still counts as user
        // set; the flag clears only if the key is removed.
        return prefs.contains("live_player");
    }

    public boolean isVodPlayerUserSet() {
        // Tests movie_player, the key setMoviePlayer writes.
        return prefs.contains("movie_player");
    }

    public boolean isSeriesPlayerUserSet() {
        return prefs.contains("series_player");
    }

    public boolean isCatchupPlayerUserSet() {
        return prefs.contains("catchup_player");
    }

    public boolean isLanguageSelected() {
        // true once setLanguageCode has stored anything, even "en", which is also the getter's
        // default.
        return prefs.contains("language_code");
    }

    public boolean isThemeSelected() {
        // true once saveThemeName has stored a non-null name.
        return prefs.contains("selected_theme");
    }

    // time

    /**
     * A time zone ID for TimeZone.getTimeZone; the device zone until one is saved.
     */
    public String getTimeZone() {
        // The default is read on every call, so it follows changes to the device zone until a zone
        // is saved.
        return prefs.getString("time_zone", TimeZone.getDefault().getID());
    }

    public void saveTimeZone(String timeZone) {
        prefs.edit().putString("time_zone", timeZone).apply();
    }

    /**
     * The label of the chosen format (24-hour until one is saved); readers test it for "24".
     */
    public String getTimeFormat() {
        // The default comes from a string resource, so its text depends on the device language; a
        // saved value is kept as the label that was passed in.
        return prefs.getString("time_format", context.getString(R.string.setting_24_hour));
    }

    public void saveTimeFormat(String format) {
        prefs.edit().putString("time_format", format).apply();
    }

    // sort codes: 1 default order, 2 newest first, 3 name A to Z, 4 name Z to A

    public boolean isLiveSortByName() {
        // By name when the live sort code is 3 or 4; see isByName.
        return isByName(getLiveCategorySortOrder());
    }

    public boolean isLiveSortDescending() {
        return isDescending(getLiveCategorySortOrder());
    }

    public boolean is247SortByName() {
        return isByName(get247CategorySortOrder());
    }

    public boolean is247SortDescending() {
        return isDescending(get247CategorySortOrder());
    }

    public boolean isMovieSortByName() {
        return isByName(getMovieSortOrder());
    }

    public boolean isMovieSortDescending() {
        return isDescending(getMovieSortOrder());
    }

    public boolean isSeriesSortByName() {
        return isByName(getSeriesSortOrder());
    }

    public boolean isSeriesSortDescending() {
        return isDescending(getSeriesSortOrder());
    }

    /**
     * Uses the general channel_sort code, not the live category code.
     */
    public boolean isChannelSortEnabled() {
        return isByName(getSortOrder());
    }

    public boolean isSortDescending() {
        return isDescending(getSortOrder());
    }

    private static boolean isByName(int sortCode) {
        // Example: code 3 or 4 gives true; 0, 1 and 2 give false.
        return sortCode == 3 || sortCode == 4;
    }

    private static boolean isDescending(int sortCode) {
        // Example: code 2 or 4 gives true; 3 gives false, so code 4 is the only one that is both
        // by name and descending.
        return sortCode == 2 || sortCode == 4;
    }

    /**
     * Asks for a full reload of movies and series on the next fetch.
     */
    public void setRefreshAll(boolean refreshAll) {
        // Two separate writes, movies first, then series.
        setMovieRefresh(refreshAll);
        setSeriesRefresh(refreshAll);
    }

    public void setSelectedIds(HashSet<String> ids) {
        // Stored as a string set under selected_ids, replacing whatever set was saved before.
        prefs.edit().putStringSet("selected_ids", ids).apply();
    }

    public void setP2pMode(String mode) {
        prefs.edit().putString("p2p_mode", mode).apply();
    }

    /**
     * Where recordings, downloads and the update APK go: a local path or a document tree URI.
     */
    public String getRecordingPath() {
        // The external storage path is only the default while nothing is saved, and it is computed
        // on every call.
        return prefs.getString("storage_path", Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
