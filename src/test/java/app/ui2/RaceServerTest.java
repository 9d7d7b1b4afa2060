package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppServerStandIn;

/**
 * Against the app-server stand-in: the option that won a channel's race is shared with the
 * server (POST /sonda) once per channel and period, and the portal (GET /portal) decides whether a
 * vetoed device may go direct again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RaceServerTest {
    AppServerStandIn server;
    File data;

    @Before
    public void start() throws Exception {
        data = Files.createTempDirectory("datos").toFile();
        Path from = new File("stubs/server/data").toPath();
        try (var files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        server = new AppServerStandIn(data, 0);
        ApiClient.appContext = null;
        RelayRouter.dailyHost = "http://127.0.0.1:" + server.port();
    }

    @After
    public void stop() {
        server.stop();
        RelayRouter.dailyHost = null;
    }

    @Test
    public void theWinnerIsSharedOncePerChannel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StreamController race = new StreamController(activity, null, RelayRouter.dailyHost,
                kotlinx.coroutines.CoroutineScopeKt.MainScope(), (state, detail) -> kotlin.Unit.INSTANCE);
        race.channelKey = "deportes1";
        race.origen = "canal-pantalla";
        String key = "hls|perelman|/perelman/deportes1.m3u8";
        race.winnerStore.save(race.channelKey, new c8.g_2(race, 15, key));
        // A second win within the sharing period (motor.compartir_cada_ms) is not told again.
        race.winnerStore.save(race.channelKey, new c8.g_2(race, 15, "hls|otra|/otra.m3u8"));
        for (int i = 0; i < 200 && !server.winners.containsKey("deportes1"); i++) Thread.sleep(10);
        JSONObject winner = server.winners.get("deportes1");
        assertNotNull(winner);
        assertEquals(key, winner.getString("opcion"));
        assertEquals("canal-pantalla", winner.getString("origen"));
        assertTrue(StreamController.sharedKeys.contains(key));
        Thread.sleep(200);
        assertEquals(1, server.received.stream().filter(r -> "/sonda".equals(r.optString("ruta"))).count());
        race.release("fin de la prueba");
    }

    @Test
    public void aVetoIsLiftedOnlyWhenThePortalLetsTheDeviceInDirectly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("misstreams", 0);
        prefs.edit().putLong("vetado_en", 123L).commit();
        Files.write(new File(data, "config.json").toPath(), "{\"portal_abierto\":false}".getBytes(StandardCharsets.UTF_8));
        runBlocking(new PortalProbeTask(context, true, prefs));
        assertTrue(prefs.contains("vetado_en"));
        Files.write(new File(data, "config.json").toPath(), "{\"portal_abierto\":true}".getBytes(StandardCharsets.UTF_8));
        runBlocking(new PortalProbeTask(context, true, prefs));
        assertFalse(prefs.contains("vetado_en"));
        assertEquals(1, prefs.getInt("reprobados_ok", 0));
    }

    static void runBlocking(PortalProbeTask task) throws InterruptedException {
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, k) -> task.run((kotlin.coroutines.Continuation) k));
    }
}
