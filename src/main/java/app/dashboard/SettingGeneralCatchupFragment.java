/*
 * Lets the user choose between two catch-up URL formats, shown as two mutually exclusive rows
 * backed by the global Xstream-mode setting that CatchupShowsFragment reads when building
 * timeshift URLs. onCreate caches the host SettingGeneralActivity and its connection info,
 * onCreateView marks the row that matches the stored setting, and onClick writes the setting only
 * when the row not already selected is tapped.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingGeneralActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

public class SettingGeneralCatchupFragment extends Fragment implements View.OnClickListener{

    private LinearLayout xstreamLayout,streamcreedLayout;
    private static final String SEARCH_HISTORY_KEY = "UniversalSearchHistory";

    private static final String MEDIA_TYPE_KEY = "media_type";
    private boolean selectedFlag;
    private SettingGeneralActivity settingsActivity;
    public ConnectionInfoModel connectionInfoModel;

    /**
     * Instance method, so it needs an existing fragment to call; it returns a new fragment with
     * empty arguments and ignores the receiver.
     */
    public SettingGeneralCatchupFragment newInstance() {
        SettingGeneralCatchupFragment fragment = new SettingGeneralCatchupFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    public SettingGeneralCatchupFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SettingGeneralActivity; its connection info is copied into the public
        // field here.
        settingsActivity = (SettingGeneralActivity) getActivity();
        connectionInfoModel = settingsActivity.connectionInfo;
    }
    private void initViews(View view){
        xstreamLayout = view.findViewById(R.id.llxstream);
        streamcreedLayout = view.findViewById(R.id.llstreamcreed);
        xstreamLayout.setOnClickListener(this);
        streamcreedLayout.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_general_catchup, container, false);
        initViews(view);
        updateSelection();
        return view;
    }

    private void updateSelection() {
        // The rows' selected state mirrors the stored flag on every view creation, so the screen
        // always opens on the saved choice.
        if (MyApplication.getInstance().getSettings().isXstreamMode()) {
            xstreamLayout.setSelected(true);
            streamcreedLayout.setSelected(false);
        } else {
            streamcreedLayout.setSelected(true);
            xstreamLayout.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llxstream:
                // The stored setting and both rows change together, keeping exactly one row
                // selected.
                if (!xstreamLayout.isSelected()) {
                    MyApplication.getInstance().getSettings().setXstreamMode(true);
                    xstreamLayout.setSelected(true);
                    streamcreedLayout.setSelected(false);
                } else {
                    // Tapping the row that is already selected leaves the setting as it is and
                    // only shows a toast.
                    Toast.makeText(settingsActivity, "Oops, Xstream is already selected", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llstreamcreed:
                if (!streamcreedLayout.isSelected()) {
                    MyApplication.getInstance().getSettings().setXstreamMode(false);
                    streamcreedLayout.setSelected(true);
                    xstreamLayout.setSelected(false);
                } else {
                    Toast.makeText(settingsActivity, "Oops, Streamcreed is already selected", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
