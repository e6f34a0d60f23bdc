package com.dorvobex.iptv.player.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.AppRepository;
import stubs.server.StubServer;

/**
 * The state the movie and series screens start from: a config, and the stand-in provider's account
 * demo/demo123 saved as a connection whose movies and series are stored as a fetch stores them (the
 * provider's answers handed to FetchDataActivity's parsers).
 */
final class MovieSeriesFixture {
    final StubServer server;
    final ConnectionInfoModel connection;

    MovieSeriesFixture() throws Exception {
        server = TestSupport.server();
        server.resetConfig();
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.clearInstance();
        RemoteConfigModel config = new RemoteConfigModel();
        config.setApp_mode("Xstream");
        config.setAbout_name("Stub IPTV");
        config.setCloud_recent_fav("false");
        config.setCloud_recent_fav_url(server.baseUrl() + "/api/cloud");
        config.setReport_api(server.baseUrl() + "/api/report");
        config.setMovie_show_request("true");
        config.setMovie_show_request_to_email("requests@stub.test");
        MyApplication.getInstance().getSettings().setRemoteConfig(config);

        AppRepository repository = AppRepository.initialize(app);
        ConnectionInfoModel saved = new ConnectionInfoModel();
        saved.setFriendly_name("Stub");
        saved.setDomain_url(server.baseUrl());
        saved.setUsername("demo");
        saved.setPassword("demo123");
        saved.setType("portal");
        repository.insertConnection(saved);
        connection = repository.getConnectionById(repository.findConnectionId("Stub", server.baseUrl()));
        FetchDataActivity.parseVod(get("get_vod_streams"), app, connection, "", "fixture", categories("get_vod_categories"));
        FetchDataActivity.parseJsonSeries(get("get_series"), app, connection, "", "fixture", categories("get_series_categories"));
    }

    /** The stored movie of that name, as the list screen hands it on. */
    VodModel movie(String name) {
        for (String category : new String[]{"11", "12", "13"}) {
            for (VodModel movie : AppRepository.initialize(RuntimeEnvironment.getApplication()).getMoviesByCategory(connection.getUid(), category)) {
                if (movie.getName().equals(name)) {
                    return movie;
                }
            }
        }
        throw new AssertionError(name);
    }

    SeriesModel series(String name) {
        for (String category : new String[]{"21", "22"}) {
            for (SeriesModel series : AppRepository.initialize(RuntimeEnvironment.getApplication()).getSeriesByCategory(connection.getUid(), category)) {
                if (series.getName().equals(name)) {
                    return series;
                }
            }
        }
        throw new AssertionError(name);
    }

    /** Runs the main looper (frames included) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, 10000);
    }

    /** The texts shown in a view tree. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The name on each tile of a poster grid, in the order shown. */
    static List<String> tiles(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txt_vod_name)).getText().toString());
        }
        return names;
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
