/*
 * Reads and writes the saved connection profiles in ConnectionInfoModel, mostly as single SQL
 * statements keyed by uid or by friendly name and domain URL. Lookups that expect one row return
 * the first match or null, and id lookups return 0 when nothing matches. Each flag setter touches
 * one row and leaves the flags of other rows as they are.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import java.util.List;

import app.iptv.core.data.db.dao.ConnectionInfoDao;

public class ConnectionInfoDaoImpl extends TableDaoSupport<ConnectionInfoModel> implements ConnectionInfoDao {
    public ConnectionInfoDaoImpl(RoomDatabase database) {
        super(database, ConnectionInfoModel.class);
    }

    @Override
    public void delete(String uid) {
        exec("DELETE FROM ConnectionInfoModel WHERE uid = ?", uid);
    }

    @Override
    public long findId(String friendlyName, String domainUrl) {
        // ORDER BY uid DESC picks the newest matching row when several share the name and URL;
        // number gives 0 when none matches.
        return number("SELECT uid FROM ConnectionInfoModel WHERE friendly_name = ? AND domain_url = ? ORDER BY uid DESC LIMIT 1", friendlyName, domainUrl);
    }

    @Override
    public long findIdByCredentials(String friendlyName, String domainUrl, String username) {
        // IS, so that a playlist (no username) finds its row too.
        return number("SELECT uid FROM ConnectionInfoModel WHERE friendly_name = ? AND domain_url = ? AND username IS ? ORDER BY uid DESC LIMIT 1", friendlyName, domainUrl, username);
    }

    @Override
    public List<ConnectionInfoModel> getActive(boolean lastLogin, boolean subProfile) {
        return list(ConnectionInfoModel.class, "SELECT * FROM ConnectionInfoModel WHERE last_login = ? AND is_sub_profile = ?", lastLogin, subProfile);
    }

    @Override
    public List<ConnectionInfoModel> getAll(boolean subProfile) {
        return list(ConnectionInfoModel.class, "SELECT * FROM ConnectionInfoModel WHERE is_sub_profile = ?", subProfile);
    }

    @Override
    public ConnectionInfoModel getById(long uid) {
        return first(ConnectionInfoModel.class, "SELECT * FROM ConnectionInfoModel WHERE uid = ?", uid);
    }

    @Override
    public List<ConnectionInfoModel> getByName(String friendlyName) {
        return list(ConnectionInfoModel.class, "SELECT * FROM ConnectionInfoModel WHERE friendly_name = ?", friendlyName);
    }

    @Override
    public ConnectionInfoModel getLastLogin() {
        // There is no ORDER BY, so when several rows have last_login = 1 the query does not fix
        // which one is returned.
        return first(ConnectionInfoModel.class, "SELECT * FROM ConnectionInfoModel WHERE last_login = 1 LIMIT 1");
    }

    @Override
    public List<ConnectionInfoModel> getListById(long parentProfileId) {
        return list(ConnectionInfoModel.class, "SELECT * FROM ConnectionInfoModel WHERE parent_profile_id = ?", parentProfileId);
    }

    @Override
    public List<ConnectionInfoModel> getListByUid(long uid) {
        return list(ConnectionInfoModel.class, "SELECT * FROM ConnectionInfoModel WHERE uid = ?", uid);
    }

    @Override
    public ConnectionInfoModel getSelected() {
        return first(ConnectionInfoModel.class, "SELECT * FROM ConnectionInfoModel WHERE is_default_login_profile = 1 LIMIT 1");
    }

    @Override
    public void insertOrUpdate(ConnectionInfoModel connectionInfoModel) {
        // An update keeps the row, so the rows that reference it are not cascaded away.
        if (connectionInfoModel.getUid() == 0 || updateRow(connectionInfoModel) == 0) {
            insertRow(connectionInfoModel);
        }
    }

    @Override
    public void modify(ConnectionInfoModel connectionInfoModel) {
        // Unlike insertOrUpdate, this does not insert a model whose uid matches no row.
        updateRow(connectionInfoModel);
    }

    @Override
    public void rename(String friendlyName, String domainUrl) {
        // Deletes every profile with this friendly name and domain URL, whatever its username or
        // sub-profile state.
        exec("DELETE FROM ConnectionInfoModel WHERE friendly_name = ? AND domain_url = ?", friendlyName, domainUrl);
    }

    @Override
    public void setActivated(boolean lastLogin, long uid) {
        // setActive runs the same statement; neither one clears last_login on other rows.
        exec("UPDATE ConnectionInfoModel SET last_login = ? WHERE uid = ?", lastLogin, uid);
    }

    @Override
    public void setActive(boolean lastLogin, long uid) {
        exec("UPDATE ConnectionInfoModel SET last_login = ? WHERE uid = ?", lastLogin, uid);
    }

    @Override
    public void setChildActivated(boolean lastSubProfileLogin, long uid) {
        // setInactive writes the same column, so the value passed decides the result, not the
        // method chosen.
        exec("UPDATE ConnectionInfoModel SET last_sub_profile_login = ? WHERE uid = ?", lastSubProfileLogin, uid);
    }

    @Override
    public void setInactive(boolean lastSubProfileLogin, long uid) {
        exec("UPDATE ConnectionInfoModel SET last_sub_profile_login = ? WHERE uid = ?", lastSubProfileLogin, uid);
    }

    @Override
    public void setLocked(boolean defaultLoginProfile, long uid) {
        // Other rows keep their is_default_login_profile, so getSelected may face several flagged
        // rows.
        exec("UPDATE ConnectionInfoModel SET is_default_login_profile = ? WHERE uid = ?", defaultLoginProfile, uid);
    }

    @Override
    public void updateCredentials(String friendlyName, String domainUrl, String subProfileName) {
        // Deletes the rows that match all three values; sub_profile_name = ? never matches a NULL
        // column, so a null subProfileName deletes nothing.
        exec("DELETE FROM ConnectionInfoModel WHERE friendly_name = ? AND domain_url = ? AND sub_profile_name = ?", friendlyName, domainUrl, subProfileName);
    }

    @Override
    public void updateExpiry(long time, long uid) {
        // updateExpiry, updateLastUpdateTime and updateLastViewed each write one timestamp column
        // for one uid: the VOD, live and series column respectively.
        exec("UPDATE ConnectionInfoModel SET last_vod_updated_time = ? WHERE uid = ?", time, uid);
    }

    @Override
    public void updateLastLogin(ConnectionInfoModel connectionInfoModel) {
        // Only the model's uid is read; no other field of the model is written.
        exec("UPDATE ConnectionInfoModel SET last_login = 1 WHERE uid = ?", connectionInfoModel.getUid());
    }

    @Override
    public void updateLastUpdateTime(long time, long uid) {
        exec("UPDATE ConnectionInfoModel SET last_live_updated_time = ? WHERE uid = ?", time, uid);
    }

    @Override
    public void updateLastViewed(long time, long uid) {
        exec("UPDATE ConnectionInfoModel SET last_series_updated_time = ? WHERE uid = ?", time, uid);
    }
}
