package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that asks for the movie's pass and opens it (VodOpenCoroutine.kt): kind 0 is the
 * first opening, kind 1 a restart that keeps the old pass when no new one comes. Launched with
 * {@code launch(scope, null, this, …)}.
 */
public final class VodOpenCoroutine implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    public final PlayerActivity activity;
    public final long startMs;
    public final int kind;

    public VodOpenCoroutine(PlayerActivity activity, long startMs, Continuation<?> continuation, int kind) {
        this.activity = activity;
        this.startMs = startMs;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super kotlin.Unit> continuation) {
        return VodOpenCoroutineKt.vodOpenCoroutine(kind, activity, startMs, continuation);
    }
}
