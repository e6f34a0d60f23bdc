/*
 * Shows a focusable grid of movies, series, one season's episodes or all episodes of a series,
 * driven by the connection, selected group, mediaType and series data held by the hosting
 * MovieSeriesActivity. onCreateView wires the header and cast button, then initFromActivity starts
 * LoadMediaTask, which builds mediaList from AppRepository or from the activity's SeriesInfoModel
 * and hands it to setupAdapter. setupAdapter sorts the list by the saved order and wraps it in
 * either the static episodeAdapter or mediaAdapter. Clicks go through onMediaClick, which plays
 * episodes at once, optionally on a Cast device via playOnCast, and opens a detail screen for
 * other items. EventBus events update favourite flags in place and reload the list after an
 * episode is marked watched.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.google.android.gms.cast.MediaInfo;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.MovieSeriesActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesDetailActivity;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.WatchedEpisodeHistoryModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.adapters.VodAdapter;
import app.common.AppConstants;
import app.common.GridConfig;
import app.data.AppRepository;
import app.model.holder.FlaggedModelHolder;
import app.model.holder.EmptyHolder;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import app.task.BackgroundTask;

import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MovieSeriesListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MovieSeriesListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "MovieSeriesListFragment";
    private String argParam1;
    private String argParam2;
    /**
     * The leanback grid that shows the items; setupAdapter gives it a column count through
     * setNumColumns on TV devices and through a GridLayoutManager elsewhere.
     */
    private VerticalGridView gridView;
    private ProgressBar progressBar;
    /**
     * Set in onCreate by casting getActivity(), so the fragment can only be hosted by
     * MovieSeriesActivity; the loader, header and click code all read connectionInfo,
     * selectedGroup, mediaType, media, seasonNumber and posterDrawable from it.
     */
    private MovieSeriesActivity activity;
    private ConnectionInfoModel connectionInfo;
    /**
     * Adapter used when the loaded items are not episodes; updateFavorite notifies only this
     * adapter.
     */
    public VodAdapter mediaAdapter;
    /**
     * One of "movie", "series", "seasons" or "episodes", always compared ignoring case; any other
     * value loads an empty list, which setupAdapter shows as the no-data text.
     */
    private String mediaType;
    /**
     * Replaced with a new ArrayList on each LoadMediaTask run and passed to setupAdapter;
     * sortMediaByOption sorts this same list object in place and then asks the adapter to redraw.
     */
    private List<BaseModel> mediaList;
    /**
     * The group chosen in the activity; cast to VodModel for movies and SeriesModel for series to
     * read the category id for the query and the category name for the header.
     */
    private BaseModel selectedModel;
    private TextView noDataText;
    private PageHeaderView headerView;
    /**
     * Static so the static markEpisodeWatched can notify it after an episode is recorded as
     * watched; set whenever the loaded list starts with an episode.
     */
    public static VodAdapter episodeAdapter;
    /**
     * Grid position last reported by the selection listener, -1 before any selection; setupAdapter
     * scrolls back to it on every reload and handleDpadUp uses it to detect the first row.
     */
    private int selectedPosition = -1;
    /**
     * Refreshed from GridConfig in initViews; used both for the grid layout and by handleDpadUp to
     * decide whether the selection is in the top row.
     */
    public static int columnCount = GridConfig.getColumnCount();
    public String categoryName;
    public String seriesName = "";
    private CastContext castContext;
    private CastSession castSession;
    /**
     * Static flags set by the cast session listener and by playOnCast to record whether a cast
     * device is connected and whether a queue was sent to it.
     */
    public static boolean castPlaying = false, castConnected = false;
    private SessionManagerListener<CastSession> castSessionListener;
    public MediaInfo castMediaInfo;
    /**
     * Filled by playOnCast with the rewritten and redirect-resolved URL that is then put into
     * castMediaInfo.
     */
    public String streamUrl = "";
    private String castTitle = "";
    private int pendingIndex = 0;
    private boolean firstLoad = true;
    /**
     * Set true at the end of every setupAdapter call, including when the list is empty.
     */
    public boolean listReady = false;
    /**
     * One-slot array holding the item view currently marked selected, so the anonymous selection
     * listeners can replace the slot and clear the previous view's highlight.
     */
    public final View[] selectedViews = {null};
    /**
     * Holds the saved sort order code read in sortMediaList, which its comparator reads; starts at
     * 2, the newest-first order.
     */
    public int sortMode = 2;
    public ProgressDialog castProgressDialog;

    /**
     * The framework re-creates fragments through a no-argument constructor, so any arguments have
     * to travel in the Bundle set by newInstance.
     */
    public MovieSeriesListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MovieSeriesListFragment.
     */
    public static MovieSeriesListFragment newInstance(String param1, String param2) {
        MovieSeriesListFragment fragment = new MovieSeriesListFragment();
        Bundle args = new Bundle();
        // These are stored under ARG_PARAM1 and ARG_PARAM2 and read back into argParam1 and
        // argParam2 in onCreate.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here are kept by the framework and are available again from getArguments()
        // in onCreate after the fragment is re-created.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the connection, selected group and media type from the activity, starts a load when a
     * connection and a type are both present, and binds the header. It runs on first view creation
     * and again from onSearchQuery when the search text becomes empty, which reloads the
     * unfiltered list.
     */
    private void initFromActivity() {
        connectionInfo = activity.connectionInfo;
        selectedModel = activity.selectedGroup;
        mediaType = activity.mediaType;
        // With no connection the grid is never filled, yet the header is still bound below.
        if (connectionInfo != null) {
            if (mediaType != null) {
                new LoadMediaTask(mediaType).execute();
            }
        }
        // Runs after the load task is started; the header title and its search and sort listeners
        // are set up here on every call.
        bindHeader();
    }

    /**
     * Finds the grid, progress bar, no-data text and header views, and sets up the Cast route
     * button. On TV devices the route button is hidden and no cast objects are created, which
     * leaves castContext null so onResume and onPause skip the listener.
     */
    private void initViews(View view) {

        progressBar = view.findViewById(R.id.progressBar);
        gridView = view.findViewById(R.id.list_recycler);
        noDataText = view.findViewById(R.id.text_no_data_found);
        headerView = view.findViewById(R.id.page_header_view);
        // Re-read at every view creation, so a changed grid setting applies the next time this
        // screen is built.
        columnCount = GridConfig.getColumnCount();
        CastButtonFactory.setUpMediaRouteButton(activity, headerView.mediaRouteButton);
        // On TV only the route button is hidden; castFrame keeps whatever visibility bindHeader
        // gives it.
        if (AppUtils.isTvDevice(activity)) {
            headerView.mediaRouteButton.setVisibility(View.GONE);
        } else {
            headerView.mediaRouteButton.setVisibility(View.VISIBLE);
            headerView.castFrame.setVisibility(View.VISIBLE);
            try {
                // The listener is created before the cast context, so onResume finds both. If either
                // step throws, the cast buttons are hidden and castContext stays null, and onResume then
                // skips its cast call.
                createCastListener();
                // CastContext.getSharedInstance may throw when Cast services are not available on
                // the device; the catch below then hides both cast controls.
                castContext = CastContext.getSharedInstance(activity);
                // Picks up a session that was already connected before this screen opened, so
                // playOnCast can use it without waiting for the listener.
                castSession = castContext.getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
                e.printStackTrace();
                headerView.mediaRouteButton.setVisibility(View.GONE);
                headerView.castFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sorts the given list in place using the order saved for movies or series and records that
     * order in sortMode. Codes: 1 by number ascending, 2 by date newest first, 3 by name A to Z, 4
     * by name Z to A, all name orders ignoring case. Any other code, or any pair that is not two
     * VodModels or two SeriesModels, compares as 0, and Collections.sort is stable, so such items
     * keep their loaded order.
     */
    private void sortMediaList(List<BaseModel> list) {
        int sortSetting = 0;

        // Season and episode lists return here without sorting, so episodes keep the order in
        // which LoadMediaTask added them.
        if (mediaType.equalsIgnoreCase("series")) {
            sortSetting = MyApplication.getInstance().getSettings().getSeriesSortOrder();
        } else if (mediaType.equalsIgnoreCase("movie")) {
            sortSetting = MyApplication.getInstance().getSettings().getMovieSortOrder();
        } else {
            // other types are left unsorted
            return;
        }

        // Stored in the field because the comparator below reads sortMode, not the local value.
        sortMode = sortSetting;

        // Any exception thrown by a comparison is swallowed here, so a bad entry does not stop
        // setupAdapter from showing the list.
        try {
            Collections.sort(list, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel o1, BaseModel o2) {
                    // Stays 0 for unknown codes and for mixed types, which the stable sort treats
                    // as already in order.
                    int some = 0;

                    switch (sortMode) {
                        case 1:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                // The number difference is cast to int; for numbers 12 and 5 the
                                // result is 7, so the item numbered 12 sorts after the one
                                // numbered 5.
                                some = (int) (((VodModel) o1).getNum() - ((VodModel) o2).getNum());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                some = (int) (((SeriesModel) o1).getNum() - ((SeriesModel) o2).getNum());
                            }
                            break;

                        case 2:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                // A new SimpleDateFormat is built for each comparison; the pattern
                                // expects day, abbreviated month name in the default locale, year
                                // and a 24-hour time.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date date1 = sdf.parse(((VodModel) o1).getAdded());
                                    Date date2 = sdf.parse(((VodModel) o2).getAdded());
                                    // Comparing date2 to date1 reverses natural order, so the
                                    // later added date comes first; if either string fails to
                                    // parse, control falls through to break and the pair compares
                                    // as 0.
                                    return date2.compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date date1 = sdf.parse(((SeriesModel) o1).getLast_modified());
                                    Date date2 = sdf.parse(((SeriesModel) o2).getLast_modified());
                                    return date2.compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case 3:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                some = ((VodModel) o1).getName().compareToIgnoreCase(((VodModel) o2).getName());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                some = ((SeriesModel) o1).getName().compareToIgnoreCase(((SeriesModel) o2).getName());
                            }
                            break;

                        case 4:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                some = ((VodModel) o2).getName().compareToIgnoreCase(((VodModel) o1).getName());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                some = ((SeriesModel) o2).getName().compareToIgnoreCase(((SeriesModel) o1).getName());
                            }
                            break;
                    }

                    // Reached for number and name orders, and for date order only after a parse
                    // failure or a type mismatch.
                    return some;
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Estimates how many 180 dp cells fit across the screen width.
     */
    public static int calculateColumnCount(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Get screen width in pixels
        int screenWidthPx = displayMetrics.widthPixels;

        // Convert pixels to dp (density-independent pixels)
        float density = displayMetrics.density;
        // Pixels are divided by density to get dp; for example 1920 px at density 2.0 gives 960
        // dp.
        float screenWidthDp = screenWidthPx / density;

        // Define the width of each item (in dp)
        int itemWidthDp = 180;

        // Calculate the column count by dividing the screen width by the item width
        int columnCount = (int) (screenWidthDp / itemWidthDp);

        // The cast truncates, so 960 dp / 180 = 5.33 gives 5 columns, and a screen narrower than
        // 180 dp gives 0.
        return columnCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity reference is taken here, before onCreateView, because initViews and
        // initFromActivity both use it.
        activity = (MovieSeriesActivity) getActivity();
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_movie_series_list, container, false);

        // The activity's poster image value is kept as categoryName; it is passed to both adapters
        // and used as the cast metadata fields in playOnCast.
        categoryName = activity.posterImage;

        // initViews must run before initFromActivity, since bindHeader and the load task's
        // onPreExecute use headerView and progressBar found there.
        initViews(view);
        initFromActivity();
        // Registration lets updateFavorite and watchnotifier receive events; it is undone in
        // onDestroyView, so events only reach a fragment that still has its view.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);


        return view;
    }

    /**
     * Loads the items for one media type into mediaList and then builds the grid. As an inner
     * class it reads and writes the fragment's fields directly, including mediaList,
     * selectedModel, connectionInfo and activity.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadMediaTask extends BackgroundTask<Void, Void> {
        /**
         * The media type captured when the task is created; initFromActivity and watchnotifier
         * both pass the current mediaType.
         */
        private String category;

        public LoadMediaTask(String category) {
            this.category = category;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AppUtils.log("progressBar123_groupList", "" + progressBar);
            // The progress bar is shown before the query; onPostExecute hides it again.
            progressBar.setVisibility(View.VISIBLE);
            if (mediaList != null && !mediaList.isEmpty()) {
                mediaList.clear();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Each run starts from a fresh list, so a reload never appends to the previous result.
            mediaList = new ArrayList<>();
            if (category.equalsIgnoreCase("movie")) {
                VodModel vodModel = (VodModel) selectedModel;
                // The saved filter setting picks between the plain and the filtered repository
                // query; both are scoped by the connection's uid and the group's category id.
                if (!MyApplication.getInstance().getSettings().isMovieFilterEnabled()) {
                    List<VodModel> vodModels = AppRepository.initialize(activity).getMoviesByCategory(connectionInfo.getUid(), vodModel.getCategory_id());
                    Log.e(TAG, "doInBackground: total movies:" + vodModels.size());
                    mediaList.addAll(vodModels);
                } else {
                    List<VodModel> vodModels = AppRepository.initialize(activity).getFilteredMoviesByCategory(connectionInfo.getUid(), vodModel.getCategory_id());
                    mediaList.addAll(vodModels);
                }
            } else if (category.equalsIgnoreCase("series")) {
                SeriesModel seriesModel = (SeriesModel) selectedModel;
                if (!MyApplication.getInstance().getSettings().isSeriesFilterEnabled()) {
                    List<SeriesModel> seriesModels = AppRepository.initialize(activity).getSeriesByCategory(connectionInfo.getUid(), seriesModel.getCategory_id());
                    mediaList.addAll(seriesModels);
                } else {
                    List<SeriesModel> seriesModels = AppRepository.initialize(activity).getFilteredSeriesByCategory(connectionInfo.getUid(), seriesModel.getCategory_id());
                    mediaList.addAll(seriesModels);
                }

            } else if (category.equalsIgnoreCase("seasons")) {
                // Season lists are built from the series info the activity already holds, with no
                // repository query for the episodes themselves.
                if (activity.media != null) {
                    SeriesInfoModel infoModel = (SeriesInfoModel) activity.media;
                    ArrayList<SeriesInfoModel.Episodes> episodes = infoModel.getEpisodesList();
                    // Watched state is looked up by episode title among all watched history rows
                    // of this connection, so two episodes with the same title share one watched
                    // flag.
                    List<WatchedEpisodeHistoryModel> watchedData = AppRepository.initialize(activity).getWatchedEpisodes(connectionInfo.getUid());
                    List<String> watchedDataName = new ArrayList<>();
                    for (WatchedEpisodeHistoryModel watchedEpisodeHistoryModel : watchedData) {
                        watchedDataName.add(watchedEpisodeHistoryModel.getEpisodename());
                    }
                    if (episodes != null) {
                        for (int i = 0; i < episodes.size(); i++) {
                            SeriesInfoModel.Episodes episodesData = episodes.get(i);
                            // Only episodes whose season equals the activity's seasonNumber are
                            // kept, in their original order.
                            if (episodesData.getSeason().equals(activity.seasonNumber)) {
                                // Every kept episode gets its flag set either way, so a stale true
                                // from an earlier load is reset when the title is not in the
                                // history.
                                if (watchedDataName.contains(episodesData.getTitle())) {
                                    episodesData.setWatched(true);
                                } else {
                                    episodesData.setWatched(false);
                                }
                                mediaList.add(episodesData);
                            }
                        }
                    }
                }
            } else if (category.equalsIgnoreCase("episodes")) {
                // Same as the season branch but keeps every episode of the series, with extra
                // guards for empty history and empty episode lists.
                if (activity.media != null) {
                    SeriesInfoModel infoModel = (SeriesInfoModel) activity.media;
                    ArrayList<SeriesInfoModel.Episodes> episodes = infoModel.getEpisodesList();
                    List<WatchedEpisodeHistoryModel> watchedData = AppRepository.initialize(activity).getWatchedEpisodes(connectionInfo.getUid());
                    List<String> watchedDataName = new ArrayList<>();
                    if (watchedData != null && !watchedData.isEmpty()) {
                        for (WatchedEpisodeHistoryModel watchedEpisodeHistoryModel : watchedData) {
                            watchedDataName.add(watchedEpisodeHistoryModel.getEpisodename());
                        }
                    }
                    if (episodes != null && !episodes.isEmpty()) {
                        for (SeriesInfoModel.Episodes episodesData : episodes) {
                            if (watchedDataName.contains(episodesData.getTitle())) {
                                episodesData.setWatched(true);
                            } else {
                                episodesData.setWatched(false);
                            }
                            mediaList.add(episodesData);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void results) {
            super.onPostExecute(results);
            // Runs after the load; setupAdapter decides between the grid and the no-data text from
            // the size of the list.
            progressBar.setVisibility(View.GONE);
            // A new adapter is created on every load, which replaces whichever adapter the grid
            // held before.
            setupAdapter(mediaList);
        }
    }

    private void castMediaList(List<BaseModel> mList, int pos) {
    }

    /**
     * An empty query reloads the full list through initFromActivity; any other query is passed to
     * the filter of the adapter that matches the first item's type.
     */
    private void onSearchQuery(String key_word) {

        Log.e(TAG, "onSearchFromList: key_word-->" + key_word);

        // Clearing the search text triggers a new LoadMediaTask and rebinds the header listeners.
        if (key_word != null && key_word.equalsIgnoreCase("")) {
            initFromActivity();
        } else {
            // With no loaded items there is nothing to filter, so the query is only logged.
            if (mediaList == null || mediaList.isEmpty()) {
                Log.e(TAG, "onSearchFromList: search result is empty or null");
            } else {
                Log.e(TAG, "onSearchFromList: search result :" + mediaList.size());
                // The first item decides which adapter is filtered, since setupAdapter chose the
                // adapter by the same test.
                if (mediaList.get(0) instanceof SeriesInfoModel.Episodes) {
                    episodeAdapter.filter(key_word);
                } else {
                    mediaAdapter.filter(key_word);
                }

            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void sortMediaByOption(int option) {

        // The choice is saved before the empty-list check, so the next load uses it even when
        // nothing is shown now.
        saveSortPreference(option);

        // Sorting an empty or missing list is skipped; the saved order still applies on the next
        // load.
        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }
        // Picks the adapter by the type of the first item, matching how setupAdapter created them;
        // if that adapter was never created the list is left unsorted.
        if (mediaList.get(0) instanceof SeriesInfoModel.Episodes) {
            if (episodeAdapter != null) {
                new BackgroundTask<Void, Void>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        // The grid is hidden while the list is reordered, so it is not drawn from
                        // a list that is changing; onPostExecute shows it again.
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);

                    }

                    @Override
                    public Void doInBackground(Void... params) {
                        try {
                            // Same codes as sortMediaList, but the comparator reads the chosen
                            // option directly instead of sortMode; episode pairs match none of the
                            // type tests and compare as 0.
                            Collections.sort(mediaList, (o1, o2) -> {
                                int some = 0;

                                // option is captured from the method parameter, so the lambda
                                // sorts by the value picked in the popup.
                                switch (option) {
                                    case 1:
                                        if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                            some = (int) (((VodModel) o1).getNum() - ((VodModel) o2).getNum());
                                        } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                            some = (int) (((SeriesModel) o1).getNum() - ((SeriesModel) o2).getNum());
                                        }
                                        break;

                                    case 2:
                                        if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                            try {
                                                Date date1 = sdf.parse(((VodModel) o1).getAdded());
                                                Date date2 = sdf.parse(((VodModel) o2).getAdded());
                                                return date2.compareTo(date1);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                            try {
                                                Date date1 = sdf.parse(((SeriesModel) o1).getLast_modified());
                                                Date date2 = sdf.parse(((SeriesModel) o2).getLast_modified());
                                                return date2.compareTo(date1);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;

                                    case 3:
                                        if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                            some = ((VodModel) o1).getName().compareToIgnoreCase(((VodModel) o2).getName());
                                        } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                            some = ((SeriesModel) o1).getName().compareToIgnoreCase(((SeriesModel) o2).getName());
                                        }
                                        break;

                                    case 4:
                                        if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                            some = ((VodModel) o2).getName().compareToIgnoreCase(((VodModel) o1).getName());
                                        } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                            some = ((SeriesModel) o2).getName().compareToIgnoreCase(((SeriesModel) o1).getName());
                                        }
                                        break;
                                }

                                return some;
                            });
                        } catch (Exception ignored) {
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void results) {
                        super.onPostExecute(results);
                        // The grid is shown again and the whole episode adapter is redrawn from
                        // the reordered list.
                        progressBar.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        episodeAdapter.notifyDataSetChanged(); // Notify adapter of data change
                    }
                }.execute();
            }
        } else {
            // Non-episode lists follow the same hide, sort in place and redraw steps with
            // mediaAdapter.
            if (mediaAdapter != null) {
                new BackgroundTask<Void, Void>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);

                    }

                    @Override
                    public Void doInBackground(Void... params) {
                        try {
                            // Codes: 1 number ascending, 2 newest date first, 3 name A to Z, 4
                            // name Z to A, all names compared ignoring case.
                            Collections.sort(mediaList, new Comparator<BaseModel>() {
                                @Override
                                public int compare(BaseModel o1, BaseModel o2) {
                                    int some = 0;

                                    // Unknown option values leave every comparison at 0, so the
                                    // list keeps its current order.
                                    switch (option) {
                                        case 1:
                                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                                some = (int) (((VodModel) o1).getNum() - ((VodModel) o2).getNum());
                                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                                some = (int) (((SeriesModel) o1).getNum() - ((SeriesModel) o2).getNum());
                                            }
                                            break;

                                        case 2:
                                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                                try {
                                                    Date date1 = sdf.parse(((VodModel) o1).getAdded());
                                                    Date date2 = sdf.parse(((VodModel) o2).getAdded());
                                                    return date2.compareTo(date1);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                                try {
                                                    Date date1 = sdf.parse(((SeriesModel) o1).getLast_modified());
                                                    Date date2 = sdf.parse(((SeriesModel) o2).getLast_modified());
                                                    return date2.compareTo(date1);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                        case 3:
                                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                                some = ((VodModel) o1).getName().compareToIgnoreCase(((VodModel) o2).getName());
                                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                                some = ((SeriesModel) o1).getName().compareToIgnoreCase(((SeriesModel) o2).getName());
                                            }
                                            break;

                                        case 4:
                                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                                some = ((VodModel) o2).getName().compareToIgnoreCase(((VodModel) o1).getName());
                                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                                some = ((SeriesModel) o2).getName().compareToIgnoreCase(((SeriesModel) o1).getName());
                                            }
                                            break;
                                    }

                                    return some;
                                }
                            });
                        } catch (Exception ignored) {
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void results) {
                        super.onPostExecute(results);
                        progressBar.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        // The adapter is redrawn from the same mediaList that was just sorted in
                        // place.
                        mediaAdapter.notifyDataSetChanged(); // Notify adapter of data change
                    }
                }.execute();
            }
        }
    }

    /**
     * Callback of the request popup shown for season and episode lists; it forwards the chosen
     * position as the sort option.
     */
    private void onSortOptionSelected(Dialog dialog, int option) {
        sortMediaByOption(option);
    }

    /**
     * Only movie and series choices are persisted, which matches sortMediaList ignoring season and
     * episode lists.
     */
    private void saveSortPreference(int option) {
        if (mediaType != null) {
            if (mediaType.equalsIgnoreCase("movie")) {
                MyApplication.getInstance().getSettings().setMovieSortOrder(option);
            } else if (mediaType.equalsIgnoreCase("series")) {
                MyApplication.getInstance().getSettings().setSeriesSortOrder(option);
            }
        }
    }

    /**
     * Callback of the ordinary menu popup; it forwards the chosen position as the sort option.
     */
    private void onSortOptionChosen(Dialog dialog, int option) {
        sortMediaByOption(option);
    }

    /**
     * The header search field reports each change here; the text is converted to a String for
     * onSearchQuery.
     */
    private void onSearchTextChanged(CharSequence s) {
        onSearchQuery(s.toString());
    }

    /**
     * Builds and attaches an adapter for the loaded items, or shows the no-data text when the list
     * is null or empty. Both branches are the same apart from which field keeps the adapter:
     * episodes go to the static episodeAdapter, everything else to mediaAdapter.
     */
    private void setupAdapter(List<BaseModel> items) {
        if (items != null && items.size() > 0) {
            // Episode lists use the shared static adapter so markEpisodeWatched can refresh a row
            // later.
            if (items.get(0) instanceof SeriesInfoModel.Episodes) {

                gridView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                // Sorting happens before the adapter is built, so the first draw already uses the
                // saved order.
                sortMediaList(items);
                // The boolean argument is true for season and episode lists and false for movie
                // and series lists.
                episodeAdapter = new VodAdapter(activity, items, new VodAdapter.VodItemListener() {
                    @Override
                    public void onItemFocus(int position) {
                    }

                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, BaseModel baseModel, int position) {
                        // The player setting is picked by item type; for episodes the series
                        // player is used and for unknown types an empty string is passed on.
                        String cat;
                        if (baseModel instanceof VodModel) {
                            cat = MyApplication.getInstance().getSettings().getMoviePlayer();
                        } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                            cat = MyApplication.getInstance().getSettings().getSeriesPlayer();
                        } else {
                            cat = "";
                        }
                        // The click passes the adapter's own list and position, so onMediaClick
                        // reads the item the user actually chose.
                        onMediaClick(activity, connectionInfo, items, position, cat);
                    }

                    @Override
                    public void onItemLongClick(int position) {
                    }
                }, connectionInfo, activity.posterDrawable, mediaType.equalsIgnoreCase("episodes") || mediaType.equalsIgnoreCase("seasons"), categoryName);

                // On TV the leanback grid lays itself out with setNumColumns; on other devices a
                // vertical GridLayoutManager with the same column count is set.
                if (AppUtils.isTvDevice(activity)) {
                    gridView.setNumColumns(columnCount);
                } else {
                    gridView.setLayoutManager(new GridLayoutManager(activity, columnCount, GridLayoutManager.VERTICAL, false));
                }
                gridView.setVerticalSpacing(10);
                gridView.setHorizontalSpacing(10);
                gridView.setPreserveFocusAfterLayout(true);
                gridView.setHasFixedSize(true);
                gridView.setAdapter(episodeAdapter);
                // After a reload, for example from watchnotifier, the grid returns to the last
                // selected item instead of the top.
                if (selectedPosition != -1) {
                    gridView.scrollToPosition(selectedPosition);
                }
                // Keeps exactly one item view marked selected and records the grid position for
                // scroll restore and D-pad handling.
                gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                        super.onChildViewHolderSelected(parent, child, position, subposition);
                        // The previous view is unmarked first, so moving the selection never
                        // leaves two items highlighted.
                        if (selectedViews[0] != null) {
                            selectedViews[0].setSelected(false);
                        }
                        try {
                            // The cast to VodViewHolder sits inside the try, so a holder of
                            // another type is caught and logged rather than crashing the listener.
                            if ((child != null) && (((VodAdapter.VodViewHolder) child).itemView!= null)) {
                                selectedViews[0] = ((VodAdapter.VodViewHolder) child).itemView;
                                selectedViews[0].setSelected(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The position is stored even when the view could not be highlighted.
                        selectedPosition = position;
                        Log.e(TAG, "onChildViewHolderSelected: currentSelectedPosition" + selectedPosition);
                    }
                });
            } else {
                // Movie and series lists follow the same steps as the episode branch above, with
                // the adapter kept in mediaAdapter.
                gridView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                // Uses the saved movie or series order read through sortMediaList.
                sortMediaList(items);
                // Built on the same items list that the load task filled, so favourite updates to
                // mediaList show up in this adapter.
                mediaAdapter = new VodAdapter(activity, items, new VodAdapter.VodItemListener() {
                    @Override
                    public void onItemFocus(int position) {
                    }

                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, BaseModel baseModel, int position) {
                        String cat;
                        if (baseModel instanceof VodModel) {
                            cat = MyApplication.getInstance().getSettings().getMoviePlayer();
                        } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                            cat = MyApplication.getInstance().getSettings().getSeriesPlayer();
                        } else {
                            cat = "";
                        }
                        onMediaClick(activity, connectionInfo, items, position, cat);
                    }

                    @Override
                    public void onItemLongClick(int position) {
                    }
                }, connectionInfo, activity.posterDrawable, mediaType.equalsIgnoreCase("episodes") || mediaType.equalsIgnoreCase("seasons"), categoryName);
                if (AppUtils.isTvDevice(activity)) {
                    gridView.setNumColumns(columnCount);
                } else {
                    gridView.setLayoutManager(new GridLayoutManager(activity, columnCount, GridLayoutManager.VERTICAL, false));
                }
                gridView.setVerticalSpacing(10);
                gridView.setHorizontalSpacing(10);
                gridView.setPreserveFocusAfterLayout(true);
                gridView.setHasFixedSize(true);
                gridView.setAdapter(mediaAdapter);
                if (selectedPosition != -1) {
                    gridView.scrollToPosition(selectedPosition);
                }
                gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                        super.onChildViewHolderSelected(parent, child, position, subposition);
                        if (selectedViews[0] != null) {
                            selectedViews[0].setSelected(false);
                        }
                        try {
                            if ((child != null) && (((VodAdapter.VodViewHolder) child).itemView!= null) ) {
                                selectedViews[0] = ((VodAdapter.VodViewHolder) child).itemView;
                                selectedViews[0].setSelected(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        selectedPosition = position;
                        Log.e(TAG, "onChildViewHolderSelected: currentSelectedPosition" + selectedPosition);
                    }
                });

            }

        } else {
            // Null and empty lists both end here.
            gridView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            // Focus moves to the no-data text so a D-pad user still has a focused view when the
            // grid is hidden.
            noDataText.requestFocus();
        }
        // Set after both the list and the empty paths.
        listReady = true;
    }

    /**
     * Fills the header for the current media type and attaches the search and sort listeners. Date
     * and time are always hidden. Movies and series titles come from the selected group's category
     * name, which is also copied to the activity's fallbackText; season and episode titles come
     * from the activity's SeriesInfoModel.
     */
    private void bindHeader() {
        headerView.dateText.setVisibility(View.GONE); // hide date & time
        headerView.timeText.setVisibility(View.GONE);

        // Movie lists show castFrame and series lists hide it; season and episode lists show it
        // when series info is present.
        if (mediaType.equalsIgnoreCase("movie")) {
            headerView.preTitleText.setText(activity.getString(R.string.str_dashboard_movie));
            VodModel movieObj = (VodModel) selectedModel;
            // The category name is shared with the activity as fallbackText for movie and series
            // lists only.
            activity.fallbackText = movieObj.getCategory_name();
            headerView.titleText.setText(movieObj.getCategory_name());
            headerView.castFrame.setVisibility(View.VISIBLE);
        } else if (mediaType.equalsIgnoreCase("series")) {
            headerView.preTitleText.setText(activity.getString(R.string.str_dashboard_series));
            SeriesModel seriesObj = (SeriesModel) selectedModel;
            activity.fallbackText = seriesObj.getCategory_name();
            headerView.titleText.setText(seriesObj.getCategory_name());
            // Series category lists hide the cast area.
            headerView.castFrame.setVisibility(View.GONE);
        } else if (mediaType.equalsIgnoreCase("seasons")) {
            if (activity.media != null) {
                SeriesInfoModel seriesInfoObj = (SeriesInfoModel) activity.media;
                headerView.preTitleText.setText(seriesInfoObj.getName());
                headerView.preTitleText.setSelected(true);
                seriesName = seriesInfoObj.getName();
                // The season number is formatted as text, so a seasonNumber of 2 gives the title
                // "Season 2".
                headerView.titleText.setText(String.format("Season %s", activity.seasonNumber));
                headerView.castFrame.setVisibility(View.VISIBLE);
            }
        } else if (mediaType.equalsIgnoreCase("episodes")) {
            if (activity.media != null) {
                SeriesInfoModel seriesInfoObj = (SeriesInfoModel) activity.media;
                seriesName = seriesInfoObj.getName();
                headerView.preTitleText.setText(seriesInfoObj.getName());
                // The all-episodes header uses a fixed English title rather than a string
                // resource.
                headerView.titleText.setText("All Episodes");
                headerView.castFrame.setVisibility(View.VISIBLE);
            }
        }
        // Marking the pre-title selected lets a long series name scroll inside its TextView.
        headerView.preTitleText.setSelected(true);
        // These listeners are set on every bindHeader call, so a reload through initFromActivity
        // replaces them rather than stacking extra ones.
        headerView.searchEditText.setSearchListener(s -> onSearchTextChanged(s));
        headerView.menuIcon.setOnClickListener(v -> showSortDialog(v));
    }

    /**
     * Chooses which popup the header menu icon opens; both popups report a selection that is
     * treated as a sort option.
     */
    private void showSortDialog(View v) {
        RemoteConfigModel configModel = MyApplication.getRemoteConfig();
        // The request popup is used only for season and episode lists, and only when the remote
        // config flag reads "true" ignoring case; in all other cases the normal menu popup is
        // shown.
        if ((mediaType.equalsIgnoreCase("episodes") || mediaType.equalsIgnoreCase("seasons")) && (configModel.getMovie_show_request() != null && configModel.getMovie_show_request().equalsIgnoreCase("true"))) {
            headerView.showRequestPopup(headerView.menuIcon, (dialog, position) -> onSortOptionSelected(dialog, position), mediaType, seriesName, activity.seasonNumber);
        } else {
            headerView.showMenuPopup(headerView.menuIcon, (dialog, position) -> onSortOptionChosen(dialog, position), mediaType, requireContext());
        }
    }

    /**
     * Builds the Cast session listener that onResume adds and onPause removes. Started and resumed
     * sessions store the session and try to load castMediaInfo; failed starts, failed resumes and
     * ended sessions clear the connection flags. Starting, ending, resuming and suspended events
     * do nothing.
     */
    private void createCastListener() {
        castSessionListener = new SessionManagerListener<CastSession>() {
            private void handleConnected(CastSession session) {
                castConnected = true;
                castSession = session;
                Log.e(TAG, "onApplicationConnected: called");
                // Loads from position 0 with autoplay, but only when playOnCast already built
                // castMediaInfo; otherwise loadRemoteMedia returns early.
                loadRemoteMedia(0, true);
            }

            // The disconnect path clears both static flags but keeps the castSession reference.
            private void handleDisconnected() {
                castConnected = false;
                Log.e(TAG, "onApplicationDisconnected: called");
                castPlaying = false;

            }

            // These transitional events are ignored; only the outcome events above change the
            // flags.
            @Override
            public void onSessionStarting(CastSession session) { /* no-op */ }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                handleConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                handleDisconnected();
            }

            @Override
            public void onSessionEnding(CastSession session) { /* no-op */ }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                handleDisconnected();
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) { /* no-op */ }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                handleConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                handleDisconnected();
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) { /* no-op */ }
        };
    }

    /**
     * Sends castMediaInfo to the current session's remote player, starting at the given position
     * and optionally playing at once. It quietly returns when there is no session, no remote
     * client or no media info yet.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        Log.e(TAG, "loadRemoteMedia: called 1");
        // A null session means no device has connected since this screen opened or resumed.
        if (castSession == null) {
            return;
        }
        Log.e(TAG, "loadRemoteMedia: called 2");
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // castMediaInfo is only set in playOnCast, so a session that connects before any cast
        // playback has nothing to load.
        if (castMediaInfo == null) {
            Log.e(TAG, "loadRemoteMedia: mediaInfo is null");
            return;
        }
        Log.e(TAG, "loadRemoteMedia: called 3");
        // The callback removes itself on the first status update, so each load registers and drops
        // exactly one callback.
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Log.e(TAG, "loadRemoteMedia: called 4");
                remoteMediaClient.unregisterCallback(this);
            }
        });
        Log.e(TAG, "loadRemoteMedia: called 5");
        // The position becomes the load's current time; the listener always passes 0, so remote
        // playback starts from the beginning.
        remoteMediaClient.load(
                new MediaLoadRequestData.Builder()
                        .setMediaInfo(castMediaInfo)
                        .setAutoplay(autoPlay)
                        .setCurrentTime(position)
                        .build());


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Adds the Cast listener while the fragment is visible; the guard skips this on TV devices and
     * when cast setup failed in initViews.
     */
    @Override
    public void onResume() {
        Log.e(TAG, "onResume: called");
        // Both objects exist only when initViews reached the cast setup without an exception.
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
        }
        // The listener is added before super.onResume, so a session resumed at that point is seen.
        super.onResume();
        if (listReady) {
        }

    }

    /**
     * Removes the Cast listener added in onResume, so session events are not handled while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Same guard as onResume, so removal only happens for a listener that could have been
        // added.
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
        }
        Log.e(TAG, "onPause: 'called");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unregisters from EventBus, pairing with the register call in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, favourite and watched events no longer reach this fragment until its view is
        // created again.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Handles D-pad up from the first row of the grid by moving focus into the header; returns
     * true only when it moved focus, so the caller can let every other key pass through.
     */
    public boolean handleDpadUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getId() == R.id.frame_vod) {
                    // With 5 columns, positions 0 to 4 are the top row and jump to the header,
                    // while position 5 moves up normally; the initial -1 also counts as the top
                    // row.
                    if (selectedPosition < columnCount) {
                        // The search field gets focus when the search bar is showing, otherwise
                        // the back icon.
                        if (headerView.searchHeaderLayout.getVisibility() == View.VISIBLE) {
                            headerView.searchEditText.requestFocus();
                        } else {
                            headerView.backIcon.requestFocus();
                        }
                        // true marks the key as consumed so the grid does not also move focus.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Acts on a clicked item. Episodes are played at once from mediaList and recorded as watched;
     * items without a usable connection or credentials are played with the player chosen by their
     * type; other items open the detail screen, behind the parental dialog when the item has
     * parental control on. Any exception, such as a position outside the list, is caught and
     * logged.
     */
    public void onMediaClick(Context context, ConnectionInfoModel connectionObj, List<BaseModel> playableMediaList, int position, String cat) {
        // A null or empty list cannot hold the clicked position, so the click is dropped with a
        // log entry.
        if (playableMediaList == null || playableMediaList.isEmpty()) {
            Log.e(TAG, "onMediaClick: Something went wrong array is null");
            return;
        }

        try {
            BaseModel selectedMedia = playableMediaList.get(position);
            boolean parentalControl = false;

            // Episodes skip the detail screen, the credential check and the parental check below.
            if (selectedMedia instanceof SeriesInfoModel.Episodes) {

                Log.e(TAG, "onMediaClick: called position:" + position);


                // Episodes play straight from the full mediaList at the clicked position. They
                // skip the detail screen and the credential and parental checks below. The last
                // argument is true only when castSession is non-null and its isConnected() returns true.
                AppUtils.playMediaFromList(context, connectionObj, selectedMedia, cat, mediaList, position, new AppUtils.ResultCallback() {
                    @Override
                    public void onResult(Object... objects) {
                        // The callback is used to play on Cast: it takes the media name and URL
                        // from the returned PlayerModel and hands the URL to playOnCast.
                        if (objects != null && objects[0] instanceof PlayerModel) {
                            PlayerModel playerModel = (PlayerModel) objects[0];
                            // castTitle must be set before playOnCast, because the cast MediaInfo
                            // is built from it after the URL is resolved.
                            castTitle = playerModel.getMedia_name();
                            playOnCast(playerModel.getMedia_url());
                            Toast.makeText(context, "Currently playing with Cast", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, castSession != null && castSession.isConnected());

                // The episode is recorded against mediaList and the same position, so its row can
                // be marked watched once the history insert is done.
                markEpisodeWatched(selectedMedia, connectionObj, mediaList, context, position);
                return;
            }

            // A missing connection or empty username or password leads to direct playback, with
            // the incoming player choice replaced by the one saved for the item's type.
            if (connectionObj == null || TextUtils.isEmpty(connectionObj.getUsername()) || TextUtils.isEmpty(connectionObj.getPassword())) {
                if (selectedMedia instanceof VodModel) {
                    cat = MyApplication.getInstance().getSettings().getMoviePlayer();
                } else if (selectedMedia instanceof SeriesModel) {
                    cat = MyApplication.getInstance().getSettings().getSeriesPlayer();
                } else {
                    cat = AppConstants.DEFAULT_PLAYER;
                }
                // No detail screen and no parental check are shown on this path.
                AppUtils.playMedia(context, connectionObj, selectedMedia, cat, null, false);
                return;
            }

            AppUtils.log("pac123_", String.valueOf(context));
            AppUtils.log("pac123_connectionInfoModel", String.valueOf(connectionObj));

            // Only VodModel and SeriesModel carry the parental flag; other types are treated as
            // not restricted.
            if (selectedMedia instanceof VodModel) {
                parentalControl = ((VodModel) selectedMedia).isParental_control();
            } else if (selectedMedia instanceof SeriesModel) {
                parentalControl = ((SeriesModel) selectedMedia).isParental_control();
            }

            // The dialog's negative callback opens the detail screen; its positive callback does
            // nothing here.
            if (parentalControl) {
                DialogHelper.showParentalControlDialog(context, new UpdateCallbacks.DialogRetryListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        // Opens the same detail screen with the same extras as the unrestricted
                        // path below.
                        Intent intent = new Intent(context, MovieSeriesDetailActivity.class);
                        intent.putExtra("connectionInfoModel", connectionObj);
                        intent.putExtra("media_model", (Parcelable) playableMediaList.get(position));
                        // The position is sent as "adapterpos"; updateFavorite later indexes
                        // mediaList with an event index, so a matching index updates this row.
                        intent.putExtra("adapterpos", position);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Items without parental control go straight to the detail screen with the
                // connection, the item and its list position.
                Intent intent = new Intent(context, MovieSeriesDetailActivity.class);
                intent.putExtra("connectionInfoModel", connectionObj);
                intent.putExtra("media_model", playableMediaList.get(position));
                intent.putExtra("adapterpos", position);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Catches index and cast errors from the steps above so a bad click only logs.
            e.printStackTrace();
            Log.e(TAG, "onMediaClick: Something went wrong array is null or out of bound");
        }
    }

    /**
     * Resolves a stream URL and sends it to the connected Cast device as a one-item queue with
     * autoplay. doInBackground rewrites and resolves the URL; onPostExecute builds castMediaInfo
     * from castTitle, streamUrl and categoryName and loads the queue only if a session is
     * connected, otherwise it clears castConnected.
     */
    @SuppressLint("StaticFieldLeak")
    public void playOnCast(String url) {
        Log.e(TAG, "playoncast: called url is:" + "");
        Log.e(TAG, "playoncast: 1");
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {

                // replace swaps every ".ts" in the string, not only the ending; for example
                // "name.ts" becomes "name.m3u8".
                streamUrl = url.replace(".ts", ".m3u8");
                Log.e(TAG, "playoncast: 2 beforeurl" + "");
                try {
                    // On failure the exception is only logged and streamUrl keeps the rewritten
                    // value from the line above.
                    streamUrl = LiveEpgFragment.resolveRedirect(new URL(streamUrl)).toString();
                    Log.e(TAG, "playoncast onCreate: after url" + streamUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onPostExecute(Void aBoolean) {
                super.onPostExecute(aBoolean);
                Log.e(TAG, "playoncast: 3");


                // The media info is kept in a field so that loadRemoteMedia can reload it when a
                // session starts or resumes later.
                castMediaInfo = AppUtils.buildMediaInfo(castTitle, "", "" , 333,
                        streamUrl, "videos/mp4", categoryName, categoryName, null);
                // With no media info, the method ends without changing any cast flags.
                if (castMediaInfo != null) {
                    if (castSession != null && castSession.isConnected()) {
                        Log.e(TAG, "playoncast: 4");
                        if (castSession != null && !castSession.isConnected()) {
                            castSession.isConnecting();
                        }

                        // Builds one queue item that plays as soon as it is loaded and may preload
                        // 20 seconds ahead.
                        final MediaQueueItem[] itemBuilder = {new MediaQueueItem.Builder(castMediaInfo)
                                .setAutoplay(true)
                                .setPreloadTime(20.0).build()};

                        // This local variable shadows the field and reads the current session
                        // again from the shared CastContext.
                        CastSession castSession = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
                        if (castSession == null || !castSession.isConnected()) {
                            Log.e(TAG, "playoncast: 5");
                            castConnected = false;
                            Log.w(TAG, "showQueuePopup(): not connected to a cast device");
                            return;

                        } else {
                            // The queue starts at index 0, and the static flags are set to show
                            // that casting is under way.
                            castSession.getRemoteMediaClient().queueLoad(itemBuilder, 0, 0, null);
                            castPlaying = true;
                            castConnected = true;
                        }
                    } else {
                        // No connected session, so the queue is not sent and castConnected is
                        // cleared.
                        castConnected = false;
                        Log.e(TAG, "playoncast: 6");
                    }
                }
            }
        }.execute();
    }

    /**
     * Receives favourite changes on the main thread and updates the favourite flag of the item at
     * the event's index in mediaList, then redraws that row in mediaAdapter. It needs a valid
     * index, a non-empty list and a mediaAdapter; items that are neither VodModel nor SeriesModel
     * are left unchanged and the row is not redrawn.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavorite(FlaggedModelHolder event) {
        Log.e(TAG, "updateFavorite: called currentSelectedPosition:" + selectedPosition);
        if (event != null) {
            Log.e(TAG, "updateFavorite: adapterpos:" + event.getIndex());
            Log.e(TAG, "updateFavorite: mediaList size:" + (mediaList != null ? mediaList.size() : "mediaList is null"));
            Log.e(TAG, "updateFavorite: adapter:" + mediaAdapter);
            Log.e(TAG, "updateFavorite: event.isadd()?:" + event.isEnabled());
            // An index of -1 means no position was given, and the event is ignored.
            if (event.getIndex() != -1 && mediaList != null && !mediaList.isEmpty() && mediaAdapter != null) {
                Log.e(TAG, "updateFavorite: ---------1");
                // The item's type picks the model class whose favourite flag is changed.
                if (mediaList.get(event.getIndex()) instanceof VodModel) {
                    Log.e(TAG, "updateFavorite: ---------2 vod model");
                    VodModel vodModel = (VodModel) mediaList.get(event.getIndex());
                    vodModel.setFavourite(event.isEnabled());
                    mediaList.set(event.getIndex(), vodModel);
                } else if (mediaList.get(event.getIndex()) instanceof SeriesModel) {
                    Log.e(TAG, "updateFavorite: ---------3 vod SeriesModel");
                    SeriesModel vodModel = (SeriesModel) mediaList.get(event.getIndex());
                    vodModel.setFavourite(event.isEnabled());
                    mediaList.set(event.getIndex(), vodModel);
                } else {
                    Log.e(TAG, "updateFavorite: ---------4 error");
                    return;
                }
                // Only the changed row is redrawn, not the whole grid.
                mediaAdapter.notifyItemChanged(event.getIndex());
            }
        }
    }

    /**
     * Records an episode as watched for the given connection and then updates its row. It is
     * static so it can be called without a fragment, and it reaches the grid through the static
     * episodeAdapter. Non-episode items store nothing and do not change any row.
     */
    @SuppressLint("StaticFieldLeak")
    public static void markEpisodeWatched(BaseModel item, ConnectionInfoModel object, List<BaseModel> dataList, Context context, int position) {
        new BackgroundTask<Void, Void>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public Void doInBackground(Void... voids) {
                // Only SeriesInfoModel.Episodes items create a history row.
                if (item instanceof SeriesInfoModel.Episodes) {
                    Log.e(TAG, "doInBackground: inserttowatchedlist ");
                    SeriesInfoModel.Episodes episodes = (SeriesInfoModel.Episodes) item;

                    WatchedEpisodeHistoryModel watchedEpisodeHistoryModel = new WatchedEpisodeHistoryModel();
                    watchedEpisodeHistoryModel.setEpisodename(episodes.getTitle());
                    watchedEpisodeHistoryModel.setStream_id(episodes.getId());
                    watchedEpisodeHistoryModel.setStream_type("episode");
                    // The history row is scoped to the connection's uid, the same uid
                    // LoadMediaTask uses when reading watched titles.
                    watchedEpisodeHistoryModel.setConnection_id(object.getUid());
                    // The time is stored as epoch milliseconds in string form.
                    watchedEpisodeHistoryModel.setTimedate(String.valueOf(System.currentTimeMillis()));
                    // Existing history is read first so the same title is not inserted twice for
                    // one connection.
                    List<WatchedEpisodeHistoryModel> watchedData = AppRepository.initialize(context).getWatchedEpisodes(object.getUid());
                    List<String> watchedDataName = new ArrayList<>();

                    for (WatchedEpisodeHistoryModel watchedEpisodeHistoryModel1 : watchedData) {
                        watchedDataName.add(watchedEpisodeHistoryModel1.getEpisodename());
                    }
                    // The duplicate check is by title only, matching how LoadMediaTask sets
                    // watched flags.
                    if (!watchedDataName.contains(episodes.getTitle())) {
                        AppRepository.initialize(context).insertWatchedEpisode(watchedEpisodeHistoryModel);
                    }

                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.e(TAG, "doInBackground: inserttowatchedlist 1");
                // An EmptyHolder, the type watchnotifier takes, is created only when the
                // context is a VideoPlayerActivity.
                if (context instanceof VideoPlayerActivity) {

                    // The EmptyHolder reaches every registered watchnotifier, which reloads that
                    // fragment's list from the repository.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyHolder());
                }
                // A null list means there is no row to update; the history insert above has
                // already run.
                if (dataList == null) return;
                Log.e(TAG, "doInBackground: inserttowatchedlist 2");
                if (item instanceof SeriesInfoModel.Episodes) {
                    Log.e(TAG, "doInBackground: inserttowatchedlist 3");
                    SeriesInfoModel.Episodes episodes = (SeriesInfoModel.Episodes) item;
                    Log.e(TAG, "doInBackground: inserttowatchedlist 4");
                    // Update the item if it is not yet marked as watched and the position is in range
                    if (!episodes.isWatched() && !dataList.isEmpty() && dataList.size() > position) {
                        // The flag is changed on the episode object and written back at the same
                        // position in the caller's list.
                        episodes.setWatched(true);
                        dataList.set(position, episodes);
                        Log.e(TAG, "doInBackground: inserttowatchedlist 5");

                        try {
                            if (episodeAdapter != null) {
                                Log.e(TAG, "doInBackground: inserttowatchedlist 6");
                                // The row is redrawn through the main looper one second later, and
                                // only if an episode adapter exists.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e(TAG, "doInBackground: inserttowatchedlist 7");
                                        episodeAdapter.notifyItemChanged(position);
                                    }
                                }, 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Reloads the list when an EmptyHolder arrives, which markEpisodeWatched posts when called
     * from VideoPlayerActivity, so the watched flags are read again. It uses the same guards as
     * initFromActivity but does not rebind the header.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void watchnotifier(EmptyHolder event) {
        if (connectionInfo != null) {
            if (mediaType != null) {
                // setupAdapter scrolls back to selectedPosition after this reload, so the grid
                // keeps its place.
                new LoadMediaTask(mediaType).execute();
            }
        }
    }
}
