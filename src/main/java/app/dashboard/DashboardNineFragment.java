/*
 * Runs one TV dashboard screen inside DashBoardActivity: tiles and icons whose clicks all go to
 * one onClick, which opens activities, settings screens or confirm dialogs, plus an account name,
 * expiry date and ticker filled from the stored connection, remote config and settings. A
 * TextureView shows a live channel preview through one MediaPlayer. playChannel picks a channel
 * from the repository in a BackgroundTask and playStream plays it, and each playback error
 * advances the shared errorCount to try the next channel of the group. A row of external app
 * shortcuts is read from the repository, and a full-screen dialog lists launcher apps so the user
 * can add or remove shortcuts, after which the row is rebuilt. onCreateView binds views before
 * data and starts the async loads, onResume starts the preview, onPause pauses it and onDestroy
 * releases the player; handleKeyDown lets the host pass D-pad left presses so focus can leave the
 * shortcut row.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dorvobex.iptv.player.models.ExternalAppModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.dorvobex.iptv.player.views.LiveHorizontalGridView;
import com.dorvobex.iptv.player.views.MarqueeView;
import com.dorvobex.iptv.player.views.MastermindDashboardTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapters.InstalledAppsAdapter;
import app.adapters.MainAppsAdapter;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.data.AppRepository;
import app.epg.GlobalState;
import app.task.BackgroundTask;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.FocusScaleListener;
import app.ui.UpdateCallbacks;

/**
 * A single View.OnClickListener: bindViews registers this fragment on every clickable tile and
 * icon, and onClick tells them apart by view id.
 */
public class DashboardNineFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "DashboardnineFragment";

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    public LiveHorizontalGridView appsGrid;
    private RemoteConfigModel remoteConfig;
    private DashBoardActivity dashboardActivity;
    private ImageView appLogo, switchAccountIcon, settingsIcon, wifiIcon, refreshIcon, logoutIcon, appListIcon, lockAppListIcon,
            searchIcon, reminderIcon, radioIcon;
    private MastermindDashboardTextView liveTvButton, moviesButton, seriesButton, epgButton, recentButton, favouriteButton, vpnButton,
            settingsButton, catchUpButton, recordingButton, multiScreenButton, searchButton, appListButton,
            refreshButton;
    private LinearLayout accountLayout, playlistLayout;
    private RelativeLayout tickerLayout;
    private TextView tickerTitleText, accountNameText;
    private MarqueeView tickerText;
    private ModelNotifications notifications;
    private TextView expireDateText;
    /**
     * One player reused for every preview stream: created in bindViews, reset and reloaded by
     * playStream, paused in onPause and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private TextureView videoTexture;
    private FrameLayout playerFrame;
    private ProgressBar playerProgress;
    /**
     * Channel chosen by the last playChannel run, or null when none was found; the player frame
     * click opens full-screen live TV only while it is set.
     */
    private LiveChannelWithEpgModel currentChannel;
    /**
     * Cleared when a channel load begins and set once a prepared stream actually starts.
     */
    private boolean playbackStarted = false;
    /**
     * True between onPause and onResume; a stream that finishes preparing in that window is not
     * started, and onResume loads it again.
     */
    private boolean isPaused = false;
    /**
     * Only ever incremented, by the error listener in playStream; nothing in this class resets it,
     * so it also serves as the next channel index to try.
     */
    private int errorCount = 0;
    private ConnectionInfoModel connectionInfo;
    public View emptyAppsView;
    /**
     * Set from the radio channel load: true only when the repository returned a non-empty list.
     */
    public boolean hasRadio = false;
    private List<ExternalAppModel> installedApps;
    private List<ExternalAppModel> addedApps;
    public MastermindDashboardTextView addAppsButton;
    public Dialog appListDialog;
    public VerticalGridView appsDialogGrid;
    public InstalledAppsAdapter installedAppsAdapter;
    public MainAppsAdapter mainAppsAdapter;
    /**
     * Adapter position of the selected shortcut in appsGrid; -1 until the first selection, and
     * handleKeyLeft treats any value below 1 as the start of the row.
     */
    public int selectedAppPosition = -1;
    /**
     * Null until a shortcut in appsGrid is first selected, then "apps"; nothing here sets it back
     * to null after that, which is why handleKeyLeft also checks which view has focus.
     */
    private String currentFocus = null;
    /**
     * Set by restartForAccountSwitch so that playback errors arriving during logout stop
     * triggering further channel attempts.
     */
    public boolean isSwitchingAccount = false;
    /**
     * Filled by loadRadioChannels; it only decides whether the radio icon is shown.
     */
    private List<LiveChannelModel> radioChannels = new ArrayList<>();
    public DashboardNineFragment() {
        // Required empty public constructor
    }

    /**
     * Standard fragment factory: both strings go into the arguments Bundle, which the framework
     * keeps across recreation, and onCreate reads them back.
     */
    public static DashboardNineFragment newInstance(String param1, String param2) {
        DashboardNineFragment fragment = new DashboardNineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host is cast to DashBoardActivity, so this fragment must be attached to that
        // activity or the cast throws ClassCastException; every later method uses
        // dashboardActivity for context, strings, resources and starting activities.
        super.onCreate(savedInstanceState);
        // Initialize dashboardActivity first
        dashboardActivity = (DashBoardActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        connectionInfo = DashBoardActivity.connectionInfo;
        // Order matters: connectionInfo is copied from the activity's static field before bindData
        // reads it, bindViews fills every view field that bindData, loadRadioChannels and
        // loadAddedApps later write to, and the two async loads start only once their target views
        // exist.
        View view =  inflater.inflate(R.layout.fragment_dashboard_nine, container, false);
        bindViews(view);
        bindData();
        loadRadioChannels();
        loadAddedApps();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's native resources when the fragment is destroyed; the field keeps
        // the released instance, so no playback call may follow.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPaused is raised before pausing so that an onPrepared callback arriving after this
        // point does not start playback in the background.
        isPaused = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before playChannel so the stream it prepares is allowed to start; with a null
        // connectionInfo no preview is attempted at all.
        isPaused = false;
        Log.e(TAG, "onResume: called");
        // The preview starts here, at the channel that has not failed yet.
        if (connectionInfo != null) {
            playChannel(errorCount);
        }
    }

    private void bindData() {
        // Fills the static parts of the screen; runs once per view creation, right after bindViews
        // has found every view.
        AppUtils.loadImage(dashboardActivity, "app_logo", appLogo, R.drawable.logo_wide);
        remoteConfig = MyApplication.getRemoteConfig();
        String brandName = MyApplication.getInstance().getSettings().getAppName();
        // First rule for the switch-account and logout icons: a matching app name shows switch
        // account, any other name shows logout. The remote config checks below may override this,
        // and the last rule that applies wins.
        if (brandName != null && brandName.equalsIgnoreCase("Example Player")) {
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        } else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }
        // Reads the activity's static connection for the display name and falls back to the
        // unknown string when there is none.
        if (DashBoardActivity.connectionInfo != null) {
            accountNameText.setText(DashBoardActivity.connectionInfo.getFriendly_name());
        } else {
            accountNameText.setText(dashboardActivity.getString(R.string.unknown));
        }
        // Every config-driven visibility below is skipped when the config is null, leaving those
        // icons as bindViews and the layout left them.
        if (remoteConfig != null) {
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
            remoteConfig.isShowAppList();
            if (remoteConfig.isPrivate_menu()) {
                lockAppListIcon.setVisibility(View.VISIBLE);
            } else {
                lockAppListIcon.setVisibility(View.GONE);
            }

            // Overrides the name rule: Xstream or M3U mode shows logout, any other mode shows
            // switch account.
            if (app.common.AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                switchAccountIcon.setVisibility(View.GONE);
                logoutIcon.setVisibility(View.VISIBLE);
            } else {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }

            // Applied last, so multi-profile forces switch account even in Xstream or M3U mode.
            // Example: Xstream mode plus multi-profile ends with switch account visible and logout
            // gone.
            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }
        }
        if (connectionInfo != null) {
            // Code-mode connections carry their server info as JSON in codelogindata, so the
            // expiry is read locally; other connections load it from the repository in
            // loadExpireDate.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    Gson gson = new Gson();
                    // Gson returns null for a null JSON string, which leads to the N/A branch
                    // rather than an exception.
                    ModelServerinfo channelCodeModel = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (channelCodeModel != null) {
                        if (channelCodeModel.getUserInfo() != null && channelCodeModel.getUserInfo().getExpDate() != null) {
                            // expDate holds seconds and formatDate takes milliseconds, so it is
                            // multiplied by 1000: "86400" becomes 86400000, shown with the pattern
                            // dd MMM yyyy.
                            String formatedDate = app.common.AppUtils.formatDate(Long.parseLong(channelCodeModel.getUserInfo().getExpDate()) * 1000L, "dd MMM yyyy");
                            expireDateText.setText(formatedDate);
                            Log.e(TAG, "bindData: exp date: " + formatedDate);
                        } else {
                            expireDateText.setText("N/A");
                        }
                    } else {
                        expireDateText.setText("N/A");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing, such as malformed JSON or a non-numeric expDate
                    // that makes Long.parseLong throw, ends with N/A.
                    expireDateText.setText("N/A");
                }
            } else {
                // Loaded asynchronously; the text keeps its layout value until the task finishes.
                loadExpireDate();
            }
        }
        // Runs after remoteConfig has been assigned above, since bindTicker reads its ticker flag.
        bindTicker();
    }

    private void bindViews(View view) {
        liveTvButton = view.findViewById(R.id.ll_livetv);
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
        refreshButton = view.findViewById(R.id.ll_refreshdata);
        accountLayout = view.findViewById(R.id.ll_account);
        playlistLayout = view.findViewById(R.id.llplaylist);
        tickerLayout = view.findViewById(R.id.rl_tickerinfo);
        lockAppListIcon = view.findViewById(R.id.iv_lock_app_list);
        appListIcon = view.findViewById(R.id.iv_app_list);
        switchAccountIcon = view.findViewById(R.id.iv_switch_account);
        logoutIcon = view.findViewById(R.id.iv_logout);
        searchIcon = view.findViewById(R.id.iv_search);
        settingsIcon = view.findViewById(R.id.iv_setting);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        wifiIcon = view.findViewById(R.id.iv_wifi);
        accountNameText = view.findViewById(R.id.tv_account_name);
        tickerTitleText = view.findViewById(R.id.txt_tickertitle);
        tickerText = view.findViewById(R.id.txttickertext);
        expireDateText = view.findViewById(R.id.tv_expire_date);
        appLogo = view.findViewById(R.id.app_logo);
        playerFrame = view.findViewById(R.id.fl_player);
        videoTexture = view.findViewById(R.id.texture_view);
        playerProgress = view.findViewById(R.id.progressBar_player);
        appsGrid = view.findViewById(R.id.rv_apps);
        addAppsButton = view.findViewById(R.id.ll_addapps1);
        emptyAppsView = view.findViewById(R.id.viewnotfound);
        // The placeholder shows and the grid hides until loadAddedApps finishes and
        // setupAppsOnMainScreen decides which of the two to display.
        emptyAppsView.setVisibility(View.VISIBLE);
        appsGrid.setVisibility(View.GONE);


        // Created before the listener below so that the surface callback, which fires once the
        // texture is ready, finds a player to attach to.
        mediaPlayer = new MediaPlayer();
        videoTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mediaPlayer != null) {
                    // Wraps the SurfaceTexture in a Surface and hands it to the player, so video
                    // frames render into videoTexture; until this callback runs the player has no
                    // output surface.
                    Surface videoSurface = new Surface(surface);
                    mediaPlayer.setSurface(videoSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself;
                // releasing it is left to the caller.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });


        // The reminder and radio icons get their focus scaling and click routing here, apart from
        // the other icons; the radio icon is made visible later by loadRadioChannels.
        reminderIcon = view.findViewById(R.id.iv_reminder_list);
        reminderIcon.setOnFocusChangeListener(new FocusScaleListener(reminderIcon, 1.7f));
        reminderIcon.setOnClickListener(this);
        radioIcon = view.findViewById(R.id.iv_radio);
        radioIcon.setOnFocusChangeListener(new FocusScaleListener(radioIcon, 1.7f));
        // Each tile is set up with its label string, centered gravity, its drawable and one shared
        // icon size read from the same dimension resource.
        liveTvButton.setup(dashboardActivity.getString(R.string.str_dashboard_live_tv), Gravity.CENTER, R.drawable.new_ic_tv, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        moviesButton.setup(dashboardActivity.getString(R.string.str_dashboard_movie), Gravity.CENTER, R.drawable.new_ic_movies, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        seriesButton.setup(dashboardActivity.getString(R.string.str_dashboard_series), Gravity.CENTER, R.drawable.new_ic_series, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        vpnButton.setup(dashboardActivity.getString(R.string.str_dashboard_vpn), Gravity.CENTER, R.drawable.ic_settings_vpn_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        appListButton.setup(dashboardActivity.getString(R.string.str_dashboard_app_list), Gravity.CENTER, R.drawable.ic_settings_app, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        refreshButton.setup(dashboardActivity.getString(R.string.str_refresh), Gravity.CENTER, R.drawable.ic_refresh_fullwhite_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        addAppsButton.setup(dashboardActivity.getString(R.string.appsortcut), Gravity.CENTER, R.drawable.ic_round_apps_24, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        epgButton.setup(dashboardActivity.getString(R.string.str_dashboard_epg), Gravity.CENTER, R.drawable.new_ic_epg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recentButton.setup(dashboardActivity.getString(R.string.str_dashboard_recents), Gravity.CENTER, R.drawable.new_ic_history, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        favouriteButton.setup(dashboardActivity.getString(R.string.str_dashboard_favourites), Gravity.CENTER, R.drawable.new_ic_favourites, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        settingsButton.setup(dashboardActivity.getString(R.string.str_dashboard_settings), Gravity.CENTER, R.drawable.new_ic_settings, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        catchUpButton.setup(dashboardActivity.getString(R.string.str_dashboard_catch_up), Gravity.CENTER, R.drawable.new_ic_catch_up, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recordingButton.setup(dashboardActivity.getString(R.string.str_dashboard_recording), Gravity.CENTER, R.drawable.new_ic_recording, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        multiScreenButton.setup(dashboardActivity.getString(R.string.str_dashboard_multi_screen), Gravity.CENTER, R.drawable.new_ic_multi_screen, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        searchButton.setup(dashboardActivity.getString(R.string.str_search), Gravity.CENTER, R.drawable.ic_search_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        appListIcon.setOnFocusChangeListener(new FocusScaleListener(appListIcon, 1.7f));
        searchIcon.setOnFocusChangeListener(new FocusScaleListener(searchIcon, 1.7f));
        settingsIcon.setOnFocusChangeListener(new FocusScaleListener(settingsIcon, 1.7f));
        wifiIcon.setOnFocusChangeListener(new FocusScaleListener(wifiIcon, 1.7f));
        refreshIcon.setOnFocusChangeListener(new FocusScaleListener(refreshIcon, 1.7f));
        logoutIcon.setOnFocusChangeListener(new FocusScaleListener(logoutIcon, 1.7f));
        switchAccountIcon.setOnFocusChangeListener(new FocusScaleListener(switchAccountIcon, 1.7f));
        lockAppListIcon.setOnFocusChangeListener(new FocusScaleListener(lockAppListIcon, 1.7f));
        // All tiles, icons and the player frame send clicks to onClick; a view left out of this
        // list never reaches its case there.
        appListButton.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        playlistLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        liveTvButton.setOnClickListener(this);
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
        playerFrame.setOnClickListener(this);
        radioIcon.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        addAppsButton.setOnClickListener(this);
        // Gives the live TV tile the initial D-pad focus.
        liveTvButton.requestFocus();
    }

    private void bindTicker() {
        Gson gson = new Gson();
        // The notification JSON comes from stored settings; a null string gives a null model under
        // Gson, which hides the ticker.
        notifications = gson.fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
        if (notifications != null) {
            // The ticker shows only when a notification exists and the remote config enables it;
            // title and message are set before startScroll so scrolling runs over the new text.
            if (remoteConfig.getDashbord_ticker()) {
                tickerLayout.setVisibility(View.VISIBLE);
                tickerTitleText.setText(notifications.getTitle());
                tickerText.setText(notifications.getMsg());
                tickerText.startScroll();
            } else {
                tickerLayout.setVisibility(View.GONE);
            }
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lets focus leave the shortcut row to the left. It acts only when the row has been used
     * (currentFocus is "apps"), the focused view has the parent_app_list id and the selection is 0
     * or not yet set. Example: selectedAppPosition 0 moves focus to the add-apps button and
     * returns true; position 3 returns false so normal navigation moves left inside the row.
     */
    private boolean handleKeyLeft() {
        if (currentFocus != null && currentFocus.equals("apps")) {
            if ((dashboardActivity.getCurrentFocus() != null && (dashboardActivity.getCurrentFocus().getId() == R.id.parent_app_list) && selectedAppPosition <1)) {
                Log.e(TAG, "onKeyLeft: matched ");
                addAppsButton.requestFocus();
                return true;
            } else {
                Log.e(TAG, "onKeyLeft:mContext.getCurrentFocus() is null or not matched ");
            }
        } else {
            Log.e(TAG, "onKeyLeft: _currentfocus null or not set");
        }
        return false;
    }
    @SuppressLint("StaticFieldLeak")
    private void openCategory(String mediaType) {
        // Delegates to AppUtils with the media type chosen in onClick: live, movie or series.
        app.common.AppUtils.openCategory(dashboardActivity, connectionInfo, mediaType);
    }
    private void shareRecordings() {
        // Two paths: with the recording plugin installed, its recordings list is opened through
        // ACTION_SEND; without it, the settings screen for the plugin opens instead.
        if (AppUtils.isPackageInstalled(dashboardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            PackageManager pm = dashboardActivity.getPackageManager();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("*/*");
            // Queries every activity that accepts ACTION_SEND for any MIME type, then keeps only
            // those belonging to the plugin.
            List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                Log.e("Package Name", packageName);
                // A substring match, so any package name containing the plugin package also
                // qualifies; each match gets an explicit component so its chooser entry goes to
                // that exact activity.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName(packageName, ri.activityInfo.name);
                    intent.setComponent(cn);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    Gson gson = new Gson();
                    String remoteConfigJson = gson.toJson(remoteConfig);
                    Bundle bundle = new Bundle();
                    // The dashboard's nine theme colors are packed into a ColorModel and sent as
                    // JSON so the plugin can match them, alongside the remote config JSON, the
                    // request type, the current background image, the caller's package, the OTG
                    // flag and the recording path.
                    ColorModel colorModel = new ColorModel();
                    colorModel.setUnselected_btn_color(dashboardActivity.getResources().getColor(R.color.unselected_btn_color));
                    colorModel.setUnselected_categoryList(dashboardActivity.getResources().getColor(R.color.unselected_categoryList));
                    colorModel.setSelected_color(dashboardActivity.getResources().getColor(R.color.selected_color));
                    colorModel.setFocused_selected_color(dashboardActivity.getResources().getColor(R.color.focused_selected_color));
                    colorModel.setSelected_categoryList(dashboardActivity.getResources().getColor(R.color.selected_categoryList));
                    colorModel.setSecondary_text_color(dashboardActivity.getResources().getColor(R.color.secondary_text_color));
                    colorModel.setColor_dialog_bg(dashboardActivity.getResources().getColor(R.color.color_dialog_bg));
                    colorModel.setTab_selected(dashboardActivity.getResources().getColor(R.color.tab_selected));
                    colorModel.setFocused_color(dashboardActivity.getResources().getColor(R.color.focused_color));
                    bundle.putString("colorModelforrecording", gson.toJson(colorModel));
                    bundle.putString("remoteConfigModelforrecording", remoteConfigJson);
                    bundle.putString("reqtype", "showrecordinglist");
                    bundle.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    intent.putExtra("showrecordinglist", bundle);
                    intent.putExtra("pkgname", dashboardActivity.getPackageName());
                    intent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    intent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);
                }
            }
            // Nothing is started when no matching activity was found; the case is only printed to
            // standard output.
            if (targetedShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // createChooser takes one target intent, so the first match is removed from the
                // list and the rest go in EXTRA_INITIAL_INTENTS. Example: three matching
                // activities give one target plus two initial intents, none listed twice.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                // Add the remaining extra intents
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                dashboardActivity.startActivity(chooserIntent);
            }
        } else {
            // Without the plugin, the settings activity opens on the recording plugin request with
            // tag 12 and the current connection.
            Intent intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("connectionInfoModel", connectionInfo);
            dashboardActivity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Most cases send the current connection to the screen they open; the media_type, or
        // req_name with req_tag, extras select what that screen shows.
        switch (view.getId()) {
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                intent = new Intent(dashboardActivity, RemainderListActivity.class);
                // The reminder list is opened with media type catch_up.
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);
                break;
            case R.id.ll_epg:
                intent = new Intent(dashboardActivity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                startActivity(intent);
                break;
            case R.id.fl_player:
                // Full-screen playback opens only after playChannel has found a channel; the
                // channel and its category name go along so the live screen can start from it.
                if (currentChannel != null) {
                    intent = new Intent(dashboardActivity, LiveTVActivity.class);
                    intent.putExtra("media_type", "live_fullscreen");
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("currentPlayingChannel", currentChannel);
                    intent.putExtra("currentlySelectedGroupName", currentChannel.getLiveTVModel().getCategory_name());
                    dashboardActivity.startActivity(intent);
                }
                break;
            case R.id.ll_livetv:
                openCategory("live");
                break;
            case R.id.ll_movies:
                openCategory("movie");
                break;
            case R.id.ll_recent:
                // Recents, search and favourites all open the same activity, told apart by media
                // type: universal_history, universal_search or universal_favourite.
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_history");
                startActivity(intent);
                break;
            case R.id.ll_series:
                openCategory("series");
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(dashboardActivity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                startActivity(intent);
                break;
            // The tile and the icon share one destination: the app list request with tag 22.
            case R.id.ll_app_list:
            case R.id.iv_app_list:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                startActivity(intent);
                break;
            // The locked app list uses its own request name with tag 23.
            case R.id.iv_lock_app_list:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                startActivity(intent);
                break;
            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                startActivity(intent);
                break;
            case R.id.ll_favourite:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_favourite");
                startActivity(intent);
                break;
            case R.id.llplaylist:
                // The wording follows the login mode, but confirming leads to the same end either
                // way: the session flag is cleared and restartForAccountSwitch logs out.
                DialogHelper.showConfirmDialog(dashboardActivity, app.common.AppUtils.isXstreamOrM3uMode(remoteConfig) ? "Are you sure want to Logout?" : "Are you sure want to switch profile?", new UpdateCallbacks.DialogActions() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        GlobalState.sessionActive = false;
                        restartForAccountSwitch();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                    }
                });
                break;

            // Switches account straight away, with no confirmation dialog.
            case R.id.iv_switch_account:
                GlobalState.sessionActive = false;
                restartForAccountSwitch();
                break;

            case R.id.iv_logout:
                // Asks first with the logout warning; confirming dismisses the dialog, clears the
                // session flag and logs out, cancelling only dismisses it.
                DialogHelper.showConfirmDialog(dashboardActivity, dashboardActivity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        GlobalState.sessionActive = false;
                        restartForAccountSwitch();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;

            // Data refresh runs in the settings activity under the refresh request with tag 17.
            case R.id.ll_refreshdata:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.REQ_REFRESH_DATA);
                intent.putExtra("req_tag", 17);
                intent.putExtra("connectionInfoModel", connectionInfo);
                dashboardActivity.startActivity(intent);
                break;
            case R.id.ll_vpn:
                // Unsubscribed users are offered a rewarded ad when one is loaded, in-app
                // subscription is on and the ad reports ready; showing the ad returns early, so
                // the VPN screen does not open on that click.
                if (!remoteConfig.isIs_subscribed()) {
                    if (dashboardActivity.rewardedAd != null && dashboardActivity.remoteConfig.getSub_in_app_status()) {
                        if (AppUtils.isRewardedAdReady(dashboardActivity.rewardedAd)) {
                            AppUtils.showRewardedAdDialog(dashboardActivity, dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_header), dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_text), dashboardActivity.rewardedAd);
                            return;
                        }
                    }
                }
                // Otherwise the VPN screen opens only when the remote config turns VPN on; when it
                // is null or off a no-permission toast appears.
                if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                    intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("req_name", AppConstants.REQ_VPN);
                    intent.putExtra("req_tag", 19);
                    startActivity(intent);
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_catch_up:
                // Catch-up opens the category list with media type catch_up only when AppUtils
                // allows it for this config; otherwise a no-permission toast.
                if (app.common.AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(dashboardActivity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                    startActivity(intent);
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_recording:
                shareRecordings();
                break;
            // Opening settings is delegated so AppUtils can pick the screen from the remote
            // config.
            case R.id.ll_settings:
                app.common.AppUtils.openSettings(remoteConfig, dashboardActivity, connectionInfo);
                break;
            // Opens the upgrade request with tag 20 in the settings activity.
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                startActivity(intent);
                break;
            // The account panel opens the settings activity on the account request with tag 1.
            case R.id.ll_account:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_ACCOUNT);
                intent.putExtra("req_tag", 1);
                startActivity(intent);
                break;
            // Opens the dialog for choosing shortcut apps; the main row is rebuilt when it closes.
            case R.id.ll_addapps1:
                showAppListDialog();
                break;
            // Opens live TV in radio_streams mode; the icon is only made visible when
            // loadRadioChannels found channels.
            case R.id.iv_radio:
                intent = new Intent(dashboardActivity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                break;
            // Opens the system Wi-Fi settings screen.
            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.iv_setting:
                // Prefers the Android TV settings app when its package is installed, launched by
                // explicit component in a new task; otherwise falls back to the generic system
                // settings action.
                if (app.common.AppUtils.isPackageInstalled(dashboardActivity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                startActivity(intent);
                break;
        }
    }

    private void showAppListDialog() {
        // Built fresh on each open. Both the back key and the OK button dismiss it and call
        // loadAddedApps, so every change made in the dialog shows up in the main row.
        appListDialog = new Dialog(dashboardActivity, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: called from dialog");
                appListDialog.dismiss();
                loadAddedApps();

            }
        };
        appListDialog.setContentView(R.layout.dialog_app_list);
        TextView confirmOk = appListDialog.findViewById(R.id.btn_ok);
        appsDialogGrid = appListDialog.findViewById(R.id.rv_appsdialog);

        // Fills the dialog's grid with launcher apps and selects the first row.
        loadAppsIntoGrid(appsDialogGrid, 0);

        confirmOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appListDialog.dismiss();
                loadAddedApps();

            }
        });
        // Stretches the dialog window to the full screen; set after setContentView and before
        // show.
        appListDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        appListDialog.show();
    }

    private void playStream(String streamUrl) {
        app.common.AppUtils.log("groupList123_url", String.valueOf(streamUrl));
        // A null URL, as when playChannel found no channel, skips playback entirely.
        if (streamUrl != null) {
            try {
                // reset returns the player to its idle state so a new data source can be set
                // whether the previous stream was playing or had failed.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(dashboardActivity, Uri.parse(streamUrl));
                // Prepares without blocking; the spinner shows until onPrepared or a buffering-end
                // event hides it. Each playStream call replaces all three listeners.
                mediaPlayer.prepareAsync();
                playerProgress.setVisibility(View.VISIBLE);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // While the fragment is paused the prepared stream is left unstarted and
                        // the spinner stays; onResume later loads the channel again.
                        if (!isPaused) {
                            playerProgress.setVisibility(View.GONE);
                            mediaPlayer.start();
                            playbackStarted = true;
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        app.common.AppUtils.log("groupList123_error", String.valueOf(i));
                        // errorCount doubles as the channel index passed to playChannel, so each
                        // error moves to the next channel of the fallback group. Once it reaches
                        // the group size, no channel is left to play.
                        errorCount++;
                        if (!isSwitchingAccount) {
                            //retry to play once error encounters
                            playChannel(errorCount);
                        }
                        // Returning true marks the error as handled, so the player does not go on
                        // to call a completion listener.
                        return true;
                    }
                });

                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        app.common.AppUtils.log("groupList123_onInfo", String.valueOf(what));

                        // Shows the spinner while the stream stalls to buffer and hides it when
                        // buffering ends; other info codes are only logged.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            playerProgress.setVisibility(View.VISIBLE);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            playerProgress.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void playChannel(int position) {
        // The channel lookup runs in doInBackground, while onPreExecute and onPostExecute touch
        // the views. position is the index into the fallback group, and the resulting URL goes to
        // playStream.
        new BackgroundTask<Void, Void>() {
            String streamUrl;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The spinner shows and playbackStarted clears before every lookup, including
                // retries after errors.
                playerProgress.setVisibility(View.VISIBLE);
                playbackStarted = false;

            }

            @Override
            public Void doInBackground(Void... voids) {
                // Both repository queries use the current connection's uid: the first gives live
                // channels whose first entry names the fallback category, the second a channel
                // stored together with its EPG.
                List<LiveChannelModel> liveChannelList = AppRepository.initialize(dashboardActivity).getLiveChannelsByName(connectionInfo.getUid(), true, "live");
                LiveChannelWithEpgModel liveChannelWithEpgModel = AppRepository.initialize(dashboardActivity).getLiveChannelWithEpg(connectionInfo.getUid());
                // A channel stored with its EPG is used only at position 0. Otherwise the
                // category of the first live channel picks the group and position picks the
                // entry within it.
                if (liveChannelWithEpgModel == null || position > 0) {
                    currentChannel = null;
                    List<LiveChannelWithEpgModel> groupList = liveChannelList.isEmpty() ? null : AppRepository.initialize(dashboardActivity).getLiveChannelsWithEpgByKey(connectionInfo.getUid(), liveChannelList.get(0).getCategory_name());
                    app.common.AppUtils.log("groupList123_liveChannelList", String.valueOf(groupList));
                    if (groupList != null && groupList.size() > position) {
                        currentChannel = groupList.get(position);
                    }
                } else {
                    currentChannel = liveChannelWithEpgModel;
                }
                if (currentChannel != null) {
                    LiveChannelModel channelModel = currentChannel.getLiveTVModel();
                    if (channelModel != null) {
                        // A stream id that already contains "http" is used as the full URL;
                        // anything else is treated as an id. Example: an id of 1234 goes through
                        // buildStreamUrl with type live and extension ts.
                        if (channelModel.getStream_id().contains("http")) {
                            streamUrl = channelModel.getStream_id();
                        } else {
                            streamUrl = AppUtils.buildStreamUrl(dashboardActivity, connectionInfo, "live", channelModel.getStream_id(), "ts");
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Passes a null URL when no channel or channel model was found, in which case
                // playStream does nothing.
                playStream(streamUrl);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadExpireDate() {
        // Expiry for non-code connections, read from the stored Xstream user info; only
        // onPostExecute touches the text view.
        new BackgroundTask<Void, Void>() {
            public XstreamUserInfoModel userInfo;
            private String expireText;

            @Override
            public Void doInBackground(Void... voids) {
                // With sub-profiles enabled the expiry is looked up under the parent profile id;
                // otherwise under the connection's own uid.
                if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                    userInfo = AppRepository.initialize(dashboardActivity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(dashboardActivity).getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // No stored user info leaves the text unchanged. A missing or empty expiry shows
                // the unlimited string, as does an empty formatted result.
                if (userInfo != null) {
                    if (userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) {
                        // Seconds to milliseconds, e.g. "3600" becomes 3600000. A non-numeric
                        // expiry is shown as "N/A".
                        expireText = app.common.AppUtils.formatAccountDate(userInfo.getExpiry_date());
                    } else {
                        expireText = dashboardActivity.getString(R.string.str_unlimited);
                    }
                    app.common.AppUtils.log("expire123_", String.valueOf(expireText));
                    if (!TextUtils.isEmpty(expireText)) {
                        expireDateText.setText(expireText);
                    } else {
                        expireDateText.setText(dashboardActivity.getString(R.string.str_unlimited));
                    }
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadAddedApps() {
        // Reads the saved shortcuts and rebuilds the main row. Both this and loadAppsIntoGrid
        // assign the shared addedApps field, and the main row's click listener reads that field at
        // click time.
        addedApps = new ArrayList<>();
        new AsyncTask<ExternalAppModel, Void, Void>() {
            @Override
            protected Void doInBackground(ExternalAppModel... voids) {
                addedApps = AppRepository.initialize(dashboardActivity).getExternalApps();
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (addedApps != null) {
                    addedApps.clear();
                }
                addedApps = new ArrayList<>();
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // Rebuilds the row from whatever the repository returned; a null or empty list
                // shows the placeholder.
                setupAppsOnMainScreen();
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {
        // Only needs to know whether any channel exists, to decide on the radio icon.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                radioChannels = AppRepository.initialize(dashboardActivity).getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The icon is only ever made visible here; an empty or null result leaves it as
                // the layout set it.
                if (radioChannels != null) {
                    if (!radioChannels.isEmpty()) {
                        hasRadio = true;
                        radioIcon.setVisibility(View.VISIBLE);
                    } else {
                        hasRadio = false;
                        Log.e(TAG, "onPostExecute: getradiochannel is   empty:");
                    }

                } else {
                    hasRadio = false;
                    Log.e(TAG, "onPostExecute: getradiochannel is null");
                }
            }
        }.execute();
    }


    private void setupAppsOnMainScreen() {
        // Shows the shortcut row when there is at least one saved app, otherwise the placeholder.
        if (addedApps != null && !addedApps.isEmpty()) {
            appsGrid.setVisibility(View.VISIBLE);
            emptyAppsView.setVisibility(View.GONE);
            // The grid was just switched from GONE to VISIBLE; posting defers the setup to a later
            // turn of the UI thread, so the height and width passed to the adapter are read after
            // that change.
            appsGrid.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "setupappliastonmainscreen: alreadyaddedlist is not null:" + addedApps.size());
                    // One row, no wrap-around at the ends, and focus stays on the same item when
                    // the grid lays out again.
                    appsGrid.setNumRows(1);
                    appsGrid.setLoop(false);
                    appsGrid.setPreserveFocusAfterLayout(true);
                    // Reverses the list in place, so the row shows the apps opposite to the
                    // repository's order and adapter positions index this reversed list. Example:
                    // stored A, B, C shows C, B, A, and position 0 launches C.
                    Collections.reverse(addedApps);
                    mainAppsAdapter = new MainAppsAdapter(dashboardActivity, addedApps, new MainAppsAdapter.Listener() {
                        @Override
                        public void onItemClicked(MainAppsAdapter.ViewHolder holder, int position) {
                            // Launches the chosen app through its launch intent; a package with no
                            // launch intent, such as one no longer installed, is silently skipped.
                            ExternalAppModel externalAppModel = addedApps.get(position);
                            Intent externalPlayerIntent = dashboardActivity.getPackageManager()
                                    .getLaunchIntentForPackage(externalAppModel.getPlayer_package_name());
                            if (externalPlayerIntent != null) {
                                dashboardActivity.startActivity(externalPlayerIntent);
                            }
                        }

                        @Override
                        public void onItemFocused(MainAppsAdapter.ViewHolder holder, int position) {
                            Log.e(TAG, "onFocused: position:" + position);
                        }

                        @Override
                        public void onItemLongClicked(MainAppsAdapter.ViewHolder holder, int position) {

                        }
                    }, appsGrid.getHeight(), appsGrid.getWidth());
                    appsGrid.setAdapter(mainAppsAdapter);
                    // A one-element array so the anonymous listener can replace the previously
                    // selected view; that view is unselected before the new one is selected,
                    // leaving exactly one item marked.
                    View[] updatedView = {null};
                    appsGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                        @Override
                        public void onChildViewHolderSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                            super.onChildViewHolderSelected(parent, child, position, subposition);
                            if (currentFocus != null) {
                                currentFocus = null;
                            }
                            // Records that focus has reached the row, which handleKeyLeft checks.
                            currentFocus = "apps";
                            if (updatedView[0] != null) {
                                updatedView[0].setSelected(false);
                            }
                            RecyclerView.ViewHolder holder = child;
                            updatedView[0] = ((MainAppsAdapter.ViewHolder) holder).itemView;
                            updatedView[0].setSelected(true);
                            // Kept for handleKeyLeft, which treats position 0 as the left edge.
                            selectedAppPosition = position;
                            Log.e(TAG, "onChildViewHolderSelected: currentlySelectedPosition:" + selectedAppPosition);

                        }
                    });
                    mainAppsAdapter.notifyDataSetChanged();
                }
            });

        } else {
            appsGrid.setVisibility(View.GONE);
            emptyAppsView.setVisibility(View.VISIBLE);
            Log.e(TAG, "setupappliastonmainscreen: alreadyaddedlist is null or empty");
        }
    }


    @SuppressLint("StaticFieldLeak")
    private void loadAppsIntoGrid(VerticalGridView appsDialogGrid, int selectedPosition) {
        // Builds the dialog's list: reads the saved shortcuts, then in onPostExecute lists
        // launcher apps flagged against them and shows them in one column. selectedPosition is the
        // row to select afterwards: 0 on open, the toggled row after a change.
        addedApps = new ArrayList<>();
        new AsyncTask<ExternalAppModel, Void, Void>() {
            @Override
            protected Void doInBackground(ExternalAppModel... voids) {
                addedApps = AppRepository.initialize(dashboardActivity).getExternalApps();
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (addedApps != null) {
                    addedApps.clear();
                }
                addedApps = new ArrayList<>();
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                Log.e(TAG, "onPostExecute: alreadyaddedlist:" + addedApps.size());
                // Runs on the UI thread after the saved shortcuts are loaded, because
                // loadInstalledAppList compares every launcher app against addedApps.
                installedApps = loadInstalledAppList();
                installedAppsAdapter = new InstalledAppsAdapter(dashboardActivity, installedApps, new InstalledAppsAdapter.Listener() {
                    @Override
                    public void onItemClicked(InstalledAppsAdapter.ViewHolder holder, int position) {
                        Log.e(TAG, "onClick: position" + position);
                        // Toggles the clicked app, which in turn reloads this grid with the same
                        // row selected.
                        toggleAppAdded(position);
                    }

                    @Override
                    public void onItemLongClicked(InstalledAppsAdapter.ViewHolder holder, int position) {

                    }

                }, selectedPosition);
                // A single column either way: the leanback grid takes a column count on TV
                // layouts, and a one-span GridLayoutManager is used elsewhere.
                if (AppUtils.isTvLayout(dashboardActivity)) {
                    appsDialogGrid.setNumColumns(1);
                } else {
                    appsDialogGrid.setLayoutManager(new GridLayoutManager(dashboardActivity, 1));
                }
                appsDialogGrid.setAdapter(installedAppsAdapter);
                installedAppsAdapter.notifyDataSetChanged();
                // Restores the selection so focus stays on the row the user just toggled.
                appsDialogGrid.setSelectedPosition(selectedPosition);

            }
        }.execute();
    }

    private List<ExternalAppModel> loadInstalledAppList() {
        // Lists every launcher activity as an ExternalAppModel whose isadded flag says whether a
        // saved shortcut has the same package. A package with several launcher activities appears
        // once per activity.
        installedApps = new ArrayList<>();
        final PackageManager pm = dashboardActivity.getPackageManager();
        //get a list of installed apps.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> packages = pm.queryIntentActivities(mainIntent, 0);
        // Sorting by display label gives a repeatable order, so a position from the previous load
        // still points at the same app after the reload in toggleAppAdded, as long as the
        // installed apps have not changed.
        Collections.sort(packages, new ResolveInfo.DisplayNameComparator(pm));

        for (int i = 0; i < packages.size(); i++) {
            ResolveInfo resolveInfo = packages.get(i);
            app.common.AppUtils.log("field1234_", String.valueOf(resolveInfo.activityInfo.packageName));
            ExternalAppModel externalPlayerModel = new ExternalAppModel();
            externalPlayerModel.setPlayer_name(resolveInfo.loadLabel(pm).toString());
            externalPlayerModel.setPlayer_package_name(resolveInfo.activityInfo.packageName);
            // The flag ends "true" if any saved package matches case-insensitively and "false"
            // otherwise, stored as a string. Example: saved packages a and b, checking b: the
            // first pass sets "false", the second sets "true" and stops.
            if (addedApps != null && !addedApps.isEmpty()) {
                Log.e(TAG, "loadinstalledapps: alreadyaddedlist not null");
                for (ExternalAppModel addedAppModel : addedApps) {
                    if (addedAppModel.getPlayer_package_name().equalsIgnoreCase(resolveInfo.activityInfo.packageName)) {
                        Log.e(TAG, "loadinstalledapps: found matched to added");
                        externalPlayerModel.setIsadded("true");
                        break;
                    } else {
                        externalPlayerModel.setIsadded("false");
                    }
                }

            } else {
                Log.e(TAG, "loadinstalledapps: alreadyaddedlist  null");
                externalPlayerModel.setIsadded("false");
            }
            installedApps.add(externalPlayerModel);
        }
        return installedApps;
    }

    @SuppressLint("StaticFieldLeak")
    private void toggleAppAdded(int position) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // position indexes installedApps as last built by loadAppsIntoGrid, the same list
                // the dialog adapter shows.
                ExternalAppModel nonAddedExternalPlayerModel = installedApps.get(position);
                // if the app is already added, delete its entries
                if (nonAddedExternalPlayerModel.getIsadded().equalsIgnoreCase("true")) {
                    // Every saved entry with the same package is removed, so duplicates go too;
                    // matching runs over addedApps as last loaded.
                    for (ExternalAppModel externalAppModel : addedApps) {
                        if (externalAppModel.getPlayer_package_name().equalsIgnoreCase(nonAddedExternalPlayerModel.getPlayer_package_name())) {
                            AppRepository.initialize(dashboardActivity).removeExternalApp(externalAppModel.getUid());
                        }
                    }
                } else {
                    // An app not yet added is saved as a new shortcut.
                    AppRepository.initialize(dashboardActivity).saveExternalApp(nonAddedExternalPlayerModel);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Rebuilds the dialog list from the repository so the flags reflect the change,
                // keeping the toggled row selected.
                loadAppsIntoGrid(appsDialogGrid, position);
            }
        }.execute();
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only key-down of D-pad left is handled here; every other key returns false so the caller
        // keeps processing it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return handleKeyLeft();
        }
        return false;
    }

    @SuppressLint("StaticFieldLeak")
    private void restartForAccountSwitch() {
        // Set before logging out so that playback errors arriving during logout stop retrying
        // channels.
        isSwitchingAccount = true;
        // Hands the connection and config to AppUtils, which performs the logout.
        AppUtils.logout(dashboardActivity, connectionInfo, remoteConfig);
    }
}
