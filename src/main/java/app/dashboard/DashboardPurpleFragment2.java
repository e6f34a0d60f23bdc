/*
 * Builds a dashboard screen as a fragment inside DashBoardActivity, taking its settings from the
 * remote config and the current connection. onCreate keeps the host activity. onCreateView then
 * runs initViews to look up the views and send every click to onClick, bindData to set icon
 * visibility and fill the account name, expiry and ticker, and fetchRadioChannels to load channels
 * in the background and reveal the radio icon if any exist. onClick picks an action by view id: it
 * opens another activity, system settings or the recording plugin, or logs out. The background
 * tasks read and write the fragment's fields through the static accessors near the end, which take
 * the fragment as an argument.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.dorvobex.iptv.player.views.MarqueeView;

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
 * One listener, this fragment, handles every clickable view. onClick tells them apart by view id,
 * so a new button needs both a setOnClickListener call in initViews and a case in onClick.
 */
public class DashboardPurpleFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys for the two string arguments. newInstance writes them and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "DashboardPurpleFragment";
    /**
     * Copied from the arguments in onCreate. Each stays null when no arguments Bundle is attached.
     */
    private String param1Value;
    private String param2Value;
    /**
     * View references assigned in initViews. They are only valid once onCreateView has inflated
     * the layout.
     */
    private LinearLayout liveTvLayout, moviesLayout, seriesLayout, epgLayout, recentLayout, favouriteLayout, settingsLayout;
    private ImageView searchIcon, settingIcon, wifiIcon, refreshIcon, logoutIcon, appLogoIcon, switchAccountIcon, appListIcon, lockAppListIcon, reminderListIcon, radioIcon;
    private TextView accountNameText, expireDateText;
    private LinearLayout vpnLayout, multiScreenLayout, catchUpLayout, recordingLayout, searchLayout, upgradeLayout;
    private MarqueeView tickerText;
    private TextView tickerTitleText;
    private RelativeLayout tickerLayout;
    /**
     * Host activity, cast in onCreate. Later code uses it as the Context, for strings and colours,
     * and to start activities. The background tasks reach it through getDashboardActivity.
     */
    private DashBoardActivity dashboardActivity;
    /**
     * Assigned in bindData from MyApplication and null before that. bindTicker, onClick and
     * openRecordingPlugin all read it, so bindData must run first.
     */
    private RemoteConfigModel remoteConfig;
    private ModelNotifications notifications;
    /**
     * Copied from the static field on DashBoardActivity each time the view is created, so a
     * rebuilt view picks up the current connection.
     */
    private ConnectionInfoModel connectionInfo;
    /**
     * Public flag set only in fetchRadioChannels' onPostExecute: true when the loaded channel list
     * is non-empty, false when it is empty or null.
     */
    public boolean radioAvailable = false;
    /**
     * Starts as an empty list. fetchRadioChannels replaces it with the repository result in
     * doInBackground.
     */
    private List<LiveChannelModel> radioChannels = new ArrayList<>();

    /**
     * Factory that stores both strings in the fragment's arguments Bundle, which the framework
     * keeps when it recreates the fragment.
     */
    public static DashboardPurpleFragment2 newInstance(String param1, String param2) {
        DashboardPurpleFragment2 fragment = new DashboardPurpleFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        dashboardActivity = (DashBoardActivity) getActivity();
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating so that bindData and the click handlers see the same connection
        // for this view.
        connectionInfo = DashBoardActivity.connectionInfo;
        View layoutView = inflater.inflate(R.layout.fragment_m3u_purple_dashboard, container, false);
        // Order matters here. initViews must assign the view fields before bindData writes to
        // them, and fetchRadioChannels needs radioIcon already assigned when its result arrives.
        initViews(layoutView);
        bindData();
        fetchRadioChannels();
        return layoutView;
    }

    private void bindData() {
        // Loads the image stored under the key "app_logo" into the logo view, with logo_wide as
        // the fallback drawable.
        AppUtils.loadImage(dashboardActivity, "app_logo", appLogoIcon, R.drawable.logo_wide);
        remoteConfig = MyApplication.getRemoteConfig();
        String appName = MyApplication.getInstance().getSettings().getAppName();

        // A first choice between switch-account and logout, based only on the app name. When
        // remoteConfig is non-null, the mode and multi-profile checks below overwrite it.
        if (appName != null && appName.equalsIgnoreCase("Example Player")) {
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        } else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }

        // All five conditions must hold to show the upgrade tile: app name present, the activity's
        // config present, in-app subscription enabled, the name matching, and not subscribed. This
        // test reads the activity's config, while the block at 139 reads the config from
        // MyApplication and can hide the tile again.
        if (appName != null && dashboardActivity.remoteConfig != null
                && dashboardActivity.remoteConfig.getSub_in_app_status()
                && appName.equalsIgnoreCase("Example Player")
                && !dashboardActivity.remoteConfig.isIs_subscribed()) {
            upgradeLayout.setVisibility(View.VISIBLE);
        } else {
            upgradeLayout.setVisibility(View.GONE);
        }

        // Shows the connection's friendly name, or the "unknown" string when there is no
        // connection.
        if (connectionInfo != null) {
            accountNameText.setText(connectionInfo.getFriendly_name());
        } else {
            accountNameText.setText(dashboardActivity.getString(R.string.unknown));
        }

        // With no remote config, none of these icons is changed here, so each keeps the visibility
        // from the layout or from the app-name branch above.
        if (remoteConfig != null) {
            if (remoteConfig.isIs_subscribed()) {
                upgradeLayout.setVisibility(View.GONE);
            }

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
                appListIcon.setVisibility(View.VISIBLE);
            } else {
                appListIcon.setVisibility(View.GONE);
            }

            if (remoteConfig.isPrivate_menu()) {
                lockAppListIcon.setVisibility(View.VISIBLE);
            } else {
                lockAppListIcon.setVisibility(View.GONE);
            }

            if (remoteConfig.getRemind_me()) {
                reminderListIcon.setVisibility(View.VISIBLE);
            } else {
                reminderListIcon.setVisibility(View.GONE);
            }

            Log.e(TAG, "bindData: getmodexstreamorm3u(remoteConfigModel) " + app.common.AppUtils.isXstreamOrM3uMode(remoteConfig));
            // Later writes win. The mode check replaces the app-name choice, and multi-profile
            // then forces switch-account. Example: M3U/Xstream mode true and multi-profile true
            // leaves switch-account visible and logout gone.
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

        // Expiry has two sources. Code-login connections parse the stored login JSON right here,
        // and other connections query the repository asynchronously through fetchUserExpiry. With
        // no connection, the expiry text is left untouched.
        if (connectionInfo != null) {
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    Gson gson = new Gson();
                    ModelServerinfo modelServerinfo = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null) {
                        if (modelServerinfo.getUserInfo() != null && modelServerinfo.getUserInfo().getExpDate() != null) {
                            // The expiry arrives as a string of epoch seconds and is multiplied by
                            // 1000 to get the milliseconds formatDate expects. For example,
                            // "86400" becomes 86400000L. A non-numeric value throws
                            // NumberFormatException, which the catch below turns into "N/A".
                            String expDate = app.common.AppUtils.formatDate(Long.parseLong(modelServerinfo.getUserInfo().getExpDate()) * 1000L, "dd MMM yyyy");
                            expireDateText.setText(expDate);
                            Log.e(TAG, "bindData: exp date: " + expDate);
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
                fetchUserExpiry();
            }
        }

        // Runs last because it depends on remoteConfig having been assigned earlier in this
        // method.
        bindTicker();
    }

    /**
     * Looks up every view, adds 1.7x focus scaling to the small icons only, registers this
     * fragment as the click listener for all interactive views, and puts the initial focus on the
     * live TV tile.
     */
    @SuppressLint("StaticFieldLeak")
    private void initViews(View view) {
        liveTvLayout = view.findViewById(R.id.ll_livetv);
        moviesLayout = view.findViewById(R.id.ll_movies);
        seriesLayout = view.findViewById(R.id.ll_series);
        epgLayout = view.findViewById(R.id.ll_epg);
        vpnLayout = view.findViewById(R.id.ll_vpn);
        recentLayout = view.findViewById(R.id.ll_recent);
        favouriteLayout = view.findViewById(R.id.ll_favourite);
        settingsLayout = view.findViewById(R.id.ll_settings);
        catchUpLayout = view.findViewById(R.id.ll_catch_up);
        recordingLayout = view.findViewById(R.id.ll_recording);
        upgradeLayout = view.findViewById(R.id.ll_upgrade_to_premium);
        multiScreenLayout = view.findViewById(R.id.ll_multi_screen);
        searchLayout = view.findViewById(R.id.ll_search);
        appListIcon = view.findViewById(R.id.iv_app_list);
        switchAccountIcon = view.findViewById(R.id.iv_switch_account);
        logoutIcon = view.findViewById(R.id.iv_logout);
        searchIcon = view.findViewById(R.id.iv_search);
        settingIcon = view.findViewById(R.id.iv_setting);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        wifiIcon = view.findViewById(R.id.iv_wifi);
        accountNameText = view.findViewById(R.id.tv_account_name);
        expireDateText = view.findViewById(R.id.tv_expire_date);
        appLogoIcon = view.findViewById(R.id.app_logo);
        tickerLayout = view.findViewById(R.id.rl_tickerinfo);
        tickerTitleText = view.findViewById(R.id.txt_tickertitle);
        tickerText = view.findViewById(R.id.txttickertext);
        lockAppListIcon = view.findViewById(R.id.iv_lock_app_list);
        reminderListIcon = view.findViewById(R.id.iv_reminder_list);
        radioIcon = view.findViewById(R.id.iv_radio);

        // Only the top-row icons get FocusScaleListener. The large tiles are clickable but are not
        // scaled on focus.
        appListIcon.setOnFocusChangeListener(new FocusScaleListener(appListIcon, 1.7f));
        searchIcon.setOnFocusChangeListener(new FocusScaleListener(searchIcon, 1.7f));
        settingIcon.setOnFocusChangeListener(new FocusScaleListener(settingIcon, 1.7f));
        wifiIcon.setOnFocusChangeListener(new FocusScaleListener(wifiIcon, 1.7f));
        refreshIcon.setOnFocusChangeListener(new FocusScaleListener(refreshIcon, 1.7f));
        logoutIcon.setOnFocusChangeListener(new FocusScaleListener(logoutIcon, 1.7f));
        switchAccountIcon.setOnFocusChangeListener(new FocusScaleListener(switchAccountIcon, 1.7f));
        lockAppListIcon.setOnFocusChangeListener(new FocusScaleListener(lockAppListIcon, 1.7f));
        reminderListIcon.setOnFocusChangeListener(new FocusScaleListener(reminderListIcon, 1.7f));
        radioIcon.setOnFocusChangeListener(new FocusScaleListener(radioIcon, 1.7f));

        searchLayout.setOnClickListener(this);
        liveTvLayout.setOnClickListener(this);
        moviesLayout.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
        epgLayout.setOnClickListener(this);
        vpnLayout.setOnClickListener(this);
        favouriteLayout.setOnClickListener(this);
        catchUpLayout.setOnClickListener(this);
        recordingLayout.setOnClickListener(this);
        multiScreenLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        switchAccountIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        recentLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        logoutIcon.setOnClickListener(this);
        appListIcon.setOnClickListener(this);
        lockAppListIcon.setOnClickListener(this);
        reminderListIcon.setOnClickListener(this);
        radioIcon.setOnClickListener(this);

        // Gives D-pad navigation a starting point, so the live TV tile is focused when the screen
        // opens.
        liveTvLayout.requestFocus();

        // Loads the live channel list in the background; the result is not used here.
        new AsyncTask<String, String, String>() {
            @Override
            public String doInBackground(String... strings) {
                // Runs on the AsyncTask worker thread, so the repository query does not block the
                // UI thread.
                List<LiveChannelModel> live_streams = AppRepository.initialize(getDashboardActivity(DashboardPurpleFragment2.this)).getAllLiveChannelsList();
                for (LiveChannelModel liveChannelModel : live_streams) {
                }

                return "";
            }
        }.execute();
    }

    /**
     * Parses the notification JSON kept in settings on each call. The ticker shows only when
     * parsing gives an object, remoteConfig is non-null and the dashboard ticker flag is on;
     * otherwise the ticker area is hidden.
     */
    private void bindTicker() {
        notifications = new Gson().fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
        if (notifications != null && remoteConfig != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleText.setText(notifications.getTitle());
            tickerText.setText(notifications.getMsg());
            // Scrolling starts after the message is set, so the marquee moves over the current
            // text.
            tickerText.startScroll();
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the PackageManager for every default-matching activity that accepts ACTION_SEND with
     * any MIME type and only logs each package and class name. It has no other effect; onClick
     * calls it just before openRecordingPlugin.
     */
    private void checkPlugins() {
        PackageManager packageManager = dashboardActivity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : activities) {
            Log.e(TAG, "checkplugin: activities:" + resolveInfo.activityInfo.packageName);
            Log.e(TAG, "checkplugin: activityInfo:" + resolveInfo.activityInfo.name);
        }
    }

    /**
     * Looks up the stored account info off the main path in doInBackground and writes the expiry
     * label in onPostExecute. If the lookup returns null, the label keeps its earlier text.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchUserExpiry() {
        new BackgroundTask<Void, Void>() {
            // Fields of the anonymous task that carry the lookup result from doInBackground to
            // onPostExecute.
            public XstreamUserInfoModel userInfo;
            private String expiryText;

            @Override
            public Void doInBackground(Void... voids) {
                // With sub-profiles enabled, the lookup uses the parent profile id, so a
                // sub-profile shows its parent account's expiry; otherwise it uses the
                // connection's own uid.
                if (AppUtils.isSubProfileEnabled(getRemoteConfig(DashboardPurpleFragment2.this))) {
                    userInfo = AppRepository.initialize(getDashboardActivity(DashboardPurpleFragment2.this)).getXstreamUserInfo(getConnectionInfo(DashboardPurpleFragment2.this).getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(getDashboardActivity(DashboardPurpleFragment2.this)).getXstreamUserInfo(getConnectionInfo(DashboardPurpleFragment2.this).getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (userInfo != null) {
                    // A null or empty expiry means no end date, shown as the unlimited string. A
                    // present value is epoch seconds and is multiplied by 1000 to give
                    // milliseconds. A non-numeric value shows "N/A".
                    if (userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) {
                        expiryText = app.common.AppUtils.formatAccountDate(userInfo.getExpiry_date());
                    } else {
                        expiryText = getDashboardActivity(DashboardPurpleFragment2.this).getString(R.string.str_unlimited);
                    }

                    app.common.AppUtils.log("expire123_", String.valueOf(expiryText));

                    // formatAccountDate can return an empty string. Empty or null text falls back
                    // to the unlimited string, so the label is never blank after a successful
                    // lookup.
                    if (!TextUtils.isEmpty(expiryText)) {
                        getExpireDateText(DashboardPurpleFragment2.this).setText(expiryText);
                    } else {
                        getExpireDateText(DashboardPurpleFragment2.this).setText(getDashboardActivity(DashboardPurpleFragment2.this).getString(R.string.str_unlimited));
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads the ordered live channel list into radioChannels in the background. Afterwards it sets
     * radioAvailable and shows the radio icon when the list is non-empty. This is the only place
     * in the file that changes the radio icon's visibility, and it only ever makes it visible.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchRadioChannels() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                radioChannels = AppRepository.initialize(getDashboardActivity(DashboardPurpleFragment2.this)).getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Null and empty results both leave the icon as it was and set radioAvailable to
                // false; they differ only in the log message.
                if (radioChannels != null) {
                    if (!radioChannels.isEmpty()) {
                        radioAvailable = true;
                        getRadioIcon(DashboardPurpleFragment2.this).setVisibility(View.VISIBLE);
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
     * Hands the category screen to AppUtils with the media type; onClick passes "live", "movie" or
     * "series".
     */
    @SuppressLint("StaticFieldLeak")
    private void openMediaList(String mediaType) {
        app.common.AppUtils.openCategory(dashboardActivity, connectionInfo, mediaType);
    }

    /**
     * When the recording plugin package is installed, builds one ACTION_SEND intent for each of
     * its matching activities and opens a chooser. Otherwise it opens the settings screen on the
     * plugin request (req_tag 12) so the plugin can be obtained.
     */
    private void openRecordingPlugin() {
        Log.e(TAG, "openRecordingpluginwithlist: called");
        if (AppUtils.isPackageInstalled(dashboardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> intentList = new ArrayList<>();
            PackageManager packageManager = dashboardActivity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < activities.size(); i++) {
                ResolveInfo resolveInfo = activities.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                Log.e(TAG, "Package Name:" + packageName);
                // A substring match, so any resolved package whose name contains the plugin
                // package string is targeted, not only an exact match.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Log.e(TAG, "openRecordingpluginwithlist: app found");
                    Intent shareIntent = new Intent();
                    shareIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");

                    // Collects this app's theme colours so the plugin can style its recording list
                    // to match. The colours go across as JSON together with the remote config.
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

                    Gson gson = new Gson();
                    String colorModelForRecording = gson.toJson(colorModel);
                    String remoteConfigModelForRecording = gson.toJson(remoteConfig);
                    Bundle extras = new Bundle();
                    extras.putString("colorModelforrecording", colorModelForRecording);
                    extras.putString("remoteConfigModelforrecording", remoteConfigModelForRecording);
                    extras.putString("reqtype", "showrecordinglist");
                    extras.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    // The colour, config, request type and background extras travel inside a
                    // nested Bundle under "showrecordinglist". The caller package, OTG flag and
                    // recording path are top-level extras.
                    shareIntent.putExtra("showrecordinglist", extras);
                    shareIntent.putExtra("pkgname", dashboardActivity.getPackageName());
                    shareIntent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    shareIntent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    shareIntent.setPackage(packageName);
                    intentList.add(shareIntent);
                }
            }
            // No matching activity even though the package is installed: nothing is launched and
            // only a console line is printed.
            if (intentList.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first intent becomes the chooser target and the rest are passed as
                // EXTRA_INITIAL_INTENTS. With a single match, the list passed on is empty and the
                // chooser offers just that one.
                Intent chooserIntent = Intent.createChooser(intentList.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
                dashboardActivity.startActivity(chooserIntent);
            }
        } else {
            // Plugin not installed: opens the plugin request inside the settings activity, passing
            // the current connection.
            Intent intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("reqfor", "Recording Plugin");
            intent.putExtra("connectionInfoModel", connectionInfo);
            dashboardActivity.startActivity(intent);
        }
    }

    /**
     * Static accessors that take the fragment and return its current field values. The anonymous
     * background tasks use them to read the activity, config, connection, radio list and views.
     */
    public static DashBoardActivity getDashboardActivity(DashboardPurpleFragment2 purpleFragment) {
        return purpleFragment.dashboardActivity;
    }

    public static List getRadioChannels(DashboardPurpleFragment2 purpleFragment) {
        return purpleFragment.radioChannels;
    }

    /**
     * Replaces the fragment's radio list and returns the list it was given.
     */
    public static List setRadioChannels(DashboardPurpleFragment2 purpleFragment, List channels) {
        purpleFragment.radioChannels = channels;
        return channels;
    }

    public static ImageView getRadioIcon(DashboardPurpleFragment2 purpleFragment) {
        return purpleFragment.radioIcon;
    }

    public static RemoteConfigModel getRemoteConfig(DashboardPurpleFragment2 purpleFragment) {
        return purpleFragment.remoteConfig;
    }

    public static ConnectionInfoModel getConnectionInfo(DashboardPurpleFragment2 purpleFragment) {
        return purpleFragment.connectionInfo;
    }

    public static TextView getExpireDateText(DashboardPurpleFragment2 purpleFragment) {
        return purpleFragment.expireDateText;
    }

    /**
     * Each case either builds an intent and breaks to the single startActivity at the end, or does
     * its own work and returns. Unknown ids return without launching anything.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The search icon and the search tile share one case and open universal search.
            case R.id.iv_search:
            case R.id.ll_search:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                break;
            case R.id.ll_livetv:
                openMediaList("live");
                return;
            case R.id.ll_movies:
                openMediaList("movie");
                return;
            case R.id.ll_series:
                openMediaList("series");
                return;
            case R.id.ll_vpn:
                // Checked before the VPN flag. A non-subscribed user, with in-app subscriptions on
                // and a rewarded ad ready, sees the rewarded-ad unlock dialog and the VPN screen
                // is not opened.
                if (!remoteConfig.isIs_subscribed() && dashboardActivity.rewardedAd != null && dashboardActivity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(dashboardActivity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(dashboardActivity,
                            dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_header),
                            dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_text),
                            dashboardActivity.rewardedAd);
                    return;
                }

                // VPN opens only when the config enables it; otherwise a no-permission toast is
                // shown and nothing launches.
                if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                    intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("req_name", AppConstants.REQ_VPN);
                    intent.putExtra("req_tag", 19);
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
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
            case R.id.ll_multi_screen:
                intent = new Intent(dashboardActivity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                break;
            case R.id.ll_catch_up:
                // Catch-up is gated by AppUtils.isCatchUpEnabled; a disabled result shows the
                // no-permission toast instead.
                if (app.common.AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(dashboardActivity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_epg:
                intent = new Intent(dashboardActivity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                break;
            case R.id.ll_recording:
                // checkPlugins only writes log entries. The actual launch or fallback happens in
                // openRecordingPlugin.
                checkPlugins();
                openRecordingPlugin();
                return;
            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            case R.id.iv_logout:
                // Logout asks for confirmation first. Positive closes the dialog, clears the
                // global session flag and then logs out; negative only closes the dialog.
                DialogHelper.showConfirmDialog(dashboardActivity, dashboardActivity.getResources().getString(R.string.str_logout_warning),
                        new UpdateCallbacks.ConfirmListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                dialog.dismiss();
                                GlobalState.sessionActive = false;
                                logout();
                            }

                            @Override
                            public void onNegative(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                return;
            // Switch-account does the same two steps as a confirmed logout but shows no dialog.
            case R.id.iv_switch_account:
                GlobalState.sessionActive = false;
                logout();
                return;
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
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                intent = new Intent(dashboardActivity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                // The reminder list is opened with media_type "catch_up".
                intent.putExtra("media_type", "catch_up");
                break;
            // Starts its own activity and returns, skipping the shared launch at the end. The icon
            // only becomes visible once radio channels have been found.
            case R.id.iv_radio:
                intent = new Intent(dashboardActivity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                Log.e(TAG, "onClick: iv_radio");
                return;
            case R.id.iv_setting:
                // Opens the TV settings main screen directly when that system package is
                // installed, in a new task; otherwise it falls back to the generic system settings
                // action.
                if (app.common.AppUtils.isPackageInstalled(dashboardActivity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                break;
            case R.id.ll_settings:
                // App settings are handed to AppUtils, which decides the destination from the
                // remote config.
                app.common.AppUtils.openSettings(remoteConfig, dashboardActivity, connectionInfo);
                return;
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                break;
            default:
                return;
        }
        // The shared launch for every case that broke out of the switch with an intent.
        startActivity(intent);
    }

    @SuppressLint("StaticFieldLeak")
    public void logout() {
        AppUtils.logout(dashboardActivity, connectionInfo, remoteConfig);
    }
}
