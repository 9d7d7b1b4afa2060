package g4;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Failure listeners of image requests (g4.j_2): what each kind does when its picture fails. */
public class ImageListenerFallbackTest {
    @Test
    public void fichaPosterFallbackHasNothingLeftToTry() {
        // Kind 17 holds the phone ficha (any object here): a failed poster must not touch it.
        new j_2(17, new Object()).onError(null, null);
    }

    @Test
    public void flagFallbackRunsItsAction() {
        AtomicInteger runs = new AtomicInteger();
        kotlin.jvm.functions.Function0<kotlin.Unit> fallback = () -> {
            runs.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        };
        new j_2(19, fallback).onError(null, null);
        assertEquals(1, runs.get());
    }
}
