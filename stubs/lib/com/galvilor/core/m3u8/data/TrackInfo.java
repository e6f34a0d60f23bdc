// Stand-in for the HLS P2P SDK's #EXTINF data (com.galvilor.core.m3u8.data.TrackInfo), which no
// registry serves.
package com.galvilor.core.m3u8.data;

public class TrackInfo {
    public final float duration;

    public TrackInfo(float duration) {
        this.duration = duration;
    }
}
