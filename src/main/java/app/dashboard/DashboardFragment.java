/*
 * Builds the dashboard screen hosted by DashBoardActivity. onCreateView copies the activity's
 * static connection info, inflates the layout, then calls bindViews to look up each tile and icon,
 * bindData to set visibility and account text, and fetchRadioChannels to load live channels in the
 * background. bindData reads the remote config from the application, so that config and the
 * activity's connection info must be set before the fragment builds its view. Clicks on every
 * bound view go to onClick, which either builds an Intent and starts it at the end or runs a
 * helper directly. Two background tasks read and write fragment fields through static accessors
 * and update views in onPostExecute.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import app.common.AppUtils;
import app.data.AppRepository;
import app.epg.GlobalState;
import app.task.BackgroundTask;
import app.ui.DialogHelper;
import app.ui.FocusScaleListener;
import app.ui.UpdateCallbacks;

/**
 * Registered as the click listener of every view found in bindViews, so all dashboard navigation
 * goes through the single switch on view id in onClick.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DashboardPurpleFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Written only by the radio task's onPostExecute. It stays false until that task finishes, and
     * also when the loaded list is null or empty.
     */
    public boolean hasRadioChannels = false;
    /**
     * Taken from DashBoardActivity.connectionInfo at the start of onCreateView and may be null.
     * With null, bindData shows the unknown-account string and skips the expiry lookup, but
     * onClick still passes the null value along in intent extras.
     */
    private ConnectionInfoModel connectionInfo;
    private LinearLayout liveTvLayout, moviesLayout, seriesLayout,
            epgLayout, recentLayout, favouriteLayout, settingsLayout, catchUpLayout, recordingLayout,
            upgradePremiumLayout, multiScreenLayout, searchLayout, vpnLayout;

    private ImageView logoutIcon, appListIcon, lockAppListIcon, reminderListIcon, switchAccountIcon, searchIcon, settingIcon;
    private ImageView refreshIcon, wifiIcon;
    private ImageView appLogoImage;
    private RelativeLayout tickerLayout;
    private TextView tickerTitleText;
    private MarqueeView tickerMarquee;
    private TextView accountNameText;
    private TextView expireDateText;
    private String mParam1, mParam2;
    private DashBoardActivity dashboardActivity;
    /**
     * Null until bindData assigns it from MyApplication.getRemoteConfig(), which is why several
     * onClick branches check it for null before reading flags.
     */
    private RemoteConfigModel remoteConfig;

    private ModelNotifications notifications;

    /**
     * Starts as an empty list. The radio task replaces the whole reference with the repository
     * result, which can be null, so readers must check for null as well as for empty.
     */
    private List<LiveChannelModel> radioChannels = new ArrayList<>();

    // Accessors used by the anonymous background tasks.
    public static List getRadioChannels(DashboardFragment dashboardFragment) {
        return dashboardFragment.radioChannels;
    }

    /**
     * Returns its argument so the assignment can be used as an expression by the caller.
     */
    public static List setRadioChannels(DashboardFragment dashboardFragment, List radioChannels) {
        dashboardFragment.radioChannels = radioChannels;
        return radioChannels;
    }

    public static DashBoardActivity getDashboardActivity(DashboardFragment dashboardFragment) {
        return dashboardFragment.dashboardActivity;
    }

    public static ImageView getRadioIcon(DashboardFragment dashboardFragment) {
        return dashboardFragment.radioIcon;
    }

    public static RemoteConfigModel getRemoteConfig(DashboardFragment dashboardFragment) {
        return dashboardFragment.remoteConfig;
    }

    public static ConnectionInfoModel getConnectionInfo(DashboardFragment dashboardFragment) {
        return dashboardFragment.connectionInfo;
    }

    public static TextView getExpireDateText(DashboardFragment dashboardFragment) {
        return dashboardFragment.expireDateText;
    }

    /**
     * Only ever made visible, by the radio task; its starting visibility comes from the inflated
     * layout.
     */
    private ImageView radioIcon;

    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Must run after bindViews, because every view field it writes is set there. Several views are
     * written more than once, and the last write wins. For example, with an app name that does not
     * match, a non-null remote config that is not in Xstream/M3U mode, and multi-profile on, the
     * switch-account icon ends up shown and logout hidden. The app-name branch sets them the other
     * way, the mode branch flips them, and the multi-profile branch keeps the flip.
     */
    private void bindData() {
        AppUtils.loadImage(dashboardActivity, "app_logo", appLogoImage, R.drawable.logo_wide);

        remoteConfig = MyApplication.getRemoteConfig();
        String app_name = MyApplication.getInstance().getSettings().getAppName();

        // First pass at the switch-account and logout icons, based only on a case-insensitive
        // match of the stored app name. Both later remote-config checks can override it.
        if (app_name != null && app_name.equalsIgnoreCase("Purple IPTV")) {
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        } else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }

        // The upgrade tile needs four things at once: the app name matches, the activity's remote
        // config turns on in-app subscription, that config says the user is not subscribed, and
        // the name is non-null. This check reads dashboardActivity.remoteConfig, while the block
        // below reads the application config fetched just above.
        if (app_name != null && dashboardActivity.remoteConfig != null && dashboardActivity.remoteConfig.getSub_in_app_status() && app_name.equalsIgnoreCase("Purple IPTV") && !dashboardActivity.remoteConfig.isIs_subscribed()) {
            upgradePremiumLayout.setVisibility(View.VISIBLE);
        } else {
            upgradePremiumLayout.setVisibility(View.GONE);
        }

        if (connectionInfo != null) {
            accountNameText.setText(connectionInfo.getFriendly_name());
        } else {
            accountNameText.setText(dashboardActivity.getString(R.string.unknown));
        }

        if (remoteConfig != null) {
            // A subscribed flag on the application config hides the upgrade tile even if the check
            // above showed it.
            if (remoteConfig.isIs_subscribed()) {
                upgradePremiumLayout.setVisibility(View.GONE);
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

            Log.e(TAG, "bindData: getmodexstreamorm3u(remoteConfigModel) " + AppUtils.isXstreamOrM3uMode(remoteConfig));
            // Overrides the app-name decision above whenever a remote config is present:
            // Xstream/M3U mode shows logout, and any other mode shows switch account.
            if (AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                switchAccountIcon.setVisibility(View.GONE);
                logoutIcon.setVisibility(View.VISIBLE);
            } else {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }

            // Multi-profile has the last word and forces switch account over both earlier
            // decisions.
            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }
        }

        if (connectionInfo != null) {
            // In code mode the expiry is read at once from the login JSON stored on the
            // connection. Every other mode calls fetchUserExpiry, which fills the text later from
            // the repository on a background thread.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    Gson gson = new Gson();
                    ModelServerinfo modelServerinfo = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null && modelServerinfo.getUserInfo() != null) {
                        if (modelServerinfo.getUserInfo().getExpDate() != null) {
                            // The stored expiry is treated as seconds and multiplied by 1000 to
                            // get milliseconds before formatting. For example, "1700000000"
                            // becomes 1700000000000 ms.
                            String f_exp_date = AppUtils.formatDate(Long.parseLong(modelServerinfo.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");
                            expireDateText.setText(f_exp_date);
                            Log.e(TAG, "bindData: exp date: " + f_exp_date);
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
        // Runs last so the ticker check sees the remoteConfig assigned earlier in this method.
        bindTicker();
    }


    /**
     * Besides binding, this gives each top-bar icon a 1.7x focus scale, while the large tiles get
     * no focus listener here. It also sends every view's clicks to onClick and gives the live TV
     * tile initial focus.
     */
    @SuppressLint("StaticFieldLeak")
    private void bindViews(View view) {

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
        upgradePremiumLayout = view.findViewById(R.id.ll_upgrade_to_premium);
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
        appLogoImage = view.findViewById(R.id.app_logo);
        tickerLayout = view.findViewById(R.id.rl_tickerinfo);
        tickerTitleText = view.findViewById(R.id.txt_tickertitle);
        tickerMarquee = view.findViewById(R.id.txttickertext);
        lockAppListIcon = view.findViewById(R.id.iv_lock_app_list);
        reminderListIcon = view.findViewById(R.id.iv_reminder_list);
        radioIcon = view.findViewById(R.id.iv_radio);
        // Each icon gets its own FocusScaleListener instance, built with a reference to that icon
        // and the 1.7 scale factor.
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
        upgradePremiumLayout.setOnClickListener(this);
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

        // Called after all listeners are attached, so the tile that first takes focus is already
        // clickable.
        liveTvLayout.requestFocus();
    }

    /**
     * Parses the stored notification JSON again on every call. The ticker appears only when the
     * parse gives a non-null model and the remote config has the dashboard ticker flag. A null
     * remote config or a null model hides it.
     */
    private void bindTicker() {
        Gson gson = new Gson();
        notifications = gson.fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
        if (notifications != null && remoteConfig != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleText.setText(notifications.getTitle());
            tickerMarquee.setText(notifications.getMsg());
            // Started after both texts are set so the marquee scrolls the new message.
            tickerMarquee.startScroll();
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the package manager for every activity that accepts ACTION_SEND with any MIME type at
     * the default category, and logs each one's package and class name. It changes no state.
     * onClick calls it just before openRecordingPlugin, which runs the same query.
     */
    private void checkPlugins() {
        PackageManager pm = dashboardActivity.getPackageManager();
        Intent main = new Intent(Intent.ACTION_SEND);
        main.setType("*/*");
        List<ResolveInfo> activities = pm.queryIntentActivities(main, PackageManager.MATCH_DEFAULT_ONLY);
        //display package name and activity name of each activity
        for (ResolveInfo ri : activities) {
            Log.e(TAG, "checkplugin: activities:" + ri.activityInfo.packageName);
            Log.e(TAG, "checkplugin: activityInfo:" + ri.activityInfo.name);
        }
    }

    /**
     * Looks up stored Xstream user info on a background thread and writes the formatted expiry in
     * onPostExecute on the UI side. bindData calls it only when connectionInfo is non-null and not
     * in code mode, which the getConnectionInfo calls below rely on.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchUserExpiry() {
        new BackgroundTask<Void, Void>() {

            private String expireText;
            public XstreamUserInfoModel userInfo;

            @Override
            public Void doInBackground(Void... voids) {
                // With sub-profiles on, the lookup uses the parent profile id, so a sub-profile
                // shows its parent account's expiry. Otherwise it uses the connection's own uid.
                if (AppUtils.isSubProfileEnabled(getRemoteConfig(DashboardFragment.this))) {
                    userInfo = AppRepository.initialize(getDashboardActivity(DashboardFragment.this)).getXstreamUserInfo(getConnectionInfo(DashboardFragment.this).getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(getDashboardActivity(DashboardFragment.this)).getXstreamUserInfo(getConnectionInfo(DashboardFragment.this).getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // If no user info was found, the expiry text is left as it was.
                if (userInfo != null) {
                    // A null or empty expiry string counts as an unlimited account.
                    if (userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) {
                        expireText = AppUtils.formatAccountDate(userInfo.getExpiry_date());
                    } else {
                        expireText = getDashboardActivity(DashboardFragment.this).getString(R.string.str_unlimited);
                    }
                    AppUtils.log("expire123_", String.valueOf(expireText));
                    // formatAccountDate can still return an empty value, and that also falls back
                    // to the unlimited string, so the text is never set to blank here.
                    if (!TextUtils.isEmpty(expireText)) {
                        getExpireDateText(DashboardFragment.this).setText(expireText);
                    } else {
                        getExpireDateText(DashboardFragment.this).setText(getDashboardActivity(DashboardFragment.this).getString(R.string.str_unlimited));
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads every live channel, ordered, from the repository on a background thread and stores the
     * result in radioChannels. onPostExecute then sets hasRadioChannels and reveals the radio icon
     * only when the list is non-null and non-empty.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchRadioChannels() {

        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {

                // Assigned on the background thread and read only in onPostExecute, which runs
                // after doInBackground returns.
                setRadioChannels(DashboardFragment.this, AppRepository.initialize(DashboardFragment.getDashboardActivity(DashboardFragment.this)).getAllLiveChannelsOrdered());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (getRadioChannels(DashboardFragment.this) != null) {
                    if (!getRadioChannels(DashboardFragment.this).isEmpty()) {
                        hasRadioChannels = true;
                        // Visibility only goes to VISIBLE here. The empty and null branches below
                        // change the flag and log, but leave the icon as it was.
                        getRadioIcon(DashboardFragment.this).setVisibility(View.VISIBLE);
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


    /**
     * Stores both strings in the arguments Bundle, and onCreate copies them back into mParam1 and
     * mParam2. Being in the arguments, they are restored with the fragment.
     */
    public static DashboardFragment newInstance(String param1, String param2) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives "live", "movie" or "series" from onClick and hands it to AppUtils.openCategory with
     * the current connection.
     */
    @SuppressLint("StaticFieldLeak")
    private void openMediaList(String media_type) {
        AppUtils.openCategory(dashboardActivity, connectionInfo, media_type);
    }

    /**
     * If the recording plugin package is installed, builds one explicit ACTION_SEND intent for
     * each matching activity and opens a chooser with them. Each intent carries the theme colors,
     * the remote config as JSON, the background URL, the OTG flag and the recording path. If the
     * plugin is missing, it opens the settings screen with the recording-plugin request instead.
     */
    private void openRecordingPlugin() {
        Log.e(TAG, "openRecordingpluginwithlist: called");
        if (AppUtils.isPackageInstalled(dashboardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetedShareIntents = new ArrayList<>();
            PackageManager pm = dashboardActivity.getPackageManager();
            Intent main = new Intent(Intent.ACTION_SEND);
            main.setType("*/*");
            List<ResolveInfo> activities = pm.queryIntentActivities(main, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < activities.size(); i++) {
                ResolveInfo ri = activities.get(i);
                String packageName = ri.activityInfo.packageName;

                Log.e(TAG, "Package Name:" + packageName);
                // Uses a substring match, so any package whose name contains the plugin package
                // constant is taken, not just an exact match.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Log.e(TAG, "openRecordingpluginwithlist: app found");
                    Intent targetedShareIntent = new Intent();
                    targetedShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    targetedShareIntent.setAction(Intent.ACTION_SEND);
                    targetedShareIntent.setType("*/*");
                    // Each color is resolved from this app's resources to an int and serialized
                    // with the remote config to JSON strings, so the plugin gets plain string
                    // extras in the nested Bundle.
                    ColorModel model = new ColorModel();
                    model.setUnselected_btn_color(dashboardActivity.getResources().getColor(R.color.unselected_btn_color));
                    model.setUnselected_categoryList(dashboardActivity.getResources().getColor(R.color.unselected_categoryList));
                    model.setSelected_color(dashboardActivity.getResources().getColor(R.color.selected_color));
                    model.setFocused_selected_color(dashboardActivity.getResources().getColor(R.color.focused_selected_color));
                    model.setSelected_categoryList(dashboardActivity.getResources().getColor(R.color.selected_categoryList));
                    model.setSecondary_text_color(dashboardActivity.getResources().getColor(R.color.secondary_text_color));
                    model.setColor_dialog_bg(dashboardActivity.getResources().getColor(R.color.color_dialog_bg));
                    model.setTab_selected(dashboardActivity.getResources().getColor(R.color.tab_selected));
                    model.setFocused_color(dashboardActivity.getResources().getColor(R.color.focused_color));
                    Gson gson = new Gson();
                    String colorModel = gson.toJson(model);
                    String remoteModel = gson.toJson(remoteConfig);
                    Bundle bundleforplugin = new Bundle();
                    bundleforplugin.putString("colorModelforrecording", colorModel);
                    bundleforplugin.putString("remoteConfigModelforrecording", remoteModel);
                    bundleforplugin.putString("reqtype", "showrecordinglist");
                    bundleforplugin.putString("currently_selected_background_image", AppConstants2.backgroundUrl);

                    targetedShareIntent.putExtra("showrecordinglist", bundleforplugin);
                    targetedShareIntent.putExtra("pkgname", dashboardActivity.getPackageName());
                    targetedShareIntent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    targetedShareIntent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntents.add(targetedShareIntent);
                }
            }
            // When the package is installed but none of its share activities match, nothing opens
            // and only a line is printed to standard output.
            if (targetedShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // remove(0) takes the first intent as the chooser's base, and the rest go in as
                // EXTRA_INITIAL_INTENTS, so no target appears twice. With three matches, the base
                // is the first and the other two are initial intents. With one match, the extra
                // array is empty.
                Intent chooserIntent = Intent
                        .createChooser(targetedShareIntents.remove(0),
                                "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[]{}));
                dashboardActivity.startActivity(chooserIntent);
            }
        } else {
            // Sends the user to the settings screen with the recording-plugin request and the
            // current connection.
            Intent intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("reqfor", "Recording Plugin");
            intent.putExtra("connectionInfoModel", connectionInfo);
            dashboardActivity.startActivity(intent);
        }
    }

    /**
     * The cast throws ClassCastException if the host is any other activity. Every helper here uses
     * dashboardActivity as its Context and as the source of remoteConfig and rewardedAd.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dashboardActivity = (DashBoardActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation, so a recreated view picks up the activity's current
        // connection before bindViews and bindData use it.
        connectionInfo = DashBoardActivity.connectionInfo;
        View view = inflater.inflate(R.layout.fragment_thirteen_dashboard, container, false);
        // Order matters here. bindViews fills the view fields, bindData writes into them, and the
        // radio task runs last because its onPostExecute touches radioIcon.
        bindViews(view);
        bindData();
        fetchRadioChannels();
        return view;
    }

    /**
     * Passes the current activity, connection and remote config to the shared logout helper, which
     * does all the work. Both the switch-account and logout branches end here.
     */
    @SuppressLint("StaticFieldLeak")
    public void logout() {
        AppUtils.logout(dashboardActivity, connectionInfo,remoteConfig);
    }

    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(dashboardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                break;

            // Only the explicit Android TV settings component gets FLAG_ACTIVITY_NEW_TASK. The
            // fallback is the generic system settings action.
            case R.id.iv_setting:
                // Prefer the Android TV settings app when it is installed
                if (AppUtils.isPackageInstalled(dashboardActivity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                break;

            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;

            case R.id.ll_vpn:
                // The rewarded-ad dialog comes first. It needs a non-null remote config that says
                // not subscribed, a loaded ad that AppUtils reports ready, and the activity's
                // config turning on in-app subscription. Otherwise the VPN screen opens if the
                // fragment's config has VPN on, and anything else shows the no-permission toast.
                if (remoteConfig != null && !remoteConfig.isIs_subscribed() && dashboardActivity.rewardedAd != null && dashboardActivity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(dashboardActivity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(dashboardActivity, dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_header), dashboardActivity.getString(R.string.str_rewarded_unlock_vpn_text), dashboardActivity.rewardedAd);
                } else if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                    intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("req_name", AppConstants.REQ_VPN);
                    intent.putExtra("req_tag", 19);
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_livetv:
                openMediaList("live");
                break;

            case R.id.ll_movies:
                openMediaList("movie");
                break;

            case R.id.ll_series:
                openMediaList("series");
                break;

            case R.id.ll_epg:
                intent = new Intent(dashboardActivity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                break;

            case R.id.ll_catch_up:
                // Catch-up is gated by AppUtils.isCatchUpEnabled on the fragment's remote config.
                // A disabled result shows the no-permission toast and leaves intent null.
                if (AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(dashboardActivity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                } else {
                    Toast.makeText(dashboardActivity, dashboardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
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
            case R.id.ll_recording:
                // checkPlugins only logs before openRecordingPlugin does the launch. Both leave
                // intent null.
                checkPlugins();
                openRecordingPlugin();
                break;

            case R.id.ll_multi_screen:
                intent = new Intent(dashboardActivity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                break;

            case R.id.ll_settings:
                AppUtils.openSettings(remoteConfig, dashboardActivity, connectionInfo);
                break;

            // Opens the same settings activity as the app-list icon, but with a different request
            // name and tag.
            case R.id.iv_lock_app_list:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                break;

            case R.id.iv_app_list:
                intent = new Intent(dashboardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                break;

            // Passes media_type "catch_up" to the reminder list, the same value the catch-up tile
            // sends to the category list.
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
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

            // Switch account clears the session flag and logs out straight away, with no
            // confirmation step, unlike the logout icon below.
            case R.id.iv_switch_account:
                GlobalState.sessionActive = false;
                logout();
                break;

            case R.id.iv_logout:
                // The session flag is cleared and logout runs only on the positive button. The
                // negative button just closes the dialog.
                DialogHelper.showConfirmDialog(dashboardActivity, dashboardActivity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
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
                break;

            // This branch starts the activity itself and returns. If it used break, the shared
            // check below would see a non-null intent and start the same activity a second time.
            case R.id.iv_radio:
                intent = new Intent(dashboardActivity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                Log.e(TAG, "onClick: iv_radio");
                return;
        }
        // A null intent means the branch already acted, showed a toast or dialog, or the view id
        // matched no case.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
