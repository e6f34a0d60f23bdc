package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.ResponseModelFordb;

import java.util.List;

import app.iptv.core.data.db.dao.ResponseDao;

public class ResponseDaoImpl extends DaoSupport implements ResponseDao {
    public ResponseDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM ResponseModelFordb");
    }

    @Override
    public List<ResponseModelFordb> getAll() {
        return list(ResponseModelFordb.class, "SELECT * FROM ResponseModelFordb");
    }

    @Override
    public void insert(ResponseModelFordb responseModelFordb) {
        insertRow(responseModelFordb);
    }
}
