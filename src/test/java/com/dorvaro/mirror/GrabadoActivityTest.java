package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An expired account closes the recordings screen with its toast before anything loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GrabadoActivityTest {
    @Test
    public void expiredAccountLeavesAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("misstreams", 0).edit()
                .putString("cuenta", "{\"codigo\":\"ABC123\",\"vencida\":true,\"premium\":true}").putLong("cuenta_ms", System.currentTimeMillis()).commit();
        Intent intent = new Intent(context, GrabadoActivity.class).putExtra("clave", "Boca - River|2025-03-02");
        GrabadoActivity activity = Robolectric.buildActivity(GrabadoActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("Tu suscripci\u00f3n termin\u00f3", ShadowToast.getTextOfLatestToast());
        // Whatever premium the stored answer gave is gone with it.
        assertFalse(app.ui2.AccountManager.isPremium(context));
        // No player was built: nothing is left to release.
        assertTrue(activity.player == null);
    }
}
