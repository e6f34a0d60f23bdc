package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.BaseModel;

import java.util.List;

/**
 * Reads the archive flags of a connection over the channel tables, so that a refresh of the data
 * can set them again.
 */
public interface ArchiveDao {
    // Rows of archived (hidden) categories: live, 24/7, movie and series rows with archive set.
    List<BaseModel> getList(long connectionId);

    // Live and 24/7 channels marked for catch-up (channelarchive set).
    List<BaseModel> getListForConnection(long connectionId);
}
