package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.WatchedEpisodeHistoryModel;

import java.util.List;

/**
 * Series episodes the user has watched.
 */
public interface WatchedEpisodeHistoryDao {
    List<WatchedEpisodeHistoryModel> getForConnection(long connectionId);

    void insert(WatchedEpisodeHistoryModel watchedEpisodeHistoryModel);
}
