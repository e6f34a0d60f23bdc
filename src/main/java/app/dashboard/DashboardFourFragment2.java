/*
 * Renders a dashboard screen inside DashBoardActivity: a grid of content buttons, a row of icons,
 * account details, a notification ticker and a small muted-looking live preview that plays one
 * channel in a TextureView. onCreate captures the host activity and its connection, then
 * onCreateView wires the views, sets icon visibility and expiry text from the remote config, and
 * starts a background lookup of radio channels. Each onResume runs loadChannel, which picks a
 * channel off the main thread and hands its URL to playMedia. A playback error advances
 * channelIndex and reloads, while loggingOut, set by switchAccount, stops that retry loop. Clicks
 * on every registered view go through one onClick that either starts an activity or delegates to a
 * helper.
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
 * Implements View.OnClickListener so one onClick method serves every view registered in initViews.
 * The fragment only works inside a DashBoardActivity, because onCreate casts getActivity() to that
 * type and many methods read its fields.
 */
public class DashboardFourFragment2 extends Fragment implements View.OnClickListener {
    private static final String TAG = "DashboardFourFragment";
    /**
     * Custom text views that receive their label, gravity, icon and icon size through setup() in
     * initViews rather than from the layout.
     */
    private MastermindDashboardTextView liveTvButton, moviesButton, seriesButton, epgButton, recentButton, favouriteButton, settingsButton, catchUpButton,
            recordingButton, multiScreenButton, searchButton;
    private LinearLayout accountLayout, playlistLayout;
    private RelativeLayout tickerLayout;
    private ImageView appLogo, switchAccountIcon, logoutIcon, reminderIcon, wifiIcon, refreshIcon,
            searchIcon, settingIcon, appListIcon, lockAppListIcon, radioIcon;
    private TextView accountNameText, expireDateText,noContentText, tickerTitleText;
    private MarqueeView tickerMarquee;
    /**
     * Copied once from the static DashBoardActivity.connectionInfo in onCreate; its uid keys every
     * repository lookup here. bindData reads the static field directly for the account name, so
     * the two can differ if the static value changes later.
     */
    private ConnectionInfoModel connectionInfo;
    private DashBoardActivity dashboardActivity;
    private ModelNotifications notifications;
    /**
     * Written on the background thread inside loadChannel and read on the main thread by the
     * preview click handler. It stays null when no channel could be chosen, and a preview tap then
     * does nothing.
     */
    private LiveChannelWithEpgModel currentChannel;
    private FrameLayout playerFrame;
    private TextureView textureView;
    /**
     * Created once per view in initViews and reused for every channel through reset() in
     * playMedia; onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    private ProgressBar playerProgress;
    /**
     * playerReady is set false when a load starts and true once a prepared stream starts. isPaused
     * is checked in onPrepared so a stream that finishes preparing while the fragment is paused is
     * not started.
     */
    private boolean playerReady = false, isPaused = false;
    /**
     * Index of the preview channel. At 0 the saved channel is preferred; every playback error adds
     * one. The value survives pause and resume, so onResume reloads the same index rather than
     * returning to 0.
     */
    private int channelIndex = 0;
    /**
     * hasRadioChannels is filled in by loadRadioChannels. loggingOut is set by switchAccount and
     * blocks the reload that the error listener would otherwise start.
     */
    public boolean hasRadioChannels = false,loggingOut=false;
    /**
     * Replaced wholesale on the background thread in loadRadioChannels; it can become null if the
     * repository returns null.
     */
    private List<LiveChannelModel> radioChannels = new ArrayList<>();
    private RemoteConfigModel remoteConfig;
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back
     * into param1Value and param2Value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1Value, param2Value;
    /**
     * Needs initViews to have run, since it writes to the view fields. Icon visibility is decided
     * by a chain of rules in which later rules overwrite earlier ones: the app-name check, then,
     * only with a remote config, the mode check and finally the multi-profile check. Example: a
     * remote config in Xstream or M3U mode with multi-profile on ends with the switch icon visible
     * and logout hidden. Expiry text comes from stored JSON in code mode or from an asynchronous
     * lookup otherwise, and the ticker is bound last.
     */
    private void bindData() {
        AppUtils.loadImage(dashboardActivity, "app_logo", appLogo, R.drawable.logo_wide);
        remoteConfig = MyApplication.getRemoteConfig();
        String appName = MyApplication.getInstance().getSettings().getAppName();
        // A case-insensitive match on one fixed app name selects the switch-account icon over
        // logout. When a remote config is loaded, this choice is always overwritten below.
        if (appName != null && appName.equalsIgnoreCase("Acme Player")) {
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        } else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }
        // Falls back to the localized unknown label when the host activity has no static
        // connection.
        accountNameText.setText(DashBoardActivity.connectionInfo != null ? DashBoardActivity.connectionInfo.getFriendly_name() : dashboardActivity.getString(R.string.unknown));
        if (remoteConfig != null) {
            // Each of these flags toggles between VISIBLE and GONE, so a missing remote config
            // leaves every one of these icons as the layout defines it.
            if (remoteConfig.getRemind_me())
                reminderIcon.setVisibility(View.VISIBLE);
            else
                reminderIcon.setVisibility(View.GONE);

            if (remoteConfig.isShowWIFI())
                wifiIcon.setVisibility(View.VISIBLE);
            else
                wifiIcon.setVisibility(View.GONE);

            if (remoteConfig.isShowSettings())
                settingIcon.setVisibility(View.VISIBLE);
            else
                settingIcon.setVisibility(View.GONE);

            // the app list icon's visibility is left unchanged
            remoteConfig.isShowAppList();

            if (remoteConfig.isPrivate_menu())
                lockAppListIcon.setVisibility(View.VISIBLE);
            else
                lockAppListIcon.setVisibility(View.GONE);

            // Overwrites the app-name decision above whenever a remote config is present.
            if (app.common.AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                switchAccountIcon.setVisibility(View.GONE);
                logoutIcon.setVisibility(View.VISIBLE);
            } else {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }

            // Applied last, so multi-profile mode always ends with the switch icon shown, whatever
            // the mode check decided.
            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }
        }
        // With no connection the expiry text is left as the layout sets it, and only the ticker is
        // bound.
        if (connectionInfo != null) {
            // In code mode the server info is stored inside the connection as JSON and parsed here
            // on the main thread, without a repository call.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    ModelServerinfo servermodelnew = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (servermodelnew != null) {
                        if (servermodelnew.getUserInfo() != null && servermodelnew.getUserInfo().getExpDate() != null) {
                            // The expiry is read as epoch seconds and multiplied by 1000 to get
                            // milliseconds for the formatter, so "1000" becomes 1,000,000 ms. A
                            // non-numeric value makes Long.parseLong throw, and that lands in the
                            // catch below.
                            String expire = app.common.AppUtils.formatDate(Long.parseLong(servermodelnew.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");
                            expireDateText.setText(expire);
                            Log.e(TAG, "bindData: exp date: " + expire);
                        } else
                            expireDateText.setText("N/A");
                    } else
                        expireDateText.setText("N/A");

                } catch (Exception e) {
                    e.printStackTrace();
                    expireDateText.setText("N/A");
                }

            } else {
                // Other modes look up the stored user info off the main thread, so the expiry text
                // fills in some time after bindData returns.
                loadExpireDate();
            }

        }
        // bindTicker dereferences remoteConfig, which is assigned earlier in this method.
        bindTicker();
    }

    /**
     * Binds every view field, so it must run before bindData, loadChannel or playMedia touch them.
     * The MediaPlayer is created before the surface listener is registered, so the listener always
     * finds a player when the texture becomes available. It ends by setting up the buttons,
     * registering focus and click listeners, and focusing the live TV button.
     */
    private void initViews(View view) {
        liveTvButton = view.findViewById(R.id.ll_livetv);
        moviesButton = view.findViewById(R.id.ll_movies);
        seriesButton = view.findViewById(R.id.ll_series);
        epgButton = view.findViewById(R.id.ll_epg);
        recentButton = view.findViewById(R.id.ll_recent);
        favouriteButton = view.findViewById(R.id.ll_favourite);
        settingsButton = view.findViewById(R.id.ll_settings);
        catchUpButton = view.findViewById(R.id.ll_catch_up);
        recordingButton = view.findViewById(R.id.ll_recording);
        multiScreenButton = view.findViewById(R.id.ll_multi_screen);
        searchButton = view.findViewById(R.id.ll_search);
        accountLayout = view.findViewById(R.id.ll_account);
        playlistLayout = view.findViewById(R.id.llplaylist);
        tickerLayout = (RelativeLayout) view.findViewById(R.id.rl_tickerinfo);
        lockAppListIcon = view.findViewById(R.id.iv_lock_app_list);
        appListIcon = view.findViewById(R.id.iv_app_list);
        switchAccountIcon = view.findViewById(R.id.iv_switch_account);
        logoutIcon = view.findViewById(R.id.iv_logout);
        searchIcon = view.findViewById(R.id.iv_search);
        settingIcon = view.findViewById(R.id.iv_setting);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        wifiIcon = view.findViewById(R.id.iv_wifi);
        accountNameText = view.findViewById(R.id.tv_account_name);
        tickerTitleText = view.findViewById(R.id.txt_tickertitle);
        tickerMarquee = view.findViewById(R.id.txttickertext);
        expireDateText = view.findViewById(R.id.tv_expire_date);
        appLogo = view.findViewById(R.id.app_logo);
        playerFrame = view.findViewById(R.id.fl_player);
        textureView = view.findViewById(R.id.texture_view);
        noContentText=view.findViewById(R.id.txt_no_content);
        // Hidden at start; playMedia shows it only when it receives no stream URL.
        noContentText.setVisibility(View.GONE);
        reminderIcon = view.findViewById(R.id.iv_reminder_list);
        reminderIcon.setOnFocusChangeListener(new FocusScaleListener(reminderIcon, 1.7f));
        reminderIcon.setOnClickListener(this);
        playerProgress = view.findViewById(R.id.progressBar_player);
        mediaPlayer = new MediaPlayer();
        // When the TextureView's surface is ready, it is wrapped in a Surface and handed to the
        // player so video frames render into the preview frame.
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
        // All eleven buttons use the same dimension resource for their icon size. The float from
        // getDimension is truncated by the int cast, so 30.6 px becomes 30.
        liveTvButton.setup(dashboardActivity.getString(R.string.str_dashboard_live_tv), Gravity.CENTER, R.drawable.new_ic_tv, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        moviesButton.setup(dashboardActivity.getString(R.string.str_dashboard_movie), Gravity.CENTER, R.drawable.new_ic_movies, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        seriesButton.setup(dashboardActivity.getString(R.string.str_dashboard_series), Gravity.CENTER, R.drawable.new_ic_series, (int) dashboardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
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
        settingIcon.setOnFocusChangeListener(new FocusScaleListener(settingIcon, 1.7f));
        wifiIcon.setOnFocusChangeListener(new FocusScaleListener(wifiIcon, 1.7f));
        refreshIcon.setOnFocusChangeListener(new FocusScaleListener(refreshIcon, 1.7f));
        logoutIcon.setOnFocusChangeListener(new FocusScaleListener(logoutIcon, 1.7f));
        switchAccountIcon.setOnFocusChangeListener(new FocusScaleListener(switchAccountIcon, 1.7f));
        lockAppListIcon.setOnFocusChangeListener(new FocusScaleListener(lockAppListIcon, 1.7f));
        // Every view registered from here on is dispatched by onClick on its view id.
        accountLayout.setOnClickListener(this);
        playlistLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        liveTvButton.setOnClickListener(this);
        moviesButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        epgButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        catchUpButton.setOnClickListener(this);
        recordingButton.setOnClickListener(this);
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
        // The preview frame opens fullscreen playback. playMedia removes this listener when it has
        // no URL to play.
        playerFrame.setOnClickListener(this);
        radioIcon.setOnClickListener(this);
        // Gives the live TV button initial focus so focus-based navigation starts from a known
        // view.
        liveTvButton.requestFocus();
    }

    /**
     * Parses the notification JSON kept in settings each time it is called. The ticker is shown
     * and the marquee started only when parsing yields an object and the remote config's
     * dashboard-ticker flag is true; otherwise the whole ticker layout is hidden.
     */
    private void bindTicker() {
        notifications = new Gson().fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
        if (notifications != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleText.setText(notifications.getTitle());
            tickerMarquee.setText(notifications.getMsg());
            tickerMarquee.startScroll();
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the preview channel and builds its URL on a background thread, then plays it on the
     * main thread. The parameter shadows the field of the same name. Example: at index 0 with a
     * saved channel, that channel plays. At index 2, the third entry of the first live channel's
     * category is used, provided the group has at least three entries. Otherwise currentChannel
     * becomes null and playMedia shows the no-content state.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadChannel(int channelIndex) {
        new BackgroundTask<Void, Void>() {
            // Remains null when no channel or no live model is found, which playMedia treats as
            // nothing to play.
            public String StreamUrl;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the lookup, so the spinner appears and
                // playerReady is reset at once.
                playerProgress.setVisibility(View.VISIBLE);
                playerReady = false;
            }

            @Override
            public Void doInBackground(Void... voids) {
                // The saved channel is used only at index 0. Otherwise the preview uses the first
                // category of the first live channel in the list; the index picks a channel within
                // that category's list, and when it is out of range no channel is played.
                List<LiveChannelModel> allLiveChannels = AppRepository.initialize(dashboardActivity).getLiveChannelsByName(connectionInfo.getUid(), true, "live");
                LiveChannelWithEpgModel savedChannel = AppRepository.initialize(dashboardActivity).getLiveChannelWithEpg(connectionInfo.getUid());
                // A missing saved channel sends index 0 down this branch as well, so the first
                // entry of the group is used.
                if (savedChannel == null || channelIndex > 0) {
                    currentChannel = null;
                    if (allLiveChannels != null && !allLiveChannels.isEmpty()) {
                        List<LiveChannelWithEpgModel> groupList = AppRepository.initialize(dashboardActivity).getLiveChannelsWithEpgByKey(connectionInfo.getUid(), allLiveChannels.get(0).getCategory_name());
                        app.common.AppUtils.log("groupList123_liveChannelList", String.valueOf(groupList));
                        if (groupList != null && groupList.size() > channelIndex)
                            currentChannel = groupList.get(channelIndex);
                    }
                } else {
                    currentChannel = savedChannel;
                }
                if (currentChannel != null) {
                    LiveChannelModel liveTVModel = currentChannel.getLiveTVModel();
                    if (liveTVModel != null) {
                        // A stream id that already contains "http" is used as a complete URL. Any
                        // other id, for example a plain numeric id, is combined with the
                        // connection into a live URL with a "ts" extension.
                        if (liveTVModel.getStream_id().contains("http")) {
                            StreamUrl=liveTVModel.getStream_id();
                        } else {
                            StreamUrl= AppUtils.buildStreamUrl(dashboardActivity, connectionInfo,
                                    "live", liveTVModel.getStream_id(), "ts");
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aLong) {
                super.onPostExecute(aLong);
                // Called on the main thread with a URL that may be null.
                playMedia(StreamUrl);
            }
        }.execute();
    }


    /**
     * Loads the stored user info off the main thread. When sub-profiles are enabled, the lookup
     * uses the parent profile id, so a sub-profile shows its parent account's expiry. A null
     * result leaves the expiry text untouched.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadExpireDate() {

        new BackgroundTask<Void, Void>() {
            public XstreamUserInfoModel userInfo;
            private String expiryDate;

            @Override
            public Void doInBackground(Void... voids) {
                if (AppUtils.isSubProfileEnabled(remoteConfig))
                    userInfo = AppRepository.initialize(dashboardActivity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                else
                    userInfo = AppRepository.initialize(dashboardActivity).getXstreamUserInfo(connectionInfo.getUid());

                return null;
            }

            @Override
            public void onPostExecute(Void aLong) {
                super.onPostExecute(aLong);
                if (userInfo != null) {
                    // A null or empty expiry is shown as the unlimited label. Otherwise the value
                    // is treated as epoch seconds, as in bindData. A non-numeric value shows "N/A".
                    expiryDate = userInfo == null || userInfo.getExpiry_date() == null || userInfo.getExpiry_date().equalsIgnoreCase("") ? dashboardActivity.getString(R.string.str_unlimited) : app.common.AppUtils.formatAccountDate(userInfo.getExpiry_date());
                    app.common.AppUtils.log("expire123_",String.valueOf(expiryDate));
                    // A formatter result that is empty also falls back to the unlimited label, so
                    // the text is never set blank.
                    if(!TextUtils.isEmpty(expiryDate)){
                        expireDateText.setText(expiryDate);
                    }else
                        expireDateText.setText(dashboardActivity.getString(R.string.str_unlimited));
                }
            }
        }.execute();
    }

    /**
     * Reads the ordered live channel list in the background, then records on the main thread
     * whether any exist. This method only ever makes the radio icon visible; it never hides it, so
     * in the empty and null cases the icon keeps its layout visibility.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                radioChannels = AppRepository.initialize(dashboardActivity).getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void aLong) {
                super.onPostExecute(aLong);
                if (radioChannels != null)
                    if (!radioChannels.isEmpty()) {
                        hasRadioChannels = true;
                        radioIcon.setVisibility(View.VISIBLE);
                    }
                    else {
                        hasRadioChannels = false;
                        Log.e(TAG, "onPostExecute: getradiochannel is   empty:" );
                    }


                else {
                    hasRadioChannels = false;
                    Log.e(TAG, "onPostExecute: getradiochannel is null" );
                }
            }
        }.execute();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; any
     * inputs go through the arguments bundle instead.
     */
    public DashboardFourFragment2() {

    }

    /**
     * Stores both strings in the arguments bundle, which the framework keeps across recreation.
     * onCreate reads them back.
     */
    public static DashboardFourFragment2 newInstance(String param1, String param2) {
        DashboardFourFragment2 fragment = new DashboardFourFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("StaticFieldLeak")
    private void openContentType(String category) {
        app.common.AppUtils.openCategory(dashboardActivity, connectionInfo, category);
    }

    /**
     * When the recording plugin is installed, finds every ACTION_SEND target whose package name
     * contains the plugin package and builds an explicit intent for each one. Each intent carries
     * the remote config and theme colours as JSON, the background image, the recording path and
     * the OTG-path flag. With no matching target it only prints a message. When the plugin is
     * absent, it opens the settings activity on the recording-plugin request with tag 12.
     */
    private void shareRecordings() {
        if (AppUtils.isPackageInstalled(dashboardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetedShareIntents = new ArrayList<>();
            PackageManager packageManager = dashboardActivity.getPackageManager();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The wildcard MIME type lets the query return share targets of any type, which are
            // then filtered by package name.
            shareIntent.setType("*/*");
            List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, 0);
            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo resolveInfo = resInfo.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                Log.e("Package Name", packageName);
                // A substring match, not equality, so any package whose name contains the plugin
                // package string is also matched.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    Gson g = new Gson();
                    String json = g.toJson(remoteConfig);
                    Bundle appData = new Bundle();
                    ColorModel colorModel = new ColorModel();
                    // Nine theme colours are resolved to ints from resources and serialized
                    // together under colorModelforrecording.
                    colorModel.setUnselected_btn_color(dashboardActivity.getResources().getColor(R.color.unselected_btn_color));
                    colorModel.setUnselected_categoryList(dashboardActivity.getResources().getColor(R.color.unselected_categoryList));
                    colorModel.setSelected_color(dashboardActivity.getResources().getColor(R.color.selected_color));
                    colorModel.setFocused_selected_color(dashboardActivity.getResources().getColor(R.color.focused_selected_color));
                    colorModel.setSelected_categoryList(dashboardActivity.getResources().getColor(R.color.selected_categoryList));
                    colorModel.setSecondary_text_color(dashboardActivity.getResources().getColor(R.color.secondary_text_color));
                    colorModel.setColor_dialog_bg(dashboardActivity.getResources().getColor(R.color.color_dialog_bg));
                    colorModel.setTab_selected(dashboardActivity.getResources().getColor(R.color.tab_selected));
                    colorModel.setFocused_color(dashboardActivity.getResources().getColor(R.color.focused_color));
                    appData.putString("colorModelforrecording", g.toJson(colorModel));
                    appData.putString("remoteConfigModelforrecording", json);
                    appData.putString("reqtype", "showrecordinglist");
                    appData.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    intent.putExtra("showrecordinglist", appData);
                    intent.putExtra("pkgname", dashboardActivity.getPackageName());
                    intent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    intent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);
                }
            }
            if (!targetedShareIntents.isEmpty()) {
                // The first matching intent becomes the chooser's main target and the rest go in
                // EXTRA_INITIAL_INTENTS. With three matches, one is the base and two are extras;
                // with one match, the extras array is empty.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                dashboardActivity.startActivity(chooserIntent);
            } else {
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

    /**
     * A null or empty URL switches the preview to its no-content state: message shown, spinner
     * hidden, frame click removed. Any other URL is loaded asynchronously. The player was created
     * on the main thread, so its callbacks arrive through the main looper after this method
     * returns, which is why registering the listeners after prepareAsync still catches them.
     * Exceptions from setting up the source are only printed.
     */
    private void playMedia(String url) {
        app.common.AppUtils.log("groupList123_url",String.valueOf(url));
        if(url!=null && !url.equalsIgnoreCase("")) {
            try {
                // reset() returns the player to the idle state, which setDataSource requires, even
                // while a previous channel is playing or preparing.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(dashboardActivity, Uri.parse(url));
                mediaPlayer.prepareAsync();
                playerProgress.setVisibility(View.VISIBLE);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // If preparation completes while paused, the spinner stays visible and
                        // nothing starts. The next onResume reloads the channel anyway.
                        if (!isPaused) {
                            playerProgress.setVisibility(View.GONE);
                            mediaPlayer.start();
                            playerReady = true;
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    // Advancing channelIndex moves past the saved channel to the indexed group
                    // entries, so a failing channel is not retried.
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        app.common.AppUtils.log("groupList123_error", String.valueOf(what));
                        // Example: the saved channel fails at index 0, so index 1 loads the second
                        // entry of the group, and so on. Once the index reaches the group size, no
                        // channel is chosen, the URL is null and the no-content state ends the
                        // retries.
                        channelIndex++;
                        if (!loggingOut)
                            loadChannel(channelIndex);
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call an OnCompletionListener.
                        return true;
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        app.common.AppUtils.log("groupList123_onInfo", String.valueOf(what));
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) { // Start Loading
                            playerProgress.setVisibility(View.VISIBLE);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) { // Stop Loading
                            playerProgress.setVisibility(View.GONE);
                        }
                        // Returning false tells MediaPlayer that this listener did not fully
                        // handle the info event.
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Log.e(TAG, "playMedia: url is null" );
            noContentText.setVisibility(View.VISIBLE);
            playerProgress.setVisibility(View.GONE);
            // After this, tapping the preview does nothing, because only initViews registers this
            // listener again.
            playerFrame.setOnClickListener(null);
        }
    }

    /**
     * Sets loggingOut before the shared logout helper runs, so a playback error arriving during
     * logout does not start another channel load.
     */
    @SuppressLint("StaticFieldLeak")
    private void switchAccount() {
        loggingOut=true;
        AppUtils.logout(dashboardActivity, connectionInfo,remoteConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity. The connection is
        // taken from the host's static field at this point only.
        dashboardActivity=(DashBoardActivity) getActivity();

        connectionInfo=DashBoardActivity.connectionInfo;
        if (getArguments() != null) {
            // Arguments are null when the fragment was created with the constructor instead of
            // newInstance; the two values then stay null.
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_dashboard_seven, container, false);
        // initViews must come before bindData, which writes into the bound views.
        // loadRadioChannels finishes asynchronously, so the radio icon can appear after the view
        // is returned.
        initViews(rootView);
        bindData();
        loadRadioChannels();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again; a new one exists only if initViews runs
        // again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPaused is set before pausing, so an onPrepared callback that arrives later sees it and
        // does not start playback.
        isPaused = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the preview from scratch at the current index instead of resuming
        // the paused player. Any exception thrown while starting the load is swallowed.
        isPaused = false;
        try {
            loadChannel(channelIndex);
        } catch (Exception ignored) {
        }
    }
    /**
     * Cases either build an intent and break to the single startActivity at the end, or handle the
     * click themselves and return. The default case returns, so an unmatched id starts nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_radio:
                intent = new Intent(dashboardActivity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                break;
            case R.id.ll_catch_up:
                // Catch-up opens only when the remote config allows it; otherwise a long
                // no-permission toast is shown and nothing starts.
                if (app.common.AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(dashboardActivity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                intent = new Intent(dashboardActivity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "catch_up");
                break;
            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            case R.id.iv_setting:
                // Opens the TV settings screen by explicit component when that package is
                // installed, and falls back to the generic system settings action otherwise.
                if (app.common.AppUtils.isPackageInstalled(dashboardActivity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings",
                            "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(dashboardActivity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                break;

            // The search button and the search icon share the same destination.
            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                break;
            case R.id.ll_livetv:
                openContentType("live");
                return;
            case R.id.ll_recording:
                shareRecordings();
                return;
            case R.id.iv_switch_account:
                // Logs out straight away without a confirmation dialog, clearing the global
                // session flag first.
                GlobalState.sessionActive = false;
                switchAccount();
                return;

            case R.id.ll_movies:
                openContentType("movie");
                return;
            case R.id.ll_series:
                openContentType("series");
                return;
            case R.id.ll_account:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_ACCOUNT);
                intent.putExtra("req_tag", 1);
                break;
            case R.id.ll_epg:
                intent = new Intent(dashboardActivity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                break;
            case R.id.ll_favourite:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_favourite");
                break;
            case R.id.ll_recent:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_history");
                break;
            case R.id.ll_settings:
                app.common.AppUtils.openSettings(remoteConfig, dashboardActivity, connectionInfo);
                return;
            case R.id.ll_vpn:
                // Unsubscribed users with a ready rewarded ad, when in-app subscription is
                // enabled, are shown the rewarded-ad dialog instead of the VPN screen. Otherwise
                // the VPN screen opens only when the remote config's VPN flag is on.
                if (!remoteConfig.isIs_subscribed() && dashboardActivity.rewardedAd != null && dashboardActivity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(dashboardActivity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(dashboardActivity, dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_header), dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_text), dashboardActivity.rewardedAd);
                    return;
                } else {
                    if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                        intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("req_name", AppConstants.REQ_VPN);
                        intent.putExtra("req_tag", 19);
                    } else {
                        Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                break;
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                break;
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
            // Launches fullscreen live playback with the preview channel and its category name,
            // starting from the host activity and returning early instead of using the shared
            // startActivity.
            case R.id.fl_player:
                // A tap before any channel has loaded does nothing.
                if (currentChannel == null) {
                    return;
                }
                intent = new Intent(dashboardActivity, LiveTVActivity.class);
                intent.putExtra("media_type", "live_fullscreen");
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("currentPlayingChannel", currentChannel);
                intent.putExtra("currentlySelectedGroupName", currentChannel.getLiveTVModel().getCategory_name());
                dashboardActivity.startActivity(intent);
                return;
            case R.id.iv_logout:
                // Confirming dismisses the dialog and then logs out; cancelling only dismisses it.
                DialogHelper.showConfirmDialog(dashboardActivity, dashboardActivity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        switchAccount();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                return;
            case R.id.llplaylist:
                // The confirmation text depends on the mode: a logout prompt in Xstream or M3U
                // mode, a switch-profile prompt otherwise. Confirming clears the global session
                // flag and then logs out.
                DialogHelper.showConfirmDialog(dashboardActivity, app.common.AppUtils.isXstreamOrM3uMode(remoteConfig) ? "Are you sure want to Logout?" : "Are you sure want to switch profile?", new UpdateCallbacks.DialogActions() {
                    @Override
                    public void onPositive(Dialog dialog) {

                        GlobalState.sessionActive = false;
                        switchAccount();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {

                    }
                });
                return;
            default:
                return;
        }
        // Reached only by the cases that break, each of which has assigned the intent.
        startActivity(intent);
    }
}
