/*
 * Holds one VOD catalogue entry as Jackson binds it from JSON, with every property typed as Object
 * so each key keeps whatever JSON type arrives. Jackson fills the fields by their @JsonProperty
 * names, and callers read them back through the plain getters, casting or converting each value
 * themselves. Three flags start as false and take primitive booleans through their setters, unlike
 * the rest.
 */
package com.dorvobex.iptv.player.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of making deserialization throw, so extra fields in the
 * input cause no error; absent keys leave their field at its initial value, which is null for all
 * but the three flags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VodModelDummy {



    /**
     * Because the type is Object, each property takes the natural Java type of its JSON value:
     * text becomes String, whole numbers Integer or Long, decimals Double, true/false Boolean,
     * nested objects a Map and arrays a List, and JSON null stays null. A category_name sent as
     * the number 5 is therefore an Integer, not the String "5", and callers must not assume one
     * type.
     */
    @JsonProperty("category_name")
    private Object category_name;
    @JsonProperty("epg_channel_id")
    private Object epg_channel_id;
    @JsonProperty("added")
    private Object added;
    @JsonProperty("direct_source")
    private Object direct_source;
    @JsonProperty("category_id")
    private Object category_id;
    @JsonProperty("name")
    private Object name;
    @JsonProperty("rating")
    private Object rating;
    @JsonProperty("rating_5based")
    private Object rating_5based;
    @JsonProperty("container_extension")
    private Object container_extension;
    @JsonProperty("stream_icon")
    private Object stream_icon;
    @JsonProperty("stream_id")
    private Object stream_id;
    @JsonProperty("stream_type")
    private Object stream_type;





    @JsonProperty("channel_count_per_group")
    private Object channel_count_per_group;
    @JsonProperty("connection_id")
    private Object connection_id;
    @JsonProperty("custom_sid")
    private Object custom_sid;
    @JsonProperty("default_category_index")
    private Object default_category_index;
    @JsonProperty("num")
    private Object num;
    @JsonProperty("user_agent")
    private Object user_agent;
    @JsonProperty("uid")
    private Object uid;
    /**
     * Starts as Boolean.FALSE, so a JSON object without this key still yields false rather than
     * null; archive and parental_control below follow the same rule.
     */
    @JsonProperty("favourite")
    private Object favourite = false;
    @JsonProperty("archive")
    private Object archive = false;
    @JsonProperty("parental_control")
    private Object parental_control = false;






    public Object getCategory_name() {
        return category_name;
    }

    public void setCategory_name(Object category_name) {
        this.category_name = category_name;
    }

    public Object getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(Object epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public Object getAdded() {
        return added;
    }

    public void setAdded(Object added) {
        this.added = added;
    }

    public Object getDirect_source() {
        return direct_source;
    }

    public void setDirect_source(Object direct_source) {
        this.direct_source = direct_source;
    }

    public Object getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Object category_id) {
        this.category_id = category_id;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getRating() {
        return rating;
    }

    public void setRating(Object rating) {
        this.rating = rating;
    }

    public Object getRating_5based() {
        return rating_5based;
    }

    public void setRating_5based(Object rating_5based) {
        this.rating_5based = rating_5based;
    }

    public Object getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(Object container_extension) {
        this.container_extension = container_extension;
    }

    public Object getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(Object stream_icon) {
        this.stream_icon = stream_icon;
    }

    public Object getStream_id() {
        return stream_id;
    }

    public void setStream_id(Object stream_id) {
        this.stream_id = stream_id;
    }

    public Object getStream_type() {
        return stream_type;
    }

    public void setStream_type(Object stream_type) {
        this.stream_type = stream_type;
    }

    public Object getChannel_count_per_group() {
        return channel_count_per_group;
    }

    public void setChannel_count_per_group(Object channel_count_per_group) {
        this.channel_count_per_group = channel_count_per_group;
    }

    public Object getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(Object connection_id) {
        this.connection_id = connection_id;
    }

    public Object getCustom_sid() {
        return custom_sid;
    }

    public void setCustom_sid(Object custom_sid) {
        this.custom_sid = custom_sid;
    }

    public Object getDefault_category_index() {
        return default_category_index;
    }

    public void setDefault_category_index(Object default_category_index) {
        this.default_category_index = default_category_index;
    }

    public Object getNum() {
        return num;
    }

    public void setNum(Object num) {
        this.num = num;
    }

    public Object getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(Object user_agent) {
        this.user_agent = user_agent;
    }

    public Object getUid() {
        return uid;
    }

    public void setUid(Object uid) {
        this.uid = uid;
    }

    /**
     * Returns Object rather than boolean despite the is prefix, so a caller has to cast it or
     * compare it with Boolean.TRUE before using it as a condition.
     */
    public Object isFavourite() {
        return favourite;
    }

    /**
     * The primitive argument is autoboxed, so a value set here is always a Boolean and never null,
     * unlike the values the other setters accept.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * Like isFavourite, this returns Object; only setArchive guarantees a Boolean is stored.
     */
    public Object isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public Object isParental_control() {
        return parental_control;
    }

    public void setParental_control(boolean parental_control) {
        this.parental_control = parental_control;
    }


}
