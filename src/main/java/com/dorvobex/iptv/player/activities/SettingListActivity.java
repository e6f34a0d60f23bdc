/*
 * Shows the settings list fragment under a header titled with the settings string. Key presses go
 * to that fragment first. onCreate looks up the views, then sets the header and reads the
 * connection extra. The header is configured whether or not a connection was passed, but the list
 * fragment is added only when one was.
 */
package com.dorvobex.iptv.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import app.base.BaseActivity;
import app.dashboard.SettingListFragment2;
import app.common.AppUtils;

public class SettingListActivity extends BaseActivity {

    public ConnectionInfoModel connectionInfo;
    public Fragment currentFragment;
    public PageHeaderView headerView;
    public HashMap<String, Integer> menuIndexes;
    private SettingListActivity instance;
    private VerticalGridView settingsGrid;

    private void readIntentAndInit() {
        // The header is set up before the extra is checked, so it is configured even when the list
        // is not shown.
        setupHeader();
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        if (connectionInfo != null) {
            showSettingsFragment();
        }
    }

    private void findViews() {
        settingsGrid = (VerticalGridView) findViewById(R.id.recycler_setting_list);
        headerView = (PageHeaderView) findViewById(R.id.header_view);
    }

    private void setupHeader() {
        headerView.titleText.setText(instance.getString(R.string.str_dashboard_settings));
        headerView.preTitleText.setVisibility(View.GONE);
        headerView.helperView.setVisibility(View.GONE);
        headerView.searchIcon.setVisibility(View.GONE);
        headerView.menuIcon.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        AppUtils.setupWindow(this);
        instance = this;
        // findViews must run first because setupHeader uses headerView, and both need the layout
        // from setContentView.
        findViews();
        readIntentAndInit();
    }

    private void showSettingsFragment() {
        currentFragment = SettingListFragment2.newInstance("", "");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replacing rather than adding keeps a single settings fragment in the container.
        transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Keys the fragment reports as handled stop here; all others get the default activity
        // handling.
        if (currentFragment != null && currentFragment instanceof SettingListFragment2) {
            if (((SettingListFragment2) currentFragment).handleKeyEvent(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
