// Stand-in for the HLS P2P SDK's engine (com.galvilor.sdk.P2pEngine), which no registry serves.
// A pass-through engine: no signaling server is reached and no peers are found, so every stream is
// handed back under its own URL and played straight from its origin. Listeners hear that the
// signaling server is not connected and that the peer list is empty.
package com.galvilor.sdk;

import android.content.Context;

import com.galvilor.core.p2p.P2pConfig;
import com.galvilor.core.p2p.P2pStatisticsListener;
import com.galvilor.core.segment.SegmentIdGenerator;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.logging.core.Logger;

public class P2pEngine {
    private static P2pEngine instance;

    private final P2pConfig config;
    private final List<P2pStatisticsListener> listeners = new CopyOnWriteArrayList<>();
    private final List<String> peers = Collections.emptyList();
    private SegmentIdGenerator segmentIdGenerator;
    private String currentStreamUrl;

    private P2pEngine(P2pConfig config) {
        this.config = config;
    }

    /**
     * Creates the engine once per process; later calls return the engine already made.
     */
    public static synchronized P2pEngine init(Context context, String token, P2pConfig config) {
        if (instance == null)
            instance = new P2pEngine(config);
        return instance;
    }

    /**
     * Null until init has run.
     */
    public static synchronized P2pEngine getInstance() {
        return instance;
    }

    public void addP2pStatisticsListener(P2pStatisticsListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void setSegmentId(SegmentIdGenerator generator) {
        segmentIdGenerator = generator;
    }

    public String parseStreamUrl(String url) {
        return parseStreamUrl(url, null);
    }

    /**
     * Returns the stream's own URL: with no signaling server and no peers there is no local proxy
     * to route it through.
     */
    public String parseStreamUrl(String url, String videoId) {
        currentStreamUrl = url;
        if (config != null && config.isLogEnabled())
            Logger.debug("parseStreamUrl " + url + (videoId != null ? " id " + videoId : "")
                    + ": no signaling at " + config.getWsSignalerAddr() + ", playing from origin");
        for (P2pStatisticsListener listener : listeners) {
            listener.onServerConnected(false);
            listener.onPeers(peers);
        }
        return url;
    }

    public void stopP2p() {
        if (config != null && config.isLogEnabled())
            Logger.debug("stopP2p " + currentStreamUrl);
        currentStreamUrl = null;
    }
}
