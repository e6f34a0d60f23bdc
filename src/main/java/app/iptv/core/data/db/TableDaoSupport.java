/*
 * Gives each single-entity DAO a table name, taken from the entity class's simple name, and the
 * statements those DAOs share. Queries are built by string concatenation: rows, categories and
 * count start from "WHERE connection_id = ?" and append the caller's condition, so the connection
 * id is always the first argument. Each ORDER BY constant ends with its sort key, so " DESC" can
 * be appended after it. updateAllForConnection runs a delete and an insert inside one transaction.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Base of the DAOs over the table of one entity (the table is named like the entity class): the
 * statements they share. The channel, movie and series tables also hold the rows of each connection
 * by category, which the methods from rows on serve.
 */
public abstract class TableDaoSupport<T> extends DaoSupport {
    static final String BY_CATEGORY = " GROUP BY category_id";
    static final String BY_INDEX = " ORDER BY default_category_index";
    static final String BY_CATEGORY_NAME = " ORDER BY category_name COLLATE NOCASE";
    static final String BY_NAME = " ORDER BY name COLLATE NOCASE";

    protected final Class<T> type;
    protected final String table;

    protected TableDaoSupport(RoomDatabase database, Class<T> type) {
        super(database);
        this.type = type;
        // For example, VodModel.class gives "VodModel"; an entity mapped to a differently named
        // table would be queried under the wrong name.
        this.table = type.getSimpleName();
    }

    public void deleteAll() {
        exec("DELETE FROM " + table);
    }

    public List<T> getAll() {
        return list(type, "SELECT * FROM " + table);
    }

    public void insert(T entity) {
        insertRow(entity);
    }

    public void insertAll(List<T> entities) {
        insertRows(entities);
    }

    public void update(T entity) {
        updateRow(entity);
    }

    public void deleteForConnection(long connectionId) {
        exec("DELETE FROM " + table + " WHERE connection_id = ?", connectionId);
    }

    // Rows of a connection; the condition follows "connection_id = ?".
    protected List<T> rows(String condition, Object... args) {
        return list(type, "SELECT * FROM " + table + " WHERE connection_id = ?" + condition, args);
    }

    // One row per group with its count in channel_count_per_group (the count column comes last, so it wins).
    protected List<T> categories(String condition, Object... args) {
        // Without a GROUP BY in the condition, COUNT(*) collapses the result into one row for the
        // whole connection; every call in these DAOs includes BY_CATEGORY or BY_GROUP.
        return list(type, "SELECT *, COUNT(*) AS channel_count_per_group FROM " + table + " WHERE connection_id = ?" + condition, args);
    }

    protected long count(String condition, Object... args) {
        return number("SELECT COUNT(*) FROM " + table + " WHERE connection_id = ?" + condition, args);
    }

    public void deleteByCategory(long connectionId, String categoryId) {
        exec("DELETE FROM " + table + " WHERE connection_id = ? AND category_id = ?", connectionId, categoryId);
    }

    public List<T> getByCategory(long connectionId, String categoryId) {
        return rows(" AND category_id = ? ORDER BY num", connectionId, categoryId);
    }

    // Replaces the rows of a connection with the given list.
    public void updateAllForConnection(List<T> entities, long connectionId) {
        SupportSQLiteDatabase db = db();
        // If deleteForConnection or insertRows throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back, so the old rows stay in place; on success both changes commit
        // together.
        db.beginTransaction();
        try {
            deleteForConnection(connectionId);
            insertRows(entities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
