/*
 * Plays a video URL on a TextureView through android.media.MediaPlayer, with a controller bar that
 * hides itself. onCreate binds views and listeners, then loadFromIntent creates the player and
 * needs a "youtube_id" extra, finishing without one. startPlayback resets the player, sets
 * videoUrl as the source and prepares it asynchronously. onPrepared then starts playback and a
 * once-a-second progress loop, and completion closes the activity. onPause, onResume and onDestroy
 * pause, restart and release the player.
 */
package com.dorvobex.iptv.player.activities;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.scripts.v9.R;
import com.fof.android.vlcplayer.utils.UtilMethods;

import androidx.appcompat.app.AppCompatActivity;

import app.common.LocaleHelper;
import app.common.AppUtils;

public class TrailerActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "TrailerActivity";
    private Surface surface;
    private String videoUrl;
    private FrameLayout mainLayout;
    private TextureView surfaceView;
    private ProgressBar progressBar;
    private RelativeLayout controllerLayout;
    private SeekBar seekBar;
    private TextView currentPositionView;
    private TextView totalDurationView;
    private TextView instructionView;
    private ImageView playPauseButton;
    /**
     * True only between onPrepared and the next reset in startPlayback. onPause uses it to choose
     * pause or stop, and onResume uses it to decide whether to restart.
     */
    private boolean isPrepared;
    private MediaPlayer mediaPlayer;
    /**
     * Both handlers are created without a Looper, so they use the looper of the thread that
     * constructs the activity, which is the main thread. That lets their runnables touch views.
     */
    private Handler hideHandler = new Handler();
    private Handler progressHandler = new Handler();
    private TrailerActivity activity;
    private String youtubeId;

    /**
     * Each run copies position and duration, both in milliseconds, into the labels and the seek
     * bar, then reposts itself after 1000 ms. It only stops when mediaPlayer is null or onDestroy
     * removes it. For example, with duration 90000 and position 30000 the log shows current 30 and
     * mid 45, since duration/2000 is half the length in seconds.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                long currentPos = mediaPlayer.getCurrentPosition();
                long totalDuration = mediaPlayer.getDuration();
                long halfDuration = totalDuration / 2;
                currentPositionView.setText(UtilMethods.convertMiliToTime(currentPos));
                totalDurationView.setText(UtilMethods.convertMiliToTime(totalDuration));
                seekBar.setMax((int) totalDuration);
                seekBar.setProgress((int) currentPos);

                int current = (int) (currentPos / 1000);
                int totalSec = (int) (totalDuration / 2000);

                UtilMethods.LogMethod("seek123_current_sec", String.valueOf(current));
                UtilMethods.LogMethod("seek123_mid_sec", String.valueOf(totalSec));

                progressHandler.postDelayed(progressUpdater, 1000);
            }
        }
    };
    /**
     * Only hides the bar; scheduleHideController decides when it runs.
     */
    public Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            controllerLayout.setVisibility(View.GONE);
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this);
        setContentView(R.layout.activity_trailer);

        AppUtils.setupWindow(this);

        activity = this;

        bindViews();
        loadFromIntent();
    }

    /**
     * The player is created before the extra is checked, so the lifecycle callbacks always find a
     * non-null player. When the id is missing, a Toast is shown and finish leads to onDestroy,
     * which releases it.
     */
    private void loadFromIntent() {
        initMediaPlayer();
        youtubeId = getIntent().getStringExtra("youtube_id");

        if (youtubeId != null) {
            loadYoutubeVideo(youtubeId);
        } else {
            Toast.makeText(activity, "Invalid youtube Id.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void bindViews() {
        mainLayout = findViewById(R.id.fl_main);
        surfaceView = findViewById(R.id.surface_view);
        progressBar = findViewById(R.id.progressBar);
        controllerLayout = findViewById(R.id.rl_controller);
        seekBar = findViewById(R.id.seeker);
        currentPositionView = findViewById(R.id.seek_current_position);
        totalDurationView = findViewById(R.id.seek_total_duration);
        instructionView = findViewById(R.id.text_instruction);
        playPauseButton = findViewById(R.id.btn_play_pause);

        // The activity itself receives surface and seek-bar events.
        surfaceView.setSurfaceTextureListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Toggles between pause and start, then syncs the icon with the player's new state.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                    updatePlayPauseIcon();
                }
            }
        });
        // A tap shows the bar only when it is hidden and starts the hide timer; a tap while it is
        // visible does nothing.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controllerLayout.getVisibility() == View.GONE) {
                    controllerLayout.setVisibility(View.VISIBLE);
                    scheduleHideController();
                }
            }
        });
    }


    /**
     * Registers the activity for prepared, error, info and completion callbacks before any source
     * is set.
     */
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }


    private void scheduleHideController() {
        // Removing the pending task first means repeated calls restart the timer instead of
        // stacking several hides.
        hideHandler.removeCallbacks(hideControllerTask);
        hideHandler.postDelayed(hideControllerTask, 5000); // 5 seconds
    }

    private void updatePlayPauseIcon() {
        if (mediaPlayer != null) {
            playPauseButton.setImageResource(mediaPlayer.isPlaying() ? R.drawable.ic_pause_svg : R.drawable.ic_play_svg);
        }
    }

    private void loadYoutubeVideo(final String youtubeId) {

    }

    /**
     * Does nothing while videoUrl or mediaPlayer is null. reset returns the player to idle so
     * setDataSource is legal even after an earlier source. isPrepared is cleared first so an
     * onPause during preparation calls stop. If any step throws, the error is only printed and the
     * spinner is not shown.
     */
    public void startPlayback() {
        if (videoUrl != null && mediaPlayer != null) {
            try {
                isPrepared = false;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(activity, Uri.parse(videoUrl));
                mediaPlayer.prepareAsync();
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press hides a visible controller; the next one closes the activity.
        if (controllerLayout.getVisibility() == View.VISIBLE) {
            controllerLayout.setVisibility(View.GONE);
        } else
            finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        if (mediaPlayer != null) {
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onPrepared(MediaPlayer player) {
        isPrepared = true;
        progressBar.setVisibility(View.GONE);
        mediaPlayer.start();
        progressHandler.post(progressUpdater);
        updatePlayPauseIcon();
    }

    /**
     * Returning false makes MediaPlayer call the completion listener after an error, so a playback
     * error also ends in finish.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // The spinner follows the buffering start and end events. Returning false marks the info
        // as not handled here.
        if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        UtilMethods.LogMethod("vast123_onCompletion", "onCompletion");
        finish();
    }

    /**
     * A prepared player is paused so onResume can go on from the same spot. One still preparing is
     * stopped instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        UtilMethods.LogMethod("player12113_", "pause");
        if (mediaPlayer != null) {
            if (isPrepared) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts whenever the player is prepared, whether or not it was playing before the
        // pause.
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The progress loop is removed before release so it cannot query a released player.
            progressHandler.removeCallbacks(progressUpdater);
            mediaPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DPAD_CENTER is consumed only to reveal a hidden controller; otherwise keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (controllerLayout.getVisibility() == View.GONE) {
                controllerLayout.setVisibility(View.VISIBLE);
                scheduleHideController();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Only user changes seek; the updates from progressUpdater have fromUser false. The
        // progress is already in milliseconds because the bar's max is the duration. Dragging
        // while paused does not seek.
        if (b && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(progress);
            scheduleHideController();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
