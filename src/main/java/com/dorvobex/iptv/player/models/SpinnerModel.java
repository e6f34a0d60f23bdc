/*
 * Plain bean with setters for both values and a getter for gmtName; unset values stay null.
 */
package com.dorvobex.iptv.player.models;

/**
 * A time zone choice: its id and its GMT offset text.
 */
public class SpinnerModel {

    private String gmtName;
    private String gmttime;

    public String getGmtName() {
        return gmtName;
    }

    public void setGmtName(String gmtName) {
        this.gmtName = gmtName;
    }

    public void setGmttime(String gmttime) {
        this.gmttime = gmttime;
    }
}
