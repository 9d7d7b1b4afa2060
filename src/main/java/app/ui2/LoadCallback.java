package app.ui2;

import android.os.Handler;

import l8.d_2;
import t7.l_2;

import java.io.IOException;

public final class LoadCallback implements l_2, d_2 {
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
                ((p8.h) this.callback).d();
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
    @Override // l8.d_2
    public void i(p8.h request, l8.v_2 response) {
        ((d8.k_2) this.handler).g(response);
    }

    @Override // l8.d_2
    public void p(p8.h request, IOException e) {
        // A failure is not forwarded when request.B is set.
        if (!request.B) {
            ((d8.k_2) this.handler).g(new g7.e(e));
        }
    }
}
