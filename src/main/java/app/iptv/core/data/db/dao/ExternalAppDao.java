package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.ExternalAppModel;

import java.util.List;

/**
 * External apps the user added to the app launcher.
 */
public interface ExternalAppDao {
    void delete(long uid);

    void deleteAll();

    List<ExternalAppModel> getAll();

    void insert(ExternalAppModel externalAppModel);
}
