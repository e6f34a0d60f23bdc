/*
 * Reads and updates the 24/7 channel table, LiveChannelModel247, one connection at a time. It
 * returns both plain rows and the guide-joined form of each row. Each query hands
 * ChannelDaoSupport's rows or rowsWithEpg a condition that is appended after "connection_id = ?".
 * The connection id therefore always goes first among the arguments, followed by the condition's
 * own placeholders in order. The setters each run a single UPDATE through exec over every row that
 * matches a connection and a category.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;

import java.util.List;

import app.iptv.core.data.db.dao.LiveChannel247Dao;

public class LiveChannel247DaoImpl extends ChannelDaoSupport<LiveChannelModel247, LiveChannel247WithEpgModel> implements LiveChannel247Dao {
    public LiveChannel247DaoImpl(RoomDatabase database) {
        super(database, LiveChannelModel247.class, LiveChannel247WithEpgModel.class);
    }

    @Override
    public List<LiveChannelModel247> getCategoryChannelsByHidden(long connectionId, String categoryId) {
        // The categoryId argument is compared with category_name, not category_id, and the rows
        // come back in num order.
        return rows(" AND category_name = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<LiveChannel247WithEpgModel> getCategoryWithEpgByHidden(long connectionId, String categoryId) {
        return rowsWithEpg(" AND category_name = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<LiveChannelModel247> getFavouriteChannelsByHidden(long connectionId) {
        return rows(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<LiveChannel247WithEpgModel> getFavouritesWithEpgByHidden(long connectionId) {
        return rowsWithEpg(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public void setEnabled(long connectionId, String categoryId, boolean parentalControl) {
        // Locks or unlocks a whole category at once: every channel of the connection with that
        // category_id gets the same parental_control value.
        exec("UPDATE LiveChannelModel247 SET parental_control = ? WHERE connection_id = ? AND category_id = ?", parentalControl, connectionId, categoryId);
    }

    @Override
    public void setFlag(long connectionId, String categoryId, boolean archive, String streamType) {
        // Only rows whose stream_type equals streamType change; setVisible below runs the same
        // archive update for every stream type in the category.
        exec("UPDATE LiveChannelModel247 SET archive = ? WHERE connection_id = ? AND category_id = ? AND stream_type = ?", archive, connectionId, categoryId, streamType);
    }

    @Override
    public void setVisible(long connectionId, String categoryId, boolean archive) {
        exec("UPDATE LiveChannelModel247 SET archive = ? WHERE connection_id = ? AND category_id = ?", archive, connectionId, categoryId);
    }

    // Stores the channel, replacing the row with the same uid.
    @Override
    public void update(LiveChannelModel247 liveChannelModel247) {
        insertRow(liveChannelModel247);
    }
}
