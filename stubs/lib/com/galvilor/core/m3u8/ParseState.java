// Stand-in for the HLS P2P SDK's parse state (com.galvilor.core.m3u8.ParseState), which no
// registry serves.
package com.galvilor.core.m3u8;

public class ParseState {
    private final MediaParseState mediaState = new MediaParseState();

    public MediaParseState getMediaState() {
        return mediaState;
    }
}
