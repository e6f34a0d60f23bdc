/*
 * Builds a dashboard screen, hosted by DashBoardActivity, with tiles and icons that open other
 * screens, a news ticker, the account name and expiry date, and a small live preview drawn on a
 * TextureView. onCreateView binds the views, then bindData fills them from the remote config and
 * connection info, then loadRadioChannels decides whether the radio icon appears. onResume calls
 * loadChannel, which picks a channel on a background thread and hands its URL to playMedia. Each
 * playback error raises channelIndex and calls loadChannel again, so the preview walks through one
 * category's channels. The paused and switchingAccount flags are shared by lifecycle callbacks and
 * player listeners: paused keeps a late-prepared stream from starting, and switchingAccount stops
 * retries during logout.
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
import android.text.TextUtils;
import android.util.Log;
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

import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.FocusScaleListener;
import app.ui.UpdateCallbacks;
import app.data.AppRepository;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.epg.GlobalState;
import app.task.BackgroundTask;

public class DashboardFourFragment
        extends Fragment
        implements View.OnClickListener {
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    private static final String TAG = "DashboardFourFragment";
    /**
     * Set only by loadRadioChannels once its query finishes, and false until then. It is public,
     * so other classes can read whether any radio channels were found.
     */
    public boolean hasRadioChannels = false;
    /**
     * Set to true by switchAccount and never reset here. While it is true, the player's error
     * listener stops moving on to the next channel.
     */
    public boolean switchingAccount = false;
    private DashBoardActivity dashboardActivity;
    private String param1;
    private String param2;
    private FrameLayout playerFrame;
    private TextureView textureView;
    private ProgressBar progressBar;
    private ImageView radioIcon;
    private MastermindDashboardTextView liveTvButton;
    private MastermindDashboardTextView moviesButton;
    private MastermindDashboardTextView seriesButton;
    private MastermindDashboardTextView accountButton;
    private MastermindDashboardTextView epgButton;
    private MastermindDashboardTextView vpnButton;
    private MastermindDashboardTextView recentButton;
    private MastermindDashboardTextView favouriteButton;
    private MastermindDashboardTextView settingsButton;
    private MastermindDashboardTextView catchUpButton;
    private MastermindDashboardTextView recordingButton;
    private MastermindDashboardTextView multiScreenButton;
    private MastermindDashboardTextView searchButton;
    private MastermindDashboardTextView appListButton;
    /**
     * Cleared when a channel load begins and set once the prepared stream has actually started
     * playing.
     */
    private boolean channelLoaded = false;
    /**
     * True between onPause and onResume. The prepared listener reads it so that a stream finishing
     * preparation in the background does not start playing.
     */
    private boolean paused = false;
    /**
     * Position of the preview channel within its category list. At 0, loadChannel may use the
     * single EPG channel instead. The field survives pause and resume, so onResume reloads the
     * channel the error fallback last reached.
     */
    private int channelIndex = 0;
    /**
     * Taken from DashBoardActivity's static connectionInfo in onCreate, and used for every
     * repository query and every intent this screen starts.
     */
    private ConnectionInfoModel connectionInfo;
    private ImageView reminderIcon;
    private RemoteConfigModel remoteConfig;
    private ImageView switchAccountIcon;
    private MarqueeView tickerText;
    private TextView tickerTitleView;
    private TextView accountNameView;
    private RelativeLayout tickerLayout;
    private ModelNotifications notifications;
    private ImageView logoutIcon;
    private ImageView searchIcon;
    private ImageView settingsIcon;
    private ImageView wifiIcon;
    private ImageView appListIcon;
    private ImageView lockAppListIcon;
    private TextView noContentView;
    private ImageView refreshIcon;
    /**
     * Created in bindViews, reset for each new URL in playMedia, paused in onPause and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Written on the background thread in loadChannel and read on the UI thread by the
     * player-frame click. It stays null when no channel could be picked, and the click then does
     * nothing.
     */
    private LiveChannelWithEpgModel currentChannel;
    private ImageView appLogo;
    private TextView expireDateView;
    /**
     * Replaced as a whole by loadRadioChannels. Its only role on this screen is to decide whether
     * the radio icon is shown.
     */
    private List<LiveChannelModel> radioChannels = new ArrayList<>();

    /**
     * Fills the views that bindViews found, so it must run after bindViews. It also stores
     * remoteConfig, which bindTicker, loadExpiryDate and the click handlers read later.
     */
    private void bindData() {
        AppUtils.loadImage(dashboardActivity, "app_logo", appLogo, R.drawable.logo_wide);
        remoteConfig = MyApplication.getRemoteConfig();
        String brand = MyApplication.getInstance().getSettings().getAppName();
        // Sets a default between the switch-account and logout icons from the configured app name.
        // The remote-config checks below override this default whenever a config is present.
        if (brand != null && brand.equalsIgnoreCase("Sample Player")) {
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        } else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }
        // Reads the activity's static field directly rather than the connectionInfo copy made in
        // onCreate. A missing connection shows the localized "unknown" text.
        if (DashBoardActivity.connectionInfo != null) {
            accountNameView.setText(DashBoardActivity.connectionInfo.getFriendly_name());
        } else {
            accountNameView.setText(dashboardActivity.getString(R.string.unknown));
        }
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
            // The last two checks in this block overwrite each other in order, and multi-profile
            // wins. For example, in Xstream or M3U mode with multi-profile on, logout is first
            // shown and then replaced by switch account.
            if (app.common.AppUtils.isXstreamOrM3uMode(remoteConfig)) {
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
        // With no connection, the expiry view keeps whatever text the layout gives it.
        if (connectionInfo != null) {
            // In code-login mode the expiry comes from the server-info JSON stored inside the
            // connection, so no database lookup is needed.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    ModelServerinfo serverinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (serverinfo != null) {
                        if (serverinfo.getUserInfo() != null && serverinfo.getUserInfo().getExpDate() != null) {
                            // The stored expiry is in seconds and is scaled by 1000 to
                            // milliseconds before formatting. A non-numeric value makes parseLong
                            // throw, which the catch below turns into "N/A".
                            String expireDate = app.common.AppUtils.formatDate(Long.parseLong(serverinfo.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");
                            expireDateView.setText(expireDate);
                            Log.e(TAG, "bindData: exp date: " + expireDate);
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
                // In other modes the expiry is read from stored user info on a background thread,
                // and the view fills in later.
                loadExpiryDate();
            }
        }
        // Runs last because bindTicker depends on the remoteConfig field assigned above.
        bindTicker();
    }

    /**
     * Looks up every view, creates the MediaPlayer, wires focus-scaling and click listeners, and
     * gives the Live TV tile initial focus. onClick relies on the listeners registered here to
     * receive each id.
     */
    private void bindViews(View view) {
        // Initialize buttons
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
        accountButton = view.findViewById(R.id.ll_account);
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
        // Hidden at first. playMedia shows it only when no stream URL could be found.
        noContentView.setVisibility(View.GONE);
        tickerText = view.findViewById(R.id.txttickertext);
        expireDateView = view.findViewById(R.id.tv_expire_date);
        appLogo = view.findViewById(R.id.app_logo);
        playerFrame = view.findViewById(R.id.fl_player);
        textureView = view.findViewById(R.id.texture_view);
        progressBar = view.findViewById(R.id.progressBar_player);
        // Created before the texture listener is registered, so that onSurfaceTextureAvailable
        // finds a player to attach the surface to.
        mediaPlayer = new MediaPlayer();
        // Video can only be drawn once the texture's surface exists. Audio may start before this,
        // and the picture appears when the callback attaches the surface.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        radioIcon = view.findViewById(R.id.iv_radio);
        radioIcon.setOnFocusChangeListener(new FocusScaleListener(radioIcon, 1.7f));

        // Each tile receives its label, a text size, an icon and an icon size taken from dimension
        // resources. The Recents, Favourites and Search tiles pass 0 as the last argument.
        liveTvButton.setup(dashboardActivity.getString(R.string.str_dashboard_live_tv),
                17, R.drawable.new_ic_tv, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        moviesButton.setup(dashboardActivity.getString(R.string.str_dashboard_movie),
                17, R.drawable.new_ic_movies, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        seriesButton.setup(dashboardActivity.getString(R.string.str_dashboard_series),
                17, R.drawable.new_ic_series, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        vpnButton.setup(dashboardActivity.getString(R.string.str_dashboard_vpn),
                17, R.drawable.ic_settings_vpn_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        appListButton.setup(dashboardActivity.getString(R.string.str_dashboard_app_list),
                17, R.drawable.ic_settings_app, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        epgButton.setup(dashboardActivity.getString(R.string.str_dashboard_epg),
                17, R.drawable.new_ic_epg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        recentButton.setup(dashboardActivity.getString(R.string.str_dashboard_recents),
                17, R.drawable.new_ic_history, 0);

        favouriteButton.setup(dashboardActivity.getString(R.string.str_dashboard_favourites),
                15, R.drawable.new_ic_favourites, 0);

        settingsButton.setup(dashboardActivity.getString(R.string.str_dashboard_settings),
                17, R.drawable.new_ic_settings, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        catchUpButton.setup(dashboardActivity.getString(R.string.str_dashboard_catch_up),
                17, R.drawable.new_ic_catch_up, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        recordingButton.setup(dashboardActivity.getString(R.string.str_dashboard_recording),
                15, R.drawable.new_ic_recording, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        multiScreenButton.setup(dashboardActivity.getString(R.string.str_dashboard_multi_screen),
                17, R.drawable.new_ic_multi_screen, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        searchButton.setup(dashboardActivity.getString(R.string.str_search),
                17, R.drawable.ic_search_svg, 0);

        accountButton.setup(dashboardActivity.getString(R.string.settings_acc),
                17, R.drawable.ic_dashboard_acc_info, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        reminderIcon = view.findViewById(R.id.iv_reminder_list);
        reminderIcon.setOnFocusChangeListener(new FocusScaleListener(reminderIcon, 1.7f));

        // The reminder icon gets its click listener here, right after its focus listener, while
        // the other icons get theirs in the block below.
        reminderIcon.setOnClickListener(this);
        appListIcon.setOnFocusChangeListener(new FocusScaleListener(appListIcon, 1.7f));
        searchIcon.setOnFocusChangeListener(new FocusScaleListener(searchIcon, 1.7f));
        settingsIcon.setOnFocusChangeListener(new FocusScaleListener(settingsIcon, 1.7f));
        wifiIcon.setOnFocusChangeListener(new FocusScaleListener(wifiIcon, 1.7f));
        refreshIcon.setOnFocusChangeListener(new FocusScaleListener(refreshIcon, 1.7f));
        logoutIcon.setOnFocusChangeListener(new FocusScaleListener(logoutIcon, 1.7f));
        switchAccountIcon.setOnFocusChangeListener(new FocusScaleListener(switchAccountIcon, 1.7f));
        lockAppListIcon.setOnFocusChangeListener(new FocusScaleListener(lockAppListIcon, 1.7f));

        appListButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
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
        // Tapping the preview frame opens the full-screen live player for currentChannel.
        // playMedia removes this listener when no URL was found.
        playerFrame.setOnClickListener(this);
        radioIcon.setOnClickListener(this);

        // Gives the Live TV tile focus first, so that D-pad navigation starts there.
        liveTvButton.requestFocus();
    }

    /**
     * Parses the notification JSON saved in settings and shows the ticker only when that JSON
     * parsed to an object, a remote config exists and its dashboard-ticker flag is on. In every
     * other case the whole ticker layout is hidden.
     */
    private void bindTicker() {

        Gson gson = new Gson();
        notifications = gson.fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);

        if (notifications != null && remoteConfig != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleView.setText(notifications.getTitle());
            tickerText.setText(notifications.getMsg());
            // Scrolling starts only after the title and message are set, so the marquee runs on
            // the new text.
            tickerText.startScroll();
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void loadChannel(int channelIndex) {
        new BackgroundTask<Void, Void>() {

            // Kept per task instance. It stays null when no channel or live model is found, and
            // playMedia then shows the no-content state.
            private String streamUrl;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                channelLoaded = false;
            }

            @Override
            public Void doInBackground(Void... voids) {
                // Both lookups run on every call, even when only one of their results is used.
                List<LiveChannelModel> liveChannelList = AppRepository.initialize(dashboardActivity)
                        .getLiveChannelsByName(connectionInfo.getUid(), true, "live");
                LiveChannelWithEpgModel liveChannelWithEpgModel = AppRepository.initialize(dashboardActivity)
                        .getLiveChannelWithEpg(connectionInfo.getUid());
                // A single channel that has EPG is used only at index 0. Otherwise, and on every
                // retry, the channel is picked by index from the category of the first live
                // channel.
                if (liveChannelWithEpgModel == null || channelIndex > 0) {
                    currentChannel = null;
                    if (liveChannelList != null && !liveChannelList.isEmpty()) {
                        List<LiveChannelWithEpgModel> liveChannelWithEpgModelList = AppRepository.initialize(dashboardActivity)
                                .getLiveChannelsWithEpgByKey(connectionInfo.getUid(), liveChannelList.get(0).getCategory_name());
                        app.common.AppUtils.log("groupList123_liveChannelList", String.valueOf(liveChannelWithEpgModelList));
                        // When the index is past the end of the list, currentChannel stays null
                        // and no channel is replayed.
                        if (liveChannelWithEpgModelList != null && liveChannelWithEpgModelList.size() > channelIndex) {
                            currentChannel = liveChannelWithEpgModelList.get(channelIndex);
                        } else {
                            Log.e(TAG, "doInBackground: no data available liveChannelList");
                        }
                    } else {
                        Log.e(TAG, "doInBackground: no data available live_list");
                    }
                } else {
                    currentChannel = liveChannelWithEpgModel;
                }
                if (currentChannel != null) {
                    // A channel whose live model is null leaves streamUrl null, the same as having
                    // no channel at all.
                    LiveChannelModel liveModel = currentChannel.getLiveTVModel();
                    if (liveModel != null) {
                        // A stream id containing "http" is treated as a full URL. Any other id is
                        // turned into a live URL with a "ts" extension built from the connection
                        // details.
                        if (liveModel.getStream_id().contains("http")) {
                            streamUrl = liveModel.getStream_id();
                        } else {
                            streamUrl = AppUtils.buildStreamUrl(dashboardActivity, connectionInfo, "live", liveModel.getStream_id(), "ts");
                        }
                    }
                } else {
                    Log.e(TAG, "doInBackground: liveChannelWithEpgModel is null");
                }
                return null;
            }

            @Override
            public void onPostExecute(Void s) {
                super.onPostExecute(s);
                playMedia(streamUrl);
            }
        }.execute();


    }

    /**
     * Loads the stored user info for the account in the background and writes a formatted expiry,
     * or the unlimited text, into expireDateView.
     */
    private void loadExpiryDate() {
        new BackgroundTask<Void, Void>() {
            private String expireText;
            public XstreamUserInfoModel userInfo;

            @Override
            public Void doInBackground(Void... voids) {
                // With sub-profiles enabled, the user info is looked up under the parent profile's
                // id instead of this connection's own uid.
                if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                    userInfo = AppRepository.initialize(dashboardActivity)
                            .getXstreamUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(dashboardActivity)
                            .getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void s) {
                super.onPostExecute(s);
                // When no user info is stored, the expiry view is left as it was.
                if (userInfo != null) {
                    // An empty or missing expiry shows as unlimited. A present value is in seconds
                    // and is scaled by 1000 to milliseconds, as in bindData. A non-numeric value
                    // shows as "N/A", as in bindData.
                    expireText = (userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase(
                            "")) ? app.common.AppUtils.formatAccountDate(userInfo.getExpiry_date()) : dashboardActivity.getString(R.string.str_unlimited);
                    app.common.AppUtils.log("expire123_", String.valueOf(expireText));
                    // update views
                    if (!TextUtils.isEmpty(expireText)) {
                        expireDateView.setText(expireText);
                    } else {
                        expireDateView.setText(dashboardActivity.getString(R.string.str_unlimited));
                    }
                }
            }
        }.execute();
    }

    /**
     * Queries all live channels in order, on a background thread, and shows the radio icon when
     * the list is non-empty.
     */
    private void loadRadioChannels() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                radioChannels = AppRepository.initialize(dashboardActivity).getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The icon is only ever made visible here. Its hidden state comes from the layout,
                // and an empty or null result just clears the flag.
                if (radioChannels != null) {
                    if (!radioChannels.isEmpty()) {
                        hasRadioChannels = true;
                        radioIcon.setVisibility(View.VISIBLE);
                    } else {
                        Log.e(TAG, "onPostExecute: getradiochannel is   empty:");
                        hasRadioChannels = false;
                    }

                } else {
                    Log.e(TAG, "onPostExecute: getradiochannel is null");
                    hasRadioChannels = false;
                }

            }
        }.execute();
    }

    /**
     * Standard fragment factory. The two strings go into the arguments bundle, so they survive
     * fragment recreation, and onCreate reads them back.
     */
    public static DashboardFourFragment newInstance(String param1, String param2) {
        DashboardFourFragment fragment = new DashboardFourFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("StaticFieldLeak")
    private void openCategory(String groupType) {
        app.common.AppUtils.openCategory(dashboardActivity, connectionInfo, groupType);
    }

    /**
     * When the recording plugin is installed, every activity that accepts ACTION_SEND for any type
     * is queried. Only those whose package name contains the plugin's package are kept, and each
     * becomes an explicit intent carrying the remote config and theme colours as JSON, plus the
     * recording path. When the plugin is missing, the settings screen opens on the
     * recording-plugin page instead.
     */
    private void shareRecordings() {
        if (AppUtils.isPackageInstalled(dashboardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            PackageManager pm = dashboardActivity.getPackageManager();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("*/*");
            List<ResolveInfo> resInfos = pm.queryIntentActivities(sendIntent, 0);
            for (int i = 0; i < resInfos.size(); i++) {
                ResolveInfo resInfo = resInfos.get(i);
                String packageName = resInfo.activityInfo.packageName;
                Log.e("Package Name", packageName);
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    Gson gson = new Gson();
                    String remoteConfigModelforrecording = gson.toJson(remoteConfig);

                    Bundle mbundle = new Bundle();


                    // The plugin receives this app's colour resources as resolved integers, so it
                    // can draw its recording list in matching colours.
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


                    String colorModelforrecording_1 = gson.toJson(colorModel);
                    mbundle.putString("colorModelforrecording", colorModelforrecording_1);
                    mbundle.putString("remoteConfigModelforrecording", remoteConfigModelforrecording);
                    mbundle.putString("reqtype", "showrecordinglist");
                    mbundle.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    // The config, colours, request type and background image travel together in
                    // one nested bundle under "showrecordinglist". The storage flag, package name
                    // and path are separate extras.
                    intent.putExtra("showrecordinglist", mbundle);
                    intent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    intent.putExtra("pkgname", dashboardActivity.getPackageName());
                    intent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);

                }
            }
            // If no matching activity is found, nothing is launched and only a console line is
            // printed.
            if (targetedShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first matching intent becomes the chooser's main target and the rest are
                // offered as initial intents. For example, with two matches, the first is the base
                // and the second appears as an extra choice.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

                dashboardActivity.startActivity(chooserIntent);
            }

        } else {
            Intent intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("connectionInfoModel", connectionInfo);
            dashboardActivity.startActivity(intent);
        }
    }

    /**
     * Plays the given URL in the preview, or shows the no-content state when the URL is null or
     * empty. Play is asynchronous: this method only starts preparation, and the listeners it
     * installs decide what happens next.
     */
    private void playMedia(String url) {
        app.common.AppUtils.log("groupList123_url", String.valueOf(url));
        if (url != null && !url.equalsIgnoreCase("")) {
            // reset media player
            try {
                // reset returns the player to its idle state, which setDataSource requires when
                // the player has already been used for an earlier channel.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(dashboardActivity, Uri.parse(url));
                // prepareAsync returns at once. The stream is loaded in the background and
                // onPrepared fires later, so the spinner stays up until then.
                mediaPlayer.prepareAsync();
                progressBar.setVisibility(View.VISIBLE);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // If the fragment was paused while the stream was preparing, the player is
                        // not started and the spinner stays visible. The next onResume loads the
                        // channel again.
                        if (!paused) {
                            progressBar.setVisibility(View.GONE);
                            mediaPlayer.start();
                            channelLoaded = true;
                        }
                    }
                });

                // Each error moves on to the next channel in the same category. For example,
                // failures at indexes 0, 1 and 2 lead to tries at 1, 2 and 3. Once the index
                // passes the end of the list, loadChannel finds no channel and the no-content view
                // appears.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        app.common.AppUtils.log("groupList123_error", String.valueOf(what));
                        // fall back to the next channel of the group
                        channelIndex = channelIndex + 1;
                        if (!switchingAccount) {
                            loadChannel(channelIndex);
                        }
                        // Returning true marks the error as handled, so the player does not go on
                        // to call a completion listener.
                        return true;
                    }
                });

                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        app.common.AppUtils.log("groupList123_onInfo", String.valueOf(what));
                        // Buffering start and end toggle the spinner during playback. Returning
                        // false leaves other info events unhandled.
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
            noContentView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The frame stops reacting to taps because there is no channel to open full screen.
            playerFrame.setOnClickListener(null);
        }

    }


    @SuppressLint("StaticFieldLeak")
    private void switchAccount() {
        switchingAccount = true;
        AppUtils.logout(dashboardActivity, connectionInfo, remoteConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dashboardActivity = (DashBoardActivity) getActivity();
        connectionInfo = DashBoardActivity.connectionInfo;
        if (getArguments() != null) {
            param1 = getArguments().getString(PARAM1_KEY);
            param2 = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard_four, container, false);
        bindViews(view);
        bindData();
        loadRadioChannels();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        try {
            loadChannel(channelIndex);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wifi:
                Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiIntent);
                break;
            case R.id.iv_setting:
                // When the TV settings app is installed, its main settings screen is opened
                // directly. Otherwise the generic system settings screen opens.
                if (app.common.AppUtils.isPackageInstalled(dashboardActivity, "com.android.tv.settings")) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName(
                            "com.android.tv.settings",
                            "com.android.tv.settings.MainSettings"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
                break;
            case R.id.iv_search:
            case R.id.ll_search:
                Intent searchintent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                searchintent.putExtra("connectionInfoModel", connectionInfo);
                searchintent.putExtra("media_type", "universal_search");
                startActivity(searchintent);
                break;
            // Switch account acts at once, while logout below asks for confirmation first. Both
            // clear the session flag before calling switchAccount.
            case R.id.iv_switch_account:
                GlobalState.sessionActive = false;
                switchAccount();
                break;
            case R.id.iv_logout:
                UpdateCallbacks.ConfirmListener confirmListener = new UpdateCallbacks.ConfirmListener() {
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
                };
                DialogHelper.showConfirmDialog(dashboardActivity, dashboardActivity.getResources().getString(R.string.str_logout_warning), confirmListener);
                break;
            case R.id.ll_app_list:
            case R.id.iv_app_list:
                Intent intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                startActivity(intent);
                break;
            case R.id.ll_account:
                Intent intent2 = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent2.putExtra("connectionInfoModel", connectionInfo);
                intent2.putExtra("req_name", AppConstants.REQ_ACCOUNT);
                intent2.putExtra("req_tag", 1);
                startActivity(intent2);
                break;
            case R.id.iv_lock_app_list:
                Intent intent3 = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent3.putExtra("connectionInfoModel", connectionInfo);
                intent3.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent3.putExtra("req_tag", 23);
                startActivity(intent3);
                break;
            case R.id.ll_vpn:
                // unsubscribed users unlock the VPN through a rewarded ad when one is ready
                if (!remoteConfig.isIs_subscribed() && dashboardActivity.rewardedAd != null && dashboardActivity.remoteConfig.getSub_in_app_status()
                        && AppUtils.isRewardedAdReady(dashboardActivity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(dashboardActivity, dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_header),
                            dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_text), dashboardActivity.rewardedAd);
                } else {
                    if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                        Intent intent4 = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                        intent4.putExtra("connectionInfoModel", connectionInfo);
                        intent4.putExtra("req_name", AppConstants.REQ_VPN);
                        intent4.putExtra("req_tag", 19);
                        startActivity(intent4);
                    } else {
                        Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // This branch only runs if some view with this id has this fragment as its click
            // listener, which bindViews does not set up.
            case R.id.ll_upgrade_to_premium:
                Intent intent5 = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent5.putExtra("connectionInfoModel", connectionInfo);
                intent5.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent5.putExtra("req_tag", 20);
                startActivity(intent5);
                break;
            case R.id.ll_livetv:
                openCategory("live");
                break;
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                Intent intent1 = new Intent(dashboardActivity, RemainderListActivity.class);
                intent1.putExtra("connectionInfoModel", connectionInfo);
                intent1.putExtra("media_type", "catch_up");
                startActivity(intent1);
                break;
            // Opens the live player in radio mode. The icon can only be clicked once
            // loadRadioChannels has made it visible.
            case R.id.iv_radio:
                Intent radioIntent = new Intent(dashboardActivity, LiveTVActivity.class);
                radioIntent.putExtra("connectionInfoModel", connectionInfo);
                radioIntent.putExtra("media_type", "radio_streams");
                startActivity(radioIntent);
                break;
            case R.id.ll_movies:
                openCategory("movie");
                break;
            case R.id.ll_series:
                openCategory("series");
                break;
            case R.id.ll_favourite:
                Intent favIntent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                favIntent.putExtra("connectionInfoModel", connectionInfo);
                favIntent.putExtra("media_type", "universal_favourite");
                startActivity(favIntent);
                break;
            case R.id.ll_recent:
                Intent recentintent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                recentintent.putExtra("connectionInfoModel", connectionInfo);
                recentintent.putExtra("media_type", "universal_history");
                startActivity(recentintent);
                break;
            case R.id.fl_player:
                // open player activity
                if (currentChannel == null) {
                    break;
                }
                // The full-screen player receives the preview's channel and its category name, so
                // it can open on the same channel and group.
                Intent liveIntent = new Intent(dashboardActivity, LiveTVActivity.class);
                liveIntent.putExtra("media_type", "live_fullscreen");
                liveIntent.putExtra("connectionInfoModel", DashBoardActivity.connectionInfo);
                liveIntent.putExtra("currentPlayingChannel", currentChannel);
                liveIntent.putExtra("currentlySelectedGroupName", currentChannel.getLiveTVModel().getCategory_name());
                dashboardActivity.startActivity(liveIntent);
                break;
            case R.id.ll_epg:
                Intent searchEpg = new Intent(dashboardActivity, CategoryListActivity.class);
                searchEpg.putExtra("connectionInfoModel", connectionInfo);
                searchEpg.putExtra("media_type", "epg");
                startActivity(searchEpg);
                break;
            case R.id.ll_settings:
                // The shared helper decides which settings screen to open, based on the remote
                // config.
                app.common.AppUtils.openSettings(remoteConfig, dashboardActivity, connectionInfo);
                break;
            case R.id.ll_catch_up:
                // Catch-up opens only when the remote config enables it. Otherwise the same
                // no-permission toast as for the VPN tile is shown.
                if (app.common.AppUtils.isCatchUpEnabled(remoteConfig)) {
                    Intent catchupintent = new Intent(dashboardActivity, CategoryListActivity.class);
                    catchupintent.putExtra("connectionInfoModel", connectionInfo);
                    catchupintent.putExtra("media_type", "catch_up");
                    startActivity(catchupintent);
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_recording:
                // Opens the recording plugin through a chooser, or opens the plugin settings page
                // when the plugin is not installed.
                shareRecordings();
                break;
            case R.id.ll_multi_screen:
                Intent moveintent = new Intent(dashboardActivity, MultiScreenActivity.class);
                moveintent.putExtra("connectionInfoModel", connectionInfo);
                startActivity(moveintent);
                break;
        }
    }
}
