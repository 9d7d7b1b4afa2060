/*
 * One comparator covers many orderings: kind picks how both arguments are cast and which key is
 * taken from each, and the two keys go to t8.l_2.i. Arguments must have the type the chosen case
 * casts to, or compare throws ClassCastException. Several kinds share identical code, and any kind
 * not listed falls to the HistoryEntry timestamp ordering.
 */
package app.ui2;

import java.io.File;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Comparator whose ordering is selected by {@code kind}. Cases marked
 * "reversed" compare the second argument against the first.
 */
public final class SortComparator implements Comparator<Object> {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                return t8.l_2.i(((File) a).getName(), ((File) b).getName());
            case 1: // reversed
                return t8.l_2.i(((File) b).getName(), ((File) a).getName());
            case 2:
                return t8.l_2.i(((SegmentInfo) a).timeMs, ((SegmentInfo) b).timeMs);
            case 3:
                return t8.l_2.i(((Channel2) a).watched, ((Channel2) b).watched);
            case 4:
                return t8.l_2.i(((ErrorInfo) a).code, ((ErrorInfo) b).code);
            case 5: // reversed
                // Both o values must be Integers, or the cast throws ClassCastException.
                return t8.l_2.i((Integer) ((g7.d_2) b).o, (Integer) ((g7.d_2) a).o);
            case 6:
                return t8.l_2.i(((Match) a).phase, ((Match) b).phase);
            case 7:
                return t8.l_2.i(((TrackInfo) a).name, ((TrackInfo) b).name);
            case 8: {
                Map.Entry entryA = (Map.Entry) a;
                // groupOrder runs for both entries on every comparison, and nothing is cached
                // between calls.
                Integer orderA = ChannelSorter.groupOrder((String) entryA.getKey(), (List) entryA.getValue());
                Map.Entry entryB = (Map.Entry) b;
                return t8.l_2.i(orderA, ChannelSorter.groupOrder((String) entryB.getKey(), (List) entryB.getValue()));
            }
            case 9: { // by the smallest sort key in each group
                // Example: orders [5, 2, 9] against [3] give minima 2 and 3, which are then
                // compared as 2 versus 3. All orders must be mutually Comparable.
                Iterator iterator = ((Iterable) ((Map.Entry) a).getValue()).iterator();
                if (iterator.hasNext()) {
                    Comparable minA = ((ChannelKeyB) iterator.next()).order;
                    while (iterator.hasNext()) {
                        Comparable next = ((ChannelKeyB) iterator.next()).order;
                        if (minA.compareTo(next) > 0) {
                            minA = next;
                        }
                    }
                    Iterator iteratorB = ((Iterable) ((Map.Entry) b).getValue()).iterator();
                    if (iteratorB.hasNext()) {
                        Comparable minB = ((ChannelKeyB) iteratorB.next()).order;
                        while (iteratorB.hasNext()) {
                            Comparable next = ((ChannelKeyB) iteratorB.next()).order;
                            if (minB.compareTo(next) > 0) {
                                minB = next;
                            }
                        }
                        return t8.l_2.i(minA, minB);
                    }
                }
                // Reached only when either group is empty: minOf then throws, as in Kotlin.
                throw new java.util.NoSuchElementException();
            }
            case 10:
                return t8.l_2.i(((ChannelKeyB) a).order, ((ChannelKeyB) b).order);
            case 11:
                return t8.l_2.i(
                    ChannelSorter.labelOrder(((ChannelKeyB) a).label),
                    ChannelSorter.labelOrder(((ChannelKeyB) b).label));
            case 12: // reversed
                return t8.l_2.i(
                    ((SortableItem) b).score, ((SortableItem) a).score);
            case 13:
                return t8.l_2.i(
                    MatchUtils.parseParteNumber(((Recording) a).title),
                    MatchUtils.parseParteNumber(((Recording) b).title));
            case 14: {
                // A codec gets key 0 when c8.s_2.u0 matches its a field with "c2.android", or
                // failing that with "OMX.google", and key 1 otherwise.
                int aGoogle = c8.s_2.u0(((z1.m_2) a).a, "c2.android", false)
                        ? 0 : (c8.s_2.u0(((z1.m_2) a).a, "OMX.google", false)
                        ? 0 : 1);
                int bGoogle = c8.s_2.u0(((z1.m_2) b).a, "c2.android", false)
                        ? 0 : (c8.s_2.u0(((z1.m_2) b).a, "OMX.google", false)
                        ? 0 : 1);
                return t8.l_2.i(aGoogle, bGoogle);
            }
            case 15: { // reversed
                // Same ordering as case 5, written with locals.
                Integer ka = (Integer) ((g7.d_2) a).o;
                Integer kb = (Integer) ((g7.d_2) b).o;
                return t8.l_2.i(kb, ka);
            }
            case 16:
                return t8.l_2.i(((ErrorInfo) a).number, ((ErrorInfo) b).number);
            case 17:
                // A name gets key 0 when c8.s_2.u0 matches it with "es" and key 1 otherwise, so
                // ties are common within each group.
                return t8.l_2.i(
                        !c8.s_2.u0(((NamedValue) a).name, "es", false) ? 1 : 0,
                        !c8.s_2.u0(((NamedValue) b).name, "es", false) ? 1 : 0);
            case 18: { // same as case 14
                int aGoogle = c8.s_2.u0(((z1.m_2) a).a, "c2.android", false)
                        ? 0 : (c8.s_2.u0(((z1.m_2) a).a, "OMX.google", false)
                        ? 0 : 1);
                int bGoogle = c8.s_2.u0(((z1.m_2) b).a, "c2.android", false)
                        ? 0 : (c8.s_2.u0(((z1.m_2) b).a, "OMX.google", false)
                        ? 0 : 1);
                return t8.l_2.i(aGoogle, bGoogle);
            }
            case 19: // same as case 17
                return t8.l_2.i(
                        !c8.s_2.u0(((NamedValue) a).name, "es", false) ? 1 : 0,
                        !c8.s_2.u0(((NamedValue) b).name, "es", false) ? 1 : 0);
            case 20:
                // Same key as cases 4 and 23.
                return t8.l_2.i(((ErrorInfo) a).code, ((ErrorInfo) b).code);
            case 21: {
                // Strings for which DoorRefresher.canRetry is true get key 0, and the rest get 1.
                int ca = DoorRefresher.canRetry((String) a) ? 0 : 1;
                int cb = DoorRefresher.canRetry((String) b) ? 0 : 1;
                return t8.l_2.i(ca, cb);
            }
            case 22: {
                // This case reads the n field as a Long, unlike cases 5 and 15, which read o as an
                // Integer.
                Long ra = (Long) ((g7.d_2) a).n;
                Long rb = (Long) ((g7.d_2) b).n;
                return t8.l_2.i(ra, rb);
            }
            case 23:
                return t8.l_2.i(((ErrorInfo) a).code, ((ErrorInfo) b).code);
            case 24: {
                return t8.l_2.i(
                        ((TimedItem) a).timestamp, ((TimedItem) b).timestamp);
            }
            case 25: { // reversed, by list size
                return t8.l_2.i(
                        ((List<?>) b).size(), ((List<?>) a).size());
            }
            case 26: { // reversed, by list size
                return t8.l_2.i(
                        ((List<?>) b).size(), ((List<?>) a).size());
            }
            case 27:
                return t8.l_2.i(
                        ((Match) a).order, ((Match) b).order);
            case 28: { // reversed, by group size
                // Each entry value must be a List whose size is the key, and the second entry is
                // compared first.
                int ca = ((List<?>) ((Map.Entry<?, ?>) a).getValue()).size();
                int cb = ((List<?>) ((Map.Entry<?, ?>) b).getValue()).size();
                return t8.l_2.i(cb, ca);
            }
            // Any kind not matched above, negatives included, lands here.
            default: // reversed
                return t8.l_2.i(
                        ((HistoryEntry) b).ts, ((HistoryEntry) a).ts);
        }
    }
}
