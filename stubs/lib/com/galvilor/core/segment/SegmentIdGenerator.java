// Stand-in for the HLS P2P SDK's segment id callback (com.galvilor.core.segment.SegmentIdGenerator),
// which no registry serves.
package com.galvilor.core.segment;

public interface SegmentIdGenerator {
    String onSegmentId(long sn, String url);
}
