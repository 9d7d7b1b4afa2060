package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.ui2.ApiClient;
import app.ui2.Channel2;
import app.ui2.FilterMode;
import app.ui2.PlaybackStore;
import app.ui2.RaceRenderListener;
import app.ui2.Registry;
import app.ui2.RelayRouter;
import app.ui2.StreamController;

import com.dorvaro.mirror.tele.R;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppServerStandIn;

/** The channel screen, fed by the app-server stand-in (a copy of stubs/server/data). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CanalActivityTest {
    AppServerStandIn server;
    File data;

    @Before
    public void start() throws Exception {
        data = Files.createTempDirectory("datos").toFile();
        Path from = new File("stubs/server/data").toPath();
        try (var files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        server = new AppServerStandIn(data, 0);
        ApiClient.appContext = null;
        RelayRouter.dailyHost = "http://127.0.0.1:" + server.port();
        tele.util.AppConfig.notice = "";
        // Lists cached by earlier tests of this JVM would be used instead of the server's.
        synchronized (Registry.INSTANCE) {
            Registry.cache.clear();
        }
    }

    @After
    public void stop() {
        server.stop();
        RelayRouter.dailyHost = null;
    }

    static CanalActivity open(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanalActivity.class)
                .putExtra("id", id).putExtra("nombre", name);
        return Robolectric.buildActivity(CanalActivity.class, intent).setup().get();
    }

    static Channel2 channel(String id) {
        return new Channel2(id, "Canal " + id, "https://pagina.example/" + id, "", "", "", "", "", "", "", "", 0L, "",
                1.0f, Collections.emptyList(), "", false, null, "", Collections.emptyMap(), false, null, 0);
    }

    static List<String> ids(List<?> channels) {
        List<String> out = new ArrayList<>();
        for (Object c : channels) out.add(((Channel2) c).id);
        return out;
    }

    @Test
    public void theNamedChannelOpensAndOneItCannotPlayGoesToThePlayer() throws Exception {
        Files.write(new File(data, "canales.json").toPath(), ("{\"canales\":["
                + "{\"id\":\"otro\",\"nombre\":\"Otro\",\"url\":\"https://pagina.example/otro\",\"orden\":1},"
                + "{\"id\":\"cocina1\",\"nombre\":\"Canal Cocina\",\"url\":\"https://pagina.example/ver\",\"modo\":\"navegador\","
                + "\"categoria\":\"cocina-a\",\"receta\":\"receta-1\",\"marca\":\"web\",\"orden\":2}]}").getBytes(StandardCharsets.UTF_8));
        CanalActivity activity = open("cocina1", "Canal Cocina");
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        assertNotNull(started);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cocina1", started.getStringExtra("id"));
        assertEquals("Canal Cocina", started.getStringExtra("name"));
        assertEquals("https://pagina.example/ver", started.getStringExtra("url"));
        assertEquals("navegador", started.getStringExtra("mode"));
        assertEquals("cocina-a", started.getStringExtra("cocina"));
        assertEquals("receta-1", started.getStringExtra("receta"));
        assertEquals("cocina1", started.getStringExtra("tarjetaCanal"));
        // The screen shows the channel over the whole list (no favourites: "Todos").
        assertEquals("cocina1", activity.currentChannel.id);
        assertEquals(FilterMode.TODOS, activity.filterMode);
        assertEquals("Canal Cocina", ((TextView) activity.headerView.findViewById(R.id.nombreCanal)).getText().toString());
        assertEquals(2, activity.channelList.getAdapter().getItemCount());
    }

    @Test
    public void aStreamChannelPlaysHereWithOneTabPerOption() throws Exception {
        // deportes1 in the example data: an HLS address and one backup.
        CanalActivity activity = open("deportes1", "Deportes 1");
        for (int i = 0; i < 300 && activity.currentChannel == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("deportes1", activity.currentChannel.id);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.playerController);
        assertEquals(2, ((List<?>) activity.options).size());
        android.widget.LinearLayout tabs = activity.headerView.findViewById(R.id.opcionesFila);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Opción 1", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(0, activity.currentOptionIndex());
        // Its address is a path on the server, whose tiny list and segment play.
        StreamController box = activity.playerController;
        for (int i = 0; i < 300 && (box.exoPlayer == null || box.exoPlayer.getPlaybackState() != 3); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(RelayRouter.dailyHost + "/perelman/deportes1.m3u8", box.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(3, box.exoPlayer.getPlaybackState());
        box.release("fin de la prueba");
    }

    @Test
    public void aSeenSessionSendsItsHeartbeatToTheServer() throws Exception {
        // A live list with no segment yet: the player waits, the session goes on.
        new File(data, "vivo").mkdir();
        Files.write(new File(data, "vivo/a.m3u8").toPath(), "#EXTM3U\n#EXT-X-TARGETDURATION:10\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "canales.json").toPath(), ("{\"canales\":[{\"id\":\"vivo\",\"nombre\":\"Vivo\",\"url\":\""
                + RelayRouter.dailyHost + "/vivo/a.m3u8\"}]}").getBytes(StandardCharsets.UTF_8));
        int poll = ApiClient.pollSeconds;
        ApiClient.pollSeconds = 0;
        try {
            CanalActivity activity = open("vivo", "Vivo");
            for (int i = 0; i < 300 && (activity.playerController == null || !activity.playerController.playing
                    || activity.playerController.sessionToken.isEmpty()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            StreamController box = activity.playerController;
            // The session was opened on the server (POST /sesion): its latido_s paces the heartbeat.
            assertEquals(60, ApiClient.pollSeconds);
            // Robolectric draws no video frame: the player's first-frame call is made here.
            new RaceRenderListener(box.sessionId, box, box.cutCount, box.exoPlayer).i(null, new Object(), 0L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(67));
            JSONObject beat = null;
            for (int i = 0; i < 300 && beat == null; i++) {
                synchronized (server.received) {
                    for (JSONObject r : server.received) if ("/viendo".equals(r.optString("ruta"))) beat = r.getJSONObject("cuerpo");
                }
                Thread.sleep(10);
            }
            assertNotNull(beat);
            assertEquals(box.sessionToken, beat.getString("ap"));
            assertTrue(beat.getBoolean("latido"));
            box.release("fin de la prueba");
        } finally {
            ApiClient.pollSeconds = poll;
        }
    }

    @Test
    public void aChannelFloatingInAWindowClosesWhenAnotherOpens() throws Exception {
        CanalActivity floating = open("deportes1", "Deportes 1");
        floating.onPictureInPictureModeChanged(true, floating.getResources().getConfiguration());
        assertTrue(app.ui2.AppUpdater.activityRef.get() == floating);
        CanalActivity next = open("noticias24", "Noticias 24");
        // Only one video plays: the window that floated is closed and forgotten.
        assertTrue(floating.isFinishing());
        assertTrue(!next.isFinishing());
        assertTrue(app.ui2.AppUpdater.activityRef == null);
        for (int i = 0; i < 300 && (floating.playerController == null || next.playerController == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (floating.playerController != null) floating.playerController.release("fin de la prueba");
        if (next.playerController != null) next.playerController.release("fin de la prueba");
    }

    @Test
    public void withoutTheServerItSaysSoAndCloses() throws Exception {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        RelayRouter.dailyHost = "http://127.0.0.1:" + closed;
        CanalActivity activity = open("deportes1", "Deportes 1");
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals("No pude conectar con el servidor.", ShadowToast.getTextOfLatestToast());
    }

    /** A live stream of one minute whose media never arrives: the player waits at its live point, 50 s in. */
    static final class WaitingLiveSource extends androidx.media3.exoplayer.source.BaseMediaSource {
        final androidx.media3.common.MediaItem item = new androidx.media3.common.MediaItem.Builder().setUri("http://vivo.example/a.m3u8")
                .setLiveConfiguration(new androidx.media3.common.MediaItem.LiveConfiguration.Builder().build()).build();

        @Override protected void prepareSourceInternal(androidx.media3.datasource.TransferListener listener) {
            refreshSourceInfo(new androidx.media3.exoplayer.source.SinglePeriodTimeline(60_000_000L, 60_000_000L, 0L, 50_000_000L,
                    true, true, true, null, item));
        }
        @Override public androidx.media3.common.MediaItem getMediaItem() { return item; }
        @Override public void maybeThrowSourceInfoRefreshError() {}
        @Override public androidx.media3.exoplayer.source.MediaPeriod createPeriod(androidx.media3.exoplayer.source.MediaSource.MediaPeriodId id,
                androidx.media3.exoplayer.upstream.Allocator allocator, long startPositionUs) {
            return new androidx.media3.exoplayer.source.MediaPeriod() {
                @Override public void prepare(Callback callback, long positionUs) {}
                @Override public void maybeThrowPrepareError() {}
                @Override public androidx.media3.exoplayer.source.TrackGroupArray getTrackGroups() { return androidx.media3.exoplayer.source.TrackGroupArray.EMPTY; }
                @Override public long selectTracks(androidx.media3.exoplayer.trackselection.ExoTrackSelection[] selections, boolean[] mayRetain,
                        androidx.media3.exoplayer.source.SampleStream[] streams, boolean[] reset, long positionUs) { return positionUs; }
                @Override public void discardBuffer(long positionUs, boolean toKeyframe) {}
                @Override public long readDiscontinuity() { return androidx.media3.common.C.TIME_UNSET; }
                @Override public long seekToUs(long positionUs) { return positionUs; }
                @Override public long getAdjustedSeekPositionUs(long positionUs, androidx.media3.exoplayer.SeekParameters p) { return positionUs; }
                @Override public long getBufferedPositionUs() { return 0L; }
                @Override public long getNextLoadPositionUs() { return 0L; }
                @Override public boolean continueLoading(androidx.media3.exoplayer.LoadingInfo info) { return false; }
                @Override public boolean isLoading() { return false; }
                @Override public void reevaluateBuffer(long positionUs) {}
            };
        }
        @Override public void releasePeriod(androidx.media3.exoplayer.source.MediaPeriod period) {}
        @Override protected void releaseSourceInternal() {}
    }

    @Test
    public void theLiveBackButtonStepsAwayFromLiveAndForwardReturns() throws Exception {
        // A channel this screen hands to the player screen: no controller of its own takes the video view.
        Files.write(new File(data, "canales.json").toPath(), ("{\"canales\":[{\"id\":\"web1\",\"nombre\":\"Web\","
                + "\"url\":\"https://pagina.example/ver\",\"modo\":\"navegador\"}]}").getBytes(StandardCharsets.UTF_8));
        CanalActivity activity = open("web1", "Web");
        for (int i = 0; i < 300 && activity.currentChannel == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        q1.y_2 player = new q1.y_2(new androidx.media3.exoplayer.ExoPlayer.Builder(activity).build());
        activity.playerView.setPlayer(player);
        player.setMediaSource(new WaitingLiveSource());
        player.prepare();
        for (int i = 0; i < 300 && !player.isCurrentMediaItemLive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(50_000L, player.getCurrentPosition());
        // « steps back from the live point…
        activity.liveControlsView.findViewById(R.id.vivoAtras).performClick();
        assertEquals(45_000L, player.getCurrentPosition());
        assertEquals(5_000L, activity.liveControls.liveOffsetMs);
        // …and » comes back to it.
        activity.liveControlsView.findViewById(R.id.vivoAdelante).performClick();
        assertEquals(0L, activity.liveControls.liveOffsetMs);
        player.release();
    }

    @Test
    public void favouritesKeepTheOrderTheyWereStarredIn() {
        CanalActivity activity = Robolectric.buildActivity(CanalActivity.class).get();
        activity.channels = Arrays.asList(channel("a"), channel("b"), channel("c"));
        PlaybackStore.toggleFavoriteChannel(activity, "c");
        PlaybackStore.toggleFavoriteChannel(activity, "a");
        activity.filterMode = FilterMode.FAVORITOS;
        assertEquals(Arrays.asList("c", "a"), ids(activity.filteredChannels()));
        PlaybackStore.toggleFavoriteChannel(activity, "c");
        assertEquals(Arrays.asList("a"), ids(activity.filteredChannels()));
        activity.filterMode = FilterMode.TODOS;
        assertEquals(Arrays.asList("a", "b", "c"), ids(activity.filteredChannels()));
        // The country filter with no country chosen shows nothing.
        activity.filterMode = FilterMode.PAIS;
        activity.country = "";
        assertTrue(activity.filteredChannels().isEmpty());
    }
}
