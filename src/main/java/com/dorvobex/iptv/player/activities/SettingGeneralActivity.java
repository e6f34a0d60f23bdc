/*
 * Shows the general settings as a tabbed pager with one fragment per section, under a header whose
 * back icon closes the screen. onCreate sets up the window, calls findViews and then reads the
 * connection extra. Only when that extra is present does initUi configure the header and build the
 * tabs. When restartPending is set, leaving goes through a restart dialog whose positive action
 * starts SplashActivity. The Binding holder gives settings fragments access to the background
 * image and overlay views of this layout.
 */
package com.dorvobex.iptv.player.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.google.android.material.tabs.TabLayout;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import java.util.ArrayList;

import app.adapter.SettingsPagerAdapter;
import app.base.BaseActivity;
import app.dashboard.GeneralSettingsFragment;
import app.dashboard.OtherSettingsFragment;
import app.dashboard.SettingsAutoUpdateFragment;
import app.dashboard.SettingGeneralCatchupFragment;
import app.dashboard.SettingGeneralEpgFragment;
import app.dashboard.SettingGeneralFragment;
import app.dashboard.SettingsBackgroundFragment;
import app.dashboard.SettingsPlaybackFragment;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.common.AppUtils;

public class SettingGeneralActivity extends BaseActivity {

    private static final String TAG = SettingGeneralActivity.class.getSimpleName();
    public ViewPager viewPager;
    public String currentTitle = "";
    public String title;
    public TabLayout tabLayout;
    public ConnectionInfoModel connectionInfo;
    /**
     * Nothing in this class sets it to true; both exit paths clear it before showing the restart
     * dialog, so the dialog appears at most once per pending restart.
     */
    public boolean restartPending = false;
    private SettingGeneralActivity instance;
    private PageHeaderView headerView;
    /**
     * Created in findViews, after setContentView, so its lookups find the inflated views.
     */
    public Binding binding;
    /**
     * Tab labels, kept at the same index as the fragments added to the pager adapter.
     */
    private ArrayList<String> tabTitles;
    private SettingsPagerAdapter pagerAdapter;
    private ProgressBar progressBar;
    private TextView noDataView;
    private LinearLayout contentLayout;

    public static SettingGeneralActivity getSelfActivity(SettingGeneralActivity mainActivity) {
        return mainActivity.instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_search_history_live);
        instance = this;
        AppUtils.setupWindow(this);
        findViews();
        readConnectionInfo();
    }

    private void readConnectionInfo() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        if (connectionInfo != null) {
            initUi();
        }
    }

    private void findViews() {
        headerView = findViewById(R.id.header_view);
        binding = new Binding(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressBar = findViewById(R.id.progressBar);
        noDataView = findViewById(R.id.text_no_data_found);
        contentLayout = findViewById(R.id.ll_data);

        // The listener is registered with empty callbacks, so page changes have no effect here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
            }
        });

    }

    private void setupTabs() {

        // Returns early if the titles have not been built, which happens when no connection was
        // passed and initUi never ran.
        if (tabTitles == null || tabLayout == null)
            return;

        // The tabs are created from the adapter's pages, so tab i lines up with tabTitles entry i.
        // The adapter titles are empty strings, so the custom views added here supply the visible
        // text.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabTitles.size(); i++) {
            View view = LayoutInflater.from(instance).inflate(R.layout.layout_search_tab, null);
            ((TextView) view.findViewById(R.id.tab_text)).setText(tabTitles.get(i));
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    private void onHeaderBackClicked(View view) {

        // From the header, declining a restart simply finishes; the system back path below handles
        // the same choice differently.
        if (restartPending) {
            restartPending = false;
            DialogHelper.showRestartDialog(instance, new UpdateCallbacks.DialogActions() {
                @Override
                public void onPositive(Dialog dialog) {
                    startActivity(new Intent(getSelfActivity(SettingGeneralActivity.this), SplashActivity.class));
                    getSelfActivity(SettingGeneralActivity.this).finish();
                }

                @Override
                public void onNegative(Dialog dialog) {
                    getSelfActivity(SettingGeneralActivity.this).finish();
                }
            }, getString(R.string.restart_instruction));
        } else {
            instance.finish();
        }

    }

    private void setupSettingsTabs() {
        pagerAdapter = new SettingsPagerAdapter(getSupportFragmentManager());

        tabTitles = new ArrayList<>();

        tabTitles.add("Auto Start");
        // Each title is added together with its fragment, which keeps the two sequences aligned
        // for setupTabs.
        pagerAdapter.addFragment(new SettingGeneralFragment().newInstance(), "");

        tabTitles.add("Auto Updates");
        pagerAdapter.addFragment(new SettingsAutoUpdateFragment().newInstance(), "");

        tabTitles.add("TV Guide");
        pagerAdapter.addFragment(new SettingGeneralEpgFragment().newInstance(), "");

        tabTitles.add("App Background");
        pagerAdapter.addFragment(new SettingsBackgroundFragment().newInstance(), "");

        // The catchup tab appears only when AppUtils.isCatchUpEnabled accepts the remote
        // config.
        if (AppUtils.isCatchUpEnabled(MyApplication.getRemoteConfig())) {
            tabTitles.add("Catchup Setting ");
            pagerAdapter.addFragment(new SettingGeneralCatchupFragment().newInstance(), "");
        }


        // The P2P tab needs the remote flag to equal "true" in any letter case and the device not
        // to count as low-end. For example, with catchup enabled and P2P allowed there are eight
        // tabs: the four fixed ones, Catchup, P2P, Playback and Other.
        if (MyApplication.getRemoteConfig().getIsp2penabled() != null &&
                MyApplication.getRemoteConfig().getIsp2penabled().equalsIgnoreCase("true")) {

            if (!AppUtils.isLowEndDevice()) {
                tabTitles.add("P2P Stream");
                pagerAdapter.addFragment(new GeneralSettingsFragment().newInstance(), "");
            }
        }

        tabTitles.add("PlayBack Setting");
        pagerAdapter.addFragment(new SettingsPlaybackFragment().newInstance(), "");

        tabTitles.add("Other Setting");
        pagerAdapter.addFragment(new OtherSettingsFragment().newInstance(), "");


        // Six tabs are added unconditionally above, so the list holds six to eight entries when
        // this check runs.
        if (tabTitles.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            viewPager.setAdapter(pagerAdapter);
            // The adapter is attached only after all fragments are added.
            pagerAdapter.notifyDataSetChanged();
        } else {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        // The flag is cleared before the dialog opens. That way, when declining calls
        // onBackPressed again, execution reaches the default back handling instead of reopening
        // the dialog.
        if (restartPending) {
            restartPending = false;
            DialogHelper.showRestartDialog(instance, new UpdateCallbacks.DialogActions() {
                @Override
                public void onPositive(Dialog dialog) {
                    startActivity(new Intent(getSelfActivity(SettingGeneralActivity.this), SplashActivity.class));
                    getSelfActivity(SettingGeneralActivity.this).finish();
                }

                @Override
                public void onNegative(Dialog dialog) {
                    SettingGeneralActivity.this.onBackPressed();
                }
            }, getString(R.string.restart_instruction));
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Called only once a connection is present. It hides the search, date, time and helper parts
     * of the header and wires the back icon, then builds the tabs.
     */
    public void initUi() {

        headerView.normalHeaderLayout.setVisibility(View.VISIBLE);
        headerView.searchHeaderLayout.setVisibility(View.GONE);
        headerView.searchIcon.setVisibility(View.GONE);
        headerView.preTitleText.setVisibility(View.GONE);
        headerView.helperView.setVisibility(View.GONE);
        headerView.dateText.setVisibility(View.GONE);
        headerView.timeText.setVisibility(View.GONE);

        headerView.menuIcon.setVisibility(View.INVISIBLE);
        headerView.titleText.setText("General Setting");
        headerView.backIcon.setOnClickListener(this::onHeaderBackClicked);

        // The adapter and titles must exist before setupTabs links the tab layout to the pager.
        setupSettingsTabs();
        setupTabs();

    }


    /**
     * Views of the activity's layout that the background tab reaches through the activity: the
     * full-screen background image and the dimming overlay drawn over it.
     */
    public static class Binding {
        /**
         * Looked up once in the constructor; either field is null if the layout lacks that id.
         */
        public final ImageView backgroundImageView;
        public final View previewOverlay;

        Binding(SettingGeneralActivity activity) {
            backgroundImageView = activity.findViewById(R.id.background_image_view);
            previewOverlay = activity.findViewById(R.id.preview_overlay);
        }

        /**
         * Takes the overlay away so a newly picked background shows at full strength.
         */
        public void hidePreviewOverlay() {
            previewOverlay.setVisibility(View.GONE);
        }
    }
}
