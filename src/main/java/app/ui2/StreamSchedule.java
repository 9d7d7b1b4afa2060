package app.ui2;

import java.time.ZoneId;
import java.time.ZonedDateTime;

/** The TV and cache code's name for {@link ScheduleUtils}: same rules, results as g7.d_2 pairs. */
public final class StreamSchedule {
    public static final ZoneId LIMA = ScheduleUtils.LIMA;

    private StreamSchedule() {
    }

    public static ZoneId currentZone() {
        return ScheduleUtils.zone();
    }

    public static ZonedDateTime parseStart(MatchEntry match, String dayOrZone) {
        return ScheduleUtils.startTime(match, dayOrZone);
    }

    /** n = the state (a {@link MatchRelevance}), o = the start (may be null). */
    public static g7.d_2 statusFor(MatchEntry match, String dayOrZone) {
        ScheduleUtils.Status s = ScheduleUtils.statusFor(match, dayOrZone);
        return new g7.d_2(s.relevance, s.start);
    }
}
