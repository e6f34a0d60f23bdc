/*
 * Drives one dashboard screen: it inflates a layout of menu tiles and header icons, shows or hides
 * icons based on the remote configuration, and fills in the account name, subscription expiry and
 * a notification ticker. It also plays a live channel preview in an embedded TextureView. Clicks
 * on every tile and icon come back to onClick, which starts the matching activity and usually
 * passes the current connection as the connectionInfoModel extra. The preview runs through
 * loadChannel, which picks a channel and builds its URL in a background task, and then playMedia,
 * which feeds that URL to the single MediaPlayer field; after each playback error errorCount grows
 * and loadChannel retries at that index. The paused and switchingChannel fields are shared between
 * the lifecycle callbacks and the player listeners, so playback does not start while the fragment
 * is paused and retries stop once logging out has begun.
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
import android.widget.LinearLayout;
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
import app.task.BackgroundTask;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.FocusScaleListener;
import app.ui.UpdateCallbacks;

/**
 * The fragment is its own click listener for every tile and icon registered in findViews, so
 * adding a new clickable view takes both a setOnClickListener(this) call there and a matching case
 * in onClick.
 */
public class DashboardElevenFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "DashboardElevenFragment";
    /**
     * Copied from the static DashBoardActivity.connectionInfo in onCreateView. When it is null,
     * onResume starts no preview and bindData skips the expiry lookup. It is also sent as the
     * connectionInfoModel extra to most screens launched from onClick.
     */
    private ConnectionInfoModel connectionInfo;
    /**
     * Menu tiles. Each one gets its label, gravity, icon and icon size through setup() in
     * findViews, and its click is routed to onClick by view id.
     */
    private MastermindDashboardTextView liveTvView, moviesView, seriesView, epgView, vpnView, recentView, favouritesView, settingsView, channels247View, catchUpView, recordingView,
            multiScreenView, searchView, appListView, refreshDataView;
    private ImageView lockAppListIcon, appListIcon, switchAccountIcon, logoutIcon, searchIcon, settingsIcon, refreshIcon, wifiIcon, reminderIcon, appLogoView;
    private TextView accountNameView, tickerTitleView, noContentView, expireDateView;
    private MarqueeView tickerMarquee;
    private LinearLayout accountLayout, playlistLayout;
    /**
     * Parsed in bindTicker from the notification JSON stored in settings. Only its title and
     * message are used, to fill the ticker.
     */
    private ModelNotifications notifications;
    /**
     * Taken from MyApplication in bindData. It controls which header icons are visible, which
     * login mode applies, the VPN and catch-up gates in onClick, and the JSON sent to the
     * recording plugin.
     */
    private RemoteConfigModel remoteConfig;
    private RelativeLayout tickerLayout;
    /**
     * The hosting activity, set once in onCreate. It serves as the Context for every Intent,
     * string lookup, repository call and media source in this class.
     */
    private DashBoardActivity activity;

    /**
     * Preview player state. mediaPlayer is created in findViews, gets its output Surface when the
     * TextureView's texture becomes available, is reset for each new URL in playMedia, and is
     * released in onDestroy.
     */
    private FrameLayout playerFrame;
    private TextureView textureView;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer;
    /**
     * Set to false when a load starts (onPreExecute) and to true once prepared playback actually
     * starts in onPrepared.
     */
    private boolean loading = false;
    /**
     * Set to true in onPause and back to false in onResume. onPrepared reads it so that a stream
     * finishing preparation after the fragment went into the background is not started.
     */
    private boolean paused = false;
    /**
     * The channel index that the next load tries. It starts at 0 and is incremented in onError.
     * onResume also passes it, so after two errors a later resume starts at index 2 instead of the
     * first channel.
     */
    private int errorCount = 0;
    /**
     * Public flag filled by loadRadioChannels: true only when the repository returned a non-empty
     * list.
     */
    public boolean hasRadioChannels = false;
    /**
     * Replaced as a whole by the repository result in loadRadioChannels; it can become null if the
     * repository returns null, and that case is checked in onPostExecute.
     */
    private List<LiveChannelModel> radioChannels = new ArrayList<>();
    private ImageView radioIcon;
    /**
     * Set to true by switchAccount before logging out. While it is true, a playback error no
     * longer triggers loadChannel, so no new stream is started during logout.
     */
    public boolean switchingChannel = false;

    /**
     * Chosen in loadChannel's background step and read by the fl_player click to open the same
     * channel full screen. A null value makes that click do nothing.
     */
    private LiveChannelWithEpgModel currentChannel;
    /**
     * The two strings passed to newInstance, restored from the argument bundle in onCreate.
     */
    private String argument1;
    private String argument2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    public DashboardElevenFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both values in the argument bundle rather than in fields, because the framework
     * re-supplies fragment arguments when it recreates the fragment; values passed through the
     * constructor would be lost.
     */
    public static DashboardElevenFragment newInstance(String param1, String param2) {
        DashboardElevenFragment fragment = new DashboardElevenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // These keys must match the ones read back in onCreate.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must return a DashBoardActivity, or this cast throws ClassCastException. Every later
        // use of activity depends on this cast.
        activity = (DashBoardActivity) getActivity();
        // Arguments are optional. A fragment created through the empty constructor has no bundle,
        // and both argument fields stay null.
        if (getArguments() != null) {
            argument1 = getArguments().getString(ARG_PARAM1);
            argument2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation, so a recreated view picks up the activity's current
        // connection instead of a stale copy.
        connectionInfo = DashBoardActivity.connectionInfo;

        View view = inflater.inflate(R.layout.fragment_dashboard_eleven, container, false);
        // Order matters here. findViews must run first because bindData sets text and visibility
        // on the views it looks up, and loadRadioChannels later shows radioIcon.
        findViews(view);
        bindData();
        loadRadioChannels();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Frees the player's native resources when the fragment is destroyed. The field keeps
            // pointing at the released player, so nothing may use it after this call.
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is set before pausing the player, so a preparation that completes after this
        // point sees the flag in onPrepared and stays stopped.
        paused = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        // Every resume starts a fresh load at index errorCount; this includes the first resume
        // after onCreateView, which is how the preview first starts. playMedia resets the player
        // before loading the new source, so a stream that was paused is replaced rather than
        // continued.
        super.onResume();
        paused = false;
        // Any exception thrown while starting the load is caught and discarded, so resuming the
        // fragment never fails because of the preview.
        try {
            if (connectionInfo != null) {
                loadChannel(errorCount);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Fills the header in a fixed order: logo, account-icon defaults, account name, icons
     * controlled by the remote configuration, expiry date, then the ticker. When two later checks
     * disagree about the switch-account and logout icons, the later check wins.
     */
    private void bindData() {
        AppUtils.loadImage(activity, "app_logo", appLogoView, R.drawable.logo_wide);

        remoteConfig = MyApplication.getRemoteConfig();

        String app_name = MyApplication.getInstance().getSettings().getAppName();

        // Only a default. When remoteConfig is non-null, the mode check and the multi-profile
        // check further down overwrite both icons. For example, if the app name matches but the
        // configuration is in Xstream or M3U mode, logout ends up visible and switch-account
        // hidden.
        if (app_name != null && app_name.equalsIgnoreCase("Purple IPTV")) {
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        } else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }

        // Falls back to the localized unknown string when no connection is set, so the account
        // name view is never left empty.
        if (DashBoardActivity.connectionInfo != null) {
            accountNameView.setText(DashBoardActivity.connectionInfo.getFriendly_name());
        } else {
            accountNameView.setText(activity.getString(R.string.unknown));
        }

        // All the icon rules below are skipped when no remote configuration is available, which
        // leaves the icons at the defaults set by the app-name check above.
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


            // Xstream or M3U mode shows logout and hides switch-account; any other mode does the
            // opposite.
            if (AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                switchAccountIcon.setVisibility(View.GONE);
                logoutIcon.setVisibility(View.VISIBLE);
            } else {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }

            // Applied last, so a multi-profile configuration shows switch-account and hides logout
            // even in Xstream or M3U mode.
            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }
        }

        if (connectionInfo != null) {

            // Code-mode connections carry their server info as JSON in the connection itself, so
            // the expiry date is parsed synchronously here. Other connections look it up from the
            // repository in loadExpiryDate.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    Gson gson = new Gson();
                    ModelServerinfo modelServerinfo;
                    modelServerinfo = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null) {
                        if (modelServerinfo.getUserInfo() != null && modelServerinfo.getUserInfo().getExpDate() != null) {
                            // The stored expiry is in seconds and is multiplied by 1000 to get
                            // milliseconds for formatting; for example, "1000" becomes 1000000 ms.
                            // A value that is not a number throws NumberFormatException and is
                            // handled by the catch below.
                            String date = AppUtils.formatDate(Long.parseLong(modelServerinfo.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");
                            expireDateView.setText(date);
                            Log.e(TAG, "bindData: exp date: " + date);
                        } else {
                            expireDateView.setText("N/A");
                        }
                    } else {
                        expireDateView.setText("N/A");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    expireDateView.setText("N/A");
                }
            } else {
                loadExpiryDate();
            }
        }
        // Runs last because bindTicker reads remoteConfig, which is assigned at the start of this
        // method.
        bindTicker();
    }

    /**
     * Looks up every view, creates the preview player, sets up the tiles and focus effects,
     * registers this fragment as click listener, and gives the live TV tile the initial focus.
     */
    private void findViews(View view) {
        liveTvView = view.findViewById(R.id.ll_livetv);
        moviesView = view.findViewById(R.id.ll_movies);
        seriesView = view.findViewById(R.id.ll_series);
        epgView = view.findViewById(R.id.ll_epg);
        vpnView = view.findViewById(R.id.ll_vpn);
        recentView = view.findViewById(R.id.ll_recent);
        favouritesView = view.findViewById(R.id.ll_favourite);
        settingsView = view.findViewById(R.id.ll_settings);
        catchUpView = view.findViewById(R.id.ll_catch_up);
        recordingView = view.findViewById(R.id.ll_recording);
        multiScreenView = view.findViewById(R.id.ll_multi_screen);
        searchView = view.findViewById(R.id.ll_search);
        appListView = view.findViewById(R.id.ll_app_list);
        refreshDataView = view.findViewById(R.id.ll_refreshdata);
        channels247View = view.findViewById(R.id.ll_24_7channel);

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

        accountNameView = view.findViewById(R.id.tv_account_name);
        tickerTitleView = view.findViewById(R.id.txt_tickertitle);
        noContentView = view.findViewById(R.id.txt_no_content);
        // Hidden at start; playMedia shows it only when no stream URL could be found.
        noContentView.setVisibility(View.GONE);
        tickerMarquee = view.findViewById(R.id.txttickertext);
        expireDateView = view.findViewById(R.id.tv_expire_date);
        appLogoView = view.findViewById(R.id.app_logo);

        playerFrame = view.findViewById(R.id.fl_player);
        textureView = view.findViewById(R.id.texture_view);
        progressBar = view.findViewById(R.id.progressBar_player);

        // The fragment instance, and with it this field, can outlive its view. If onCreateView
        // runs again, the previous player is released here before a new one replaces it, so it is
        // not left holding native resources.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        // The player gets its output Surface only once the texture exists. Until then it can
        // prepare the stream, but it has no surface to render video on.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                if (mediaPlayer != null) {
                    Surface surface = new Surface(surfaceTexture);
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells the TextureView not to release the SurfaceTexture itself
                // when it is destroyed; releasing it is left to this code.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });

        radioIcon = view.findViewById(R.id.iv_radio);
        radioIcon.setOnFocusChangeListener(new FocusScaleListener(radioIcon, 1.7f));

        // All tiles share centered gravity and the same icon size taken from one dimension
        // resource. Only the label string and the drawable differ between them.
        channels247View.setup(activity.getString(R.string.str_dashboard_247), Gravity.CENTER,
                R.drawable.new_ic_tv, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        liveTvView.setup(activity.getString(R.string.str_dashboard_live_tv), Gravity.CENTER,
                R.drawable.new_ic_tv, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        moviesView.setup(activity.getString(R.string.str_dashboard_movie), Gravity.CENTER,
                R.drawable.new_ic_movies, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        seriesView.setup(activity.getString(R.string.str_dashboard_series), Gravity.CENTER,
                R.drawable.new_ic_series, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        vpnView.setup(activity.getString(R.string.str_dashboard_vpn), Gravity.CENTER,
                R.drawable.ic_settings_vpn_svg, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        appListView.setup(activity.getString(R.string.str_dashboard_app_list), Gravity.CENTER,
                R.drawable.ic_settings_app, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        refreshDataView.setup(activity.getString(R.string.str_refresh), Gravity.CENTER,
                R.drawable.ic_refresh_fullwhite_svg, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        epgView.setup(activity.getString(R.string.str_dashboard_epg), Gravity.CENTER,
                R.drawable.new_ic_epg, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recentView.setup(activity.getString(R.string.str_dashboard_recents), Gravity.CENTER,
                R.drawable.new_ic_history, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        favouritesView.setup(activity.getString(R.string.str_dashboard_favourites), Gravity.CENTER,
                R.drawable.new_ic_favourites, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        settingsView.setup(activity.getString(R.string.str_dashboard_settings), Gravity.CENTER,
                R.drawable.new_ic_settings, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        catchUpView.setup(activity.getString(R.string.str_dashboard_catch_up), Gravity.CENTER,
                R.drawable.new_ic_catch_up, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recordingView.setup(activity.getString(R.string.str_dashboard_recording), Gravity.CENTER,
                R.drawable.new_ic_recording, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        multiScreenView.setup(activity.getString(R.string.str_dashboard_multi_screen), Gravity.CENTER,
                R.drawable.new_ic_multi_screen, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        searchView.setup(activity.getString(R.string.str_search), Gravity.CENTER,
                R.drawable.ic_search_svg, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));


        appListIcon.setOnFocusChangeListener(new FocusScaleListener(appListIcon, 1.7f));
        searchIcon.setOnFocusChangeListener(new FocusScaleListener(searchIcon, 1.7f));
        settingsIcon.setOnFocusChangeListener(new FocusScaleListener(settingsIcon, 1.7f));
        wifiIcon.setOnFocusChangeListener(new FocusScaleListener(wifiIcon, 1.7f));
        refreshIcon.setOnFocusChangeListener(new FocusScaleListener(refreshIcon, 1.7f));
        logoutIcon.setOnFocusChangeListener(new FocusScaleListener(logoutIcon, 1.7f));
        switchAccountIcon.setOnFocusChangeListener(new FocusScaleListener(switchAccountIcon, 1.7f));
        lockAppListIcon.setOnFocusChangeListener(new FocusScaleListener(lockAppListIcon, 1.7f));
        // Looked up here rather than with the other icons, but still before bindData runs, which
        // sets its visibility from the remind_me flag.
        reminderIcon = view.findViewById(R.id.iv_reminder_list);
        reminderIcon.setOnFocusChangeListener(new FocusScaleListener(reminderIcon, 1.7f));
        reminderIcon.setOnClickListener(this);

        // Every view registered here is handled by onClick. A view without a case there is
        // clickable but does nothing.
        appListView.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        playlistLayout.setOnClickListener(this);
        searchView.setOnClickListener(this);
        liveTvView.setOnClickListener(this);
        channels247View.setOnClickListener(this);
        moviesView.setOnClickListener(this);
        seriesView.setOnClickListener(this);
        epgView.setOnClickListener(this);
        vpnView.setOnClickListener(this);
        favouritesView.setOnClickListener(this);
        catchUpView.setOnClickListener(this);
        recordingView.setOnClickListener(this);
        multiScreenView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        switchAccountIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        recentView.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        logoutIcon.setOnClickListener(this);
        appListIcon.setOnClickListener(this);
        lockAppListIcon.setOnClickListener(this);
        playerFrame.setOnClickListener(this);
        radioIcon.setOnClickListener(this);
        refreshDataView.setOnClickListener(this);

        // Gives the live TV tile the initial focus, so remote or D-pad navigation starts from it.
        liveTvView.requestFocus();

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the clicked view's id. Tiles and icons that open the same screen share a
        // case through fall-through, for example the search icon and the search tile.
        switch (view.getId()) {
            case R.id.ll_livetv:
                openSection("live");
                break;
            case R.id.ll_movies:
                openSection("movie");
                break;
            case R.id.ll_series:
                openSection("series");
                break;
            case R.id.iv_search:
            case R.id.ll_search:
                // Search, favourites and recents all open UniversalSearchHistoryLiveActivity and
                // differ only in the media_type extra.
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                startActivity(intent);
                break;
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                intent = new Intent(activity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);
                break;
            case R.id.ll_vpn:
                // The rewarded-ad offer takes priority. An unsubscribed user, with in-app
                // subscription status enabled and a rewarded ad loaded and ready, gets the unlock
                // dialog instead of the VPN screen. Otherwise the VPN screen opens only when
                // is_vpn_on is set, and in all other cases a no-permission toast is shown.
                if ((!remoteConfig.isIs_subscribed()) && activity.rewardedAd != null && activity.remoteConfig.getSub_in_app_status()
                        && AppUtils.isRewardedAdReady(activity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(activity, activity.getString(R.string.str_rewarded_unlock_vpn_header), activity.getString(R.string.str_rewarded_unlock_vpn_text), activity.rewardedAd);
                } else {
                    if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                        intent = new Intent(activity, SettingsFragmentActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        // Every SettingsFragmentActivity launch in this class sends a req_name
                        // constant together with a numeric req_tag. When one of the two is
                        // changed, the pair has to stay consistent.
                        intent.putExtra("req_name", AppConstants.REQ_VPN);
                        intent.putExtra("req_tag", 19);
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.ll_epg:
                intent = new Intent(activity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                startActivity(intent);
                break;

            case R.id.iv_app_list:
            case R.id.ll_app_list:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                startActivity(intent);
                break;

            case R.id.iv_lock_app_list:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                startActivity(intent);
                break;

            case R.id.ll_favourite:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_favourite");
                startActivity(intent);
                break;
            case R.id.ll_settings:
                // Opening settings is delegated entirely to AppUtils.openSettings, which receives
                // the remote configuration, the activity and the connection.
                AppUtils.openSettings(remoteConfig, activity, connectionInfo);
                break;
            case R.id.ll_catch_up:
                // Catch-up opens only when AppUtils.isCatchUpEnabled approves the configuration;
                // otherwise the same no-permission toast as the VPN case is shown.
                if (AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(activity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_recording:
                openRecordingList();
                break;

            case R.id.ll_24_7channel:
                openSection("24_7");
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(activity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                startActivity(intent);
                break;
            case R.id.ll_account:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_ACCOUNT);
                intent.putExtra("req_tag", 1);
                startActivity(intent);
                break;

            case R.id.iv_switch_account:
                // The session flag is cleared before switchAccount starts the logout, the same
                // order used by the logout and playlist confirmations below.
                GlobalState.sessionActive = false;
                switchAccount();
                break;
            case R.id.ll_recent:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_history");
                startActivity(intent);
                break;

            case R.id.ll_upgrade_to_premium:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                startActivity(intent);
                break;

            case R.id.iv_setting:
                // Uses the TV settings app's main screen when that package is installed and falls
                // back to the generic system settings action otherwise. NEW_TASK is set only on
                // the explicit TV settings intent.
                if (AppUtils.isPackageInstalled(activity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings",
                            "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                startActivity(intent);
                break;
            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.iv_logout:
                // Logout needs confirmation. Only the positive button clears the session and
                // switches the account; both buttons dismiss the dialog.
                DialogHelper.showConfirmDialog(activity, activity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        GlobalState.sessionActive = false;
                        switchAccount();
                    }
                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.llplaylist:
                // The confirmation text depends on the login mode: Xstream or M3U mode asks about
                // logging out, and every other mode asks about switching the profile.
                String logout_msg = "Are you sure want to switch profile?";

                if (AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                    logout_msg = "Are you sure want to Logout?";
                }
                DialogHelper.showConfirmDialog(activity, logout_msg, new UpdateCallbacks.DialogActions() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        GlobalState.sessionActive = false;
                        switchAccount();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {

                    }
                });
                break;

            case R.id.iv_radio:
                // Radio streams open in LiveTVActivity with media_type radio_streams. The icon
                // only becomes visible after loadRadioChannels has found channels.
                intent = new Intent(activity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                break;

            case R.id.ll_refreshdata:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                // Unlike most cases, this one starts the activity through the hosting activity
                // instead of the fragment's startActivity; both run with the same connection
                // extra.
                intent.putExtra("req_name", AppConstants.REQ_REFRESH_DATA);
                intent.putExtra("req_tag", 17);
                intent.putExtra("connectionInfoModel", connectionInfo);
                activity.startActivity(intent);
                break;

            case R.id.fl_player:
                // Nothing is playing yet, or the last load found no channel, so there is nothing
                // to open full screen.
                if (currentChannel == null) {
                    break;
                }
                intent = new Intent(activity, LiveTVActivity.class);
                intent.putExtra("media_type", "live_fullscreen");
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("currentPlayingChannel", currentChannel);
                // The full-screen player receives the channel that is playing in the preview
                // together with its category name. currentChannel must therefore hold a live TV
                // model here, or this line throws.
                intent.putExtra("currentlySelectedGroupName", currentChannel.getLiveTVModel().getCategory_name());
                activity.startActivity(intent);
                break;

        }
    }

    /**
     * When the recording plugin is installed, the method builds one explicit ACTION_SEND intent
     * for each plugin activity that accepts any MIME type, with theme colors and the remote
     * configuration packed as JSON, and offers them in a chooser. Without the plugin it opens
     * SettingsFragmentActivity with REQ_RECORDING_PLUGIN instead.
     */
    private void openRecordingList() {
        if (AppUtils.isPackageInstalled(activity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> resInfos;
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            resInfos = pm.queryIntentActivities(share, 0);
            for (int i = 0; i < resInfos.size(); i++) {
                ResolveInfo ri = resInfos.get(i);
                String packageName = ri.activityInfo.packageName;
                Log.e("Package Name", packageName);
                // A substring match, so any resolved package whose name contains the plugin
                // package name is accepted, not only an exact match.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    Gson gson = new Gson();
                    String remoteConfigJson = gson.toJson(remoteConfig);
                    Bundle bundle = new Bundle();
                    ColorModel colorModel = new ColorModel();
                    // Each color is resolved from this app's resources and sent as JSON under
                    // colorModelforrecording, so the receiving app gets this app's actual color
                    // values.
                    colorModel.setUnselected_btn_color(activity.getResources().getColor(R.color.unselected_btn_color));
                    colorModel.setUnselected_categoryList(activity.getResources().getColor(R.color.unselected_categoryList));
                    colorModel.setSelected_color(activity.getResources().getColor(R.color.selected_color));
                    colorModel.setFocused_selected_color(activity.getResources().getColor(R.color.focused_selected_color));
                    colorModel.setSelected_categoryList(activity.getResources().getColor(R.color.selected_categoryList));
                    colorModel.setSecondary_text_color(activity.getResources().getColor(R.color.secondary_text_color));
                    colorModel.setColor_dialog_bg(activity.getResources().getColor(R.color.color_dialog_bg));
                    colorModel.setTab_selected(activity.getResources().getColor(R.color.tab_selected));
                    colorModel.setFocused_color(activity.getResources().getColor(R.color.focused_color));
                    String colorModelJson = gson.toJson(colorModel);
                    bundle.putString("colorModelforrecording", colorModelJson);
                    bundle.putString("remoteConfigModelforrecording", remoteConfigJson);
                    bundle.putString("reqtype", "showrecordinglist");
                    bundle.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    // The settings travel inside a nested bundle under the showrecordinglist key,
                    // while the package name, OTG flag and recording path are top-level extras.
                    intent.putExtra("showrecordinglist", bundle);
                    intent.putExtra("pkgname", activity.getPackageName());
                    intent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    intent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);
                }
            }

            if (!targetedShareIntents.isEmpty()) {
                // The first intent is removed from the list and becomes the chooser's main target.
                // The remaining ones are passed as EXTRA_INITIAL_INTENTS, so with two matching
                // activities the chooser shows both and none appears twice.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
            } else {
                // No matching activity was found, so nothing is launched and the user gets no
                // on-screen message.
                System.out.println("Do not Have Intent");
            }
        } else {
            Intent intent = new Intent(activity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("connectionInfoModel", connectionInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * The ticker is shown only when the stored notification JSON yields an object, remoteConfig is
     * set and the dashboard ticker flag is on. In every other case the whole ticker layout is
     * hidden.
     */
    private void bindTicker() {
        Gson gson = new Gson();
        notifications = gson.fromJson(MyApplication.getInstance().getSettings().getNotificationJson(),
                ModelNotifications.class);

        if (notifications != null && remoteConfig != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleView.setText(notifications.getTitle());
            tickerMarquee.setText(notifications.getMsg());
            // Scrolling is started only after the message text is set, so the marquee moves with
            // the current notification.
            tickerMarquee.startScroll();

        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The section keys used in this class are live, movie, series and 24_7. They are passed
     * unchanged to AppUtils.openCategory together with the connection.
     */
    private void openSection(String section) {
        AppUtils.openCategory(activity, connectionInfo, section);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadExpiryDate() {
        new BackgroundTask<Void, Void>() {
            public XstreamUserInfoModel userInfo;
            private String expiryText;

            @Override
            public Void doInBackground(Void... voids) {
                // With sub-profiles enabled, the expiry belongs to the parent profile, so the
                // lookup uses the parent profile id instead of the connection's own uid.
                if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo
                            .getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo
                            .getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (userInfo != null) {
                    // A null or empty expiry string means the account has no end date and is shown
                    // as the unlimited text; any other value is formatted by
                    // AppUtils.formatAccountDate.
                    expiryText = (userInfo != null
                            && userInfo.getExpiry_date() != null
                            && !userInfo.getExpiry_date().equalsIgnoreCase("")) ? AppUtils.formatAccountDate(
                            userInfo.getExpiry_date()) : activity.getString(R.string.str_unlimited);
                    AppUtils.log("expire123_", String.valueOf(expiryText));
                    // If formatting returns an empty string, the unlimited text is shown instead
                    // of an empty field.
                    if (!TextUtils.isEmpty(expiryText)) {
                        expireDateView.setText(expiryText);
                    } else {
                        expireDateView.setText(activity.getString(R.string.str_unlimited));
                    }
                }
            }


        }.execute();

    }

    @SuppressLint("StaticFieldLeak")
    private void switchAccount() {
        switchingChannel = true;
        AppUtils.logout(activity, connectionInfo, remoteConfig);

    }


    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                radioChannels = AppRepository.initialize(activity).getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (radioChannels != null) {
                    if (!radioChannels.isEmpty()) {
                        hasRadioChannels = true;
                        radioIcon.setVisibility(View.VISIBLE);
                    } else {
                        hasRadioChannels = false;
                        Log.e(TAG, "onPostExecute: getradiochannel is   empty:");
                    }
                } else {
                    hasRadioChannels = false;
                    Log.e(TAG, "onPostExecute: getradiochannel is null");
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadChannel(int channelIndex) {
        new BackgroundTask<Void, Void>() {

            public String url;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                loading = false;
            }

            @Override
            public Void doInBackground(Void... voids) {
                // Only the first group returned here is used, and only its category name. That
                // name selects the channel list that the index is applied to.
                List<LiveChannelModel> groupList = AppRepository.initialize(activity).getLiveChannelsByName(connectionInfo.getUid(), true, "live");
                LiveChannelWithEpgModel defaultChannel = AppRepository.initialize(activity).getLiveChannelWithEpg(connectionInfo.getUid());
                // A stored default channel is used only at index 0, so a failed default is not
                // tried again; retries index the first group's list.
                if (defaultChannel == null || channelIndex > 0) {
                    // Cleared before the lookup, so an index past the end of the list leaves no
                    // channel from an earlier attempt behind.
                    currentChannel = null;
                    if (groupList != null && !groupList.isEmpty()) {
                        List<LiveChannelWithEpgModel> liveChannelList = AppRepository.initialize(activity).getLiveChannelsWithEpgByKey(connectionInfo.getUid(), groupList.get(0).getCategory_name());
                        AppUtils.log("groupList123_liveChannelList", String.valueOf(liveChannelList));
                        // The index is used only when it is inside the list. With 5 channels an
                        // index of 5 or more clears currentChannel, so no channel is replayed.
                        if (liveChannelList != null && liveChannelList.size() > channelIndex) {
                            currentChannel = liveChannelList.get(channelIndex);
                        }
                    }
                } else {
                    currentChannel = defaultChannel;
                }

                // url stays null when no channel was chosen or the channel has no live TV model.
                // playMedia treats that as the no-content case.
                if (currentChannel != null) {
                    LiveChannelModel channelModel = currentChannel.getLiveTVModel();
                    if (channelModel != null) {
                        // A stream id that contains http anywhere is used as the URL unchanged.
                        // Any other id is turned into a live .ts URL by AppUtils.buildStreamUrl
                        // using the connection.
                        if (channelModel.getStream_id().contains("http")) {
                            url = channelModel.getStream_id();
                        } else {
                            url = AppUtils.buildStreamUrl(activity, connectionInfo, "live", channelModel.getStream_id(), "ts");
                        }
                    }
                    return null;
                } else {
                    return null;
                }
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Hands the result to playMedia whether or not a URL was found, because playMedia
                // also handles the no-content case.
                playMedia(url);
            }
        }.execute();
    }

    /**
     * Plays one URL in the preview: it resets the player, sets the source, prepares asynchronously
     * and registers the prepared, error and buffering listeners. Without a URL it shows the
     * no-content text and disables the full-screen click.
     */
    private void playMedia(String url) {

        AppUtils.log("groupList123_url", String.valueOf(url));

        if (url != null && !url.equalsIgnoreCase("")) {
            try {
                // reset() returns the player to the idle state. That is required before
                // setDataSource can be called on a player that already had a source.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(activity, Uri.parse(url));
                // Preparation is asynchronous. Playback only begins in onPrepared, and the spinner
                // stays visible until then.
                mediaPlayer.prepareAsync();
                progressBar.setVisibility(View.VISIBLE);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Preparation is asynchronous and can finish after onPause() has set paused.
                        // Checking it here keeps a paused fragment from starting playback and from
                        // hiding the spinner.
                        if (!paused) {
                            progressBar.setVisibility(View.GONE);
                            mediaPlayer.start();
                            loading = true;
                        }
                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        AppUtils.log("groupList123_error", String.valueOf(what));
                        // move on to the next channel of the group
                        errorCount++;
                        if (!switchingChannel) {
                            loadChannel(errorCount);
                        }
                        // Returning true marks the error as handled, so the player does not go on
                        // to report playback completion.
                        return true;
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        AppUtils.log("groupList123_onInfo", String.valueOf(what));

                        // Buffering start shows the spinner and buffering end hides it. Returning
                        // false reports the info event as not handled.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e(TAG, "playMedia: url is null");
            // No URL could be built, so the message is shown, the spinner from onPreExecute is
            // hidden and the player frame's click listener is removed, which stops full screen
            // from opening without a channel.
            noContentView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            playerFrame.setOnClickListener(null);
        }
    }

}
