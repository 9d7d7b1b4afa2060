package app.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui2.FrameHolder;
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

    /** The phone ficha's "Mi lista" button: puts the title first in Mi lista, or takes it out when it is there. */
    public static void saveFavorite(Context context, Title title) {
        MyList.toggle(context, title);
    }

    /**
     * The holder of one card in a TV home row (RowListAdapter): an empty frame, as big as the card
     * put in it at bind time, with a 12 dp gap after it to the next card. No banner goes with it.
     */
    public static FrameHolder newFrameHolder(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.setPadding(0, 0, (int) (12 * parent.getResources().getDisplayMetrics().density), 0);
        frame.setClipChildren(false);
        frame.setClipToPadding(false);
        return new FrameHolder(null, frame);
    }
}
