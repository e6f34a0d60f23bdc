/*
 * Stores one login profile as a Room row and also carries it across components as a Parcelable.
 * Room maps each annotated field to the column of the same name and fills uid itself on insert.
 * writeToParcel and the Parcel constructor copy all 32 fields in one shared order. The getters and
 * setters hold no logic. Flags such as is_main_profile, is_sub_profile and the default and
 * last-login markers are independent booleans, and nothing in this class keeps them consistent
 * with each other.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved login: an Xtream portal, an M3U playlist or an activation-code account, or a sub
 * profile of one of them (is_sub_profile, with parent_profile_id naming the main profile). Ten
 * tables hang off uid through connection_id and lose their rows when this row is deleted.
 * codelogindata holds the activation response as JSON for code logins. Travels between screens as
 * the Parcelable extra "connectionInfoModel".
 */
@Entity(tableName = "ConnectionInfoModel")
public class ConnectionInfoModel implements Parcelable {

    /**
     * autoGenerate makes Room assign uid on insert when it is 0, so a new profile should be
     * inserted with uid left at 0; HistoryModel's connection_id points at this value.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    @ColumnInfo(name = "friendly_name")
    private String friendly_name;
    @ColumnInfo(name = "type")
    private String type;
    /**
     * Room stores this boolean as an integer column, 0 or 1, and the Parcel carries it as a byte.
     */
    @ColumnInfo(name = "online")
    private boolean online;
    @ColumnInfo(name = "domain_url")
    private String domain_url;
    @ColumnInfo(name = "epg_url")
    private String epg_url;
    @ColumnInfo(name = "vod_url")
    private String vod_url;
    @ColumnInfo(name = "username")
    private String username;
    @ColumnInfo(name = "password")
    private String password;
    @ColumnInfo(name = "epg_mode")
    private String epg_mode;
    @ColumnInfo(name = "expire_date")
    private long expire_date;
    /**
     * Held as text, not as a number, so any arithmetic on the offset first needs a parse of this
     * string.
     */
    @ColumnInfo(name = "epg_offset")
    private String epg_offset;
    @ColumnInfo(name = "group_channel_numbering")
    private String group_channel_numbering;
    /**
     * Unlike the other three update times, which start at 0, this one starts at -1 in a Java-built
     * object. Room-loaded rows and Parcel copies overwrite it with the stored value, so they hold
     * -1 only if -1 was saved.
     */
    @ColumnInfo(name = "last_live_updated_time")
    private long last_live_updated_time = -1;
    @ColumnInfo(name = "last_live_updated_time247")
    private long last_live_updated_time247;
    @ColumnInfo(name = "last_vod_updated_time")
    private long last_vod_updated_time;
    @ColumnInfo(name = "last_series_updated_time")
    private long last_series_updated_time;
    @ColumnInfo(name = "last_login")
    private boolean last_login;
    @ColumnInfo(name = "user_agent")
    private String user_agent;
    @ColumnInfo(name = "resolvebeforedomain")
    private String resolvebeforedomain;
    @ColumnInfo(name = "codelogindata")
    private String codelogindata;
    /**
     * Held as text, not as a boolean like the other flags in this class.
     */
    @ColumnInfo(name = "iscodemode")
    private String iscodemode;
    @ColumnInfo(name = "codemodetoken")
    private String codemodetoken;
    @ColumnInfo(name = "is_default_login_profile")
    private boolean is_default_login_profile;
    @ColumnInfo(name = "is_main_profile")
    private boolean is_main_profile;
    @ColumnInfo(name = "is_sub_profile")
    private boolean is_sub_profile;
    /**
     * This entity declares no foreign key on this column, so Room enforces no link to the parent
     * row; an unset value is 0.
     */
    @ColumnInfo(name = "parent_profile_id")
    private long parent_profile_id;
    /**
     * Text, unlike the long parent_profile_id.
     */
    @ColumnInfo(name = "sub_profile_id")
    private String sub_profile_id;
    @ColumnInfo(name = "sub_profile_name")
    private String sub_profile_name;
    @ColumnInfo(name = "is_default_sub_login_profile")
    private boolean is_default_sub_login_profile;
    @ColumnInfo(name = "last_sub_profile_login")
    private boolean last_sub_profile_login;
    @ColumnInfo(name = "sub_profile_ic_name")
    private String sub_profile_ic_name;

    /**
     * No-argument constructor for Room and for callers that fill a profile through the setters;
     * fields start at Java defaults except last_live_updated_time.
     */
    public ConnectionInfoModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ConnectionInfoModel(Parcel in) {
        // Each read mirrors a write in writeToParcel at the same position, so a change to either
        // side must be made to both. Booleans come back from a byte, with any nonzero value read
        // as true.
        uid = in.readLong();
        friendly_name = in.readString();
        type = in.readString();
        online = in.readByte() != 0;
        domain_url = in.readString();
        epg_url = in.readString();
        vod_url = in.readString();
        username = in.readString();
        password = in.readString();
        epg_mode = in.readString();
        expire_date = in.readLong();
        epg_offset = in.readString();
        group_channel_numbering = in.readString();
        // The four update times are read as longs in the order live, live247, vod, series, the
        // same order in which they were written.
        last_live_updated_time = in.readLong();
        last_live_updated_time247 = in.readLong();
        last_vod_updated_time = in.readLong();
        last_series_updated_time = in.readLong();
        last_login = in.readByte() != 0;
        user_agent = in.readString();
        resolvebeforedomain = in.readString();
        codelogindata = in.readString();
        iscodemode = in.readString();
        codemodetoken = in.readString();
        is_default_login_profile = in.readByte() != 0;
        is_main_profile = in.readByte() != 0;
        is_sub_profile = in.readByte() != 0;
        parent_profile_id = in.readLong();
        sub_profile_id = in.readString();
        sub_profile_name = in.readString();
        is_default_sub_login_profile = in.readByte() != 0;
        last_sub_profile_login = in.readByte() != 0;
        sub_profile_ic_name = in.readString();
    }

    /**
     * Android's Parcel machinery uses this static field to rebuild profiles, for example from an
     * Intent extra.
     */
    public static final Creator<ConnectionInfoModel> CREATOR = new Creator<ConnectionInfoModel>() {
        @Override
        public ConnectionInfoModel createFromParcel(Parcel in) {
            return new ConnectionInfoModel(in);
        }

        @Override
        public ConnectionInfoModel[] newArray(int size) {
            return new ConnectionInfoModel[size];
        }
    };

    /**
     * Stays 0 on a new object until setUid is called or the row is reloaded from Room; Room's
     * insert does not write the generated id back into the object passed to it.
     */
    public long getUid() {
        return uid;
    }

    /**
     * A nonzero uid set before an insert is used as given instead of a generated one, and Room's
     * update and delete match rows by this value.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public String getEpg_url() {
        return epg_url;
    }

    public void setEpg_url(String epg_url) {
        this.epg_url = epg_url;
    }

    public String getVod_url() {
        return vod_url;
    }

    public void setVod_url(String vod_url) {
        this.vod_url = vod_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEpg_mode() {
        return epg_mode;
    }

    public void setEpg_mode(String epg_mode) {
        this.epg_mode = epg_mode;
    }

    public long getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public String getEpg_offset() {
        return epg_offset;
    }

    public void setEpg_offset(String epg_offset) {
        this.epg_offset = epg_offset;
    }

    public String getGroup_channel_numbering() {
        return group_channel_numbering;
    }

    public void setGroup_channel_numbering(String group_channel_numbering) {
        this.group_channel_numbering = group_channel_numbering;
    }

    public long getLast_live_updated_time() {
        return last_live_updated_time;
    }

    /**
     * Setting -1 puts the field back to the value a newly constructed object starts with.
     */
    public void setLast_live_updated_time(long last_live_updated_time) {
        this.last_live_updated_time = last_live_updated_time;
    }

    public long getLast_live_updated_time247() {
        return last_live_updated_time247;
    }

    public void setLast_live_updated_time247(long last_live_updated_time247) {
        this.last_live_updated_time247 = last_live_updated_time247;
    }

    public long getLast_vod_updated_time() {
        return last_vod_updated_time;
    }

    public void setLast_vod_updated_time(long last_vod_updated_time) {
        this.last_vod_updated_time = last_vod_updated_time;
    }

    public long getLast_series_updated_time() {
        return last_series_updated_time;
    }

    public void setLast_series_updated_time(long last_series_updated_time) {
        this.last_series_updated_time = last_series_updated_time;
    }

    public boolean isLast_login() {
        return last_login;
    }

    public void setLast_login(boolean last_login) {
        this.last_login = last_login;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getResolvebeforedomain() {
        return resolvebeforedomain;
    }

    public void setResolvebeforedomain(String resolvebeforedomain) {
        this.resolvebeforedomain = resolvebeforedomain;
    }

    public String getCodelogindata() {
        return codelogindata;
    }

    public void setCodelogindata(String codelogindata) {
        this.codelogindata = codelogindata;
    }

    /**
     * Returns the stored text unchanged, which may be null; it is not turned into a boolean.
     */
    public String getIscodemode() {
        return iscodemode;
    }

    public void setIscodemode(String iscodemode) {
        this.iscodemode = iscodemode;
    }

    public String getCodemodetoken() {
        return codemodetoken;
    }

    public void setCodemodetoken(String codemodetoken) {
        this.codemodetoken = codemodetoken;
    }

    public boolean isIs_default_login_profile() {
        return is_default_login_profile;
    }

    public void setIs_default_login_profile(boolean is_default_login_profile) {
        this.is_default_login_profile = is_default_login_profile;
    }

    public boolean isIs_main_profile() {
        return is_main_profile;
    }

    public void setIs_main_profile(boolean is_main_profile) {
        this.is_main_profile = is_main_profile;
    }

    public boolean isIs_sub_profile() {
        return is_sub_profile;
    }

    /**
     * Nothing here ties this flag to parent_profile_id or is_main_profile. Both flags may be true,
     * or neither, unless the caller sets them together.
     */
    public void setIs_sub_profile(boolean is_sub_profile) {
        this.is_sub_profile = is_sub_profile;
    }

    public long getParent_profile_id() {
        return parent_profile_id;
    }

    public void setParent_profile_id(long parent_profile_id) {
        this.parent_profile_id = parent_profile_id;
    }

    public String getSub_profile_id() {
        return sub_profile_id;
    }

    public void setSub_profile_id(String sub_profile_id) {
        this.sub_profile_id = sub_profile_id;
    }

    public String getSub_profile_name() {
        return sub_profile_name;
    }

    public void setSub_profile_name(String sub_profile_name) {
        this.sub_profile_name = sub_profile_name;
    }

    public boolean isIs_default_sub_login_profile() {
        return is_default_sub_login_profile;
    }

    public void setIs_default_sub_login_profile(boolean is_default_sub_login_profile) {
        this.is_default_sub_login_profile = is_default_sub_login_profile;
    }

    public boolean isLast_sub_profile_login() {
        return last_sub_profile_login;
    }

    public void setLast_sub_profile_login(boolean last_sub_profile_login) {
        this.last_sub_profile_login = last_sub_profile_login;
    }

    public String getSub_profile_ic_name() {
        return sub_profile_ic_name;
    }

    public void setSub_profile_ic_name(String sub_profile_ic_name) {
        this.sub_profile_ic_name = sub_profile_ic_name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid goes first, so a copy rebuilt on the other side keeps the row's identity and can
        // still be passed to a Room update.
        dest.writeLong(uid);
        dest.writeString(friendly_name);
        dest.writeString(type);
        // Each boolean becomes one byte, 1 or 0, because the Parcel constructor reads it back with
        // readByte.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(domain_url);
        dest.writeString(epg_url);
        dest.writeString(vod_url);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(epg_mode);
        dest.writeLong(expire_date);
        dest.writeString(epg_offset);
        dest.writeString(group_channel_numbering);
        dest.writeLong(last_live_updated_time);
        dest.writeLong(last_live_updated_time247);
        dest.writeLong(last_vod_updated_time);
        dest.writeLong(last_series_updated_time);
        dest.writeByte((byte) (last_login ? 1 : 0));
        dest.writeString(user_agent);
        dest.writeString(resolvebeforedomain);
        dest.writeString(codelogindata);
        dest.writeString(iscodemode);
        dest.writeString(codemodetoken);
        dest.writeByte((byte) (is_default_login_profile ? 1 : 0));
        dest.writeByte((byte) (is_main_profile ? 1 : 0));
        dest.writeByte((byte) (is_sub_profile ? 1 : 0));
        dest.writeLong(parent_profile_id);
        dest.writeString(sub_profile_id);
        dest.writeString(sub_profile_name);
        dest.writeByte((byte) (is_default_sub_login_profile ? 1 : 0));
        dest.writeByte((byte) (last_sub_profile_login ? 1 : 0));
        // sub_profile_ic_name is last on both sides; a new field must be appended after it here
        // and read at the same spot in the Parcel constructor.
        dest.writeString(sub_profile_ic_name);
    }
}
