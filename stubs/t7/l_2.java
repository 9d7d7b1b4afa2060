// Stand-in for kotlin.jvm.functions.Function1 (R8 name t7.l_2): a(p) is invoke(p).
package t7;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object a(Object p1);

    @Override default Object invoke(Object p1) { return a(p1); }
}
