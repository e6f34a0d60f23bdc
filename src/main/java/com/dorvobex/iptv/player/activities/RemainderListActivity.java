package com.dorvobex.iptv.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import h.r.b.i_2;
import h.r.b.r_2;

import lib.main.app.core.base.BaseActivity;
import app.dashboard.RemainderFragment;
import lib.main.app.core.util.AppUtils;

/**
 * The reminder list is opened only when the intent carries a connectionInfoModel. Without it, the
 * container stays empty.
 */
public class RemainderListActivity extends BaseActivity {

    public ConnectionInfoModel connectionInfo;
    private i_2 fragmentManager;
    private Fragment currentFragment;

    private void initConnection() {
        fragmentManager = x();

        connectionInfo = (ConnectionInfoModel) getIntent().getParcelableExtra("connectionInfoModel");
        if (connectionInfo != null) {

            showRemainderFragment();
        }

    }

    public void showRemainderFragment() {
        currentFragment = RemainderFragment.newInstance("", "");
        r_2 transaction = fragmentManager.b();
        transaction.y(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        transaction.m();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.trackEvent("Remainder");
        setContentView(R.layout.activity_remainderlist);
        AppUtils.applyActivityStyle(this);
        initConnection();

    }

    /**
     * Keys go first to the reminder screen. Only keys it does not consume reach the default
     * handling. Before the screen exists, every key takes the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (currentFragment instanceof RemainderFragment) {
            if (((RemainderFragment) currentFragment).onKey(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
