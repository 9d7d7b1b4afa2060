// Stand-in for kotlin.jvm.internal.FunctionReferenceImpl (R8 name u7.g_2): o is the bound receiver, the last int R8's
// merge tag. It wraps the real reference: its raw kotlin.Function clashes with the typed t7 function interfaces.
package u7;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class g_2 implements java.io.Serializable {
    public final Object o;
    private final FunctionReferenceImpl ref;

    public g_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int tag) {
        o = receiver;
        ref = new FunctionReferenceImpl(arity, receiver, owner, name, signature, flags);
    }

    @Override public boolean equals(Object x) { return x instanceof g_2 && ref.equals(((g_2) x).ref); }

    @Override public int hashCode() { return ref.hashCode(); }

    @Override public String toString() { return ref.toString(); }
}
