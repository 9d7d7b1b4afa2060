package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.ui2.CineCatalog;
import app.ui2.HistoryEntry;
import app.ui2.Title;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A catalogue title opens its ficha; a "Seguir viendo" entry plays where it was left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CineActivityTest {
    static final String ID = "0123456789abcdef0123456789abcdef";

    @Test
    public void aTitleOpensItsFichaWithTheRowItCameFrom() {
        CineActivity a = Robolectric.buildActivity(CineActivity.class).get();
        CineCatalog.setSource("buscar", true, 3);
        a.open(new Title(ID, "Café Nocturno", "serie", 1, 2020, false, Collections.emptyList(), false, ""));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CineFichaActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(ID, i.getStringExtra("id"));
        assertEquals("Café Nocturno", i.getStringExtra("nombre"));
        assertEquals("buscar", i.getStringExtra("de"));
        assertFalse(i.getBooleanExtra("cartel", true));
        assertEquals("", i.getStringExtra("grande"));
    }

    @Test
    public void aHistoryEntryPlaysTheEpisodeWithItsSeason() {
        CineActivity a = Robolectric.buildActivity(CineActivity.class).get();
        a.open(new HistoryEntry(5, "e7", "s2", "s2", "Serie", "T2 · Capítulo 7", "Serie"));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.dorvaro.mirror.PlayerActivity", i.getComponent().getClassName());
        assertEquals("e7", i.getStringExtra("vodId"));
        assertEquals("s2", i.getStringExtra("serie"));
        assertEquals("T2 · Capítulo 7", i.getStringExtra("datos"));
    }
}
