package com.dorvaro.mirror;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.media3.common.C;
import app.ui2.PlayerStateListener2;
import com.google.common.collect.ImmutableList;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import media.MediaItems;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import player.PlayerBuilder;
import player.PlayerListenerSet;

/** GrabadoActivity's player, built and fed as onCreate and showRecording do, plays a served recording to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrabadoPlayerTest {

    /** Half a second of 8 kHz mono 16-bit PCM silence in a WAV container. */
    private static byte[] wav() {
        int samples = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }

    @Test
    public void endedRecordingForgetsItsSavedPosition() throws Exception {
        byte[] body = wav();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/grabaciones/", ex -> { ex.sendResponseHeaders(200, body.length); ex.getResponseBody().write(body); ex.close(); });
        server.start();
        try {
            GrabadoActivity activity = Robolectric.buildActivity(GrabadoActivity.class).get();
            SharedPreferences positions = activity.getSharedPreferences("grabado_posiciones", 0);
            positions.edit().putLong("parte1.wav", 45000L).commit();

            PlayerListenerSet player = new PlayerBuilder(activity).build();
            player.listeners.add(new PlayerStateListener2(activity, 0));
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            player.verifyApplicationThread();
            player.setMediaSources(player.createMediaSources(ImmutableList.of(MediaItems.fromUri(base + "/grabaciones/parte1.wav"))), -1, C.TIME_UNSET, true);
            activity.lastFile = "parte1.wav";
            player.prepare();
            player.setPlayWhenReady(true);

            long deadline = System.currentTimeMillis() + 20000;
            while (player.getPlaybackState() != 4 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("playback should reach STATE_ENDED", player.getPlaybackState() == 4);
            assertFalse(positions.contains("parte1.wav"));
            player.release();
        } finally {
            server.stop(0);
        }
    }
}
