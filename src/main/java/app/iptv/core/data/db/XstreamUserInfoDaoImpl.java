package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import app.iptv.core.data.db.dao.XstreamUserInfoDao;

public class XstreamUserInfoDaoImpl extends TableDaoSupport<XstreamUserInfoModel> implements XstreamUserInfoDao {
    public XstreamUserInfoDaoImpl(RoomDatabase database) {
        super(database, XstreamUserInfoModel.class);
    }

    @Override
    public XstreamUserInfoModel getForConnection(long connectionId) {
        return first(XstreamUserInfoModel.class, "SELECT * FROM XstreamUserInfoModel WHERE connection_id = ? LIMIT 1", connectionId);
    }
}
