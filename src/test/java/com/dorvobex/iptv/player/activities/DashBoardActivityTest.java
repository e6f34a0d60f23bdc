/*
 * Opens the dashboard for an account that is already stored and checks what it does: which screen
 * each tile starts, asking before logout, switching account or exit, pulling cloud favourites and
 * history, scheduling reminder alarms, reporting a login, and the expiry date, live preview and
 * apps grid of particular layouts. Each test gets a fresh StoredAccount in setUp. It adjusts the
 * account's config, repository or settings, then opens the screen with account.dashboard(), so
 * every change must come first. The helpers click a view in the current fragment, wait for the
 * next started intent and press a confirm dialog's positive button. Results are read from started
 * intents, shadow alarms and packages, the repository and the stub server's request and report
 * logs.
 */
package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.services.MyIntentService;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConstants2;
import app.dashboard.DashboardElevenFragment;
import app.common.AppUtils;
import app.data.AppRepository;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * The dashboard after a login: its tiles, the cloud favourites/history pull and reminder alarms it
 * starts, logout and exit. (Its layout per theme: DashBoardThemesTest; the theme chosen in the
 * settings: SettingsScreensTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    /**
     * The fields are rebuilt for each test in setUp; server and connection are the ones inside
     * that account.
     */
    private StoredAccount account;
    private StubServer server;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        account = new StoredAccount();
        server = account.server;
        connection = account.connection;
    }

    private static Intent click(DashBoardActivity activity, int id) {
        // performClick returns true only if the view had a click listener, so a tile that is not
        // wired up fails here instead of timing out in nextStarted.
        assertTrue(activity.currentFragment.getView().findViewById(id).performClick());
        return nextStarted(activity);
    }

    private static Intent nextStarted(DashBoardActivity activity) {
        // A one-slot array holds the result because the lambda cannot assign a local;
        // getNextStartedActivity removes the intent it returns, so the value is kept as it is
        // polled.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertOpens(Intent intent, Class<?> screen, String mediaType) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Passing null checks that the screen gets no media_type extra, as with multi-screen and
        // settings.
        assertEquals(mediaType, intent.getStringExtra("media_type"));
        assertNotNull(intent.getParcelableExtra("connectionInfoModel"));
    }

    private static void confirm() {
        // Fails with a cast error if the latest dialog is not an AlertDialog, and the isShowing
        // check catches a dialog that is already closed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void tilesOpenTheirScreens() {
        // Layout L11 must produce the eleventh dashboard fragment, whose view holds every tile id
        // clicked below.
        account.config(config -> config.setTheme_default_layout("L11"));
        DashBoardActivity activity = account.dashboard();
        assertTrue(activity.currentFragment instanceof DashboardElevenFragment);

        // no live data stored yet: the live tile fetches it first
        Intent live = click(activity, R.id.ll_livetv);
        assertOpens(live, FetchDataActivity.class, "live");
        assertTrue(live.getBooleanExtra("fromMain", false));
        // The 24/7 and catch-up tiles open the category list directly, while movies and series go
        // through the fetch screen.
        assertOpens(click(activity, R.id.ll_24_7channel), CategoryListActivity.class, "24_7");
        assertOpens(click(activity, R.id.ll_movies), FetchDataActivity.class, "movie");
        assertOpens(click(activity, R.id.ll_series), FetchDataActivity.class, "series");
        assertOpens(click(activity, R.id.ll_catch_up), CategoryListActivity.class, "catch_up");
        assertOpens(click(activity, R.id.ll_multi_screen), MultiScreenActivity.class, null);
        assertOpens(click(activity, R.id.ll_search), UniversalSearchHistoryLiveActivity.class, "universal_search");
        assertOpens(click(activity, R.id.ll_favourite), UniversalSearchHistoryLiveActivity.class, "universal_favourite");
        assertOpens(click(activity, R.id.ll_recent), UniversalSearchHistoryLiveActivity.class, "universal_history");
        assertOpens(click(activity, R.id.iv_reminder_list), RemainderListActivity.class, "catch_up");
        assertOpens(click(activity, R.id.ll_settings), SettingListActivity.class, null);
        Intent refresh = click(activity, R.id.ll_refreshdata);
        assertOpens(refresh, SettingsFragmentActivity.class, null);
        // The refresh tile opens the settings screen with req_tag 17 instead of a media type.
        assertEquals(17, refresh.getIntExtra("req_tag", -1));

        // switching account asks first, then goes back to the login
        activity.currentFragment.getView().findViewById(R.id.llplaylist).performClick();
        // Switching account only goes ahead after the confirm dialog.
        confirm();
        Intent login = nextStarted(activity);
        assertEquals(CustomLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLogin() {
        // Both flags are set before opening the dashboard so that the logout control shows and the
        // test can see them cleared afterwards.
        MyApplication.getInstance().getSettings().setLoggedIn(true);
        MyApplication.getInstance().getSettings().setSessionActive(true);
        DashBoardActivity activity = account.dashboard();
        View logout = activity.currentFragment.getView().findViewById(R.id.iv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        confirm();
        Intent login = nextStarted(activity);

        assertEquals(CustomLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_logout_or_switch_p", false));
        // After logout the dashboard finishes, both flags are false and no stored connection is
        // marked as the last login.
        assertTrue(activity.isFinishing());
        assertFalse(MyApplication.getInstance().getSettings().isLoggedIn());
        assertFalse(MyApplication.getInstance().getSettings().isSessionActive());
        for (ConnectionInfoModel saved : AppRepository.initialize(activity).getConnectionsList()) {
            assertFalse(saved.isLast_login());
        }
    }

    @Test
    public void backAsksThenExits() {
        DashBoardActivity activity = account.dashboard();

        activity.onBackPressed();
        // The first back press only shows the dialog; the activity keeps running until the
        // positive button is pressed.
        assertFalse(activity.isFinishing());
        confirm();
        TestSupport.waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void cloudFavouritesAndHistoryArePulled() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppRepository repository = AppRepository.initialize(app);
        // Channels 101 and 102 are stored for the connection so that the cloud entries pulled
        // below can be matched to local rows.
        List<LiveChannelModel> channels = new ArrayList<>();
        for (String id : new String[]{"101", "102"}) {
            LiveChannelModel channel = new LiveChannelModel();
            channel.setConnection_id(connection.getUid());
            channel.setStream_id(id);
            channel.setName("Channel " + id);
            channel.setCategory_id("1");
            channel.setCategory_name("News");
            channel.setStream_type("live");
            channels.add(channel);
        }
        repository.updateLiveChannelsForConnection(channels, connection.getUid());
        // stored in the cloud earlier (another device): channel 101 a favourite, 102 watched
        addToCloud("favorite_101", "favorite");
        addToCloud("history_102", "history");
        // Cloud sync is switched on only for this test, through the remote config.
        account.config(config -> config.setCloud_recent_fav("true"));
        int requests = server.requests().size();

        account.dashboard();

        TestSupport.waitUntil(() -> streamIds(repository.getFavouriteItems(connection.getUid())).contains("101")
                && streamIds(repository.getHistory(connection.getUid())).contains("102"));
        // 102 was stored as history only, so it must not show up in the favourites.
        assertFalse(streamIds(repository.getFavouriteItems(connection.getUid())).contains("102"));
        assertTrue(TestSupport.requestsSince(requests).stream().anyMatch(r -> r.startsWith("POST /api/cloud")));
    }

    private void addToCloud(String streamId, String type) throws Exception {
        // Posts to the stub's cloud endpoint as another device would, with the same URL,
        // credentials and connection id as the stored account, so the dashboard's own pull finds
        // these entries.
        FormBody form = new FormBody.Builder().add("reqtype", "add").add("fbname", "Stub IPTV")
                .add("url", connection.getDomain_url()).add("user", "demo").add("pass", "demo123")
                .add("type", type).add("stream_type", "live").add("stream_id", streamId)
                .add("connectionId", String.valueOf(connection.getUid())).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/api/cloud").post(form).build()).execute()) {
            assertTrue(response.body().string().contains("success"));
        }
    }

    private static List<String> streamIds(List<BaseModel> rows) {
        // Stored rows may be plain live channels or channels wrapped with EPG data; both give
        // their stream id and any other row type is skipped.
        List<String> ids = new ArrayList<>();
        for (BaseModel row : rows) {
            if (row instanceof LiveChannelWithEpgModel) {
                ids.add(((LiveChannelWithEpgModel) row).getLiveTVModel().getStream_id());
            } else if (row instanceof LiveChannelModel) {
                ids.add(((LiveChannelModel) row).getStream_id());
            }
        }
        return ids;
    }

    @Test
    public void pendingRemindersGetAnAlarm() {
        // Start time one hour ahead (3,600,000 ms), so the reminder is still in the future when
        // the alarm is set.
        long start = System.currentTimeMillis() + 3_600_000L;
        AppRepository repository = AppRepository.initialize(RuntimeEnvironment.getApplication());
        repository.saveChannelSchedule(reminder("101", start, "pending"));
        repository.saveChannelSchedule(reminder("102", start, "done"));

        DashBoardActivity activity = account.dashboard();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        TestSupport.waitUntil(() -> !alarms.getScheduledAlarms().isEmpty());
        // Only the pending reminder gets an alarm; the one marked done is skipped, so there is
        // exactly one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(start, alarm.getTriggerAtMs());
        ShadowPendingIntent pending = shadowOf(alarm.operation);
        assertTrue(pending.isServiceIntent());
        Intent service = pending.getSavedIntent();
        assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
        // The alarm starts the intent service with the reminder's JSON in the "tmp" string of the
        // "kkk" bundle, which must name stream 101.
        Bundle bundle = service.getBundleExtra("kkk");
        assertTrue(bundle.getString("tmp").contains("\"stream_id\":\"101\""));
    }

    private LiveChannelModelforsc reminder(String streamId, long start, String status) {
        // Builds the reminder as JSON with the model's field names and lets Gson fill it; the
        // programme ends 30 minutes (1,800,000 ms) after it starts.
        JsonObject json = new JsonObject();
        json.addProperty("connection_id", connection.getUid());
        json.addProperty("stream_id", streamId);
        json.addProperty("name", "Channel " + streamId);
        json.addProperty("programme_title", "News");
        json.addProperty("start_time", start);
        json.addProperty("end_time", start + 1_800_000L);
        json.addProperty("channelstatus", status);
        return new Gson().fromJson(json, LiveChannelModelforsc.class);
    }

    @Test
    public void codeLoginShowsTheExpiryOfItsActivationReply() throws Exception {
        // ActivationLoginFragment keeps the activation reply on the connection
        FormBody form = new FormBody.Builder().add("code", "777888999").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/api/account/login").post(form).build()).execute()) {
            // The reply for code 777888999 is stored on the connection in code mode, as a code
            // login would leave it.
            ModelServerinfo reply = new Gson().fromJson(response.body().string(), ModelServerinfo.class);
            connection.setIscodemode("true");
            connection.setCodelogindata(new Gson().toJson(reply));
            // exp_date is in seconds, so it is multiplied by 1000 to get milliseconds before
            // formatting as "dd MMM yyyy".
            String expected = AppUtils.formatDate(Long.parseLong(reply.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");

            DashBoardActivity activity = account.dashboard();

            TextView expiry = activity.currentFragment.getView().findViewById(R.id.tv_expire_date);
            assertEquals(expected, expiry.getText().toString());
            // not the expiry of the account info an Xtream login keeps
            assertNotEquals(AppUtils.formatDate(Long.parseLong(StoredAccount.EXPIRY) * 1000, "dd MMM yyyy"), expected);
        }
    }

    @Test
    public void chosenTvLayoutGivesTheAppsDialogItsTvGrid() {
        // The apps dialog grid is checked under layout L9 with the TV layout setting on.
        account.config(config -> config.setTheme_default_layout("L9"));
        MyApplication.getInstance().getSettings().setTvLayout(true);
        DashBoardActivity activity = account.dashboard();

        activity.currentFragment.getView().findViewById(R.id.ll_addapps1).performClick();

        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.rv_appsdialog);
        // The dialog fills its grid asynchronously, so the test waits for an adapter before
        // checking the layout manager.
        TestSupport.waitUntil(() -> grid.getAdapter() != null);
        // the leanback grid's own layout, not the mobile layout's GridLayoutManager
        assertFalse(grid.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void ninthLayoutsPreviewPlaysALiveChannel() {
        List<MediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created is captured so its data source can be read, and every source
        // gets default media info so that preparing it does not fail in the shadow.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        account.config(config -> config.setTheme_default_layout("L9"));
        account.fetched().dashboard();

        TestSupport.runUntil(() -> !players.isEmpty() && shadowOf(players.get(0)).getDataSource() != null);
        // The preview must play the stored stream for channel 101 in ts format.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(account.streamUrl("101", "ts"))),
                shadowOf(players.get(0)).getDataSource());
    }

    /** The recording plugin's two share screens are offered in one chooser. */
    @Test
    public void recordingTileOpensOneChooserForThePluginsShareScreens() {
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = AppConstants2.RECORDING_PLUGIN_PACKAGE;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Installs a package under the plugin name with two activities that accept ACTION_SEND of
        // any type, so the recording tile finds both screens.
        packages.installPackage(plugin);
        for (String screen : new String[]{".RecordingsActivity", ".ScheduleActivity"}) {
            ComponentName component = new ComponentName(plugin.packageName, plugin.packageName + screen);
            packages.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                filter.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
            packages.addIntentFilterForActivity(component, filter);
        }
        account.config(config -> config.setTheme_default_layout("L13"));
        DashBoardActivity activity = account.dashboard();

        activity.currentFragment.getView().findViewById(R.id.ll_recording).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Exactly one chooser starts, carrying one initial intent, and nothing is started after
        // it.
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void codeLoginTwentyFourSevenTileFetchesItsChannelsOnTheFirstOpen() throws Exception {
        FormBody form = new FormBody.Builder().add("code", "111222333").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/api/account/login").post(form).build()).execute()) {
            connection.setIscodemode("true");
            // The raw reply for code 111222333 is stored as the connection's code-login data.
            connection.setCodelogindata(response.body().string());
        }
        account.config(config -> config.setTheme_default_layout("L14"));
        DashBoardActivity activity = account.fetched().dashboard();
        String tile = activity.getString(R.string.str_dashboard_247);
        // The tile is found by its label text, and the wait covers the time the fragment needs to
        // build it.
        TestSupport.waitUntil(() -> TestSupport.clickable(activity.currentFragment.getView(), tile) != null);
        TestSupport.clickable(activity.currentFragment.getView(), tile).performClick();
        Intent fetch = nextStarted(activity);
        assertOpens(fetch, FetchDataActivity.class, "24_7");

        FetchDataActivity fetching = Robolectric.buildActivity(FetchDataActivity.class, fetch).setup().get();
        // The fetch screen finishes and then starts the category list, which is built from the
        // intent it left.
        TestSupport.waitUntil(fetching::isFinishing);
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, shadowOf(fetching).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.live_category_recycler);
        TestSupport.waitUntil(() -> grid.getChildCount() == 4);
        // Two fixed rows come first, then the two 24/7 categories; "All" counts 2 channels.
        assertEquals(List.of("All", "Favourites", "24/7 Comedy", "24/7 Classics"), TestSupport.rowTexts(grid, R.id.txt_category_name));
        assertEquals("2", TestSupport.rowTexts(grid, R.id.txt_category_count).get(0));
    }

    @Test
    public void userLoggingReportsTheLoginOnce() {
        // Login reporting is on, with an address to send reports to.
        account.config(config -> {
            config.setUser_logging("true");
            config.setReport_issue_to_email("admin@stub.invalid");
        });
        long before = loginReports();

        account.dashboard();
        // The first dashboard reports the login and sets the user-logged flag; the second open
        // must see that flag and send nothing, and idling lets any send it started finish.
        TestSupport.waitUntil(() -> MyApplication.getInstance().getSettings().isUserLogged());
        account.dashboard();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, loginReports());
    }

    private long loginReports() {
        // Counts the server's reports whose form carries the subject "User Login".
        return server.reports().stream().filter(r -> r.getAsJsonObject("form").has("subject")
                && r.getAsJsonObject("form").get("subject").getAsString().equals("User Login")).count();
    }
}
