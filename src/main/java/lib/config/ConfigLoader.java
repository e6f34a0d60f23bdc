/*
 * Starts one background GET for the given address and passes the callback and params unchanged to
 * HttpRequestTask.
 */
package lib.config;

import android.content.Context;

import java.util.HashMap;

import lib.net.callback.ApiCallback;
import lib.net.request.HttpRequestTask;

/**
 * Fetches the remote main config (the address the current config names) for a callback.
 */
public class ConfigLoader {

    public void loadConfig(Context context, String url, ApiCallback callback, HashMap<String, String> params) {
        new HttpRequestTask(context, HttpRequestTask.REQUEST_GET, url, params, callback).execute();
    }
}
