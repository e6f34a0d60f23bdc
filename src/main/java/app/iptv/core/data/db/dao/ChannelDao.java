package app.iptv.core.data.db.dao;

import java.util.List;

/**
 * What the live and the 24/7 channel tables (LiveChannelDao, LiveChannel247Dao) answer alike: T is
 * the channel row, W the channel with its programmes. The flag columns: archive hides a category,
 * parental_control locks, favourite, set_as_default marks the last played channel. The category
 * queries return one row per category with its channel count in channel_count_per_group.
 */
public interface ChannelDao<T, W> {

    long countFavouriteStreams(long connectionId);

    long countStreams(long connectionId);

    void deleteAll();

    void deleteByCategory(long connectionId, String categoryId);

    void deleteForConnection(long connectionId);

    // Radio channels of every connection.
    List<T> getAll();

    List<T> getAllChannels(long connectionId, boolean archive);

    List<T> getAllChannelsByHidden(long connectionId, boolean archive);

    List<T> getAllFiltered(boolean archive);

    List<T> getAllUnhiddenChannels(long connectionId, boolean parentalControl, boolean archive);

    List<T> getAllUnlockedChannels(long connectionId, boolean archive, boolean parentalControl);

    List<W> getAllWithEpgAllowed(long connectionId, boolean archive, boolean parentalControl);

    List<W> getAllWithEpgByHidden(long connectionId, boolean archive);

    List<W> getAllWithEpgFiltered(long connectionId, boolean archive);

    List<W> getAllWithEpgUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<W> getAllWithEpgVisible(long connectionId, boolean archive);

    List<T> getByCategory(long connectionId, String categoryId);

    // The categories of a stream type, one row each with its channel count.
    List<T> getCategoriesForStream(long connectionId, String streamType);

    List<T> getCategoriesForStreamFiltered(long connectionId, String streamType, boolean archive);

    List<T> getCategoriesForStreamLocked(long connectionId, String streamType, boolean parentalControl);

    List<T> getCategoriesForStreamUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive);

    List<T> getCategoriesForStreamVisible(long connectionId, String streamType, boolean archive);

    List<T> getCategoryChannels(long connectionId, String categoryId);

    List<T> getCategoryUnhiddenChannels(long connectionId, String categoryId, boolean archive);

    List<T> getCategoryUnlockedChannels(long connectionId, String categoryId, boolean parentalControl);

    List<W> getCategoryWithEpgAllowed(long connectionId, String categoryId, boolean parentalControl);

    List<W> getCategoryWithEpgFiltered(long connectionId, String categoryId, boolean archive);

    List<W> getCategoryWithEpgUnhidden(long connectionId, String categoryId, boolean archive);

    List<W> getCategoryWithEpgVisible(long connectionId, String categoryId);

    List<T> getFavouriteChannels(long connectionId);

    List<T> getFavouriteUnhiddenChannels(long connectionId, boolean archive);

    List<T> getFavouriteUnlockedChannels(long connectionId, boolean parentalControl);

    List<W> getFavouritesWithEpgAllowed(long connectionId, boolean parentalControl);

    List<W> getFavouritesWithEpgFiltered(long connectionId, boolean archive);

    List<W> getFavouritesWithEpgUnhidden(long connectionId, boolean archive);

    List<W> getFavouritesWithEpgVisible(long connectionId);

    // The channel with this number, or null.
    W getWithEpgById(long connectionId, long num);

    // Moves a category to another stream type.
    void setCategory(long connectionId, String streamType, String categoryId);

    // Makes this channel the default (last played) one.
    void setCategoryFlag(long connectionId, String streamId);

    void setUrl(long connectionId, String streamId, boolean favourite, String name);
}
