package app.ui2;

import java.util.HashMap;

/** Shared cache map and coroutine scope. */
public final class Registry {

    public static final Registry INSTANCE = new Registry();
    /**
     * One map, shared by every user of Registry for the life of the process.
     */
    public static final HashMap cache = new HashMap<>();
    public static final h8.d_2 scope = d8.b0_2.a(t8.l_2.N(new d8.m1_2(), d8.i0.b));
}
