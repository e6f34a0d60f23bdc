package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.NotificationidstoreModel;

/**
 * Ids of the notifications already shown.
 */
public interface NotificationIdStoreDao {
    // The id if it is stored, else 0.
    long find(long notificationId);

    void insert(NotificationidstoreModel notificationidstoreModel);
}
