package m7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

public class ContinuationTest {
    static final class Step extends c_2 {
        int label;
        Step(Continuation<Object> completion) { super(completion); }

        @Override public Object k(Object result) throws Exception {
            if (result == null) throw new org.json.JSONException("bad");
            return "got " + result;
        }
    }

    static final class Body extends i_2 implements t7.p_2 {
        Body(Continuation completion) { super(2, completion); }

        @Override public Object h(Object scope, Object completion) { return ((Body) i(scope, (Continuation) completion)).k(g7.n_2.a); }

        @Override public Continuation i(Object value, Continuation completion) { return new Body(completion); }

        @Override public Object k(Object result) { kotlin.ResultKt.throwOnFailure(result); return 42; }
    }

    static final class Sink implements Continuation<Object> {
        Object result;
        @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        @Override public void resumeWith(Object r) { result = r; }
    }

    @Test
    public void handWrittenContinuationResumesItsCompletion() {
        Sink sink = new Sink();
        new Step(sink).resumeWith("x");
        assertEquals("got x", sink.result);
        new Step(sink).resumeWith(null);
        assertTrue(((kotlin.Result.Failure) sink.result).exception instanceof org.json.JSONException);
    }

    @Test
    public void suspendLambdaRunsOnRealCoroutines() throws Exception {
        assertEquals((Object) 42, kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new Body(null)));
    }
}
