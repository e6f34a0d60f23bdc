/*
 * Pairs a recorded file's name with its path; both stay null until filled from outside this class.
 */
package com.dorvobex.iptv.player.models;

/**
 * A recorded file: its name and its full path.
 */
public class RecordingModel {

    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
