package app.ui2;

import android.util.Log;

import com.dorvaro.mirror.TvActivity;

/**
 * Sends a TV start-up report to the server's debug log (kind 1: the "tele lista" timing report,
 * kind 2: the marks report once the intro logo is gone). Only when TvActivity.reportEnabled; a
 * failure is only logged.
 */
public final class TvBaseLoader extends m7.i_2 implements t7.p_2 {
    public final TvActivity activity;
    public final String text;
    public final int kind;
    public int label;

    public TvBaseLoader(TvActivity activity, String text, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((TvBaseLoader) i(scope, (kotlin.coroutines.Continuation) continuation)).k(g7.n_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TvBaseLoader(this.activity, this.text, continuation, this.kind);
    }

    @Override
    public final Object k(Object result) {
        if (this.label != 0 || !TvActivity.reportEnabled) return g7.n_2.a;
        this.label = 1;
        String base = this.activity.base;
        if (base == null || base.isEmpty()) return g7.n_2.a;
        try {
            String line = (this.kind == 1 ? "tele arranque: " : "tele marcas: ") + this.text;
            Object r = ApiClient.INSTANCE.sendDebug(base, line, this);
            if (r == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;
        } catch (Exception e) {
            Log.d("MisStreams", "informe de tele no enviado: " + e);
        }
        return g7.n_2.a;
    }
}
