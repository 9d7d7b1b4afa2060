package app.ui2;

import java.util.List;

/**
 * A recorded match (the name is historical): the parts (Recording) of one broadcast, grouped by
 * title and date in MatchUtils.groupMatches. {@code key} is the title without "parte N",
 * {@code value} the date, so {@code key|value} names the match (the "clave" GrabadoActivity is
 * opened with). Sorted newest first (score = date).
 */
public final class KeyValuePair extends SortableItem {
    public final String title;
    public final String value;
    public final String date;
    public final String league;
    public final String leagueName;
    public final List<Recording> parts;
    /** Crest URLs of the two teams ("" when unknown). */
    public String home = "";
    public String away = "";
    /** Country of the league, when known. */
    public String category = "";
    /** A picture of the match from its drawing. */
    public String image = "";
    public Object extra;

    public KeyValuePair(String key, String date, String league, List<Recording> parts) {
        super(key, date);
        this.title = key;
        this.value = date;
        this.date = date;
        this.league = league;
        this.leagueName = league;
        this.parts = parts;
    }

    /** League name, shown under the title (search matches it too). */
    public String getSubtitle() {
        return league;
    }

    /** Name of the thumbnail under /thumbs/: the first part's thumb that is not blank, else "". */
    public String thumbnailKey() {
        for (Recording part : parts) {
            if (part.thumb != null && !part.thumb.trim().isEmpty()) return part.thumb;
        }
        return "";
    }

    @Override
    public String toString() {
        return "Grabado(" + key + "|" + value + ", liga=" + league + ", partes=" + parts.size() + ")";
    }
}
