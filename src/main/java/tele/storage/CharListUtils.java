package tele.storage;

import android.content.Context;

import app.ui2.Title;
import library.MyList;

/** The TV ficha's "Mi lista" button (library.MyList keeps the list). */
public final class CharListUtils {
    private CharListUtils() {
    }

    /** Adds the title to Mi lista, or takes it out when it is there; returns whether it is kept now. */
    public static boolean saveProgress(Context context, Title title) {
        return MyList.toggle(context, title);
    }
}
