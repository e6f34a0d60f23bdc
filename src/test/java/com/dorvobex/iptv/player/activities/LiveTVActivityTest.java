package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.elravik.epg.epg_mobile.EPG;
import com.fof.android.vlcplayer.VLCPlayer;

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
import app.common.AppConstants2;
import app.data.AppRepository;
import app.dashboard.LiveClassicFragment;
import app.dashboard.LiveClassicFragment2;
import app.dashboard.LiveFullScreenFragment;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class LiveTVActivityTest {
    private StubServer server;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        server = TestSupport.server();
        connection = LiveTestData.store(server);
        MyApplication.p2pInitialized = false;
        // A phone unless a test says otherwise (the package manager's features outlive a test).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
    }

    /** The extras LiveCategoryFragment gives LiveTVActivity for a category tile. */
    private LiveTVActivity open(String mediaType, String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTVActivity.class);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("connectionInfoModel", connection);
        intent.putExtra("currentlySelectedGroupName", category);
        return Robolectric.buildActivity(LiveTVActivity.class, intent).setup().get();
    }

    /** What the VLC stand-in was given (it keeps it as the wrapper does, without a getter). */
    private static Object vlcField(VLCPlayer player, String name) {
        try {
            Field field = VLCPlayer.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Uri vlcSource(VLCPlayer player) {
        return (Uri) vlcField(player, "source");
    }

    @Test
    public void channelOfTheCategoryPlaysInVlcAndAnotherOneOnClick() {
        LiveTVActivity activity = open("live", "News");
        LiveTestData.waitFor(() -> activity.vlcPlayer != null && vlcSource(activity.vlcPlayer) != null, 5000);
        assertTrue(activity.currentFragment instanceof LiveClassicFragment);
        assertEquals(LiveTestData.streamUrl(server, "101", "ts"), vlcSource(activity.vlcPlayer).toString());

        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        LiveTestData.waitFor(() -> list.getChildCount() == 2, 5000);
        assertEquals("World News 24", ((TextView) list.getChildAt(1).findViewById(R.id.txt_channel_name)).getText().toString());
        list.getChildAt(1).performClick();
        LiveTestData.waitFor(() -> vlcSource(activity.vlcPlayer).toString().endsWith("/102.ts"), 5000);
        assertEquals(LiveTestData.streamUrl(server, "102", "ts"), vlcSource(activity.vlcPlayer).toString());
    }

    @Test
    public void exoPlayerSettingHandsTheStreamToExoPlayer() {
        MyApplication.getInstance().getSettings().setLiveTvPlayer(AppConstants.PLAYER_EXO);
        LiveTVActivity activity = open("live", "Sports");
        LiveTestData.waitFor(() -> LiveTVActivity.getExoPlayer(activity) != null && LiveTVActivity.getExoPlayer(activity).getCurrentMediaItem() != null, 5000);
        assertEquals(Uri.parse(LiveTestData.streamUrl(server, "201", "ts")), LiveTVActivity.getExoPlayer(activity).getCurrentMediaItem().playbackProperties.uri);
        assertEquals(View.VISIBLE, activity.exoPlayerView.getVisibility());
    }

    @Test
    public void playingChannelGoesFullScreenWhereDownAndUpZapAndBackReturns() {
        LiveTVActivity activity = open("live", "News");
        LiveTestData.waitFor(() -> vlcSource(activity.vlcPlayer) != null, 5000);
        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        LiveTestData.waitFor(() -> list.getChildCount() == 2, 5000);
        list.getChildAt(0).performClick();
        LiveTestData.waitFor(() -> activity.currentFragment instanceof LiveFullScreenFragment && activity.currentFragment.isResumed(), 5000);

        // Full screen opens with the info bar up, so down moves to the next channel, which plays
        // two seconds after the last key.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        LiveTestData.waitFor(() -> vlcSource(activity.vlcPlayer).toString().endsWith("/102.ts"), 5000);
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        LiveTestData.waitFor(() -> vlcSource(activity.vlcPlayer).toString().endsWith("/101.ts"), 5000);

        // Back first closes the info bar, then leaves full screen for the list.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.currentFragment instanceof LiveClassicFragment);
        assertEquals(LiveTestData.streamUrl(server, "101", "ts"), vlcSource(activity.vlcPlayer).toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void radioTileListsTheRadioChannelsAndPlaysTheFirst() {
        LiveTVActivity activity = open("radio_streams", null);
        LiveTestData.waitFor(() -> vlcSource(activity.vlcPlayer) != null, 5000);
        assertTrue(activity.currentFragment instanceof LiveClassicFragment2);
        assertEquals(LiveTestData.streamUrl(server, "401", "ts"), vlcSource(activity.vlcPlayer).toString());
        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        LiveTestData.waitFor(() -> list.getChildCount() == 2, 5000);
        assertEquals("Talk Radio", ((TextView) list.getChildAt(1).findViewById(R.id.txt_channel_name)).getText().toString());
    }

    @Test
    public void guideShowsTheProgrammeOnNowAndAProgrammeIsFavouritedRemindedAndRecorded() {
        LiveTestData.setConfig("recording", "true");
        LiveTVActivity activity = open("epg", "News");
        EPG guide = activity.findViewById(R.id.epg_mobile);
        LiveTestData.waitFor(() -> guide != null && guide.selectedEvent != null, 5000);
        long now = System.currentTimeMillis() / 1000;
        Catalogue.Programme onNow = server.catalogue().programmes(server.catalogue().channel(101), now, now + 1).get(0);
        assertEquals(onNow.title, guide.selectedEvent.getProgramme_title());
        assertEquals(onNow.start * 1000, guide.selectedEvent.getStart_time());
        assertEquals(onNow.title, ((TextView) activity.findViewById(R.id.epg_current_programme_name)).getText().toString());

        AppRepository repository = AppRepository.initialize(activity);
        KeyEvent center = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // The next programme has not started: it can be reminded and scheduled for recording
        // (the recording plugin installed, storage allowed).
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        EPGModel next = guide.selectedEvent;
        assertEquals(onNow.stop * 1000, next.getStart_time());
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, center);
        LiveTestData.choose(activity.getString(R.string.add_to_remainder));
        LiveTestData.waitFor(() -> repository.getScLiveChannels().size() == 1, 5000);
        assertEquals(next.getProgramme_title(), repository.getScLiveChannels().get(0).getProgramme_title());

        PackageInfo plugin = new PackageInfo();
        plugin.packageName = AppConstants2.RECORDING_PLUGIN_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(plugin);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, center);
        LiveTestData.choose(activity.getString(R.string.recording_add_schedule_recording));
        LiveTestData.waitFor(() -> repository.getRecordingSchedules(connection.getUid()).size() == 1, 5000);
        RecordingScheduleModel recording = repository.getRecordingSchedules(connection.getUid()).get(0);
        assertEquals(next.getStart_time(), recording.getStartTime());
        assertEquals(LiveTestData.streamUrl(server, "101", "ts"), recording.getUrl());

        // Any programme's menu ends with the channel's favourite toggle.
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, center);
        LiveTestData.choose(activity.getString(R.string.str_add_to_favourite));
        LiveTestData.waitFor(() -> repository.getFavouriteItems(connection.getUid()).size() == 1, 5000);
        assertEquals("Stub News HD", ((LiveChannelWithEpgModel) repository.getFavouriteItems(connection.getUid()).get(0)).getLiveTVModel().getName());
    }

    @Test
    public void p2pOnInConfigAndSettingsPlaysTheHlsStreamThroughTheEngine() {
        LiveTestData.setConfig("isp2penabled", "true");
        MyApplication.getInstance().getSettings().setP2pEnabled(true);
        LiveTVActivity activity = open("live", "News");
        LiveTestData.waitFor(() -> vlcSource(activity.vlcPlayer) != null, 5000);
        assertEquals(LiveTestData.streamUrl(server, "101", "m3u8"), vlcSource(activity.vlcPlayer).toString());
        assertTrue(MyApplication.p2pInitialized);
    }

    @Test
    public void fullScreenShowsTheNetworkSpeed() {
        LiveTVActivity activity = open("live_fullscreen", "Kids");
        LiveTestData.waitFor(() -> activity.currentFragment instanceof LiveFullScreenFragment && vlcSource(activity.vlcPlayer) != null, 5000);
        assertEquals(LiveTestData.streamUrl(server, "301", "ts"), vlcSource(activity.vlcPlayer).toString());
        TextView speed = activity.findViewById(R.id.text_downloadspeed);
        LiveTestData.waitFor(() -> speed.getText().length() > 0, 5000);
        assertTrue(speed.getText().toString(), speed.getText().toString().contains("/s"));
    }

    @Test
    public void guideOnATvShowsEachChannelRowWithTheProgrammeOnNow() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        LiveTVActivity activity = open("epg", "Sports");
        RecyclerView rows = activity.findViewById(R.id.live_vertical_grid);
        LiveTestData.waitFor(() -> rows != null && rows.getChildCount() == 2, 5000);
        View first = rows.getChildAt(0);
        assertEquals("Sports One", ((TextView) first.findViewById(R.id.epg_channel_name)).getText().toString());
        long now = System.currentTimeMillis() / 1000;
        String onNow = server.catalogue().programmes(server.catalogue().channel(201), now, now + 1).get(0).title;
        ViewGroup programmes = first.findViewById(R.id.epg_programs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < programmes.getChildCount(); i++) titles.add(((TextView) programmes.getChildAt(i)).getText().toString());
        assertTrue(titles + " lacks " + onNow, titles.contains(onNow));
    }

    @Test
    public void playlistChannelPlaysItsOwnUrlWithItsUserAgent() {
        AppRepository repository = AppRepository.initialize(RuntimeEnvironment.getApplication());
        LiveChannelModel channel = repository.getLiveChannels(connection.getUid(), "News").get(0);
        channel.setStream_id(server.baseUrl() + "/live/" + LiveTestData.USER + "/" + LiveTestData.PASS + "/101.m3u8");
        channel.setUser_agent(" StubAgent/1.0 ");
        repository.updateLiveChannel(channel);
        LiveTVActivity activity = open("live", "News");
        LiveTestData.waitFor(() -> vlcSource(activity.vlcPlayer) != null, 5000);
        assertEquals(channel.getStream_id(), vlcSource(activity.vlcPlayer).toString());
        assertEquals(Collections.singletonMap("User-Agent", "StubAgent/1.0"), vlcField(activity.vlcPlayer, "headers"));
    }
}
