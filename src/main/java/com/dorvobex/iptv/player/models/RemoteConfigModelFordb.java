/*
 * Room entity for one table: a generated long key plus one text column, with getters and setters
 * Room uses to read and write rows.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The last app config, kept as the JSON of a RemoteConfigModel in one row.
 */
@Entity(tableName = "RemoteConfigModelFordb")
public class RemoteConfigModelFordb {

    /**
     * Room treats a uid of 0 as unset and assigns a new key on insert, so inserting a fresh object
     * adds a row.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * The column name is fixed here, so renaming the field keeps the stored column.
     */
    @ColumnInfo(name = "remoteconfig")
    private String remoteconfig;

    public String getRemoteconfig() {
        return remoteconfig;
    }

    public void setRemoteconfig(String remoteconfig) {
        this.remoteconfig = remoteconfig;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
