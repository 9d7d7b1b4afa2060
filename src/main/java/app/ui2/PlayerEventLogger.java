/*
 * Turns player and loading callbacks into one tagged line each, sent through PlayerActivity.log2.
 * Each line is stamped by elapsed. Several callbacks also read position and buffer from the player
 * given at construction, so the logger must be attached to that same player. The tags are ESTADO
 * for state changes, TROZO for segment requests, arrivals and errors, PISTAS for tracks, CARGA for
 * loading flips, LISTA for playlist manifests and SALTO for position jumps.
 */
package app.ui2;

import android.net.Uri;
import android.os.SystemClock;

import com.dorvaro.mirror.PlayerActivity;

import java.io.IOException;
import java.util.List;

/**
 * Registra en el log de {@link PlayerActivity} los eventos de carga y reproducción,
 * con el tiempo transcurrido desde que se creó.
 */
public final class PlayerEventLogger implements r1.b_2 {

    public final q1.y_2 player;
    public final PlayerActivity activity;
    /**
     * Taken from uptimeMillis, which excludes deep sleep, so elapsed values are not wall-clock
     * time.
     */
    public final long startTime;

    public PlayerEventLogger(PlayerActivity activity, q1.y_2 player) {
        this.player = player;
        this.activity = activity;
        this.startTime = SystemClock.uptimeMillis();
    }

    public final String elapsed() {
        // For example, 1234 ms after construction this yields +1234ms.
        return "+" + (SystemClock.uptimeMillis() - startTime) + "ms";
    }

    @Override
    public final void c(r1.a_2 eventTime, int state) {
        String t = elapsed();
        long pos = player.p();
        long buf = player.i();
        long offset = player.n();
        long dur = player.u();
        String msg =
                "ESTADO " + t + " " + state
                        + " pos=" + pos
                        + " buf=" + buf
                        + " offset=" + offset
                        + " dur=" + dur;
        activity.log2(msg);
    }

    @Override
    public final void o(r1.a_2 eventTime, c2.u_2 spec, c2.z_2 info, IOException exc, boolean wasCanceled) {
        // A null exception throws here before anything is logged.
        exc.getClass();
        String t = elapsed();
        Uri uri = spec.a;
        // The last path segment passes through c8.k_2.X0 with 28; a missing URI or segment logs ?
        // instead.
        String seg = uri != null && uri.getLastPathSegment() != null ? c8.k_2.X0(28, uri.getLastPathSegment()) : "?";
        String cls = exc.getClass().getSimpleName();
        String msg2 = exc.getMessage();
        // A null exception message shows as the text null in the line.
        String msg = msg2 != null ? c8.k_2.W0(60, msg2) : null;
        String s =
                "TROZO " + t + " error " + seg + " " + cls + ": " + msg;
        activity.log2(s);
    }


    @Override
    public final void p(r1.a_2 eventTime, i1.a1_2 a) {
        a.getClass();
        String t = elapsed();
        com.google.common.collect.ImmutableList groups = a.a;
        groups.getClass();
        // Joins the track groups with " | ", formatting each one with ViewMapper(5).
        String selected = h7.i_2.s0(groups, " | ", null, null, new ViewMapper(5), 30);
        String s = "PISTAS " + t + " " + selected;
        activity.log2(s);
    }

    @Override
    public final void q(r1.a_2 eventTime, boolean isLoading) {
        String t = elapsed();
        long pos = player.p();
        long buf = player.i();
        String s = "CARGA " + t + " " + isLoading + " pos=" + pos + " buf=" + buf;
        activity.log2(s);
    }

    @Override
    public final void s(r1.a_2 eventTime) {
        Object tag = null;
        q1.y_2 pl = this.player;
        i1.t0_2 cur = pl.r();
        // Only a non-empty timeline yields a window tag; any tag other than w1.i_2 ends the
        // callback without logging.
        if (!cur.p()) {
            tag = cur.m(pl.o(), pl.a, 0L).d;
        }
        w1.i_2 w = tag instanceof w1.i_2 ? (w1.i_2) tag : null;
        if (w == null) return;
        x1.i_2 m = w.b;
        m.getClass();
        List segs = m.r;
        segs.getClass();
        String t = elapsed();
        long seq = m.k;
        int count = segs.size();
        // These fields are divided by 1000 and printed as ms, so 6000000 becomes 6000ms.
        long durMs = m.u / 1000L;
        long tdMs = m.m / 1000L;
        int disc = m.j;
        boolean ended = m.o;
        long startMs = m.h / 1000L;
        long pos = pl.p();
        long buf = pl.i();
        int vars = w.a.e.size();

        // EXTINF de los últimos 6 trozos
        String extinfStr = h7.i_2.s0(h7.i_2.D0(6, segs), ",", null, null, new ViewMapper(6), 30);

        x1.g_2 lastSeg = (x1.f_2) h7.i_2.u0(segs);
        String n2 = lastSeg != null ? lastSeg.n : null;
        // A null last segment or null field n logs ult=null.
        String last = n2 != null ? c8.k_2.X0(40, n2) : null;
        String s = "LISTA " + t + " seq=" + seq + " trozos=" + count + " dur=" + durMs + "ms td=" + tdMs + "ms disc=" + disc + " fin=" + ended + " ini=" + startMs + " pos=" + pos + " buf=" + buf + " variantes=" + vars + " extinf=" + extinfStr + " ult=" + last;
        activity.log2(s);
    }

    @Override
    public final void v(r1.a_2 eventTime, c2.u_2 spec, c2.z_2 info) {
        // Solo trozos de media
        if (info.a == 1) {
            String t = elapsed();
            Uri uri = spec.a;
            String seg = uri != null && uri.getLastPathSegment() != null ? c8.k_2.X0(28, uri.getLastPathSegment()) : "?";
            // The media range printed is info.f to info.g.
            long from = info.f;
            long to = info.g;
            String s = "TROZO " + t + " pide "+ seg + " media=" + from + "-" + to;
            activity.log2(s);
        }
    }

    @Override
    public final void w(int reason, i1.n0_2 oldPos, i1.n0_2 newPos, r1.a_2 eventTime) {
        String t = elapsed();
        // Each side of the jump is field f of its position object.
        long fromP = oldPos.f;
        long toP = newPos.f;
        String msg =
                "SALTO " + t + " " + fromP + " → " + toP + " razón=" + reason;
        activity.log2(msg);
    }

    @Override
    public final void x(r1.a_2 eventTime, c2.u_2 spec, c2.z_2 info) {
        String t = elapsed();
        // Data type 4 is logged as lista and any other type as llega.
        String kind = info.a == 4 ? "lista" : "llega";
        Uri uri = spec.a;
        String seg = uri != null && uri.getLastPathSegment() != null ? c8.k_2.X0(28, uri.getLastPathSegment()) : "?";
        long dur = spec.b;
        long bytes = spec.c;
        long from = info.f;
        long to = info.g;
        int track = info.b;
        String s = "TROZO " + t + " " + kind + " " + seg + " " + dur + "ms " + bytes + "B media=" + from + "-" + to + " pista=" + track;
        activity.log2(s);
    }

}
