package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.ExternalPlayerModel;

import java.util.List;

/**
 * Player apps the user chose to open streams with.
 */
public interface ExternalPlayerDao {
    void delete(ExternalPlayerModel externalPlayerModel);

    List<ExternalPlayerModel> getAll();

    void insert(ExternalPlayerModel externalPlayerModel);

    void update(ExternalPlayerModel externalPlayerModel);
}
