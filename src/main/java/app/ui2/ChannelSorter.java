package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Filters and orders of the live schedule: the sport, league and country ("país o región") of a
 * match, the "destacados"/"todos" mode, the saved selection (prefs "misstreams": filtro_deportes,
 * filtro_ligas, filtro_paises, filtro_modo, filtro_dia) and the filter panel's section headers and
 * summary. Selections are reset once a day (see {@link #currentDay()} and {@link #sort}).
 */
public final class ChannelSorter {
    public static final String PREFS = "misstreams";
    public static final String KEY_SPORTS = "filtro_deportes";
    public static final String KEY_LEAGUES = "filtro_ligas";
    public static final String KEY_COUNTRIES = "filtro_paises";
    public static final String KEY_MODE = "filtro_modo";
    public static final String KEY_DAY = "filtro_dia";
    public static final String MODE_FEATURED = "destacados";
    public static final String MODE_ALL = "todos";
    /** Group of leagues that are listed without a header, last. */
    public static final String OTHER_MATCHES = "Otros partidos";
    /** Region of matches of sports other than football without a country. */
    public static final String OTHER_SPORTS = "Otros deportes";

    /** Sport of matches whose sport isn't known. */
    public static final ChannelKey INTERNATIONAL = new ChannelKey("Internacional", R.drawable.ic_dep_internacional);
    /** The sport of matches that name none: football. */
    public static final ChannelKey defaultKey = new ChannelKey("Fútbol", R.drawable.futbol_amistoso);
    /** The saved selection, in memory. */
    public static final ChannelKeyHolder keyHolder = new ChannelKeyHolder();
    /** Called when more schedule should be loaded (set by the screen showing it). */
    public static volatile app.ui.LoadMoreListener loadMoreListener;

    private ChannelSorter() {
    }

    // ---- keys of a match ----

    /** Lower case, no accents, no punctuation, single spaces. */
    public static String normalize(String s) {
        if (s == null) return "";
        String d = Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFD).replaceAll("\\p{Mn}+", "");
        return d.replaceAll("[^a-z0-9 ]", " ").replaceAll("\\s+", " ").trim();
    }

    /** The sport of a match; football when it names none. */
    public static ChannelKey sportOf(MatchEntry match) {
        String name = match.sport.trim();
        if (name.isEmpty()) return defaultKey;
        String n = normalize(name);
        if (n.equals("futbol") || n.equals("football") || n.equals("soccer")) return defaultKey;
        if (n.equals("internacional")) return INTERNATIONAL;
        return new ChannelKey(name, sportIcon(n));
    }

    static int sportIcon(String n) {
        if (n.contains("americano") || n.equals("nfl")) return R.drawable.nfl;
        if (n.contains("futbol")) return R.drawable.futbol_amistoso;
        if (n.contains("beisbol") || n.contains("baseball")) return R.drawable.beisbol_generico;
        if (n.contains("box")) return R.drawable.boxeo_generico;
        if (n.contains("tenis") || n.contains("tennis")) return R.drawable.tenis_generico;
        if (n.contains("rugby")) return R.drawable.rugby_generico;
        if (n.contains("basquet") || n.contains("baloncesto") || n.contains("basket")) return R.drawable.nba_summer_league;
        if (n.contains("mma") || n.contains("ufc")) return R.drawable.ufc;
        if (n.contains("formula") || n.contains("f1") || n.contains("automovilismo") || n.contains("motor")) return R.drawable.f1;
        return R.drawable.ic_dep_internacional;
    }

    /**
     * The league of a match: its competition (or label) under its country group; a match without a
     * competition goes to "Otros partidos". The id joins sport and competition, so two sports'
     * leagues of one name stay apart.
     */
    public static ChannelKeyB leagueOf(MatchEntry match) {
        ChannelKey sport = sportOf(match);
        String name = match.competition.trim().isEmpty() ? match.label.trim() : match.competition.trim();
        if (name.isEmpty()) {
            return new ChannelKeyB(normalize(sport.id) + "|", OTHER_MATCHES, OTHER_MATCHES, match.leagueOrder, sport);
        }
        String group = !match.group.trim().isEmpty() ? match.group.trim()
                : !match.category.trim().isEmpty() ? match.category.trim() : OTHER_MATCHES;
        return new ChannelKeyB(normalize(sport.id) + "|" + normalize(name), name, group, match.leagueOrder, sport);
    }

    /**
     * The country or region of a match: its category; without one, "Internacional" for football
     * and "Otros deportes" for other sports. The flag is the code of its "bandera" drawing.
     */
    public static RegionFilter regionOf(MatchEntry match) {
        String flag = "";
        for (MatchDrawing d : match.drawings) {
            if (d.type.equals("bandera")) {
                flag = d.url;
                break;
            }
        }
        String name = match.category.trim();
        if (name.isEmpty()) {
            name = sportOf(match) == defaultKey ? INTERNATIONAL.label : OTHER_SPORTS;
        }
        return new RegionFilter(name, flag);
    }

    // ---- filters ----

    /** Featured items only ("destacados"), or all of them (any other mode). */
    public static List byMode(String mode, List items) {
        if (!MODE_FEATURED.equals(mode)) return new ArrayList(items);
        ArrayList out = new ArrayList();
        for (Object o : items) {
            if (isFeatured(o)) out.add(o);
        }
        return out;
    }

    static boolean isFeatured(Object o) {
        if (o instanceof Match) return ((Match) o).featured;
        if (o instanceof Channel2) return ((Channel2) o).priority;
        return true;
    }

    /** The items shown in a mode (the TV counts them for its mode buttons). */
    public static List countMatching(String mode, List items) {
        return byMode(mode, items);
    }

    /**
     * A mode key ("destacados", "todos") selects by mode; any other text searches the matches'
     * titles, competitions, sports and countries for all its words.
     */
    public static List search(String query, List items) {
        ArrayList out = new ArrayList();
        for (Object o : filter(query, items)) out.add(o);
        return out;
    }

    /**
     * The matches whose title, name, competition, sport or country hold every word of the query; a
     * mode key ("destacados", "todos": the TV filter dialog hands its mode) selects by mode.
     */
    public static Iterable filter(String query, List matches) {
        if (MODE_FEATURED.equals(query) || MODE_ALL.equals(query)) return byMode(query, matches);
        String q = normalize(query);
        if (q.isEmpty()) return new ArrayList(matches);
        String[] words = q.split(" ");
        ArrayList out = new ArrayList();
        for (Object o : matches) {
            Match m = (Match) o;
            String hay = normalize(m.getTitle() + " " + m.name + " " + m.competition + " " + m.sport + " " + m.category);
            boolean all = true;
            for (String w : words) {
                if (!hay.contains(w)) {
                    all = false;
                    break;
                }
            }
            if (all) out.add(o);
        }
        return out;
    }

    /** The matches of the selected countries; all of them when none is selected. */
    public static List byCountry(List matches, Set<String> countries) {
        if (countries == null || countries.isEmpty()) return new ArrayList(matches);
        ArrayList out = new ArrayList();
        for (Object o : matches) {
            if (countries.contains(regionOf((Match) o).name)) out.add(o);
        }
        return out;
    }

    /**
     * The region chips for the matches of a mode: each region of {@code modeMatches} with its count
     * (most matches first, "Otros deportes" last), then the selected regions without matches in this
     * mode (count 0) so they can still be unselected. Regions of {@code allMatches} keep their flag.
     */
    public static List<g7.d_2> groupResults(Context context, List allMatches, List modeMatches, Set<String> selected) {
        LinkedHashMap<String, RegionFilter> regions = new LinkedHashMap<>();
        for (Object o : allMatches) {
            RegionFilter r = regionOf((Match) o);
            RegionFilter old = regions.get(r.name);
            if (old == null || (old.flag.isEmpty() && !r.flag.isEmpty())) regions.put(r.name, r);
        }
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (Object o : modeMatches) {
            RegionFilter r = regionOf((Match) o);
            if (!regions.containsKey(r.name)) regions.put(r.name, r);
            Integer c = counts.get(r.name);
            counts.put(r.name, c == null ? 1 : c + 1);
        }
        ArrayList<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> {
            boolean ao = a.getKey().equals(OTHER_SPORTS), bo = b.getKey().equals(OTHER_SPORTS);
            if (ao != bo) return ao ? 1 : -1;
            return Integer.compare(b.getValue(), a.getValue());
        });
        ArrayList<g7.d_2> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) out.add(new g7.d_2(regions.get(e.getKey()), e.getValue()));
        if (selected != null) {
            for (String name : selected) {
                if (!counts.containsKey(name)) {
                    RegionFilter r = regions.get(name);
                    out.add(new g7.d_2(r != null ? r : new RegionFilter(name, ""), 0));
                }
            }
        }
        return out;
    }

    /** Whether a match passes a sport and league selection (an empty selection lets all through). */
    public static boolean passes(MatchEntry match, Collection<String> sports, Collection<String> leagues) {
        if (sports != null && !sports.isEmpty() && !sports.contains(sportOf(match).id)) return false;
        return leagues == null || leagues.isEmpty() || leagues.contains(leagueOf(match).id);
    }

    /**
     * The live list after the saved selection: mode (the saved one, else the schedule's proposed
     * one), countries, sports and leagues. A selection that would leave nothing is not applied, so
     * a stale selection never empties the list.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Match> List<T> applyFilters(Context context, List<T> matches, String activeFilter) {
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String mode = p.getString(KEY_MODE, null);
        if (mode == null || mode.isEmpty()) mode = activeFilter == null || activeFilter.isEmpty() ? MODE_ALL : activeFilter;
        Set<String> sports = loadFilterSet(context, KEY_SPORTS);
        Set<String> leagues = loadFilterSet(context, KEY_LEAGUES);
        Set<String> countries = loadFilterSet(context, KEY_COUNTRIES);
        keyHolder.set(sports, leagues, countries);
        keyHolder.mode = mode;
        List byMode = byMode(mode, matches);
        if (byMode.isEmpty()) byMode = new ArrayList(matches);
        List byCountry = byCountry(byMode, countries);
        if (byCountry.isEmpty()) return byMode;
        ArrayList out = new ArrayList();
        for (Object o : byCountry) {
            if (passes((Match) o, sports, leagues)) out.add(o);
        }
        return out.isEmpty() ? byCountry : out;
    }

    /**
     * Live matches first, then those starting soon, later ones and finished ones; within a state
     * by start time, then by the server's order.
     */
    public static <T extends Match> List<T> sortMatches(Context context, List<T> matches, String date) {
        ArrayList<T> list = new ArrayList<>(matches);
        list.sort(matchOrder(date));
        return list;
    }

    public static Comparator<Object> matchOrder(String date) {
        return (a, b) -> {
            Match x = (Match) a, y = (Match) b;
            ScheduleUtils.Status sx = ScheduleUtils.statusFor(x, date), sy = ScheduleUtils.statusFor(y, date);
            int c = sx.relevance.compareTo(sy.relevance);
            if (c != 0) return c;
            long tx = sx.start == null ? Long.MAX_VALUE : sx.start.toEpochSecond();
            long ty = sy.start == null ? Long.MAX_VALUE : sy.start.toEpochSecond();
            // Finished matches show the latest first.
            c = sx.relevance == MatchRelevance.FINISHED ? Long.compare(ty, tx) : Long.compare(tx, ty);
            return c != 0 ? c : Integer.compare(x.order, y.order);
        };
    }

    // ---- orders of the filter panel ----

    /** Order of a league group: "Internacional" first, named groups next, "Otros partidos" last. */
    public static Integer groupOrder(String group, List leagues) {
        if (OTHER_MATCHES.equals(group)) return 2;
        if (INTERNATIONAL.label.equals(group)) return 0;
        return 1;
    }

    /** Alphabetical key of a group name. */
    public static String sortKey(String group) {
        return normalize(group);
    }

    /** Alphabetical key of a league label. */
    public static String labelOrder(String label) {
        return normalize(label);
    }

    // ---- saved selection ----

    public static Set<String> loadFilterSet(Context context, String key) {
        Set<String> s = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(key, null);
        return s == null ? new LinkedHashSet<>() : new LinkedHashSet<>(s);
    }

    /** The saved mode of a section; "todos" when none was saved; null without a section. */
    public static String selectedKey(Context context, Object section) {
        if (section == null) return null;
        String m = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MODE, null);
        return m == null || m.isEmpty() ? MODE_ALL : m;
    }

    /** Today in Lima ("yyyy-MM-dd"): the day the saved selection belongs to. */
    public static String currentDay() {
        return LocalDate.now(ScheduleUtils.clock.withZone(ScheduleUtils.LIMA)).toString();
    }

    /** Saves the sport, league and country selection for today. */
    public static void sort(Context context, Collection<String> sports, Collection<String> leagues, Collection<String> countries) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_SPORTS, new HashSet<>(sports))
                .putStringSet(KEY_LEAGUES, new HashSet<>(leagues))
                .putStringSet(KEY_COUNTRIES, new HashSet<>(countries))
                .putString(KEY_DAY, currentDay())
                .apply();
        keyHolder.set(sports, leagues, countries);
    }

    /** Saves the mode ("destacados" or "todos"). */
    public static void saveMode(Context context, String mode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MODE, mode).apply();
        keyHolder.mode = mode;
    }

    // ---- filter panel views ----

    /** A section title of the filter panel: small bold capitals on the given colour. */
    public static View sectionHeader(Context context, int background, float density, String title) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextSize(12.0f);
        view.setLetterSpacing(0.08f);
        view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
        view.setTextColor(context.getColor(R.color.muted));
        view.setBackgroundColor(background);
        int side = (int) (20 * density);
        view.setPadding(side, (int) (18 * density), side, (int) (8 * density));
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return view;
    }

    /**
     * Shows how many of the (country-filtered) matches pass the sport and league selection, and
     * enables the "Ver" button only when some do.
     */
    public static void updateSummary(Set<String> sports, Set<String> leagues, TextView chooseButton, TextView count,
            Set<String> countries, List matches) {
        int n = 0;
        for (Object o : matches) {
            if (passes((Match) o, sports, leagues)) n++;
        }
        count.setText(n == 1 ? Strings.get("filtro.un_partido", "1 partido")
                : Strings.get("filtro.n_partidos", "{n} partidos", new g7.d_2("n", n)));
        chooseButton.setEnabled(n > 0);
        chooseButton.setAlpha(n > 0 ? 1.0f : 0.5f);
    }
}
