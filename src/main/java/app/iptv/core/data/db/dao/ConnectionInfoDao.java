package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import java.util.List;

/**
 * Saved connections (playlists, portals, activation codes) and their sub-profiles. Deleting a
 * connection deletes its channels, guide, history and the other rows that reference it.
 */
public interface ConnectionInfoDao {
    void delete(String uid);

    void deleteAll();

    // The newest connection with this name and address, 0 if none.
    long findId(String friendlyName, String domainUrl);

    long findIdByCredentials(String friendlyName, String domainUrl, String username);

    List<ConnectionInfoModel> getActive(boolean lastLogin, boolean subProfile);

    // Main connections (false) or sub-profiles (true).
    List<ConnectionInfoModel> getAll(boolean subProfile);

    ConnectionInfoModel getById(long uid);

    List<ConnectionInfoModel> getByName(String friendlyName);

    ConnectionInfoModel getLastLogin();

    // The sub-profiles of a connection.
    List<ConnectionInfoModel> getListById(long parentProfileId);

    List<ConnectionInfoModel> getListByUid(long uid);

    // The connection to log in with automatically, or null.
    ConnectionInfoModel getSelected();

    // Updates the row with the same uid, or inserts the model when there is none.
    void insertOrUpdate(ConnectionInfoModel connectionInfoModel);

    void modify(ConnectionInfoModel connectionInfoModel);

    // Deletes the connections with this name and address.
    void rename(String friendlyName, String domainUrl);

    void setActivated(boolean lastLogin, long uid);

    void setActive(boolean lastLogin, long uid);

    void setChildActivated(boolean lastSubProfileLogin, long uid);

    void setInactive(boolean lastSubProfileLogin, long uid);

    void setLocked(boolean defaultLoginProfile, long uid);

    void update(ConnectionInfoModel connectionInfoModel);

    // Deletes the sub-profile with this name under the connection with this name and address.
    void updateCredentials(String friendlyName, String domainUrl, String subProfileName);

    // Time of the last movie refresh.
    void updateExpiry(long time, long uid);

    void updateLastLogin(ConnectionInfoModel connectionInfoModel);

    // Time of the last live channel refresh.
    void updateLastUpdateTime(long time, long uid);

    // Time of the last series refresh.
    void updateLastViewed(long time, long uid);
}
