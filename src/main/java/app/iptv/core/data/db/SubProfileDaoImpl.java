/*
 * Backs SubProfileDao with a DaoSupport over the database and adds no statements of its own.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import app.iptv.core.data.db.dao.SubProfileDao;

public class SubProfileDaoImpl extends DaoSupport implements SubProfileDao {
    public SubProfileDaoImpl(RoomDatabase database) {
        super(database);
    }
}
