package app.ui2;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;

import kotlin.Pair;

/**
 * Start times and states of matches. A match's start ("inicio") is either ISO-8601 with an offset
 * or zone, or "HH:mm" on the schedule's day in the schedule's zone. The second argument of the
 * lookups is the schedule's day ("yyyy-MM-dd") or its zone id; whichever it is, the other falls
 * back to today / Lima.
 *
 * <p>State rules: a server "fin" (or "finalizado") is FINISHED and "live" is LIVE; otherwise,
 * from the start time, LIVE from the start until {@link #LIVE_WINDOW_MINUTES} later, FINISHED
 * after that, SOON within {@link #SOON_MINUTES} before the start and LATER before that. A match
 * without a usable start is LATER.
 */
public final class ScheduleUtils {
    public static final ZoneId LIMA = ZoneId.of("America/Lima");
    /** "pronto" means starting within the next half hour. */
    public static final long SOON_MINUTES = 30;
    /** How long after its start a match without a server state still counts as live. */
    public static final long LIVE_WINDOW_MINUTES = 150;

    /** Clock of the rules; tests replace it. */
    public static volatile java.time.Clock clock = java.time.Clock.systemUTC();

    private ScheduleUtils() {
    }

    /** A server decision about a match, overriding the live/soon rule. */
    public static final class Override {
        public final boolean active;

        public Override(boolean active) {
            this.active = active;
        }
    }

    /** The state of a match with its start time (null when unknown). */
    public static final class Status {
        public final MatchRelevance relevance;
        public final ZonedDateTime start;

        public Status(MatchRelevance relevance, ZonedDateTime start) {
            this.relevance = relevance;
            this.start = start;
        }
    }

    /** The zone times are shown in: the device's zone. */
    public static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    /** The server's override for the match ("forzar"), or null when it gives none. */
    public static Override overrideFor(MatchEntry match) {
        return match.forced == null ? null : new Override(match.forced);
    }

    /** The start time of the match, or null when it has none or it can't be read. */
    public static ZonedDateTime startTime(MatchEntry match, String dayOrZone) {
        String s = match.start.trim();
        if (s.isEmpty()) return null;
        try {
            return ZonedDateTime.parse(s);
        } catch (DateTimeParseException ignored) {
        }
        try {
            return OffsetDateTime.parse(s).toZonedDateTime();
        } catch (DateTimeParseException ignored) {
        }
        ZoneId zone = zoneOf(dayOrZone);
        LocalDate day = dayOf(dayOrZone);
        if (day == null) day = LocalDate.now(clock.withZone(zone));
        try {
            LocalTime t = LocalTime.parse(s.length() == 4 ? "0" + s : s);
            return ZonedDateTime.of(day, t, zone);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The state and start of a match. */
    public static Status statusFor(MatchEntry match, String dayOrZone) {
        ZonedDateTime start = startTime(match, dayOrZone);
        return new Status(relevance(match, start, Instant.now(clock)), start);
    }

    /** The state of a match (first) and its start time (second, may be null). */
    public static Pair<MatchRelevance, ZonedDateTime> statusOf(MatchEntry match, String dayOrZone) {
        Status s = statusFor(match, dayOrZone);
        return new Pair<>(s.relevance, s.start);
    }

    static MatchRelevance relevance(MatchEntry match, ZonedDateTime start, Instant now) {
        String st = match.status.trim().toLowerCase(java.util.Locale.ROOT);
        if (st.equals("fin") || st.equals("finalizado")) return MatchRelevance.FINISHED;
        if (st.equals("live") || st.equals("envivo")) return MatchRelevance.LIVE;
        if (start == null) return MatchRelevance.LATER;
        Instant s = start.toInstant();
        if (!now.isBefore(s)) {
            return now.isBefore(s.plusSeconds(LIVE_WINDOW_MINUTES * 60)) ? MatchRelevance.LIVE : MatchRelevance.FINISHED;
        }
        return now.isBefore(s.minusSeconds(SOON_MINUTES * 60)) ? MatchRelevance.LATER : MatchRelevance.SOON;
    }

    static ZoneId zoneOf(String dayOrZone) {
        if (dayOrZone != null && !dayOrZone.isEmpty() && dayOf(dayOrZone) == null) {
            try {
                return ZoneId.of(dayOrZone);
            } catch (Exception ignored) {
            }
        }
        return LIMA;
    }

    static LocalDate dayOf(String dayOrZone) {
        if (dayOrZone == null) return null;
        try {
            return LocalDate.parse(dayOrZone);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
