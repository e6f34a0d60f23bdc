// Stand-in for the HLS P2P SDK's parse result (com.galvilor.core.m3u8.data.Playlist), which no
// registry serves: either a master playlist (variants) or a media playlist (segments keyed by file
// name), with the playlist text.
package com.galvilor.core.m3u8.data;

import com.galvilor.core.segment.Segment;

import java.util.HashMap;

public class Playlist {
    public String content;
    public HashMap<String, Segment> segMap = new HashMap<>();
    private final MasterPlaylist masterPlaylist;

    /**
     * A null master playlist makes this a media playlist.
     */
    public Playlist(String content, MasterPlaylist masterPlaylist) {
        this.content = content;
        this.masterPlaylist = masterPlaylist;
    }

    public boolean hasMasterPlaylist() {
        return masterPlaylist != null;
    }

    public boolean hasMediaPlaylist() {
        return masterPlaylist == null;
    }

    public MasterPlaylist getMasterPlaylist() {
        return masterPlaylist;
    }
}
