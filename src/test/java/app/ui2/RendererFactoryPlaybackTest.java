package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import com.google.common.collect.ImmutableList;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import media.MediaItems;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import player.PlayerBuilder;
import player.PlayerListenerSet;

/** The app's renderers factory and track-language action on a real ExoPlayer playing a served WAV. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RendererFactoryPlaybackTest {

    private static byte[] wav() {
        int samples = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }

    @Test
    public void audioRenderersPlayTheItemAndTheActionSetsLanguages() throws Exception {
        byte[] body = wav();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> { ex.sendResponseHeaders(200, body.length); ex.getResponseBody().write(body); ex.close(); });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            PlayerBuilder builder = new PlayerBuilder(context);
            builder.builder.setRenderersFactory(new RendererFactory(context, true));
            PlayerListenerSet player = builder.build();
            player.setMediaItem(MediaItems.fromUri("http://127.0.0.1:" + server.getAddress().getPort() + "/a.wav"));
            player.prepare();
            player.setPlayWhenReady(true);
            long deadline = System.currentTimeMillis() + 20000;
            while (player.getPlaybackState() != Player.STATE_ENDED && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(5);
            }
            assertEquals(Player.STATE_ENDED, player.getPlaybackState());
            // The track is selected only if RendererFactory's audio renderers took it.
            ImmutableList groups = player.s().a;
            assertEquals(1, groups.size());
            assertTrue(((i1.z0_2) groups.get(0)).a());

            new MetadataUpdateAction(player, "es", "en", 0).b();
            TrackSelectionParameters parameters = player.getTrackSelectionParameters();
            assertEquals(ImmutableList.of("es"), parameters.preferredAudioLanguages);
            assertEquals(ImmutableList.of("en"), parameters.preferredTextLanguages);
            player.release();
        } finally {
            server.stop(0);
        }
    }
}
