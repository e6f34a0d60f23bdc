// Stand-in for the HLS P2P SDK's master playlist entry (com.galvilor.core.m3u8.data.VariantInfo),
// which no registry serves.
package com.galvilor.core.m3u8.data;

public class VariantInfo {
    private final String uri;

    public VariantInfo(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
