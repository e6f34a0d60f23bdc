/*
 * Stores recording schedules in RecordingScheduleModel and finds them by connection, channel name
 * and programme. Programme lookups build a LIKE pattern from the title with fileNameOf and also
 * require the exact startTime, which singles out one schedule even when a title repeats.
 * findScheduleId returns that schedule's uid as text, and getSchedule returns the whole row.
 * Status is read back as a count and written per uid.
 */
package app.iptv.core.data.db;

import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.models.RecordingScheduleModel;

import java.util.List;

import app.common.AppUtils;
import app.iptv.core.data.db.dao.RecordingScheduleDao;

public class RecordingScheduleDaoImpl extends DaoSupport implements RecordingScheduleDao {
    public RecordingScheduleDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void deleteForConnection(long uid) {
        // Deletes the schedules whose uid matches; the parameter is a uid, not a connection id.
        exec("DELETE FROM RecordingScheduleModel WHERE uid = ?", uid);
    }

    @Override
    public String findId(long connectionId, String channelName) {
        return text("SELECT uid FROM RecordingScheduleModel WHERE connection_id = ? AND channelName = ? LIMIT 1", connectionId, channelName);
    }

    // The guide saves a schedule's showName as the file name it makes of the programme title
    // (AppUtils.toFileName, then "_", the start time and ".mp4") and looks the schedule up by the
    // title: the name is matched by its beginning.
    private static String fileNameOf(String title) {
        // Example: if toFileName leaves "News" as "News", the pattern is "News_%", which matches a
        // showName such as "News_<start>.mp4". In LIKE, "_" stands for any single character and
        // "%" for any run of characters, and the trim first drops surrounding spaces from the
        // title.
        return AppUtils.toFileName(title.trim()) + "_%";
    }

    @Override
    public String findScheduleId(long connectionId, String channelName, String title, long startTime) {
        // Both the name prefix and startTime must match, so a schedule of the same show at another
        // time is not returned.
        return text("SELECT uid FROM RecordingScheduleModel WHERE connection_id = ? AND channelName = ? AND showName LIKE ? AND startTime = ? LIMIT 1", connectionId, channelName, fileNameOf(title), startTime);
    }

    @Override
    public List<RecordingScheduleModel> getForConnection(long connectionId) {
        return list(RecordingScheduleModel.class, "SELECT * FROM RecordingScheduleModel WHERE connection_id = ? ORDER BY startTime", connectionId);
    }

    @Override
    public RecordingScheduleModel getSchedule(long connectionId, String channelName, String title, long startTime) {
        return first(RecordingScheduleModel.class, "SELECT * FROM RecordingScheduleModel WHERE connection_id = ? AND channelName = ? AND showName LIKE ? AND startTime = ? LIMIT 1", connectionId, channelName, fileNameOf(title), startTime);
    }

    @Override
    public long getStatus(long connectionId, String status) {
        // Returns how many of the connection's schedules are in the given status, not a status
        // value.
        return number("SELECT COUNT(*) FROM RecordingScheduleModel WHERE connection_id = ? AND status = ?", connectionId, status);
    }

    @Override
    public void insert(RecordingScheduleModel recordingScheduleModel) {
        insertRow(recordingScheduleModel);
    }

    @Override
    public void updateStatus(long connectionId, long uid, String status) {
        // Both connection and uid must match, so a uid belonging to another connection changes
        // nothing.
        exec("UPDATE RecordingScheduleModel SET status = ? WHERE connection_id = ? AND uid = ?", status, connectionId, uid);
    }
}
