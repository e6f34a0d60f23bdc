/*
 * Room row in the ExternalAppModel table that names an external app by display name and package
 * name, plus an isadded column, with plain getters and setters.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ExternalAppModel")
public class ExternalAppModel {
    /**
     * Left at 0, uid is replaced by the next generated id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long uid;
    @ColumnInfo(name = "player_name")
    public String player_name;
    @ColumnInfo(name = "player_package_name")
    public String player_package_name;
    /**
     * Stored as a text column rather than a boolean, so whatever string a caller sets is kept as
     * is.
     */
    @ColumnInfo(name = "isadded")
    public String isadded;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_package_name() {
        return player_package_name;
    }

    public void setPlayer_package_name(String player_package_name) {
        this.player_package_name = player_package_name;
    }

    public String getIsadded() {
        return isadded;
    }

    public void setIsadded(String isadded) {
        this.isadded = isadded;
    }
}
