/*
 * Reads a playlist line by line in one shared parse loop, which builds an Entry for each stream
 * and hands it to a per-method EntryHandler; the handler turns it into the right model and writes
 * it through AppRepository. The static counters and name lists hold the state of the current
 * parse. parse clears them at the start, the handlers read count and add to favouriteNames, and
 * categoryIndex grows categoryNames as new groups appear. Live, movie and series entries are
 * written in batches of BATCH_SIZE, with the remainder saved after the loop, while 24/7 entries
 * are written one at a time.
 */
package lib.net.parser.m3u;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelBaseModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.data.AppRepository;

/**
 * Reads an M3U playlist (#EXTM3U header, #EXTINF entries each followed by the stream URL) and stores
 * its entries for one connection: parseM3uWithEpg into the live channels (taking the header's
 * url-tvg / x-tvg-url as the connection's EPG URL when it has none), parseM3uPlain into the 24/7
 * channels, parseM3u into the movies or the series. A group-title becomes the category: its name is
 * also its id, and its index is the order in which the playlist first names it. The stream URL is
 * kept as the stream id (the players use a stream id containing "http" as the URL). Favourites,
 * locks, hidden categories and catch-up marks of the last import are set again by name, as the
 * Xtream parsers in FetchDataActivity do. Each method returns the number of entries stored.
 */
public class M3uParser {
    private static final String TAG = "M3uParser";
    /**
     * Matches key="value" pairs whose keys contain letters, digits, underscores or hyphens; a
     * value ends at the next double quote, so it can never contain one.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z0-9_-]+)=\"([^\"]*)\"");
    /**
     * Lists are flushed to the database when they reach this size, which keeps large playlists
     * from being held in memory whole.
     */
    private static final int BATCH_SIZE = 5000;

    /**
     * Number of URL lines read by the current parse; it is incremented before each entry is
     * handled, so the first entry sees 1.
     */
    public static int count = 0;
    public static boolean isParsing = false;
    /**
     * Group names in order of first appearance; a name's position in this list is its category
     * index.
     */
    public static ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Display names of every entry of the current parse, in playlist order.
     */
    public static ArrayList<String> channelNames = new ArrayList<>();
    /**
     * Names that were favourites before and were found again in this playlist.
     */
    public static ArrayList<String> favouriteNames = new ArrayList<>();

    /**
     * One #EXTINF entry with the lines that belong to it.
     */
    private static class Entry {
        HashMap<String, String> attributes = new HashMap<>();
        String title;
        String group;
        String userAgent;
        String url;

        /**
         * Returns the first non-empty value among the keys, in the order given; keys must be lower
         * case, because readAttributes stores them that way.
         */
        String attribute(String... keys) {
            for (String key : keys) {
                String value = attributes.get(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return null;
        }

        /**
         * Falls back from the title after the comma to tvg-name and then to the URL, so a URL line
         * with no #EXTINF before it is named by its URL.
         */
        String name() {
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
            String tvgName = attribute("tvg-name");
            return tvgName != null ? tvgName : url;
        }

        /**
         * catchup-days takes priority over tvg-rec, which takes priority over timeshift.
         */
        String catchupDays() {
            return attribute("catchup-days", "tvg-rec", "timeshift");
        }

        /**
         * Example: catchup-days="0" alone gives false, tvg-rec="3" alone gives true, and any
         * catchup or catchup-type value gives true whatever the days say.
         */
        boolean hasCatchup() {
            String days = catchupDays();
            return attribute("catchup", "catchup-type") != null || (days != null && !days.equals("0"));
        }
    }

    /**
     * onHeader has an empty default, so a handler that ignores the playlist's EPG URL only needs
     * onEntry.
     */
    private interface EntryHandler {
        default void onHeader(String epgUrl) {
        }

        void onEntry(Entry entry);
    }

    public static int parseM3uWithEpg(InputStream stream, Context context, long connectionId, ArrayList<String> previouslyFavourite,
                                      ArrayList<String> previouslyWatching, ArrayList<String> previouslyCategory, ArrayList<String> previoustlyCatchup) throws IOException {
        final AppRepository repository = AppRepository.initialize(context);
        final ArrayList<LiveChannelModel> channels = new ArrayList<>();
        parse(stream, new EntryHandler() {
            @Override
            public void onHeader(String epgUrl) {
                // The playlist's EPG URL is stored only when the connection has none containing
                // "http", so an existing one is kept.
                ConnectionInfoModel connection = repository.getConnectionById(connectionId);
                if (connection != null && (connection.getEpg_url() == null || !connection.getEpg_url().contains("http"))) {
                    Log.e(TAG, "parseM3uWithEpg: epg url from the playlist:" + epgUrl);
                    connection.setEpg_url(epgUrl);
                    repository.updateConnection(connection);
                }
            }

            @Override
            public void onEntry(Entry entry) {
                LiveChannelModel channel = new LiveChannelModel();
                fillChannel(channel, entry, connectionId, "live", previouslyFavourite, previouslyWatching, previouslyCategory, previoustlyCatchup);
                channels.add(channel);
                // Saving at exactly BATCH_SIZE and then clearing keeps the list below that size.
                if (channels.size() == BATCH_SIZE) {
                    repository.saveLiveChannels(channels);
                    channels.clear();
                }
            }
        });
        // Saves the last partial batch, which holds fewer than BATCH_SIZE channels and may be
        // empty.
        repository.saveLiveChannels(channels);
        return count;
    }

    public static int parseM3uPlain(InputStream stream, Context context, long connectionId, ArrayList<String> previouslyFavourite,
                                    ArrayList<String> previouslyWatching, ArrayList<String> previouslyCategory, ArrayList<String> previoustlyCatchup) throws IOException {
        final AppRepository repository = AppRepository.initialize(context);
        parse(stream, new EntryHandler() {
            @Override
            public void onEntry(Entry entry) {
                LiveChannelModel247 channel = new LiveChannelModel247();
                fillChannel(channel, entry, connectionId, "24_7", previouslyFavourite, previouslyWatching, previouslyCategory, previoustlyCatchup);
                // Each 24/7 channel is written as soon as it is read, with no batching.
                repository.updateLiveChannel247(channel);
            }
        });
        return count;
    }

    /**
     * Replaces the connection's movies (isMovie) or series with the playlist's entries.
     */
    public static int parseM3u(InputStream stream, Context context, long connectionId, ConnectionInfoModel connection, final boolean isMovie) throws IOException {
        final AppRepository repository = AppRepository.initialize(context);
        final ArrayList<String> previouslyFavourite = FetchDataActivity.previouslyLiveTVFavourite(context, connection);
        final ArrayList<String> previouslyWatching = FetchDataActivity.previouslyLiveWatching("", context, connection);
        final ArrayList<String> previouslyCategory = FetchDataActivity.previouslyLiveCategoryWatching("", context, connection);
        // The deletion runs before parsing starts, so batches saved during the parse are not
        // removed by it.
        if (isMovie) {
            repository.deleteVodForConnection(connection);
        } else {
            repository.deleteSeriesByConnection(connection);
        }
        final ArrayList<VodModel> movies = new ArrayList<>();
        final ArrayList<SeriesModel> series = new ArrayList<>();
        parse(stream, new EntryHandler() {
            @Override
            public void onEntry(Entry entry) {
                String name = entry.name();
                String categoryName = categoryName(entry);
                // Names are matched exactly, so a title spelled differently loses its favourite
                // mark.
                boolean favourite = previouslyFavourite != null && previouslyFavourite.contains(name);
                if (favourite) {
                    favouriteNames.add(name);
                }
                if (isMovie) {
                    VodModel vodModel = new VodModel();
                    vodModel.setConnection_id(connectionId);
                    // count already includes this entry, so numbering starts at 1.
                    vodModel.setNum(count);
                    vodModel.setName(name);
                    vodModel.setStream_type("movie");
                    vodModel.setStream_id(entry.url);
                    vodModel.setStream_icon(entry.attribute("tvg-logo"));
                    vodModel.setEpg_channel_id(entry.attribute("tvg-id"));
                    vodModel.setUser_agent(entry.userAgent);
                    vodModel.setCategory_id(categoryName);
                    vodModel.setCategory_name(categoryName);
                    vodModel.setDefault_category_index(categoryIndex(categoryName));
                    vodModel.setAdded("");
                    // The extension is taken only when the last dot lies in the last path segment:
                    // "…/movie/12.mkv" gives "mkv", while "…/v1.2/stream" gives none, because its
                    // dot comes before the last slash.
                    int dot = entry.url.lastIndexOf('.');
                    if (dot > entry.url.lastIndexOf('/')) {
                        vodModel.setContainer_extension(entry.url.substring(dot + 1));
                    }
                    vodModel.setFavourite(favourite);
                    vodModel.setParental_control(previouslyWatching != null && previouslyWatching.contains(name));
                    // A movie is marked archive when its category name is in previouslyCategory.
                    vodModel.setArchive(previouslyCategory != null && previouslyCategory.contains(categoryName));
                    movies.add(vodModel);
                    if (movies.size() == BATCH_SIZE) {
                        repository.saveVodList(movies);
                        movies.clear();
                    }
                } else {
                    SeriesModel seriesModel = new SeriesModel();
                    seriesModel.setConnection_id(connectionId);
                    seriesModel.setNum(count);
                    seriesModel.setName(name);
                    // The series id is the URL itself, just as the stream id is for movies and
                    // channels.
                    seriesModel.setSeries_id(entry.url);
                    seriesModel.setStream_icon(entry.attribute("tvg-logo"));
                    seriesModel.setEpg_channel_id(entry.attribute("tvg-id"));
                    seriesModel.setUser_agent(entry.userAgent);
                    seriesModel.setCategory_id(categoryName);
                    seriesModel.setCategory_name(categoryName);
                    seriesModel.setDefault_category_index(categoryIndex(categoryName));
                    seriesModel.setLast_modified("");
                    seriesModel.setFavourite(favourite);
                    seriesModel.setParental_control(previouslyWatching != null && previouslyWatching.contains(name));
                    seriesModel.setArchive(previouslyCategory != null && previouslyCategory.contains(categoryName));
                    series.add(seriesModel);
                    if (series.size() == BATCH_SIZE) {
                        repository.updateSeriesBatch(series);
                        series.clear();
                    }
                }
            }
        });
        // Saves the final partial batch of whichever kind was being read.
        if (isMovie) {
            repository.saveVodList(movies);
        } else {
            repository.updateSeriesBatch(series);
        }
        return count;
    }

    /**
     * Fills the fields that live and 24/7 channels share from one entry, restoring earlier marks
     * by exact name or category match.
     */
    private static void fillChannel(LiveChannelBaseModel channel, Entry entry, long connectionId, String streamType, ArrayList<String> previouslyFavourite,
                                    ArrayList<String> previouslyWatching, ArrayList<String> previouslyCategory, ArrayList<String> previoustlyCatchup) {
        String name = entry.name();
        String categoryName = categoryName(entry);
        channel.setConnection_id(connectionId);
        channel.setNum(count);
        channel.setName(name);
        channel.setStream_type(streamType);
        channel.setStream_id(entry.url);
        channel.setStream_icon(entry.attribute("tvg-logo"));
        channel.setEpg_channel_id(entry.attribute("tvg-id"));
        channel.setUser_agent(entry.userAgent);
        channel.setAdded("");
        channel.setCategory_id(categoryName);
        channel.setCategory_name(categoryName);
        channel.setDefault_category_index(categoryIndex(categoryName));
        // Only entries with catch-up get tv_archive; the duration is the first days attribute
        // found, and it is null when only catchup or catchup-type is given.
        if (entry.hasCatchup()) {
            channel.setTv_archive("1");
            channel.setTv_archive_duration(entry.catchupDays());
        }
        boolean favourite = previouslyFavourite != null && previouslyFavourite.contains(name);
        if (favourite) {
            favouriteNames.add(name);
        }
        channel.setFavourite(favourite);
        channel.setArchive(previouslyCategory != null && previouslyCategory.contains(categoryName));
        // Catch-up marks are carried over by channel name via previoustlyCatchup.
        channel.setChannelarchive(previoustlyCatchup != null && previoustlyCatchup.contains(name));
        channel.setParental_control(previouslyWatching != null && previouslyWatching.contains(name));
    }

    /**
     * The entry's group, or "Uncategorised" (placed last) as the Xtream parsers name a channel
     * without a known category.
     */
    private static String categoryName(Entry entry) {
        return TextUtils.isEmpty(entry.group) ? "Uncategorised" : entry.group;
    }

    /**
     * Uncategorised always gets 10000, which is above every index the playlist assigns unless it
     * names more than 10000 groups. Other groups get their first-appearance position: for example,
     * News, Sport, News give 0, 1, 0.
     */
    private static int categoryIndex(String categoryName) {
        if (categoryName.equals("Uncategorised")) {
            return 10000;
        }
        int index = categoryNames.indexOf(categoryName);
        if (index == -1) {
            categoryNames.add(categoryName);
            index = categoryNames.size() - 1;
        }
        return index;
    }

    private static void parse(InputStream stream, EntryHandler handler) throws IOException {
        // Resets the shared state, so counts, category indexes and favourite names start afresh
        // for this playlist.
        count = 0;
        categoryNames.clear();
        channelNames.clear();
        favouriteNames.clear();
        // The playlist is always decoded as UTF-8, whatever the server declares.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        Entry entry = null;
        String line;
        while ((line = reader.readLine()) != null) {
            // Removes a byte order mark anywhere in the line, so a first line starting with one
            // still matches #EXTM3U; trim also drops the CR of CRLF line endings.
            line = line.replace("\uFEFF", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXTM3U")) {
                Entry header = new Entry();
                readAttributes(header, line);
                // url-tvg is preferred over x-tvg-url, and when the value lists several addresses
                // separated by commas, only the first is passed on.
                String epgUrl = header.attribute("url-tvg", "x-tvg-url");
                if (epgUrl != null) {
                    handler.onHeader(epgUrl.split(",")[0].trim());
                }
            } else if (line.startsWith("#EXTINF")) {
                // A new #EXTINF starts a fresh entry, discarding any earlier one that never got a
                // URL line.
                entry = new Entry();
                int titleStart = readAttributes(entry, line);
                // With no unquoted comma there is no title, and name() then falls back to tvg-name
                // or the URL.
                entry.title = titleStart < 0 ? null : line.substring(titleStart).trim();
                entry.group = entry.attribute("group-title");
                entry.userAgent = entry.attribute("user-agent", "http-user-agent");
            } else if (line.startsWith("#EXTGRP:")) {
                // #EXTGRP fills the group only when group-title gave none, so the attribute wins.
                if (entry != null && TextUtils.isEmpty(entry.group)) {
                    entry.group = line.substring("#EXTGRP:".length()).trim();
                }
            } else if (line.startsWith("#EXTVLCOPT:http-user-agent=")) {
                // Because this line comes after #EXTINF, it replaces any user-agent attribute of
                // the entry.
                if (entry != null) {
                    entry.userAgent = line.substring("#EXTVLCOPT:http-user-agent=".length()).trim();
                }
            } else if (!line.startsWith("#")) {
                if (entry == null) {
                    // A URL with no #EXTINF before it still becomes an entry, with no attributes
                    // and its URL as its name.
                    entry = new Entry();
                }
                entry.url = line;
                count++;
                channelNames.add(entry.name());
                handler.onEntry(entry);
                // Clearing the entry stops later #EXTGRP or #EXTVLCOPT lines from changing an
                // entry that was already handled.
                entry = null;
            }
        }
        Log.e(TAG, "parse: entries:" + count + " categories:" + categoryNames.size());
    }

    /**
     * Reads the key="value" attributes of an #EXTM3U or #EXTINF line and returns where the title
     * after the first comma outside quotes starts, or -1 when there is none.
     */
    private static int readAttributes(Entry entry, String line) {
        // quoted flips on every double quote, so commas inside attribute values are skipped.
        boolean quoted = false;
        int comma = -1;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                comma = i;
                break;
            }
        }
        // Only the text before the comma is matched, so key="value" text inside a title is never
        // read as an attribute. Example: #EXTINF:-1 group-title="News, Local",Channel One skips
        // the quoted comma, stores group-title as News, Local and returns the index where Channel
        // One starts.
        Matcher matcher = ATTRIBUTE.matcher(comma < 0 ? line : line.substring(0, comma));
        while (matcher.find()) {
            // Keys are lower-cased and values trimmed, so TVG-LOGO=" a " is stored as tvg-logo
            // with value a.
            entry.attributes.put(matcher.group(1).toLowerCase(), matcher.group(2).trim());
        }
        return comma < 0 ? -1 : comma + 1;
    }
}
