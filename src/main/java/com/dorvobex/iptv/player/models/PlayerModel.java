/*
 * Bundles what one playback needs into a Parcelable so it can be put into an Intent and rebuilt in
 * the player. The Parcel constructor and writeToParcel handle the four Strings in the same order
 * (media_name, media_url, user_agent, what) and must keep it, because a Parcel holds values
 * without names. Any field may be null; writeString and readString carry null through unchanged.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the video player is asked to play: a name, the stream url, the user agent to send (null
 * for the default) and what, the player chosen in the settings (the VLC player or another).
 * Passed as the extra "player_model".
 */
public class PlayerModel implements Parcelable {

    private String media_name;
    private String media_url;
    private String user_agent;
    private String what;

    public PlayerModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PlayerModel(Parcel in) {
        media_name = in.readString();
        media_url = in.readString();
        user_agent = in.readString();
        what = in.readString();
    }

    /**
     * Android calls createFromParcel when it unpacks the extra, reading the fields in write order.
     */
    public static final Creator<PlayerModel> CREATOR = new Creator<PlayerModel>() {
        @Override
        public PlayerModel createFromParcel(Parcel in) {
            return new PlayerModel(in);
        }

        @Override
        public PlayerModel[] newArray(int size) {
            return new PlayerModel[size];
        }
    };

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    /**
     * what is free text; nothing here checks it against the known player choices.
     */
    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(media_name);
        dest.writeString(media_url);
        dest.writeString(user_agent);
        dest.writeString(what);
    }
}
