/*
 * Deletes a saved external player by the primary key read from the model itself, through
 * DaoSupport.deleteRow; the rest is inherited from TableDaoSupport.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.ExternalPlayerModel;

import app.iptv.core.data.db.dao.ExternalPlayerDao;

public class ExternalPlayerDaoImpl extends TableDaoSupport<ExternalPlayerModel> implements ExternalPlayerDao {
    public ExternalPlayerDaoImpl(RoomDatabase database) {
        super(database, ExternalPlayerModel.class);
    }

    @Override
    public void delete(ExternalPlayerModel externalPlayerModel) {
        deleteRow(externalPlayerModel);
    }
}
