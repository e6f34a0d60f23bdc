/*
 * Adds to the shared movie and series queries a row-by-row delete of a list and a favourite flag
 * keyed by series_id.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.SeriesModel;

import java.util.List;

import app.iptv.core.data.db.dao.SeriesDao;

public class SeriesDaoImpl extends OnDemandDaoSupport<SeriesModel> implements SeriesDao {
    public SeriesDaoImpl(RoomDatabase database) {
        super(database, SeriesModel.class);
    }

    @Override
    public void deleteList(List<SeriesModel> models) {
        // Makes one deleteRow call per model, with no transaction around the loop; an empty list
        // does nothing.
        for (SeriesModel model : models) {
            deleteRow(model);
        }
    }

    @Override
    public void setFavourite(long connectionId, String seriesId, boolean favourite) {
        exec("UPDATE SeriesModel SET favourite = ? WHERE connection_id = ? AND series_id = ?", favourite, connectionId, seriesId);
    }
}
