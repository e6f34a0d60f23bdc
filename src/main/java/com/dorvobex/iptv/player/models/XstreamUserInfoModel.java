/*
 * Defines a Room table row caching the account and server details reported for one saved
 * connection: login name, status, expiry, trial flag, connection counts, creation time, timezone,
 * ports, protocol, server clock and URL. All details are text, the server block starts as empty
 * strings, and toString prints only the account part.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * connection_id must match an existing ConnectionInfoModel uid for an insert to succeed, and
 * deleting that connection deletes this row with it; nothing here limits a connection to a single
 * row.
 */
@Entity(tableName = "XstreamUserInfoModel", foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))

public class XstreamUserInfoModel {

    /**
     * Unlike connection_id and the ids of the history entities, this key is an int; Room generates
     * it on insert when it is 0, so saving a fresh object needs no uid.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;

    @ColumnInfo(name = "connection_id")
    private long connection_id;


    /**
     * The account fields below have no initial value, so any not set before saving are stored as
     * NULL.
     */
    @ColumnInfo(name = "user_name")
    public String user_name;

    @ColumnInfo(name = "expiry_date")
    public String expiry_date;

    @ColumnInfo(name = "account_status")
    public String account_status;

    @ColumnInfo(name = "active_connection")
    public String active_connection;


    @ColumnInfo(name = "is_trial")
    public String is_trial;


    /**
     * Kept as text like active_connection, so comparing the two needs both parsed to numbers
     * first; as strings, "10" sorts before "9".
     */
    @ColumnInfo(name = "max_connection")
    public String max_connection;

    @ColumnInfo(name = "created_at")
    public String created_at;

    @ColumnInfo(name = "timezone")
    public String timezone;



    /**
     * This field and the six after it start as empty strings, so an object saved without setting
     * them stores empty text rather than NULL, and getters called before any setter return ""
     * instead of null.
     */
    @ColumnInfo(name = "port")
    public String port="";


    @ColumnInfo(name = "https_port")
    public String https_port="";


    @ColumnInfo(name = "server_protocol")
    public String server_protocol="";


    @ColumnInfo(name = "rtmp_port")
    public String rtmp_port="";

    @ColumnInfo(name = "timestamp_now")
    public String timestamp_now="";

    @ColumnInfo(name = "time_now")
    public String time_now="";

    @ColumnInfo(name = "url")
    public String url="";


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getAccount_status() {
        return account_status;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public String getActive_connection() {
        return active_connection;
    }

    public void setActive_connection(String active_connection) {
        this.active_connection = active_connection;
    }

    public String getIs_trial() {
        return is_trial;
    }

    public void setIs_trial(String is_trial) {
        this.is_trial = is_trial;
    }

    public String getMax_connection() {
        return max_connection;
    }

    public void setMax_connection(String max_connection) {
        this.max_connection = max_connection;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getHttps_port() {
        return https_port;
    }

    public void setHttps_port(String https_port) {
        this.https_port = https_port;
    }

    public String getServer_protocol() {
        return server_protocol;
    }

    public void setServer_protocol(String server_protocol) {
        this.server_protocol = server_protocol;
    }

    public String getRtmp_port() {
        return rtmp_port;
    }

    public void setRtmp_port(String rtmp_port) {
        this.rtmp_port = rtmp_port;
    }

    public String getTimestamp_now() {
        return timestamp_now;
    }

    public void setTimestamp_now(String timestamp_now) {
        this.timestamp_now = timestamp_now;
    }

    public String getTime_now() {
        return time_now;
    }

    public void setTime_now(String time_now) {
        this.time_now = time_now;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists only the account fields; port, https_port, server_protocol, rtmp_port,
        // timestamp_now, time_now and url are left out, so log lines built from it do not show
        // them.
        return "XstreamUserInfoModel{" +
                "uid=" + uid +
                ", connection_id=" + connection_id +
                ", user_name='" + user_name + '\'' +
                ", account_status='" + account_status + '\'' +
                ", expiry_date='" + expiry_date + '\'' +
                ", is_trial='" + is_trial + '\'' +
                ", active_connection='" + active_connection + '\'' +
                ", created_at='" + created_at + '\'' +
                ", max_connection='" + max_connection + '\'' +
                ", timezone='" + timezone + '\'' +
                '}';
    }
}
