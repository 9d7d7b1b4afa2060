package app.ui2;

import java.util.Map;

/**
 * Sort keys of a country's channels (smaller first). Kind 3, with a country code: the channel's
 * place for that country in its "puestos" (slots), channels without one last. Kind 4, with a
 * country name: CountryCodes.matchLevel (the country's own channels, then its region's).
 */
public final class ChannelSortKey implements t7.l_2 {
    public final String country;
    public final int kind;

    public ChannelSortKey(String country, int kind) {
        this.country = country;
        this.kind = kind;
    }

    @Override
    public Object a(Object p1) {
        Channel2 channel = (Channel2) p1;
        if (kind == 3) {
            Object slot = ((Map) channel.slots).get(country);
            return slot instanceof Number ? ((Number) slot).intValue() : Integer.MAX_VALUE;
        }
        return CountryCodes.matchLevel(channel, country);
    }
}
