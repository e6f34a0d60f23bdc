package app.iptv.core.data.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorvobex.iptv.player.models.SeriesModel;

import java.util.List;

import app.iptv.core.data.db.dao.SeriesDao;

import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_CATEGORY;
import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_CATEGORY_NAME;
import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_INDEX;
import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_NAME;

public class SeriesDaoImpl extends DaoSupport implements SeriesDao {
    public SeriesDaoImpl(RoomDatabase database) {
        super(database);
    }

    // Rows of a connection; the condition follows "connection_id = ?".
    private List<SeriesModel> rows(String condition, Object... args) {
        return list(SeriesModel.class, "SELECT * FROM SeriesModel WHERE connection_id = ?" + condition, args);
    }

    private List<SeriesModel> categories(String condition, Object... args) {
        return list(SeriesModel.class, "SELECT *" + COUNT + " FROM SeriesModel WHERE connection_id = ?" + condition, args);
    }

    @Override
    public long countAll(long connectionId) {
        return number("SELECT COUNT(*) FROM SeriesModel WHERE connection_id = ?", connectionId);
    }

    @Override
    public long countFavourites(long connectionId) {
        return number("SELECT COUNT(*) FROM SeriesModel WHERE connection_id = ? AND favourite = 1", connectionId);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM SeriesModel");
    }

    @Override
    public void deleteByCategory(long connectionId, String categoryId) {
        exec("DELETE FROM SeriesModel WHERE connection_id = ? AND category_id = ?", connectionId, categoryId);
    }

    @Override
    public void deleteForConnection(long connectionId) {
        exec("DELETE FROM SeriesModel WHERE connection_id = ?", connectionId);
    }

    @Override
    public void deleteList(List<SeriesModel> models) {
        deleteRows(models);
    }

    @Override
    public List<SeriesModel> getAll(long connectionId) {
        return rows("", connectionId);
    }

    @Override
    public List<SeriesModel> getAllFiltered(long connectionId, boolean archive) {
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<SeriesModel> getByCategory(long connectionId, String categoryId) {
        return rows(" AND category_id = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<SeriesModel> getCategories(long connectionId) {
        return categories(BY_CATEGORY + BY_INDEX, connectionId);
    }

    @Override
    public List<SeriesModel> getCategoriesFiltered(long connectionId, boolean archive) {
        return categories(" AND archive = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, archive);
    }

    @Override
    public List<SeriesModel> getCategoriesUnhidden(long connectionId, boolean parentalControl, boolean archive) {
        return categories(" AND parental_control = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME + " DESC", connectionId, parentalControl, archive);
    }

    @Override
    public List<SeriesModel> getCategoriesVisible(long connectionId, boolean archive) {
        return categories(" AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, archive);
    }

    @Override
    public List<SeriesModel> getFavourites(long connectionId) {
        return rows(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<SeriesModel> getFavouritesFiltered(long connectionId, boolean archive) {
        return rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public void insertAll(List<SeriesModel> models) {
        insertRows(models);
    }

    @Override
    public List<SeriesModel> searchByName(long connectionId, String pattern) {
        return rows(" AND name LIKE ?" + BY_NAME, connectionId, pattern);
    }

    @Override
    public void setFavourite(long connectionId, String seriesId, boolean favourite) {
        exec("UPDATE SeriesModel SET favourite = ? WHERE connection_id = ? AND series_id = ?", favourite, connectionId, seriesId);
    }

    @Override
    public void setLocked(long connectionId, String categoryId, boolean parentalControl) {
        exec("UPDATE SeriesModel SET parental_control = ? WHERE connection_id = ? AND category_id = ?", parentalControl, connectionId, categoryId);
    }

    @Override
    public void update(SeriesModel model) {
        updateRow(model);
    }

    @Override
    public void updateAllForConnection(List<SeriesModel> models, long connectionId) {
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            deleteForConnection(connectionId);
            insertRows(models);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
