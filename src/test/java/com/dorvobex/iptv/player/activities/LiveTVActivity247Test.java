/*
 * Robolectric tests that drive the 24/7 channel screen against a stub server. setUp resets the
 * stub's config and calls store247, which logs in with an activation code over HTTP, saves the
 * connection, and writes the catalogue's 24/7 categories, channels and guide into the repository.
 * Each test then goes through open247: it starts the category list, picks the first real category
 * and builds LiveTVActivity247 from the intent that list started. It waits until the classic
 * fragment is shown and the player is playing. Full-screen tests then call openFullScreen, and
 * reporting tests first patch the remote config through fullScreenWithReporting.
 */
package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.data.AppRepository;
import app.live.classic.LiveClassicFragment;
import app.live.classic.LiveFullScreenFragment;
import stubs.server.Catalogue;
import stubs.server.StubServer;

/**
 * The 24/7 channels of an activation-code login (its "247" section is the box247 account), from the
 * category list to LiveTVActivity247 and its classic and full-screen fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTVActivity247Test {
    /**
     * Shared with the helpers; every stream URL is built from its base URL.
     */
    private StubServer server;
    /**
     * The saved connection with its database uid set, which open247 passes to the category list.
     */
    private ConnectionInfoModel connection;

    /**
     * Runs before each test, so every test gets a freshly stored account and guide.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // The stub's config is reset before anything is stored, because fullScreenWithReporting
        // reads its reporting URL from that config.
        server.resetConfig();
        connection = store247(server);
    }

    /**
     * The connection an activation-code login saves (code 111222333, server info kept as
     * codelogindata), and the 24/7 categories and channels of its "247" section stored as
     * FetchDataActivity stores them (stream type "24_7"), with their guide.
     */
    private static ConnectionInfoModel store247(StubServer server) throws Exception {
        // The database singleton is cleared before the repository is initialized, so each test
        // writes into a new instance rather than the previous test's one.
        AppDatabase.clearInstance();
        AppRepository repository = AppRepository.initialize(RuntimeEnvironment.getApplication());
        // The app mode must be CodeLogin before any screen opens, because that is the mode the
        // saved connection belongs to.
        MyApplication.getInstance().getSettings().setRemoteConfigJson("{\"app_mode\":\"CodeLogin\"}");
        // setDoOutput makes HttpURLConnection send the request as a POST, with the form body
        // written below.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "/api/account/login").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("code=111222333".getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = http.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The delimiter "\\A" matches only at the start of input, so next() returns the whole
            // reply as one string.
            reply = scanner.useDelimiter("\\A").next();
        }
        ModelServerinfo info = new Gson().fromJson(reply, ModelServerinfo.class);
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name("Stub IPTV");
        // The domain comes from the live TV server in the reply, and the credentials come from its
        // user info; streamUrl expects them to be box247/box247.
        model.setDomain_url(info.getServerInfo().getLivetv().getUrl());
        model.setUsername(info.getUserInfo().getUsername());
        model.setPassword(info.getUserInfo().getPassword());
        model.setType("portal");
        model.setEpg_mode("0");
        model.setEpg_offset("0");
        model.setIscodemode("true");
        // The whole parsed reply is serialised back into codelogindata, in the form a code login
        // keeps it.
        model.setCodelogindata(new Gson().toJson(info));
        repository.insertConnection(model);
        // The uid is not set by the insert, so it is looked up by name and domain and put on the
        // model; channels, guide rows and the intent extras below need it.
        model.setUid(repository.findConnectionId("Stub IPTV", model.getDomain_url()));

        JsonObject root = server.catalogue().root();
        // ids and names are filled in step, so one index gives both the id and the name of a
        // category.
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("categories_247")) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        List<EPGModel> guide = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        // Channel numbers start at 1 and follow the order of live_247 in the catalogue.
        int num = 1;
        for (JsonElement e : root.getAsJsonArray("live_247")) {
            JsonObject item = e.getAsJsonObject();
            LiveChannelModel247 channel = new LiveChannelModel247();
            channel.setConnection_id(model.getUid());
            channel.setNum(num++);
            channel.setName(item.get("name").getAsString());
            channel.setStream_type("24_7");
            channel.setStream_id(item.get("id").getAsString());
            channel.setEpg_channel_id(item.get("epg").getAsString());
            // The category's position in categories_247 also becomes default_category_index. A cat
            // missing from the list gives -1, and ids.get then throws.
            int index = ids.indexOf(item.get("cat").getAsString());
            channel.setCategory_id(ids.get(index));
            channel.setCategory_name(names.get(index));
            channel.setDefault_category_index(index);
            repository.updateLiveChannel247(channel);
            // The guide window runs from three hours before now to six hours after. The catalogue
            // works in seconds and EPGModel in milliseconds, so a start of 1000 s is stored as
            // 1,000,000 ms.
            for (Catalogue.Programme p : server.catalogue().programmes(item, now - 3 * 3600, now + 6 * 3600)) {
                EPGModel epg = new EPGModel();
                epg.setConnection_id(model.getUid());
                epg.setEpg_channel_id(item.get("epg").getAsString());
                epg.setStart_time(p.start * 1000);
                epg.setEnd_time(p.stop * 1000);
                epg.setProgramme_title(p.title);
                epg.setProgramme_desc(p.desc);
                guide.add(epg);
            }
        }
        // The guide is written in one call after every channel has been stored.
        repository.saveEpgList(guide);
        return model;
    }

    private String streamUrl(String id) {
        // The expected playback URL: the account name twice, then the stream id with .ts. For
        // example, 5101 gives .../live/box247/box247/5101.ts.
        return server.baseUrl() + "/live/box247/box247/" + id + ".ts";
    }

    /** Opens 24/7 as the dashboard tile does and picks a category in the category list. */
    private LiveTVActivity247 open247() {
        // Carries the same extras as the dashboard tile, with media_type "24_7" selecting the 24/7
        // channels.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("media_type", "24_7");
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, tile).setup().get();
        RecyclerView grid = categories.findViewById(R.id.live_category_recycler);
        // The grid fills asynchronously. Four rows are expected, so the test waits for more than
        // three.
        TestSupport.waitUntil(() -> grid.getChildCount() > 3);
        assertEquals(List.of("All", "Favourites", "24/7 Comedy", "24/7 Classics"), TestSupport.rowTexts(grid, R.id.txt_category_name));
        // Row 2 is "24/7 Comedy", the first real category after All and Favourites.
        grid.getChildAt(2).performClick();
        // Robolectric records the intent instead of starting the activity, so the test checks the
        // intent and builds the activity from it.
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(LiveTVActivity247.class.getName(), next.getComponent().getClassName());
        assertEquals("24_7", next.getStringExtra("media_type"));
        LiveTVActivity247 activity = Robolectric.buildActivity(LiveTVActivity247.class, next).setup().get();
        // Waits for both the classic fragment and running playback, which the tests after it rely
        // on.
        TestSupport.runUntil(() -> activity.currentFragment instanceof LiveClassicFragment && activity.vlcPlayer.isPlaying());
        return activity;
    }

    /** Taps the playing channel of the classic list, which opens the full-screen fragment. */
    private static void openFullScreen(LiveTVActivity247 activity) {
        ((RecyclerView) activity.findViewById(R.id.recycler_channels)).getChildAt(0).performClick();
        // Waits until the fragment has a view, so the full-screen buttons can be found with
        // findViewById.
        TestSupport.runUntil(() -> activity.currentFragment instanceof LiveFullScreenFragment && activity.currentFragment.getView() != null);
    }

    @Test
    public void opensFromTheCategoryListAndPlaysTheFirstChannel() {
        LiveTVActivity247 activity = open247();
        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        assertEquals("24/7 Comedy", ((TextView) activity.findViewById(R.id.text_channel_category_name)).getText().toString());
        assertEquals(List.of("24/7 Sitcom Loop"), TestSupport.rowTexts(list, R.id.txt_channel_name));
        // The first channel of 24/7 Comedy starts playing as soon as the screen opens.
        assertEquals(streamUrl("5101"), activity.currentUrl);
    }

    @Test
    public void browsesTheNextCategoryAndSwitchesToItsChannel() {
        LiveTVActivity247 activity = open247();
        // The right arrow only changes which category's channels are listed; playback changes when
        // a row is tapped.
        activity.findViewById(R.id.iv_right_category).performClick();
        TextView category = activity.findViewById(R.id.text_channel_category_name);
        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        TestSupport.runUntil(() -> TestSupport.rowTexts(list, R.id.txt_channel_name).equals(List.of("24/7 Western Classics")));
        assertEquals("24/7 Classics", category.getText().toString());

        list.getChildAt(0).performClick();
        TestSupport.runUntil(() -> streamUrl("5201").equals(activity.currentUrl));
        // currentGroupName follows the category of the channel that is playing.
        assertEquals("24/7 Classics", activity.currentGroupName);
        assertTrue(activity.vlcPlayer.isPlaying());
    }

    @Test
    public void playsFullScreenAndSwitchesChannelThere() {
        LiveTVActivity247 activity = open247();
        openFullScreen(activity);
        // In full screen, the channel panel is hidden until open_channel_list is tapped.
        activity.findViewById(R.id.open_channel_list).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_channel).getVisibility());
        activity.findViewById(R.id.iv_right_category).performClick();
        RecyclerView panel = activity.findViewById(R.id.recycler_channels);
        TestSupport.runUntil(() -> TestSupport.rowTexts(panel, R.id.txt_channel_name).equals(List.of("24/7 Western Classics")));
        panel.getChildAt(0).performClick();
        TestSupport.runUntil(() -> streamUrl("5201").equals(activity.currentUrl));
        assertEquals("24/7 Classics", ((TextView) activity.findViewById(R.id.text_channel_category_name)).getText().toString());
        assertTrue(activity.vlcPlayer.isPlaying());
    }

    @Test
    public void leftInFullScreenPassesOverAnArchivedCategory() {
        LiveTVActivity247 activity = open247();
        openFullScreen(activity);
        activity.findViewById(R.id.iv_right_category).performClick();
        assertEquals("24/7 Classics", activity.currentGroupName);
        // The entry one before the current category index is marked archived. From 24/7 Classics,
        // the left arrow must pass over 24/7 Comedy and stop at Favourites.
        activity.channelList.get(activity.getCategoryIndex() - 1).setArchive(true);

        activity.findViewById(R.id.iv_left_category).performClick();
        assertEquals("Favourites", activity.currentGroupName);
    }

    @Test
    public void showsTheGuideOfTheSelectedChannel() {
        LiveTVActivity247 activity = open247();
        long now = System.currentTimeMillis() / 1000;
        // The guide is asked for from now on, so entry 0 should be the programme on now and entry
        // 1 the next one.
        List<Catalogue.Programme> guide = server.catalogue().programmes(server.catalogue().channel(5101), now, now + 6 * 3600);
        TextView current = activity.findViewById(R.id.live_classic_current_epg_name);
        // The EPG text is filled in after the screen opens, so the test waits for it before
        // comparing.
        TestSupport.runUntil(() -> current.getText().length() > 0);
        assertEquals(guide.get(0).title, current.getText().toString());
        assertEquals(guide.get(1).title, ((TextView) activity.findViewById(R.id.live_classic_next_epg_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.live_classic_no_epg).getVisibility());
    }

    /** Full screen with the reporting settings of the config applied, as the splash applies them. */
    private LiveTVActivity247 fullScreenWithReporting(boolean addresses) {
        // The stored config is read, changed and written back before open247, so the activity sees
        // the reporting settings when it starts.
        RemoteConfigModel config = MyApplication.getInstance().getSettings().getRemoteConfig();
        config.setReport_api(server.config().getAsJsonObject("app_conf").get("reporting_api").getAsString());
        // Without addresses, the config keeps whatever addresses it already had.
        if (addresses) {
            config.setReport_issue_from_email("app@stub.example");
            config.setReport_issue_to_email("support@stub.example");
            config.setChannel_reporting_to_email("channels@stub.example");
        }
        MyApplication.getInstance().getSettings().setRemoteConfig(config);
        LiveTVActivity247 activity = open247();
        openFullScreen(activity);
        return activity;
    }

    @Test
    public void reportsABrokenChannelToTheReportingApi() {
        LiveTVActivity247 activity = fullScreenWithReporting(true);
        activity.findViewById(R.id.iv_full_report).performClick();
        // Waits for the stub to receive a report whose subject ends with the playing channel's
        // name.
        JsonObject form = TestSupport.report(subject -> subject.endsWith("24/7 Sitcom Loop"));
        // A channel report goes to the channel-reporting address, not to the issue-report address.
        assertEquals("channels@stub.example", form.get("to").getAsString());
        assertTrue(form.get("message").getAsString().contains("Stream Id : 5101"));
    }

    @Test
    public void reportIsRefusedWithoutReportAddresses() {
        // The count is taken first, so only reports sent during this test are compared.
        int before = server.reports().size();
        LiveTVActivity247 activity = fullScreenWithReporting(false);
        activity.findViewById(R.id.iv_full_report).performClick();
        // Idles the main looper for a second so the refusal toast has time to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.reports().size());
    }

    @Test
    public void playingChannelGoesToTheChosenExternalPlayer() {
        // Sets the package of the external player for 24/7 channels.
        MyApplication.getInstance().getSettings().setChannel247Player("org.videolan.vlc");
        LiveTVActivity247 activity = open247();
        ((RecyclerView) activity.findViewById(R.id.recycler_channels)).getChildAt(0).performClick();
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("org.videolan.vlc", external.getPackage());
        assertTrue(external.getDataString().endsWith("/5101.ts"));
        // The screen stays on the classic fragment after the hand-off.
        assertTrue(activity.currentFragment instanceof LiveClassicFragment);
    }
}
