package app.ui2;

import java.util.List;

/** The concrete schedule entry; see {@link MatchEntry} for its fields. */
public final class Match extends MatchEntry {
    public Match(String id, String name, String title, String slug, String competition, String label,
            String prefix, String category, String group, String sport, String home, String away,
            String homeLogo, String awayLogo, String extra, String status, String start, String timeText,
            int order, int leagueOrder, int phase, int minute, boolean restricted, boolean featured, Boolean forced,
            List<LinkGroup> groups, List<MatchStream> links, List<ImageTag> tags, List<MatchDrawing> drawings,
            List<ChannelGroup> channelGroups, List<Recipe> recipes) {
        super(id, name, title, slug, competition, label, prefix, category, group, sport, home, away, homeLogo,
                awayLogo, extra, status, start, timeText, order, leagueOrder, phase, minute, restricted, featured, forced,
                groups, links, tags, drawings, channelGroups, recipes);
    }

    /**
     * Copy with the given status and start replaced. Each bit set in {@code mask} keeps the
     * current value instead: bit 4 status, bit 5 start, bit 6 the live minute (a cleared minute
     * becomes 0). MenuCache passes (null, null, -113) to turn a stale "live" entry back into a
     * scheduled one whose state is worked out from its start time again.
     */
    public static Match copy(Match m, String status, String start, int mask) {
        return new Match(m.id, m.name, m.title, m.slug, m.competition, m.label, m.prefix, m.category,
                m.group, m.sport, m.home, m.away, m.homeLogo, m.awayLogo, m.extra,
                (mask & 16) != 0 ? m.status : status,
                (mask & 32) != 0 ? m.start : (start == null ? m.start : start),
                m.timeText, m.order, m.leagueOrder, m.phase,
                (mask & 64) != 0 ? m.minute : 0,
                m.restricted, m.featured, m.forced, m.groups, m.links, m.tags, m.drawings, m.channelGroups, m.recipes);
    }

}
