// Stand-in for the HLS P2P SDK's playlist parser (com.galvilor.core.m3u8.MyParser), which no
// registry serves. Parses a plain HLS playlist: a master playlist into its variant streams
// (#EXT-X-STREAM-INF followed by a URI), a media playlist into its segments through the project's
// PlaylistLineReader (#EXTINF durations, URIs resolved against the playlist URL).
package com.galvilor.core.m3u8;

import com.galvilor.core.m3u8.data.MasterPlaylist;
import com.galvilor.core.m3u8.data.Playlist;
import com.galvilor.core.m3u8.data.VariantInfo;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MyParser {
    private final byte[] data;
    private final Format format;
    private final Encoding encoding;
    private final ParsingMode parsingMode;
    private final URL baseUrl;

    public MyParser(byte[] data, Format format, Encoding encoding, ParsingMode parsingMode, URL baseUrl) {
        this.data = data;
        this.format = format;
        this.encoding = encoding;
        this.parsingMode = parsingMode;
        this.baseUrl = baseUrl;
    }

    public Playlist parse() throws ParseException {
        String text = new String(data, encoding.charset);
        M3uScanner scanner = new M3uScanner(text);
        String header = "";
        while (scanner.hasNext() && header.isEmpty())
            header = scanner.next();
        if (format == Format.EXT_M3U && !header.equals("#EXTM3U"))
            throw new ParseException("playlist does not start with #EXTM3U");

        if (text.contains("#EXT-X-STREAM-INF"))
            return new Playlist(text, parseVariants(scanner));

        Playlist playlist = new Playlist(text, null);
        ParseState state = new ParseState();
        PlaylistParser parser = new PlaylistParser(scanner, baseUrl, parsingMode, state,
                TagParsers.mediaTagParsers(), playlist);
        new PlaylistLineReader(parser, state).run();
        return playlist;
    }

    private MasterPlaylist parseVariants(M3uScanner scanner) throws ParseException {
        List<VariantInfo> variants = new ArrayList<>();
        String streamInf = null;
        while (scanner.hasNext()) {
            String line = scanner.next();
            if (line.isEmpty())
                continue;
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                streamInf = line;
            } else if (!line.startsWith("#")) {
                if (streamInf == null)
                    throw new ParseException("URI without #EXT-X-STREAM-INF in master playlist: " + line);
                variants.add(new VariantInfo(line));
                streamInf = null;
            }
        }
        return new MasterPlaylist(variants);
    }
}
