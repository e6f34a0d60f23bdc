/*
 * Gives ResponseModelFordb the shared TableDaoSupport statements, with no queries of its own; the
 * table is named after the class.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.ResponseModelFordb;

import app.iptv.core.data.db.dao.ResponseDao;

public class ResponseDaoImpl extends TableDaoSupport<ResponseModelFordb> implements ResponseDao {
    public ResponseDaoImpl(RoomDatabase database) {
        super(database, ResponseModelFordb.class);
    }
}
