/*
 * Shows the settings menu of the hosting SettingListActivity as a list of rows and decides which
 * rows are visible. onCreateView binds every row and registers this fragment as their shared click
 * listener. updateVisibility then loads the remote config from MyApplication settings and shows or
 * hides rows based on the connection type and the config flags. The activity's connectionInfo
 * drives the type check and is also what openSettings forwards, with a tag, to
 * SettingsFragmentActivity.
 */
package app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

public class SettingListFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1Value;
    private String param2Value;

    private LinearLayout aboutUsLayout;
    private LinearLayout streamFormatLayout;
    private LinearLayout parentalControlLayout;
    private LinearLayout playerSelectionLayout;
    private LinearLayout externalPlayerLayout;
    private LinearLayout timeFormatLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout changeLanguageLayout;
    private LinearLayout privacyPolicyLayout;
    private LinearLayout supportUsLayout;
    private LinearLayout checkUpdateLayout;
    private LinearLayout shareScreenLayout;
    private LinearLayout speedTestLayout;
    private LinearLayout refreshDataLayout;
    private LinearLayout generalSettingsLayout;
    private LinearLayout deviceTypeLayout;
    private LinearLayout appPluginLayout;
    private LinearLayout liveChatLayout;

    private View streamFormatView;
    private View shareScreenView;
    private View deviceView;
    private View supportLineView;
    private View privacyLineView;
    private View clearCacheView;

    /**
     * Loaded at the start of updateVisibility; each of the four hide helpers does nothing when it
     * is null.
     */
    private RemoteConfigModel remoteConfig;
    /**
     * Cast from getActivity in onCreate. Its connectionInfo decides the stream-format row and is
     * forwarded by openSettings.
     */
    private SettingListActivity settingsActivity;

    /**
     * Both arguments are stored as strings and copied into param1Value and param2Value in
     * onCreate.
     */
    public static SettingListFragment newInstance(String param1, String param2) {
        SettingListFragment fragment = new SettingListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsActivity = (SettingListActivity) getActivity();
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_list, container, false);
        bindViews(view);
        // Must come after bindViews, because it sets visibility on the fields that bindViews
        // fills.
        updateVisibility();
        return view;
    }

    private void updateVisibility() {
        remoteConfig = MyApplication.getInstance().getSettings().getRemoteConfig();

        // The stream-format row and its companion view appear only for connections whose type
        // equals "portal", ignoring case.
        if (settingsActivity.connectionInfo.getType().equalsIgnoreCase("portal")) {
            streamFormatLayout.setVisibility(View.VISIBLE);
            streamFormatView.setVisibility(View.VISIBLE);
        } else {
            streamFormatLayout.setVisibility(View.GONE);
            streamFormatView.setVisibility(View.GONE);
        }

        // Each flag-driven row is toggled together with its companion view, and both get the same
        // state in every branch.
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

        // Live chat shows only for a non-null, non-empty chat URL that contains "http", so an
        // https address also qualifies. This row has no companion view.
        if (remoteConfig.getChat_url() != null && !remoteConfig.getChat_url().equals("") && remoteConfig.getChat_url().contains("http")) {
            liveChatLayout.setVisibility(View.VISIBLE);
        } else {
            liveChatLayout.setVisibility(View.GONE);
        }

        // These helpers only hide rows and never make one visible again, so a row they skip keeps
        // the visibility set in the layout.
        hideSupportOption();
        hidePrivacyOption();
        hideClearCacheOption();
        hidePluginOption();
    }

    private void bindViews(View view) {
        aboutUsLayout = view.findViewById(R.id.ll_about_us);
        appPluginLayout = view.findViewById(R.id.ll_appplugin);
        streamFormatLayout = view.findViewById(R.id.ll_stream_format);
        parentalControlLayout = view.findViewById(R.id.ll_parental_control);
        playerSelectionLayout = view.findViewById(R.id.ll_player_selection);
        externalPlayerLayout = view.findViewById(R.id.ll_external_player);
        timeFormatLayout = view.findViewById(R.id.ll_time_format);
        clearCacheLayout = view.findViewById(R.id.ll_clear_catch);
        changeLanguageLayout = view.findViewById(R.id.ll_change_language);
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
        changeLanguageLayout.setOnClickListener(this);
        speedTestLayout.setOnClickListener(this);
        generalSettingsLayout.setOnClickListener(this);
        deviceTypeLayout.setOnClickListener(this);
        refreshDataLayout.setOnClickListener(this);
        appPluginLayout.setOnClickListener(this);
        liveChatLayout.setOnClickListener(this);
    }

    /**
     * The clear-cache row stays only when the config string equals "true", ignoring case; null or
     * any other value removes it with GONE.
     */
    private void hideClearCacheOption() {
        if (remoteConfig != null) {
            if (remoteConfig.getClear_catch() == null || !remoteConfig.getClear_catch().equalsIgnoreCase("true")) {
                clearCacheLayout.setVisibility(View.GONE);
                clearCacheView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The privacy row and the support row use INVISIBLE rather than GONE, so they keep their space
     * in the layout.
     */
    private void hidePrivacyOption() {
        if (remoteConfig != null) {
            if (remoteConfig.getWeb_privacy_policy() == null || remoteConfig.getWeb_privacy_policy().equals("")) {
                privacyPolicyLayout.setVisibility(View.INVISIBLE);
                privacyLineView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void hideSupportOption() {
        if (remoteConfig != null) {
            // Hidden only when all four support channels are empty strings; if any one of them is
            // non-empty, the row stays.
            if (remoteConfig.getSupport_email().equals("") && remoteConfig.getSupport_whatsapp().equals("") && remoteConfig.getSupport_skype().equals("") && remoteConfig.getSupport_telegram().equals("")) {
                supportLineView.setVisibility(View.INVISIBLE);
                supportUsLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The plugin row is removed with GONE when the config disables external plugins. Unlike the
     * other hide helpers, it has no companion view to hide.
     */
    private void hidePluginOption() {
        if (remoteConfig != null) {
            if (!remoteConfig.isApp_external_plugin()) {
                appPluginLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Opens SettingsFragmentActivity with the given tag under "req_tag" and the activity's
     * connection under "connectionInfoModel".
     */
    private void openSettings(String tag) {
        Intent intent = new Intent(settingsActivity, SettingsFragmentActivity.class);
        intent.putExtra("req_tag", tag);
        intent.putExtra("connectionInfoModel", settingsActivity.connectionInfo);
        startActivity(intent);
    }
}
