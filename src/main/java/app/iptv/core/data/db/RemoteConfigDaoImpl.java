/*
 * Gives RemoteConfigModelFordb the shared TableDaoSupport statements, with no queries of its own;
 * the table name comes from the class name.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.RemoteConfigModelFordb;

import app.iptv.core.data.db.dao.RemoteConfigDao;

public class RemoteConfigDaoImpl extends TableDaoSupport<RemoteConfigModelFordb> implements RemoteConfigDao {
    public RemoteConfigDaoImpl(RoomDatabase database) {
        super(database, RemoteConfigModelFordb.class);
    }
}
