package com.dorvobex.iptv.player.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.elravik.epg.epg_mobile.EPG;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.AppRepository;
import stubs.server.Catalogue;
import stubs.server.StubServer;

/**
 * What the search, favourites, reminder and recording screens start from: the stand-in's config
 * (reminders, recording and the cloud favourites switched on) and its demo account saved as a
 * connection, with live channels, movies and series stored as a fetch stores them (the provider's
 * answers handed to FetchDataActivity's parsers) and the guide of the live channels.
 */
final class StoredAccount {
    final StubServer server;
    final ConnectionInfoModel connection;
    final AppRepository repository;
    /** The guide screen openNextProgramme opened. */
    LiveTVActivity guide;

    StoredAccount() throws Exception {
        server = TestSupport.server();
        server.resetConfig();
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.clearInstance();
        app.getSharedPreferences("app_settings", 0).edit().clear().commit();
        RemoteConfigModel config = new RemoteConfigModel();
        config.setApp_mode("Xstream");
        config.setAbout_name("Stub IPTV");
        config.setTheme_default_layout("L1");
        config.setTheme_change_allow("false");
        config.setRemind_me(true);
        config.setRecording("true");
        config.setCloud_recent_fav("true");
        config.setCloud_recent_fav_url(server.baseUrl() + "/api/cloud");
        MyApplication.getInstance().getSettings().setRemoteConfig(config);

        repository = AppRepository.initialize(app);
        ConnectionInfoModel saved = new ConnectionInfoModel();
        saved.setFriendly_name("Stub");
        saved.setDomain_url(server.baseUrl());
        saved.setUsername("demo");
        saved.setPassword("demo123");
        saved.setType("portal");
        saved.setEpg_mode("0");
        saved.setEpg_offset("0");
        repository.insertConnection(saved);
        connection = repository.getConnectionById(repository.findConnectionId("Stub", server.baseUrl()));
        FetchDataActivity.is247 = false;
        FetchDataActivity.parseLivetv(get("get_live_streams"), app, connection, "", "fixture", categories("get_live_categories"));
        FetchDataActivity.parseVod(get("get_vod_streams"), app, connection, "", "fixture", categories("get_vod_categories"));
        FetchDataActivity.parseJsonSeries(get("get_series"), app, connection, "", "fixture", categories("get_series_categories"));

        List<EPGModel> guide = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : server.catalogue().root().getAsJsonArray("live")) {
            JsonObject channel = e.getAsJsonObject();
            for (Catalogue.Programme p : server.catalogue().programmes(channel, now - 3600, now + 6 * 3600)) {
                EPGModel epg = new EPGModel();
                epg.setConnection_id(connection.getUid());
                epg.setEpg_channel_id(channel.get("epg").getAsString());
                epg.setStart_time(p.start * 1000);
                epg.setEnd_time(p.stop * 1000);
                epg.setProgramme_title(p.title);
                epg.setProgramme_desc(p.desc);
                guide.add(epg);
            }
        }
        repository.saveEpgList(guide);
    }

    /** Opens the dashboard (first layout) as the fetch does after a login. */
    DashBoardActivity dashboard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class);
        intent.putExtra("connectionInfoModel", connection);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        waitFor(() -> activity.currentFragment != null && activity.currentFragment.getView() != null);
        return activity;
    }

    /** The extras the dashboard tiles give the screens. */
    Intent intent(Class<?> screen, String mediaType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("connectionInfoModel", connection);
        intent.putExtra("media_type", mediaType);
        return intent;
    }

    String streamUrl(long channelId) {
        return server.baseUrl() + "/live/demo/demo123/" + channelId + ".ts";
    }

    /**
     * Opens the guide of the News channels (the dashboard's EPG tile, then the category) and opens
     * the popup of the programme after the one on now.
     */
    EPGModel openNextProgramme() {
        Intent intent = intent(LiveTVActivity.class, "epg");
        intent.putExtra("currentlySelectedGroupName", "News");
        guide = Robolectric.buildActivity(LiveTVActivity.class, intent).setup().get();
        EPG epg = guide.findViewById(R.id.epg_mobile);
        waitFor(() -> epg != null && epg.selectedEvent != null);
        epg.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        EPGModel next = epg.selectedEvent;
        epg.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        return next;
    }

    /** Clicks the entry of the popup shown last (the guide's programme popup, a list's row popup). */
    static void choose(int entry) {
        String text = RuntimeEnvironment.getApplication().getString(entry);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_popup);
        waitFor(() -> items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            TextView label = row instanceof TextView ? (TextView) row : row.findViewById(R.id.txt_popup_item);
            if (label.getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /**
     * The alarm manager's clock is the test's: moves it to the alarm's time, when the alarm
     * manager sends the alarm's intent (alarms set after ShadowAlarmManager.setAutoSchedule).
     */
    static void timeComes(ShadowAlarmManager.ScheduledAlarm alarm) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(alarm.triggerAtTime - SystemClock.elapsedRealtime()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving 50 ms a round, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, 10000);
    }

    private HashMap<String, String> categories(String action) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        JSONArray array = new JSONArray(get(action));
        for (int i = 0; i < array.length(); i++) {
            JSONObject category = array.getJSONObject(i);
            map.put(category.getString("category_id"), category.getString("category_name") + "_" + i);
        }
        return map;
    }

    private String get(String action) throws Exception {
        URL url = new URL(server.baseUrl() + "/player_api.php?username=demo&password=demo123&action=" + action);
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
