/*
 * Runs app startup from launch to the first real screen. After install-integrity checks it binds
 * the splash views and may play an intro video. It then fetches an endpoint JSON whose
 * app_api_endpoint gives the main config URL. The main config response is Base64-decoded encLevel
 * times and parsed into the shared remoteConfig model and the app settings. The endpoint-derived
 * model and the raw response are both cached in the local DB, and a failed request falls back to
 * them. After parsing, an optional auto-VPN step runs, then gotoNextScreen handles licence and
 * universal mode, downloads app design images, checks for updates and opens the intro, login or
 * sub splash screen.
 */
package com.dorvobex.iptv.player.activities;

import android.Manifest;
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
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.intro.IntroActivity;
import com.dorvobex.iptv.player.models.AppDesignModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.DnsModel;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.dorvobex.iptv.player.models.PrivateMenuModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.RemoteConfigModelFordb;
import com.dorvobex.iptv.player.models.ResponseModelFordb;
import com.dorvobex.iptv.player.models.plugins.PluginsModel;
import com.dorvobex.iptv.player.services.MqttMessageService;
import com.dorvobex.iptv.player.views.FullScreenVideoView;
import com.dorvobex.iptv.player.views.MarqueeView;
import com.dorvobex.iptv.player.views.MastermindDashboardTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import com.google.common.collect.Maps;
import app.ui.BillingHelper;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.ui.UpdateDownloader;
import app.data.AppRepository;
import app.dashboard.LoginPortalFragment;
import l.m.a.a.k.EpgDownloader;
import l.m.a.a.n.MqttConfig;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.common.AppUtils;
import app.common.LocaleHelper;
import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpSetup;
import lib.net.request.HttpRequestTask;

import de.blinkt.openvpn.OpenVpnApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * SplashActivity is the entry point of the app.
 * It handles:
 *  - MQTT setup
 *  - Remote configuration loading (API, with local DB fallback)
 *  - Version check and update dialogs
 *  - Storage permissions
 *  - Automatic VPN connection
 *  - Navigation to Intro, Login or settings screens based on configuration
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static because the static saveResponseToDb logs with it as well as the instance methods.
     */
    private static final String TAG = "SplashActivity"; // Logging tag for debugging

    /**
     * Request codes for the store page and the package installer; when either activity returns,
     * onActivityResult starts a new SplashActivity and finishes this one, so the whole startup,
     * version check included, runs again.
     */
    public static int marketRequestCode = 1101;
    public static int installRequestCode = 1102;
    /**
     * Static, so it outlives this instance; onResume reruns checkPermissionsAndStart while it is
     * true, and every VPN outcome other than an authentication failure sets it back to false.
     */
    public static boolean vpnNeedsRecheck; // Set when VPN authentication failed, so startup is retried on resume
    /**
     * Action the receiver created in bindViews listens for; each broadcast carries a status extra
     * holding a ConnectionStatus constant name, which onVpnStatusReceived turns back into the
     * enum.
     */
    public static final String VPN_STATUS_ACTION = "de.blinkt.openvpn.VPN_STATUS";
    /**
     * Used for the system VPN consent screen, and also passed straight to onActivityResult when
     * requestVpnPermission finds consent was already given.
     */
    private static final int vpnPermissionRequestCode = 70;
    /**
     * The write and read storage pair; checkStoragePermission builds the same pair inline when it
     * requests them under code 1.
     */
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private ImageView splashImage;
    private MastermindDashboardTextView networkSettingButton;
    private MastermindDashboardTextView systemSettingButton;
    private MastermindDashboardTextView contactUsButton;
    private MastermindDashboardTextView remoteSupportButton;
    private TextView extraErrorText;
    /**
     * Set by loadSplashDesign from the saved connections. gotoNext reads it and so do the intro
     * extras. It stays false when no connection is saved.
     */
    private boolean connectionOnline; // True when a saved connection already has loaded live data
    /**
     * Holds the last endpoint JSON parsed by applyRemoteJson; the parse reads keys from it one by
     * one.
     */
    public JSONObject remoteJson;

    // MQTT client related fields
    private MqttAndroidClient mqttClient;
    /**
     * Recreated on every initMqttClient call; its client field is what the connect callback and
     * mqttPublishTask check for a live connection before subscribing.
     */
    private EpgDownloader mqttHelper;

    private TextView tickerTitle;
    private MarqueeView tickerText;
    private RelativeLayout tickerLayout;
    /**
     * Filled by loadNotifications from the notification JSON kept in settings; it can be null when
     * no JSON is stored.
     */
    private ModelNotifications notifications;
    private BroadcastReceiver vpnStatusReceiver;
    /**
     * Saved connections loaded by showSubSplash for the multi-profile auto-login check;
     * findDefaultConnection scans them for the default profile.
     */
    public List<ConnectionInfoModel> connections;
    /**
     * Created by VpnConfigDownloadTask. It is dismissed by gotoNextScreen, by the
     * authentication-failure branch of onVpnStatusReceived, or when the config download comes back
     * empty.
     */
    private ProgressDialog progressDialog; // Progress dialog shown while connecting the VPN
    private TextView errorText;
    private LinearLayout noInternetLayout; // Layout shown when no internet is detected
    private TextView retryText;
    private TextView changeWifiText;
    private FullScreenVideoView introVideo;
    private ProgressBar progressBar;
    private ImageView appLogo;
    /**
     * The model every parse step writes into. It is a fresh instance per endpoint request, or the
     * instance restored from the DB when that request fails. parseConfigJson then fills it further
     * from the main config.
     */
    private RemoteConfigModel remoteConfig;
    /**
     * The apk downloader created in downloadApkUpdate; onRequestPermissionsResult forwards storage
     * permission results to it.
     */
    private UpdateDownloader permissionHelper;
    /**
     * The downloader checkVersionUpdate starts when only an apk URL is offered and the apk is not
     * yet on disk.
     */
    private UpdateDownloader appUpdateDownloader;
    /**
     * Insertion order is kept, so downloads start in the order logo, mobile icon, TV banner,
     * splash, back image; its size is the target that appDesignDoneCount has to reach.
     */
    private LinkedHashMap<String, String> appDesignMap; // App design image type -> URL
    /**
     * From app_conf.startup_device_select; when true and no device type is saved yet,
     * showDeviceLayoutDialog opens the intro screen so the user can choose.
     */
    public boolean startupDeviceSelect;
    private RelativeLayout extraScreenLayout; // Layout with the extra option buttons
    private ImageView extraLogo;
    private MastermindDashboardTextView vpnConnectButton;
    private MastermindDashboardTextView retryLoginButton;
    private SplashActivity activity;
    private MastermindDashboardTextView appListButton;
    /**
     * Gates the extra URL and filename log lines; nothing in this class sets it to true.
     */
    private boolean debugMode = false;
    public boolean isLoaded = false;
    /**
     * From version.version_check; when false, checkVersionUpdate skips every comparison and goes
     * straight to showDeviceLayoutDialog.
     */
    public boolean versionCheckEnabled = true;
    /**
     * -1 means no config has been loaded yet, and parseConfigJson then does nothing.
     * applyRemoteJson sets it to 4, and a config restored from the DB brings its own saved value.
     */
    public long encLevel = -1L; // Number of Base64 decoding passes applied to the config response
    /**
     * Reset to 0 in buildAppDesignArray and compared with appDesignMap.size() after each download
     * task, so whichever task finishes last starts the version check.
     */
    public int appDesignDoneCount = 0; // Number of finished app design downloads
    public boolean vpnConnected = false;
    /**
     * Taken from app_mode_universal in the main config; the licence code is appended to it as
     * plain text, so base B and code 123 request the URL B123.
     */
    private String apiBaseUrl = ""; // Base URL for universal mode requests
    /**
     * Built in applyRemoteJson as app_api_endpoint followed by a fixed suffix. mainConfigCallback
     * sends the second request only when it is non-empty.
     */
    public String mainConfigUrl = ""; // URL for the main configuration endpoint
    /**
     * Regenerated on every initMqttClient call and mirrored into MqttConfig.clientId.
     */
    private String mqttClientId = "";
    /**
     * Seeded from the endpoint JSON or from the DB config; parseConfigJson falls back to it when
     * the main config has no plugin_list or sets it to "#".
     */
    private String pluginListJson = ""; // Plugin list JSON used when the config has none
    /**
     * Set by findDefaultConnection to the first saved connection flagged as the default login
     * profile; stays null when none is flagged.
     */
    public ConnectionInfoModel defaultConnection = null;
    /**
     * Set in loadRemoteConfigFromDb when a stored config was found; it decides between
     * re-requesting the main config and showing the error screen.
     */
    public boolean isDbConfigLoaded = false;
    /**
     * Rebuilt by savePluginsToDb on each parse; the DB write task iterates this same list, so it
     * holds whatever entries parsed before any failure.
     */
    private ArrayList<PluginsModel> plugins = new ArrayList<>();

    /**
     * Subscribes to the shared MqttConfig.endpoint at QoS 1, only while the helper's client
     * reports a connection and the endpoint is non-empty; a subscribe failure is only printed.
     */
    private Runnable mqttPublishTask = new Runnable() {
        @Override
        public void run() {
            if (mqttHelper.client.isConnected() && !MqttConfig.endpoint.isEmpty()) {
                try {
                    mqttHelper.subscribe(mqttClient, MqttConfig.endpoint, 1);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Credentials for the next OpenVPN start. checkAutoVpn copies them from the config in mode 1
     * or from the user's settings in mode 2. startVpnConnection refuses to start while either is
     * empty.
     */
    public String vpnUserName = "";
    public String vpnPassword = "";

    /**
     * Callback of the first config request; it reads the endpoint JSON and then loads the main config.
     */
    private final ApiCallback mainConfigCallback = new ApiCallback() {
        // Persists the model applyRemoteJson filled, so a later failed endpoint request can
        // restore it, then requests the main config. mainConfigUrl stays empty, and no request
        // goes out, until some applyRemoteJson call has reached its URL step.
        @Override
        public void onSuccess() {
            if (debugMode) {
                Log.e(TAG, "onSuccess: main_json_url:" + mainConfigUrl);
            }
            saveRemoteConfigToDb(remoteConfig);
            if (!mainConfigUrl.equalsIgnoreCase("")) {
                new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, mainConfigUrl, null, responseCallback).execute();
            }
        }

        // Copies the endpoint JSON onto remoteConfig and derives mainConfigUrl and encLevel from
        // it; a null response changes nothing.
        @Override
        public void onResponse(@org.jetbrains.annotations.Nullable String response) {
            applyRemoteJson(response);
        }

        @Override
        public void onStreamResponse(@org.jetbrains.annotations.Nullable InputStream stream) {
        }

        // A fresh model per endpoint request, so keys missing from this response do not carry over
        // values from an earlier one.
        @Override
        public void onStart() {
            remoteConfig = new RemoteConfigModel();
        }

        @Override
        @org.jetbrains.annotations.Nullable
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // Falls back to the config cached by saveRemoteConfigToDb and shows the sub splash in
        // error mode at once. If the cache has a config, its main config request still runs in the
        // background and can move the flow on.
        @Override
        public void onError(@org.jetbrains.annotations.Nullable String error, int code) {
            errorText.setText(activity.getString(R.string.str_error_unknown));
            loadRemoteConfigFromDb();
            showSubSplash(true);
        }

        @Override
        @org.jetbrains.annotations.Nullable
        public RequestBody getRequestBody() {
            return null;
        }
    };

    /**
     * Callback of the main config request; the response is stored and parsed.
     */
    private final ApiCallback responseCallback = new ApiCallback() {
        // Runs once the main or universal config response has been parsed into remoteConfig.
        // checkAutoVpn decides whether a VPN step comes before gotoNextScreen, and every path ends
        // there.
        @Override
        public void onSuccess() {
            AppUtils.log("config123_model", String.valueOf(remoteConfig));
            if (remoteConfig != null) {
                loadNotifications();
                checkAutoVpn();
            }
        }

        @Override
        public void onResponse(String response) {
            // The raw, still encoded response is cached first, so loadResponseFromDb can parse it
            // again with the same encLevel when a later request fails.
            saveResponseToDb(response, SplashActivity.this);
            parseConfigJson(response, encLevel);
        }

        @Override
        public void onStreamResponse(@org.jetbrains.annotations.Nullable InputStream stream) {
        }

        @Override
        public void onStart() {
            // The licence state is reset per request because parseConfigJson sets isLicenceExpired
            // to true only for "Expired" and leaves it alone for any other licence value.
            isLicenceExpired = false;
            licenceMessage = "";
            AppUtils.log("config123_onPreExecute", "onPreExecute");
            // The generic error text is pre-filled, so the error screen has a message even if the
            // request fails without one.
            errorText.setText(activity.getString(R.string.str_error_unknown));
            noInternetLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int code) {
            // Shows the server's error text and the error sub splash, then tries the cached
            // response; if one is found, the flow continues through continueWithConfig without any
            // VPN step.
            progressBar.setVisibility(View.GONE);
            errorText.setText(error);
            showSubSplash(true);
            loadResponseFromDb();
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    /**
     * Filled by loadResponseFromDb from the first cached response row; savedResponse is the still
     * encoded body.
     */
    public boolean hasSavedResponse = false;
    public String savedResponse = null;
    /**
     * isLicenceExpired becomes true only for a licence value of exactly "Expired"; licenceMessage
     * holds the server's Msg text, which is toasted together with the licence dialog.
     */
    public boolean isLicenceExpired = false;
    public String licenceMessage = "";
    /**
     * Request code of the intro screen; an OK or cancelled result from it goes on to gotoNext.
     */
    public int startupRequestCode = 121;

    /**
     * Callback handed to the UpdateDownloader in downloadApkUpdate. A forced update loops back
     * into checkVersionUpdate; otherwise the flow moves on to the device layout step.
     */
    private void handleVersionUpdate(RemoteConfigModel model) {
        if (model.isVersion_force_update()) {
            checkVersionUpdate();
        } else {
            showDeviceLayoutDialog();
        }
    }

    /**
     * Loads the config stored in the local DB and requests the main config with it.
     * Falls back to the error screen if no config was stored.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRemoteConfigFromDb() {
        // The DB read and Gson restore run in a background task; onPostExecute then uses the
        // result on the UI side.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                List<RemoteConfigModelFordb> list = AppRepository.initialize(activity).getRemoteConfigs();
                if (list != null && !list.isEmpty()) {
                    // Only the first stored row is used; saveRemoteConfigToDb clears the table
                    // before each save, so that row is the latest config.
                    RemoteConfigModelFordb configModel = list.get(0);
                    Gson gson = new Gson();
                    // Replaces the model the failed request created, so the following main config
                    // parse writes into the restored config.
                    remoteConfig = gson.fromJson(configModel.getRemoteconfig(), RemoteConfigModel.class);
                    Log.e(TAG, "doInBackground: obj :" + remoteConfig.getMain_config_url());
                    isDbConfigLoaded = true;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The restored config carries the main URL and encLevel saved by the last
                // successful endpoint request, so the main config can still be fetched and decoded
                // without the endpoint JSON.
                if (isDbConfigLoaded) {
                    pluginListJson = remoteConfig.getPluginlist();
                    encLevel = remoteConfig.getEnc_level();
                    String str_main_api = remoteConfig.getMain_config_url();
                    initMqttClient(remoteConfig);
                    // A restored config with an empty main URL sends nothing, leaving the error
                    // sub splash shown by the caller as the only screen.
                    if (!str_main_api.equalsIgnoreCase("")) {
                        new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, str_main_api, null, responseCallback).execute();
                    }
                } else {
                    // No cached config at all: the generic error text and the error sub splash.
                    errorText.setText(activity.getString(R.string.str_error_unknown));
                    showSubSplash(true);
                }
            }
        }.execute();
    }

    /**
     * Loads the last saved config response from the DB and parses it.
     * Shows the error screen if none was saved.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadResponseFromDb() {
        Log.e(TAG, "loadfromdbresponse: called");
        // Reset here so the cached response's own licence field decides, as
        // responseCallback.onStart does for a live request.
        isLicenceExpired = false;
        licenceMessage = "";
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                List<ResponseModelFordb> list = AppRepository.initialize(activity).getResponses();
                if (list != null && !list.isEmpty()) {
                    // saveResponseToDb keeps a single row, so the first entry is the last response
                    // received.
                    ResponseModelFordb response = list.get(0);
                    savedResponse = response.getRemoteconfig();
                    hasSavedResponse = true;
                }
                // Parsing uses the current encLevel; if no config has ever been loaded it is still
                // -1 and parseConfigJson leaves remoteConfig untouched.
                if (hasSavedResponse && savedResponse != null) {
                    Log.e(TAG, "loadfromdbresponse doInBackground: string found:" + savedResponse);
                    parseConfigJson(savedResponse, encLevel);
                } else {
                    Log.e(TAG, "loadfromdbresponse doInBackground: string not found or null: ");
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Without a cached response the error screen stays; with one, continueWithConfig
                // carries on like a successful request but skips the auto-VPN step.
                if (!hasSavedResponse) {
                    progressBar.setVisibility(View.GONE);
                    errorText.setText(activity.getString(R.string.str_error_unknown));
                    showSubSplash(true);
                } else {
                    continueWithConfig();
                }
            }
        }.execute();
    }

    /**
     * Backs the shared Retry/Login button. Its label, set by showSubSplash, decides between
     * refetching the config, asking for a licence code in universal mode, or opening the login
     * screen.
     */
    private void proceedToLogin() {
        // A Retry label means showSubSplash last ran in error mode, so the option screen is hidden
        // and the whole fetch starts again.
        if (retryLoginButton.textView.getText().equals(activity.getString(R.string.str_retry))) {
            extraScreenLayout.setVisibility(View.GONE);
            retryFetch();
        } else if (remoteConfig.getApp_mode().equalsIgnoreCase("Universal")) {
            showLicenseDialog();
        } else if (remoteConfig != null) {
            progressBar.setVisibility(View.GONE);
            // BillingHelper.init receives the licence key from in_app_purchase.lic_key before the
            // login screen opens; finish keeps the splash out of the back stack.
            BillingHelper.init(activity, remoteConfig.getSub_licence_key());
            MyApplication.getInstance().getSettings().setAppName("Purple IPTV");
            startActivity(new Intent(activity, CustomLoginActivity.class));
            finish();
        }
    }

    private void openAppSettings() {
        // Opens the settings screen on its app settings tag and closes the splash.
        Intent intent = new Intent(activity, SettingsFragmentActivity.class);
        intent.putExtra("req_tag", AppConstants.REQ_TAG_APP_SETTINGS);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the sub splash screen with the extra option buttons, or goes on to login
     * when the config disables the sub splash.
     */
    @SuppressLint("StaticFieldLeak")
    private void showSubSplash(boolean isErrorMode) {
        // Error mode labels the shared button Retry and shows the error line; normal mode labels
        // it Login and hides the error line. proceedToLogin later reads this label to choose its
        // action.
        progressBar.setVisibility(View.GONE);
        if (isErrorMode) {
            retryLoginButton.setup(activity.getString(R.string.str_retry), Gravity.CENTER, R.drawable.reset,
                    (int) activity.getResources().getDimension(R.dimen.splash_sub_btn_size));
            extraErrorText.setVisibility(View.VISIBLE);
        } else {
            retryLoginButton.setup(activity.getString(R.string.str_login_login), Gravity.CENTER,
                    R.drawable.ic_person_black_24dp,
                    (int) activity.getResources().getDimension(R.dimen.splash_sub_btn_size));
            extraErrorText.setVisibility(View.GONE);
        }
        appLogo.setVisibility(View.GONE);
        retryLoginButton.requestFocus();

        // Reads the config through MyApplication rather than the remoteConfig field.
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
        try {
            if (remoteConfigModel != null) {
                Log.e(TAG, "openSubSplashScreen: remoteConfigModel.getSub_splash() :" + remoteConfigModel.getSub_splash());
            }
            // A sub_splash value other than "true", such as "false", skips the option screen and
            // goes straight to login, but never in error mode; a null value keeps the screen.
            if (remoteConfigModel != null && remoteConfigModel.getSub_splash() != null
                    && !remoteConfigModel.getSub_splash().equalsIgnoreCase("true") && !isErrorMode) {
                extraScreenLayout.setVisibility(View.GONE);
                proceedToLogin();
                return;
            }
            // The contact button shows when any of email, WhatsApp, Skype or Telegram is
            // non-empty. Any exception in this block is caught, and the layout is still set up
            // below.
            if (remoteConfigModel != null && !(remoteConfigModel.getSupport_email().equals("")
                    && remoteConfigModel.getSupport_whatsapp().equals("")
                    && remoteConfigModel.getSupport_skype().equals("")
                    && remoteConfigModel.getSupport_telegram().equals(""))) {
                contactUsButton.setVisibility(View.VISIBLE);
            } else {
                contactUsButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With multi-profile auto-login, a saved connection flagged as the default profile skips
        // the option screen; the connections are read in a background task first.
        if (LoginPortalFragment.isMultiProfileAutoLogin(remoteConfigModel)) {
            new BackgroundTask<Void, Void>() {
                @Override
                public Void doInBackground(Void... voids) {
                    connections = AppRepository.initialize(activity).getConnectionsList();
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    if (connections != null && !connections.isEmpty()) {
                        Log.e(TAG, "onPostExecute: isenableautologin .........1");
                        if (findDefaultConnection(connections) && defaultConnection != null) {
                            Log.e(TAG, "onPostExecute: isenableautologin .........2");
                            proceedToLogin();
                            return;
                        }
                        Log.e(TAG, "onPostExecute: isenableautologin .........3");
                    } else {
                        Log.e(TAG, "onPostExecute: isenableautologin .........4");
                    }
                    // No default profile found, or none saved: show the option buttons and decide
                    // the VPN button's visibility.
                    extraScreenLayout.setVisibility(View.VISIBLE);
                    updateVpnButton();
                }
            }.execute();
        } else {
            Log.e(TAG, "onPostExecute: isenableautologin .........5");
            extraScreenLayout.setVisibility(View.VISIBLE);
            updateVpnButton();
        }
    }

    /**
     * Applies the endpoint JSON to the remote config model and builds the main config URL.
     */
    private void applyRemoteJson(String response) {
        // Copies each known key of the endpoint JSON onto remoteConfig when present; absent keys
        // keep the fresh model's defaults. Boolean-like values are read as strings and passed to
        // Boolean.parseBoolean, so anything other than "true" in any case becomes false.
        if (response != null) {
            try {
                remoteJson = new JSONObject(response);
                if (remoteJson.has("api_key")) {
                    // The api_key is shared through the static AppConstants.apiKey instead of the
                    // model.
                    AppConstants.apiKey = remoteJson.getString("api_key");
                }
                if (remoteJson.has("mqtt_server")) {
                    remoteConfig.setMqtt_server(remoteJson.getString("mqtt_server"));
                }
                if (remoteJson.has("mqtt_endpoint")) {
                    // The MQTT topic is the server value with a fixed suffix appended;
                    // parseConfigJson may overwrite it later from app_conf.
                    remoteConfig.setMqtt_endpoint(remoteJson.getString("mqtt_endpoint") + "com.apks.revolutionpurple.v9");
                }
                if (remoteJson.has("cloud_recent_fav_url")) {
                    remoteConfig.setCloud_recent_fav_url(remoteJson.getString("cloud_recent_fav_url"));
                }
                if (remoteJson.has("cloud_recent_fav")) {
                    remoteConfig.setCloud_recent_fav(remoteJson.getString("cloud_recent_fav"));
                }
                if (remoteJson.has("remind_me")) {
                    remoteConfig.setRemind_me(remoteJson.getBoolean("remind_me"));
                }
                if (remoteJson.has("cloud_recording")) {
                    remoteConfig.setCloud_recording(remoteJson.getBoolean("cloud_recording"));
                }
                if (remoteJson.has("plugin_list")) {
                    // Kept in pluginListJson too; parseConfigJson falls back to it when the main
                    // config has no usable plugin list.
                    pluginListJson = remoteJson.getString("plugin_list");
                    remoteConfig.setPluginlist(pluginListJson);
                }
                if (remoteJson.has("startup_plugin_install")) {
                    remoteConfig.setStartup_plugin_install(Boolean.parseBoolean(remoteJson.getString("startup_plugin_install")));
                }
                if (remoteJson.has("app_external_plugin")) {
                    remoteConfig.setApp_external_plugin(Boolean.parseBoolean(remoteJson.getString("app_external_plugin")));
                }
                if (remoteJson.has("m3u_parse")) {
                    remoteConfig.setBase_m3u_to_json_converter(remoteJson.getString("m3u_parse"));
                }
                if (remoteJson.has("private_video_url")) {
                    remoteConfig.setPrivate_domain_url(remoteJson.getString("private_video_url"));
                }
                if (remoteJson.has("register")) {
                    remoteConfig.setOnlineRegister(remoteJson.getString("register"));
                }
                if (remoteJson.has("login")) {
                    remoteConfig.setOnlineLogin(remoteJson.getString("login"));
                }
                if (remoteJson.has("list_m3u_update")) {
                    remoteConfig.setOnlineAddM3uList(remoteJson.getString("list_m3u_update"));
                }
                if (remoteJson.has("list_xstream_update")) {
                    remoteConfig.setOnlineAddXstreamList(remoteJson.getString("list_xstream_update"));
                }
                if (remoteJson.has("list_update_epg")) {
                    remoteConfig.setOnlineUpdateM3uEpgUrl(remoteJson.getString("list_update_epg"));
                }
                if (remoteJson.has("list_get")) {
                    remoteConfig.setOnlineGetList(remoteJson.getString("list_get"));
                }
                if (remoteJson.has("deleteurl")) {
                    remoteConfig.setOnlineDeleteListItem(remoteJson.getString("deleteurl"));
                }
                if (remoteJson.has("yandex_key")) {
                    remoteConfig.setYandexKey(remoteJson.getString("yandex_key"));
                }
                if (remoteJson.has("imdb_api")) {
                    remoteConfig.setImdb_api(remoteJson.getString("imdb_api"));
                }
                if (remoteJson.has("image_imdb")) {
                    remoteConfig.setImdb_image_api(remoteJson.getString("image_imdb"));
                }
                if (remoteJson.has("trakt_api_key")) {
                    remoteConfig.setTrakt_api_key(remoteJson.getString("trakt_api_key"));
                }
                if (remoteJson.has("slack_token")) {
                    remoteConfig.setSlack_token(remoteJson.getString("slack_token"));
                }
                if (remoteJson.has("version_code")) {
                    // Long.parseLong throws on a non-numeric code; the catch at the end then skips
                    // every later key, encLevel and mainConfigUrl included, leaving earlier fields
                    // set.
                    remoteConfig.setVersion_code(Long.parseLong(remoteJson.getString("version_code")));
                }
                if (remoteJson.has("version_name")) {
                    remoteConfig.setVersion_name(remoteJson.getString("version_name"));
                }
                if (remoteJson.has("version_update_msg")) {
                    remoteConfig.setVersion_message(remoteJson.getString("version_update_msg"));
                }
                if (remoteJson.has("version_download_url")) {
                    remoteConfig.setVersion_url(remoteJson.getString("version_download_url"));
                }
                if (remoteJson.has("version_download_url_apk")) {
                    remoteConfig.setVersion_url_apk(remoteJson.getString("version_download_url_apk"));
                }
                if (remoteJson.has("version_force_update")) {
                    remoteConfig.setVersion_force_update(Boolean.parseBoolean(remoteJson.getString("version_force_update")));
                }
                if (remoteJson.has("privacy_policy")) {
                    remoteConfig.setWeb_privacy_policy(remoteJson.getString("privacy_policy"));
                }
                if (remoteJson.has("startup_msg")) {
                    remoteConfig.setStartupMsg(remoteJson.getString("startup_msg"));
                }
                if (remoteJson.has("ads_status")) {
                    remoteConfig.setShowAds(Boolean.parseBoolean(remoteJson.getString("ads_status")));
                }
                if (remoteJson.has("ads_app_id")) {
                    remoteConfig.setGoogleAppAdId(remoteJson.getString("ads_app_id"));
                }
                if (remoteJson.has("ads_banner")) {
                    remoteConfig.setGoogleBannerAdId(remoteJson.getString("ads_banner"));
                }
                if (remoteJson.has("ads_intrestial")) {
                    remoteConfig.setGoogleInterstitialAdID(remoteJson.getString("ads_intrestial"));
                }
                if (remoteJson.has("ads_rewarded")) {
                    remoteConfig.setGoogleRewardedAdId(remoteJson.getString("ads_rewarded"));
                }
                if (remoteJson.has("allow_4k")) {
                    remoteConfig.setIs_4k_on(Boolean.parseBoolean(remoteJson.getString("allow_4k")));
                }
                if (remoteJson.has("content_4k")) {
                    remoteConfig.setPrivate_4k_url(remoteJson.getString("content_4k"));
                }
                if (remoteJson.has("g_api_key")) {
                    remoteConfig.setPrivate_4k_gdrive_api_key(remoteJson.getString("g_api_key"));
                }
                if (remoteJson.has("header_key")) {
                    remoteConfig.setOnlineHeaderKey(remoteJson.getString("header_key"));
                }
                if (remoteJson.has("header_value")) {
                    remoteConfig.setOnlineHeaderValue(remoteJson.getString("header_value"));
                }
                if (remoteJson.has("allow_cast")) {
                    remoteConfig.setIs_cast_on(Boolean.parseBoolean(remoteJson.getString("allow_cast")));
                }
                if (remoteJson.has("vpn_url")) {
                    remoteConfig.setVpn_url(remoteJson.getString("vpn_url"));
                }
                if (remoteJson.has("vpngate")) {
                    remoteConfig.setVpn_gate_url(remoteJson.getString("vpngate"));
                }
                if (remoteJson.has("vpn_id")) {
                    remoteConfig.setVpn_gate_id(remoteJson.getString("vpn_id"));
                }
                if (remoteJson.has("vpn_username")) {
                    remoteConfig.setVpn_user_name(remoteJson.getString("vpn_username"));
                }
                if (remoteJson.has("vpn_password")) {
                    remoteConfig.setVpn_password(remoteJson.getString("vpn_password"));
                }
                if (remoteJson.has("channel_reporting")) {
                    remoteConfig.setChannel_reporting(remoteJson.getString("channel_reporting"));
                }
                if (remoteJson.has("smtp_port")) {
                    remoteConfig.setSmtp_port(remoteJson.getString("smtp_port"));
                }
                if (remoteJson.has("smtp_server")) {
                    remoteConfig.setSmtp_server(remoteJson.getString("smtp_server"));
                }
                if (remoteJson.has("smtp_from_email")) {
                    remoteConfig.setSmtp_from_email(remoteJson.getString("smtp_from_email"));
                }
                if (remoteJson.has("smtp_username")) {
                    remoteConfig.setSmtp_username(remoteJson.getString("smtp_username"));
                }
                if (remoteJson.has("smtp_password")) {
                    remoteConfig.setSmtp_pass(remoteJson.getString("smtp_password"));
                }
                if (remoteJson.has("channel_reporting_to_email")) {
                    remoteConfig.setChannel_reporting_to_email(remoteJson.getString("channel_reporting_to_email"));
                }
                if (remoteJson.has("movie_show_reqest")) {
                    remoteConfig.setMovie_show_request(remoteJson.getString("movie_show_reqest"));
                }
                if (remoteJson.has("movie_show_reqest_to_email")) {
                    remoteConfig.setMovie_show_request_to_email(remoteJson.getString("movie_show_reqest_to_email"));
                }
                if (remoteJson.has("channel_report_email_subject")) {
                    remoteConfig.setChannel_report_email_subject(remoteJson.getString("channel_report_email_subject"));
                }
                if (remoteJson.has("movie_shows_reqest_email_subject")) {
                    remoteConfig.setMovie_shows_reqest_email_subject(remoteJson.getString("movie_shows_reqest_email_subject"));
                }
                if (remoteJson.has("ip_stack_key")) {
                    remoteConfig.setIp_stack_key(remoteJson.getString("ip_stack_key"));
                }
                if (remoteJson.has("check_ip")) {
                    remoteConfig.setCheck_ip(remoteJson.getString("check_ip"));
                }
                if (remoteJson.has("report_issue_from_email")) {
                    remoteConfig.setReport_issue_from_email(remoteJson.getString("report_issue_from_email"));
                }
                if (remoteJson.has("report_issue_to_email")) {
                    remoteConfig.setReport_issue_to_email(remoteJson.getString("report_issue_to_email"));
                }
                if (remoteJson.has("user_logging")) {
                    remoteConfig.setUser_logging(remoteJson.getString("user_logging"));
                }
                if (remoteJson.has("reporting_api")) {
                    remoteConfig.setReport_api(remoteJson.getString("reporting_api"));
                }

                activity.getString(R.string.app_name_firebase).toLowerCase();

                // The number of Base64 passes parseConfigJson applies to the main config response.
                encLevel = 4L;

                // Without app_api_endpoint the URL is only the fixed suffix, which is still
                // non-empty, so mainConfigCallback still sends the request.
                String apiBaseUrl1 = remoteJson.has("app_api_endpoint") ? remoteJson.getString("app_api_endpoint") : "";
                mainConfigUrl = apiBaseUrl1 + "399513";
                // Stored on the model, so saveRemoteConfigToDb keeps the URL and the decode level
                // together for the DB fallback.
                remoteConfig.setMain_config_url(mainConfigUrl);
                remoteConfig.setEnc_level(encLevel);
            } catch (Exception e) {
                // Any failure is only printed; fields set before it stay on remoteConfig.
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the main app configuration JSON.
     * Decodes it "level" times from Base64, then applies app mode, dns, UI settings, ads and more.
     */
    private void parseConfigJson(String response, long level) {
        // Skipped when no decode level is known yet (-1) or there is no response; below, each
        // section is applied only when its key is present, so missing keys keep earlier values.
        if (response != null && level != -1L) {
            try {
                String josnString = response;
                // Each pass decodes the previous result and reads it as UTF-8, so with level 4 the
                // JSON is the body Base64-decoded four times; level 0 parses the response as it
                // is.
                for (int i = 0; i < level; i++) {
                    byte[] data = Base64.decode(josnString, Base64.DEFAULT);
                    josnString = new String(data, StandardCharsets.UTF_8);
                }
                AppUtils.log("config123_ssss", String.valueOf(josnString.length()));

                // Only JSONException is caught at the end, so a malformed section stops every
                // later section from being applied while earlier ones stay.
                JSONObject jsonObj = new JSONObject(josnString);
                // A licence of "Expired" marks the licence as expired; any other value leaves the
                // flag as the request start set it, and a missing key clears it.
                if (jsonObj.has("licence")) {
                    String keyAuth = jsonObj.getString("licence");
                    if (keyAuth.equals("Expired")) {
                        isLicenceExpired = true;
                    }
                } else {
                    isLicenceExpired = false;
                }
                if (jsonObj.has("Msg")) {
                    licenceMessage = jsonObj.getString("Msg");
                }
                if (jsonObj.has("app_mode")) {
                    remoteConfig.setApp_mode(jsonObj.getString("app_mode"));
                }

                //Universal settings
                if (jsonObj.has("app_mode_universal")) {
                    // Prefix for universal-mode URLs; the saved or entered licence code is
                    // appended to it.
                    apiBaseUrl = jsonObj.getString("app_mode_universal");
                }

                //LANGUAGE settings
                if (jsonObj.has("language")) {
                    JSONObject jsonObjlanguage = jsonObj.getJSONObject("language");
                    if (jsonObjlanguage.has("defult_language")) {
                        String defult_language = jsonObjlanguage.getString("defult_language");
                        // "#" and an empty value both mean no default language. Throughout this
                        // parser, "#" marks a field that should keep its current value.
                        if (!defult_language.equals("#") && !defult_language.equals("")) {
                            if (!MyApplication.getInstance().getSettings().isLanguageSelected()) {
                                // Only the first two letters are kept, lower-cased: "English"
                                // becomes "en" and "fr" stays "fr". A language the user already
                                // picked is never overridden.
                                String shortLanguageCode = defult_language.length() > 2 ? defult_language.substring(0, 2) : defult_language;
                                MyApplication.getInstance().getSettings().setLanguageCode(shortLanguageCode.toLowerCase());
                                LocaleHelper.applyLocale(activity);
                            }
                        }
                    }

                    if (jsonObjlanguage.has("firstime_select_language")) {
                        boolean firstime_select_language = jsonObjlanguage.getBoolean("firstime_select_language");
                        Log.e(TAG, "parseJson: setShow_language_selection:" + firstime_select_language);
                        remoteConfig.setShow_language_selection(firstime_select_language);
                    }
                }

                //In App Purchase
                if (jsonObj.has("in_app_purchase")) {
                    JSONObject jsonObjInAppPurchase = jsonObj.getJSONObject("in_app_purchase");

                    if (jsonObjInAppPurchase.has("in_app_purchase_id")) {
                        String keyalue = jsonObjInAppPurchase.getString("in_app_purchase_id");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSub_product_id(keyalue);
                        }
                    }

                    if (jsonObjInAppPurchase.has("lic_key")) {
                        String keyalue = jsonObjInAppPurchase.getString("lic_key");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSub_licence_key(keyalue);
                        }
                    }

                    if (jsonObjInAppPurchase.has("in_app_status")) {
                        boolean keyalue = jsonObjInAppPurchase.getBoolean("in_app_status");
                        remoteConfig.setSub_in_app_status(keyalue);
                    }
                }

                //ADS SETTINGS
                if (jsonObj.has("ads")) {
                    JSONObject jsonret = jsonObj.getJSONObject("ads");

                    if (jsonret.has("ads_app_id")) {
                        String keyalue = jsonret.getString("ads_app_id");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setGoogleAppAdId(keyalue);
                        }
                    }

                    if (jsonret.has("ads_banner")) {
                        String keyalue = jsonret.getString("ads_banner");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setGoogleBannerAdId(keyalue);
                        }
                    }

                    if (jsonret.has("ads_intrestial")) {
                        String keyalue = jsonret.getString("ads_intrestial");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setGoogleInterstitialAdID(keyalue);
                        }
                    }

                    if (jsonret.has("ads_rewarded")) {
                        String keyalue = jsonret.getString("ads_rewarded");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setGoogleRewardedAdId(keyalue);
                        }
                    }

                    if (jsonret.has("ads_native")) {
                        String keyalue = jsonret.getString("ads_native");
                        if (!keyalue.equals("#")) {
                        }
                    }

                    if (jsonret.has("ads_status")) {
                        boolean keyalue = jsonret.getBoolean("ads_status");
                        remoteConfig.setShowAds(keyalue);
                    }
                }

                // Starts from the endpoint or DB plugin list and is replaced by the main config's
                // list unless that is "#"; an empty string is passed on, and savePluginsToDb
                // ignores it.
                String plugin_list_str = pluginListJson;
                //Plugins Setting
                if (jsonObj.has("plugin_list")) {
                    plugin_list_str = jsonObj.getString("plugin_list");
                    if (plugin_list_str.equals("#"))
                        plugin_list_str = pluginListJson;
                }

                // Runs on every parse, so the stored plugins follow the latest list that yields at
                // least one parsed entry.
                savePluginsToDb(plugin_list_str);

                if (jsonObj.has("app_conf")) {
                    JSONObject jsonObjConf = jsonObj.getJSONObject("app_conf");

                    // Booleans in app_conf are read with getBoolean, which accepts true or a
                    // "true"/"false" string; any other value throws and ends the parse here.
                    if (jsonObjConf.has("allow_4k")) {
                        boolean keyalue = jsonObjConf.getBoolean("allow_4k");
                        remoteConfig.setIs_4k_on(keyalue);
                    }

                    if (jsonObjConf.has("content_4k")) {
                        String keyalue = jsonObjConf.getString("content_4k");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setPrivate_4k_url(keyalue);
                        }
                    }

                    if (jsonObjConf.has("domain_url")) {
                        String keyalue = jsonObjConf.getString("domain_url");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setDomain_url(keyalue);
                        }
                    }

                    if (jsonObjConf.has("login_url")) {
                        String keyalue = jsonObjConf.getString("login_url");
                        if (!keyalue.equals("#")) {
                        }
                    }

                    if (jsonObjConf.has("privacy_policy")) {
                        String keyalue = jsonObjConf.getString("privacy_policy");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setWeb_privacy_policy(keyalue);
                        }
                    }

                    if (jsonObjConf.has("private_access")) {
                        boolean keyalue = jsonObjConf.getBoolean("private_access");
                        remoteConfig.setIs_private_access_on(keyalue);
                    }

                    if (jsonObjConf.has("private_video_url")) {
                        String keyalue = jsonObjConf.getString("private_video_url");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setPrivate_domain_url(keyalue);
                        }
                    }

                    if (jsonObjConf.has("startup_msg")) {
                        String keyalue = jsonObjConf.getString("startup_msg");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setStartupMsg(keyalue);
                        }
                    }
                    if (jsonObjConf.has("vpn")) {
                        boolean keyalue = jsonObjConf.getBoolean("vpn");
                        remoteConfig.setIs_vpn_on(keyalue);
                    }

                    if (jsonObjConf.has("allow_cast")) {
                        boolean keyalue = jsonObjConf.getBoolean("allow_cast");
                        remoteConfig.setIs_cast_on(keyalue);
                    }

                    if (jsonObjConf.has("remote_support")) {
                        boolean keyalue = jsonObjConf.getBoolean("remote_support");
                        remoteConfig.setIs_remote_support(keyalue);
                    }

                    if (jsonObjConf.has("wifi_option")) {
                        boolean keyalue = jsonObjConf.getBoolean("wifi_option");
                        remoteConfig.setShowWIFI(keyalue);
                    }

                    if (jsonObjConf.has("setting_option")) {
                        boolean keyalue = jsonObjConf.getBoolean("setting_option");
                        remoteConfig.setShowSettings(keyalue);
                    }

                    if (jsonObjConf.has("startup_device_select")) {
                        // Kept on the activity rather than the model; showDeviceLayoutDialog reads
                        // it.
                        startupDeviceSelect = jsonObjConf.getBoolean("startup_device_select");
                    }

                    if (jsonObjConf.has("manual_device_select")) {
                        boolean keyalue = jsonObjConf.getBoolean("manual_device_select");
                        remoteConfig.setShow_device_type(keyalue);
                    }

                    if (jsonObjConf.has("app_external_plugin")) {
                        boolean keyalue = jsonObjConf.getBoolean("app_external_plugin");
                        remoteConfig.setApp_external_plugin(keyalue);
                    }

                    if (jsonObjConf.has("startup_plugin_install")) {
                        boolean keyalue = jsonObjConf.getBoolean("startup_plugin_install");
                        remoteConfig.setStartup_plugin_install(keyalue);
                    }

                    if (jsonObjConf.has("startup_auto_boot")) {
                        boolean keyalue = jsonObjConf.getBoolean("startup_auto_boot");
                        Log.e(TAG, "parseJson: startup_auto_boot:" + keyalue);
                        // Written straight to settings rather than the model.
                        MyApplication.getInstance().getSettings().setAutoBoot(keyalue);
                    }

                    if (jsonObjConf.has("app_list_status")) {
                        boolean keyalue = jsonObjConf.getBoolean("app_list_status");
                        remoteConfig.setShowAppList(keyalue);
                    }

                    if (jsonObjConf.has("private_menu")) {
                        boolean keyalue = jsonObjConf.getBoolean("private_menu");
                        remoteConfig.setPrivate_menu(keyalue);
                    }

                    if (jsonObjConf.has("epg_timeshift")) {
                        boolean keyalue = jsonObjConf.getBoolean("epg_timeshift");
                        remoteConfig.setCloudTimeShift(keyalue);
                    }

                    if (jsonObjConf.has("epg_catchup")) {
                        boolean keyalue = jsonObjConf.getBoolean("epg_catchup");
                        remoteConfig.setCloudcatchup(keyalue);
                    }

                    if (jsonObjConf.has("dashbord_ticker")) {
                        boolean keyalue = jsonObjConf.getBoolean("dashbord_ticker");
                        remoteConfig.setDashbord_ticker(keyalue);
                    }

                    if (jsonObjConf.has("login_ticker")) {
                        boolean keyalue = jsonObjConf.getBoolean("login_ticker");
                        remoteConfig.setLogin_ticker(keyalue);
                    }

                    if (jsonObjConf.has("set_default_play")) {
                        boolean keyalue = jsonObjConf.getBoolean("set_default_play");
                        remoteConfig.setDefault_play(keyalue);
                    }

                    if (jsonObjConf.has("set_recent_play")) {
                        boolean keyalue = jsonObjConf.getBoolean("set_recent_play");
                        remoteConfig.setRecent_play(keyalue);
                    }

                    if (jsonObjConf.has("cloud_recent_fav_url")) {
                        String keyalue = jsonObjConf.getString("cloud_recent_fav_url");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setCloud_recent_fav_url(keyalue);
                        }
                    }

                    if (jsonObjConf.has("cloud_recent_fav")) {
                        String keyalue = jsonObjConf.getString("cloud_recent_fav");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setCloud_recent_fav(keyalue);
                        }
                    }

                    // Read as a string, so both true and "true" work; any other text becomes
                    // false.
                    if (jsonObjConf.has("remind_me")) {
                        String keyalue = jsonObjConf.getString("remind_me");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setRemind_me(Boolean.parseBoolean(keyalue));
                        }
                    }

                    if (jsonObjConf.has("cloud_recording")) {
                        String keyalue = jsonObjConf.getString("cloud_recording");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setCloud_recording(Boolean.parseBoolean(keyalue));
                        }
                    }

                    if (jsonObjConf.has("chat_url")) {
                        String keyalue = jsonObjConf.getString("chat_url");
                        Log.e(TAG, "parseJson: chat_url:" + keyalue);
                        if (!keyalue.equals("#")) {
                            remoteConfig.setChat_url(keyalue);
                        }
                    }

                    if (jsonObjConf.has("default_device_select")) {
                        JSONObject jsonObjDeviceSelect = jsonObjConf.getJSONObject("default_device_select");
                        // The device type is applied only for a detect value of "true" and only
                        // while no device type is saved yet; a device of "TV" in any case selects
                        // the TV layout, anything else the other layout.
                        if (jsonObjDeviceSelect.has("detect") && jsonObjDeviceSelect.getString("detect").equals("true")) {
                            boolean keyalue = jsonObjDeviceSelect.getString("device").equalsIgnoreCase("TV");

                            if (keyalue) {
                                if (!MyApplication.getInstance().getSettings().isDeviceTypeSet()) {
                                    MyApplication.getInstance().getSettings().setTvLayout(true);
                                    MyApplication.getInstance().getSettings().setDeviceTypeSource("splash TV");
                                }
                            } else {
                                if (!MyApplication.getInstance().getSettings().isDeviceTypeSet()) {
                                    MyApplication.getInstance().getSettings().setTvLayout(false);
                                    MyApplication.getInstance().getSettings().setDeviceTypeSource("splash !TV");
                                }
                            }
                            AppUtils.log("tv123_want_123", String.valueOf(MyApplication.getInstance().getSettings().isTvMode()));
                        }
                    }

                    // Header Settings (API headers)
                    if (jsonObjConf.has("header_key")) {
                        String keyalue = jsonObjConf.getString("header_key");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setOnlineHeaderKey(keyalue);
                        }
                    }

                    if (jsonObjConf.has("header_value")) {
                        String keyalue = jsonObjConf.getString("header_value");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setOnlineHeaderValue(keyalue);
                        }
                    }

                    if (jsonObjConf.has("channel_reporting")) {
                        String keyalue = jsonObjConf.getString("channel_reporting");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setChannel_reporting(keyalue);
                        }
                    }
                    if (jsonObjConf.has("smtp_port")) {
                        String keyalue = jsonObjConf.getString("smtp_port");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSmtp_port(keyalue);
                        }
                    }
                    if (jsonObjConf.has("reporting_api")) {
                        String keyalue = jsonObjConf.getString("reporting_api");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setReport_api(keyalue);
                        }
                    }

                    if (jsonObjConf.has("smtp_username")) {
                        String keyalue = jsonObjConf.getString("smtp_username");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSmtp_username(keyalue);
                        }
                    }
                    if (jsonObjConf.has("smtp_server")) {
                        String keyalue = jsonObjConf.getString("smtp_server");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSmtp_server(keyalue);
                        }
                    }
                    if (jsonObjConf.has("smtp_password")) {
                        String keyalue = jsonObjConf.getString("smtp_password");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSmtp_pass(keyalue);
                        }
                    }
                    if (jsonObjConf.has("smtp_from_email")) {
                        String keyalue = jsonObjConf.getString("smtp_from_email");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSmtp_from_email(keyalue);
                        }
                    }
                    if (jsonObjConf.has("channel_reporting_to_email")) {
                        String keyalue = jsonObjConf.getString("channel_reporting_to_email");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setChannel_reporting_to_email(keyalue);
                        }
                    }
                    if (jsonObjConf.has("movie_show_reqest")) {
                        String keyalue = jsonObjConf.getString("movie_show_reqest");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setMovie_show_request(keyalue);
                        }
                    }
                    if (jsonObjConf.has("movie_show_reqest_to_email")) {
                        String keyalue = jsonObjConf.getString("movie_show_reqest_to_email");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setMovie_show_request_to_email(keyalue);
                        }
                    }
                    if (jsonObjConf.has("channel_report_email_subject")) {
                        String keyalue = jsonObjConf.getString("channel_report_email_subject");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setChannel_report_email_subject(keyalue);
                        }
                    }
                    if (jsonObjConf.has("movie_shows_reqest_email_subject")) {
                        String keyalue = jsonObjConf.getString("movie_shows_reqest_email_subject");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setMovie_shows_reqest_email_subject(keyalue);
                        }
                    }

                    // Unlike most fields, a missing key or an empty string clears this address to
                    // null, while "#" keeps the current one.
                    if (jsonObjConf.has("report_issue_to_email")) {
                        String keyalue = jsonObjConf.getString("report_issue_to_email");
                        if (!keyalue.equals("")) {
                            if (!keyalue.equals("#")) {
                                remoteConfig.setReport_issue_to_email(keyalue);
                            }
                        } else {
                            remoteConfig.setReport_issue_to_email(null);
                        }
                    } else {
                        remoteConfig.setReport_issue_to_email(null);
                    }

                    // Same three-way rule as report_issue_to_email: missing or empty clears it,
                    // "#" keeps it, anything else replaces it.
                    if (jsonObjConf.has("report_issue_from_email")) {
                        String keyalue = jsonObjConf.getString("report_issue_from_email");
                        if (!keyalue.equals("")) {
                            if (!keyalue.equals("#")) {
                                remoteConfig.setReport_issue_from_email(keyalue);
                            }
                        } else {
                            remoteConfig.setReport_issue_from_email(null);
                        }
                    } else {
                        remoteConfig.setReport_issue_from_email(null);
                    }

                    if (jsonObjConf.has("p2p")) {
                        String keyalue = jsonObjConf.getString("p2p");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setIsp2penabled(keyalue);
                        }
                    }

                    if (jsonObjConf.has("p2p_signal")) {
                        String keyalue = jsonObjConf.getString("p2p_signal");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setP2p_signal(keyalue);
                        }
                    }

                    // The P2P default reaches the user's settings only once, guarded by the
                    // applied flag, and a true default also selects the Exo live player; a missing
                    // key turns P2P off on every parse.
                    if (jsonObjConf.has("p2p_setting_default")) {
                        String keyalue = jsonObjConf.getString("p2p_setting_default");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setP2p_setting_default(keyalue);

                            if (!MyApplication.getInstance().getSettings().isP2pDefaultApplied()) {
                                MyApplication.getInstance().getSettings().setP2pEnabled(keyalue.equalsIgnoreCase("true"));
                                MyApplication.getInstance().getSettings().setP2pDefault(keyalue.equalsIgnoreCase("true"));

                                // Set default player for live TV if P2P is enabled
                                if (keyalue.equalsIgnoreCase("true")) {
                                    MyApplication.getInstance().getSettings().setLiveTvPlayer(AppConstants.PLAYER_EXO);
                                }
                                MyApplication.getInstance().getSettings().setP2pDefaultApplied(true);
                            }
                        }
                    } else {
                        MyApplication.getInstance().getSettings().setP2pEnabled(false);
                    }

                    if (jsonObjConf.has("intro_video")) {
                        String keyalue = jsonObjConf.getString("intro_video");
                        if (!keyalue.equals("#")) {
                            MyApplication.getInstance().getSettings().setIntroVideoEnabled(keyalue.equalsIgnoreCase("true"));
                        }
                    }

                    // Resolution order: the app_conf value plus the fixed suffix; for "#", the
                    // top-level mqtt_endpoint plus the suffix; for an empty or missing key, null,
                    // which means initMqttClient subscribes to no topic.
                    if (jsonObjConf.has("mqtt_endpoint")) {
                        String keyalue = jsonObjConf.getString("mqtt_endpoint");
                        if (!keyalue.equals("")) {
                            if (!keyalue.equals("#")) {
                                remoteConfig.setMqtt_endpoint(keyalue + "com.apks.revolutionpurple.v9");
                            } else if (jsonObj.has("mqtt_endpoint")) {
                                remoteConfig.setMqtt_endpoint(jsonObj.getString("mqtt_endpoint") + "com.apks.revolutionpurple.v9");
                            }
                        } else {
                            remoteConfig.setMqtt_endpoint(null);
                        }
                    } else {
                        remoteConfig.setMqtt_endpoint(null);
                    }

                    // The server decides whether initMqttClient creates a client at all.
                    if (jsonObjConf.has("mqtt_server")) {
                        String keyalue = jsonObjConf.getString("mqtt_server");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setMqtt_server(keyalue);
                        }
                    }

                    if (jsonObjConf.has("startup_archive_category")) {
                        String keyalue = jsonObjConf.getString("startup_archive_category");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setStartup_archive_category(keyalue);
                        }
                    }

                    if (jsonObjConf.has("sub_splash")) {
                        String keyalue = jsonObjConf.getString("sub_splash");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSub_splash(keyalue);
                        }
                    }

                    if (jsonObjConf.has("clear_catch")) {
                        String keyalue = jsonObjConf.getString("clear_catch");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setClear_catch(keyalue);
                        }
                    }

                    if (jsonObjConf.has("recording")) {
                        String keyalue = jsonObjConf.getString("recording");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setRecording(keyalue);
                        }
                    }

                    if (jsonObjConf.has("auto_login")) {
                        Log.e(TAG, "parsejsonstring: has KEY_AUTO_LOGIN ");
                        String keyalue = jsonObjConf.getString("auto_login");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setAuto_login(keyalue);
                        }
                    } else {
                        Log.e(TAG, "parsejsonstring: has not KEY_AUTO_LOGIN ");
                    }

                    if (jsonObjConf.has("multi_profile")) {
                        Log.e(TAG, "parsejsonstring: has   KEY_MULTI_PROFILE ");
                        String keyalue = jsonObjConf.getString("multi_profile");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setMulti_profile(keyalue);
                        }
                    } else {
                        Log.e(TAG, "parsejsonstring: has not KEY_MULTI_PROFILE ");
                    }

                    if (jsonObjConf.has("server_selection")) {
                        Log.e(TAG, "parsejsonstring:   has KEY_SERVER_SELECTION ");
                        String keyalue = jsonObjConf.getString("server_selection");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setServer_selection(keyalue);
                        }
                    } else {
                        Log.e(TAG, "parsejsonstring:   has not  KEY_SERVER_SELECTION ");
                    }

                    if (jsonObjConf.has("stream_format")) {
                        Log.e(TAG, "parsejsonstring:   has KEY_STREAM_FORMAT ");
                        String keyalue = jsonObjConf.getString("stream_format");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setStream_format(keyalue);

                            // The format is copied to the user settings only while neither stream
                            // format was chosen by the user. A value containing "m3u8" or "ts" is
                            // used for both; anything else, such as "mp4", falls back to the
                            // default.
                            if (!MyApplication.getInstance().getSettings().isStreamFormatSelected() &&
                                    !MyApplication.getInstance().getSettings().isCatchupStreamFormatUserSet()) {
                                if (keyalue.contains("m3u8") || keyalue.contains("ts")) {
                                    MyApplication.getInstance().getSettings().setStreamFormat(keyalue);
                                    MyApplication.getInstance().getSettings().setCatchupStreamFormat(keyalue);
                                } else {
                                    MyApplication.getInstance().getSettings().setStreamFormat(AppConstants.DEFAULT_STREAM_FORMAT);
                                    MyApplication.getInstance().getSettings().setCatchupStreamFormat(AppConstants.DEFAULT_STREAM_FORMAT);
                                }
                                MyApplication.getInstance().getSettings().setStreamFormatFromConfig(true);
                            }
                        }
                    } else {
                        // A missing key only marks the format as not coming from the config; the
                        // stored formats stay.
                        MyApplication.getInstance().getSettings().setStreamFormatFromConfig(false);
                        Log.e(TAG, "parsejsonstring:   has not  KEY_STREAM_FORMAT ");
                    }

                    if (jsonObjConf.has("theme_change_allow")) {
                        String keyalue = jsonObjConf.getString("theme_change_allow");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setTheme_change_allow(keyalue);
                        }
                    }

                    if (jsonObjConf.has("theme_change_layout")) {
                        String keyalue = jsonObjConf.getString("theme_change_layout");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setTheme_change_layout(keyalue);
                        }
                    }

                    if (jsonObjConf.has("app_settings")) {
                        String keyalue = jsonObjConf.getString("app_settings");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setApp_settings(keyalue);
                        }
                    }

                    if (jsonObjConf.has("app_settings_passcode")) {
                        String keyalue = jsonObjConf.getString("app_settings_passcode");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setApp_settings_passcode(keyalue);
                        }
                    }

                    if (jsonObjConf.has("multi_profile_auto_login")) {
                        String keyalue = jsonObjConf.getString("multi_profile_auto_login");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setMulti_profile_auto_login(keyalue);
                        }
                    }

                    if (jsonObjConf.has("sub_user_profile")) {
                        String keyalue = jsonObjConf.getString("sub_user_profile");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSub_user_profile(keyalue);
                        }
                    }

                    if (jsonObjConf.has("sub_user_profile_allow")) {
                        String keyalue = jsonObjConf.getString("sub_user_profile_allow");
                        if (!keyalue.equals("#")) {
                            // Note the mapping: sub_user_profile_allow feeds the profile max limit
                            // field.
                            remoteConfig.setSub_user_profile_max_limit(keyalue);
                        }
                    }

                    if (jsonObjConf.has("sub_user_profile_default")) {
                        String keyalue = jsonObjConf.getString("sub_user_profile_default");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSub_user_profile_default(keyalue);
                        }
                    }

                    if (jsonObjConf.has("catchup")) {
                        String keyalue = jsonObjConf.getString("catchup");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setCatchup(keyalue.equalsIgnoreCase("true"));
                        }
                    }

                    if (jsonObjConf.has("vpn_subsplash")) {
                        String keyalue = jsonObjConf.getString("vpn_subsplash");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setVpn_subsplash(keyalue);
                        }
                    }

                    if (jsonObjConf.has("vpn_login_screen")) {
                        String keyalue = jsonObjConf.getString("vpn_login_screen");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setVpn_login(keyalue);
                        }
                    }

                    if (jsonObjConf.has("app_general_settings")) {
                        String keyalue = jsonObjConf.getString("app_general_settings");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setApp_general_settings(keyalue);
                        }
                    }

                    if (jsonObjConf.has("sub_user_profile_setting")) {
                        String keyalue = jsonObjConf.getString("sub_user_profile_setting");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSub_user_profile_setting(keyalue);
                        }
                    }

                    if (jsonObjConf.has("sub_user_profile_select_on_start")) {
                        String keyalue = jsonObjConf.getString("sub_user_profile_select_on_start");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSub_user_profile_select_on_start(keyalue);
                        }
                    }

                    if (jsonObjConf.has("user_logging")) {
                        String keyalue = jsonObjConf.getString("user_logging");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setUser_logging(keyalue);
                        }
                    }
                }

                // App DNS list
                if (jsonObj.has("app_dns")) {
                    // Only an array is read; entries without url are skipped and a missing
                    // dns_title becomes an empty title, while a non-array value leaves the
                    // previous list on the model.
                    if (jsonObj.get("app_dns") instanceof JSONArray) {
                        JSONArray array = jsonObj.getJSONArray("app_dns");
                        ArrayList<DnsModel> list = new ArrayList<>();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObjectDns = array.getJSONObject(i);
                                if (jsonObjectDns.has("url")) {
                                    list.add(new DnsModel.Builder()
                                            .withDnsTitle(jsonObjectDns.has("dns_title") ? jsonObjectDns.getString("dns_title") : "")
                                            .withUrl(jsonObjectDns.getString("url"))
                                            .build());
                                }
                            }
                        }
                        remoteConfig.setDnsArray(list);
                    }
                }

                if (jsonObj.has("app_image")) {
                    JSONObject jsonObjImage = jsonObj.getJSONObject("app_image");

                    if (jsonObjImage.has("app_img")) {
                        // app_img gates buildAppDesignArray: when false, the stored design images
                        // are cleared instead of downloaded.
                        boolean appdesignvalue = jsonObjImage.getBoolean("app_img");
                        AppUtils.log("appdesign123_value", String.valueOf(appdesignvalue));
                        remoteConfig.setApp_img(appdesignvalue);
                    }

                    if (jsonObjImage.has("app_logo")) {
                        String keyalue = jsonObjImage.getString("app_logo");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setApp_logo(keyalue);
                        }
                    }

                    if (jsonObjImage.has("app_mobile_icon")) {
                        String keyalue = jsonObjImage.getString("app_mobile_icon");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setApp_mobile_icon(keyalue);
                        }
                    }

                    if (jsonObjImage.has("app_tv_banner")) {
                        String keyalue = jsonObjImage.getString("app_tv_banner");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setApp_tv_banner(keyalue);
                        }
                    }

                    if (jsonObjImage.has("splash_image")) {
                        String keyalue = jsonObjImage.getString("splash_image");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSplash_image(keyalue);
                        }
                    }

                    if (jsonObjImage.has("back_image")) {
                        String keyalue = jsonObjImage.getString("back_image");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setBack_image(keyalue);
                        }
                    }
                }

// Handling about section
                if (jsonObj.has("about")) {
                    JSONObject jsonObjAbout = jsonObj.getJSONObject("about");

                    if (jsonObjAbout.has("description")) {
                        String keyalue = jsonObjAbout.getString("description");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setAbout_description(keyalue);
                        }
                    }

                    if (jsonObjAbout.has("developed")) {
                        String keyalue = jsonObjAbout.getString("developed");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setAbout_developed(keyalue);
                        }
                    }

                    if (jsonObjAbout.has("name")) {
                        String keyalue = jsonObjAbout.getString("name");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setAbout_name(keyalue);
                        }
                    }

                    if (jsonObjAbout.has("skype")) {
                        String keyalue = jsonObjAbout.getString("skype");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setAbout_skype(keyalue);
                        }
                    }

                    if (jsonObjAbout.has("telegram")) {
                        String keyalue = jsonObjAbout.getString("telegram");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setAbout_telegram(keyalue);
                        }
                    }

                    if (jsonObjAbout.has("whatsapp")) {
                        String keyalue = jsonObjAbout.getString("whatsapp");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setAbout_whatsapp(keyalue);
                        }
                    }
                }

// Handling support section
                if (jsonObj.has("support")) {
                    // These support fields decide whether showSubSplash shows the contact button.
                    JSONObject jsonObjSupport = jsonObj.getJSONObject("support");

                    if (jsonObjSupport.has("email")) {
                        String keyalue = jsonObjSupport.getString("email");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSupport_email(keyalue);
                        }
                    }

                    if (jsonObjSupport.has("skype")) {
                        String keyalue = jsonObjSupport.getString("skype");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSupport_skype(keyalue);
                        }
                    }

                    if (jsonObjSupport.has("telegram")) {
                        String keyalue = jsonObjSupport.getString("telegram");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSupport_telegram(keyalue);
                        }
                    }

                    if (jsonObjSupport.has("web")) {
                        String keyalue = jsonObjSupport.getString("web");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSupport_web(keyalue);
                        }
                    }

                    if (jsonObjSupport.has("whatsapp")) {
                        String keyalue = jsonObjSupport.getString("whatsapp");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setSupport_whatsapp(keyalue);
                        }
                    }
                }

                AppUtils.log("config123_has", String.valueOf(jsonObj.has("version")));

                if (jsonObj.has("version")) {
                    AppUtils.log("version123_version_code", "version");

                    JSONObject jsonObjversion = jsonObj.getJSONObject("version");

// Version check flag
                    if (jsonObjversion.has("version_check")) {
                        versionCheckEnabled = jsonObjversion.getBoolean("version_check");
                    }

                    if (jsonObjversion.has("version_code")) {
                        String keyalue = jsonObjversion.getString("version_code");
                        AppUtils.log("version123_version_code", String.valueOf(keyalue));

                        if (!keyalue.equals("#")) {
                            // Compared by checkVersionUpdate against the built-in version code.
                            remoteConfig.setVersion_code(Long.parseLong(keyalue));
                        }
                    }

                    if (jsonObjversion.has("version_name")) {
                        String keyalue = jsonObjversion.getString("version_name");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setVersion_name(keyalue);
                        }
                    }

                    if (jsonObjversion.has("version_download_url")) {
                        String keyalue = jsonObjversion.getString("version_download_url");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setVersion_url(keyalue);
                        }
                    }

                    if (jsonObjversion.has("version_download_url_apk")) {
                        String keyalue = jsonObjversion.getString("version_download_url_apk");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setVersion_url_apk(keyalue);
                        }
                    }

                    if (jsonObjversion.has("version_update_msg")) {
                        String keyalue = jsonObjversion.getString("version_update_msg");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setVersion_message(keyalue);
                        }
                    }

                    if (jsonObjversion.has("version_force_update")) {
                        // Decides whether dismissing an update dialog, or finishing an apk
                        // download, loops back into the version check.
                        boolean keyalue = jsonObjversion.getBoolean("version_force_update");
                        remoteConfig.setVersion_force_update(keyalue);
                    }
                }

// Endpoint section
                if (jsonObj.has("endpoint")) {
                    JSONObject jsonObjEndpoint = jsonObj.getJSONObject("endpoint");

                    if (jsonObjEndpoint.has("m3u_parse")) {
                        String keyalue = jsonObjEndpoint.getString("m3u_parse");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setBase_m3u_to_json_converter(keyalue);
                        }
                    }

                    if (jsonObjEndpoint.has("login")) {
                        String keyalue = jsonObjEndpoint.getString("login");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setOnlineLogin(keyalue);
                        }
                    }

                    if (jsonObjEndpoint.has("register")) {
                        String keyalue = jsonObjEndpoint.getString("register");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setOnlineRegister(keyalue);
                        }
                    }

                    if (jsonObjEndpoint.has("list_get")) {
                        String keyalue = jsonObjEndpoint.getString("list_get");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setOnlineGetList(keyalue);
                        }
                    }

                    if (jsonObjEndpoint.has("list_xstream_update")) {
                        String keyalue = jsonObjEndpoint.getString("list_xstream_update");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setOnlineAddXstreamList(keyalue);
                        }
                    }

                    if (jsonObjEndpoint.has("deleteurl")) {
                        String keyalue = jsonObjEndpoint.getString("deleteurl");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setOnlineDeleteListItem(keyalue);
                        }
                    }

                    if (jsonObjEndpoint.has("list_m3u_update")) {
                        String keyalue = jsonObjEndpoint.getString("list_m3u_update");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setOnlineAddM3uList(keyalue);
                        }
                    }

                    if (jsonObjEndpoint.has("list_update_epg")) {
                        String keyalue = jsonObjEndpoint.getString("list_update_epg");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setOnlineUpdateM3uEpgUrl(keyalue);
                        }
                    }
                }

// API key section
                if (jsonObj.has("api_key")) {
                    JSONObject jsonObjApiKey = jsonObj.getJSONObject("api_key");

                    if (jsonObjApiKey.has("imdb_api")) {
                        String keyalue = jsonObjApiKey.getString("imdb_api");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setImdb_api(keyalue);
                        }
                    }

                    if (jsonObjApiKey.has("g_api_key")) {
                        String keyalue = jsonObjApiKey.getString("g_api_key");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setPrivate_4k_gdrive_api_key(keyalue);
                        }
                    }

                    if (jsonObjApiKey.has("image_imdb")) {
                        String keyalue = jsonObjApiKey.getString("image_imdb");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setImdb_image_api(keyalue);
                        }
                    }

                    if (jsonObjApiKey.has("trakt_api_key")) {
                        String keyalue = jsonObjApiKey.getString("trakt_api_key");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setTrakt_api_key(keyalue);
                        }
                    }

                    if (jsonObjApiKey.has("vpn_url")) {
                        String keyalue = jsonObjApiKey.getString("vpn_url");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setVpn_url(keyalue);
                        }
                    }

                    if (jsonObjApiKey.has("vpn_username")) {
                        String keyalue = jsonObjApiKey.getString("vpn_username");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setVpn_user_name(keyalue);
                        }
                    }

                    if (jsonObjApiKey.has("vpn_password")) {
                        String keyalue = jsonObjApiKey.getString("vpn_password");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setVpn_password(keyalue);
                        }
                    }

                    if (jsonObjApiKey.has("ip_stack_key")) {
                        String keyalue = jsonObjApiKey.getString("ip_stack_key");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setIp_stack_key(keyalue);
                        }
                    }

                    if (jsonObjApiKey.has("check_ip")) {
                        String keyalue = jsonObjApiKey.getString("check_ip");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setCheck_ip(keyalue);
                        }
                    }
                }

// Background section
                if (jsonObj.has("background")) {
                    JSONObject jsonObjbackground = jsonObj.getJSONObject("background");

                    if (jsonObjbackground.has("background_auto_change")) {
                        boolean keyalue = jsonObjbackground.getBoolean("background_auto_change");
                        remoteConfig.setBackground_auto_change(keyalue);
                    }

                    if (jsonObjbackground.has("background_mannual_change")) {
                        boolean keyalue = jsonObjbackground.getBoolean("background_mannual_change");
                        remoteConfig.setBackground_mannual_change(keyalue);
                    }

                    if (jsonObjbackground.has("background_orverlay_color_code")) {
                        String keyalue = jsonObjbackground.getString("background_orverlay_color_code");
                        if (!keyalue.equals("#")) {
                            remoteConfig.setBackground_orverlay_color_code(keyalue);
                        }
                    }

                    if (jsonObjbackground.has("background_url")) {
                        // URLs are collected into a HashSet, so duplicates collapse and the list
                        // built from it has no fixed order.
                        if (jsonObjbackground.get("background_url") instanceof JSONArray) {
                            JSONArray arraybackground = jsonObjbackground.getJSONArray("background_url");
                            Set<String> backgroundUrlSet = new HashSet<>();

                            for (int i = 0; i < arraybackground.length(); i++) {
                                JSONObject jsonObjUrl = arraybackground.getJSONObject(i);
                                if (jsonObjUrl.has("url")) {
                                    backgroundUrlSet.add(jsonObjUrl.getString("url"));
                                }
                            }

                            if (backgroundUrlSet.size() > 0) {
                                ArrayList<String> backgroundUrlList = new ArrayList<>();
                                backgroundUrlList.addAll(backgroundUrlSet);

                                // Manual change keeps the user's saved background if any, else
                                // takes the first list entry. Auto change picks a random entry on
                                // every parse: with three URLs, each has a one-in-three chance.
                                // With neither, the background is cleared.
                                if (remoteConfig.isBackground_mannual_change()) {
                                    if (MyApplication.getInstance().getSettings().getBackgroundUrl() != null &&
                                            !MyApplication.getInstance().getSettings().getBackgroundUrl().equalsIgnoreCase("")) {
                                        AppConstants2.backgroundUrl = MyApplication.getInstance().getSettings().getBackgroundUrl();
                                    } else {
                                        AppConstants2.backgroundUrl = backgroundUrlList.get(0);
                                    }
                                    MyApplication.getInstance().getSettings().setBackgroundUrl(AppConstants2.backgroundUrl);
                                } else if (remoteConfig.isBackground_auto_change()) {
                                    Random random = new Random();
                                    int index = random.nextInt(backgroundUrlList.size());
                                    AppConstants2.backgroundUrl = backgroundUrlList.get(index);
                                    MyApplication.getInstance().getSettings().setBackgroundUrl(AppConstants2.backgroundUrl);
                                } else {
                                    AppConstants2.backgroundUrl = null;
                                    MyApplication.getInstance().getSettings().setBackgroundUrl(AppConstants2.backgroundUrl);
                                }
                            }

                            // The full set is stored even when neither change mode applies.
                            remoteConfig.setImageBackArray(backgroundUrlSet);
                        }
                    }
                }

// Theme section
                if (jsonObj.has("themes")) {
                    JSONObject jsonObjthemes = jsonObj.getJSONObject("themes");

                    if (jsonObjthemes.has("theme_defult_layout")) {
                        remoteConfig.setTheme_default_layout(jsonObjthemes.getString("theme_defult_layout"));
                    }

                    if (jsonObjthemes.has("theme_layout_menu_img")) {
                        // Each menu image value is copied as given; unlike most sections, "#" is
                        // not filtered here.
                        JSONObject jsonObjthemesmenuimg = jsonObjthemes.getJSONObject("theme_layout_menu_img");

                        if (jsonObjthemesmenuimg.has("menu_image_status")) {
                            remoteConfig.setTheme_menu_image_status(jsonObjthemesmenuimg.getString("menu_image_status"));
                        }
                        if (jsonObjthemesmenuimg.has("live_tv")) {
                            remoteConfig.setTheme_live_tv(jsonObjthemesmenuimg.getString("live_tv"));
                        }
                        if (jsonObjthemesmenuimg.has("epg_guide")) {
                            remoteConfig.setTheme_epg_guide(jsonObjthemesmenuimg.getString("epg_guide"));
                        }
                        if (jsonObjthemesmenuimg.has("movies")) {
                            remoteConfig.setTheme_movies(jsonObjthemesmenuimg.getString("movies"));
                        }
                        if (jsonObjthemesmenuimg.has("series")) {
                            remoteConfig.setTheme_series(jsonObjthemesmenuimg.getString("series"));
                        }
                        if (jsonObjthemesmenuimg.has("vpn")) {
                            remoteConfig.setTheme_vpn(jsonObjthemesmenuimg.getString("vpn"));
                        }
                        if (jsonObjthemesmenuimg.has("favorite")) {
                            remoteConfig.setTheme_favorite(jsonObjthemesmenuimg.getString("favorite"));
                        }
                        if (jsonObjthemesmenuimg.has("recording")) {
                            remoteConfig.setTheme_recording(jsonObjthemesmenuimg.getString("recording"));
                        }
                        if (jsonObjthemesmenuimg.has("multi_screen")) {
                            remoteConfig.setTheme_multi_screen(jsonObjthemesmenuimg.getString("multi_screen"));
                        }
                        if (jsonObjthemesmenuimg.has("catchup")) {
                            remoteConfig.setTheme_catchup(jsonObjthemesmenuimg.getString("catchup"));
                        }
                        if (jsonObjthemesmenuimg.has("app_settings")) {
                            remoteConfig.setTheme_app_settings(jsonObjthemesmenuimg.getString("app_settings"));
                        }
                        if (jsonObjthemesmenuimg.has("system_settings")) {
                            remoteConfig.setTheme_system_settings(jsonObjthemesmenuimg.getString("system_settings"));
                        }
                        if (jsonObjthemesmenuimg.has("search")) {
                            remoteConfig.setTheme_search(jsonObjthemesmenuimg.getString("search"));
                        }
                        if (jsonObjthemesmenuimg.has("recent")) {
                            remoteConfig.setTheme_recent(jsonObjthemesmenuimg.getString("recent"));
                        }
                        if (jsonObjthemesmenuimg.has("account_info")) {
                            remoteConfig.setTheme_account_info(jsonObjthemesmenuimg.getString("account_info"));
                        }
                        if (jsonObjthemesmenuimg.has("stream_format")) {
                            remoteConfig.setTheme_stream_format(jsonObjthemesmenuimg.getString("stream_format"));
                        }
                        if (jsonObjthemesmenuimg.has("parent_control")) {
                            remoteConfig.setTheme_parent_control(jsonObjthemesmenuimg.getString("parent_control"));
                        }
                        if (jsonObjthemesmenuimg.has("player_selection")) {
                            remoteConfig.setTheme_player_selection(jsonObjthemesmenuimg.getString("player_selection"));
                        }
                        if (jsonObjthemesmenuimg.has("external_player")) {
                            remoteConfig.setTheme_external_player(jsonObjthemesmenuimg.getString("external_player"));
                        }
                        if (jsonObjthemesmenuimg.has("share_screen")) {
                            remoteConfig.setTheme_share_screen(jsonObjthemesmenuimg.getString("share_screen"));
                        }
                        if (jsonObjthemesmenuimg.has("time_format")) {
                            remoteConfig.setTheme_time_format(jsonObjthemesmenuimg.getString("time_format"));
                        }
                        if (jsonObjthemesmenuimg.has("clear_cache")) {
                            remoteConfig.setTheme_clear_cache(jsonObjthemesmenuimg.getString("clear_cache"));
                        }
                        if (jsonObjthemesmenuimg.has("change_language")) {
                            remoteConfig.setTheme_change_language(jsonObjthemesmenuimg.getString("change_language"));
                        }
                        if (jsonObjthemesmenuimg.has("privacy_policy")) {
                            remoteConfig.setTheme_privacy_policy(jsonObjthemesmenuimg.getString("privacy_policy"));
                        }
                        if (jsonObjthemesmenuimg.has("support")) {
                            remoteConfig.setTheme_support(jsonObjthemesmenuimg.getString("support"));
                        }
                        if (jsonObjthemesmenuimg.has("check_update")) {
                            remoteConfig.setTheme_check_update(jsonObjthemesmenuimg.getString("check_update"));
                        }
                        if (jsonObjthemesmenuimg.has("speed_test")) {
                            remoteConfig.setTheme_speed_test(jsonObjthemesmenuimg.getString("speed_test"));
                        }
                        if (jsonObjthemesmenuimg.has("genral_setting")) {
                            remoteConfig.setTheme_general_setting(jsonObjthemesmenuimg.getString("genral_setting"));
                        }
                        if (jsonObjthemesmenuimg.has("device_type")) {
                            remoteConfig.setTheme_device_type(jsonObjthemesmenuimg.getString("device_type"));
                        }
                    }
                }

// Player section
                if (jsonObj.has("player")) {
                    // player must be an object. Each player choice applies only while the user has
                    // not picked one, and only "Exo Player" in any case selects Exo; any other
                    // value selects the default player.
                    if (jsonObj.get("player") instanceof JSONObject) {
                        JSONObject jsonObjPlayer = jsonObj.getJSONObject("player");

                        // LIVE VIEW
                        if (jsonObjPlayer.has("live_tv")) {
                            String keyalue = jsonObjPlayer.getString("live_tv");
                            if (!MyApplication.getInstance().getSettings().isLivePlayerUserSet()) {
                                if (keyalue.equalsIgnoreCase("Exo Player") ||
                                        keyalue.equalsIgnoreCase("exo player")) {
                                    // Live TV also records the config's choice as the live
                                    // default, which the other content types do not do.
                                    MyApplication.getInstance().getSettings().setLiveTvPlayer(AppConstants.PLAYER_EXO);
                                    MyApplication.getInstance().getSettings().setLivePlayerDefault(AppConstants.PLAYER_EXO);
                                } else {
                                    MyApplication.getInstance().getSettings().setLiveTvPlayer(AppConstants.DEFAULT_PLAYER);
                                    MyApplication.getInstance().getSettings().setLivePlayerDefault(AppConstants.DEFAULT_PLAYER);
                                }
                            }
                        }

                        // VOD VIEW
                        if (jsonObjPlayer.has("vod")) {
                            String keyalue = jsonObjPlayer.getString("vod");
                            if (!MyApplication.getInstance().getSettings().isVodPlayerUserSet()) {
                                if (keyalue.equalsIgnoreCase("Exo Player") ||
                                        keyalue.equalsIgnoreCase("exo player")) {
                                    MyApplication.getInstance().getSettings().setMoviePlayer(AppConstants.PLAYER_EXO);
                                } else {
                                    MyApplication.getInstance().getSettings().setMoviePlayer(AppConstants.DEFAULT_PLAYER);
                                }
                            }
                        }

                        // SERIES VIEW
                        if (jsonObjPlayer.has("series")) {
                            String keyalue = jsonObjPlayer.getString("series");
                            if (!MyApplication.getInstance().getSettings().isSeriesPlayerUserSet()) {
                                if (keyalue.equalsIgnoreCase("Exo Player") ||
                                        keyalue.equalsIgnoreCase("exo player")) {
                                    MyApplication.getInstance().getSettings().setSeriesPlayer(AppConstants.PLAYER_EXO);
                                } else {
                                    MyApplication.getInstance().getSettings().setSeriesPlayer(AppConstants.DEFAULT_PLAYER);
                                }
                            }
                        }

                        // CATCHUP VIEW
                        if (jsonObjPlayer.has("catch_up")) {
                            String keyalue = jsonObjPlayer.getString("catch_up");
                            if (!MyApplication.getInstance().getSettings().isCatchupPlayerUserSet()) {
                                if (keyalue.equalsIgnoreCase("Exo Player") ||
                                        keyalue.equalsIgnoreCase("exo player")) {
                                    MyApplication.getInstance().getSettings().setCatchupPlayer(AppConstants.PLAYER_EXO);
                                } else {
                                    MyApplication.getInstance().getSettings().setCatchupPlayer(AppConstants.DEFAULT_PLAYER);
                                }
                            }
                        }
                    }
                }

// Private menu section
                if (jsonObj.has("private_menu") && jsonObj.get("private_menu") instanceof JSONArray) {
                    JSONArray array = jsonObj.getJSONArray("private_menu");
                    List<PrivateMenuModel> menuList = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObjectPrivate = array.getJSONObject(i);

                        // Entries missing a field keep the model's default for it.
                        PrivateMenuModel privateMenuModel = new PrivateMenuModel();

                        if (jsonObjectPrivate.has("addtion_app_icon")) {
                            privateMenuModel.setAddition_app_icon(jsonObjectPrivate.getString("addtion_app_icon"));
                        }
                        if (jsonObjectPrivate.has("addtion_app_name")) {
                            privateMenuModel.setAddition_app_name(jsonObjectPrivate.getString("addtion_app_name"));
                        }
                        if (jsonObjectPrivate.has("addtion_app_pkg")) {
                            privateMenuModel.setAddition_app_pkg(jsonObjectPrivate.getString("addtion_app_pkg"));
                        }
                        if (jsonObjectPrivate.has("addtion_app_url")) {
                            privateMenuModel.setAddition_app_url(jsonObjectPrivate.getString("addtion_app_url"));
                        }
                        if (jsonObjectPrivate.has("addtion_app_status")) {
                            privateMenuModel.setAddition_app_status(jsonObjectPrivate.getString("addtion_app_status"));
                        }

                        menuList.add(privateMenuModel);
                    }

                    AppRepository.initialize(activity).savePrivateMenus(menuList);
                } else {
                    AppRepository.initialize(activity).clearPrivateMenus();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the intro video if enabled, otherwise goes straight on with the splash flow.
     */
    private void playIntroVideo() {
        // The progress bar is shown while the video plays and stays up until the config flow hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        try {
            // The flag comes from settings written by an earlier config parse, since the config
            // has not been fetched yet at this point; a change to intro_video therefore shows from
            // the next launch.
            if (MyApplication.getInstance().getSettings().isIntroVideoEnabled()) {
                Log.e(TAG, "playvideoifavailable: intro video play available");
                introVideo.setVisibility(View.VISIBLE);
                // Points at a video bundled with the app, addressed by its resource id.
                Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/2131820553");
                introVideo.setVideoURI(videoUri);
                introVideo.start();

                // Both completion and error hand over to showSplashAndProceed, so a video that
                // cannot play does not block startup.
                introVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Log.e(TAG, "videoView onCompletion: called");
                        introVideo.setVisibility(View.INVISIBLE);
                        showSplashAndProceed();
                    }
                });

                introVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e(TAG, "videoView onError: called ");
                        introVideo.setVisibility(View.INVISIBLE);
                        showSplashAndProceed();
                        return false;
                    }
                });
            } else {
                Log.e(TAG, "playvideoifavailable: intro video play not available");
                showSplashAndProceed();
            }
        } catch (Exception e) {
            // Any failure while setting up playback also falls through to the normal flow, with
            // the video hidden.
            e.printStackTrace();
            Log.e(TAG, "playvideoifavailable: catch:" + e.getMessage());
            introVideo.setVisibility(View.GONE);
            showSplashAndProceed();
        }
    }

    /**
     * Called when a VPN status broadcast is received.
     * Handles connection status, authentication errors and no network scenarios.
     */
    private void onVpnStatusReceived(Context context, Intent intent) {
        RemoteConfigModel remoteConfigModel;
        int requestId;

        // A broadcast counts only when the VPN started for the current auto-connect key is active.
        // Otherwise the attempt is treated as failed and the flow continues with status 11.
        if (isVpnActive()) {
            AppUtils.log("vpn12345_", String.valueOf(de.blinkt.openvpn.core.ConnectionStatus.valueOf(intent.getStringExtra("status"))));
            Log.e(TAG, "receiveStatus: ................1 :" + de.blinkt.openvpn.core.ConnectionStatus.valueOf(intent.getStringExtra("status")));
            Log.e(TAG, "receiveStatus: ................2 : " + de.blinkt.openvpn.core.VpnStatus.getLastCleanLogMessage(activity));

            // Connected and no-network both continue to gotoNextScreen, with statuses 10 and 12.
            // Other states, such as connecting, are ignored, so the receiver waits for a later
            // broadcast.
            if (de.blinkt.openvpn.core.ConnectionStatus.valueOf(intent.getStringExtra("status")) == de.blinkt.openvpn.core.ConnectionStatus.LEVEL_CONNECTED) {
                vpnNeedsRecheck = false;
                Toast.makeText(context, "VPN Connected Successfully", Toast.LENGTH_LONG).show();
                remoteConfigModel = remoteConfig;
                requestId = 10;
            } else if (de.blinkt.openvpn.core.ConnectionStatus.valueOf(intent.getStringExtra("status")) == de.blinkt.openvpn.core.ConnectionStatus.LEVEL_AUTH_FAILED) {
                // Authentication failure stops the flow here. The user is sent to the VPN
                // settings, and vpnNeedsRecheck makes onResume restart the startup checks when
                // they come back.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "VPN Authentication failed, Please select another server...", Toast.LENGTH_LONG).show();
                vpnNeedsRecheck = true;
                Intent intent1 = new Intent(activity, SettingsFragmentActivity.class);
                intent1.putExtra("req_name", AppConstants.REQ_VPN);
                intent1.putExtra("req_tag", 19);
                startActivity(intent1);
                return;
            } else if (de.blinkt.openvpn.core.ConnectionStatus.valueOf(intent.getStringExtra("status")) == de.blinkt.openvpn.core.ConnectionStatus.LEVEL_NONETWORK) {
                vpnNeedsRecheck = false;
                Toast.makeText(context, "No Internet Connection, Make sure you have Active internet connection", Toast.LENGTH_LONG).show();
                remoteConfigModel = remoteConfig;
                requestId = 12;
            } else {
                return;
            }
        } else {
            vpnNeedsRecheck = false;
            Toast.makeText(context, "Something went wrong while connecting VPN...", Toast.LENGTH_LONG).show();
            remoteConfigModel = remoteConfig;
            requestId = 11;
        }
        gotoNextScreen(remoteConfigModel, requestId);
    }

    /**
     * Parses the plugin list JSON and replaces the stored plugins with it.
     */
    @SuppressLint("StaticFieldLeak")
    private void savePluginsToDb(String pluginsJson) {
        Log.e(TAG, "sendPluginintodb: called");
        // A null or empty list leaves both the plugins field and the stored plugins unchanged.
        if (pluginsJson != null && !pluginsJson.equals("")) {
            try {
                JSONArray array = new JSONArray(pluginsJson);
                Log.e(TAG, "sendPluginintodb: jsonArray:" + array.length());
                // Every field is required. If the third entry lacks apk_url, the catch stops the
                // loop and the first two entries are still saved. A non-numeric version stops it
                // the same way.
                plugins = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String name = jsonObject.getString("name");
                    String version = jsonObject.getString("version");
                    String playstoreUrl = jsonObject.getString("playstore_url");
                    String apkUrl = jsonObject.getString("apk_url");
                    String status = jsonObject.getString("status");
                    String pkgName = jsonObject.getString("pkg_name");
                    PluginsModel model = new PluginsModel();
                    model.setApk_url(apkUrl);
                    model.setName(name);
                    model.setPlaystore_url(playstoreUrl);
                    model.setVersion(Long.valueOf(version));
                    model.setStatus(Boolean.parseBoolean(status));
                    model.setPkg_name(pkgName);
                    plugins.add(model);
                }
            } catch (Exception e) {
                Log.e(TAG, "sendPluginintodb: catch:" + e.getMessage());
            }
            // Old plugins are cleared only when at least one entry parsed; each entry is then
            // saved one by one.
            if (plugins != null && !plugins.isEmpty()) {
                new BackgroundTask<Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voids) {
                        AppRepository.initialize(SplashActivity.this).clearPlugins();
                        for (PluginsModel model : plugins) {
                            AppRepository.initialize(SplashActivity.this).savePlugin(model);
                        }
                        return null;
                    }
                }.execute();
            }
        }
    }

    /**
     * Continues the flow after a config response was loaded from the DB.
     */
    private void continueWithConfig() {
        // The steps match gotoNextScreen minus the progress dialog, plus loading the
        // notifications; this path follows a cached response, so no VPN step runs.
        if (remoteConfig != null) {
            loadNotifications();
            initMqttClient(remoteConfig);
            // An expired licence clears the saved universal code so the dialog asks for a new one.
            if (isLicenceExpired) {
                MyApplication.getInstance().getSettings().setUniversalCode(null);
                showLicenseDialog();
                Toast.makeText(activity, licenceMessage, Toast.LENGTH_LONG).show();
            } else {
                onConfigReady();
                // In universal mode a saved licence code fetches that licence's config through
                // responseCallback, whose success path leads to gotoNextScreen. Without a code,
                // the sub splash in login mode leads to the licence dialog.
                if (remoteConfig.getApp_mode().equalsIgnoreCase("Universal")) {
                    String universal_url = MyApplication.getInstance().getSettings().getUniversalCode();
                    if (universal_url == null) {
                        showSubSplash(false);
                    } else {
                        universal_url = apiBaseUrl + universal_url;
                        new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, universal_url, null, responseCallback).execute();
                    }
                } else {
                    AppUtils.log("config123_getApp_mode", String.valueOf(remoteConfig.getApp_mode()));
                    // Both the model and its Gson JSON go to settings before the design images are
                    // fetched.
                    MyApplication.getInstance().getSettings().setRemoteConfig(remoteConfig);
                    MyApplication.getInstance().getSettings().setRemoteConfigJson(new Gson().toJson(remoteConfig));
                    buildAppDesignArray();
                }
            }
        }
    }

    /**
     * Shows the dialog to enter a licence code and loads the universal config with it.
     */
    private void showLicenseDialog() {
        progressBar.setVisibility(View.GONE);
        DialogHelper.showLicenseKeyDialog(activity, new UpdateCallbacks.InputListener() {
            @Override
            public void onInput(Dialog dialog, String input) {
                // The entered code is appended to the universal base, so base B and code 123
                // request B123; the code is saved first, so the next launch reuses it.
                String finalUrl = apiBaseUrl + input;
                AppUtils.log("data123_", finalUrl);
                if (!finalUrl.equalsIgnoreCase("")) {
                    MyApplication.getInstance().getSettings().setUniversalCode(input);
                    new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, finalUrl, null, responseCallback).execute();
                }
            }

            @Override
            public void onNegative(Dialog dialog) {
                // Declining the licence prompt closes every activity in the task.
                finishAffinity();
            }
        });
    }

    private void showDeviceLayoutDialog() {
        Log.e(TAG, "showDeviceLayoutDialog: called.......1");
        Intent intent;
        // The intro screen opens when the config asks for a startup device choice that was never
        // made, or when the intro was never completed; otherwise gotoNext runs after a one-second
        // delay.
        if (startupDeviceSelect && !MyApplication.getInstance().getSettings().isDeviceTypeSet()) {
            Log.e(TAG, "showDeviceLayoutDialog: called.......2");
            intent = new Intent(this, IntroActivity.class);
        } else {
            Log.e(TAG, "showDeviceLayoutDialog: called.......3");
            if (MyApplication.getInstance().getSettings().isIntroDone()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "showDeviceLayoutDialog: called.......4");
                        gotoNext();
                    }
                }, 1000L);
                return;
            }
            intent = new Intent(this, IntroActivity.class);
        }
        // The intro receives the device-select flag, its caller and whether a saved connection has
        // data; its result returns through startupRequestCode.
        intent.putExtra("startup_device_select", startupDeviceSelect);
        intent.putExtra("reqfrom", "splash");
        intent.putExtra("isConnectionOnline", connectionOnline);
        startActivityForResult(intent, startupRequestCode);
    }

    private void showUpdateDialog() {
        RemoteConfigModel model = MyApplication.getRemoteConfig();
        if (model != null) {
            // Option 1 opens the store listing and falls back to the version_download_url page
            // when no app handles market URIs; option 2 downloads the apk itself.
            DialogHelper.showUpdateOptionsDialog(activity, new UpdateCallbacks.SelectionListener() {
                @Override
                public void onSelect(Dialog dialog, int which) {
                    if (which == 1) {
                        try {
                            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + "com.apks.revolutionpurple.v9")), marketRequestCode);
                        } catch (ActivityNotFoundException e) {
                            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getVersion_url())), marketRequestCode);
                        }
                    } else if (which == 2) {
                        downloadApkUpdate(model.getVersion_url_apk());
                    }
                }

                @Override
                public void onNegative(Dialog dialog) {
                    // Dismissing a forced update starts the version check again; otherwise the
                    // flow moves on to the device layout step.
                    if (MyApplication.getRemoteConfig().isVersion_force_update()) {
                        checkVersionUpdate();
                    } else {
                        showDeviceLayoutDialog();
                    }
                }
            });
        }
    }

    // Start the VPN with the downloaded configuration
    private void startVpnConnection(String config) {
        RemoteConfigModel model;
        int status;
        // Both credentials must be non-empty. The current auto-connect key is recorded first, so
        // isVpnActive can match the status broadcasts to this attempt.
        if (!vpnPassword.equalsIgnoreCase("") && !vpnUserName.equalsIgnoreCase("")) {
            AppConstants2.vpnConfigKey = MyApplication.getInstance().getSettings().getAutoConnectVpnCurrentKey();
            Log.e(TAG, "startVpn: getAutoConnectVpnCurrentKey :" + AppConstants2.vpnConfigKey);
            try {
                AppUtils.log("vpn1234_config", String.valueOf(config));
                Log.e(TAG, "startVpn: manual mode");
                AppUtils.log("vpn1234_getVpn_user_name manual:", String.valueOf(MyApplication.getInstance().getSettings().getVpnUsername()));
                AppUtils.log("vpn1234_getVpn_password manual:",
                        String.valueOf(!TextUtils.isEmpty(MyApplication.getInstance().getSettings().getVpnPassword())));
                // On success the flow pauses here and resumes when a status broadcast reaches
                // onVpnStatusReceived.
                OpenVpnApi.startVpn(activity, config, vpnUserName, vpnPassword);
                return;
            } catch (Exception e) {
                Toast.makeText(activity, "Error occurred connecting vpn", Toast.LENGTH_LONG).show();
                model = remoteConfig;
                status = 9;
            }
        } else {
            Toast.makeText(activity, "Something went wrong, Couldn't Connect Vpn... ", Toast.LENGTH_LONG).show();
            model = remoteConfig;
            status = 8;
        }
        // Statuses 8 (missing credentials) and 9 (start threw) differ only in the gotoNextScreen
        // log line.
        gotoNextScreen(model, status);
    }

    /**
     * Replaces the stored config response with the given one.
     */
    public static void saveResponseToDb(String s, Context context) {
        // Clears any stored response before saving, so the table ends with just this one; the
        // read-back only feeds a log line. Everything here runs on the calling thread.
        List<ResponseModelFordb> remoteConfigModelsFordbs = AppRepository.initialize(context).getResponses();
        ResponseModelFordb remoteConfigModelFordb;
        if (remoteConfigModelsFordbs != null && !remoteConfigModelsFordbs.isEmpty()) {
            AppRepository.initialize(context).clearResponses();
            remoteConfigModelFordb = new ResponseModelFordb();
        } else {
            remoteConfigModelFordb = new ResponseModelFordb();
        }
        remoteConfigModelFordb.setRemoteconfig(s);
        AppRepository.initialize(context).saveResponse(remoteConfigModelFordb);
        List<ResponseModelFordb> savedList = AppRepository.initialize(context).getResponses();
        if (savedList != null && !savedList.isEmpty()) {
            Log.e(TAG, "doInBackground: remoteConfigModel: after" + savedList.get(0).getRemoteconfig());
        }
    }

    private void downloadApkUpdate(String url) {
        RemoteConfigModel model = MyApplication.getRemoteConfig();
        if (model != null) {
            // The downloader is kept in permissionHelper so storage permission results reach it;
            // its callback goes through handleVersionUpdate.
            permissionHelper = new UpdateDownloader(activity, url, false, null, 0, () -> handleVersionUpdate(model), false);
        }
    }

    private void showSplashAndProceed() {
        MyApplication.getInstance().getSettings().setAppName("Purple IPTV");
        // Loads any stored splash image, starts the background design and connection check, then
        // starts the first config fetch without waiting for that check.
        AppUtils.loadImage(activity, "app_splash", splashImage, R.drawable.bg_transparent_drawable);
        loadSplashDesign();
        retryFetch();
    }

    private void bindViews() {
        noInternetLayout = findViewById(R.id.linear_no_internet);
        retryText = findViewById(R.id.text_retry);
        errorText = findViewById(R.id.text_error);
        changeWifiText = findViewById(R.id.text_change_wifi);
        splashImage = findViewById(R.id.app_splash);
        appLogo = findViewById(R.id.app_logo);
        introVideo = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar);
        extraScreenLayout = findViewById(R.id.rl_extra_screen);
        extraLogo = findViewById(R.id.img_logo_extra);
        extraErrorText = findViewById(R.id.text_error_extra);
        retryLoginButton = findViewById(R.id.text_retry_login);
        vpnConnectButton = findViewById(R.id.text_vpn_connect);
        appListButton = findViewById(R.id.text_app_list);
        networkSettingButton = findViewById(R.id.text_network_setting);
        remoteSupportButton = findViewById(R.id.text_remotesupport);
        systemSettingButton = findViewById(R.id.text_system_setting);
        contactUsButton = findViewById(R.id.text_contactus);
        tickerLayout = findViewById(R.id.rl_tickerinfo);
        tickerTitle = findViewById(R.id.txt_tickertitle);
        tickerText = findViewById(R.id.txttickertext);

        // All option buttons share one size, taken from the splash_sub_btn_size dimension.
        int buttonSize = (int) activity.getResources().getDimension(R.dimen.splash_sub_btn_size);
        vpnConnectButton.setup(activity.getString(R.string.str_dashboard_vpn), Gravity.CENTER,
                R.drawable.ic_settings_vpn_white_svg, buttonSize);
        retryLoginButton.setup(activity.getString(R.string.str_retry), Gravity.CENTER, R.drawable.reset, buttonSize);
        appListButton.setup(activity.getString(R.string.str_dashboard_app_list), Gravity.CENTER,
                R.drawable.ic_settings_app, buttonSize);
        networkSettingButton.setup(activity.getString(R.string.str_network_setting), Gravity.CENTER,
                R.drawable.ic_wifi_svg, buttonSize);
        systemSettingButton.setup(activity.getString(R.string.str_system_settings), Gravity.CENTER,
                R.drawable.ic_settings_main_svg, buttonSize);
        contactUsButton.setup(activity.getString(R.string.settings_support_us), Gravity.CENTER,
                R.drawable.ic_settings_support_svgwhite, buttonSize);
        remoteSupportButton.setup(activity.getString(R.string.str_dashboard_remotesupport), Gravity.CENTER,
                R.drawable.ic_share_screen_white_svg, buttonSize);

        // The option buttons go through onClick; the VPN button gets its listener in
        // updateVpnButton, and only when it is shown.
        retryLoginButton.setOnClickListener(this);
        appListButton.setOnClickListener(this);
        networkSettingButton.setOnClickListener(this);
        systemSettingButton.setOnClickListener(this);
        contactUsButton.setOnClickListener(this);
        remoteSupportButton.setOnClickListener(this);
        // The no-internet layout's retry restarts the whole config fetch.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryFetch();
            }
        });
        changeWifiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        // Registered here and unregistered in onDestroy; VPN status broadcasts are the only way
        // the auto-VPN path resumes after startVpnConnection.
        vpnStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onVpnStatusReceived(context, intent);
            }
        };
        activity.registerReceiver(vpnStatusReceiver, new IntentFilter(VPN_STATUS_ACTION));
        // Playback starts last, once every view that it and the later flow use is bound.
        playIntroVideo();
    }

    /**
     * Downloads the configured app design images, or clears them when the config has none.
     */
    private void buildAppDesignArray() {
        Log.e(TAG, "buildAppDesignArray: called...........1");
        appDesignMap = Maps.newLinkedHashMap();
        AppUtils.log("appdesign123_", String.valueOf(remoteConfig.isApp_img()));
        // Only non-empty URLs are queued, each under the type name it is stored with.
        if (remoteConfig.isApp_img()) {
            Log.e(TAG, "buildAppDesignArray: called...........2");
            if (!TextUtils.isEmpty(remoteConfig.getApp_logo())) {
                appDesignMap.put("app_logo", remoteConfig.getApp_logo());
            }
            if (!TextUtils.isEmpty(remoteConfig.getApp_mobile_icon())) {
                appDesignMap.put("app_mobile_icon", remoteConfig.getApp_mobile_icon());
            }
            if (!TextUtils.isEmpty(remoteConfig.getApp_tv_banner())) {
                appDesignMap.put("app_tv_banner", remoteConfig.getApp_tv_banner());
            }
            if (!TextUtils.isEmpty(remoteConfig.getSplash_image())) {
                appDesignMap.put("app_splash", remoteConfig.getSplash_image());
            }
            if (!TextUtils.isEmpty(remoteConfig.getBack_image())) {
                appDesignMap.put("app_back_image", remoteConfig.getBack_image());
            }
            // With nothing to download, the version check runs at once; otherwise the task that
            // finishes last starts it from onPostExecute.
            appDesignDoneCount = 0;
            if (appDesignMap.isEmpty()) {
                onPackageNameReady(remoteConfig.getPackage_name());
            }
            ArrayList<String> keys = new ArrayList<>(appDesignMap.keySet());
            AppUtils.log("appdesign123_keys.size", String.valueOf(keys.size()));
            for (int i = 0; i < keys.size(); i++) {
                // Each task gets its type in the constructor and its URL as the execute argument.
                new AppDesignDownloadTask(keys.get(i)).execute(appDesignMap.get(keys.get(i)));
            }
        } else {
            Log.e(TAG, "buildAppDesignArray: called...........3");
            AppUtils.log("appdesign123_elseee", "elseee");
            // Design images are off: the stored images are cleared and the flow continues to the
            // version check.
            AppRepository.initialize(activity).clearAppDesigns();
            onPackageNameReady(remoteConfig.getPackage_name());
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void logLanguageInfo() {
        // Applies the saved locale in a background task and logs the resulting default display
        // language.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppUtils.log("hdmi123_getLanguageCode", "doInBackground");
                LocaleHelper.applyLocale(activity);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                AppUtils.log("hdmi123_getDisplayLanguageCode", String.valueOf(Locale.getDefault().getDisplayLanguage()));
            }
        }.execute();
    }

    private void onPackageNameReady(String onlinePackage) {
        // Continues to the version check; the package name from the config is only logged.
        checkVersionUpdate();
        AppUtils.log("app_id123_", "com.apks.revolutionpurple.v9");
        AppUtils.log("app_id123_onlinePackage", String.valueOf(onlinePackage));
    }

    private void showPermissionDialog() {
        // Accepting leads to the storage permission request; declining skips it and moves on to
        // gotoNext.
        DialogHelper.showPermissionDialog(activity, new UpdateCallbacks.ConfirmListener() {
            @Override
            public void onPositive(Dialog dialog) {
                checkStoragePermission();
            }

            @Override
            public void onNegative(Dialog dialog) {
                gotoNext();
            }
        });
    }

    /**
     * Binds the views and logs device info for debugging purposes.
     */
    private void initDeviceAndViews() {
        // bindViews also registers the VPN receiver and starts the intro video, so all of startup
        // flows from this call.
        bindViews();
        // Log device density (DPI) to know the screen's size and resolution level
        AppUtils.log("scrren_density", String.valueOf(getResources().getDisplayMetrics().density));

        // Log if the device has a touchscreen to know if it supports touch input
        AppUtils.log("hdmi123_touch", String.valueOf(getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)));

        // Log if the device has telephony hardware (mobile/cellular functionality)
        AppUtils.log("hdmi123_telephone", String.valueOf(getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)));

        // Log if the device has a camera
        AppUtils.log("hdmi123_camera", String.valueOf(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)));

        // Log the user's preferred language code
        AppUtils.log("hdmi123_getLanguageCode", String.valueOf(MyApplication.getInstance().getSettings().getLanguageCode()));

        logLanguageInfo();
    }

    // Check if the VPN started for the saved auto connect key is active
    private boolean isVpnActive() {
        AppUtils.log("vpn1234_", "checkStatus");
        // AppConstants2.vpnConfigKey is set by startVpnConnection; a mismatch with the settings
        // key, or no start at all, counts as not active.
        String savedKeyConfig = AppConstants2.vpnConfigKey;
        if (savedKeyConfig != null && savedKeyConfig.equals(MyApplication.getInstance().getSettings().getAutoConnectVpnCurrentKey())) {
            AppUtils.log("vpn12345_isVPNActive", String.valueOf(de.blinkt.openvpn.core.VpnStatus.isVPNActive()));
            return de.blinkt.openvpn.core.VpnStatus.isVPNActive();
        }
        return false;
    }

    /**
     * Initializes and connects the MQTT client with the server from the config,
     * subscribing to the endpoint topic once connected.
     */
    private void initMqttClient(RemoteConfigModel remoteModel) {
        try {
            // Each call builds a new helper and client; the id joins a random UUID and the current
            // time in milliseconds, so no two calls share one.
            mqttHelper = new EpgDownloader();
            Random r = new Random();
            mqttClientId = "mqtt" + UUID.randomUUID() + System.currentTimeMillis();

            Log.e(TAG, "SetmqttClient: clientid" + mqttClientId);
            Log.e(TAG, "SetmqttClient: remoteModel" + remoteModel);

            // With no server, nothing is created and no service starts, and mqttClient keeps its
            // previous value.
            if (remoteModel.getMqtt_server() != null && !remoteModel.getMqtt_server().equals("")) {
                mqttClient = mqttHelper.createClient(getApplicationContext(), remoteModel.getMqtt_server(), mqttClientId, "", "");

                // Server, id and endpoint are copied into the static MqttConfig fields, which
                // mqttPublishTask reads.
                MqttConfig.server = remoteModel.getMqtt_server();
                MqttConfig.clientId = mqttClientId;
                MqttConfig.endpoint = remoteModel.getMqtt_endpoint();
                String mqttEndpoint = remoteModel.getMqtt_endpoint();

                // Subscriptions are made in connectComplete, so they are made afresh on every
                // connect and reconnect; a saved device id adds a second topic, so endpoint T and
                // id 42 give T/42.
                mqttClient.setCallback(new MqttCallbackExtended() {
                    @Override
                    public void messageArrived(String topic, MqttMessage message) throws Exception {
                    }

                    @Override
                    public void connectionLost(Throwable cause) {
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                    }

                    @Override
                    public void connectComplete(boolean reconnect, String serverURI) {
                        if (mqttHelper.client.isConnected()) {
                            if (mqttEndpoint != null && !mqttEndpoint.isEmpty()) {
                                try {
                                    mqttHelper.subscribe(mqttClient, mqttEndpoint, 1);

                                    if (MyApplication.getInstance().getSettings().getDeviceId() != null
                                            && !MyApplication.getInstance().getSettings().getDeviceId().equals("")) {
                                        mqttHelper.subscribe(mqttClient, mqttEndpoint + "/" +
                                                MyApplication.getInstance().getSettings().getDeviceId(), 1);
                                    }
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                // The message service starts only after the client is created.
                startService(new Intent(this, MqttMessageService.class));
            }
        } catch (Exception e) {
        }
    }

    private void onConfigReady() {
    }

    /**
     * Runs the startup checks and continues only if they pass.
     */
    private void checkPermissionsAndStart() {
        // From Android N on, the app must pass AppUtils.verifyInstall with result 0 and must not
        // be flagged by isTampered, or the activity closes; older versions go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (AppUtils.verifyInstall(activity) == 0) {
                Boolean isRoot = AppUtils.isRooted();
                Boolean isAppAuth = AppUtils.isTampered(activity);
                if (!isAppAuth) {
                    initDeviceAndViews();
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        } else {
            initDeviceAndViews();
        }
    }

    private void checkVersionUpdate() {
        Log.e(TAG, "checkVersionUpdate: called......1");
        // An update is offered when the config's version code exceeds the built-in one or its
        // version name differs from the built-in name.
        if (versionCheckEnabled) {
            Log.e(TAG, "checkVersionUpdate: called......2");
            AppUtils.log("version1234_default", "9.2" + "__-__" + 1);
            RemoteConfigModel model = MyApplication.getRemoteConfig();
            AppUtils.log("version1234_config", model.getVersion_name() + "__-__" + model.getVersion_code());
            if (model == null || model.getVersion_code() > 1 || !model.getVersion_name().equalsIgnoreCase("9.2")) {
                Log.e(TAG, "checkVersionUpdate: called......4");
                // Go on only when a store page URL or an apk URL exists.
                if (model == null || model.getVersion_url() != null && !model.getVersion_url().equalsIgnoreCase("")
                        || model.getVersion_url_apk() != null && !model.getVersion_url_apk().equalsIgnoreCase("")) {
                    // With a store page URL, the install dialog is shown. Its positive button
                    // opens the store listing when there is no apk URL, and offers both routes
                    // through showUpdateDialog when there is one; negative moves on.
                    if (model == null || model.getVersion_url() != null && !model.getVersion_url().equalsIgnoreCase("")
                            || model.getVersion_url_apk() == null || model.getVersion_url_apk().equalsIgnoreCase("")) {
                        DialogHelper.showInstallDialog(activity, new UpdateCallbacks.InstallDialogListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                if (model != null && (model.getVersion_url() == null || model.getVersion_url().equalsIgnoreCase(""))) {
                                    downloadApkUpdate(model.getVersion_url_apk());
                                } else if (model != null && model.getVersion_url_apk() == null || model.getVersion_url_apk().equalsIgnoreCase("")) {
                                    try {
                                        startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + "com.apks.revolutionpurple.v9")), marketRequestCode);
                                    } catch (ActivityNotFoundException e) {
                                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getVersion_url())), marketRequestCode);
                                    }
                                } else {
                                    showUpdateDialog();
                                }
                            }

                            @Override
                            public void onNegative(Dialog dialog) {
                                showDeviceLayoutDialog();
                            }
                        });
                        return;
                    }
                    // Only an apk URL: the apk is expected under the storage path in a folder
                    // named after the app, as package name, version name, "_", version code and
                    // ".apk", so version 9.3 code 5 ends in 9.3_5.apk.
                    String savePath = "/" + activity.getString(R.string.app_name);
                    final String filename = getPackageName() + model.getVersion_name() + "_" + model.getVersion_code() + ".apk";
                    if (debugMode) {
                        Log.e(TAG, "checkVersionUpdate:filename==> " + filename);
                    }
                    String rootPath = AppUtils.getStoragePath(activity, savePath);
                    final File file = new File(rootPath);
                    final File file1 = new File(file + "/" + filename);
                    // An apk already on disk is offered for install instead of being fetched
                    // again; declining moves on to the device layout step.
                    if (file1.exists()) {
                        DialogHelper.showInstallDialog(activity, new UpdateCallbacks.InstallDialogListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                try {
                                    // From Android N on, the file goes out as a FileProvider
                                    // content URI with read permission granted, since file URIs
                                    // cannot be passed to another app there; older versions use
                                    // the file URI.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Uri apkURI = FileProvider.getUriForFile(activity, "com.apks.revolutionpurple.v9.provider", file1);
                                        AppUtils.log("update123_", String.valueOf(apkURI));
                                        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                                        intent.setData(apkURI);
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        activity.startActivityForResult(intent, installRequestCode);
                                    } else {
                                        Uri uri = Uri.fromFile(file1);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        activity.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "installApk: error" + e.getMessage());
                                    Toast.makeText(activity, "Something went wrong while updating Apk.", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onNegative(Dialog dialog) {
                                showDeviceLayoutDialog();
                            }
                        });
                        return;
                    }
                    // The download starts, and the flow falls through to showDeviceLayoutDialog
                    // below without waiting for it.
                    appUpdateDownloader = new UpdateDownloader(activity, model.getVersion_url_apk(), filename, 0, () -> {
                    }, false);
                }
            } else {
                Log.e(TAG, "checkVersionUpdate: called......3");
            }
        } else {
            Log.e(TAG, "checkVersionUpdate: called......5");
        }
        // Reached when no update is needed, the check is off, no download URL exists, or a
        // download was just started.
        showDeviceLayoutDialog();
    }

    // Request VPN permission from the user
    private void requestVpnPermission() {
        AppUtils.log("vpn1234_", "startVpn");
        // VpnService.prepare returns null once the user has consented, and then the result handler
        // is called directly with RESULT_OK.
        Intent vpnPermissionIntent = VpnService.prepare(activity);
        if (vpnPermissionIntent != null) {
            // Marks the OpenVPN state as waiting for user input while the consent screen is up.
            de.blinkt.openvpn.core.VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    de.blinkt.openvpn.core.ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try {
                startActivityForResult(vpnPermissionIntent, vpnPermissionRequestCode);
            } catch (ActivityNotFoundException ane) {
                // No activity can show VPN consent on this device, so the flow continues without
                // VPN under status 4.
                de.blinkt.openvpn.core.VpnStatus.logError(R.string.no_vpn_support_image);
                gotoNextScreen(remoteConfig, 4);
            }
        } else {
            onActivityResult(vpnPermissionRequestCode, Activity.RESULT_OK, null);
        }
    }

    private void loadNotifications() {
        // Gson returns null for a null or empty JSON string, so notifications can end up null.
        notifications = new Gson().fromJson(MyApplication.getInstance().getSettings().getNotificationJson(), ModelNotifications.class);
    }

    /**
     * Starts the VPN automatically when enabled, with the credentials of the selected mode.
     */
    private void checkAutoVpn() {
        // Mode 0 skips the VPN (status 2), mode 1 uses the config's VPN credentials, mode 2 the
        // user's saved ones; any other mode goes on with status 3, and auto-connect off with
        // status 1.
        if (MyApplication.getInstance().getSettings().isVpnAutoConnect()) {
            if (MyApplication.getInstance().getSettings().getVpnMode() == 0) {
                gotoNextScreen(remoteConfig, 2);
            } else if (MyApplication.getInstance().getSettings().getVpnMode() == 1) {
                vpnUserName = remoteConfig.getVpn_user_name();
                vpnPassword = remoteConfig.getVpn_password();
                requestVpnPermission();
            } else if (MyApplication.getInstance().getSettings().getVpnMode() == 2) {
                vpnUserName = MyApplication.getInstance().getSettings().getVpnUsername();
                vpnPassword = MyApplication.getInstance().getSettings().getVpnPassword();
                requestVpnPermission();
            } else {
                Log.e(TAG, "checkautovpn: could not connect vpn  something went wrong");
                gotoNextScreen(remoteConfig, 3);
            }
        } else {
            gotoNextScreen(remoteConfig, 1);
        }
    }

    private boolean findDefaultConnection(List<ConnectionInfoModel> connectionInfoModelList) {
        // Returns at the first connection flagged as default login profile; an empty list returns
        // false and leaves defaultConnection unchanged.
        for (ConnectionInfoModel connectionInfoModel : connectionInfoModelList) {
            if (connectionInfoModel.isIs_default_login_profile()) {
                defaultConnection = connectionInfoModel;
                return true;
            }
        }
        return false;
    }

    // Show the VPN button only when the VPN is enabled and available
    private void updateVpnButton() {
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
        // Requires the config's vpn flag and AppUtils.isVpnAvailable; a missing config hides the
        // button.
        if (remoteConfigModel != null && remoteConfigModel.isIs_vpn_on() && AppUtils.isVpnAvailable(remoteConfigModel)) {
            vpnConnectButton.setVisibility(View.VISIBLE);
            vpnConnectButton.setOnClickListener(this::openVpnSettings);
        } else {
            vpnConnectButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the endpoint configuration JSON.
     */
    private void fetchRemoteConfig() {
        progressBar.setVisibility(View.VISIBLE);
        // The endpoint comes from the iptv.config.url system property, falling back to a built-in
        // address; the response goes to mainConfigCallback.
        new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, System.getProperty("iptv.config.url", "https://config-server.example/Basic/Purplev7/api/api.php?v=9"), null, mainConfigCallback).execute();
    }

    /**
     * Goes on after the VPN step: shows the licence dialog, loads the universal config
     * or stores the config and downloads the app design.
     */
    private void gotoNextScreen(RemoteConfigModel remoteConfigModel, int i) {
        // The int only tags the caller in the log: 1 auto-connect off, 2 VPN mode 0, 3 unknown
        // mode, 4 no consent activity, 5 no VPN config URL, 6 consent refused, 7 empty config
        // download, 8 missing credentials, 9 VPN start threw, 10 connected, 11 VPN not active, 12
        // no network.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Log.e(TAG, "gotonextfun: called" + i);
        // MQTT is set up again with this config on every call.
        initMqttClient(remoteConfigModel);
        // An expired licence clears the saved universal code and asks for a new one before
        // anything else; the server's message is toasted.
        if (isLicenceExpired) {
            MyApplication.getInstance().getSettings().setUniversalCode(null);
            showLicenseDialog();
            Toast.makeText(activity, licenceMessage, Toast.LENGTH_LONG).show();
            return;
        }

        Log.e(TAG, "gotonextfun: called.........1");
        onConfigReady();
        // With a saved code, the universal config is fetched through responseCallback, whose
        // success runs checkAutoVpn and comes back here with that config; without one, the
        // login-mode sub splash leads to the licence dialog.
        if (remoteConfigModel.getApp_mode().equalsIgnoreCase("Universal")) {
            Log.e(TAG, "gotonextfun: called.........2");
            String universal_url = MyApplication.getInstance().getSettings().getUniversalCode();
            if (universal_url == null) {
                Log.e(TAG, "gotonextfun: called.........3");
                showSubSplash(false);
            } else {
                Log.e(TAG, "gotonextfun: called.........4");
                universal_url = apiBaseUrl + universal_url;
                new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, universal_url, null, responseCallback).execute();
            }
        } else {
            Log.e(TAG, "gotonextfun: called.........5");
            AppUtils.log("config123_getApp_mode", String.valueOf(remoteConfigModel.getApp_mode()));
            // The model and its JSON are saved to settings before the design step, which then
            // leads to the version check.
            MyApplication.getInstance().getSettings().setRemoteConfig(remoteConfigModel);
            MyApplication.getInstance().getSettings().setRemoteConfigJson(new Gson().toJson(remoteConfigModel));
            buildAppDesignArray();
        }
    }

    private void retryFetch() {
        // Hides the no-internet layout before a fresh endpoint request.
        noInternetLayout.setVisibility(View.GONE);
        fetchRemoteConfig();
    }

    /**
     * Stores the latest config in the local DB, replacing the previous one.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveRemoteConfigToDb(RemoteConfigModel config) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                Log.e(TAG, "doInBackground: remoteConfigModel: before" + config.getMain_config_url());
                List<RemoteConfigModelFordb> list = AppRepository.initialize(activity).getRemoteConfigs();
                String remoteconfig;
                RemoteConfigModelFordb remoteConfigModelFordb;
                if (list != null && !list.isEmpty()) {
                    AppRepository.initialize(activity).clearRemoteConfigs();
                    remoteconfig = new Gson().toJson(config);
                    remoteConfigModelFordb = new RemoteConfigModelFordb();
                } else {
                    remoteconfig = new Gson().toJson(config);
                    remoteConfigModelFordb = new RemoteConfigModelFordb();
                }
                remoteConfigModelFordb.setRemoteconfig(remoteconfig);
                AppRepository.initialize(activity).saveRemoteConfig(remoteConfigModelFordb);

                list = AppRepository.initialize(activity).getRemoteConfigs();
                if (list != null && !list.isEmpty()) {
                    RemoteConfigModelFordb savedModel = list.get(0);
                    RemoteConfigModel savedConfig = new Gson().fromJson(savedModel.getRemoteconfig(), RemoteConfigModel.class);
                    Log.e(TAG, "doInBackground: remoteConfigModel: after" + savedConfig.getMain_config_url());
                }
                return null;
            }
        }.execute();
    }

    /**
     * Hides the extra logo when a splash design image is stored, and checks whether
     * a saved connection already has live data.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadSplashDesign() {
        new BackgroundTask<Void, Void>() {
            public byte[] splashBytes;

            @Override
            public Void doInBackground(Void... voids) {
                // A stored splash image hides the extra logo in onPostExecute.
                splashBytes = AppRepository.initialize(activity).getAppDesignBytes("app_splash");
                List<ConnectionInfoModel> list = AppRepository.initialize(activity).getConnectionsList();
                AppUtils.log("Splash123_mConnectionsList", String.valueOf(list));
                if (list != null && list.size() > 0) {
                    AppUtils.log("Splash123_size", String.valueOf(list.size()));
                    for (int i = 0; i < list.size(); i++) {
                        ConnectionInfoModel model = list.get(i);
                        AppUtils.log("Splash123_getLast_live_updated_time", String.valueOf(model.getLast_live_updated_time()));
                        AppUtils.log("Splash123_getFriendly_name", String.valueOf(model.getFriendly_name()));
                        // connectionOnline becomes true at the first connection whose last live
                        // update time is not -1; each earlier connection sets it false, and an
                        // empty list leaves it as it was.
                        if (model.getLast_live_updated_time() != -1L) {
                            connectionOnline = true;
                            return null;
                        }
                        connectionOnline = false;
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (splashBytes == null) {
                    extraLogo.setVisibility(View.VISIBLE);
                } else {
                    extraLogo.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    // Open the VPN settings screen
    private void openVpnSettings(View view) {
        // Same settings target as the authentication-failure path in onVpnStatusReceived.
        Intent intent = new Intent(activity, SettingsFragmentActivity.class);
        intent.putExtra("req_name", AppConstants.REQ_VPN);
        intent.putExtra("req_tag", 19);
        startActivity(intent);
    }

    /**
     * Registers a callback for incoming MQTT messages.
     */
    public void subscribeToTopics() {
        // Paho keeps one callback per client, so this replaces the callback from initMqttClient,
        // including its subscribe-on-connect.
        mqttClient.setCallback(new MqttCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                if (topic.equals("mycustomtopic1")) {
                } else if (topic.equals("mycustomtopic2")) {
                } else {
                    String str = "topic: " + topic + "\r\n";
                    str += "Message: " + message.toString() + "\r\n";
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    public void checkStoragePermission() {
        // Only the write permission is checked; if it is missing, both storage permissions are
        // requested under code 1, and onRequestPermissionsResult goes on to gotoNext whatever the
        // user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                gotoNext();
                Log.e("jordan", "permission granted");
            } else {
                Log.e("jordan", "permission not granted");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            gotoNext();
        }
    }

    /**
     * Handles results of the market/install update, intro screen and VPN permission requests.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: called: requestCode:" + requestCode);
        Log.e(TAG, "onActivityResult: called: resultCode:" + resultCode);
        // Returning from the store or the installer restarts the splash, so the version check runs
        // again.
        if (requestCode == marketRequestCode || requestCode == installRequestCode) {
            startActivity(new Intent(activity, SplashActivity.class));
            finish();
        } else if (requestCode == startupRequestCode) {
            // OK and cancelled results from the intro both lead to gotoNext; other result codes
            // stop the flow here.
            if (resultCode == Activity.RESULT_OK) {
                gotoNext();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                gotoNext();
            }
        } else if (requestCode == vpnPermissionRequestCode) {
            RemoteConfigModel model;
            int status;
            // With consent, the VPN config is downloaded from the URL in settings and the flow
            // resumes in VpnConfigDownloadTask; a missing URL continues without VPN under status
            // 5, refused consent under status 6.
            if (resultCode == Activity.RESULT_OK) {
                String downloadURL = MyApplication.getInstance().getSettings().getVpnConfigUrl();
                AppUtils.log("filepath123_", String.valueOf(downloadURL));
                if (downloadURL != null && !downloadURL.equalsIgnoreCase("")) {
                    new VpnConfigDownloadTask(downloadURL).execute();
                    return;
                }
                Log.e(TAG, "onActivityResult: vpn url is missing or null");
                model = remoteConfig;
                status = 5;
            } else {
                model = remoteConfig;
                status = 6;
            }
            gotoNextScreen(model, status);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens an exit dialog instead of closing the splash.
        DialogHelper.showExitDialog(activity);
    }

    /**
     * Handles click events for the extra option buttons.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int reqTag;
        // Settings targets pass a req_name and a req_tag; contact us starts its own intent with an
        // extra reqfor value and returns early.
        switch (v.getId()) {
            case R.id.text_app_list:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                reqTag = 22;
                intent.putExtra("req_tag", reqTag);
                break;
            case R.id.text_contactus:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.REQ_NAME_CONTACT_US);
                intent.putExtra("req_tag", 11);
                intent.putExtra("reqfor", "Recording Plugin");
                activity.startActivity(intent);
                return;
            case R.id.text_network_setting:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            case R.id.text_remotesupport:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.REQ_REMOTE_SUPPORT);
                reqTag = 6;
                intent.putExtra("req_tag", reqTag);
                break;
            case R.id.text_retry_login:
                proceedToLogin();
                return;
            case R.id.text_system_setting:
                // On devices with the TV settings app, its main screen opens; elsewhere the
                // generic settings screen opens.
                if (AppUtils.isPackageInstalled(activity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                    break;
                }
                intent = new Intent(Settings.ACTION_SETTINGS);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity must be set first, since every callback and task below uses it as its context.
        activity = this;
        // The locale is applied before the layout is inflated, so the splash texts use it.
        LocaleHelper.applyLocale(this);
        setContentView(R.layout.activity_splash);
        AppUtils.setupWindow(this);
        checkPermissionsAndStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions are swallowed, which covers an activity closed by the startup checks
            // before bindViews registered the receiver.
            activity.unregisterReceiver(vpnStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the apk downloader first.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Code 1 is the storage request; the flow continues whether or not it was granted.
        if (requestCode == 1) {
            Log.e(TAG, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    ? "onRequestPermissionsResult: permission done"
                    : "onRequestPermissionsResult: permission not  done");
            gotoNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after a VPN authentication failure, so coming back from the VPN settings reruns the
        // whole startup.
        if (vpnNeedsRecheck) {
            checkPermissionsAndStart();
        }
    }

    /**
     * Opens the login screen when a saved connection has data, otherwise the sub splash.
     */
    public void gotoNext() {
        Log.e(TAG, "gotoNext: called.........1");
        // Only a saved connection with live data sends the splash straight to login. A null config
        // stops here with just a log line. Without such data, the sub splash in login mode is
        // shown.
        if (connectionOnline) {
            Log.e(TAG, "gotoNext: called.........2");
            if (remoteConfig != null) {
                Log.e(TAG, "gotoNext: called.........3");
                progressBar.setVisibility(View.GONE);
                // Billing and the app name are set up before the login screen opens; finish keeps
                // the splash out of the back stack.
                BillingHelper.init(activity, remoteConfig.getSub_licence_key());
                MyApplication.getInstance().getSettings().setAppName("Purple IPTV");
                MyApplication.getInstance().getSettings().getCurrentProfile();
                startActivity(new Intent(activity, CustomLoginActivity.class));
                finish();
            } else {
                Log.e(TAG, "gotoNext: called.........4--> remote config is null");
            }
        } else {
            Log.e(TAG, "gotoNext: called.........5");
            showSubSplash(false);
        }
    }

    /**
     * Downloads one app design image and stores it, unless its URL is already stored.
     */
    @SuppressLint("StaticFieldLeak")
    public class AppDesignDownloadTask extends AsyncTask<String, String, Void> {
        /**
         * downloadStatus and errorMessage record the outcome inside the task.
         */
        private int downloadStatus;
        public String errorMessage = "";
        public String url = "";
        public String type;

        public AppDesignDownloadTask(String type) {
            this.type = type;
        }

        @Override
        public Void doInBackground(String... strings) {
            AppUtils.log("appdesign123_doInBackground", "doInBackground");
            AppUtils.log("appdesign123_isCancelled", String.valueOf(isCancelled()));
            // A cancelled task does no work.
            if (!isCancelled()) {
                url = strings[0];
                // The download is skipped when any stored design name occurs in the URL, so a
                // stored name logo.png matches a URL ending in /img/logo.png; onPostExecute still
                // runs, so the counter still advances.
                for (String name : AppRepository.initialize(activity).getAppDesignNames()) {
                    if (url.contains(name)) {
                        return null;
                    }
                }

                AppUtils.log("appdesign123_strings", String.valueOf(strings[0]));
                // Only URLs containing "http" are fetched; anything else ends with the invalid URL
                // message.
                if (strings[0] != null && strings[0].contains("http")) {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(strings[0]);
                    requestBuilder.get();
                    Request request = requestBuilder.build();
                    List<ConnectionSpec> specs = new ArrayList<>();
                    // The connection specs are offered in order: one limited to TLS 1.0 to 1.2 and
                    // the listed cipher suites, then OkHttp's MODERN_TLS, then CLEARTEXT, so plain
                    // http URLs also load.
                    specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).supportsTlsExtensions(true)
                            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                            .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA)
                            .build());
                    specs.addAll(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
                    AppUtils.log("appdesign123_strings", String.valueOf(strings[0]));
                    // The hostname check delegates to the platform's default HttpsURLConnection
                    // verifier.
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                            .hostnameVerifier((hostname, session) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session))
                            .connectionSpecs(specs);
                    // Three-minute connect, read and write timeouts.
                    OkHttpClient client = clientBuilder
                            .connectTimeout(3L, TimeUnit.MINUTES)
                            .readTimeout(3L, TimeUnit.MINUTES)
                            .writeTimeout(3L, TimeUnit.MINUTES)
                            .build();
                    HttpSetup.prepare();

                    try {
                        Response response = client.newCall(request).execute();
                        // A missing response or network response falls through to the internal
                        // server error message below.
                        if (response != null && response.networkResponse() != null) {
                            int status = response.networkResponse().code();
                            AppUtils.log("appdesign123_status", String.valueOf(status));
                            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_UNAUTHORIZED) {
                                downloadStatus = 0;
                                errorMessage = activity.getString(R.string.str_error_no_internet_connection);
                                response.close();
                                return null;
                            }
                            // The body is copied into memory in 8 KB chunks and stored whole, with
                            // its type and URL.
                            if (response.body() != null) {
                                InputStream in = response.body().byteStream();
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                response.body().contentLength();
                                byte[] buffer = new byte[8192];
                                int bytesRead;
                                while ((bytesRead = in.read(buffer)) != -1) {
                                    bos.write(buffer, 0, bytesRead);
                                }
                                byte[] byte_arr = bos.toByteArray();
                                AppUtils.log("appdesign123_status", String.valueOf(status));
                                saveDesign(byte_arr);
                                bos.close();
                                in.close();
                                downloadStatus = 1;
                                return null;
                            }
                        }
                        downloadStatus = 0;
                        errorMessage = activity.getString(R.string.str_error_internal_server_error);
                        return null;
                    } catch (Exception e) {
                        downloadStatus = 0;
                        e.printStackTrace();
                        AppUtils.log("appdesign123_eeeee", String.valueOf(e));
                        errorMessage = activity.getString(R.string.str_error_unknown);
                    }
                } else {
                    downloadStatus = 0;
                    errorMessage = activity.getString(R.string.str_error_invalid_url);
                }
            }
            return null;
        }

        public void saveDesign(byte[] bytes) {
            // Null bytes are not stored.
            if (bytes != null) {
                AppDesignModel model = new AppDesignModel();
                model.setType(type);
                model.setUrls(url);
                model.setByteArray(bytes);
                AppRepository.initialize(activity).saveAppDesign(model);
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Counts finished tasks, whether they succeeded or not; the one that brings the count
            // to the map size starts the version check, so with logo and splash queued, the second
            // completion calls onPackageNameReady.
            if (++appDesignDoneCount == appDesignMap.size()) {
                AppUtils.log("remotepackge_get_post", remoteConfig.getPackage_name());
                onPackageNameReady(remoteConfig.getPackage_name());
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress bar is shown for each download.
            progressBar.setVisibility(View.VISIBLE);
            AppUtils.log("appdesign123_strings", "onPreExecute");
        }
    }

    /**
     * Downloads the VPN configuration file and starts the VPN with it.
     */
    @SuppressLint("StaticFieldLeak")
    public class VpnConfigDownloadTask extends BackgroundTask<Void, Void> {
        public int attempts = 0;
        public String content = "";
        public String url;

        public VpnConfigDownloadTask(String url) {
            this.url = url;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until gotoNextScreen, an authentication failure or an empty
            // download dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait Connecting VPN");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            AppUtils.log("filter123_doInBackground", "doInBackground");
            try {
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                int status = connection.getResponseCode();
                AppUtils.log("app1234_status", String.valueOf(status));
                // Only status 200 reads the body, line by line, ending each line with a newline;
                // other statuses and IO errors leave content empty.
                if (status == 200) {
                    int lengthOfFile = connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    InputStreamReader isr = new InputStreamReader(input);
                    BufferedReader reader = new BufferedReader(isr);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        content = content + line + "\n";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Non-empty content starts the VPN; empty content dismisses the dialog and continues
            // without VPN under status 7.
            if (!TextUtils.isEmpty(content)) {
                startVpnConnection(content);
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "Something went wrong ,Couldn't Connect Vpn...", Toast.LENGTH_LONG).show();
                gotoNextScreen(remoteConfig, 7);
            }
        }
    }
}
