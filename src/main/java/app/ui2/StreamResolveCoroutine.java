package app.ui2;

import com.dorvaro.mirror.CanalActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body launched by CanalActivity (kind 2): refreshes the channel list
 * ({@code StreamRefreshCoroutine}), then runs {@code onDone} (a Function0, may be null).
 */
public final class StreamResolveCoroutine implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    public final CanalActivity activity;
    public final Object onDone;
    public final boolean full;
    public final int kind;

    public StreamResolveCoroutine(CanalActivity activity, Object onDone, boolean full, Continuation<?> continuation, int kind) {
        this.activity = activity;
        this.onDone = onDone;
        this.full = full;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super kotlin.Unit> continuation) {
        Function0<kotlin.Unit> done = onDone instanceof Function0 ? () -> { ((Function0<?>) onDone).invoke(); return kotlin.Unit.INSTANCE; } : null;
        return StreamResolveCoroutineKt.StreamRefreshCoroutine(activity, full, done, continuation);
    }
}
