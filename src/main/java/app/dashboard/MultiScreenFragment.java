/*
 * Plays one live channel, muted, inside a single tile of a multi-screen grid and reports taps on
 * the tile to a shared listener. newInstance packs the tile's container id and channel into the
 * argument bundle, and onCreate unpacks them. onCreateView binds the views and, through
 * initPlayerIfNeeded and playMedia, works out the stream URL and User-Agent header before
 * initializeExoPlayer starts playback on the UI thread. Playback goes to VLCPlayer while
 * useVlcPlayer is set, otherwise to an ExoPlayer built in the same method. Lifecycle callbacks
 * pause, stop and release whichever player exists, and mute, turnOnVolume and changeAspectRatio
 * let the host control each tile.
 */
package app.dashboard;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.fof.android.vlcplayer.VLCPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.MultiScreenActivity;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import app.common.AppUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;

public class MultiScreenFragment extends Fragment implements View.OnClickListener, com.google.android.exoplayer2.PlaybackPreparer, PlayerControlView.VisibilityListener {

    /**
     * newInstance writes these keys and onCreate reads them, so both sides must use the same
     * strings.
     */
    private static final String ARG_CONTAINER_ID = "container_id";
    private static final String ARG_CHANNEL_MODEL = "liveChannelWithEpgModel";
    private static String LOG_TAG = "MultiScreenFragment: ";

    /**
     * Read from the arguments in onCreate; every click and long-click callback reports this value
     * so the listener can tell tiles apart.
     */
    private int containerId;
    private String mediaUrl;
    /**
     * Captured in onCreate; playMedia needs its connectionInfo and runOnUiThread, so the fragment
     * must be attached to a MultiScreenActivity.
     */
    private MultiScreenActivity activity;

    private VLCPlayer vlcPlayer;
    private SimpleExoPlayer exoPlayer;
    private PlayerView playerView;
    private TextView aspectText;
    private View topBar, dummyView, playerContainer;
    private ProgressBar progressBar;
    private TextView errorText;

    private FrameLayout containerLayout;

    public LiveChannelWithEpgModel channelWithEpg;

    /**
     * Static, so every instance reports to whichever listener the latest newInstance call
     * supplied.
     */
    public static MultiScreenListener listener;

    private int lastPosition = -1;
    /**
     * Selects the mode the next cycleAspectRatio call applies: 1 gives Fill, 2 gives Fit, 3 gives
     * Zoom.
     */
    private int aspectMode = 1;
    /**
     * Chooses the VLCPlayer branch in initializeExoPlayer; the ExoPlayer branch runs only when
     * this is false.
     */
    private boolean useVlcPlayer = true;

    /**
     * Cleared at each player start and set by the first OnStarted event, so the mute on start runs
     * once per start.
     */
    public boolean playerStarted=false;

    /**
     * Hides the aspect label later; scheduleHideAspectText posts the runnable and onDestroyView
     * removes it so it does not run after the views are gone.
     */
    private Handler hideHandler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            aspectText.setVisibility(View.GONE);
        }
    };

    /**
     * Gates the state and error logging in the ExoPlayer listener and in onStop.
     */
    private boolean debugEnabled = false;

    /**
     * Chosen by playMedia and merged into the VLC request by initializeExoPlayer; null until
     * playMedia runs.
     */
    private Map<String, String> mediaHeaders;


    /**
     * The container id and channel travel in the argument bundle, so onCreate can read them back
     * even after recreation. The listener and index stay out of the bundle: the listener goes into
     * the static field and the index is appended to the static log tag.
     */
    public static MultiScreenFragment newInstance(int containerId, LiveChannelWithEpgModel liveChanelWithEpgModel, MultiScreenListener mlistner,int index) {
        MultiScreenFragment fragment = new MultiScreenFragment();
        listener = mlistner;
        Bundle args = new Bundle();
        LOG_TAG+=index+" :";
        args.putInt(ARG_CONTAINER_ID, containerId);
        args.putParcelable(ARG_CHANNEL_MODEL, liveChanelWithEpgModel);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Looks up the tile's views and wires its taps. The player container, the add frame and the
     * dummy view each report onItemClick with this tile's container id, and a long press on the
     * dummy view reports onItemLongClick. It ends by starting playback, so every view that
     * playMedia touches must already be found.
     */
    private void bindViews(View view) {
        vlcPlayer=view.findViewById(R.id.vlc_player);
        playerView = view.findViewById(R.id.player_view);
        aspectText = view.findViewById(R.id.text_aspect);

        dummyView = view.findViewById(R.id.dummyviews);
        playerContainer = view.findViewById(R.id.clplayer);
        topBar=view.findViewById(R.id.fltop);
        topBar.setOnClickListener(null);
        dummyView.setOnClickListener(this);

        playerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e(LOG_TAG, "playerView onClick: called");
                if(listener!=null){
                    listener.onItemClick(getContainerId(MultiScreenFragment.this));}
            }
        });

        dummyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.e(LOG_TAG, "onLongClick: called");
                if(listener!=null){
                    listener.onItemLongClick(view,getContainerId(MultiScreenFragment.this));
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        containerLayout = view.findViewById(R.id.frame_add);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(LOG_TAG, "onClick: frame_add called");
                if(listener!=null){
                    listener.onItemClick(getContainerId(MultiScreenFragment.this));
                }
            }
        });
        errorText = view.findViewById(R.id.error_text);
        progressBar = view.findViewById(R.id.media_progress);
        initPlayerIfNeeded();
    }

    /**
     * Removing the pending runnable first restarts the 2000 ms window: two presses one second
     * apart keep the label up until two seconds after the second press.
     */
    private void scheduleHideAspectText() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 2000);
    }

    /**
     * The add frame shows only when the tile has no channel, so an empty tile offers a target for
     * picking one.
     */
    private void updateFrameVisibility() {
        containerLayout.setVisibility(channelWithEpg==null?View.VISIBLE:View.GONE);
    }

    /**
     * Starts playback only when a channel came in the arguments; an empty tile only logs.
     */
    private void initPlayerIfNeeded() {
        Log.e(LOG_TAG, "initexoplayer: called");
        if (channelWithEpg != null) {
            playMedia();
        } else {
            Log.e(LOG_TAG, "initexoplayer: liveChannelWithEpgModel is null");
        }
    }


    /**
     * Starts the given URL on the active player. With VLC it mutes the player and sends a header
     * map built from the remote config's online header key and value, overlaid with mediaHeaders.
     * putAll overwrites matching keys, so if the online key is User-Agent, the User-Agent chosen
     * by playMedia wins. Otherwise it builds a muted ExoPlayer with a progressive source, attaches
     * it to playerView and replaces the top bar listeners.
     */
    private void initializeExoPlayer(String url) {
        // Reset so the OnStarted callback for this new start mutes again.
        playerStarted=false;
        Log.e(LOG_TAG, "initializeExoPlayer: called");
        if (useVlcPlayer) {
            vlcPlayer.initPlayer(vlcPlayer,null,true);
            vlcPlayer.setLiveContent(true);
            vlcPlayer.disableVolume();
            RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getSettings().getRemoteConfig();
            Map<String,String> cutomhraders=new HashMap<>();


            if(remoteConfigModel != null){
                // A config header is added only when the config has a value.
                if (remoteConfigModel.getOnlineHeaderValue() != null) {
                    cutomhraders.put(remoteConfigModel.getOnlineHeaderKey(),remoteConfigModel.getOnlineHeaderValue());
                }
            }
            if (mediaHeaders != null) {
                cutomhraders.putAll(mediaHeaders);
            }

            vlcPlayer.setSource(Uri.parse(url), cutomhraders, new VLCPlayer.VlcEventchangerLisener() {
                @Override
                public void OnStarted() {
                    Log.e(LOG_TAG, "OnStarted: called");
                    // Only the first OnStarted after each start mutes, however many times the
                    // event fires.
                    if (!playerStarted){
                        playerStarted=true;
                        getVlcPlayer(MultiScreenFragment.this).disableVolume();
                    }
                }

                @Override
                public void Onplaying(Object... values) {
                }

                @Override
                public void OnStopped() {
                    Log.e(LOG_TAG, "OnStopped: called");
                }

                @Override
                public void OnExit() {

                }

                @Override
                public void Onswitchplayer() {
                }

                @Override
                public void OnEndedReached() {
                    Log.e(LOG_TAG, "OnEndedReached: called");
                    // restart the same stream while the host activity is still alive
                    if (getActivity(MultiScreenFragment.this)==null || getActivity(MultiScreenFragment.this).isDestroyed()){
                        return;
                    }
                    // Restarting goes through playUrl, which reruns this whole method with the
                    // headers still held in mediaHeaders.
                    if (url!=null){
                        playUrl(MultiScreenFragment.this, url);
                    }
                }

                @Override
                public void TotalTime(String time_total, long totallong) {

                }

                @Override
                public void RunningTime(String time_total, long totallong) {
                }

                @Override
                public void OnVout() {
                    Log.e(LOG_TAG, "OnVout: called");
                }
            }
            ,true);
            Log.e(LOG_TAG, "initializeExoPlayer: -->"+vlcPlayer.mMediaPlayer.getVolume());
            // Mutes once more after the source is set, in addition to the mute before setSource
            // and the one on the first OnStarted.
            vlcPlayer.disableVolume();

            // The return keeps the ExoPlayer setup below from running alongside VLC.
            return;
        }
        exoPlayer = new SimpleExoPlayer.Builder(activity, new DefaultRenderersFactory(activity)).setTrackSelector(new com.google.android.exoplayer2.trackselection.DefaultTrackSelector()).build();
        ProgressiveMediaSource videoSource;
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity,
                Util.getUserAgent(activity, getString(R.string.app_name)));
        // Any URL containing http is fetched as a URI. Anything else is treated as a path on the
        // device and turned into a file URI first.
        if (url.contains("http")) {
            videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        } else {
            Uri localVideoUri = Uri.fromFile(new File(url));
            videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(localVideoUri);
        }
        exoPlayer.prepare(videoSource);
        // Repeat mode 0 turns repeat off, so a stream that ends stays ended.
        exoPlayer.setRepeatMode(0);
        exoPlayer.addListener(new com.google.android.exoplayer2.Player.EventListener() {

            @Override
            public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, @Nullable Object manifest, int reason) {
            }

            @Override
            public void onLoadingChanged(boolean isPlaying) {
               if (playerView!=null) playerView.hideController();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playerView != null) {
                    playerView.hideController();
                }

                if (debugEnabled) Log.e(LOG_TAG, "onPlayerStateChanged: playbackState:" + playbackState);
                if (debugEnabled) Log.e(LOG_TAG, "onPlayerStateChanged: playWhenReady:" + playWhenReady);

                // 4 = ended, 3 = ready, 2 = buffering, 1 = idle
                if (playbackState == 4) {
                    if (!debugEnabled) return;
                    Log.e(LOG_TAG, "onPlayerStateChanged: STATE_ENDED");
                } else if (playbackState == 3) {
                    // Sets play-when-ready again each time the player reaches the ready state.
                    if (exoPlayer!=null)exoPlayer.setPlayWhenReady(true);
                    if (!debugEnabled) return;
                    Log.e(LOG_TAG, "onPlayerStateChanged: STATE_READY");
                } else if (playbackState == 2) {
                    if (!debugEnabled) return;
                    Log.e(LOG_TAG, "onPlayerStateChanged: STATE_BUFFERING");
                } else if (playbackState == 1) {
                    if (!debugEnabled) return;
                    Log.e(LOG_TAG, "onPlayerStateChanged: STATE_IDLE");
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (playerView != null && exoPlayer != null) {
                    playerView.hideController();
                    // Retries the same source after any playback error, but only while both the
                    // view and the player exist.
                    exoPlayer.retry();
                }
                if (debugEnabled) Log.e(LOG_TAG, "onPlayerError: " + error.getMessage());
            }

        });
        // Starts muted; unmute or turnOnVolume later raise the volume to 1.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.setVolume(0f);
        playerView.setPlayer(exoPlayer);
        // Scaling mode 1 fits without cropping, which matches aspectMode's starting value of 1,
        // where the next press switches to Fill.
        exoPlayer.setVideoScalingMode(1);

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(LOG_TAG, "playerView onClick: called");
            }
        });
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(LOG_TAG, "fltop onClick: called");
            }
        });
        topBar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e(LOG_TAG, "fltop onLongClick: called ");

                return false;
            }
        });

    }


    /**
     * These static accessors take the fragment explicitly; the anonymous listeners use them to
     * reach this instance's fields.
     */
    public static int getContainerId(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.containerId;
    }

    public static MultiScreenActivity getActivity(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.activity;
    }

    public static void playUrl(MultiScreenFragment multiScreenFragment, String url) {
        multiScreenFragment.initializeExoPlayer(url);
    }

    public static VLCPlayer getVlcPlayer(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.vlcPlayer;
    }

    public static PlayerView getPlayerView(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.playerView;
    }

    public static SimpleExoPlayer getExoPlayer(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.exoPlayer;
    }

    public static boolean isDebugEnabled(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.debugEnabled;
    }

    public static TextView getAspectText(MultiScreenFragment multiScreenFragment) {
        return multiScreenFragment.aspectText;
    }

    /**
     * Implemented by the host to learn, by container id, which tile was tapped or long-pressed.
     */
    public interface MultiScreenListener {
        void onItemClick(int containerId);
        void onItemLongClick(View view,int containerId);
    }

    /**
     * Runs before onCreateView, which needs both the activity and the channel. The cast fails
     * unless the host is a MultiScreenActivity. Without arguments the container id stays 0 and the
     * channel stays null, which leaves an empty tile.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MultiScreenActivity) getActivity();
        if (getArguments() != null) {
            containerId = getArguments().getInt(ARG_CONTAINER_ID);
            channelWithEpg = getArguments().getParcelable(ARG_CHANNEL_MODEL);
        }
    }

    /**
     * Both branches can run: with an ExoPlayer it steps through cycleAspectRatio, and with a VLC
     * view it lets VLCPlayer pick its next ratio.
     */
    public void changeAspectRatio(){
        if (playerView!=null && exoPlayer!=null){
            cycleAspectRatio();
        }
        if (vlcPlayer!=null){
            vlcPlayer.autochnageaspectratio();

        }
    }

    // resize modes: 3 = fill, 0 = fit, 4 = zoom; scaling modes: 1 = fit, 2 = fit with cropping
    public void cycleAspectRatio() {
        // Rotates Fill, Fit, Zoom and back: from aspectMode 1, three presses show Fill, then Fit,
        // then Zoom, ending at 1 again. Each press shows the label and schedules it to hide.
        // Callers must ensure playerView and exoPlayer exist.
        if (aspectMode == 1) {
            aspectText.setVisibility(View.VISIBLE);
            aspectText.setText("Fill");
            playerView.setResizeMode(3);
            exoPlayer.setVideoScalingMode(2);
            aspectMode = 2;
        } else if (aspectMode == 2) {
            aspectText.setVisibility(View.VISIBLE);
            aspectText.setText("Fit");
            playerView.setResizeMode(0);
            exoPlayer.setVideoScalingMode(1);
            aspectMode = 3;
        } else if (aspectMode == 3) {
            aspectText.setVisibility(View.VISIBLE);
            aspectText.setText("Zoom");
            playerView.setResizeMode(4);
            exoPlayer.setVideoScalingMode(2);
            aspectMode = 1;
        }
        scheduleHideAspectText();
    }

    /**
     * Raises only the ExoPlayer volume; VLC needs turnOnVolume.
     */
    public void unmute(){
        if (playerView!=null && exoPlayer!=null){
            exoPlayer.setVolume(1);
        }
    }

    /**
     * updateFrameVisibility must follow bindViews, because containerLayout is only found there;
     * playback also starts inside bindViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.log("multi1234_","onCreateView");
        View view = inflater.inflate(R.layout.fragment_multi_screen, container, false);
        bindViews(view);
        updateFrameVisibility();
        return view;
    }

    public LiveChannelWithEpgModel getChannelWithEpg() {
        return channelWithEpg;
    }

    /**
     * Releases both players; vlcPlayer may already have been released in onDestroyView, which runs
     * before this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (vlcPlayer!=null){
        vlcPlayer.release();
        }
    }

    /**
     * Setting the field to null after release makes later calls and the volume methods skip the
     * ExoPlayer.
     */
    private void releasePlayer() {
        Log.e(LOG_TAG, "releasePlayer: called");
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Cancels the pending label hide before the views go away, and releases VLC along with its
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideHandler.removeCallbacks(hideRunnable);

        if (vlcPlayer!=null){
            vlcPlayer.release();
        }
    }

    /**
     * Audio counts as on when VLC reports a nonzero volume; without VLC it returns false even if
     * an ExoPlayer is playing.
     */
    public boolean isAudioEnabled() {
        if (vlcPlayer!=null){
            Log.e(LOG_TAG, "isaudioenable:getVolume--> "+vlcPlayer.getVolume());
            return vlcPlayer.getVolume()!=0;
        }
        return false;
    }

    /**
     * Silences both players where present, so it works whichever branch started playback.
     */
    public void mute() {
        if (playerView != null && exoPlayer != null) exoPlayer.setVolume(0);
        if (vlcPlayer!=null){
            vlcPlayer.disableVolume();
        }
    }

    /**
     * Sets ExoPlayer to full volume (1) and turns VLC's volume back on.
     */
    public void turnOnVolume() {
        Log.e(LOG_TAG, "turnOnVolume: called");
        if (playerView != null && exoPlayer != null) exoPlayer.setVolume(1);
        if (vlcPlayer!=null){
            vlcPlayer.enableVolume();
        }

    }

    /**
     * Called by the player UI to prepare playback again; here it retries the current source.
     */
    @Override
    public void preparePlayback() {
        if (exoPlayer != null) exoPlayer.retry();
    }

    /**
     * A VLC player that never reached prepared is started again from the channel; a prepared one
     * resumes muted.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(LOG_TAG, "specialcase onResume: called");
        if (vlcPlayer!=null){
            Log.e(LOG_TAG, "onResume: vlc is not null :"+vlcPlayer.isPrepared);
            if (!vlcPlayer.isPrepared){
                Log.e(LOG_TAG, "onResume: vlc_player.isPrepared not");
                initPlayerIfNeeded();
            }else {
                Log.e(LOG_TAG, "onResume: 111");
                vlcPlayer.disableVolume();
                vlcPlayer.startwithmute();
                Log.e(LOG_TAG, "onResume: 2222222222");
                Log.e(LOG_TAG, "onResume: 3333333333");
            }
        }else {
            Log.e(LOG_TAG, "onResume: vlc is null");
        }

    }

    /**
     * A prepared VLC player is paused so it can resume, while one still preparing is stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e(LOG_TAG, "onPause: called");
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }

        if (playerView != null) {
            playerView.onPause();
        }

        if (vlcPlayer!=null){
            if (vlcPlayer.isPrepared){
                vlcPlayer.pause();
            }else {
                vlcPlayer.stop();
            }
        }
    }

    /**
     * Releases ExoPlayer, so a stopped tile needs another initializeExoPlayer call to play again;
     * VLC is muted and stopped but kept.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (debugEnabled) Log.e(LOG_TAG, "specialcase onStop: called");
        releasePlayer();
        if(vlcPlayer!=null){
            vlcPlayer.disableVolume();
            vlcPlayer.stop();
        }

    }

    /**
     * Works out the channel's stream and headers, then starts it. A stream_id containing http is
     * used as is; otherwise it becomes a live .ts URL built from the activity's connection info.
     * The User-Agent comes from the channel when non-empty (trimmed), else from the remote
     * config's online header value, else none is sent.
     */
    public void playMedia() {
        Log.e(LOG_TAG, "playMedia: called");
        if (channelWithEpg!=null){
            Log.e(LOG_TAG, "playMedia: called liveChannelWithEpgModel not null");
            LiveChannelModel liveTVModel = channelWithEpg.getLiveTVModel();
            String url = null;
            if (liveTVModel.getStream_id().contains("http")) {
                url = liveTVModel.getStream_id();
            } else {
                url = app.common.AppUtils.buildStreamUrl(activity, activity.connectionInfo, "live", liveTVModel.getStream_id(), "ts");
            }

            // Reloads settings so the remote config read next is current.
            MyApplication.getInstance().getSettings().reload();
            RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getSettings().getRemoteConfig();
            final Map<String, String> cutomhraders = new HashMap<>();
            if (!TextUtils.isEmpty(liveTVModel.getUser_agent())) {
                String useragent = liveTVModel.getUser_agent().trim();
                cutomhraders.put("User-Agent", useragent);
            }else if (remoteConfigModel != null) {
                if (remoteConfigModel.getOnlineHeaderValue() != null) {
                    String value = remoteConfigModel.getOnlineHeaderValue();
                    cutomhraders.put("User-Agent", value);
                }
            }
            AppUtils.log("media123_play123_useragent", String.valueOf(cutomhraders));
            // Stored before playback starts, because initializeExoPlayer reads mediaHeaders when
            // it builds the VLC request.
            mediaHeaders = cutomhraders;
            AppUtils.log("media123_play123_url", String.valueOf(url));
            String finalUrl = url;
            // playerView is set only after bindViews has run, so this skips playback before the
            // views exist.
            if (finalUrl != null && playerView!=null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playUrl(MultiScreenFragment.this,finalUrl);
                    }
                });
            }else {
                Log.e(LOG_TAG, "playMedia: url is null or player is null");
            }
        }else {
            Log.e(LOG_TAG, "playMedia: called liveChannelWithEpgModel   null");
        }
    }


    @Override
    public void onVisibilityChange(int i) {

    }

    public void resetPlayback() {
    }


    /**
     * Only the dummy view registers this listener in bindViews; its tap is reported like the other
     * tile views.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dummyviews) {
            if (listener!=null){
                listener.onItemClick(containerId);
            }
            Log.e(LOG_TAG, "onClick: dummyviews called");
        }
    }


}
