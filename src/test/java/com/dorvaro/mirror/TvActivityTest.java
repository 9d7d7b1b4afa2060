package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorvaro.mirror.tele.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;

import app.ui2.Channel2;
import app.ui2.ChannelSection;
import app.ui2.ApiClient;
import app.ui2.AppUpdater;
import app.ui2.Match;
import app.ui2.PromoItem;
import app.ui2.RelayRouter;
import app.ui2.RentaTiaConsent2;
import app.ui2.RowHolder;
import app.ui2.RowListAdapter;
import app.ui2.SectionItem;
import server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // The home shows them as one row of channel cards; the channel list gets its rows once "tele" shows it.
        assertEquals(3, ((PromoItem) a.inicioAdapter.items.get(0)).content.size());
        a.openScreen("tele");
        assertEquals(3, a.lista.getAdapter().getItemCount());
        // ChannelListAdapter: the focus enters its first card, a card opens its channel, the star shows the favourite.
        shadowOf(Looper.getMainLooper()).idle();
        a.focusRow(0);
        assertTrue(a.lista.findViewWithTag("guia:a").isFocused());
        a.lista.findViewWithTag("guia:a").performClick();
        assertEquals("a", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        assertEquals("★", ((android.widget.TextView) ((ViewGroup) a.lista.findViewWithTag("guia:b").getParent()).getChildAt(1)).getText().toString());

        a.channelFilter = ChannelSection.FAVORITOS;
        assertEquals(1, a.sectionChannels().size());
        assertEquals("b", a.sectionChannels().get(0).id);
    }

    /**
     * Started as the TV launcher with a current sharing consent and no saved menu, against the server stand-in:
     * the home rows (SectionAdapter) are the server's day's matches and channels, each row's cards drawn by
     * RowListAdapter; and the update check ran. Started again without the server, it shows the menu it kept.
     */
    @Test
    public void asTheTvLauncherItShowsMatchesAndChannelsAsHomeRowsAndChecksForUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RentaTiaConsent2.instance = null;
        app.getSharedPreferences("cash_raven_prefs", 0).edit().putBoolean("consent_given", true)
                .putBoolean("consent_accepted", true).putInt("terminos_v", 2).commit();
        String today = LocalDate.now(ZoneId.of("America/Lima")).toString();
        File data = Files.createTempDirectory("datos").toFile();
        for (File f : new File("stubs/server/data").listFiles()) if (f.isFile()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        Files.write(new File(data, "agenda.json").toPath(), ("{\"partidos\":[{\"id\":\"m1\",\"local\":\"River\",\"visita\":\"Boca\","
                + "\"liga\":\"Liga\",\"estado\":\"live\",\"canales\":[\"deportes1\"],\"dia\":\"" + today + "\"}]}").getBytes(StandardCharsets.UTF_8));
        AppServerStandIn standIn = new AppServerStandIn(data, 0);
        RelayRouter.dailyHostLease = null;
        RelayRouter.dailyHost = "http://127.0.0.1:" + standIn.port();
        AppUpdater.lastCheckTime = 0;
        ApiClient.initialize(app); // as MisStreamsApp does: the menu loaded is kept in the app's files
        try {
            Intent launcher = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
            assertEquals(TvActivity.class.getName(), launcher.getComponent().getClassName());
            TvActivity a = Robolectric.buildActivity(TvActivity.class, launcher).setup().get();
            for (int i = 0; i < 200 && (a.guideMatches().isEmpty() || a.channels.isEmpty()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertSame(a.inicioAdapter, a.inicio.getAdapter());
            assertEquals("m1", ((Match) ((SectionItem) a.inicioAdapter.items.get(0)).urls.get(0)).id);
            assertTrue(((PromoItem) a.inicioAdapter.items.get(1)).content.size() > 0);
            RowHolder row = (RowHolder) a.inicio.findViewHolderForAdapterPosition(0);
            assertTrue(row.list.getAdapter() instanceof RowListAdapter);
            // The guide of "tele" shows the same match cards (RowListAdapter), tagged "p:" + id.
            a.openScreen("tele");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(a.liveRows.getAdapter() instanceof RowListAdapter);
            assertTrue(a.liveRows.findViewWithTag("p:m1") != null);
            assertTrue(AppUpdater.lastCheckTime != 0);
            standIn.stop();
            TvActivity b = Robolectric.buildActivity(TvActivity.class, launcher).setup().get();
            for (int i = 0; i < 200 && b.guideMatches().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("m1", ((Match) ((SectionItem) b.inicioAdapter.items.get(0)).urls.get(0)).id);
        } finally {
            RelayRouter.dailyHost = null;
            ApiClient.appContext = null;
            standIn.stop();
        }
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
