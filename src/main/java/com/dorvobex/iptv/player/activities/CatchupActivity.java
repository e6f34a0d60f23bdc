/*
 * Hosts the catch-up fragments. It shows the channel list when the intent carries no live channel,
 * or the EPG view pager when one is passed. It reads the connection, the group name and the
 * channel from the intent, then swaps the chosen fragment into fragment_container. Key presses go
 * to the current fragment before the default handling.
 */
package com.dorvobex.iptv.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.common.AppUtils;
import app.dashboard.CatchupChannelFragment;
import app.dashboard.CatchupShowsFragment;
import app.dashboard.CatchupViewPagerFragment;

import com.apps.scripts.v9.R;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CatchupActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    public ConnectionInfoModel connectionInfo;
    public LiveChannelWithEpgModel liveChannel;
    public String groupName;

    private CatchupActivity activityInstance;


    /**
     * Modes accepted by showFragment. Any other value leaves currentFragment unchanged.
     */
    public final int MODE_CHANNEL = 1;
    public final int MODE_EPG = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchup);

        AppUtils.setupWindow(this);
        activityInstance = this;

        setupViews();
        // initFromIntent assigns fragmentManager before it calls showFragment, which needs it to
        // begin the transaction.
        initFromIntent();
        Analytics.trackEvent("Catchup");

    }

    private void initFromIntent() {
        fragmentManager = getSupportFragmentManager();
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        groupName = getIntent().getStringExtra("currentlySelectedGroupName");
        liveChannel = getIntent().getParcelableExtra("liveChannelWithEpgModel");
        // An intent without the "liveChannelWithEpgModel" extra opens the channel list
        // (MODE_CHANNEL). An intent with it opens the EPG pager.
        showFragment(liveChannel == null ? MODE_CHANNEL : MODE_EPG);
    }

    private void setupViews() {

    }

    public void showFragment(int mode) {

        if (mode == MODE_CHANNEL)
            currentFragment = CatchupChannelFragment.newInstance(connectionInfo, groupName, null);
        else if (mode == MODE_EPG)
            currentFragment = CatchupViewPagerFragment.newInstance("", "");

        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment's class name is used as its tag, and replace removes any fragment
            // already in the container.
            fragmentTransaction.replace(R.id.fragment_container, currentFragment,
                    currentFragment.getClass().getName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fragment's handleKeyEvent returning true consumes the key. Otherwise the key falls
        // through to the activity's default handling.
        if (currentFragment instanceof CatchupChannelFragment) {
            boolean handled = ((CatchupChannelFragment) currentFragment).handleKeyEvent(keyCode, event);
            if (handled)
                return true;
        }
        if (currentFragment instanceof CatchupShowsFragment) {
            boolean handled = ((CatchupShowsFragment) currentFragment).handleKeyEvent(keyCode, event);
            if (handled)
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
