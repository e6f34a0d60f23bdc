/*
 * Room row for one movie that can also travel in a Parcel. Each field maps to the column named in
 * its ColumnInfo; uid is generated on insert, and connection_id names the parent connection's uid.
 * writeToParcel and the Parcel constructor copy all 22 fields in one shared order, uid first. A
 * movie passed between screens therefore keeps its row id and its connection. The fields are
 * filled through the setters one at a time.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * A movie of one connection, as get_vod_streams lists it. archive hides its category,
 * parental_control locks it. Deleted with its ConnectionInfoModel.
 */
@Entity(tableName = "VodModel", foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class VodModel extends BaseModel {

    /**
     * 0 on a new object. With autoGenerate, inserting a row whose uid is 0 makes Room assign the
     * next id.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * Must equal the uid of an existing ConnectionInfoModel row when inserted, or the foreign key
     * constraint rejects the insert.
     */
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
    /**
     * stream_id is the provider's id as text, separate from the local uid.
     */
    @ColumnInfo(name = "stream_id")
    private String stream_id;
    @ColumnInfo(name = "stream_icon")
    private String stream_icon;
    /**
     * Stored as int, so a provider value such as 7.5 cannot be kept as it is; the caller converts
     * it before calling setRating.
     */
    @ColumnInfo(name = "rating")
    private int rating;
    @ColumnInfo(name = "rating_5based")
    private int rating_5based;
    /**
     * added is kept as the provider's text, and nothing here parses it as a time.
     */
    @ColumnInfo(name = "added")
    private String added;
    @ColumnInfo(name = "custom_sid")
    private String custom_sid;
    /**
     * Stored exactly as sent; nothing here checks it against known formats.
     */
    @ColumnInfo(name = "container_extension")
    private String container_extension;
    @ColumnInfo(name = "direct_source")
    private String direct_source;
    /**
     * Room stores booleans as integer columns, and the parcel carries each one as a single byte, 1
     * or 0.
     */
    @ColumnInfo(name = "parental_control")
    private boolean parental_control;
    @ColumnInfo(name = "favourite")
    private boolean favourite;
    /**
     * These last fields start at 0, null or false on a new object and change only through their
     * setters or a parcel.
     */
    @ColumnInfo(name = "channel_count_per_group")
    private int channel_count_per_group;
    @ColumnInfo(name = "epg_channel_id")
    private String epg_channel_id;
    @ColumnInfo(name = "user_agent")
    private String user_agent;
    @ColumnInfo(name = "default_category_index")
    private int default_category_index;
    @ColumnInfo(name = "archive")
    private boolean archive;

    public VodModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected VodModel(Parcel in) {
        uid = in.readLong();
        connection_id = in.readLong();
        category_id = in.readString();
        category_name = in.readString();
        num = in.readLong();
        name = in.readString();
        stream_type = in.readString();
        stream_id = in.readString();
        stream_icon = in.readString();
        rating = in.readInt();
        rating_5based = in.readInt();
        added = in.readString();
        custom_sid = in.readString();
        container_extension = in.readString();
        direct_source = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        parental_control = in.readByte() != 0;
        favourite = in.readByte() != 0;
        channel_count_per_group = in.readInt();
        epg_channel_id = in.readString();
        user_agent = in.readString();
        default_category_index = in.readInt();
        archive = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild a VodModel from a Parcel and to size arrays of them.
     * Parcelable requires the name CREATOR and its static final form.
     */
    public static final Creator<VodModel> CREATOR = new Creator<VodModel>() {
        @Override
        public VodModel createFromParcel(Parcel in) {
            return new VodModel(in);
        }

        @Override
        public VodModel[] newArray(int size) {
            return new VodModel[size];
        }
    };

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

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating_5based() {
        return rating_5based;
    }

    public void setRating_5based(int rating_5based) {
        this.rating_5based = rating_5based;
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

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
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

    /**
     * Changes only this object. The stored row changes when the object is written back through
     * Room.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setChannel_count_per_group(int channel_count_per_group) {
        this.channel_count_per_group = channel_count_per_group;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid goes first and archive last. The constructor reads in exactly this sequence, so a
        // new field must be added at the same position in both.
        dest.writeLong(uid);
        dest.writeLong(connection_id);
        dest.writeString(category_id);
        dest.writeString(category_name);
        dest.writeLong(num);
        dest.writeString(name);
        dest.writeString(stream_type);
        dest.writeString(stream_id);
        dest.writeString(stream_icon);
        dest.writeInt(rating);
        dest.writeInt(rating_5based);
        dest.writeString(added);
        dest.writeString(custom_sid);
        dest.writeString(container_extension);
        dest.writeString(direct_source);
        dest.writeByte((byte) (parental_control ? 1 : 0));
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeInt(channel_count_per_group);
        dest.writeString(epg_channel_id);
        dest.writeString(user_agent);
        dest.writeInt(default_category_index);
        dest.writeByte((byte) (archive ? 1 : 0));
    }

    public int getChannel_count_per_group() {
        return channel_count_per_group;
    }
}
