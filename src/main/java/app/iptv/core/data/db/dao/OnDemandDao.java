package app.iptv.core.data.db.dao;

import java.util.List;

/**
 * What the movie and the series tables (VodDao, SeriesDao) answer alike. The flag columns: archive
 * hides a category, parental_control locks, favourite.
 */
public interface OnDemandDao<T> {

    long countAll(long connectionId);

    long countFavourites(long connectionId);

    void deleteAll();

    void deleteByCategory(long connectionId, String categoryId);

    void deleteForConnection(long connectionId);

    List<T> getAll(long connectionId);

    List<T> getAllFiltered(long connectionId, boolean archive);

    List<T> getByCategory(long connectionId, String categoryId);

    // One row per category with its count, in list order.
    List<T> getCategories(long connectionId);

    List<T> getCategoriesFiltered(long connectionId, boolean archive);

    List<T> getCategoriesUnhidden(long connectionId, boolean parentalControl, boolean archive);

    List<T> getCategoriesVisible(long connectionId, boolean archive);

    List<T> getFavourites(long connectionId);

    List<T> getFavouritesFiltered(long connectionId, boolean archive);

    void insertAll(List<T> models);

    List<T> searchByName(long connectionId, String pattern);

    // Locks a category.
    void setLocked(long connectionId, String categoryId, boolean parentalControl);

    void update(T model);

    // Replaces the rows of a connection with the given list.
    void updateAllForConnection(List<T> models, long connectionId);
}
