package app.ui2;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The featured carousel of the TV home: its titles (Title; items = titles), what "Ver ahora" does with
 * one (primary) and what happens each time one is shown (listener, e.g. the backdrop).
 */
public final class ItemGroup {
    public final List items, titles;
    public final t7.l_2 primary;
    public final Function1<Object, ?> listener;

    public ItemGroup(List items, t7.l_2 primary, Function1<Object, ?> listener) {
        this.items = this.titles = items == null ? Collections.emptyList() : items;
        this.primary = primary;
        this.listener = listener;
    }
}
