/*
 * Tracks how far each movie or episode was played, in WatchedVodSeriesHistoryTimeModel. Entries
 * can be looked up by connection or by stream, and store overwrites the played length of one
 * entry.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.WatchedVodSeriesHistoryTimeModel;

import java.util.List;

import app.iptv.core.data.db.dao.WatchedVodSeriesHistoryDao;

public class WatchedVodSeriesHistoryDaoImpl extends TableDaoSupport<WatchedVodSeriesHistoryTimeModel> implements WatchedVodSeriesHistoryDao {
    public WatchedVodSeriesHistoryDaoImpl(RoomDatabase database) {
        super(database, WatchedVodSeriesHistoryTimeModel.class);
    }

    @Override
    public List<WatchedVodSeriesHistoryTimeModel> getForConnection(long connectionId) {
        return list(WatchedVodSeriesHistoryTimeModel.class, "SELECT * FROM WatchedVodSeriesHistoryTimeModel WHERE connection_id = ?", connectionId);
    }

    @Override
    public List<WatchedVodSeriesHistoryTimeModel> getForStream(long connectionId, String streamId) {
        // Several rows may share a stream; they come back highest uid first.
        return list(WatchedVodSeriesHistoryTimeModel.class, "SELECT * FROM WatchedVodSeriesHistoryTimeModel WHERE connection_id = ? AND stream_id = ? ORDER BY uid DESC", connectionId, streamId);
    }

    @Override
    public void store(long uid, String currentlyPlayedLength) {
        // Writes the given text as the played length of the row with that uid; a uid with no row
        // changes nothing.
        exec("UPDATE WatchedVodSeriesHistoryTimeModel SET currentlyplayedlength = ? WHERE uid = ?", currentlyPlayedLength, uid);
    }
}
