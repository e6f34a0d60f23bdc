package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.ExternalPlayerModel;

import java.util.List;

import app.iptv.core.data.db.dao.ExternalPlayerDao;

public class ExternalPlayerDaoImpl extends DaoSupport implements ExternalPlayerDao {
    public ExternalPlayerDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void delete(ExternalPlayerModel externalPlayerModel) {
        deleteRow(externalPlayerModel);
    }

    @Override
    public List<ExternalPlayerModel> getAll() {
        return list(ExternalPlayerModel.class, "SELECT * FROM ExternalPlayerModel");
    }

    @Override
    public void insert(ExternalPlayerModel externalPlayerModel) {
        insertRow(externalPlayerModel);
    }

    @Override
    public void update(ExternalPlayerModel externalPlayerModel) {
        updateRow(externalPlayerModel);
    }
}
