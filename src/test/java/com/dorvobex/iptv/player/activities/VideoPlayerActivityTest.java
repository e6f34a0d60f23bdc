/*
 * Robolectric tests of VideoPlayerActivity built from the exact intents the detail and episode
 * screens send. playIntent opens a movie's detail screen, clicks play and returns the captured
 * intent; the tests build the player from it themselves and drive it through keys, back-press
 * dialogs, lifecycle calls, touch events or the VLC end-of-media callback. Saved positions are
 * read back from AppRepository through resumePoints. This shows what the player stored and what a
 * second player built from the same intent does with it. Player choice comes from the app
 * settings, changed before the player is built.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.WatchedVodSeriesHistoryTimeModel;
import com.fof.android.vlcplayer.VLCPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.data.AppRepository;

/**
 * The player as the detail and episode screens start it: stopping keeps the position, the next
 * start resumes there, and at the end of an episode the next one of the season follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class VideoPlayerActivityTest {
    /**
     * Rebuilt in setUp for every test; it supplies the connection, the catalogue lookups by name
     * and the server's base url.
     */
    private StoredAccount account;

    @Before
    public void setUp() throws Exception {
        account = new StoredAccount().fetched();
    }

    /** The player intent that the detail screen's play button sends for a movie. */
    private Intent playIntent(String movie) {
        MovieSeriesDetailActivity detail = Robolectric.buildActivity(MovieSeriesDetailActivity.class, new Intent()
                .putExtra("connectionInfoModel", account.connection).putExtra("media_model", account.movie(movie))).setup().get();
        // The detail screen fills in asynchronously; the play button only works once it is shown.
        runUntil(() -> detail.findViewById(R.id.tv_btn_play).isShown());
        detail.findViewById(R.id.tv_btn_play).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    private List<WatchedVodSeriesHistoryTimeModel> resumePoints(String streamId) {
        // Saved play positions for the account's uid and one stream id, read from the same
        // repository the player writes to.
        return AppRepository.initialize(RuntimeEnvironment.getApplication()).getWatchedSeasonsByName(account.connection.getUid(), streamId);
    }

    @Test
    public void stoppedMovieResumesWhereItStopped() {
        Intent intent = playIntent("The Long Summer");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VLCPlayer vlc = player.findViewById(R.id.vlc_player);
        runUntil(() -> vlc.isPlaying());
        // Three right presses from near the start; the test expects them to land at about 30 s,
        // i.e. three 10 s steps.
        for (int i = 0; i < 3; i++) {
            player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        // Back does not close the player directly: it shows an exit dialog, and its positive
        // button stops playback and saves the position.
        player.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> !resumePoints("1003").isEmpty());
        // The saved length is a string in milliseconds; it must fall between 30000 and 30999,
        // which allows up to one second of playback after the seeks.
        long stoppedAt = Long.parseLong(resumePoints("1003").get(0).getCurrentlyplayedlength());
        assertTrue(String.valueOf(stoppedAt), stoppedAt >= 30000 && stoppedAt < 31000);

        VideoPlayerActivity again = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The new player asks whether to resume; the test waits for a dialog other than the
        // earlier exit dialog and accepts it.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VLCPlayer resumed = again.findViewById(R.id.vlc_player);
        // Resume lands up to 2 s before the saved point. For example, stopped at 30400 the
        // progress must reach at least 28400 and stay below 30400.
        runUntil(() -> resumed.getCurrentProgress() >= stoppedAt - 2000);
        assertTrue(resumed.getCurrentProgress() < stoppedAt);
    }

    @Test
    public void startOverSettingPlaysFromTheStartWithoutAsking() {
        Intent intent = playIntent("Ocean Deep");
        WatchedVodSeriesHistoryTimeModel stopped = new WatchedVodSeriesHistoryTimeModel();
        stopped.setConnection_id(account.connection.getUid());
        stopped.setStream_id("1005");
        // A saved position 600000 ms into Ocean Deep (stream 1005), which the player would
        // normally offer to resume.
        stopped.setCurrentlyplayedlength("600000");
        AppRepository.initialize(RuntimeEnvironment.getApplication()).saveWatchedSeason(stopped);
        MyApplication.getInstance().getSettings().saveResumeEnabled(true);
        // With resume enabled and the setting "startover", the player ignores the saved position
        // without a dialog.
        MyApplication.getInstance().getSettings().saveResumeSetting("startover");

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VLCPlayer vlc = player.findViewById(R.id.vlc_player);
        runUntil(() -> vlc.isPlaying());
        assertTrue(vlc.getCurrentProgress() < 1000);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exoPlayerPausedByLeavingTheScreenPlaysOnWhenItComesBack() {
        // This setting switches movies to ExoPlayer, so the player_view is used instead of the VLC
        // view.
        MyApplication.getInstance().getSettings().setMoviePlayer("Exo Player");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, playIntent("Night Runner")).setup();
        PlayerView view = controller.get().findViewById(R.id.player_view);
        runUntil(() -> view.getPlayer() != null);

        // Runs the activity through leaving the screen and coming back. The player must still be
        // attached and set to play when ready.
        controller.pause().stop().restart().resume();
        assertTrue(view.getPlayer() != null && view.getPlayer().getPlayWhenReady());
    }

    /**
     * Touches down at 90% of the view's height, moves up in eight steps of 10% each, 20 ms apart,
     * and lifts at 10% after 200 ms. On a 720 px view that is 648 down to 72. A view of height 0
     * gets no movement at all.
     */
    private static void swipeUp(View surface, float x) {
        long time = SystemClock.uptimeMillis();
        float bottom = surface.getHeight() * 0.9f;
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int step = 1; step <= 8; step++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, bottom - step * surface.getHeight() * 0.1f, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, bottom - surface.getHeight() * 0.8f, 0));
    }

    @Test
    public void swipeOnTheRightRaisesTheVolumeAndOnTheLeftTheBrightness() {
        MyApplication.getInstance().getSettings().setMoviePlayer("Exo Player");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, playIntent("Quiet Streets")).setup().get();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 1 and brightness at 0.1, so a rise is measurable for each.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        player.getWindow().getAttributes().screenBrightness = 0.1f;
        View surface = player.findViewById(R.id.rl_info_vlc_player_extra);

        // A swipe on the right quarter changes only the volume; brightness must stay at 0.1 within
        // 0.001.
        swipeUp(surface, surface.getWidth() * 0.75f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 1);
        assertEquals(0.1f, player.getWindow().getAttributes().screenBrightness, 0.001f);

        // A swipe on the left quarter raises the window brightness above 0.5.
        swipeUp(surface, surface.getWidth() * 0.25f);
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);
    }

    @Test
    public void atTheEndOfAnEpisodeTheNextOneFollows() {
        MovieSeriesDetailActivity detail = Robolectric.buildActivity(MovieSeriesDetailActivity.class, new Intent()
                .putExtra("connectionInfoModel", account.connection).putExtra("media_model", account.series("Office Hours"))).setup().get();
        runUntil(() -> detail.findViewById(R.id.tv_btn_episodes).isShown());
        detail.findViewById(R.id.tv_btn_episodes).performClick();
        MovieSeriesActivity episodes = Robolectric.buildActivity(MovieSeriesActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = episodes.findViewById(R.id.list_recycler);
        // The season has four episodes; the third (index 2) is played, so one episode follows it.
        runUntil(() -> grid.getChildCount() == 4);
        grid.getChildAt(2).performClick();

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(episodes).getNextStartedActivity()).setup().get();
        VLCPlayer vlc = player.findViewById(R.id.vlc_player);
        runUntil(() -> vlc.isPlaying());
        // The VLC player reports the end of the media.
        vlc.vlcEventchangerLisener.OnEndedReached();
        Intent next = shadowOf(player).getNextStartedActivity();
        PlayerModel model = next.getParcelableExtra("player_model");
        // The next intent carries the fourth episode's url and name, position 3, and the current
        // player finishes.
        assertEquals(account.server.baseUrl() + "/series/demo/demo123/200214.mp4", model.getMedia_url());
        assertEquals("Office Hours - S01E04 - Friday", model.getMedia_name());
        assertEquals(3, next.getIntExtra("position", -1));
        assertTrue(player.isFinishing());

        // The last episode of the season ends the playback.
        VideoPlayerActivity last = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        VLCPlayer lastVlc = last.findViewById(R.id.vlc_player);
        runUntil(() -> lastVlc.isPlaying());
        // At the season's last episode, the end starts no further player and the activity simply
        // finishes.
        lastVlc.vlcEventchangerLisener.OnEndedReached();
        assertEquals(null, shadowOf(last).getNextStartedActivity());
        assertTrue(last.isFinishing());
    }
}
