/*
 * Searches the live, 24/7, movie and series tables of one connection for rows whose name matches a
 * LIKE pattern, and returns each table's matches sorted by name, one table after another.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.BaseModel;

import java.util.List;

import app.iptv.core.data.db.dao.CategoryDao;

public class CategoryDaoImpl extends DaoSupport implements CategoryDao {
    public CategoryDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public List<BaseModel> search(long connectionId, String pattern) {
        return channelTables("connection_id = ? AND name LIKE ? ORDER BY name", connectionId, pattern);
    }
}
