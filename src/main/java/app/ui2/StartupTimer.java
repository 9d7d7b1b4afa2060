package app.ui2;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Records named milestones in ms since start and formats them into one-line log reports.
 */
public final class StartupTimer {
    public static boolean enabled = true;
    public final boolean isCold;
    public final long startTime;
    public int rowCount;
    public int sizeKb;
    public final LinkedHashMap marks;

    public StartupTimer(boolean isCold) {
        this.isCold = isCold;
        // A cold start counts from process start, so time before app code ran is included. A warm
        // start counts from construction.
        this.startTime = isCold ? android.os.Process.getStartUptimeMillis() : SystemClock.uptimeMillis();
        this.marks = new LinkedHashMap();
    }

    /**
     * Returns s2 minus s as text, or "?" if either is missing. For example, pide 120 and llega 450
     * give "330".
     */
    public static final String elapsedBetween(LinkedHashMap map, String s, String s2) {
        if (map.get(s) != null && map.get(s2) != null) {
            Object auxObj = map.get(s2);
            Long longAux2 = (Long) auxObj;
            longAux2.getClass();
            long j = longAux2;
            auxObj = map.get(s);
            Long longAux = (Long) auxObj;
            longAux.getClass();
            return String.valueOf(j - longAux);
        }
        return "?";
    }

    public final void waitForDraw(final View root, final String str, final t7.a_2 callback) {
        ViewTreeObserver vto = root.getViewTreeObserver();
        vto.addOnDrawListener(new DrawOnceListener(this, str, root, callback));
    }

    public final synchronized String buildReport(g.j_2 ref, String str) {
        LinkedHashMap map = this.marks;
        String initial = isCold ? "frio" : "caliente";
        Set sequence = map.entrySet();
        // A LinkedHashMap keeps the marks in the order they were first recorded.
        String joinedMarks = h7.i_2.s0(sequence, " ", null, null, new b8.o_2(14), 30);
        Object auxObj;
        String str2;
        auxObj = map.get("vista");
        // Missing marks print as "no" instead of failing.
        Object str3 = auxObj != null ? (Long) auxObj : "no";
        auxObj = map.get("pintada");
        String str4 = "no";
        if (auxObj != null) {
            str2 = String.valueOf((Long) auxObj);
        } else {
            str2 = str4;
        }
        auxObj = elapsedBetween(map, "pide", "llega");
        String str5 = elapsedBetween(map, "pide", "contesta");
        String str6 = elapsedBetween(map, "llega", "leida");
        String strElapsed = elapsedBetween(map, "leida", "pintada");
        str = "ARRANQUE " + initial + ' ' + str + " · " + joinedMarks + " ms · guardada " + str3 + " · fresca " + str2 + " · red " + auxObj + " (servidor " + str5 + ") · lectura " + str6 + " · pintado " + strElapsed + " · " + this.sizeKb + " KB · " + this.rowCount + " filas · " + android.support.v4.media.session.b_2.C(ref);
        return str;
    }

    public final synchronized String buildBoxReport(Context ctx) {
        // Marking first makes "caja" present. An earlier value is kept because mark never
        // overwrites.
        mark("caja");
        String initial = isCold ? "frio" : "caliente";
        Object caja = this.marks.get("caja");
        Object auxObj = this.marks.get("pintada");
        auxObj = auxObj != null ? String.valueOf((Long) auxObj) : "no";
        return "ARRANQUE " + initial + " caja " + caja + " ms · fresca " + auxObj + " · " + android.support.v4.media.session.b_2.C(ctx);
    }

    public final synchronized String buildMarkReport(Context ctx) {
        mark("marca_fuera");
        String initial = isCold ? "frio" : "caliente";
        Object marca = this.marks.get("marca_fuera");
        Object auxObj = this.marks.get("vista");
        auxObj = auxObj != null ? String.valueOf((Long) auxObj) : "no";
        Object auxObj0 = this.marks.get("pintada");
        auxObj0 = auxObj0 != null ? String.valueOf((Long) auxObj0) : "no";
        return "ARRANQUE " + initial + " marca " + marca + " ms · guardada " + auxObj + " · fresca " + auxObj0 + " · " + android.support.v4.media.session.b_2.C(ctx);
    }

    /**
     * The first time recorded for a name wins, and later calls are ignored. Synchronized so marks
     * and reports share one lock.
     */
    public final synchronized void mark(String str) {
        this.marks.putIfAbsent(str, SystemClock.uptimeMillis() - this.startTime);
    }
}
