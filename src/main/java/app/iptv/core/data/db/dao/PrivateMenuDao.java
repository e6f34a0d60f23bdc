package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.PrivateMenuModel;

import java.util.List;

/**
 * Extra apps of the private menu, as the remote config lists them.
 */
public interface PrivateMenuDao {
    void deleteAll();

    List<PrivateMenuModel> getAll();

    void insertAll(List<PrivateMenuModel> privateMenuModels);
}
