// Stand-in for the app server (the real one can't be had): a JDK HttpServer that answers the app's
// requests from a data folder the user fills (see stubs/server/data/). Account and payment answers
// are always those of an unpaid account. Start: java -cp <classes + android-all> server.AppServerStandIn DATA_DIR [PORT]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AppServerStandIn {
    public static final int PAGE = 20;
    final File data;
    final HttpServer http;
    final SecureRandom random = new SecureRandom();
    // token -> {channel or purpose, expiry ms}
    final Map<String, Object[]> passes = new ConcurrentHashMap<>();
    final Map<String, Long> challenges = new ConcurrentHashMap<>();
    // pairing code -> {secret, expiry ms}; llave -> {library entries by clase|clave, version, devices}
    final Map<String, Object[]> pairing = new ConcurrentHashMap<>();
    final Map<String, Library> libraries = new ConcurrentHashMap<>();
    final Map<String, List<String>> recipesReady = new ConcurrentHashMap<>();
    final Map<String, Long> sessions = new ConcurrentHashMap<>();
    final java.util.Set<String> credentials = ConcurrentHashMap.newKeySet();
    /** The last race winner each channel's players shared (POST /sonda): channel -> {opcion, origen, ts}. */
    public final Map<String, JSONObject> winners = new ConcurrentHashMap<>();
    /** Everything the app reported (batches, /debug, /apertura, views, failures), oldest first. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    volatile long lastBatchAt;

    static final class Library { final Map<String, JSONObject> entries = new LinkedHashMap<>(); int version; final JSONArray devices = new JSONArray(); }

    public AppServerStandIn(File data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        AppServerStandIn s = new AppServerStandIn(new File(args.length > 0 ? args[0] : "stubs/server/data"), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("app server stand-in on http://127.0.0.1:" + s.port() + " serving " + s.data.getAbsolutePath());
    }

    static final class Reply extends Exception {
        final int code; final JSONObject body;
        Reply(int code, JSONObject body) { super(null, null, false, false); this.code = code; this.body = body; }
    }

    static Reply error(int code, String error) throws Exception { return new Reply(code, new JSONObject().put("ok", false).put("error", error)); }

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String out;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (serveFile(ex, path)) return;
            JSONObject min = forcedUpdate(q);
            if (min != null && !path.equals("/version")) throw new Reply(426, min);
            String cred = ex.getRequestHeaders().getFirst("X-Cred");
            if (cred != null && !cred.isEmpty() && !credentials.contains(cred)) throw error(401, "credencial");
            out = route(ex.getRequestMethod(), path, q, raw).toString();
        } catch (Reply r) {
            code = r.code;
            // An error reply carries the server-wide notice (textos.json "aviso") when there is one.
            String notice = json("textos.json").optString("aviso");
            if (code != 426 && !notice.isEmpty()) try { r.body.put("aviso", notice); } catch (org.json.JSONException ignored) { }
            out = r.body.toString();
            if (code == 426) ex.getResponseHeaders().set("X-Corte", "1");
        } catch (Exception e) {
            code = 400; out = "{\"ok\":false,\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        send(ex, code, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    /** A request whose app version (v=) is below version.json's "minima" gets 426 with the update. */
    JSONObject forcedUpdate(Map<String, String> q) throws Exception {
        JSONObject v = json("version.json");
        long have = parseLong(q.get("v"), Long.MAX_VALUE);
        return have < v.optLong("minima", 0) ? new JSONObject().put("actualizacion", v) : null;
    }

    JSONObject route(String method, String path, Map<String, String> q, byte[] raw) throws Exception {
        JSONObject body = raw.length == 0 ? new JSONObject() : new JSONObject(new String(raw, StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        switch (path) {
            case "/canales": {
                boolean all = "1".equals(q.get("todos"));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : items(json("canales.json"), "canales")) if (all || !c.optBoolean("oculto")) list.add(c);
                list.sort((a, b) -> Integer.compare(a.optInt("orden", 1000), b.optInt("orden", 1000)));
                return new JSONObject().put("canales", new JSONArray(list));
            }
            case "/paises": return json("paises.json");
            case "/ajustes": return json("textos.json");
            case "/version": return json("version.json");
            case "/menu": {
                // The day's matches (dia=YYYY-MM-DD; default: today in the agenda's zone, shifted back desfase_h hours).
                JSONObject agenda = json("agenda.json");
                String zone = agenda.optString("zona", "America/Lima");
                int shift = agenda.optInt("desfase_h", 0);
                String day = q.getOrDefault("dia", java.time.ZonedDateTime.now(java.time.ZoneId.of(zone)).minusHours(shift).toLocalDate().toString());
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject m : items(agenda, "partidos")) if (m.optString("dia", m.optString("inicio")).startsWith(day)) list.add(m);
                return new JSONObject().put("fecha", day).put("zona", zone).put("desfase_h", shift).put("ahora", now / 1000).put("partidos", new JSONArray(list));
            }
            case "/destacado/cambio": {
                JSONObject featured = json("agenda.json").optJSONObject("destacado");
                return new JSONObject().put("v", featured == null ? 0 : featured.toString().hashCode() & 0x7fffffff).put("cada_s", 30);
            }
            case "/registro": {
                String id = body.optString("id");
                if (id.isEmpty()) throw error(400, "sin id");
                String cred = "1." + token(8) + "." + now / 1000 + "." + token(16);
                credentials.add(cred);
                return new JSONObject().put("ok", true).put("cred", cred);
            }
            case "/chip/reto": {
                String reto = token(16);
                challenges.put(reto, now + 600_000L);
                return new JSONObject().put("reto", reto);
            }
            case "/chip": {
                Long until = challenges.remove(body.optString("reto"));
                if (until == null || until < now) throw error(400, "reto");
                return new JSONObject().put("ok", true).put("repetir_dias", 30);
            }
            case "/lotes": return batch(raw, body, now);
            case "/sonda": {
                // A player shares the option that won its race for a channel: {canal, opcion, gana, origen}.
                if (!method.equals("POST")) throw error(405, "solo POST");
                String channel = body.optString("canal"), option = body.optString("opcion");
                if (channel.isEmpty() || option.isEmpty()) throw error(400, "sin canal u opcion");
                received.add(new JSONObject().put("ruta", path).put("q", new JSONObject(q)).put("cuerpo", body));
                if (body.optBoolean("gana")) winners.put(channel, new JSONObject().put("opcion", option).put("origen", body.optString("origen")).put("ts", now));
                return new JSONObject().put("ok", true);
            }
            case "/portal": {
                // The portal lets a device in directly unless config.json closes it ("portal_abierto": false);
                // the app then goes through the relay.
                if (!method.equals("GET")) throw error(405, "solo GET");
                if (!json("config.json").optBoolean("portal_abierto", true)) throw error(403, "portal cerrado");
                return new JSONObject().put("ok", true);
            }
            case "/debug": case "/apertura": case "/debug/log": case "/viendo": case "/vod/visto": case "/vod/fallo":
                received.add(new JSONObject().put("ruta", path).put("q", new JSONObject(q)).put("cuerpo", body));
                return new JSONObject().put("ok", true);
            case "/sesion": {
                String ap = token(8);
                sessions.put(ap, now);
                return new JSONObject().put("ok", true).put("ap", ap).put("latido_s", 60).put("latido_peli_s", 120);
            }
            case "/pase": {
                JSONObject issued = new JSONObject();
                for (String ch : q.getOrDefault("canales", "").split(",")) if (channel(ch) != null) issued.put(ch, pass(ch, 600));
                if (issued.length() == 0) throw error(404, "sin canales");
                return new JSONObject().put("dura", 600).put("renovar_antes", 240).put("espera_ms", 0).put("firmar", 0).put("pases", issued);
            }
            case "/pase/web": return new JSONObject().put("pase", pass("web:" + q.getOrDefault("aparato", ""), 3600));
            case "/arcade/pase": return new JSONObject().put("pase", pass("arcade", 3600));
            case "/pase/valido": {
                Object[] p = passes.get(q.getOrDefault("pase", ""));
                return new JSONObject().put("ok", p != null && (Long) p[1] > now).put("de", p == null ? "" : p[0]);
            }
            case "/cuenta": {
                JSONObject acc = json("cuentas.json").optJSONObject(q.getOrDefault("aparato", ""));
                if (acc == null) acc = new JSONObject();
                // Never paid: no premium, payment pending, subscription over.
                return acc.put("ok", true).put("premium", false).put("pago", "pendiente").put("suscripcion", "vencida").put("vence", Math.min(acc.optLong("vence", 0), now - 1));
            }
            case "/directo": case "/respaldo": {
                JSONObject c = channel(q.getOrDefault("id", ""));
                if (c == null) throw error(404, "canal");
                return path.equals("/directo") ? new JSONObject().put("ok", true).put("url", c.optString("url")) : new JSONObject().put("ok", true).put("respaldos", c.optJSONArray("respaldos") == null ? new JSONArray() : c.optJSONArray("respaldos"));
            }
            case "/presencia": {
                sessions.values().removeIf(t -> t < now - 300_000L);
                return new JSONObject().put("ok", true).put("viendo", sessions.size());
            }
            case "/resolver": {
                String url = q.getOrDefault("url", ""), target = q.getOrDefault("destino", "");
                for (JSONObject c : items(json("canales.json"), "canales"))
                    if (c.optString("url").equals(url) || c.optString("id").equals(target))
                        return new JSONObject().put("stream", c.optString("url") + (c.optString("url").contains("?") ? "&" : "?") + "pase=" + pass(c.optString("id"), 600)).put("tipo", "hls").put("ref", c.optString("id"));
                throw error(404, "sin enlace");
            }
            case "/receta": {
                String plan = q.getOrDefault("plan", ""), recipe = q.getOrDefault("receta", "");
                String url = json("recetas.json").optJSONObject(plan) == null ? "" : json("recetas.json").optJSONObject(plan).optString(recipe);
                if (url.isEmpty() || !recipesReady.getOrDefault(plan, Collections.emptyList()).contains(recipe)) throw error(404, "sin preparar");
                return new JSONObject().put("url", url);
            }
            case "/receta/preparar": {
                JSONObject plan = json("recetas.json").optJSONObject(body.optString("plan"));
                if (plan == null) throw error(404, "plan");
                List<String> ready = new ArrayList<>();
                for (java.util.Iterator<String> it = plan.keys(); it.hasNext(); ) ready.add(it.next());
                recipesReady.put(body.optString("plan"), ready);
                return new JSONObject().put("ok", true);
            }
            case "/grabaciones": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject g : items(json("grabaciones.json"), "grabaciones")) if (new File(data, "grabaciones/" + g.optString("archivo")).isFile()) list.add(g);
                return new JSONObject().put("grabaciones", new JSONArray(list));
            }
            case "/vod/inicio": case "/vod/top10": {
                List<JSONObject> list = titles(q.get("pais"));
                list.sort((a, b) -> Long.compare(b.optLong("vistas"), a.optLong("vistas")));
                if (path.equals("/vod/top10")) return new JSONObject().put("titulos", new JSONArray(list.subList(0, Math.min(10, list.size()))));
                Map<String, JSONArray> rows = new LinkedHashMap<>();
                for (JSONObject t : list) rows.computeIfAbsent(t.optString("genero", "Otros"), k -> new JSONArray()).put(t);
                JSONArray filas = new JSONArray();
                for (Map.Entry<String, JSONArray> e : rows.entrySet()) filas.put(new JSONObject().put("titulo", e.getKey()).put("titulos", e.getValue()));
                return new JSONObject().put("filas", filas);
            }
            case "/vod/buscar": {
                String words = fold(q.getOrDefault("q", ""));
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject t : titles(q.get("pais"))) if (!words.isEmpty() && fold(t.optString("titulo")).contains(words)) hits.add(t);
                int pages = Math.max(1, (hits.size() + PAGE - 1) / PAGE), page = (int) Math.min(Math.max(1, parseLong(q.get("pagina"), 1)), pages);
                return new JSONObject().put("total", hits.size()).put("pagina", page).put("paginas", pages)
                        .put("resultados", new JSONArray(hits.subList((page - 1) * PAGE, Math.min(hits.size(), page * PAGE))));
            }
            case "/vod/play": case "/vod/subtitulos": case "/vod/siguiente": case "/vod/perelman": {
                JSONObject t = title(q.getOrDefault(path.equals("/vod/perelman") ? "plan" : "id", ""));
                if (t == null) throw error(404, "titulo");
                if (path.equals("/vod/play")) return new JSONObject().put("ok", true).put("url", t.optString("url")).put("tipo", t.optString("tipo"));
                if (path.equals("/vod/subtitulos")) return new JSONObject().put("ok", true).put("url", t.optJSONObject("subtitulos") == null ? "" : t.optJSONObject("subtitulos").optString(q.getOrDefault("idioma", "es")));
                if (path.equals("/vod/perelman")) return t.optString("lista").isEmpty() ? new JSONObject().put("ok", false).put("estado", "sin_copia") : new JSONObject().put("ok", true).put("lista", t.optString("lista"));
                JSONArray eps = t.optJSONArray("episodios");
                int at = -1;
                for (int i = 0; eps != null && i < eps.length(); i++) if (eps.getJSONObject(i).optString("id").equals(q.get("ep"))) at = i;
                if (eps == null || at + 1 >= eps.length()) throw error(404, "fin");
                return new JSONObject().put("ok", true).put("siguiente", eps.getJSONObject(at + 1));
            }
            case "/union/codigo": {
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
                pairing.put(code, new Object[]{token(16), now + 600_000L, body});
                return new JSONObject().put("ok", true).put("codigo", code).put("secreto", pairing.get(code)[0]).put("vence_s", 600);
            }
            case "/union/unir": {
                Object[] p = pairing.remove(body.optString("codigo"));
                if (p == null || (Long) p[1] < now) return new JSONObject().put("ok", false).put("error", "codigo");
                String key = token(16);
                Library lib = new Library();
                lib.devices.put((JSONObject) p[2]).put(new JSONObject().put("tipo", body.optString("tipo")).put("nombre", body.optString("nombre")));
                libraries.put(key, lib);
                return new JSONObject().put("ok", true).put("llave", key).put("aparatos", lib.devices);
            }
            case "/union/libreta": return library(body, now);
            default: throw error(404, "no existe");
        }
    }

    /** The event queue: 200 stored, 400 unreadable, 410 closed (config.json lotes_abiertos=false), 413 too big, 429 too soon. */
    JSONObject batch(byte[] raw, JSONObject body, long now) throws Exception {
        JSONObject cfg = json("config.json");
        if (!cfg.optBoolean("lotes_abiertos", true)) throw error(410, "cerrado");
        if (raw.length > cfg.optInt("lotes_max_bytes", 65536)) throw error(413, "grande");
        if (now - lastBatchAt < cfg.optLong("lotes_min_ms", 1000)) throw error(429, "espera");
        JSONArray list = body.optJSONArray("l");
        if (list == null) throw error(400, "sin l");
        lastBatchAt = now;
        for (int i = 0; i < list.length(); i++) received.add(new JSONObject().put("ruta", "/lotes").put("cuerpo", list.get(i)));
        return new JSONObject().put("ok", true).put("recibidos", list.length());
    }

    /** Merges the device's changes (newest ts wins per clase+clave) and returns the whole library by clase. */
    JSONObject library(JSONObject body, long now) throws Exception {
        Library lib = libraries.get(body.optString("llave"));
        if (lib == null) return new JSONObject().put("ok", false).put("error", "separado");
        synchronized (lib) {
            JSONArray changes = body.optJSONArray("cambios");
            for (int i = 0; changes != null && i < changes.length(); i++) {
                JSONObject c = changes.getJSONObject(i);
                String k = c.optString("clase") + "|" + c.optString("clave");
                JSONObject old = lib.entries.get(k);
                if (old == null || old.optLong("ts") < c.optLong("ts")) { lib.entries.put(k, c); lib.version++; }
            }
            JSONObject byClass = new JSONObject();
            for (JSONObject e : lib.entries.values()) {
                if (!byClass.has(e.optString("clase"))) byClass.put(e.optString("clase"), new JSONArray());
                byClass.getJSONArray(e.optString("clase")).put(e);
            }
            return new JSONObject().put("ok", true).put("v", lib.version).put("ahora", now).put("aparatos", lib.devices).put("libreta", byClass);
        }
    }

    String pass(String what, int seconds) {
        long now = System.currentTimeMillis();
        passes.values().removeIf(p -> (Long) p[1] < now);
        String t = token(24);
        passes.put(t, new Object[]{what, now + seconds * 1000L});
        return t;
    }

    JSONObject channel(String id) throws IOException {
        for (JSONObject c : items(json("canales.json"), "canales")) if (c.optString("id").equals(id)) return c;
        return null;
    }

    JSONObject title(String id) throws IOException {
        for (JSONObject t : items(json("catalogo.json"), "titulos")) if (t.optString("id").equals(id)) return t;
        return null;
    }

    /** Titles offered in the country (an empty or missing "paises" list means everywhere). */
    List<JSONObject> titles(String country) throws IOException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : items(json("catalogo.json"), "titulos")) {
            JSONArray in = t.optJSONArray("paises");
            if (country == null || country.isEmpty() || in == null || in.length() == 0 || in.toString().contains("\"" + country.toUpperCase(Locale.ROOT) + "\"")) out.add(t);
        }
        return out;
    }

    static String fold(String s) { return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim(); }

    static List<JSONObject> items(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        return out;
    }

    JSONObject json(String name) throws IOException {
        File f = new File(data, name);
        try { return f.isFile() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONObject(); } catch (org.json.JSONException e) { throw new IOException(name + ": " + e.getMessage()); }
    }

    /** Logos, posters, thumbnails, recordings and stream files come straight from the data folder. */
    boolean serveFile(HttpExchange ex, String path) throws IOException {
        if (path.endsWith("/") || path.contains("..") || !ex.getRequestMethod().equals("GET")) return false;
        File f = new File(data, path.substring(1));
        if (!f.isFile() || path.lastIndexOf('.') < 0 || path.indexOf('/', 1) < 0) return false;
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        Map<String, String> types = Map.of("json", "application/json", "png", "image/png", "jpg", "image/jpeg", "m3u8", "application/vnd.apple.mpegurl", "ts", "video/mp2t", "mp4", "video/mp4", "vtt", "text/vtt");
        send(ex, 200, types.getOrDefault(ext, "application/octet-stream"), Files.readAllBytes(f.toPath()));
        return true;
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static long parseLong(String s, long dflt) { try { return Long.parseLong(s); } catch (Exception e) { return dflt; } }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
