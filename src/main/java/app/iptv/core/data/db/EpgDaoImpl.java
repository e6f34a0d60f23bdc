/*
 * Queries the programme rows of EPGModel by EPG channel id and time; callers must pass now and
 * start times in the same unit as the stored start_time and end_time.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.EPGModel;

import java.util.List;

import app.iptv.core.data.db.dao.EpgDao;

public class EpgDaoImpl extends TableDaoSupport<EPGModel> implements EpgDao {
    public EpgDaoImpl(RoomDatabase database) {
        super(database, EPGModel.class);
    }

    @Override
    public EPGModel getCurrent(String epgChannelId, long now) {
        // A programme is current when start_time <= now < end_time. With start 100, end 200 and
        // now 200 it is not current; the next programme, starting at 200, is.
        return first(EPGModel.class, "SELECT * FROM EPGModel WHERE epg_channel_id = ? AND start_time <= ? AND end_time > ? LIMIT 1", epgChannelId, now, now);
    }

    @Override
    public List<EPGModel> getCurrentList(String epgChannelId, long now) {
        // end_time > now keeps the running programme and all later ones.
        return list(EPGModel.class, "SELECT * FROM EPGModel WHERE epg_channel_id = ? AND end_time > ? ORDER BY start_time", epgChannelId, now);
    }

    @Override
    public List<EPGModel> getForChannel(String epgChannelId) {
        return epg(epgChannelId);
    }

    @Override
    public List<EPGModel> getForChannelSince(String epgChannelId, long startTime) {
        return list(EPGModel.class, "SELECT * FROM EPGModel WHERE epg_channel_id = ? AND start_time >= ? ORDER BY start_time", epgChannelId, startTime);
    }

    @Override
    public EPGModel getLatest() {
        return first(EPGModel.class, "SELECT * FROM EPGModel ORDER BY end_time DESC LIMIT 1");
    }

    @Override
    public List<EPGModel> getList() {
        return list(EPGModel.class, "SELECT * FROM EPGModel ORDER BY start_time");
    }
}
