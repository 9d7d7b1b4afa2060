// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl (R8 name m7.c_2): k(result) is invokeSuspend.
package m7;

import kotlin.coroutines.Continuation;

public abstract class c_2 extends continuations.ContinuationBase {
    public c_2(Continuation<Object> completion) { super(completion); }

    public abstract Object k(Object result);

    @Override protected final Object invokeSuspend(Object result) { return k(result); }
}
