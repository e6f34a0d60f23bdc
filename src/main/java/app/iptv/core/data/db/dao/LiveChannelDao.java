package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.List;

/**
 * Live channels. The flag columns: archive hides a category, parental_control locks, favourite,
 * set_as_default marks the last played channel. The category queries return one row per category
 * with its channel count in channel_count_per_group.
 */
public interface LiveChannelDao {

    // Channels that have an EPG channel id.
    long countChannels(long connectionId);

    long countFavouriteChannels(long connectionId);

    long countFavouriteGroupChannels(long connectionId);

    long countFavouriteStreams(long connectionId);

    // Channels with catch-up.
    long countGroupChannels(long connectionId);

    long countStreams(long connectionId);

    void deleteAll();

    void deleteByCategory(long connectionId, String categoryId);

    void deleteForConnection(long connectionId);

    // Radio channels of every connection.
    List<LiveChannelModel> getAll();

    List<LiveChannelModel> getAllChannels(long connectionId, boolean archive);

    List<LiveChannelModel> getAllChannelsByHidden(long connectionId, boolean archive);

    List<LiveChannelModel> getAllChannelsList();

    List<LiveChannelModel> getAllChannelsOrdered();

    List<LiveChannelModel> getAllFiltered(boolean archive);

    List<LiveChannelModel> getAllUnhiddenChannels(long connectionId, boolean parentalControl, boolean archive);

    List<LiveChannelModel> getAllUnlockedChannels(long connectionId, boolean archive, boolean parentalControl);

    List<LiveChannelWithEpgModel> getAllWithEpg(long connectionId);

    List<LiveChannelWithEpgModel> getAllWithEpgAllowed(long connectionId, boolean archive, boolean parentalControl);

    List<LiveChannelWithEpgModel> getAllWithEpgByHidden(long connectionId, boolean archive);

    List<LiveChannelWithEpgModel> getAllWithEpgFiltered(long connectionId, boolean archive);

    List<LiveChannelWithEpgModel> getAllWithEpgOrdered(long connectionId);

    List<LiveChannelWithEpgModel> getAllWithEpgUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<LiveChannelWithEpgModel> getAllWithEpgUnlocked(long connectionId, boolean archive, boolean parentalControl);

    List<LiveChannelWithEpgModel> getAllWithEpgVisible(long connectionId, boolean archive);

    List<LiveChannelModel> getByCategory(long connectionId, String categoryId);

    // Categories with guide channels, in their list order.
    List<LiveChannelModel> getCategories(long connectionId);

    List<LiveChannelModel> getCategoriesByType(long connectionId, String streamType);

    List<LiveChannelModel> getCategoriesFiltered(long connectionId, boolean archive);

    // The categories of a stream type, one row each with its channel count.
    List<LiveChannelModel> getCategoriesForStream(long connectionId, String streamType);

    List<LiveChannelModel> getCategoriesForStreamFiltered(long connectionId, String streamType, boolean archive);

    List<LiveChannelModel> getCategoriesForStreamLocked(long connectionId, String streamType, boolean parentalControl);

    List<LiveChannelModel> getCategoriesForStreamUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive);

    List<LiveChannelModel> getCategoriesForStreamVisible(long connectionId, String streamType, boolean archive);

    List<LiveChannelModel> getCategoriesOfType(long connectionId, String streamType, boolean archive);

    List<LiveChannelModel> getCategoriesOfTypeFiltered(long connectionId, String streamType, boolean archive);

    List<LiveChannelModel> getCategoriesOfTypeUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive);

    List<LiveChannelModel> getCategoriesUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<LiveChannelModel> getCategoriesVisible(long connectionId, boolean archive);

    List<LiveChannelModel> getCategoryChannels(long connectionId, String categoryId);

    List<LiveChannelModel> getCategoryChannelsByHidden(long connectionId, String categoryId, boolean archive);

    List<LiveChannelModel> getCategoryChannelsSorted(long connectionId, String categoryId);

    List<LiveChannelModel> getCategoryUnhiddenChannels(long connectionId, String categoryId, boolean archive);

    List<LiveChannelModel> getCategoryUnlockedChannels(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannelModel> getCategoryUnlockedChannelsSorted(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannelWithEpgModel> getCategoryWithEpg(long connectionId, String categoryId);

    List<LiveChannelWithEpgModel> getCategoryWithEpgAllowed(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannelWithEpgModel> getCategoryWithEpgAllowedSorted(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannelWithEpgModel> getCategoryWithEpgByHidden(long connectionId, String categoryId, boolean archive);

    List<LiveChannelWithEpgModel> getCategoryWithEpgFiltered(long connectionId, String categoryId, boolean archive);

    List<LiveChannelWithEpgModel> getCategoryWithEpgOrdered(long connectionId, String categoryId);

    List<LiveChannelWithEpgModel> getCategoryWithEpgSorted(long connectionId, String categoryId);

    List<LiveChannelWithEpgModel> getCategoryWithEpgUnhidden(long connectionId, String categoryId, boolean archive);

    List<LiveChannelWithEpgModel> getCategoryWithEpgUnlocked(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannelWithEpgModel> getCategoryWithEpgVisible(long connectionId, String categoryId);

    List<LiveChannelModel> getFavouriteChannels(long connectionId);

    List<LiveChannelModel> getFavouriteChannelsByHidden(long connectionId, boolean archive);

    List<LiveChannelModel> getFavouriteUnhiddenChannels(long connectionId, boolean archive);

    List<LiveChannelModel> getFavouriteUnlockedChannels(long connectionId, boolean parentalControl);

    List<LiveChannelWithEpgModel> getFavouritesWithEpg(long connectionId);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgAllowed(long connectionId, boolean parentalControl);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgByHidden(long connectionId, boolean archive);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgFiltered(long connectionId, boolean archive);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgOrdered(long connectionId);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgUnhidden(long connectionId, boolean archive);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgUnlocked(long connectionId, boolean parentalControl);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgVisible(long connectionId);

    // Categories with catch-up channels, in their list order.
    List<LiveChannelModel> getGroups(long connectionId);

    List<LiveChannelModel> getGroupsFiltered(long connectionId, boolean archive);

    List<LiveChannelModel> getGroupsSorted(long connectionId, boolean archive);

    List<LiveChannelModel> getGroupsUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<LiveChannelModel> getGroupsVisible(long connectionId, boolean archive);

    // The default (last played) channel, or null.
    LiveChannelWithEpgModel getWithEpg(long connectionId);

    // The channel with this number, or null.
    LiveChannelWithEpgModel getWithEpgById(long connectionId, long num);

    LiveChannelWithEpgModel getWithEpgByStream(long connectionId, String streamId);

    void insertAll(List<LiveChannelModel> liveChannelModels);

    // Moves a category to another stream type.
    void setCategory(long connectionId, String streamType, String categoryId);

    // Makes this channel the default (last played) one.
    void setCategoryFlag(long connectionId, String streamId);

    void setEnabled(long connectionId, String streamId, boolean favourite);

    void setEpg(long connectionId, String streamId, boolean parentalControl, String name);

    // Archives (hides) a movie category.
    void setFavourite(long connectionId, String categoryId, boolean archive);

    // Archives (hides) a live category.
    void setFlag(long connectionId, String categoryId, boolean archive);

    // Locks a live category.
    void setHidden(long connectionId, String categoryId, boolean parentalControl);

    // Archives (hides) a series category.
    void setLocked(long connectionId, String categoryId, boolean archive);

    void setUrl(long connectionId, String streamId, boolean favourite, String name);

    void update(LiveChannelModel liveChannelModel);

    // Stores the channels, replacing rows with the same uid.
    void updateAll(List<LiveChannelModel> liveChannelModels);

    // Replaces the channels of a connection with the given list.
    void updateAllForConnection(List<LiveChannelModel> liveChannelModels, long connectionId);
}
