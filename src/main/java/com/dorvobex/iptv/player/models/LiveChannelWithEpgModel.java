/*
 * Pairs one channel row with its programme rows for display: Room fills liveTVModel from the
 * query's columns and then runs a second lookup on epg_channel_id to fill epg_list. A channel
 * whose epg_channel_id matches no programme gets an empty list from Room. The object travels
 * between screens as a Parcelable that writes the channel first and then the list.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * A live channel row together with its programmes: the EPGModel rows whose epg_channel_id equals the
 * channel's, in start order. Not a table of its own; the channel queries build it.
 */
public class LiveChannelWithEpgModel extends BaseModel {

    @Embedded
    private LiveChannelModel liveTVModel;

    @Relation(parentColumn = "epg_channel_id", entityColumn = "epg_channel_id")
    private List<EPGModel> epg_list;

    public LiveChannelWithEpgModel() {
    }

    protected LiveChannelWithEpgModel(Parcel in) {
        // Reads back in writeParcelable then writeTypedList order; a null list written earlier
        // comes back as null, an empty one as empty.
        liveTVModel = in.readParcelable(LiveChannelModel.class.getClassLoader());
        epg_list = in.createTypedArrayList(EPGModel.CREATOR);
    }

    public static final Creator<LiveChannelWithEpgModel> CREATOR = new Creator<LiveChannelWithEpgModel>() {
        @Override
        public LiveChannelWithEpgModel createFromParcel(Parcel in) {
            return new LiveChannelWithEpgModel(in);
        }

        @Override
        public LiveChannelWithEpgModel[] newArray(int size) {
            return new LiveChannelWithEpgModel[size];
        }
    };

    public LiveChannelModel getLiveTVModel() {
        return liveTVModel;
    }

    public void setLiveTVModel(LiveChannelModel liveTVModel) {
        this.liveTVModel = liveTVModel;
    }

    public List<EPGModel> getEpg_list() {
        return epg_list;
    }

    public void setEpg_list(List<EPGModel> epg_list) {
        this.epg_list = epg_list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(liveTVModel, flags);
        dest.writeTypedList(epg_list);
    }
}
