/*
 * Immutable record built only through the nested Builder. The constructor is private and copies
 * each of the builder's twelve values once, and there are no setters. A caller chains the with
 * methods it needs and ends with build(). Only four values have getters: connectionId, streamId,
 * seriesId and streamType.
 */
package com.dorvobex.iptv.player.models.favhistorymodels;

/**
 * One favourite, recently played or default-play item of the cloud favourites service: which
 * connection (by its login: url, user, pass, friendly name) and which stream or series it names,
 * and when it was saved (currentTime). Built with ModelfavoritefromServer.Builder from the
 * service's lists.
 */
public class ModelfavoritefromServer {

    private String connectionId;
    /**
     * 0 when withCurrentTime was never called; its unit is whatever the caller passes in.
     */
    private long currentTime;
    private String fav;
    private String fbname;
    private String friendlyname;
    private String pass;
    private String seriesId;
    private String streamId;
    private String streamType;
    private String type;
    private String url;
    private String user;

    /**
     * Copies the values, so changing the builder after build() does not change an object already
     * built.
     */
    private ModelfavoritefromServer(Builder builder) {
        connectionId = builder.connectionId;
        currentTime = builder.currentTime;
        fav = builder.fav;
        fbname = builder.fbname;
        friendlyname = builder.friendlyname;
        pass = builder.pass;
        seriesId = builder.seriesId;
        streamId = builder.streamId;
        streamType = builder.streamType;
        type = builder.type;
        url = builder.url;
        user = builder.user;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getStreamType() {
        return streamType;
    }

    /**
     * A builder can be reused. Each build() yields a new object holding the builder's values at
     * that moment, and a later with call overrides an earlier one for the same field.
     */
    public static class Builder {
        /**
         * Unset String values stay null and are copied as null; nothing here requires any field to
         * be set before build().
         */
        private String connectionId;
        private long currentTime;
        private String fav;
        private String fbname;
        private String friendlyname;
        private String pass;
        private String seriesId;
        private String streamId;
        private String streamType;
        private String type;
        private String url;
        private String user;

        /**
         * Each with method stores its argument unchecked, null included, and returns this so that
         * calls can be chained.
         */
        public Builder withConnectionId(String connectionId) {
            this.connectionId = connectionId;
            return this;
        }

        public Builder withCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public Builder withFav(String fav) {
            this.fav = fav;
            return this;
        }

        public Builder withFbname(String fbname) {
            this.fbname = fbname;
            return this;
        }

        public Builder withFriendlyname(String friendlyname) {
            this.friendlyname = friendlyname;
            return this;
        }

        public Builder withPass(String pass) {
            this.pass = pass;
            return this;
        }

        public Builder withSeriesId(String seriesId) {
            this.seriesId = seriesId;
            return this;
        }

        public Builder withStreamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        public Builder withStreamType(String streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder withUser(String user) {
            this.user = user;
            return this;
        }

        /**
         * Example: new Builder().withStreamId("12").build() gives getStreamId() "12",
         * getSeriesId() null and a currentTime of 0.
         */
        public ModelfavoritefromServer build() {
            return new ModelfavoritefromServer(this);
        }
    }
}
