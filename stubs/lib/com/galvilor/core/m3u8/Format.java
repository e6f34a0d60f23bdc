// Stand-in for the HLS P2P SDK's playlist format (com.galvilor.core.m3u8.Format), which no
// registry serves.
package com.galvilor.core.m3u8;

public enum Format {
    EXT_M3U
}
