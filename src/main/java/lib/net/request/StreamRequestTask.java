/*
 * Replaces the text delivery of HttpRequestTask with a byte stream, keeping its request building
 * and error handling unchanged.
 */
package lib.net.request;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import lib.net.callback.ApiCallback;
import okhttp3.ResponseBody;

/**
 * An HttpRequestTask that hands the answer on as a stream (playlists and large lists, parsed
 * while they arrive) instead of as text.
 */
public class StreamRequestTask extends HttpRequestTask {

    public StreamRequestTask(Context context, int requestCode, String url, HashMap<String, String> params, ApiCallback callback) {
        super(context, requestCode, url, params, callback);
    }

    @Override
    protected boolean deliver(ResponseBody responseBody) throws IOException {
        // Always reports delivery, so even an empty body ends in onSuccess; the stream is closed
        // when the parent's response closes.
        callback.onStreamResponse(responseBody.byteStream());
        return true;
    }
}
