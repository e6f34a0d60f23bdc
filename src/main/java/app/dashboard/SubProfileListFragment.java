/*
 * Shows the sub-profiles stored under the host activity's current parent connection and routes the
 * chosen one to the dashboard or to a data fetch. onViewCreated calls loadConnections, which reads
 * the profiles in the background, fills a horizontal grid and may pick a profile on its own: first
 * the one marked default, otherwise the one marked as last logged in. A "portal" profile is
 * checked first by posting its credentials through the shared loginCallback. Every other profile,
 * and a portal profile that passes the check, goes to proceedToNext. proceedToNext saves the login
 * state and then picks the next screen. selectedConnection must be set before any login request,
 * because the callback reads its credentials and parent id from that field.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ConnectionListAdapter;
import app.adapters.PopupListAdapter;
import app.common.AppUtils;
import app.data.AppRepository;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.activities.SubProfileActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on three layouts bound in bindViews: the "no user found" layout, the top "add
 * new user" layout and the switch-profile layout.
 */
public class SubProfileListFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SubProfileListFragment";
    /**
     * Bundle key for the connection model passed to newInstance; the key below holds the optional
     * string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate; stays null when the fragment has no arguments.
     */
    private Object parcelableArg;
    private String stringArg;

    /**
     * At most one popup is kept. It is dismissed before a new one is built and again when the view
     * is destroyed.
     */
    private PopupWindow popupWindow;
    /**
     * The host activity, cast in onCreate. It supplies the parent connection, the code-mode,
     * logout/switch and flag state, and showFragment for moving between screens.
     */
    private SubProfileActivity activity;
    private RemoteConfigModel remoteConfig;

    private LinearLayout noUserFoundLayout;
    private LinearLayout addNewUserLayout;
    private LinearLayout vpnTopLayout;
    private HorizontalGridView connectionsGrid;
    /**
     * Replaced on every load. It may end with an extra "add" placeholder, and adapter positions
     * index straight into it, so clicks and long clicks resolve through this list.
     */
    private List<ConnectionInfoModel> connections;
    private ProgressBar progressBar;
    private ImageView appLogo;
    private ImageView switchLogoutIcon;
    private TextView whoIsWatchingText;
    private TextView actionText;
    private LinearLayout switchProfileLayout;

    /**
     * Set by a grid click, by selectDefaultProfile or by checkLastLoggedPlaylist. loginCallback
     * reads the username, password and parent profile id from it.
     */
    private ConnectionInfoModel selectedConnection;

    /**
     * The three fields below are written in handlePopupSelection just before deleteConnection,
     * whose background step reads them.
     */
    private String playlistType = "";
    private String friendlyName = "";
    private String domainUrl = "";

    /**
     * The POST URL of the last portal login, kept so that onError can rebuild it as a GET request.
     */
    private String authUrl = "";
    /**
     * Set on the first POST failure and never reset here, so each fragment instance makes at most
     * one GET fallback.
     */
    private boolean loginRetried = false;

    /**
     * Builds the fragment with only the connection argument, so stringArg stays null in onCreate.
     */
    public static SubProfileListFragment newInstance(ConnectionInfoModel param1) {
        SubProfileListFragment fragment = new SubProfileListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the single-argument factory, but also stores the string under ARG_PARAM2.
     */
    public static SubProfileListFragment newInstance(ConnectionInfoModel param1, String param2) {
        SubProfileListFragment fragment = new SubProfileListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast only succeeds inside SubProfileActivity; any other host throws
        // ClassCastException here.
        activity = (SubProfileActivity) getActivity();
        remoteConfig = MyApplication.getRemoteConfig();
        // Arguments are absent when the fragment is made without a factory method, so both fields
        // keep their defaults.
        if (getArguments() != null) {
            parcelableArg = getArguments().getParcelable(ARG_PARAM1);
            stringArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_profile_list, container, false);
        // bindViews uses activity for resources and images, so onCreate must already have set it.
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any open popup so it does not stay on screen after the views it was anchored to
        // are gone.
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {
        // Both add layouts open the add-profile screen. The switch layout logs out or switches,
        // depending on the mode.
        int id = view.getId();

        if (id == R.id.ll_add_new_user_top || id == R.id.ll_no_user_found) {
            activity.showFragment(SubProfileActivity.FRAGMENT_ADD_PROFILE, null);
        } else if (id == R.id.ll_switch_profile) {
            // The logout-or-switch flag is saved before any branch, so every one of the three
            // paths below records it.
            MyApplication.getInstance().getSettings().setLogoutOrSwitch(true);

            // Code mode hands off to AppUtils.logout through openLoginOrSwitch.
            if (activity.isCodeMode) {
                openLoginOrSwitch();
            } else if (AppUtils.isOnlineUser(remoteConfig)) {
                // For an online user, every stored connection is marked inactive off the main
                // thread. Only after that does the session flag clear and the login screen open.
                new BackgroundTask<Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voids) {
                        List<ConnectionInfoModel> list = AppRepository.initialize(activity).getConnectionsList();
                        if (list != null && !list.isEmpty()) {
                            for (ConnectionInfoModel model : list) {
                                AppRepository.initialize(activity).setConnectionActive(model, false);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void unused) {
                        super.onPostExecute(unused);

                        MyApplication.getInstance().getSettings().setSessionActive(false);

                        activity.startActivity(new Intent(activity, CustomLoginActivity.class)
                                .putExtra("is_logout_or_switch_p", true));
                        // Finishing the host keeps the back button from returning to the profile
                        // list after the logout.
                        requireActivity().finish();
                    }
                }.execute();
            } else {
                // A playlist user goes straight to the playlist login with the same extra and
                // nothing is cleared first.
                activity.startActivity(new Intent(activity, PlaylistLoginActivity.class)
                        .putExtra("is_logout_or_switch_p", true));
                requireActivity().finish();
            }
        }
    }

    private void bindViews(View view) {
        noUserFoundLayout = view.findViewById(R.id.ll_no_user_found);
        addNewUserLayout = view.findViewById(R.id.ll_add_new_user_top);
        vpnTopLayout = view.findViewById(R.id.ll_vpn_top);
        connectionsGrid = view.findViewById(R.id.recycler_connections);
        progressBar = view.findViewById(R.id.progress_playlist);
        appLogo = view.findViewById(R.id.app_logo_top);
        switchLogoutIcon = view.findViewById(R.id.iv_logoutorswitchp);
        whoIsWatchingText = view.findViewById(R.id.txt_whoiswatching);
        actionText = view.findViewById(R.id.txt_0);
        // The "who is watching" heading stays hidden until loadConnections finds at least one
        // profile.
        whoIsWatchingText.setVisibility(View.INVISIBLE);
        switchProfileLayout = view.findViewById(R.id.ll_switch_profile);

        noUserFoundLayout.setOnClickListener(this);
        addNewUserLayout.setOnClickListener(this);
        switchProfileLayout.setOnClickListener(this);

        AppUtils.loadImage(activity, "app_logo", appLogo, R.drawable.logo_wide);

        // This label and icon choice uses the same test as the switch branch in onClick: code mode
        // or online user means logout, and anything else means change playlist.
        if (activity.isCodeMode || AppUtils.isOnlineUser(remoteConfig)) {
            actionText.setText(activity.getResources().getString(R.string.fragment_live_logout));
            switchLogoutIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_logout_online_user_svg));
        } else {
            actionText.setText(activity.getResources().getString(R.string.change_playlist));
            switchLogoutIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_switch_account_svg));
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void loadConnections() {
        Log.e(TAG, "handleconnections: ...............1");
        // The list is reset here and again in onPreExecute, so a click during the load never sees
        // the old list.
        connections = new ArrayList<>();
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                connections = new ArrayList<>();
                // Hides both the empty state and the grid while loading. Focus moves to the
                // progress bar so a TV remote has a target.
                noUserFoundLayout.setVisibility(View.GONE);
                connectionsGrid.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.requestFocus();
            }

            @Override
            public Void doInBackground(Void... voids) {
                // Activates the parent connection first, then reads its sub-profiles by the same
                // uid.
                AppRepository.initialize(activity)
                        .activateConnection(activity.connectionInfoModel.getUid());
                connections = AppRepository.initialize(activity)
                        .getConnectionsForProfile(activity.connectionInfoModel.getUid());
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                Log.e(TAG, "handleconnections: ...............2");
                progressBar.setVisibility(View.GONE);
                // A null or empty result goes to the empty-state branch at the end. Otherwise the
                // grid is shown.
                if (connections != null && !connections.isEmpty()) {
                    Log.e(TAG, "handleconnections: ...............2.1:--->" + connections.size());
                    // The top "add" layout follows the configured profile limit. The count is
                    // taken before any placeholder is appended.
                    if (hasProfileSlotAvailable(remoteConfig, connections)) {
                        addNewUserLayout.setVisibility(View.VISIBLE);
                    } else {
                        addNewUserLayout.setVisibility(View.GONE);
                    }

                    // The placeholder tile is added only when fewer than five profiles exist and
                    // the limit allows one more. With limit "3" and 2 profiles, the list grows to
                    // 3. With limit "10" and 6 profiles, no tile is added but the top layout still
                    // shows.
                    if (connections.size() < 5) { // add an extra connection for add new button
                        if (hasProfileSlotAvailable(remoteConfig, connections)) {

                            ConnectionInfoModel addnew = new ConnectionInfoModel();
                            addnew.setFriendly_name(activity.getResources().getString(R.string.add_profiles));
                            addnew.setSub_profile_name(activity.getResources().getString(R.string.add_profiles));
                            // The placeholder's icon field holds the drawable resource id as text
                            // instead of a name.
                            addnew.setSub_profile_ic_name(String.valueOf(R.drawable.bg_add_new_user));
                            connections.add(addnew);
                        }
                    }

                    Log.e(TAG, "handleconnections: ...............3");

                    whoIsWatchingText.setVisibility(View.VISIBLE);
                    noUserFoundLayout.setVisibility(View.GONE);
                    connectionsGrid.setVisibility(View.VISIBLE);

                    // Both click handlers index into connections, so a position can point at the
                    // placeholder tile as well as at a stored profile.
                    ConnectionListAdapter adapter = new ConnectionListAdapter(activity, connections,
                            new ConnectionListAdapter.ConnectionClickListener() {
                                @Override
                                public void onItemClick(ConnectionListAdapter.ConnectionViewHolder holder, int position) {
                                    handleConnectionClick(position);
                                }

                                @Override
                                public void onItemLongClick(ConnectionListAdapter.ConnectionViewHolder holder, int position) {
                                    ConnectionInfoModel model = connections.get(position);
                                    showConnectionPopup(holder.itemView, model);
                                }
                            }, true);

                    // On TV the leanback grid is set to one row and keeps its focus across
                    // relayouts. Other devices get a one-span horizontal GridLayoutManager.
                    if (AppUtils.isTvDevice(activity)) {
                        connectionsGrid.setNumRows(1);
                        connectionsGrid.setPreserveFocusAfterLayout(true);

                    } else {
                        connectionsGrid.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
                    }

                    connectionsGrid.setAdapter(adapter);

                    // Besides returning whether a default was found, this call sets
                    // selectedConnection, which the checks below read.
                    boolean currentlyselectedsubproconnectionModel = selectDefaultProfile(connections);
                    Log.e(TAG, selectedConnection != null ? "onPostExecute: currentlySelectedSubProConnectionModel:" + selectedConnection.toString() : "onPostExecute: currentlySelectedSubProConnectionModel: is null");

                    // When the config disables this feature, nothing is chosen automatically and
                    // the list waits for a click.
                    if (AppUtils.isDisabledByConfig(remoteConfig)) {

                    } else if (AppUtils.isSubProfileEnabled(remoteConfig)
                            && currentlyselectedsubproconnectionModel
                            && selectedConnection != null
                            && !activity.isLogoutOrSwitch
                            && !activity.isFlagSet) {
                        // This auto-login runs only when sub-profiles are enabled, a default
                        // exists, the user is not logging out or switching, and the activity flag
                        // is clear. The error paths set that flag before showing the list again,
                        // so a failed profile is not retried in a loop.
                        Log.e(TAG, "handleconnections: ...............4");

                        // 12 hour online user
                        if (selectedConnection.getLast_live_updated_time() != -1
                                && System.currentTimeMillis() - selectedConnection.getLast_live_updated_time() < ConnectionListFragment.CACHE_DURATION_MS) {
                            Log.e(TAG, "checklastloggedplaylist: called...................4");
                            selectedConnection.setOnline(true);
                        } else {
                            Log.e(TAG, "checklastloggedplaylist: called...................5");
                            selectedConnection.setOnline(false);
                        }

                        // A code-mode profile falls through to proceedToNext without a login
                        // check. A portal profile is verified first, and any other type also goes
                        // straight on.
                        if (selectedConnection.getIscodemode() != null
                                && selectedConnection.getIscodemode().equalsIgnoreCase("true")) {
                            Log.e(TAG, "handleConnectionClick: its code mode");

                        } else if (selectedConnection.getType().equals("portal")) {
                            // The login endpoint is the stored domain URL with the API path
                            // appended.
                            String url = selectedConnection.getDomain_url() + "/player_api.php";

                            AppUtils.log("auth1234_", url);
                            authUrl = url;
                            HttpRequestTask authLogin = new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, url, null, loginCallback);
                            authLogin.execute();
                            // Returning here leaves proceedToNext to loginCallback.onSuccess, so
                            // the next screen opens only after the account check.
                            return;
                        } else {
                            Log.e(TAG, "handleconnections: ...............5");
                        }

                        proceedToNext(selectedConnection);
                    } else {
                        Log.e(TAG, "handleconnections: ...............6");

                        // Without a default profile, the last logged-in one is tried, but only
                        // when no session is active and the activity flag is clear.
                        if (!MyApplication.getInstance().getSettings().isSessionActive() && !activity.isFlagSet) {
                            checkLastLoggedPlaylist(connections);
                        }
                    }
                } else {
                    Log.e(TAG, "handleconnections: ...............7");
                    // The empty layout stays clickable and opens the add-profile screen through
                    // onClick.
                    noUserFoundLayout.setVisibility(View.VISIBLE);
                    connectionsGrid.setVisibility(View.GONE);
                    whoIsWatchingText.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Returns false when the config or its limit is null. Integer.parseInt throws
     * NumberFormatException if the limit is not numeric. With limit "4", 3 profiles give true and
     * 4 give false.
     */
    public boolean hasProfileSlotAvailable(RemoteConfigModel config, List<ConnectionInfoModel> connections) {
        return config != null && config.getSub_user_profile_max_limit() != null &&
                connections.size() < Integer.parseInt(config.getSub_user_profile_max_limit());
    }

    /**
     * The first profile flagged as default wins. When none is flagged, selectedConnection keeps
     * its earlier value and the method returns false.
     */
    @SuppressLint("StaticFieldLeak")
    private boolean selectDefaultProfile(List<ConnectionInfoModel> connections) {

        if (connections == null || connections.isEmpty()) {
            return false;
        }

        for (ConnectionInfoModel conn : connections) {
            if (conn.isIs_default_sub_login_profile()) {
                selectedConnection = conn;
                return true;
            }
        }

        return false;
    }

    /**
     * Mirrors the default-profile path, but picks the first profile flagged as last logged in. The
     * online check, the code-mode check and the portal check then follow the same order.
     */
    private void checkLastLoggedPlaylist(List<ConnectionInfoModel> connections) {
        Log.e(TAG, "checklastloggedplaylist: called...................1");
        boolean lastloggedsubprofile = false;

        if (connections != null && !connections.isEmpty()) {
            for (ConnectionInfoModel conn : connections) {
                if (conn.isLast_sub_profile_login()) {
                    lastloggedsubprofile = true;
                    selectedConnection = conn;
                    break;
                }
            }
        }
        Log.e(TAG, "checklastloggedplaylist: called...................2");
        // lastloggedsubprofile is true only when the loop assigned selectedConnection, so both
        // tests pass together.
        if (lastloggedsubprofile && selectedConnection != null) {
            Log.e(TAG, "checklastloggedplaylist: called...................3");
            // 12 hour available
            if (selectedConnection.getLast_live_updated_time() != -1
                    && System.currentTimeMillis() - selectedConnection.getLast_live_updated_time() < ConnectionListFragment.CACHE_DURATION_MS) {
                Log.e(TAG, "checklastloggedplaylist: called...................4");
                selectedConnection.setOnline(true);
            } else {
                Log.e(TAG, "checklastloggedplaylist: called...................5");
                selectedConnection.setOnline(false);
            }
            Log.e(TAG, "checklastloggedplaylist: called...................6");
            if (selectedConnection.getIscodemode() != null
                    && selectedConnection.getIscodemode().equalsIgnoreCase("true")) {
                Log.e(TAG, "handleConnectionClick: its code mode");
            } else if (selectedConnection.getType().equals("portal")) {
                Log.e(TAG, "checklastloggedplaylist: called...................7");
                String url = selectedConnection.getDomain_url() + "/player_api.php";
                AppUtils.log("auth1234_", url);
                authUrl = url;
                HttpRequestTask authLogin = new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, url, null, loginCallback);
                authLogin.execute();
                return;
            } else {
                Log.e(TAG, "checklastloggedplaylist: called...................8");

            }

            proceedToNext(selectedConnection);
        }
    }

    /**
     * One shared callback instance serves both the POST and the GET retry, so its fields carry
     * over between requests. onResponse only records errorMessage, accountStatus and isActive, and
     * onSuccess reads them to choose the next screen.
     */
    private ApiCallback loginCallback = new ApiCallback() {
        private ProgressDialog progressDialog;
        public String errorMessage = null;
        public String accountStatus = null;
        private boolean isActive = false;


        @Override
        public void onStart() {
            // The dialog cannot be cancelled. It closes only in onError or onSuccess.
            progressDialog = new ProgressDialog((activity));
            progressDialog.setMessage(activity.getString(R.string.str_checking));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);

            progressDialog.show();

        }

        @Override
        public RequestBody getRequestBody() {
            // Sends the credentials as multipart form fields taken from selectedConnection, which
            // must be set before the request runs.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", selectedConnection.getUsername())
                    .addFormDataPart("password", selectedConnection.getPassword()).build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are added; the request body carries the credentials.
            return null;
        }

        @Override
        public void onStreamResponse(@NotNull InputStream stream) {
        }

        @Override
        public void onResponse(String response) {
            try {
                // A null response changes nothing, so onSuccess then falls back to the "no longer
                // active" message unless an earlier request set isActive.
                if (response != null) {
                    JSONObject getresponsejsonObj = new JSONObject(response);

                    if (getresponsejsonObj.has("user_info")) {
                        JSONObject userInfo = getresponsejsonObj.getJSONObject("user_info");
                        // A user_info object without status returns early and sets neither
                        // errorMessage nor isActive.
                        if (!userInfo.has("status")) {
                            return;
                        }
                        XstreamUserInfoModel xstreamUserInfoModel = new XstreamUserInfoModel();

                        if (userInfo.has("username")) {
                            xstreamUserInfoModel.setUser_name(userInfo.getString("username"));
                        }

                        // Status is taken only when it is a JSON string, so a numeric status
                        // leaves accountStatus unset.
                        if (userInfo.has("status") && userInfo.get("status") instanceof String) {
                            accountStatus = userInfo.getString("status");
                            xstreamUserInfoModel.setAccount_status(userInfo.getString("status"));
                        }

                        if (userInfo.has("exp_date") && userInfo.get("exp_date") instanceof String) {
                            xstreamUserInfoModel.setExpiry_date(userInfo.getString("exp_date"));
                        }

                        if (userInfo.has("is_trial")) {
                            String isTrial = userInfo.getString("is_trial");
                            // Only "0" (in any case) maps to "No". Every other value, such as "1",
                            // maps to "Yes".
                            xstreamUserInfoModel.setIs_trial(isTrial != null && isTrial.equalsIgnoreCase("0") ? "No" : "Yes");
                        }

                        if (userInfo.has("active_cons")) {
                            xstreamUserInfoModel.setActive_connection(userInfo.getString("active_cons"));
                        }

                        if (userInfo.has("created_at")) {
                            xstreamUserInfoModel.setCreated_at(userInfo.getString("created_at"));
                        }

                        if (userInfo.has("max_connections")) {
                            xstreamUserInfoModel.setMax_connection(userInfo.getString("max_connections"));
                        }

                        // Collects the allowed formats as text, skipping "rtmp" in any case. For
                        // ["m3u8","ts","RTMP"] the result is [m3u8, ts].
                        ArrayList<String> allowedOutputFormat = new ArrayList<>();
                        if (userInfo.has("allowed_output_formats") && userInfo.get("allowed_output_formats") instanceof JSONArray) {
                            JSONArray jsonArray = userInfo.getJSONArray("allowed_output_formats");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String type = String.valueOf(jsonArray.get(i));
                                if (!type.equalsIgnoreCase("rtmp")) {
                                    allowedOutputFormat.add(type);
                                }
                            }
                        }

                        // Copies the server fields as text. Android's JSONObject.getString also
                        // turns numbers into their string form, so a numeric port still arrives as
                        // text.
                        if (getresponsejsonObj.has("server_info")) {
                            JSONObject serverInfo = getresponsejsonObj.getJSONObject("server_info");

                            if (serverInfo.has("timezone")) {
                                xstreamUserInfoModel.setTimezone(serverInfo.getString("timezone"));
                            }

                            if (serverInfo.has("url")) {
                                xstreamUserInfoModel.setUrl(serverInfo.getString("url"));
                            }

                            if (serverInfo.has("port")) {
                                xstreamUserInfoModel.setPort(serverInfo.getString("port"));
                            }

                            if (serverInfo.has("https_port")) {
                                xstreamUserInfoModel.setHttps_port(serverInfo.getString("https_port"));
                            }

                            if (serverInfo.has("server_protocol")) {
                                xstreamUserInfoModel.setServer_protocol(serverInfo.getString("server_protocol"));
                            }

                            if (serverInfo.has("rtmp_port")) {
                                xstreamUserInfoModel.setRtmp_port(serverInfo.getString("rtmp_port"));
                            }

                            if (serverInfo.has("timestamp_now")) {
                                xstreamUserInfoModel.setTimestamp_now(serverInfo.getString("timestamp_now"));
                            }

                            if (serverInfo.has("time_now")) {
                                xstreamUserInfoModel.setTime_now(serverInfo.getString("time_now"));
                            }
                        }

                        // An "Active" status in any case stores the parsed info under the parent
                        // profile id, replacing what was stored before. Any other status records
                        // the inactive-account message for onSuccess.
                        if (accountStatus.equalsIgnoreCase("Active")) {
                            isActive = true;
                            xstreamUserInfoModel.setConnection_id(selectedConnection.getParent_profile_id());
                            AppRepository.initialize(activity).replaceXstreamUserInfo(xstreamUserInfoModel);
                        } else {
                            errorMessage = activity.getString(R.string.str_error_account_no_longer_active);
                        }
                    } else {
                        errorMessage = activity.getString(R.string.str_error_unknown);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error, int code) {
            // The fallback runs only for a POST failure, only once, and only when a URL was
            // recorded. It closes the current dialog first, because onStart shows a new one for
            // the GET request that carries the credentials in the URL.
            if (code == HttpRequestTask.ERROR_POST_FAILED && !loginRetried && authUrl != null && !authUrl.equalsIgnoreCase("")) {
                loginRetried = true; //only 1 retry
                if (progressDialog != null) progressDialog.dismiss();

                String url = AppUtils.buildAuthUrl(authUrl, selectedConnection.getUsername(), selectedConnection.getPassword());
                HttpRequestTask authLogin = new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, url, null, loginCallback);
                authLogin.execute();

            } else {
                // Any other error, or a second failure, shows the message and sets the activity
                // flag. The list is then shown again without automatic login.
                Log.e(TAG, "onError: called:" + error);
                if (progressDialog != null) progressDialog.dismiss();
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                activity.isFlagSet = true;
                activity.showFragment(SubProfileActivity.FRAGMENT_PROFILE_LIST, null);
            }
        }

        @Override
        public void onSuccess() {

            AppUtils.log("test123_", String.valueOf(errorMessage));

            if (progressDialog != null) progressDialog.dismiss();
            // There are three outcomes. No error and active means continue. No error but not
            // active, for example a status-less reply, shows the inactive message. A recorded
            // error is shown as is. errorMessage is cleared after showing so the next request
            // starts fresh.
            if (errorMessage == null) {
                if (isActive) {

                    proceedToNext(selectedConnection);

                } else {
                    Toast.makeText(activity, activity.getString(R.string.str_error_account_no_longer_active), Toast.LENGTH_LONG).show();
                    errorMessage = null;
                    activity.isFlagSet = true;
                    activity.showFragment(SubProfileActivity.FRAGMENT_PROFILE_LIST, null);
                }
            } else {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                errorMessage = null;
                activity.isFlagSet = true;
                activity.showFragment(SubProfileActivity.FRAGMENT_PROFILE_LIST, null);
            }
        }
    };

    /**
     * Resolves the clicked position against connections. A blocked profile sends the user to the
     * add-profile screen instead of logging in.
     */
    private void handleConnectionClick(int position) {
        selectedConnection = connections.get(position);

        if (selectedConnection != null && ConnectionListAdapter.isConnectionBlocked(selectedConnection, activity)) {
            activity.showFragment(SubProfileActivity.FRAGMENT_ADD_PROFILE, null);
            return;
        }

        if (selectedConnection != null) {
            Log.e(TAG, "handleConnectionClick: called..........1:" + selectedConnection.toString());
            if (selectedConnection.getIscodemode() != null
                    && selectedConnection.getIscodemode().equalsIgnoreCase("true")) {
                Log.e(TAG, "handleConnectionClick: its code mode");
            } else if (selectedConnection.getType().equals("portal")) {
                String url = selectedConnection.getDomain_url() + "/player_api.php";

                AppUtils.log("auth1234_", url);
                authUrl = url;
                HttpRequestTask authLogin = new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, url, null, loginCallback);
                authLogin.execute();
                return;
            }

            proceedToNext(selectedConnection);
        }
    }

    /**
     * Saves the parent connection and the chosen sub-profile in the background first. The
     * destination is then decided in a Runnable posted 200 ms later on the main thread.
     */
    private void proceedToNext(ConnectionInfoModel connectionInfoModel) {
        if (connectionInfoModel != null) {
            Log.e(TAG, "goNext: called............1" + connectionInfoModel.toString());
            Log.e(TAG, "goNext: called............3");
            saveConnection(activity.connectionInfoModel, true, connectionInfoModel);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A profile not marked online by the cache check needs either a refresh or a
                    // full fetch.
                    boolean isFetchData = !connectionInfoModel.isOnline();
                    Log.e(TAG, "goNext: called............4" + isFetchData);

                    Intent intent;
                    if (isFetchData) {
                        Log.e(TAG, "goNext: called............5");
                        // A stale profile that was the last one logged in gets the current time
                        // stamped on both itself and the parent. The pair is saved again and the
                        // dashboard opens without a fetch.
                        if (connectionInfoModel.isLast_sub_profile_login()) {
                            connectionInfoModel.setLast_live_updated_time(System.currentTimeMillis());
                            activity.connectionInfoModel.setLast_live_updated_time(System.currentTimeMillis());
                            saveConnection(activity.connectionInfoModel, true, connectionInfoModel);
                            Log.e(TAG, "goNext: called............6");
                            intent = new Intent(activity, DashBoardActivity.class);
                        } else {
                            Log.e(TAG, "goNext: called............7");
                            // A profile that was never loaded (-1) gets a full fetch, or a
                            // live-only fetch in code mode. A stale but previously loaded profile
                            // goes to the dashboard.
                            if (connectionInfoModel.getLast_live_updated_time() == -1) {
                                if (activity.isCodeMode) {
                                    startFetchDataCodeMode(connectionInfoModel);
                                    return;
                                } else {
                                    startFetchData(connectionInfoModel);
                                    return;
                                }
                            }
                            intent = new Intent(activity, DashBoardActivity.class);
                        }
                    } else {
                        Log.e(TAG, "goNext: called............8:" + connectionInfoModel.toString());
                        intent = new Intent(activity, DashBoardActivity.class);
                    }

                    // The dashboard receives the chosen sub-profile. Finishing the host removes
                    // the profile list from the back stack.
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    startActivity(intent);
                    activity.finish();
                }
            }, 200);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void startFetchData(ConnectionInfoModel model) {
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                AppUtils.log("previouslyFavourite123_login123_model", String.valueOf(model));
                AppUtils.log("previouslyFavourite123_login123_",
                        String.valueOf(AppRepository.initialize(activity).getFavouriteItems(model.getUid()).size()));
                AppRepository.initialize(activity).deleteEpgForConnection(model);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                Intent intent = new Intent(activity, FetchDataActivity.class);
                intent.putExtra("connectionInfoModel", model);
                startActivity(intent);
                activity.finish();
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void startFetchDataCodeMode(ConnectionInfoModel model) {
        Log.e(TAG, "goToFetchDatacodemode: goToFetchDatacodemode:" + model.toString());
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(activity).deleteEpgForConnection(model);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                Intent intent = new Intent(activity, FetchDataActivity.class);
                intent.putExtra("connectionInfoModel", model);
                intent.putExtra("media_type", "live");
                startActivity(intent);
                activity.finish();
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void saveConnection(ConnectionInfoModel connectionInfoModel, boolean isFetchData, ConnectionInfoModel connectionInfoModel2) {

        new BackgroundTask<Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(activity).updateLastLoginPlaylist(connectionInfoModel);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {

                super.onPostExecute(unused);

                updateSubProfileDefault(connectionInfoModel2, false);

            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void updateSubProfileDefault(ConnectionInfoModel connectionInfoModel, boolean makeAsDefaultSubLoginProfile) {
        new BackgroundTask<Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... voids) {
                if (!AppUtils.isSubProfileEnabled(remoteConfig)) {
                    connectionInfoModel.setIs_default_sub_login_profile(false);
                }

                AppRepository.initialize(activity).updateLastLoginPlaylist(connectionInfoModel);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {

                super.onPostExecute(unused);
            }
        }.execute();
    }

    /**
     * Matches the chosen label against the same string resources used to build the menu. Every
     * choice, including Close, dismisses the popup at the end.
     */
    private void handlePopupSelection(ArrayList<String> arrayListItems, ConnectionInfoModel model,
                                      PopupListAdapter.ItemViewHolder holder, int position) {
        String context = arrayListItems.get(position);

        if (context.equals(activity.getString(R.string.str_delete))) {
            // The type is reduced to "m3u" for playlists and "xstream" for anything else. The name
            // and domain are stored in fields before deleteConnection reads them off the main
            // thread.
            playlistType = model.getType().equals("playlist") ? "m3u" : "xstream";

            friendlyName = model.getFriendly_name();
            domainUrl = model.getDomain_url();
            deleteConnection(model);
        } else if (context.equals(activity.getString(R.string.set_as_default_profile))) {
            setDefaultProfile(true, model);
        } else if (context.equals(activity.getString(R.string.remove_as_default_profile))) {
            setDefaultProfile(false, model);
        } else if (context.equals(activity.getString(R.string.edit_profile))) {
            activity.showFragment(SubProfileActivity.FRAGMENT_EDIT_PROFILE, model);
        }

        popupWindow.dismiss();
    }

    /**
     * Builds a focusable popup list for one profile. When sub-profiles are enabled, the first
     * entry toggles the default: a current default shows "remove", otherwise "set". Edit, delete
     * and close always follow, so a default profile gets four entries.
     */
    private void showConnectionPopup(View view, ConnectionInfoModel connectionInfoModel) {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerView = customView.findViewById(R.id.recycler_popup);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        popupWindow = new PopupWindow(customView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ArrayList<String> arrayList = new ArrayList<>();
        if (AppUtils.isSubProfileEnabled(MyApplication.getRemoteConfig())) {
            arrayList.add(connectionInfoModel.isIs_default_sub_login_profile() ? activity.getString(R.string.remove_as_default_profile) : activity.getString(R.string.set_as_default_profile));
        } else {
            connectionInfoModel.isIs_default_sub_login_profile();
        }

        arrayList.add(activity.getString(R.string.edit_profile));
        arrayList.add(activity.getString(R.string.str_delete));
        arrayList.add(activity.getString(R.string.popup_close));

        PopupListAdapter adapter = new PopupListAdapter(activity, arrayList, (holder, position)
                -> handlePopupSelection(arrayList, connectionInfoModel, holder, position));

        recyclerView.setAdapter(adapter);

        if (popupWindow != null && view != null) {
            // Places the popup 100 px to the right of the item and raises it by half the item's
            // height.
            popupWindow.showAsDropDown(view, 100, -(view.getHeight() / 2));
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void setDefaultProfile(boolean isDefault, ConnectionInfoModel connectionInfoModel) {

        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                List<ConnectionInfoModel> connectionInfoModelList = AppRepository.initialize(activity)
                        .getConnectionsForProfile(activity.connectionInfoModel.getUid());
                if (connectionInfoModelList != null && !connectionInfoModelList.isEmpty()) {
                    for (ConnectionInfoModel model : connectionInfoModelList) {
                        model.setIs_default_sub_login_profile(false);
                        AppRepository.initialize(activity).updateConnection(model);
                    }
                }

                if (isDefault) {
                    connectionInfoModel.setIs_default_sub_login_profile(true);
                    AppRepository.initialize(activity).updateConnection(connectionInfoModel);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (isDefault) {
                    Toast.makeText(activity, "Default profile set successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Default profile removed successfully", Toast.LENGTH_SHORT).show();
                }

                activity.showFragment(SubProfileActivity.FRAGMENT_PROFILE_LIST, null);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void openLoginOrSwitch() {
        AppUtils.logout(activity, activity.connectionInfoModel, remoteConfig);
    }

    @SuppressLint("StaticFieldLeak")
    private void deleteConnection(ConnectionInfoModel model) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(activity).updateConnectionCredentials(friendlyName, domainUrl, model.getSub_profile_name());
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                loadConnections();
            }
        }.execute();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadConnections();
    }

    /**
     * Always returns false, so the caller treats every key event as not consumed by this fragment.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        event.getAction();
        return false;
    }
}
