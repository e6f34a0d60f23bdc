/*
 * Shows an electronic program guide for the live channels of the selected category, with details
 * of the highlighted programme, a network speed readout and optional casting. Channels come from
 * the activity's in-memory category map or, failing that, from the database on a background task,
 * and EPGView callbacks report selections by index into channelList. A selection or click on the
 * playing channel runs a chain of background tasks (external players, then recording and favourite
 * state) that ends in an options popup, whose choices are dispatched by handlePopupAction. Cast
 * session callbacks, the speed monitor listener and the static castPlaying flag decide whether
 * playback goes to a cast device or to a local player in the host LiveTVActivity.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.DialogMessageActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.services.RecordingService;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.elravik.epg.EPGView;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.adapters.ChannelListAdapter;
import app.adapters.PopupListAdapter;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.common.CoordinateCallback;
import app.common.SpeedMonitor;
import app.common.AppUtils;
import app.data.AppRepository;
import app.model.holder.FlaggedModelWithDefault;
import app.ui.DialogHelper;
import app.ui.PermissionChecker;
import app.task.BackgroundTask;
import app.epg.guide.EpgAdapter.ProgramViewHolder;
import org.greenrobot.eventbus.EventBus;

/**
 * Must be hosted by LiveTVActivity, because onCreate casts the host activity to it and most
 * methods read and change that activity's current channel, category and player state.
 */
public class LiveEpgFragment extends Fragment implements View.OnClickListener {
    /**
     * Checked before a recording is scheduled or started from the popup; if the check fails,
     * scheduleRecording is not called.
     */
    public static String[] REQUIRED_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Static, so it is shared by every instance. It is set when a cast queue loads and cleared
     * when a session ends or fails; while it is true, the play and full-screen actions replay the
     * channel instead of opening the full-screen view.
     */
    public static boolean castPlaying = false;
    private static final String TAG = "LiveEPGFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public MediaRouteButton mediaRouteButton;
    /**
     * Indices reported by EPGView callbacks are used directly as positions in this list, so it
     * must hold the same channels, in the same order, as the list last handed to epgView. It is
     * replaced wholesale by loadChannelList and by the database task.
     */
    public List<LiveChannelWithEpgModel> channelList = new ArrayList<>();
    public MediaInfo mediaInfo;
    /**
     * Once true, later calls to loadChannelList refresh the view with setChannelList instead of
     * setEpgList; it is set after a favourite change on non-TV devices.
     */
    public boolean castLoaded = false;
    /**
     * Holds the stream URL being cast, after the ".ts" to ".m3u8" rewrite and redirect resolution
     * done on a background thread.
     */
    public String castUrl = "";
    private LiveTVActivity liveActivity;
    private String mParam1;
    private String mParam2;
    private ConnectionInfoModel connectionInfo;
    private SimpleDateFormat timeFormat;
    private PopupWindow popupWindow;
    private SessionManagerListener<CastSession> castSessionListener;
    private CastContext castContext;
    private CastSession castSession;
    private ImageView backIcon, aspectIcon;
    private TextView groupNameText, noInfoText;
    private RelativeLayout detailLayout;
    private TextView currentProgramTimeTextView, currentProgramNameTextview, currentProgramDesrTextview;
    private LinearLayout groupLayout;
    private LiveVerticalGridView groupGrid;
    private TextView topGroupName;
    private EPGView epgView;
    private View playerView;
    private ProgressBar progressBar;
    private SpeedMonitor castManager;
    private TextView downloadSpeedText;
    /**
     * Read once when the fragment is constructed; later changes to the remote config are not seen
     * by this instance.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    // Shows the current network speed when enabled in the settings
    private CoordinateCallback castPositionListener = new CoordinateCallback() {
        // Receives the two readings from the SpeedMonitor, which may arrive off the main thread,
        // so the label is updated through runOnUiThread.
        @Override
        public void onCoordinatesChanged(final double latitude, final double longitude) {
            liveActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first value is shown as the upload speed and the second as the download
                    // speed.
                    final String upSpeed = AppUtils.formatSpeed(latitude, false);
                    final String downSpeed = AppUtils.formatSpeed(longitude, false);
                    // The readings keep arriving whatever this setting is; the label is only
                    // written while it is enabled.
                    if (MyApplication.getInstance().getSettings().isSpeedVisible()) {
                        downloadSpeedText.setText(AppUtils.formatSpeedText(upSpeed, downSpeed));
                    }
                }
            });
        }
    };

    /**
     * Stores the two string arguments in the fragment's Bundle so they survive recreation;
     * onCreate reads them back into mParam1 and mParam2.
     */
    public static LiveEpgFragment newInstance(String param1, String param2) {
        LiveEpgFragment fragment = new LiveEpgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below relies on this cast. A host that is not LiveTVActivity throws a
        // ClassCastException here.
        liveActivity = (LiveTVActivity) getActivity();
        timeFormat = AppUtils.getTimeFormat(liveActivity);
        // The time zone from the settings overrides the device zone for every programme time this
        // fragment formats.
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        connectionInfo = liveActivity.connectionInfo;
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_epg, container, false);
        Log.e(TAG, "onCreateView: called");
        // bindViews must run before initCastManager, because initCastManager loads the channel
        // list, which writes to groupNameText and epgView.
        bindViews(view);
        // Also loads the channels for the activity's selected category and starts the speed
        // monitor that onDestroy stops.
        initCastManager();
        setupAspectButton();
        return view;
    }

    /**
     * Translates EPGView events into playback, detail updates or the options popup; channelIndex
     * indexes channelList.
     */
    private EPGView.EpgActionListener epgActionListener = new EPGView.EpgActionListener() {
        @Override
        public void onProgramSelected(int channelIndex, final EPGModel program, final Object holder) {
            AppUtils.log("epgClick3211_", "onClick");
            AppUtils.log("epgClick3211_onClick", String.valueOf(program));
            if (program != null) {
                // An identity comparison: a second selection of the already playing channel opens
                // the popup instead of restarting it.
                if (liveActivity.currentPlayingChannel == channelList.get(channelIndex)) {
                    // Same channel already playing: show the options popup
                    callLoadExternalPlayers(LiveEpgFragment.this, channelIndex, program, holder);
                } else {
                    // Makes the chosen channel current before playing it, so later popup actions
                    // and replays refer to it.
                    liveActivity.currentPlayingChannel = channelList.get(channelIndex);
                    // playChannel takes a LiveChannelModel, so a LiveChannelWithEpgModel is
                    // unwrapped to its inner model first.
                    liveActivity.playChannel(LiveTVActivity.isLiveChannelWithEpg(liveActivity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) liveActivity.currentPlayingChannel).getLiveTVModel() : (LiveChannelModel) liveActivity.currentPlayingChannel);
                    callUpdateProgramDetails(LiveEpgFragment.this, program);
                }
            }
        }

        // Fires as focus moves over programmes, so the detail area follows the focused programme
        // without starting playback.
        @Override
        public void onProgramHighlighted(int channelIndex, EPGModel program) {
            AppUtils.log("epgClick3211_", "onSelected");
            AppUtils.log("epgClick3211_onClick", String.valueOf(program));
            if (program != null) {
                callUpdateProgramDetails(LiveEpgFragment.this, program);
            }
        }

        @Override
        public void onProgramClicked(int channelIndex, EPGModel program, Object holder) {
            AppUtils.log("epgClick3211_", "onDoubleClick");
            AppUtils.log("epgClick3211_onDoubleClick", program.getProgramme_title());
            // A click always opens the popup, whichever channel is playing.
            callLoadExternalPlayers(LiveEpgFragment.this, channelIndex, program, holder);
        }
    };

    /**
     * Called when a popup row is tapped; arrayList is the list shown in that popup, so position
     * picks the tapped label. The label is compared with string resources to choose the action,
     * and the popup is dismissed afterwards in every case.
     */
    private void handlePopupAction(final ArrayList arrayList, final EPGModel program, int channelIndex, final LiveChannelModel liveChannelModel, final Object holder, final PopupListAdapter.ItemViewHolder itemViewHolder, int position) {
        String text = (String) arrayList.get(position);
        if (text.equals(liveActivity.getString(R.string.longpressed_popup_play))) {
            // The live TV player saved in the settings decides whether playback stays inside the
            // app or goes to another app.
            String last_player = MyApplication.getInstance().getSettings().getLiveTvPlayer();
            if (last_player.equals(AppConstants.PLAYER_EXO) || last_player.equals(AppConstants.DEFAULT_PLAYER)) {
                // While casting, the current channel is replayed through the activity rather than
                // opening the in-app full-screen view.
                if (castPlaying) {
                    liveActivity.playChannel(!LiveTVActivity.isLiveChannelWithEpg(liveActivity.currentPlayingChannel) ? (LiveChannelModel) liveActivity.currentPlayingChannel : ((LiveChannelWithEpgModel) liveActivity.currentPlayingChannel).getLiveTVModel());
                } else {
                    // The flag is set before showFragment(1) so the activity knows the switch came
                    // from the guide.
                    liveActivity.isFromEpg = true;
                    liveActivity.showFragment(1);
                }
            } else {
                // Play the epg channels
                playChannelStream(program, channelIndex, last_player);
            }
        } else if (text.equals(liveActivity.getString(R.string.fullscreen))) {
            // Same handling as the built-in player branch of Play.
            if (castPlaying) {
                liveActivity.playChannel(!LiveTVActivity.isLiveChannelWithEpg(liveActivity.currentPlayingChannel) ? (LiveChannelModel) liveActivity.currentPlayingChannel : ((LiveChannelWithEpgModel) liveActivity.currentPlayingChannel).getLiveTVModel());
            } else {
                liveActivity.isFromEpg = true;
                liveActivity.showFragment(1);
            }
        } else if (text.equals(liveActivity.getString(R.string.recording_add_schedule_recording)) || text.equals(liveActivity.getString(R.string.recording_startnow))) {
            // With permission already held, recording goes ahead; otherwise nothing is scheduled
            // here.
            if (PermissionChecker.with(liveActivity).checkPermissions(REQUIRED_PERMISSIONS)) {
                scheduleRecording(program, channelIndex, connectionInfo);
            }
        } else if (text.equals(AppConstants.PLAYER_EXO) || text.contains(".") || text.equals(AppConstants.DEFAULT_PLAYER)) {
            // Labels that contain a dot are treated as package names of external players and
            // passed to playChannelStream; the two built-in player names open the full-screen
            // fragment instead.
            if (text.equals(AppConstants.PLAYER_EXO) || text.equals(AppConstants.DEFAULT_PLAYER)) {
                liveActivity.isFromEpg = true;
                liveActivity.showFragment(1);
            } else {
                // Play the epg channels
                playChannelStream(program, channelIndex, text);
            }
        } else if (text.equals(liveActivity.getString(R.string.recording_remove_schedule_recording))) {
            // The favourite rows below pass the popup row position, not channelIndex, to
            // updateFavourite.
            removeRecording(program, channelIndex);
        } else if (text.equals(liveActivity.getString(R.string.add_to_remainder))) {
            addToReminder(program, channelIndex);
        } else if (text.equals(liveActivity.getString(R.string.str_add_to_favourite))) {
            updateFavourite("add", liveChannelModel, position, holder);
        } else if (text.equals(liveActivity.getString(R.string.str_remove_from_favourite))) {
            updateFavourite("remove", liveChannelModel, position, holder);
        }
        // The Close row matches none of the branches above, so it only reaches this dismiss.
        popupWindow.dismiss();
    }

    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Handles D-pad keys so focus can move between the guide and the back icon. Only ACTION_DOWN
     * (0) events are processed. KEYCODE_DPAD_LEFT (21) and RIGHT (22) go to epgView, and UP (19)
     * and DOWN (20) move focus to or from the back icon. A return of true means the event was
     * consumed.
     */
    public boolean handleKeyEvent(int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != 0) {
            return false;
        }
        // With up pressed and the guide on its first row, the back icon becomes focusable and
        // takes focus, and the event is consumed; otherwise up only removes focusability from a
        // focused back icon.
        if (i != 19) {
            if (i != 20) {
                if (i != 21 && i != 22) {
                    return false;
                }
                if (epgView != null) {
                    return epgView.onKeyDown(i, keyEvent);
                }
                return false;
            } else if (backIcon != null && backIcon.isFocused()) {
                backIcon.setFocusable(false);
                return false;
            }
        } else if (epgView != null && epgView.selectedPosition == 0) {
            backIcon.setFocusable(true);
            backIcon.requestFocus();
            return true;
        } else if (backIcon != null && backIcon.isFocused()) {
            backIcon.setFocusable(false);
        }
        return false;
    }

    /**
     * Loads the channels for the activity's selected category, then starts a SpeedMonitor in ALL
     * mode. Its listener is attached in onResume and detached in onPause.
     */
    private void initCastManager() {
        loadChannelList(liveActivity.selectedCategory);
        castManager = new SpeedMonitor(SpeedMonitor.MonitorMode.ALL);
        castManager.start();
    }

    /**
     * Builds the cast session listener but does not register it; onResume adds it to the session
     * manager and onPause removes it. Only bindViews calls this, and only on non-TV devices.
     */
    private void initCastSessionListener() {
        // Sessions that start or resume are treated as connected. Sessions that end, fail to start
        // or fail to resume are treated as disconnected. The starting, resuming, ending and
        // suspended callbacks do nothing.
        castSessionListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int error) {
                onCastDisconnected();
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onCastDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onCastConnected(session);
            }

            @Override
            public void onSessionResuming(CastSession session, String s) {

            }

            @Override
            public void onSessionStartFailed(CastSession session, int e) {
                onCastDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession sessionGoogle, String sessionId) {
                onCastConnected(sessionGoogle);
            }

            @Override
            public void onSessionStarting(CastSession session) {

            }

            @Override
            public void onSessionEnding(CastSession session) {

            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {

            }

            // Keeps the new session, then tries to load any MediaInfo already built by playOnCast
            // from position 0 with autoplay.
            private void onCastConnected(CastSession session) {
                castSession = session;
                Log.e(LiveEpgFragment.TAG, "onApplicationConnected: called");

                loadRemoteMedia(0, true);

            }

            private void onCastDisconnected() {
                Log.e(LiveEpgFragment.TAG, "onApplicationDisconnected: called");
                // Clearing the flag before replaying lets the play and full-screen actions use the
                // in-app player again.
                castPlaying = false;

                liveActivity.replayCurrentChannel();
            }
        };
    }

    /**
     * Rewrites the URL and follows redirects off the main thread, because resolveRedirect opens
     * network connections, then builds the MediaInfo and loads a one-item queue on the main
     * thread. The task only starts if the session is connected or connecting when this is called.
     */
    @SuppressLint("StaticFieldLeak")
    public void playOnCast(final String url) {
        Log.e(TAG, "playoncast: called" + "");
        Session session = this.castSession;
        if (session != null && (session.isConnected() || this.castSession.isConnecting())) {
            Log.e(TAG, "playoncast: 1");
            new BackgroundTask<Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    // String.replace changes every ".ts" in the URL. For example, ".../123.ts"
                    // becomes ".../123.m3u8", which is cast as application/x-mpegurl.
                    castUrl = url.replace(".ts", ".m3u8");
                    Log.e(TAG, "playoncast: 2 beforeurl" + "");
                    try {
                        // If the URL is malformed, castUrl keeps the rewritten but unresolved
                        // string and is still used below.
                        castUrl = resolveRedirect(new URL(castUrl)).toString();
                        Log.e(TAG, "playoncast onCreate: after url" + castUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }


                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.e(TAG, "playoncast: 3");
                    String err = "";
                    // Only a LiveChannelWithEpgModel can be cast; any other current channel only
                    // produces a log line.
                    if (LiveTVActivity.isLiveChannelWithEpg(liveActivity.currentPlayingChannel)) {
                        LiveChannelModel liveTVModel = ((LiveChannelWithEpgModel) liveActivity.currentPlayingChannel).getLiveTVModel();
                        mediaInfo = AppUtils.buildMediaInfo(liveTVModel.getName(), liveTVModel.getCategory_name(), "", 333, castUrl, "application/x-mpegurl",
                                liveTVModel.getStream_icon(), liveTVModel.getStream_icon(), null);
                        if (mediaInfo != null) {
                            if (castSession != null && castSession.isConnected()) {
                                Log.e(TAG, "playoncast: 4");
                                if (castSession != null && !castSession.isConnected()) {
                                    castSession.isConnecting();
                                }
                                // A single queue item with autoplay and a preload time of 20
                                // seconds.
                                MediaQueueItem[] mediaQueueItems = new MediaQueueItem[]{new MediaQueueItem.Builder(mediaInfo).setAutoplay(true).setPreloadTime(20D).build()};

                                // The session is read again from the shared CastContext, since the
                                // one captured before the background work may have disconnected
                                // meanwhile.
                                CastSession currentSession = CastContext.getSharedInstance(liveActivity).getSessionManager().getCurrentCastSession();
                                if (currentSession != null && currentSession.isConnected()) {
                                    RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
                                    // Loads the queue starting at item 0. The repeat mode argument
                                    // is 0, which the inline comment names as
                                    // REPEAT_MODE_REPEAT_OFF.
                                    remoteMediaClient.queueLoad(mediaQueueItems, 0, /*MediaStatus.REPEAT_MODE_REPEAT_OFF*/0, null);
                                    castPlaying = true;
                                    // Local playback is stopped only after the queue load has been
                                    // requested, and castPlaying is set first.
                                    liveActivity.stopPlaybackForCast();
                                } else {
                                    Log.e(TAG, "playoncast: 5");
                                    Log.w(TAG, "showQueuePopup(): not connected to a cast device");
                                    return;
                                }
                                return;
                            } else {
                                err = "playoncast: 6";
                            }
                        } else {
                            err = "playoncast onPostExecute: meadiainfo is null";
                        }
                    } else {
                        err = "onPostExecute: model is null or diffrent model";
                    }
                    Log.e(TAG, err);
                }
            }.execute();
        } else {
            Log.e(TAG, "playoncast: cast not connected");
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Request code 1 is the only one handled. The channel list is reloaded whether or not the
        // first permission was granted; the outcome is only logged.
        if (i == 1) {
            String str = "onRequestPermissionsResult: permission not  done";
            // A first result of 0 is PackageManager.PERMISSION_GRANTED.
            if (iArr.length > 0 && iArr[0] == 0) {
                str = "onRequestPermissionsResult: permission done";
            }
            Log.e(TAG, str);
            loadChannelList(liveActivity.selectedCategory);
        }
    }

    @Override
    public void onResume() {
        // Both are null on TV devices, or if CastContext could not be obtained in bindViews, so no
        // listener is registered then.
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
        }
        super.onResume();
        // Paired with the removeListener call in onPause, so speed updates only reach the label
        // while the fragment is resumed.
        if (castManager != null) {
            castManager.addListener(castPositionListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the monitor started in onCreateView. It assumes onCreateView ran, because
        // castManager is only assigned there.
        castManager.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here balances its registration in onResume, so cast callbacks do
        // not reach a paused fragment.
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
        }
        if (castManager != null) {
            castManager.removeListener(castPositionListener);
        }
    }

    /**
     * Finds the views, wires the click and EPG listeners, and sets up casting. The route button is
     * only shown on non-TV devices where CastContext can be obtained; the early return inside the
     * try skips the final GONE.
     */
    private void bindViews(View view) {
        backIcon = view.findViewById(R.id.epg_back_icon1);
        aspectIcon = view.findViewById(R.id.mAspect);
        groupNameText = view.findViewById(R.id.epg_group_name1);
        noInfoText = view.findViewById(R.id.epg_text_no_information);
        detailLayout = view.findViewById(R.id.rl_epg_detail);
        currentProgramTimeTextView = view.findViewById(R.id.epg_current_programme_time);
        currentProgramNameTextview = view.findViewById(R.id.epg_current_programme_name);
        currentProgramDesrTextview = view.findViewById(R.id.live_current_epg_description);
        groupLayout = view.findViewById(R.id.ll_group);
        topGroupName = view.findViewById(R.id.text_top_group_name);
        groupGrid = view.findViewById(R.id.recycler_group);
        epgView = view.findViewById(R.id.epg_view);
        progressBar = view.findViewById(R.id.epg_progressBar);
        playerView = view.findViewById(R.id.player_view);
        playerView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        groupNameText.setOnClickListener(this);
        epgView.setOnActionListener(epgActionListener);
        downloadSpeedText = view.findViewById(R.id.text_downloadspeed);
        mediaRouteButton = view.findViewById(R.id.mediaRouteButton);
        // The button is bound to the cast framework before its visibility is decided, so on TV it
        // is bound but hidden.
        CastButtonFactory.setUpMediaRouteButton(liveActivity, mediaRouteButton);
        if (!AppUtils.isTvDevice(liveActivity)) {
            mediaRouteButton.setVisibility(View.VISIBLE);
            try {
                initCastSessionListener();
                // getSharedInstance can throw, for example when cast support is unavailable on the
                // device. That exception is caught below and leaves the button hidden.
                castContext = CastContext.getSharedInstance(liveActivity);
                // Picks up a session that was already running before this view was created, so
                // playOnCast can use it without a new connection.
                castSession = castContext.getSessionManager().getCurrentCastSession();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaRouteButton.setVisibility(View.GONE);
    }

    /**
     * Writes the favourite flag to the database and to the in-memory model on a background thread,
     * then updates the programme row's icon on the main thread. action is compared ignoring case,
     * and any value other than "add" removes the favourite.
     */
    private void updateFavourite(final String action, final LiveChannelModel liveChannelModel, int channelIndex, final Object holder) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // The same repository call serves both directions; the boolean argument carries
                // the new favourite state.
                if (action.equalsIgnoreCase("add")) {
                    Log.e(LiveEpgFragment.TAG, "doInBackground: liveChannelModel" + String.valueOf(liveChannelModel));
                    AppRepository.initialize(liveActivity).updateLiveChannelUrl(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), true, liveChannelModel.getName());
                    liveChannelModel.setFavourite(true);
                } else {
                    AppRepository.initialize(liveActivity).updateLiveChannelUrl(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), false, liveChannelModel.getName());
                    liveChannelModel.setFavourite(false);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // holder is the EPGView row object passed through the popup chain; the icon is
                // only changed when it is a ProgramViewHolder.
                if (action.equalsIgnoreCase("add")) {
                    if (holder != null && holder instanceof ProgramViewHolder) {
                        ((ProgramViewHolder) holder).favouriteIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder != null && holder instanceof ProgramViewHolder) {
                        ((ProgramViewHolder) holder).favouriteIcon.setVisibility(View.GONE);
                    }
                }
                // Broadcasts a FlaggedModelWithDefault event on the default EventBus so that other
                // subscribers can react to the change.
                EventBus.getDefault().post(new FlaggedModelWithDefault());
                if (!AppUtils.isTvDevice(liveActivity)) {
                    // Setting castLoaded first makes the reload below refresh the guide with
                    // setChannelList instead of rebuilding it with setEpgList.
                    castLoaded = true;
                    callSetChannelList(LiveEpgFragment.this, liveActivity.selectedCategory);
                }
            }
        }.execute();
        if (remoteConfig != null && remoteConfig.getCloud_recent_fav().equals("true")) {
            action.equalsIgnoreCase("add");
        }
    }

    /**
     * A null group name does nothing. Channels from the activity's in-memory map replace the
     * contents of channelList; if that map is null or empty, they are loaded from the database
     * instead.
     */
    private void loadChannelList(String currentGroupName) {
        // Called from initCastManager, from the permission result and after a favourite change,
        // always with the activity's selected category.
        Log.e(TAG, "setChannelList: called");
        AppUtils.log("key123_currentlyPlayingModel", String.valueOf(currentGroupName));
        if (currentGroupName != null) {
            Log.e(TAG, "setChannelList: called if");
            groupNameText.setText(currentGroupName);
            groupNameText.setSelected(true);
            HashMap<String, List<BaseModel>> channelsByCategorys = liveActivity.channelsByCategory;
            if (channelsByCategorys != null && channelsByCategorys.size() > 0) {
                Log.e(TAG, "setChannelList: from if");
                channelList = new ArrayList<>();
                // The map is looked up by the group name, and every entry is cast to
                // LiveChannelWithEpgModel.
                for (BaseModel model : liveActivity.channelsByCategory.get(currentGroupName)) {
                    channelList.add((LiveChannelWithEpgModel) model);
                }
                AppUtils.log("key123_channelList", String.valueOf(channelList));
                // The first load uses setEpgList; after castLoaded is set, reloads use
                // setChannelList.
                if (!castLoaded) {
                    epgView.setEpgList(channelList);
                } else {
                    epgView.setChannelList(channelList);
                }
                // The playing channel is only highlighted when it is already a
                // LiveChannelWithEpgModel; plain models are not matched on this path.
                if (LiveTVActivity.isLiveChannelWithEpg(liveActivity.currentPlayingChannel)) {
                    epgView.selectChannel((LiveChannelWithEpgModel) liveActivity.currentPlayingChannel);
                }
            } else {
                Log.e(TAG, "setChannelList: from else");
                loadChannelsFromDatabase(currentGroupName);
            }
        }
    }

    /**
     * Shows the progress bar and hides the guide and the no-information text while loading. It
     * queries channels on a background thread, then shows either the guide or the no-information
     * text. selectedChannel carries the channel to highlight from the background step to
     * onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadChannelsFromDatabase(final String categoryId) {
        new BackgroundTask<Void, Void>() {
            private LiveChannelWithEpgModel selectedChannel = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                epgView.setVisibility(View.GONE);
                noInfoText.setVisibility(View.GONE);

            }

            @Override
            public Void doInBackground(Void... voids) {
                Log.e(LiveEpgFragment.TAG, "doInBackground: getChannelDataFromDatabase called");
                // Without connection info, channelList keeps its earlier contents, and
                // onPostExecute shows those.
                if (connectionInfo != null) {
                    // The favourite sort preference is checked first; otherwise the type sort
                    // preference chooses between the by-key and by-type queries.
                    if (MyApplication.getInstance().getPrefManager().isFavouriteSort()) {
                        channelList = AppRepository.initialize(liveActivity).getLiveChannelsWithEpgFavourite(connectionInfo.getUid(), categoryId);
                    } else if (!MyApplication.getInstance().getPrefManager().isTypeSort()) {
                        channelList = AppRepository.initialize(liveActivity).getLiveChannelsWithEpgByKey(connectionInfo.getUid(), categoryId);
                    } else {
                        channelList = AppRepository.initialize(liveActivity).getLiveChannelsWithEpgByType(connectionInfo.getUid(), categoryId, false);
                    }
                    Log.e(LiveEpgFragment.TAG, "doInBackground: channelList:" + channelList.size());
                    AppUtils.log("channelEPG123_", String.valueOf(channelList));
                }
                // A plain LiveChannelModel that is playing is wrapped in a new
                // LiveChannelWithEpgModel, with its EPG loaded by epg channel id, so the guide can
                // select it.
                if (!LiveTVActivity.isLiveChannelWithEpg(liveActivity.currentPlayingChannel) && liveActivity.currentPlayingChannel != null) {
                    LiveChannelModel currentPlayingLiveModel = (LiveChannelModel) liveActivity.currentPlayingChannel;
                    selectedChannel = new LiveChannelWithEpgModel();
                    selectedChannel.setLiveTVModel(currentPlayingLiveModel);
                    selectedChannel.setEpg_list(AppRepository.initialize(liveActivity).getEpgForChannel(currentPlayingLiveModel.getEpg_channel_id()));
                } else {
                    // When nothing is playing, this stores null and no channel is selected later.
                    selectedChannel = (LiveChannelWithEpgModel) liveActivity.currentPlayingChannel;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressBar.setVisibility(View.GONE);
                // A null or empty result shows the no-information text instead of the guide.
                if (channelList != null && channelList.size() > 0) {
                    Log.e(LiveEpgFragment.TAG, "onPostExecute: called channelList :" + channelList);
                    epgView.setVisibility(View.VISIBLE);
                    epgView.setEpgList(channelList);
                    if (selectedChannel != null) {
                        epgView.selectChannel(selectedChannel);
                    }
                } else {
                    Log.e(LiveEpgFragment.TAG, "onPostExecute: called channelList : is null or data not available");
                    noInfoText.setVisibility(View.VISIBLE);
                    epgView.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Follows 303, 301 and 302 responses by recursing on the Location header, with automatic
     * following turned off so each hop is seen here. Any other status, or any exception, returns
     * the URL reached so far.
     */
    public static URL resolveRedirect(URL url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Disabling automatic redirects lets this method see each Location header and rebuild
            // relative ones itself.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");
            conn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
            conn.connect();

            switch (conn.getResponseCode()) {
                case HttpURLConnection.HTTP_SEE_OTHER:
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    String location = conn.getHeaderField("Location");
                    // A Location starting with "/" is relative to the current server, so the
                    // protocol, "://" and host of the current URL are put in front of it.
                    if (location.startsWith("/")) {
                        location = url.getProtocol() + "://" + url.getHost() + location;
                    }
                    return resolveRedirect(new URL(location));
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        return url;
    }

    /**
     * Handles the back icon and the player view; the group name is also registered for clicks but
     * falls through to the default case.
     */
    @Override
    public void onClick(View view) {
        AppUtils.log("onclick1232_", String.valueOf(view));
        switch (view.getId()) {
            case R.id.epg_back_icon1:
                AppUtils.log("onclick1232_", "epg_back_icon1");
                liveActivity.finish();
                return;

            // Does nothing while casting. Otherwise the saved player setting decides between the
            // in-app full-screen fragment and an external player.
            case R.id.player_view:
                if (!castPlaying) {
                    String last_player = MyApplication.getInstance().getSettings().getLiveTvPlayer();
                    if (last_player.equals(AppConstants.PLAYER_EXO) || last_player.equals(AppConstants.DEFAULT_PLAYER)) {
                        liveActivity.isFromEpg = true;
                        liveActivity.showFragment(1);
                    } else {
                        // The activity finds the playing channel's position in a copy of
                        // channelList; that index then picks the stream in playChannelStream.
                        playChannelStream(null, liveActivity.indexOfCurrentChannel(new ArrayList<>(channelList)), last_player);
                    }
                    return;
                }
                return;

            default:
                return;
        }
    }

    /**
     * The button is shown only when aspect control is enabled in the settings. A tap changes
     * scaling on whichever player the activity is using.
     */
    private void setupAspectButton() {
        aspectIcon.setVisibility(MyApplication.getInstance().getSettings().isAspectEnabled() ? View.VISIBLE : View.GONE);
        aspectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveActivity.useExoPlayer()) {
                    liveActivity.toggleScaleMode();
                } else {
                    liveActivity.vlcPlayer.autochnageaspectratio();
                }

            }
        });
    }

    /**
     * Builds the channel's stream URL and opens it in the external player named by last_player.
     * channelIndex must be a valid position in channelList.
     */
    private void playChannelStream(EPGModel program, int channelIndex, String last_player) {
        if (channelList != null) {
            LiveChannelModel channelToPlay = channelList.get(channelIndex).getLiveTVModel();
            // A stream id that contains "http" is used as the full URL; otherwise the URL is built
            // from the connection info, the "live" type, the stream id and the "ts" extension.
            String streamUrls = channelToPlay != null && channelToPlay.getStream_id().contains("http") ? channelToPlay.getStream_id() : AppUtils.buildStreamUrl(liveActivity, connectionInfo, "live", channelToPlay.getStream_id(), "ts");
            if (streamUrls != null)
                AppUtils.launchExternalPlayer(liveActivity, last_player, streamUrls);
        }
    }

    /**
     * A null programme leaves the detail area as it was. The time line reads "start - end" in the
     * fragment's time format.
     */
    private void updateProgramDetails(EPGModel program) {
        if (program != null) {
            currentProgramNameTextview.setText(program.getProgramme_title());
            currentProgramDesrTextview.setText(program.getProgramme_desc());
            // The zone is set again on each call, so a change in the settings applies to the next
            // programme shown.
            timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
            currentProgramTimeTextView.setText(String.format("%s - %s", timeFormat.format(program.getStart_time()), timeFormat.format(program.getEnd_time())));
        }
    }

    /**
     * position is the start offset in milliseconds. It needs a session, a remote media client and
     * a MediaInfo from an earlier playOnCast, and returns silently if any of them is missing.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        Log.e(TAG, "loadRemoteMedia: called 1");
        if (castSession == null) {
            return;
        }
        Log.e(TAG, "loadRemoteMedia: called 2");
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        if (mediaInfo == null) {
            Log.e(TAG, "loadRemoteMedia: mediaInfo is null");
            return;
        }
        Log.e(TAG, "loadRemoteMedia: called 3");
        // This callback removes itself on the first status update, so each call leaves at most one
        // callback registered until then.
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Log.e(LiveEpgFragment.TAG, "loadRemoteMedia: called 4");
                remoteMediaClient.unregisterCallback(this);
            }
        });
        Log.e(TAG, "loadRemoteMedia: called 5");
        // Load the media
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(autoPlay) // Whether to start playing automatically
                .setCurrentTime(position) // Start in milliseconds
                .build());
    }

    /**
     * Inserts a reminder row on a background thread. A one-element array is used so the anonymous
     * task can write back the insert result.
     */
    @SuppressLint("StaticFieldLeak")
    private void addToReminder(final EPGModel program, final int channelIndex) {
        // Starts at -1, so onPostExecute only schedules when the repository call actually returned
        // 0.
        final long[] uid = {-1};
        final LiveChannelModel channelModel = channelList.get(channelIndex).getLiveTVModel();
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                uid[0] = AppRepository.initialize(liveActivity).insertReminder(channelModel.getConnection_id(), channelModel.getStream_id(), program.getProgramme_title(), program.getStart_time(), program.getEnd_time());
                Log.e(LiveEpgFragment.TAG, "doInBackground:  uid[0]  " + uid[0]);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A result of exactly 0 is treated as a new reminder and schedules it; any other
                // value is reported as a duplicate, without scheduling.
                if (uid[0] == 0)
                    AppUtils.scheduleReminder(liveActivity, channelModel, program, connectionInfo);

                Toast.makeText(liveActivity, uid[0] == 0 ? "Program added to Reminder " : "This program is already added in Reminder", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }

    /**
     * Without the recording plugin installed, this opens the settings screen that asks for it.
     * Otherwise it shows a loader, works out the stream URL and start time in the background, then
     * either starts recording now or saves a pending schedule. One-element arrays carry values
     * from doInBackground to onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private void scheduleRecording(final EPGModel program, final int channelIndex, final ConnectionInfoModel connectionInfoModel) {


        if (AppUtils.isPackageInstalled(liveActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            ChannelListAdapter.showLoader(liveActivity);
            final String[] streamUrl = new String[1];
            final boolean[] isItSchedule = {false};
            final long[] start = new long[1];

            final LiveChannelModel[] model = new LiveChannelModel[1];
            new AsyncTask<String, String, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(String... strings) {
                    // The stream URL is worked out the same way as in playChannelStream: a stream
                    // id containing "http" is used as is, and any other is built into a "live"
                    // "ts" URL.
                    model[0] = channelList.get(channelIndex).getLiveTVModel();
                    if (model[0] != null && model[0].getStream_id().contains("http"))
                        streamUrl[0] = model[0].getStream_id();
                    else
                        streamUrl[0] = AppUtils.buildStreamUrl(liveActivity, connectionInfo, "live", model[0].getStream_id(), "ts");
                    // A programme that has already begun is recorded from now (isItSchedule true);
                    // a future one keeps its own start time and is saved as a schedule.
                    if (program.getStart_time() < System.currentTimeMillis()) {
                        start[0] = System.currentTimeMillis();
                        isItSchedule[0] = true;
                    } else {
                        start[0] = program.getStart_time();
                        isItSchedule[0] = false;
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    if (isItSchedule[0]) {
                        long endTimeInMillis = program.getEnd_time();
                        // The recording runs from now to the programme's end. For example, now
                        // 10:15 and end 11:00 give 2,700,000 ms, which is 45 whole minutes after
                        // integer division.
                        long durationInMilli = endTimeInMillis - start[0];
                        AppUtils.log("schedule123_startTime", String.valueOf(start[0]));
                        AppUtils.log("schedule123_endTime", String.valueOf(endTimeInMillis));
                        AppUtils.log("schedule123_durationInMilli", String.valueOf(durationInMilli));
                        // Integer division drops partial minutes; 2,759,999 ms still gives 44.
                        int Duration = (int) (durationInMilli / 60000L);
                        String filename = AppUtils.toFileName(program.getProgramme_title().trim());
                        DialogHelper.startRecording(liveActivity, filename, streamUrl[0], Duration, connectionInfo, false);
                    } else {
                        String startTime = String.format("%s", DialogMessageActivity.getTimestampFormat().format(start[0]));
                        String filename = program.getProgramme_title().trim();
                        // Each run of characters other than letters, digits, "&" and "." becomes
                        // "_", and then "_", the start timestamp and ".mp4" are added. For
                        // example, "News: Live" becomes "News_Live_<timestamp>.mp4".
                        String finalFilename = filename.replaceAll("[^a-zA-Z0-9&.]+", "_") + "_" + startTime + ".mp4";
                        SimpleDateFormat timeFormat = AppUtils.getTimeFormat(liveActivity);
                        Log.e(TAG, "onPostExecute: before time:" + timeFormat.format(program.getEnd_time()));
                        Log.e(TAG, "onPostExecute: after time:" + timeFormat.format(subtractOneMinute(program.getEnd_time())));
                        RecordingScheduleModel recordingScheduleModel = new RecordingScheduleModel();
                        recordingScheduleModel.setConnection_id(connectionInfo.getUid());
                        recordingScheduleModel.setShowName(finalFilename);
                        recordingScheduleModel.setChannelName(model[0].getName());
                        recordingScheduleModel.setStartTime(start[0]);
                        // The stored end time is one minute before the programme ends.
                        recordingScheduleModel.setEndTime(subtractOneMinute(program.getEnd_time()));
                        recordingScheduleModel.setUrl(streamUrl[0]);
                        recordingScheduleModel.setRecordpath(MyApplication.getInstance().getPrefManager().getRecordingPath());
                        recordingScheduleModel.setChannelName(model[0].getName());
                        recordingScheduleModel.setStatus(liveActivity.getString(R.string.recording_panding));
                        recordingScheduleModel.setPkgname(MyApplication.getAppContext().getPackageName());
                        AppUtils.saveRecordingSchedule(liveActivity, recordingScheduleModel, connectionInfo, false);
                    }


                }
            }.execute();
            if (isItSchedule[0]) {
                new Thread() {
                    @Override
                    public void run() {
                        liveActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(liveActivity, liveActivity.getString(R.string.recording_started), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }.start();
            }
        } else {
            // The extras tell SettingsFragmentActivity which request to show and pass the
            // connection info along.
            Intent in = new Intent(liveActivity, SettingsFragmentActivity.class);
            in.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            in.putExtra("req_tag", 12);
            in.putExtra("connectionInfoModel", connectionInfoModel);
            in.putExtra("reqfor", "Recording Plugin");
            liveActivity.startActivity(in);

        }
    }

    /**
     * First step of the popup chain: loads the external player list on a background thread, then
     * hands it on to loadRecordingState on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadExternalPlayers(final int channelIndex, final EPGModel program, final Object holder) {
        new BackgroundTask<Void, Void>() {
            List<ExternalPlayerModel> externalPlayerModels;

            @Override
            public Void doInBackground(Void... voids) {
                externalPlayerModels = AppRepository.initialize(liveActivity).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread, so the next background task is started from there.
                callLoadRecordingState(LiveEpgFragment.this, channelIndex, program, externalPlayerModels, holder);
            }
        }.execute();
    }

    /**
     * Second step: reads the channel's favourite flag and checks for an existing recording
     * schedule, then builds the popup. If channelList is null, channel stays null and both flags
     * stay false.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRecordingState(final int channelIndex, final EPGModel program, final List<ExternalPlayerModel> players, final Object holder) {
        new BackgroundTask<Void, Void>() {
            LiveChannelModel channel;
            boolean isRecord = false;
            boolean isFavourite = false;

            @Override
            public Void doInBackground(Void... voids) {
                if (channelList != null) {
                    LiveChannelModel liveChannelModel = channelList.get(channelIndex).getLiveTVModel();
                    channel = liveChannelModel;
                    isFavourite = liveChannelModel.isFavourite();
                    AppUtils.log("recording12345_liveChannelModel", String.valueOf(liveChannelModel));
                    AppUtils.log("recording12345_event", String.valueOf(program));
                    // A schedule counts as present when one matches the connection, channel name,
                    // programme title and start time; removeRecording looks schedules up with the
                    // same four values.
                    isRecord = AppRepository.initialize(liveActivity).hasRecordingSchedule(liveChannelModel.getConnection_id(), liveChannelModel.getName(), program.getProgramme_title(), program.getStart_time());
                    AppUtils.log("recording12345_result", String.valueOf(isRecord));
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Third step: the popup is shown on the main thread with the values gathered in
                // the background.
                callShowLongPressPopup(LiveEpgFragment.this, channelIndex, program, players, isRecord, isFavourite, channel, holder);
            }
        }.execute();
    }

    /**
     * Builds a centred, focusable popup whose rows depend on timing and state. For a programme
     * that has ended, the rows are Play, favourite and Close. A scheduled one gets Full screen and
     * Remove schedule. A future one gets Full screen plus the reminder and schedule rows when the
     * remote config enables them. One that is on now gets Play and, if enabled, Start now.
     */
    private void showLongPressPopup(final int channelIndex, final EPGModel program, List<ExternalPlayerModel> players, boolean isRecord, boolean isFavourite, final LiveChannelModel liveChannelModel, Object holder) {
        // Any popup still open from an earlier long press is closed first, since popupWindow only
        // tracks the newest one.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) liveActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(liveActivity));
        int width = (int) liveActivity.getResources().getDimension(R.dimen.popup_dialog_width);
        // The last argument makes the popup focusable, so D-pad and touch input go to its list.
        popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final ArrayList<String> popupList = new ArrayList<>();
        // Play is added first and then removed in the branches that show Full screen instead.
        popupList.add(liveActivity.getString(R.string.longpressed_popup_play));
        // Only programmes that have not yet ended get the recording, reminder or full-screen
        // choices.
        if (program.getEnd_time() > System.currentTimeMillis()) {

            if (isRecord) {
                popupList.remove(liveActivity.getString(R.string.longpressed_popup_play));
                popupList.add(liveActivity.getString(R.string.fullscreen));
                popupList.add(liveActivity.getString(R.string.recording_remove_schedule_recording));
            } else {
                if (program.getStart_time() > System.currentTimeMillis()) {
                    popupList.remove(liveActivity.getString(R.string.longpressed_popup_play));
                    popupList.add(liveActivity.getString(R.string.fullscreen));
                    if (program.getStart_time() > System.currentTimeMillis() && remoteConfig != null && remoteConfig.getRemind_me()) {
                        popupList.add(liveActivity.getString(R.string.add_to_remainder));
                    }
                    if (remoteConfig != null && remoteConfig.getRecording() != null && remoteConfig.getRecording().equalsIgnoreCase("true")) {
                        popupList.add(liveActivity.getString(R.string.recording_add_schedule_recording));
                    }
                } else {
                    if (program.getEnd_time() >= System.currentTimeMillis()) {
                        if (remoteConfig != null && remoteConfig.getRecording() != null && remoteConfig.getRecording().equalsIgnoreCase("true")) {
                            popupList.add(liveActivity.getString(R.string.recording_startnow));
                        }
                    }
                }


            }
        }
        // The favourite row always appears, and its label depends on the current flag read in
        // loadRecordingState.
        popupList.add(isFavourite ? liveActivity.getString(R.string.str_remove_from_favourite) : liveActivity.getString(R.string.str_add_to_favourite));
        popupList.add(liveActivity.getString(R.string.popup_close));
        // The adapter reports the tapped row position, and handlePopupAction reads the label back
        // from popupList at that position.
        PopupListAdapter adapter = new PopupListAdapter(liveActivity, popupList, (holder1, position) -> {
            handlePopupAction(popupList, program, channelIndex, liveChannelModel, holder, holder1, position);
        });
        recyclerView.setAdapter(adapter);

        // The popup is not shown when the fragment has no view, for example after it has been
        // detached.
        if (popupWindow != null && getView() != null) {
            popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Deletes the matching recording schedule in the background, then cancels its alarm. The
     * success toast appears whether or not a schedule was found.
     */
    @SuppressLint("StaticFieldLeak")
    private void removeRecording(final EPGModel program, final int channelIndex) {
        new BackgroundTask<Void, Void>() {
            private RecordingScheduleModel recording = null;

            @Override
            public Void doInBackground(Void... voids) {
                if (channelList != null) {
                    LiveChannelModel channelModel = channelList.get(channelIndex).getLiveTVModel();
                    recording = AppRepository.initialize(liveActivity).getRecordingSchedule(channelModel.getConnection_id(), channelModel.getName(), program.getProgramme_title(), program.getStart_time());
                    if (recording != null) {
                        // The matching schedule is removed through clearRecordingsForConnection,
                        // called with that schedule's uid.
                        AppRepository.initialize(liveActivity).clearRecordingsForConnection(recording.getUid());
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (recording != null) {
                    AlarmManager alarmManager = (AlarmManager) liveActivity.getSystemService(Context.ALARM_SERVICE);
                    Intent service = new Intent(liveActivity, RecordingService.class);
                    // The alarm can only be cancelled if this PendingIntent matches the one it was
                    // set with, which needs the same request code (the schedule uid cast to int)
                    // and an equivalent RecordingService intent.
                    PendingIntent finalPendingIntent = PendingIntent.getService(liveActivity, (int) recording.getUid(),
                            service, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(finalPendingIntent);
                }
                Toast.makeText(liveActivity, "Removed successfully.", Toast.LENGTH_LONG).show();

            }
        }.execute();
    }

    /**
     * Takes 60,000 ms off the given time. For example, 1,000,000 becomes 940,000. Used for the end
     * time of scheduled recordings.
     */
    public static long subtractOneMinute(long currenttime) {
        long duration = TimeUnit.MINUTES.toMillis(1);  // subtract 1 minute
        return currenttime - duration;
    }


    /**
     * These static accessors expose private fields and methods to code holding a fragment
     * reference; the call* methods forward directly to the private method with the same arguments.
     */
    public static TextView getDownloadSpeedText(LiveEpgFragment liveEpgFragment) {
        return liveEpgFragment.downloadSpeedText;
    }

    public static ProgressBar getProgressBar(LiveEpgFragment liveEpgFragment) {
        return liveEpgFragment.progressBar;
    }

    public static EPGView getEpgView(LiveEpgFragment liveEpgFragment) {
        return liveEpgFragment.epgView;
    }

    public static TextView getNoInfoText(LiveEpgFragment liveEpgFragment) {
        return liveEpgFragment.noInfoText;
    }

    /**
     * Used by the favourite task so that it reloads through this fragment's own loadChannelList.
     */
    public static void callSetChannelList(LiveEpgFragment liveEpgFragment, String currentGroupName) {
        liveEpgFragment.loadChannelList(currentGroupName);
    }

    public static void callUpdateProgramDetails(LiveEpgFragment liveEpgFragment, EPGModel program) {
        liveEpgFragment.updateProgramDetails(program);
    }

    public static void callLoadExternalPlayers(LiveEpgFragment liveEpgFragment, int channelIndex, final EPGModel program, final Object holder) {
        liveEpgFragment.loadExternalPlayers(channelIndex, program, holder);
    }

    public static void callLoadRecordingState(LiveEpgFragment liveEpgFragment, int channelIndex, EPGModel program, List<ExternalPlayerModel> players, Object holder) {
        liveEpgFragment.loadRecordingState(channelIndex, program, players, holder);
    }

    public static void callShowLongPressPopup(LiveEpgFragment liveEpgFragment, int channelIndex, EPGModel program, List<ExternalPlayerModel> players, boolean isRecord, boolean isFavourite, LiveChannelModel liveChannelModel, Object holder) {
        liveEpgFragment.showLongPressPopup(channelIndex, program, players, isRecord, isFavourite, liveChannelModel, holder);
    }

    public static void callLoadRemoteMedia(LiveEpgFragment liveEpgFragment, int position, boolean autoPlay) {
        liveEpgFragment.loadRemoteMedia(position, autoPlay);
    }

    public static LiveTVActivity getLiveActivity(LiveEpgFragment liveEpgFragment) {
        return liveEpgFragment.liveActivity;
    }

    public static ConnectionInfoModel getConnectionInfo(LiveEpgFragment liveEpgFragment) {
        return liveEpgFragment.connectionInfo;
    }

    public static CastSession getCastSession(LiveEpgFragment liveEpgFragment) {
        return liveEpgFragment.castSession;
    }

    /**
     * Replaces the stored session and returns the same session that was passed in.
     */
    public static CastSession setCastSession(LiveEpgFragment liveEpgFragment, CastSession castSession) {
        liveEpgFragment.castSession = castSession;
        return castSession;
    }
}
