/*
 * Task whose b() passes a fixed tag to callback.a, chosen by kind: 0 gives "liga", 1 gives "canal"
 * and any other value "bandera"; every branch returns g7.n_2.a.
 */
package app.ui2;

public final class FilterTagTask implements t7.a_2 {
    public final int kind;
    public final TextUpdateCallback callback;

    public FilterTagTask(TextUpdateCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                this.callback.a("liga");
                return g7.n_2.a;

            case 1:
                this.callback.a("canal");
                return g7.n_2.a;

            default:
                this.callback.a("bandera");
                return g7.n_2.a;
        }
    }
}
