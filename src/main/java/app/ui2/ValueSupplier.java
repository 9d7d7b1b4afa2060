package app.ui2;

import kotlin.jvm.internal.Ref;

/** Reads a shared flag when asked (e.g. StreamWebViewClient's "already caught" stopwatch). */
public final class ValueSupplier implements functions.Supplier<Boolean> {
    public final Ref.BooleanRef flag;

    public ValueSupplier(Ref.BooleanRef flag) {
        this.flag = flag;
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(this.flag.element);
    }
}
