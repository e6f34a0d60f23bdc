/*
 * Each test goes through the catch-up flow from a fetched account: the catch_up category list,
 * then the News channels, then one channel's programmes in a pager with one tab per day. Clicking
 * a programme starts VideoPlayerActivity with a catchup origin. The URL it carries is also
 * requested with HEAD, to check that the stub server answers it.
 */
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
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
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

/**
 * Catch-up: the categories and channels that have it, the past programmes of a channel by day
 * (get_simple_data_table), and the timeshift URL a programme is played with, in both forms.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchupActivityTest {
    private StoredAccount account;

    @Before
    public void setUp() {
        account = new StoredAccount().fetched();
    }

    /** From the catch-up tile to the channel list of the News category. */
    private CatchupActivity openChannels() {
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class,
                account.intent(CategoryListActivity.class, "catch_up")).setup().get();
        RecyclerView grid = categories.findViewById(R.id.live_category_recycler);
        // The clock stays still; more than two children means a real category has shown after All
        // and Favourites.
        TestSupport.waitUntil(() -> grid.getChildCount() > 2);
        assertEquals(List.of("All", "Favourites", "News", "Sports", "Kids"), TestSupport.rowTexts(grid, R.id.txt_category_name));
        // Index 2 is News, the first provider category after the two fixed tiles.
        grid.getChildAt(2).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(CatchupActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CatchupActivity.class, next).setup().get();
    }

    @Test
    public void pastProgrammeOfADayPlaysWithTheTimeshiftUrlOfTheChosenForm() throws Exception {
        CatchupActivity channels = openChannels();
        RecyclerView list = channels.findViewById(R.id.recycler_channels);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(List.of("Stub News HD", "World News 24"), TestSupport.rowTexts(list, R.id.txt_catchup_channel_name));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(channels).getNextStartedActivity();
        // The chosen channel reaches the programme screen as a parcelable extra.
        assertEquals("Stub News HD", next.<LiveChannelWithEpgModel>getParcelableExtra("liveChannelWithEpgModel").getLiveTVModel().getName());

        CatchupActivity programmes = Robolectric.buildActivity(CatchupActivity.class, next).setup().get();
        ViewPager pager = programmes.findViewById(R.id.search_viewPager);
        TestSupport.waitUntil(() -> pager.getAdapter() != null);
        TabLayout tabs = programmes.findViewById(R.id.search_tabLayout);
        // The channel keeps three days: one tab per day with programmes that have ended.
        assertTrue(tabs.getTabCount() >= 3);
        // The pager fragment is found by using its class name as the tag.
        Fragment viewPager = programmes.getSupportFragmentManager().findFragmentByTag(CatchupViewPagerFragment.class.getName());
        TestSupport.waitUntil(() -> viewPager.getChildFragmentManager().getFragments().size() > 0);
        CatchupShowsFragment day = (CatchupShowsFragment) viewPager.getChildFragmentManager().getFragments().get(0);
        // The first past programme carries the channel's stream id, 101, which both URL forms
        // below must contain.
        assertEquals("101", day.catchupShows.get(0).getStream_id());
        RecyclerView shows = day.getView().findViewById(R.id.recycler_category);
        TestSupport.waitUntil(() -> shows.getChildCount() > 0);

        // The setting picks the form of the timeshift URL: the query form, then the path form.
        MyApplication.getInstance().getSettings().setXstreamMode(true);
        String query = play(programmes, shows);
        // Both forms carry duration 60 and a start written as year-month-day:hour-minute; only the
        // layout of the URL differs.
        assertTrue(query, query.matches(account.server.baseUrl() + "/streaming/timeshift\\.php\\?username=demo&password=demo123&stream=101"
                + "&start=\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d&duration=60"));
        // HEAD fetches only the status line, so the stream body is not downloaded.
        assertEquals(200, status(query));
        MyApplication.getInstance().getSettings().setXstreamMode(false);
        String path = play(programmes, shows);
        assertTrue(path, path.matches(account.server.baseUrl() + "/timeshift/demo/demo123/60/\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d/101\\.ts"));
        assertEquals(200, status(path));
    }

    /** Clicks the day's first programme; returns the URL the player is given. */
    private static String play(CatchupActivity programmes, RecyclerView shows) {
        // The same first row is clicked for each form, and each started intent is popped here so
        // the next call sees only its own.
        shows.getChildAt(0).performClick();
        Intent player = shadowOf(programmes).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("catchup", player.getStringExtra("whatfrom"));
        return player.<PlayerModel>getParcelableExtra("player_model").getMedia_url();
    }

    private static int status(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("HEAD");
        return http.getResponseCode();
    }
}
