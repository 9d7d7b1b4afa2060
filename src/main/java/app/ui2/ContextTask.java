package app.ui2;

import android.content.Context;
import kotlin.coroutines.Continuation;

/**
 * Merged lambdas over a context. As a Runnable, kind 5 (re)starts the Unión sync loop: the periodic
 * task is dropped and, while an activity is started and the user is linked, posted again to run in
 * 60 s. As a suspend block, kind 3 reads the saved daily match menu (CacheSyncCoroutine step 3),
 * giving a SyncResult or null.
 */
public final class ContextTask extends m7.i_2 implements Runnable, t7.p_2 {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        super(2, null);
        this.context = context;
        this.kind = kind;
    }

    public ContextTask(Context context, Continuation continuation, int kind) {
        super(2, continuation);
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UnionSync.mainHandler.removeCallbacks(UnionSync.periodicTask);
        Context ctx = context.getApplicationContext();
        if (UnionSync.startedActivities > 0 && UnionSync.isLoggedIn(ctx)) {
            UnionSync.mainHandler.postDelayed(UnionSync.periodicTask, 60000L);
        }
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ContextTask) i(scope, (Continuation) continuation)).k(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Object value, Continuation completion) {
        return new ContextTask(context, completion, kind);
    }

    @Override
    public final Object k(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (kind == 3) {
            return new CacheSyncCoroutine(context, null, 3).k(kotlin.Unit.INSTANCE);
        }
        run();
        return kotlin.Unit.INSTANCE;
    }
}
