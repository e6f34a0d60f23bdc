/*
 * Builds the dashboard screen of the host activity. It inflates the layout, wires the tiles and
 * icon buttons to one click handler, and sets which controls show based on the remote
 * configuration, the saved connection and the sub-profile state. onCreate must run before
 * onCreateView, because the host activity it captures is used by bindData and by every click path.
 * bindData settles icon visibility through checks run in a fixed order, then fills the account
 * name, the expiry date and the notification ticker. onClick either builds an intent that is
 * started after the switch or hands off to a helper and returns; static helpers clear the app
 * cache recursively.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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

import java.io.File;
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

public class DashboardFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Set by loadRadioChannels once the channel query finishes. It is true only when that query
     * returned a non-empty list.
     */
    public boolean radioLoaded=false;
    private List<LiveChannelModel> radioChannels=new ArrayList<>();

    private final static String TAG = "DashboardPurpleFragment";
    /**
     * Host activity captured in onCreate. Its remoteConfig and rewardedAd fields are read directly
     * by bindData and onClick.
     */
    private DashBoardActivity activity;
    private LinearLayout llLiveTv, llMovies, llSeries, llEpg, llVpn, llRecent, llFavourite,llSettings, llCatchUp, llRecording, llUpgradePremium, llMultiScreen,llSearch,llClearCache;
    private ImageView ivAppList, ivSwitchAccount, ivLogout, ivWifi, ivSearch, ivSetting, ivRefresh,appLogo,ivLockAppList,ivReminderList,ivRadio;
    private TextView tvAccountName, tvExpireDate,txtPlName,txtTickerTitle;
    private ConnectionInfoModel connectionInfo;
    /**
     * Config read from the application in bindData. It is distinct from activity.remoteConfig,
     * which the premium, sub-profile and rewarded-ad checks read instead.
     */
    private RemoteConfigModel remoteConfig;
    private View viewClearCache;
    private MarqueeView txtTickerText;
    private RelativeLayout rlTickerInfo;
    private ModelNotifications notifications;

    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private String param1;
    private String param2;

    /**
     * Both values are stored under KEY_PARAM1 and KEY_PARAM2 and read back under the same keys in
     * onCreate, so the two must stay in step.
     */
    public static DashboardFragment2 newInstance(String param1, String param2) {
        DashboardFragment2 fragment = new DashboardFragment2();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, param1);
        args.putString(KEY_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // DashBoardActivity.
        activity = (DashBoardActivity) getActivity();
        if (getArguments() != null) {
            param1 = getArguments().getString(KEY_PARAM1);
            param2 = getArguments().getString(KEY_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        connectionInfo = DashBoardActivity.connectionInfo;
        // connectionInfo has just been copied from the activity's static field because bindData
        // reads it. initViews must run before bindData, which sets text and visibility on the
        // views it looks up.
        View view = inflater.inflate(R.layout.fragment_twelve_dashboard, container, false);
        initViews(view);
        bindData();
        return view;
    }

    /**
     * The switch-account and logout icons are set by several checks in sequence, and each later
     * match wins: logout by default, then the isXstreamOrM3uMode test, then multi-profile, then
     * the sub-profile block near the end. For example, in Xstream mode with sub profiles enabled
     * and a sub profile name set, the mode test shows logout, but the final block switches to
     * switch-account. The expiry date and the ticker are filled only after visibility is settled.
     */
    private void bindData() {
        AppUtils.loadImage(activity,"app_logo",appLogo,R.drawable.logo_wide);
        remoteConfig = MyApplication.getRemoteConfig();
        String appName = MyApplication.getInstance().getSettings().getAppName();
        ivSwitchAccount.setVisibility(View.GONE);
        ivLogout.setVisibility(View.VISIBLE);
        // The premium tile shows only when the app name matches the fixed name, in-app
        // subscription is on, and the activity's config is not subscribed. A null app name or a
        // null activity config hides it.
        if (appName != null && activity.remoteConfig!=null && activity.remoteConfig.getSub_in_app_status() &&  appName.equalsIgnoreCase("Sample Player") && !activity.remoteConfig.isIs_subscribed()) {
            llUpgradePremium.setVisibility(View.VISIBLE);
        }else {
            llUpgradePremium.setVisibility(View.GONE);
        }
        
        if (connectionInfo != null) {
            tvAccountName.setText(connectionInfo.getFriendly_name());
        } else {
            tvAccountName.setText(activity.getString(R.string.unknown));
        }

        if (remoteConfig != null) {
            // Second gate on the application's config. A subscribed config hides the premium tile
            // even if the check above showed it.
            if (remoteConfig.isIs_subscribed()) {
                llUpgradePremium.setVisibility(View.GONE);
            }
            if (remoteConfig.isShowWIFI()) {
                ivWifi.setVisibility(View.VISIBLE);
            } else {
                ivWifi.setVisibility(View.GONE);
            }

            if (remoteConfig.isShowSettings()) {
                ivSetting.setVisibility(View.VISIBLE);
            } else {
                ivSetting.setVisibility(View.GONE);
            }
            if (remoteConfig.isShowAppList()) {
                ivAppList.setVisibility(View.VISIBLE);
            }else {
                ivAppList.setVisibility(View.GONE);

            }
            if (remoteConfig.isPrivate_menu()) {
                ivLockAppList.setVisibility(View.VISIBLE);
            }else {
                ivLockAppList.setVisibility(View.GONE);
            }
            if (remoteConfig.getRemind_me()){
                ivReminderList.setVisibility(View.VISIBLE);
            }else {
                ivReminderList.setVisibility(View.GONE);
            }


            Log.e(TAG, "bindData: getmodexstreamorm3u(remoteConfigModel) " + app.common.AppUtils.isXstreamOrM3uMode(remoteConfig));
            // When isXstreamOrM3uMode is true, logout is offered; any other mode offers account
            // switching instead.
            if (app.common.AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                ivSwitchAccount.setVisibility(View.GONE);
                ivLogout.setVisibility(View.VISIBLE);
            } else {
                ivSwitchAccount.setVisibility(View.VISIBLE);
                ivLogout.setVisibility(View.GONE);
            }

            // Multi-profile overrides the mode result above and offers switching in place of
            // logout.
            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {
                ivSwitchAccount.setVisibility(View.VISIBLE);
                ivLogout.setVisibility(View.GONE);
            }
        }

        if (connectionInfo != null) {
            // Code logins keep their server info as JSON inside the connection, so their expiry is
            // parsed here on the spot. Other logins are looked up through the repository in
            // loadExpiryDate.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                Log.e(TAG, "bindData: exp date:" + connectionInfo.getExpire_date());
                try {
                    ModelServerinfo modelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null) {
                        if (modelServerinfo.getUserInfo() != null && modelServerinfo.getUserInfo().getExpDate() != null) {
                            // The expiry string holds seconds since the epoch, and the 1000L
                            // factor turns it into milliseconds for formatting. For example,
                            // "1700000000" becomes 1700000000000. A non-numeric value throws
                            // NumberFormatException, which is caught below.
                            String text = app.common.AppUtils.formatDate(Long.parseLong(modelServerinfo.getUserInfo().getExpDate()) * 1000L, "dd MMM yyyy");
                            tvExpireDate.setText(text);
                            Log.e(TAG, "bindData: exp date: " + text);
                        } else {
                            tvExpireDate.setText("");
                        }
                    } else {
                        tvExpireDate.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvExpireDate.setText("");
                }
            } else  {
                loadExpiryDate();
            }
        }

        // Runs last among the icon checks, so an active sub profile overrides every earlier choice
        // and replaces the friendly name set above with its own name. Without a sub profile, both
        // labels become INVISIBLE, which keeps their layout space.
        if(AppUtils.isSubProfileEnabled(activity.remoteConfig) && connectionInfo!=null && connectionInfo.getSub_profile_name()!=null){
            ivSwitchAccount.setVisibility(View.VISIBLE);
            ivLogout.setVisibility(View.GONE);
            txtPlName.setVisibility(View.VISIBLE);
            tvAccountName.setVisibility(View.VISIBLE);
            tvAccountName.setText(connectionInfo.getSub_profile_name());
        }else {
            txtPlName.setVisibility(View.INVISIBLE);
            tvAccountName.setVisibility(View.INVISIBLE);
        }

        bindNotifications();
    }

    @SuppressLint("StaticFieldLeak")
    private void initViews(View view) {
        llLiveTv = view.findViewById(R.id.ll_livetv);
        llMovies = view.findViewById(R.id.ll_movies);
        llSeries = view.findViewById(R.id.ll_series);
        llEpg = view.findViewById(R.id.ll_epg);
        llVpn = view.findViewById(R.id.ll_vpn);
        llRecent = view.findViewById(R.id.ll_recent);
        llFavourite = view.findViewById(R.id.ll_favourite);
        llSettings = view.findViewById(R.id.ll_settings);
        llCatchUp = view.findViewById(R.id.ll_catch_up);
        // Hidden before any config is read, and nothing else in this class makes it visible again.
        llCatchUp.setVisibility(View.GONE);
        llRecording = view.findViewById(R.id.ll_recording);
        llUpgradePremium = view.findViewById(R.id.ll_upgrade_to_premium);
        llMultiScreen =  view.findViewById(R.id.ll_multi_screen);
        llSearch=view.findViewById(R.id.ll_search);
        llClearCache=view.findViewById(R.id.ll_clear_cache);

        // The clear-cache tile is shown while its separator view is hidden.
        viewClearCache=view.findViewById(R.id.view_clearcache);
        viewClearCache.setVisibility(View.GONE);

        llClearCache.setVisibility(View.VISIBLE);

        ivAppList = view.findViewById(R.id.iv_app_list);

        ivSwitchAccount = view.findViewById(R.id.iv_switch_account);
        ivLogout = view.findViewById(R.id.iv_logout);
        ivSearch = view.findViewById(R.id.iv_search);
        ivSetting = view.findViewById(R.id.iv_setting);
        ivRefresh = view.findViewById(R.id.iv_refresh);
        ivWifi = view.findViewById(R.id.iv_wifi);
        tvAccountName = view.findViewById(R.id.tv_account_name);
        tvExpireDate = view.findViewById(R.id.tv_expire_date);
        txtPlName = view.findViewById(R.id.txt_plname);
        appLogo=view.findViewById(R.id.app_logo);

        rlTickerInfo =view.findViewById(R.id.rl_tickerinfo);
        txtTickerTitle =view.findViewById(R.id.txt_tickertitle);
        txtTickerText =view.findViewById(R.id.txttickertext);
        ivLockAppList=view.findViewById(R.id.iv_lock_app_list);
        ivReminderList=view.findViewById(R.id.iv_reminder_list);
        ivRadio=view.findViewById(R.id.iv_radio);



        // Each icon scales by 1.7 while it holds focus, which marks the focused item during key
        // navigation.
        ivAppList.setOnFocusChangeListener(new FocusScaleListener(ivAppList, 1.7F));
        ivSearch.setOnFocusChangeListener(new FocusScaleListener(ivSearch, 1.7F));
        ivSetting.setOnFocusChangeListener(new FocusScaleListener(ivSetting, 1.7F));
        ivWifi.setOnFocusChangeListener(new FocusScaleListener(ivWifi, 1.7F));
        ivRefresh.setOnFocusChangeListener(new FocusScaleListener(ivRefresh, 1.7F));
        ivLogout.setOnFocusChangeListener(new FocusScaleListener(ivLogout, 1.7F));
        ivSwitchAccount.setOnFocusChangeListener(new FocusScaleListener(ivSwitchAccount, 1.7F));
        ivLockAppList.setOnFocusChangeListener(new FocusScaleListener(ivLockAppList, 1.7F));
        ivReminderList.setOnFocusChangeListener(new FocusScaleListener(ivReminderList, 1.7F));
        ivRadio.setOnFocusChangeListener(new FocusScaleListener(ivRadio, 1.7F));


        llSearch.setOnClickListener(this);
        llClearCache.setOnClickListener(this);
        llLiveTv.setOnClickListener(this);
        llMovies.setOnClickListener(this);
        llSeries.setOnClickListener(this);
        llEpg.setOnClickListener(this);
        llVpn.setOnClickListener(this);
        llFavourite.setOnClickListener(this);
        llCatchUp.setOnClickListener(this);
        llRecording.setOnClickListener(this);
        llMultiScreen.setOnClickListener(this);
        llSettings.setOnClickListener(this);
        llUpgradePremium.setOnClickListener(this);
        ivSwitchAccount.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        llRecent.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivWifi.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivLogout.setOnClickListener(this);
        ivAppList.setOnClickListener(this);
        ivLockAppList.setOnClickListener(this);
        ivReminderList.setOnClickListener(this);
        ivRadio.setOnClickListener(this);

        // Live TV takes initial focus, so key navigation starts from that tile.
        llLiveTv.requestFocus();
    }

    private void bindNotifications() {
        // The notification JSON is parsed from saved settings on every bind. Gson returns null for
        // a null string, which leads to the ticker being hidden below.
        notifications = new Gson().fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
        // The ticker needs parsed notifications, the remote config loaded earlier in bindData, and
        // the dashboard ticker flag. If any is missing, the bar is removed with GONE.
        if(notifications!=null && remoteConfig!=null && remoteConfig.getDashbord_ticker()){
            rlTickerInfo.setVisibility(View.VISIBLE);
            txtTickerTitle.setText(notifications.getTitle());
            txtTickerText.setText(notifications.getMsg());
            txtTickerText.startScroll();
        }else {
            rlTickerInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Cases that build an intent break out to the shared startActivity at the end. Cases that
        // launch something themselves, or show a dialog or toast, return early so that call is
        // skipped.
        switch (v.getId()) {
            case R.id.ll_search:
                // The search tile and the search icon both open the 24_7 category.
                openCategory("24_7");
                return;
            case R.id.ll_clear_cache:
                // The cache is cleared only after the user confirms. requireContext throws if the
                // fragment has detached before the positive button is pressed.
                DialogHelper.showConfirmDialog(activity, activity.getResources().getString(R.string.clear_catch_are_you_sure_want_to_clear_catch_data), new UpdateCallbacks.DialogActions() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        clearCache(requireContext());
                    }

                    @Override
                    public void onNegative(Dialog dialog) {

                    }
                });
                 return;
            case R.id.ll_livetv:
                openCategory("live");
                return;
            case R.id.ll_movies:
                openCategory("movie");
                return;
            case R.id.ll_series:
                openCategory("series");
                return;
            case R.id.ll_epg:
                intent = new Intent(activity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                break;
            case R.id.ll_vpn:
                // Unsubscribed users may unlock the VPN through a rewarded ad
                if (remoteConfig != null && !remoteConfig.isIs_subscribed() && activity.rewardedAd!=null && activity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(activity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(activity, activity.getString(R.string.str_rewarded_unlock_vpn_header), activity.getString(R.string.str_rewarded_unlock_vpn_text),activity.rewardedAd);
                    return;
                }
                // Reached when no rewarded ad is offered. The VPN screen opens only if the config
                // turns VPN on; otherwise a no-permission toast shows and nothing starts.
                if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                    intent = new Intent(activity, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("req_name", AppConstants.REQ_VPN);
                    intent.putExtra("req_tag", 19);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_favourite:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_favourite");
                break;
            case R.id.ll_recent:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_history");
                break;
            case R.id.ll_settings:
                // Delegates to a shared helper with the config, host activity and connection, then
                // returns instead of breaking.
                app.common.AppUtils.openSettings(remoteConfig,activity,connectionInfo);
                return;
            case R.id.ll_catch_up:
                if(app.common.AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(activity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                }else{
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(activity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                break;
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                break;
            case R.id.ll_recording:
                // checkPlugins only logs the ACTION_SEND handlers; openRecordingPlugin does the
                // actual launch.
                checkPlugins();
                this.openRecordingPlugin();
                return;
            case R.id.iv_switch_account:
                // Switch-account skips the confirmation dialog used by the logout icon. It clears
                // the session flag and then logs out.
                GlobalState.sessionActive = false;
                logout();
                return;
            case R.id.iv_setting:
                // Prefer the Android TV settings app when it is installed
                if(app.common.AppUtils.isPackageInstalled(activity,"com.android.tv.settings")) {
                    // NEW_TASK starts the settings activity in its own task.
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                }else {
                    intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                }
                break;
            case R.id.iv_wifi:
                intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                break;
            case R.id.iv_logout:
                DialogHelper.showConfirmDialog(activity, activity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed at once, and logout is posted 1000 ms later to a
                        // Handler on the calling thread. The session flag is cleared inside that
                        // delayed run, just before logout.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GlobalState.sessionActive = false;
                                logout();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                return;
            case R.id.iv_app_list:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                break;
            case R.id.iv_lock_app_list:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                break;
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                intent = new Intent(activity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "catch_up");
                break;
            case R.id.iv_radio:
                 // Radio starts its own activity and returns, so the shared startActivity after
                 // the switch is not reached for it.
                 intent = new Intent(activity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                Log.e(TAG, "onClick: iv_radio" );
                return;

            case R.id.iv_search:
                openCategory("24_7");
                return;
            default:
                return;
        }
        // Reached only through break, and every case that breaks has assigned intent on that path.
        startActivity(intent);
    }

    @SuppressLint("StaticFieldLeak")
    public void logout() {
        // Passes the host activity, connection and remote config to the shared logout. Both logout
        // paths in onClick clear GlobalState.sessionActive before calling this.
        AppUtils.logout(activity,connectionInfo,remoteConfig);
    }




    /**
     * Static, so it needs only a Context. The success toast appears only if deleteRecursive
     * removed the whole cache tree, including the cache directory itself; any exception is
     * printed, not rethrown.
     */
    public static void clearCache(Context context1) {
        try {
            File cacheDir = context1.getCacheDir();
            Toast makeText = deleteRecursive(cacheDir) ? Toast.makeText(context1, context1.getResources().getString(R.string.clear_catch_clear_catch_success), Toast.LENGTH_SHORT) : Toast.makeText(context1, context1.getResources().getString(R.string.str_error_unknown), Toast.LENGTH_SHORT);
            makeText.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first delete that returns true only when everything under the path, and the path
     * itself, were removed. It stops at the first failure, leaving later siblings in place. For
     * example, cache/a/b.txt deletes b.txt, then a, then cache. A null path, or one that is
     * neither a file nor a directory, returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.isDirectory()) {
            if (fileOrDirectory == null || !fileOrDirectory.isFile()) {
                return false;
            }
            return fileOrDirectory.delete();
        }
        String[] children = fileOrDirectory.list();
        // A null list, which File.list gives on an I/O error, or an empty list skips straight to
        // deleting the directory.
        if (!(children == null || children.length == 0)) {
            for (String child : children) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
        }
        // The directory is deleted last, after its children, because File.delete fails on a
        // directory that still has entries.
        return fileOrDirectory.delete();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadExpiryDate() {

        new BackgroundTask<Void, Void>() {
            private String expireText;
            public XstreamUserInfoModel userInfo;

            @Override
            public Void doInBackground(Void... params) {

                // Sub profiles read the account info of their parent profile
                if (AppUtils.isSubProfileEnabled(remoteConfig))
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                else
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo.getUid());
                return null;
            }

            @Override
            public void onPostExecute(Void param) {
                super.onPostExecute(param);
                if (userInfo != null) {
                    if (userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) {
                        // The stored expiry is in epoch seconds. A null or empty value is shown as
                        // unlimited, a non-numeric one as "N/A".
                        expireText = app.common.AppUtils.formatAccountDate(userInfo.getExpiry_date());
                    } else {
                        expireText = activity.getString(R.string.str_unlimited);
                    }
                    app.common.AppUtils.log("expire123_",String.valueOf(expireText));
                    // If formatting yields an empty string, the view shows the unlimited label
                    // instead of a blank.
                    if (!TextUtils.isEmpty(expireText)) {
                        tvExpireDate.setText(expireText);
                    }else{
                        tvExpireDate.setText(activity.getString(R.string.str_unlimited));
                    }
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void openCategory(String mediaType) {
        // Hands the host activity, current connection and media type key (live, movie, series or
        // 24_7 from onClick) to the shared helper.
        app.common.AppUtils.openCategory(activity,connectionInfo,mediaType);
    }

    private void checkPlugins() {
        // Logs the package and activity name of each activity that handles a generic ACTION_SEND
        // under MATCH_DEFAULT_ONLY. It starts nothing.
        PackageManager pm = activity.getPackageManager();
        Intent sendin = new Intent(Intent.ACTION_SEND);
        sendin.setType("*/*");
        List<ResolveInfo> activities = pm.queryIntentActivities(sendin, PackageManager.MATCH_DEFAULT_ONLY);
        for(ResolveInfo resolveInfo: activities) {
            Log.e(TAG,"checkplugin: activities:"+resolveInfo.activityInfo.packageName);
            Log.e(TAG,"checkplugin: activityInfo:"+resolveInfo.activityInfo.name);
        }
    }

    private void openRecordingPlugin() {
        Log.e(TAG, "openRecordingpluginwithlist: called");
        // The chooser path runs only when the plugin package is installed; otherwise the else
        // branch opens the plugin page in settings.
        if(app.common.AppUtils.isPackageInstalled(activity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> ret_add = new ArrayList<>();
            PackageManager pm = activity.getPackageManager();
            Intent sendin = new Intent(Intent.ACTION_SEND);
            sendin.setType("*/*");
            List<ResolveInfo> activities = pm.queryIntentActivities(sendin, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < activities.size(); i++) {
                ResolveInfo resolveInfo = activities.get(i);
                String packageName1 = resolveInfo.activityInfo.packageName;
                Log.e(TAG, "Package Name:" + packageName1);
                // Keeps only ACTION_SEND handlers whose package name contains the plugin package,
                // and turns each one into an explicit intent aimed at that activity.
                if (packageName1.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Log.e(TAG, "openRecordingpluginwithlist: app found");
                    Intent in = new Intent();
                    in.setComponent(new ComponentName(packageName1, resolveInfo.activityInfo.name));
                    in.setAction(Intent.ACTION_SEND);
                    in.setType("*/*");

                    // Pass the app's theme colors so the plugin can match them
                    ColorModel colorModel=new ColorModel();
                    colorModel.setUnselected_btn_color(activity.getResources().getColor(R.color.unselected_btn_color));
                    colorModel.setUnselected_categoryList(activity.getResources().getColor(R.color.unselected_categoryList));
                    colorModel.setSelected_color(activity.getResources().getColor(R.color.selected_color));
                    colorModel.setFocused_selected_color(activity.getResources().getColor(R.color.focused_selected_color));
                    colorModel.setSelected_categoryList(activity.getResources().getColor(R.color.selected_categoryList));
                    colorModel.setSecondary_text_color(activity.getResources().getColor(R.color.secondary_text_color));
                    colorModel.setColor_dialog_bg(activity.getResources().getColor(R.color.color_dialog_bg));
                    colorModel.setTab_selected(activity.getResources().getColor(R.color.tab_selected));
                    colorModel.setFocused_color(activity.getResources().getColor(R.color.focused_color));

                    Gson gson=new Gson();
                    String colorModelString=gson.toJson(colorModel);
                    String remoteConfigString=gson.toJson(remoteConfig);
                    String reqfor="showrecordinglist";
                    // The plugin's settings travel in a Bundle stored under the request key
                    // itself, so "showrecordinglist" is both the extra name and the reqtype value.
                    // The colors and the remote config are passed as JSON strings.
                    Bundle bundle=new Bundle();
                    bundle.putString("colorModelforrecording",colorModelString);
                    bundle.putString("remoteConfigModelforrecording", remoteConfigString);
                    bundle.putString("reqtype",reqfor);
                    bundle.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    in.putExtra(reqfor,bundle);

                    // Top-level extras give the plugin this app's package name, whether OTG
                    // storage is selected, and the saved recording path.
                    in.putExtra("pkgname", activity.getPackageName());
                    in.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    in.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    in.setPackage(packageName1);

                    ret_add.add(in);
                }
            }
            // With no matching handler, a line is printed to standard output, and no screen or
            // toast appears.
            if (ret_add.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first match becomes the chooser's main intent, and any remaining matches are
                // added as EXTRA_INITIAL_INTENTS.
                Intent mainIntent = ret_add.remove(0);
                Intent chooserIntent = Intent.createChooser(mainIntent, "Choose app to share");
                Parcelable[] parcelableArray = ret_add.toArray(new Parcelable[ret_add.size()]);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelableArray);
                activity.startActivity(chooserIntent);
            }

        }else {
            // Opens SettingsFragmentActivity with the recording plugin request name, the
            // connection and a reqfor label.
            Intent recordingIntent = new Intent(activity, SettingsFragmentActivity.class);
            recordingIntent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            recordingIntent.putExtra("req_tag", 12);
            recordingIntent.putExtra("reqfor", "Recording Plugin");
            recordingIntent.putExtra("connectionInfoModel", connectionInfo);
            activity.startActivity(recordingIntent);
        }
    }
    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                radioChannels = AppRepository.initialize(activity).
                        getAllLiveChannelsOrdered();

                return null;
            }

            @Override
            public void onPostExecute(Void param) {
                super.onPostExecute(param);

                if (radioChannels!= null) {
                    if (!radioChannels.isEmpty()) {
                        radioLoaded = true;
                        ivRadio.setVisibility(View.VISIBLE);
                    } else {
                        radioLoaded = false;
                        Log.e(TAG, "onPostExecute: getradiochannel is   empty:");
                    }

                } else {
                    radioLoaded = false;
                    Log.e(TAG, "onPostExecute: getradiochannel is null");
                }

            }
        }.execute();
    }
}
