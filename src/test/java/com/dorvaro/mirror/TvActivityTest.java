package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.dorvaro.mirror.tele.R;

import java.util.Arrays;
import java.util.Collections;

import app.ui2.Channel2;
import app.ui2.ChannelSection;
import app.ui2.RelayRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J25: the TV home starts, switches sections from the rail and lists the channels it gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvActivityTest {

    static Channel2 channel(String id, String name) {
        return new Channel2(id, name, "", "", "", "", "", "", "", "", "", 0L, "", 1f,
                Collections.emptyList(), "", false, "", "", Collections.emptyMap(), false, null, 0);
    }

    private TvActivity start() {
        return Robolectric.buildActivity(TvActivity.class).setup().get();
    }

    @Test
    public void startsOnTheHomeWithTheRailCollapsed() {
        TvActivity a = start();
        assertTrue(TvActivity.running);
        assertEquals("inicio", a.currentSection);
        assertEquals(View.VISIBLE, a.inicio.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvAjustesPanel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvBuscarPanel).getVisibility());
        assertFalse(a.menuOpen);
        assertEquals(View.GONE, a.findViewById(R.id.tvMenuLogoLargo).getVisibility());
    }

    @Test
    public void railItemOpensItsSection() {
        TvActivity a = start();
        a.findViewById(R.id.tvAjustes).performClick();
        assertEquals("ajustes", a.currentSection);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvAjustesPanel).getVisibility());
        assertEquals(View.GONE, a.inicio.getVisibility());
        assertTrue(((ViewGroup) a.findViewById(R.id.tvAjustesLista)).getChildCount() > 0);

        a.findViewById(R.id.tvBuscar).performClick();
        assertTrue(a.searchOpen);
        assertEquals(38, ((ViewGroup) a.findViewById(R.id.tvTeclado)).getChildCount());
    }

    @Test
    public void keyboardKeysTypeTheSearchAndDeleteErasesBackToEmpty() {
        TvActivity a = start();
        a.openScreen("buscar");
        ViewGroup keys = a.findViewById(R.id.tvTeclado);
        keys.findViewWithTag("g").performClick();
        keys.findViewWithTag("o").performClick();
        keys.findViewWithTag(" ").performClick();
        assertEquals("go ", a.searchText);
        assertEquals("go", a.searchQuery);
        keys.findViewWithTag("<").performClick();
        keys.findViewWithTag("<").performClick();
        assertEquals("g", a.searchText);
        keys.findViewWithTag("<").performClick();
        keys.findViewWithTag("<").performClick();
        assertEquals("", a.searchText);
    }

    @Test
    public void channelsFillTheListAndTheFavouritesSection() {
        TvActivity a = start();
        RelayRouter.toggleFavoriteChannel(a, "b");
        a.lastChannelResponse = Arrays.asList(channel("a", "Uno"), channel("b", "Dos"), channel("c", "Tres"));
        a.applyChannels();
        assertEquals(3, a.channels.size());
        assertEquals(3, a.lista.getAdapter().getItemCount());
        assertEquals(3, a.inicio.getAdapter().getItemCount());

        a.channelFilter = ChannelSection.FAVORITOS;
        assertEquals(1, a.sectionChannels().size());
        assertEquals("b", a.sectionChannels().get(0).id);
    }

    @Test
    public void noAnswerFromTheServerShowsARetryMessageOnlyWhileThereAreNoChannels() {
        TvActivity a = start();
        a.loadChannels();
        int latest = a.channelLoads;
        // The load started by onCreate may already have failed (no server here) and shown the message.
        a.findViewById(R.id.tvMensaje).setVisibility(View.GONE);
        a.onChannelsLoaded(latest - 1, null); // an older load: ignored
        assertEquals(View.GONE, a.findViewById(R.id.tvMensaje).getVisibility());
        a.onChannelsLoaded(latest, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvMensaje).getVisibility());

        // with channels on screen a failed reload keeps them and shows nothing
        a.findViewById(R.id.tvMensaje).setVisibility(View.GONE);
        a.onChannelsLoaded(latest, Arrays.asList(channel("a", "Uno")));
        a.loadChannels();
        a.onChannelsLoaded(a.channelLoads, null);
        assertEquals(1, a.channels.size());
        assertEquals(View.GONE, a.findViewById(R.id.tvMensaje).getVisibility());
    }
}
