package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ui2.ApiClient;
import app.ui2.DohResolver;
import app.ui2.DoorRefresher;
import app.ui2.RelayRouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * MisStreamsApp.onCreate's restore rules: the good door (six-hour window, clock set back, unknown door), the daily
 * home, pins and suspects; then the daily home is picked from the learned homes and the learned doors are probed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MisStreamsApp.class)
public class MisStreamsAppRestoreTest {
    static final String LEARNED = "[{\"id\":\"p1\",\"host\":\"a.example\"},{\"casa\":\"https://h.example\"}]";

    static String restoreDoor(String door, long savedAt, String dailyHome) {
        MisStreamsApp app = (MisStreamsApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("misstreams", 0).edit().putString("puertas_aprendidas", LEARNED)
                .putString("puerta_buena", door).putLong("puerta_buena_ms", savedAt).putString("casa_diaria", dailyHome).commit();
        RelayRouter.preferredDoor = null;
        app.onCreate();
        return RelayRouter.preferredDoor;
    }

    @Test
    public void theGoodDoorComesBackOnlyWithinSixHoursOnASaneClockAndWhenStillACandidate() {
        long now = System.currentTimeMillis();
        assertEquals("p1", restoreDoor("p1", now - 3600000L, "https://h.example"));
        assertEquals("https://h.example", RelayRouter.dailyHome);
        assertNull(restoreDoor("p1", now - 21700000L, "https://h.example"));
        assertNull(restoreDoor("p1", now + 600000L, "https://h.example"));
        assertNull(restoreDoor("p9", now, "https://gone.example"));
        assertNull(RelayRouter.dailyHome);
    }

    @Test
    public void onceRestoredTheDailyHomeIsPickedAndUsedAndTheDoorsAreProbed() throws Exception {
        server.AppServerStandIn standIn = new server.AppServerStandIn(new java.io.File("stubs/server/data"), 0);
        try {
            String home = "http://127.0.0.1:" + standIn.port();
            MisStreamsApp app = (MisStreamsApp) RuntimeEnvironment.getApplication();
            app.getSharedPreferences("misstreams", 0).edit().putString("puertas_aprendidas", "[{\"casa\":\"" + home
                    + "\"},{\"id\":\"local\",\"host\":\"127.0.0.1\",\"puerto\":" + standIn.port() + "}]").commit();
            // The pick and the probe of the app's own start (no learned relays yet) are over.
            while (RelayRouter.dailyRefreshRunning.get() || DoorRefresher.refreshing) Thread.sleep(20);
            DoorRefresher.lastRefresh = 0L;
            RelayRouter.dailyHost = null;
            app.onCreate();
            // The pick is stored just after dailyHost is set, on the pick's own thread.
            for (int i = 0; i < 200 && !home.equals(app.getSharedPreferences("misstreams", 0).getString("casa_diaria", "")); i++) Thread.sleep(50);
            assertEquals(home, RelayRouter.dailyHost);
            assertEquals(home, app.getSharedPreferences("misstreams", 0).getString("casa_diaria", ""));
            assertNotNull("the app's requests go to the picked home", ApiClient.getVersionInfo(null));
            // The door (the stand-in's port, which speaks no TLS) was probed: one failure more than its seed.
            for (int i = 0; i < 200 && !Integer.valueOf(DoorRefresher.maxFailures() + 1).equals(DoorRefresher.failureCounts.get("local")); i++) Thread.sleep(50);
            assertEquals(DoorRefresher.maxFailures() + 1, DoorRefresher.failureCounts.get("local"));
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void onlyLivePinsAndSuspectsAreRestored() {
        long now = System.currentTimeMillis();
        MisStreamsApp app = (MisStreamsApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("nombres_cifrados", 0).edit()
                .putString("fijados", "{\"vivo.example\":{\"ips\":[\"198.51.100.7\"],\"hasta\":" + (now + 600000L) + "},"
                        + "\"viejo.example\":{\"ips\":[\"198.51.100.8\"],\"hasta\":" + (now - 1) + "},\"vacio.example\":{\"ips\":[],\"hasta\":" + (now + 600000L) + "}}")
                .putString("sospechosos", "{\"s1.example\":" + (now + 600000L) + ",\"s2.example\":" + (now - 1) + "}").commit();
        DohResolver.pinned.clear();
        DohResolver.suspects.clear();
        app.onCreate();
        assertTrue(DohResolver.hasOverride("vivo.example"));
        assertFalse(DohResolver.pinned.containsKey("viejo.example"));
        assertFalse(DohResolver.pinned.containsKey("vacio.example"));
        assertTrue(DohResolver.suspects.containsKey("s1.example"));
        assertFalse(DohResolver.suspects.containsKey("s2.example"));
    }
}
