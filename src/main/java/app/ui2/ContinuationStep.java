/*
 * Coroutine step built on m7.i_2. h builds a fresh step bound to the given continuation and runs
 * it at once with g7.n_2.a. k hands its result to android.support.v4.media.session.b_2.Q and
 * returns null.
 */
package app.ui2;

public final class ContinuationStep extends m7.i_2 implements t7.p_2 {
    @Override
    public final Object h(Object scope, Object completion) {
        ((ContinuationStep) i((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).k(g7.n_2.a);
        return null;
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object value, kotlin.coroutines.Continuation continuation) {
        // The value argument is ignored; each call builds a new instance with arity 2.
        return new ContinuationStep(2, continuation);
    }

    @Override
    public final Object k(Object result) {
        android.support.v4.media.session.b_2.Q(result);
        return null;
    }

    public ContinuationStep(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
