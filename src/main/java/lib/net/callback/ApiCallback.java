/*
 * Declares the hooks a request task calls in order: onStart, then onResponse or onStreamResponse
 * when an answer is delivered, then exactly one of onSuccess or onError. getHeaders and
 * getRequestBody are read while the request is built.
 */
package lib.net.callback;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Receives one HttpRequestTask request. onStart, onSuccess and onError run on the main thread;
 * onResponse and onStreamResponse run on the worker thread, so they may parse and store.
 */
public interface ApiCallback {

    /**
     * Called before the request is built or sent.
     */
    void onStart();

    /**
     * The answer as text (HttpRequestTask).
     */
    void onResponse(String response);

    /**
     * The answer as a stream, read before the request closes (StreamRequestTask).
     */
    void onStreamResponse(InputStream inputStream);

    /**
     * Called only when no error was recorded, so it never follows onError for the same request.
     */
    void onSuccess();

    /**
     * code is HttpRequestTask.ERROR_POST_FAILED when a form POST got no usable answer; callers
     * then retry once as a GET with the fields in the query.
     */
    void onError(String message, int code);

    /**
     * Headers to send, or null.
     */
    HashMap<String, String> getHeaders();

    /**
     * The form to POST with REQUEST_POST, or null to send a GET.
     */
    RequestBody getRequestBody();
}
