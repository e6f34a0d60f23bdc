/*
 * Declares the Room table for live channels; every column comes from LiveChannelBaseModel, and
 * this subclass adds only the table name, the cascading foreign key and a Parcelable creator.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.Entity;
import androidx.room.ForeignKey;

/**
 * A live channel of one connection, as the provider lists it. LiveChannelWithEpgModel wraps it
 * with its programmes.
 * Its rows are deleted with their ConnectionInfoModel.
 */
@Entity(tableName = "LiveChannelModel", foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class LiveChannelModel extends LiveChannelBaseModel {

    public LiveChannelModel() {
    }

    /**
     * Leaves all reading to the base class, so the parcel layout is whatever LiveChannelBaseModel
     * writes and reads.
     */
    protected LiveChannelModel(Parcel in) {
        super(in);
    }

    public static final Creator<LiveChannelModel> CREATOR = new Creator<LiveChannelModel>() {
        @Override
        public LiveChannelModel createFromParcel(Parcel in) {
            return new LiveChannelModel(in);
        }

        @Override
        public LiveChannelModel[] newArray(int size) {
            return new LiveChannelModel[size];
        }
    };
}
