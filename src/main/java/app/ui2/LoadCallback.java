package app.ui2;

import android.os.Handler;

import okhttp3.Callback;
import t7.l_2;

import java.io.IOException;

public final class LoadCallback implements l_2, Callback {
    public final int kind;
    public final Object handler;
    public final Object callback;

    /**
     * The third argument is stored as handler and the first as callback.
     */
    public LoadCallback(Object obj, int i, Object obj2) {
        this.kind = i;
        this.handler = obj2;
        this.callback = obj;
    }

    /**
     * kind 0 posts work to the Handler. Any other kind calls d() and discards anything it throws.
     */
    @Override // t7.l_2
    public final Object a(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            Throwable it = (Throwable) obj;
            try {
                ((okhttp3.Call) this.callback).cancel();
            } catch (Throwable ignored) {
            }
            return g7.n_2.a;
        }
        Throwable cause = (Throwable) obj;
        Handler handler = (Handler) this.callback;
        handler.post(new c0.b_2(handler, 4, (u7.n_2) this.handler));
        return g7.n_2.a;
    }

    /**
     * Every response, including error statuses, is handed on unchanged.
     */
    @Override // okhttp3.Callback
    public void onResponse(okhttp3.Call request, okhttp3.Response response) {
        ((kotlinx.coroutines.CancellableContinuation) this.handler).resumeWith(response);
    }

    @Override // okhttp3.Callback
    public void onFailure(okhttp3.Call request, IOException e) {
        // A failure is not forwarded when the call is canceled.
        if (!request.isCanceled()) {
            ((kotlinx.coroutines.CancellableContinuation) this.handler).resumeWith(kotlin.ResultKt.createFailure(e));
        }
    }
}
