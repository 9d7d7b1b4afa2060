package app.ui2;

import java.util.List;

/**
 * Switches a session that shows picture to another source of the same match without restarting it:
 * resolves {@code first} off the main thread and plays it with the new plan; when it gives no link
 * the session restarts with the new options.
 */
public final class SourceSwitchTask implements t7.p_2 {
    public final int session;
    public final StreamController controller;
    public final List options;
    public final String channelKey;
    public final String origen;
    public final ChannelOption first;
    public final q1.y_2 player;

    public SourceSwitchTask(int session, StreamController controller, List options, String channelKey, String origen,
                            ChannelOption first, q1.y_2 player, kotlin.coroutines.Continuation continuation) {
        this.session = session;
        this.controller = controller;
        this.options = options;
        this.channelKey = channelKey;
        this.origen = origen;
        this.first = first;
        this.player = player;
    }

    @Override
    public Object h(Object scope, Object continuation) {
        final StreamController c = controller;
        new Thread(() -> {
            ProbeResult r;
            try {
                r = c.resolveSource(first);
            } catch (Exception e) {
                r = null;
            }
            final ProbeResult found = r;
            c.handler.post(() -> {
                if (session != c.sessionId || c.exoPlayer != player) return;
                if (found == null) {
                    c.log3("CAMBIO de fuente: " + first.name + " no dio enlace → de nuevo");
                    c.startSession(channelKey, origen, "", options);
                    return;
                }
                c.log3("CAMBIO de fuente a " + first.name + " sin cortar la sesión");
                List<ChannelOption> plan = new java.util.ArrayList<>();
                for (Object o : options) {
                    if (o instanceof ChannelOption && StreamController.isUsable((ChannelOption) o)) plan.add((ChannelOption) o);
                }
                int index = Math.max(0, plan.indexOf(first));
                c.plan = plan;
                c.options = plan;
                c.items = plan;
                c.cacheResult(first, found);
                c.cancelled = false;
                c.switchTo(new SourceCandidate(index, found, android.os.SystemClock.uptimeMillis()), "otra fuente");
            });
        }, "cambio-fuente").start();
        return kotlin.Unit.INSTANCE;
    }
}
