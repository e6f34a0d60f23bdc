/*
 * Collects one movie's details into a plain mutable bean; each setter stores its argument as given
 * and each getter returns it without conversion. Nothing is checked or defaulted here, so every
 * String starts null, duration_sec starts 0 and rating starts 0.0 until set.
 */
package com.dorvobex.iptv.player.models;

/**
 * The details of one movie from the provider's movie info: texts, rating, running time (as
 * text and in seconds), poster, backdrop and trailer.
 */
public class MediaInfoModel {

    private String name;
    private String plot;
    private String casts;
    private String director;
    private String genre;
    private String release_date;
    /**
     * duration and duration_sec are set separately and nothing keeps them in step; a 90-minute
     * film holds 5400 in duration_sec only if the caller passes that number.
     */
    private String duration;
    private long duration_sec;
    /**
     * A rating of 0.0 cannot be told apart from a rating that was never set.
     */
    private double rating;
    /**
     * poster_image and back_image are text as received; nothing here checks that they point
     * anywhere.
     */
    private String poster_image;
    private String back_image;
    private String youtube_id;
    private String tmdb_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCasts() {
        return casts;
    }

    public void setCasts(String casts) {
        this.casts = casts;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDuration_sec(long duration_sec) {
        this.duration_sec = duration_sec;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public void setPoster_image(String poster_image) {
        this.poster_image = poster_image;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }
}
