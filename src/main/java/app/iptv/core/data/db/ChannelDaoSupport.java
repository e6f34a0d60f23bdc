/*
 * Builds every channel query as a condition string plus its bound values. Lists of T come from
 * rows, counts come from count, and category rows come from categories. The *WithEpg variants pass
 * the channel rows through DaoSupport.withEpg to attach their programmes. Values are passed in the
 * order of the ? marks, connectionId first, so each argument list must follow its own string. Only
 * getAll and getAllFiltered read the table across all connections, limited to the radio stream
 * type. The three update methods write straight to the table through exec.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.LiveChannelBaseModel;

import java.util.List;

import app.iptv.core.data.db.dao.ChannelDao;

/**
 * The queries that the live and the 24/7 channel tables share (LiveChannelDao and LiveChannel247Dao):
 * the two tables have the same columns; W carries a channel with its programmes. Channel lists of
 * one category match category_name, which their callers pass (getByCategory and the updates take
 * the id).
 */
public abstract class ChannelDaoSupport<T extends LiveChannelBaseModel, W> extends TableDaoSupport<T> implements ChannelDao<T, W> {
    /**
     * Shared by getAll and getAllFiltered, which use it instead of a connection condition.
     */
    static final String RADIO = "stream_type = 'radio_streams'";

    /**
     * The class that withEpg instantiates for each channel; it needs a no-argument constructor and
     * fields named liveTVModel and epg_list.
     */
    private final Class<W> epgType;

    protected ChannelDaoSupport(RoomDatabase database, Class<T> type, Class<W> epgType) {
        super(database, type);
        this.epgType = epgType;
    }

    // Channels of a connection with their programmes; the condition follows "connection_id = ?".
    protected List<W> rowsWithEpg(String condition, Object... args) {
        // withEpg runs one EPG query per channel, so a list of n channels costs n + 1 queries.
        return withEpg(epgType, rows(condition, args));
    }

    @Override
    public long countFavouriteStreams(long connectionId) {
        // The leading AND joins this to the connection condition; the empty string in countStreams
        // counts every row of the connection.
        return count(" AND favourite = 1", connectionId);
    }

    @Override
    public long countStreams(long connectionId) {
        return count("", connectionId);
    }

    @Override
    public List<T> getAll() {
        // No connection or archive condition applies here: this returns the radio rows of every
        // connection, ordered by num.
        return list(type, "SELECT * FROM " + table + " WHERE " + RADIO + " ORDER BY num");
    }

    @Override
    public List<T> getAllChannels(long connectionId, boolean archive) {
        // archive is bound as 1 or 0 by DaoSupport.bind, so true keeps only the rows with archive
        // = 1.
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<T> getAllChannelsByHidden(long connectionId, boolean archive) {
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<T> getAllFiltered(boolean archive) {
        return list(type, "SELECT * FROM " + table + " WHERE " + RADIO + " AND archive = ?" + BY_NAME, archive);
    }

    @Override
    public List<T> getAllUnhiddenChannels(long connectionId, boolean parentalControl, boolean archive) {
        // Here parental_control comes before archive, and in getAllUnlockedChannels it is the
        // other way round; the arguments follow each string, so swapping them would match the
        // wrong column.
        return rows(" AND parental_control = ? AND archive = ? ORDER BY num", connectionId, parentalControl, archive);
    }

    @Override
    public List<T> getAllUnlockedChannels(long connectionId, boolean archive, boolean parentalControl) {
        return rows(" AND archive = ? AND parental_control = ? ORDER BY num", connectionId, archive, parentalControl);
    }

    @Override
    public List<W> getAllWithEpgAllowed(long connectionId, boolean archive, boolean parentalControl) {
        return rowsWithEpg(" AND archive = ? AND parental_control = ? ORDER BY num", connectionId, archive, parentalControl);
    }

    @Override
    public List<W> getAllWithEpgByHidden(long connectionId, boolean archive) {
        return rowsWithEpg(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<W> getAllWithEpgFiltered(long connectionId, boolean archive) {
        return rowsWithEpg(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<W> getAllWithEpgUnhidden(long connectionId, boolean parentalControl, boolean archive) {
        return rowsWithEpg(" AND parental_control = ? AND archive = ? ORDER BY num", connectionId, parentalControl, archive);
    }

    @Override
    public List<W> getAllWithEpgVisible(long connectionId, boolean archive) {
        return rowsWithEpg(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<T> getCategoriesForStream(long connectionId, String streamType) {
        // Rows of one stream type; the grouping and ordering clauses come from the BY_ constants
        // of the base class.
        return categories(" AND stream_type = ?" + BY_CATEGORY + BY_INDEX, connectionId, streamType);
    }

    @Override
    public List<T> getCategoriesForStreamFiltered(long connectionId, String streamType, boolean archive) {
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, streamType, archive);
    }

    @Override
    public List<T> getCategoriesForStreamLocked(long connectionId, String streamType, boolean parentalControl) {
        // Uses the same order clause as getCategoriesForStream, reversed by the appended DESC.
        return categories(" AND stream_type = ? AND parental_control = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, streamType, parentalControl);
    }

    @Override
    public List<T> getCategoriesForStreamUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive) {
        // DESC reverses the category-name order here, unlike the filtered and visible variants.
        return categories(" AND stream_type = ? AND parental_control = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME + " DESC", connectionId, streamType, parentalControl, archive);
    }

    @Override
    public List<T> getCategoriesForStreamVisible(long connectionId, String streamType, boolean archive) {
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, streamType, archive);
    }

    @Override
    public List<T> getCategoryChannels(long connectionId, String categoryId) {
        return rows(" AND category_name = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<T> getCategoryUnhiddenChannels(long connectionId, String categoryId, boolean archive) {
        return rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive);
    }

    @Override
    public List<T> getCategoryUnlockedChannels(long connectionId, String categoryId, boolean parentalControl) {
        return rows(" AND category_name = ? AND parental_control = ? ORDER BY num", connectionId, categoryId, parentalControl);
    }

    @Override
    public List<W> getCategoryWithEpgAllowed(long connectionId, String categoryId, boolean parentalControl) {
        return rowsWithEpg(" AND category_name = ? AND parental_control = ? ORDER BY num", connectionId, categoryId, parentalControl);
    }

    @Override
    public List<W> getCategoryWithEpgFiltered(long connectionId, String categoryId, boolean archive) {
        return rowsWithEpg(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive);
    }

    @Override
    public List<W> getCategoryWithEpgUnhidden(long connectionId, String categoryId, boolean archive) {
        return rowsWithEpg(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive);
    }

    @Override
    public List<W> getCategoryWithEpgVisible(long connectionId, String categoryId) {
        return rowsWithEpg(" AND category_name = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<T> getFavouriteChannels(long connectionId) {
        return rows(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<T> getFavouriteUnhiddenChannels(long connectionId, boolean archive) {
        return rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<T> getFavouriteUnlockedChannels(long connectionId, boolean parentalControl) {
        return rows(" AND favourite = 1 AND parental_control = ? ORDER BY num", connectionId, parentalControl);
    }

    @Override
    public List<W> getFavouritesWithEpgAllowed(long connectionId, boolean parentalControl) {
        return rowsWithEpg(" AND favourite = 1 AND parental_control = ? ORDER BY num", connectionId, parentalControl);
    }

    @Override
    public List<W> getFavouritesWithEpgFiltered(long connectionId, boolean archive) {
        return rowsWithEpg(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<W> getFavouritesWithEpgUnhidden(long connectionId, boolean archive) {
        return rowsWithEpg(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<W> getFavouritesWithEpgVisible(long connectionId) {
        return rowsWithEpg(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public W getWithEpgById(long connectionId, long num) {
        // LIMIT 1 keeps at most one channel, so at most one EPG query runs; firstOf returns null
        // when no channel has this num.
        return firstOf(rowsWithEpg(" AND num = ? LIMIT 1", connectionId, num));
    }

    @Override
    public void setCategory(long connectionId, String streamType, String categoryId) {
        // Rewrites stream_type on every row of the connection whose category_id matches, so the
        // whole category moves at once.
        exec("UPDATE " + table + " SET stream_type = ? WHERE connection_id = ? AND category_id = ?", streamType, connectionId, categoryId);
    }

    @Override
    public void setCategoryFlag(long connectionId, String streamId) {
        // Every row of the connection is rewritten: the matching stream_id gets 1 and all the
        // others get 0. For example, streams 5, 6 and 7 with streamId 6 leave only 6 flagged, and
        // an id that matches nothing clears the flag on all rows.
        exec("UPDATE " + table + " SET set_as_default = CASE WHEN stream_id = ? THEN 1 ELSE 0 END WHERE connection_id = ?", streamId, connectionId);
    }

    @Override
    public void setUrl(long connectionId, String streamId, boolean favourite, String name) {
        // Only the favourite column of the matching stream changes, bound as 1 or 0.
        exec("UPDATE " + table + " SET favourite = ? WHERE connection_id = ? AND stream_id = ?", favourite, connectionId, streamId);
    }
}
