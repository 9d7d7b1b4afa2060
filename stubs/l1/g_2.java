// Stand-in for androidx.media3.common.util.ListenerSet.Event (R8 name l1.g_2).
package l1;

import androidx.media3.common.util.ListenerSet;

public interface g_2<T> extends ListenerSet.Event<T> {
    void a(T listener);

    @Override default void invoke(T listener) { a(listener); }
}
