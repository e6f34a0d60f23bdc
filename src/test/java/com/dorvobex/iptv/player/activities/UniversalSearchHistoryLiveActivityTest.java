/*
 * Robolectric tests of UniversalSearchHistoryLiveActivity in the three modes chosen by its
 * media_type extra: universal search, favourites and recently watched. Each test seeds the
 * account's local repository (favourite flags, history rows) or the server's cloud store over
 * HTTP. It then opens the screen either through a dashboard button, whose captured intent it
 * builds itself, or directly through open. Because the screen loads its lists asynchronously,
 * every check first waits with runUntil for the expected tab count. The tests then read the
 * liveList, vodList and seriesList fields, the ViewPager pages and the intents the screen starts.
 * setUp enables the cloud recent/favourites path and empties the cloud store before each test.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.names;
import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.views.PageHeaderView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.AppConstants;

/**
 * Every test runs under a landscape 1280x720 dp configuration, so the layouts and grids are
 * inflated for that size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class UniversalSearchHistoryLiveActivityTest {
    /**
     * Rebuilt in setUp for every test; the tests reach the connection, the local repository and
     * the server through it.
     */
    private StoredAccount account;

    @Before
    public void setUp() throws Exception {
        account = new StoredAccount().fetched();
        // The clear and sync tests depend on the config having cloud recent/favourites turned on.
        account.config(config -> config.setCloud_recent_fav("true"));
        // Runs after the config change, and before any screen opens, so the screens never see
        // cloud entries left over from earlier tests.
        clearCloud();
    }

    /**
     * Skips the dashboard and builds the screen straight from the account's intent with the given
     * media_type; setup() takes it through create, start and resume.
     */
    private UniversalSearchHistoryLiveActivity open(String mediaType) {
        return Robolectric.buildActivity(UniversalSearchHistoryLiveActivity.class,
                account.intent(UniversalSearchHistoryLiveActivity.class, mediaType)).setup().get();
    }

    /**
     * Tab titles live in each tab's custom view under R.id.tab_text, so the text is read from
     * there. Every tab is expected to have a custom view, otherwise the lookup throws.
     */
    private static List<String> tabs(UniversalSearchHistoryLiveActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            titles.add(((TextView) activity.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        return titles;
    }

    @Test
    public void searchFindsChannelsMoviesAndSeriesByNameAndPlaysTheChannel() {
        DashBoardActivity dashboard = account.dashboard();
        // The dashboard's search button only starts the screen; Robolectric records the intent
        // instead of launching it, so the test builds the activity from that intent.
        dashboard.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("universal_search", search.getStringExtra("media_type"));
        UniversalSearchHistoryLiveActivity activity = Robolectric.buildActivity(UniversalSearchHistoryLiveActivity.class, search).setup().get();
        PageHeaderView header = activity.findViewById(R.id.header_view);
        // "ar" matches one item of each type (Cartoon Time, Harbour Heist, Harbour Detectives), so
        // all three type tabs appear.
        header.searchEditText.setText("ar");
        // Results arrive asynchronously; three tabs mean all three lists have been filled.
        runUntil(() -> activity.tabLayout.getTabCount() == 3);
        // Tabs appear in the fixed order live, movie, series, and the pager pages follow the same
        // order.
        assertEquals(List.of(activity.getString(R.string.str_dashboard_live_tv), activity.getString(R.string.str_dashboard_movie),
                activity.getString(R.string.str_dashboard_series)), tabs(activity));
        assertEquals(List.of("Cartoon Time"), names(activity.liveList));
        assertEquals(List.of("Harbour Heist"), names(activity.vodList));
        assertEquals(List.of("Harbour Detectives"), names(activity.seriesList));

        // The live tab shows the channel; a click plays it full screen in the app's player
        // chosen for live TV (ExoPlayer here), not in an outside one.
        MyApplication.getInstance().getSettings().setLiveTvPlayer(AppConstants.PLAYER_EXO);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 0 of the pager is the live tab, whose grid holds the matching channels.
        VerticalGridView grid = pager.getChildAt(0).findViewById(R.id.recycler_list);
        // The grid lays out its rows only after its adapter is filled, so the test waits for the
        // single row before clicking it.
        runUntil(() -> grid.getChildCount() == 1);
        assertEquals("Cartoon Time", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_channel_name)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTVActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("live_fullscreen", play.getStringExtra("media_type"));
        // The player is told the channel's group, so the full-screen player can open within that
        // group.
        assertEquals("Kids", play.getStringExtra("currentlySelectedGroupName"));

        // A movie opens its details.
        pager.setCurrentItem(1);
        // Page 1 is the movie tab; its grid is filled in the same way as the live one.
        VerticalGridView movies = pager.getChildAt(1).findViewById(R.id.recycler_list);
        runUntil(() -> movies.getChildCount() == 1);
        movies.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieSeriesDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Harbour Heist", ((VodModel) details.getParcelableExtra("media_model")).getName());
    }

    @Test
    public void aSearchWithoutMatchesSaysSoAndAnEmptyFieldShowsNothing() {
        UniversalSearchHistoryLiveActivity activity = open("universal_search");
        PageHeaderView header = activity.findViewById(R.id.header_view);
        View noData = activity.findViewById(R.id.text_no_data_found);
        // "zzz" matches nothing in any type, so the no-data text shows and all three lists stay
        // empty.
        header.searchEditText.setText("zzz");
        runUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertTrue(activity.liveList.isEmpty() && activity.vodList.isEmpty() && activity.seriesList.isEmpty());
        // Clearing the field hides the no-data message and removes every tab rather than listing
        // everything.
        header.searchEditText.setText("");
        runUntil(() -> noData.getVisibility() == View.GONE);
        assertEquals(0, activity.tabLayout.getTabCount());
    }

    /** Favourites and plays as the favourite toggles and the players store them. */
    private void markAndPlay() {
        // Marks channel 101 as a favourite under the account's uid, with the name the favourites
        // list is expected to show.
        account.repository.updateLiveChannelUrl(account.connection.getUid(), "101", true, "Stub News HD");
        // Flags VOD 1003 as a favourite; the favourites test expects it to show as The Long
        // Summer.
        account.repository.updateVodFlag(account.connection.getUid(), "1003", true);
        // Three history rows with rising times 1000, 2000 and 3000, one per type; the recents test
        // expects them as Sports One, Ocean Deep and Office Hours.
        played("201", "live", 1000);
        played("1005", "movie", 2000);
        played("2002", "series", 3000);
    }

    /**
     * Writes one history row for the account's uid. The time is stored as a string of
     * milliseconds, because HistoryModel takes it as text.
     */
    private void played(String id, String type, long time) {
        HistoryModel history = new HistoryModel();
        history.setStream_id(id);
        history.setStream_type(type);
        history.setTimedate(String.valueOf(time));
        account.repository.insertHistory(account.connection.getUid(), history);
    }

    @Test
    public void favouritesAndRecentlyWatchedListTheirEntriesPerTypeWithTheClearTab() {
        markAndPlay();
        DashBoardActivity dashboard = account.dashboard();
        dashboard.findViewById(R.id.ll_favourite).performClick();
        UniversalSearchHistoryLiveActivity favourites = Robolectric.buildActivity(UniversalSearchHistoryLiveActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Only a live channel and a movie are favourites, so favourites shows live, movie and the
        // clear-all tab, but no series tab.
        runUntil(() -> favourites.tabLayout.getTabCount() == 3);
        assertEquals(List.of(favourites.getString(R.string.str_dashboard_live_tv), favourites.getString(R.string.str_dashboard_movie),
                favourites.getString(R.string.clearall)), tabs(favourites));
        assertEquals(List.of("Stub News HD"), names(favourites.liveList));
        assertEquals(List.of("The Long Summer"), names(favourites.vodList));

        dashboard.findViewById(R.id.ll_recent).performClick();
        UniversalSearchHistoryLiveActivity recent = Robolectric.buildActivity(UniversalSearchHistoryLiveActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Recents has one entry of each type, so it shows three type tabs plus the clear tab, four
        // in all.
        runUntil(() -> recent.tabLayout.getTabCount() == 4);
        assertEquals(List.of("Sports One"), names(recent.liveList));
        assertEquals(List.of("Ocean Deep"), names(recent.vodList));
        assertEquals(List.of("Office Hours"), names(recent.seriesList));
        ViewPager pager = recent.findViewById(R.id.viewPager);
        // The fourth page is the clear tab; with live history present, the live clear button shows
        // and the 24/7 one stays hidden.
        View clearPage = pager.getChildAt(3);
        assertEquals(View.VISIBLE, clearPage.findViewById(R.id.text_clearlivefav).getVisibility());
        assertEquals(View.GONE, clearPage.findViewById(R.id.text_clearlive247fav).getVisibility());
    }

    /** Plays a movie from its detail screen, a series from its list of all episodes (the first one). */
    private void playFromDetails(Parcelable media) {
        // The same extras the search screen sends to the detail screen: the connection, the model
        // and adapter position 0.
        Intent intent = new Intent().putExtra("connectionInfoModel", account.connection).putExtra("media_model", media).putExtra("adapterpos", 0);
        MovieSeriesDetailActivity detail = Robolectric.buildActivity(MovieSeriesDetailActivity.class, intent).setup().get();
        // Detail content loads asynchronously; its buttons only act once the main layout is shown.
        runUntil(() -> detail.findViewById(R.id.ll_main).isShown());
        if (media instanceof VodModel) {
            detail.findViewById(R.id.tv_btn_play).performClick();
            return;
        }
        // A series plays from the episodes screen: the episodes button starts MovieSeriesActivity,
        // and the test builds it from the captured intent and clicks the first episode.
        detail.findViewById(R.id.tv_btn_episodes).performClick();
        MovieSeriesActivity episodes = Robolectric.buildActivity(MovieSeriesActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView grid = episodes.findViewById(R.id.list_recycler);
        runUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
    }

    /**
     * Sorts the given list in place and returns it, so the list passed in must be modifiable; it
     * is used where history order is not fixed.
     */
    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    @Test
    public void playedMoviesAndSeriesAreRecentlyWatchedAndTheirPopupRemovesOneEntry() {
        // One live row plus four played items gives the five history rows waited for below.
        played("201", "live", 1000);
        playFromDetails(account.movie("Harbour Heist"));
        playFromDetails(account.movie("Ocean Deep"));
        playFromDetails(account.series("Harbour Detectives"));
        playFromDetails(account.series("Office Hours"));
        long uid = account.connection.getUid();
        runUntil(() -> account.repository.getHistory(uid).size() == 5);

        DashBoardActivity dashboard = account.dashboard();
        dashboard.findViewById(R.id.ll_recent).performClick();
        UniversalSearchHistoryLiveActivity recent = Robolectric.buildActivity(UniversalSearchHistoryLiveActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        runUntil(() -> recent.tabLayout.getTabCount() == 4);
        // Playback records history asynchronously and in no fixed order, so the names are compared
        // sorted.
        assertEquals(List.of("Harbour Heist", "Ocean Deep"), sorted(names(recent.vodList)));
        assertEquals(List.of("Harbour Detectives", "Office Hours"), sorted(names(recent.seriesList)));

        ViewPager pager = recent.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        VerticalGridView movies = pager.getChildAt(1).findViewById(R.id.recycler_list);
        runUntil(() -> movies.getChildCount() == 2);
        // The name is read before removal, so the test can check afterwards that exactly that
        // movie is gone.
        String removed = ((TextView) movies.getChildAt(0).findViewById(R.id.txt_vod_name)).getText().toString();
        // A long press opens the item's options; choosing remove from history drops it from both
        // the screen's list and the repository.
        movies.getChildAt(0).performLongClick();
        TestSupport.choose(R.string.str_remove_from_history);
        runUntil(() -> movies.getChildCount() == 1);
        assertFalse(names(recent.vodList).contains(removed));
        assertFalse(names(account.repository.getHistory(uid)).contains(removed));

        // The last channel removed, the screen opens again without its tab.
        VerticalGridView channels = pager.getChildAt(0).findViewById(R.id.recycler_list);
        // The live tab holds only Sports One, the single channel in history.
        runUntil(() -> channels.getChildCount() == 1);
        channels.getChildAt(0).performLongClick();
        TestSupport.choose(R.string.str_remove_from_history);
        // Removing the last channel empties its type, so the screen finishes and is opened again
        // without a live tab. History falls from 5 to 3 rows, after one movie and the channel are
        // gone.
        runUntil(recent::isFinishing);
        assertFalse(names(account.repository.getHistory(uid)).contains("Sports One"));
        assertEquals(3, account.repository.getHistory(uid).size());
    }

    /** A request to the stand-in's cloud store for this account. */
    private void cloud(String fields) throws Exception {
        // Posts form-encoded fields to the server's /api/cloud. The fixed name, the encoded server
        // url and the demo credentials identify this account's entries. The extra fields are
        // appended as given, so callers must pass them already encoded.
        HttpURLConnection post = (HttpURLConnection) new URL(account.server.baseUrl() + "/api/cloud").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("fbname=Stub+IPTV&url=" + URLEncoder.encode(account.server.baseUrl(), "UTF-8")
                + "&user=demo&pass=demo123&" + fields).getBytes());
        // Any status other than 200 fails the test at once, so a broken setup step shows up here
        // and not in a later assertion.
        assertEquals(200, post.getResponseCode());
    }

    private void cloudFavourite(String streamId) throws Exception {
        // Cloud favourites carry the stream id behind a "favorite_" prefix, the same form inCloud
        // looks for.
        cloud("type=favorite&stream_type=live&reqtype=add&stream_id=favorite_" + streamId + "&connectionId=" + account.connection.getUid());
    }

    /** The cloud store is shared by the whole run: removes what other tests left of this account's entries. */
    private void clearCloud() throws Exception {
        // Clears both the favourites and the history entries for each of the three stream types.
        for (String type : new String[]{"live", "movie", "series"}) {
            cloud("type=favorite&reqtype=clear&stream_type=" + type);
            cloud("type=history&reqtype=clear&stream_type=" + type);
        }
    }

    private boolean inCloud(String streamId) {
        // Scans every item in the server's cloud store for a stream_id equal to the prefixed id.
        for (JsonObject item : account.server.cloudItems()) {
            if (item.get("stream_id").getAsString().equals("favorite_" + streamId)) return true;
        }
        return false;
    }

    @Test
    public void clearingLiveFavouritesClearsThemHereAndInTheCloudAndReopensTheList() throws Exception {
        markAndPlay();
        // The channel is a favourite both locally and in the cloud, so the clear must remove it in
        // both places.
        cloudFavourite("101");
        UniversalSearchHistoryLiveActivity favourites = open("universal_favourite");
        runUntil(() -> favourites.tabLayout.getTabCount() == 3);
        ViewPager pager = favourites.findViewById(R.id.viewPager);
        // Tabs here are live, movie and clear, so page 2 is the clear tab; clearing asks for
        // confirmation first.
        pager.getChildAt(2).findViewById(R.id.text_clearlivefav).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();

        // The clear finishes the screen and reaches the cloud asynchronously, so the test waits
        // for both.
        runUntil(() -> favourites.isFinishing() && !inCloud("101"));
        // The screen restarts itself with the same media_type to show the reduced list; the movie
        // favourite remains.
        Intent reopened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(UniversalSearchHistoryLiveActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("universal_favourite", reopened.getStringExtra("media_type"));
        assertEquals(List.of("The Long Summer"), names(account.repository.getFavouriteItems(account.connection.getUid())));
    }

    @Test
    public void syncPullsTheCloudFavouritesIntoTheList() throws Exception {
        // The favourite exists only in the cloud, so locally the screen starts with no entries.
        cloudFavourite("201");
        UniversalSearchHistoryLiveActivity favourites = open("universal_favourite");
        // With no local favourites, only one tab appears, and its page shows the no-data text and
        // the sync button.
        runUntil(() -> favourites.tabLayout.getTabCount() == 1);
        ViewPager pager = favourites.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getChildAt(0).findViewById(R.id.text_no_data).getVisibility());
        pager.getChildAt(0).findViewById(R.id.text_syncfav).performClick();

        // Sync writes the cloud favourite into the repository, where channel 201 is Sports One,
        // then restarts the screen as universal_favourite.
        runUntil(() -> favourites.isFinishing() && !account.repository.getFavouriteItems(account.connection.getUid()).isEmpty());
        assertEquals(List.of("Sports One"), names(account.repository.getFavouriteItems(account.connection.getUid())));
        assertEquals("universal_favourite", shadowOf(favourites).getNextStartedActivity().getStringExtra("media_type"));
    }

    @Test
    public void syncRestoresASeriesFavouriteByItsSeriesId() throws Exception {
        String seriesId = account.series("Office Hours").getSeries_id();
        // The entry's stream_id carries only the prefix, while its series_id carries the prefixed
        // series id. Restoring it therefore has to match by series id.
        cloud("type=favorite&stream_type=series&reqtype=add&stream_id=favorite_&series_id=favorite_" + seriesId
                + "&connectionId=" + account.connection.getUid());
        UniversalSearchHistoryLiveActivity favourites = open("universal_favourite");
        runUntil(() -> favourites.tabLayout.getTabCount() == 1);
        ViewPager pager = favourites.findViewById(R.id.viewPager);
        pager.getChildAt(0).findViewById(R.id.text_syncfav).performClick();

        // Passes only when sync marks the series itself as a favourite.
        runUntil(() -> account.series("Office Hours").isFavourite());
    }
}
