package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import java.util.List;

/**
 * Account details the Xtream server reported for a connection.
 */
public interface XstreamUserInfoDao {
    void deleteAll();

    List<XstreamUserInfoModel> getAll();

    XstreamUserInfoModel getForConnection(long connectionId);

    void insert(XstreamUserInfoModel xstreamUserInfoModel);
}
