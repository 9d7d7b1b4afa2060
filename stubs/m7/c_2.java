// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl (R8 name m7.c_2): k(result) is invokeSuspend (it may
// throw checked exceptions, which Kotlin does not check).
package m7;

import kotlin.coroutines.Continuation;

public abstract class c_2 extends continuations.ContinuationBase {
    public c_2(Continuation<Object> completion) { super(completion); }

    public abstract Object k(Object result) throws Exception;

    @Override protected final Object invokeSuspend(Object result) {
        try {
            return k(result);
        } catch (Exception e) {
            throw c_2.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> E sneaky(Exception e) throws E { throw (E) e; }
}
