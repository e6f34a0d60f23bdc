package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.RemoteConfigModelFordb;

import java.util.List;

import app.iptv.core.data.db.dao.RemoteConfigDao;

public class RemoteConfigDaoImpl extends DaoSupport implements RemoteConfigDao {
    public RemoteConfigDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM RemoteConfigModelFordb");
    }

    @Override
    public List<RemoteConfigModelFordb> getAll() {
        return list(RemoteConfigModelFordb.class, "SELECT * FROM RemoteConfigModelFordb");
    }

    @Override
    public void insert(RemoteConfigModelFordb remoteConfigModelFordb) {
        insertRow(remoteConfigModelFordb);
    }
}
