/*
 * Lets the user choose between listing all channels and listing only channels that have EPG data,
 * using two rows backed by two global settings flags. updateSelection reads only the EPG-only flag
 * to set the rows' selected state when the view is created. onClick always writes both flags as
 * opposite values, which keeps them consistent for that read. Each row acts as a toggle between
 * the two modes rather than a plain choice, so tapping the selected row flips to the other mode.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingGeneralActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

public class SettingGeneralEpgFragment extends Fragment implements View.OnClickListener {

    private static final String SEARCH_HISTORY_KEY = "UniversalSearchHistory";
    private LinearLayout showAllChannelsLayout, epgOnlyLayout;

    private static final String MEDIA_TYPE_KEY = "media_type";
    private boolean CHANNEL_SELECTED_FLAG;
    private SettingGeneralActivity settingsActivity;
    public ConnectionInfoModel connectionInfoModel;

    /**
     * Instance method that returns a new fragment with an empty argument bundle; the receiver is
     * not used.
     */
    public SettingGeneralEpgFragment newInstance() {
        SettingGeneralEpgFragment fragment = new SettingGeneralEpgFragment();
        final Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsActivity = (SettingGeneralActivity) getActivity();
        connectionInfoModel = settingsActivity.connectionInfo;
    }

    private void initViews(View view) {
        showAllChannelsLayout = view.findViewById(R.id.ll_show_all_channels);
        epgOnlyLayout = view.findViewById(R.id.ll_show_channels_only_with_epg);
        epgOnlyLayout.setOnClickListener(this);
        showAllChannelsLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_general_epg, container, false);
        initViews(view);
        updateSelection();
        return view;
    }

    private void updateSelection() {
        // Only the EPG-only flag is checked; this agrees with the all-channels flag as long as
        // both are written as a pair, as onClick does.
        if (MyApplication.getInstance().getSettings().isShowChannelsOnlyWithEpg()) {
            epgOnlyLayout.setSelected(true);
            showAllChannelsLayout.setSelected(false);
        } else {
            showAllChannelsLayout.setSelected(true);
            epgOnlyLayout.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_show_all_channels:
                // Toggle keyed on the all-channels flag: if it is set, the screen switches to
                // EPG-only, otherwise to all channels, and the rows are updated to match.
                if (MyApplication.getInstance().getSettings().isShowAllChannels()) {
                    epgOnlyLayout.setSelected(true);
                    showAllChannelsLayout.setSelected(false);
                    MyApplication.getInstance().getSettings().setShowAllChannels(false);
                    MyApplication.getInstance().getSettings().setShowChannelsOnlyWithEpg(true);
                } else {
                    MyApplication.getInstance().getSettings().setShowAllChannels(true);
                    MyApplication.getInstance().getSettings().setShowChannelsOnlyWithEpg(false);
                    epgOnlyLayout.setSelected(false);
                    showAllChannelsLayout.setSelected(true);
                }
                break;
            case R.id.ll_show_channels_only_with_epg:
                // Mirror of the branch above, keyed on the EPG-only flag, so tapping either row
                // flips the current mode.
                if (MyApplication.getInstance().getSettings().isShowChannelsOnlyWithEpg()) {
                    epgOnlyLayout.setSelected(false);
                    showAllChannelsLayout.setSelected(true);
                    MyApplication.getInstance().getSettings().setShowAllChannels(true);
                    MyApplication.getInstance().getSettings().setShowChannelsOnlyWithEpg(false);
                } else {
                    MyApplication.getInstance().getSettings().setShowAllChannels(false);
                    MyApplication.getInstance().getSettings().setShowChannelsOnlyWithEpg(true);
                    epgOnlyLayout.setSelected(true);
                    showAllChannelsLayout.setSelected(false);
                }
                break;
        }
    }
}
