package app.ui2;

import java.util.Collections;
import java.util.List;

/**
 * A row of matches on the TV home (SectionAdapter): its title ({@code name}), a dimmed label
 * shown after it in the compact style ({@code subtitle}), whether the row's dot is lit (for
 * example a row with matches being played now), and, per match, the key of the group the match
 * belongs to ({@code dividers}: "vivo", "proximos" or another key for later ones). When
 * {@code dividers} is not empty the row draws those group headers over its cards
 * (SectionHeaderDecoration). The matches themselves are the StreamEntry part, shown by
 * RowListAdapter.
 */
public final class SectionItem extends StreamEntry {
    public final String subtitle;
    public final boolean highlighted;
    public final List dividers;

    public SectionItem(long timestamp, String name, String subtitle, boolean highlighted, List<? extends MatchEntry> matches,
            List<? extends CharSequence> ports, List<Boolean> alternates, String token, boolean valid, List<String> dividers) {
        super(timestamp, name, null, matches, ports, alternates, token, valid);
        this.subtitle = subtitle == null ? "" : subtitle;
        this.highlighted = highlighted;
        this.dividers = dividers == null ? Collections.emptyList() : dividers;
    }
}
