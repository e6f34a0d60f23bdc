/*
 * Sets up each test's starting state. It clears the database instance and the app_settings
 * preferences, then gets the remote config: either by running SplashActivity against the stub
 * server, or by copying in the JSON kept from the first default run. It then inserts a
 * main-profile portal connection for the server's base URL, together with that connection's
 * account info. fetched() pulls the provider's JSON over HTTP from the same server, feeds it to
 * FetchDataActivity's static parsers, and then builds guide rows from the server's catalogue for a
 * window around now. The other methods open screens with the stored connection in their intent or
 * look up stored rows, so they rely on the constructor having run.
 */
package com.dorvobex.iptv.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.elravik.epg.epg_mobile.EPG;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import app.data.AppRepository;
import stubs.server.Catalogue;
import stubs.server.StubServer;

/**
 * What the screens after a login start from: a fresh database and settings, the config that
 * SplashActivity stores from the stand-in's main config, and the stand-in provider's account
 * demo/demo123 saved as the Xtream login saves it (its connection and account info). fetched()
 * adds the account's live channels, movies, series and guide, stored as a fetch stores them.
 */
public final class StoredAccount {
    /** The expiry (epoch seconds) in the saved account info: 14 Dec 2027 in UTC. */
    public static final String EXPIRY = "1828820255";
    /** What SplashActivity stores from the stand-in's default main config; loaded once. */
    private static String defaultConfig;

    /**
     * Comes from TestSupport.server(), so every StoredAccount in the run shares one server, and
     * the config URL system property points at it.
     */
    public final StubServer server = TestSupport.server();
    public final AppRepository repository;
    public final ConnectionInfoModel connection;
    /** The guide screen openNextProgramme opened. */
    public LiveTVActivity guide;

    /** With the stand-in's default main config. */
    public StoredAccount() {
        this(null);
    }

    /** With the config SplashActivity loads once configure has changed the stand-in's main config. */
    public StoredAccount(Consumer<JsonObject> configure) {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before configure edits server.config(), so each setup starts from the server's
        // reset config rather than from a change an earlier test made.
        server.resetConfig();
        AppDatabase.clearInstance();
        // commit() writes synchronously, so the cleared settings are in place before the splash or
        // the cached config writes to them.
        app.getSharedPreferences("app_settings", 0).edit().clear().commit();
        // The splash runs for the first default setup in the run and for every configured one;
        // later default setups only copy the cached JSON into settings. A configured result is
        // never cached, since it would differ from the default.
        if (configure == null && defaultConfig != null) {
            MyApplication.getInstance().getSettings().setRemoteConfigJson(defaultConfig);
        } else {
            if (configure != null) {
                configure.accept(server.config());
            }
            String json = start(app);
            if (configure == null) {
                defaultConfig = json;
            }
        }

        repository = AppRepository.initialize(app);
        ConnectionInfoModel saved = new ConnectionInfoModel();
        saved.setFriendly_name("Stub IPTV");
        saved.setDomain_url(server.baseUrl());
        saved.setUsername("demo");
        saved.setPassword("demo123");
        saved.setType("portal");
        saved.setEpg_mode("0");
        saved.setEpg_offset("0");
        saved.setGroup_channel_numbering("0");
        saved.setIs_main_profile(true);
        saved.setLast_live_updated_time(System.currentTimeMillis());
        repository.insertConnection(saved);
        // The account is read back by friendly name and base URL, so connection carries the uid
        // the database assigned; the object just inserted is not used again.
        connection = repository.getConnectionById(repository.findConnectionId("Stub IPTV", server.baseUrl()));
        XstreamUserInfoModel info = new XstreamUserInfoModel();
        // The account info is tied to the connection only through this uid.
        info.setConnection_id(connection.getUid());
        info.setUser_name("demo");
        info.setAccount_status("Active");
        info.setExpiry_date(EXPIRY);
        info.setMax_connection("2");
        repository.replaceXstreamUserInfo(info);
    }

    /** Runs the start until it has stored the config and gone on to its next screen, which these tests leave out. */
    private static String start(Application app) {
        // setup() drives the splash through create, start and resume, which begins its config
        // load.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Both conditions are needed: the config must be stored, and the splash must have started
        // its next screen, so its work is done before it is torn down.
        TestSupport.runUntil(() -> MyApplication.getInstance().getSettings().getRemoteConfigJson() != null
                && shadowOf(app).peekNextStartedActivity() != null);
        splash.pause().stop().destroy();
        // getNextStartedActivity removes each intent it returns, so this drains the queue and
        // later getNextStartedActivity calls in a test do not see the splash's intents.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the intro or the login is not part of these tests
        }
        return MyApplication.getInstance().getSettings().getRemoteConfigJson();
    }

    /** Changes the stored config, as the config server would give it. */
    public void config(Consumer<RemoteConfigModel> change) {
        // The whole model is read, changed and written back, so anything that reads settings
        // afterwards sees the change.
        RemoteConfigModel config = MyApplication.getInstance().getSettings().getRemoteConfig();
        change.accept(config);
        MyApplication.getInstance().getSettings().setRemoteConfig(config);
    }

    /** Stores the account's live channels, movies and series (the provider's answers handed to FetchDataActivity's parsers) and guide. */
    public StoredAccount fetched() {
        Application app = RuntimeEnvironment.getApplication();
        // is247 is a static field, so it is set on every fetch to keep a value left by an earlier
        // test in the same run from changing how the live streams are parsed.
        FetchDataActivity.is247 = false;
        // All three parsers get the same empty string and "fixture" arguments; the category map
        // from categories() lets each stream's category id resolve to its name_index value.
        FetchDataActivity.parseLivetv(get("get_live_streams"), app, connection, "", "fixture", categories("get_live_categories"));
        FetchDataActivity.parseVod(get("get_vod_streams"), app, connection, "", "fixture", categories("get_vod_categories"));
        FetchDataActivity.parseJsonSeries(get("get_series"), app, connection, "", "fixture", categories("get_series_categories"));

        List<EPGModel> guide = new ArrayList<>();
        // The time is in epoch seconds; for example, now = 36000 gives a guide window from 25200
        // to 57600.
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : server.catalogue().root().getAsJsonArray("live")) {
            JsonObject channel = e.getAsJsonObject();
            // Channels whose epg id is empty get no guide rows, because rows are keyed to a
            // channel only by that id.
            if (channel.get("epg").getAsString().isEmpty()) {
                continue;
            }
            for (Catalogue.Programme p : server.catalogue().programmes(channel, now - 3 * 3600, now + 6 * 3600)) {
                EPGModel epg = new EPGModel();
                epg.setConnection_id(connection.getUid());
                epg.setEpg_channel_id(channel.get("epg").getAsString());
                // Catalogue times are in seconds and the stored rows are in milliseconds, so a
                // start of 25200 becomes 25200000.
                epg.setStart_time(p.start * 1000);
                epg.setEnd_time(p.stop * 1000);
                epg.setProgramme_title(p.title);
                epg.setProgramme_desc(p.desc);
                guide.add(epg);
            }
        }
        repository.saveEpgList(guide);
        // Returns this so a setup can chain new StoredAccount().fetched().
        return this;
    }

    /** Opens the dashboard as the fetch does after a login and waits for its theme fragment. */
    public DashBoardActivity dashboard() {
        // connectionInfoModel is the extra key every screen opened here reads the account from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class).putExtra("connectionInfoModel", connection);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        // Waits for both the fragment and its view, so a caller can search the view as soon as
        // this returns.
        TestSupport.runUntil(() -> activity.currentFragment != null && activity.currentFragment.getView() != null);
        return activity;
    }

    /** Opens the settings menu as the dashboard does and clicks the tile of that name; returns the screen it starts. */
    public Intent settingsTile(int name) {
        Application app = RuntimeEnvironment.getApplication();
        SettingListActivity menu = Robolectric.buildActivity(SettingListActivity.class,
                new Intent(app, SettingListActivity.class).putExtra("connectionInfoModel", connection)).setup().get();
        // Lets the grid lay out its first rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = menu.findViewById(R.id.setting_grid);
        String text = app.getString(name);
        // Only visible rows have views, so while the tile's text is not found the grid scrolls one
        // position further each round, at most once per adapter item. If the tile never shows,
        // clickable returns null and the click below throws a NullPointerException.
        for (int i = 0; TestSupport.clickable(grid, text) == null && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestSupport.clickable(grid, text).performClick();
        // Returns the next queued started intent and removes it from the queue; this is null if
        // the click started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The extras the dashboard tiles give the screens. */
    public Intent intent(Class<?> screen, String mediaType) {
        // The tests pass media types such as "live", "epg" and "catch_up" here.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("connectionInfoModel", connection)
                .putExtra("media_type", mediaType);
    }

    public String streamUrl(String id, String extension) {
        // Builds the path form of a live URL from the base, the account's username and password,
        // the id and the extension; for example, id 101 with "ts" ends in /101.ts.
        return server.baseUrl() + "/live/demo/demo123/" + id + "." + extension;
    }

    /** The stored movie of that name, as the list screen hands it on. */
    public VodModel movie(String name) {
        // Only the three movie category ids of the fixture catalogue are searched, and the first
        // exact name match wins. A miss throws an AssertionError carrying the name, so the failing
        // test shows which title was missing.
        for (String category : new String[]{"11", "12", "13"}) {
            for (VodModel movie : repository.getMoviesByCategory(connection.getUid(), category)) {
                if (movie.getName().equals(name)) {
                    return movie;
                }
            }
        }
        throw new AssertionError(name);
    }

    public SeriesModel series(String name) {
        // Uses the same search as movie, over the two series category ids.
        for (String category : new String[]{"21", "22"}) {
            for (SeriesModel series : repository.getSeriesByCategory(connection.getUid(), category)) {
                if (series.getName().equals(name)) {
                    return series;
                }
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Opens the guide of the News channels (the dashboard's EPG tile, then the category) and opens
     * the menu of the programme after the one on now.
     */
    public EPGModel openNextProgramme() {
        // The epg media type together with the News group opens the guide directly on that
        // category.
        Intent intent = intent(LiveTVActivity.class, "epg").putExtra("currentlySelectedGroupName", "News");
        guide = Robolectric.buildActivity(LiveTVActivity.class, intent).setup().get();
        EPG epg = guide.findViewById(R.id.epg_mobile);
        // Waits until the guide has selected the programme on now. If the view is missing, the
        // wait times out rather than throwing here.
        TestSupport.runUntil(() -> epg != null && epg.selectedEvent != null);
        // One right press moves the selection to the following programme, which is read before the
        // centre press opens its menu; guide stays open for the caller.
        epg.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        EPGModel next = epg.selectedEvent;
        epg.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        return next;
    }

    /** The provider's categories as FetchDataActivity hands them to its parsers: id to name_index. */
    private HashMap<String, String> categories(String action) {
        try {
            HashMap<String, String> map = new HashMap<>();
            JSONArray array = new JSONArray(get(action));
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.getJSONObject(i);
                // Each name gets its array index appended; for example, a category named Sports at
                // index 1 maps its id to Sports_1.
                map.put(category.getString("category_id"), category.getString("category_name") + "_" + i);
            }
            return map;
        } catch (org.json.JSONException e) {
            // A parse failure becomes an unchecked exception, so fetched needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private String get(String action) {
        // Calls the player API over HTTP with the account's credentials and the action;
        // try-with-resources closes the stream after the whole body is read as UTF-8.
        try (InputStream in = new URL(server.baseUrl() + "/player_api.php?username=demo&password=demo123&action=" + action).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
