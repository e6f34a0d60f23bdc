/*
 * Builds the dashboard screen of a host DashBoardActivity: it inflates a layout of menu tiles and
 * toolbar icons, shows or hides them according to the remote configuration, and fills in the
 * account name, the expiry date and a scrolling ticker. onCreate must run first to capture the
 * host activity and the static connection info, and onCreateView then calls initViews before
 * bindData, because bindData writes into the views that initViews looks up. Every tile and icon
 * shares the single onClick handler. That handler either starts an activity itself, delegates to
 * AppUtils, or builds an Intent that is launched by one startActivity call at its end. The expiry
 * date is read synchronously from stored JSON in code mode, and otherwise comes from a background
 * repository lookup.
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
import com.dorvobex.iptv.player.activities.MultiScreenActivity;
import com.dorvobex.iptv.player.activities.RemainderListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.models.ColorModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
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

public class DashboardTeqiqFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DashboardTeqiqFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled in onCreate from the arguments bundle that newInstance writes. They stay null when
     * the fragment is built through the empty constructor without arguments.
     */
    private String param1Value;
    private String param2Value;
    private MastermindDashboardTextView liveTvButton;
    private MastermindDashboardTextView moviesButton;
    private MastermindDashboardTextView seriesButton;
    private MastermindDashboardTextView epgButton;
    private MastermindDashboardTextView settingsButton;
    private MastermindDashboardTextView catchUpButton;
    private MastermindDashboardTextView recordingButton;
    private MastermindDashboardTextView multiScreenButton;
    private MastermindDashboardTextView searchButton;
    private MastermindDashboardTextView appListButton;
    private MastermindDashboardTextView wifiSettingButton;
    private MastermindDashboardTextView androidSettingButton;
    private ImageView refreshImage;
    private ImageView wifiImage;
    private ImageView reminderImage;
    private TextView expireDateText;
    private ImageView logoutImage;
    private ImageView appLogoImage;
    private TextView accountNameText;
    private ImageView switchAccountImage;
    private ImageView searchImage;
    private ImageView settingImage;
    /**
     * The hosting activity, cast in onCreate. It serves as the Context for every Intent, string,
     * resource, dimension and PackageManager lookup in this class, and it also carries the
     * rewarded-ad state read in onClick.
     */
    private DashBoardActivity dashBoardActivity;
    /**
     * A reference to the static DashBoardActivity.connectionInfo, copied once in onCreate.
     * Reassigning that static later does not update this field. It is passed as the
     * "connectionInfoModel" extra to most screens opened from here.
     */
    private ConnectionInfoModel connectionInfoModel;
    /**
     * Stays null until bindData assigns it from MyApplication. onClick, logout, showTicker,
     * openRecordingList and the expiry task all read it, so they see whatever bindData last
     * stored.
     */
    private RemoteConfigModel remoteConfigModel;
    private ImageView appListImage;
    private ImageView lockAppListImage;
    private TextView tickerTitleText;
    private MarqueeView tickerMarquee;
    private RelativeLayout tickerLayout;
    /**
     * Parsed again from the stored notification JSON on every showTicker call, so it reflects the
     * settings at bind time.
     */
    private ModelNotifications notificationsModel;

    public DashboardTeqiqFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DashboardTeqiqFragment.
     */
    public static DashboardTeqiqFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments bundle so that they survive fragment recreation.
        // onCreate reads them back under the same keys.
        DashboardTeqiqFragment fragment = new DashboardTeqiqFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity, so
        // this fragment can only live inside DashBoardActivity.
        this.dashBoardActivity = (DashBoardActivity) getActivity();
        // This runs before the view exists. bindData later decides between code-mode parsing and
        // the background fetch based on this copy.
        this.connectionInfoModel = DashBoardActivity.connectionInfo;

        // getArguments returns null when the instance was created directly rather than through
        // newInstance. In that case both parameter fields keep their null defaults.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void logout() {
        // Passes the current remote config along. Because that field is only set in bindData, a
        // call made before onCreateView would hand over null.
        AppUtils.logout(dashBoardActivity,connectionInfoModel,remoteConfigModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dashboard_teqiq, container, false);
        // Order matters here: bindData sets visibility and text on the fields that initViews
        // fills, and running it first would dereference null views.
        initViews(v);
        bindData();
        return v;
    }

    private void bindData() {
        // Loads the image keyed "app_logo" into the header, with the bundled wide logo as the
        // fallback drawable.
        AppUtils.loadImage(dashBoardActivity, "app_logo", appLogoImage, R.drawable.logo_wide);

        // This is the first assignment of remoteConfigModel, and everything below in bindData,
        // including showTicker, depends on it.
        remoteConfigModel = MyApplication.getRemoteConfig();
        String fromsource = MyApplication.getInstance().getSettings().getAppName();
        // This app-name check only has a visible effect when remoteConfigModel is null. With a
        // config present, the isXstreamOrM3uMode branch below always sets both icons again. For
        // example, a config in Xstream mode ends with logout shown and switch-account hidden,
        // whatever the app name is.
        if (fromsource != null && fromsource.equalsIgnoreCase("Example Player")) {
            switchAccountImage.setVisibility(View.VISIBLE);
            logoutImage.setVisibility(View.GONE);
        } else {
            switchAccountImage.setVisibility(View.GONE);
            logoutImage.setVisibility(View.VISIBLE);
        }

        // Reads the static field directly rather than the copy taken in onCreate, and falls back
        // to the localized "unknown" string when no connection exists.
        if (DashBoardActivity.connectionInfo != null) {
            accountNameText.setText(DashBoardActivity.connectionInfo.getFriendly_name());
        }else {
            accountNameText.setText(dashBoardActivity.getString(R.string.unknown));
        }
        // Each remote flag below toggles exactly one view between VISIBLE and GONE. When the
        // config is null, none of these views change and the layout defaults stay in place.
        if (remoteConfigModel != null) {
            if (remoteConfigModel.getRemind_me()) {
                reminderImage.setVisibility(View.VISIBLE);
            } else {
                reminderImage.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isShowWIFI()) {
                wifiImage.setVisibility(View.VISIBLE);
            }else {
                wifiImage.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isShowSettings()) {
                settingImage.setVisibility(View.VISIBLE);
            }else {
                settingImage.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isShowAppList()) {
                appListButton.setVisibility(View.VISIBLE);
            }else {
                appListButton.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isPrivate_menu()) {
                lockAppListImage.setVisibility(View.VISIBLE);
            } else {
                lockAppListImage.setVisibility(View.GONE);
            }
            // Exactly one of switch-account and logout ends up visible: Xstream or M3U mode shows
            // logout, and any other mode shows switch-account.
            if(AppUtils.isXstreamOrM3uMode(remoteConfigModel)){
                switchAccountImage.setVisibility(View.GONE);
                logoutImage.setVisibility(View.VISIBLE);
            }else {
                switchAccountImage.setVisibility(View.VISIBLE);
                logoutImage.setVisibility(View.GONE);
            }
            // Checked last so it can override the mode decision above. A multi-profile config
            // always shows switch-account and hides logout, even in Xstream or M3U mode.
            if (CustomLoginActivity.isMultiProfile(remoteConfigModel.getMulti_profile())) {
                switchAccountImage.setVisibility(View.VISIBLE);
                logoutImage.setVisibility(View.GONE);
            }

        }

        // Without a connection, the expiry text is left as the layout provides it. Code mode
        // parses the stored login JSON right here, and every other mode goes to the asynchronous
        // repository lookup.
        if (connectionInfoModel != null) {
            if (FetchDataActivity.isCodeMode(connectionInfoModel)) {
                try {
                    // The login payload is stored as a JSON string on the connection and mapped
                    // onto ModelServerinfo with Gson. A null result or a missing user-info or
                    // expiry value both fall through to "N/A".
                    ModelServerinfo modelServerinfo = new Gson().fromJson(connectionInfoModel.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null) {
                        if(modelServerinfo.getUserInfo()!=null && modelServerinfo.getUserInfo().getExpDate()!=null){
                            // The expiry is a decimal string of seconds, multiplied by 1000 to get
                            // milliseconds before formatting as "dd MMM yyyy". For example, "1000"
                            // becomes 1000000 ms. The local variable shadows the field, which is
                            // why the next line uses this.expireDateText.
                            String expireDateText = AppUtils.formatDate(Long.parseLong(modelServerinfo.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");
                            this.expireDateText.setText(expireDateText);
                            Log.e(TAG, "bindData: exp date: "+ expireDateText);
                        }else {
                            this.expireDateText.setText("N/A");
                        }

                    }else{
                        this.expireDateText.setText("N/A");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    this.expireDateText.setText("N/A");
                }

            }else{
                // Returns at once. The text is set later on the task's post-execute callback, so
                // it can appear after the view is already on screen.
                fetchExpireDate();
            }

        }
        // Runs after remoteConfigModel is assigned, because the ticker is only shown when the
        // config's dashboard-ticker flag is true.
        showTicker();
    }

    private void initViews(View v) {

        // The inflated layout must contain every one of these ids. A missing id leaves a null
        // field, and the setup and listener calls below would then throw.
        liveTvButton = v.findViewById(R.id.ll_livetv);
        moviesButton = v.findViewById(R.id.ll_movies);
        seriesButton = v.findViewById(R.id.ll_series);
        epgButton = v.findViewById(R.id.ll_epg);
        settingsButton = v.findViewById(R.id.ll_settings);
        catchUpButton = v.findViewById(R.id.ll_catch_up);
        recordingButton = v.findViewById(R.id.ll_recording);
        multiScreenButton = v.findViewById(R.id.ll_multi_screen);
        searchButton = v.findViewById(R.id.ll_search);
        appListButton = v.findViewById(R.id.ll_app_list);
        wifiSettingButton = v.findViewById(R.id.ll_wifi_setting);
        androidSettingButton = v.findViewById(R.id.ll_android_setting);
        tickerLayout=v.findViewById(R.id.rl_tickerinfo);
        tickerTitleText=v.findViewById(R.id.txt_tickertitle);
        tickerMarquee=v.findViewById(R.id.txttickertext);
        lockAppListImage=v.findViewById(R.id.iv_lock_app_list);
        appListImage=v.findViewById(R.id.iv_app_list);
        switchAccountImage=v.findViewById(R.id.iv_switch_account);
        logoutImage=v.findViewById(R.id.iv_logout);
        searchImage=v.findViewById(R.id.iv_search);
        settingImage=v.findViewById(R.id.iv_setting);
        refreshImage=v.findViewById(R.id.iv_refresh);
        wifiImage=v.findViewById(R.id.iv_wifi);
        accountNameText=v.findViewById(R.id.tv_account_name);
        expireDateText=v.findViewById(R.id.tv_expire_date);
        appLogoImage=v.findViewById(R.id.app_logo);
        reminderImage = v.findViewById(R.id.iv_reminder_list);
        // The reminder icon gets its focus-scale and click listener here, separately from the
        // other icons further down, and it uses the same 1.7 scale factor.
        reminderImage.setOnFocusChangeListener(new FocusScaleListener(reminderImage,1.7f));
        reminderImage.setOnClickListener(this);

        // Each tile receives its label text, the value 15, an icon drawable and an icon size. The
        // size is read from a dimension resource and truncated to int pixels by the cast.
        liveTvButton.setup(dashBoardActivity.getString(R.string.str_teqiq_live_tv),15, R.drawable.new_ic_tv,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        moviesButton.setup(dashBoardActivity.getString(R.string.str_dashboard_movie),15, R.drawable.new_ic_movies,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        seriesButton.setup(dashBoardActivity.getString(R.string.str_dashboard_tvshows),15, R.drawable.new_ic_series,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        appListButton.setup(dashBoardActivity.getString(R.string.str_teqiq_on_demand),15, R.drawable.ic_settings_app,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        epgButton.setup(dashBoardActivity.getString(R.string.str_teqiq_epg),15, R.drawable.new_ic_epg,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        settingsButton.setup(dashBoardActivity.getString(R.string.str_teqiq_app_setting),15, R.drawable.new_ic_settings,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        catchUpButton.setup(dashBoardActivity.getString(R.string.str_dashboard_catch_up),15, R.drawable.new_ic_catch_up,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        recordingButton.setup(dashBoardActivity.getString(R.string.str_teqiq_recording),15, R.drawable.new_ic_recording,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        multiScreenButton.setup(dashBoardActivity.getString(R.string.str_dashboard_multi_screen),15, R.drawable.new_ic_multi_screen,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        searchButton.setup(dashBoardActivity.getString(R.string.str_search),15, R.drawable.ic_search_svg,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        wifiSettingButton.setup(dashBoardActivity.getString(R.string.str_teqiq_wifi_setting),15, R.drawable.ic_search_svg,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        androidSettingButton.setup(dashBoardActivity.getString(R.string.str_teqiq_android_setting),15, R.drawable.ic_search_svg,(int) dashBoardActivity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        // Each toolbar icon gets its own FocusScaleListener with factor 1.7, which reacts to focus
        // changes on that icon only.
        appListImage.setOnFocusChangeListener(new FocusScaleListener(appListImage,1.7f));
        searchImage.setOnFocusChangeListener(new FocusScaleListener(searchImage,1.7f));
        settingImage.setOnFocusChangeListener(new FocusScaleListener(settingImage,1.7f));
        wifiImage.setOnFocusChangeListener(new FocusScaleListener(wifiImage,1.7f));
        refreshImage.setOnFocusChangeListener(new FocusScaleListener(refreshImage,1.7f));
        logoutImage.setOnFocusChangeListener(new FocusScaleListener(logoutImage,1.7f));
        switchAccountImage.setOnFocusChangeListener(new FocusScaleListener(switchAccountImage,1.7f));
        lockAppListImage.setOnFocusChangeListener(new FocusScaleListener(lockAppListImage,1.7f));

        // Click Listeners
        appListButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        liveTvButton.setOnClickListener(this);
        moviesButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        epgButton.setOnClickListener(this);
        catchUpButton.setOnClickListener(this);
        recordingButton.setOnClickListener(this);
        multiScreenButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        wifiSettingButton.setOnClickListener(this);
        androidSettingButton.setOnClickListener(this);

        // The toolbar icons share the same handler as the tiles. onClick tells them apart only by
        // view id, so some icons and tiles that share a case, such as search or Wi-Fi, behave the
        // same.
        switchAccountImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        wifiImage.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        logoutImage.setOnClickListener(this);
        appListImage.setOnClickListener(this);
        lockAppListImage.setOnClickListener(this);

        // Gives the live TV tile the initial focus once the views are set up.
        liveTvButton.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Cases that break must leave a non-null Intent here for the shared startActivity at the
        // end. Cases that handle navigation themselves, or show a Toast, return early instead.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                intent = new Intent(dashBoardActivity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "catch_up");
                break;
            // Access is gated in two steps. An unsubscribed user with a ready rewarded ad and
            // in-app subscription enabled sees the ad dialog and goes no further. Otherwise the
            // VPN screen opens only when the remote VPN flag is on, and a Toast refuses access
            // when it is off.
            case R.id.ll_vpn:
                if (!remoteConfigModel.isIs_subscribed()) {
                    if (dashBoardActivity.rewardedAd != null && dashBoardActivity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(dashBoardActivity.rewardedAd)) {
                        AppUtils.showRewardedAdDialog(dashBoardActivity, dashBoardActivity.getString(R.string.str_rewarded_unlock_vpn_header), dashBoardActivity.getString(R.string.str_rewarded_unlock_vpn_text), dashBoardActivity.rewardedAd);
                        return;
                    }
                }
                // Request tag 19 goes together with REQ_VPN. Each settings request in this switch
                // pairs a req_name constant with its own numeric req_tag.
                if (remoteConfigModel != null && remoteConfigModel.isIs_vpn_on()) {
                    intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    intent.putExtra("req_name", AppConstants.REQ_VPN);
                    intent.putExtra("req_tag", 19);
                } else {
                    Toast.makeText(dashBoardActivity, dashBoardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
               break;
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                break;
            // AppUtils decides how settings open, based on the config and the connection, so the
            // case returns without using the shared Intent.
            case R.id.ll_settings:
                AppUtils.openSettings(remoteConfigModel, dashBoardActivity, connectionInfoModel);
                return;
            case R.id.ll_catch_up:
                // When catch-up is disabled, the user gets the no-permission Toast and the method
                // returns, so the null Intent never reaches startActivity.
                if (AppUtils.isCatchUpEnabled(remoteConfigModel)) {
                    intent = new Intent(dashBoardActivity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    intent.putExtra("media_type", "catch_up");
                } else {
                    Toast.makeText(dashBoardActivity, dashBoardActivity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_epg:
                intent = new Intent(dashBoardActivity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "epg");
                break;
            case R.id.ll_livetv:
                // Live, movies and series all open through AppUtils.openCategory with a
                // different media type string.
                openContentList("live");
                return;
            case R.id.ll_movies:
                openContentList("movie");
                return;
            case R.id.ll_series:
                openContentList("series");

                return;
            case R.id.ll_multi_screen:
                intent = new Intent(dashBoardActivity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                break;

            // The recording flow has its own branching inside openRecordingList, which picks
            // either the plugin chooser or the plugin settings screen.
            case R.id.ll_recording:
                openRecordingList();
                return;

            // The search tile and the search icon share this case, and both open the universal
            // search screen with the "universal_search" media type.
            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(dashBoardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_search");
                break;
            case R.id.ll_recent:
                intent = new Intent(dashBoardActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_history");
                break;
            case R.id.ll_account:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_name", AppConstants.REQ_ACCOUNT);
                intent.putExtra("req_tag", 1);
                break;
            // The Android-settings tile and the settings icon share this case. It targets the TV
            // settings main activity when that package is installed, and otherwise falls back to
            // the generic system settings action.
            case R.id.ll_android_setting:
            case R.id.iv_setting:
                if (AppUtils.isPackageInstalled(dashBoardActivity, "com.android.tv.settings")) {
                    Intent intent1 = new Intent();
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                    startActivity(intent1);
                }else {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
                return;
            // Launches a fixed external package through its launcher intent.
            // getLaunchIntentForPackage can return null even for an installed package without a
            // launcher activity, in which case nothing happens. A missing package shows a short
            // Toast.
            case R.id.ll_app_list:
                boolean isInstalled = AppUtils.isPackageInstalled(dashBoardActivity,"com.teqiq.teqiqondemand");
                if (isInstalled) {
                    Intent launchIntent = dashBoardActivity.getPackageManager().getLaunchIntentForPackage("com.teqiq.teqiqondemand");
                    if (launchIntent != null) {
                        dashBoardActivity.startActivity(launchIntent);//null pointer check in case package name was not found
                    }
                }
                else {
                    Toast.makeText(dashBoardActivity, dashBoardActivity.getString(R.string.str_error_app_not_installed), Toast.LENGTH_SHORT).show();
                }
                return;

            // The Wi-Fi tile and the Wi-Fi icon both open the system Wi-Fi settings through the
            // shared startActivity below.
            case R.id.ll_wifi_setting:
            case R.id.iv_wifi:
                intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                break;
            // Switching account clears the global session flag and logs out at once, without the
            // confirmation dialog that the logout icon uses.
            case R.id.iv_switch_account:
                GlobalState.sessionActive = false;
                logout();
                return;
            case R.id.iv_logout:
                // The session flag is cleared and logout runs only on the positive button. The
                // negative button just dismisses the dialog.
                DialogHelper.showConfirmDialog(dashBoardActivity, dashBoardActivity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
                    @Override
                    public void onPositive(final Dialog dialog) {
                        dialog.dismiss();
                        GlobalState.sessionActive = false;
                        logout();
                    }

                    @Override
                    public void onNegative(final Dialog dialog) {
                        dialog.dismiss();
                    }
                });

                return;
            // Both app-list icons open SettingsFragmentActivity with different request pairs:
            // REQ_APP_LIST with tag 22, and REQ_LOCK_APP_LIST with tag 23.
            case R.id.iv_app_list:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                break;
            case R.id.iv_lock_app_list:
                intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                break;
            // Unknown ids return before the shared startActivity, so a view with an unhandled id
            // does nothing.
            default:
                return;
        }
        // Reached only through a break, and every break path above has assigned an Intent.
        startActivity(intent);
    }

    @SuppressLint("StaticFieldLeak")
    private void openContentList(String media_type) {
        AppUtils.openCategory(dashBoardActivity,connectionInfoModel,media_type);
    }

    // Native recording plugin
    private void openRecordingList() {
        // If the recording plugin package is installed, matching share targets are offered through
        // a chooser. If it is not, the plugin's settings page opens instead.
        boolean isnativerecording = AppUtils.isPackageInstalled(dashBoardActivity, AppConstants2.RECORDING_PLUGIN_PACKAGE);
        if(isnativerecording){
            final List<Intent> targetShareIntents = new ArrayList<>();
            PackageManager pm = dashBoardActivity.getPackageManager();
            // Queries every activity that accepts ACTION_SEND with any MIME type, then keeps only
            // those whose package name contains the plugin package string.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            List<ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent, 0);
            for (int i = 0; i < resInfos.size(); i++) {
                ResolveInfo resInfo = resInfos.get(i);
                String packageName = resInfo.activityInfo.packageName;
                Log.e("Package Name", packageName);
                // The match uses contains rather than equality, so any package whose name includes
                // the plugin package string also qualifies.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent recordingplugin = new Intent();
                    // Each match becomes an explicit Intent, with its component, action, type and
                    // package set, aimed at that single activity.
                    recordingplugin.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    recordingplugin.setAction(Intent.ACTION_SEND);
                    recordingplugin.setType("*/*");

                    // Copies the app's theme colors into a ColorModel so the plugin can match the
                    // current look. They are sent as JSON, not as resource ids.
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

                    // The remote config and the colors travel as Gson JSON strings inside a nested
                    // Bundle under "showrecordinglist", next to the request type and the current
                    // background URL.
                    Gson gson = new Gson();
                    String remoteConfigModelString = gson.toJson(remoteConfigModel);
                    String colorModelString = gson.toJson(colorModel);
                    Bundle b = new Bundle();
                    b.putString("colorModelforrecording", colorModelString);
                    b.putString("remoteConfigModelforrecording", remoteConfigModelString);
                    b.putString("reqtype","showrecordinglist");
                    b.putString("currently_selected_background_image",AppConstants2.backgroundUrl);
                    recordingplugin.putExtra("showrecordinglist",b);
                    // The OTG-path flag, this app's package name and the recording path from
                    // settings are passed as top-level extras, outside the nested Bundle.
                    recordingplugin.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    recordingplugin.putExtra("pkgname", dashBoardActivity.getPackageName());
                    recordingplugin.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    recordingplugin.setPackage(packageName);
                    targetShareIntents.add(recordingplugin);
                }
            }
            // When nothing matched, only a console line is printed and no screen opens.
            if (targetShareIntents.isEmpty() ) {
                System.out.println("Do not Have Intent");
            } else {
                // The first matching intent becomes the chooser's main target, and the rest go
                // into EXTRA_INITIAL_INTENTS. With two matches, one is the target and one is an
                // initial intent. With a single match, the initial-intents array is empty.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                dashBoardActivity.startActivity(chooserIntent);
            }
        }else {
            // Request tag 12 goes with REQ_RECORDING_PLUGIN, and the "reqfor" label names the
            // plugin the screen should offer.
            Intent intent = new Intent(dashBoardActivity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("reqfor","Recording Plugin");
            dashBoardActivity.startActivity(intent);
        }
    }

    private void showTicker(){
        Gson gson = new Gson();
        // When parsing yields null, the ticker stays hidden. Malformed JSON here is not caught and
        // would throw from bindData.
        notificationsModel = gson.fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
        // All three conditions must hold: a parsed notification, a loaded config and the
        // dashboard-ticker flag set to true. In every other case the whole ticker row is GONE.
        if(notificationsModel !=null && remoteConfigModel != null && remoteConfigModel.getDashbord_ticker()){
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleText.setText(notificationsModel.getTitle());
            tickerMarquee.setText(notificationsModel.getMsg());
            tickerMarquee.startScroll();
        }else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchExpireDate() {
        // BackgroundTask runs doInBackground off the main thread, and onPostExecute then updates
        // the view.
        new BackgroundTask<Void, Void>() {

            // Set in doInBackground and read in onPostExecute. It stays null when the repository
            // has no user info for the chosen id.
            public XstreamUserInfoModel userInfo;
            private String expiredate;

            @Override
            public Void doInBackground(Void... voids) {
                // With sub-profiles enabled, the account info is looked up under the parent
                // profile id. Otherwise the connection's own uid is used.
                if (AppUtils.isSubProfileEnabled(remoteConfigModel)) {
                    userInfo = AppRepository.initialize(dashBoardActivity).getXstreamUserInfo(connectionInfoModel.getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(dashBoardActivity).getXstreamUserInfo(connectionInfoModel.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null result leaves the expiry text unchanged rather than blanking it.
                if (userInfo != null) {
                    // A null or empty expiry string counts as no expiry and shows the localized
                    // "unlimited" text. Any other value is formatted by
                    // AppUtils.formatAccountDate.
                    expiredate = (userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) ? AppUtils.formatAccountDate(userInfo.getExpiry_date()) : dashBoardActivity.getString(R.string.str_unlimited);
                    AppUtils.log("expire123_", String.valueOf(expiredate));
                    // If formatting produces an empty string, the "unlimited" text is shown as
                    // well, so the view never ends up blank here.
                    if (!TextUtils.isEmpty(expiredate)) {
                        expireDateText.setText(expiredate);
                    } else {
                        expireDateText.setText(dashBoardActivity.getString(R.string.str_unlimited));
                    }
                }
            }
        }.execute();
    }
}
