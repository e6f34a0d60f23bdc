/*
 * Builds a dashboard screen hosted by DashBoardActivity: it inflates the layout, sets up every
 * tile and icon, and sends all their clicks through one onClick switch that mostly starts other
 * activities with the current connection attached. It also shows the account name, the expiry date
 * and an optional scrolling ticker, and it plays a live-channel preview on a TextureView through a
 * MediaPlayer. On each resume playChannelAt picks a channel on a background task and builds its
 * URL, then playMedia prepares it; every player error raises errorCount and retries with the next
 * index. bindViews must run before bindData, because bindData writes into the views it finds.
 * Logout and account switching set switchingAccount so that later player errors stop retrying.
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

/**
 * Implements View.OnClickListener so that this single instance is the click handler for every tile
 * and icon, and onClick tells them apart by view id.
 */
public class DashboardEightFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DashboardEightFrag";
    private LinearLayout accountLayout, playlistLayout;
    private ImageView appListIcon, searchIcon, settingsIcon, switchAccountIcon,
            wifiIcon, refreshIcon, logoutIcon, lockAppListIcon, radioIcon;

    /**
     * Menu tiles whose label, icon and icon size are set by setup calls in bindViews; each one
     * also routes its clicks to onClick.
     */
    private MastermindDashboardTextView
            liveTvButton, moviesButton, seriesButton,
            epgButton, vpnButton, recentButton,
            favouritesButton, settingsButton,
            catchUpButton, recordingButton,
            multiScreenButton, searchButton,
            appListButton, refreshButton
            ;

    /**
     * Read from MyApplication in bindData. When it is null, the visibility chosen from the app
     * name stays in place and the ticker stays hidden.
     */
    private RemoteConfigModel remoteConfig;
    /**
     * Copied from the activity's static field in onCreateView. When it is null, bindData skips the
     * expiry date and onResume does not start the preview.
     */
    private ConnectionInfoModel connectionInfo;

    /**
     * Set in onCreate by casting getActivity(); the cast throws a ClassCastException if the host
     * is any other activity type. Every intent, string and repository call in this class goes
     * through it.
     */
    private DashBoardActivity dashboardActivity;
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so the values survive when the
     * system recreates the fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstParam;
    private String secondParam;
    private TextView accountNameText, tickerTitleText, expireDateText, noContentText;
    private ImageView appLogo;
    private MarqueeView tickerText;
    private RelativeLayout tickerLayout;
    /**
     * Parsed from the stored notification JSON on each bindTicker call; its title and message fill
     * the ticker.
     */
    private ModelNotifications notifications;
    private FrameLayout playerFrame;
    /**
     * Created in bindViews and reused for every channel change; playMedia resets it before each
     * new source, onPause pauses it and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private ProgressBar progressBar;
    /**
     * playerReady is false while a source is loading and true once playback starts. paused is set
     * by onPause and checked in onPrepared, so a prepare that finishes after the screen was left
     * does not start sound.
     */
    private boolean playerReady = false, paused = false;
    /**
     * Index into the first live category that the preview tries next. Only onError increments it,
     * so each resume starts again from the index of the last failure, not from zero.
     */
    private int errorCount = 0;
    /**
     * Written on the background thread in playChannelAt and read on the main thread by the
     * fl_player click to open fullscreen playback.
     */
    private LiveChannelWithEpgModel currentChannel;
    private ImageView reminderIcon;
    /**
     * Set only by loadRadioChannels once its query finishes; it stays false until then.
     */
    public boolean hasRadioChannels = false;
    private List<LiveChannelModel> radioChannels = new ArrayList<>();
    /**
     * Set to true by switchAccount; onError checks it so that a failing stream does not start a
     * new channel load while the account is being switched.
     */
    public boolean switchingAccount = false;

    /**
     * No-argument constructor that the fragment framework needs to recreate the fragment;
     * arguments go through newInstance instead.
     */
    public DashboardEightFragment() {

    }

    /**
     * Puts both parameters into the arguments bundle instead of fields, so they are still there
     * after recreation and onCreate can read them back.
     */
    public static DashboardEightFragment newInstance(String param1, String param2) {
        DashboardEightFragment fragment = new DashboardEightFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the views with account and config data. The logout and switch-account icon choice is
     * made up to three times and the last check wins: the app name first, then the Xstream/M3U
     * mode, then multi-profile. For example, a config in Xstream mode with multi-profile on ends
     * with the switch icon visible and logout hidden.
     */
    private void bindData()
    {
        // Loads the image stored under the key "app_logo" into the logo view, with the wide logo
        // drawable passed as the fallback.
        AppUtils.loadImage(dashboardActivity, "app_logo", appLogo, R.drawable.logo_wide);
        remoteConfig = MyApplication.getRemoteConfig();
        String apptype = MyApplication.getInstance().getSettings().getAppName();
        // The name is compared ignoring case; a null name takes the else branch and shows logout.
        if (apptype != null && apptype.equalsIgnoreCase("Purple IPTV")) {
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        } else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }
        // Reads the activity's static field directly rather than the local connectionInfo,
        // although onCreateView has just copied the same reference.
        if (DashBoardActivity.connectionInfo != null) {
            accountNameText.setText(DashBoardActivity.connectionInfo.getFriendly_name());
        } else {
            accountNameText.setText(dashboardActivity.getString(R.string.unknown));
        }
        // All the icon toggles below depend on remote config; without it, only the app-name choice
        // above applies.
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

            // Overrides the app-name decision above: Xstream or M3U mode shows logout, and any
            // other mode shows switch account.
            if (AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                switchAccountIcon.setVisibility(View.GONE);
                logoutIcon.setVisibility(View.VISIBLE);
            } else {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }

            // Checked last, so multi-profile forces the switch icon even in Xstream or M3U mode.
            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }
        }


        // In code mode the expiry comes from JSON stored on the connection and is parsed here at
        // once. In other modes showExpiryDate queries the repository on a background thread.
        if (connectionInfo != null) {
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    Gson gson = new Gson();
                    ModelServerinfo serverInfo = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (serverInfo != null) {
                        if (serverInfo.getUserInfo() != null && serverInfo.getUserInfo().getExpDate() != null) {
                            // The expiry is a string of epoch seconds, so it is multiplied by 1000
                            // for formatDate; for example "86400" becomes 86400000 ms. A string
                            // that is not a number throws NumberFormatException, which the catch
                            // below turns into N/A.
                            long expDateMillis = Long.parseLong(serverInfo.getUserInfo().getExpDate()) * 1000L; // Convert to milliseconds
                            String formattedExpDate = AppUtils.formatDate(expDateMillis, "dd MMM yyyy");
                            expireDateText.setText(formattedExpDate);
                            Log.e(TAG, "bindData: exp date: " + formattedExpDate);
                        } else {
                            expireDateText.setText("N/A");
                        }
                    } else {
                        expireDateText.setText("N/A");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    expireDateText.setText("N/A");
                }
            } else {
                showExpiryDate();
            }
        }

        // Runs last because bindTicker reads the remoteConfig that was assigned above.
        bindTicker();
    }

    /**
     * Looks up every view, configures the tiles, attaches focus scaling and click listeners, and
     * creates the MediaPlayer. It must run before bindData and before any playMedia call, since
     * both use the fields it assigns.
     */
    private void bindViews(View view)
    {
        liveTvButton = view.findViewById(R.id.ll_livetv);
        moviesButton = view.findViewById(R.id.ll_movies);
        seriesButton = view.findViewById(R.id.ll_series);
        epgButton = view.findViewById(R.id.ll_epg);
        vpnButton = view.findViewById(R.id.ll_vpn);
        recentButton = view.findViewById(R.id.ll_recent);
        favouritesButton = view.findViewById(R.id.ll_favourite);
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
        noContentText = view.findViewById(R.id.txt_no_content);
        // Hidden at start; playMedia shows it only when no stream URL could be built.
        noContentText.setVisibility(View.GONE);
        tickerText = view.findViewById(R.id.txttickertext);
        expireDateText = view.findViewById(R.id.tv_expire_date);
        appLogo = view.findViewById(R.id.app_logo);

        playerFrame = view.findViewById(R.id.fl_player);
        textureView = view.findViewById(R.id.texture_view);
        progressBar = view.findViewById(R.id.progressBar_player);

        reminderIcon = view.findViewById(R.id.iv_reminder_list);
        reminderIcon.setOnFocusChangeListener(new FocusScaleListener(reminderIcon, 1.7f));
        reminderIcon.setOnClickListener(this);

        // One player per created view; playMedia reuses it by calling reset rather than making a
        // new one.
        mediaPlayer = new MediaPlayer();


        // The player can only draw once a Surface is attached. Attaching it here covers the case
        // where the texture becomes ready after playMedia has already started preparing.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
                if(mediaPlayer!=null)
                {
                    // Wraps the texture in a Surface that the MediaPlayer renders into.
                    Surface surface = new Surface(surfaceTexture);
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                // Returning false tells TextureView not to release the SurfaceTexture itself when
                // it is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

            }
        });


        // The radio icon is only ever made visible, by loadRadioChannels when its list is
        // non-empty; nothing here hides it.
        radioIcon = view.findViewById(R.id.iv_radio);
        radioIcon.setOnFocusChangeListener(new FocusScaleListener(radioIcon, 1.7f));




        // Each tile gets its label, the value 17, its icon, and an icon size; getDimension returns
        // pixels as a float, and the int cast drops the fraction.
        liveTvButton.setup(dashboardActivity.getString(R.string.str_dashboard_live_tv), 17, R.drawable.new_ic_tv, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        moviesButton.setup(dashboardActivity.getString(R.string.str_dashboard_movie), 17, R.drawable.new_ic_movies, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        seriesButton.setup(dashboardActivity.getString(R.string.str_dashboard_series), 17, R.drawable.new_ic_series, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        vpnButton.setup(dashboardActivity.getString(R.string.str_dashboard_vpn), 17, R.drawable.ic_settings_vpn_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        appListButton.setup(dashboardActivity.getString(R.string.str_dashboard_app_list), 17, R.drawable.ic_settings_app, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        refreshButton.setup(dashboardActivity.getString(R.string.str_refresh), 17, R.drawable.ic_refresh_fullwhite_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        epgButton.setup(dashboardActivity.getString(R.string.str_dashboard_epg), 17, R.drawable.new_ic_epg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recentButton.setup(dashboardActivity.getString(R.string.str_dashboard_recents), 17, R.drawable.new_ic_history, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        favouritesButton.setup(dashboardActivity.getString(R.string.str_dashboard_favourites), 17, R.drawable.new_ic_favourites, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        settingsButton.setup(dashboardActivity.getString(R.string.str_dashboard_settings), 17, R.drawable.new_ic_settings, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        catchUpButton.setup(dashboardActivity.getString(R.string.str_dashboard_catch_up), 17, R.drawable.new_ic_catch_up, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recordingButton.setup(dashboardActivity.getString(R.string.str_dashboard_recording), 17, R.drawable.new_ic_recording, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        multiScreenButton.setup(dashboardActivity.getString(R.string.str_dashboard_multi_screen), 17, R.drawable.new_ic_multi_screen, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        searchButton.setup(dashboardActivity.getString(R.string.str_search), 17, R.drawable.ic_search_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        // Icons are enlarged by 1.7 times while they hold D-pad focus, the same factor used for
        // the reminder and radio icons.
        appListIcon.setOnFocusChangeListener(new FocusScaleListener(appListIcon, 1.7f));
        searchIcon.setOnFocusChangeListener(new FocusScaleListener(searchIcon, 1.7f));
        settingsIcon.setOnFocusChangeListener(new FocusScaleListener(settingsIcon, 1.7f));
        wifiIcon.setOnFocusChangeListener(new FocusScaleListener(wifiIcon, 1.7f));
        refreshIcon.setOnFocusChangeListener(new FocusScaleListener(refreshIcon, 1.7f));
        logoutIcon.setOnFocusChangeListener(new FocusScaleListener(logoutIcon, 1.7f));
        switchAccountIcon.setOnFocusChangeListener(new FocusScaleListener(switchAccountIcon, 1.7f));
        lockAppListIcon.setOnFocusChangeListener(new FocusScaleListener(lockAppListIcon, 1.7f));

        // Every clickable element uses this fragment as its listener, so adding a new one needs
        // both a registration here and a case in onClick.
        appListButton.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        playlistLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        liveTvButton.setOnClickListener(this);
        moviesButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        epgButton.setOnClickListener(this);
        vpnButton.setOnClickListener(this);
        favouritesButton.setOnClickListener(this);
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

        // Gives the live TV tile initial focus so that remote navigation starts from it.
        liveTvButton.requestFocus();
    }

    /**
     * Parses the notification JSON every time it is called. The ticker shows only when parsing
     * gives an object and the remote config has the dashboard ticker flag set; in every other case
     * the whole layout is hidden.
     */
    private void bindTicker() {
        Gson gson = new Gson();
        notifications = gson.fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
        if (notifications != null && remoteConfig != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleText.setText(notifications.getTitle());
            tickerText.setText(notifications.getMsg());
            // Scrolling starts only after the message text is set, so the marquee measures the
            // final text.
            tickerText.startScroll();
        } else tickerLayout.setVisibility(View.GONE);

    }

    // Uses the channel from getLiveChannelWithEpg, else the one at the given index
    // in the first live category, and plays it.
    @SuppressLint("StaticFieldLeak")
    private void playChannelAt(int error) {
        // The error argument is the index to try. The channel from getLiveChannelWithEpg is used
        // only for index 0. When the index is past the end of the list, currentChannel is cleared.
        new BackgroundTask<Void, Void>() {
            // Set in doInBackground and handed to playMedia in onPostExecute. It stays null when
            // no channel or live model is found, which makes playMedia show the no-content
            // message.
            public String streamUrl;

            @Override
            public void onPreExecute() {
                // Runs on the main thread before the query: it shows the spinner and marks the
                // player not ready while the new channel is chosen.
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                playerReady = false;
            }

            @Override
            public Void doInBackground(Void... voids) {
                // Only the first entry's category name is used from this list; it picks the
                // category from which a channel is taken by index.
                List<LiveChannelModel> allLiveChannelsName = AppRepository.initialize(dashboardActivity).
                        getLiveChannelsByName(connectionInfo.getUid(), true, "live");
                LiveChannelWithEpgModel models = AppRepository.initialize(dashboardActivity).getLiveChannelWithEpg(connectionInfo.getUid());
                // Example: with errorCount 2, the third channel of the first category is chosen.
                // If that category holds only two channels, currentChannel stays null and no URL
                // is built.
                if (models == null || error > 0) {
                    currentChannel = null;
                    if (allLiveChannelsName != null && !allLiveChannelsName.isEmpty()) {
                        String currentlySelectedGroupName = allLiveChannelsName.get(0).getCategory_name();
                        List<LiveChannelWithEpgModel> liveChannelList = AppRepository.initialize(dashboardActivity)
                                .getLiveChannelsWithEpgByKey(connectionInfo.getUid(), currentlySelectedGroupName);
                        AppUtils.log("groupList123_liveChannelList", String.valueOf(liveChannelList));
                        if (liveChannelList != null && liveChannelList.size() > error) {
                            currentChannel = liveChannelList.get(error);
                        }
                    }
                } else {
                    currentChannel = models;
                }
                if (currentChannel != null) {
                    LiveChannelModel livetvchannel = currentChannel.getLiveTVModel();
                    if (livetvchannel != null) {
                        // A stream id that contains "http" is used as a full URL. Any other id,
                        // such as "1234", is passed to buildStreamUrl with type "live" and
                        // extension "ts".
                        if (livetvchannel.getStream_id().contains("http")) {
                            streamUrl = livetvchannel.getStream_id();
                        } else {
                            streamUrl = AppUtils.buildStreamUrl(dashboardActivity, connectionInfo, "live", livetvchannel.getStream_id(), "ts");
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs back on the main thread, which playMedia needs because it changes views.
                playMedia(streamUrl);
            }
        }.execute(new Void[]{});
    }

    @SuppressLint("StaticFieldLeak")
    private void showExpiryDate() {
        new BackgroundTask<Void, Void>() {
            private String expiryText;
            public XstreamUserInfoModel userInfo;

            @Override
            public Void doInBackground(Void... voids) {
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
                // When no user info is found the expiry text is left unchanged.
                if (userInfo != null) {
                    // A null or empty expiry shows the unlimited label; otherwise
                    // formatAccountDate formats the stored value.
                    expiryText = userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("") ? AppUtils.formatAccountDate(userInfo.getExpiry_date()) : dashboardActivity.getString(R.string.str_unlimited);
                    AppUtils.log("expire123_", String.valueOf(expiryText));
                    // Falls back to the unlimited label as well if formatting gives an empty
                    // string.
                    if (!TextUtils.isEmpty(expiryText)) {
                        expireDateText.setText(expiryText);
                    } else {
                        expireDateText.setText(dashboardActivity.getString(R.string.str_unlimited));
                    }
                }

            }

        }.execute(new Void[]{});
    }


    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                radioChannels = AppRepository.initialize(dashboardActivity).getAllLiveChannelsOrdered();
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
        }.execute(new Void[]{});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the fragment's whole life; every string, intent and repository call in this
        // class goes through it.
        dashboardActivity = (DashBoardActivity) getActivity();
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        connectionInfo = DashBoardActivity.connectionInfo;
        View view = inflater.inflate(R.layout.fragment_dashboard_eight, container, false);
        bindViews(view);
        bindData();
        loadRadioChannels();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the player's native resources when the fragment is destroyed.
        super.onDestroy();
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before pausing so that a prepare still in progress does not start
        // playback from onPrepared.
        paused = true;
        if (mediaPlayer != null) mediaPlayer.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the pause flag and reloads the preview on every resume, starting from the current
        // errorCount. Anything thrown while the task is being started is swallowed by the empty
        // catch.
        paused = false;
        try {
            if (connectionInfo != null) {
                playChannelAt(errorCount);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {


            case R.id.ll_account:
                Intent subscriptionIntent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                subscriptionIntent.putExtra("connectionInfoModel", connectionInfo);
                subscriptionIntent.putExtra("req_name", AppConstants.REQ_ACCOUNT);
                subscriptionIntent.putExtra("req_tag", 1);
                startActivity(subscriptionIntent);
                break;

            case R.id.iv_setting:
                // Opens the TV settings app's main screen directly when that package is installed,
                // and the generic system settings otherwise.
                if (AppUtils.isPackageInstalled(dashboardActivity, "com.android.tv.settings")) {
                    Intent settingpage = new Intent();
                    settingpage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    settingpage.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                    startActivity(settingpage);
                } else {

                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
                break;

            case R.id.llplaylist:
                // The prompt matches the icon choice in bindData: logout wording in Xstream or M3U
                // mode, and profile-switch wording in other modes.
                String text = AppUtils.isXstreamOrM3uMode(remoteConfig) ? "Are you sure want to Logout?" : "Are you sure want to switch profile?";
                DialogHelper.showConfirmDialog(dashboardActivity,
                        text,
                        new UpdateCallbacks.DialogActions() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                // The session flag is cleared before switchAccount hands over to
                                // AppUtils.logout.
                                GlobalState.sessionActive = false;
                                switchAccount();
                            }

                            @Override
                            public void onNegative(Dialog dialog) {

                            }

                        });
                break;

            case R.id.iv_search:
            case R.id.ll_search:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                startActivity(intent);
                break;

            case R.id.ll_livetv:
                openCategory("live");
                break;

            case R.id.ll_movies:
                openCategory("movie");
                break;

            case R.id.ll_series:
                openCategory("series");
                break;

            case R.id.ll_epg:
                intent = new Intent(dashboardActivity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                startActivity(intent);
                break;

            case R.id.ll_catch_up:
                // Catch-up opens only when the remote config allows it; otherwise a no-permission
                // toast appears.
                if (AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(dashboardActivity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                    startActivity(intent);
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_favourite:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_favourite");
                startActivity(intent);
                break;

            case R.id.ll_vpn:
                // A rewarded ad dialog is offered instead of the VPN screen only when the user is
                // not subscribed, an ad object exists, in-app subscription status is on and the ad
                // is ready. In every other case the VPN page opens if the config enables it.
                if (!remoteConfig.isIs_subscribed() && dashboardActivity.rewardedAd != null && dashboardActivity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(dashboardActivity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(dashboardActivity, dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_header), dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_text), dashboardActivity.rewardedAd);
                } else {
                    if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                        intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("req_name", AppConstants.REQ_VPN);
                        intent.putExtra("req_tag", 19);
                        startActivity(intent);
                    } else {
                        Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.ll_upgrade_to_premium:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                startActivity(intent);
                break;

            case R.id.iv_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;

            case R.id.ll_recording:
                // Opens the recording plugin if it is installed, or the plugin settings page
                // otherwise.
                shareRecordings();
                break;

            case R.id.ll_recent:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_history");
                startActivity(intent);
                break;

            case R.id.ll_settings:
                // The settings destination is chosen inside AppUtils from the remote config.
                AppUtils.openSettings(remoteConfig, dashboardActivity, connectionInfo);
                break;

            case R.id.ll_multi_screen:
                intent = new Intent(dashboardActivity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                startActivity(intent);
                break;

            case R.id.iv_logout:
                logout();
                break;

            case R.id.iv_switch_account:
                // Unlike the playlist layout and the logout icon, this icon switches accounts at
                // once, without a confirmation dialog.
                GlobalState.sessionActive = false;
                switchAccount();
                break;

            case R.id.iv_app_list:
            case R.id.ll_app_list:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                startActivity(intent);
                break;

            case R.id.ll_refreshdata:
                // Started through the activity rather than the fragment; the extras follow the
                // same req_name and req_tag pattern as the other settings pages.
                Intent intent1 = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent1.putExtra("req_name", AppConstants.REQ_REFRESH_DATA);
                intent1.putExtra("req_tag", 17);
                intent1.putExtra("connectionInfoModel", connectionInfo);
                dashboardActivity.startActivity(intent1);
                break;

            case R.id.iv_lock_app_list:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                startActivity(intent);
                break;

            case R.id.iv_radio:
                intent = new Intent(dashboardActivity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                break;

            case R.id.fl_player:
                // nothing to open while no channel has been loaded yet
                if (currentChannel == null || currentChannel.getLiveTVModel() == null) {
                    break;
                }
                // Passes the playing channel and its category name, so the fullscreen screen can
                // open in the same group.
                Intent f = new Intent(dashboardActivity, LiveTVActivity.class);
                f.putExtra("media_type", "live_fullscreen");
                f.putExtra("connectionInfoModel", connectionInfo);
                f.putExtra("currentPlayingChannel", currentChannel);
                LiveChannelModel liveTvModel = currentChannel.getLiveTVModel();
                f.putExtra("currentlySelectedGroupName", liveTvModel.getCategory_name());
                dashboardActivity.startActivity(f);
                break;

            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                intent = new Intent(dashboardActivity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);
                break;

        }
    }

    @SuppressLint("StaticFieldLeak")
    private void openCategory(String mediaType) {
        AppUtils.openCategory(dashboardActivity, connectionInfo, mediaType);
    }

    /**
     * When the recording plugin is installed, finds every ACTION_SEND handler for any MIME type,
     * keeps those whose package name contains the plugin package, and sends each one an explicit
     * intent that carries theme colors, the remote config as JSON and the recording path. When the
     * plugin is not installed, it opens the plugin page in settings with req_tag 12.
     */
    private void shareRecordings() {
        if (AppUtils.isPackageInstalled(dashboardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetShareIntents = new ArrayList();
            PackageManager packageManager = dashboardActivity.getPackageManager();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            List<ResolveInfo> resInfos = packageManager.queryIntentActivities(shareIntent, 0);

            for (int i = 0; i < resInfos.size(); i++) {
                ResolveInfo resolveInfo = resInfos.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                Log.e("Package Name", packageName);

                // Matches by contains, not equality, so any package whose name includes the plugin
                // package string is kept.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");

                    Gson gson = new Gson();
                    String remoteConfigString = gson.toJson(remoteConfig);

                    Bundle bundle = new Bundle();
                    ColorModel colorModel = new ColorModel();
                    // Resolves the theme colors to ARGB ints and serializes them to JSON, so the
                    // other app can match this app's colors.
                    colorModel.setUnselected_btn_color(dashboardActivity.getResources().getColor(R.color.unselected_btn_color));
                    colorModel.setUnselected_categoryList(dashboardActivity.getResources().getColor(R.color.unselected_categoryList));
                    colorModel.setSelected_color(dashboardActivity.getResources().getColor(R.color.selected_color));
                    colorModel.setFocused_selected_color(dashboardActivity.getResources().getColor(R.color.focused_selected_color));
                    colorModel.setSelected_categoryList(dashboardActivity.getResources().getColor(R.color.selected_categoryList));
                    colorModel.setSecondary_text_color(dashboardActivity.getResources().getColor(R.color.secondary_text_color));
                    colorModel.setColor_dialog_bg(dashboardActivity.getResources().getColor(R.color.color_dialog_bg));
                    colorModel.setTab_selected(dashboardActivity.getResources().getColor(R.color.tab_selected));
                    colorModel.setFocused_color(dashboardActivity.getResources().getColor(R.color.focused_color));

                    String colorModelString = gson.toJson(colorModel);

                    bundle.putString("colorModelforrecording", colorModelString);
                    bundle.putString("remoteConfigModelforrecording", remoteConfigString);
                    bundle.putString("reqtype", "showrecordinglist");
                    bundle.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    intent.putExtra("showrecordinglist", bundle);
                    intent.putExtra("pkgname", dashboardActivity.getPackageName());
                    intent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    intent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);
                }
            }
            if (!targetShareIntents.isEmpty()) {
                // The first match becomes the chooser's target and the rest go in as initial
                // intents; for example, three matches give one target and two extra entries.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                dashboardActivity.startActivity(chooserIntent);
            } else {
                // No send handler belonged to the plugin, so nothing is started.
                System.out.println("Do not Have Intent");
            }
        } else {
            Intent intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("connectionInfoModel", connectionInfo);
            dashboardActivity.startActivity(intent);
        }
    }

    private void logout() {
        // Asks for confirmation first; on confirm the dialog is dismissed, the session flag is
        // cleared and switchAccount runs.
        DialogHelper.showConfirmDialog(dashboardActivity, dashboardActivity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmActions() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                GlobalState.sessionActive = false;
                switchAccount();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Loads a URL into the shared player and starts it when it is prepared. A null or empty URL
     * instead shows the no-content text, hides the spinner and removes the preview's click
     * listener. Exceptions from reset or setDataSource are only printed, so no retry happens in
     * that case.
     */
    private void playMedia(String url) {
        AppUtils.log("groupList123_url", String.valueOf(url));
        if (url != null && !url.equalsIgnoreCase("")) {
            try {
                // Returns the reused player to the idle state, the only state in which
                // setDataSource is allowed.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(dashboardActivity, Uri.parse(url));
                mediaPlayer.prepareAsync();
                progressBar.setVisibility(View.VISIBLE);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // Skips starting when onPause came first, so a stream that finishes
                        // preparing in the background stays silent.
                        if (!paused) {
                            progressBar.setVisibility(View.GONE);
                            mediaPlayer.start();
                            playerReady = true;
                        }
                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        AppUtils.log("groupList123_error", String.valueOf(i));
                        // try the next channel of the list
                        errorCount++;
                        // Example: if index 0 fails, errorCount becomes 1 and playChannelAt(1)
                        // takes the second channel of the first category, no longer using the
                        // channel from getLiveChannelWithEpg. Returning true marks the error as
                        // handled, so the completion listener is not called.
                        if (!switchingAccount) {
                            playChannelAt(errorCount);
                        }
                        return true;
                    }
                });

                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                        AppUtils.log("groupList123_onInfo", String.valueOf(i));
                        // Shows the spinner while the stream buffers and hides it when buffering
                        // ends; returning false leaves other info events unhandled.
                        if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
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
            noContentText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Removing the listener keeps a tap on an empty preview from trying to open
            // fullscreen.
            playerFrame.setOnClickListener(null);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void switchAccount() {
        switchingAccount = true;
        AppUtils.logout(dashboardActivity,
                connectionInfo, remoteConfig);
    }
}
