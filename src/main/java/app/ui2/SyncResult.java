package app.ui2;

import java.util.List;

/** A parsed schedule ("menu"); see {@link MatchData}, of which this is the concrete form. */
public final class SyncResult extends MatchData {
    public SyncResult(List<? extends Match> matches, String date, String timeZone, String zoneId, Integer offsetHours,
            long fetchedAt, String activeFilter, String channelId) {
        super(matches, date, timeZone, zoneId, offsetHours, fetchedAt, activeFilter, channelId);
    }
}
