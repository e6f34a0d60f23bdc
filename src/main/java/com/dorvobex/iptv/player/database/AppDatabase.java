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

import lib.media.app.core.database.QuebecDao;
import lib.media.app.core.database.dao.AlphaDao;
import lib.media.app.core.database.dao.BravoDao;
import lib.media.app.core.database.dao.CharlieDao;
import lib.media.app.core.database.dao.DeltaDao;
import lib.media.app.core.database.dao.EchoDao;
import lib.media.app.core.database.dao.FoxtrotDao;
import lib.media.app.core.database.dao.GolfDao;
import lib.media.app.core.database.dao.HotelDao;
import lib.media.app.core.database.dao.IndiaDao;
import lib.media.app.core.database.dao.JuliettDao;
import lib.media.app.core.database.dao.KiloDao;
import lib.media.app.core.database.dao.LimaDao;
import lib.media.app.core.database.dao.MikeDao;
import lib.media.app.core.database.dao.NovemberDao;
import lib.media.app.core.database.dao.OscarDao;
import lib.media.app.core.database.dao.PapaDao;
import lib.media.app.core.database.dao.RomeoDao;
import lib.media.app.core.database.dao.SierraDao;
import lib.media.app.core.database.dao.TangoDao;
import lib.media.app.core.database.dao.UniformDao;
import lib.media.app.core.database.dao.VictorDao;
import lib.media.app.core.database.dao.WhiskeyDao;
import lib.media.app.core.database.dao.XrayDao;
import lib.media.app.core.database.dao.YankeeDao;

/**
 * Room builds the schema from these entities. Adding, removing or changing any of them requires
 * raising the version. With the destructive fallback below, that raise drops and recreates every
 * table.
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
    private static AppDatabase instance;

    // Creates the shared instance on first call. Later calls return that instance and ignore the
    // context passed in.
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the database from holding on to an Activity. The file
            // name comes from the app_name string resource, so changing that string opens a
            // different, empty database.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, context.getString(R.string.app_name))
                    .fallbackToDestructiveMigration().build();
        }
        return instance;
    }
    // Only the static reference is cleared; nothing is closed here. The next getInstance call
    // builds a new instance.
    public static void clearInstance() {
        instance = null;
    }
    // Room generates the implementations of these getters. Each one returns the DAO bound to this
    // database.
    public abstract AlphaDao getAlphaDao();
    public abstract YankeeDao getYankeeDao();
    public abstract BravoDao getBravoDao();
    public abstract CharlieDao getCharlieDao();
    public abstract DeltaDao getDeltaDao();
    public abstract EchoDao getEchoDao();
    public abstract FoxtrotDao getFoxtrotDao();
    public abstract GolfDao getGolfDao();
    public abstract HotelDao getHotelDao();
    public abstract IndiaDao getIndiaDao();
    public abstract KiloDao getKiloDao();
    public abstract LimaDao getLimaDao();
    public abstract MikeDao getMikeDao();
    public abstract NovemberDao getNovemberDao();
    public abstract OscarDao getOscarDao();
    public abstract PapaDao getPapaDao();
    public abstract QuebecDao getQuebecDao();
    public abstract RomeoDao getRomeoDao();
    public abstract SierraDao getSierraDao();
    public abstract TangoDao getTangoDao();
    public abstract UniformDao getUniformDao();
    public abstract VictorDao getVictorDao();
    public abstract WhiskeyDao getWhiskeyDao();
    public abstract XrayDao getXrayDao();
    public abstract JuliettDao getJuliettDao();

}
