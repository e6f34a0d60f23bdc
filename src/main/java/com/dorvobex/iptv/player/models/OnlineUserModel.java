/*
 * Holds the signed-in online account as a mutable bean with two nested list types, one per kind of
 * saved source. The outer object and each entry are filled through setters and read through
 * getters; nothing is validated or copied, so a list passed to setM3uArrayList or
 * setXstreamArrayList is the same list the caller keeps. Both lists start null until set.
 */
package com.dorvobex.iptv.player.models;

import java.util.ArrayList;

/**
 * The signed-in online account: its user id, whether it is premium and has private access, and
 * the M3U playlists and Xtream logins saved in it.
 */
public class OnlineUserModel {

    private String userId;
    /**
     * premium and privateAccess start false, so an account built without their setters reads as
     * neither.
     */
    private boolean premium;
    private boolean privateAccess;
    private ArrayList<M3uList> m3uArrayList;
    private ArrayList<XstreamList> xstreamArrayList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isPrivateAccess() {
        return privateAccess;
    }

    public void setPrivateAccess(boolean privateAccess) {
        this.privateAccess = privateAccess;
    }

    /**
     * Stores the caller's list itself; later additions to that list show here too.
     */
    public void setM3uArrayList(ArrayList<M3uList> m3uArrayList) {
        this.m3uArrayList = m3uArrayList;
    }

    public void setXstreamArrayList(ArrayList<XstreamList> xstreamArrayList) {
        this.xstreamArrayList = xstreamArrayList;
    }

    /**
     * An M3U playlist saved in the account.
     */
    public static class M3uList {

        /**
         * Each entry stores its fields as text, as given; url and epg_url are separate, so an
         * entry can have a playlist address while epg_url stays null.
         */
        private String id;
        private String name;
        private String userid;
        private String url;
        private String epg_url;
        private String userAgent;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Returns the playlist address as set, or null if it never was.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getEpg_url() {
            return epg_url;
        }

        public void setEpg_url(String epg_url) {
            this.epg_url = epg_url;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }

    /**
     * An Xtream portal login saved in the account.
     */
    public static class XstreamList {

        /**
         * Holds the portal address, username and pwd as plain text fields; getPwd returns the
         * stored text unchanged.
         */
        private String id;
        private String name;
        private String userid;
        private String url;
        private String username;
        private String pwd;
        private String userAgent;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }
}
