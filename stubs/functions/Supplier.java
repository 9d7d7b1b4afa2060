// Stand-in for kotlin.jvm.functions.Function0 under the made-up name functions.Supplier (also app.functions.Producer,
// functions.ValueFactory, tasks.ResultProvider): implemented through invoke(); get(), run(), provide() are its other names.
package functions;

public interface Supplier<R> extends kotlin.jvm.functions.Function0<R> {
    default R get() { return invoke(); }

    default R run() { return invoke(); }

    default R provide() { return invoke(); }
}
