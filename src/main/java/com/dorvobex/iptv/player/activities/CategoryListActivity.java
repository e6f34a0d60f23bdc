/*
 * Shows the category fragment for one media type of a connection, and on entry may first open
 * ArchiveActivity, or open FetchDataActivity to refresh data. onCreate binds the ad container and
 * runs loadCategories, then one second later checks whether a daily refresh is due. loadCategories
 * reads the extras, checks the remote config and the archive-startup flags that MyApplication sets
 * at each start, commits LiveCategoryFragment and loads a banner ad. After a redirect to the
 * archive screen, onResume re-runs loadCategories. A refresh starts FetchDataActivity and finishes
 * this activity.
 */
package com.dorvobex.iptv.player.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.common.AppUtils;
import app.dashboard.LiveCategoryFragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;
import java.util.HashMap;

public class CategoryListActivity extends BaseActivity {
    private static final String TAG = "CategoryListActivity";
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    public ConnectionInfoModel connectionInfo;
    private String mediaType;

    private boolean categoryLoaded = false;
    /**
     * Set when the archive screen is opened and cleared only by clearArchiveFlags. While it is
     * true, every onResume re-runs loadCategories and commits the fragment again.
     */
    private boolean archiveRedirected = false;
    /**
     * Sent to FetchDataActivity as "isrefreshall". It is set to true only in the refresh-all
     * branches of checkDailyRefresh.
     */
    private boolean refreshAll = false;

    private CategoryListActivity activity;
    public BaseModel selectedModel;
    public HashMap<String, String> extraParams;
    public Calendar calendar;
    public ProgressDialog progressDialog;
    private FrameLayout adContainer;


    /**
     * Can run more than once, from onCreate, onResume and onActivityResult. Each run reads the
     * intent again and replaces the fragment.
     */
    private void loadCategories() {
        fragmentManager = getSupportFragmentManager();
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        mediaType = getIntent().getStringExtra("media_type");
        selectedModel = MyApplication.getInstance().getSelectedSeries();

        if (connectionInfo != null) {
            // The static codeMode on FetchDataActivity is set from this connection before any data
            // screen is shown.
            FetchDataActivity.codeMode = FetchDataActivity.isCodeMode(connectionInfo);

            try {
                RemoteConfigModel model = MyApplication.getRemoteConfig();
                // The redirect applies only when startup_archive_category is "true", ignoring
                // case.
                if (model != null && model.getStartup_archive_category() != null && model.getStartup_archive_category().equalsIgnoreCase("true")) {
                    // "live" and "epg" share the live flag. Each branch clears its flag before
                    // starting ArchiveActivity, so the archive screen opens once per app start for
                    // each type. For example, the first movie visit turns the movie flag off and
                    // opens the archive screen, while later movie visits go straight to the
                    // categories.
                    if (MyApplication.getInstance().getSettings().isArchiveStartupLive() && (mediaType.equals("live") || mediaType.equals("epg"))) {
                        MyApplication.getInstance().getSettings().setArchiveStartupLive(false);
                        archiveRedirected = true;
                        Intent intent = new Intent(this, ArchiveActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("req_tag", mediaType);
                        startActivity(intent);
                    } else if (mediaType.equals("movie") && MyApplication.getInstance().getSettings().isArchiveStartupMovie()) {
                        MyApplication.getInstance().getSettings().setArchiveStartupMovie(false);
                        archiveRedirected = true;
                        Intent intent = new Intent(this, ArchiveActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("req_tag", mediaType);
                        startActivity(intent);
                    } else if (mediaType.equals("series") && MyApplication.getInstance().getSettings().isArchiveStartupSeries()) {
                        MyApplication.getInstance().getSettings().setArchiveStartupSeries(false);
                        archiveRedirected = true;
                        Intent intent = new Intent(this, ArchiveActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("req_tag", mediaType);
                        startActivity(intent);
                    }

                } else {
                    // When the config does not enable the redirect, all three flags are cleared. A
                    // config that switches it on later then has no effect until the next app start
                    // sets the flags again.
                    clearArchiveFlags();
                }
            } catch (Exception e) {
                e.printStackTrace();
                clearArchiveFlags();
            }
            // The fragment is committed even after a redirect, so the categories are already there
            // when the archive screen closes.
            showCategoryFragment();
        }

        // The banner ad loads even when no connection extra was passed.
        AppUtils.loadBannerAd(activity, adContainer);

    }

    private void initAdView() {
        adContainer = findViewById(R.id.ad_view);
    }

    /**
     * Compares today's date, formatted as "dd-MMM-yyyy", with the stored last-refresh value for
     * the current media type. An empty stored value, or one that differs from today, triggers a
     * refresh if that type's auto-update setting is on. Movies and series also refresh with
     * refreshAll set when their refresh-all setting is on. This applies when auto-update is off,
     * or when today's refresh has already happened. Only the block for the current type can match,
     * and it calls startFetchData at most once.
     */
    private void checkDailyRefresh() {


        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The month abbreviation follows the device locale, and the stored values are compared
        // against this exact string.
        String str = String.valueOf(DateFormat.format("dd-MMM-yyyy", this.calendar));

        if (MyApplication.getInstance().getSettings().isAutoUpdateChannel() && mediaType.equals("live")) {
            //Auto Refresh is ON for Live Category
            if (MyApplication.getInstance().getSettings().getLastRefreshLive().equals("") || !MyApplication.getInstance().getSettings().getLastRefreshLive().equals(str)) {
                startFetchData(mediaType);
            }
        }

        if (MyApplication.getInstance().getSettings().isAutoUpdateChannel247() && mediaType.equals("24_7")) {
            //Auto Refresh is ON for 24/7 Category
            if (MyApplication.getInstance().getSettings().getLastRefresh247().equals("") || !MyApplication.getInstance().getSettings().getLastRefresh247().equals(str)) {
                startFetchData(mediaType);
            }
        }

        if (MyApplication.getInstance().getSettings().isAutoUpdateMovie() && mediaType.equals("movie")) {
            //Enable Auto Refresh is ON for Movie Category
            if (MyApplication.getInstance().getSettings().getLastRefreshMovie().equals("") || !MyApplication.getInstance().getSettings().getLastRefreshMovie().equals(str)) {
                startFetchData(mediaType);
            } else {
                // Today's refresh has already been done, but a full refresh is still pending, so
                // it runs with isrefreshall set to true.
                if (MyApplication.getInstance().getSettings().isRefreshAllMovies()) {
                    refreshAll = true;
                    startFetchData(mediaType);
                }
            }
        } else if (mediaType.equals("movie") && MyApplication.getInstance().getSettings().isRefreshAllMovies()) {
            refreshAll = true;
            startFetchData(mediaType);
        }

        if (MyApplication.getInstance().getSettings().isAutoUpdateShows() && mediaType.equals("series")) {
            //Enable Auto Refresh is ON for Series Category
            if (MyApplication.getInstance().getSettings().getLastRefreshSeries().equals("") || !MyApplication.getInstance().getSettings().getLastRefreshSeries().equals(str)) {
                startFetchData(mediaType);
            } else {
                if (MyApplication.getInstance().getSettings().isRefreshAllSeries()) {
                    refreshAll = true;
                    startFetchData(mediaType);
                }
            }
        } else if (mediaType.equals("series") && MyApplication.getInstance().getSettings().isRefreshAllSeries()) {
            refreshAll = true;
            startFetchData(mediaType);
        }

        if (MyApplication.getInstance().getSettings().isAutoUpdateEpg() && mediaType.equals("epg")) {

            if (MyApplication.getInstance().getSettings().getLastRefreshEpg().equals("") || !MyApplication.getInstance().getSettings().getLastRefreshEpg().equals(str)) {
                startFetchData(mediaType);
            }
        }


    }

    private void refreshIfNeeded() {
        // The daily check runs only when the connection has a non-null username.
        if (connectionInfo != null && connectionInfo.getUsername() != null) {
            checkDailyRefresh();
        }
    }

    /**
     * Sends the current value of refreshAll, so callers set it before calling. The activity then
     * finishes, and FetchDataActivity takes its place.
     */
    private void startFetchData(String mediaType) {
        Intent intent = new Intent(activity, FetchDataActivity.class);
        intent.putExtra("connectionInfoModel", connectionInfo);
        intent.putExtra("fromMain", true);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("isrefresh", true);
        intent.putExtra("isrefreshall", refreshAll);
        activity.startActivity(intent);
        activity.finish();
    }

    private void showCategoryFragment() {
        currentFragment = LiveCategoryFragment.newInstance(connectionInfo, mediaType, null, categoryLoaded);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, currentFragment,
                currentFragment.getClass().getName());
        fragmentTransaction.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 reloads the categories for both RESULT_OK (-1) and RESULT_CANCELED (0).
        if (requestCode == 1000) {
            if (resultCode == -1 || resultCode == 0) {
                loadCategories();
            }
        }
    }

    /**
     * Turns off all three startup redirects for the rest of the process and stops onResume from
     * reloading.
     */
    private void clearArchiveFlags() {
        archiveRedirected = false;
        MyApplication.getInstance().getSettings().setArchiveStartupLive(false);
        MyApplication.getInstance().getSettings().setArchiveStartupMovie(false);
        MyApplication.getInstance().getSettings().setArchiveStartupSeries(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_category_list);
        AppUtils.setupWindow(this);

        initAdView();

        loadCategories();

        // The refresh check is delayed one second on the main thread, after the fragment has been
        // committed. If a refresh is due, it launches FetchDataActivity and closes this screen.
        new Handler().postDelayed(this::refreshIfNeeded, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad keys go to LiveCategoryFragment first, and a true result from it consumes the key.
        if (currentFragment instanceof LiveCategoryFragment) {
            boolean handled = ((LiveCategoryFragment) currentFragment).onDpadKey(keyCode, event);
            if (handled)
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: called");
        // This is true after a redirect to the archive screen, so coming back re-runs
        // loadCategories. With its flag now cleared, that run shows the categories without
        // redirecting again.
        if (archiveRedirected) {
            Log.e(TAG, "onResume: called 1");
            loadCategories();
        } else
            Log.e(TAG, "onResume: called 2");

    }
}
