// Stand-in for the HLS P2P SDK's master playlist (com.galvilor.core.m3u8.data.MasterPlaylist),
// which no registry serves: the variant streams in playlist order.
package com.galvilor.core.m3u8.data;

import java.util.Collections;
import java.util.List;

public class MasterPlaylist {
    private final List<VariantInfo> playlists;

    public MasterPlaylist(List<VariantInfo> playlists) {
        this.playlists = Collections.unmodifiableList(playlists);
    }

    public List<VariantInfo> getPlaylists() {
        return playlists;
    }
}
