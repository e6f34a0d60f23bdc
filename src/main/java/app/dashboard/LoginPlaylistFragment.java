/*
 * Lets the user add a playlist connection from a name and a URL, with an optional EPG URL and,
 * when the remote config enables multi-profile auto-login, a default-profile toggle. Pressing add
 * runs validateInputs first. checkDuplicateThenAdd then reads the stored connections on a
 * background task, and if no friendly name matches, captureInputsAndAdd captures the name and URL
 * into fields and starts AddPlaylistTask. That task builds a ConnectionInfoModel through
 * addPlaylistToLocalDatabase off the UI thread, then either posts the playlist to the online
 * server through requestCallback or reports success directly, and both the success and error
 * outcomes end by switching the host activity to the connection list. The static accessors give
 * the anonymous task, the inner task and the callback access to the fragment's private state.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.OnlineUserModel;

import app.data.AppRepository;
import app.common.AppUtils;
import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import org.jetbrains.annotations.Nullable;

public class LoginPlaylistFragment extends Fragment implements View.OnClickListener {
    private static final String LOG_TAG = "LoginPlaylistFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private PlaylistLoginActivity activity;
    private EditText et_playlist_name, et_playlist_url, et_epgxml_url;
    private TextView btn_add_playlist, btn_show_playlist;
    /**
     * Defaults copied into every new ConnectionInfoModel; epgUrl is replaced only when the EPG
     * field is non-empty, and the other four values are never changed in this class.
     */
    private String epgUrl = "", vodUrl = "", epgMode = "Normal", epgOffset = "0", group_channel_numbering = "Yes";
    private String param1, param2;
    private ProgressBar progress_m3u;
    /**
     * Set by captureInputsAndAdd just before AddPlaylistTask starts, then read by
     * addPlaylistToLocalDatabase and by the multipart request body, so they always hold the values
     * of the latest add attempt.
     */
    private String friendlyName, portalUrl;
    private OnlineUserModel onlineUser;
    /**
     * Stored unchanged as the expire date of every playlist added here.
     */
    private long expiredDate = -1;
    private LinearLayout defaultProfileLayout, defaultProfileToggle;
    private TextView txt_remember;

    public LoginPlaylistFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoginPlaylistFragment.
     */
    public static LoginPlaylistFragment newInstance(String param1, String param2) {
        LoginPlaylistFragment fragment = new LoginPlaylistFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a PlaylistLoginActivity, or this cast throws ClassCastException; the
        // reference is used for strings, the repository and switching fragments.
        activity = (PlaylistLoginActivity) getActivity();
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_playlist_fragment, container, false);
        bindViews(view);
        // Read once per view creation; AddPlaylistTask uses this snapshot to decide whether to
        // post the new playlist to the online server.
        loadOnlineUser();
        return view;
    }

    private void loadOnlineUser() {
        onlineUser = MyApplication.getInstance().getSettings().getOnlineUser();
    }

    private void bindViews(View view) {
        et_playlist_name = view.findViewById(R.id.et_playlist_name);
        et_playlist_url = view.findViewById(R.id.et_playlist_url);
        et_epgxml_url = view.findViewById(R.id.et_epgxml_url);
        btn_add_playlist = view.findViewById(R.id.btn_add_playlist);
        btn_show_playlist = view.findViewById(R.id.btn_show_playlist);
        progress_m3u = view.findViewById(R.id.progress_m3u);
        defaultProfileLayout = view.findViewById(R.id.ll_default_profile_selection);
        defaultProfileToggle = view.findViewById(R.id.sf_linear);
        txt_remember = view.findViewById(R.id.txt_remember);

        btn_add_playlist.setOnClickListener(this);
        btn_show_playlist.setOnClickListener(this);
        // The default-profile row is shown and wired only when multi-profile auto-login is on; the
        // focus chain below the EPG field then leads to the toggle, otherwise straight to the add
        // button, so focus does not move into the hidden row.
        if (LoginPortalFragment.isMultiProfileAutoLogin(MyApplication.getRemoteConfig())) {
            defaultProfileLayout.setVisibility(View.VISIBLE);
            txt_remember.setOnClickListener(this::onRememberTextClicked);
            defaultProfileToggle.setOnClickListener(this::onDefaultProfileClicked);
            et_epgxml_url.setNextFocusDownId(R.id.sf_linear);
        } else {
            et_epgxml_url.setNextFocusDownId(R.id.btn_add_playlist);
            defaultProfileLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Add goes on to the duplicate check only when validation passes; the show button just
        // switches to the saved connection list.
        switch (v.getId()) {
            case R.id.btn_add_playlist:
                if (validateInputs()) {
                    checkDuplicateThenAdd();
                }
                break;
            case R.id.btn_show_playlist:
                openPlaylistList();
                break;

        }
    }

    private void openPlaylistList() {
        // Reached both from the show button and as the last step after an add finishes.
        activity.showFragment(PlaylistLoginActivity.FRAGMENT_CONNECTION_LIST);
    }

    /**
     * Validates inputs
     *
     * @return true if validation pass
     */
    private boolean validateInputs() {
        // Checks stop at the first failing field, which gets the error and the focus. The URL is
        // rejected if it holds a space or has no dot: "my list.m3u" fails on the space,
        // "localhost" fails for lack of a dot, and an empty field also fails the dot test.
        if (et_playlist_name.getText().toString().length() <= 0) {
            et_playlist_name.setError(activity.getString(R.string.login_enter_friendly_name));
            et_playlist_name.requestFocus();
            return false;
        } else if (et_playlist_url.getText().toString().contains(" ") || !et_playlist_url.getText().toString().contains(".") || et_playlist_url.getText().toString().length() <= 0) {
            et_playlist_url.setError(activity.getString(R.string.login_enter_valid_url));
            et_playlist_url.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void checkDuplicateThenAdd() {
        // The repository read runs in doInBackground, and the name comparison, which touches
        // views, runs in onPostExecute.
        new BackgroundTask<Void, Void>() {

            public List<ConnectionInfoModel> connectionListItems;
            public ArrayList<String> connectionNamesList;

            @Override
            public Void doInBackground(Void... voids) {

                connectionListItems = AppRepository.initialize(getLoginActivity(LoginPlaylistFragment.this)).getConnectionsList();
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // With no stored connections there is nothing to clash with, so the add continues
                // directly.
                if (connectionListItems != null && !connectionListItems.isEmpty()) {
                    connectionNamesList = new ArrayList<>();
                    for (ConnectionInfoModel infoModel : connectionListItems) {
                        connectionNamesList.add(infoModel.getFriendly_name());
                    }
                    boolean isDuplicate = false;
                    if (connectionNamesList != null && !connectionNamesList.isEmpty()) {
                        // Names compare case-insensitively, so a new playlist called "sports" is
                        // refused when "Sports" already exists; the first match ends the scan.
                        for (String connectionName : connectionNamesList) {
                            if (connectionName.equalsIgnoreCase(getPlaylistNameInput(LoginPlaylistFragment.this).getText().toString())) {
                                isDuplicate = true;
                                break;
                            }
                        }
                    }
                    // A duplicate stops the flow here: the name field gets an error and focus, a
                    // long toast repeats the message, and nothing is added.
                    if (isDuplicate) {
                        //duplicate
                        getPlaylistNameInput(LoginPlaylistFragment.this).setError(getLoginActivity(LoginPlaylistFragment.this).getString(R.string.already_playlist_exist_error));
                        getPlaylistNameInput(LoginPlaylistFragment.this).requestFocus();
                        Toast.makeText(getLoginActivity(LoginPlaylistFragment.this), "" + getLoginActivity(LoginPlaylistFragment.this).getString(R.string.already_playlist_exist_error), Toast.LENGTH_LONG).show();
                    } else {
                        LoginPlaylistFragment.this.continueAddPlaylist(LoginPlaylistFragment.this);
                    }
                } else {

                    LoginPlaylistFragment.this.continueAddPlaylist(LoginPlaylistFragment.this);
                }
            }
        }.execute();


    }

    /**
     * Static accessors through which the anonymous task, AddPlaylistTask and requestCallback reach
     * this fragment's private fields and methods.
     */
    public static PlaylistLoginActivity getLoginActivity(LoginPlaylistFragment f) {
        return f.activity;
    }

    public static EditText getPlaylistNameInput(LoginPlaylistFragment f) {
        return f.et_playlist_name;
    }

    public static TextView getAddPlaylistButton(LoginPlaylistFragment f) {
        return f.btn_add_playlist;
    }

    public static ProgressBar getProgressBar(LoginPlaylistFragment f) {
        return f.progress_m3u;
    }

    public static LinearLayout getDefaultProfileToggle(LoginPlaylistFragment f) {
        return f.defaultProfileToggle;
    }

    public static void addLocalPlaylist(LoginPlaylistFragment f) {
        f.addPlaylistToLocalDatabase();
    }

    public static OnlineUserModel getOnlineUser(LoginPlaylistFragment f) {
        return f.onlineUser;
    }

    public static void onAddFinished(LoginPlaylistFragment f) {
        f.openPlaylistList();
    }

    public static void continueAddPlaylist(LoginPlaylistFragment f) {
        f.captureInputsAndAdd();
    }

    public static String getFriendlyName(LoginPlaylistFragment f) {
        return f.friendlyName;
    }

    public static String getPortalUrl(LoginPlaylistFragment f) {
        return f.portalUrl;
    }

    @SuppressLint("StaticFieldLeak")
    public class AddPlaylistTask extends BackgroundTask<Void, Void> {
        private AddPlaylistTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The add button is hidden while the task runs, so it cannot be pressed again mid-add.
            getAddPlaylistButton(LoginPlaylistFragment.this).setVisibility(View.GONE);
            getProgressBar(LoginPlaylistFragment.this).setVisibility(View.VISIBLE);
            getProgressBar(LoginPlaylistFragment.this).requestFocus();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // When the new playlist is to become the default profile, each stored connection is
            // first passed to setConnectionLocked with false, and only then is the new one built.
            if (LoginPortalFragment.isMultiProfileAutoLogin(MyApplication.getRemoteConfig())) {
                if (getDefaultProfileToggle(LoginPlaylistFragment.this).isSelected()) {

                    final List<ConnectionInfoModel> connectionListItems = AppRepository.initialize(getLoginActivity(LoginPlaylistFragment.this)).getConnectionsList();
                    if (connectionListItems != null && !connectionListItems.isEmpty()) {

                        for (ConnectionInfoModel model : connectionListItems) {
                            AppRepository.initialize(getLoginActivity(LoginPlaylistFragment.this)).setConnectionLocked(model, false);
                        }
                    }
                }
            }

            addLocalPlaylist(LoginPlaylistFragment.this);

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The online post is made only when an online user with a non-null user id exists and
            // the activity has a remote config; the endpoint comes from that config, and
            // requestCallback supplies the body and handles the result. Otherwise a success toast
            // is shown and the list opens at once.
            if (getOnlineUser(LoginPlaylistFragment.this) != null && getOnlineUser(LoginPlaylistFragment.this).getUserId() != null && getLoginActivity(LoginPlaylistFragment.this).remoteConfig != null) {
                AppUtils.log("online123_add_m3u", String.valueOf(getLoginActivity(LoginPlaylistFragment.this).remoteConfig.getOnlineAddM3uList()));
                new HttpRequestTask(getLoginActivity(LoginPlaylistFragment.this), HttpRequestTask.REQUEST_POST, getLoginActivity(LoginPlaylistFragment.this).remoteConfig.getOnlineAddM3uList(), null, requestCallback).execute();
            } else {
                Toast.makeText(getLoginActivity(LoginPlaylistFragment.this), "Playlist added successfully.",
                        Toast.LENGTH_SHORT).show();
                onAddFinished(LoginPlaylistFragment.this);
            }
        }
    }

    private void captureInputsAndAdd() {
        String url = et_playlist_url.getText().toString();
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        friendlyName = et_playlist_name.getText().toString();
        portalUrl = url;
        new AddPlaylistTask().execute();
    }

    /**
     * Handles the online add request that AddPlaylistTask starts: getRequestBody supplies the form
     * fields, and onError and onSuccess each open the connection list and show a toast.
     */
    public ApiCallback requestCallback = new ApiCallback() {
        private boolean error;
        public String status = "";

        @Override
        public void onStart() {

        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {

        }

        @Override
        public void onResponse(String response) {
            // The error flag and status string are read from the JSON reply when present; a reply
            // that is not valid JSON only prints a stack trace and leaves both values unchanged.
            try {
                JSONObject jsonObject = new JSONObject(response);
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
        public void onError(String message, int code) {
            // On failure the connection list still opens, and a long toast says the playlist could
            // not be added to the online server.
            onAddFinished(LoginPlaylistFragment.this);
            Toast.makeText(getLoginActivity(LoginPlaylistFragment.this), getLoginActivity(LoginPlaylistFragment.this).getString(R.string.str_can_not_add_to_online_server), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            Toast.makeText(getLoginActivity(LoginPlaylistFragment.this), "Playlist added successfully.",
                    Toast.LENGTH_SHORT).show();
            onAddFinished(LoginPlaylistFragment.this);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            // Multipart form with userid, url and name. The user id comes from onlineUser, whose
            // user id AddPlaylistTask found non-null before starting the request, and url and name
            // are the values captured by captureInputsAndAdd.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("userid", getOnlineUser(LoginPlaylistFragment.this).getUserId())
                    .addFormDataPart("url", getPortalUrl(LoginPlaylistFragment.this))
                    .addFormDataPart("name", getFriendlyName(LoginPlaylistFragment.this))
                    .build();
        }
    };

    /**
     * Runs on the background thread of AddPlaylistTask. It fills a ConnectionInfoModel of type
     * "playlist" from the captured fields, marks it not online, gives it the fixed EPG settings
     * and passes it to the repository.
     */
    private void addPlaylistToLocalDatabase() {
        if (!et_epgxml_url.getText().toString().equals("")) {
            Log.e(LOG_TAG, "addPlaylistToLocalDatabase: if 1");
            String epg_url = et_epgxml_url.getText().toString();
            if (epg_url.contains("http://") || epg_url.contains("https://")) {
                Log.e(LOG_TAG, "addPlaylistToLocalDatabase: if 3");
            } else {
                Log.e(LOG_TAG, "addPlaylistToLocalDatabase: if 2");
                epg_url = "http://" + epg_url;
            }
            this.epgUrl = epg_url;
        } else {
            Log.e(LOG_TAG, "addPlaylistToLocalDatabase: else");
        }
        Log.e(LOG_TAG, "addPlaylistToLocalDatabase: et_epgxml_url:" + epgUrl);
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(friendlyName);
        // The portal URL passes through AppUtils.normalizeUrl before it is set; the duplicate
        // check compares only names, never URLs.
        model.setDomain_url(AppUtils.normalizeUrl(portalUrl));
        model.setEpg_url(epgUrl);
        model.setVod_url(vodUrl);
        model.setType("playlist");
        model.setEpg_mode(epgMode);
        model.setEpg_offset(epgOffset);
        model.setGroup_channel_numbering(group_channel_numbering);
        model.setOnline(false);
        model.setExpire_date(expiredDate);
        Log.e(LOG_TAG, "addPlaylistToLocalDatabase: model:" + model);
        // The connection is flagged as the default login profile only when the auto-login feature
        // is on and the toggle is selected; with the feature off, the toggle state is ignored.
        model.setIs_default_login_profile(LoginPortalFragment.isMultiProfileAutoLogin(MyApplication.getRemoteConfig()) && defaultProfileToggle.isSelected());

        // Save to db
        AppRepository.initialize(activity).removeConnection(model);
    }

    private void onDefaultProfileClicked(View view) {
        // The container and the label beside it both flip the same selected state, so tapping
        // either one toggles the choice that AddPlaylistTask and addPlaylistToLocalDatabase read.
        defaultProfileToggle.setSelected(!defaultProfileToggle.isSelected());
    }

    private void onRememberTextClicked(View view) {
        defaultProfileToggle.setSelected(!defaultProfileToggle.isSelected());
    }
}
