/*
 * Serves as one callback for a TvActivity, with the branch fixed by the kind given at
 * construction. a() casts its input to the type that branch expects and acts on the activity
 * stored in o. Kind 0 toggles a channel's favorite status and rebuilds the "favoritos" section.
 * Kind 1 opens a title's detail page, or records the title in the watch history and opens the
 * movie. Kind 2 shows the cinema backdrop, and kind 6 plays a match or reloads the live rows. The
 * other kinds pass their input to a single activity method, and every branch returns g7.n_2.a.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorvaro.mirror.TeleFichaActivity;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tele.util.AppConfig;
import tele.util.TeleUtils;

public final class TvCommandHandler extends u7.g_2 implements t7.l_2 {
    /**
     * Values 0 to 8 have their own branches; any other value reaches the default, which behaves
     * like kind 3.
     */
    public final int kind;

    /**
     * The first seven arguments go to u7.g_2 unchanged; only the last one is kept here.
     */
    public TvCommandHandler(int code, Object o, Class<?> cls, String description, String result, int cmd, int sub, int i) {
        super(code, o, cls, description, result, cmd, sub);
        this.kind = i;
    }

    @Override
    public final Object a(Object input) {
        int kind = this.kind;
        String empty = "";
        g7.n_2 unit = g7.n_2.a;
        Object o = this.o;
        switch (kind) {
            case 0: {
                Channel2 ch = (Channel2) input;
                TvActivity tvActivity = (TvActivity) o;
                boolean z = TvActivity.instanceActive;
                RelayRouter relayRouter = RelayRouter.instance;
                // The toggle happens first so the isFavoriteChannel checks below already see the
                // new state.
                RelayRouter.toggleFavoriteChannel(tvActivity, ch.id);
                Iterable channels = tvActivity.channels;
                ArrayList canales = new ArrayList();
                // Only channels accepted by AppConfig.isListed can end up in the rebuilt
                // favorites.
                for (Object element : channels) {
                    Channel2 ch2 = (Channel2) element;
                    c8.i_2 digitBoundary = ChannelAdapter.LETTER_DIGIT_BOUNDARY;
                    if (AppConfig.isListed(ch2)) {
                        canales.add(element);
                    }
                }
                Iterable sections = (Iterable) tvActivity.sections;
                ArrayList updatedSections = new ArrayList(h7.k_2.e0(sections, 10));
                for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
                    ChannelSection section = (ChannelSection) iterator.next();
                    // Only the section keyed "favoritos" is replaced, keeping its key and title.
                    // Every other section is kept as the same object in the same position.
                    if (section.key.equals("favoritos")) {
                        String seccion = section.key;
                        String titulo2 = section.title;
                        RelayRouter relayRouter2 = RelayRouter.instance;
                        ArrayList favorites = new ArrayList();
                        int size = canales.size();
                        int index = 0;
                        while (index < size) {
                            Object element = canales.get(index);
                            index++;
                            Channel2 ch3 = (Channel2) element;
                            RelayRouter relayRouter3 = RelayRouter.instance;
                            if (RelayRouter.isFavoriteChannel(tvActivity, ch3.id)) {
                                favorites.add(element);
                            }
                        }
                        List sorted = RelayRouter.sortByFavorites(tvActivity, favorites);
                        section = new ChannelSection(seccion, titulo2, sorted);
                    }
                    updatedSections.add(section);
                }
                // The whole list is swapped in before refreshSections redraws, so the redraw reads
                // the updated favorites.
                tvActivity.sections = updatedSections;
                tvActivity.refreshSections();
                return unit;
            }
            case 1: {
                Title title = (Title) input;
                Context context = (TvActivity) o;
                boolean z2 = TvActivity.instanceActive;
                boolean hasDetailPage = title.hasDetailPage();
                String titulo3 = title.name;
                String peli = title.id;
                // A title with a detail page opens TeleFichaActivity with its id, name and poster
                // as extras, and nothing is written to the history.
                if (hasDetailPage) {
                    context.startActivity(new Intent(context, TeleFichaActivity.class).putExtra("id", peli)
                            .putExtra("nombre", titulo3).putExtra("cartel", title.poster));
                } else {
                    // The new history entry is stamped with the current time. Stored entries with
                    // the same itemId are filtered out before h7.i_2.y0 combines the two lists, so
                    // the title is not stored next to an older copy of itself.
                    List latest = b9.b_2.F(new HistoryEntry(System.currentTimeMillis(), peli, "", peli, titulo3, "", titulo3));
                    ArrayList watched = TeleUtils.loadWatched(context);
                    ArrayList others = new ArrayList();
                    int size = watched.size();
                    int index = 0;
                    while (index < size) {
                        Object element = watched.get(index);
                        index++;
                        if (!u7.h.a(((HistoryEntry) element).itemId, peli)) {
                            others.add(element);
                        }
                    }
                    TeleUtils.saveWatched(context, h7.i_2.y0(latest, others));
                    // The sync is scheduled after the history is saved so that it picks up the new
                    // entry.
                    UnionSync.scheduleDelayedSync(context);
                    CineCatalog cineCatalog = CineCatalog.INSTANCE;
                    CineCatalog.openMovie(context, peli, "", titulo3, "");
                }
                return unit;
            }
            case 2: {
                Title title = (Title) input;
                TvActivity tvActivity3 = (TvActivity) o;
                boolean z3 = TvActivity.instanceActive;
                // Nothing happens unless canShowCinema is true.
                if (tvActivity3.canShowCinema()) {
                    tvActivity3.currentScreen = tvActivity3.cinemaScreen;
                    tvActivity3.findViewById(R.id.tvCineFondo).setVisibility(View.VISIBLE);
                    View findViewById2 = tvActivity3.findViewById(R.id.tvCineFondoFoto);
                    ImageView fondo = (ImageView) findViewById2;
                    String str = tvActivity3.base;
                    // base must be set before this kind runs. If u7.h.d returns, "throw null"
                    // raises a NullPointerException.
                    if (str == null) {
                        u7.h.d("base");
                        throw null;
                    }
                    // The backdrop address comes from a1.b_2.j applied to base, "/vod/ancha/", the
                    // title id and ".jpg".
                    String url = a1.b_2.j(str, "/vod/ancha/", title.id, ".jpg");
                    ApertureQueue apertureQueue = ApertureQueue.instanceY;
                    Context applicationContext = tvActivity3.getApplicationContext();
                    // The image is requested through the loader obtained with the application
                    // context, with the backdrop view as its target.
                    h4.j_2 imageLoader = apertureQueue.getImageLoader(applicationContext);
                    r4.i_2 builder = new r4.i_2(fondo.getContext());
                    builder.c = url;
                    builder.g(fondo);
                    builder.c();
                    builder.a(true);
                    imageLoader.b(builder.b());
                    tvActivity3.refreshCinema();
                }
                return unit;
            }
            case 3: {
                HistoryEntry entry = (HistoryEntry) input;
                TvActivity.openEntry((TvActivity) o, entry);
                return unit;
            }
            case 4: {
                String it8 = (String) input;
                TvActivity tvActivity4 = (TvActivity) o;
                boolean z4 = TvActivity.instanceActive;
                tvActivity4.handleSelection(it8);
                return unit;
            }
            case 5: {
                String it9 = (String) input;
                TvActivity tvActivity5 = (TvActivity) o;
                boolean z5 = TvActivity.instanceActive;
                tvActivity5.handleSelection(it9);
                return unit;
            }
            case 6: {
                Match mt = (Match) input;
                String matchId = mt.id;
                TvActivity tvActivity6 = (TvActivity) o;
                SyncResult syncResult = tvActivity6.currentSync;
                // Without a current sync the tap does nothing, because the channel id is needed to
                // look up the match status.
                if (syncResult != null) {
                    String cid = syncResult.channelId;
                    ProgramDetail programDetail = tvActivity6.currentProgram;
                    Match current;
                    String currentId;
                    if (programDetail != null && (current = programDetail.match) != null) {
                        currentId = current.id;
                    } else {
                        currentId = null;
                    }
                    // Tapping the match already shown clears the live filter and reloads the live
                    // list instead of restarting playback.
                    if (matchId.equals(currentId)) {
                        tvActivity6.liveFilter = "";
                        tvActivity6.reloadLive(true);
                    } else {
                        ProgramData p = (ProgramData) StreamSchedule.statusFor(mt, cid).n;
                        ZonedDateTime start = StreamSchedule.parseStart(mt, cid);
                        ZonedDateTime localStart;
                        String hora;
                        // The start time is shown as "HH:mm" in StreamSchedule.currentZone(), so
                        // 18:30 UTC shows as "15:30" in a zone three hours behind. Without a start
                        // time, an empty string is passed.
                        if (start != null && (localStart = start.withZoneSameInstant(StreamSchedule.currentZone())) != null) {
                            hora = localStart.format(DateTimeFormatter.ofPattern("HH:mm"));
                        } else {
                            hora = null;
                        }
                        ProgramDetail programDetail2 = tvActivity6.buildProgram(mt, p, hora != null ? hora : empty);
                        if (programDetail2 != null) {
                            tvActivity6.playProgram(programDetail2, false);
                            // suppressFocus is on while the rows are rebuilt. The finally restores
                            // the earlier value rather than false, so an outer caller that had it
                            // on keeps it on, even if the rebuild throws.
                            boolean prev = tvActivity6.suppressFocus;
                            tvActivity6.suppressFocus = true;
                            try {
                                tvActivity6.rebuildLiveRows(true);
                                // 1073741824 is View.MeasureSpec.EXACTLY, so the view is measured
                                // at its current width and height.
                                View view = tvActivity6.filasEnVivo;
                                if (view == null) {
                                    u7.h.d("filasEnVivo");
                                    throw null;
                                }
                                // Lay the rows out now so the tagged row can take focus.
                                view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), 1073741824),
                                        View.MeasureSpec.makeMeasureSpec(view.getHeight(), 1073741824));
                                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                                // Rows are tagged "p:" plus the match id; if that row is absent
                                // after the rebuild, focus stays where it was.
                                View findViewWithTag = view.findViewWithTag("p:".concat(matchId));
                                if (findViewWithTag != null) {
                                    findViewWithTag.requestFocus();
                                }
                            } finally {
                                tvActivity6.suppressFocus = prev;
                            }
                        }
                    }
                }
                return unit;
            }
            case 7: {
                View view = (View) input;
                TvActivity tvActivity7 = (TvActivity) o;
                boolean z6 = TvActivity.instanceActive;
                tvActivity7.handleViewClick(view);
                return unit;
            }
            case 8: {
                Match it11 = (Match) input;
                TvActivity tvActivity8 = (TvActivity) o;
                boolean z7 = TvActivity.instanceActive;
                tvActivity8.showMatch(it11);
                return unit;
            }
            default: {
                HistoryEntry entry = (HistoryEntry) input;
                TvActivity.openEntry((TvActivity) o, entry);
                return unit;
            }
        }
    }
}
