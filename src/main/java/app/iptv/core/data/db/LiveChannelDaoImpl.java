package app.iptv.core.data.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.List;

import app.iptv.core.data.db.dao.LiveChannelDao;

public class LiveChannelDaoImpl extends DaoSupport implements LiveChannelDao {
    static final String EPG = " AND epg_channel_id IS NOT NULL AND epg_channel_id <> ''";
    static final String CATCH_UP = " AND tv_archive = '1'";
    static final String RADIO = "stream_type = 'radio_streams'";
    static final String BY_CATEGORY = " GROUP BY category_id";
    static final String BY_GROUP = " GROUP BY category_name";
    static final String BY_INDEX = " ORDER BY default_category_index";
    static final String BY_CATEGORY_NAME = " ORDER BY category_name COLLATE NOCASE";
    static final String BY_NAME = " ORDER BY name COLLATE NOCASE";

    public LiveChannelDaoImpl(RoomDatabase database) {
        super(database);
    }

    // Channels of a connection; the condition follows "connection_id = ?".
    // Channel lists of one category match category_name, which their callers pass (getByCategory and the updates take the id).
    private List<LiveChannelModel> rows(String condition, Object... args) {
        return list(LiveChannelModel.class, "SELECT * FROM LiveChannelModel WHERE connection_id = ?" + condition, args);
    }

    private List<LiveChannelModel> categories(String condition, Object... args) {
        return list(LiveChannelModel.class, "SELECT *" + COUNT + " FROM LiveChannelModel WHERE connection_id = ?" + condition, args);
    }

    private static LiveChannelWithEpgModel single(List<LiveChannelWithEpgModel> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public long countChannels(long connectionId) {
        return number("SELECT COUNT(*) FROM LiveChannelModel WHERE connection_id = ?" + EPG, connectionId);
    }

    @Override
    public long countFavouriteChannels(long connectionId) {
        return number("SELECT COUNT(*) FROM LiveChannelModel WHERE connection_id = ? AND favourite = 1" + EPG, connectionId);
    }

    @Override
    public long countFavouriteGroupChannels(long connectionId) {
        return number("SELECT COUNT(*) FROM LiveChannelModel WHERE connection_id = ? AND favourite = 1" + CATCH_UP, connectionId);
    }

    @Override
    public long countFavouriteStreams(long connectionId) {
        return number("SELECT COUNT(*) FROM LiveChannelModel WHERE connection_id = ? AND favourite = 1", connectionId);
    }

    @Override
    public long countGroupChannels(long connectionId) {
        return number("SELECT COUNT(*) FROM LiveChannelModel WHERE connection_id = ?" + CATCH_UP, connectionId);
    }

    @Override
    public long countStreams(long connectionId) {
        return number("SELECT COUNT(*) FROM LiveChannelModel WHERE connection_id = ?", connectionId);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM LiveChannelModel");
    }

    @Override
    public void deleteByCategory(long connectionId, String categoryId) {
        exec("DELETE FROM LiveChannelModel WHERE connection_id = ? AND category_id = ?", connectionId, categoryId);
    }

    @Override
    public void deleteForConnection(long connectionId) {
        exec("DELETE FROM LiveChannelModel WHERE connection_id = ?", connectionId);
    }

    @Override
    public List<LiveChannelModel> getAll() {
        return list(LiveChannelModel.class, "SELECT * FROM LiveChannelModel WHERE " + RADIO + " ORDER BY num");
    }

    @Override
    public List<LiveChannelModel> getAllChannels(long connectionId, boolean archive) {
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel> getAllChannelsByHidden(long connectionId, boolean archive) {
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel> getAllChannelsList() {
        return list(LiveChannelModel.class, "SELECT * FROM LiveChannelModel");
    }

    @Override
    public List<LiveChannelModel> getAllChannelsOrdered() {
        return list(LiveChannelModel.class, "SELECT * FROM LiveChannelModel WHERE " + RADIO + " ORDER BY num");
    }

    @Override
    public List<LiveChannelModel> getAllFiltered(boolean archive) {
        return list(LiveChannelModel.class, "SELECT * FROM LiveChannelModel WHERE " + RADIO + " AND archive = ?" + BY_NAME, archive);
    }

    @Override
    public List<LiveChannelModel> getAllUnhiddenChannels(long connectionId, boolean parentalControl, boolean archive) {
        return rows(" AND parental_control = ? AND archive = ? ORDER BY num", connectionId, parentalControl, archive);
    }

    @Override
    public List<LiveChannelModel> getAllUnlockedChannels(long connectionId, boolean archive, boolean parentalControl) {
        return rows(" AND archive = ? AND parental_control = ? ORDER BY num", connectionId, archive, parentalControl);
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpg(long connectionId) {
        return withEpg(rows(" ORDER BY num", connectionId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpgAllowed(long connectionId, boolean archive, boolean parentalControl) {
        return withEpg(rows(" AND archive = ? AND parental_control = ? ORDER BY num", connectionId, archive, parentalControl));
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpgByHidden(long connectionId, boolean archive) {
        return withEpg(rows(" AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpgFiltered(long connectionId, boolean archive) {
        return withEpg(rows(" AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpgOrdered(long connectionId) {
        return withEpg(rows(" ORDER BY num", connectionId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpgUnhidden(long connectionId, boolean parentalControl, boolean archive) {
        return withEpg(rows(" AND parental_control = ? AND archive = ? ORDER BY num", connectionId, parentalControl, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpgUnlocked(long connectionId, boolean archive, boolean parentalControl) {
        return withEpg(rows(" AND archive = ? AND parental_control = ? ORDER BY num", connectionId, archive, parentalControl));
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpgVisible(long connectionId, boolean archive) {
        return withEpg(rows(" AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannelModel> getByCategory(long connectionId, String categoryId) {
        return rows(" AND category_id = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<LiveChannelModel> getCategories(long connectionId) {
        return categories(EPG + BY_CATEGORY + BY_INDEX, connectionId);
    }

    @Override
    public List<LiveChannelModel> getCategoriesByType(long connectionId, String streamType) {
        return categories(" AND stream_type = ?" + BY_CATEGORY + BY_INDEX, connectionId, streamType);
    }

    @Override
    public List<LiveChannelModel> getCategoriesFiltered(long connectionId, boolean archive) {
        return categories(EPG + " AND archive = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesForStream(long connectionId, String streamType) {
        return categories(" AND stream_type = ?" + BY_CATEGORY + BY_INDEX, connectionId, streamType);
    }

    @Override
    public List<LiveChannelModel> getCategoriesForStreamFiltered(long connectionId, String streamType, boolean archive) {
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, streamType, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesForStreamLocked(long connectionId, String streamType, boolean parentalControl) {
        return categories(" AND stream_type = ? AND parental_control = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, streamType, parentalControl);
    }

    @Override
    public List<LiveChannelModel> getCategoriesForStreamUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive) {
        return categories(" AND stream_type = ? AND parental_control = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME + " DESC", connectionId, streamType, parentalControl, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesForStreamVisible(long connectionId, String streamType, boolean archive) {
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, streamType, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesOfType(long connectionId, String streamType, boolean archive) {
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, streamType, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesOfTypeFiltered(long connectionId, String streamType, boolean archive) {
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, streamType, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesOfTypeUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive) {
        return categories(" AND stream_type = ? AND parental_control = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME + " DESC", connectionId, streamType, parentalControl, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesUnhidden(long connectionId, boolean parentalControl, boolean archive) {
        return categories(EPG + " AND parental_control = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME + " DESC", connectionId, parentalControl, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesVisible(long connectionId, boolean archive) {
        return categories(EPG + " AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoryChannels(long connectionId, String categoryId) {
        return rows(" AND category_name = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<LiveChannelModel> getCategoryChannelsByHidden(long connectionId, String categoryId, boolean archive) {
        return rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoryChannelsSorted(long connectionId, String categoryId) {
        return rows(" AND category_name = ?" + BY_NAME, connectionId, categoryId);
    }

    @Override
    public List<LiveChannelModel> getCategoryUnhiddenChannels(long connectionId, String categoryId, boolean archive) {
        return rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoryUnlockedChannels(long connectionId, String categoryId, boolean parentalControl) {
        return rows(" AND category_name = ? AND parental_control = ? ORDER BY num", connectionId, categoryId, parentalControl);
    }

    @Override
    public List<LiveChannelModel> getCategoryUnlockedChannelsSorted(long connectionId, String categoryId, boolean parentalControl) {
        return rows(" AND category_name = ? AND parental_control = ?" + BY_NAME, connectionId, categoryId, parentalControl);
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpg(long connectionId, String categoryId) {
        return withEpg(rows(" AND category_name = ? ORDER BY num", connectionId, categoryId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgAllowed(long connectionId, String categoryId, boolean parentalControl) {
        return withEpg(rows(" AND category_name = ? AND parental_control = ? ORDER BY num", connectionId, categoryId, parentalControl));
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgAllowedSorted(long connectionId, String categoryId, boolean parentalControl) {
        return withEpg(rows(" AND category_name = ? AND parental_control = ?" + BY_NAME, connectionId, categoryId, parentalControl));
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgByHidden(long connectionId, String categoryId, boolean archive) {
        return withEpg(rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgFiltered(long connectionId, String categoryId, boolean archive) {
        return withEpg(rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgOrdered(long connectionId, String categoryId) {
        return withEpg(rows(" AND category_name = ? ORDER BY num", connectionId, categoryId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgSorted(long connectionId, String categoryId) {
        return withEpg(rows(" AND category_name = ?" + BY_NAME, connectionId, categoryId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgUnhidden(long connectionId, String categoryId, boolean archive) {
        return withEpg(rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgUnlocked(long connectionId, String categoryId, boolean parentalControl) {
        return withEpg(rows(" AND category_name = ? AND parental_control = ? ORDER BY num", connectionId, categoryId, parentalControl));
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgVisible(long connectionId, String categoryId) {
        return withEpg(rows(" AND category_name = ? ORDER BY num", connectionId, categoryId));
    }

    @Override
    public List<LiveChannelModel> getFavouriteChannels(long connectionId) {
        return rows(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<LiveChannelModel> getFavouriteChannelsByHidden(long connectionId, boolean archive) {
        return rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel> getFavouriteUnhiddenChannels(long connectionId, boolean archive) {
        return rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel> getFavouriteUnlockedChannels(long connectionId, boolean parentalControl) {
        return rows(" AND favourite = 1 AND parental_control = ? ORDER BY num", connectionId, parentalControl);
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpg(long connectionId) {
        return withEpg(rows(" AND favourite = 1 ORDER BY num", connectionId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgAllowed(long connectionId, boolean parentalControl) {
        return withEpg(rows(" AND favourite = 1 AND parental_control = ? ORDER BY num", connectionId, parentalControl));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgByHidden(long connectionId, boolean archive) {
        return withEpg(rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgFiltered(long connectionId, boolean archive) {
        return withEpg(rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgOrdered(long connectionId) {
        return withEpg(rows(" AND favourite = 1 ORDER BY num", connectionId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgUnhidden(long connectionId, boolean archive) {
        return withEpg(rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgUnlocked(long connectionId, boolean parentalControl) {
        return withEpg(rows(" AND favourite = 1 AND parental_control = ? ORDER BY num", connectionId, parentalControl));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgVisible(long connectionId) {
        return withEpg(rows(" AND favourite = 1 ORDER BY num", connectionId));
    }

    @Override
    public List<LiveChannelModel> getGroups(long connectionId) {
        return categories(CATCH_UP + BY_GROUP + BY_INDEX, connectionId);
    }

    @Override
    public List<LiveChannelModel> getGroupsFiltered(long connectionId, boolean archive) {
        return categories(CATCH_UP + " AND archive = ?" + BY_GROUP + BY_INDEX, connectionId, archive);
    }

    @Override
    public List<LiveChannelModel> getGroupsSorted(long connectionId, boolean archive) {
        return categories(CATCH_UP + " AND archive = ?" + BY_GROUP + BY_INDEX + " DESC", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel> getGroupsUnhidden(long connectionId, boolean parentalControl, boolean archive) {
        return categories(CATCH_UP + " AND parental_control = ? AND archive = ?" + BY_GROUP + BY_CATEGORY_NAME + " DESC", connectionId, parentalControl, archive);
    }

    @Override
    public List<LiveChannelModel> getGroupsVisible(long connectionId, boolean archive) {
        return categories(CATCH_UP + " AND archive = ?" + BY_GROUP + BY_CATEGORY_NAME, connectionId, archive);
    }

    @Override
    public LiveChannelWithEpgModel getWithEpg(long connectionId) {
        return single(withEpg(rows(" AND set_as_default = 1 LIMIT 1", connectionId)));
    }

    @Override
    public LiveChannelWithEpgModel getWithEpgById(long connectionId, long num) {
        return single(withEpg(rows(" AND num = ? LIMIT 1", connectionId, num)));
    }

    @Override
    public LiveChannelWithEpgModel getWithEpgByStream(long connectionId, String streamId) {
        return single(withEpg(rows(" AND stream_id = ? LIMIT 1", connectionId, streamId)));
    }

    @Override
    public void insertAll(List<LiveChannelModel> liveChannelModels) {
        insertRows(liveChannelModels);
    }

    @Override
    public void setCategory(long connectionId, String streamType, String categoryId) {
        exec("UPDATE LiveChannelModel SET stream_type = ? WHERE connection_id = ? AND category_id = ?", streamType, connectionId, categoryId);
    }

    @Override
    public void setCategoryFlag(long connectionId, String streamId) {
        exec("UPDATE LiveChannelModel SET set_as_default = CASE WHEN stream_id = ? THEN 1 ELSE 0 END WHERE connection_id = ?", streamId, connectionId);
    }

    @Override
    public void setEnabled(long connectionId, String streamId, boolean favourite) {
        exec("UPDATE LiveChannelModel SET favourite = ? WHERE connection_id = ? AND stream_id = ?", favourite, connectionId, streamId);
    }

    @Override
    public void setEpg(long connectionId, String streamId, boolean parentalControl, String name) {
        exec("UPDATE LiveChannelModel SET parental_control = ? WHERE connection_id = ? AND stream_id = ?", parentalControl, connectionId, streamId);
    }

    @Override
    public void setFavourite(long connectionId, String categoryId, boolean archive) {
        exec("UPDATE VodModel SET archive = ? WHERE connection_id = ? AND category_id = ?", archive, connectionId, categoryId);
    }

    @Override
    public void setFlag(long connectionId, String categoryId, boolean archive) {
        exec("UPDATE LiveChannelModel SET archive = ? WHERE connection_id = ? AND category_id = ?", archive, connectionId, categoryId);
    }

    @Override
    public void setHidden(long connectionId, String categoryId, boolean parentalControl) {
        exec("UPDATE LiveChannelModel SET parental_control = ? WHERE connection_id = ? AND category_id = ?", parentalControl, connectionId, categoryId);
    }

    @Override
    public void setLocked(long connectionId, String categoryId, boolean archive) {
        exec("UPDATE SeriesModel SET archive = ? WHERE connection_id = ? AND category_id = ?", archive, connectionId, categoryId);
    }

    @Override
    public void setUrl(long connectionId, String streamId, boolean favourite, String name) {
        exec("UPDATE LiveChannelModel SET favourite = ? WHERE connection_id = ? AND stream_id = ?", favourite, connectionId, streamId);
    }

    @Override
    public void update(LiveChannelModel liveChannelModel) {
        updateRow(liveChannelModel);
    }

    @Override
    public void updateAll(List<LiveChannelModel> liveChannelModels) {
        insertRows(liveChannelModels);
    }

    @Override
    public void updateAllForConnection(List<LiveChannelModel> liveChannelModels, long connectionId) {
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            deleteForConnection(connectionId);
            insertRows(liveChannelModels);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
