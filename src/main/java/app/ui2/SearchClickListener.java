/*
 * Runs a channel search for a fixed query when clicked and publishes the outcome through shared
 * u7.n_2 holders. The raw matches go to resultsRef, a grouped list or h7.q_2.n goes to stateRef,
 * and then the t7.a_2 held in painter is invoked.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SearchClickListener implements View.OnClickListener {
    public final u7.n_2 lastQuery;
    public final String query;
    public final u7.n_2 resultsRef;
    public final List items;
    public final u7.n_2 stateRef;
    public final Context context;
    public final List tags;
    public final HashSet seen;
    public final u7.n_2 painter;

    public SearchClickListener(u7.n_2 lastQuery, String query, u7.n_2 resultsRef, List items, u7.n_2 stateRef, Context context, List tags, HashSet seen, u7.n_2 painter) {
        this.lastQuery = lastQuery;
        this.query = query;
        this.resultsRef = resultsRef;
        this.items = items;
        this.stateRef = stateRef;
        this.context = context;
        this.tags = tags;
        this.seen = seen;
        this.painter = painter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean anyTagged;
        ChannelKey channelKey = ChannelSorter.defaultKey;
        Object previous = this.lastQuery.n;
        String current = this.query;
        // When u7.h.a returns true for the stored and current query, the click is ignored;
        // lastQuery is updated before searching, so a later click with this query returns here.
        if (u7.h.a(previous, current)) {
            return;
        }
        this.lastQuery.n = current;
        List results = ChannelSorter.search(current, this.items);
        this.resultsRef.n = results;
        u7.n_2 holder = this.stateRef;
        // Grouping runs only when at least one match has non-empty tags; an empty result list, or
        // one where every match is untagged, sets stateRef to h7.q_2.n.
        if (results.isEmpty()) {
            anyTagged = false;
        } else {
            Iterator it = results.iterator();
            while (true) {
                if (!it.hasNext()) {
                    anyTagged = false;
                    break;
                } else if (!((Match) it.next()).tags.isEmpty()) {
                    anyTagged = true;
                    break;
                }
            }
        }
        if (anyTagged) {
            holder.n = ChannelSorter.groupResults(this.context, this.tags, (List) this.resultsRef.n, this.seen);
        } else {
            holder.n = h7.q_2.n;
        }
        t7.a_2 supplier = (t7.a_2) this.painter.n;
        // painter must hold a t7.a_2 by the time of a click; if it is null, u7.h.d is called and
        // the method throws.
        if (supplier == null) {
            u7.h.d("pintar");
            throw null;
        }
        supplier.b();
    }
}
