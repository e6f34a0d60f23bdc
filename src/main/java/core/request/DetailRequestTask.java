/*
 * Builds the player-API form fields for one movie or series id, posts them with HttpRequestTask
 * and parses the JSON answer into the models given to the ResultListener. The anonymous
 * ApiCallback keeps the parse results between onResponse and onSuccess, so onSuccess decides only
 * from what onResponse stored. A missing info block or unreadable JSON is reported as an unknown
 * error. After a failed POST, the same callback object drives a single GET retry and carries its
 * state into it.
 */
package core.request;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.MediaInfoModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import core.callback.ResultListener;
import lib.net.callback.ApiCallback;
import lib.net.request.HttpRequestTask;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Loads the details of one movie (get_vod_info) or series (get_series_info, with its seasons and
 * episodes) from the provider's player API and hands them to a ResultListener. A POST that fails
 * is tried once more as a GET, as the other provider requests are.
 */
public class DetailRequestTask {

    /**
     * Passes movie = true, which chooses the get_vod_info action and the vod_id field.
     */
    public void fetchMovie(Activity activity, ConnectionInfoModel connection, ResultListener listener, ProgressBar progressBar,
                           String id, SeriesInfoModel seriesInfo, BaseModel model, String url) {
        request(activity, connection, listener, progressBar, id, url, true);
    }

    /**
     * Passes movie = false: the series action and series_id. Success then also needs the seasons
     * and episodes to parse.
     */
    public void fetchSeries(Activity activity, ConnectionInfoModel connection, ResultListener listener, ProgressBar progressBar,
                            String id, SeriesInfoModel seriesInfo, BaseModel model, String url) {
        request(activity, connection, listener, progressBar, id, url, false);
    }

    private void request(final Activity activity, ConnectionInfoModel connection, final ResultListener listener,
                         final ProgressBar progressBar, final String id, final String url, final boolean movie) {
        // Insertion order is kept, so the retry query lists username, password, action and id in
        // that order.
        final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("username", FetchDataActivity.getusername(movie, connection));
        fields.put("password", FetchDataActivity.getpassword(movie, connection));
        fields.put("action", movie ? "get_vod_info" : "get_series_info");
        fields.put(movie ? "vod_id" : "series_id", id);

        new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, url, fields, new ApiCallback() {
            // Per-request state. The retry reuses this instance, so retried allows only one GET,
            // and the models stored by onResponse reach onSuccess.
            private boolean retried = false;
            private MediaInfoModel mediaInfo;
            private SeriesInfoModel seriesInfo;

            @Override
            public void onStart() {
                listener.onLoading();
            }

            @Override
            public void onResponse(String response) {
                // The raw text reaches the listener before parsing, even when it later fails to
                // parse.
                listener.onText(response);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject info = json.optJSONObject("info");
                    // Without an info object nothing is stored, and onSuccess reports the unknown
                    // error.
                    if (info != null) {
                        mediaInfo = readInfo(info);
                        if (!movie) {
                            // If readSeries throws, mediaInfo is already set but seriesInfo stays
                            // null, so onSuccess still fails the whole load.
                            seriesInfo = readSeries(json, info, id);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only logged here; onSuccess reports it through its null
                    // checks.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStreamResponse(InputStream inputStream) {
            }

            @Override
            public void onSuccess() {
                // Code 0 with isConnectionError false means an answer arrived but gave no usable
                // data.
                if (mediaInfo == null || (!movie && seriesInfo == null)) {
                    progressBar.setVisibility(View.GONE);
                    listener.onLoadFailed(activity.getString(R.string.str_error_unknown), 0, false);
                } else if (movie) {
                    listener.onMediaLoaded(mediaInfo);
                } else {
                    listener.onResult(mediaInfo, seriesInfo);
                }
            }

            @Override
            public void onError(String message, int code) {
                // Retries only on the POST-failure code, only once and only when the URL parses.
                // Any other error, or a failed retry, ends in onLoadFailed with isConnectionError
                // true.
                if (code == HttpRequestTask.ERROR_POST_FAILED && !retried && HttpUrl.parse(url) != null) {
                    retried = true;
                    // Each form field becomes a query parameter, for example
                    // action=get_vod_info&vod_id=42; the builder percent-encodes the values.
                    HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
                    for (Map.Entry<String, String> field : fields.entrySet()) {
                        query.addQueryParameter(field.getKey(), field.getValue());
                    }
                    // Passing this reuses the callback, so retried is already true if the GET also
                    // fails.
                    new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, query.build().toString(), null, this).execute();
                    return;
                }
                progressBar.setVisibility(View.GONE);
                listener.onLoadFailed(message, code, true);
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public RequestBody getRequestBody() {
                return null;
            }
        }).execute();
    }

    /**
     * The "info" block of a movie or a series (the two use a few different key names).
     */
    private static MediaInfoModel readInfo(JSONObject info) {
        MediaInfoModel media = new MediaInfoModel();
        // Movies and series use different key names here. has() picks the first key whenever it is
        // present, even with an empty value; otherwise it falls back to the alternative.
        media.setName(info.has("name") ? info.optString("name") : info.optString("o_name"));
        media.setPlot(info.optString("plot"));
        media.setCasts(info.optString("cast"));
        media.setDirector(info.optString("director"));
        media.setGenre(info.optString("genre"));
        media.setRelease_date(info.has("releasedate") ? info.optString("releasedate") : info.optString("releaseDate"));
        // A missing or non-numeric rating reads as 0. Absent string keys read as empty strings.
        media.setRating(info.optDouble("rating", 0));
        media.setPoster_image(info.has("movie_image") ? info.optString("movie_image") : info.optString("cover"));
        JSONArray backdrops = info.optJSONArray("backdrop_path");
        // Only the first backdrop is kept; an empty or missing array leaves the back image unset.
        if (backdrops != null && backdrops.length() > 0) {
            media.setBack_image(backdrops.optString(0));
        }
        media.setYoutube_id(info.optString("youtube_trailer"));
        media.setTmdb_id(info.optString("tmdb_id"));
        media.setDuration(info.has("duration") ? info.optString("duration") : info.optString("episode_run_time"));
        // The duration in seconds defaults to 0 when the key is absent.
        media.setDuration_sec(info.optLong("duration_secs", 0));
        return media;
    }

    /**
     * Seasons and episodes; each episode is tagged with the series id. The model's field names are
     * the answer's keys, so Gson reads them.
     */
    private static SeriesInfoModel readSeries(JSONObject json, JSONObject info, String seriesId) throws JSONException {
        JSONArray episodes = new JSONArray();
        JSONObject bySeason = json.optJSONObject("episodes");
        if (bySeason != null) {
            Iterator<String> seasons = bySeason.keys();
            while (seasons.hasNext()) {
                // Each season key holds an array of episodes. A season whose value is not an array
                // throws, which fails the series parse.
                JSONArray list = bySeason.getJSONArray(seasons.next());
                for (int i = 0; i < list.length(); i++) {
                    // put returns the same object, so each episode is tagged in place and then
                    // added to one flat list, in key-iterator order.
                    episodes.put(list.getJSONObject(i).put("series_id", seriesId));
                }
            }
        }
        // A missing seasons array becomes an empty array rather than null.
        JSONObject series = new JSONObject()
                .put("name", info.optString("name"))
                .put("seasonList", json.has("seasons") ? json.getJSONArray("seasons") : new JSONArray())
                .put("episodesList", episodes);
        return new Gson().fromJson(series.toString(), SeriesInfoModel.class);
    }
}
