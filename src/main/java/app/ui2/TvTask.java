/*
 * Provides a Runnable that TvActivity posts for its work, chosen by kind. Kind 1 restores focus on
 * the home list: it looks for the adapter row whose item timestamp matches a recent id and hands
 * work to that row, and otherwise focuses the inicioVer view. Kind 2 refreshes the home section
 * only when it is showing, unblocked, free of dialogs, resumed and with its first row visible, and
 * retries otherwise. After a refresh it swaps the previously current title in inicioTitles for a
 * fresh copy. The remaining kinds call one or two activity members each.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TvTask implements Runnable {
    public final int kind;
    public final TvActivity activity;

    public TvTask(TvActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int k = kind;
        int index = -1;
        int i = 0;
        TvActivity tvActivity = activity;
        switch (k) {
            case 0:
                tvActivity.runDeferredUpdate();
                return;
            case 1: {
                // Recorre los ids desde lastItemId hacia abajo hasta dar con uno presente en el adaptador.
                long lastId = tvActivity.lastItemId;
                // Any long % 1 is 0, so lastStep is always 1. The progression then walks from
                // lastId down to 1; for example, lastId 5 tries 5, 4, 3, 2 and 1. A lastId below 1
                // yields no ids.
                long lastStep = 1L;
                if (lastId > 1L) {
                    long rem = lastId % 1L;
                    long mod = (rem < 0L ? rem + 1L : rem) % 1L;
                    lastStep = 1L + (mod < 0L ? mod + 1L : mod);
                }
                kotlin.ranges.LongProgressionIterator progression = new kotlin.ranges.LongProgressionIterator(lastId, lastStep, -1L);
                Number position;
                while (true) {
                    if (progression.hasNext()) {
                        long next = progression.nextLong();
                        SectionAdapter sectionAdapter = (SectionAdapter) tvActivity.inicioAdapter;
                        if (sectionAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inicioAdapter");
                            throw null;
                        }
                        // Linear search for the first item whose timestamp equals the candidate
                        // id; -1 means no match.
                        Iterator it = sectionAdapter.items.iterator();
                        int i3 = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                i3 = -1;
                                break;
                            }
                            if (((TimedItem) it.next()).timestamp == next) {
                                break;
                            }
                            i3++;
                        }
                        Integer valueOf = i3;
                        if (i3 < 0) {
                            valueOf = null;
                        }
                        if (valueOf != null) {
                            // Adapter positions count the header rows before the items, so the
                            // index is shifted by headerCount: item 2 with one header is position
                            // 3.
                            position = valueOf.intValue() + sectionAdapter.headerCount;
                        } else {
                            position = null;
                        }
                        if (position != null) {
                            break;
                        }
                        continue;
                    }
                    // Running out of ids without a match leaves position null.
                    position = null;
                    break;
                }
                w3.g1_2 holder;
                if (position != null) {
                    int intValue = position.intValue();
                    RecyclerView recyclerView = tvActivity.inicio;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inicio");
                        throw null;
                    }
                    // findViewHolderForAdapterPosition returns null when that row is not currently
                    // laid out, which also leads to the fallback below.
                    holder = (w3.g1_2) recyclerView.findViewHolderForAdapterPosition(intValue);
                } else {
                    holder = null;
                }
                RowHolder row;
                if (holder instanceof RowHolder) {
                    row = (RowHolder) holder;
                } else {
                    row = null;
                }
                if (row != null) {
                    // The work for a matching row is posted on that row's list rather than run at
                    // once.
                    row.list.post(new androidx.lifecycle.b0_2(20, row));
                } else {
                    View inicio = tvActivity.inicio;
                    if (inicio == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inicio");
                        throw null;
                    }
                    // Fallback: focus the inicioVer view inside the home list, if that view
                    // exists.
                    View findViewById = inicio.findViewById(R.id.inicioVer);
                    if (findViewById != null) {
                        findViewById.requestFocus();
                    }
                }
                return;
            }
            case 2: {
                RecyclerView inicio = tvActivity.inicio;
                if (inicio == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inicio");
                    throw null;
                }
                // The view at adapter position 0 serves as the visibility probe. The refresh
                // requires it to be shown and not scrolled above the top, that is, getTop() >= 0.
                w3.g1_2 firstViewHolder = (w3.g1_2) inicio.findViewHolderForAdapterPosition(0);
                View view2 = null;
                if (firstViewHolder != null) {
                    view2 = firstViewHolder.a;
                }

                if (Intrinsics.areEqual(tvActivity.currentSection, "inicio") && !tvActivity.blocked && tvActivity.openDialog == null
                        && tvActivity.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0 && view2 != null && view2.isShown()
                        && view2.getTop() >= 0) {
                    // When the current item is a ProgramDetail and the player is not in VIENDO,
                    // the refresh is retried up to three times. retryCount values 0, 1 and 2 pass
                    // the check, each being incremented. At 3 the check fails, the else branch
                    // resets the count to 0, and the refresh goes ahead. The counter advances only
                    // when the first two conditions hold.
                    if (tvActivity.currentItem() instanceof ProgramDetail && tvActivity.viewState != PlayerState2.VIENDO
                            && tvActivity.retryCount++ < 3) {
                        tvActivity.retryInicioRefresh();
                    } else {
                        tvActivity.retryCount = 0;
                        Object current = tvActivity.currentItem();
                        Title titulo;
                        if (current instanceof Title) {
                            titulo = (Title) current;
                        } else {
                            titulo = null;
                        }
                        // Focus is remembered only when it sits on inicioVer or inicioOtro;
                        // otherwise 0 is passed.
                        View view3 = tvActivity.getCurrentFocus();
                        int idAntes;
                        if (view3 != null) {
                            int id = view3.getId();
                            if (id == R.id.inicioVer || id == R.id.inicioOtro) {
                                idAntes = id;
                            } else {
                                idAntes = 0;
                            }
                        } else {
                            idAntes = 0;
                        }
                        tvActivity.refreshInicio(1, idAntes);
                        // The title that was current before the refresh is found in inicioTitles
                        // by id; without a match, nothing changes.
                        if (titulo != null) {
                            String titleKey = titulo.id;
                            Iterator it = ((List) tvActivity.inicioTitles).iterator();
                            while (it.hasNext()) {
                                if (Intrinsics.areEqual(((Title) it.next()).id, titleKey)) {
                                    index = i;
                                    break;
                                }
                                i++;
                            }
                            if (index >= 0) {
                                // The fresh copy is taken from seriesList or movieList, depending
                                // on isSeries. If it is not found there, inicioTitles keeps the
                                // old entry.
                                List source = titulo.isSeries() ? (List) tvActivity.seriesList : (List) tvActivity.movieList;
                                Title nuevo = tvActivity.findTitle(titleKey, source);
                                if (nuevo == null) {
                                    return;
                                }
                                // The result of H0 over inicioTitles gets the new title at the
                                // same index and then replaces the inicioTitles field.
                                ArrayList items = h7.i_2.H0((Collection) tvActivity.inicioTitles);
                                items.set(index, nuevo);
                                tvActivity.inicioTitles = items;
                            }
                            return;
                        }
                    }
                } else {
                    // Any failed precondition schedules a retry instead of refreshing.
                    tvActivity.retryInicioRefresh();
                }
                return;
            }
            case 3:
                tvActivity.updateVisibleRows();
                return;
            case 4:
                // updatePosted is cleared first, so it is already false while performUpdate runs.
                tvActivity.updatePosted = false;
                tvActivity.performUpdate();
                return;
            case 5:
                tvActivity.refreshHeader(0);
                return;
            // Kind 5 and any other kind both refresh the header with 0.
            default:
                tvActivity.refreshHeader(0);
                return;
        }
    }
}
