package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.BaseModel;

import java.util.List;

/**
 * Search by name over the channel tables.
 */
public interface CategoryDao {
    // Live, 24/7, movie and series rows whose name matches the LIKE pattern.
    List<BaseModel> search(long connectionId, String pattern);
}
