/*
 * Robolectric tests for LiveTVActivity on a wide landscape screen, each using a StoredAccount that
 * has already fetched its channels and guide. open builds the activity with the extras of a
 * category tile, and media_type chooses the mode: live, live_fullscreen, radio_streams or epg. The
 * built-in player keeps its source and headers in private fields, which vlcField reads by
 * reflection, so most tests wait on that source. Several tests change stored channels, guide rows,
 * player settings or config before opening the screen, and the @After method undoes the TV feature
 * that one test sets.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.elravik.epg.epg_mobile.EPG;
import com.fof.android.vlcplayer.VLCPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.Catalogue;

import app.common.AppConstants;
import app.dashboard.LiveClassicFragment2;
import app.dashboard.LiveClassicFragment;
import app.dashboard.LiveFullScreenFragment;
import app.data.AppRepository;

/**
 * The qualifiers give every test a 1280x720 dp landscape screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class LiveTVActivityTest {
    /**
     * Gives the tests the repository, the stub server and stream URLs for the fetched account.
     */
    private StoredAccount account;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        account = new StoredAccount().fetched();
        connection = account.connection;
        // The flag is static, so it is cleared before each test; otherwise the p2p test could pass
        // because of an earlier test.
        MyApplication.p2pInitialized = false;
    }

    /** A phone again for the tests that follow (the package manager's features outlive a test). */
    @After
    public void phone() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
    }

    /** The extras LiveCategoryFragment gives LiveTVActivity for a category tile. */
    private LiveTVActivity open(String mediaType, String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTVActivity.class);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("connectionInfoModel", connection);
        // A null category is passed for radio, which has no category tile.
        intent.putExtra("currentlySelectedGroupName", category);
        return Robolectric.buildActivity(LiveTVActivity.class, intent).setup().get();
    }

    /** What the VLC stand-in was given (it keeps it as the wrapper does, without a getter). */
    private static Object vlcField(VLCPlayer player, String name) {
        // A missing field or a refused access becomes an AssertionError, so the test fails and
        // shows the cause.
        try {
            Field field = VLCPlayer.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Uri vlcSource(VLCPlayer player) {
        // Null until the activity has given the player a stream, which is why the tests wait on
        // it.
        return (Uri) vlcField(player, "source");
    }

    @Test
    public void channelOfTheCategoryPlaysInVlcAndAnotherOneOnClick() {
        LiveTVActivity activity = open("live", "News");
        // The player and its source are set after setup returns, so the test waits for both.
        runUntil(() -> activity.vlcPlayer != null && vlcSource(activity.vlcPlayer) != null);
        assertTrue(activity.currentFragment instanceof LiveClassicFragment);
        assertEquals(account.streamUrl("101", "ts"), vlcSource(activity.vlcPlayer).toString());

        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        // News has two channels, and the rows are bound asynchronously.
        runUntil(() -> list.getChildCount() == 2);
        assertEquals("World News 24", ((TextView) list.getChildAt(1).findViewById(R.id.txt_channel_name)).getText().toString());
        list.getChildAt(1).performClick();
        // A tap switches the stream; the test waits for the suffix, then compares the full URL.
        runUntil(() -> vlcSource(activity.vlcPlayer).toString().endsWith("/102.ts"));
        assertEquals(account.streamUrl("102", "ts"), vlcSource(activity.vlcPlayer).toString());
    }

    @Test
    public void exoPlayerSettingHandsTheStreamToExoPlayer() {
        // With the ExoPlayer setting, the stream goes to ExoPlayer instead of VLC.
        MyApplication.getInstance().getSettings().setLiveTvPlayer(AppConstants.PLAYER_EXO);
        LiveTVActivity activity = open("live", "Sports");
        // Waits until the static accessor returns a player that has a media item loaded.
        runUntil(() -> LiveTVActivity.getExoPlayer(activity) != null && LiveTVActivity.getExoPlayer(activity).getCurrentMediaItem() != null);
        assertEquals(Uri.parse(account.streamUrl("201", "ts")), LiveTVActivity.getExoPlayer(activity).getCurrentMediaItem().playbackProperties.uri);
        assertEquals(View.VISIBLE, activity.exoPlayerView.getVisibility());
    }

    @Test
    public void playingChannelGoesFullScreenWhereDownAndUpZapAndBackReturns() {
        LiveTVActivity activity = open("live", "News");
        runUntil(() -> vlcSource(activity.vlcPlayer) != null);
        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        runUntil(() -> list.getChildCount() == 2);
        // Row 0 is the channel already playing, so tapping it opens full screen.
        list.getChildAt(0).performClick();
        // Waits until the fragment is resumed, so the key events below reach a live full-screen
        // view.
        runUntil(() -> activity.currentFragment instanceof LiveFullScreenFragment && activity.currentFragment.isResumed());

        // Full screen opens with the info bar up, so down moves to the next channel, which plays
        // two seconds after the last key.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        runUntil(() -> vlcSource(activity.vlcPlayer).toString().endsWith("/102.ts"));
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        runUntil(() -> vlcSource(activity.vlcPlayer).toString().endsWith("/101.ts"));

        // Back first closes the info bar, then leaves full screen for the list.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.currentFragment instanceof LiveClassicFragment);
        assertEquals(account.streamUrl("101", "ts"), vlcSource(activity.vlcPlayer).toString());
        // A third back, with no info bar and no full screen left, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenInfoBarLeavesNoNextProgrammeOfTheChannelBefore() {
        // The second News channel keeps only the programme on now.
        long now = System.currentTimeMillis();
        // Index 1 is the second News channel. Guide start times are in milliseconds, as the
        // comparison with currentTimeMillis shows.
        String guideId = account.repository.getLiveChannels(connection.getUid(), "News").get(1).getEpg_channel_id();
        for (EPGModel programme : account.repository.getEpgForChannel(guideId)) {
            if (programme.getStart_time() > now) {
                // Every programme that starts in the future is given an end time already past, so
                // it no longer counts as next.
                programme.setEnd_time(now - 1000);
                account.repository.updateEpg(programme);
            }
        }
        // live_fullscreen opens the first News channel straight in full screen.
        LiveTVActivity activity = open("live_fullscreen", "News");
        TextView current = activity.findViewById(R.id.live_classic_current_epg_name);
        TextView next = activity.findViewById(R.id.live_classic_next_epg_name);
        // The first channel has a next programme, so its text fills in; the test waits for it so
        // the change below can be seen.
        runUntil(() -> next.getText().length() > 0);
        String first = current.getText().toString();

        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // The current title changing shows that the second channel's info has been applied.
        runUntil(() -> !current.getText().toString().equals(first));
        // The next and second-next fields must be cleared, not left holding the previous channel's
        // titles.
        assertEquals("", next.getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.live_classic_sec_next_epg_name)).getText().toString());
    }

    @Test
    public void radioTileListsTheRadioChannelsAndPlaysTheFirst() {
        LiveTVActivity activity = open("radio_streams", null);
        runUntil(() -> vlcSource(activity.vlcPlayer) != null);
        // Radio uses the second classic fragment and starts its first channel, 401.
        assertTrue(activity.currentFragment instanceof LiveClassicFragment2);
        assertEquals(account.streamUrl("401", "ts"), vlcSource(activity.vlcPlayer).toString());
        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        runUntil(() -> list.getChildCount() == 2);
        assertEquals("Talk Radio", ((TextView) list.getChildAt(1).findViewById(R.id.txt_channel_name)).getText().toString());
    }

    /** The radio screen's category list is its channel rows, both in the category "Radio". */
    @Test
    public void nextCategoryInRadioFullScreenWithTheOtherChannelHiddenStaysOnRadio() {
        // Index 1 of the radio channels is Talk Radio. It is archived so that only one radio row
        // stays visible.
        LiveChannelModel talk = account.repository.getAllLiveChannels(connection.getUid(), false, "radio_streams").get(1);
        talk.setArchive(true);
        account.repository.updateLiveChannel(talk);
        // A tap on the playing channel opens full screen only with the built-in player.
        MyApplication.getInstance().getSettings().setLiveTvPlayer(AppConstants.DEFAULT_PLAYER);
        LiveTVActivity activity = open("radio_streams", null);
        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        runUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        runUntil(() -> activity.currentFragment instanceof LiveFullScreenFragment && activity.currentFragment.isResumed());
        // With a single visible row, moving to the next category must stay on "Radio".
        activity.findViewById(R.id.iv_right_category).performClick();
        assertEquals("Radio", activity.selectedCategory);
    }

    @Test
    public void guideShowsTheProgrammeOnNowAndItsMenuFavouritesTheChannel() {
        LiveTVActivity activity = open("epg", "News");
        EPG guide = activity.findViewById(R.id.epg_mobile);
        // selectedEvent is set once the guide has loaded and selected a programme.
        runUntil(() -> guide != null && guide.selectedEvent != null);
        long now = System.currentTimeMillis() / 1000;
        // A one-second window from now returns the programme airing now, which should be the one
        // selected.
        Catalogue.Programme onNow = account.server.catalogue().programmes(account.server.catalogue().channel(101), now, now + 1).get(0);
        assertEquals(onNow.title, guide.selectedEvent.getProgramme_title());
        // The catalogue's start time in seconds times 1000 must match the guide event's
        // milliseconds.
        assertEquals(onNow.start * 1000, guide.selectedEvent.getStart_time());
        assertEquals(onNow.title, ((TextView) activity.findViewById(R.id.epg_current_programme_name)).getText().toString());

        // A programme's menu ends with its channel's favourite toggle (its reminder and recording
        // entries: RemainderListActivityTest, GuideRecordingTest).
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // Picks the add-to-favourite entry from the menu that was opened.
        TestSupport.choose(R.string.str_add_to_favourite);
        // The favourite is saved asynchronously, so the test waits for exactly one stored item.
        runUntil(() -> account.repository.getFavouriteItems(connection.getUid()).size() == 1);
        assertEquals("Stub News HD", ((LiveChannelWithEpgModel) account.repository.getFavouriteItems(connection.getUid()).get(0)).getLiveTVModel().getName());
    }

    @Test
    public void p2pOnInConfigAndSettingsPlaysTheHlsStreamThroughTheEngine() {
        // P2P must be enabled both in the remote config and in the user settings.
        account.config(config -> config.setIsp2penabled("true"));
        MyApplication.getInstance().getSettings().setP2pEnabled(true);
        LiveTVActivity activity = open("live", "News");
        runUntil(() -> vlcSource(activity.vlcPlayer) != null);
        // Through the engine the stream is played as HLS (.m3u8) instead of .ts, and the engine's
        // initialized flag is set.
        assertEquals(account.streamUrl("101", "m3u8"), vlcSource(activity.vlcPlayer).toString());
        assertTrue(MyApplication.p2pInitialized);
    }

    @Test
    public void fullScreenShowsTheNetworkSpeed() {
        LiveTVActivity activity = open("live_fullscreen", "Kids");
        runUntil(() -> activity.currentFragment instanceof LiveFullScreenFragment && vlcSource(activity.vlcPlayer) != null);
        assertEquals(account.streamUrl("301", "ts"), vlcSource(activity.vlcPlayer).toString());
        TextView speed = activity.findViewById(R.id.text_downloadspeed);
        // The speed text is updated over time, so the test waits until it is filled.
        runUntil(() -> speed.getText().length() > 0);
        // The text is passed as the message, so a failure shows what was displayed.
        assertTrue(speed.getText().toString(), speed.getText().toString().contains("/s"));
    }

    @Test
    public void guideOnATvShowsEachChannelRowWithTheProgrammeOnNow() {
        // The leanback feature makes the device count as a TV, which gives the guide its row
        // layout; the @After method turns it off again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        LiveTVActivity activity = open("epg", "Sports");
        RecyclerView rows = activity.findViewById(R.id.live_vertical_grid);
        // Sports has two channels, so the grid must show two rows.
        runUntil(() -> rows != null && rows.getChildCount() == 2);
        View first = rows.getChildAt(0);
        assertEquals("Sports One", ((TextView) first.findViewById(R.id.epg_channel_name)).getText().toString());
        long now = System.currentTimeMillis() / 1000;
        String onNow = account.server.catalogue().programmes(account.server.catalogue().channel(201), now, now + 1).get(0).title;
        ViewGroup programmes = first.findViewById(R.id.epg_programs);
        List<String> titles = new ArrayList<>();
        // Each child of the programme strip is a TextView holding one title.
        for (int i = 0; i < programmes.getChildCount(); i++) titles.add(((TextView) programmes.getChildAt(i)).getText().toString());
        assertTrue(titles + " lacks " + onNow, titles.contains(onNow));
    }

    @Test
    public void playlistChannelPlaysItsOwnUrlWithItsUserAgent() {
        AppRepository repository = AppRepository.initialize(RuntimeEnvironment.getApplication());
        LiveChannelModel channel = repository.getLiveChannels(connection.getUid(), "News").get(0);
        // A playlist channel stores a full URL as its stream id, which is played as it is instead
        // of being built from the account.
        channel.setStream_id(account.server.baseUrl() + "/live/" + "demo" + "/" + "demo123" + "/101.m3u8");
        // The padding checks that the header sent to the player is trimmed.
        channel.setUser_agent(" StubAgent/1.0 ");
        repository.updateLiveChannel(channel);
        LiveTVActivity activity = open("live", "News");
        runUntil(() -> vlcSource(activity.vlcPlayer) != null);
        assertEquals(channel.getStream_id(), vlcSource(activity.vlcPlayer).toString());
        // The header map must contain only User-Agent, with the value trimmed.
        assertEquals(Collections.singletonMap("User-Agent", "StubAgent/1.0"), vlcField(activity.vlcPlayer, "headers"));
    }
}
