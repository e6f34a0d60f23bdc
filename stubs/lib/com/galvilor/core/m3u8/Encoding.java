// Stand-in for the HLS P2P SDK's playlist text encoding (com.galvilor.core.m3u8.Encoding), which
// no registry serves.
package com.galvilor.core.m3u8;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public enum Encoding {
    UTF_8(StandardCharsets.UTF_8);

    final Charset charset;

    Encoding(Charset charset) {
        this.charset = charset;
    }
}
