/*
 * Plays a non-live stream full screen in either an embedded VLC view or ExoPlayer, chosen from the
 * intent's PlayerModel or from a player-switch flag. onCreate reads the intent, binds the views,
 * builds the chosen player and then loads saved watch history in the background; playVideo starts
 * playback and, when history exists, seeks to two seconds before the saved position. Position and
 * length flow into static fields, which saveWatchHistory writes to the repository on exit or on a
 * player switch. Finishing a series episode, or switching engine, relaunches this same activity
 * with a fresh intent and finishes the current one, passing the episode list through the
 * application object.
 */
package com.dorvobex.iptv.player.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.apps.scripts.v9.R;
import com.fof.android.vlcplayer.VLCPlayer;
import com.fof.android.vlcplayer.utils.UtilMethods;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.WatchedVodSeriesHistoryTimeModel;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.ui.TrackSelectionDialog;
import app.data.AppRepository;
import app.dashboard.MovieSeriesListFragment;
import app.common.AppConstants;
import app.common.AppUtils;
import app.common.LocaleHelper;
import app.gesture.BrightnessHelper;
import app.gesture.GestureHandler;
import app.gesture.GestureListener;
import app.gesture.LevelRange;
import app.gesture.VolumeController;
import app.task.BackgroundTask;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * One activity hosts both engines: useVlcPlayer picks which one gets a source, and the click, key
 * and lifecycle handlers branch on it. ExoPlayer control events come in through the
 * VisibilityListener and PlaybackPreparer callbacks, and button clicks come in through onClick.
 */
public class VideoPlayerActivity extends AppCompatActivity implements PlayerControlView.VisibilityListener, PlaybackPreparer,
        View.OnClickListener {
    /**
     * Assigned in onCreate and read by the static volumeController, the dialogs and the relaunch
     * intents, so those calls need onCreate to have run first.
     */
    private static VideoPlayerActivity instance;
    /**
     * Step size in milliseconds for the on-screen rewind button (10 s).
     */
    public static final int REWIND_SEEK_MS = 10000;
    /**
     * Step size in milliseconds for the fast-forward button and for both media seek keys in
     * ExoPlayer mode (30 s).
     */
    public static final int FORWARD_SEEK_MS = 30000;
    private final String logTag = "VideoPlayerActivity123_";
    /**
     * Request code passed to startActivityForResult when asking for the write-settings grant; no
     * result handler checks it here.
     */
    private final int writeSettingsRequestCode = 11;
    /**
     * These fields are static, so they outlive a single instance and feed saveWatchHistory.
     * initViews resets mediaName, firstWatchedDateTime, totalLength and currentlyPlayedLength
     * each time; the rest keep their last value until overwritten.
     */
    public static String mediaName = "";
    /**
     * Set from the "Stream_ids" extra and used both as the history lookup key and as the stream id
     * of a saved record.
     */
    public static String streamIds = "";
    public static String streamType = "";
    public static String totalLength = "";
    public static String currentlyPlayedLength = "";
    public static String isVod = "";
    public static String isSeriesEpisode = "";
    public static String playingUrl = "";
    public static String isVlc = "";
    /**
     * Epoch milliseconds as a string; initViews refreshes it, so each launch records its own start
     * time.
     */
    public static String firstWatchedDateTime = String.valueOf(System.currentTimeMillis());
    /**
     * Stays -1 until playVideo copies the connection's uid, and is written into new history
     * records.
     */
    public static long connectionId = -1;
    public View viewSpace;
    public View bottomNavigation;
    public LinearLayout adjustIndicatorWrapper;
    public ProgressBar adjustProgressBar;
    public ImageView adjustIcon;
    public TextView aspectRatioText;
    public ImageView backButton;
    public ImageView switchToExoButton;
    public ImageView subtitleButton;
    public ImageView audioTrackButton;
    public ImageView aspectButton;
    public TextView mediaNameText;
    public TextView seekPositionText;
    public ImageView rewindButton;
    public ImageView playPauseButton;
    public ImageView fastForwardButton;
    public TextView seekDurationText;
    public SeekBar seekBar;
    public View controlsLayout;
    /**
     * Filled on a background thread by loadHistoryAndPlay and read on the main thread in
     * onPostExecute; the first element is treated as the record to resume.
     */
    public List<WatchedVodSeriesHistoryTimeModel> watchedHistory;
    public View placeholderView;
    private VLCPlayer vlcPlayer;
    private PlayerView playerView;
    private View infoView;
    private PowerManager.WakeLock wakeLock;
    /**
     * Starts true but readIntentExtras overwrites it before initViews, where it decides whether
     * ExoPlayer is built at all.
     */
    private boolean useVlcPlayer = true;
    // aspect cycle step: 1 switches to Fill, 2 to Fit, 3 to Zoom
    private int resizeMode = 1;
    /**
     * Source screen tag from the "whatfrom" extra; the value "seriesseasons" is what enables
     * auto-advance through episodes.
     */
    private String whatFrom;
    /**
     * Index of the playing episode within episodes; -1 when the extra is absent. The
     * end-of-episode handlers increment it before looking up the next one.
     */
    private int position;
    /**
     * Stays empty unless the stream type is "seriesseasons" and the application holds a serialized
     * list, so the "next episode" check then fails and the player just finishes.
     */
    private List<SeriesInfoModel.Episodes> episodes = new ArrayList<>();
    /**
     * True when a stored history record was found, which makes saveWatchHistory update that
     * record's position instead of inserting a new one.
     */
    private boolean resumeInProgress = false;
    /**
     * One-shot guard so the resume seek happens only on the first playing event or first prepare,
     * not on every later one.
     */
    private boolean seekedToResume = false;
    /**
     * Set while the track selection dialog is open, so a second tap does not stack another dialog;
     * the dismiss callback clears it.
     */
    private boolean ratingPromptShown;
    /**
     * Uid of the history record found at load time; -1 means no record, and saveWatchHistory then
     * skips the update path.
     */
    private long watchedUid = -1;

    private PlayerModel playerModel;
    private SimpleExoPlayer exoPlayer;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DataSource.Factory httpDataSourceFactory;
    /**
     * Cleared together with the player in releasePlayer.
     */
    private MediaSource mediaSource;


    /**
     * Created only in initExoPlayer, so it is null in VLC mode; playVideo posts progressRunnable
     * on it only in the ExoPlayer branch.
     */
    private Handler progressHandler;
    /**
     * Subscription of the 500 ms progress ticker; disposed on pause, on a player switch, at
     * episode end and in onDestroy.
     */
    private Disposable progressDisposable;

    /**
     * Main-looper handler that only schedules hideTextRunnable, which clears the aspect label
     * three seconds after each aspect tap.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public Runnable hideTextRunnable = new Runnable() {
        @Override
        public void run() {
            aspectRatioText.setText("");
            aspectRatioText.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Replaced in initViews by a handler bound to the VLC overlay or to infoView, depending on the
     * active engine.
     */
    public GestureHandler gestureDetector = null;
    /**
     * Read from the "isswitchplayer" extra; when true, the engine comes from "isswitchtovlc" and
     * saved history resumes without asking.
     */
    public boolean isSwitchPlayer = false;
    /**
     * One-shot refresh posted 200 ms after a seek, so the position label and stored position catch
     * up with the new player position without waiting for the next timer tick.
     */
    private Runnable progressRunnable;
    private ConnectionInfoModel connectionInfo;

    public VideoPlayerActivity() {
        // Built in the constructor rather than inline; it reads exoPlayer at run time, so after
        // releasePlayer it does nothing.
        this.progressRunnable = new Runnable() {
            public void run() {

                if (exoPlayer != null) {
                    Log.e(logTag, "run: getCurrentPosition:" + formatTime(exoPlayer.getCurrentPosition()));
                    Log.e(logTag, "run: getDuration:" + formatTime(exoPlayer.getDuration()));
                    seekPositionText.setText(formatTime(exoPlayer.getCurrentPosition()));

                    // Stores the raw millisecond position as well, so exiting right after a seek
                    // saves the new spot.
                    setCurrentlyPlayedLength(formatTime(exoPlayer.getCurrentPosition()), exoPlayer.getCurrentPosition(), false);
                    scheduleHideControls();
                }
            }
        };
    }

    /**
     * Static so GestureHandler callbacks can reach audio and brightness without holding the
     * activity; every method reads the static instance, which onCreate must have set.
     */
    public static VolumeController volumeController = new VolumeController() {

        @org.jetbrains.annotations.NotNull
        @Override
        public LevelRange getVolumeRange() {
            // Volume is measured on the music stream, in the stream's own integer steps.
            AudioManager manager = (AudioManager) instance.getSystemService(Context.AUDIO_SERVICE);
            float minVolume = 0;
            float maxVolume = 0;
            float currentVolume = 0;
            // getStreamMinVolume exists only from API 28, so on older devices the minimum stays 0.
            if (Build.VERSION.SDK_INT >= 28) {
                if (Build.VERSION.SDK_INT >= 28) {
                    minVolume = manager != null ? manager.getStreamMinVolume(AudioManager.STREAM_MUSIC) : 0;
                }
            }
            // A missing AudioManager yields a 0..0 range with level 0.
            maxVolume = manager != null ? manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
            currentVolume = manager != null ? manager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
            return new LevelRange(minVolume, maxVolume, currentVolume);

        }

        @org.jetbrains.annotations.NotNull
        @Override
        public LevelRange getBrightnessRange() {
            // Brightness is reported on a 0 to 1 scale, with the current level read through
            // BrightnessHelper.
            return new LevelRange(0, 1, BrightnessHelper.getBrightness(instance));
        }

        @Override
        public void setBrightness(float v) {
            BrightnessHelper.setBrightness(v, instance);
        }

        @Override
        public void setVolume(float v) {
            // The gesture's float level is truncated to an int volume step, for example 7.9 sets
            // step 7.
            AudioManager manager = (AudioManager) instance.getSystemService(Context.AUDIO_SERVICE);
            if (manager != null) {
                // FLAG_VIBRATE is the only flag passed, so no system volume panel is requested.
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) v, AudioManager.FLAG_VIBRATE);
            }
        }
    };

    /**
     * Forwards volume and brightness gestures to volumeController; only single tap has its own
     * behaviour, and scroll, seek and double tap are ignored.
     */
    public GestureListener gestureListener = new GestureListener() {
        @Override
        public void setVolume(float v) {
            volumeController.setVolume(v);
        }

        @Override
        public void setBrightness(float v) {
            volumeController.setBrightness(v);
        }

        @Override
        public void onScrollStart() {

        }

        @Override
        public void onScrollEnd() {

        }

        @Override
        public void onSeek(long l) {

        }

        // Single taps toggle controls only in VLC mode; in ExoPlayer mode the infoView and
        // playerView click listeners do that through onClick.
        @Override
        public void onSingleTap() {
            if (useVlcPlayer) {
                // The adjust indicator is looked up inside the VLC overlay, not the activity's own
                // adjustIndicatorWrapper.
                View adjustIndicatorLayout = vlcPlayer.rl_info_vlc_player.findViewById(R.id.llAdjustIndicatorWrapper);

                // While a volume or brightness indicator is showing, the tap is swallowed so it
                // does not also toggle the controls.
                if (adjustIndicatorLayout != null) {
                    if (adjustIndicatorLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                }
                toggleControls();
            }
            Log.e(logTag, "onSingleTap: called");
        }

        @Override
        public void onDoubleTap() {
            Log.e(logTag, "onDoubleTap: called");
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public LevelRange getVolumeRange() {

            return volumeController.getVolumeRange();
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public LevelRange getBrightnessRange() {
            return volumeController.getBrightnessRange();
        }
    };

    /**
     * Besides releasing the player, it clears exoPlayer, so later null checks in the timer, the
     * runnable and the key handlers stop acting on it.
     */
    private void releasePlayer() {
        // The null check makes a second call do nothing.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
            mediaSource = null;
        }
    }


    /**
     * Moves the ExoPlayer position back by REWIND_SEEK_MS and keeps focus on the rewind button for
     * repeated D-pad presses; for example 25000 ms goes to 15000 ms.
     */
    private void seekBackward() {
        SimpleExoPlayer player = this.exoPlayer;
        if (player != null) {
            // A zero duration skips the seek entirely.
            if (player.getDuration() != 0L) {
                // The position is narrowed to int before subtracting, which limits it to about 24
                // days of milliseconds.
                int newPos = (int) player.getCurrentPosition() - REWIND_SEEK_MS;
                player.seekTo(newPos);
                rewindButton.requestFocus();

            }
        }
    }

    /**
     * Applies the saved locale to the activity and turns on vector drawable support from resources
     * on KitKat and older.
     */
    private void configureDisplay() {
        LocaleHelper.applyLocale(instance);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

    }

    /**
     * Every button except aspect routes to onClick, which branches on view id; aspect goes
     * straight to cycleAspectRatio.
     */
    private void bindClickListeners() {
        playerView.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        audioTrackButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        switchToExoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // A method reference keeps the aspect cycle out of the shared onClick switch.
        aspectButton.setOnClickListener(this::cycleAspectRatio);
    }

    /**
     * Each focus listener restarts the five-second hide timer, so the controls stay up while the
     * user moves across them with a D-pad.
     */
    private void bindFocusListeners() {
        playPauseButton.setOnFocusChangeListener(this::onPlayPauseFocus);
        backButton.setOnFocusChangeListener(this::onBackFocus);
        subtitleButton.setOnFocusChangeListener(this::onSubtitleFocus);
        switchToExoButton.setOnFocusChangeListener(this::onSwitchFocus);
        aspectButton.setOnFocusChangeListener(this::onAspectFocus);
        audioTrackButton.setOnFocusChangeListener(this::onAudioFocus);
        fastForwardButton.setOnFocusChangeListener(this::onForwardFocus);
        rewindButton.setOnFocusChangeListener(this::onRewindFocus);
    }

    /**
     * Keeps the window awake for the whole session and adds a partial CPU wake lock; failures are
     * only logged, so playback starts even without the lock.
     */
    private void acquireWakeLock() {
        keepScreenOn();
        try {
            PowerManager pManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
            if (pManager != null) {
                // A partial wake lock keeps the CPU running but not the screen; keepScreenOn's
                // window flag covers the display.
                wakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My :Tag");
                // Not reference counted, so the single release in onDestroy frees it however often
                // it was acquired.
                wakeLock.setReferenceCounted(false);
                // Acquired with a 60-second timeout, after which the system drops it by itself.
                wakeLock.acquire(60 * 1000L);
            }
        } catch (Exception e) {
            Log.e(logTag, "setwakeLock: catch:" + e.getMessage());
        }

    }

    /**
     * In VLC mode the library's own overlay toggles; otherwise the ExoPlayer control bar fades out
     * over 400 ms, or fades in and then gets focus.
     */
    private void toggleControls() {
        Log.e(logTag, "togglecontrol: called");
        // The VLC branch returns without touching the five-second auto-hide, which applies to the
        // ExoPlayer control bar.
        if (useVlcPlayer) {
            vlcPlayer.toggleControls();
        } else {
            // A visible bar fades to alpha 0 and is set GONE only when the animation ends, so it
            // stays clickable during the fade.
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                Log.e(logTag, "run: called view visible " );
                ViewPropertyAnimator animator = controlsLayout.animate();
                if (animator != null) {
                    ViewPropertyAnimator fadeOut = animator.alpha(0f);
                    if (fadeOut != null) {
                        ViewPropertyAnimator fadeDuration = fadeOut.setDuration(400);
                        if (fadeDuration != null) {
                            fadeDuration.withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    controlsLayout.setVisibility(View.GONE);
                                    // Focus moves back to infoView, which holds the click listener
                                    // that can bring the bar back.
                                    infoView.requestFocus();
                                }
                            });
                        }
                    }
                }
            } else {
                // On a hidden bar the 10 ms alpha animation works as a short delay; its end action
                // makes the bar visible and focuses play/pause.
                ViewPropertyAnimator animator = controlsLayout.animate();
                if (animator != null) {
                    ViewPropertyAnimator fadeIn = animator.alpha(1f);
                    if (fadeIn != null) {
                        ViewPropertyAnimator duration = fadeIn.setDuration(10);
                        if (duration != null) {
                            duration.withEndAction(() -> showControlsPanel());
                        }
                    }
                }
                // The auto-hide timer starts as soon as the bar is asked to appear.
                scheduleHideControls();
            }

        }
    }

    /**
     * Called on every ExoPlayer state change, so the duration label and stored total length follow
     * the current item; C.TIME_UNSET is shown as "00:00" and not stored.
     */
    private void refreshDuration() {
        seekDurationText.setText(formatTime(exoPlayer.getDuration()));
        setTotalLength(formatTime(exoPlayer.getDuration()), exoPlayer.getDuration(), false);
    }


    /**
     * With no connection info nothing is loaded, and since playVideo is reached only through
     * loadHistoryAndPlay, playback does not start.
     */
    private void loadResumeHistory() {
        if (connectionInfo != null)
            loadHistoryAndPlay(streamIds, playerModel.getMedia_url(), connectionInfo.getUid());
    }

    /**
     * Binds all controls and then sets up the engine chosen by useVlcPlayer, so readIntentExtras
     * must already have run.
     */
    private void initViews() {
        // Clearing the static lengths keeps stale values from an earlier session out of this
        // session's history record.
        mediaName = "";
        totalLength = "";
        currentlyPlayedLength = "";
        vlcPlayer = findViewById(R.id.vlc_player);
        playerView = findViewById(R.id.player_view);
        backButton = findViewById(R.id.btn_back_vlc_player_extra);
        viewSpace = findViewById(R.id.viewspace);
        bottomNavigation = findViewById(R.id.cl_bottom_navigation_ic_player_extra);
        viewSpace.setVisibility(View.GONE);
        aspectRatioText = findViewById(R.id.txt_aspect_ratio_vlc_player_extra);
        mediaNameText = findViewById(R.id.text_media_name_vlc_player_extra);
        seekPositionText = findViewById(R.id.seek_position_player_extra);
        seekBar = findViewById(R.id.seeker_player_extra);
        seekDurationText = findViewById(R.id.seek_duration_player_extra);
        rewindButton = findViewById(R.id.btn_rewind_player_extra);
        playPauseButton = findViewById(R.id.btn_playPause_player_extra);
        fastForwardButton = findViewById(R.id.btn_fastForward_player_extra);
        audioTrackButton = findViewById(R.id.btn_audio_track_player_extra);
        aspectButton = findViewById(R.id.btn_aspect_player_extra);
        subtitleButton = findViewById(R.id.btn_subtitle_track_player_extra);
        switchToExoButton = findViewById(R.id.btn_switch_to_player_exo);
        controlsLayout = findViewById(R.id.cl_navigation_control1);
        adjustProgressBar = findViewById(R.id.adjustProgressBar);
        adjustIndicatorWrapper = findViewById(R.id.llAdjustIndicatorWrapper);
        adjustIcon = findViewById(R.id.adjustIcon);
        infoView = findViewById(R.id.rl_info_vlc_player_extra);
        infoView.setVisibility(View.VISIBLE);
        infoView.setOnClickListener(this);
        controlsLayout.setVisibility(View.GONE);

        bindClickListeners();
        bindFocusListeners();

        playerView.setBackgroundColor(Color.BLACK);
        // Only ExoPlayer mode builds the ExoPlayer; in VLC mode exoPlayer stays null, and code
        // paths that reach it unguarded rely on being in ExoPlayer mode.
        if (!useVlcPlayer)
            initExoPlayer();
        else {
            // In VLC mode infoView is hidden and loses its click listener, so taps reach the VLC
            // overlay and the gesture handler.
            infoView.setOnClickListener(null);
            infoView.setVisibility(View.GONE);
        }

        // Gestures attach to whichever view lies on top for the active engine.
        gestureDetector = useVlcPlayer ? new GestureHandler(gestureListener, vlcPlayer.rl_info_vlc_player) : new GestureHandler(gestureListener, infoView);
        // The write-settings screen exists only from API 23, which matches the method's
        // RequiresApi annotation.
        if (Build.VERSION.SDK_INT >= 23) {
            requestWriteSettingsPermission(instance, writeSettingsRequestCode);
        }

        // Reset on each launch, so a relaunch for the next episode or a player switch records a
        // new first-watched time.
        firstWatchedDateTime = String.valueOf(System.currentTimeMillis());
        // Saved into the history record to mark which engine played it.
        isVlc = useVlcPlayer ? "true:" : "false";
    }

    /**
     * Builds ExoPlayer renderers from the application context, so the factory does not hold the
     * activity.
     */
    public static RenderersFactory buildDefaultRenderers(
            Context context, boolean preferExtensionDecoders) {
        // Mode 1 is ExoPlayer's extension renderer mode ON, which adds extension decoders when
        // present while the platform decoders are tried first.
        return new DefaultRenderersFactory(context.getApplicationContext()).setExtensionRendererMode(1);
    }


    /**
     * Brightness gestures go through BrightnessHelper; when its grant check fails, this opens the
     * system write-settings screen for this package.
     */
    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.M)
    private void requestWriteSettingsPermission(Activity context, int code) {
        if (!BrightnessHelper.WriteSettings.isGranted(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    // Launch failures, for example a device with no such settings screen, are
                    // printed and ignored, so playback continues without the grant.
                    context.startActivityForResult(intent, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_SETTINGS}, code);
            }
        }
    }

    /**
     * Stops the progress ticker but keeps the reference; startProgressTimer disposes and clears it
     * before subscribing again.
     */
    private void disposeProgressTimer() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    /**
     * Moves the ExoPlayer position ahead by FORWARD_SEEK_MS with no duration check, for example
     * 25000 ms goes to 55000 ms.
     */
    private void seekForward() {
        SimpleExoPlayer player = this.exoPlayer;
        if (player != null) {
            int newPos = (int) player.getCurrentPosition() + FORWARD_SEEK_MS;
            player.seekTo(newPos);
            fastForwardButton.requestFocus();
        }
    }


    /**
     * Rounds milliseconds to the nearest second and formats them as H:MM:SS when there is at least
     * one hour, else MM:SS. For example 3725400 ms gives (3725400 + 500) / 1000 = 3725 s, which is
     * "1:02:05", and 59500 ms rounds up to "01:00".
     */
    public static String formatTime(long timeMs) {
        // -9223372036854775807L marks an unset time
        long totalSeconds = ((timeMs == -9223372036854775807L ? 0 : timeMs) + 500) / 1000;
        // The seconds, minutes and hours are split from the rounded total, so minutes never exceed
        // 59 here.
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        // Formatting uses the default locale, which decides the digit characters.
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Reads the player model, engine choice and series context from the launching intent; the
     * relaunch intents built in this class supply the same keys.
     */
    private void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            // A switch launch trusts the "isswitchtovlc" extra over the model's player setting.
            isSwitchPlayer = i.getBooleanExtra("isswitchplayer", false);
            playerModel = i.getParcelableExtra("player_model");
            if (playerModel != null) {
                // VLC is used when the model's player name equals AppConstants.DEFAULT_PLAYER,
                // ignoring case; any other value selects ExoPlayer.
                useVlcPlayer = playerModel.getWhat().equalsIgnoreCase(AppConstants.DEFAULT_PLAYER);
                mediaName = playerModel.getMedia_name();
            }
            if (isSwitchPlayer)
                useVlcPlayer = getIntent().getBooleanExtra("isswitchtovlc", false);

            try {
                // Missing "whatfrom" becomes the empty string, which leaves streamType with its
                // previous static value.
                whatFrom = i.hasExtra("whatfrom") ? i.getStringExtra("whatfrom") : "";
                position = i.getIntExtra("position", -1);
                streamIds = i.getStringExtra("Stream_ids");
                // A missing bundle makes the next line throw inside the try, so connectionInfo
                // stays null, streamType keeps its old value and episodes stays empty.
                Bundle bundle = i.getBundleExtra("bundledata");
                Gson gson = new Gson();
                // Connection info travels as Gson JSON in the bundle, matching how the relaunch
                // intents write it.
                if (bundle.containsKey("connectionInfoModel1")) {
                    String connectionInfoModel1 = bundle.getString("connectionInfoModel1");
                    connectionInfo = gson.fromJson(connectionInfoModel1, ConnectionInfoModel.class);
                }

                if (whatFrom != null && !whatFrom.equals("")) {
                    streamType = whatFrom;
                    // Only the "seriesseasons" stream type restores the episode list that enables
                    // auto-advance.
                    if (streamType.equals("seriesseasons")) {
                        // The episode list is handed over through the application object's group
                        // name as JSON, written just before relaunching for the next episode.
                        String serialized = MyApplication.getInstance().getGroupName();
                        if (serialized != null && !serialized.equals("")) {
                            Type founderSetType = new TypeToken<ArrayList<SeriesInfoModel.Episodes>>() {
                            }.getType();
                            episodes = gson.fromJson(serialized, founderSetType);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup error is logged and swallowed, so the activity carries on
                // with whatever fields were set before the failure.
                Log.e(logTag, "bindData: catch:" + e);
            }

        }
    }


    /**
     * Removing before posting keeps one pending hide, so each interaction restarts a full
     * five-second countdown.
     */
    private void scheduleHideControls() {

        hideControlsHandler.removeCallbacks(hideControlsRunnable);
        hideControlsHandler.postDelayed(hideControlsRunnable, 5000);
    }

    /**
     * Fades the ExoPlayer bar out over 400 ms and sets it GONE when the fade ends; it does nothing
     * when the bar is already hidden.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                ViewPropertyAnimator animator = controlsLayout.animate();
                if (animator != null) {
                    ViewPropertyAnimator fadeOut = animator.alpha(0f);
                    if (fadeOut != null) {
                        ViewPropertyAnimator fadeDuration = fadeOut.setDuration(400);
                        if (fadeDuration != null) {
                            fadeDuration.withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    controlsLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                }
                // Focus moves to infoView at once rather than after the fade, so D-pad input is
                // not left on a button that is fading away.
                infoView.requestFocus();

            }
        }
    };
    /**
     * Created on the thread that builds the activity, the main thread, so the hide runnable
     * touches views on the UI thread.
     */
    public Handler hideControlsHandler = new Handler();

    /**
     * Builds and attaches the ExoPlayer; it runs only from initViews in ExoPlayer mode, and the
     * progress handler it creates is used by the resume seek and seek bar code.
     */
    private void initExoPlayer() {
        viewSpace.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        // The view reports controller visibility back through onVisibilityChange, which ignores
        // it; the activity's own bar is used instead.
        playerView.setControllerVisibilityListener(this);

        trackSelector = new DefaultTrackSelector(this);

        // Default track parameters; the track selection dialog later edits the same selector.
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(/* context= */ this)
                .build();
        trackSelector.setParameters(trackSelectorParameters);

        RenderersFactory renderersFactory = buildDefaultRenderers(this, true);
        // HTTP data source factory from AppUtils, passed no extra headers here; the request
        // headers built in playVideo go only to VLC.
        httpDataSourceFactory = AppUtils.buildDataSourceFactory(this, null);


        // The PlayerView is given as ad view provider to the media source factory.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(httpDataSourceFactory).setAdViewProvider(playerView);

        exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory)
                .setMediaSourceFactory(mediaSourceFactory)
                .setTrackSelector(trackSelector).build();

        // The listener refreshes duration, starts the progress ticker when ready, and retries on
        // errors.
        exoPlayer.addListener(new PlayerEventListener());
        // The true argument lets ExoPlayer manage audio focus, pausing or ducking when another app
        // takes it.
        exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
        exoPlayer.setPlayWhenReady(true);
        playerView.setPlayer(exoPlayer);
        playerView.hideController();
        // Registering as PlaybackPreparer means the view's retry action calls preparePlayback.
        playerView.setPlaybackPreparer(this);
        // Created after the player, so it exists whenever playVideo's ExoPlayer branch posts
        // progressRunnable.
        progressHandler = new Handler();
    }


    /**
     * On API 27 and up the activity's setTurnScreenOn replaces the deprecated window flag; older
     * versions use the combined flags that also show over the lock screen and dismiss the
     * keyguard.
     */
    private void keepScreenOn() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setTurnScreenOn(true);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
        } catch (Exception e) {
            Log.e(logTag, "keepScreenon: catch:" + e.getMessage());
        }

    }


    @Override
    public void attachBaseContext(Context base) {
        // The locale is applied to the base context before super, so resources loaded later by
        // this activity use the chosen language.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    /**
     * ExoPlayer controller visibility changes are ignored, since playerView's own controller is
     * kept hidden.
     */
    @Override
    public void onVisibilityChange(int visibility) {

    }

    /**
     * Called by PlayerView's retry action; retry re-prepares the current item after an error.
     */
    @Override
    public void preparePlayback() {
        SimpleExoPlayer player = this.exoPlayer;
        if (player != null) {
            player.retry();
        }
    }


    /**
     * Opens the track selection dialog for the ExoPlayer selector, but only when the selector has
     * tracks and no such dialog is already open.
     */
    public void myrait(View view) {
        if (!ratingPromptShown && TrackSelectionDialog.hasTracks(trackSelector)) {
            ratingPromptShown = true;
            // Passing onRatingDismissed as the dismiss listener is what clears the guard, so the
            // dialog can be opened again after closing.
            TrackSelectionDialog.create(trackSelector, this::onRatingDismissed).show(getSupportFragmentManager(), null);
        }
    }

    private void onRatingDismissed(DialogInterface dialog) {
        ratingPromptShown = false;
    }

    /**
     * Back is handled in layers: first it hides the VLC controller, then the ExoPlayer bar, and
     * only when both are hidden it asks before leaving.
     */
    @Override
    public void onBackPressed() {
        if (vlcPlayer != null && vlcPlayer.isControllerShown()) {
            vlcPlayer.hideControl();
            return;
        }
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            controlsLayout.setVisibility(View.GONE);
            return;

        }
        DialogHelper.showConfirmDialog(instance, instance.getResources()
                .getString(R.string.exitplayertext), new UpdateCallbacks.ConfirmListener() {
            @Override
            public void onPositive(Dialog dialog) {
                dialog.dismiss();
                // History is saved before finish, so the last position stored in the static fields
                // is written.
                saveWatchHistory();
                finish();
            }

            @Override
            public void onNegative(Dialog dialog) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Central click handler for ExoPlayer-mode controls; play/pause, forward and rewind act only
     * when ExoPlayer is the active engine.
     */
    @Override
    public void onClick(View view) {

        // The switch button moves from ExoPlayer to VLC: it saves history, stops the ticker and
        // relaunches this activity.
        if (view.getId() == R.id.btn_switch_to_player_exo) {
            saveWatchHistory();
            if (progressDisposable != null)
                progressDisposable.dispose();
            // When exoPlayer is null nothing is relaunched, so in VLC mode this button has no
            // effect here; VLC's own switch comes through Onswitchplayer.
            if (exoPlayer != null) {
                // togglePlayPause pauses the current player before the new activity starts.
                togglePlayPause();
                Log.e(logTag, "OnEndedReached: if");
                Log.e(logTag, "OnEndedReached: .............1");

                Log.e(logTag, "OnEndedReached: .............2");

                Intent i = new Intent(instance, VideoPlayerActivity.class);
                i.putExtra("player_model", playerModel);
                i.putExtra("whatfrom", whatFrom);
                // With both switch extras set, the new instance plays in VLC and resumes from
                // saved history without showing the resume prompt.
                i.putExtra("isswitchplayer", true);
                i.putExtra("Stream_ids", streamIds);
                i.putExtra("isswitchtovlc", true);
                Gson gson = new Gson();
                Log.e(logTag, "OnEndedReached: .............3");
                Bundle bundle = new Bundle();
                // Connection info is passed back as JSON in "bundledata", the format
                // readIntentExtras expects.
                String myJson1 = gson.toJson(connectionInfo);
                bundle.putString("connectionInfoModel1", myJson1);
                i.putExtra("bundledata", bundle);

                i.putExtra("position", position);
                startActivity(i);
                // Finishing right after startActivity replaces this screen, so back does not
                // return to the old player.
                finish();

                Log.e(logTag, "OnEndedReached: .............4");
            }


        } else if (view.getId() == R.id.btn_playPause_player_extra) {
            // Each control restarts the auto-hide countdown before acting, so the bar stays up
            // while the user keeps pressing.
            if (!useVlcPlayer) {
                scheduleHideControls();
                togglePlayPause();
            }
        } else if (view.getId() == R.id.btn_fastForward_player_extra) {
            if (!useVlcPlayer) {
                scheduleHideControls();
                seekForward();
            }
        } else if (view.getId() == R.id.btn_rewind_player_extra) {
            if (!useVlcPlayer) {
                scheduleHideControls();
                seekBackward();

            }
        } else if (view.getId() == R.id.player_view) {
           Log.e(logTag, "onClick: togglecontrol player_view" );
            toggleControls();

        } else if (view.getId() == R.id.btn_subtitle_track_player_extra) {
            // The subtitle button opens the same track selection dialog that covers every track
            // type.
            myrait(null);
        } else if ((view.getId() == R.id.rl_info_vlc_player_extra)) {
            Log.e(logTag, "onClick: togglecontrol rl_info_vlc_player_extra" );
            toggleControls();

        } else if (view.getId() == R.id.btn_back_vlc_player_extra) {
            // The on-screen back button uses the full-screen exit dialog, not the confirm dialog
            // used by the system back key.
            showExitDialog();
        }
    }

    /**
     * The setup order matters: instance before anything reads it, the layout before findViewById,
     * the intent before initViews picks an engine, and history loading last once the model and
     * views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(logTag, "onCreate: ...........");
        // Set first because configureDisplay and the static volume controller read instance.
        instance = this;
        configureDisplay();

        setContentView(R.layout.activity_video_player);
        // Window setup from AppUtils runs after setContentView, once the window has its content.
        AppUtils.setupWindow(this);

        // The screen and CPU are held awake before playback begins.
        acquireWakeLock();
        readIntentExtras();
        initViews();
        // Starts the asynchronous history lookup, whose callback is what actually starts playback.
        loadResumeHistory();
    }

    /**
     * Tears down in the reverse of setup: pending UI callbacks, the wake lock, VLC, the progress
     * ticker and then ExoPlayer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending hide callbacks stops them running against views of a destroyed
        // activity.
        hideControlsHandler.removeCallbacks(hideControlsRunnable);
        uiHandler.removeCallbacks(hideTextRunnable);
        // Checking isHeld skips the release when the 60-second timeout has already dropped the
        // lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (vlcPlayer != null) {
            vlcPlayer.release();
        }

        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
        // Releases ExoPlayer last; it does nothing in VLC mode, where no ExoPlayer was built.
        releasePlayer();
    }


    /**
     * Maps remote-control keys onto whichever engine is active; keys that are not consumed fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only ACTION_DOWN events are examined here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {


            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // In ExoPlayer mode the centre key opens a hidden bar; when the bar is already
                    // visible the key falls through, so the focused button receives it.
                    if (!useVlcPlayer) {
                        // Show the controls when hidden
                        if (controlsLayout.getVisibility() == View.INVISIBLE || controlsLayout.getVisibility() == View.GONE) {
                            controlsLayout.setVisibility(View.VISIBLE);
                            playPauseButton.requestFocus();
                            return true; // Consume the event
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (useVlcPlayer) {
                        // With the VLC controller hidden, left seeks back and VLC also gets the
                        // key; with the controller shown, VLC handles the key alone for
                        // navigation.
                        if (!vlcPlayer.isControllerShown()) {
                            vlcPlayer.moveBackward();
                            return vlcPlayer.onKeyDown(keyCode, event);
                        } else {
                            return vlcPlayer.onKeyDown(keyCode, event);
                        }
                    }

                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (useVlcPlayer) {
                        if (!vlcPlayer.isControllerShown()) {
                            vlcPlayer.moveForward();
                            return vlcPlayer.onKeyDown(keyCode, event);
                        } else {
                            return vlcPlayer.onKeyDown(keyCode, event);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // The play/pause media key is handled only in VLC mode, and the event still
                    // falls through to super.
                    if (useVlcPlayer) vlcPlayer.playpauseonclick();
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:

                    if (useVlcPlayer) {
                        if (!vlcPlayer.isControllerShown()) {
                            vlcPlayer.moveBackward();
                            return vlcPlayer.onKeyDown(keyCode, event);
                        } else {
                            return vlcPlayer.onKeyDown(keyCode, event);
                        }
                    } else if (exoPlayer.getDuration() != 0) {
                        // Steps back by FORWARD_SEEK_MS, 30 s, from the content position rather
                        // than the 10 s of the rewind button.
                        long newPos = exoPlayer.getContentPosition() - FORWARD_SEEK_MS;
                        exoPlayer.seekTo(newPos);
                    }

                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (useVlcPlayer) {
                        if (!vlcPlayer.isControllerShown()) {
                            vlcPlayer.moveForward();
                            return vlcPlayer.onKeyDown(keyCode, event);
                        } else {
                            return vlcPlayer.onKeyDown(keyCode, event);
                        }
                    } else {
                        // Fast-forward adds 30 s to the content position and has no duration
                        // check.
                        long newPos = exoPlayer.getContentPosition() + FORWARD_SEEK_MS;
                        exoPlayer.seekTo(newPos);
                    }

                    break;
            }
        }
        // Everything not consumed above, including back, goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A prepared VLC player is paused so onResume can restart it; an unprepared one is stopped
     * outright.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (vlcPlayer != null) {
            if (vlcPlayer.isPrepared) {
                vlcPlayer.pause();
            } else {
                vlcPlayer.stop();
            }
        }
        // ExoPlayer is paused by clearing playWhenReady, which keeps its position and buffer.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Only forwards to super; the write-settings request uses startActivityForResult, not this
     * callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Restarts VLC only when prepared, matching onPause's pause-or-stop choice.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (vlcPlayer != null) {
            if (vlcPlayer.isPrepared) {
                vlcPlayer.start();
            }
        }

        // The ExoPlayer view's surface is resumed before playback restarts.
        if (playerView != null) {
            if (exoPlayer != null) {
                playerView.onResume();
                exoPlayer.setPlayWhenReady(true);
            }
        }

    }

    /**
     * Pausing again in onStop covers the case where the activity stops while a paused player would
     * otherwise be asked to play.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.onPause();
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Cycles through three resize modes for the ExoPlayer view and shows the mode name for three
     * seconds; starting from step 1, three taps give Fill, Fit and Zoom and wrap back.
     */
    private void cycleAspectRatio(View view) {
        scheduleHideControls();
        // Each tap also restarts the control bar's five-second auto-hide.
        uiHandler.removeCallbacks(hideTextRunnable);
        // Replacing the pending label-hide keeps the label visible for a full three seconds after
        // the latest tap.
        uiHandler.postDelayed(hideTextRunnable, 3000);
        if (resizeMode == 1) {
            aspectRatioText.setVisibility(View.VISIBLE);
            aspectRatioText.setText("Fill");
            // The labels map to PlayerView resize modes 3, 0 and 4 across the three branches.
            playerView.setResizeMode(3);
            // The same video scaling mode is set in all three steps, so only the view's resize
            // mode changes.
            exoPlayer.setVideoScalingMode(2);
            resizeMode = 2;

        } else if (resizeMode == 2) {
            aspectRatioText.setVisibility(View.VISIBLE);
            aspectRatioText.setText("Fit");
            playerView.setResizeMode(0);
            exoPlayer.setVideoScalingMode(2);

            resizeMode = 3;
        } else if (resizeMode == 3) {
            aspectRatioText.setVisibility(View.VISIBLE);
            aspectRatioText.setText("Zoom");
            playerView.setResizeMode(4);
            exoPlayer.setVideoScalingMode(2);
            resizeMode = 1;
        }

    }

    /**
     * Looks up saved history off the main thread, then picks a start position: resume
     * automatically, start over, or ask the user; every path ends in playVideo.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadHistoryAndPlay(String streamId, String mediaUrl, long uid) {
        // Cleared first so a fresh launch saves a new record unless a stored one is found below.
        resumeInProgress = false;
        // With a missing URL or stream id the lookup is skipped, and watchedHistory keeps whatever
        // it already held.
        boolean missingInput = (mediaUrl == null) || mediaUrl.equalsIgnoreCase("") || streamId == null || streamId.equalsIgnoreCase("");
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // History is looked up by connection uid and stream id.
                if (!missingInput)
                    watchedHistory = AppRepository.initialize(VideoPlayerActivity.this).getWatchedSeasonsByName(uid, streamId);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // null tells playVideo to start from the beginning.
                List<WatchedVodSeriesHistoryTimeModel> dataToPlay = null;

                if (watchedHistory != null && !watchedHistory.isEmpty()) {
                    // The first record's uid is kept so saveWatchHistory can update that record
                    // rather than insert a duplicate.
                    watchedUid = watchedHistory.get(0).getUid();
                    resumeInProgress = true;
                    // A player switch always resumes, continuing the stream where the other engine
                    // stopped.
                    if (isSwitchPlayer) {
                        dataToPlay = watchedHistory;
                    } else if (MyApplication.getInstance().getSettings().hasResumeSetting()) {
                        // A stored resume setting of "startover" (case ignored) starts from zero;
                        // any other stored value resumes.
                        boolean shouldResume = !MyApplication.getInstance().getSettings().getResumeSetting().equalsIgnoreCase("startover");
                        dataToPlay = shouldResume ? watchedHistory : null;
                    } else {
                        // The dialog title falls back to the alert string when mediaName is empty.
                        String title = (mediaName.equalsIgnoreCase("")) ? instance.getResources().getString(R.string.str_alert) : mediaName;

                        String message = instance.getResources().getString(R.string.resume_instruction);

                        // The user's choice calls playVideo from the dialog callbacks, either with
                        // the history or with null.
                        DialogHelper.showConfirmDialog(instance, title, message, new UpdateCallbacks.DialogActions() {
                            @Override
                            public void onPositive(Dialog dialog) {

                                playVideo(watchedHistory);
                            }

                            @Override
                            public void onNegative(Dialog dialog) {
                                playVideo(null);
                            }
                        });
                        // Returning here keeps playVideo from also running below before the user
                        // answers.
                        return;
                    }
                } else {
                    // With no history, saveWatchHistory later inserts a new record instead of
                    // updating one.
                    resumeInProgress = false;
                }
                playVideo(dataToPlay);
            }

        }.execute();

    }

    /**
     * Writes the current position to the repository on a background thread; it does nothing until
     * some positive position has been recorded.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveWatchHistory() {
        // The played length is empty until a positive time arrives, so an exit before playback
        // starts saves nothing.
        if (currentlyPlayedLength != null && !currentlyPlayedLength.equalsIgnoreCase("")) {
            new BackgroundTask<Void, Void>() {
                @Override
                public Void doInBackground(Void... voids) {
                    // Without a stored record, a full record is built from the static session
                    // fields and saved.
                    if (!resumeInProgress) {
                        WatchedVodSeriesHistoryTimeModel data = new WatchedVodSeriesHistoryTimeModel();
                        data.setConnection_id(connectionId);
                        data.setCurrentlyplayedlength(currentlyPlayedLength);
                        data.setTotallength(totalLength);
                        data.setFirstwatcheddatetime(firstWatchedDateTime);
                        data.setIsvlc(isVlc);
                        data.setIsseriesepisode(isSeriesEpisode);
                        data.setIsvod(isVod);
                        data.setPlayingurl(playingUrl);
                        data.setPlayname(mediaName);
                        data.setStream_id(streamIds);
                        data.setStream_type(streamType);

                        // The repository is opened with this activity as context from the
                        // background thread.
                        AppRepository.initialize(VideoPlayerActivity.this).saveWatchedSeason(data);
                    } else if (watchedUid != -1) {
                        AppRepository.initialize(VideoPlayerActivity.this).insertWatchedSeason(currentlyPlayedLength, watchedUid);
                    }
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Like the other focus handlers, it only restarts the hide countdown when the button gains
     * focus; losing focus does nothing.
     */
    private void onPlayPauseFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            scheduleHideControls();
        }
    }

    private void onBackFocus(View view, boolean hasFocus) {

        if (hasFocus) {
            scheduleHideControls();
        }
    }

    private void onSubtitleFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            scheduleHideControls();
        }
    }

    /**
     * Starts the chosen engine on playerModel's URL and seeks to two seconds before the saved
     * position when history is given. It also fills the static fields that saveWatchHistory
     * records.
     */
    private void playVideo(List<WatchedVodSeriesHistoryTimeModel> history) {
        // Only the first history record is used for the resume position.
        boolean hasHistory = history != null && !history.isEmpty();
        // VLC is initialised on every call, even in ExoPlayer mode, before any source is set.
        vlcPlayer.initPlayer(vlcPlayer, null, false);
        vlcPlayer.setLiveContent(false);
        if (playerModel != null) {
            Log.e(logTag, "bindData: isvlc :" + useVlcPlayer);
            // Settings are reloaded so the series player and resume choices read later reflect
            // current values.
            MyApplication.getInstance().getSettings().reload();
            RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
            String userAgent;
            String userAgentKey;

            Map<String, String> userAgentMap = new HashMap<>();
            // A user agent on the model wins and is sent as "User-Agent"; otherwise the remote
            // config header is used when its value is non-null, and if neither exists the map
            // stays empty.
            if (!TextUtils.isEmpty(playerModel.getUser_agent())) {
                userAgent = playerModel.getUser_agent().trim();
                userAgentKey = "User-Agent";
                userAgentMap.put(userAgentKey, userAgent);
            } else {
                if (remoteConfigModel != null && remoteConfigModel.getOnlineHeaderValue() != null) {
                    userAgentKey = remoteConfigModel.getOnlineHeaderKey();
                    userAgent = remoteConfigModel.getOnlineHeaderValue();
                    userAgentMap.put(userAgentKey, userAgent);
                }
            }
            AppUtils.log("VideoPlayerActivity123__useragent", String.valueOf(userAgentMap));
            AppUtils.log("VideoPlayerActivity123__url", String.valueOf(playerModel.getMedia_url()));
            // Nothing plays when the model has no URL, and the static history fields are then left
            // as they were.
            if (playerModel.getMedia_url() != null) {
                Log.e(logTag, "Playvideo: ................1");
                playingUrl = playerModel.getMedia_url();
                // Both flags come from substrings of the URL, for example a URL with "/series/" in
                // its path gives isVod "false" and isSeriesEpisode "true".
                isVod = playingUrl.contains("movie") ? "true" : "false";
                isSeriesEpisode = playingUrl.contains("series") ? "true" : "false";

                if (connectionInfo != null) {
                    connectionId = connectionInfo.getUid();
                }
                // mediaName is set again here because initViews cleared it after readIntentExtras.
                mediaName = playerModel.getMedia_name();
                if (useVlcPlayer) {
                    Log.e(logTag, "Playvideo: ................2");

                    // infoView is hidden so touches reach the VLC surface and its overlay.
                    infoView.setVisibility(View.GONE);
                    boolean finalHasHistory = hasHistory;
                    // The listener below ties VLC's events to resume seeking, history updates,
                    // auto-advance and the engine switch.
                    vlcPlayer.setSource(Uri.parse(playingUrl), userAgentMap, new VLCPlayer.VlcEventchangerLisener() {
                        @Override
                        public void Onplaying(Object... obj) {
                            // Resume happens on the first playing event rather than at setSource,
                            // since VLC's media player needs to be playing before setTime takes
                            // effect.
                            if (finalHasHistory) {
                                if ((history.get(0).getCurrentlyplayedlength() != null) && (!history.get(0).getCurrentlyplayedlength().equalsIgnoreCase(""))) {
                                    if (vlcPlayer.mMediaPlayer != null && !seekedToResume) {
                                        // The flag is set before seeking so a later playing event,
                                        // for example after a pause, does not jump back again.
                                        seekedToResume = true;
                                        // Saved 125000 ms resumes at 123000 ms, replaying the last
                                        // two seconds.
                                        vlcPlayer.mMediaPlayer.setTime(Long.parseLong(history.get(0).getCurrentlyplayedlength()) - 2000);
                                    }
                                }
                            }


                        }

                        @Override
                        public void OnEndedReached() {

                            // Both times are compared as formatted strings, so an end within the
                            // same displayed second counts as a natural end.
                            String currentTime = UtilMethods.convertMiliToTime(vlcPlayer.getCurrentProgress());
                            String lastTime = UtilMethods.convertMiliToTime(vlcPlayer.getEndtime());

                            Log.e(logTag, "OnEndedReached: getCurrentProgress:" + vlcPlayer.getCurrentProgress());
                            Log.e(logTag, "OnEndedReached: getCurrentProgress====:" + UtilMethods.convertMiliToTime(vlcPlayer.getCurrentProgress()));
                            Log.e(logTag, "OnEndedReached: getEndtime:" + vlcPlayer.getEndtime());
                            Log.e(logTag, "OnEndedReached: getEndtime:==" + UtilMethods.convertMiliToTime(vlcPlayer.getEndtime()));
                            // Differing times mean playback ended before the end of the media, so
                            // the same item is started again; seekedToResume is already set, so
                            // this call does not seek to the saved position.
                            if (!currentTime.equalsIgnoreCase(lastTime)) {
                                Log.e(logTag, "OnEndedReached: ");
                                playVideo(history);
                            } else {
                                Log.e(logTag, "OnEndedReached: pos before:" + position);
                                // The episode index moves forward before the bounds check, so the
                                // last episode falls into the finish branch.
                                position++;
                                Log.e(logTag, "OnEndedReached: pos after:" + position);
                                if (episodes.size() > position) {
                                    Log.e(logTag, "OnEndedReached: if");
                                    Log.e(logTag, "OnEndedReached: .............1");

                                    SeriesInfoModel.Episodes data = episodes.get(position);
                                    // The episode's series id field counts as a full URL when it
                                    // contains "http"; otherwise a series stream URL is built from
                                    // the connection, episode id and container extension.
                                    String finalPlayUrl = data.getSeries_id();
                                    String removedId;
                                    boolean containsUrl = finalPlayUrl.contains("http");
                                    if (!containsUrl) {
                                        removedId = data.getId();
                                        finalPlayUrl = AppUtils.buildStreamUrl(instance, connectionInfo, "series", data.getId(), data.getContainer_extension());

                                    } else {
                                        removedId = finalPlayUrl;
                                    }
                                    Log.e(logTag, "OnEndedReached: .............2");
                                    // The next episode is marked watched before its player opens.
                                    MovieSeriesListFragment.markEpisodeWatched(data, connectionInfo, null, instance, position);
                                    String title = data.getTitle();
                                    PlayerModel model = new PlayerModel();
                                    model.setMedia_name(title);
                                    model.setMedia_url(finalPlayUrl);
                                    // No user agent is set on the new model, so the next episode
                                    // falls back to the remote config header.
                                    model.setUser_agent(null);
                                    // The next episode uses whatever player the series setting
                                    // names, unless isSwitchPlayer makes the new instance read
                                    // "isswitchtovlc".
                                    model.setWhat(MyApplication.getInstance().getSettings().getSeriesPlayer());
                                    Intent i = new Intent(VideoPlayerActivity.instance, VideoPlayerActivity.class);
                                    i.putExtra("player_model", model);
                                    i.putExtra("whatfrom", "seriesseasons");
                                    i.putExtra("Stream_ids", removedId);
                                    i.putExtra("isswitchplayer", isSwitchPlayer);
                                    // Set to true here, so after a player switch the chain stays
                                    // in VLC.
                                    i.putExtra("isswitchtovlc", true);
                                    Gson gson = new Gson();
                                    // Null entries are dropped before serializing, so the new
                                    // instance sees a list without gaps.
                                    List<SeriesInfoModel.Episodes> list = new ArrayList<>();
                                    for (int y = 0; y < episodes.size(); y++) {
                                        if (episodes.get(y) != null)
                                            list.add(episodes.get(y));

                                    }

                                    Log.e(logTag, "OnEndedReached: .............3");
                                    String myJson = gson.toJson(list);
                                    Bundle bundle = new Bundle();
                                    String myJson1 = gson.toJson(connectionInfo);
                                    // The list goes through the application object, where
                                    // readIntentExtras reads it back for "seriesseasons".
                                    MyApplication.getInstance().setGroupName(myJson);
                                    bundle.putString("connectionInfoModel1", myJson1);
                                    i.putExtra("bundledata", bundle);

                                    i.putExtra("position", position);
                                    startActivity(i);
                                    // The current instance finishes after starting the next one,
                                    // so only one player is ever on the back stack.
                                    finish();

                                    Log.e(logTag, "OnEndedReached: .............4");
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                        }
                                    }, 1000);

                                } else {
                                    Log.e(logTag, "OnEndedReached: .............5");
                                    Log.e(logTag, "OnEndedReached: else");
                                    // Past the last episode, or when there is no episode list, the
                                    // player simply closes.
                                    finish();
                                }


                            }


                        }

                        @Override
                        public void OnStarted() {

                        }

                        @Override
                        public void OnStopped() {
                            Log.e(logTag, "OnStopped: called");
                        }

                        @Override
                        public void OnVout() {
                            Log.e(logTag, "OnVout: called");
                        }

                        @Override
                        public void OnExit() {
                            // Exiting from VLC's own controls saves history just as the back paths
                            // do.
                            saveWatchHistory();
                        }

                        @Override
                        public void RunningTime(String timeOrigin, long time) {

                            // VLC reports time in milliseconds, stored raw; non-positive values
                            // keep the previous value.
                            setCurrentlyPlayedLength(timeOrigin, time, true);
                        }

                        @Override
                        public void TotalTime(String totalTimeOrigin, long totalTime) {
                            // Total length is stored the same way, so a zero reported before the
                            // media loads does not erase a known length.
                            setTotalLength(totalTimeOrigin, totalTime, true);
                        }

                        @Override
                        public void Onswitchplayer() {
                            // Switching from VLC to ExoPlayer saves history first, so the new
                            // instance finds the record and resumes.
                            saveWatchHistory();
                            if (progressDisposable != null)
                                progressDisposable.dispose();
                            if (vlcPlayer != null) {
                                Log.e(logTag, "OnEndedReached: if");
                                Log.e(logTag, "OnEndedReached: .............1");

                                Log.e(logTag, "OnEndedReached: .............2");

                                Intent i = new Intent(instance, VideoPlayerActivity.class);
                                i.putExtra("player_model", playerModel);
                                i.putExtra("whatfrom", whatFrom);
                                i.putExtra("isswitchplayer", true);
                                i.putExtra("Stream_ids", streamIds);
                                // false makes the relaunched instance build ExoPlayer.
                                i.putExtra("isswitchtovlc", false);
                                Gson gson = new Gson();
                                Log.e(logTag, "OnEndedReached: .............3");
                                Bundle bundle = new Bundle();
                                String myJson1 = gson.toJson(connectionInfo);
                                bundle.putString("connectionInfoModel1", myJson1);
                                i.putExtra("bundledata", bundle);

                                i.putExtra("position", position);
                                startActivity(i);
                                finish();

                                Log.e(logTag, "OnEndedReached: .............4");

                            }

                        }
                    });
                    // The title goes into VLC's own overlay; the activity's mediaNameText is used
                    // only by ExoPlayer.
                    vlcPlayer.getMediaNameTextView().setText(playerModel.getMedia_name());
                } else {
                    // In ExoPlayer mode the VLC view is hidden and the ExoPlayer view and its tap
                    // layer are shown.
                    mediaNameText.setText(playerModel.getMedia_name());
                    vlcPlayer.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                    infoView.setVisibility(View.VISIBLE);
                    // Play is requested before the item is set, so playback starts as soon as
                    // prepare has buffered enough.
                    exoPlayer.setPlayWhenReady(true);
                    playPauseButton.requestFocus();
                    scheduleHideControls();
                    // The URL also goes through ExoPlayer's content type inference, which picks an
                    // adaptive MIME type for DASH, HLS or SmoothStreaming URIs and gives null
                    // otherwise.
                    Uri data = Uri.parse(playerModel.getMedia_url());
                    String type = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(data, null));
                    MediaMetadata.Builder builderq = new MediaMetadata.Builder();

                    String userAgentName = "tesss";
                    MediaItem mediaItem = new MediaItem.Builder()
                            .setUri(data)
                            .setMediaMetadata(builderq.setTitle(userAgentName).build())
                            .setMimeType(type)
                            .build();


                    // true resets the position to the start, so any resume depends on the seek
                    // below.
                    exoPlayer.setMediaItem(mediaItem, true);
                    exoPlayer.prepare();
                    playerView.hideController();
                    // Same one-shot resume as the VLC branch, two seconds before the saved
                    // position.
                    if (hasHistory) {
                        if (history.get(0).getCurrentlyplayedlength() != null && !history.get(0).getCurrentlyplayedlength().equalsIgnoreCase("")) {
                            if (exoPlayer != null && !seekedToResume) {
                                seekedToResume = true;
                                if (exoPlayer != null) {
                                    exoPlayer.seekTo(Long.parseLong(history.get(0).getCurrentlyplayedlength()) - 2000);
                                    // The delayed refresh updates the position label and stored
                                    // time once the seek has taken effect.
                                    progressHandler.removeCallbacks(progressRunnable);
                                    progressHandler.postDelayed(progressRunnable, 200);
                                    scheduleHideControls();
                                }
                            }

                        }
                    }
                    // The seek bar's max is the duration in milliseconds (see updateSeekBarMax),
                    // so progress maps straight to a seek target.
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Only user drags seek; the ticker's own setProgress calls pass
                            // fromUser false and are ignored.
                            if (fromUser && exoPlayer != null) {
                                exoPlayer.seekTo(progress);
                                progressHandler.removeCallbacks(progressRunnable);
                                progressHandler.postDelayed(progressRunnable, 200);
                                scheduleHideControls();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                }
            }
        }

    }

    /**
     * Restarts the hide countdown when the switch button gains focus.
     */
    private void onSwitchFocus(View view, boolean hasFocus) {

        if (hasFocus) {
            scheduleHideControls();
        }
    }

    private void onAspectFocus(View view, boolean hasFocus) {

        if (hasFocus) {
            scheduleHideControls();
        }
    }

    private void onAudioFocus(View view, boolean hasFocus) {

        if (hasFocus) {
            scheduleHideControls();
        }

    }

    private void onForwardFocus(View view, boolean hasFocus) {

        if (hasFocus) {
            scheduleHideControls();
        }
    }

    private void onRewindFocus(View view, boolean hasFocus) {

        if (hasFocus) {
            scheduleHideControls();
        }

    }

    /**
     * End action of the fade-in in toggleControls; focusing play/pause lets the centre key act on
     * it right away.
     */
    private void showControlsPanel() {
        controlsLayout.setVisibility(View.VISIBLE);
        playPauseButton.requestFocus();

    }


    /**
     * Called when ExoPlayer becomes ready with play requested: it sizes the seek bar in
     * milliseconds, records the total length and restarts the ticker.
     */
    private void updateSeekBarMax() {
        if (exoPlayer != null) {
            // The duration is narrowed to int, matching SeekBar's int range.
            seekBar.setMax((int) exoPlayer.getDuration());
            seekDurationText.setText(formatTime(exoPlayer.getDuration()));
            setTotalLength(formatTime(exoPlayer.getDuration()), exoPlayer.getDuration(), false);
            // Only ExoPlayer mode needs the ticker; VLC reports progress through its own
            // callbacks.
            if (!useVlcPlayer) {
                startProgressTimer();
            }
        }
    }

    /**
     * Flips ExoPlayer between playing and paused, keeping the screen-on flag and icon in step; the
     * ticker is stopped on pause and restarted from the state callback on play.
     */
    private void togglePlayPause() {
        if (this.exoPlayer.isPlaying()) {
            this.exoPlayer.setPlayWhenReady(false);
            // The screen may sleep while paused; the wake lock timeout is separate.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            disposeProgressTimer();
            playPauseButton.setImageResource(R.drawable.ic_play);


        } else {
            if (this.exoPlayer == null) {
                return;
            }
            // Requesting play fires onPlayerStateChanged, which on READY calls updateSeekBarMax
            // and so restarts the ticker.
            this.exoPlayer.setPlayWhenReady(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            playPauseButton.setImageResource(R.drawable.ic_pause);
        }
        playPauseButton.requestFocus();
    }


    /**
     * Polls ExoPlayer every 500 ms while it is playing to move the seek bar, labels and stored
     * position, and detects the end of an episode to chain to the next one.
     */
    private void startProgressTimer() {
        // An existing ticker is disposed first, so repeated ready events never leave two tickers
        // running.
        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }

        // A paused player gets no ticker; the next ready-and-playing event starts one.
        if (this.exoPlayer != null && this.exoPlayer.isPlaying()) {
            // Ticks are generated on the io scheduler but observed on the main thread, which
            // allows the view updates below.
            this.progressDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // Any exception in a tick is caught here, so it does not end the
                        // subscription and the next tick still runs.
                        try {
                            if (exoPlayer != null && this.exoPlayer.isPlaying()) {
                                playPauseButton.setImageResource(R.drawable.ic_pause);
                                // The seek bar progress is in milliseconds, matching the max set
                                // by updateSeekBarMax.
                                seekBar.setProgress((int) this.exoPlayer.getCurrentPosition());
                                seekPositionText.setText(formatTime(this.exoPlayer.getCurrentPosition()));
                                setCurrentlyPlayedLength(formatTime(this.exoPlayer.getCurrentPosition()), this.exoPlayer.getCurrentPosition(), false);
                                Log.e(logTag, "run: getCurrentPosition:" + formatTime(this.exoPlayer.getCurrentPosition()));
                                Log.e(logTag, "run: getDuration:" + formatTime(this.exoPlayer.getDuration()));
                                // End detection compares formatted strings: with a 1800000 ms
                                // duration shown as "30:00", a position of 1799600 ms rounds to
                                // 1800 s, also "30:00", so the next episode starts within the last
                                // half second.
                                String myTime = formatTime(this.exoPlayer.getCurrentPosition());
                                String durTime = formatTime(this.exoPlayer.getDuration());
                                if (durTime != null) {
                                    if (myTime != null) {
                                        // A duration still formatted as "00:00" means it is not
                                        // known yet, so the equality check is skipped.
                                        if (!durTime.equalsIgnoreCase("00:00")) {
                                            if (durTime.equalsIgnoreCase(myTime)) {
                                                Log.e(logTag, "progressUpdate: goto next series called");
                                                // The ticker is disposed first so no further tick
                                                // repeats the advance.
                                                if (progressDisposable != null)
                                                    progressDisposable.dispose();
                                                if (exoPlayer != null) {
                                                    // The player is playing at this point, so
                                                    // togglePlayPause pauses it.
                                                    togglePlayPause();
                                                    // Same auto-advance as VLC's end handler: the index
                                                    // moves forward, and when the next episode exists
                                                    // this activity is relaunched for it.
                                                    position++;
                                                    Log.e(logTag, "OnEndedReached: pos after:" + position);
                                                    if (episodes.size() > position) {
                                                        Log.e(logTag, "OnEndedReached: if");
                                                        Log.e(logTag, "OnEndedReached: .............1");

                                                        SeriesInfoModel.Episodes data = episodes.get(position);
                                                        String finalPlayUrl = data.getSeries_id();
                                                        String removedId;
                                                        boolean containsUrl = finalPlayUrl.contains("http");
                                                        if (!containsUrl) {
                                                            removedId = data.getId();
                                                            finalPlayUrl = AppUtils.buildStreamUrl(instance, connectionInfo, "series", data.getId(), data.getContainer_extension());

                                                        } else {
                                                            removedId = finalPlayUrl;
                                                        }
                                                        Log.e(logTag, "OnEndedReached: .............2");
                                                        MovieSeriesListFragment.markEpisodeWatched(data, connectionInfo, null, instance, position);
                                                        String title = data.getTitle();
                                                        PlayerModel model = new PlayerModel();
                                                        model.setMedia_name(title);
                                                        model.setMedia_url(finalPlayUrl);
                                                        model.setUser_agent(null);
                                                        model.setWhat(MyApplication.getInstance().getSettings().getSeriesPlayer());
                                                        Intent i = new Intent(VideoPlayerActivity.instance, VideoPlayerActivity.class);
                                                        i.putExtra("player_model", model);
                                                        i.putExtra("whatfrom", "seriesseasons");
                                                        i.putExtra("Stream_ids", removedId);
                                                        i.putExtra("isswitchplayer", isSwitchPlayer);
                                                        // false keeps the chain in ExoPlayer when this is a
                                                        // switched session.
                                                        i.putExtra("isswitchtovlc", false);
                                                        Gson gson = new Gson();
                                                        List<SeriesInfoModel.Episodes> list = new ArrayList<>();
                                                        for (int y = 0; y < episodes.size(); y++) {
                                                            if (episodes.get(y) != null)
                                                                list.add(episodes.get(y));

                                                        }

                                                        Log.e(logTag, "OnEndedReached: .............3");
                                                        String myJson = gson.toJson(list);
                                                        Bundle bundle = new Bundle();
                                                        String myJson1 = gson.toJson(connectionInfo);
                                                        // Hands the filtered episode list to the next
                                                        // instance through the application object.
                                                        MyApplication.getInstance().setGroupName(myJson);
                                                        bundle.putString("connectionInfoModel1", myJson1);
                                                        i.putExtra("bundledata", bundle);

                                                        i.putExtra("position", position);
                                                        startActivity(i);
                                                        finish();

                                                        Log.e(logTag, "OnEndedReached: .............4");
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                            }
                                                        }, 1000);

                                                    } else {
                                                        Log.e(logTag, "OnEndedReached: .............5");
                                                        Log.e(logTag, "OnEndedReached: else");
                                                        // No next episode: the player closes.
                                                        finish();
                                                    }


                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Failed ticks are only printed.
                            e.printStackTrace();
                        }
                    });

        }
    }

    /**
     * Full-screen exit confirmation used by the on-screen back button; yes saves history and
     * finishes, no just closes the dialog.
     */
    public void showExitDialog() {
        Dialog dialog = new Dialog(instance, R.style.ThemeDialog);
        dialog.setContentView(R.layout.vlc_dialog_exit);
        TextView textExit = dialog.findViewById(R.id.text_exit);
        TextView btnYes = dialog.findViewById(R.id.btn_yes);
        TextView btnNo = dialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Saving before finish uses the static position still held by this session.
                saveWatchHistory();
                instance.finish();
            }
        });
        // The dialog window is stretched to match the screen in both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Stores the total length as decimal milliseconds only when positive; for example 5400000
     * becomes "5400000", while 0 or an unset time keeps the last value.
     */
    public void setTotalLength(String totalTimeOrigin, long totalTime, boolean isVlc) {

        if (totalTime > 0) {
            totalLength = totalTime + "";
        }
    }

    /**
     * Stores the played position the same way: 90500 becomes "90500", and a non-positive time is
     * ignored. Only the long is kept; the formatted string and engine flag are not used.
     */
    public void setCurrentlyPlayedLength(String timeOrigin, long time, boolean isVlc) {
        if (time > 0) {
            currentlyPlayedLength = time + "";
        }

    }


    /**
     * Only onPlayerError, onPlayerStateChanged and onLoadingChanged add behaviour of their own; the
     * other callbacks keep the defaults.
     */
    public class PlayerEventListener implements Player.EventListener {

        /**
         * Private constructor, so only this activity builds the listener, in initExoPlayer.
         */
        private PlayerEventListener() {
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Every playback error hides the controller and retries at once, re-preparing the
            // current item.
            playerView.hideController();
            exoPlayer.retry();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // State 3 is Player.STATE_READY; ready with play requested sizes the seek bar and
            // starts the progress ticker.
            if (playbackState == 3 && playWhenReady) {
                updateSeekBarMax();
            }
            // Duration is refreshed on every state change, including buffering and ended.
            refreshDuration();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // The built-in controller is hidden whenever loading changes, so only the activity's
            // own bar is shown.
            playerView.hideController();
        }


        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onStaticMetadataChanged(List cues) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }


        @Override
        public void onIsLoadingChanged(boolean isLoading) {
        }


        @Override
        public void onEvents(Player player, Player.Events events) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean isPlaying) {
        }


        @Override
        public void onIsPlayingChanged(boolean skipSilenceEnabled) {
        }


        @Override
        public void onPositionDiscontinuity(int repeatMode) {
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }


        @Override
        public void onPlaybackStateChanged(int playbackState) {
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int state) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }
    }
}
