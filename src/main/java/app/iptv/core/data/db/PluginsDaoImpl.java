/*
 * Gives PluginsModel the shared table statements and lists the plugins whose status column equals
 * the given flag, with no ordering.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.plugins.PluginsModel;

import java.util.List;

import app.iptv.core.data.db.dao.PluginsDao;

public class PluginsDaoImpl extends TableDaoSupport<PluginsModel> implements PluginsDao {
    public PluginsDaoImpl(RoomDatabase database) {
        super(database, PluginsModel.class);
    }

    @Override
    public List<PluginsModel> getByEnabled(boolean status) {
        return list(PluginsModel.class, "SELECT * FROM PluginsModel WHERE status = ?", status);
    }
}
