/*
 * Click listener whose every action code, unknown codes included, ends in the same call to
 * handler.b(). The cases differ only in the static field read just before that call:
 * CineFichaActivity.ZERO for 3, PagoActivity.valorInicial for 4, and TvActivity.verbose for 12 and
 * for any code not listed.
 */
package app.ui2;

import android.view.View;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.PagoActivity;
import com.dorvaro.mirror.TvActivity;

public final class ActionClickListener5 implements View.OnClickListener {
    /**
     * Fixed at construction. The same handler can serve several buttons, each built with its own
     * code.
     */
    public final int action;
    public final t7.a_2 handler;

    public ActionClickListener5(t7.a_2 handler, int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Adding a new code needs no new case, because the default branch makes the same
        // handler.b() call.
        switch (this.action) {
            case 0:
                this.handler.b();
                return;
            case 1:
                this.handler.b();
                return;
            case 2:
                this.handler.b();
                return;
            case 3:
                int fichaValue = CineFichaActivity.ZERO;
                this.handler.b();
                return;
            case 4:
                int pagoValue = PagoActivity.valorInicial;
                this.handler.b();
                return;
            case 5:
                this.handler.b();
                return;
            case 6:
                this.handler.b();
                return;
            case 7:
                this.handler.b();
                return;
            case 8:
                this.handler.b();
                return;
            case 9:
                this.handler.b();
                return;
            case 10:
                this.handler.b();
                return;
            case 11:
                this.handler.b();
                return;
            case 12:
                boolean verbose = TvActivity.verbose;
                this.handler.b();
                return;
            default:
                boolean defaultVerbose = TvActivity.verbose;
                this.handler.b();
                return;
        }
    }
}
