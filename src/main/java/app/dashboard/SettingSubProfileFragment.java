/*
 * Shows one toggle row for the sub-profile feature, backed by global settings. initViews sets the
 * row's selected state from the stored flag, or from the remote-config default when no setting has
 * been stored yet. A tap marks the choice as user-set and stores the flipped value. The two string
 * arguments are only read into fields in onCreate.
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

import app.common.AppUtils;

public class SettingSubProfileFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstParam;
    private String secondParam;
    private LinearLayout subProfileLayout;

    public SettingSubProfileFragment() {
        // Required empty public constructor
    }

    private void initViews(View view){
        subProfileLayout = view.findViewById(R.id.ll_subprofile);
        subProfileLayout.setOnClickListener(v-> toggleSubProfile(v));
        subProfileLayout.setSelected(MyApplication.getInstance().getSettings().isSubProfileEnabled());
        // With no stored setting, the displayed state comes from AppUtils.isSubProfileAllowed
        // applied to the remote config, replacing the value set on the line above.
        if (!MyApplication.getInstance().getSettings().hasSubProfileSetting())
            subProfileLayout.setSelected(AppUtils.isSubProfileAllowed(MyApplication.getRemoteConfig()));

    }

    private void toggleSubProfile(View view) {

        // Mark this selection as user-set
        MyApplication.getInstance().getSettings().setSubProfileUserSet(true);

        // The new state is derived from the stored flag rather than from the row's current
        // selected state, and the row is then set to match what was stored.
        boolean newState = !MyApplication.getInstance().getSettings().isSubProfileEnabled();
        MyApplication.getInstance().getSettings().setSubProfileEnabled(newState);
        subProfileLayout.setSelected(newState);

    }


    public static SettingSubProfileFragment newInstance(String param1, String param2) {
        SettingSubProfileFragment fragment = new SettingSubProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_sub_profile, container, false);
        initViews(view);
        return view;
    }
}
