package app.ui2;

import java.util.Collections;
import java.util.List;

/** The group of matches the live list currently shows, and its day. */
public final class FilterState {
    public final List<Match> matches;
    public final String date;

    public FilterState(List<? extends Match> matches, String date) {
        this.matches = matches == null ? Collections.<Match>emptyList() : Collections.unmodifiableList(matches);
        this.date = date == null ? "" : date;
    }

    /** The same day with other (re-filtered, re-sorted) matches. */
    public static FilterState copyWith(FilterState state, List<? extends Match> matches) {
        return new FilterState(matches, state.date);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilterState && matches.equals(((FilterState) o).matches) && date.equals(((FilterState) o).date);
    }

    @Override
    public int hashCode() {
        return matches.hashCode() * 31 + date.hashCode();
    }
}
