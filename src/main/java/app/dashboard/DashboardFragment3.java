/*
 * Builds a TV-style home screen inside a DashBoardActivity host and sends each tile or toolbar
 * icon to the screen it belongs to. onCreate captures the host activity, then onCreateView reads
 * the static connection info from DashBoardActivity and runs initViews, bindData and
 * loadRadioChannels in that order. bindData reads the remote config into a field, shows or hides
 * icons from it and from the stored app name, fills in the account name and expiry, and shows the
 * ticker. Every clickable view reports to the one onClick, which switches on the view id. It
 * mostly builds a single Intent that is started at the end, while some branches launch directly or
 * return early. onClick reads remoteConfig and connectionInfo, so it depends on onCreateView
 * having already run.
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
import app.data.AppRepository;
import app.epg.GlobalState;
import app.task.BackgroundTask;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.FocusScaleListener;
import app.ui.UpdateCallbacks;

/**
 * The fragment is its own click listener: initViews registers this instance on every tile and
 * icon, and onClick tells them apart by view id.
 */
public class DashboardFragment3 extends Fragment implements View.OnClickListener {
    private static final String TAG = "DashboardPurpleFragment";
    /**
     * Becomes true only in loadRadioChannels' onPostExecute when the channel query returns a
     * non-empty list. It stays false until that background task finishes.
     */
    public boolean hasRadio = false;
    private LinearLayout liveTvLayout, moviesLayout, seriesLayout, recordingLayout, multiScreenLayout, recentLayout;
    private LinearLayout catchUpLayout, favouriteLayout, epgLayout, vpnLayout, settingsLayout, upgradePremiumLayout ;
    private LinearLayout searchLayout;
    /**
     * Set in bindData from MyApplication.getRemoteConfig(), so it is null before bindData runs.
     * bindData, onClick, the background tasks and openRecordingPlugin all read it.
     */
    private RemoteConfigModel remoteConfig;
    private ImageView settingImage, searchImage, wifiImage, refreshImage;
    private ImageView appListImage, logoImage, logoutImage, lockAppListImage, reminderImage, radioImage, switchAccountImage;
    private TextView accountNameText, expireDateText, tickerTitleText;
    private RelativeLayout tickerLayout;
    private MarqueeView tickerMarquee;
    private ModelNotifications notifications;
    /**
     * Cast in onCreate, so a host that is not a DashBoardActivity throws ClassCastException there.
     * Many calls also read activity.remoteConfig and activity.rewardedAd, which are separate from
     * this fragment's own remoteConfig field.
     */
    private DashBoardActivity activity;
    /**
     * Copied from the static DashBoardActivity.connectionInfo in onCreateView and passed as the
     * "connectionInfoModel" extra to almost every screen this fragment opens.
     */
    private ConnectionInfoModel connectionInfo;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    private TextView searchLabel, liveTvLabel, epgLabel, vodLabel, seriesLabel, vpnLabel, favouriteLabel,
            historyLabel, settingsLabel, catchUpLabel, recordingLabel, multiScreenLabel;

    /**
     * Starts as an empty list and is replaced, not appended to, when loadRadioChannels' background
     * step assigns the repository result.
     */
    private List<LiveChannelModel> radioChannels = new ArrayList<>();

    /**
     * The fragment framework re-creates fragments through this no-argument constructor, so
     * arguments must go through newInstance rather than constructor parameters.
     */
    public DashboardFragment3() {
        // Required empty public constructor
    }

    /**
     * Later blocks override visibility set by earlier ones, so the order of the blocks decides the
     * final state. For example, if the app name matches but the remote config is in Xstream/M3U
     * mode, switch-account ends hidden and logout shown. If multi-profile is also on,
     * switch-account ends visible again.
     */
    private void bindData() {
        AppUtils.loadImage(activity, "app_logo", logoImage, R.drawable.logo_wide);
        remoteConfig = MyApplication.getRemoteConfig();
        String appName = MyApplication.getInstance().getPrefManager().getAppName();
        if (appName != null && appName.equalsIgnoreCase("Purple IPTV")) {
            switchAccountImage.setVisibility(View.VISIBLE);
            logoutImage.setVisibility(View.GONE);
        } else {
            switchAccountImage.setVisibility(View.GONE);
            logoutImage.setVisibility(View.VISIBLE);
        }
        // The premium tile shows only when the app name matches, the host's remote config has
        // in-app subscription status on, and that config is not subscribed. The block at the next
        // remoteConfig check can still hide it when the application-level config reports a
        // subscription.
        if (appName != null && activity.remoteConfig != null && activity.remoteConfig.getSub_in_app_status()) {
                if (appName.equalsIgnoreCase("Purple IPTV") && !activity.remoteConfig.isIs_subscribed()) {
                    upgradePremiumLayout.setVisibility(View.VISIBLE);
                } else {
                    upgradePremiumLayout.setVisibility(View.GONE);
                }
        } else {
            upgradePremiumLayout.setVisibility(View.GONE);
        }

        // Falls back to the localized "unknown" string when no connection info was handed over by
        // the host activity.
        if (connectionInfo != null) {
            accountNameText.setText(connectionInfo.getFriendly_name());
        } else {
            accountNameText.setText(activity.getString(R.string.unknown));
        }

        // When the application-level config is null, this whole block is skipped and the toolbar
        // icons keep whatever visibility the layout or the app-name branch above gave them.
        if (remoteConfig != null) {
            if (remoteConfig.isIs_subscribed()) {
                upgradePremiumLayout.setVisibility(View.GONE);

            }

            if (remoteConfig.isShowWIFI()) {
                wifiImage.setVisibility(View.VISIBLE);
            } else {
                wifiImage.setVisibility(View.GONE);
            }

            if (remoteConfig.isShowSettings()) {
                settingImage.setVisibility(View.VISIBLE);
            } else {
                settingImage.setVisibility(View.GONE);
            }

            if (remoteConfig.isShowAppList()) {
                appListImage.setVisibility(View.VISIBLE);
            } else {
                appListImage.setVisibility(View.GONE);
            }

            if (remoteConfig.isPrivate_menu()) {
                lockAppListImage.setVisibility(View.VISIBLE);
            } else {
                lockAppListImage.setVisibility(View.GONE);
            }

            if (remoteConfig.getRemind_me()) {
                reminderImage.setVisibility(View.VISIBLE);
            } else {
                reminderImage.setVisibility(View.GONE);
            }
            Log.e(TAG, "bindData: getmodexstreamorm3u(remoteConfigModel) " + AppUtils.isXstreamOrM3uMode(remoteConfig));
            // Overrides the app-name choice made at the top of bindData, so in this branch the
            // remote config's mode decides which of the two account icons is shown.
            if (AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                switchAccountImage.setVisibility(View.GONE);
                logoutImage.setVisibility(View.VISIBLE);
            } else {
                switchAccountImage.setVisibility(View.VISIBLE);
                logoutImage.setVisibility(View.GONE);
            }
            // Applied last, so a multi-profile config forces switch-account visible and logout
            // hidden, whatever the mode check above decided.
            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {
                switchAccountImage.setVisibility(View.VISIBLE);
                logoutImage.setVisibility(View.GONE);
            }

        }
        if (connectionInfo != null) {
            // In code mode the expiry comes synchronously from JSON stored on the connection,
            // while every other mode loads it asynchronously from the repository.
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {

                    Gson gson = new Gson();
                    ModelServerinfo modelServerInfo = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerInfo != null) {
                        if (modelServerInfo.getUserInfo() != null && modelServerInfo.getUserInfo().getExpDate() != null) {
                            // The stored expiry is in seconds and is scaled to milliseconds before
                            // formatting. For example, "86400" becomes 86400000. A non-numeric
                            // string makes Long.parseLong throw, and the catch below turns that
                            // into "N/A".
                            String expireTime = AppUtils.formatDate(Long.parseLong(modelServerInfo.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");
                            expireDateText.setText(expireTime);
                            Log.e(TAG, "bindData: exp date: " + expireTime);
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
                // Returns at once, and the expiry text keeps its layout value until the background
                // lookup posts its result.
                loadExpiryDate();
            }

        }
        // Must come after remoteConfig is assigned above, because the ticker is shown only when
        // that config enables it.
        bindNotifications();
    }

    /**
     * Must run before bindData, which writes to the views looked up here. A missing id in the
     * layout would make the listener calls below throw NullPointerException.
     */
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
        upgradePremiumLayout = view.findViewById(R.id.ll_upgrade_to_premium);
        multiScreenLayout = view.findViewById(R.id.ll_multi_screen);
        searchLayout = view.findViewById(R.id.ll_search);

        appListImage = view.findViewById(R.id.iv_app_list);
        switchAccountImage = view.findViewById(R.id.iv_switch_account);
        logoutImage = view.findViewById(R.id.iv_logout);
        searchImage = view.findViewById(R.id.iv_search);
        settingImage = view.findViewById(R.id.iv_setting);
        refreshImage = view.findViewById(R.id.iv_refresh);
        wifiImage = view.findViewById(R.id.iv_wifi);
        accountNameText = view.findViewById(R.id.tv_account_name);
        expireDateText = view.findViewById(R.id.tv_expire_date);
        logoImage = view.findViewById(R.id.app_logo);
        tickerLayout = view.findViewById(R.id.rl_tickerinfo);
        tickerTitleText = view.findViewById(R.id.txt_tickertitle);
        tickerMarquee = view.findViewById(R.id.txttickertext);

        lockAppListImage = view.findViewById(R.id.iv_lock_app_list);
        reminderImage = view.findViewById(R.id.iv_reminder_list);
        radioImage = view.findViewById(R.id.iv_radio);

        searchLabel = view.findViewById(R.id.txt_lable_search);
        epgLabel = view.findViewById(R.id.txt_lable_epg);
        liveTvLabel = view.findViewById(R.id.txt_lable_livetv);
        vodLabel = view.findViewById(R.id.txt_lable_vod);
        seriesLabel = view.findViewById(R.id.txt_lable_series);
        vpnLabel = view.findViewById(R.id.txt_lable_vpn);
        favouriteLabel = view.findViewById(R.id.txt_lable_fav);
        historyLabel = view.findViewById(R.id.txt_lable_his);
        catchUpLabel = view.findViewById(R.id.txt_lable_catchup);
        settingsLabel = view.findViewById(R.id.txt_lable_setting);
        recordingLabel = view.findViewById(R.id.txt_lable_recording);
        multiScreenLabel = view.findViewById(R.id.txt_lable_multiscreen);
        // A TextView with marquee ellipsizing scrolls only while it is selected or focused, so
        // these labels are marked selected up front so they can scroll without focus.
        searchLabel.setSelected(true);
        epgLabel.setSelected(true);
        liveTvLabel.setSelected(true);
        vodLabel.setSelected(true);
        vpnLabel.setSelected(true);
        favouriteLabel.setSelected(true);
        historyLabel.setSelected(true);
        catchUpLabel.setSelected(true);
        settingsLabel.setSelected(true);
        recordingLabel.setSelected(true);
        multiScreenLabel.setSelected(true);

        appListImage.setOnFocusChangeListener(new FocusScaleListener(appListImage, 1.7f));
        searchImage.setOnFocusChangeListener(new FocusScaleListener(searchImage, 1.7f));
        settingImage.setOnFocusChangeListener(new FocusScaleListener(settingImage, 1.7f));
        wifiImage.setOnFocusChangeListener(new FocusScaleListener(wifiImage, 1.7f));
        refreshImage.setOnFocusChangeListener(new FocusScaleListener(refreshImage, 1.7f));
        logoutImage.setOnFocusChangeListener(new FocusScaleListener(logoutImage, 1.7f));
        switchAccountImage.setOnFocusChangeListener(new FocusScaleListener(switchAccountImage, 1.7f));
        lockAppListImage.setOnFocusChangeListener(new FocusScaleListener(lockAppListImage, 1.7f));
        reminderImage.setOnFocusChangeListener(new FocusScaleListener(reminderImage, 1.7f));
        radioImage.setOnFocusChangeListener(new FocusScaleListener(radioImage, 1.7f));

        // All tiles share the single onClick below. Because the tiles are registered here, a tile
        // bindData hides is still registered and only unreachable while it is gone.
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

        switchAccountImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        recentLayout.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        wifiImage.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        logoutImage.setOnClickListener(this);
        appListImage.setOnClickListener(this);
        lockAppListImage.setOnClickListener(this);
        reminderImage.setOnClickListener(this);
        radioImage.setOnClickListener(this);

        // Gives D-pad navigation a starting point on the live TV tile when the dashboard appears.
        liveTvLayout.requestFocus();
    }

    /**
     * Parses the stored notification JSON into a model and shows the ticker only if that gives a
     * non-null model, remoteConfig is non-null, and the config's dashboard ticker flag is on.
     * Otherwise the ticker row is removed from the layout.
     */
    private void bindNotifications() {
        notifications = new Gson().fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
        if (notifications != null && remoteConfig != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitleText.setText(notifications.getTitle());
            tickerMarquee.setText(notifications.getMsg());
            // Scrolling is started explicitly after the text is set, so the marquee shows the new
            // message.
            tickerMarquee.startScroll();
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only lists, in the log, the package and activity name of every activity that accepts
     * ACTION_SEND for any MIME type. It changes nothing on screen, and onClick calls it just
     * before openRecordingPlugin.
     */
    private void checkRecordingPlugin() {
        PackageManager pm = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");
        List<ResolveInfo> activities = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo ri = activities.get(i);
            Log.e(TAG, "checkplugin: activities:" + activities.get(i).activityInfo.packageName);
            Log.e(TAG, "checkplugin: activityInfo:" + ri.activityInfo.name);
        }
    }

    /**
     * Reads the account record on a background thread and writes the expiry text on the UI thread
     * in onPostExecute. The caller only invokes this when connectionInfo is non-null.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadExpiryDate() {
        new BackgroundTask<Void, Void>() {
            // These fields of the anonymous task carry the result from doInBackground to
            // onPostExecute, since the task's result type is Void.
            public XstreamUserInfoModel userInfo;
            private String expiryText;

            @Override
            public Void doInBackground(Void... param) {
                // With sub-profiles enabled, the record is looked up by the parent profile id
                // rather than the connection's own uid, so sub-profiles show the parent account's
                // expiry.
                if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (userInfo != null) {
                    // A null or empty expiry is read as no limit and shown with the "unlimited"
                    // string, and so is a missing user record.
                    if (userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) {
                        expiryText = AppUtils.formatAccountDate(userInfo.getExpiry_date());
                    } else {
                        expiryText = activity.getString(R.string.str_unlimited);
                    }
                    AppUtils.log("expire123_", String.valueOf(expiryText));
                    // Also falls back to "unlimited" if formatAccountDate returns an empty string
                    // for a date it cannot format.
                    if (!TextUtils.isEmpty(expiryText))
                        expireDateText.setText(expiryText);
                    else
                        expireDateText.setText(activity.getString(R.string.str_unlimited));
                } else {
                    expireDateText.setText(activity.getString(R.string.str_unlimited));
                }
            }
        }.execute();
    }

    /**
     * Loads every live channel through the repository off the UI thread. A non-empty result sets
     * hasRadio and reveals the radio icon.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {

        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... param) {

                radioChannels = AppRepository.initialize(activity).getAllLiveChannelsOrdered();

                return null;

            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                // A null or empty result leaves the icon at its layout visibility, because this
                // task only ever makes it visible and never hides it.
                if (radioChannels != null) {
                    if (!radioChannels.isEmpty()) {
                        hasRadio = true;
                        radioImage.setVisibility(View.VISIBLE);
                    } else {
                        hasRadio = false;

                        Log.e(TAG, "onPostExecute: getradiochannel is   empty:");
                    }
                } else {
                    hasRadio = false;

                    Log.e(TAG, "onPostExecute: getradiochannel is null");
                }

            }
        }.execute();
    }

    /**
     * The two strings travel in the arguments bundle, which survives re-creation, and onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static DashboardFragment3 newInstance(String param1, String param2) {
        DashboardFragment3 fragment = new DashboardFragment3();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("StaticFieldLeak")
    private void openLiveCategory(String type) {
        // The type string chosen in onClick ("live", "movie" or "series") is passed through
        // unchanged, together with the current connection.
        AppUtils.openCategory(activity, connectionInfo, type);
    }

    /**
     * If the recording plugin is installed, builds one explicit ACTION_SEND intent for each
     * matching activity, carrying theme colors, the remote config, the recording path and the OTG
     * flag, and shows them in a chooser. Otherwise it opens the settings screen for the recording
     * plugin.
     */
    private void openRecordingPlugin() {
        Log.e(TAG, "openRecordingpluginwithlist: called");
        if (AppUtils.isPackageInstalled(activity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetedShareIntents = new ArrayList<>();
            PackageManager pm = activity.getPackageManager();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("*/*");
            List<ResolveInfo> activities = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < activities.size(); i++) {
                ResolveInfo ri = activities.get(i);
                String appName = ri.activityInfo.packageName;
                Log.e(TAG, "Package Name:" + appName);
                // Uses contains, not equals, so any package whose name includes the plugin package
                // constant counts as a match.
                if (appName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Log.e(TAG, "openRecordingpluginwithlist: app found");
                    Intent intentForPlugin = new Intent();

                    ComponentName name = new ComponentName(String.valueOf(appName), ri.activityInfo.name);
                    intentForPlugin.setComponent(name);
                    intentForPlugin.setAction(Intent.ACTION_SEND);
                    intentForPlugin.setType("*/*");
                    // Reads the current color resources into a ColorModel. Gson then turns it, and
                    // the remote config, into JSON strings so both can travel as plain Bundle
                    // strings.
                    ColorModel obj = new ColorModel();
                    obj.setUnselected_btn_color(activity.getResources().getColor(R.color.unselected_btn_color));
                    obj.setUnselected_categoryList(activity.getResources().getColor(R.color.unselected_categoryList));
                    obj.setSelected_color(activity.getResources().getColor(R.color.selected_color));
                    obj.setFocused_selected_color(activity.getResources().getColor(R.color.focused_selected_color));
                    obj.setSelected_categoryList(activity.getResources().getColor(R.color.selected_categoryList));
                    obj.setSecondary_text_color(activity.getResources().getColor(R.color.secondary_text_color));
                    obj.setColor_dialog_bg(activity.getResources().getColor(R.color.color_dialog_bg));
                    obj.setTab_selected(activity.getResources().getColor(R.color.tab_selected));
                    obj.setFocused_color(activity.getResources().getColor(R.color.focused_color));

                    Gson g = new Gson();
                    String stringcolormodel = g.toJson(obj);
                    String stringremoteconfigmodel = g.toJson(remoteConfig);

                    // The bundle is nested under the "showrecordinglist" extra, and its "reqtype"
                    // value carries the same name.
                    Bundle b = new Bundle();
                    b.putString("colorModelforrecording", stringcolormodel);
                    b.putString("remoteConfigModelforrecording", stringremoteconfigmodel);
                    b.putString("reqtype", "showrecordinglist");
                    b.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    intentForPlugin.putExtra("showrecordinglist", b);
                    intentForPlugin.putExtra("pkgname", activity.getPackageName());
                    intentForPlugin.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    intentForPlugin.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    // Setting both the component and the package pins the intent to that one
                    // plugin activity.
                    intentForPlugin.setPackage(String.valueOf(appName));
                    targetedShareIntents.add(intentForPlugin);
                }
            }
            // offer every matching plugin activity in a single chooser
            if (targetedShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first matching intent is removed from the list and becomes the chooser's
                // base target, and the rest are added as extra initial choices. With two matches,
                // one is the base and one is the extra. With one match, the extra array is empty.
                Intent chooserIntent =
                        Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
            }
        } else {
            // Without the plugin installed, the settings activity is opened with the
            // recording-plugin request and the current connection. The req_tag number is read by
            // that activity.
            Intent i = new Intent(activity, SettingsFragmentActivity.class);
            i.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            i.putExtra("req_tag", 12);
            i.putExtra("reqfor", "Recording Plugin");
            i.putExtra("connectionInfoModel", connectionInfo);
            activity.startActivity(i);
        }
    }

    /**
     * The host is captured here rather than in onCreateView, so it is already set when initViews
     * and bindData run. Missing arguments leave both param fields null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (DashBoardActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before initViews and bindData, because bindData uses it for the account name and
        // expiry. Each re-creation of the view binds everything again and runs the radio query
        // again.
        connectionInfo = DashBoardActivity.connectionInfo;
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_purple_dashboard, container, false);
        initViews(v);
        bindData();
        loadRadioChannels();

        return v;
    }

    @SuppressLint("StaticFieldLeak")
    public void logout() {
        AppUtils.logout(activity, connectionInfo, remoteConfig);
    }

    /**
     * Most cases only build an Intent in i, which is started once at the end. Cases that launch
     * something themselves or bail out leave i null or return early, and an id not listed here
     * does nothing.
     */
    @Override
    public void onClick(View view) {

        Intent i = null;
        switch (view.getId()) {
            case R.id.ll_livetv:
                openLiveCategory("live");
                break;
            case R.id.ll_movies:
                openLiveCategory("movie");
                break;
            case R.id.ll_series:
                openLiveCategory("series");
                break;
            case R.id.ll_epg:
                i = new Intent(activity, CategoryListActivity.class);
                i.putExtra("connectionInfoModel", connectionInfo);
                i.putExtra("media_type", "epg");
                break;
            case R.id.ll_search:
            case R.id.iv_search:
                i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                i.putExtra("connectionInfoModel", connectionInfo);
                i.putExtra("media_type", "universal_search");
                break;
            case R.id.ll_vpn:
                // A non-subscribed user with a rewarded ad loaded and in-app subscription status
                // on gets the ad dialog instead of the VPN screen, when the ad is ready. If it is
                // not ready, control continues to the VPN check below.
                if (!remoteConfig.isIs_subscribed() && activity.rewardedAd != null && activity.remoteConfig.getSub_in_app_status()) {
                    if (AppUtils.isRewardedAdReady(activity.rewardedAd)) {
                        AppUtils.showRewardedAdDialog(activity, activity.getString(R.string.str_rewarded_unlock_vpn_header), activity.getString(R.string.str_rewarded_unlock_vpn_text), activity.rewardedAd);
                        return;
                    }
                }
                // Opens the VPN settings only when the remote config turns VPN on. Otherwise a "no
                // permission" toast is shown and the method returns, so nothing is launched.
                if (remoteConfig!=null&&remoteConfig.isIs_vpn_on()) {
                    i = new Intent(activity, SettingsFragmentActivity.class);
                    i.putExtra("connectionInfoModel", connectionInfo);
                    i.putExtra("req_name", AppConstants.REQ_VPN);
                    i.putExtra("req_tag", 19);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_recent:
                i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                i.putExtra("connectionInfoModel", connectionInfo);
                i.putExtra("media_type", "universal_history");
                break;
            case R.id.ll_favourite:
                i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                i.putExtra("connectionInfoModel", connectionInfo);
                i.putExtra("media_type", "universal_favourite");
                break;
            case R.id.ll_catch_up:
                // Catch-up access is gated by AppUtils.isCatchUpEnabled. When it is disabled, the
                // toast and return skip the launch step at the end.
                if (AppUtils.isCatchUpEnabled(remoteConfig)) {
                    i = new Intent(activity, CategoryListActivity.class);
                    i.putExtra("connectionInfoModel", connectionInfo);
                    i.putExtra("media_type", "catch_up");
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }

                break;
            case R.id.ll_recording:
                // The first call only logs the ACTION_SEND handlers, and the second does the
                // actual launch, so i stays null here.
                checkRecordingPlugin();
                openRecordingPlugin();
                break;
            case R.id.ll_multi_screen:
                i = new Intent(activity, MultiScreenActivity.class);
                i.putExtra("connectionInfoModel", connectionInfo);
                break;
            case R.id.ll_upgrade_to_premium:
                i = new Intent(activity, SettingsFragmentActivity.class);
                i.putExtra("connectionInfoModel", connectionInfo);
                i.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                i.putExtra("req_tag", 20);
                break;
            case R.id.ll_settings:
                // openSettings starts its own screen, so i remains null and the launch step at the
                // end is skipped.
                AppUtils.openSettings(remoteConfig, activity, connectionInfo);
                break;
            case R.id.iv_setting:
                // Prefers the TV settings app's main screen when that package is installed,
                // launched in a new task. Otherwise it uses the generic system settings action.
                if (AppUtils.isPackageInstalled(activity, "com.android.tv.settings")) {
                    i = new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setComponent(new ComponentName("com.android.tv.settings",
                            "com.android.tv.settings.MainSettings"));
                } else {
                    i = new Intent(Settings.ACTION_SETTINGS);
                }
                break;
            case R.id.iv_wifi:
                // Opens the system Wi-Fi settings screen through its action string.
                i = new Intent("android.settings.WIFI_SETTINGS");
                break;
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                i = new Intent(activity, RemainderListActivity.class);
                i.putExtra("connectionInfoModel", connectionInfo);
                // The reminder list receives the same "catch_up" media type that the catch-up tile
                // uses.
                i.putExtra("media_type", "catch_up");
                break;
            case R.id.iv_radio:
                // Launched here with its own intent instead of through i. The radio icon itself
                // only becomes visible after loadRadioChannels finds channels.
                Intent i1 = new Intent(activity, LiveTVActivity.class);
                i1.putExtra("connectionInfoModel", connectionInfo);
                i1.putExtra("media_type", "radio_streams");
                startActivity(i1);
                Log.e(TAG, "onClick: iv_radio");
                break;
            case R.id.iv_app_list:
                i = new Intent(activity, SettingsFragmentActivity.class);
                i.putExtra("connectionInfoModel", connectionInfo);
                i.putExtra("req_name", AppConstants.REQ_APP_LIST);
                i.putExtra("req_tag", 22);
                break;
            case R.id.iv_lock_app_list:
                i = new Intent(activity, SettingsFragmentActivity.class);
                i.putExtra("connectionInfoModel", connectionInfo);
                i.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                i.putExtra("req_tag", 23);
                break;
            case R.id.iv_switch_account:
                // Switching accounts clears the session flag and logs out straight away, with no
                // confirmation dialog.
                GlobalState.sessionActive = false;
                logout();
                break;
            case R.id.iv_logout:
                // Logout goes through a confirmation dialog. Only the positive button clears the
                // session flag and logs out, while the negative button just closes the dialog.
                DialogHelper.showConfirmDialog(activity, activity.getResources().getString(R.string.str_logout_warning),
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


                break;
        }

        // The single launch point for every case that left an Intent in i. The fragment's own
        // startActivity is used, so it runs from this fragment rather than through the host
        // activity.
        if (i != null) {
            startActivity(i);

        }

    }
}
