// Stand-in for the HLS P2P SDK's playlist parse error (com.galvilor.core.m3u8.ParseException),
// which no registry serves.
package com.galvilor.core.m3u8;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
