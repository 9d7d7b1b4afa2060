package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The main screen's first step is the signature check. A build not signed with the official
 * key (as any test build is) shows the "copy" screen and the main screen closes before any layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityStartTest {

    @Test
    public void unofficialSignatureOpensTheCopyScreenAndFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CopiaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabNamesUsedInTheLogs() {
        assertEquals("canales", MainActivity.tabName(com.dorvaro.mirror.tele.R.id.tab_channels));
        assertEquals("otra", MainActivity.tabName(0));
    }
}
