package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.BaseModel;

import java.util.List;

/**
 * Favourite flags over the channel tables.
 */
public interface FavouriteDao {
    // Clears the movie favourites.
    void deleteCache();

    // Clears the live channel favourites.
    void deleteMetadata();

    // Clears the series favourites.
    void deleteSessions();

    // Clears the 24/7 channel favourites.
    void deleteTemporary();

    // Favourite live channels (with their programmes), 24/7 channels (with theirs), movies and series.
    List<BaseModel> getFavourites(long connectionId);
}
