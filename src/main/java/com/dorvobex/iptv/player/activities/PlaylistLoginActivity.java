/*
 * Hosts the login flow as a sequence of swappable screens in one fragment container. It starts on
 * the connection list, and back presses step from playlist or portal login to the login options,
 * then to the connection list, where an exit dialog is shown. Each screen change goes through
 * showFragment, which reuses the fragment manager and the interstitial ad set up in initState.
 * Because of this, onCreate must run findViews and initState before any switch can happen. Two
 * boolean intent extras are copied into public fields and default to false when absent.
 */
package com.dorvobex.iptv.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.dashboard.ConnectionListFragment;
import app.dashboard.LoginOptionsFragment;
import app.dashboard.LoginPlaylistFragment;
import app.dashboard.LoginPortalFragment;
import app.ui.DialogHelper;
import app.common.AppUtils;

public class PlaylistLoginActivity extends BaseActivity {

    /**
     * Screen selectors accepted by showFragment; any other number picks no new fragment.
     */
    public static final int FRAGMENT_LOGIN_OPTIONS = 1;
    public static final int FRAGMENT_CONNECTION_LIST = 2;
    public static final int FRAGMENT_PLAYLIST_LOGIN = 3;
    public static final int FRAGMENT_PORTAL_LOGIN = 4;
    /**
     * The fragment currently in the container; onBackPressed reads it to decide where back leads,
     * and it stays null until the first switch.
     */
    public Fragment currentFragment = null;
    private FragmentManager fragmentManager;
    private Context context;
    public boolean isFromAutoLogin = false;
    public boolean isLogoutOrSwitch = false;
    public RemoteConfigModel remoteConfig;
    private FrameLayout adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent flags are read before the layout is inflated, so they are already set when
        // initState adds the first screen.
        readIntentFlags();
        setContentView(R.layout.activity_playlist_login);
        AppUtils.setupWindow(this);
        context = this;
        // findViews runs before initState so adContainer is already found when the banner ad is
        // loaded into it.
        findViews();
        initState();
    }

    private void initState() {
        // The manager must be assigned before showFragment below, which begins its transaction on
        // it.
        fragmentManager = getSupportFragmentManager();
        remoteConfig = MyApplication.getRemoteConfig();
        showFragment(FRAGMENT_CONNECTION_LIST);
        AppUtils.loadBannerAd(context, adContainer);

        // Kept in the inherited field so that later screen switches can show the ad once it has
        // loaded.
        interstitialAd = AppUtils.loadInterstitialAd(context);
    }

    private void findViews() {
        adContainer = (FrameLayout) findViewById(R.id.ad_view);
    }


    private void readIntentFlags() {

        if (getIntent() != null) {
            isFromAutoLogin = getIntent().getBooleanExtra("isfromautologin", false);
            isLogoutOrSwitch = getIntent().getBooleanExtra("is_logout_or_switch_p", false);
        }
    }

    public void showFragment(int fragment_type) {

        // An unmatched number leaves currentFragment as it was, so the screen already showing is
        // committed again.
        switch (fragment_type) {


            case FRAGMENT_LOGIN_OPTIONS:
                currentFragment = LoginOptionsFragment.newInstance("", "");
                break;

            case FRAGMENT_CONNECTION_LIST:
                currentFragment = ConnectionListFragment.newInstance("", "");
                break;

            case FRAGMENT_PLAYLIST_LOGIN:
                currentFragment = LoginPlaylistFragment.newInstance("", "");
                break;

            case FRAGMENT_PORTAL_LOGIN:
                currentFragment = LoginPortalFragment.newInstance("", "");
                break;
        }

        if (currentFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Tagging with the class name makes each screen type findable by tag in the fragment
            // manager.
            transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            // Committing while allowing state loss lets a switch go through even after the
            // activity state has been saved, at the cost of that transaction possibly not being
            // restored.
            transaction.commitAllowingStateLoss();
        }

        // The interstitial is shown on every switch once it has loaded, including back navigation
        // between screens.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // With no screen set yet, the back press is consumed and nothing happens.
        if (currentFragment != null) {
            // Sub-screens go back to their parent screen; the root screen shows the exit dialog.
            if (currentFragment instanceof LoginOptionsFragment) {
                showFragment(FRAGMENT_CONNECTION_LIST);
            } else if (currentFragment instanceof LoginPlaylistFragment || currentFragment instanceof LoginPortalFragment) {
                showFragment(FRAGMENT_LOGIN_OPTIONS);
            } else {
                // The connection list is the root, so here back asks for confirmation instead of
                // closing the activity directly.
                DialogHelper.showExitDialog(context);
            }

        }

    }
}
