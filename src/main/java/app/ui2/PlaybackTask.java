package app.ui2;

import android.os.Handler;

import functions.Action;
import internal.ByteReader;
import internal.ConsentState;
import refs.Holder;
import app.tasks.TaskScope;

/**
 * Posted task that ends a scrape session through ScrapeSession.onFinished. Mode 0 logs the timing
 * first.
 */
public final class PlaybackTask implements Runnable {
    // 0: registra el tiempo antes de terminar; 1: solo termina
    public final int mode;

    public final ConsentState player;

    public final boolean playWhenReady;

    public final ByteReader listener;

    public final TaskScope source;

    public final boolean flag;

    public final long position;

    public final int windowIndex;

    public final long duration;

    public final Action track;

    public final Handler handler;

    public final Holder callback;

    public PlaybackTask(boolean playWhenReady, long position, int windowIndex, long duration, Action track, ConsentState player, boolean flag, ByteReader listener, TaskScope source, Handler handler, Holder callback) {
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
     * Mode 1. Here the second parameter is stored in playWhenReady and z in flag. run() swaps them
     * back, so both modes pass the same values to onFinished.
     */
    public PlaybackTask(ConsentState player, boolean flag, ByteReader listener, TaskScope source, boolean z, long position, int windowIndex, long duration, Action track, Handler handler, Holder callback) {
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
                Action track = this.track;
                // Only mode 0 logs, and it uses the fields as they were stored by its own
                // constructor.
                ScrapeSession.logTiming(playWhenReady, position, windowIndex, duration, track, "apagado: lista 404");
                ScrapeSession.onFinished(this.player, this.flag, this.listener, this.source, this.playWhenReady, this.position, this.windowIndex, this.duration, track, this.handler, this.callback, null);
                return;
            default:
                // playWhenReady and flag are deliberately passed in the opposite positions to mode
                // 0.
                ScrapeSession.onFinished(this.player, this.playWhenReady, this.listener, this.source, this.flag, this.position, this.windowIndex, this.duration, this.track, this.handler, this.callback, null);
                return;
        }
    }
}
