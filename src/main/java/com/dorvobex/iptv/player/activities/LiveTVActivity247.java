/*
 * Plays a 24/7 channel in an Android activity, using either a VLC view or an ExoPlayer view, and
 * hosts the fragment that lists channels, shows a guide or fills the screen around the player.
 * onCreate picks the layout and player. readIntentData then resolves the channel and stream type
 * and starts GroupLoadTask, whose result decides which fragment and constraint set are shown.
 * Channel playback goes through scheduleChannelPlay, which posts playRunnable; it builds the URL
 * and headers, optionally routes the URL through the P2P engine, and hands it to playChannel for
 * the chosen player. loadChannelEpg plays a timeshift URL on VLC directly. Fragments call back
 * into the public fields and methods here, and an EPG broadcast receiver can relaunch the activity
 * after a guide download.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.galvilor.core.p2p.P2pStatisticsListener;
import com.galvilor.core.segment.SegmentIdGenerator;
import com.galvilor.sdk.P2pEngine;
import com.fof.android.vlcplayer.VLCPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import app.base.BaseActivity;
import app.common.AppConstants;
import app.common.AppUtils;
import app.data.AppRepository;
import app.dashboard.LiveClassicFragment2;
import app.live.classic.LiveClassicFragment;
import app.live.classic.LiveEpgFragment;
import app.live.classic.LiveFullScreenFragment;
import app.ui.DialogHelper;
import app.ui.TrackSelectionDialog;
import app.ui.UpdateCallbacks;
import app.task.BackgroundTask;
import app.epg.EpgDownloader;

/**
 * Acts as click listener for the VLC view, controller visibility listener for the ExoPlayer view
 * and playback preparer, so the ExoPlayer view's retry action lands in preparePlayback.
 */
public class LiveTVActivity247 extends BaseActivity implements View.OnClickListener, PlayerControlView.VisibilityListener, PlaybackPreparer {
    /**
     * Broadcast action that EpgReceiver listens for; the receiver is registered in onCreate and
     * unregistered in onDestroy.
     */
    private static final String EPG_ACTION = "EPGSERVICE";
    /**
     * Binary size steps used by formatSpeed: 1024, 1,048,576, 1,073,741,824 and 1,099,511,627,776
     * bytes.
     */
    private static final long kilobytes = 1024L;
    private static final long megabytes = kilobytes * kilobytes;
    private static final long gigabytes = megabytes * kilobytes;
    private static final long terabytes = gigabytes * kilobytes;

    private static final String LOG_TAG = "LiveTVActivity247";
    /**
     * Static, so the value last set by showPlayerTitle (5000) or cycleAspectRatio (2000) also
     * applies to later overlays, including those from showAspectRatioLabel, and carries over to
     * any other instance.
     */
    private static long hideDelayMillis = 2000;
    public static boolean isActive = false;
    public Runnable delayedRunnable;
    public ConstraintLayout mainLayout;
    public VLCPlayer vlcPlayer;
    public PlayerView exoPlayerView;
    private LiveTVActivity247 activity;
    private ProgressBar progressBar;
    private TextView noDataText;
    public String mediaType;
    private String streamType;
    public String currentGroupName;
    public BaseModel currentChannelModel;
    public ConnectionInfoModel connectionInfo;
    private FragmentManager fragmentManager;
    public List<LiveChannelModel247> channelList;
    public HashMap<String, List<BaseModel>> groupMap;
    public Fragment currentFragment;
    public EpgReceiver epgReceiver;
    /**
     * Ids accepted by showFragment; only the first three have a branch there, so passing
     * radioIndex re-commits whichever fragment is current.
     */
    public final int fullScreenIndex = 1;
    public final int classicIndex = 2;
    public final int epgIndex = 3;
    public final int radioIndex = 4;
    /**
     * initViews fills these: fullScreenConstraints is cloned from the inflated layout, the others
     * from layout resources. Applying one to mainLayout rearranges the player and fragment
     * container for that mode.
     */
    private ConstraintSet fullScreenConstraints = new ConstraintSet();
    private ConstraintSet classicConstraints = new ConstraintSet();
    private ConstraintSet radioConstraints = new ConstraintSet();
    private ConstraintSet epgConstraints = new ConstraintSet();
    /**
     * mainHandler is only used to cancel delayedRunnable in onDestroy; delayHandler schedules
     * playRunnable. Both are built while the activity is constructed, so they post to the main
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isStopped = false;
    public boolean openedFromEpg = false;
    private List<EPGModel> epgModels;
    public Handler delayHandler = new Handler();
    public String currentUrl;
    public LiveChannelModel247 currentChannel;
    public Snackbar snackbar;
    public Dialog dialog;
    public Calendar calendar;
    public MediaSource currentTracks;
    /**
     * initAspectModes resets these to index 0 over modes 0 to 4, the same indices that
     * showAspectRatioLabel names.
     */
    public int aspectModeIndex = 0;
    public ArrayList<Integer> aspectModes = new ArrayList<>();
    private SimpleExoPlayer exoPlayer;
    private TextView aspectText;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectionParams;
    private P2pStatsView statsListener;
    /**
     * Cycle state for cycleAspectRatio: 1 means the next press shows Fill, 2 means Fit, 3 means
     * Zoom.
     */
    private int resizeMode = 1;
    public boolean isSwitchPlayer = false;
    public boolean isSwitchToVlc = false;
    public boolean isFromSearch = false;
    private final Handler hideHandler = new Handler();
    /**
     * Clears and hides the overlay label; scheduleHideOverlay posts it after hideDelayMillis.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            aspectText.setText("");
            aspectText.setVisibility(View.GONE);
        }
    };
    /**
     * Direct stream URL from the last play, stored before any P2P rewrite. It is the fallback if
     * the P2P setup throws, and it is the URL handed to the fragments for casting.
     */
    public String lastUrl = "";
    /**
     * Set when the track selection dialog opens and cleared by onDialogDismissed, so
     * showConfirmDialog keeps at most one dialog open.
     */
    private boolean isDialogShowing;
    /**
     * Set by the first "running" broadcast that arrives while a fragment exists. Nothing in this
     * class clears it, so later "running" broadcasts show nothing.
     */
    private boolean isEpgRunning = false;
    // Resolves the stream URL and starts playback, through the P2P engine when it is enabled.
    @SuppressLint("StaticFieldLeak")
    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            String urlToTest;

            // A stream id that already contains "http" is taken as a full URL. Otherwise the URL
            // is built from the connection with the "247" type and the "ts" extension.
            if (currentChannel.getStream_id().contains("http")) {
                urlToTest = currentChannel.getStream_id();
            } else {
                urlToTest = app.common.AppUtils.buildStreamUrl(activity, connectionInfo, "247", currentChannel.getStream_id(), "ts");
            }
            currentUrl = urlToTest;
            MyApplication.getInstance().getSettings().reload();
            // A channel-specific user agent wins and is trimmed. Only when there is none is the
            // single header pair from the inherited remote config used. With neither, the map
            // stays empty and the player gets no extra headers.
            Map<String, String> headerMap = new HashMap<>();
            if (!TextUtils.isEmpty(currentChannel.getUser_agent())) {
                headerMap.put("User-Agent", currentChannel.getUser_agent().trim());
            } else if (remoteConfig != null && remoteConfig.getOnlineHeaderValue() != null) {
                headerMap.put(remoteConfig.getOnlineHeaderKey(), remoteConfig.getOnlineHeaderValue());
            }

            AppUtils.log("play123_useragent", String.valueOf(headerMap));
            AppUtils.log("play123_url", String.valueOf(currentUrl));
            // Nothing plays unless the VLC view exists, even in ExoPlayer mode, because this guard
            // wraps both paths.
            if (currentUrl != null) {
                if (vlcPlayer != null) {
                    // lastUrl takes the direct URL here, before the P2P block can rewrite
                    // currentUrl.
                    lastUrl = currentUrl;
                    // Any running VLC stream is stopped and the previous ExoPlayer is released, so
                    // playChannel starts from a clean player. In ExoPlayer mode, setupExoPlayer
                    // then builds a new one.
                    if (vlcPlayer.isPlaying()) {
                        vlcPlayer.stop();
                        vlcPlayer.reset();
                    }
                    releaseExoPlayer();
                    Log.e(LOG_TAG, "run: is p2p enable from local--->" + MyApplication.getInstance().getSettings().isP2pEnabled());
                    Log.e(LOG_TAG, "run: is lower device--->" + AppUtils.isLowEndDevice());
                    // P2P needs all of these: the remote flag present and equal to "true" ignoring
                    // case, the local P2P setting on, a device not judged low-end, and no EPG
                    // download running. If the flag is present but not "true", or an EPG download
                    // is running, control falls through to the direct playChannel at the end.
                    if (MyApplication.getRemoteConfig().getIsp2penabled() != null && MyApplication.getInstance().getSettings().isP2pEnabled() && !AppUtils.isLowEndDevice()) {
                        if (MyApplication.getRemoteConfig().getIsp2penabled().equalsIgnoreCase("true") && !EpgDownloader.running) {
                            Log.e(LOG_TAG, "playMedia: p2p connected before url");
                            new BackgroundTask<Void, Void>() {
                                @Override
                                public Void doInBackground(Void... voids) {
                                    try {
                                        // Every ".ts" in the URL becomes ".m3u8", so ".../123.ts"
                                        // turns into ".../123.m3u8", the HLS playlist form that is
                                        // handed to the engine after this task.
                                        currentUrl = currentUrl.replace(".ts", ".m3u8");
                                        try {
                                            Log.e(LOG_TAG, "before resolve url:  ");
                                            Log.e(LOG_TAG, "after resolve url : " + currentUrl);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                // Runs on the main thread after the background step. Any exception
                                // in the engine setup resets currentUrl to lastUrl, so the channel
                                // still plays directly; playChannel runs either way.
                                @Override
                                public void onPostExecute(Void result) {
                                    super.onPostExecute(result);
                                    try {
                                        // The channel id is the file name without its extension,
                                        // e.g. "123" from ".../123.m3u8". It is stored in
                                        // MyApplication.emptyValue before initP2p runs.
                                        MyApplication.emptyValue = getChannelIdFromUrl(currentUrl);
                                        MyApplication.initP2p();
                                        P2pEngine engine = P2pEngine.getInstance();
                                        // Segment ids are the sequence number as plain decimal,
                                        // e.g. 5021 becomes "5021"; the string argument is not
                                        // read.
                                        P2pEngine.getInstance().setSegmentId(new SegmentIdGenerator() {
                                            @Override
                                            public String onSegmentId(long l, String s) {
                                                return String.format("%d", l);
                                            }
                                        });
                                        // The last path part, e.g. "123.m3u8", is passed to
                                        // parseStreamUrl together with the URL, and the returned
                                        // URL replaces currentUrl.
                                        String[] path_tmp = currentUrl.split("/");
                                        String fileName = path_tmp[path_tmp.length - 1];
                                        Log.e(LOG_TAG, "onPostExecute: given p2p url before:");
                                        currentUrl = engine.parseStreamUrl(currentUrl, fileName);
                                        Log.e(LOG_TAG, "onPostExecute: given p2p url after:");
                                        // The statistics callbacks update the fragment's P2P
                                        // indicator, the stats view set through setStatsListener,
                                        // and running byte totals kept in settings. A listener is
                                        // added on every P2P start.
                                        engine.addP2pStatisticsListener(new P2pStatisticsListener() {
                                            @Override
                                            public void onHttpDownloaded(long bytes) {
                                                getStatsListener();
                                                appendHttpDownloadBytes(bytes);
                                                Log.e(LOG_TAG, "onHttpDownloaded:called " + bytes);
                                            }

                                            // The displayed speed is formatSpeed's text with "KB"
                                            // replaced by "MB"; e.g. 2048 bytes gives "2 MB/s".
                                            // The byte count must be at least 1, because
                                            // formatSpeed throws for smaller values.
                                            @Override
                                            public void onP2pDownloaded(long bytes, int speed) {
                                                refreshFragmentStats();
                                                if (getStatsListener() != null) {
                                                    getStatsListener().setDownloadSpeed(formatSpeed(bytes).replace("KB", "MB"));
                                                }
                                                appendDownloadBytes(bytes);
                                                Log.e(LOG_TAG, "onP2pDownloaded:called " + bytes);
                                                Log.e(LOG_TAG, "onP2pDownloaded:speed: " + formatSpeed(bytes).replace("KB", "MB"));
                                            }

                                            @Override
                                            public void onP2pUploaded(long bytes) {
                                                refreshFragmentStats();
                                                if (getStatsListener() != null) {
                                                    getStatsListener().setUploadSpeed(formatSpeed(bytes).replace("KB", "MB"));
                                                }
                                                appendUploadBytes(bytes);
                                                Log.e(LOG_TAG, "onP2pUploaded:called " + bytes);

                                                Log.e(LOG_TAG, "onP2pUploaded:speed: " + formatSpeed(bytes).replace("KB", "MB"));

                                            }

                                            // An empty peer list leaves the last shown peer count
                                            // unchanged; a non-empty list shows its size.
                                            @Override
                                            public void onPeers(List<String> list) {
                                                if (!list.isEmpty()) {
                                                    if (getStatsListener() != null) {
                                                        getStatsListener().setPeerCount(list.size());
                                                    }
                                                    for (String s : list) {
                                                        Log.e(LOG_TAG, "onPeers: s:" + s);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onServerConnected(boolean b) {
                                                Log.e(LOG_TAG, "onServerConnected: called:" + b);
                                            }
                                        });
                                        Log.e(LOG_TAG, "playMedia: p2p url:");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        currentUrl = lastUrl;
                                        Log.e(LOG_TAG, "onPostExecute: given p2p url is on exception old url is :");
                                    }
                                    playChannel(headerMap, currentChannel);
                                }
                            }.execute();
                            // Returning here keeps the direct playChannel below from also running;
                            // the P2P task calls playChannel itself once it is done.
                            return;
                        }
                    } else {
                        // Reached when the remote flag is missing, the local setting is off or the
                        // device counts as low-end.
                        Log.e(LOG_TAG, "playMedia: remoteConfigModel.getIsp2penabled()  is null:");
                    }
                    playChannel(headerMap, currentChannel);
                }
            }
        }
    };

    // Formats a byte count as a per-second rate string.
    public static String formatSpeed(long fileSize) {
        // Each divider is paired with the unit one step larger than its name. So 2048 bytes
        // divides by 1024 to give "2 MB", and 500 bytes divides by 1 to give "500 KB".
        long[] dividers = new long[]{terabytes, gigabytes, megabytes, kilobytes, 1};
        String[] units = new String[]{"PB", "TB", "GB", "MB", "KB"};

        String result = null;

        // Zero and negative sizes throw IllegalArgumentException. Every positive value matches at
        // least the final divider of 1, so result is set by the time the loop ends.
        if (fileSize < 1) {
            throw new IllegalArgumentException("Invalid file size: " + fileSize);
        }

        // Dividers run from largest to smallest, and the first one not above the size wins; e.g.
        // 3,145,728 bytes skips the two largest and divides by 1,048,576 to give 3.
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (fileSize >= divider) {
                result = formatBytes(fileSize, divider, units[i]);
                break;
            }
        }

        return result + "/s";
    }

    private static String formatBytes(long fileSize, long divider, String unit) {
        // A divider of 1 skips the division. The pattern keeps at most one decimal and groups
        // thousands, so 1536 / 1024 prints "1.5" and 1500 over divider 1 prints "1,500".
        double result = (divider > 1) ? (double) fileSize / (double) divider : (double) fileSize;
        return new DecimalFormat("#,##0.#").format(result) + " " + unit;
    }

    private String getChannelIdFromUrl(String url) {
        // Takes the text after the last slash and drops everything from its last dot. A name with
        // no dot makes substring throw, which the P2P caller catches.
        String chid = url.substring(url.lastIndexOf('/') + 1, url.length());
        Log.e(LOG_TAG, "getchid: " + chid.substring(0, chid.lastIndexOf('.')));
        return chid.substring(0, chid.lastIndexOf('.'));
    }

    /**
     * Tells the EPG-wrapping channel model from the plain one; when this returns true, callers
     * unwrap with getLiveTVModel.
     */
    public static boolean isEpgModel(BaseModel baseModel) {
        if (baseModel instanceof LiveChannel247WithEpgModel) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must run after initViews, because it applies the cloned constraint sets to mainLayout.
     */
    private void readIntentData() {

        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        currentGroupName = getIntent().getStringExtra("currentlySelectedGroupName");
        BaseModel baseModel;
        // The intent's channel wins. The channel kept in MyApplication's user data is used only
        // when the extra is absent or of neither 24/7 type.
        if (getIntent().getParcelableExtra("currentPlayingChannel") instanceof LiveChannel247WithEpgModel) {
            baseModel = (LiveChannel247WithEpgModel) getIntent().getParcelableExtra("currentPlayingChannel");
            currentChannelModel = baseModel;
        } else if (getIntent().getParcelableExtra("currentPlayingChannel") instanceof LiveChannelModel247) {
            baseModel = (LiveChannelModel247) getIntent().getParcelableExtra("currentPlayingChannel");
            currentChannelModel = baseModel;
        }
        if (currentChannelModel == null) {
            if (MyApplication.getInstance().getUserData() != null) {
                if (MyApplication.getInstance().getUserData() instanceof LiveChannel247WithEpgModel) {
                    baseModel = (LiveChannel247WithEpgModel) MyApplication.getInstance().getUserData();
                    currentChannelModel = baseModel;
                } else if (MyApplication.getInstance().getUserData() instanceof LiveChannelModel247) {
                    baseModel = (LiveChannelModel247) MyApplication.getInstance().getUserData();
                    currentChannelModel = baseModel;
                }
            }
        }
        mediaType = getIntent().getStringExtra("media_type");
        AppUtils.log("groupList123_media_type", String.valueOf(mediaType));
        AppUtils.log("groupList123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.log("groupList123_currentlySelectedGroupName", String.valueOf(currentGroupName));
        // streamType comes from the channel when one is known; otherwise it comes from media_type,
        // with "epg" mapped to "live". Without a channel, the media_type extra must be present or
        // the comparison throws.
        if (!(currentChannelModel == null)) {
            if (isEpgModel(currentChannelModel)) {
                streamType = ((LiveChannel247WithEpgModel) currentChannelModel).getLiveTVModel().getStream_type();
            } else {
                streamType = ((LiveChannelModel247) currentChannelModel).getStream_type();
            }
        } else {
            streamType = mediaType;
            if (streamType.equalsIgnoreCase("epg")) {
                streamType = "live";
            }
        }

        AppUtils.log("groupList123_dataTypeForDatabase", String.valueOf(streamType));
        fragmentManager = getSupportFragmentManager();


        // Picks the starting constraint set for the mode; "live", "Unknown" and "24_7" share the
        // classic layout. Other values leave the inflated layout as it is.
        if (mediaType != null) {
            if (mediaType.equals("live") || mediaType.equals("Unknown") || mediaType.equals("24_7")) {
                classicConstraints.applyTo(mainLayout);
            } else if (mediaType.equals("epg")) {
                epgConstraints.applyTo(mainLayout);
            } else if (mediaType.equals("live_fullscreen")) {
                fullScreenConstraints.applyTo(mainLayout);
            } else if (mediaType.equals("radio_streams")) {
                radioConstraints.applyTo(mainLayout);
            }
        }
        // Channel loading needs the connection's uid, so without connection info no list loads and
        // no fragment is shown.
        if (connectionInfo != null) {
            new GroupLoadTask().execute();
        }
    }

    /**
     * Needs activity to be set, since the resource-based clones read layouts through it.
     */
    private void initViews() {

        noDataText = findViewById(R.id.live_activity_no_data);
        aspectText = findViewById(R.id.text_aspect);
        mainLayout = findViewById(R.id.main_constrain);
        vlcPlayer = findViewById(R.id.vlc_player);
        // The full screen set is a snapshot of the layout as inflated, taken before any other set
        // is applied. The classic and EPG sets come from the ExoPlayer or VLC variant of their
        // layouts, matching the player chosen in onCreate.
        fullScreenConstraints.clone(mainLayout);
        classicConstraints.clone(activity, isExoPlayerEnabled() ? R.layout.activity_live_tv_classic_withexo : R.layout.activity_live_tv_classic);
        radioConstraints.clone(activity, R.layout.activity_live_tv_classic);
        epgConstraints.clone(activity, isExoPlayerEnabled() ? R.layout.activity_live_tv_epg_withexo : R.layout.activity_live_tv_epg);
        progressBar = findViewById(R.id.progressBar1);
        vlcPlayer.initPlayer(vlcPlayer, null, false);
        vlcPlayer.setLiveContent(true);
        vlcPlayer.setOnClickListener(this);
        exoPlayerView = findViewById(R.id.exo_player);
        // VLC starts visible and ExoPlayer hidden; playChannel swaps them when ExoPlayer mode is
        // on.
        vlcPlayer.setVisibility(View.VISIBLE);
        exoPlayerView.setVisibility(View.GONE);
    }

    /**
     * Shows which player is in use only when the intent asked for a switch, with the five-second
     * hide delay that showPlayerTitle sets.
     */
    private void showPlayerModeTitle() {
        if (isSwitchPlayer) {
            showPlayerTitle(isExoPlayerEnabled() ? "Playing with Exo Player" : "Playing with VLC Player");
        }
    }

    /**
     * Restarts the hide timer, so the label stays for a full delay after the latest update rather
     * than after the first.
     */
    private void scheduleHideOverlay() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, hideDelayMillis);
    }

    private void hideFailedSnackbar() {
        Log.e(LOG_TAG, "hidefialedsnackbar: called");
    }

    /**
     * After one second, and only when the broadcast came from "Livetvact" (in any case), starts a
     * fresh instance with the connection, mode and group, then finishes this one. No channel extra
     * is passed, so the new instance falls back to the channel in MyApplication's user data.
     */
    private void relaunchActivity(String from) {
        Log.e(LOG_TAG, "hidesnackbar: called");
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (from != null && from.equalsIgnoreCase("Livetvact")) {
                            Intent mainScreen = new Intent(activity, LiveTVActivity247.class);
                            mainScreen.putExtra("connectionInfoModel", connectionInfo);
                            mainScreen.putExtra("media_type", mediaType);
                            mainScreen.putExtra("currentlySelectedGroupName", currentGroupName);
                            startActivity(mainScreen);
                            finish();
                        }
                    }
                }, 1000);
    }

    /**
     * Dismisses the snackbar only if one is showing; the argument is not read.
     */
    private void hideSnackbarForFullscreen(String imgpath) {
        Log.e(LOG_TAG, "hidesnackbarforfullscreen: called");
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Builds a new player on each call; playRunnable has already released the previous one. Only a
     * header under the "User-Agent" key reaches ExoPlayer, as the data source's user agent.
     * Otherwise a fixed default string is used and any other remote header pair is not passed on.
     */
    private void setupExoPlayer() {
        exoPlayerView.setControllerVisibilityListener(this);

        RenderersFactory renderersFactory = VideoPlayerActivity.buildDefaultRenderers(this, true);

        Map<String, String> headerMap = new HashMap<>();
        if (currentChannel != null && currentChannel.getUser_agent() != null && !TextUtils.isEmpty(currentChannel.getUser_agent())) {
            headerMap.put("User-Agent", currentChannel.getUser_agent().trim());
        } else if (remoteConfig != null && remoteConfig.getOnlineHeaderValue() != null) {
            headerMap.put(remoteConfig.getOnlineHeaderKey(), remoteConfig.getOnlineHeaderValue());
        }
        String userAgent = "Purple EXO Player";
        if (headerMap.containsKey("User-Agent")) {
            userAgent = headerMap.get("User-Agent");
        }

        // Starts with default track selection parameters; showConfirmDialog lets the user change
        // tracks through this selector.
        trackSelector = new DefaultTrackSelector(this);
        trackSelectionParams = new DefaultTrackSelector.ParametersBuilder(this).build();
        trackSelector.setParameters(trackSelectionParams);

        DataSource.Factory dataSourceFactory = AppUtils.buildDataSourceFactory(this, userAgent);

        DefaultMediaSourceFactory mediaSource = new DefaultMediaSourceFactory(dataSourceFactory)
                .setAdViewProvider(exoPlayerView);

        SimpleExoPlayer.Builder playerBuilder =
                new SimpleExoPlayer.Builder( /* context= */ this, renderersFactory)
                        .setMediaSourceFactory( /* mediaSourceFactory= */  mediaSource)
                        .setTrackSelector(  /* trackSelector= */  trackSelector);


        exoPlayer = playerBuilder.build();
        exoPlayer.addListener(new PlayerEventListener());
        exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
        exoPlayer.setVolume(1f);
        exoPlayerView.setPlayer(exoPlayer);
        exoPlayerView.hideController();
        // Registered as preparer so the view's retry action calls preparePlayback, which retries
        // the player.
        exoPlayerView.setPlaybackPreparer(this);
    }

    /**
     * Adds the reported bytes to the P2P download total kept in settings; e.g. a stored 10,000
     * plus 2,048 becomes 12,048. The HTTP and upload totals below use the same read-add-write
     * pattern.
     */
    private void appendDownloadBytes(long speedInKb) {
        long myspeed = MyApplication.getInstance().getSettings().getP2pDownloadTotal();
        Log.e(LOG_TAG, "insertappendtosharedprefdownload: " + myspeed);
        MyApplication.getInstance().getSettings().setP2pDownloadTotal(myspeed + speedInKb);
    }

    private void appendHttpDownloadBytes(long speedInKb) {
        long myspeed = MyApplication.getInstance().getSettings().getHttpDownloadTotal();
        Log.e(LOG_TAG, "insertappendtosharedprefhttpdownload: " + myspeed);
        MyApplication.getInstance().getSettings().setHttpDownloadTotal(myspeed + speedInKb);
    }

    private void appendUploadBytes(long speedInKb) {
        long myspeed = MyApplication.getInstance().getSettings().getP2pUploadTotal();
        Log.e(LOG_TAG, "insertappendtosharedprefupload: " + myspeed);
        MyApplication.getInstance().getSettings().setP2pUploadTotal(myspeed + speedInKb);
    }

    /**
     * Lets showConfirmDialog open a dialog again once the track dialog closes.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        isDialogShowing = false;
    }

    /**
     * headerMap and setSource are not read here; the headers were already applied as the user
     * agent in setupExoPlayer.
     */
    private void playOnExo(Map<String, String> headerMap, LiveChannelModel247 setSource) {
        Log.e(LOG_TAG, "playonexo: called");
        exoPlayerView.setVisibility(View.VISIBLE);
        vlcPlayer.setVisibility(View.INVISIBLE);

        if (exoPlayer != null) {
            exoPlayer.addListener(new PlayerEventListener());
            updateFragmentUrl();
            Uri contentUri = Uri.parse(currentUrl);
            // The MIME type is inferred from the URL, so a ".m3u8" URL gets the HLS type, while a
            // URL of no known adaptive type gets null and the library detects the format.
            String mediaType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(contentUri, null));

            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
            mediaItemBuilder.setUri(contentUri)
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle("tesss").build())
                    .setMimeType(mediaType);
            // resetPosition true starts the item from its default position. Scaling mode 1 is
            // ExoPlayer's scale-to-fit without cropping.
            exoPlayer.setMediaItem(mediaItemBuilder.build(), true);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setVideoScalingMode(1);
            exoPlayer.prepare();

            exoPlayerView.hideController();
        }
    }

    /**
     * Routes the prepared currentUrl to the chosen player, then records the play through
     * onChannelPlayed for either player.
     */
    private void playChannel(Map<String, String> headerMap, LiveChannelModel247 setSource) {
        if (isExoPlayerEnabled()) {
            setupExoPlayer();
            playOnExo(headerMap, setSource);
        } else {
            Log.e(LOG_TAG, "playonvlc: url :" + (currentUrl == null ? "url is null" : currentUrl));
            Log.e(LOG_TAG, "playonvlc: vlcPlayer :" + (vlcPlayer == null ? "vlcPlayer is null" : "vlcPlayer is not null"));

            // onDestroy nulls vlcPlayer; a null here re-finds and re-initialises the view the way
            // initViews does.
            if (vlcPlayer == null) {
                vlcPlayer = findViewById(R.id.vlc_player);
                vlcPlayer.initPlayer(vlcPlayer, null, false);
                vlcPlayer.setLiveContent(true);
            }
            vlcPlayer.setVisibility(View.VISIBLE);
            exoPlayerView.setVisibility(View.GONE);
            // VLC receives the whole header map, while ExoPlayer only receives the user agent.
            vlcPlayer.setSource(Uri.parse(currentUrl), headerMap, null);
            updateFragmentUrl();
            vlcPlayer.vlcEventchangerLisener = new VLCPlayer.VlcEventchangerLisener() {
                @Override
                public void OnStarted() {
                }

                @Override
                public void Onswitchplayer() {

                }

                @Override
                public void OnStopped() {
                }

                @Override
                public void Onplaying(Object... args) {
                }

                @Override
                public void OnVout() {
                }

                // When a VLC stream ends, the current channel is scheduled again, so playback
                // restarts after the usual delay unless the activity is already destroyed.
                @Override
                public void OnEndedReached() {
                    if (!isDestroyed()) {
                        if (currentChannelModel != null) {
                            LiveChannelModel247 setSource1;
                            if (isEpgModel(currentChannelModel)) {
                                setSource1 = ((LiveChannel247WithEpgModel) currentChannelModel).getLiveTVModel();
                            } else {
                                setSource1 = ((LiveChannelModel247) currentChannelModel);
                            }
                            scheduleChannelPlay(setSource1);
                        }
                    }
                }

                @Override
                public void OnExit() {
                }

                @Override
                public void RunningTime(String current, long pos) {
                }

                @Override
                public void TotalTime(String totalDuration, long totalDur) {

                }
            };
        }

        // Records setSource, which playRunnable passes in as currentChannel.
        app.common.AppUtils.onChannelPlayed(activity, connectionInfo, setSource);
    }

    /**
     * Fragments receive lastUrl, the direct URL, so casting skips the P2P rewrite.
     */
    private void updateFragmentUrl() {
        if (currentFragment instanceof LiveClassicFragment) {
            ((LiveClassicFragment) currentFragment).playOnCast(lastUrl);
        } else if (currentFragment instanceof LiveEpgFragment) {
            ((LiveEpgFragment) currentFragment).playOnCast(lastUrl);
        }
    }

    /**
     * Fetches the account info off the main thread for its timezone. It then builds a timeshift
     * URL for the first programme in list order that has not ended, and plays it on VLC without
     * headers.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadChannelEpg(LiveChannel247WithEpgModel liveModel) {
        new BackgroundTask<Void, Void>() {
            private XstreamUserInfoModel xstreamUserInfo;
            public String url = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... voids) {
                xstreamUserInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo.getUid());
                AppUtils.log("catchplay12_xstreamUserInfoModel", String.valueOf(xstreamUserInfo));

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (!(liveModel == null) && !(xstreamUserInfo == null)) {
                    LiveChannelModel247 liveChannelModel = liveModel.getLiveTVModel();
                    if (liveModel.getEpg_list() != null && liveModel.getEpg_list().size() > 0) {

                        int catchupLimit = 0;
                        for (int i = 0; i < liveModel.getEpg_list().size(); i++) {
                            EPGModel tempData = liveModel.getEpg_list().get(i);
                            // catchupLimit limits the work to the first programme ending after
                            // now; e.g. with programmes ending at 9:00, 10:00 and 11:00 and the
                            // time at 9:30, only the 10:00 one is used. If that programme has a
                            // start or end of -1, no URL is built at all.
                            if (tempData.getEnd_time() > System.currentTimeMillis() && catchupLimit == 0) {
                                catchupLimit++;
                                long startMilli = tempData.getStart_time();
                                long endMilli = tempData.getEnd_time();

                                if (startMilli != -1L && endMilli != -1L) {
                                    long duration = (endMilli - startMilli) / 60000; // Millisecond -> Minute
                                    // A programme from 10:00 to 10:45 gives a duration of 45. The
                                    // start is formatted in the account's timezone.
                                    String startTime = AppUtils.formatTimeshiftStart(startMilli, xstreamUserInfo.getTimezone());

                                    AppUtils.log("catchplay12_start_milli", String.valueOf(startMilli));
                                    AppUtils.log("catchplay12_getProgramme_title", String.valueOf(tempData.getProgramme_title()));

                                    AppUtils.log("catchplay12_duration", String.valueOf(duration));
                                    AppUtils.log("catchplay12_startTime", String.valueOf(startTime));
                                    if (activity.connectionInfo != null) {
                                        // Username and password are URL-encoded; the stream id,
                                        // start and duration are appended as they are.
                                        url = activity.connectionInfo.getDomain_url()
                                                + "/streaming/timeshift.php?"
                                                + "username=" + Uri.encode(activity.connectionInfo.getUsername())
                                                + "&password=" + Uri.encode(activity.connectionInfo.getPassword())
                                                + "&stream=" + liveChannelModel.getStream_id()
                                                + "&start=" + startTime
                                                + "&duration=" + duration;
                                        AppUtils.log("catchplay12_url", String.valueOf(url));

                                        if (url != null) {
                                            if (vlcPlayer != null) {
                                                // Only the remote flag is checked here, whereas
                                                // playRunnable also checks the local setting, the
                                                // device and a running EPG download.
                                                if (MyApplication.getRemoteConfig() != null && MyApplication.getRemoteConfig().getIsp2penabled() != null
                                                        && MyApplication.getRemoteConfig().getIsp2penabled().equalsIgnoreCase("true")) {
                                                    P2pEngine engine = P2pEngine.getInstance();
                                                    url = engine.parseStreamUrl(url);
                                                }
                                                vlcPlayer.setSource(Uri.parse(url), null, null);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }

                }

            }
        }.execute();
    }

    /**
     * Only checks whether any guide data is stored; a non-empty list is dropped at once.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadEpgData() {
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                epgModels = new ArrayList<>();

                epgModels = AppRepository.initialize(activity).getAllEpg();

                return null;
            }

            @Override
            public void onPostExecute(Void postParam) {
                super.onPostExecute(postParam);
                if (epgModels != null) {
                    if (!epgModels.isEmpty()) {
                        Log.e(LOG_TAG, "onPostExecute: epg is not empty");
                        epgModels.clear();
                        epgModels = null;
                    } else {
                        Log.e(LOG_TAG, "onPostExecute: epg is empty");
                        // Today's date uses the same dd-MMM-yyyy pattern as the stored one, so the
                        // dialog shows at most once per day. Because the shown flag is cleared
                        // just before it is checked, any other stored date always leads to the
                        // dialog.
                        if (calendar == null) calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        String currentDate = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));
                        if (!com.dorvobex.iptv.player.MyApplication.getInstance().getSettings().getEpgNotFoundDate().equals("")
                                && com.dorvobex.iptv.player.MyApplication.getInstance().getSettings().getEpgNotFoundDate().equals(currentDate)) {
                        } else {
                            MyApplication.getInstance().getSettings().setEpgNotFoundShown(false);
                            if (!MyApplication.getInstance().getSettings().isEpgNotFoundShown()) {
                                showEpgNotFoundDialog();
                            }
                        }
                    }
                } else {
                    Log.e(LOG_TAG, "onPostExecute: epgModels is null");
                }
            }

        }.execute();

    }

    /**
     * Also clears currentTracks together with the player it belonged to.
     */
    private void releaseExoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
            currentTracks = null;
        }
    }

    /**
     * Clears MyApplication.p2pInitialized, which makes the next scheduleChannelPlay use the short
     * delay, and stops the engine. Failures are only logged, so teardown continues.
     */
    private void releaseP2p() {
        try {
            if (P2pEngine.getInstance() != null) {
                Log.e(LOG_TAG, "releasep2p: p2p released ");
                MyApplication.p2pInitialized = false;
                P2pEngine.getInstance().stopP2p();
            } else {
                Log.e(LOG_TAG, "releasep2p: instance is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Intent extras override the stored 24/7 player setting. isswitchplayer true with
     * isswitchtovlc false forces ExoPlayer; with isswitchtovlc true it forces VLC. Each call also
     * rewrites isSwitchPlayer and isSwitchToVlc, so layout choice, views, playback and casting all
     * follow the same intent.
     */
    public boolean isExoPlayerEnabled() {
        isSwitchPlayer = getIntent().getBooleanExtra("isswitchplayer", false);
        isSwitchToVlc = getIntent().getBooleanExtra("isswitchtovlc", false);
        boolean exoLocalPlayer = MyApplication.getInstance().getSettings().getChannel247Player().equalsIgnoreCase(AppConstants.PLAYER_EXO);
        if (isSwitchPlayer) {
            if (isSwitchToVlc) {
                exoLocalPlayer = false;
            } else {
                exoLocalPlayer = true;
            }
        }
        return exoLocalPlayer;
    }


    @Override
    public void onVisibilityChange(int i) {

    }

    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.e("TAG", "onNetworkConnectionChanged: " + isConnected);
    }

    public void loadSubtitleTracks() {
        vlcPlayer.getTrackInfo("subtitle");
    }

    /**
     * exoPlayer is null between onStop and the next play, in which case this does nothing.
     */
    @Override
    public void preparePlayback() {
        if (exoPlayer != null) {
            exoPlayer.retry();
        }
    }

    public void onMessageDialogResult(Context context, String action, UpdateCallbacks.DialogChoice result) {

    }

    /**
     * A fragment registers a view here to receive peer counts and speed text from the P2P
     * callbacks. It may be null, and the callbacks check for that.
     */
    public P2pStatsView getStatsListener() {
        return statsListener;
    }

    public void setStatsListener(P2pStatsView p2pStatsListener) {
        this.statsListener = p2pStatsListener;
    }

    /**
     * Fragments get the first chance to consume Back. Only when none does are P2P and ExoPlayer
     * released and the shared user data cleared before the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof LiveFullScreenFragment) {
            if (((LiveFullScreenFragment) currentFragment).handleBackPress())
                return;
            // Leaving full screen returns to the fragment for the mode. For "live_fullscreen" it
            // returns to the guide if opened from it; otherwise it returns to the classic list, or
            // finishes the activity when opened from search. Any other mode falls through and
            // closes the activity.
            if (mediaType != null) {
                if (mediaType.equals("live") || mediaType.equals("Unknown") || mediaType.equals("24_7")) {
                    showFragment(classicIndex);
                    return;
                } else if (mediaType.equals("epg")) {
                    showFragment(epgIndex);
                    return;
                } else if (mediaType.equals("live_fullscreen")) {
                    if (!isFromSearch) {
                        if (!openedFromEpg) {
                            showFragment(classicIndex);
                        } else {
                            showFragment(epgIndex);
                        }
                    } else {
                        if (!openedFromEpg) {
                            finish();
                        } else {
                            showFragment(epgIndex);
                        }
                    }
                    return;
                } else if (mediaType.equals("radio_streams")) {
                    showFragment(radioIndex);
                    return;
                }
            }
        } else if ((currentFragment instanceof LiveClassicFragment) && ((LiveClassicFragment) currentFragment).handleBackPress()) {
            return;
        } else if ((currentFragment instanceof LiveEpgFragment) && ((LiveEpgFragment) currentFragment).isFullscreenOverlay()) {
            return;
        }
      else  if((currentFragment instanceof LiveClassicFragment2) && ((LiveClassicFragment2)currentFragment).handleBackPress())
        {
            return;
        }

        // Clearing user data keeps a later launch from falling back to this channel in
        // readIntentData.
        releaseP2p();
        releaseExoPlayer();
        MyApplication.getInstance().setUserData(null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vlc_player) {
            AppUtils.log("vlc123_", "vlc_click");
        }
    }

    /**
     * The player choice must be known before setContentView, since the layout differs by player.
     * activity is set before initViews because the constraint clones read resources through it,
     * and readIntentData follows because it applies those sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromSearch = getIntent().getBooleanExtra("isfromsearch", false);
        openedFromEpg = getIntent().getBooleanExtra("isFromEpg", false);
        this.setContentView(isExoPlayerEnabled() ? R.layout.activity_live_tv_withexo : R.layout.activity_live_tv);
        AppUtils.setupWindow(this);
        registerEpgReceiver();
        activity = this;
        // Lifts the StrictMode thread policy for the main thread, so disk or network calls made on
        // it are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Log.e(LOG_TAG, "onCreate: called");

        initViews();
        readIntentData();
        initAspectModes();
        showPlayerModeTitle();
    }

    /**
     * Stops VLC, pending plays, the overlay timer, P2P and ExoPlayer, then unregisters the
     * receiver registered in onCreate. Removing playRunnable keeps a queued play from running
     * after the players are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(LOG_TAG, "onDestroy: called");
        if (dialog != null) dialog.dismiss();
        if (vlcPlayer != null) {
            vlcPlayer.release();
            vlcPlayer = null;
        }
        if (playRunnable != null) {
            delayHandler.removeCallbacks(playRunnable);
        }
        hideHandler.removeCallbacks(hideRunnable);
        releaseP2p();
        releaseExoPlayer();
        if (delayedRunnable != null) {
            mainHandler.removeCallbacks(delayedRunnable);
        }
        activity.unregisterReceiver(epgReceiver);
    }

    /**
     * The first fragment of the current type that handles the key consumes it; otherwise the
     * default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.log("center123_onKeyDown", "onKeyDown_Activity");
        if (currentFragment != null) {
            if (currentFragment instanceof LiveClassicFragment && ((LiveClassicFragment) currentFragment).handleKeyEvent(keyCode, event))
                return true;
            else if (currentFragment instanceof LiveFullScreenFragment && ((LiveFullScreenFragment) currentFragment).handleKeyEvent(keyCode, event))
                return true;
            else if (currentFragment instanceof LiveEpgFragment && ((LiveEpgFragment) currentFragment).handleKeyEvent(keyCode, event))
                return true;
           else if (currentFragment instanceof LiveClassicFragment2 && ((LiveClassicFragment2) currentFragment).handleKeyEvent(keyCode, event))
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * VLC is stopped and ExoPlayer paused; onResume schedules the channel again rather than
     * resuming where it left off.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (vlcPlayer != null) {
            vlcPlayer.stop();
        }
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * onResume also follows onCreate, so this starts the first play when the intent or user data
     * supplied a channel.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(LOG_TAG, "onResume: called");
        if (currentChannelModel != null) {
            scheduleChannelPlay(isEpgModel(currentChannelModel) ?
                    ((LiveChannel247WithEpgModel) currentChannelModel).getLiveTVModel() : (LiveChannelModel247) currentChannelModel);
        }

    }

    /**
     * Debounces play requests: each call cancels the pending one, so rapid zapping only plays the
     * last channel. The delay is 2000 ms while P2P is marked initialised and 100 ms otherwise. A
     * null channel is ignored and leaves any pending play in place.
     */
    public void scheduleChannelPlay(LiveChannelModel247 currentlyPlaying) {
        if (currentlyPlaying != null) {
            currentChannel = currentlyPlaying;
            delayHandler.removeCallbacks(playRunnable);
            delayHandler.postDelayed(playRunnable, MyApplication.p2pInitialized ? 2000 : 100);
        }
    }

    /**
     * Releases ExoPlayer and drops its track selector, so the next play builds a fresh player
     * through setupExoPlayer.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (exoPlayerView != null) {

            exoPlayerView.onPause();
            if (exoPlayer != null) {
                exoPlayer.release();
            }
            exoPlayer = null;
            trackSelector = null;
        }
        releaseExoPlayer();
    }

    /**
     * Finds the current channel in a list by its num, unwrapping EPG models on either side; the
     * type of the first element picks the comparison for the whole list. Returns -1 for a null or
     * empty list, no current channel or no match. For example, current num 7 in a list with nums
     * 3, 7, 9 gives 1.
     */
    public int getCurrentChannelIndex(List<BaseModel> modelList) {
        if (modelList != null && !modelList.isEmpty() && currentChannelModel != null) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(0) instanceof LiveChannel247WithEpgModel &&
                        currentChannelModel instanceof LiveChannel247WithEpgModel) {
                    LiveChannel247WithEpgModel modelList_ = ((LiveChannel247WithEpgModel) modelList.get(i));
                    LiveChannel247WithEpgModel currentChannelModel_ = ((LiveChannel247WithEpgModel) currentChannelModel);
                    if (modelList_.getLiveTVModel().getNum() == currentChannelModel_.getLiveTVModel().getNum()) {
                        return i;
                    }
                } else if (modelList.get(0) instanceof LiveChannelModel247 &&
                        currentChannelModel instanceof LiveChannelModel247) {
                    LiveChannelModel247 modelList_ = ((LiveChannelModel247) modelList.get(i));
                    LiveChannelModel247 currentChannelModel_ = ((LiveChannelModel247) currentChannelModel);
                    if (modelList_.getNum() == currentChannelModel_.getNum()) {
                        return i;
                    }
                } else if (modelList.get(0) instanceof LiveChannel247WithEpgModel &&
                        currentChannelModel instanceof LiveChannelModel247) {
                    LiveChannel247WithEpgModel modelList_ = ((LiveChannel247WithEpgModel) modelList.get(i));
                    Log.e(LOG_TAG, "getCurrentChannelIndex: ...........4");
                    LiveChannelModel currentChannelModel_ = ((LiveChannelModel) currentChannelModel);
                    if (modelList_.getLiveTVModel().getNum() == currentChannelModel_.getNum()) {
                        return i;
                    }
                } else if (modelList.get(0) instanceof LiveChannelModel247 &&
                        currentChannelModel instanceof LiveChannel247WithEpgModel) {
                    LiveChannelModel247 modelList_ = ((LiveChannelModel247) modelList.get(i));
                    Log.e(LOG_TAG, "getCurrentChannelIndex: ...........4");
                    LiveChannel247WithEpgModel currentChannelModel_ = ((LiveChannel247WithEpgModel) currentChannelModel);
                    if (modelList_.getNum() == currentChannelModel_.getLiveTVModel().getNum()) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the index into channelList of the first channel in currentGroupName, not a group
     * index. With categories A, A, B and group B it gives 2; it gives -1 when nothing matches or
     * nothing is loaded.
     */
    public int getCategoryIndex() {
        if (channelList != null && currentGroupName != null) {
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getCategory_name().equals(currentGroupName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Applies the mode's constraint set, records an analytics event and replaces the fragment
     * container, tagging the fragment with its class name. Full screen also dismisses any showing
     * snackbar first.
     */
    public void showFragment(int id) {
        AppUtils.log("key123_fragments_no", String.valueOf(id));
        if (id == fullScreenIndex) {
            hideSnackbarForFullscreen("");
            Analytics.trackEvent("Live Full Screen");
            fullScreenConstraints.applyTo(mainLayout);
            currentFragment = LiveFullScreenFragment.newInstance("", "");
        } else if (id == classicIndex) {
            Analytics.trackEvent("Live Classic Screen");
            classicConstraints.applyTo(mainLayout);
            currentFragment = LiveClassicFragment.newInstance("", "");
        } else if (id == epgIndex) {
            Analytics.trackEvent("Live EPG Screen");
            epgConstraints.applyTo(mainLayout);
            currentFragment = LiveEpgFragment.newInstance("", "");
        }

        // An id without a branch keeps the existing currentFragment, which is committed again; if
        // there is none yet, nothing is committed.
        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Loads the channel list for the account and stream type in the background, then shows the
     * fragment for the mode.
     */
    @SuppressLint("StaticFieldLeak")
    public class GroupLoadTask extends BackgroundTask<Void, Void> {

        private GroupLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.e(LOG_TAG, "onPreExecute: called");
            AppUtils.log("progressBar123_groupList", String.valueOf(progressBar));
            // The VLC view is hidden behind the progress bar while loading and shown again in
            // onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
            vlcPlayer.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            groupMap = new HashMap<>();
            // Four queries: live or radio, each sorted or unsorted per the setting. The live
            // queries pass true as the flag and the radio queries pass false.
            if (!MyApplication.getInstance().getSettings().isChannelSortEnabled()) {
                if (!streamType.equals("radio_streams")) {
                    channelList = AppRepository.initialize(activity).getLiveChannels247ByFlag(connectionInfo.getUid(), true, streamType);
                } else {
                    channelList = AppRepository.initialize(activity).getRadioChannels247(connectionInfo.getUid(), false, streamType);
                }
            } else {
                if (!streamType.equals("radio_streams")) {
                    channelList = AppRepository.initialize(activity).getSortedLiveChannels247(connectionInfo.getUid(), true, streamType);
                } else {
                    channelList = AppRepository.initialize(activity).getSortedRadioChannels247(connectionInfo.getUid(), false, streamType);
                }

            }
            AppUtils.log("groupList123_groupList", String.valueOf(channelList));

            if (channelList != null) {
                AppUtils.log("groupList123_map", String.valueOf(groupMap));
                // Without a group from the intent, the first channel's category becomes the
                // current group.
                if (currentGroupName == null && !channelList.isEmpty()) {
                    currentGroupName = channelList.get(0).getCategory_name();
                }
                if (currentChannelModel == null) {
                    // A channel is taken from groupMap only if it holds a list for the group; in
                    // that case the first entry of that list becomes the current channel.
                    if (currentGroupName != null) {
                        if (groupMap.get(currentGroupName) != null) {
                            currentChannelModel = Objects.requireNonNull(groupMap.get(currentGroupName)).get(0);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void postParam) {
            super.onPostExecute(postParam);
            Log.e(LOG_TAG, "onPostExecute: called");
            progressBar.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
            vlcPlayer.setVisibility(View.VISIBLE);
            AppUtils.log("key123_", "onPostExecute");
            // mediaType must be non-null here. Modes other than the four listed show no fragment,
            // and the classic and guide modes also check whether guide data exists.
            if (mediaType.equals("live") || mediaType.equals("Unknown") || mediaType.equals("24_7")) {
                showFragment(classicIndex);
                loadEpgData();
            } else if (mediaType.equals("live_fullscreen")) {
                showFragment(fullScreenIndex);
            } else if (mediaType.equals("epg")) {
                showFragment(epgIndex);
                loadEpgData();
            } else if (mediaType.equals("radio_streams")) {
                showFragment(radioIndex);
            }
        }
    }

    /**
     * Opens the ExoPlayer track dialog only when the selector has tracks and no dialog is already
     * open.
     */
    public void showConfirmDialog() {
        if (!isDialogShowing) {
            if (TrackSelectionDialog.hasTracks(trackSelector)) {
                isDialogShowing = true;
                TrackSelectionDialog.create(trackSelector, dialog -> onDialogDismissed(dialog)).show(getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Stops local VLC playback while casting and tells the view it is playing on cast;
     * resumeVlcAfterCast reverses this.
     */
    public void stopVlcForCast() {
        Log.e(LOG_TAG, "stoprvlcandshowcastmsg: called");
        if (vlcPlayer != null) {
            vlcPlayer.stop();
            vlcPlayer.playingoncast(true);
        } else {
            Log.e(LOG_TAG, "stoprvlcandshowcastmsg: vlcPlayer is null");
        }
    }

    /**
     * Resumes local playback after casting by scheduling the current channel. In ExoPlayer mode
     * the view's custom error message is cleared first; in VLC mode nothing happens if the view is
     * gone.
     */
    public void resumeVlcAfterCast() {
        Log.e(LOG_TAG, "startrvlcandstopcastmsg: called");
        if (currentChannelModel != null) {
            LiveChannelModel247 setSource;
            if (isExoPlayerEnabled()) {
                exoPlayerView.setCustomErrorMessage(null);
                if (!isEpgModel(currentChannelModel)) {
                    setSource = ((LiveChannelModel247) currentChannelModel);
                } else {
                    setSource = ((LiveChannel247WithEpgModel) currentChannelModel).getLiveTVModel();
                }
            } else {
                if (vlcPlayer == null) {
                    return;
                }
                vlcPlayer.playingoncast(false);
                if (!isEpgModel(currentChannelModel)) {
                    setSource = ((LiveChannelModel247) currentChannelModel);
                } else {
                    setSource = ((LiveChannel247WithEpgModel) currentChannelModel).getLiveTVModel();
                }
            }
            scheduleChannelPlay(setSource);
        }
    }

    private void registerEpgReceiver() {
        epgReceiver = new EpgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(EPG_ACTION);
        registerReceiver(epgReceiver, filter);
    }

    /**
     * Resets to modes 0 to 4 at index 0; clearing first keeps repeated calls from adding duplicate
     * entries.
     */
    private void initAspectModes() {
        if (!aspectModes.isEmpty()) {
            aspectModes.clear();
        }
        aspectModeIndex = 0;
        aspectModes.add(0);
        aspectModes.add(1);
        aspectModes.add(2);
        aspectModes.add(3);
        aspectModes.add(4);
    }

    /**
     * Index 0 to 4 selects the label. Other values leave the previous text visible but still start
     * the hide timer.
     */
    private void showAspectRatioLabel(int index) {
        aspectText.setVisibility(View.VISIBLE);
        switch (index) {
            case 0:
                aspectText.setText("ORIGINAL");
                break;
            case 1:
                aspectText.setText("FILL SCREEN");
                break;
            case 2:
                aspectText.setText("4:3");
                break;
            case 3:
                aspectText.setText("BEST FIT SCREEN");
                break;
            case 4:
                aspectText.setText("FIT SCREEN");
                break;
        }
        scheduleHideOverlay();
    }

    /**
     * Sets the static hide delay to five seconds, which then also applies to later aspect labels
     * until cycleAspectRatio resets it.
     */
    public void showPlayerTitle(@NonNull String title) {
        hideDelayMillis = 5000;
        Log.e(LOG_TAG, "showPlayerTitle: called" + title);
        aspectText.setVisibility(View.VISIBLE);
        aspectText.setText(title);
        scheduleHideOverlay();
    }

    /**
     * Rotates through Fill, Fit and Zoom. ExoPlayer resize modes 3, 0 and 4 are fill, fit and
     * zoom; scaling mode 2 crops and 1 fits. Needs a built player, so it only works in ExoPlayer
     * mode.
     */
    public void cycleAspectRatio() {
        hideDelayMillis = 2000;
        if (resizeMode == 1) {
            aspectText.setVisibility(View.VISIBLE);
            aspectText.setText("Fill");
            exoPlayerView.setResizeMode(3);
            exoPlayer.setVideoScalingMode(2);
            resizeMode = 2;
        } else if (resizeMode == 2) {
            aspectText.setVisibility(View.VISIBLE);
            aspectText.setText("Fit");
            exoPlayerView.setResizeMode(0);
            exoPlayer.setVideoScalingMode(1);
            resizeMode = 3;
        } else if (resizeMode == 3) {
            aspectText.setVisibility(View.VISIBLE);
            aspectText.setText("Zoom");
            exoPlayerView.setResizeMode(4);
            exoPlayer.setVideoScalingMode(2);
            resizeMode = 1;
        }
        scheduleHideOverlay();
    }

    /**
     * Turns on the P2P indicator in the classic or full screen fragment; each P2P download and
     * upload callback calls it.
     */
    public void refreshFragmentStats() {
        if (currentFragment instanceof LiveClassicFragment) {
            ((LiveClassicFragment) currentFragment).setP2pIndicator(true);
        } else if (currentFragment instanceof LiveFullScreenFragment) {
            ((LiveFullScreenFragment) currentFragment).setP2pIndicatorEnabled(true);
        }
    }

    /**
     * Records that the dialog was shown, and today's date, before showing it, so loadEpgData skips
     * it for the rest of the day. Confirming starts an EPG download for the connection.
     */
    private void showEpgNotFoundDialog() {
        MyApplication.getInstance().getSettings().setEpgNotFoundShown(true);
        if (calendar == null) calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String currentDate = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));
        Log.e(LOG_TAG, "onFinish: date:" + currentDate);
        MyApplication.getInstance().getSettings().setEpgNotFoundDate(currentDate);
        DialogHelper.showConfirmDialog(activity, activity.getResources().getString(R.string.tv_guideNotfound),
                new UpdateCallbacks.DialogActions() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        showGuideDialog();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {

                    }
                });
    }

    private void showGuideDialog() {
        new EpgDownloader().loadEpg(connectionInfo, activity);
    }

    private void showSnackbar() {
        Log.e(LOG_TAG, "showsnackbar: called");
    }

    /**
     * Only errors and loading changes act: both hide the controller, and an error also retries the
     * current item.
     */
    public class PlayerEventListener implements Player.EventListener {

        private PlayerEventListener() {
        }

        @Override
        public void onLoadingChanged(boolean z) {
            exoPlayerView.hideController();
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
        }

        @Override
        public void onPositionDiscontinuity(int shuffleModeEnabled) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int i) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        @Override
        public void onIsPlayingChanged(boolean b) {
        }

        @Override
        public void onIsLoadingChanged(boolean b) {
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
        }

        /**
         * Each error retries the same item right away, keeping the controller hidden.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            exoPlayerView.hideController();
            exoPlayer.retry();
        }

        @Override
        public void onStaticMetadataChanged(List cues) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

        }
    }

    /**
     * Implemented by a fragment and set through setStatsListener. It receives the peer count as an
     * int and the speeds as formatted text.
     */
    public interface P2pStatsView {
        void setPeerCount(Object... objects);

        void setDownloadSpeed(Object... objects);

        void setUploadSpeed(Object... objects);
    }

    /**
     * Reacts to EPG service broadcasts: "running" shows the progress notice once, "completed"
     * relaunches through relaunchActivity with the broadcast's "from" value, and "failed" goes to
     * hideFailedSnackbar.
     */
    public class EpgReceiver extends BroadcastReceiver {

        private EpgReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(EPG_ACTION)) {
                Log.e(LOG_TAG, "onReceive: getAction:" + intent.getAction());
                String status = intent.getStringExtra("status");
                String from = intent.getStringExtra("from");
                if (status != null && status.equals("running")) {
                    // isEpgRunning is set only when a fragment exists, so a broadcast that arrives
                    // before the first fragment leaves the notice to be tried on the next one.
                    if (!isEpgRunning) {
                        if (currentFragment != null) {
                            showSnackbar();
                            isEpgRunning = true;
                        }
                    }
                } else if (status != null && status.equals("completed")) {

                    relaunchActivity(from);
                } else if (status != null && status.equals("failed")) {
                    hideFailedSnackbar();
                }
            }
        }
    }
}
