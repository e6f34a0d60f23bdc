// Stand-in for the HLS P2P SDK's tracker client (com.galvilor.core.tracking.TrackerClient), which
// no registry serves. No tracker is contacted; it only keeps the end sequence number the playlist
// reader hands it.
package com.galvilor.core.tracking;

public final class TrackerClient {
    private static volatile long endSN = -1;

    private TrackerClient() {
    }

    public static void setEndSN(long sn) {
        endSN = sn;
    }
}
