/*
 * Builds a single analytics event from a String, enqueues it through EventBatcher and returns
 * Boolean.TRUE. kind picks the event: 0 sends the string under key "d" to "/apertura", and any
 * other value sends it under "msg" to "/debug". h calls i to make a fresh copy that holds the
 * string in payload, then runs k on that copy.
 */
package app.ui2;

import java.util.Collections;
import java.util.Map;

public final class AnalyticsEventSender extends m7.i_2 implements t7.p_2 {

    public Object payload;

    public final int kind;

    public AnalyticsEventSender(int arity, kotlin.coroutines.Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        int kind = this.kind;
        String str = (String) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (kind) {
            case 0:
                return ((AnalyticsEventSender) i(str, continuation)).k(g7.n_2.a);
            default:
                return ((AnalyticsEventSender) i(str, continuation)).k(g7.n_2.a);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each copy gets arity 2 and the argument in payload. A kind other than 0 becomes 1, which
        // k handles like any non-zero kind.
        switch (this.kind) {
            case 0:
                AnalyticsEventSender analyticsEventSender = new AnalyticsEventSender(2, continuation, 0);
                analyticsEventSender.payload = obj;
                return analyticsEventSender;
            default:
                AnalyticsEventSender analyticsEventSender2 = new AnalyticsEventSender(2, continuation, 1);
                analyticsEventSender2.payload = obj;
                return analyticsEventSender2;
        }
    }

    @Override
    public final Object k(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) this.payload;
                android.support.v4.media.session.b_2.Q(obj);
                // The map holds exactly one entry, and a null payload would be sent as a null
                // value.
                Map params = Collections.singletonMap("d", str);
                EventBatcher.enqueue("/apertura", params, false, "");
                return Boolean.TRUE;
            default:
                String str2 = (String) this.payload;
                android.support.v4.media.session.b_2.Q(obj);
                Map params2 = Collections.singletonMap("msg", str2);
                EventBatcher.enqueue("/debug", params2, false, "");
                return Boolean.TRUE;
        }
    }
}
