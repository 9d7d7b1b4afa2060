// Stand-in for coil.disk.DiskLruCache (R8 name j4.e): only the state that SuspendTask kind 5 (the
// cache's inlined cleanup block) reads and writes; coil's own DiskLruCache is the one that runs, and
// its members are private, so nothing here hands on to it.
package j4;

import okio.BufferedSink;

public final class e {
    /** initialized */
    public boolean y;
    /** closed */
    public boolean z;
    /** mostRecentTrimFailed */
    public boolean A;
    /** mostRecentRebuildFailed */
    public boolean B;
    /** operationsSinceRewrite */
    public int v;
    /** journalWriter */
    public BufferedSink w;

    /** trimToSize(): this stand-in holds no entries, so there is nothing to evict. */
    public void y() {
    }

    /** writeJournal(): this stand-in keeps no journal; the count of operations starts over. */
    public void A() {
        v = 0;
    }
}
