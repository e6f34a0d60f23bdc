/*
 * Checks AppUtils against fixed inputs under Robolectric: stream URLs built from one portal
 * connection, query encoding, date reformatting, and times shown in the zone and clock format
 * saved in AppPreferences. setUp builds a fresh connection for each test, while the settings
 * object is the application's own.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.AppPreferences;

/**
 * The shared helpers: the Xtream URLs of a connection, and times in the chosen zone and format.
 * (Logout: DashBoardActivityTest.logoutReturnsToLogin.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private Application app;
    private AppPreferences settings;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = MyApplication.getInstance().getSettings();
        connection = new ConnectionInfoModel();
        connection.setFriendly_name("Home");
        connection.setType("portal");
        connection.setDomain_url("http://tv.example:8080/");
        connection.setUsername("user");
        connection.setPassword("pass");
    }

    @Test
    public void streamUrlsFollowXtreamPaths() {
        assertEquals("http://tv.example:8080/live/user/pass/101.ts", AppUtils.buildStreamUrl(app, connection, "live", "101", "ts"));
        // Type 247 builds the same live path as type live.
        assertEquals("http://tv.example:8080/live/user/pass/102.m3u8", AppUtils.buildStreamUrl(app, connection, "247", "102", "m3u8"));
        assertEquals("http://tv.example:8080/movie/user/pass/201.mkv", AppUtils.buildStreamUrl(app, connection, "movie", "201", "mkv"));
        assertEquals("http://tv.example:8080/series/user/pass/301.mp4", AppUtils.buildStreamUrl(app, connection, "series", "301", "mp4"));
    }

    @Test
    public void catchUpQueryAndTimeshiftStart() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("username", "user");
        // The & in the password must appear as %26 in the query, and LinkedHashMap keeps the
        // parameters in insertion order.
        params.put("password", "p&ss");
        params.put("action", "get_simple_data_table");
        params.put("stream_id", "101");
        // normalizeUrl removes the trailing player_api.php, so appending it again leaves it in the
        // address only once.
        String base = AppUtils.normalizeUrl("http://tv.example:8080/player_api.php") + "/player_api.php";
        assertEquals("http://tv.example:8080/player_api.php?username=user&password=p%26ss&action=get_simple_data_table&stream_id=101",
                AppUtils.buildUrl(base, params));
        assertEquals("2024-01-02:10-30", AppUtils.convertDateFormat("2024-01-02 10:30:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm"));
        // 2024-01-02 10:30 UTC is 11:30 in Paris (winter)
        assertEquals("2024-01-02:11-30", AppUtils.formatTimeshiftStart(1704191400000L, "Europe/Paris"));
    }

    @Test
    public void timesFollowChosenZoneAndFormat() {
        settings.saveTimeZone("Asia/Tokyo");
        settings.saveTimeFormat(app.getString(R.string.setting_24_hour));
        // Twelve hours after the epoch in UTC is 21:00 in Tokyo (UTC+9), shown as 09:00 PM with
        // the 12-hour setting.
        assertEquals("21:00", AppUtils.getTimeFormat(app).format(12 * 3600_000L));
        settings.saveTimeFormat(app.getString(R.string.setting_12_hour));
        assertEquals("09:00 PM", AppUtils.getTimeFormat(app).format(12 * 3600_000L));
        settings.saveTimeZone("America/New_York");
        // Epoch zero falls on the evening before in New York (UTC-5), so the day shown is the one
        // before the epoch's UTC date.
        assertEquals("31 Dec 1969", AppUtils.formatDate(0L, "dd MMM yyyy"));
        assertEquals("1969-12-31", AppUtils.formatDate(0L));
    }
}
