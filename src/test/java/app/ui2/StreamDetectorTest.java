package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

/** Which requests of a scraped page are stream lists. */
public class StreamDetectorTest {
    static boolean stream(String url) {
        return StreamDetector.isStreamUrl(url.toLowerCase(Locale.ROOT));
    }

    @Test
    public void listsAreStreamsWhereverTheMarkEndsAPathOrParameter() {
        assertTrue(stream("https://cdn.example/live/index.m3u8"));
        assertTrue(stream("https://cdn.example/live/INDEX.M3U8?token=abc&e=1"));
        assertTrue(stream("https://cdn.example/manifest.mpd"));
        assertTrue(stream("https://player.example/play?src=https://cdn.example/a.m3u8&autoplay=1"));
    }

    @Test
    public void lookalikesAndInlineDataAreNot() {
        assertFalse(stream("https://cdn.example/live/index.m3u8x"));
        assertFalse(stream("https://cdn.example/m3u8-player.js"));
        assertFalse(stream("https://cdn.example/seg/000123.ts"));
        assertFalse(stream("blob:https://player.example/1234-5678.m3u8"));
        assertFalse(stream("data:application/x-mpegurl;base64,I0VYVE0zVQ==.m3u8"));
    }

    @Test
    public void defaultPageScriptRunsRepeatedlyThroughTheBridge() {
        DetectorRules rules = StreamDetector.settings;
        assertTrue(rules.repeatCount > 0 && rules.repeats == rules.repeatCount);
        assertTrue(rules.intervalMs >= 200);
        assertTrue(rules.script.contains(StreamDetector.BRIDGE));
    }
}
