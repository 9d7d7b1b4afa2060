/*
 * Comparator with two orderings, both driven by a LinkedHashMap. Mode 0 ranks KeyedItems by the
 * size of the list their key maps to. Mode 1 ranks Channel2 items by the integer their id maps to.
 */
package app.ui2;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public final class MapOrderComparator implements Comparator {
    public final int kind;
    public final LinkedHashMap order;

    public MapOrderComparator(LinkedHashMap linkedHashMap, int i) {
        this.kind = i;
        this.order = linkedHashMap;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                KeyedItem secondItem = (KeyedItem) second;
                LinkedHashMap linkedHashMap = this.order;
                List list = (List) linkedHashMap.get(secondItem.key);
                int i = 0;
                Integer valueOf = Integer.valueOf(list != null ? list.size() : 0);
                List list2 = (List) linkedHashMap.get(((KeyedItem) first).key);
                if (list2 != null) {
                    i = list2.size();
                }
                // Sizes are passed second-then-first, the reverse of the argument order mode 1
                // uses. An unmapped key counts as size 0.
                return t8.l_2.i(valueOf, Integer.valueOf(i));
            default:
                Channel2 channel2 = (Channel2) first;
                LinkedHashMap linkedHashMap2 = this.order;
                Integer num = (Integer) linkedHashMap2.get(channel2.id);
                // Unmapped ids rank as Integer.MAX_VALUE, so they tie with each other and sit past
                // every mapped rank.
                Integer valueOf2 = Integer.valueOf(num != null ? num.intValue() : Integer.MAX_VALUE);
                Integer num2 = (Integer) linkedHashMap2.get(((Channel2) second).id);
                return t8.l_2.i(valueOf2, Integer.valueOf(num2 != null ? num2.intValue() : Integer.MAX_VALUE));
        }
    }
}
