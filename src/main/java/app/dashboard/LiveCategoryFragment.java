/*
 * Shows a two-column grid of category tiles for one media kind of a connection: live, 24/7, movie,
 * series, EPG, catch-up, multi-screen, or the seasons of one series. bindData reads the
 * "media_type" argument and starts one of three BackgroundTask subclasses. Each task fills the
 * shared modelList field off the main thread and hands it to updateList, which builds a new
 * CategoryAdapter every time. Search, sort changes, archive toggles and EventBus updates all come
 * back through bindData or updateList. The adapter's onItemSelected callback opens a popup that
 * copies or moves a category between types in AppRepository or toggles its archive flag.
 * onItemClick opens the matching activity, first passing through a parental-control dialog when
 * the item is locked. A broadcast receiver registered in onStart follows "EPGSERVICE" status
 * updates to show and hide a progress strip.
 */
package app.dashboard;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CatchupActivity;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity247;
import com.dorvobex.iptv.player.activities.MovieSeriesActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.dorvobex.iptv.player.views.PageHeaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adapters.CategoryAdapter;
import app.adapters.PopupListAdapter;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.data.AppRepository;
import app.common.AppConstants;
import app.model.holder.FlaggedModelWithDefault;
import app.task.BackgroundTask;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveCategoryFragment extends Fragment implements View.OnClickListener {
    public static Runnable pendingRunnable = null;
    private static final String MEDIA_TYPE_KEY = "media_type";
    private static final String CONNECTION_INFO_KEY = "connectionInfoModel";
    private static final String IS_24_7_SELECTED_KEY = "is24_7selected";
    /**
     * Static, so every instance shares one value. bindData overwrites it on each load with
     * FetchDataActivity.isCodeMode for the current connection.
     */
    public static boolean fetchDataInProgress = false;
    private static final String TAG = "LiveCategoryFragment";
    /**
     * Built at class initialization with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that first loads this class.
     */
    public static final Handler mainHandler = new Handler();
    private LiveVerticalGridView categoryGrid;
    private BrowseFrameLayout browseFrame;
    private ProgressBar progressBar;
    public LinearLayout noArrangementLayout;
    private TextView exploreAllButton;
    private PageHeaderView headerView;
    private TextView noDataText;
    private ConnectionInfoModel connectionInfo;
    public Dialog dialog;
    /**
     * Copied from AppConstants in onCreate. It only affects ChannelLoadTask's fallback branch,
     * which covers live, multi-screen and "Unknown" loads, where it switches to the getLegacy*
     * queries.
     */
    private boolean useLegacyLoader = false;
    /**
     * Null until bindData, setupHeader (for seasons) or resetToAll assigns it. handleItemClick and
     * the popup code call equals on it directly. The move entries offered in the popup and the
     * repository call each move task makes both depend on this value.
     */
    private String selectedFilter = null;
    /**
     * Becomes "multi_screen" only when bindData sees that media type. From then on, the grid's
     * selection listener pulls focus onto the first tile.
     */
    private String screenMode = "";
    /**
     * Taken from the fragment arguments in onCreate. resetToAll changes it to "Unknown", and
     * updateList's empty-list fallback tests for that value.
     */
    private String mediaType;
    public ProgressDialog installProgressDialog;
    public Dialog loadingDialog;
    /**
     * Shared by the load tasks and search. doInBackground assigns it on the worker thread,
     * onPostExecute passes it to updateList, and applySearchFilter filters it without changing it.
     */
    public List<BaseModel> modelList;
    public HashMap<String, String> extras;
    /**
     * Static and written by handleItemClick just before a popup opens. setArchiveAsync reads it
     * later on a worker thread, so it always holds the tag of the most recently tapped item across
     * all instances.
     */
    private static String fromSource = "";
    /**
     * Static, set by newInstance, so the latest call decides it for every instance. When it is
     * non-null, openCategory passes live and 24/7 category names to it instead of starting a
     * player activity.
     */
    private static UpdateCallbacks.ChannelListener itemClickListener;
    private View snackbarView;
    /**
     * The tile view of the last click. onResume gives it focus again.
     */
    private View focusedView = null;
    /**
     * Position of the last clicked tile. updateList restores the selection to it, and bindViews
     * resets it to -1 so a fresh view starts at the first tile.
     */
    private int selectedIndex = -1;
    private boolean pendingFlag = false;

    private int lastSelectedIndex = -1;
    /**
     * Kept up to date by the grid's selection listener. onDpadKey treats values 0 and 1 as the
     * first row of the two-column grid.
     */
    private int currentSelectedPosition;
    public EpgStatusReceiver epgReceiver;

    /**
     * Lower-cased copy of the last query. setArchiveAsync re-applies it after patching an item in
     * memory.
     */
    private String searchQuery = null;
    /**
     * Set by every search and cleared by the next archive change. While it is set, setArchiveAsync
     * re-filters instead of reloading through bindData.
     */
    private boolean isSearching = false;

    /**
     * At most one popup is live at a time, because showItemPopup dismisses the current one before
     * building the next.
     */
    private PopupWindow popupWindow;
    private Activity hostActivity;
    /**
     * Replaced by every call to updateList. The move tasks and setArchiveAsync notify whichever
     * adapter is current when they finish.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * Only ever set to true, on the first "running" status. Later "running" broadcasts then skip
     * showSnackbar for this instance.
     */
    private boolean epgRunning = false;

    /**
     * Null-guarded because the EPG completed and failed paths and onDestroy all call this, whether
     * or not showInstallDialog ever ran.
     */
    private void dismissInstallDialog() {
        if (installProgressDialog != null) installProgressDialog.dismiss();
    }


    /**
     * Search callback from the header. It filters modelList through applySearchFilter and then
     * puts focus back on the search field if that field is still visible.
     */
    private void filterBySearch(CharSequence searchText) {
        applySearchFilter(searchText.toString());

        if (headerView.searchEditText.getVisibility() == View.VISIBLE) {
            headerView.searchEditText.requestFocus();
        }
    }

    /**
     * Passes the current filter to the header's menu along with three callbacks: a sort choice
     * goes to onSortSelected, a plain reload to bindData, and a refresh of a media type to
     * restartFetchData.
     */
    private void onHeaderMenuClick(View anc) {
        headerView.showMenuPopupWithArchive(this.selectedFilter, headerView.menuIcon, (dialog, which) -> onSortSelected(dialog, which), () -> bindData(), mt -> restartFetchData(mt), hostActivity);
    }

    /**
     * Works out the category id and a source tag from the item's runtime type and the current
     * mode, saves the tag in the static fromSource, and opens the popup on the tile. For example,
     * a LiveChannelModel in "live" mode takes the final else branch and gets the tag "fromlivetv".
     */
    private void handleItemClick(List<BaseModel> models, int position, CategoryAdapter.ViewHolder holder) {
        String str = "";
        BaseModel item = models.get(position);

        // True for everything except a LiveChannelModel shown in "live" mode, which goes straight
        // to the final else branch.
        if (!(item instanceof LiveChannelModel) || !mediaType.equals("live")) {
            // In the "Unknown" list and in EPG and catch-up modes, every item is cast to
            // LiveChannelModel. That cast requires these modes to list only that type.
            if (mediaType.equals("Unknown") || selectedFilter.equals("epg") || selectedFilter.equals("catch_up")) {
                str = ((LiveChannelModel) item).getCategory_id();
                fromSource = "fromlivetv";
                showItemPopup(holder.itemView, str, models, position, fromSource);
                return;
            }
            // A 24/7 channel reaches its own branch only in "24_7" mode. Any other item falls
            // through to the VOD, series and EPG-wrapper checks below.
            if (!(item instanceof LiveChannelModel247) || !mediaType.equals("24_7")) {
                if (item instanceof VodModel) {
                    str = ((VodModel) item).getCategory_id();
                    fromSource = "frommovie";
                    showItemPopup(holder.itemView, str, models, position, fromSource);
                    return;
                }
                if (item instanceof SeriesModel) {
                    str = ((SeriesModel) item).getCategory_id();
                    fromSource = "fromseries";
                } else if (item instanceof LiveChannelWithEpgModel) {
                    LiveChannelWithEpgModel liveChannelWithEpgModel = (LiveChannelWithEpgModel) item;
                    // The EPG wrapper has no category id of its own, so the id comes from the live
                    // channel it wraps.
                    str = liveChannelWithEpgModel.getLiveTVModel().getCategory_id();
                    fromSource = "fromepg";
                } else {
                    // Any other type, such as a season, gets no popup and leaves fromSource
                    // unchanged.
                    return;
                }
                showItemPopup(holder.itemView, str, models, position, fromSource);
                return;
            }
            str = ((LiveChannelModel247) item).getCategory_id();
            fromSource = "fromlivetv247";
        } else {
            str = ((LiveChannelModel) item).getCategory_id();
            fromSource = "fromlivetv";
        }
        showItemPopup(holder.itemView, str, models, position, fromSource);
    }

    /**
     * Orders seasons in ascending numeric order by parsing season_number as an int. For "10"
     * against "2" it returns 8, so season 2 comes first, which plain string order would reverse. A
     * non-numeric number or a non-season item throws, and sortList catches that.
     */
    public static class SeasonComparator implements Comparator<BaseModel> {

        @Override
        public int compare(BaseModel o1, BaseModel o2) {
            return Integer.parseInt(((SeriesInfoModel.Seasons) o1).getSeason_number()) - Integer.parseInt(((SeriesInfoModel.Seasons) o2).getSeason_number());
        }
    }

    /**
     * Sorts the list in place and does nothing for null or empty input. Parse and cast exceptions
     * from the comparator are caught and printed, so they never reach updateList.
     */
    private void sortList(List<BaseModel> list) {
        if (list != null && !list.isEmpty()) {
            try {
                Collections.sort(list, new SeasonComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes duplicate seasons and seasons that have no episodes, then sorts again. Example:
     * seasons "1", "2" and "3" with episodes in seasons "1", "1" and "3" give counts 2, 0 and 1,
     * so season 2 is dropped and the list ends as [1, 3]. The episode step is skipped when
     * tempModel is null.
     */
    private void filterEmptySeasons(List<BaseModel> list, BaseModel tempModel) {
        if (list != null && !list.isEmpty()) {
            // Duplicates are removed through a HashSet, using BaseModel's equals and hashCode.
            // That loses the order, which is why sortList runs again at the end.
            Set<BaseModel> set = new HashSet<>(list);
            list.clear();
            list.addAll(set);
        }
        if (list != null && !list.isEmpty() && tempModel != null) {
            // Removals go into a copy, so the loop over list keeps stable indices while it runs.
            List<BaseModel> kept = new ArrayList<>(list);
            for (int index = 0; index < list.size(); index++) {
                BaseModel baseModel = list.get(index);
                if (baseModel instanceof SeriesInfoModel.Seasons) {
                    SeriesInfoModel.Seasons seasons = (SeriesInfoModel.Seasons) baseModel;
                    // tempModel is cast to SeriesInfoModel. Its episode list is read again for
                    // each season, and if that list is null no season is removed.
                    List<SeriesInfoModel.Episodes> episodesList = ((SeriesInfoModel) tempModel).getEpisodesList();
                    if (episodesList != null) {
                        Log.e(TAG, "setcorrectnumber: episodeList:" + episodesList.size());

                        int episodeCount = 0;
                        for (int episodeIndex = 0; episodeIndex < episodesList.size(); episodeIndex++) {
                            // Episodes are matched by exact string equality between the episode's
                            // season and the season number. "01" and "1" therefore count as
                            // different seasons.
                            if (episodesList.get(episodeIndex).getSeason().equals(seasons.getSeason_number())) {
                                Log.e(TAG, "setcorrectnumber: aaaaaaaaaaa:" + episodeIndex);
                                episodeCount++;
                            }
                        }
                        Log.e(TAG, "setcorrectnumber: dsdsdsd:" + episodeCount + " pos:" + index);


                        // drop seasons that have no episodes
                        if (episodeCount == 0) {
                            kept.remove(baseModel);
                        }
                    } else
                        Log.e(TAG, "setcorrectnumber: episodeList: is null or empty");
                }
            }
            list.clear();
            list.addAll(kept);
            sortList(list);
        }
    }

    /**
     * Builds the popup entries and shows them under the tile. Playlist connections get three move
     * entries chosen by selectedFilter plus one archive toggle; other connections get only the
     * archive toggle. Close is added last. The popup is built but not shown for categories listed
     * in AppRepository.defaultCategories.
     */
    private void showItemPopup(View anchor, String category, List<BaseModel> models, int position, String fromsource) {
        int removeArchiveLabel;
        // Dismissing first means a new selection never stacks a second popup over the old one.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);
        removeArchiveLabel = R.string.str_removearchive;
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The final true makes the popup focusable, so it takes key input away from the grid while
        // it is open.
        popupWindow = new PopupWindow(popupView, (int) hostActivity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        List<String> items = new ArrayList<>();
        // Each filter leaves out the move entry for its own type, and "24_7" gets the same entries
        // as "live". If selectedFilter is null, nothing is added here and no popup appears.
        if (connectionInfo.getType().equals("playlist")) {
            if (selectedFilter != null) {
                int i3 = R.string.popup_move_to_series;
                if (selectedFilter.equalsIgnoreCase("All")) {
                    items.add(hostActivity.getString(R.string.popup_move_to_live));
                    items.add(hostActivity.getString(R.string.popup_move_to_movie));
                    items.add(hostActivity.getString(i3));
                } else if (selectedFilter.equalsIgnoreCase("live") || selectedFilter.equalsIgnoreCase("24_7")) {
                    items.add(hostActivity.getString(R.string.popup_move_to_movie));
                    items.add(hostActivity.getString(i3));
                    items.add(hostActivity.getString(R.string.popup_move_to_all));
                } else if (selectedFilter.equalsIgnoreCase("movie")) {
                    items.add(hostActivity.getString(R.string.popup_move_to_live));
                    items.add(hostActivity.getString(i3));
                    items.add(hostActivity.getString(R.string.popup_move_to_all));
                } else if (selectedFilter.equalsIgnoreCase("series")) {
                    items.add(hostActivity.getString(R.string.popup_move_to_live));
                    items.add(hostActivity.getString(R.string.popup_move_to_movie));
                    items.add(hostActivity.getString(R.string.popup_move_to_all));
                }

                // The archive entry shows the item's current state: "remove" when the item is
                // archived, "add" otherwise. The casts depend on handleItemClick having matched
                // fromsource to the item's type.
                if (models != null) {
                    switch (fromsource) {
                        case "frommovie":
                            if (((VodModel) models.get(position)).isArchive()) {
                                items.add(hostActivity.getString(R.string.str_removearchive));
                            } else {
                                items.add(hostActivity.getString(R.string.str_addarchive));
                            }
                            break;
                        case "fromlivetv":
                        // An EPG-tagged item is a LiveChannelWithEpgModel, which neither
                        // instanceof test matches, so it gets no archive entry.
                        case "fromepg":
                        case "fromlivetv247":
                            if (models.get(position) instanceof LiveChannelModel) {
                                if (((LiveChannelModel) models.get(position)).isArchive()) {
                                    items.add(hostActivity.getString(R.string.str_removearchive));
                                } else {
                                    items.add(hostActivity.getString(R.string.str_addarchive));
                                }
                            } else if (models.get(position) instanceof LiveChannelModel247) {
                                if (((LiveChannelModel247) models.get(position)).isArchive()) {
                                    items.add(hostActivity.getString(R.string.str_removearchive));
                                } else {
                                    items.add(hostActivity.getString(R.string.str_addarchive));
                                }
                            }
                            break;
                        case "fromseries":
                            if (((SeriesModel) models.get(position)).isArchive()) {
                                items.add(hostActivity.getString(R.string.str_removearchive));
                            } else {
                                items.add(hostActivity.getString(R.string.str_addarchive));
                            }
                            break;
                    }
                }
            }
        } else if (models != null) {
            switch (fromsource) {
                case "frommovie":
                    if (((VodModel) models.get(position)).isArchive()) {
                        items.add(hostActivity.getString(removeArchiveLabel));
                    } else {
                        items.add(hostActivity.getString(R.string.str_addarchive));
                    }
                    break;
                case "fromlivetv":
                case "fromepg":
                case "fromlivetv247":
                    if (models.get(position) instanceof LiveChannelModel) {
                        if (((LiveChannelModel) models.get(position)).isArchive()) {
                            items.add(hostActivity.getString(removeArchiveLabel));
                        } else {
                            items.add(hostActivity.getString(R.string.str_addarchive));
                        }
                    } else if (models.get(position) instanceof LiveChannelModel247) {
                        if (((LiveChannelModel247) models.get(position)).isArchive()) {
                            items.add(hostActivity.getString(removeArchiveLabel));
                        } else {
                            items.add(hostActivity.getString(R.string.str_addarchive));
                        }
                    }
                    break;
                case "fromseries":
                    if (((SeriesModel) models.get(position)).isArchive()) {
                        items.add(hostActivity.getString(removeArchiveLabel));
                    } else {
                        items.add(hostActivity.getString(R.string.str_addarchive));
                    }
                    break;
            }
        }
        // Close is only added when some other entry exists, so an item with nothing to offer shows
        // no popup at all.
        if (items.size() > 0) {
            items.add(hostActivity.getString(R.string.popup_close));
            // A tapped entry is identified by comparing its label text with the string resources,
            // so each label must be distinct within the list.
            recyclerView.setAdapter(new PopupListAdapter(hostActivity, items, (holder, position2) -> {
                String item = items.get(position2);
                // The label-to-handler pairs are as written here: "move to all" runs
                // addToCategory, "move to live" runs moveToLive, "move to movie" runs
                // removeFromCategory, and "move to series" runs moveToAll.
                if (item.equals(hostActivity.getString(R.string.popup_move_to_all))) {
                    addToCategory(category, models, position);
                } else if (item.equals(hostActivity.getString(R.string.popup_move_to_live))) {
                    moveToLive(category, models, position);
                } else if (item.equals(hostActivity.getString(R.string.popup_move_to_movie))) {
                    removeFromCategory(category, models, position);
                } else if (item.equals(hostActivity.getString(R.string.popup_move_to_series))) {
                    moveToAll(category, models, position);
                } else if (!item.equals(hostActivity.getString(R.string.recording_add_schedule_recording))) {
                    if (item.equals(hostActivity.getString(R.string.str_addarchive))) {
                        setArchiveAsync(true, category, models, position);
                    } else if (item.equals(hostActivity.getString(R.string.str_removearchive))) {
                        setArchiveAsync(false, category, models, position);
                    }
                }
                popupWindow.dismiss();
            }));
            if (popupWindow != null && anchor != null) {
                // Default categories get no popup. The popupWindow field still holds the unshown
                // window, and the next call dismisses it.
                if (!Arrays.asList(AppRepository.defaultCategories).contains(category)) {
                    popupWindow.showAsDropDown(anchor, 0, 0);
                }
            }
        }
    }

    /**
     * In the background, copies the category's items into VOD: from live channels for "All" and
     * "live", from 24/7 channels for "24_7", and from series for "series". The "movie" filter has
     * no branch, and the popup never offers this entry for that filter.
     */
    @SuppressLint("StaticFieldLeak")
    private void removeFromCategory(String category, List<BaseModel> models, int position) {
        new BackgroundTask<Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public Void doInBackground(Void... param) {
                if (selectedFilter != null) {
                    if (selectedFilter
                            .equalsIgnoreCase("All") || selectedFilter.equalsIgnoreCase("live")) {

                        AppRepository.initialize(hostActivity).copyLiveChannelsToVod(connectionInfo.getUid(), category);
                    } else if (selectedFilter
                            .equalsIgnoreCase("24_7")) {

                        AppRepository.initialize(hostActivity).copyLiveChannels247ToVod(connectionInfo.getUid(), category);

                    } else if (selectedFilter.equalsIgnoreCase("series")) {

                        AppRepository.initialize(hostActivity).copySeriesToVod(connectionInfo.getUid(), category);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                // Runs on the main thread after the copy finishes. position is the index captured
                // when the popup opened, and models is the list given to the adapter in
                // updateList, so the tile disappears without a reload.
                models.remove(position);
                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                }

            }
        }.execute();
    }

    /**
     * Copies the category into series. "All" and "live" both use the live-channel copy, while
     * "24_7" and "movie" have their own copies. The series filter never offers this entry.
     */
    @SuppressLint("StaticFieldLeak")
    private void moveToAll(String category, List<BaseModel> models, int position) {
        new BackgroundTask<Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public Void doInBackground(Void... param) {
                if (selectedFilter != null) {
                    if (selectedFilter
                            .equalsIgnoreCase("All")) {
                        AppRepository.initialize(hostActivity).copyLiveChannelsToSeries(connectionInfo.getUid(), category);
                    } else if (selectedFilter
                            .equalsIgnoreCase("24_7")) {
                        AppRepository.initialize(hostActivity).copyLiveChannels247ToSeries(connectionInfo.getUid(), category);
                    } else if (selectedFilter
                            .equalsIgnoreCase("live")) {
                        AppRepository.initialize(hostActivity).copyLiveChannelsToSeries(connectionInfo.getUid(), category);
                    } else if (selectedFilter
                            .equalsIgnoreCase("movie")) {
                        AppRepository.initialize(hostActivity).copyVodToSeries(connectionInfo.getUid(), category);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                models.remove(position);

                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                }

            }
        }.execute();
    }

    /**
     * Moves toward live. For "All" it changes the live channels' category type to "live". For
     * "movie" and "series" it copies those items into live channels typed "live". The "live"
     * branch is empty, and that filter's popup does not offer this entry.
     */
    @SuppressLint("StaticFieldLeak")
    private void moveToLive(String category, List<BaseModel> models, int position) {
        new BackgroundTask<Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public Void doInBackground(Void... param) {
                if (selectedFilter != null) {
                    if (selectedFilter
                            .equalsIgnoreCase("All")) {
                        // AppRepository.initialize is called with the host activity on the worker
                        // thread, the same way as in the other move tasks.
                        AppRepository.initialize(hostActivity).updateLiveChannelCategory(connectionInfo.getUid(), "live", category);
                    } else if (selectedFilter
                            .equalsIgnoreCase("live")) {
                    } else if (selectedFilter
                            .equalsIgnoreCase("movie")) {
                        AppRepository.initialize(hostActivity).copyVodToLiveChannels(connectionInfo.getUid(), "live", category);
                    } else if (selectedFilter.equalsIgnoreCase("series")) {
                        AppRepository.initialize(hostActivity).copySeriesToLiveChannels(connectionInfo.getUid(), "live", category);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                // The tile is removed from the list for every filter once the background step
                // returns, including the empty "live" branch.
                models.remove(position);

                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                }

            }
        }.execute();
    }

    /**
     * Places the category under the localized "unknown" label. 24/7 and live channels are
     * re-categorized in place, while VOD and series items are copied into live channels under that
     * label. The "All" branch does nothing, and the "All" popup does not offer this entry.
     */
    @SuppressLint("StaticFieldLeak")
    private void addToCategory(String category, List<BaseModel> models, int position) {
        new BackgroundTask<Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public Void doInBackground(Void... param) {
                if (selectedFilter != null) {
                    if (selectedFilter
                            .equalsIgnoreCase("All")) {

                    } else if (selectedFilter
                            .equalsIgnoreCase("24_7")) {
                        AppRepository.initialize(hostActivity).updateLiveChannel247Category(connectionInfo.getUid(), hostActivity.getString(R.string.str_unknown), category);

                    } else if (selectedFilter
                            .equalsIgnoreCase("live")) {
                        AppRepository.initialize(hostActivity).updateLiveChannelCategory(connectionInfo.getUid(), hostActivity.getString(R.string.str_unknown), category);

                    } else if (selectedFilter
                            .equalsIgnoreCase("movie")) {
                        AppRepository.initialize(hostActivity).copyVodToLiveChannels(connectionInfo.getUid(), hostActivity.getString(R.string.str_unknown), category);

                    } else if (selectedFilter
                            .equalsIgnoreCase("series")) {
                        AppRepository.initialize(hostActivity).copySeriesToLiveChannels(connectionInfo.getUid(), hostActivity.getString(R.string.str_unknown), category);

                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                models.remove(position);

                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                }

            }
        }.execute();
    }

    /**
     * The dialog argument is ignored; only the chosen index matters.
     */
    private void onSortSelected(Dialog dialog, int which) {
        resetSortAndReload(which);
    }

    /**
     * Saves the sort choice first, because the load tasks read the sort order from settings. If
     * modelList already exists, it is replaced with an empty list before bindData reloads.
     */
    private void resetSortAndReload(int sortType) {
        saveSortPref(sortType);

        if (modelList != null)
            modelList = new ArrayList<>();

        bindData();
    }

    /**
     * EPG and catch-up share the live sort setting. Media types outside the listed ones, such as
     * "seasons" or "Unknown", save nothing.
     */
    private void saveSortPref(int sortType) {
        Log.e(TAG, "savesorttopref:sort_type: " + sortType);
        Log.e(TAG, "savesorttopref:media_type: " + mediaType);

        if (mediaType != null) {
            if (mediaType.equalsIgnoreCase("movie")) {
                MyApplication.getInstance().getSettings().setMovieSortOrder(sortType);
            } else if (mediaType.equalsIgnoreCase("series")) {
                MyApplication.getInstance().getSettings().setSeriesSortOrder(sortType);
            } else if (mediaType.equalsIgnoreCase("live") || mediaType.equalsIgnoreCase("epg") || mediaType.equalsIgnoreCase("catch_up")) {
                MyApplication.getInstance().getSettings().setLiveSortType(sortType);
            } else if (mediaType.equalsIgnoreCase("24_7")) {
                MyApplication.getInstance().getSettings().set247SortType(sortType);
            }
        }
    }

    /**
     * The switch has no effect, since every case falls through to break. The intent carries this
     * fragment's mediaType; the mediatype parameter is only logged and switched on.
     */
    private void restartFetchData(String mediatype) {
        Log.e(TAG, "OnRefresh: called:" + mediatype);

        switch (mediatype) {
            case "series":
            case "epg":
            case "live":
            case "movie":
            default:
                break;
        }

        Intent intent = new Intent(hostActivity, FetchDataActivity.class);
        intent.putExtra(CONNECTION_INFO_KEY, connectionInfo);
        intent.putExtra("fromMain", true);
        intent.putExtra("isrefresh", true);
        intent.putExtra(MEDIA_TYPE_KEY, mediaType);
        hostActivity.startActivity(intent);
        // Finishing the host replaces this screen with the fetch screen instead of stacking the
        // fetch screen on top of it.
        hostActivity.finish();
    }

    /**
     * Starts loading the "Unknown" category set and switches the title, filter and mode to match.
     * updateList compares mediaType with "Unknown" so that an empty result here does not call this
     * method again.
     */
    private void resetToAll() {
        new ChannelLoadTask("Unknown").execute();
        headerView.titleText.setText(hostActivity.getString(R.string.str_all));
        selectedFilter = "All";
        mediaType = "Unknown";
    }

    /**
     * Chooses a destination by item type. Live and 24/7 categories go to CatchupActivity in
     * catch-up mode; otherwise they go to the static listener when one is set, or else to
     * LiveTVActivity or LiveTVActivity247. VOD and series go to MovieSeriesActivity with the
     * model, seasons go there with their season number, and any other type is ignored.
     */
    private void openCategory(BaseModel baseModel) {
        String name;
        Intent intent;

        if (baseModel instanceof LiveChannelModel) {

            LiveChannelModel model = (LiveChannelModel) baseModel;

            name = model.getCategory_name();

            // Without a category name there is nothing to pass as the group, so nothing opens.
            if (name == null) return;

            if (mediaType.equals("catch_up")) {

                intent = new Intent(hostActivity, CatchupActivity.class);

            } else {
                // A listener supplied through newInstance takes priority, and no activity is
                // started in that case.
                UpdateCallbacks.ChannelListener channelListener = itemClickListener;

                if (channelListener != null) {
                    channelListener.onUrlReady(name);
                    return;
                }

                intent = new Intent(hostActivity, LiveTVActivity.class);
            }
            intent.putExtra(MEDIA_TYPE_KEY, mediaType);
            intent.putExtra(CONNECTION_INFO_KEY, connectionInfo);
            intent.putExtra("currentlySelectedGroupName", name);
        } else if (baseModel instanceof LiveChannelModel247) {
            LiveChannelModel247 channelModel247 = (LiveChannelModel247) baseModel;

            name = channelModel247.getCategory_name();

            if (name == null) return;

            if (mediaType.equals("catch_up")) {
                intent = new Intent(hostActivity, CatchupActivity.class);
            } else {
                UpdateCallbacks.ChannelListener channelListener = itemClickListener;
                if (channelListener != null) {
                    channelListener.onUrlReady(name);
                    return;
                }
                intent = new Intent(hostActivity, LiveTVActivity247.class);
            }
            intent.putExtra(MEDIA_TYPE_KEY, mediaType);
            intent.putExtra(CONNECTION_INFO_KEY, connectionInfo);
            intent.putExtra("currentlySelectedGroupName", name);
        } else if (!(baseModel instanceof VodModel) && !(baseModel instanceof SeriesModel)) {
            if (baseModel instanceof SeriesInfoModel.Seasons) {
                Log.e(TAG, "goNext:SeriesInfoModel.Seasons: ");

                SeriesInfoModel.Seasons seasons = (SeriesInfoModel.Seasons) baseModel;

                intent = new Intent(hostActivity, MovieSeriesActivity.class);
                intent.putExtra(MEDIA_TYPE_KEY, mediaType);
                intent.putExtra(CONNECTION_INFO_KEY, connectionInfo);
                // Seasons only come from loadSeasons, which requires the host to be
                // CategoryListActivity, so this cast matches the host. The series is stored on the
                // application object rather than in the intent.
                MyApplication.getInstance().setSelectedSeries((SeriesInfoModel) ((CategoryListActivity) hostActivity).selectedModel);
                intent.putExtra("season_number", seasons.getSeason_number());
            } else {
                return;
            }
        } else {
            intent = new Intent(hostActivity, MovieSeriesActivity.class);
            intent.putExtra(MEDIA_TYPE_KEY, mediaType);
            intent.putExtra(CONNECTION_INFO_KEY, connectionInfo);
            intent.putExtra("currentlySelectedGroupModel", baseModel);
        }
        startActivity(intent);
    }

    /**
     * Only the four channel, VOD and series types carry a parental-control flag; every other type
     * opens directly. For a locked item, the category opens from the dialog's onNegative callback,
     * and onPositive does nothing here.
     */
    private void checkParentalControl(BaseModel baseModel) {
        Log.e(TAG, "checkParentalControl: called");

        boolean lockStatus;
        if (baseModel instanceof LiveChannelModel) {
            lockStatus = ((LiveChannelModel) baseModel).isParental_control();
        } else if (baseModel instanceof LiveChannelModel247) {
            lockStatus = ((LiveChannelModel247) baseModel).isParental_control();
        } else if (baseModel instanceof VodModel) {
            lockStatus = ((VodModel) baseModel).isParental_control();
        } else if (baseModel instanceof SeriesModel) {
            lockStatus = ((SeriesModel) baseModel).isParental_control();
        } else {
            lockStatus = false;
        }

        if (lockStatus) {
            DialogHelper.showParentalControlDialog(hostActivity, new UpdateCallbacks.DialogRetryListener() {
                @Override
                public void onPositive(Dialog dialog) {
                }

                @Override
                public void onNegative(Dialog dialog) {
                    openCategory(baseModel);
                }
            });
        } else {
            openCategory(baseModel);
        }
    }

    /**
     * Rebuilds the adapter on every call, both for loader results and for search results. A
     * non-empty list shows the grid. An empty one either falls back to all categories for playlist
     * connections, unless the All list itself is empty, or shows the no-data text.
     */
    private void updateList(List<BaseModel> channelList) {

        // A null list takes the same path as an empty one.
        if (channelList != null && channelList.size() > 0) {
            Log.e(TAG, "setRecycler: channel_list is not empty:" + channelList.size());
            headerView.searchIcon.setVisibility(View.VISIBLE);

            // Seasons are sorted first, then deduplicated and cleared of empty seasons, and
            // filterEmptySeasons sorts them again. Search stays hidden for seasons.
            if (mediaType.equals("seasons")) {
                headerView.searchIcon.setVisibility(View.GONE);
                sortList(channelList);
                CategoryListActivity activity = (CategoryListActivity) hostActivity;
                filterEmptySeasons(channelList, activity.selectedModel);
            }
            headerView.menuIcon.setVisibility(View.VISIBLE);
            categoryGrid.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            noArrangementLayout.setVisibility(View.GONE);
            // The adapter receives channelList itself, so the move tasks can delete tiles from it
            // by position. onItemSelected opens the popup, and onItemClick records focus and
            // position before the parental check.
            categoryAdapter = new CategoryAdapter(hostActivity, channelList, false, new CategoryAdapter.OnCategoryClickListener() {
                @Override
                public void onItemSelected(CategoryAdapter.ViewHolder holder, int position) {
                    handleItemClick(channelList, position, holder);
                }

                @Override
                public void onItemClick(CategoryAdapter.ViewHolder holder, int position, View view) {
                    focusedView = view;
                    selectedIndex = position;
                    checkParentalControl(channelList.get(position));
                }
            }, hostActivity instanceof CategoryListActivity ? ((CategoryListActivity) hostActivity).selectedModel : null);

            // TV devices use the Leanback grid's own column count with looping turned off; other
            // devices get a two-column GridLayoutManager. onDpadKey's first-row test depends on
            // there being two columns.
            if (AppUtils.isTvDevice(hostActivity)) {
                categoryGrid.setNumColumns(2);
                categoryGrid.setLoop(false);
            } else {
                categoryGrid.setLayoutManager(new GridLayoutManager(hostActivity, 2));
            }
            categoryGrid.setAdapter(categoryAdapter);

            // Restores the last clicked tile after a reload. Without a click, selection goes to
            // the first tile.
            if (selectedIndex != -1) {
                categoryGrid.setSelectedPosition(selectedIndex);
                categoryGrid.scrollToPosition(selectedIndex);
            } else {
                categoryGrid.setSelectedPosition(0);
            }

            categoryGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subSelection) {
                    super.onChildViewHolderSelected(parent, child, position, subSelection);
                    AppUtils.log("adaad123_position", String.valueOf(position));
                    AppUtils.log("adaad123_media_type", String.valueOf(selectedFilter));
                    // In multi-screen mode, landing on the first tile also pulls key focus onto
                    // it.
                    if (screenMode.equals("multi_screen") && position == 0) {
                        AppUtils.log("adaad123_position", "iffff");
                        ((CategoryAdapter.ViewHolder) child).itemView.requestFocus();
                    }
                    // Saved for onDpadKey to decide whether an up press should move into the
                    // header.
                    currentSelectedPosition = position;
                }
            });
        } else  {

            // Playlist connections with nothing in the current type fall back to the full
            // "Unknown" list instead of the no-data text, unless that list is the empty one.
            if (connectionInfo.getType().equals("playlist") && !mediaType.equals("Unknown")) {
                // Everything is hidden while resetToAll starts the "Unknown" load, which comes
                // back through this method.
                headerView.searchIcon.setVisibility(View.GONE);
                headerView.menuIcon.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);
                noArrangementLayout.setVisibility(View.GONE);
                resetToAll();


            } else {
                // Reached by non-playlist connections, or by a playlist whose "Unknown" list is
                // itself empty.
                Log.e(TAG, "setRecycler: channel_list is   empty:");

                categoryGrid.setVisibility(View.GONE);

                headerView.searchIcon.setVisibility(View.GONE);
                headerView.menuIcon.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);

            }

        }

    }

    /**
     * Loads live-type category tiles for the key it is given: "epg", "catch_up", "24_7", or any
     * other key (such as "live" or "Unknown") through the live queries. The result becomes
     * modelList and goes to updateList. Each sort setting is read at run time, so a change saved
     * just before execute takes effect.
     */
    @SuppressLint("StaticFieldLeak")
    public class ChannelLoadTask extends BackgroundTask<Void, Void> {

        /**
         * Passed to most queries as their type argument. The EPG branch without the EPG-only
         * setting passes "live" instead.
         */
        public String category;

        public ChannelLoadTask(String category) {
            this.category = category;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Replaced first so that a null query result leaves an empty list, not the previous
            // type's tiles, for updateList.
            if (modelList != null && !modelList.isEmpty())
                modelList = new ArrayList<>();

            progressBar.setVisibility(View.VISIBLE);
            noArrangementLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... param) {

            // Only one of these two lists is filled, depending on whether the key is "24_7".
            List<LiveChannelModel> list = null;
            List<LiveChannelModel247> list247 = null;


            // the query used depends on the sort settings of the selected media type
            if (category.equals("epg")) {
                // EPG picks one of eight queries from three settings: descending, by name, and
                // EPG-only channels. For example, ascending order, not by name, EPG-only selects
                // getEpgCategories.
                if (!MyApplication.getInstance().getSettings().isLiveSortDescending()) {
                    if (MyApplication.getInstance().getSettings().isLiveSortByName()) {
                        if (MyApplication.getInstance().getSettings().isShowChannelsOnlyWithEpg()) {
                            list = AppRepository.initialize(hostActivity).getEpgCategoriesByName(connectionInfo.getUid(), category);

                        } else {
                            // With EPG-only turned off, the EPG screen lists the live categories
                            // under the "live" type.
                            list = AppRepository.initialize(hostActivity).getLiveCategoriesByName(connectionInfo.getUid(), true, "live");

                        }
                    } else {
                        if (MyApplication.getInstance().getSettings().isShowChannelsOnlyWithEpg()) {
                            list = AppRepository.initialize(hostActivity).getEpgCategories(connectionInfo.getUid(), category);

                        } else {
                            list = AppRepository.initialize(hostActivity).getLiveChannelsByFlag(connectionInfo.getUid(), true, "live");

                        }

                    }
                } else {
                    if (MyApplication.getInstance().getSettings().isLiveSortByName()) {
                        if (MyApplication.getInstance().getSettings().isShowChannelsOnlyWithEpg()) {
                            list = AppRepository.initialize(hostActivity).getEpgCategoriesByNameDesc(connectionInfo.getUid(), category);

                        } else {
                            list = AppRepository.initialize(hostActivity).getLiveCategoriesByNameDesc(connectionInfo.getUid(), true, "live");

                        }
                    } else {
                        if (MyApplication.getInstance().getSettings().isShowChannelsOnlyWithEpg()) {
                            list = AppRepository.initialize(hostActivity).getEpgCategoriesDesc(connectionInfo.getUid(), category);

                        } else {
                            list = AppRepository.initialize(hostActivity).getLiveCategoriesDesc(connectionInfo.getUid(), true, "live");

                        }

                    }
                }
            } else if (category.equals("catch_up")) {
                // Catch-up uses the live sort settings and picks one of four queries.
                if (!MyApplication.getInstance().getSettings().isLiveSortDescending()) {
                    if (MyApplication.getInstance().getSettings().isLiveSortByName()) {
                        list = AppRepository.initialize(hostActivity).getCatchupCategoriesByName(connectionInfo.getUid(), category);

                    } else {
                        list = AppRepository.initialize(hostActivity).getCatchupCategories(connectionInfo.getUid(), category);

                    }
                } else {
                    if (MyApplication.getInstance().getSettings().isLiveSortByName()) {
                        list = AppRepository.initialize(hostActivity).getCatchupCategoriesByNameDesc(connectionInfo.getUid(), category);

                    } else {
                        list = AppRepository.initialize(hostActivity).getCatchupCategoriesDesc(connectionInfo.getUid(), category);

                    }
                }
            } else {

                // 24/7 has its own sort settings, separate from live.
                if (category.equals("24_7")) {

                    if (!MyApplication.getInstance().getSettings().is247SortDescending()) {
                        if (MyApplication.getInstance().getSettings().is247SortByName()) {
                            list247 = AppRepository.initialize(hostActivity).get247CategoriesByName(connectionInfo.getUid(), true, category);

                        } else {
                            list247 = AppRepository.initialize(hostActivity).getLiveChannels247ByFlag(connectionInfo.getUid(), true, category);

                        }
                    } else {
                        if (MyApplication.getInstance().getSettings().is247SortByName()) {
                            list247 = AppRepository.initialize(hostActivity).get247CategoriesByNameDesc(connectionInfo.getUid(), true, category);

                        } else {
                            list247 = AppRepository.initialize(hostActivity).get247CategoriesDesc(connectionInfo.getUid(), true, category);


                        }

                    }

                } else {


                    // useLegacyLoader is copied from AppConstants once in onCreate.
                    if (useLegacyLoader) {
                        if (!MyApplication.getInstance().getSettings().isLiveSortDescending()) {
                            if (MyApplication.getInstance().getSettings().isLiveSortByName()) {
                                list = AppRepository.initialize(hostActivity).getLegacyLiveCategoriesByName(connectionInfo.getUid(), true, category);
                            } else {
                                list = AppRepository.initialize(hostActivity).getLegacyLiveCategories(connectionInfo.getUid(), true, category);
                            }
                        } else {
                            if (MyApplication.getInstance().getSettings().isLiveSortByName()) {
                                list = AppRepository.initialize(hostActivity).getLegacyLiveCategoriesByNameDesc(connectionInfo.getUid(), true, category);
                            } else {
                                list = AppRepository.initialize(hostActivity).getLegacyLiveCategoriesDesc(connectionInfo.getUid(), true, category);
                            }
                        }
                    } else {
                        if (!MyApplication.getInstance().getSettings().isLiveSortDescending()) {
                            if (MyApplication.getInstance().getSettings().isLiveSortByName()) {
                                list = AppRepository.initialize(hostActivity).getLiveCategoriesByName(connectionInfo.getUid(), true, category);

                            } else {
                                list = AppRepository.initialize(hostActivity).getLiveChannelsByFlag(connectionInfo.getUid(), true, category);

                            }
                        } else {
                            if (MyApplication.getInstance().getSettings().isLiveSortByName()) {
                                list = AppRepository.initialize(hostActivity).getLiveCategoriesByNameDesc(connectionInfo.getUid(), true, category);

                            } else {
                                list = AppRepository.initialize(hostActivity).getLiveCategoriesDesc(connectionInfo.getUid(), true, category);

                            }
                        }

                    }
                }
            }


            // If a query returns null, modelList stays as onPreExecute left it. A result is copied
            // into a new ArrayList assigned on the worker thread, and onPostExecute reads it after
            // this method returns.
            if (category.equals("24_7")) {
                AppUtils.log("live123_", String.valueOf(list247));
                if (list247 != null) {
                    AppUtils.log("live123_", String.valueOf(list247.size()));
                    modelList = new ArrayList<>();
                    modelList.addAll(list247);
                }
            } else {
                AppUtils.log("live123_", String.valueOf(list));

                if (list != null) {
                    AppUtils.log("live123_", String.valueOf(list.size()));
                    modelList = new ArrayList<>();
                    modelList.addAll(list);
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            // A null modelList is handled like an empty one in updateList.
            updateList(modelList);

        }
    }

    /**
     * Loads movie categories using the movie sort settings. Unlike ChannelLoadTask, onPreExecute
     * does not touch modelList, so if the query returns null, updateList receives the list from
     * the previous load.
     */
    @SuppressLint("StaticFieldLeak")
    public class VodLoadTask extends BackgroundTask<Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            noArrangementLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... param) {

            List<VodModel> list = null;

            // Four queries chosen from two settings: descending and by name.
            if (!MyApplication.getInstance().getSettings().isMovieSortDescending()) {
                if (MyApplication.getInstance().getSettings().isMovieSortByName()) {
                    list = AppRepository.initialize(hostActivity).getMovieCategoriesByName(connectionInfo.getUid(), true);
                } else {
                    list = AppRepository.initialize(hostActivity).getMovieCategories(connectionInfo.getUid(), true);
                }
            } else {
                if (MyApplication.getInstance().getSettings().isMovieSortByName()) {
                    list = AppRepository.initialize(hostActivity).getMovieCategoriesByNameDesc(connectionInfo.getUid(), true);
                } else {
                    list = AppRepository.initialize(hostActivity).getMovieCategoriesDesc(connectionInfo.getUid(), true);
                }
            }
            if (list != null) {
                modelList = new ArrayList<>();
                modelList.addAll(list);
            }


            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            updateList(modelList);

        }
    }

    /**
     * Loads series categories using the series sort settings. As in VodLoadTask, a null query
     * result leaves modelList unchanged.
     */
    @SuppressLint("StaticFieldLeak")
    public class SeriesLoadTask extends BackgroundTask<Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

            noArrangementLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... param) {

            List<SeriesModel> list = null;
            // Four queries chosen from the descending and by-name series settings.
            if (!MyApplication.getInstance().getSettings().isSeriesSortDescending()) {
                if (MyApplication.getInstance().getSettings().isSeriesSortByName()) {
                    list = AppRepository.initialize(hostActivity).getSeriesCategoriesByName(connectionInfo.getUid(), true);
                } else {
                    list = AppRepository.initialize(hostActivity).getSeriesCategories(connectionInfo.getUid(), true);
                }
            } else {
                if (MyApplication.getInstance().getSettings().isSeriesSortByName()) {
                    list = AppRepository.initialize(hostActivity).getSeriesCategoriesByNameDesc(connectionInfo.getUid(), true);
                } else {
                    list = AppRepository.initialize(hostActivity).getSeriesCategoriesDesc(connectionInfo.getUid(), true);
                }
            }

            if (list != null) {
                modelList = new ArrayList<>();
                modelList.addAll(list);
            }


            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            updateList(modelList);

        }
    }

    /**
     * Puts focus back on the last clicked tile when the fragment resumes, for example after a
     * launched activity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (focusedView != null) {
            focusedView.requestFocus();
        }
    }

    /**
     * The connection, type and 24/7 flag go into the arguments. The listener is stored statically,
     * so the most recent call applies to every instance. onCreate does not read the 24/7 flag.
     */
    public static LiveCategoryFragment newInstance(ConnectionInfoModel connectionInfoModel, String type, UpdateCallbacks.ChannelListener listener, boolean is247) {
        LiveCategoryFragment fragment = new LiveCategoryFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(CONNECTION_INFO_KEY, connectionInfoModel);
        bundle.putString(MEDIA_TYPE_KEY, type);
        bundle.putBoolean(IS_24_7_SELECTED_KEY, is247);

        fragment.setArguments(bundle);
        itemClickListener = listener;
        return fragment;
    }

    /**
     * hostActivity is captured here and used for every context, intent and repository call
     * afterwards. With no arguments, connectionInfo and mediaType stay null and bindData returns
     * early.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();

        if (getArguments() != null) {
            connectionInfo = getArguments().getParcelable(CONNECTION_INFO_KEY);
            mediaType = getArguments().getString(MEDIA_TYPE_KEY);
            // Copied only when arguments exist; otherwise the field keeps its default of false.
            useLegacyLoader = AppConstants.useLegacyLoader;
        }
    }

    /**
     * Views must be bound before bindData, because the tasks and setupHeader use them at once. The
     * isRegistered check avoids registering twice with EventBus when the view is created again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_category, container, false);
        bindViews(view);
        bindData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Pairs with onStart, which registers a new receiver each time. It also closes both dialogs so
     * neither outlives the fragment's view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hostActivity != null && epgReceiver != null) {
            hostActivity.unregisterReceiver(epgReceiver);
        }
        dismissLoadingDialog();
        dismissInstallDialog();
    }

    /**
     * Unregistering here pairs with the registration in onCreateView, so favorite events stop once
     * the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a non-cancelable dialog with a Lottie animation that restarts forever. Each call
     * replaces the field, so dismissLoadingDialog can only reach the most recent dialog.
     */
    public void showLoadingDialog(Context context, String message) {
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(R.layout.dialog_loading);
        LottieAnimationView animationView = loadingDialog.findViewById(R.id.lav_loading);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.playAnimation();
        TextView text = loadingDialog.findViewById(R.id.txt_loading);
        text.setText(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Looks up every view that later code reads. The progress strip starts hidden until an EPG
     * "running" broadcast arrives. The explore-all button is handled by this fragment's onClick.
     */
    private void bindViews(View view) {

        categoryGrid = view.findViewById(R.id.live_category_recycler);
        browseFrame = view.findViewById(R.id.browse_frame_layout);
        progressBar = view.findViewById(R.id.progressBar);
        noArrangementLayout = view.findViewById(R.id.ll_no_arrangement);
        exploreAllButton = view.findViewById(R.id.btn_explore_all);
        headerView = view.findViewById(R.id.page_header_view);
        noDataText = view.findViewById(R.id.text_no_data_found);


        snackbarView = view.findViewById(R.id.progress_horizontal);
        snackbarView.setVisibility(View.GONE);

        exploreAllButton.setOnClickListener(this);
        selectedIndex = -1;
    }

    /**
     * Needs both connectionInfo and mediaType. Each known type sets selectedFilter and starts its
     * task, and multi-screen loads the live list. "seasons", "Unknown" and any other value start
     * no task here; seasons are loaded from setupHeader instead.
     */
    private void bindData() {
        Log.e(TAG, "bindData: called");

        if (connectionInfo == null || mediaType == null)
            return;

        fetchDataInProgress = FetchDataActivity.isCodeMode(connectionInfo);

        if (mediaType.equals("live")) {
            selectedFilter = "live";
            new ChannelLoadTask("live").execute();
        } else if (mediaType.equals("24_7")) {
            selectedFilter = "24_7";
            new ChannelLoadTask("24_7").execute();
        } else if (mediaType.equals("series")) {
            selectedFilter = "series";
            new SeriesLoadTask().execute();
        } else if (mediaType.equals("movie")) {
            selectedFilter = "movie";
            new VodLoadTask().execute();
        } else if (mediaType.equals("epg")) {
            selectedFilter = "epg";
            Log.e(TAG, "bindData: epg called");

            new ChannelLoadTask("epg").execute();
        } else if (mediaType.equals("catch_up")) {
            selectedFilter = "catch_up";
            new ChannelLoadTask("catch_up").execute();
        } else if (mediaType.equals("multi_screen")) {
            Log.e(TAG, "bindData: MEDIA_TYPE_MULTI_SCREEN called");
            screenMode = "multi_screen";
            selectedFilter = "multi_screen";
            new ChannelLoadTask("live").execute();
        }
        // Runs right after the task is started, not after it finishes, so the header is configured
        // while the load is still running.
        setupHeader();
    }

    /**
     * Builds the tile list straight from the selected series' season list on the calling thread.
     * If there is no season list, an empty list goes to updateList's empty path.
     */
    private void loadSeasons() {
        if (hostActivity instanceof CategoryListActivity) {
            if (((CategoryListActivity) hostActivity).selectedModel != null) {
                List<BaseModel> list = new ArrayList<>();

                List<SeriesInfoModel.Seasons> seasonsList = ((SeriesInfoModel) ((CategoryListActivity) hostActivity).selectedModel).getSeasonList();

                if (seasonsList != null) {
                    for (int i = 0; i < seasonsList.size(); i++) {
                        list.add(seasonsList.get(i));
                    }
                }

                updateList(list);
            }
        }
    }

    /**
     * The header is only used inside CategoryListActivity; any other host hides it. The search and
     * menu listeners are set again on every call.
     */
    private void setupHeader() {
        if (hostActivity instanceof CategoryListActivity) {
            headerView.preTitleText.setVisibility(View.GONE);
            headerView.helperView.setVisibility(View.GONE);
            headerView.dateText.setVisibility(View.GONE);
            headerView.timeText.setVisibility(View.GONE);

            if (mediaType.equals("live")) {
                headerView.titleText.setText(hostActivity.getString(R.string.str_dashboard_live_tv));
            } else if (mediaType.equals("24_7")) {
                headerView.titleText.setText("24x7");
            } else if (mediaType.equals("series")) {
                headerView.titleText.setText(hostActivity.getString(R.string.str_dashboard_series));
            } else if (mediaType.equals("movie")) {
                headerView.titleText.setText(hostActivity.getString(R.string.str_dashboard_movie));
            } else if (mediaType.equals("epg")) {
                headerView.titleText.setText(hostActivity.getString(R.string.str_dashboard_epg));
            } else if (mediaType.equals("catch_up")) {
                headerView.titleText.setText(hostActivity.getString(R.string.str_dashboard_catch_up));
            } else if (mediaType.equals("seasons")) {
                selectedFilter = mediaType;
                headerView.titleText.setText(hostActivity.getString(R.string.fragment_info_seasons));
                headerView.searchIcon.setVisibility(View.GONE);

                if (hostActivity instanceof CategoryListActivity && ((CategoryListActivity) hostActivity).selectedModel != null) {
                    headerView.preTitleText.setVisibility(View.VISIBLE);
                    headerView.helperView.setVisibility(View.VISIBLE);
                    headerView.preTitleText.setText(((SeriesInfoModel) ((CategoryListActivity) hostActivity).selectedModel).getName());
                    headerView.preTitleText.setSelected(true);
                    loadSeasons();
                }
            }

            headerView.searchEditText.setSearchListener(searchText -> filterBySearch(searchText));
            headerView.menuIcon.setOnClickListener(this::onHeaderMenuClick);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only key-down events for D-pad up and returns true when it uses the event. Example:
     * focus on tile 1, the right column of the first row, moves to the search field if the search
     * header is visible, otherwise to the back icon. From tile 2, the event is passed on.
     */
    public boolean onDpadKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                return false;
            }
            // from the first grid row, move focus up into the header
            if (hostActivity.getCurrentFocus() != null && hostActivity.getCurrentFocus().getId() == R.id.frame_category_item && currentSelectedPosition < 2) {

                if (headerView.searchHeaderLayout.getVisibility() == View.VISIBLE) {
                    headerView.searchEditText.requestFocus();
                } else {
                    headerView.backIcon.requestFocus();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Explore-all switches the grid to the full "Unknown" list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_explore_all) {
            resetToAll();
        }
    }

    /**
     * Keeps items whose category name contains the query, ignoring case; items of other types
     * never match. Example: "spo" keeps "Sports HD". An empty query keeps every item that has a
     * name, and nothing happens while modelList is null.
     */
    private void applySearchFilter(String query) {
        searchQuery = query.toLowerCase();
        isSearching = true;
        if (modelList != null) {
            List<BaseModel> filteredList = new ArrayList<>();

            String categoryName;
            for (int i = 0; i < modelList.size(); i++) {
                categoryName = null;
                BaseModel model = modelList.get(i);
                if (modelList.get(i) instanceof LiveChannelModel) {
                    categoryName = ((LiveChannelModel) model).getCategory_name();
                } else if (modelList.get(i) instanceof LiveChannelModel247) {
                    categoryName = ((LiveChannelModel247) model).getCategory_name();
                } else if (modelList.get(i) instanceof VodModel) {
                    categoryName = ((VodModel) model).getCategory_name();
                } else if (modelList.get(i) instanceof SeriesModel) {
                    categoryName = ((SeriesModel) model).getCategory_name();
                }
                if (categoryName != null && categoryName.toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(model);
                }
            }

            // For playlists, an empty result shows the no-data text but leaves the old adapter in
            // place. Passing it to updateList would switch to the "Unknown" list instead.
            if (filteredList.isEmpty() && connectionInfo.getType().equals("playlist")) {
                categoryGrid.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            } else {
                updateList(filteredList);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. It closes any open search, clears the text and
     * reloads. Before the first load finishes, the adapter or list is null and the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavorite(FlaggedModelWithDefault baseModel) {
        Log.e(TAG, "updateFavorite: called currentSelectedPosition:" + currentSelectedPosition);

        if (categoryAdapter != null && modelList != null) {
            if (headerView.searchHeaderLayout.getVisibility() == View.VISIBLE) {
                headerView.searchHeaderLayout.setVisibility(View.GONE);
                headerView.normalHeaderLayout.setVisibility(View.VISIBLE);
                headerView.searchEditText.setText("");
            }
            bindData();

        }
    }

    /**
     * Not cancelable. It closes on an EPG "completed" or "failed" broadcast, or in onDestroy.
     */
    private void showInstallDialog() {
        // Each call creates and shows a new dialog. Only the latest one is held for
        // dismissInstallDialog.
        installProgressDialog = new ProgressDialog(hostActivity);
        installProgressDialog.setMessage("Please wait Installing EPG ...");
        installProgressDialog.setIndeterminate(false);
        installProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        installProgressDialog.setCancelable(false);
        installProgressDialog.show();
    }

    /**
     * A fresh receiver for "EPGSERVICE" broadcasts on every call; the previous one is unregistered
     * first, and onDestroy unregisters the last.
     */
    @Override
    public void onStart() {
        // Registered with the host activity rather than the fragment, so onDestroy must unregister
        // it through the same activity.
        super.onStart();

        if (epgReceiver != null) {
            hostActivity.unregisterReceiver(epgReceiver);
        }
        epgReceiver = new EpgStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EPGSERVICE");
        hostActivity.registerReceiver(epgReceiver, intentFilter);
    }

    /**
     * Writes the archive flag in the background, keyed by the static fromSource rather than by the
     * item itself. The toast appears as soon as the task starts, not when it finishes. "fromepg"
     * has no case, so EPG items trigger no repository call.
     */
    @SuppressLint("StaticFieldLeak")
    private void setArchiveAsync(boolean setArchive, String category, List<BaseModel> models, int position) {
        new AsyncTask<String, String, String>() {

            @Override
            public String doInBackground(String... strings) {
                // The repository method for each tag is as written: live uses
                // updateLiveChannelFlag, movie uses updateLiveChannelFavourite, series uses
                // updateLiveChannelLocked, and 24/7 uses updateLiveChannel247Visibility.
                switch (fromSource) {
                    case "fromlivetv":
                        AppRepository.initialize(hostActivity).updateLiveChannelFlag(connectionInfo.getUid(), category, setArchive);

                        break;
                    case "frommovie":
                        AppRepository.initialize(hostActivity).updateLiveChannelFavourite(connectionInfo.getUid(), category, setArchive);

                        break;
                    case "fromseries":
                        AppRepository.initialize(hostActivity).updateLiveChannelLocked(connectionInfo.getUid(), category, setArchive);

                        break;
                    case "fromlivetv247":
                        AppRepository.initialize(hostActivity).updateLiveChannel247Visibility(connectionInfo.getUid(), category, setArchive);
                        break;
                }

                return null;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);

                // During a search, the in-memory item is patched and the filter is re-applied so
                // the visible results stay. Otherwise bindData reloads from the repository.
                // isSearching is cleared here, so the next archive change reloads unless the user
                // searches again.
                if (isSearching && searchQuery != null) {
                    isSearching = false;
                    BaseModel baseModel = models.get(position);
                    // Because && binds tighter than ||, this is true for a live channel in "live"
                    // mode, or whenever mediaType is "Unknown" or the filter is EPG or catch-up.
                    // In those cases the item is cast to LiveChannelModel.
                    if (baseModel instanceof LiveChannelModel && mediaType.equals("live") || mediaType.equals("Unknown") || selectedFilter.equals("epg") || selectedFilter.equals("catch_up")) {
                        ((LiveChannelModel) baseModel).setArchive(setArchive);
                        categoryAdapter.notifyItemChanged(position);
                    } else if (baseModel instanceof LiveChannelModel247 && mediaType.equals("24_7")) {
                        ((LiveChannelModel247) baseModel).setArchive(setArchive);
                        categoryAdapter.notifyItemChanged(position);
                    } else if (baseModel instanceof VodModel) {
                        ((VodModel) baseModel).setArchive(setArchive);
                        categoryAdapter.notifyItemChanged(position);
                    } else if (baseModel instanceof SeriesModel) {
                        ((SeriesModel) baseModel).setArchive(setArchive);
                        categoryAdapter.notifyItemChanged(position);
                    }
                    applySearchFilter(searchQuery);
                } else {
                    bindData();
                }

            }
        }.execute();

        // The message depends only on the requested flag, not on the background result.
        String message = !setArchive ? "Archive Removed Successfully" : "Archived Successfully";
        Toast.makeText(this.hostActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The constructor is private, so only this fragment creates receivers, and it does so in
     * onStart. Broadcasts without a "status" extra are ignored.
     */
    public class EpgStatusReceiver extends BroadcastReceiver {
        private EpgStatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("EPGSERVICE")) {
                Log.e(TAG, "onReceive: getAction:" + intent.getAction());


                String status = intent.getStringExtra("status");
                String from = intent.getStringExtra("from");
                if (status != null) {
                    Log.e(TAG, "onReceive: status:" + status);
                    // "running" shows the strip once per instance. "completed" and "failed" both
                    // close the install dialog and hide the strip after a delay.
                    if (status.equals("running")) {
                        if (!epgRunning) {
                            showSnackbar();
                            epgRunning = true;
                        }
                    } else if (status.equals("completed")) {

                        hideSnackbarDelayed(from);
                    } else if (status.equals("failed")) {
                        hideFailedSnackbar();
                    }
                }
            }
        }
    }

    /**
     * Shows the thin horizontal progress strip found in bindViews while EPG work runs.
     */
    private void showSnackbar() {
        Log.e(TAG, "showsnackbar: called");
        snackbarView.setVisibility(View.VISIBLE);

    }

    /**
     * Closes the install dialog right away and hides the strip one second later. The Handler is
     * bound to the main looper, because receivers registered without a handler run there.
     */
    private void hideFailedSnackbar() {
        dismissInstallDialog();


        Log.e(TAG, "hidefialedsnackbar: called");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbarView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Closes the install dialog, then after one second hides the strip. Inside
     * CategoryListActivity, a non-null "from" other than "Livetvact" (compared ignoring case)
     * restarts CategoryListActivity in EPG mode and finishes the current host. A null "from" only
     * hides the strip.
     */
    private void hideSnackbarDelayed(String from) {
        Log.e(TAG, "hidesnackbar: called");
        dismissInstallDialog();


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbarView.setVisibility(View.GONE);
                if (hostActivity instanceof CategoryListActivity) {
                    // Broadcasts tagged "Livetvact" only hide the strip, so that source never
                    // causes a screen restart.
                    if (from != null && !from.equalsIgnoreCase("Livetvact")) {
                        Log.e(TAG, "run: hidesnackbar from LiveCategoryFragment");

                        Intent intent = new Intent(hostActivity, CategoryListActivity.class);
                        intent.putExtra(CONNECTION_INFO_KEY, connectionInfo);
                        intent.putExtra(MEDIA_TYPE_KEY, "epg");
                        hostActivity.startActivity(intent);
                        hostActivity.finish();
                    }
                }
            }
        }, 1000);
    }
}
