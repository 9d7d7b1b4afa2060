package app.ui2;

public final class ContinuationStep extends m7.i_2 implements t7.p_2 {
    @Override
    public final Object h(Object scope, Object completion) {
        ((ContinuationStep) i((d8.z_2) scope, (k7.c_2) completion)).k(g7.n_2.a);
        return null;
    }

    @Override
    public final k7.c_2 i(Object value, k7.c_2 continuation) {
        return new ContinuationStep(2, continuation);
    }

    @Override
    public final Object k(Object result) {
        android.support.v4.media.session.b_2.Q(result);
        return null;
    }

    public ContinuationStep(int arity, k7.c_2 continuation) {
        super(arity, continuation);
    }
}
