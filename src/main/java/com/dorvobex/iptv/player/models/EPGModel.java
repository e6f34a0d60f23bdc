/*
 * Represents one guide programme as a row of the EPGModel table, tied to a saved connection. It
 * also carries that programme between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel form a matched pair that must list the fields in the same order. isCurrent
 * checks the stored start and end times against the device clock.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The foreign key makes deleting a ConnectionInfoModel row delete its programmes too. With Room's
 * foreign-key enforcement, an insert whose connection_id matches no uid in that table is rejected.
 */
@Entity(tableName = "EPGModel",
        foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class ,parentColumns = "uid",childColumns = "connection_id",onDelete = ForeignKey.CASCADE))
public class EPGModel implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    private long uid;
    @ColumnInfo(name = "connection_id")
    private long connection_id;
    @ColumnInfo(name = "programme_title")
    private String programme_title;
    @ColumnInfo(name = "programme_desc")
    private String programme_desc;
    @ColumnInfo(name = "epg_channel_id")
    private String epg_channel_id;
    @ColumnInfo(name = "start_time")
    private long start_time;
    @ColumnInfo(name = "end_time")
    private long end_time;

    /**
     * Not a column: selection lives only in memory and in the Parcel, so every row loaded from the
     * database starts unselected.
     */
    @Ignore
    private boolean selected;

    public EPGModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two longs, three strings, two longs, then
     * the selection byte. Any mismatch shifts every later field.
     */
    public EPGModel(Parcel in) {
        uid = in.readLong();
        connection_id = in.readLong();
        programme_title = in.readString();
        programme_desc = in.readString();
        epg_channel_id = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        selected = in.readByte() != 0;
    }

    /**
     * The Parcelable contract needs this static CREATOR field to rebuild single instances and
     * typed arrays.
     */
    public static final Creator<EPGModel> CREATOR = new Creator<EPGModel>() {
        @Override
        public EPGModel createFromParcel(Parcel in) {
            return new EPGModel(in);
        }

        @Override
        public EPGModel[] newArray(int size) {
            return new EPGModel[size];
        }
    };

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public String getProgramme_desc() {
        return programme_desc;
    }

    public void setProgramme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Both ends are inclusive, and the times are compared as epoch milliseconds. With start 1000
     * and end 2000, a clock reading of 2000 counts as current and 2001 does not.
     */
    public boolean isCurrent(){
        long current_time = System.currentTimeMillis();
        return current_time >= this.start_time && current_time <= this.end_time;
    }

    @Override
    public String toString() {
        // Leaves out the selection flag.
        return "EPGModel{" +
                "uid=" + uid +
                ", connection_id=" + connection_id +
                ", programme_title='" + programme_title + '\'' +
                ", programme_desc='" + programme_desc + '\'' +
                ", epg_channel_id='" + epg_channel_id + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(connection_id);
        dest.writeString(programme_title);
        dest.writeString(programme_desc);
        dest.writeString(epg_channel_id);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        // The boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
