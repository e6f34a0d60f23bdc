package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.VodModel;

import java.util.List;

/**
 * Movies (VOD); the queries shared with the series table are in OnDemandDao.
 */
public interface VodDao extends OnDemandDao<VodModel> {

    // Stores the movies, replacing rows with the same uid.
    void deleteList(List<VodModel> models);

    // The newest first.
    List<VodModel> getAllOrdered(long connectionId);

    List<VodModel> getAllSorted(long connectionId);

    List<VodModel> getAllVisible(long connectionId, boolean archive);

    List<VodModel> getByCategorySorted(long connectionId, String categoryId);

    void setFavourite(long connectionId, String streamId, boolean favourite);
}
