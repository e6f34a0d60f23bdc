/*
 * Shows one fragment for the connection passed in the intent, and lets that fragment handle key
 * presses before the activity does. onCreate logs an analytics event, sets up the window and then
 * calls initConnection. initConnection adds the fragment only when a connection extra is present,
 * so without one the container stays empty.
 */
package com.dorvobex.iptv.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.dashboard.RemainderFragment;
import app.common.AppUtils;

public class RemainderListActivity extends BaseActivity {

    public ConnectionInfoModel connectionInfo;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    private void initConnection() {
        fragmentManager = getSupportFragmentManager();

        // The parcelable extra "connectionInfoModel" is kept in a public field; without it no
        // fragment is created.
        connectionInfo = (ConnectionInfoModel) getIntent().getParcelableExtra("connectionInfoModel");
        if (connectionInfo != null) {

            showRemainderFragment();
        }

    }

    public void showRemainderFragment() {
        currentFragment = RemainderFragment.newInstance("", "");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        // A plain commit is used here because this runs from onCreate, before any state has been
        // saved.
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.trackEvent("Remainder");
        setContentView(R.layout.activity_remainderlist);
        AppUtils.setupWindow(this);
        initConnection();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A null or different fragment fails the instanceof check, and the key goes to the default
        // handling.
        if (currentFragment instanceof RemainderFragment) {
            // A true result means the fragment consumed the key, so the activity reports it
            // handled.
            if (((RemainderFragment) currentFragment).onKey(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
