package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.plugins.PluginsModel;

import java.util.List;

/**
 * Plugin apps offered by the remote config.
 */
public interface PluginsDao {
    void deleteAll();

    List<PluginsModel> getAll();

    List<PluginsModel> getByEnabled(boolean status);

    void insert(PluginsModel pluginsModel);
}
