package com.dorvaro.mirror;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.RemoteAction;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import androidx.media3.common.C;
import app.ui2.AdBreakController;
import app.ui2.AudioFocusManager;
import app.ui2.LinkTarget;
import app.ui2.PlayerBridge;
import app.ui2.RelayRouter;
import com.dorvaro.mirror.tele.R;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** An episode's keys, tracks overlay, PiP buttons and next-episode panel act on its player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerControlsTest {
    static final String SEASON = "241a7684a8a65b2ce16c68692d87c923";
    HttpServer cdn;
    server.AppServerStandIn app;
    ActivityController<PlayerActivity> c;
    PlayerActivity a;

    @Before public void openAnEpisode() throws Exception {
        // 60 s of A-law: nothing here decodes it, so the player's clock is the test's.
        ByteBuffer wav = ByteBuffer.allocate(480044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(480036)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 6).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(480000);
        cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/", ex -> {
            byte[] b = ex.getRequestURI().getPath().endsWith(".vtt") ? "WEBVTT\n\n00:00.000 --> 01:00.000\nHola".getBytes() : wav.array();
            ex.sendResponseHeaders(200, b.length);
            try (java.io.OutputStream o = ex.getResponseBody()) { o.write(b); }
        });
        cdn.start();
        app = new server.AppServerStandIn(new java.io.File("stubs/server/data"), 0);
        System.setProperty("debug.misstreams.diaria", "http://127.0.0.1:" + app.port());
        String media = "http://127.0.0.1:" + cdn.getAddress().getPort();
        // What CatadorActivity gives an episode with its pass.
        c = Robolectric.buildActivity(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("mode", "pelicula").putExtra("vodId", "c5426b8c3a1c01a4b9f00cc007dd126d").putExtra("serie", SEASON)
                .putExtra("pase", new JSONObject().put("lista", media + "/peli.wav").put("subs", media + "/es.vtt").toString())).setup();
        a = c.get();
        await(() -> a.player.getPlaybackState() == 3 && a.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
    }

    @After public void close() {
        c.destroy();
        app.stop();
        cdn.stop(0);
        System.clearProperty("debug.misstreams.diaria");
    }

    @Test public void dpadKeysPauseAndSeek() {
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(a.player.getPlayWhenReady());
        long at = a.player.getCurrentPosition();
        a.playerView.hideController();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(1100); // the time bar seeks when its scrub ends
        assertEquals(at + 15000, a.player.getCurrentPosition());
    }

    @Test public void theTracksOverlayListsTheSubtitleAndItsRowsSetThePlayer() throws Exception {
        find(a.findViewById(R.id.exo_bottom_bar), "Audio y subtítulos").performClick();
        find(a.findViewById(android.R.id.content), "Desactivados").performClick();
        assertTrue(a.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        await(() -> !a.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        find(a.findViewById(android.R.id.content), "Español").performClick();
        assertEquals("es", a.player.getTrackSelectionParameters().preferredTextLanguages.get(0));
    }

    @Test public void thePipWindowButtonsActOnThePlayer() throws Exception {
        a.onPictureInPictureModeChanged(true, a.getResources().getConfiguration()); // the system's part
        List<RemoteAction> buttons = a.pipHelper.buildActions();
        buttons.get(1).getActionIntent().send();
        idle(0);
        assertFalse(a.player.getPlayWhenReady());
        long at = a.player.getCurrentPosition();
        buttons.get(2).getActionIntent().send();
        idle(0);
        assertEquals(at + 15000, a.player.getCurrentPosition());
    }

    @Test public void nearTheEndTheNextEpisodePanelOpensTheNextEpisode() throws Exception {
        View panel = a.findViewById(R.id.peliSiguiente);
        assertEquals(View.GONE, panel.getVisibility());
        a.player.seekTo(50000); // watched until 10 s before the end
        await(() -> panel.getVisibility() == View.VISIBLE && a.hasNextStream());
        a.playerView.hideController();
        a.playerView.showController(); // the panel rises above the controls, and on their hide comes down with the focus
        idle(200);
        assertEquals(-a.getResources().getDimension(R.dimen.peli_siguiente_sube), panel.getTranslationY(), 0.5f);
        a.playerView.hideController();
        idle(200);
        assertEquals(0f, panel.getTranslationY(), 0.5f);
        assertTrue(a.findViewById(R.id.peliSiguienteBoton).isFocused());
        a.findViewById(R.id.peliSiguienteBoton).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("0bcb5d2c76643667b58499385ee218b2", next.getStringExtra("vodId"));
        assertEquals(SEASON, next.getStringExtra("serie"));
        assertTrue(a.isFinishing());
    }

    @Test public void theExitButtonLeavesThePlayer() {
        a.playerView.showController();
        a.findViewById(R.id.repSalir).performClick();
        assertTrue(a.isFinishing());
    }

    @Test public void theWatchedPositionIsKeptForTheCatalogueAndTheNextOpeningResumesThere() throws Exception {
        a.player.seekTo(20000);
        c.pause();
        long saved = RelayRouter.loadVodPosition(a, "c5426b8c3a1c01a4b9f00cc007dd126d");
        assertTrue(saved >= 20000);
        // The server heard the title open, with its list (POST /vod/arranque).
        await(() -> app.received.stream().anyMatch(r -> "/vod/arranque".equals(r.optString("ruta"))
                && "c5426b8c3a1c01a4b9f00cc007dd126d".equals(r.optJSONObject("cuerpo").optString("id"))));
        // "Seguir viendo" opens the movie again, without a position (CineRepo.openMovie).
        ActivityController<PlayerActivity> again = Robolectric.buildActivity(PlayerActivity.class, new Intent(a.getIntent())).setup();
        try {
            await(() -> again.get().player.getPlaybackState() == 3);
            assertTrue(again.get().player.getCurrentPosition() >= saved);
        } finally {
            again.destroy();
        }
    }

    @Test public void playingAsksForTheAudioFocus() {
        android.media.AudioManager audio = a.getSystemService(android.media.AudioManager.class);
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
        assertSame(AudioFocusManager.focusRequest, shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest);
    }

    @Test public void anAdBreakPlaysOverThePlayerAndMutesItUntilItEnds() throws Exception {
        PlayerBridge bridge = AdBreakController.topmostController();
        assertNotNull(bridge);
        assertTrue(AdBreakController.show(a, "entretiempo", bridge, false, "", null,
                Collections.singletonList(new LinkTarget(android.net.Uri.parse("http://127.0.0.1:" + cdn.getAddress().getPort() + "/corte.wav"), null, "")), false, null));
        assertEquals(1, a.playerView.getOverlayFrameLayout().getChildCount());
        assertEquals(0f, a.player.getVolume(), 0f);
        AdBreakController.dismissOverlay();
        assertEquals(1f, a.player.getVolume(), 0f);
    }

    private void key(int code) {
        a.dispatchKeyEvent(new KeyEvent(0, code));
        a.dispatchKeyEvent(new KeyEvent(1, code));
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++, Thread.sleep(5)) idle(20);
        assertTrue(done.getAsBoolean());
    }
}
