/*
 * Builds the dashboard screen of tiles and small icon buttons, fills in the account name, the
 * account expiry date and a scrolling notification ticker, and sends every click to the matching
 * screen. onCreate takes the hosting DashBoardActivity and the connection info that activity holds
 * in a static field. onCreateView then runs, in this order, view lookup and wiring (initViews),
 * data binding (bindData) and the radio-channel lookup (loadRadioChannels). The expiry date and
 * radio channels come from background tasks that write into views only when they finish. Static
 * accessors at the end let outside code reach the fragment's private fields by passing the
 * fragment in.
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
 * Implements View.OnClickListener so that a single onClick serves every clickable view registered
 * in initViews and tells them apart by view id.
 */
public class DashboardMastermindFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the two keys must stay the
     * same in both places.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String LOG_TAG = "DashboardMastermind";

    private String mParam1;
    private String mParam2;
    /**
     * Starts false and is set only in loadRadioChannels' onPostExecute: true when the channel list
     * came back non-empty, false when it was empty or null. Until that task finishes it reads
     * false.
     */
    public boolean radioAvailable = false;


    private ImageView refreshView, wifiView, logoutView, switchAccountView, searchIconView, settingIconView, reminderView,
            lockAppListView, appListIcon, appLogoView, radioView;
    private TextView accountNameView, expireDateView, tickerTitleView;

    /**
     * Taken in onCreate from the static DashBoardActivity.connectionInfo, so it holds whatever
     * that static held when the fragment was created; every intent this fragment starts passes it
     * on as the "connectionInfoModel" extra.
     */
    private ConnectionInfoModel connectionInfo;
    private DashBoardActivity dashBoardActivity;
    private RemoteConfigModel remoteConfig;

    private ModelNotifications notifications;
    private MarqueeView marqueeView;
    private RelativeLayout tickerLayout;

    private MastermindDashboardTextView searchView, appListView, liveTvView, moviesView, seriesView, epgView, vpnView,
            favouriteView, catchUpView, recordingView, multiScreenView, settingsView, recentView, accountView;

    /**
     * Starts as an empty list and is replaced by the background load, which may also leave it
     * null; setRadioChannels can replace it from outside as well.
     */
    private List<LiveChannelModel> radioChannels = new ArrayList<>();

    public DashboardMastermindFragment() {
        // Required empty public constructor
    }

    /**
     * Runs before onCreateView, so dashBoardActivity is already set when initViews and bindData
     * use it. The cast means the fragment has to be hosted by DashBoardActivity; any other host
     * throws ClassCastException here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dashBoardActivity = (DashBoardActivity) getActivity();
        connectionInfo = DashBoardActivity.connectionInfo;

        // Arguments exist only when the fragment was made through newInstance; the no-arg
        // constructor leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_dashboard_mastermind, container, false);

        // Order matters: bindData writes into views that initViews looks up, and the radio task's
        // onPostExecute writes radioView, so both must come after initViews.
        initViews(rootView);
        bindData();

        loadRadioChannels();

        return rootView;
    }

    /**
     * Looks up every view, sets up each tile with a label, a number, an icon drawable and an icon
     * size, gives every icon button its own FocusScaleListener with factor 1.7f, and registers
     * this fragment as click listener. A view id missing from the layout yields null and fails at
     * its first use.
     */
    private void initViews(View rootView) {
        liveTvView = rootView.findViewById(R.id.ll_livetv);
        moviesView = rootView.findViewById(R.id.ll_movies);
        seriesView = rootView.findViewById(R.id.ll_series);
        epgView = rootView.findViewById(R.id.ll_epg);
        vpnView = rootView.findViewById(R.id.ll_vpn);
        recentView = rootView.findViewById(R.id.ll_recent);
        favouriteView = rootView.findViewById(R.id.ll_favourite);
        settingsView = rootView.findViewById(R.id.ll_settings);
        catchUpView = rootView.findViewById(R.id.ll_catch_up);
        recordingView = rootView.findViewById(R.id.ll_recording);
        multiScreenView = rootView.findViewById(R.id.ll_multi_screen);
        searchView = rootView.findViewById(R.id.ll_search);
        appListView = rootView.findViewById(R.id.ll_app_list);
        accountView = rootView.findViewById(R.id.ll_account);
        lockAppListView = rootView.findViewById(R.id.iv_lock_app_list);
        appListIcon = rootView.findViewById(R.id.iv_app_list);
        switchAccountView = rootView.findViewById(R.id.iv_switch_account);
        logoutView = rootView.findViewById(R.id.iv_logout);
        searchIconView = rootView.findViewById(R.id.iv_search);
        settingIconView = rootView.findViewById(R.id.iv_setting);
        refreshView = rootView.findViewById(R.id.iv_refresh);
        wifiView = rootView.findViewById(R.id.iv_wifi);
        accountNameView = rootView.findViewById(R.id.tv_account_name);
        expireDateView = rootView.findViewById(R.id.tv_expire_date);
        appLogoView = rootView.findViewById(R.id.app_logo);

        reminderView = rootView.findViewById(R.id.iv_reminder_list);
        reminderView.setOnFocusChangeListener(new FocusScaleListener(reminderView, 1.7f));
        reminderView.setOnClickListener(this);

        tickerLayout = rootView.findViewById(R.id.rl_tickerinfo);
        tickerTitleView = rootView.findViewById(R.id.txt_tickertitle);
        marqueeView = rootView.findViewById(R.id.txttickertext);

        // getDimension returns a float pixel size and the int cast truncates it, so 50.6 px
        // becomes 50. Live TV uses the _50 size; movies, series, VPN and app list use _20; all
        // other tiles use _30. The second argument is 15 for favourites and recording and 17 for
        // every other tile.
        liveTvView.setup(dashBoardActivity.getString(R.string.str_dashboard_live_tv), 17, R.drawable.new_ic_tv, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_50));
        moviesView.setup(dashBoardActivity.getString(R.string.str_dashboard_movie), 17, R.drawable.new_ic_movies, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        seriesView.setup(dashBoardActivity.getString(R.string.str_dashboard_series), 17, R.drawable.new_ic_series, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        vpnView.setup(dashBoardActivity.getString(R.string.str_dashboard_vpn), 17, R.drawable.ic_settings_vpn_svg, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        appListView.setup(dashBoardActivity.getString(R.string.str_dashboard_app_list), 17, R.drawable.ic_settings_app, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        epgView.setup(dashBoardActivity.getString(R.string.str_dashboard_epg), 17, R.drawable.new_ic_epg, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recentView.setup(dashBoardActivity.getString(R.string.str_dashboard_recents), 17, R.drawable.new_ic_history, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        favouriteView.setup(dashBoardActivity.getString(R.string.str_dashboard_favourites), 15, R.drawable.new_ic_favourites, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        settingsView.setup(dashBoardActivity.getString(R.string.str_dashboard_settings), 17, R.drawable.new_ic_settings, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        catchUpView.setup(dashBoardActivity.getString(R.string.str_dashboard_catch_up), 17, R.drawable.new_ic_catch_up, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recordingView.setup(dashBoardActivity.getString(R.string.str_dashboard_recording), 15, R.drawable.new_ic_recording, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        multiScreenView.setup(dashBoardActivity.getString(R.string.str_dashboard_multi_screen), 17, R.drawable.new_ic_multi_screen, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        searchView.setup(dashBoardActivity.getString(R.string.str_search), 17, R.drawable.ic_search_svg, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        accountView.setup(dashBoardActivity.getString(R.string.settings_acc), 17, R.drawable.ic_dashboard_acc_info, (int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        radioView = rootView.findViewById(R.id.iv_radio);
        radioView.setOnFocusChangeListener(new FocusScaleListener(radioView, 1.7f));
        radioView.setOnClickListener(this);

        // These icons get only a focus listener here; their click listeners are registered in the
        // block below.
        appListIcon.setOnFocusChangeListener(new FocusScaleListener(appListIcon, 1.7f));

        searchIconView.setOnFocusChangeListener(new FocusScaleListener(searchIconView, 1.7f));
        settingIconView.setOnFocusChangeListener(new FocusScaleListener(settingIconView, 1.7f));
        wifiView.setOnFocusChangeListener(new FocusScaleListener(wifiView, 1.7f));
        refreshView.setOnFocusChangeListener(new FocusScaleListener(refreshView, 1.7f));
        logoutView.setOnFocusChangeListener(new FocusScaleListener(logoutView, 1.7f));
        switchAccountView.setOnFocusChangeListener(new FocusScaleListener(switchAccountView, 1.7f));

        lockAppListView.setOnFocusChangeListener(new FocusScaleListener(lockAppListView, 1.7f));

        // Every tile and icon points at this fragment, so a new clickable view needs both a
        // registration here and a case in onClick.
        appListView.setOnClickListener(this);
        accountView.setOnClickListener(this);

        searchView.setOnClickListener(this);
        liveTvView.setOnClickListener(this);
        moviesView.setOnClickListener(this);
        seriesView.setOnClickListener(this);
        epgView.setOnClickListener(this);
        vpnView.setOnClickListener(this);
        favouriteView.setOnClickListener(this);
        catchUpView.setOnClickListener(this);
        recordingView.setOnClickListener(this);
        multiScreenView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        switchAccountView.setOnClickListener(this);
        searchIconView.setOnClickListener(this);
        recentView.setOnClickListener(this);
        settingIconView.setOnClickListener(this);
        wifiView.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        appListIcon.setOnClickListener(this);
        lockAppListView.setOnClickListener(this);
        // Gives the Live TV tile the first focus, so D-pad navigation starts from it.
        liveTvView.requestFocus();
    }

    /**
     * Sets the logo, the switch-account versus logout choice, the account name, the config-driven
     * visibilities, the expiry date and the ticker. Later steps overwrite earlier visibility
     * choices: the app-name check is overwritten by the mode check whenever remoteConfig is
     * non-null, the multi-profile check can then force switch-account on, and a named sub-profile
     * forces it on again. For example, with Xstream/M3U mode and multi profile both on, the mode
     * check hides switch-account and the multi-profile check shows it again, leaving logout
     * hidden.
     */
    private void bindData() {
        AppUtils.loadImage(
                dashBoardActivity, "app_logo", appLogoView, R.drawable.logo_wide
        );

        // Must be assigned before the checks below and before bindTicker, which reads this field.
        remoteConfig = (MyApplication.getRemoteConfig());

        String appName = MyApplication.getInstance().getPrefManager().getAppName();

        // Case-insensitive match on the stored app name; a null name falls into the else branch
        // and shows logout. With a non-null remoteConfig this choice is overwritten further down.
        if (appName != null && appName.equalsIgnoreCase("Purple IPTV")) {
            switchAccountView.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.GONE);
        } else {
            switchAccountView.setVisibility(View.GONE);
            logoutView.setVisibility(View.VISIBLE);
        }

        // Reads the static DashBoardActivity.connectionInfo directly rather than the field cached
        // in onCreate; both come from the same source.
        if (DashBoardActivity.connectionInfo != null) {
            accountNameView.setText(DashBoardActivity.connectionInfo.getFriendly_name());
        } else {
            accountNameView.setText(dashBoardActivity.getString(R.string.unknown));
        }

        // With a null remoteConfig none of these toggles run, so the reminder, Wi-Fi, settings,
        // app list and private-menu views keep the visibility the layout gives them.
        if (remoteConfig != null) {

            if (remoteConfig.getRemind_me()) {
                reminderView.setVisibility(View.VISIBLE);
            } else {
                reminderView.setVisibility(View.GONE);
            }

            if (remoteConfig.isShowWIFI()) {
                wifiView.setVisibility(View.VISIBLE);
            } else {
                wifiView.setVisibility(View.GONE);
            }

            if (remoteConfig.isShowSettings()) {

                settingIconView.setVisibility(View.VISIBLE);

            } else {

                settingIconView.setVisibility(View.GONE);

            }

            if (remoteConfig.isShowAppList()) {

                appListView.setVisibility(View.VISIBLE);

            } else {

                appListView.setVisibility(View.GONE);

            }

            if (remoteConfig.isPrivate_menu()) {

                lockAppListView.setVisibility(View.VISIBLE);

            } else {

                lockAppListView.setVisibility(View.GONE);

            }

            // Replaces the app-name choice made above: Xstream or M3U mode shows logout, any other
            // mode shows switch-account.
            if (app.common.AppUtils.isXstreamOrM3uMode(remoteConfig)) {

                switchAccountView.setVisibility(View.GONE);
                logoutView.setVisibility(View.VISIBLE);
            } else {

                switchAccountView.setVisibility(View.VISIBLE);
                logoutView.setVisibility(View.GONE);
            }

            // Checked after the mode check on purpose, so multi-profile wins even in Xstream or
            // M3U mode.
            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {

                switchAccountView.setVisibility(View.VISIBLE);
                logoutView.setVisibility(View.GONE);
            }

        }

        if (connectionInfo != null) {
            // Code-mode logins are read synchronously from the stored JSON; every other mode goes
            // through the repository in the background.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                // Code logins carry the server info as JSON, expiry date in seconds
                try {
                    ModelServerinfo modelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null) {
                        if (modelServerinfo.getUserInfo() != null && modelServerinfo.getUserInfo().getExpDate() != null) {

                            // The 1000L long literal makes the multiplication happen in long
                            // arithmetic, so a seconds value of 2,000,000,000 becomes
                            // 2,000,000,000,000 ms without int overflow. A non-numeric expDate
                            // throws NumberFormatException, which the catch below turns into
                            // "N/A".
                            String expireDate = app.common.AppUtils.formatDate(Long.parseLong(modelServerinfo.getUserInfo().getExpDate()) * 1000L, "dd MMM yyyy");
                            expireDateView.setText(expireDate);
                            Log.e(LOG_TAG, "bindData: exp date: " + expireDate);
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
                // The expiry text stays as the layout sets it until the background lookup finishes
                // and writes a value.
                loadExpiryDate();
            }
        }
        // This check reads the activity's own remoteConfig field, not the field assigned above
        // from MyApplication. When sub-profiles are on and the connection has a sub-profile name,
        // that name replaces the friendly name and switch-account is forced visible.
        if (AppUtils.isSubProfileEnabled(dashBoardActivity.remoteConfig)) {
            if (connectionInfo != null) {
                if (connectionInfo.getSub_profile_name() != null) {
                    switchAccountView.setVisibility(View.VISIBLE);
                    logoutView.setVisibility(View.GONE);
                    accountNameView.setVisibility(View.VISIBLE);
                    accountNameView.setText(connectionInfo.getSub_profile_name());
                }
            }
        }

        accountNameView.setSelected(true);

        // Runs last so the remoteConfig field is already assigned; called earlier, it would see
        // null and always hide the ticker.
        bindTicker();
    }

    /**
     * Gson returns null for a null or empty JSON string, so an empty stored notification hides the
     * ticker. The ticker shows only when the notifications, remoteConfig and the dashboard-ticker
     * flag are all present and true; the text is set before startScroll so the marquee scrolls the
     * new message.
     */
    private void bindTicker() {
        notifications = new Gson().fromJson(MyApplication.getInstance().getPrefManager().getNotificationJson(), ModelNotifications.class);
        if (notifications != null && remoteConfig != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleView.setText(notifications.getTitle());
            marqueeView.setText(notifications.getMsg());
            marqueeView.startScroll();
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void loadExpiryDate() {

        new BackgroundTask<Void, Void>() {
            public XstreamUserInfoModel userInfo;
            private String expiryText;

            @Override
            public Void doInBackground(Void... params) {
                // With sub-profiles enabled the lookup uses the parent profile id; otherwise it
                // uses the connection's own uid. Both read connectionInfo, which is non-null here
                // because bindData calls this method only inside its null check.
                if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                    userInfo = AppRepository.initialize(dashBoardActivity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(dashBoardActivity).getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void s) {
                super.onPostExecute(s);

                // A null userInfo writes nothing, so the view keeps its previous text.
                if (userInfo != null) {
                    if (userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) {
                        // Seconds are scaled to milliseconds as in the code-login branch:
                        // 1,700,000,000 becomes 1,700,000,000,000. A non-numeric value shows "N/A".
                        expiryText = app.common.AppUtils.formatAccountDate(userInfo.getExpiry_date());
                    } else {
                        // A null or empty expiry date is shown as the unlimited string.
                        expiryText = dashBoardActivity.getString(R.string.str_unlimited);
                    }

                    app.common.AppUtils.log("expire123_", String.valueOf(expiryText));

                    // An empty formatted result also falls back to the unlimited string, so the
                    // view never ends up blank from this path.
                    if (!TextUtils.isEmpty(expiryText)) {
                        expireDateView.setText(expiryText);
                    } else {
                        expireDateView.setText(dashBoardActivity.getString(R.string.str_unlimited));
                    }

                }
            }
        }.execute();
    }

    // Shows the radio button only when radio channels are stored
    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {

        // The list comes back from the repository in doInBackground and is checked in
        // onPostExecute. A non-empty list sets radioAvailable and shows radioView; an empty or
        // null list sets the flag false and logs, without touching radioView's visibility.
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                radioChannels = AppRepository.initialize(dashBoardActivity).getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void s) {
                super.onPostExecute(s);
                if (radioChannels != null) {
                    if (!radioChannels.isEmpty()) {
                        radioAvailable = true;
                        radioView.setVisibility(View.VISIBLE);
                    } else {
                        radioAvailable = false;
                        Log.e(LOG_TAG, "onPostExecute: getradiochannel is   empty:");
                    }
                } else {
                    radioAvailable = false;
                    Log.e(LOG_TAG, "onPostExecute: getradiochannel is null");
                }
            }

        }.execute();
    }

    /**
     * Factory that stores both strings in the fragment's arguments Bundle, which the framework
     * keeps across re-creation; onCreate reads them back under the same keys.
     */
    public static DashboardMastermindFragment newInstance(String param1, String param2) {
        DashboardMastermindFragment fragment = new DashboardMastermindFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from onClick with "live", "movie" or "series"; AppUtils.openCategory receives the
     * cached connectionInfo with the media type.
     */
    @SuppressLint("StaticFieldLeak")
    private void openLiveSection(String mediaType) {
        app.common.AppUtils.openCategory(dashBoardActivity, connectionInfo, mediaType);
    }

    // Opens the recording list in the recording plugin, or the plugin settings screen when it is missing
    private void openRecording() {
        if (AppUtils.isPackageInstalled(dashBoardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetShareIntents = new ArrayList<Intent>();
            PackageManager pm = dashBoardActivity.getPackageManager();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            List<ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent, 0);
            for (int i = 0; i < resInfos.size(); i++) {
                ResolveInfo info = resInfos.get(i);
                String packageName = info.activityInfo.packageName;
                Log.e("Package Name", packageName);

                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {

                    Intent share = new Intent();
                    share.setComponent(new ComponentName(packageName, info.activityInfo.name));
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("*/*");
                    // Nine theme colors read from resources are packed into a ColorModel and sent
                    // as JSON under "colorModelforrecording"; the remote config travels the same
                    // way under "remoteConfigModelforrecording".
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
                    String remoteConfigString = gson.toJson(remoteConfig);
                    String colorModelString = gson.toJson(colorModel);
                    Bundle bundle = new Bundle();
                    bundle.putString("colorModelforrecording", colorModelString);
                    bundle.putString("remoteConfigModelforrecording", remoteConfigString);
                    bundle.putString("reqtype", "showrecordinglist");
                    bundle.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    // The colors, config, request type and background URL go inside a nested
                    // Bundle under the "showrecordinglist" extra, while the OTG flag, package name
                    // and path are top-level extras.
                    share.putExtra("showrecordinglist", bundle);
                    share.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    share.putExtra("pkgname", dashBoardActivity.getPackageName());
                    share.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingPath());

                    share.setPackage(packageName);
                    targetShareIntents.add(share);
                }
            }
            // No matching activity only prints a line; nothing opens and the user gets no message.
            if (targetShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // remove(0) makes the first match the chooser's main intent and leaves the rest
                // for EXTRA_INITIAL_INTENTS; with one match the extra is an empty array.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                dashBoardActivity.startActivity(chooserIntent);
            }
        } else {
            // Plugin not installed: opens the settings screen on the recording-plugin page
            // (req_tag 12) with the connection info and a "reqfor" label.
            Intent intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("reqfor", "Recording Plugin");
            dashBoardActivity.startActivity(intent);
        }
    }

   @SuppressLint("StaticFieldLeak")
    public void logout() {
        AppUtils.logout(dashBoardActivity, connectionInfo, remoteConfig);
    }

    /**
     * Static accessors that read or replace private fields of the fragment passed in.
     * setRadioChannels stores the raw List and returns that same list.
     */
    public static List getRadioChannels(DashboardMastermindFragment fragment) {
        return fragment.radioChannels;
    }

    public static List setRadioChannels(DashboardMastermindFragment fragment, List radioChannels) {
        fragment.radioChannels = radioChannels;
        return fragment.radioChannels;
    }

    public static DashBoardActivity getDashBoardActivity(DashboardMastermindFragment fragment) {
        return fragment.dashBoardActivity;
    }

    public static ImageView getRadioIcon(DashboardMastermindFragment fragment) {
        return fragment.radioView;
    }

    public static RemoteConfigModel getRemoteConfig(DashboardMastermindFragment fragment) {
        return fragment.remoteConfig;
    }

    public static ConnectionInfoModel getConnectionInfo(DashboardMastermindFragment fragment) {
        return fragment.connectionInfo;
    }

    public static TextView getExpireDateView(DashboardMastermindFragment fragment) {
        return fragment.expireDateView;
    }

    /**
     * Cases that build an intent break to the shared startActivity at the end; cases that act on
     * their own (recording, live sections, settings, logout, switch account, radio) return early.
     * An id with no case, or a case that leaves intent null, starts nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.ll_vpn:
                // Unsubscribed users with a loaded rewarded ad and in-app subscriptions enabled
                // see the rewarded-ad dialog and stop here. Everyone else falls through to the VPN
                // check below.
                if (!remoteConfig.isIs_subscribed()) {
                    if (dashBoardActivity.rewardedAd != null && dashBoardActivity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(dashBoardActivity.rewardedAd)) {
                        AppUtils.showRewardedAdDialog(dashBoardActivity, dashBoardActivity.getString(R.string.str_rewarded_unlock_vpn_header), dashBoardActivity.getString(R.string.str_rewarded_unlock_vpn_text), dashBoardActivity.rewardedAd);
                        return;
                    }
                }
                // The VPN settings page (req_tag 19) opens only when the config turns VPN on;
                // otherwise a no-permission toast is shown and nothing starts.
                if (this.remoteConfig != null && this.remoteConfig.isIs_vpn_on()) {
                    intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                    intent.putExtra("req_name", AppConstants.REQ_VPN);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("req_tag", 19);
                } else {
                    Toast.makeText(dashBoardActivity, dashBoardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_epg:
                intent = new Intent(dashBoardActivity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                break;
            case R.id.ll_recording:
                openRecording();
                return;
            case R.id.ll_catch_up:

                // Catch-up opens the category list with media type "catch_up" only when AppUtils
                // says the config allows it; otherwise the no-permission toast is shown.
                if (app.common.AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(dashBoardActivity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                } else {
                    Toast.makeText(dashBoardActivity, dashBoardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_favourite:
                intent = new Intent(dashBoardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_favourite");
                break;
            case R.id.ll_recent:
                intent = new Intent(dashBoardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_history");
                break;
            case R.id.ll_search:
            // The search tile and the search icon share one case, so both open universal search.
            case R.id.iv_search:
                intent = new Intent(dashBoardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                break;
            case R.id.ll_livetv:

                openLiveSection("live");
                return;

            case R.id.ll_movies:

                openLiveSection("movie");
                return;

            case R.id.ll_series:

                openLiveSection("series");
                return;

            case R.id.ll_app_list:
            // The app-list tile and icon share this case and open settings page 22; the lock icon
            // below opens page 23.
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
            case R.id.ll_settings:

                app.common.AppUtils.openSettings(remoteConfig, dashBoardActivity, connectionInfo);
                return;
            case R.id.iv_wifi:
                // Opens the system Wi-Fi settings through the standard Settings action; no extras
                // are needed.
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            case R.id.iv_setting:

                // Prefer the Android TV settings app when it is installed
                if (app.common.AppUtils.isPackageInstalled(dashBoardActivity, "com.android.tv.settings")) {
                    intent = new Intent();
                    // The explicit component targets the TV settings app's main activity, and the
                    // flag starts it in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName(
                            "com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                break;
            case R.id.iv_logout:
                // Logout asks for confirmation first; only the positive button clears the session
                // flag and logs out, and both buttons dismiss the dialog.
                DialogHelper.showConfirmDialog(dashBoardActivity, dashBoardActivity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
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
            case R.id.iv_switch_account:
                // Switching account logs out at once, with no confirmation dialog.
                GlobalState.sessionActive = false;
                logout();
                return;
            case R.id.iv_radio:
                // Radio starts its activity here with media type "radio_streams" and returns,
                // instead of using the shared start at the end.
                intent = new Intent(dashBoardActivity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                Log.e(LOG_TAG, "onClick: iv_radio" );
                return;
            case R.id.iv_reminder_list:
                Log.e(LOG_TAG, "onClick: iv_reminder_list" );
                // The reminder list is opened with media type "catch_up", the same value the
                // catch-up tile sends.
                intent = new Intent(dashBoardActivity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "catch_up");
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(dashBoardActivity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                break;
            case R.id.ll_account:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_ACCOUNT);
                intent.putExtra("req_tag", 1);
                break;
            case R.id.ll_upgrade_to_premium:
                // Opens settings page 20 with REQ_UPGRADE_PREMIUM through the shared start below.
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                break;
        }

        // Guards the shared start, since every case that returns early or has no match leaves
        // intent null.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
