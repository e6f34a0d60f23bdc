/*
 * Plain bean set field by field. Each getter returns what its setter stored, and fields never set
 * stay null; nothing here checks that file names a usable config.
 */
package com.dorvobex.iptv.player.models;

/**
 * A VPN server from the VPN list: country, city and the config file to connect with.
 */
public class VpnModel {

    private String country_name;
    private String city_name;
    private String file;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
