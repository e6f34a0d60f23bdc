// Stand-in for the HLS P2P SDK's media playlist parser state (com.galvilor.core.m3u8.PlaylistParser),
// which no registry serves. PlaylistLineReader walks it line by line through these accessors.
package com.galvilor.core.m3u8;

import com.galvilor.core.m3u8.data.Playlist;
import com.galvilor.core.segment.Segment;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PlaylistParser {
    final M3uScanner lineReader;
    private final URL baseUrl;
    private final ParsingMode parsingMode;
    private final ParseState state;
    private final Map<String, LineParser> tagParsers;
    private final Playlist parseResult;
    private final HashMap<String, Segment> segMap = new HashMap<>();
    private long segmentIndex;

    PlaylistParser(M3uScanner lineReader, URL baseUrl, ParsingMode parsingMode, ParseState state,
                   Map<String, LineParser> tagParsers, Playlist parseResult) {
        this.lineReader = lineReader;
        this.baseUrl = baseUrl;
        this.parsingMode = parsingMode;
        this.state = state;
        this.tagParsers = tagParsers;
        this.parseResult = parseResult;
    }

    static URL getBaseUrl(PlaylistParser parser) {
        return parser.baseUrl;
    }

    static Playlist getParseResult(PlaylistParser parser) {
        return parser.parseResult;
    }

    static ParsingMode getParsingMode(PlaylistParser parser) {
        return parser.parsingMode;
    }

    static HashMap<String, Segment> getSegMap(PlaylistParser parser) {
        return parser.segMap;
    }

    /**
     * The next segment's number: the playlist's media sequence plus the segments read so far.
     */
    static long getSequenceNumber(PlaylistParser parser) {
        return parser.state.getMediaState().mediaSequenceNumber + parser.segmentIndex;
    }

    static void incrementSequenceNumber(PlaylistParser parser) {
        parser.segmentIndex++;
    }

    /**
     * "#EXTINF:10.0," gives "EXTINF".
     */
    static String getTagName(PlaylistParser parser, String line) {
        int colon = line.indexOf(':');
        return line.substring(1, colon < 0 ? line.length() : colon);
    }

    static Map<String, LineParser> getTagParsers(PlaylistParser parser) {
        return parser.tagParsers;
    }

    static boolean isTagLine(PlaylistParser parser, String line) {
        return line.startsWith("#EXT");
    }

    /**
     * Blank lines and comments (a "#" not followed by "EXT") carry nothing.
     */
    static boolean shouldSkipLine(PlaylistParser parser, String line) {
        return line.isEmpty() || (line.startsWith("#") && !isTagLine(parser, line));
    }
}
