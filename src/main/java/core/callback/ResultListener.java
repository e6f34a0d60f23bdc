/*
 * The callback contract for one detail lookup: onLoading first, then onText with the raw body,
 * then exactly one of onMediaLoaded, onResult or onLoadFailed.
 */
package core.callback;

import java.io.InputStream;

/**
 * Receives a DetailRequestTask request. onText runs on the worker thread; the others on the main
 * thread.
 */
public interface ResultListener {

    /**
     * Called when the request starts, before any answer arrives.
     */
    void onLoading();

    /**
     * The raw answer, before it is read.
     */
    void onText(String response);

    void onStream(InputStream stream);

    /**
     * A series: its MediaInfoModel and its SeriesInfoModel.
     */
    void onResult(Object mediaInfo, Object seriesInfo);

    /**
     * A movie: its MediaInfoModel.
     */
    void onMediaLoaded(Object mediaInfo);

    /**
     * isConnectionError is false when an answer came but could not be read.
     */
    void onLoadFailed(String error, int errorCode, boolean isConnectionError);
}
