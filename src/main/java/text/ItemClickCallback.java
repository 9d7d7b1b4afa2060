package text;

import app.ui2.RowListAdapter;

/**
 * App-own R8-merged Function0 group (adapter, kind, item): a click on a card of a TV home row
 * (RowListAdapter) hands the card's item to the row's click listener.
 * 21: a channel card (item = Channel2); 22: a match card (item = Match).
 */
public final class ItemClickCallback implements t7.a_2 {
    public final RowListAdapter adapter;
    public final int kind;
    public final Object item;

    public ItemClickCallback(RowListAdapter adapter, int kind, Object item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public Object b() {
        switch (kind) {
            case 21:
            case 22:
                if (adapter.clickListener != null) adapter.clickListener.invoke(item);
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("ItemClickCallback kind " + kind);
        }
    }
}
