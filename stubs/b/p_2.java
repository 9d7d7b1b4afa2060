// Stand-in for androidx.activity.OnBackPressedCallback (R8 name b.p_2).
package b;

public abstract class p_2 extends androidx.activity.OnBackPressedCallback {
    public p_2(boolean enabled) { super(enabled); }

    /** handleOnBackPressed() */
    public abstract void a();

    @Override public final void handleOnBackPressed() { a(); }

    public final void b() { remove(); }

    public final void c(boolean enabled) { setEnabled(enabled); }
}
