/*
 * Plain bean filled through setters. An unset theme_thumb stays 0, which is never a valid resource
 * id, and an unset name stays null.
 */
package com.dorvobex.iptv.player.models;

/**
 * A dashboard theme: its name and the drawable resource of its thumbnail.
 */
public class ThemeModel {

    private String theme_name;
    private int theme_thumb;

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public int getTheme_thumb() {
        return theme_thumb;
    }

    public void setTheme_thumb(int theme_thumb) {
        this.theme_thumb = theme_thumb;
    }
}
