/*
 * Hosts the sub-profile screens for one connection: the list, the add form and the edit form,
 * swapped into fragment_container by showFragment. onCreate reads the intent extras before
 * inflating the layout, adds a slide-in enter transition on newer API levels, clears the
 * profile-selected setting and opens the list. Back returns from add or edit to the list, and from
 * the list shows the exit dialog. Key events go to the list fragment first.
 */
package com.dorvobex.iptv.player.activities;

import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.Visibility;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.ui.DialogHelper;
import app.dashboard.EditSubProfileFragment;
import app.dashboard.AddSubProfileFragment;
import app.dashboard.SubProfileListFragment;
import app.common.AppUtils;

public class SubProfileActivity extends BaseActivity  {

    private static final String TAG = "SubProfileActivity";
    public ConnectionInfoModel connectionInfoModel;
    private SubProfileActivity activity;
    private FragmentManager fragmentManager;
    /**
     * Last fragment shown by showFragment. onBackPressed and onKeyDown branch on its type.
     */
    private Fragment currentFragment;
    /**
     * One value per screen: the add form, the list and the edit form.
     */
    public static final int FRAGMENT_ADD_PROFILE = 1;
    public static final int FRAGMENT_PROFILE_LIST = 2;
    public static final int FRAGMENT_EDIT_PROFILE = 3;
    public RemoteConfigModel remoteConfigModel;
    /**
     * Filled from the "is_logout_or_switch_p" extra and defaults to false.
     */
    public boolean isLogoutOrSwitch = false;
    public boolean isCodeMode = false;
    public boolean isFlagSet = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_sub_profile);
        AppUtils.setupWindow(this);
        // setEnterTransition needs Lollipop. createSlideTransition also returns null below API 24,
        // so on API 21–23 no transition is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Visibility slideTransition = createSlideTransition();
            if (slideTransition != null)
                getWindow().setEnterTransition(slideTransition);
        }
        initScreen();

    }

    private Visibility createSlideTransition() {
        Slide slideTransition = null;
        // The check is strictly greater than M, so only API 24 and up get a 500 ms slide in from
        // the end edge.
        if (Build.VERSION.SDK_INT > (Build.VERSION_CODES.M)) {
            slideTransition = new Slide();
            slideTransition.setDuration(500);
            slideTransition.setSlideEdge(Gravity.END);
        }
        return slideTransition;
    }

    /**
     * The launching intent must carry "connectionInfoModel", because the log line calls toString
     * on it straight away.
     */
    private void readIntentExtras() {
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        Log.e(TAG, "getIntentdata: connectionInfoModel"+connectionInfoModel.toString());
        isLogoutOrSwitch = getIntent().getBooleanExtra("is_logout_or_switch_p", false);
        isCodeMode = getIntent().getBooleanExtra("iscodemode", false);

    }

    private void initScreen() {
        // The profile-selected setting is reset to false every time this screen is created.
        MyApplication.getInstance().getSettings().setProfileSelected(false);
        activity = this;
        remoteConfigModel = MyApplication.getRemoteConfig();
        fragmentManager = getSupportFragmentManager();
        // No edit target exists yet, so the list opens with null.
        showFragment(FRAGMENT_PROFILE_LIST,null );
    }

    /**
     * isedit is used only for FRAGMENT_EDIT_PROFILE and may be null for the others.
     */
    public void showFragment(int flag, ConnectionInfoModel isedit) {

        // Add and list both use the activity's connection; edit uses the model passed in. A flag
        // that matches no case leaves currentFragment as it was, so that same fragment is
        // committed again.
        switch (flag){
            case FRAGMENT_ADD_PROFILE:
                currentFragment = AddSubProfileFragment.newInstance(connectionInfoModel );
                break;
            case FRAGMENT_PROFILE_LIST:
                currentFragment = SubProfileListFragment.newInstance(connectionInfoModel );
                break;

            case FRAGMENT_EDIT_PROFILE:
                currentFragment = EditSubProfileFragment.newInstance(isedit );
                break;
        }

        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Each fragment is tagged with its class name, so at most one of each type sits in the
            // container at a time.
            fragmentTransaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Does nothing when no fragment has been shown.
        if (currentFragment != null) {
            if (currentFragment instanceof AddSubProfileFragment)
                showFragment(FRAGMENT_PROFILE_LIST, null);
                    else if (currentFragment instanceof EditSubProfileFragment)
                    showFragment(FRAGMENT_PROFILE_LIST, null);
                    else {
                        DialogHelper.showExitDialog(activity);
                    }
                }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentFragment != null){
            if (currentFragment instanceof SubProfileListFragment){
                // The list fragment may consume the key; if it does not, default handling applies.
                if (((SubProfileListFragment)currentFragment).handleKeyEvent(keyCode,event)){
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
