/*
 * Shows the support contact options and opens a matching app for each one. onCreate casts the host
 * to SettingsFragmentActivity, which is then used for toasts, finishing and intents. onCreateView
 * binds every row to the shared onClick, and loadConfig then reads the remote configuration once.
 * onClick routes by view id: the mail and messaging rows build a URI from a config value and hand
 * it to the system, showing a not-available toast when the config or value is missing, while the
 * web row opens another settings screen.
 */
package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import app.common.AppConstants;
import app.common.AppUtils;

public class SupportFragment extends Fragment implements View.OnClickListener {
    private static final String REQ_TAG_KEY = "req_tag";

    private String requestTag;
    /**
     * Set by a cast in onCreate, so hosting this fragment in any other activity type throws there.
     */
    private SettingsFragmentActivity activity;
    private TextView backButton;
    private LinearLayout mailLayout, whatsappLayout, skypeLayout, telegramLayout, webLayout;
    private RemoteConfigModel config;

    private void loadConfig() {
        mailLayout.requestFocus();
        // Read once per view creation, so a value changed in settings later is not seen until the
        // view is rebuilt; a null result makes every contact row except web show the not-available
        // toast.
        config = MyApplication.getInstance().getSettings().getRemoteConfig();
    }

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.tv_btn_back);
        mailLayout = view.findViewById(R.id.ll_mail);
        whatsappLayout = view.findViewById(R.id.ll_whatsapp);
        skypeLayout = view.findViewById(R.id.ll_skype);
        telegramLayout = view.findViewById(R.id.ll_telegram);
        webLayout = view.findViewById(R.id.ll_web);

        backButton.setOnClickListener(this);
        mailLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        skypeLayout.setOnClickListener(this);
        telegramLayout.setOnClickListener(this);
        webLayout.setOnClickListener(this);
    }

    private void closeScreen() {
        activity.finish();
    }

    public static SupportFragment newInstance(String requestTag) {
        SupportFragment fragment = new SupportFragment();
        Bundle args = new Bundle();
        args.putString(REQ_TAG_KEY, requestTag);
        fragment.setArguments(args);
        return fragment;
    }

    private void showContactUnavailable() {
        Toast.makeText(activity, activity.getString(R.string.str_error_contact_detail_not_available), Toast.LENGTH_LONG).show();
    }

    private void openLink(String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            // ACTION_VIEW throws when no app can handle the URI, and the catch turns that into an
            // app-not-installed toast; the result for request code 101 only reaches
            // onActivityResult, which just logs it.
            startActivityForResult(intent, 101);
        } catch (Exception ignore) {
            Toast.makeText(activity, activity.getString(R.string.str_error_app_not_installed), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.log("actresu1234_", String.valueOf(resultCode));
        AppUtils.log("actresu1234_requestCode", String.valueOf(requestCode));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            requestTag = getArguments().getString(REQ_TAG_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_supportus, container, false);
        bindViews(rootView);
        loadConfig();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_back:
                closeScreen();
                break;
            case R.id.ll_mail:
                // An empty address counts as unavailable; otherwise a SENDTO intent with a mailto
                // URI goes through a chooser so the user picks the mail app.
                if (config != null && !config.getSupport_email().equals("")) {
                    Intent win = Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + config.getSupport_email())), "Chooser Title");

                    startActivity(win);
                } else {
                    showContactUnavailable();
                }
                break;
            case R.id.ll_whatsapp:
                if (config != null && !config.getSupport_whatsapp().equals("")) {
                    // The configured number is appended as the phone query value of the messaging
                    // service's send link.
                    String url = "https://api.whatsapp.com/send?phone=" + config.getSupport_whatsapp();
                    openLink(url);
                } else {
                    showContactUnavailable();
                }
                break;
            case R.id.ll_skype:
                if (config != null && !config.getSupport_skype().equals("")) {
                    // Builds a skype-scheme URI with a chat query, so a configured account name
                    // such as support1 becomes skype:support1?chat.
                    String url = "skype:" + config.getSupport_skype() + "?chat";
                    openLink(url);
                } else {
                    showContactUnavailable();
                }
                break;
            case R.id.ll_telegram:
                if (config != null && !config.getSupport_telegram().equals("")) {
                    // The telegram value is parsed as a complete URI as it stands, unlike the
                    // other rows, which add a scheme or prefix.
                    openLink(config.getSupport_telegram());
                } else {
                    showContactUnavailable();
                }
                break;
            case R.id.ll_web:
                // Opens the same settings activity again with extras that request the web support
                // screen; this row does not check the config.
                Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.WEB_SUPPORT_SCREEN);
                intent.putExtra("req_tag", 21);
                startActivity(intent);
                break;
        }
    }
}
