package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.List;

/**
 * Live channels; the queries shared with the 24/7 table are in ChannelDao.
 */
public interface LiveChannelDao extends ChannelDao<LiveChannelModel, LiveChannelWithEpgModel> {

    // Channels that have an EPG channel id.
    long countChannels(long connectionId);

    long countFavouriteChannels(long connectionId);

    long countFavouriteGroupChannels(long connectionId);

    // Channels with catch-up.
    long countGroupChannels(long connectionId);

    List<LiveChannelModel> getAllChannelsList();

    List<LiveChannelModel> getAllChannelsOrdered();

    List<LiveChannelWithEpgModel> getAllWithEpg(long connectionId);

    List<LiveChannelWithEpgModel> getAllWithEpgOrdered(long connectionId);

    List<LiveChannelWithEpgModel> getAllWithEpgUnlocked(long connectionId, boolean archive, boolean parentalControl);

    // Categories with guide channels, in their list order.
    List<LiveChannelModel> getCategories(long connectionId);

    List<LiveChannelModel> getCategoriesByType(long connectionId, String streamType);

    List<LiveChannelModel> getCategoriesFiltered(long connectionId, boolean archive);

    List<LiveChannelModel> getCategoriesOfType(long connectionId, String streamType, boolean archive);

    List<LiveChannelModel> getCategoriesOfTypeFiltered(long connectionId, String streamType, boolean archive);

    List<LiveChannelModel> getCategoriesOfTypeUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive);

    List<LiveChannelModel> getCategoriesUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<LiveChannelModel> getCategoriesVisible(long connectionId, boolean archive);

    List<LiveChannelModel> getCategoryChannelsByHidden(long connectionId, String categoryId, boolean archive);

    List<LiveChannelModel> getCategoryChannelsSorted(long connectionId, String categoryId);

    List<LiveChannelModel> getCategoryUnlockedChannelsSorted(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannelWithEpgModel> getCategoryWithEpg(long connectionId, String categoryId);

    List<LiveChannelWithEpgModel> getCategoryWithEpgAllowedSorted(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannelWithEpgModel> getCategoryWithEpgByHidden(long connectionId, String categoryId, boolean archive);

    List<LiveChannelWithEpgModel> getCategoryWithEpgOrdered(long connectionId, String categoryId);

    List<LiveChannelWithEpgModel> getCategoryWithEpgSorted(long connectionId, String categoryId);

    List<LiveChannelWithEpgModel> getCategoryWithEpgUnlocked(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannelModel> getFavouriteChannelsByHidden(long connectionId, boolean archive);

    List<LiveChannelWithEpgModel> getFavouritesWithEpg(long connectionId);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgByHidden(long connectionId, boolean archive);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgOrdered(long connectionId);

    List<LiveChannelWithEpgModel> getFavouritesWithEpgUnlocked(long connectionId, boolean parentalControl);

    // Categories with catch-up channels, in their list order.
    List<LiveChannelModel> getGroups(long connectionId);

    List<LiveChannelModel> getGroupsFiltered(long connectionId, boolean archive);

    List<LiveChannelModel> getGroupsSorted(long connectionId, boolean archive);

    List<LiveChannelModel> getGroupsUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<LiveChannelModel> getGroupsVisible(long connectionId, boolean archive);

    // The default (last played) channel, or null.
    LiveChannelWithEpgModel getWithEpg(long connectionId);

    LiveChannelWithEpgModel getWithEpgByStream(long connectionId, String streamId);

    void insertAll(List<LiveChannelModel> liveChannelModels);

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

    void update(LiveChannelModel liveChannelModel);

    // Stores the channels, replacing rows with the same uid.
    void updateAll(List<LiveChannelModel> liveChannelModels);

    // Replaces the channels of a connection with the given list.
    void updateAllForConnection(List<LiveChannelModel> liveChannelModels, long connectionId);
}
