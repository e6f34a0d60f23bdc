// Stand-in for the HLS P2P SDK's HTTP helper (com.galvilor.core.utils.ProxyHttpHelper), which no
// registry serves. Hands out one shared OkHttp client, as the SDK does for playlist requests.
package com.galvilor.core.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class ProxyHttpHelper {
    private static ProxyHttpHelper instance;
    private final OkHttpClient okHttpClient;

    private ProxyHttpHelper() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
    }

    public static synchronized ProxyHttpHelper getInstance() {
        if (instance == null)
            instance = new ProxyHttpHelper();
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
