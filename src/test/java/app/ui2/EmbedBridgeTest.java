package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The YouTube embed: what the page reports through WebBridge ("Incrustado") moves EmbedPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmbedBridgeTest {
    private final List<String> errors = new ArrayList<>();
    private EmbedPlayer player;
    private WebBridge bridge;

    @Before
    public void setUp() {
        FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
        player = new EmbedPlayer(box, errors::add);
        player.loadVideo("abc", true);
        bridge = new WebBridge(player);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playingMarksReadySoTheLoadLimitLetsItBe() {
        bridge.estado(1);
        idle(130_000);
        assertTrue(player.ready);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void pageErrorEndsTheEmbedWithItsCode() {
        bridge.error("150");
        idle(10);
        assertEquals(List.of("youtube_150"), errors);
        assertNull(player.webView);
    }

    @Test
    public void endedGivesUpAsStopped() {
        bridge.estado(1);
        bridge.estado(0);
        idle(10);
        assertEquals(List.of("youtube_parado"), errors);
    }

    @Test
    public void pauseThatLastsCountsAsStoppedButResumingCancelsIt() {
        bridge.estado(1);
        bridge.estado(2);
        idle(5_000);
        bridge.estado(1);
        idle(20_000);
        assertTrue(errors.isEmpty());
        bridge.estado(3);
        idle(16_000);
        assertEquals(List.of("youtube_sin_imagen"), errors);
    }

    @Test
    public void statesAfterReleaseChangeNothing() {
        player.release();
        bridge.estado(0);
        bridge.error("2");
        idle(10);
        assertTrue(errors.isEmpty());
    }
}
