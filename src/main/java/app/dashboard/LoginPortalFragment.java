/*
 * Hosts the playlist login form, which checks the user's entries and the playlists already stored,
 * then signs in to a player_api.php endpoint. submitLogin rejects a duplicate playlist name, then
 * hands off to doAuthentication. doAuthentication builds the endpoint URL, follows redirects off
 * the main thread, and posts the credentials through loginCallback. On an active account,
 * loginCallback builds and stores the user info, and when an online user is known it sends the
 * playlist to the remote list through addToServerCallback. The DNS refresh button reloads the
 * remote config independently. The callbacks share the fields set in doAuthentication, so they
 * must run after it.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.DnsModel;
import com.dorvobex.iptv.player.models.OnlineUserModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.AppUtils;
import app.data.AppRepository;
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

public class LoginPortalFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "LoginPortalFragment";
    /**
     * Host activity, set in onCreate; every callback uses it for strings, toasts, the repository
     * and navigation, so none of them may run before onCreate.
     */
    private PlaylistLoginActivity activity;
    /**
     * Playlist defaults; doAuthentication resets these three to the same values before each login,
     * and addPlaylistToLocalDatabase copies them into the model.
     */
    private String epgMode = "Normal";
    private String epgOffset = "0";
    private String groupChannelNumbering = "Yes";
    /**
     * Stays -1 unless the login response carries a string exp_date, which onResponse parses into
     * this field.
     */
    private long expireDate = -1;
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    /**
     * Set once the single GET fallback in loginCallback.onError has been sent; nothing here clears
     * it, so a fragment instance tries that fallback at most once.
     */
    private boolean retried = false;
    /**
     * Full endpoint URL of the last login attempt; the GET fallback in loginCallback.onError is
     * only tried when this is non-empty.
     */
    private String playerApiUrl = "";
    private EditText nameInput, usernameInput, passwordInput, urlInput;
    private TextView loginButton, showPlaylistButton, rememberText, headerTitle;
    private ProgressBar progressBar;
    private String mParam1;
    private String mParam2,friendlyName, domainUrl, username, password;
    private OnlineUserModel onlineUser;
    private LinearLayout defaultProfileLayout, autoLoginLayout,topScrollLayout;

    /**
     * Stores both strings in the argument bundle so they survive fragment re-creation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static LoginPortalFragment newInstance(String param1, String param2) {
        LoginPortalFragment fragment = new LoginPortalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a "portal" connection model from the fields that doAuthentication and loginCallback
     * filled in, and hands it to the repository. The default-login-profile flag is true only when
     * remote config enables multi-profile auto login and the auto-login row is toggled on.
     */
    private void addPlaylistToLocalDatabase() {
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(friendlyName);
        model.setDomain_url(AppUtils.normalizeUrl(domainUrl));
        model.setUsername(username);
        model.setPassword(password);
        model.setType("portal");
        model.setEpg_mode(epgMode);
        model.setEpg_offset(epgOffset);
        model.setGroup_channel_numbering(groupChannelNumbering);
        model.setOnline(false);
        model.setExpire_date(expireDate);
        Log.e(TAG, "addPlaylistToLocalDatabase: " + (isMultiProfileAutoLogin(remoteConfig) && autoLoginLayout.isSelected()));
        model.setIs_default_login_profile(isMultiProfileAutoLogin(remoteConfig) && autoLoginLayout.isSelected());
        AppRepository.initialize(activity).removeConnection(model);
    }

    private void loadOnlineUser() {
        onlineUser = MyApplication.getInstance().getSettings().getOnlineUser();
    }

    /**
     * Re-reads the remote config, because the field initializer ran at construction time. The
     * default-profile section and its toggle listeners exist only when multi-profile auto login is
     * enabled; otherwise the section is hidden, and autoLoginLayout stays unselected.
     */
    private void bindViews(View view) {
        remoteConfig = MyApplication.getRemoteConfig();
        nameInput = view.findViewById(R.id.et_xstream_name);
        usernameInput = view.findViewById(R.id.et_xstream_username);
        passwordInput = view.findViewById(R.id.et_xstream_password);
        urlInput = view.findViewById(R.id.et_xstream_url);
        loginButton = view.findViewById(R.id.btn_xstream_login);
        showPlaylistButton = view.findViewById(R.id.btn_xstream_show_playlist);
        progressBar = view.findViewById(R.id.progress_xstream);
        defaultProfileLayout = view.findViewById(R.id.ll_default_profile_selection);
        autoLoginLayout = view.findViewById(R.id.sf_linear);
        topScrollLayout = view.findViewById(R.id.ll_top_scroll);
        rememberText = view.findViewById(R.id.txt_remember);
        headerTitle = view.findViewById(R.id.txt_header_title);

        // Gives the header the initial focus.
        headerTitle.requestFocus();

        loginButton.setOnClickListener(this);
        showPlaylistButton.setOnClickListener(this);

        if (isMultiProfileAutoLogin(remoteConfig)) {
            defaultProfileLayout.setVisibility(View.VISIBLE);
            rememberText.setOnClickListener(v -> toggleAutoLoginFromRemember(v));
            autoLoginLayout.setOnClickListener(v -> toggleAutoLogin(v));
        } else {
            defaultProfileLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void submitLogin() {

        // Loads the stored connections off the main thread. The name check and the start of
        // authentication then happen in onPostExecute, where touching the views is allowed.
        new BackgroundTask<Void, Void>() {
            List<ConnectionInfoModel> connections;
            ArrayList<String> friendlyNames;

            @Override
            public Void doInBackground(Void... voids) {
                connections = AppRepository.initialize(activity).getConnectionsList();
                return null;
            }

            @Override
            public void onPostExecute(Void v) {
                super.onPostExecute(v);
                // A null or empty connection list skips the name check and goes straight to
                // authentication.
                if (connections != null && !connections.isEmpty()) {
                    friendlyNames = new ArrayList<>();
                    for (ConnectionInfoModel connection : connections) {
                        friendlyNames.add(connection.getFriendly_name());
                    }
                    // The outer contains() needs an exact match. Only then does the loop compare
                    // names ignoring case, and a match stops the flow with an error on the name
                    // field and a toast, before any network call.
                    if (friendlyNames != null && !friendlyNames.isEmpty() && friendlyNames.contains(nameInput.getText().toString())) {
                        // Name already exists
                        boolean nameExists = false;
                        for (String name : friendlyNames) {
                            if (name.equalsIgnoreCase(nameInput.getText().toString())) {
                                nameExists = true;
                                break;
                            }
                        }

                        if (nameExists) {
                            nameInput.setError(activity.getString(R.string.already_playlist_exist_error));
                            nameInput.requestFocus();
                            Toast.makeText(activity, "" + activity.getString(R.string.already_playlist_exist_error), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                // Reached when no stored name matched; starts URL resolution and the login
                // request.
                doAuthentication();
            }
        }.execute();

    }


    /**
     * Marks the activity as switching away before asking it to show the connection list fragment.
     */
    private void showPlaylistPage() {
        activity.isLogoutOrSwitch = true;
        activity.showFragment(PlaylistLoginActivity.FRAGMENT_CONNECTION_LIST);
    }

    /**
     * Does nothing without a root view. It assumes the layout contains btnRefreshDns, since
     * findViewById's result is used directly.
     */
    private void setupDnsRefresh(View view) {
        if (view == null) return;
        View refreshView = view.findViewById(R.id.btnRefreshDns);
        refreshView.setOnClickListener(v ->refreshDns(v));
    }

    /**
     * Checks the fields in a fixed order and sets an error only on the first failing field, so one
     * click reports one problem. For example, an empty name with a spaced username flags only the
     * name. Note that the password's space check comes before its empty check.
     */
    private boolean validateInputs() {
        if (nameInput.getText().toString().length() <= 0) {
            nameInput.setError(activity.getString(R.string.login_enter_friendly_name));
        } else if (usernameInput.getText().toString().length() <= 0) {
            usernameInput.setError(activity.getString(R.string.login_enter_user_name));
        } else if (usernameInput.getText().toString().contains(" ")) {
            usernameInput.setError(activity.getString(R.string.login_enter_user_namevalid));
        } else if (passwordInput.getText().toString().contains(" ")) {
            passwordInput.setError(activity.getString(R.string.login_enter_pass_valid));
        } else if (passwordInput.getText().toString().length() <= 0) {
            passwordInput.setError(activity.getString(R.string.login_enter_password));
        } else if (urlInput.getText().toString().contains(" ") || urlInput.getText().toString().length() <= 0) {
            urlInput.setError(activity.getString(R.string.login_enter_valid_url));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Null-safe: a null config or a null flag gives false, and the comparison ignores case, so
     * "TRUE" enables the feature.
     */
    public static boolean isMultiProfileAutoLogin(RemoteConfigModel mConfigModel) {
        return (mConfigModel != null && mConfigModel.getMulti_profile_auto_login() != null && mConfigModel.getMulti_profile_auto_login().equalsIgnoreCase("true"));
    }

    /**
     * Clicking the remember text and clicking the row do the same thing: flip the row's selected
     * state, which addPlaylistToLocalDatabase and loginCallback read later.
     */
    private void toggleAutoLoginFromRemember(View view) {
        autoLoginLayout.setSelected(!autoLoginLayout.isSelected());
    }

    private void toggleAutoLogin(View view) {
        autoLoginLayout.setSelected(!autoLoginLayout.isSelected());
    }

    private void refreshDns(View v) {
        // Reloads the main config from its URL through ConfigLoader. onResponse refreshes the DNS
        // list in remoteConfig, and onSuccess then saves that object to settings.
        new ConfigLoader().loadConfig(getContext(), remoteConfig.getMain_config_url(), new ApiCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(getContext(), "DNS Refreshed Successfully", Toast.LENGTH_SHORT).show();
                String configModel = new Gson().toJson(remoteConfig);
                MyApplication.getInstance().getSettings().setRemoteConfigJson(configModel);
                remoteConfig = MyApplication.getRemoteConfig();
                loadOnlineUser();
            }

            @Override
            public void onResponse(@Nullable String response) {
                if (remoteConfig == null) return;
                String localResponse = response;
                // Number of Base64 layers wrapping the payload; -1 means the response is left
                // alone.
                long encLevel = remoteConfig.getEnc_level();
                if (localResponse == null || localResponse.equalsIgnoreCase("") || encLevel == -1) {
                    return;
                }

                // The raw, still-encoded response goes to storage before any decoding.
                SplashActivity.saveResponseToDb(localResponse, getContext());

                try {
                    // Decodes once per level, so a level of 2 runs the Base64 decode twice on the
                    // previous result. A level of 0 parses the response as is.
                    for (int i = 0; i < encLevel; i++) {
                        byte[] decodedBytes = Base64.decode(localResponse, Base64.DEFAULT);
                        String decodedResponse = new String(decodedBytes, StandardCharsets.UTF_8);
                        localResponse = decodedResponse;
                    }
                    AppUtils.log("config123_ssss", String.valueOf(localResponse));
                    JSONObject rootObj = new JSONObject(localResponse);
                    // Replaces the DNS list only when app_dns is a JSON array. Entries without a
                    // url are skipped, and a missing dns_title becomes an empty string.
                    if (rootObj.has("app_dns") && rootObj.get("app_dns") instanceof JSONArray) {
                        JSONArray dnsUrlArray = rootObj.getJSONArray("app_dns");
                        ArrayList<DnsModel> dnsArray = new ArrayList<>();
                        if (dnsUrlArray != null) {
                            for (int i = 0; i < dnsUrlArray.length(); i++) {
                                JSONObject dnsObj = dnsUrlArray.getJSONObject(i);
                                if (dnsObj.has("url")) {
                                    dnsArray.add(new DnsModel.Builder().withDnsTitle(dnsObj.has("dns_title") ? dnsObj.getString("dns_title") : "").withUrl(dnsObj.getString("url")).build());
                                }

                            }
                        }

                        remoteConfig.setDnsArray(dnsArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStreamResponse(@Nullable InputStream inputStream) {

            }

            @Override
            public void onStart() {

            }

            @Nullable
            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onError(@Nullable String msg, int responseCode) {
                // Only a generic toast; the message and response code are ignored.
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            @Nullable
            @Override
            public RequestBody getRequestBody() {
                return null;
            }
        }, null);

    }

    /**
     * One shared callback used for both the POST login and the GET fallback. Its errorMessage
     * field carries the result from onResponse to onSuccess, and onSuccess clears it after showing
     * it, so the next attempt starts clean.
     */
    private ApiCallback loginCallback = new ApiCallback() {
        public String errorMessage = null;
        public String status = null;
        private boolean active = false;

        @Override
        public void onStart() {
            // Same progress state as doAuthentication's onPreExecute; it also covers the GET
            // fallback, which has no onPreExecute of its own.
            loginButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        }

        @Override
        public void onResponse(String response) {
            // A null response leaves errorMessage null, so onSuccess treats it as success. Any
            // JSON problem, including a non-numeric exp_date string, sets the unknown-error
            // message.
            if (response != null) {
                try {
                    JSONObject rootObj = new JSONObject(response);

                    if (rootObj.has("user_info")) {
                        JSONObject userInfo = rootObj.getJSONObject("user_info");

                        // A user_info object without a status field is reported as an inactive
                        // account, and nothing is stored.
                        if (!userInfo.has("status")) {
                            errorMessage = activity.getString(R.string.str_error_account_no_longer_active);
                            Log.e(TAG, "parseJson: " + "------------ user id expired---------");
                            return;
                        }
                        XstreamUserInfoModel userInfoModel = new XstreamUserInfoModel();
                        if (userInfo.has("username")) {
                            userInfoModel.setUser_name(userInfo.getString("username"));
                        }
                        if (userInfo.has("status") && userInfo.get("status") instanceof String) {
                            status = userInfo.getString("status");
                            userInfoModel.setAccount_status(userInfo.getString("status"));
                        }
                        if (userInfo.has("exp_date") && userInfo.get("exp_date") instanceof String) {
                            // exp_date must arrive as a string; getLong parses it into the
                            // expireDate field that addPlaylistToLocalDatabase stores.
                            expireDate = userInfo.getLong("exp_date");
                            userInfoModel.setExpiry_date(userInfo.getString("exp_date"));
                        }
                        if (userInfo.has("is_trial")) {
                            String trial = userInfo.getString("is_trial");
                            // Only "0" (any case) maps to "No"; every other value, including "1",
                            // maps to "Yes".
                            userInfoModel.setIs_trial(trial != null && trial.equalsIgnoreCase("0") ? "No" : "Yes");

                        }
                        if (userInfo.has("active_cons")) {
                            userInfoModel.setActive_connection(userInfo.getString("active_cons"));
                        }
                        if (userInfo.has("created_at")) {
                            userInfoModel.setCreated_at(userInfo.getString("created_at"));
                        }
                        if (userInfo.has("max_connections")) {
                            userInfoModel.setMax_connection(userInfo.getString("max_connections"));
                        }
                        if (userInfo.has("allowed_output_formats") && userInfo.get("allowed_output_formats") instanceof JSONArray) {
                            ArrayList<String> allowedFormats = new ArrayList<>();
                            JSONArray allowedFormatsArray = userInfo.getJSONArray("allowed_output_formats");
                            for (int i = 0; i < allowedFormatsArray.length(); i++) {
                                String formatStr = String.valueOf(allowedFormatsArray.get(i));
                                // Every format except rtmp (any case) is collected.
                                if (!formatStr.equalsIgnoreCase("rtmp"))
                                    allowedFormats.add(formatStr);
                            }
                        }


                        // Server details are optional; each key present is copied as a string into
                        // the user info.
                        if (rootObj.has("server_info")) {
                            JSONObject server_info = rootObj.getJSONObject("server_info");
                            if (server_info.has("timezone")) {
                                userInfoModel.setTimezone(server_info.getString("timezone"));
                            }
                            if (server_info.has("url")) {
                                userInfoModel.setUrl(server_info.getString("url"));
                            }
                            if (server_info.has("port")) {
                                userInfoModel.setPort(server_info.getString("port"));
                            }
                            if (server_info.has("https_port")) {
                                userInfoModel.setHttps_port(server_info.getString("https_port"));
                            }
                            if (server_info.has("server_protocol")) {
                                userInfoModel.setServer_protocol(server_info.getString("server_protocol"));
                            }
                            if (server_info.has("rtmp_port")) {
                                userInfoModel.setRtmp_port(server_info.getString("rtmp_port"));
                            }
                            if (server_info.has("timestamp_now")) {
                                userInfoModel.setTimestamp_now(server_info.getString("timestamp_now"));
                            }
                            if (server_info.has("time_now")) {
                                userInfoModel.setTime_now(server_info.getString("time_now"));
                            }
                        }

                        // Only an "Active" status (any case) continues. Anything else becomes the
                        // inactive-account error that onSuccess shows.
                        if (status.equalsIgnoreCase("Active")) {
                            active = true;
                            // With auto login chosen, every stored connection is passed to
                            // setConnectionLocked with false before the new playlist model is
                            // handed over.
                            if (isMultiProfileAutoLogin(remoteConfig) && autoLoginLayout.isSelected()) {
                                List<ConnectionInfoModel> connections = AppRepository.initialize(activity).getConnectionsList();
                                if (connections != null && !connections.isEmpty()) {
                                    for (ConnectionInfoModel connection : connections) {
                                        AppRepository.initialize(activity).setConnectionLocked(connection, false);
                                    }
                                }

                            }

                            addPlaylistToLocalDatabase();
                            // Looks up the connection id by friendly name and the domainUrl with
                            // /player_api.php removed, then stores the user info linked to that
                            // id.
                            userInfoModel.setConnection_id(AppRepository.initialize(activity).findConnectionId(friendlyName, domainUrl));
                            AppRepository.initialize(activity).replaceXstreamUserInfo(userInfoModel);

                        } else {
                            errorMessage = activity.getString(R.string.str_error_account_no_longer_active);
                        }
                    } else {
                        errorMessage = activity.getString(R.string.str_error_unknown);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = activity.getString(R.string.str_error_unknown);
                }
            }
        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {

        }

        @Override
        public void onSuccess() {
            AppUtils.log("test123_", String.valueOf(errorMessage));
            // A null errorMessage means the login passed. With a known online user id and remote
            // config, the playlist is also posted to the online list, and addToServerCallback
            // navigates when that finishes. Otherwise this callback shows the success toast and
            // navigates itself.
            if (errorMessage == null) {
                if (onlineUser != null && onlineUser.getUserId() != null && activity.remoteConfig != null) {
                    AppUtils.log("online123_add_xstream", String.valueOf(activity.remoteConfig.getOnlineAddXstreamList()));
                    new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, activity.remoteConfig.getOnlineAddXstreamList(), null, addToServerCallback).execute();
                } else {
                    Toast.makeText(activity, "Playlist added successfully.", Toast.LENGTH_SHORT).show();
                    showPlaylistPage();
                }
            } else {
                // Failure path: brings back the login button, shows the stored message, then
                // clears it.
                loginButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loginButton.requestFocus();
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                errorMessage = null;
            }
        }

        @Override
        public RequestBody getRequestBody() {

            // Sends the credentials as multipart form fields. The same body builder serves both
            // the POST and the GET fallback calls.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", username)
                    .addFormDataPart("password", password)
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String msg, int responseCode) {
            progressBar.setVisibility(View.GONE);
            // A failed POST is retried once as a GET, with the credentials put into the URL by
            // AppUtils.buildAuthUrl. Every other error, or a second failure, restores the button
            // and shows the message.
            if (responseCode == HttpRequestTask.ERROR_POST_FAILED && !retried && playerApiUrl != null && !playerApiUrl.equalsIgnoreCase("")) {
                //retry
                retried = true;
                new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, AppUtils.buildAuthUrl(playerApiUrl, username, password), null, loginCallback).execute();
            } else {
                loginButton.setVisibility(View.VISIBLE);
                loginButton.requestFocus();
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        }
    };

    @SuppressLint("StaticFieldLeak")
    private void doAuthentication() {
        domainUrl = AppUtils.normalizeUrl(urlInput.getText().toString());
        if (!domainUrl.contains("http")) {
            domainUrl = "http://" + domainUrl;
        }
        domainUrl = domainUrl + "/player_api.php";
        new BackgroundTask<Void, Void>() {
            // Snapshot taken before the redirect lookup, so a failed lookup falls back to the
            // unresolved URL.
            String originalUrl = domainUrl;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loginButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.requestFocus();
            }

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // Follows redirects on the background thread and replaces domainUrl with the
                    // final URL.
                    domainUrl = LiveEpgFragment.resolveRedirect(new URL(domainUrl)).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    domainUrl = originalUrl;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Captures the form values only now, after the redirect lookup; loginCallback and
                // addToServerCallback read these fields.
                friendlyName = nameInput.getText().toString();
                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                epgMode = "Normal";
                epgOffset = "0";
                groupChannelNumbering = "Yes";

                String portalUrl;
                if (domainUrl.contains("/player_api.php")) {
                    portalUrl = domainUrl;
                    domainUrl = domainUrl.replace("/player_api.php", "");
                } else {
                    portalUrl = domainUrl + "/player_api.php";
                }

                AppUtils.log("auth1234_", portalUrl);
                playerApiUrl = portalUrl;
                // Saved to playerApiUrl first so that loginCallback.onError can retry the same
                // endpoint.
                new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, portalUrl, null, loginCallback).execute();

            }
        }.execute();

    }

    /**
     * Sends the newly logged-in playlist to the remote online list. Whether that succeeds or
     * fails, the user ends on the connection list, so a failure here does not undo the local
     * login.
     */
    public ApiCallback addToServerCallback = new ApiCallback() {
        private boolean hasError;
        public String status = "";

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(String responseBody) {

            try {
                JSONObject rootObj = new JSONObject(responseBody);

                if (rootObj.has("error")) {
                    // Reads the optional error flag and status from the response; a body that is
                    // not JSON is only logged.
                    hasError = rootObj.getBoolean("error");

                }
                if (rootObj.has("status")) {
                    status = rootObj.getString("status");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {

        }

        @Override
        public void onSuccess() {
            Toast.makeText(activity, "Playlist added successfully.", Toast.LENGTH_SHORT).show();
            showPlaylistPage();

        }

        @Override
        public RequestBody getRequestBody() {

            // onlineUser must be non-null here. loginCallback.onSuccess only starts this request
            // after checking it and its user id.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("userid", onlineUser.getUserId())
                    .addFormDataPart("url", domainUrl)
                    .addFormDataPart("name", friendlyName)
                    .addFormDataPart("pwd", password)
                    .addFormDataPart("username", username)
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String msg, int responseCode) {
            // Navigates first, then tells the user the online list could not be updated.
            showPlaylistPage();
            Toast.makeText(activity, activity.getString(R.string.str_can_not_add_to_online_server), Toast.LENGTH_LONG).show();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be hosted by PlaylistLoginActivity, or this cast throws
        // ClassCastException.
        activity = (PlaylistLoginActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_portal_fragment, container, false);
        // Views must be bound before the online user is loaded and the refresh button is wired,
        // because the callbacks set up here touch those views.
        bindViews(view);
        loadOnlineUser();
        setupDnsRefresh(view);
        return view;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_xstream_login:
                // Login only starts when every field passes validateInputs; a failing field
                // already shows its error, so nothing else happens here.
                if (validateInputs()) {
                    submitLogin();
                }
                break;
            case R.id.btn_xstream_show_playlist:
                showPlaylistPage();
                break;

        }
    }
}
