/*
 * Comparator with two orderings chosen by mode. Mode 0 orders matches by the start time
 * StreamSchedule parses using the key. Any other mode orders channels by CountryCodes.matchLevel
 * against the key.
 */
package app.ui2;

import java.time.chrono.ChronoZonedDateTime;
import java.util.Comparator;

import tele.util.TeleUtils;
import text.StringUtils;

public final class ItemComparator implements Comparator {
    public final int mode;
    public final String key;

    public ItemComparator(String str, int mode) {
        this.mode = mode;
        this.key = str;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int compare;
        String str = this.key;
        switch (this.mode) {
            case 0:
                {
                    Match match = (Match) first;
                    ChronoZonedDateTime start = StreamSchedule.parseStart(match, str);
                    // A match whose start cannot be parsed gets Long.MAX_VALUE, so it sorts after
                    // every dated match, and two such matches compare equal.
                    Long startSeconds = start != null ? start.toEpochSecond() : Long.MAX_VALUE;
                    ChronoZonedDateTime start2 = StreamSchedule.parseStart((Match) second, str);
                    compare = TeleUtils.compareNullable(startSeconds, start2 != null ? start2.toEpochSecond() : Long.MAX_VALUE);
                    return compare;
                }
            default:
                {
                    Channel2 channel = (Channel2) first;
                    // A blank key gives every channel level 0, so all compare equal and a stable
                    // sort keeps their existing order.
                    Integer level = StringUtils.isBlank(str) ? 0 : CountryCodes.matchLevel(channel, str);
                    Channel2 channel2 = (Channel2) second;
                    compare = TeleUtils.compareNullable(level, !StringUtils.isBlank(str) ? CountryCodes.matchLevel(channel2, str) : 0);
                    return compare;
                }
        }
    }
}
