// Stand-in for androidx.recyclerview.widget.DiffUtil.DiffResult (R8 name f3.e). Its package-private constructor is
// reached by reflection: it adds the edge diagonals to the caller's list and fills both status arrays in place.
package f3;

import androidx.recyclerview.widget.DiffUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import w3.k_2;
import w3.l_2;

public final class e {
    /** mOldListSize */
    public final int a;
    /** mNewListSize */
    public final int b;
    /** mNewItemStatuses */
    public final int[] d;

    public e(DiffUtil.Callback callback, List diagonals, int[] oldItemStatuses, int[] newItemStatuses) {
        try {
            Class<?> diagonal = Class.forName("androidx.recyclerview.widget.DiffUtil$Diagonal");
            Constructor<?> newDiagonal = diagonal.getDeclaredConstructor(int.class, int.class, int.class);
            newDiagonal.setAccessible(true);
            Field x = diagonal.getField("x"), y = diagonal.getField("y"), size = diagonal.getField("size");
            x.setAccessible(true);
            y.setAccessible(true);
            size.setAccessible(true);
            List<Object> real = new ArrayList<>();
            for (Object o : diagonals) real.add(newDiagonal.newInstance(((k_2) o).a, ((k_2) o).b, ((k_2) o).c));
            Constructor<DiffUtil.DiffResult> result = DiffUtil.DiffResult.class.getDeclaredConstructor(
                    DiffUtil.Callback.class, List.class, int[].class, int[].class, boolean.class);
            result.setAccessible(true);
            result.newInstance(callback, real, oldItemStatuses, newItemStatuses, true);
            diagonals.clear();
            for (Object o : real) diagonals.add(new k_2(x.getInt(o), y.getInt(o), size.getInt(o)));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        this.a = callback.getOldListSize();
        this.b = callback.getNewListSize();
        this.d = newItemStatuses;
    }

    /** getPostponedUpdate (private static in the library; it works on the caller's l_2 entries). */
    public static l_2 b(Collection postponedUpdates, int posInList, boolean removal) {
        l_2 found = null;
        Iterator it = postponedUpdates.iterator();
        while (it.hasNext()) {
            l_2 update = (l_2) it.next();
            if (update.a == posInList && update.c == removal) {
                found = update;
                it.remove();
                break;
            }
        }
        while (it.hasNext()) {
            l_2 update = (l_2) it.next();
            if (removal) update.b--;
            else update.b++;
        }
        return found;
    }
}
