package app.ui2;

import java.util.ArrayList;
import java.util.List;

/**
 * The "DJ" of a session that shows picture: resolves the other options listed in {@code toWarm}
 * (plan indexes) in the background, so that a cut can switch to a ready address. Launched as a
 * coroutine block; the resolutions run off the main thread and land in the controller's cache.
 */
public final class WarmUpTask implements t7.p_2 {
    public final List toWarm;
    public final int session;
    public final StreamController controller;

    public WarmUpTask(List toWarm, int session, StreamController controller, kotlin.coroutines.Continuation continuation) {
        this.toWarm = new ArrayList(toWarm);
        this.session = session;
        this.controller = controller;
    }

    @Override
    public Object h(Object scope, Object continuation) {
        final StreamController c = controller;
        new Thread(() -> {
            int ok = 0;
            for (Object o : toWarm) {
                int index = ((Number) o).intValue();
                if (session != c.sessionId || index < 0 || index >= c.plan.size()) break;
                ChannelOption option = c.plan.get(index);
                ProbeResult r;
                try {
                    r = c.resolveSource(option);
                } catch (Exception e) {
                    r = null;
                }
                if (r != null) {
                    ok++;
                    final ProbeResult found = r;
                    c.handler.post(() -> {
                        if (session == c.sessionId) c.cacheResult(option, found);
                    });
                }
            }
            final int done = ok;
            c.handler.post(() -> {
                if (session != c.sessionId) return;
                c.paused = false;
                c.log3("DJ: " + done + " de " + toWarm.size() + " direcciones listas");
            });
        }, "dj").start();
        return kotlin.Unit.INSTANCE;
    }
}
