/*
 * Stand-in for the IPTV provider (an Xtream Codes panel and its stream hosts):
 * - /player_api.php (username, password[, action, category_id, vod_id, series_id, stream_id, limit] by
 *   query, url-encoded or multipart form): account info, categories, streams, vod/series info, EPG;
 *   a wrong name or password gets {"user_info":{"auth":0}}, an account that is not Active gets its
 *   account info (status "Expired", ...) whatever the action;
 * - /get.php (M3U), /xmltv.php (XMLTV; credentials are read from the query only, so the app's
 *   POST gets 401 and it retries by GET), and the M3U-mode templates /live/maxx-<u>-<p>.m3u and
 *   /live/xml/maxx-<u>-<p>.xml (.gz gzipped);
 * - streams: /live/<u>/<p>/<id>.ts|.m3u8 (HLS of /hls/<u>/<p>/<id>/<seq>.ts segments),
 *   /movie/<u>/<p>/<id>.<ext>, /series/<u>/<p>/<episode id>.<ext>,
 *   /timeshift/<u>/<p>/<minutes>/<yyyy-MM-dd:HH-mm>/<id>.ts, /streaming/timeshift.php; each a small
 *   MPEG-TS made in code (Services.transportStream).
 * All times are UTC.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

/**
 * Answers the provider side of the app. handle first matches the fixed PHP paths, then splits the
 * path on '/' and picks a route by segment count and first segment. For anything it does not know
 * it returns null, so StubServer passes the request on to Services. Every route looks the
 * credentials up in the shared Catalogue and checks that the account is active. The JSON, M3U and
 * XMLTV answers are built from catalogue lists, with ids, image URLs and added times derived from
 * the server base and the catalogue load time. All media bodies come from
 * Services.transportStream.
 */
final class Xtream {
    private final StubServer server;
    private final Catalogue cat;

    Xtream(StubServer server) {
        this.server = server;
        this.cat = server.catalogue;
    }

    StubServer.Res handle(StubServer.Req r) {
        String p = r.path;
        switch (p) {
            case "/player_api.php": return api(r);
            case "/get.php": return playlist(r.p("username"), r.p("password"), r.p("output"));
            case "/xmltv.php":
                return r.query.containsKey("username") ? xmltv(r.query.get("username"), r.query.getOrDefault("password", ""), false)
                        : StubServer.Res.text(401, "text/plain", "credentials required");
            case "/streaming/timeshift.php":
                return timeshift(r.p("username"), r.p("password"), r.p("stream"), r.p("start"), r.p("duration"));
        }
        String[] s = p.substring(1).split("/");
        if (s.length == 2 && s[0].equals("live") && s[1].startsWith("maxx-") && s[1].endsWith(".m3u")) {
            String[] up = splitCredentials(s[1].substring(5, s[1].length() - 4));
            return up == null ? denied() : playlist(up[0], up[1], "ts");
        }
        if (s.length == 3 && s[0].equals("live") && s[1].equals("xml") && s[2].startsWith("maxx-") && (s[2].endsWith(".xml") || s[2].endsWith(".xml.gz"))) {
            boolean gz = s[2].endsWith(".gz");
            String[] up = splitCredentials(s[2].substring(5, s[2].length() - (gz ? 7 : 4)));
            return up == null ? denied() : xmltv(up[0], up[1], gz);
        }
        if (s.length == 4 && (s[0].equals("live") || s[0].equals("movie") || s[0].equals("series"))) return stream(s[0], s[1], s[2], s[3]);
        if (s.length == 5 && s[0].equals("hls")) return segment(s[1], s[2], s[3]);
        if (s.length == 6 && s[0].equals("timeshift")) return timeshift(s[1], s[2], strip(s[5]), s[4], s[3]);
        return null;
    }

    // ---------------------------------------------------------------- player_api.php

    private StubServer.Res api(StubServer.Req r) {
        JsonObject acc = cat.account(r.p("username"), r.p("password"));
        if (acc == null) {
            JsonObject o = new JsonObject(), ui = new JsonObject();
            ui.addProperty("auth", 0);
            o.add("user_info", ui);
            return StubServer.Res.json(o);
        }
        String action = r.p("action");
        if (action.isEmpty() || !Catalogue.active(acc)) return StubServer.Res.json(accountInfo(acc));
        boolean is247 = Catalogue.is247(acc);
        String catId = r.p("category_id");
        switch (action) {
            case "get_live_categories": return StubServer.Res.json(categories(cat.liveCategories(acc)));
            case "get_live_streams": return StubServer.Res.json(liveStreams(acc, catId));
            case "get_vod_categories": return StubServer.Res.json(categories(is247 ? List.of() : cat.list("vod_categories")));
            case "get_vod_streams": return StubServer.Res.json(is247 ? new JsonArray() : vodStreams(catId));
            case "get_series_categories": return StubServer.Res.json(categories(is247 ? List.of() : cat.list("series_categories")));
            case "get_series": return StubServer.Res.json(is247 ? new JsonArray() : seriesList(catId));
            case "get_vod_info": return StubServer.Res.json(vodInfo(num(r.p("vod_id"))));
            case "get_series_info": return StubServer.Res.json(seriesInfo(num(r.p("series_id"))));
            case "get_simple_data_table": return StubServer.Res.json(epg(num(r.p("stream_id")), true, 0));
            case "get_short_epg": return StubServer.Res.json(epg(num(r.p("stream_id")), false, r.has("limit") ? (int) num(r.p("limit")) : 4));
            default: return StubServer.Res.json(new JsonArray());
        }
    }

    private JsonObject accountInfo(JsonObject acc) {
        JsonObject ui = new JsonObject();
        ui.addProperty("username", acc.get("username").getAsString());
        ui.addProperty("password", acc.get("password").getAsString());
        ui.addProperty("message", "");
        ui.addProperty("auth", 1);
        for (String k : new String[]{"status", "exp_date", "is_trial", "active_cons", "created_at", "max_connections"})
            ui.addProperty(k, acc.get(k).getAsString());
        ui.add("allowed_output_formats", cat.root.getAsJsonObject("server").getAsJsonArray("formats").deepCopy());
        JsonObject si = new JsonObject();
        long now = now();
        si.addProperty("url", "127.0.0.1");
        si.addProperty("port", String.valueOf(server.port()));
        si.addProperty("https_port", "");
        si.addProperty("server_protocol", "http");
        si.addProperty("rtmp_port", "");
        si.addProperty("timezone", "UTC");
        si.addProperty("timestamp_now", now);
        si.addProperty("time_now", format("yyyy-MM-dd HH:mm:ss", now));
        JsonObject o = new JsonObject();
        o.add("user_info", ui);
        o.add("server_info", si);
        return o;
    }

    private static JsonArray categories(List<JsonObject> cats) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cats) {
            JsonObject o = new JsonObject();
            o.addProperty("category_id", c.get("id").getAsString());
            o.addProperty("category_name", c.get("name").getAsString());
            o.addProperty("parent_id", 0);
            a.add(o);
        }
        return a;
    }

    private JsonArray liveStreams(JsonObject acc, String catId) {
        JsonArray a = new JsonArray();
        int num = 0;
        for (JsonObject c : cat.channels(acc)) {
            num++;
            if (!catId.isEmpty() && !catId.equals(c.get("cat").getAsString())) continue;
            long id = c.get("id").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("num", num);
            o.addProperty("name", c.get("name").getAsString());
            o.addProperty("stream_type", c.has("type") ? c.get("type").getAsString() : "live");
            o.addProperty("stream_id", id);
            o.addProperty("stream_icon", server.base + "/img/ch" + id + ".png");
            o.addProperty("epg_channel_id", c.get("epg").getAsString());
            o.addProperty("added", String.valueOf(cat.loaded - num * 86400L));
            o.addProperty("category_id", c.get("cat").getAsString());
            o.addProperty("custom_sid", "");
            o.addProperty("tv_archive", Catalogue.archiveDays(c) > 0 ? 1 : 0);
            o.addProperty("direct_source", "");
            o.addProperty("tv_archive_duration", Catalogue.archiveDays(c));
            a.add(o);
        }
        return a;
    }

    private JsonArray vodStreams(String catId) {
        JsonArray a = new JsonArray();
        int num = 0;
        for (JsonObject m : cat.list("movies")) {
            num++;
            if (!catId.isEmpty() && !catId.equals(m.get("cat").getAsString())) continue;
            long id = m.get("id").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("num", num);
            o.addProperty("name", m.get("name").getAsString());
            o.addProperty("stream_type", "movie");
            o.addProperty("stream_id", id);
            o.addProperty("stream_icon", server.base + "/img/movie" + id + ".png");
            o.addProperty("rating", m.get("rating").getAsString());
            o.addProperty("rating_5based", Math.round(m.get("rating").getAsDouble() * 5) / 10.0);
            o.addProperty("added", String.valueOf(cat.loaded - num * 86400L));
            o.addProperty("category_id", m.get("cat").getAsString());
            o.addProperty("container_extension", m.get("ext").getAsString());
            o.addProperty("custom_sid", "");
            o.addProperty("direct_source", "");
            a.add(o);
        }
        return a;
    }

    private JsonObject seriesFields(JsonObject s, int num) {
        long id = s.get("id").getAsLong();
        JsonObject o = new JsonObject();
        if (num > 0) o.addProperty("num", num);
        o.addProperty("name", s.get("name").getAsString());
        if (num > 0) o.addProperty("series_id", id);
        o.addProperty("cover", server.base + "/img/series" + id + ".png");
        for (String k : new String[]{"plot", "cast", "director", "genre"}) o.addProperty(k, s.get(k).getAsString());
        o.addProperty("releaseDate", s.get("year").getAsString());
        o.addProperty("last_modified", String.valueOf(cat.loaded - 86400L));
        o.addProperty("rating", s.get("rating").getAsString());
        o.addProperty("rating_5based", Math.round(s.get("rating").getAsDouble() * 5) / 10.0);
        JsonArray backdrop = new JsonArray();
        backdrop.add(server.base + "/img/backdrop" + id + ".png");
        o.add("backdrop_path", backdrop);
        o.addProperty("youtube_trailer", s.get("trailer").getAsString());
        o.addProperty("episode_run_time", s.get("run").getAsString());
        o.addProperty("category_id", s.get("cat").getAsString());
        return o;
    }

    private JsonArray seriesList(String catId) {
        JsonArray a = new JsonArray();
        int num = 0;
        for (JsonObject s : cat.list("series")) {
            num++;
            if (catId.isEmpty() || catId.equals(s.get("cat").getAsString())) a.add(seriesFields(s, num));
        }
        return a;
    }

    private JsonObject vodInfo(long vodId) {
        JsonObject m = cat.byId("movies", vodId), o = new JsonObject();
        if (m == null) {
            o.add("info", new JsonArray());
            o.add("movie_data", new JsonArray());
            return o;
        }
        String img = server.base + "/img/movie" + vodId + ".png";
        int secs = m.get("secs").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("name", m.get("name").getAsString());
        info.addProperty("o_name", m.get("name").getAsString());
        info.addProperty("movie_image", img);
        info.addProperty("cover_big", img);
        info.addProperty("tmdb_id", m.get("tmdb").getAsString());
        JsonArray backdrop = new JsonArray();
        backdrop.add(server.base + "/img/backdrop" + vodId + ".png");
        info.add("backdrop_path", backdrop);
        info.addProperty("youtube_trailer", m.get("trailer").getAsString());
        for (String k : new String[]{"genre", "plot", "cast", "director", "rating"}) info.addProperty(k, m.get(k).getAsString());
        info.addProperty("releasedate", m.get("year").getAsString());
        info.addProperty("duration_secs", secs);
        info.addProperty("duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
        JsonObject data = new JsonObject();
        data.addProperty("stream_id", vodId);
        data.addProperty("name", m.get("name").getAsString());
        data.addProperty("added", String.valueOf(cat.loaded - 86400L));
        data.addProperty("category_id", m.get("cat").getAsString());
        data.addProperty("container_extension", m.get("ext").getAsString());
        data.addProperty("custom_sid", "");
        data.addProperty("direct_source", "");
        o.add("info", info);
        o.add("movie_data", data);
        return o;
    }

    private JsonObject seriesInfo(long seriesId) {
        JsonObject s = cat.byId("series", seriesId), o = new JsonObject();
        if (s == null) {
            o.add("seasons", new JsonArray());
            o.add("info", new JsonArray());
            o.add("episodes", new JsonArray());
            return o;
        }
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        JsonArray all = s.getAsJsonArray("seasons");
        int run = Integer.parseInt(s.get("run").getAsString()) * 60;
        for (int i = 1; i <= all.size(); i++) {
            JsonArray titles = all.get(i - 1).getAsJsonArray();
            JsonObject season = new JsonObject();
            season.addProperty("air_date", s.get("year").getAsString());
            season.addProperty("episode_count", titles.size());
            season.addProperty("id", seriesId * 10 + i);
            season.addProperty("name", "Season " + i);
            season.addProperty("overview", s.get("name").getAsString() + ", season " + i + ".");
            season.addProperty("season_number", i);
            season.addProperty("cover", server.base + "/img/series" + seriesId + "s" + i + ".png");
            season.addProperty("cover_big", server.base + "/img/series" + seriesId + "s" + i + ".png");
            seasons.add(season);
            JsonArray eps = new JsonArray();
            for (int e = 1; e <= titles.size(); e++) {
                long id = Catalogue.episodeId(seriesId, i, e);
                JsonObject ep = new JsonObject(), info = new JsonObject();
                ep.addProperty("id", String.valueOf(id));
                ep.addProperty("episode_num", e);
                ep.addProperty("title", String.format("%s - S%02dE%02d - %s", s.get("name").getAsString(), i, e, titles.get(e - 1).getAsString()));
                ep.addProperty("container_extension", "mp4");
                info.addProperty("name", titles.get(e - 1).getAsString());
                info.addProperty("movie_image", server.base + "/img/episode" + id + ".png");
                info.addProperty("plot", "Episode " + e + " of season " + i + ".");
                info.addProperty("releasedate", s.get("year").getAsString());
                info.addProperty("rating", s.get("rating").getAsString());
                info.addProperty("duration_secs", run);
                info.addProperty("duration", String.format("%02d:%02d:00", run / 3600, run / 60 % 60));
                ep.add("info", info);
                ep.addProperty("custom_sid", "");
                ep.addProperty("added", String.valueOf(cat.loaded - 86400L));
                ep.addProperty("season", i);
                ep.addProperty("direct_source", "");
                eps.add(ep);
            }
            episodes.add(String.valueOf(i), eps);
        }
        o.add("seasons", seasons);
        o.add("info", seriesFields(s, 0));
        o.add("episodes", episodes);
        return o;
    }

    /**
     * get_simple_data_table (all: from the start of the catch-up window, at least a day back, to a day
     * ahead, with now_playing and has_archive) or get_short_epg (from the current programme, limit rows).
     * Titles and descriptions are Base64 as on the panels.
     */
    private JsonObject epg(long streamId, boolean all, int limit) {
        JsonObject c = cat.channel(streamId), o = new JsonObject();
        JsonArray list = new JsonArray();
        o.add("epg_listings", list);
        if (c == null) return o;
        long now = now();
        int days = Catalogue.archiveDays(c);
        long from = all ? now - Math.max(days, 1) * 86400L : now;
        for (Catalogue.Programme pr : cat.programmes(c, from, now + 86400)) {
            if (!all && list.size() >= limit) break;
            JsonObject e = new JsonObject();
            e.addProperty("id", String.valueOf(pr.id));
            e.addProperty("epg_id", String.valueOf(streamId));
            e.addProperty("title", b64(pr.title));
            e.addProperty("lang", "en");
            e.addProperty("start", format("yyyy-MM-dd HH:mm:ss", pr.start));
            e.addProperty("end", format("yyyy-MM-dd HH:mm:ss", pr.stop));
            e.addProperty("description", b64(pr.desc));
            e.addProperty("channel_id", c.get("epg").getAsString());
            e.addProperty("start_timestamp", String.valueOf(pr.start));
            e.addProperty("stop_timestamp", String.valueOf(pr.stop));
            if (all) {
                e.addProperty("now_playing", pr.start <= now && now < pr.stop ? 1 : 0);
                e.addProperty("has_archive", days > 0 && pr.stop <= now && pr.start >= now - days * 86400L ? 1 : 0);
            }
            list.add(e);
        }
        return o;
    }

    // ---------------------------------------------------------------- M3U and XMLTV

    private StubServer.Res playlist(String user, String pass, String output) {
        JsonObject acc = cat.account(user, pass);
        if (acc == null || !Catalogue.active(acc)) return denied();
        String b = server.base, cred = user + "/" + pass + "/";
        String ext = "m3u8".equals(output) || "hls".equals(output) ? ".m3u8" : ".ts";
        StringBuilder m = new StringBuilder("#EXTM3U url-tvg=\"" + b + "/live/xml/maxx-" + user + "-" + pass + ".xml\"\n");
        String catKey = Catalogue.is247(acc) ? "categories_247" : "live_categories";
        for (JsonObject c : cat.channels(acc)) {
            long id = c.get("id").getAsLong();
            extinf(m, c.get("epg").getAsString(), c.get("name").getAsString(), b + "/img/ch" + id + ".png", cat.categoryName(catKey, c.get("cat").getAsString()));
            m.append(b).append("/live/").append(cred).append(id).append(ext).append('\n');
        }
        if (!Catalogue.is247(acc)) {
            for (JsonObject v : cat.list("movies")) {
                long id = v.get("id").getAsLong();
                extinf(m, "", v.get("name").getAsString(), b + "/img/movie" + id + ".png", cat.categoryName("vod_categories", v.get("cat").getAsString()));
                m.append(b).append("/movie/").append(cred).append(id).append('.').append(v.get("ext").getAsString()).append('\n');
            }
            for (JsonObject s : cat.list("series")) {
                long sid = s.get("id").getAsLong();
                JsonArray seasons = s.getAsJsonArray("seasons");
                for (int i = 1; i <= seasons.size(); i++) {
                    for (int e = 1; e <= seasons.get(i - 1).getAsJsonArray().size(); e++) {
                        String name = String.format("%s S%02d E%02d", s.get("name").getAsString(), i, e);
                        extinf(m, "", name, b + "/img/series" + sid + ".png", cat.categoryName("series_categories", s.get("cat").getAsString()));
                        m.append(b).append("/series/").append(cred).append(Catalogue.episodeId(sid, i, e)).append(".mp4\n");
                    }
                }
            }
        }
        StubServer.Res res = StubServer.Res.text(200, "audio/x-mpegurl; charset=utf-8", m.toString());
        res.headers.put("Content-Disposition", "attachment; filename=\"playlist.m3u\"");
        return res;
    }

    private static void extinf(StringBuilder m, String tvgId, String name, String logo, String group) {
        m.append("#EXTINF:-1 tvg-id=\"").append(tvgId).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"")
                .append(logo).append("\" group-title=\"").append(group).append("\",").append(name).append('\n');
    }

    private StubServer.Res xmltv(String user, String pass, boolean gzip) {
        JsonObject acc = cat.account(user, pass);
        if (acc == null || !Catalogue.active(acc)) return StubServer.Res.text(401, "text/plain", "wrong credentials");
        long now = now();
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"")
                .append(xml(cat.root.getAsJsonObject("server").get("name").getAsString())).append("\">\n");
        List<JsonObject> channels = cat.channels(acc);
        for (JsonObject c : channels) {
            if (c.get("epg").getAsString().isEmpty()) continue;
            x.append("<channel id=\"").append(xml(c.get("epg").getAsString())).append("\"><display-name>").append(xml(c.get("name").getAsString()))
                    .append("</display-name><icon src=\"").append(server.base).append("/img/ch").append(c.get("id").getAsLong()).append(".png\"/></channel>\n");
        }
        for (JsonObject c : channels) {
            if (c.get("epg").getAsString().isEmpty()) continue;
            for (Catalogue.Programme pr : cat.programmes(c, now - Math.max(Catalogue.archiveDays(c), 1) * 86400L, now + 86400)) {
                x.append("<programme start=\"").append(format("yyyyMMddHHmmss", pr.start)).append(" +0000\" stop=\"")
                        .append(format("yyyyMMddHHmmss", pr.stop)).append(" +0000\" channel=\"").append(xml(c.get("epg").getAsString()))
                        .append("\"><title lang=\"en\">").append(xml(pr.title)).append("</title><desc lang=\"en\">").append(xml(pr.desc)).append("</desc></programme>\n");
            }
        }
        x.append("</tv>\n");
        byte[] body = x.toString().getBytes(StandardCharsets.UTF_8);
        if (!gzip) return new StubServer.Res(200, "application/xml; charset=utf-8", body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StubServer.Res(200, "application/gzip", out.toByteArray());
    }

    // ---------------------------------------------------------------- streams

    private StubServer.Res stream(String kind, String user, String pass, String file) {
        JsonObject acc = cat.account(user, pass);
        if (acc == null) return StubServer.Res.text(401, "text/plain", "wrong credentials");
        if (!Catalogue.active(acc)) return denied();
        long id = num(strip(file));
        String ext = file.contains(".") ? file.substring(file.lastIndexOf('.') + 1) : "ts";
        boolean found = kind.equals("live") ? cat.channel(id) != null : kind.equals("movie") ? cat.byId("movies", id) != null : cat.episode(id) != null;
        if (!found) return StubServer.Res.text(404, "text/plain", "no such stream");
        if (ext.equals("m3u8")) {
            long seq = now() / 4;
            StringBuilder h = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
            for (long i = seq; i < seq + 3; i++)
                h.append("#EXTINF:4.0,\n").append(server.base).append("/hls/").append(user).append('/').append(pass).append('/').append(id).append('/').append(i).append(".ts\n");
            return StubServer.Res.text(200, "application/vnd.apple.mpegurl", h.toString());
        }
        // Only the content type follows the extension: a .mp4 or .mkv request gets the same
        // MPEG-TS bytes as a .ts one, so a player that checks the container finds MPEG-TS rather
        // than MP4 or Matroska.
        String type = ext.equals("mp4") ? "video/mp4" : ext.equals("mkv") ? "video/x-matroska" : "video/mp2t";
        return new StubServer.Res(200, type, Services.transportStream(id));
    }

    private StubServer.Res segment(String user, String pass, String id) {
        JsonObject acc = cat.account(user, pass);
        if (acc == null || !Catalogue.active(acc)) return denied();
        if (cat.channel(num(id)) == null) return StubServer.Res.text(404, "text/plain", "no such stream");
        // The segment number in the path is ignored, so every segment of a channel has the same
        // bytes, unlike a real live stream, whose segments carry successive parts of the
        // broadcast.
        return new StubServer.Res(200, "video/mp2t", Services.transportStream(num(id)));
    }

    /** A past programme of a channel with catch-up: start "yyyy-MM-dd:HH-mm" (UTC) inside its window, duration in minutes. */
    private StubServer.Res timeshift(String user, String pass, String stream, String start, String duration) {
        JsonObject acc = cat.account(user, pass);
        if (acc == null || !Catalogue.active(acc)) return denied();
        JsonObject c = cat.channel(num(stream));
        if (c == null || Catalogue.archiveDays(c) == 0) return StubServer.Res.text(404, "text/plain", "no catch-up for this channel");
        long t;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd:HH-mm");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            t = f.parse(start).getTime() / 1000;
        } catch (Exception e) {
            return StubServer.Res.text(400, "text/plain", "bad start");
        }
        long now = now();
        if (t > now || t < now - Catalogue.archiveDays(c) * 86400L || num(duration) <= 0) return StubServer.Res.text(404, "text/plain", "outside the archive");
        return new StubServer.Res(200, "video/mp2t", Services.transportStream(num(stream)));
    }

    // ---------------------------------------------------------------- helpers

    /** "user-pass" of the M3U-mode templates: the split that names an account (names may hold '-'). */
    private String[] splitCredentials(String s) {
        for (int i = s.indexOf('-'); i > 0; i = s.indexOf('-', i + 1))
            if (cat.account(s.substring(0, i), s.substring(i + 1)) != null) return new String[]{s.substring(0, i), s.substring(i + 1)};
        return null;
    }

    private static StubServer.Res denied() { return StubServer.Res.text(403, "text/plain", "access denied"); }

    private static String strip(String file) { return file.contains(".") ? file.substring(0, file.indexOf('.')) : file; }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String format(String pattern, long epochSec) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(epochSec * 1000));
    }

    private static String b64(String s) { return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    private static String xml(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
