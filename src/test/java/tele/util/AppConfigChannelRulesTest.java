package tele.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui2.Channel2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The channel-list rules ChannelAdapter applies: which channels play, their dimming, their order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConfigChannelRulesTest {

    private static Channel2 channel(String id, String url, List backups, float opacity, boolean priority, Boolean opens, int order) {
        return new Channel2(id, id, url, "", "", "", "", "", "", "", "", 0L, "", opacity, backups, "", priority,
                null, "", Collections.emptyMap(), false, opens, order);
    }

    @Test
    public void aChannelWithoutAnyAddressOrClosedByTheServerDoesNotPlay() {
        assertTrue(AppConfig.isPlayable(channel("a", "https://s/a.m3u8", Collections.emptyList(), 1f, false, null, 0)));
        assertTrue(AppConfig.isPlayable(channel("b", " ", Arrays.asList("https://s/b2"), 1f, false, null, 0)));
        assertFalse(AppConfig.isPlayable(channel("c", "", Collections.emptyList(), 1f, false, null, 0)));
        assertFalse(AppConfig.isPlayable(channel("d", "https://s/d", Collections.emptyList(), 1f, false, Boolean.FALSE, 0)));
    }

    @Test
    public void unplayableChannelsAreDimmedToHalfTheirOpacity() {
        assertEquals(0.8f, AppConfig.channelAlpha(channel("a", "https://s/a", Collections.emptyList(), 0.8f, false, null, 0)), 0.0001f);
        assertEquals(0.4f, AppConfig.channelAlpha(channel("c", "", Collections.emptyList(), 0.8f, false, null, 0)), 0.0001f);
        // Out-of-range server values are clamped.
        assertEquals(1f, AppConfig.channelAlpha(channel("e", "https://s/e", Collections.emptyList(), 3f, false, null, 0)), 0.0001f);
    }

    @Test
    public void priorityChannelsComeFirstThenServerOrderKeepingTiesInPlace() {
        List<Channel2> in = new ArrayList<>(Arrays.asList(
                channel("x", "u", Collections.emptyList(), 1f, false, null, 2),
                channel("y", "u", Collections.emptyList(), 1f, true, null, 5),
                channel("z", "u", Collections.emptyList(), 1f, false, null, 1),
                channel("w", "u", Collections.emptyList(), 1f, false, null, 1)));
        List<Channel2> out = AppConfig.orderChannels(in);
        assertEquals(Arrays.asList("y", "z", "w", "x"), Arrays.asList(out.get(0).id, out.get(1).id, out.get(2).id, out.get(3).id));
        // The input list is left as it was.
        assertEquals("x", in.get(0).id);
    }

    @Test
    public void yearSuffixAndFlagAddresses() {
        assertEquals(" \u00b7 2021", AppConfig.formatCount(2021, " \u00b7 "));
        assertEquals("https://cdn.example/f/ar.png", AppConfig.flagUrl("https://cdn.example/f/ar.png"));
    }
}
