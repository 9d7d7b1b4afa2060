/*
 * Holds stream path patterns and timing rules. buildTimings turns three optional values into a
 * Settings2 and replaces out-of-range ones with the same defaults as defaultTimings.
 * extractStreamId pulls the id from a path that matches liveUrlRegex.
 */
package app.ui2;

import java.util.Set;

public abstract class StreamUrls {
    public static final Set badStatuses = h7.v_2.v0(new String[]{"falta", "caducado", "malo"});
    public static final Settings2 defaultTimings = new Settings2(600L, 240L, 0L);
    /**
     * liveUrlRegex must match the whole path ending in .m3u8, while streamPathRegex also accepts a
     * missing extension and a trailing query or fragment.
     */
    public static final c8.i_2 liveUrlRegex = new c8.i_2("^/perelman/([a-z0-9_-]{1,40})\\.m3u8$");
    public static final c8.i_2 streamPathRegex = new c8.i_2("/perelman/([a-z0-9_-]{1,40})(?:\\.m3u8)?(?:[?#].*)?$");

    public static Settings2 buildTimings(Long lifetime, Long renewBefore, Long delay) {
        long defL;
        if (lifetime != null) {
            long lifetimeS = lifetime.longValue();
            // accepted range is 60..3600, otherwise the default applies
            if (60L > lifetimeS || lifetimeS >= 3601L) {
                lifetime = null;
            }
            if (lifetime != null) {
                defL = lifetime;
            } else {
                defL = 600L;
            }
        } else {
            defL = 600L;
        }
        long befRenewS;
        if (renewBefore != null) {
            // renewBefore has no upper bound here; the lifetime limits it below.
            if (renewBefore.longValue() < 30L) {
                renewBefore = null;
            }
            if (renewBefore != null) {
                befRenewS = renewBefore;
            } else {
                befRenewS = 240L;
            }
        } else {
            befRenewS = 240L;
        }
        // renewal must start at least 30 before the lifetime ends
        long maxRenewL = defL - 30L;
        // Example: lifetime 100, renewBefore 90 and delay 5000 give defL 100, renewL 70 (capped at
        // 100 minus 30) and delayL 0, because 5000 is above 4000.
        long renewL = befRenewS > maxRenewL ? maxRenewL : befRenewS;
        long delayL = 0L;
        if (delay != null) {
            long delayValue = delay.longValue();
            if (0L > delayValue || delayValue >= 4001L) {
                delay = null;
            }
            if (delay != null) {
                delayL = delay;
            }
        }
        return new Settings2(defL, renewL, delayL);
    }

    public static String extractStreamId(String path) {
        // A null path, or no match returned, gives null.
        if (path != null) {
            c8.f_2 match = liveUrlRegex.b(path);
            if (match != null) {
                return (String) ((c8.e) match.a()).get(1);
            }
        }
        return null;
    }
}
