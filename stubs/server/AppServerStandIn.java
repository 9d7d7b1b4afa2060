// Stand-in for the app server (the real one can't be had): a JDK HttpServer that answers the app's
// requests from a data folder the user fills (see stubs/server/data/). Account and payment answers
// are always those of an unpaid account. Start: java -cp <classes + android-all> server.AppServerStandIn DATA_DIR [PORT]
// Data files: canales, paises, textos, avisos (notices, sent with the texts), version, config, agenda (+ agenda_propia), catalogo (films, and one entry per
// season of a series grouped by "serie"; ids are 32 hex digits; "categoria" anime or infantil names a title's row), cuentas, pago, codigos, perfiles, anuncios, recetas,
// grabaciones (.json); images and streams under logos/, vod/ (ancha/<id>.jpg backdrops, foto/<episode>.jpg), grabaciones/, perelman/ (channels, and the halftime cut's video).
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
    // pairing code -> {secret, expiry ms, the TV's {tipo, nombre}, the TV's llave once a phone joined}
    final Map<String, Object[]> pairing = new ConcurrentHashMap<>();
    // llave -> the device holding it and its Unión group (every device of a group has its own llave)
    final Map<String, Member> members = new ConcurrentHashMap<>();
    // gift/payment codes already sent (POST /cuenta/codigo): code -> device
    final Map<String, String> redeemed = new ConcurrentHashMap<>();
    // ad key -> {impressions, clicks} the apps reported (POST /anuncios)
    final Map<String, long[]> adCounts = new ConcurrentHashMap<>();
    final Map<String, List<String>> recipesReady = new ConcurrentHashMap<>();
    final Map<String, Long> sessions = new ConcurrentHashMap<>();
    final java.util.Set<String> credentials = ConcurrentHashMap.newKeySet();
    /** The last race winner each channel's players shared (POST /sonda): channel -> {opcion, origen, ts}. */
    public final Map<String, JSONObject> winners = new ConcurrentHashMap<>();
    /** Everything the app reported (batches, /debug, /apertura, views, failures), oldest first. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    volatile long lastBatchAt;

    /** A Unión group: the shared library (by clase|clave), its version and its devices ({n, nombre, tipo}). */
    static final class Library { final Map<String, JSONObject> entries = new LinkedHashMap<>(); int version; final List<JSONObject> devices = new ArrayList<>(); }

    static final class Member { final Library lib; final String device; Member(Library lib, String device) { this.lib = lib; this.device = device; } }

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
        return have < v.optLong("minima", 0) ? v : null;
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
                return json("canales.json").put("canales", new JSONArray(list));
            }
            case "/paises": return json("paises.json");
            case "/ajustes": return new JSONObject().put("ajustes", json("textos.json")).put("dialogos", json("avisos.json").optJSONArray("dialogos"));
            case "/version": return json("version.json");
            case "/menu": return menu(q, now);
            case "/perfil/canales": {
                // The profile's extra channels (perfiles.json: perfil -> {canales: [channel id or channel object]}).
                JSONObject profile = json("perfiles.json").optJSONObject(q.getOrDefault("perfil", ""));
                JSONArray out = new JSONArray(), wanted = profile == null ? null : profile.optJSONArray("canales");
                for (int i = 0; wanted != null && i < wanted.length(); i++) {
                    JSONObject c = menuChannel(wanted.opt(i));
                    if (c != null) out.put(c);
                }
                return new JSONObject().put("canales", out);
            }
            case "/destacado/cambio": {
                JSONObject featured = json("agenda.json").optJSONObject("destacado");
                return new JSONObject().put("v", featured == null ? 0 : featured.toString().hashCode() & 0x7fffffff).put("cada_s", json("config.json").optInt("destacado_cada_s", 30));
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
                return new JSONObject().put("ok", true).put("repetir_dias", json("config.json").optInt("chip_repetir_dias", 30));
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
            case "/debug": case "/apertura": case "/debug/log": case "/viendo": case "/vod/visto": case "/vod/fallo": case "/caja_negra":
                received.add(new JSONObject().put("ruta", path).put("q", new JSONObject(q)).put("cuerpo", body));
                return new JSONObject().put("ok", true);
            case "/sesion": {
                String ap = token(8);
                sessions.put(ap, now);
                JSONObject cfg = json("config.json");
                return new JSONObject().put("ok", true).put("ap", ap).put("latido_s", cfg.optInt("sesion_latido_s", 60)).put("latido_peli_s", cfg.optInt("sesion_latido_peli_s", 120));
            }
            case "/pase": {
                JSONObject issued = new JSONObject(), cfg = json("config.json");
                int dura = cfg.optInt("pase_dura", 600);
                for (String ch : q.getOrDefault("canales", "").split(",")) if (channel(ch) != null) issued.put(ch, pass(ch, dura));
                if (issued.length() == 0) throw error(404, "sin canales");
                return new JSONObject().put("dura", dura).put("renovar_antes", cfg.optInt("pase_renovar_antes", 240))
                        .put("espera_ms", cfg.optInt("pase_espera_ms", 0)).put("firmar", cfg.optInt("pase_firmar", 0)).put("pases", issued);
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
                // The code the user quotes to support: the data's, else one made from the device id.
                String device = q.getOrDefault("aparato", "").replaceAll("[^0-9A-Za-z]", "").toUpperCase(Locale.ROOT);
                if (!acc.has("codigo")) acc.put("codigo", device.substring(0, Math.min(8, device.length())));
                // Never paid: no premium, the payment to make (pago.json) still awaited, subscription over.
                return acc.put("ok", true).put("premium", false).put("pago", payment()).put("suscripcion", "vencida").put("vence", Math.min(acc.optLong("vence", 0), now - 1));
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
                // A channel's address (its url or one of its respaldos) or its id (destino) gives that address with
                // a fresh pass (renovar=1 asks for a new one; every answer carries a new pass anyway).
                String url = q.getOrDefault("url", ""), target = q.getOrDefault("destino", "");
                for (JSONObject c : items(json("canales.json"), "canales")) {
                    String stream = c.optString("id").equals(target) ? c.optString("url") : null;
                    if (c.optString("url").equals(url)) stream = url;
                    JSONArray backups = c.optJSONArray("respaldos");
                    for (int i = 0; stream == null && backups != null && i < backups.length(); i++) if (backups.optString(i).equals(url)) stream = url;
                    if (stream != null && !stream.isEmpty())
                        return new JSONObject().put("stream", stream + (stream.contains("?") ? "&" : "?") + "pase=" + pass(c.optString("id"), json("config.json").optInt("pase_dura", 600))).put("tipo", "hls").put("ref", c.optString("id"));
                }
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
                List<JSONObject> list = cards(titles(q.get("pais")));
                list.sort((a, b) -> Long.compare(b.optLong("vistas"), a.optLong("vistas")));
                if (path.equals("/vod/top10")) return new JSONObject().put("titulos", new JSONArray(list.subList(0, Math.min(10, list.size()))));
                // One row per category (the row's id: a title's "categoria", else "series" or "peliculas") and genre (its name).
                Map<String, JSONArray> rows = new LinkedHashMap<>();
                for (JSONObject t : list) rows.computeIfAbsent(t.optString("categoria", t.has("serie") ? "series" : "peliculas") + "|" + t.optString("genero", "Otros"), k -> new JSONArray()).put(t);
                JSONArray filas = new JSONArray();
                for (Map.Entry<String, JSONArray> e : rows.entrySet()) filas.put(new JSONObject().put("id", e.getKey().substring(0, e.getKey().indexOf('|'))).put("titulo", e.getKey().substring(e.getKey().indexOf('|') + 1)).put("titulos", e.getValue()));
                return new JSONObject().put("filas", filas);
            }
            case "/vod/buscar": {
                String words = fold(q.getOrDefault("q", ""));
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject t : cards(titles(q.get("pais")))) if (!words.isEmpty() && fold(t.optString("titulo")).contains(words)) hits.add(t);
                int pages = Math.max(1, (hits.size() + PAGE - 1) / PAGE), page = (int) Math.min(Math.max(1, parseLong(q.get("pagina"), 1)), pages);
                return new JSONObject().put("total", hits.size()).put("pagina", page).put("paginas", pages)
                        .put("resultados", new JSONArray(hits.subList((page - 1) * PAGE, Math.min(hits.size(), page * PAGE))));
            }
            case "/vod/activo": {
                // On when config.json says so ("vod_activo"); without that key, when the catalogue has titles.
                JSONObject cfg = json("config.json");
                return new JSONObject().put("activo", cfg.has("vod_activo") ? cfg.optBoolean("vod_activo") : !items(json("catalogo.json"), "titulos").isEmpty());
            }
            case "/vod/ficha": return detail(q.getOrDefault("id", ""));
            case "/vod/fotos": {
                // Episode thumbnails of a season: those with a "foto" in the catalogue or a file vod/foto/<episode>.jpg.
                JSONObject season = title(q.getOrDefault("id", "")), photos = new JSONObject();
                if (season == null) throw error(404, "titulo");
                List<String> asked = java.util.Arrays.asList(q.getOrDefault("caps", "").split(","));
                for (JSONObject ep : items(season, "episodios")) {
                    String id = ep.optString("id");
                    if (!asked.contains(id)) continue;
                    if (!ep.optString("foto").isEmpty()) photos.put(id, ep.optString("foto"));
                    else if (new File(data, "vod/foto/" + id + ".jpg").isFile()) photos.put(id, "/vod/foto/" + id + ".jpg");
                }
                return new JSONObject().put("ok", true).put("fotos", photos);
            }
            case "/vod/play": return vodPass(q.getOrDefault("id", ""));
            case "/vod/arranque": {
                // The player says a title opened ({id, lista, duracion_ms, pista}); the answer carries its credits mark.
                received.add(new JSONObject().put("ruta", path).put("q", new JSONObject(q)).put("cuerpo", body));
                JSONObject[] found = playable(body.optString("id"));
                long credits = found == null ? 0 : found[1].optLong("creditos_ms", 0);
                JSONObject out = new JSONObject().put("ok", true);
                return credits > 0 ? out.put("creditos_ms", credits) : out;
            }
            case "/vod/subtitulos": case "/vod/siguiente": case "/vod/perelman": {
                JSONObject[] found = playable(q.getOrDefault(path.equals("/vod/perelman") ? "plan" : "id", ""));
                if (found == null) throw error(404, "titulo");
                JSONObject t = found[1];
                if (path.equals("/vod/subtitulos")) return new JSONObject().put("ok", true).put("url", t.optJSONObject("subtitulos") == null ? "" : t.optJSONObject("subtitulos").optString(q.getOrDefault("idioma", "es")));
                if (path.equals("/vod/perelman")) return t.optString("lista").isEmpty() ? new JSONObject().put("ok", false).put("estado", "sin_copia") : new JSONObject().put("ok", true).put("lista", t.optString("lista"));
                // The episode after id (or after ep= of the season id): the next of its season, else the first of the next season.
                JSONObject season = found[0];
                List<JSONObject> eps = items(season, "episodios");
                String current = found[0] == found[1] ? q.getOrDefault("ep", "") : t.optString("id");
                int at = -1;
                for (int i = 0; i < eps.size(); i++) if (eps.get(i).optString("id").equals(current)) at = i;
                if (at >= 0 && at + 1 < eps.size()) return new JSONObject().put("ok", true).put("siguiente", eps.get(at + 1));
                JSONObject next = nextSeason(season);
                if (at < 0 || next == null || items(next, "episodios").isEmpty()) throw error(404, "fin");
                return new JSONObject().put("ok", true).put("siguiente", items(next, "episodios").get(0)).put("temporada", next.optString("id"));
            }
            case "/union/codigo": {
                // The TV's code {tipo, nombre}: it shows the code and polls /union/esperar with the secret.
                pairing.values().removeIf(p -> (Long) p[1] < now);
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
                int expiresS = json("config.json").optInt("union_vence_s", 600);
                pairing.put(code, new Object[]{token(16), now + expiresS * 1000L, body, null});
                return new JSONObject().put("ok", true).put("codigo", code).put("secreto", pairing.get(code)[0]).put("vence_s", expiresS);
            }
            case "/union/unir": {
                // A phone {tipo, nombre, codigo} joins the TV showing the code: both get a new group, each its own llave.
                Object[] p = pairing.get(body.optString("codigo"));
                if (p == null || (Long) p[1] < now || p[3] != null) return new JSONObject().put("ok", false).put("error", "codigo");
                Library lib = new Library();
                JSONObject tv = (JSONObject) p[2];
                p[3] = join(lib, tv.optString("tipo"), tv.optString("nombre"));
                String key = join(lib, body.optString("tipo"), body.optString("nombre"));
                return new JSONObject().put("ok", true).put("llave", key).put("aparatos", devices(members.get(key)));
            }
            case "/union/esperar": {
                // The TV's poll {codigo, secreto}: its llave once a phone has joined, else ok=false.
                Object[] p = pairing.get(body.optString("codigo"));
                if (p == null || (Long) p[1] < now) return new JSONObject().put("ok", false).put("error", "codigo");
                if (!p[0].equals(body.optString("secreto"))) return new JSONObject().put("ok", false).put("error", "secreto");
                if (p[3] == null) return new JSONObject().put("ok", false).put("estado", "esperando");
                pairing.remove(body.optString("codigo"));
                return new JSONObject().put("ok", true).put("llave", p[3]).put("aparatos", devices(members.get((String) p[3])));
            }
            case "/union/separar": {
                // {llave} leaves the group; {llave, aparato} takes that device (n) out. Answers the group's devices left.
                Member m = members.get(body.optString("llave"));
                if (m == null) return new JSONObject().put("ok", false).put("error", "separado");
                String device = body.optString("aparato").isEmpty() ? m.device : body.optString("aparato");
                synchronized (m.lib) {
                    if (!m.lib.devices.removeIf(d -> d.optString("n").equals(device))) return new JSONObject().put("ok", false).put("error", "aparato");
                    members.values().removeIf(x -> x.lib == m.lib && x.device.equals(device));
                }
                return new JSONObject().put("ok", true).put("aparatos", devices(m));
            }
            case "/union/libreta": return library(body, now);
            case "/cuenta/codigo": return redeem(body, now);
            case "/anuncios": return ads(body, now);
            case "/pausa":
                if (!method.equals("POST")) throw error(405, "solo POST");
                if (body.optString("pausa").isEmpty()) throw error(400, "sin pausa");
                received.add(new JSONObject().put("ruta", path).put("q", new JSONObject(q)).put("cuerpo", body));
                return new JSONObject().put("ok", true);
            default:
                // Images (e.g. /vod/ancha/<id>.jpg, the TV backdrop) come from the data folder in serveFile; one not there is a 404.
                throw error(404, "no existe");
        }
    }

    /**
     * The day's matches in the form MatchData.parse reads: dia=YYYY-MM-DD, default today in the agenda's
     * zone shifted back desfase_h hours; propia=1 (developer mode) reads agenda_propia.json when there is one.
     * A match's channel ids become channel objects of canales.json, and a match without "estado" gets
     * "live" from its start until duracion_min (default 120) later, "fin" after that.
     */
    JSONObject menu(Map<String, String> q, long now) throws Exception {
        JSONObject agenda = "1".equals(q.get("propia")) && new File(data, "agenda_propia.json").isFile() ? json("agenda_propia.json") : json("agenda.json");
        String zone = agenda.optString("zona", "America/Lima");
        int shift = agenda.optInt("desfase_h", 0);
        String day = q.getOrDefault("dia", java.time.ZonedDateTime.now(java.time.ZoneId.of(zone)).minusHours(shift).toLocalDate().toString());
        JSONArray list = new JSONArray();
        for (JSONObject m : items(agenda, "partidos")) {
            if (!m.optString("dia", m.optString("inicio")).startsWith(day)) continue;
            JSONObject out = new JSONObject(m.toString());
            JSONArray ids = m.optJSONArray("canales"), channels = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                Object c = ids.opt(i);
                // A named group ({nombre, canales}) is kept as it is; a plain id becomes the channel.
                JSONObject ch = c instanceof JSONObject && ((JSONObject) c).has("canales") ? (JSONObject) c : menuChannel(c);
                if (ch != null) channels.put(ch);
            }
            if (ids != null) out.put("canales", channels);
            if (!m.has("estado")) out.put("estado", matchState(m.optString("inicio"), m.optInt("duracion_min", 120), now));
            list.put(out);
        }
        JSONObject menu = new JSONObject().put("fecha", day).put("zona", zone).put("desfase_h", shift).put("generado", now / 1000).put("partidos", list);
        if (!agenda.optString("filtro").isEmpty()) menu.put("filtro", agenda.optString("filtro"));
        return menu;
    }

    /** "live" between the ISO start and minutes later, "fin" after, "" before or when the start isn't ISO. */
    static String matchState(String start, int minutes, long now) {
        try {
            long at = java.time.OffsetDateTime.parse(start).toInstant().toEpochMilli();
            return now < at ? "" : now < at + minutes * 60_000L ? "live" : "fin";
        } catch (Exception e) {
            return "";
        }
    }

    /** A channel as the menu and the profile list give it: {id, nombre, url, etiqueta, logo}; an object is kept as given. */
    JSONObject menuChannel(Object idOrChannel) throws Exception {
        if (idOrChannel instanceof JSONObject) return ((JSONObject) idOrChannel).optString("id").isEmpty() ? null : (JSONObject) idOrChannel;
        JSONObject c = channel(String.valueOf(idOrChannel));
        if (c == null) return null;
        JSONObject out = new JSONObject().put("id", c.optString("id")).put("nombre", c.optString("nombre")).put("url", c.optString("url")).put("etiqueta", c.optString("categoria"));
        if (c.has("logo")) out.put("logo", c.optString("logo"));
        return out;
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

    /** Adds a device to a group; returns its new llave. */
    String join(Library lib, String type, String name) throws Exception {
        String device = token(4), key = token(16);
        synchronized (lib) { lib.devices.add(new JSONObject().put("n", device).put("nombre", name).put("tipo", type)); }
        members.put(key, new Member(lib, device));
        return key;
    }

    /** The group's devices as member m sees them: {n, nombre, tipo, yo, puede_unir} (a group holds up to config.json union_max, default 5). */
    JSONArray devices(Member m) throws Exception {
        JSONArray out = new JSONArray();
        if (m == null) return out;
        int max = json("config.json").optInt("union_max", 5);
        synchronized (m.lib) {
            for (JSONObject d : m.lib.devices)
                out.put(new JSONObject(d.toString()).put("yo", d.optString("n").equals(m.device)).put("puede_unir", m.lib.devices.size() < max));
        }
        return out;
    }

    /**
     * A gift or payment code {aparato, codigo} (codigos.json: code -> {hasta: YYYY-MM-DD, dias}). Unknown, expired
     * or already used codes are refused; a good one is taken, but as there is no payment behind the stand-in the
     * account it answers stays unpaid (pago awaited, like /cuenta).
     */
    JSONObject redeem(JSONObject body, long now) throws Exception {
        String device = body.optString("aparato"), code = body.optString("codigo").trim().toUpperCase(Locale.ROOT);
        if (device.isEmpty() || code.isEmpty()) return new JSONObject().put("ok", false).put("error", "Falta el código.");
        JSONObject c = json("codigos.json").optJSONObject(code);
        if (c == null) return new JSONObject().put("ok", false).put("error", "Ese código no es válido.");
        if (!c.optString("hasta").isEmpty() && java.time.LocalDate.parse(c.optString("hasta")).atStartOfDay(java.time.ZoneOffset.UTC).plusDays(1).toInstant().toEpochMilli() <= now)
            return new JSONObject().put("ok", false).put("error", "Ese código ya venció.");
        String by = redeemed.putIfAbsent(code, device);
        if (by != null && !by.equals(device)) return new JSONObject().put("ok", false).put("error", "Ese código ya se usó.");
        received.add(new JSONObject().put("ruta", "/cuenta/codigo").put("cuerpo", body));
        JSONObject acc = json("cuentas.json").optJSONObject(device);
        if (acc == null) acc = new JSONObject();
        acc.put("ok", true).put("codigo", code).put("premium", false).put("pago", payment()).put("suscripcion", "vencida").put("vence", Math.min(acc.optLong("vence", 0), now - 1));
        return new JSONObject().put("ok", true).put("cuenta", acc);
    }

    /** The payment the account is asked for (pago.json: titulo, texto, monto, numero, nombre, qr, hasta, metodos[]), always awaited; none without the file. */
    JSONObject payment() throws Exception {
        JSONObject p = json("pago.json");
        return p.length() == 0 ? null : p.put("estado", "esperando");
    }

    /**
     * The ad campaign (anuncios.json, AdManager.loadAds format) less the ads already over (hasta_ms past);
     * the counters the app sends ({cuentas: {clave: [impresiones, clics]}}) are added up in adCounts.
     */
    JSONObject ads(JSONObject body, long now) throws Exception {
        JSONObject counts = body.optJSONObject("cuentas");
        for (java.util.Iterator<String> it = counts == null ? Collections.<String>emptyIterator() : counts.keys(); it.hasNext(); ) {
            String key = it.next();
            JSONArray c = counts.optJSONArray(key);
            if (c == null) continue;
            long[] total = adCounts.computeIfAbsent(key, k -> new long[2]);
            synchronized (total) { total[0] += Math.max(0, c.optLong(0)); total[1] += Math.max(0, c.optLong(1)); }
        }
        JSONObject campaign = json("anuncios.json");
        JSONArray live = new JSONArray();
        for (JSONObject a : items(campaign, "anuncios")) if (a.optLong("hasta_ms", 0) <= 0 || a.optLong("hasta_ms") > now) live.put(a);
        if (campaign.has("anuncios")) campaign.put("anuncios", live);
        return campaign;
    }

    /** Merges the device's changes (newest ts wins per clase+clave) and returns the whole library by clase. */
    JSONObject library(JSONObject body, long now) throws Exception {
        Member m = members.get(body.optString("llave"));
        if (m == null) return new JSONObject().put("ok", false).put("error", "separado");
        Library lib = m.lib;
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
            return new JSONObject().put("ok", true).put("v", lib.version).put("ahora", now).put("aparatos", devices(m)).put("libreta", byClass);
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

    /** A film or a season of a series (each season is its own catalogue entry, grouped by "serie"). */
    JSONObject title(String id) throws IOException {
        for (JSONObject t : items(json("catalogo.json"), "titulos")) if (t.optString("id").equalsIgnoreCase(id)) return t;
        return null;
    }

    /** {season or film, episode or the film itself} for a film or episode id; null when there is none. */
    JSONObject[] playable(String id) throws IOException {
        for (JSONObject t : items(json("catalogo.json"), "titulos")) {
            if (t.optString("id").equalsIgnoreCase(id)) return new JSONObject[]{t, t};
            for (JSONObject ep : items(t, "episodios")) if (ep.optString("id").equalsIgnoreCase(id)) return new JSONObject[]{t, ep};
        }
        return null;
    }

    /** The seasons of the series a season belongs to, by number (just the title itself when it has no "serie"). */
    List<JSONObject> seasons(JSONObject season) throws IOException {
        List<JSONObject> out = new ArrayList<>();
        String series = season.optString("serie");
        if (series.isEmpty()) out.add(season);
        else for (JSONObject t : items(json("catalogo.json"), "titulos")) if (t.optString("serie").equals(series)) out.add(t);
        out.sort((a, b) -> Integer.compare(a.optInt("temporada", 1), b.optInt("temporada", 1)));
        return out;
    }

    JSONObject nextSeason(JSONObject season) throws IOException {
        List<JSONObject> all = seasons(season);
        for (int i = 0; i + 1 < all.size(); i++) if (all.get(i).optString("id").equals(season.optString("id"))) return all.get(i + 1);
        return null;
    }

    static boolean hexId(String id) { return id.matches("[0-9A-Fa-f]{32}"); }

    /** The ficha of a film or season (CineRepo.parseDetail); an unknown or malformed id answers ok=false. */
    JSONObject detail(String id) throws Exception {
        if (!hexId(id)) return new JSONObject().put("ok", false).put("error", "id_malo");
        JSONObject t = title(id);
        if (t == null) return new JSONObject().put("ok", false).put("error", "no existe");
        boolean series = !t.optString("serie").isEmpty() || t.has("episodios");
        JSONObject out = new JSONObject().put("ok", true).put("id", id).put("titulo", t.optString("titulo")).put("sinopsis", t.optString("sinopsis"))
                .put("tipo", series ? "serie" : "pelicula").put("anio", t.optInt("anio")).put("minutos", t.optInt("minutos"))
                .put("disponible", t.optBoolean("disponible", true)).put("generos", genres(t))
                .put("audios", t.optJSONArray("audios") == null ? new JSONArray() : t.optJSONArray("audios"));
        if (!t.optString("cartel_url").isEmpty()) out.put("cartel_url", t.optString("cartel_url"));
        if (series) {
            out.put("temporada", t.optInt("temporada", 1));
            JSONArray seasons = new JSONArray(), chapters = new JSONArray();
            for (JSONObject s : seasons(t)) seasons.put(new JSONObject().put("numero", s.optInt("temporada", 1)).put("id", s.optString("id")));
            List<JSONObject> eps = items(t, "episodios");
            for (int i = 0; i < eps.size(); i++)
                chapters.put(new JSONObject().put("id", eps.get(i).optString("id")).put("numero", eps.get(i).optInt("numero", i + 1))
                        .put("nombre", eps.get(i).optString("nombre")).put("minutos", eps.get(i).optInt("minutos")));
            out.put("temporadas", seasons).put("capitulos", chapters);
        }
        // Similar: other titles (first seasons only) sharing a genre, most watched first, at most 10.
        List<JSONObject> similar = new ArrayList<>();
        for (JSONObject o : titles(null)) {
            if (o.optString("id").equals(t.optString("id")) || (!t.optString("serie").isEmpty() && t.optString("serie").equals(o.optString("serie")))) continue;
            if (genres(o).length() > 0 && !Collections.disjoint(strings(genres(o)), strings(genres(t)))) similar.add(o);
        }
        similar.sort((a, b) -> Long.compare(b.optLong("vistas"), a.optLong("vistas")));
        return out.put("parecidos", new JSONArray(cards(similar.subList(0, Math.min(10, similar.size())))));
    }

    static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    /** Titles as lists show them (CineRepo.parseTitle): no episodes, stream lists or subtitles, which only the pass gives. */
    static List<JSONObject> cards(List<JSONObject> titles) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : titles) {
            JSONObject card = new JSONObject(t.toString());
            for (String k : new String[]{"episodios", "lista", "url", "subtitulos", "creditos_ms", "paises", "sinopsis", "audios"}) card.remove(k);
            out.add(card);
        }
        return out;
    }

    static JSONArray genres(JSONObject t) {
        if (t.optJSONArray("generos") != null) return t.optJSONArray("generos");
        return t.optString("genero").isEmpty() ? new JSONArray() : new JSONArray().put(t.optString("genero"));
    }

    /**
     * The pass of a film or episode (PlaybackSession.fetchPass): {ok, lista (an https HLS list), pulso, plan,
     * creditos_ms, subs}, or {ok: false, estado: id_malo | no_existe | no_disponible | sin_copia}.
     */
    JSONObject vodPass(String id) throws Exception {
        if (!hexId(id)) return new JSONObject().put("ok", false).put("estado", "id_malo");
        JSONObject[] found = playable(id);
        if (found == null) return new JSONObject().put("ok", false).put("estado", "no_existe");
        if (!found[0].optBoolean("disponible", true)) return new JSONObject().put("ok", false).put("estado", "no_disponible");
        String list = found[1].optString("lista");
        if (!list.startsWith("https://")) return new JSONObject().put("ok", false).put("estado", "sin_copia");
        JSONObject out = new JSONObject().put("ok", true).put("lista", list).put("pulso", pass("vod:" + id, 3600)).put("plan", id);
        if (found[1].optLong("creditos_ms") > 0) out.put("creditos_ms", found[1].optLong("creditos_ms"));
        JSONObject subs = found[1].optJSONObject("subtitulos");
        if (subs != null && !subs.optString("es").isEmpty()) out.put("subs", subs.optString("es"));
        return out;
    }

    /**
     * Titles offered in the country (an empty or missing "paises" list means everywhere); a series
     * shows once, as its first season.
     */
    List<JSONObject> titles(String country) throws IOException {
        List<JSONObject> out = new ArrayList<>();
        Map<String, JSONObject> firstSeason = new HashMap<>();
        for (JSONObject t : items(json("catalogo.json"), "titulos")) {
            JSONArray in = t.optJSONArray("paises");
            if (!(country == null || country.isEmpty() || in == null || in.length() == 0 || in.toString().contains("\"" + country.toUpperCase(Locale.ROOT) + "\""))) continue;
            String series = t.optString("serie");
            if (series.isEmpty()) { out.add(t); continue; }
            JSONObject seen = firstSeason.get(series);
            if (seen != null && seen.optInt("temporada", 1) <= t.optInt("temporada", 1)) continue;
            if (seen != null) out.remove(seen);
            firstSeason.put(series, t);
            out.add(t);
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

    /** The query's parameters; a repeated name keeps its first value (the app appends its device query, id= too, after the request's own). */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) q.putIfAbsent(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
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
