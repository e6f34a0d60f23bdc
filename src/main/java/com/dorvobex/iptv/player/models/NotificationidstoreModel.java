/*
 * Records handled notification ids as Room rows; uid is assigned on insert while left at 0, and
 * nothing here makes notificationid unique, so the same id can be stored twice unless the caller
 * checks first.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Id of a notification that was already handled, kept so that the same notification can be
 * recognised when it arrives again. No accessors: only the database reads and writes the fields.
 */
@Entity(tableName = "NotificationidstoreModel")
public class NotificationidstoreModel {

    @PrimaryKey(autoGenerate = true)
    public long uid;
    @ColumnInfo(name = "notificationid")
    public long notificationid;
}
