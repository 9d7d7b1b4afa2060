/*
 * Runnable that finishes a scraping step through ScrapeSession.onFinished, after first logging
 * timing data in mode 0. Each constructor fixes the mode and stores the same eleven values, which
 * run() forwards along with a trailing null.
 */
package app.ui2;

import android.os.Handler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CancellableContinuation;

public final class PlaybackTask implements Runnable {
    // 0: registra el tiempo antes de terminar; 1: solo termina
    public final int mode;

    /**
     * player, listener and callback are Kotlin Ref boxes shared with the creator, so their
     * contents can change between construction and run.
     */
    public final Ref.BooleanRef player;

    public final boolean playWhenReady;

    public final Ref.IntRef listener;

    public final CancellableContinuation source;

    public final boolean flag;

    public final long position;

    public final int windowIndex;

    public final long duration;

    public final Function1 track;

    public final Handler handler;

    public final Ref.ObjectRef callback;

    public PlaybackTask(boolean playWhenReady, long position, int windowIndex, long duration, Function1 track, Ref.BooleanRef player, boolean flag, Ref.IntRef listener, CancellableContinuation source, Handler handler, Ref.ObjectRef callback) {
        this.mode = 0;
        this.playWhenReady = playWhenReady;
        this.position = position;
        this.windowIndex = windowIndex;
        this.duration = duration;
        this.track = track;
        this.player = player;
        this.flag = flag;
        this.listener = listener;
        this.source = source;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Mode 1 constructor: it stores its flag parameter in playWhenReady and its z parameter in
     * flag, the reverse of what the names suggest.
     */
    public PlaybackTask(Ref.BooleanRef player, boolean flag, Ref.IntRef listener, CancellableContinuation source, boolean z, long position, int windowIndex, long duration, Function1 track, Handler handler, Ref.ObjectRef callback) {
        this.mode = 1;
        this.player = player;
        this.playWhenReady = flag;
        this.listener = listener;
        this.source = source;
        this.flag = z;
        this.position = position;
        this.windowIndex = windowIndex;
        this.duration = duration;
        this.track = track;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                boolean playWhenReady = this.playWhenReady;
                long position = this.position;
                int windowIndex = this.windowIndex;
                long duration = this.duration;
                Function1 track = this.track;
                // Logs the position, window index, duration and track together with a fixed label
                // before finishing.
                ScrapeSession.logTiming(playWhenReady, position, windowIndex, duration, track, "apagado: lista 404");
                ScrapeSession.onFinished(this.player, this.flag, this.listener, this.source, this.playWhenReady, this.position, this.windowIndex, this.duration, track, this.handler, this.callback, null);
                return;
            default:
                // Passing playWhenReady second and flag fifth undoes the constructor's swap, so
                // onFinished receives the mode 1 constructor's flag and z in that constructor's
                // order, just as mode 0 does with its own.
                ScrapeSession.onFinished(this.player, this.playWhenReady, this.listener, this.source, this.flag, this.position, this.windowIndex, this.duration, this.track, this.handler, this.callback, null);
                return;
        }
    }
}
