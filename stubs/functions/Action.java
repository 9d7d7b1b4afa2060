// Stand-in for kotlin.jvm.functions.Function1 under the made-up name functions.Action (also app.functions.Action,
// callbacks.Action, base.Callback, checks.LambdaCallback): the same function type as t7.l_2, implemented through
// invoke(); a() and apply() are other names of invoke().
package functions;

public interface Action extends t7.l_2 {
    @Override Object invoke(Object p1);

    @Override default Object a(Object p1) { return invoke(p1); }

    default Object apply(Object p1) { return invoke(p1); }
}
