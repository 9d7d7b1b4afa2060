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
import android.widget.GridLayout;

import com.dorvaro.mirror.tele.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;

import app.Settings;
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
import app.ui2.Strings;
import app.ui2.SyncResult;
import server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The TV home starts, switches sections from the rail and lists the channels it gets. */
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
     * the home rows (SectionAdapter) are the hero, then the server's day's matches and channels, each row's cards
     * drawn by RowListAdapter; the update check ran and the remote settings came. The live match chosen on the home
     * plays its channel in the box of "tele". Started again without the server, it shows the menu it kept.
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
            for (int i = 0; i < 200 && (a.guideMatches().isEmpty() || a.channels.isEmpty() || Settings.values.length() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertSame(a.inicioAdapter, a.inicio.getAdapter());
            assertEquals("m1", ((Match) ((SectionItem) a.inicioAdapter.items.get(0)).urls.get(0)).id);
            assertTrue(((PromoItem) a.inicioAdapter.items.get(1)).content.size() > 0);
            assertTrue(a.inicio.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inicioVer) != null);
            RowHolder row = (RowHolder) a.inicio.findViewHolderForAdapterPosition(1);
            assertTrue(row.list.getAdapter() instanceof RowListAdapter);
            // CENTER on the match: "tele" shows the box, which plays the match's channel from the server.
            TvActivity.firstFocusable(row.list.findViewWithTag("p:m1")).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("deportes1", a.currentProgram.channel.id);
            assertTrue(a.caja.isShown());
            assertEquals(RelayRouter.dailyHost + "/perelman/deportes1.m3u8",
                    a.player.exo.getCurrentMediaItem().localConfiguration.uri.toString());
            // The guide of "tele" shows the same match cards (RowListAdapter), tagged "p:" + id.
            assertTrue(a.liveRows.getAdapter() instanceof RowListAdapter);
            assertTrue(a.liveRows.findViewWithTag("p:m1") != null);
            assertTrue(AppUpdater.lastCheckTime != 0);
            // The start also fetched the remote settings (the texts the screens read).
            assertEquals("No pude conectar con el servidor.", Strings.text("canal.sin_conexion", "-"));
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

    static Match match(String id, String sport, String league, boolean featured) {
        return new Match(id, id, "Local vs Visita " + id, "", league, league, "20:00", "", "", sport, "", "", "", "", "",
                "live", "", "", 0, 0, 0, 0, false, featured, null, null, null, null, null, null, null);
    }

    private TvActivity withSchedule(String activeFilter) {
        TvActivity a = start();
        a.applySavedData(new SyncResult(Arrays.asList(match("m1", "Fútbol", "Liga 1", true), match("m2", "Tenis", "ATP", false),
                match("m3", "Fútbol", "Premier", false)), "2026-12-19", "", "", null, 0L, activeFilter, "c1"));
        return a;
    }

    /** "Qué ver" in the options row of "tele" opens the guide's filter dialog (TvClickListener 15). */
    @Test
    public void queVerInTheOptionsRowOpensTheFilterDialog() {
        TvActivity a = withSchedule("todos");
        a.openScreen("tele");
        TvUnionPairingTest.findText(a.findViewById(R.id.tvOpcionesGrande), "Qué ver").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TvUnionPairingTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Quitar filtros") != null);
    }

    /** The dialog's sport and league chips count the matches of the chosen mode (FilterSectionBuilder → ChannelSorter.filter). */
    @Test
    public void theFilterChipsCountTheMatchesOfTheMode() {
        TvActivity a = withSchedule("todos");
        new app.ui2.TvClickListener(a, 15).onClick(null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TvUnionPairingTest.findText(dialog, "Fútbol  2") != null);
        assertTrue(TvUnionPairingTest.findText(dialog, "ATP  1") != null);
        dialog.findViewWithTag("destacados").performClick();
        assertTrue(TvUnionPairingTest.findText(dialog, "Liga 1  1") != null);
        assertTrue(TvUnionPairingTest.findText(dialog, "ATP  1") == null);
    }

    /** A league chip chosen in the dialog is the league selection "Ver" keeps. */
    @Test
    public void aChosenLeagueChipIsKeptByVer() {
        TvActivity a = withSchedule("todos");
        new app.ui2.TvClickListener(a, 15).onClick(null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TvUnionPairingTest.findText(dialog, "ATP  1").performClick();
        TvUnionPairingTest.findText(dialog, "Ver").performClick();
        assertEquals(Collections.singleton(app.ui2.ChannelSorter.leagueOf(match("m2", "Tenis", "ATP", false)).id),
                a.getSharedPreferences("misstreams", 0).getStringSet("filtro_ligas", null));
    }

    /** The guide (and the home's match row) shows what the saved "Qué ver" selection lets through. */
    @Test
    public void theGuideShowsTheSavedLeagueSelection() {
        TvActivity a = withSchedule("todos");
        a.applyFilters(Collections.emptySet(), Collections.singleton(app.ui2.ChannelSorter.leagueOf(match("m2", "Tenis", "ATP", false)).id), "todos");
        assertEquals(1, a.guideMatches().size());
        assertEquals("m2", a.guideMatches().get(0).id);
    }

    /** Ajustes → Perfil: the name opens the editor (TvClickListener 10, a 7-column key grid); "Listo" keeps the typed name. */
    @Test
    public void theProfileNameOpensTheKeyGridEditorAndListoKeepsTheName() {
        TvActivity a = start();
        a.openScreen("ajustes");
        ((ViewGroup) a.findViewById(R.id.tvAjustesLista)).getChildAt(1).performClick();
        TvUnionPairingTest.findText(a.findViewById(R.id.tvAjustesDetalle), "Mi perfil").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridLayout keys = (GridLayout) dialog.findViewWithTag("a").getParent();
        assertEquals(7, keys.getColumnCount());
        keys.findViewWithTag("a").performClick();
        keys.findViewWithTag("n").performClick();
        keys.findViewWithTag("a").performClick();
        TvUnionPairingTest.findText(dialog, "Listo").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ana", RelayRouter.getProfileName(a));
        assertTrue(TvUnionPairingTest.findText(a.findViewById(R.id.tvAjustesDetalle), "ana") != null);
    }

    /** A channel played in the box gets the live capsule (TvActivityActions 8), which reads the box's player. */
    @Test
    public void theBoxPlayerDrivesTheLiveCapsule() {
        TvActivity a = start();
        a.previewChannel(new Channel2("b", "Dos", "http://127.0.0.1:1/b.m3u8", "", "", "", "", "", "", "", "", 0L, "", 1f,
                Collections.emptyList(), "", false, "", "", Collections.emptyMap(), false, null, 0));
        app.ui2.LiveCapsuleController capsule = (app.ui2.LiveCapsuleController) a.liveState;
        capsule.updateView();
        // Nothing is live yet: the capsule stays hidden until the player has a live window.
        assertEquals(View.GONE, a.findViewById(R.id.tvVivoCapsula).getVisibility());
    }
}
