/*
 * Combines an embedded LiveChannelModel247 with its EPGModel list for Room reads. It carries both
 * across components through a Parcel, with the channel written first and the list second.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * A 24/7 channel row together with its programmes: the EPGModel rows whose epg_channel_id equals the
 * channel's, in start order. Not a table of its own; the channel queries build it.
 */
public class LiveChannel247WithEpgModel extends BaseModel {

    @Embedded
    private LiveChannelModel247 liveTVModel;

    @Relation(parentColumn = "epg_channel_id", entityColumn = "epg_channel_id")
    private List<EPGModel> epg_list;

    public LiveChannel247WithEpgModel() {
    }

    protected LiveChannel247WithEpgModel(Parcel in) {
        // readParcelable uses the channel class's loader to find its CREATOR. The list is rebuilt
        // with EPGModel.CREATOR to match writeTypedList, so a null list written there comes back
        // as null.
        liveTVModel = in.readParcelable(LiveChannelModel247.class.getClassLoader());
        epg_list = in.createTypedArrayList(EPGModel.CREATOR);
    }

    public static final Creator<LiveChannel247WithEpgModel> CREATOR = new Creator<LiveChannel247WithEpgModel>() {
        @Override
        public LiveChannel247WithEpgModel createFromParcel(Parcel in) {
            return new LiveChannel247WithEpgModel(in);
        }

        @Override
        public LiveChannel247WithEpgModel[] newArray(int size) {
            return new LiveChannel247WithEpgModel[size];
        }
    };

    public LiveChannelModel247 getLiveTVModel() {
        return liveTVModel;
    }

    public List<EPGModel> getEpg_list() {
        return epg_list;
    }

    /**
     * Replaces the list Room filled, so callers can trim or reorder programmes; the channel itself
     * has no setter.
     */
    public void setEpg_list(List<EPGModel> epg_list) {
        this.epg_list = epg_list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(liveTVModel, flags);
        dest.writeTypedList(epg_list);
    }
}
