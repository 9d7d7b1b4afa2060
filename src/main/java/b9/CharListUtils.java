package b9;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.MyList;

/** List helpers of the fichas and the "Mi lista" check (library.MyList keeps the list). */
public final class CharListUtils {
    private CharListUtils() {
    }

    /** A one-item list that can be added to (kotlin listOf(x)). */
    public static <T> List<T> listOf(T item) {
        ArrayList<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    public static boolean isInMyList(Context context, String id) {
        return MyList.contains(context, id);
    }

    public static boolean isInWatchlist(Context context, String id) {
        return MyList.contains(context, id);
    }
}
