/*
 * Logs a user in with an activation code. The code is posted as the "code" form field to the
 * online-login URL from the remote config, and the JSON reply decides which path follows. Before
 * posting, handleConnectionList looks for a stored connection whose saved login data carries the
 * same token. ConnectionLoginTask does the same search on open, using the saved code token, so a
 * returning user is logged in without typing. After a good reply, proceedToNext posts the live-tv
 * credentials to the portal's player_api.php (Xtream), or builds a connection record directly (m3u
 * or neither), and goNext opens the sub-profile, fetch-data or dashboard screen. The fields
 * selectedConnection, serverInfoModel, isXtreamPortal, isM3uActive, expireDate, activationCode,
 * username and password are written by earlier callbacks and read by later ones, so the order of
 * these callbacks matters.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.activities.SubProfileActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.DnsModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.AppUtils;
import app.data.AppRepository;
import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.config.ConfigLoader;
import lib.net.request.HttpRequestTask;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own login-button clicks through onClick; the other clickable views get separate
 * listeners in initViews and setupRefreshButton.
 */
public class ActivationLoginFragment extends Fragment implements View.OnClickListener {

    /**
     * proceedToNext reads this layout's selected state to decide whether the typed code is
     * remembered for the next launch.
     */
    public LinearLayout rememberLayout;
    public TextView rememberText;
    private static final String TAG = "ActivationLoginFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in any other activity
     * throws ClassCastException there. It serves as the context for strings, toasts and the
     * repository, and it is the activity finished when the user moves on.
     */
    private CustomLoginActivity customActivity;
    /**
     * onPause cancels this task only when it is non-null and still running.
     */
    private AsyncTask<Void, Void, Integer> loginTask;
    private TextView loginButton;
    private ProgressBar loginProgress;
    private ProgressBar mainProgress;
    private LinearLayout mainLayout;
    /**
     * The stored connection chosen for this login. When it is null after the server replies, a new
     * connection model is built. It is written by handleConnectionList, ConnectionLoginTask and
     * the portal callback, and cleared on each manual login click.
     */
    private ConnectionInfoModel selectedConnection;
    private EditText activationCodeField;
    /**
     * The value sent as the "code" form part. It comes from the field on a manual click, or from
     * the token in saved login data during auto-login, and it must be set before the activation
     * request builds its body.
     */
    private String activationCode;
    /**
     * Stays -1 until an activation reply carries exp_date, and it is not reset between attempts.
     * createConnectionModel copies it into each new connection.
     */
    private long expireDate = -1;
    /**
     * Set by activationCallback.onResponse and read by proceedToNext to pick the Xtream branch.
     * createConnectionModel also overwrites it from the live-tv type.
     */
    private boolean isXtreamPortal = false;
    /**
     * Set together with isXtreamPortal. When both are false, proceedToNext takes its fallback
     * branch.
     */
    private boolean isM3uActive = false;
    /**
     * The last parsed activation reply. createConnectionModel stores it as JSON in codelogindata,
     * and the token matching in handleConnectionList and ConnectionLoginTask later reads that
     * JSON.
     */
    private ModelServerinfo serverInfoModel = null;
    private String jsonResponse = "";
    /**
     * Filled from the live-tv section in the Xtream task's onPreExecute, then read by the portal
     * callback's request body.
     */
    private String username = "";
    private String password = "";
    /**
     * Loaded in bindData. refreshDns replaces its DNS list and persists it as JSON.
     */
    private RemoteConfigModel remoteConfig;
    private ImageView appLogo;
    /**
     * First holds the online-login endpoint that handleConnectionList's post step reads when it
     * fires. The m3u and fallback branches of proceedToNext then overwrite it with the live-tv
     * address, which becomes the connection domain.
     */
    private String onlineLoginUrl;
    private AppCompatCheckBox rememberCheckBox;
    private boolean rememberLogin = true;

    /**
     * One callback instance serves both manual and automatic activation. Its success and
     * errorMessage fields outlive a single request, so every path through onResponse assigns
     * success, and onSuccess clears errorMessage after using it.
     */
    public ApiCallback activationCallback = new ApiCallback() {
        public boolean success = false;
        public String errorMessage = null;

        @Override
        public void onStart() {
            // Saves the trimmed field text as the activation code in settings before the request.
            // Both failure paths below reset it to empty.
            MyApplication.getInstance().getSettings().setActivationCode(activationCodeField.getText().toString().trim());
            loginButton.setVisibility(View.GONE);
            loginProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(String data) {
            try {
                if (data != null) {
                    // Keeps the raw reply text, even if it then fails to parse.
                    jsonResponse = data;
                    ModelServerinfo modelServerinfo = new Gson().fromJson(data, ModelServerinfo.class);
                    if (modelServerinfo != null) {
                        if (modelServerinfo.getUserInfo() != null) {
                            if (modelServerinfo.getUserInfo().getExpDate() != null) {
                                // A non-numeric exp_date throws NumberFormatException here. The
                                // catch below turns that into the unknown-error message, and
                                // expireDate keeps its old value.
                                expireDate = Long.parseLong(modelServerinfo.getUserInfo().getExpDate());
                            }
                        }

                        Log.e(TAG, "parseJson: expire_date :" + expireDate);
                        serverInfoModel = modelServerinfo;

                        // If status or user_info is missing, these calls throw
                        // NullPointerException. The catch turns that into the unknown-error
                        // message, though serverInfoModel has already been replaced by this reply.
                        if (modelServerinfo.getStatus().equalsIgnoreCase("success")) {
                            if (modelServerinfo.getUserInfo().getStatus().equalsIgnoreCase("Active")) {
                                success = true;
                                // Without a live-tv section both flags drop to false, so a reply
                                // that is still Active goes to proceedToNext's fallback branch.
                                if (modelServerinfo.getServerInfo() != null && modelServerinfo.getServerInfo().getLivetv() != null) {
                                    Log.e(TAG, "parseJson: modelServerinfo:" + modelServerinfo);
                                    isXtreamPortal = isXtreamType(modelServerinfo);
                                    isM3uActive = isM3uType(modelServerinfo);
                                } else {
                                    isXtreamPortal = false;
                                    isM3uActive = false;
                                    Log.e(TAG, "parseJson: live tv not found or null ");
                                }
                            } else {
                                success = false;
                                errorMessage = customActivity.getString(R.string.str_error_account_no_longer_active);
                            }
                        } else {
                            success = false;
                            errorMessage = customActivity.getString(R.string.str_error_account_no_longer_active);
                        }
                    } else {
                        success = false;
                        errorMessage = customActivity.getString(R.string.str_error_unknown);
                    }
                } else {
                    success = false;
                    errorMessage = customActivity.getString(R.string.str_error_unknown);
                }
            } catch (Exception e) {
                success = false;
                errorMessage = customActivity.getString(R.string.str_error_unknown);
                e.printStackTrace();
            }
        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {

        }

        @Override
        public void onSuccess() {
            // Any error message counts as failure even if success was set. The stored activation
            // code is cleared and the form is shown again so the user can retry.
            if (!success || errorMessage != null) {
                MyApplication.getInstance().getSettings().setActivationCode("");
                showMainContent(true);
                loginButton.setVisibility(View.VISIBLE);
                loginProgress.setVisibility(View.GONE);
                if (errorMessage != null) {
                    Toast.makeText(customActivity, errorMessage, Toast.LENGTH_LONG).show();
                    errorMessage = null;
                } else {
                    Toast.makeText(customActivity, "Failed", Toast.LENGTH_LONG).show();
                }
            } else {
                // Keeps the main spinner visible while proceedToNext runs its background work and
                // navigates away.
                showMainContent(false);
                loginButton.setVisibility(View.VISIBLE);
                loginProgress.setVisibility(View.GONE);
                errorMessage = null;
                proceedToNext();
            }
        }

        @Override
        public void onError(String message, int code) {
            // A transport-level failure also clears the typed code, unlike the parse-failure path
            // in onSuccess.
            MyApplication.getInstance().getSettings().setActivationCode("");
            showMainContent(true);
            Toast.makeText(customActivity, message, Toast.LENGTH_LONG).show();
            activationCodeField.setText("");
            loginButton.setVisibility(View.VISIBLE);
            loginProgress.setVisibility(View.GONE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            // Sends a multipart form with one part, "code", taken from activationCode at the
            // moment the body is built.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("code", activationCode)
                    .build();
        }
    };

    /**
     * Rejects an empty field and any text containing a space; the text is not trimmed first. For
     * example, "AB12" passes, while "AB 12" and " AB12" both get the provider-code error on the
     * field.
     */
    private boolean isCodeValid() {
        if (activationCodeField.getText().toString().length() <= 0) {
            activationCodeField.setError(customActivity.getString(R.string.str_enter_code));
        } else if (activationCodeField.getText().toString().contains(" ")) {
            activationCodeField.setError(customActivity.getString(R.string.dialog_enter_provider_code));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the live-tv type equals "m3u", ignoring case. A missing server-info
     * section throws inside the try and yields false.
     */
    private boolean isM3uType(ModelServerinfo response) {
        try {
            if (response.getServerInfo().getLivetv() != null) {
                if (response.getServerInfo().getLivetv().getType() != null) {
                    return response.getServerInfo().getLivetv().getType().equalsIgnoreCase("m3u");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Requires both a live-tv type of "Xtream" (any case) and a true live-tv status. Any exception
     * while reading them, such as a missing section, gives false.
     */
    private boolean isXtreamType(ModelServerinfo response) {

        try {
            if (response.getServerInfo().getLivetv().getType() != null) {
                if (response.getServerInfo().getLivetv().getStatus()) {
                    if (response.getServerInfo().getLivetv().getType().equalsIgnoreCase("Xtream")) {
                        if (response.getServerInfo().getLivetv().getStatus()) {
                            return true;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reloads the main config from remoteConfig's main_config_url through ConfigLoader. onResponse
     * stores the raw text, decodes it, and rebuilds the DNS list. onSuccess persists remoteConfig
     * as JSON and runs bindData again, which may start auto-login.
     */
    private void refreshDns(View view) {
        new ConfigLoader().loadConfig(requireContext(), remoteConfig.getMain_config_url(), new ApiCallback() {
            @Nullable
            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStreamResponse(@Nullable InputStream inputStream) {

            }

            @Override
            public void onResponse(@Nullable String data) {
                // An enc_level of -1, or an empty or null body, leaves the DNS list unchanged. A
                // level of 0 runs the decode loop zero times, so the body is parsed as plain JSON.
                if (remoteConfig != null) {
                    long encLevel = remoteConfig.getEnc_level();
                    if (data != null && !data.equalsIgnoreCase("") && encLevel != -1) {
                        // The undecoded text is saved to the database before decoding, so a decode
                        // or parse failure still leaves it stored.
                        SplashActivity.saveResponseToDb(data, requireContext());
                        String base64 = data;
                        try {
                            // the config is Base64-encoded enc_level times
                            for (int i = 0; i < encLevel; i++) {
                                base64 = new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
                            }
                            AppUtils.log("config123_ssss", base64);
                            JSONObject jsonObject = new JSONObject(base64);
                            // Only an array under "app_dns" is read. Entries without "url" are
                            // skipped, and a missing dns_title becomes "". For example,
                            // [{"url":"a"},{"dns_title":"x"}] yields one entry, with an empty
                            // title and url "a".
                            if ((jsonObject.has("app_dns")) && (jsonObject.get("app_dns") instanceof JSONArray)) {
                                JSONArray jsonArray = jsonObject.getJSONArray("app_dns");
                                ArrayList<DnsModel> list = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        if (object.has("url")) {
                                            list.add(new DnsModel.Builder()
                                                    .withDnsTitle(object.has("dns_title") ? object.getString("dns_title") : "")
                                                    .withUrl(object.getString("url")).build());
                                        }
                                    }
                                }

                                // Replaces the whole list, even with an empty one when no entry
                                // had a url.
                                remoteConfig.setDnsArray(list);

                            }
                        } catch (Exception e) {
                            // Decode and JSON errors are only printed; remoteConfig keeps whatever
                            // DNS list it had.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess() {
                Toast.makeText(requireContext(), "DNS Refreshed Successfully", Toast.LENGTH_SHORT).show();
                // Persists the changed remoteConfig, so the refreshed DNS list is kept beyond this
                // screen.
                MyApplication.getInstance().getSettings().setRemoteConfigJson(new Gson().toJson(remoteConfig));
                bindData();
            }

            @Override
            public void onError(@Nullable String message, int type) {
                Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            @Nullable
            @Override
            public RequestBody getRequestBody() {
                return null;
            }
        },null);
    }

    /**
     * Stores the two strings under ARG_PARAM1 and ARG_PARAM2 in the fragment arguments, where
     * onCreate reads them back.
     */
    public static ActivationLoginFragment newInstance(String param1, String param2) {
        ActivationLoginFragment fragment = new ActivationLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the connection as last login in the repository on a background task. goNext does not
     * wait for it before starting the next screen.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveConnection(ConnectionInfoModel connectionInfoModel) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                AppRepository.initialize(customActivity).updateLastLoginPlaylist(connectionInfoModel);
                return null;
            }
        }.execute();
    }

    /**
     * Builds a connection for a fresh code login: the app name as its friendly name, the
     * normalized portal_url as its domain, and credentials from the reply's user info, which must
     * be present. Type is "portal" for an Xtream live-tv type and "playlist" otherwise, and
     * isXtreamPortal is set to match as a side effect.
     */
    private ConnectionInfoModel createConnectionModel(String portal_url, String resolvedUrl, ModelServerinfo response) {
        Log.e(TAG, "addPlaylistToLocalDatabase: called:" + expireDate);
        Log.e(TAG, "addPlaylistToLocalDatabase: portal_url:" + portal_url);
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(customActivity.getString(R.string.app_name));
        model.setDomain_url(AppUtils.normalizeUrl(portal_url));
        model.setUsername(response.getUserInfo().getUsername());
        model.setPassword(response.getUserInfo().getPassword());
        if (response.getServerInfo() != null && response.getServerInfo().getLivetv() != null
                && response.getServerInfo().getLivetv().getType() != null
                && response.getServerInfo().getLivetv().getType().equalsIgnoreCase("Xtream")) {
            model.setType("portal");
            isXtreamPortal = true;
        } else {
            isXtreamPortal = false;
            model.setType("playlist");
        }
        model.setEpg_mode("0");
        model.setEpg_offset("0");
        model.setGroup_channel_numbering("0");
        model.setOnline(false);
        // Uses the expireDate field from the last activation reply, not anything in response.
        model.setExpire_date(expireDate);
        model.setResolvebeforedomain(resolvedUrl);
        model.setIscodemode("true");
        // The token from the reply wins. Without one, the trimmed field text becomes the token
        // that ConnectionLoginTask later matches against.
        model.setCodemodetoken(response.getUserInfo() != null && response.getUserInfo().getToken() != null ? response.getUserInfo().getToken() : activationCodeField.getText().toString().trim());
        model.setIs_main_profile(true);
        // Serializes serverInfoModel, not the response argument, so the token match in
        // handleConnectionList reads whichever reply was parsed last.
        model.setCodelogindata(new Gson().toJson(serverInfoModel));

        // Removes whatever stored entry the repository matches to this model. The model is
        // returned without being inserted here.
        AppRepository.initialize(customActivity).removeConnection(model);

        return model;
    }

    /**
     * Does nothing when the app has no remote config, and a login click then only shows the
     * "Something Went Wrong" toast. Otherwise it starts ConnectionLoginTask when auto-login is on,
     * or when sub-profiles are enabled and no session is active.
     */
    private void bindData() {
        remoteConfig = MyApplication.getRemoteConfig();
        if (remoteConfig != null) {
            app.common.AppUtils.loadImage(customActivity, "app_logo", appLogo, R.drawable.logo_wide);
            AppUtils.log("dnsarray123_", String.valueOf(remoteConfig.getDnsArray()));
            Log.e(TAG, "bindData:getgetautologin: " + MyApplication.getInstance().getSettings().isAutoLogin());
            if (MyApplication.getInstance().getSettings().isAutoLogin()) {
                new ConnectionLoginTask().execute();
            } else {
                if (app.common.AppUtils.isSubProfileEnabled(remoteConfig)) {
                    if (!MyApplication.getInstance().getSettings().isSessionActive()) {
                        new ConnectionLoginTask().execute();
                    }
                }
            }
        }


    }

    /**
     * Pre-fills the field with the remembered code. The remember text and the remember layout both
     * flip the same layout's selected state.
     */
    private void initViews(View v) {

        activationCodeField = (TextInputEditText) v.findViewById(R.id.et_activation_code);
        activationCodeField.setText(MyApplication.getInstance().getSettings().getRememberedCode());
        rememberLayout = (LinearLayout) v.findViewById(R.id.sf_linear);
        rememberText = v.findViewById(R.id.txt_remember);
        loginButton = v.findViewById(R.id.btn_login);
        loginProgress = v.findViewById(R.id.progress_login);
        mainProgress = v.findViewById(R.id.progress_main);
        mainLayout = v.findViewById(R.id.ll_main_data);
        appLogo = v.findViewById(R.id.app_logo);
        loginButton.setOnClickListener(this);

        rememberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rememberLayout.isSelected()) {
                    rememberLayout.setSelected(false);
                    rememberLogin = true;
                } else {
                    rememberLayout.setSelected(true);
                    rememberLogin=false;

                }
            }
        });
        rememberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rememberLayout.isSelected()) {
                    rememberLayout.setSelected(false);
                    rememberLogin = true;
                } else {
                    rememberLayout.setSelected(true);
                    rememberLogin=false;
                }
            }
        });
        // An empty remembered code means nothing was remembered, so the box starts unselected. The
        // settings value must not be null here.
        boolean hasRememberedCode = !MyApplication.getInstance().getSettings().getRememberedCode().equals("");
        rememberLayout.setSelected(hasRememberedCode);
        rememberLogin = hasRememberedCode;

        // Wires the DNS refresh button last, after all other views are found.
        setupRefreshButton(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the activity reference exists when initViews and bindData
        // use it.
        customActivity = (CustomLoginActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before bindData, because bindData can start ConnectionLoginTask,
        // which calls showMainContent on the views found there.
        View view = inflater.inflate(R.layout.fragment_activation_login, container, false);
        initViews(view);
        bindData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling with interruption stops a running loginTask when the fragment leaves the
        // foreground.
        if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
        }
    }

    private void resetState() {
    }


    /**
     * true shows the form and hides the main spinner; false does the opposite.
     */
    private void showMainContent(boolean main) {
        mainLayout.setVisibility(main ? View.VISIBLE : View.GONE);
        mainProgress.setVisibility(main ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the first connection whose codemodetoken equals the saved code token, ignoring case.
     * It returns null for a null or empty list, or when there is no match; a null saved token
     * never matches.
     */
    private ConnectionInfoModel findConnectionByToken(List<ConnectionInfoModel> connections) {
        if (connections == null || connections.isEmpty()) return null;
        for (ConnectionInfoModel conn : connections) {
            if (conn.getCodemodetoken() != null &&
                    conn.getCodemodetoken().equalsIgnoreCase(MyApplication.getInstance().getSettings().getCodeToken())) {
                return conn;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Clears selectedConnection so a connection picked by an earlier auto-login is not reused
        // for a new code. The code is taken untrimmed, which validation has already made
        // space-free.
        if (v.getId() == R.id.btn_login) {
            if (isCodeValid()) {
                selectedConnection = null;
                activationCode = activationCodeField.getText().toString();
                try {
                    // A login needs a non-empty onlineLogin URL in remote config. Without one, the
                    // stored activation code is cleared and nothing is sent.
                    if (remoteConfig != null && remoteConfig.getOnlineLogin() != null && !remoteConfig.getOnlineLogin().equals("")) {
                        onlineLoginUrl = remoteConfig.getOnlineLogin();
                        AppUtils.log("ActivationLoginFragment_auth1234_", onlineLoginUrl);
                        // onlineLoginUrl is assigned just before this call because the request in
                        // handleConnectionList reads the field, not the loginUrl argument.
                        handleConnectionList(onlineLoginUrl, activationCode);
                    } else {
                        MyApplication.getInstance().getSettings().setActivationCode("");
                        Toast.makeText(customActivity, "Something Went Wrong, Please try after sometime", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On a background task, scans stored playlist and portal connections for saved login data
     * whose token equals the code (ignoring case) and that is marked last login. The first such
     * connection becomes selectedConnection. Then, on the main thread, it posts the activation
     * whether or not a match was found.
     */
    @SuppressLint("StaticFieldLeak")
    public void handleConnectionList(String loginUrl, String activationCode) {

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                List<ConnectionInfoModel> connections = AppRepository.initialize(customActivity).getConnectionsList();


                if (connections != null && !connections.isEmpty()) {
                    for (int i = 0; i < connections.size(); i++) {
                        ConnectionInfoModel model = connections.get(i);
                        Log.e(TAG, "HandleConnectionList doInBackground: model:-->" + model.toString() +"\n");
                        if (model != null && model.getType() != null) {
                            Log.e(TAG, "HandleConnectionList doInBackground: -----------------------1");
                            // The playlist and portal branches apply the same token and last-login
                            // checks and differ only in their log tags.
                            if (model.getType().equalsIgnoreCase("playlist") && model.getCodelogindata() != null) {
                                Log.e(TAG, "HandleConnectionList : -----------------------2");
                                ModelServerinfo modelJSON = new Gson().fromJson(model.getCodelogindata(), ModelServerinfo.class);
                                if (modelJSON != null && modelJSON.getUserInfo() != null && modelJSON.getUserInfo().getToken() != null && modelJSON.getUserInfo().getToken().equalsIgnoreCase(activationCode)) {
                                    Log.e(TAG, "HandleConnectionList doInBackground: -----------------------3");
                                    // A token match that is not the last-login entry is passed
                                    // over, and the scan continues with the next connection.
                                    if (model.isLast_login()) {
                                        Log.e(TAG, "dHandleConnectionList oInBackground: -----------------------4");
                                        // Marks the connection online only when its last live
                                        // update time is known (not -1) and younger than
                                        // CACHE_DURATION_MS. For example, an update 5 minutes old
                                        // with a window longer than 5 minutes counts as online,
                                        // and -1 never does.
                                        if (model.getLast_live_updated_time() != -1 && (System.currentTimeMillis() - model.getLast_live_updated_time()) < ConnectionListFragment.CACHE_DURATION_MS) {
                                            model.setOnline(true);
                                        } else {
                                            model.setOnline(false);
                                        }
                                        // Written on the background thread; the activation
                                        // callbacks read it after the post step below has run.
                                        selectedConnection = model;
                                        break;
                                    } else {
                                        Log.e(TAG, "HandleConnectionList doInBackground: -----------------------5");
                                    }
                                } else {
                                    Log.e(TAG, "HandleConnectionList doInBackground: -----------------------6");
                                }
                            } else if (model.getType().equalsIgnoreCase("portal") && model.getCodelogindata() != null) {
                                Log.e(TAG, "HandleConnectionList doInBackground: -----------------------7");
                                ModelServerinfo modelJSON = new Gson().fromJson(model.getCodelogindata(), ModelServerinfo.class);
                                if (modelJSON != null && modelJSON.getUserInfo() != null && modelJSON.getUserInfo().getToken() != null && modelJSON.getUserInfo().getToken().equalsIgnoreCase(activationCode)) {
                                    Log.e(TAG, "HandleConnectionList : -----------------------7.1");
                                    if (model.isLast_login()) {
                                        Log.e(TAG, "HandleConnectionList doInBackground: -----------------------7.2");
                                        if (model.getLast_live_updated_time() != -1 && (System.currentTimeMillis() - model.getLast_live_updated_time()) < ConnectionListFragment.CACHE_DURATION_MS) {
                                            model.setOnline(true);
                                        } else {
                                            model.setOnline(false);
                                        }
                                        selectedConnection = model;
                                        break;
                                    } else {
                                        Log.e(TAG, "HandleConnectionList doInBackground: -----------------------7.3");
                                    }
                                } else {
                                    Log.e(TAG, "HandleConnectionList doInBackground: -----------------------7.4");
                                }
                            } else {
                                Log.e(TAG, "HandleConnectionList doInBackground: -----------------------7.1.1");
                            }
                        } else {
                            Log.e(TAG, "HandleConnectionList doInBackground: -----------------------8");
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Uses the onlineLoginUrl field as the endpoint and activationCallback for the
                // reply, so the rest of the flow continues in that callback.
                new HttpRequestTask(customActivity, HttpRequestTask.REQUEST_POST, onlineLoginUrl, null, activationCallback).execute();
            }
        }.execute();
    }

    /**
     * Auto-login. It hides the form, looks up the stored connection matching the saved code token,
     * and then re-checks that token against the connection's saved login data to set the online
     * flag. If a connection was found, it re-sends the activation with the saved token; otherwise
     * it shows the form.
     */
    @SuppressLint("StaticFieldLeak")
    public class ConnectionLoginTask extends BackgroundTask<Void, Void> {

        /**
         * The raw result of the token lookup. onPostExecute uses it even when the saved-data or
         * last-login checks below did not pass.
         */
        public ConnectionInfoModel connectionModel = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.e(TAG, "onPreExecute:getcodemodecodeinprefforreuselogin--> " + !TextUtils.isEmpty(MyApplication.getInstance().getSettings().getCodeToken()));
            showMainContent(false);
        }

        @Override
        public Void doInBackground(Void... voids) {
            List<ConnectionInfoModel> connections = AppRepository.initialize(customActivity).getConnectionsList();
            AppUtils.log("ActivationLoginFragmentmConnectionsList", String.valueOf(connections));
            if (connections != null) {
                if (connections.size() > 0) {
                    // The lookup compares against codemodetoken; the checks below also compare the
                    // token inside codelogindata.
                    connectionModel = findConnectionByToken(connections);

                    if (connectionModel != null) {
                        if (connectionModel.getType() != null) {
                            if (connectionModel.getType().equalsIgnoreCase("playlist") && connectionModel.getCodelogindata() != null) {
                                ModelServerinfo modelJSON = new Gson().fromJson(connectionModel.getCodelogindata(), ModelServerinfo.class);
                                if (modelJSON != null && modelJSON.getUserInfo() != null && modelJSON.getUserInfo().getToken() != null && modelJSON.getUserInfo().getToken().equalsIgnoreCase(MyApplication.getInstance().getSettings().getCodeToken())) {
                                    Log.e(TAG, "doInBackground: -----------------------3 model.isLast_login():" + connectionModel.isLast_login());
                                    // Only a last-login connection gets its online flag refreshed
                                    // and becomes selectedConnection at this step.
                                    if (connectionModel.isLast_login()) {
                                        Log.e(TAG, "doInBackground: -----------------------4");
                                        // Uses the same freshness rule as handleConnectionList: a
                                        // known update time younger than CACHE_DURATION_MS means
                                        // online.
                                        if (connectionModel.getLast_live_updated_time() != -1 && (System.currentTimeMillis() - connectionModel.getLast_live_updated_time()) < ConnectionListFragment.CACHE_DURATION_MS) {
                                            connectionModel.setOnline(true);
                                        } else {
                                            connectionModel.setOnline(false);
                                        }
                                        selectedConnection = connectionModel;

                                    } else {
                                        Log.e(TAG, "doInBackground: -----------------------5");
                                    }
                                } else {
                                    Log.e(TAG, "doInBackground: -----------------------6");
                                }
                            } else if (connectionModel.getType().equalsIgnoreCase("portal") && connectionModel.getCodelogindata() != null) {
                                ModelServerinfo modelJSON = new Gson().fromJson(connectionModel.getCodelogindata(), ModelServerinfo.class);
                                if (modelJSON != null && modelJSON.getUserInfo() != null && modelJSON.getUserInfo().getToken() != null && modelJSON.getUserInfo().getToken().equalsIgnoreCase(MyApplication.getInstance().getSettings().getCodeToken())) {
                                    Log.e(TAG, "doInBackground: -----------------------7.1");
                                    if (connectionModel.isLast_login()) {
                                        Log.e(TAG, "doInBackground: -----------------------7.2");
                                        if (connectionModel.getLast_live_updated_time() != -1 && (System.currentTimeMillis() - connectionModel.getLast_live_updated_time()) < ConnectionListFragment.CACHE_DURATION_MS) {
                                            connectionModel.setOnline(true);
                                        } else {
                                            connectionModel.setOnline(false);
                                        }
                                        selectedConnection = connectionModel;
                                    } else {
                                        Log.e(TAG, "doInBackground: -----------------------7.3");
                                    }
                                } else {
                                    Log.e(TAG, "doInBackground: -----------------------7.4");
                                }
                            } else {
                                Log.e(TAG, "doInBackground: -----------------------7.1.1");
                            }
                        }
                    }
                    AppUtils.log("ActivationLoginFragmentsize", String.valueOf(connections.size()));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void integer) {
            super.onPostExecute(integer);
            // The try keeps a null connectionModel, when no connection matched, from stopping
            // onPostExecute at this log line.
            try {
                Log.e(TAG, "onPostExecute:model has login data: " + (connectionModel.getCodelogindata() != null));
                AppUtils.log("ActivationLoginFragmentmodel", String.valueOf(connectionModel));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (connectionModel != null) {
                // Any found connection becomes the selection here, including one that did not pass
                // the last-login check in doInBackground.
                selectedConnection = connectionModel;
                if (remoteConfig != null && remoteConfig.getOnlineLogin() != null && !remoteConfig.getOnlineLogin().equals("")) {

                    if (connectionModel.getCodelogindata() != null) {
                        // Assumes the saved reply still has a user_info section to read the token
                        // from.
                        ModelServerinfo response = new Gson().fromJson(connectionModel.getCodelogindata(), ModelServerinfo.class);

                        // The saved token, not the field text, becomes the "code" form part for
                        // this automatic request.
                        activationCode = response.getUserInfo().getToken();
                        new HttpRequestTask(customActivity, HttpRequestTask.REQUEST_POST, remoteConfig.getOnlineLogin(), null, activationCallback).execute();
                        return;
                    }
                }
            }
            AppUtils.log("ActivationLoginFragmentreturn", "return");
            // Reached when nothing matched, when online login is not configured, or when the
            // connection has no saved data; the user then enters a code by hand.
            showMainContent(true);
        }
    }

    /**
     * Deletes the connection's EPG data in the background, then opens the fetch-data screen for
     * live media and finishes the host activity.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchLiveData(ConnectionInfoModel connectionModel) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(customActivity).deleteEpgForConnection(connectionModel);

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Intent i = new Intent(customActivity, FetchDataActivity.class);
                i.putExtra("connectionInfoModel", connectionModel);
                i.putExtra("media_type", "live");
                startActivity(i);
                customActivity.finish();
            }
        }.execute();
    }

    /**
     * Turns on auto-login first, so the next bindData starts ConnectionLoginTask. A null
     * connection only logs. With sub-profiles enabled, the user goes to the profile screen in code
     * mode; otherwise the connection is marked last login and the user goes to data fetching or
     * the dashboard.
     */
    private void goNext(ConnectionInfoModel connectionModel, boolean cachedLogin) {
        MyApplication.getInstance().getSettings().setAutoLogin(true);
        AppUtils.log("ActivationLoginFragmentgoNext", "goNext");
        AppUtils.log("ActivationLoginFragmentgoNext_model", String.valueOf(connectionModel));
        if (connectionModel != null) {

            if (app.common.AppUtils.isSubProfileEnabled(remoteConfig)) {
                customActivity.startActivity(new Intent(customActivity, SubProfileActivity.class)
                        .putExtra("connectionInfoModel", connectionModel)
                        .putExtra("is_logout_or_switch_p", customActivity.isLogoutOrSwitch)
                        .putExtra("iscodemode", true));
                requireActivity().finish();
            } else {
                saveConnection(connectionModel);
                // Data fetching runs only for a connection that is offline, came through a
                // cached-login path, and is not last login. For example, online=false,
                // cachedLogin=true, last_login=false calls fetchLiveData; with cachedLogin=false,
                // the dashboard opens even when offline.
                if (!connectionModel.isOnline()) {
                    if (cachedLogin) {
                        if (!connectionModel.isLast_login()) {
                            fetchLiveData(connectionModel);
                            return;
                        }
                    }
                }

                // Both outcomes open the dashboard with the same extras and finish the host
                // activity.
                if (connectionModel.isLast_login()) {
                    Intent intent = new Intent(customActivity, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", connectionModel);
                    startActivity(intent);
                    customActivity.finish();
                } else {
                    Intent intent = new Intent(customActivity, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", connectionModel);
                    startActivity(intent);
                    customActivity.finish();
                }
            }
        } else {
            Log.e(TAG, "goNextDashboard: connection info is null");
        }
    }

    /**
     * Runs after a successful activation reply. It first saves or clears the remembered code and
     * records the last code, then takes the Xtream, m3u or fallback branch from the flags set in
     * onResponse.
     */
    @SuppressLint("StaticFieldLeak")
    private void proceedToNext() {
        // The code is remembered only while the remember layout is selected; otherwise the
        // remembered code is cleared.
        if (rememberLayout.isSelected()) {
            MyApplication.getInstance().getSettings().setRememberedCode(activationCodeField.getText().toString().trim());
        } else {
            MyApplication.getInstance().getSettings().setRememberedCode("");
        }
        if (!TextUtils.isEmpty(activationCodeField.getText().toString().trim())) {
            MyApplication.getInstance().getSettings().setLastCode(activationCodeField.getText().toString().trim());
        }

        if (serverInfoModel != null) {
            // baseUrl and apiUrl are built when the task object is created, on the main thread,
            // from the live-tv URL. The Xtream flag is only set when that live-tv section is
            // present.
            if (isXtreamPortal) {

                new BackgroundTask<Void, Void>() {
                    public String baseUrl = serverInfoModel.getServerInfo().getLivetv().getUrl();
                    public String apiUrl = serverInfoModel.getServerInfo().getLivetv().getUrl() + "/player_api.php";

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        // Copies the live-tv credentials into the fields that the portal
                        // callback's request body reads, before the request exists.
                        username = serverInfoModel.getServerInfo().getLivetv().getUsername();
                        password = serverInfoModel.getServerInfo().getLivetv().getPassowrd();
                    }

                    @Override
                    public Void doInBackground(Void... voids) {
                        try {
                            // Follows redirects to find the final API address. On any failure the
                            // un-suffixed base URL is used, and onPostExecute appends the suffix
                            // again.
                            apiUrl = LiveEpgFragment.resolveRedirect(new URL(apiUrl)).toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            apiUrl = baseUrl;
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        String xLoginUrl = "";
                        if (apiUrl.contains("/player_api.php")) {
                            xLoginUrl = apiUrl;
                            apiUrl = apiUrl.replace("/player_api.php", "");
                        } else {
                            xLoginUrl = apiUrl + "/player_api.php";
                        }
                        AppUtils.log("ActivationLoginFragment_auth1234_", xLoginUrl);

                        // The resolved base is passed as portal_url and the configured base as
                        // resolvedUrl, which createConnectionModel stores as the domain and the
                        // resolve-before domain.
                        new HttpRequestTask(customActivity, HttpRequestTask.REQUEST_POST, xLoginUrl, null, buildPortalCallback(apiUrl, baseUrl)).execute();
                    }
                }.execute();

            } else {
                // For m3u, an already selected connection is reused as is. Otherwise a new one is
                // built with the m3u URL as both domain and resolved address.
                if (isM3uActive) {
                    Log.e(TAG, "gotonext: live tv xtream expire or not active livem3u is active");
                    new BackgroundTask<Void, Void>() {

                        // Captures selectedConnection when the task object is created, so later
                        // changes to the field do not affect this task.
                        public ConnectionInfoModel connection = selectedConnection;

                        @Override
                        public Void doInBackground(Void... voids) {

                            XstreamUserInfoModel xstreamUserInfoModel = new XstreamUserInfoModel();

                            onlineLoginUrl = serverInfoModel.getServerInfo().getLivetv().getM3url();
                            if (connection == null) {
                                connection = createConnectionModel(onlineLoginUrl, onlineLoginUrl, serverInfoModel);
                                long connection_id = AppRepository.initialize(customActivity).findConnectionId(customActivity.getString(R.string.app_name), onlineLoginUrl);
                                xstreamUserInfoModel.setConnection_id(connection_id);
                                // Writes a user-info record holding only the connection id, since
                                // the m3u path has no portal reply to fill it from.
                                AppRepository.initialize(customActivity).replaceXstreamUserInfo(xstreamUserInfoModel);

                                connection.setUid(connection_id);
                            }


                            return null;
                        }

                        @Override
                        public void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // Goes on as a cached login, so an offline connection that is not last
                            // login is sent to data fetching.
                            goNext(connection, true);
                        }
                    }.execute();
                } else {
                    Log.e(TAG, "gotonext: xtream and m3u not active  ");
                    new BackgroundTask<Void, Void>() {

                        // Always built fresh in doInBackground, from the live-tv URL or from ""
                        // when that URL is missing.
                        public ConnectionInfoModel connection;

                        @Override
                        public Void doInBackground(Void... voids) {

                            try {

                                XstreamUserInfoModel xstreamUserInfoModel = new XstreamUserInfoModel();
                                long connection_id = -1;
                                if (serverInfoModel.getServerInfo() != null && serverInfoModel.getServerInfo().getLivetv() != null && serverInfoModel.getServerInfo().getLivetv().getUrl() != null) {
                                    onlineLoginUrl = serverInfoModel.getServerInfo().getLivetv().getUrl();
                                    connection = createConnectionModel(onlineLoginUrl, onlineLoginUrl, serverInfoModel);
                                    connection_id = AppRepository.initialize(customActivity).findConnectionId(customActivity.getString(R.string.app_name), onlineLoginUrl);
                                    xstreamUserInfoModel.setConnection_id(connection_id);
                                    AppRepository.initialize(customActivity).replaceXstreamUserInfo(xstreamUserInfoModel);
                                    connection.setUid(connection_id);
                                } else {
                                    Log.e(TAG, "doInBackground: else getServerInfo is null or getLivetv is null or getLivetv url is null ");
                                    onlineLoginUrl = "";
                                    connection = createConnectionModel(onlineLoginUrl, onlineLoginUrl, serverInfoModel);
                                    connection_id = AppRepository.initialize(customActivity).findConnectionId(customActivity.getString(R.string.app_name), onlineLoginUrl);
                                    xstreamUserInfoModel.setConnection_id(connection_id);
                                    AppRepository.initialize(customActivity).replaceXstreamUserInfo(xstreamUserInfoModel);
                                    connection.setUid(connection_id);

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            return null;
                        }

                        @Override
                        public void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // A connection chosen earlier takes priority over the one just built.
                            // Either way, goNext is told this was not a cached login.
                            if (selectedConnection == null) {
                                selectedConnection = connection;
                            }
                            goNext(selectedConnection, false);
                        }
                    }.execute();
                }
            }

        } else {
            // A null serverInfoModel puts the form back, clears the field and the stored
            // activation code, and shows a toast.
            MyApplication.getInstance().getSettings().setActivationCode("");
            showMainContent(true);
            Toast.makeText(customActivity, "Something Went wrong", Toast.LENGTH_LONG).show();
            activationCodeField.setText("");
            loginButton.setVisibility(View.VISIBLE);
            loginProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the callback for the Xtream player_api.php post. It sends the live-tv username and
     * password as a form, reads user_info and server_info from the reply into an
     * XstreamUserInfoModel, and for an Active account creates the connection when none is selected
     * yet. onSuccess then continues to goNext or shows the error it recorded.
     */
    private ApiCallback buildPortalCallback(String portal_url, String resolvedUrl) {
        return new ApiCallback() {
            public String error = null;
            public String status = null;
            private boolean active = false;

            @Override
            public void onStart() {
                loginButton.setVisibility(View.GONE);
                loginProgress.setVisibility(View.VISIBLE);
                // Moves focus to the spinner while the request runs; the focus calls matter for
                // remote-control navigation.
                loginProgress.requestFocus();
            }

            @Override
            public void onResponse(String jsonResponse) {
                if (jsonResponse != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        if (jsonObject.has("user_info")) {
                            JSONObject user_info = jsonObject.getJSONObject("user_info");
                            // A user_info without a status field is treated as an unknown error.
                            if (user_info.has("status")) {
                                XstreamUserInfoModel xstreamUserInfoModel = new XstreamUserInfoModel();


                                if (user_info.has("username")) {
                                    xstreamUserInfoModel.setUser_name(user_info.getString("username"));
                                }
                                // status is only taken when it is a JSON string; the Active check
                                // below depends on it.
                                if (user_info.has("status") && user_info.get("status") instanceof String) {
                                    status = user_info.getString("status");
                                    xstreamUserInfoModel.setAccount_status(user_info.getString("status"));
                                }

                                if (user_info.has("exp_date") && user_info.get("exp_date") instanceof String) {
                                    xstreamUserInfoModel.setExpiry_date(user_info.getString("exp_date"));
                                }
                                if (user_info.has("is_trial")) {
                                    String is_trial = user_info.getString("is_trial");
                                    // A trial value of "0" becomes "No"; any other value, such as
                                    // "1" or "true", becomes "Yes".
                                    xstreamUserInfoModel.setIs_trial(is_trial == null ? "Yes" : is_trial.equalsIgnoreCase("0") ? "No" : "Yes");
                                }
                                if (user_info.has("active_cons")) {
                                    xstreamUserInfoModel.setActive_connection(user_info.getString("active_cons"));
                                }
                                if (user_info.has("created_at")) {
                                    xstreamUserInfoModel.setCreated_at(user_info.getString("created_at"));
                                }
                                if (user_info.has("max_connections")) {
                                    xstreamUserInfoModel.setMax_connection(user_info.getString("max_connections"));
                                }
                                // Builds a local list of output formats, dropping "rtmp" in any
                                // case.
                                if (user_info.has("allowed_output_formats") && (user_info.get("allowed_output_formats") instanceof JSONArray)) {
                                    ArrayList<String> output_fommats = new ArrayList<>();
                                    JSONArray jsonArray = user_info.getJSONArray("allowed_output_formats");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String output_format = String.valueOf(jsonArray.get(i));
                                        if (!output_format.equalsIgnoreCase("rtmp")) {
                                            output_fommats.add(output_format);
                                        }
                                    }
                                }
                                // Each server_info field is copied only when present and read as a
                                // string.
                                if (jsonObject.has("server_info")) {
                                    JSONObject server_info = jsonObject.getJSONObject("server_info");
                                    if (server_info.has("timezone")) {
                                        xstreamUserInfoModel.setTimezone(server_info.getString("timezone"));
                                    }
                                    if (server_info.has("url")) {
                                        xstreamUserInfoModel.setUrl(server_info.getString("url"));
                                    }
                                    if (server_info.has("port")) {
                                        xstreamUserInfoModel.setPort(server_info.getString("port"));
                                    }
                                    if (server_info.has("https_port")) {
                                        xstreamUserInfoModel.setHttps_port(server_info.getString("https_port"));
                                    }
                                    if (server_info.has("server_protocol")) {
                                        xstreamUserInfoModel.setServer_protocol(server_info.getString("server_protocol"));
                                    }
                                    if (server_info.has("rtmp_port")) {
                                        xstreamUserInfoModel.setRtmp_port(server_info.getString("rtmp_port"));
                                    }
                                    if (server_info.has("timestamp_now")) {
                                        xstreamUserInfoModel.setTimestamp_now(server_info.getString("timestamp_now"));
                                    }
                                    if (server_info.has("time_now")) {
                                        xstreamUserInfoModel.setTime_now(server_info.getString("time_now"));
                                    }
                                }


                                // Compared ignoring case, so "active" and "ACTIVE" also pass.
                                if (status.equalsIgnoreCase("Active")) {
                                    AppUtils.log("ActivationLoginFragmentportal_url", String.valueOf(portal_url));

                                    active = true;
                                    // A connection already chosen by the token match is kept, and
                                    // no user-info record is written for it in this branch.
                                    if (selectedConnection == null) {
                                        ConnectionInfoModel connection = createConnectionModel(portal_url, resolvedUrl, serverInfoModel);
                                        // The id is looked up by the app name and the portal_url
                                        // that createConnectionModel normalized into the domain.
                                        long connection_id = AppRepository.initialize(customActivity).findConnectionId(customActivity.getString(R.string.app_name), portal_url);
                                        xstreamUserInfoModel.setConnection_id(connection_id);
                                        AppRepository.initialize(customActivity).replaceXstreamUserInfo(xstreamUserInfoModel);
                                        connection.setUid(connection_id);
                                        if (selectedConnection == null) {
                                            selectedConnection = connection;
                                        }
                                    }
                                } else {
                                    active = false;
                                    error = customActivity.getString(R.string.str_error_account_no_longer_active);
                                }
                            } else {
                                error = customActivity.getString(R.string.str_error_unknown);
                            }
                        } else {
                            error = customActivity.getString(R.string.str_error_unknown);
                        }
                    } catch (JSONException e) {
                        error = customActivity.getString(R.string.str_error_unknown);
                        e.printStackTrace();
                    }
                } else {
                    error = customActivity.getString(R.string.str_error_unknown);
                }
            }

            @Override
            public void onStreamResponse(@Nullable InputStream inputStream) {

            }

            @Override
            public void onSuccess() {
                try {
                    if (selectedConnection != null) {
                        Log.e(TAG, "onSuccess: currentlySelectedConnectionModel:" + selectedConnection.toString());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                AppUtils.log("ActivationLoginFragmentonSuccess", "onSuccess");
                AppUtils.log("ActivationLoginFragmentjson_error", String.valueOf(error));
                // error is non-null when the answer is not JSON, user_info or its status was
                // missing, or the account was not "Active". error is cleared after the toast so a
                // reused callback does not repeat it.
                if (error == null) {
                    AppUtils.log("ActivationLoginFragmentcurrentlySelectedConnectionModel", String.valueOf(selectedConnection));
                    goNext(selectedConnection, true);
                } else {
                    // Puts the form back and returns focus to the login button.
                    mainLayout.setVisibility(View.VISIBLE);
                    mainProgress.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    loginProgress.setVisibility(View.GONE);
                    loginButton.requestFocus();
                    Toast.makeText(customActivity, error, Toast.LENGTH_LONG).show();
                    error = null;
                }
            }

            @Override
            public void onError(String message, int code) {
                AppUtils.log("ActivationLoginFragmentonSuccess", "onError");
                AppUtils.log("ActivationLoginFragmenterror", String.valueOf(message));
                mainLayout.setVisibility(View.VISIBLE);
                mainProgress.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                loginProgress.setVisibility(View.GONE);
                loginButton.requestFocus();
                // Shows the transport error as given, and the typed code is kept.
                Toast.makeText(customActivity, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public RequestBody getRequestBody() {
                // Relies on the Xtream task's onPreExecute having set username and password before
                // this request was started.
                return new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("username", username)
                        .addFormDataPart("password", password)
                        .build();
            }
        };
    }

    /**
     * Does nothing for a null view. Otherwise the refresh button calls refreshDns through a method
     * reference.
     */
    private void setupRefreshButton(View view) {
        if (view != null) {
            view.findViewById(R.id.btnRefreshDns).setOnClickListener(this::refreshDns);
        }
    }
}
