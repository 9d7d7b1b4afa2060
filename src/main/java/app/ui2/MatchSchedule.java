package app.ui2;

import java.time.ZoneId;
import java.time.ZonedDateTime;

/** Another caller's name for {@link ScheduleUtils}; results as tuples.Pair2 (first, second). */
public final class MatchSchedule {
    private MatchSchedule() {
    }

    public static ZoneId currentZone() {
        return ScheduleUtils.zone();
    }

    public static ZonedDateTime parseStart(MatchEntry match, String dayOrZone) {
        return ScheduleUtils.startTime(match, dayOrZone);
    }

    /** first = the state (a {@link MatchRelevance}), second = the start (may be null). */
    public static tuples.Pair2 statusFor(MatchEntry match, String dayOrZone) {
        ScheduleUtils.Status s = ScheduleUtils.statusFor(match, dayOrZone);
        return new tuples.Pair2(s.relevance, s.start);
    }
}
