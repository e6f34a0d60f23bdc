package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.RemoteConfigModelFordb;

import java.util.List;

/**
 * The last remote config, kept as JSON.
 */
public interface RemoteConfigDao {
    void deleteAll();

    List<RemoteConfigModelFordb> getAll();

    void insert(RemoteConfigModelFordb remoteConfigModelFordb);
}
