// Stand-in for the HLS P2P SDK's parsing mode (com.galvilor.core.m3u8.ParsingMode), which no
// registry serves. The default mode lets tags the parser does not know pass.
package com.galvilor.core.m3u8;

public class ParsingMode {
    public static final ParsingMode DEFAULT = new ParsingMode(true);

    public final boolean allowUnknownTags;

    private ParsingMode(boolean allowUnknownTags) {
        this.allowUnknownTags = allowUnknownTags;
    }
}
