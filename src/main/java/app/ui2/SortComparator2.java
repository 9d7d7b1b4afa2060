/*
 * Orders objects in one of seven ways picked by opcode, with captured holding whatever the chosen
 * ordering reads. Opcodes 0, 4 and 5 reduce each element to a selected flag checked against state
 * held by an activity or controller. Opcodes 1 and 2 run a captured SortComparator first and break
 * ties by a key. Opcode 3 sorts by a key from a captured selector, and any other opcode orders
 * Material buttons by checked state, pressed state and position in their group.
 */
package app.ui2;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.PlayerActivity;


import functions.Action;

import tele.util.TeleUtils;

import checks.Strings;

import text.StringUtils;

import java.util.Comparator;
import java.util.Map;

public final class SortComparator2 implements Comparator {
    public final int opcode;
    public final Object captured;

    public SortComparator2(int opcode, Object captured) {
        this.opcode = opcode;
        this.captured = captured;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.opcode) {
            case 0: {
                // Right's flag is passed first to compareNullable, which reverses the order
                // compared with case 4, where left's flag goes first.
                g7.d_2 rightPair = (g7.d_2) right;
                CanalActivity activity = (CanalActivity) this.captured;
                // A (country, count) pair counts as selected if its country is the chosen one, or
                // if none is chosen and it is the preferred country.
                Boolean rightSelected = Strings.areEqual(rightPair.n, activity.country)
                        || StringUtils.isBlank(activity.country) && Strings.areEqual(rightPair.n, activity.preferredCountry);
                g7.d_2 leftPair = (g7.d_2) left;
                return TeleUtils.compareNullable(rightSelected, Strings.areEqual(leftPair.n, activity.country)
                        || StringUtils.isBlank(activity.country) && Strings.areEqual(leftPair.n, activity.preferredCountry));
            }
            case 1: {
                // Elements must be Map.Entry objects with String keys; on a tie from the captured
                // comparator, ChannelSorter.sortKey of each key decides.
                int compare = ((SortComparator) this.captured).compare(left, right);
                if (compare == 0) {
                    Map.Entry entry = (Map.Entry) left;
                    compare = TeleUtils.compareNullable(ChannelSorter.sortKey((String) entry.getKey()),
                            ChannelSorter.sortKey((String) ((Map.Entry) right).getKey()));
                }
                return compare;
            }
            case 2: {
                int compare = ((SortComparator) this.captured).compare(left, right);
                // A nonzero result from the captured comparator wins; only ties fall through to
                // SortableItem.key.
                return compare == 0 ? TeleUtils.compareNullable(((SortableItem) left).key, ((SortableItem) right).key) : compare;
            }
            case 3: {
                Action selector = (Action) this.captured;
                // The selector runs once per side on every comparison, so its results must be
                // Comparable and stay the same across calls for a consistent sort.
                return TeleUtils.compareNullable((Comparable) selector.invoke(left), (Comparable) selector.invoke(right));
            }
            case 4: {
                // Elements are Integer positions into controller.items and must be in range, or
                // get throws.
                int leftIndex = ((Number) left).intValue();
                StreamController controller = (StreamController) this.captured;
                Boolean leftSelected = StreamController.keyOf((ChannelOption) controller.items.get(leftIndex)).equals(controller.selectedKey);
                int rightIndex = ((Number) right).intValue();
                return TeleUtils.compareNullable(leftSelected,
                        StreamController.keyOf((ChannelOption) controller.items.get(rightIndex)).equals(controller.selectedKey));
            }
            case 5: {
                Channel channel = (Channel) left;
                PlayerActivity activity = (PlayerActivity) this.captured;
                // keyFor is computed for both channels on every call and compared with currentKey
                // by equals.
                return TeleUtils.compareNullable(activity.keyFor(channel).equals(activity.currentKey),
                        activity.keyFor((Channel) right).equals(activity.currentKey));
            }
            default: {
                // Reached for any opcode outside 0 to 5; both elements must be MaterialButtons in
                // the captured group, since indexOfChild returns -1 for a view that is not its
                // child.
                MaterialButton button = (MaterialButton) left;
                MaterialButton button1 = (MaterialButton) right;
                ViewGroup group = (MaterialButtonToggleGroup) this.captured;
                // Ordered by checked state, then pressed state, then child index; Boolean order puts false
                // before true.
                int compareTo = Boolean.valueOf(button.isChecked()).compareTo(Boolean.valueOf(button1.isChecked()));
                if (compareTo == 0) {
                    compareTo = Boolean.valueOf(button.isPressed()).compareTo(Boolean.valueOf(button1.isPressed()));
                    if (compareTo == 0) {
                        compareTo = Integer.valueOf(group.indexOfChild(button))
                                .compareTo(Integer.valueOf(group.indexOfChild(button1)));
                    }
                }
                // Example: an unchecked button against a checked one gives -1, so the unchecked
                // one sorts first whatever their positions.
                return compareTo;
            }
        }
    }
}
