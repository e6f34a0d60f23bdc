/*
 * Serves the live channel table, LiveChannelModel, with counts, channel lists, category and group
 * summaries, and flag updates. Almost every method joins the constants here and those of
 * TableDaoSupport into a condition. It passes that condition to rows, rowsWithEpg, categories or
 * count, which put "WHERE connection_id = ?" in front of it. Arguments bind to the placeholders
 * from left to right, connection id first. Category summaries group by category_id, while group
 * summaries group by category_name and keep only catch-up channels; each setter writes one column
 * through exec.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.List;

import app.iptv.core.data.db.dao.LiveChannelDao;

public class LiveChannelDaoImpl extends ChannelDaoSupport<LiveChannelModel, LiveChannelWithEpgModel> implements LiveChannelDao {
    /**
     * Keeps only channels that carry a guide id: NULL and the empty string are both excluded, so a
     * row whose epg_channel_id is '' counts as having none.
     */
    private static final String EPG = " AND epg_channel_id IS NOT NULL AND epg_channel_id <> ''";
    /**
     * Catch-up channels: tv_archive is compared with the text '1'.
     */
    private static final String CATCH_UP = " AND tv_archive = '1'";
    /**
     * Merges every category_id that shares a category_name into one summary row.
     */
    private static final String BY_GROUP = " GROUP BY category_name";

    public LiveChannelDaoImpl(RoomDatabase database) {
        super(database, LiveChannelModel.class, LiveChannelWithEpgModel.class);
    }

    @Override
    public long countChannels(long connectionId) {
        // Counts only the connection's channels that have a guide id; channels without one are
        // left out of the total.
        return count(EPG, connectionId);
    }

    @Override
    public long countFavouriteChannels(long connectionId) {
        return count(" AND favourite = 1" + EPG, connectionId);
    }

    @Override
    public long countFavouriteGroupChannels(long connectionId) {
        // Counts favourite catch-up channels (tv_archive '1'); unlike countFavouriteChannels, it
        // does not require a guide id.
        return count(" AND favourite = 1" + CATCH_UP, connectionId);
    }

    @Override
    public long countGroupChannels(long connectionId) {
        return count(CATCH_UP, connectionId);
    }

    @Override
    public List<LiveChannelModel> getAllChannelsList() {
        // Reads every channel of every connection, with no filter and no ordering.
        return list(LiveChannelModel.class, "SELECT * FROM LiveChannelModel");
    }

    @Override
    public List<LiveChannelModel> getAllChannelsOrdered() {
        // Also spans all connections, but filters rows by RADIO and sorts them by num.
        return list(LiveChannelModel.class, "SELECT * FROM LiveChannelModel WHERE " + RADIO + " ORDER BY num");
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpg(long connectionId) {
        return rowsWithEpg(" ORDER BY num", connectionId);
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpgOrdered(long connectionId) {
        return rowsWithEpg(" ORDER BY num", connectionId);
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllWithEpgUnlocked(long connectionId, boolean archive, boolean parentalControl) {
        // Both flags must match exactly: for example, archive false and parentalControl false
        // return only rows where both columns are false.
        return rowsWithEpg(" AND archive = ? AND parental_control = ? ORDER BY num", connectionId, archive, parentalControl);
    }

    @Override
    public List<LiveChannelModel> getCategories(long connectionId) {
        // Worked query: "SELECT *, COUNT(*) AS channel_count_per_group FROM LiveChannelModel WHERE
        // connection_id = ? AND epg_channel_id IS NOT NULL AND epg_channel_id <> '' GROUP BY
        // category_id ORDER BY default_category_index", bound to connectionId alone. Each result
        // row stands for one category and carries its number of guide-listed channels.
        return categories(EPG + BY_CATEGORY + BY_INDEX, connectionId);
    }

    @Override
    public List<LiveChannelModel> getCategoriesByType(long connectionId, String streamType) {
        return categories(" AND stream_type = ?" + BY_CATEGORY + BY_INDEX, connectionId, streamType);
    }

    @Override
    public List<LiveChannelModel> getCategoriesFiltered(long connectionId, boolean archive) {
        // Appending " DESC" to BY_INDEX reverses the category order, so the highest
        // default_category_index comes first.
        return categories(EPG + " AND archive = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesOfType(long connectionId, String streamType, boolean archive) {
        // Sorts by category name, ignoring case, rather than by index.
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, streamType, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesOfTypeFiltered(long connectionId, String streamType, boolean archive) {
        return categories(" AND stream_type = ? AND archive = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, streamType, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoriesOfTypeUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive) {
        // Arguments bind in the order the placeholders appear: streamType, then parentalControl,
        // then archive. Swapping the two booleans in a call would filter on the wrong columns
        // without any error.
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
    public List<LiveChannelModel> getCategoryChannelsByHidden(long connectionId, String categoryId, boolean archive) {
        // As in the other category channel queries of this class, categoryId is matched against
        // category_name.
        return rows(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive);
    }

    @Override
    public List<LiveChannelModel> getCategoryChannelsSorted(long connectionId, String categoryId) {
        // BY_NAME orders the channels alphabetically, ignoring case, instead of by num.
        return rows(" AND category_name = ?" + BY_NAME, connectionId, categoryId);
    }

    @Override
    public List<LiveChannelModel> getCategoryUnlockedChannelsSorted(long connectionId, String categoryId, boolean parentalControl) {
        return rows(" AND category_name = ? AND parental_control = ?" + BY_NAME, connectionId, categoryId, parentalControl);
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpg(long connectionId, String categoryId) {
        return rowsWithEpg(" AND category_name = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgAllowedSorted(long connectionId, String categoryId, boolean parentalControl) {
        return rowsWithEpg(" AND category_name = ? AND parental_control = ?" + BY_NAME, connectionId, categoryId, parentalControl);
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgByHidden(long connectionId, String categoryId, boolean archive) {
        return rowsWithEpg(" AND category_name = ? AND archive = ? ORDER BY num", connectionId, categoryId, archive);
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgOrdered(long connectionId, String categoryId) {
        return rowsWithEpg(" AND category_name = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgSorted(long connectionId, String categoryId) {
        return rowsWithEpg(" AND category_name = ?" + BY_NAME, connectionId, categoryId);
    }

    @Override
    public List<LiveChannelWithEpgModel> getCategoryWithEpgUnlocked(long connectionId, String categoryId, boolean parentalControl) {
        return rowsWithEpg(" AND category_name = ? AND parental_control = ? ORDER BY num", connectionId, categoryId, parentalControl);
    }

    @Override
    public List<LiveChannelModel> getFavouriteChannelsByHidden(long connectionId, boolean archive) {
        return rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpg(long connectionId) {
        return rowsWithEpg(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgByHidden(long connectionId, boolean archive) {
        return rowsWithEpg(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgOrdered(long connectionId) {
        return rowsWithEpg(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgUnlocked(long connectionId, boolean parentalControl) {
        return rowsWithEpg(" AND favourite = 1 AND parental_control = ? ORDER BY num", connectionId, parentalControl);
    }

    @Override
    public List<LiveChannelModel> getGroups(long connectionId) {
        // Returns one summary row per category name of catch-up channels, with the number of such
        // channels in channel_count_per_group.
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
        // Orders groups by name, descending and ignoring case: the " DESC" lands after COLLATE
        // NOCASE.
        return categories(CATCH_UP + " AND parental_control = ? AND archive = ?" + BY_GROUP + BY_CATEGORY_NAME + " DESC", connectionId, parentalControl, archive);
    }

    @Override
    public List<LiveChannelModel> getGroupsVisible(long connectionId, boolean archive) {
        return categories(CATCH_UP + " AND archive = ?" + BY_GROUP + BY_CATEGORY_NAME, connectionId, archive);
    }

    @Override
    public LiveChannelWithEpgModel getWithEpg(long connectionId) {
        // Looks up the channel marked set_as_default; LIMIT 1 keeps a single row even when several
        // are marked.
        return firstOf(rowsWithEpg(" AND set_as_default = 1 LIMIT 1", connectionId));
    }

    @Override
    public LiveChannelWithEpgModel getWithEpgByStream(long connectionId, String streamId) {
        // The same single-row lookup, keyed by stream_id instead.
        return firstOf(rowsWithEpg(" AND stream_id = ? LIMIT 1", connectionId, streamId));
    }

    @Override
    public void setEnabled(long connectionId, String streamId, boolean favourite) {
        // Writes the favourite flag of one stream of the connection.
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
        // Sets archive for every channel of one category_id.
        exec("UPDATE LiveChannelModel SET archive = ? WHERE connection_id = ? AND category_id = ?", archive, connectionId, categoryId);
    }

    @Override
    public void setHidden(long connectionId, String categoryId, boolean parentalControl) {
        // Sets parental_control for every channel of one category_id, unlike setEnabled, which
        // targets a single stream.
        exec("UPDATE LiveChannelModel SET parental_control = ? WHERE connection_id = ? AND category_id = ?", parentalControl, connectionId, categoryId);
    }

    @Override
    public void setLocked(long connectionId, String categoryId, boolean archive) {
        exec("UPDATE SeriesModel SET archive = ? WHERE connection_id = ? AND category_id = ?", archive, connectionId, categoryId);
    }

    @Override
    public void updateAll(List<LiveChannelModel> liveChannelModels) {
        // Passes the list straight to insertRows, without the delete that updateAllForConnection
        // runs first.
        insertRows(liveChannelModels);
    }
}
