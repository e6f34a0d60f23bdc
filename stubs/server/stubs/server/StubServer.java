/*
 * Stand-in for the servers the app talks to that cannot be had here, all in one JDK HttpServer on
 * 127.0.0.1: the app's config server (Config), the IPTV provider's Xtream API, M3U, XMLTV and
 * stream hosts (Xtream), the online-account and activation server (Accounts), and the cloud
 * favourites, reporting, VPN list, download, image and web-page hosts (Services), and a provider
 * host that moved (/redirect/<path> answers 302 to <path> here). Every answer is computed from the
 * catalogue (stubs/server/catalogue.json) and the request.
 * Start: StubServer.start(port) in a test (0 = a free port), or main(args) with the port in args[0].
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Path (with query) that SplashActivity asks for the bootstrap config. */
    public static final String BOOTSTRAP_PATH = "/Basic/Purplev7/api/api.php?v=9";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    final String base;
    final Catalogue catalogue;
    final Config config;
    final Xtream xtream;
    final Accounts accounts;
    final Services services;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            catalogue = Catalogue.load(base);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        config = new Config(this);
        xtream = new Xtream(this);
        accounts = new Accounts(this);
        services = new Services(this);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
    }

    /** Starts all stand-ins on 127.0.0.1 at the given port (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** http://127.0.0.1:port (no trailing slash); also the provider DNS in the default config. */
    public String baseUrl() { return base; }

    /** The URL to give the app's config-address setting in place of its fixed one. */
    public String bootstrapUrl() { return base + BOOTSTRAP_PATH; }

    /** The bootstrap JSON as served (mutable: a test may change keys before the app asks). */
    public JsonObject bootstrap() { return config.bootstrap; }

    /** The main config as JSON before its four Base64 layers (mutable, see Config for the defaults). */
    public JsonObject config() { return config.main; }

    /** Puts the default bootstrap and main config back. */
    public void resetConfig() { config.reset(); }

    /** What arrived at the reporting_api URL, oldest first: {method, path, query, form, body}. */
    public List<JsonObject> reports() { return services.reports(); }

    /** Items in the cloud favourites/history store (copies). */
    public List<JsonObject> cloudItems() { return services.cloudItems(); }

    /** "METHOD /path?query" of every request, oldest first. */
    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    public Catalogue catalogue() { return catalogue; }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in servers at " + s.baseUrl());
        System.out.println("Bootstrap config URL: " + s.bootstrapUrl());
        StringBuilder accounts = new StringBuilder("Provider accounts:");
        for (JsonObject a : s.catalogue.list("accounts"))
            accounts.append(' ').append(a.get("username").getAsString()).append('/').append(a.get("password").getAsString())
                    .append(" (").append(a.get("status").getAsString()).append(')');
        System.out.println(accounts);
        StringBuilder codes = new StringBuilder("Activation codes:");
        for (JsonObject c : s.catalogue.list("codes")) codes.append(' ').append(c.get("code").getAsString());
        codes.append("; online users:");
        for (JsonObject u : s.catalogue.list("online_users"))
            codes.append(' ').append(u.get("userid").getAsString()).append('/').append(u.get("pwd").getAsString());
        System.out.println(codes);
    }

    // ---------------------------------------------------------------- dispatch

    private void exchange(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req(ex);
            requests.add(r.method + " " + ex.getRequestURI());
            res = route(r);
        } catch (Exception e) {
            res = Res.text(500, "text/plain", "stub error: " + e);
        }
        if (res == null) res = Res.text(404, "text/plain", "not found");
        send(ex, res);
    }

    private Res route(Req r) {
        String p = r.path;
        if (p.equals("/Basic/Purplev7/api/api.php")) {
            synchronized (config) { return Res.json(config.bootstrap); }
        }
        if (p.startsWith("/api/licence/")) return config.licence(p.substring("/api/licence/".length()));
        if (p.startsWith("/api/account/")) return accounts.handle(p.substring("/api/account/".length()), r);
        if (p.startsWith("/api/")) {
            Res res = config.main(p.substring("/api/".length()));
            return res != null ? res : services.handle(r);
        }
        if (p.startsWith("/redirect/")) {
            // A provider host that moved: a DNS of <base>/redirect answers 302 to the same path on <base>.
            Res moved = Res.text(302, "text/plain", "moved");
            String q = r.query.isEmpty() ? "" : "?" + rawQuery(r);
            moved.headers.put("Location", base + p.substring("/redirect".length()) + q);
            return moved;
        }
        Res res = xtream.handle(r);
        return res != null ? res : services.handle(r);
    }

    private static String rawQuery(Req r) {
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (q.length() > 0) q.append('&');
            q.append(java.net.URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return q.toString();
    }

    private static void send(HttpExchange ex, Res res) throws IOException {
        ex.getResponseHeaders().set("Content-Type", res.type);
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        byte[] body = res.body;
        int code = res.code;
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only one range of the form from-to or from- is honoured. A suffix range such as
        // bytes=-100 is read here as bytes 0 to 100, not the last 100 bytes as HTTP defines it. A
        // range that starts past the end gets the whole body with 200 where HTTP would answer 416.
        if (code == 200 && range != null && range.startsWith("bytes=") && body.length > 0) {
            String[] se = range.substring(6).split("-", -1);
            int from = se[0].isEmpty() ? 0 : Integer.parseInt(se[0].trim());
            int to = se.length > 1 && !se[1].trim().isEmpty() ? Math.min(Integer.parseInt(se[1].trim()), body.length - 1) : body.length - 1;
            if (from < body.length && from <= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                byte[] part = new byte[to - from + 1];
                System.arraycopy(body, from, part, 0, part.length);
                body = part;
                code = 206;
            }
        }
        if (res.type.startsWith("video") || res.type.startsWith("audio")) {
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        }
        ex.close();
    }

    // ---------------------------------------------------------------- request / response

    /** A request: method, path, and its fields from the query string and a url-encoded or multipart body. */
    static final class Req {
        final String method, path, contentType;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath() == null ? "/" : URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            body = readAll(ex.getRequestBody());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            } else if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(contentType, body, form);
            }
        }

        /** A field from the body, else from the query string, else "". */
        String p(String name) {
            String v = form.get(name);
            if (v == null) v = query.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) { return form.containsKey(name) || query.containsKey(name); }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        private static void parseUrlEncoded(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        // OkHttp's MultipartBody: --boundary CRLF, part headers (Content-Disposition: form-data; name="x"), CRLF CRLF, value CRLF.
        private static void parseMultipart(String ct, byte[] body, Map<String, String> into) {
            int b = ct.indexOf("boundary=");
            if (b < 0) return;
            String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                int n = head.indexOf("name=\"");
                if (n < 0) continue;
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                String value = part.substring(headEnd + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** An answer: status, content type, bytes and extra headers. */
    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Res json(JsonElement e) { return text(200, "application/json; charset=utf-8", e.toString()); }

        static Res text(int code, String type, String s) { return new Res(code, type, s.getBytes(StandardCharsets.UTF_8)); }
    }
}
