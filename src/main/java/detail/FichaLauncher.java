package detail;

import android.content.Context;

import app.ui2.Title;
import tele.util.TeleUtils;

/** Opens the ficha (detail screen) of a catalogue title: the same thing as TeleUtils.openCineFicha. */
public final class FichaLauncher {
    public static final FichaLauncher INSTANCE = new FichaLauncher();

    private FichaLauncher() {
    }

    public static void open(Context context, Title title) {
        TeleUtils.openCineFicha(context, title);
    }
}
