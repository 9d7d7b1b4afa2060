package a5;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.ui2.SectionAdapter;
import app.ui2.TimedItem;

/**
 * App-own R8-merged DiffUtil.Callback (captured old list, adapter, new-list holder, kind). Kind 7:
 * SectionAdapter.t's diff of the TV home rows. Positions are adapter positions, so the header
 * (headerCount rows at the top) takes part: a header matches only a header. A row is the same item
 * when its timestamp (the row's stable id) is equal, and unchanged only when it is the same
 * instance (t keeps the focused row's old instance, so that row is not rebound and keeps focus).
 */
public final class c_2 extends DiffUtil.Callback {
    public final List old;
    public final SectionAdapter adapter;
    /** u7.n_2 (Ref.ObjectRef) whose n holds the new list. */
    public final u7.n_2 holder;
    public final int kind;

    public c_2(List old, SectionAdapter adapter, u7.n_2 holder, int kind) {
        this.old = old;
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    private List newList() {
        return (List) holder.n;
    }

    @Override
    public int getOldListSize() {
        return old.size() + adapter.headerCount;
    }

    @Override
    public int getNewListSize() {
        return newList().size() + adapter.headerCount;
    }

    /** areItemsTheSame (R8 name i). */
    public boolean i(int oldPosition, int newPosition) {
        int headers = adapter.headerCount;
        boolean oldHeader = oldPosition < headers;
        boolean newHeader = newPosition < headers;
        if (oldHeader || newHeader) return oldHeader && newHeader;
        return ((TimedItem) old.get(oldPosition - headers)).timestamp
                == ((TimedItem) newList().get(newPosition - headers)).timestamp;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return i(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        int headers = adapter.headerCount;
        if (oldItemPosition < headers || newItemPosition < headers) return oldItemPosition < headers && newItemPosition < headers;
        Object before = old.get(oldItemPosition - headers);
        Object after = newList().get(newItemPosition - headers);
        return before == after || before.equals(after);
    }
}
