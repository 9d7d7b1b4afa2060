package app.ui2;

import android.content.Context;
import android.os.SystemClock;
import kotlin.coroutines.Continuation;
import org.json.JSONObject;

/**
 * Kind 3: the TV's wait for the phone to enter its Unión code. Every 3 s, while the current code
 * is alive, it asks POST /union/esperar {codigo, secreto}; the answer {ok, llave, aparatos} means
 * the phone joined: the key and devices are saved, the first sync starts and the screen is told.
 * Runs on UnionSync.scope (a background dispatcher), so the request blocks that thread only.
 */
public final class PollingWorker extends m7.i_2 implements t7.p_2 {
    public static final long INTERVAL_MS = 3000L;

    public final Context context;
    public final int kind;
    int label;

    public PollingWorker(Context context, Continuation continuation, int kind) {
        super(2, continuation);
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((PollingWorker) i(scope, (Continuation) continuation)).k(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Object value, Continuation completion) {
        return new PollingWorker(context, completion, kind);
    }

    @Override
    public final Object k(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        while (true) {
            PairingCode session = UnionSync.currentSession;
            if (session == null || session.expiresAt <= SystemClock.elapsedRealtime()) {
                // The code expired (or was used): the next code starts a new worker.
                UnionSync.ready = false;
                return kotlin.Unit.INSTANCE;
            }
            if (pollOnce(context, session)) {
                UnionSync.ready = false;
                return kotlin.Unit.INSTANCE;
            }
            label = 1;
            Object r = kotlinx.coroutines.DelayKt.delay(INTERVAL_MS, this);
            if (r == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;
        }
    }

    /** One question to the server; true once the phone has joined (the state is then saved). */
    static boolean pollOnce(Context context, PairingCode session) {
        JSONObject body = new JSONObject();
        try {
            body.put("codigo", session.code).put("secreto", session.secret);
        } catch (Exception ignored) {
        }
        JSONObject reply = ApiClient.postJsonObject(RelayRouter.resolveServerHost(context), "/union/esperar", body);
        if (reply == null || !reply.optBoolean("ok") || reply.optString("llave").isEmpty()) return false;
        if (UnionSync.currentSession == session) UnionSync.currentSession = null;
        UnionSync.saveState(context, reply.optString("llave"), reply.optJSONArray("aparatos"));
        UnionSync.startSync(context);
        UnionSync.scheduleRefresh();
        return true;
    }
}
