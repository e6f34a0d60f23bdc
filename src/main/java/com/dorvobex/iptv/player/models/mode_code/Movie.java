/*
 * Read-only Gson model of one movie source. Which fields matter depends on type: url, username and
 * passowrd for a portal, and m3url for a playlist.
 */
package com.dorvobex.iptv.player.models.mode_code;

/**
 * The movie section (movie) of server_info. type is "Xtream" (url, username and passowrd log in to
 * a portal) or "m3u" (m3url is the playlist). status says whether the section is on.
 */
public class Movie {

    private String type;
    /**
     * This is a primitive boolean, so a section without a status key reads as false.
     */
    private boolean status;
    private String url;
    private String username;
    private String passowrd;
    private String m3url;

    public String getType() {
        return type;
    }

    public boolean getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassowrd() {
        return passowrd;
    }

    public String getM3url() {
        return m3url;
    }
}
