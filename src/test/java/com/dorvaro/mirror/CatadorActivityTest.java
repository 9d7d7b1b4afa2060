package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ui2.ApiClient;
import app.ui2.RelayRouter;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The headless taster checks its key, then hands a film or a source plan to PlayerActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CatadorActivityTest {
    private static final String KEY = "llave-de-prueba";
    private Field lazyValue;
    private Object oldValue;

    /** Without the native library the app's key is empty; the test (not a setting) gives it one. */
    @Before
    public void giveTheAppAKey() throws Exception {
        lazyValue = ApiClient.apiKey.getClass().getDeclaredField("_value");
        lazyValue.setAccessible(true);
        oldValue = lazyValue.get(ApiClient.apiKey);
        lazyValue.set(ApiClient.apiKey, KEY);
        RelayRouter.dailyHost = "http://127.0.0.1:1";
    }

    @After
    public void restore() throws Exception {
        lazyValue.set(ApiClient.apiKey, oldValue);
        RelayRouter.dailyHost = null;
    }

    private static CatadorActivity run(JSONObject task) {
        String t = Base64.getUrlEncoder().encodeToString(task.toString().getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatadorActivity.class).putExtra("t", t);
        return Robolectric.buildActivity(CatadorActivity.class, intent).create().get();
    }

    private static Intent started(CatadorActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aFilmTaskWithTheKeyOpensThePlayerInFilmMode() throws Exception {
        JSONObject task = new JSONObject().put("k", KEY).put("nombre", "Peli").put("seg", 5)
                .put("pasos", new JSONArray().put(new JSONObject().put("m", "pelicula").put("u", "vod:0eee43bb4a6c2fd218c94ed94cc15128").put("posicion", 90L)));
        CatadorActivity activity = run(task);
        assertTrue(activity.isFinishing());
        Intent peli = started(activity);
        assertNotNull(peli);
        assertEquals(PlayerActivity.class.getName(), peli.getComponent().getClassName());
        assertEquals("pelicula", peli.getStringExtra("mode"));
        assertEquals("0eee43bb4a6c2fd218c94ed94cc15128", peli.getStringExtra("vodId"));
        assertEquals("Peli", peli.getStringExtra("titulo"));
        assertEquals(90L, peli.getLongExtra("posicion", -1));
        assertFalse(peli.hasExtra("subs"));
        assertEquals(30, peli.getIntExtra("tope_s", -1)); // 5 s is raised to the 30 s floor
        // The player asks the app server (the stand-in) for the film's pass and plays its list.
        server.AppServerStandIn standIn = new server.AppServerStandIn(new java.io.File("stubs/server/data"), 0);
        RelayRouter.dailyHostLease = null;  // a lease left by another test would win over the daily host
        RelayRouter.dailyHost = "http://127.0.0.1:" + standIn.port();
        try {
            org.robolectric.android.controller.ActivityController<PlayerActivity> opened = Robolectric.buildActivity(PlayerActivity.class, peli).create();
            PlayerActivity player = opened.get();
            androidx.media3.common.MediaItem item = null;
            for (int i = 0; i < 500 && item == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                item = player.player.getCurrentMediaItem();
                if (item == null) Thread.sleep(10);
            }
            assertNotNull("the film's pass never reached the player", item);
            assertEquals("https://vod.example.invalid/0eee43bb/master.m3u8", item.localConfiguration.uri.toString());
            opened.destroy();
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void aWrongOrEmptyKeyDoesNothing() throws Exception {
        JSONArray pasos = new JSONArray().put(new JSONObject().put("m", "pelicula").put("u", "vod:abc123"));
        CatadorActivity wrong = run(new JSONObject().put("k", "otra").put("pasos", pasos));
        assertTrue(wrong.isFinishing());
        assertNull(started(wrong));
        // The native token is empty here: an empty key must not count as a known one.
        CatadorActivity empty = run(new JSONObject().put("k", "").put("k2", "").put("pasos", pasos));
        assertTrue(empty.isFinishing());
        assertNull(started(empty));
    }

    @Test
    public void aPlanTaskGivesThePlayerTheCleanedSteps() throws Exception {
        JSONArray pasos = new JSONArray()
                .put(new JSONObject().put("f", "uno").put("m", "directo").put("u", "http://127.0.0.1:1/l.m3u8").put("x", true).put("basura", 1))
                .put(new JSONObject().put("f", "sin enlace").put("m", "directo"))
                .put("no es un paso");
        CatadorActivity activity = run(new JSONObject().put("k2", KEY).put("id", "t-7").put("nombre", "Banco")
                .put("seg", 99999).put("pasos", pasos));
        Intent plan = null;
        long until = System.currentTimeMillis() + 15000;
        while (plan == null && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            plan = started(activity);
        }
        assertNotNull("the loader never handed the plan over", plan);
        assertTrue(activity.isFinishing());
        assertEquals("plan", plan.getStringExtra("mode"));
        assertEquals("t-7", plan.getStringExtra("catador"));
        assertEquals("Banco", plan.getStringExtra("name"));
        assertEquals(7200, plan.getIntExtra("tope_s", -1));
        JSONArray sent = new JSONArray(plan.getStringExtra("plan"));
        assertEquals(1, sent.length());
        JSONObject paso = sent.getJSONObject(0);
        assertEquals("uno", paso.getString("f"));
        assertTrue(paso.getBoolean("x"));
        assertFalse(paso.has("p"));
        assertFalse(paso.has("basura"));
        // The player takes the task as its plan and marks itself as the taster's run.
        org.robolectric.android.controller.ActivityController<PlayerActivity> opened = Robolectric.buildActivity(PlayerActivity.class, plan).create();
        PlayerActivity player = opened.get();
        assertEquals("t-7", player.catcher);
        assertTrue(player.sourceSelectionEnabled);
        assertEquals("http://127.0.0.1:1/l.m3u8", player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        opened.destroy();
    }
}
