/*
 * Gives PrivateMenuModel the shared TableDaoSupport statements, with no queries of its own; the
 * table name comes from the class name.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.PrivateMenuModel;

import app.iptv.core.data.db.dao.PrivateMenuDao;

public class PrivateMenuDaoImpl extends TableDaoSupport<PrivateMenuModel> implements PrivateMenuDao {
    public PrivateMenuDaoImpl(RoomDatabase database) {
        super(database, PrivateMenuModel.class);
    }
}
