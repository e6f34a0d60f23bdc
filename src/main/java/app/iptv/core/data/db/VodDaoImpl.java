/*
 * Adds movie-specific reads to the shared movie and series queries: a newest-first ordering done
 * in Java, case-insensitive name sorting, archive filtering and a favourite flag keyed by
 * stream_id.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.VodModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.iptv.core.data.db.dao.VodDao;

public class VodDaoImpl extends OnDemandDaoSupport<VodModel> implements VodDao {
    public VodDaoImpl(RoomDatabase database) {
        super(database, VodModel.class);
    }

    @Override
    public void deleteList(List<VodModel> models) {
        insertRows(models);
    }

    // Newest first; "added" holds AppUtils.parseDate's dd-MMM-yyyy HH:mm:ss text, which SQL cannot order.
    @Override
    public List<VodModel> getAllOrdered(long connectionId) {
        List<VodModel> list = rows("", connectionId);
        // Month names are parsed in the device's default locale, so text written with another
        // locale's month names fails to parse and is treated as 0.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
        Map<String, Long> times = new HashMap<>();
        for (VodModel model : list) {
            try {
                times.put(model.getAdded(), format.parse(model.getAdded()).getTime());
            } catch (ParseException | NullPointerException e) {
                // Null or unparsable added text maps to 0, so such movies sort after every dated
                // one.
                times.put(model.getAdded(), 0L);
            }
        }
        // Comparing b before a sorts in descending order: a movie at 2000 ms comes before one at
        // 1000 ms. Collections.sort is stable, so movies with equal times keep their query order.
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
    public List<VodModel> getByCategorySorted(long connectionId, String categoryId) {
        return rows(" AND category_id = ?" + BY_NAME, connectionId, categoryId);
    }

    @Override
    public void setFavourite(long connectionId, String streamId, boolean favourite) {
        exec("UPDATE VodModel SET favourite = ? WHERE connection_id = ? AND stream_id = ?", favourite, connectionId, streamId);
    }
}
