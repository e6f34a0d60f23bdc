package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.BaseModel;

import java.util.List;

/**
 * Reads the parental locks of a connection over the channel tables.
 */
public interface ParentalControlDao {
    // Live, 24/7, movie and series rows with parental_control set.
    List<BaseModel> getForConnection(long connectionId);
}
