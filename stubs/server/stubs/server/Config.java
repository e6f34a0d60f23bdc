/*
 * Stand-in for the app's config server and its licence server. Serves
 * - the bootstrap JSON at /Basic/Purplev7/api/api.php?v=9 (app_api_endpoint = <base>/api/),
 * - the main config at <base>/api/399513: the JSON of main, Base64-encoded four times, with app_dns
 *   and every endpoint on this server,
 * - the Universal licence-code lookup <base>/api/licence/<code>: a licence server stand-in, so it
 *   always refuses (licence "Expired" + Msg, in the same four-layer form), whatever the code.
 * Tests change bootstrap and main (StubServer.bootstrap(), config()) to choose a variant.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Keeps the bootstrap and main config objects, with every URL built on server.base, and renders
 * them for requests. main answers only the id 399513 and returns null for any other id. Replies
 * from main and licence are the JSON Base64-encoded four times, because encode adds one layer per
 * pass. reset builds the defaults again from the catalogue, which supplies the server name and the
 * plugins. Each plugin is deep-copied, given an apk_url under /files/, and stored under
 * plugin_list as a JSON string rather than an array.
 */
final class Config {
    private final StubServer server;
    JsonObject bootstrap, main;

    Config(StubServer server) {
        this.server = server;
        reset();
    }

    /** Puts the defaults back into the same two objects, so references that tests hold stay live. */
    synchronized void reset() {
        String b = server.base;
        JsonObject boot = new JsonObject();
        boot.addProperty("app_api_endpoint", b + "/api/");
        if (bootstrap == null) {
            bootstrap = boot;
            main = defaults(b);
            return;
        }
        refill(bootstrap, boot);
        refill(main, defaults(b));
    }

    private static void refill(JsonObject into, JsonObject from) {
        for (String k : new java.util.ArrayList<>(into.keySet())) into.remove(k);
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
    }

    /** The main config for ".../api/<id>" with the id the app appends, else null. */
    synchronized StubServer.Res main(String id) {
        if (!id.equals("399513")) return null;
        return StubServer.Res.text(200, "text/plain; charset=utf-8", encode(main.toString(), 4));
    }

    StubServer.Res licence(String code) {
        JsonObject refusal = new JsonObject();
        refusal.addProperty("licence", "Expired");
        refusal.addProperty("Msg", "Licence code " + code + " is not valid");
        return StubServer.Res.text(200, "text/plain; charset=utf-8", encode(refusal.toString(), 4));
    }

    static String encode(String json, int layers) {
        String s = json;
        for (int i = 0; i < layers; i++) s = Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
        return s;
    }

    /** A config with which a first start reaches the Xtream login, plus the endpoints. */
    private JsonObject defaults(String b) {
        JsonObject c = new JsonObject();
        c.addProperty("app_mode", "Xstream");
        c.addProperty("app_mode_universal", b + "/api/licence/");

        JsonArray dns = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("dns_title", "Stub server");
        d.addProperty("url", b);
        dns.add(d);
        c.add("app_dns", dns);

        JsonObject conf = new JsonObject();
        for (String k : new String[]{"allow_4k", "private_access", "vpn", "allow_cast", "remote_support", "startup_device_select",
                "app_external_plugin", "startup_plugin_install", "startup_auto_boot", "app_list_status", "private_menu",
                "dashbord_ticker", "login_ticker", "set_default_play"}) conf.addProperty(k, false);
        for (String k : new String[]{"wifi_option", "setting_option", "manual_device_select", "epg_timeshift", "epg_catchup", "set_recent_play"})
            conf.addProperty(k, true);
        String[][] strings = {
                {"sub_splash", "false"}, {"auto_login", "false"}, {"multi_profile", "false"}, {"server_selection", "false"},
                {"stream_format", "ts"}, {"theme_change_allow", "false"}, {"catchup", "true"}, {"clear_catch", "true"},
                {"recording", "false"}, {"p2p", "false"}, {"p2p_signal", ""}, {"remind_me", "true"}, {"cloud_recording", "false"},
                {"cloud_recent_fav", "false"}, {"cloud_recent_fav_url", b + "/api/cloud"}, {"reporting_api", b + "/api/report"},
                {"user_logging", "false"}, {"movie_show_reqest", "false"}, {"privacy_policy", b + "/page/privacy"},
                {"chat_url", b + "/page/chat"}, {"report_issue_to_email", ""}, {"report_issue_from_email", ""},
                {"app_settings", "true"}, {"app_settings_passcode", ""}};
        for (String[] kv : strings) conf.addProperty(kv[0], kv[1]);
        c.add("app_conf", conf);

        JsonObject img = new JsonObject();
        img.addProperty("app_img", false);
        for (String k : new String[]{"app_logo", "app_mobile_icon", "app_tv_banner", "splash_image", "back_image"})
            img.addProperty(k, b + "/img/" + k + ".png");
        c.add("app_image", img);

        JsonObject version = new JsonObject();
        version.addProperty("version_check", false);
        version.addProperty("version_code", "1");
        version.addProperty("version_name", "9.2");
        version.addProperty("version_download_url", b + "/files/update.apk");
        version.addProperty("version_download_url_apk", b + "/files/update.apk");
        version.addProperty("version_update_msg", "A new version is available.");
        version.addProperty("version_force_update", false);
        c.add("version", version);

        JsonObject themes = new JsonObject();
        themes.addProperty("theme_defult_layout", "L1");
        c.add("themes", themes);

        JsonObject endpoint = new JsonObject();
        endpoint.addProperty("m3u_parse", "#");
        for (String k : new String[]{"login", "register", "list_get", "list_xstream_update", "list_m3u_update", "list_update_epg"})
            endpoint.addProperty(k, b + "/api/account/" + k);
        endpoint.addProperty("deleteurl", b + "/api/account/delete");
        c.add("endpoint", endpoint);

        JsonObject keys = new JsonObject();
        keys.addProperty("vpn_url", b + "/api/vpn");
        keys.addProperty("vpn_username", "vpnuser");
        keys.addProperty("vpn_password", "vpnpass");
        c.add("api_key", keys);

        JsonObject about = new JsonObject();
        about.addProperty("name", server.catalogue.root.getAsJsonObject("server").get("name").getAsString());
        about.addProperty("description", "Stand-in provider for tests.");
        about.addProperty("developed", "Stub");
        c.add("about", about);

        JsonObject support = new JsonObject();
        support.addProperty("email", "support@stub.invalid");
        support.addProperty("skype", "stub.support");
        support.addProperty("telegram", "stubsupport");
        support.addProperty("web", b + "/page/support");
        support.addProperty("whatsapp", "15550100");
        c.add("support", support);

        JsonObject language = new JsonObject();
        language.addProperty("defult_language", "en");
        language.addProperty("firstime_select_language", false);
        c.add("language", language);

        JsonObject ads = new JsonObject();
        ads.addProperty("ads_status", false);
        c.add("ads", ads);

        JsonObject player = new JsonObject();
        for (String k : new String[]{"live_tv", "vod", "series", "catch_up"}) player.addProperty(k, "Exo Player");
        c.add("player", player);

        JsonObject background = new JsonObject();
        background.addProperty("background_auto_change", false);
        background.addProperty("background_mannual_change", false);
        JsonArray urls = new JsonArray();
        JsonObject u = new JsonObject();
        u.addProperty("url", b + "/img/background1.png");
        urls.add(u);
        background.add("background_url", urls);
        c.add("background", background);

        JsonArray plugins = new JsonArray();
        for (JsonObject p : server.catalogue.list("plugins")) {
            JsonObject q = p.deepCopy();
            q.addProperty("apk_url", b + "/files/" + p.get("pkg_name").getAsString() + ".apk");
            q.addProperty("playstore_url", "");
            plugins.add(q);
        }
        c.addProperty("plugin_list", plugins.toString());
        c.add("private_menu", new JsonArray());
        return c;
    }
}
