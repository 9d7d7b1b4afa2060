package com.dorvaro.mirror;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The in-app page opens only an accepted URL; anything else ends the screen at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaginaActivityTest {
    @Test
    public void withoutAUrlTheScreenFinishes() {
        PaginaActivity a = Robolectric.buildActivity(PaginaActivity.class, new Intent()).create().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPageOfAnotherHostIsRefused() {
        Intent i = new Intent().putExtra("url", "https://otro-sitio.example/x");
        assertTrue(Robolectric.buildActivity(PaginaActivity.class, i).create().get().isFinishing());
    }

    @Test
    public void aRejectedUrlFinishes() {
        Intent i = new Intent().putExtra("url", "javascript:alert(1)");
        PaginaActivity a = Robolectric.buildActivity(PaginaActivity.class, i).create().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anHttpsPageOfTheAppLoadsWithBackNavigation() {
        // A path is a page of the current server (AppConfig.checkedUrl resolves and accepts it).
        Intent i = new Intent().putExtra("url", "/ayuda");
        PaginaActivity a = Robolectric.buildActivity(PaginaActivity.class, i).setup().get();
        assertFalse(a.isFinishing());
        assertNotNull(a.webView);
        assertFalse(a.webView.getSettings().getAllowFileAccess());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue("no history: back leaves the page", a.isFinishing());
    }
}
