// Stand-in for the HLS P2P SDK's log level (com.galvilor.core.utils.LogLevel), which no registry
// serves. Only the level the app sets is declared.
package com.galvilor.core.utils;

public enum LogLevel {
    DEBUG
}
