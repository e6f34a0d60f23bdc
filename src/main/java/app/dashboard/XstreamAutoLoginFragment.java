/*
 * Drives a login screen that posts a username and password as a multipart form to
 * "<server>/player_api.php". When the reply's user_info status is Active, it stores the account
 * details and opens the next activity. Servers come from the remote config's DNS list: a manual
 * login either walks that list one entry at a time, with dnsIndex and dnsCount tracking progress
 * across the async callbacks, or, in server-selection mode, sends one request to the entry picked
 * from a popup. With auto login enabled, a saved connection is tried first, preferring the default
 * profile when multi-profile auto login is configured. Shared fields (credentials,
 * currentConnection, defaultLoginPending) are set before each request and read by the callbacks,
 * which restore the form when every attempt fails.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.DnsModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapters.PopupListAdapter;
import app.adapters.FormatAdapter;
import app.common.AppConstants;
import app.common.AppUtils;
import app.data.AppRepository;
import app.ui.UpdateCallbacks;
import lib.net.callback.ApiCallback;
import lib.config.ConfigLoader;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class XstreamAutoLoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys used by newInstance. param1 turns on server-selection mode when it reads "true"
     * in any case, and param2 is copied into extraParamValue.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView loginButton;
    private ProgressBar loginProgress;
    private EditText userNameInput;
    private EditText passwordInput;
    private EditText friendlyNameInput;
    /**
     * userName, password and friendlyName hold the credentials of the request in flight.
     * getRequestBody reads userName and password when it is called, so both must be set before an
     * HttpRequestTask runs.
     */
    private String userName;
    private String password;
    private String friendlyName;
    /**
     * Number of DNS entries the current attempt may try. startDnsLogin sets it to the list size,
     * while a saved-connection login sets it to 1 so that a single failure ends the attempt.
     */
    private int dnsCount;
    private String cachedUrl;
    private String cachedDomain;
    private String cachedFriendlyName;
    /**
     * Set in onCreate by casting the activity, so this fragment only works inside
     * CustomLoginActivity; any other host throws ClassCastException.
     */
    private CustomLoginActivity hostActivity;
    private String dropdownParam;
    private String param2;
    /**
     * True when the dropdown layout is used. A login then sends one request to the chosen server
     * instead of cycling through the DNS list, and serverNameText and serverNameLayout exist only
     * in this mode.
     */
    private boolean serverSelectionMode = false;
    private String extraParamValue = "";
    /**
     * Filled from user_info exp_date by the response parsers and copied into a newly inserted
     * connection by addPlaylistToLocalDatabase, so it carries the value from the last parsed
     * reply.
     */
    private long expireDate;
    public List<ConnectionInfoModel> connectionList;
    /**
     * Connection being logged in. It is null for a manual login, so a successful reply inserts a
     * new row. Auto login sets it from the database, so the existing row and uid are reused.
     */
    private ConnectionInfoModel currentConnection;
    private static final String LOG_TAG = "XstreamAutoLoginFrag";
    /**
     * epgMode and groupNumbering are the defaults written into every connection that
     * addPlaylistToLocalDatabase inserts.
     */
    private String epgMode = "Normal";
    private String groupNumbering = "Yes";

    private LinearLayout defaultProfileLayout;
    private LinearLayout defaultProfileToggle;
    private TextView rememberText;

    private PopupWindow serverPopup;
    private RelativeLayout serverNameLayout;
    private TextView serverNameText;
    /**
     * Static, so it is shared across instances. showDnsServerDialog overwrites it each time, and
     * an item click dismisses whichever dialog it holds at the moment of the tap.
     */
    public static Dialog dnsDialog;
    private LinearLayout mainDataLayout;
    private ProgressBar mainProgress;
    /**
     * Position in dnsList of the server to try next. incrementDnsIndex advances it after each
     * failure; it is reset to 0 when the list is exhausted or a plain manual login starts, and the
     * server popup sets it directly in server-selection mode.
     */
    private int dnsIndex = 0;
    /**
     * Read at construction and again in setupViews, so the views use the config current when the
     * view is built; refreshDnsConfig replaces it later.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    private TextView userListButton;
    private TextView vpnButton;
    private FrameLayout vpnLayout;
    /**
     * Copy of the remote config's DNS entries, rebuilt on every initLoginFlow. Both dnsIndex and
     * the popup positions index into this list.
     */
    private ArrayList<DnsModel> dnsList;
    private ImageView appLogo;
    /**
     * When true in multi-profile mode, startDnsLogin uses the default-account callback instead of
     * the user-login callback. That callback sets the flag after failures, and a press of the
     * login button clears it.
     */
    private boolean defaultLoginPending = false;
    private boolean autoLoginEnabled = true;

    public XstreamAutoLoginFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument Bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static XstreamAutoLoginFragment newInstance(String param1, String param2) {
        XstreamAutoLoginFragment fragment = new XstreamAutoLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostActivity is used for strings, toasts, repository access and finishing the screen, so
        // it must be set before any view or request code runs.
        hostActivity = (CustomLoginActivity) getActivity();
        if (getArguments() != null) {
            dropdownParam = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Only a case-insensitive "true" enables server selection; null or any other value gives
        // the plain layout.
        serverSelectionMode = dropdownParam != null && dropdownParam.equalsIgnoreCase("true");
        extraParamValue = param2;
        // the dropdown layout lets the user choose the server
        if (serverSelectionMode) {

            view = inflater.inflate(R.layout.fragment_xstream_autologin_withdropdown, container, false);
        } else
            view = inflater.inflate(R.layout.fragment_xstream_autologin, container, false);

        // setupViews must run before initLoginFlow, because the auto login started there uses the
        // progress bars, form layout and buttons found in setupViews.
        setupViews(view);
        initLoginFlow();

        return view;
    }

    /**
     * Binds every view and prefills the saved username and password. It shows the default-profile
     * switch only for multi-profile auto login, and wires the login, user list, VPN and refresh
     * buttons.
     */
    private void setupViews(View view) {
        remoteConfig = MyApplication.getRemoteConfig();
        vpnLayout = view.findViewById(R.id.fl_vpn);

        vpnButton = view.findViewById(R.id.btn_vpn);
        userListButton = view.findViewById(R.id.btn_user_list);
        userNameInput = view.findViewById(R.id.et_user_name);
        passwordInput = view.findViewById(R.id.et_password);
        loginButton = view.findViewById(R.id.btn_login);
        friendlyNameInput = view.findViewById(R.id.et_xstream_name);
        loginProgress = view.findViewById(R.id.progress_login);
        mainProgress = view.findViewById(R.id.progress_main);
        mainDataLayout = view.findViewById(R.id.ll_main_data);

        appLogo = view.findViewById(R.id.app_logo);


        defaultProfileLayout = view.findViewById(R.id.ll_default_profile_selection);
        defaultProfileToggle = view.findViewById(R.id.sf_linear);
        rememberText = view.findViewById(R.id.txt_remember);
        userNameInput.setText(MyApplication.getInstance().getSettings().getSavedUsername());
        passwordInput.setText(MyApplication.getInstance().getSettings().getSavedPassword());

        if (serverSelectionMode) {
            // These two views exist only in the dropdown layout. In the plain layout they stay
            // null, which validateInput avoids by testing serverSelectionMode first.
            serverNameText = view.findViewById(R.id.tv_vpn_server_name);
            serverNameLayout = view.findViewById(R.id.rl_server_name);
            serverNameLayout.setOnClickListener(this);
        }

        // In multi-profile mode, both the remember text and the switch flip the same selected
        // state. That state later decides whether a new connection is marked as the default
        // profile and whether saved connections are unlocked.
        if (LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig)) {
            defaultProfileLayout.setVisibility(View.VISIBLE);

            rememberText.setOnClickListener(this::toggleDefaultProfile);
            defaultProfileToggle.setOnClickListener(this::onDefaultProfileClick);
        } else {
            defaultProfileLayout.setVisibility(View.GONE);
        }

        loginButton.setOnClickListener(this);
        userListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null makes goNext take its fallback branch, which opens
                // PlaylistLoginActivity and finishes the host.
                handleConnectionSelected(XstreamAutoLoginFragment.this, null);
            }
        });
        vpnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(LOG_TAG, "onClick: called");
                // Same request as openVpnSettings: SettingsFragmentActivity with the VPN request
                // name and tag 19, started through the context rather than the fragment.
                Intent in = new Intent(getHostActivity(XstreamAutoLoginFragment.this), SettingsFragmentActivity.class);
                in.putExtra("req_name", AppConstants.REQ_VPN);
                in.putExtra("req_tag", 19);
                requireContext().startActivity(in);

            }
        });

        setupVpnButton();
        setupRefreshButton(view);
    }

    /**
     * Flips the selected state of the default-profile switch; onDefaultProfileClick does exactly
     * the same for clicks on the switch itself.
     */
    private void toggleDefaultProfile(View v) {
        defaultProfileToggle.setSelected(!defaultProfileToggle.isSelected());
    }

    private void onDefaultProfileClick(View v) {
        defaultProfileToggle.setSelected(!defaultProfileToggle.isSelected());
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Rebuilds dnsList from the remote config and, if auto login is on, starts it: the
     * default-profile path for multi-profile configs, otherwise ConnectionLoadTask. Without a
     * remote config nothing happens and the form keeps its inflated state. reloadConfig runs this
     * again after a DNS refresh.
     */
    private void initLoginFlow() {
        if (remoteConfig != null) {

            app.common.AppUtils.loadImage(hostActivity, "app_logo", appLogo, R.drawable.logo_wide);
            //update dns Array
            dnsList = new ArrayList<>();
            // Saved connections are later matched against these URLs through their
            // resolvebeforedomain, so a connection whose DNS entry has left the config is not
            // logged in automatically.
            dnsList.addAll(remoteConfig.getDnsArray());
            AppUtils.log(LOG_TAG + "dnsarray123_", String.valueOf(remoteConfig.getDnsArray()));
            // With auto login off, nothing is requested until the user presses login.
            if (MyApplication.getInstance().getSettings().isAutoLogin()) {

                if (LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig)) {
                    handleDefaultLogin();
                } else {
                    new ConnectionLoadTask().execute();
                }


            }

        }

    }

    /**
     * Loads all saved connections off the main thread, then looks for one flagged as the default
     * profile. If one is found and the host is not in a logout or switch, it marks the connection
     * online from its last update time. When the connection's original DNS entry is still
     * configured, it logs in to the stored domain with the default-account callback. With no
     * connections, no default, or a logout/switch, it falls back to ConnectionLoadTask.
     */
    @SuppressLint("StaticFieldLeak")
    private void handleDefaultLogin() {
        Log.e(LOG_TAG, "handledefaultlogin: ..........1");
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                // The empty list is replaced at once by the repository result, which may be null;
                // onPostExecute checks for both null and empty.
                connectionList = new ArrayList<>();
                connectionList = AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).getConnectionsList();

                return null;
            }

            @Override
            public void onPostExecute(Void connection) {
                super.onPostExecute(connection);
                if (connectionList != null && !connectionList.isEmpty()) {
                    Log.e(LOG_TAG, "handledefaultlogin: ..........2");
                    // checkDefaultConnection also sets currentConnection to the first default
                    // profile, so the getCurrentConnection calls that follow read that connection.
                    if (checkDefaultConnection(XstreamAutoLoginFragment.this, connectionList) && !getHostActivity(XstreamAutoLoginFragment.this).isLogoutOrSwitch && getCurrentConnection(XstreamAutoLoginFragment.this) != null) {
                        Log.e(LOG_TAG, "handledefaultlogin: ..........3:" + getCurrentConnection(XstreamAutoLoginFragment.this).getLast_live_updated_time());
                        // online if updated within the last 12 hours
                        if (getCurrentConnection(XstreamAutoLoginFragment.this).getLast_live_updated_time() != -1L && (System.currentTimeMillis() - getCurrentConnection(XstreamAutoLoginFragment.this).getLast_live_updated_time()) < ConnectionListFragment.CACHE_DURATION_MS) {
                            Log.e(LOG_TAG, "handledefaultlogin: ..........4");
                            getCurrentConnection(XstreamAutoLoginFragment.this).setOnline(true);
                        } else {
                            Log.e(LOG_TAG, "handledefaultlogin: ..........5");
                            getCurrentConnection(XstreamAutoLoginFragment.this).setOnline(false);

                        }
                        // Collects the configured DNS URLs; exact string equality with
                        // resolvebeforedomain decides whether the saved connection may be used. If
                        // it is not found, no request starts and no fallback runs from here.
                        ArrayList<String> dnslist = new ArrayList<>();
                        for (DnsModel dns : getDnsList(XstreamAutoLoginFragment.this)) {
                            dnslist.add(dns.getmUrl());
                        }
                        if (dnslist.contains(getCurrentConnection(XstreamAutoLoginFragment.this).getResolvebeforedomain())) {
                            Log.e(LOG_TAG, "handledefaultlogin: ..........6");
                            userName = getCurrentConnection(XstreamAutoLoginFragment.this).getUsername();
                            password = getCurrentConnection(XstreamAutoLoginFragment.this).getPassword();
                            friendlyName = getCurrentConnection(XstreamAutoLoginFragment.this).getFriendly_name();
                            // Allows one try only. The default-account callback increments
                            // dnsIndex from 0 to 1, which equals this count, so the form is
                            // restored instead of cycling through the list.
                            dnsCount = 1;
                            // Uses the stored domain as it is; unlike startDnsLogin, no redirect
                            // is followed first.
                            String auth = getCurrentConnection(XstreamAutoLoginFragment.this).getDomain_url() + "/player_api.php";

                            AppUtils.log(LOG_TAG + "auth1234_", auth);

                            new HttpRequestTask(getHostActivity(XstreamAutoLoginFragment.this), HttpRequestTask.REQUEST_POST, auth, null,
                                    createDefaultLoginCallback(XstreamAutoLoginFragment.this, getCurrentConnection(XstreamAutoLoginFragment.this).getDomain_url(), getCurrentConnection(XstreamAutoLoginFragment.this).getResolvebeforedomain()))
                                    .execute();
                        }


                    } else {
                        new ConnectionLoadTask().execute();
                    }
                } else {
                    new ConnectionLoadTask().execute();
                }


            }
        }.execute();
    }

    /**
     * Builds the callback for the default-profile login. onResponse parses the reply and records
     * either an error in json_error or, for an Active account, the user info for
     * currentConnection; onSuccess then opens the next screen or handles the failure. On failure,
     * in multi-profile mode, it sets defaultLoginPending so that retries through startDnsLogin
     * keep using this callback.
     */
    private ApiCallback createDefaultAccountCallback(String url, String dnsUrl) {

        return new ApiCallback() {
            // Error text left by onResponse for onSuccess to show. onSuccess clears it after the
            // toast so the next reply starts without an old error.
            public String json_error = null;
            public String status = null;
            private boolean isActive = false;

            @Override
            public void onSuccess() {

                try {
                    if (getCurrentConnection(XstreamAutoLoginFragment.this) != null)
                        Log.e(LOG_TAG, "check_default_AccountStatusMethod onSuccess: currentlySelectedConnectionModel:" + getCurrentConnection(XstreamAutoLoginFragment.this).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.log(LOG_TAG + "onSuccess", "onSuccess");
                AppUtils.log(LOG_TAG + "json_error", String.valueOf(json_error));
                // json_error is only assigned in onResponse, when the reply is not JSON, lacks
                // user_info or status, or the status is not Active. A null value here is taken as
                // a successful login.
                if (json_error == null) {
                    AppUtils.log(LOG_TAG + "currentlySelectedConnectionModel", String.valueOf((getCurrentConnection(XstreamAutoLoginFragment.this))));
                    // currentConnection here is the default profile chosen in handleDefaultLogin,
                    // with its online flag already set, so goNext picks the dashboard or the data
                    // fetch from that flag.
                    handleConnectionSelected(XstreamAutoLoginFragment.this, getCurrentConnection(XstreamAutoLoginFragment.this));
                } else if (isServerSelectionMode(XstreamAutoLoginFragment.this)) {
                    //show dropdown ui with loading failed error message and enable enter btn.
                    getMainDataLayout(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    // In server-selection mode no other server is tried. The form and login button
                    // come back, the error is shown, and in multi-profile mode defaultLoginPending
                    // is left set.
                    getMainProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                    getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                    getLoginButton(XstreamAutoLoginFragment.this).requestFocus();
                    Toast.makeText(getHostActivity(XstreamAutoLoginFragment.this), json_error, Toast.LENGTH_LONG).show();
                    if (LoginPortalFragment.isMultiProfileAutoLogin(getRemoteConfig(XstreamAutoLoginFragment.this))) {
                        setDefaultLoginPending(XstreamAutoLoginFragment.this, true);

                    }
                    json_error = null;
                } else {
                    // Worked case with three DNS entries: index 0 fails and becomes 1, which is
                    // not 3, so the next entry is tried. After the third failure the index reaches
                    // 3, is reset to 0 and the form returns. Coming from handleDefaultLogin,
                    // dnsCount is 1, so the first failure ends the attempt.
                    incrementDnsIndex(XstreamAutoLoginFragment.this);
                    AppUtils.log(LOG_TAG + "current_dns_number", String.valueOf(getDnsIndex(XstreamAutoLoginFragment.this)));
                    AppUtils.log(LOG_TAG + "total_dns_count", String.valueOf(getDnsCount(XstreamAutoLoginFragment.this)));
                    if (getDnsIndex(XstreamAutoLoginFragment.this) == getDnsCount(XstreamAutoLoginFragment.this)) {
                        //show main data layout
                        setDnsIndex(XstreamAutoLoginFragment.this, 0);
                        getMainDataLayout(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                        getMainProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                        getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                        getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                        getLoginButton(XstreamAutoLoginFragment.this).requestFocus();
                        Toast.makeText(getHostActivity(XstreamAutoLoginFragment.this), json_error, Toast.LENGTH_LONG).show();
                        json_error = null;
                        if (LoginPortalFragment.isMultiProfileAutoLogin(getRemoteConfig(XstreamAutoLoginFragment.this))) {
                            setDefaultLoginPending(XstreamAutoLoginFragment.this, true);

                        }
                    } else {
                        if (LoginPortalFragment.isMultiProfileAutoLogin(getRemoteConfig(XstreamAutoLoginFragment.this))) {
                            setDefaultLoginPending(XstreamAutoLoginFragment.this, true);

                        }
                        // tryNextDns runs startDnsLogin, which sees defaultLoginPending and
                        // therefore keeps this default-account callback for the next entry.
                        tryNextDns(XstreamAutoLoginFragment.this);
                    }
                }
            }

            // Parses the player API reply. An Active user_info status saves the user details
            // against currentConnection and returns with json_error still null. A non-Active
            // status, a missing user_info or status, or unparsable JSON sets json_error. A null
            // response leaves json_error unchanged.
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String error;

                        if (json.has("user_info")) {
                            JSONObject user_info = json.getJSONObject("user_info");
                            if (user_info.has("status")) {
                                XstreamUserInfoModel xuModel = new XstreamUserInfoModel();
                                if (user_info.has("username"))
                                    xuModel.setUser_name(user_info.getString("username"));
                                // status is taken only when it is a JSON string; the Active test
                                // below compares it ignoring case.
                                if (user_info.has("status") && user_info.get("status") instanceof String) {
                                    status = user_info.getString("status");
                                    xuModel.setAccount_status(user_info.getString("status"));
                                }
                                // exp_date is accepted only as a string, and getLong converts it
                                // to a number. A non-numeric string throws JSONException, which
                                // the catch turns into the unknown-error message.
                                if (user_info.has("exp_date") && (user_info.get("exp_date") instanceof String)) {
                                    expireDate = user_info.getLong("exp_date");
                                    xuModel.setExpiry_date(user_info.getString("exp_date"));
                                }
                                if (user_info.has("is_trial")) {
                                    String is_trial = user_info.getString("is_trial");
                                    // Only "0", in any case, counts as not a trial; any other
                                    // value, such as "1", is stored as "Yes".
                                    xuModel.setIs_trial((is_trial != null && is_trial.equalsIgnoreCase("0")) ? "No" : "Yes");
                                }
                                if (user_info.has("active_cons"))
                                    xuModel.setActive_connection(user_info.getString("active_cons"));
                                if (user_info.has("created_at"))
                                    xuModel.setCreated_at(user_info.getString("created_at"));
                                if (user_info.has("max_connections"))
                                    xuModel.setMax_connection(user_info.getString("max_connections"));
                                // Collects the allowed output formats except rtmp, compared
                                // ignoring case.
                                if (user_info.has("allowed_output_formats") && user_info.get("allowed_output_formats") instanceof JSONArray) {
                                    ArrayList<String> outputFormats = new ArrayList<>();
                                    JSONArray formatArray = user_info.getJSONArray("allowed_output_formats");
                                    for (int i = 0; i < formatArray.length(); i++) {
                                        String format = String.valueOf(formatArray.get(i));
                                        if (!format.equalsIgnoreCase("rtmp"))
                                            outputFormats.add(format);
                                    }
                                }
                                if (json.has("server_info")) {
                                    JSONObject server_info = json.getJSONObject("server_info");
                                    if (server_info.has("timezone"))
                                        xuModel.setTimezone(server_info.getString("timezone"));
                                    if (server_info.has("url"))
                                        xuModel.setUrl(server_info.getString("url"));
                                    if (server_info.has("port"))
                                        xuModel.setPort(server_info.getString("port"));
                                    if (server_info.has("https_port"))
                                        xuModel.setHttps_port(server_info.getString("https_port"));
                                    if (server_info.has("server_protocol"))
                                        xuModel.setServer_protocol(server_info.getString("server_protocol"));
                                    if (server_info.has("rtmp_port"))
                                        xuModel.setRtmp_port(server_info.getString("rtmp_port"));
                                    if (server_info.has("timestamp_now"))
                                        xuModel.setTimestamp_now(server_info.getString("timestamp_now"));
                                    if (server_info.has("time_now"))
                                        xuModel.setTime_now(server_info.getString("time_now"));
                                }
                                // The match ignores case, so "active" also passes; any other
                                // status falls through to the no-longer-active message.
                                if (status.equalsIgnoreCase("Active")) {
                                    AppUtils.log(LOG_TAG + "portal_url", String.valueOf(url));
                                    isActive = true;
                                    // With multi-profile auto login and the default switch
                                    // selected, every saved connection is unlocked before the user
                                    // info is stored.
                                    if (LoginPortalFragment.isMultiProfileAutoLogin(getRemoteConfig(XstreamAutoLoginFragment.this)) && getDefaultProfileToggle(XstreamAutoLoginFragment.this).isSelected()) {
                                        List<ConnectionInfoModel> connectionsList = AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).getConnectionsList();
                                        if (connectionsList != null && !connectionsList.isEmpty()) {
                                            for (ConnectionInfoModel connectionslockedModel : connectionsList) {
                                                AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).setConnectionLocked(connectionslockedModel, false);
                                            }
                                        }
                                    }

                                    // The user info row is keyed by the uid of currentConnection,
                                    // so this callback needs it set; handleDefaultLogin sets it
                                    // before the request.
                                    xuModel.setConnection_id(getCurrentConnection(XstreamAutoLoginFragment.this).getUid());
                                    AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).replaceXstreamUserInfo(xuModel);
                                    return;
                                }
                                error = getHostActivity(XstreamAutoLoginFragment.this).getString(R.string.str_error_account_no_longer_active);
                            } else
                                error = getHostActivity(XstreamAutoLoginFragment.this).getString(R.string.str_error_unknown);
                        } else
                            error = getHostActivity(XstreamAutoLoginFragment.this).getString(R.string.str_error_unknown);
                        json_error = error;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        json_error = getHostActivity(XstreamAutoLoginFragment.this).getString(R.string.str_error_unknown);
                    }

                }

            }

            @Override
            public void onStreamResponse(@Nullable InputStream inputStream) {

            }

            @Override
            public void onStart() {
                // Hides the login button and shows the progress bar only if it is not already
                // visible, so a bar already shown by startDnsLogin does not request focus again.
                Log.e(LOG_TAG, "onPreExecute: " + "check_default_AccountStatusMethod called");
                getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                if (getLoginProgress(XstreamAutoLoginFragment.this).getVisibility() != View.VISIBLE) {
                    getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    getLoginProgress(XstreamAutoLoginFragment.this).requestFocus();
                }


            }

            @Override
            public HashMap<String, String> getHeaders() {
                // No extra headers; the credentials travel in the form body built by
                // getRequestBody.
                return null;
            }

            // Handles failed requests. In server-selection mode it restores the form at once and,
            // in multi-profile mode, keeps the pending flag. Otherwise it advances dnsIndex and
            // either tries the next entry or, once all entries are used, resets the index and
            // restores the form.
            @Override
            public void onError(String error, int responseCode) {
                AppUtils.log(LOG_TAG + "onSuccess", "onError");
                AppUtils.log(LOG_TAG + "error", String.valueOf(error));
                if (isServerSelectionMode(XstreamAutoLoginFragment.this)) {

                    getMainDataLayout(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    getMainProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                    getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                    getLoginButton(XstreamAutoLoginFragment.this).requestFocus();
                    Toast.makeText(getHostActivity(XstreamAutoLoginFragment.this), error, Toast.LENGTH_LONG).show();

                    if (LoginPortalFragment.isMultiProfileAutoLogin(getRemoteConfig(XstreamAutoLoginFragment.this))) {
                        setDefaultLoginPending(XstreamAutoLoginFragment.this, true);

                    }
                    return;
                }
                incrementDnsIndex(XstreamAutoLoginFragment.this);
                AppUtils.log(LOG_TAG + "current_dns_number", String.valueOf(getDnsIndex(XstreamAutoLoginFragment.this)));
                AppUtils.log(LOG_TAG + "total_dns_count", String.valueOf(getDnsCount(XstreamAutoLoginFragment.this)));
                // The flag is set on both paths, so retries through startDnsLogin stay on the
                // default-account callback and a later attempt does too until a login press clears
                // it.
                if (getDnsIndex(XstreamAutoLoginFragment.this) != getDnsCount(XstreamAutoLoginFragment.this)) {
                    if (LoginPortalFragment.isMultiProfileAutoLogin(getRemoteConfig(XstreamAutoLoginFragment.this))) {
                        setDefaultLoginPending(XstreamAutoLoginFragment.this, true);

                    }
                    tryNextDns(XstreamAutoLoginFragment.this);
                    return;
                }
                //show main data layout
                setDnsIndex(XstreamAutoLoginFragment.this, 0);
                getMainDataLayout(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                getMainProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                getLoginButton(XstreamAutoLoginFragment.this).requestFocus();
                Toast.makeText(getHostActivity(XstreamAutoLoginFragment.this), error, Toast.LENGTH_LONG).show();

                if (LoginPortalFragment.isMultiProfileAutoLogin(getRemoteConfig(XstreamAutoLoginFragment.this))) {
                    setDefaultLoginPending(XstreamAutoLoginFragment.this, true);

                }
            }

            @Override
            public RequestBody getRequestBody() {
                // Builds a multipart form with the fields username and password from the shared
                // fields. They are read when this method is called, not when the callback was
                // created.
                return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", getUserName(XstreamAutoLoginFragment.this)).addFormDataPart("password", getPassword(XstreamAutoLoginFragment.this)).build();
            }
        };
    }

    /**
     * Logs every non-null entry, then returns true for the first connection flagged as the default
     * login profile and stores it in currentConnection. On false, currentConnection is left
     * unchanged.
     */
    private boolean hasDefaultConnection(List<ConnectionInfoModel> connectionList) {
        boolean isDefaultFound = false;
        for (ConnectionInfoModel conn : connectionList) {
            if (conn != null)
                Log.e(LOG_TAG, "checkifdefaultconnection: connectionlis-->" + conn.toString());
        }
        for (ConnectionInfoModel conn : connectionList) {
            if (conn.isIs_default_login_profile()) {
                isDefaultFound = true;
                this.currentConnection = conn;
                return isDefaultFound;
            }
        }
        return isDefaultFound;
    }

    /**
     * The VPN area appears only when a remote config exists, has VPN switched on, and AppUtils
     * reports a VPN available; otherwise it is hidden.
     */
    private void setupVpnButton() {
        RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

        if (remoteConfig != null &&
                remoteConfig.isIs_vpn_on() &&
                AppUtils.isVpnAvailable(remoteConfig)) {

            vpnLayout.setVisibility(View.VISIBLE);
            vpnLayout.setOnClickListener(this::openVpnSettings);

        } else {
            vpnLayout.setVisibility(View.GONE);
        }
    }

    private void openVpnSettings(View v) {

        Intent in = new Intent(hostActivity, SettingsFragmentActivity.class);
        in.putExtra("req_name", AppConstants.REQ_VPN);
        in.putExtra("req_tag", 19);
        startActivity(in);

    }

    /**
     * Entry point the callbacks use to try the entry at the dnsIndex they have just advanced.
     */
    public static void tryNextDns(XstreamAutoLoginFragment xstreamAutoLoginFragment) {
        xstreamAutoLoginFragment.startDnsLogin();
    }

    /**
     * Tries the DNS entry at dnsIndex: it resets dnsCount to the list size, follows redirects of
     * "<entry>/player_api.php" in the background, then posts the login to the resolved address. A
     * null or empty list does nothing. In multi-profile mode, defaultLoginPending decides which
     * callback handles the reply.
     */
    @SuppressLint("StaticFieldLeak")
    private void startDnsLogin() {
        if (dnsList != null && dnsList.size() > 0) {
            dnsCount = dnsList.size();
            // The index is copied so the request stays tied to the entry chosen now. The field
            // initializers below read dnsList at construction, so dnsIndex must be below the list
            // size at this point.
            final int index = dnsIndex;
            new BackgroundTask<Void, Void>() {
                public String domainUrl = dnsList.get(index).getmUrl();
                public String auth = dnsList.get(index).getmUrl() + "/player_api.php";

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                    getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    getLoginProgress(XstreamAutoLoginFragment.this).requestFocus();
                }

                @Override
                public Void doInBackground(Void... voids) {
                    // follow redirects of the player api url
                    try {
                        auth = LiveEpgFragment.resolveRedirect(new URL(auth)).toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed lookup falls back to the bare entry URL without the API path,
                        // which onPostExecute adds back.
                        auth = domainUrl;
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void connectionModel) {
                    super.onPostExecute(connectionModel);
                    String tempAuth;
                    // Splits the resolved address into the request URL and the base URL. With
                    // entry D, a lookup returning D2/player_api.php sends the request there and
                    // leaves auth as D2; after a failed lookup auth is D and the request goes to
                    // D/player_api.php. String.replace removes every occurrence of the path. The
                    // base is what a new connection stores, while domainUrl keeps the original
                    // entry.
                    if (auth.contains("/player_api.php")) {
                        tempAuth = auth;
                        auth = tempAuth.replace("/player_api.php", "");
                    } else
                        tempAuth = auth + "/player_api.php";
                    AppUtils.log(LOG_TAG + "_auth1234_", tempAuth);

                    // The default-account callback is used only while a multi-profile default
                    // login is being retried; a login press clears the flag and gets the
                    // user-login callback.
                    if (LoginPortalFragment.isMultiProfileAutoLogin(getRemoteConfig(XstreamAutoLoginFragment.this)) && isDefaultLoginPending(XstreamAutoLoginFragment.this)) {
                        new HttpRequestTask(getHostActivity(XstreamAutoLoginFragment.this), HttpRequestTask.REQUEST_POST, tempAuth, null,
                                createDefaultLoginCallback(XstreamAutoLoginFragment.this, auth, domainUrl))
                                .execute();
                    } else
                        new HttpRequestTask(getHostActivity(XstreamAutoLoginFragment.this), HttpRequestTask.REQUEST_POST, tempAuth, null,
                                createDnsLoginCallback(XstreamAutoLoginFragment.this, auth, domainUrl))
                                .execute();
                }
            }.execute();
        }


    }

    /**
     * Opens the next screen after a login and finishes the host. With auto login on and a
     * connection given, the connection is saved as the last login; an offline one has its EPG
     * deleted and goes to FetchDataActivity, and an online one goes to DashBoardActivity.
     * Otherwise, including a null connection from the user list button, PlaylistLoginActivity
     * opens.
     */
    private void goNext(ConnectionInfoModel channel_number) {
        Log.e(LOG_TAG, "goNext: called----------------1" + (channel_number == null ? " model is null " : channel_number.toString()));
        if (MyApplication.getInstance().getSettings().isAutoLogin() && channel_number != null) {
            Log.e(LOG_TAG, "goNext: called----------------2");

            saveConnectionModel(channel_number);

            // The auto-login loaders set online from the age of the last live update. A connection
            // inserted by a manual login starts offline, so it takes the data fetch path.
            boolean isServerOffline = !channel_number.isOnline();
            Log.e(LOG_TAG, "goNext: called----------------3");
            if (isServerOffline) {
                Log.e(LOG_TAG, "goNext: called----------------4");
                // EPG deletion runs off the main thread, and the next activity starts only after
                // it finishes. The early return keeps the finish at the end of the method from
                // closing the host before then.
                new BackgroundTask<Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voids) {

                        AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).deleteEpgForConnection(channel_number);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void connection) {
                        super.onPostExecute(connection);
                        Intent intent = new Intent(getHostActivity(XstreamAutoLoginFragment.this), FetchDataActivity.class);
                        intent.putExtra("connectionInfoModel", channel_number);
                        startActivity(intent);
                        getHostActivity(XstreamAutoLoginFragment.this).finish();
                    }
                }.execute();
                return;

            } else {
                // In multi-profile mode, the last update time is stamped now and saved again, so
                // the next auto login within the cache window treats this connection as online.
                if (LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig)) {
                    channel_number.setLast_live_updated_time(System.currentTimeMillis());
                    saveConnectionModel(channel_number);
                }

                Log.e(LOG_TAG, "goNext: called----------------5");
                Intent intent = new Intent(hostActivity, DashBoardActivity.class);
                intent.putExtra("connectionInfoModel", channel_number);

                startActivity(intent);
            }
        } else {
            Log.e(LOG_TAG, "goNext: called----------------6");

            // This branch also runs after a successful manual login when auto login is off. It
            // passes isfromautologin as true and is_logout_or_switch_p as the multi-profile test.
            hostActivity.startActivity(new Intent(hostActivity, PlaylistLoginActivity.class)
                    .putExtra("isfromautologin", true).putExtra("is_logout_or_switch_p", LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig)));
        }

        // Reached on the online and fallback paths; the offline path finishes the host from its
        // background task instead.
        hostActivity.finish();
    }

    /**
     * Static wrappers that let the anonymous tasks create callbacks. url is the base address
     * stored for the connection, and dnsUrl is the configured entry it came from.
     */
    public static ApiCallback createDnsLoginCallback(XstreamAutoLoginFragment fragment, String url, String dnsUrl) {
        return fragment.createUserLoginCallback(url, dnsUrl);
    }

    public static ApiCallback createDefaultLoginCallback(XstreamAutoLoginFragment fragment, String url, String dnsUrl) {
        return fragment.createDefaultAccountCallback(url, dnsUrl);
    }

    /**
     * Checks run in order and stop at the first failure. A missing server choice gets a toast;
     * other failures get an inline error on the field. Only the plain space character is rejected
     * in username and password. Example: username "a b" with a non-empty password gets the
     * valid-username error, but with an empty password it gets the enter-password error first.
     */
    private boolean validateInput() {

        if (serverSelectionMode && serverNameText.getText().toString().length() <= 0) {
            Toast.makeText(hostActivity, "" + hostActivity.getString(R.string.select_server_warning), Toast.LENGTH_SHORT).show();
            return false;
        } else if (friendlyNameInput.getText().toString().length() <= 0) {
            friendlyNameInput.setError(hostActivity.getString(R.string.login_enter_friendly_name));
            return false;
        } else if (userNameInput.getText().toString().length() <= 0) {
            userNameInput.setError(hostActivity.getString(R.string.login_enter_user_name));
            return false;
        } else if (passwordInput.getText().toString().length() <= 0) {
            passwordInput.setError(hostActivity.getString(R.string.login_enter_password));
            return false;
        } else if (userNameInput.getText().toString().contains(" ")) {
            userNameInput.setError(hostActivity.getString(R.string.login_enter_user_namevalid));

            return false;
        } else if (passwordInput.getText().toString().contains(" ")) {
            passwordInput.setError(hostActivity.getString(R.string.login_enter_pass_valid));

            return false;
        } else {
            return true;
        }
    }

    /**
     * Callback for a manual login and for ConnectionLoadTask. Like the default-account callback,
     * it parses the reply in onResponse and acts in onSuccess. On success, it creates the
     * connection when none is selected. On failure it never touches defaultLoginPending, and in
     * server-selection mode it shows the error without trying other entries.
     */
    private ApiCallback createUserLoginCallback(String url, String dnsUrl) {
        return new ApiCallback() {
            public String json_error = null;
            public String status = null;
            private boolean isActive = false;

            @Override
            public void onSuccess() {

                try {
                    if (getCurrentConnection(XstreamAutoLoginFragment.this) != null)
                        Log.e(LOG_TAG, "onSuccess: currentlySelectedConnectionModel:" + getCurrentConnection(XstreamAutoLoginFragment.this).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.log(LOG_TAG + "onSuccess", "onSuccess");
                AppUtils.log(LOG_TAG + "json_error", String.valueOf(json_error));
                // A null json_error means onResponse either stored an Active account or received
                // no body. currentConnection is then the connection goNext opens.
                if (json_error == null) {
                    AppUtils.log(LOG_TAG + "currentlySelectedConnectionModel", String.valueOf((getCurrentConnection(XstreamAutoLoginFragment.this))));
                    handleConnectionSelected(XstreamAutoLoginFragment.this, getCurrentConnection(XstreamAutoLoginFragment.this));
                } else {
                    // Outside server-selection mode, the index advances and the next entry is
                    // tried until the index equals dnsCount. In server-selection mode, control
                    // drops straight to restoring the form.
                    if (!isServerSelectionMode(XstreamAutoLoginFragment.this)) {
                        // try the next dns until all of them failed
                        incrementDnsIndex(XstreamAutoLoginFragment.this);
                        AppUtils.log(LOG_TAG + "current_dns_number", String.valueOf(getDnsIndex(XstreamAutoLoginFragment.this)));
                        AppUtils.log(LOG_TAG + "total_dns_count", String.valueOf(getDnsCount(XstreamAutoLoginFragment.this)));
                        if (getDnsIndex(XstreamAutoLoginFragment.this) != getDnsCount(XstreamAutoLoginFragment.this)) {
                            tryNextDns(XstreamAutoLoginFragment.this);
                            return;
                        }
                        setDnsIndex(XstreamAutoLoginFragment.this, 0);
                    }
                    //show main data layout
                    getMainDataLayout(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    getMainProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                    getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                    getLoginButton(XstreamAutoLoginFragment.this).requestFocus();
                    Toast.makeText(getHostActivity(XstreamAutoLoginFragment.this), json_error, Toast.LENGTH_LONG).show();
                    json_error = null;
                }
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String error;

                        // Parsed by the same rules as the default-account callback: status only as
                        // a string, exp_date as numeric text through getLong, is_trial "0" meaning
                        // No, and server_info fields copied when present.
                        if (json.has("user_info")) {
                            JSONObject user_info = json.getJSONObject("user_info");
                            if (user_info.has("status")) {
                                XstreamUserInfoModel xuModel = new XstreamUserInfoModel();
                                if (user_info.has("username"))
                                    xuModel.setUser_name(user_info.getString("username"));
                                if (user_info.has("status") && user_info.get("status") instanceof String) {
                                    status = user_info.getString("status");
                                    xuModel.setAccount_status(user_info.getString("status"));
                                }
                                if (user_info.has("exp_date") && (user_info.get("exp_date") instanceof String)) {
                                    expireDate = user_info.getLong("exp_date");
                                    xuModel.setExpiry_date(user_info.getString("exp_date"));
                                }
                                if (user_info.has("is_trial")) {
                                    String is_trial = user_info.getString("is_trial");
                                    xuModel.setIs_trial((is_trial != null && is_trial.equalsIgnoreCase("0")) ? "No" : "Yes");
                                }
                                if (user_info.has("active_cons"))
                                    xuModel.setActive_connection(user_info.getString("active_cons"));
                                if (user_info.has("created_at"))
                                    xuModel.setCreated_at(user_info.getString("created_at"));
                                if (user_info.has("max_connections"))
                                    xuModel.setMax_connection(user_info.getString("max_connections"));
                                if (user_info.has("allowed_output_formats") && user_info.get("allowed_output_formats") instanceof JSONArray) {
                                    ArrayList<String> outputFormats = new ArrayList<>();
                                    JSONArray formatArray = user_info.getJSONArray("allowed_output_formats");
                                    for (int i = 0; i < formatArray.length(); i++) {
                                        String format = String.valueOf(formatArray.get(i));
                                        if (!format.equalsIgnoreCase("rtmp"))
                                            outputFormats.add(format);
                                    }
                                }
                                if (json.has("server_info")) {
                                    JSONObject server_info = json.getJSONObject("server_info");
                                    if (server_info.has("timezone"))
                                        xuModel.setTimezone(server_info.getString("timezone"));
                                    if (server_info.has("url"))
                                        xuModel.setUrl(server_info.getString("url"));
                                    if (server_info.has("port"))
                                        xuModel.setPort(server_info.getString("port"));
                                    if (server_info.has("https_port"))
                                        xuModel.setHttps_port(server_info.getString("https_port"));
                                    if (server_info.has("server_protocol"))
                                        xuModel.setServer_protocol(server_info.getString("server_protocol"));
                                    if (server_info.has("rtmp_port"))
                                        xuModel.setRtmp_port(server_info.getString("rtmp_port"));
                                    if (server_info.has("timestamp_now"))
                                        xuModel.setTimestamp_now(server_info.getString("timestamp_now"));
                                    if (server_info.has("time_now"))
                                        xuModel.setTime_now(server_info.getString("time_now"));
                                }
                                // Active in any case is accepted; any other string leads to the
                                // no-longer-active message.
                                if (status.equalsIgnoreCase("Active")) {
                                    AppUtils.log(LOG_TAG + "portal_url", String.valueOf(url));
                                    isActive = true;
                                    // Unlocks every saved connection when the default switch is
                                    // selected in multi-profile mode, before the new connection is
                                    // inserted or looked up.
                                    if (LoginPortalFragment.isMultiProfileAutoLogin(getRemoteConfig(XstreamAutoLoginFragment.this)) && getDefaultProfileToggle(XstreamAutoLoginFragment.this).isSelected()) {
                                        List<ConnectionInfoModel> connectionsList = AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).getConnectionsList();
                                        if (connectionsList != null && !connectionsList.isEmpty()) {
                                            for (ConnectionInfoModel connectionslockedModel : connectionsList) {
                                                AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).setConnectionLocked(connectionslockedModel, false);

                                            }
                                        }

                                    }
                                    // Without a selected connection, a new row is inserted before
                                    // the id lookup below. findConnectionId searches by friendly
                                    // name and normalized URL, so it finds the row just added, and
                                    // that id links the user info to the connection. A selected
                                    // connection keeps its own row and uid.
                                    ConnectionInfoModel connectionInfoModel = getCurrentConnection(XstreamAutoLoginFragment.this) != null ? getCurrentConnection(XstreamAutoLoginFragment.this) : buildConnectionModel(XstreamAutoLoginFragment.this, url, dnsUrl);

                                    long connectionId = getCurrentConnection(XstreamAutoLoginFragment.this) != null ? getCurrentConnection(XstreamAutoLoginFragment.this).getUid() : AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).findConnectionId(getFriendlyName(XstreamAutoLoginFragment.this), AppUtils.normalizeUrl(url));
                                    Log.e(LOG_TAG, "parseJson: connectionId:" + connectionId);
                                    xuModel.setConnection_id(connectionId);
                                    AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).replaceXstreamUserInfo(xuModel);

                                    // The uid is copied onto the model so that goNext and later
                                    // saves refer to the same row the user info points at.
                                    connectionInfoModel.setUid(connectionId);
                                    // Only a freshly built model is stored; an existing
                                    // currentConnection is kept, and it already carries its uid.
                                    if (getCurrentConnection(XstreamAutoLoginFragment.this) == null)
                                        setCurrentConnection(XstreamAutoLoginFragment.this, connectionInfoModel);
                                    return;
                                }
                                error = getHostActivity(XstreamAutoLoginFragment.this).getString(R.string.str_error_account_no_longer_active);
                            } else
                                error = getHostActivity(XstreamAutoLoginFragment.this).getString(R.string.str_error_unknown);
                        } else
                            error = getHostActivity(XstreamAutoLoginFragment.this).getString(R.string.str_error_unknown);
                        json_error = error;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        json_error = getHostActivity(XstreamAutoLoginFragment.this).getString(R.string.str_error_unknown);
                    }

                }
            }

            @Override
            public void onStreamResponse(@Nullable InputStream inputStream) {

            }

            @Override
            public void onStart() {
                // Same switch from button to progress bar as the default-account callback, with
                // the same guard against refocusing a visible bar.
                getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                if (getLoginProgress(XstreamAutoLoginFragment.this).getVisibility() != View.VISIBLE) {
                    getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    getLoginProgress(XstreamAutoLoginFragment.this).requestFocus();
                }

            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            // Failed requests follow the same retry rule as onSuccess; when retries end, the form
            // is restored with the raw error text. The pending flag is left untouched.
            @Override
            public void onError(String error, int responseCode) {
                AppUtils.log(LOG_TAG + "onSuccess", "onError");
                AppUtils.log(LOG_TAG + "error", String.valueOf(error));
                if (!isServerSelectionMode(XstreamAutoLoginFragment.this)) {
                    incrementDnsIndex(XstreamAutoLoginFragment.this);
                    AppUtils.log(LOG_TAG + "current_dns_number", String.valueOf(getDnsIndex(XstreamAutoLoginFragment.this)));
                    AppUtils.log(LOG_TAG + "total_dns_count", String.valueOf(getDnsCount(XstreamAutoLoginFragment.this)));
                    if (getDnsIndex(XstreamAutoLoginFragment.this) != getDnsCount(XstreamAutoLoginFragment.this)) {
                        tryNextDns(XstreamAutoLoginFragment.this);
                        return;
                    }
                    setDnsIndex(XstreamAutoLoginFragment.this, 0);
                }
                //show main data layout
                getMainDataLayout(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                getMainProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                getLoginButton(XstreamAutoLoginFragment.this).requestFocus();
                Toast.makeText(getHostActivity(XstreamAutoLoginFragment.this), error, Toast.LENGTH_LONG).show();
            }

            @Override
            public RequestBody getRequestBody() {
                return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", getUserName(XstreamAutoLoginFragment.this)).addFormDataPart("password", getPassword(XstreamAutoLoginFragment.this)).build();
            }
        };
    }

    /**
     * Read by startDnsLogin to choose between the default-account and user-login callbacks.
     */
    public static boolean isDefaultLoginPending(XstreamAutoLoginFragment xstreamAutoLoginFragment) {
        return xstreamAutoLoginFragment.defaultLoginPending;
    }

    /**
     * Login button: it validates the form, clears currentConnection so that a successful reply
     * inserts a new connection, clears defaultLoginPending so the user-login callback is chosen,
     * and copies the fields into the shared credentials. Server field: lists the DNS titles in a
     * popup.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            if (validateInput()) {
                currentConnection = null;
                defaultLoginPending = false;
                userName = userNameInput.getText().toString();
                password = passwordInput.getText().toString();
                friendlyName = friendlyNameInput.getText().toString();
                // In server-selection mode, only the entry at dnsIndex, set by the popup, is tried
                // once, with the same redirect handling as startDnsLogin.
                if (serverSelectionMode) {
                    final int dnsIndex = this.dnsIndex;
                    new BackgroundTask<Void, Void>() {
                        public String domainUrl = dnsList.get(dnsIndex).getmUrl();
                        public String auth = dnsList.get(dnsIndex).getmUrl() + "/player_api.php";

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            getLoginButton(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                            getLoginProgress(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                            getLoginProgress(XstreamAutoLoginFragment.this).requestFocus();
                        }

                        @Override
                        public Void doInBackground(Void... voids) {
                            // follow redirects of the player api url
                            try {

                                auth = LiveEpgFragment.resolveRedirect(new URL(auth)).toString();

                            } catch (Exception e) {
                                e.printStackTrace();
                                auth = domainUrl;
                            }
                            return null;
                        }

                        @Override
                        public void onPostExecute(Void connectionModel) {
                            super.onPostExecute(connectionModel);
                            String tempAuth;
                            if (auth.contains("/player_api.php")) {
                                tempAuth = auth;
                                auth = tempAuth.replace("/player_api.php", "");
                            } else
                                tempAuth = auth + "/player_api.php";
                            AppUtils.log(LOG_TAG + "_auth1234_", tempAuth);
                            new HttpRequestTask(getHostActivity(XstreamAutoLoginFragment.this), HttpRequestTask.REQUEST_POST, tempAuth, null,
                                    createDnsLoginCallback(XstreamAutoLoginFragment.this, auth, domainUrl))
                                    .execute();
                        }
                    }.execute();
                } else {
                    // Otherwise the walk restarts from the first entry, so a previous partial
                    // attempt does not skip servers.
                    dnsIndex = 0;
                    startDnsLogin();
                }
            }
        } else if (id == R.id.rl_server_name) {
            if (dnsList != null && dnsList.size() > 0) {
                ArrayList<String> serverlist = new ArrayList<>();
                for (int i = 0; i < dnsList.size(); i++) {
                    // Titles are added in list order, so a popup position equals an index into
                    // dnsList.
                    serverlist.add(dnsList.get(i).getDnsTitle());
                }
                ArrayList<String> list = new ArrayList<>(serverlist);
                showServerPopup(list, serverNameLayout);
            }
        }
    }

    /**
     * These static accessors and setters let the anonymous callbacks and tasks read and change
     * this fragment's fields; each setter returns the value it stored.
     */
    public static TextView getLoginButton(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.loginButton;
    }

    public static ProgressBar getLoginProgress(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.loginProgress;
    }

    public static String getUserName(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.userName;
    }

    public static String getPassword(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.password;
    }

    public static String getFriendlyName(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.friendlyName;
    }

    public static long setExpireDate(XstreamAutoLoginFragment autologinfragment, long expir_date) {
        autologinfragment.expireDate = expir_date;
        return autologinfragment.expireDate;
    }

    /**
     * Inserts a new portal connection built from the shared credentials, the last parsed expiry
     * and the default settings. domain_url is the normalized base address after redirects, and
     * resolvebeforedomain is the configured entry that auto login later matches against the DNS
     * list. The connection is marked as the default profile only in multi-profile mode with the
     * switch selected.
     */
    private ConnectionInfoModel addPlaylistToLocalDatabase(String url, String dnsUrl) {
        Log.e(LOG_TAG, "addPlaylistToLocalDatabase: called.........");
        ConnectionInfoModel connectionInfoModel = new ConnectionInfoModel();
        connectionInfoModel.setFriendly_name(friendlyName);
        // findConnectionId is later called with the same normalizeUrl result and friendly name, so
        // both must stay in step for the new row to be found.
        connectionInfoModel.setDomain_url(AppUtils.normalizeUrl(url));
        connectionInfoModel.setUsername(userName);
        connectionInfoModel.setPassword(password);
        connectionInfoModel.setType("portal");
        connectionInfoModel.setEpg_mode(epgMode);
        connectionInfoModel.setEpg_offset("0");
        connectionInfoModel.setGroup_channel_numbering(groupNumbering);
        connectionInfoModel.setOnline(false);
        connectionInfoModel.setExpire_date(expireDate);
        connectionInfoModel.setResolvebeforedomain(dnsUrl);
        connectionInfoModel.setIs_default_login_profile(LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig) && (getDefaultProfileToggle(this).isSelected()));

        AppRepository.initialize(hostActivity).insertConnection(connectionInfoModel);

        return connectionInfoModel;
    }

    /**
     * Returns whether a default profile exists and, as a side effect, sets currentConnection to
     * it.
     */
    public static boolean checkDefaultConnection(XstreamAutoLoginFragment fragment, List<ConnectionInfoModel> connectionList) {
        return fragment.hasDefaultConnection(connectionList);
    }

    public static ArrayList<DnsModel> getDnsList(XstreamAutoLoginFragment fragment) {
        return fragment.dnsList;
    }

    public static ConnectionInfoModel getCurrentConnection(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.currentConnection;
    }

    public static CustomLoginActivity getHostActivity(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.hostActivity;
    }


    public static RemoteConfigModel getRemoteConfig(XstreamAutoLoginFragment xstreamAutoLoginFragment) {
        return xstreamAutoLoginFragment.remoteConfig;

    }

    /**
     * Records the model as the last login playlist off the main thread; nothing waits for it to
     * finish.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveConnectionModel(ConnectionInfoModel model) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).updateLastLoginPlaylist(model);
                return null;
            }
        }.execute();
    }

    /**
     * Replaces any open server popup with a new one as wide as the anchor; the final true argument
     * makes it focusable. Choosing a row stores its position in dnsIndex, shows the title and
     * closes the popup.
     */
    private void showServerPopup(ArrayList<String> logo, View anchor) {
        if (serverPopup != null)
            serverPopup.dismiss();
        // inflate the custom popup layout
        LayoutInflater inflater = (LayoutInflater) hostActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sortView = inflater.inflate(R.layout.layout_popup, null, false);
        RecyclerView recyclerCategories = sortView.findViewById(R.id.recycler_popup);
        recyclerCategories.setLayoutManager(new LinearLayoutManager(hostActivity));
        serverPopup = new PopupWindow(sortView, anchor.getWidth(), RecyclerView.LayoutParams.WRAP_CONTENT, true);

        // set the adapter for the recycler view
        PopupListAdapter mAdapter = new PopupListAdapter(hostActivity, logo, new PopupListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.ItemViewHolder viewHolder, int current_index) {
                // The position maps straight to dnsList because onClick built the titles in list
                // order.
                setDnsIndex(XstreamAutoLoginFragment.this, current_index);
                String name = logo.get(current_index);
                getServerNameText(XstreamAutoLoginFragment.this).setText(name);
                getServerPopup(XstreamAutoLoginFragment.this).dismiss();
            }


        });
        recyclerCategories.setAdapter(mAdapter);

        // show as dropdown below the anchor view
        if (serverPopup != null && anchor != null) {
            serverPopup.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * Wrapper for goNext; a null connection opens the playlist login screen.
     */
    public static void handleConnectionSelected(XstreamAutoLoginFragment xstreamAutoLoginFragment, ConnectionInfoModel connectionInfoModel) {
        xstreamAutoLoginFragment.goNext(connectionInfoModel);
    }

    /**
     * Shows a full-screen dialog listing the DNS titles; tapping one dismisses it and reports its
     * position through listener.onProgress. Both buttons are hidden, so tapping an item is the
     * only choice offered.
     */
    public static void showDnsServerDialog(Context context, final UpdateCallbacks.ProgressListener listener, final ArrayList<DnsModel> dnsList) {
        dnsDialog = new Dialog(context, R.style.ThemeDialog);
        dnsDialog.setContentView(R.layout.dialog_dnsserver);
        RecyclerView recycler_sf = (RecyclerView) dnsDialog.findViewById(R.id.recycler_sf);
        recycler_sf.setLayoutManager(new LinearLayoutManager(context));
        TextView sp_btn_ok = (TextView) dnsDialog.findViewById(R.id.sp_btn_ok);
        TextView sp_btn_cancel = (TextView) dnsDialog.findViewById(R.id.sp_btn_cancel);
        TextView txtdiaogtitlename = (TextView) dnsDialog.findViewById(R.id.txttitlename);
        txtdiaogtitlename.setText("Choose Server");
        ArrayList<String> datalist = new ArrayList<>();
        for (int i = 0; i < dnsList.size(); i++) {
            datalist.add(dnsList.get(i).getDnsTitle());
        }

        FormatAdapter adapter = new FormatAdapter(context, datalist, new FormatAdapter.FormatListener() {
            @Override
            public void onItemClick(FormatAdapter.FormatViewHolder vh, int index) {
                // Dismisses through the static field, which holds the dialog shown most recently.
                dnsDialog.dismiss();

                if (listener != null)
                    listener.onProgress(index);
            }

            @Override
            public void onItemSelected(FormatAdapter.FormatViewHolder vh, int index, boolean isSelected) {

            }
        });
        recycler_sf.setLayoutManager(new LinearLayoutManager(context));
        recycler_sf.setAdapter(adapter);
        sp_btn_cancel.setVisibility(View.GONE);
        sp_btn_ok.setVisibility(View.GONE);


        Window window = dnsDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dnsDialog.show();
    }

    public static String setFriendlyName(XstreamAutoLoginFragment autologinfragment, String friendlyName) {
        autologinfragment.friendlyName = friendlyName;
        return friendlyName;
    }

    public static String setUserName(XstreamAutoLoginFragment autologinfragment, String userName) {
        autologinfragment.userName = userName;
        return userName;
    }

    public static boolean isServerSelectionMode(XstreamAutoLoginFragment obj) {
        return obj.serverSelectionMode;
    }

    public static TextView getServerNameText(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.serverNameText;
    }

    public static PopupWindow getServerPopup(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.serverPopup;
    }

    public static LinearLayout getMainDataLayout(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.mainDataLayout;
    }

    public static ProgressBar getMainProgress(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.mainProgress;
    }

    public static int getDnsIndex(XstreamAutoLoginFragment xstreamAutoLoginFragment) {
        return xstreamAutoLoginFragment.dnsIndex;
    }

    public static int setDnsIndex(XstreamAutoLoginFragment xstreamAutoLoginFragment, int count) {
        xstreamAutoLoginFragment.dnsIndex = count;
        return xstreamAutoLoginFragment.dnsIndex;
    }

    public static int getDnsCount(XstreamAutoLoginFragment xstreamAutoLoginFragment) {
        return xstreamAutoLoginFragment.dnsCount;
    }

    public static String setPassword(XstreamAutoLoginFragment autologinfragment, String password) {
        autologinfragment.password = password;
        return password;
    }

    /**
     * Post-increment: returns the index before the increase, so callers read the new value with
     * getDnsIndex.
     */
    public static int incrementDnsIndex(XstreamAutoLoginFragment xstreamAutoLoginFragment) {
        return xstreamAutoLoginFragment.dnsIndex++;
    }

    public static ConnectionInfoModel setCurrentConnection(XstreamAutoLoginFragment autologinfragment, ConnectionInfoModel connection) {
        autologinfragment.currentConnection = connection;
        return autologinfragment.currentConnection;
    }

    public static LinearLayout getDefaultProfileToggle(XstreamAutoLoginFragment autologinfragment) {
        return autologinfragment.defaultProfileToggle;
    }

    public static int setDnsCount(XstreamAutoLoginFragment autologinfragment, int count) {
        autologinfragment.dnsCount = count;
        return autologinfragment.dnsCount;
    }

    public static boolean setDefaultLoginPending(XstreamAutoLoginFragment autologinfragment, boolean flag) {

        autologinfragment.defaultLoginPending = flag;
        return autologinfragment.defaultLoginPending;
    }

    public static RemoteConfigModel setRemoteConfig(XstreamAutoLoginFragment xstreamAutoLoginFragment, RemoteConfigModel updatedRemoteConfig) {
        xstreamAutoLoginFragment.remoteConfig = updatedRemoteConfig;
        return xstreamAutoLoginFragment.remoteConfig;
    }

    /**
     * Reruns initLoginFlow, which rebuilds dnsList and, with auto login on, starts the auto login
     * again.
     */
    public static void reloadConfig(XstreamAutoLoginFragment xstreamAutoLoginFragment) {
        xstreamAutoLoginFragment.initLoginFlow();
    }

    /**
     * Has the side effect of inserting a database row through addPlaylistToLocalDatabase.
     */
    public static ConnectionInfoModel buildConnectionModel(XstreamAutoLoginFragment fragment, String url, String dnsUrl) {
        return fragment.addPlaylistToLocalDatabase(url, dnsUrl);
    }

    /**
     * Wires the DNS refresh button in whichever layout was inflated.
     */
    private void setupRefreshButton(View view) {
        if (view != null) {
            view.findViewById(R.id.btnRefreshDns).setOnClickListener(v -> refreshDnsConfig(v));
        }
    }

    /**
     * Downloads the main config again. onResponse decodes it and replaces the current config's DNS
     * list; onSuccess then persists that config as JSON, reloads the field from MyApplication and
     * reruns initLoginFlow. Without a remote config nothing is requested.
     */
    private void refreshDnsConfig(View v) {
        if (remoteConfig == null)
            return;
        new ConfigLoader().loadConfig(requireContext(), remoteConfig.getMain_config_url(),
                new ApiCallback() {
                    @Override
                    @Nullable
                    public HashMap<String, String> getHeaders() {
                        return null;
                    }

                    @Override
                    @Nullable
                    public RequestBody getRequestBody() {
                        return null;
                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(requireContext(), "DNS Refreshed Successfully", Toast.LENGTH_SHORT).show();
                        // Serializes the field's config, which onResponse has just updated, into
                        // settings before the field is replaced with the config from
                        // MyApplication.
                        MyApplication.getInstance().getSettings().setRemoteConfigJson(new Gson().
                                toJson(getRemoteConfig(XstreamAutoLoginFragment.this)));
                        setRemoteConfig(XstreamAutoLoginFragment.this, MyApplication.getRemoteConfig());
                        reloadConfig(XstreamAutoLoginFragment.this);
                    }

                    @Override
                    public void onResponse(@Nullable String response) {

                        RemoteConfigModel remoteConfigPrevious = getRemoteConfig(XstreamAutoLoginFragment.this);
                        long enc_level = -1;
                        // Decoding needs the previous config for enc_level. A null or empty body,
                        // or enc_level -1, leaves everything as it is. Example: enc_level 2
                        // decodes the body from Base64 twice before JSON parsing, and 0 parses it
                        // unchanged. The raw body is saved before decoding.
                        if (remoteConfigPrevious != null) {
                            enc_level = remoteConfigPrevious.getEnc_level();
                            if (response != null && !response.equalsIgnoreCase("") && enc_level != -1) {
                                SplashActivity.saveResponseToDb(response, requireContext());
                                try {
                                    // the config is base64 encoded enc_level times
                                    for (int i = 0; i < enc_level; i++) {
                                        byte[] decodedBytes = Base64.decode(response, Base64.DEFAULT);
                                        response = new String(decodedBytes, StandardCharsets.UTF_8);
                                    }
                                    AppUtils.log("config123_ssss", response);
                                    JSONObject jsonObject = new JSONObject(response);

                                    // Only entries with a url are kept, and a missing dns_title
                                    // becomes an empty title. If app_dns is not an array, the old
                                    // list remains. An exception while decoding or parsing is
                                    // printed and the old list stays.
                                    if (jsonObject.has("app_dns") && jsonObject.get("app_dns") instanceof JSONArray) {
                                        JSONArray dnsarray = jsonObject.getJSONArray("app_dns");
                                        ArrayList<DnsModel> dnsList = new ArrayList<>();
                                        if (dnsarray != null)
                                            for (int count = 0; count < dnsarray.length(); count++) {
                                                JSONObject dnsJson = dnsarray.getJSONObject(count);
                                                if (dnsJson.has("url"))
                                                    dnsList.add(new DnsModel.Builder().withDnsTitle(dnsJson.has("dns_title") ? dnsJson.getString("dns_title") : "").withUrl(dnsJson.getString("url")).build());
                                            }
                                        getRemoteConfig(XstreamAutoLoginFragment.this).setDnsArray(dnsList);

                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }


                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(@Nullable String result, int responseCode) {
                        Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStreamResponse(@Nullable InputStream inputStream) {

                    }
                }
                , null);
    }

    /**
     * Auto login for single-profile mode, and the fallback when no default profile applies. It
     * shows the main progress, loads the active connections or else all connections, sets each
     * one's online flag, and then tries the last connection in that list.
     */
    @SuppressLint("StaticFieldLeak")
    public class ConnectionLoadTask extends BackgroundTask<Void, Void> {
        public ConnectionInfoModel connection;

        /**
         * Connection starts null, so an empty list leads onPostExecute to show the form.
         */
        private ConnectionLoadTask() {
            connection = null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the form behind the main progress; the callbacks make the form visible again
            // when a login fails.
            getMainProgress(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
            getMainDataLayout(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            List<ConnectionInfoModel> connectionsList = new ArrayList<>();
            connectionsList = AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).getAllActiveConnections();
            // Falls back to every saved connection when none is active.
            if (connectionsList == null || connectionsList.isEmpty()) {
                connectionsList = AppRepository.initialize(getHostActivity(XstreamAutoLoginFragment.this)).getConnectionsList();
            }
            AppUtils.log(LOG_TAG + "mConnectionsList", String.valueOf(connectionsList));
            Log.e(LOG_TAG, "doInBackground: fetche connection size:" + connectionsList.size());

            if (connectionsList != null && connectionsList.size() > 0) {
                AppUtils.log(LOG_TAG + "size", String.valueOf(connectionsList.size()));
                // After the loop, connection holds the last element, which onPostExecute logs in
                // with; every element gets its online flag set on the way.
                for (int i = 0; i < connectionsList.size(); i++) {
                    connection = connectionsList.get(i);
                    // online if updated within the last 12 hours
                    if (connection.getLast_live_updated_time() != -1L && (System.currentTimeMillis() - connection.getLast_live_updated_time()) < ConnectionListFragment.CACHE_DURATION_MS) {
                        connection.setOnline(true);
                    } else
                        connection.setOnline(false);


                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void connectionModel) {
            super.onPostExecute(connectionModel);
            AppUtils.log(LOG_TAG + "model", String.valueOf(connection));
            // Null means no saved connection, so the form is shown for a manual login.
            if (connection == null) {
                AppUtils.log(LOG_TAG + "return", "return");
                getMainDataLayout(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                getMainProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
            } else {
                AppUtils.log(LOG_TAG + "dnsArray", String.valueOf(getDnsList(XstreamAutoLoginFragment.this)));

                ArrayList<String> dnslist = new ArrayList<>();
                for (DnsModel dns : getDnsList(XstreamAutoLoginFragment.this)) {
                    dnslist.add(dns.getmUrl());
                }
                // As in handleDefaultLogin, the connection is used only while its original DNS
                // entry is still configured; dnsCount 1 makes a single failure restore the form.
                if (dnslist.contains(connection.getResolvebeforedomain())) {

                    setCurrentConnection(XstreamAutoLoginFragment.this, connection);
                    setUserName(XstreamAutoLoginFragment.this, connection.getUsername());
                    setPassword(XstreamAutoLoginFragment.this, connection.getPassword());
                    setFriendlyName(XstreamAutoLoginFragment.this, connection.getFriendly_name());

                    setDnsCount(XstreamAutoLoginFragment.this, 1);
                    String auth = connection.getDomain_url() + "/player_api.php";
                    AppUtils.log(LOG_TAG + "auth1234_", auth);

                    // Posts straight to the stored domain with the user-login callback. Because
                    // currentConnection is set, a success reuses its row and uid instead of
                    // inserting a new one.
                    new HttpRequestTask(getHostActivity(XstreamAutoLoginFragment.this), HttpRequestTask.REQUEST_POST, auth, null,
                            createDnsLoginCallback(XstreamAutoLoginFragment.this, connection.getDomain_url(), connection.getResolvebeforedomain()))
                            .execute();


                } else {
                    AppUtils.log(LOG_TAG + "return", "return");
                    getMainDataLayout(XstreamAutoLoginFragment.this).setVisibility(View.VISIBLE);
                    getMainProgress(XstreamAutoLoginFragment.this).setVisibility(View.GONE);
                }

            }


        }
    }
}
