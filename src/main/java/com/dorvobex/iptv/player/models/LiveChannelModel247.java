/*
 * Maps the 24/7 channel table onto LiveChannelBaseModel's columns; only the table name and the
 * Parcelable creator set it apart from LiveChannelModel.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.Entity;
import androidx.room.ForeignKey;

/**
 * A 24/7 channel of one connection. Same columns as LiveChannelModel in a table of its own;
 * LiveChannel247WithEpgModel wraps it with its programmes.
 * Its rows are deleted with their ConnectionInfoModel.
 */
@Entity(tableName = "LiveChannelModel247", foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class LiveChannelModel247 extends LiveChannelBaseModel {

    public LiveChannelModel247() {
    }

    /**
     * Delegates to the base constructor, so the parcel is read in the base class's field order; a
     * field added in this subclass would need its own read here and its own write on the other
     * side.
     */
    protected LiveChannelModel247(Parcel in) {
        super(in);
    }

    public static final Creator<LiveChannelModel247> CREATOR = new Creator<LiveChannelModel247>() {
        @Override
        public LiveChannelModel247 createFromParcel(Parcel in) {
            return new LiveChannelModel247(in);
        }

        @Override
        public LiveChannelModel247[] newArray(int size) {
            return new LiveChannelModel247[size];
        }
    };
}
