/*
 * Fetches an M3U8 playlist over HTTP and turns it into a media playlist plus a map of segments.
 * fetchPlaylist sends a GET with the shared headers, fails on error status codes, parses the body,
 * and retries recursively. getMediaPlaylist takes the fetched playlist as is if it is a media
 * playlist; for a master playlist it follows the first variant and fetches again. originalUrl is
 * shared state: redirects and variant resolution both overwrite it, so later relative URIs resolve
 * against the last location reached. getSegMap only has data after a successful getMediaPlaylist.
 */
package com.galvilor.core.m3u8;

import com.galvilor.core.m3u8.data.Playlist;
import com.galvilor.core.m3u8.data.VariantInfo;
import com.galvilor.core.segment.Segment;
import com.galvilor.core.utils.ProxyHttpHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import lib.logging.core.Logger;
import okhttp3.Request;
import okhttp3.Response;

/**
 * M3U8 parser.
 */
public class Parser {

    public static boolean fastStartup = true;
    public static volatile boolean isFirstRequestOfSameM3u8;
    public static volatile boolean isAbsolutePath = false; // 绝对路径标志
    public static String keyUri;
    /**
     * Static, so shared by every instance; when non-null, each entry is added as a header to every
     * playlist request.
     */
    public static Map<String, String> httpHeaders;

    private Playlist playlist;
    private URL originalUrl;
    private String m3u8String;

    public Parser(String url) throws MalformedURLException {
        originalUrl = new URL(url);
    }

    /**
     * Returns null only after all attempts fail, so maxRetries 2 allows up to three requests in
     * total.
     */
    private Playlist fetchPlaylist(URL url, final int maxRetries) {
        Playlist playlist = null;
        try {
            Logger.debug("getPlaylist "+url);
            long startTime = System.currentTimeMillis();
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url.toString())
                    .method("GET", null);
            if (httpHeaders != null) {
                for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
                    requestBuilder = requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            final Request request = requestBuilder.build();
            Response response = ProxyHttpHelper.getInstance().getOkHttpClient().newCall(request).execute();
            // After a redirect the final address replaces originalUrl, so the parser and later
            // variant URIs resolve relative paths against where the playlist actually came from.
            if (!url.toString().equals(response.request().url().toString())) {
                originalUrl = new URL(response.request().url().toString());
            }
            int code = response.code();
            // Closes the response before the throws below, since the body is never read on these
            // paths.
            if (code >= 400) {
                response.close();
            }
            if (code >= 500) {
                throw new Exception("m3u8 response statusCode >= 500");
            } else if (code >= 400) {
                throw new Exception("m3u8 response statusCode >= 400");
            }
            byte[] body = response.body().bytes();

            long downloadTime = System.currentTimeMillis();
            Logger.debug("下载m3u8耗时 "+(downloadTime-startTime));

            MyParser parser = new MyParser(body, Format.EXT_M3U, Encoding.UTF_8, ParsingMode.DEFAULT, originalUrl);
            playlist = parser.parse();

            long parseTime = System.currentTimeMillis();
            Logger.debug("解析m3u8耗时 "+(parseTime-downloadTime));

        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("getPlaylist maxRetries "+maxRetries);
            if (maxRetries > 0) {
                Logger.warn("parse m3u8 error, retry");
                // Retries with the url passed in, not the redirected originalUrl.
                return fetchPlaylist(url, maxRetries-1);
            }
        }
        return playlist;
    }

    public String getM3u8String() {
        return m3u8String;
    }

    /**
     * Returns the media playlist text and keeps the parsed playlist for getSegMap; the same
     * maxRetries applies to each of the up to two fetches.
     */
    public String getMediaPlaylist(final int maxRetries) throws Exception {
        Playlist playlist = fetchPlaylist(originalUrl, maxRetries);
        if (playlist == null) {
            throw new Exception("No media list");
        }
        if (playlist.hasMediaPlaylist()) {
            m3u8String = playlist.content;
            this.playlist = playlist;
            return m3u8String;
        } else if (playlist.hasMasterPlaylist()) {
            // Takes the first variant listed in the master playlist, whatever its bandwidth.
            VariantInfo variantInfo = playlist.getMasterPlaylist().getPlaylists().get(0);
            originalUrl = new URL(originalUrl, variantInfo.getUri());
            Playlist mediaPlaylist = fetchPlaylist(originalUrl, maxRetries);
            if (mediaPlaylist != null && mediaPlaylist.hasMediaPlaylist()) {
                m3u8String = mediaPlaylist.content;
                this.playlist = mediaPlaylist;
                return m3u8String;
            } else {
                throw new Exception("No media list");
            }
        }
        // Reached when the playlist is neither media nor master.
        return null;
    }

    public URL getOriginalURL() {
        return originalUrl;
    }

    /**
     * Before a successful getMediaPlaylist this returns a new empty map; afterwards it returns the
     * playlist's own map, not a copy.
     */
    public HashMap<String, Segment> getSegMap(){
        if (playlist == null) {
            Logger.warn("mPlaylist is null");
            return new HashMap<>();
        }
        return playlist.segMap;
    }


}
