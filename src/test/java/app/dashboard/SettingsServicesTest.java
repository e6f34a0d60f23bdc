/*
 * Drives the settings screen's service-backed tags end to end under Robolectric, against the local
 * server from TestSupport, whose config each test may change before the account is built. Each
 * test first calls start, then opens SettingsFragmentActivity either through a menu tile, checking
 * its req_tag, or through a dashboard-style intent. It then clicks views and waits until the UI or
 * the server's request log shows the outcome, by draining the main looper or polling with
 * TestSupport.waitUntil. Download tests share one external storage folder per process, emptied
 * before each use, and end on the activity started with SplashActivity.installRequestCode.
 */
package app.dashboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.common.AppConstants;
import app.common.AppConstants2;
import app.data.AppRepository;
import de.blinkt.openvpn.core.OpenVPNService;
import stubs.server.StubServer;

/**
 * The settings screens that work against outside services: the app update (tag 13), the plugin
 * list (12), VPN (19), the premium subscription (20) and the speed test (14), each opened with
 * the req_tag the settings menu or the dashboard button passes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsServicesTest {
    /**
     * Package of the plugin the default config lists; tests either register it as installed or
     * leave it absent to change its row's mark and click behaviour.
     */
    private static final String PLUGIN = AppConstants2.RECORDING_PLUGIN_PACKAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assertions read its base URL and its log of received requests.
     */
    private final StubServer server = TestSupport.server();
    /**
     * Set only by start, so every test must call start before opening a screen, because
     * openFromMenu and openFromDashboard read it.
     */
    private StoredAccount account;

    // ---------------------------------------------------------------- jobs

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Storage is redirected before the download begins, so the APK lands in the folder the
        // assertions below read.
        File storage = deviceStorage();
        // A version_code of 2 makes the configured version count as newer, which the assertion
        // below expects; sameVersionAsTheBuildIsReportedUpToDate leaves it unchanged and gets the
        // up-to-date message instead.
        start(config -> config.getAsJsonObject("version").addProperty("version_code", "2"));
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_check_update, 13);
        assertEquals(app.getString(R.string.update_latest_version_available), text(screen, R.id.text_msg));

        screen.findViewById(R.id.tv_btn_update).performClick();
        // The update button opens a list dialog; picking its second item starts the download that
        // installAfterDownload then waits on.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent install = installAfterDownload(screen);

        File apk = new File(storage, app.getString(R.string.app_name) + "/update.apk");
        // The saved file must match, byte for byte, what the server serves at that path, fetched
        // separately by download.
        assertArrayEquals(download(server.baseUrl() + "/files/update.apk"), Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // Spaces in the app name are percent-encoded in the content URI; a name like "My App"
        // appears as "My%20App".
        assertEquals("content://com.apks.revolutionpurple.v9.provider/external/" + app.getString(R.string.app_name).replace(" ", "%20")
                + "/update.apk", install.getDataString());
    }

    @Test
    public void pluginsOfTheConfigAreListedWithTheirInstallState() {
        // Registered as installed, so its row shows the mark; the copied plugin's package is never
        // registered, so its mark stays GONE.
        installApp(PLUGIN);
        start(config -> {
            config.getAsJsonObject("app_conf").addProperty("app_external_plugin", true);
            // plugin_list is a JSON string nested in the config, so it is parsed, extended and
            // written back as a string.
            JsonArray plugins = JsonParser.parseString(config.get("plugin_list").getAsString()).getAsJsonArray();
            // deepCopy keeps the name and pkg_name changes from also altering the first entry.
            JsonObject second = plugins.get(0).getAsJsonObject().deepCopy();
            second.addProperty("name", "Cast Plugin");
            second.addProperty("pkg_name", "com.stub.cast.plugin");
            plugins.add(second);
            config.addProperty("plugin_list", plugins.toString());
        });
        // Waits for the repository to hold both plugins; opening earlier could show a list built
        // from one.
        TestSupport.waitUntil(() -> AppRepository.initialize(app).getActivePlugins().size() == 2);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_app_plugin, 12);
        RecyclerView list = screen.findViewById(R.id.rv_plugin);
        // Rows are bound asynchronously; a child count of 2 means both rows are laid out before
        // they are searched.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);

        assertEquals(View.VISIBLE, row(list, "Recording Plugin").findViewById(R.id.iv_row_mark).getVisibility());
        assertEquals(View.GONE, row(list, "Cast Plugin").findViewById(R.id.iv_row_mark).getVisibility());
    }

    @Test
    public void chosenVpnServerIsConnectedThroughTheVpnServiceAndItsStateShown() {
        start(null);
        SettingsFragmentActivity screen = openVpn();
        // The first configured server is preselected when the screen opens.
        assertEquals("Germany ( Frankfurt )", text(screen, R.id.tv_vpn_server_name));

        screen.findViewById(R.id.rl_server_name).performClick();
        // The server list appears in a PopupWindow, which the shadow application records as the
        // latest one.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        TestSupport.waitUntil(() -> TestSupport.findText(popup.getContentView(), "Netherlands ( Amsterdam )") != null);
        row(popup.getContentView(), "Netherlands ( Amsterdam )").performClick();
        // Choosing a mode satisfies the rule shown in vpnConnectNeedsACredentialMode, which
        // otherwise blocks the connect.
        screen.findViewById(R.id.vpnmode_auto).performClick();
        screen.findViewById(R.id.tv_btn_connect).performClick();

        // The user allows the app to set up a VPN connection.
        Intent consent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK for the consent request lets the connect carry on to fetching the
        // server's config.
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, null);

        // CONNECTING is a passing state, so the looper is stepped one task at a time to observe it
        // before the status moves on.
        stepUntil(() -> text(screen, R.id.tv_vpn_status).startsWith("CONNECTING"));
        assertTrue(server.requests().contains("GET /vpn/nl-ams.ovpn"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
        // The stored config URL is built from the server base URL and the chosen server's file.
        assertEquals(server.baseUrl() + "/vpn/nl-ams.ovpn", MyApplication.getInstance().getSettings().getVpnConfigUrl());
        // The stand-in opens no tunnel, so the connection ends as not connected.
        TestSupport.waitUntil(() -> app.getString(R.string.server_not_connected).equals(text(screen, R.id.tv_vpn_status)));
        // Once the connection has ended, the connect button is shown again so the user can retry.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_btn_connect).getVisibility());
    }

    @Test
    public void premiumScreenOffersTheConfiguredProductAndTheUserStaysUnpaid() {
        // An in_app_purchase block with in_app_status true gives the premium screen a product id
        // to offer.
        start(config -> {
            JsonObject purchase = new JsonObject();
            purchase.addProperty("in_app_purchase_id", "premium_monthly");
            purchase.addProperty("lic_key", "stub-licence-key");
            purchase.addProperty("in_app_status", true);
            config.add("in_app_purchase", purchase);
        });
        // Premium is reached only through the dashboard path, with tag 20 and REQ_UPGRADE_PREMIUM
        // as the name.
        SettingsFragmentActivity screen = openFromDashboard(20, AppConstants.REQ_UPGRADE_PREMIUM);

        screen.findViewById(R.id.tv_btn_subscribe).performClick();

        // The toast carries the product id from the config, showing the screen read the configured
        // block.
        assertEquals("In-app purchase of premium_monthly is not available.", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().getSettings().getRemoteConfig().isIs_subscribed());
        // A failed purchase leaves the screen open rather than finishing it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void speedTestShowsTheSpeedMeasuredAgainstTheServer() {
        start(null);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_speed_test, 14);

        screen.findViewById(R.id.tv_btn_start_test).performClick();
        // Both conditions are needed: the button is hidden while measuring, so its return together
        // with non-empty text means the final result is shown.
        TestSupport.waitUntil(() -> screen.findViewById(R.id.tv_btn_start_test).getVisibility() == View.VISIBLE
                && !text(screen, R.id.text_speed_result).isEmpty());

        // For example "1.5 MB/s" or "812 B/s" match: digits and dots, a space, an optional K, M or
        // G, then B/s. The message argument shows the actual text on failure.
        assertTrue(text(screen, R.id.text_speed_result), text(screen, R.id.text_speed_result).matches("[0-9.]+ [KMG]?B/s"));
        // The speed is measured by fetching the live stream list from the account's player_api
        // endpoint.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/player_api.php?") && r.contains("action=get_live_streams")));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void pluginThatIsNotInstalledIsDownloadedAndOfferedForInstall() throws Exception {
        File storage = deviceStorage();
        start(config -> config.getAsJsonObject("app_conf").addProperty("app_external_plugin", true));
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_app_plugin, 12);
        RecyclerView list = screen.findViewById(R.id.rv_plugin);
        // The default config lists a single plugin, and nothing registers it as installed in this
        // test.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);

        row(list, "Recording Plugin").performClick();
        Intent install = installAfterDownload(screen);

        // The downloaded APK is named after the plugin's package.
        assertTrue(install.getDataString().endsWith("/" + PLUGIN + ".apk"));
        assertTrue(new File(storage, app.getString(R.string.app_name) + "/" + PLUGIN + ".apk").isFile());
    }

    @Test
    public void sameVersionAsTheBuildIsReportedUpToDate() {
        start(null);
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_check_update, 13);

        assertEquals(app.getString(R.string.update_up_to_date), text(screen, R.id.text_msg));
        // With no newer version the update button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_btn_update).getVisibility());
    }

    @Test
    public void vpnConnectNeedsACredentialMode() {
        start(null);
        SettingsFragmentActivity screen = openVpn();

        // No VPN mode has been selected before the click.
        screen.findViewById(R.id.tv_btn_connect).performClick();

        assertEquals("Please make sure you have selected any VPN Mode", ShadowToast.getTextOfLatestToast());
        // The rule is checked before any .ovpn config is requested.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains(".ovpn")));
    }

    @Test
    public void speedTestOfAnUnreachableServerShowsTheError() {
        start(null);
        // Port 1 on loopback is used as an address no test server listens on, so the measurement
        // must fail.
        account.connection.setDomain_url("http://127.0.0.1:1");
        SettingsFragmentActivity screen = openFromMenu(R.string.settings_speed_test, 14);

        screen.findViewById(R.id.tv_btn_start_test).performClick();
        TestSupport.waitUntil(() -> !text(screen, R.id.text_speed_result).isEmpty());

        // An error message is shown instead of a speed, and the start button returns for another
        // try.
        assertFalse(text(screen, R.id.text_speed_result).endsWith("B/s"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_btn_start_test).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** The stored account, with the config SplashActivity loads after the given change to the stand-in's. */
    private void start(Consumer<JsonObject> configure) {
        account = new StoredAccount(configure);
    }

    /** Clicks the settings menu's tile and opens what it starts, which must be this tag. */
    private SettingsFragmentActivity openFromMenu(int tileName, int tag) {
        Intent intent = account.settingsTile(tileName);
        // The -1 default turns a missing extra into a mismatch with the expected tag.
        assertEquals(tag, intent.getIntExtra("req_tag", -1));
        return launch(intent);
    }

    /** The dashboards' VPN and premium buttons start these intents. */
    private SettingsFragmentActivity openFromDashboard(int tag, String name) {
        // The same connection object the menu path carries is passed, so both paths use the test
        // server.
        return launch(new Intent(app, SettingsFragmentActivity.class)
                .putExtra("connectionInfoModel", account.connection).putExtra("req_name", name).putExtra("req_tag", tag));
    }

    /**
     * The VPN screen (dashboard button) once its server list is shown; the VPN service it binds
     * to hands out its local binder, as on a device.
     */
    private SettingsFragmentActivity openVpn() {
        // The created service's binder is registered for its component name, so the screen's
        // bindService receives it.
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                service.onBind(new Intent(OpenVPNService.START_SERVICE)));
        SettingsFragmentActivity screen = openFromDashboard(19, AppConstants.REQ_VPN);
        // ll_vpn_main becomes visible only after the server list is loaded.
        TestSupport.waitUntil(() -> screen.findViewById(R.id.ll_vpn_main).getVisibility() == View.VISIBLE);
        return screen;
    }

    private SettingsFragmentActivity launch(Intent intent) {
        // setup takes the activity through create, start, resume and visible; idle then runs the
        // tasks posted during those steps.
        SettingsFragmentActivity screen = Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * External storage at a device's path, the same for every test of this run (FileProvider keeps
     * the roots it resolved once for the whole run) and apart from other runs on the machine.
     * Files of earlier tests are removed.
     */
    private File deviceStorage() throws Exception {
        // The process id keeps concurrent runs apart while staying constant within a run, as the
        // shared FileProvider roots require.
        File storage = new File(System.getProperty("java.io.tmpdir"), "iptv-settings-test-" + ProcessHandle.current().pid() + "/storage/emulated/0");
        File downloads = new File(storage, app.getString(R.string.app_name));
        downloads.mkdirs();
        // Clears earlier downloads so the isFile and byte checks can only see this test's file;
        // Files.delete throws on a non-empty folder.
        for (File file : downloads.listFiles()) {
            Files.delete(file.toPath());
        }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        return storage;
    }

    /** Waits for the downloaded APK's install question, accepts it and returns the install intent. */
    private static Intent installAfterDownload(SettingsFragmentActivity screen) {
        // Waits for this exact message, since the earlier list dialog can be the latest one first;
        // a non-null positive button means the dialog is built.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && "A new version of the app is available. Install it now?".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's handler, which starts the install activity.
        idle();
        ShadowActivity.IntentForResult started;
        // Skips other started activities until the one with the install request code; running out
        // returns null and fails the assertion.
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
            assertNotNull("no install started", started);
        } while (started.requestCode != SplashActivity.installRequestCode);
        return started.intent;
    }

    /** Runs the main looper one task at a time, so a passing state can be seen. */
    private static void stepUntil(BooleanSupplier condition) {
        // Gives up with an assertion failure after 60 seconds.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met", System.currentTimeMillis() < end);
            // Runs one pending task at a time; when none is queued it sleeps 10 ms so background
            // threads can post more.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * Registers a minimal package in the shadow package manager, so lookups of this package name
     * find it installed.
     */
    private void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static byte[] download(String url) throws Exception {
        // Fetches the file outside the app's code, giving an independent copy to compare against.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The nearest clickable view around the text. */
    private static View row(View root, String text) {
        View view = TestSupport.clickable(root, text);
        // Fails with the missing text named when no clickable view surrounds it.
        assertNotNull("no row showing " + text, view);
        return view;
    }

    private static String text(SettingsFragmentActivity screen, int id) {
        // The view must be a TextView; any other type throws ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task that is due on the main looper, but none posted later by background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
