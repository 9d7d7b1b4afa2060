// Stand-in for androidx.lifecycle.DefaultLifecycleObserver (R8 name androidx.lifecycle.d_2).
package androidx.lifecycle;

public interface d_2 extends DefaultLifecycleObserver {
    void a(LifecycleOwner owner);
    void b(LifecycleOwner owner);
    void c(LifecycleOwner owner);
    void g(LifecycleOwner owner);
    void i(LifecycleOwner owner);
    void j(LifecycleOwner owner);

    @Override default void onCreate(LifecycleOwner owner) { c(owner); }
    @Override default void onStart(LifecycleOwner owner) { i(owner); }
    @Override default void onResume(LifecycleOwner owner) { a(owner); }
    @Override default void onPause(LifecycleOwner owner) { g(owner); }
    @Override default void onStop(LifecycleOwner owner) { j(owner); }
    @Override default void onDestroy(LifecycleOwner owner) { b(owner); }
}
