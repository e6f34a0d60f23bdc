package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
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
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = TestSupport.server();
        connection = LiveTestData.store(server);
        MyApplication.p2pInitialized = false;
    }

    /** The extras LiveCategoryFragment gives LiveTVActivity for a category tile. */
    private LiveTVActivity open(String mediaType, String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTVActivity.class);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("connectionInfoModel", connection);
        intent.putExtra("currentlySelectedGroupName", category);
        return Robolectric.buildActivity(LiveTVActivity.class, intent).setup().get();
    }

    private static Uri vlcSource(VLCPlayer player) {
        try {
            Field field = VLCPlayer.class.getDeclaredField("source");
            field.setAccessible(true);
            return (Uri) field.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void channelOfTheCategoryPlaysInVlcAndAnotherOneOnClick() {
        LiveTVActivity activity = open("live", "News");
        LiveTestData.waitFor(() -> activity.vlcPlayer != null && vlcSource(activity.vlcPlayer) != null, 5000);
        assertTrue(activity.currentFragment instanceof LiveClassicFragment);
        assertEquals(LiveTestData.streamUrl(server, "101", "ts"), vlcSource(activity.vlcPlayer).toString());

        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        LiveTestData.waitFor(() -> list.getChildCount() == 2, 3000);
        assertEquals("World News 24", ((TextView) list.getChildAt(1).findViewById(R.id.txt_channel_name)).getText().toString());
        list.getChildAt(1).performClick();
        LiveTestData.waitFor(() -> vlcSource(activity.vlcPlayer).toString().endsWith("/102.ts"), 3000);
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
        LiveTestData.waitFor(() -> list.getChildCount() == 2, 3000);
        list.getChildAt(0).performClick();
        LiveTestData.waitFor(() -> activity.currentFragment instanceof LiveFullScreenFragment && activity.currentFragment.isResumed(), 3000);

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
    }

    @Test
    public void radioTileListsTheRadioChannelsAndPlaysTheFirst() {
        LiveTVActivity activity = open("radio_streams", null);
        LiveTestData.waitFor(() -> vlcSource(activity.vlcPlayer) != null, 5000);
        assertTrue(activity.currentFragment instanceof LiveClassicFragment2);
        assertEquals(LiveTestData.streamUrl(server, "401", "ts"), vlcSource(activity.vlcPlayer).toString());
        RecyclerView list = activity.findViewById(R.id.recycler_channels);
        LiveTestData.waitFor(() -> list.getChildCount() == 2, 3000);
        assertEquals("Talk Radio", ((TextView) list.getChildAt(1).findViewById(R.id.txt_channel_name)).getText().toString());
    }

    /** The popup the guide shows for a programme, and a click on its entry. */
    private static void choose(String entry) {
        LiveTestData.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 3000);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = popup.getContentView().findViewById(R.id.recycler_popup);
        LiveTestData.waitFor(() -> items.getChildCount() > 0, 2000);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView row = items.getChildAt(i) instanceof TextView ? (TextView) items.getChildAt(i) : items.getChildAt(i).findViewById(R.id.txt_popup_item);
            if (row.getText().toString().equals(entry)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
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
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, center);
        choose(activity.getString(R.string.str_add_to_favourite));
        LiveTestData.waitFor(() -> repository.getFavouriteItems(connection.getUid()).size() == 1, 2000);
        assertEquals("Stub News HD", ((LiveChannelWithEpgModel) repository.getFavouriteItems(connection.getUid()).get(0)).getLiveTVModel().getName());

        // The next programme has not started: it can be reminded and scheduled for recording
        // (the recording plugin installed, storage allowed).
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        EPGModel next = guide.selectedEvent;
        assertEquals(onNow.stop * 1000, next.getStart_time());
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, center);
        choose(activity.getString(R.string.add_to_remainder));
        LiveTestData.waitFor(() -> repository.getScLiveChannels().size() == 1, 2000);
        assertEquals(next.getProgramme_title(), repository.getScLiveChannels().get(0).getProgramme_title());

        PackageInfo plugin = new PackageInfo();
        plugin.packageName = AppConstants2.RECORDING_PLUGIN_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(plugin);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, center);
        choose(activity.getString(R.string.recording_add_schedule_recording));
        LiveTestData.waitFor(() -> repository.getRecordingSchedules(connection.getUid()).size() == 1, 2000);
        RecordingScheduleModel recording = repository.getRecordingSchedules(connection.getUid()).get(0);
        assertEquals(next.getStart_time(), recording.getStartTime());
        assertEquals(LiveTestData.streamUrl(server, "101", "ts"), recording.getUrl());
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
        LiveTestData.waitFor(() -> speed.getText().length() > 0, 4000);
        assertTrue(speed.getText().toString(), speed.getText().toString().contains("/s"));
    }
}
