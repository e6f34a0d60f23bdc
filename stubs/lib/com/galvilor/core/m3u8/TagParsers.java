// Stand-in for the HLS P2P SDK's tag parsers (com.galvilor.core.m3u8.TagParsers), which no
// registry serves. Reads the media playlist tags the segment list depends on.
package com.galvilor.core.m3u8;

import com.galvilor.core.m3u8.data.TrackInfo;

import java.util.HashMap;
import java.util.Map;

public final class TagParsers {
    public static final LineParser UNKNOWN_TAG = (line, state) -> {
    };

    /** "#EXTINF:duration,[title]"; the segment list needs only the duration. */
    static final LineParser EXTINF = (line, state) -> {
        String value = valueOf(line);
        int comma = value.indexOf(',');
        String durationText = (comma < 0 ? value : value.substring(0, comma)).trim();
        try {
            state.getMediaState().trackInfo = new TrackInfo(Float.parseFloat(durationText));
        } catch (NumberFormatException e) {
            throw new ParseException("bad #EXTINF duration: " + line);
        }
    };

    /** "#EXT-X-MEDIA-SEQUENCE:n", the sequence number of the first segment. */
    static final LineParser MEDIA_SEQUENCE = (line, state) -> {
        try {
            state.getMediaState().mediaSequenceNumber = Long.parseLong(valueOf(line).trim());
        } catch (NumberFormatException e) {
            throw new ParseException("bad #EXT-X-MEDIA-SEQUENCE: " + line);
        }
    };

    static final LineParser ENDLIST = (line, state) -> state.getMediaState().endOfList = true;

    private TagParsers() {
    }

    static Map<String, LineParser> mediaTagParsers() {
        Map<String, LineParser> parsers = new HashMap<>();
        parsers.put("EXTINF", EXTINF);
        parsers.put("EXT-X-MEDIA-SEQUENCE", MEDIA_SEQUENCE);
        parsers.put("EXT-X-ENDLIST", ENDLIST);
        return parsers;
    }

    private static String valueOf(String line) {
        int colon = line.indexOf(':');
        return colon < 0 ? "" : line.substring(colon + 1);
    }
}
