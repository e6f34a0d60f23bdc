// Stand-in for the HLS P2P SDK's #EXTINF data (com.galvilor.core.m3u8.data.TrackInfo), which no
// registry serves.
package com.galvilor.core.m3u8.data;

public class TrackInfo {
    public final float duration;
    public final String title;

    public TrackInfo(float duration, String title) {
        this.duration = duration;
        this.title = title;
    }
}
