/*
 * Gives NotificationidstoreModel the shared table statements plus find, which looks up a single
 * notification id.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.NotificationidstoreModel;

import app.iptv.core.data.db.dao.NotificationIdStoreDao;

public class NotificationIdStoreDaoImpl extends TableDaoSupport<NotificationidstoreModel> implements NotificationIdStoreDao {
    public NotificationIdStoreDaoImpl(RoomDatabase database) {
        super(database, NotificationidstoreModel.class);
    }

    @Override
    public long find(long notificationId) {
        // The query selects the searched value itself, so a hit returns the argument unchanged.
        return number("SELECT notificationid FROM NotificationidstoreModel WHERE notificationid = ? LIMIT 1", notificationId);
    }
}
