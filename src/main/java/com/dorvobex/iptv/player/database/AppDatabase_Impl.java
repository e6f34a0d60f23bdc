/*
 * Defines the SQLite schema of a Room database with twenty model tables, and hands out one
 * data-access object per accessor. createOpenHelper wraps a RoomOpenHelper.Delegate, and the
 * helper calls its methods to create, drop, open and validate those tables. onOpen stores the live
 * connection in the inherited mDatabase field, switches foreign keys on and starts the tracker
 * built by createInvalidationTracker. Ten tables point at ConnectionInfoModel through
 * connection_id with ON DELETE CASCADE, so removing a connection row also removes its child rows
 * once foreign keys are on. clearAllTables empties every model table in one transaction, and each
 * getter builds its DAO on first call under a lock on this and caches it in a volatile field.
 */
package com.dorvobex.iptv.player.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import app.iptv.core.data.db.AppDesignDao;
import app.iptv.core.data.db.AppDesignDaoImpl;
import app.iptv.core.data.db.ArchiveDaoImpl;
import app.iptv.core.data.db.CategoryDaoImpl;
import app.iptv.core.data.db.ConnectionInfoDaoImpl;
import app.iptv.core.data.db.EpgDaoImpl;
import app.iptv.core.data.db.ExternalAppDaoImpl;
import app.iptv.core.data.db.ExternalPlayerDaoImpl;
import app.iptv.core.data.db.FavouriteDaoImpl;
import app.iptv.core.data.db.HistoryDaoImpl;
import app.iptv.core.data.db.LiveChannel247DaoImpl;
import app.iptv.core.data.db.LiveChannelDaoImpl;
import app.iptv.core.data.db.LiveChannelForscDaoImpl;
import app.iptv.core.data.db.NotificationIdStoreDaoImpl;
import app.iptv.core.data.db.ParentalControlDaoImpl;
import app.iptv.core.data.db.PluginsDaoImpl;
import app.iptv.core.data.db.PrivateMenuDaoImpl;
import app.iptv.core.data.db.RecordingScheduleDaoImpl;
import app.iptv.core.data.db.RemoteConfigDaoImpl;
import app.iptv.core.data.db.ResponseDaoImpl;
import app.iptv.core.data.db.SeriesDaoImpl;
import app.iptv.core.data.db.SubProfileDaoImpl;
import app.iptv.core.data.db.VodDaoImpl;
import app.iptv.core.data.db.WatchedEpisodeHistoryDaoImpl;
import app.iptv.core.data.db.WatchedVodSeriesHistoryDaoImpl;
import app.iptv.core.data.db.XstreamUserInfoDaoImpl;
import app.iptv.core.data.db.dao.ArchiveDao;
import app.iptv.core.data.db.dao.CategoryDao;
import app.iptv.core.data.db.dao.ConnectionInfoDao;
import app.iptv.core.data.db.dao.EpgDao;
import app.iptv.core.data.db.dao.ExternalAppDao;
import app.iptv.core.data.db.dao.ExternalPlayerDao;
import app.iptv.core.data.db.dao.FavouriteDao;
import app.iptv.core.data.db.dao.HistoryDao;
import app.iptv.core.data.db.dao.LiveChannel247Dao;
import app.iptv.core.data.db.dao.LiveChannelDao;
import app.iptv.core.data.db.dao.LiveChannelForscDao;
import app.iptv.core.data.db.dao.NotificationIdStoreDao;
import app.iptv.core.data.db.dao.ParentalControlDao;
import app.iptv.core.data.db.dao.PluginsDao;
import app.iptv.core.data.db.dao.PrivateMenuDao;
import app.iptv.core.data.db.dao.RecordingScheduleDao;
import app.iptv.core.data.db.dao.RemoteConfigDao;
import app.iptv.core.data.db.dao.ResponseDao;
import app.iptv.core.data.db.dao.SeriesDao;
import app.iptv.core.data.db.dao.SubProfileDao;
import app.iptv.core.data.db.dao.VodDao;
import app.iptv.core.data.db.dao.WatchedEpisodeHistoryDao;
import app.iptv.core.data.db.dao.WatchedVodSeriesHistoryDao;
import app.iptv.core.data.db.dao.XstreamUserInfoDao;

/**
 * Apart from what it inherits, such as mDatabase and mCallbacks, which the open callback reads and
 * writes, this class's only state is the twenty-five cached DAO fields below. Each field is filled
 * by exactly one getter and never cleared.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for getPrivateMenuDao(). It is null until that getter's first call, then set once while
  // the lock on this is held.
  private volatile PrivateMenuDao privateMenuDao;

  // Cache for getRecordingScheduleDao(). Because it is volatile, the unlocked first check in the
  // getter sees either null or a fully built object, never a partly constructed one.
  private volatile RecordingScheduleDao recordingScheduleDao;

  // Holds the single AppDesignDaoImpl handed out by getAppDesignDao(). It is written only inside
  // synchronized(this) and read without a lock.
  private volatile AppDesignDao appDesignDao;

  // Cache for getLiveChannelForscDao(). Its DAO serves LiveChannelModelforsc, the only channel
  // table here with no foreign key to ConnectionInfoModel.
  private volatile LiveChannelForscDao liveChannelForscDao;

  // Cache for getNotificationIdStoreDao(). It is set once and then returned on every later call,
  // for the life of this database object.
  private volatile NotificationIdStoreDao notificationIdStoreDao;

  // Cache for getXstreamUserInfoDao(). volatile is needed for the double-checked pattern in the
  // getter; without it another thread could see the reference before the constructor's writes.
  private volatile XstreamUserInfoDao xstreamUserInfoDao;

  // Cache for getLiveChannelDao(). It is written once under the shared lock on this, which every
  // getter in this class also uses.
  private volatile LiveChannelDao liveChannelDao;

  // Cache for getExternalPlayerDao(). It is null until first use. No method in this class, not
  // even clearAllTables(), sets it back to null.
  private volatile ExternalPlayerDao externalPlayerDao;

  // Cache for getConnectionInfoDao(). Its DAO works on the parent table of all ten CASCADE foreign
  // keys in this schema.
  private volatile ConnectionInfoDao connectionInfoDao;

  // Cache for getResponseDao(). It is built lazily, so a database object that never asks for it
  // never constructs a ResponseDaoImpl.
  private volatile ResponseDao responseDao;

  // Cache for getRemoteConfigDao(). It is set once, under the lock, and read afterwards without
  // synchronization.
  private volatile RemoteConfigDao remoteConfigDao;

  // Cache for getHistoryDao(). volatile makes the single write inside the synchronized block
  // visible to the unlocked read on other threads.
  private volatile HistoryDao historyDao;

  // Cache for getFavouriteDao(). It follows the same create-once rule as every other DAO field
  // here.
  private volatile FavouriteDao favouriteDao;

  // Cache for getSubProfileDao(). It stays null until the getter first runs, and after that it
  // holds one SubProfileDaoImpl.
  private volatile SubProfileDao subProfileDao;

  // Cache for getLiveChannel247Dao(). The table of the same base name has exactly the same columns
  // as LiveChannelModel, yet each table has its own DAO field.
  private volatile LiveChannel247Dao liveChannel247Dao;

  // Cache for getParentalControlDao(). It is written once, inside synchronized(this).
  private volatile ParentalControlDao parentalControlDao;

  // Cache for getPluginsDao(). Its table, PluginsModel, is keyed by `ids` rather than `uid`.
  private volatile PluginsDao pluginsDao;

  // Cache for getEpgDao(). It is created lazily and then shared by every caller of this database
  // instance.
  private volatile EpgDao epgDao;

  // Cache for getSeriesDao(). It is null until first use, then fixed for the life of this object.
  private volatile SeriesDao seriesDao;

  // Cache for getWatchedVodSeriesHistoryDao(). It is set under the lock on this and read first
  // without it.
  private volatile WatchedVodSeriesHistoryDao watchedVodSeriesHistoryDao;

  // Cache for getExternalAppDao(). It follows the same volatile, double-checked pattern as the
  // fields above.
  private volatile ExternalAppDao externalAppDao;

  // Cache for getCategoryDao(). It is created on demand, once per database object.
  private volatile CategoryDao categoryDao;

  // Cache for getWatchedEpisodeHistoryDao(). Its value is written once and never reset.
  private volatile WatchedEpisodeHistoryDao watchedEpisodeHistoryDao;

  // Cache for getArchiveDao(). It is built lazily under synchronized(this), like every other DAO
  // field.
  private volatile ArchiveDao archiveDao;

  // Cache for getVodDao(), the last of the twenty-five lazily built DAO references.
  private volatile VodDao vodDao;

  // Builds the SQLite helper from the builder's configuration. The callback methods defined inside
  // run later, when the helper itself opens, creates or upgrades the file, and not during this
  // call.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 39 is passed unchanged to RoomOpenHelper.Delegate. It is not used anywhere else in this file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(39) {
      // The helper calls this when it sets up an empty database. IF NOT EXISTS lets a repeat run
      // skip existing tables without an error. It does not change a table that already exists with
      // a different shape; validateMigration() is the step that detects that.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This table references ConnectionInfoModel, which is only created on the next statement.
        // SQLite accepts a foreign key to a table that does not exist yet and checks it only when
        // rows change, so this order still works. With foreign keys on, deleting a connection row
        // also deletes its rows here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XstreamUserInfoModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `user_name` TEXT, `account_status` TEXT, `expiry_date` TEXT, `is_trial` TEXT, `active_connection` TEXT, `created_at` TEXT, `max_connection` TEXT, `timezone` TEXT, `port` TEXT, `https_port` TEXT, `server_protocol` TEXT, `rtmp_port` TEXT, `timestamp_now` TEXT, `time_now` TEXT, `url` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // ConnectionInfoModel is the parent table of every CASCADE key in the schema and has no
        // foreign key of its own. Its 32 columns are either nullable TEXT or INTEGER NOT NULL. An
        // insert that omits a NOT NULL column with no default, such as last_login, is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConnectionInfoModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friendly_name` TEXT, `type` TEXT, `online` INTEGER NOT NULL, `domain_url` TEXT, `epg_url` TEXT, `vod_url` TEXT, `username` TEXT, `password` TEXT, `epg_mode` TEXT, `expire_date` INTEGER NOT NULL, `epg_offset` TEXT, `group_channel_numbering` TEXT, `last_live_updated_time` INTEGER NOT NULL, `last_live_updated_time247` INTEGER NOT NULL, `last_vod_updated_time` INTEGER NOT NULL, `last_series_updated_time` INTEGER NOT NULL, `last_login` INTEGER NOT NULL, `user_agent` TEXT, `resolvebeforedomain` TEXT, `codelogindata` TEXT, `iscodemode` TEXT, `codemodetoken` TEXT, `is_default_login_profile` INTEGER NOT NULL, `is_main_profile` INTEGER NOT NULL, `is_sub_profile` INTEGER NOT NULL, `parent_profile_id` INTEGER NOT NULL, `sub_profile_id` TEXT, `sub_profile_name` TEXT, `is_default_sub_login_profile` INTEGER NOT NULL, `last_sub_profile_login` INTEGER NOT NULL, `sub_profile_ic_name` TEXT)");
        // start_time and end_time are NOT NULL integers here, while RecordingScheduleModel below
        // spells its pair startTime and endTime. SQL against each table must use that table's own
        // spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EPGModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `programme_title` TEXT, `programme_desc` TEXT, `epg_channel_id` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // AUTOINCREMENT makes SQLite record the highest uid it has handed out in sqlite_sequence,
        // so a uid is never reused after its row is deleted. The same applies to every table here
        // declared this way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveChannelModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `stream_type` TEXT, `stream_id` TEXT, `stream_icon` TEXT, `epg_channel_id` TEXT, `user_agent` TEXT, `added` TEXT, `custom_sid` TEXT, `tv_archive` TEXT, `direct_source` TEXT, `tv_archive_duration` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `default_category_index` INTEGER NOT NULL, `set_as_default` INTEGER NOT NULL, `archive` INTEGER NOT NULL, `channelarchive` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Shares the category, stream and per-group columns with LiveChannelModel, but adds
        // container_extension and the two rating columns. It has no tv_archive,
        // tv_archive_duration, set_as_default or channelarchive columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VodModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `stream_type` TEXT, `stream_id` TEXT, `stream_icon` TEXT, `rating` INTEGER NOT NULL, `rating_5based` INTEGER NOT NULL, `added` TEXT, `custom_sid` TEXT, `container_extension` TEXT, `direct_source` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `epg_channel_id` TEXT, `user_agent` TEXT, `default_category_index` INTEGER NOT NULL, `archive` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // series_id is a plain TEXT column with no UNIQUE constraint, so the same series_id may
        // appear in several rows, for one connection or for several. Only uid is guaranteed
        // distinct.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SeriesModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `series_id` TEXT, `stream_icon` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `last_modified` TEXT, `rating` INTEGER NOT NULL, `rating_5based` INTEGER NOT NULL, `backdrop_image` TEXT, `youtube_trailer` TEXT, `episode_run_time` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `epg_channel_id` TEXT, `user_agent` TEXT, `default_category_index` INTEGER NOT NULL, `archive` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has five columns: the key, the connection link and three nullable TEXT values. Nothing
        // in the schema stops two rows from having the same connection_id and stream_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `stream_id` TEXT, `stream_type` TEXT, `timedate` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has no connection_id, so its rows do not belong to any connection and are left in place
        // when a connection row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExternalPlayerModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `player_name` TEXT, `player_package_name` TEXT)");
        // Cascades from ConnectionInfoModel like the other linked tables. Deleting a connection
        // row removes its recording rows whatever their status column holds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordingScheduleModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `showName` TEXT, `channelName` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `status` TEXT, `url` TEXT, `pkgname` TEXT, `recordpath` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // byteArray is the only BLOB column in the schema. validateMigration() expects the type
        // spelled exactly BLOB.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppDesignModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `media_type` TEXT, `urls` TEXT, `byteArray` BLOB)");
        // All five data columns are nullable TEXT, including addition_app_status, so any flag it
        // holds is stored as a string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrivateMenuModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addition_app_icon` TEXT, `addition_app_name` TEXT, `addition_app_pkg` TEXT, `addition_app_url` TEXT, `addition_app_status` TEXT)");
        // Here `ids` is the primary key and `uid` is an ordinary NOT NULL integer, so two rows may
        // carry the same uid. connection_id has no FOREIGN KEY, so these rows stay when their
        // connection row is deleted. The programme columns use the same names as in EPGModel.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveChannelModelforsc` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `stream_type` TEXT, `stream_id` TEXT, `stream_icon` TEXT, `epg_channel_id` TEXT, `user_agent` TEXT, `added` TEXT, `custom_sid` TEXT, `tv_archive` TEXT, `direct_source` TEXT, `tv_archive_duration` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `default_category_index` INTEGER NOT NULL, `set_as_default` INTEGER NOT NULL, `archive` INTEGER NOT NULL, `programme_title` TEXT, `programme_desc` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `channelstatus` TEXT)");
        // Has two columns. notificationid is NOT NULL but not unique, so the same value can be
        // stored in more than one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationidstoreModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationid` INTEGER NOT NULL)");
        // PluginsModel is also keyed by `ids` and has no foreign key. `version` is the only
        // INTEGER column in the schema that allows NULL, and the matching check in validateMigration() marks it
        // false to agree.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PluginsModel` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `version` INTEGER, `playstore_url` TEXT, `apk_url` TEXT, `status` INTEGER NOT NULL, `pkg_name` TEXT)");
        // Has the same first three columns as ExternalPlayerModel, plus isadded, which is TEXT
        // rather than an integer flag. It has no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExternalAppModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `player_name` TEXT, `player_package_name` TEXT, `isadded` TEXT)");
        // Has HistoryModel's five columns plus episodename, and the same CASCADE link to
        // ConnectionInfoModel.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WatchedEpisodeHistoryModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `stream_id` TEXT, `stream_type` TEXT, `timedate` TEXT, `episodename` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Holds a key and one nullable TEXT column. Nothing in the schema limits this table to a
        // single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteConfigModelFordb` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteconfig` TEXT)");
        // Shaped like RemoteConfigModelFordb. Its single data column has the same name as the
        // table, which SQLite allows because column and table names live in separate namespaces.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ResponseModelFordb` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `responseModelFordb` TEXT)");
        // Has the same 23 columns, column for column, and the same foreign key as
        // LiveChannelModel. A change to one of the two CREATE statements is not carried over to
        // the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveChannelModel247` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `stream_type` TEXT, `stream_id` TEXT, `stream_icon` TEXT, `epg_channel_id` TEXT, `user_agent` TEXT, `added` TEXT, `custom_sid` TEXT, `tv_archive` TEXT, `direct_source` TEXT, `tv_archive_duration` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `default_category_index` INTEGER NOT NULL, `set_as_default` INTEGER NOT NULL, `archive` INTEGER NOT NULL, `channelarchive` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Every data column is nullable TEXT, including totallength and currentlyplayedlength. SQL
        // comparisons and ORDER BY on them therefore compare strings, not numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WatchedVodSeriesHistoryTimeModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `stream_id` TEXT, `stream_type` TEXT, `firstwatcheddatetime` TEXT, `playname` TEXT, `totallength` TEXT, `currentlyplayedlength` TEXT, `isvod` TEXT, `isseriesepisode` TEXT, `playingurl` TEXT, `isvlc` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // room_master_table is created here, but it is left out of the drop list in dropAllTables(), the clear
        // in clearAllTables() and the table list in createInvalidationTracker(). It therefore outlives a drop of every model table and
        // a full clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps this at a single row however often it runs.
        // The quoted value must be the same string as the first hash passed to RoomOpenHelper after this
        // callback. If one is changed without the other, the two no longer agree.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"33f3d92210cefef224d0a921b89207f1\")");
      }

      // Drops the twenty model tables created in createAllTables(), with IF EXISTS so missing tables are
      // skipped. A table added to createAllTables() must be added here too, or it survives this step.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The child table XstreamUserInfoModel is dropped before its parent.
        _db.execSQL("DROP TABLE IF EXISTS `XstreamUserInfoModel`");
        // If foreign keys are on at this point, SQLite runs an implicit DELETE on
        // ConnectionInfoModel before dropping it. The CASCADE clauses then remove the matching
        // rows in the child tables that have not been dropped yet, such as EPGModel.
        _db.execSQL("DROP TABLE IF EXISTS `ConnectionInfoModel`");
        // This and the later child tables are dropped after their parent. DROP TABLE does not
        // check that a referenced parent still exists.
        _db.execSQL("DROP TABLE IF EXISTS `EPGModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveChannelModel`");
        _db.execSQL("DROP TABLE IF EXISTS `VodModel`");
        _db.execSQL("DROP TABLE IF EXISTS `SeriesModel`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ExternalPlayerModel`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordingScheduleModel`");
        _db.execSQL("DROP TABLE IF EXISTS `AppDesignModel`");
        _db.execSQL("DROP TABLE IF EXISTS `PrivateMenuModel`");
        // LiveChannelModelforsc has no foreign key, so dropping ConnectionInfoModel earlier has no
        // effect on its rows.
        _db.execSQL("DROP TABLE IF EXISTS `LiveChannelModelforsc`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationidstoreModel`");
        _db.execSQL("DROP TABLE IF EXISTS `PluginsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ExternalAppModel`");
        _db.execSQL("DROP TABLE IF EXISTS `WatchedEpisodeHistoryModel`");
        _db.execSQL("DROP TABLE IF EXISTS `RemoteConfigModelFordb`");
        _db.execSQL("DROP TABLE IF EXISTS `ResponseModelFordb`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveChannelModel247`");
        // This is the last of the twenty drops. room_master_table is not dropped, so its identity
        // row stays until createAllTables() writes it again with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `WatchedVodSeriesHistoryTimeModel`");
      }

      // Calls onCreate(_db) on every entry of mCallbacks in list order. A null list means there are no entries.
      // The size is read once, so entries appended during the loop are not visited in this pass.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Runs each time a connection is handed over. The order matters: store the database, turn on
      // foreign keys, call internalInitInvalidationTracker(_db), then notify the entries in mCallbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The inherited mDatabase field now refers to this connection, which the base class uses
        // for its own work. It is set before anything else so that the code below and the
        // callbacks already find it.
        AppDatabase_Impl.this.mDatabase = _db;
        // SQLite's foreign_keys setting is per connection and off by default, so it must be set on
        // every open. Without it the CASCADE clauses in createAllTables() do nothing, and deleting
        // a ConnectionInfoModel row leaves its child rows behind.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts change tracking for the twenty tables named in createInvalidationTracker(). It
        // runs after foreign keys are switched on and before user callbacks, so those callbacks
        // work against a fully prepared connection.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // Callbacks run last, in list order, and see the connection with foreign keys on and
        // tracking set up. A null list skips this step.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Compares, table by table, the shape declared in createAllTables() with what TableInfo.read reads for that name
      // from the open database, and throws on the first difference. Any edit to a CREATE statement
      // needs the matching edit in this method, or opening the database throws.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each map is sized to its table's column count, here 17. Each table is checked in the
        // same order as it is created in createAllTables().
        final HashMap<String, TableInfo.Column> _columnsXstreamUserInfoModel = new HashMap<String, TableInfo.Column>(17);
        // In every table checked here, the third argument is true exactly for the columns declared
        // NOT NULL in createAllTables(), and the fourth is 1 only for the primary key column. Column names and
        // types must be spelled as in the CREATE statement, or the comparison below fails.
        _columnsXstreamUserInfoModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        // connection_id is NOT NULL here, as in the CREATE statement. With the foreign key below,
        // an insert must also give a uid that exists in ConnectionInfoModel when foreign keys are
        // on.
        _columnsXstreamUserInfoModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsXstreamUserInfoModel.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("account_status", new TableInfo.Column("account_status", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("is_trial", new TableInfo.Column("is_trial", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("active_connection", new TableInfo.Column("active_connection", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("max_connection", new TableInfo.Column("max_connection", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("port", new TableInfo.Column("port", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("https_port", new TableInfo.Column("https_port", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("server_protocol", new TableInfo.Column("server_protocol", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("rtmp_port", new TableInfo.Column("rtmp_port", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("timestamp_now", new TableInfo.Column("timestamp_now", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("time_now", new TableInfo.Column("time_now", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        // The initial capacity of 1 matches the single FOREIGN KEY clause of this table. Like the
        // map sizes, it is only a starting size: more entries would still fit, because a HashSet
        // grows.
        final HashSet<TableInfo.ForeignKey> _foreignKeysXstreamUserInfoModel = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments follow the clause in createAllTables(): the referenced table, then the ON DELETE action
        // (CASCADE), then the ON UPDATE action (NO ACTION), then the local and referenced column
        // lists. Changing the SQL clause means changing this entry to match.
        _foreignKeysXstreamUserInfoModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        // There are no CREATE INDEX statements in createAllTables(), so every table's expected
        // index set is empty.
        final HashSet<TableInfo.Index> _indicesXstreamUserInfoModel = new HashSet<TableInfo.Index>(0);
        // The name, columns, foreign keys and indices are bundled into the expected shape that the
        // live table must equal.
        final TableInfo _infoXstreamUserInfoModel = new TableInfo("XstreamUserInfoModel", _columnsXstreamUserInfoModel, _foreignKeysXstreamUserInfoModel, _indicesXstreamUserInfoModel);
        // TableInfo.read asks SQLite for the named table's columns, foreign keys and indices on
        // _db. For a table that does not exist it returns a shape with no columns, which then
        // fails the comparison below.
        final TableInfo _existingXstreamUserInfoModel = TableInfo.read(_db, "XstreamUserInfoModel");
        // Example: if a migration left out `url`, the table found has 16 columns against the 17
        // expected, equals returns false, and the exception below reports both shapes. The checks
        // run one table after another, so the first mismatch stops the method and later tables are
        // not checked at all.
        if (! _infoXstreamUserInfoModel.equals(_existingXstreamUserInfoModel)) {
          // The class name inside this string only appears in the exception message. The check
          // itself compares TableInfo objects by table name, not by class.
          throw new IllegalStateException("Migration didn't properly handle XstreamUserInfoModel(com.dorvobex.iptv.player.models.XstreamUserInfoModel).\n"
                  + " Expected:\n" + _infoXstreamUserInfoModel + "\n"
                  + " Found:\n" + _existingXstreamUserInfoModel);
        }
        // ConnectionInfoModel has 32 columns, so the map is sized 32. The 13 columns marked true
        // here are exactly the INTEGER NOT NULL columns besides uid.
        final HashMap<String, TableInfo.Column> _columnsConnectionInfoModel = new HashMap<String, TableInfo.Column>(32);
        _columnsConnectionInfoModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsConnectionInfoModel.put("friendly_name", new TableInfo.Column("friendly_name", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("online", new TableInfo.Column("online", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("domain_url", new TableInfo.Column("domain_url", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("epg_url", new TableInfo.Column("epg_url", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("vod_url", new TableInfo.Column("vod_url", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("epg_mode", new TableInfo.Column("epg_mode", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("expire_date", new TableInfo.Column("expire_date", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("epg_offset", new TableInfo.Column("epg_offset", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("group_channel_numbering", new TableInfo.Column("group_channel_numbering", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("last_live_updated_time", new TableInfo.Column("last_live_updated_time", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("last_live_updated_time247", new TableInfo.Column("last_live_updated_time247", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("last_vod_updated_time", new TableInfo.Column("last_vod_updated_time", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("last_series_updated_time", new TableInfo.Column("last_series_updated_time", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("last_login", new TableInfo.Column("last_login", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("resolvebeforedomain", new TableInfo.Column("resolvebeforedomain", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("codelogindata", new TableInfo.Column("codelogindata", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("iscodemode", new TableInfo.Column("iscodemode", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("codemodetoken", new TableInfo.Column("codemodetoken", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("is_default_login_profile", new TableInfo.Column("is_default_login_profile", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("is_main_profile", new TableInfo.Column("is_main_profile", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("is_sub_profile", new TableInfo.Column("is_sub_profile", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("parent_profile_id", new TableInfo.Column("parent_profile_id", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("sub_profile_id", new TableInfo.Column("sub_profile_id", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("sub_profile_name", new TableInfo.Column("sub_profile_name", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("is_default_sub_login_profile", new TableInfo.Column("is_default_sub_login_profile", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("last_sub_profile_login", new TableInfo.Column("last_sub_profile_login", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("sub_profile_ic_name", new TableInfo.Column("sub_profile_ic_name", "TEXT", false, 0));
        // This set stays empty because ConnectionInfoModel has no FOREIGN KEY clause. Giving the
        // parent table a key in SQL without adding it here would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConnectionInfoModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConnectionInfoModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConnectionInfoModel = new TableInfo("ConnectionInfoModel", _columnsConnectionInfoModel, _foreignKeysConnectionInfoModel, _indicesConnectionInfoModel);
        final TableInfo _existingConnectionInfoModel = TableInfo.read(_db, "ConnectionInfoModel");
        if (! _infoConnectionInfoModel.equals(_existingConnectionInfoModel)) {
          throw new IllegalStateException("Migration didn't properly handle ConnectionInfoModel(com.dorvobex.iptv.player.models.ConnectionInfoModel).\n"
                  + " Expected:\n" + _infoConnectionInfoModel + "\n"
                  + " Found:\n" + _existingConnectionInfoModel);
        }
        // EPGModel has 7 columns. Its two timing columns are the NOT NULL integers start_time and
        // end_time.
        final HashMap<String, TableInfo.Column> _columnsEPGModel = new HashMap<String, TableInfo.Column>(7);
        _columnsEPGModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsEPGModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsEPGModel.put("programme_title", new TableInfo.Column("programme_title", "TEXT", false, 0));
        _columnsEPGModel.put("programme_desc", new TableInfo.Column("programme_desc", "TEXT", false, 0));
        _columnsEPGModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        _columnsEPGModel.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0));
        _columnsEPGModel.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEPGModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEPGModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesEPGModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEPGModel = new TableInfo("EPGModel", _columnsEPGModel, _foreignKeysEPGModel, _indicesEPGModel);
        final TableInfo _existingEPGModel = TableInfo.read(_db, "EPGModel");
        if (! _infoEPGModel.equals(_existingEPGModel)) {
          throw new IllegalStateException("Migration didn't properly handle EPGModel(com.dorvobex.iptv.player.models.EPGModel).\n"
                  + " Expected:\n" + _infoEPGModel + "\n"
                  + " Found:\n" + _existingEPGModel);
        }
        // LiveChannelModel has 23 columns. The check for LiveChannelModel247 further down repeats
        // the same list, so a column change must be made in both places.
        final HashMap<String, TableInfo.Column> _columnsLiveChannelModel = new HashMap<String, TableInfo.Column>(23);
        _columnsLiveChannelModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsLiveChannelModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsLiveChannelModel.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsLiveChannelModel.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveChannelModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        _columnsLiveChannelModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsLiveChannelModel.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0));
        _columnsLiveChannelModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        _columnsLiveChannelModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsLiveChannelModel.put("added", new TableInfo.Column("added", "TEXT", false, 0));
        _columnsLiveChannelModel.put("custom_sid", new TableInfo.Column("custom_sid", "TEXT", false, 0));
        _columnsLiveChannelModel.put("tv_archive", new TableInfo.Column("tv_archive", "TEXT", false, 0));
        _columnsLiveChannelModel.put("direct_source", new TableInfo.Column("direct_source", "TEXT", false, 0));
        _columnsLiveChannelModel.put("tv_archive_duration", new TableInfo.Column("tv_archive_duration", "TEXT", false, 0));
        _columnsLiveChannelModel.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("set_as_default", new TableInfo.Column("set_as_default", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("channelarchive", new TableInfo.Column("channelarchive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveChannelModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLiveChannelModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesLiveChannelModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveChannelModel = new TableInfo("LiveChannelModel", _columnsLiveChannelModel, _foreignKeysLiveChannelModel, _indicesLiveChannelModel);
        final TableInfo _existingLiveChannelModel = TableInfo.read(_db, "LiveChannelModel");
        if (! _infoLiveChannelModel.equals(_existingLiveChannelModel)) {
          throw new IllegalStateException("Migration didn't properly handle LiveChannelModel(com.dorvobex.iptv.player.models.LiveChannelModel).\n"
                  + " Expected:\n" + _infoLiveChannelModel + "\n"
                  + " Found:\n" + _existingLiveChannelModel);
        }
        // VodModel has 22 columns. Its INTEGER NOT NULL set is num, rating, rating_5based,
        // parental_control, favourite, channel_count_per_group, default_category_index and
        // archive, besides uid and connection_id.
        final HashMap<String, TableInfo.Column> _columnsVodModel = new HashMap<String, TableInfo.Column>(22);
        _columnsVodModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsVodModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsVodModel.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsVodModel.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsVodModel.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsVodModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsVodModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        _columnsVodModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsVodModel.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0));
        _columnsVodModel.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0));
        _columnsVodModel.put("rating_5based", new TableInfo.Column("rating_5based", "INTEGER", true, 0));
        _columnsVodModel.put("added", new TableInfo.Column("added", "TEXT", false, 0));
        _columnsVodModel.put("custom_sid", new TableInfo.Column("custom_sid", "TEXT", false, 0));
        _columnsVodModel.put("container_extension", new TableInfo.Column("container_extension", "TEXT", false, 0));
        _columnsVodModel.put("direct_source", new TableInfo.Column("direct_source", "TEXT", false, 0));
        _columnsVodModel.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0));
        _columnsVodModel.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsVodModel.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0));
        _columnsVodModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        _columnsVodModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsVodModel.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0));
        _columnsVodModel.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVodModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysVodModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesVodModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVodModel = new TableInfo("VodModel", _columnsVodModel, _foreignKeysVodModel, _indicesVodModel);
        final TableInfo _existingVodModel = TableInfo.read(_db, "VodModel");
        if (! _infoVodModel.equals(_existingVodModel)) {
          throw new IllegalStateException("Migration didn't properly handle VodModel(com.dorvobex.iptv.player.models.VodModel).\n"
                  + " Expected:\n" + _infoVodModel + "\n"
                  + " Found:\n" + _existingVodModel);
        }
        // SeriesModel has 26 columns. `cast` is a column name here, quoted with backticks in the
        // CREATE statement and plain in this map, and both refer to the same column.
        final HashMap<String, TableInfo.Column> _columnsSeriesModel = new HashMap<String, TableInfo.Column>(26);
        _columnsSeriesModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsSeriesModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsSeriesModel.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsSeriesModel.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsSeriesModel.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsSeriesModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSeriesModel.put("series_id", new TableInfo.Column("series_id", "TEXT", false, 0));
        _columnsSeriesModel.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0));
        _columnsSeriesModel.put("plot", new TableInfo.Column("plot", "TEXT", false, 0));
        _columnsSeriesModel.put("cast", new TableInfo.Column("cast", "TEXT", false, 0));
        _columnsSeriesModel.put("director", new TableInfo.Column("director", "TEXT", false, 0));
        _columnsSeriesModel.put("genre", new TableInfo.Column("genre", "TEXT", false, 0));
        _columnsSeriesModel.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0));
        _columnsSeriesModel.put("last_modified", new TableInfo.Column("last_modified", "TEXT", false, 0));
        _columnsSeriesModel.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0));
        _columnsSeriesModel.put("rating_5based", new TableInfo.Column("rating_5based", "INTEGER", true, 0));
        _columnsSeriesModel.put("backdrop_image", new TableInfo.Column("backdrop_image", "TEXT", false, 0));
        _columnsSeriesModel.put("youtube_trailer", new TableInfo.Column("youtube_trailer", "TEXT", false, 0));
        _columnsSeriesModel.put("episode_run_time", new TableInfo.Column("episode_run_time", "TEXT", false, 0));
        _columnsSeriesModel.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0));
        _columnsSeriesModel.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsSeriesModel.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0));
        _columnsSeriesModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        _columnsSeriesModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsSeriesModel.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0));
        _columnsSeriesModel.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeriesModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSeriesModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesSeriesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesModel = new TableInfo("SeriesModel", _columnsSeriesModel, _foreignKeysSeriesModel, _indicesSeriesModel);
        final TableInfo _existingSeriesModel = TableInfo.read(_db, "SeriesModel");
        if (! _infoSeriesModel.equals(_existingSeriesModel)) {
          throw new IllegalStateException("Migration didn't properly handle SeriesModel(com.dorvobex.iptv.player.models.SeriesModel).\n"
                  + " Expected:\n" + _infoSeriesModel + "\n"
                  + " Found:\n" + _existingSeriesModel);
        }
        // HistoryModel has 5 columns. Its one foreign key below must match the CASCADE clause in
        // its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsHistoryModel = new HashMap<String, TableInfo.Column>(5);
        _columnsHistoryModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsHistoryModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsHistoryModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsHistoryModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        _columnsHistoryModel.put("timedate", new TableInfo.Column("timedate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHistoryModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesHistoryModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryModel = new TableInfo("HistoryModel", _columnsHistoryModel, _foreignKeysHistoryModel, _indicesHistoryModel);
        final TableInfo _existingHistoryModel = TableInfo.read(_db, "HistoryModel");
        if (! _infoHistoryModel.equals(_existingHistoryModel)) {
          throw new IllegalStateException("Migration didn't properly handle HistoryModel(com.dorvobex.iptv.player.models.HistoryModel).\n"
                  + " Expected:\n" + _infoHistoryModel + "\n"
                  + " Found:\n" + _existingHistoryModel);
        }
        // ExternalPlayerModel has 3 columns and no foreign key, so both sets below are empty.
        final HashMap<String, TableInfo.Column> _columnsExternalPlayerModel = new HashMap<String, TableInfo.Column>(3);
        _columnsExternalPlayerModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsExternalPlayerModel.put("player_name", new TableInfo.Column("player_name", "TEXT", false, 0));
        _columnsExternalPlayerModel.put("player_package_name", new TableInfo.Column("player_package_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExternalPlayerModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExternalPlayerModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExternalPlayerModel = new TableInfo("ExternalPlayerModel", _columnsExternalPlayerModel, _foreignKeysExternalPlayerModel, _indicesExternalPlayerModel);
        final TableInfo _existingExternalPlayerModel = TableInfo.read(_db, "ExternalPlayerModel");
        if (! _infoExternalPlayerModel.equals(_existingExternalPlayerModel)) {
          throw new IllegalStateException("Migration didn't properly handle ExternalPlayerModel(com.dorvobex.iptv.player.models.ExternalPlayerModel).\n"
                  + " Expected:\n" + _infoExternalPlayerModel + "\n"
                  + " Found:\n" + _existingExternalPlayerModel);
        }
        // RecordingScheduleModel has 10 columns. The camelCase names startTime and endTime must be
        // spelled exactly as here, because column names are compared as strings.
        final HashMap<String, TableInfo.Column> _columnsRecordingScheduleModel = new HashMap<String, TableInfo.Column>(10);
        _columnsRecordingScheduleModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsRecordingScheduleModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsRecordingScheduleModel.put("showName", new TableInfo.Column("showName", "TEXT", false, 0));
        _columnsRecordingScheduleModel.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0));
        _columnsRecordingScheduleModel.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsRecordingScheduleModel.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsRecordingScheduleModel.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsRecordingScheduleModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsRecordingScheduleModel.put("pkgname", new TableInfo.Column("pkgname", "TEXT", false, 0));
        _columnsRecordingScheduleModel.put("recordpath", new TableInfo.Column("recordpath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordingScheduleModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRecordingScheduleModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesRecordingScheduleModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordingScheduleModel = new TableInfo("RecordingScheduleModel", _columnsRecordingScheduleModel, _foreignKeysRecordingScheduleModel, _indicesRecordingScheduleModel);
        final TableInfo _existingRecordingScheduleModel = TableInfo.read(_db, "RecordingScheduleModel");
        if (! _infoRecordingScheduleModel.equals(_existingRecordingScheduleModel)) {
          throw new IllegalStateException("Migration didn't properly handle RecordingScheduleModel(com.dorvobex.iptv.player.models.RecordingScheduleModel).\n"
                  + " Expected:\n" + _infoRecordingScheduleModel + "\n"
                  + " Found:\n" + _existingRecordingScheduleModel);
        }
        // AppDesignModel has 5 columns. byteArray is checked with type BLOB; any other declared
        // type would fail the comparison.
        final HashMap<String, TableInfo.Column> _columnsAppDesignModel = new HashMap<String, TableInfo.Column>(5);
        _columnsAppDesignModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsAppDesignModel.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsAppDesignModel.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0));
        _columnsAppDesignModel.put("urls", new TableInfo.Column("urls", "TEXT", false, 0));
        _columnsAppDesignModel.put("byteArray", new TableInfo.Column("byteArray", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDesignModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDesignModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDesignModel = new TableInfo("AppDesignModel", _columnsAppDesignModel, _foreignKeysAppDesignModel, _indicesAppDesignModel);
        final TableInfo _existingAppDesignModel = TableInfo.read(_db, "AppDesignModel");
        if (! _infoAppDesignModel.equals(_existingAppDesignModel)) {
          throw new IllegalStateException("Migration didn't properly handle AppDesignModel(com.dorvobex.iptv.player.models.AppDesignModel).\n"
                  + " Expected:\n" + _infoAppDesignModel + "\n"
                  + " Found:\n" + _existingAppDesignModel);
        }
        // PrivateMenuModel has 6 columns, all nullable TEXT apart from the uid key.
        final HashMap<String, TableInfo.Column> _columnsPrivateMenuModel = new HashMap<String, TableInfo.Column>(6);
        _columnsPrivateMenuModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsPrivateMenuModel.put("addition_app_icon", new TableInfo.Column("addition_app_icon", "TEXT", false, 0));
        _columnsPrivateMenuModel.put("addition_app_name", new TableInfo.Column("addition_app_name", "TEXT", false, 0));
        _columnsPrivateMenuModel.put("addition_app_pkg", new TableInfo.Column("addition_app_pkg", "TEXT", false, 0));
        _columnsPrivateMenuModel.put("addition_app_url", new TableInfo.Column("addition_app_url", "TEXT", false, 0));
        _columnsPrivateMenuModel.put("addition_app_status", new TableInfo.Column("addition_app_status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateMenuModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateMenuModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivateMenuModel = new TableInfo("PrivateMenuModel", _columnsPrivateMenuModel, _foreignKeysPrivateMenuModel, _indicesPrivateMenuModel);
        final TableInfo _existingPrivateMenuModel = TableInfo.read(_db, "PrivateMenuModel");
        if (! _infoPrivateMenuModel.equals(_existingPrivateMenuModel)) {
          throw new IllegalStateException("Migration didn't properly handle PrivateMenuModel(com.dorvobex.iptv.player.models.PrivateMenuModel).\n"
                  + " Expected:\n" + _infoPrivateMenuModel + "\n"
                  + " Found:\n" + _existingPrivateMenuModel);
        }
        // LiveChannelModelforsc has 28 columns. The primary key is `ids`, so it alone has key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsLiveChannelModelforsc = new HashMap<String, TableInfo.Column>(28);
        _columnsLiveChannelModelforsc.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1));
        // `uid` has key position 0 here, unlike in every other table. If the two columns swapped
        // roles in SQL, this check would fail.
        _columnsLiveChannelModelforsc.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("added", new TableInfo.Column("added", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("custom_sid", new TableInfo.Column("custom_sid", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("tv_archive", new TableInfo.Column("tv_archive", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("direct_source", new TableInfo.Column("direct_source", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("tv_archive_duration", new TableInfo.Column("tv_archive_duration", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("set_as_default", new TableInfo.Column("set_as_default", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("programme_title", new TableInfo.Column("programme_title", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("programme_desc", new TableInfo.Column("programme_desc", "TEXT", false, 0));
        _columnsLiveChannelModelforsc.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0));
        _columnsLiveChannelModelforsc.put("channelstatus", new TableInfo.Column("channelstatus", "TEXT", false, 0));
        // The set is empty because this table declares no FOREIGN KEY, unlike the other channel
        // tables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveChannelModelforsc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveChannelModelforsc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveChannelModelforsc = new TableInfo("LiveChannelModelforsc", _columnsLiveChannelModelforsc, _foreignKeysLiveChannelModelforsc, _indicesLiveChannelModelforsc);
        final TableInfo _existingLiveChannelModelforsc = TableInfo.read(_db, "LiveChannelModelforsc");
        if (! _infoLiveChannelModelforsc.equals(_existingLiveChannelModelforsc)) {
          throw new IllegalStateException("Migration didn't properly handle LiveChannelModelforsc(com.dorvobex.iptv.player.models.LiveChannelModelforsc).\n"
                  + " Expected:\n" + _infoLiveChannelModelforsc + "\n"
                  + " Found:\n" + _existingLiveChannelModelforsc);
        }
        // NotificationidstoreModel has 2 columns, and both are NOT NULL integers.
        final HashMap<String, TableInfo.Column> _columnsNotificationidstoreModel = new HashMap<String, TableInfo.Column>(2);
        _columnsNotificationidstoreModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsNotificationidstoreModel.put("notificationid", new TableInfo.Column("notificationid", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationidstoreModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationidstoreModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationidstoreModel = new TableInfo("NotificationidstoreModel", _columnsNotificationidstoreModel, _foreignKeysNotificationidstoreModel, _indicesNotificationidstoreModel);
        final TableInfo _existingNotificationidstoreModel = TableInfo.read(_db, "NotificationidstoreModel");
        if (! _infoNotificationidstoreModel.equals(_existingNotificationidstoreModel)) {
          throw new IllegalStateException("Migration didn't properly handle NotificationidstoreModel(com.dorvobex.iptv.player.models.NotificationidstoreModel).\n"
                  + " Expected:\n" + _infoNotificationidstoreModel + "\n"
                  + " Found:\n" + _existingNotificationidstoreModel);
        }
        // PluginsModel has 7 columns and is keyed by `ids`. status is NOT NULL while version is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsPluginsModel = new HashMap<String, TableInfo.Column>(7);
        _columnsPluginsModel.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1));
        _columnsPluginsModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPluginsModel.put("version", new TableInfo.Column("version", "INTEGER", false, 0));
        _columnsPluginsModel.put("playstore_url", new TableInfo.Column("playstore_url", "TEXT", false, 0));
        _columnsPluginsModel.put("apk_url", new TableInfo.Column("apk_url", "TEXT", false, 0));
        _columnsPluginsModel.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsPluginsModel.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPluginsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPluginsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPluginsModel = new TableInfo("PluginsModel", _columnsPluginsModel, _foreignKeysPluginsModel, _indicesPluginsModel);
        final TableInfo _existingPluginsModel = TableInfo.read(_db, "PluginsModel");
        if (! _infoPluginsModel.equals(_existingPluginsModel)) {
          throw new IllegalStateException("Migration didn't properly handle PluginsModel(com.dorvobex.iptv.player.models.plugins.PluginsModel).\n"
                  + " Expected:\n" + _infoPluginsModel + "\n"
                  + " Found:\n" + _existingPluginsModel);
        }
        // ExternalAppModel has 4 columns and no foreign key.
        final HashMap<String, TableInfo.Column> _columnsExternalAppModel = new HashMap<String, TableInfo.Column>(4);
        _columnsExternalAppModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsExternalAppModel.put("player_name", new TableInfo.Column("player_name", "TEXT", false, 0));
        _columnsExternalAppModel.put("player_package_name", new TableInfo.Column("player_package_name", "TEXT", false, 0));
        _columnsExternalAppModel.put("isadded", new TableInfo.Column("isadded", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExternalAppModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExternalAppModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExternalAppModel = new TableInfo("ExternalAppModel", _columnsExternalAppModel, _foreignKeysExternalAppModel, _indicesExternalAppModel);
        final TableInfo _existingExternalAppModel = TableInfo.read(_db, "ExternalAppModel");
        if (! _infoExternalAppModel.equals(_existingExternalAppModel)) {
          throw new IllegalStateException("Migration didn't properly handle ExternalAppModel(com.dorvobex.iptv.player.models.ExternalAppModel).\n"
                  + " Expected:\n" + _infoExternalAppModel + "\n"
                  + " Found:\n" + _existingExternalAppModel);
        }
        // WatchedEpisodeHistoryModel has 6 columns: HistoryModel's five plus episodename.
        final HashMap<String, TableInfo.Column> _columnsWatchedEpisodeHistoryModel = new HashMap<String, TableInfo.Column>(6);
        _columnsWatchedEpisodeHistoryModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsWatchedEpisodeHistoryModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsWatchedEpisodeHistoryModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsWatchedEpisodeHistoryModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        _columnsWatchedEpisodeHistoryModel.put("timedate", new TableInfo.Column("timedate", "TEXT", false, 0));
        _columnsWatchedEpisodeHistoryModel.put("episodename", new TableInfo.Column("episodename", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchedEpisodeHistoryModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWatchedEpisodeHistoryModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesWatchedEpisodeHistoryModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchedEpisodeHistoryModel = new TableInfo("WatchedEpisodeHistoryModel", _columnsWatchedEpisodeHistoryModel, _foreignKeysWatchedEpisodeHistoryModel, _indicesWatchedEpisodeHistoryModel);
        final TableInfo _existingWatchedEpisodeHistoryModel = TableInfo.read(_db, "WatchedEpisodeHistoryModel");
        if (! _infoWatchedEpisodeHistoryModel.equals(_existingWatchedEpisodeHistoryModel)) {
          throw new IllegalStateException("Migration didn't properly handle WatchedEpisodeHistoryModel(com.dorvobex.iptv.player.models.WatchedEpisodeHistoryModel).\n"
                  + " Expected:\n" + _infoWatchedEpisodeHistoryModel + "\n"
                  + " Found:\n" + _existingWatchedEpisodeHistoryModel);
        }
        // RemoteConfigModelFordb has 2 columns: the key and one nullable TEXT value.
        final HashMap<String, TableInfo.Column> _columnsRemoteConfigModelFordb = new HashMap<String, TableInfo.Column>(2);
        _columnsRemoteConfigModelFordb.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsRemoteConfigModelFordb.put("remoteconfig", new TableInfo.Column("remoteconfig", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteConfigModelFordb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteConfigModelFordb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteConfigModelFordb = new TableInfo("RemoteConfigModelFordb", _columnsRemoteConfigModelFordb, _foreignKeysRemoteConfigModelFordb, _indicesRemoteConfigModelFordb);
        final TableInfo _existingRemoteConfigModelFordb = TableInfo.read(_db, "RemoteConfigModelFordb");
        if (! _infoRemoteConfigModelFordb.equals(_existingRemoteConfigModelFordb)) {
          throw new IllegalStateException("Migration didn't properly handle RemoteConfigModelFordb(com.dorvobex.iptv.player.models.RemoteConfigModelFordb).\n"
                  + " Expected:\n" + _infoRemoteConfigModelFordb + "\n"
                  + " Found:\n" + _existingRemoteConfigModelFordb);
        }
        // ResponseModelFordb has 2 columns. Its data column has the same name as the table.
        final HashMap<String, TableInfo.Column> _columnsResponseModelFordb = new HashMap<String, TableInfo.Column>(2);
        _columnsResponseModelFordb.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsResponseModelFordb.put("responseModelFordb", new TableInfo.Column("responseModelFordb", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResponseModelFordb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResponseModelFordb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResponseModelFordb = new TableInfo("ResponseModelFordb", _columnsResponseModelFordb, _foreignKeysResponseModelFordb, _indicesResponseModelFordb);
        final TableInfo _existingResponseModelFordb = TableInfo.read(_db, "ResponseModelFordb");
        if (! _infoResponseModelFordb.equals(_existingResponseModelFordb)) {
          throw new IllegalStateException("Migration didn't properly handle ResponseModelFordb(com.dorvobex.iptv.player.models.ResponseModelFordb).\n"
                  + " Expected:\n" + _infoResponseModelFordb + "\n"
                  + " Found:\n" + _existingResponseModelFordb);
        }
        // LiveChannelModel247 has 23 columns and the same list as LiveChannelModel, including
        // channelarchive.
        final HashMap<String, TableInfo.Column> _columnsLiveChannelModel247 = new HashMap<String, TableInfo.Column>(23);
        _columnsLiveChannelModel247.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsLiveChannelModel247.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsLiveChannelModel247.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsLiveChannelModel247.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("added", new TableInfo.Column("added", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("custom_sid", new TableInfo.Column("custom_sid", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("tv_archive", new TableInfo.Column("tv_archive", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("direct_source", new TableInfo.Column("direct_source", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("tv_archive_duration", new TableInfo.Column("tv_archive_duration", "TEXT", false, 0));
        _columnsLiveChannelModel247.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0));
        _columnsLiveChannelModel247.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsLiveChannelModel247.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0));
        _columnsLiveChannelModel247.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0));
        _columnsLiveChannelModel247.put("set_as_default", new TableInfo.Column("set_as_default", "INTEGER", true, 0));
        _columnsLiveChannelModel247.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0));
        _columnsLiveChannelModel247.put("channelarchive", new TableInfo.Column("channelarchive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveChannelModel247 = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLiveChannelModel247.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesLiveChannelModel247 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveChannelModel247 = new TableInfo("LiveChannelModel247", _columnsLiveChannelModel247, _foreignKeysLiveChannelModel247, _indicesLiveChannelModel247);
        final TableInfo _existingLiveChannelModel247 = TableInfo.read(_db, "LiveChannelModel247");
        if (! _infoLiveChannelModel247.equals(_existingLiveChannelModel247)) {
          throw new IllegalStateException("Migration didn't properly handle LiveChannelModel247(com.dorvobex.iptv.player.models.LiveChannelModel247).\n"
                  + " Expected:\n" + _infoLiveChannelModel247 + "\n"
                  + " Found:\n" + _existingLiveChannelModel247);
        }
        // WatchedVodSeriesHistoryTimeModel has 12 columns. Every one after connection_id is
        // checked as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsWatchedVodSeriesHistoryTimeModel = new HashMap<String, TableInfo.Column>(12);
        _columnsWatchedVodSeriesHistoryTimeModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsWatchedVodSeriesHistoryTimeModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("firstwatcheddatetime", new TableInfo.Column("firstwatcheddatetime", "TEXT", false, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("playname", new TableInfo.Column("playname", "TEXT", false, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("totallength", new TableInfo.Column("totallength", "TEXT", false, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("currentlyplayedlength", new TableInfo.Column("currentlyplayedlength", "TEXT", false, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("isvod", new TableInfo.Column("isvod", "TEXT", false, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("isseriesepisode", new TableInfo.Column("isseriesepisode", "TEXT", false, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("playingurl", new TableInfo.Column("playingurl", "TEXT", false, 0));
        _columnsWatchedVodSeriesHistoryTimeModel.put("isvlc", new TableInfo.Column("isvlc", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchedVodSeriesHistoryTimeModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWatchedVodSeriesHistoryTimeModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesWatchedVodSeriesHistoryTimeModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchedVodSeriesHistoryTimeModel = new TableInfo("WatchedVodSeriesHistoryTimeModel", _columnsWatchedVodSeriesHistoryTimeModel, _foreignKeysWatchedVodSeriesHistoryTimeModel, _indicesWatchedVodSeriesHistoryTimeModel);
        final TableInfo _existingWatchedVodSeriesHistoryTimeModel = TableInfo.read(_db, "WatchedVodSeriesHistoryTimeModel");
        // This is the last of the twenty checks. If it passes the method returns normally.
        // room_master_table is never checked here.
        if (! _infoWatchedVodSeriesHistoryTimeModel.equals(_existingWatchedVodSeriesHistoryTimeModel)) {
          throw new IllegalStateException("Migration didn't properly handle WatchedVodSeriesHistoryTimeModel(com.dorvobex.iptv.player.models.WatchedVodSeriesHistoryTimeModel).\n"
                  + " Expected:\n" + _infoWatchedVodSeriesHistoryTimeModel + "\n"
                  + " Found:\n" + _existingWatchedVodSeriesHistoryTimeModel);
        }
      }
    }, "33f3d92210cefef224d0a921b89207f1", "7f76c3e1c8782f79d88539991f82b342");
    // The callback built above is attached to the helper configuration together with
    // configuration.context and configuration.name. The helper is then created through configuration.sqliteOpenHelperFactory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the configuration and decides which concrete helper class is built.
    // This method only supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper is returned without being opened. The database file is opened when a readable or
    // writable database is first requested from it, which is when the callbacks above run.
    return _helper;
  }

  // Builds the tracker that onOpen() later starts through internalInitInvalidationTracker(). Only
  // the table names passed here have their changes reported.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Lists the same twenty table names, in the same order as createAllTables() creates them. room_master_table
    // is not among them. A new table must be added here as well as in createAllTables(), dropAllTables(), validateMigration() and clearAllTables().
    return new InvalidationTracker(this, "XstreamUserInfoModel","ConnectionInfoModel","EPGModel","LiveChannelModel","VodModel","SeriesModel","HistoryModel","ExternalPlayerModel","RecordingScheduleModel","AppDesignModel","PrivateMenuModel","LiveChannelModelforsc","NotificationidstoreModel","PluginsModel","ExternalAppModel","WatchedEpisodeHistoryModel","RemoteConfigModelFordb","ResponseModelFordb","LiveChannelModel247","WatchedVodSeriesHistoryTimeModel");
  }

  // Empties all twenty model tables in one transaction, then checkpoints and compacts the file.
  // Table structure and room_master_table stay as they are.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, so callers must run this method on a background thread.
    super.assertNotMainThread();
    // Getting the writable database can open or create the file, which runs the open callbacks
    // defined in createOpenHelper() first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // LOLLIPOP is API 21. Only from that level does this code use defer_foreign_keys; below it,
    // foreign keys are switched off for the whole clear.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All twenty DELETEs share this one transaction, so they become visible together or not at
      // all.
      super.beginTransaction();
      // From API 21 up, enforcement stays on, but constraint checks are put off until the end of
      // the transaction. SQLite switches defer_foreign_keys off again at every COMMIT or ROLLBACK,
      // so it has to be set after super.beginTransaction() on each call. That is also why the finally block has
      // no matching reset for it.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Statements follow the order used in createAllTables(). The child table
      // XstreamUserInfoModel is emptied before its parent.
      _db.execSQL("DELETE FROM `XstreamUserInfoModel`");
      // From API 21, deferral postpones only the constraint checks; ON DELETE CASCADE still fires
      // at once. Deleting ConnectionInfoModel rows therefore already removes the linked rows in
      // EPGModel and the other child tables before their own DELETE runs.
      _db.execSQL("DELETE FROM `ConnectionInfoModel`");
      _db.execSQL("DELETE FROM `EPGModel`");
      _db.execSQL("DELETE FROM `LiveChannelModel`");
      _db.execSQL("DELETE FROM `VodModel`");
      _db.execSQL("DELETE FROM `SeriesModel`");
      _db.execSQL("DELETE FROM `HistoryModel`");
      _db.execSQL("DELETE FROM `ExternalPlayerModel`");
      _db.execSQL("DELETE FROM `RecordingScheduleModel`");
      _db.execSQL("DELETE FROM `AppDesignModel`");
      _db.execSQL("DELETE FROM `PrivateMenuModel`");
      // LiveChannelModelforsc is not reached by any cascade, so only this statement empties it.
      _db.execSQL("DELETE FROM `LiveChannelModelforsc`");
      _db.execSQL("DELETE FROM `NotificationidstoreModel`");
      _db.execSQL("DELETE FROM `PluginsModel`");
      _db.execSQL("DELETE FROM `ExternalAppModel`");
      _db.execSQL("DELETE FROM `WatchedEpisodeHistoryModel`");
      _db.execSQL("DELETE FROM `RemoteConfigModelFordb`");
      _db.execSQL("DELETE FROM `ResponseModelFordb`");
      _db.execSQL("DELETE FROM `LiveChannelModel247`");
      // A DELETE leaves each table's AUTOINCREMENT counter in sqlite_sequence. Example: if the
      // highest uid ever used was 500, the next insert after a clear gets 501, not 1.
      _db.execSQL("DELETE FROM `WatchedVodSeriesHistoryTimeModel`");
      // Without this mark, endTransaction() rolls back and all twenty tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // Commits if the mark was set and rolls back otherwise. It runs even when a DELETE throws,
      // so the transaction is never left open by this method.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The cursor is closed immediately, since only the side effect is wanted. A FULL checkpoint
      // copies write-ahead log content into the main database file. The steps in this finally
      // block still run when a DELETE failed, and the exception then continues after VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when inTransaction() returns false. SQLite refuses VACUUM inside an open
      // transaction. VACUUM rewrites the whole file, so on a large database this step can take far
      // longer than the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The unlocked read returns the cached object once it exists, so
  // only the first callers take the lock, and the recheck inside synchronized(this) stops two
  // threads that both saw null from building two instances.
  @Override
  public LiveChannelForscDao getLiveChannelForscDao()  {
        if (liveChannelForscDao != null) {
            return liveChannelForscDao;
        } else {
            synchronized (this) {
                if (liveChannelForscDao == null) {
                    // The constructor gets this database object and runs while the lock on this is
                    // held.
                    liveChannelForscDao = new LiveChannelForscDaoImpl(this);
                }
                return liveChannelForscDao;
            }
        }
    }

    // Follows the same pattern as getLiveChannelForscDao(). All twenty-five getters lock the same
    // object, so while one DAO is being constructed, a first call to any other getter waits.
    @Override
    public NotificationIdStoreDao getNotificationIdStoreDao() {
        if (notificationIdStoreDao != null) {
            return notificationIdStoreDao;
        } else {
            synchronized (this) {
                if (notificationIdStoreDao == null) {
                    notificationIdStoreDao = new NotificationIdStoreDaoImpl(this);
                }
                return notificationIdStoreDao;
            }
        }
    }

    // Returns one XstreamUserInfoDaoImpl per database object, built with this as its database.
    @Override
    public XstreamUserInfoDao getXstreamUserInfoDao() {
        if (xstreamUserInfoDao != null) {
            return xstreamUserInfoDao;
        } else {
            synchronized (this) {
                if (xstreamUserInfoDao == null) {
                    xstreamUserInfoDao = new XstreamUserInfoDaoImpl(this);
                }
                return xstreamUserInfoDao;
            }
        }
    }

    // The returned object is cached for the life of this database instance. Nothing in this class
    // sets the field back to null, not even clearAllTables(), which only removes rows.
    @Override
    public RecordingScheduleDao getRecordingScheduleDao() {
        if (recordingScheduleDao != null) {
            return recordingScheduleDao;
        } else {
            synchronized (this) {
                if (recordingScheduleDao == null) {
                    recordingScheduleDao = new RecordingScheduleDaoImpl(this);
                }
                return recordingScheduleDao;
            }
        }
    }

    // Once the volatile field is set, every later call returns at the first check without entering
    // the synchronized block.
    @Override
    public PrivateMenuDao getPrivateMenuDao() {
        if (privateMenuDao != null) {
            return privateMenuDao;
        } else {
            synchronized (this) {
                if (privateMenuDao == null) {
                    privateMenuDao = new PrivateMenuDaoImpl(this);
                }
                return privateMenuDao;
            }
        }
    }


    // Same lazy, single-instance pattern. Deleting through ConnectionInfoModel affects the ten
    // child tables listed in createAllTables().
    @Override
    public ConnectionInfoDao getConnectionInfoDao() {
        // This is the unlocked fast path. The volatile read sees either null or a fully
        // constructed ConnectionInfoDaoImpl.
        if (connectionInfoDao != null) {
            return connectionInfoDao;
        } else {
            synchronized (this) {
                if (connectionInfoDao == null) {
                    // Only the first thread to hold the lock while the field is still null gets
                    // here, so exactly one instance is made.
                    connectionInfoDao = new ConnectionInfoDaoImpl(this);
                }
                return connectionInfoDao;
            }
        }
    }

    // Builds the DAO on the first call and returns the cached one afterwards. Callers on different
    // threads all receive the same instance.
    @Override
    public ResponseDao getResponseDao() {
        if (responseDao != null) {
            return responseDao;
        } else {
            synchronized (this) {
                if (responseDao == null) {
                    responseDao = new ResponseDaoImpl(this);
                }
                return responseDao;
            }
        }
    }

    // Follows the same lazy pattern. The null check is repeated inside the lock because another
    // thread may have filled the field between the first check and acquiring the lock.
    @Override
    public RemoteConfigDao getRemoteConfigDao() {
        if (remoteConfigDao != null) {
            return remoteConfigDao;
        } else {
            synchronized (this) {
                if (remoteConfigDao == null) {
                    remoteConfigDao = new RemoteConfigDaoImpl(this);
                }
                return remoteConfigDao;
            }
        }
    }

    // Returns the shared HistoryDaoImpl, creating it on the first call while holding the lock on
    // this.
    @Override
    public HistoryDao getHistoryDao() {
        if (historyDao != null) {
            return historyDao;
        } else {
            synchronized (this) {
                if (historyDao == null) {
                    historyDao = new HistoryDaoImpl(this);
                }
                return historyDao;
            }
        }
    }

    // Same lazy, single-instance pattern. The instance is built on first use only, even though no
    // table of this name is created in createAllTables().
    @Override
    public FavouriteDao getFavouriteDao() {
        // On a hit this check returns at once and no synchronization happens.
        if (favouriteDao != null) {
            return favouriteDao;
        } else {
            synchronized (this) {
                if (favouriteDao == null) {
                    favouriteDao = new FavouriteDaoImpl(this);
                }
                return favouriteDao;
            }
        }
    }

    // Same lazy, single-instance pattern. There is no table of this name in createAllTables().
    @Override
    public SubProfileDao getSubProfileDao() {
        // Returns the cached instance when it is present, and otherwise creates it under the lock.
        if (subProfileDao != null) {
            return subProfileDao;
        } else {
            synchronized (this) {
                if (subProfileDao == null) {
                    subProfileDao = new SubProfileDaoImpl(this);
                }
                return subProfileDao;
            }
        }
    }

    // Builds one LiveChannel247DaoImpl lazily and returns that same object on every later call.
    @Override
    public LiveChannel247Dao getLiveChannel247Dao() {
        if (liveChannel247Dao != null) {
            return liveChannel247Dao;
        } else {
            synchronized (this) {
                if (liveChannel247Dao == null) {
                    liveChannel247Dao = new LiveChannel247DaoImpl(this);
                }
                return liveChannel247Dao;
            }
        }
    }

    // Same lazy, single-instance pattern. There is no table of this name in createAllTables().
    @Override
    public ParentalControlDao getParentalControlDao() {
        // Unlocked first check. A non-null value was fully built before it became visible, because
        // the field is volatile.
        if (parentalControlDao != null) {
            return parentalControlDao;
        } else {
            synchronized (this) {
                if (parentalControlDao == null) {
                    parentalControlDao = new ParentalControlDaoImpl(this);
                }
                return parentalControlDao;
            }
        }
    }

    // Creates PluginsDaoImpl with this as its database on the first call only, then returns the
    // cached reference.
    @Override
    public PluginsDao getPluginsDao() {
        if (pluginsDao != null) {
            return pluginsDao;
        } else {
            synchronized (this) {
                if (pluginsDao == null) {
                    pluginsDao = new PluginsDaoImpl(this);
                }
                return pluginsDao;
            }
        }
    }

    // Returns one EpgDaoImpl per database instance. Calls made before the database is opened still
    // get the object, because this getter does not touch the connection.
    @Override
    public EpgDao getEpgDao() {
        if (epgDao != null) {
            return epgDao;
        } else {
            synchronized (this) {
                if (epgDao == null) {
                    epgDao = new EpgDaoImpl(this);
                }
                return epgDao;
            }
        }
    }

    // Follows the same lazy pattern. The second null check inside the lock keeps concurrent first
    // calls from each building a SeriesDaoImpl.
    @Override
    public SeriesDao getSeriesDao() {
        if (seriesDao != null) {
            return seriesDao;
        } else {
            synchronized (this) {
                if (seriesDao == null) {
                    seriesDao = new SeriesDaoImpl(this);
                }
                return seriesDao;
            }
        }
    }

    // Creates the DAO on first call under synchronized(this) and returns the cached one
    // afterwards.
    @Override
    public WatchedVodSeriesHistoryDao getWatchedVodSeriesHistoryDao() {
        if (watchedVodSeriesHistoryDao != null) {
            return watchedVodSeriesHistoryDao;
        } else {
            synchronized (this) {
                if (watchedVodSeriesHistoryDao == null) {
                    watchedVodSeriesHistoryDao = new WatchedVodSeriesHistoryDaoImpl(this);
                }
                return watchedVodSeriesHistoryDao;
            }
        }
    }

    // Returns the single ExternalAppDaoImpl for this database, building it the first time it is
    // requested.
    @Override
    public ExternalAppDao getExternalAppDao() {
        if (externalAppDao != null) {
            return externalAppDao;
        } else {
            synchronized (this) {
                if (externalAppDao == null) {
                    externalAppDao = new ExternalAppDaoImpl(this);
                }
                return externalAppDao;
            }
        }
    }

    // Same lazy, single-instance pattern. There is no table of this name in createAllTables().
    @Override
    public CategoryDao getCategoryDao() {
        // The fast path returns here on every call after the first.
        if (categoryDao != null) {
            return categoryDao;
        } else {
            synchronized (this) {
                if (categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);
                }
                return categoryDao;
            }
        }
    }

    // Builds WatchedEpisodeHistoryDaoImpl once and reuses it afterwards. The object reference
    // survives clearAllTables(), which only deletes rows.
    @Override
    public WatchedEpisodeHistoryDao getWatchedEpisodeHistoryDao() {
        if (watchedEpisodeHistoryDao != null) {
            return watchedEpisodeHistoryDao;
        } else {
            synchronized (this) {
                if (watchedEpisodeHistoryDao == null) {
                    watchedEpisodeHistoryDao = new WatchedEpisodeHistoryDaoImpl(this);
                }
                return watchedEpisodeHistoryDao;
            }
        }
    }

    // Lazily creates ExternalPlayerDaoImpl under the lock on this and returns the cached instance
    // from then on.
    @Override
    public ExternalPlayerDao getExternalPlayerDao() {
        if (externalPlayerDao != null) {
            return externalPlayerDao;
        } else {
            synchronized (this) {
                if (externalPlayerDao == null) {
                    externalPlayerDao = new ExternalPlayerDaoImpl(this);
                }
                return externalPlayerDao;
            }
        }
    }

    // Follows the same lazy pattern. Unlike the other DAOs, AppDesignDao is imported from the same
    // package as its implementation.
    @Override
    public AppDesignDao getAppDesignDao() {
        if (appDesignDao != null) {
            return appDesignDao;
        } else {
            synchronized (this) {
                if (appDesignDao == null) {
                    appDesignDao = new AppDesignDaoImpl(this);
                }
                return appDesignDao;
            }
        }
    }

    // Returns one LiveChannelDaoImpl per database object, created on the first call while the lock
    // is held.
    @Override
    public LiveChannelDao getLiveChannelDao() {
        if (liveChannelDao != null) {
            return liveChannelDao;
        } else {
            synchronized (this) {
                if (liveChannelDao == null) {
                    liveChannelDao = new LiveChannelDaoImpl(this);
                }
                return liveChannelDao;
            }
        }
    }


    // Same lazy, single-instance pattern. There is no table of this name in createAllTables().
    @Override
    public ArchiveDao getArchiveDao() {
        // Unlocked check. After the first call this returns the cached ArchiveDaoImpl without
        // locking.
        if (archiveDao != null) {
            return archiveDao;
        } else {
            synchronized (this) {
                if (archiveDao == null) {
                    archiveDao = new ArchiveDaoImpl(this);
                }
                return archiveDao;
            }
        }
    }

    // This is the last lazy getter. It builds VodDaoImpl once under synchronized(this) and returns
    // that same instance on every later call.
    @Override
    public VodDao getVodDao() {
        if (vodDao != null) {
            return vodDao;
        } else {
            synchronized (this) {
                if (vodDao == null) {
                    vodDao = new VodDaoImpl(this);
                }
                return vodDao;
            }
        }
    }
}
