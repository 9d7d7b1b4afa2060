// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (R8 name m7.i_2): i is create, k is invokeSuspend.
package m7;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class i_2 extends SuspendLambda {
    public i_2(int arity, Continuation<Object> completion) { super(arity, completion); }

    public abstract Continuation i(Object value, Continuation completion);

    public abstract Object k(Object result);

    @SuppressWarnings("unchecked")
    @Override public final Continuation<Unit> create(Object value, Continuation<?> completion) { return i(value, completion); }

    @Override protected final Object invokeSuspend(Object result) { return k(result); }
}
