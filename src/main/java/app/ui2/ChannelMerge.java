package app.ui2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Joins the fetched catalogue with the saved snapshot. */
public final class ChannelMerge {
    /**
     * Catalogue order; a channel also in the snapshot takes the snapshot's record (its live state),
     * and snapshot channels the catalogue lacks follow at the end.
     */
    public static List<Channel2> merge(List<Channel2> catalog, List<Channel2> snapshot) {
        Map<String, Channel2> saved = new LinkedHashMap<>();
        for (Channel2 c : snapshot) saved.put(c.id, c);
        List<Channel2> out = new ArrayList<>();
        for (Channel2 c : catalog) {
            Channel2 live = saved.remove(c.id);
            out.add(live != null ? live : c);
        }
        out.addAll(saved.values());
        return out;
    }
}
