/*
 * Shows a login form that turns a username and password into an M3U playlist connection, or reuses
 * a stored connection whose domain matches the first configured server. When the view is created,
 * the remote config supplies the server list. If the DNS setting is on, ConnectionCheckTask marks
 * each stored connection online or offline and, when the last one examined matches the first
 * server, requests its URL through HttpRequestTask with the callback from createAuthCallback. The
 * login button instead validates the fields and runs AuthTask, which replaces all stored
 * connections with one built from the first server. Both paths end in proceedWith, which stores or
 * clears the remembered credentials, marks the user logged in and opens the next screen through
 * goNext; the fields username, password, dnsIndex, dnsCount and connectionModel carry state
 * between these steps.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.DnsModel;
import com.dorvobex.iptv.player.models.OnlineUserModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.data.AppRepository;
import lib.net.callback.ApiCallback;
import lib.config.ConfigLoader;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.RequestBody;

import static app.common.AppUtils.log;
import static app.common.AppUtils.normalizeUrl;
import static app.common.AppUtils.loadImage;

/**
 * Serves as its own click listener for the login button only; onClick below ignores every other
 * view id.
 */
public class M3uLoginFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "M3uLoginFragment";
    public LinearLayout selectorLayout;
    private String mParam1;
    private String mParam2;
    private EditText userNameInput;
    private EditText passwordInput;
    private TextView loginButton;
    private TextView rememberText;
    private AppCompatCheckBox rememberCheckBox;
    private ProgressBar loginProgress;
    private ProgressBar mainProgress;
    private LinearLayout mainLayout;
    private FragmentActivity activity;
    private ImageView logoImage;
    /**
     * Counts failed attempts in the auth callback, and the form is restored once it equals
     * dnsCount.
     */
    private int dnsIndex = 0;
    /**
     * Number of attempts allowed before the form is restored: 1 on the stored-connection path, the
     * server count on the button path.
     */
    private int dnsCount;
    private String username;
    private String password;
    private long expireDate;
    /**
     * These four defaults are read only by saveM3uConnection, which copies them into the new
     * playlist connection.
     */
    private String vodUrl="";
    private String epgMode="Normal";
    private String epgOffset="0";
    private String groupNumbering="Yes";
    private String pendingText;
    private String pendingName;
    private String pendingUrl;
    private RemoteConfigModel remoteConfig;
    /**
     * Toggled by the remember text and the selector, but proceedWith decides from selectorLayout's
     * selected state, not from this flag.
     */
    private boolean rememberMe = true;
    private ArrayList<DnsModel> dnsList;
    private ConnectionInfoModel connectionModel;
    private OnlineUserModel onlineUser;
    private AsyncTask<Void, Void, Integer> currentTask;

    public M3uLoginFragment() {
    }

    /**
     * The two strings go into the argument bundle so they survive fragment recreation, and
     * onCreate reads them back.
     */
    public static M3uLoginFragment newInstance(String param1, String param2) {
        M3uLoginFragment fragment = new M3uLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before loadRemoteConfig, because loadRemoteConfig loads the logo into
        // logoImage and the check task it may start toggles mainProgress and mainLayout.
        View view = inflater.inflate(R.layout.fragment_xstream_login, container, false);
        bindViews(view);
        loadRemoteConfig();
        bindRefreshDns(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a running task is cancelled, and cancel(true) also interrupts its worker thread.
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
    }

    /**
     * When the app has no remote config, dnsList keeps its previous value (null at first), so the
     * login button then does nothing.
     */
    private void loadRemoteConfig() {
        remoteConfig = MyApplication.getRemoteConfig();
        if (remoteConfig != null) {
            loadImage(activity, "app_logo", logoImage, R.drawable.logo_wide);
            // A fresh list on each call means a reload from refreshDns replaces the servers
            // instead of appending to them.
            dnsList = new ArrayList<>();
            dnsList.addAll(remoteConfig.getDnsArray());
            log("dnsarray123_", String.valueOf(remoteConfig.getDnsArray()));

            // Without the DNS setting no stored connection is checked and the form stays as
            // inflated.
            if (MyApplication.getInstance().getSettings().isDnsEnabled()) {
                new ConnectionCheckTask().execute();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ConnectionCheckTask extends BackgroundTask<Void, Void> {
        /**
         * After the loop this holds the last connection in the stored list, and onPostExecute
         * decides from that one alone.
         */
        public ConnectionInfoModel model = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The form is hidden while checking, and onPostExecute shows it again unless it starts
            // the automatic request.
            mainProgress.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            List<ConnectionInfoModel> mConnectionsList = new ArrayList<>();
            AppRepository appRepository = AppRepository.initialize(activity);
            mConnectionsList = appRepository.getConnectionsList();
            log("M3uLoginFragmentmConnectionsList", String.valueOf(mConnectionsList));
            // A null or empty list leaves model null, so onPostExecute just shows the form.
            if (mConnectionsList != null && mConnectionsList.size() > 0) {
                log("M3uLoginFragmentsize", String.valueOf(mConnectionsList.size()));
                for (int i = 0; i < mConnectionsList.size(); i++) {
                    model = mConnectionsList.get(i);
                    // a connection counts as online if its live data was refreshed within the last 12 hours
                    if (model.getLast_live_updated_time() != -1 && (System.currentTimeMillis() - model.getLast_live_updated_time() < ConnectionListFragment.CACHE_DURATION_MS)) {
                        // A time of -1 is treated as never refreshed and takes the offline branch;
                        // goNext later uses this flag to choose between the dashboard and a fresh
                        // data fetch.
                        model.setOnline(true);
                    } else {
                        model.setOnline(false);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            log("M3uLoginFragmentmodel", String.valueOf(model));
            if (model != null) {
                log("M3uLoginFragmentdnsArray", String.valueOf(dnsList));
                // Matching is a substring test against the first server only: a stored domain
                // "S/live/maxx-u-p.m3u" matches when the first server URL is "S".
                if (dnsList != null && !dnsList.isEmpty() && model.getDomain_url().contains(dnsList.get(0).getmUrl())) {
                    connectionModel = model;
                    username = model.getUsername();
                    password = model.getPassword();
                    // With dnsCount 1 and dnsIndex 0, a single error or jsonError raises dnsIndex
                    // to 1, which equals dnsCount and restores the form.
                    dnsCount = 1;
                    dnsIndex = 0;
                    String url = model.getDomain_url();
                    log("M3uLoginFragmentauth1234_", url);
                    // The stored domain URL itself is requested, and on success the callback
                    // passes connectionModel to proceedWith.
                    new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, url, null, createAuthCallback(model.getDomain_url())).execute();
                    // Returning here keeps the progress bar up; the callback restores the form if
                    // the request fails.
                    return;
                }
            }
            log("M3uLoginFragmentreturn", "return");
            mainLayout.setVisibility(View.VISIBLE);
            mainProgress.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        userNameInput = view.findViewById(R.id.et_user_name);
        passwordInput = view.findViewById(R.id.et_password);
        loginButton = view.findViewById(R.id.btn_login);
        rememberText = view.findViewById(R.id.txt_remember);
        loginProgress = view.findViewById(R.id.progress_login);
        mainProgress = view.findViewById(R.id.progress_main);
        mainLayout = view.findViewById(R.id.ll_main_data);
        logoImage = view.findViewById(R.id.app_logo);
        selectorLayout = view.findViewById(R.id.sf_linear);
        rememberCheckBox = view.findViewById(R.id.cb_rememberme);
        // Both fields are prefilled from the remembered credentials, which proceedWith saves or
        // clears.
        userNameInput.setText(MyApplication.getInstance().getSettings().getSavedUsername());
        passwordInput.setText(MyApplication.getInstance().getSettings().getSavedPassword());

        onlineUser=MyApplication.getInstance().getSettings().getOnlineUser();

        rememberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberMe=!rememberMe;
                rememberCheckBox.setChecked(rememberMe);
            }
        });

        loginButton.setOnClickListener(this);

        // proceedWith reads this selected state: selected saves the entered credentials,
        // unselected clears them.
        selectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectorLayout.isSelected()) {
                    selectorLayout.setSelected(false);
                    rememberMe = true;
                } else {
                    selectorLayout.setSelected(true);
                    rememberMe = false;
                }
            }
        });

        // The selector starts selected when a saved username exists, so remembered users stay
        // remembered unless they tap it.
        if (!MyApplication.getInstance().getSettings().getSavedUsername().equals("")) {
            selectorLayout.setSelected(true);
            rememberMe = true;
        } else {
            selectorLayout.setSelected(false);
            rememberMe = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (validateInput()) {
                    // Cleared so that AuthTask builds a new connection rather than reusing one
                    // from the automatic check.
                    connectionModel = null;
                    username = userNameInput.getText().toString();
                    password = passwordInput.getText().toString();
                    // With a null or empty server list the press does nothing and shows no
                    // message.
                    if (dnsList != null && dnsList.size() > 0) {
                        // dnsCount takes the list size, yet AuthTask builds its connection from
                        // the first server alone.
                        dnsCount = dnsList.size();
                        String url = dnsList.get(0).getmUrl();
                        log("M3uLoginFragment_auth1234_", url);
                        new AuthTask(url).execute();
                    }
                }
        }
    }

    private void bindRefreshDns(View view) {
        // The refresh button is wired only when a view is given, and it triggers refreshDns.
        if (view != null) {
            View refreshView = view.findViewById(R.id.btnRefreshDns);
            refreshView.setOnClickListener(v -> refreshDns(v));
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows per press: an
     * empty username with a spaced password reports only the username.
     */
    private boolean validateInput() {
        if (userNameInput.getText().toString().length() <= 0) {
            userNameInput.setError(activity.getString(R.string.login_enter_user_name));
            return false;
        } else if (passwordInput.getText().toString().length() <= 0) {
            passwordInput.setError(activity.getString(R.string.login_enter_password));
            return false;
        } else if (userNameInput.getText().toString().contains(" ")) {
            userNameInput.setError(activity.getString(R.string.login_enter_user_namevalid));
            return false;
        } else if (passwordInput.getText().toString().contains(" ")) {
            passwordInput.setError(activity.getString(R.string.login_enter_pass_valid));
            return false;
        }
        return true;
    }

    /**
     * Does nothing without a remote config. onResponse writes the parsed server list into
     * remoteConfig; onSuccess serializes remoteConfig to settings, reads it back and reruns
     * loadRemoteConfig, so if onResponse ran first the new list is what gets persisted.
     */
    private void refreshDns(View view) {
        if (remoteConfig == null) {
            return;
        }
        new ConfigLoader().loadConfig(getContext(), remoteConfig.getMain_config_url(), new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                Toast.makeText(getContext(), "DNS Refreshed Successfully", Toast.LENGTH_SHORT).show();
                MyApplication.getInstance().getSettings().setRemoteConfigJson(new Gson().toJson(remoteConfig));
                remoteConfig = MyApplication.getRemoteConfig();
                loadRemoteConfig();
            }

            @Override
            public void onResponse(@Nullable String response) {
                if (remoteConfig != null) {
                    long enc_level = remoteConfig.getEnc_level();
                    // A null or empty response, or an enc_level of -1, leaves the config
                    // untouched.
                    if (response != null && !response.equalsIgnoreCase("") && enc_level != -1) {
                        // The raw, still-encoded response is saved before decoding.
                        SplashActivity.saveResponseToDb(response, getContext());
                        try {
                            // the config payload is Base64-encoded enc_level times
                            for (int i = 0; i < enc_level; i++) {
                                // Each pass feeds its output into the next, so enc_level 2 decodes
                                // twice and enc_level 0 parses the response as it arrived.
                                byte[] data = Base64.decode(response, Base64.DEFAULT);
                                String text = new String(data, StandardCharsets.UTF_8);
                                response = text;
                            }
                            log("config123_ssss", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Without an app_dns array the existing server list is kept.
                            if (jsonObject.has("app_dns") && jsonObject.get("app_dns") instanceof JSONArray) {
                                JSONArray dnsJSONArray = jsonObject.getJSONArray("app_dns");
                                ArrayList<DnsModel> dnsArrayList = new ArrayList<>();
                                if (dnsJSONArray != null) {
                                    for (int j = 0; j < dnsJSONArray.length(); j++) {
                                        JSONObject dnsJSONObject = dnsJSONArray.getJSONObject(j);
                                        // Entries lacking "url" are skipped, and a missing
                                        // "dns_title" becomes an empty title.
                                        if (dnsJSONObject.has("url")) {
                                            dnsArrayList.add(new DnsModel.Builder().withDnsTitle(dnsJSONObject.has("dns_title") ? dnsJSONObject.getString("dns_title") : "")
                                                    .withUrl(dnsJSONObject.getString("url"))
                                                    .build());
                                        }
                                    }
                                }
                                // The list is replaced even when it ends up empty, which leaves
                                // the login button inactive after the reload.
                                remoteConfig.setDnsArray(dnsArrayList);
                            }
                        } catch (Exception e) {
                            // Any decoding or JSON failure happens before setDnsArray, so the old
                            // server list survives.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onStreamResponse(@Nullable InputStream inputStream) {

            }

            @Nullable
            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onError(@Nullable String message, int responseCode) {
                // Only a toast is shown; the current config and server list stay as they were.
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            @Nullable
            @Override
            public RequestBody getRequestBody() {
                return null;
            }

        }, null);
    }

    @SuppressLint("StaticFieldLeak")
    public class AuthTask extends BackgroundTask<Void, Void> {
        public String url = "";

        public AuthTask(String url) {
            this.url = url;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The login button is hidden for the whole attempt, and the task itself never shows it
            // again.
            loginButton.setVisibility(View.GONE);
            loginProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            AppRepository appRepository = AppRepository.initialize(activity);
            // All stored connections are deleted first, so the new playlist connection is the only
            // one left.
            appRepository.deleteAllConnections();
            // Runs off the main thread and assigns the connectionModel field that onPostExecute
            // then reads.
            saveM3uConnection(url);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // No server is contacted on this path; the built connection goes straight to
            // proceedWith.
            proceedWith(connectionModel);
        }
    }

    /**
     * Builds a playlist connection from server URL "url" and the current username and password;
     * its online flag is false, so goNext routes it to the data fetch.
     */
    private void saveM3uConnection(String url) {
        connectionModel = new ConnectionInfoModel();
        connectionModel.setFriendly_name("M3U");
        // The playlist URL is normalized, while the EPG URL on the next line is stored as built.
        connectionModel.setDomain_url(normalizeUrl(buildM3uUrl(url)));
        connectionModel.setEpg_url(buildEpgUrl(url));
        connectionModel.setVod_url(vodUrl);
        connectionModel.setType("playlist");
        connectionModel.setEpg_mode(epgMode);
        connectionModel.setEpg_offset(epgOffset);
        connectionModel.setGroup_channel_numbering(groupNumbering);
        connectionModel.setOnline(false);
        connectionModel.setExpire_date(expireDate);

        AppRepository appRepository = AppRepository.initialize(activity);
        appRepository.removeConnection(connectionModel);
        // The uid comes from findConnectionId, which is given the playlist URL before
        // normalizeUrl.
        long connectionId = appRepository.findConnectionId("M3U", buildM3uUrl(url));
        connectionModel.setUid(connectionId);
    }

    /**
     * Server "S", user "u" and password "p" give "S/live/maxx-u-p.m3u".
     */
    private String buildM3uUrl(String realUrl) {
        String url = realUrl + "/live/";
        url += "maxx-" + username + "-" + password + ".m3u";
        return url;
    }

    /**
     * Server "S", user "u" and password "p" give "S/live/xml/maxx-u-p.xml".
     */
    private String buildEpgUrl(String realUrl) {
        String url = realUrl + "/live/xml/";
        url += "maxx-" + username + "-" + password + ".xml";
        return url;
    }

    private ApiCallback createAuthCallback(String url) {
        return new ApiCallback() {
            public String jsonError = null;
            public String message = null;
            private boolean done = false;

            @Override
            public void onStart() {
                // Shows the login spinner in place of the button while the request runs.
                loginButton.setVisibility(View.GONE);
                loginProgress.setVisibility(View.VISIBLE);
                loginProgress.requestFocus();
            }

            @Override
            public void onStreamResponse(@Nullable InputStream inputStream) {


            }

            @Override
            public void onSuccess() {
                log("M3uLoginFragmentonSuccess", "onSuccess");
                log("M3uLoginFragmentjson_error", String.valueOf(jsonError));
                // A null jsonError counts as a successful login and continues with the connection
                // found by ConnectionCheckTask.
                if (jsonError == null) {
                    log("M3uLoginFragmentcurrentlySelectedConnectionModel", String.valueOf(connectionModel));
                    proceedWith(connectionModel);
                } else {
                    // Each failure counts one attempt, and the form and error toast appear only
                    // when the count reaches dnsCount exactly.
                    dnsIndex++;
                    log("M3uLoginFragmentcurrent_dns_number", String.valueOf(dnsIndex));
                    log("M3uLoginFragmenttotal_dns_count", String.valueOf(dnsCount));
                    if (dnsIndex == dnsCount) {
                        mainLayout.setVisibility(View.VISIBLE);
                        mainProgress.setVisibility(View.GONE);
                        loginButton.setVisibility(View.VISIBLE);
                        loginProgress.setVisibility(View.GONE);
                        loginButton.requestFocus();

                        Toast.makeText(activity, jsonError, Toast.LENGTH_LONG).show();
                        // Reset so that a later success on this callback is not treated as an
                        // error.
                        jsonError = null;
                    }
                }
            }

            @Override
            public void onResponse(String response) {

            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onError(String message, int responseCode) {
                log("M3uLoginFragmentonSuccess", "onError");
                log("M3uLoginFragmenterror", String.valueOf(message));
                // Same counting as onSuccess: with dnsCount 1 the first error restores the form
                // and shows the server message.
                dnsIndex++;
                log("M3uLoginFragmentcurrent_dns_number", String.valueOf(dnsIndex));
                log("M3uLoginFragmenttotal_dns_count", String.valueOf(dnsCount));
                if (dnsIndex == dnsCount) {
                    mainLayout.setVisibility(View.VISIBLE);
                    mainProgress.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    loginProgress.setVisibility(View.GONE);
                    loginButton.requestFocus();
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public RequestBody getRequestBody() {
                return null;
            }
        };
    }


    /**
     * Builds a portal-type connection from the given URL and the current credentials, with "0" for
     * the EPG and numbering settings.
     */
    private ConnectionInfoModel buildPortalConnection(String url) {
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(activity.getString(R.string.app_name));
        model.setDomain_url(normalizeUrl(url));
        model.setUsername(username);
        model.setPassword(password);
        model.setType("portal");
        model.setEpg_mode("0");
        model.setEpg_offset("0");
        model.setGroup_channel_numbering("0");
        model.setOnline(false);
        model.setExpire_date(expireDate);
        // The new portal model is saved before it is returned.
        AppRepository.initialize(activity).removeConnection(model);
        return model;
    }

    private void proceedWith(ConnectionInfoModel c) {
        // Remember is decided by the selector, and the trimmed field text is saved; on the
        // automatic path the fields still hold the previously saved values.
        if (selectorLayout.isSelected()) {
            MyApplication.getInstance().getSettings().setSavedUsername(userNameInput.getText().toString().trim());
            MyApplication.getInstance().getSettings().setSavedPassword(passwordInput.getText().toString().trim());
        } else {
            MyApplication.getInstance().getSettings().setSavedUsername("");
            MyApplication.getInstance().getSettings().setSavedPassword("");
        }
        // Logged-in is set even when c is null, and goNext then does nothing, leaving the progress
        // view shown.
        MyApplication.getInstance().getSettings().setLoggedIn(true);
        goNext(c);
    }

    private void goNext(ConnectionInfoModel model) {
        log("M3uLoginFragmentgoNext", "goNext");
        log("M3uLoginFragmentgoNext_model", String.valueOf(model));
        if (model != null) {
            // The last-login update runs in the background and is not awaited before navigation.
            updateConnection(model);
            // Offline connections (every new playlist connection, and stored ones outside the
            // cache window) go through the EPG reset and data fetch; online ones open the
            // dashboard directly.
            if (!model.isOnline()) {
                saveAndFetch(model);
            } else {
                startActivity(new Intent(activity, DashBoardActivity.class).putExtra("connectionInfoModel", model));
                // Finishing the host activity removes the login screen from the back stack.
                activity.finish();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void updateConnection(ConnectionInfoModel model) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(activity).updateLastLoginPlaylist(model);
                return null;
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void saveAndFetch(final ConnectionInfoModel model) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(activity).deleteEpgForConnection(model);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                startActivity(new Intent(activity, FetchDataActivity.class)
                        .putExtra("connectionInfoModel", model));
                activity.finish();
            }
        }.execute();
    }
}
