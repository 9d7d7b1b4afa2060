/*
 * Receives a single string, and the constructor that built the object fixes both the mode and the
 * types stored in context and target; a() casts them according to that mode.
 */
package app.ui2;

import android.util.Log;
import android.widget.TextView;

import com.dorvaro.mirror.TvActivity;

/**
 * Mode 0 logs a stream's status text while its match is still the request's current one;
 * mode 1 shows the text on a TextView while the activity still expects it.
 */
public final class TextUpdateCallback implements t7.l_2 {
    public final int mode;
    public final Object context;
    public final Object target;
    /**
     * Holds the stream number in mode 0 and, in mode 1, the tick the text is valid for.
     */
    public final int index;

    public TextUpdateCallback(Request request, Match match, int stream) {
        this.mode = 0;
        this.context = request;
        this.target = match;
        this.index = stream;
    }

    public TextUpdateCallback(int untilTick, TextView target, TvActivity activity) {
        this.mode = 1;
        this.index = untilTick;
        this.context = activity;
        this.target = target;
    }

    @Override
    public final Object a(Object p) {
        switch (mode) {
            case 0:
                String texto = (String) p;
                Request request = (Request) context;
                Match match = (Match) target;
                // This is a reference comparison, so a different Match object with the same data
                // does not log.
                if (request.currentMatch == match) {
                    Log.d("MisStreams", "DIBUJO " + index + " " + texto + " " + match.name);
                }
                return g7.n_2.a;
                
            default:
                String mensaje = (String) p;
                TvActivity act = (TvActivity) context;
                TextView overlay = (TextView) target;
                // A stale callback whose tick no longer equals textRequestId leaves the text as it
                // is; null text clears the view.
                if (index == act.textRequestId) {
                    overlay.setText(mensaje == null ? "" : mensaje);
                }
                return g7.n_2.a;
        }
    }
}
