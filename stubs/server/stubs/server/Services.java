/*
 * Stand-in for the app's side services named in its config:
 * - /api/cloud (cloud_recent_fav_url): cloud favourites/history, POST form fbname, friendlyname, url,
 *   user, pass, type, stream_type, connectionId, reqtype select|add|del|clear (+ fav, history,
 *   stream_id, series_id, current_time); kept in memory per account (fbname + url + user);
 * - /api/report (reporting_api): records whatever arrives (StubServer.reports());
 * - /api/vpn (vpn_url): {"files":[{country, city, file}]}, and /vpn/<name>.ovpn profiles;
 * - /files/<name> (plugin and app-update downloads): a small APK-shaped zip;
 * - /img/<name>.png (branding, logos, posters): a small PNG; /page/<name>: a small web page.
 * Also makes the media payload of the stream stand-ins (a short MPEG transport stream).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Routes a request by its path to one of several in-memory services, and returns null when no path
 * matches. Cloud favourites and history live in a shared list, and reports live in another. Each
 * method that reads or changes either list is synchronized, and both getters return deep copies.
 * The VPN list and the `.ovpn` profiles are built from the catalogue's `vpn` entries, with file
 * links on the server base. Downloads, images, pages and transport streams are generated fresh on
 * each request. Downloads, images and transport streams are built only from the request name or
 * stream id, and pages also use the catalogue's server name.
 */
final class Services {
    private static final String[] GROUPS = {"favorite", "history", "defaultplay"};
    private final StubServer server;
    private final List<JsonObject> cloud = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();

    Services(StubServer server) { this.server = server; }

    StubServer.Res handle(StubServer.Req r) {
        String p = r.path;
        if (p.equals("/api/cloud")) return cloud(r);
        if (p.equals("/api/report")) return report(r);
        if (p.equals("/api/vpn")) return vpnList();
        if (p.startsWith("/vpn/") && p.endsWith(".ovpn")) return ovpn(p.substring(5, p.length() - 5));
        if (p.startsWith("/files/") && p.length() > 7) return new StubServer.Res(200, "application/vnd.android.package-archive", apk(p.substring(7)));
        if (p.startsWith("/img/") && p.endsWith(".png")) return new StubServer.Res(200, "image/png", png(p.substring(5)));
        if (p.startsWith("/page/") && p.length() > 6) {
            String name = p.substring(6);
            return StubServer.Res.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>" + name
                    + "</title></head><body><h1>" + server.catalogue.root.getAsJsonObject("server").get("name").getAsString()
                    + "</h1><p>Page: " + name + "</p></body></html>");
        }
        return null;
    }

    // ---------------------------------------------------------------- cloud favourites / history

    private synchronized StubServer.Res cloud(StubServer.Req r) {
        String reqtype = r.p("reqtype");
        JsonObject answer = new JsonObject();
        switch (reqtype) {
            case "select": {
                for (String type : new String[]{"live", "movie", "series"}) answer.add(type, groups(type));
                for (JsonObject item : cloud) {
                    if (!sameAccount(item, r)) continue;
                    String type = item.get("stream_type").getAsString();
                    if (!answer.has(type)) answer.add(type, groups(type));
                    answer.getAsJsonObject(type).getAsJsonArray(group(item)).add(item.deepCopy());
                }
                return StubServer.Res.json(answer);
            }
            case "add": {
                JsonObject item = new JsonObject();
                Map<String, String> fields = new java.util.LinkedHashMap<>(r.query);
                fields.putAll(r.form);
                for (Map.Entry<String, String> f : fields.entrySet())
                    if (!f.getKey().equals("reqtype") && !f.getKey().equals("operation") && !f.getKey().equals("id")) item.addProperty(f.getKey(), f.getValue());
                if (!item.has("stream_type") || !item.has("stream_id")) return status("error", "stream_type and stream_id are required");
                item.addProperty("current_time", Xtream.num(r.p("current_time")) < 0 ? 0 : Xtream.num(r.p("current_time")));
                remove(r, true);
                cloud.add(item);
                return status("success", "added");
            }
            case "del": return status("success", remove(r, true) + " removed");
            case "clear": return status("success", remove(r, false) + " removed");
            default: return status("error", "unknown reqtype");
        }
    }

    private static JsonObject groups(String streamType) {
        JsonObject g = new JsonObject();
        for (String k : GROUPS) if (streamType.equals("live") || !k.equals("defaultplay")) g.add(k, new JsonArray());
        return g;
    }

    /** favorite / history / defaultplay: from the stream_id prefix ("favorite_12"), else the type field. */
    private static String group(JsonObject item) {
        String id = item.has("stream_id") ? item.get("stream_id").getAsString() : "";
        for (String k : GROUPS) if (id.startsWith(k + "_")) return k;
        String type = item.has("type") ? item.get("type").getAsString() : "";
        return type.equals("history") || type.equals("defaultplay") ? type : "favorite";
    }

    private static boolean sameAccount(JsonObject item, StubServer.Req r) {
        for (String k : new String[]{"fbname", "url", "user"})
            if (!(item.has(k) ? item.get(k).getAsString() : "").equals(r.p(k))) return false;
        return true;
    }

    /** one = the item of this stream_id (and series_id); else all of this stream_type in the request's group. */
    private int remove(StubServer.Req r, boolean one) {
        int n = 0;
        for (Iterator<JsonObject> it = cloud.iterator(); it.hasNext(); ) {
            JsonObject item = it.next();
            if (!sameAccount(item, r) || !item.get("stream_type").getAsString().equals(r.p("stream_type"))) continue;
            boolean match = one ? item.get("stream_id").getAsString().equals(r.p("stream_id"))
                    && (!item.has("series_id") || item.get("series_id").getAsString().equals(r.p("series_id")))
                    : group(item).equals(r.p("type").isEmpty() ? "favorite" : r.p("type"));
            if (match) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    synchronized List<JsonObject> cloudItems() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : cloud) out.add(o.deepCopy());
        return out;
    }

    // ---------------------------------------------------------------- reporting

    private synchronized StubServer.Res report(StubServer.Req r) {
        JsonObject rec = new JsonObject(), query = new JsonObject(), form = new JsonObject();
        r.query.forEach(query::addProperty);
        r.form.forEach(form::addProperty);
        rec.addProperty("method", r.method);
        rec.addProperty("path", r.path);
        rec.add("query", query);
        rec.add("form", form);
        rec.addProperty("body", r.form.isEmpty() ? new String(r.body, StandardCharsets.UTF_8) : "");
        reports.add(rec);
        return status("success", "report " + reports.size() + " received");
    }

    synchronized List<JsonObject> reports() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : reports) out.add(o.deepCopy());
        return out;
    }

    private static StubServer.Res status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return StubServer.Res.json(o);
    }

    // ---------------------------------------------------------------- VPN

    private StubServer.Res vpnList() {
        JsonArray files = new JsonArray();
        for (JsonObject v : server.catalogue.list("vpn")) {
            JsonObject f = new JsonObject();
            f.addProperty("country", v.get("country").getAsString());
            f.addProperty("city", v.get("city").getAsString());
            f.addProperty("file", server.base + "/vpn/" + v.get("name").getAsString() + ".ovpn");
            files.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("files", files);
        return StubServer.Res.json(o);
    }

    private StubServer.Res ovpn(String name) {
        for (JsonObject v : server.catalogue.list("vpn")) {
            if (!v.get("name").getAsString().equals(name)) continue;
            String profile = "# " + v.get("city").getAsString() + ", " + v.get("country").getAsString() + "\nclient\ndev tun\nproto udp\n"
                    + "remote 127.0.0.1 1194\nresolv-retry infinite\nnobind\npersist-key\npersist-tun\nauth-user-pass\n"
                    + "cipher AES-256-GCM\nverb 3\n";
            return StubServer.Res.text(200, "application/x-openvpn-profile", profile);
        }
        return StubServer.Res.text(404, "text/plain", "no such profile");
    }

    // ---------------------------------------------------------------- generated files

    /** A zip holding one entry that names the download: the shape of an APK, nothing installable. */
    static byte[] apk(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/stub.txt");
            entry.setTime(0L); // the same bytes on every download
            zip.putNextEntry(entry);
            zip.write(("stand-in download " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A 32x32 RGB PNG, one colour taken from the name. */
    static byte[] png(String name) {
        int w = 32, h = 32, rgb = name.hashCode() & 0xFFFFFF;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /**
     * A short MPEG transport stream: PAT, PMT (one H.264 stream on PID 0x101, program number = stream
     * id), then null packets; 188-byte packets, sections with their MPEG-2 CRC.
     */
    static byte[] transportStream(long streamId) {
        int program = (int) (streamId & 0xFFFF);
        byte[] pat = {0x00, (byte) 0xB0, 13, 0x00, 0x01, (byte) 0xC1, 0, 0, (byte) (program >> 8), (byte) program, (byte) 0xE1, 0x00};
        byte[] pmt = {0x02, (byte) 0xB0, 18, (byte) (program >> 8), (byte) program, (byte) 0xC1, 0, 0, (byte) 0xE1, 0x01, (byte) 0xF0, 0,
                0x1B, (byte) 0xE1, 0x01, (byte) 0xF0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(packet(0x0000, pat));
        out.writeBytes(packet(0x0100, pmt));
        for (int i = 0; i < 14; i++) {
            byte[] p = new byte[188];
            java.util.Arrays.fill(p, (byte) 0xFF);
            p[0] = 0x47;
            p[1] = 0x1F;
            p[2] = (byte) 0xFF;
            p[3] = 0x10;
            out.writeBytes(p);
        }
        return out.toByteArray();
    }

    private static byte[] packet(int pid, byte[] section) {
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xFF);
        p[0] = 0x47;
        p[1] = (byte) (0x40 | pid >> 8);
        p[2] = (byte) pid;
        p[3] = 0x10;
        p[4] = 0;
        System.arraycopy(section, 0, p, 5, section.length);
        int crc = 0xFFFFFFFF;
        for (byte b : section) {
            crc ^= (b & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) p[5 + section.length + k] = (byte) (crc >>> (24 - 8 * k));
        return p;
    }
}
