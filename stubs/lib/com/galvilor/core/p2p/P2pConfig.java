// Stand-in for the HLS P2P SDK's engine configuration (com.galvilor.core.p2p.P2pConfig and its
// Builder), which no registry serves.
package com.galvilor.core.p2p;

import com.galvilor.core.utils.LogLevel;

import java.util.HashMap;
import java.util.Map;

public class P2pConfig {
    private final boolean logEnabled;
    private final LogLevel logLevel;
    private final String wsSignalerAddr;
    private final String channelIdPrefix;
    private final boolean setTopBox;
    private final String tag;
    private final Map<String, String> httpHeadersForHls;

    private P2pConfig(Builder builder) {
        logEnabled = builder.logEnabled;
        logLevel = builder.logLevel;
        wsSignalerAddr = builder.wsSignalerAddr;
        channelIdPrefix = builder.channelIdPrefix;
        setTopBox = builder.setTopBox;
        tag = builder.tag;
        httpHeadersForHls = new HashMap<>(builder.httpHeadersForHls);
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getWsSignalerAddr() {
        return wsSignalerAddr;
    }

    public static class Builder {
        private boolean logEnabled;
        private LogLevel logLevel = LogLevel.DEBUG;
        private String wsSignalerAddr;
        private String channelIdPrefix;
        private boolean setTopBox;
        private String tag;
        private final Map<String, String> httpHeadersForHls = new HashMap<>();

        public Builder logEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder logLevel(LogLevel level) {
            logLevel = level;
            return this;
        }

        public Builder wsSignalerAddr(String address) {
            wsSignalerAddr = address;
            return this;
        }

        public Builder channelIdPrefix(String prefix) {
            channelIdPrefix = prefix;
            return this;
        }

        public Builder isSetTopBox(boolean value) {
            setTopBox = value;
            return this;
        }

        public Builder withTag(String value) {
            tag = value;
            return this;
        }

        public Builder httpHeadersForHls(Map<String, String> headers) {
            httpHeadersForHls.clear();
            if (headers != null)
                httpHeadersForHls.putAll(headers);
            return this;
        }

        public P2pConfig build() {
            return new P2pConfig(this);
        }
    }
}
