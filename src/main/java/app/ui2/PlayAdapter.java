package app.ui2;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** The phone's Pelis tab list: the catalogue rows of the category shown (see CineAdapter). */
public final class PlayAdapter extends CineAdapter {
    public PlayAdapter(List<?> rows, String baseUrl, Function1<Object, ?> onOpen) {
        super(rows, null, baseUrl, null, onOpen);
    }
}
