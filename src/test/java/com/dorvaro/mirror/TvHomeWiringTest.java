package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorvaro.mirror.tele.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first-commit parts the TV home starts: the settings panels of TeleMenuHandler and the focus listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvHomeWiringTest {

    @Test
    public void countryAndAboutSettingsShowTheirButtons() {
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        a.openScreen("ajustes");
        ViewGroup detail = a.findViewById(R.id.tvAjustesDetalle);
        // Row 0 (TeleMenuHandler 5): the country and the button that changes it.
        assertNotNull(TvUnionPairingTest.findText(detail, "Cambiar país"));
        ((ViewGroup) a.findViewById(R.id.tvAjustesLista)).getChildAt(2).performClick();
        // Row 2 (TeleMenuHandler 7): the version and the update check.
        assertNotNull(TvUnionPairingTest.findText(detail, "Buscar actualización"));
    }

    @Test
    public void theRailWidensWhileARailItemHoldsTheFocusAndNarrowsAfter() {
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.openMenu();
        a.findViewById(R.id.tvTele).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.menuExpanded);
        assertTrue(a.menuOpen);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvMenuLogoLargo).getVisibility());
        a.findViewById(R.id.tvMensaje).requestFocus();
        assertFalse(a.menuExpanded);
        assertFalse(a.menuOpen);
        assertEquals(View.GONE, a.findViewById(R.id.tvMenuLogoLargo).getVisibility());
    }
}
