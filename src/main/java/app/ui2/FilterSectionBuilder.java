/*
 * Builds or closes a filter sheet, depending on which constructor made the instance. In mode 0,
 * invoke clears the chip container and filters the channels by the current query. It then groups
 * the matches by sport and by league and adds a header and a chip row for each section; each chip
 * shows a count. In mode 1, invoke runs the close animation once, guarded by a shared flag. When
 * the container animation ends, ViewRemover receives the root.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvaro.mirror.TvActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The fields are loosely typed because the two modes store different things in them; each branch
 * of invoke casts them back to what its constructor passed.
 */
public final class FilterSectionBuilder implements t7.a_2 {
    public final int mode;
    public final LinearLayout container;
    public final Serializable data;
    public final Object arg;
    public final KeyEvent.Callback view;
    public final Object set;
    public final Object set2;

    /**
     * Mode 0. The query is read through the Ref on every invoke, so a changed query.element shows
     * up on the next rebuild. The two sets hold the selected sport and league ids and are handed
     * to every chip's click action.
     */
    public FilterSectionBuilder(final LinearLayout container, final ArrayList data, final Ref.ObjectRef arg, final TvActivity view, final Set set, final Set set2) {
        this.mode = 0;
        this.container = container;
        this.data = data;
        this.arg = arg;
        this.view = view;
        this.set = set;
        this.set2 = set2;
    }

    /** The same close, under the Function0 name that the sheet's row and scrim listeners call. */
    @Override public final Object b() {
        return invoke();
    }

    @Override public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch(mode) {
            case 0: {
                ArrayList channels = (ArrayList)data;
                Ref.ObjectRef query = (Ref.ObjectRef)arg;
                TvActivity tvActivity = (TvActivity)view;
                Set sports = (Set)set;
                Set leagues = (Set)set2;
                boolean flag = TvActivity.staticFlag;
                // Clearing first makes every call a full rebuild; without it, headers and rows
                // from earlier calls would pile up.
                container.removeAllViews();
                ChannelKey defaultKey = ChannelSorter.defaultKey;
                Iterable matches = ChannelSorter.filter((String)query.element, channels);
                // LinkedHashMap keeps sports in first-seen order until the sort. Example: matches
                // A and C of sport f and B of sport t give {f: [A, C], t: [B]}.
                LinkedHashMap bySport = new LinkedHashMap<>();
                for(Object match: matches) {
                    String sportId = ChannelSorter.sportOf((Match)match).id;
                    Object group = bySport.get(sportId);
                    if(group==null) {
                        group = new ArrayList<>();
                        bySport.put(sportId, group);
                    }
                    ((List)group).add(match);
                }
                // A group is created only when a match is added, so no group is empty and first()
                // cannot fail. The sorted groups become (sport key, count) pairs, e.g. (f, 2) and
                // (t, 1).
                Iterable sortedSports = CollectionsKt.sortedWith(bySport.values(), new SortComparator(25));
                ArrayList sportCounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedSports, 10));
                Collection sportEntries = sportCounts;
                for(List group: (Iterable<List>)sortedSports) {
                    ChannelKey sportKey = ChannelSorter.defaultKey;
                    ChannelKey sport = ChannelSorter.sportOf((Match)CollectionsKt.first(group));
                    Integer count = group.size();
                    sportCounts.add(new Pair(sport, count));
                }
                // a single sport does not get its own filter row
                if(sportCounts.size() <= 1) {
                    // With zero or one sport, sportEntries becomes null and then EmptyList, so the
                    // sport header and row are skipped; sportCounts itself is left as built.
                    sportEntries = null;
                }
                if(sportEntries==null) {
                    sportEntries = EmptyList.INSTANCE;
                }
                LinkedHashMap byLeague = new LinkedHashMap<>();
                for(Object match: matches) {
                    String leagueId = ChannelSorter.leagueOf((Match)match).id;
                    Object group = byLeague.get(leagueId);
                    if(group==null) {
                        group = new ArrayList<>();
                        byLeague.put(leagueId, group);
                    }
                    ((List)group).add(match);
                }
                // Leagues are grouped and counted the same way over the same matches, but sorted
                // with SortComparator variant 26.
                Iterable sortedLeagues = CollectionsKt.sortedWith(byLeague.values(), new SortComparator(26));
                ArrayList leagueCounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedLeagues, 10));
                for(List group: (Iterable<List>)sortedLeagues) {
                    ChannelKey leagueKey = ChannelSorter.defaultKey;
                    ChannelKeyB league = ChannelSorter.leagueOf((Match)CollectionsKt.first(group));
                    Integer count = group.size();
                    leagueCounts.add(new Pair(league, count));
                }
                if(!sportEntries.isEmpty()) {
                    Strings strings = Strings.INSTANCE;
                    container.addView(TvActivity.sectionHeader(tvActivity, Strings.get("filtro.deportes", "Deporte")));
                    ArrayList sportChips = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sportEntries, 10));
                    for(Pair entry: (Collection<Pair>)sportEntries) {
                        ChannelKey sport = (ChannelKey)entry.getFirst();
                        int count = ((Number)entry.getSecond()).intValue();
                        // A chip starts selected when sports.contains(sport.id) at build time; its
                        // ViewActionLambda (variant 7) receives the sports set and the sport key.
                        sportChips.add(TvActivity.filterChip(tvActivity, sport.label, count, sports.contains(sport.id), new ViewActionLambda(sports, 7, sport)));
                    }
                    container.addView(TvActivity.chipRow(tvActivity, sportChips));
                }
                Strings strings = Strings.INSTANCE;
                // The league section has no size check. It appears even for a single league, and
                // with no matches it is a header over an empty chip row.
                container.addView(TvActivity.sectionHeader(tvActivity, Strings.get("filtro.ligas", "Ligas")));
                ArrayList leagueChips = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(leagueCounts, 10));
                int size = leagueCounts.size();
                int i = 0;
                while(i < size) {
                    Object item = leagueCounts.get(i);
                    i++;
                    Pair entry = (Pair)item;
                    ChannelKeyB league = (ChannelKeyB)entry.getFirst();
                    int count = ((Number)entry.getSecond()).intValue();
                    leagueChips.add(TvActivity.filterChip(tvActivity, league.label, count, leagues.contains(league.id), new ViewActionLambda(leagues, 8, league)));
                }
                container.addView(TvActivity.chipRow(tvActivity, leagueChips));
                return unit;
            }
            default: {
                Ref.BooleanRef closed = (Ref.BooleanRef)data;
                b.p_2 backCallback = (c1.y_2)arg;
                View scrim = (View)view;
                PathInterpolator interpolator = (PathInterpolator)set;
                FrameLayout root = (FrameLayout)set2;
                // closed makes the close run at most once; a repeated call finds it true and
                // returns Unit without touching any view.
                if(!closed.element) {
                    closed.element = true;
                    backCallback.b();
                    // Scrim and container both animate for 160 ms, so they end together. Only the
                    // container shrinks to 97% and uses the interpolator, and root reaches
                    // ViewRemover only after that animation ends.
                    scrim.animate().alpha(0.0f).setDuration(160L).start();
                    container.animate().alpha(0.0f).scaleX(0.97f).scaleY(0.97f).setDuration(160L)
                            .setInterpolator(interpolator).withEndAction(new ViewRemover(root, 1)).start();
                }
                return unit;
            }
        }
    }

    /**
     * Mode 1. Here container is the sheet being closed, set carries the interpolator and set2 is
     * the root frame later handed to ViewRemover.
     */
    public FilterSectionBuilder(final Ref.BooleanRef data, final c1.y_2 arg, final View view, final LinearLayout container, final PathInterpolator set, final FrameLayout set2) {
        this.mode = 1;
        this.data = data;
        this.arg = arg;
        this.view = view;
        this.container = container;
        this.set = set;
        this.set2 = set2;
    }
}
