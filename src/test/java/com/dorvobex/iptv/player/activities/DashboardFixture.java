package com.dorvobex.iptv.player.activities;

import android.app.Application;
import android.content.Intent;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.data.AppRepository;
import stubs.server.StubServer;

/**
 * What the dashboard finds after an Xtream login and a fetch: the demo account's connection and
 * user info in the database (as XstreamLoginFragment stores them), and the stand-in's main config
 * in the preferences (as SplashActivity stores it).
 */
final class DashboardFixture {
    /** The demo account's exp_date in the catalogue (epoch seconds). */
    static final String EXPIRY = "1828820255";

    private DashboardFixture() {
    }

    static ConnectionInfoModel saveConnection(StubServer server) {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.clearInstance();
        AppRepository repository = AppRepository.initialize(app);
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name(app.getString(R.string.app_name));
        connection.setDomain_url(server.baseUrl());
        connection.setUsername("demo");
        connection.setPassword("demo123");
        connection.setType("portal");
        connection.setEpg_mode("0");
        connection.setEpg_offset("0");
        connection.setGroup_channel_numbering("0");
        connection.setIs_main_profile(true);
        connection.setLast_live_updated_time(System.currentTimeMillis());
        repository.insertConnection(connection);
        connection.setUid(repository.findConnectionId(app.getString(R.string.app_name), server.baseUrl()));
        XstreamUserInfoModel info = new XstreamUserInfoModel();
        info.setConnection_id(connection.getUid());
        info.setUser_name("demo");
        info.setAccount_status("Active");
        info.setExpiry_date(EXPIRY);
        repository.replaceXstreamUserInfo(info);
        return connection;
    }

    /** The stand-in's default main config, with the fields SplashActivity.parseConfigJson sets from it. */
    static RemoteConfigModel config(StubServer server) {
        RemoteConfigModel config = new RemoteConfigModel();
        config.setApp_mode("Xstream");
        config.setTheme_default_layout("L1");
        config.setTheme_change_allow("false");
        config.setAbout_name("Stub IPTV");
        config.setCatchup(true);
        config.setRemind_me(true);
        config.setApp_settings("true");
        config.setApp_settings_passcode("");
        config.setMulti_profile("false");
        config.setCloud_recent_fav("false");
        config.setCloud_recent_fav_url(server.baseUrl() + "/api/cloud");
        config.setReport_api(server.baseUrl() + "/api/report");
        config.setUser_logging("false");
        return config;
    }

    static void store(RemoteConfigModel config) {
        MyApplication.getInstance().getSettings().setRemoteConfig(config);
        MyApplication.getInstance().getSettings().setRemoteConfigJson(new Gson().toJson(config));
    }

    /** Opens the dashboard as FetchDataActivity does and waits for its theme fragment. */
    static DashBoardActivity open(ConnectionInfoModel connection) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class);
        intent.putExtra("connectionInfoModel", connection);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> activity.currentFragment != null && activity.currentFragment.getView() != null, 5000);
        return activity;
    }
}
