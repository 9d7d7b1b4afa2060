package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ui2.Title;
import library.MyList;

/** List helpers and "Mi lista" saving of the phone ficha and the player (library.MyList keeps the list). */
public final class CharListUtils {
    private CharListUtils() {
    }

    public static <T> List<T> listOf(T item) {
        ArrayList<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }

    /** Puts the title first in Mi lista. */
    public static void saveFavorite(Context context, Title title) {
        MyList.add(context, title);
    }
}
