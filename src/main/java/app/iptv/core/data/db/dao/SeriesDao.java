package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.SeriesModel;

import java.util.List;

/**
 * Series. The flag columns: archive hides a category, parental_control locks, favourite.
 */
public interface SeriesDao {

    long countAll(long connectionId);

    long countFavourites(long connectionId);

    void deleteAll();

    void deleteByCategory(long connectionId, String categoryId);

    void deleteForConnection(long connectionId);

    void deleteList(List<SeriesModel> models);

    List<SeriesModel> getAll(long connectionId);

    List<SeriesModel> getAllFiltered(long connectionId, boolean archive);

    List<SeriesModel> getByCategory(long connectionId, String categoryId);

    // One row per category with its count, in list order.
    List<SeriesModel> getCategories(long connectionId);

    List<SeriesModel> getCategoriesFiltered(long connectionId, boolean archive);

    List<SeriesModel> getCategoriesUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<SeriesModel> getCategoriesVisible(long connectionId, boolean archive);

    List<SeriesModel> getFavourites(long connectionId);

    List<SeriesModel> getFavouritesFiltered(long connectionId, boolean archive);

    void insertAll(List<SeriesModel> models);

    List<SeriesModel> searchByName(long connectionId, String pattern);

    void setFavourite(long connectionId, String seriesId, boolean favourite);

    // Locks a category.
    void setLocked(long connectionId, String categoryId, boolean parentalControl);

    void update(SeriesModel model);

    // Replaces the rows of a connection with the given list.
    void updateAllForConnection(List<SeriesModel> models, long connectionId);
}
