/*
 * Keeps programme reminders in LiveChannelModelforsc; each reminder is a copy of a channel row
 * plus a programme title, start and end times and a status. insertReminder first looks for a
 * reminder with the same connection, stream and start time. If there is none, it picks the source
 * channel table and copies the row with one INSERT ... SELECT. updateStatus later rewrites the
 * status of a reminder found by its ids column, and getAll lists reminders with the earliest start
 * first.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.LiveChannelModelforsc;

import java.util.List;

import app.iptv.core.data.db.dao.LiveChannelForscDao;

public class LiveChannelForscDaoImpl extends DaoSupport implements LiveChannelForscDao {
    // The columns a reminder copies from its channel row.
    private static final String CHANNEL = "uid, connection_id, category_id, category_name, num, name, stream_type, stream_id, stream_icon, epg_channel_id, user_agent, added, custom_sid, tv_archive, direct_source, tv_archive_duration, parental_control, favourite, channel_count_per_group, default_category_index, set_as_default, archive";

    public LiveChannelForscDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void deleteForConnection(long uid) {
        // Removes every reminder whose uid equals the argument; a reminder takes its uid from the
        // channel row it was copied from.
        exec("DELETE FROM LiveChannelModelforsc WHERE uid = ?", uid);
    }

    @Override
    public List<LiveChannelModelforsc> getAll() {
        return list(LiveChannelModelforsc.class, "SELECT * FROM LiveChannelModelforsc ORDER BY start_time");
    }

    @Override
    public void insert(LiveChannelModelforsc liveChannelModelforsc) {
        insertRow(liveChannelModelforsc);
    }

    @Override
    public long insertReminder(long connectionId, String streamId, String programmeTitle, long startTime, long endTime) {
        long existing = number("SELECT ids FROM LiveChannelModelforsc WHERE connection_id = ? AND stream_id = ? AND start_time = ?", connectionId, streamId, startTime);
        // A nonzero ids means the slot already has a reminder, and that ids is returned instead of
        // inserting a duplicate.
        if (existing != 0) return existing;
        // The channel is a live one, or else a 24/7 one.
        String table = number("SELECT COUNT(*) FROM LiveChannelModel WHERE connection_id = ? AND stream_id = ?", connectionId, streamId) > 0 ? "LiveChannelModel" : "LiveChannelModel247";
        // The three placeholders in the select list come before the two in the WHERE clause, hence
        // the argument order: title, start, end, connection, stream. If the stream is in neither
        // table, the SELECT yields no row and nothing is inserted; either way the method returns
        // 0.
        exec("INSERT INTO LiveChannelModelforsc (" + CHANNEL + ", programme_title, start_time, end_time, channelstatus) SELECT " + CHANNEL + ", ?, ?, ?, 'pending' FROM " + table + " WHERE connection_id = ? AND stream_id = ? LIMIT 1",
                programmeTitle, startTime, endTime, connectionId, streamId);
        return 0;
    }

    @Override
    public void updateStatus(long ids, String status) {
        exec("UPDATE LiveChannelModelforsc SET channelstatus = ? WHERE ids = ?", status, ids);
    }
}
