/*
 * Gson fills the three fields from the answer JSON, by field name or by SerializedName. There are
 * no setters, so an instance only ever holds what was parsed.
 */
package com.dorvobex.iptv.player.models.mode_code;

import com.google.gson.annotations.SerializedName;

/**
 * The activation server's answer to an activation code (Gson): status is "success" when the
 * code is known, user_info describes the account and server_info where its live TV, movies,
 * series and 24/7 channels come from. A code login keeps this JSON as the connection's
 * codelogindata.
 */
public class ModelServerinfo {

    /**
     * The text is kept exactly as sent, and a missing key leaves it null.
     */
    private String status;
    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public String getStatus() {
        return status;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }
}
