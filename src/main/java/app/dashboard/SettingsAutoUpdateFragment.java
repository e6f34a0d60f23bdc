/*
 * Shows auto-update toggles for channels, EPG, movies, shows and, in code mode only, 24/7
 * channels. It reuses the general settings layout and hides its background, auto-start and
 * change-mode rows. Each row's selected state mirrors a boolean in the app settings: refreshState
 * reads them once after the views are bound, and onClick flips a row and writes the new value back
 * at once. The host must be a SettingGeneralActivity, whose connectionInfo decides whether the
 * 24/7 row appears.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SettingGeneralActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

public class SettingsAutoUpdateFragment extends Fragment implements View.OnClickListener {

    private static final String UNIVERSAL_SEARCH_HISTORY = "UniversalSearchHistory";
    private static final String MEDIA_TYPE_ARG = "media_type";

    private SettingGeneralActivity activity;
    private LinearLayout autoStartLayout;
    private LinearLayout autoChangeLayout;
    private LinearLayout autoUpdateChannelLayout;
    private LinearLayout autoUpdateEpgLayout;
    private LinearLayout autoUpdateMovieLayout;
    private LinearLayout autoUpdateShowsLayout;
    private LinearLayout autoUpdateChannel247Layout;
    private LinearLayout manualChangeLayout;
    private RecyclerView backgroundList;
    private boolean stateLoaded;

    /**
     * Instance method that returns a separate fragment with an empty arguments bundle; it does not
     * change this instance.
     */
    public SettingsAutoUpdateFragment newInstance() {
        SettingsAutoUpdateFragment fragment = new SettingsAutoUpdateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ConnectionInfoModel connectionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (SettingGeneralActivity) getActivity();
        // Copied in onCreate, before onCreateView runs, so bindViews can test code mode with it.
        connectionInfo = activity.connectionInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_general, container, false);
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        autoStartLayout = root.findViewById(R.id.ll_auto_start);
        autoChangeLayout = root.findViewById(R.id.ll_auto_change);
        autoUpdateChannelLayout = root.findViewById(R.id.ll_auto_updatechannel);
        autoUpdateEpgLayout = root.findViewById(R.id.ll_auto_update_epg);
        autoUpdateMovieLayout = root.findViewById(R.id.ll_auto_update_movie);
        autoUpdateShowsLayout = root.findViewById(R.id.ll_auto_update_shows);
        autoUpdateChannel247Layout = root.findViewById(R.id.ll_auto_updatechannel247);
        manualChangeLayout = root.findViewById(R.id.ll_manual_change);
        backgroundList = root.findViewById(R.id.recycler_background);
        autoStartLayout.setVisibility(View.GONE);
        backgroundList.setVisibility(View.GONE);
        autoChangeLayout.setVisibility(View.GONE);
        manualChangeLayout.setVisibility(View.GONE);
        autoUpdateShowsLayout.setOnClickListener(this);
        autoUpdateMovieLayout.setOnClickListener(this);
        autoUpdateEpgLayout.setOnClickListener(this);
        autoUpdateChannelLayout.setOnClickListener(this);

        // Only in code mode is the 24/7 row made visible and given a click listener. Otherwise the
        // row keeps its layout visibility and onClick never receives its id, though refreshState
        // still sets its selected state.
        if (FetchDataActivity.isCodeMode(connectionInfo)) {
            autoUpdateChannel247Layout.setVisibility(View.VISIBLE);
            autoUpdateChannel247Layout.setOnClickListener(this);
        }
        refreshState();
    }

    /**
     * Only marks enabled settings as selected. Disabled ones keep the unselected state of the
     * freshly inflated views; nothing here sets a row back to false.
     */
    private void refreshState() {
        if (MyApplication.getInstance().getSettings().isAutoUpdateChannel()) {
            autoUpdateChannelLayout.setSelected(true);
        }
        if (MyApplication.getInstance().getSettings().isAutoUpdateChannel247()) {
            autoUpdateChannel247Layout.setSelected(true);
        }
        if (MyApplication.getInstance().getSettings().isAutoUpdateEpg()) {
            autoUpdateEpgLayout.setSelected(true);
        }
        if (MyApplication.getInstance().getSettings().isAutoUpdateMovie()) {
            autoUpdateMovieLayout.setSelected(true);
        }
        if (MyApplication.getInstance().getSettings().isAutoUpdateShows()) {
            autoUpdateShowsLayout.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ll_auto_updatechannel:
                // Each toggle takes the new value as the inverse of the row's current selected
                // state. For example, clicking a selected row gives false, which is shown and
                // saved. The view is the source of truth for the flip, so it must match the
                // settings when the screen loads.
                boolean selected = !autoUpdateChannelLayout.isSelected();
                autoUpdateChannelLayout.setSelected(selected);
                MyApplication.getInstance().getSettings().setAutoUpdateChannel(selected);
                break;

            case R.id.ll_auto_updatechannel247:
                boolean selected247 = !autoUpdateChannel247Layout.isSelected();
                autoUpdateChannel247Layout.setSelected(selected247);
                MyApplication.getInstance().getSettings().setAutoUpdateChannel247(selected247);
                break;

            case R.id.ll_auto_update_epg:
                boolean selectedEpg = !autoUpdateEpgLayout.isSelected();
                autoUpdateEpgLayout.setSelected(selectedEpg);
                // The if/else writes the same value as selectedEpg; the movie and shows cases
                // below follow the same pattern.
                if (selectedEpg)
                    MyApplication.getInstance().getSettings().setAutoUpdateEpg(true);
                else
                    MyApplication.getInstance().getSettings().setAutoUpdateEpg(false);
                break;

            case R.id.ll_auto_update_movie:
                boolean selectedMovie = !autoUpdateMovieLayout.isSelected();
                autoUpdateMovieLayout.setSelected(selectedMovie);
                if (selectedMovie)
                    MyApplication.getInstance().getSettings().setAutoUpdateMovie(true);
                else
                    MyApplication.getInstance().getSettings().setAutoUpdateMovie(false);
                break;

            case R.id.ll_auto_update_shows:
                boolean selectedShows = !autoUpdateShowsLayout.isSelected();
                autoUpdateShowsLayout.setSelected(selectedShows);
                if (selectedShows)
                    MyApplication.getInstance().getSettings().setAutoUpdateShows(true);
                else
                    MyApplication.getInstance().getSettings().setAutoUpdateShows(false);
                break;
        }
    }
}
