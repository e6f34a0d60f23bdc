/*
 * Builds the settings tile grid from the app's remote config and the connection type, and hides or
 * shows a set of fixed layout rows using the same config checks. onCreate casts the host to
 * SettingListActivity, and onCreateView binds the views before setupContent, which builds the tile
 * list, attaches the adapter and adjusts row visibility. Each tile carries a numeric constant that
 * chooses its action on click: the app-settings constant opens SettingGeneralActivity; constant 6
 * may first show a rewarded-ad dialog; every other tile opens SettingsFragmentActivity with the
 * constant and name as extras. The host must forward key events to handleKeyEvent so D-pad up can
 * reach the header's back icon.
 */
package app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingGeneralActivity;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SettingModel;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;

import java.util.ArrayList;

import app.adapters.SettingListAdapter;
import app.common.AppConstants;
import app.common.AppUtils;

public class SettingListFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Column count for the grid on non-TV devices; TV devices use six columns instead.
     */
    public static final int SPAN_COUNT = 5;
    /**
     * Argument keys for the two strings passed to newInstance.
     */
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    /**
     * Log tag used when a settings screen is launched.
     */
    private static final String TAG = "SettingListFragmentNew";
    private String firstParam,secondParam;
    /**
     * Fixed layout rows; setupContent and the hide helpers change their visibility according to
     * the connection type and the remote config.
     */
    private LinearLayout aboutUsLayout,appPluginLayout, streamFormatLayout,parentalControlLayout,playerSelectionLayout;
    private LinearLayout externalPlayerLayout, timeFormatLayout, clearCacheLayout,
            languageLayout, privacyPolicyLayout,supportUsLayout;
    private View supportLineView,privacyLineView, clearCacheView;
    private LinearLayout checkUpdateLayout, shareScreenLayout,liveChatLayout;
    private LinearLayout speedTestLayout, generalSettingsLayout, deviceTypeLayout, refreshDataLayout;
    private View streamFormatView,shareScreenView, deviceView;
    /**
     * Fetched in setupContent and read by the hide helpers and by the share-screen branch of the
     * click handler.
     */
    private RemoteConfigModel remoteConfig;
    /**
     * Backs the adapter; the click handler indexes it by adapter position, so it must stay in the
     * same order as the tiles shown.
     */
    private ArrayList<SettingModel> settingItems;
    private SettingListActivity settingListActivity;
    private LiveVerticalGridView settingGrid;
    private RecyclerView settingRecycler;
    /**
     * Holds the grid's last selected adapter position; handleKeyEvent compares it with 5.
     */
    private int focusRow;

    /**
     * Must run before setupContent, which changes the visibility of every row found here and
     * configures the grid.
     */
    private void bindViews(View view) {
        aboutUsLayout = view.findViewById(R.id.ll_about_us);
        appPluginLayout = view.findViewById(R.id.ll_appplugin);
        streamFormatLayout = view.findViewById(R.id.ll_stream_format);
        parentalControlLayout = view.findViewById(R.id.ll_parental_control);
        playerSelectionLayout = view.findViewById(R.id.ll_player_selection);
        externalPlayerLayout = view.findViewById(R.id.ll_external_player);
        timeFormatLayout = view.findViewById(R.id.ll_time_format);
        clearCacheLayout = view.findViewById(R.id.ll_clear_catch);
        languageLayout = view.findViewById(R.id.ll_change_language);
        privacyPolicyLayout = view.findViewById(R.id.ll_privacy_policy);
        supportUsLayout = view.findViewById(R.id.ll_support_us);
        supportLineView = view.findViewById(R.id.view_supportline);
        privacyLineView = view.findViewById(R.id.view_privacyline);
        clearCacheView = view.findViewById(R.id.view_clearcache);
        checkUpdateLayout = view.findViewById(R.id.ll_check_update);
        shareScreenLayout = view.findViewById(R.id.ll_share_screen);
        speedTestLayout = view.findViewById(R.id.ll_speed_test);
        generalSettingsLayout = view.findViewById(R.id.ll_general_settings);
        deviceTypeLayout = view.findViewById(R.id.ll_device_type);
        refreshDataLayout = view.findViewById(R.id.ll_refresh_data);
        liveChatLayout = view.findViewById(R.id.ll_livechatsupport);

        streamFormatView = view.findViewById(R.id.view_stream_format);
        shareScreenView = view.findViewById(R.id.view_share_screen);
        deviceView = view.findViewById(R.id.device_view);
        aboutUsLayout.setOnClickListener(this);
        streamFormatLayout.setOnClickListener(this);
        parentalControlLayout.setOnClickListener(this);
        playerSelectionLayout.setOnClickListener(this);
        externalPlayerLayout.setOnClickListener(this);
        timeFormatLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        supportUsLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        shareScreenLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        speedTestLayout.setOnClickListener(this);
        generalSettingsLayout.setOnClickListener(this);
        deviceTypeLayout.setOnClickListener(this);
        refreshDataLayout.setOnClickListener(this);
        appPluginLayout.setOnClickListener(this);
        liveChatLayout.setOnClickListener(this);

        settingGrid = view.findViewById(R.id.setting_grid);
        settingRecycler = view.findViewById(R.id.setting_rv);
    }

    private void setupContent() {
        settingItems = new ArrayList<>();
        // Several checks below call methods on this config directly, so a remote config must be
        // available when the view is created.
        remoteConfig = MyApplication.getRemoteConfig();
        settingItems = buildSettings(remoteConfig);

        // buildSettings always adds nine tiles unconditionally (constants 1, 3, 4, 5, 7, 9, 13, 14
        // and 17), so when it returns, this branch is taken.
        if (settingItems != null && settingItems.size() > 0) {
            settingGrid.setVisibility(View.VISIBLE);
            SettingListAdapter adapter = new SettingListAdapter(settingListActivity, settingItems, new SettingListAdapter.ItemListener() {
                @Override
                public void onItemClick(SettingListAdapter.SettingViewHolder holder, int position) {
                    // The tile's constant, not its position, decides the action, because optional
                    // tiles shift positions from one config to another.
                    SettingModel model = settingItems.get(position);
                    if (model.getSettingconst() == AppConstants.REQ_TAG_APP_SETTINGS) {
                        settingListActivity.startActivity(new Intent(settingListActivity, SettingGeneralActivity.class)
                                .putExtra("connectionInfoModel", settingListActivity.connectionInfo));
                    } else {
                      // The rewarded-ad dialog appears only when all of these hold: this
                      // fragment's config is present and not subscribed, the host has a rewarded
                      // ad, the host's own config allows in-app subscription, and the ad is ready.
                      // If any check fails, the share-screen settings open directly.
                      if (model.getSettingconst() == 6) {
                            if (remoteConfig != null && !remoteConfig.isIs_subscribed() && settingListActivity.rewardedAd != null && settingListActivity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(settingListActivity.rewardedAd)) {
                                 AppUtils.showRewardedAdDialog(settingListActivity,
                                        settingListActivity.getString(R.string.str_rewarded_unlock_share_screen),
                                        settingListActivity.getString(R.string.str_rewarded_unlock_share_screen_text),
                                        settingListActivity.rewardedAd);
                             } else {

                               launchSettingsScreen(6, model.getSettingname());
                            }

                        } else {
                            launchSettingsScreen(model.getSettingconst(), model.getSettingname());
                        }
                    }
                }

                @Override
                public void onItemSelected(SettingListAdapter.SettingViewHolder holder, int position) {

                }

                @Override
                public void onItemLongClick(SettingListAdapter.SettingViewHolder holder, int position) {

                }
            });

            // On TV the grid uses six fixed columns and does not loop; elsewhere a vertical
            // GridLayoutManager with SPAN_COUNT columns replaces its layout.
            if (AppUtils.isTvDevice(settingListActivity)) {
                // Fixed grid with six columns
                settingGrid.setNumColumns(6);
                settingGrid.setLoop(false);
            } else {
                // Otherwise a vertical grid layout manager
                GridLayoutManager layoutManager = new GridLayoutManager(settingListActivity, SPAN_COUNT, RecyclerView.VERTICAL, false);
                settingGrid.setLayoutManager(layoutManager);
            }
            settingGrid.setVerticalSpacing(10);
            settingGrid.setHorizontalSpacing(10);
            // Keeps the focused tile after the adapter lays out, so D-pad focus is not lost when
            // items are bound.
            settingGrid.setPreserveFocusAfterLayout(true);
            settingGrid.setAdapter(adapter);
            settingGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent,  RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    // Records the selected adapter position for the D-pad up check in
                    // handleKeyEvent.
                    focusRow = position;
                }
            });

            settingGrid.requestFocus();
        }

        // The stream-format row follows the same case-insensitive "portal" check that adds tile 2
        // in buildSettings.
        if (settingListActivity.connectionInfo.getType().equalsIgnoreCase("portal")) {
            streamFormatLayout.setVisibility(View.VISIBLE);
            streamFormatView.setVisibility(View.VISIBLE);
        } else {
            streamFormatLayout.setVisibility(View.GONE);
            streamFormatView.setVisibility(View.GONE);
        }

        // The share-screen, device-type and live-chat rows use the same conditions as tiles 6, 16
        // and 18; a chat URL without the substring "http" hides the chat row.
        if (remoteConfig.isIs_remote_support()) {
            shareScreenLayout.setVisibility(View.VISIBLE);
            shareScreenView.setVisibility(View.VISIBLE);
        } else {
            shareScreenLayout.setVisibility(View.GONE);
            shareScreenView.setVisibility(View.GONE);
        }

        if (remoteConfig.isShow_device_type()) {
            deviceTypeLayout.setVisibility(View.VISIBLE);
            deviceView.setVisibility(View.VISIBLE);
        } else {
            deviceTypeLayout.setVisibility(View.GONE);
            deviceView.setVisibility(View.GONE);
        }
        if (remoteConfig.getChat_url() != null && !remoteConfig.getChat_url().equals("") && remoteConfig.getChat_url().contains("http")) {
            liveChatLayout.setVisibility(View.VISIBLE);
        } else {
            liveChatLayout.setVisibility(View.GONE);
        }
        // These helpers only ever hide rows and never show them. The support and privacy rows
        // become invisible and keep their space, while the clear-cache and plugin rows are removed
        // from the layout.
        hideSupportIfMissing();
        hidePrivacyIfMissing();
        hideClearCacheIfDisabled();
        hidePluginIfDisabled();
    }

    /**
     * The clear-cache row stays only when the config value equals "true", ignoring case; "TRUE"
     * keeps it, while null or "yes" hides it.
     */
    private void hideClearCacheIfDisabled() {
        if (remoteConfig != null && (remoteConfig.getClear_catch() == null || !remoteConfig.getClear_catch().equalsIgnoreCase("true"))) {
            clearCacheLayout.setVisibility(View.GONE);
            clearCacheView.setVisibility(View.GONE);
        }
    }

    /**
     * The privacy row is hidden when the policy URL is null or empty.
     */
    private void hidePrivacyIfMissing() {
        if (remoteConfig != null && (remoteConfig.getWeb_privacy_policy() == null || remoteConfig.getWeb_privacy_policy().equals(""))) {
            privacyPolicyLayout.setVisibility(View.INVISIBLE);
            privacyLineView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The support row is hidden only when all four contacts are empty; each getter's result has
     * equals called on it, so none may return null.
     */
    private void hideSupportIfMissing() {
        if (remoteConfig != null && remoteConfig.getSupport_email().equals("")
                && remoteConfig.getSupport_whatsapp().equals("")
                && remoteConfig.getSupport_skype().equals("")
                && remoteConfig.getSupport_telegram().equals("")) {
            supportLineView.setVisibility(View.INVISIBLE);
            supportUsLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void hidePluginIfDisabled() {
        if (remoteConfig != null && !remoteConfig.isApp_external_plugin()) {
            appPluginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tiles appear in the order they are added, and the constants are identifiers, not positions:
     * tile 2 is absent for non-portal connections, and the later constants run 15, 25, 24, 16, 17,
     * 18.
     */
    private ArrayList<SettingModel> buildSettings(RemoteConfigModel config) {
        ArrayList<SettingModel> items = new ArrayList<>();

        addSetting(items, settingListActivity.getString(R.string.settings_acc_info), R.drawable.ic_settings_user_info, 1);
        if (settingListActivity.connectionInfo.getType().equalsIgnoreCase("portal")) {
            addSetting(items, settingListActivity.getString(R.string.settings_stream_format), R.drawable.ic_settings_strream_format, 2);
        }

        addSetting(items, settingListActivity.getString(R.string.settings_parental_control), R.drawable.ic_settings_parent_control_svg, 3);
        addSetting(items, settingListActivity.getString(R.string.settings_player_selection), R.drawable.ic_settings_player_selection_svg, 4);
        addSetting(items, settingListActivity.getString(R.string.settings_external_player), R.drawable.ic_settings_external_players_svg, 5);
         if (config.isIs_remote_support()) {
            addSetting(items, settingListActivity.getString(R.string.settings_share_screen), R.drawable.ic_share_screen_svg, 6);
        }
        addSetting(items, settingListActivity.getString(R.string.settings_time_format), R.drawable.ic_settings_clock_svg, 7);

        // Same rule as hideClearCacheIfDisabled: the tile is added only for the value "true",
        // ignoring case.
        if (config != null && config.getClear_catch() != null && config.getClear_catch().equalsIgnoreCase("true")) {
            addSetting(items, settingListActivity.getString(R.string.settings_clear_catch), R.drawable.ic_settings_clear_catch_svg, 8);
        }

        addSetting(items, settingListActivity.getString(R.string.settings_change_language), R.drawable.ic_settings_languages_svg, 9);

        // The privacy tile needs a non-null, non-empty policy URL, matching hidePrivacyIfMissing.
        if (config != null && config.getWeb_privacy_policy() != null && !config.getWeb_privacy_policy().equals("")) {
            addSetting(items, settingListActivity.getString(R.string.settings_privacy_policy), R.drawable.ic_privacy_policy_svg, 10);
        }

        // The support tile is added when at least one of the four contacts is non-empty.
        if (config != null && !(config.getSupport_email().equals("") && config.getSupport_whatsapp().equals("")
                && config.getSupport_skype().equals("") && config.getSupport_telegram().equals(""))) {
            addSetting(items, settingListActivity.getString(R.string.settings_support_us), R.drawable.ic_settings_support_svg, 11);
        }

        // The plugin tile follows the same flag that hidePluginIfDisabled checks.
        if (config != null && config.isApp_external_plugin()) {
            addSetting(items, settingListActivity.getString(R.string.settings_app_plugin),R.drawable.ic_extension_black_24dp, 12);
        }
        addSetting(items, settingListActivity.getString(R.string.settings_check_update), R.drawable.ic_settings_update_svg, 13);
        addSetting(items, settingListActivity.getString(R.string.settings_speed_test), R.drawable.ic_settings_speed_test_svg, 14);
        if (AppUtils.isGeneralSettingEnabled(config)) {
            addSetting(items, settingListActivity.getString(R.string.settings_general_setting), R.drawable.ic_settings_general_settings, 15);
        }
        // The sub-profile tile needs the feature to be both enabled and supported by the config.
        if (AppUtils.isSubProfileEnabled(config) && AppUtils.isSubProfileSupported(config)) {
            addSetting(items, settingListActivity.getString(R.string.settings_subprofile_setting), R.drawable.ic_baseline_supervised_user_circle_24, 25);
        }
        // The theme tile is added only when the config value equals "true", ignoring case.
        if (config.getTheme_change_allow() !=null && config.getTheme_change_allow().equalsIgnoreCase("true")) {
            addSetting(items, settingListActivity.getString(R.string.settings_themes), R.drawable.ic_theme_style_24, 24);
        }

        if (config.isShow_device_type()) {
            addSetting(items, settingListActivity.getString(R.string.settings_device_type), R.drawable.ic_settings_device_svg, 16);
        }

        addSetting(items, settingListActivity.getString(R.string.settings_refresh_data), R.drawable.ic_refresh_main_svg, 17);

        if (config.getChat_url() != null && !config.getChat_url().equals("") && config.getChat_url().contains("http")) {
            addSetting(items, settingListActivity.getString(R.string.live_chat_support), R.drawable.ic_chat_black_24dp, 18);
        }

        return items;
    }

    /**
     * Appends one tile holding its display name, icon resource and action constant.
     */
    private void addSetting(ArrayList<SettingModel> list, String name, int drawableRes, int constant) {
        SettingModel model = new SettingModel();
        model.setSettingname(name);
        model.setSetingic(drawableRes);
        model.setSettingconst(constant);
        list.add(model);
    }

    public SettingListFragment2() {

    }

    /**
     * The two strings travel in the arguments bundle, and onCreate reads them into firstParam and
     * secondParam.
     */
    public static SettingListFragment2 newInstance(String param1, String param2) {
        SettingListFragment2 fragment = new SettingListFragment2();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a SettingListActivity host; every later step reads the host's
        // connection info, config, rewarded ad or header through this reference.
        settingListActivity = (SettingListActivity) getActivity();
        if (getArguments() != null) {
            firstParam = getArguments().getString(PARAM1_KEY);
            secondParam = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_listnew, container, false);
        bindViews(view);
        setupContent();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Opens the generic settings screen, passing the tile constant as req_tag, its name as
     * req_name and the host's connection info; each launch also logs the constant at error level.
     */
    private void launchSettingsScreen(int settingKey, String settingName) {
        Log.e(TAG, "onSettingClick: " + settingKey);

            Intent intent = new Intent(settingListActivity, SettingsFragmentActivity.class);
            intent.putExtra("req_tag", settingKey);
            intent.putExtra("req_name", settingName);
            intent.putExtra("connectionInfoModel", settingListActivity.connectionInfo);
            startActivity(intent);

    }

    /**
     * Returns true only for a key-down D-pad up while a frame_vod view has focus and focusRow is
     * below 5. For example, up from position 3 moves focus to the host header's back icon, while
     * up from position 7 returns false and the grid moves focus itself.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // D-pad up from one of the first five items moves focus to the header's back icon
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (settingListActivity.getCurrentFocus() != null &&
                        settingListActivity.getCurrentFocus().getId() == R.id.frame_vod && focusRow<5) {

                    settingListActivity.headerView.backIcon.requestFocus();
                    return true;
                }
            }
        }

        return false;
    }


}
