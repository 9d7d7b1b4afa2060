// Stand-in for androidx.core.graphics.Insets (R8 name f0.c_2): left, top, right, bottom as a, b, c, d.
package f0;

import androidx.core.graphics.Insets;

public final class c_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public c_2(Insets insets) {
        a = insets.left;
        b = insets.top;
        c = insets.right;
        d = insets.bottom;
    }
}
