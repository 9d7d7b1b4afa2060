package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J16: the server's "dialogos": which entries are kept, in what shape, and how they are queued and shown on the resumed screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvaro.mirror.MisStreamsApp.class)
public class ServerNoticesTest {
    final long startedAt = StartupState.startedAt;

    @After
    public void clear() {
        StartupState.startedAt = startedAt;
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

    @Test
    public void atMostFiveAreQueuedAndAWindowIsShownOnAReadyActivity() throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < 7; i++) list.put(new JSONObject().put("id", "d" + i).put("titulo", "Aviso " + i).put("forma", "ventana"));
        JSONObject root = new JSONObject().put("dialogos", list);
        DialogManager.loadDialogs(root, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DialogManager.pendingDialogs.isEmpty());
        DialogManager.loadDialogs(root, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, DialogManager.pendingDialogs.size());
        // Past the start-up wait, one window opens at a time and its view is counted.
        StartupState.startedAt = SystemClock.elapsedRealtime() - 600_000L;
        // The app's lifecycle tracker shows them when a screen resumes.
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        assertEquals(1, DialogManager.activeDialogs.size());
        assertTrue(DialogManager.activeDialogs.containsKey("d0"));
        assertEquals(4, DialogManager.pendingDialogs.size());
        assertEquals(1, activity.getSharedPreferences("dialogos_vistos", 0).getInt("d0", 0));
        assertFalse(DialogManager.pendingDialogs.containsKey("d0"));
    }
}
