package com.dorvobex.iptv.player.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.data.AppRepository;
import stubs.server.Catalogue;
import stubs.server.StubServer;

/**
 * Test setup for the live screens: the demo account's connection as the Xtream login saves it, and
 * the provider's live categories, channels and guide stored as FetchDataActivity and EpgDownloader
 * store them (category name and index from get_live_categories, one row per channel).
 */
final class LiveTestData {
    static final String USER = "demo";
    static final String PASS = "demo123";

    /** The config the app stores from the stand-in's default main config, read once by SplashActivity. */
    private static String config;

    private LiveTestData() {
    }

    /** Fresh database and settings; returns the stored connection with its uid. */
    static ConnectionInfoModel store(StubServer server) {
        AppDatabase.clearInstance();
        AppRepository repository = AppRepository.initialize(RuntimeEnvironment.getApplication());
        if (config == null) {
            server.resetConfig();
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            waitFor(() -> MyApplication.getInstance().getSettings().getRemoteConfigJson() != null, 10000);
            config = MyApplication.getInstance().getSettings().getRemoteConfigJson();
            splash.pause().stop().destroy();
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the splash's next screen is not part of these tests
            }
            // Every test starts from the settings of a fresh install, as the later tests do.
            RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).edit().clear().commit();
        }
        MyApplication.getInstance().getSettings().setRemoteConfigJson(config);
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name("Stub IPTV");
        connection.setDomain_url(server.baseUrl());
        connection.setUsername(USER);
        connection.setPassword(PASS);
        connection.setType("portal");
        connection.setEpg_mode("0");
        connection.setEpg_offset("0");
        repository.insertConnection(connection);
        connection.setUid(repository.findConnectionId("Stub IPTV", server.baseUrl()));

        JsonObject root = server.catalogue().root();
        Map<String, String> categories = new HashMap<>();
        Map<String, Integer> index = new HashMap<>();
        int i = 0;
        for (JsonElement e : root.getAsJsonArray("live_categories")) {
            JsonObject category = e.getAsJsonObject();
            categories.put(category.get("id").getAsString(), category.get("name").getAsString());
            index.put(category.get("id").getAsString(), i++);
        }
        List<LiveChannelModel> channels = new ArrayList<>();
        List<EPGModel> guide = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        int num = 1;
        for (JsonElement e : root.getAsJsonArray("live")) {
            JsonObject item = e.getAsJsonObject();
            LiveChannelModel channel = new LiveChannelModel();
            channel.setConnection_id(connection.getUid());
            channel.setNum(num++);
            channel.setName(item.get("name").getAsString());
            channel.setStream_type(item.has("type") ? item.get("type").getAsString() : "live");
            channel.setStream_id(item.get("id").getAsString());
            channel.setEpg_channel_id(item.get("epg").getAsString());
            channel.setCategory_id(item.get("cat").getAsString());
            channel.setCategory_name(categories.get(item.get("cat").getAsString()));
            channel.setDefault_category_index(index.get(item.get("cat").getAsString()));
            channel.setTv_archive(item.get("archive").getAsInt() > 0 ? "1" : "0");
            channel.setTv_archive_duration(item.get("archive").getAsString());
            channels.add(channel);
            if (item.get("epg").getAsString().isEmpty()) continue;
            for (Catalogue.Programme p : server.catalogue().programmes(item, now - 3 * 3600, now + 6 * 3600)) {
                EPGModel epg = new EPGModel();
                epg.setConnection_id(connection.getUid());
                epg.setEpg_channel_id(item.get("epg").getAsString());
                epg.setStart_time(p.start * 1000);
                epg.setEnd_time(p.stop * 1000);
                epg.setProgramme_title(p.title);
                epg.setProgramme_desc(p.desc);
                guide.add(epg);
            }
        }
        repository.updateLiveChannels(channels);
        repository.saveEpgList(guide);
        return connection;
    }

    /** Stores the config with one key changed, as the config server would give it. */
    static void setConfig(String key, Object value) {
        JsonObject json = JsonParser.parseString(config).getAsJsonObject();
        json.add(key, new Gson().toJsonTree(value));
        MyApplication.getInstance().getSettings().setRemoteConfigJson(json.toString());
    }

    /** The extras a dashboard tile gives CategoryListActivity. */
    static Intent categoryIntent(ConnectionInfoModel connection, String mediaType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class);
        intent.putExtra("connectionInfoModel", connection);
        intent.putExtra("media_type", mediaType);
        return intent;
    }

    /**
     * Runs the main looper, moving its clock 50 ms a round (frames, the zapping delay and other
     * delayed posts run), until the condition holds; background tasks get real time between rounds.
     */
    static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for a popup list (layout_popup) to show and clicks its entry with the given text. */
    static void choose(String entry) {
        waitFor(() -> latestPopup() != null && latestPopup().isShowing(), 5000);
        RecyclerView items = latestPopup().getContentView().findViewById(R.id.recycler_popup);
        waitFor(() -> items.getChildCount() > 0, 5000);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i).findViewById(R.id.txt_popup_item)).getText().toString().equals(entry)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
    }

    static String streamUrl(StubServer server, String id, String ext) {
        return server.baseUrl() + "/live/" + USER + "/" + PASS + "/" + id + "." + ext;
    }
}
