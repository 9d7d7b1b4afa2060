package app.ui2;

import java.util.Collections;
import java.util.List;

/**
 * A live event ("partido") of the schedule menu, read from the menu JSON by
 * {@link MatchData#parse}. MatchEntry and {@link Match} are one thing under two names (the TV,
 * share and kitchen code say MatchEntry, the list code says Match): every instance is a Match, so
 * a Match goes wherever a MatchEntry is asked for and casts between the names always hold.
 */
public abstract class MatchEntry {
    /** Stable id of the match in the menu; deep links "partido:&lt;id&gt;" use it. */
    public final String id;
    /** Internal name (sent to the player as "name"). */
    public final String name;
    /** Display title, usually "Competition: Home vs Away". */
    public final String title;
    /** Short share id ("compartir:&lt;slug&gt;"); empty when the match can't be shared. */
    public final String slug;
    /** League / competition name. */
    public final String competition;
    /** Label shown in lists (league label; falls back to the competition). */
    public final String label;
    /** Text put in front of the title in TV rows (for example the start time). */
    public final String prefix;
    /** Country or region of the competition ("Perú", "Internacional"…). */
    public final String category;
    /** Group of leagues in the filter panel (for example the country or "Otros partidos"). */
    public final String group;
    /** Sport name ("Fútbol", "Baloncesto"…). */
    public final String sport;
    /** Home and away crest URLs as given by the schedule. */
    public final String home;
    public final String away;
    /** Big logo keys for the home and away team. */
    public final String homeLogo;
    public final String awayLogo;
    /** Free extra data passed on to recordings (for example the channel of the broadcast). */
    public final String extra;
    /** Server status: "live" while playing, "fin" when finished, otherwise empty. */
    public final String status;
    /** Start time as written by the server ("HH:mm" in the schedule zone, or ISO-8601). */
    public final String start;
    /** Start or state text shown when no start time can be worked out. */
    public final String timeText;
    /** Position given by the server; lower comes first. */
    public final int order;
    /** Position of the match's league in the filter panel; negative when the server gives none. */
    public final int leagueOrder;
    /** Phase of the event for sorting (0 = not started). */
    public final int phase;
    /** Live minute at fetch time; 0 or less when unknown. */
    public final int minute;
    /** A restricted match is only opened when it carries links. */
    public final boolean restricted;
    /** Shown in the "destacados" filter mode and eligible for the featured box. */
    public final boolean featured;
    /** Server override of the live/soon rule: null = none, else its value decides. */
    public final Boolean forced;
    public final List<LinkGroup> groups;
    public final List<MatchStream> links;
    public final List<ImageTag> tags;
    public final List<MatchDrawing> drawings;
    public final List<ChannelGroup> channelGroups;
    public final List<Recipe> recipes;

    protected MatchEntry(String id, String name, String title, String slug, String competition, String label,
            String prefix, String category, String group, String sport, String home, String away,
            String homeLogo, String awayLogo, String extra, String status, String start, String timeText,
            int order, int leagueOrder, int phase, int minute, boolean restricted, boolean featured, Boolean forced,
            List<LinkGroup> groups, List<MatchStream> links, List<ImageTag> tags, List<MatchDrawing> drawings,
            List<ChannelGroup> channelGroups, List<Recipe> recipes) {
        this.id = nz(id);
        this.name = nz(name);
        this.title = nz(title);
        this.slug = nz(slug);
        this.competition = nz(competition);
        this.label = nz(label);
        this.prefix = nz(prefix);
        this.category = nz(category);
        this.group = nz(group);
        this.sport = nz(sport);
        this.home = nz(home);
        this.away = nz(away);
        this.homeLogo = nz(homeLogo);
        this.awayLogo = nz(awayLogo);
        this.extra = nz(extra);
        this.status = nz(status);
        this.start = nz(start);
        this.timeText = nz(timeText);
        this.order = order;
        this.leagueOrder = leagueOrder;
        this.phase = phase;
        this.minute = minute;
        this.restricted = restricted;
        this.featured = featured;
        this.forced = forced;
        this.groups = list(groups);
        this.links = list(links);
        this.tags = list(tags);
        this.drawings = list(drawings);
        this.channelGroups = list(channelGroups);
        this.recipes = list(recipes);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static <T> List<T> list(List<T> l) {
        return l == null ? Collections.<T>emptyList() : Collections.unmodifiableList(l);
    }

    public final String title() {
        return getTitle();
    }

    /** The display title, or the name when the server sent no title. */
    public final String getTitle() {
        return title.trim().isEmpty() ? name : title;
    }

    /** Title for team parsing and crests: the display title. */
    public final String displayTitle() {
        return getTitle();
    }

    /** Name used in share texts: the title without the "Competition: " part. */
    public final String displayName() {
        String t = getTitle();
        int i = t.indexOf(": ");
        return i > 0 ? t.substring(i + 2) : t;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MatchEntry)) return false;
        MatchEntry m = (MatchEntry) o;
        return id.equals(m.id) && title.equals(m.title) && status.equals(m.status) && start.equals(m.start)
                && minute == m.minute && order == m.order;
    }

    @Override
    public int hashCode() {
        return (id.hashCode() * 31 + title.hashCode()) * 31 + status.hashCode();
    }

    @Override
    public String toString() {
        return "Partido(id=" + id + ", titulo=" + title + ", estado=" + status + ", inicio=" + start + ")";
    }
}
