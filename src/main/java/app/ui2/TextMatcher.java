package app.ui2;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search-box matching. Texts are compared normalized (lower case, no accents, punctuation as
 * blanks, see {@link ChannelSorter#normalize}); a text matches a query when it holds every word of
 * it, in any order: "real mad" matches "Real Madrid".
 */
public final class TextMatcher {
    private TextMatcher() {
    }

    /** The query's words, normalized; empty for a blank query. */
    public static List<String> tokenize(String query) {
        String q = ChannelSorter.normalize(query);
        if (q.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(q.split(" ")));
    }

    /** Every token appears in one of the fields (null fields count as empty). */
    public static boolean matchesAll(List<String> tokens, List<String> fields) {
        StringBuilder hay = new StringBuilder();
        for (String f : fields) {
            if (f != null) hay.append(' ').append(ChannelSorter.normalize(f));
        }
        String text = hay.toString();
        for (String t : tokens) {
            if (!text.contains(t)) return false;
        }
        return true;
    }

    /** The channels whose name, brand, category or country hold every word of the query. */
    public static List<Channel2> filterByText(String query, List<Channel2> channels) {
        List<String> tokens = tokenize(query);
        ArrayList<Channel2> out = new ArrayList<>();
        if (tokens.isEmpty()) return out;
        for (Channel2 c : channels) {
            if (matchesAll(tokens, Arrays.asList(c.name, c.brand, c.category, c.country))) out.add(c);
        }
        return out;
    }

    /** The matches whose title, teams, competition or sport hold every word of the query. */
    @SuppressWarnings("unchecked")
    public static <T extends Match> List<T> filterByTokens(String query, List<T> matches) {
        if (tokenize(query).isEmpty()) return new ArrayList<>();
        ArrayList<T> out = new ArrayList<>();
        for (Object o : ChannelSorter.filter(query, matches)) out.add((T) o);
        return out;
    }

    /** The matches not finished yet (live, soon or later today) in the schedule's zone. */
    public static <T extends Match> List<T> filterActive(String timeZone, List<T> matches) {
        ArrayList<T> out = new ArrayList<>();
        for (T m : matches) {
            if (ScheduleUtils.statusFor((MatchEntry) m, timeZone).relevance != MatchRelevance.FINISHED) out.add(m);
        }
        return out;
    }

    /**
     * The text with the query's words in bold (accent-insensitive): "Fútbol" with query "fut"
     * bolds "Fút".
     */
    public static CharSequence highlightMatches(String text, String query) {
        if (text == null) return "";
        SpannableString out = new SpannableString(text);
        List<String> tokens = tokenize(query);
        if (tokens.isEmpty()) return out;
        // Per-character normalization keeps indexes aligned with the original text.
        StringBuilder folded = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            String n = ChannelSorter.normalize(String.valueOf(text.charAt(i)));
            folded.append(n.length() == 1 ? n.charAt(0) : ' ');
        }
        String hay = folded.toString();
        for (String t : tokens) {
            int from = 0;
            int at;
            while (!t.isEmpty() && (at = hay.indexOf(t, from)) >= 0) {
                out.setSpan(new StyleSpan(Typeface.BOLD), at, at + t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = at + t.length();
            }
        }
        return out;
    }
}
