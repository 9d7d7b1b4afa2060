/*
 * Each kind from 0 to 3 calls one StreamController handler with a text built from delayMs. Kind 0
 * states the delay in ms, and kinds 1 to 3 state it in whole seconds. Kind 2 also stays silent
 * once the controller is canceled, and it passes the session on. Kind 4 records event code 1018
 * with the session and delay through the collector reached from the target's p field.
 */
package app.ui2;

/**
 * Delayed check that does nothing once the session has moved on. Kinds 0 to 3 compare against
 * StreamController.sessionId. Kind 4, set only by the first constructor, reports to the collector
 * instead.
 */
public final class TimeoutTask implements Runnable {

    public final int kind;

    public final int session;

    public final Object target;

    public final long delayMs;

    public TimeoutTask(int session, long delayMs, a5.i_2 target) {
        this.kind = 4;
        this.target = target;
        this.session = session;
        this.delayMs = delayMs;
    }

    /**
     * Only kinds 0 to 3 suit this constructor. Any other value reaches the default branch, whose
     * cast to a5.i_2 fails on a StreamController target.
     */
    public TimeoutTask(int session, int kind, long delayMs, StreamController state) {
        this.kind = kind;
        this.session = session;
        this.target = state;
        this.delayMs = delayMs;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long delayMs = this.delayMs;
        int session = this.session;
        Object target = this.target;
        switch (kind) {
            case 0:
                StreamController state = (StreamController) target;
                if (session == state.sessionId) {
                    state.onListTimeout(delayMs + " ms sin su lista");
                }
                break;
            case 1:
                StreamController state2 = (StreamController) target;
                if (session == state2.sessionId) {
                    // This is integer division, so 2500 ms gives "2 s sin lista".
                    state2.onListStall(delayMs / 1000 + " s sin lista");
                }
                break;
            case 2:
                StreamController state3 = (StreamController) target;
                if (session == state3.sessionId && !state3.canceled) {
                    state3.onNoImage(session, "sin imagen a los " + delayMs / 1000 + " s");
                }
                break;
            case 3:
                StreamController state4 = (StreamController) target;
                if (session == state4.sessionId) {
                    state4.onLiveNoImage("sin imagen a los " + delayMs / 1000 + " s");
                }
                break;
            default:
                q1.v_2 component = (q1.v_2) ((a5.i_2) target).p;
                r1.m_2 collector = component.n.r;
                // The event time comes from collector.N applied to collector.q.s. That same time,
                // the session and delayMs go into the h3.m_2 payload.
                r1.a_2 eventTime = collector.N((c2.d0_2) collector.q.s);
                collector.R(eventTime, 1018, new h3.m_2(eventTime, session, delayMs));
                break;
        }
    }
}
