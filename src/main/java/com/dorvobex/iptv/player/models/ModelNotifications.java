/*
 * Receives a pushed message as Gson decodes it: the fields have no setters, so Gson fills them by
 * reflection, and a key left out of the JSON leaves its String null and isreminder false.
 */
package com.dorvobex.iptv.player.models;

/**
 * A message pushed to the app: title and text, optionally with an image (isimage, imgUrl) or a
 * video (isvideo, vdo_url). push and popup say, as "true" or "false", whether it shows as a system
 * notification, as a popup, or both. isreminder marks a programme reminder. Field names are the
 * keys of the message JSON (Gson).
 */
public class ModelNotifications {

    private String title;
    private String msg;
    private String imgUrl;
    private String isimage;
    private String isvideo;
    private String vdo_url;
    /**
     * push and popup are text, so a caller compares them, e.g. "true".equals(getPush()), which
     * also treats null as false.
     */
    private String push;
    private String popup;
    private boolean isreminder;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsimage() {
        return isimage;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public String getVdo_url() {
        return vdo_url;
    }

    public String getPush() {
        return push;
    }

    public String getPopup() {
        return popup;
    }

    public boolean isIsreminder() {
        return isreminder;
    }
}
