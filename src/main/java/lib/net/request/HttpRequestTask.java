/*
 * Runs one OkHttp call on a worker thread between two main-thread callbacks. onPreExecute calls
 * onStart; doInBackground builds and executes the request and records any failure in errorMessage
 * and errorCode; onPostExecute then picks onError or onSuccess from that record. deliver is the
 * hook subclasses override to change how the answer body reaches the callback.
 */
package lib.net.request;

import android.content.Context;

import com.apps.scripts.v9.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.task.BackgroundTask;
import lib.net.callback.ApiCallback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request for an ApiCallback. With REQUEST_POST the callback's form is POSTed (a GET is
 * sent when it gives none); with REQUEST_GET a GET is sent. A 200 or 401 answer goes to
 * onResponse as text, then onSuccess follows; anything else ends in onError.
 */
public class HttpRequestTask extends BackgroundTask<Void, Void> {

    public static final int REQUEST_POST = 11111;
    public static final int REQUEST_GET = 11011;
    /**
     * The error code of a POST that got no usable answer: the callers retry it as a GET.
     */
    public static final int ERROR_POST_FAILED = 5;

    /**
     * One client is shared by all tasks. CLEARTEXT among the specs lets plain http addresses
     * through. An unreachable server fails within 5 seconds, while a slow, large download may run
     * for minutes.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.MINUTES)
            .writeTimeout(3, TimeUnit.MINUTES)
            .build();

    protected final Context context;
    protected final int requestCode;
    protected final String url;
    protected final HashMap<String, String> params;
    protected final ApiCallback callback;
    /**
     * A non-null errorMessage is what marks the task as failed, and only fail sets it.
     */
    private String errorMessage;
    private int errorCode;

    /**
     * params, when given, are sent as form fields if the callback gives no form of its own.
     */
    public HttpRequestTask(Context context, int requestCode, String url, HashMap<String, String> params, ApiCallback callback) {
        this.context = context;
        this.requestCode = requestCode;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
    }

    @Override
    public Void doInBackground(Void... voids) {
        boolean post = requestCode == REQUEST_POST;
        // Any address without "http" in it fails with code 0 before a request is built, even for a
        // POST.
        if (url == null || !url.contains("http")) {
            fail(R.string.str_error_invalid_url, 0);
            return null;
        }
        Request.Builder builder = new Request.Builder().url(url);
        HashMap<String, String> headers = callback.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // A GET never sends a body, and params are not added to its address.
        RequestBody body = post ? callback.getRequestBody() : null;
        if (post && body == null && params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        if (body != null) {
            builder.post(body);
        }
        // try-with-resources closes the response when this block ends, so deliver must finish
        // reading the body inside it.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            int code = response.code();
            ResponseBody responseBody = response.body();
            // 401 is handled like 200, so its body still reaches onResponse. Example: a GET
            // answered with 500 fails with code 500, while the same status for a POST gives
            // ERROR_POST_FAILED.
            if ((code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_UNAUTHORIZED) && responseBody != null) {
                if (!deliver(responseBody)) {
                    fail(R.string.str_error_internal_server_error, post ? ERROR_POST_FAILED : code);
                }
            } else {
                fail(R.string.str_error_no_internet_connection, post ? ERROR_POST_FAILED : code);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A network error gives code 0 for a GET.
            fail(R.string.str_error_no_internet_connection, post ? ERROR_POST_FAILED : 0);
        }
        return null;
    }

    /**
     * Hands the answer to the callback; false when there was nothing to hand on.
     */
    protected boolean deliver(ResponseBody responseBody) throws IOException {
        // string() reads the whole body into memory at once.
        String text = responseBody.string();
        if (text.isEmpty()) {
            return false;
        }
        callback.onResponse(text);
        return true;
    }

    private void fail(int messageId, int code) {
        errorMessage = context.getString(messageId);
        errorCode = code;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Runs on the main thread after doInBackground, calling exactly one of onError or
        // onSuccess.
        if (errorMessage != null) {
            callback.onError(errorMessage, errorCode);
        } else {
            callback.onSuccess();
        }
    }
}
