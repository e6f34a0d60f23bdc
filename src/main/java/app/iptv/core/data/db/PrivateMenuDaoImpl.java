package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.PrivateMenuModel;

import java.util.List;

import app.iptv.core.data.db.dao.PrivateMenuDao;

public class PrivateMenuDaoImpl extends DaoSupport implements PrivateMenuDao {
    public PrivateMenuDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM PrivateMenuModel");
    }

    @Override
    public List<PrivateMenuModel> getAll() {
        return list(PrivateMenuModel.class, "SELECT * FROM PrivateMenuModel");
    }

    @Override
    public void insertAll(List<PrivateMenuModel> privateMenuModels) {
        insertRows(privateMenuModels);
    }
}
