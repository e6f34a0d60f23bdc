/*
 * Pairs a title with an address. An instance cannot change once built, because the only
 * constructor is private, it takes a Builder and there are no setters.
 */
package com.dorvobex.iptv.player.models;

/**
 * A portal address offered by the config's DNS list, with the title shown for it. Built with
 * DnsModel.Builder and kept in RemoteConfigModel's DNS list.
 */
public class DnsModel {

    private String dnsTitle;
    private String mUrl;

    private DnsModel(Builder builder) {
        dnsTitle = builder.dnsTitle;
        mUrl = builder.mUrl;
    }

    public String getDnsTitle() {
        return dnsTitle;
    }

    public String getmUrl() {
        return mUrl;
    }

    /**
     * Each with-method stores one value and returns this, so calls chain. build copies the current
     * values, so a Builder can be reused, and a value never set stays null.
     */
    public static class Builder {
        private String dnsTitle;
        private String mUrl;

        public Builder withDnsTitle(String dnsTitle) {
            this.dnsTitle = dnsTitle;
            return this;
        }

        public Builder withUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public DnsModel build() {
            return new DnsModel(this);
        }
    }
}
