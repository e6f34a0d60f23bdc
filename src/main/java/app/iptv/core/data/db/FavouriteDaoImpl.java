/*
 * Collects and clears the favourite flags kept on the live, 24/7, movie and series tables,
 * returning live and 24/7 favourites together with their programmes.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.util.ArrayList;
import java.util.List;

import app.iptv.core.data.db.dao.FavouriteDao;

public class FavouriteDaoImpl extends DaoSupport implements FavouriteDao {
    public FavouriteDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void deleteCache() {
        // Clears the movie favourites of every connection; the three methods below do the same for
        // live channels, series and 24/7 channels.
        exec("UPDATE VodModel SET favourite = 0");
    }

    @Override
    public void deleteMetadata() {
        exec("UPDATE LiveChannelModel SET favourite = 0");
    }

    @Override
    public void deleteSessions() {
        exec("UPDATE SeriesModel SET favourite = 0");
    }

    @Override
    public void deleteTemporary() {
        exec("UPDATE LiveChannelModel247 SET favourite = 0");
    }

    @Override
    public List<BaseModel> getFavourites(long connectionId) {
        // The result comes in this order: live, then 24/7, each ordered by num and wrapped with
        // EPG lists, then movies and series in the order the database returns them.
        List<BaseModel> rows = new ArrayList<>(withEpg(LiveChannelWithEpgModel.class, list(LiveChannelModel.class, "SELECT * FROM LiveChannelModel WHERE connection_id = ? AND favourite = 1 ORDER BY num", connectionId)));
        rows.addAll(withEpg(LiveChannel247WithEpgModel.class, list(LiveChannelModel247.class, "SELECT * FROM LiveChannelModel247 WHERE connection_id = ? AND favourite = 1 ORDER BY num", connectionId)));
        rows.addAll(list(VodModel.class, "SELECT * FROM VodModel WHERE connection_id = ? AND favourite = 1", connectionId));
        rows.addAll(list(SeriesModel.class, "SELECT * FROM SeriesModel WHERE connection_id = ? AND favourite = 1", connectionId));
        return rows;
    }
}
