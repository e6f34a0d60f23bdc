/*
 * Read-only Gson model of user_info. Every field is kept as the string sent, so callers parse
 * exp_date themselves.
 */
package com.dorvobex.iptv.player.models.mode_code;

import com.google.gson.annotations.SerializedName;

/**
 * The account part (user_info) of an activation answer: its status ("Active" when usable), its
 * expiry as epoch seconds in text, the login it stands for and the token that logs in again.
 */
public class UserInfo {

    private String status;
    /**
     * This is epoch seconds as text. For example, "1700000000" must go through Long.parseLong and
     * be multiplied by 1000 before it is compared with System.currentTimeMillis().
     */
    @SerializedName("exp_date")
    private String expDate;
    private String username;
    private String password;
    private String token;

    public String getStatus() {
        return status;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }
}
