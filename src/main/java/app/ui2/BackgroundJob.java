package app.ui2;

import android.util.Log;

/** Coroutine body of the "still here" report (kind 12): device id to /presencia, screen to Logcat. */
public final class BackgroundJob extends m7.i_2 implements t7.p_2 {
    public final String id;
    public final String activityName;
    public final int kind;
    public int label;

    public BackgroundJob(String id, String activityName, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.id = id;
        this.activityName = activityName;
        this.kind = kind;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((BackgroundJob) i(scope, (kotlin.coroutines.Continuation) continuation)).k(g7.n_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BackgroundJob(this.id, this.activityName, continuation, this.kind);
    }

    @Override
    public final Object k(Object obj) {
        if (this.label == 0) {
            this.label = 1;
            Log.d("MisStreams", "sigo aquí en " + this.activityName);
            try {
                Object r = ApiClient.INSTANCE.getPresence(null, this.id, this);
                if (r == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;
            } catch (Exception e) {
            }
        }
        return g7.n_2.a;
    }
}
