// Stand-in for kotlin.SynchronizedLazyImpl (R8 name g7.g_2), what lazy { } builds.
package g7;

public final class g_2<T> implements kotlin.Lazy<T> {
    private final kotlin.Lazy<T> real;

    public g_2(kotlin.jvm.functions.Function0<? extends T> initializer) { real = kotlin.LazyKt.lazy(initializer); }

    @Override public T getValue() { return real.getValue(); }

    @Override public boolean isInitialized() { return real.isInitialized(); }

    @Override public String toString() { return real.toString(); }
}
