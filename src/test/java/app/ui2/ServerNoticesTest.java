package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.MainScreenTabsTest;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import server.AppServerStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's "dialogos" (sent with the remote settings): which entries are kept, in what shape, and how they are queued and shown on the main screen; the pause page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvaro.mirror.MisStreamsApp.class)
public class ServerNoticesTest {
    @After
    public void clear() {
        DialogManager.pendingDialogs.clear();
        DialogManager.activeDialogs.clear();
    }

    @Test
    public void dialogShapesAndLimitsFollowTheServerEntry() throws Exception {
        // Neither title nor text, or no id: not a dialog.
        assertNull(DialogManager.parseDialog(new JSONObject().put("id", "a")));
        assertNull(DialogManager.parseDialog(new JSONObject().put("titulo", "Hola")));
        // A page without a usable address falls back to a window, unless it has no fallback.
        Dialog2 page = DialogManager.parseDialog(new JSONObject().put("id", "p").put("titulo", "Aviso").put("forma", "pagina").put("pagina", "http://otro.example/x"));
        assertEquals("ventana", page.shape);
        assertNull(DialogManager.parseDialog(new JSONObject().put("id", "p").put("titulo", "Aviso").put("forma", "pagina").put("sin_respaldo", true)));
        // veces is kept within 1..1000; a window without buttons can always be closed.
        Dialog2 strip = DialogManager.parseDialog(new JSONObject().put("id", "t").put("texto", "  Hoy hay fútbol  ").put("forma", "tira").put("veces", 0).put("se_cierra", false));
        assertEquals("tira", strip.shape);
        assertEquals("Hoy hay fútbol", strip.text);
        assertEquals(1, strip.maxViews);
        assertTrue(strip.closable);
    }

    /**
     * The main screen's start asks for the remote settings (/ajustes); the notices of that reply, at most five, wait
     * out the start (its logo and the device-type question, then the start-up wait) and open one window at a time.
     * The settings are kept: the next start opens the pause page.
     */
    @Test
    public void theStartBringsTheNoticesAndTheNextStartThePausePage() throws Exception {
        MainScreenTabsTest screen = new MainScreenTabsTest();
        screen.start();
        try {
            JSONArray list = new JSONArray();
            for (int i = 0; i < 7; i++) list.put(new JSONObject().put("id", "d" + i).put("titulo", "Aviso " + i).put("forma", "ventana"));
            java.lang.reflect.Field data = AppServerStandIn.class.getDeclaredField("data");
            data.setAccessible(true);
            Files.write(new File((File) data.get(screen.server), "avisos.json").toPath(), new JSONObject().put("dialogos", list).toString().getBytes(StandardCharsets.UTF_8));
            // The main screen opens 10 s after the app's start, so the notices come that late; the wait still counts
            // from the app's start.
            long appStart = SystemClock.elapsedRealtime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            MainActivity main = MainScreenTabsTest.build(false);
            // They come while the start logo still shows (it plays from the first draw), so they wait for the start's end.
            assertTrue(MainScreenTabsTest.await(() -> DialogManager.pendingDialogs.size() == 5));
            assertFalse(StartupState.isReady(main));
            // The device-type question (no touchscreen) is part of the start: left open past the start-up wait, it
            // keeps the notices back.
            MainScreenTabsTest.endStart(main, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(appStart + 25_000 - SystemClock.elapsedRealtime()));
            assertTrue(DialogManager.activeDialogs.isEmpty());
            // Its answer ends the start, and the wait (counted from the app's start) is over: one window opens at a
            // time and its view is counted.
            MainScreenTabsTest.answer("EN UN CELULAR O TABLET");
            assertEquals(1, DialogManager.activeDialogs.size());
            assertTrue(DialogManager.activeDialogs.containsKey("d0"));
            assertEquals(4, DialogManager.pendingDialogs.size());
            assertEquals(1, main.getSharedPreferences("dialogos_vistos", 0).getInt("d0", 0));
            // The next start (a new process, whose first screen may open the pause page) with the kept settings.
            assertTrue(new String(Files.readAllBytes(new File(main.getFilesDir(), "ajustes.json").toPath()), StandardCharsets.UTF_8).contains("pausa.al_abrir"));
            PauseTracker.pausedFlag.set(false);
            Robolectric.buildActivity(MainActivity.class).setup();
            // 1.5 s later the page opens as a break of its own (its address is a VAST tag that nothing answers here,
            // so it closes again soon: the test stops at the task that opens it).
            for (int i = 0; i < 500 && AdBreakController.activeOverlay == null; i++) shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals("al_abrir", AdBreakController.activeOverlay.key);
        } finally {
            screen.stop();
        }
    }
}
