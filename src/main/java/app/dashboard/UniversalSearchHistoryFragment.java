/*
 * Shows one section of a search, history or favourites results screen as a grid, and lets the user
 * play, open or remove entries. The fragment takes only its media type from its arguments.
 * `bindData` takes the live, 24/7, movie, series or unknown list from the hosting
 * `UniversalSearchHistoryLiveActivity` and builds the matching adapter. Click callbacks go through
 * static `dispatch*` helpers into private handlers. Those handlers either start a player or detail
 * screen, or first show a parental control dialog. Removal callbacks keep the adapter and the
 * shared lists in step, and relaunch the activity when a list empties. Focus position is kept in
 * `AppConstants2.currentlySelectedPosition`, written by grid selection and EventBus events and
 * read by `handleKeyDown`.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity247;
import com.dorvobex.iptv.player.activities.MovieSeriesDetailActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapters.ChannelListAdapter;
import app.adapters.VodAdapter;
import app.adapters.live.ChannelAdapter;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.model.holder.FlaggedModelHolder;
import app.model.holder.ModelHolder;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UniversalSearchHistoryFragment extends Fragment {
    /**
     * Bundle keys for the arguments read in `onCreateView`; `newInstance` writes only
     * `MEDIA_TYPE_KEY`, so the list keys come back null unless another caller fills them.
     */
    private static final String MEDIA_TYPE_KEY = "media_type";
    private static final String LIVE_LIST_KEY = "mLiveList";
    private static final String VOD_LIST_KEY = "mVodList";
    private static final String SERIES_LIST_KEY = "mSeriesList";
    private static final String UNKNOWN_LIST_KEY = "mUnknownList";
    private static final String LIVE_LIST_247_KEY = "mLiveList247";
    private static final String LOG_TAG = "UniversalSearchHistfrag";
    /**
     * Both static fields are shared by every instance of this class. `activity` is written by
     * `newInstance` and again by `onCreate`, and the click, removal and key handlers all read it.
     */
    public static String staticMediaType;
    public static UniversalSearchHistoryLiveActivity activity;
    /**
     * One of "live", "24_7", "movie", "series" or "Unknown" selects the section in `bindData`; any
     * other value leaves the grid without an adapter.
     */
    private String mediaType;

    private VerticalGridView recyclerView;
    /**
     * After `bindData` these fields point at the activity's own list objects, not copies, so
     * removing from them changes the activity's data too.
     */
    private ArrayList<BaseModel> liveList;
    private ArrayList<VodModel> vodList;
    private ArrayList<SeriesModel> seriesList;
    private ArrayList<BaseModel> liveList247;
    private ArrayList<BaseModel> unknownList;


    /**
     * Copied from the activity in `onCreate` and passed to adapters and to the relaunch intents
     * when a list empties.
     */
    public ConnectionInfoModel connectionInfo;
    private ChannelListAdapter liveAdapter;
    private ChannelAdapter liveAdapter247;
    private VodAdapter vodAdapter;
    public VodAdapter seriesAdapter;
    /**
     * New lists holding the series and movie entries from `bindData`, used as adapter data, so
     * removals must be applied both here and to `seriesList` or `vodList`.
     */
    public List<BaseModel> seriesItems;
    public List<BaseModel> movieItems;
    private String lastSearchQuery;
    private String extraValue;

    /**
     * Returns an instance with no arguments bundle, so it carries no media type; `newInstance` is
     * the factory that sets one.
     */
    public static Fragment createFragment() {
        return new UniversalSearchHistoryFragment();
    }


    /**
     * Only `mediaType` is stored in the arguments; the list parameters are not put in the bundle,
     * because `bindData` reads the lists from the activity instead.
     */
    public static UniversalSearchHistoryFragment newInstance(
            String mediaType,
            ArrayList<LiveChannelWithEpgModel> liveList,
            ArrayList<VodModel> vodList,
            ArrayList<SeriesModel> seriesList,
            ArrayList<LiveChannelWithEpgModel> unknownList,
            UniversalSearchHistoryLiveActivity activity1) {

        UniversalSearchHistoryFragment fragment = new UniversalSearchHistoryFragment();
        Bundle args = new Bundle();

        // Keeps the activity and media type in static fields so they can be read before `onCreate`
        // runs.
        UniversalSearchHistoryFragment.activity = activity1;
        UniversalSearchHistoryFragment.staticMediaType = mediaType;

        Log.e(LOG_TAG, "newInstance: media_type " + mediaType);
        args.putString(MEDIA_TYPE_KEY, mediaType);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getActivity()` must be a `UniversalSearchHistoryLiveActivity` or the cast throws.
        // `onCreate` runs before `onCreateView`, so `bindData` can rely on `activity` and
        // `connectionInfo` being set.
        this.activity = (UniversalSearchHistoryLiveActivity) getActivity();
        this.connectionInfo = activity.connectionInfoModel;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app.common.AppUtils.log("search123_onCreateView", "onCreateView");
        app.common.AppUtils.log("search123_getArguments",getArguments()+"");

        // With no arguments, `mediaType` stays null, and the first `equals` call in `bindData`
        // throws.
        if (getArguments() != null) {
            mediaType = getArguments().getString(MEDIA_TYPE_KEY);

            liveList = getArguments().getParcelableArrayList(LIVE_LIST_KEY);
            vodList = getArguments().getParcelableArrayList(VOD_LIST_KEY);
            seriesList = getArguments().getParcelableArrayList(SERIES_LIST_KEY);
            unknownList = getArguments().getParcelableArrayList(UNKNOWN_LIST_KEY);
            liveList247 = getArguments().getParcelableArrayList(LIVE_LIST_247_KEY);
        }

        View view = inflater.inflate(R.layout.fragment_universal_search_history_live, container, false);
        // Views must be bound before `bindData`, because the adapter setup methods write straight
        // to `recyclerView`.
        initViews(view);
        bindData();
        // `onCreateView` can run more than once per fragment, while `onDestroy` unregisters only
        // once. The `isRegistered` check stops a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops `handleposition` and `updateFavorite` from being called after
        // the fragment is gone.
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_list);

    }
    /**
     * Clears whatever lists the arguments held, then points every list field at the activity's
     * lists. It then builds exactly one adapter, chosen by `mediaType`, and only when the matching
     * list is non-empty. For example, "movie" with three `vodList` entries copies them into
     * `movieItems` and calls `setupVodAdapter`, while "movie" with an empty `vodList` only logs.
     */
    private void bindData() {
        // Handle binding data for different media types
        if(vodList!=null) vodList.clear();
        if(liveList!=null) liveList.clear();
        if(seriesList!=null) seriesList.clear();
        if(unknownList!=null) unknownList.clear();
        if(liveList247!=null) liveList247.clear();

        // These assignments share the activity's list objects, so any later removal through
        // `dispatchVodList` or `dispatchSeriesList` edits the activity's data.
        liveList=activity.liveList;
        vodList=activity.vodList;
        seriesList=activity.seriesList;
        unknownList=activity.unknownList;
        liveList247=activity.liveList247;

        // The match is case sensitive: "Unknown" needs the capital U and "live" must be lower
        // case.
        if (mediaType.equals("live") && liveList!=null && liveList.size()>0) {
            setupLiveAdapter(liveList);
        }
        else if (mediaType.equals("24_7") && liveList247!=null && liveList247.size()>0) {
            setupLive247Adapter(liveList247);
        } else if (mediaType.equals("movie") && vodList!=null && vodList.size()>0) {
            // Movie and series entries are copied into `BaseModel` lists because `VodAdapter` and
            // `openBaseModel` work on `List<BaseModel>`.
            movieItems=new ArrayList<>();
            movieItems.addAll(vodList);
            setupVodAdapter();
        } else if (mediaType.equals("series") && seriesList!=null && seriesList.size()>0) {
            seriesItems=new ArrayList<>();
            seriesItems.addAll(seriesList);
            setupSeriesAdapter();
        } else if (mediaType.equals("Unknown") && unknownList!=null && unknownList.size()>0) {
            // Unknown entries reuse the live adapter, so each one must be a `LiveChannelModel` or
            // `LiveChannelWithEpgModel` for the click cast to work.
            setupLiveAdapter(unknownList);
        }
        else{
            Log.e(LOG_TAG, "bindData: mtype blank");
        }
    }


    /**
     * With the default or Exo player, the channel is handed over through the application's user
     * data and `LiveTVActivity` opens full screen, flagged as coming from search. With any other
     * player, a stream URL is built and passed to that external player.
     */
    private void playLiveChannel(String favTypeTv, LiveChannelModel liveChannelModel) {
        if (favTypeTv.equals(AppConstants.DEFAULT_PLAYER)
                || favTypeTv.equals(AppConstants.PLAYER_EXO)) {
            // Stored before `startActivity`, so the new activity can read the channel from the
            // application object.
            MyApplication.getInstance().setUserData(liveChannelModel);
            Intent intent = new Intent(activity, LiveTVActivity.class);
            intent.putExtra("media_type", "live_fullscreen");
            intent.putExtra("connectionInfoModel", activity.connectionInfoModel);
            intent.putExtra("isfromsearch", true);
            intent.putExtra("currentlySelectedGroupName", liveChannelModel.getCategory_name());
            activity.startActivity(intent);

        } else {
            String finalUrl = null;
            // A stream id that already contains "http" is used as the full URL. Otherwise the URL
            // is built from the connection info with type "live" and extension "ts".
            if (liveChannelModel.getStream_id().contains("http")) {
                finalUrl = liveChannelModel.getStream_id();
            } else {
                finalUrl = AppUtils.buildStreamUrl(activity, activity.connectionInfoModel, "live", liveChannelModel.getStream_id(), "ts");
            }
            // The external player starts only when a URL was obtained; a null URL does nothing.
            if (finalUrl != null) AppUtils.launchExternalPlayer(activity, favTypeTv, finalUrl);
        }
    }

    /**
     * Same flow as `playLiveChannel`, but it targets `LiveTVActivity247` and builds the URL with
     * type "247".
     */
    private void playLive247Channel(String favTypeTv, LiveChannelModel247 liveChannelModel) {
        if (favTypeTv.equals(AppConstants.DEFAULT_PLAYER)
                || favTypeTv.equals(AppConstants.PLAYER_EXO)) {
            MyApplication.getInstance().setUserData(liveChannelModel);
            Intent intent = new Intent(activity, LiveTVActivity247.class);
            intent.putExtra("media_type", "live_fullscreen");
            intent.putExtra("connectionInfoModel", activity.connectionInfoModel);
            intent.putExtra("isfromsearch", true);
            intent.putExtra("currentlySelectedGroupName", liveChannelModel.getCategory_name());
            activity.startActivity(intent);

        } else {
            String finalUrl = null;
            if (liveChannelModel.getStream_id().contains("http")) {
                finalUrl = liveChannelModel.getStream_id();
            } else {
                finalUrl = AppUtils.buildStreamUrl(activity, activity.connectionInfoModel, "247", liveChannelModel.getStream_id(), "ts");
            }
            if (finalUrl != null) AppUtils.launchExternalPlayer(activity, favTypeTv, finalUrl);
        }
    }


    /**
     * Opens the movie or series detail screen for one item, passing the list position as
     * "adapterpos" along with the connection info.
     */
    private void openDetailActivity(BaseModel item, int position, ConnectionInfoModel connectionInfo) {
        Intent intent1 = new Intent(activity, MovieSeriesDetailActivity.class);
        intent1.putExtra("connectionInfoModel", connectionInfo);
        intent1.putExtra("media_model", item);
        intent1.putExtra("adapterpos", position);
        activity.startActivity(intent1);
    }

    /**
     * Gets the live channel at `position`, unwrapping it from `LiveChannelWithEpgModel` when
     * needed, and plays it. When the channel has parental control, playback waits for the dialog.
     */
    private void handleLiveChannelClick(List<BaseModel> list,
                                        int position, String typetv) {
        Log.e(LOG_TAG, "onLiveChannelClick:position: " + position);
        LiveChannelModel channel;
        // Items may be plain channels or channels wrapped with EPG data, and both must resolve to
        // a `LiveChannelModel`; any other type fails the cast.
        if (LiveTVActivity.isLiveChannelWithEpg(list.get(position))) {
            channel = ((LiveChannelWithEpgModel) list.get(position)).getLiveTVModel();
        } else {
            channel = (LiveChannelModel) list.get(position);
        }
        Log.e(LOG_TAG, "onLiveChannelClick: liveChannelModel:" + channel.toString());

        if (channel.isParental_control()) {
            Log.e(LOG_TAG, "onLiveChannelClick: its parent");
            // Playback runs only from the dialog's `onNegative` callback; `onPositive` does
            // nothing here.
            DialogHelper.showParentalControlDialog(activity, new UpdateCallbacks.DialogRetryListener() {
                @Override
                public void onPositive(Dialog dialog) {
                }

                @Override
                public void onNegative(Dialog dialog) {
                    dispatchPlayLiveChannel(UniversalSearchHistoryFragment.this,typetv, channel);
                }
            });

        } else {
            Log.e(LOG_TAG, "onLiveChannelClick: its not parent");
            playLiveChannel(typetv, channel);
        }
    }
    /**
     * The 24/7 version of `handleLiveChannelClick`: it unwraps `LiveChannel247WithEpgModel` and
     * checks parental control the same way.
     */
    private void handleLive247ChannelClick(List<BaseModel> list,
                                        int position, String typetv) {
        LiveChannelModel247 channel;
        if (LiveTVActivity247.isEpgModel(list.get(position))) {
            channel = ((LiveChannel247WithEpgModel) list.get(position)).getLiveTVModel();
        } else {
            channel = (LiveChannelModel247) list.get(position);
        }

        if (channel.isParental_control()) {
            Log.e(LOG_TAG, "onLiveChannelClick: its parent");
            DialogHelper.showParentalControlDialog(activity, new UpdateCallbacks.DialogRetryListener() {
                @Override
                public void onPositive(Dialog dialog) {
                }

                @Override
                public void onNegative(Dialog dialog) {
                    dispatchPlayLive247Channel(UniversalSearchHistoryFragment.this,typetv, channel);
                }
            });

        } else {
            Log.e(LOG_TAG, "onLiveChannelClick: its not parent");
            playLive247Channel(typetv, channel);
        }
    }

    /**
     * Builds a two-column `ChannelListAdapter` over `list`, or hides the grid when `list` is
     * empty. Because `list` is captured by the callbacks, removals edit it directly.
     */
    private void setupLiveAdapter(List<BaseModel> list) {


        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            // Plain clicks use the live TV player from settings. Clicks that carry a player type
            // use that type. Both go through `dispatchLiveChannelClick`.
            liveAdapter = new ChannelListAdapter(activity,
                    list,
                    null, true, new ChannelListAdapter.ChannelClickListener() {

                @Override
                public void onFavouriteRemoved(int adapterpos) {
                    Log.e(LOG_TAG, "notifyitemaddedremoved: called frag " + activity.mediaType);
                    {
                        // Favourite removals change the list only when the activity shows
                        // "universal_favourite", compared case sensitively, unlike the movie and
                        // series handlers, which ignore case.
                        if (activity.mediaType.equals("universal_favourite")) {
                            // The item is removed from the list before the adapter is notified, so
                            // the adapter already sees the shorter list when it rebinds.
                            list.remove(adapterpos);
                            dispatchLiveAdapter(UniversalSearchHistoryFragment.this).notifyItemRemoved(adapterpos);
                            dispatchLiveAdapter(UniversalSearchHistoryFragment.this).notifyItemRangeRemoved(adapterpos, list.size());
                            dispatchLiveAdapter(UniversalSearchHistoryFragment.this).notifyDataSetChanged();
                            // When the last entry is removed, the activity is started again with
                            // the same media type and connection info, and the current one
                            // finishes.
                            if (list.isEmpty()) {
                                Intent i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                                i.putExtra("connectionInfoModel",connectionInfo);
                                i.putExtra("media_type", "universal_favourite");
                                activity.startActivity(i);
                                activity.finish();
                            }

                        }
                    }
                }

                @Override
                public void onHistoryRemoved(int adapterpos) {
                   // The history version of the branch above, guarded by "universal_history".
                   if (activity.mediaType.equals("universal_history")) {
                        list.remove(adapterpos);
                        dispatchLiveAdapter(UniversalSearchHistoryFragment.this).notifyItemRemoved(adapterpos);
                        dispatchLiveAdapter(UniversalSearchHistoryFragment.this).notifyItemRangeRemoved(adapterpos, list.size());
                        dispatchLiveAdapter(UniversalSearchHistoryFragment.this).notifyDataSetChanged();
                        if (list.isEmpty()) {
                            Intent i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                            i.putExtra("connectionInfoModel",connectionInfo);
                            i.putExtra("media_type", "universal_history");
                            activity.startActivity(i);
                            activity.finish();

                        }

                    }

                }

                @Override
                public void onChannelClickWithPlayer(RecyclerView.ViewHolder holder, LiveChannelModel liveChannelModel, int position, String favType, boolean isFav) {
                    dispatchLiveChannelClick(UniversalSearchHistoryFragment.this,list, position, favType);
                }

                @Override
                public void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel liveChannelModel, int position) {
                    // The player type is read from settings on each click, so a settings change
                    // applies without rebuilding the adapter.
                    String favType =  MyApplication.getInstance().getSettings().getLiveTvPlayer();
                    dispatchLiveChannelClick(UniversalSearchHistoryFragment.this, list, position, favType);
                }
            }, connectionInfo);

            // A TV device uses `VerticalGridView`'s own column count. Other devices get a
            // `GridLayoutManager` with two spans. Either way the grid has two columns, which
            // `handleKeyDown` relies on.
            if (AppUtils.isTvDevice(activity)) {
                recyclerView.setNumColumns(2);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            }
            recyclerView.setVerticalSpacing(10);
            recyclerView.setHorizontalSpacing(10);
            // Keeps the focused item after a relayout, such as after a removal.
            recyclerView.setPreserveFocusAfterLayout(true);
            recyclerView.setAdapter(liveAdapter);
            recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener(){
                @Override
                public void onChildViewHolderSelected(@NonNull RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(recyclerView, child, position, subposition);
                    // Records the selected position for `handleKeyDown`; for example, selecting
                    // the second item stores 1.
                    AppConstants2.currentlySelectedPosition = position;
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same structure as `setupLiveAdapter`, using `ChannelAdapter`. Its single `onItemRemoved`
     * callback handles both favourites and history, depending on the activity's media type.
     */
    private void setupLive247Adapter(List<BaseModel> list) {

        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            liveAdapter247 = new ChannelAdapter(activity,
                    list,
                    null, true, new ChannelAdapter.LiveChannel247EventListener() {
                @Override
                public void onChannelClickWithPlayer(RecyclerView.ViewHolder holder, LiveChannelModel247 channelModelWithEpg, int position, String favType, boolean liveTvisParent) {
                    dispatchLive247ChannelClick(UniversalSearchHistoryFragment.this,list, position, favType);
                }
                @Override
                public void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel247 channelModelWithEpg, int position) {
                    // Plain clicks use the 24/7 channel player from settings.
                    String favTypeTv = MyApplication.getInstance().getSettings().getChannel247Player();
                    dispatchLive247ChannelClick(UniversalSearchHistoryFragment.this,list, position, favTypeTv);
                }

                @Override
                public void onItemRemoved(int adapterpos) {
                    Log.e(LOG_TAG, "notifyitemaddedremoved: called frag");
                    {
                        // Favourite and history removals follow the same steps, and each
                        // relaunches with its own media type when the list empties.
                        if (activity.mediaType.equals("universal_favourite")) {
                            list.remove(adapterpos);
                            dispatchLive247Adapter(UniversalSearchHistoryFragment.this).notifyItemRemoved(adapterpos);
                            dispatchLive247Adapter(UniversalSearchHistoryFragment.this).notifyItemRangeRemoved(adapterpos, list.size());
                            dispatchLive247Adapter(UniversalSearchHistoryFragment.this).notifyDataSetChanged();
                            if (list.isEmpty()) {
                                Intent i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                                i.putExtra("connectionInfoModel",connectionInfo);
                                i.putExtra("media_type", "universal_favourite");
                                activity.startActivity(i);
                                activity.finish();

                            }

                        } else if (activity.mediaType.equals("universal_history")) {
                            list.remove(adapterpos);
                            dispatchLive247Adapter(UniversalSearchHistoryFragment.this).notifyItemRemoved(adapterpos);
                            dispatchLive247Adapter(UniversalSearchHistoryFragment.this).notifyItemRangeRemoved(adapterpos, list.size());
                            dispatchLive247Adapter(UniversalSearchHistoryFragment.this).notifyDataSetChanged();
                            if (list.isEmpty()) {
                                Intent i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                                i.putExtra("connectionInfoModel",connectionInfo);
                                i.putExtra("media_type", "universal_history");
                                activity.startActivity(i);
                                activity.finish();
                            }
                        }
                    }


                }

            }, connectionInfo);
            if (AppUtils.isTvDevice(activity)) {
                recyclerView.setNumColumns(2);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            }
            recyclerView.setVerticalSpacing(10);
            recyclerView.setHorizontalSpacing(10);
            recyclerView.setPreserveFocusAfterLayout(true);
            recyclerView.setAdapter(liveAdapter247);
            recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener(){
                @Override
                public void onChildViewHolderSelected(@NonNull RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(recyclerView, child, position, subposition);
                    AppConstants2.currentlySelectedPosition = position;
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the movie grid over `movieItems`, with the column count from
     * `MovieSeriesListFragment.columnCount`, or hides the grid when there are no items.
     */
    private void setupVodAdapter() {

        // A one-element array lets the anonymous selection listener replace the remembered view,
        // since captured locals must be effectively final.
        final View[] setThis = {null};
        if (movieItems != null && movieItems.size() > 0) {
            Log.e(LOG_TAG, "setSeriesVodAdapter: called seriesList:"+movieItems.size());

            recyclerView.setVisibility(View.VISIBLE);

            vodAdapter = new VodAdapter(activity,
                    movieItems,
                    new VodAdapter.VodItemListener() {
                        @Override
                        public void onHistoryRemoved(int adapterpos) {
                            // The comparison ignores case, so "Universal_History" also matches.
                            if (activity.mediaType.equalsIgnoreCase("universal_history")) {
                                movieItems.remove(adapterpos);
                                // The same index is removed from `movieItems` and from the
                                // activity's `vodList`. Both lists were filled in the same order
                                // in `bindData`, so the index points at the same entry in each.
                                dispatchVodList(UniversalSearchHistoryFragment.this).remove(adapterpos);
                                dispatchVodAdapter(UniversalSearchHistoryFragment.this).notifyItemRemoved(adapterpos);
                                dispatchVodAdapter(UniversalSearchHistoryFragment.this).notifyItemRangeRemoved(adapterpos, movieItems.size());
                                dispatchVodAdapter(UniversalSearchHistoryFragment.this)
                                        .notifyDataSetChanged();
                                if (movieItems.isEmpty()) {
                                    Intent i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                                    i.putExtra("connectionInfoModel",connectionInfo);
                                    i.putExtra("media_type", "universal_history");
                                    activity.startActivity(i);
                                    activity.finish();
                                }
                            }

                        }

                        @Override
                        public void onFavouriteRemoved(int adapterpos) {
                            if (activity.mediaType.equalsIgnoreCase("universal_favourite")) {
                                movieItems.remove(adapterpos);
                                dispatchVodList(UniversalSearchHistoryFragment.this).remove(adapterpos);
                                dispatchVodAdapter(UniversalSearchHistoryFragment.this).notifyItemRemoved(adapterpos);
                                dispatchVodAdapter(UniversalSearchHistoryFragment.this).notifyItemRangeRemoved(adapterpos, movieItems.size());
                                dispatchVodAdapter(UniversalSearchHistoryFragment.this)
                                        .notifyDataSetChanged();
                                if (movieItems.isEmpty()) {
                                    Intent i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                                    i.putExtra("connectionInfoModel",connectionInfo);
                                    i.putExtra("media_type", "universal_favourite");
                                    activity.startActivity(i);
                                    activity.finish();
                                }

                            }
                        }
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, BaseModel vodModel, int position) {
                            String typetv;
                            // Chooses the player from the item type: movies use the movie player,
                            // episodes use the series player, and anything else gets an empty
                            // string.
                            if (vodModel instanceof VodModel) {
                                typetv = MyApplication.getInstance().getSettings().getMoviePlayer();
                            } else if (vodModel instanceof SeriesInfoModel.Episodes) {
                                typetv = MyApplication.getInstance().getSettings().getSeriesPlayer();
                            } else {
                                typetv = "";
                            }
                            // `openBaseModel` receives `movieItems`, so `position` must be an
                            // index into that list.
                            openBaseModel(activity, activity.connectionInfoModel, movieItems, position,typetv);
                        }
                    },
                    connectionInfo,
                    null
                    ,false, "");

            recyclerView.setVerticalSpacing(10);
            recyclerView.setHorizontalSpacing(10);
            recyclerView.setPreserveFocusAfterLayout(true);
            // The column count here also sets how many positions count as the first row in
            // `handleKeyDown`.
            if (AppUtils.isTvDevice(activity)) {
                recyclerView.setNumColumns(MovieSeriesListFragment.columnCount);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(activity, MovieSeriesListFragment.columnCount, RecyclerView.VERTICAL, false));
            }

            recyclerView.setAdapter(vodAdapter);
            // Forces a full rebind after the adapter is attached.
            vodAdapter.notifyDataSetChanged();

            recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener(){
                @Override
                public void onChildViewHolderSelected(@NonNull RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(recyclerView, child, position, subposition);
                    AppConstants2.currentlySelectedPosition = position;

                    // Move the selected state from the previous item to the newly selected one
                    if (setThis[0] != null) setThis[0].setSelected(false);
                    try {
                        // A null child or a holder that is not a `VodViewHolder` throws here. The
                        // exception is caught, so the previous view stays unselected and the grid
                        // keeps working.
                        setThis[0] = ((VodAdapter.VodViewHolder) child).itemView;
                        setThis[0].setSelected(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }




    /**
     * Series counterpart of `setupVodAdapter`. It notifies `seriesAdapter` directly and removes
     * entries from both `seriesItems` and the activity's `seriesList`.
     */
    private void setupSeriesAdapter() {

        final View[] setThis = {null};
        if (seriesItems != null && seriesItems.size() > 0) {
            Log.e(LOG_TAG, "setSeriesVodAdapter: called seriesList:"+seriesItems.size());
            recyclerView.setVisibility(View.VISIBLE);

            seriesAdapter = new VodAdapter(activity,
                    seriesItems,
        new VodAdapter.VodItemListener() {
            @Override
            public void onFavouriteRemoved(int adapterpos) {
                if (activity.mediaType.equalsIgnoreCase("universal_favourite")) {
                    seriesItems.remove(adapterpos);
                    // Index-based removal from both lists, relying on `seriesItems` being a
                    // same-order copy of `seriesList`.
                    dispatchSeriesList(UniversalSearchHistoryFragment.this).remove(adapterpos);

                    seriesAdapter.notifyItemRemoved(adapterpos);
                    seriesAdapter.notifyItemRangeRemoved(adapterpos, seriesItems.size());
                    seriesAdapter.notifyDataSetChanged();
                    if (seriesItems.isEmpty()) {
                        Intent i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                        i.putExtra("connectionInfoModel",connectionInfo);
                        i.putExtra("media_type", "universal_favourite");
                        activity.startActivity(i);
                        activity.finish();

                    }
                }

            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, BaseModel seriesModel, int position) {
                String typetv;
                // Same player choice as the movie grid: `VodModel` uses the movie player, episodes
                // the series player, and anything else an empty string.
                if (seriesModel instanceof VodModel) {
                    typetv = MyApplication.getInstance().getSettings().getMoviePlayer();
                } else if (seriesModel instanceof SeriesInfoModel.Episodes) {
                    typetv = MyApplication.getInstance().getSettings().getSeriesPlayer();
                } else {
                    typetv = "";
                }
                openBaseModel(activity, activity.connectionInfoModel, seriesItems, position, typetv);
            }

            @Override
            public void onHistoryRemoved(int adapterpos) {
                if (activity.mediaType.equalsIgnoreCase("universal_history")) {
                    seriesItems.remove(adapterpos);
                    dispatchSeriesList(UniversalSearchHistoryFragment.this).remove(adapterpos);
                    seriesAdapter.notifyItemRemoved(adapterpos);
                    seriesAdapter.notifyItemRangeRemoved(adapterpos, seriesItems.size());
                    seriesAdapter.notifyDataSetChanged();
                    if (seriesItems.isEmpty()) {
                        Intent i = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                        i.putExtra("connectionInfoModel",connectionInfo);
                        i.putExtra("media_type", "universal_history");
                        activity.startActivity(i);
                        activity.finish();

                    }

                }

            }
        }, connectionInfo);

            recyclerView.setVerticalSpacing(10);
            recyclerView.setHorizontalSpacing(10);
            recyclerView.setPreserveFocusAfterLayout(true);
            if (AppUtils.isTvDevice(activity)) {
                recyclerView.setNumColumns(MovieSeriesListFragment.columnCount);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(activity, MovieSeriesListFragment.columnCount, RecyclerView.VERTICAL, false));
            }

            recyclerView.setAdapter(seriesAdapter);
            // Rebinds all rows after the adapter is attached, as in the movie grid.
            seriesAdapter.notifyDataSetChanged();

            recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener(){
                @Override
                public void onChildViewHolderSelected(@NonNull RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(recyclerView, child, position, subposition);
                    AppConstants2.currentlySelectedPosition = position;

                    // Move the selected state from the previous item to the newly selected one
                    if (setThis[0] != null) setThis[0].setSelected(false);
                    try {
                        setThis[0] = ((VodAdapter.VodViewHolder) child).itemView;
                        setThis[0].setSelected(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }
    /**
     * These static helpers let callbacks reach private handlers and fields of a given fragment
     * instance. Each one forwards or returns the member without checks.
     */
    public static void dispatchLiveChannelClick(UniversalSearchHistoryFragment context, final List<BaseModel> list, final int position, final String favType) {
        context.handleLiveChannelClick(list, position, favType);
    }
    public static ChannelListAdapter dispatchLiveAdapter(UniversalSearchHistoryFragment context) {
        return context.liveAdapter;
    }
    public static void dispatchLive247ChannelClick(UniversalSearchHistoryFragment context, final List<BaseModel> list, final int position, final String favType) {
        context.handleLive247ChannelClick(list, position, favType);
    }
    public static ChannelAdapter dispatchLive247Adapter(UniversalSearchHistoryFragment context) {
        return context.liveAdapter247;
    }
    /**
     * Returns the raw list shared with the activity, which removal callbacks edit by index.
     */
    public static ArrayList dispatchVodList(UniversalSearchHistoryFragment context) {
        return context.vodList;
    }
    public static VodAdapter dispatchVodAdapter(UniversalSearchHistoryFragment context) {
        return context.vodAdapter;
    }
    public static ArrayList dispatchSeriesList(UniversalSearchHistoryFragment context) {
        return context.seriesList;
    }
    /**
     * Used from dialog callbacks to open the detail screen once parental control allows it.
     */
    public static void dispatchOpenDetail(
            UniversalSearchHistoryFragment context,
            final BaseModel item,
            final int position,
            final ConnectionInfoModel connectionInfo
    ) {
        context.openDetailActivity(item, position, connectionInfo);
    }

    public static void dispatchPlayLiveChannel(
            UniversalSearchHistoryFragment context,
            final String favTypeTv,
            final LiveChannelModel liveChannelModel
    ) {
        context.playLiveChannel(favTypeTv, liveChannelModel);
    }

    public static void dispatchPlayLive247Channel(
            UniversalSearchHistoryFragment context,
            final String favTypeTv,
            final LiveChannelModel247 liveChannelModel
    ) {
        context.playLive247Channel(favTypeTv, liveChannelModel);
    }


    /**
     * Handles D-pad up presses on the grid's first row by sending focus back to the activity's
     * selected tab. It returns true when the key is consumed, and false in all other cases so
     * normal handling applies.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e(LOG_TAG, "onKeyDown: currentlySelectedlivePosition:" + AppConstants2.currentlySelectedPosition);
            // Needs a live activity with a focused view; otherwise the key is not consumed.
            if (activity != null && activity.getCurrentFocus() != null) {
                {
                    // From the first row, move focus back up to the selected tab
                    if ((activity.getCurrentFocus().getId() == R.id.ll_live_channel_item && AppConstants2.currentlySelectedPosition <2)
                            ||
                             (activity.getCurrentFocus().getId() == R.id.frame_vod && AppConstants2.currentlySelectedPosition < MovieSeriesListFragment.columnCount)
                    ) {
                        // The first row means a live item at position 0 or 1 in the two-column
                        // grid, or a movie or series item below `columnCount`. For example, with
                        // four columns, position 3 jumps to the tab and position 4 does not. Both
                        // `requireNonNull` calls throw if the tab or its custom view is missing.
                        Objects.requireNonNull(Objects.requireNonNull(activity.tabLayout.getTabAt(activity.selectedTabIndex)).getCustomView()).requestFocus();
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Episodes play at once through `AppUtils.playMedia` with the given player type. Movies and
     * series open the detail screen, behind a parental control dialog when flagged. Items of any
     * other type do nothing.
     */
    public void openBaseModel(Context context, ConnectionInfoModel connectionInfoModel, List<BaseModel> list, int position, String typetv) {

        BaseModel item = list.get(position);
        if (item instanceof SeriesInfoModel.Episodes) {
            AppUtils.playMedia(context, connectionInfoModel, item, typetv, null, false);
        } else {
            app.common.AppUtils.log("pac123_", context+"");
            app.common.AppUtils.log("pac123_connectionInfoModel", connectionInfoModel+"");


            // `typetv` is used only for episodes; movies and series go to the detail screen
            // whatever player was chosen.
            if (item instanceof VodModel) {
                if (((VodModel) item).isParental_control()) {
                    // As with live channels, the detail screen opens only from `onNegative`.
                    DialogHelper.showParentalControlDialog(context, new UpdateCallbacks.DialogRetryListener() {
                        @Override
                        public void onPositive(Dialog dialog) {

                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            dispatchOpenDetail(UniversalSearchHistoryFragment.this,item, position, connectionInfoModel);
                        }
                    });
                } else {
                    openDetailActivity(item, position, connectionInfoModel);
                }
            } else if (item instanceof SeriesModel) {
                if (((SeriesModel) item).isParental_control()) {
                    DialogHelper.showParentalControlDialog(context, new UpdateCallbacks.DialogRetryListener() {
                        @Override
                        public void onPositive(Dialog dialog) {

                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            dispatchOpenDetail(UniversalSearchHistoryFragment.this,item, position, connectionInfoModel);
                        }
                    });

                } else {
                    openDetailActivity(item, position, connectionInfoModel);
                }
            }
        }
    }


    /**
     * EventBus calls this on the main thread, so the shared position is written on the same thread
     * that `handleKeyDown` reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void handleposition(ModelHolder event) {

        if (event != null) {
            // Overwrites any position set by the grid's selection listener.
            AppConstants2.currentlySelectedPosition = event.getPosition();
            Log.e(LOG_TAG, "handleposition: :currentlySelectedlivePosition: " + AppConstants2.currentlySelectedPosition);
        }
    }

    /**
     * Updates a movie or series favourite flag in place when an event reports a change. For a live
     * channel it asks the activity to rerun its last query instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void updateFavorite(FlaggedModelHolder movieModelHolder) {
        if (movieModelHolder != null) {
            try {
                Log.e(LOG_TAG, "updateFavorite: adapterpos:" + movieModelHolder.getIndex());
                // An index of -1 means there is no entry to update, so the event is ignored.
                if (movieModelHolder.getIndex() == -1) return;
                if (movieModelHolder.getModel() != null) {
                    if (movieModelHolder.getModel() instanceof VodModel) {
                        if (movieItems != null && !movieItems.isEmpty() && vodAdapter != null) {
                            // The index is used directly on `movieItems`. An index out of range,
                            // or an item that is not a `VodModel`, throws, and the catch below
                            // only prints it.
                            VodModel vodModelUpdate = ((VodModel) movieItems.get(movieModelHolder.getIndex()));
                            vodModelUpdate.setFavourite(movieModelHolder.isEnabled());
                            movieItems.set(movieModelHolder.getIndex(), vodModelUpdate);
                            vodAdapter.notifyItemChanged(movieModelHolder.getIndex());
                        }

                    } else if (movieModelHolder.getModel() instanceof SeriesModel) {
                        if (seriesItems != null && !seriesItems.isEmpty() && seriesAdapter != null) {
                            SeriesModel seriesModelUpdate = ((SeriesModel) seriesItems.get(movieModelHolder.getIndex()));
                            seriesModelUpdate.setFavourite(movieModelHolder.isEnabled());
                            seriesItems.set(movieModelHolder.getIndex(), seriesModelUpdate);
                            seriesAdapter.notifyItemChanged(movieModelHolder.getIndex());
                        }
                    } else if (movieModelHolder.getModel() instanceof LiveChannelModel) {
                        // Live results are refreshed only while the activity is not destroyed and
                        // has a previous query.
                        if (activity!=null && !activity.isDestroyed()) {
                            if (activity.lastQuery != null) activity.refreshResults(activity.lastQuery);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
