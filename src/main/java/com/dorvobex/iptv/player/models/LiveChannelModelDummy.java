/*
 * Receives one stream entry as Jackson decodes it and hands each value out untouched through a
 * getter. Jackson writes the private fields directly through @JsonProperty, so the class needs no
 * setters, and any key the JSON leaves out stays null. Each getter returns whatever Jackson built
 * for the JSON value (a Number, String, Boolean, List, Map or null), so callers must check the
 * type before casting or converting.
 */
package com.dorvobex.iptv.player.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One element of the provider's live stream list as it arrives, before it becomes a
 * LiveChannelModel. Every property is an Object because providers send numbers, strings or
 * null for the same key; unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveChannelModelDummy {

    @JsonProperty("added")
    private Object added;
    @JsonProperty("category_id")
    private Object category_id;
    @JsonProperty("custom_sid")
    private Object custom_sid;
    @JsonProperty("direct_source")
    private Object direct_source;
    @JsonProperty("epg_channel_id")
    private Object epg_channel_id;
    @JsonProperty("name")
    private Object name;
    @JsonProperty("num")
    private Object num;
    @JsonProperty("stream_icon")
    private Object stream_icon;
    /**
     * stream_id may arrive as 123 or as "123"; Jackson gives an Integer for the first and a String
     * for the second, so comparing the raw values with equals treats them as different.
     */
    @JsonProperty("stream_id")
    private Object stream_id;
    @JsonProperty("stream_type")
    private Object stream_type;
    @JsonProperty("tv_archive")
    private Object tv_archive;
    @JsonProperty("tv_archive_duration")
    private Object tv_archive_duration;

    public Object getAdded() {
        return added;
    }

    public Object getCategory_id() {
        return category_id;
    }

    public Object getCustom_sid() {
        return custom_sid;
    }

    public Object getDirect_source() {
        return direct_source;
    }

    public Object getEpg_channel_id() {
        return epg_channel_id;
    }

    public Object getName() {
        return name;
    }

    public Object getNum() {
        return num;
    }

    public Object getStream_icon() {
        return stream_icon;
    }

    public Object getStream_id() {
        return stream_id;
    }

    public Object getStream_type() {
        return stream_type;
    }

    public Object getTv_archive() {
        return tv_archive;
    }

    public Object getTv_archive_duration() {
        return tv_archive_duration;
    }
}
