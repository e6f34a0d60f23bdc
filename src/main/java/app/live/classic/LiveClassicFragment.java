/*
 * Shows the channels of one 24/7 category in a vertical grid, with a bar giving the selected
 * channel's name and up to three programme-guide entries. onCreate caches the host activity, its
 * connection, the remote config and a time format, then onCreateView binds the views and loads the
 * activity's current category. Loading runs in the background, then the list is sorted, the
 * adapter is rebuilt and the current channel is selected, which schedules a short-delayed guide
 * lookup. Left and right step through the activity's channelList, skipping some entries and asking
 * for a parental check where needed. Clicks either schedule playback in the activity, open its
 * player fragment or launch an external player. A cast session listener and playOnCast hand the
 * current stream to a cast device.
 */
package app.live.classic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.google.android.gms.cast.MediaInfo;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity247;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.dorvobex.iptv.player.views.SearchEditTextView;
import com.dorvobex.iptv.player.views.WDate;
import com.dorvobex.iptv.player.views.WDigitalClock;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import app.adapters.live.ChannelAdapter;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.common.AppUtils;
import app.common.CoordinateCallback;
import app.common.SpeedMonitor;
import app.data.AppRepository;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.service.report.ChannelReporter;
import app.task.BackgroundTask;

/**
 * Channel list and programme-guide bar for the 24/7 live screen. The host must be a
 * LiveTVActivity247 (the cast in onCreate throws otherwise). This fragment reads and writes the
 * activity's currentChannelModel and currentGroupName directly, so any change to those fields is
 * visible to the activity and to other users of them.
 */
public class LiveClassicFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String LOG_TAG = "LiveClassicFragment";
    /**
     * Static, so it is shared by every instance of this fragment. Each onCreate call overwrites it from
     * the current connection.
     */
    public static boolean isRemoteFetch = false;
    private RelativeLayout channelLayout;
    private LinearLayout liveLayout;
    private RelativeLayout channelTopLayout;
    private String param1Value;
    private String param2Value;
    private TextView noEpgText;
    private TextView noChannelText;
    private TextView channelNameText;
    private TextView categoryNameText;
    private ImageView iv_left_category;
    private ImageView iv_right_category;
    private ImageView mAspect;
    private LiveVerticalGridView recyclerView;
    private ProgressBar channelProgress;
    private TextView p2pIndicator;
    private View viewp2p;
    private LinearLayout ll_epg_details;
    private TextView currentEpgTime;
    private TextView currentEpgName;
    private TextView currentEpgDesc;
    private ProgressBar epgProgress;
    private TextView nextEpgTime;
    private TextView nextEpgName;
    private TextView secNextEpgTime;
    private TextView secNextEpgName;
    private SearchEditTextView et_search;
    private SpeedMonitor speedMonitor;
    private TextView text_downloadspeed;
    private WDate live_date;
    private WDigitalClock live_clock;
    private View playerView;
    private SimpleDateFormat timeFormat;
    /**
     * Built by playOnCast from the current channel and read by loadRemoteMedia; while it is still
     * null, loadRemoteMedia returns without loading anything.
     */
    public MediaInfo castMediaInfo;
    /**
     * Set by the grid's selection listener to the adapter position of the selected row.
     * handleKeyEvent reads it to tell whether DPAD_UP was pressed on the top row (position 0).
     */
    public int selectedPosition;
    public HashMap<String, String> requestHeaders;
    /**
     * Rewritten on the background thread in playOnCast: first with ".ts" replaced by ".m3u8", then
     * with the redirect-resolved address. onPostExecute then reads it as the video URL.
     */
    public String castUrl = "";
    public ConnectionInfoModel connectionInfo;
    public MediaRouteButton mediaRouteButton;
    public ProgressDialog progressDialog;
    /**
     * The full, unfiltered list for the current category. The background loader replaces it,
     * sortChannels reorders it in place, and filterChannels reads it without changing it. The
     * search back and cancel actions pass it to setChannelList again to restore the whole list.
     */
    public List<BaseModel> channelModels = new ArrayList<>();
    private RelativeLayout searchHeader;
    private LiveTVActivity247 liveTVActivity;
    private RemoteConfigModel remoteConfig;
    /**
     * Receives two speed values from the monitor and formats each with AppUtils.formatSpeed before
     * showing both as one string.
     */
    private CoordinateCallback speedListener = new CoordinateCallback() {
        @Override
        public void onCoordinatesChanged(double upSpeed, double downSpeed) {
            // The TextView update is posted through runOnUiThread so the view is only touched on
            // the UI thread, whatever thread the callback runs on.
            getLiveTVActivity(LiveClassicFragment.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String dspeed = AppUtils.formatSpeed(upSpeed, false);
                    String uspeed = AppUtils.formatSpeed(downSpeed, false);
                    // The speed text is written only while the show date/time setting is on;
                    // otherwise the view keeps whatever text it had.
                    if (MyApplication.getInstance().getSettings().isShowDateTime()) {
                        getDownloadSpeedView(LiveClassicFragment.this).setText(AppUtils.formatSpeedText(dspeed, uspeed));
                    }
                }
            });
        }
    };
    private FrameLayout frame_cast;
    private ImageView btn_cast_on;
    private ImageView btn_cast_off;
    private ImageView iv_search_back;
    private ImageView btn_search_cancel;
    private ImageView live_search;
    private ImageView live_menu;
    private ChannelAdapter channelAdapter;

    /**
     * Static, so every instance shares it. playOnCast sets it to true after queueing media on the
     * cast device, and the session listener sets it to false when a session ends or fails. While
     * it is true, clicks on the player view are ignored.
     */
    public static boolean isCastPlaying = false;
    /**
     * Stays null on TV devices and whenever getting the shared cast context throws in bindViews.
     * onResume and onPause check it before touching the listener.
     */
    private com.google.android.gms.cast.framework.CastContext castContext;
    private com.google.android.gms.cast.framework.SessionManagerListener<com.google.android.gms.cast.framework.CastSession> castSessionListener;
    /**
     * Taken from the session manager in bindViews and replaced by the listener whenever a session
     * starts or resumes. loadRemoteMedia and playOnCast test it before doing any cast work.
     */
    private com.google.android.gms.cast.framework.CastSession castSession;

    /**
     * Holds the most recent menu popup. showPopupMenu dismisses it before building a new one, so
     * at most one menu from this fragment is shown at a time.
     */
    private PopupWindow popup;
    /**
     * Main-looper handler for the P2P indicator. setP2pIndicator posts p2pAlphaRunnable here and
     * cancels any earlier post first.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Switches the P2P indicator's background to the bg_p2p_alpha drawable; it runs only when
     * posted by setP2pIndicator.
     */
    public Runnable p2pAlphaRunnable = new Runnable() {
        @Override
        public void run() {
            viewp2p.setBackground(ContextCompat.getDrawable(getLiveTVActivity(LiveClassicFragment.this), R.drawable.bg_p2p_alpha));
        }
    };
    /**
     * The channel whose guide the info bar should show. updateEpgInfoBar reads it when the delayed
     * runnable fires, not when it is posted, so the last selection made within the delay wins.
     */
    private BaseModel currentModel = null;
    /**
     * Separate main-looper handler used only to debounce updateInfoRunnable in showChannelInfoBar.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a 300 ms delay by showChannelInfoBar, which removes any pending copy first, so
     * only the last of several quick selections starts a guide lookup.
     */
    @SuppressLint("StaticFieldLeak")
    public Runnable updateInfoRunnable = () -> updateEpgInfoBar();

    /**
     * Stores the two strings under ARG_PARAM1 and ARG_PARAM2. onCreate reads them back only when an
     * argument bundle is present.
     */
    public static LiveClassicFragment newInstance(String param1, String param2) {
        LiveClassicFragment fragment = new LiveClassicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors such as this one take an explicit fragment so that anonymous listeners and
     * background tasks can read private fields through a named instance instead of an implicit
     * outer reference.
     */
    public static TextView getDownloadSpeedView(LiveClassicFragment fragment) {
        return fragment.text_downloadspeed;
    }

    public static LiveTVActivity247 getLiveTVActivity(LiveClassicFragment fragment) {
        return fragment.liveTVActivity;
    }

    /**
     * Used by the loader after each load and by the sort dialog listener. sortChannels also stores
     * the value as the saved sort order.
     */
    public static void callSortChannels(LiveClassicFragment fragment, int sortType) {
        fragment.sortChannels(sortType);
    }

    /**
     * Shows the activity's current category, which starts an asynchronous load, then creates a
     * SpeedMonitor in ALL mode and starts it. Each call builds and starts a new monitor and stores
     * it in speedMonitor. Both onCreateView and the archive menu item call this method.
     */
    private void loadInitialData() {
        showCategory(liveTVActivity.currentGroupName);
        speedMonitor = new SpeedMonitor(SpeedMonitor.MonitorMode.ALL);
        speedMonitor.start();
    }

    private void toggleCast() {
    }

    /**
     * Looks up every view used elsewhere in the fragment, so it must run before any method that
     * touches them. Every click listener set here is this fragment, and onClick tells the sources
     * apart by view id. The method also sets up the cast button, the search listener and the
     * aspect-ratio button, and hides or shows the date view according to the settings.
     */
    private void bindViews(View view) {
        Log.e(LOG_TAG, "bindViews: ");
        /*Binding*/
        channelLayout = view.findViewById(R.id.ll_channel);
        liveLayout = view.findViewById(R.id.ll_live);
        channelTopLayout = view.findViewById(R.id.rl_channel_top);
        categoryNameText = view.findViewById(R.id.text_channel_category_name);
        iv_left_category = view.findViewById(R.id.iv_left_category);
        iv_right_category = view.findViewById(R.id.iv_right_category);
        mAspect = view.findViewById(R.id.mAspect);
        recyclerView = view.findViewById(R.id.recycler_channels);
        channelProgress = view.findViewById(R.id.channel_progressBar);
        noChannelText = view.findViewById(R.id.live_classic_no_channel);
        live_date = view.findViewById(R.id.live_date);
        live_clock = view.findViewById(R.id.live_clock);
        channelNameText = view.findViewById(R.id.live_classic_channel_name);
        p2pIndicator = view.findViewById(R.id.p2pindicator);
        viewp2p = view.findViewById(R.id.view_p2p);
        ll_epg_details = view.findViewById(R.id.ll_epg_details);
        currentEpgTime = view.findViewById(R.id.live_classic_current_epg_time);
        currentEpgName = view.findViewById(R.id.live_classic_current_epg_name);
        currentEpgDesc = view.findViewById(R.id.live_classic_current_epg_description);
        epgProgress = view.findViewById(R.id.live_classic_epg_progress);
        playerView = view.findViewById(R.id.player_view);
        text_downloadspeed = view.findViewById(R.id.text_downloadspeed);
        nextEpgTime = view.findViewById(R.id.live_classic_next_epg_time);
        nextEpgName = view.findViewById(R.id.live_classic_next_epg_name);
        secNextEpgTime = view.findViewById(R.id.live_classic_sec_next_epg_time);
        secNextEpgName = view.findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = view.findViewById(R.id.live_classic_no_epg);
        frame_cast = view.findViewById(R.id.frame_cast);
        btn_cast_on = view.findViewById(R.id.btn_cast_on);
        btn_cast_off = view.findViewById(R.id.btn_cast_off);
        live_search = view.findViewById(R.id.live_search);
        live_menu = view.findViewById(R.id.live_menu);
        searchHeader = view.findViewById(R.id.rl_search_header);
        iv_search_back = view.findViewById(R.id.iv_search_back);
        et_search = view.findViewById(R.id.et_search);
        btn_search_cancel = view.findViewById(R.id.btn_search_cancel);

        /*Click Listeners*/
        iv_left_category.setOnClickListener(this);
        iv_right_category.setOnClickListener(this);
        live_search.setOnClickListener(this);
        live_menu.setOnClickListener(this);
        btn_cast_on.setOnClickListener(this);
        btn_cast_off.setOnClickListener(this);
        iv_search_back.setOnClickListener(this);
        btn_search_cancel.setOnClickListener(this);
        playerView.setOnClickListener(this);

        // Handle Chromecast
        mediaRouteButton = view.findViewById(R.id.mediaRouteButton);
        // The route button is wired on every device; the branch below then decides whether it is
        // visible at all.
        com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(liveTVActivity, mediaRouteButton);
        // TV devices never show the cast button and never obtain a cast context or session. As a
        // result, castContext stays null and onResume and onPause skip the listener.
        if (!AppUtils.isTvDevice(liveTVActivity)) {
            mediaRouteButton.setVisibility(View.VISIBLE);
            // The listener is built before the shared cast context is requested. If
            // getSharedInstance or getCurrentCastSession throws, the button is hidden and
            // castContext may stay null, so the listener is then never registered.
            try {
                setupCastSessionListener();
                castContext = com.google.android.gms.cast.framework.CastContext.getSharedInstance(liveTVActivity);
                castSession = castContext.getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
                e.printStackTrace();
                mediaRouteButton.setVisibility(View.GONE);
            }
        } else {
            mediaRouteButton.setVisibility(View.GONE);
        }
        // Each change to the search text is passed to filterChannels through onSearchTextChanged,
        // which rebuilds the grid with the matching channels.
        et_search.setSearchListener(cs -> onSearchTextChanged(cs));
        setupAspectRatioButton();

        // Only the date view found under R.id.live_date follows this setting here; the clock view
        // is not changed by this block.
        boolean show_time_date = MyApplication.getInstance().getSettings().isShowDateTime();
        View view_ = view.findViewById(R.id.live_date);
        if (show_time_date) {
            view_.setVisibility(View.VISIBLE);
        } else {
            view_.setVisibility(View.GONE);
        }
    }

    /**
     * Only "left" and "right" are acted on; any other direction string does nothing in either
     * branch. A channel with parental control gets a dialog first, and a channel without it is
     * stepped to at once.
     */
    private void handleParentalControl(String direction, LiveChannelModel247 channel) {
        if (channel != null && channel.isParental_control()) {
            DialogHelper.showParentalControlDialog(
                    liveTVActivity,
                    new UpdateCallbacks.DialogRetryListener() {
                        @Override
                        public void onNegative(Dialog dialog) {
                            // On the negative answer, the locked channel's own category is shown
                            // through showCategory, which reloads the grid for that category name.
                            callShowCategory(LiveClassicFragment.this, channel.getCategory_name());
                        }

                        @Override
                        public void onPositive(Dialog dialog) {
                            // On the positive answer, the stepping method for the same direction
                            // runs again from the start. It reads the activity's category index
                            // afresh at that point instead of reusing the channel passed in here.
                            if (direction.equals("left")) {
                                callPlayPrevious(LiveClassicFragment.this);
                            } else if (direction.equals("right")) {
                                callPlayNext(LiveClassicFragment.this);
                            }
                        }
                    });
        } else {
            if (direction.equals("left")) {
                playPreviousChannel();
            } else if (direction.equals("right")) {
                playNextChannel();
            }
        }
    }

    private void playPreviousChannel() {
        playPreviousChannel(1);
    }

    /**
     * Steps one entry back in the activity's channelList, relative to getCategoryIndex(), and
     * wraps around. For example, with 4 entries and index 0 the candidate is the entry at index 3,
     * and with index 2 it is the entry at index 1. tried counts attempts so the skip recursion
     * stops after channelList.size() tries.
     */
    private void playPreviousChannel(int tried) {
        if (liveTVActivity.channelList != null && liveTVActivity.getCategoryIndex() != -1) {
            int currentIndex = liveTVActivity.getCategoryIndex();
            LiveChannelModel247 previousChannel =
                    currentIndex == 0
                            ? liveTVActivity.channelList.get(
                            liveTVActivity.channelList.size() - 1)
                            : liveTVActivity.channelList.get(currentIndex - 1);
            // currentGroupName is set before the candidate is checked, so even a candidate that is
            // skipped leaves its category as the activity's current group. Each retry then reads
            // getCategoryIndex() again after this update.
            liveTVActivity.currentGroupName = previousChannel.getCategory_name();
            // A candidate is skipped if it is an archive entry, or if ONLY_24_CATEGORIES is on and
            // its category name lacks "24". Otherwise it either goes through the parental dialog
            // or has its category shown directly.
            if (previousChannel.isArchive() || (!previousChannel.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
                // The recursion is bounded by the list size. With 5 entries, tried goes 1, 2, 3,
                // 4, 5; at 5 the test 5 < 5 fails and the method returns without showing any
                // category.
                if (tried < liveTVActivity.channelList.size())
                    playPreviousChannel(tried + 1);
            } else if (previousChannel.isParental_control()) {
                handleParentalControl("left", previousChannel);
            } else {
                showCategory(previousChannel.getCategory_name());
            }
        }
    }

    /**
     * A null category is ignored without any change. Otherwise the header text is set at once and
     * the channel list loads asynchronously.
     */
    private void showCategory(String cat) {
        AppUtils.log("key123_currentlyPlayingModel", String.valueOf(cat));
        if (cat != null) {
            categoryNameText.setText(cat);
            loadChannelsForCategory(cat);
        }
    }

    /**
     * Loads the channels of one category on a background thread into channelModels, then sorts and
     * displays them on the UI thread. If connectionInfo is null, nothing is loaded and
     * onPostExecute works with whatever channelModels already held.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadChannelsForCategory(String category) {
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                getChannelProgress(LiveClassicFragment.this).setVisibility(View.VISIBLE);
                getNoChannelView(LiveClassicFragment.this).setVisibility(View.GONE);
            }

            @Override
            public Void doInBackground(Void... param) {
                if (connectionInfo != null) {
                    // The activity's groupMap is tried first. When it holds the category, its
                    // entry is used and the settings below are not consulted, so the archive,
                    // filter and EPG settings affect only categories missing from that map.
                    if (getLiveTVActivity(LiveClassicFragment.this).groupMap != null && getLiveTVActivity(LiveClassicFragment.this).groupMap.containsKey(category)) {
                        Log.e(LOG_TAG, "doInBackground: from map");
                        channelModels = getLiveTVActivity(LiveClassicFragment.this).groupMap.get(category);
                    } else {
                        Log.e(LOG_TAG, "doInBackground: from db");
                        // A fresh list is created for the repository result. One of eight queries
                        // is then chosen by three settings: show archive, filter enabled and EPG
                        // enabled. For example, archive on, filter off and EPG on selects
                        // getLiveChannel247WithEpgByName(uid, category), and archive off, filter
                        // on and EPG off selects getLiveChannels247Favourite(uid, category,
                        // false).
                        channelModels = new ArrayList<>();
                        if (MyApplication.getInstance().getSettings().isShowArchive()) {
                            if (MyApplication.getInstance().getSettings().isFilterEnabled()) {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelModels != null && !channelModels.isEmpty()) {
                                        channelModels.clear();
                                    }
                                    if (channelModels == null) {
                                        return null;
                                    }
                                    channelModels.addAll(AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).getLiveChannel247WithEpgByNameFiltered(connectionInfo.getUid(), category, false));
                                } else {
                                    if (channelModels != null && !channelModels.isEmpty()) {
                                        channelModels.clear();
                                    }
                                    if (channelModels == null) {
                                        return null;
                                    }
                                    channelModels.addAll(AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).getLiveChannels247ByStreamFiltered(connectionInfo.getUid(), category, false));
                                }
                            } else {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelModels != null && !channelModels.isEmpty()) {
                                        channelModels.clear();
                                    }
                                    if (channelModels == null) {
                                        return null;
                                    }
                                    channelModels.addAll(AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).getLiveChannel247WithEpgByName(connectionInfo.getUid(), category));
                                } else {
                                    if (channelModels != null && !channelModels.isEmpty()) {
                                        channelModels.clear();
                                    }
                                    if (channelModels == null) {
                                        return null;
                                    }
                                    channelModels.addAll(AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).getLiveChannels247ByStream(connectionInfo.getUid(), category));
                                }
                            }
                        } else {
                            if (MyApplication.getInstance().getSettings().isFilterEnabled()) {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelModels != null && !channelModels.isEmpty()) {
                                        channelModels.clear();
                                    }
                                    if (channelModels == null) {
                                        return null;
                                    }
                                    channelModels.addAll(AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).getLiveChannel247WithEpgByFlag(connectionInfo.getUid(), category, false));
                                } else {
                                    if (channelModels != null && !channelModels.isEmpty()) {
                                        channelModels.clear();
                                    }
                                    if (channelModels == null) {
                                        return null;
                                    }
                                    channelModels.addAll(AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).getLiveChannels247Favourite(connectionInfo.getUid(), category, false));
                                }
                            } else {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelModels != null && !channelModels.isEmpty()) {
                                        channelModels.clear();
                                    }
                                    if (channelModels == null) {
                                        return null;
                                    }
                                    channelModels.addAll(AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).getLiveChannel247WithEpgByType(connectionInfo.getUid(), category, false));
                                } else {
                                    if (channelModels != null && !channelModels.isEmpty()) {
                                        channelModels.clear();
                                    }
                                    if (channelModels == null) {
                                        return null;
                                    }
                                    channelModels.addAll(AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).getLiveChannels247Hidden(connectionInfo.getUid(), category, false));
                                }
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void param) {
                super.onPostExecute(param);
                getChannelProgress(LiveClassicFragment.this).setVisibility(View.GONE);
                // Sorting runs before the first entry is picked, so the channel that auto-plays is
                // the first one in the saved sort order.
                callSortChannels(LiveClassicFragment.this, MyApplication.getInstance().getSettings().getSortOrder());
                // Only when the activity has no current channel yet does the first loaded entry
                // become current and get scheduled to play. An EPG wrapper is unwrapped to its
                // inner channel model before it is passed to scheduleChannelPlay.
                if (channelModels != null && channelModels.size() > 0 && liveTVActivity.currentChannelModel == null) {
                    liveTVActivity.currentChannelModel = channelModels.get(0);
                    liveTVActivity.scheduleChannelPlay(LiveTVActivity247.isEpgModel(liveTVActivity.currentChannelModel) ? ((LiveChannel247WithEpgModel) liveTVActivity.currentChannelModel).getLiveTVModel() :
                            (LiveChannelModel247) liveTVActivity.currentChannelModel);
                }
                // The grid is rebuilt after currentChannelModel may have been set, so the new
                // adapter and the info bar see the auto-selected channel.
                callSetChannels(LiveClassicFragment.this, channelModels);
            }
        }.execute();
    }

    /**
     * Sorts channelModels in place and saves the order number to settings. A null or empty list is
     * left alone and nothing is saved. The model type is taken from o1 alone, since each loaded
     * list holds a single type.
     */
    private void sortChannels(int mSort) {
        if (channelModels != null && channelModels.size() > 0) {
            saveSortOrder(mSort);
            try {
                Collections.sort(
                        channelModels,
                        (o1, o2) -> {
                            switch (mSort) {
                                // Order 1 sorts by channel number, ascending, using the difference
                                // of the two numbers: for numbers 12 and 5 the result is 7, so 12
                                // is placed after 5.
                                case 1:
                                    long channelNo;
                                    if (o1 instanceof LiveChannel247WithEpgModel) {
                                        channelNo = ((LiveChannel247WithEpgModel) o1).getLiveTVModel().getNum() - ((LiveChannel247WithEpgModel) o2).getLiveTVModel().getNum();
                                    } else {
                                        channelNo = ((LiveChannelModel247) o1).getNum() - ((LiveChannelModel247) o2).getNum();
                                    }
                                    return (int) channelNo;
                                // Order 2 treats every pair as equal. Because Collections.sort is
                                // stable, the loaded order is kept unchanged.
                                case 2:
                                    return 0;
                                // Order 3 sorts names A to Z, ignoring case, and unwraps EPG
                                // models to their channel name first.
                                case 3:
                                    if (!(o1 instanceof LiveChannel247WithEpgModel))
                                        return ((LiveChannelModel247) o1).getName().compareToIgnoreCase(((LiveChannelModel247) o2).getName());
                                    else
                                        return ((LiveChannel247WithEpgModel) o1).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannel247WithEpgModel) o2).getLiveTVModel().getName());
                                // Order 4 swaps the operands (o2 before o1), which gives names Z
                                // to A, ignoring case. Any other order number treats every pair as
                                // equal.
                                case 4:
                                    if (o1 instanceof LiveChannel247WithEpgModel)
                                        return ((LiveChannel247WithEpgModel) o2).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannel247WithEpgModel) o1).getLiveTVModel().getName());
                                    else
                                        return ((LiveChannelModel247) o2).getName().compareToIgnoreCase(((LiveChannelModel247) o1).getName());
                                default:
                                    return 0;
                            }
                        });
            } catch (Exception e) {
            }
            // Any exception thrown during the sort is caught and ignored, and the existing adapter
            // is then told that its data changed.
            if (channelAdapter != null) {
                channelAdapter.notifyDataSetChanged();
            }
        }
    }

    private void saveSortOrder(int sort) {
        MyApplication.getInstance().getSettings().setSortOrder(sort);
    }

    /**
     * On API 23 and above, a missing write-storage permission is requested with request code 1,
     * and onRequestPermissionsResult then shows the category. With the permission already granted,
     * or on older APIs, the category is shown at once.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(liveTVActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                showCategory(liveTVActivity.currentGroupName);
            }
        } else {
            showCategory(liveTVActivity.currentGroupName);
        }
    }

    private void playNextChannel() {
        playNextChannel(1);
    }

    /**
     * Mirror of playPreviousChannel: it steps forward and wraps from the last entry to the first.
     * For example, with 4 entries and index 3 the candidate is index 0, and with index 1 it is
     * index 2. The same skip rules and the same tried bound apply.
     */
    private void playNextChannel(int tried) {
        AppUtils.log("right123_", "onRightClick");
        AppUtils.log("right123_", String.valueOf(liveTVActivity.channelList));
        if (liveTVActivity.channelList != null && liveTVActivity.getCategoryIndex() != -1) {
            int currentIndex = liveTVActivity.getCategoryIndex();
            LiveChannelModel247 nextChannel =
                    currentIndex == liveTVActivity.channelList.size() - 1 ?
                            liveTVActivity.channelList.get(0) : liveTVActivity.channelList.get(currentIndex + 1);
            liveTVActivity.currentGroupName = nextChannel.getCategory_name();
            if (nextChannel.isArchive() || (!nextChannel.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
                if (tried < liveTVActivity.channelList.size())
                    playNextChannel(tried + 1);
            } else if (nextChannel.isParental_control()) {
                handleParentalControl("right", nextChannel);
            } else {
                showCategory(nextChannel.getCategory_name());
            }
        }
    }

    /**
     * A stream_id that contains "http" is used as a full URL. Any other value is turned into a URL
     * by AppUtils.buildStreamUrl with type "live" and extension "ts". A non-null URL is then
     * handed to the given player package.
     */
    private void playChannel(LiveChannelModel247 channel, String package_name) {
        String url = channel.getStream_id().contains("http") ?
                channel.getStream_id() : AppUtils.buildStreamUrl(liveTVActivity, connectionInfo, "live", channel.getStream_id(), "ts");
        if (url != null) {
            AppUtils.launchExternalPlayer(liveTVActivity, package_name, url);
        }
    }

    /**
     * Handles a tap or a player-view click using the fixed package_name passed by the caller. It
     * first decides whether to record the channel as recent, then branches on whether the tapped
     * channel has the same stream_id as the activity's current channel. currentGroupName must be
     * non-null on the different-channel path, because equalsIgnoreCase is called on it.
     */
    private void handleChannelClick(List<BaseModel> channels,
                                    LiveChannelModel247 channel,
                                    int position,
                                    String package_name) {
        Log.e(LOG_TAG, "onChannelClick: package_name:" + package_name);
        Log.e(LOG_TAG, "onChannelClick: remoteConfigModel:" + remoteConfig);
        if (channel != null) {
            Log.e(LOG_TAG, "onChannelClick: package_name 1");
            if (remoteConfig != null) {
                Log.e(LOG_TAG, "onChannelClick: package_name 2");
                Log.e(LOG_TAG, "onChannelClick: rm is not null");
                System.out.print("onChannelClick: remoteConfigModel" + remoteConfig);
                // The channel is recorded as recent only when a remote config exists, recent_play
                // is true and default_play is false; every other combination only logs.
                if (remoteConfig.isRecent_play()) {
                    if (remoteConfig.isDefault_play()) {
                        Log.e(LOG_TAG, "onChannelClick: set not recent");
                    } else {
                        Log.e(LOG_TAG, "onChannelClick: set  recent");
                        recordRecentChannel(channel);
                    }
                } else {
                    Log.e(LOG_TAG, "onChannelClick: set not recent");
                }
            } else {
                Log.e(LOG_TAG, "onChannelClick: rm is  null");
            }
            // The current channel may be an EPG wrapper, so it is unwrapped before the stream ids
            // are compared. A tap on the channel that is already playing takes this branch.
            if (liveTVActivity.currentChannelModel != null && channel.getStream_id().equals(
                    ((LiveTVActivity247.isEpgModel(liveTVActivity.currentChannelModel)) ?
                            ((LiveChannel247WithEpgModel) liveTVActivity.currentChannelModel).getLiveTVModel() :
                            (LiveChannelModel247) liveTVActivity.currentChannelModel).getStream_id())) {
                Log.e(LOG_TAG, "onChannelClick: package_name 3");
                final String custPackage = MyApplication.getInstance().getSettings().getChannel247Player();
                // Same channel: a set external player takes priority. Next, the player fragment is
                // opened when the stored 247 player is DEFAULT_PLAYER and the tap also asked for
                // DEFAULT_PLAYER, or when the stored player is PLAYER_EXO. Otherwise the stream is
                // launched in the stored player package.
                if (AppConstants2.externalPlayer != null) {
                    Log.e(LOG_TAG, "onChannelClick: package_name 4");
                    AppUtils.openExternalPlayer(liveTVActivity, connectionInfo, channel);
                } else if ((custPackage.equals(AppConstants.DEFAULT_PLAYER) && package_name.equals(AppConstants.DEFAULT_PLAYER)) ||
                        custPackage.equals(AppConstants.PLAYER_EXO)) {
                    Log.e(LOG_TAG, "onChannelClick: package_name 5");
                    liveTVActivity.showFragment(1);
                } else {
                    Log.e(LOG_TAG, "onChannelClick: package_name 6");
                    playChannel(channel, custPackage);
                }
            } else {
                Log.e(LOG_TAG, "onChannelClick: package_name 7");
                // Different channel: only DEFAULT_PLAYER switches the activity's current channel
                // and schedules playback. Any other package launches that package, and the current
                // channel stays as it was.
                if (package_name.equals(AppConstants.DEFAULT_PLAYER)) {
                    Log.e(LOG_TAG, "onChannelClick: package_name 8");
                    // The current channel is taken from the list entry at position, not from the
                    // unwrapped channel, so it keeps the list's model type, which may be an EPG
                    // wrapper.
                    liveTVActivity.currentChannelModel = channels.get(position);
                    // While the current group is FAVOURITES (compared ignoring case), the group is
                    // kept, so the user stays in favourites. Otherwise the group follows the
                    // tapped channel's category.
                    if (!(liveTVActivity.currentGroupName.equalsIgnoreCase("FAVOURITES"))) {
                        Log.e(LOG_TAG, "onChannelClick: package_name 9");
                        liveTVActivity.currentGroupName = channel.getCategory_name();
                    }
                    liveTVActivity.scheduleChannelPlay(LiveTVActivity247.isEpgModel(liveTVActivity.currentChannelModel) ? ((LiveChannel247WithEpgModel) liveTVActivity.currentChannelModel).getLiveTVModel() :
                            (LiveChannelModel247) liveTVActivity.currentChannelModel);
                } else {
                    Log.e(LOG_TAG, "onChannelClick: package_name 10");
                    playChannel(channel, package_name);
                }
            }
        }
    }

    /**
     * Variant of handleChannelClick for the adapter's player-choice callback. Here DEFAULT_PLAYER
     * and PLAYER_EXO are treated alike, and isStop suppresses opening the player fragment and
     * launching the stored player. Paths that do not return reach the final playChannel call with
     * the package passed in.
     */
    private void handleChannelSelect(List<BaseModel> channels, LiveChannelModel247 channel, int position, String package_name, boolean isStop) {
        Log.e(LOG_TAG, "onChannelClick: package_name:" + package_name);
        Log.e(LOG_TAG, "onChannelClick: remoteConfigModel:" + remoteConfig);
        if (channel != null) {
            Log.e(LOG_TAG, "onChannelClick: package_name 1");
            if (remoteConfig != null) {
                Log.e(LOG_TAG, "onChannelClick: package_name 2");
                Log.e(LOG_TAG, "onChannelClick: rm is not null");
                System.out.print("onChannelClick: remoteConfigModel" + remoteConfig);
                if (remoteConfig.isRecent_play()) {
                    if (remoteConfig.isDefault_play()) {
                        Log.e(LOG_TAG, "onChannelClick: set not recent");
                    } else {
                        Log.e(LOG_TAG, "onChannelClick: set  recent");
                        recordRecentChannel(channel);
                    }
                } else {
                    Log.e(LOG_TAG, "onChannelClick: set not recent");
                }
            } else {
                Log.e(LOG_TAG, "onChannelClick: rm is  null");
            }
            if (liveTVActivity.currentChannelModel != null && channel.getStream_id().equals(
                    ((LiveTVActivity247.isEpgModel(liveTVActivity.currentChannelModel)) ?
                            ((LiveChannel247WithEpgModel) liveTVActivity.currentChannelModel).getLiveTVModel() :
                            (LiveChannelModel247) liveTVActivity.currentChannelModel).getStream_id())) {
                Log.e(LOG_TAG, "onChannelClick: package_name 3");
                final String custPackage = MyApplication.getInstance().getSettings().getChannel247Player();
                // An external player set in AppConstants2 takes priority even when isStop is true.
                if (AppConstants2.externalPlayer != null) {
                    Log.e(LOG_TAG, "onChannelClick: package_name 4");
                    AppUtils.openExternalPlayer(liveTVActivity, connectionInfo, channel);
                    return;
                }
                // Unlike handleChannelClick, either player constant stored in settings opens the
                // player fragment, whatever package the tap asked for.
                if ((custPackage.equals(AppConstants.DEFAULT_PLAYER) ||
                        custPackage.equals(AppConstants.PLAYER_EXO)) && !isStop) {
                    Log.e(LOG_TAG, "onChannelClick: package_name 5");
                    liveTVActivity.showFragment(1);
                    return;
                }
                // For example, same channel with isStop true and package_name DEFAULT_PLAYER:
                // neither of the two returns above runs, so execution falls through to
                // playChannel(channel, DEFAULT_PLAYER) at the end of the method.
                if (!isStop) {
                    Log.e(LOG_TAG, "onChannelClick: package_name 6");
                    playChannel(channel, custPackage);
                    return;
                }
            } else {
                Log.e(LOG_TAG, "onChannelClick: package_name 7");
                // Different channel with either player constant: the channel becomes current and
                // is scheduled, with the same FAVOURITES rule as the click handler. Any other
                // package falls through to the final launch.
                if ((package_name.equals(AppConstants.DEFAULT_PLAYER) ||
                        package_name.equals(AppConstants.PLAYER_EXO))) {
                    Log.e(LOG_TAG, "onChannelClick: package_name 8");
                    liveTVActivity.currentChannelModel = channels.get(position);
                    if (!(liveTVActivity.currentGroupName.equalsIgnoreCase("FAVOURITES"))) {
                        Log.e(LOG_TAG, "onChannelClick: package_name 9");
                        liveTVActivity.currentGroupName = channel.getCategory_name();
                    }
                    liveTVActivity.scheduleChannelPlay(LiveTVActivity247.isEpgModel(liveTVActivity.currentChannelModel) ? ((LiveChannel247WithEpgModel) liveTVActivity.currentChannelModel).getLiveTVModel() :
                            (LiveChannelModel247) liveTVActivity.currentChannelModel);
                    return;
                } else {
                    Log.e(LOG_TAG, "onChannelClick: package_name 10");
                }
            }
            // Reached when isStop blocked the same-channel paths, or when a different channel was
            // chosen with a non-default package. In both cases the stream is launched in the
            // package the caller passed.
            playChannel(channel, package_name);

        }
    }

    /**
     * Writes the recent-channel update through the repository on a background thread, keyed by the
     * channel's connection id and stream id. Nothing is done on completion.
     */
    @SuppressLint("StaticFieldLeak")
    private void recordRecentChannel(LiveChannelModel247 channelModel) {
        new BackgroundTask<Void, Void>() {
            public Void doInBackground(Void... param) {
                AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).updateLiveChannel247Category(channelModel.getConnection_id(), channelModel.getStream_id());
                return null;
            }

            public void onPostExecute(Void param) {
                super.onPostExecute(param);
            }
        }.execute();
    }

    private void onSearchTextChanged(CharSequence cs) {
        filterChannels(cs.toString());
    }

    /**
     * Filters by case-insensitive substring match on channel names. The model type is taken from
     * the first entry, and the fragment treats each list as holding one type. If channelModels is
     * null or empty, nothing changes and the grid keeps its current contents.
     */
    private void filterChannels(final String query) {
        if (channelModels != null && !channelModels.isEmpty()) {
            if (LiveTVActivity247.isEpgModel(channelModels.get(0))) {
                ArrayList<BaseModel> temp = new ArrayList<>();
                for (int i = 0; i < channelModels.size(); ++i) {
                    LiveChannel247WithEpgModel mm = ((LiveChannel247WithEpgModel) channelModels.get(i));
                    String name = mm.getLiveTVModel().getName();
                    // Channels with a null name never match, even for an empty query. An empty
                    // query matches every other channel, because every string contains "".
                    if (name != null && name.toLowerCase().contains(query.toLowerCase())) {
                        temp.add(mm);
                    }
                }
                // The matches go into a new list, so channelModels keeps the full category for
                // later restores. Focus then goes back to the search field, because setChannelList
                // moves focus to the grid.
                setChannelList(new ArrayList<>(temp));
                if (searchHeader.getVisibility() == View.VISIBLE) {
                    et_search.requestFocus();
                }
            } else {
                ArrayList<BaseModel> temp = new ArrayList<>();
                for (int i = 0; i < channelModels.size(); ++i) {
                    LiveChannelModel247 mm = ((LiveChannelModel247) channelModels.get(i));
                    String name = mm.getName();
                    if (name != null && name.toLowerCase().contains(query.toLowerCase())) {
                        temp.add(mm);
                    }
                }
                setChannelList(new ArrayList<>(temp));
                if (searchHeader.getVisibility() == View.VISIBLE) {
                    et_search.requestFocus();
                }
            }
        }
    }

    /**
     * Rebuilds the adapter every time it is called, selects the activity's current channel if it
     * is in the list, and connects the row selection to the info bar. An empty or null list hides
     * the grid and shows the no-channel message instead.
     */
    private void setChannelList(List<BaseModel> channels) {
        // A one-element array, so the selection listener can replace the previously selected row
        // view while the captured local stays effectively final.
        final View[] views = {null};
        if (channels != null && channels.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noChannelText.setVisibility(View.GONE);
            // Plain taps go through handleChannelClick with DEFAULT_PLAYER and then update the
            // info bar for that row. Player-choice taps go through handleChannelSelect with the
            // chosen package and the isStop flag.
            channelAdapter = new ChannelAdapter(
                    liveTVActivity,
                    channels,
                    liveTVActivity.currentChannelModel,
                    true,
                    new ChannelAdapter.LiveChannel247EventListener() {
                        @Override
                        public void onChannelFocused(int position) {
                        }

                        @Override
                        public void onChannelClick(
                                RecyclerView.ViewHolder holder,
                                LiveChannelModel247 channel,
                                int position) {
                            callHandleChannelClick(LiveClassicFragment.this, channels, channel, position, AppConstants.DEFAULT_PLAYER);
                            callShowChannelInfo(LiveClassicFragment.this, channels.get(position));
                        }

                        @Override
                        public void onChannelClickWithPlayer(
                                RecyclerView.ViewHolder holder,
                                LiveChannelModel247 channel,
                                int position,
                                String package_name,
                                boolean isStop) {
                            callHandleChannelSelect(LiveClassicFragment.this, channels, channel, position, package_name, isStop);
                        }
                    },
                    connectionInfo);
            // On TV devices the grid gets one column and no looping. On other devices a one-column
            // GridLayoutManager is set instead.
            if (AppUtils.isTvDevice(liveTVActivity)) {
                recyclerView.setNumColumns(1);
                recyclerView.setLoop(false);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(liveTVActivity, 1));
            }
            recyclerView.setPreserveFocusAfterLayout(true);
            recyclerView.setAdapter(channelAdapter);
            // getCurrentChannelIndex returns -1 when the current channel is not in this list, for
            // example after a filter removed it. In that case no row is selected or scrolled to.
            final int pp = liveTVActivity.getCurrentChannelIndex(channels);
            if (pp != -1) {
                recyclerView.setSelectedPosition(pp);
                recyclerView.scrollToPosition(pp);
            }

            // Each selection deselects the previously selected row view, marks the new one,
            // updates the info bar and stores selectedPosition. Any exception, such as a holder of
            // another type, is printed and the selection is still kept.
            recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    try {
                        if (views[0] != null) views[0].setSelected(false);
                        views[0] = ((ChannelAdapter.ChannelViewHolder) child).itemView;
                        views[0].setSelected(true);
                        callShowChannelInfo(LiveClassicFragment.this, channels.get(position));
                        selectedPosition = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            recyclerView.requestFocus();
            // Shows the current channel in the info bar once the list is built, unwrapping an EPG
            // model first, even if the user has not moved the selection yet.
            showChannelInfoBar(LiveTVActivity247.isEpgModel(liveTVActivity.currentChannelModel) ? ((LiveChannel247WithEpgModel) liveTVActivity.currentChannelModel).getLiveTVModel() : ((LiveChannelModel247) liveTVActivity.currentChannelModel));
        } else {
            // The no-channel text is made focusable and focused, so that handleKeyEvent, which
            // also accepts this view's id, can still step left or right between categories when
            // the list is empty.
            recyclerView.setVisibility(View.GONE);
            noChannelText.setVisibility(View.VISIBLE);
            noChannelText.setFocusable(true);
            noChannelText.requestFocus();
        }
    }

    /**
     * Shows the channel name at once, hides the guide details and the no-EPG text, then debounces
     * the guide lookup. For example, scrolling through ten rows with less than 300 ms between them
     * runs only one lookup, for the last row. A null model leaves the name unchanged but clears
     * currentModel, so the later lookup does nothing.
     */
    private void showChannelInfoBar(BaseModel model) {

        if (model != null) {
            LiveChannelModel247 lm = LiveTVActivity247.isEpgModel(model) ? ((LiveChannel247WithEpgModel) model).getLiveTVModel() : ((LiveChannelModel247) model);
            this.channelNameText.setText(lm.getName());
            channelNameText.setSelected(true);
        }
        currentModel = model;
        ll_epg_details.setVisibility(View.INVISIBLE);
        noEpgText.setVisibility(View.INVISIBLE);
        handler.removeCallbacks(updateInfoRunnable);
        handler.postDelayed(updateInfoRunnable, 300);
    }

    /**
     * The button is visible only while the aspect setting is on. Each click cycles the aspect
     * ratio on whichever player the activity reports as active: cycleAspectRatio when
     * isExoPlayerEnabled is true, otherwise vlcPlayer.autochnageaspectratio.
     */
    private void setupAspectRatioButton() {
        mAspect.setVisibility(MyApplication.getInstance().getSettings().isAspectEnabled() ? View.VISIBLE : View.GONE);
        mAspect.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getLiveTVActivity(LiveClassicFragment.this).isExoPlayerEnabled()) {
                            getLiveTVActivity(LiveClassicFragment.this).cycleAspectRatio();
                        } else {
                            getLiveTVActivity(LiveClassicFragment.this).vlcPlayer.autochnageaspectratio();
                        }
                    }
                });
    }

    /**
     * True only when the config is non-null and both the from and to report addresses are non-null
     * and non-empty. The menu shows its report item only in that case.
     */
    public static boolean hasReportEmail(RemoteConfigModel remoteConfigModel) {
        return remoteConfigModel != null && remoteConfigModel.getReport_issue_from_email() != null && !remoteConfigModel.getReport_issue_from_email().equals("") && remoteConfigModel.getReport_issue_to_email() != null && !remoteConfigModel.getReport_issue_to_email().equals("");
    }

    /**
     * Loads the guide for currentModel in the background and fills the current, next and
     * second-next rows. currentModel is read when the task runs, so a newer selection made since
     * the post is the one shown.
     */
    private void updateEpgInfoBar() {
        Log.e(LOG_TAG, "......................setlivetvinfo............: ");
        if (currentModel != null) {
            new BackgroundTask<Void, Void>() {
                public LiveChannel247WithEpgModel liveTVModel1 = null;

                public Void doInBackground(Void... param) {
                    // An EPG wrapper already carries its guide list. A plain channel gets a new
                    // wrapper whose list is loaded from the repository by the channel's
                    // epg_channel_id.
                    if (LiveTVActivity247.isEpgModel(currentModel)) {
                        liveTVModel1 = (LiveChannel247WithEpgModel) currentModel;
                    } else {
                        LiveChannelModel247 liveTVModel = (LiveChannelModel247) currentModel;
                        Log.e(LOG_TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());
                        liveTVModel1 = new LiveChannel247WithEpgModel();
                        liveTVModel1.setEpg_list(AppRepository.initialize(getLiveTVActivity(LiveClassicFragment.this)).getEpgForChannel(liveTVModel.getEpg_channel_id()));
                    }
                    return null;
                }

                public void onPostExecute(Void param) {
                    super.onPostExecute(param);
                    if (liveTVModel1 != null && liveTVModel1.getEpg_list() != null && liveTVModel1.getEpg_list().size() > 0) {
                        getNoEpgView(LiveClassicFragment.this).setVisibility(View.GONE);
                        getEpgDetailsLayout(LiveClassicFragment.this).setVisibility(View.VISIBLE);
                        // Entries are ordered by start time, so the walk below meets them in
                        // broadcast order.
                        Collections.sort(liveTVModel1.getEpg_list(), (a, b) -> (int) (a.getStart_time() - b.getStart_time()));
                        int pos = 0;
                        boolean epgFound = false;
                        // The next rows are cleared first, so a channel with fewer upcoming
                        // entries does not keep the previous channel's titles.
                        getNextEpgName(LiveClassicFragment.this).setText("");
                        getNextEpgTime(LiveClassicFragment.this).setText("");
                        getSecondNextEpgName(LiveClassicFragment.this).setText("");
                        getSecondNextEpgTime(LiveClassicFragment.this).setText("");
                        // Entries that have already ended are skipped; the first three unfinished
                        // entries fill the current, next and second-next rows, and the loop stops
                        // after the third. For example, at 10:30 with entries 9-10, 10-11, 11-12,
                        // 12-13 and 13-14, the 9-10 entry is skipped, 10-11 is current, 11-12 is
                        // next, 12-13 is second-next, and 13-14 is never reached.
                        for (int i = 0; i < liveTVModel1.getEpg_list().size(); i++) {
                            EPGModel model = liveTVModel1.getEpg_list().get(i);
                            if (model.getEnd_time() > System.currentTimeMillis()) {
                                epgFound = true;
                                if (pos == 0) {
                                    pos++;
                                    getCurrentEpgName(LiveClassicFragment.this).setText(model.getProgramme_title());
                                    getCurrentEpgDesc(LiveClassicFragment.this).setText(model.getProgramme_desc());
                                    getCurrentEpgTime(LiveClassicFragment.this).setText(String.format("%s - %s",
                                            getTimeFormat(LiveClassicFragment.this).format(model.getStart_time()),
                                            getTimeFormat(LiveClassicFragment.this).format(model.getEnd_time())));
                                    // Progress is measured in milliseconds since the current entry
                                    // started. For a 10:00-11:00 entry at 10:30, max is 3,600,000
                                    // and progress is 1,800,000. If the first unfinished entry
                                    // starts after now, the computed progress is negative.
                                    long startTime = model.getStart_time();
                                    long endTime = model.getEnd_time();
                                    long progress = System.currentTimeMillis() - startTime;
                                    long contentPlay = endTime - startTime;
                                    getEpgProgress(LiveClassicFragment.this).setMax((int) contentPlay);
                                    getEpgProgress(LiveClassicFragment.this).setProgress((int) progress);
                                } else if (pos == 1) {
                                    pos++;
                                    getNextEpgName(LiveClassicFragment.this).setText(model.getProgramme_title());
                                    getNextEpgTime(LiveClassicFragment.this).setText(String.format("%s - %s",
                                            getTimeFormat(LiveClassicFragment.this).format(model.getStart_time()),
                                            getTimeFormat(LiveClassicFragment.this).format(model.getEnd_time())));
                                } else if (pos == 2) {
                                    getSecondNextEpgName(LiveClassicFragment.this).setText(model.getProgramme_title());
                                    getSecondNextEpgTime(LiveClassicFragment.this).setText(String.format("%s - %s",
                                            getTimeFormat(LiveClassicFragment.this).format(model.getStart_time()),
                                            getTimeFormat(LiveClassicFragment.this).format(model.getEnd_time())));
                                    break;
                                }
                            }
                        }

                        // When every entry has already ended, all rows are cleared and the no-EPG
                        // message replaces the details.
                        if (!epgFound) {
                            getCurrentEpgName(LiveClassicFragment.this).setText("");
                            getCurrentEpgDesc(LiveClassicFragment.this).setText("");
                            getCurrentEpgTime(LiveClassicFragment.this).setText("");
                            getNextEpgName(LiveClassicFragment.this).setText("");
                            getNextEpgTime(LiveClassicFragment.this).setText("");
                            getSecondNextEpgName(LiveClassicFragment.this).setText("");
                            getSecondNextEpgTime(LiveClassicFragment.this).setText("");
                            getNoEpgView(LiveClassicFragment.this).setVisibility(View.VISIBLE);
                            getEpgDetailsLayout(LiveClassicFragment.this).setVisibility(View.GONE);
                        }
                    } else {
                        // A missing or empty guide list shows the no-EPG message directly.
                        getNoEpgView(LiveClassicFragment.this).setVisibility(View.VISIBLE);
                        getEpgDetailsLayout(LiveClassicFragment.this).setVisibility(View.GONE);
                    }
                }
            }.execute();
        }
    }

    public static SimpleDateFormat getTimeFormat(LiveClassicFragment fragment) {
        return fragment.timeFormat;
    }

    /**
     * Builds the listener only; onResume registers it and onPause removes it. A started or resumed
     * session is stored and the prepared media is loaded from position 0 with autoplay. A failed
     * start, a failed resume or an ended session clears isCastPlaying and asks the activity to
     * resume local playback. The starting, resuming, suspended and ending callbacks do nothing.
     */
    private void setupCastSessionListener() {
        castSessionListener = new com.google.android.gms.cast.framework.SessionManagerListener<com.google.android.gms.cast.framework.CastSession>() {
            @Override
            public void onSessionStarting(com.google.android.gms.cast.framework.CastSession castSession) {
            }

            @Override
            public void onSessionStarted(com.google.android.gms.cast.framework.CastSession session, String sessionId) {
                handleSessionStarted(session);
            }

            @Override
            public void onSessionResumed(com.google.android.gms.cast.framework.CastSession session, boolean wasSuspended) {
                handleSessionStarted(session);
            }

            @Override
            public void onSessionResuming(com.google.android.gms.cast.framework.CastSession castSession, String s) {
            }

            @Override
            public void onSessionResumeFailed(com.google.android.gms.cast.framework.CastSession castSession, int i) {
                handleSessionEnded();
            }

            @Override
            public void onSessionSuspended(com.google.android.gms.cast.framework.CastSession castSession, int i) {
            }

            @Override
            public void onSessionEnding(com.google.android.gms.cast.framework.CastSession castSession) {
            }

            @Override
            public void onSessionEnded(com.google.android.gms.cast.framework.CastSession castSession, int i) {
                handleSessionEnded();
            }

            @Override
            public void onSessionStartFailed(com.google.android.gms.cast.framework.CastSession castSession, int i) {
                handleSessionEnded();
            }

            private void handleSessionStarted(com.google.android.gms.cast.framework.CastSession session) {
                setCastSession(LiveClassicFragment.this, session);
                Log.e(LOG_TAG, "onApplicationConnected: called");
                callLoadRemoteMedia(LiveClassicFragment.this, 0, true);
            }

            private void handleSessionEnded() {
                Log.e(LOG_TAG, "onApplicationDisconnected: called");
                isCastPlaying = false;
                getLiveTVActivity(LiveClassicFragment.this).resumeVlcAfterCast();
            }
        };
    }

    public static com.google.android.gms.cast.framework.CastSession getCastSession(LiveClassicFragment fragment) {
        return fragment.castSession;
    }

    /**
     * Returns the session it was given, so a caller can store and use it in one expression.
     */
    public static com.google.android.gms.cast.framework.CastSession setCastSession(LiveClassicFragment fragment, com.google.android.gms.cast.framework.CastSession castSession) {
        fragment.castSession = castSession;
        return castSession;
    }

    /**
     * Loads castMediaInfo on the session's remote client with the given autoplay flag and start
     * position. It returns silently if there is no session, no remote client or no media info yet,
     * so a session that starts before playOnCast has built the media loads nothing.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        Log.e(LOG_TAG, "loadRemoteMedia: called 1");
        if (castSession == null) {
            return;
        }
        Log.e(LOG_TAG, "loadRemoteMedia: called 2");
        final com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        if (castMediaInfo == null) {
            Log.e(LOG_TAG, "loadRemoteMedia: mediaInfo is null");
            return;
        }
        Log.e(LOG_TAG, "loadRemoteMedia: called 3");
        // A one-shot callback: on its first status update it only logs and unregisters itself, so
        // repeated loads do not pile up callbacks.
        remoteMediaClient.registerCallback(new com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Log.e(LOG_TAG, "loadRemoteMedia: called 4");
                remoteMediaClient.unregisterCallback(this);
            }
        });

        Log.e(LOG_TAG, "loadRemoteMedia: called 5");
        remoteMediaClient.load(
                new com.google.android.gms.cast.MediaLoadRequestData.Builder()
                        .setMediaInfo(castMediaInfo)
                        .setAutoplay(autoPlay)
                        .setCurrentTime(position)
                        .build());
    }

    /**
     * Static forwarders that let the anonymous listeners call private methods through an explicit
     * fragment reference.
     */
    public static void callPlayNext(LiveClassicFragment fragment) {
        fragment.playNextChannel();
    }

    public static void callPlayPrevious(LiveClassicFragment fragment) {
        fragment.playPreviousChannel();
    }

    public static void callLoadRemoteMedia(LiveClassicFragment fragment, int i, boolean b) {
        fragment.loadRemoteMedia(i, b);
    }

    public static void callSetChannels(LiveClassicFragment fragment, List list) {
        fragment.setChannelList(list);
    }

    /**
     * Reloads through loadInitialData, so besides showing the current category again it also
     * creates and starts a new SpeedMonitor.
     */
    public static void callLoadChannels(LiveClassicFragment fragment) {
        fragment.loadInitialData();
    }

    public static void callHandleChannelClick(LiveClassicFragment fragment, List list, LiveChannelModel247 channel, int position, String package_name) {
        fragment.handleChannelClick(list, channel, position, package_name);
    }

    public static void callShowChannelInfo(LiveClassicFragment fragment, BaseModel model) {
        fragment.showChannelInfoBar(model);
    }

    public static void callHandleChannelSelect(LiveClassicFragment fragment, List list, LiveChannelModel247 channel, int position, String package_name, boolean isStop) {
        fragment.handleChannelSelect(list, channel, position, package_name, isStop);
    }

    public static void callShowCategory(LiveClassicFragment fragment, String category) {
        fragment.showCategory(category);
    }

    /**
     * Builds the header menu popup for each call. It wires the home, sort, archive, channel
     * refresh, settings, report and close items, then shows the popup below anchorView. Every item
     * handler dismisses the current popup first, except the channel refresh item.
     */
    private void showPopupMenu(View anchorView, final UpdateCallbacks.IntSelectListener sortListener, String mediaType) {

        if (popup != null) {
            popup.dismiss();
        }
        LayoutInflater layoutInflater =
                (LayoutInflater) liveTVActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.layout_popup_header, null);

        LinearLayout ll_home = customView.findViewById(R.id.linear_home);
        LinearLayout ll_sort = customView.findViewById(R.id.linear_sorting);
        LinearLayout ll_refresh_data = customView.findViewById(R.id.linear_refresh_data);
        LinearLayout ll_refresh_epg_data = customView.findViewById(R.id.linear_refresh_epg_data);
        LinearLayout ll_settings = customView.findViewById(R.id.linear_settings);
        LinearLayout ll_logout = customView.findViewById(R.id.linear_logout);
        LinearLayout ll_close = customView.findViewById(R.id.linear_close);
        LinearLayout ll_archive = customView.findViewById(R.id.linear_archive);
        LinearLayout ll_refresh_channels = customView.findViewById(R.id.linear_refresh);
        TextView txtrefrshwhat = customView.findViewById(R.id.txtrefrshwhat);
        LinearLayout ll_report_app = customView.findViewById(R.id.linear_report_app);

        // The report item reads the config from MyApplication.getRemoteConfig(), while the
        // settings item below checks the same rm object, not the remoteConfig field read in
        // onCreate.
        RemoteConfigModel rm = MyApplication.getRemoteConfig();
        if (hasReportEmail(rm)) {
            ll_report_app.setVisibility(View.VISIBLE);
        } else {
            ll_report_app.setVisibility(View.GONE);
        }

        ll_report_app.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getPopupWindow(LiveClassicFragment.this) != null)
                            getPopupWindow(LiveClassicFragment.this).dismiss();
                        new ChannelReporter()
                                .reportApp(
                                        getLiveTVActivity(LiveClassicFragment.this),
                                        connectionInfo,
                                        "openPopup live clasic");
                    }
                });

        txtrefrshwhat.setText(liveTVActivity.getString(R.string.refresh_channels));
        ll_archive.setVisibility(View.VISIBLE);
        ll_refresh_channels.setVisibility(View.VISIBLE);
        // Flips the show-archive setting and reloads the current category. The flip affects only
        // categories that are not already in the activity's groupMap, because the loader checks
        // that map first.
        ll_archive.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getPopupWindow(LiveClassicFragment.this) != null)
                            getPopupWindow(LiveClassicFragment.this).dismiss();
                        if (MyApplication.getInstance().getSettings().isShowArchive()) {
                            MyApplication.getInstance().getSettings().setShowArchive(false);
                        } else {
                            MyApplication.getInstance().getSettings().setShowArchive(true);
                        }
                        callLoadChannels(LiveClassicFragment.this);
                    }
                });
        // Starts FetchDataActivity with the connection and the refresh flags for the 24_7 media
        // type, then finishes the host activity, so this screen is left instead of being updated
        // in place.
        ll_refresh_channels.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(getLiveTVActivity(LiveClassicFragment.this), FetchDataActivity.class);
                        intent1.putExtra("connectionInfoModel", connectionInfo);
                        intent1.putExtra("fromMain", true);
                        intent1.putExtra("isrefresh", true);
                        intent1.putExtra("media_type", "24_7");
                        getLiveTVActivity(LiveClassicFragment.this).startActivity(intent1);
                        getLiveTVActivity(LiveClassicFragment.this).finish();
                    }
                });
        ll_sort.setVisibility(View.VISIBLE);
        // The popup is created focusable (third argument true), with its width taken from
        // popup_dialog_width and its height wrapping the content.
        popup =
                new PopupWindow(
                        customView,
                        (int) (liveTVActivity.getResources().getDimension(R.dimen.popup_dialog_width)),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);

        /*Listeners*/
        final ConnectionInfoModel cim = connectionInfo;
        // Home opens the dashboard only when a connection was captured; with a null connection the
        // click just closes the menu.
        ll_home.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getPopupWindow(LiveClassicFragment.this) != null)
                            getPopupWindow(LiveClassicFragment.this).dismiss();
                        if (cim != null) {
                            Intent intent = new Intent(getLiveTVActivity(LiveClassicFragment.this), DashBoardActivity.class);
                            intent.putExtra("connectionInfoModel", cim);
                            getLiveTVActivity(LiveClassicFragment.this).startActivity(intent);
                        }
                    }
                });
        // The sort dialog's choice reaches the listener built in onClick, which calls sortChannels
        // with the selected index.
        ll_sort.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getPopupWindow(LiveClassicFragment.this) != null)
                            getPopupWindow(LiveClassicFragment.this).dismiss();
                        if (sortListener != null)
                            DialogHelper.showSortDialog(getLiveTVActivity(LiveClassicFragment.this), sortListener, mediaType);
                    }
                });

        if (MyApplication.getInstance().getSettings().isSettingsHidden()) {
            ll_settings.setVisibility(View.GONE);
        } else {
            ll_settings.setVisibility(View.VISIBLE);
        }
        // The settings item is hidden when the settings-hidden flag is on. A click either opens
        // settings directly, asks for a password first, or shows a no-permission toast, in that
        // order of checks on rm.
        ll_settings.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getPopupWindow(LiveClassicFragment.this) != null)
                            getPopupWindow(LiveClassicFragment.this).dismiss();
                        if (AppUtils.canOpenSettings(rm)) {
                            Intent intent =
                                    new Intent(getLiveTVActivity(LiveClassicFragment.this), SettingListActivity.class);
                            intent.putExtra("connectionInfoModel", cim);
                            getLiveTVActivity(LiveClassicFragment.this).startActivity(intent);
                        } else if (AppUtils.canOpenSettingsWithPassword(rm)) {
                            // Only the dialog's negative callback opens settings here; the
                            // positive callback does nothing.
                            DialogHelper.showPasswordDialog(getLiveTVActivity(LiveClassicFragment.this), new UpdateCallbacks.DialogRetryListener() {
                                @Override
                                public void onPositive(Dialog dialog) {

                                }

                                @Override
                                public void onNegative(Dialog dialog) {
                                    Intent intent =
                                            new Intent(getLiveTVActivity(LiveClassicFragment.this), SettingListActivity.class);
                                    intent.putExtra("connectionInfoModel", cim);
                                    getLiveTVActivity(LiveClassicFragment.this).startActivity(intent);
                                }
                            });
                        } else {
                            Toast.makeText(getLiveTVActivity(LiveClassicFragment.this), getLiveTVActivity(LiveClassicFragment.this).getResources().getString(R.string.no_permission), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
        ll_close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getPopupWindow(LiveClassicFragment.this) != null)
                            getPopupWindow(LiveClassicFragment.this).dismiss();
                    }
                });
        // The popup is shown as a drop-down at zero offset and only when an anchor view was given;
        // otherwise it is built but not shown.
        if (popup != null && anchorView != null) {
            popup.showAsDropDown(anchorView, 0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws unless the host is a LiveTVActivity247. Later methods use liveTVActivity
        // and connectionInfo without null checks, and this runs before onCreateView in the
        // fragment lifecycle.
        liveTVActivity = (LiveTVActivity247) getActivity();
        connectionInfo = liveTVActivity.connectionInfo;
        isRemoteFetch = FetchDataActivity.isCodeMode(connectionInfo);
        remoteConfig = MyApplication.getInstance().getSettings().getRemoteConfig();
        timeFormat = AppUtils.getTimeFormat(liveTVActivity);
        // Guide times are formatted in the time zone stored in settings, not the device's default
        // zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    public void setSearchVisibilityPlaceholder() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_classic, container, false);
        // bindViews must run first, because loadInitialData calls showCategory, which writes to
        // categoryNameText.
        bindViews(view);
        loadInitialData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the monitor created by the most recent loadInitialData call.
        speedMonitor.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (speedMonitor != null) {
            speedMonitor.addListener(speedListener);
        }
        // Matches the registration in onResume, so session callbacks do not reach this fragment
        // while it is paused.
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(castSessionListener, com.google.android.gms.cast.framework.CastSession.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from checkStoragePermission. The category is shown whether or not
        // the permission was granted; only the log line differs.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e(LOG_TAG, "onRequestPermissionsResult: permission done");
                } else {
                    Log.e(LOG_TAG, "onRequestPermissionsResult: permission not  done");
                }
                showCategory(liveTVActivity.currentGroupName);
                break;
        }
    }

    @Override
    public void onResume() {
        // The cast listener is registered only when both a cast context and a listener exist,
        // which is never the case on TV devices.
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionListener, com.google.android.gms.cast.framework.CastSession.class);
        }
        super.onResume();
        if (speedMonitor != null) {
            speedMonitor.removeListener(speedListener);
        }
    }

    /**
     * Shows or hides the indicator text and its background view together. Enabling sets the full
     * background and schedules the alpha background 15 seconds later, cancelling any earlier
     * schedule: enabling at 0 s and again at 10 s switches the background at 25 s.
     */
    public void setP2pIndicator(boolean enable) {
        Log.e(LOG_TAG, "enabledisablep2pindicator: '" + enable);
        p2pIndicator.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        viewp2p.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (enable) {
            viewp2p.setBackground(ContextCompat.getDrawable(liveTVActivity, R.drawable.bg_p2p));
            uiHandler.removeCallbacks(p2pAlphaRunnable);
            uiHandler.postDelayed(p2pAlphaRunnable, 15000L);
        }
    }

    public static ProgressBar getChannelProgress(LiveClassicFragment fragment) {
        return fragment.channelProgress;
    }

    public static TextView getNoChannelView(LiveClassicFragment fragment) {
        return fragment.noChannelText;
    }

    public static LinearLayout getEpgDetailsLayout(LiveClassicFragment fragment) {
        return fragment.ll_epg_details;
    }

    public static TextView getCurrentEpgName(LiveClassicFragment fragment) {
        return fragment.currentEpgName;
    }

    public static TextView getCurrentEpgDesc(LiveClassicFragment fragment) {
        return fragment.currentEpgDesc;
    }

    public static TextView getCurrentEpgTime(LiveClassicFragment fragment) {
        return fragment.currentEpgTime;
    }

    public static ProgressBar getEpgProgress(LiveClassicFragment fragment) {
        return fragment.epgProgress;
    }

    public static TextView getNextEpgName(LiveClassicFragment fragment) {
        return fragment.nextEpgName;
    }

    public static TextView getNextEpgTime(LiveClassicFragment fragment) {
        return fragment.nextEpgTime;
    }

    public static TextView getSecondNextEpgName(LiveClassicFragment fragment) {
        return fragment.secNextEpgName;
    }

    public static TextView getSecondNextEpgTime(LiveClassicFragment fragment) {
        return fragment.secNextEpgTime;
    }

    public static PopupWindow getPopupWindow(LiveClassicFragment fragment) {
        return fragment.popup;
    }

    public static View getP2pView(LiveClassicFragment fragment) {
        return fragment.viewp2p;
    }

    public static TextView getNoEpgView(LiveClassicFragment liveClassicFragment) {
        return liveClassicFragment.noEpgText;
    }

    /**
     * Dispatches every click registered in bindViews by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both arrows step through the activity's channelList with the skip and parental rules
            // of the stepping methods.
            case R.id.iv_left_category:
                playPreviousChannel();
                break;
            case R.id.iv_right_category:
                playNextChannel();
                break;
            // Swaps the top bar for the search header and focuses the field. Typing then filters
            // through the listener set in bindViews.
            case R.id.live_search:
                channelTopLayout.setVisibility(View.INVISIBLE);
                searchHeader.setVisibility(View.VISIBLE);
                et_search.requestFocus();
                break;
            // The sort choice made in the popup's dialog is applied through sortChannels, which
            // also saves it to settings.
            case R.id.live_menu:
                showPopupMenu(view, new UpdateCallbacks.IntSelectListener() {
                    @Override
                    public void onSelect(Dialog dialog, int selectedIndex) {
                        callSortChannels(LiveClassicFragment.this, selectedIndex);
                    }
                }, liveTVActivity.mediaType);
                break;
            // Both buttons clear the query and restore the full list; only the back button also
            // closes the search header, so cancel leaves search open with the complete list.
            case R.id.iv_search_back:
            case R.id.btn_search_cancel:
                et_search.setText("");
                setChannelList(channelModels);
                if (view.getId() == R.id.iv_search_back) {
                    channelTopLayout.setVisibility(View.VISIBLE);
                    searchHeader.setVisibility(View.GONE);
                }
                break;
            // With no subscription, a rewarded ad present, in-app subscription status on and the
            // ad ready, the rewarded-ad dialog is shown and the switch ends. In any other case
            // there is no break, so control falls through to the cast-on case.
            case R.id.btn_cast_off:
                if (!liveTVActivity.remoteConfig.isIs_subscribed()
                        && liveTVActivity.rewardedAd != null
                        && liveTVActivity.remoteConfig.getSub_in_app_status()
                        && AppUtils.isRewardedAdReady(liveTVActivity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(
                            liveTVActivity,
                            liveTVActivity.getString(R.string.str_rewarded_unlock_cast_header),
                            liveTVActivity.getString(R.string.str_rewarded_unlock_cast_text),
                            liveTVActivity.rewardedAd);
                    break;
                }
            case R.id.btn_cast_on:
                toggleCast();
                break;

            // Ignored while casting. Otherwise the current channel is clicked again with
            // DEFAULT_PLAYER; since its stream id matches the current one, handleChannelClick
            // takes its same-channel branch (external player, player fragment or stored package).
            case R.id.player_view:
                if (isCastPlaying) return;
                if (liveTVActivity.currentChannelModel != null) {
                    LiveChannelModel247 channel = (LiveTVActivity247.isEpgModel(liveTVActivity.currentChannelModel) ? ((LiveChannel247WithEpgModel) liveTVActivity.currentChannelModel).getLiveTVModel() : (LiveChannelModel247) liveTVActivity.currentChannelModel);
                    if (channel != null) {
                        handleChannelClick(channelModels, (LiveTVActivity247.isEpgModel(liveTVActivity.currentChannelModel) ? ((LiveChannel247WithEpgModel) liveTVActivity.currentChannelModel).getLiveTVModel() : (LiveChannelModel247) liveTVActivity.currentChannelModel), liveTVActivity.getCurrentChannelIndex(channelModels), AppConstants.DEFAULT_PLAYER);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when it consumed the back press by closing an open search: the header is
     * hidden, the top bar restored, the query cleared and the full list shown again. Returns false
     * so the caller handles back otherwise.
     */
    public boolean handleBackPress() {
        if (searchHeader != null && searchHeader.getVisibility() == View.VISIBLE) {
            searchHeader.setVisibility(View.GONE);
            channelTopLayout.setVisibility(View.VISIBLE);
            et_search.setText("");
            setChannelList(channelModels);
            return true;
        }
        return false;
    }

    /**
     * Handles only key-down events and returns true when it consumed the key. All three handled
     * keys act only while a channel row or the no-channel text has focus.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        AppUtils.log("keycode12as3_", String.valueOf(keyCode));
        AppUtils.log("keycode12as3_getCurrentFocus", String.valueOf(liveTVActivity.getCurrentFocus()));

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // UP on the top row (selectedPosition 0) moves focus out of the grid: to the
                // search field while search is open, otherwise to the search button.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (liveTVActivity.getCurrentFocus() != null && selectedPosition == 0 &&
                            (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item
                                    || liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
                        if (searchHeader.getVisibility() == View.VISIBLE) {
                            et_search.requestFocus();
                        } else {
                            live_search.requestFocus();
                        }
                        return true;
                    }
                    break;
                // RIGHT and LEFT step to the next and previous entries of the activity's
                // channelList instead of moving focus.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (liveTVActivity.getCurrentFocus() != null && (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item
                            || liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
                        playNextChannel();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (liveTVActivity.getCurrentFocus() != null && (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item
                            || liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
                        playPreviousChannel();
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Casts the given stream when the current session is connected or connecting. The URL is
     * rewritten and its redirects resolved off the UI thread, then the media is queued on the cast
     * device and local playback is stopped. The activity's currentChannelModel must be set,
     * because its name, category and icon label the cast item.
     */
    @SuppressLint("StaticFieldLeak")
    public void playOnCast(String url) {
        if (castSession != null && (castSession.isConnected() || castSession.isConnecting())) {
            Log.e(LOG_TAG, "playoncast: 1");
            new BackgroundTask<Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    // Every ".ts" in the URL becomes ".m3u8" (String.replace changes all matches),
                    // so a stream ending in /1234.ts is cast as /1234.m3u8, matching the HLS mime
                    // type set later.
                    castUrl = url.replace(".ts", ".m3u8");
                    String strMimeType = "";
                    Log.e(LOG_TAG, "playoncast: 2 beforeurl" + strMimeType);
                    try {
                        // A malformed URL leaves castUrl as the rewritten string; resolveRedirects
                        // handles its own failures and returns the address it was given.
                        URL urlll = new URL(castUrl);
                        castUrl = resolveRedirects(urlll).toString();
                        Log.e(LOG_TAG, "playoncast onCreate: after url" + castUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.e(LOG_TAG, "playoncast: 3");
                    String title = "";
                    String subTitle = "";
                    int movie_id = 333;
                    String videoUrl = castUrl;
                    String imgUrl = "";
                    String strMimeType = "application/x-mpegurl";
                    // The current channel is unwrapped from an EPG model if needed.
                    LiveChannelModel247 channel = (LiveTVActivity247.isEpgModel(getLiveTVActivity(LiveClassicFragment.this).currentChannelModel) ? ((LiveChannel247WithEpgModel) getLiveTVActivity(LiveClassicFragment.this).currentChannelModel).getLiveTVModel() : (LiveChannelModel247) getLiveTVActivity(LiveClassicFragment.this).currentChannelModel);
                    title = channel.getName();
                    subTitle = channel.getCategory_name();
                    imgUrl = channel.getStream_icon();
                    castMediaInfo =
                            AppUtils.buildMediaInfo(
                                    title,
                                    subTitle,
                                    "",
                                    movie_id,
                                    videoUrl,
                                    strMimeType,
                                    imgUrl,
                                    imgUrl,
                                    null);
                    if (castMediaInfo != null) {
                        // Unlike the outer check, this one needs a connected session; a session
                        // that is still only connecting logs and queues nothing.
                        if (getCastSession(LiveClassicFragment.this) != null && getCastSession(LiveClassicFragment.this).isConnected()) {
                            Log.e(LOG_TAG, "playoncast: 4");
                            if (getCastSession(LiveClassicFragment.this) != null && !getCastSession(LiveClassicFragment.this).isConnected()) {
                                getCastSession(LiveClassicFragment.this).isConnecting();
                            }
                            // A single-item queue with autoplay and 20 seconds of preload, loaded
                            // at start index 0 and position 0.
                            com.google.android.gms.cast.MediaQueueItem[] queueItems = {new com.google.android.gms.cast.MediaQueueItem.Builder(castMediaInfo).setAutoplay(true).setPreloadTime(20.0).build()};
                            com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = null;
                            // The session is read fresh from the shared cast context here, not
                            // from the castSession field, which this local shadows.
                            com.google.android.gms.cast.framework.CastSession castSession = com.google.android.gms.cast.framework.CastContext.getSharedInstance(getLiveTVActivity(LiveClassicFragment.this)).getSessionManager().getCurrentCastSession();
                            if (castSession != null && castSession.isConnected()) {
                                remoteMediaClient = castSession.getRemoteMediaClient();
                                remoteMediaClient.queueLoad(queueItems, 0, 0, null);
                                // isCastPlaying is set only after queueLoad, and it blocks
                                // player-view clicks until the session listener clears it.
                                LiveClassicFragment.isCastPlaying = true;
                                getLiveTVActivity(LiveClassicFragment.this).stopVlcForCast();
                            } else {
                                Log.e(LOG_TAG, "playoncast: 5");
                                Log.w(LOG_TAG, "showQueuePopup(): not connected to a cast device");
                                return;
                            }
                        } else {
                            Log.e(LOG_TAG, "playoncast: 6");
                        }
                    } else {
                        Log.e(LOG_TAG, "playoncast onPostExecute: meadiainfo is null");
                    }
                }
            }.execute();
        } else {
            Log.e(LOG_TAG, "playoncast: cast not connected");
        }
    }

    /**
     * Follows redirects by hand and returns the final address, or the last address reached if a
     * request fails or the status is not a handled redirect. Redirects are followed recursively
     * with no limit on their number.
     */
    public static URL resolveRedirects(URL url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Automatic following is turned off so each redirect's Location header can be read and
            // followed here.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");
            connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Only 303, 301 and 302 count as redirects. Any other status, including other 3xx
            // codes, returns the URL as is.
            if (responseCode == HttpURLConnection.HTTP_SEE_OTHER
                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String redirectedUrl = connection.getHeaderField("Location");
                // A Location starting with "/" is turned into an absolute address using only the
                // current URL's protocol and host: /a/b on an http request becomes http, then the
                // original host, then /a/b.
                if (redirectedUrl.startsWith("/")) {
                    redirectedUrl = url.getProtocol() + "://" + url.getHost() + redirectedUrl;
                }
                return resolveRedirects(new URL(redirectedUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        return url;
    }
}
