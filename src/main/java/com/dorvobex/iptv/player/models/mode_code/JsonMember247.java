/*
 * Read-only holder with getters only, no setters and no constructor arguments, so any field not
 * given a value stays null. Which of url or m3url is used follows type.
 */
package com.dorvobex.iptv.player.models.mode_code;

/**
 * The 24/7 channel section (key "247") of server_info. type is "Xtream" (url, username and
 * passowrd log in to a portal) or "m3u" (m3url is the playlist).
 */
public class JsonMember247 {

    private String type;
    private String url;
    private String username;
    private String passowrd;
    private String m3url;

    public String getType() {
        return type;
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
