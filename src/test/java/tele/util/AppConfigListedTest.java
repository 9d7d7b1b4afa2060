package tele.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui2.Channel2;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The TV favourites row keeps only channels that can be played (TvCommandHandler kind 0). */
public class AppConfigListedTest {
    static Channel2 ch(String url, List backups, Boolean opens) {
        return new Channel2("c1", "Canal", url, "", "", "", "", "", "", "", "", 0L, "", 1f, backups,
                "", false, null, "", Collections.emptyMap(), false, opens, 0);
    }

    @Test
    public void channelWithAnAddressIsListed() {
        assertTrue(AppConfig.isListed(ch("https://tv.example/c1.m3u8", Collections.emptyList(), null)));
    }

    @Test
    public void backupAloneIsEnough() {
        assertTrue(AppConfig.isListed(ch("  ", Collections.singletonList("https://tv.example/b.m3u8"), Boolean.TRUE)));
    }

    @Test
    public void channelClosedByTheServerDropsOut() {
        assertFalse(AppConfig.isListed(ch("https://tv.example/c1.m3u8", Collections.emptyList(), Boolean.FALSE)));
    }

    @Test
    public void channelWithoutAnyAddressDropsOut() {
        assertFalse(AppConfig.isListed(ch(null, Collections.emptyList(), null)));
    }
}
