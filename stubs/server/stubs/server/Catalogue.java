/*
 * The data behind the stand-in servers (stands in for the provider's and the app maker's
 * databases): reads stubs/server/catalogue.json and computes the programme guide around the
 * current time. The file is found through the system property stubs.catalogue, else as
 * stubs/server/catalogue.json in the working directory or one of its parents, else as
 * stubs/server/catalogue.json on the class path.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class Catalogue {
    /** One programme of the guide: start and stop in epoch seconds. */
    public static final class Programme {
        public final long id, start, stop;
        public final String title, desc;

        Programme(long id, long start, long stop, String title, String desc) {
            this.id = id;
            this.start = start;
            this.stop = stop;
            this.title = title;
            this.desc = desc;
        }
    }

    final JsonObject root;
    /** Epoch seconds when the catalogue was loaded: expiry and "added" dates count from it. */
    final long loaded = System.currentTimeMillis() / 1000;

    private Catalogue(JsonObject root) {
        this.root = root;
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("exp_date", String.valueOf(loaded + a.get("exp_days").getAsLong() * 86400));
            a.addProperty("created_at", String.valueOf(loaded - 200 * 86400L));
        }
    }

    static Catalogue load(String base) throws IOException {
        String text;
        String prop = System.getProperty("stubs.catalogue");
        Path file = prop != null ? Paths.get(prop) : null;
        for (Path d = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); file == null && d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/server/catalogue.json");
            if (Files.isRegularFile(f)) file = f;
        }
        if (file != null) {
            text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
                if (in == null) throw new IOException("stubs/server/catalogue.json not found");
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new Catalogue(JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject());
    }

    /** The raw catalogue (read-only use). */
    public JsonObject root() { return root; }

    // ---------------------------------------------------------------- accounts

    /** The provider account with this username and password, or null (wrong name or password). */
    public JsonObject account(String user, String pass) {
        JsonObject a = accountNamed(user);
        return a != null && a.get("password").getAsString().equals(pass) ? a : null;
    }

    JsonObject accountNamed(String user) {
        for (JsonObject a : list("accounts")) if (a.get("username").getAsString().equals(user)) return a;
        return null;
    }

    static boolean active(JsonObject account) { return "Active".equals(account.get("status").getAsString()); }

    /** A "247" account sees the 24/7 channels as its live list (the code-login 247 section). */
    static boolean is247(JsonObject account) { return account.has("content") && "247".equals(account.get("content").getAsString()); }

    // ---------------------------------------------------------------- content

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (root.has(key)) for (JsonElement e : root.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> liveCategories(JsonObject account) { return list(is247(account) ? "categories_247" : "live_categories"); }

    List<JsonObject> channels(JsonObject account) { return list(is247(account) ? "live_247" : "live"); }

    /** A live or 24/7 channel by stream id, or null. */
    public JsonObject channel(long id) {
        JsonObject c = byId("live", id);
        return c != null ? c : byId("live_247", id);
    }

    JsonObject byId(String key, long id) {
        for (JsonObject o : list(key)) if (o.get("id").getAsLong() == id) return o;
        return null;
    }

    String categoryName(String key, String id) {
        for (JsonObject o : list(key)) if (o.get("id").getAsString().equals(id)) return o.get("name").getAsString();
        return "";
    }

    /** Episode id = series id * 100 + season * 10 + episode number (both from 1). */
    static long episodeId(long seriesId, int season, int episode) { return seriesId * 100 + season * 10L + episode; }

    /** {series, season, episode, title} for an episode id, or null. */
    JsonObject episode(long id) {
        JsonObject s = byId("series", id / 100);
        if (s == null) return null;
        int season = (int) (id % 100 / 10), ep = (int) (id % 10);
        JsonArray seasons = s.getAsJsonArray("seasons");
        if (season < 1 || season > seasons.size() || ep < 1 || ep > seasons.get(season - 1).getAsJsonArray().size()) return null;
        JsonObject e = new JsonObject();
        e.add("series", s);
        e.addProperty("season", season);
        e.addProperty("episode", ep);
        e.addProperty("title", seasons.get(season - 1).getAsJsonArray().get(ep - 1).getAsString());
        return e;
    }

    // ---------------------------------------------------------------- guide

    /**
     * The channel's programmes overlapping [from, to) (epoch seconds). Each channel's day is cut into
     * slots of its "slot" minutes from the epoch on; slot k shows title (k + channel id) mod n of its list.
     */
    public List<Programme> programmes(JsonObject channel, long from, long to) {
        List<Programme> out = new ArrayList<>();
        JsonArray shows = channel.getAsJsonArray("shows");
        if (shows == null || shows.size() == 0) return out;
        long slot = channel.get("slot").getAsLong() * 60, id = channel.get("id").getAsLong();
        for (long k = Math.floorDiv(from, slot); k * slot < to; k++) {
            JsonArray show = shows.get((int) Math.floorMod(k + id, (long) shows.size())).getAsJsonArray();
            out.add(new Programme(k * 10000 + id % 10000, k * slot, (k + 1) * slot, show.get(0).getAsString(), show.get(1).getAsString()));
        }
        return out;
    }

    /** Days of catch-up the channel keeps (0 = none). */
    static int archiveDays(JsonObject channel) { return channel.get("archive").getAsInt(); }
}
