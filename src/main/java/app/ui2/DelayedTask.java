/*
 * Runs one deferred step against a StreamController, chosen by action and tied to the session
 * number captured when the task was made. Actions 0 to 2 pass that session to checkStalled with a
 * second argument of 0 or 1. Action 3 and the default first compare the session with
 * controller.sessionId and do nothing when they differ, so a task queued for an earlier session
 * has no effect. Action 3 then picks options of controller.plan and starts a WarmUpTask in
 * controller.scope, while the default sets controller.released.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DelayedTask implements Runnable {
    /**
     * Selects the branch of run(); values other than 0 to 3 fall to the release branch.
     */
    public final int action;
    public final StreamController controller;
    public final int session;

    /**
     * Takes the session first and the action last; the other constructor takes the controller
     * first.
     */
    public DelayedTask(int i, StreamController streamController, int i2) {
        this.action = i2;
        this.session = i;
        this.controller = streamController;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.controller.checkStalled(this.session, 0);
                return;
            case 1:
                this.controller.checkStalled(this.session, 1);
                return;
            case 2:
                this.controller.checkStalled(this.session, 0);
                return;
            case 3: {
                int i = this.session;
                StreamController streamController = this.controller;
                // Goes on only for the current session, while paused is not yet set and cancelled
                // is set.
                if (i != streamController.sessionId || streamController.paused || !streamController.cancelled) {
                    return;
                }
                // Warms up the other probe-able options of the plan in the background
                boolean browserDj = u7.h.a(PlayerConfig.readDebugProperty("dj_navegador", Strings.text("lab.dj_navegador", "")), "1");
                ArrayList candidates = new ArrayList();
                z7.a_2 indices = h7.j_2.Y(streamController.plan);
                Iterator iterator = indices.iterator();
                while (true) {
                    z7.b_2 rangeIterator = (z7.b_2) iterator;
                    if (!rangeIterator.p) {
                        break;
                    }
                    Object next = rangeIterator.next();
                    int intValue = ((Number) next).intValue();
                    // The option at currentIndex is left out; every other index whose kind
                    // qualifies becomes a candidate.
                    if (intValue != streamController.currentIndex) {
                        String kind = ((ChannelOption) streamController.plan.get(intValue)).kind;
                        if (PlayerConfig.getProbeModes().contains(kind) || (browserDj && kind.equals("raspar-navegador"))) {
                            candidates.add(next);
                        }
                    }
                }
                ArrayList missing = new ArrayList();
                Iterator candidateIterator = candidates.iterator();
                while (candidateIterator.hasNext()) {
                    int index = ((Number) candidateIterator.next()).intValue();
                    // A candidate counts as missing only when its key is not in staleKeys and
                    // cachedFor finds nothing for it.
                    if (!streamController.staleKeys.contains(StreamController.keyOf((ChannelOption) streamController.plan.get(index))) && streamController.cachedFor((ChannelOption) streamController.plan.get(index)) == null) {
                        missing.add(Integer.valueOf(index));
                    }
                }
                List toWarm;
                // With warm-up enabled the list is built from all candidates through G0, or
                // through I0 and then reversed when there are two or more; otherwise only the
                // missing indices are warmed.
                if (StreamResolver2.isWarmUpEnabled()) {
                    if (candidates.size() <= 1) {
                        toWarm = h7.i_2.G0(candidates);
                    } else {
                        toWarm = h7.i_2.I0(candidates);
                        Collections.reverse(toWarm);
                    }
                } else {
                    toWarm = missing;
                }
                if (!toWarm.isEmpty()) {
                    // Setting paused makes the guard above return for later action-3 tasks, so
                    // only one WarmUpTask starts while the flag stays set.
                    streamController.paused = true;
                    // The second count is what toWarm holds beyond the missing ones; with warm-up
                    // disabled, two missing options log 2 and 0.
                    streamController.log3("DJ: " + missing.size() + " direcciones que faltan y " + (toWarm.size() - missing.size())
                            + " saludos");
                    d8.b0_2.q(streamController.scope, null, new WarmUpTask(toWarm, i, streamController, null), 3);
                }
                return;
            }
            default: {
                int i2 = this.session;
                StreamController streamController2 = this.controller;
                // Only the current session's task may set released, and only while cancelled is
                // set.
                if (i2 != streamController2.sessionId || !streamController2.cancelled) {
                    return;
                }
                streamController2.released = true;
                return;
            }
        }
    }

    /**
     * Sets the same fields as the first constructor, with the controller and session given first.
     */
    public DelayedTask(StreamController streamController, int i, int i2) {
        this.action = i2;
        this.controller = streamController;
        this.session = i;
    }
}
