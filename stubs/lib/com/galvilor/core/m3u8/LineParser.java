// Stand-in for the HLS P2P SDK's tag parser interface (com.galvilor.core.m3u8.LineParser), which
// no registry serves.
package com.galvilor.core.m3u8;

public interface LineParser {
    void parse(String line, ParseState state) throws ParseException;
}
