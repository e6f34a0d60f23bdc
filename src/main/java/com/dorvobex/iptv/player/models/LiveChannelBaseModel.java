/*
 * Declares the columns the two channel entities share, and their Parcel layout, in one place. As
 * an abstract class without an Entity annotation it has no table; Room adds these fields to each
 * subclass's table. Subclasses call the protected Parcel constructor. Unless a subclass overrides
 * writeToParcel, it inherits the method, which writes these fields in the order the constructor
 * reads them. Accessors hold no logic.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

/**
 * The 23 columns that LiveChannelModel and LiveChannelModel247 share; each of the two is its own
 * table. archive hides the channel's category, channelarchive marks a channel with catch-up,
 * parental_control locks it and set_as_default marks the channel played at start.
 * category_name and channel_count_per_group also carry the category rows that the category
 * queries return, one row per category.
 */
public abstract class LiveChannelBaseModel extends BaseModel {

    /**
     * Each subclass table generates its own uid, so the same uid can name different channels in
     * the two tables.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    @ColumnInfo(name = "connection_id")
    private long connection_id;
    @ColumnInfo(name = "category_id")
    private String category_id;
    @ColumnInfo(name = "category_name")
    private String category_name;
    /**
     * The channel number as a long; an unset value is 0.
     */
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
    /**
     * The provider's archive value, kept as text and separate from the channelarchive boolean;
     * nothing here keeps the two in step.
     */
    @ColumnInfo(name = "tv_archive")
    private String tv_archive;
    @ColumnInfo(name = "direct_source")
    private String direct_source;
    @ColumnInfo(name = "tv_archive_duration")
    private String tv_archive_duration;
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
    @ColumnInfo(name = "channelarchive")
    private boolean channelarchive;

    /**
     * Leaves every field at its Java default: 0, null or false.
     */
    protected LiveChannelBaseModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LiveChannelBaseModel(Parcel in) {
        // Each read mirrors a write in writeToParcel at the same position. A subclass must call
        // this constructor before reading its own fields, or its reads start at the wrong offset.
        uid = in.readLong();
        connection_id = in.readLong();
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
        // Booleans come back from a single byte, with any nonzero value read as true, matching the
        // 1 or 0 that writeToParcel stores.
        parental_control = in.readByte() != 0;
        favourite = in.readByte() != 0;
        // The two ints sit between the favourite and set_as_default bytes on both sides; reading
        // them in the other order would swap their values.
        channel_count_per_group = in.readInt();
        default_category_index = in.readInt();
        set_as_default = in.readByte() != 0;
        archive = in.readByte() != 0;
        channelarchive = in.readByte() != 0;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public void setTv_archive(String tv_archive) {
        this.tv_archive = tv_archive;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public void setTv_archive_duration(String tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }

    public boolean isParental_control() {
        return parental_control;
    }

    public void setParental_control(boolean parental_control) {
        this.parental_control = parental_control;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setChannel_count_per_group(int channel_count_per_group) {
        this.channel_count_per_group = channel_count_per_group;
    }

    /**
     * Returns the stored index as is; nothing here checks it against the number of categories, and
     * an unset value is 0.
     */
    public int getDefault_category_index() {
        return default_category_index;
    }

    public void setDefault_category_index(int default_category_index) {
        this.default_category_index = default_category_index;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public void setChannelarchive(boolean channelarchive) {
        this.channelarchive = channelarchive;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A subclass that adds fields must write them after this method's writes and read them
        // after the Parcel constructor, so the shared prefix stays aligned.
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
        dest.writeByte((byte) (parental_control ? 1 : 0));
        dest.writeByte((byte) (favourite ? 1 : 0));
        // channel_count_per_group is written before default_category_index, the order the
        // constructor reads them back.
        dest.writeInt(channel_count_per_group);
        dest.writeInt(default_category_index);
        dest.writeByte((byte) (set_as_default ? 1 : 0));
        dest.writeByte((byte) (archive ? 1 : 0));
        dest.writeByte((byte) (channelarchive ? 1 : 0));
    }

    public int getChannel_count_per_group() {
        return channel_count_per_group;
    }
}
