/*
 * Defines a Room table row recording that an episode stream was watched under one saved
 * connection, along with the episode name and a timestamp stored as text.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * The foreign key ties connection_id to ConnectionInfoModel.uid, so inserting a row needs an
 * existing connection, and deleting that connection removes its rows too.
 */
@Entity(tableName = "WatchedEpisodeHistoryModel", foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class WatchedEpisodeHistoryModel {

    @ColumnInfo(name = "connection_id")
    private long connection_id;


    /**
     * Leaving uid at 0 lets Room assign the next id on insert; a nonzero value is written as
     * given.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;

    @ColumnInfo(name = "stream_id")
    public String stream_id;

    @ColumnInfo(name = "stream_type")
    public String stream_type;


    @ColumnInfo(name = "episodename")
    public String episodename;


    /**
     * Held as free text with no format enforced here, so ordering by this column in SQL is
     * alphabetical rather than chronological unless every writer uses a sortable format.
     */
    @ColumnInfo(name = "timedate")
    public String timedate;

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getEpisodename() {
        return episodename;
    }

    public void setEpisodename(String episodename) {
        this.episodename = episodename;
    }

    public String getTimedate() {
        return timedate;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }
}
