/*
 * Jackson target for one entry of the series list. Each JSON key is bound to a private field
 * through JsonProperty and exposed by a getter only. A caller reads the raw Object values and
 * converts them into a SeriesModel's typed fields.
 */
package com.dorvobex.iptv.player.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One element of the provider's series list as it arrives, before it becomes a SeriesModel.
 * Every property is an Object because providers send numbers, strings, arrays (backdrop_path)
 * or null for the same key; unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeriesModelDummy {

    /**
     * Jackson's untyped binding gives Integer or Long for whole numbers, Double for fractions,
     * String, List for arrays, Map for objects, and null for JSON null or a missing key. For
     * example, rating may come as the string "7", the Integer 7 or the Double 7.5, so a caller
     * checks the type before converting.
     */
    @JsonProperty("num")
    private Object num;
    @JsonProperty("name")
    private Object name;
    @JsonProperty("series_id")
    private Object series_id;
    /**
     * The key read here is cover; this class has no stream_icon key.
     */
    @JsonProperty("cover")
    private Object cover;
    @JsonProperty("plot")
    private Object plot;
    @JsonProperty("cast")
    private Object cast;
    @JsonProperty("director")
    private Object director;
    @JsonProperty("genre")
    private Object genre;
    @JsonProperty("releaseDate")
    private Object releaseDate;
    @JsonProperty("last_modified")
    private Object last_modified;
    @JsonProperty("rating")
    private Object rating;
    @JsonProperty("rating_5based")
    private Object rating_5based;
    /**
     * An array here becomes a java.util.List, so a caller that wants one image must pick an
     * element.
     */
    @JsonProperty("backdrop_path")
    private Object backdrop_path;
    @JsonProperty("youtube_trailer")
    private Object youtube_trailer;
    @JsonProperty("episode_run_time")
    private Object episode_run_time;
    @JsonProperty("category_id")
    private Object category_id;

    public Object getNum() {
        return num;
    }

    public Object getName() {
        return name;
    }

    public Object getSeries_id() {
        return series_id;
    }

    public Object getCover() {
        return cover;
    }

    public Object getPlot() {
        return plot;
    }

    public Object getCast() {
        return cast;
    }

    public Object getDirector() {
        return director;
    }

    public Object getGenre() {
        return genre;
    }

    public Object getReleaseDate() {
        return releaseDate;
    }

    public Object getLast_modified() {
        return last_modified;
    }

    public Object getRating() {
        return rating;
    }

    public Object getRating_5based() {
        return rating_5based;
    }

    public Object getBackdrop_path() {
        return backdrop_path;
    }

    public Object getYoutube_trailer() {
        return youtube_trailer;
    }

    public Object getEpisode_run_time() {
        return episode_run_time;
    }

    public Object getCategory_id() {
        return category_id;
    }
}
