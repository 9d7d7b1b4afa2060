package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CancellableContinuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The hidden-WebView scrape (ScrapeSession) is ended by posted tasks (PlaybackTask, NoVideoRunnable,
 * ShowDialogTask) and its slow-frame watchdog (FrameWatchdog): they log, finish once, and resume the
 * waiting caller with the list found (or null).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScrapeFinishTasksTest {
    /** A continuation that records what it is resumed with. */
    static final class Cont {
        final List<Object> resumed = new ArrayList<>();
        boolean active = true;
        final CancellableContinuation proxy = (CancellableContinuation) Proxy.newProxyInstance(
                CancellableContinuation.class.getClassLoader(), new Class<?>[]{CancellableContinuation.class},
                (p, m, args) -> {
                    switch (m.getName()) {
                        case "isActive": return active;
                        case "getContext": return EmptyCoroutineContext.INSTANCE;
                        case "resumeWith": resumed.add(args[0]); return null;
                        case "hashCode": return System.identityHashCode(p);
                        case "equals": return p == args[0];
                        default: return m.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    private final List<String> logged = new ArrayList<>();
    private final Function1 logger = msg -> {
        logged.add((String) msg);
        return Unit.INSTANCE;
    };
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Test
    public void noVideoLogsTheReasonAndLeavesAFinishedSessionAlone() {
        Ref.BooleanRef finished = new Ref.BooleanRef();
        finished.element = true;
        Cont cont = new Cont();
        new NoVideoRunnable("timeout", false, SystemClock.uptimeMillis(), 0, 0L, logger, finished, false,
                new Ref.IntRef(), cont.proxy, handler, new Ref.ObjectRef()).run();
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).endsWith("marco sin vídeo: timeout"));
        assertTrue(cont.resumed.isEmpty());
    }

    @Test
    public void playbackTaskFinishesOnceWithNoList() {
        Ref.BooleanRef finished = new Ref.BooleanRef();
        Cont cont = new Cont();
        PlaybackTask task = new PlaybackTask(finished, false, new Ref.IntRef(), cont.proxy, false,
                SystemClock.uptimeMillis(), 0, 0L, logger, handler, new Ref.ObjectRef());
        task.run();
        task.run();
        assertTrue(finished.element);
        assertEquals(1, cont.resumed.size());
        assertNull(cont.resumed.get(0));
        assertTrue(logged.get(0).contains("FIN sin lista"));
    }

    @Test
    public void playbackTaskModeZeroLogsTheDeadListFirst() {
        Cont cont = new Cont();
        new PlaybackTask(false, SystemClock.uptimeMillis(), 0, 0L, logger, new Ref.BooleanRef(), false,
                new Ref.IntRef(), cont.proxy, handler, new Ref.ObjectRef()).run();
        assertTrue(logged.get(0).endsWith("apagado: lista 404"));
        assertTrue(logged.get(1).contains("FIN sin lista"));
    }

    @Test
    public void showDialogTaskHandsBackTheFoundList() {
        Cont cont = new Cont();
        new ShowDialogTask("https://example.invalid/list.m3u8", "https://example.invalid/", new Ref.BooleanRef(), false,
                new Ref.IntRef(), cont.proxy, false, SystemClock.uptimeMillis(), 0, 0L, logger, handler, new Ref.ObjectRef()).run();
        assertEquals(1, cont.resumed.size());
        Object value = cont.resumed.get(0);
        assertFalse(value instanceof Result.Failure);
        ScrapeResult found = (ScrapeResult) value;
        assertEquals("https://example.invalid/list.m3u8", found.url);
        assertEquals("https://example.invalid/", found.referer);
        assertTrue(logged.get(0).contains("FIN con lista"));
    }

    @Test
    public void slowFrameMovesTheCapAndSaysSo() {
        Ref.BooleanRef session = new Ref.BooleanRef();
        Ref.BooleanRef finished = new Ref.BooleanRef();
        Cont cont = new Cont();
        PlaybackTask end = new PlaybackTask(finished, false, new Ref.IntRef(), cont.proxy, false,
                SystemClock.uptimeMillis(), 0, 0L, logger, handler, new Ref.ObjectRef());
        t7.l_2 log = msg -> {
            logged.add((String) msg);
            return Unit.INSTANCE;
        };
        new FrameWatchdog(session, 20000L, 15000L, handler, end, SystemClock.uptimeMillis(), false, 0, 0L, log).run();
        assertTrue(logged.get(0).endsWith("marco lento: tope 20 s"));
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertFalse(finished.element);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(finished.element);
    }

    @Test
    public void slowFrameDoesNothingOnceFinishedOrWithinTheCap() {
        Ref.BooleanRef session = new Ref.BooleanRef();
        session.element = true;
        t7.l_2 log = msg -> {
            logged.add((String) msg);
            return Unit.INSTANCE;
        };
        new FrameWatchdog(session, 20000L, 15000L, handler, null, 0L, false, 0, 0L, log).run();
        new FrameWatchdog(new Ref.BooleanRef(), 10000L, 15000L, handler, null, 0L, false, 0, 0L, log).run();
        assertTrue(logged.isEmpty());
    }
}
