package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.SeriesModel;

import java.util.List;

/**
 * Series; the queries shared with the movie table are in OnDemandDao.
 */
public interface SeriesDao extends OnDemandDao<SeriesModel> {

    // Deletes these rows (by uid).
    void deleteList(List<SeriesModel> models);

    void setFavourite(long connectionId, String seriesId, boolean favourite);
}
