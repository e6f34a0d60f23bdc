package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;

import java.util.List;

/**
 * 24/7 channels, with the same columns and flags as the live channels (see LiveChannelDao).
 */
public interface LiveChannel247Dao {

    long countFavouriteStreams(long connectionId);

    long countStreams(long connectionId);

    void deleteAll();

    void deleteByCategory(long connectionId, String categoryId);

    void deleteForConnection(long connectionId);

    // Radio channels of every connection.
    List<LiveChannelModel247> getAll();

    List<LiveChannelModel247> getAllChannels(long connectionId, boolean archive);

    List<LiveChannelModel247> getAllChannelsByHidden(long connectionId, boolean archive);

    List<LiveChannelModel247> getAllFiltered(boolean archive);

    List<LiveChannelModel247> getAllUnhiddenChannels(long connectionId, boolean parentalControl, boolean archive);

    List<LiveChannelModel247> getAllUnlockedChannels(long connectionId, boolean archive, boolean parentalControl);

    List<LiveChannel247WithEpgModel> getAllWithEpgAllowed(long connectionId, boolean archive, boolean parentalControl);

    List<LiveChannel247WithEpgModel> getAllWithEpgByHidden(long connectionId, boolean archive);

    List<LiveChannel247WithEpgModel> getAllWithEpgFiltered(long connectionId, boolean archive);

    List<LiveChannel247WithEpgModel> getAllWithEpgUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<LiveChannel247WithEpgModel> getAllWithEpgVisible(long connectionId, boolean archive);

    List<LiveChannelModel247> getByCategory(long connectionId, String categoryId);

    // The categories of a stream type, one row each with its channel count.
    List<LiveChannelModel247> getCategoriesForStream(long connectionId, String streamType);

    List<LiveChannelModel247> getCategoriesForStreamFiltered(long connectionId, String streamType, boolean archive);

    List<LiveChannelModel247> getCategoriesForStreamLocked(long connectionId, String streamType, boolean parentalControl);

    List<LiveChannelModel247> getCategoriesForStreamUnhidden(long connectionId, String streamType, boolean parentalControl, boolean archive);

    List<LiveChannelModel247> getCategoriesForStreamVisible(long connectionId, String streamType, boolean archive);

    List<LiveChannelModel247> getCategoryChannels(long connectionId, String categoryId);

    List<LiveChannelModel247> getCategoryChannelsByHidden(long connectionId, String categoryId);

    List<LiveChannelModel247> getCategoryUnhiddenChannels(long connectionId, String categoryId, boolean archive);

    List<LiveChannelModel247> getCategoryUnlockedChannels(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannel247WithEpgModel> getCategoryWithEpgAllowed(long connectionId, String categoryId, boolean parentalControl);

    List<LiveChannel247WithEpgModel> getCategoryWithEpgByHidden(long connectionId, String categoryId);

    List<LiveChannel247WithEpgModel> getCategoryWithEpgFiltered(long connectionId, String categoryId, boolean archive);

    List<LiveChannel247WithEpgModel> getCategoryWithEpgUnhidden(long connectionId, String categoryId, boolean archive);

    List<LiveChannel247WithEpgModel> getCategoryWithEpgVisible(long connectionId, String categoryId);

    List<LiveChannelModel247> getFavouriteChannels(long connectionId);

    List<LiveChannelModel247> getFavouriteChannelsByHidden(long connectionId);

    List<LiveChannelModel247> getFavouriteUnhiddenChannels(long connectionId, boolean archive);

    List<LiveChannelModel247> getFavouriteUnlockedChannels(long connectionId, boolean parentalControl);

    List<LiveChannel247WithEpgModel> getFavouritesWithEpgAllowed(long connectionId, boolean parentalControl);

    List<LiveChannel247WithEpgModel> getFavouritesWithEpgByHidden(long connectionId);

    List<LiveChannel247WithEpgModel> getFavouritesWithEpgFiltered(long connectionId, boolean archive);

    List<LiveChannel247WithEpgModel> getFavouritesWithEpgUnhidden(long connectionId, boolean archive);

    List<LiveChannel247WithEpgModel> getFavouritesWithEpgVisible(long connectionId);

    // The channel with this number, or null.
    LiveChannel247WithEpgModel getWithEpgById(long connectionId, long num);

    // Moves a category to another stream type.
    void setCategory(long connectionId, String streamType, String categoryId);

    // Makes this channel the default (last played) one.
    void setCategoryFlag(long connectionId, String streamId);

    // Locks a category.
    void setEnabled(long connectionId, String categoryId, boolean parentalControl);

    void setFlag(long connectionId, String categoryId, boolean archive, String streamType);

    void setUrl(long connectionId, String streamId, boolean favourite, String name);

    // Archives (hides) a category.
    void setVisible(long connectionId, String categoryId, boolean archive);

    // Stores the channel, replacing the row with the same uid.
    void update(LiveChannelModel247 liveChannelModel247);
}
