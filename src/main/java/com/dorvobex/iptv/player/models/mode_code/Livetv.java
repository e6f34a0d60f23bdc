/*
 * Read-only holder with getters only. Fields never given a value stay null, and which login values
 * matter follows type.
 */
package com.dorvobex.iptv.player.models.mode_code;

/**
 * The live TV section (livetv) of server_info. type is "Xtream" (url, username and passowrd log in
 * to a portal) or "m3u" (m3url is the playlist). status says whether the section is on, epgurl
 * where its guide is.
 */
public class Livetv {

    private String type;
    /**
     * A primitive, so an instance whose status was never set reads false, meaning the section is
     * off.
     */
    private boolean status;
    private String url;
    private String username;
    private String passowrd;
    private String m3url;
    private String epgurl;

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

    public String getEpgurl() {
        return epgurl;
    }
}
