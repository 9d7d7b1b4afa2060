package app.ui2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ClickDispatcher kind 1: a tap on a match link hands link, match and group to the list's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickDispatcherLinkTest {
    @Test
    public void linkTapReachesTheCallbackWithItsGroup() {
        MatchStream link = new MatchStream("HD", "https://stream.example/a.m3u8");
        LinkGroup group = new LinkGroup("Opciones", Collections.singletonList(link));
        Object[] got = new Object[3];
        kotlin.jvm.functions.Function3<StreamLink, MatchEntry, LinkGroup, kotlin.Unit> callback = (l, m, g) -> {
            got[0] = l;
            got[1] = m;
            got[2] = g;
            return kotlin.Unit.INSTANCE;
        };
        new ClickDispatcher(callback, link, null, group, 1).onClick(new android.view.View(org.robolectric.RuntimeEnvironment.getApplication()));
        assertSame(link, got[0]);
        assertNull(got[1]);
        assertSame(group, got[2]);
    }
}
