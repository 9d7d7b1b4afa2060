// Stand-in for kotlin.jvm.internal.Ref.IntRef (R8 name u7.l_2): n is element.
package u7;

public final class l_2 {
    public int n;
}
