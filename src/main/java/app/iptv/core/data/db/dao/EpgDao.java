package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.EPGModel;

import java.util.List;

/**
 * Programme guide entries, matched to channels by their EPG channel id. Times are epoch
 * milliseconds.
 */
public interface EpgDao {
    void deleteForConnection(long connectionId);

    List<EPGModel> getAll();

    // The programme running at the given time, or null.
    EPGModel getCurrent(String epgChannelId, long now);

    // The running programme and those after it.
    List<EPGModel> getCurrentList(String epgChannelId, long now);

    List<EPGModel> getForChannel(String epgChannelId);

    List<EPGModel> getForChannelSince(String epgChannelId, long startTime);

    // The entry that ends last, or null when the guide is empty.
    EPGModel getLatest();

    List<EPGModel> getList();

    void insert(EPGModel epgModel);

    void insertAll(List<EPGModel> epgModels);

    void update(EPGModel epgModel);
}
