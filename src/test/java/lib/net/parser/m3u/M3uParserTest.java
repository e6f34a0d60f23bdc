/*
 * Feeds M3U text built in memory to M3uParser against a fresh database holding one playlist
 * connection, then checks what the repository holds afterwards. setUp clears the database
 * singleton, re-initialises the repository, stores the connection, reads back its generated uid
 * and zeroes M3uParser.count, so that no state carries over between tests. One test covers live
 * parsing, with categories, favourites, catch-up, user agents and the header's guide URL. The
 * other covers movie parsing that replaces earlier rows while keeping their favourite flags.
 */
package lib.net.parser.m3u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.VodModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.AppRepository;

/**
 * A playlist's groups and entries as they are stored for a playlist connection.
 */
@RunWith(RobolectricTestRunner.class)
public class M3uParserTest {
    private Application app;
    private AppRepository repository;
    /**
     * Every parser call and every repository query is keyed on this connection's uid.
     */
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton first gives each test an empty database, so rows written by one
        // test never show up in the next.
        AppDatabase.clearInstance();
        repository = AppRepository.initialize(app);
        connection = new ConnectionInfoModel();
        connection.setFriendly_name("List");
        connection.setType("playlist");
        connection.setDomain_url("http://127.0.0.1/list.m3u");
        repository.insertConnection(connection);
        // The uid is read back by name and URL and copied onto the model, because every later call
        // uses it.
        connection.setUid(repository.findConnectionId("List", "http://127.0.0.1/list.m3u"));
        // count is static, so it is reset by hand before each test.
        M3uParser.count = 0;
    }

    /**
     * Joins the lines with "\n" into a UTF-8 stream. For example, playlist("a", "b") gives the
     * three bytes a, newline, b, with no trailing newline.
     */
    private static InputStream playlist(String... lines) {
        return new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void groupsBecomeCategoriesAndEntriesLiveChannels() throws Exception {
        // The first list after the uid names "Sport 1" and the third names "News". The checks
        // below expect Sport 1 to be stored as a favourite and the News HD entry as archived.
        int stored = M3uParser.parseM3uWithEpg(playlist(
                "#EXTM3U url-tvg=\"http://127.0.0.1/guide.xml\"",
                "#EXTINF:-1 tvg-id=\"news.uk\" tvg-name=\"News HD\" tvg-logo=\"http://127.0.0.1/n.png\" group-title=\"News\" catchup=\"default\" catchup-days=\"3\",News HD",
                "http://127.0.0.1/live/1.ts",
                "#EXTINF:-1 group-title=\"Sport, Live\",Sport 1",
                "#EXTVLCOPT:http-user-agent=Box/1",
                "http://127.0.0.1/live/2.ts",
                "#EXTINF:-1,Loose",
                "http://127.0.0.1/live/3.ts",
                "#EXTINF:-1 group-title=\"News\",News 2",
                "http://127.0.0.1/live/4.ts"),
                app, connection.getUid(), new ArrayList<>(Arrays.asList("Sport 1")), new ArrayList<>(),
                new ArrayList<>(Arrays.asList("News")), new ArrayList<>());

        // Four stream URLs give four stored entries. The #EXTVLCOPT line sits between an #EXTINF
        // line and its URL without becoming an entry of its own.
        assertEquals(4, stored);
        List<LiveChannelModel> categories = repository.getLegacyLiveCategories(connection.getUid(), false, "live");
        // The comma inside the quoted group-title "Sport, Live" stays part of the category name.
        // "Loose", which has no group-title, lands in Uncategorised.
        assertEquals(Arrays.asList("News", "Sport, Live", "Uncategorised"), Arrays.asList(categories.get(0).getCategory_id(),
                categories.get(1).getCategory_id(), categories.get(2).getCategory_id()));
        // News HD and News 2 share the one News category.
        assertEquals(2, repository.getLiveChannels(connection.getUid(), "News").size());

        LiveChannelModel news = repository.getLiveChannels(connection.getUid(), "News").get(0);
        assertEquals("News HD", news.getName());
        // For a playlist entry the stream id is the whole stream URL.
        assertEquals("http://127.0.0.1/live/1.ts", news.getStream_id());
        assertEquals("news.uk", news.getEpg_channel_id());
        assertEquals("http://127.0.0.1/n.png", news.getStream_icon());
        assertTrue(news.isArchive());
        LiveChannelModel sport = repository.getLiveChannels(connection.getUid(), "Sport, Live").get(0);
        assertTrue(sport.isFavourite());
        // The user agent comes from the #EXTVLCOPT line placed before Sport 1's URL, not from the
        // #EXTINF attributes.
        assertEquals("Box/1", sport.getUser_agent());
        // The header's guide becomes the connection's EPG URL, as it had none.
        assertEquals("http://127.0.0.1/guide.xml", repository.getConnectionById(connection.getUid()).getEpg_url());
    }

    @Test
    public void moviesReplaceTheOldOnesAndKeepTheirFavourites() throws Exception {
        // Two movies are saved before parsing: Old Film is marked as a favourite, and Gone does
        // not appear in the new playlist.
        VodModel old = new VodModel();
        old.setConnection_id(connection.getUid());
        old.setName("Old Film");
        old.setCategory_id("Films");
        old.setFavourite(true);
        VodModel gone = new VodModel();
        gone.setConnection_id(connection.getUid());
        gone.setName("Gone");
        gone.setCategory_id("Films");
        repository.saveVodList(Arrays.asList(old, gone));

        // The new playlist lists Old Film again along with New Film, and leaves out Gone.
        M3uParser.parseM3u(playlist("#EXTM3U",
                "#EXTINF:-1 group-title=\"Films\",Old Film", "http://127.0.0.1/movie/1.mkv",
                "#EXTINF:-1 group-title=\"Films\",New Film", "http://127.0.0.1/movie/2.mp4"),
                app, connection.getUid(), connection, true);

        List<VodModel> films = repository.getMoviesByCategory(connection.getUid(), "Films");
        // Only two films remain after parsing. Gone is dropped, Old Film keeps its favourite flag
        // through the replacement, and New Film is not a favourite.
        assertEquals(2, films.size());
        for (VodModel film : films) {
            assertEquals(film.getName().equals("Old Film"), film.isFavourite());
            assertFalse(film.getName().equals("Gone"));
        }
        // The extension is taken from the URL suffix. This check expects the query to return Old
        // Film (.mkv) first, so it depends on the order the query returns rows in.
        assertEquals("mkv", repository.getMoviesByCategory(connection.getUid(), "Films").get(0).getContainer_extension());
    }
}
