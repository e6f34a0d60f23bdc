/*
 * Shows the installed version and whether the cached remote configuration announces a newer one,
 * and sends the update button to a store page, a web page or an in-app APK download. onCreate
 * captures the host activity as context, onCreateView binds the views and prints the version, and
 * onResume re-checks the remote config each time the screen returns. The route for an update
 * depends on which of the config's web and APK URLs are non-empty. An APK download goes through
 * UpdateDownloader, which also receives this fragment's permission results.
 */
package app.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import androidx.annotation.NonNull;

import java.util.Locale;

import app.ui.DialogHelper;
import app.ui.UpdateDownloader;
import app.ui.UpdateCallbacks;
import app.helper.AppHelper;

public class UpdateFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SettingsUpdateFragment";
    private static final String REQ_TAG_KEY = "req_tag";
    private static AppHelper sUpdateHelper;
    private TextView titleText;
    private TextView backButton;
    private TextView updateButton;
    private TextView currentVersionText;
    private TextView messageText;
    /**
     * Host activity captured in onCreate; closeScreen casts it back to Activity, and every string
     * lookup, dialog and toast uses it.
     */
    private Context context;
    private String reqTag;
    private LinearLayout updateLayout;
    private RemoteConfigModel remoteConfig;
    /**
     * Set only once an APK download starts, so permission results are forwarded only after that.
     */
    private UpdateDownloader updater;

    /**
     * Prints the label immediately followed by the number, with no separator; the number is
     * formatted with the default locale.
     */
    private void showCurrentVersion() {
        int currentVersion = 1;
        currentVersionText.setText(String.format(Locale.getDefault(), "%s%d",
                context.getString(R.string.update_current_version), currentVersion));
    }

    private void bindViews(View rootView) {
        backButton = rootView.findViewById(R.id.tv_btn_back);
        updateButton = rootView.findViewById(R.id.tv_btn_update);
        currentVersionText = rootView.findViewById(R.id.text_current_version);
        messageText = rootView.findViewById(R.id.text_msg);
        updateLayout = rootView.findViewById(R.id.ll_update);
        backButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    /**
     * With no cached remote config, the button and message keep their layout defaults.
     */
    private void checkVersion() {
        RemoteConfigModel model = MyApplication.getInstance().getSettings().getRemoteConfig();
        if (model != null) {
            // Remote config matching this build means the app is up to date
            if (model.getVersion_code() == 1 && model.getVersion_name().equalsIgnoreCase("9.2")) {
                setUpdateStatus(true);
            } else {
                setUpdateStatus(false);
            }
        }

    }

    private void closeScreen() {
        ((Activity) context).finish();
    }

    /**
     * Passed to UpdateDownloader as its callback; it resets the screen to the update-available
     * state.
     */
    private void showUpdateAvailable() {
        setUpdateStatus(false);
    }

    /**
     * Rereads the cached remote config and branches on its URLs. With both web and APK URLs, the
     * user picks in a dialog: 1 tries the store and then the web page, 2 downloads the APK, and
     * dismissing re-shows the button. With only an APK URL, the APK is downloaded. With no APK
     * URL, only the store and web routes remain.
     */
    private void onUpdateClicked() {
        remoteConfig = MyApplication.getInstance().getSettings().getRemoteConfig();
        if (remoteConfig.getVersion_url_apk() != null && remoteConfig.getVersion_url() != null && !remoteConfig.getVersion_url_apk().equalsIgnoreCase("") && !remoteConfig.getVersion_url().equalsIgnoreCase("")) {
            DialogHelper.showUpdateOptionsDialog(context, new UpdateCallbacks.SelectionListener() {
                @Override
                public void onSelect(Dialog dialog, int selectedIndex) {
                    if (selectedIndex == 1) {
                        // The store link is tried first. If no app handles it, startActivity
                        // throws ActivityNotFoundException, the web URL is opened instead, and a
                        // toast appears if that also fails.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + "com.example.app"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(remoteConfig.getVersion_url())));
                            } catch (Exception exception) {
                                Toast.makeText(context, "You don't have any browser to open web page", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (selectedIndex == 2) {
                        try {
                            downloadApk(remoteConfig.getVersion_url_apk());
                        } catch (Exception exception) {
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onNegative(Dialog dialog) {
                    setUpdateStatus(false);
                }
            });
        } else if (remoteConfig.getVersion_url_apk() != null && !remoteConfig.getVersion_url_apk().equalsIgnoreCase("")) {
            if (remoteConfig.getVersion_url() != null && !remoteConfig.getVersion_url().equalsIgnoreCase("")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + "com.example.app"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(remoteConfig.getVersion_url())));
                    } catch (Exception exception) {
                        Toast.makeText(context, "You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Reached with an APK URL but no web URL, so the APK is downloaded directly.
                try {
                    downloadApk(remoteConfig.getVersion_url_apk());
                } catch (Exception exception) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // Without an APK URL, any failure of the web fallback, including a missing web URL,
            // ends in the toast.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + "com.example.app"));
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(remoteConfig.getVersion_url())));
                } catch (Exception exception) {
                    Toast.makeText(context, "You don't have any browser to open web page", Toast.LENGTH_SHORT).show();
                }
            }

        }


    }

    /**
     * Up to date hides the update button; otherwise the button is shown with the update-available
     * message.
     */
    private void setUpdateStatus(boolean isLatest) {
        if (isLatest) {
            updateButton.setVisibility(View.GONE);
            messageText.setText(context.getString(R.string.update_up_to_date));
        } else {
            updateButton.setVisibility(View.VISIBLE);
            messageText.setText(context.getString(R.string.update_latest_version_available));
        }
    }

    private void downloadApk(String url) {
        Log.e(TAG, "updateAppByApk: url:" + url);
        // Kept in updater so permission results can reach it; the lambda re-shows the
        // update-available state.
        updater = new UpdateDownloader(context, url, false, null, 0, () -> showUpdateAvailable(), false);
    }

    /**
     * The tag is stored in the arguments bundle so it survives recreation; onCreate reads it back
     * into reqTag.
     */
    public static UpdateFragment newInstance(String reqTag) {
        UpdateFragment fragment = new UpdateFragment();
        Bundle args = new Bundle();
        args.putString(REQ_TAG_KEY, reqTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before any view exists; bindViews, checkVersion and the update routes all
        // depend on it.
        context = getActivity();
        if (getArguments() != null) {
            reqTag = getArguments().getString(REQ_TAG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_update, container, false);
        // Read here for the initial screen; onUpdateClicked reads it again so a newer config is
        // used at click time.
        remoteConfig = MyApplication.getInstance().getSettings().getRemoteConfig();
        bindViews(view);
        showCurrentVersion();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only while a download is in progress, so results arriving before then are not
        // passed on.
        if (updater != null) {
            updater.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a config fetched while the screen was away is reflected when it
        // returns.
        checkVersion();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id; back closes the host activity and update starts the
        // URL routing.
        switch (v.getId()) {
            case R.id.tv_btn_back:
                closeScreen();
                break;
            case R.id.tv_btn_update:
                onUpdateClicked();
                break;
        }
    }
}
