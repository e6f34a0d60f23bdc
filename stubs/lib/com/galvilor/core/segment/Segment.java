// Stand-in for the HLS P2P SDK's segment (com.galvilor.core.segment.Segment), which no registry
// serves: one media segment of a playlist.
package com.galvilor.core.segment;

public class Segment {
    public final int level;
    public final long sn;
    public final String url;
    public final float duration;

    public Segment(int level, long sn, String url, float duration) {
        this.level = level;
        this.sn = sn;
        this.url = url;
        this.duration = duration;
    }
}
