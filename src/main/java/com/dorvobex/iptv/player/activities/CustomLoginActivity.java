/*
 * Picks and hosts the login screen for the configured app mode, swapping fragments into one
 * container. onCreate reads intent extras, binds views, then bindData maps the remote config's
 * mode and its three flag strings to a STATE_* constant and passes it to showFragment. In the two
 * multi-profile Xstream branches, when not adding a profile and the settings say not to show
 * login, checkAlreadyConnection loads saved connections off the main thread and either opens the
 * playlist screen or falls back to the same state. Each showFragment call also shows the
 * interstitial ad if one is loaded.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.data.AppRepository;
import app.dashboard.ActivationLoginFragment;
import app.dashboard.CustomLoginFragment;
import app.dashboard.M3uLoginFragment;
import app.dashboard.RegisterFragment;
import app.dashboard.XstreamAutoLoginFragment;
import app.dashboard.XstreamLoginFragment;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.task.BackgroundTask;

public class CustomLoginActivity extends BaseActivity {

    private static final String TAG = "CustomLoginActivity";

    public static final int STATE_CUSTOM_LOGIN = 1;
    public static final int STATE_REGISTER = 2;
    public static final int STATE_XSTREAM_LOGIN = 3;
    public static final int STATE_M3U_LOGIN = 4;
    public static final int STATE_ACTIVATION_LOGIN = 5;
    public static final int STATE_XSTREAM_AUTO_LOGIN = 6;
    public static final int STATE_XSTREAM_AUTO_LOGIN_SERVER_SELECTION = 7;
    public static final int STATE_XSTREAM_LOGIN_SERVER_SELECTION = 8;

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private Context context;


    private FrameLayout adContainer;
    private String action = "";
    public List<ConnectionInfoModel> connections;
    public boolean isLogoutOrSwitch = false;

    /**
     * Returns the field set in onCreate, so it is null if called before that assignment; the
     * background task uses it to reach the repository and build the intent.
     */
    public static Context getContext(CustomLoginActivity customLoginActivity) {
        return customLoginActivity.context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before bindData, because bindData branches on action.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_custom_login);
        AppUtils.setupWindow(this);
        // context and adContainer must both be set before bindData, which passes them to the
        // banner loader.
        context = this;
        initAdView();
        bindData();

    }

    /**
     * The mode test for "Xstream" is case-sensitive, while "M3U" and "CodeLogin" are matched
     * ignoring case; any other mode, or a null remoteConfig, keeps STATE_CUSTOM_LOGIN.
     */
    private void bindData() {


        fragmentManager = getSupportFragmentManager();
        int state = STATE_CUSTOM_LOGIN;
        // Example: auto login "TRUE", multi profile "false", server selection "false" takes cond 1
        // and shows XstreamLoginFragment("false", "cond1"), while all three "false" reach the
        // final else, which shows the same STATE_XSTREAM_LOGIN.
        if (remoteConfig != null && remoteConfig.getApp_mode().equals("Xstream")) {
            state = STATE_XSTREAM_LOGIN;


            String auto_login = remoteConfig.getAuto_login();
            String multiProfile = remoteConfig.getMulti_profile();
            String server_selection = remoteConfig.getServer_selection();
            // Branch order decides overlaps. With all three flags true, cond 2 wins and gives
            // STATE_XSTREAM_AUTO_LOGIN. With multi profile and server selection on but auto login
            // off, cond 3 gives STATE_XSTREAM_AUTO_LOGIN_SERVER_SELECTION.
            if (isAutoLogin(auto_login) && !isMultiProfile(multiProfile) && !isServerSelection(server_selection)) {
                Log.e(TAG, "bindData: goes into cond 1" );
               showFragment(STATE_XSTREAM_LOGIN);


            } else if (isMultiProfile(multiProfile) && isAutoLogin(auto_login)) {
                Log.e(TAG, "bindData: goes into cond 2.........." );
                state = STATE_XSTREAM_AUTO_LOGIN;
                // An "add" action always shows the form, so a new profile can be entered even when
                // saved connections would otherwise skip the login.
                if (action != null && action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "bindData: goes into cond 2.1........." );
                    showFragment(state);
                }else {
                    Log.e(TAG, "bindData: goes into cond 2.2........." );
                    if (MyApplication.getInstance().getSettings().shouldShowLogin()) {
                        Log.e(TAG, "bindData: goes into cond 2.3........." );
                        showFragment(state);
                    } else {
                        Log.e(TAG, "bindData: goes into cond 2.4........." );
                        checkAlreadyConnection(STATE_XSTREAM_AUTO_LOGIN);
                    }
                }

            } else if (isMultiProfile(multiProfile) && isServerSelection(server_selection)) {
                Log.e(TAG, "bindData: goes into cond 3" );
                state = STATE_XSTREAM_AUTO_LOGIN_SERVER_SELECTION;
                 if (action != null && action.equalsIgnoreCase("add")) {
                    showFragment(state);
                } else {
                    if (MyApplication.getInstance().getSettings().shouldShowLogin()) {
                        showFragment(state);
                    } else {
                        checkAlreadyConnection(STATE_XSTREAM_AUTO_LOGIN_SERVER_SELECTION);
                    }
                }
            } else if (!isAutoLogin(auto_login) && isServerSelection(server_selection) && !isMultiProfile(multiProfile)) {
                Log.e(TAG, "bindData: goes into cond 4" );
                state = STATE_XSTREAM_LOGIN_SERVER_SELECTION;
                   showFragment(state);
            }else{
                Log.e(TAG, "bindData: goes into else cond " );
                showFragment(state);
            }
        } else if (remoteConfig != null && remoteConfig.getApp_mode().equalsIgnoreCase("M3U")) {
            state = STATE_M3U_LOGIN;
            showFragment(state);
        } else if (remoteConfig != null && remoteConfig.getApp_mode().equalsIgnoreCase("CodeLogin")) {
            state = STATE_ACTIVATION_LOGIN;
            showFragment(state);
        } else {
            showFragment(state);
        }


        AppUtils.loadBannerAd(context, adContainer);

        // Stored on the inherited field so that showFragment can display it once it reports
        // loaded.
        interstitialAd = AppUtils.loadInterstitialAd(context);


    }

    private void initAdView() {
        adContainer = findViewById(R.id.ad_view);
    }

    // Opens the playlist screen when saved connections exist, otherwise shows the given login state.
    @SuppressLint("StaticFieldLeak")
    private void checkAlreadyConnection(int state) {
        Log.e(TAG, "checkAlreadyConnection: called" );
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Written on the background thread and read in onPostExecute; the public field
                // stays set after the task finishes.
                connections = new ArrayList<>();
                connections = AppRepository.initialize(getContext(CustomLoginActivity.this)).getConnectionsList();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.e(TAG, "onPostExecute: ..........1" );
                if (connections == null || connections.isEmpty()) {
                    Log.e(TAG, "onPostExecute: ..........3" );
                    showFragment(state);

                } else {
                    Log.e(TAG, "onPostExecute: ..........2" );
                    // The logout or switch flag received in the intent is passed on unchanged, and
                    // finish removes this screen so Back does not return to it.
                    startActivity(new Intent(getContext(CustomLoginActivity.this), PlaylistLoginActivity.class).putExtra("isfromautologin", true).putExtra("is_logout_or_switch_p", isLogoutOrSwitch));
                    finish();
                }

            }
        }.execute();
    }
    /**
     * action stays "" when the extra is absent; bindData still checks for null because
     * getStringExtra can return null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            isLogoutOrSwitch = getIntent().getBooleanExtra("is_logout_or_switch_p", false);
            if (getIntent().hasExtra("action")){
                action = getIntent().getStringExtra("action");
            }
        }
    }

    /**
     * Only the text "true", ignoring case, counts as on; null, "", "1" or "yes" give false. The
     * two helpers below use the same rule.
     */
    public static boolean isAutoLogin(String isAutoLogin) {
        return isAutoLogin != null && isAutoLogin.equalsIgnoreCase("true");
    }

    public static boolean isMultiProfile(String isMultiProfile) {
        return isMultiProfile != null && isMultiProfile.equalsIgnoreCase("true");
    }

    public static boolean isServerSelection(String isServerSelection) {
        return isServerSelection != null && isServerSelection.equalsIgnoreCase("true");
    }


    /**
     * A state not listed in the switch leaves currentFragment unchanged, so the previous fragment
     * is committed again, or nothing happens on the first call.
     */
    public void showFragment(int state) {
        switch (state) {
            case STATE_CUSTOM_LOGIN:
                currentFragment = CustomLoginFragment.newInstance("", "");
                break;
            case STATE_REGISTER:
                currentFragment = RegisterFragment.newInstance("", "");
                break;
            case STATE_XSTREAM_LOGIN:
                // The first argument is "true" only for the *_SERVER_SELECTION states, the two
                // server-selection branches.
                currentFragment = XstreamLoginFragment.newInstance("false", "cond1");
                break;
            case STATE_M3U_LOGIN:
                currentFragment = M3uLoginFragment.newInstance("", "");
                break;

            case STATE_ACTIVATION_LOGIN:
                currentFragment = ActivationLoginFragment.newInstance("", "");
                break;
            case STATE_XSTREAM_AUTO_LOGIN:
                currentFragment = XstreamAutoLoginFragment.newInstance("false", "cond2");
                break;
            case STATE_XSTREAM_AUTO_LOGIN_SERVER_SELECTION:
                currentFragment = XstreamAutoLoginFragment.newInstance("true", "cond3");
                break;

            case STATE_XSTREAM_LOGIN_SERVER_SELECTION:
                currentFragment = XstreamLoginFragment.newInstance("true", "cond4");
                break;
        }
        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment is in the container, so only one login fragment is
            // shown at a time; its class name is used as the tag.
            fragmentTransaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            // Allowing state loss lets this commit run from a background task callback after the
            // activity state may already be saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
        // This runs on every fragment switch, including the return from register on Back.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Register is the only fragment treated as a sub-screen; Back from any other fragment asks
        // to exit the app.
        if (currentFragment instanceof RegisterFragment) {
            showFragment(STATE_CUSTOM_LOGIN);
        } else {
            DialogHelper.showExitDialog(context);
        }
    }


}
