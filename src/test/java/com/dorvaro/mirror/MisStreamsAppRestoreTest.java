package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ui2.DohResolver;
import app.ui2.RelayRouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J1, J5: MisStreamsApp.onCreate's restore rules: the good door (six-hour window, clock set back, unknown door), the daily home, pins and suspects. */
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
