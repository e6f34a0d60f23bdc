package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import java.util.List;

import app.iptv.core.data.db.dao.XstreamUserInfoDao;

public class XstreamUserInfoDaoImpl extends DaoSupport implements XstreamUserInfoDao {
    public XstreamUserInfoDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM XstreamUserInfoModel");
    }

    @Override
    public List<XstreamUserInfoModel> getAll() {
        return list(XstreamUserInfoModel.class, "SELECT * FROM XstreamUserInfoModel");
    }

    @Override
    public XstreamUserInfoModel getForConnection(long connectionId) {
        return first(XstreamUserInfoModel.class, "SELECT * FROM XstreamUserInfoModel WHERE connection_id = ? LIMIT 1", connectionId);
    }

    @Override
    public void insert(XstreamUserInfoModel xstreamUserInfoModel) {
        insertRow(xstreamUserInfoModel);
    }
}
