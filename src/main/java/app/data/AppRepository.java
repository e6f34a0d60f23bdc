package app.data;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.AppDesignModel;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.ExternalAppModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.NotificationidstoreModel;
import com.dorvobex.iptv.player.models.PrivateMenuModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.RemoteConfigModelFordb;
import com.dorvobex.iptv.player.models.ResponseModelFordb;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.WatchedEpisodeHistoryModel;
import com.dorvobex.iptv.player.models.WatchedVodSeriesHistoryTimeModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.models.plugins.PluginsModel;
import app.common.AppConstants2;
import app.task.BackgroundTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wraps the AppDatabase DAOs for connections, live and LiveChannelModel247 channels, VOD, series,
 * EPG, history, recordings, plugins and remote config. Category-list builders prepend the
 * defaultCategories entries, and channel getters route those same strings to the all and favourite
 * queries. Except for clearAppDesigns, every method runs its query on the calling thread.
 */
public class AppRepository {
    /**
     * One tag for every Log.e call in this class, so their output can be filtered together.
     */
    private static final String LOG_TAG = "l.m.a.a.g.z";
    // Pseudo-categories prepended to category lists, in this order.
    public static String[] defaultCategories = {"All", "Favourites"};
    /**
     * Written only by initialize; getInstance reads it and builds it only while it is still null.
     */
    private static AppRepository instance;
    /**
     * The context passed to the most recent initialize call, replaced each time initialize runs.
     */
    public static Context appContext;
    /**
     * The handle all query methods go through, fetched once in the constructor; public, so other
     * code can reach the DAOs directly.
     */
    public AppDatabase database;

    /**
     * Private, so instances are created only by initialize.
     */
    private AppRepository(Context context) {
        database = AppDatabase.getInstance(context);
    }

    /**
     * Each call builds a new repository and overwrites both instance and appContext, so code
     * holding an older instance keeps using that one; getInstance calls this only when no instance
     * exists yet.
     */
    public static AppRepository initialize(Context context) {
        appContext = context;
        instance = new AppRepository(context);
        return instance;
    }

    /**
     * The stored instance, built through initialize on first use. Unlike initialize, a later call
     * keeps the instance and the context it was built with.
     */
    public static AppRepository getInstance(Context context) {
        if (instance == null) {
            initialize(context);
        }
        return instance;
    }

    /**
     * Hands one connection to the recording plugin through a share chooser. When the plugin
     * package is not installed, it only shows a long toast. Otherwise it lists every activity that
     * accepts a text/plain ACTION_SEND, builds one explicit intent for each activity whose package
     * name contains the plugin package name, and shows them together in a chooser.
     */
    private void shareConnectionInfo(ConnectionInfoModel recordingModel, Context context) {
        if (app.common.AppUtils.isPackageInstalled(context, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> intentShareList = new ArrayList<>();

            List<ResolveInfo> resInfo;
            PackageManager pm = context.getPackageManager();
            Intent iWhatsApp = new Intent(Intent.ACTION_SEND);
            iWhatsApp.setType("text/plain");
            resInfo = pm.queryIntentActivities(iWhatsApp, 0);
            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                // Logs each candidate package at error level, including the ones that do not
                // match.
                Log.e("Package Name", packageName);

                // contains rather than equals, so a package whose name merely includes the plugin
                // package name also matches.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    // Carries this app's own package name in the pkgname extra.
                    intent.putExtra("pkgname", context.getPackageName());
                    Gson gson = new Gson();
                    Bundle bundle = new Bundle();
                    bundle.putString("reqtype", "connectioninfoinsert");
                    bundle.putParcelable("connectionInfoModel", recordingModel);

                    intent.putExtra("insertconnectionmodel", bundle);
                    intent.setPackage(packageName);
                    intentShareList.add(intent);
                }
            }
            // The plugin is installed but no matching activity was found, so nothing is started;
            // the only trace is a line on standard output.
            if (intentShareList.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first intent is removed from the list and becomes the chooser's main target,
                // so it is not offered twice; the rest become EXTRA_INITIAL_INTENTS. With a single
                // match, that array is empty.
                Intent chooserIntent = Intent.createChooser(intentShareList.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentShareList.toArray(new Parcelable[]{}));
                context.startActivity(chooserIntent);
            }
        } else {
            Toast.makeText(context, "Recording Plugin Not Found", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sorts the list in place by an order code: 1 sorts ascending by default_category_index after
     * Integer.valueOf, 3 sorts by category name A to Z ignoring case, and 4 sorts Z to A. Any
     * other code compares every pair as equal, and because Collections.sort is stable the order is
     * left as it came. Any exception from the sort, such as one caused by a null list or a null
     * category name, is swallowed, and callers keep the list in whatever order it is in.
     */
    private void sortLiveChannels(List<LiveChannelModel> data, int fileOrder) {
        try {
            Collections.sort(data, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel o1, BaseModel o2) {

                    // fileOrder is captured from the enclosing call; 1, 3 and 4 are the only codes
                    // handled.
                    switch (fileOrder) {
                        case 1:
                            // The comparator is typed on BaseModel, so the instanceof checks guard
                            // the casts; a null element fails the check and compares equal. For
                            // indexes 3 and 7 the subtraction gives -4, so the row with index 3
                            // goes first.
                            if (o1 instanceof LiveChannelModel && o2 instanceof LiveChannelModel)
                                return Integer.valueOf(((LiveChannelModel) o1).getDefault_category_index()) - (Integer.valueOf(((LiveChannelModel) o2).getDefault_category_index()));
                            break;
                        // Same comparison as case 3 with the operands swapped: for "News" and
                        // "Sports", case 3 puts News first and case 4 puts Sports first.
                        case 4:
                            if (o1 instanceof LiveChannelModel && o2 instanceof LiveChannelModel)
                                return ((LiveChannelModel) o2).getCategory_name().compareToIgnoreCase(((LiveChannelModel) o1).getCategory_name());
                            break;
                        case 3:
                            if (o1 instanceof LiveChannelModel && o2 instanceof LiveChannelModel)
                                return ((LiveChannelModel) o1).getCategory_name().compareToIgnoreCase(((LiveChannelModel) o2).getCategory_name());
                            break;
                    }
                    // Reached for unhandled codes and for failed type checks; 0 keeps the two rows
                    // in their existing relative order.
                    return 0;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same codes, comparisons and swallowed failures as sortLiveChannels, applied to
     * LiveChannelModel247 rows; the callers pass get247CategorySortOrder.
     */
    private void sortLiveChannels247(List<LiveChannelModel247> data, int fileOrder) {
        try {
            Collections.sort(data, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel o1, BaseModel o2) {

                    // 1 compares default_category_index numerically, 3 compares names A to Z, 4
                    // compares names Z to A, and any other code leaves the order unchanged.
                    switch (fileOrder) {
                        case 1:
                            if (o1 instanceof LiveChannelModel247 && o2 instanceof LiveChannelModel247)
                                return Integer.valueOf(((LiveChannelModel247) o1).getDefault_category_index()) - (Integer.valueOf(((LiveChannelModel247) o2).getDefault_category_index()));
                            break;
                        case 4:
                            // The reversed operands make this the descending form of case 3.
                            if (o1 instanceof LiveChannelModel247 && o2 instanceof LiveChannelModel247)
                                return ((LiveChannelModel247) o2).getCategory_name().compareToIgnoreCase(((LiveChannelModel247) o1).getCategory_name());
                            break;
                        case 3:
                            if (o1 instanceof LiveChannelModel247 && o2 instanceof LiveChannelModel247)
                                return ((LiveChannelModel247) o1).getCategory_name().compareToIgnoreCase(((LiveChannelModel247) o2).getCategory_name());
                            break;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same three codes as sortLiveChannels, applied to SeriesModel rows; the callers pass
     * getSeriesSortOrder. For indexes 10 and 2, code 1 returns 8, so the row with index 2 comes
     * first.
     */
    private void sortSeries(List<SeriesModel> data, int fileOrder) {
        try {
            Collections.sort(data, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel o1, BaseModel o2) {

                    // Unhandled codes fall through to return 0 and leave the order from the DAO in
                    // place.
                    switch (fileOrder) {
                        case 1:
                            if (o1 instanceof SeriesModel && o2 instanceof SeriesModel)
                                return Integer.valueOf(((SeriesModel) o1).getDefault_category_index()) - (Integer.valueOf(((SeriesModel) o2).getDefault_category_index()));
                            break;
                        case 4:
                            if (o1 instanceof SeriesModel && o2 instanceof SeriesModel)
                                return ((SeriesModel) o2).getCategory_name().compareToIgnoreCase(((SeriesModel) o1).getCategory_name());
                            break;
                        case 3:
                            if (o1 instanceof SeriesModel && o2 instanceof SeriesModel)
                                return ((SeriesModel) o1).getCategory_name().compareToIgnoreCase(((SeriesModel) o2).getCategory_name());
                            break;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Same three codes as sortLiveChannels, applied to VodModel rows; the callers pass
     * getMovieSortOrder. Any failure inside the sort is swallowed.
     */
    private void sortVod(List<VodModel> data, int fileOrder) {
        try {
            Collections.sort(data, new Comparator<BaseModel>() {

                @Override
                public int compare(BaseModel o1, BaseModel o2) {

                    // Code 1 compares numerically, 3 ascending by name, 4 descending by name;
                    // other codes change nothing.
                    switch (fileOrder) {
                        case 1:
                            if (o1 instanceof VodModel && o2 instanceof VodModel)
                                return Integer.valueOf(((VodModel) o1).getDefault_category_index()) - (Integer.valueOf(((VodModel) o2).getDefault_category_index()));
                            break;
                        case 4:
                            if (o1 instanceof VodModel && o2 instanceof VodModel)
                                return ((VodModel) o2).getCategory_name().compareToIgnoreCase(((VodModel) o1).getCategory_name());
                            break;
                        case 3:
                            if (o1 instanceof VodModel && o2 instanceof VodModel)
                                return ((VodModel) o1).getCategory_name().compareToIgnoreCase(((VodModel) o2).getCategory_name());
                            break;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Inserts one player row; updateExternalPlayer and deleteExternalPlayer handle existing rows.
     */
    public void addExternalPlayer(ExternalPlayerModel data) {
        database.externalPlayerDao().insert(data);
    }

    /**
     * "All" or "Favourites" in any letter case picks the whole-connection or favourite query; any
     * other string is passed on as the category. A null category throws NullPointerException at
     * the first equalsIgnoreCase, before any query runs.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelsWithEpg(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpg(connectionId);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpg(connectionId);
        } else {
            return database.liveChannelDao().getCategoryWithEpg(connectionId, category);
        }
    }

    /**
     * Only the All branch passes an extra flag, always false; the favourite and category queries
     * take just the connection and, for the latter, the category string.
     */
    public List<LiveChannelModel> getLiveChannels(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllChannels(connectionId, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouriteChannels(connectionId);
        } else {
            return database.liveChannelDao().getCategoryChannels(connectionId, category);
        }
    }

    /**
     * Logs, then inserts one episode row; getWatchedEpisodes reads these rows back per connection.
     */
    public void insertWatchedEpisode(WatchedEpisodeHistoryModel watchedEpisodeHistoryModel) {
        Log.e(LOG_TAG, "insertWatchedEpisodeHistoryModel: ");
        database.watchedEpisodeHistoryDao().insert(watchedEpisodeHistoryModel);
    }

    /**
     * Hands the whole list and the connection id to a single DAO call; updateSeriesList does the
     * same for series and updateLiveChannelsForConnection for live channels.
     */
    public void updateVodList(List<VodModel> vodModelList, long connectionId) {
        database.vodDao().updateAllForConnection(vodModelList, connectionId);
    }

    /**
     * deleteAll is called with no connection id, unlike deleteLiveChannels247ForConnection and
     * deleteLiveChannels247ForId.
     */
    public void clearLiveChannels247() {
        database.liveChannel247Dao().deleteAll();
    }

    /**
     * Returns the rows for the name as a list, so several or no matches are possible.
     */
    public List<ConnectionInfoModel> getConnectionsByName(String name) {
        return database.connectionInfoDao().getByName(name);
    }

    /**
     * Same All/Favourites/category routing as getLiveChannels, over the LiveChannelModel247 DAO,
     * with the same fixed false flag on the All branch.
     */
    public List<LiveChannelModel247> getLiveChannels247(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllChannels(connectionId, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouriteChannels(connectionId);
        } else {
            return database.liveChannel247Dao().getCategoryChannels(connectionId, category);
        }
    }

    /**
     * Stores one notification id row; getNotificationId looks one up by id.
     */
    public void saveNotificationId(NotificationidstoreModel notificationidstoreModel) {
        database.notificationIdDao().insert(notificationidstoreModel);
    }

    /**
     * Deletes exactly the given row objects, not a whole connection or category; deleteVod and
     * deleteVodForConnection remove per connection.
     */
    public void removeVodList(List<VodModel> vodModelList) {
        database.vodDao().deleteList(vodModelList);
    }

    /**
     * Takes the connection id from the model's uid; deleteLiveChannels247ForId does the same
     * delete from a plain id.
     */
    public void deleteLiveChannels247ForConnection(ConnectionInfoModel connectionInfoModel) {
        database.liveChannel247Dao().deleteForConnection(connectionInfoModel.getUid());
    }

    /**
     * The primitive long return leaves it to the DAO what a host and username with no match
     * produce.
     */
    public long findConnectionId(String host, String username) {
        return database.connectionInfoDao().findId(host, username);
    }

    /**
     * The string is compared like a category name; "All" and "Favourites" pick the
     * whole-connection and favourite queries, and anything else goes to the category query. Each
     * branch passes false for every flag argument it has.
     */
    public List<LiveChannelModel> getLiveChannelsByStream(long connectionId, String streamType) {
        if (streamType.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllUnhiddenChannels(connectionId, false, false);
        } else if (streamType.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouriteUnhiddenChannels(connectionId, false);
        } else {
            return database.liveChannelDao().getCategoryUnhiddenChannels(connectionId, streamType, false);
        }
    }

    /**
     * Inserts one plugin row; getPlugins lists them all and getActivePlugins only the enabled
     * ones.
     */
    public void savePlugin(PluginsModel pluginsModel) {
        database.pluginsDao().insert(pluginsModel);
    }

    /**
     * Forwards connection id, string and boolean to setFlag in that order;
     * updateLiveChannel247Flag is the LiveChannelModel247 counterpart with an extra string.
     */
    public void updateLiveChannelFlag(long connectionId, String flag, boolean streamId) {
        database.liveChannelDao().setFlag(connectionId, flag, streamId);
    }

    /**
     * Unfiltered delete of the live channel table, unlike deleteLiveChannelsForConnection and
     * deleteLiveChannelsForId.
     */
    public void clearLiveChannels() {
        database.liveChannelDao().deleteAll();
    }

    /**
     * The three strings go to findIdByCredentials in the order given; removeConnection calls the
     * same query with friendly name, domain URL and username, so callers here should supply values
     * in that order.
     */
    public long findConnectionIdByCredentials(String streamIcon, String streamId, String categoryId) {
        return database.connectionInfoDao().findIdByCredentials(streamIcon, streamId, categoryId);
    }

    /**
     * LiveChannelModel247 counterpart of getLiveChannelsByStream, with the same routing and the
     * same false flags.
     */
    public List<LiveChannelModel247> getLiveChannels247ByStream(long connectionId, String streamType) {
        if (streamType.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllUnhiddenChannels(connectionId, false, false);
        } else if (streamType.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouriteUnhiddenChannels(connectionId, false);
        } else {
            return database.liveChannel247Dao().getCategoryUnhiddenChannels(connectionId, streamType, false);
        }
    }

    /**
     * True only when findId returns a non-empty string; both null and "" count as no recording.
     */
    public boolean hasRecording(long connectionId, String name) {
        String recordingId = database.recordingScheduleDao().findId(connectionId, name);
        if (recordingId != null && !TextUtils.isEmpty(recordingId))
            return true;
        else return false;
    }

    /**
     * The LiveChannelModel247 DAO's setFlag takes a fourth string argument that the live version
     * has no slot for.
     */
    public void updateLiveChannel247Flag(long connectionId, String flag, boolean streamId, String streamType) {
        database.liveChannel247Dao().setFlag(connectionId, flag, streamId, streamType);
    }

    /**
     * Uses the model's uid as the connection id; deleteLiveChannelsForId takes the id directly.
     */
    public void deleteLiveChannelsForConnection(ConnectionInfoModel connectionInfoModel) {
        database.liveChannelDao().deleteForConnection(connectionInfoModel.getUid());
    }

    /**
     * Passes System.currentTimeMillis(), so the programme chosen depends on the device clock at
     * the moment of the call; getCurrentEpgList uses the same time source to return a list.
     */
    public EPGModel getCurrentEpg(String epgChannelId) {
        return database.epgDao().getCurrent(epgChannelId, System.currentTimeMillis());
    }

    /**
     * All three cases are routed, not only favourites; the boolean is passed to each of the three
     * ByHidden queries.
     */
    public List<LiveChannelModel> getLiveChannelsFavourite(long connectionId, String category, boolean streamSource) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllChannelsByHidden(connectionId, streamSource);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouriteChannelsByHidden(connectionId, streamSource);
        } else {
            return database.liveChannelDao().getCategoryChannelsByHidden(connectionId, category, streamSource);

        }
    }

    /**
     * Same null-or-empty test as hasRecording, applied to the id found for the four given values.
     */
    public boolean hasRecordingSchedule(long connectionId, String scheduleTime, String streamIcon, long uid) {
        String recordingId = database.recordingScheduleDao().findScheduleId(connectionId, scheduleTime, streamIcon, uid);
        if (recordingId != null && !TextUtils.isEmpty(recordingId))
            return true;
        else return false;
    }

    /**
     * Forwards connection, category and boolean to setFavourite; updateSeriesFlag and
     * updateVodFlag do the same for series and VOD.
     */
    public void updateLiveChannelFavourite(long connectionId, String categoryId, boolean streamSource) {
        database.liveChannelDao().setFavourite(connectionId, categoryId, streamSource);
    }

    /**
     * Only the stream type reaches the delete; no connection id is given to this call.
     * clearHistory removes history per connection instead.
     */
    public void deleteHistory(String streamType) {
        database.historyDao().deleteByType(streamType);
    }

    /**
     * Every stored programme for the channel, with no time bound; getEpgForChannelSince adds a
     * lower bound.
     */
    public List<EPGModel> getEpgForChannel(String epgChannelId) {
        return database.epgDao().getForChannel(epgChannelId);
    }

    /**
     * Unlike getLiveChannelsFavourite, the boolean reaches only the All branch, because the
     * favourite and category ByHidden queries of this DAO take no flag.
     */
    public List<LiveChannelModel247> getLiveChannels247Favourite(long connectionId, String category, boolean streamSource) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllChannelsByHidden(connectionId, streamSource);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouriteChannelsByHidden(connectionId);
        } else {
            return database.liveChannel247Dao().getCategoryChannelsByHidden(connectionId, category);
        }
    }

    /**
     * Sets the given name for the category on the connection's live channel rows;
     * updateLiveChannel247Category is the LiveChannelModel247 counterpart.
     */
    public void updateLiveChannelCategory(long connectionId, String categoryId, String name) {
        database.liveChannelDao().setCategory(connectionId, categoryId, name);
    }

    /**
     * Forwards the locked value for the category; updateSeriesSelection and updateVodSelection
     * call setLocked on their own tables.
     */
    public void updateLiveChannelLocked(long connectionId, String categoryId, boolean streamSource) {
        database.liveChannelDao().setLocked(connectionId, categoryId, streamSource);
    }

    /**
     * Used with savePrivateMenus to replace the stored menus; this delete takes no connection id.
     */
    public void clearPrivateMenus() {
        database.privateMenuDao().deleteAll();
    }

    /**
     * startTime is passed unchanged, so it must use the same unit as the stored programme times.
     */
    public List<EPGModel> getEpgForChannelSince(String epgChannelId, long startTime) {
        return database.epgDao().getForChannelSince(epgChannelId, startTime);
    }

    /**
     * The boolean goes only to the All branch; the favourite and category unlocked queries always
     * receive false.
     */
    public List<LiveChannelModel> getLiveChannelsHidden(long connectionId, String category, boolean streamsource) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllUnlockedChannels(connectionId, streamsource, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouriteUnlockedChannels(connectionId, false);
        } else {
            return database.liveChannelDao().getCategoryUnlockedChannels(connectionId, category, false);

        }
    }

    /**
     * The three-argument form calls setCategory; the two-argument overload further down calls
     * setCategoryFlag instead.
     */
    public void updateLiveChannel247Category(long connectionId, String categoryId, String name) {
        database.liveChannel247Dao().setCategory(connectionId, categoryId, name);
    }

    /**
     * The model supplies only its uid; the flag is written through setActive.
     */
    public void setConnectionActive(ConnectionInfoModel connectionInfoModel, boolean isActive) {
        database.connectionInfoDao().setActive(isActive, connectionInfoModel.getUid());
    }

    /**
     * Deletes through reminderDao, not recordingScheduleDao; clearRecordingsForConnection is the
     * recordingScheduleDao delete.
     */
    public void clearRecordingSchedules(long connectionId) {
        database.reminderDao().deleteForConnection(connectionId);
    }

    /**
     * A single row joined with its EPG, looked up by one long id; getLiveChannelWithEpgById and
     * getLiveChannelWithEpgByStream look up by connection plus channel or stream id.
     */
    public LiveChannelWithEpgModel getLiveChannelWithEpg(long categoryTmpId) {
        return database.liveChannelDao().getWithEpg(categoryTmpId);
    }

    /**
     * LiveChannelModel247 counterpart of getLiveChannelsHidden: the boolean reaches only the All
     * branch.
     */
    public List<LiveChannelModel247> getLiveChannels247Hidden(long connectionId, String category, boolean streamsource) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllUnlockedChannels(connectionId, streamsource, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouriteUnlockedChannels(connectionId, false);
        } else {
            return database.liveChannel247Dao().getCategoryUnlockedChannels(connectionId, category, false);

        }
    }

    /**
     * Moves series rows into the live channel table. The long argument is the first argument of
     * getByCategory and deleteByCategory and becomes each new row's connection_id; the string goes
     * second, matching the order getSeriesByCategory uses for connection id and category. The
     * series id becomes the stream id, and the streamType argument becomes every copy's stream
     * type. Three series rows give three inserted channels, and then those series rows are
     * deleted.
     */
    public void copySeriesToLiveChannels(long categoryId, String streamType, String connectionId) {
        List<SeriesModel> seriesModels = database.seriesDao().getByCategory(categoryId, connectionId);
        List<LiveChannelModel> list = new ArrayList<>();
        for (int i = 0; i < seriesModels.size(); i++) {
            SeriesModel seriesModel = seriesModels.get(i);
            // Only the fields set below are copied; any other field keeps the LiveChannelModel
            // default.
            LiveChannelModel liveChannelModel = new LiveChannelModel();
            liveChannelModel.setConnection_id(categoryId);
            liveChannelModel.setNum(seriesModel.getNum());
            liveChannelModel.setName(seriesModel.getName());
            liveChannelModel.setStream_icon(seriesModel.getStream_icon());
            liveChannelModel.setStream_id(seriesModel.getSeries_id());
            liveChannelModel.setCategory_id(seriesModel.getCategory_id());
            liveChannelModel.setCategory_name(seriesModel.getCategory_name());
            liveChannelModel.setStream_type(streamType);
            liveChannelModel.setUser_agent(seriesModel.getUser_agent());
            liveChannelModel.setEpg_channel_id(seriesModel.getEpg_channel_id());
            list.add(liveChannelModel);
        }
        // The insert runs before the delete, so if it throws, the series rows are still there.
        saveLiveChannels(list);
        database.seriesDao().deleteByCategory(categoryId, connectionId);
    }

    /**
     * Writes the inactive flag through setInactive, a different DAO call from
     * setConnectionActive's setActive.
     */
    public void setConnectionInactive(ConnectionInfoModel connectionInfoModel, boolean isInactive) {
        database.connectionInfoDao().setInactive(isInactive, connectionInfoModel.getUid());
    }

    /**
     * Deletes stored responses with no connection filter; saveResponse and getResponses are the
     * matching write and read.
     */
    public void clearResponses() {
        database.responseDao().deleteAll();
    }

    /**
     * Builds the live category list: category rows for the connection, sorted by the live sort
     * setting, with "All" and "Favourites" inserted in front. For categories News and Sports, with
     * 120 channels of which 5 are favourites, the result is All(120), Favourites(5), News, Sports.
     * The DAO must return a modifiable list, and this method has no null check.
     */
    public List<LiveChannelModel> getEpgCategories(long connectionId, String categoryTmpId) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategories(connectionId);
        // Sorting runs before the pseudo rows are added, so All and Favourites always stay at
        // indexes 0 and 1 whatever the sort order.
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        for (int i = 0; i < defaultCategories.length; i++) {
            // Pseudo rows carry the same string as category name and category id, which is what
            // the channel getters match against "All" and "Favourites".
            LiveChannelModel liveChannelModel = new LiveChannelModel();
            liveChannelModel.setCategory_name(defaultCategories[i]);
            liveChannelModel.setCategory_id(defaultCategories[i]);
            if (i == 0) {
                // The count is a long narrowed to int; a count above Integer.MAX_VALUE would wrap.
                int allsize = (int) database.liveChannelDao().countChannels(connectionId);
                liveChannelModel.setChannel_count_per_group(allsize);
            } else if (i == 1) {
                int favouritesize = (int) database.liveChannelDao().countFavouriteChannels(connectionId);
                liveChannelModel.setChannel_count_per_group(favouritesize);
            }
            // Inserting at i in increasing order puts All at 0 and Favourites at 1 and shifts the
            // real categories right by two.
            list.add(i, liveChannelModel);
        }
        return list;
    }

    /**
     * Same routing as getLiveChannelsHidden with the flag fixed to false; only the category branch
     * uses the sorted unlocked query.
     */
    public List<LiveChannelModel> getLiveChannelsByCategory(long connectionId, String streamSource) {
        if (streamSource.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllUnlockedChannels(connectionId, false, false);
        } else if (streamSource.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouriteUnlockedChannels(connectionId, false);
        } else {
            return database.liveChannelDao().getCategoryUnlockedChannelsSorted(connectionId, streamSource, false);

        }
    }

    /**
     * VOD counterpart of copySeriesToLiveChannels: the long argument is the first query argument
     * and each copy's connection_id, the VOD stream id is kept as stream id, and each copy gets
     * the given stream type.
     */
    public void copyVodToLiveChannels(long categoryId, String streamType, String connectionId) {
        List<VodModel> mVodModels = database.vodDao().getByCategory(categoryId, connectionId);
        List<LiveChannelModel> list = new ArrayList<>();
        for (int i = 0; i < mVodModels.size(); i++) {
            VodModel vodModel = mVodModels.get(i);
            LiveChannelModel liveChannelModel = new LiveChannelModel();
            liveChannelModel.setConnection_id(categoryId);
            liveChannelModel.setNum(vodModel.getNum());
            liveChannelModel.setName(vodModel.getName());
            liveChannelModel.setStream_icon(vodModel.getStream_icon());
            liveChannelModel.setStream_id(vodModel.getStream_id());
            liveChannelModel.setCategory_id(vodModel.getCategory_id());
            liveChannelModel.setCategory_name(vodModel.getCategory_name());
            liveChannelModel.setStream_type(streamType);
            liveChannelModel.setUser_agent(vodModel.getUser_agent());
            liveChannelModel.setEpg_channel_id(vodModel.getEpg_channel_id());
            list.add(liveChannelModel);
        }

        // saveLiveChannels inserts the copies first; the VOD rows are removed only after it
        // returns.
        saveLiveChannels(list);
        database.vodDao().deleteByCategory(categoryId, connectionId);
    }

    /**
     * Same insertOrUpdate call as updateConnection, so either method both adds new rows and
     * overwrites existing ones.
     */
    public void insertConnection(ConnectionInfoModel connectionInfoModel) {
        database.connectionInfoDao().insertOrUpdate(connectionInfoModel);
    }

    /**
     * Stores the model in place of the saved connection with the same friendly name, domain URL
     * and username, keeping that row's uid so the rows that reference it stay; inserts it when
     * there is none.
     */
    public void removeConnection(ConnectionInfoModel connectionInfoModel) {
        connectionInfoModel.setUid(database.connectionInfoDao().findIdByCredentials(connectionInfoModel.getFriendly_name(),
                connectionInfoModel.getDomain_url(), connectionInfoModel.getUsername()));
        database.connectionInfoDao().insertOrUpdate(connectionInfoModel);
    }

    /**
     * Deletes through recordingScheduleDao; clearRecordingSchedules deletes through reminderDao.
     */
    public void clearRecordingsForConnection(long connectionId) {
        database.recordingScheduleDao().deleteForConnection(connectionId);
    }

    /**
     * Uses the same layout as getEpgCategories, over the categories from
     * getCategoriesUnhidden. The null check comes after the sort because sortLiveChannels swallows
     * the failure on a null list. A null query result is returned as null, without pseudo entries.
     */
    public List<LiveChannelModel> getEpgCategoriesByNameDesc(long connectionId, String pin) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesUnhidden(connectionId, false, false);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (list != null) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * All uses the ByHidden query with false, Favourites the plain favourite query, and any other
     * string the sorted category query.
     */
    public List<LiveChannelModel> getLiveChannelsByGroup(long connectionId, String pageTitle) {
        if (pageTitle.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllChannelsByHidden(connectionId, false);
        } else if (pageTitle.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouriteChannels(connectionId);
        } else {
            return database.liveChannelDao().getCategoryChannelsSorted(connectionId, pageTitle);
        }
    }

    /**
     * Moves live channel rows into the series table, with the stream id becoming the series id.
     * Here the connection id goes first to both queries and to each copy, and stream type is not
     * copied, because the series rows have no such setter call. The series insert comes before the
     * live delete.
     */
    public void copyLiveChannelsToSeries(long connectionId, String streamType) {
        List<LiveChannelModel> liveChannelModels = database.liveChannelDao().getByCategory(connectionId, streamType);
        List<SeriesModel> list = new ArrayList<>();
        for (int i = 0; i < liveChannelModels.size(); i++) {
            LiveChannelModel liveChannelModel = liveChannelModels.get(i);
            SeriesModel seriesModel = new SeriesModel();
            seriesModel.setConnection_id(connectionId);
            seriesModel.setNum(liveChannelModel.getNum());
            seriesModel.setName(liveChannelModel.getName());
            seriesModel.setStream_icon(liveChannelModel.getStream_icon());
            seriesModel.setSeries_id(liveChannelModel.getStream_id());
            seriesModel.setCategory_id(liveChannelModel.getCategory_id());
            seriesModel.setCategory_name(liveChannelModel.getCategory_name());
            seriesModel.setUser_agent(liveChannelModel.getUser_agent());
            seriesModel.setEpg_channel_id(liveChannelModel.getEpg_channel_id());
            list.add(seriesModel);
        }
        // Inserted directly through seriesDao, which updateSeriesBatch also does.
        database.seriesDao().insertAll(list);
        database.liveChannelDao().deleteByCategory(connectionId, streamType);
    }

    /**
     * Forwards connection, stream type and name to the history update.
     */
    public void updateHistory(long connectionId, String streamType, String name) {
        database.historyDao().update(connectionId, streamType, name);
    }

    /**
     * Same layout as getEpgCategories over getCategoriesFiltered, with a null check like
     * getEpgCategoriesByNameDesc. The pseudo counts still come from countChannels and
     * countFavouriteChannels, not from a filtered count.
     */
    public List<LiveChannelModel> getEpgCategoriesDesc(long connectionId, String pageTitle) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesFiltered(connectionId, false);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (list != null) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * getListById; getConnectionList calls getListByUid with the same kind of argument.
     */
    public List<ConnectionInfoModel> getConnectionsForProfile(long connectionId) {
        return database.connectionInfoDao().getListById(connectionId);
    }

    /**
     * LiveChannelModel247 counterpart of copyLiveChannelsToSeries: same field mapping, with insert
     * before delete.
     */
    public void copyLiveChannels247ToSeries(long connectionId, String streamType) {
        List<LiveChannelModel247> liveChannelModel247s = database.liveChannel247Dao().getByCategory(connectionId, streamType);
        List<SeriesModel> list = new ArrayList<>();
        for (int i = 0; i < liveChannelModel247s.size(); i++) {
            LiveChannelModel247 liveChannelModel = liveChannelModel247s.get(i);
            SeriesModel seriesModel = new SeriesModel();
            seriesModel.setConnection_id(connectionId);
            seriesModel.setNum(liveChannelModel.getNum());
            seriesModel.setName(liveChannelModel.getName());
            seriesModel.setStream_icon(liveChannelModel.getStream_icon());
            seriesModel.setSeries_id(liveChannelModel.getStream_id());
            seriesModel.setCategory_id(liveChannelModel.getCategory_id());
            seriesModel.setCategory_name(liveChannelModel.getCategory_name());
            seriesModel.setUser_agent(liveChannelModel.getUser_agent());
            seriesModel.setEpg_channel_id(liveChannelModel.getEpg_channel_id());
            list.add(seriesModel);
        }
        database.seriesDao().insertAll(list);
        database.liveChannel247Dao().deleteByCategory(connectionId, streamType);
    }

    /**
     * Passes the three strings in the given order to updateCredentials.
     */
    public void updateConnectionCredentials(String name, String uid, String pwd) {
        database.connectionInfoDao().updateCredentials(name, uid, pwd);
    }

    /**
     * Same layout as getEpgCategories over getCategoriesVisible; a null list throws at the first
     * add, since there is no null check.
     */
    public List<LiveChannelModel> getEpgCategoriesByName(long connectionId, String pageTitle) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesVisible(connectionId, false);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        for (int i = 0; i < defaultCategories.length; i++) {
            LiveChannelModel liveChannelModel = new LiveChannelModel();
            liveChannelModel.setCategory_name(defaultCategories[i]);
            liveChannelModel.setCategory_id(defaultCategories[i]);
            if (i == 0) {
                int allsize = (int) database.liveChannelDao().countChannels(connectionId);
                liveChannelModel.setChannel_count_per_group(allsize);
            } else if (i == 1) {
                int favouritesize = (int) database.liveChannelDao().countFavouriteChannels(connectionId);
                liveChannelModel.setChannel_count_per_group(favouritesize);
            }
            list.add(i, liveChannelModel);
        }
        return list;
    }

    /**
     * Every stored menu row, with no connection filter.
     */
    public List<PrivateMenuModel> getPrivateMenus() {
        return database.privateMenuDao().getAll();
    }

    /**
     * Moves matching VOD rows into the series table, with the VOD stream id becoming the series
     * id. It goes through updateSeriesBatch, which makes the same insertAll call.
     */
    public void copyVodToSeries(long connectionId, String streamType) {
        List<VodModel> mVodModels = database.vodDao().getByCategory(connectionId, streamType);
        List<SeriesModel> list = new ArrayList<>();
        for (int i = 0; i < mVodModels.size(); i++) {
            VodModel vodModel = mVodModels.get(i);
            SeriesModel seriesModel = new SeriesModel();
            seriesModel.setConnection_id(connectionId);
            seriesModel.setNum(vodModel.getNum());
            seriesModel.setName(vodModel.getName());
            seriesModel.setStream_icon(vodModel.getStream_icon());
            seriesModel.setSeries_id(vodModel.getStream_id());
            seriesModel.setCategory_id(vodModel.getCategory_id());
            seriesModel.setCategory_name(vodModel.getCategory_name());
            seriesModel.setUser_agent(vodModel.getUser_agent());
            seriesModel.setEpg_channel_id(vodModel.getEpg_channel_id());
            list.add(seriesModel);
        }

        // The VOD rows are deleted only after the series insert returns.
        updateSeriesBatch(list);
        database.vodDao().deleteByCategory(connectionId, streamType);
    }

    /**
     * Removes plugin rows with no filter; savePlugin adds them back one at a time.
     */
    public void clearPlugins() {
        database.pluginsDao().deleteAll();
    }

    /**
     * Whole EPG table; getEpgList calls a different DAO query, getList.
     */
    public List<EPGModel> getAllEpg() {
        return database.epgDao().getAll();
    }

    /**
     * Read side of saveRemoteConfig and clearRemoteConfigs.
     */
    public List<RemoteConfigModelFordb> getRemoteConfigs() {
        return database.remoteConfigDao().getAll();
    }

    /**
     * Moves LiveChannelModel247 rows into the VOD table with the stream id kept as is; the VOD
     * insert runs before the source delete.
     */
    public void copyLiveChannels247ToVod(long connectionId, String streamType) {
        List<LiveChannelModel247> liveChannelModel247s = database.liveChannel247Dao().getByCategory(connectionId, streamType);
        List<VodModel> list = new ArrayList<>();
        for (int i = 0; i < liveChannelModel247s.size(); i++) {
            LiveChannelModel247 liveChannelModel = liveChannelModel247s.get(i);
            VodModel vodModel = new VodModel();
            vodModel.setConnection_id(connectionId);
            vodModel.setNum(liveChannelModel.getNum());
            vodModel.setName(liveChannelModel.getName());
            vodModel.setStream_icon(liveChannelModel.getStream_icon());
            vodModel.setStream_id(liveChannelModel.getStream_id());
            vodModel.setCategory_id(liveChannelModel.getCategory_id());
            vodModel.setCategory_name(liveChannelModel.getCategory_name());
            vodModel.setUser_agent(liveChannelModel.getUser_agent());
            vodModel.setEpg_channel_id(liveChannelModel.getEpg_channel_id());
            list.add(vodModel);
        }
        database.vodDao().insertAll(list);
        database.liveChannel247Dao().deleteByCategory(connectionId, streamType);
    }

    /**
     * Unfiltered delete of the stored remote config rows.
     */
    public void clearRemoteConfigs() {
        database.remoteConfigDao().deleteAll();
    }

    /**
     * List form of getCurrentEpg, using the same System.currentTimeMillis() time point.
     */
    public List<EPGModel> getCurrentEpgList(String epgChannelId) {
        return database.epgDao().getCurrentList(epgChannelId, System.currentTimeMillis());
    }

    /**
     * Read side of saveResponse.
     */
    public List<ResponseModelFordb> getResponses() {
        return database.responseDao().getAll();
    }

    /**
     * Live to VOD form of the copy pattern, with the connection id first in both queries and the
     * stream id copied unchanged.
     */
    public void copyLiveChannelsToVod(long connectionId, String streamType) {
        List<LiveChannelModel> liveChannelModels = database.liveChannelDao().getByCategory(connectionId, streamType);
        List<VodModel> list = new ArrayList<>();
        for (int i = 0; i < liveChannelModels.size(); i++) {
            LiveChannelModel liveChannelModel = liveChannelModels.get(i);
            VodModel vodModel = new VodModel();
            vodModel.setConnection_id(connectionId);
            vodModel.setNum(liveChannelModel.getNum());
            vodModel.setName(liveChannelModel.getName());
            vodModel.setStream_icon(liveChannelModel.getStream_icon());
            vodModel.setStream_id(liveChannelModel.getStream_id());
            vodModel.setCategory_id(liveChannelModel.getCategory_id());
            vodModel.setCategory_name(liveChannelModel.getCategory_name());
            vodModel.setUser_agent(liveChannelModel.getUser_agent());
            vodModel.setEpg_channel_id(liveChannelModel.getEpg_channel_id());
            list.add(vodModel);
        }
        database.vodDao().insertAll(list);
        database.liveChannelDao().deleteByCategory(connectionId, streamType);
    }

    /**
     * Category list with no sort. Pseudo rows are added only when isFirstItem is true, and their
     * counts come from countStreams and countFavouriteStreams instead of countChannels. With
     * isFirstItem false, the DAO list is returned as it came.
     */
    public List<LiveChannelModel> getLegacyLiveCategoriesByName(long connectionId, boolean isFirstItem, String categoryTmpId) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesOfType(connectionId, categoryTmpId, false);
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    // Same value getLiveChannelCount returns for this connection, narrowed to int.
                    int allsize = (int) database.liveChannelDao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * Same routing as getLiveChannelsWithEpg, over the Ordered variants of the three queries.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelsWithEpgByCategory(long connectionId, String pin) {
        if (pin.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpgOrdered(connectionId);
        } else if (pin.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpgOrdered(connectionId);
        } else {
            return database.liveChannelDao().getCategoryWithEpgOrdered(connectionId, pin);
        }
    }

    /**
     * Single schedule looked up by connection, time string, category and stream id.
     */
    public RecordingScheduleModel getRecordingSchedule(long connectionId, String recordingTime, String category, long streamId) {
        return database.recordingScheduleDao().getSchedule(connectionId, recordingTime, category, streamId);
    }

    /**
     * Series to VOD form of the copy pattern; as in copySeriesToLiveChannels, the long argument is
     * the first query argument and each copy's connection_id, and the series id becomes the VOD
     * stream id.
     */
    public void copySeriesToVod(long categoryId, String streamType) {
        List<SeriesModel> seriesModels = database.seriesDao().getByCategory(categoryId, streamType);
        List<VodModel> list = new ArrayList<>();
        for (int i = 0; i < seriesModels.size(); i++) {
            SeriesModel seriesModel = seriesModels.get(i);
            VodModel vodModel = new VodModel();
            vodModel.setConnection_id(categoryId);
            vodModel.setNum(seriesModel.getNum());
            vodModel.setName(seriesModel.getName());
            vodModel.setStream_icon(seriesModel.getStream_icon());
            vodModel.setStream_id(seriesModel.getSeries_id());
            vodModel.setCategory_id(seriesModel.getCategory_id());
            vodModel.setCategory_name(seriesModel.getCategory_name());
            vodModel.setUser_agent(seriesModel.getUser_agent());
            vodModel.setEpg_channel_id(seriesModel.getEpg_channel_id());
            list.add(vodModel);
        }
        // saveVodList inserts the copies before the series rows are deleted.
        saveVodList(list);
        database.seriesDao().deleteByCategory(categoryId, streamType);
    }

    /**
     * Like getLegacyLiveCategoriesByName over getCategoriesOfTypeUnhidden, unsorted, with pseudo
     * rows only when isFirstItem is true.
     */
    public List<LiveChannelModel> getLegacyLiveCategoriesByNameDesc(long categoryId, boolean isFirstItem, String streamId) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesOfTypeUnhidden(categoryId, streamId, false, false);
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countStreams(categoryId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteStreams(categoryId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * Routes to the three Filtered EPG queries, always with false.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelsWithEpgFavourite(long connectionId, String streamType) {
        if (streamType.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpgFiltered(connectionId, false);
        } else if (streamType.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpgFiltered(connectionId, false);
        } else {
            return database.liveChannelDao().getCategoryWithEpgFiltered(connectionId, streamType, false);
        }
    }

    /**
     * Returns the DAO's status as a long, while updateRecordingStatus writes status as a string.
     */
    public long getRecordingStatus(long id, String categoryId) {
        return database.recordingScheduleDao().getStatus(id, categoryId);
    }

    @SuppressLint("StaticFieldLeak")
    public void resetLastLoginPlaylist() {
        Log.e(LOG_TAG, "resetLastLoginPlayList: called");
        // May be null; the reset is skipped in that case.
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
        if (remoteConfigModel != null) {
            // The reset itself is done by AppUtils.resetLastLogin; this method adds only the null
            // guard.
            app.common.AppUtils.resetLastLogin(remoteConfigModel);
        }
    }

    /**
     * Same as getLegacyLiveCategoriesByNameDesc but over getCategoriesOfTypeFiltered, also without sorting.
     */
    public List<LiveChannelModel> getLegacyLiveCategoriesDesc(long categoryId, boolean isFirstItem, String streamType) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesOfTypeFiltered(categoryId, streamType, false);
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countStreams(categoryId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteStreams(categoryId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * Same routing as getLiveChannel247WithEpg, with the archive flag passed on instead of false.
     */
    public List<LiveChannel247WithEpgModel> getLiveChannel247WithEpgByNameFiltered(long connectionId, String category, boolean archive) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllWithEpgFiltered(connectionId, archive);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouritesWithEpgFiltered(connectionId, archive);
        } else {
            return database.liveChannel247Dao().getCategoryWithEpgFiltered(connectionId, category, archive);
        }
    }

    /**
     * The same rows as getLiveChannel247WithEpgByNameFiltered, without their programmes.
     */
    public List<LiveChannelModel247> getLiveChannels247ByStreamFiltered(long connectionId, String category, boolean archive) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllChannels(connectionId, archive);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouriteUnhiddenChannels(connectionId, archive);
        } else {
            return database.liveChannel247Dao().getCategoryUnhiddenChannels(connectionId, category, archive);
        }
    }

    /**
     * Same three Filtered queries as getLiveChannel247WithEpgByNameFiltered with the flag fixed to
     * false.
     */
    public List<LiveChannel247WithEpgModel> getLiveChannel247WithEpg(long connectionId, String streamType) {
        if (streamType.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllWithEpgFiltered(connectionId, false);
        } else if (streamType.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouritesWithEpgFiltered(connectionId, false);
        } else {
            return database.liveChannel247Dao().getCategoryWithEpgFiltered(connectionId, streamType, false);
        }
    }

    /**
     * Returns the DAO's long result directly to the caller.
     */
    public long insertReminder(long connectionId, String nextTime, String name, long id, long endTime) {
        return database.reminderDao().insertReminder(connectionId, nextTime, name, id, endTime);
    }

    @SuppressLint("StaticFieldLeak")
    public void deleteConnection(String connectionId) {
        // Takes the connection id as a string, unlike the long ids most other connection methods
        // use.
        database.connectionInfoDao().delete(connectionId);
    }

    public List<ExternalAppModel> getExternalApps() {
        return database.externalAppDao().getAll();
    }

    /**
     * No time is passed, unlike getCurrentEpg, so which programme comes back is decided inside the
     * DAO.
     */
    public EPGModel getCurrentEpgNow() {
        return database.epgDao().getLatest();
    }

    /**
     * "All" and "Favourites" select the whole-connection and favourite series queries; any other
     * string is passed as the category.
     */
    public List<SeriesModel> getSeriesByCategory(long connectionId, String streamType) {
        if (streamType.equalsIgnoreCase("All")) {
            return database.seriesDao().getAll(connectionId);
        } else if (streamType.equalsIgnoreCase("Favourites")) {
            return database.seriesDao().getFavourites(connectionId);
        } else {
            return database.seriesDao().getByCategory(connectionId, streamType);
        }
    }

    public List<BaseModel> getBaseModels(long connectionId, String streamType) {
        return database.baseModelDao().getList(connectionId);
    }

    /**
     * Returns the same result as getLastLoginConnections, which passes true then false to getActive.
     */
    public List<ConnectionInfoModel> getAllActiveConnections() {
        return getLastLoginConnections();
    }

    /**
     * The All and Favourites branches use the Filtered queries with false, while the category
     * branch uses the same unfiltered getByCategory as getSeriesByCategory.
     */
    public List<SeriesModel> getFilteredSeriesByCategory(long connectionId, String pageTitle) {
        if (pageTitle.equalsIgnoreCase("All")) {
            return database.seriesDao().getAllFiltered(connectionId, false);
        } else if (pageTitle.equalsIgnoreCase("Favourites")) {
            return database.seriesDao().getFavouritesFiltered(connectionId, false);
        } else {
            return database.seriesDao().getByCategory(connectionId, pageTitle);

        }
    }

    /**
     * Updates one LiveChannelModel247 row through the DAO's update.
     */
    public void updateLiveChannel247(LiveChannelModel247 liveChannelModel) {
        database.liveChannel247Dao().update(liveChannelModel);
    }

    /**
     * getListForConnection, while getBaseModels calls getList; both receive only the connection
     * id.
     */
    public List<BaseModel> getBaseModelsByConnection(long connectionId, String streamType) {

        return database.baseModelDao().getListForConnection(connectionId);
    }

    /**
     * Passes true then false to getActive, and getAllActiveConnections returns this same result.
     */
    public List<ConnectionInfoModel> getLastLoginConnections() {
        return database.connectionInfoDao().getActive(true, false);
    }

    public List<SeriesModel> searchSeries(long connectionId, String streamType) {
        // Builds a prefix pattern, "Star" becomes "Star%"; any % or _ typed by the user is kept
        // and also acts as a wildcard under LIKE.
        return database.seriesDao().searchByName(connectionId, streamType + "%");
    }

    /**
     * Forwards to setVisible in argument order; the live table's closest calls are setHidden and
     * setEnabled.
     */
    public void updateLiveChannel247Visibility(long connectionId, String flag, boolean streamId) {
        database.liveChannel247Dao().setVisible(connectionId, flag, streamId);
    }

    /**
     * Returns getConnectionsAll, which passes false to getAll.
     */
    public List<ConnectionInfoModel> getConnectionsList() {
        return getConnectionsAll();
    }

    public ConnectionInfoModel getSelectedConnection() {
        return database.connectionInfoDao().getSelected();
    }

    /**
     * Same countStreams call that the legacy and sorted builders use for their All row.
     */
    public long getLiveChannelCount(long connectionId) {
        return database.liveChannelDao().countStreams(connectionId);
    }

    /**
     * Forwards connection, stream id, boolean and name to setEpg in that order.
     */
    public void updateLiveChannelEpg(long connectionId, String streamId, boolean stream_type, String name) {
        database.liveChannelDao().setEpg(connectionId, streamId, stream_type, name);
    }

    public List<EPGModel> getEpgList() {
        return database.epgDao().getList();
    }

    /**
     * Single row from getLastLogin, while getLastLoginConnections returns a list from getActive.
     */
    @SuppressLint("StaticFieldLeak")
    public ConnectionInfoModel getLastLoginConnection() {

        return database.connectionInfoDao().getLastLogin();
    }

    /**
     * Same countStreams call the LiveChannelModel247 builders use for their All row.
     */
    public long getLiveChannel247Count(long connectionId) {
        return database.liveChannel247Dao().countStreams(connectionId);
    }

    /**
     * Identical to insertConnection: both call insertOrUpdate.
     */
    public void updateConnection(ConnectionInfoModel connectionInfoModel) {
        database.connectionInfoDao().insertOrUpdate(connectionInfoModel);
    }

    public List<ExternalPlayerModel> getExternalPlayers() {
        return database.externalPlayerDao().getAll();
    }

    /**
     * Same layout as getLegacyLiveCategoriesByName over getCategoriesByType, unsorted.
     */
    public List<LiveChannelModel> getLegacyLiveCategories(long connectionId, boolean isFirstItem, String key) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesByType(connectionId, key);
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * Same countAll call the series builders use for their All row.
     */
    public long getSeriesCount(long connectionId) {
        return database.seriesDao().countAll(connectionId);
    }

    /**
     * Only the uid is taken from the model; the lock flag goes through setLocked.
     */
    public void setConnectionLocked(ConnectionInfoModel connectionInfoModel, boolean isLocked) {
        database.connectionInfoDao().setLocked(isLocked, connectionInfoModel.getUid());
    }

    /**
     * Favourite rows for one connection from favouriteDao, returned as BaseModel.
     */
    public List<BaseModel> getFavouriteItems(long connectionId) {
        return database.favouriteDao().getFavourites(connectionId);
    }

    /**
     * Category rows from getCategoriesForStream sorted by the live sort setting, then with All and
     * Favourites in front when isFirstItem is true; getLiveChannelsByName returns the same query
     * without sorting or pseudo rows.
     */
    public List<LiveChannelModel> getLiveChannelsByFlag(long connectionId, boolean isFirstItem, String streamId) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesForStream(connectionId, streamId);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allSize = (int) database.liveChannelDao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allSize);
                } else if (i == 1) {
                    int favouriteSize = (int) database.liveChannelDao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouriteSize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;

    }

    /**
     * Same countAll call the movie builders use for their All row.
     */
    public long getVodCount(long connectionId) {
        return database.vodDao().countAll(connectionId);
    }

    @SuppressLint("StaticFieldLeak")
    public void resetConnectionProfile(ConnectionInfoModel connectionInfoModel) {
        // The remote config is read again on every call, so toggling sub profiles takes effect on
        // the next call.
        if (app.common.AppUtils.isSubProfileEnabled(MyApplication.getRemoteConfig())) {
            // With sub profiles on, the parent profile's row is activated by parent_profile_id and
            // the child's own row by uid; otherwise only the model's own uid is activated.
            database.connectionInfoDao().setActivated(true, connectionInfoModel.getParent_profile_id());
            database.connectionInfoDao().setChildActivated(true, connectionInfoModel.getUid());
        } else database.connectionInfoDao().setActivated(true, connectionInfoModel.getUid());
    }

    /**
     * History rows for one connection, returned as BaseModel.
     */
    public List<BaseModel> getHistory(long connectionId) {
        return database.historyDao().getForConnection(connectionId);
    }

    /**
     * LiveChannelModel247 form of getLiveChannelsByFlag, sorted with get247CategorySortOrder
     * before the pseudo rows are added.
     */
    public List<LiveChannelModel247> getLiveChannels247ByFlag(long connectionId, boolean isFirstItem, String streamId) {
        List<LiveChannelModel247> list = database.liveChannel247Dao().getCategoriesForStream(connectionId, streamId);
        sortLiveChannels247(list, MyApplication.getInstance().getSettings().get247CategorySortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel247 liveChannelModel = new LiveChannelModel247();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allSize = (int) database.liveChannel247Dao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allSize);
                } else if (i == 1) {
                    int favouriteSize = (int) database.liveChannel247Dao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouriteSize);
                }
                list.add(i, liveChannelModel);
            }
        }

        return list;
    }

    /**
     * "All" and "Favourites" pick the whole-connection and favourite VOD queries; any other string
     * is a category.
     */
    public List<VodModel> getMoviesByCategory(long connectionId, String streamType) {
        if (streamType.equalsIgnoreCase("All")) {
            return database.vodDao().getAll(connectionId);
        } else if (streamType.equalsIgnoreCase("Favourites")) {
            return database.vodDao().getFavourites(connectionId);
        } else {
            return database.vodDao().getByCategory(connectionId, streamType);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void activateConnection(long connectionId) {
        // Sets activated to true by plain id; resetConnectionProfile adds the parent and child
        // handling.
        database.connectionInfoDao().setActivated(true, connectionId);
    }

    /**
     * getAll with false; getConnectionsList returns the same.
     */
    public List<ConnectionInfoModel> getConnectionsAll() {
        return database.connectionInfoDao().getAll(false);
    }

    /**
     * Like getLiveChannelsByFlag over getCategoriesForStreamFiltered with false, also sorted
     * before the pseudo rows are added.
     */
    public List<LiveChannelModel> getLiveChannelsByKeyword(long connectionId, boolean isFirstItem, String key) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesForStreamFiltered(connectionId, key, false);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * All uses getAllSorted and a category uses getByCategorySorted, while Favourites uses the
     * plain favourite query.
     */
    public List<VodModel> getVodByGroup(long connectionId, String pageTitle) {
        if (pageTitle.equalsIgnoreCase("All")) {
            return database.vodDao().getAllSorted(connectionId);
        } else if (pageTitle.equalsIgnoreCase("Favourites")) {
            return database.vodDao().getFavourites(connectionId);
        } else {
            return database.vodDao().getByCategorySorted(connectionId, pageTitle);
        }
    }

    /**
     * Forwards to setCategoryFlag, the same DAO call name the two-argument
     * updateLiveChannel247Category uses on its table.
     */
    public void updateLiveChannelCategoryFlag(long connectionId, String pathUrl) {
        database.liveChannelDao().setCategoryFlag(connectionId, pathUrl);
    }

    /**
     * Unfiltered delete of external app rows; removeExternalApp deletes one by id.
     */
    public void clearExternalApps() {
        database.externalAppDao().deleteAll();
    }

    /**
     * Watched rows for one connection from watchedDao, returned as BaseModel.
     */
    public List<BaseModel> getWatchedItems(long connectionId, String streamType) {
        return database.watchedDao().getForConnection(connectionId);
    }

    /**
     * Like getLiveChannels247ByFlag over getCategoriesForStreamFiltered with false.
     */
    public List<LiveChannelModel247> getSortedLiveChannels247(long connectionId, boolean isFirstItem, String streamId) {
        List<LiveChannelModel247> list = database.liveChannel247Dao().getCategoriesForStreamFiltered(connectionId, streamId, false);
        sortLiveChannels247(list, MyApplication.getInstance().getSettings().get247CategorySortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel247 liveChannelModel = new LiveChannelModel247();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannel247Dao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannel247Dao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * Only the All branch differs from getMoviesByCategory, using getAllOrdered.
     */
    public List<VodModel> getVodByType(long connectionId, String streamType) {
        if (streamType.equalsIgnoreCase("All")) {
            return database.vodDao().getAllOrdered(connectionId);
        } else if (streamType.equalsIgnoreCase("Favourites")) {
            return database.vodDao().getFavourites(connectionId);
        } else {
            return database.vodDao().getByCategory(connectionId, streamType);
        }
    }

    /**
     * Two-argument overload calling setCategoryFlag, while the three-argument form calls
     * setCategory.
     */
    public void updateLiveChannel247Category(long connectionId, String categoryId) {
        database.liveChannel247Dao().setCategoryFlag(connectionId, categoryId);
    }

    /**
     * Each of the four clear methods for favourites calls a different favouriteDao delete:
     * deleteMetadata here, deleteTemporary, deleteCache and deleteSessions below, none with a
     * connection id.
     */
    public void clearLiveFavorites() {
        database.favouriteDao().deleteMetadata();
    }

    /**
     * All plugin rows, enabled or not; getActivePlugins passes true to getByEnabled.
     */
    public List<PluginsModel> getPlugins() {
        return database.pluginsDao().getAll();
    }

    /**
     * Sorted builder over getCategoriesForStreamUnhidden with both flags false, with pseudo rows
     * when isFirstItem is true.
     */
    public List<LiveChannelModel> getLiveCategoriesByNameDesc(long connectionId, boolean isFirstItem, String categoryTmpId) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesForStreamUnhidden(connectionId, categoryTmpId, false, false);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * Favourites and All use the Filtered queries with false, while the category branch uses the
     * unfiltered getByCategory.
     */
    public List<VodModel> getFilteredMoviesByCategory(long connectionId, String pageTitle) {
        if (pageTitle.equalsIgnoreCase("All")) {
            return database.vodDao().getAllFiltered(connectionId, false);
        } else if (pageTitle.equalsIgnoreCase("Favourites")) {
            return database.vodDao().getFavouritesFiltered(connectionId, false);
        } else {
            return database.vodDao().getByCategory(connectionId, pageTitle);
        }
    }

    /**
     * Forwards four arguments to setUrl in order; updateLiveChannel247Url is the
     * LiveChannelModel247 counterpart.
     */
    public void updateLiveChannelUrl(long connectionId, String flag, boolean streamId, String streamType) {
        database.liveChannelDao().setUrl(connectionId, flag, streamId, streamType);
    }

    public void clearLive247Favorites() {
        database.favouriteDao().deleteTemporary();
    }


    /**
     * Plugins whose enabled value matches true.
     */
    public List<PluginsModel> getActivePlugins() {

        return database.pluginsDao().getByEnabled(true);
    }

    /**
     * LiveChannelModel247 form of getLiveCategoriesByNameDesc, sorted with
     * get247CategorySortOrder.
     */
    public List<LiveChannelModel247> get247CategoriesByNameDesc(long connectionId, boolean isFirstItem, String categoryId) {
        List<LiveChannelModel247> list = database.liveChannel247Dao().getCategoriesForStreamUnhidden(connectionId, categoryId, false, false);
        sortLiveChannels247(list, MyApplication.getInstance().getSettings().get247CategorySortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel247 liveChannelModel = new LiveChannelModel247();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannel247Dao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannel247Dao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * All goes to getAllVisible with false and Favourites to getFavouritesFiltered with false; any
     * other string uses the unfiltered getByCategory.
     */
    public List<VodModel> getVodByKey(long connectionId, String pageTitle) {
        if (pageTitle.equalsIgnoreCase("All")) {
            return database.vodDao().getAllVisible(connectionId, false);
        } else if (pageTitle.equalsIgnoreCase("Favourites")) {
            return database.vodDao().getFavouritesFiltered(connectionId, false);
        } else {
            return database.vodDao().getByCategory(connectionId, pageTitle);
        }
    }

    public void updateLiveChannel247Url(long connectionId, String flag, boolean streamId, String streamType) {
        database.liveChannel247Dao().setUrl(connectionId, flag, streamId, streamType);
    }

    public void clearMovieFavorites() {
        database.favouriteDao().deleteCache();
    }

    /**
     * Reads through recordingScheduleDao, the table saveRecordingSchedule writes to.
     */
    public List<RecordingScheduleModel> getRecordingSchedules(long connectionId) {
        return database.recordingScheduleDao().getForConnection(connectionId);
    }

    public List<LiveChannelModel> getAllLiveChannels(long connectionId, boolean isFirstItem, String categoryTmpId) {

        return database.liveChannelDao().getAll();
    }

    /**
     * Same prefix pattern as searchSeries: "Matrix" becomes "Matrix%".
     */
    public List<VodModel> searchVod(long connectionId, String pageTitle) {
        return database.vodDao().searchByName(connectionId, pageTitle + "%");
    }

    /**
     * Forwards to setEnabled; updateLiveChannel247Selection calls the same DAO method name on its
     * table.
     */
    public void updateLiveChannelEnabled(long connectionId, String flag, boolean streamId) {
        database.liveChannelDao().setEnabled(connectionId, flag, streamId);
    }

    public void clearSeriesFavorites() {
        database.favouriteDao().deleteSessions();
    }

    /**
     * LiveChannelModelforsc rows come from reminderDao, the same DAO saveChannelSchedule writes
     * them through.
     */
    public List<LiveChannelModelforsc> getScLiveChannels() {
        return database.reminderDao().getAll();
    }

    public List<LiveChannelModel247> getRadioChannels247(long connectionId, boolean isFirstItem, String categoryTmpId) {
        return database.liveChannel247Dao().getAll();
    }

    /**
     * One user info row for the connection; getXstreamUserInfoList returns every row.
     */
    public XstreamUserInfoModel getXstreamUserInfo(long connectionId) {
        return database.xstreamUserInfoDao().getForConnection(connectionId);
    }

    public void updateSeriesSelection(long connectionId, String categoryId, boolean locked) {
        database.seriesDao().setLocked(connectionId, categoryId, locked);
    }

    /**
     * Logs the id before the delete, so the log line appears even if the delete fails.
     */
    public void removeExternalApp(long appId) {
        Log.e(LOG_TAG, "RemoveApp: called:" + appId);
        database.externalAppDao().delete(appId);
    }

    /**
     * Substring pattern: "news" becomes "%news%", matching it anywhere rather than only at the
     * start as searchVod and searchSeries do.
     */
    public List<BaseModel> searchAll(long connectionId, String query) {
        return database.searchDao().search(connectionId, "%" + query + "%");
    }

    /**
     * Sorted builder over getCategoriesForStreamVisible with false, with pseudo rows only when
     * isFirstItem is true.
     */
    public List<LiveChannelModel> getLiveCategoriesByName(long connectionId, boolean isFirstItem, String streamId) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesForStreamVisible(connectionId, streamId, false);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    public List<LiveChannelModel> getAllLiveChannelsList() {
        // Every live channel row from getAllChannelsList, with no connection id passed.
        return database.liveChannelDao().getAllChannelsList();
    }

    public void updateVodSelection(long connectionId, String categoryId, boolean locked) {
        database.vodDao().setLocked(connectionId, categoryId, locked);
    }

    /**
     * Calls update, not the insertOrUpdate used by insertConnection and updateConnection.
     */
    public void updateConnectionInfo(ConnectionInfoModel connectionInfoModel) {
        database.connectionInfoDao().update(connectionInfoModel);
    }

    /**
     * Series category list sorted by getSeriesSortOrder, then All with countAll and Favourites
     * with countFavourites in front when isFirstItem is true. For categories Drama and Kids with
     * 40 series and 3 favourites: All(40), Favourites(3), Drama, Kids.
     */
    public List<SeriesModel> getSeriesCategories(long connectionId, boolean isFirstItem) {
        List<SeriesModel> list = database.seriesDao().getCategories(connectionId);
        sortSeries(list, MyApplication.getInstance().getSettings().getSeriesSortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                SeriesModel seriesModel = new SeriesModel();
                seriesModel.setCategory_name(defaultCategories[i]);
                seriesModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.seriesDao().countAll(connectionId);
                    seriesModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.seriesDao().countFavourites(connectionId);
                    seriesModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, seriesModel);
            }
        }
        return list;
    }

    /**
     * LiveChannelModel247 form of getLiveCategoriesByName.
     */
    public List<LiveChannelModel247> get247CategoriesByName(long connectionId, boolean isFirstItem, String streamId) {
        List<LiveChannelModel247> list = database.liveChannel247Dao().getCategoriesForStreamVisible(connectionId, streamId, false);
        sortLiveChannels247(list, MyApplication.getInstance().getSettings().get247CategorySortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel247 liveChannelModel = new LiveChannelModel247();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannel247Dao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannel247Dao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    public long getNotificationId(long id) {
        // Returns the DAO's long result for the id unchanged.
        return database.notificationIdDao().find(id);
    }

    public void updateLastLoginPlaylist(ConnectionInfoModel connectionInfoModel) {
        // toString is called on the model before the update, so a null model throws before any
        // write.
        Log.e(LOG_TAG, "updateLastLoginPlaylist: called" + connectionInfoModel.toString());
        database.connectionInfoDao().updateLastLogin(connectionInfoModel);
    }

    public void modifyConnection(ConnectionInfoModel connectionInfoModel) {
        database.connectionInfoDao().modify(connectionInfoModel);
    }

    /**
     * Same layout as getSeriesCategories over getCategoriesFiltered with false.
     */
    public List<SeriesModel> getSeriesCategoriesDesc(long connectionId, boolean isFirstItem) {
        List<SeriesModel> list = database.seriesDao().getCategoriesFiltered(connectionId, false);
        sortSeries(list, MyApplication.getInstance().getSettings().getSeriesSortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                SeriesModel seriesModel = new SeriesModel();
                seriesModel.setCategory_name(defaultCategories[i]);
                seriesModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.seriesDao().countAll(connectionId);
                    seriesModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.seriesDao().countFavourites(connectionId);
                    seriesModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, seriesModel);
            }
        }
        return list;
    }

    public List<LiveChannelModel> getLiveChannelsByName(long connectionId, boolean isFirstItem, String streamId) {
        // Returns getCategoriesForStream as is, unsorted and without pseudo rows;
        // getLiveChannelsByFlag runs the same query and adds both.
        return database.liveChannelDao().getCategoriesForStream(connectionId, streamId);
    }

    public List<LiveChannelModel> getAllLiveChannelsOrdered() {
        return database.liveChannelDao().getAllChannelsOrdered();
    }

    public void setConnectionTimestamp(long value, long connectionId) {
        // Value first, then connection id, passed to updateExpiry.
        database.connectionInfoDao().updateExpiry(value, connectionId);
    }

    public void saveEpgList(List<EPGModel> epgModels) {
        // Bulk insert of EPG rows; saveEpg inserts a single row.
        database.epgDao().insertAll(epgModels);
    }

    /**
     * Same layout as getSeriesCategories over getCategoriesUnhidden with both flags false.
     */
    public List<SeriesModel> getSeriesCategoriesByNameDesc(long connectionId, boolean isFirstItem) {
        List<SeriesModel> list = database.seriesDao().getCategoriesUnhidden(connectionId, false, false);
        sortSeries(list, MyApplication.getInstance().getSettings().getSeriesSortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                SeriesModel seriesModel = new SeriesModel();
                seriesModel.setCategory_name(defaultCategories[i]);
                seriesModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.seriesDao().countAll(connectionId);
                    seriesModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.seriesDao().countFavourites(connectionId);
                    seriesModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, seriesModel);
            }
        }
        return list;
    }

    /**
     * Unsorted, and the pseudo rows are added only when isFirstItem is true and the DAO list is
     * not empty, so an empty result stays empty instead of showing All and Favourites alone. A
     * null list throws at size().
     */
    public List<LiveChannelModel> getLiveCategoriesDesc(long connectionId, boolean isFirstItem, String streamId) {
        List<LiveChannelModel> list = database.liveChannelDao().getCategoriesForStreamLocked(connectionId, streamId, false);
        if (isFirstItem && list.size() > 0) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    public ConnectionInfoModel getConnectionById(long connectionId) {
        return database.connectionInfoDao().getById(connectionId);
    }

    /**
     * Logs both values, then makes the same DAO call as setLastUpdateTime.
     */
    public void updateLastUpdateTime(long time, long connectionId) {
        String logTag = LOG_TAG;
        Log.e(logTag, "updateLastUpdateTime: time:" + time);
        Log.e(logTag, "updateLastUpdateTime: id:" + connectionId);
        database.connectionInfoDao().updateLastUpdateTime(time, connectionId);
    }

    public void saveEpg(EPGModel epgModel) {
        database.epgDao().insert(epgModel);
    }

    /**
     * Same layout as getSeriesCategories over getCategoriesVisible with false.
     */
    public List<SeriesModel> getSeriesCategoriesByName(long connectionId, boolean isFirstItem) {
        List<SeriesModel> list = database.seriesDao().getCategoriesVisible(connectionId, false);
        sortSeries(list, MyApplication.getInstance().getSettings().getSeriesSortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                SeriesModel seriesModel = new SeriesModel();
                seriesModel.setCategory_name(defaultCategories[i]);
                seriesModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.seriesDao().countAll(connectionId);
                    seriesModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.seriesDao().countFavourites(connectionId);
                    seriesModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, seriesModel);
            }
        }
        return list;
    }

    /**
     * Same empty-list rule as getLiveCategoriesDesc: without real categories, no pseudo entries
     * are added.
     */
    public List<LiveChannelModel247> get247CategoriesDesc(long connectionId, boolean isFirstItem, String streamId) {
        List<LiveChannelModel247> list = database.liveChannel247Dao().getCategoriesForStreamLocked(connectionId, streamId, false);
        if (isFirstItem && list.size() > 0) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel247 liveChannelModel = new LiveChannelModel247();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannel247Dao().countStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannel247Dao().countFavouriteStreams(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * Same updateLastUpdateTime call as updateLastUpdateTime, without the logging.
     */
    public void setLastUpdateTime(long time, long connectionId) {
        database.connectionInfoDao().updateLastUpdateTime(time, connectionId);
    }

    /**
     * Deletes every user info row before inserting the new one, with no connection filter, so
     * after success the table holds only this model; the order matters, since reversing it would
     * delete the new row too.
     */
    public void replaceXstreamUserInfo(XstreamUserInfoModel xstreamUserInfoModel) {
        database.xstreamUserInfoDao().deleteAll();
        database.xstreamUserInfoDao().insert(xstreamUserInfoModel);
    }

    /**
     * getListByUid, while getConnectionsForProfile calls getListById.
     */
    public List<ConnectionInfoModel> getConnectionList(long connectionId) {
        return database.connectionInfoDao().getListByUid(connectionId);
    }

    public List<LiveChannelModel> getLiveChannelsAllCategories(long connectionId, boolean isFirstItem, String categoryTmpId) {
        // getAllFiltered with false; only that flag reaches the DAO.
        return database.liveChannelDao().getAllFiltered(false);
    }

    /**
     * Same argument order as setConnectionTimestamp: the value first, then the connection id.
     */
    public void updateConnectionTime(long value, long connectionId) {
        database.connectionInfoDao().updateLastViewed(value, connectionId);
    }

    public void deleteLiveChannels247ForId(long connectionId) {
        database.liveChannel247Dao().deleteForConnection(connectionId);
    }

    /**
     * VOD category list sorted by getMovieSortOrder, with All from countAll and Favourites from
     * countFavourites added in front when isFirstItem is true.
     */
    public List<VodModel> getMovieCategories(long connectionId, boolean isFirstItem) {
        List<VodModel> list = database.vodDao().getCategories(connectionId);
        sortVod(list, MyApplication.getInstance().getSettings().getMovieSortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                VodModel vodModel = new VodModel();
                vodModel.setCategory_name(defaultCategories[i]);
                vodModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.vodDao().countAll(connectionId);
                    vodModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.vodDao().countFavourites(connectionId);
                    vodModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, vodModel);
            }
        }
        return list;
    }

    public List<LiveChannelModel247> getSortedRadioChannels247(long connectionId, boolean isFirstItem, String categoryTmpId) {
        // LiveChannelModel247 getAllFiltered with false.
        return database.liveChannel247Dao().getAllFiltered(false);
    }

    public void updateLiveChannels(List<LiveChannelModel> liveChannelModels) {
        // updateAll over the given rows; updateLiveChannelsForConnection adds a connection id.
        database.liveChannelDao().updateAll(liveChannelModels);
    }

    public void deleteLiveChannelsForId(long connectionId) {
        database.liveChannelDao().deleteForConnection(connectionId);
    }

    /**
     * Same layout as getMovieCategories over getCategoriesFiltered with false.
     */
    public List<VodModel> getMovieCategoriesDesc(long connectionId, boolean isFirstItem) {
        List<VodModel> list = database.vodDao().getCategoriesFiltered(connectionId, false);
        sortVod(list, MyApplication.getInstance().getSettings().getMovieSortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                VodModel vodModel = new VodModel();
                vodModel.setCategory_name(defaultCategories[i]);
                vodModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.vodDao().countAll(connectionId);
                    vodModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.vodDao().countFavourites(connectionId);
                    vodModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, vodModel);
            }
        }
        return list;
    }

    public LiveChannelWithEpgModel getLiveChannelWithEpgById(long connectionId, long channelId) {
        // Single channel with EPG looked up by connection and channel id.
        return database.liveChannelDao().getWithEpgById(connectionId, channelId);
    }

    public void updateLiveChannel(LiveChannelModel liveChannelModel) {
        database.liveChannelDao().update(liveChannelModel);
    }

    public void logMultiProfile() {
        // Read with no null check, so the log call throws when no remote config is loaded; this
        // method changes no data.
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
        Log.e(LOG_TAG, "deleteAllConnection: " + CustomLoginActivity.isMultiProfile(remoteConfigModel.getMulti_profile()));
    }

    /**
     * Same layout as getMovieCategories over getCategoriesUnhidden with both flags false.
     */
    public List<VodModel> getMovieCategoriesByNameDesc(long connectionId, boolean isFirstItem) {
        List<VodModel> list = database.vodDao().getCategoriesUnhidden(connectionId, false, false);
        sortVod(list, MyApplication.getInstance().getSettings().getMovieSortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                VodModel vodModel = new VodModel();
                vodModel.setCategory_name(defaultCategories[i]);
                vodModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.vodDao().countAll(connectionId);
                    vodModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.vodDao().countFavourites(connectionId);
                    vodModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, vodModel);
            }
        }
        return list;
    }

    public LiveChannel247WithEpgModel getLiveChannel247WithEpgById(long connectionId, long channelId) {
        // LiveChannelModel247 form of getLiveChannelWithEpgById.
        return database.liveChannel247Dao().getWithEpgById(connectionId, channelId);
    }

    public void saveExternalApp(ExternalAppModel externalAppModel) {
        database.externalAppDao().insert(externalAppModel);
    }

    public void updateLiveChannelsForConnection(List<LiveChannelModel> liveChannelModels, long connectionId) {
        // Passes the list and the connection id together to updateAllForConnection.
        database.liveChannelDao().updateAllForConnection(liveChannelModels, connectionId);
    }

    public void deleteAllConnections() {
        // Connection rows only; this call touches none of the per-connection channel, VOD or
        // series tables.
        database.connectionInfoDao().deleteAll();
    }

    /**
     * Same layout as getMovieCategories over getCategoriesVisible with false.
     */
    public List<VodModel> getMovieCategoriesByName(long connectionId, boolean isFirstItem) {
        List<VodModel> list = database.vodDao().getCategoriesVisible(connectionId, false);
        sortVod(list, MyApplication.getInstance().getSettings().getMovieSortOrder());
        if (isFirstItem) {
            for (int i = 0; i < defaultCategories.length; i++) {
                VodModel vodModel = new VodModel();
                vodModel.setCategory_name(defaultCategories[i]);
                vodModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.vodDao().countAll(connectionId);
                    vodModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.vodDao().countFavourites(connectionId);
                    vodModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, vodModel);
            }
        }
        return list;
    }

    public LiveChannelWithEpgModel getLiveChannelWithEpgByStream(long connectionId, String streamId) {
        // Single channel with EPG looked up by connection and stream id string.
        return database.liveChannelDao().getWithEpgByStream(connectionId, streamId);
    }

    public void saveAppDesign(AppDesignModel appDesignModel) {
        // Inserts one design row; getAppDesignNames and getAppDesignBytes read them back.
        database.appDesignDao().insert(appDesignModel);
    }

    public void updateEpg(EPGModel epgModel) {
        // Updates a single EPG row passed in whole.
        database.epgDao().update(epgModel);
    }

    /**
     * Takes the uid from the model; the long-id overload is clearEpgForConnection.
     */
    public void deleteEpgForConnection(ConnectionInfoModel connectionInfoModel) {
        database.epgDao().deleteForConnection(connectionInfoModel.getUid());
    }

    public List<WatchedEpisodeHistoryModel> getWatchedEpisodes(long connectionId) {
        // Episode rows for one connection; insertWatchedEpisode writes them.
        return database.watchedEpisodeHistoryDao().getForConnection(connectionId);
    }

    /**
     * All uses getAllWithEpgVisible with false; the favourite and category Visible queries take no
     * flag.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelsWithEpgByKey(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpgVisible(connectionId, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpgVisible(connectionId);
        } else {
            return database.liveChannelDao().getCategoryWithEpgVisible(connectionId, category);
        }
    }

    public void updateExternalPlayer(ExternalPlayerModel externalPlayerModel) {
        // Updates the given player row; addExternalPlayer inserts and deleteExternalPlayer
        // removes.
        database.externalPlayerDao().update(externalPlayerModel);
    }

    public void deleteExternalPlayer(ExternalPlayerModel externalPlayerModel) {
        database.externalPlayerDao().delete(externalPlayerModel);
    }

    public void updateLiveChannelSelection(long connectionId, String categoryId, boolean hidden) {
        // Forwards the hidden value for the category through setHidden.
        database.liveChannelDao().setHidden(connectionId, categoryId, hidden);
    }

    @SuppressLint("StaticFieldLeak")
    public void clearAppDesigns() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // AppRepository.this reaches the outer instance's database from inside the
                // anonymous task.
                AppRepository.this.database.appDesignDao().deleteAll();
                return null;
            }
        }.execute(new Void[0]);
    }

    public List<XstreamUserInfoModel> getXstreamUserInfoList() {
        // Every user info row; replaceXstreamUserInfo keeps this table down to one row.
        return database.xstreamUserInfoDao().getAll();
    }

    /**
     * LiveChannelModel247 form of getLiveChannelsWithEpgByKey.
     */
    public List<LiveChannel247WithEpgModel> getLiveChannel247WithEpgByKey(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllWithEpgVisible(connectionId, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouritesWithEpgVisible(connectionId);
        } else {
            return database.liveChannel247Dao().getCategoryWithEpgVisible(connectionId, category);
        }
    }

    public void insertHistory(long connectionId, HistoryModel historyModel) {
        // Logs, then inserts with the connection id passed separately from the model.
        Log.e(LOG_TAG, "insertHistory: ");
        database.historyDao().insert(connectionId, historyModel);
    }

    public void updateLiveChannel247Selection(long connectionId, String categoryId, boolean enabled) {
        // Forwards the enabled value through setEnabled for the category.
        database.liveChannel247Dao().setEnabled(connectionId, categoryId, enabled);
    }

    public void clearEpgForConnection(long connectionId) {
        // Long-id form of deleteEpgForConnection.
        database.epgDao().deleteForConnection(connectionId);
    }

    public List<WatchedVodSeriesHistoryTimeModel> getWatchedVodSeriesHistory(long connectionId) {
        // Time rows for one connection; getWatchedSeasonsByName narrows them to one stream.
        return database.watchedVodSeriesHistoryTimeDao().getForConnection(connectionId);
    }

    /**
     * Routes to the Unhidden EPG queries, always with false flags.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelWithEpgByName(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpgUnhidden(connectionId, false, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpgUnhidden(connectionId, false);
        } else {
            return database.liveChannelDao().getCategoryWithEpgUnhidden(connectionId, category, false);
        }
    }

    public void saveLiveChannels(List<LiveChannelModel> liveChannelModels) {
        // Bulk insert used by copySeriesToLiveChannels and copyVodToLiveChannels as well as by
        // outside callers.
        database.liveChannelDao().insertAll(liveChannelModels);
    }

    public void updateSeriesFlag(long connectionId, String categoryId, boolean favourite) {
        // Writes the favourite value for the category through setFavourite on the series table.
        database.seriesDao().setFavourite(connectionId, categoryId, favourite);
    }

    public void removeHistory(long connectionId, String streamId, String streamType) {
        // Deletes one entry, identified by connection, stream id and stream type.
        database.historyDao().delete(connectionId, streamId, streamType);
    }

    public void clearHistory(long connectionId) {
        // Deletes every history entry of the connection, unlike deleteHistory, which works by
        // stream type.
        database.historyDao().deleteForConnection(connectionId);
    }

    public List<WatchedVodSeriesHistoryTimeModel> getWatchedSeasonsByName(long connectionId, String streamId) {
        // Rows for one stream id within the connection.
        return database.watchedVodSeriesHistoryTimeDao().getForStream(connectionId, streamId);
    }

    /**
     * LiveChannelModel247 form of getLiveChannelWithEpgByName.
     */
    public List<LiveChannel247WithEpgModel> getLiveChannel247WithEpgByName(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllWithEpgUnhidden(connectionId, false, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouritesWithEpgUnhidden(connectionId, false);
        } else {
            return database.liveChannel247Dao().getCategoryWithEpgUnhidden(connectionId, category, false);
        }
    }

    public void savePrivateMenus(List<PrivateMenuModel> privateMenuModels) {
        // Bulk insert, paired with clearPrivateMenus to replace the menus.
        database.privateMenuDao().insertAll(privateMenuModels);
    }

    public void updateVodFlag(long connectionId, String categoryId, boolean favourite) {
        // Writes the favourite value for the category through setFavourite on the VOD table.
        database.vodDao().setFavourite(connectionId, categoryId, favourite);
    }

    public void clearVod() {
        // Unfiltered delete of the VOD table, unlike deleteVod and deleteVodForConnection.
        database.vodDao().deleteAll();
    }

    public String[] getAppDesignNames() {
        // Returns the DAO's getKeys result as a String array.
        return database.appDesignDao().getKeys();
    }

    /**
     * The boolean is passed to all three ByHidden EPG queries.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelsWithEpgByFlag(long connectionId, String category, boolean streamSource) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpgByHidden(connectionId, streamSource);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpgByHidden(connectionId, streamSource);
        } else {
            return database.liveChannelDao().getCategoryWithEpgByHidden(connectionId, category, streamSource);
        }
    }

    public void saveRemoteConfig(RemoteConfigModelFordb remoteConfigModelFordb) {
        // Inserts one config row; getRemoteConfigs and clearRemoteConfigs read and clear them.
        database.remoteConfigDao().insert(remoteConfigModelFordb);
    }

    public void insertWatchedSeason(String streamId, long connectionId) {
        Log.e(LOG_TAG, "insertWatchedEpisodeHistoryModel: ");
        // The parameters arrive as stream id then connection id, and store takes them the other
        // way round.
        database.watchedVodSeriesHistoryTimeDao().store(connectionId, streamId);
    }

    public void deleteVodForConnection(ConnectionInfoModel connectionInfoModel) {
        // Uses the model's uid as the connection id; deleteVod takes the id directly.
        database.vodDao().deleteForConnection(connectionInfoModel.getUid());
    }

    /**
     * Returns the raw bytes stored under the key, the asset type such as "app_splash";
     * getAppDesignNames lists the source URLs instead.
     */
    public byte[] getAppDesignBytes(String key) {
        return database.appDesignDao().getData(key);
    }

    /**
     * As in getLiveChannels247Favourite, the boolean reaches only the All branch, because the
     * favourite and category ByHidden queries of this DAO take no flag.
     */
    public List<LiveChannel247WithEpgModel> getLiveChannel247WithEpgByFlag(long connectionId, String category, boolean streamSource) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllWithEpgByHidden(connectionId, streamSource);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouritesWithEpgByHidden(connectionId);
        } else {
            return database.liveChannel247Dao().getCategoryWithEpgByHidden(connectionId, category);
        }
    }

    public void saveResponse(ResponseModelFordb responseModelFordb) {
        // Inserts one response row; clearResponses deletes them all.
        database.responseDao().insert(responseModelFordb);
    }

    public void updateRecordingStatus(long connectionId, long recordingId, String status) {
        // Writes status as a string for the given connection and recording id.
        database.recordingScheduleDao().updateStatus(connectionId, recordingId, status);
    }

    public void deleteSeries(long connectionId) {
        // Deletes the connection's series rows by plain id; deleteSeriesByConnection takes the id
        // from a model.
        database.seriesDao().deleteForConnection(connectionId);
    }

    /**
     * Catch-up group list from getGroups, sorted by the live sort setting. All and Favourites are
     * added, with counts from countGroupChannels and countFavouriteGroupChannels, only when at
     * least one group exists; an empty list stays empty.
     */
    public List<LiveChannelModel> getCatchupCategories(long connectionId, String category) {
        List<LiveChannelModel> list = database.liveChannelDao().getGroups(connectionId);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (list.size() > 0) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * Routes to the Unlocked EPG queries, always with false flags.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelsWithEpgUnlocked(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpgUnlocked(connectionId, false, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpgUnlocked(connectionId, false);
        } else {
            return database.liveChannelDao().getCategoryWithEpgUnlocked(connectionId, category, false);
        }
    }

    public void saveWatchedSeason(WatchedVodSeriesHistoryTimeModel watchedVodSeriesHistoryTimeModel) {
        // Logs, then inserts one time row for a watched VOD or series.
        Log.e(LOG_TAG, "insertWatchedEpisodeHistoryModel: ");
        database.watchedVodSeriesHistoryTimeDao().insert(watchedVodSeriesHistoryTimeModel);
    }

    /**
     * Logs status and id, then writes the status through reminderDao for the connection.
     */
    public void updateReminderStatus(long connectionId, String status) {
        String logTag = LOG_TAG;
        Log.e(logTag, "onClick: reminder updateSchedulestatus 1:" + status);
        Log.e(logTag, "onClick: reminder updateSchedulestatus connectionId:" + connectionId);
        database.reminderDao().updateStatus(connectionId, status);
    }

    public void deleteVod(long connectionId) {
        // Plain-id form of deleteVodForConnection.
        database.vodDao().deleteForConnection(connectionId);
    }

    /**
     * Same rule as getCatchupCategories, with pseudo rows only when groups exist, over
     * getGroupsFiltered with false, without sorting.
     */
    public List<LiveChannelModel> getLiveChannelGroupsFiltered(long connectionId, String category) {
        List<LiveChannelModel> list = database.liveChannelDao().getGroupsFiltered(connectionId, false);
        if (list.size() > 0) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * The boolean reaches only the All branch; the favourite and category Allowed queries always
     * receive false.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelsWithEpgByType(long connectionId, String category, boolean streamSource) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpgAllowed(connectionId, streamSource, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpgAllowed(connectionId, false);
        } else {
            return database.liveChannelDao().getCategoryWithEpgAllowed(connectionId, category, false);
        }
    }

    public void saveChannelSchedule(LiveChannelModelforsc liveChannelModelforsc) {
        // Writes LiveChannelModelforsc rows through reminderDao; getScLiveChannels reads them.
        database.reminderDao().insert(liveChannelModelforsc);
    }

    public void updateSeries(SeriesModel seriesModel) {
        // Updates one series row passed in whole.
        database.seriesDao().update(seriesModel);
    }

    public void clearSeries() {
        // Unfiltered delete of the series table, unlike deleteSeries and deleteSeriesByConnection.
        database.seriesDao().deleteAll();
    }

    /**
     * Same layout as getCatchupCategories over getGroupsVisible with false.
     */
    public List<LiveChannelModel> getCatchupCategoriesByName(long connectionId, String category) {
        List<LiveChannelModel> list = database.liveChannelDao().getGroupsVisible(connectionId, false);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (list.size() > 0) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * LiveChannelModel247 form of getLiveChannelsWithEpgByType: the boolean reaches only the All
     * branch.
     */
    public List<LiveChannel247WithEpgModel> getLiveChannel247WithEpgByType(long connectionId, String category, boolean streamSource) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannel247Dao().getAllWithEpgAllowed(connectionId, streamSource, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannel247Dao().getFavouritesWithEpgAllowed(connectionId, false);
        } else {
            return database.liveChannel247Dao().getCategoryWithEpgAllowed(connectionId, category, false);
        }
    }

    public void saveRecordingSchedule(RecordingScheduleModel recordingScheduleModel) {
        // Inserts into recordingScheduleDao, the table hasRecording and getRecordingSchedules
        // read.
        database.recordingScheduleDao().insert(recordingScheduleModel);
    }

    public void updateSeriesList(List<SeriesModel> seriesModels, long connectionId) {
        // Passes the list and connection id together to updateAllForConnection.
        database.seriesDao().updateAllForConnection(seriesModels, connectionId);
    }

    public void deleteSeriesByConnection(ConnectionInfoModel connectionInfoModel) {
        // Model form of deleteSeries, using the uid.
        database.seriesDao().deleteForConnection(connectionInfoModel.getUid());
    }

    /**
     * Same layout as getCatchupCategories over getGroupsUnhidden with both flags false.
     */
    public List<LiveChannelModel> getCatchupCategoriesByNameDesc(long connectionId, String category) {
        List<LiveChannelModel> list = database.liveChannelDao().getGroupsUnhidden(connectionId, false, false);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (list.size() > 0) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * Same Allowed queries with false as getLiveChannelsWithEpgByType, except that the category
     * branch uses the sorted variant.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelsWithEpgByGroup(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpgAllowed(connectionId, false, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpgAllowed(connectionId, false);
        } else {
            return database.liveChannelDao().getCategoryWithEpgAllowedSorted(connectionId, category, false);
        }
    }

    public void updateSeriesBatch(List<SeriesModel> seriesModels) {
        // A bulk insert through insertAll; copyVodToSeries relies on it.
        database.seriesDao().insertAll(seriesModels);
    }

    public void removeSeriesList(List<SeriesModel> seriesModels) {
        // Deletes exactly the given series rows.
        database.seriesDao().deleteList(seriesModels);
    }

    public void deleteConnectionByCredentials(String name, String newName) {
        // Passes both names, in order, to the DAO's rename.
        database.connectionInfoDao().rename(name, newName);
    }

    /**
     * Same layout as getCatchupCategories over getGroupsSorted with false, still re-sorted here by
     * the live sort setting.
     */
    public List<LiveChannelModel> getCatchupCategoriesDesc(long connectionId, String category) {
        List<LiveChannelModel> list = database.liveChannelDao().getGroupsSorted(connectionId, false);
        sortLiveChannels(list, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
        if (list.size() > 0) {
            for (int i = 0; i < defaultCategories.length; i++) {
                LiveChannelModel liveChannelModel = new LiveChannelModel();
                liveChannelModel.setCategory_name(defaultCategories[i]);
                liveChannelModel.setCategory_id(defaultCategories[i]);
                if (i == 0) {
                    int allsize = (int) database.liveChannelDao().countGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(allsize);
                } else if (i == 1) {
                    int favouritesize = (int) database.liveChannelDao().countFavouriteGroupChannels(connectionId);
                    liveChannelModel.setChannel_count_per_group(favouritesize);
                }
                list.add(i, liveChannelModel);
            }
        }
        return list;
    }

    /**
     * All uses the ByHidden query with false, Favourites the Visible query and a category the
     * Sorted query.
     */
    public List<LiveChannelWithEpgModel> getLiveChannelsWithEpgByLabel(long connectionId, String category) {
        if (category.equalsIgnoreCase("All")) {
            return database.liveChannelDao().getAllWithEpgByHidden(connectionId, false);
        } else if (category.equalsIgnoreCase("Favourites")) {
            return database.liveChannelDao().getFavouritesWithEpgVisible(connectionId);
        } else {
            return database.liveChannelDao().getCategoryWithEpgSorted(connectionId, category);
        }
    }

    public void saveVodList(List<VodModel> vodModels) {
        // Bulk insert used by copySeriesToVod as well as by outside callers.
        database.vodDao().insertAll(vodModels);
    }

    public void updateVod(VodModel vodModel, long connectionId) {
        // Updates the single row through the DAO's update; only the model reaches the DAO.
        database.vodDao().update(vodModel);
    }
}
