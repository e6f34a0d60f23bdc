/*
 * Stores a channel reminder as one flat Room row and carries it between components as a
 * Parcelable. The Parcel constructor and writeToParcel must list the fields in exactly the same
 * order and with the same types, because a Parcel holds no field names; a field added to one side
 * and not the other shifts every later value. Room fills and reads the columns by the names given
 * in @ColumnInfo.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A reminder: a copy of a live channel row together with the programme to remind of
 * (programme_title, programme_desc, start_time and end_time in epoch milliseconds) and the
 * reminder's channelstatus. Keyed by its own ids; uid is the channel's uid and may repeat. It has
 * no foreign key, so it outlives its connection.
 */
@Entity(tableName = "LiveChannelModelforsc")
public class LiveChannelModelforsc implements Parcelable {

    /**
     * Room assigns ids on insert while the field is 0, so a new object should keep the default 0;
     * ids, not uid, tells two reminders for the same channel apart.
     */
    @PrimaryKey(autoGenerate = true)
    private long ids;
    @ColumnInfo(name = "uid")
    private long uid;
    @ColumnInfo(name = "connection_id")
    private long connection_id;
    @ColumnInfo(name = "category_id")
    private String category_id;
    @ColumnInfo(name = "category_name")
    private String category_name;
    @ColumnInfo(name = "num")
    private long num;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "stream_type")
    private String stream_type;
    @ColumnInfo(name = "stream_id")
    private String stream_id;
    @ColumnInfo(name = "stream_icon")
    private String stream_icon;
    @ColumnInfo(name = "epg_channel_id")
    private String epg_channel_id;
    @ColumnInfo(name = "user_agent")
    private String user_agent;
    @ColumnInfo(name = "added")
    private String added;
    @ColumnInfo(name = "custom_sid")
    private String custom_sid;
    @ColumnInfo(name = "tv_archive")
    private String tv_archive;
    @ColumnInfo(name = "direct_source")
    private String direct_source;
    @ColumnInfo(name = "tv_archive_duration")
    private String tv_archive_duration;
    /**
     * The four booleans from here on are stored by Room as INTEGER 0 or 1 and written to the
     * Parcel as one byte each.
     */
    @ColumnInfo(name = "parental_control")
    private boolean parental_control;
    @ColumnInfo(name = "favourite")
    private boolean favourite;
    @ColumnInfo(name = "channel_count_per_group")
    private int channel_count_per_group;
    @ColumnInfo(name = "default_category_index")
    private int default_category_index;
    @ColumnInfo(name = "set_as_default")
    private boolean set_as_default;
    @ColumnInfo(name = "archive")
    private boolean archive;
    @ColumnInfo(name = "programme_title")
    private String programme_title;
    @ColumnInfo(name = "programme_desc")
    private String programme_desc;
    /**
     * A programme from 20:00 to 21:00 gives end_time - start_time = 3 600 000.
     */
    @ColumnInfo(name = "start_time")
    private long start_time;
    @ColumnInfo(name = "end_time")
    private long end_time;
    @ColumnInfo(name = "channelstatus")
    private String channelstatus;

    public LiveChannelModelforsc() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LiveChannelModelforsc(Parcel in) {
        ids = in.readLong();
        uid = in.readLong();
        connection_id = in.readLong();
        // readString returns null where writeString wrote null, so texts that were never set come
        // back as null rather than empty.
        category_id = in.readString();
        category_name = in.readString();
        num = in.readLong();
        name = in.readString();
        stream_type = in.readString();
        stream_id = in.readString();
        stream_icon = in.readString();
        epg_channel_id = in.readString();
        user_agent = in.readString();
        added = in.readString();
        custom_sid = in.readString();
        tv_archive = in.readString();
        direct_source = in.readString();
        tv_archive_duration = in.readString();
        // Each boolean comes back from one byte: any non-zero byte reads as true, matching the 1
        // or 0 that writeToParcel puts there.
        parental_control = in.readByte() != 0;
        favourite = in.readByte() != 0;
        channel_count_per_group = in.readInt();
        default_category_index = in.readInt();
        set_as_default = in.readByte() != 0;
        archive = in.readByte() != 0;
        // The programme fields come after the channel copy and must keep this position relative to
        // writeToParcel.
        programme_title = in.readString();
        programme_desc = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        channelstatus = in.readString();
    }

    /**
     * Lets Android rebuild reminders from a Parcel, for example when one is put into an Intent or
     * Bundle as a Parcelable extra.
     */
    public static final Creator<LiveChannelModelforsc> CREATOR = new Creator<LiveChannelModelforsc>() {
        @Override
        public LiveChannelModelforsc createFromParcel(Parcel in) {
            return new LiveChannelModelforsc(in);
        }

        @Override
        public LiveChannelModelforsc[] newArray(int size) {
            return new LiveChannelModelforsc[size];
        }
    };

    /**
     * 0 means the object has not been inserted yet, or was built without a key.
     */
    public long getIds() {
        return ids;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public String getProgramme_desc() {
        return programme_desc;
    }

    /**
     * Both times are plain longs; nothing here checks that start_time lies before end_time.
     */
    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getChannelstatus() {
        return channelstatus;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order of the Parcel constructor; change both together.
        dest.writeLong(ids);
        dest.writeLong(uid);
        dest.writeLong(connection_id);
        dest.writeString(category_id);
        dest.writeString(category_name);
        dest.writeLong(num);
        dest.writeString(name);
        dest.writeString(stream_type);
        dest.writeString(stream_id);
        dest.writeString(stream_icon);
        dest.writeString(epg_channel_id);
        dest.writeString(user_agent);
        dest.writeString(added);
        dest.writeString(custom_sid);
        dest.writeString(tv_archive);
        dest.writeString(direct_source);
        dest.writeString(tv_archive_duration);
        // Booleans go out as single bytes, 1 for true and 0 for false, since the four flags are
        // read back with readByte.
        dest.writeByte((byte) (parental_control ? 1 : 0));
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeInt(channel_count_per_group);
        dest.writeInt(default_category_index);
        dest.writeByte((byte) (set_as_default ? 1 : 0));
        dest.writeByte((byte) (archive ? 1 : 0));
        dest.writeString(programme_title);
        dest.writeString(programme_desc);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeString(channelstatus);
    }
}
