package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.ResponseModelFordb;

import java.util.List;

/**
 * The last config server response, kept as JSON.
 */
public interface ResponseDao {
    void deleteAll();

    List<ResponseModelFordb> getAll();

    void insert(ResponseModelFordb responseModelFordb);
}
