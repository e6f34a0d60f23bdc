/*
 * Defines a Room table row that tracks playback of a movie or series episode for one saved
 * connection: what was played, from which address, when it was first watched, how far it got and
 * how long it is. Every column except the two ids is text, so callers write and parse the flags
 * and lengths themselves.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * Each row depends on the ConnectionInfoModel whose uid equals connection_id; an insert without
 * such a parent fails, and removing the parent deletes these rows by cascade.
 */
@Entity(tableName = "WatchedVodSeriesHistoryTimeModel", foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class WatchedVodSeriesHistoryTimeModel {


    /**
     * Room fills uid on insert when it is 0, so a new object needs no id set.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;

    @ColumnInfo(name = "connection_id")
    private long connection_id;


    @ColumnInfo(name = "stream_id")
    public String stream_id;

    @ColumnInfo(name = "stream_type")
    public String stream_type;

    @ColumnInfo(name = "playname")
    public String playname;


    @ColumnInfo(name = "playingurl")
    public String playingurl;
    @ColumnInfo(name = "firstwatcheddatetime")
    public String firstwatcheddatetime;

    /**
     * Played and total lengths are strings, so a progress ratio needs both parsed first; for
     * example "1200" of "6000" gives 0.2, and a null or non-numeric value must be handled before
     * parsing.
     */
    @ColumnInfo(name = "currentlyplayedlength")
    public String currentlyplayedlength;


    @ColumnInfo(name = "totallength")
    public String totallength;

    /**
     * The three is-columns are text flags, not booleans; Room stores exactly the string given, so
     * readers must compare against the same value the writer used.
     */
    @ColumnInfo(name = "isvod")
    public String isvod;

    @ColumnInfo(name = "isseriesepisode")
    public String isseriesepisode;
    @ColumnInfo(name = "isvlc")
    public String isvlc;

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getFirstwatcheddatetime() {
        return firstwatcheddatetime;
    }

    public void setFirstwatcheddatetime(String firstwatcheddatetime) {
        this.firstwatcheddatetime = firstwatcheddatetime;
    }

    public String getCurrentlyplayedlength() {
        return currentlyplayedlength;
    }

    public void setCurrentlyplayedlength(String currentlyplayedlength) {
        this.currentlyplayedlength = currentlyplayedlength;
    }

    public String getTotallength() {
        return totallength;
    }

    public void setTotallength(String totallength) {
        this.totallength = totallength;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getPlayname() {
        return playname;
    }

    public void setPlayname(String playname) {
        this.playname = playname;
    }

    public String getPlayingurl() {
        return playingurl;
    }

    public void setPlayingurl(String playingurl) {
        this.playingurl = playingurl;
    }

    public String getIsvlc() {
        return isvlc;
    }

    public void setIsvlc(String isvlc) {
        this.isvlc = isvlc;
    }

    public String getIsvod() {
        return isvod;
    }

    public void setIsvod(String isvod) {
        this.isvod = isvod;
    }

    public String getIsseriesepisode() {
        return isseriesepisode;
    }

    public void setIsseriesepisode(String isseriesepisode) {
        this.isseriesepisode = isseriesepisode;
    }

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
}
