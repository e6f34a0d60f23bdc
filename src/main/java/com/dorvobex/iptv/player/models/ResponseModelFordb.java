package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The raw config response last received, kept as text in one row so that the app can start from
 * it when the config server cannot be reached. Its one column is named responseModelFordb; the
 * accessors keep the remoteconfig names of RemoteConfigModelFordb.
 */
@Entity(tableName = "ResponseModelFordb")
public class ResponseModelFordb {

    /**
     * With autoGenerate, inserting a row whose uid is 0 makes Room assign the next id, so a new
     * instance needs no setUid call.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @ColumnInfo(name = "responseModelFordb")
    private String responseModelFordb;

    /**
     * Returns the same string as getResponseModelFordb, so a value set through either setter is
     * seen by both getters.
     */
    public String getRemoteconfig() {
        return responseModelFordb;
    }

    public void setRemoteconfig(String responseModelFordb) {
        this.responseModelFordb = responseModelFordb;
    }

    public String getResponseModelFordb() {
        return responseModelFordb;
    }

    public void setResponseModelFordb(String responseModelFordb) {
        this.responseModelFordb = responseModelFordb;
    }
}
