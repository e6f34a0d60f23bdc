/*
 * Implements AppDesignDao with plain SQL over the AppDesignModel table through the first and list
 * helpers of TableDaoSupport.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.AppDesignModel;

import java.util.List;

public class AppDesignDaoImpl extends TableDaoSupport<AppDesignModel> implements AppDesignDao {
    public AppDesignDaoImpl(RoomDatabase database) {
        super(database, AppDesignModel.class);
    }

    @Override
    public byte[] getData(String type) {
        // When several rows share a type, the one with the highest uid wins.
        AppDesignModel model = first(AppDesignModel.class, "SELECT * FROM AppDesignModel WHERE type = ? ORDER BY uid DESC LIMIT 1", type);
        return model == null ? null : model.getByteArray();
    }

    @Override
    public String[] getKeys() {
        // Only three columns are selected, so the stored asset bytes are not read just to list
        // URLs; rows without a URL are left out.
        List<AppDesignModel> models = list(AppDesignModel.class, "SELECT uid, type, urls FROM AppDesignModel WHERE urls IS NOT NULL");
        String[] urls = new String[models.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = models.get(i).getUrls();
        }
        return urls;
    }
}
