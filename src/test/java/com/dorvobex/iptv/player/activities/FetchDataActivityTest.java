/*
 * Each test saves a connection in a fresh database, builds FetchDataActivity with the extras a
 * caller would send, runs it until it finishes, and then checks the next started activity and what
 * AppRepository holds. setUp resets the server config, the database singleton and the static flags
 * of FetchDataActivity and EpgDownloader, since static fields can outlive a single test. The guide
 * downloads in the background after the activity has finished, so tests that touch EPG rows wait
 * for EpgDownloader to stop before reading them.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.data.AppRepository;
import app.epg.EpgDownloader;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StubServer;

/**
 * FetchDataActivity and the EPG download against the stand-in provider, started with the extras
 * its callers pass (login, dashboard tiles, the daily refresh of the category list, the refresh
 * settings), read back through AppRepository.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchDataActivityTest {
    private StubServer server;
    private AppRepository repository;

    @Before
    public void setUp() {
        server = TestSupport.server();
        server.resetConfig();
        // Clearing the database instance before initialize gives every test an empty store, and
        // repository is bound to that new instance.
        AppDatabase.clearInstance();
        repository = AppRepository.initialize(RuntimeEnvironment.getApplication());
        // the splash screen has stored a config by now; this screen only needs one to be there
        MyApplication.getInstance().getSettings().setRemoteConfig(new RemoteConfigModel());
        // Without these resets a 24/7 mode or a spent category retry from an earlier test would
        // carry into this one.
        FetchDataActivity.is247 = false;
        FetchDataActivity.categoryRetried = false;
        EpgDownloader.running = false; // stops a guide load left over from an earlier test
    }

    /**
     * The uid is read back by friendly name and domain URL and set on the model; the intent extras
     * and repository queries below depend on it.
     */
    private ConnectionInfoModel save(ConnectionInfoModel connection) {
        connection.setFriendly_name("Stub");
        repository.insertConnection(connection);
        connection.setUid(repository.findConnectionId("Stub", connection.getDomain_url()));
        return connection;
    }

    /** A portal connection as the Xtream login saves it. */
    private ConnectionInfoModel portal(String url) {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setDomain_url(url);
        connection.setUsername("demo");
        connection.setPassword("demo123");
        connection.setType("portal");
        return save(connection);
    }

    /** A playlist connection as the playlist logins save it. */
    private ConnectionInfoModel playlist(String url, String epgUrl) {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setDomain_url(url);
        connection.setEpg_url(epgUrl);
        connection.setType("playlist");
        return save(connection);
    }

    private static Intent intent(ConnectionInfoModel connection) {
        return new Intent(RuntimeEnvironment.getApplication(), FetchDataActivity.class).putExtra("connectionInfoModel", connection);
    }

    /**
     * fromMain with media_type is how a dashboard tile starts the fetch; later tests add further
     * extras to this intent.
     */
    private static Intent tile(ConnectionInfoModel connection, String mediaType) {
        return intent(connection).putExtra("fromMain", true).putExtra("media_type", mediaType);
    }

    /** Runs FetchDataActivity until it has finished and returns the activity it opened, or null. */
    private static Intent fetch(Intent intent) {
        // setup() takes the activity through create, start and resume; the wait then polls until
        // it calls finish, and getNextStartedActivity gives null when it ended without starting a
        // screen.
        FetchDataActivity activity = Robolectric.buildActivity(FetchDataActivity.class, intent).setup().get();
        TestSupport.waitUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void waitForGuide() {
        // running is also false before any download has begun, as setUp leaves it, so stored
        // programmes are required as well.
        TestSupport.waitUntil(() -> !EpgDownloader.running && !repository.getAllEpg().isEmpty());
    }

    @Test
    public void firstFetchAfterLoginStoresChannelsAndGuideThenOpensDashboard() {
        ConnectionInfoModel connection = portal(server.baseUrl());
        Intent next = fetch(intent(connection));
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        // Eight channels are stored for this connection, and the first carries its category name,
        // not just an id.
        assertEquals(8, repository.getLiveChannelCount(connection.getUid()));
        LiveChannelModel first = repository.getAllLiveChannelsList().get(0);
        assertEquals("News", first.getCategory_name());
        waitForGuide();
        // the guide is asked for by POST, which this provider answers 401, then by GET
        assertTrue(server.requests().contains("GET /xmltv.php?username=demo&password=demo123"));
        EPGModel programme = repository.getAllEpg().get(0);
        assertEquals(connection.getUid(), programme.getConnection_id());
    }

    @Test
    public void liveChannelsAreStoredWithTheProvidersAddedDate() throws Exception {
        // The streams are read straight from the server to learn each one's added value and
        // matched to the first stored channel by stream_id; if no id matches, added stays null and
        // the assertion expects a null date.
        JSONArray streams = new JSONArray(new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()
                + "/player_api.php?username=demo&password=demo123&action=get_live_streams").build()).execute().body().string());
        ConnectionInfoModel connection = portal(server.baseUrl());
        fetch(intent(connection));
        LiveChannelModel first = repository.getAllLiveChannelsList().get(0);
        String added = null;
        for (int i = 0; i < streams.length(); i++) {
            if (streams.getJSONObject(i).getString("stream_id").equals(first.getStream_id()))
                added = streams.getJSONObject(i).getString("added");
        }
        assertEquals(added, first.getAdded());
    }

    @Test
    public void dashboardFetchesSeriesForItsTileAndMoviesForItsRowsThenGoesOn() {
        ConnectionInfoModel connection = portal(server.baseUrl());
        Intent next = fetch(tile(connection, "series"));
        // A series tile goes on to CategoryListActivity with its media_type kept, after storing
        // the two series the server lists.
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("series", next.getStringExtra("media_type"));
        assertEquals(2, repository.getSeriesCount(connection.getUid()));
        // the film rows of the L14 dashboard come back to the dashboard
        next = fetch(tile(connection, "movie").putExtra("isjumptodashboard", true));
        // With isjumptodashboard set the fetch goes back to the dashboard and passes the flag on;
        // the lookup by title shows each film's rating is stored too.
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isjumptodashboard", false));
        assertEquals(5, repository.getVodCount(connection.getUid()));
        assertEquals(7, repository.searchVod(connection.getUid(), "Harbour Heist").get(0).getRating());
    }

    @Test
    public void codeLoginFetchesTheTwentyFourSevenSectionFromItsOwnAccount() throws Exception {
        // The login reply for the code is posted for directly and stored unchanged as
        // codelogindata, which is where the 24/7 section's account comes from.
        String serverInfo = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/account/login")
                .post(new FormBody.Builder().add("code", "111222333").build()).build()).execute().body().string();
        ConnectionInfoModel connection = portal(server.baseUrl());
        connection.setIscodemode("true");
        connection.setCodelogindata(serverInfo);
        // The connection is inserted again now that it carries the code-mode fields.
        repository.insertConnection(connection);
        Intent next = fetch(tile(connection, "24_7"));
        assertEquals("24_7", next.getStringExtra("media_type"));
        // 24/7 channels land in their own table: two there and none in the ordinary live channel
        // table.
        assertEquals(2, repository.getLiveChannel247Count(connection.getUid()));
        assertEquals(0, repository.getLiveChannelCount(connection.getUid()));
    }

    @Test
    public void refreshFromSettingsKeepsFavouritesLocksAndHiddenCategories() {
        ConnectionInfoModel connection = portal(server.baseUrl());
        fetch(intent(connection));
        waitForGuide();
        long uid = connection.getUid();
        repository.updateLiveChannelEnabled(uid, "101", true); // favourite channel
        repository.updateLiveChannelSelection(uid, "2", true); // parental lock on Sports
        repository.updateLiveChannelFlag(uid, "3", true); // Kids hidden
        SettingsFragmentActivity settings = Robolectric.buildActivity(SettingsFragmentActivity.class,
                new Intent().putExtra("req_tag", 17).putExtra("connectionInfoModel", connection)).setup().get();
        // The refresh is started by the settings screen's own button, and the intent it starts is
        // captured and run through fetch.
        settings.findViewById(R.id.text_clearlivetv).performClick();
        Intent refresh = shadowOf(settings).getNextStartedActivity();

        // A refresh from settings finishes without opening another screen and reports completion
        // with a toast.
        assertNull(fetch(refresh));
        assertEquals(settings.getString(R.string.refresh_complated), ShadowToast.getTextOfLatestToast());
        assertEquals(8, repository.getLiveChannelCount(uid));
        // After refetching, the favourite, the two channels of the locked category and the hidden
        // category all survive, so those flags are carried over to the new rows.
        assertEquals(List.of("Stub News HD"), names(repository.getFavouriteItems(uid)));
        assertEquals(List.of("Sports One", "Sports Two"), names(repository.getWatchedItems(uid, "")));
        assertEquals(Set.of("Kids"), new HashSet<>(FetchDataActivity.previouslyLiveCategoryWatching("", settings, connection)));
        // Waiting here keeps the guide's background download from running into the next test.
        waitForGuide();
    }

    @Test
    public void refreshAllFromSettingsIsCarriedOutByTheNextDailyMovieRefresh() {
        ConnectionInfoModel connection = portal(server.baseUrl());
        fetch(tile(connection, "movie"));
        repository.updateVodFlag(connection.getUid(), "1001", true); // favourite film
        SettingsFragmentActivity settings = Robolectric.buildActivity(SettingsFragmentActivity.class,
                new Intent().putExtra("req_tag", 17).putExtra("connectionInfoModel", connection)).setup().get();
        settings.findViewById(R.id.text_clearall).performClick();
        // The refresh-all button marks movies as pending in settings; waiting for the flag ensures
        // it is saved before the started intent runs.
        TestSupport.waitUntil(() -> MyApplication.getInstance().getSettings().isRefreshAllMovies());
        assertNull(fetch(shadowOf(settings).getNextStartedActivity()));
        waitForGuide();

        // the category list's daily refresh with refresh-all pending
        Intent next = fetch(tile(connection, "movie").putExtra("isrefresh", true).putExtra("isrefreshall", true));
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
        // The movie refresh clears only its own pending flag and leaves series still marked for a
        // full refresh.
        assertFalse(MyApplication.getInstance().getSettings().isRefreshAllMovies());
        assertTrue(MyApplication.getInstance().getSettings().isRefreshAllSeries());
        assertEquals(5, repository.getVodCount(connection.getUid()));
        // The film marked favourite before the refresh is still a favourite afterwards, found by
        // its title.
        assertEquals(List.of("Harbour Heist"), names(repository.getFavouriteItems(connection.getUid())));
    }

    @Test
    public void playlistNamingItsGuideIsImportedWithTheGuideThenOpensDashboard() {
        // a playlist added by URL with no guide of its own: its header names one (url-tvg)
        ConnectionInfoModel connection = playlist(server.baseUrl() + "/get.php?username=demo&password=demo123", "");
        Intent next = fetch(intent(connection));
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        List<LiveChannelModel> channels = repository.getAllLiveChannelsList();
        assertEquals("Stub News HD", channels.get(0).getName());
        assertEquals("News", channels.get(0).getCategory_name());
        waitForGuide();
        // The request for this XML file shows the guide URL came from the playlist header, since
        // the connection's own epg_url is empty.
        assertTrue(server.requests().contains("GET /live/xml/maxx-demo-demo123.xml"));
    }

    @Test
    public void gzippedGuideIsDownloadedUnpackedAndStoredOncePerRefresh() {
        ConnectionInfoModel connection = playlist(server.baseUrl() + "/live/maxx-demo-demo123.m3u", server.baseUrl() + "/live/xml/maxx-demo-demo123.xml.gz");
        fetch(intent(connection));
        waitForGuide();
        int programmes = repository.getAllEpg().size();
        assertEquals(connection.getUid(), repository.getAllEpg().get(0).getConnection_id());
        // A second refresh of the same connection must replace its programmes rather than add to
        // them, so the count stays equal.
        fetch(tile(connection, "live").putExtra("isfromsetting", true).putExtra("isrefresh", true));
        waitForGuide();
        assertEquals(programmes, repository.getAllEpg().size());
    }

    @Test
    public void unreachableProviderShowsTheErrorAfterItsRetryAndOpensDashboard() {
        // No provider answers at this address, so every request fails: the activity retries the
        // category call once, shows the no-connection toast and still opens the dashboard with no
        // channels stored.
        ConnectionInfoModel connection = portal("http://127.0.0.1:9");
        Intent next = fetch(intent(connection));
        assertTrue(FetchDataActivity.categoryRetried);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_error_no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, repository.getLiveChannelCount(connection.getUid()));
    }
}
