/*
 * Hosts live TV playback. It reads the connection, category and channel from the launching intent,
 * loads the channel list off the main thread, then swaps in one of four fragments (fullscreen,
 * classic, EPG guide, radio) while playing the chosen channel on either an ExoPlayer view or a VLC
 * view. Fragments start playback through playChannel(), which debounces requests on switchHandler
 * and then runs channelSwitchRunnable. That runnable builds the stream URL and headers, may
 * rewrite the URL through the P2P engine, and ends in playOnPlayer(). EPG status arrives as
 * EPGSERVICE broadcasts, and an empty guide prompts a download, limited by a saved date to once a
 * day. Static bridge methods let inner and outside classes reach private state, and players are
 * released on stop, back and destroy while onResume replays the current channel.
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
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.task.BackgroundTask;
import app.base.BaseActivity;
import app.data.AppRepository;
import app.dashboard.LiveClassicFragment;
import app.dashboard.LiveClassicFragment2;
import app.dashboard.LiveEpgFragment;
import app.dashboard.LiveFullScreenFragment;
import app.ui.DialogHelper;
import app.ui.TrackSelectionDialog;
import app.ui.UpdateCallbacks;
import app.common.AppConstants;
import app.common.AppUtils;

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
import app.epg.EpgDownloader;

/**
 * Implements the click listener for the VLC view, the ExoPlayer controller visibility listener and
 * PlaybackPreparer, so the ExoPlayer view can call back into this activity to retry playback.
 */
public class LiveTVActivity extends BaseActivity implements View.OnClickListener, PlayerControlView.VisibilityListener, PlaybackPreparer {

    /**
     * Tab ids passed to showFragment(); its switch uses the literal values 1 to 4, so these
     * constants must keep matching those cases.
     */
    public final int FULLSCREEN_TAB = 1;
    public final int CLASSIC_TAB = 2;
    public final int EPG_TAB = 3;
    public final int RADIO_TAB = 4;
    private static final String TAG = "LiveTVActivity";
    /**
     * Broadcast action that EpgReceiver filters on; senders put a status extra of running,
     * completed or failed and, for completed, a from extra.
     */
    private static final String EPG_SERVICE_ACTION = "EPGSERVICE";
    /**
     * Binary unit sizes, each 1024 times the previous, used largest first as divisors by
     * formatSpeed().
     */
    private static final long KILOBYTE = 1024L;
    private static final long MEGABYTE = 1048576L;
    private static final long GIGABYTE = 1073741824L;
    private static final long TERABYTE = 1099511627776L;
    /**
     * Never assigned in this class; onDestroy removes it from mainHandler when it is set.
     */
    public Runnable delayedRunnable;
    public EpgReceiver epgReceiver;
    private SimpleExoPlayer exoPlayer;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParams;
    public PlayerView exoPlayerView;
    public VLCPlayer vlcPlayer;
    public String streamUrl;
    /**
     * Category name from the intent; EpgLoadTask falls back to the first loaded channel's category
     * when this is null.
     */
    public String selectedCategory = null;
    public String mediaType;
    public ConnectionInfoModel connectionInfo;
    public Snackbar snackbar;
    public HashMap<String, List<BaseModel>> channelsByCategory;
    public List<LiveChannelModel> channels;
    /**
     * Holds either a LiveChannelWithEpgModel or a LiveChannelModel; callers unwrap the former with
     * getLiveTVModel() before playing. onResume and the VLC end-of-stream handler replay it.
     */
    public BaseModel currentPlayingChannel = null;
    /**
     * Channel captured by playChannel() and read later by channelSwitchRunnable when the debounce
     * delay runs out, so the last call wins.
     */
    public LiveChannelModel currentChannel;
    public Dialog dialog;
    public Fragment currentFragment;
    public Calendar calendar;
    public String streamType;
    public MediaSource playbackSource;
    public ConstraintLayout mainConstraintLayout;
    public boolean isPaused;
    public int aspectModeIndex;
    /**
     * Filled with modes 0 to 4 by initAspectModes(), the same values showAspectLabel() gives
     * labels for.
     */
    public ArrayList<Integer> aspectModes;
    /**
     * Both switch flags are read again from the intent by useExoPlayer() on every call, not only
     * in onCreate.
     */
    public boolean isSwitchPlayer;
    public boolean isSwitchToVlc;
    public boolean isFromSearch;
    public boolean isFromEpg;
    private TextView aspectLabelView;
    /**
     * Delay before the aspect or player label hides. Being static it is shared by every instance,
     * and the methods that show the label set it back to 5000.
     */
    private static long hideAspectDelayMillis = 5000;
    /**
     * Main-looper handler that owns aspectHideRunnable, so the hide can be rescheduled by
     * scheduleAspectHide() and cancelled in onDestroy.
     */
    private final Handler aspectHandler;
    private final Runnable aspectHideRunnable;
    /**
     * URL as built before any P2P rewrite; streamUrl is restored from it when the rewrite throws,
     * and the cast fragments receive it.
     */
    public String lastStreamUrl;
    private ProgressBar progressBar;
    /**
     * Next state for toggleScaleMode(): 1 applies Fill, 2 applies Fit, 3 applies Zoom, and each
     * call advances to the following one.
     */
    private int scaleMode;
    /**
     * Layouts for the four tabs, applied to mainConstraintLayout. initViews() fills them, and
     * bindData() and showFragment() apply them.
     */
    private ConstraintSet fullscreenLayout = new ConstraintSet();
    private ConstraintSet classicLayout = new ConstraintSet();
    private ConstraintSet radioLayout = new ConstraintSet();
    private ConstraintSet epgLayout = new ConstraintSet();
    /**
     * Only used to test whether any EPG rows exist; loadEpgData() drops the list again when it is
     * not empty.
     */
    private List<EPGModel> epgModels;
    private TextView noDataView;
    private androidx.fragment.app.FragmentManager fragmentManager;
    private boolean isInitialized;
    private PlayerCallback playerCallback;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards showCastDialog() against opening a second track dialog; onDialogDismissed() clears
     * it.
     */
    private boolean castDialogShown;
    /**
     * Set in onCreate before initViews(); getActivity() returns it, so anything calling that
     * before onCreate gets null.
     */
    private LiveTVActivity thisActivity;
    public static boolean isActive;

    /**
     * Sets field defaults and builds the two runnables. Handlers made with new Handler() bind to
     * the constructing thread's looper, and activities are constructed on the main thread.
     */
    public LiveTVActivity() {
        this.isPaused = false;
        this.aspectModeIndex = 0;
        this.aspectModes = new ArrayList<>();
        this.scaleMode = 1;
        this.isSwitchPlayer = false;
        this.isSwitchToVlc = false;
        this.isFromSearch = false;
        this.isFromEpg = false;
        this.isInitialized = false;
        this.aspectHandler = new Handler(Looper.getMainLooper());
        // Clears and hides the label; it is only posted through scheduleAspectHide(), which
        // cancels any earlier post first.
        this.aspectHideRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run:runnableForAspect called ");
                aspectLabelView.setText("");
                aspectLabelView.setVisibility(View.GONE);
            }
        };
        this.lastStreamUrl = "";
        this.switchHandler = new Handler();
        // Runs once the playChannel() delay ends and reads whichever currentChannel was set last,
        // since playChannel() removes any earlier pending run.
        this.channelSwitchRunnable = new Runnable() {
            @Override
            public void run() {
                // Stream ids that already contain "http" are used as full URLs; any other id is
                // turned into a live URL with a ts extension from the connection info by
                // AppUtils.buildStreamUrl.
                streamUrl = currentChannel.getStream_id().contains("http") ? currentChannel.getStream_id() : AppUtils.buildStreamUrl(getActivity(LiveTVActivity.this), connectionInfo, "live", currentChannel.getStream_id(), "ts");

                MyApplication.getInstance().getSettings().reload();

                // Header map for the player: the channel's own user agent wins, trimmed; without
                // it the remote config header pair is used; with neither the map stays empty.
                Map headers = new HashMap();

                if (!TextUtils.isEmpty(currentChannel.getUser_agent())) {
                    headers.put("User-Agent", currentChannel.getUser_agent().trim());
                } else if (remoteConfig != null && remoteConfig.getOnlineHeaderValue() != null) {
                    headers.put(remoteConfig.getOnlineHeaderKey(), remoteConfig.getOnlineHeaderValue());
                }


                AppUtils.log("play123_useragent", String.valueOf(headers));
                AppUtils.log("play123_url", String.valueOf(streamUrl));
                //intiating playback
                if (streamUrl != null && vlcPlayer != null) {
                    // Saved before any P2P change so the exception path below can restore the
                    // direct URL.
                    lastStreamUrl = streamUrl;
                    if (vlcPlayer.isPlaying()) {
                        vlcPlayer.stop();
                        vlcPlayer.reset();
                    }
                    // Stops VLC and drops any ExoPlayer so each play starts from fresh players;
                    // playOnPlayer() builds a new ExoPlayer when that player is chosen.
                    releaseExoPlayer();

                    Log.e(TAG, "run: is p2p enable from local--->" + MyApplication.getInstance().getSettings().isP2pEnabled());
                    Log.e(TAG, "run: is lower device--->" + AppUtils.isLowEndDevice());

                    // P2P is tried only when remote config carries the flag, the user setting is
                    // on and the device is not low end; every other case plays the direct URL.
                    if (MyApplication.getRemoteConfig().getIsp2penabled() != null  && MyApplication.getInstance().getSettings().isP2pEnabled() && !AppUtils.isLowEndDevice()) {
                        // The remote value must read "true", ignoring case, and no EPG download
                        // may be running; otherwise playback starts at once with the direct URL.
                        if (MyApplication.getRemoteConfig().getIsp2penabled().equalsIgnoreCase("true") && !EpgDownloader.running) {
                            Log.e(TAG, "playMedia: p2p connected before url");
                            // The background step only swaps the extension; engine setup and the
                            // call that starts playback are both done in onPostExecute, on success
                            // and on failure.
                            new BackgroundTask<Void, Void>() {


                                @Override
                                public Void doInBackground(Void... voids) {
                                    try {
                                        // String.replace swaps every ".ts" in the URL, so a path
                                        // ending in 123.ts now ends in 123.m3u8.
                                        streamUrl = streamUrl.replace(".ts", ".m3u8");
                                        Log.e(TAG, "before resolve url:  ");
                                        Log.e(TAG, "after resolve url : " + streamUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return null;
                                }

                                @Override
                                public void onPostExecute(Void aBoolean) {
                                    super.onPostExecute(aBoolean);
                                    try {
                                        // The channel id is the last path segment without its
                                        // extension, so 123.m3u8 gives 123; a segment with no dot
                                        // throws and lands in the catch below.
                                        MyApplication.emptyValue = extractChannelIdFrom(LiveTVActivity.this, streamUrl);

                                        MyApplication.initP2p();
                                        P2pEngine engine = P2pEngine.getInstance();

                                        // Segment ids are the plain decimal form of the long the
                                        // engine passes, so 42 becomes "42".
                                        P2pEngine.getInstance().setSegmentId(new SegmentIdGenerator(){

                                            @Override
                                            public String onSegmentId(long l, String s) {
                                                return String.format("%d", l);
                                            }
                                        });

                                        // The last path segment, extension included, is the stream
                                        // id handed to parseStreamUrl with the URL, for example
                                        // 123.m3u8.
                                        String[] split = streamUrl.split("/");
                                        String streamId = split[split.length - 1];

                                        Log.e(TAG, "onPostExecute: given p2p url before:");


                                        streamUrl = engine.parseStreamUrl(streamUrl, streamId);
                                        Log.e(TAG, "onPostExecute: given p2p url after:");


                                        // Statistics callbacks add byte counts to the running
                                        // totals kept in settings, and forward formatted speeds
                                        // and peer counts to the registered PlayerCallback when
                                        // there is one.
                                        engine.addP2pStatisticsListener(new P2pStatisticsListener() {
                                            @Override
                                            public void onHttpDownloaded(long l) {
                                                getPlayerCallback();
                                                appendHttpDownloadBytes(l);
                                                Log.e(TAG, "onHttpDownloaded:called " + l);

                                            }

                                            @Override
                                            public void onP2pDownloaded(long l, int i) {

                                                // Each time peers deliver data, the P2P indicator is
                                                // turned on in the classic or fullscreen fragment.
                                                showFragmentProgress();

                                                if (getPlayerCallback() != null) {
                                                    getPlayerCallback().onDownloadSpeed(formatSpeed(l).replace("KB", "MB"));
                                                }

                                                appendDownloadBytes(l);

                                                Log.e(TAG, "onP2pDownloaded:called " + l);
                                                Log.e(TAG, "onP2pDownloaded:speed: " + formatSpeed(l).replace("KB", "MB"));


                                            }

                                            @Override
                                            public void onP2pUploaded(long l) {

                                                showFragmentProgress();
                                                if (getPlayerCallback() != null) {
                                                    getPlayerCallback().onUploadSpeed(formatSpeed(l).replace("KB", "MB"));
                                                }
                                                appendUploadBytes(l);

                                                Log.e(TAG, "onP2pUploaded:called " + l);
                                                Log.e(TAG, "onP2pUploaded:speed: " + formatSpeed(l).replace("KB", "MB"));
                                            }

                                            @Override
                                            public void onPeers(List<String> list) {
                                                // An empty peer list sends nothing, so the callback
                                                // keeps whatever count it was last given.
                                                if (!list.isEmpty()) {
                                                    if (getPlayerCallback() != null)
                                                        getPlayerCallback().onPeerCount(list.size());

                                                    for (String s : list) {
                                                        Log.e(TAG, "onPeers: s:" + s);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onServerConnected(boolean b) {
                                                Log.e(TAG, "onServerConnected: called:" + b);
                                            }
                                        });

                                        Log.e(TAG, "playMedia: p2p url:");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // On any failure during engine setup the URL reverts to
                                        // lastStreamUrl, the direct ts URL, and playback still
                                        // starts below.
                                        streamUrl = lastStreamUrl;
                                        Log.e(TAG, "onPostExecute: given p2p url is on exception old url is :");
                                    }
                                    startPlaybackFrom(LiveTVActivity.this, headers, currentChannel);
                                }
                            }.execute();


                        } else {
                            startPlaybackFrom(LiveTVActivity.this, headers, currentChannel);

                        }
                    } else {
                        Log.e(
                                TAG,
                                "playMedia: remoteConfigModel.getIsp2penabled()  is null:");

                        startPlaybackFrom(LiveTVActivity.this, headers, currentChannel);
                    }


                }
            }
        };
        this.epgRunning = false;
    }

    /**
     * Reads the launch extras into fields, derives streamType, applies the starting layout for
     * mediaType and starts EpgLoadTask. It needs mainConstraintLayout and the layout sets that
     * initViews() prepares, so it must run after it.
     */
    private void bindData() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        selectedCategory = getIntent().getStringExtra("currentlySelectedGroupName");
        Log.e(TAG, "bindData: getParcelableExtra -->" + (getIntent().hasExtra("currentPlayingChannel") ? getIntent().getParcelableExtra("currentPlayingChannel").getClass() : "null"));
        // The channel extra may be either model and LiveChannelWithEpgModel is tested first. With
        // neither in the intent, the app-wide user data is used instead, which onBackPressed
        // clears when leaving.
        if (getIntent().getParcelableExtra("currentPlayingChannel") instanceof LiveChannelWithEpgModel) {
            currentPlayingChannel = (LiveChannelWithEpgModel) getIntent().getParcelableExtra("currentPlayingChannel");
        } else if (getIntent().getParcelableExtra("currentPlayingChannel") instanceof LiveChannelModel) {
            currentPlayingChannel = (LiveChannelModel) getIntent().getParcelableExtra("currentPlayingChannel");
        }
        if (currentPlayingChannel == null && MyApplication.getInstance().getUserData() != null) {

            if (MyApplication.getInstance().getUserData() instanceof LiveChannelWithEpgModel) {
                currentPlayingChannel = (LiveChannelWithEpgModel) MyApplication.getInstance().getUserData();
            } else if (MyApplication.getInstance().getUserData() instanceof LiveChannelModel) {
                currentPlayingChannel = (LiveChannelModel) MyApplication.getInstance().getUserData();
            }
        }
        mediaType = getIntent().getStringExtra("media_type");
        AppUtils.log("groupList123_media_type", String.valueOf(mediaType));
        AppUtils.log("groupList123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.log("groupList123_currentlySelectedGroupName", String.valueOf(selectedCategory));
        if (currentPlayingChannel != null) {
            // The stream type comes from the channel's own model when a channel is known;
            // otherwise from media_type, which must then be non-null, with "epg" mapped to "live".
            streamType = isLiveChannelWithEpg(currentPlayingChannel)
                    ? ((LiveChannelWithEpgModel) currentPlayingChannel).getLiveTVModel().getStream_type()
                    : ((LiveChannelModel) currentPlayingChannel).getStream_type();
        } else {
            streamType = mediaType;
            if (streamType.equalsIgnoreCase("epg"))
                streamType = "live";
        }


        AppUtils.log("groupList123_dataTypeForDatabase", String.valueOf(streamType));

        fragmentManager = getSupportFragmentManager();
        // Applies the starting layout before any fragment exists; showFragment() applies the same
        // sets again. Values other than the four listed keep the layout from setContentView.
        if (mediaType != null) {
            if (mediaType.equals("live") || mediaType.equals("Unknown")) {
                classicLayout.applyTo(mainConstraintLayout);
            } else if (mediaType.equals("epg")) {
                epgLayout.applyTo(mainConstraintLayout);
            } else if (mediaType.equals("live_fullscreen")) {
                fullscreenLayout.applyTo(mainConstraintLayout);
            } else if (mediaType.equals("radio_streams")) {
                radioLayout.applyTo(mainConstraintLayout);
            }
        }

        // Channel loading needs the connection's uid, so without connection info no list is loaded
        // and no fragment is opened.
        if (connectionInfo != null)
            new EpgLoadTask().execute();
    }

    /**
     * Finds the views and prepares the layout sets: fullscreen copies the inflated layout, classic
     * and EPG read the resource matching the chosen player, and radio always reads the plain
     * classic layout. VLC starts visible with the ExoPlayer view gone; playOnExoPlayer() swaps
     * them when ExoPlayer is used.
     */
    private void initViews() {
        noDataView = findViewById(R.id.live_activity_no_data);
        aspectLabelView = findViewById(R.id.text_aspect);
        mainConstraintLayout = findViewById(R.id.main_constrain);
        vlcPlayer = findViewById(R.id.vlc_player);
        fullscreenLayout.clone(mainConstraintLayout);
        classicLayout.clone(thisActivity, useExoPlayer() ? R.layout.activity_live_tv_classic_withexo : R.layout.activity_live_tv_classic);
        radioLayout.clone(thisActivity, R.layout.activity_live_tv_classic);
        epgLayout.clone(thisActivity, useExoPlayer() ? R.layout.activity_live_tv_epg_withexo : R.layout.activity_live_tv_epg);
        progressBar = findViewById(R.id.progressBar1);

        vlcPlayer.initPlayer(vlcPlayer, null, false);
        vlcPlayer.setLiveContent(true);
        vlcPlayer.setOnClickListener(this);
        exoPlayerView = findViewById(R.id.exo_player);
        vlcPlayer.setVisibility(View.VISIBLE);
        exoPlayerView.setVisibility(View.GONE);

    }

    /**
     * Picks the first divisor, largest first, that the value reaches and labels the result with
     * the unitGroups entry at the same index. Tracing 2048: it is below TERABYTE, GIGABYTE and
     * MEGABYTE, reaches KILOBYTE at index 3, divides to 2 and returns "2 MB/s". Values below 1
     * throw IllegalArgumentException.
     */
    public static String formatSpeed(long filesize) {
        long[] digitGroups = new long[]{
                TERABYTE, //TB
                GIGABYTE, //GB
                MEGABYTE, //MB
                KILOBYTE, //KB
                1 //B
        };
        String[] unitGroups = new String[]{"PB", "TB", "GB", "MB", "KB"};
        if (filesize < 1) {
            throw new IllegalArgumentException("Invalid file size: " + filesize);
        }
        int i = 0;
        String result = null;
        for (; i < 5; i++) {
            long unit = digitGroups[i];
            if (filesize >= unit) {
                result = formatValue(filesize, unit, unitGroups[i]);
                break;
            }
        }

        return result + "/s";
    }

    /**
     * Divides only when unit is above 1, then formats with grouping and at most one decimal in the
     * default locale, so 1536 over 1024 gives "1.5" and 1234567 with unit 1 gives "1,234,567".
     */
    private static String formatValue(long filesize, long unit, String units) {
        double result = filesize;
        if (unit > 1) {
            result = result / unit;
        }
        return new DecimalFormat("#,##0.#").format(result) + " " + units;
    }

    /**
     * Returns the text between the last '/' and the last '.', so a URL ending in 123.m3u8 yields
     * 123. A name with no dot makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    private String extractChannelId(String streamUrl) {
        String filename = streamUrl.substring(streamUrl.lastIndexOf('/') + 1, streamUrl.length());
        Log.e(TAG, "getchid: " + filename.substring(0, filename.lastIndexOf('.')));
        return filename.substring(0, filename.lastIndexOf('.'));
    }

    /**
     * Shown only when the intent asked for a player switch; useExoPlayer() both reads that flag
     * and decides which name appears.
     */
    private void showPlayerNameIfNeeded() {
        if (isSwitchPlayer) {
            String player = useExoPlayer() ? "Playing with Exo Player" : "Playing with VLC Player";
            showPlayerTitle(player);
        }
    }

    /**
     * Cancels a pending hide before reposting, so each call restarts the full delay instead of
     * letting an older timer hide a newer label.
     */
    private void scheduleAspectHide() {
        Log.e(TAG, "hideAspectmsg: called");
        aspectHandler.removeCallbacks(aspectHideRunnable);
        aspectHandler.postDelayed(aspectHideRunnable, hideAspectDelayMillis);
    }

    /**
     * Only logs; failed EPG broadcasts end here.
     */
    private void hideFailedSnackbar() {
        Log.e(TAG, "hidefialedsnackbar: called");
    }

    /**
     * After one second, relaunches this activity and finishes the current one, but only when the
     * completed broadcast's from extra equals "Livetvact" ignoring case. The new intent carries
     * connection, media type and category but not the playing channel or the switch flags, so
     * bindData() falls back to the app-wide user data and useExoPlayer() to the saved setting.
     */
    private void restartActivity(String from) {
        Log.e(TAG, "hidesnackbar: called");
        // Handler() binds to the calling thread's looper; broadcasts from registerReceiver without
        // a handler are delivered on the main thread, which is where this is reached from.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (from != null && from.equalsIgnoreCase("Livetvact")) {

                    Intent intent = new Intent(getActivity(LiveTVActivity.this), LiveTVActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", mediaType);
                    intent.putExtra("currentlySelectedGroupName", selectedCategory);
                    startActivity(intent);
                    finish();
                }
            }
        }, 1000);
    }

    /**
     * Dismisses a visible snackbar before the fullscreen tab opens.
     */
    private void hideFullscreenSnackbar(String text) {
        Log.e(TAG, "hidesnackbarforfullscreen: called");
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Builds a new ExoPlayer on each call and attaches it to exoPlayerView; channelSwitchRunnable
     * releases the old one first. Headers are recomputed here with the same precedence as
     * channelSwitchRunnable, but only the User-Agent value reaches the data source factory, and
     * without one a fixed default agent string is sent.
     */
    private void setupExoPlayer() {
        exoPlayerView.setControllerVisibilityListener(this);
        RenderersFactory renderersFactory = VideoPlayerActivity.buildDefaultRenderers(this, true);
        Map map = new HashMap();
        if (currentChannel != null && currentChannel.getUser_agent() != null && !TextUtils.isEmpty(currentChannel.getUser_agent())) {
            map.put("User-Agent", currentChannel.getUser_agent().trim());
        } else if (remoteConfig != null && remoteConfig.getOnlineHeaderValue() != null) {
            map.put(remoteConfig.getOnlineHeaderKey(), remoteConfig.getOnlineHeaderValue());
        }
        String user_agent;
        if (map.containsKey("User-Agent")) {
            user_agent = (String) map.get("User-Agent");
        } else {
            user_agent = "Purple EXO Player";
        }

        // Track selector with default parameters; showCastDialog() lists its tracks, and onStop()
        // clears it until the next setup.
        trackSelector = new DefaultTrackSelector(this);
        trackSelectorParams = new DefaultTrackSelector.ParametersBuilder(this).build();
        trackSelector.setParameters(trackSelectorParams);
        DataSource.Factory sourceFactory = AppUtils.buildDataSourceFactory(this, user_agent);
        // The media source factory uses the agent-aware data source and takes the player view as
        // its ad view provider.
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(sourceFactory).setAdViewProvider(exoPlayerView);
        exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory)
                .setMediaSourceFactory(factory)
                .setTrackSelector(trackSelector)
                .build();

        exoPlayer.addListener(new PlayerEventListener());
        // Passing true lets the player handle audio focus itself.
        exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
        exoPlayer.setVolume(1.0f);
        exoPlayerView.setPlayer(exoPlayer);
        exoPlayerView.hideController();
        // Registers this activity so the view's retry path calls preparePlayback().
        exoPlayerView.setPlaybackPreparer(this);
    }

    /**
     * Reads the stored P2P download total, adds the reported bytes and writes it back, so a stored
     * 1000 plus 500 stores 1500; totals persist across sessions in settings.
     */
    private void appendDownloadBytes(long value) {
        long totalBytes = MyApplication.getInstance().getSettings().getP2pDownloadTotal();
        Log.e(TAG, "insertappendtosharedprefdownload: " + totalBytes);
        long newTotal = totalBytes + value;
        MyApplication.getInstance().getSettings().setP2pDownloadTotal(newTotal);
    }

    /**
     * Same read, add and write as the P2P download total, for bytes fetched over HTTP.
     */
    private void appendHttpDownloadBytes(long value) {
        long totalBytes = MyApplication.getInstance().getSettings().getHttpDownloadTotal();
        Log.e(TAG, "insertappendtosharedprefhttpdownload: " + totalBytes);
        long newTotal = totalBytes + value;
        MyApplication.getInstance().getSettings().setHttpDownloadTotal(newTotal);
    }

    /**
     * Same read, add and write, for bytes sent to peers.
     */
    private void appendUploadBytes(long value) {
        long totalBytes = MyApplication.getInstance().getSettings().getP2pUploadTotal();
        Log.e(TAG, "insertappendtosharedprefupload: " + totalBytes);
        long newTotal = totalBytes + value;
        MyApplication.getInstance().getSettings().setP2pUploadTotal(newTotal);
    }

    /**
     * True only for LiveChannelWithEpgModel; null gives false, and callers then cast to
     * LiveChannelModel.
     */
    public static boolean isLiveChannelWithEpg(BaseModel headerListModel) {
        return headerListModel instanceof LiveChannelWithEpgModel;
    }

    /**
     * Listener added on every exo playback. Most callbacks keep the defaults; onPlayerError()
     * re-runs retry() on the current player, the same call preparePlayback() makes.
     */
    public class PlayerEventListener implements Player.EventListener {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPositionDiscontinuity(int repeatMode) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            exoPlayerView.hideController();
            getExoPlayer(LiveTVActivity.this).retry();
        }

        @Override
        public void onIsLoadingChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onIsPlayingChanged(boolean flag) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int state) {
        }

        /**
         * Keeps the controller hidden whenever the loading state flips.
         */
        @Override
        public void onLoadingChanged(boolean flag) {
            exoPlayerView.hideController();
        }

        @Override
        public void onStaticMetadataChanged(List cues) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public void onPlaybackStateChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {
        }

        @Override
        public void onRepeatModeChanged(int mode) {
        }
    }

    /**
     * Clears the guard so showCastDialog() can open the dialog again.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        castDialogShown = false;
    }

    /**
     * Shows the ExoPlayer view, hides VLC, hands lastStreamUrl to the cast fragment and loads
     * streamUrl as a single media item. It does nothing more when exoPlayer is null.
     */
    private void playOnExoPlayer(Map<String, String> map, LiveChannelModel channel) {
        Log.e(TAG, "playonexo: called");
        exoPlayerView.setVisibility(View.VISIBLE);
        vlcPlayer.setVisibility(View.INVISIBLE);
        if (exoPlayer != null) {
            exoPlayer.addListener(new PlayerEventListener());

            updateCastFragment();
            Uri uri = Uri.parse(streamUrl);
            // The MIME type is inferred from the URL extension, so an m3u8 URL loads as HLS; a
            // type with no adaptive MIME gives null and the media source factory infers the format
            // itself.
            String type = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, null));
            MediaItem.Builder tag = new MediaItem.Builder();
            tag.setUri(uri).setMediaMetadata(new MediaMetadata.Builder().setTitle("tesss").build()).setMimeType(type);

            // true resets playback to the item's default start position.
            exoPlayer.setMediaItem(tag.build(), true);
            exoPlayer.setPlayWhenReady(true);
            // 1 is scale-to-fit; toggleScaleMode() changes it later.
            exoPlayer.setVideoScalingMode(1);
            exoPlayer.prepare();

            exoPlayerView.hideController();
        }
    }

    /**
     * Checks off the main thread whether any EPG rows are stored. When none are, it shows the
     * guide-missing prompt unless today's date was already saved by showEpgNotFoundDialog().
     */
    @SuppressLint("StaticFieldLeak")
    private void loadEpgData() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void[] voids) {
                epgModels = new ArrayList<>();
                epgModels = AppRepository.initialize(getActivity(LiveTVActivity.this)).getAllEpg();
                return null;
            }

            @Override
            public void onPostExecute(Void bool) {
                super.onPostExecute(bool);
                if (epgModels != null) {
                    if (epgModels.isEmpty()) {
                        Log.e(TAG, "onPostExecute: epg is empty");


                        if (calendar == null)
                            calendar = Calendar.getInstance();

                        calendar.setTimeInMillis(System.currentTimeMillis());
                        // Date as day-month-year text; it must use the same pattern as
                        // showEpgNotFoundDialog() for the equality check below to match.
                        String date = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));

                        // A saved date equal to today means the prompt already appeared today, so
                        // it is skipped.
                        if (!MyApplication.getInstance().getSettings().getEpgNotFoundDate().equals("")
                                && MyApplication.getInstance().getSettings().getEpgNotFoundDate().equals(date)){
                            return;
                        }

                        MyApplication.getInstance().getSettings().setEpgNotFoundShown(false);

                        if (!MyApplication.getInstance().getSettings().isEpgNotFoundShown()) {
                            showEpgNotFoundFor(LiveTVActivity.this);
                        }

                    } else {
                        // Non-empty results are discarded at once; only emptiness matters here.
                        epgModels.clear();
                        epgModels = null;
                        Log.e(TAG, "onPostExecute: epg is not empty");
                    }
                } else {
                    Log.e(TAG, "onPostExecute: epgModels is null");
                }
            }
        }.execute();

    }

    /**
     * Routes to ExoPlayer or VLC by useExoPlayer(), then records the channel as played through
     * AppUtils.onChannelPlayed. The VLC branch passes the header map with the URL, while the
     * ExoPlayer branch lets setupExoPlayer() rebuild headers itself.
     */
    private void playOnPlayer(Map<String, String> map, LiveChannelModel channel) {
        if (useExoPlayer()) {
            setupExoPlayer();
            playOnExoPlayer(map, channel);
        } else {
            Log.e(TAG, "playonvlc: url :"+(streamUrl==null?"url is null" : streamUrl));
            Log.e(TAG, "playonvlc: vlcPlayer :"+(vlcPlayer==null?"vlcPlayer is null" : "vlcPlayer is not null"));


            // Finds and initialises the VLC view again if it was cleared, the same way initViews()
            // does.
            if (vlcPlayer == null) {
                vlcPlayer = findViewById(R.id.vlc_player);
                vlcPlayer.initPlayer(vlcPlayer, null, false);
                vlcPlayer.setLiveContent(true);
            }

            vlcPlayer.setVisibility(View.VISIBLE);
            exoPlayerView.setVisibility(View.GONE);

            vlcPlayer.setSource(Uri.parse(streamUrl), map, null);
            updateCastFragment();
            // A new listener is installed on every play; of its events only end-of-stream is
            // handled.
            vlcPlayer.vlcEventchangerLisener = new VLCPlayer.VlcEventchangerLisener() {
                @Override
                public void OnStarted() {

                }

                @Override
                public void Onplaying(Object... obj) {

                }

                @Override
                public void OnVout() {

                }

                @Override
                public void OnStopped() {

                }

                @Override
                public void OnEndedReached() {
                    // When a live stream ends, the same channel is requested again through
                    // playChannel(), so playback restarts after the usual debounce unless the
                    // activity is already destroyed.
                    if (!isDestroyed()) {
                        if (currentPlayingChannel != null) {
                            playChannel(isLiveChannelWithEpg(currentPlayingChannel) ? ((LiveChannelWithEpgModel) currentPlayingChannel).getLiveTVModel() : (LiveChannelModel) currentPlayingChannel);
                        }
                    }
                }


                @Override
                public void OnExit() {

                }

                @Override
                public void TotalTime(String duration,long durationMs) {

                }

                @Override
                public void RunningTime(String time,long runningTimeMs) {

                }

                @Override
                public void Onswitchplayer() {

                }
            };

        }
        AppUtils.onChannelPlayed(thisActivity, connectionInfo, channel);
    }


    /**
     * Set once an EPG running broadcast is handled, so later running broadcasts call
     * onEpgRunning() only once per activity.
     */
    private boolean epgRunning;


    /**
     * Registered in onCreate and unregistered in onDestroy; every EPGSERVICE status passes through
     * EpgReceiver while the activity lives.
     */
    private void registerEpgReceiver() {
        epgReceiver = new EpgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EPG_SERVICE_ACTION);
        registerReceiver(epgReceiver, intentFilter);
    }

    /**
     * Static bridges such as this one give anonymous and outside classes access to private
     * members; each forwards to the given instance.
     */
    public static void releaseExoPlayerOf(LiveTVActivity activity) {
        activity.releaseExoPlayer();
    }

    /**
     * The null check makes repeated calls from back, stop and destroy do nothing after the first
     * release.
     */
    private void releaseExoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
            playbackSource = null;
        }
    }

    public static String extractChannelIdFrom(LiveTVActivity liveTVActivity, String streamUrl) {
        return liveTVActivity.extractChannelId(streamUrl);
    }

    /**
     * Clears MyApplication.p2pInitialized before stopping, which also shortens the next
     * playChannel() delay from 2000 to 100 ms; exceptions from the engine are logged and ignored.
     */
    private void stopP2pEngine() {
        try {
            if (P2pEngine.getInstance() != null) {
                Log.e(TAG, "releasep2p: p2p released ");
                MyApplication.p2pInitialized = false;
                P2pEngine.getInstance().stopP2p();
            } else {
                Log.e(TAG, "releasep2p: instance is null");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addHttpDownloaded(LiveTVActivity liveTVActivity, long l) {
        liveTVActivity.appendHttpDownloadBytes(l);
    }

    public static void addP2pDownloaded(LiveTVActivity liveTVActivity, long l) {
        liveTVActivity.appendDownloadBytes(l);
    }

    /**
     * Resets the index to 0 and refills the list with modes 0 to 4 in order; clearing first keeps
     * repeated calls from duplicating entries.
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

    public static void startPlaybackFrom(LiveTVActivity liveTVActivity, Map map, LiveChannelModel liveChannelModel) {
        liveTVActivity.playOnPlayer(map, liveChannelModel);
    }

    /**
     * Maps modes 0 to 4 onto their labels; any other value keeps the previous text but still shows
     * the view and restarts the hide timer.
     */
    private void showAspectLabel(int mode) {
        aspectLabelView.setVisibility(View.VISIBLE);
        switch (mode) {
            case 0:
                aspectLabelView.setText("ORIGINAL");
                break;
            case 1:
                aspectLabelView.setText("FILL SCREEN");
                break;
            case 2:
                aspectLabelView.setText("4:3");
                break;
            case 3:
                aspectLabelView.setText("BEST FIT SCREEN");
                break;
            case 4:
                aspectLabelView.setText("FIT SCREEN");
                break;
        }
        scheduleAspectHide();
    }

    public static List getEpgModels(LiveTVActivity liveTVActivity) {
        return liveTVActivity.epgModels;
    }

    /**
     * Only the classic and EPG fragments have a cast player; they receive lastStreamUrl, the
     * direct URL before any P2P rewrite.
     */
    private void updateCastFragment() {
        Log.e(TAG, "setcast: called");
        if (currentFragment instanceof LiveClassicFragment) {
            ((LiveClassicFragment) currentFragment).playOnCast(lastStreamUrl);
        } else if (currentFragment instanceof LiveEpgFragment) {
            ((LiveEpgFragment) currentFragment).playOnCast(lastStreamUrl);
        }
    }

    public static List setEpgModels(LiveTVActivity liveTVActivity, List list) {
        liveTVActivity.epgModels = list;
        return list;
    }

    public static void showEpgNotFoundFor(LiveTVActivity liveTVActivity) {
        liveTVActivity.showEpgNotFoundDialog();
    }

    /**
     * Saves the shown flag and today's date before opening the dialog, so loadEpgData() skips the
     * prompt for the rest of the day. Accepting starts an EPG download through refreshEpgData();
     * declining does nothing.
     */
    private void showEpgNotFoundDialog() {
        MyApplication.getInstance().getSettings().setEpgNotFoundShown(true);
        if (calendar == null)
            calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        String date = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));
        Log.e(TAG, "onFinish: date:" + date);
        MyApplication.getInstance().getSettings().setEpgNotFoundDate(date);
        DialogHelper.showConfirmDialog(thisActivity, thisActivity.getResources().getString(R.string.tv_guideNotfound), new UpdateCallbacks.DialogActions() {
            @Override
            public void onPositive(Dialog dialog) {
                onEpgRetryRequested(LiveTVActivity.this);
            }

            @Override
            public void onNegative(Dialog dialog) {

            }
        });
    }

    public static void onEpgRetryRequested(LiveTVActivity liveTVActivity) {
        liveTVActivity.refreshEpgData();
    }

    private void showSnackbar() {
        Log.e(TAG, "showsnackbar: called");
    }

    public static boolean isEpgRunningFor(LiveTVActivity liveTVActivity) {
        return liveTVActivity.epgRunning;
    }

    public static boolean setEpgRunning(LiveTVActivity liveTVActivity, boolean epgRunning2) {
        liveTVActivity.epgRunning = epgRunning2;
        return epgRunning2;
    }

    private void refreshEpgData() {
        new EpgDownloader().loadEpg(connectionInfo, thisActivity);
    }

    public static TextView getAspectLabelView(LiveTVActivity liveTVActivity) {
        return liveTVActivity.aspectLabelView;
    }

    public static void onEpgRunning(LiveTVActivity liveTVActivity) {
        liveTVActivity.showSnackbar();
    }

    public static void onEpgCompleted(LiveTVActivity liveTVActivity, String str) {
        liveTVActivity.restartActivity(str);
    }

    public static void onEpgFailed(LiveTVActivity liveTVActivity) {
        liveTVActivity.hideFailedSnackbar();
    }

    /**
     * Loads the channel list for the connection off the main thread, then opens the fragment for
     * mediaType. The progress bar shows and VLC hides meanwhile; onPostExecute reverses both and
     * hides the no-data view.
     */
    @SuppressLint("StaticFieldLeak")
    public class EpgLoadTask extends BackgroundTask<Void, Void> {
        public EpgLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            vlcPlayer.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void[] voids) {
            channelsByCategory = new HashMap<>();
            // One of four repository queries is chosen by two switches: the channel sort setting
            // and whether streamType is radio_streams. Non-radio queries pass true as their second
            // argument, radio queries pass false.
            if (!MyApplication.getInstance().getSettings().isChannelSortEnabled()) {
                if (!getStreamType(LiveTVActivity.this).equals("radio_streams")) {
                    channels = AppRepository.initialize(getActivity(LiveTVActivity.this)).getLiveChannelsByFlag(connectionInfo.getUid(), true, getStreamType(LiveTVActivity.this));
                } else {
                    channels = AppRepository.initialize(getActivity(LiveTVActivity.this)).getAllLiveChannels(connectionInfo.getUid(), false, getStreamType(LiveTVActivity.this));
                }
            } else {
                if (!getStreamType(LiveTVActivity.this).equals("radio_streams")) {
                    channels = AppRepository.initialize(getActivity(LiveTVActivity.this)).getLiveChannelsByKeyword(connectionInfo.getUid(), true, getStreamType(LiveTVActivity.this));
                } else {
                    channels = AppRepository.initialize(getActivity(LiveTVActivity.this)).getLiveChannelsAllCategories(connectionInfo.getUid(), false, getStreamType(LiveTVActivity.this));
                }

            }

            // With channels loaded, a missing category defaults to the first channel's category.
            if (channels != null && !channels.isEmpty()) {
                if (selectedCategory == null)
                    selectedCategory = channels.get(0).getCategory_name();
                if (currentPlayingChannel == null && selectedCategory != null && channelsByCategory.get(selectedCategory) != null)
                    currentPlayingChannel = Objects.requireNonNull(channelsByCategory.get(selectedCategory)).get(0);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            vlcPlayer.setVisibility(View.VISIBLE);
            AppUtils.log("key123_", "onPostExecute");
            // mediaType must be non-null here. live and Unknown open the classic tab and epg the
            // guide tab, each followed by the EPG check; fullscreen and radio skip the check, and
            // other values open no fragment.
            if (mediaType.equals("live") || mediaType.equals("Unknown")) {
                showFragment(CLASSIC_TAB);
                reloadEpgData(LiveTVActivity.this);
            } else if (mediaType.equals("live_fullscreen")) {
                showFragment(FULLSCREEN_TAB);
            } else if (mediaType.equals("epg")) {
                showFragment(EPG_TAB);
                reloadEpgData(LiveTVActivity.this);
            } else if (mediaType.equals("radio_streams")) {
                showFragment(RADIO_TAB);
            }
        }
    }

    public static void reloadEpgData(LiveTVActivity liveTVActivity) {
        liveTVActivity.loadEpgData();
    }

    public static SimpleExoPlayer getExoPlayer(LiveTVActivity liveTVActivity) {
        return liveTVActivity.exoPlayer;
    }

    public static ProgressBar getProgressBar(LiveTVActivity liveTVActivity) {
        return liveTVActivity.progressBar;
    }

    public static String getStreamType(LiveTVActivity liveTVActivity) {
        return liveTVActivity.streamType;
    }

    /**
     * Returns thisActivity, which stays null until onCreate sets it.
     */
    public static LiveTVActivity getActivity(LiveTVActivity liveActivity) {
        return liveActivity.thisActivity;
    }

    /**
     * Handles EPGSERVICE statuses: running is acted on once while a fragment is showing, completed
     * may restart the activity through restartActivity(from), failed only logs.
     */
    public class EpgReceiver extends BroadcastReceiver {
        private EpgReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(EPG_SERVICE_ACTION)) {
                Log.e(TAG, "onReceive: getAction:" + intent.getAction());
                String status = intent.getStringExtra("status");
                String from = intent.getStringExtra("from");
                if (status != null && status.equals("running")) {
                    // The running flag is set only when a fragment exists, so a running broadcast
                    // that arrives before the first fragment is handled again by a later one.
                    if (!isEpgRunningFor(LiveTVActivity.this)) {
                        if (currentFragment != null) {
                            onEpgRunning(LiveTVActivity.this);
                            setEpgRunning(LiveTVActivity.this, true);
                        }
                    }
                } else if (status != null && status.equals("completed")) {
                    // The from extra names the requester; restartActivity() acts only on
                    // "Livetvact".
                    onEpgCompleted(LiveTVActivity.this, from);
                } else if (status != null && status.equals("failed")) {
                    onEpgFailed(LiveTVActivity.this);
                }
            }
        }
    }

    /**
     * Cycles Fill, Fit, Zoom, starting at Fill because scaleMode begins at 1. exoPlayer is used
     * directly, so this may only be called while an ExoPlayer exists.
     */
    public void toggleScaleMode() {
        hideAspectDelayMillis = 5000;
        if (scaleMode == 1) {
            aspectLabelView.setVisibility(View.VISIBLE);
            aspectLabelView.setText("Fill");
            // resize mode fill, scale to fit with cropping
            exoPlayerView.setResizeMode(3);
            exoPlayer.setVideoScalingMode(2);
            scaleMode = 2;
        } else if (scaleMode == 2) {
            aspectLabelView.setVisibility(View.VISIBLE);
            aspectLabelView.setText("Fit");
            // resize mode fit, scale to fit
            exoPlayerView.setResizeMode(0);
            exoPlayer.setVideoScalingMode(1);
            scaleMode = 3;
        } else if (scaleMode == 3) {
            aspectLabelView.setVisibility(View.VISIBLE);
            aspectLabelView.setText("Zoom");
            // resize mode zoom, scale to fit with cropping
            exoPlayerView.setResizeMode(4);
            exoPlayer.setVideoScalingMode(2);
            scaleMode = 1;
        }

        scheduleAspectHide();
    }


    /**
     * Turns on the P2P indicator for the classic and fullscreen fragments; the EPG and radio
     * fragments are left unchanged.
     */
    public void showFragmentProgress() {
        if (currentFragment instanceof LiveClassicFragment) {
            ((LiveClassicFragment) currentFragment).setP2pIndicator(true);
        } else if (currentFragment instanceof LiveFullScreenFragment) {
            ((LiveFullScreenFragment) currentFragment).setP2pIndicator(true);
        }
    }

    /**
     * Asks VLC for its subtitle track info; ExoPlayer tracks are not involved.
     */
    public void loadSubtitleTracks() {
        vlcPlayer.getTrackInfo("subtitle");
    }

    /**
     * Finds where the playing channel sits in a fragment's list by channel number, unwrapping
     * getLiveTVModel() where needed. The element type is judged from the first entry and each
     * entry is cast to it. For numbers 101, 205, 330 and a playing number of 205 it returns 1; no
     * match, a null or empty list, or no playing channel gives -1.
     */
    public int indexOfCurrentChannel(List<BaseModel> baseModels) {
        if (baseModels != null && !baseModels.isEmpty() && currentPlayingChannel != null) {
            for (int i = 0; i < baseModels.size(); i++) {
                if (baseModels.get(0) instanceof LiveChannelWithEpgModel && currentPlayingChannel instanceof LiveChannelWithEpgModel) {
                    if (((LiveChannelWithEpgModel) baseModels.get(i)).getLiveTVModel().getNum() == ((LiveChannelWithEpgModel) currentPlayingChannel).getLiveTVModel().getNum()) {
                        return i;
                    }
                } else if (baseModels.get(0) instanceof LiveChannelModel && currentPlayingChannel instanceof LiveChannelModel) {
                    if (((LiveChannelModel) baseModels.get(i)).getNum() == ((LiveChannelModel) currentPlayingChannel).getNum()) {
                        return i;
                    }
                } else if (baseModels.get(0) instanceof LiveChannelWithEpgModel && currentPlayingChannel instanceof LiveChannelModel) {
                    if (((LiveChannelWithEpgModel) baseModels.get(i)).getLiveTVModel().getNum() == ((LiveChannelModel) currentPlayingChannel).getNum()) {
                        return i;
                    }
                } else if (baseModels.get(0) instanceof LiveChannelModel && currentPlayingChannel instanceof LiveChannelWithEpgModel) {
                    if (((LiveChannelModel) baseModels.get(i)).getNum() == ((LiveChannelWithEpgModel) currentPlayingChannel).getLiveTVModel().getNum()) {
                        return i;
                    }
                }

            }
        }
        return -1;
    }

    /**
     * Returns the index of the first channel whose category equals selectedCategory; -1 when
     * nothing matches or either value is null.
     */
    public int indexOfSelectedCategory() {
        if (channels != null && selectedCategory != null) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getCategory_name().equals(selectedCategory)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Null until a fragment registers one with setPlayerCallback(); the speed and upload callbacks
     * check for null before using it.
     */
    public PlayerCallback getPlayerCallback() {
        return playerCallback;
    }

    // player controller visibility changes are ignored
    @Override
    public void onVisibilityChange(int resizeMode) {

    }

    // playback preparer: prepares the exo player again
    @Override
    public void preparePlayback() {
        if (exoPlayer != null) {
            exoPlayer.retry();
        }
    }

    /**
     * Receives P2P statistics as varargs: speeds as formatted strings such as "2 MB/s" and peer
     * counts as ints.
     */
    public interface PlayerCallback {
        void onDownloadSpeed(Object... obj);

        void onUploadSpeed(Object... obj);

        void onPeerCount(Object... obj);
    }


    /**
     * Truth table: with no switch requested, the saved live player setting decides; a switch with
     * isswitchtovlc false forces ExoPlayer; a switch with isswitchtovlc true forces VLC. It also
     * refreshes both switch fields on every call.
     */
    public boolean useExoPlayer() {
        isSwitchPlayer = getIntent().getBooleanExtra("isswitchplayer", false);
        isSwitchToVlc = getIntent().getBooleanExtra("isswitchtovlc", false);
        return (MyApplication.getInstance().getSettings().getLiveTvPlayer().equalsIgnoreCase(AppConstants.PLAYER_EXO) && !isSwitchPlayer) || (isSwitchPlayer && !isSwitchToVlc);
    }

    public void onNetworkConnectionChanged(boolean connected) {
        Log.e("TAG", "onNetworkConnectionChanged: " + connected);
    }

    /**
     * Plays a timeshift recording on VLC whichever player is selected. The user info, needed for
     * its timezone, is loaded off the main thread; then the first EPG entry whose end is still in
     * the future is used.
     */
    @SuppressLint("StaticFieldLeak")
    public void playCatchup(LiveChannelWithEpgModel channelWithEpgModel) {
        new BackgroundTask<Void, Void>() {

            String catchupUrl = null;
            private XstreamUserInfoModel xstreamUserInfo;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }


            @Override
            public Void doInBackground(Void[] voids) {

                xstreamUserInfo = AppRepository.initialize(getActivity(LiveTVActivity.this)).getXstreamUserInfo(connectionInfo.getUid());
                AppUtils.log("catchplay12_xstreamUserInfoModel", String.valueOf(xstreamUserInfo));

                return null;
            }


            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (channelWithEpgModel != null && xstreamUserInfo != null) {
                    LiveChannelModel liveChannelModel = channelWithEpgModel.getLiveTVModel();
                    if (channelWithEpgModel.getEpg_list() != null && channelWithEpgModel.getEpg_list().size() > 0) {
                        int is_current_index_found = 0;
                        for (int i = 0; i < channelWithEpgModel.getEpg_list().size(); i++) {
                            EPGModel epgModel = channelWithEpgModel.getEpg_list().get(i);
                            if (epgModel.getEnd_time() > System.currentTimeMillis()) {

                                // The counter lets only the first such entry through; if its start
                                // or end time is -1, nothing plays and later entries are not
                                // tried.
                                if (is_current_index_found == 0) {
                                    is_current_index_found++;
                                    long start_milli_sec = epgModel.getStart_time();
                                    long end_milli_sec = epgModel.getEnd_time();
                                    if (start_milli_sec != -1 && end_milli_sec != -1) {

                                        long timeInMilliseconds = end_milli_sec - start_milli_sec;
                                        // Duration in whole minutes, so a 90-minute slot of
                                        // 5,400,000 ms gives 90; partial minutes are dropped by
                                        // the integer division.
                                        long minutes = timeInMilliseconds / (1000 * 60);
                                        String start = AppUtils.formatTimeshiftStart(start_milli_sec, xstreamUserInfo.getTimezone());
                                        AppUtils.log("catchplay12_start_milli", String.valueOf(start_milli_sec));
                                        AppUtils.log("catchplay12_getProgramme_title", String.valueOf(epgModel.getProgramme_title()));
                                        AppUtils.log("catchplay12_duration", String.valueOf(minutes));
                                        AppUtils.log("catchplay12_startTime", String.valueOf(start));
                                        if (getActivity(LiveTVActivity.this).connectionInfo != null) {
                                            // Username and password are URL-encoded into the
                                            // query, and start is formatted in the account
                                            // timezone by AppUtils.formatTimeshiftStart.
                                            catchupUrl = getActivity(LiveTVActivity.this).connectionInfo.getDomain_url() + "/streaming/timeshift.php?username=" + Uri.encode(getActivity(LiveTVActivity.this).connectionInfo.getUsername()) + "&password=" + Uri.encode(getActivity(LiveTVActivity.this).connectionInfo.getPassword()) + "&stream=" + liveChannelModel.getStream_id() + "&start=" + start + "&duration=" + minutes;
                                            AppUtils.log("catchplay12_url", String.valueOf(catchupUrl));
                                            if (catchupUrl != null && vlcPlayer != null) {
                                                // Unlike live playback, this path checks only the
                                                // remote flag, not the user setting or the device
                                                // class, before rewriting through the P2P engine.
                                                if (MyApplication.getRemoteConfig() != null && MyApplication.getRemoteConfig().getIsp2penabled() != null && MyApplication.getRemoteConfig().getIsp2penabled().equalsIgnoreCase("true")) {
                                                    catchupUrl = P2pEngine.getInstance().parseStreamUrl(catchupUrl);
                                                }
                                                // No headers are passed, so channel user agents do
                                                // not apply to catch-up.
                                                vlcPlayer.setSource(Uri.parse(catchupUrl), null, null);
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
     * Debounces channel changes: each call replaces any pending run, so quick zapping plays only
     * the last channel. The wait is 2000 ms when P2P is initialised and 100 ms otherwise; null
     * channels are ignored.
     */
    public void playChannel(LiveChannelModel channel) {
        if (channel != null) {
            currentChannel = channel;
            switchHandler.removeCallbacks(channelSwitchRunnable);
            switchHandler.postDelayed(channelSwitchRunnable, MyApplication.p2pInitialized ? 2000 : 100);
        }
    }


    /**
     * Uses the same label as the aspect modes, so a later aspect change replaces this text and
     * restarts the hide timer.
     */
    public void showPlayerTitle(@NonNull String playerName) {
        hideAspectDelayMillis = 5000;
        Log.e(TAG, "showPlayerTitle: called" + playerName);
        aspectLabelView.setVisibility(View.VISIBLE);
        aspectLabelView.setText(playerName);
        scheduleAspectHide();
    }

    /**
     * Posts channelSwitchRunnable; it is created in the constructor so playChannel() works from
     * the start.
     */
    public Handler switchHandler;
    @SuppressLint("StaticFieldLeak")
    public Runnable channelSwitchRunnable;

    public void onConfirmDialog(Context context, String message, UpdateCallbacks.DialogChoice callback) {

    }

    /**
     * Fragments register here; P2P speeds and peer counts reach them only while a callback is set.
     */
    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * Fragments get the first chance to consume back. From fullscreen, back returns to the tab
     * that matches mediaType instead of leaving; otherwise, or when no rule matches, P2P and
     * ExoPlayer stop, shared user data is cleared and the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof LiveFullScreenFragment) {
            if (((LiveFullScreenFragment) currentFragment).onBackPressed()) {
                return;
            } else if (mediaType != null) {
                Log.e(TAG, "onBackPressed: called " + mediaType);
                if (mediaType.equals("live") || mediaType.equals("Unknown")) {
                    Log.e(TAG, "onBackPressed: called 1");
                    showFragment(CLASSIC_TAB);
                    return;
                } else if (mediaType.equals("epg")) {
                    Log.e(TAG, "onBackPressed: called 2");
                    showFragment(EPG_TAB);
                    return;
                } else if (mediaType.equals("live_fullscreen")) {
                    // live_fullscreen routes: not from search and not from EPG returns to classic;
                    // from search but not from EPG finishes; from EPG in either case returns to
                    // the guide.
                    Log.e(TAG, "onBackPressed: called 3");
                    if (!isFromSearch) {
                        if (!isFromEpg) {
                            showFragment(CLASSIC_TAB);
                            return;
                        }
                    } else if (!isFromEpg) {
                        finish();
                        return;
                    }
                    showFragment(EPG_TAB);
                    return;
                } else if (mediaType.equals("radio_streams")) {
                    showFragment(RADIO_TAB);
                    return;
                }
            }
        } else {
            if (currentFragment instanceof LiveClassicFragment) {
                if (((LiveClassicFragment) currentFragment).handleBackPressed()) {
                    return;
                }
            }
            if (currentFragment instanceof LiveEpgFragment) {
                if (((LiveEpgFragment) currentFragment).handleBackPressed()) {
                    return;
                }
            }
            if (currentFragment instanceof LiveClassicFragment2) {
                if (((LiveClassicFragment2) currentFragment).handleBackPress()) {
                    return;
                }
            }
        }
        // Clearing user data keeps a later launch from picking this channel up in bindData().
        stopP2pEngine();
        releaseExoPlayer();
        MyApplication.getInstance().setUserData(null);
        super.onBackPressed();
    }

    /**
     * Clicks on the VLC view are only logged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vlc_player) {
            AppUtils.log("vlc123_", "vlc_click");
        }
    }

    /**
     * Order matters: the intent flags are read first, useExoPlayer() picks the content layout,
     * thisActivity is set before initViews() because layout cloning and getActivity() use it, and
     * bindData() needs the views and layout sets that initViews() prepares.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromSearch = getIntent().getBooleanExtra("isfromsearch", false);
        isFromEpg = getIntent().getBooleanExtra("isFromEpg", false);
        setContentView(useExoPlayer() ? R.layout.activity_live_tv_withexo : R.layout.activity_live_tv);
        AppUtils.setupWindow(this);
        registerEpgReceiver();
        thisActivity = this;
        // Permits disk and network work on the main thread without StrictMode penalties.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        Log.e(TAG, "onCreate: called");
        initViews();
        bindData();
        initAspectModes();
        showPlayerNameIfNeeded();
    }

    /**
     * Tears down the dialog, the VLC view, the pending channel switch and label hide, P2P,
     * ExoPlayer, the delayed runnable, and finally the EPG receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: called");
        if (dialog != null)
            dialog.dismiss();

        if (vlcPlayer != null) {
            vlcPlayer.release();
            vlcPlayer = null;
        }
        // Removing the pending switch keeps channelSwitchRunnable from running once the VLC view
        // is released.
        if (channelSwitchRunnable != null) {
            switchHandler.removeCallbacks(channelSwitchRunnable);
        }

        aspectHandler.removeCallbacks(aspectHideRunnable);
        stopP2pEngine();
        releaseExoPlayer();
        if (delayedRunnable != null)
            mainHandler.removeCallbacks(delayedRunnable);

        thisActivity.unregisterReceiver(epgReceiver);
    }

    /**
     * Offers keys to the current fragment by type first; a fragment returning true consumes the
     * key, otherwise the default activity handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.log("center123_onKeyDown", "onKeyDown_Activity");
        if (currentFragment != null) {
            if (currentFragment instanceof LiveClassicFragment) {
                if (((LiveClassicFragment) currentFragment).handleKeyDown(keyCode, event))
                    return true;
            }
            if (currentFragment instanceof LiveFullScreenFragment) {

                if (((LiveFullScreenFragment) currentFragment).onKeyDownCode(keyCode, event))
                    return true;
            }
            if (currentFragment instanceof LiveEpgFragment) {

                if (((LiveEpgFragment) currentFragment).handleKeyEvent(keyCode, event))
                    return true;
            }
            if (currentFragment instanceof LiveClassicFragment2) {
                // for radio streams

                if (((LiveClassicFragment2) currentFragment).handleKeyEvent(keyCode, event))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * VLC is stopped and ExoPlayer paused; onResume starts the channel again through
     * playChannel().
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
     * Replays the current channel through playChannel(), which rebuilds the ExoPlayer that onStop
     * released.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: called");
        if (currentPlayingChannel != null) {
            playChannel(isLiveChannelWithEpg(currentPlayingChannel) ? ((LiveChannelWithEpgModel) currentPlayingChannel).getLiveTVModel() : (LiveChannelModel) currentPlayingChannel);
        }
    }

    /**
     * Releases ExoPlayer and clears trackSelector, which stays null until setupExoPlayer() runs
     * again; the releaseExoPlayer() call that follows then finds exoPlayer null and does nothing.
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
     * Applies the tab's layout set, creates a fresh fragment and replaces whatever is in
     * fragment_container, tagged by class name. A number outside 1 to 4 leaves currentFragment
     * unchanged and commits it again.
     */
    public void showFragment(int tabNo) {
        AppUtils.log("key123_fragments_no", String.valueOf(tabNo));
        switch (tabNo) {
            case 1:
                hideFullscreenSnackbar("");
                Analytics.trackEvent("Live Full Screen");
                fullscreenLayout.applyTo(mainConstraintLayout);
                currentFragment = LiveFullScreenFragment.newInstance("", "");
                break;
            case 2:
                Analytics.trackEvent("Live Classic Screen");
                classicLayout.applyTo(mainConstraintLayout);
                currentFragment = LiveClassicFragment.newInstance("", "");
                break;
            case 3:
                Analytics.trackEvent("Live EPG Screen");
                epgLayout.applyTo(mainConstraintLayout);
                currentFragment = LiveEpgFragment.newInstance("", "");
                break;
            case 4:
                /** radio tv **/
                Analytics.trackEvent("Live Radio Screen");
                radioLayout.applyTo(mainConstraintLayout);
                currentFragment = LiveClassicFragment2.newInstance("", "");
                break;
        }
        if (currentFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            transaction.commit();
        }
    }


    /**
     * Opens the track selection dialog only when none is already open; the dismiss callback resets
     * castDialogShown.
     */
    public void showCastDialog() {
        if (!castDialogShown && TrackSelectionDialog.hasTracks(trackSelector)) {
            castDialogShown = true;
            TrackSelectionDialog.create(trackSelector, from -> onDialogDismissed(from)).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Undoes stopPlaybackForCast(): clears the cast message on ExoPlayer or the cast state on VLC,
     * then plays the current channel again. When the VLC view is gone it returns without playing.
     */
    public void replayCurrentChannel() {
        if (currentPlayingChannel != null) {
            LiveChannelModel liveChannelModel;
            if (useExoPlayer()) {
                exoPlayerView.setCustomErrorMessage(null);
                liveChannelModel = !isLiveChannelWithEpg(currentPlayingChannel) ? (LiveChannelModel) currentPlayingChannel : ((LiveChannelWithEpgModel) currentPlayingChannel).getLiveTVModel();
            } else {
                if (vlcPlayer == null)
                    return;
                vlcPlayer.playingoncast(false);
                liveChannelModel = !isLiveChannelWithEpg(currentPlayingChannel) ? (LiveChannelModel) currentPlayingChannel : ((LiveChannelWithEpgModel) currentPlayingChannel).getLiveTVModel();
            }
            playChannel(liveChannelModel);
        }
    }


    /**
     * Stops local playback when casting starts; ExoPlayer shows a playing-on-cast message over its
     * view, while VLC is stopped and marked as casting.
     */
    public void stopPlaybackForCast() {
        if (useExoPlayer()) {
            exoPlayerView.setCustomErrorMessage(thisActivity.getString(R.string.currently_playing_on_cast));
            exoPlayerView.onPause();
            if (exoPlayer!=null){

                exoPlayer.setPlayWhenReady(false);
                exoPlayer.stop();
            }else
            {
                Log.e(TAG, "stoprvlcandshowcastmsg: exo is null");

            }
        } else {
            if (vlcPlayer != null) {
                vlcPlayer.stop();
                vlcPlayer.playingoncast(true);
            }
        }
    }

}
