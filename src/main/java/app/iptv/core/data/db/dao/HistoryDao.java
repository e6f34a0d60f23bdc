package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.HistoryModel;

import java.util.List;

/**
 * What the user played last, per connection: stream id and type with the time it was played.
 */
public interface HistoryDao {
    // Removes the history of one type ("live", "movie", "series", "24_7").
    void deleteByType(String streamType);

    void deleteForConnection(long connectionId);

    // Removes one entry: the item of that id and type.
    void delete(long connectionId, String streamId, String streamType);

    // The played channels, movies and series, the most recent first.
    List<BaseModel> getForConnection(long connectionId);

    void insert(long connectionId, HistoryModel historyModel);

    void update(long connectionId, String streamType, String timedate);
}
