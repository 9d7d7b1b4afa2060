package app.ui2;

import android.content.Context;
import android.util.Log;

/**
 * Coroutine body that sends one debug line to the server of the context (kinds 4, 6, 7, 8: the
 * TELE_ACTUALIZAR, TELE_EN_CELULAR, PANTALLA_PREGUNTA and CRISTAL notes). A failure is only logged.
 */
public final class ServerUrlLoader extends m7.i_2 implements t7.p_2 {
    public final Context context;
    public final String message;
    public final int kind;
    public int label;

    public ServerUrlLoader(Context context, String message, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.context = context;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ServerUrlLoader) i(scope, (kotlin.coroutines.Continuation) continuation)).k(g7.n_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ServerUrlLoader(this.context, this.message, continuation, this.kind);
    }

    @Override
    public final Object k(Object obj) {
        if (this.label == 0) {
            this.label = 1;
            try {
                Object r = ApiClient.INSTANCE.sendDebug(RelayRouter.resolveServerHost(this.context), this.message, this);
                if (r == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;
            } catch (Exception e) {
                Log.d("MisStreams", "aviso no enviado: " + e);
            }
        }
        return g7.n_2.a;
    }
}
