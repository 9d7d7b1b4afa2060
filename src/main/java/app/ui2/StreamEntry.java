package app.ui2;

import java.util.Collections;
import java.util.List;

/**
 * The matches shown by RowListAdapter with what each row displays: the matches ({@code urls}),
 * the port/number text of each row, whether each row is free ("suelto", null = {@code valid}),
 * and the id of the match currently playing ({@code token}). Not final: SectionAdapter hands a
 * SectionItem row (TV home) to RowListAdapter, so that row type extends it; for that it is also a
 * TimedItem (the row's id, title and url as SectionAdapter reads them).
 */
public class StreamEntry extends TimedItem {
    public final List urls;
    public final List ports;
    public final List alternates;
    public final String token;
    public final boolean valid;

    public StreamEntry(List<? extends MatchEntry> matches, List<? extends CharSequence> ports, List<Boolean> alternates,
            String token, boolean valid) {
        this(0L, "", null, matches, ports, alternates, token, valid);
    }

    public StreamEntry(long timestamp, String name, String url, List<? extends MatchEntry> matches,
            List<? extends CharSequence> ports, List<Boolean> alternates, String token, boolean valid) {
        super(timestamp, name == null ? "" : name, url);
        this.urls = matches == null ? Collections.emptyList() : matches;
        this.ports = ports == null ? Collections.emptyList() : ports;
        this.alternates = alternates == null ? Collections.emptyList() : alternates;
        this.token = token == null ? "" : token;
        this.valid = valid;
    }
}
