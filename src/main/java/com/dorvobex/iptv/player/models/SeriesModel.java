/*
 * Room row for one series that can also travel in a Parcel. On the Room side, each field maps to
 * the column named in its ColumnInfo, uid is generated on insert, and connection_id points at the
 * parent connection's uid. On the Parcel side, all 26 fields, uid and connection_id included, are
 * copied in one fixed order shared by writeToParcel and the Parcel constructor. A series handed to
 * another screen therefore still names its database row and its connection. Callers fill it field
 * by field through the setters.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * A series of one connection, as get_series lists it; stream_icon holds its cover and
 * backdrop_image the backdrop_path the provider sends. Its seasons and episodes come with
 * SeriesInfoModel. Deleted with its ConnectionInfoModel.
 */
@Entity(tableName = "SeriesModel", foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class SeriesModel extends BaseModel {

    /**
     * Zero until Room inserts the row. With autoGenerate, an insert with uid 0 gets the next free
     * id, while a non-zero uid targets that row.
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
    /**
     * Distinct from uid: series_id is the provider's id as text, while uid is the local row
     * number.
     */
    @ColumnInfo(name = "series_id")
    private String series_id;
    @ColumnInfo(name = "stream_icon")
    private String stream_icon;
    @ColumnInfo(name = "plot")
    private String plot;
    @ColumnInfo(name = "cast")
    private String cast;
    @ColumnInfo(name = "director")
    private String director;
    @ColumnInfo(name = "genre")
    private String genre;
    /**
     * releaseDate and last_modified are kept as text, and nothing here parses them, so whatever
     * format the provider sends is stored unchanged.
     */
    @ColumnInfo(name = "releaseDate")
    private String releaseDate;
    @ColumnInfo(name = "last_modified")
    private String last_modified;
    /**
     * Stored as int, so a provider value such as 7.5 cannot be kept as it is; the caller converts
     * it before calling setRating.
     */
    @ColumnInfo(name = "rating")
    private int rating;
    @ColumnInfo(name = "rating_5based")
    private int rating_5based;
    @ColumnInfo(name = "backdrop_image")
    private String backdrop_image;
    @ColumnInfo(name = "youtube_trailer")
    private String youtube_trailer;
    @ColumnInfo(name = "episode_run_time")
    private String episode_run_time;
    /**
     * Room stores booleans as integer columns, and the parcel carries each one as a single byte, 1
     * or 0.
     */
    @ColumnInfo(name = "parental_control")
    private boolean parental_control;
    @ColumnInfo(name = "favourite")
    private boolean favourite;
    /**
     * channel_count_per_group, epg_channel_id, user_agent, default_category_index and the three
     * flags have no property in SeriesModelDummy. They start at null, 0 or false and get values
     * only through their setters or a parcel.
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

    public SeriesModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SeriesModel(Parcel in) {
        uid = in.readLong();
        connection_id = in.readLong();
        category_id = in.readString();
        category_name = in.readString();
        num = in.readLong();
        name = in.readString();
        series_id = in.readString();
        stream_icon = in.readString();
        plot = in.readString();
        cast = in.readString();
        director = in.readString();
        genre = in.readString();
        releaseDate = in.readString();
        last_modified = in.readString();
        rating = in.readInt();
        rating_5based = in.readInt();
        backdrop_image = in.readString();
        youtube_trailer = in.readString();
        episode_run_time = in.readString();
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
     * Android uses CREATOR to rebuild a SeriesModel from a Parcel and to size arrays of them.
     * Parcelable requires the name CREATOR and its static final form.
     */
    public static final Creator<SeriesModel> CREATOR = new Creator<SeriesModel>() {
        @Override
        public SeriesModel createFromParcel(Parcel in) {
            return new SeriesModel(in);
        }

        @Override
        public SeriesModel[] newArray(int size) {
            return new SeriesModel[size];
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

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRating_5based(int rating_5based) {
        this.rating_5based = rating_5based;
    }

    /**
     * Same effect as setBackdrop_image: both assign backdrop_image, so whichever runs last wins.
     */
    public void setBackdrop_path(String backdrop_image) {
        this.backdrop_image = backdrop_image;
    }

    public String getBackdrop_image() {
        return backdrop_image;
    }

    public void setBackdrop_image(String backdrop_image) {
        this.backdrop_image = backdrop_image;
    }

    public void setYoutube_trailer(String youtube_trailer) {
        this.youtube_trailer = youtube_trailer;
    }

    public void setEpisode_run_time(String episode_run_time) {
        this.episode_run_time = episode_run_time;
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
        dest.writeString(series_id);
        dest.writeString(stream_icon);
        dest.writeString(plot);
        dest.writeString(cast);
        dest.writeString(director);
        dest.writeString(genre);
        dest.writeString(releaseDate);
        dest.writeString(last_modified);
        dest.writeInt(rating);
        dest.writeInt(rating_5based);
        dest.writeString(backdrop_image);
        dest.writeString(youtube_trailer);
        dest.writeString(episode_run_time);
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
