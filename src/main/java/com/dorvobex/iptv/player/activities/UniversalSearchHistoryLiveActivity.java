/*
 * Loads one connection's items from AppRepository on a background task: a name search, the history
 * or the favourites. It then sorts them by type into the public lists and rebuilds the tab pager
 * from those lists. The search screen loads on each text change in the header field, while the
 * other two load once in readIntentData and again after every sync. The tab fragments get this
 * activity as their instance and read its lists through it, and key presses reach the current
 * result fragment first.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.google.android.material.tabs.TabLayout;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SettingsPagerAdapter;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dashboard.ClearFavFragment;
import app.dashboard.UniversalSearchHistoryFragment;
import app.data.AppRepository;
import app.task.BackgroundTask;

/**
 * Search, favourites and history over every list of one connection, chosen by the "media_type"
 * extra: "universal_search", "universal_favourite" or "universal_history". The results are split
 * into live, 24/7, movie, series and unknown lists, one tab each when not empty. Favourites and
 * history get a last tab that clears or syncs them. The tab fragments read the lists from the
 * public fields below.
 */
public class UniversalSearchHistoryLiveActivity extends BaseActivity {

    /**
     * When this is null, nothing can be loaded; readIntentData shows the no-data text and stops.
     */
    public ConnectionInfoModel connectionInfoModel;
    public String mediaType;
    /**
     * The query of the search shown now, or null before the first search and on the favourites
     * and history screens.
     */
    public String lastQuery;
    /**
     * The index of the page shown; showLists sets it back to 0 whenever it rebuilds the tabs.
     */
    public int selectedTabIndex = 0;
    public TabLayout tabLayout;

    /**
     * Each load puts new lists here. A tab fragment clears the lists it held before when it binds
     * again, so the old lists must not be the ones shown.
     */
    public ArrayList<BaseModel> liveList;
    public ArrayList<BaseModel> liveList247;
    public ArrayList<BaseModel> unknownList;
    public ArrayList<VodModel> vodList;
    public ArrayList<SeriesModel> seriesList;

    /**
     * Always the same object as this. It is used inside the anonymous task, where this would be
     * the task.
     */
    private UniversalSearchHistoryLiveActivity instance;
    private PageHeaderView headerView;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private TextView noDataView;
    private LinearLayout contentLayout;
    private SettingsPagerAdapter pagerAdapter;
    /**
     * Kept parallel to the adapter's pages: the title at index i belongs to page i.
     */
    private ArrayList<String> tabTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_search_history_live);
        // instance must be set before readIntentData, because the load it starts uses instance in
        // the background.
        instance = this;
        AppUtils.setupWindow(this);
        findViews();
        readIntentData();
    }

    private void findViews() {
        headerView = findViewById(R.id.header_view);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressBar = findViewById(R.id.progressBar);
        noDataView = findViewById(R.id.text_no_data_found);
        contentLayout = findViewById(R.id.ll_data);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // handleKeyDown of the search fragment moves focus up to this tab.
                selectedTabIndex = i;
            }
        });
    }

    private void readIntentData() {
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        mediaType = getIntent().getStringExtra("media_type");
        AppUtils.log("search123_media_type", String.valueOf(mediaType));
        setupHeader();
        // All three areas start hidden; either the null check below or showLists decides which one
        // appears.
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        if (connectionInfoModel == null) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        // The search screen waits for typed text; only favourites and history load at once.
        if (!isSearch()) {
            loadLists(null);
        }
    }

    private boolean isSearch() {
        return "universal_search".equals(mediaType);
    }

    /**
     * The search screen opens with the query row and searches on every change of the text. The
     * other two screens show their title.
     */
    private void setupHeader() {
        headerView.dateText.setVisibility(View.GONE);
        headerView.timeText.setVisibility(View.GONE);
        headerView.preTitleText.setVisibility(View.GONE);
        if (isSearch()) {
            headerView.titleText.setText(getString(R.string.str_search));
            headerView.normalHeaderLayout.setVisibility(View.GONE);
            headerView.searchHeaderLayout.setVisibility(View.VISIBLE);
            headerView.searchEditText.setSearchListener(text -> refreshResults(text.toString()));
            headerView.searchEditText.requestFocus();
        } else {
            headerView.searchIcon.setVisibility(View.GONE);
            headerView.normalHeaderLayout.setVisibility(View.VISIBLE);
            headerView.searchHeaderLayout.setVisibility(View.GONE);
            headerView.titleText.setText(getString("universal_history".equals(mediaType)
                    ? R.string.str_dashboard_recents : R.string.str_dashboard_favourites));
        }
    }

    /**
     * Searches channels, movies and series by name (anywhere in the name). An empty query shows
     * nothing. A result that arrives after a newer query was typed is dropped.
     */
    public void refreshResults(String query) {
        // lastQuery is set before the load starts so that onPostExecute can spot a stale result.
        // Typing "ab" and then "abc" starts two loads; if "ab" returns last, it no longer equals
        // lastQuery "abc" and is dropped.
        lastQuery = query;
        // Blank text empties the tabs at once. showLists then also hides the no-data text, because
        // lastQuery is blank.
        if (query == null || query.trim().isEmpty()) {
            progressBar.setVisibility(View.GONE);
            showLists(new ArrayList<>());
            return;
        }
        loadLists(query);
    }

    /**
     * Called by the clear tab when a cloud sync ends; the lists are read again from the database.
     */
    public void onSyncFinished() {
        // The sync can end after the user has left this screen; any view work is skipped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (isSearch()) {
            // If no search has been made yet, there is nothing to refresh.
            if (lastQuery != null) refreshResults(lastQuery);
        } else {
            loadLists(null);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void loadLists(String query) {
        // Each call starts a task of its own, so several can run at once; the checks in
        // onPostExecute decide which one may change the views.
        new BackgroundTask<Void, List<BaseModel>>() {
            @Override
            public void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public List<BaseModel> doInBackground(Void... voids) {
                // This runs off the main thread. A null query means favourites or history, chosen
                // by mediaType.
                long uid = connectionInfoModel.getUid();
                if (query != null) {
                    return AppRepository.initialize(instance).searchAll(uid, query);
                } else if ("universal_history".equals(mediaType)) {
                    return AppRepository.initialize(instance).getHistory(uid);
                } else {
                    return AppRepository.initialize(instance).getFavouriteItems(uid);
                }
            }

            @Override
            public void onPostExecute(List<BaseModel> items) {
                // The task holds the activity until it ends, so a result that arrives after the
                // screen closed must not touch views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Favourite and history loads pass a null query and are never dropped by this
                // check.
                if (query != null && !query.equals(lastQuery)) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                showLists(items);
            }
        }.execute();
    }

    /**
     * Live channels whose stream type is the "unknown" type that the category screen gives to
     * moved M3U groups go to the unknown list; every other live channel to the live list.
     */
    private void splitLists(List<BaseModel> items) {
        liveList = new ArrayList<>();
        liveList247 = new ArrayList<>();
        unknownList = new ArrayList<>();
        vodList = new ArrayList<>();
        seriesList = new ArrayList<>();
        // The match is against the app's str_unknown text, ignoring case.
        String unknown = getString(R.string.str_unknown);
        // Items of any type not checked below go into no list and are never shown.
        for (BaseModel item : items) {
            if (item instanceof LiveChannelWithEpgModel || item instanceof LiveChannelModel) {
                // A wrapped channel is judged by its inner LiveChannelModel, but the item that is
                // stored is the original, wrapper or not.
                LiveChannelModel channel = item instanceof LiveChannelWithEpgModel
                        ? ((LiveChannelWithEpgModel) item).getLiveTVModel() : (LiveChannelModel) item;
                if (unknown.equalsIgnoreCase(channel.getStream_type())) {
                    unknownList.add(item);
                } else {
                    liveList.add(item);
                }
            } else if (item instanceof LiveChannel247WithEpgModel || item instanceof LiveChannelModel247) {
                liveList247.add(item);
            } else if (item instanceof VodModel) {
                vodList.add((VodModel) item);
            } else if (item instanceof SeriesModel) {
                seriesList.add((SeriesModel) item);
            }
        }
    }

    /**
     * Titles and pages are added in pairs, in tab order. The fragments of the tabs shown before are
     * removed first, so each page is built anew from the new lists.
     */
    private void showLists(List<BaseModel> items) {
        splitLists(items);
        SettingsPagerAdapter oldAdapter = pagerAdapter;
        // The pager is detached first, so it stops showing pages whose fragments are removed next.
        // The removal commits at once, which lets the new adapter start with none of the old
        // fragments attached; allowing state loss lets this run even after the activity's state
        // was saved.
        if (oldAdapter != null) {
            viewPager.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < oldAdapter.getCount(); i++) {
                transaction.remove(oldAdapter.getItem(i));
            }
            transaction.commitNowAllowingStateLoss();
        }

        // Tab order is fixed: live, 24/7, movie, series, unknown, then the clear tab. Favourites
        // holding two movies and one series give three tabs: movie, series and the clear tab.
        pagerAdapter = new SettingsPagerAdapter(getSupportFragmentManager());
        tabTitles = new ArrayList<>();
        addTab(!liveList.isEmpty(), "live", getString(R.string.str_dashboard_live_tv));
        addTab(!liveList247.isEmpty(), "24_7", getString(R.string.str_dashboard_247_channel));
        addTab(!vodList.isEmpty(), "movie", getString(R.string.str_dashboard_movie));
        addTab(!seriesList.isEmpty(), "series", getString(R.string.str_dashboard_series));
        addTab(!unknownList.isEmpty(), "Unknown", getString(R.string.str_unknown));
        // The clear and sync tab is there even with empty lists, since a sync may bring entries.
        if (!isSearch()) {
            pagerAdapter.addFragment(ClearFavFragment.newInstance(mediaType, null, null, null, null, instance), "");
            tabTitles.add(getString(R.string.clearall));
        }

        // The new pager always opens on its first page.
        selectedTabIndex = 0;
        if (tabTitles.isEmpty()) {
            contentLayout.setVisibility(View.GONE);
            // An empty search field is no search, so it has no "no data" either.
            boolean noQuery = isSearch() && (lastQuery == null || lastQuery.trim().isEmpty());
            // A search that finds nothing shows the no-data text, as do empty favourites or
            // history.
            noDataView.setVisibility(noQuery ? View.GONE : View.VISIBLE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // Every page stays alive: a page that builds its view again would clear the lists it
        // shares with this activity.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        // The adapter is attached only after every page was added, so the count the pager reads is
        // final.
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per page, so it has to run after the adapter is set.
        setupTabs();
    }

    private void addTab(boolean hasItems, String type, String title) {
        if (hasItems) {
            // type is passed to the new fragment, one per non-empty list. Pages are added with
            // empty titles; setupTabs sets the real ones.
            pagerAdapter.addFragment(UniversalSearchHistoryFragment.newInstance(type, null, null, null, null, instance), "");
            tabTitles.add(title);
        }
    }

    private void setupTabs() {
        // setupWithViewPager recreates the tabs from the adapter's empty titles. Each tab then
        // gets a custom view with the title at the same index in tabTitles.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabTitles.size(); i++) {
            View view = LayoutInflater.from(instance).inflate(R.layout.layout_search_tab, null);
            ((TextView) view.findViewById(R.id.tab_text)).setText(tabTitles.get(i));
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) tab.setCustomView(view);
        }
    }

    /**
     * D-pad up on the first row of a result grid moves focus to the tab; the grid fragment decides.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before the first load, or when the adapter has no pages, keys go straight to the
        // activity.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            // The pager's current index picks the fragment of the page being shown.
            Fragment current = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (current instanceof UniversalSearchHistoryFragment
                    && ((UniversalSearchHistoryFragment) current).handleKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
