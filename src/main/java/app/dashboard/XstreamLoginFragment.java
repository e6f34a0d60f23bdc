/*
 * Runs a username and password login against an entry from the remote config's DNS list, saves the
 * account, and moves on to the next screen. A login press, or handleAutoDns, runs a BackgroundTask
 * that resolves the entry's player_api.php URL. It then posts the credentials through
 * HttpRequestTask, and buildLoginCallback parses the reply into stored user info and a
 * ConnectionInfoModel. On failure the callback may retry once as a GET, advance dnsIndex to the
 * next entry, or restore the form. onCreate must set loginActivity before onCreateView binds the
 * views, and LoadConnectionsTask can log in with a saved connection before the user types
 * anything.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.activities.SubProfileActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.DnsModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.common.AppConstants;
import app.common.AppUtils;
import app.data.AppRepository;
import app.ui.UpdateCallbacks;
import lib.net.callback.ApiCallback;
import lib.config.ConfigLoader;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import org.jetbrains.annotations.Nullable;

/**
 * Xstream login form.
 *  - isVpnMode off: tries the configured DNS entries one after another
 *  - isVpnMode on : lets the user pick a DNS entry from a dialog
 */
public class XstreamLoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Tag for the Log.e calls; the AppUtils.log calls use their own literal tags.
     */
    private static final String TAG = "XstreamLoginFragment123";


    /**
     * Argument keys written by newInstance; a param1 equal to "true" (any case) switches the
     * fragment to VPN mode in onCreateView.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; only mParam1 feeds any decision here.
     */
    private String mParam1;
    private String mParam2;

    // ── UI ────────────────────────────────────────────────────
    private EditText etUserName, etPassword;
    /**
     * btnLogin is hidden and progressLogin shown while a request is in flight, and both are
     * swapped back when every attempt has failed.
     */
    private TextView btnLogin, txtRemember,btnVpn;
    private AppCompatCheckBox cbRememberMe;
    private ImageView appLogo;
    private ProgressBar progressLogin, progressMain;
    private FrameLayout flVpn;
    private LinearLayout llMainData;
    /**
     * Its selected state is what goNext reads to decide whether the typed credentials are kept in
     * settings.
     */
    public LinearLayout rememberMeContainer;
    // ── Config ────────────────────────────────────────────────
    private RemoteConfigModel remoteConfig;
    /**
     * Copy of the remote config's DNS entries, rebuilt on every initDnsFromConfig call; it stays
     * null when no remote config exists, which makes a login press show the generic toast.
     */
    private ArrayList<DnsModel> dnsList;


    // ── Auto-DNS fallback state ────────────────────────────────
    private int dnsIndex = 0;
    /**
     * dnsIndex is the next entry to try in automatic mode and keeps its value between presses;
     * dnsCount is the list size, checked after each failure. For example, with three entries,
     * failures at 0 and 1 try 1 and 2, and a failure at 2 makes dnsIndex 3, equal to dnsCount, so
     * it resets to 0 and the error shows.
     */
    private int dnsCount = 0;

    // ── Session state ─────────────────────────────────────────


    private boolean isVpnMode = false;
    /**
     * Cleared on each login press, then filled in onResponse with the freshly built connection, or
     * set by LoadConnectionsTask to a saved one; goNext receives it.
     */
    private ConnectionInfoModel selectedConnection;
    /**
     * Filled from exp_date in onResponse and copied into the connection by buildConnectionInfo,
     * which runs later in the same response.
     */
    private long expiryDate;
    /**
     * Cast from getActivity in onCreate, so hosting this fragment in any other activity type
     * throws ClassCastException there.
     */
    private CustomLoginActivity loginActivity;
    /**
     * Captured when login is pressed or a saved connection is chosen; getRequestBody and the GET
     * retry read these fields when they run, not when the callback is built.
     */
    private String username;
    private String password;

    // ─────────────────────────────────────────────────────────
    //  AUTO DNS FALLBACK
    // ─────────────────────────------------------------------
    private void handleAutoDns() {
        // Does the same resolve-then-POST steps as the automatic branch of onClick, for the entry
        // at dnsIndex; the failure handlers call it after advancing dnsIndex. With an empty or
        // null list it only logs.
        if (dnsList != null && dnsList.size() > 0) {
            dnsCount = dnsList.size();
            // Copied to a local so the anonymous task's field initializers, which run at
            // construction, read a fixed index.
            int index = dnsIndex;



            // resolve redirect off the main thread
            new BackgroundTask<Void, Void>() {
                // The raw entry URL serves both as the fallback when resolution throws and as
                // resolveBeforeDomain on the saved connection, which LoadConnectionsTask later
                // matches against dnsList.
                String fallbackUrl = dnsList.get(index).getmUrl();
                String resolvedUrl = dnsList.get(index).getmUrl() + "/player_api.php";

                @Override public void onPreExecute() {
                    super.onPreExecute();
                    btnLogin.setVisibility(View.GONE);
                    progressLogin.setVisibility(View.VISIBLE);

                    progressLogin.requestFocus();
                }

                @Override
                public Void doInBackground(Void... voids) {
                    try {
                        // Runs off the main thread; the URL that LiveEpgFragment.resolveRedirect
                        // returns replaces resolvedUrl, and any exception, including a malformed
                        // URL, leaves only the raw entry URL without the suffix.
                        resolvedUrl = LiveEpgFragment.resolveRedirect(new URL(resolvedUrl)).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        resolvedUrl = fallbackUrl;
                    }
                    return null;
                }

                @Override public void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    final String finalDomain;
                    final String finalAuthUrl;
                    if (resolvedUrl.contains("/player_api.php")) {
                        finalAuthUrl = resolvedUrl;
                        finalDomain  = resolvedUrl.replace("/player_api.php", "");
                    } else {
                        finalDomain  = resolvedUrl;
                        finalAuthUrl = resolvedUrl + "/player_api.php";
                    }
                    AppUtils.log("XstreamLoginFragment123_auth1234_",finalAuthUrl);
                    // Remembered so onError can repeat the request as a GET against the same
                    // address.
                    authUrl = finalAuthUrl;
                    new HttpRequestTask(loginActivity,
                            HttpRequestTask.REQUEST_POST,
                            finalAuthUrl, null,
                            buildLoginCallback(finalDomain, fallbackUrl))
                            .execute();

                }
            }.execute();

        } else {
            Log.e(TAG, "HandleAutoDns: called 1");
        }
    }




    // ─────────────────────────────────────────────────────────
    //  SHARED LOGIN CALLBACK
    // ─────────────────────────────────────────────────────────

    public  String authUrl = "";
    /**
     * Static, so one flag is shared by every callback and fragment instance. It is set before the
     * GET retry and cleared on any non-null response or on a failed onSuccess, which limits each
     * POST failure to a single retry.
     */
    public static boolean isRetryingAuth;

    /**
     * Each call returns a fresh callback with its own errorMessage and accountStatus. domainUrl
     * becomes the stored connection domain, and resolveBeforeDomain is the unresolved DNS entry
     * URL kept alongside it.
     */
    private ApiCallback buildLoginCallback(String domainUrl, String resolveBeforeDomain) {

        return new ApiCallback() {

            // Null means success. onResponse sets it on any parse or account problem, and
            // onSuccess uses it to choose between goNext and the DNS fallback.
            String errorMessage = null;
            String accountStatus = null;

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public RequestBody getRequestBody() {
                // The POST sends the credentials as multipart form fields; the GET retry in
                // onError puts them in the query string instead.
                return new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("username", username)
                        .addFormDataPart("password", password)
                        .build();
            }

            @Override
            public void onStart() {

                btnLogin.setVisibility(View.GONE);
                // onPreExecute may already have shown the spinner, so focus is requested only when
                // it was hidden, as on the GET retry path.
                if (progressLogin.getVisibility() != View.VISIBLE) {
                    progressLogin.setVisibility(View.VISIBLE);
                    progressLogin.requestFocus();
                }
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // Any answer from the server ends the retry cycle, so a later POST failure
                        // may retry again.
                        isRetryingAuth = false;
                        JSONObject mainObj = new JSONObject(response);
                        if (mainObj.has("user_info")) {
                            JSONObject userInfoObject = mainObj.getJSONObject("user_info");
                            // Without a status the account can't be judged, so it is reported as
                            // unknown and the remaining parsing is skipped.
                            if (!userInfoObject.has("status")) {
                                errorMessage = loginActivity.getString(R.string.str_error_unknown);
                                return;
                            }
                            XstreamUserInfoModel info = new XstreamUserInfoModel();
                            if (userInfoObject.has("username"))
                                info.setUser_name(userInfoObject.getString("username"));
                            if (userInfoObject.has("status") && userInfoObject.get("status") instanceof String) {
                                accountStatus = userInfoObject.getString("status");
                                info.setAccount_status(userInfoObject.getString("status"));
                            }
                            if (userInfoObject.has("exp_date") && userInfoObject.get("exp_date") instanceof String) {
                                // exp_date arrives as a string; getLong parses a numeric string,
                                // and a non-numeric one throws JSONException, which the catch
                                // below turns into the unknown error.
                                expiryDate = userInfoObject.getLong("exp_date");
                                info.setExpiry_date(userInfoObject.getString("exp_date"));
                            }
                            if (userInfoObject.has("is_trial")) {
                                String trialStatus = userInfoObject.getString("is_trial");
                                // Maps "0" (any case) to "No" and every other value to "Yes".
                                info.setIs_trial(trialStatus != null && trialStatus.equalsIgnoreCase("0") ? "No" : "Yes");
                            }
                            if (userInfoObject.has("active_cons"))
                                info.setActive_connection(userInfoObject.getString("active_cons"));
                            if (userInfoObject.has("created_at"))
                                info.setCreated_at(userInfoObject.getString("created_at"));
                            if (userInfoObject.has("max_connections"))
                                info.setMax_connection(userInfoObject.getString("max_connections"));
                            if (userInfoObject.has("allowed_output_formats") && userInfoObject.get("allowed_output_formats") instanceof JSONArray) {
                                List<String> formats = new ArrayList<>();
                                JSONArray arr = userInfoObject.getJSONArray("allowed_output_formats");
                                for (int i = 0; i < arr.length(); i++) {
                                    String format = String.valueOf(arr.get(i));
                                    if (!format.equalsIgnoreCase("rtmp")) formats.add(format);
                                }
                            }
                            // Server fields are copied only when present and read as strings.
                            if (mainObj.has("server_info")) {
                                JSONObject serverInfo = mainObj.getJSONObject("server_info");
                                if (serverInfo.has("timezone")) info.setTimezone(serverInfo.getString("timezone"));
                                if (serverInfo.has("url")) info.setUrl(serverInfo.getString("url"));
                                if (serverInfo.has("port")) info.setPort(serverInfo.getString("port"));
                                if (serverInfo.has("https_port")) info.setHttps_port(serverInfo.getString("https_port"));
                                if (serverInfo.has("server_protocol")) info.setServer_protocol(serverInfo.getString("server_protocol"));
                                if (serverInfo.has("rtmp_port")) info.setRtmp_port(serverInfo.getString("rtmp_port"));
                                if (serverInfo.has("timestamp_now")) info.setTimestamp_now(serverInfo.getString("timestamp_now"));
                                if (serverInfo.has("time_now")) info.setTime_now(serverInfo.getString("time_now"));
                            }

                            // Only the status "Active", in any case, counts as a successful login;
                            // any other status sets the no-longer-active message.
                            if (accountStatus.equalsIgnoreCase("Active")) {
                                AppUtils.log("XstreamLoginFragment123portal_url", String.valueOf(domainUrl));

                                activeAccount = true;

                                // buildConnectionInfo already calls removeConnection on the
                                // repository before the id lookup below runs.
                                ConnectionInfoModel connectionInfoModel = buildConnectionInfo(domainUrl, resolveBeforeDomain);
                                long id;
                                // Looks for a stored connection whose friendly name, domain and
                                // username all match, ignoring case, and takes its uid; if none
                                // matches, or the list is empty, findConnectionId looks it up by
                                // app name and domain instead.
                                List<ConnectionInfoModel> mConnectionsList = AppRepository.initialize(loginActivity).getConnectionsAll();
                                if (mConnectionsList != null && !mConnectionsList.isEmpty()) {
                                    id = -1;
                                    for (ConnectionInfoModel AppDatabase : mConnectionsList) {
                                        if (AppDatabase.getFriendly_name().equalsIgnoreCase(loginActivity.getString(R.string.app_name)) && AppDatabase.getDomain_url().equalsIgnoreCase(domainUrl) && AppDatabase.getUsername().equalsIgnoreCase(username)) {
                                            id = AppDatabase.getUid();
                                            break;
                                        }
                                    }
                                } else {
                                    id = AppRepository.initialize(loginActivity).findConnectionId(loginActivity.getString(R.string.app_name), domainUrl);
                                }
                                if (id == -1) {
                                    id = AppRepository.initialize(loginActivity).findConnectionId(loginActivity.getString(R.string.app_name), domainUrl);
                                }
                                // The id ties the replaced user-info row to the connection, and
                                // the same id goes on the connection model.
                                info.setConnection_id(id);
                                AppRepository.initialize(loginActivity).replaceXstreamUserInfo(info);
                                connectionInfoModel.setUid(id);
                                // A saved connection chosen by LoadConnectionsTask is kept; after
                                // a manual press the field is null, so the newly built one is
                                // used.
                                if (selectedConnection == null) selectedConnection = connectionInfoModel;
                            } else {
                                errorMessage = loginActivity.getString(R.string.str_error_account_no_longer_active);
                            }
                        } else {
                            errorMessage = loginActivity.getString(R.string.str_error_unknown);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorMessage = loginActivity.getString(R.string.str_error_unknown);
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {

                AppUtils.log("XstreamLoginFragment123onSuccess","onError");
                AppUtils.log("XstreamLoginFragment123error",String.valueOf(error));
                progressMain.setVisibility(View.GONE);

                // A POST failure gets one GET retry when authUrl is set and no retry is already
                // running. LinkedHashMap keeps username before password in the query. If the retry
                // also fails, the flag is still true, so control falls through to the DNS step
                // below.
                if(errorCode == HttpRequestTask.ERROR_POST_FAILED && !XstreamLoginFragment.isRetryingAuth)
                {
                    if(authUrl != null && !authUrl.equalsIgnoreCase(""))
                    {
                        XstreamLoginFragment.isRetryingAuth = true;
                        HashMap<String, String > loginParams = new LinkedHashMap<>();
                        loginParams.put("username", username);
                        loginParams.put("password", password);
                        String url = AppUtils.buildUrl(authUrl, loginParams);
                        new HttpRequestTask(
                                loginActivity,
                                HttpRequestTask.REQUEST_GET,
                                url,
                                null,
                                buildLoginCallback(domainUrl, resolveBeforeDomain)
                        ).execute();
                        return;
                    }
                }

                // Only automatic mode walks the list; in VPN mode the chosen entry's failure goes
                // straight to the error toast.
                if (!isVpnMode) {


                    dnsIndex++;
                    AppUtils.log("XstreamLoginFragment123current_dns_number",String.valueOf(dnsIndex));
                    AppUtils.log("XstreamLoginFragment123total_dns_count",String.valueOf(dnsCount));
                    if (dnsIndex != dnsCount) {
                        handleAutoDns();
                        Log.e(TAG, "onError: ------------ else2 " );
                        return;
                    } else {
                        dnsIndex = 0;
                    }

                }
                // All entries have failed, or VPN mode is on, so the form is restored and the
                // error text is shown.
                llMainData.setVisibility(View.VISIBLE);
                progressMain.setVisibility(View.GONE);
                btnLogin.setVisibility(View.VISIBLE);
                progressLogin.setVisibility(View.GONE);
                btnLogin.requestFocus();
                Toast.makeText(loginActivity, error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStreamResponse(@Nullable InputStream inputStream) { }

            private boolean activeAccount = false;

            @Override
            public void onSuccess() {
                AppUtils.log("XstreamLoginFragment123onSuccess", "onSuccess");
                AppUtils.log("XstreamLoginFragment123json_error", String.valueOf(errorMessage));

                if (errorMessage == null) {
                    AppUtils.log("XstreamLoginFragment123currentlySelectedConnectionModel", String.valueOf(selectedConnection));
                    goNext(selectedConnection);
                } else {
                    // Clearing the flag here lets the next entry's POST failure have its own GET
                    // retry.
                    isRetryingAuth = false;
                    if (!isVpnMode) {


                        dnsIndex++;
                        AppUtils.log("XstreamLoginFragment123current_dns_number",String.valueOf(dnsIndex));
                        AppUtils.log("XstreamLoginFragment123total_dns_count",String.valueOf(dnsCount));
                        if (dnsIndex != dnsCount) {
                            handleAutoDns();
                            Log.e(TAG, "onError: ------------ else1 " );

                            return;
                        } else {
                            dnsIndex = 0;
                        }

                    }

                    llMainData.setVisibility(View.VISIBLE);
                    progressMain.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.VISIBLE);
                    progressLogin.setVisibility(View.GONE);
                    btnLogin.requestFocus();
                    Toast.makeText(loginActivity, errorMessage, Toast.LENGTH_LONG).show();
                    // Cleared after showing it, so the callback isn't left holding a stale
                    // message.
                    errorMessage = null;
                }
            }
        };
    }

    // ─────────────────────────────────────────────────────────
    //  VPN SETUP & STATE
    // ─────────────────────────────────────────────────────────

    private void setupVpnButton() {
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        // The VPN frame appears only when the remote config enables VPN and
        // AppUtils.isVpnAvailable agrees; a click opens settings on the VPN screen.
        if (config != null && config.isIs_vpn_on() && AppUtils.isVpnAvailable(config)) {
            flVpn.setVisibility(View.VISIBLE);
            flVpn.setOnClickListener(this::openSettings);
        }
        else {
            flVpn.setVisibility(View.GONE);
        }
    }



    // ─────────────────────────────────────────────────────────
    //  NAVIGATION
    // ─────────────────────────────────────────────────────────

    private void goNext(ConnectionInfoModel model) {
        // The saved values are the trimmed field text, not the username and password fields, so an
        // auto-login with a saved connection stores whatever the boxes show. Unticked clears both
        // saved values.
        if (rememberMeContainer.isSelected()) {
            MyApplication.getInstance().getSettings().setSavedUsername(etUserName.getText().toString().trim());
            MyApplication.getInstance().getSettings().setSavedPassword(etPassword.getText().toString().trim());
        }else{
            MyApplication.getInstance().getSettings().setSavedUsername("");
            MyApplication.getInstance().getSettings().setSavedPassword( "");
        }
        // The session is marked active before navigation, even when model is null and nothing is
        // launched.
        MyApplication.getInstance().getSettings().setSessionActive( true);
        AppUtils.log("XstreamLoginFragment123goNext","goNext");
        AppUtils.log("XstreamLoginFragment123goNext_model",String.valueOf(model));
        if(model != null) {
            // With sub-profiles enabled, every login goes to SubProfileActivity; otherwise the
            // online flag decides between the dashboard and a fresh data fetch.
            if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                Intent intent = new Intent(loginActivity, SubProfileActivity.class);
                intent.putExtra("connectionInfoModel", model);
                intent.putExtra("is_logout_or_switch_p", loginActivity.isLogoutOrSwitch);
                intent.putExtra("iscodemode", false);
                loginActivity.startActivity(intent);
                requireActivity().finish();
            } else {
                // Started and not awaited; on the online path the activity finishes straight
                // after.
                updateLastLoginPlaylistAsync(model);
                // Only LoadConnectionsTask sets online to true; buildConnectionInfo always sets
                // false, so a manual login always goes through FetchDataActivity.
                if (model.isOnline()) {
                    Intent intent = new Intent(loginActivity, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", model);
                    startActivity(intent);
                    loginActivity.finish();
                } else {
                    saveConnectionAsync(model);
                }
            }
        }
    }

    /**
     * Builds the connection with fixed defaults for a main-profile portal entry and a normalised
     * domain, and removes any matching stored record first; the caller sets the uid afterwards.
     */
    private ConnectionInfoModel buildConnectionInfo(String domainUrl, String resolveBeforeDomain) {
        ConnectionInfoModel info = new ConnectionInfoModel();
        info.setFriendly_name(loginActivity.getString(R.string.app_name));
        info.setDomain_url(AppUtils.normalizeUrl(domainUrl));
        info.setUsername(username);
        info.setPassword(password);
        info.setType("portal");
        info.setEpg_mode("0");
        info.setEpg_offset("0");
        info.setGroup_channel_numbering("0");
        info.setOnline(false);
        info.setExpire_date(expiryDate);
        info.setResolvebeforedomain(resolveBeforeDomain);
        info.setIs_main_profile(true);
        AppRepository.initialize(loginActivity).removeConnection(info);
        return info;
    }

    // ─────────────────────────────────────────────────────────
    //  UTILITIES
    // ─────────────────────────────────────────────────------
    @SuppressLint("StaticFieldLeak")
    private void saveConnectionAsync(ConnectionInfoModel model) {
        // Deletes the connection's EPG rows off the main thread, and only when that finishes
        // launches FetchDataActivity and closes the login activity.
        new BackgroundTask<Void, Void>() {
            @Override public Void doInBackground(Void... voids) {
                AppRepository.initialize(loginActivity).deleteEpgForConnection(model);
                return null;
            }
            @Override public void onPostExecute(Void res) {
                super.onPostExecute(res);
                Intent intent = new Intent(loginActivity, FetchDataActivity.class);
                intent.putExtra("connectionInfoModel", model);
                loginActivity.startActivity(intent);
                loginActivity.finish();
            }
        }.execute();
    }

    // ─────────────────────────────────────────────────────------
    //  DB HELPER
    // ─────────────────────────────────────────────────------
    @SuppressLint("StaticFieldLeak")
    private void updateLastLoginPlaylistAsync(ConnectionInfoModel model) {
        // Records the connection as the last login in the background, the same list
        // LoadConnectionsTask reads first on a later start.
        new BackgroundTask<Void, Void>() {
            @Override public Void doInBackground(Void... voids) {
                AppRepository.initialize(loginActivity).updateLastLoginPlaylist(model);
                return null;
            }
        }.execute();
    }

    // ─────────────────────────────────────────────────────------
    //  BIND VIEWS
    // ─────────────────────────────────────────────------
    private void bindViews(View view) {
        flVpn        = view.findViewById(R.id.fl_vpn);
        btnVpn        = view.findViewById(R.id.btn_vpn);
        etUserName   = view.findViewById(R.id.et_user_name);
        etPassword   = view.findViewById(R.id.et_password);
        btnLogin     = view.findViewById(R.id.btn_login);
        txtRemember  = view.findViewById(R.id.txt_remember);
        progressLogin= view.findViewById(R.id.progress_login);
        progressMain = view.findViewById(R.id.progress_main);
        llMainData   = view.findViewById(R.id.ll_main_data);
        appLogo        = view.findViewById(R.id.app_logo);
        rememberMeContainer = view.findViewById(R.id.sf_linear);
        cbRememberMe        = view.findViewById(R.id.cb_rememberme);

        // Pre-fills both fields from the saved values, which goNext writes only when remember-me
        // was selected.
        etUserName.setText(MyApplication.getInstance().getSettings().getSavedUsername());
        etPassword.setText(MyApplication.getInstance().getSettings().getSavedPassword());


        // Tapping the label behaves like tapping the remember-me row.
        txtRemember.setOnClickListener(v ->{
            rememberMeContainer.performClick();
        });
        btnLogin.setOnClickListener(this);

        // Flips the row's selected state, which is the value goNext reads.
        rememberMeContainer.setOnClickListener(v -> {
            if (rememberMeContainer.isSelected()) {
                rememberMeContainer.setSelected(false);
                isRememberMe = true;
            } else {
                rememberMeContainer.setSelected(true);
                isRememberMe = false;
            }
        });

        // Starts selected whenever a non-empty username is saved.
        rememberMeContainer.setSelected(!MyApplication.getInstance().getSettings().getSavedUsername().equals(""));
        isRememberMe = rememberMeContainer.isSelected();
        // Opens the same VPN settings screen, with the same extras, as openSettings.
        btnVpn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: called");
                Intent intent = new Intent(loginActivity, SettingsFragmentActivity.class);
                intent.putExtra("req_name",AppConstants.REQ_VPN);
                intent.putExtra("req_tag",19);
                getContext().startActivity(intent);
            }
        });
        // Runs after flVpn is bound, since it sets that view's visibility and listener.
        setupVpnButton();
    }
    private boolean isRememberMe = true;

    public XstreamLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because every later step uses loginActivity for strings,
        // the repository and navigation.
        loginActivity = (CustomLoginActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a param1 of "true", in any case, enables VPN mode; null or anything else keeps
        // automatic DNS fallback.
        isVpnMode = mParam1 != null && mParam1.equalsIgnoreCase("true");

        View view = inflater.inflate(R.layout.fragment_xstream_login, container, false);
        bindViews(view);

        // Called after bindViews because LoadConnectionsTask toggles progressMain and llMainData,
        // and its result reads dnsList filled here.
        initDnsFromConfig();
        setupRefreshButton(view);
        return view;
    }

    // ─────────────────────────────────------
    //  INIT DNS FROM CONFIG
    // ─────────────────────────────────------
    private void initDnsFromConfig() {
        // Re-reads the config on every call, so a refresh replaces dnsList. Auto-login runs when
        // startup login is on, or when sub-profiles are enabled and no profile switch is in
        // progress.
        remoteConfig = MyApplication.getRemoteConfig();
        if (remoteConfig != null) {
            AppUtils.loadImage(loginActivity, "app_logo", appLogo, R.drawable.logo_wide);

            dnsList = new ArrayList<>();
            dnsList.addAll(remoteConfig.getDnsArray());

            AppUtils.log("XstreamLoginFragment123dnsarray123_", String.valueOf(remoteConfig.getDnsArray()));

            if(MyApplication.getInstance().getSettings().isStartupLoginEnabled())
                new LoadConnectionsTask().execute();
            else
            if(AppUtils.isSubProfileEnabled(remoteConfig) && !MyApplication.getInstance().getSettings().isSwitching())
                new LoadConnectionsTask().execute();

        }
    }

    // ─────────────────────------
    //  REFRESH BUTTON
    // ─────────────────---------
    private void setupRefreshButton(View view) {
        if (view == null) return;
        // Wires the refresh button to re-download the remote config.
        view.findViewById(R.id.btnRefreshDns).setOnClickListener(this::refreshDnsFromServer);
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {
        // Acts only on the login button and only after every field check passes.
        if (view.getId() == R.id.btn_login && validateFields()) {
            // Cleared so onResponse adopts the connection built from this attempt rather than one
            // left over from auto-login.
            selectedConnection = null;
            username = etUserName.getText().toString();
            password = etPassword.getText().toString();

            if (!isVpnMode) {
                // ── iterate dnsList one-by-one ──────────────
                if (dnsList != null && dnsList.size() > 0) {
                    dnsCount = dnsList.size();
                    // Starts from the remembered position, so a press after a reset tries the
                    // first entry again.
                    int index = dnsIndex;
                    new BackgroundTask<Void, Void>() {
                        String fallbackUrl = dnsList.get(index).getmUrl();
                        String resolvedUrl = dnsList.get(index).getmUrl() + "/player_api.php";

                        @Override public void onPreExecute() {
                            super.onPreExecute();
                            progressLogin.setVisibility(View.VISIBLE);
                            btnLogin.setVisibility(View.GONE);
                            progressLogin.requestFocus();
                        }

                        @Override
                        public Void doInBackground(Void... voids) {
                            try {
                                resolvedUrl = LiveEpgFragment.resolveRedirect(new URL(resolvedUrl)).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                                resolvedUrl = fallbackUrl;
                            }
                            return null;
                        }

                        @Override public void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            final String finalDomain;
                            final String finalAuthUrl;
                            if (resolvedUrl.contains("/player_api.php")) {
                                finalAuthUrl = resolvedUrl;
                                finalDomain  = resolvedUrl.replace("/player_api.php", "");
                            } else {
                                finalDomain  = resolvedUrl;
                                finalAuthUrl = resolvedUrl + "/player_api.php";
                            }
                            AppUtils.log("XstreamLoginFragment123_auth1234_",finalAuthUrl);
                            authUrl = finalAuthUrl;
                            new HttpRequestTask(loginActivity,
                                    HttpRequestTask.REQUEST_POST,
                                    finalAuthUrl, null,
                                    buildLoginCallback(finalDomain, fallbackUrl))
                                    .execute();

                        }
                    }.execute();
                    // Returning here keeps the generic toast below for the empty-list case only.
                    return;
                }
                // else fall through to error toast
            } else {
                // ── let the user pick a DNS entry ──────────────────
                if (dnsList != null && !dnsList.isEmpty()) {
                    // The dialog reports the chosen entry through onProgress. Its parameter
                    // shadows the dnsIndex field, so the field is untouched, and because isVpnMode
                    // is true a failure won't move on to other entries.
                    XstreamAutoLoginFragment.showDnsServerDialog(loginActivity, new UpdateCallbacks.ProgressListener() {
                        @Override
                        public void onProgress(int dnsIndex) {
                            new BackgroundTask<Void, Void>() {
                                String fallbackUrl = dnsList.get(dnsIndex).getmUrl();
                                String resolvedUrl = dnsList.get(dnsIndex).getmUrl() + "/player_api.php";

                                @Override public void onPreExecute() {
                                    super.onPreExecute();
                                    progressLogin.setVisibility(View.VISIBLE);
                                    btnLogin.setVisibility(View.GONE);
                                    progressLogin.requestFocus();
                                }

                                @Override
                                public Void doInBackground(Void... voids) {
                                    try {
                                        resolvedUrl = LiveEpgFragment.resolveRedirect(new URL(resolvedUrl)).toString();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        resolvedUrl = fallbackUrl;
                                    }
                                    return null;
                                }

                                @Override public void onPostExecute(Void result) {
                                    super.onPostExecute(result);
                                    final String finalDomain;
                                    final String finalAuthUrl;
                                    if (resolvedUrl.contains("/player_api.php")) {
                                        finalAuthUrl = resolvedUrl;
                                        finalDomain  = resolvedUrl.replace("/player_api.php", "");
                                    } else {
                                        finalDomain  = resolvedUrl;
                                        finalAuthUrl = resolvedUrl + "/player_api.php";
                                    }
                                    AppUtils.log("XstreamLoginFragment123_auth1234_",finalAuthUrl);
                                    authUrl = finalAuthUrl;
                                    new HttpRequestTask(loginActivity,
                                            HttpRequestTask.REQUEST_POST,
                                            finalAuthUrl, null,
                                            buildLoginCallback(finalDomain, fallbackUrl))
                                            .execute();

                                }
                            }.execute();
                        }
                    }, dnsList);
                    return;
                }
            }
            // Reached only when dnsList is null or empty in the current mode.
            Toast.makeText(loginActivity,
                    "Something went wrong, Please try again..", Toast.LENGTH_LONG).show();
        }
    }

    // ─────────────────------
    //  FRAGMENT FACTORY
    // ─────────────────---------
    public static XstreamLoginFragment newInstance(String param1, String param2) {
        // Stores both strings in the arguments so they survive recreation and are read back in
        // onCreate.
        XstreamLoginFragment fragment = new XstreamLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    // ─────────────────---------
    //  FIELD VALIDATION
    // ─────────────────------------
    private boolean validateFields() {
        // Checks run in order and stop at the first failure: empty user name, empty password, then
        // a space anywhere in either field; the text is checked untrimmed.
        if (etUserName.getText().toString().length() <= 0) {
            etUserName.setError(loginActivity.getString(R.string.login_enter_user_name));
            return false;
        }
        if (etPassword.getText().toString().length() <= 0) {
            etPassword.setError(loginActivity.getString(R.string.login_enter_password));
            return false;
        }
        if (etUserName.getText().toString().contains(" ")) {
            etUserName.setError(loginActivity.getString(R.string.login_enter_user_namevalid));
            return false;
        }
        if (etPassword.getText().toString().contains(" ")) {
            etPassword.setError(loginActivity.getString(R.string.login_enter_pass_valid));
            return false;
        }
        return true;
    }

    // ─────────------
    //  SETTINGS / REFRESH DNS
    // ───────--------

    private void openSettings(View view){
        // Opens SettingsFragmentActivity on the VPN request with tag 19, matching btnVpn's
        // handler.
        Intent intent = new Intent(loginActivity, SettingsFragmentActivity.class);
                intent.putExtra("req_name",AppConstants.REQ_VPN);
                intent.putExtra("req_tag",19);
        startActivity(intent);
    }

    private void refreshDnsFromServer(View view) {
        // Without a config there is no main config URL to fetch from, so only a toast is shown.
        if (remoteConfig == null) {
            Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        // onResponse rebuilds remoteConfig's DNS array from the downloaded config, and onSuccess
        // saves remoteConfig as JSON, reloads it through MyApplication.getRemoteConfig and reruns
        // initDnsFromConfig, which can start auto-login again.
        new ConfigLoader().loadConfig(
                requireContext(),
                remoteConfig.getMain_config_url(),
                new ApiCallback() {
                    @Override public void onSuccess() {
                        Toast.makeText(requireContext(), "DNS Refreshed Successfully", Toast.LENGTH_SHORT).show();
                        MyApplication.getInstance().getSettings().setRemoteConfigJson(new Gson().toJson(remoteConfig));
                        remoteConfig = MyApplication.getRemoteConfig();

                        initDnsFromConfig();
                    }
                    @Override public void onStart() {}

                    @Override public void onError(@Nullable String error, int errorCode) {
                        Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                    @Override public void onResponse(@Nullable String response) {
                        if (remoteConfig == null) return;
                        // An enc_level of -1 means the response is neither saved nor parsed.
                        long enc_level = remoteConfig.getEnc_level();

                        if (response != null && !response.equalsIgnoreCase("") && enc_level != -1L) {
                            // The response is saved before decoding, so the stored copy keeps
                            // every encoding layer.
                            SplashActivity.saveResponseToDb(response, requireContext());
                            // the config is Base64-encoded enc_level times
                            for (int i = 0; i < enc_level; i++) {
                                try {
                                    byte[] valueDecoded = Base64.decode(response, Base64.DEFAULT);
                                    response = new String(valueDecoded, StandardCharsets.UTF_8);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A decode failure drops the whole update and leaves the
                                    // current DNS array unchanged.
                                    return;
                                }
                            }
                            AppUtils.log("config123_ssss", response);
                            try {
                                JSONObject mainObj = new JSONObject(response);
                                // The list is replaced only when app_dns is an array; entries
                                // without a url are skipped, and a missing dns_title becomes an
                                // empty string.
                                if (mainObj.has("app_dns") && mainObj.get("app_dns") instanceof JSONArray) {
                                    JSONArray dnsArray = mainObj.getJSONArray("app_dns");
                                    ArrayList<DnsModel> dnsModels = new ArrayList<>();
                                    if (dnsArray != null) {
                                        for (int i = 0; i < dnsArray.length(); i++) {
                                            JSONObject obj = dnsArray.getJSONObject(i);
                                            if (obj.has("url")) {
                                                DnsModel info = new DnsModel.Builder()
                                                        .withDnsTitle(obj.has("dns_title") ? obj.getString("dns_title") : "")
                                                        .withUrl(obj.getString("url"))
                                                        .build();
                                                dnsModels.add(info);
                                            }
                                        }
                                    }
                                    remoteConfig.setDnsArray(dnsModels);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Nullable @Override public HashMap<String, String> getHeaders() { return null; }
                    @Nullable @Override public RequestBody getRequestBody() { return null; }
                    @Override public void onStreamResponse(@Nullable InputStream inputStream) {}
                },
                null
        );
    }

    // ─────────────────────────────────------
    //  SAVED CONNECTION AUTO LOGIN
    // ─────────────────────────────────------
    @SuppressLint("StaticFieldLeak")
    public class LoadConnectionsTask extends BackgroundTask<Void, Void> {
        /**
         * Picks a saved connection for auto-login: last-login connections first, then all
         * connections, marking each one's online flag by how recently its live data was updated.
         */
        public ConnectionInfoModel lastConnection = null;

        private LoadConnectionsTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the form while the saved connections load; onPostExecute or a failed login
            // shows it again.
            progressMain.setVisibility(View.VISIBLE);
            llMainData.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            List<ConnectionInfoModel> connections = new ArrayList<>();
            connections = AppRepository.initialize(loginActivity).getLastLoginConnections();
            if (connections == null || connections.isEmpty()) {
                connections = AppRepository.initialize(loginActivity).getConnectionsList();
            }
            AppUtils.log("XstreamLoginFragment123mConnectionsList", String.valueOf(connections));
            if (connections != null && connections.size() > 0) {
                AppUtils.log("XstreamLoginFragment123size", String.valueOf(connections.size()));
                for (int i = 0; i < connections.size(); i++) {
                    // Every entry gets its flag, but after the loop lastConnection holds the final
                    // element of the list.
                    lastConnection = connections.get(i);
                    // online when the live data was updated within the last 12 hours
                    if (lastConnection.getLast_live_updated_time() != -1L
                            && System.currentTimeMillis() - lastConnection.getLast_live_updated_time() < ConnectionListFragment.CACHE_DURATION_MS) {
                        lastConnection.setOnline(true);
                    } else {
                        lastConnection.setOnline(false);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            AppUtils.log("XstreamLoginFragment123model", String.valueOf(lastConnection));
            if (lastConnection != null) {
                AppUtils.log("XstreamLoginFragment123dnsArray", String.valueOf(dnsList));
                List<String> dnsUrls = new ArrayList<>();
                for (DnsModel dnsModel : dnsList) {
                    dnsUrls.add(dnsModel.getmUrl());
                }
                // Auto-login runs only if the connection's unresolved DNS URL is still in the
                // current list; it posts straight to the saved domain without resolving redirects.
                if (dnsUrls.contains(lastConnection.getResolvebeforedomain())) {
                    selectedConnection = lastConnection;
                    username = lastConnection.getUsername();
                    password = lastConnection.getPassword();
                    // With dnsIndex at 0, one failure makes dnsIndex equal dnsCount, so the form
                    // comes back instead of walking the DNS list.
                    dnsCount = 1;
                    String loginUrl = lastConnection.getDomain_url() + "/player_api.php";
                    AppUtils.log("XstreamLoginFragment123auth1234_", loginUrl);
                    authUrl = loginUrl;
                    new HttpRequestTask(loginActivity, HttpRequestTask.REQUEST_POST, loginUrl, null,
                            buildLoginCallback(lastConnection.getDomain_url(), lastConnection.getResolvebeforedomain()))
                            .execute();
                    return;
                }
            }
            AppUtils.log("XstreamLoginFragment123return", "return");
            // No usable saved connection, so the form is shown for manual login.
            llMainData.setVisibility(View.VISIBLE);
            progressMain.setVisibility(View.GONE);
        }
    }
}
