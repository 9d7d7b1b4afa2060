/*
 * When b() is called, takes the source's b() value, appends fill to its text, passes that string
 * to reader's a, and returns g7.n_2.a.
 */
package app.ui2;

public final class AppendCharSupplier implements t7.a_2 {
    public final u7.g_2 reader;
    public final t7.a_2 source;
    public final char fill;

    public AppendCharSupplier(t7.l_2 reader, t7.a_2 source, char fill) {
        this.reader = (u7.g_2) reader;
        this.source = source;
        this.fill = fill;
    }

    @Override
    public final Object b() {
        ((t7.l_2) reader).a("" + source.b() + fill);
        return g7.n_2.a;
    }
}
