/*
 * Room entity holding one row per plugin entry. Room maps each private field to its named column
 * through the matching getter and setter pair, and assigns the row id on insert.
 */
package com.dorvobex.iptv.player.models.plugins;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A companion app from the config's plugin list: its package, where to get it (Play Store or
 * apk url) and whether it is on (status). version may be absent.
 */
@Entity(tableName = "PluginsModel")
public class PluginsModel {

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new one on insert, so new
     * rows leave it unset. Room reaches the field through getIds and setIds.
     */
    @PrimaryKey(autoGenerate = true)
    private long ids;
    @ColumnInfo(name = "name")
    private String name;
    /**
     * A boxed Long, so a plugin without a version stores NULL rather than 0.
     */
    @ColumnInfo(name = "version")
    private Long version;
    @ColumnInfo(name = "playstore_url")
    private String playstore_url;
    @ColumnInfo(name = "apk_url")
    private String apk_url;
    /**
     * Room stores the boolean as an integer column and finds isStatus as its getter.
     */
    @ColumnInfo(name = "status")
    private boolean status;
    @ColumnInfo(name = "pkg_name")
    private String pkg_name;

    public long getIds() {
        return ids;
    }

    public void setIds(long ids) {
        this.ids = ids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getPlaystore_url() {
        return playstore_url;
    }

    public void setPlaystore_url(String playstore_url) {
        this.playstore_url = playstore_url;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public String getName() {
        return name;
    }
}
