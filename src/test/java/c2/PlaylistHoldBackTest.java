package c2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The player's HLS parser (PlaylistParser, kind 4 wrapper): live playlists are held back from the edge. */
public class PlaylistHoldBackTest {
    private static final String LIVE = "#EXTM3U\n#EXT-X-VERSION:6\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:10\n#EXTINF:4.0,\nseg10.ts\n";

    @Test
    public void addsAHoldBackWhenThreeSegmentsAreTooClose() {
        String out = l_2.holdBack(LIVE, 30000L);
        assertTrue(out, out.contains("#EXT-X-TARGETDURATION:4\n#EXT-X-SERVER-CONTROL:HOLD-BACK=30.000\n"));
    }

    @Test
    public void leavesLiveAloneWhenTheDefaultIsEnough() {
        // 3 × 4 s = 12 s already covers 10 s.
        assertEquals(LIVE, l_2.holdBack(LIVE, 10000L));
    }

    @Test
    public void raisesAShortHoldBackButNotAPartHoldBack() {
        String in = "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-SERVER-CONTROL:PART-HOLD-BACK=1.0,HOLD-BACK=6.0\n#EXTINF:2.0,\na.ts\n";
        String out = l_2.holdBack(in, 20000L);
        assertTrue(out, out.contains("PART-HOLD-BACK=1.0,HOLD-BACK=20.000\n"));
    }

    @Test
    public void keepsALongerHoldBack() {
        String in = "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-SERVER-CONTROL:HOLD-BACK=40\n#EXTINF:2.0,\na.ts\n";
        assertEquals(in, l_2.holdBack(in, 20000L));
    }

    @Test
    public void addsToAnExistingServerControlLine() {
        String in = "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-SERVER-CONTROL:CAN-BLOCK-RELOAD=YES\n#EXTINF:2.0,\na.ts\n";
        String out = l_2.holdBack(in, 20000L);
        assertTrue(out, out.contains("#EXT-X-SERVER-CONTROL:CAN-BLOCK-RELOAD=YES,HOLD-BACK=20.000\n"));
    }

    @Test
    public void leavesVodAndMultivariantPlaylistsAlone() {
        String vod = LIVE + "#EXT-X-ENDLIST\n";
        assertEquals(vod, l_2.holdBack(vod, 60000L));
        String main = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow.m3u8\n";
        assertEquals(main, l_2.holdBack(main, 60000L));
    }
}
