package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The live matches list ("En vivo" tab, and the live group of the search tab). Matches are grouped
 * in sections by their state: "ahora" (live), "pronto" (within 30 min), "agenda" (later) and
 * "jugados" (finished); each section starts with a header row when the list has a source handler
 * (the tab's list). A row shows the start time or live minute, both crests, the title and the
 * competition. A tap calls {@code onClick(match)} (search) or {@code onMenuClick(match, row)} (tab);
 * a long press in the tab offers the match's links and hands the choice to {@link #selectionHandler}.
 *
 * <p>Crests load through a small chain: each side tries its candidate URLs in turn
 * ({@link #loadLogo}); each side reports to {@link ChainStepHandler}, or a timeout
 * ({@link DelayedAction2}) gives up on it; {@link #tryFinish} runs once both sides are settled,
 * only while the row still shows the same match.
 */
public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = "MisStreams";
    static final int TYPE_HEADER = 0;
    static final int TYPE_MATCH = 1;
    /** Time a crest side gets before the row stops waiting for it. */
    static final long CREST_TIMEOUT_MS = 5000L;
    static final int MAX_ATTEMPTS = 3;

    public final String timeZone;
    /** Tap on a row of the search tab's live group. */
    public final Function1<? super Match, ?> onClick;
    /** Tap on a row of the live tab: the row's menu (sources, info), anchored to the row. */
    public final Function2<? super Match, ? super View, ?> onMenuClick;
    /** The live tab's source choice: (match, index of the chosen link). */
    public final Function2<? super Match, ? super Integer, ?> onSource;
    /**
     * Receives (match, source label, source link or index) when a source is chosen for a match,
     * from this list's chooser or from another chooser dialog (ChoiceDialogListener); hands the
     * link's index on to onSource.
     */
    public final functions.Action3 selectionHandler;
    long fetchedAt;
    List<Match> matches = new ArrayList<>();
    final List<Object> rows = new ArrayList<>();
    String selectedId = "";

    /** The search tab's live group: no section headers; a tap opens the match. */
    public FilterAdapter(String timeZone, List<? extends Match> matches, long fetchedAt, Function1<? super Match, ?> onClick) {
        this.timeZone = timeZone == null ? "" : timeZone;
        this.onClick = onClick;
        this.onMenuClick = null;
        this.onSource = null;
        this.selectionHandler = null;
        this.fetchedAt = fetchedAt;
        setMatches(matches);
    }

    /** The live tab's list: section headers; a tap opens the row's menu, a long press the sources. */
    public FilterAdapter(String timeZone, List<? extends Match> matches, long fetchedAt,
            Function2<? super Match, ? super View, ?> onMenuClick, Function2<? super Match, ? super Integer, ?> onSource) {
        this.timeZone = timeZone == null ? "" : timeZone;
        this.onClick = null;
        this.onMenuClick = onMenuClick;
        this.onSource = onSource;
        this.selectionHandler = (match, label, value) -> {
            Match m = (Match) match;
            int index = value instanceof Number ? ((Number) value).intValue() : -1;
            for (int i = 0; index < 0 && i < m.links.size(); i++) {
                if (m.links.get(i).link.equals(value) || (value == null && m.links.get(i).label.equals(label))) index = i;
            }
            if (index >= 0 && onSource != null) onSource.invoke(m, index);
            return Unit.INSTANCE;
        };
        this.fetchedAt = fetchedAt;
        setMatches(matches);
    }

    void setMatches(List<? extends Match> list) {
        matches = new ArrayList<>(list == null ? Collections.<Match>emptyList() : list);
        rebuildRows();
    }

    void rebuildRows() {
        rows.clear();
        boolean headers = selectionHandler != null;
        // Within a section: by start time (finished ones latest first), then the server's order.
        List<Match> ordered = new ArrayList<>(matches);
        ordered.sort(ChannelSorter.matchOrder(timeZone));
        for (MatchRelevance r : MatchRelevance.values()) {
            boolean first = true;
            for (Match m : ordered) {
                if (ScheduleUtils.statusFor(m, timeZone).relevance != r) continue;
                if (first && headers) rows.add(r);
                first = false;
                rows.add(m);
            }
        }
    }

    /** A new schedule for the same list (the tab's refresh). */
    public void update(MatchData data) {
        fetchedAt = data.fetchedAt;
        setMatches(data.matches);
        notifyDataSetChanged();
    }

    /** A re-filtered group of matches (the filter panel's result). */
    public void setData(FilterState state) {
        setMatches(state.matches);
        notifyDataSetChanged();
    }

    /** Highlights the row of the match playing in the featured box. */
    public void markSelected(String matchId) {
        selectedId = matchId == null ? "" : matchId;
        notifyDataSetChanged();
    }

    /** Re-sorts the sections with the current time, so matches move from "pronto" to "ahora" etc. */
    public void advance() {
        rebuildRows();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Redraws the featured (selected) match's row. */
    public void refreshCurrentEvent() {
        for (int i = 0; i < rows.size(); i++) {
            Object o = rows.get(i);
            if (o instanceof Match && ((Match) o).id.equals(selectedId)) notifyItemChanged(i);
        }
    }

    /** Position of a section's first row, or -1 when the section is empty. */
    public int sectionPosition(String key) {
        for (int i = 0; i < rows.size(); i++) {
            if (sectionOf(rows.get(i)).equals(key)) return i;
        }
        return -1;
    }

    /** The chips' name for {@link #sectionPosition} (ActionClickListener3 scrolls to it). */
    public int positionOf(String key) {
        return sectionPosition(key);
    }

    /** The section ("ahora", "pronto", "agenda", "jugados") of the row at a position. */
    public String sectionKeyAt(int position) {
        if (rows.isEmpty()) return "";
        return sectionOf(rows.get(Math.max(0, Math.min(position, rows.size() - 1))));
    }

    String sectionOf(Object row) {
        if (row instanceof MatchRelevance) return ((MatchRelevance) row).section;
        return ScheduleUtils.statusFor((Match) row, timeZone).relevance.section;
    }

    /** The live minute now: the fetched minute plus the whole minutes since the fetch. */
    int minuteNow(Match m) {
        if (m.minute <= 0) return 0;
        long s = fetchedAt <= 0L ? 0L : System.currentTimeMillis() / 1000 - fetchedAt;
        return m.minute + (s < 0L ? 0 : (int) (s / 60));
    }

    /** "HH:mm" of the start in the device's zone, else the match's own time text. */
    String timeText(Match m) {
        ZonedDateTime start = ScheduleUtils.startTime(m, timeZone);
        return start != null ? start.withZoneSameInstant(ScheduleUtils.zone()).format(DateTimeFormatter.ofPattern("HH:mm"))
                : m.timeText;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof MatchRelevance ? TYPE_HEADER : TYPE_MATCH;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        float d = ctx.getResources().getDisplayMetrics().density;
        if (viewType == TYPE_HEADER) {
            TextView t = new TextView(ctx);
            t.setTextSize(13f);
            t.setTypeface(t.getTypeface(), Typeface.BOLD);
            t.setTextColor(ctx.getColor(R.color.muted));
            t.setPadding((int) (20 * d), (int) (16 * d), (int) (20 * d), (int) (6 * d));
            t.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new RecyclerView.ViewHolder(t) {
            };
        }
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (16 * d), (int) (10 * d), (int) (16 * d), (int) (10 * d));
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        row.setFocusable(true);
        row.setClickable(true);
        TypedValue tv = new TypedValue();
        if (ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true)) {
            row.setBackgroundResource(tv.resourceId);
        }
        TextView time = new TextView(ctx);
        time.setId(R.id.fecha);
        time.setTextSize(13f);
        time.setTypeface(time.getTypeface(), Typeface.BOLD);
        time.setLayoutParams(new LinearLayout.LayoutParams((int) (52 * d), -2));
        row.addView(time);
        int crest = (int) (28 * d);
        ImageView home = new ImageView(ctx);
        home.setId(R.id.escudo1);
        home.setLayoutParams(new LinearLayout.LayoutParams(crest, crest));
        row.addView(home);
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, -2, 1f);
        tp.setMarginStart((int) (10 * d));
        tp.setMarginEnd((int) (10 * d));
        texts.setLayoutParams(tp);
        TextView title = new TextView(ctx);
        title.setId(R.id.titulo);
        title.setTextSize(15f);
        title.setTextColor(ctx.getColor(R.color.text));
        title.setMaxLines(2);
        texts.addView(title);
        TextView league = new TextView(ctx);
        league.setId(R.id.ligaTexto);
        league.setTextSize(12f);
        league.setTextColor(ctx.getColor(R.color.muted));
        league.setMaxLines(1);
        texts.addView(league);
        row.addView(texts);
        ImageView away = new ImageView(ctx);
        away.setId(R.id.escudo2);
        away.setLayoutParams(new LinearLayout.LayoutParams(crest, crest));
        row.addView(away);
        return new Request(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = rows.get(position);
        if (item instanceof MatchRelevance) {
            ((TextView) holder.itemView).setText(sectionTitle((MatchRelevance) item));
            return;
        }
        Match m = (Match) item;
        Request row = (Request) holder;
        row.match = m;
        row.currentMatch = m;
        View v = row.view;
        Context ctx = v.getContext();
        MatchRelevance state = ScheduleUtils.statusFor(m, timeZone).relevance;
        String when = timeText(m);
        TextView time = v.findViewById(R.id.fecha);
        if (state == MatchRelevance.LIVE) {
            int minute = minuteNow(m);
            time.setText(minute > 0 ? minute + "'" : Strings.get("envivo.en_vivo", "VIVO"));
            time.setTextColor(ctx.getColor(R.color.accent));
        } else if (state == MatchRelevance.FINISHED) {
            time.setText(Strings.get("envivo.fin", "Fin"));
            time.setTextColor(ctx.getColor(R.color.muted));
        } else {
            time.setText(when);
            time.setTextColor(ctx.getColor(R.color.text));
        }
        ((TextView) v.findViewById(R.id.titulo)).setText(m.displayName());
        String league = m.competition.isEmpty() ? m.label : m.competition;
        ((TextView) v.findViewById(R.id.ligaTexto)).setText(m.sport.isEmpty() || league.isEmpty() ? league + m.sport
                : league + " · " + m.sport);
        v.setSelected(m.id.equals(selectedId));
        v.setAlpha(state == MatchRelevance.FINISHED ? 0.6f : 1f);
        v.setOnClickListener(view -> {
            if (onClick != null) onClick.invoke(m);
            else if (onMenuClick != null) onMenuClick.invoke(m, view);
        });
        if (selectionHandler != null && !m.links.isEmpty()) {
            v.setOnLongClickListener(view -> {
                chooseSource(view.getContext(), m);
                return true;
            });
        } else {
            v.setOnLongClickListener(null);
        }
        loadCrests(row, m, 1);
    }

    static String sectionTitle(MatchRelevance r) {
        switch (r) {
            case LIVE:
                return Strings.get("envivo.seccion_ahora", "Ahora");
            case SOON:
                return Strings.get("envivo.seccion_pronto", "Pronto");
            case LATER:
                return Strings.get("envivo.seccion_agenda", "Agenda");
            default:
                return Strings.get("envivo.seccion_jugados", "Jugados");
        }
    }

    /** A dialog with the match's links; the chosen one goes to {@link #selectionHandler}. */
    void chooseSource(Context ctx, Match m) {
        String[] labels = new String[m.links.size()];
        for (int i = 0; i < labels.length; i++) {
            MatchStream s = m.links.get(i);
            labels[i] = s.label.isEmpty() ? s.link : s.label;
        }
        new android.app.AlertDialog.Builder(ctx)
                .setTitle(m.displayName())
                .setItems(labels, (dialog, which) -> {
                    MatchStream s = m.links.get(which);
                    selectionHandler.invoke(m, s.label, s.link);
                })
                .show();
    }

    // ---- crests ----

    /** Candidate crest URLs of one side: the schedule's crest, then the big-logo key. */
    static List<StatusFlags> crestCandidates(Match m, boolean home) {
        ArrayList<StatusFlags> out = new ArrayList<>();
        String crest = home ? m.home : m.away;
        String logo = home ? m.homeLogo : m.awayLogo;
        if (!crest.trim().isEmpty()) out.add(new StatusFlags(true, false, t8.d_2.s(crest)));
        if (!logo.trim().isEmpty() && !logo.equals(crest)) out.add(new StatusFlags(true, false, t8.d_2.s(logo)));
        return out;
    }

    /** Team name of one side, for the initials shown when no crest loads. */
    static String teamName(Match m, boolean home) {
        String t = m.displayName();
        String[] parts = t.split("\\s+vs\\.?\\s+", 2);
        if (parts.length == 2) return parts[home ? 0 : 1].trim();
        return t;
    }

    void loadCrests(Request row, Match m, int attempt) {
        ImageView home = row.view.findViewById(R.id.escudo1);
        ImageView away = row.view.findViewById(R.id.escudo2);
        if (home == null || away == null) return;
        int[] flags = new int[2];
        StatusFlags[] results = new StatusFlags[2];
        kotlin.Pair<String, String> teams = new kotlin.Pair<>(teamName(m, true), teamName(m, false));
        Function1 report = new TextUpdateCallback(row, m, attempt);
        List<StatusFlags> homeCandidates = crestCandidates(m, true);
        List<StatusFlags> awayCandidates = crestCandidates(m, false);
        boolean anyCandidate = !homeCandidates.isEmpty() || !awayCandidates.isEmpty();
        Function0 onDone = () -> {
            // A row that had crests to load but got none retries later, up to MAX_ATTEMPTS loads.
            if (anyCandidate && !results[0].enabled && !results[1].enabled && attempt < MAX_ATTEMPTS) {
                row.view.postDelayed(() -> new RetryStep(this, row, m, attempt).b(), CREST_TIMEOUT_MS);
            }
            return Unit.INSTANCE;
        };
        loadLogo(home, homeCandidates, new ChainStepHandler(flags, results, report, row, m, teams, this, onDone, 0)::invoke,
                () -> teams.getFirst());
        loadLogo(away, awayCandidates, new ChainStepHandler(flags, results, report, row, m, teams, this, onDone, 1)::invoke,
                () -> teams.getSecond());
        g7.d_2 pair = new g7.d_2(teams.getFirst(), teams.getSecond());
        home.postDelayed(() -> new DelayedAction2(flags, (t7.l_2) report::invoke, row, m, pair, results, this, (t7.a_2) onDone::invoke, 0).b(),
                CREST_TIMEOUT_MS);
        away.postDelayed(() -> new DelayedAction2(flags, (t7.l_2) report::invoke, row, m, pair, results, this, (t7.a_2) onDone::invoke, 1).b(),
                CREST_TIMEOUT_MS);
    }

    /** Loads the crests of a row again, if it still shows the same match. */
    public void retry(Request row, Match source, int attempt) {
        if (row.currentMatch == source) loadCrests(row, source, attempt);
    }

    /**
     * Shows the first loadable URL of {@code logos} (each StatusFlags' label) in the view; each
     * failure drops that candidate and tries the next (a permanent failure also marks the URL
     * broken in GenericLogoDetector.registry). With none left, the team's initials are
     * drawn and {@code callback} gets a disabled result. A loaded candidate is reported as itself.
     */
    public void loadLogo(ImageView view, List logos, functions.Action callback, functions.Supplier nameSupplier) {
        // Candidates already known to be broken or generic are skipped.
        while (logos != null && !logos.isEmpty() && GenericLogoDetector.registry.contains(((StatusFlags) logos.get(0)).label)) {
            logos = logos.subList(1, logos.size());
        }
        if (logos == null || logos.isEmpty()) {
            coil.util.CoilUtils.dispose(view);
            Object name = nameSupplier.invoke();
            view.setImageDrawable(new InitialsAvatarDrawable(view.getContext(), name == null ? "" : name.toString()));
            callback.invoke(new StatusFlags(false, false, ""));
            return;
        }
        StatusFlags first = (StatusFlags) logos.get(0);
        h4.j_2 loader = h4.a_2.a(view.getContext());
        r4.i_2 request = new r4.i_2(view.getContext());
        request.c = first.label;
        request.g(view);
        // A generic placeholder crest fails the load (EscudoGenerico), so the next candidate is tried.
        request.g = t6.g_2.k(h7.h.h0(new u4.b_2[]{GenericLogoDetector.INSTANCE}));
        request.e_2 = new ImageRequestTarget(first, this, view, logos, callback, nameSupplier, callback,
                new StatusFlags(true, true, first.label));
        loader.b(request.b());
    }

    /** A crest side timed out (its flag is -1): settle the row like a reported side. */
    public static void rebuild(int[] flags, Function1 callback, Request session, Match source, Object pair,
            StatusFlags[] results, FilterAdapter helper, Function0 onDone) {
        tryFinish(flags, callback, session, source, pair, results, helper, onDone);
    }

    /**
     * Runs once both crest sides are settled (flag 1 = reported, -1 = timed out): reports each
     * side's result (or "sin escudo") and calls onDone, only while the row still shows the match.
     * The flags are then set to 2 so late reports do nothing.
     */
    public static void tryFinish(int[] flags, Function1 callback, Request session, Match source, Object pair,
            StatusFlags[] results, FilterAdapter helper, Function0 onDone) {
        if (flags[0] == 0 || flags[1] == 0 || flags[0] == 2 || flags[1] == 2) return;
        flags[0] = 2;
        flags[1] = 2;
        if (session.currentMatch != source) return;
        for (int i = 0; i < 2; i++) {
            StatusFlags r = results[i];
            callback.invoke(r == null ? "sin respuesta" : r.enabled ? r.label : "sin escudo");
        }
        if (results[0] == null) results[0] = new StatusFlags(false, false, "");
        if (results[1] == null) results[1] = new StatusFlags(false, false, "");
        onDone.invoke();
        Log.d(TAG, "escudos de " + source.id + " " + pair);
    }
}
