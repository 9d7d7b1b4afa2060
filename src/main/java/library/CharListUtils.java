package library;

import android.content.Context;

import java.util.List;

import app.ui2.Title;

/** The sync's access to "Mi lista" (MyList keeps it): the titles, and the list a sync brought. */
public final class CharListUtils {
    private CharListUtils() {
    }

    public static List<Title> loadTitles(Context context) {
        return MyList.load(context);
    }

    public static void saveTitles(Context context, List<Title> titles) {
        MyList.save(context, titles);
    }
}
