/*
 * Shows a vertical list of sections in which each non-header row is a title TextView stacked over
 * its own horizontal RecyclerView, and all inner lists share one RecycledViewPool. m builds the
 * rows, and l fills them: it picks the inner adapter by the TimedItem subtype and restores
 * horizontal scroll from scrollStates, which r fills for each bound RowHolder passed to it. t
 * replaces items and keeps the currently focused item. It then runs a Myers-style diff between the
 * old and new lists and replays it as batched runs of changes on this adapter.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

/**
 * Outer vertical list: an optional hero header at position 0, then one row per TimedItem, each
 * row holding its own horizontal RecyclerView. An adapter position is the item index plus
 * headerCount, so every lookup into items must subtract headerCount first.
 */
public final class SectionAdapter extends w3.h0_2 {

    /**
     * Rows in adapter order after the header. t replaces the whole list and diffs the old list
     * against it, and d, c and l read it on every call.
     */
    public List items;

    /** true = estilo compacto: título en mayúsculas con etiqueta y punto de color delante. */
    public final boolean compact;

    /** Hay una fila cabecera (card HEROE) como item 0. Las filas de canal se desplazan +1. */
    public final int headerCount;
    /**
     * The constructor rejects null through getClass(). The value is handed unchanged to every
     * ChannelRowAdapter and PosterAdapter that l creates.
     */
    public final String baseUrl;
    /**
     * Receives the header view each time the header position is bound; channel rows never touch
     * it.
     */
    public final t7.l_2 heroBinder;  // hero only
    /**
     * l casts the fields of this object to the per-row handlers: n for SectionItem rows, o for
     * PromoItem, p for ContinueRow and q for CardItem.
     */
    public final a0.i_2 callbacks;

    /**
     * Maps a row's timestamp, boxed as Long, to the horizontal LayoutManager state saved in r. l
     * reads it when a holder is bound to a different row, so a row's scroll survives recycling.
     * This class only ever puts entries, and a stored state may be null.
     */
    public final HashMap scrollStates = new HashMap();
    /**
     * A single pool shared by every inner horizontal list, so cards that leave one row can be
     * reused by any other row.
     */
    public final RecyclerView.RecycledViewPool viewPool;

    /**
     * headeros sets headerCount to 1 or 0, and that value offsets every item position in d, c, l
     * and t.
     */
    public SectionAdapter(String baseUrl, t7.l_2 heroBinder, a0.i_2 callbacks, boolean headeros, boolean compact) {
        baseUrl.getClass();
        this.baseUrl = baseUrl;
        this.heroBinder = heroBinder;
        this.callbacks = callbacks;
        this.compact = compact;
        this.headerCount = headeros ? 1 : 0;
        this.items = h7.q_2.n;
        viewPool = new RecyclerView.RecycledViewPool();
        s(true);
    }

    /** Guarda el estado de scroll de la fila, indexado por su id. */
    @Override public final void r(w3.g1_2 holder) {
        if (holder instanceof RowHolder) {
            RowHolder channelViewHolder = (RowHolder) holder;
            long boundId = channelViewHolder.selectedId;
            // A negative selectedId is skipped, so a holder that l never stamped with an item
            // timestamp cannot store state under a bogus key.
            if (boundId >= 0) {
                Long key = boundId;
                RecyclerView.LayoutManager layoutManager = channelViewHolder.list.getLayoutManager();
                Parcelable state = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
                scrollStates.put(key, state);
            }
        }
    }

    /**
     * Positions below headerCount report type 0 and every channel row reports 1; m branches on the
     * same two values.
     */
    @Override public final int e(int position) {
        return position < headerCount ? 0 : 1;
    }

    /**
     * The item timestamp serves as the row id, and the header gets 0. With headerCount 1, position
     * 3 yields items.get(2).timestamp. The same timestamp keys scrollStates and selectedId, so two
     * items with equal timestamps share one saved scroll.
     */
    @Override public final long d(int position) {
        int headers = headerCount;
        return position < headers ? 0L : ((TimedItem) items.get(position - headers)).timestamp;
    }

    /**
     * The count includes the header, matching the position - headerCount offset used in d and l.
     */
    @Override public final int c() {
        return items.size() + headerCount;
    }

    @Override public final w3.g1_2 m(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        // Type 0 inflates the hero layout. Every other type builds a row in code: a title TextView
        // above a horizontal RecyclerView, both inside a vertical LinearLayout.
        if (viewType == 0) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.tele_inicio_heroe, viewGroup, false);
            t8.d_2.d(inflate);
            inflate.getClass();
            return new HeroViewHolder(inflate);
        }
        // Every pixel size below is a dp value times density; at density 2.0, the 24 dp side
        // padding becomes 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView;
        // The compact title keeps its GradientDrawable as the start compound drawable, and l
        // recolors that same object on each bind.
        if (compact) {
            // TextView con punto acento delante
            TextView compactTitle = new TextView(context);
            compactTitle.setTextSize(13.0f);
            compactTitle.setLetterSpacing(0.12f);
            compactTitle.setTextColor(-3946528);
            int sidePadding = (int) (density * 24);
            // dotSize is used twice: as the dot's width and height, and as the title's bottom
            // padding.
            int dotSize = (int) (8 * density);
            compactTitle.setPadding(sidePadding, (int) (6 * density), sidePadding, dotSize);
            compactTitle.setGravity(16);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(1);
            gradientDrawable.setSize(dotSize, dotSize);
            // setCompoundDrawablesRelative uses the bounds a drawable already has, so without
            // setBounds the dot would not be drawn at the intended size.
            gradientDrawable.setBounds(0, 0, dotSize, dotSize);
            compactTitle.setCompoundDrawablesRelative(gradientDrawable, null, null, null);
            compactTitle.setCompoundDrawablePadding((int) (10 * density));
            textView = compactTitle;
        } else {
            TextView plainTitle = new TextView(context);
            plainTitle.setTextSize(15.0f);
            plainTitle.setTypeface(plainTitle.getTypeface(), 1);
            plainTitle.setTextColor(-3946528);
            int sidePadding = (int) (density * 24);
            plainTitle.setPadding(sidePadding, (int) (12 * density), sidePadding, (int) (8 * density));
            textView = plainTitle;
        }
        // Fila interior horizontal; clipChildren false en toda la cadena para
        // que las cards no se corten contra los bordes.
        RecyclerView recyclerView = new RecyclerView(context, null);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // When the inner list detaches, its cards go back to the shared viewPool, where other rows
        // can take them.
        manager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setRecycledViewPool(viewPool);
        // With no item animator, the adapter swap in l does not animate the old cards out.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(false);
        recyclerView.setDescendantFocusability(262144);  // FOCUS_AFTER_DESCENDANTS
        int paddingRight = (int) (45 * density);
        // The start padding is 21 dp and the end padding 45 dp. With clipToPadding off, cards
        // scroll through the padding instead of being cut at its edge.
        recyclerView.setPadding((int) (21 * density), 0, paddingRight, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.addView(textView);
        linearLayout.addView(recyclerView, new LinearLayout.LayoutParams(-1, -2));
        linearLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        linearLayout.setClipChildren(false);
        // l reads titleView and list back from this holder and stores the bound item's timestamp
        // in its selectedId.
        return new RowHolder(linearLayout, textView, recyclerView);
    }

    /**
     * Binds one position. The header goes to heroBinder. A channel row gets its title styled by
     * item type and mode, its divider decoration rebuilt, a new inner adapter, and a restored or
     * reset scroll.
     */
    @Override public final void l(w3.g1_2 holder, int position) {
        w3.h0_2 channelRowAdapter;
        View view = holder.a;
        if (holder instanceof HeroViewHolder) {
            view.getClass();
            heroBinder.a(view);
            return;
        }
        RowHolder channelViewHolder = (RowHolder) holder;
        RecyclerView recyclerView = channelViewHolder.list;
        TextView textView = channelViewHolder.titleView;
        // Subtracting headerCount maps the adapter position to an items index; with a header,
        // position 1 reads items.get(0).
        TimedItem channelItem2 = (TimedItem) items.get(position - headerCount);
        Parcelable parcelable;
        // This check must run before selectedId is overwritten below. Rebinding the same item keeps
        // the row's live offset. A holder switching to another item takes the saved state for the
        // new id, which is null if none was ever stored.
        if (channelViewHolder.selectedId == channelItem2.timestamp) {
            // Misma fila enlazada de nuevo: se conserva su scroll actual
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            parcelable = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
        } else {
            parcelable = (Parcelable) scrollStates.get(Long.valueOf(channelItem2.timestamp));
        }
        // selectedId now names this row for r and for the same-item check on the next bind.
        channelViewHolder.selectedId = channelItem2.timestamp;

        String name = channelItem2.name;
        // The branch order matters. A featured CardItem gets the large title even in compact mode,
        // and only compact rows that are neither SectionItem nor featured CardItem reach the last
        // branch.
        if (compact && (channelItem2 instanceof SectionItem)) {
            // Título de fila en mayúsculas + etiqueta de descripción atenuada
            SectionItem section = (SectionItem) channelItem2;
            String upperName = name.toUpperCase(Locale.ROOT);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(upperName);
            spannableStringBuilder.setSpan(new StyleSpan(1), 0, spannableStringBuilder.length(), 0);
            String subtitle = section.subtitle;
            // The subtitle spans start at the old length, so the color and size spans cover only
            // the three-space separator and the subtitle.
            if (subtitle.length() > 0) {
                int length = spannableStringBuilder.length();
                spannableStringBuilder.append((CharSequence) "   ").append((CharSequence) subtitle);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(-7696200), length, spannableStringBuilder.length(), 0);
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.92f), length, spannableStringBuilder.length(), 0);
            }
            textView.setText(spannableStringBuilder);
            // Size and color are set on every bind because a recycled holder may last have shown a
            // featured row at 22sp in another color.
            textView.setTextSize(13.0f);
            textView.setTextColor(-3946528);
            boolean highlighted = section.highlighted;
            // Index 0 holds the start drawable that m sets only on compact titles. The instanceof
            // check leaves the color untouched when no such drawable is present.
            Drawable drawable = textView.getCompoundDrawablesRelative()[0];
            GradientDrawable gradientDrawable = drawable instanceof GradientDrawable ? (GradientDrawable) drawable : null;
            if (gradientDrawable != null) {
                gradientDrawable.setColor(highlighted ? -1754827 : -7696200);
            }
            float density = textView.getResources().getDisplayMetrics().density;
            int sidePadding = (int) (density * 24);
            // The first channel row (position == headerCount) gets a smaller top gap: at density
            // 2, 12 px instead of 24 px.
            int topPadding = (int) ((position == headerCount ? 6 : 12) * density);
            int bottomPadding = (int) (8 * density);
            textView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
        } else if ((channelItem2 instanceof CardItem) && ((CardItem) channelItem2).featured) {
            // Título grande; el origen se añade detrás, más pequeño y atenuado.
            String origin = ((CardItem) channelItem2).origin;
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(name);
            if (!c8.k_2.F0(origin)) {
                int length2 = spannableStringBuilder2.length();
                spannableStringBuilder2.append((CharSequence) "  en ").append((CharSequence) origin);
                // All three spans start at length2, so only the appended origin suffix is shrunk
                // to 78%, restyled and recolored; the name keeps the 22sp title look.
                spannableStringBuilder2.setSpan(new RelativeSizeSpan(0.78f), length2, spannableStringBuilder2.length(), 0);
                spannableStringBuilder2.setSpan(new StyleSpan(0), length2, spannableStringBuilder2.length(), 0);
                spannableStringBuilder2.setSpan(new ForegroundColorSpan(-7696200), length2, spannableStringBuilder2.length(), 0);
            }
            textView.setText(spannableStringBuilder2);
            textView.setTextSize(22.0f);
            textView.setTextColor(-1);
        } else if (!compact) {
            textView.setText(name);
            textView.setTextSize(15.0f);
            textView.setTextColor(-3946528);
            float density = textView.getResources().getDisplayMetrics().density;
            // A non-empty dividers list tightens the padding to 4 dp on top and 2 dp below, and
            // switches the title to 19sp in the color used for featured titles.
            boolean hasDividers = (channelItem2 instanceof SectionItem) && !((SectionItem) channelItem2).dividers.isEmpty();
            int sidePadding = (int) (24 * density);
            int topPadding = (int) ((hasDividers ? 4 : 12) * density);
            int bottomPadding = (int) ((hasDividers ? 2 : 8) * density);
            textView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
            if (hasDividers) {
                textView.setTextSize(19.0f);
                textView.setTextColor(-1);
            }
        } else {
            // This fallback leaves the padding from m or from an earlier bind unchanged; only
            // text, size and color are reset.
            textView.setText(name);
            textView.setTextSize(13.0f);
            textView.setTextColor(-3946528);
        }

        int itemDecorationCount = recyclerView.getItemDecorationCount();
        // The loop walks backward so that removing a decoration does not shift indices it has yet
        // to visit. Every SectionHeaderDecoration is removed and other decorations stay.
        for (int index = itemDecorationCount - 1; -1 < index; index--) {
            if (recyclerView.getItemDecorationAt(index) instanceof SectionHeaderDecoration) {
                int currentCount = recyclerView.getItemDecorationCount();
                if (index >= 0 && index < currentCount) {
                    recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(index));
                } else {
                    throw new IndexOutOfBoundsException(index + " is an invalid index for size " + currentCount);
                }
            }
        }
        // A new decoration is added only when this item has dividers, so a recycled row never
        // keeps the dividers of its previous item.
        if ((channelItem2 instanceof SectionItem) && !((SectionItem) channelItem2).dividers.isEmpty()) {
            recyclerView.addItemDecoration(new SectionHeaderDecoration(view.getContext(), ((SectionItem) channelItem2).dividers));
        }
        a0.i_2 callbackHolder = callbacks;
        // The inner adapter is chosen by the concrete TimedItem subtype and created anew on every
        // bind. For CardItem rows, the last PosterAdapter argument is 4 when featured and 3
        // otherwise.
        if (channelItem2 instanceof SectionItem) {
            channelRowAdapter = new RowListAdapter((SectionItem) channelItem2, (functions.Action) callbackHolder.n);
        } else if (channelItem2 instanceof PromoItem) {
            channelRowAdapter = new RowListAdapter(((PromoItem) channelItem2).content, (functions.Action) callbackHolder.o);
        } else if (channelItem2 instanceof ContinueRow) {
            channelRowAdapter = new ChannelRowAdapter(((ContinueRow) channelItem2).items, baseUrl, (t7.l_2) callbackHolder.p, 11);
        } else {
            if (!(channelItem2 instanceof CardItem)) {
                // Any TimedItem subtype other than the four handled here is rejected.
                throw new NoWhenBranchMatchedException();
            }
            List list = ((CardItem) channelItem2).entries;
            boolean featured = ((CardItem) channelItem2).featured;
            t7.l_2 listener = (t7.l_2) callbackHolder.q;
            channelRowAdapter = featured
                    ? new PosterAdapter(list, baseUrl, listener, 4)
                    : new PosterAdapter(list, baseUrl, listener, 3);
        }
        recyclerView.setAdapter(channelRowAdapter);
        // The state is applied after setAdapter so the LayoutManager positions the new adapter's
        // items. With no saved state, the row starts at its first card instead of keeping the
        // recycled holder's offset.
        if (parcelable != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(parcelable);
            }
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override public final void p(w3.g1_2 holder) {
        // Fila con datos pero todavía sin vistas hijas: se difiere con post().
        if (holder instanceof RowHolder) {
            RowHolder channelViewHolder = (RowHolder) holder;
            // Only a row whose inner list has an adapter with items yet no child views qualifies.
            // A list with no adapter counts as empty, and nothing is posted for it.
            if (channelViewHolder.list.getChildCount() == 0) {
                RecyclerView.Adapter adapter = channelViewHolder.list.getAdapter();
                if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                    channelViewHolder.list.post(new androidx.lifecycle.b0_2(19, holder));
                }
            }
        }
    }

    /**
     * Swaps in newItems and reports the difference to this adapter as position-level updates.
     * Unless ignoreFocus is set, the item under the focused child is carried into the new list.
     * After dispatch, a runnable is posted when a child had focus and the list length changed.
     */
    public final void t(ArrayList newItems, RecyclerView recyclerView, boolean ignoreFocus) {
        TimedItem focusedItem;
        recyclerView.getClass();
        int headers = headerCount;
        if (ignoreFocus) {
            focusedItem = null;
        } else {
            View focusedChild = recyclerView.getFocusedChild();
            if (focusedChild != null) {
                // Positions below headers yield no focused item. This covers the header itself and
                // RecyclerView.NO_POSITION (-1).
                Integer focusedPosition = Integer.valueOf(recyclerView.getChildAdapterPosition(focusedChild));
                if (focusedPosition.intValue() < headers) {
                    focusedPosition = null;
                }
                focusedItem = focusedPosition != null ? (TimedItem) h7.i_2.p0(focusedPosition.intValue() - headers, items) : null;
            } else {
                focusedItem = null;
            }
        }
        // The final list travels in holder.n so that the diff checker built below from the same
        // holder sees the merged list.
        u7.n_2 holder = new u7.n_2();
        holder.n = newItems;
        if (focusedItem != null) {
            // El item enfocado se conserva: sustituye al de igual timestamp o se inserta ordenado.
            int focusedIndex = -1;
            for (int index = 0; index < newItems.size(); index++) {
                // The match is by timestamp only, and the old focused instance replaces the new
                // one at that index. For new timestamps [10, 20, 30] with 20 focused, the old 20
                // object ends up at index 1.
                if (((TimedItem) newItems.get(index)).timestamp == focusedItem.timestamp) {
                    focusedIndex = index;
                    break;
                }
            }
            List merged;
            if (focusedIndex >= 0) {
                ArrayList copy = new ArrayList(newItems);
                copy.set(focusedIndex, focusedItem);
                merged = copy;
            } else {
                merged = h7.i_2.B0(h7.i_2.z0(newItems, focusedItem), new BaseComparator(24));
            }
            holder.n = merged;
        }
        // list keeps the old rows for the diff and for the size check at the end. items is
        // reassigned before any update is dispatched, so the adapter already reports the new data
        // when notified.
        List<TimedItem> list = items;
        items = (List) holder.n;

        // Diff (Myers) entre la lista anterior y la nueva, despachado al adapter.
        View focusedChild = recyclerView.getFocusedChild();
        a5.c_2 checker = new a5.c_2(list, this, holder, 7);
        // Both sizes include the header so diff coordinates line up with adapter positions. For
        // example, 4 old items and 6 new with one header give oldSize 5 and newSize 7.
        int oldSize = list.size() + headers;
        int newSize = ((List) holder.n).size() + headers;
        ArrayList diagonals = new ArrayList();
        ArrayList executeStack = new ArrayList();
        w3.m_2 initialRange = new w3.m_2();
        initialRange.a = 0;
        initialRange.b = oldSize;
        initialRange.c = 0;
        initialRange.d = newSize;
        executeStack.add(initialRange);
        // forward and backward hold the furthest x reached on each diagonal k, indexed k + offset
        // so k can be negative. With sizes 5 and 7, absMax is 12, widthSize is 6, the arrays have
        // 13 slots and offset is 6.
        int absMax = oldSize + newSize;
        int widthSize = (absMax + 1) / 2;
        int[] forward = new int[(widthSize * 2) + 1];
        int offset = forward.length / 2;
        int[] backward = new int[forward.length];
        ArrayList pool = new ArrayList();
        // Each popped range is an unsolved rectangle of old by new positions. A middle snake
        // splits it into the part before the snake and the part after it, and a range without a
        // snake is kept in pool for reuse.
        while (!executeStack.isEmpty()) {
            w3.m_2 range = (w3.m_2) executeStack.remove(executeStack.size() - 1);
            w3.n_2 snake = null;
            // When range.a() or range.b() is below 1, no search runs, snake stays null and the
            // range returns to pool.
            if (range.b() >= 1 && range.a() >= 1) {
                int halfPeriod = range.a() + range.b();
                int ans = (halfPeriod + 1) / 2;
                // Seeding the slots at k = 1 lets step 0 start the forward search at the range's
                // old start and the backward search at its old end.
                forward[1 + offset] = range.a;
                backward[1 + offset] = range.b;
                for (int step = 0; step < ans; step++) {
                    // The two searches can meet during the forward pass only when the delta is
                    // odd, and during the backward pass only when it is even, so each step checks
                    // overlap on one side only.
                    boolean checkInForward = Math.abs(range.b() - range.a()) % 2 == 1;
                    int delta = range.b() - range.a();
                    int end = -step;
                    for (int k = end; k <= step; k += 2) {
                        int startX;
                        int x;
                        // Diagonal k is reached either from k+1 with x unchanged or from k-1 with
                        // x + 1, whichever neighbour got further. At k == -step only k+1 exists,
                        // and at k == step only k-1.
                        if (k != end && (k == step || forward[k + 1 + offset] <= forward[k - 1 + offset])) {
                            startX = forward[k - 1 + offset];
                            x = startX + 1;
                        } else {
                            startX = forward[k + 1 + offset];
                            x = startX;
                        }
                        // y follows from x and k relative to the range origin. startY steps back
                        // one when the move came from k+1, so the snake records the point where
                        // the edit began.
                        int y = x - range.a + range.c - k;
                        int startY = (step != 0 && x == startX) ? y - 1 : y;
                        // The path slides along the diagonal while checker.i accepts the pair and
                        // both coordinates stay inside the range.
                        while (x < range.b && y < range.d && checker.i(x, y)) {
                            x++;
                            y++;
                        }
                        forward[k + offset] = x;
                        if (checkInForward) {
                            int backwardK = delta - k;
                            // If backward diagonal delta - k already reaches x or less, the two
                            // searches overlap, and this forward segment becomes the middle snake.
                            if (backwardK >= end + 1 && backwardK <= step - 1 && backward[backwardK + offset] <= x) {
                                snake = new w3.n_2();
                                snake.a = startX;
                                snake.b = startY;
                                snake.c = x;
                                snake.d = y;
                                snake.e = false;
                                break;
                            }
                        }
                    }
                    if (snake != null) {
                        break;
                    }
                    boolean checkInBackward = (range.b() - range.a()) % 2 == 0;
                    int deltaReverse = range.b() - range.a();
                    for (int k = end; k <= step; k += 2) {
                        int startX;
                        int x;
                        // This mirrors the forward choice: coming from k-1 lowers x and from k+1
                        // keeps it. The comparison flips because the backward search keeps the
                        // smallest x.
                        if (k != end && (k == step || backward[k + 1 + offset] >= backward[k - 1 + offset])) {
                            startX = backward[k - 1 + offset];
                            x = startX - 1;
                        } else {
                            startX = backward[k + 1 + offset];
                            x = startX;
                        }
                        int y = range.d - (range.b - x - k);
                        int startY = (step != 0 && x == startX) ? y + 1 : y;
                        // The pair just before (x, y) is tested because the backward path grows
                        // toward the range start.
                        while (x > range.a && y > range.c && checker.i(x - 1, y - 1)) {
                            x--;
                            y--;
                        }
                        backward[k + offset] = x;
                        if (checkInBackward) {
                            int forwardK = deltaReverse - k;
                            if (forwardK >= end && forwardK <= step && forward[forwardK + offset] >= x) {
                                snake = new w3.n_2();
                                // Backward snakes are stored start-first like forward ones, and e
                                // = true marks that they came from the backward search.
                                snake.a = x;
                                snake.b = y;
                                snake.c = startX;
                                snake.d = startY;
                                snake.e = true;
                                break;
                            }
                        }
                    }
                    if (snake != null) {
                        break;
                    }
                }
            }
            if (snake != null) {
                // Turns the snake into a diagonal (x, y, length). When horizontalPos (the y span)
                // equals verticalPos (the x span), the snake is all matches. Otherwise a forward
                // snake skips its single leading insert or delete along the longer axis: a snake
                // from (2, 3) to (5, 7) has spans 4 and 3, so its diagonal starts at (2, 4).
                if (snake.a() > 0) {
                    w3.k_2 diagonal;
                    int horizontalPos = snake.d - snake.b;
                    int verticalPos = snake.c - snake.a;
                    int duplicates = horizontalPos - verticalPos;
                    if (duplicates == 0) {
                        diagonal = new w3.k_2(snake.a, snake.b, verticalPos);
                    } else if (!snake.e) {
                        if (horizontalPos > verticalPos) {
                            diagonal = new w3.k_2(snake.a, snake.b + 1, snake.a());
                        } else {
                            diagonal = new w3.k_2(snake.a + 1, snake.b, snake.a());
                        }
                    } else {
                        diagonal = new w3.k_2(snake.a, snake.b, snake.a());
                    }
                    diagonals.add(diagonal);
                }
                // left spans from the range start to the snake start and reuses a pooled range
                // when one is free. right reuses range itself, from the snake end to the range
                // end, so range is not read after this point.
                w3.m_2 left;
                if (pool.isEmpty()) {
                    left = new w3.m_2();
                } else {
                    left = (w3.m_2) pool.remove(pool.size() - 1);
                }
                left.a = range.a;
                left.c = range.c;
                left.b = snake.a;
                left.d = snake.b;
                executeStack.add(left);
                w3.m_2 right = range;
                right.b = range.b;
                right.d = range.d;
                right.a = snake.c;
                right.c = snake.d;
                executeStack.add(right);
            } else {
                pool.add(range);
            }
        }
        // The stack yields diagonals out of order, so they are sorted before the result is built
        // and then replayed from last to first.
        Collections.sort(diagonals, w3.o_2.a);
        f3.e resultSet = new f3.e(checker, diagonals, forward, backward);

        androidx.recyclerview.widget.AdapterListUpdateCallback updateCallback = new androidx.recyclerview.widget.AdapterListUpdateCallback(this);
        int listSize = resultSet.a;
        w3.b_2 batchingCallback = new w3.b_2(updateCallback);
        ArrayDeque postponedUpdates = new ArrayDeque();

        // The replay walks from the end of both lists toward the start. Every update therefore
        // lands at or after positions not yet visited, which keeps the lower indices still to be
        // reported valid.
        int currentX = listSize;
        int currentY = resultSet.b;
        for (int diagonalIndex = diagonals.size() - 1; diagonalIndex >= 0; diagonalIndex--) {
            w3.k_2 diagonal = (w3.k_2) diagonals.get(diagonalIndex);
            int endX = diagonal.a;
            int endY = diagonal.b;
            while (currentX > endX + diagonal.c) {
                currentX--;
                int status = forward[currentX];
                int type = status & 0xC;
                // A masked status of 0 means the old item at currentX has no partner and is
                // removed. Otherwise status >> 4 gives the partner's position, and the pair is
                // handled through postponedUpdates.
                if (type == 0) {
                    // Eliminado: se agrupa con la eliminación anterior si es contigua
                    int lastPosition;
                    // A removal joins the pending run when the run type is 2 and its start is
                    // currentX or currentX + 1. The run then starts one lower and counts one more:
                    // removals at 7, 6 and 5 become one run starting at 5 with count 3.
                    if (batchingCallback.b == 2 && (lastPosition = batchingCallback.c) >= currentX && lastPosition <= currentX + 1) {
                        batchingCallback.d++;
                        batchingCallback.c = currentX;
                    } else {
                        batchingCallback.a();
                        batchingCallback.c = currentX;
                        batchingCallback.d = 1;
                        batchingCallback.b = 2;
                    }
                    // listSize follows the list length as updates are applied, so postponed
                    // positions can be turned back into indices with listSize - b - 1.
                    listSize--;
                } else {
                    int position = status >> 4;
                    w3.l_2 updateWithinList = f3.e.b(postponedUpdates, position, false);
                    if (updateWithinList != null) {
                        int newPosition = (listSize - updateWithinList.b) - 1;
                        batchingCallback.c(currentX, newPosition);
                        if ((status & 4) != 0) {
                            batchingCallback.b(newPosition, 1);
                        }
                    } else {
                        // This is the first end of a move. Its distance from the end of the
                        // current list is stored, and that distance stays correct because every
                        // later update happens at lower positions.
                        postponedUpdates.add(new w3.l_2(currentX, (listSize - currentX) - 1, true));
                    }
                }
            }
            while (currentY > endY + diagonal.c) {
                currentY--;
                int status2 = ((int[]) resultSet.d)[currentY];
                int type2 = status2 & 0xC;
                if (type2 == 0) {
                    // Insertado: se agrupa con la inserción anterior si es contigua
                    if (batchingCallback.b != 1 || currentX < batchingCallback.c || currentX > batchingCallback.c + batchingCallback.d) {
                        batchingCallback.a();
                        batchingCallback.c = currentX;
                        batchingCallback.d = 1;
                        batchingCallback.b = 1;
                    } else {
                        batchingCallback.d++;
                        batchingCallback.c = Math.min(currentX, batchingCallback.c);
                    }
                    listSize++;
                } else {
                    int position2 = status2 >> 4;
                    w3.l_2 updateWithinList2 = f3.e.b(postponedUpdates, position2, true);
                    if (updateWithinList2 == null) {
                        // The new-list side of a move is seen first here, so it waits in
                        // postponedUpdates until the old-list side is reached.
                        postponedUpdates.add(new w3.l_2(currentY, listSize - currentX, false));
                    } else {
                        batchingCallback.c((listSize - updateWithinList2.b) - 1, currentX);
                        if ((status2 & 4) != 0) {
                            batchingCallback.b(currentX, 1);
                        }
                    }
                }
            }
            // Between runs of edits, the cursors jump to the diagonal's start. Matched items on
            // the diagonal whose low four status bits equal 2 are reported one by one at their own
            // position.
            currentX = diagonal.a;
            currentY = diagonal.b;
            int changedPosition = diagonal.a;
            for (int count = 0; count < diagonal.c; count++) {
                if ((forward[changedPosition] & 0xF) == 2) {
                    batchingCallback.b(changedPosition, 1);
                }
                changedPosition++;
            }
        }
        // The run still pending after the last diagonal is handed to batchingCallback.a().
        batchingCallback.a();

        // The c2.i0 runnable is posted with the captured focused child only when the list length
        // changed; same-length updates skip it.
        if (focusedChild != null && list.size() != ((List) holder.n).size()) {
            recyclerView.post(new c2.i0(focusedChild, 18, recyclerView));
        }
    }

}
