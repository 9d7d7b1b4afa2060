// Stand-in for androidx.core.view.WindowInsetsCompat (R8 name n0.y1_2); a = its Impl.
package n0;

import androidx.core.view.WindowInsetsCompat;

public class y1_2 extends WindowInsetsCompat {
    public final Impl a = new Impl();

    public y1_2(WindowInsetsCompat insets) { super(insets); }

    /** Stand-in for WindowInsetsCompat.Impl. */
    public final class Impl {
        /** getInsets(typeMask) */
        public f0.c_2 f(int typeMask) { return new f0.c_2(getInsets(typeMask)); }
    }
}
