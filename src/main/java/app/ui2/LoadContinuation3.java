/*
 * Holds a result and fields for EpisodeNotifier.processPendingEpisodes. k stores the result, sets
 * the top bit of state while keeping the low bits (2 becomes -2147483646), and calls that method
 * again with itself as the last argument.
 */
package app.ui2;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

public final class LoadContinuation3 extends m7.c_2 {
    public final EpisodeNotifier owner;
    public int state;
    public SeriesDetail source;
    public Context context;
    public HistoryEntry pending;
    public String key;
    public String label;
    public List items;
    public int index;
    public Iterator iterator;
    public Object result;

    public LoadContinuation3(EpisodeNotifier owner, m7.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.processPendingEpisodes(null, null, this);
    }
}
