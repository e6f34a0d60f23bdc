/*
 * Offers three playback-resume choices as selectable rows and saves the chosen one in the app
 * settings. Two stored values describe the choice: start-over saves "startover" with enabled
 * false, no-resume saves "startover" with enabled true, and resume saves "resume" with enabled
 * true. After the views are bound, restoreSelection maps those values back to one selected row.
 * Each click updates both the stored values and all three rows, so exactly one row stays selected.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingsPlaybackFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsPlaybackFragment extends Fragment implements View.OnClickListener {

    private static final String MEDIA_TYPE_KEY = "media_type";
    private static final String LOG_TAG = "UniversalSearchHistory";
    /**
     * Exactly one of these three rows carries the selected state at a time.
     */
    private LinearLayout startOverLayout, resumeLayout, noResumeLayout;
    /**
     * Copied from the host activity in onCreate.
     */
    public ConnectionInfoModel connectionInfo;
    private boolean resumeEnabled;
    private SettingGeneralActivity activity;

    public SettingsPlaybackFragment() {
        // Required empty public constructor
    }

    private void bindViews(View view) {
        startOverLayout=view.findViewById(R.id.ll_rp_atstarup);
        noResumeLayout = view.findViewById(R.id.ll_rp_no);
        resumeLayout = view.findViewById(R.id.ll_rp_yes);

        // All three rows share this fragment's onClick, which tells them apart by view id.
        startOverLayout.setOnClickListener(this);
        noResumeLayout.setOnClickListener(this);
        resumeLayout.setOnClickListener(this);
    }

    /**
     * hasResumeSetting reads the enabled flag, which only the start-over row clears. With it set,
     * "resume" in any case selects the resume row and any other stored value the no-resume row;
     * without it start-over is selected.
     */
    private void restoreSelection() {
        if (MyApplication.getInstance().getSettings().hasResumeSetting()) {
            if (MyApplication.getInstance().getSettings().getResumeSetting().equalsIgnoreCase("resume")) {
                startOverLayout.setSelected(false);
                noResumeLayout.setSelected(false);
                resumeLayout.setSelected(true);
            } else {
                startOverLayout.setSelected(false);
                noResumeLayout.setSelected(true);
                resumeLayout.setSelected(false);
            }
        } else {
            startOverLayout.setSelected(true);
            noResumeLayout.setSelected(false);
            resumeLayout.setSelected(false);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SettingsPlaybackFragment.
     */
    public SettingsPlaybackFragment newInstance() {
        SettingsPlaybackFragment fragment = new SettingsPlaybackFragment();
        // The bundle carries no values, so the fragment takes its state from the host activity and
        // the stored settings.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a SettingGeneralActivity host, and connectionInfo is taken from it.
        activity=(SettingGeneralActivity)getActivity();
        connectionInfo=activity.connectionInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         View view = inflater.inflate(R.layout.fragment_settings_general_playback, container, false);
         bindViews(view);
         // Runs after bindViews because it sets the selection on the row views found there.
         restoreSelection();
         return view;
    }

    @Override
    public void onClick(View v) {
        // A click on a row that is already selected breaks out of the switch to the toast below.
        // An unrecognised id returns without a message.
        switch (v.getId()){
            case R.id.ll_rp_atstarup:
                if (!startOverLayout.isSelected()) {
                    MyApplication.getInstance().getSettings().saveResumeSetting("startover");
                    // Only the start-over row clears the enabled flag, and restoreSelection uses
                    // that flag to pick start-over.
                    MyApplication.getInstance().getSettings().saveResumeEnabled(false);
                    noResumeLayout.setSelected(false);
                    resumeLayout.setSelected(false);
                    startOverLayout.setSelected(true);
                    return;
                }
                break;
            case R.id.ll_rp_no:
                if (!noResumeLayout.isSelected()) {
                    // No-resume stores the same mode string as start-over and differs only in the
                    // enabled flag.
                    MyApplication.getInstance().getSettings().saveResumeSetting("startover");
                    MyApplication.getInstance().getSettings().saveResumeEnabled(true);
                    noResumeLayout.setSelected(true);
                    resumeLayout.setSelected(false);
                    startOverLayout.setSelected(false);
                    return;
                }
                break;

            case R.id.ll_rp_yes:
                if (!resumeLayout.isSelected()) {
                    MyApplication.getInstance().getSettings().saveResumeSetting("resume");
                    MyApplication.getInstance().getSettings().saveResumeEnabled(true);
                    resumeLayout.setSelected(true);
                    noResumeLayout.setSelected(false);
                    startOverLayout.setSelected(false);
                    return;
                }
                break;
            default:
                return;
        }
        Toast.makeText(activity, "Oops, Already selected", Toast.LENGTH_SHORT).show();
    }
}
