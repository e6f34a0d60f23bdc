/*
 * Shows the signed-in account's details on a settings screen and offers a logout or profile-switch
 * button. onCreate takes the host activity and the request tag. onCreateView inflates the layout,
 * binds the views and then fills them. For a code-mode connection the details come from JSON
 * already stored on the connection, and the trial, creation-date and connection rows are hidden.
 * Any other connection loads a user-info record on a background task and binds every row when the
 * task finishes.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;

import java.util.Objects;

import app.data.AppRepository;
import app.common.AppUtils;
import app.helper.AppHelper;
import app.task.BackgroundTask;

public class AccountInfoFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_REQ_TAG = "req_tag";
    private static final String LOG_TAG = "SettingsAccountInfo";
    public ConnectionInfoModel connectionInfo;
    private String reqTag;
    private TextView usernameText;
    private TextView statusText;
    private TextView expiryText;
    private TextView trialText;
    private TextView createdText;
    private TextView activeConnText;
    private TextView maxConnText;
    private TextView logoutButton;
    private TextView backButton;
    private View maxConnRow;
    private View createdRow;
    private View activeConnRow;
    private View trialRow;
    private SettingsFragmentActivity activity;
    private RemoteConfigModel remoteConfig;
    private static AppHelper settingsHelper;

    /**
     * Fragments need a public no-argument constructor, because the framework uses it to recreate
     * them; arguments go through newInstance instead.
     */
    public AccountInfoFragment() {
    }

    /**
     * Needs onCreate to have run first, because it dereferences activity. It also sets
     * connectionInfo and remoteConfig, which bindLocalInfo, fetchUserInfo and logout all read
     * later.
     */
    private void bindViews(View view) {
        // Copied from the host activity. If it is null, bindLocalInfo does nothing and the rows
        // keep whatever text the layout gives them.
        connectionInfo = activity.connectionInfoModel;
        remoteConfig = MyApplication.getRemoteConfig();
        usernameText = view.findViewById(R.id.xi_tv_username);
        statusText = view.findViewById(R.id.xi_tv_account_status);
        expiryText = view.findViewById(R.id.xi_tv_expiry_date);
        trialText = view.findViewById(R.id.xi_tv_is_trial);
        createdText = view.findViewById(R.id.xi_tv_created_at);
        activeConnText = view.findViewById(R.id.xi_tv_active_connection);
        maxConnText = view.findViewById(R.id.xi_tv_max_connection);
        logoutButton = view.findViewById(R.id.tv_btn_logout);
        backButton = view.findViewById(R.id.tv_btn_back);
        maxConnRow = view.findViewById(R.id.ll_maxx_conn);
        createdRow = view.findViewById(R.id.ll_created_at);
        activeConnRow = view.findViewById(R.id.ll_active_conn);
        trialRow = view.findViewById(R.id.ll_trial);
        backButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        // Only the label changes. The click still calls logout, which goes through
        // AppUtils.logout.
        if (AppUtils.isSubProfileEnabled(remoteConfig)) {
            logoutButton.setText(activity.getResources().getString(R.string.switch_profile));
        }
    }

    /**
     * The tag goes into the arguments bundle rather than a field, so it survives when the
     * framework recreates the fragment; onCreate reads it back.
     */
    public static AccountInfoFragment newInstance(String reqTag) {
        AccountInfoFragment fragment = new AccountInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REQ_TAG, reqTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the connection and remote config captured in bindViews, so it is only meaningful
     * after onCreateView has run.
     */
    @SuppressLint("StaticFieldLeak")
    public void logout() {
        AppUtils.logout(activity, connectionInfo, remoteConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any other activity
        // type.
        activity = (SettingsFragmentActivity) getActivity();
        // Arguments are null when the fragment is built with the bare constructor rather than
        // newInstance; reqTag then stays null.
        if (getArguments() != null) {
            reqTag = getArguments().getString(ARG_REQ_TAG);
        }
    }

    /**
     * Picks where the account data comes from. A null connection shows nothing new. Code mode
     * parses the stored login JSON here, synchronously. Every other mode defers to fetchUserInfo,
     * which fills the views later.
     */
    private void bindLocalInfo() {
        if (connectionInfo != null) {
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                // These defaults are what the views show whenever the stored JSON is missing,
                // unparsable or has no expiry.
                String exp = activity.getString(R.string.str_unlimited), userName = "N/A", status = "N/A";
                try {
                    Gson gson = new Gson();
                    // Malformed JSON throws and lands in the catch below. A null result takes the
                    // else branch, so the defaults are shown either way.
                    ModelServerinfo modelServerinfo = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null) {
                        if (modelServerinfo.getUserInfo() != null && modelServerinfo.getUserInfo().getExpDate() != null) {
                            // The stored expiry is in seconds, so it is scaled to milliseconds for
                            // formatting, e.g. "1700000000" becomes 1700000000000. A non-numeric
                            // value throws NumberFormatException, which the catch turns into the
                            // defaults.
                            long expiry = Long.parseLong(modelServerinfo.getUserInfo().getExpDate()) * 1000L;
                            exp = AppUtils.formatDate(expiry, "dd MMM yyyy");
                            expiryText.setText(exp);
                            Log.e(LOG_TAG, "bindData: exp date: " + exp);
                            userName = "N/A";
                            status = "N/A";
                            // These may come back null or empty. The checks after the try replace
                            // either with "N/A" instead of showing a blank.
                            userName = modelServerinfo.getUserInfo().getUsername();
                            status = modelServerinfo.getUserInfo().getStatus();
                        } else {
                            userName = "N/A";
                            exp = activity.getString(R.string.str_unlimited);
                            status = "N/A";
                            expiryText.setText(exp);
                            usernameText.setSelected(true);
                            usernameText.setText(userName);
                        }
                    } else {
                        userName = "N/A";
                        exp = activity.getString(R.string.str_unlimited);
                        status = "N/A";
                        expiryText.setText(exp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    userName = "N/A";
                    exp = activity.getString(R.string.str_unlimited);
                    status = "N/A";
                    expiryText.setText(exp);
                }
                // equalsIgnoreCase("") is simply an empty-string test here. Null or empty shows
                // "N/A".
                if (userName != null && !userName.equalsIgnoreCase("")) {
                    usernameText.setText(userName);
                } else {
                    usernameText.setText("N/A");
                }
                if (status != null && !status.equalsIgnoreCase("")) {
                    statusText.setText(status);
                } else {
                    statusText.setText("N/A");
                }
                // Selecting the TextView is what starts a marquee scroll when the layout sets
                // marquee ellipsizing, so long usernames can scroll.
                usernameText.setSelected(true);
                trialText.setText("N/A");
                activeConnText.setText("N/A");
                maxConnText.setText("N/A");
                createdText.setText("N/A");
                // The stored code-mode JSON is not read for trial, creation date or connection
                // counts. Those rows are hidden, and their "N/A" text is only a fallback.
                activeConnRow.setVisibility(View.GONE);
                createdRow.setVisibility(View.GONE);
                maxConnRow.setVisibility(View.GONE);
                trialRow.setVisibility(View.GONE);
            } else {
                fetchUserInfo();
            }
        }
    }

    /**
     * Runs the lookup in doInBackground and keeps the result in the task's own field, so
     * onPostExecute can hand it to bindUserInfo. With sub-profiles enabled, the record is keyed by
     * the parent profile id rather than the connection's own uid.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchUserInfo() {
        new BackgroundTask<Void, Void>() {
            public XstreamUserInfoModel userInfo;

            @Override
            public Void doInBackground(Void... voids) {
                if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null userInfo, for example when no record exists for that id, still binds,
                // with every row falling back to its default.
                bindUserInfo(userInfo);
            }
        }.execute();
    }

    private void bindUserInfo(XstreamUserInfoModel userInfo) {
        // A missing or empty expiry shows "unlimited", while a missing creation date shows "N/A".
        // Both are stored in seconds; a non-numeric value of either shows "N/A".
        String exp = userInfo != null && userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("") ?
                AppUtils.formatAccountDate(userInfo.getExpiry_date())
                : activity.getString(R.string.str_unlimited);
        String createdAt = userInfo != null && userInfo.getCreated_at() != null && !userInfo.getCreated_at().equalsIgnoreCase("") ?
                AppUtils.formatAccountDate(userInfo.getCreated_at())
                : "N/A";
        // Only null is replaced here, so an empty username, status, trial flag or max connection
        // shows as blank text.
        String userName = userInfo != null && userInfo.getUser_name() != null ? userInfo.getUser_name() : "N/A";
        String status = userInfo != null && userInfo.getAccount_status() != null ? userInfo.getAccount_status() : "N/A";
        String trial = userInfo != null && userInfo.getIs_trial() != null ? userInfo.getIs_trial() : "N/A";
        // Active connection is stricter than the other fields: null, an empty string and the
        // literal text "null" all show "N/A".
        String activeConn = userInfo != null && userInfo.getActive_connection() != null && !userInfo.getActive_connection().equalsIgnoreCase("null") && !userInfo.getActive_connection().equalsIgnoreCase("") ? userInfo.getActive_connection() : "N/A";
        String maxConn = userInfo != null && userInfo.getMax_connection() != null ? userInfo.getMax_connection() : "N/A";
        usernameText.setText(userName);
        usernameText.setSelected(true);
        statusText.setText(status);
        expiryText.setText(exp);
        trialText.setText(trial);
        activeConnText.setText(activeConn);
        maxConnText.setText(maxConn);
        createdText.setText(createdAt);
        // Focus moves to the back button only after the data is bound, so key navigation starts on
        // a control that exists.
        backButton.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_settings_account_info, container, false);
        bindViews(root);
        // Must follow bindViews: it writes into the view fields and reads connectionInfo, which
        // bindViews assigns.
        bindLocalInfo();
        return root;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_btn_back) {

            // requireNonNull throws if the fragment is no longer attached. Finishing closes the
            // whole hosting activity, not just this fragment.
            Objects.requireNonNull(getActivity()).finish();
        } else if (id == R.id.tv_btn_logout) {
            logout();
        }
    }
}
