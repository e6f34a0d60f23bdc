package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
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
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.ArrayList;
import java.util.List;

import app.dashboard.DashboardElevenFragment;
import app.dashboard.DashboardFourFragment;
import app.common.AppUtils;
import app.data.AppRepository;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * The dashboard after a login and a fetch: its tiles, theme choice, the cloud favourites/history
 * pull and reminder alarms it starts, logout and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    private StubServer server;
    private ConnectionInfoModel connection;
    private RemoteConfigModel config;

    @Before
    public void setUp() {
        server = TestSupport.server();
        server.resetConfig();
        connection = DashboardFixture.saveConnection(server);
        config = DashboardFixture.config(server);
        DashboardFixture.store(config);
    }

    private static Intent click(DashBoardActivity activity, int id) {
        assertTrue(activity.currentFragment.getView().findViewById(id).performClick());
        return nextStarted(activity);
    }

    private static Intent nextStarted(DashBoardActivity activity) {
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    private static void assertOpens(Intent intent, Class<?> screen, String mediaType) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(mediaType, intent.getStringExtra("media_type"));
        assertNotNull(intent.getParcelableExtra("connectionInfoModel"));
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void tilesOpenTheirScreens() {
        config.setTheme_default_layout("L11");
        DashboardFixture.store(config);
        DashBoardActivity activity = DashboardFixture.open(connection);
        assertTrue(activity.currentFragment instanceof DashboardElevenFragment);

        // no live data stored yet: the live tile fetches it first
        Intent live = click(activity, R.id.ll_livetv);
        assertOpens(live, FetchDataActivity.class, "live");
        assertTrue(live.getBooleanExtra("fromMain", false));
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
        assertEquals(17, refresh.getIntExtra("req_tag", -1));

        // switching account asks first, then goes back to the login
        activity.currentFragment.getView().findViewById(R.id.llplaylist).performClick();
        confirm();
        Intent login = nextStarted(activity);
        assertEquals(CustomLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLogin() {
        DashBoardActivity activity = DashboardFixture.open(connection);
        View logout = activity.currentFragment.getView().findViewById(R.id.iv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        confirm();
        Intent login = nextStarted(activity);

        assertEquals(CustomLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_logout_or_switch_p", false));
        assertTrue(activity.isFinishing());
        assertFalse(MyApplication.getInstance().getSettings().isLoggedIn());
        for (ConnectionInfoModel saved : AppRepository.initialize(activity).getConnectionsList()) {
            assertFalse(saved.isLast_login());
        }
    }

    @Test
    public void backAsksThenExits() {
        DashBoardActivity activity = DashboardFixture.open(connection);

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        confirm();
        TestSupport.waitUntil(activity::isFinishing, 2000);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void themeChosenInSettingsReplacesTheDefault() {
        config.setTheme_change_allow("true");
        config.setTheme_change_layout("L1,L4");
        DashboardFixture.store(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsFragmentActivity.class);
        intent.putExtra("connectionInfoModel", connection);
        intent.putExtra("req_tag", 24);
        SettingsFragmentActivity settings = Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
        ViewPager pager = settings.findViewById(R.id.purpleViewPager);
        TestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 5000);
        pager.setCurrentItem(1);
        settings.findViewById(R.id.txt_applytheme).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        assertTrue(DashboardFixture.open(connection).currentFragment instanceof DashboardFourFragment);

        // without theme_change_allow the config's layout stays
        config.setTheme_change_allow("false");
        DashboardFixture.store(config);
        assertFalse(DashboardFixture.open(connection).currentFragment instanceof DashboardFourFragment);
    }

    @Test
    public void cloudFavouritesAndHistoryArePulled() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppRepository repository = AppRepository.initialize(app);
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
        config.setCloud_recent_fav("true");
        DashboardFixture.store(config);

        DashboardFixture.open(connection);

        TestSupport.waitUntil(() -> streamIds(repository.getFavouriteItems(connection.getUid())).contains("101")
                && streamIds(repository.getHistory(connection.getUid())).contains("102"), 5000);
        assertFalse(streamIds(repository.getFavouriteItems(connection.getUid())).contains("102"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/cloud")));
    }

    private void addToCloud(String streamId, String type) throws Exception {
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
        long start = System.currentTimeMillis() + 3_600_000L;
        AppRepository repository = AppRepository.initialize(RuntimeEnvironment.getApplication());
        repository.saveChannelSchedule(reminder("101", start, "pending"));
        repository.saveChannelSchedule(reminder("102", start, "done"));

        DashBoardActivity activity = DashboardFixture.open(connection);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        TestSupport.waitUntil(() -> !alarms.getScheduledAlarms().isEmpty(), 5000);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(start, alarm.getTriggerAtMs());
        ShadowPendingIntent pending = shadowOf(alarm.operation);
        assertTrue(pending.isServiceIntent());
        Intent service = pending.getSavedIntent();
        assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
        Bundle bundle = service.getBundleExtra("kkk");
        assertTrue(bundle.getString("tmp").contains("\"stream_id\":\"101\""));
    }

    private LiveChannelModelforsc reminder(String streamId, long start, String status) {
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
            ModelServerinfo reply = new Gson().fromJson(response.body().string(), ModelServerinfo.class);
            connection.setIscodemode("true");
            connection.setCodelogindata(new Gson().toJson(reply));
            String expected = AppUtils.formatDate(Long.parseLong(reply.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");

            DashBoardActivity activity = DashboardFixture.open(connection);

            TextView expiry = activity.currentFragment.getView().findViewById(R.id.tv_expire_date);
            assertEquals(expected, expiry.getText().toString());
            assertFalse(expected.equals("14 Dec 2027"));
        }
    }

    @Test
    public void userLoggingReportsTheLoginOnce() {
        config.setUser_logging("true");
        config.setReport_issue_to_email("admin@stub.invalid");
        DashboardFixture.store(config);
        long before = loginReports();

        DashboardFixture.open(connection);
        TestSupport.waitUntil(() -> MyApplication.getInstance().getSettings().isUserLogged(), 5000);
        DashboardFixture.open(connection);
        TestSupport.waitUntil(() -> true, 200);

        assertEquals(before + 1, loginReports());
    }

    private long loginReports() {
        return server.reports().stream().filter(r -> r.getAsJsonObject("form").has("subject")
                && r.getAsJsonObject("form").get("subject").getAsString().equals("User Login")).count();
    }
}
