// Stand-in for coil.Coil (R8 name h4.a_2).
package h4;

import android.content.Context;

public final class a_2 {
    public static j_2 a(Context context) {
        return new j_2(coil.Coil.imageLoader(context));
    }
}
