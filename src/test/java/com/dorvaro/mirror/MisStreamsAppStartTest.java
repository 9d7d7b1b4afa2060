package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import app.Settings;
import app.ui2.BlackBoxLogger;
import app.ui2.RelayRouter;
import app.ui2.SealManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * MisStreamsApp.onCreate restores the saved state before any activity: ajustes.json into Settings,
 * the seal notice, the learned homes and the daily home (dropped when debug.misstreams.diaria=0 or
 * when it is no longer among the learned homes), the photo host, and attaches the network/screen
 * watchers once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MisStreamsAppStartTest {
    Context base;

    @Before
    public void setUp() {
        base = RuntimeEnvironment.getApplication();
        RelayRouter.dailyHome = null;
        RelayRouter.photoHost = null;
        SealManager.notice = null;
    }

    @After
    public void tearDown() {
        ShadowSystemProperties.override("debug.misstreams.diaria", "");
    }

    MisStreamsApp start() throws Exception {
        MisStreamsApp app = new MisStreamsApp();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, base);
        app.onCreate();
        return app;
    }

    void savePrefs(String dailyHome) {
        SharedPreferences.Editor e = base.getSharedPreferences("misstreams", 0).edit();
        e.putString("puertas_aprendidas", "[{\"casa\":\"https://casa-a.example\",\"peso\":2,\"paises\":[\"ar\"]},{\"casa\":\"https://casa-b.example\"}]");
        e.putString("casa_diaria", dailyHome);
        e.putString("fotos_host", "fotos.example");
        e.commit();
    }

    @Test
    public void restoresSettingsNoticeHomesAndDailyHome() throws Exception {
        try (FileWriter w = new FileWriter(new File(base.getFilesDir(), "ajustes.json"))) {
            w.write("{\"motor.dj\": false}");
        }
        base.getSharedPreferences("sello", 0).edit().putString("aviso", "{\"texto\":\"Copia sellada\",\"hasta\":0}").commit();
        savePrefs("https://casa-b.example");

        start();

        assertEquals("{\"motor.dj\": false}", Settings.valuesJson);
        assertNotNull(SealManager.notice);
        assertEquals("Copia sellada", SealManager.notice.text);
        assertEquals(2, RelayRouter.learnedHomes.size());
        assertEquals("https://casa-b.example", RelayRouter.dailyHome);
        assertEquals("fotos.example", RelayRouter.photoHost);
        assertTrue(BlackBoxLogger.respaldoInstalado.get());
    }

    @Test
    public void dailyHomeIsDroppedWhenNotLearnedOrTurnedOffByDebugProperty() throws Exception {
        savePrefs("https://casa-vieja.example");
        start();
        assertNull(RelayRouter.dailyHome);

        savePrefs("https://casa-a.example");
        ShadowSystemProperties.override("debug.misstreams.diaria", "0");
        start();
        assertNull(RelayRouter.dailyHome);
    }
}
