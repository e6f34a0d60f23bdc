/*
 * An interface with no logic of its own: deleteAll clears the table, insert adds one asset row,
 * and the two readers look rows up by type or list their source URLs.
 */
package app.iptv.core.data.db;

import com.dorvobex.iptv.player.models.AppDesignModel;

/**
 * Downloaded design assets (splash image and the like), one row per asset.
 */
public interface AppDesignDao {
    void deleteAll();

    // The bytes stored for an asset type such as "app_splash", or null.
    byte[] getData(String type);

    // The source URLs of the stored assets; a URL listed here is not downloaded again.
    String[] getKeys();

    void insert(AppDesignModel appDesignModel);
}
