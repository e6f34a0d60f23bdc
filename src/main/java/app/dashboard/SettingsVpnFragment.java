/*
 * Settings screen that loads a VPN server list, lets the user pick a server and an automatic or
 * manual credential mode, and connects or disconnects through the OpenVPN library. onCreateView
 * binds the views and calls setupVpn, which registers a status receiver and requests the list from
 * the remote-config URL; configCallback parses the JSON into a map from "country ( city )" labels
 * to config file URLs. Connect stores the shown label in currentServerKey, obtains VPN consent,
 * and onActivityResult starts DownloadConfigTask, whose downloaded text goes to startVpnProfile.
 * Status broadcasts and onResume compare currentServerKey with the shared
 * AppConstants2.activeServerKey to choose which button to show, and onResume/onPause bind and
 * unbind OpenVPNService for stopVpn.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.VpnModel;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import app.adapters.PopupListAdapter;
import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import app.common.AppConstants2;
import app.common.AppUtils;

import de.blinkt.openvpn.core.ProfileManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

public class SettingsVpnFragment extends Fragment implements View.OnClickListener {

    /**
     * Action the receiver from setupVpn filters on; handleVpnStatus reads the "status" and
     * "detailstatus" extras from these broadcasts.
     */
    public static final String ACTION_VPN_STATUS = "de.blinkt.openvpn.VPN_STATUS";
    /**
     * Request code for the system VPN consent screen, checked in onActivityResult; startVpn also
     * passes it directly when consent already exists, so both paths reach the same branch.
     */
    private static final int REQUEST_VPN_PERMISSION = 70;
    private static final String TAG = "SettingsVpnFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Mirror the persisted VPN mode (1 automatic, 2 manual); manualMode decides in startVpnProfile
     * whether the user's saved credentials or the remote-config credentials are sent.
     */
    public boolean autoMode = false, manualMode = false;
    public boolean autoConnectEnabled = false;
    private TextView connectButton;
    private TextView disconnectButton;
    private LinearLayout mainLayout;
    private TextView statusView;
    private TextView serverNameView;
    private TextView countryNameView;
    private ProgressBar progressBar, mainProgressBar;
    private TextView noServerView;
    private BroadcastReceiver statusReceiver;
    /**
     * Set true only on LEVEL_CONNECTED in changeServerStatus, set false on intermediate levels and
     * in resetVpnState; ServerCheckTask reads it to decide whether to stop.
     */
    private boolean connected = false;
    private RelativeLayout serverNameLayout;
    private ServerCheckTask serverCheckTask;
    /**
     * Both collections are rebuilt on each server-list response; vpnFiles stays null until the
     * first response, which onSuccess and the server row click treat as "no list yet".
     */
    private ArrayList<VpnModel> vpnModels;
    private HashMap<String, String> vpnFiles;
    private RemoteConfigModel remoteConfig;
    private SettingsFragmentActivity activity;
    /**
     * Label of the chosen server, used as the key into vpnFiles and compared with
     * AppConstants2.activeServerKey so this screen only reacts to a tunnel started for its own
     * selection.
     */
    private String currentServerKey;
    private PopupWindow serverPopup;
    private String mParam1, mParam2;
    private boolean paused;
    private LinearLayout vpnModeAutoLayout, vpnModeManualLayout, autoConnectLayout;
    private TextView rememberAutoText, rememberManualText, autoConnectText;
    /**
     * Non-null only while the service is bound and connected; stopVpn checks it before using the
     * management interface.
     */
    private OpenVPNService vpnService;
    /**
     * The binder is cast to OpenVPNService.LocalBinder to reach the service instance directly;
     * onServiceDisconnected clears the reference so stopVpn skips the stop call.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppUtils.log("vpn1234_", "onServiceConnected");
            OpenVPNService.LocalBinder binder = (OpenVPNService.LocalBinder) service;
            vpnService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppUtils.log("vpn1234_", "onServiceDisconnected");
            vpnService = null;
        }
    };
    /**
     * Holds the result of bindService so onPause unbinds only after a successful bind; unbinding a
     * connection that was never bound throws IllegalArgumentException.
     */
    private boolean bound = false;

    public SettingsVpnFragment() {
        // Required empty public constructor
    }

    /**
     * Called from onCreateView, so each new view registers a fresh receiver, paired with the
     * unregister in onDestroyView.
     */
    private void setupVpn() {
        remoteConfig = MyApplication.getInstance().getSettings().getRemoteConfig();
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleVpnStatus(context, intent);
            }
        };

        // Registered on the hosting activity rather than the view, so broadcasts arrive until
        // onDestroyView removes it.
        activity.registerReceiver(statusReceiver, new IntentFilter(ACTION_VPN_STATUS));
        fetchVpnServerList();
    }

    /**
     * Widget lookups plus click routing: the server row, the server label and both buttons go to
     * onClick, while the mode and auto-connect rows get their own listeners in setupModeButtons.
     */
    private void bindViews(View view) {
        countryNameView = view.findViewById(R.id.tv_vpn_country_name);
        serverNameView = view.findViewById(R.id.tv_vpn_server_name);
        progressBar = view.findViewById(R.id.progressBar);
        mainProgressBar = view.findViewById(R.id.progressBar_main);
        connectButton = view.findViewById(R.id.tv_btn_connect);
        disconnectButton = view.findViewById(R.id.tv_btn_disconnect);
        mainLayout = view.findViewById(R.id.ll_vpn_main);
        noServerView = view.findViewById(R.id.tv_vpn_no_server_found);
        statusView = view.findViewById(R.id.tv_vpn_status);
        serverNameLayout = view.findViewById(R.id.rl_server_name);
        vpnModeAutoLayout = view.findViewById(R.id.vpnmode_auto);
        vpnModeManualLayout = view.findViewById(R.id.vpnmode_manual);
        autoConnectLayout = view.findViewById(R.id.autoconnect);
        rememberAutoText = view.findViewById(R.id.txt_remember_auto);
        rememberManualText = view.findViewById(R.id.txt_remember_manual);
        autoConnectText = view.findViewById(R.id.txt_auto_connect);


        serverNameLayout.setOnClickListener(this);
        // The label's own id has no case in onClick, so a click on it falls through to default;
        // only the surrounding row opens the popup.
        serverNameView.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        setupModeButtons();
    }

    /**
     * Maps a connection level to the single visible control: connected shows disconnect and sets
     * connected, not connected shows connect and leaves the flag unchanged, and any other level
     * (connecting, waiting for input and so on) shows the spinner and clears connected.
     */
    private void changeServerStatus(de.blinkt.openvpn.core.ConnectionStatus level) {
        AppUtils.log("vpn1234_", "changeServerStatus");
        TextView selectableButton;
        switch (level) {
            case LEVEL_CONNECTED:
                connected = true;
                selectableButton = disconnectButton;
                break;

            // Check if we are not connected at all
            case LEVEL_NOTCONNECTED:
                selectableButton = connectButton;
                break;
            default:
                showOnlyButton(progressBar);
                connected = false;
                return;
        }
        showOnlyButton(selectableButton);
    }

    /**
     * True only when the library reports an active VPN and the active key equals this screen's
     * key; with activeServerKey "A ( x )" and currentServerKey "B ( y )" it returns false even
     * while a tunnel is up, and a null activeServerKey always gives false.
     */
    private boolean isVpnActive() {
        AppUtils.log("vpn1234_", "checkStatus");
        if (AppConstants2.activeServerKey != null && AppConstants2.activeServerKey.equals(currentServerKey)) {
            AppUtils.log("vpn12345_isVPNActive", String.valueOf(de.blinkt.openvpn.core.VpnStatus.isVPNActive()));
            return de.blinkt.openvpn.core.VpnStatus.isVPNActive();
        }
        return false;
    }

    /**
     * VpnService.prepare returns an Intent only when user consent is still needed. In that case
     * the library state is set to waiting-for-user-input and the consent screen is launched;
     * otherwise onActivityResult is called directly with RESULT_OK so both paths converge on the
     * config download.
     */
    private void startVpn() {
        AppUtils.log("vpn1234_", "startVpn");
        Intent permission = VpnService.prepare(activity);
        if (permission != null) {
            de.blinkt.openvpn.core.VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    de.blinkt.openvpn.core.ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try {
                startActivityForResult(permission, REQUEST_VPN_PERMISSION);
            } catch (ActivityNotFoundException ane) {
                de.blinkt.openvpn.core.VpnStatus.logError(R.string.no_vpn_support_image);
            }
        } else {
            onActivityResult(REQUEST_VPN_PERMISSION, Activity.RESULT_OK, null);
        }
    }

    /**
     * Persists mode 2 and flips the row selection; reached only after the credentials dialog
     * validated and saved both fields.
     */
    private void setManualModeSelected() {
        MyApplication.getInstance().getSettings().setVpnMode(2);
        if (vpnModeAutoLayout.isSelected()) {
            vpnModeAutoLayout.setSelected(false);
        }
        autoMode = false;
        vpnModeManualLayout.setSelected(true);
        manualMode = true;
    }

    /**
     * Checks in order: empty username, empty password, space in username, space in password,
     * stopping at the first failure; e.g. username "a b" with an empty password reports the
     * password first. The untrimmed text is checked, so a leading or trailing space is rejected
     * even though the OK handler trims afterwards.
     */
    private boolean checkCredentialFields(EditText uName, EditText Pass) {

        if (uName.getText().toString().length() <= 0) {
            uName.setError("Please Enter Username");
            return false;
        }

        if (Pass.getText().toString().length() <= 0) {
            Pass.setError("Please Enter Password");
            return false;
        }

        if (uName.getText().toString().contains(" ")) {
            uName.setError(activity.getString(R.string.login_enter_user_namevalid));
            return false;
        }

        if (Pass.getText().toString().contains(" ")) {
            Pass.setError(activity.getString(R.string.login_enter_pass_valid));
            return false;
        }
        return true;
    }

    /**
     * Plain GET to the remote-config VPN URL; with no remote config nothing is requested and the
     * callbacks never run.
     */
    private void fetchVpnServerList() {
        if (remoteConfig != null) {
            new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, remoteConfig.getVpn_url(), null, configCallback).execute();
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of SettingsVpnFragment.
     */

    public static SettingsVpnFragment newInstance(String param1, String param2) {
        // Standard argument bundle; onCreate reads the two values back into mParam1 and mParam2.
        SettingsVpnFragment fragment = new SettingsVpnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dismisses any earlier popup so only one is open, then builds a focusable list popup sized to
     * the anchor's current width. Picking an item only changes the label text; currentServerKey
     * follows it later, when connect or the auto-connect toggle reads the label.
     */
    private void showServerPopup(ArrayList<String> items, View view) {

        if (serverPopup != null) {
            serverPopup.dismiss();
        }
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = layoutInflater.inflate(R.layout.layout_popup, null);

        RecyclerView recycler = view1.findViewById(R.id.recycler_popup);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        serverPopup = new PopupWindow(view1, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        PopupListAdapter adapter = new PopupListAdapter(activity, items, new PopupListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.ItemViewHolder view, int position) {
                String item = items.get(position);
                serverNameView.setText(item);
                serverPopup.dismiss();
            }
        });
        recycler.setAdapter(adapter);

        if (serverPopup != null && view != null) {
            serverPopup.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * Returns the screen to the disconnected state: clears connected, cancels any server check
     * without interrupting it, shows connect, and clears activeServerKey so isVpnActive is false
     * for every selection afterwards.
     */
    private void resetVpnState() {
        AppUtils.log("vpn1234_", "prepareStopVPN");
        connected = false;
        if (serverCheckTask != null) {
            serverCheckTask.cancel(false);
        }
        showOnlyButton(connectButton);
        statusView.setText(R.string.server_not_connected);
        AppConstants2.activeServerKey = null;
    }

    /**
     * Button and status text are updated only for broadcasts that isVpnActive ties to this
     * screen's server; "status" must hold a ConnectionStatus constant name for valueOf, and
     * "detailstatus" is read unconditionally, so each broadcast is expected to carry both extras.
     */
    private void handleVpnStatus(Context context, Intent intent) {
        if (isVpnActive()) {
            AppUtils.log("vpn12345_", String.valueOf(de.blinkt.openvpn.core.ConnectionStatus.valueOf(intent.getStringExtra("status"))));
            changeServerStatus(de.blinkt.openvpn.core.ConnectionStatus.valueOf(intent.getStringExtra("status")));
            statusView.setText(de.blinkt.openvpn.core.VpnStatus.getLastCleanLogMessage(activity));
        }
        if (intent.getStringExtra("detailstatus").equals("NOPROCESS")) {
            try {
                // After a NOPROCESS detail the library's active flag is re-read one second later,
                // and the screen resets only if it is still inactive.
                TimeUnit.SECONDS.sleep(1);
                if (!de.blinkt.openvpn.core.VpnStatus.isVPNActive()) {
                    resetVpnState();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores selection from the persisted mode: 1 selects auto, 2 selects manual, any other
     * value selects neither, in which case the connect button refuses to start.
     */
    private void setupModeButtons() {
        if (MyApplication.getInstance().getSettings().getVpnMode() == 1) {
            vpnModeAutoLayout.setSelected(true);
            autoMode = true;
            vpnModeManualLayout.setSelected(false);
        } else if (MyApplication.getInstance().getSettings().getVpnMode() == 2) {
            vpnModeAutoLayout.setSelected(false);
            vpnModeManualLayout.setSelected(true);
            autoMode = false;
            manualMode = true;
        } else {
            autoMode = false;
            manualMode = false;
            vpnModeAutoLayout.setSelected(false);
            vpnModeManualLayout.setSelected(false);
        }

        // Automatic mode is persisted immediately with no dialog.
        vpnModeAutoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().getSettings().setVpnMode(1);
                if (vpnModeManualLayout.isSelected()) {
                    vpnModeManualLayout.setSelected(false);
                }
                manualMode = false;
                autoMode = true;
                vpnModeAutoLayout.setSelected(true);
            }
        });

        // Manual mode is not persisted here: auto is deselected and the dialog opens; mode 2 is
        // saved only when OK passes validation, and cancel re-selects the auto row.
        vpnModeManualLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoMode = false;
                if (vpnModeAutoLayout.isSelected()) {
                    vpnModeAutoLayout.setSelected(false);
                }
                showCredentialsDialog();
            }
        });

        // Toggling auto-connect flips and persists the flag, and also snapshots the current label
        // as currentServerKey and saves it, so the stored server is whatever the label shows at
        // toggle time.
        autoConnectEnabled = MyApplication.getInstance().getSettings().isVpnAutoConnect();
        autoConnectLayout.setSelected(autoConnectEnabled);
        autoConnectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoConnectLayout.setSelected(!autoConnectEnabled);
                MyApplication.getInstance().getSettings().setVpnAutoConnect(!autoConnectEnabled);
                autoConnectEnabled = !autoConnectEnabled;
                currentServerKey = serverNameView.getText().toString();

                Log.e(TAG, "onClick: currentServerKey:" + currentServerKey);
                MyApplication.getInstance().getSettings().setCurrentServerKey(currentServerKey);
            }
        });
    }

    /**
     * Full-screen dialog prefilled with the saved credentials; cancel only re-selects the auto row
     * and sets autoMode, writing nothing to settings.
     */
    private void showCredentialsDialog() {

        final Dialog dialog = new Dialog(activity, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_vpn_userpass);
        TextView btnOk, btnCancel;
        EditText uName, Pass;
        btnOk = dialog.findViewById(R.id.btn_ok);
        btnCancel = dialog.findViewById(R.id.btn_cancel);
        uName = dialog.findViewById(R.id.et_user_name);
        Pass = dialog.findViewById(R.id.et_pass);
        Pass.setText(MyApplication.getInstance().getSettings().getVpnPassword());
        uName.setText(MyApplication.getInstance().getSettings().getVpnUsername());

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                autoMode = true;
                if (!vpnModeAutoLayout.isSelected()) {
                    vpnModeAutoLayout.setSelected(true);
                }
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A failed check keeps the dialog open with the error on the offending field; on
                // success both values are trimmed, saved, and manual mode is marked.
                if (checkCredentialFields(uName, Pass)) {
                    dialog.dismiss();
                    String userName;
                    String pass;
                    userName = uName.getText().toString().trim();
                    pass = Pass.getText().toString().trim();
                    MyApplication.getInstance().getSettings().setVpnUsername(userName);
                    MyApplication.getInstance().getSettings().setVpnPassword(pass);
                    setManualModeSelected();
                }
            }
        });
        // Sized after setContentView so the dialog window fills the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Callbacks for the server-list request: onStart hides content and shows the main spinner,
     * onResponse rebuilds the collections from the body, onError shows the no-server view, and
     * onSuccess shows the list when vpnFiles exists.
     */
    public ApiCallback configCallback = new ApiCallback() {
        @Override
        public void onResponse(String response) {
            vpnModels = new ArrayList<>();
            // A linked map keeps the JSON order, so the first entry in the response becomes the
            // default label in onSuccess.
            vpnFiles = Maps.newLinkedHashMap();
            parseJson(response);

        }

        @Override
        public HashMap<String, String> getHeaders() {
            // A GET with no extra headers or body, so both return null.
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onError(String error, int statusCode) {
            noServerView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
            mainLayout.setVisibility(View.GONE);
            noServerView.setVisibility(View.GONE);
            mainProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStreamResponse(@org.jetbrains.annotations.Nullable InputStream stream) {
        }

        @Override
        public void onSuccess() {
            mainProgressBar.setVisibility(View.GONE);
            // A null vpnFiles means no response body was parsed, so the no-server view is shown
            // instead of the list.
            if (vpnFiles != null) {
                noServerView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                ArrayList<String> serverNames = Lists.newArrayList(vpnFiles.keySet());
                // The first server is filled in only while no key has been chosen, so a key set
                // earlier (for example by onResume from the active server) keeps its label; an
                // empty list shows the layout with the label unchanged.
                if (currentServerKey == null) {
                    if (serverNames.size() > 0) {
                        serverNameView.setText(serverNames.get(0));
                    }
                }
            } else {
                noServerView.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Expects an object with a "files" array whose entries may hold "city", "country" and "file";
     * each kept entry is keyed as country plus " ( " plus city plus " )", e.g. "Germany" and
     * "Berlin" give "Germany ( Berlin )". Duplicate labels overwrite the earlier file URL in the
     * map while vpnModels keeps both; malformed JSON stops parsing, but the entries already added
     * are kept.
     */
    private void parseJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("files")) {
                JSONArray jArr = jsonObject.getJSONArray("files");
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject object = jArr.getJSONObject(i);
                    VpnModel vpnModel = new VpnModel();
                    String country = null;
                    if (object.has("city")) {
                        vpnModel.setCity_name(object.getString("city"));
                    }
                    if (object.has("country")) {
                        country = object.getString("country");
                    }
                    vpnModel.setCountry_name(country);
                    if (object.has("file")) {
                        vpnModel.setFile(object.getString("file"));
                    }
                    Log.e(TAG, "parseJson: object.getString(\"country\"): " + country);
                    // isNull is true for both a missing key and a JSON null, so either way the
                    // entry is left out of the map and the list.
                    if (!object.isNull("country")) {
                        Log.e(TAG, "parseJson: country is not nulll");
                        vpnFiles.put(vpnModel.getCountry_name() + " ( " + vpnModel.getCity_name() + " )", vpnModel.getFile());
                        vpnModels.add(vpnModel);

                    } else {
                        Log.e(TAG, "parseJson: country is  nulll");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * activeServerKey is set before starting so later status broadcasts pass isVpnActive for this
     * selection. The remote-config username and password must both be non-empty in either mode;
     * manual mode then sends the user's saved credentials, automatic mode sends the trimmed remote
     * ones, and any exception from the library start shows a generic toast.
     */
    private void startVpnProfile(String config) {

        AppConstants2.activeServerKey = currentServerKey;
        if (!remoteConfig.getVpn_user_name().trim().equalsIgnoreCase("") && !remoteConfig.getVpn_password().equalsIgnoreCase("")) {
            try {
                AppUtils.log("vpn1234_config", String.valueOf(config));
                if (manualMode) {
                    Log.e(TAG, "startVpn: manual mode");
                    AppUtils.log("vpn1234_getVpn_user_name manual:", String.valueOf(MyApplication.getInstance().getSettings().getVpnUsername()));
                    AppUtils.log("vpn1234_getVpn_password manual:", "****");
                    de.blinkt.openvpn.OpenVpnApi.startVpn(activity, config, MyApplication.getInstance().getSettings().getVpnUsername(), MyApplication.getInstance().getSettings().getVpnPassword());
                } else {
                    Log.e(TAG, "startVpn: automatic mode");
                    AppUtils.log("vpn1234_getVpn_user_name", String.valueOf(remoteConfig.getVpn_user_name().trim()));
                    AppUtils.log("vpn1234_getVpn_password", "****");
                    de.blinkt.openvpn.OpenVpnApi.startVpn(activity, config, remoteConfig.getVpn_user_name().trim(), remoteConfig.getVpn_password().trim());
                }

            } catch (Exception e) {
                Toast.makeText(activity, "Error occured", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(activity, "Something went wrong, Couldn't Connect Vpn... ", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Marks the connected profile disconnected in ProfileManager, then asks the management
     * interface to stop when the service is bound; the button change comes later through status
     * broadcasts.
     */
    private void stopVpn() {
        AppUtils.log("vpn1234_", "stopVpn");
        ProfileManager.setConntectedVpnProfileDisconnected(activity);
        if (vpnService != null && vpnService.getManagement() != null) {
            vpnService.getManagement().stopVPN(false);
        }
    }

    /**
     * Hides the spinner and both buttons, then shows the given view, so exactly one of the three
     * is visible afterwards.
     */
    private void showOnlyButton(View view) {
        progressBar.setVisibility(View.GONE);
        connectButton.setVisibility(View.GONE);
        disconnectButton.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.log("vpn1234_", "onActivityResult");
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VPN_PERMISSION) {
            String filepath = vpnFiles.get(currentServerKey);
            AppUtils.log("filepath123_", String.valueOf(filepath));
            new DownloadConfigTask(filepath).execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hosting by SettingsFragmentActivity is required for this cast; the reference is captured
        // once and used by every later UI and network call.
        activity = (SettingsFragmentActivity) this.getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_vpn, container, false);
        // Views must be bound before setupVpn, because the request callbacks it starts update
        // them.
        bindViews(view);
        setupVpn();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in setupVpn.
        activity.unregisterReceiver(statusReceiver);
        if (serverPopup != null) {
            if (serverPopup.isShowing()) {
                serverPopup.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log("vpn1234_", "onPause");
        // Unbinding here pairs with the bind in onResume, so each visible period holds one
        // binding.
        paused = true;
        if (bound) {
            bound = false;
            Objects.requireNonNull(getActivity()).unbindService(serviceConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log("vpn1234_", "onResume");
        paused = false;
        // When any server is active app-wide, it becomes this screen's selection, is persisted,
        // and is shown in the label.
        if (AppConstants2.activeServerKey != null) {
            currentServerKey = AppConstants2.activeServerKey;
            MyApplication.getInstance().getSettings().setCurrentServerKey(currentServerKey);
            Log.e(TAG, "onResume: currentServerKey:" + currentServerKey);
            serverNameView.setText(currentServerKey);
        }
        Intent intent = new Intent(activity, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE creates the service if it is not running; the returned flag decides
        // whether onPause unbinds.
        bound = Objects.requireNonNull(getActivity()).bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // A positive check is confirmed after one second: still active shows disconnect and
        // "connected", otherwise the shared key is cleared and connect is shown.
        if (isVpnActive()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isVpnActive()) {
                showOnlyButton(disconnectButton);
                statusView.setText(R.string.state_connected);
            } else {
                AppConstants2.activeServerKey = null;
                showOnlyButton(connectButton);
                statusView.setText(R.string.server_not_connected);
            }
        } else {
            showOnlyButton(connectButton);
            statusView.setText(R.string.server_not_connected);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_connect:
                // Connecting requires one of the mode rows to be selected; the shown label becomes
                // currentServerKey and is persisted before consent is requested.
                if (vpnModeAutoLayout.isSelected() || vpnModeManualLayout.isSelected()) {
                    currentServerKey = serverNameView.getText().toString();
                    Log.e(TAG, "onClick: currentServerKey:" + currentServerKey);
                    MyApplication.getInstance().getSettings().setCurrentServerKey(currentServerKey);
                    startVpn();
                } else {
                    Toast.makeText(activity, "Please make sure you have selected any VPN Mode", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_btn_disconnect:
                stopVpn();
                break;
            case R.id.rl_server_name:
                // The server popup is offered only after a list has loaded, listing labels in map
                // order.
                if (vpnFiles != null) {
                    ArrayList<String> list = Lists.newArrayList(vpnFiles.keySet());
                    ArrayList<String> items = new ArrayList<>();
                    items.addAll(list);
                    showServerPopup(items, serverNameLayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Downloads one server config: the constructor persists the URL, onPreExecute shows an
     * indeterminate dialog, doInBackground collects the response text into content, and
     * onPostExecute starts the VPN with it or shows an error toast.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadConfigTask extends BackgroundTask<Void, Void> {
        public int progress = 0;
        public String content = "";
        public String url = null;
        private ProgressDialog progressDialog;

        public DownloadConfigTask(String url) {
            this.url = url;
            MyApplication.getInstance().getSettings().setVpnUrl(url);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Getting data from server...");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            AppUtils.log("filter123_doInBackground", "doInBackground");
            try {
                URL myFileUrl = new URL(url);
                // The first connection is used only to read the status code; the body is read
                // separately below.
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.connect();
                int status = conn.getResponseCode();
                AppUtils.log("app1234_status", String.valueOf(status));
                if (status == HttpURLConnection.HTTP_OK) {
                    conn.getContentLength();
                    // URL.openStream opens a new connection, so the file is requested a second
                    // time for its content.
                    InputStream is = myFileUrl.openStream();
                    BufferedInputStream new_file_name = new BufferedInputStream(is, 8192);
                    InputStreamReader isr = new InputStreamReader(new_file_name);
                    BufferedReader br = new BufferedReader(isr);
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        // readLine drops line terminators, so each line gets a "\n" back; lines
                        // "client" and "dev tun" become "client\ndev tun\n".
                        content += line + "\n";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Content stays empty after a non-200 status, an IOException, or an empty file, and
            // each of these ends in the toast.
            if (!TextUtils.isEmpty(content)) {
                startVpnProfile(content);
            } else {
                Toast.makeText(activity, "Something went wrong in vpn connection.....", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Does no background work; onPostExecute stops the VPN and shows the server error toast when
     * the connected flag is still false at that point.
     */
    @SuppressLint("StaticFieldLeak")
    public class ServerCheckTask extends AsyncTask<Void, Void, Void> {
        private ServerCheckTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!connected) {
                stopVpn();
                Toast.makeText(activity, activity.getString(R.string.vpn_server_error), Toast.LENGTH_LONG).show();
            }
        }
    }


}
