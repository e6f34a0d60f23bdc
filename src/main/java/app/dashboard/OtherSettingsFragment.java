/*
 * Lets the user toggle the aspect setting from a general settings screen. onCreate takes the host
 * SettingGeneralActivity and its connection. onCreateView inflates the layout and marks the aspect
 * row selected or unselected from the app-wide settings. Each click reads the stored flag, writes
 * the opposite value back, updates the row's selected state and shows a toast. The row's state
 * always reflects the stored flag, not a copy held by the fragment.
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

public class OtherSettingsFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_MEDIA_TYPE = "media_type";
    private static final String SEARCH_HISTORY_KEY = "UniversalSearchHistory";

    public ConnectionInfoModel connectionInfo;
    private LinearLayout aspectLayout;
    private boolean aspectEnabled;
    private SettingGeneralActivity activity;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public OtherSettingsFragment() {
    }

    private void bindViews(View root) {
        aspectLayout = root.findViewById(R.id.ll_aspect);
        aspectLayout.setOnClickListener(this);
        // The row's selected state is read from the app-wide settings object, so it shows what is
        // stored at the moment the view is created.
        if (MyApplication.getInstance().getSettings().isAspectEnabled()) {
            aspectLayout.setSelected(true);
        } else {
            aspectLayout.setSelected(false);
        }
    }

    /**
     * Builds a fresh instance with an empty arguments bundle; nothing is passed in.
     */
    public OtherSettingsFragment newInstance() {
        OtherSettingsFragment fragment = new OtherSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (SettingGeneralActivity) getActivity();
        // The cast throws ClassCastException under any other host activity, and the connection is
        // read from that activity.
        connectionInfo = activity.connectionInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_general_other, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public void onClick(View v) {
        int id_ = v.getId();
        if (id_ == R.id.ll_aspect) {
            // The stored value is read again on each click, so the toggle follows the saved
            // setting even if it changed elsewhere.
            if (MyApplication.getInstance().getSettings().isAspectEnabled()) {
                MyApplication.getInstance().getSettings().setAspectEnabled(false);
                Toast.makeText(activity, activity.getResources().getString(R.string.setting_other_aspect_disable), Toast.LENGTH_SHORT).show();
                aspectLayout.setSelected(false);
            } else {
                MyApplication.getInstance().getSettings().setAspectEnabled(true);
                aspectLayout.setSelected(true);
                Toast.makeText(activity, activity.getResources().getString(R.string.setting_other_aspect_enable), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
