// Stand-in for kotlin.jvm.internal.Ref.LongRef (R8 name u7.m_2): n is element.
package u7;

public final class m_2 {
    public long n;
}
