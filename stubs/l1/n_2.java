// Stand-in for androidx.media3.common.util.NetworkTypeObserver (R8 name l1.n_2), wrapping the real one.
// a throws: no job reaches it. Only ControlReceiver kind 2 calls it, the observer's own receiver; no app code builds that kind.
package l1;

import androidx.media3.common.util.NetworkTypeObserver;

public final class n_2 {
    public final NetworkTypeObserver r;

    public n_2(NetworkTypeObserver r) { this.r = r; }

    /** updateNetworkType is private to the library, which runs its own receiver. */
    public static void a(int networkType, n_2 observer) { throw new UnsupportedOperationException("NetworkTypeObserver.updateNetworkType is private"); }
}
