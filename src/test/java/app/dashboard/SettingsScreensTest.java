/*
 * Drives each settings screen the way a user reaches it. start builds a StoredAccount from the
 * server's config, optionally edited. openFromMenu clicks a settings tile, checks the req_tag its
 * intent carries, and launches SettingsFragmentActivity with that intent under Robolectric. Each
 * test then clicks or types in views and reads the results back from AppPreferences,
 * AppRepository, started intents, dialogs and toasts. Asynchronous work is drained by idling the
 * main looper or by TestSupport.waitUntil. The first group covers the normal path of each screen;
 * the later group covers refusals, cancels and empty input.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;

import app.common.AppConstants;
import app.data.AppRepository;
import app.ui.AppPreferences;
import stubs.server.StubServer;

/**
 * The settings screens, each opened from its tile in the settings menu (or the dashboard button
 * that opens it) with the config the app loads from the stand-in server at start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Set by start, which every test calls (directly or through openThemes) before using account
     * or connection.
     */
    private StoredAccount account;
    private ConnectionInfoModel connection;

    // ---------------------------------------------------------------- jobs

    @Test
    public void accountInfoShowsTheAccountsStatusAndExpiry() {
        start(null);
        JsonObject demo = server().catalogue().account("demo", "demo123");
        // The account info is written straight into the repository, so the screen reads it without
        // a login request; its values come from the server catalogue's demo account.
        XstreamUserInfoModel info = new XstreamUserInfoModel();
        info.setConnection_id(connection.getUid());
        info.setUser_name("demo");
        info.setAccount_status(demo.get("status").getAsString());
        info.setExpiry_date(demo.get("exp_date").getAsString());
        info.setIs_trial(demo.get("is_trial").getAsString());
        info.setMax_connection(demo.get("max_connections").getAsString());
        AppRepository.initialize(app()).replaceXstreamUserInfo(info);

        SettingsFragmentActivity screen = openFromMenu(R.string.settings_acc_info, 1);
        // The username is filled asynchronously, so the test waits for it before reading the other
        // fields.
        TestSupport.waitUntil(() -> "demo".contentEquals(text(screen, R.id.xi_tv_username)));

        assertEquals("Active", text(screen, R.id.xi_tv_account_status));
        // exp_date is in seconds, hence the multiplication by 1000 before formatting it the way
        // the screen does.
        String expiry = app.common.AppUtils.formatDate(Long.parseLong(demo.get("exp_date").getAsString()) * 1000L, "dd MMM yyyy");
        assertEquals(expiry, text(screen, R.id.xi_tv_expiry_date));
        assertEquals(demo.get("max_connections").getAsString(), text(screen, R.id.xi_tv_max_connection));
    }

    @Test
    public void streamFormatIsSavedWhenPicked() {
        start(null);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_stream_format, 2);

        // Picking a format saves it and sets the selected flag at once; reset then restores the
        // app default.
        clickText(screen.findViewById(R.id.recycler_sf), "m3u8");

        assertEquals("m3u8", settings().getStreamFormat());
        assertTrue(settings().isStreamFormatSelected());
        screen.findViewById(R.id.tv_btn_reset).performClick();
        assertEquals(AppConstants.DEFAULT_STREAM_FORMAT, settings().getStreamFormat());
    }

    @Test
    public void playerIsChosenPerContentType() {
        start(null);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_player_selection, 4);

        // Each content-type row opens a chooser, and the choice is saved for that type only, so
        // movie and live TV end up with different players.
        screen.findViewById(R.id.ps_tv_movie).performClick();
        choose(AppConstants.DEFAULT_PLAYER);
        screen.findViewById(R.id.ps_tv_live_tv).performClick();
        choose(AppConstants.PLAYER_EXO);

        assertEquals(AppConstants.DEFAULT_PLAYER, settings().getMoviePlayer());
        assertEquals(AppConstants.PLAYER_EXO, settings().getLiveTvPlayer());
    }

    @Test
    public void installedPlayerIsAddedAndChosenForMovies() {
        installVideoPlayer("org.example.videoplayer", "Example Player");
        start(null);
        SettingsFragmentActivity players = openFromMenu(R.string.settings_external_player, 5);
        // With no players stored, the screen shows the add prompt, and clicking it lists the
        // installed video players.
        TestSupport.waitUntil(() -> players.findViewById(R.id.linear_no_external_player_added).getVisibility() == View.VISIBLE);

        players.findViewById(R.id.linear_no_external_player_added).performClick();
        TestSupport.waitUntil(() -> TestSupport.findText(players.findViewById(R.id.recycler_external_player), "Example Player") != null);
        clickText(players.findViewById(R.id.recycler_external_player), "Example Player");
        // The wait covers a save that may complete after the click returns.
        TestSupport.waitUntil(() -> !AppRepository.initialize(app()).getExternalPlayers().isEmpty());
        List<ExternalPlayerModel> saved = AppRepository.initialize(app()).getExternalPlayers();
        assertEquals("org.example.videoplayer", saved.get(0).getPlayer_package_name());

        // Once added, the package appears among the choices of the player selection screen.
        SettingsFragmentActivity selection = openFromMenu(R.string.settings_player_selection, 4);
        selection.findViewById(R.id.ps_tv_movie).performClick();
        choose("org.example.videoplayer");
        assertEquals("org.example.videoplayer", settings().getMoviePlayer());
    }

    @Test
    public void timeZoneAndTwelveHourFormatAreSaved() {
        start(null);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_time_format, 7);

        clickText(screen.findViewById(R.id.recycler_sf), app().getString(R.string.setting_12_hour));
        Spinner zones = screen.findViewById(R.id.mytimezonespinner);
        SettingsTimeFormatFragment fragment = (SettingsTimeFormatFragment) fragment(screen);
        // The spinner entry is found by zone id through the fragment's timeZoneModels list, whose
        // positions match the spinner's.
        for (int i = 0; i < fragment.timeZoneModels.size(); i++) {
            if (fragment.timeZoneModels.get(i).getGmtName().equals("Asia/Tokyo")) {
                zones.setSelection(i);
            }
        }
        idle();
        // This button stores the chosen zone and closes the screen.
        screen.findViewById(R.id.tv_changetimezone).performClick();

        assertEquals(app().getString(R.string.setting_12_hour), settings().getTimeFormat());
        assertEquals("Asia/Tokyo", settings().getTimeZone());
        // With the 12-hour setting, AppUtils formats times with the hh:mm a pattern.
        assertEquals("hh:mm a", app.common.AppUtils.getTimeFormat(app()).toPattern());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void languageIsSavedAndTheAppRestartsInIt() {
        start(null);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_change_language, 9);

        clickText(screen.findViewById(R.id.recycler_language), "German");
        // Choosing a language asks before restarting; the positive button saves the code, starts
        // SplashActivity and finishes the screen.
        Dialog restart = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) restart).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("de", settings().getLanguageCode());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // A freshly built SplashActivity shows the saved code applied to the configuration of
        // newly created activities.
        Activity restarted = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The dashboard and the settings menu speak it.
        assertNotNull(TestSupport.findText(account.dashboard().getWindow().getDecorView(), "Einstellungen"));
        Activity menu = Robolectric.buildActivity(SettingListActivity.class,
                new Intent(app(), SettingListActivity.class).putExtra("connectionInfoModel", connection)).setup().get();
        idle();
        assertNotNull(TestSupport.findText(menu.getWindow().getDecorView(), "Sprache ändern"));
    }

    @Test
    public void deviceTypeSwitchesToTheMobileLayout() {
        start(null);
        // The TV layout is set first, so the switch to mobile is a real change.
        settings().setTvLayout(true);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_device_type, 16);

        clickText(screen.findViewById(R.id.recycler_sf), app().getString(R.string.setting_mobile_layout));

        assertFalse(settings().isTvMode());
    }

    @Test
    public void appliedThemeIsTheOneTheDashboardReads() {
        // The config offers three layouts, L1, 4 and L6; the second page is applied and stored as
        // L4, so an entry without the L prefix still gets one.
        SettingsFragmentActivity screen = openThemes("L1,4,L6");
        ViewPager pager = screen.findViewById(R.id.purpleViewPager);
        TestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        pager.setCurrentItem(1);
        screen.findViewById(R.id.txt_applytheme).performClick();

        assertEquals("L4", settings().getSelectedTheme());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The dashboard reads the saved theme, so it shows DashboardFourFragment.
        assertTrue(account.dashboard().currentFragment instanceof DashboardFourFragment);

        // Without theme_change_allow the config's layout stays.
        account.config(config -> config.setTheme_change_allow("false"));
        // With theme changes no longer allowed, the saved L4 is ignored and DashboardFragment3,
        // the config's own layout, is shown.
        assertTrue(account.dashboard().currentFragment instanceof DashboardFragment3);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        start(null);
        // A file in a subfolder of the cache dir shows that clearing reaches nested folders.
        File cached = new File(app().getCacheDir(), "images/poster.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_clear_catch, 8);

        screen.findViewById(R.id.tv_btn_clear_catch).performClick();

        assertFalse(cached.exists());
        assertEquals(app().getString(R.string.clear_catch_clear_catch_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentalPinIsSetThenChangedWithTheOldOne() {
        start(null);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_parental_control, 3);
        // With no PIN stored, the screen opens on the set-PIN frame.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_sp).getVisibility());
        type(screen, R.id.sp_et_password, "1234");
        type(screen, R.id.sp_et_confirm_password, "1234");
        screen.findViewById(R.id.sp_btn_ok).performClick();
        idle();
        assertEquals("1234", settings().getParentalPassword());
        // A saved PIN switches the same screen straight to the list frame.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_list).getVisibility());

        SettingsFragmentActivity again = openFromMenu(R.string.settings_parental_control, 3);
        // Now that a PIN exists, the screen asks for it first, on frame_ep.
        assertEquals(View.VISIBLE, again.findViewById(R.id.frame_ep).getVisibility());
        type(again, R.id.ep_et_password, "1234");
        again.findViewById(R.id.ep_btn_ok).performClick();
        idle();
        ViewPager pages = again.findViewById(R.id.pc_viewPager);
        // The change-PIN page is the second-to-last page of the pager.
        pages.setCurrentItem(pages.getAdapter().getCount() - 2);
        idle();
        type(again, R.id.cp_et_old_password, "9999");
        type(again, R.id.cp_et_new_password, "5678");
        type(again, R.id.cp_et_confirm_new_password, "5678");
        again.findViewById(R.id.cp_btn_ok).performClick();
        // A wrong old PIN leaves the stored one unchanged and shows a toast; only the old-PIN
        // field is retyped for the second try.
        assertEquals("1234", settings().getParentalPassword());
        assertEquals(app().getString(R.string.parental_invalid_old_password), ShadowToast.getTextOfLatestToast());

        type(again, R.id.cp_et_old_password, "1234");
        again.findViewById(R.id.cp_btn_ok).performClick();
        assertEquals("5678", settings().getParentalPassword());
        assertTrue(again.isFinishing());
    }

    @Test
    public void appListLaunchesTheChosenApp() {
        installLauncherApp("org.example.weather", "Weather");
        start(null);
        // Tag 22 with REQ_APP_LIST lists the apps that have a launcher activity.
        SettingsFragmentActivity screen = openFromDashboard(22, AppConstants.REQ_APP_LIST);
        TestSupport.waitUntil(() -> TestSupport.findText(screen.findViewById(R.id.recycler_app_list), "Weather") != null);

        clickText(screen.findViewById(R.id.recycler_app_list), "Weather");

        Intent launched = nextStarted();
        // Clicking a row launches that package's launcher activity.
        assertEquals("org.example.weather", launched.getComponent().getPackageName());
    }

    @Test
    public void privateMenuLaunchesItsAppOrOpensItsDownloadAddress() {
        installLauncherApp("org.example.news", "News");
        // The private menu comes from the config: News is installed and Radio is not.
        start(config -> {
            JsonArray menu = new JsonArray();
            menu.add(privateApp("News", "org.example.news", server().baseUrl() + "/files/news.apk"));
            menu.add(privateApp("Radio", "org.example.radio", server().baseUrl() + "/files/radio.apk"));
            config.add("private_menu", menu);
        });
        SettingsFragmentActivity screen = openFromDashboard(23, AppConstants.REQ_LOCK_APP_LIST);
        TestSupport.waitUntil(() -> TestSupport.findText(screen.findViewById(R.id.recycler_app_list), "Radio") != null);

        clickText(screen.findViewById(R.id.recycler_app_list), "News");
        assertEquals("org.example.news", nextStarted().getComponent().getPackageName());
        // A package that is not installed opens its download address with ACTION_VIEW instead of
        // launching.
        clickText(screen.findViewById(R.id.recycler_app_list), "Radio");
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server().baseUrl() + "/files/radio.apk", download.getDataString());
    }

    @Test
    public void supportOpensWhatsAppAndTheWebSupportPage() {
        start(null);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_support_us, 11);

        screen.findViewById(R.id.ll_whatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=15550100", nextStarted().getDataString());
        // The web button opens no browser: it starts SettingsFragmentActivity again with req_tag
        // 21, which loads the support page in its WebView.
        screen.findViewById(R.id.ll_web).performClick();
        Intent web = nextStarted();
        assertEquals(21, web.getIntExtra("req_tag", -1));

        SettingsFragmentActivity page = Robolectric.buildActivity(SettingsFragmentActivity.class, web).setup().get();
        assertEquals(server().baseUrl() + "/page/support", loadedUrl(page, R.id.webView));
    }

    @Test
    public void privacyPolicyAndLiveChatOpenTheirConfiguredPages() {
        start(null);
        SettingsFragmentActivity privacy = openFromMenu(R.string.settings_privacy_policy, 10);
        // Each page address is read from the config and loaded into the screen's WebView; live
        // chat uses a different view id.
        assertEquals(server().baseUrl() + "/page/privacy", loadedUrl(privacy, R.id.webView));

        SettingsFragmentActivity chat = openFromMenu(R.string.live_chat_support, 18);
        assertEquals(server().baseUrl() + "/page/chat", loadedUrl(chat, R.id.wv));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void declinedLanguageRestartKeepsThePreviousLanguage() {
        start(null);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_change_language, 9);

        // The negative button must neither save the new code nor start SplashActivity.
        clickText(screen.findViewById(R.id.recycler_language), "French");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals("en", settings().getLanguageCode());
        assertNull(nextStarted());
    }

    @Test
    public void codeLoginAccountShowsStatusAndExpiryOfTheStoredActivationAnswer() throws Exception {
        start(null);
        // The activation server's answer is fetched and stored on the connection with code mode
        // on, which is what the screen reads.
        String answer = post(server().baseUrl() + "/api/account/login", "code=111222333");
        connection.setIscodemode("true");
        connection.setCodelogindata(answer);
        AppRepository.initialize(app()).updateConnection(connection);

        SettingsFragmentActivity screen = openFromMenu(R.string.settings_acc_info, 1);

        JsonObject user = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("user_info");
        assertEquals(user.get("status").getAsString(), text(screen, R.id.xi_tv_account_status));
        assertEquals(app.common.AppUtils.formatDate(user.get("exp_date").getAsLong() * 1000L, "dd MMM yyyy"), text(screen, R.id.xi_tv_expiry_date));
        // Code-login accounts show status and expiry from user_info but hide the max-connections
        // row.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_maxx_conn).getVisibility());
    }

    @Test
    public void removingAnExternalPlayerClearsTheSlotsThatNameIt() {
        start(null);
        ExternalPlayerModel player = new ExternalPlayerModel();
        player.setPlayer_name("Example Player");
        player.setPlayer_package_name("org.example.videoplayer");
        AppRepository.initialize(app()).addExternalPlayer(player);
        // Slot 3 names the player before it is removed.
        settings().setPlayerPackage3("org.example.videoplayer");
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_external_player, 5);
        TestSupport.waitUntil(() -> TestSupport.findText(screen.findViewById(R.id.recycler_external_player), "Example Player") != null);

        TestSupport.clickable(screen.findViewById(R.id.recycler_external_player), "Example Player").performLongClick();
        choose(app().getString(R.string.external_player_remove));
        TestSupport.waitUntil(() -> AppRepository.initialize(app()).getExternalPlayers().isEmpty());

        // Removal resets each slot that named the package to EMPTY_PLAYER.
        assertEquals(AppConstants.EMPTY_PLAYER, settings().getPlayerPackage3());
    }

    @Test
    public void parentalPinIsRefusedWhenTooShortOrWrong() {
        start(null);
        settings().setParentalPassword("1234");
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_parental_control, 3);

        type(screen, R.id.ep_et_password, "12");
        screen.findViewById(R.id.ep_btn_ok).performClick();
        // Fewer than four digits are refused with a field error before the PIN is compared.
        assertEquals(app().getString(R.string.str_error_password_4_digit), ((EditText) screen.findViewById(R.id.ep_et_password)).getError().toString());
        type(screen, R.id.ep_et_password, "4321");
        screen.findViewById(R.id.ep_btn_ok).performClick();

        assertEquals(app().getString(R.string.parental_incorrect_password), ShadowToast.getTextOfLatestToast());
        // A wrong four-digit PIN shows a toast and keeps the list hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.frame_list).getVisibility());
    }

    /** Starts with theme changes allowed and the given theme list, and opens the themes screen. */
    private SettingsFragmentActivity openThemes(String layouts) {
        // Both settings go into app_conf before the account loads the config; the themes tile then
        // has tag 24.
        start(config -> {
            config.getAsJsonObject("app_conf").addProperty("theme_change_allow", "true");
            config.getAsJsonObject("app_conf").addProperty("theme_change_layout", layouts);
        });
        return openFromMenu(R.string.settings_themes, 24);
    }

    @Test
    public void applyWithNoThemesInTheConfigDoesNothing() {
        SettingsFragmentActivity screen = openThemes("");
        ViewPager pager = screen.findViewById(R.id.purpleViewPager);
        TestSupport.waitUntil(() -> pager.getAdapter() != null);

        screen.findViewById(R.id.txt_applytheme).performClick();

        // With an empty layout list there is nothing to apply, so the screen stays open and
        // nothing is started.
        assertFalse(screen.isFinishing());
        assertNull(nextStarted());
    }

    // ---------------------------------------------------------------- helpers

    /** The stored account, with the config SplashActivity loads after the given change to the stand-in's. */
    private void start(Consumer<JsonObject> configure) {
        // configure may be null, which leaves the config unchanged.
        account = new StoredAccount(configure);
        connection = account.connection;
    }

    /** Clicks the menu tile and opens what it starts, which must be the screen of this tag. */
    private SettingsFragmentActivity openFromMenu(int tileName, int tag) {
        Intent intent = account.settingsTile(tileName);
        // Fails the test when the tile starts a different screen from the one expected.
        assertEquals(tag, intent.getIntExtra("req_tag", -1));
        return launch(intent);
    }

    /** The dashboard buttons for the app list and the private menu start these intents. */
    private SettingsFragmentActivity openFromDashboard(int tag, String name) {
        return launch(new Intent(app(), SettingsFragmentActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("req_name", name).putExtra("req_tag", tag));
    }

    private SettingsFragmentActivity launch(Intent intent) {
        // setup() runs create through resume, and idling the looper then lets work posted by the
        // screen finish.
        SettingsFragmentActivity screen = Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static androidx.fragment.app.Fragment fragment(SettingsFragmentActivity screen) {
        // The settings fragment is the one placed in fragment_container.
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void installVideoPlayer(String pkg, String label) {
        ComponentName component = install(pkg, label, ".PlayerActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        try {
            filter.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Registers a package with a MAIN/LAUNCHER activity, so it can be listed and launched as an
     * app.
     */
    private static void installLauncherApp(String pkg, String label) {
        ComponentName component = install(pkg, label, ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Installs the package info with its label and adds an activity whose class name is the
     * package plus the given suffix; callers then attach intent filters to it.
     */
    private static ComponentName install(String pkg, String label, String activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + activity);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        return component;
    }

    /**
     * Builds one private menu item using the config's own key names, with status set to true and
     * an empty icon.
     */
    private static JsonObject privateApp(String name, String pkg, String url) {
        JsonObject app = new JsonObject();
        app.addProperty("addtion_app_name", name);
        app.addProperty("addtion_app_pkg", pkg);
        app.addProperty("addtion_app_url", url);
        app.addProperty("addtion_app_icon", "");
        app.addProperty("addtion_app_status", "true");
        return app;
    }

    /**
     * Pops the next intent recorded by startActivity, or null when none was started, so each call
     * consumes one.
     */
    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** What the activation server answers a code login (the app stores it verbatim). */
    private static String post(String url, String form) throws Exception {
        // Posts the form through plain HttpURLConnection and returns the whole answer; the \A
        // delimiter makes next() read to the end.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Reads the last URL the WebView was told to load; under Robolectric nothing is fetched.
     */
    private static String loadedUrl(SettingsFragmentActivity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * Picks the item in the latest chooser, then lets the result settle.
     */
    private static void choose(String item) {
        TestSupport.choose(item);
        idle();
    }

    /** Clicks the row showing the text, scrolling a list until it shows it. */
    private static void clickText(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            // Scrolls one position at a time until the text is bound to a row or the list ends,
            // because RecyclerView only binds rows near the visible area.
            for (int i = 0; TestSupport.findText(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle();
            }
        }
        View row = TestSupport.clickable(root, text);
        // Fails with the text in the message when no clickable row shows it.
        assertNotNull("no row showing " + text, row);
        row.performClick();
        idle();
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static AppPreferences settings() {
        return MyApplication.getInstance().getSettings();
    }

    private static StubServer server() {
        return TestSupport.server();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including work posted by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
