package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.ExternalAppModel;

import java.util.List;

import app.iptv.core.data.db.dao.ExternalAppDao;

public class ExternalAppDaoImpl extends DaoSupport implements ExternalAppDao {
    public ExternalAppDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void delete(long uid) {
        exec("DELETE FROM ExternalAppModel WHERE uid = ?", uid);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM ExternalAppModel");
    }

    @Override
    public List<ExternalAppModel> getAll() {
        return list(ExternalAppModel.class, "SELECT * FROM ExternalAppModel");
    }

    @Override
    public void insert(ExternalAppModel externalAppModel) {
        insertRow(externalAppModel);
    }
}
