/*
 * Loads one connection's live, 24/7, movie or series catalogue from its server into the local
 * repository, then moves on to the next screen. onCreate binds the views, reads the intent extras
 * and calls fetchData, which picks a path from the connection type and the media type. That path
 * is either a category request followed by a stream request, or a single M3U stream that is parsed
 * directly. Each request reports to an ApiCallback field or to FetchDataTask, whose parse methods
 * rebuild the stored rows and carry favourite, watched and category flags over by name. Static
 * fields such as is247, categoryRetried and parseErrorText pass state between these callbacks, and
 * every completed path ends in navigateAfterFetch.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.LiveChannelModelDummy;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.SeriesModelDummy;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.VodModelDummy;
import com.dorvobex.iptv.player.models.mode_code.JsonMember247;
import com.dorvobex.iptv.player.models.mode_code.Livetv;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.dorvobex.iptv.player.models.mode_code.Movie;
import com.dorvobex.iptv.player.models.mode_code.ServerInfo;
import com.dorvobex.iptv.player.models.mode_code.Show;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import com.fasterxml.jackson.databind.ObjectMapper;
import app.base.BaseActivity;
import app.common.AppConstants;
import app.common.AppUtils;
import app.data.AppRepository;
import lib.net.callback.ApiCallback;
import lib.net.parser.m3u.M3uParser;
import lib.net.request.HttpRequestTask;
import lib.net.request.HttpSetup;
import lib.net.request.StreamRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.jetbrains.annotations.Nullable;
import app.epg.EpgDownloader;

/**
 * Runs as a single loading screen. onCreate must call bindViews before initFromIntent, because
 * initFromIntent writes connectingText and then starts fetchData, whose callbacks use progressBar
 * and percentText. The activity finishes itself only from navigateAfterFetch, so a fetch chain
 * that ends without calling that method leaves this screen open.
 */
public class FetchDataActivity extends BaseActivity {
    public static final  String TAG                 = "FetchDataActivity123_";
    /**
     * Set by fetchData from isCodeMode. It is static, so it keeps the last connection's value
     * until the next fetchData call.
     */
    public static        boolean codeMode           = false;
    /**
     * Server section settings that fetchData parses from the connection's codelogindata. The
     * static helpers below do not read this field; each one parses codelogindata again with Gson
     * on every call.
     */
    public static        ServerInfo serverInfo;
    /**
     * When true, FetchDataTask, parseLivetv and liveCategoryListener use the 24/7 section instead
     * of live TV for credentials, the stream URL and the storage table. Only fetchData assigns it,
     * and only in some branches, so a value left by an earlier run stays in effect whenever no
     * branch touches it.
     */
    public static        boolean is247              = false;
    /**
     * One-shot guard for the GET retry in the category and stream listeners' onError. A retry sets
     * it to true. Each category onResponse, each parse method and liveCategoryListener.onSuccess
     * clear it, so every step in a chain gets at most one retry.
     */
    public static        boolean categoryRetried    = false;
    /**
     * Set in onCreate. The anonymous listeners and FetchDataTask use it for toasts, string lookups
     * and repository access.
     */
    private              FetchDataActivity       activityContext;
    /**
     * Parcelable read from the intent in initFromIntent. After a live or playlist M3U parse it is
     * replaced by the repository's copy for the same uid, so the EPG check that follows sees a
     * guide URL the parse may have stored.
     */
    private              ConnectionInfoModel     connectionInfo;
    private              TextView                connectingText;
    private              ProgressBar             progressBar;
    private              TextView                percentText;
    /**
     * Domain URL of a playlist connection. fetchPlaylist sets it, and
     * playlistListener.getRequestBody sends it again as the url form field.
     */
    private              String                  playlistUrl;
    /**
     * Maps category ids to names; the category listeners' onResponse fills it. Each value is the
     * category name, an underscore, and the category's position in the server list. For example,
     * id 12 named Sports_HD at position 3 is stored as Sports_HD_3, and the parse methods split at
     * the last underscore to recover Sports_HD and 3.
     */
    public               HashMap<String, String> categoryMap;
    /**
     * Intent extra. When true, fetchData fetches only the section named by mediaType, and a
     * successful fetch opens the next screen instead of returning to the dashboard.
     */
    private              boolean                 fromMain;
    /**
     * Intent extra media_type. The comparisons below test it against live, epg, 24_7, movie and
     * series; a null value skips most code-mode fetches.
     */
    private              String                  mediaType;
    /**
     * Read from MyApplication in initFromIntent. While it is null, fetchPlaylist starts no
     * request.
     */
    private              RemoteConfigModel       remoteConfig;
    /**
     * Created lazily by the update*Date methods and set to the current time before each date is
     * formatted.
     */
    public               Calendar                calendar;
    public               LottieAnimationView     animationView;
    /**
     * Intent flags: isRefresh adds a completion toast; isFromSettings makes a successful fetch
     * simply finish; refreshAll clears the movie or series refresh setting once its date is saved;
     * jumpToDashboard sends a successful fetch to the dashboard.
     */
    private              boolean                 isRefresh       = false;
    private              boolean                 isFromSettings  = false;
    private              boolean                 jumpToDashboard = false;
    private              boolean                 refreshAll      = false;
    /**
     * Base URL of the last category or stream POST. On a failed POST, onError appends the
     * credentials and the action as query parameters to this URL for its single GET retry. An
     * empty value disables that retry.
     */
    public               String                  currentUrl      = "";
    /**
     * Error text from the last parseLivetv, parseVod or parseJsonSeries call, or null on success.
     * Each parse clears it first. It is volatile so that a write from the FetchDataTask background
     * thread is visible to readers on other threads.
     */
    private static volatile String               parseErrorText  = null;

    /**
     * Downloads the live or 24/7 stream list with one POST, plus one GET if the POST body is
     * empty, and parses it into the repository through parseLivetv. Back on the UI thread it
     * either reports the failure or saves the update date, and then navigates. doInBackground
     * writes status and errorMessage, and onPostExecute reads them; categories is the id-to-name
     * map from liveCategoryListener.
     */
    @SuppressLint ("StaticFieldLeak")
    public class FetchDataTask extends AsyncTask<String, String, Void> {

        // Byte count returned by the latest read call; both read loops in doInBackground share it.
        private long lastReadCount;
        // 1 after a successful download and parse, 0 otherwise; onPostExecute chooses its branch
        // from this value.
        public int status = 0;
        public String errorMessage = "";
        public HashMap<String, String> categories;

        // Keeps the category map that parseLivetv uses to name channels and set their default
        // category index.
        public FetchDataTask(HashMap<String, String> categories) {
            this.categories = categories;
        }

        // Starts with an indeterminate bar and hidden percentage text, and onProgressUpdate keeps
        // that state.
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            percentText.setText("0%");
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            percentText.setVisibility(View.GONE);
        }

        // urls[0] is the player_api URL chosen by liveCategoryListener. The whole body is read
        // into memory, decoded as UTF-8 and parsed. Any exception, including the
        // IllegalStateException from parseStreamText, ends in status 0 with the
        // internal-server-error message.
        @Override
        public Void doInBackground(String... urls) {

            // Cancellation is checked once, before the request. A cancel during the download does
            // not stop the read loop.
            if (!isCancelled()) {
                // A null URL, or one without http, skips the request and reports the invalid-URL
                // message. This includes the empty string the URL helpers return for a section
                // that is not the API type.
                if (urls[0] != null && urls[0].contains("http")) {
                    // In code mode, is247 chooses between the 24/7 and live-TV credentials.
                    // Outside code mode both helpers return the connection's own username and
                    // password.
                    MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", getlivetvUsername(is247, connectionInfo)).addFormDataPart("password", getlivetvPassword(is247, connectionInfo)).addFormDataPart("action", "get_live_streams").build();
                    final Request request = new Request.Builder().url(urls[0]).post(formBody).build();
                    List<ConnectionSpec> specs = new ArrayList<>();
                    // The first connection spec allows TLS 1.2 down to 1.0, with TLS extensions on
                    // and a fixed list of AES-GCM, ChaCha20 and AES-CBC suites.
                    ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).supportsTlsExtensions(true)
                            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                            .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA)
                            .build();
                    specs.add(cs);
                    // OkHttp tries the specs in order: the custom spec, then MODERN_TLS, then
                    // CLEARTEXT, which lets plain http URLs through.
                    specs.addAll(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));

                    // Host names are checked by the platform's default HttpsURLConnection
                    // verifier. Connecting times out after 5 seconds, while reads and writes may
                    // take up to 3 minutes each.
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String hostname, SSLSession session) {
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                }
                            }).connectionSpecs(specs).connectTimeout(5L, TimeUnit.SECONDS)
                            .readTimeout(3L, TimeUnit.MINUTES).writeTimeout(3L, TimeUnit.MINUTES);
                    OkHttpClient client = clientBuilder.build();
                    HttpSetup.prepare();
                    try {
                        // This call blocks, which is allowed here because doInBackground runs off
                        // the UI thread. An IOException goes to the catch below.
                        Response response = client.newCall(request).execute();
                        // OkHttp leaves networkResponse null when the response did not come from
                        // the network, and that case is reported as a server error.
                        if (response.networkResponse() != null) {
                            int code = response.networkResponse().code();
                            AppUtils.log("FetchDataActivity123_fetch1231_status", String.valueOf(code));
                            // A 401 is handled like a 200: its body is read and parsed, so the
                            // outcome depends on whether parseLivetv accepts that body.
                            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                if (response.body() != null) {

                                    InputStream inputStream = response.body().byteStream();
                                    // contentLength is -1 when the server sends no length; the
                                    // loop then publishes empty progress values instead of
                                    // percentages.
                                    long totalFileLength = response.body().contentLength();
                                    AppUtils.log("FetchDataActivity123_fetch1231_lengthoffile", String.valueOf(totalFileLength));
                                    byte[] buffer = new byte[8192];
                                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                                    long actualReadFileCount = 0;

                                    // Reads in 8 KB chunks into an in-memory buffer. For a
                                    // 20000-byte body, the first chunk publishes 8192 * 100 /
                                    // 20000 = 40, the second publishes 81, and the last publishes
                                    // 100.
                                    while ((lastReadCount = inputStream.read(buffer)) != -1) {
                                        actualReadFileCount += lastReadCount;
                                        body.write(buffer, 0, (int) lastReadCount);
                                        if (totalFileLength != -1) {
                                            publishProgress("" + (int) ((actualReadFileCount * 100) / totalFileLength));
                                        } else {
                                            publishProgress("");
                                        }
                                    }
                                    // The whole body is decoded at once, so both the byte buffer
                                    // and the text stay in memory until parsing ends.
                                    final String streamText = body.toString("UTF-8");
                                    AppUtils.log("FetchDataActivity123_fetch1231_stringBuilder", streamText);

                                    // Parsing happens before the stream is closed. If
                                    // parseStreamText throws, close and status = 1 are skipped and
                                    // the catch sets the error.
                                    if (!streamText.isEmpty()) {
                                        parseStreamText(streamText);
                                        inputStream.close();
                                        status = 1;

                                    } else {
                                        // Empty answer to the POST: retry once as GET with the credentials in the query string
                                        String baseUrl = urls[0];
                                        String user = getlivetvUsername(is247, connectionInfo);
                                        String pass = getlivetvPassword(is247, connectionInfo);
                                        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                                        params.put("username", user);
                                        params.put("password", pass);
                                        params.put("action", "get_live_streams");
                                        // LinkedHashMap keeps username, password and action in
                                        // insertion order in the query string that
                                        // AppUtils.buildUrl produces.
                                        String fullUrl = AppUtils.buildUrl(baseUrl, params);
                                        final Request requestNew = new Request.Builder().url(fullUrl).get().build();
                                        // A new client built from the same builder, so the retry
                                        // uses the same TLS specs, verifier and timeouts.
                                        Response responseNew = clientBuilder.build().newCall(requestNew).execute();
                                        if (responseNew.networkResponse() != null) {
                                            int codenew = responseNew.networkResponse().code();
                                            if (codenew == HttpURLConnection.HTTP_OK || codenew == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                                if (responseNew.body() != null) {

                                                    InputStream inputStreamNew = responseNew.body().byteStream();
                                                    long totalFileLengthNew = responseNew.body().contentLength();
                                                    byte[] bufferNew = new byte[8192];
                                                    ByteArrayOutputStream bodyNew = new ByteArrayOutputStream();
                                                    // The counter is reset so the retry's percentages
                                                    // start again from zero.
                                                    actualReadFileCount = 0;

                                                    while ((lastReadCount = inputStreamNew.read(bufferNew)) != -1) {
                                                        actualReadFileCount += lastReadCount;
                                                        bodyNew.write(bufferNew, 0, (int) lastReadCount);
                                                        if (totalFileLengthNew != -1) {
                                                            publishProgress("" + (int) ((actualReadFileCount * 100) / totalFileLengthNew));
                                                        } else {
                                                            publishProgress("");
                                                        }
                                                    }
                                                    final String streamTextNew = bodyNew.toString("UTF-8");
                                                    if (!streamTextNew.isEmpty()) {
                                                        parseStreamText(streamTextNew);
                                                        inputStreamNew.close();
                                                        status = 1;
                                                    } else {
                                                        // Two empty bodies in a row are reported as an
                                                        // internal server error rather than as an empty
                                                        // channel list.
                                                        status = 0;
                                                        errorMessage = getString(R.string.str_error_internal_server_error);
                                                    }
                                                } else {
                                                    status = 0;
                                                    errorMessage = getString(R.string.str_error_no_internet_connection);
                                                }
                                            } else {
                                                responseNew.close();
                                                status = 0;
                                                errorMessage = getString(R.string.str_error_no_internet_connection);
                                            }
                                        } else {
                                            status = 0;
                                            errorMessage = getString(R.string.str_error_internal_server_error);
                                        }
                                    }
                                } else {
                                    status = 0;
                                    errorMessage = getString(R.string.str_error_no_internet_connection);
                                }
                            } else {
                                response.close();
                                status = 0;
                                errorMessage = getString(R.string.str_error_no_internet_connection);
                            }
                        } else {
                            status = 0;
                            errorMessage = getString(R.string.str_error_internal_server_error);
                        }
                    } catch (Exception e) {
                        status = 0;
                        e.printStackTrace();
                        AppUtils.log("FetchDataActivity123_fetch1231_eeeee", String.valueOf(e));
                        errorMessage = getString(R.string.str_error_internal_server_error);
                    }
                } else {
                    // Reached for a null URL or one that does not contain http.
                    status = 0;
                    errorMessage = getString(R.string.str_error_invalid_url);
                }
            }
            return null;
        }

        // Empty, so a cancelled task shows no message and does not navigate from here.
        @Override
        public void onCancelled(Void aVoid) {
        }

        // For live TV, the EPG download starts even when the fetch failed, before the error toast;
        // 24/7 never loads EPG here. On success, only the matching section's date setting is
        // saved, and navigateAfterFetch then chooses the next screen.
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            boolean success = true;
            if (!is247) {
                loadEpgData();
            }

            if (status == 0) {
                Toast.makeText(activityContext, errorMessage, Toast.LENGTH_LONG).show();
                success = false;
            } else {
                if (!is247) {
                    updateLiveDate();
                } else {
                    update247Date();
                }
                success = true;
            }

            navigateAfterFetch(success);
        }

        // Every branch sets the bar indeterminate and hides the percentage text. The numeric
        // progress and the text are still updated, so removing the indeterminate calls would make
        // them visible.
        @SuppressLint ("SetTextI18n")
        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // An empty value means the total length is unknown.
            if (!values[0].equalsIgnoreCase("")) {
                progressBar.setIndeterminate(true);
                percentText.setVisibility(View.GONE);

                if (progressBar != null) {
                    progressBar.setProgress(Integer.parseInt(values[0]));
                }
                if (percentText != null) {
                    try {
                        percentText.setText(Integer.parseInt(values[0]) + "%");
                        // Reaching 100 only re-applies the indeterminate state, because parsing
                        // still follows the download.
                        if (values[0].equalsIgnoreCase("100")) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setIndeterminate(true);
                            percentText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                progressBar.setIndeterminate(true);
                percentText.setVisibility(View.GONE);
            }
        }

        // parseLivetv catches its own exceptions and records the failure in parseErrorText.
        // Rethrowing here turns that into an exception, so the catch in doInBackground sets status
        // 0.
        public void parseStreamText(String streamText) {
            parseLivetv(streamText, activityContext, connectionInfo, "", TAG, categories);
            if (parseErrorText != null) {
                throw new IllegalStateException(parseErrorText);
            }
        }
    }


    /**
     * Chooses what to request. In code mode, the 24/7, live, movie and show sections are checked
     * one after another, each against its type and mediaType, so more than one request can start.
     * Outside code mode, portal connections fetch categories according to mediaType, and playlist
     * connections fetch their M3U. The toast and the failed navigation at the end run only when
     * code-mode data yields no server info, or when a portal's mediaType matches nothing.
     */
    private void fetchData() {
        Log.e(TAG, "fetchData: called");
        codeMode = isCodeMode(connectionInfo);
        if (codeMode) {
            if (connectionInfo.getCodelogindata() == null) {
                Log.e(TAG, "fetchData: Something went wrong");
                return;
            }
            // Gson returns null for empty input, which the check below handles before any section
            // is read.
            ModelServerinfo modelServerinfo  = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
            if(modelServerinfo != null && modelServerinfo.getServerInfo()!= null) {
                serverInfo = modelServerinfo.getServerInfo();
                // The 24/7 section is used only when it has a type and mediaType is 24_7.
                if (serverInfo.getJsonMember247() != null && serverInfo.getJsonMember247().getType() != null && mediaType != null && mediaType.equals("24_7")) {
                    // A section whose type is the API type (compared ignoring case) fetches its
                    // categories first, and only when fromMain is set; any other type streams its
                    // M3U URL. Only the API branch with fromMain sets is247 to true.
                    if (serverInfo.getJsonMember247().getType().equalsIgnoreCase("Xtream")) {
                        if (fromMain && mediaType != null) {
                            if (mediaType.equals("24_7")) {
                                is247 = true;
                                fetch247Categories();
                            } else {
                                is247 = false;
                            }
                        }
                    } else {
                        Log.e(TAG, "fetchData: 7---------1 ");
                        // mediaType is already known to be 24_7 here, so both branches end in
                        // fetch247Streams.
                        if (fromMain && mediaType != null) {
                            if (mediaType.equals("24_7")) {
                                fetch247Streams();
                            }
                        } else if (mediaType != null) {
                            fetch247Streams();
                        }

                    }

                } else {
                    // In every other 24/7 case is247 is cleared, so the live requests below use
                    // the live-TV credentials and table.
                    is247 = false;
                    Log.e(TAG, "fetchData: 247 is null or missing status or media type not given(may be null )");
                }
                // Live TV is handled independently of the 24/7 block above. With fromMain it needs
                // mediaType live or epg. Without fromMain any non-null mediaType starts it, so a
                // 24_7 run without fromMain also refreshes live TV.
                if (serverInfo.getLivetv() != null && serverInfo.getLivetv().getType() != null) {
                    if (serverInfo.getLivetv().getType().equalsIgnoreCase("Xtream")) {
                        if (fromMain && mediaType != null) {
                            if (mediaType.equals("live") || mediaType.equals("epg")) {
                                fetchLiveCategories();
                            }
                        } else if (mediaType != null) {
                            fetchLiveCategories();
                        }
                    } else {
                        Log.e(TAG, "fetchData: 7--------2");
                        if (fromMain && mediaType != null) {
                            if (mediaType.equals("live") || mediaType.equals("epg")) {
                                fetchLiveStreams();
                            }
                        } else if (mediaType != null) {
                            fetchLiveStreams();
                        }
                    }
                } else {
                    Log.e(TAG, "fetchData: live is null or status missing");

                }
                // Movies are fetched only with fromMain and mediaType movie, through the category
                // chain for the API type or the M3U stream otherwise.
                if (serverInfo.getMovie() != null && serverInfo.getMovie().getType() != null) {
                    if (mediaType != null && mediaType.equals("movie")) {
                        if (serverInfo.getMovie().getType().equalsIgnoreCase("Xtream")) {
                            if (fromMain && mediaType != null && mediaType.equals("movie")) {
                                fetchMovieCategories();
                            }
                        } else {
                            if (fromMain && mediaType != null && mediaType.equals("movie")) {
                                fetchMovieStreams();
                            }
                        }
                    }else{
                        Log.e(TAG, "fetchData: movie is null or status missing or media type not given(may be null )");
                    }
                }else{
                    Log.e(TAG, "fetchData: movie is null or status missing or media type not given(may be null )");
                }


                // Series follow the same rule as movies. The early return below leaves fetchData
                // without showing the generic failure toast.
                if(serverInfo.getShow() != null && serverInfo.getShow().getType() != null && mediaType != null && mediaType.equals("series")) {
                    if (serverInfo.getShow().getType().equalsIgnoreCase("Xtream")) {
                        if (!fromMain || mediaType == null || !mediaType.equals("series")) {
                            return;
                        }
                        fetchSeriesCategories();
                    } else {
                        if (fromMain && mediaType != null && mediaType.equals("series")) {
                            fetchSeriesStreams();
                        }
                    }
                } else {
                    Log.e(TAG, "fetchData: show is null or status missing or media type not given(may be null)");
                }
                // Code-mode dispatch ends here, so the generic failure below is not shown.
                return;
            }
            Log.e(TAG, "fetchData: modelServerinfo is null or missing config");
        } else {
            // Non-code connections: the type string selects portal, which uses player_api
            // categories, or playlist, which uses an M3U.
            if (connectionInfo.getType().equals("portal")) {
                Log.e(TAG, "fetchData: if portal");
                // Without fromMain or a mediaType, a portal connection fetches live TV.
                if (!fromMain || mediaType == null) {
                    Log.e(TAG, "fetchData: poratllive");
                    fetchLiveCategories();
                    return;
                } else {
                    if (mediaType.equals("live") || mediaType.equals("epg")) {
                        fetchLiveCategories();
                        return;
                    } else if (mediaType.equals("movie")) {
                        fetchMovieCategories();
                        return;
                    } else if (mediaType.equals("series")) {
                        fetchSeriesCategories();
                        return;
                    }
                }
            } else {
                // Connection types other than portal and playlist start no request and do not
                // navigate.
                if (connectionInfo.getType().equals("playlist")) {
                    Log.e(TAG, "fetchData: playlist");
                    fetchPlaylist();
                }
                return;
            }
        }
        Toast.makeText(activityContext, "Something Went wrong, Please try again", Toast.LENGTH_LONG).show();
        navigateAfterFetch(false);
    }

    /**
     * Stores the URL in currentUrl before the POST, so movieCategoryListener can repeat the
     * request as a GET if it fails. In code mode, a movie section that is not the API type gives
     * an empty URL.
     */
    private void fetchMovieCategories() {
        String url = getMovieSeriesUrl(true, connectionInfo);
        AppUtils.log("FetchDataActivity123_movie_category", String.valueOf(url));
        this.currentUrl = url;
        new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_POST, url, null, movieCategoryListener).execute();
    }

    /**
     * Uses the connection's domain URL as the M3U address. No request is made while remoteConfig
     * is null.
     */
    private void fetchPlaylist() {
        if(remoteConfig != null){
            playlistUrl = connectionInfo.getDomain_url();
            Log.e(TAG, "fetchPlaylist: m3u_Url:" + playlistUrl);
            AppUtils.log("url1234_1111", String.valueOf(playlistUrl));
            new StreamRequestTask(activityContext, HttpRequestTask.REQUEST_GET, playlistUrl, null, playlistListener).execute();
        }
    }

    /**
     * The section selector passed to getlivetvurl comes from AppConstants.USE_LIVE_URL, while
     * liveCategoryListener later chooses the stream URL from is247.
     */
    private void fetchLiveCategories() {
        Log.e(TAG, "fetchPortalLive: called");
        String url = getlivetvurl(AppConstants.USE_LIVE_URL, connectionInfo);
        this.currentUrl = url;
        new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_POST, url, null, liveCategoryListener).execute();
        AppUtils.log("FetchDataActivity123_live_category", String.valueOf(url));

    }

    /**
     * Shares liveCategoryListener with live TV. fetchData sets is247 to true just before this
     * call, so the listener's form body, its retry and the stream request that follows all use the
     * 24/7 section.
     */
    private void fetch247Categories() {
        Log.e(TAG, "fetchPortalLive: called");
        String url = get247Url(connectionInfo);
        this.currentUrl = url;
        new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_POST, url, null, liveCategoryListener).execute();
    }

    /**
     * Series counterpart of fetchMovieCategories: the URL is saved for the retry, and
     * seriesCategoryListener handles the reply.
     */
    private void fetchSeriesCategories() {
        String url = getMovieSeriesUrl(false, connectionInfo);
        AppUtils.log("FetchDataActivity123_series_category", String.valueOf(url));
        this.currentUrl = url;
        new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_POST, url, null, seriesCategoryListener).execute();
    }

    /**
     * M3U sections: getUrl returns the section's M3U URL, and the listener parses the returned
     * stream directly, with no category step and no retry.
     */
    private void fetchLiveStreams() {
        String url = getUrl("live");
        new StreamRequestTask(activityContext, HttpRequestTask.REQUEST_GET, url, null, liveTvStreamListener).execute();
    }

    /**
     * The 24/7 M3U is parsed by live247StreamListener into the 24/7 table.
     */
    private void fetch247Streams() {
        String url = getUrl("24_7");
        new StreamRequestTask(activityContext, HttpRequestTask.REQUEST_GET, url, null, live247StreamListener).execute();
    }

    /**
     * The movie M3U is parsed by movieStreamListener.
     */
    private void fetchMovieStreams() {
        String url = getUrl("movie");
        new StreamRequestTask(activityContext, HttpRequestTask.REQUEST_GET, url, null, movieStreamListener).execute();
    }

    /**
     * The series M3U is parsed by seriesStreamListener.
     */
    private void fetchSeriesStreams() {
        String url = getUrl("series");
        new StreamRequestTask(activityContext, HttpRequestTask.REQUEST_GET, url, null, seriesStreamListener).execute();
    }

    /**
     * In code mode, returns the 24/7 section's URL plus /player_api.php, or an empty string when
     * that section is not the API type. Otherwise returns the connection's domain URL plus the
     * same path.
     */
    public static String get247Url(ConnectionInfoModel connection) {
        Log.e(TAG, "getlivetvurl:1 ");
        if (isCodeMode(connection)) {
            Log.e(TAG, "getlivetvurl:2 ");
            if (connection.getCodelogindata() == null) {
                Log.e(TAG, "getmovieseriesurl: Something went wrong");
                return "";
            }
            // Assumes that server info and the 24/7 section both exist; if either is missing, a
            // NullPointerException reaches the caller.
            JsonMember247 jsonMember247 = new Gson().fromJson(connection.getCodelogindata(), ModelServerinfo.class).getServerInfo().getJsonMember247();
            if (jsonMember247.getType().equalsIgnoreCase("Xtream")) {
                return jsonMember247.getUrl() + "/player_api.php";
            } else
                return "";
        } else {
            Log.e(TAG, "getlivetvurl:3 ");
            return connection.getDomain_url() + "/player_api.php";
        }
    }

    /**
     * In code mode, returns the movie section's password when isMovie is true and the show
     * section's otherwise. Outside code mode, the connection's own password serves both.
     */
    public static String getpassword(boolean isMovie, ConnectionInfoModel connection) {
        if (isCodeMode(connection)) {
            if (connection.getCodelogindata() == null) {
                Log.e(TAG, "getusername: Something went wrong");
                return "";
            }
            Gson gson = new Gson();
            ModelServerinfo  modelServerinfo = gson.fromJson(connection.getCodelogindata(), ModelServerinfo.class);
            ServerInfo serverInfo = modelServerinfo.getServerInfo();
            Movie movie = serverInfo.getMovie();
            Show show = serverInfo.getShow();
            if (isMovie) {
                return movie.getPassowrd();
            } else {
                return show.getPassowrd();
            }

        } else {
            return connection.getPassword();
        }
    }

    /**
     * Collects category names of stored items from getBaseModels, keeping live, movie and series
     * entries whose connection id equals this connection's uid. Names are added in list order and
     * duplicates are kept, since callers only test membership with contains.
     */
    public static ArrayList<String> previouslyLiveCategoryWatching(String limit, Context context, ConnectionInfoModel connectionInfoModel) {
        List<BaseModel> favouriteList;
        ArrayList<String> list = new ArrayList<>();
        favouriteList = AppRepository.initialize(context).getBaseModels(connectionInfoModel.getUid(), limit);

        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (favouriteList != null) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel model = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(model));
                if (model instanceof LiveChannelModel) {
                    if (((LiveChannelModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((LiveChannelModel) model).getCategory_name());
                    }
                } else if (model instanceof VodModel) {
                    if (((VodModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((VodModel) model).getCategory_name());
                    }
                } else if (model instanceof SeriesModel) {
                    if (((SeriesModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((SeriesModel) model).getCategory_name());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Same as previouslyLiveCategoryWatching, except that live entries count only when they are
     * LiveChannelModel247.
     */
    public static ArrayList<String> previouslyLiveCategoryWatching247(String limit, Context context, ConnectionInfoModel connectionInfoModel) {
        List<BaseModel> favouriteList;
        ArrayList<String> list = new ArrayList<>();
        favouriteList = AppRepository.initialize(context).getBaseModels(connectionInfoModel.getUid(), limit);

        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (favouriteList != null) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel model = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(model));
                if (model instanceof LiveChannelModel247) {
                    if (((LiveChannelModel247) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((LiveChannelModel247) model).getCategory_name());
                    }
                } else if (model instanceof VodModel) {
                    if (((VodModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((VodModel) model).getCategory_name());
                    }
                } else if (model instanceof SeriesModel) {
                    if (((SeriesModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((SeriesModel) model).getCategory_name());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Names of this connection's favourite items. Live channels are read through
     * LiveChannelWithEpgModel's inner live model, and movies and series by their own names. The
     * parse methods mark a new row as favourite when its name appears in this list.
     */
    public static ArrayList<String> previouslyLiveTVFavourite(Context context, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> list = new ArrayList<>();
        List<BaseModel> favouriteList = AppRepository.initialize(context).getFavouriteItems(connectionInfoModel.getUid());
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (favouriteList != null) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel model = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(model));
                if (model instanceof LiveChannelWithEpgModel) {
                    if (((LiveChannelWithEpgModel) model).getLiveTVModel().getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((LiveChannelWithEpgModel) model).getLiveTVModel().getName());
                    }
                } else if (model instanceof VodModel) {
                    if (((VodModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((VodModel) model).getName());
                    }
                } else if (model instanceof SeriesModel) {
                    if (((SeriesModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((SeriesModel) model).getName());
                    }
                }
            }
        }
        return list;
    }

    /**
     * 24/7 version of previouslyLiveTVFavourite, matching LiveChannel247WithEpgModel entries
     * instead of the live wrapper.
     */
    public static ArrayList<String> previouslyLiveTV247Favourite(Context context, ConnectionInfoModel connectionInfoModel) {
        ArrayList<String> list = new ArrayList<>();
        List<BaseModel> favouriteList = AppRepository.initialize(context).getFavouriteItems(connectionInfoModel.getUid());
        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (favouriteList != null) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel model = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(model));
                if (model instanceof LiveChannel247WithEpgModel) {
                    if (((LiveChannel247WithEpgModel) model).getLiveTVModel().getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((LiveChannel247WithEpgModel) model).getLiveTVModel().getName());
                    }
                } else if (model instanceof VodModel) {
                    if (((VodModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((VodModel) model).getName());
                    }
                } else if (model instanceof SeriesModel) {
                    if (((SeriesModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((SeriesModel) model).getName());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Names of watched items from getWatchedItems for this connection. The parse methods set the
     * parental-control flag on new rows whose names appear here.
     */
    public static ArrayList<String> previouslyLiveWatching(String limit, Context context, ConnectionInfoModel connectionInfoModel) {
        List<BaseModel> favouriteList;
        ArrayList<String> list = new ArrayList<>();
        favouriteList = AppRepository.initialize(context).getWatchedItems(connectionInfoModel.getUid(), limit);

        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (favouriteList != null) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel model = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(model));
                if (model instanceof LiveChannelModel) {
                    if (((LiveChannelModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        String s = ((LiveChannelModel) model).getName();
                        list.add(s);
                    }
                } else if (model instanceof VodModel) {
                    if (((VodModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((VodModel) model).getName());
                    }
                } else if (model instanceof SeriesModel) {
                    if (((SeriesModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((SeriesModel) model).getName());
                    }
                }
            }
        }
        return list;
    }

    /**
     * 24/7 version of previouslyLiveWatching, taking live names only from LiveChannelModel247
     * entries.
     */
    public static ArrayList<String> previouslyLiveWatching247(String limit, Context context, ConnectionInfoModel connectionInfoModel) {
        List<BaseModel> favouriteList;
        ArrayList<String> list = new ArrayList<>();
        favouriteList = AppRepository.initialize(context).getWatchedItems(connectionInfoModel.getUid(), limit);

        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (favouriteList != null) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel model = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(model));
                if (model instanceof LiveChannelModel247) {
                    if (((LiveChannelModel247) model).getConnection_id() == connectionInfoModel.getUid()) {
                        String s = ((LiveChannelModel247) model).getName();
                        list.add(s);
                    }
                } else if (model instanceof VodModel) {
                    if (((VodModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((VodModel) model).getName());
                    }
                } else if (model instanceof SeriesModel) {
                    if (((SeriesModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((SeriesModel) model).getName());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Names from getBaseModelsByConnection for this connection. parseLivetv sets the
     * channel-archive flag on channels whose names appear here.
     */
    public static ArrayList<String> previouslyLiveTVArchive(String limit, Context context, ConnectionInfoModel connectionInfoModel) {
        List<BaseModel> favouriteList;
        ArrayList<String> list = new ArrayList<>();
        favouriteList = AppRepository.initialize(context).getBaseModelsByConnection(connectionInfoModel.getUid(), limit);

        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (favouriteList != null) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel model = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(model));
                if (model instanceof LiveChannelModel) {
                    if (((LiveChannelModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((LiveChannelModel) model).getName());
                    }
                } else if (model instanceof VodModel) {
                    if (((VodModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((VodModel) model).getName());
                    }
                } else if (model instanceof SeriesModel) {
                    if (((SeriesModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((SeriesModel) model).getName());
                    }
                }
            }
        }
        return list;
    }

    /**
     * 24/7 version of previouslyLiveTVArchive, taking live names only from LiveChannelModel247
     * entries.
     */
    public static ArrayList<String> previouslyLiveTVArchive247(String limit, Context context, ConnectionInfoModel connectionInfoModel) {
        List<BaseModel> favouriteList;
        ArrayList<String> list = new ArrayList<>();
        favouriteList = AppRepository.initialize(context).getBaseModelsByConnection(connectionInfoModel.getUid(), limit);

        AppUtils.log("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        AppUtils.log("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        if (favouriteList != null) {
            for (int i = 0; i < favouriteList.size(); i++) {
                BaseModel model = favouriteList.get(i);
                AppUtils.log("previouslyFavourite123_baseModel", String.valueOf(model));
                if (model instanceof LiveChannelModel247) {
                    if (((LiveChannelModel247) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((LiveChannelModel247) model).getName());
                    }
                } else if (model instanceof VodModel) {
                    if (((VodModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((VodModel) model).getName());
                    }
                } else if (model instanceof SeriesModel) {
                    if (((SeriesModel) model).getConnection_id() == connectionInfoModel.getUid()) {
                        list.add(((SeriesModel) model).getName());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Turns JSON scalar values into text and never returns null: null and unsupported types such
     * as Boolean give the empty string. For example, Double 3.0 gives "3.0", Integer 42 gives
     * "42", and Long 7 gives "7".
     */
    public static String toStringValue(Object input) {
        String value = "";
        if (input == null) {
            return value;
        } else {
            if (input instanceof Double) {
                return String.valueOf(((Double) input).doubleValue());
            } else if (input instanceof Integer) {
                return ((Integer) input).toString();
            } else if (input instanceof Long) {
                return Long.toString(((Long) input).longValue());
            } else if (input instanceof Number) {
                return ((Integer) input).toString();
            } else if (input instanceof String) {
                return String.valueOf(input);
            } else {
                return value;
            }
        }
    }

    /**
     * Turns a JSON number or numeric string into an int; null and blank strings give 0. Strings
     * containing a dot are rounded, so "4.6" gives 5 and "2.5" gives 3, and Float and Double
     * values are rounded the same way.
     */
    public static int toIntValue(Object input) {
        int value = 0;
        if (input != null) {
            if (input instanceof String) {
                String s = ((String) input).trim();
                if (s.isEmpty()) {
                    value = 0;
                } else if (s.contains(".")) {
                    value = (int) Math.round(Double.parseDouble(s));
                } else {
                    // A string without a dot that is not numeric throws NumberFormatException to
                    // the caller.
                    value = Integer.parseInt(((String) input).trim());
                }
            } else if (input instanceof Float) {
                value = Math.round(((Float) input).floatValue());
            } else if (input instanceof Double) {
                value = (int) Math.round(((Double) input).doubleValue());
            } else if (input instanceof Long) {
                // A Long is narrowed by dropping its high bits, so 5000000000 becomes 705032704.
                value = ((Long) input).intValue();
            } else {
                // Any other type is cast to Integer, so a type such as Boolean throws
                // ClassCastException.
                value = (Integer) input;
            }
        }
        return value;
    }

    /**
     * In code mode, returns the 24/7 password when isJsonString is true and the live-TV password
     * otherwise. Outside code mode the flag is ignored.
     */
    public static String getlivetvPassword(boolean isJsonString, ConnectionInfoModel connection) {
        Log.e(TAG, "getlivetvurl:1 " + isJsonString);
        if (isCodeMode(connection)) {
            Log.e(TAG, "getlivetvurl:2 " + isJsonString);
            if (connection.getCodelogindata() == null) {
                Log.e(TAG, "getlivetvPassword: Something went wrong");
                return "";
            }
            Gson gson = new Gson();
            ModelServerinfo  modelServerinfo = gson.fromJson(connection.getCodelogindata(), ModelServerinfo.class);
            ServerInfo serverInfo  = modelServerinfo.getServerInfo();
            JsonMember247 jsonMember247 = serverInfo.getJsonMember247();
            Livetv livetv = serverInfo.getLivetv();
            if (isJsonString) {
                return jsonMember247.getPassowrd();
            } else {
                return livetv.getPassowrd();
            }

        } else {
            Log.e(TAG, "getlivetvurl:3 ");
            return connection.getPassword();
        }
    }

    /**
     * Username counterpart of getlivetvPassword, choosing between the same two sections with the
     * same flag.
     */
    public static String getlivetvUsername(boolean isJsonString, ConnectionInfoModel connection) {
        Log.e(TAG, "getlivetvUsername:1 ");
        if (isCodeMode(connection)) {
            Log.e(TAG, "getlivetvUsername:2 ");
            if (connection.getCodelogindata() == null) {
                Log.e(TAG, "getlivetvUsername: Something went wrong");
                return "";
            }
            Gson gson = new Gson();
            ModelServerinfo modelServerinfo  = gson.fromJson(connection.getCodelogindata(), ModelServerinfo.class);
            ServerInfo serverInfo  = modelServerinfo.getServerInfo();
            JsonMember247 jsonMember247 = serverInfo.getJsonMember247();
            Livetv livetv = serverInfo.getLivetv();
            if (isJsonString) {
                return jsonMember247.getUsername();
            } else {
                return livetv.getUsername();
            }

        } else {
            Log.e(TAG, "getlivetvUsername:3 ");
            return connection.getUsername();
        }
    }

    /**
     * In code mode, builds the player_api URL for the 24/7 section when isJsonString is true, or
     * for live TV otherwise. A section that is not the API type gives an empty URL, which
     * FetchDataTask then rejects as invalid.
     */
    public static String getlivetvurl(boolean isJsonString, ConnectionInfoModel connection) {
        Log.e(TAG, "getlivetvurl:1 ");
        if (isCodeMode(connection)) {
            Log.e(TAG, "getlivetvurl:2 ");
            if (connection.getCodelogindata() == null) {
                Log.e(TAG, "getlivetvurl: Something went wrong");
                return "";
            }
            ModelServerinfo modelServerinfo  = new Gson().fromJson(connection.getCodelogindata(), ModelServerinfo.class);
            ServerInfo serverInfo  = modelServerinfo.getServerInfo();
            JsonMember247 jsonMember247 = serverInfo.getJsonMember247();
            Livetv livetv = serverInfo.getLivetv();
            if (isJsonString) {
                if (jsonMember247.getType().equalsIgnoreCase("Xtream")) {
                    return jsonMember247.getUrl() + "/player_api.php";
                } else
                    return "";
            } else {
                if (livetv.getType().equalsIgnoreCase("Xtream")) {
                    return livetv.getUrl() + "/player_api.php";
                } else
                    return "";
            }

        } else {
            Log.e(TAG, "getlivetvurl:3 ");
            return connection.getDomain_url() + "/player_api.php";
        }
    }

    /**
     * Returns the M3U URL of the section named by type (live, movie, series or 24_7), or an empty
     * string for any other value. It does not check isCodeMode and assumes the named section
     * exists.
     */
    private String getUrl(String type) {
        if (connectionInfo.getCodelogindata() == null) {
            Log.e(TAG, "getmovieseriesurl: Something went wrong");
            return "";
        }
        ModelServerinfo  modelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
        ServerInfo serverInfo = modelServerinfo.getServerInfo();
        Movie movie = serverInfo.getMovie();
        Show show = serverInfo.getShow();
        Livetv livetv = serverInfo.getLivetv();
        JsonMember247 jsonMember247 = serverInfo.getJsonMember247();

        if (type == null) return "";
        switch (type) {
            case "live":
                return livetv.getM3url();
            case "movie":
                return movie.getM3url();
            case "series":
                return show.getM3url();
            case "24_7":
                return jsonMember247.getM3url();
            default:
                return "";
        }
    }

    /**
     * Returns the player_api URL for movies when isMovie is true, or for series otherwise. In code
     * mode this is the section's URL plus /player_api.php, or an empty string when the section is
     * not the API type.
     */
    public static String getMovieSeriesUrl(boolean isMovie, ConnectionInfoModel connection) {
        if (isCodeMode(connection)) {
            if (connection.getCodelogindata() == null) {
                Log.e(TAG, "getmovieseriesurl: Something went wrong");
                return "";
            }
            Gson gson = new Gson();
            ModelServerinfo  modelServerinfo = gson.fromJson(connection.getCodelogindata(), ModelServerinfo.class);
            ServerInfo serverInfo = modelServerinfo.getServerInfo();
            Movie movie = serverInfo.getMovie();
            Show show = serverInfo.getShow();
            if (isMovie) {
                if (movie.getType().equalsIgnoreCase("Xtream")) {
                    return movie.getUrl() + "/player_api.php";
                } else
                    return "";
            } else {
                if (show.getType().equalsIgnoreCase("Xtream")) {
                    return show.getUrl() + "/player_api.php";
                } else
                    return "";
            }

        } else {
            return connection.getDomain_url() + "/player_api.php";
        }
    }

    /**
     * Username counterpart of getpassword, chosen by isMovie in code mode.
     */
    public static String getusername(boolean isMovie, ConnectionInfoModel connection) {
        Log.e(TAG, "getusername:1 ");
        if (isCodeMode(connection)) {
            Log.e(TAG, "getusername:2 ");
            if (connection.getCodelogindata() == null) {
                Log.e(TAG, "getusername: Something went wrong");
                return "";
            }
            Gson gson = new Gson();
            ModelServerinfo  modelServerinfo  = gson.fromJson(connection.getCodelogindata(), ModelServerinfo.class);
            ServerInfo serverInfo  = modelServerinfo.getServerInfo();
            Movie movie = serverInfo.getMovie();
            Show show = serverInfo.getShow();
            if (isMovie) {
                return movie.getUsername();
            } else {
                return show.getUsername();
            }

        } else {
            Log.e(TAG, "getusername:3 ");
            return connection.getUsername();
        }
    }

    /**
     * Chooses the next screen. A successful fetch started from main finishes directly when opened
     * from settings, opens the dashboard when jumpToDashboard is set, and otherwise opens
     * CategoryListActivity for mediaType. A failure, or a fetch not started from main, opens the
     * dashboard. Every path finishes this activity.
     */
    private void navigateAfterFetch(boolean isSuccessfully) {
        if (fromMain && isSuccessfully) {
            if (isFromSettings) {
                if (isRefresh) {
                    Toast.makeText(this.activityContext, this.activityContext.getResources().getString(R.string.refresh_complated), Toast.LENGTH_SHORT).show();
                }
                finish();
                return;
            } else {
                if (jumpToDashboard) {
                    Intent intent = new Intent(this.activityContext, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("isjumptodashboard", true);
                    startActivity(intent);
                    finish();
                    return;
                } else {
                    Intent intent = new Intent(this.activityContext, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", mediaType);
                    startActivity(intent);
                    // There is no return here, so execution falls through to finish() below.
                    if (isRefresh) {
                        Toast.makeText(this.activityContext, this.activityContext.getResources().getString(R.string.refresh_complated), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        } else {
            Intent intent = new Intent(this.activityContext, DashBoardActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfo);
            // When the caller passed isjumptodashboard, it is forwarded as false, whatever its
            // incoming value.
            if (getIntent().hasExtra("isjumptodashboard")) {
                intent.putExtra("isjumptodashboard", false);
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * True only in code mode when the show section's type is m3u, ignoring case. Missing data
     * gives false, and any exception while parsing is logged and also gives false.
     */
    public static boolean isSeriesM3u(ConnectionInfoModel connection) {
        try {
            boolean isSeries = false;
            if (isCodeMode(connection)) {
                if (connection.getCodelogindata() == null) {
                    Log.e(TAG, "isSeriesM3u: Something went wrong");
                    return isSeries;
                }
                Gson gson = new Gson();
                ModelServerinfo  modelServerinfo  = gson.fromJson(connection.getCodelogindata(), ModelServerinfo.class);
                if(modelServerinfo != null){
                    ServerInfo serverInfo = modelServerinfo.getServerInfo();
                    if (serverInfo.getShow() != null && serverInfo.getShow().getType() != null) {
                        if (serverInfo.getShow().getType().equalsIgnoreCase("m3u")) {
                            isSeries = true;
                        }
                    }
                }
            }
            return  isSeries;
        }catch (Exception e){
            e.printStackTrace();
            return  false;
        }

    }

    /**
     * Code mode needs both stored login data and an iscodemode value equal to true in any case.
     * Otherwise the connection's own URL and credentials are used.
     */
    public static boolean isCodeMode(ConnectionInfoModel connection) {
        if (connection.getCodelogindata() != null && connection.getIscodemode() != null && connection.getIscodemode().equalsIgnoreCase("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces this connection's live or 24/7 channels with the JSON array in result, with is247
     * choosing the table, model type and flag lists. Each channel's category is resolved through
     * categoryArray, and its flags are set by matching its name or category against lists read
     * from the repository. Failures are caught and reported only through parseErrorText.
     */
    public static void parseLivetv(String result, Context context, ConnectionInfoModel connectionInfoModel, String has_memory_issue, String TAG, HashMap<String, String> categoryArray) {
        Log.e(TAG, "parseLivetv: called...........1");

        try {
            // Clearing parseErrorText first means a stale error from an earlier parse cannot make
            // this one look failed.
            FetchDataActivity.categoryRetried = false;
            parseErrorText = null;
            ArrayList<LiveChannelModel> liveChannelModelArrayList = new ArrayList<>();
            // All flag lists are built before the tables are cleared below, so names from the
            // currently stored rows can be matched against the new channels.
            ArrayList<String> previouslyFavourite = FetchDataActivity.previouslyLiveTVFavourite(context, connectionInfoModel);
            ArrayList<String> previouslyFavourite247 = FetchDataActivity.previouslyLiveTV247Favourite(context, connectionInfoModel);
            ArrayList<String> previouslyWatching = FetchDataActivity.previouslyLiveWatching("", context, connectionInfoModel);
            ArrayList<String> previouslyWatching247 = FetchDataActivity.previouslyLiveWatching247("", context, connectionInfoModel);
            ArrayList<String> previouslyCategory = FetchDataActivity.previouslyLiveCategoryWatching("", context, connectionInfoModel);
            ArrayList<String> previouslyCategory247 = FetchDataActivity.previouslyLiveCategoryWatching247("", context, connectionInfoModel);
            ArrayList<String> previoustlyCatchup = FetchDataActivity.previouslyLiveTVArchive("", context, connectionInfoModel);
            ArrayList<String> previoustlyCatchup247 = FetchDataActivity.previouslyLiveTVArchive247("", context, connectionInfoModel);


            if (is247) {
                // Old 24/7 rows are deleted before the JSON is read, so a failure partway through
                // leaves only the channels stored before it.
                AppRepository.initialize(context).deleteLiveChannels247ForId(connectionInfoModel.getUid());
                byte[] jsonByte = result.getBytes();
                // Jackson maps the whole array in one call; a body that is not a JSON array throws
                // and goes to the catch.
                LiveChannelModelDummy[] liveChannelModels = new ObjectMapper().readValue(jsonByte, LiveChannelModelDummy[].class);
                for (LiveChannelModelDummy liveChannelModelDummy : liveChannelModels) {
                    LiveChannelModel247 liveChannelModel = new LiveChannelModel247();
                    liveChannelModel.setConnection_id(connectionInfoModel.getUid());
                    // num must be a JSON number; a null or string num throws and ends the parse
                    // through the catch.
                    liveChannelModel.setNum(((Number) liveChannelModelDummy.getNum()).longValue());
                    liveChannelModel.setName(toStringValue(liveChannelModelDummy.getName()));
                    // Every 24/7 channel is stored with stream type 24_7, whatever the server
                    // sent.
                    liveChannelModel.setStream_type("24_7");
                    liveChannelModel.setStream_id(toStringValue(liveChannelModelDummy.getStream_id()));
                    liveChannelModel.setStream_icon(toStringValue(liveChannelModelDummy.getStream_icon()));
                    liveChannelModel.setEpg_channel_id(toStringValue(liveChannelModelDummy.getEpg_channel_id()));
                    liveChannelModel.setAdded(toStringValue(liveChannelModelDummy.getAdded()));
                    String index;
                    // Category ids that arrive as strings or integers are looked up in
                    // categoryArray. For the value "Kids_2" the name becomes Kids and the default
                    // index 2; an id missing from the map, or a value without an underscore,
                    // becomes Uncategorised. With a null categoryArray the id is kept and no name
                    // is set.
                    if (liveChannelModelDummy.getCategory_id() != null) {
                        Object obj = liveChannelModelDummy.getCategory_id();
                        if (obj instanceof String || obj instanceof Integer) {
                            liveChannelModel.setCategory_id(toStringValue(liveChannelModelDummy.getCategory_id()));
                            if (categoryArray == null) {
                            } else {
                                index = categoryArray.get(liveChannelModel.getCategory_id());
                                if (index != null && index.contains("_")) {
                                    String categoryName = index.substring(0, index.lastIndexOf("_"));
                                    int categoryIndex = Integer.parseInt(index.substring(index.lastIndexOf("_") + 1));
                                    liveChannelModel.setCategory_name(categoryName);
                                    liveChannelModel.setDefault_category_index(categoryIndex);
                                } else {
                                    assignUncategorised(liveChannelModel);
                                }
                            }
                        } else {
                            // Other id types, such as decimal numbers, are not looked up and
                            // become Uncategorised.
                            assignUncategorised(liveChannelModel);
                        }
                    }
                    // Optional fields are set only when present; otherwise the model keeps its
                    // defaults.
                    if (liveChannelModelDummy.getCustom_sid() != null) {
                        liveChannelModel.setCustom_sid(toStringValue(liveChannelModelDummy.getCustom_sid()));
                    }
                    if (liveChannelModelDummy.getTv_archive() != null) {
                        liveChannelModel.setTv_archive(toStringValue(liveChannelModelDummy.getTv_archive()));
                    }
                    if (liveChannelModelDummy.getDirect_source() != null) {
                        liveChannelModel.setDirect_source(toStringValue(liveChannelModelDummy.getDirect_source()));
                    }
                    if (liveChannelModelDummy.getTv_archive_duration() != null) {
                        liveChannelModel.setTv_archive_duration(toStringValue(liveChannelModelDummy.getTv_archive_duration()));
                    }

                    AppUtils.log("previouslyFavourite123_getName", String.valueOf(liveChannelModel.getName()));
                    // Flags carried over by name: a channel in the favourite list becomes
                    // favourite; one in a recently used category gets the archive flag; one in the
                    // archive list gets the channel-archive flag; one in the watched list gets the
                    // parental-control flag.
                    if (previouslyFavourite247 != null && previouslyFavourite247.size() > 0 && previouslyFavourite247.contains(liveChannelModel.getName())) {
                        liveChannelModel.setFavourite(true);
                    } else {
                        liveChannelModel.setFavourite(false);
                    }
                    if (previouslyCategory247 != null && previouslyCategory247.size() > 0 && previouslyCategory247.contains(liveChannelModel.getCategory_name())) {
                        AppUtils.log("previouslyFavourite123_getName", "iffff");
                        liveChannelModel.setArchive(true);
                    } else {
                        liveChannelModel.setArchive(false);
                    }
                    if (previoustlyCatchup247 != null && previoustlyCatchup247.size() > 0 && previoustlyCatchup247.contains(liveChannelModel.getName())) {
                        liveChannelModel.setChannelarchive(true);
                    } else {
                        liveChannelModel.setChannelarchive(false);
                    }
                    if (previouslyWatching247 != null && previouslyWatching247.size() > 0 && previouslyWatching247.contains(liveChannelModel.getName())) {
                        liveChannelModel.setParental_control(true);

                    } else {
                        liveChannelModel.setParental_control(false);
                    }

                    // 24/7 channels are written one at a time, unlike the batched live path.
                    AppRepository.initialize(context).updateLiveChannel247(liveChannelModel);
                }
                // The update time is saved only after every channel is stored, so an earlier
                // failure skips it.
                AppRepository.initialize(context).setLastUpdateTime(System.currentTimeMillis(), connectionInfoModel.getUid());
                // These lists are locals, so clearing them only releases their contents early.
                if (previouslyCategory != null) {
                    previouslyCategory.clear();
                }
                if (previoustlyCatchup != null) {
                    previoustlyCatchup.clear();
                }
                if (previoustlyCatchup247 != null) {
                    previoustlyCatchup247.clear();
                }
                if (previouslyFavourite != null) {
                    previouslyFavourite.clear();

                }
                if (previouslyFavourite247 != null) {
                    previouslyFavourite247.clear();

                }
                if (previouslyWatching != null) {
                    previouslyWatching.clear();

                }
                if (previouslyWatching247 != null) {
                    previouslyWatching247.clear();

                }
            } else {
                Log.e(TAG, "parseLivetv: called...........2");
                // Live rows for this connection are deleted before parsing, so a failure partway
                // through leaves only the batches already written.
                AppRepository.initialize(context).deleteLiveChannelsForId(connectionInfoModel.getUid());

                byte[] jsonByte = result.getBytes();
                LiveChannelModelDummy[] liveChannelModels = new ObjectMapper().readValue(jsonByte, LiveChannelModelDummy[].class);
                Log.e(TAG, "parseLivetv: called...........3");
                for (LiveChannelModelDummy liveChannelModelDummy : liveChannelModels) {
                    LiveChannelModel liveChannelModel = new LiveChannelModel();
                    liveChannelModel.setConnection_id(connectionInfoModel.getUid());
                    liveChannelModel.setNum(((Number) liveChannelModelDummy.getNum()).longValue());
                    liveChannelModel.setName(toStringValue(liveChannelModelDummy.getName()));
                    // The server type created_live is stored as live; any other type is kept as
                    // sent.
                    if (toStringValue(liveChannelModelDummy.getStream_type()) != null) {
                        liveChannelModel.setStream_type(toStringValue(liveChannelModelDummy.getStream_type()).equals("created_live") ? "live" : toStringValue(liveChannelModelDummy.getStream_type()));
                    }
                    liveChannelModel.setStream_id(toStringValue(liveChannelModelDummy.getStream_id()));
                    liveChannelModel.setStream_icon(toStringValue(liveChannelModelDummy.getStream_icon()));
                    liveChannelModel.setEpg_channel_id(toStringValue(liveChannelModelDummy.getEpg_channel_id()));
                    liveChannelModel.setAdded(toStringValue(liveChannelModelDummy.getAdded()));
                    if (liveChannelModelDummy.getCategory_id() != null) {
                        Object obj = liveChannelModelDummy.getCategory_id();
                        if ((obj instanceof String) || (obj instanceof Integer)) {
                            liveChannelModel.setCategory_id(toStringValue(liveChannelModelDummy.getCategory_id()));
                            // Same category rule as in the 24/7 branch: a missing entry or a value
                            // without an underscore becomes Uncategorised.
                            if (categoryArray != null) {
                                String res = categoryArray.get(liveChannelModel.getCategory_id());
                                if (res == null || !res.contains("_")) {
                                    assignUncategorised(liveChannelModel);
                                } else {
                                    String categoryName = res.substring(0, res.lastIndexOf("_"));
                                    int categoryIndex = Integer.parseInt(res.substring(res.lastIndexOf("_") + 1));
                                    liveChannelModel.setCategory_name(categoryName);
                                    liveChannelModel.setDefault_category_index(categoryIndex);
                                }
                            }
                        } else {
                            assignUncategorised(liveChannelModel);

                        }
                    }

                    if (liveChannelModelDummy.getCustom_sid() != null) {
                        liveChannelModel.setCustom_sid(toStringValue(liveChannelModelDummy.getCustom_sid()));
                    }
                    if (liveChannelModelDummy.getTv_archive() != null) {
                        liveChannelModel.setTv_archive(toStringValue(liveChannelModelDummy.getTv_archive()));
                    }
                    if (liveChannelModelDummy.getDirect_source() != null) {
                        liveChannelModel.setDirect_source(toStringValue(liveChannelModelDummy.getDirect_source()));
                    }
                    if (liveChannelModelDummy.getTv_archive_duration() != null) {
                        liveChannelModel.setTv_archive_duration(toStringValue(liveChannelModelDummy.getTv_archive_duration()));
                    }


                    if (previouslyFavourite != null && previouslyFavourite.size() > 0 && previouslyFavourite.contains(liveChannelModel.getName())) {
                        liveChannelModel.setFavourite(true);
                    } else {
                        liveChannelModel.setFavourite(false);
                    }
                    if (previouslyCategory != null && previouslyCategory.size() > 0 && previouslyCategory.contains(liveChannelModel.getCategory_name())) {
                        liveChannelModel.setArchive(true);
                    } else {
                        liveChannelModel.setArchive(false);
                    }
                    if (previoustlyCatchup != null && previoustlyCatchup.size() > 0 && previoustlyCatchup.contains(liveChannelModel.getName())) {
                        liveChannelModel.setChannelarchive(true);
                    } else {
                        liveChannelModel.setChannelarchive(false);
                    }
                    if (previouslyWatching != null && previouslyWatching.size() > 0 && previouslyWatching.contains(liveChannelModel.getName())) {
                        liveChannelModel.setParental_control(true);
                    } else {
                        liveChannelModel.setParental_control(false);
                    }


                    liveChannelModelArrayList.add(liveChannelModel);
                    // Store in batches to keep memory use bounded
                    if (liveChannelModelArrayList.size() == 5000) {
                        // With 12,345 channels, a batch of 5000 is written at the 5000th and at
                        // the 10,000th channel, and the remaining 2,345 are written after the
                        // loop.
                        AppRepository.initialize(context).updateLiveChannels(liveChannelModelArrayList);
                        liveChannelModelArrayList.clear();
                    }


                }
                Log.e(TAG, "parseLivetv: called...........4 liveChannelModelArrayList size:" + liveChannelModelArrayList.size());
                // Writes the last partial batch, which is empty when the count is an exact
                // multiple of 5000.
                AppRepository.initialize(context).updateLiveChannels(liveChannelModelArrayList);
                // The live path stamps the connection with updateLastUpdateTime, while the 24/7
                // path uses setLastUpdateTime.
                AppRepository.initialize(context).updateLastUpdateTime(System.currentTimeMillis(), connectionInfoModel.getUid());
                Log.e(TAG, "parseLivetv: called...........5");
                if (previouslyCategory != null) {
                    previouslyCategory.clear();
                }
                if (previouslyCategory247 != null) {
                    previouslyCategory247.clear();
                }
                if (previoustlyCatchup != null) {
                    previoustlyCatchup.clear();
                }
                if (previoustlyCatchup247 != null) {
                    previoustlyCatchup247.clear();
                }
                if (previouslyFavourite != null) {
                    previouslyFavourite.clear();

                }
                if (previouslyFavourite247 != null) {
                    previouslyFavourite247.clear();
                }
                if (previouslyWatching != null) {
                    previouslyWatching.clear();
                }
                if (previouslyWatching247 != null) {
                    previouslyWatching247.clear();
                }
                Log.e(TAG, "parseLivetv: called...........6");
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseErrorText = context.getString(R.string.str_error_internal_server_error);
        }
    }

    /**
     * Replaces this connection's movies with the JSON array in j. Categories are resolved through
     * categoryArray as in parseLivetv, and favourite, watched and category flags are carried over
     * by name. Rows are stored through removeVodList in batches of 5000, and any failure sets
     * parseErrorText to the unknown string.
     */
    public static void parseVod(String j, Context context, ConnectionInfoModel connection, String errorText,
                                String TAG, HashMap<String, String> categoryArray) {

        try {
            categoryRetried = false;
            parseErrorText = null;
            ArrayList<VodModel> vodModelArrayList = new ArrayList<VodModel>();
            ArrayList<String> previouslyFavourite = FetchDataActivity.previouslyLiveTVFavourite(context, connection);
            ArrayList<String> previouslyWatching = FetchDataActivity.previouslyLiveWatching("", context, connection);
            ArrayList<String> previouslyCategory = FetchDataActivity.previouslyLiveCategoryWatching("", context, connection);
            // Deletion comes before parsing, so a failure partway through leaves only the batches
            // already stored.
            AppRepository.initialize(context).deleteVodForConnection(connection);
            byte[] jsonByte = j.getBytes();
            VodModelDummy[] vodModelDummies = new ObjectMapper().readValue(jsonByte, VodModelDummy[].class);
            for (VodModelDummy vodModelDummy : vodModelDummies) {
                VodModel vodModel = new VodModel();
                vodModel.setConnection_id(connection.getUid());
                // num may be a number or a numeric string; toIntValue rounds a decimal value, so
                // 3.7 gives 4.
                vodModel.setNum(toIntValue(vodModelDummy.getNum()));
                // Name, stream type, icon, custom sid, container extension and direct source are
                // cast to String. A non-string value throws ClassCastException, which the catch
                // turns into the unknown error.
                vodModel.setName((String) vodModelDummy.getName());
                vodModel.setStream_type((String) vodModelDummy.getStream_type());
                // stream_id is stored with String.valueOf, so the number 123 becomes "123" and a
                // missing id becomes the text null.
                Object stream_id = vodModelDummy.getStream_id();
                if (vodModelDummy.getStream_id() instanceof Long || vodModelDummy.getStream_id() instanceof Integer || vodModelDummy.getStream_id() instanceof Number) {
                    stream_id = vodModelDummy.getStream_id();
                }
                vodModel.setStream_id(String.valueOf(stream_id));
                vodModel.setStream_icon((String) vodModelDummy.getStream_icon());
                vodModel.setRating(toIntValue(vodModelDummy.getRating()));
                vodModel.setRating_5based(toIntValue(vodModelDummy.getRating_5based()));
                // added is first turned into text and then passed through AppUtils.parseDate; a
                // missing value passes the empty string.
                vodModel.setAdded(AppUtils.parseDate(toStringValue(vodModelDummy.getAdded())));
                if (vodModelDummy.getCategory_id() != null) {
                    Object obj = vodModelDummy.getCategory_id();
                    if ((obj instanceof String) || (obj instanceof Integer)) {
                        vodModel.setCategory_id(toStringValue(vodModelDummy.getCategory_id()));
                        if (categoryArray != null) {
                           String res = categoryArray.get(vodModel.getCategory_id());
                           if (res == null || !res.contains("_")) {
                               assignUncategorised(vodModel);
                           } else {
                               String catName = res.substring(0, res.lastIndexOf("_"));
                               int defaultCatIndex = Integer.parseInt(res.substring(res.lastIndexOf("_") + 1));
                               vodModel.setCategory_name(catName);
                               vodModel.setDefault_category_index(defaultCatIndex);
                           }
                        }
                    }else{
                        assignUncategorised(vodModel);
                    }
                }
                vodModel.setCustom_sid((String) vodModelDummy.getCustom_sid());
                vodModel.setContainer_extension((String) vodModelDummy.getContainer_extension());
                vodModel.setDirect_source((String) vodModelDummy.getDirect_source());
                if (previouslyFavourite != null && previouslyFavourite.size() > 0 && previouslyFavourite.contains(vodModel.getName())) {
                    vodModel.setFavourite(true);
                } else {
                    vodModel.setFavourite(false);
                }
                if (previouslyWatching != null && !previouslyWatching.isEmpty() && previouslyWatching.contains(vodModel.getName())) {
                    vodModel.setParental_control(true);
                } else {
                    vodModel.setParental_control(false);
                }
                if (previouslyCategory != null && !previouslyCategory.isEmpty() && previouslyCategory.contains(vodModel.getCategory_name())) {
                    vodModel.setArchive(true);
                } else {
                    vodModel.setArchive(false);
                }
                vodModelArrayList.add(vodModel);
                // Same 5000-row batching as the live path, with the remainder written after the
                // loop.
                if (vodModelArrayList.size() == 5000) {
                    AppRepository.initialize(context).removeVodList(vodModelArrayList);
                    vodModelArrayList.clear();
                }
            }

            AppRepository.initialize(context).removeVodList(vodModelArrayList);
            AppRepository.initialize(context).setConnectionTimestamp(System.currentTimeMillis(), connection.getUid());
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            parseErrorText = context.getString(R.string.unknown);
        }
    }

    /**
     * Replaces this connection's series with the JSON array in j. It maps extra fields such as
     * plot, cast, genre and ratings, and carries favourite, watched and category flags over by
     * name. Rows are stored through updateSeriesBatch in batches of 5000.
     */
    public static void parseJsonSeries(String j, Context context, ConnectionInfoModel connection, String errorText,
                                       String TAG, HashMap<String, String> categoryArray) {
        try {
            categoryRetried = false;
            parseErrorText = null;
            ArrayList<SeriesModel> seriesModelArrayList = new ArrayList<>();
            ArrayList<String> previouslyFavourite = FetchDataActivity.previouslyLiveTVFavourite(context, connection);
            ArrayList<String> previouslyWatching = FetchDataActivity.previouslyLiveWatching("", context, connection);
            ArrayList<String> previouslyCategory = FetchDataActivity.previouslyLiveCategoryWatching("", context, connection);
            AppRepository.initialize(context).deleteSeriesByConnection(connection);
            byte[] jsonByte = j.getBytes();
            SeriesModelDummy[] seriesModelDummies = new ObjectMapper().readValue(jsonByte, SeriesModelDummy[].class);
            for (SeriesModelDummy seriesModelDummy : seriesModelDummies) {
                SeriesModel seriesModel = new SeriesModel();
                seriesModel.setConnection_id(connection.getUid());
                // num must be a JSON number; a string or null num throws here.
                seriesModel.setNum(((Number) seriesModelDummy.getNum()).longValue());
                seriesModel.setName((String) seriesModelDummy.getName());
                if (seriesModelDummy.getCategory_id() != null) {
                    Object obj = seriesModelDummy.getCategory_id();
                    if ((obj instanceof String) || (obj instanceof Integer)) {
                        seriesModel.setCategory_id(toStringValue(seriesModelDummy.getCategory_id()));
                        if (categoryArray != null) {
                           String res = categoryArray.get(seriesModel.getCategory_id());
                           AppUtils.log("category123_id", obj+"--"+seriesModel.getName()+"--"+res);
                           // TextUtils.isEmpty treats both a missing map entry and an empty value
                           // as uncategorised.
                           if (TextUtils.isEmpty(res) || !res.contains("_")) {
                               assignUncategorised(seriesModel);
                           } else {
                               String catName = res.substring(0, res.lastIndexOf("_"));
                               AppUtils.log("category123_category_name",catName);
                               int defaultCatIndex = Integer.parseInt(res.substring(res.lastIndexOf("_") + 1));
                               AppUtils.log("category123_default_category_index", String.valueOf(defaultCatIndex));
                               seriesModel.setCategory_name(catName);
                               seriesModel.setDefault_category_index(defaultCatIndex);
                           }
                        }
                    }else{
                        assignUncategorised(seriesModel);
                    }
                }

                seriesModel.setSeries_id(toStringValue(seriesModelDummy.getSeries_id()));
                seriesModel.setStream_icon(toStringValue(seriesModelDummy.getCover()));
                seriesModel.setPlot(toStringValue(seriesModelDummy.getPlot()));
                seriesModel.setCast(toStringValue(seriesModelDummy.getCast()));
                seriesModel.setDirector(toStringValue(seriesModelDummy.getDirector()));
                seriesModel.setGenre(toStringValue(seriesModelDummy.getGenre()));
                seriesModel.setRating(toIntValue(seriesModelDummy.getRating()));
                seriesModel.setRating_5based(toIntValue(seriesModelDummy.getRating_5based()));
                seriesModel.setReleaseDate(toStringValue(seriesModelDummy.getReleaseDate()));
                // An empty last_modified is stored as empty; any other value goes through
                // AppUtils.parseDate.
                seriesModel.setLast_modified(toStringValue(seriesModelDummy.getLast_modified()).equals("") ? "" : AppUtils.parseDate(toStringValue(seriesModelDummy.getLast_modified())));
                seriesModel.setYoutube_trailer(toStringValue(seriesModelDummy.getYoutube_trailer()));
                seriesModel.setEpisode_run_time(toStringValue(seriesModelDummy.getEpisode_run_time()));
                // The backdrop is taken only when the value is a JSONArray, using its first
                // element; otherwise it stays unset.
                if (seriesModelDummy.getBackdrop_path() instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) seriesModelDummy.getBackdrop_path();
                    if (jsonArray.length() > 0) {
                        seriesModel.setBackdrop_path(String.valueOf(jsonArray.get(0)));
                    }
                }

                AppUtils.log("previouslyFavourite123_getName", String.valueOf(seriesModel.getName()));
                if (previouslyFavourite != null && previouslyFavourite.size() > 0 && previouslyFavourite.contains(seriesModel.getName())) {
                    seriesModel.setFavourite(true);
                } else {
                    seriesModel.setFavourite(false);
                }
                if (previouslyWatching != null && !previouslyWatching.isEmpty() && previouslyWatching.contains(seriesModel.getName())) {
                    seriesModel.setParental_control(true);
                } else {
                    seriesModel.setParental_control(false);
                }
                if (previouslyCategory != null && !previouslyCategory.isEmpty() && previouslyCategory.contains(seriesModel.getCategory_name())) {
                    seriesModel.setArchive(true);
                } else {
                    seriesModel.setArchive(false);
                }

                seriesModelArrayList.add(seriesModel);
                if (seriesModelArrayList.size() == 5000) {
                    AppRepository.initialize(context).updateSeriesBatch(seriesModelArrayList);
                    seriesModelArrayList.clear();
                }

            }
            AppRepository.initialize(context).updateSeriesBatch(seriesModelArrayList);
            AppRepository.initialize(context).updateConnectionTime(System.currentTimeMillis(), connection.getUid());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            parseErrorText = context.getString(R.string.unknown);
        }
    }

    /**
     * Starts a new EpgDownloader for the current connection, using the activity as context.
     */
    private void loadEpgData() {
        EpgDownloader epgState = new EpgDownloader();
        epgState.loadEpg(connectionInfo, activityContext);
    }

    /**
     * Saves the current date in dd-MMM-yyyy form as the live refresh date. update247Date,
     * updateMovieDate and updateSeriesDate do the same for their own sections.
     */
    private void updateLiveDate() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        String formattedDate = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));
        Log.e(TAG, "onFinish: date:" + formattedDate);
        MyApplication.getInstance().getSettings().setLiveDate(formattedDate);
    }

    private void update247Date() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        String formattedDate = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));
        Log.e(TAG, "onFinish: date:" + formattedDate);
        MyApplication.getInstance().getSettings().set247Date(formattedDate);
    }

    /**
     * When the run refreshes everything, the movie refresh setting is also set to false after the
     * date is saved.
     */
    private void updateMovieDate() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        String formattedDate = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));
        Log.e(TAG, "onFinish: date:" + formattedDate);
        MyApplication.getInstance().getSettings().setMovieDate(formattedDate);
        if (refreshAll) {
            MyApplication.getInstance().getSettings().setMovieRefresh(false);
        }
    }

    /**
     * Series counterpart of updateMovieDate, clearing the series refresh setting when refreshAll
     * is set.
     */
    private void updateSeriesDate() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        String formattedDate = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));
        Log.e(TAG, "onFinish: date:" + formattedDate);
        MyApplication.getInstance().getSettings().setSeriesDate(formattedDate);
        if (refreshAll) {
            MyApplication.getInstance().getSettings().setSeriesRefresh(false);
        }
    }

    /**
     * Gives live, movie or series models the Uncategorised id and name with default category index
     * 10000; other model types are left unchanged.
     */
    public static void assignUncategorised(BaseModel model) {
        if (model instanceof LiveChannelModel) {
            ((LiveChannelModel) model).setCategory_id("Uncategorised");
            ((LiveChannelModel) model).setCategory_name("Uncategorised");
            ((LiveChannelModel) model).setDefault_category_index(10000);
        } else if (model instanceof VodModel) {
            ((VodModel) model).setCategory_id("Uncategorised");
            ((VodModel) model).setCategory_name("Uncategorised");
            ((VodModel) model).setDefault_category_index(10000);
        } else if (model instanceof SeriesModel) {
            ((SeriesModel) model).setCategory_id("Uncategorised");
            ((SeriesModel) model).setCategory_name("Uncategorised");
            ((SeriesModel) model).setDefault_category_index(10000);
        }
    }

    /**
     * Reads all intent extras, shows either the refresh text or the connecting-to text with the
     * connection's friendly name, and starts fetchData. Without a connectionInfoModel extra,
     * nothing is fetched and the screen stays as it is.
     */
    @SuppressLint ("StringFormatInvalid")
    private void initFromIntent() {
        remoteConfig
                = MyApplication.getRemoteConfig();
        connectionInfo = (ConnectionInfoModel) getIntent().getParcelableExtra("connectionInfoModel");
        fromMain = getIntent().getBooleanExtra("fromMain", false);
        isRefresh = getIntent().getBooleanExtra("isrefresh", false);
        isFromSettings = getIntent().getBooleanExtra("isfromsetting", false);
        refreshAll = getIntent().getBooleanExtra("isrefreshall", false);
        jumpToDashboard = getIntent().getBooleanExtra("isjumptodashboard", false);
        mediaType = getIntent().getStringExtra("media_type");
        AppUtils.log("FetchDataActivity123__stream_type", String.valueOf(mediaType));
        if (connectionInfo != null) {
            connectingText.setText(isRefresh ? activityContext.getString(R.string.refreshinprogress) : String.format(activityContext.getString(R.string.connecting_to), connectionInfo.getFriendly_name()));
            fetchData();
        }
    }

    /**
     * Looks up the views and starts the animation. It must run before initFromIntent, which writes
     * to connectingText.
     */
    private void bindViews() {
        connectingText = findViewById(R.id.text_connecting_to);
        progressBar = findViewById(R.id.progressBar);
        percentText = findViewById(R.id.text_percent);
        animationView = findViewById(R.id.lottieanimation);
        animationView.playAnimation();
    }

    /**
     * Called only after a successful M3U movie or series parse. It resets M3uParser's static
     * parsing flag and empties its static name lists.
     */
    private void clearParserLists() {
        M3uParser.isParsing = false;
        if (M3uParser.categoryNames != null) {
            M3uParser.categoryNames.clear();
        }
        if (M3uParser.channelNames != null) {
            M3uParser.channelNames.clear();
        }
        if (M3uParser.favouriteNames != null) {
            M3uParser.favouriteNames.clear();
        }
    }

    /**
     * Order matters: the layout is set first, then activityContext, then the views, and only then
     * the intent is read and the fetch starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_data);
        AppUtils.setupWindow(this);
        activityContext = this;
        bindViews();
        initFromIntent();
    }

    /**
     * Stops the loading animation when the screen is destroyed; requests still running are not
     * cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    /**
     * Handles a series M3U stream. onStreamResponse parses it into the repository and records any
     * failure in errorText, and onSuccess then saves the series date and navigates, or shows that
     * error. errorText is never reset, so once set it stays set for this listener instance.
     */
    public ApiCallback seriesStreamListener = new ApiCallback() {

        public String errorText = null;

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called 1");
            progressBar.setVisibility(View.GONE);
            if (errorText == null) {
                clearParserLists();
                updateSeriesDate();
                Log.e(TAG, "onSuccess: called 2");
                navigateAfterFetch(true);
            } else {
                Log.e(TAG, "onSuccess: called 4");
                Toast.makeText(activityContext, errorText, Toast.LENGTH_LONG).show();
                navigateAfterFetch(false);
            }
        }

        @Override
        public void onResponse(@Nullable String responseBody) {

        }

        @Override
        public void onStreamResponse(InputStream result) {
            try {
                // count is reset before and after parsing because M3uParser keeps it in a static
                // field.
                M3uParser.count = 0;
                // The last argument is false for series, while movieStreamListener passes true.
                Log.e(TAG, "doInBackground: m3UPlayList =:" + M3uParser.parseM3u(result, activityContext, connectionInfo.getUid(), connectionInfo, false));
                AppRepository.initialize(activityContext).updateConnectionTime(System.currentTimeMillis(), connectionInfo.getUid());
                M3uParser.count = 0;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "parseJson: catch called" + e.getMessage());
                errorText = activityContext.getString(R.string.str_error_unknown);
            }
        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // A transport error shows its message and returns to the dashboard; M3U streams have no
        // retry.
        @Override
        public void onError(String error, int responseCode) {
            Log.e(TAG, "onError: called:" + error);
            Toast.makeText(activityContext, error, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            navigateAfterFetch(false);
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    /**
     * Movie counterpart of seriesStreamListener: it stamps the connection with
     * setConnectionTimestamp and saves the movie date.
     */
    public ApiCallback movieStreamListener = new ApiCallback() {

        public String errorText = null;

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called 1");
            progressBar.setVisibility(View.GONE);
            if (errorText == null) {
                clearParserLists();
                updateMovieDate();
                Log.e(TAG, "onSuccess: called 2");
                navigateAfterFetch(true);
            } else {
                Log.e(TAG, "onSuccess: called 4");
                Toast.makeText(activityContext, errorText, Toast.LENGTH_LONG).show();
                navigateAfterFetch(false);
            }
        }

        @Override
        public void onResponse(@Nullable String responseBody) {

        }

        @Override
        public void onStreamResponse(InputStream result) {
            try {
                M3uParser.count = 0;
                Log.e(TAG, "doInBackground: m3UPlayList =:" + M3uParser.parseM3u(result, activityContext, connectionInfo.getUid(), connectionInfo, true));
                AppRepository.initialize(activityContext).setConnectionTimestamp(System.currentTimeMillis(), connectionInfo.getUid());
                M3uParser.count = 0;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "parseJson: catch called" + e.getMessage());
                errorText = activityContext.getString(R.string.str_error_unknown);
            }
        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int responseCode) {
            Log.e(TAG, "onError: called:" + error);
            Toast.makeText(activityContext, error, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            navigateAfterFetch(false);
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    /**
     * Handles a live-TV M3U stream. Favourite, watched, category and archive names are read before
     * the live rows are deleted, then passed to M3uParser.parseM3uWithEpg so the flags carry over.
     * onSuccess navigates first, then starts the EPG download when the reloaded connection has an
     * http EPG URL; otherwise it only records the EPG update date.
     */
    public ApiCallback liveTvStreamListener = new ApiCallback() {

        public String errorText = null;

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called 1");
            progressBar.setVisibility(View.GONE);
            if (errorText == null) {
                Log.e(TAG, "onSuccess: called 2");
                updateLiveDate();
                // navigateAfterFetch calls finish(), but the activity is still usable for the rest
                // of this method, so the EPG work below still starts.
                navigateAfterFetch(true);
                Log.e(TAG, "onSuccess: connectionInfoModel:" + connectionInfo);
                if (connectionInfo.getEpg_url() != null && connectionInfo.getEpg_url().contains("http")) {
                    Log.e(TAG, "onSuccess: called 3");
                    loadEpgData();
                } else {
                    EpgDownloader.saveUpdateDate();
                }
            } else {
                Log.e(TAG, "onSuccess: called 4");
                Toast.makeText(activityContext, errorText, Toast.LENGTH_LONG).show();
                navigateAfterFetch(false);
            }
        }

        @Override
        public void onResponse(@Nullable String responseBody) {

        }

        @Override
        public void onStreamResponse(InputStream result) {
            try {
                // The flag lists must be read before deleteLiveChannelsForConnection, because they
                // are built from the connection's stored items.
                ArrayList<String> previouslyFavourite = previouslyLiveTVFavourite(activityContext, connectionInfo);
                ArrayList<String> previouslyWatching = previouslyLiveWatching("", activityContext, connectionInfo);
                ArrayList<String> previouslyCategory = previouslyLiveCategoryWatching("", activityContext, connectionInfo);
                ArrayList<String> previoustlyCatchup = previouslyLiveTVArchive("", activityContext, connectionInfo);
                AppRepository.initialize(activityContext).deleteLiveChannelsForConnection(connectionInfo);
                M3uParser.count = 0;
                Log.e(TAG, "doInBackground: m3UPlayList =:" + M3uParser.parseM3uWithEpg(result, activityContext, connectionInfo.getUid(), previouslyFavourite, previouslyWatching, previouslyCategory, previoustlyCatchup));
                connectionInfo = AppRepository.initialize(activityContext).getConnectionById(connectionInfo.getUid()); // the playlist may name its guide
                AppRepository.initialize(activityContext).updateLastUpdateTime(System.currentTimeMillis(), connectionInfo.getUid());
                M3uParser.count = 0;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "parseJson: catch called" + e.getMessage());
                errorText = activityContext.getString(R.string.str_error_unknown);
            }
        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int responseCode) {
            Log.e(TAG, "onError: called:" + error);
            Toast.makeText(activityContext, error, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            navigateAfterFetch(false);
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    /**
     * 24/7 counterpart of liveTvStreamListener. It uses the 24/7 flag lists, the 24/7 table and
     * parseM3uPlain, and saves the 24/7 date.
     */
    public ApiCallback live247StreamListener = new ApiCallback() {

        public String errorText = null;

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called 1");
            progressBar.setVisibility(View.GONE);
            if (errorText == null) {
                Log.e(TAG, "onSuccess: called 2");
                update247Date();
                navigateAfterFetch(true);
                Log.e(TAG, "onSuccess: connectionInfoModel:" + connectionInfo);
                if (connectionInfo.getEpg_url() != null && connectionInfo.getEpg_url().contains("http")) {
                    Log.e(TAG, "onSuccess: called 3");
                    loadEpgData();
                } else {
                    EpgDownloader.saveUpdateDate();
                }
            } else {
                Log.e(TAG, "onSuccess: called 4");
                Toast.makeText(activityContext, errorText, Toast.LENGTH_LONG).show();
                navigateAfterFetch(false);
            }
        }

        @Override
        public void onResponse(@Nullable String responseBody) {

        }

        @Override
        public void onStreamResponse(InputStream result) {
            try {
                ArrayList<String> previouslyFavourite247 = previouslyLiveTV247Favourite(activityContext, connectionInfo);
                ArrayList<String> previouslyWatching247 = previouslyLiveWatching247("", activityContext, connectionInfo);
                ArrayList<String> previouslyCategory247 = previouslyLiveCategoryWatching247("", activityContext, connectionInfo);
                ArrayList<String> previoustlyCatchup247 = previouslyLiveTVArchive247("", activityContext, connectionInfo);
                AppRepository.initialize(activityContext).deleteLiveChannels247ForConnection(connectionInfo);
                M3uParser.count = 0;
                Log.e(TAG, "doInBackground: m3UPlayList =:" + M3uParser.parseM3uPlain(result, activityContext, connectionInfo.getUid(), previouslyFavourite247, previouslyWatching247, previouslyCategory247, previoustlyCatchup247));
                AppRepository.initialize(activityContext).setLastUpdateTime(System.currentTimeMillis(), connectionInfo.getUid());
                M3uParser.count = 0;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "parseJson: catch called" + e.getMessage());
                errorText = activityContext.getString(R.string.str_error_unknown);
            }
        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int responseCode) {
            Log.e(TAG, "onError: called:" + error);
            // An error containing N/A is replaced by a fixed 24/7 not-available message; any other
            // error is shown as received.
            String err247 = error.contains("N/A") ? "24/7 currently not available please try again" : error;
            Toast.makeText(activityContext, err247, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            navigateAfterFetch(false);
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    /**
     * Handles a playlist connection's M3U with the same parse and EPG handling as
     * liveTvStreamListener. It saves no date setting, and its request body carries the playlist
     * URL as a url form field.
     */
    public ApiCallback playlistListener = new ApiCallback() {

        public String errorText = null;

        @Override
        public void onSuccess() {
            progressBar.setVisibility(View.GONE);
            if (errorText == null) {
                navigateAfterFetch(true);
                Log.e(TAG, "onSuccess: connectionInfoModel:" + connectionInfo);
                if (connectionInfo.getEpg_url() != null && connectionInfo.getEpg_url().contains("http")) {
                    loadEpgData();
                } else {
                    EpgDownloader.saveUpdateDate();
                }
            } else {
                Toast.makeText(activityContext, errorText, Toast.LENGTH_LONG).show();
                navigateAfterFetch(false);
            }
        }

        @Override
        public void onResponse(@Nullable String responseBody) {

        }

        @Override
        public void onStreamResponse(InputStream result) {
            try {
                ArrayList<String> previouslyFavourite = previouslyLiveTVFavourite(activityContext, connectionInfo);
                ArrayList<String> previouslyWatching = previouslyLiveWatching("", activityContext, connectionInfo);
                ArrayList<String> previouslyCategory = previouslyLiveCategoryWatching("", activityContext, connectionInfo);
                ArrayList<String> previoustlyCatchup = previouslyLiveTVArchive("", activityContext, connectionInfo);
                AppRepository.initialize(activityContext).deleteLiveChannelsForConnection(connectionInfo);
                M3uParser.count = 0;
                Log.e(TAG, "doInBackground: m3UPlayList =:" + M3uParser.parseM3uWithEpg(result, activityContext, connectionInfo.getUid(), previouslyFavourite, previouslyWatching, previouslyCategory, previoustlyCatchup));
                connectionInfo = AppRepository.initialize(activityContext).getConnectionById(connectionInfo.getUid()); // the playlist may name its guide
                AppRepository.initialize(activityContext).updateLastUpdateTime(System.currentTimeMillis(), connectionInfo.getUid());
                M3uParser.count = 0;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "parseJson: catch called" + e.getMessage());
                errorText = activityContext.getString(R.string.str_error_unknown);
            }
        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int responseCode) {
            Toast.makeText(activityContext, error, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            navigateAfterFetch(false);
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("url", playlistUrl).build();
            return formBody;
        }
    };

    /**
     * Category step for live TV and 24/7. onResponse builds categoryMap, and onSuccess then starts
     * FetchDataTask with the player_api URL chosen by is247. A failed POST is retried once as a
     * GET; any other failure returns to the dashboard.
     */
    public ApiCallback liveCategoryListener = new ApiCallback() {
        @Override
        public void onSuccess() {
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            // The stream URL is computed again from is247 rather than reusing the category URL,
            // and is stored in currentUrl.
            String url = getlivetvurl(is247, connectionInfo);
            currentUrl = url;
            categoryRetried = false;
            AppUtils.log("FetchDataActivity123_hashMap", String.valueOf(categoryMap));
            // The task keeps a reference to the current map; a later category response assigns a
            // new map to categoryMap and leaves this one unchanged.
            new FetchDataTask(categoryMap).execute(url);
            AppUtils.log("FetchDataActivity123_live_category_success", String.valueOf(url));
        }

        // For example, [{"category_id":"5","category_name":"News"}] maps 5 to News_0. A body that
        // is not a JSON array, or an entry without both keys, stops filling the map but raises no
        // error; FetchDataTask still runs, and channels whose ids are missing become
        // Uncategorised.
        @Override
        public void onResponse(String responseBody) {
            categoryMap = new HashMap<>();
            try {
                categoryRetried = false;
                JSONArray jsonArray = new JSONArray(responseBody);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String categoryId = object.getString("category_id");
                    String categoryName = object.getString("category_name") + "_" + i;
                    categoryMap.put(categoryId, categoryName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("FetchDataActivity123_live_category_ee", String.valueOf(e));
            }
        }

        @Override
        public void onStreamResponse(@Nullable InputStream result) {

        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // The retry runs only for HttpRequestTask.ERROR_POST_FAILED, only once per step, and only
        // with a saved URL. The GET reuses this listener, so a success continues the normal chain.
        @Override
        public void onError(String error, int responseCode) {
            progressBar.setVisibility(View.GONE);

            // Retry once with the credentials in the query string
            if (responseCode == HttpRequestTask.ERROR_POST_FAILED && !categoryRetried && currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                categoryRetried = true;
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("username", getlivetvUsername(is247, connectionInfo));
                params.put("password", getlivetvPassword(is247, connectionInfo));
                params.put("action", "get_live_categories");
                new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(currentUrl, params), null, liveCategoryListener).execute();
            } else {
                Toast.makeText(activityContext, error, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                navigateAfterFetch(false);
            }
        }

        // Form fields for the category POST; is247 chooses which section's credentials are sent.
        @Override
        public RequestBody getRequestBody() {
            MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", getlivetvUsername(is247, connectionInfo))
                    .addFormDataPart("password", getlivetvPassword(is247, connectionInfo))
                    .addFormDataPart("action", "get_live_categories").build();
            return formBody;
        }
    };

    /**
     * Category step for movies. onResponse builds categoryMap, and onSuccess then POSTs to the
     * movie player_api URL through movieStreamsListener. A failure still saves the movie date and
     * returns to the dashboard.
     */
    public ApiCallback movieCategoryListener = new ApiCallback() {

        private String errorText = null;

        @Override
        public void onSuccess() {
            if (errorText == null) {
                AppUtils.log("FetchDataActivity123__movieCategoryListener", "movieCategoryListener");
                if (categoryMap != null && categoryMap.size() > 0) {
                    String url = getMovieSeriesUrl(true, connectionInfo);
                    AppUtils.log("FetchDataActivity123_movie_url", String.valueOf(url));
                    currentUrl = url;
                    new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_POST, url, null, movieStreamsListener).execute();
                } else {
                    navigateAfterFetch(true);
                }
            } else {
                // The movie date is saved even on this failure path.
                updateMovieDate();
                Toast.makeText(activityContext, errorText, Toast.LENGTH_LONG).show();
                navigateAfterFetch(false);
            }
        }

        @Override
        public void onResponse(String responseBody) {
            categoryMap = new HashMap<>();
            try {
                categoryRetried = false;
                JSONArray jsonArray = new JSONArray(responseBody);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String categoryId = object.getString("category_id");
                        String categoryName = object.getString("category_name") + "_" + i;
                        categoryMap.put(categoryId, categoryName);
                    }
                } else {
                    // An empty list adds one placeholder entry so onSuccess still requests
                    // streams. The placeholder value has no underscore, so parseVod treats a
                    // matching id as Uncategorised.
                    categoryMap.put("10000", "Uncategorised");
                    Log.e(TAG, "parseJson: vod cat is empty");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorText = activityContext.getString(R.string.unknown);
            }
        }

        @Override
        public void onStreamResponse(@Nullable InputStream result) {

        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int responseCode) {

            progressBar.setVisibility(View.GONE);
            // The retry sends the movie credentials and get_vod_categories as a GET on currentUrl.
            if (responseCode == HttpRequestTask.ERROR_POST_FAILED && !categoryRetried && currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                categoryRetried = true;
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("username", getusername(true, connectionInfo));
                params.put("password", getpassword(true, connectionInfo));
                params.put("action", "get_vod_categories");
                new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(currentUrl, params), null, movieCategoryListener).execute();
            } else {
                Toast.makeText(activityContext, error, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                updateMovieDate();
                navigateAfterFetch(false);
            }
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", getusername(true, connectionInfo))
                    .addFormDataPart("password", getpassword(true, connectionInfo))
                    .addFormDataPart("action", "get_vod_categories").build();
            return formBody;
        }
    };

    /**
     * Stream step for movies. onResponse passes the body to parseVod and copies parseErrorText,
     * and onSuccess then saves the movie date and navigates, or shows that error.
     */
    public ApiCallback movieStreamsListener = new ApiCallback() {

        private String errorText = null;

        @Override
        public void onSuccess() {
            AppUtils.log("FetchDataActivity123_onSuccess", "onSuccess");
            if (errorText != null) {
                Toast.makeText(activityContext, errorText, Toast.LENGTH_LONG).show();
                navigateAfterFetch(false);
                return;
            }
            updateMovieDate();
            navigateAfterFetch(true);
        }

        @Override
        public void onResponse(String responseBody) {
            parseVod(responseBody, activityContext, connectionInfo, errorText, TAG, categoryMap);
            // parseErrorText is static and the next parse overwrites it, so it is copied into this
            // listener right away.
            errorText = parseErrorText;
        }

        @Override
        public void onStreamResponse(@Nullable InputStream result) {

        }

        // Leaves the progress bar as the category step left it.
        @Override
        public void onStart() {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int responseCode) {
            // The category onResponse cleared categoryRetried, so this step gets its own single
            // retry with get_vod_streams.
            if (responseCode == HttpRequestTask.ERROR_POST_FAILED && !categoryRetried && currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                categoryRetried = true;
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("username", getusername(true, connectionInfo));
                params.put("password", getpassword(true, connectionInfo));
                params.put("action", "get_vod_streams");
                new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(currentUrl, params), null, movieStreamsListener).execute();
            } else {
                AppUtils.log("FetchDataActivity123_onError", "onError");
                AppUtils.log("FetchDataActivity123_error", String.valueOf(error));
                Toast.makeText(activityContext, error, Toast.LENGTH_LONG).show();
                updateMovieDate();
                navigateAfterFetch(false);
            }

        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", getusername(true, connectionInfo))
                    .addFormDataPart("password", getpassword(true, connectionInfo))
                    .addFormDataPart("action", "get_vod_streams").build();
            return formBody;
        }
    };

    /**
     * Category step for series. Unlike movies, an empty category list is an error here (No data
     * Found); otherwise onSuccess POSTs to the series player_api URL through seriesListListener.
     */
    public ApiCallback seriesCategoryListener = new ApiCallback() {
        private String errorText = null;

        @Override
        public void onSuccess() {
            if (errorText == null) {
                AppUtils.log("FetchDataActivity123__seriesCategoryListener", "seriesCategoryListener");
                if (categoryMap != null && categoryMap.size() > 0) {
                    String url = getMovieSeriesUrl(false, connectionInfo);
                    AppUtils.log("FetchDataActivity123_movie_url", String.valueOf(url));
                    currentUrl = url;
                    new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_POST, url, null, seriesListListener).execute();
                } else {
                    navigateAfterFetch(true);
                }
            } else {
                Toast.makeText(activityContext, errorText, Toast.LENGTH_LONG).show();
                updateSeriesDate();
                navigateAfterFetch(false);
            }
        }

        @Override
        public void onResponse(String responseBody) {

            categoryMap = new HashMap<>();
            try {
                categoryRetried = false;
                JSONArray jsonArray = new JSONArray(responseBody);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String categoryId = object.getString("category_id");
                        String categoryName = object.getString("category_name") + "_" + i;
                        categoryMap.put(categoryId, categoryName);
                    }
                } else {
                    Log.e(TAG, "parseJson: series cat is empty");
                    errorText = "No data Found";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorText = activityContext.getString(R.string.unknown);
            }
        }

        @Override
        public void onStreamResponse(@Nullable InputStream result) {

        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int responseCode) {
            progressBar.setVisibility(View.GONE);
            if (responseCode == HttpRequestTask.ERROR_POST_FAILED && !categoryRetried && currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                categoryRetried = true;
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("username", getusername(false, connectionInfo));
                params.put("password", getpassword(false, connectionInfo));
                params.put("action", "get_series_categories");
                new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(currentUrl, params), null, seriesCategoryListener).execute();
            } else {
                Toast.makeText(activityContext, error, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                // As with movies, the series date is saved even when the category step fails.
                updateSeriesDate();
                navigateAfterFetch(false);
            }
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", getusername(false, connectionInfo))
                    .addFormDataPart("password", getpassword(false, connectionInfo))
                    .addFormDataPart("action", "get_series_categories").build();
            return formBody;
        }
    };

    /**
     * Stream step for series. parseJsonSeries fills the repository and its error text is copied;
     * onSuccess then saves the series date and navigates, or shows that error.
     */
    public ApiCallback seriesListListener = new ApiCallback() {
        private String errorText = null;

        @Override
        public void onSuccess() {
            AppUtils.log("FetchDataActivity123_onSuccess", "onSuccess");
            if (errorText != null) {
                Toast.makeText(activityContext, errorText, Toast.LENGTH_LONG).show();
                navigateAfterFetch(false);
                return;
            }
            updateSeriesDate();
            navigateAfterFetch(true);
        }

        @Override
        public void onResponse(String responseBody) {
            // Exceptions that parseJsonSeries does not catch leave this method before errorText is
            // updated.
            parseJsonSeries(responseBody, activityContext, connectionInfo, errorText, TAG, categoryMap);
            errorText = parseErrorText;
        }

        @Override
        public void onStreamResponse(@Nullable InputStream result) {

        }

        @Override
        public void onStart() {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int responseCode) {
            // The retry sends the series credentials and get_series as a GET on currentUrl.
            if (responseCode == HttpRequestTask.ERROR_POST_FAILED && !categoryRetried && currentUrl != null && !currentUrl.equalsIgnoreCase("")) {
                categoryRetried = true;
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("username", getusername(false, connectionInfo));
                params.put("password", getpassword(false, connectionInfo));
                params.put("action", "get_series");
                new HttpRequestTask(activityContext, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(currentUrl, params), null, seriesListListener).execute();
            } else {
                AppUtils.log("FetchDataActivity123_onError", "onError");
                AppUtils.log("FetchDataActivity123_error", String.valueOf(error));
                Toast.makeText(activityContext, error, Toast.LENGTH_LONG).show();
                updateSeriesDate();
                navigateAfterFetch(false);
            }
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", getusername(false, connectionInfo))
                    .addFormDataPart("password", getpassword(false, connectionInfo))
                    .addFormDataPart("action", "get_series").build();
            return formBody;
        }
    };
}
