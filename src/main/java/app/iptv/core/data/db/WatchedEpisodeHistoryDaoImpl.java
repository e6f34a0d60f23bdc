/*
 * Keeps the watched-episode history in WatchedEpisodeHistoryModel through the shared table
 * statements and lists one connection's entries in no particular order.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.WatchedEpisodeHistoryModel;

import java.util.List;

import app.iptv.core.data.db.dao.WatchedEpisodeHistoryDao;

public class WatchedEpisodeHistoryDaoImpl extends TableDaoSupport<WatchedEpisodeHistoryModel> implements WatchedEpisodeHistoryDao {
    public WatchedEpisodeHistoryDaoImpl(RoomDatabase database) {
        super(database, WatchedEpisodeHistoryModel.class);
    }

    @Override
    public List<WatchedEpisodeHistoryModel> getForConnection(long connectionId) {
        // Returns the same rows as the inherited rows("") would, spelled out as a full query.
        return list(WatchedEpisodeHistoryModel.class, "SELECT * FROM WatchedEpisodeHistoryModel WHERE connection_id = ?", connectionId);
    }
}
