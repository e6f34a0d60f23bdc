/*
 * Finds the channels of one connection that offer catch-up, through the query helpers of
 * DaoSupport.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;

import java.util.ArrayList;
import java.util.List;

import app.iptv.core.data.db.dao.ArchiveDao;

public class ArchiveDaoImpl extends DaoSupport implements ArchiveDao {
    public ArchiveDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public List<BaseModel> getList(long connectionId) {
        // Here the flag column is archive and the table choice is left to channelTables; the
        // method below names its two tables and uses channelarchive.
        return channelTables("connection_id = ? AND archive = 1", connectionId);
    }

    @Override
    public List<BaseModel> getListForConnection(long connectionId) {
        // Only the two live tables have the catch-up column.
        List<BaseModel> rows = new ArrayList<>(list(LiveChannelModel.class, "SELECT * FROM LiveChannelModel WHERE connection_id = ? AND channelarchive = 1", connectionId));
        // Live channels come first and 24/7 channels after them; neither query orders its rows.
        rows.addAll(list(LiveChannelModel247.class, "SELECT * FROM LiveChannelModel247 WHERE connection_id = ? AND channelarchive = 1", connectionId));
        return rows;
    }
}
