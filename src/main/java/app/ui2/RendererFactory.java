/*
 * A q1.l_2 subclass with two overrides. It ignores the mode passed to a and calls the parent with
 * 1 instead. When asyncEnabled is set, d returns field b wrapped in x0_2 with argument 5;
 * otherwise d returns b itself.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;

import c2.x0_2;
import q1.l_2;
import q1.v_2;
import s1.b0_2;
import z1.k_2;
import z1.p_2;

import java.util.ArrayList;

public final class RendererFactory extends l_2 {

    public final boolean asyncEnabled;

    public RendererFactory(Context context, boolean asyncEnabled) {
        super(context);
        this.asyncEnabled = asyncEnabled;
    }

    @Override // q1.l_2
    public final void a(Context context, int mode, p_2 selector, b0_2 sink, Handler handler, v_2 listener, ArrayList out) {
        super.a(context, 1, selector, sink, handler, listener, out);
    }

    @Override // q1.l_2
    public final k_2 d() {
        k_2 codecSelector;
        if (this.asyncEnabled) {
            codecSelector = new x0_2(5, this.b);
        } else {
            codecSelector = this.b;
        }
        return codecSelector;
    }
}
