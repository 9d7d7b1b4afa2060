// Stand-in for androidx.media3.common.util.ListenerSet.ListenerHolder (R8 name l1.i_2), library-private: listener, flags, needsIterationFinishedEvent, released.
package l1;

import androidx.media3.common.FlagSet;

public final class i_2<T> {
    public final T a;
    public final Flags b = new Flags();
    public boolean c, d;

    public i_2(T listener) { a = listener; }

    /** FlagSet.Builder. */
    public static final class Flags {
        public final FlagSet.Builder r = new FlagSet.Builder();

        public void a(int flag) { r.add(flag); }
    }
}
