// Stand-in for the HLS P2P SDK's media playlist parse state, which no registry serves: what the
// tag parsers have read so far (last #EXTINF, #EXT-X-MEDIA-SEQUENCE, #EXT-X-ENDLIST).
package com.galvilor.core.m3u8;

import com.galvilor.core.m3u8.data.TrackInfo;

public class MediaParseState {
    public TrackInfo trackInfo;
    public long mediaSequenceNumber;
    public boolean endOfList;
}
