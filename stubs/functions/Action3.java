// Stand-in for kotlin.jvm.functions.Function3 under the made-up name functions.Action3.
package functions;

public interface Action3 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /** Another name of invoke(). */
    default Object apply(Object p1, Object p2, Object p3) { return invoke(p1, p2, p3); }
}
