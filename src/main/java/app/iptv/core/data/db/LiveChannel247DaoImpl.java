package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;

import java.util.List;

import app.iptv.core.data.db.dao.LiveChannel247Dao;

import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_CATEGORY;
import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_CATEGORY_NAME;
import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_INDEX;
import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_NAME;
import static app.iptv.core.data.db.LiveChannelDaoImpl.RADIO;

public class LiveChannel247DaoImpl extends DaoSupport implements LiveChannel247Dao {
    public LiveChannel247DaoImpl(RoomDatabase database) {
        super(database);
    }

    // Channels of a connection; the condition follows "connection_id = ?".
    // Channel lists of one category match category_name, which their callers pass (getByCategory and the updates take the id).
    private List<LiveChannelModel247> rows(String condition, Object... args) {
        return list(LiveChannelModel247.class, "SELECT * FROM LiveChannelModel247 WHERE connection_id = ?" + condition, args);
    }

    private List<LiveChannelModel247> categories(String condition, Object... args) {
        return list(LiveChannelModel247.class, "SELECT *" + COUNT + " FROM LiveChannelModel247 WHERE connection_id = ?" + condition, args);
    }

    @Override
    public long countFavouriteStreams(long connectionId) {
        return number("SELECT COUNT(*) FROM LiveChannelModel247 WHERE connection_id = ? AND favourite = 1", connectionId);
    }

    @Override
    public long countStreams(long connectionId) {
        return number("SELECT COUNT(*) FROM LiveChannelModel247 WHERE connection_id = ?", connectionId);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM LiveChannelModel247");
    }

    @Override
    public void deleteByCategory(long connectionId, String categoryId) {
        exec("DELETE FROM LiveChannelModel247 WHERE connection_id = ? AND category_id = ?", connectionId, categoryId);
    }

    @Override
    public void deleteForConnection(long connectionId) {
        exec("DELETE FROM LiveChannelModel247 WHERE connection_id = ?", connectionId);
    }

    @Override
    public List<LiveChannelModel247> getAll() {
        return list(LiveChannelModel247.class, "SELECT * FROM LiveChannelModel247 WHERE " + RADIO + " ORDER BY num");
    }

    @Override
    public List<LiveChannelModel247> getAllChannels(long connectionId, boolean archive) {
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel247> getAllChannelsByHidden(long connectionId, boolean archive) {
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel247> getAllFiltered(boolean archive) {
        return list(LiveChannelModel247.class, "SELECT * FROM LiveChannelModel247 WHERE " + RADIO + " AND archive = ?" + BY_NAME, archive);
    }

    @Override
    public List<LiveChannelModel247> getAllUnhiddenChannels(long connectionId, boolean parentalControl, boolean archive) {
        return rows(" AND parental_control = ? AND archive = ? ORDER BY num", connectionId, parentalControl, archive);
    }

    @Override
    public List<LiveChannelModel247> getAllUnlockedChannels(long connectionId, boolean archive, boolean parentalControl) {
        return rows(" AND archive = ? AND parental_control = ? ORDER BY num", connectionId, archive, parentalControl);
    }

    @Override
    public List<LiveChannel247WithEpgModel> getAllWithEpgAllowed(long connectionId, boolean archive, boolean parentalControl) {
        return withEpg247(rows(" AND archive = ? AND parental_control = ? ORDER BY num", connectionId, archive, parentalControl));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getAllWithEpgByHidden(long connectionId, boolean archive) {
        return withEpg247(rows(" AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getAllWithEpgFiltered(long connectionId, boolean archive) {
        return withEpg247(rows(" AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getAllWithEpgUnhidden(long connectionId, boolean parentalControl, boolean archive) {
        return withEpg247(rows(" AND parental_control = ? AND archive = ? ORDER BY num", connectionId, parentalControl, archive));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getAllWithEpgVisible(long connectionId, boolean archive) {
        return withEpg247(rows(" AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannelModel247> getByCategory(long connectionId, String categoryId) {
        return rows(" AND category_id = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<LiveChannelModel247> getCategoriesForStream(long connectionId, String streamType) {
        return categories(" AND stream_type = ?" + BY_CATEGORY + BY_INDEX, connectionId, streamType);
    }

    @Override
    public List<LiveChannelModel247> getCategoriesForStreamFiltered(long connectionId, String streamType, boolean archive) {
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, streamType, archive);
    }

    @Override
    public List<LiveChannelModel247> getCategoriesForStreamLocked(long connectionId, String streamType, boolean parentalControl) {
        return categories(" AND stream_type = ? AND parental_control = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, streamType, parentalControl);
    }

    @Override
    public List<LiveChannelModel247> getCategoriesForStreamUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive) {
        return categories(" AND stream_type = ? AND parental_control = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME + " DESC", connectionId, streamType, parentalControl, archive);
    }

    @Override
    public List<LiveChannelModel247> getCategoriesForStreamVisible(long connectionId, String streamType, boolean archive) {
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, streamType, archive);
    }

    @Override
    public List<LiveChannelModel247> getCategoryChannels(long connectionId, String categoryId) {
        return rows(" AND category_name = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<LiveChannelModel247> getCategoryChannelsByHidden(long connectionId, String categoryId) {
        return rows(" AND category_name = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<LiveChannelModel247> getCategoryUnhiddenChannels(long connectionId, String categoryId, boolean archive) {
        return rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive);
    }

    @Override
    public List<LiveChannelModel247> getCategoryUnlockedChannels(long connectionId, String categoryId, boolean parentalControl) {
        return rows(" AND category_name = ? AND parental_control = ? ORDER BY num", connectionId, categoryId, parentalControl);
    }

    @Override
    public List<LiveChannel247WithEpgModel> getCategoryWithEpgAllowed(long connectionId, String categoryId, boolean parentalControl) {
        return withEpg247(rows(" AND category_name = ? AND parental_control = ? ORDER BY num", connectionId, categoryId, parentalControl));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getCategoryWithEpgByHidden(long connectionId, String categoryId) {
        return withEpg247(rows(" AND category_name = ? ORDER BY num", connectionId, categoryId));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getCategoryWithEpgFiltered(long connectionId, String categoryId, boolean archive) {
        return withEpg247(rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getCategoryWithEpgUnhidden(long connectionId, String categoryId, boolean archive) {
        return withEpg247(rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getCategoryWithEpgVisible(long connectionId, String categoryId) {
        return withEpg247(rows(" AND category_name = ? ORDER BY num", connectionId, categoryId));
    }

    @Override
    public List<LiveChannelModel247> getFavouriteChannels(long connectionId) {
        return rows(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<LiveChannelModel247> getFavouriteChannelsByHidden(long connectionId) {
        return rows(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<LiveChannelModel247> getFavouriteUnhiddenChannels(long connectionId, boolean archive) {
        return rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel247> getFavouriteUnlockedChannels(long connectionId, boolean parentalControl) {
        return rows(" AND favourite = 1 AND parental_control = ? ORDER BY num", connectionId, parentalControl);
    }

    @Override
    public List<LiveChannel247WithEpgModel> getFavouritesWithEpgAllowed(long connectionId, boolean parentalControl) {
        return withEpg247(rows(" AND favourite = 1 AND parental_control = ? ORDER BY num", connectionId, parentalControl));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getFavouritesWithEpgByHidden(long connectionId) {
        return withEpg247(rows(" AND favourite = 1 ORDER BY num", connectionId));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getFavouritesWithEpgFiltered(long connectionId, boolean archive) {
        return withEpg247(rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getFavouritesWithEpgUnhidden(long connectionId, boolean archive) {
        return withEpg247(rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannel247WithEpgModel> getFavouritesWithEpgVisible(long connectionId) {
        return withEpg247(rows(" AND favourite = 1 ORDER BY num", connectionId));
    }

    @Override
    public LiveChannel247WithEpgModel getWithEpgById(long connectionId, long num) {
        List<LiveChannel247WithEpgModel> rows = withEpg247(rows(" AND num = ? LIMIT 1", connectionId, num));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void setCategory(long connectionId, String streamType, String categoryId) {
        exec("UPDATE LiveChannelModel247 SET stream_type = ? WHERE connection_id = ? AND category_id = ?", streamType, connectionId, categoryId);
    }

    @Override
    public void setCategoryFlag(long connectionId, String streamId) {
        exec("UPDATE LiveChannelModel247 SET set_as_default = CASE WHEN stream_id = ? THEN 1 ELSE 0 END WHERE connection_id = ?", streamId, connectionId);
    }

    @Override
    public void setEnabled(long connectionId, String categoryId, boolean parentalControl) {
        exec("UPDATE LiveChannelModel247 SET parental_control = ? WHERE connection_id = ? AND category_id = ?", parentalControl, connectionId, categoryId);
    }

    @Override
    public void setFlag(long connectionId, String categoryId, boolean archive, String streamType) {
        exec("UPDATE LiveChannelModel247 SET archive = ? WHERE connection_id = ? AND category_id = ? AND stream_type = ?", archive, connectionId, categoryId, streamType);
    }

    @Override
    public void setUrl(long connectionId, String streamId, boolean favourite, String name) {
        exec("UPDATE LiveChannelModel247 SET favourite = ? WHERE connection_id = ? AND stream_id = ?", favourite, connectionId, streamId);
    }

    @Override
    public void setVisible(long connectionId, String categoryId, boolean archive) {
        exec("UPDATE LiveChannelModel247 SET archive = ? WHERE connection_id = ? AND category_id = ?", archive, connectionId, categoryId);
    }

    @Override
    public void update(LiveChannelModel247 liveChannelModel247) {
        insertRow(liveChannelModel247);
    }
}
