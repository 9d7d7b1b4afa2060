// Stand-in for kotlin.jvm.functions.Function0 under the made-up name functions.Supplier (also app.functions.Producer,
// functions.ValueFactory, tasks.ResultProvider): get(), run() and provide() are made-up names of invoke().
package functions;

public interface Supplier<R> extends kotlin.jvm.functions.Function0<R> {
    default R get() { return invoke(); }

    default void run() { invoke(); }

    default R provide() { return invoke(); }
}
