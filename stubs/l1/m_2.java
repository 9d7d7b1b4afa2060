// Stand-in for androidx.media3.common.util.NetworkTypeObserver.Api31 (R8 name l1.m_2), private to the library.
// a throws: no job reaches it. Only ControlReceiver kind 2 calls it, the observer's own receiver; no app code builds that kind (the
// real NetworkTypeObserver registers its own).
package l1;

import android.content.Context;

public final class m_2 {
    private m_2() {}

    public static void a(Context context, n_2 observer) { throw new UnsupportedOperationException("NetworkTypeObserver.Api31.disambiguate4gAnd5gNsa is private"); }
}
