// Stand-in for androidx.recyclerview.widget.BatchingListUpdateCallback (R8 name w3.b_2). R8 inlined its
// insert/remove batching into the caller, which reads and writes b/c/d (mLastEventType, mLastEventPosition,
// mLastEventCount) itself; that batch is handed on to the real class before any other event.
package w3;

import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;

public class b_2 extends BatchingListUpdateCallback {
    public int b;
    public int c;
    public int d;

    public b_2(ListUpdateCallback callback) { super(callback); }

    /** dispatchLastEvent */
    public final void a() {
        flush();
        dispatchLastEvent();
    }

    /** onChanged, no payload */
    public final void b(int position, int count) {
        flush();
        onChanged(position, count, null);
    }

    /** onMoved */
    public final void c(int fromPosition, int toPosition) {
        flush();
        onMoved(fromPosition, toPosition);
    }

    private void flush() {
        if (b == 1) onInserted(c, d);
        else if (b == 2) onRemoved(c, d);
        b = 0;
    }
}
