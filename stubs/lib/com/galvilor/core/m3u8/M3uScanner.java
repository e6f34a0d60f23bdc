// Stand-in for the HLS P2P SDK's playlist line reader, which no registry serves: yields the
// playlist text line by line, trimmed.
package com.galvilor.core.m3u8;

public class M3uScanner {
    private final String[] lines;
    private int next;

    M3uScanner(String text) {
        // A byte order mark before #EXTM3U is not part of the first line.
        if (text.startsWith("\uFEFF"))
            text = text.substring(1);
        lines = text.split("\r\n|\r|\n", -1);
    }

    public boolean hasNext() {
        return next < lines.length;
    }

    public String next() throws ParseException {
        if (!hasNext())
            throw new ParseException("no more lines in playlist");
        return lines[next++].trim();
    }
}
