/*
 * Runs AppRepository against the SQLite database Robolectric gives the test application, and goes
 * only through repository calls. setUp rebuilds the repository and saves one default connection;
 * the id it gets back tags every channel, movie, series, history row, resume point and reminder
 * the tests write. The helpers give rows predictable names, "ch" plus the stream id and "cat" plus
 * the category id, so results can be compared by name. Each test writes rows and then reads them
 * back. The last test swaps in an old database file before it initializes.
 */
package app.data;

import static com.dorvobex.iptv.player.TestSupport.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.WatchedVodSeriesHistoryTimeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The database through AppRepository: connections, channel tables, the flags kept across a refresh,
 * history, resume points and reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {
    private AppRepository repository;
    private long connectionId;

    @Before
    public void setUp() {
        // Comes before initialize so the repository is built on a database instance opened for
        // this test; databaseOfAnOlderVersionIsRecreated makes the same call before it replaces
        // the file underneath.
        AppDatabase.clearInstance();
        repository = AppRepository.initialize(RuntimeEnvironment.getApplication());
        // Saved as the default login profile, which is what makes getSelectedConnection return it
        // in the first test.
        connectionId = addConnection("Home", true);
    }

    private long addConnection(String name, boolean isDefault) {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name(name);
        connection.setDomain_url("http://127.0.0.1/" + name);
        connection.setIs_default_login_profile(isDefault);
        repository.insertConnection(connection);
        return repository.findConnectionId(name, "http://127.0.0.1/" + name);
    }

    /**
     * getLiveChannels filters by category name, while the movie and series reads take a category
     * id, so both are set. For example, channel(id, "3", "11") gives the name ch3, category id 11
     * and category name cat11.
     */
    private static LiveChannelModel channel(long connectionId, String streamId, String categoryId) {
        LiveChannelModel channel = new LiveChannelModel();
        channel.setConnection_id(connectionId);
        channel.setStream_id(streamId);
        channel.setName("ch" + streamId);
        channel.setCategory_id(categoryId);
        channel.setCategory_name("cat" + categoryId);
        channel.setStream_type("live");
        return channel;
    }

    @Test
    public void savedConnectionIsTheDefaultOneUntilUnset() {
        ConnectionInfoModel selected = repository.getSelectedConnection();
        assertEquals(connectionId, selected.getUid());
        assertEquals("Home", selected.getFriendly_name());

        // Saving it again updates the row in place, so its channels stay.
        repository.saveLiveChannels(Arrays.asList(channel(connectionId, "1", "10")));
        selected.setUsername("user");
        repository.updateConnection(selected);
        assertEquals("user", repository.getConnectionById(connectionId).getUsername());
        // One channel is still counted after updateConnection, which shows the update kept the row
        // and its uid rather than replacing it.
        assertEquals(1, repository.getLiveChannelCount(connectionId));

        repository.setConnectionLocked(selected, false);
        // Home is the only saved connection here, so once its flag is cleared nothing qualifies
        // and the result is null rather than another row.
        assertNull(repository.getSelectedConnection());
    }

    @Test
    public void channelsMoviesAndSeriesAreReadByCategoryOfTheirConnection() {
        // Its channel 4 shares category 10 with channels 1 and 2, so the reads below prove they
        // filter by connection as well as by category.
        long other = addConnection("Other", false);
        repository.saveLiveChannels(Arrays.asList(channel(connectionId, "1", "10"), channel(connectionId, "2", "10"),
                channel(connectionId, "3", "11"), channel(other, "4", "10")));
        VodModel movie = new VodModel();
        movie.setConnection_id(connectionId);
        movie.setName("Film");
        movie.setCategory_id("20");
        repository.saveVodList(Arrays.asList(movie));
        SeriesModel series = new SeriesModel();
        series.setConnection_id(connectionId);
        series.setName("Show");
        series.setCategory_id("30");
        repository.updateSeriesBatch(new ArrayList<>(Arrays.asList(series)));

        // Looked up by category name: cat10 yields ch1 and ch2 in the order they were saved, and
        // not ch4, which belongs to Other.
        List<LiveChannelModel> news = repository.getLiveChannels(connectionId, "cat10");
        assertEquals(Arrays.asList("ch1", "ch2"), Arrays.asList(news.get(0).getName(), news.get(1).getName()));
        assertEquals(2, news.size());
        // All returns every channel of this connection, that is 1, 2 and 3, so the count is 3 and
        // not 4.
        assertEquals(3, repository.getLiveChannels(connectionId, "All").size());
        assertEquals("Film", repository.getMoviesByCategory(connectionId, "20").get(0).getName());
        // Category 30 holds only the series, so the movie read does not reach series rows.
        assertTrue(repository.getMoviesByCategory(connectionId, "30").isEmpty());
        assertEquals("Show", repository.getSeriesByCategory(connectionId, "30").get(0).getName());
    }

    @Test
    public void favouritesAndLocksAreKeptAcrossARefresh() {
        repository.saveLiveChannels(Arrays.asList(channel(connectionId, "1", "10"), channel(connectionId, "2", "11")));
        repository.updateLiveChannelUrl(connectionId, "1", true, "ch1");
        // Locks by category: category 11 holds only channel 2 at this point, so ch2 becomes the
        // one locked item.
        repository.updateLiveChannelSelection(connectionId, "11", true);

        // A refresh reads the flags over the channel tables, replaces the rows and sets them again.
        List<String> favourites = names(repository.getFavouriteItems(connectionId));
        // With an empty filter this returns the parental-locked channels, which is ch2 here.
        List<String> locked = names(repository.getWatchedItems(connectionId, ""));
        ConnectionInfoModel connection = repository.getConnectionById(connectionId);
        repository.deleteLiveChannelsForConnection(connection);
        List<LiveChannelModel> fresh = Arrays.asList(channel(connectionId, "1", "10"), channel(connectionId, "2", "11"), channel(connectionId, "3", "11"));
        for (LiveChannelModel channel : fresh) {
            // Flags are copied by channel name, so ch3, new in the locked category 11, gets
            // neither flag; only channels that had a flag before keep it.
            channel.setFavourite(favourites.contains(channel.getName()));
            channel.setParental_control(locked.contains(channel.getName()));
        }
        repository.updateLiveChannels(fresh);

        assertEquals(Arrays.asList("ch1"), names(repository.getFavouriteItems(connectionId)));
        assertEquals(Arrays.asList("ch2"), names(repository.getWatchedItems(connectionId, "")));
        // Three, not five: the delete removed both old rows before the three fresh ones were
        // saved.
        assertEquals(3, repository.getLiveChannelCount(connectionId));
    }

    @Test
    public void historyIsNewestFirstAndTheResumePointMoves() {
        repository.saveLiveChannels(Arrays.asList(channel(connectionId, "1", "10")));
        VodModel movie = new VodModel();
        movie.setConnection_id(connectionId);
        movie.setStream_id("7");
        movie.setName("Film");
        repository.saveVodList(Arrays.asList(movie));
        // Each entry is a stream id, a stream type and a timedate; Film, at 200, is newer than
        // ch1, at 100.
        String[][] played = {{"1", "live", "100"}, {"7", "movie", "200"}};
        for (String[] item : played) {
            HistoryModel history = new HistoryModel();
            history.setStream_id(item[0]);
            history.setStream_type(item[1]);
            history.setTimedate(item[2]);
            repository.insertHistory(connectionId, history);
        }
        // History rows carry no name; the names come from the channel and the movie saved under
        // the same stream ids, and the higher timedate comes first.
        assertEquals(Arrays.asList("Film", "ch1"), names(repository.getHistory(connectionId)));

        WatchedVodSeriesHistoryTimeModel watched = new WatchedVodSeriesHistoryTimeModel();
        watched.setConnection_id(connectionId);
        watched.setStream_id("7");
        watched.setCurrentlyplayedlength("1000");
        repository.saveWatchedSeason(watched);
        long uid = repository.getWatchedSeasonsByName(connectionId, "7").get(0).getUid();
        // Writes the new position onto the row with this uid: one row remains, and it now holds
        // 5000 instead of 1000.
        repository.insertWatchedSeason("5000", uid);
        List<WatchedVodSeriesHistoryTimeModel> resume = repository.getWatchedSeasonsByName(connectionId, "7");
        assertEquals(1, resume.size());
        assertEquals("5000", resume.get(0).getCurrentlyplayedlength());
    }

    @Test
    public void reminderIsSetOnceThenDismissedAndCleared() {
        repository.saveLiveChannels(Arrays.asList(channel(connectionId, "1", "10")));
        // 0 means the reminder was stored. The identical second call returns something else and
        // adds no row, as the single reminder below shows.
        assertEquals(0, repository.insertReminder(connectionId, "1", "News", 1000L, 2000L));
        assertNotEquals(0, repository.insertReminder(connectionId, "1", "News", 1000L, 2000L));

        // Each reminder comes back joined to its channel, which supplies the name ch1, and it
        // starts as pending.
        List<LiveChannelModelforsc> reminders = repository.getScLiveChannels();
        assertEquals(1, reminders.size());
        assertEquals("pending", reminders.get(0).getChannelstatus());
        assertEquals("ch1", reminders.get(0).getName());
        // The status is changed by getIds, while the clear below uses getUid; the two calls take
        // different keys of the same reminder.
        repository.updateReminderStatus(reminders.get(0).getIds(), "dismissed");
        assertEquals("dismissed", repository.getScLiveChannels().get(0).getChannelstatus());

        repository.clearRecordingSchedules(reminders.get(0).getUid());
        assertTrue(repository.getScLiveChannels().isEmpty());
    }

    @Test
    public void databaseOfAnOlderVersionIsRecreated() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.clearInstance();
        app.deleteDatabase(app.getString(R.string.app_name));
        SQLiteDatabase old = app.openOrCreateDatabase(app.getString(R.string.app_name), 0, null);
        // The old table has only uid and friendly_name, and row 5 marks what must be gone
        // afterwards.
        old.execSQL("CREATE TABLE ConnectionInfoModel (uid INTEGER PRIMARY KEY, friendly_name TEXT)");
        old.execSQL("INSERT INTO ConnectionInfoModel VALUES (5, 'old')");
        old.setVersion(38);
        old.close();

        repository = AppRepository.initialize(app);
        assertNull(repository.getConnectionById(5));
        // The old table had no domain_url column, so a connection found again by name and URL
        // shows the table was rebuilt with the current columns.
        assertNotEquals(0, addConnection("New", false));
    }
}
