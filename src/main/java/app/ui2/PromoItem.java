package app.ui2;

import java.util.Collections;
import java.util.List;

/** A row of channel cards on the TV home (SectionAdapter, shown by RowListAdapter): {@code content} holds Channel2. */
public final class PromoItem extends TimedItem {
    public final List content;

    public PromoItem(long timestamp, String name, List<Channel2> content) {
        super(timestamp, name, null);
        this.content = content == null ? Collections.emptyList() : content;
    }
}
