package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.LiveChannelModelforsc;

import java.util.List;

/**
 * Programme reminders: a copy of the channel row with the programme title and times and a status
 * ("pending" until the reminder is shown, then what the user chose).
 */
public interface LiveChannelForscDao {
    // Deletes the reminders copied from the channel with this uid.
    void deleteForConnection(long uid);

    List<LiveChannelModelforsc> getAll();

    void insert(LiveChannelModelforsc liveChannelModelforsc);

    // Adds a pending reminder and returns 0, or returns the id of the reminder already set for
    // this programme.
    long insertReminder(long connectionId, String streamId, String programmeTitle, long startTime, long endTime);

    // Sets the status of the reminder with this id (ids).
    void updateStatus(long ids, String status);
}
