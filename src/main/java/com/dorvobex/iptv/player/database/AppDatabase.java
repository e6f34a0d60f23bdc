/*
 * Declares the app's Room database: the entity classes that become its tables, a schema version,
 * and one shared instance. getInstance builds the database on first use and caches it in a static
 * field until clearInstance drops that reference. Room supplies the bodies of the abstract DAO
 * getters. A second set of plain methods forwards to those getters under other names, so callers
 * can reach the same DAO either way.
 */
package com.dorvobex.iptv.player.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.AppDesignModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.ExternalAppModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.NotificationidstoreModel;
import com.dorvobex.iptv.player.models.PrivateMenuModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModelFordb;
import com.dorvobex.iptv.player.models.ResponseModelFordb;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.WatchedEpisodeHistoryModel;
import com.dorvobex.iptv.player.models.WatchedVodSeriesHistoryTimeModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.models.plugins.PluginsModel;

import app.iptv.core.data.db.AppDesignDao;
import app.iptv.core.data.db.dao.PrivateMenuDao;
import app.iptv.core.data.db.dao.PluginsDao;
import app.iptv.core.data.db.dao.LiveChannelForscDao;
import app.iptv.core.data.db.dao.NotificationIdStoreDao;
import app.iptv.core.data.db.dao.XstreamUserInfoDao;
import app.iptv.core.data.db.dao.LiveChannelDao;
import app.iptv.core.data.db.dao.ExternalPlayerDao;
import app.iptv.core.data.db.dao.ConnectionInfoDao;
import app.iptv.core.data.db.dao.ResponseDao;
import app.iptv.core.data.db.dao.VodDao;
import app.iptv.core.data.db.dao.RemoteConfigDao;
import app.iptv.core.data.db.dao.HistoryDao;
import app.iptv.core.data.db.dao.FavouriteDao;
import app.iptv.core.data.db.dao.SubProfileDao;
import app.iptv.core.data.db.dao.LiveChannel247Dao;
import app.iptv.core.data.db.dao.ParentalControlDao;
import app.iptv.core.data.db.dao.EpgDao;
import app.iptv.core.data.db.dao.SeriesDao;
import app.iptv.core.data.db.dao.WatchedVodSeriesHistoryDao;
import app.iptv.core.data.db.dao.ExternalAppDao;
import app.iptv.core.data.db.dao.CategoryDao;
import app.iptv.core.data.db.dao.WatchedEpisodeHistoryDao;
import app.iptv.core.data.db.dao.ArchiveDao;
import app.iptv.core.data.db.dao.RecordingScheduleDao;

/**
 * Room creates one table per listed class. Changing any of these entities' columns without raising
 * the version makes Room reject the stored schema when the database opens. Raising the version
 * instead triggers the destructive fallback set in getInstance.
 */
@Database(entities = {
        XstreamUserInfoModel.class,
        ConnectionInfoModel.class,
        EPGModel.class,
        LiveChannelModel.class,
        VodModel.class, SeriesModel
        .class, HistoryModel
        .class,
        ExternalPlayerModel.class,
        RecordingScheduleModel.class,
        AppDesignModel.class,
        PrivateMenuModel.class,
        LiveChannelModelforsc.class,
        NotificationidstoreModel.class,
        PluginsModel.class,
        ExternalAppModel.class,
        WatchedEpisodeHistoryModel.class,
        RemoteConfigModelFordb.class,
        ResponseModelFordb.class,
        LiveChannelModel247.class,
        WatchedVodSeriesHistoryTimeModel.class
}, version = 39)
public abstract class AppDatabase extends RoomDatabase {
    // Cached database; null until the first getInstance call, and null again after clearInstance.
    private static AppDatabase instance;

    // Builds the database only when no instance is cached and otherwise returns the cached one, so
    // after the first call every later call gets the same object until clearInstance runs.
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the cached database from holding on to whatever
            // Activity or Service was passed in. The app_name string resource becomes the database
            // file name, so changing that string points the app at a new, empty file.
            // fallbackToDestructiveMigration means a version change with no migration drops every
            // table and rebuilds them empty instead of failing.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, context.getString(R.string.app_name))
                    .fallbackToDestructiveMigration().build();
        }
        return instance;
    }
    // Drops only the cached reference: the next getInstance builds a new database object, while
    // code still holding the old one keeps using it.
    public static void clearInstance() {
        instance = null;
    }
    // Room generates the bodies of these abstract getters when the project is built.
    public abstract PrivateMenuDao getPrivateMenuDao();
    public abstract RecordingScheduleDao getRecordingScheduleDao();
    public abstract PluginsDao getPluginsDao();
    public abstract LiveChannelForscDao getLiveChannelForscDao();
    public abstract NotificationIdStoreDao getNotificationIdStoreDao();
    public abstract XstreamUserInfoDao getXstreamUserInfoDao();
    public abstract LiveChannelDao getLiveChannelDao();
    public abstract ExternalPlayerDao getExternalPlayerDao();
    public abstract ConnectionInfoDao getConnectionInfoDao();
    public abstract ResponseDao getResponseDao();
    public abstract RemoteConfigDao getRemoteConfigDao();
    public abstract HistoryDao getHistoryDao();
    public abstract FavouriteDao getFavouriteDao();
    // SubProfileDao is the only DAO without a forwarding alias below, so it is reached through
    // this getter alone.
    public abstract SubProfileDao getSubProfileDao();
    public abstract LiveChannel247Dao getLiveChannel247Dao();
    public abstract ParentalControlDao getParentalControlDao();
    public abstract AppDesignDao getAppDesignDao();
    public abstract EpgDao getEpgDao();
    public abstract SeriesDao getSeriesDao();
    public abstract WatchedVodSeriesHistoryDao getWatchedVodSeriesHistoryDao();
    public abstract ExternalAppDao getExternalAppDao();
    public abstract CategoryDao getCategoryDao();
    public abstract WatchedEpisodeHistoryDao getWatchedEpisodeHistoryDao();
    public abstract ArchiveDao getArchiveDao();
    public abstract VodDao getVodDao();

    // The names AppRepository reaches the DAOs by.
    public PrivateMenuDao privateMenuDao() { return getPrivateMenuDao(); }
    public RecordingScheduleDao recordingScheduleDao() { return getRecordingScheduleDao(); }
    public PluginsDao pluginsDao() { return getPluginsDao(); }
    // Alias names here don't always match the returned type; reminderDao hands back the
    // LiveChannelForscDao.
    public LiveChannelForscDao reminderDao() { return getLiveChannelForscDao(); }
    public NotificationIdStoreDao notificationIdDao() { return getNotificationIdStoreDao(); }
    public XstreamUserInfoDao xstreamUserInfoDao() { return getXstreamUserInfoDao(); }
    public LiveChannelDao liveChannelDao() { return getLiveChannelDao(); }
    public ExternalPlayerDao externalPlayerDao() { return getExternalPlayerDao(); }
    public ConnectionInfoDao connectionInfoDao() { return getConnectionInfoDao(); }
    public ResponseDao responseDao() { return getResponseDao(); }
    public RemoteConfigDao remoteConfigDao() { return getRemoteConfigDao(); }
    public HistoryDao historyDao() { return getHistoryDao(); }
    public FavouriteDao favouriteDao() { return getFavouriteDao(); }
    public LiveChannel247Dao liveChannel247Dao() { return getLiveChannel247Dao(); }
    // watchedDao yields the ParentalControlDao.
    public ParentalControlDao watchedDao() { return getParentalControlDao(); }
    public AppDesignDao appDesignDao() { return getAppDesignDao(); }
    public EpgDao epgDao() { return getEpgDao(); }
    public SeriesDao seriesDao() { return getSeriesDao(); }
    // This alias adds "Time" to the name, but it returns the WatchedVodSeriesHistoryDao.
    public WatchedVodSeriesHistoryDao watchedVodSeriesHistoryTimeDao() { return getWatchedVodSeriesHistoryDao(); }
    public ExternalAppDao externalAppDao() { return getExternalAppDao(); }
    // searchDao yields the CategoryDao.
    public CategoryDao searchDao() { return getCategoryDao(); }
    public WatchedEpisodeHistoryDao watchedEpisodeHistoryDao() { return getWatchedEpisodeHistoryDao(); }
    // baseModelDao yields the ArchiveDao.
    public ArchiveDao baseModelDao() { return getArchiveDao(); }
    public VodDao vodDao() { return getVodDao(); }

}
