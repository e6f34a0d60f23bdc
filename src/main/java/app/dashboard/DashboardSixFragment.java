/*
 * Runs a dashboard screen hosted by DashBoardActivity. It wires a set of tiles and icons to other
 * activities, shows the account name, expiry date and a news ticker, and plays a live-channel
 * preview in a TextureView. onCreateView calls bindViews first, which finds the views, creates the
 * MediaPlayer and makes this fragment the shared click listener. It then calls bindData, which
 * fills texts and visibilities from the remote config and connection info, and finally
 * loadRadioChannels. Lookups run on BackgroundTask instances whose onPostExecute writes to views,
 * so the view fields must already be bound. loadCurrentChannel picks the preview and playMedia
 * starts it; each playback error raises retryCount and loads the next channel until logout sets
 * loginReset.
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

import app.data.AppRepository;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.epg.GlobalState;
import app.task.BackgroundTask;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.FocusScaleListener;
import app.ui.UpdateCallbacks;

/**
 * Implements View.OnClickListener so that one onClick routes every tile and icon by view id. The
 * host must be a DashBoardActivity, because onCreate casts getActivity() to that type.
 */
public class DashboardSixFragment extends Fragment implements  View.OnClickListener{

    private static final String ARG_PARAM1_KEY = "param1";
    private static final String ARG_PARAM2_KEY = "param2";
    private static final String LOG_TAG = "DashboardSixFragment";
    /**
     * Set only by loadRadioChannels once its lookup finishes. It is false until then, and also
     * when the returned list is null or empty.
     */
    public boolean hasRadioChannels = false;
    private String param1;
    private String param2;
    private DashBoardActivity dashboardActivity;
    /**
     * Copied from the static DashBoardActivity.connectionInfo in onCreate. The account-name step
     * in bindData and the fl_player click read the static field directly instead of this copy.
     */
    private ConnectionInfoModel connectionInfo;
    private RemoteConfigModel remoteConfig;
    private MastermindDashboardTextView liveTvButton, moviesButton, seriesButton, catchUpButton;
    private MastermindDashboardTextView epgButton, vpnButton, recentButton, favouriteButton, settingsButton, accountButton, refreshButton;
    private MastermindDashboardTextView multiScreenButton, searchButton, recordingButton, appListButton;
    private ImageView lockAppListIcon, appListIcon, searchIcon, settingIcon, wifiIcon, refreshIcon, logoutIcon, switchAccountIcon, appLogoImage;
    private TextView accountNameText, expireDateText, noContentText;
    private RelativeLayout tickerLayout;
    private MarqueeView tickerMarqueeText;
    private TextView tickerTitleText;
    private ModelNotifications notifications;
    private FrameLayout playerFrame;
    private TextureView playerTextureView;
    private ProgressBar playerProgressBar;
    private ImageView reminderListIcon;
    private ImageView radioIcon;
    /**
     * The single preview player. bindViews creates it, and playMedia reuses it through reset() for
     * each channel.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Written by the background step of loadCurrentChannel and read by the fl_player click. It is
     * null when no channel was resolved.
     */
    private LiveChannelWithEpgModel currentChannel;
    /**
     * Cleared before each channel load and set once the player has actually started.
     */
    private boolean playbackStarted = false;
    /**
     * True between onPause and onResume. onPrepared checks it so that a stream which finishes
     * preparing while the fragment is paused does not start.
     */
    private boolean paused = false;
    /**
     * Drives the choice of preview channel. At 0 the channel from getLiveChannelWithEpg is used;
     * each playback error adds one. It is never reset here, so the index survives pause, resume
     * and view recreation.
     */
    private int retryCount = 0;
    /**
     * Replaced as a whole by loadRadioChannels with the repository's ordered live channels.
     */
    private List<LiveChannelModel> channelList = new ArrayList<>();
    /**
     * Set by resetLastLoginPlaylist. Once it is true, a playback error no longer starts a load of
     * the next channel.
     */
    public boolean loginReset=false;

    public DashboardSixFragment() {
        // Required empty public constructor
    }

    /**
     * Fills the dashboard from the remote config, the settings and the connection info, then
     * starts the ticker and the preview. It needs bindViews to have run, because every view field
     * is used. The visibility of switchAccountIcon and logoutIcon is set several times, and the
     * last matching step wins: app name, then Xstream/M3U mode, then multi-profile, then
     * sub-profile.
     */
    private void bindData() {
        AppUtils.loadImage(dashboardActivity,"app_logo", appLogoImage, R.drawable.logo_wide);


        // Fetched again on each bind, so loadTicker, loadExpireDate and the click handlers use the
        // config that was current when the view was created.
        remoteConfig = MyApplication.getRemoteConfig();

        String type = MyApplication.getInstance().getSettings().getAppName();

        // At this step only one configured app name, compared ignoring case, gets the
        // switch-account icon. Every other name, and a null name, gets logout instead. The
        // remote-config block below can overwrite this choice.
        if (type != null && type.equalsIgnoreCase("Purple IPTV")) {
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        } else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }


        if (remoteConfig.getRemind_me()) {
            reminderListIcon.setVisibility(View.VISIBLE);
        } else {
            reminderListIcon.setVisibility(View.GONE);
        }


        //region Account name configure
        if (DashBoardActivity.connectionInfo != null) {
            // Reads the activity's static connection rather than the field copied in onCreate. A
            // null connection shows the unknown string.
            accountNameText.setText(DashBoardActivity.connectionInfo.getFriendly_name());
        } else {
            accountNameText.setText(dashboardActivity.getString(R.string.unknown));
        }
        //endregion

        //region Remote config configure
        if (remoteConfig != null) {
            if (remoteConfig.isShowWIFI()) {
                wifiIcon.setVisibility(View.VISIBLE);
            } else {
                wifiIcon.setVisibility(View.GONE);
            }

            if (remoteConfig.isShowSettings()) {
                settingIcon.setVisibility(View.VISIBLE);
            } else {
                settingIcon.setVisibility(View.GONE);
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

            // Xstream or M3U mode shows logout, and any other mode shows switch account. A
            // multi-profile setting then forces switch account whatever the mode.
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
        //endregion

        //region expire date configure
        if (connectionInfo != null) {
            // A code-mode login carries its server info as a JSON string on the connection, so the
            // expiry is parsed here on the main thread. Other logins read it from the repository
            // in loadExpireDate.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    String connectioninfo = connectionInfo.getCodelogindata();
                    ModelServerinfo infoModel = new Gson().fromJson(connectioninfo, ModelServerinfo.class);
                    String expireDate;
                    if (infoModel != null) {

                        if (infoModel.getUserInfo() != null && infoModel.getUserInfo().getExpDate() != null) {
                            // The expiry is stored as seconds since the epoch, so 1700000000
                            // becomes 1700000000000 ms before it is formatted as day, short month
                            // and year. A non-numeric value throws NumberFormatException and lands
                            // in the catch below.
                            expireDate = app.common.AppUtils.formatDate(Long.parseLong(infoModel.getUserInfo().getExpDate()) * 1000L, "dd MMM yyyy");
                            expireDateText.setText(expireDate);
                            Log.e(LOG_TAG, "bindData: exp date: " + expireDate);
                        } else {
                            expireDateText.setText("N/A");
                        }
                    } else {
                        expireDateText.setText("N/A");
                    }

                } catch (Exception e) {
                    // Any failure, including malformed JSON rejected by Gson, leaves the date text
                    // as N/A.
                    e.printStackTrace();
                    expireDateText.setText("N/A");
                }
            } else {
                loadExpireDate();
            }
        }

        // This check reads the activity's own remoteConfig field, not the one fetched above. A
        // named sub-profile overrides both the icon choice and the account name set earlier.
        if (AppUtils.isSubProfileEnabled(dashboardActivity.remoteConfig)) {
            if (connectionInfo != null && connectionInfo.getSub_profile_name() != null) {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
                accountNameText.setVisibility(View.VISIBLE);
                accountNameText.setText(connectionInfo.getSub_profile_name());
            }
        }
        //endregion


        accountNameText.setSelected(true);

        // Both calls run after all views are filled. loadCurrentChannel starts at the current
        // retryCount, so a recreated view continues at the channel index reached by earlier
        // errors.
        loadTicker();
        loadCurrentChannel(retryCount);
    }

    /**
     * Looks up every view from the inflated layout, sets up the tiles, and registers this fragment
     * as click listener for all interactive views. It must run before bindData and before any
     * background task posts results back.
     */
    private void bindViews(View view) {
        //region Buttons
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
        refreshButton = view.findViewById(R.id.ll_refresh_data);
        //endregion


        noContentText = view.findViewById(R.id.txt_no_content);
        // The no-content message starts hidden. Only playMedia shows it, when no stream can be
        // played.
        noContentText.setVisibility(View.GONE);

        //region Icons
        lockAppListIcon = view.findViewById(R.id.iv_lock_app_list);

        appListIcon = view.findViewById(R.id.iv_app_list);
        switchAccountIcon = view.findViewById(R.id.iv_switch_account);
        logoutIcon = view.findViewById(R.id.iv_logout);
        searchIcon = view.findViewById(R.id.iv_search);
        settingIcon = view.findViewById(R.id.iv_setting);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        wifiIcon = view.findViewById(R.id.iv_wifi);

        //endregion

        //region Text Views
        accountNameText = view.findViewById(R.id.tv_account_name);
        expireDateText = view.findViewById(R.id.tv_expire_date);
        //endregion

        //region Image Views
        appLogoImage = view.findViewById(R.id.app_logo);
        //endregion
        reminderListIcon = view.findViewById(R.id.iv_reminder_list);
        reminderListIcon.setOnFocusChangeListener(new FocusScaleListener(reminderListIcon, 1.7f));

        reminderListIcon.setOnClickListener(this);

        tickerLayout = view.findViewById(R.id.rl_tickerinfo);
        tickerTitleText = view.findViewById(R.id.txt_tickertitle);
        tickerMarqueeText = view.findViewById(R.id.txttickertext);

        playerFrame = view.findViewById(R.id.fl_player);
        playerTextureView = view.findViewById(R.id.texture_view);
        playerProgressBar = view.findViewById(R.id.progressBar_player);


        // Created together with the views and released in onDestroy. A player left from an
        // earlier view is released first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer=new MediaPlayer();





        // The player draws into the TextureView only once its SurfaceTexture exists. If the
        // texture arrives after playMedia has started, the player receives its surface at that
        // point.
        playerTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mediaPlayer != null) {
                    // A new Surface wraps the texture each time it becomes available, for example
                    // after the view is attached again.
                    Surface surfaces = new Surface(surface);
                    mediaPlayer.setSurface(surfaces);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself when
                // it is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });




        //region mastermindButtons
        liveTvButton.setup(dashboardActivity.getString(R.string.str_dashboard_live_tv), 15, R.drawable.new_ic_tv, 0);
        // Live TV, movies and series pass 0 as the last argument, while the smaller tiles pass a
        // dimension resource. getDimension returns pixels as a float, and the int cast truncates
        // it.
        moviesButton.setup(dashboardActivity.getString(R.string.str_dashboard_movie), 15, R.drawable.new_ic_movies, 0);
        seriesButton.setup(dashboardActivity.getString(R.string.str_dashboard_series), 15, R.drawable.new_ic_series, 0);
        vpnButton.setup(dashboardActivity.getString(R.string.str_dashboard_vpn), 17, R.drawable.ic_settings_vpn_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        appListButton.setup(dashboardActivity.getString(R.string.str_dashboard_app_list), 17, R.drawable.ic_settings_app, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        epgButton.setup(dashboardActivity.getString(R.string.str_dashboard_epg), 17, R.drawable.new_ic_epg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recentButton.setup(dashboardActivity.getString(R.string.str_dashboard_recents), 15, R.drawable.new_ic_history, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        favouriteButton.setup(dashboardActivity.getString(R.string.str_dashboard_favourites), 15, R.drawable.new_ic_favourites, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        settingsButton.setup(dashboardActivity.getString(R.string.str_dashboard_settings), 17, R.drawable.new_ic_settings, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        catchUpButton.setup(dashboardActivity.getString(R.string.str_dashboard_catch_up), 17, R.drawable.new_ic_catch_up, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recordingButton.setup(dashboardActivity.getString(R.string.str_dashboard_recording), 17, R.drawable.new_ic_recording, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        multiScreenButton.setup(dashboardActivity.getString(R.string.str_dashboard_multi_screen), 17, R.drawable.new_ic_multi_screen, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        searchButton.setup(dashboardActivity.getString(R.string.str_search), 15, R.drawable.ic_search_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        accountButton.setup(dashboardActivity.getString(R.string.settings_acc), 17, R.drawable.ic_dashboard_acc_info, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        refreshButton.setup(dashboardActivity.getString(R.string.settings_refresh_data), 15, R.drawable.ic_refresh_white_svg, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        //endregion
        radioIcon = view.findViewById(R.id.iv_radio);
        // The radio icon is clickable from the start, but only loadRadioChannels makes it visible,
        // and only when radio channels exist.
        radioIcon.setOnFocusChangeListener(new FocusScaleListener(radioIcon, 1.7f));
        radioIcon.setOnClickListener(this);
        //region friendly focus change listeners

        appListIcon.setOnFocusChangeListener(new FocusScaleListener(appListIcon, 1.7f));
        searchIcon.setOnFocusChangeListener(new FocusScaleListener(searchIcon, 1.7f));
        settingIcon.setOnFocusChangeListener(new FocusScaleListener(settingIcon, 1.7f));
        wifiIcon.setOnFocusChangeListener(new FocusScaleListener(wifiIcon, 1.7f));
        refreshIcon.setOnFocusChangeListener(new FocusScaleListener(refreshIcon, 1.7f));
        logoutIcon.setOnFocusChangeListener(new FocusScaleListener(logoutIcon, 1.7f));
        switchAccountIcon.setOnFocusChangeListener(new FocusScaleListener(switchAccountIcon, 1.7f));
        lockAppListIcon.setOnFocusChangeListener(new FocusScaleListener(lockAppListIcon, 1.7f));

        //endregion

        //region  OnClick Listeners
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
        refreshButton.setOnClickListener(this);
        multiScreenButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        switchAccountIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        recentButton.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        logoutIcon.setOnClickListener(this);
        appListIcon.setOnClickListener(this);
        lockAppListIcon.setOnClickListener(this);
        // Tapping the preview opens full-screen live TV. playMedia removes this listener when
        // nothing can be played.
        playerFrame.setOnClickListener(this);
        //endregion

        liveTvButton.requestFocus();
    }

    /**
     * Parses the stored notification JSON with Gson; a null or empty string gives a null model,
     * which hides the ticker. The ticker shows only when a notification exists and the remote
     * config enables the dashboard ticker. Scrolling starts right after the title and message are
     * set.
     */
    private void loadTicker() {

        Gson gson = new Gson();
        notifications = gson.fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);

        if (notifications != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);

            tickerTitleText.setText(notifications.getTitle());
            tickerMarqueeText.setText(notifications.getMsg());
            tickerMarqueeText.startScroll();
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the preview channel and its stream URL off the main thread, then hands the URL to
     * playMedia on the main thread. position 0 uses the channel from getLiveChannelWithEpg when
     * one exists. Otherwise position indexes the channels of the first live channel's category.
     * Example: after two errors position is 2, so the third channel of that category plays. If the
     * category holds only two channels, url stays null and playMedia shows the no-content text.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadCurrentChannel(int position) {
        new BackgroundTask<Void, Void>() {
            // Filled in doInBackground and read in onPostExecute. It stays null when no channel,
            // or no live model, is found.
            public String url;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                playerProgressBar.setVisibility(View.VISIBLE); // Show progress before starting playback
                playbackStarted = false;
            }

            @Override
            public Void doInBackground(Void... voids) {
                // The first entry of this list supplies the category name for the fallback lookup.
                // getLiveChannelWithEpg may return null, which forces the fallback even at
                // position 0.
                List<LiveChannelModel> liveChannelList = AppRepository.initialize(dashboardActivity).getLiveChannelsByName(connectionInfo.getUid(), true, "live");
                LiveChannelWithEpgModel liveChannel = AppRepository.initialize(dashboardActivity).getLiveChannelWithEpg(connectionInfo.getUid());

                // A channel from getLiveChannelWithEpg is used on the first attempt. Retries after
                // an error move on through the first category's channels.
                if (liveChannel == null || position > 0) {
                    // Cleared first so that a failed lookup does not leave the previous channel
                    // behind for the fl_player click.
                    currentChannel = null;
                    // If no channel is found, load channels from the first category of live channels
                    if (liveChannelList != null && !liveChannelList.isEmpty()) {
                        List<LiveChannelWithEpgModel> liveChannelList2 = AppRepository.initialize(dashboardActivity).getLiveChannelsWithEpgByKey(connectionInfo.getUid(), liveChannelList.get(0).getCategory_name());
                        app.common.AppUtils.log("groupList123_liveChannelList",String.valueOf(liveChannelList2));

                        // position comes from retryCount and indexes the first category's
                        // channels. Past the end of the list, currentChannel stays null and no
                        // channel is played.
                        if (liveChannelList2 != null && liveChannelList2.size() > position) {
                            currentChannel = liveChannelList2.get(position);

                        }
                    }
                } else {
                    currentChannel = liveChannel;
                }

                if (currentChannel != null) {
                    LiveChannelModel liveChannelModel = currentChannel.getLiveTVModel();
                    if (liveChannelModel != null) {
                        // A stream id that already contains http is used as the URL as it is.
                        // Otherwise AppUtils builds a live URL with the ts extension from the
                        // connection.
                        url = liveChannelModel.getStream_id().contains("http") ? liveChannelModel.getStream_id() :
                                AppUtils.buildStreamUrl(dashboardActivity, connectionInfo, "live",
                                        liveChannelModel.getStream_id(), "ts");
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // Called even when url is null; that is the path to the no-content state.
                playMedia(url);
            }
        }.execute();
    }


    /**
     * Reads the Xstream user info in the background and writes a formatted expiry into
     * expireDateText. With sub-profiles enabled, the lookup uses the parent profile id instead of
     * the connection's own uid. If no user info is found, the text is left unchanged.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadExpireDate() {
        new BackgroundTask<Void, Void>() {
            public XstreamUserInfoModel userInfo;
            private String expiryText;

            @Override
            public Void doInBackground(Void... voids) {
                // Uses the fragment's remoteConfig, which bindData assigns before it starts this
                // task.
                if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                    userInfo = AppRepository.initialize(dashboardActivity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(dashboardActivity).getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (userInfo != null) {
                    if (userInfo != null) {
                        // A missing or empty expiry is shown as the unlimited string. A non-empty
                        // value is seconds since the epoch, so it is multiplied by 1000 before
                        // formatting. A non-numeric value is shown as "N/A".
                        if (userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) {
                            expiryText = app.common.AppUtils.formatAccountDate(userInfo.getExpiry_date());

                        } else {
                            expiryText = dashboardActivity.getString(R.string.str_unlimited);

                        }
                    }
                    app.common.AppUtils.log("expire123_",String.valueOf(expiryText));
                    // If formatting yields an empty string, this also falls back to the unlimited
                    // text.
                    if (!TextUtils.isEmpty(expiryText)) {
                        expireDateText.setText(expiryText);
                    } else {
                        expireDateText.setText(dashboardActivity.getString(R.string.str_unlimited));

                    }
                }
            }

        }.execute();
    }

    /**
     * Fetches all live channels in order and records whether any exist. This task only ever makes
     * the radio icon visible and never hides it. It runs once per view creation, after bindData.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Assigned on the background thread and read in onPostExecute on the main thread.
                channelList=AppRepository.initialize(dashboardActivity).getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (channelList != null){
                    if (!channelList.isEmpty()){
                        hasRadioChannels = true;
                        radioIcon.setVisibility(View.VISIBLE);
                    }else {
                        Log.e(LOG_TAG, "onPostExecute: getradiochannel is   empty:" );
                        hasRadioChannels = false;
                    }
                }else {
                    Log.e(LOG_TAG, "onPostExecute: getradiochannel is null" );
                    hasRadioChannels = false;
                }

            }
        }.execute();
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DashboardSixFragment.
     */
    public static DashboardSixFragment newInstance(String param1, String param2) {
        DashboardSixFragment fragment = new DashboardSixFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1_KEY, param1);
        args.putString(ARG_PARAM2_KEY, param2);
        // Arguments set through setArguments survive fragment recreation. onCreate reads them back
        // into param1 and param2.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host activity; attaching this fragment to any other activity throws
        // ClassCastException here.
        dashboardActivity = (DashBoardActivity) getActivity();
        // A snapshot of the static connection, taken once per fragment instance.
        connectionInfo = DashBoardActivity.connectionInfo;

        if(null != connectionInfo) {
            Log.e(LOG_TAG, "onCreate: connectionInfoModel"+connectionInfo.toString());
        }

        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1_KEY);
            param2 = getArguments().getString(ARG_PARAM2_KEY);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void openMediaCategory(String mediaType) {
        // Hands the category screen for the given media type ("live", "movie" or "series") to
        // AppUtils, together with this fragment's connection.
        app.common.AppUtils.openCategory(dashboardActivity, connectionInfo, mediaType);
    }

    /**
     * If the recording plugin package is installed, sends it colors, the remote config and the
     * recording path through explicit ACTION_SEND intents shown in a chooser. Otherwise it opens
     * the settings screen with the recording-plugin request.
     */
    private void openRecordingPlugin() {
        if (AppUtils.isPackageInstalled(dashboardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetShareIntents = new ArrayList<>();
            PackageManager packageManager = dashboardActivity.getPackageManager();
            List<ResolveInfo> resInfos;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            // Lists every activity that accepts ACTION_SEND of any type, then keeps only those
            // whose package name contains the plugin package.
            resInfos = packageManager.queryIntentActivities(shareIntent, 0);
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;

                Log.e("Package Name", packageName);
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    // Theme colors from this app's resources are packed into a ColorModel and sent
                    // as JSON alongside the remote config.
                    ColorModel mColorModel = new ColorModel();
                    mColorModel.setUnselected_btn_color(dashboardActivity.getResources().getColor(R.color.unselected_btn_color));
                    mColorModel.setUnselected_categoryList(dashboardActivity.getResources().getColor(R.color.unselected_categoryList));
                    mColorModel.setSelected_color(dashboardActivity.getResources().getColor(R.color.selected_color));
                    mColorModel.setFocused_selected_color(dashboardActivity.getResources().getColor(R.color.focused_selected_color));
                    mColorModel.setSelected_categoryList(dashboardActivity.getResources().getColor(R.color.selected_categoryList));
                    mColorModel.setSecondary_text_color(dashboardActivity.getResources().getColor(R.color.secondary_text_color));
                    mColorModel.setColor_dialog_bg(dashboardActivity.getResources().getColor(R.color.color_dialog_bg));
                    mColorModel.setTab_selected(dashboardActivity.getResources().getColor(R.color.tab_selected));
                    mColorModel.setFocused_color(dashboardActivity.getResources().getColor(R.color.focused_color));
                    Gson gson = new Gson();
                    String remconfig = gson.toJson(remoteConfig);
                    String clrmodel = gson.toJson(mColorModel);
                    Bundle b = new Bundle();
                    b.putString("colorModelforrecording", clrmodel);
                    b.putString("remoteConfigModelforrecording", remconfig);
                    b.putString("reqtype", "showrecordinglist");
                    b.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    // All plugin data travels in one Bundle under the showrecordinglist key. The
                    // OTG choice, this package's name and the recording path go as separate
                    // extras.
                    intent.putExtra("showrecordinglist", b);
                    intent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    intent.putExtra("pkgname", dashboardActivity.getPackageName());
                    intent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);
                }
            }

            if (targetShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first matching intent becomes the chooser's main target, and the rest are
                // offered as initial intents. With a single match, the chooser has a single
                // option.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0]));

                dashboardActivity.startActivity(chooserIntent);
            }

        } else {
            // Without the plugin, the settings activity opens with the recording-plugin request
            // and the connection.
            Intent installPlugin = new Intent(dashboardActivity, SettingsFragmentActivity.class);
            installPlugin.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            installPlugin.putExtra("req_tag", 12);
            installPlugin.putExtra("reqfor", "Recording Plugin");
            installPlugin.putExtra("connectionInfoModel", connectionInfo);
            dashboardActivity.startActivity(installPlugin);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard_six, container, false);
        // The order matters: bindViews fills the view fields that bindData and all background
        // tasks write to.
        bindViews(view);
        bindData();
        loadRadioChannels();

        return view;
    }

    @Override
    public void onDestroy() {
        // The player is released here rather than when the view is destroyed, so it lives as long
        // as the fragment. bindViews releases any earlier player when the view is rebuilt.
        super.onDestroy();

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Starts asynchronous playback of url on the shared player, or shows the no-content state when
     * url is null or empty. The prepared, error and info listeners are set again on every call,
     * replacing the previous ones.
     */
    private void playMedia(String url) {
        app.common.AppUtils.log("groupList123_url",String.valueOf(url));
        if (url != null && !url.equalsIgnoreCase("")) {
            if (mediaPlayer != null) {
                try {
                    // reset returns the player to idle, so setDataSource is allowed even when a
                    // previous stream was playing or preparing.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(dashboardActivity, Uri.parse(url));

                    // Prepare the MediaPlayer asynchronously
                    mediaPlayer.prepareAsync();
                    playerProgressBar.setVisibility(View.VISIBLE); // Show the progress bar

                    // Setting the listeners after prepareAsync still catches their events. The
                    // player posts events to the looper of the thread that created it, and this
                    // method returns before those events are handled.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // While paused, the prepared stream is not started and the progress
                            // bar stays visible. onResume loads the channel again.
                            if (!paused) {
                                playerProgressBar.setVisibility(View.GONE); // Hide progress bar once prepared

                                mediaPlayer.start();
                                playbackStarted = true;
                            }
                        }
                    });

                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            app.common.AppUtils.log("groupList123_error",String.valueOf(what));
                            // Move on to the next channel of the list
                            retryCount = retryCount + 1;
                            // After logout has begun, an error ends the retry chain.
                            if (!loginReset)
                                loadCurrentChannel(retryCount);
                            // Returning true marks the error as handled, so the completion
                            // listener is not called.
                            return true;
                        }
                    });


                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                            app.common.AppUtils.log("groupList123_onInfo",String.valueOf(what));
                            // Buffering start and end toggle the progress bar. Returning false
                            // leaves every other info code unhandled.
                            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                playerProgressBar.setVisibility(View.VISIBLE);
                            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                playerProgressBar.setVisibility(View.GONE);
                            }

                            return false;
                        }
                    });
                    return;

                } catch (Exception e) {
                    // A failure in reset, setDataSource or prepareAsync returns without showing
                    // the no-content text, so the progress bar shown earlier stays visible.
                    e.printStackTrace();
                    return;
                }
            }
        }
        // Reached only when url is null or empty, or when there is no player.
        Log.e(LOG_TAG, "playMedia: url is null");
        noContentText.setVisibility(View.VISIBLE);
        playerProgressBar.setVisibility(View.GONE);
        // Removing the click listener makes taps on the empty preview do nothing.
        playerFrame.setOnClickListener(null);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before pausing so that an onPrepared arriving later does not start
        // playback.
        paused = true;

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the preview at the current retryCount. On first display this runs
        // after onCreateView, whose bindData already started a load. A second lookup therefore
        // follows, and its playMedia resets the player. Exceptions from starting the task are
        // swallowed.
        paused = false;

        try {
            loadCurrentChannel(retryCount);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void resetLastLoginPlaylist() {
        Log.e(LOG_TAG, "resetLastLoginPlayList: called.......1");
        // Set before logout so that player errors raised while leaving do not start new channel
        // loads.
        loginReset=true;
        AppUtils.logout(dashboardActivity, connectionInfo,remoteConfig);

    }

    @Override
    public void onClick(View view) {
        // Most cases only build an intent, which is started once after the switch. Cases that
        // start an activity themselves, show a toast or delegate the work either return or leave
        // intent null. A switch on R.id values needs those ids to be compile-time constants.
        Intent intent = null;
        switch (view.getId()) {

            case R.id.ll_app_list:
            case R.id.iv_app_list:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                break;
            case R.id.iv_lock_app_list:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                break;
            case R.id.iv_logout:
                // Logout goes ahead only from the dialog's positive button, which clears the
                // global session flag and resets the login.
                DialogHelper.showConfirmDialog(dashboardActivity, dashboardActivity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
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
            case R.id.ll_recording:
                openRecordingPlugin();
                break;
            case R.id.ll_catch_up:
                // When the feature is off, catch-up shows a no-permission toast and returns
                // without starting anything.
                if (app.common.AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(dashboardActivity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(dashboardActivity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                break;
            case R.id.ll_livetv:
                openMediaCategory("live");
                break;
            case R.id.ll_movies:
                openMediaCategory("movie");
                break;
            case R.id.ll_series:
                openMediaCategory("series");
                break;
            case R.id.ll_epg:
                intent = new Intent(dashboardActivity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                break;
            case R.id.ll_vpn:
                // An unsubscribed user with a ready rewarded ad and in-app subscription enabled
                // gets the ad dialog instead of the VPN screen. intent stays null in that branch,
                // so nothing else starts.
                if (!remoteConfig.isIs_subscribed() && dashboardActivity.rewardedAd != null && dashboardActivity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(dashboardActivity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(dashboardActivity, dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_header), dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_text), dashboardActivity.rewardedAd);
                } else if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                    intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("req_name", AppConstants.REQ_VPN);
                    intent.putExtra("req_tag", 19);
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_settings:
                app.common.AppUtils.openSettings(remoteConfig, dashboardActivity, connectionInfo);
                // Delegated to AppUtils with the remote config and the connection; the return
                // skips the shared start below.
                return;
            case R.id.ll_account:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_ACCOUNT);
                intent.putExtra("req_tag", 1);
                break;
            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                break;
            case R.id.ll_recent:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_history");
                break;
            case R.id.ll_favourite:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_favourite");
                break;
            case R.id.iv_setting:

                // Uses the TV settings activity when that package is installed, and the generic
                // system settings action otherwise.
                if (app.common.AppUtils.isPackageInstalled(dashboardActivity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName(
                            "com.android.tv.settings",
                            "com.android.tv.settings.MainSettings"));

                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }

                break;
            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            case R.id.ll_refresh_data:
            case R.id.iv_refresh:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_REFRESH_DATA);
                intent.putExtra("req_tag", 17);
                break;
            case R.id.iv_radio:
                intent = new Intent(dashboardActivity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                // Radio starts its activity directly and returns, so the shared start below is
                // skipped.
                startActivity(intent);
                Log.e(LOG_TAG, "onClick: iv_radio" );
                return;
            case R.id.iv_reminder_list:
                Log.e(LOG_TAG, "onClick: iv_reminder_list" );
                intent = new Intent(dashboardActivity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "catch_up");
                break;
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                break;
            case R.id.iv_switch_account:
                // Switch account clears the session flag and resets the login directly, without
                // the confirmation dialog that logout uses.
                GlobalState.sessionActive = false;
                resetLastLoginPlaylist();
                break;

            case R.id.fl_player:
                // This case starts the activity itself and passes the static connection from
                // DashBoardActivity. A tap before currentChannel has been resolved does nothing.
                if (currentChannel == null) {
                    break;
                }
                Intent fullscreenIntent = new Intent(dashboardActivity, LiveTVActivity.class);
                fullscreenIntent.putExtra("media_type", "live_fullscreen");
                fullscreenIntent.putExtra("connectionInfoModel", DashBoardActivity.connectionInfo);
                fullscreenIntent.putExtra("currentPlayingChannel", currentChannel);
                // The channel and its category name are passed so the full-screen screen can open
                // on the same channel and group.
                fullscreenIntent.putExtra("currentlySelectedGroupName", currentChannel.getLiveTVModel().getCategory_name());
                dashboardActivity.startActivity(fullscreenIntent);
                break;
            default:
                break;
        }
        // intent is null when a case handled everything itself or the view id matched no case.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
