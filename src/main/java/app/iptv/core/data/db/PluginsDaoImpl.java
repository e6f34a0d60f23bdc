package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.plugins.PluginsModel;

import java.util.List;

import app.iptv.core.data.db.dao.PluginsDao;

public class PluginsDaoImpl extends DaoSupport implements PluginsDao {
    public PluginsDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM PluginsModel");
    }

    @Override
    public List<PluginsModel> getAll() {
        return list(PluginsModel.class, "SELECT * FROM PluginsModel");
    }

    @Override
    public List<PluginsModel> getByEnabled(boolean status) {
        return list(PluginsModel.class, "SELECT * FROM PluginsModel WHERE status = ?", status);
    }

    @Override
    public void insert(PluginsModel pluginsModel) {
        insertRow(pluginsModel);
    }
}
