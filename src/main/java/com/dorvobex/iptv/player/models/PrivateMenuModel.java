package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An extra app offered in the private menu, from the config's private menu list: its icon,
 * name, package, download url and status.
 */
@Entity(tableName = "PrivateMenuModel")
public class PrivateMenuModel {

    @PrimaryKey(autoGenerate = true)
    private long uid;
    @ColumnInfo(name = "addition_app_icon")
    private String addition_app_icon;
    @ColumnInfo(name = "addition_app_name")
    private String addition_app_name;
    @ColumnInfo(name = "addition_app_pkg")
    private String addition_app_pkg;
    /**
     * Text as received from the config; null if the config gave none.
     */
    @ColumnInfo(name = "addition_app_url")
    private String addition_app_url;
    @ColumnInfo(name = "addition_app_status")
    private String addition_app_status;

    public String getAddition_app_icon() {
        return addition_app_icon;
    }

    public void setAddition_app_icon(String addition_app_icon) {
        this.addition_app_icon = addition_app_icon;
    }

    public String getAddition_app_name() {
        return addition_app_name;
    }

    public void setAddition_app_name(String addition_app_name) {
        this.addition_app_name = addition_app_name;
    }

    /**
     * Holds the package name as text; nothing checks its form.
     */
    public String getAddition_app_pkg() {
        return addition_app_pkg;
    }

    public void setAddition_app_pkg(String addition_app_pkg) {
        this.addition_app_pkg = addition_app_pkg;
    }

    public String getAddition_app_url() {
        return addition_app_url;
    }

    public void setAddition_app_url(String addition_app_url) {
        this.addition_app_url = addition_app_url;
    }

    public void setAddition_app_status(String addition_app_status) {
        this.addition_app_status = addition_app_status;
    }
}
