// Stand-in for kotlin.jvm.internal.Ref.BooleanRef (R8 name u7.k_2): n is element.
package u7;

public final class k_2 {
    public boolean n;
}
