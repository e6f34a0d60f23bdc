/*
 * Groups the four source sections that Gson reads from server_info. Each getter returns the parsed
 * section object, or null, with no defaults.
 */
package com.dorvobex.iptv.player.models.mode_code;

import com.google.gson.annotations.SerializedName;

/**
 * The sources part (server_info) of an activation answer: one section each for live TV, movies,
 * series (show) and 24/7 channels. A section left out is null.
 */
public class ServerInfo {

    private Livetv livetv;
    private Movie movie;
    private Show show;
    /**
     * A Java field name cannot start with a digit, so the "247" key is mapped through
     * SerializedName.
     */
    @SerializedName("247")
    private JsonMember247 jsonMember247;

    public Livetv getLivetv() {
        return livetv;
    }

    public Movie getMovie() {
        return movie;
    }

    public Show getShow() {
        return show;
    }

    public JsonMember247 getJsonMember247() {
        return jsonMember247;
    }
}
