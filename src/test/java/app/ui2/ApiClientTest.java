package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.AppServerStandIn;

/** ApiClient against the app-server stand-in on a local port, fed from a copy of stubs/server/data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {
    AppServerStandIn server;
    File data;
    String host;

    @Before public void start() throws Exception {
        data = Files.createTempDirectory("datos").toFile();
        Path from = new File("stubs/server/data").toPath();
        try (var files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        server = new AppServerStandIn(data, 0);
        host = "http://127.0.0.1:" + server.port();
        ApiClient.appContext = null;
        RelayRouter.dailyHost = host;
    }

    @After public void stop() {
        server.stop();
        RelayRouter.dailyHost = null;
    }

    /** Runs a suspend member in a coroutine, as a Kotlin caller would. */
    static Object suspend(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation, Object> call) throws InterruptedException {
        return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, k) -> call.invoke(k));
    }

    void write(String name, String text) throws IOException { Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8)); }

    @Test public void channelsAreFilteredSortedParsedAndCached() throws Exception {
        List<?> visible = ApiClient.fetchChannels(host);
        assertEquals(2, visible.size());
        Channel2 first = (Channel2) visible.get(0);
        assertEquals("deportes1", first.id);
        assertEquals("Deportes 1", first.name);
        assertEquals(1, first.backups.size());
        assertEquals(3, ApiClient.fetchChannels(host, null, true).size());
        ApiClient.ChannelListing cached = ApiClient.cachedChannels(60_000L, null, false);
        assertEquals(3, cached.channels.size());
        assertNull(ApiClient.cachedChannels(-1L, null, false));
        write("canales.json", "{\"canales\":[{\"id\":\"solo\",\"orden\":1}]}");
        assertEquals("solo", ((Channel2) ApiClient.fetchChannels(host).get(0)).id);
    }

    @Test public void textsCountriesAndErrorReplies() throws Exception {
        assertEquals(new String(Files.readAllBytes(new File(data, "logos/logos.json").toPath()), StandardCharsets.UTF_8), ApiClient.fetchText(host + "/logos/logos.json"));
        assertEquals(3, new JSONObject(ApiClient.fetchCountrySelector(host)).getJSONArray("paises").length());
        write("textos.json", "{\"aviso\":\"Servidor en mantenimiento\"}");
        try {
            ApiClient.request(host + "/no-existe");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("404"));
        }
        assertEquals("Servidor en mantenimiento", ServerStatus.message);
        // /vod/play answers a refusal as {ok:false, estado} (PlaybackSession.fetchPass reads estado).
        JSONObject refused = (JSONObject) suspend(k -> ApiClient.INSTANCE.getVodPlay(host, "nada", "peli", k));
        assertFalse(refused.optBoolean("ok"));
        assertEquals("id_malo", refused.getString("estado"));
    }

    @Test public void remoteTextsReachStrings() {
        app.Settings.values = new JSONObject();
        assertTrue(ConfigSync.refresh("ejemplo-aparato"));
        assertEquals("No pude conectar con el servidor.", Strings.text("canal.sin_conexion", "-"));
        app.Settings.values = new JSONObject();
    }

    @Test public void forcedUpdateIs426WithCorteHeader() throws Exception {
        write("version.json", "{\"code\":9,\"name\":\"9.0\",\"minima\":9}");
        // v= is what DeviceInfo.buildQuery adds to every request of an initialized client.
        ApiClient.Reply reply = ApiClient.send(host + "/canales?v=3", "GET", null);
        assertEquals(426, reply.code);
        try {
            ApiClient.fetchText(host + "/paises?v=3");
            fail();
        } catch (IOException expected) {
        }
        assertEquals(2, ApiClient.fetchChannels(host).size());
        assertEquals(9, ApiClient.getVersionInfo(host).minVersion);
    }

    @Test public void vodSearchPagesTop10AndUnpaidAccount() throws Exception {
        JSONObject hits = (JSONObject) suspend(k -> ApiClient.INSTANCE.searchVod(host, "CAFE", null, k));
        assertEquals(1, hits.getInt("total"));
        assertEquals("241a7684a8a65b2ce16c68692d87c923", hits.getJSONArray("resultados").getJSONObject(0).getString("id"));
        StringBuilder many = new StringBuilder("{\"titulos\":[");
        for (int i = 0; i < 45; i++) many.append(i == 0 ? "" : ",").append("{\"id\":\"t").append(i).append("\",\"titulo\":\"Serie ").append(i).append("\",\"vistas\":").append(i).append("}");
        write("catalogo.json", many.append("]}").toString());
        JSONObject last = (JSONObject) suspend(k -> ApiClient.INSTANCE.searchVod(host, "serie", "3", k));
        assertEquals(3, last.getInt("paginas"));
        assertEquals(5, last.getJSONArray("resultados").length());
        JSONArray top = ((JSONObject) suspend(k -> ApiClient.INSTANCE.getTop10(host, "AR", k))).getJSONArray("titulos");
        assertEquals(10, top.length());
        assertEquals("t44", top.getJSONObject(0).getString("id"));
        JSONObject account = (JSONObject) suspend(k -> ApiClient.INSTANCE.getAccount(host, "ejemplo-aparato", "AR", "1", false, null, k));
        assertFalse(account.getBoolean("premium"));
        assertEquals("esperando", account.getJSONObject("pago").getString("estado"));
        assertTrue(account.getLong("vence") < System.currentTimeMillis());
        suspend(k -> ApiClient.INSTANCE.openSession(host, null, k));
        assertEquals(120, ApiClient.heartbeatSeconds);
    }

    @Test public void registrationChipPairingAndLibrary() throws Exception {
        assertEquals(4, ApiClient.registerDevice(host, "aparato-1", "7").split("\\.").length);
        g7.d_2 status = ApiClient.fetchChipStatus(host);
        String challenge = (String) status.o;
        assertEquals(200, status.n);
        byte[] report = new JSONObject().put("reto", challenge).toString().getBytes(StandardCharsets.UTF_8);
        assertTrue(ApiClient.postChip(report, host).optBoolean("ok"));
        assertNull(ApiClient.postChip(report, host));
        String code = ApiClient.postJsonObject(host, "/union/codigo", new JSONObject().put("tipo", "tele")).getString("codigo");
        assertEquals("codigo", ApiClient.postJsonObject(host, "/union/unir", new JSONObject().put("codigo", "x")).optString("error"));
        String key = ApiClient.postJsonObject(host, "/union/unir", new JSONObject().put("codigo", code)).getString("llave");
        assertFalse(ApiClient.postJsonObject(host, "/union/unir", new JSONObject().put("codigo", code)).optBoolean("ok"));
        JSONObject newer = new JSONObject().put("clase", "lista").put("clave", "p1").put("ts", 20);
        ApiClient.postJsonObject(host, "/union/libreta", new JSONObject().put("llave", key).put("cambios", new JSONArray().put(newer)));
        JSONObject older = new JSONObject().put("clase", "lista").put("clave", "p1").put("ts", 10).put("quitado", true);
        JSONObject merged = ApiClient.postJsonObject(host, "/union/libreta", new JSONObject().put("llave", key).put("cambios", new JSONArray().put(older)));
        assertEquals(20, merged.getJSONObject("libreta").getJSONArray("lista").getJSONObject(0).getLong("ts"));
        assertEquals("separado", ApiClient.postJsonObject(host, "/union/libreta", new JSONObject().put("llave", "otra")).optString("error"));
    }

    @Test public void batchQueueStatusCodes() throws Exception {
        byte[] batch = "{\"i\":\"1\",\"l\":[{\"r\":\"/debug\"}]}".getBytes(StandardCharsets.UTF_8);
        assertEquals(200, ApiClient.postBatch(batch, host));
        assertEquals(429, ApiClient.postBatch(batch, host));
        write("config.json", "{\"lotes_min_ms\":0,\"lotes_max_bytes\":10}");
        assertEquals(413, ApiClient.postBatch(batch, host));
        write("config.json", "{\"lotes_abiertos\":false}");
        assertEquals(410, ApiClient.postBatch(batch, host));
        assertEquals(1, server.received.size());
    }

    @Test public void passesRecipesAndStreamsOnTheRoutedHost() throws Exception {
        String pass = ApiClient.fetchPase("aparato-1");
        assertTrue(new JSONObject(ApiClient.request(host + "/pase/valido?pase=" + pass)).getBoolean("ok"));
        assertFalse(new JSONObject(ApiClient.request(host + "/pase/valido?pase=otro")).getBoolean("ok"));
        assertNull(ApiClient.getRecipe("plan-noticias", "noticias24"));
        ApiClient.loadChannel("plan-noticias");
        assertEquals("/perelman/noticias24.m3u8", ApiClient.getRecipe("plan-noticias", "noticias24"));
        ApiClient.StreamLink link = ApiClient.resolveStream("/perelman/deportes1.m3u8", "", false);
        assertTrue(link.stream.startsWith("/perelman/deportes1.m3u8?pase="));
        assertEquals("deportes1", link.ref);
        assertEquals("sin_copia", ApiClient.getPerelman("x", "deportes1", "4a74e3ebe2c666bca85522fcf3ecb599", 10).getString("estado"));
        assertNull(ApiClient.getPerelman("x", "deportes1", "nada", 10));
    }
}
