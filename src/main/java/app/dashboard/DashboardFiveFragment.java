/*
 * Runs a TV-style dashboard screen: a set of buttons and icons that each open another screen or a
 * system setting, a ticker and account details, and a small preview player for one live channel.
 * onCreate captures the host DashBoardActivity and the static connection info. onCreateView binds
 * the views, applies the remote-config visibility rules and account data, and starts a background
 * query for radio channels. Each onResume runs loadFirstChannel on a background task, and the URL
 * it finds goes to playMedia; a playback error raises retryCount and loads the next channel index,
 * so the preview steps through one category until a stream plays or the list runs out. onPause and
 * onDestroy pause and release the one MediaPlayer, and onClick handles every tap in a single
 * switch on the view id.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.MultiScreenActivity;
import com.dorvobex.iptv.player.activities.RemainderListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.models.ColorModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.dorvobex.iptv.player.views.MarqueeView;
import com.dorvobex.iptv.player.views.MastermindDashboardTextView;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConstants;
import app.common.AppConstants2;
import app.data.AppRepository;
import app.epg.GlobalState;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.FocusScaleListener;
import app.ui.UpdateCallbacks;
import app.task.BackgroundTask;

public class DashboardFiveFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "DashboardFiveFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the two argument strings, filled in onCreate only when arguments are present.
     */
    private String param1;
    private String param2;

    /**
     * Host activity, cast in onCreate; most methods use it as the Context for resources,
     * repository access and starting activities.
     */
    private DashBoardActivity dashBoardActivity;
    /**
     * Snapshot of DashBoardActivity.connectionInfo taken in onCreate; its uid keys every
     * repository query in this class.
     */
    private ConnectionInfoModel connectionInfo;
    /**
     * Assigned in bindData, so it is null until onCreateView has run; bindTicker, loadExpiryDate,
     * openRecordingPlugin and onClick read it afterwards.
     */
    private RemoteConfigModel remoteConfig;

    /**
     * Labelled dashboard buttons, configured through setup in bindViews and all routed to onClick.
     */
    private MastermindDashboardTextView livetvButton, moviesButton, seriesButton, epgButton, vpnButton,
            recentButton, favouriteButton, settingsButton, catchUpButton, recordingButton,
            multiScreenButton, searchButton, accountButton, appListButton,
            button247, remoteSupportButton;

    /**
     * Small icon buttons that share one focus scale factor and route their clicks to onClick;
     * their visibility is decided in bindData and loadRadioChannels.
     */
    private ImageView logoutIcon, switchAccountIcon, searchIcon, settingsIcon, wifiIcon, refreshIcon,
            lockAppListIcon, appListIcon, radioIcon, reminderIcon;
    private TextView accountNameView, expireDateView, noContentView;
    private ImageView appLogoView;

    private RelativeLayout tickerLayout;
    private TextView tickerTitleView;
    private MarqueeView tickerTextView;

    /**
     * Parsed by bindTicker from the stored notification JSON; null when that JSON is missing or
     * does not parse to an object.
     */
    private ModelNotifications notifications;

    /**
     * Preview player parts: the player is created in bindViews, gets the TextureView's surface
     * when it becomes available, receives a URL in playMedia and is released in onDestroy.
     */
    private FrameLayout playerFrame;
    private TextureView textureView;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer;

    /**
     * Cleared when a channel load starts and set only after the player has prepared and started
     * while the fragment was not paused.
     */
    private boolean mediaReady = false;
    /**
     * Follows onPause and onResume; onPrepared checks it so that a stream which finishes preparing
     * while the fragment is paused is not started.
     */
    private boolean paused = false;

    /**
     * Channel index used by loadFirstChannel: 0 also allows the saved channel, and each playback
     * error adds one. Nothing here sets it back to 0, so onResume continues from the last index
     * reached.
     */
    private int retryCount = 0;

    /**
     * Set by loadRadioChannels once its query has finished; true only when at least one channel
     * was returned.
     */
    public boolean radioAvailable = false;
    /**
     * Set to true by resetLastLoginPlaylist; from then on, playback errors no longer start a new
     * channel load.
     */
    public boolean loginPlaylistReset = false;
    /**
     * Chosen by loadFirstChannel on the background thread and read by onClick to open the
     * full-screen player; null when no channel was found.
     */
    public LiveChannelWithEpgModel currentChannel;
    /**
     * Replaced as a whole by the result of getAllLiveChannelsOrdered, which may be null.
     */
    private List<LiveChannelModel> radioChannels = new ArrayList<>();


    public DashboardFiveFragment() {
        // Required empty public constructor
    }

    /**
     * Fills the views from the remote config, the stored settings and the connection info;
     * bindViews must run first because every view field used here is assigned there.
     */
    private void bindData() {
        AppUtils.loadImage(dashBoardActivity, "app_logo", appLogoView, R.drawable.logo_wide);

        /*
         *  Remote Config
         */
        remoteConfig = MyApplication.getRemoteConfig();
        // The app-name check decides between switch-account and logout only when remoteConfig is
        // null; when it is non-null, the remote-config block below sets both icons again.
        String appName = MyApplication.getInstance().getSettings().getAppName();
        if (appName != null && appName.equalsIgnoreCase("Orbit Player")){
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        }else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }
        /*
         *   User Name
         */
        if (DashBoardActivity.connectionInfo != null) {
            // Reads the static connection info directly, not the copy taken in onCreate; a missing
            // connection shows the unknown label instead of a name.
            accountNameView.setText(DashBoardActivity.connectionInfo.getFriendly_name());
        } else {
            accountNameView.setText(dashBoardActivity.getString(R.string.unknown));
        }
        accountNameView.setSelected(true);

        /*
         *   Server Config Based Layout Changes
         */
        if (remoteConfig != null) {
            // Each remote flag maps one view to VISIBLE or GONE; with a null remoteConfig these
            // views keep whatever visibility the layout gave them.
            if (remoteConfig.getRemind_me()) {
                reminderIcon.setVisibility(View.VISIBLE);
            } else {
                reminderIcon.setVisibility(View.GONE);
            }
            if (remoteConfig.isShowWIFI()) {
                wifiIcon.setVisibility(View.VISIBLE);
            } else {
                wifiIcon.setVisibility(View.GONE);
            }
            if (remoteConfig.isShowSettings()) {
                settingsIcon.setVisibility(View.VISIBLE);
            } else {
                settingsIcon.setVisibility(View.GONE);
            }
            if (remoteConfig.isShowAppList()) {
                appListButton.setVisibility(View.VISIBLE);
            } else {
                appListButton.setVisibility(View.GONE);
            }
            if (remoteConfig.isPrivate_menu()) {
                lockAppListIcon.setVisibility(View.VISIBLE);
            } else {
                lockAppListIcon.setVisibility(View.GONE);
            }
            // Xstream or M3U mode shows logout and every other mode shows switch-account. The
            // multi-profile check runs afterwards and can switch that back, so the later check
            // wins.
            if (AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                switchAccountIcon.setVisibility(View.GONE);
                logoutIcon.setVisibility(View.VISIBLE);
            } else {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }


            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }
        }

        /*
         *   Account Related Info
         */
        if (connectionInfo != null) {
            // With no connection info the expiry view is left as inflated. Code-login accounts
            // carry their server info as JSON inside the connection, so their expiry is read here
            // on the main thread; other accounts query the repository in loadExpiryDate.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    ModelServerinfo modelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null) {
                        if (modelServerinfo.getUserInfo() != null && modelServerinfo.getUserInfo().getExpDate() != null) {
                            // The expiry is a count of seconds stored as text and is multiplied by
                            // 1000 to get milliseconds before formatting; for example "1000"
                            // becomes 1000000 ms. A non-numeric value throws
                            // NumberFormatException, which the catch below turns into N/A.
                            String expDate = AppUtils.formatDate(Long.parseLong(modelServerinfo.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");
                            expireDateView.setText(expDate);
                            Log.e(TAG, "bindData: exp date: " + expDate);
                        } else {
                            expireDateView.setText("N/A");
                        }
                    } else {
                        expireDateView.setText("N/A");
                    }
                } catch (Exception e) {
                    // Any failure while parsing the JSON or the number shows N/A, so the view
                    // never keeps half-set text.
                    e.printStackTrace();
                    expireDateView.setText("N/A");
                }
                expireDateView.setSelected(true);
            } else {
                loadExpiryDate();
            }
        }

        // bindTicker reads remoteConfig, so it has to run after remoteConfig is assigned at the
        // top of this method.
        bindTicker();
    }

    /**
     * Looks up every view, prepares the preview player and its surface, sets up the labelled
     * buttons and routes all clicks to onClick; onCreateView calls it before bindData, which
     * depends on these fields.
     */
    private void bindViews(View view) {

        livetvButton = view.findViewById(R.id.ll_livetv);
        moviesButton = view.findViewById(R.id.ll_movies);
        seriesButton = view.findViewById(R.id.ll_series);
        epgButton = view.findViewById(R.id.ll_epg);
        vpnButton = view.findViewById(R.id.ll_vpn);
        recentButton = view.findViewById(R.id.ll_recent);
        favouriteButton = view.findViewById(R.id.ll_favourite);
        settingsButton = view.findViewById(R.id.ll_settings);
        catchUpButton = view.findViewById(R.id.ll_catch_up);
        recordingButton = view.findViewById(R.id.ll_recording);
        multiScreenButton = view.findViewById(R.id.ll_multi_screen);
        searchButton = view.findViewById(R.id.ll_search);
        appListButton = view.findViewById(R.id.ll_app_list);
        accountButton = view.findViewById(R.id.ll_account);
        button247 = view.findViewById(R.id.ll_247);
        remoteSupportButton = view.findViewById(R.id.ll_remotesupport);


        radioIcon = view.findViewById(R.id.iv_radio);
        radioIcon.setOnFocusChangeListener(new FocusScaleListener(radioIcon, 1.7f));
        lockAppListIcon = view.findViewById(R.id.iv_lock_app_list);
        appListIcon = view.findViewById(R.id.iv_app_list);
        switchAccountIcon = view.findViewById(R.id.iv_switch_account);
        logoutIcon = view.findViewById(R.id.iv_logout);
        searchIcon = view.findViewById(R.id.iv_search);
        settingsIcon = view.findViewById(R.id.iv_setting);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        wifiIcon = view.findViewById(R.id.iv_wifi);
        accountNameView = view.findViewById(R.id.tv_account_name);
        expireDateView = view.findViewById(R.id.tv_expire_date);
        appLogoView = view.findViewById(R.id.app_logo);
        noContentView = view.findViewById(R.id.txt_no_content);
        // Hidden at the start; playMedia shows it only when no stream URL could be found.
        noContentView.setVisibility(View.GONE);

        tickerLayout = view.findViewById(R.id.rl_tickerinfo);
        tickerTitleView = view.findViewById(R.id.txt_tickertitle);
        tickerTextView = view.findViewById(R.id.txttickertext);

        playerFrame = view.findViewById(R.id.fl_player);
        textureView = view.findViewById(R.id.texture_view);
        progressBar = view.findViewById(R.id.progressBar_player);
        // Created once for each inflated view; playMedia resets and reuses this same instance for
        // every channel it plays.
        mediaPlayer = new MediaPlayer();

        // The TextureView's surface arrives asynchronously, so the player is attached to it in
        // this callback; until it fires, this code has set no video surface on the player.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mediaPlayer != null) {
                    // Wraps the SurfaceTexture in a Surface, because MediaPlayer takes a Surface
                    // and not the texture itself.
                    Surface playerSurface = new Surface(surface);
                    mediaPlayer.setSurface(playerSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself when
                // the view's surface is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        // Each setup call passes a label string, a gravity value, an icon drawable and an icon
        // size read from a dimension resource and cast to int; the recent, favourites and search
        // buttons pass a size of 0.
        livetvButton.setup(dashBoardActivity.getString(R.string.str_dashboard_live_tv), Gravity.CENTER, R.drawable.new_ic_tv, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        moviesButton.setup(dashBoardActivity.getString(R.string.str_dashboard_movie), Gravity.CENTER, R.drawable.new_ic_movies, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        seriesButton.setup(dashBoardActivity.getString(R.string.str_dashboard_series), Gravity.CENTER, R.drawable.new_ic_series, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        vpnButton.setup(dashBoardActivity.getString(R.string.str_dashboard_vpn), Gravity.CENTER, R.drawable.ic_settings_vpn_svg, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        appListButton.setup(dashBoardActivity.getString(R.string.str_dashboard_app_list), Gravity.CENTER, R.drawable.ic_settings_app, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        epgButton.setup(dashBoardActivity.getString(R.string.str_dashboard_epg), Gravity.CENTER, R.drawable.new_ic_epg, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recentButton.setup(dashBoardActivity.getString(R.string.str_dashboard_recents), Gravity.CENTER, R.drawable.new_ic_history, 0);
        favouriteButton.setup(dashBoardActivity.getString(R.string.str_dashboard_favourites), 15, R.drawable.new_ic_favourites, 0);
        settingsButton.setup(dashBoardActivity.getString(R.string.str_dashboard_settings), Gravity.CENTER, R.drawable.new_ic_settings, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        catchUpButton.setup(dashBoardActivity.getString(R.string.str_dashboard_catch_up), Gravity.CENTER, R.drawable.new_ic_catch_up, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recordingButton.setup(dashBoardActivity.getString(R.string.str_dashboard_recording), 15, R.drawable.new_ic_recording, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        multiScreenButton.setup(dashBoardActivity.getString(R.string.str_dashboard_multi_screen), Gravity.CENTER, R.drawable.new_ic_multi_screen, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        searchButton.setup(dashBoardActivity.getString(R.string.str_search), Gravity.CENTER, R.drawable.ic_search_svg, 0);
        accountButton.setup(dashBoardActivity.getString(R.string.settings_acc), Gravity.CENTER, R.drawable.ic_dashboard_acc_info, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        button247.setup(dashBoardActivity.getString(R.string.str_dashboard_247), Gravity.CENTER, R.drawable.ic_247_video_white_24dp, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        remoteSupportButton.setup(dashBoardActivity.getString(R.string.str_dashboard_remotesupport), Gravity.CENTER, R.drawable.ic_share_screen_white_svg, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        // Every small icon gets the same FocusScaleListener factor of 1.7f.
        appListIcon.setOnFocusChangeListener(new FocusScaleListener(appListIcon, 1.7f));
        searchIcon.setOnFocusChangeListener(new FocusScaleListener(searchIcon, 1.7f));
        settingsIcon.setOnFocusChangeListener(new FocusScaleListener(settingsIcon, 1.7f));
        wifiIcon.setOnFocusChangeListener(new FocusScaleListener(wifiIcon, 1.7f));
        refreshIcon.setOnFocusChangeListener(new FocusScaleListener(refreshIcon, 1.7f));
        logoutIcon.setOnFocusChangeListener(new FocusScaleListener(logoutIcon, 1.7f));
        switchAccountIcon.setOnFocusChangeListener(new FocusScaleListener(switchAccountIcon, 1.7f));
        lockAppListIcon.setOnFocusChangeListener(new FocusScaleListener(lockAppListIcon, 1.7f));
        // reminderIcon is looked up later than the other icons, but still before bindData changes
        // its visibility.
        reminderIcon = view.findViewById(R.id.iv_reminder_list);
        reminderIcon.setOnFocusChangeListener(new FocusScaleListener(reminderIcon, 1.7f));
        reminderIcon.setOnClickListener(this);


        // All buttons share this fragment as their click listener, so onClick tells them apart
        // only by view id.
        appListButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        livetvButton.setOnClickListener(this);
        moviesButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        epgButton.setOnClickListener(this);
        vpnButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        catchUpButton.setOnClickListener(this);
        recordingButton.setOnClickListener(this);
        multiScreenButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);


        switchAccountIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        recentButton.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        logoutIcon.setOnClickListener(this);
        appListIcon.setOnClickListener(this);
        lockAppListIcon.setOnClickListener(this);
        // The preview frame is clickable from the start; playMedia removes this listener when no
        // stream URL is found.
        playerFrame.setOnClickListener(this);
        button247.setOnClickListener(this);
        remoteSupportButton.setOnClickListener(this);
        // The radio icon gets its listener here, while loadRadioChannels only ever makes it
        // visible.
        radioIcon.setOnClickListener(this);


        // Gives the live TV button the initial focus, so key navigation starts there.
        livetvButton.requestFocus();
    }

    private void bindTicker() {
        notifications = new Gson().fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
        // Shows the ticker only when the notification JSON parses to an object and the remote
        // config turns the dashboard ticker on. Gson returns null for a null or empty JSON string,
        // and that case hides the ticker, as does a null remoteConfig.
        if (notifications != null && remoteConfig != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleView.setText(notifications.getTitle());
            tickerTextView.setText(notifications.getMsg());
            tickerTextView.startScroll();
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a live channel for the preview on a background thread and passes its URL to playMedia
     * on the main thread. Index 0 prefers the channel with EPG saved for this account; otherwise
     * index selects from the EPG list of the category that holds the first live channel. Example:
     * with four channels in that category, indexes 0 to 3 each select one, while index 4 leaves
     * currentChannel and url null, so playMedia shows the no-content text.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadFirstChannel(int index) {
        Log.e(TAG, "getFirstPlayingUrl: called 1");
        // A new task is built on every call, so each load has its own url field, which stays null
        // unless a channel is found.
        new BackgroundTask<Void, Void>() {
            String url;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                Log.e(TAG, "getFirstPlayingUrl: called 2");
                // The spinner is shown and mediaReady is cleared before the query, so the ready
                // state from the previous stream does not carry over.
                progressBar.setVisibility(View.VISIBLE);
                mediaReady = false;
            }

            @Override
            public Void doInBackground(Void... params) {
                Log.e(TAG, "getFirstPlayingUrl: called 3");
                // This list is used only to find the category of its first entry; a null or empty
                // list leaves currentChannel null.
                List<LiveChannelModel> liveChannelList = AppRepository.initialize(dashBoardActivity).getLiveChannelsByName(connectionInfo.getUid(), true, "live");
                // A saved channel with EPG takes priority on the first load; index selects from the
                // list when none is saved or after a playback error.
                LiveChannelWithEpgModel liveChannelModel = index == 0 ? AppRepository.initialize(dashBoardActivity).getLiveChannelWithEpg(connectionInfo.getUid()) : null;
                if (liveChannelModel == null) {
                    Log.e(TAG, "getFirstPlayingUrl: called 4");
                    // Cleared before the lookup, so a failed pick does not leave the previous
                    // channel behind for onClick to open.
                    currentChannel = null;
                    if (liveChannelList != null && !liveChannelList.isEmpty()) {
                        List<LiveChannelWithEpgModel> liveChannelListdata = AppRepository.initialize(dashBoardActivity).getLiveChannelsWithEpgByKey(connectionInfo.getUid(), liveChannelList.get(0).getCategory_name());
                        AppUtils.log("groupList123_liveChannelList", String.valueOf(liveChannelListdata));
                        // The size check keeps index in range; an index at or past the end of the
                        // list selects nothing.
                        if (liveChannelListdata != null && liveChannelListdata.size() > index) {
                            currentChannel = liveChannelListdata.get(index);
                        }
                    }
                } else {
                    Log.e(TAG, "getFirstPlayingUrl: called 5");
                    currentChannel = liveChannelModel;
                }


                if (currentChannel != null) {
                    Log.e(TAG, "getFirstPlayingUrl: called 6");
                    LiveChannelModel liveTVModel = currentChannel.getLiveTVModel();
                    if (liveTVModel != null) {
                        // A stream id that already contains "http" is used as the full URL; any
                        // other id is passed to buildStreamUrl with the connection, "live" and
                        // "ts".
                        if (liveTVModel.getStream_id().contains("http")) {
                            url = liveTVModel.getStream_id();
                        } else {
                            url = AppUtils.buildStreamUrl(dashBoardActivity, connectionInfo, "live", liveTVModel.getStream_id(), "ts");
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void param) {
                // Runs on the main thread after the query; a null url still reaches playMedia and
                // takes its no-content branch.
                super.onPostExecute(param);
                playMedia(url);
            }
        }.execute();
    }

    /**
     * Reads the stored account info off the main thread and writes its expiry into expireDateView;
     * bindData calls it only for accounts that are not in code mode.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadExpiryDate() {
        new BackgroundTask<Void, Void>() {
            private XstreamUserInfoModel userInfo;
            private String expDate;

            @Override
            public Void doInBackground(Void... params) {
                // With sub-profiles enabled the expiry is looked up under the parent profile id
                // instead of this connection's uid.
                if (AppUtils.isSubProfileEnabled(remoteConfig))
                    userInfo = AppRepository.initialize(dashBoardActivity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                else {
                    userInfo = AppRepository.initialize(dashBoardActivity).getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void param) {
                super.onPostExecute(param);
                // A null userInfo leaves the expiry view unchanged.
                if (userInfo != null) {
                    // A missing or empty expiry is shown as the unlimited label; any other value
                    // is converted by formatAccountDate.
                    if (userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) {
                        expDate = AppUtils.formatAccountDate(userInfo.getExpiry_date());
                    } else {
                        expDate = dashBoardActivity.getString(R.string.str_unlimited);
                    }

                    AppUtils.log("expire123_", String.valueOf(expDate));
                    // If formatting gives empty text, the unlimited label is shown as well.
                    if (!TextUtils.isEmpty(expDate)) {
                        expireDateView.setText(expDate);
                    } else {
                        expireDateView.setText(dashBoardActivity.getString(R.string.str_unlimited));
                    }
                    expireDateView.setSelected(true);
                }
            }
        }.execute();
    }

    /**
     * Loads all live channels in order in the background; on the main thread a non-empty list sets
     * radioAvailable and shows the radio icon. A null or empty result only clears radioAvailable
     * and leaves the icon's visibility as it was.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                radioChannels = AppRepository.initialize(dashBoardActivity).getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void param) {
                super.onPostExecute(param);

                if (radioChannels != null) {
                    if (!radioChannels.isEmpty()) {
                        radioAvailable = true;
                        radioIcon.setVisibility(View.VISIBLE);
                    } else {
                        radioAvailable = false;
                        Log.e(TAG, "onPostExecute: getradiochannel is   empty:");
                    }
                } else {
                    radioAvailable = false;
                    Log.e(TAG, "onPostExecute: getradiochannel is null");
                }
            }
        }.execute();
    }

    /**
     * Stores both strings in the arguments bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static DashboardFiveFragment newInstance(String param1, String param2) {
        DashboardFiveFragment fragment = new DashboardFiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delegates to AppUtils with the current connection; onClick passes "live", "movie" or
     * "series".
     */
    @SuppressLint("StaticFieldLeak")
    private void openCategory(String reqFor) {
        AppUtils.openCategory(dashBoardActivity, connectionInfo, reqFor);

    }


    /**
     * When the recording plugin package is installed, builds one explicit ACTION_SEND intent for
     * each activity whose package name contains that package and opens a chooser; otherwise it
     * opens the settings screen with the recording-plugin request.
     */
    private void openRecordingPlugin() {
        if (AppUtils.isPackageInstalled(dashBoardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List shareIntents = new ArrayList<>();
            PackageManager packManager = dashBoardActivity.getPackageManager();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            // Lists every activity that accepts ACTION_SEND with any type; the loop then keeps
            // only those from the plugin package.
            List resInfo = packManager.queryIntentActivities(shareIntent, 0);

            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo resolveInfo = (ResolveInfo) resInfo.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                Log.e("Package Name", packageName);
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    // This app's theme colors and its remote config travel as JSON strings inside
                    // one bundle, together with the host package name, the OTG flag and the
                    // recording path.
                    ColorModel colorModel = new ColorModel();

                    colorModel.setUnselected_btn_color(dashBoardActivity.getResources().getColor(R.color.unselected_btn_color));
                    colorModel.setUnselected_categoryList(dashBoardActivity.getResources().getColor(R.color.unselected_categoryList));
                    colorModel.setSelected_color(dashBoardActivity.getResources().getColor(R.color.selected_color));
                    colorModel.setFocused_selected_color(dashBoardActivity.getResources().getColor(R.color.focused_selected_color));
                    colorModel.setSelected_categoryList(dashBoardActivity.getResources().getColor(R.color.selected_categoryList));
                    colorModel.setSecondary_text_color(dashBoardActivity.getResources().getColor(R.color.secondary_text_color));
                    colorModel.setColor_dialog_bg(dashBoardActivity.getResources().getColor(R.color.color_dialog_bg));
                    colorModel.setTab_selected(dashBoardActivity.getResources().getColor(R.color.tab_selected));
                    colorModel.setFocused_color(dashBoardActivity.getResources().getColor(R.color.focused_color));

                    Gson gson = new Gson();
                    String colorModelstr = gson.toJson(colorModel);
                    String remoteConfigstr = gson.toJson(remoteConfig);

                    Bundle bundle = new Bundle();
                    bundle.putString("remoteConfigModelforrecording", remoteConfigstr);
                    bundle.putString("reqtype", "showrecordinglist");
                    bundle.putString("colorModelforrecording", colorModelstr);
                    bundle.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    intent.putExtra("showrecordinglist", bundle);
                    intent.putExtra("pkgname", dashBoardActivity.getPackageName());
                    intent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    intent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    intent.setPackage(packageName);
                    shareIntents.add(intent);
                }
            }
            // If no activity matched, the method ends after the log line and nothing opens.
            if (shareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first matching intent is removed from the list and becomes the chooser's
                // target; the rest become extra initial choices. With two matches, one is the
                // target and one goes into EXTRA_INITIAL_INTENTS; with one match the extra array
                // is empty.
                Intent chooserIntent = Intent.createChooser((Intent) shareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) shareIntents.toArray(new Parcelable[]{}));
                dashBoardActivity.startActivity(chooserIntent);
            }
        } else {
            // Without the plugin installed, the settings screen opens with the recording-plugin
            // request and the current connection.
            Intent intentRecording = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
            intentRecording.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intentRecording.putExtra("req_tag", 12);
            intentRecording.putExtra("connectionInfoModel", connectionInfo);
            intentRecording.putExtra("reqfor", "Recording Plugin");
            dashBoardActivity.startActivity(intentRecording);
        }
    }

    /**
     * Starts the preview for url, or shows the no-content state when url is null or empty. The
     * error listener ties back into loadFirstChannel, so failing streams are replaced by the next
     * channel index one at a time.
     */
    private void playMedia(String url) {
        AppUtils.log("groupList123_url", String.valueOf(url));
        if (url != null && !url.equalsIgnoreCase("")) {
            try {
                // reset puts the player back in its idle state from any state, which setDataSource
                // requires; otherwise a second call on the same player would throw
                // IllegalStateException.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(dashBoardActivity, Uri.parse(url));
                // prepareAsync returns at once, and playback begins later in onPrepared.
                mediaPlayer.prepareAsync();


                progressBar.setVisibility(View.VISIBLE);

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // A stream that finishes preparing after onPause is not started and the
                        // spinner stays visible; onResume then starts a fresh channel load.
                        if (!paused) {
                            progressBar.setVisibility(View.GONE);
                            mediaPlayer.start();
                            mediaReady = true;
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int i1) {
                        AppUtils.log("groupList123_error", String.valueOf(what));
                        // Each error moves the index used by the next load forward, so a failure
                        // at index 2 loads index 3. After loginPlaylistReset is set the count
                        // still rises, but no new load starts.
                        retryCount++;
                        if (!loginPlaylistReset)
                            loadFirstChannel(retryCount);
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call an OnCompletionListener for it.
                        return true;
                    }
                });

                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        AppUtils.log("groupList123_onInfo", String.valueOf(what));
                        // The spinner follows the player's buffering reports and is shown at
                        // buffering start and hidden at buffering end; other info codes are only
                        // logged.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                // A failure in setDataSource or during the listener setup is only logged; no retry
                // is started from this branch.
                e.printStackTrace();
            }
        } else {
            // No URL means no channel was found, so the no-content text is shown, the spinner is
            // hidden and the preview frame stops responding to taps.
            Log.e(TAG, "playMedia: url is null");
            noContentView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            playerFrame.setOnClickListener(null);
        }
    }

    /**
     * Sets loginPlaylistReset before logging out, so playback errors that arrive afterwards no
     * longer start channel loads; AppUtils.logout then receives the current connection and config.
     */
    @SuppressLint("StaticFieldLeak")
    private void resetLastLoginPlaylist() {
        loginPlaylistReset = true;
        Log.e(TAG, "resetLastLoginPlayList: called 1");
        AppUtils.logout(dashBoardActivity, connectionInfo, remoteConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a DashBoardActivity and throws ClassCastException for any
        // other host.
        dashBoardActivity = (DashBoardActivity) getActivity();
        // Copied once, before any view work, because bindData and the background tasks read this
        // field rather than the static one.
        connectionInfo = DashBoardActivity.connectionInfo;
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard_five, container, false);
        // bindViews has to come first, because bindData writes into the views it assigns.
        bindViews(view);
        bindData();
        // The radio query runs last and finishes later on the main thread, possibly after the view
        // has already been returned.
        loadRadioChannels();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player created in bindViews; after release that instance cannot be used
        // again.
        if (mediaPlayer != null)
            mediaPlayer.release();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before pausing, so a prepare that completes after this point sees it and
        // does not start playback.
        paused = true;
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        try {
            // onResume also runs right after the first onCreateView, so this is where the preview
            // first starts. Each later resume reloads at the current retryCount, which is 0 only
            // until the first playback error, and any exception thrown while starting the load is
            // ignored.
            loadFirstChannel(retryCount);
        } catch (Exception e) {
        }
    }

    /**
     * <p>Called when a view is clicked.</p>
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Cases that only build an Intent leave it here for the single startActivity call at the
        // end; cases that act directly, such as opening a category, the recording plugin,
        // settings, logout or the radio screen, leave it null or return early.
        Intent intent = null;
        switch (v.getId()) {
            // playMedia removes the frame's click listener when no stream URL was found. A tap
            // before any channel has loaded finds currentChannel null and does nothing.
            case R.id.fl_player: {
                if (currentChannel == null) {
                    break;
                }
                // The full-screen player receives the channel and its category name, read from the
                // channel's live model.
                Intent playerIntent = new Intent(dashBoardActivity, LiveTVActivity.class);
                playerIntent.putExtra("media_type", "live_fullscreen");
                playerIntent.putExtra("connectionInfoModel", DashBoardActivity.connectionInfo);
                playerIntent.putExtra("currentPlayingChannel", currentChannel);
                playerIntent.putExtra("currentlySelectedGroupName", currentChannel.getLiveTVModel().getCategory_name());
                dashBoardActivity.startActivity(playerIntent);
                break;
            }
            // The 24/7 and live TV buttons both open the live category; they differ only in the
            // static is247Selected flag set just before the call.
            case R.id.ll_247:
                AppConstants.is247Selected = true;
                openCategory("live");
                break;
            case R.id.ll_app_list:
            case R.id.iv_app_list:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                break;
            case R.id.iv_lock_app_list:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                break;
            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(dashBoardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                break;
            // Uses the TV settings app through its explicit component when that package is
            // installed, and otherwise the generic system settings action; NEW_TASK is set only on
            // the explicit path.
            case R.id.iv_setting:
                if (AppUtils.isPackageInstalled(dashBoardActivity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                break;
            case R.id.ll_account:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_ACCOUNT);
                intent.putExtra("req_tag", 1);
                break;
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                intent = new Intent(dashBoardActivity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "catch_up");
                break;
            case R.id.ll_livetv:
                AppConstants.is247Selected = false;
                openCategory("live");
                break;
            case R.id.ll_movies:
                openCategory("movie");
                break;
            case R.id.ll_series:
                openCategory("series");
                break;
            case R.id.ll_epg:
                intent = new Intent(dashBoardActivity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                break;
            case R.id.ll_vpn:
                // A user who is not subscribed sees the rewarded-ad dialog when an ad is loaded
                // and ready and the host's remote config turns in-app subscription on. Otherwise
                // the VPN screen opens only when the VPN flag is on, and any other case gets a
                // no-permission toast.
                if (!remoteConfig.isIs_subscribed() && dashBoardActivity.rewardedAd != null && dashBoardActivity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(dashBoardActivity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(dashBoardActivity, dashBoardActivity.getString(R.string.str_rewarded_unlock_vpn_header), dashBoardActivity.getString(R.string.str_rewarded_unlock_vpn_text), dashBoardActivity.rewardedAd);
                } else if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                    intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("req_name", AppConstants.REQ_VPN);
                    intent.putExtra("req_tag", 19);
                } else {
                    Toast.makeText(dashBoardActivity, dashBoardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_catch_up:
                // Catch-up opens the category list only when AppUtils reports it enabled for this
                // config; otherwise a no-permission toast is shown.
                if (AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(dashBoardActivity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                } else {
                    Toast.makeText(dashBoardActivity, dashBoardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_recording:
                openRecordingPlugin();
                break;
            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            case R.id.ll_recent:
                intent = new Intent(dashBoardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_history");
                break;
            case R.id.ll_favourite:
                intent = new Intent(dashBoardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_favourite");
                break;
            // Opens the settings screen with the upgrade request and the current connection.
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                break;
            case R.id.ll_settings:
                AppUtils.openSettings(remoteConfig, dashBoardActivity, connectionInfo);
                break;
            case R.id.iv_switch_account:
                // The session flag is cleared before the reset, so it is already false when logout
                // runs.
                GlobalState.sessionActive = false;

                resetLastLoginPlaylist();
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(dashBoardActivity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                break;
            case R.id.ll_remotesupport:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.REQ_REMOTE_SUPPORT);
                intent.putExtra("req_tag", 6);
                intent.putExtra("connectionInfoModel", DashBoardActivity.connectionInfo);
                break;
            case R.id.iv_logout:
                // Logout asks for confirmation first; only the positive button clears the session
                // flag and resets, while the negative button just closes the dialog.
                DialogHelper.showConfirmDialog(dashBoardActivity, dashBoardActivity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        GlobalState.sessionActive = false;
                        resetLastLoginPlaylist();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_radio:
                // The radio case starts its own activity and returns, so it skips the shared
                // startActivity below.
                intent = new Intent(dashBoardActivity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                Log.e(TAG, "onClick: iv_radio");
                return;
        }
        // A null intent here means the case acted directly or had nothing to open.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
