/*
 * Puts the queries shared by the movie and series tables on top of TableDaoSupport; the table name
 * and row type come from the subclass's entity class. Counts, lists and category summaries all
 * append a condition to "connection_id = ?", so each call binds the connection id first. setLocked
 * writes through the inherited table field, so one statement serves whichever table the subclass
 * names.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import java.util.List;

import app.iptv.core.data.db.dao.OnDemandDao;

/**
 * The queries that the movie and the series tables share (VodDao and SeriesDao).
 */
public abstract class OnDemandDaoSupport<T> extends TableDaoSupport<T> implements OnDemandDao<T> {
    protected OnDemandDaoSupport(RoomDatabase database, Class<T> type) {
        super(database, type);
    }

    @Override
    public long countAll(long connectionId) {
        // An empty condition counts every row of the connection.
        return count("", connectionId);
    }

    @Override
    public long countFavourites(long connectionId) {
        return count(" AND favourite = 1", connectionId);
    }

    @Override
    public List<T> getAll(long connectionId) {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        return rows("", connectionId);
    }

    @Override
    public List<T> getAllFiltered(long connectionId, boolean archive) {
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<T> getCategories(long connectionId) {
        return categories(BY_CATEGORY + BY_INDEX, connectionId);
    }

    @Override
    public List<T> getCategoriesFiltered(long connectionId, boolean archive) {
        return categories(" AND archive = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, archive);
    }

    @Override
    public List<T> getCategoriesUnhidden(long connectionId, boolean parentalControl, boolean archive) {
        // Category names sort descending, ignoring case.
        return categories(" AND parental_control = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME + " DESC", connectionId, parentalControl, archive);
    }

    @Override
    public List<T> getCategoriesVisible(long connectionId, boolean archive) {
        return categories(" AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, archive);
    }

    @Override
    public List<T> getFavourites(long connectionId) {
        return rows(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<T> getFavouritesFiltered(long connectionId, boolean archive) {
        return rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<T> searchByName(long connectionId, String pattern) {
        // The pattern goes to LIKE unchanged, so the caller adds any wildcards, for example
        // "%star%" for names containing star; SQLite's LIKE ignores ASCII case.
        return rows(" AND name LIKE ?" + BY_NAME, connectionId, pattern);
    }

    @Override
    public void setLocked(long connectionId, String categoryId, boolean parentalControl) {
        exec("UPDATE " + table + " SET parental_control = ? WHERE connection_id = ? AND category_id = ?", parentalControl, connectionId, categoryId);
    }
}
