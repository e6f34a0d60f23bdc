/*
 * Holds one history entry for Room through setters only. uid is generated on insert, and the
 * foreign key ties connection_id to ConnectionInfoModel.uid.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * One recently played item of a connection: stream_id and stream_type ("live", "movie",
 * "series", "24_7") point at the channel, movie or series row. timedate is text, so it
 * orders as text. Deleted with its ConnectionInfoModel.
 */
@Entity(tableName = "HistoryModel", foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class HistoryModel {

    /**
     * The setters never touch uid, so Room assigns a new id on every insert, and the same item
     * played twice gives two rows.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * Must equal an existing ConnectionInfoModel uid at insert, or the foreign key check fails; an
     * unset 0 matches no generated uid.
     */
    @ColumnInfo(name = "connection_id")
    private long connection_id;
    @ColumnInfo(name = "stream_id")
    private String stream_id;
    @ColumnInfo(name = "stream_type")
    private String stream_type;
    @ColumnInfo(name = "timedate")
    private String timedate;

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }
}
