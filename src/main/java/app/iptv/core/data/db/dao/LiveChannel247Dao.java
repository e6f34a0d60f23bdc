package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;

import java.util.List;

/**
 * 24/7 channels, with the same columns and flags as the live channels (see ChannelDao).
 */
public interface LiveChannel247Dao extends ChannelDao<LiveChannelModel247, LiveChannel247WithEpgModel> {

    List<LiveChannelModel247> getCategoryChannelsByHidden(long connectionId, String categoryId);

    List<LiveChannel247WithEpgModel> getCategoryWithEpgByHidden(long connectionId, String categoryId);

    List<LiveChannelModel247> getFavouriteChannelsByHidden(long connectionId);

    List<LiveChannel247WithEpgModel> getFavouritesWithEpgByHidden(long connectionId);

    // Locks a category.
    void setEnabled(long connectionId, String categoryId, boolean parentalControl);

    void setFlag(long connectionId, String categoryId, boolean archive, String streamType);

    // Archives (hides) a category.
    void setVisible(long connectionId, String categoryId, boolean archive);

    // Stores the channel, replacing the row with the same uid.
    void update(LiveChannelModel247 liveChannelModel247);
}
