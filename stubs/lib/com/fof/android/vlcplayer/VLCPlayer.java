// Stand-in for the VLC wrapper view (com.fof.android.vlcplayer.VLCPlayer), which no registry
// serves. A plain FrameLayout that decodes nothing: it keeps the source, headers, volume, position
// and play state it is given, and reports to its listener as a player would (started and playing
// when playback begins, stopped when it stops), posted on the main thread like libVLC's events.
// Its info overlay (rl_info_vlc_player) stands for the wrapper's controls.
package com.fof.android.vlcplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fof.android.vlcplayer.utils.UtilMethods;

import java.util.HashMap;
import java.util.Map;

public class VLCPlayer extends FrameLayout {
    private static final String TAG = "VLCPlayer";
    private static final long SEEK_STEP_MS = 10000;
    private static final String[] ASPECT_RATIOS = {"Best fit", "Fit screen", "Fill", "16:9", "4:3"};

    public boolean isPrepared;
    public MediaPlayer mMediaPlayer;
    public RelativeLayout rl_info_vlc_player;
    public VlcEventchangerLisener vlcEventchangerLisener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView mediaNameTextView;
    private Uri source;
    private final Map<String, String> headers = new HashMap<>();
    private boolean liveContent;
    private boolean controlsHidden;
    private boolean playingOnCast;
    private int aspectRatioIndex;
    private int volumeBeforeMute = MediaPlayer.MAX_VOLUME;

    public interface VlcEventchangerLisener {
        void OnStarted();

        void Onplaying(Object... values);

        void OnStopped();

        void OnExit();

        void Onswitchplayer();

        void OnEndedReached();

        void TotalTime(String totalTime, long totalMillis);

        void RunningTime(String runningTime, long runningMillis);

        void OnVout();
    }

    /**
     * The player state libVLC would keep: volume (0-100), position and play state. Without
     * decoding, the position runs on the clock while playing and the length stays unknown (0).
     */
    public static class MediaPlayer {
        static final int MAX_VOLUME = 100;
        private int volume = MAX_VOLUME;
        private long position;
        private long playingSince = -1;

        public int getVolume() {
            return volume;
        }

        void setVolume(int volume) {
            this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
        }

        public void setTime(long time) {
            position = Math.max(0, time);
            if (playingSince >= 0)
                playingSince = SystemClock.elapsedRealtime();
        }

        long getTime() {
            return playingSince < 0 ? position : position + SystemClock.elapsedRealtime() - playingSince;
        }

        long getLength() {
            return 0;
        }

        boolean isPlaying() {
            return playingSince >= 0;
        }

        void play() {
            if (playingSince < 0)
                playingSince = SystemClock.elapsedRealtime();
        }

        void pause() {
            position = getTime();
            playingSince = -1;
        }

        void stop() {
            position = 0;
            playingSince = -1;
        }
    }

    public VLCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildOverlay(context);
    }

    private void buildOverlay(Context context) {
        rl_info_vlc_player = new RelativeLayout(context);
        rl_info_vlc_player.setVisibility(View.GONE);
        mediaNameTextView = new TextView(context);
        rl_info_vlc_player.addView(mediaNameTextView);
        addView(rl_info_vlc_player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * videoLayout is the view the picture would go to (this view); controller, when given, replaces
     * the built-in overlay; hideControls keeps the controls from ever showing.
     */
    public void initPlayer(VLCPlayer videoLayout, View controller, boolean hideControls) {
        if (mMediaPlayer == null)
            mMediaPlayer = new MediaPlayer();
        controlsHidden = hideControls;
        if (hideControls)
            hideControl();
    }

    /**
     * Live content has no length to seek in.
     */
    public void setLiveContent(boolean live) {
        liveContent = live;
    }

    public void setSource(Uri uri, Map<String, String> headers, VlcEventchangerLisener listener) {
        setSource(uri, headers, listener, false);
    }

    /**
     * Takes the new source and starts it, as the wrapper does; a listener given here replaces the
     * current one, and null keeps it (callers may set vlcEventchangerLisener right after).
     */
    public void setSource(Uri uri, Map<String, String> headers, VlcEventchangerLisener listener, boolean startMuted) {
        if (mMediaPlayer == null)
            mMediaPlayer = new MediaPlayer();
        if (isPlaying())
            stop();
        mMediaPlayer.stop();
        source = uri;
        this.headers.clear();
        if (headers != null)
            this.headers.putAll(headers);
        if (listener != null)
            vlcEventchangerLisener = listener;
        mediaNameTextView.setText(uri != null && uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "");
        isPrepared = uri != null;
        if (startMuted)
            disableVolume();
        UtilMethods.LogMethod(TAG, "setSource " + uri + " headers " + this.headers.keySet());
        if (isPrepared)
            play();
    }

    public void start() {
        if (isPrepared && !isPlaying())
            play();
    }

    public void startwithmute() {
        disableVolume();
        start();
    }

    private void play() {
        mMediaPlayer.play();
        dispatch(() -> {
            VlcEventchangerLisener listener = vlcEventchangerLisener;
            if (listener != null) {
                listener.OnStarted();
                listener.Onplaying(source);
            }
        });
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            reportRunningTime();
        }
    }

    public void stop() {
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.stop();
            dispatch(() -> {
                if (vlcEventchangerLisener != null)
                    vlcEventchangerLisener.OnStopped();
            });
        }
    }

    /**
     * Stops and forgets the source; a new setSource is needed to play again.
     */
    public void reset() {
        stop();
        source = null;
        isPrepared = false;
    }

    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
        mMediaPlayer = null;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public int getVolume() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getVolume();
    }

    public void disableVolume() {
        if (mMediaPlayer == null)
            return;
        if (mMediaPlayer.getVolume() > 0)
            volumeBeforeMute = mMediaPlayer.getVolume();
        mMediaPlayer.setVolume(0);
    }

    public void enableVolume() {
        if (mMediaPlayer != null)
            mMediaPlayer.setVolume(volumeBeforeMute);
    }

    public void moveForward() {
        seekBy(SEEK_STEP_MS);
    }

    public void moveBackward() {
        seekBy(-SEEK_STEP_MS);
    }

    private void seekBy(long delta) {
        if (liveContent || mMediaPlayer == null || !isPrepared)
            return;
        mMediaPlayer.setTime(mMediaPlayer.getTime() + delta);
        reportRunningTime();
    }

    private void reportRunningTime() {
        final long time = mMediaPlayer.getTime();
        dispatch(() -> {
            if (vlcEventchangerLisener != null)
                vlcEventchangerLisener.RunningTime(UtilMethods.convertMiliToTime(time), time);
        });
    }

    public long getCurrentProgress() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getTime();
    }

    /**
     * The media length in ms, 0 while it is unknown (always, as nothing is decoded).
     */
    public long getEndtime() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getLength();
    }

    public boolean isControllerShown() {
        return rl_info_vlc_player.getVisibility() == View.VISIBLE;
    }

    public void hideControl() {
        rl_info_vlc_player.setVisibility(View.GONE);
    }

    public void toggleControls() {
        if (isControllerShown())
            hideControl();
        else if (!controlsHidden)
            rl_info_vlc_player.setVisibility(View.VISIBLE);
    }

    public TextView getMediaNameTextView() {
        return mediaNameTextView;
    }

    /**
     * No track of any type exists, since nothing is decoded.
     */
    public void getTrackInfo(String type) {
        UtilMethods.LogMethod(TAG, "getTrackInfo " + type + ": no tracks in " + source);
    }

    /**
     * Casting pauses local playback; ending it resumes.
     */
    public void playingoncast(boolean casting) {
        playingOnCast = casting;
        if (casting)
            pause();
        else
            start();
    }

    public void playpauseonclick() {
        if (isPlaying())
            pause();
        else if (!playingOnCast)
            start();
    }

    public void autochnageaspectratio() {
        aspectRatioIndex = (aspectRatioIndex + 1) % ASPECT_RATIOS.length;
        UtilMethods.LogMethod(TAG, "aspect ratio " + ASPECT_RATIOS[aspectRatioIndex]);
    }

    private void dispatch(Runnable event) {
        handler.post(event);
    }
}
