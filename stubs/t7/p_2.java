// Stand-in for kotlin.jvm.functions.Function2 (R8 name t7.p_2): h(p1, p2) is invoke(p1, p2).
package t7;

public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object h(Object p1, Object p2);

    @Override default Object invoke(Object p1, Object p2) { return h(p1, p2); }
}
