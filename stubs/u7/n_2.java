// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (R8 name u7.n_2): n is element.
package u7;

public final class n_2 {
    public Object n;
}
