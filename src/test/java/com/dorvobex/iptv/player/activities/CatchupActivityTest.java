package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.CatchupShowModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.dashboard.CatchupShowsFragment;
import app.dashboard.CatchupViewPagerFragment;
import stubs.server.StubServer;

/**
 * Catch-up: the categories and channels that have it, the past programmes of a channel by day
 * (get_simple_data_table), and the timeshift URL a programme is played with, in both forms.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchupActivityTest {
    private StubServer server;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        server = TestSupport.server();
        connection = LiveTestData.store(server);
    }

    /** From the catch-up tile to the channel list of the News category. */
    private CatchupActivity openChannels() {
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class,
                LiveTestData.categoryIntent(connection, "catch_up")).setup().get();
        RecyclerView grid = categories.findViewById(R.id.live_category_recycler);
        TestSupport.waitUntil(() -> grid.getChildCount() > 2, 5000);
        assertEquals(List.of("All", "Favourites", "News", "Sports", "Kids"), LiveTVActivity247Test.rows(grid, R.id.txt_category_name));
        grid.getChildAt(2).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(CatchupActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CatchupActivity.class, next).setup().get();
    }

    /** Picks the first channel, then its first programme of the first day; returns the player intent. */
    private Intent playFirstProgramme() {
        CatchupActivity channels = openChannels();
        RecyclerView list = channels.findViewById(R.id.recycler_channels);
        TestSupport.waitUntil(() -> list.getChildCount() > 0, 5000);
        assertEquals(List.of("Stub News HD", "World News 24"), LiveTVActivity247Test.rows(list, R.id.txt_catchup_channel_name));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(channels).getNextStartedActivity();
        assertEquals("Stub News HD", next.<com.dorvobex.iptv.player.models.LiveChannelWithEpgModel>getParcelableExtra("liveChannelWithEpgModel").getLiveTVModel().getName());

        CatchupActivity programmes = Robolectric.buildActivity(CatchupActivity.class, next).setup().get();
        ViewPager pager = programmes.findViewById(R.id.search_viewPager);
        TestSupport.waitUntil(() -> pager.getAdapter() != null, 5000);
        TabLayout tabs = programmes.findViewById(R.id.search_tabLayout);
        // The channel keeps three days: one tab per day with programmes that have ended.
        assertTrue(tabs.getTabCount() >= 3);
        Fragment viewPager = programmes.getSupportFragmentManager().findFragmentByTag(CatchupViewPagerFragment.class.getName());
        TestSupport.waitUntil(() -> viewPager.getChildFragmentManager().getFragments().size() > 0, 5000);
        CatchupShowsFragment day = (CatchupShowsFragment) viewPager.getChildFragmentManager().getFragments().get(0);
        CatchupShowModel show = day.catchupShows.get(0);
        assertEquals("101", show.getStream_id());
        RecyclerView shows = day.getView().findViewById(R.id.recycler_category);
        TestSupport.waitUntil(() -> shows.getChildCount() > 0, 5000);
        shows.getChildAt(0).performClick();
        Intent player = shadowOf(programmes).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("catchup", player.getStringExtra("whatfrom"));
        return player;
    }

    private static int status(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("HEAD");
        return http.getResponseCode();
    }

    @Test
    public void playsAPastProgrammeWithTheQueryTimeshiftUrl() throws Exception {
        MyApplication.getInstance().getSettings().setXstreamMode(true);
        String url = playFirstProgramme().<PlayerModel>getParcelableExtra("player_model").getMedia_url();
        assertTrue(url, url.matches(server.baseUrl() + "/streaming/timeshift\\.php\\?username=demo&password=demo123&stream=101"
                + "&start=\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d&duration=60"));
        assertEquals(200, status(url));
    }

    @Test
    public void playsAPastProgrammeWithThePathTimeshiftUrl() throws Exception {
        MyApplication.getInstance().getSettings().setXstreamMode(false);
        String url = playFirstProgramme().<PlayerModel>getParcelableExtra("player_model").getMedia_url();
        assertTrue(url, url.matches(server.baseUrl() + "/timeshift/demo/demo123/60/\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d/101\\.ts"));
        assertEquals(200, status(url));
    }
}
