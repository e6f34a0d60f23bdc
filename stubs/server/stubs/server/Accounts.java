/*
 * Stand-in for the app maker's online-account server and the provider's activation-code server
 * (config "endpoint" URLs, all <base>/api/account/<op>, POST form fields as the app sends them):
 * - login: userid + pwd -> {error, status, private_access, premuim, http_code}; or code (CodeLogin)
 *   -> the ModelServerinfo JSON {status, user_info, server_info{livetv, movie, show, 247}};
 * - register (userid, pwd), list_get (userid), list_m3u_update (userid, url, name[, epg]),
 *   list_xstream_update (userid, url, name, username, pwd), list_update_epg (userid, url, epg),
 *   delete (userid, type m3u|xstream, url) -> {error, status}.
 * Users and their lists start from the catalogue and are then kept in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the account operations from an in-memory map of users, which the constructor seeds with
 * deep copies of the catalogue's online_users, so changes never reach the catalogue. Each m3u and
 * xstream entry, whether seeded or added later, gets a 24-digit hex _id from one shared counter,
 * plus its owner's userid. handle is synchronized, so operations run one at a time. A login that
 * carries a code goes to the activation path before any user lookup. Login and register need no
 * existing user, the list operations answer "User not found" for an unknown userid, and an unknown
 * operation returns null. list_get hands out deep copies, so callers cannot alter the stored
 * lists.
 */
final class Accounts {
    private final StubServer server;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private int nextId = 1;

    Accounts(StubServer server) {
        this.server = server;
        for (JsonObject u : server.catalogue.list("online_users")) {
            JsonObject c = u.deepCopy();
            for (String type : new String[]{"m3u", "xstream"})
                for (JsonElement e : c.getAsJsonArray(type)) stamp(e.getAsJsonObject(), c.get("userid").getAsString());
            users.put(c.get("userid").getAsString(), c);
        }
    }

    synchronized StubServer.Res handle(String op, StubServer.Req r) {
        if (op.equals("login") && r.has("code")) return StubServer.Res.json(activation(r.p("code")));
        String userid = r.p("userid");
        JsonObject user = users.get(userid);
        switch (op) {
            case "login": {
                if (user == null || !user.get("pwd").getAsString().equals(r.p("pwd"))) {
                    JsonObject o = answer(true, "Wrong user id or passcode");
                    o.addProperty("http_code", "401");
                    return StubServer.Res.json(o);
                }
                JsonObject o = answer(false, "Login successful");
                o.addProperty("private_access", user.get("private_access").getAsInt());
                o.addProperty("premuim", user.get("premium").getAsInt());
                o.addProperty("http_code", "200");
                return StubServer.Res.json(o);
            }
            case "register": {
                if (userid.isEmpty() || r.p("pwd").isEmpty()) return StubServer.Res.json(answer(true, "User id and passcode are required"));
                if (user != null) return StubServer.Res.json(answer(true, "User id already registered"));
                JsonObject u = new JsonObject();
                u.addProperty("userid", userid);
                u.addProperty("pwd", r.p("pwd"));
                u.addProperty("private_access", 0);
                u.addProperty("premium", 0);
                u.add("m3u", new JsonArray());
                u.add("xstream", new JsonArray());
                users.put(userid, u);
                return StubServer.Res.json(answer(false, "Registered successfully"));
            }
        }
        if (user == null) return StubServer.Res.json(answer(true, "User not found"));
        switch (op) {
            case "list_get": {
                JsonObject o = answer(false, "success");
                o.add("m3u", user.getAsJsonArray("m3u").deepCopy());
                o.add("xstream", user.getAsJsonArray("xstream").deepCopy());
                return StubServer.Res.json(o);
            }
            case "list_m3u_update": {
                JsonObject item = find(user, "m3u", r.p("url"), null);
                if (item == null) user.getAsJsonArray("m3u").add(item = stamp(new JsonObject(), userid));
                item.addProperty("name", r.p("name"));
                item.addProperty("url", r.p("url"));
                if (r.has("epg") || !item.has("epg")) item.addProperty("epg", r.p("epg"));
                if (!item.has("useragent")) item.addProperty("useragent", "");
                return StubServer.Res.json(answer(false, "List saved"));
            }
            case "list_xstream_update": {
                JsonObject item = find(user, "xstream", r.p("url"), r.p("username"));
                if (item == null) user.getAsJsonArray("xstream").add(item = stamp(new JsonObject(), userid));
                for (String k : new String[]{"name", "url", "username", "pwd"}) item.addProperty(k, r.p(k));
                if (!item.has("useragent")) item.addProperty("useragent", "");
                return StubServer.Res.json(answer(false, "List saved"));
            }
            case "list_update_epg": {
                JsonObject item = find(user, "m3u", r.p("url"), null);
                if (item == null) return StubServer.Res.json(answer(true, "List not found"));
                item.addProperty("epg", r.p("epg"));
                return StubServer.Res.json(answer(false, "EPG saved"));
            }
            case "delete": {
                String type = r.p("type");
                if (!type.equals("m3u") && !type.equals("xstream")) return StubServer.Res.json(answer(true, "Unknown list type"));
                for (Iterator<JsonElement> it = user.getAsJsonArray(type).iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("url").getAsString().equals(r.p("url"))) {
                        it.remove();
                        return StubServer.Res.json(answer(false, "Deleted"));
                    }
                }
                return StubServer.Res.json(answer(true, "List not found"));
            }
            default: return null;
        }
    }

    /** The activation answer for a code from the catalogue; the token is the code itself (re-login sends it as code). */
    private JsonObject activation(String code) {
        for (JsonObject c : server.catalogue.list("codes")) {
            if (!c.get("code").getAsString().equals(code)) continue;
            JsonObject acc = server.catalogue.accountNamed(c.get("account").getAsString());
            JsonObject box = server.catalogue.accountNamed("box247");
            String b = server.base, user = acc.get("username").getAsString(), pass = acc.get("password").getAsString();
            JsonObject ui = new JsonObject();
            ui.addProperty("status", acc.get("status").getAsString());
            ui.addProperty("exp_date", acc.get("exp_date").getAsString());
            ui.addProperty("username", user);
            ui.addProperty("password", pass);
            ui.addProperty("token", code);
            JsonObject si = new JsonObject();
            JsonObject live = section(c.has("live") ? c.get("live").getAsString() : "Xtream", user, pass);
            live.addProperty("status", true);
            live.addProperty("epgurl", live.get("type").getAsString().equals("m3u") ? b + "/xmltv.php?username=" + user + "&password=" + pass : "");
            si.add("livetv", live);
            JsonObject movie = section("Xtream", user, pass);
            movie.addProperty("status", true);
            si.add("movie", movie);
            si.add("show", section("Xtream", user, pass));
            si.add("247", section("Xtream", box.get("username").getAsString(), box.get("password").getAsString()));
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.add("user_info", ui);
            o.add("server_info", si);
            return o;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "failed");
        o.addProperty("message", "Invalid activation code");
        return o;
    }

    private JsonObject section(String type, String user, String pass) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("url", server.base);
        s.addProperty("username", user);
        s.addProperty("passowrd", pass);
        s.addProperty("m3url", server.base + "/get.php?username=" + user + "&password=" + pass + "&type=m3u_plus&output=ts");
        return s;
    }

    private static JsonObject answer(boolean error, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject find(JsonObject user, String type, String url, String username) {
        for (JsonElement e : user.getAsJsonArray(type)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("url").getAsString().equals(url) && (username == null || o.get("username").getAsString().equals(username))) return o;
        }
        return null;
    }

    private JsonObject stamp(JsonObject item, String userid) {
        item.addProperty("_id", String.format("%024x", nextId++));
        item.addProperty("userid", userid);
        return item;
    }
}
