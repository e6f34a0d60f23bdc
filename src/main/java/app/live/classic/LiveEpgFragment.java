/*
 * Drives the live TV guide screen. It loads the current group's channels from the repository on a
 * background task and turns guide callbacks into channel switches, programme details and an
 * options popup. It can also hand the current stream to a Cast receiver. A guide click on the
 * playing channel runs fetchExternalPlayers, then prepareOptionsPopup, then showOptionsPopup, and
 * each background step passes its result to the next on the UI thread. Every channelIndex refers
 * to channelList, which loadChannelList replaces whole. Cast state lives in castSession, mediaInfo
 * and the static isCasting flag; the static helpers taking an instance only forward to private
 * members for the anonymous callbacks.
 */
package app.live.classic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.DialogMessageActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity247;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.services.RecordingService;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.elravik.epg.EPGView;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.adapters.ChannelListAdapter;
import app.adapters.PopupListAdapter;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.common.CoordinateCallback;
import app.common.SpeedMonitor;
import app.data.AppRepository;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.PermissionChecker;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import app.epg.guide.EpgAdapter.ProgramViewHolder;
import app.task.BackgroundTask;

/**
 * The fragment is its own click listener for the back icon, the player area and the group name.
 * The host must be a LiveTVActivity247, because onCreate casts getActivity() to that type and
 * nearly every method reads the result.
 */
public class LiveEpgFragment extends Fragment implements View.OnClickListener {
    private static final String LOG_TAG = "LiveEPGFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The option handlers in the popup check this array through PermissionChecker before a
     * recording choice is acted on. recordProgramme then checks AppConstants2.STORAGE_PERMISSION
     * again on its own.
     */
    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Static, so one value is shared by every instance of the fragment. playOnCast sets it after
     * queueing media on a connected session, and the session listener clears it when a session
     * ends or fails. While it is true, a tap on the player area is ignored.
     */
    public static boolean isCasting = false;
    /**
     * Backing list for the guide rows. Every channelIndex handled in this class indexes into it,
     * so loadChannelList reassigning it changes what an index already held by a popup refers to.
     */
    public List<LiveChannel247WithEpgModel> channelList = new ArrayList<>();
    /**
     * playOnCast builds this and loadRemoteMedia reads it; loadRemoteMedia returns early while it
     * is still null.
     */
    public MediaInfo mediaInfo;
    public MediaRouteButton mediaRouteButton;
    /**
     * Holds the last cast URL, after the .ts to .m3u8 rewrite and the redirect walk in playOnCast.
     */
    public String streamUrl = "";
    /**
     * Read once, when the fragment object is constructed. The popup null-checks it before reading
     * any of its flags.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    private String argParam1;
    private String argParam2;
    private LiveTVActivity247 tvActivity;
    /**
     * Formats programme start and end times. Its zone is taken from settings in onCreate and again
     * on every showProgrammeDetails call.
     */
    private SimpleDateFormat timeFormat;
    private ConnectionInfoModel connectionInfo;
    private ImageView epgBackIcon, aspectButton;
    private TextView groupNameText, noInfoText;
    private RelativeLayout epgDetailLayout;
    private TextView currentTimeText, currentTitleText, currentDescText, downloadSpeedText;
    private LinearLayout groupLayout;
    private TextView topGroupNameText;
    private LiveVerticalGridView groupRecycler;
    private EPGView epgView;
    private ProgressBar progressBar;
    private View playerView;
    /**
     * Created and started in initChannelRouter and stopped in onDestroy. speedListener is attached
     * to it only between onResume and onPause.
     */
    private SpeedMonitor channelRouter;

    private PopupWindow optionsPopup;
    private CastSession castSession;
    private SessionManagerListener<CastSession> castSessionListener;
    private CastContext castContext;
    /**
     * The monitor reports two readings. The label update is posted to the UI thread before the
     * TextView is touched, and the text is written only while the speed display is enabled in
     * settings.
     */
    private CoordinateCallback speedListener = new CoordinateCallback() {
        @Override
        public void onCoordinatesChanged(final double latitude, final double longitude) {
            getTvActivity(LiveEpgFragment.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both readings are formatted with formatSpeed and its flag set to false, then
                    // joined by formatSpeedText into one label.
                    final String latText = AppUtils.formatSpeed(latitude, false);
                    final String lonText = AppUtils.formatSpeed(longitude, false);
                    if (MyApplication.getInstance().getSettings().isSpeedVisible()) {
                        getDownloadSpeedText(LiveEpgFragment.this).setText(AppUtils.formatSpeedText(latText, lonText));
                    }
                }
            });
        }
    };

    /**
     * The arguments are read back in onCreate under the same keys.
     */
    public static LiveEpgFragment newInstance(String param1, String param2) {
        LiveEpgFragment fragment = new LiveEpgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This getter and the static getters and forwarders below take the fragment as an argument and
     * only read or call one private member. The anonymous tasks and listeners in this class reach
     * private state through them, passing LiveEpgFragment.this.
     */
    public static TextView getDownloadSpeedText(LiveEpgFragment instance) {
        return instance.downloadSpeedText;
    }

    public static LiveTVActivity247 getTvActivity(LiveEpgFragment instance) {
        return instance.tvActivity;
    }

    public static PopupWindow getOptionsPopup(LiveEpgFragment instance) {
        return instance.optionsPopup;
    }

    public static void playChannelFromOptions(LiveEpgFragment instance, EPGModel event, int channelIndex, String playerPackage) {
        instance.playChannel(event, channelIndex, playerPackage);
    }

    public static void recordFromOptions(LiveEpgFragment instance, EPGModel event, int channelIndex, ConnectionInfoModel connectionInfoModel) {
        instance.recordProgramme(event, channelIndex, connectionInfoModel);
    }

    public static void cancelRecordingFromOptions(LiveEpgFragment instance, EPGModel event, int channelIndex) {
        instance.cancelRecording(event, channelIndex);
    }

    public static void addReminderFromOptions(LiveEpgFragment instance, EPGModel event, int channelIndex) {
        instance.addReminder(event, channelIndex);
    }

    public static void toggleFavouriteFromOptions(LiveEpgFragment instance, String cloud_work, LiveChannelModel247 channelModel, int channelIndex, Object viewHolder) {
        instance.toggleFavourite(cloud_work, channelModel, channelIndex, viewHolder);
    }

    public static void showOptionsPopupFromFetch(LiveEpgFragment instance, int channelIndex, EPGModel event, List externalPlayers, Object viewHolder) {
        instance.prepareOptionsPopup(channelIndex, event, externalPlayers, viewHolder);
    }

    public static void showOptionsPopupWith(LiveEpgFragment instance, int channelIndex, EPGModel event, List externalPlayers, boolean isReminderSet, boolean isFavourite, LiveChannelModel247 channelModel, Object viewHolder) {
        instance.showOptionsPopup(channelIndex, event, externalPlayers, isReminderSet, isFavourite, channelModel, viewHolder);
    }

    public static CastSession getCastSession(LiveEpgFragment instance) {
        return instance.castSession;
    }

    /**
     * Returns the session it was given, so a caller can store it and use it in one expression.
     */
    public static CastSession setCastSession(LiveEpgFragment instance, CastSession castSession) {
        instance.castSession = castSession;
        return castSession;
    }

    public static void loadRemoteMediaFromCast(LiveEpgFragment instance, int intExtra, boolean b) {
        instance.loadRemoteMedia(intExtra, b);
    }

    public static void fetchExternalPlayersFromOptions(LiveEpgFragment instance, int channelIndex, EPGModel event, Object viewHolder) {
        instance.fetchExternalPlayers(channelIndex, event, viewHolder);
    }

    public static void updateProgrammeDetails(LiveEpgFragment instance, EPGModel event) {
        instance.showProgrammeDetails(event);
    }

    public static ProgressBar getProgressBar(LiveEpgFragment instance) {
        return instance.progressBar;
    }

    public static EPGView getEpgView(LiveEpgFragment instance) {
        return instance.epgView;
    }

    public static TextView getNoInfoText(LiveEpgFragment instance) {
        return instance.noInfoText;
    }

    public static ConnectionInfoModel getConnectionInfo(LiveEpgFragment instance) {
        return instance.connectionInfo;
    }

    /**
     * Plain arithmetic on epoch milliseconds, so 3,600,000 becomes 3,540,000. The scheduled
     * recording path uses it to end one minute before the programme's end time.
     */
    public static long minusOneMinute(long timestampMs) {
        return timestampMs - TimeUnit.MINUTES.toMillis(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, because bindViews, initChannelRouter and the cast
        // setup all use tvActivity. Any other host activity throws ClassCastException here.
        tvActivity = (LiveTVActivity247) getActivity();
        timeFormat = AppUtils.getTimeFormat(tvActivity);
        // Applies the time zone chosen in settings, so guide times show in that zone rather than
        // the device default.
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        connectionInfo = tvActivity.connectionInfo;
        // Arguments are optional; without them, both params stay null.
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindViews must run first, because initChannelRouter and setupAspectButton use the views
        // it looks up.
        View view = inflater.inflate(com.apps.scripts.v9.R.layout.fragment_live_epg, container, false);
        Log.e(LOG_TAG, "onCreateView: called");
        bindViews(view);
        initChannelRouter();
        setupAspectButton();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the monitor created in onCreateView. By this point onPause has already detached
        // speedListener.
        channelRouter.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here stops speed updates reaching the label while the fragment is paused,
        // although the monitor keeps running until onDestroy.
        if (channelRouter != null) {
            channelRouter.removeListener(speedListener);
        }
        // Both checks are needed because cast setup is skipped on TV devices and abandoned on any
        // exception in bindViews, which leaves castContext null.
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. The channel display is refreshed whether or not the
        // permission was granted; the grant result only changes the log text.
        if (requestCode == 1) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.e(LOG_TAG, granted ? "onRequestPermissionsResult: permission done"
                    : "onRequestPermissionsResult: permission not  done");
            showCurrentChannel(tvActivity.currentGroupName);
        }
    }

    @Override
    public void onResume() {
        // Registers the listener built in bindViews, so session start, resume and end events reach
        // this fragment while it is in the foreground.
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
        }
        super.onResume();
        // Pairs with removeListener in onPause, so the listener is attached again on each resume.
        if (channelRouter != null) {
            channelRouter.addListener(speedListener);
        }
    }

    /**
     * Always returns false to callers that ask whether this fragment is a full-screen overlay.
     */
    public boolean isFullscreenOverlay() {
        return false;
    }

    /**
     * Only ACTION_DOWN events are examined. A true result marks the key as consumed, and
     * everything not handled below returns false.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Horizontal moves go to the guide view, and its result is returned as is. Without
                // a guide view, the key is reported as unhandled.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (epgView != null) return epgView.onKeyDown(keyCode, event);
                    return false;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // On the top row (selectedPosition 0), an up press moves focus to the back
                    // icon, which is made focusable only for this. On any other row, control falls
                    // through to the down case.
                    if (epgView != null && epgView.selectedPosition == 0) {
                        epgBackIcon.setFocusable(true);
                        epgBackIcon.requestFocus();
                        return true;
                    }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // When focus leaves the back icon, the icon is made unfocusable again, so
                    // ordinary guide navigation cannot land on it. The event is still reported as
                    // unhandled.
                    if (epgBackIcon != null && epgBackIcon.isFocused()) epgBackIcon.setFocusable(false);
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        AppUtils.log("onclick1232_", String.valueOf(view));
        int id = view.getId();
        // The back icon finishes the whole activity, not just the guide.
        if (id == com.apps.scripts.v9.R.id.epg_back_icon1) {
            AppUtils.log("onclick1232_", "epg_back_icon1");
            tvActivity.finish();
        } else if (id == com.apps.scripts.v9.R.id.player_view) {
            // While casting, taps on the local player area are ignored.
            if (isCasting) return;
            String player = MyApplication.getInstance().getSettings().getLiveTvPlayer();
            // The two built-in player values show the activity's player fragment (index 1) with
            // openedFromEpg set. Any other setting is treated as an external player package.
            if (player.equals(AppConstants.DEFAULT_PLAYER) || player.equals(AppConstants.PLAYER_EXO)) {
                tvActivity.openedFromEpg = true;
                tvActivity.showFragment(1);
            } else {
                // getCurrentChannelIndex finds the current channel's position in a copy of the
                // list. playChannel then uses that index against channelList.
                ArrayList<LiveChannel247WithEpgModel> channels = new ArrayList<>(channelList);
                int channelIndex = tvActivity.getCurrentChannelIndex(new ArrayList<>(channels));
                playChannel(null, channelIndex, player);
            }
        }
    }

    private void bindViews(View view) {
        epgBackIcon = view.findViewById(com.apps.scripts.v9.R.id.epg_back_icon1);
        aspectButton = view.findViewById(com.apps.scripts.v9.R.id.mAspect);
        groupNameText = view.findViewById(com.apps.scripts.v9.R.id.epg_group_name1);
        noInfoText = view.findViewById(com.apps.scripts.v9.R.id.epg_text_no_information);
        epgDetailLayout = view.findViewById(com.apps.scripts.v9.R.id.rl_epg_detail);
        currentTimeText = view.findViewById(com.apps.scripts.v9.R.id.epg_current_programme_time);
        currentTitleText = view.findViewById(com.apps.scripts.v9.R.id.epg_current_programme_name);
        currentDescText = view.findViewById(com.apps.scripts.v9.R.id.live_current_epg_description);
        groupLayout = view.findViewById(com.apps.scripts.v9.R.id.ll_group);
        topGroupNameText = view.findViewById(com.apps.scripts.v9.R.id.text_top_group_name);
        groupRecycler = view.findViewById(com.apps.scripts.v9.R.id.recycler_group);
        epgView = view.findViewById(com.apps.scripts.v9.R.id.epg_view);
        progressBar = view.findViewById(com.apps.scripts.v9.R.id.epg_progressBar);
        playerView = view.findViewById(com.apps.scripts.v9.R.id.player_view);
        // Clicks on these views reach this fragment's onClick; guide events go to
        // epgActionListener instead.
        playerView.setOnClickListener(this);
        epgBackIcon.setOnClickListener(this);
        groupNameText.setOnClickListener(this);
        epgView.setOnActionListener(epgActionListener);
        downloadSpeedText = view.findViewById(com.apps.scripts.v9.R.id.text_downloadspeed);
        mediaRouteButton = view.findViewById(com.apps.scripts.v9.R.id.mediaRouteButton);
        // The route button is wired to Cast on every device but stays visible only on non-TV
        // devices where the Cast context can be obtained.
        CastButtonFactory.setUpMediaRouteButton(tvActivity, mediaRouteButton);
        if (!AppUtils.isTvDevice(tvActivity)) {
            mediaRouteButton.setVisibility(View.VISIBLE);
            try {
                // initCastListener runs before the context is fetched, so castSessionListener
                // exists when onResume registers it. If getSharedInstance throws, the button is
                // hidden and castContext stays null.
                initCastListener();
                castContext = CastContext.getSharedInstance(tvActivity);
                // Picks up a session that was already connected, so playOnCast can use it without
                // waiting for a listener callback.
                castSession = castContext.getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
                e.printStackTrace();
                mediaRouteButton.setVisibility(View.GONE);
            }
        } else {
            mediaRouteButton.setVisibility(View.GONE);
        }
    }

    private void initCastListener() {
        // Only the terminal events are acted on: started and resumed count as connected, while
        // start failure, end and resume failure count as disconnected. The starting, ending,
        // resuming and suspended callbacks are empty.
        castSessionListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionStarting(CastSession castSession) {
            }

            @Override
            public void onSessionStarted(CastSession castSession, String s) {
                handleSessionConnected(castSession);
            }

            @Override
            public void onSessionStartFailed(CastSession castSession, int i) {
                handleSessionDisconnected();
            }

            @Override
            public void onSessionEnding(CastSession castSession) {
            }

            @Override
            public void onSessionEnded(CastSession castSession, int i) {
                handleSessionDisconnected();
            }

            @Override
            public void onSessionResuming(CastSession castSession, String s) {
            }

            @Override
            public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
                handleSessionConnected(castSession);
            }

            @Override
            public void onSessionResumeFailed(CastSession castSession, int i) {
                handleSessionDisconnected();
            }

            @Override
            public void onSessionSuspended(CastSession castSession, int i) {
            }

            // On connect, the session is stored and loadRemoteMedia is asked to play from position
            // 0 with autoplay. That call does nothing until playOnCast has built mediaInfo.
            private void handleSessionConnected(CastSession castSession) {
                setCastSession(LiveEpgFragment.this, castSession);
                Log.e(LOG_TAG, "onApplicationConnected: called");
                loadRemoteMediaFromCast(LiveEpgFragment.this, 0, true);
            }

            // On failure or end, the static casting flag is cleared and the activity's
            // stopVlcForCast is called.
            private void handleSessionDisconnected() {
                Log.e(LOG_TAG, "onApplicationDisconnected: called");
                isCasting = false;
                getTvActivity(LiveEpgFragment.this).stopVlcForCast();
            }
        };
    }

    private void initChannelRouter() {
        // Sets the group title and, when the activity has no group map, starts the background
        // channel load. After that, the monitor is created.
        showCurrentChannel(tvActivity.currentGroupName);
        // The monitor starts here, while its listener is attached in onResume and detached in onPause.
        channelRouter = new SpeedMonitor(SpeedMonitor.MonitorMode.ALL);
        channelRouter.start();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadChannelList(final String group) {
        // The query runs off the UI thread. onPreExecute shows the spinner and hides both the
        // guide and the empty-state text until the result arrives.
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                getProgressBar(LiveEpgFragment.this).setVisibility(View.VISIBLE);
                getEpgView(LiveEpgFragment.this).setVisibility(View.GONE);
                getNoInfoText(LiveEpgFragment.this).setVisibility(View.GONE);
            }

            @Override
            public Void doInBackground(Void... voids) {
                Log.e(LOG_TAG, "doInBackground: getChannelDataFromDatabase called");
                // With no connection, the list is left as it was, and only the post-step
                // visibility logic runs.
                if (getConnectionInfo(LiveEpgFragment.this) != null) {
                    // Two preference flags choose among three repository queries, in this order.
                    // If useEpgChannelQuery is set, the EPG-joined query runs. Otherwise the
                    // by-key query runs unless useTypedChannelQuery is set, in which case the
                    // by-type query runs with false as its last argument. With both flags off, for
                    // example, the by-key query is used.
                    if (MyApplication.getInstance().getPrefManager().useEpgChannelQuery()) {
                        // The field is reassigned here on the background thread, so UI code that
                        // reads it before onPostExecute may still see the previous list.
                        channelList = AppRepository.initialize(getTvActivity(LiveEpgFragment.this)).getLiveChannel247WithEpg(getConnectionInfo(LiveEpgFragment.this).getUid(), group);
                    } else if (!MyApplication.getInstance().getPrefManager().useTypedChannelQuery()) {
                        channelList = AppRepository.initialize(getTvActivity(LiveEpgFragment.this)).getLiveChannel247WithEpgByKey(getConnectionInfo(LiveEpgFragment.this).getUid(), group);
                    } else {
                        channelList = AppRepository.initialize(getTvActivity(LiveEpgFragment.this)).getLiveChannel247WithEpgByType(getConnectionInfo(LiveEpgFragment.this).getUid(), group, false);
                    }
                    Log.e(LOG_TAG, "doInBackground: channelList:" + channelList.size());
                    AppUtils.log("channelEPG123_", String.valueOf(channelList));
                }
                return null;
            }

            @Override
            public void onPostExecute(Void nothing) {
                super.onPostExecute(nothing);
                // The spinner is hidden whatever the outcome.
                getProgressBar(LiveEpgFragment.this).setVisibility(View.GONE);
                // A null or empty result shows the no-information text and keeps the guide hidden.
                if (channelList != null && channelList.size() > 0) {
                    Log.e(LOG_TAG, "onPostExecute: called channelList :" + channelList);
                } else {
                    Log.e(LOG_TAG, "onPostExecute: called channelList : is null or data not available");
                    getNoInfoText(LiveEpgFragment.this).setVisibility(View.VISIBLE);
                    getEpgView(LiveEpgFragment.this).setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    // Follows HTTP redirects by hand and returns the final URL.
    public static URL resolveRedirects(URL url) {
        // Each call makes one request. A redirect answer recurses on the new location, and any
        // other outcome ends the walk.
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Automatic following is turned off, so each 3xx response reaches this code and its
            // Location header can be read here.
            connection.setInstanceFollowRedirects(false);
            // A desktop browser User-Agent and an English Accept-Language header are sent on every
            // hop.
            connection.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");
            connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Only 301, 302 and 303 are followed. Any other code, including 200, returns the URL
            // of the current hop unchanged.
            if (responseCode == 303 || responseCode == 301 || responseCode == 302) {
                String location = connection.getHeaderField("Location");
                if (location.startsWith("/")) location = url.getProtocol() + "://" + url.getHost() + location;
                return resolveRedirects(new URL(location));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        return url;
    }

    /**
     * The aspect button is visible only when enabled in settings. A tap calls cycleAspectRatio
     * when isExoPlayerEnabled is true, and otherwise calls the activity vlcPlayer's
     * autochnageaspectratio.
     */
    private void setupAspectButton() {
        aspectButton.setVisibility(MyApplication.getInstance().getSettings().isAspectEnabled() ? View.VISIBLE : View.GONE);
        aspectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getTvActivity(LiveEpgFragment.this).isExoPlayerEnabled()) {
                    getTvActivity(LiveEpgFragment.this).cycleAspectRatio();
                } else {
                    getTvActivity(LiveEpgFragment.this).vlcPlayer.autochnageaspectratio();
                }
            }
        });
    }

    // A click on a programme of the channel already playing opens the options popup.
    private EPGView.EpgActionListener epgActionListener = new EPGView.EpgActionListener() {

        @Override
        public void onProgramSelected(int channelIndex, EPGModel program, Object view) {
            AppUtils.log("epgClick3211_", "onClick");
            AppUtils.log("epgClick3211_onClick", String.valueOf(program));
            if (program == null) return;
            // This is a reference comparison. The popup opens only when the exact object stored as
            // the current channel is this row's entry, which holds once a previous selection here
            // has stored it.
            if (getTvActivity(LiveEpgFragment.this).currentChannelModel == channelList.get(channelIndex)) {
                fetchExternalPlayersFromOptions(LiveEpgFragment.this, channelIndex, program, view);
            } else {
                // Otherwise the row becomes the current channel, and its LiveChannelModel247 is
                // unwrapped when isEpgModel reports an EPG-joined model. The activity then
                // schedules playback, and the details panel shows the selected programme.
                getTvActivity(LiveEpgFragment.this).currentChannelModel = channelList.get(channelIndex);
                LiveChannelModel247 channel = LiveTVActivity247.isEpgModel(getTvActivity(LiveEpgFragment.this).currentChannelModel)
                        ? ((LiveChannel247WithEpgModel) getTvActivity(LiveEpgFragment.this).currentChannelModel).getLiveTVModel()
                        : (LiveChannelModel247) getTvActivity(LiveEpgFragment.this).currentChannelModel;
                getTvActivity(LiveEpgFragment.this).scheduleChannelPlay(channel);
                updateProgrammeDetails(LiveEpgFragment.this, program);
            }
        }

        @Override
        public void onProgramHighlighted(int channelIndex, EPGModel program) {
            AppUtils.log("epgClick3211_", "onSelected");
            AppUtils.log("epgClick3211_onClick", String.valueOf(program));
            if (program != null) updateProgrammeDetails(LiveEpgFragment.this, program);
        }

        @Override
        public void onProgramClicked(int channelIndex, EPGModel program, Object view) {
            AppUtils.log("epgClick3211_", "onDoubleClick");
            AppUtils.log("epgClick3211_onDoubleClick", program.getProgramme_title());
            fetchExternalPlayersFromOptions(LiveEpgFragment.this, channelIndex, program, view);
        }
    };

    @SuppressLint("StaticFieldLeak")
    private void fetchExternalPlayers(int channelIndex, EPGModel eventModel, Object viewHolder) {
        new BackgroundTask<Void, Void>() {
            public List<ExternalPlayerModel> externalPlayerModels;

            @Override
            public Void doInBackground(Void... param) {
                externalPlayerModels = AppRepository.initialize(getTvActivity(LiveEpgFragment.this)).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void par1) {
                super.onPostExecute(par1);
                showOptionsPopupFromFetch(LiveEpgFragment.this, channelIndex, eventModel, externalPlayerModels, viewHolder);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void recordProgramme(EPGModel event, int channelIndex, ConnectionInfoModel connectionInfoModel) {
        // With the storage permission, the programme is recorded either at once or on a schedule.
        // Without it, the settings activity is opened for the recording plugin request instead.
        if (AppUtils.hasPermissions(tvActivity, AppConstants2.STORAGE_PERMISSION)) {
            ChannelListAdapter.showLoader(tvActivity);
            // These one-element arrays carry values from doInBackground to onPostExecute, because
            // the anonymous task can only capture effectively final locals.
            boolean[] isNow = {false};
            long[] startTime = new long[1];
            final LiveChannelModel247[] liveChannelModel = new LiveChannelModel247[1];
            final String[] url = new String[1];
            new AsyncTask<String, String, String>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public String doInBackground(String... args) {
                    liveChannelModel[0] = channelList.get(channelIndex).getLiveTVModel();
                    // A stream id that already contains http is used as the URL. Otherwise a live
                    // .ts URL is built from the connection and the id.
                    if (liveChannelModel[0] != null && liveChannelModel[0].getStream_id().contains("http")) {
                        url[0] = liveChannelModel[0].getStream_id();
                    } else {
                        url[0] = AppUtils.buildStreamUrl(getTvActivity(LiveEpgFragment.this), getConnectionInfo(LiveEpgFragment.this), "live", liveChannelModel[0].getStream_id(), "ts");
                    }
                    // A programme already under way records from now. For a start of 1,000,000 ms
                    // and a current time of 1,300,000 ms, startTime becomes 1,300,000. A future
                    // programme keeps its own start.
                    if (event.getStart_time() < System.currentTimeMillis()) {
                        isNow[0] = true;
                        startTime[0] = System.currentTimeMillis();
                    } else {
                        isNow[0] = false;
                        startTime[0] = event.getStart_time();
                    }
                    return "";
                }

                @Override
                public void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // Immediate path: the duration is the programme end minus the chosen start,
                    // truncated to whole minutes. An end of 6,730,000 minus a start of 1,300,000
                    // gives 5,430,000 ms, which is 90 minutes.
                    if (isNow[0]) {
                        long endTime = event.getEnd_time();
                        long durationMs = endTime - startTime[0];
                        AppUtils.log("schedule123_startTime", String.valueOf(startTime[0]));
                        AppUtils.log("schedule123_endTime", String.valueOf(endTime));
                        AppUtils.log("schedule123_durationInMilli", String.valueOf(durationMs));
                        long durationInMin = durationMs / 60000;
                        // The trimmed title goes through toFileName, and DialogHelper starts the
                        // recording at once with the stream URL and minute count.
                        String show = AppUtils.toFileName(event.getProgramme_title().trim());
                        DialogHelper.startRecording(getTvActivity(LiveEpgFragment.this),
                                show, url[0], (int) durationInMin,
                                getConnectionInfo(LiveEpgFragment.this), false);
                    } else {
                        // Scheduled path: the file name is the title, then an underscore, the
                        // formatted start timestamp and .mp4. Each run of characters other than
                        // letters, digits, & and . in the title becomes one underscore, so News @
                        // 9: Live! becomes News_9_Live_.
                        String timestamp = String.format("%s", DialogMessageActivity.getTimestampFormat().format(startTime[0]));
                        String stripTitle = event.getProgramme_title().trim()
                                .replaceAll("[^a-zA-Z0-9&.]+", "_");
                        String showName = stripTitle + "_" + timestamp + ".mp4";
                        SimpleDateFormat df = AppUtils.getTimeFormat(getTvActivity(LiveEpgFragment.this));
                        Log.e(LOG_TAG, "onPostExecute: before time:" + df.format(event.getEnd_time()));
                        Log.e(LOG_TAG, "onPostExecute: after time:" + df.format(minusOneMinute(event.getEnd_time())));
                        RecordingScheduleModel saveSchedulerModel = new RecordingScheduleModel();
                        saveSchedulerModel.setConnection_id(getConnectionInfo(LiveEpgFragment.this).getUid());
                        saveSchedulerModel.setShowName(showName);
                        saveSchedulerModel.setChannelName(liveChannelModel[0].getName());
                        saveSchedulerModel.setStartTime(startTime[0]);
                        // The stored end is one minute before the programme end, while the stored
                        // start is the programme's own start.
                        saveSchedulerModel.setEndTime(minusOneMinute(event.getEnd_time()));
                        saveSchedulerModel.setUrl(url[0]);
                        saveSchedulerModel.setRecordpath(MyApplication.getInstance().getPrefManager().getRecordingPath());
                        saveSchedulerModel.setChannelName(liveChannelModel[0].getName());
                        // The schedule carries the pending status string and this app's package
                        // name. saveRecordingSchedule then receives it together with the
                        // connection.
                        saveSchedulerModel.setStatus(getTvActivity(LiveEpgFragment.this)
                                .getString(com.apps.scripts.v9.R.string.recording_panding));
                        saveSchedulerModel.setPkgname(MyApplication.getAppContext().getPackageName());
                        AppUtils.saveRecordingSchedule(getTvActivity(LiveEpgFragment.this), saveSchedulerModel, getConnectionInfo(LiveEpgFragment.this), false);
                    }
                }
            }.execute();
            if (isNow[0]) {
                new Thread() {
                    @Override
                    public void run() {
                        getTvActivity(LiveEpgFragment.this).runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getTvActivity(LiveEpgFragment.this),
                                        getTvActivity(LiveEpgFragment.this).getString(com.apps.scripts.v9.R.string.recording_started),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }.start();
            }
        } else {
            // The intent carries the recording plugin request name, tag 12, the connection model
            // and a request label as extras.
            Intent intent1 = new Intent(tvActivity, SettingsFragmentActivity.class);
            intent1.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent1.putExtra("req_tag", 12);
            intent1.putExtra("connectionInfoModel", connectionInfoModel);
            intent1.putExtra("reqfor", "Recording Plugin");
            tvActivity.startActivity(intent1);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void prepareOptionsPopup(int channelIndex, EPGModel eventModel, List<ExternalPlayerModel> externalPlayerModels, Object viewHolder) {
        new BackgroundTask<Void, Void>() {
            public boolean isReminderSet = false;
            public boolean isFavourite = false;
            public LiveChannelModel247 channelModel;

            @Override
            public Void doInBackground(Void... param) {
                // With no list, the defaults go to the popup: not set, not favourite and a null
                // channel.
                if (channelList == null) return null;
                LiveChannelModel247 liveChannelModel = channelList.get(channelIndex).getLiveTVModel();
                channelModel = liveChannelModel;
                isFavourite = liveChannelModel.isFavourite();
                AppUtils.log("recording12345_liveChannelModel", String.valueOf(liveChannelModel));
                AppUtils.log("recording12345_event", String.valueOf(eventModel));
                isReminderSet = AppRepository.initialize(getTvActivity(LiveEpgFragment.this)).hasRecordingSchedule(liveChannelModel.getConnection_id(), liveChannelModel.getName(), eventModel.getProgramme_title(), eventModel.getStart_time());
                AppUtils.log("recording12345_result", String.valueOf(isReminderSet));
                return null;
            }

            @Override
            public void onPostExecute(Void par1) {
                super.onPostExecute(par1);
                showOptionsPopupWith(LiveEpgFragment.this, channelIndex, eventModel, externalPlayerModels, isReminderSet, isFavourite, channelModel, viewHolder);
            }
        }.execute();
    }

    private void showOptionsPopup(final int channelIndex, final EPGModel programme,
                                  final List<ExternalPlayerModel> extPlayers,
                                  final boolean isReminderSet, final boolean isFav,
                                  final LiveChannelModel247 channel, final Object viewHolder) {
        // Only one popup exists at a time, so any previous one is dismissed before a new one is
        // built.
        if (optionsPopup != null) optionsPopup.dismiss();
        LayoutInflater inflater = (LayoutInflater) tvActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(com.apps.scripts.v9.R.layout.layout_popup, null);

        RecyclerView recycler = inflatedView.findViewById(com.apps.scripts.v9.R.id.recycler_popup);
        recycler.setLayoutManager(new LinearLayoutManager(tvActivity));

        // The popup is created focusable, so it takes key input. Its width comes from the
        // popup_dialog_width dimension, and its height wraps the list.
        optionsPopup = new PopupWindow(inflatedView, (int) tvActivity.getResources().getDimension(com.apps.scripts.v9.R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final ArrayList<String> items = new ArrayList<>();
        // The play entry goes in first and is removed when the programme's branch below offers the
        // fullscreen entry instead.
        items.add(tvActivity.getString(com.apps.scripts.v9.R.string.longpressed_popup_play));

        // The menu depends on the programme's state. An ended programme keeps only play. One with
        // a schedule already stored shows fullscreen and recording_remove_schedule_recording. A
        // future one shows fullscreen, plus add_to_remainder and recording_add_schedule_recording
        // when the remote config enables them. One airing now keeps play and gains
        // recording_startnow if recording is enabled.
        if (programme.getEnd_time() > System.currentTimeMillis()) {
            if (isReminderSet) {
                items.remove(tvActivity.getString(com.apps.scripts.v9.R.string.longpressed_popup_play));
                items.add(tvActivity.getString(com.apps.scripts.v9.R.string.fullscreen));
                items.add(tvActivity.getString(com.apps.scripts.v9.R.string.recording_remove_schedule_recording));
            } else if (programme.getStart_time() > System.currentTimeMillis()) {
                items.remove(tvActivity.getString(com.apps.scripts.v9.R.string.longpressed_popup_play));
                items.add(tvActivity.getString(com.apps.scripts.v9.R.string.fullscreen));
                if (programme.getStart_time() > System.currentTimeMillis() && remoteConfig != null && remoteConfig.getRemind_me()) {
                    items.add(tvActivity.getString(com.apps.scripts.v9.R.string.add_to_remainder));
                }
                // Recording counts as enabled only when the remote config's recording value equals
                // true, ignoring case.
                if (remoteConfig != null && remoteConfig.getRecording() != null
                        && remoteConfig.getRecording().equalsIgnoreCase("true")) {
                    items.add(tvActivity.getString(com.apps.scripts.v9.R.string.recording_add_schedule_recording));
                }
            } else if (programme.getEnd_time() >= System.currentTimeMillis()) {
                if (remoteConfig != null && remoteConfig.getRecording() != null
                        && remoteConfig.getRecording().equalsIgnoreCase("true")) {
                    items.add(tvActivity.getString(com.apps.scripts.v9.R.string.recording_startnow));
                }
            }
        }

        // Each external player is listed by its package name, skipping the one already chosen as
        // the EPG player. Selection later recognises these entries by the dot they contain.
        if (extPlayers != null) {
            String selPlayer = MyApplication.getInstance().getPrefManager().getEpgPlayer();
            for (int i = 0; i < extPlayers.size(); i++) {
                ExternalPlayerModel m = extPlayers.get(i);
                if (!selPlayer.equals(m.getPlayer_package_name())) {
                    items.add(m.getPlayer_package_name());
                }
            }
        }
        // A favourite entry and a close entry always end the list. Which favourite label appears
        // follows the flag read in prepareOptionsPopup.
        items.add(tvActivity.getString(isFav
                ? com.apps.scripts.v9.R.string.str_remove_from_favourite
                : com.apps.scripts.v9.R.string.str_add_to_favourite));
        items.add(tvActivity.getString(com.apps.scripts.v9.R.string.popup_close));

        recycler.setAdapter(new PopupListAdapter(tvActivity, items, new PopupListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.ItemViewHolder holder, int position) {
                // Entries are matched by their displayed text against the same resource strings,
                // checked in this order. A package name equal to one of those labels would take
                // the earlier branch.
                String selectedKey = items.get(position);
                if (selectedKey.equals(getTvActivity(LiveEpgFragment.this).getString(com.apps.scripts.v9.R.string.longpressed_popup_play))) {
                    // For play, a built-in EPG player either schedules the current channel again
                    // while casting or opens the player fragment. An external package receives the
                    // stream through playChannel.
                    String epgPlayer = MyApplication.getInstance().getPrefManager().getEpgPlayer();
                    if (epgPlayer.equals(AppConstants.DEFAULT_PLAYER) || epgPlayer.equals(AppConstants.PLAYER_EXO)) {
                        if (isCasting) {
                            getTvActivity(LiveEpgFragment.this)
                                    .scheduleChannelPlay(!LiveTVActivity247.isEpgModel(getTvActivity(LiveEpgFragment.this).currentChannelModel)
                                            ? (LiveChannelModel247) getTvActivity(LiveEpgFragment.this).currentChannelModel
                                            : ((LiveChannel247WithEpgModel) getTvActivity(LiveEpgFragment.this).currentChannelModel).getLiveTVModel());
                        } else {
                            getTvActivity(LiveEpgFragment.this).openedFromEpg = true;
                            getTvActivity(LiveEpgFragment.this).showFragment(1);
                        }
                    } else {
                        playChannelFromOptions(LiveEpgFragment.this, programme, channelIndex, epgPlayer);
                    }
                } else if (selectedKey.equals(getTvActivity(LiveEpgFragment.this).getString(com.apps.scripts.v9.R.string.fullscreen))) {
                    if (isCasting) {
                        getTvActivity(LiveEpgFragment.this)
                                .scheduleChannelPlay(!LiveTVActivity247.isEpgModel(getTvActivity(LiveEpgFragment.this).currentChannelModel)
                                        ? (LiveChannelModel247) getTvActivity(LiveEpgFragment.this).currentChannelModel
                                        : ((LiveChannel247WithEpgModel) getTvActivity(LiveEpgFragment.this).currentChannelModel).getLiveTVModel());
                    } else {
                        getTvActivity(LiveEpgFragment.this).openedFromEpg = true;
                        getTvActivity(LiveEpgFragment.this).showFragment(1);
                    }
                } else if (selectedKey.equals(getTvActivity(LiveEpgFragment.this).getString(com.apps.scripts.v9.R.string.recording_add_schedule_recording))
                        || selectedKey.equals(getTvActivity(LiveEpgFragment.this).getString(com.apps.scripts.v9.R.string.recording_startnow))) {
                    // Both recording entries call recordProgramme only when
                    // PermissionChecker.checkPermissions returns true for STORAGE_PERMISSIONS.
                    if (PermissionChecker.with(getTvActivity(LiveEpgFragment.this)).checkPermissions(STORAGE_PERMISSIONS)) {
                        recordFromOptions(LiveEpgFragment.this, programme, channelIndex, getConnectionInfo(LiveEpgFragment.this));
                    }
                } else if (selectedKey.equals(AppConstants.DEFAULT_PLAYER)
                        || selectedKey.contains(".")
                        || selectedKey.equals(AppConstants.PLAYER_EXO)) {
                    if (selectedKey.equals(AppConstants.DEFAULT_PLAYER)
                            || selectedKey.equals(AppConstants.PLAYER_EXO)) {
                        getTvActivity(LiveEpgFragment.this).openedFromEpg = true;
                        getTvActivity(LiveEpgFragment.this).showFragment(1);
                    } else {
                        playChannelFromOptions(LiveEpgFragment.this, programme, channelIndex, selectedKey);
                    }
                } else if (selectedKey.equals(getTvActivity(LiveEpgFragment.this).getString(com.apps.scripts.v9.R.string.recording_remove_schedule_recording))) {
                    // Removing a schedule deletes the stored record and cancels its alarm through
                    // cancelRecording.
                    cancelRecordingFromOptions(LiveEpgFragment.this, programme, channelIndex);
                } else if (selectedKey.equals(getTvActivity(LiveEpgFragment.this).getString(com.apps.scripts.v9.R.string.add_to_remainder))) {
                    addReminderFromOptions(LiveEpgFragment.this, programme, channelIndex);
                } else if (selectedKey.equals(getTvActivity(LiveEpgFragment.this).getString(com.apps.scripts.v9.R.string.str_add_to_favourite))) {
                    // Favourite changes act on the channel model captured when the popup was
                    // built, and update the icon on the view holder passed in.
                    toggleFavouriteFromOptions(LiveEpgFragment.this, "add", channel, position, viewHolder);
                } else if (selectedKey.equals(getTvActivity(LiveEpgFragment.this).getString(com.apps.scripts.v9.R.string.str_remove_from_favourite))) {
                    toggleFavouriteFromOptions(LiveEpgFragment.this, "remove", channel, position, viewHolder);
                }
                // Every choice dismisses the popup, including close and any entry that matched no
                // branch.
                getOptionsPopup(LiveEpgFragment.this).dismiss();
            }
        }));

        // The popup is shown centred over the fragment's root view, and only while that view
        // exists.
        if (optionsPopup != null && getView() != null) {
            optionsPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void addReminder(EPGModel event, int channelIndex) {
        long[] uid = {-1};
        // The channel is read on the UI thread before the task starts, so it reflects the list at
        // the moment of the choice.
        final LiveChannelModel247 liveChannelModel = channelList.get(channelIndex).getLiveTVModel();
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... param) {
                uid[0] = AppRepository.initialize(getTvActivity(LiveEpgFragment.this)).insertReminder(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), event.getProgramme_title(), event.getStart_time(), event.getEnd_time());
                Log.e(LOG_TAG, "doInBackground:  uid[0]  " + uid[0]);
                return null;
            }

            @Override
            public void onPostExecute(Void par1) {
                super.onPostExecute(par1);
                String msg = (uid[0] == 0) ? "Program added to Reminder " : "This program is already added in Reminder";
                Toast.makeText(getTvActivity(LiveEpgFragment.this), msg, Toast.LENGTH_LONG).show();
            }
        }.execute();
    }

    /**
     * Resolves the row's stream URL the same way recordProgramme does and passes it with the
     * player package to launchExternalPlayer. With a null list, nothing happens.
     */
    private void playChannel(EPGModel event, int channelIndex, String player) {
        if (channelList != null) {
            LiveChannelModel247 liveChannelModel = channelList.get(channelIndex).getLiveTVModel();
            String videoUrl;
            if (liveChannelModel != null && liveChannelModel.getStream_id().contains("http")) {
                videoUrl = liveChannelModel.getStream_id();
            } else {
                videoUrl = AppUtils.buildStreamUrl(tvActivity, connectionInfo, "live", liveChannelModel.getStream_id(), "ts");
            }
            if (videoUrl != null)
                AppUtils.launchExternalPlayer(tvActivity, player, videoUrl);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void cancelRecording(EPGModel event, int channelIndex) {
        new BackgroundTask<Void, Void>() {
            public RecordingScheduleModel existingSchedule = null;

            @Override
            public Void doInBackground(Void... param) {
                if (channelList == null) return null;
                LiveChannelModel247 liveChannelModel = channelList.get(channelIndex).getLiveTVModel();
                existingSchedule = AppRepository.initialize(getTvActivity(LiveEpgFragment.this))
                        .getRecordingSchedule(liveChannelModel.getConnection_id(), liveChannelModel.getName(),
                                event.getProgramme_title(), event.getStart_time());
                if (existingSchedule != null) {
                    AppRepository.initialize(getTvActivity(LiveEpgFragment.this)).clearRecordingsForConnection(existingSchedule.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void par1) {
                super.onPostExecute(par1);
                if (existingSchedule != null) {
                    // AlarmManager.cancel removes only alarms whose PendingIntent matches this
                    // one. Here that means an intent for RecordingService with the schedule uid,
                    // cast to int, as the request code.
                    AlarmManager alarmManager1 = (AlarmManager) getTvActivity(LiveEpgFragment.this).getSystemService(Context.ALARM_SERVICE);
                    Intent intent1 = new Intent(getTvActivity(LiveEpgFragment.this), RecordingService.class);
                    PendingIntent sender2 = PendingIntent.getService(getTvActivity(LiveEpgFragment.this), (int) existingSchedule.getUid(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager1.cancel(sender2);
                }
                Toast.makeText(getTvActivity(LiveEpgFragment.this), "Removed successfully.", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }

    /**
     * Loads mediaInfo on the stored cast session. It returns without effect when there is no
     * session, no remote media client or no mediaInfo yet.
     */
    private void loadRemoteMedia(int startPosition, boolean autoPlay) {
        Log.e(LOG_TAG, "loadRemoteMedia: called 1");
        if (this.castSession == null) {
            return;
        }
        Log.e(LOG_TAG, "loadRemoteMedia: called 2");
        final RemoteMediaClient remoteClient = this.castSession.getRemoteMediaClient();
        if (remoteClient == null) {
            return;
        }
        if (this.mediaInfo == null) {
            Log.e(LOG_TAG, "loadRemoteMedia: mediaInfo is null");
            return;
        }
        Log.e(LOG_TAG, "loadRemoteMedia: called 3");
        // The callback unregisters itself on the first status update, so each call adds a one-shot
        // listener that only logs.
        remoteClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Log.e(LOG_TAG, "loadRemoteMedia: called 4");
                remoteClient.unregisterCallback(this);
            }
        });
        Log.e(LOG_TAG, "loadRemoteMedia: called 5");
        // startPosition becomes the load's current time and autoPlay its autoplay flag. The
        // session listener always passes 0 and true.
        MediaLoadRequestData request = new MediaLoadRequestData.Builder()
                .setMediaInfo(this.mediaInfo)
                .setAutoplay(autoPlay)
                .setCurrentTime(startPosition).build();
        remoteClient.load(request);
    }

    private void showProgrammeDetails(EPGModel event) {
        // Null events are ignored. The zone is reapplied from settings on every call, so a changed
        // setting shows on the next highlight. Times are shown as start - end.
        if (event != null) {
            currentTitleText.setText(event.getProgramme_title());
            currentDescText.setText(event.getProgramme_desc());
            timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
            currentTimeText.setText(String.format("%s - %s",
                    timeFormat.format(event.getStart_time()),
                    timeFormat.format(event.getEnd_time())));
        }
    }

    private void showCurrentChannel(String groupName) {
        Log.e(LOG_TAG, "setChannelList: called");
        AppUtils.log("key123_currentlyPlayingModel", String.valueOf(groupName));
        // A null group name leaves the screen untouched. The database load runs only when the
        // activity's groupMap is null or empty; with a populated map, only the title is set.
        if (groupName != null) {
            Log.e(LOG_TAG, "setChannelList: called if");
            groupNameText.setText(groupName);
            // Selecting the TextView lets marquee scrolling run for a long group name, where the
            // layout enables it.
            groupNameText.setSelected(true);
            if (tvActivity.groupMap != null && tvActivity.groupMap.size() > 0) {
                Log.e(LOG_TAG, "setChannelList: from if");
            } else {
                Log.e(LOG_TAG, "setChannelList: from else");
                loadChannelList(groupName);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void toggleFavourite(final String cloud_work, final LiveChannelModel247 model, final int channelIndex, final Object holder) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... param) {
                if (cloud_work.equalsIgnoreCase("add")) {
                    Log.e(LOG_TAG, "doInBackground: liveChannelModel" + model);
                    AppRepository.initialize(getTvActivity(LiveEpgFragment.this)).updateLiveChannel247Url(
                            model.getConnection_id(), model.getStream_id(), true, model.getName());
                    model.setFavourite(true);
                } else {
                    AppRepository.initialize(getTvActivity(LiveEpgFragment.this)).updateLiveChannel247Url(
                            model.getConnection_id(), model.getStream_id(), false, model.getName());
                    model.setFavourite(false);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void par1) {
                super.onPostExecute(par1);
                // The favouriteIcon is shown or hidden only when the holder is a
                // ProgramViewHolder; a null holder or another type is left alone.
                if (cloud_work.equalsIgnoreCase("add")) {
                    if (holder != null && holder instanceof ProgramViewHolder) {
                        ((ProgramViewHolder) holder).favouriteIcon.setVisibility(View.VISIBLE);
                    }
                } else if (holder != null && holder instanceof ProgramViewHolder) {
                    ((ProgramViewHolder) holder).favouriteIcon.setVisibility(View.GONE);
                }
            }
        }.execute();
        if (remoteConfig != null && remoteConfig.getCloud_recent_fav().equals("true")) {
            cloud_work.equalsIgnoreCase("add");
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void playOnCast(String url) {
        Log.e(LOG_TAG, "playoncast: called");
        Session session = this.castSession;
        // Casting needs a session that is connected or connecting; otherwise only a log line is
        // written.
        if (session != null && (session.isConnected() || this.castSession.isConnecting())) {
            Log.e(LOG_TAG, "playoncast: 1");
            new BackgroundTask<Void, Void>() {
                @Override
                public Void doInBackground(Void... param) {
                    // Every .ts in the URL becomes .m3u8, so a URL ending in 1.ts ends in 1.m3u8
                    // before resolveRedirects follows any 301, 302 or 303 responses.
                    streamUrl = url.replace(".ts", ".m3u8");
                    Log.e(LOG_TAG, "playoncast: 2 beforeurl");
                    try {
                        streamUrl = resolveRedirects(new URL(streamUrl)).toString();
                        Log.e(LOG_TAG, "playoncast onCreate: after url" + streamUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                @SuppressLint("StaticFieldLeak")
                public void onPostExecute(Void par1) {
                    super.onPostExecute(par1);
                    Log.e(LOG_TAG, "playoncast: 3");
                    // Only an EPG-joined current channel is cast; any other model type ends the
                    // task without loading anything.
                    if (LiveTVActivity247.isEpgModel(getTvActivity(LiveEpgFragment.this).currentChannelModel)) {
                        LiveChannelModel247 liveTVModel = ((LiveChannel247WithEpgModel) getTvActivity(LiveEpgFragment.this).currentChannelModel)
                                .getLiveTVModel();
                        // The media is described as an application/x-mpegurl stream, with the
                        // channel's name, category name and stream icon.
                        mediaInfo = AppUtils.buildMediaInfo(liveTVModel.getName(), liveTVModel.getCategory_name(), "", 333,
                                streamUrl, "application/x-mpegurl", liveTVModel.getStream_icon(),
                                liveTVModel.getStream_icon(), null);
                        String message;
                        if (mediaInfo != null) {
                            if (getCastSession(LiveEpgFragment.this) != null && getCastSession(LiveEpgFragment.this).isConnected()) {
                                Log.e(LOG_TAG, "playoncast: 4");
                                if (getCastSession(LiveEpgFragment.this) != null && !getCastSession(LiveEpgFragment.this).isConnected()) {
                                    getCastSession(LiveEpgFragment.this).isConnecting();
                                }
                                // A single-item queue with autoplay on and a 20-second preload
                                // time.
                                MediaQueueItem[] queueItems = {new MediaQueueItem.Builder(mediaInfo).setAutoplay(true).setPreloadTime(20.0).build()};
                                // The session is fetched again from the shared CastContext just
                                // before loading. Only if it is connected is the queue loaded,
                                // isCasting set and local playback stopped through stopVlcForCast.
                                CastSession currentSession = CastContext.getSharedInstance(getTvActivity(LiveEpgFragment.this)).getSessionManager().getCurrentCastSession();
                                if (currentSession != null && currentSession.isConnected()) {
                                    currentSession.getRemoteMediaClient().queueLoad(queueItems, 0, 0, null);
                                    isCasting = true;
                                    getTvActivity(LiveEpgFragment.this).stopVlcForCast();
                                    return;
                                }
                                // Reached when the freshly fetched session is missing or not
                                // connected, so nothing is queued.
                                Log.e(LOG_TAG, "playoncast: 5");
                                Log.w(LOG_TAG, "showQueuePopup(): not connected to a cast device");
                                return;
                            }
                            message = "playoncast: 6";
                        } else {
                            message = "playoncast onPostExecute: meadiainfo is null";
                        }
                        Log.e(LOG_TAG, message);
                    }
                }
            }.execute();
        } else {
            // No session, or one neither connected nor connecting, so nothing is cast.
            Log.e(LOG_TAG, "playoncast: cast not connected");
        }
    }
}
