package app.ui2;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Coroutine body that posts a report to the server: kind 1 posts the JSON body to the URL given
 * (catador events), kind 2 sends a debug line, kinds 6 and 9 the viewing heartbeat. A failure is
 * only logged.
 */
public final class SuspendCallContinuation extends m7.i_2 implements t7.p_2 {
    public final String host;
    public final String body;
    public final int kind;
    public int label;

    public SuspendCallContinuation(String host, String body, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.host = host;
        this.body = body;
        this.kind = kind;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((SuspendCallContinuation) i(scope, (kotlin.coroutines.Continuation) continuation)).k(g7.n_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SuspendCallContinuation(this.host, this.body, continuation, this.kind);
    }

    @Override
    public final Object k(Object obj) {
        if (this.label == 0) {
            this.label = 1;
            try {
                Object r;
                switch (this.kind) {
                    case 1:
                        r = ApiClient.send(this.host, "POST", this.body.getBytes(StandardCharsets.UTF_8));
                        break;
                    case 2:
                        r = ApiClient.INSTANCE.sendDebug(this.host, this.body, this);
                        break;
                    default:
                        r = ApiClient.INSTANCE.reportViewing(this.host, new JSONObject(this.body), this);
                        break;
                }
                if (r == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;
            } catch (Exception e) {
                Log.d("MisStreams", "informe no enviado: " + e);
            }
        }
        return g7.n_2.a;
    }
}
