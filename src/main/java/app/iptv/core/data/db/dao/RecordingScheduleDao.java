package app.iptv.core.data.db.dao;

import com.dorvobex.iptv.player.models.RecordingScheduleModel;

import java.util.List;

/**
 * Recordings scheduled through the recording plugin, by channel name, show title and start time.
 */
public interface RecordingScheduleDao {
    // Deletes one schedule by its uid.
    void deleteForConnection(long uid);

    // The uid of a schedule on this channel, or null.
    String findId(long connectionId, String channelName);

    String findScheduleId(long connectionId, String channelName, String title, long startTime);

    List<RecordingScheduleModel> getForConnection(long connectionId);

    RecordingScheduleModel getSchedule(long connectionId, String channelName, String title, long startTime);

    // The number of schedules of the connection with the given status.
    long getStatus(long connectionId, String status);

    void insert(RecordingScheduleModel recordingScheduleModel);

    void updateStatus(long connectionId, long uid, String status);
}
