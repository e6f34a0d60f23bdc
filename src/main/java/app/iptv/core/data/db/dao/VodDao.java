package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.VodModel;

import java.util.List;

/**
 * Movies (VOD). The flag columns: archive hides a category, parental_control locks, favourite.
 */
public interface VodDao {

    long countAll(long connectionId);

    long countFavourites(long connectionId);

    void deleteAll();

    void deleteByCategory(long connectionId, String categoryId);

    void deleteForConnection(long connectionId);

    // Stores the movies, replacing rows with the same uid.
    void deleteList(List<VodModel> models);

    List<VodModel> getAll(long connectionId);

    List<VodModel> getAllFiltered(long connectionId, boolean archive);

    // The newest first.
    List<VodModel> getAllOrdered(long connectionId);

    List<VodModel> getAllSorted(long connectionId);

    List<VodModel> getAllVisible(long connectionId, boolean archive);

    List<VodModel> getByCategory(long connectionId, String categoryId);

    List<VodModel> getByCategorySorted(long connectionId, String categoryId);

    // One row per category with its count, in list order.
    List<VodModel> getCategories(long connectionId);

    List<VodModel> getCategoriesFiltered(long connectionId, boolean archive);

    List<VodModel> getCategoriesUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<VodModel> getCategoriesVisible(long connectionId, boolean archive);

    List<VodModel> getFavourites(long connectionId);

    List<VodModel> getFavouritesFiltered(long connectionId, boolean archive);

    void insertAll(List<VodModel> models);

    List<VodModel> searchByName(long connectionId, String pattern);

    void setFavourite(long connectionId, String streamId, boolean favourite);

    // Locks a category.
    void setLocked(long connectionId, String categoryId, boolean parentalControl);

    void update(VodModel model);

    // Replaces the rows of a connection with the given list.
    void updateAllForConnection(List<VodModel> models, long connectionId);
}
