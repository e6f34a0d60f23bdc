package app.iptv.core.data.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorvobex.iptv.player.models.VodModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.iptv.core.data.db.dao.VodDao;

import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_CATEGORY;
import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_CATEGORY_NAME;
import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_INDEX;
import static app.iptv.core.data.db.LiveChannelDaoImpl.BY_NAME;

public class VodDaoImpl extends DaoSupport implements VodDao {
    public VodDaoImpl(RoomDatabase database) {
        super(database);
    }

    // Rows of a connection; the condition follows "connection_id = ?".
    private List<VodModel> rows(String condition, Object... args) {
        return list(VodModel.class, "SELECT * FROM VodModel WHERE connection_id = ?" + condition, args);
    }

    private List<VodModel> categories(String condition, Object... args) {
        return list(VodModel.class, "SELECT *" + COUNT + " FROM VodModel WHERE connection_id = ?" + condition, args);
    }

    @Override
    public long countAll(long connectionId) {
        return number("SELECT COUNT(*) FROM VodModel WHERE connection_id = ?", connectionId);
    }

    @Override
    public long countFavourites(long connectionId) {
        return number("SELECT COUNT(*) FROM VodModel WHERE connection_id = ? AND favourite = 1", connectionId);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM VodModel");
    }

    @Override
    public void deleteByCategory(long connectionId, String categoryId) {
        exec("DELETE FROM VodModel WHERE connection_id = ? AND category_id = ?", connectionId, categoryId);
    }

    @Override
    public void deleteForConnection(long connectionId) {
        exec("DELETE FROM VodModel WHERE connection_id = ?", connectionId);
    }

    @Override
    public void deleteList(List<VodModel> models) {
        insertRows(models);
    }

    @Override
    public List<VodModel> getAll(long connectionId) {
        return rows("", connectionId);
    }

    @Override
    public List<VodModel> getAllFiltered(long connectionId, boolean archive) {
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    // Newest first; "added" holds AppUtils.parseDate's dd-MMM-yyyy HH:mm:ss text, which SQL cannot order.
    @Override
    public List<VodModel> getAllOrdered(long connectionId) {
        List<VodModel> list = rows("", connectionId);
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
        Map<String, Long> times = new HashMap<>();
        for (VodModel model : list) {
            try {
                times.put(model.getAdded(), format.parse(model.getAdded()).getTime());
            } catch (ParseException | NullPointerException e) {
                times.put(model.getAdded(), 0L);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(times.get(b.getAdded()), times.get(a.getAdded())));
        return list;
    }

    @Override
    public List<VodModel> getAllSorted(long connectionId) {
        return rows(BY_NAME, connectionId);
    }

    @Override
    public List<VodModel> getAllVisible(long connectionId, boolean archive) {
        return rows(" AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public List<VodModel> getByCategory(long connectionId, String categoryId) {
        return rows(" AND category_id = ? ORDER BY num", connectionId, categoryId);
    }

    @Override
    public List<VodModel> getByCategorySorted(long connectionId, String categoryId) {
        return rows(" AND category_id = ?" + BY_NAME, connectionId, categoryId);
    }

    @Override
    public List<VodModel> getCategories(long connectionId) {
        return categories(BY_CATEGORY + BY_INDEX, connectionId);
    }

    @Override
    public List<VodModel> getCategoriesFiltered(long connectionId, boolean archive) {
        return categories(" AND archive = ?" + BY_CATEGORY + BY_INDEX + " DESC", connectionId, archive);
    }

    @Override
    public List<VodModel> getCategoriesUnhidden(long connectionId, boolean parentalControl, boolean archive) {
        return categories(" AND parental_control = ? AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME + " DESC", connectionId, parentalControl, archive);
    }

    @Override
    public List<VodModel> getCategoriesVisible(long connectionId, boolean archive) {
        return categories(" AND archive = ?" + BY_CATEGORY + BY_CATEGORY_NAME, connectionId, archive);
    }

    @Override
    public List<VodModel> getFavourites(long connectionId) {
        return rows(" AND favourite = 1 ORDER BY num", connectionId);
    }

    @Override
    public List<VodModel> getFavouritesFiltered(long connectionId, boolean archive) {
        return rows(" AND favourite = 1 AND archive = ? ORDER BY num", connectionId, archive);
    }

    @Override
    public void insertAll(List<VodModel> models) {
        insertRows(models);
    }

    @Override
    public List<VodModel> searchByName(long connectionId, String pattern) {
        return rows(" AND name LIKE ?" + BY_NAME, connectionId, pattern);
    }

    @Override
    public void setFavourite(long connectionId, String streamId, boolean favourite) {
        exec("UPDATE VodModel SET favourite = ? WHERE connection_id = ? AND stream_id = ?", favourite, connectionId, streamId);
    }

    @Override
    public void setLocked(long connectionId, String categoryId, boolean parentalControl) {
        exec("UPDATE VodModel SET parental_control = ? WHERE connection_id = ? AND category_id = ?", parentalControl, connectionId, categoryId);
    }

    @Override
    public void update(VodModel model) {
        updateRow(model);
    }

    @Override
    public void updateAllForConnection(List<VodModel> models, long connectionId) {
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
