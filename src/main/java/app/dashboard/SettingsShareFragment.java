/*
 * Shows a settings screen with back and share buttons and a version label inside a
 * SettingsFragmentActivity. Back finishes the host activity. A share result that returns under
 * REQUEST_SHARE with RESULT_OK restyles the share button as shared and confirms with a toast.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;

public class SettingsShareFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Copied from the arguments in onCreate; both stay null when no bundle was set.
     */
    private String firstArg, secondArg;

    private TextView backButton, shareButton, versionText;
    private SettingsFragmentActivity settingsActivity;
    /**
     * onActivityResult matches this request code to recognise the share result.
     */
    private final int REQUEST_SHARE = 1103;
    private static final String TAG = "SettingsShareScreenFr";

    public SettingsShareFragment() {
    }

    public static SettingsShareFragment newInstance(String param1, String param2) {
        SettingsShareFragment fragment = new SettingsShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a SettingsFragmentActivity, since goBack and
        // onActivityResult use it.
        settingsActivity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_share_screen, container, false);
        bindViews(view);
        initData();
        return view;
    }

    private void initData() {
    }

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.tv_btn_back);
        shareButton = view.findViewById(R.id.tv_btn_share_screen);
        versionText = view.findViewById(R.id.text_current_version);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Only the back button's id has a case here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_back:
                goBack();
                break;
        }
    }

    private void goBack() {
        settingsActivity.finish();
    }

    /**
     * On a successful share the button gets the connected background and the text Shared; if that
     * throws, an unknown-error toast is shown instead. Other request codes go to the default
     * handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SHARE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        shareButton.setBackground(settingsActivity.getResources().getDrawable(R.drawable.bg_btnconnected));
                        shareButton.setText("Shared");
                        Toast.makeText(settingsActivity, "Shared Successfully", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(settingsActivity, settingsActivity.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }
}
