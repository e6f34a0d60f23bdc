package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.WatchedVodSeriesHistoryTimeModel;

import java.util.List;

/**
 * Resume points of movies and episodes.
 */
public interface WatchedVodSeriesHistoryDao {
    List<WatchedVodSeriesHistoryTimeModel> getForConnection(long connectionId);

    List<WatchedVodSeriesHistoryTimeModel> getForStream(long connectionId, String streamId);

    void insert(WatchedVodSeriesHistoryTimeModel watchedVodSeriesHistoryTimeModel);

    // Moves the resume point of an existing row.
    void store(long uid, String currentlyPlayedLength);
}
