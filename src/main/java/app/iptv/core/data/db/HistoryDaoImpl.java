/*
 * Keeps the playback history of each connection and turns it back into the played items.
 * getForConnection reads the history rows newest first and looks up each item in the table its
 * stream type names, with one query per entry. Entries whose item no longer exists are dropped
 * from the result.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.util.ArrayList;
import java.util.List;

import app.iptv.core.data.db.dao.HistoryDao;

public class HistoryDaoImpl extends TableDaoSupport<HistoryModel> implements HistoryDao {
    // The two columns of a history row that lead to the played item.
    static class Played {
        String stream_id;
        String stream_type;
    }

    public HistoryDaoImpl(RoomDatabase database) {
        super(database, HistoryModel.class);
    }

    @Override
    public void deleteByType(String streamType) {
        exec("DELETE FROM HistoryModel WHERE stream_type = ?", streamType);
    }

    @Override
    public void delete(long connectionId, String streamId, String streamType) {
        exec("DELETE FROM HistoryModel WHERE connection_id = ? AND stream_id = ? AND stream_type = ?", connectionId, streamId, streamType);
    }

    @Override
    public List<BaseModel> getForConnection(long connectionId) {
        List<BaseModel> rows = new ArrayList<>();
        // CAST makes timedate sort as a number. Descending as text, "90" would come before "100",
        // but as numbers 100 comes first; text that is not numeric casts to 0 and sorts last.
        for (Played history : list(Played.class, "SELECT stream_id, stream_type FROM HistoryModel WHERE connection_id = ? ORDER BY CAST(timedate AS INTEGER) DESC", connectionId)) {
            String type = history.stream_type;
            BaseModel row;
            // Series rows match on series_id and the others on stream_id; any other type, null
            // included, is looked up among live channels.
            if ("movie".equals(type)) {
                row = first(VodModel.class, "SELECT * FROM VodModel WHERE connection_id = ? AND stream_id = ?", connectionId, history.stream_id);
            } else if ("series".equals(type)) {
                row = first(SeriesModel.class, "SELECT * FROM SeriesModel WHERE connection_id = ? AND series_id = ?", connectionId, history.stream_id);
            } else if ("24_7".equals(type)) {
                row = first(LiveChannelModel247.class, "SELECT * FROM LiveChannelModel247 WHERE connection_id = ? AND stream_id = ?", connectionId, history.stream_id);
            } else {
                row = first(LiveChannelModel.class, "SELECT * FROM LiveChannelModel WHERE connection_id = ? AND stream_id = ?", connectionId, history.stream_id);
            }
            if (row != null) rows.add(row);
        }
        return rows;
    }

    @Override
    public void insert(long connectionId, HistoryModel historyModel) {
        // The connection id given here overrides the model's own before the replacing insert.
        historyModel.setConnection_id(connectionId);
        insertRow(historyModel);
    }

    @Override
    public void update(long connectionId, String streamType, String timedate) {
        // Changes timedate on every history row of that type in the connection, not on a single
        // item.
        exec("UPDATE HistoryModel SET timedate = ? WHERE connection_id = ? AND stream_type = ?", timedate, connectionId, streamType);
    }
}
