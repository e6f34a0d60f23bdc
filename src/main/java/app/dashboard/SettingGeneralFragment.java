/*
 * Shows a general-settings page on which only the auto-start row stays visible and responds to
 * clicks. The row's selected state mirrors the app-wide auto-start setting: it is set when the
 * views are created and flipped together with the stored value on each click. onCreate casts the
 * host to SettingGeneralActivity and copies its connection info, so the fragment must be hosted by
 * that activity.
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
import com.dorvobex.iptv.player.activities.SettingGeneralActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

public class SettingGeneralFragment extends Fragment implements View.OnClickListener {

    public ConnectionInfoModel connectionInfo;
    private static final String MEDIA_TYPE_KEY = "media_type";
    private static final String SEARCH_HISTORY_KEY = "UniversalSearchHistory";

    /**
     * Of these rows, only the auto-start row is left visible and wired in initViews.
     */
    private LinearLayout llAutoStart,llAutoChange,llManualChange;
    private LinearLayout llAutoUpdateChannel,llAutoUpdateEpg,llAutoUpdateMovie,llAutoUpdateShows;
    private boolean selected;
    private RecyclerView recyclerBackground;

    private SettingGeneralActivity settingActivity;

    private void initViews(View view) {
        llAutoStart = view.findViewById(R.id.ll_auto_start);
        llAutoChange = view.findViewById(R.id.ll_auto_change);
        llAutoUpdateChannel = view.findViewById(R.id.ll_auto_updatechannel);
        llAutoUpdateEpg = view.findViewById(R.id.ll_auto_update_epg);
        llAutoUpdateMovie = view.findViewById(R.id.ll_auto_update_movie);
        llAutoUpdateShows = view.findViewById(R.id.ll_auto_update_shows);
        llManualChange = view.findViewById(R.id.ll_manual_change);
        recyclerBackground = view.findViewById(R.id.recycler_background);

        // All rows except auto-start are hidden here, regardless of any setting.
        llAutoChange.setVisibility(View.GONE);
        llAutoUpdateChannel.setVisibility(View.GONE);
        llAutoUpdateEpg.setVisibility(View.GONE);
        llAutoUpdateMovie.setVisibility(View.GONE);
        llAutoUpdateShows.setVisibility(View.GONE);
        llManualChange.setVisibility(View.GONE);

        llAutoStart.setOnClickListener(this);
        // The selected state reflects the stored value when the views are inflated, so the row
        // opens showing the current choice.
        if (MyApplication.getInstance().getSettings().isAutoStartEnabled()) {
            llAutoStart.setSelected(true);
        } else {
            llAutoStart.setSelected(false);
        }
    }

    public SettingGeneralFragment newInstance() {
        SettingGeneralFragment fragment = new SettingGeneralFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this host; connectionInfo is copied from it here.
        settingActivity = (SettingGeneralActivity) getActivity();
        connectionInfo = settingActivity.connectionInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_general, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Only the auto-start row registers this listener. Each click reads the stored flag,
        // writes its opposite and sets the row's selected state to match: stored true becomes
        // false and the row is deselected, and the reverse.
        switch (v.getId()) {
            case R.id.ll_auto_start:
                if (MyApplication.getInstance().getSettings().isAutoStartEnabled()) {
                    MyApplication.getInstance().getSettings().setAutoStart(false);
                    llAutoStart.setSelected(false);
                } else {
                    MyApplication.getInstance().getSettings().setAutoStart(true);
                    llAutoStart.setSelected(true);
                }
                break;
        }
    }

}
