// Stand-in for the HLS P2P SDK's statistics callback (com.galvilor.core.p2p.P2pStatisticsListener),
// which no registry serves.
package com.galvilor.core.p2p;

import java.util.List;

public interface P2pStatisticsListener {
    void onHttpDownloaded(long value);

    void onP2pDownloaded(long value, int speed);

    void onP2pUploaded(long value);

    void onPeers(List<String> peers);

    void onServerConnected(boolean connected);
}
