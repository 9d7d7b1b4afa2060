/*
 * Builds recycler rows as cards placed inside a FrameHolder's FrameLayout. Each bind builds a new
 * card and replaces the frame's previous child. The card is tagged with "c:" or "p:" followed by
 * the item id, and its clicks go to an ItemClickCallback built from this adapter, code 21 or 22,
 * and the item. Both modes create identical holders, so the difference between them lies only in
 * the count, the reported view type and the card built at bind time.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.player.ui.PlayerUiUtils;
import collections.ListUtils;
import functions.Action;
import app.util.CharListUtils;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;
import text.ItemClickCallback;

import java.util.List;

/**
 * The viewType field selects the data. 0 shows Channel2 cards from a List, and 1 shows the
 * Match entries of a StreamEntry.
 */
public final class RowListAdapter extends RecyclerAdapter {
    public final int viewType;
    public final Object source;
    public final Action clickListener;

    public RowListAdapter(List list, Action handler) {
        this.viewType = 0;
        this.source = list;
        this.clickListener = handler;
    }

    public RowListAdapter(StreamEntry streamEntry, Action clickHandler) {
        this.viewType = 1;
        this.source = streamEntry;
        // The handler must be an Action, or this cast throws.
        this.clickListener = (Action) clickHandler;
    }

    @Override
    public final int countItems() {
        int viewType = this.viewType;
        Object source = this.source;
        switch (viewType) {
            case 0:
                return ((List) source).size();
            default:
                // The count follows urls, so ports must be at least as long for bindHolder's
                // ports.get(position) to succeed; alternates may be shorter.
                return ((StreamEntry) source).urls.size();
        }
    }

    @Override
    public final int viewTypeAt(int position) {
        int viewType = this.viewType;
        switch (viewType) {
            case 0:
                // The reported view type depends only on the mode, never on the position: 2 for
                // channel cards and 1 for match cards.
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public final void bindHolder(final RecyclerHolder holder, final int position) {
        int viewType = this.viewType;
        Object source = this.source;
        switch (viewType) {
            case 0:
                final List list = (List) source;
                final Channel2 channelItem = (Channel2) list.get(position);
                FrameHolder frameHolder = (FrameHolder) holder;
                FrameLayout frameLayout = (FrameLayout) frameHolder.itemView;
                Context ctx = frameLayout.getContext();
                ctx.getClass();
                ItemClickCallback loadCallback = new ItemClickCallback(this, 21, channelItem);
                View card = PlayerUiUtils.createChannelCard(ctx, channelItem, false, loadCallback);
                card.setTag("c:".concat(channelItem.id));
                // Holders are recycled, so the old card is removed first; otherwise cards from
                // earlier positions would stack in the frame.
                frameLayout.removeAllViews();
                frameLayout.addView(card, new FrameLayout.LayoutParams(-1, -1));
                return;
            default:
                final StreamEntry streamentry = (StreamEntry) source;
                final Match match = (Match) streamentry.urls.get(position);
                FrameHolder frameHolder2 = (FrameHolder) holder;
                FrameLayout frameLayout2 = (FrameLayout) frameHolder2.itemView;
                Context ctx2 = frameLayout2.getContext();
                ctx2.getClass();
                // The card is marked as the current one when the match id equals the entry's
                // token.
                boolean esActual = match.id.equals(streamentry.token);
                CharSequence numeroPuerto = (CharSequence) streamentry.ports.get(position);
                Boolean su = (Boolean) ListUtils.getOrNull(position, streamentry.alternates);
                // The per-position flag in alternates wins, and entry.valid is used when it is
                // absent or null. With alternates [true], position 0 uses true and position 1 uses
                // valid.
                boolean estaSuelto = su != null ? su.booleanValue() : streamentry.valid;
                ItemClickCallback loadCallback2 = new ItemClickCallback(this, 22, match);
                View matchCard = ApertureQueue.buildMatchCard(ctx2, match, esActual, numeroPuerto, estaSuelto, loadCallback2);
                matchCard.setTag("p:".concat(match.id));
                frameLayout2.removeAllViews();
                frameLayout2.addView(matchCard, new FrameLayout.LayoutParams(-1, -1));
                return;
        }
    }

    @Override
    public final RecyclerHolder createHolder(ViewGroup parent, int position) {
        int viewType = this.viewType;
        switch (viewType) {
            case 0: {
                int stability = FrameHolder.STABILITY;
                // The holder is created empty; its content is built only in bindHolder.
                return CharListUtils.newFrameHolder(parent);
            }
            default: {
                int stability = FrameHolder.STABILITY;
                return CharListUtils.newFrameHolder(parent);
            }
        }
    }
}
