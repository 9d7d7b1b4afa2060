package app;

import java.util.Set;

/** A learned home (casa): id is its base URL; weight and countries drive the daily pick. */
public final class HomeEntry {
    public final String id;
    public final int weight;
    public final Set countries;

    public HomeEntry(String id, int weight, Set countries) {
        this.id = id;
        this.weight = weight;
        this.countries = countries;
    }
}
