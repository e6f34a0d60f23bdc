package app.dashboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.SubProfileActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.OnlineUserModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapters.ConnectionListAdapter;
import app.adapters.PopupListAdapter;
import app.common.AppConstants;
import app.common.AppUtils;
import app.data.AppRepository;
import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import org.jetbrains.annotations.Nullable;

/**
 * The host must be a PlaylistLoginActivity, because onCreate casts getActivity() to it. The
 * fragment is its own click listener for the four layout views wired in initViews.
 */
public class ConnectionListFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "LoginConnectionListFrag";
    /**
     * Set in onCreate, so it is null before that. It serves as the Context and also supplies the
     * flags isFromAutoLogin and isLogoutOrSwitch and the remoteConfig that decide the login paths.
     */
    private PlaylistLoginActivity mContext;
    private LinearLayout llNoUserFound;
    private LinearLayout llAddNewUserTop, llVpnTop;
    private LiveVerticalGridView connectionsRecycler;
    private ProgressBar progressBar;
    private LinearLayout llLogin, llLogout;
    private View onlineView;
    private TextView tvOnlineUsername;
    private ImageView appLogoView;
    /**
     * Replaced on every load with the repository's list, and it may be null. Adapter positions
     * index straight into this list, so it must not be replaced while the grid shows an adapter
     * built on an older list.
     */
    public List<ConnectionInfoModel> connectionList;
    /**
     * The connection being logged into. xstreamInfoCallback reads its username, password and uid,
     * so it must be set before any player_api.php request is started.
     */
    private ConnectionInfoModel selectedConnection;
    /**
     * Read from settings in bindData. The request bodies of onlineDataCallback and deleteCallback
     * call getUserId on it, so those requests are only started after a non-null check.
     */
    private OnlineUserModel onlineUser;
    /**
     * Holds at most one live popup; showConnectionPopup dismisses the previous one before creating
     * another.
     */
    private PopupWindow popupWindow;
    private String mParam1;
    /**
     * Written by handlePopupAction just before a delete. deleteCallback posts type and domainUrl,
     * and refreshOnlineUser uses friendlyName and domainUrl for the local delete.
     */
    private String domainUrl = "", type = "", friendlyName = "";
    private String mParam2;
    /**
     * Filled by checkLastLoggedPlaylist from getAllActiveConnections; only its first entry is
     * used.
     */
    public List<ConnectionInfoModel> lastLoggedPlaylistList;
    /**
     * Taken when the fragment is constructed and read again in initViews, so it reflects the
     * config at view creation.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    /**
     * Set when a portal check of the default profile fails while multi-profile auto-login is on.
     * setupRecycler then skips the default-profile login. Without it, bindData after a failure
     * would reach setupRecycler and send the same request again.
     */
    private boolean is_default_failed = false;
    /**
     * Set by setupRecycler just before it calls checkLastLoggedPlaylist. If no active connection
     * is found, this flag stops checkLastLoggedPlaylist from calling bindData, which would reload
     * the list and come back to setupRecycler.
     */
    private boolean isSwitching = false;

    /**
     * Stores both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2, which onCreate
     * reads back; arguments survive re-creation, unlike constructor fields.
     */
    public static ConnectionListFragment newInstance(String param1, String param2) {
        ConnectionListFragment fragment = new ConnectionListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host. Doing it in onCreate means
        // mContext is ready before onCreateView reads its flags.
        mContext = (PlaylistLoginActivity) getActivity();
        // Arguments are absent when the fragment is created without newInstance; both params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_connection_list_fragment, container, false);
        // Must run before any path below, because every branch ends in code that touches these
        // views.
        initViews(view);

        Log.e(TAG, "onCreateView: .............1");
        // Paths: from auto-login goes to bindData. Otherwise, multi-profile auto-login without a
        // logout or switch runs autoLogin; a logout or switch goes to bindData. If neither
        // applies, a user who is not logged in runs checkLastLoggedPlaylist and a logged-in user
        // goes to bindData. The early returns keep bindData from running twice, since autoLogin
        // and checkLastLoggedPlaylist fall back to it themselves.
        if (!mContext.isFromAutoLogin) {
            Log.e(TAG, "onCreateView: .............2");
            if (LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig) && !mContext.isLogoutOrSwitch) {
                Log.e(TAG, "onCreateView: .............3");

                autoLogin();
                return view;

            } else if (mContext.isLogoutOrSwitch) {
                Log.e(TAG, "onCreateView: .............4");
            } else {
                Log.e(TAG, "onCreateView: .............5");
                if (!MyApplication.getInstance().getSettings().isLoggedIn()) {
                    Log.e(TAG, "onCreateView: .............7");
                    checkLastLoggedPlaylist();
                    return view;

                } else
                    Log.e(TAG, "onCreateView: .............6");

            }
        } else {
            Log.e(TAG, "onCreateView: .............6");
        }
        bindData();

        return view;
    }

    /**
     * Both branches at the end reach LoadConnectionsTask, either directly or through
     * onlineDataCallback's onSuccess or onError, so the grid is rebuilt after every call.
     */
    private void bindData() {
        Log.e(TAG, "bindData: called");
        AppUtils.loadImage(mContext, "app_logo", appLogoView, R.drawable.logo_wide);
        onlineUser = MyApplication.getInstance().getSettings().getOnlineUser();
        AppUtils.log("userMiodel123", String.valueOf(onlineUser));
        // A null user, a null id or an empty id all count as no online user. Only the login button
        // is shown then.
        if (onlineUser == null || onlineUser.getUserId() == null || onlineUser.getUserId().equalsIgnoreCase("")) {

            tvOnlineUsername.setVisibility(View.GONE);
            onlineView.setVisibility(View.GONE);
            llLogout.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);

        } else {
            llLogin.setVisibility(View.GONE);
            tvOnlineUsername.setVisibility(View.VISIBLE);
            onlineView.setVisibility(View.VISIBLE);
            llLogout.setVisibility(View.VISIBLE);
            tvOnlineUsername.setText(onlineUser.getUserId());
        }
        // In the auto-login flow both buttons are hidden, whatever the online user state.
        if (mContext.isFromAutoLogin) {
            llLogin.setVisibility(View.GONE);
            llLogout.setVisibility(View.GONE);
        }
        // The online fetch posts the user id to the configured list endpoint. onlineDataCallback
        // saves what it receives and then loads the local list, even when the fetch fails.
        if (onlineUser != null && onlineUser.getUserId() != null && mContext.remoteConfig != null) {
            AppUtils.log("online123_getOnlineData", String.valueOf(mContext.remoteConfig.getOnlineGetList()));
            new HttpRequestTask(mContext, HttpRequestTask.REQUEST_POST, mContext.remoteConfig.getOnlineGetList(), null, onlineDataCallback).execute();

        } else
            new LoadConnectionsTask().execute();

    }

    /**
     * Re-reads the remote config so the checks in onCreateView see the current value. It also
     * wires the four clickable views to onClick and sets up the VPN button.
     */
    private void initViews(View view) {
        remoteConfig = MyApplication.getRemoteConfig();
        llNoUserFound = view.findViewById(R.id.ll_no_user_found);
        llAddNewUserTop = view.findViewById(R.id.ll_add_new_user_top);
        llVpnTop = view.findViewById(R.id.ll_vpn_top);
        connectionsRecycler = view.findViewById(R.id.recycler_connections);
        progressBar = view.findViewById(R.id.progress_playlist);
        llLogin = view.findViewById(R.id.ll_login);
        llLogout = view.findViewById(R.id.ll_logout);
        onlineView = view.findViewById(R.id.online_view);
        tvOnlineUsername = view.findViewById(R.id.tv_online_username);
        appLogoView = view.findViewById(R.id.app_logo_top);

        llNoUserFound.setOnClickListener(this);
        llAddNewUserTop.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        llLogout.setOnClickListener(this);

        setupVpnButton();
    }


    @SuppressLint("StaticFieldLeak")
    public class LoadConnectionsTask extends BackgroundTask<Void, Void> {
        private LoadConnectionsTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            llNoUserFound.setVisibility(View.GONE);
            connectionsRecycler.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // The spinner takes focus while the grid and the empty message are hidden.
            progressBar.requestFocus();
        }

        @Override
        public Void doInBackground(Void... params) {
            connectionList = new ArrayList<>();
            // The repository may return null; that case skips the loop, and setupRecycler then
            // shows the empty state.
            connectionList = AppRepository.getInstance(mContext).getConnectionsList();
            if (connectionList != null) {
                for (int i = 0; i < connectionList.size(); i++) {
                    // Example: refreshed 5 hours ago gives 18,000,000 ms, under CACHE_DURATION_MS
                    // of 43,200,000, so the connection is online. At 13 hours it is 46,800,000 and
                    // offline. A value of -1 counts as never refreshed.
                    ConnectionInfoModel connection = connectionList.get(i);
                    // online if refreshed within the last 12 hours
                    if (connection.getLast_live_updated_time() != -1 &&
                            System.currentTimeMillis() - connection.getLast_live_updated_time() < CACHE_DURATION_MS) {
                        connection.setOnline(true);
                    } else {
                        connection.setOnline(false);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            AppUtils.log("connection123_", String.valueOf(connectionList));
            // The size is logged null-safely because connectionList may be null here.
            AppUtils.log("connection123_size", String.valueOf(connectionList == null ? 0 : connectionList.size()));

            setupRecycler();
        }

    }

    /**
     * Needs a host and a non-empty list; otherwise it shows the empty state. It builds the adapter
     * and layout, then decides whether to auto-login to the default profile, re-enter the last
     * playlist, or wait. The grid is revealed after a one-second delay.
     */
    private void setupRecycler() {

        if (mContext != null && connectionList != null && connectionList.size() > 0) {
            llNoUserFound.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the grid in the layout while the adapter binds;
            // showRecycler makes it visible later.
            connectionsRecycler.setVisibility(View.INVISIBLE);

            // A short click stores the item in the selectedConnection field before
            // handleConnectionClick reads it. A long click uses a local variable of the same name,
            // so opening the popup leaves the field unchanged.
            ConnectionListAdapter adapter = new ConnectionListAdapter(mContext, connectionList, new ConnectionListAdapter.ConnectionClickListener() {
                @Override
                public void onItemClick(ConnectionListAdapter.ConnectionViewHolder holder, int position) {
                    selectedConnection = connectionList.get(position);
                    handleConnectionClick(position);
                }

                @Override
                public void onItemLongClick(ConnectionListAdapter.ConnectionViewHolder holder, int position) {
                    ConnectionInfoModel selectedConnection = connectionList.get(position);
                    showConnectionPopup(holder.itemView, selectedConnection);
                }

            }, mContext.isFromAutoLogin);


            // Tablets use LiveVerticalGridView's own column settings: two columns, with column
            // width set to 0. Phones use a GridLayoutManager with two spans.
            if (AppUtils.isTablet(mContext)) {
                connectionsRecycler.setNumColumns(2);
                connectionsRecycler.setColumnWidth(0);
            } else {
                connectionsRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
            }

            connectionsRecycler.setAdapter(adapter);


            Log.e(TAG, "setRecycler: is_default_failed :" + is_default_failed);
            Log.e(TAG, "setRecycler: isenableautologin(remoteConfigModel) :" + LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig));
            // hasDefaultConnection also assigns selectedConnection, so even this log call changes
            // state.
            Log.e(TAG, "setRecycler: checkifdefaultconnection(mConnectionsList) :" + hasDefaultConnection(connectionList));

            Log.e(TAG, "setRecycler: mContext.is_logout_or_switch_p:" + mContext.isLogoutOrSwitch);
            Log.e(TAG, "setRecycler: currentlySelectedConnectionModel:" + selectedConnection);
            Log.e(TAG, "setRecycler: is_sub_user_profile(remoteConfigModel):" + AppUtils.isSubProfileEnabled(remoteConfig));

            Log.e(TAG, "setRecycler: ......................1");

            // hasDefaultConnection runs before the null check and sets selectedConnection to the
            // first default profile. Example: with [A, B(default)], selectedConnection becomes B
            // and the check passes. A logout or switch, or an earlier failed default check, sends
            // control to the else branch.
            if (!is_default_failed && LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig) && hasDefaultConnection(connectionList) && !mContext.isLogoutOrSwitch && selectedConnection != null) {
                Log.e(TAG, "setRecycler: ......................2");

                // Portal connections are verified first. The callback posts the stored username
                // and password and calls goNext only if the account status is Active.
                if (selectedConnection.getType().equals("portal")) {
                    Log.e(TAG, "setRecycler: ......................3");

                    String portalUrl = selectedConnection.getDomain_url() + "/player_api.php";
                    AppUtils.log("auth1234_", portalUrl);
                    new HttpRequestTask(mContext, HttpRequestTask.REQUEST_POST, portalUrl, null, xstreamInfoCallback).execute();
                } else {
                    Log.e(TAG, "setRecycler: ......................4");
                    goNext(selectedConnection);
                }
            } else {
                Log.e(TAG, "setRecycler: ......................5");
                // A logged-in user with sub-profiles enabled re-enters the last active playlist
                // unless settings report a switch in progress. isSwitching is set first so that an
                // empty result does not call bindData again.
                if (MyApplication.getInstance().getSettings().isLoggedIn() && AppUtils.isSubProfileEnabled(remoteConfig)) {
                    if (MyApplication.getInstance().getSettings().isSwitching()) {
                        Log.e(TAG, "setRecycler: ......................7");
                    } else {
                        Log.e(TAG, "setRecycler: ......................6");
                        isSwitching = true;
                        checkLastLoggedPlaylist();

                    }


                } else {
                    Log.e(TAG, "setRecycler: ......................8");
                    // The config must be non-null, with app mode "Xstream", sub-profiles enabled
                    // and no switch in progress. This path does not set isSwitching, so an empty
                    // result falls back to bindData.
                    if (remoteConfig != null && remoteConfig.getApp_mode().equals("Xstream") && AppUtils.isSubProfileEnabled(remoteConfig) && !MyApplication.getInstance().getSettings().isSwitching()) {
                        Log.e(TAG, "setRecycler: app is xstream ");
                        checkLastLoggedPlaylist();

                    }

                }
            }


            // Runs after one second whatever branch ran above; showRecycler hides the spinner and
            // shows the grid.
            connectionsRecycler.postDelayed(this::showRecycler, 1000L);

        } else {
            // No host, a null list or an empty list: the spinner is hidden and the clickable
            // no-user view invites adding a connection.
            progressBar.setVisibility(View.GONE);
            llNoUserFound.setVisibility(View.VISIBLE);
            connectionsRecycler.setVisibility(View.GONE);
        }
    }

    private void showRecycler() {
        progressBar.setVisibility(View.GONE);
        connectionsRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login:
                AppUtils.log("login123_", "linear_login");
                // Clears auto-login in settings before the custom login screen opens.
                MyApplication.getInstance().getSettings().setAutoLogin(false);
                openCustomLogin();
                break;
            case R.id.ll_logout:
                // The settings logout runs before the login screen opens, so that screen starts
                // with no online user.
                MyApplication.getInstance().getSettings().logout();
                openCustomLogin();
                break;
            case R.id.ll_no_user_found:
            case R.id.ll_add_new_user_top:
                // In the normal flow the host swaps to its login-options fragment. In the
                // auto-login flow, CustomLoginActivity opens with action "add" and the host is
                // finished.
                if (!mContext.isFromAutoLogin)
                    mContext.showFragment(PlaylistLoginActivity.FRAGMENT_LOGIN_OPTIONS);
                else {
                    mContext.startActivity(new Intent(mContext, CustomLoginActivity.class).putExtra("action", "add"));
                    mContext.finish();
                }
                break;
        }
    }

    /**
     * A null model does nothing. The steps are: record the auto-login origin in settings, run
     * saveConnection, then branch on the online flag set earlier from the 12-hour rule. An offline
     * last-login connection goes to the dashboard. Other offline connections go to the sub-profile
     * screen or to fetch data, and online ones go to the sub-profile screen or the dashboard.
     */
    private void goNext(ConnectionInfoModel model) {
        if (model != null) {
            Log.e(TAG, "goNext: called............1" + model.toString());

            if (mContext.isFromAutoLogin) {
                Log.e(TAG, "goNext: called............2");
                MyApplication.getInstance().getSettings().setFromAutoLogin(true);
            }
            Log.e(TAG, "goNext: called............3");

            // saveConnection starts a background task and does not wait, so the navigation below
            // proceeds at once.
            saveConnection(model);
            boolean isOffline = !model.isOnline();
            Log.e(TAG, "goNext: called............4" + isOffline);
            if (isOffline) {
                Log.e(TAG, "goNext: called............5");

                // The timestamp is stamped with the current time and saved again, so this
                // connection counts as online under CACHE_DURATION_MS for the next 12 hours.
                if (model.isLast_login()) {
                    model.setLast_live_updated_time(System.currentTimeMillis());
                    saveConnection(model);
                    Log.e(TAG, "goNext: called............6");

                    startActivity(new Intent(mContext, DashBoardActivity.class)
                            .putExtra("connectionInfoModel", model));
                    // Finishing the host keeps Back from returning to the list.
                    mContext.finish();
                } else {
                    Log.e(TAG, "goNext: called............7");

                    // hasDefaultConnection moves selectedConnection to the first default profile,
                    // and the sub-profile screen receives selectedConnection, not model.
                    // connectionList must be non-null here because the loop in
                    // hasDefaultConnection iterates it.
                    if (AppUtils.isSubProfileEnabled(remoteConfig) && hasDefaultConnection(connectionList)) {
                        mContext.startActivity(new Intent(mContext, SubProfileActivity.class).putExtra("connectionInfoModel", selectedConnection).putExtra("is_logout_or_switch_p", (mContext.isLogoutOrSwitch)));
                        requireActivity().finish();
                    } else
                        openFetchData(model);

                }
            } else {
                Log.e(TAG, "goNext: called............8");
                // Same choice as the offline branch; an online connection without sub-profiles
                // goes straight to the dashboard, skipping the fetch step.
                if (AppUtils.isSubProfileEnabled(remoteConfig) && hasDefaultConnection(connectionList)) {
                    mContext.startActivity(new Intent(mContext, SubProfileActivity.class).putExtra("connectionInfoModel", selectedConnection).putExtra("is_logout_or_switch_p", (mContext.isLogoutOrSwitch)));
                    requireActivity().finish();
                } else {
                    startActivity(new Intent(mContext, DashBoardActivity.class)
                            .putExtra("connectionInfoModel", model));
                    mContext.finish();
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void saveConnection(ConnectionInfoModel connection) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.getInstance(mContext).removeConnection(connection);
                return null;
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void openFetchData(ConnectionInfoModel connection) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppUtils.log("previouslyFavourite123_login123_model", String.valueOf(connection));
                AppUtils.log("previouslyFavourite123_login123_", String.valueOf(AppRepository.getInstance(mContext).getFavouriteItems(connection.getUid()).size()));
                AppRepository.getInstance(mContext).deleteEpgForConnection(connection);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                startActivity(new Intent(mContext, FetchDataActivity.class)
                        .putExtra("connectionInfoModel", connection));

                mContext.finish();
            }
        }.execute();


    }

    /**
     * 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms. Every online check in this fragment compares
     * the time since the last refresh against this value.
     */
    public static final long CACHE_DURATION_MS = 43200000L; // 12 hours


    /**
     * Finishes the host after starting the login screen, so Back does not return here.
     */
    private void openCustomLogin() {
        startActivity(new Intent(mContext, CustomLoginActivity.class));
        mContext.finish();
    }


    /**
     * One instance serves every portal check: from the grid, the default profile, the last
     * playlist and the last connection. Its fields outlive a single request. onSuccess reads
     * errorMessage and isActive, which onResponse sets, and it resets errorMessage at the end.
     */
    private ApiCallback xstreamInfoCallback = new ApiCallback() {
        private ProgressDialog progressDialog;
        public String errorMessage = null;
        public String status = null;
        private boolean isActive = false;

        @Override
        public void onStart() {
            // Not cancelable, so the user cannot act until onSuccess or onError dismisses it.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getString(R.string.str_checking));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onResponse(String res) {

            JSONObject obj;
            // A null body leaves errorMessage null and isActive as it was.
            if (res != null) {
                try {
                    obj = new JSONObject(res);
                    // A body without user_info is reported as an unknown error. A user_info
                    // without a status sets nothing.
                    if (obj.has("user_info")) {
                        JSONObject info = obj.getJSONObject("user_info");
                        if (info.has("status")) {
                            XstreamUserInfoModel model = new XstreamUserInfoModel();
                            if (info.has("username")) {
                                model.setUser_name(info.getString("username"));
                            }
                            // The status is read only when it is a JSON string. exp_date below is
                            // handled the same way.
                            if (info.has("status") && info.get("status") instanceof String) {
                                status = info.getString("status");
                                model.setAccount_status(info.getString("status"));
                            }
                            if (info.has("exp_date") && info.get("exp_date") instanceof String) {
                                model.setExpiry_date(info.getString("exp_date"));
                            }
                            if (info.has("is_trial")) {
                                String isTrial = info.getString("is_trial");
                                // "0" gives "No"; any other value, such as "1", gives "Yes".
                                model.setIs_trial((isTrial != null && isTrial.equalsIgnoreCase("0")) ? "No" : "Yes");
                            }
                            if (info.has("active_cons")) {
                                model.setActive_connection(info.getString("active_cons"));
                            }
                            if (info.has("created_at")) {
                                model.setCreated_at(info.getString("created_at"));
                            }
                            if (info.has("max_connections")) {
                                model.setMax_connection(info.getString("max_connections"));
                            }
                            if (info.has("allowed_output_formats") && info.get("allowed_output_formats") instanceof JSONArray) {
                                ArrayList<String> al_output_formats = new ArrayList<>();
                                JSONArray arr_formats = info.getJSONArray("allowed_output_formats");
                                for (int i = 0; i < arr_formats.length(); i++) {
                                    String format = String.valueOf(arr_formats.get(i));
                                    if (!format.equalsIgnoreCase("rtmp")) {
                                        al_output_formats.add(format);
                                    }
                                }
                            }
                            //SERVER
                            if (obj.has("server_info")) {
                                JSONObject serverInfo = obj.getJSONObject("server_info");
                                if (serverInfo.has("timezone")) {
                                    model.setTimezone(serverInfo.getString("timezone"));
                                }
                                if (serverInfo.has("url")) {
                                    model.setUrl(serverInfo.getString("url"));
                                }
                                if (serverInfo.has("port")) {
                                    model.setPort(serverInfo.getString("port"));
                                }
                                if (serverInfo.has("https_port")) {
                                    model.setHttps_port(serverInfo.getString("https_port"));
                                }
                                if (serverInfo.has("server_protocol")) {
                                    model.setServer_protocol(serverInfo.getString("server_protocol"));
                                }
                                if (serverInfo.has("rtmp_port")) {
                                    model.setRtmp_port(serverInfo.getString("rtmp_port"));
                                }
                                if (serverInfo.has("timestamp_now")) {
                                    model.setTimestamp_now(serverInfo.getString("timestamp_now"));
                                }
                                if (serverInfo.has("time_now")) {
                                    model.setTime_now(serverInfo.getString("time_now"));
                                }
                            }

                            // A case-insensitive "Active" marks success. The model gets the
                            // selected connection's uid as its connection id and is stored with
                            // replaceXstreamUserInfo. Any other status, such as "Expired", sets
                            // the no-longer-active message.
                            if (status.equalsIgnoreCase("Active")) {
                                isActive = true;
                                model.setConnection_id(selectedConnection.getUid());
                                AppRepository.getInstance(mContext).replaceXstreamUserInfo(model);

                            } else {
                                errorMessage = mContext.getString(R.string.str_error_account_no_longer_active);
                            }
                        }
                    } else {
                        errorMessage = mContext.getString(R.string.str_error_unknown);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public RequestBody getRequestBody() {

            // The player_api.php request sends the selected connection's username and password as
            // multipart form fields.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", selectedConnection.getUsername())
                    .addFormDataPart("password", selectedConnection.getPassword())
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // After the toast, the failed default profile is marked only when multi-profile auto-login
        // is on. bindData then reloads the grid, and setupRecycler does not retry that profile.
        @Override
        public void onError(String errorMsg, int statusCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();

            if (LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig))
                is_default_failed = true;

            bindData();

        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {
        }

        // With no error message, an active account moves on to goNext and returns early. Otherwise
        // the failure is marked, the list is rebound and a toast explains why.
        @Override
        public void onSuccess() {
            AppUtils.log("test123_", String.valueOf(errorMessage));

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (errorMessage == null) {
                if (isActive) {
                    goNext(selectedConnection);
                    return;
                } else {
                    if (LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig))
                        is_default_failed = true;
                    bindData();
                    Toast.makeText(mContext, mContext.getString(R.string.str_error_account_no_longer_active), Toast.LENGTH_LONG).show();
                }
            } else {
                if (LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig))
                    is_default_failed = true;
                bindData();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
            }
            // Cleared so the next check does not show this request's message.
            errorMessage = null;
        }
    };

    /**
     * Bundle keys that newInstance writes and onCreate reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Items are built in order: an optional set-default or remove-default entry (only with
     * multi-profile auto-login, labelled by the connection's current flag), then delete, then
     * close. Close has no branch in handlePopupAction and only dismisses.
     */
    private void showConnectionPopup(View anchorView, ConnectionInfoModel selectedConnection) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView rvPlayList = layout.findViewById(R.id.recycler_popup);
        rvPlayList.setLayoutManager(new LinearLayoutManager(mContext));
        // The width comes from a dimension resource, the height wraps its content, and the last
        // argument makes the popup focusable so it receives key input.
        popupWindow = new PopupWindow(layout, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ArrayList<String> list = new ArrayList<>();

        if (LoginPortalFragment.isMultiProfileAutoLogin(remoteConfig))
            list.add(selectedConnection.isIs_default_login_profile() ? mContext.getString(R.string.remove_as_default_profile) : mContext.getString(R.string.set_as_default_profile));

        list.add(mContext.getString(R.string.str_delete));
        list.add(mContext.getString(R.string.popup_close));

        PopupListAdapter adapter = new PopupListAdapter(mContext, list,
                (holder, position) -> handlePopupAction(list, selectedConnection, holder, position));

        rvPlayList.setAdapter(adapter);

        if (popupWindow != null && anchorView != null) {
            // The popup appears 100 px right of the anchor and shifted up by half its height; for
            // a 200 px tall item the vertical offset is -100.
            popupWindow.showAsDropDown(anchorView, 100, -(anchorView.getHeight() / 2));
        }
    }


    @SuppressLint("StaticFieldLeak")
    private void setDefaultProfile(boolean isDefault, ConnectionInfoModel connection) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                List<ConnectionInfoModel> list = AppRepository.getInstance(mContext).getConnectionsList();
                if (list != null && !list.isEmpty())
                    for (ConnectionInfoModel connectionInfo : list) {
                        AppRepository.getInstance(mContext).setConnectionLocked(connectionInfo, false);
                    }
                if (isDefault) {
                    AppRepository.getInstance(mContext).setConnectionLocked(connection, true);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (isDefault) {
                    Toast.makeText(mContext, "Default profile set successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Default profile removed successfully", Toast.LENGTH_SHORT).show();
                }
                mContext.isLogoutOrSwitch = true;
                mContext.showFragment(PlaylistLoginActivity.FRAGMENT_CONNECTION_LIST);
            }
        }.execute();
    }

    /**
     * Started only from handlePopupAction, and both outcomes end in refreshOnlineUser. The local
     * copy is therefore deleted and the list reloaded even if the remote delete fails.
     */
    private ApiCallback deleteCallback = new ApiCallback() {
        private ProgressDialog progressDialog;
        public OnlineUserModel user;
        public boolean error;
        public String status = "";

        @Override
        public void onStart() {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getString(R.string.str_deleting));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public void onResponse(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.has("error")) {
                    error = jsonObject.getBoolean("error");
                }
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public RequestBody getRequestBody() {

            // The body posts the online user id plus the "m3u" or "xstream" type and the URL
            // stored by handlePopupAction; onlineUser is non-null because the caller checked it.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("userid", onlineUser.getUserId())
                    .addFormDataPart("type", type)
                    .addFormDataPart("url", domainUrl)
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String errorMsg, int statusCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
            refreshOnlineUser();
        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {
        }

        @Override
        public void onSuccess() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            refreshOnlineUser();
        }
    };

    /**
     * onStart hides the grid behind the spinner. onResponse saves each entry of the m3u and
     * xstream arrays as a local connection. Both onSuccess and onError then run
     * LoadConnectionsTask, so the grid shows the merged result, or only local data after a
     * failure.
     */
    private ApiCallback onlineDataCallback = new ApiCallback() {
        public OnlineUserModel user;
        public boolean error;
        public String status = "";

        @Override
        public void onStart() {
            llNoUserFound.setVisibility(View.GONE);
            connectionsRecycler.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        }

        @Override
        public void onResponse(String result) {
            try {

                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.has("error")) {
                    error = jsonObject.getBoolean("error");
                }
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }
                user = new OnlineUserModel();
                // Items in the m3u array that are not JSON objects are skipped.
                if (jsonObject.has("m3u") && jsonObject.get("m3u") instanceof JSONArray) {
                    JSONArray array = jsonObject.getJSONArray("m3u");
                    ArrayList<OnlineUserModel.M3uList> arrayList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {

                        if (array.get(i) instanceof JSONObject) {
                            JSONObject jsonObject2 = array.getJSONObject(i);
                            OnlineUserModel.M3uList m3uList = new OnlineUserModel.M3uList();

                            if (jsonObject2.has("_id")) {
                                m3uList.setId(jsonObject2.getString("_id"));
                            }
                            if (jsonObject2.has("name")) {
                                m3uList.setName(jsonObject2.getString("name"));
                            }
                            if (jsonObject2.has("userid")) {
                                m3uList.setUserid(jsonObject2.getString("userid"));
                            }
                            if (jsonObject2.has("url")) {
                                m3uList.setUrl(jsonObject2.getString("url"));
                            }
                            if (jsonObject2.has("epg")) {
                                m3uList.setEpg_url(jsonObject2.getString("epg"));
                            }
                            if (jsonObject2.has("useragent")) {
                                m3uList.setUserAgent(jsonObject2.getString("useragent"));
                            }
                            arrayList.add(m3uList);
                            // Each entry is stored as soon as it is parsed, so entries before a
                            // later parse failure are already saved.
                            saveM3uConnection(m3uList);
                        }
                    }
                    user.setM3uArrayList(arrayList);
                }
                if (jsonObject.has("xstream") && jsonObject.get("xstream") instanceof JSONArray) {
                    JSONArray array = jsonObject.getJSONArray("xstream");
                    ArrayList<OnlineUserModel.XstreamList> arrayList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws for an element that is not an object. The catch
                        // below then ends parsing, and the xstream entries already saved stay in
                        // the repository.
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        OnlineUserModel.XstreamList xstreamList = new OnlineUserModel.XstreamList();
                        if (jsonObject2.has("_id")) {
                            xstreamList.setId(jsonObject2.getString("_id"));
                        }
                        if (jsonObject2.has("name")) {
                            xstreamList.setName(jsonObject2.getString("name"));
                        }
                        if (jsonObject2.has("userid")) {
                            xstreamList.setUserid(jsonObject2.getString("userid"));
                        }
                        if (jsonObject2.has("url")) {
                            xstreamList.setUrl(jsonObject2.getString("url"));
                        }
                        if (jsonObject2.has("username")) {
                            xstreamList.setUsername(jsonObject2.getString("username"));
                        }
                        if (jsonObject2.has("pwd")) {
                            xstreamList.setPwd(jsonObject2.getString("pwd"));
                        }
                        if (jsonObject2.has("useragent")) {
                            xstreamList.setUserAgent(jsonObject2.getString("useragent"));
                        }
                        arrayList.add(xstreamList);
                        saveXstreamConnection(xstreamList);
                    }
                    user.setXstreamArrayList(arrayList);
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.log("fetch1231_eee", String.valueOf(e));

            }
        }

        @Override
        public RequestBody getRequestBody() {

            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("userid", onlineUser.getUserId())
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // The error message is ignored; the grid is loaded from local data only.
        @Override
        public void onError(String errorMsg, int statusCode) {

            new LoadConnectionsTask().execute();
        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {
        }

        @Override
        public void onSuccess() {
            new LoadConnectionsTask().execute();
        }
    };

    /**
     * Builds a playlist-type connection from the online entry and saves it with removeConnection.
     * It carries no VOD url, "Normal" EPG mode, a zero offset, group
     * numbering on and no expiry.
     */
    private void saveM3uConnection(OnlineUserModel.M3uList m3u) {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name(m3u.getName());
        // Only the name, normalized URL and EPG URL come from the online entry; the rest are fixed
        // defaults.
        connection.setDomain_url(AppUtils.normalizeUrl(m3u.getUrl()));
        connection.setEpg_url(m3u.getEpg_url());
        connection.setVod_url("");
        connection.setType("playlist");
        connection.setEpg_mode("Normal");
        connection.setEpg_offset("0");
        connection.setGroup_channel_numbering("Yes");
        connection.setOnline(false);
        connection.setExpire_date(-1L);

        AppRepository.getInstance(mContext).removeConnection(connection);
    }

    /**
     * Builds a portal-type connection from an online entry and stores it with the repository's
     * removeConnection. The entry's name, normalized URL, username and pwd are copied, with the
     * same EPG, numbering, offline and expiry defaults as saveM3uConnection. It runs on the thread
     * that calls onResponse, not on a background task of its own.
     */
    private void saveXstreamConnection(OnlineUserModel.XstreamList m3u) {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name(m3u.getName());
        connection.setDomain_url(AppUtils.normalizeUrl(m3u.getUrl()));
        connection.setUsername(m3u.getUsername());
        connection.setPassword(m3u.getPwd());
        connection.setType("portal");
        connection.setEpg_mode("Normal");
        connection.setEpg_offset("0");
        connection.setGroup_channel_numbering("Yes");
        connection.setOnline(false);
        connection.setExpire_date(-1L);
        AppRepository.getInstance(mContext).removeConnection(connection);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadLastConnection() {
        new BackgroundTask<Void, Void>() {
            public ConnectionInfoModel connection;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                llNoUserFound.setVisibility(View.GONE);
                connectionsRecycler.setVisibility(View.GONE);

            }

            @Override
            public Void doInBackground(Void... params) {

                connection = AppRepository.getInstance(mContext).getSelectedConnection();
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                llNoUserFound.setVisibility(View.GONE);
                connectionsRecycler.setVisibility(View.VISIBLE);
                AppUtils.log("auth1234_", String.valueOf(connection));

                if (connection != null) {
                    selectedConnection = connection;
                    AppUtils.log("auth1234_", String.valueOf(connection));

                    if (selectedConnection.getLast_live_updated_time() != -1 &&
                            System.currentTimeMillis() - selectedConnection.getLast_live_updated_time() < CACHE_DURATION_MS) {
                        selectedConnection.setOnline(true);
                    } else {
                        selectedConnection.setOnline(false);
                    }
                    if (selectedConnection.getType().equals("portal")) {

                        String portalUrl = connection.getDomain_url() + "/player_api.php";
                        AppUtils.log("auth1234_", portalUrl);
                        new HttpRequestTask(mContext, HttpRequestTask.REQUEST_POST, portalUrl, null, xstreamInfoCallback).execute();
                    } else {
                        goNext(selectedConnection);

                    }

                } else
                    bindData();

            }
        }.execute();
    }

    /**
     * Sub-profiles take precedence: with them enabled, even a portal connection opens the
     * sub-profile screen without the player_api.php check. Without sub-profiles, portal
     * connections are checked and other types go to goNext.
     */
    private void handleConnectionClick(int position) {

        if (selectedConnection != null) {
            if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                Log.e(TAG, "handleConnectionClick: sub user availbel");
                mContext.startActivity(new Intent(mContext, SubProfileActivity.class).putExtra("connectionInfoModel", selectedConnection).putExtra("is_logout_or_switch_p", (mContext.isLogoutOrSwitch)));
                requireActivity().finish();
            } else if (selectedConnection.getType().equals("portal")) {

                String portalUrl = selectedConnection.getDomain_url() + "/player_api.php";
                AppUtils.log("auth1234_", portalUrl);
                new HttpRequestTask(mContext, HttpRequestTask.REQUEST_POST, portalUrl, null, xstreamInfoCallback).execute();
            } else {

                goNext(selectedConnection);
            }
        } else
            Toast.makeText(mContext, mContext.getResources().getString(R.string.str_error_unknown), Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("StaticFieldLeak")
    private void autoLogin() {

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                connectionList = new ArrayList<>();
                connectionList = AppRepository.getInstance(mContext).getConnectionsList();

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                Log.e(TAG, "onPostExecute: handleautologin.......1");

                if (connectionList != null && !connectionList.isEmpty()) {
                    Log.e(TAG, "onPostExecute: handleautologin.......2");


                    // hasDefaultConnection runs first and sets selectedConnection, so the null
                    // check after it sees the default profile found.
                    if (hasDefaultConnection(connectionList) && !mContext.isLogoutOrSwitch && selectedConnection != null) {
                        Log.e(TAG, "onPostExecute: handleautologin.......3");

                        // Only the chosen connection gets an online flag here, unlike
                        // LoadConnectionsTask, which marks every entry.
                        if (selectedConnection.getLast_live_updated_time() != -1 &&
                                System.currentTimeMillis() - selectedConnection.getLast_live_updated_time() < CACHE_DURATION_MS) {
                            selectedConnection.setOnline(true);
                        } else {
                            selectedConnection.setOnline(false);
                        }
                        if (selectedConnection.getType().equals("portal")) {
                            Log.e(TAG, "onPostExecute: handleautologin.......4");

                            String portalUrl = selectedConnection.getDomain_url() + "/player_api.php";
                            AppUtils.log("auth1234_", portalUrl);
                            new HttpRequestTask(mContext, HttpRequestTask.REQUEST_POST, portalUrl, null, xstreamInfoCallback).execute();
                        } else {
                            Log.e(TAG, "onPostExecute: handleautologin.......5");

                            goNext(selectedConnection);
                        }

                    } else {
                        Log.e(TAG, "onPostExecute: handleautologin.......6 mContext.is_logout_or_switch_p:-->" + mContext.isLogoutOrSwitch);
                        if (!MyApplication.getInstance().getSettings().isLoggedIn())
                            checkLastLoggedPlaylist();
                        else {
                            bindData();
                        }
                    }

                } else {
                    Log.e(TAG, "onPostExecute: handleautologin.......7");
                    bindData();
                }
            }
        }.execute();


    }

    @SuppressLint("StaticFieldLeak")
    private void checkLastLoggedPlaylist() {
        Log.e(TAG, "checklastloggedplaylist: called......1");

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {

                lastLoggedPlaylistList = AppRepository.getInstance(mContext).getAllActiveConnections();

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                if (lastLoggedPlaylistList != null && !lastLoggedPlaylistList.isEmpty()) {
                    Log.e(TAG, "checklastloggedplaylist: called......2");

                    selectedConnection = lastLoggedPlaylistList.get(0);

                    if (selectedConnection.getLast_live_updated_time() != -1 &&
                            System.currentTimeMillis() - selectedConnection.getLast_live_updated_time() < CACHE_DURATION_MS) {
                        Log.e(TAG, "checklastloggedplaylist: called......3");

                        selectedConnection.setOnline(true);
                    } else {
                        Log.e(TAG, "checklastloggedplaylist: called......4");

                        selectedConnection.setOnline(false);
                    }

                    if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                        Log.e(TAG, "handleConnectionClick: sub user availbel");
                        mContext.startActivity(new Intent(mContext, SubProfileActivity.class).putExtra("connectionInfoModel", selectedConnection).putExtra("is_logout_or_switch_p", (mContext.isLogoutOrSwitch)));
                        requireActivity().finish();
                    } else if (selectedConnection.getType().equals("portal")) {
                        Log.e(TAG, "checklastloggedplaylist: called......5");

                        String portalUrl = selectedConnection.getDomain_url() + "/player_api.php";
                        AppUtils.log("auth1234_", portalUrl);
                        new HttpRequestTask(mContext, HttpRequestTask.REQUEST_POST, portalUrl, null, xstreamInfoCallback).execute();
                    } else {
                        Log.e(TAG, "checklastloggedplaylist: called......6");

                        goNext(selectedConnection);

                    }

                } else {
                    Log.e(TAG, "checklastloggedplaylist: called......7");

                    // Without this guard, the call from setupRecycler would lead back to
                    // setupRecycler through bindData and LoadConnectionsTask.
                    if (!isSwitching)
                        bindData();
                }

            }
        }.execute();

    }

    /**
     * The list must not be null, since the for-each loop would throw. The first connection flagged
     * as default wins and becomes selectedConnection; for [A, B(default), C(default)], that is B.
     * If none matches, it returns false and selectedConnection keeps its old value.
     */
    private boolean hasDefaultConnection(List<ConnectionInfoModel> connections) {
        boolean isContain = false;
        for (ConnectionInfoModel connection : connections) {
            if (connection.isIs_default_login_profile()) {
                isContain = true;
                selectedConnection = connection;
                break;
            }
        }
        return isContain;
    }

    // setup VPN Button visibility settings
    private void setupVpnButton() {
        // The button shows only when the config exists, its VPN flag is on and
        // AppUtils.isVpnAvailable agrees; otherwise it is removed from the layout.
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
        if (remoteConfigModel != null && remoteConfigModel.isIs_vpn_on() && AppUtils.isVpnAvailable(remoteConfigModel)) {
            llVpnTop.setVisibility(View.VISIBLE);
            llVpnTop.setOnClickListener(v -> openVpnSettings(v));
        } else {
            llVpnTop.setVisibility(View.GONE);
        }
    }

    private void handlePopupAction(ArrayList<String> list, ConnectionInfoModel selectedConnection, PopupListAdapter.ItemViewHolder holder, int position) {
        String selectedValue = list.get(position);
        // The action is chosen by comparing the shown label to the string resources, so these
        // labels must match the ones built in showConnectionPopup.
        if (selectedValue.equals(mContext.getString(R.string.str_delete))) {

            // Playlist connections are deleted remotely as "m3u" and every other type as
            // "xstream". The fields are set before the request because deleteCallback and
            // refreshOnlineUser read them.
            type = selectedConnection.getType().equals("playlist") ? "m3u" : "xstream";
            friendlyName = selectedConnection.getFriendly_name();
            domainUrl = selectedConnection.getDomain_url();
            // Without an online user or config, only the local copy is deleted, through
            // refreshOnlineUser.
            if (onlineUser != null && mContext.remoteConfig != null) {
                new HttpRequestTask(mContext, HttpRequestTask.REQUEST_POST, mContext.remoteConfig.getOnlineDeleteListItem(), null, deleteCallback).execute();
            } else {
                refreshOnlineUser();
            }
        } else if (selectedValue.equals(mContext.getString(R.string.set_as_default_profile))) {
            setDefaultProfile(true, selectedConnection);

        } else if (selectedValue.equals(mContext.getString(R.string.remove_as_default_profile))) {
            setDefaultProfile(false, selectedConnection);
        }
        // Runs for every item, so close only dismisses.
        popupWindow.dismiss();
    }

    @SuppressLint("StaticFieldLeak")
    private void refreshOnlineUser() {

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                AppRepository.getInstance(mContext).deleteConnectionByCredentials(friendlyName, domainUrl);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (onlineUser != null && onlineUser.getUserId() != null && mContext.remoteConfig != null) {
                    AppUtils.log("online123_getOnlineData", String.valueOf(mContext.remoteConfig.getOnlineGetList()));
                    new HttpRequestTask(mContext, HttpRequestTask.REQUEST_POST, mContext.remoteConfig.getOnlineGetList(), null, onlineDataCallback).execute();

                } else
                    new LoadConnectionsTask().execute();

            }
        }.execute();

    }

    private void openVpnSettings(View v) {
        // The extras carry AppConstants.REQ_VPN and a tag of 19. The host is not finished, so Back
        // returns to this list.
        Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
        intent.putExtra("req_name", AppConstants.REQ_VPN);
        intent.putExtra("req_tag", 19);
        startActivity(intent);
    }

}
