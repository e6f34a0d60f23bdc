/*
 * Deletes one saved external app by uid; everything else is inherited from TableDaoSupport.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.ExternalAppModel;

import app.iptv.core.data.db.dao.ExternalAppDao;

public class ExternalAppDaoImpl extends TableDaoSupport<ExternalAppModel> implements ExternalAppDao {
    public ExternalAppDaoImpl(RoomDatabase database) {
        super(database, ExternalAppModel.class);
    }

    @Override
    public void delete(long uid) {
        exec("DELETE FROM ExternalAppModel WHERE uid = ?", uid);
    }
}
