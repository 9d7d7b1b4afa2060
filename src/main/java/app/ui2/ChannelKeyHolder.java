package app.ui2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The live filter selection last saved (sports, leagues, countries and mode), as ChannelSorter
 * keeps it in memory between the filter panel and the list.
 */
public final class ChannelKeyHolder {
    public final Set<String> sports = new LinkedHashSet<>();
    public final Set<String> leagues = new LinkedHashSet<>();
    public final Set<String> countries = new LinkedHashSet<>();
    public volatile String mode = "";

    synchronized void set(java.util.Collection<String> sports, java.util.Collection<String> leagues,
            java.util.Collection<String> countries) {
        this.sports.clear();
        this.sports.addAll(sports);
        this.leagues.clear();
        this.leagues.addAll(leagues);
        this.countries.clear();
        this.countries.addAll(countries);
    }
}
