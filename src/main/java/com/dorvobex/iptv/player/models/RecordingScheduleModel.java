/*
 * Stores one scheduled recording as a Room row tied to its connection; connection_id should hold
 * an existing ConnectionInfoModel uid, since the row hangs off that uid and goes when it is
 * deleted. Setters store values as given, getters return them, and uid is filled by Room on insert
 * while it is 0. Times are plain longs and status is free text, so any ordering or state rules
 * live with the callers.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * A programme scheduled for recording by the recording plugin (pkgname), with the stream url
 * and the folder it records into. startTime and endTime are epoch milliseconds. Deleted with
 * its ConnectionInfoModel.
 */
@Entity(tableName = "RecordingScheduleModel", foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class RecordingScheduleModel {

    @PrimaryKey(autoGenerate = true)
    private long uid;
    @ColumnInfo(name = "connection_id")
    private long connection_id;
    @ColumnInfo(name = "showName")
    private String showName;
    @ColumnInfo(name = "channelName")
    private String channelName;
    /**
     * A 30-minute slot starting at time T has endTime T + 1 800 000, and endTime - startTime gives
     * 1 800 000 ms.
     */
    @ColumnInfo(name = "startTime")
    private long startTime;
    @ColumnInfo(name = "endTime")
    private long endTime;
    @ColumnInfo(name = "status")
    private String status;
    @ColumnInfo(name = "url")
    private String url;
    @ColumnInfo(name = "pkgname")
    private String pkgname;
    @ColumnInfo(name = "recordpath")
    private String recordpath;

    public long getUid() {
        return uid;
    }

    public long getConnection_id() {
        return connection_id;
    }

    /**
     * Must be set before insert; a row left at 0 refers to connection uid 0.
     */
    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * status is free text; nothing here limits it to a set of values.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getRecordpath() {
        return recordpath;
    }

    public void setRecordpath(String recordpath) {
        this.recordpath = recordpath;
    }
}
