/*
 * Drives the full-screen overlays of live playback. These are an info bar with the channel's
 * details and programme guide, a list of the channels in the current category, a box for typing a
 * channel number, and a catch-up list of today's archived shows for the playing channel. State is
 * shared with the host LiveTVActivity247: the playing channel model, the current group name, the
 * cached group map and the category list. Playback goes back to that activity through
 * scheduleChannelPlay, or to an external player. Remote keys arrive through handleKeyEvent and
 * taps through onClick, and both move indexes over channelList. Timed handlers hide overlays after
 * 15 s, switch channels 2 s after the last up/down step and load guide data 300 ms after a row is
 * shown.
 */
package app.live.classic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity247;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.CatchupShowModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.dorvobex.iptv.player.views.WDate;
import com.dorvobex.iptv.player.views.WDigitalClock;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.adapters.ChannelListAdapter;
import app.adapters.CatchUpAdapter;
import app.adapters.live.ChannelAdapter;
import app.ui.UpdateCallbacks;
import app.data.AppRepository;
import app.model.holder.FlaggedModelHolder;
import app.model.holder.FlaggedModelWithDefault;
import app.common.AppConstants;
import app.common.CoordinateCallback;
import app.common.SpeedMonitor;
import app.common.AppUtils;
import app.ui.DialogHelper;

import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;
import app.service.report.ChannelReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public class LiveFullScreenFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "LiveFullScreenFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final boolean DEBUG = false;
    /**
     * Static, so every instance shares it. onError sets it to true when it sends the GET retry,
     * and onResponse sets it back to false, which limits the catch-up request to one retry per
     * failed POST.
     */
    public static boolean catchUpRequested = false;
    /**
     * The channels of the category on screen, as BaseModel entries that are either
     * LiveChannelModel247 or its EPG wrapper. When it comes from activity.groupMap it is the
     * object that map returns, so the set() calls in onClick write into that cached list too.
     */
    private List<BaseModel> channelList = new ArrayList<>();

    private RelativeLayout channelLayout, channelTopLayout, channelNumberLayout;
    private View infoView, channelNumberView;
    private String paramOne;
    private String paramTwo;
    private LiveTVActivity247 activity;
    private ConnectionInfoModel connectionInfo;
    private TextView fullChannelNumber, liveChannelName, channelCategoryName, channelNumberText, channelNumberNotFoundText;
    private ImageView fullChannelLogo, leftCategoryButton, rightCategoryButton, favouriteButton, lockButton, aspectButton, reportButton, recordingButton, switchPlayerButton,
            subtitleButton, openChannelListButton, exoOptionsButton;
    private TextView p2pUploadText, p2pDownloadText, p2pInfoText, p2pPeersText;
    private TextView currentEpgName, currentEpgTime, currentEpgDescription, nextEpgName, nextEpgTime, secondNextEpgName, secondNextEpgTime, noEpgText;
    private View spaceLeft, spaceRight, playerView;
    private LinearLayout epgDetailsLayout;
    private LiveVerticalGridView channelGrid;
    /**
     * Replaced by a new adapter on every renderChannelList call. hideOverlayRunnable calls
     * resetSelection on whichever adapter is current.
     */
    public ChannelAdapter channelAdapter;
    private ProgressBar channelProgress, epgProgress;
    private TextView noChannelText;
    private WDate dateView;
    private WDigitalClock clockView;
    private TextView p2pIndicator;
    private View p2pView;
    private TextView downloadSpeedText;
    /**
     * Created and started in initialize and stopped in onDestroy. speedListener is attached to it
     * and detached from it as the fragment pauses and resumes.
     */
    private SpeedMonitor speedMonitor;
    /**
     * Row in channelList that the up and down keys move and that channelSwitchRunnable or the
     * center key plays. renderChannelList and hideChannelList set it back to the playing channel's
     * index whenever that index is not -1.
     */
    private int selectedIndex = 0;
    /**
     * Row whose details the info bar shows and that the favourite, lock, report and record buttons
     * act on. It is -1 after a jump by number, or when the playing channel is not in the list, and
     * those buttons do nothing until a list row gains focus.
     */
    private int focusedIndex = 0;
    private Handler numberInputHandler = new Handler();


    /**
     * Panel that hideOverlayRunnable will hide when it fires. It is null when no panel is waiting
     * to be hidden, for example after the info bar is closed by hand.
     */
    public View overlayView = null;
    public Handler overlayHandler = new Handler();
    private RelativeLayout catchUpLayout, catchUpChannelTopLayout;
    private TextView catchUpChannelName;
    private LiveVerticalGridView catchUpChannelGrid;
    private ProgressBar catchUpProgress;
    private SimpleDateFormat timeFormat;
    private TextView catchUpNoChannel;
    /**
     * Set by checkCatchUp to the endpoint of the last catch-up POST. onError needs it to be
     * non-empty before it builds the GET retry URL.
     */
    public String catchUpUrl = "";

    /**
     * Formats both speeds with AppUtils and writes the combined text on the UI thread through
     * runOnUiThread, because the monitor may call back from another thread. getActivity() is null
     * once the fragment is detached, so the listener must only fire while it is attached.
     */
    private CoordinateCallback speedListener = new CoordinateCallback() {
        @Override
        public void onCoordinatesChanged(double downloadSpeed, double uploadSpeed) {
            getActivity().runOnUiThread(() -> {
                String downFormatted = AppUtils.formatSpeed(downloadSpeed, false);
                String upFormatted = AppUtils.formatSpeed(uploadSpeed, false);
                downloadSpeedText.setText(AppUtils.formatSpeedText(downFormatted, upFormatted));
            });
        }
    };
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs 15 s after setP2pIndicatorEnabled(true) and dims the P2P badge to its alpha background.
     * Every new enable removes the pending run and restarts the 15 s delay.
     */
    public Runnable p2pResetRunnable = new Runnable() {
        @Override
        public void run() {
            p2pView.setBackground(activity.getResources().getDrawable(R.drawable.bg_p2p_alpha));
        }
    };
    /**
     * The model last given to showChannelDetails. updateInfoBar reads it when the delayed runnable
     * fires, so the guide loaded belongs to the row shown most recently by then.
     */
    private BaseModel currentModel = null;
    public Handler infoBarHandler = new Handler(Looper.getMainLooper());
    @SuppressLint("StaticFieldLeak")
    public Runnable infoBarRunnable = () -> updateInfoBar();
    public Handler channelSwitchHandler = new Handler(Looper.getMainLooper());
    public Runnable channelSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted 2 s after an up or down step and plays the row at selectedIndex unless it is
            // already the playing channel. The EPG wrapper is unwrapped because playChannel takes
            // the inner LiveChannelModel247, while the list position still points at the wrapper.
            if (channelList != null && activity.getCurrentChannelIndex(channelList) != selectedIndex) {
                if (!channelList.isEmpty()) {
                    playChannel(channelList, LiveTVActivity247.isEpgModel(channelList.get(selectedIndex)) ? ((LiveChannel247WithEpgModel) channelList.get(selectedIndex)).getLiveTVModel() : (LiveChannelModel247) channelList.get(selectedIndex), selectedIndex, AppConstants.DEFAULT_PLAYER);
                }
            }
        }
    };
    public Runnable hideOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides whichever panel is registered. When that panel is the channel list, the info
            // bar is hidden too, so a timeout leaves only the video on screen.
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
            if (overlayView != null && channelLayout == overlayView) {
                infoView.setVisibility(View.GONE);
            }
            if (channelAdapter != null) {
                channelAdapter.resetSelection();
            }

        }
    };

    /**
     * Digits typed so far for a jump by number. handleNumberKey appends to it, and the delayed
     * lookup empties it 3 s after the first digit.
     */
    public String channelNumberInput = "";

    /**
     * Switches to the catch-up panel for the playing channel and POSTs to player_api.php on the
     * connection's domain. The form fields come from catchUpCallback.getRequestBody. It clears
     * LiveTVActivity.isActive first, so initialize will not open catch-up again on a later view.
     * Nothing is shown or sent when no channel is playing.
     */
    public void checkCatchUp() {
        LiveTVActivity.isActive = false;
        if (activity.currentChannelModel != null) {
            catchUpLayout.setVisibility(View.VISIBLE);
            channelLayout.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
            catchUpChannelName.setText((LiveTVActivity247.isEpgModel(activity.currentChannelModel) ? ((LiveChannel247WithEpgModel) activity.currentChannelModel).getLiveTVModel() : (LiveChannelModel247) activity.currentChannelModel).getName());
            String liveUrl = activity.connectionInfo.getDomain_url() + "/player_api.php";
            AppUtils.log("catch121_url", String.valueOf(liveUrl));
            // Kept so that catchUpCallback.onError can repeat the same request as a GET with the
            // fields in the query string.
            catchUpUrl = liveUrl;
            new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, liveUrl, null, catchUpCallback).execute();
        }
    }

    /**
     * Both parameters are stored under ARG_PARAM1 and ARG_PARAM2, and onCreate reads the same keys back.
     */
    public static LiveFullScreenFragment newInstance(String param1, String param2) {
        LiveFullScreenFragment fragment = new LiveFullScreenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result of getActivity() must be a LiveTVActivity247; the cast fails otherwise. bindViews and
        // initialize depend on activity being set here.
        this.activity = (LiveTVActivity247) getActivity();
        this.connectionInfo = activity.connectionInfo;
        // The time format takes the user's time-zone setting, so the guide times in the info bar
        // follow that zone rather than the device zone.
        timeFormat = app.common.AppUtils.getTimeFormat(activity);
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));

        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_full_screen, container, false);
        // bindViews must run before initialize, because initialize calls openChannelList and
        // checkCatchUp, which set visibility on the views bound here. The P2P listener is
        // registered last, once its text views exist.
        bindViews(view);
        initialize();
        registerP2PListener();
        return view;
    }

    private void bindViews(View view) {
        channelLayout = view.findViewById(R.id.ll_channel);
        channelGrid = view.findViewById(R.id.recycler_channels);
        channelProgress = view.findViewById(R.id.channel_progressBar);
        noChannelText = view.findViewById(R.id.live_classic_no_channel);
        infoView = view.findViewById(R.id.rl_info);
        fullChannelNumber = view.findViewById(R.id.live_full_channel_no);
        fullChannelLogo = view.findViewById(R.id.live_full_channel_logo);
        epgDetailsLayout = view.findViewById(R.id.ll_epg_details);
        currentEpgTime = view.findViewById(R.id.live_classic_current_epg_time);
        currentEpgName = view.findViewById(R.id.live_classic_current_epg_name);
        currentEpgDescription = view.findViewById(R.id.live_classic_current_epg_description);
        epgProgress = view.findViewById(R.id.live_classic_epg_progress);
        playerView = view.findViewById(R.id.player_view);
        dateView = view.findViewById(R.id.live_date);
        clockView = view.findViewById(R.id.live_clock);
        liveChannelName = view.findViewById(R.id.live_classic_channel_name);
        nextEpgTime = view.findViewById(R.id.live_classic_next_epg_time);
        nextEpgName = view.findViewById(R.id.live_classic_next_epg_name);
        secondNextEpgTime = view.findViewById(R.id.live_classic_sec_next_epg_time);
        secondNextEpgName = view.findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = view.findViewById(R.id.live_classic_no_epg);
        leftCategoryButton = view.findViewById(R.id.iv_left_category);
        rightCategoryButton = view.findViewById(R.id.iv_right_category);
        channelCategoryName = view.findViewById(R.id.text_channel_category_name);
        channelTopLayout = view.findViewById(R.id.rl_channel_top);
        favouriteButton = view.findViewById(R.id.iv_full_fav);
        lockButton = view.findViewById(R.id.iv_full_lock);
        aspectButton = view.findViewById(R.id.iv_full_aspect);
        reportButton = view.findViewById(R.id.iv_full_report);
        recordingButton = view.findViewById(R.id.iv_full_recording);
        switchPlayerButton = view.findViewById(R.id.iv_switch_player);
        spaceLeft = view.findViewById(R.id.space_left);
        spaceRight = view.findViewById(R.id.space_right);
        p2pView = view.findViewById(R.id.view_p2p);
        p2pIndicator = view.findViewById(R.id.p2pindicator);
        downloadSpeedText = view.findViewById(R.id.text_downloadspeed);
        p2pUploadText = view.findViewById(R.id.textp2pupload);
        p2pDownloadText = view.findViewById(R.id.textp2pdownload);
        p2pInfoText = view.findViewById(R.id.textp2pinfo);
        p2pPeersText = view.findViewById(R.id.textp2ppeers);
        openChannelListButton = view.findViewById(R.id.open_channel_list);
        channelNumberLayout = view.findViewById(R.id.rl_channel_by_number);
        channelNumberText = view.findViewById(R.id.tv_channel_by_number);
        channelNumberView = view.findViewById(R.id.view_channel_by_number);
        channelNumberNotFoundText = view.findViewById(R.id.text_channel_by_number_not_found);
        subtitleButton = view.findViewById(R.id.btn_subtitle);
        exoOptionsButton = view.findViewById(R.id.iv_full_exo_options);
        catchUpLayout = view.findViewById(R.id.ll_catch_up);
        catchUpChannelTopLayout = view.findViewById(R.id.rl_catch_up_channel_top);
        catchUpChannelName = view.findViewById(R.id.text_catch_up_channel_name);
        catchUpChannelGrid = view.findViewById(R.id.recycler_catch_up_channels);
        catchUpProgress = view.findViewById(R.id.catch_up_channel_progressBar);
        catchUpNoChannel = view.findViewById(R.id.live_catch_up_no_channel);
        // The options button is shown and wired only when the activity plays with ExoPlayer, and
        // hidden otherwise.
        if (activity.isExoPlayerEnabled()) {
            exoOptionsButton.setVisibility(View.VISIBLE);
            exoOptionsButton.setOnClickListener(view1 -> onExoOptionsClick(view1));
        } else {
            exoOptionsButton.setVisibility(View.GONE);
        }

        leftCategoryButton.setOnClickListener(this);
        rightCategoryButton.setOnClickListener(this);
        playerView.setOnClickListener(this);

        subtitleButton.setOnClickListener(this);
        openChannelListButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        aspectButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        recordingButton.setOnClickListener(this);
        switchPlayerButton.setOnClickListener(this);

    }

    private void onExoOptionsClick(View view) {
        activity.showConfirmDialog();
    }

    /**
     * Loads and shows the list for the activity's current group, which also reveals the info bar
     * and may start the first channel. Next it opens catch-up if the static flag asks for it. Last
     * it starts a speed monitor in ALL mode, which onDestroy stops.
     */
    private void initialize() {
        openChannelList(activity.currentGroupName);
        if (LiveTVActivity.isActive) {
            checkCatchUp();
        }

        speedMonitor = new SpeedMonitor(SpeedMonitor.MonitorMode.ALL);
        speedMonitor.start();
    }

    /**
     * Hands the activity a P2P stats sink. Speed callbacks expect a String in args[0] and write it
     * behind an arrow, and the peer callback formats args[0] as a number. The try block covers
     * only the registration, not exceptions thrown later inside the callbacks.
     */
    private void registerP2PListener() {
        try {
            activity.setStatsListener(new LiveTVActivity247.P2pStatsView() {
                @Override
                public void setUploadSpeed(Object... args) {
                    p2pInfoText.setText("  P2P:");
                    p2pUploadText.setText(" ↑ " + (String) args[0]);
                }

                @Override
                public void setDownloadSpeed(Object... args) {
                    p2pInfoText.setText("  P2P:");
                    p2pDownloadText.setText(" ↓ " + (String) args[0]);

                }

                @Override
                public void setPeerCount(Object... args) {

                    // %d needs an integral argument, so a count of 3 gives "Peers: 3". A String or
                    // floating-point args[0] would throw IllegalFormatConversionException here.
                    String int_to_str = String.format("Peers: %d", args[0]);
                    p2pPeersText.setText(int_to_str);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is attached here and removed in onResume. The monitor itself runs from initialize
     * until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (speedMonitor != null)
            speedMonitor.addListener(speedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (speedMonitor != null)
            speedMonitor.removeListener(speedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        speedMonitor.stop();
        mainHandler.removeCallbacks(p2pResetRunnable);
        channelSwitchHandler.removeCallbacks(channelSwitchRunnable);
        overlayHandler.removeCallbacks(hideOverlayRunnable);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadRadioGroup(String category) {
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                channelProgress.setVisibility(View.VISIBLE);
                noChannelText.setVisibility(View.GONE);
            }

            @Override
            public Void doInBackground(Void... voids) {
                if (connectionInfo != null) {
                    if (activity.groupMap != null && activity.groupMap.containsKey(category)) {
                        Log.e(TAG, "doInBackground: from map");
                        // Assigned on the background thread and read in onPostExecute on the UI
                        // thread, which runs after doInBackground returns.
                        channelList = activity.groupMap.get(category);
                    } else {
                        Log.e(TAG, "doInBackground: from db");
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                channelProgress.setVisibility(View.GONE);
                // When nothing is playing yet, the first channel of the loaded list becomes
                // current and is queued to play. An existing current channel is left untouched.
                if (channelList != null && channelList.size() > 0 && activity.currentChannelModel == null) {
                    activity.currentChannelModel = channelList.get(0);
                    activity.scheduleChannelPlay(LiveTVActivity247.isEpgModel(activity.currentChannelModel) ? ((LiveChannel247WithEpgModel) activity.currentChannelModel).getLiveTVModel() : (LiveChannelModel247) activity.currentChannelModel);
                }
                renderChannelList(channelList);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchGroupChannels(String groupName) {
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                channelProgress.setVisibility(View.VISIBLE);
                noChannelText.setVisibility(View.GONE);
            }

            @Override
            public Void doInBackground(Void... voids) {
                if (connectionInfo != null) {
                    if (activity.groupMap != null && activity.groupMap.containsKey(groupName)) {
                        channelList = activity.groupMap.get(groupName);
                    } else {
                        // A new list is built instead of clearing the old one, so the list that
                        // the previous adapter or groupMap holds is not changed under them.
                        channelList = new ArrayList<>();

                        // Sort off and ascending uses getLiveChannel247WithEpgByKey or
                        // getLiveChannels247. Sort off and descending uses the ByFlag and
                        // Favourite queries with false. Sort on and ascending uses ByName or
                        // ByStream. Sort on and descending uses ByType or Hidden with false. In
                        // each case the EPG variant is used when guide data is enabled.
                        if (!MyApplication.getInstance().getSettings().isChannelSortEnabled()) {
                            if (!MyApplication.getInstance().getSettings().isSortDescending()) {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannel247WithEpgByKey(connectionInfo.getUid(), groupName));

                                } else {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannels247(connectionInfo.getUid(), groupName));
                                }
                            } else {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannel247WithEpgByFlag(connectionInfo.getUid(), groupName,false));
                                } else {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannels247Favourite(connectionInfo.getUid(), groupName,false));
                                }
                            }
                        } else {
                            if (!MyApplication.getInstance().getSettings().isSortDescending()) {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannel247WithEpgByName(connectionInfo.getUid(), groupName));

                                } else {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannels247ByStream(connectionInfo.getUid(), groupName));
                                }
                            } else {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannel247WithEpgByType(connectionInfo.getUid(), groupName,false));

                                } else {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannels247Hidden(connectionInfo.getUid(), groupName,false));
                                }
                            }
                        }
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                channelProgress.setVisibility(View.GONE);
                if (channelList != null && channelList.size() > 0 && activity.currentChannelModel == null) {
                    activity.currentChannelModel = channelList.get(0);
                    activity.scheduleChannelPlay(LiveTVActivity247.isEpgModel(activity.currentChannelModel) ? ((LiveChannel247WithEpgModel) activity.currentChannelModel).getLiveTVModel() : (LiveChannelModel247) activity.currentChannelModel);
                }
                renderChannelList(channelList);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadChannelByNumber(long channelNo) {
        new BackgroundTask<Void, Void>() {

            public LiveChannel247WithEpgModel channelWithEpg;

            @Override
            public Void doInBackground(Void... voids) {


                channelWithEpg = AppRepository.initialize(activity).getLiveChannel247WithEpgById(connectionInfo.getUid(), channelNo);

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                AppUtils.log("channel_no123_", String.valueOf(channelWithEpg));

                if (channelWithEpg != null) {
                    channelNumberLayout.setVisibility(View.GONE);
                    activity.currentChannelModel = channelWithEpg;
                    // -1 stops the item buttons from acting on a stale row of the old category.
                    // renderChannelList sets focusedIndex again once the new list arrives.
                    focusedIndex = -1;
                    showChannelDetails(channelWithEpg);
                    infoView.setVisibility(View.VISIBLE);
                    setPlayerSpacing(true);
                    overlayView = infoView;
                    scheduleOverlayHide();
                    // The found channel's category becomes the current group. fetchGroupChannels
                    // then renders that category with this channel highlighted, and because
                    // currentChannelModel is already set it does not pick a first channel.
                    activity.currentGroupName = channelWithEpg.getLiveTVModel().getCategory_name();
                    fetchGroupChannels(activity.currentGroupName);
                } else {
                    channelNumberView.setVisibility(View.VISIBLE);
                    channelNumberNotFoundText.setVisibility(View.VISIBLE);
                    // The not-found message stays for 2000 ms, then the whole number box is
                    // hidden.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AppUtils.log("channel_no123_", String.valueOf(channelWithEpg));
                            channelNumberLayout.setVisibility(View.GONE);
                        }
                    }, 2000);

                }
            }
        }.execute();
    }

    /**
     * Rebuilds the channel list panel from the given list with a new adapter. Clicks play through
     * playChannel. TVs get a single non-looping column, other devices a one-span
     * GridLayoutManager. The playing channel's row is selected and scrolled to. An empty or null
     * list shows the empty text and moves focus to it, so the left and right keys still work.
     */
    private void renderChannelList(List<BaseModel> channelList) {
        // Single-slot holder, so the anonymous selection listener can swap which row view carries
        // the selected state. Only one row is marked at a time.
        final View[] selectedViews = {null};
        if (channelList != null && channelList.size() > 0) {
            channelGrid.setVisibility(View.VISIBLE);
            noChannelText.setVisibility(View.GONE);
            // In radio mode the header shows the radio title string instead of the category name.
            channelCategoryName.setText(activity.isStopped ? activity.getResources().getString(R.string.radiochannels) : activity.currentGroupName);
            channelAdapter = new ChannelAdapter(activity, channelList, activity.currentChannelModel, true, new ChannelAdapter.LiveChannel247EventListener() {
                @Override
                public void onChannelFocused(int position) {
                }

                @Override
                public void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel247 model, int position) {

                    playChannel(channelList, model, position, AppConstants.DEFAULT_PLAYER);
                }

                // A non-default source lets playChannel start an external player instead of the
                // built-in one.
                @Override
                public void onChannelClickWithPlayer(RecyclerView.ViewHolder holder, LiveChannelModel247 model, int position, String source, boolean preview) {
                    playChannel(channelList, model, position, source);
                }
            }, connectionInfo);
            if (app.common.AppUtils.isTvDevice(activity)) {
                channelGrid.setNumColumns(1);
                channelGrid.setLoop(false);
            } else {
                channelGrid.setLayoutManager(new GridLayoutManager(activity, 1));
            }
            channelGrid.setPreserveFocusAfterLayout(true);
            channelGrid.setAdapter(channelAdapter);
            // -1 means the playing channel is not in this list. No row is preselected then, and
            // focusedIndex below becomes -1.
            int currentIndex = activity.getCurrentChannelIndex(channelList);
            if (currentIndex != -1) {
                channelGrid.setSelectedPosition(currentIndex);
                channelGrid.scrollToPosition(currentIndex);
                selectedIndex = currentIndex;
            }
            channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int y, int x) {
                    super.onChildViewHolderSelected(parent, holder, y, x);
                    try {
                        if (selectedViews[0] != null) {
                            selectedViews[0].setSelected(false);
                        }
                        selectedViews[0] = ((ChannelAdapter.ChannelViewHolder) holder).itemView;
                        selectedViews[0].setSelected(true);
                        // y is the adapter position, and -1 means no position. Otherwise the
                        // focused row's details fill the info bar and the hide timer restarts, so
                        // browsing keeps the panel open.
                        if (y != -1) {
                            if (!channelList.isEmpty()) {
                                focusedIndex = y;
                                showChannelDetails(channelList.get(y));
                            }
                        }
                        scheduleOverlayHide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            // Focus moves into the list so D-pad input goes to the rows. The playing channel's
            // details are shown first, before any row is focused.
            channelGrid.requestFocus();

            focusedIndex = currentIndex;
            showChannelDetails(activity.currentChannelModel);
        } else {
            channelGrid.setVisibility(View.GONE);
            noChannelText.setVisibility(View.VISIBLE);
            noChannelText.requestFocus();
        }

    }

    /**
     * Closes one layer per back press and returns true while something was closed. The order is
     * the channel list (which falls back to the info bar with a fresh timer), then catch-up, then
     * the info bar, then the number box. It returns false when nothing was open, so the caller can
     * run its default back handling.
     */
    public boolean handleBackPress() {
        overlayHandler.removeCallbacks(hideOverlayRunnable);

        if (channelLayout.getVisibility() == View.VISIBLE) {
            channelLayout.setVisibility(View.GONE);
            setPlayerSpacing(true);
            infoView.setVisibility(View.VISIBLE);
            overlayView = infoView;
            scheduleOverlayHide();
            return true;
        }
        if (catchUpLayout.getVisibility() == View.VISIBLE) {
            catchUpLayout.setVisibility(View.GONE);
            return true;
        }
        if (infoView.getVisibility() == View.VISIBLE) {
            hideChannelList();
            return true;
        }
        if (channelNumberLayout.getVisibility() == View.VISIBLE) {
            channelNumberLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Closes the info bar and clears overlayView. selectedIndex is set back to the playing channel
     * so the next up or down step starts from it.
     */
    private void hideChannelList() {
        infoView.setVisibility(View.GONE);
        overlayView = null;
        if (channelList != null) {
            int currentlySelectedIndex = activity.getCurrentChannelIndex(channelList);
            if (currentlySelectedIndex != -1)
                selectedIndex = currentlySelectedIndex;
        }
    }

    /**
     * Closes the channel list and cancels its pending timed hide.
     */
    private void hideChannelPanel() {
        overlayView = null;
        channelLayout.setVisibility(View.GONE);
        overlayHandler.removeCallbacks(hideOverlayRunnable);
    }

    /**
     * Restarts the 15000 ms timer, so any interaction pushes the hide 15 s further out.
     */
    private void scheduleOverlayHide() {
        overlayHandler.removeCallbacks(hideOverlayRunnable);
        overlayHandler.postDelayed(hideOverlayRunnable, 15000);
    }

    /**
     * Only ACTION_DOWN is handled, so each press acts once and key-up events return false. The
     * return value tells the caller whether the key was consumed. CENTER and ENTER share one
     * handler, and the ten digit keys go to handleNumberKey.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        AppUtils.log("channel_by_num", String.valueOf(keyCode));

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return handleDpadUp();
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return handleDpadDown();
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return handleLeftKey();
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return handleRightKey();
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return handleCenterKey();
            case KeyEvent.KEYCODE_ENTER:
                return handleCenterKey();
            case KeyEvent.KEYCODE_0:
                return handleNumberKey(KeyEvent.KEYCODE_0);

            case KeyEvent.KEYCODE_1:
                return handleNumberKey(KeyEvent.KEYCODE_1);

            case KeyEvent.KEYCODE_2:
                return handleNumberKey(KeyEvent.KEYCODE_2);

            case KeyEvent.KEYCODE_3:
                return handleNumberKey(KeyEvent.KEYCODE_3);

            case KeyEvent.KEYCODE_4:
                return handleNumberKey(KeyEvent.KEYCODE_4);

            case KeyEvent.KEYCODE_5:
                return handleNumberKey(KeyEvent.KEYCODE_5);

            case KeyEvent.KEYCODE_6:
                return handleNumberKey(KeyEvent.KEYCODE_6);

            case KeyEvent.KEYCODE_7:
                return handleNumberKey(KeyEvent.KEYCODE_7);

            case KeyEvent.KEYCODE_8:
                return handleNumberKey(KeyEvent.KEYCODE_8);

            case KeyEvent.KEYCODE_9:
                return handleNumberKey(KeyEvent.KEYCODE_9);
        }
        return false;
    }

    /**
     * The first digit, typed while the box is hidden or empty, closes the other panels, shows the
     * box and posts the lookup 3 s later. Later digits only append. For example, pressing 1, 2 and
     * 5 inside those 3 s shows "125" and then loads channel 125. The 3 s run from the first digit,
     * not the last. Digit keys always return true.
     */
    private boolean handleNumberKey(int keyCode) {
        AppUtils.log("channel_no123_isEmpty", String.valueOf(TextUtils.isEmpty(channelNumberInput)));
        int number = 0;
        if (channelNumberLayout.getVisibility() == View.GONE || TextUtils.isEmpty(channelNumberInput)) {
            hideChannelList();
            hideChannelPanel();
            catchUpLayout.setVisibility(View.GONE);
            channelNumberLayout.setVisibility(View.VISIBLE);
            channelNumberView.setVisibility(View.GONE);
            channelNumberNotFoundText.setVisibility(View.GONE);
            // once typing has had time to finish, jump to the entered channel number
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.log("channel_no123_mHandler", String.valueOf(numberInputHandler));
                    // The number is parsed from the box text, which holds the digits typed by
                    // then. The input is cleared after the lookup is started, so the next digit
                    // opens a new entry.
                    loadChannelByNumber(Long.parseLong(channelNumberText.getText().toString()));
                    channelNumberInput = "";
                }
            }, 3000);
        }
        switch (keyCode) {
            // KEYCODE_0 keeps number at 0, so a zero is appended like any other digit, e.g. "1"
            // then "0" gives "10".
            case KeyEvent.KEYCODE_0:
                break;
            case KeyEvent.KEYCODE_1:
                number = 1;
                break;
            case KeyEvent.KEYCODE_2:
                number = 2;
                break;
            case KeyEvent.KEYCODE_3:
                number = 3;
                break;
            case KeyEvent.KEYCODE_4:
                number = 4;
                break;
            case KeyEvent.KEYCODE_5:
                number = 5;
                break;
            case KeyEvent.KEYCODE_6:
                number = 6;
                break;
            case KeyEvent.KEYCODE_7:
                number = 7;
                break;
            case KeyEvent.KEYCODE_8:
                number = 8;
                break;
            case KeyEvent.KEYCODE_9:
                number = 9;
                break;
            default:
                number = -1;
                break;
        }
        AppUtils.log("channel_no123_number", String.valueOf(number));
        AppUtils.log("channel_no123_number_text", String.valueOf(channelNumberInput));
        if (number != -1) {
            channelNumberInput = channelNumberInput + String.valueOf(number);
            AppUtils.log("channel_no123_number_text_1111", String.valueOf(channelNumberInput));
            channelNumberText.setText(channelNumberInput);
        }
        return true;
    }

    /**
     * Acts only while a channel row or the empty-list text has focus, and then steps to the next
     * category. With focus elsewhere it returns false and the key goes on to normal focus
     * movement.
     */
    private boolean handleRightKey() {
        if (activity.getCurrentFocus() != null && (activity.getCurrentFocus().getId() == R.id.ll_live_channel_item || activity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
            playNextChannel();
            return true;
        }
        return false;
    }

    private boolean handleLeftKey() {
        if (activity.getCurrentFocus() != null && (activity.getCurrentFocus().getId() == R.id.ll_live_channel_item || activity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
            playPreviousChannel();
            return true;
        }
        return false;
    }

    /**
     * Works only while the channel list and catch-up are closed. A hidden info bar is shown for
     * selectedIndex without switching channel. A visible one moves selectedIndex up with
     * wrap-around, e.g. from 0 to 4 in a list of 5, and schedules the delayed switch.
     */
    private boolean handleDpadUp() {
        if (channelLayout.getVisibility() == View.GONE && catchUpLayout.getVisibility() == View.GONE) {
            if (infoView.getVisibility() == View.GONE) {
                setPlayerSpacing(true);
                infoView.setVisibility(View.VISIBLE);
                overlayView = infoView;
                scheduleOverlayHide();

                if (channelList != null && !channelList.isEmpty()) {
                    focusedIndex = selectedIndex;
                    showChannelDetails(channelList.get(selectedIndex));
                }
            } else if (infoView.getVisibility() == View.VISIBLE) {
                overlayView = infoView;
                scheduleOverlayHide();

                if (channelList != null) {
                    if (selectedIndex == 0) {
                        if (!channelList.isEmpty()) {
                            focusedIndex = channelList.size() - 1;
                            showChannelDetails(channelList.get(focusedIndex));
                            selectedIndex = channelList.size() - 1;
                        }
                    } else if (!channelList.isEmpty()) {
                        selectedIndex--;
                        focusedIndex = selectedIndex;
                        showChannelDetails(channelList.get(selectedIndex));
                    }
                }

                scheduleChannelSwitch();
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * With every panel closed, it opens the channel list, re-rendered so the playing row is
     * selected, and starts the hide timer. With the info bar open, it plays the browsed row at
     * once when it differs from the playing channel. It returns false otherwise, including while
     * the list is open, so the focused row receives the click.
     */
    private boolean handleCenterKey() {
        AppUtils.log("center123_", "onCenterClick");
        AppUtils.log("center123_ll_channel", String.valueOf(channelLayout.getVisibility()));
        AppUtils.log("center123_rl_info", String.valueOf(infoView.getVisibility()));
        if (channelLayout.getVisibility() == View.GONE && infoView.getVisibility() == View.GONE && catchUpLayout.getVisibility() == View.GONE) {
            AppUtils.log("center123_", "iffff");
            if (channelList != null && !channelList.isEmpty()) {
                renderChannelList(channelList);
            }
            channelLayout.setVisibility(View.VISIBLE);
            overlayView = channelLayout;
            scheduleOverlayHide();
            return true;
        } else if (infoView.getVisibility() == View.VISIBLE) {
            AppUtils.log("center123_", "elseeeiffff");
            if (channelList != null && activity.getCurrentChannelIndex(channelList) != selectedIndex && !channelList.isEmpty()) {
                playChannel(channelList, LiveTVActivity247.isEpgModel(channelList.get(selectedIndex)) ? ((LiveChannel247WithEpgModel) channelList.get(selectedIndex)).getLiveTVModel() : (LiveChannelModel247) channelList.get(selectedIndex), selectedIndex, AppConstants.DEFAULT_PLAYER);
                return true;
            }

        }
        return false;
    }

    /**
     * Records the view for the channel first. The default and Exo sources make the list entry at
     * position current, which may be the EPG wrapper, and queue the inner model in the activity.
     * Any other source goes to an external player: a stream id containing "http" is used as the
     * URL, otherwise a "live" URL with a "ts" extension is built.
     */
    private void playChannel(List<BaseModel> channelList, LiveChannelModel247 model, int position, String source) {
        if (model != null) {
            reportChannelView(model);
            if (source.equals(AppConstants.DEFAULT_PLAYER) || (source.equals(AppConstants.PLAYER_EXO))) {
                activity.currentChannelModel = channelList.get(position);
                activity.currentGroupName = model.getCategory_name();
                activity.scheduleChannelPlay(LiveTVActivity247.isEpgModel(activity.currentChannelModel) ? ((LiveChannel247WithEpgModel) activity.currentChannelModel).getLiveTVModel() : (LiveChannelModel247) activity.currentChannelModel);
            } else {
                String data_url = null;
                if (model.getStream_id().contains("http")) {
                    data_url = model.getStream_id();
                } else {
                    data_url = app.common.AppUtils.buildStreamUrl(activity, connectionInfo, "live",
                           model.getStream_id(), "ts");
                }
                if (data_url != null) {

                    app.common.AppUtils.launchExternalPlayer(activity, source, data_url);
                }

            }


        }
    }

    /**
     * Mirror of handleDpadUp. The first press shows the info bar for selectedIndex, and the try
     * block catches a null list or an out-of-range index. Later presses move down with
     * wrap-around, e.g. from 4 back to 0 in a list of 5, then schedule the switch. A null list
     * with the info bar open returns false.
     */
    private boolean handleDpadDown() {
        if (channelLayout.getVisibility() == View.GONE && catchUpLayout.getVisibility() == View.GONE) {
            if (infoView.getVisibility() == View.GONE) {
                setPlayerSpacing(true);
                infoView.setVisibility(View.VISIBLE);
                overlayView = infoView;
                scheduleOverlayHide();

                try {
                    if (!channelList.isEmpty()) {
                        focusedIndex = selectedIndex;
                        showChannelDetails(channelList.get(selectedIndex));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (infoView.getVisibility() == View.VISIBLE) {
                overlayView = infoView;
                scheduleOverlayHide();

                if (channelList != null) {
                    if (selectedIndex == channelList.size() - 1) {
                        focusedIndex = 0;
                        showChannelDetails(channelList.get(0));
                        selectedIndex = 0;
                    } else if (!channelList.isEmpty()) {
                        selectedIndex++;
                        focusedIndex = selectedIndex;
                        showChannelDetails(channelList.get(selectedIndex));
                    }

                    scheduleChannelSwitch();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Restarts the 2000 ms wait on every step, so three quick down presses play only the third
     * row, 2 s after the last press.
     */
    private void scheduleChannelSwitch() {
        channelSwitchHandler.removeCallbacks(channelSwitchRunnable);
        channelSwitchHandler.postDelayed(channelSwitchRunnable, 2000);
    }

    /**
     * Unwraps the EPG model, then sets the favourite and lock icons, the name (setSelected lets a
     * marquee TextView scroll) and the number cut to an int. The logo loads through Glide, with
     * the TV icon as placeholder and error image. The guide area is blanked and its progress
     * zeroed until updateInfoBar fills it after the 300 ms delay. A null model changes nothing.
     */
    private void showChannelDetails(BaseModel model) {
        if (model != null) {
            LiveChannelModel247 liveTVModel;
            if (LiveTVActivity247.isEpgModel(model)) {
                liveTVModel = ((LiveChannel247WithEpgModel) model).getLiveTVModel();
            } else {
                liveTVModel = (LiveChannelModel247) model;
            }

            if (liveTVModel.isFavourite()) {
                favouriteButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_favorited));
            } else {
                favouriteButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_unfavorite));
            }

            if (liveTVModel.isParental_control()) {
                lockButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_lock_24));
            } else {
                lockButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_lock_open_24));
            }

            liveChannelName.setText(liveTVModel.getName());
            liveChannelName.setSelected(true);
            fullChannelNumber.setText(String.valueOf((int) liveTVModel.getNum()));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_smart_tv_svg);
            options.error(R.drawable.ic_smart_tv_svg);
            Glide.with(activity).load(liveTVModel.getStream_icon()).apply(options).into(fullChannelLogo);
            currentModel = model;
            epgDetailsLayout.setVisibility(View.INVISIBLE);
            noEpgText.setVisibility(View.INVISIBLE);
            epgProgress.setProgress(0);

            infoBarHandler.removeCallbacks(infoBarRunnable);
            infoBarHandler.postDelayed(infoBarRunnable, 300);
        }

    }

    /**
     * True shows both spacer views and false hides both. Callers pass false while the channel list
     * is open.
     */
    private void setPlayerSpacing(boolean left) {
        spaceLeft.setVisibility(left ? View.VISIBLE : View.GONE);
        spaceRight.setVisibility(left ? View.VISIBLE : View.GONE);
    }

    /**
     * Gets guide entries for currentModel, from the wrapper's own list or, for a plain channel,
     * from the repository by epg_channel_id on a background thread. The list is then sorted in
     * place by start time, ended entries are skipped, and the first remaining entry fills the
     * current row with the next two after it. With no entries, or all of them ended, the no-guide
     * text is shown.
     */
    private void updateInfoBar() {
        if (currentModel != null) {
            new BackgroundTask<Void, Void>() {

                public LiveChannel247WithEpgModel channelWithEpg = null;

                @Override
                public Void doInBackground(Void... voids) {
                    if (LiveTVActivity247.isEpgModel(currentModel)) {
                        channelWithEpg = (LiveChannel247WithEpgModel) currentModel;
                    } else {
                        LiveChannelModel247 liveTVModel = (LiveChannelModel247) currentModel;
                        Log.e(TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());
                        channelWithEpg = new LiveChannel247WithEpgModel();
                        channelWithEpg.setEpg_list(AppRepository.initialize(activity).getEpgForChannel(liveTVModel.getEpg_channel_id()));
                    }

                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    boolean setCurrentEpgSelected = false;

                    if (channelWithEpg != null && channelWithEpg.getEpg_list() != null && channelWithEpg.getEpg_list().size() > 0) {
                        noEpgText.setVisibility(View.GONE);
                        epgDetailsLayout.setVisibility(View.VISIBLE);

                        // The sort works on the model's own list, so later reads of it see entries
                        // in start order.
                        Collections.sort(channelWithEpg.getEpg_list(), (l, r) -> (int) (l.getStart_time() - r.getStart_time()));
                        int epgCounter = 0;
                        // The next rows are cleared first, so a channel with fewer upcoming
                        // entries does not keep the previous channel's titles.
                        nextEpgName.setText("");
                        nextEpgTime.setText("");
                        secondNextEpgName.setText("");
                        secondNextEpgTime.setText("");
                        // fill the current programme and the two that follow, skipping ended ones
                        for (int i = 0; i < channelWithEpg.getEpg_list().size(); i++) {
                            EPGModel epgModel = channelWithEpg.getEpg_list().get(i);
                            // Entries whose end is at or before now are skipped. The first entry
                            // left is treated as the current programme.
                            if (epgModel.getEnd_time() <= System.currentTimeMillis()) {
                                continue;
                            }
                            if (epgCounter == 0) {

                                setCurrentEpgSelected = true;
                                epgCounter++;
                                currentEpgName.setText(epgModel.getProgramme_title());
                                currentEpgDescription.setText(epgModel.getProgramme_desc());
                                currentEpgTime.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                                long startTime = epgModel.getStart_time();
                                long endTime = epgModel.getEnd_time();
                                // Both values are in milliseconds. For a programme from 20:00 to
                                // 21:00 viewed at 20:15, max is 3,600,000 and progress is 900,000,
                                // so the bar shows a quarter.
                                long duration = endTime - startTime;
                                long elapsedTime = System.currentTimeMillis() - startTime;
                                epgProgress.setMax((int) duration);
                                epgProgress.setProgress((int) elapsedTime);
                            } else if (epgCounter == 1) {
                                epgCounter++;
                                nextEpgName.setText(epgModel.getProgramme_title());
                                nextEpgTime.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            } else if (epgCounter == 2) {
                                epgCounter++;
                                secondNextEpgName.setText(epgModel.getProgramme_title());
                                secondNextEpgTime.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            } else {
                                break;
                            }
                        }

                        // Reached when entries exist but all have ended. Every row is blanked, and
                        // the check below then shows the no-guide text.
                        if (!setCurrentEpgSelected) {
                            currentEpgName.setText("");
                            currentEpgDescription.setText("");
                            currentEpgTime.setText("");
                            nextEpgName.setText("");
                            nextEpgTime.setText("");
                            secondNextEpgName.setText("");
                            secondNextEpgTime.setText("");
                        }
                    }

                    if (!setCurrentEpgSelected) {
                        noEpgText.setVisibility(View.VISIBLE);
                        epgDetailsLayout.setVisibility(View.GONE);
                    }

                }
            }.execute();
        }

    }

    private void playPreviousChannel() {
        playPreviousChannel(1);
    }

    /**
     * Steps back through the activity's category entries, wrapping from the first to the last.
     * Archive entries, and entries without "24" while the constant is set, are skipped by
     * recursing. tried stops that recursion once it reaches the list size, e.g. at most four calls
     * for four entries. A locked entry goes through the parental dialog, and any other opens its
     * category list.
     */
    private void playPreviousChannel(int tried) {
        setPlayerSpacing(true);
        AppUtils.log("groupList123_", String.valueOf(activity.channelList));
        if (activity.channelList == null || activity.getCategoryIndex() == -1) {
            return;
        }
        int index = activity.getCategoryIndex();
        LiveChannelModel247 previous_model = (index == 0) ? activity.channelList.get(activity.channelList.size() - 1) : activity.channelList.get(index - 1);
        // currentGroupName is assigned before the skip check, so it holds even an entry that is
        // then passed over.
        activity.currentGroupName = previous_model.getCategory_name();
        // Archive entries, and entries without "24" in the name while ONLY_247_CATEGORIES is set,
        // are passed over, one more step back.
        if (previous_model.isArchive() || (!previous_model.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
            if (tried < activity.channelList.size())
                playPreviousChannel(tried + 1);
        } else {
            if (previous_model.isParental_control()) {
                switchCategoryWithParentalCheck("left", previous_model);
            } else {
                openChannelList(previous_model.getCategory_name());
            }
        }


    }


    private void playNextChannel() {
        playNextChannel(1);
    }

    /**
     * Forward version of playPreviousChannel: it wraps from the last entry to the first, uses the
     * same skip rule with the same tried cap, and sends "right" to the parental check.
     */
    private void playNextChannel(int tried) {
        setPlayerSpacing(true);
        if (activity.channelList == null || activity.getCategoryIndex() == -1) {
            return;
        }
        int index = activity.getCategoryIndex();
        LiveChannelModel247 next_model = (index == activity.channelList.size() - 1) ? activity.channelList.get(0) : activity.channelList.get(index + 1);
        activity.currentGroupName = next_model.getCategory_name();
        if (next_model.isArchive() || (!next_model.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
            if (tried < activity.channelList.size())
                playNextChannel(tried + 1);
        } else {
            if (next_model.isParental_control()) {
                switchCategoryWithParentalCheck("right", next_model);
            } else {
                openChannelList(next_model.getCategory_name());
            }
        }


    }

    /**
     * Passing "right" makes a confirmed dialog run handleRightKey again, and "left" handleLeftKey.
     * That moves on only while a channel row or the empty-list text has focus. Declining opens the
     * locked entry's category list.
     */
    private void switchCategoryWithParentalCheck(String right, LiveChannelModel247 model) {
        if (model != null && model.isParental_control()) {
            DialogHelper.showParentalControlDialog(activity, new UpdateCallbacks.DialogRetryListener() {
                @Override
                public void onPositive(Dialog dialog) {
                    if (right.equals("left")) {
                        handleLeftKey();
                    } else if (right.equals("right")) {
                        handleRightKey();
                    }
                }

                @Override
                public void onNegative(Dialog dialog) {
                    openChannelList(model.getCategory_name());
                }
            });
        } else {
            if (right.equals("left")) {
                handleLeftKey();
            } else if (right.equals("right")) {
                handleRightKey();
            }
        }
    }

    /**
     * The argument is a category name. A null name does nothing. The info bar opens with a fresh
     * timer, and spacers show unless the channel list is open. Radio mode shows the radio title,
     * hides both category arrows and loads from the group map only. Otherwise the category's
     * channels are loaded.
     */
    private void openChannelList(String currentlyPlayingModel) {
        AppUtils.log("key123_currentlyPlayingModel", String.valueOf(currentlyPlayingModel));
        if (currentlyPlayingModel != null) {
            setPlayerSpacing(channelLayout.getVisibility() == View.VISIBLE ? false : true);
            infoView.setVisibility(View.VISIBLE);
            overlayView = infoView;
            scheduleOverlayHide();
            if (activity.isStopped) {
                Log.e(TAG, "openChannelList: instance of LiveRadioFragment");
                channelCategoryName.setText(activity.getResources().getString(R.string.radiochannels));
                leftCategoryButton.setVisibility(View.INVISIBLE);
                rightCategoryButton.setVisibility(View.INVISIBLE);
                loadRadioGroup(currentlyPlayingModel);
            } else {
                Log.e(TAG, "openChannelList: not instance of LiveRadioFragment");
                channelCategoryName.setText(currentlyPlayingModel);
                fetchGroupChannels(currentlyPlayingModel);
            }
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_subtitle:
                activity.loadSubtitleTracks();
                break;
            case R.id.iv_left_category:
                playPreviousChannel();
                scheduleOverlayHide();
                break;
            case R.id.iv_right_category:
                playNextChannel();
                scheduleOverlayHide();
                break;
            // A tap on the video toggles the info bar, but only while the channel list is closed.
            // Opening it shows the row at selectedIndex, and the try block catches an index
            // outside the list.
            case R.id.player_view:
                if (channelLayout.getVisibility() == View.GONE) {
                    if (infoView.getVisibility() == View.GONE) {
                        infoView.setVisibility(View.VISIBLE);
                        setPlayerSpacing(channelLayout.getVisibility() == View.VISIBLE ? false : true);
                        overlayView = infoView;
                        scheduleOverlayHide();

                        if (channelList != null) {
                            try {
                                Log.e(TAG, "onClick: local_currentSelectedChannel :" + selectedIndex);
                                Log.e(TAG, "onClick: current_channelList :" + channelList.size());

                                focusedIndex = selectedIndex;
                                showChannelDetails(channelList.get(selectedIndex));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        infoView.setVisibility(View.GONE);
                        overlayView = null;
                    }
                }
                break;
            // Toggles the favourite flag of the focused row. AppUtils.updateFavourite stores the
            // change and the in-memory model is updated. The same object is written back to the
            // list and the icons are refreshed. Both EventBus posts tell other subscribers the
            // favourites changed. The info bar stays up with a fresh timer.
            case R.id.iv_full_fav:
                try {
                    if (channelList != null && focusedIndex != -1) {
                        LiveChannelModel247 liveTVModel;
                        if (LiveTVActivity247.isEpgModel(channelList.get(focusedIndex))) {
                            liveTVModel = ((LiveChannel247WithEpgModel) channelList.get(focusedIndex)).getLiveTVModel();
                        } else {
                            liveTVModel = (LiveChannelModel247) channelList.get(focusedIndex);
                        }
                        if (!liveTVModel.isFavourite()) {
                            app.common.AppUtils.updateFavourite("add", liveTVModel, activity);
                            liveTVModel.setFavourite(true);
                            if (LiveTVActivity247.isEpgModel(channelList.get(focusedIndex))) {
                                LiveChannel247WithEpgModel channelWithEpg = (LiveChannel247WithEpgModel) channelList.get(focusedIndex);
                                channelList.set(focusedIndex, channelWithEpg);
                                showChannelDetails(channelWithEpg);
                            } else {
                                channelList.set(focusedIndex, liveTVModel);
                                showChannelDetails(liveTVModel);
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedModelHolder(true, 0, liveTVModel));

                        } else {
                            app.common.AppUtils.updateFavourite("remove", liveTVModel, activity);
                            liveTVModel.setFavourite(false);
                            if (LiveTVActivity247.isEpgModel(channelList.get(focusedIndex))) {
                                LiveChannel247WithEpgModel channelWithEpg = (LiveChannel247WithEpgModel) channelList.get(focusedIndex);
                                channelList.set(focusedIndex, channelWithEpg);
                                showChannelDetails(channelWithEpg);
                            } else {
                                channelList.set(focusedIndex, liveTVModel);
                                showChannelDetails(liveTVModel);
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedModelHolder(true, 0, liveTVModel));
                        }
                        infoView.setVisibility(View.VISIBLE);
                        setPlayerSpacing(channelLayout.getVisibility() == View.VISIBLE ? false : true);
                        overlayView = infoView;
                        scheduleOverlayHide();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedModelWithDefault());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Without a parental password, it opens the settings screen on the parental-control
            // section with tag 3 instead of toggling. With one, it flips the row's parental flag
            // in memory and saves it on a background task through updateLiveChannel247Selection.
            // That call takes the connection uid and the channel's category id.
            case R.id.iv_full_lock:
                try {
                    if (channelList != null && focusedIndex != -1) {
                        if (MyApplication.getInstance().getSettings().getParentalPassword() == null) {
                            Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                            intent.putExtra("connectionInfoModel", connectionInfo);
                            intent.putExtra("req_name", AppConstants.PARENTAL_CONTROL);
                            intent.putExtra("req_tag", 3);
                            startActivity(intent);
                        } else {
                            LiveChannelModel247 model;
                            BaseModel baseModel;
                            if (LiveTVActivity247.isEpgModel(channelList.get(focusedIndex))) {
                                LiveChannel247WithEpgModel channelWithEpg = (LiveChannel247WithEpgModel) channelList.get(focusedIndex);
                                model = channelWithEpg.getLiveTVModel();
                                baseModel = channelWithEpg;
                            } else {
                                model = (LiveChannelModel247) channelList.get(focusedIndex);
                                baseModel = model;
                            }
                            if (!model.isParental_control()) {
                                model.setParental_control(true);
                                new BackgroundTask<Void, Void>() {
                                    @Override
                                    public Void doInBackground(Void... voids) {
                                        AppRepository.initialize(activity).updateLiveChannel247Selection(activity.connectionInfo.getUid(), model.getCategory_id(), true);
                                        return null;
                                    }
                                }.execute();
                            } else {
                                model.setParental_control(false);
                                new BackgroundTask<Void, Void>() {
                                    @Override
                                    public Void doInBackground(Void... voids) {
                                        AppRepository.initialize(activity).updateLiveChannel247Selection(activity.connectionInfo.getUid(), model.getCategory_id(), false);
                                        return null;
                                    }
                                }.execute();
                            }

                            if (LiveTVActivity247.isEpgModel(channelList.get(focusedIndex))) {
                                LiveChannel247WithEpgModel channelWithEpg = (LiveChannel247WithEpgModel) baseModel;
                                channelList.set(focusedIndex, channelWithEpg);
                            } else {
                                channelList.set(focusedIndex, baseModel);
                            }
                            showChannelDetails(baseModel);
                            infoView.setVisibility(View.VISIBLE);
                            setPlayerSpacing(channelLayout.getVisibility() == View.VISIBLE ? false : true);
                            overlayView = infoView;
                            scheduleOverlayHide();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cycles the aspect ratio on whichever player is active, ExoPlayer through the
            // activity or VLC directly, and keeps the info bar up with a fresh timer.
            case R.id.iv_full_aspect:

                if (activity.isExoPlayerEnabled()) {
                    activity.cycleAspectRatio();
                    infoView.setVisibility(View.VISIBLE);
                    setPlayerSpacing(channelLayout.getVisibility() == View.VISIBLE ? false : true);
                    overlayView = infoView;
                    scheduleOverlayHide();
                } else {
                    activity.vlcPlayer.autochnageaspectratio();
                    infoView.setVisibility(View.VISIBLE);
                    setPlayerSpacing(channelLayout.getVisibility() == View.VISIBLE ? false : true);
                    overlayView = infoView;
                    scheduleOverlayHide();
                }
                break;
            // Reporting needs a report address in the remote config, checked through
            // LiveClassicFragment. Without one, a no-permission toast is shown. With one, the
            // focused row's channel goes to ChannelReporter.
            case R.id.iv_full_report:
                if (app.live.classic.LiveClassicFragment.hasReportEmail(MyApplication.getRemoteConfig())) {
                    if (channelList != null && focusedIndex != -1) {
                        LiveChannelModel247 model = LiveTVActivity247.isEpgModel(channelList.get(focusedIndex)) ? ((LiveChannel247WithEpgModel) channelList.get(focusedIndex)).getLiveTVModel() : (LiveChannelModel247) channelList.get(focusedIndex);
                        new ChannelReporter().report(model, connectionInfo, activity);
                        infoView.setVisibility(View.VISIBLE);
                        setPlayerSpacing(channelLayout.getVisibility() == View.VISIBLE ? false : true);
                        overlayView = infoView;
                        scheduleOverlayHide();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;

            // Recording runs only when the remote config's recording value equals "true", ignoring
            // case. The URL uses an "m3u8" extension here, unlike the "ts" one used for external
            // players. The info bar is shown again after every outcome, including a caught
            // exception.
            case R.id.iv_full_recording:
                try {
                    if (channelList != null && focusedIndex != -1) {
                        if (MyApplication.getRemoteConfig() != null && MyApplication.getRemoteConfig().getRecording() != null && MyApplication.getRemoteConfig().getRecording().equalsIgnoreCase("true")) {
                            LiveChannelModel247 liveTVModel;
                            if (LiveTVActivity247.isEpgModel(channelList.get(focusedIndex))) {
                                liveTVModel = ((LiveChannel247WithEpgModel) channelList.get(focusedIndex)).getLiveTVModel();
                            } else {
                                liveTVModel = (LiveChannelModel247) channelList.get(focusedIndex);
                            }

                            final String url;
                            if (liveTVModel.getStream_id().contains("http")) {
                                url = liveTVModel.getStream_id();
                            } else {
                                url = app.common.AppUtils.buildStreamUrl(activity,
                                        connectionInfo, "live",
                                       liveTVModel.getStream_id(), "m3u8");
                            }
                            ChannelListAdapter.startRecording(liveTVModel, liveTVModel.getName(), url, connectionInfo, activity);
                        } else {
                            Toast toast = Toast.makeText(activity, "Oops!! This feature is currently unavailable.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(activity, "Something went wrong.", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                setPlayerSpacing(channelLayout.getVisibility() == View.VISIBLE ? false : true);
                infoView.setVisibility(View.VISIBLE);
                overlayView = infoView;
                scheduleOverlayHide();
                break;
            // Restarts LiveTVActivity247 with the opposite player and finishes the current one.
            // isswitchtovlc is true while ExoPlayer is active. The current group, channel,
            // connection and origin flags travel as extras so the new activity can pick up where
            // this one stopped.
            case R.id.iv_switch_player:
                Intent intent = new Intent(activity, LiveTVActivity247.class);
                intent.putExtra("isswitchplayer", true);
                intent.putExtra("isfromsearch", activity.isFromSearch);
                intent.putExtra("isFromEpg", activity.openedFromEpg);
                intent.putExtra("isswitchtovlc", activity.isExoPlayerEnabled());
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("currentlySelectedGroupName", activity.currentGroupName);
                intent.putExtra("currentPlayingChannel", activity.currentChannelModel);
                intent.putExtra("media_type", "live_fullscreen");
                activity.startActivity(intent);
                activity.finish();
                break;

            // Toggles the channel list. Opening re-renders it for the current selection and hides
            // the spacers, and closing falls back to the info bar. Either way the hide timer
            // restarts.
            case R.id.open_channel_list:
                if (channelLayout.getVisibility() == View.GONE || channelLayout.getVisibility() == View.INVISIBLE) {
                    if (channelList != null) {
                        renderChannelList(channelList);
                    }
                    setPlayerSpacing(false);
                    channelLayout.setVisibility(View.VISIBLE);
                    overlayView = channelLayout;
                    scheduleOverlayHide();

                } else {

                    setPlayerSpacing(channelLayout.getVisibility() == View.VISIBLE ? false : true);
                    channelLayout.setVisibility(View.GONE);
                    infoView.setVisibility(View.VISIBLE);
                    overlayView = infoView;
                    scheduleOverlayHide();
                }
                break;

        }
    }

    /**
     * Shows or hides the P2P badge and its label together. Enabling sets the bright background and
     * restarts the 15 s countdown to the dimmed one, while disabling leaves any pending dim in
     * place.
     */
    public void setP2pIndicatorEnabled(boolean enabled) {
        Log.e(TAG, "enabledisablep2pindicator: '" + enabled);
        p2pIndicator.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        p2pView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        if (enabled) {
            p2pView.setBackground(activity.getResources().getDrawable(R.drawable.bg_p2p));
            mainHandler.removeCallbacks(p2pResetRunnable);
            mainHandler.postDelayed(p2pResetRunnable, 15000);
        }
    }


    /**
     * Builds a timeshift URL from a catch-up entry and opens it in VideoPlayerActivity with the
     * user's catch-up player setting. Both timestamps are strings of seconds, and Long.parseLong
     * throws on null or non-numeric text. Start 1000 with stop 4600 gives (4600 - 1000) / 60 = 60
     * minutes. The show's start text is reformatted for the start parameter.
     */
    private void playCatchUp(CatchupShowModel model) {
        if (model == null)
            return;
        String url;
        long startTimestamp = Long.parseLong(model.getStart_timestamp());
        long endTimestamp = Long.parseLong(model.getStop_timestamp());
        if (startTimestamp != -1 && endTimestamp != -1) {
            long duration = (endTimestamp - startTimestamp) / (60);
            String fromDate = AppUtils.convertDateFormat(model.getStart(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm");
            AppUtils.log("catchplay12_duration", String.valueOf(duration));
            AppUtils.log("catchplay12_startTime", String.valueOf(fromDate));
            if (activity.connectionInfo != null) {
                // Username and password are URL-encoded with Uri.encode. The stream id, start and
                // duration are appended as they are.
                url = activity.connectionInfo.getDomain_url() + "/streaming/timeshift.php?username=" + Uri.encode(activity.connectionInfo.getUsername()) + "&password=" + Uri.encode(activity.connectionInfo.getPassword())
                        + "&stream=" + model.getStream_id()
                        + "&start=" + fromDate
                        + "&duration=" + duration;
                if (url.contains("http") || url.contains("https")) {
                    PlayerModel playerModel = new PlayerModel();
                    playerModel.setMedia_name(model.getProgramTitle());
                    playerModel.setMedia_url(url);
                    playerModel.setWhat(MyApplication.getInstance().getSettings().getCatchupPlayer());
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("player_model", playerModel);
                    intent.putExtra("whatfrom", "catchup");
                    Bundle data = new Bundle();
                    // The connection is passed as JSON inside a nested bundle, next to the player
                    // model and the stream id.
                    data.putString("connectionInfoModel1", new Gson().toJson(activity.connectionInfo));
                    intent.putExtra("bundledata", data);
                    intent.putExtra("Stream_ids", model.getStream_id());
                    activity.startActivity(intent);
                }

            }

        }
    }

    /**
     * Serves both the catch-up POST and its GET retry. onStart shows the spinner. onResponse
     * parses the listings into catchUpShows, onSuccess renders them, and onError either retries
     * once or shows the empty text. Every request reads the playing channel's stream id at send
     * time.
     */
    public ApiCallback catchUpCallback = new ApiCallback() {

        private ArrayList<CatchupShowModel> catchUpShows;

        @Override
        public void onStart() {
            catchUpProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(String result) {
            // A new list on every response, so a retry never adds to the rows of an earlier
            // attempt.
            catchUpShows = new ArrayList<>();
            try {
                catchUpRequested = false;
                JSONObject responseObject = new JSONObject(result);
                if (responseObject.has("epg_listings")) {
                    JSONArray jsonArray = responseObject.getJSONArray("epg_listings");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject channelObject = jsonArray.getJSONObject(i);
                        // Only entries whose has_archive is an Integer equal to 1 are kept. A
                        // value sent as a string fails the instanceof test and the entry is
                        // skipped. The stream id comes from the playing channel, not from the
                        // response.
                        if (channelObject.has("has_archive") && channelObject.get("has_archive") instanceof Integer) {
                            int hasArchive = channelObject.getInt("has_archive");
                            if (hasArchive == 1) {
                                CatchupShowModel model = new CatchupShowModel();
                                model.setStream_id(LiveTVActivity247.isEpgModel(activity.currentChannelModel) ? ((LiveChannel247WithEpgModel) activity.currentChannelModel).getLiveTVModel().getStream_id() : ((LiveChannelModel247) activity.currentChannelModel).getStream_id());
                                if (channelObject.has("id")) {
                                    model.setId(channelObject.getString("id"));
                                }

                                if (channelObject.has("epg_id")) {
                                    model.setEpg_id(channelObject.getString("epg_id"));
                                }
                                if (channelObject.has("title")) {
                                    // Title and description arrive Base64-encoded and are decoded
                                    // as UTF-8. An unsupported encoding would land in the catch
                                    // below.
                                    byte[] data = Base64.decode(channelObject.getString("title"), Base64.DEFAULT);
                                    String text = new String(data, "UTF-8");
                                    model.setProgramTitle(text);
                                }
                                if (channelObject.has("lang")) {
                                    model.setLang(channelObject.getString("lang"));
                                }
                                if (channelObject.has("description")) {
                                    byte[] descdata = Base64.decode(channelObject.getString("description"), Base64.DEFAULT);
                                    String desctext = new String(descdata, "UTF-8");
                                    model.setDescription(desctext);
                                }
                                if (channelObject.has("channel_id")) {
                                    model.setChannel_id(channelObject.getString("channel_id"));
                                }
                                if (channelObject.has("now_playing")) {
                                    model.setNow_playing(channelObject.getInt("now_playing"));
                                }
                                if (channelObject.has("has_archive")) {
                                    model.setHas_archive(channelObject.getInt("has_archive"));
                                }
                                if (channelObject.has("end")) {
                                    model.setEnd(channelObject.getString("end"));
                                }
                                if (channelObject.has("start")) {
                                    model.setStart(channelObject.getString("start"));
                                }
                                if (channelObject.has("stop_timestamp")) {
                                    model.setStop_timestamp(channelObject.getString("stop_timestamp"));
                                }
                                if (channelObject.has("start_timestamp")) {
                                    String start = channelObject.getString("start_timestamp");
                                    model.setStart_timestamp(start);
                                    // start_timestamp is in seconds and is turned into
                                    // milliseconds, e.g. 1000 becomes 1,000,000. The entry is kept
                                    // only when its formatted date equals today's formatted date,
                                    // so the panel lists today's shows alone.
                                    long milliSecond = Long.parseLong(start) * 1000L;
                                    String date = AppUtils.formatDate(milliSecond);
                                    AppUtils.log("catch121_date_string", String.valueOf(date));
                                    String todaysDate = AppUtils.formatDate(System.currentTimeMillis());
                                    if (date != null) {
                                        if (date.equals(todaysDate)) {
                                            catchUpShows.add(model);
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // Reverses the order the server sent, after filtering.
                    Collections.reverse(catchUpShows);
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onStreamResponse(@org.jetbrains.annotations.Nullable InputStream result) {
        }

        @Override
        public void onSuccess() {
            catchUpProgress.setVisibility(View.GONE);
            catchUpNoChannel.setVisibility(View.GONE);
            renderCatchUpList(catchUpShows);
        }

        @Override
        public void onError(String message, int code) {
            catchUpProgress.setVisibility(View.GONE);
            // A retry happens only when the error code is 5, catchUpRequested is false and
            // catchUpUrl is non-empty. It re-sends the same four fields as a query string under
            // request code 11011 and reuses this callback. catchUpRequested allows one retry until
            // onSuccess clears it.
            if (code == HttpRequestTask.ERROR_POST_FAILED && !catchUpRequested) {
                if (catchUpUrl != null && !catchUpUrl.equalsIgnoreCase("")) {
                    catchUpRequested = true;
                    // LinkedHashMap keeps insertion order, so the query string lists username,
                    // password, action and stream_id in that order.
                    HashMap<String, String> parms = new LinkedHashMap<>();
                    parms.put("username", activity.connectionInfo.getUsername());
                    parms.put("password", activity.connectionInfo.getPassword());
                    parms.put("action", "get_simple_data_table");
                    parms.put("stream_id", LiveTVActivity247.isEpgModel(activity.currentChannelModel) ? ((LiveChannel247WithEpgModel) activity.currentChannelModel).getLiveTVModel().getStream_id() : ((LiveChannelModel247) activity.currentChannelModel).getStream_id());
                    String urlWithParms = AppUtils.buildUrl(catchUpUrl, parms);
                    new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, urlWithParms, null, this).execute();
                    return;
                }
            }
            // No retry was sent, so the empty text is shown and the catch-up panel is registered
            // to hide after 15 s.
            catchUpProgress.setVisibility(View.GONE);
            catchUpNoChannel.setVisibility(View.VISIBLE);
            overlayView = catchUpLayout;
            scheduleOverlayHide();

        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are added to either the POST or the GET retry.
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            // Multipart form body for the POST made by checkCatchUp, with the same four fields the
            // GET retry puts in its query string.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", activity.connectionInfo.getUsername())
                    .addFormDataPart("password", activity.connectionInfo.getPassword())
                    .addFormDataPart("action", "get_simple_data_table")
                    .addFormDataPart("stream_id", LiveTVActivity247.isEpgModel(activity.currentChannelModel) ? ((LiveChannel247WithEpgModel) activity.currentChannelModel).getLiveTVModel().getStream_id() : ((LiveChannelModel247) activity.currentChannelModel).getStream_id())
                    .build();
        }
    };

    /**
     * Lists catch-up shows in their own grid. A click plays that show through playCatchUp. TVs use
     * a single column and other devices a LinearLayoutManager, and the first row is selected and
     * scrolled to. A null or empty list shows "No Shows Found." and takes focus.
     */
    private void renderCatchUpList(ArrayList<CatchupShowModel> shows) {
        if (shows != null && shows.size() > 0) {
            catchUpChannelGrid.setVisibility(View.VISIBLE);
            catchUpNoChannel.setVisibility(View.GONE);
            CatchUpAdapter adapter = new CatchUpAdapter(activity, shows, true, new CatchUpAdapter.CatchUpListener() {
                @Override
                public void onItemSelected(CatchUpAdapter.CatchupViewHolder holder, int position) {

                }

                @Override
                public void onItemClick(CatchUpAdapter.CatchupViewHolder holder, int position) {
                    // position indexes the same list the adapter was built from, so the clicked
                    // row and the played show match.
                    playCatchUp(shows.get(position));
                }
            });

            catchUpChannelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int y, int x) {
                    super.onChildViewHolderSelected(parent, holder, y, x);
                }
            });

            if (app.common.AppUtils.isTvDevice(activity)) {
                catchUpChannelGrid.setNumColumns(1);
            } else {
                catchUpChannelGrid.setLayoutManager(new LinearLayoutManager(activity));
            }
            catchUpChannelGrid.setAdapter(adapter);
            catchUpChannelGrid.setSelectedPosition(0);
            catchUpChannelGrid.scrollToPosition(0);
        } else {
            catchUpChannelGrid.setVisibility(View.GONE);
            catchUpNoChannel.setVisibility(View.VISIBLE);
            catchUpNoChannel.setText("No Shows Found.");
            catchUpNoChannel.requestFocus();
        }

    }

    @SuppressLint("StaticFieldLeak")
    private void reportChannelView(LiveChannelModel247 channel) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(activity).updateLiveChannelCategoryFlag(channel.getConnection_id(), channel.getStream_id());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }
}
