package com.dorvobex.iptv.player.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "AppDesignModel")
public class AppDesignModel {
    /**
     * Left at 0, uid is replaced by a generated id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long uid;
    public String type,media_type,urls;
    /**
     * Stored by Room as a BLOB column.
     */
    public byte[] byteArray;
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public byte[] getByteArray() {
        return byteArray;
    }

    public void setByteArray(byte[] byteArray) {
        this.byteArray = byteArray;
    }
}
