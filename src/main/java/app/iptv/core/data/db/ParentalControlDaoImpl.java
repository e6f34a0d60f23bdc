/*
 * Lists one connection's locked entries: the condition handed to channelTables keeps rows of that
 * connection whose parental_control is 1.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.BaseModel;

import java.util.List;

import app.iptv.core.data.db.dao.ParentalControlDao;

public class ParentalControlDaoImpl extends DaoSupport implements ParentalControlDao {
    public ParentalControlDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public List<BaseModel> getForConnection(long connectionId) {
        return channelTables("connection_id = ? AND parental_control = 1", connectionId);
    }
}
