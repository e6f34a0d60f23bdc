/*
 * Carries one programme entry as plain fields that callers fill through setters and read through a
 * few getters, and moves it between components through a Parcel. writeToParcel and the Parcel
 * constructor form a pair: eleven strings, then two ints, in one fixed order. CREATOR rebuilds
 * instances on the receiving side. No method here computes or checks anything.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One past programme of a channel from the provider's programme table, which can be played back
 * when has_archive is 1. start and end are date texts, the timestamps are epoch seconds as
 * text.
 */
public class CatchupShowModel implements Parcelable {

    private String id;
    private String epg_id;
    private String programTitle;
    private String description;
    private String lang;
    private String start;
    private String end;
    private String start_timestamp;
    private String stop_timestamp;
    private String channel_id;
    private String stream_id;
    private int now_playing;
    private int has_archive;

    /**
     * Empty constructor for building an entry field by field through the setters; every field
     * stays null or 0 until set.
     */
    public CatchupShowModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CatchupShowModel(Parcel in) {
        // Adding, removing or reordering a read here without the same change in writeToParcel
        // shifts every later read, so values land in the wrong fields.
        id = in.readString();
        epg_id = in.readString();
        programTitle = in.readString();
        description = in.readString();
        lang = in.readString();
        start = in.readString();
        end = in.readString();
        start_timestamp = in.readString();
        stop_timestamp = in.readString();
        channel_id = in.readString();
        stream_id = in.readString();
        // The two ints come last because they were written last; readInt here must pair with
        // writeInt there.
        now_playing = in.readInt();
        has_archive = in.readInt();
    }

    /**
     * Android's Parcel machinery looks up this static CREATOR field to rebuild single instances
     * and arrays of them.
     */
    public static final Creator<CatchupShowModel> CREATOR = new Creator<CatchupShowModel>() {
        @Override
        public CatchupShowModel createFromParcel(Parcel in) {
            return new CatchupShowModel(in);
        }

        @Override
        public CatchupShowModel[] newArray(int size) {
            return new CatchupShowModel[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setEpg_id(String epg_id) {
        this.epg_id = epg_id;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public String getStop_timestamp() {
        return stop_timestamp;
    }

    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    /**
     * now_playing and has_archive are plain ints, so any value is kept as given; nothing here
     * limits them to 0 or 1.
     */
    public void setNow_playing(int now_playing) {
        this.now_playing = now_playing;
    }

    public void setHas_archive(int has_archive) {
        this.has_archive = has_archive;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the layout the Parcel constructor reads; a null string is
        // written as null and readString gives null back, so unset fields survive the trip.
        dest.writeString(id);
        dest.writeString(epg_id);
        dest.writeString(programTitle);
        dest.writeString(description);
        dest.writeString(lang);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(start_timestamp);
        dest.writeString(stop_timestamp);
        dest.writeString(channel_id);
        dest.writeString(stream_id);
        dest.writeInt(now_playing);
        dest.writeInt(has_archive);
    }
}
