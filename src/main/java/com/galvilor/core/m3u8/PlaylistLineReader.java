/*
 * Walks the playlist line by line. Each URI line becomes a Segment with the running sequence
 * number and the duration from the latest EXTINF, stored by file name. Each tag line goes to the
 * parser registered for its name, and parsing stops at the end-of-list marker. The final sequence
 * number is then passed to TrackerClient.
 */
package com.galvilor.core.m3u8;

import com.galvilor.core.segment.Segment;
import com.galvilor.core.tracking.TrackerClient;

import java.net.MalformedURLException;
import java.net.URL;

import lib.logging.core.Logger;

public class PlaylistLineReader implements Runnable {
    public final PlaylistParser parser;
    public final ParseState state;

    public PlaylistLineReader(final PlaylistParser parser, final ParseState state) {
        this.parser = parser;
        this.state = state;
    }

    @Override
    public void run() {
        // Attaches the parser's segment map to the parse result, so the segments added below show
        // up in the result.
        PlaylistParser.getParseResult(parser).segMap = PlaylistParser.getSegMap(parser);
        // Carries the last EXTINF duration forward to the URI lines that follow it.
        float duration = 0;
        while (parser.lineReader.hasNext()) {
            String line = "";
            try {
                // If reading fails, line stays empty and is skipped below.
                line = parser.lineReader.next();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (line.length() == 0 || PlaylistParser.shouldSkipLine(parser, line))
                continue;
            if (!PlaylistParser.isTagLine(parser, line)) {
                URL segmentUrl = null;
                try {
                    segmentUrl = new URL(PlaylistParser.getBaseUrl(parser), line);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // Still advances the sequence number, so later segments keep their positions.
                    PlaylistParser.incrementSequenceNumber(parser);
                    continue;
                }
                Segment segment = new Segment(0, PlaylistParser.getSequenceNumber(parser), segmentUrl.toString(), duration);
                // segments are keyed by their file name
                String key = line.substring(line.lastIndexOf('/')+1);
                PlaylistParser.getSegMap(parser).put(key, segment);
                PlaylistParser.incrementSequenceNumber(parser);
            } else {
                String tag = PlaylistParser.getTagName(parser, line);
                LineParser extTagParser = PlaylistParser.getTagParsers(parser).get(tag);
                // Unknown tags are parsed only when the parsing mode allows them; otherwise they
                // are ignored.
                if (extTagParser == null && PlaylistParser.getParsingMode(parser).allowUnknownTags)
                    extTagParser = TagParsers.UNKNOWN_TAG;
                if (extTagParser == null)
                    continue;
                try {
                    extTagParser.parse(line, state);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Read after parse, so the duration comes from the tag just processed.
                if (tag.equals("EXTINF")) {
                    duration = state.getMediaState().trackInfo.duration;
                }

                if (state.getMediaState().endOfList)
                    break;
            }
        }


        // Here this is the sequence number just after the last URI line, counting malformed ones
        // too.
        Logger.info("TrackerClient.setEndSN "+PlaylistParser.getSequenceNumber(parser));
        TrackerClient.setEndSN(PlaylistParser.getSequenceNumber(parser));

    }
}
