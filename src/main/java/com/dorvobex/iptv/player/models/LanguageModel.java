/*
 * Two string fields, set and read through accessors; each stays null until its setter is called.
 */
package com.dorvobex.iptv.player.models;

/**
 * A language the app offers: its display name and its code.
 */
public class LanguageModel {

    private String name;
    private String code;

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
