/*
 * Listens for player events on one session of a StreamController. sesionAlIniciar and
 * ventanaAlIniciar capture sessionId and cutCount at creation, and both callbacks do nothing once
 * either has moved on. i stops pending work and the browser job, records the working URL, reports
 * the verdict and status, and schedules follow-up tasks on the controller's handlers. n adds
 * dropped frames to errorCount and logs them.
 */
package app.ui2;

import android.os.Handler;

import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RaceRenderListener implements r1.b_2 {
    public final int sesionAlIniciar;
    public final StreamController race;
    public final int ventanaAlIniciar;
    public final q1.y_2 video;

    public RaceRenderListener(int sesionAlIniciar, StreamController catalogState, int ventanaAlIniciar, q1.y_2 video) {
        this.sesionAlIniciar = sesionAlIniciar;
        this.race = catalogState;
        this.ventanaAlIniciar = ventanaAlIniciar;
        this.video = video;
    }

    @Override
    public final void i(r1.a_2 eventTime, Object output, long renderTimeMs) {
        output.getClass();
        Handler handler = this.race.delayHandler;
        PlayerView view = this.race.playerView;
        Handler handler2 = this.race.mainHandler;
        // Stale guard: a listener built for an earlier sessionId or cutCount returns before
        // touching any shared state.
        if (this.sesionAlIniciar != this.race.sessionId || this.ventanaAlIniciar != this.race.cutCount) {
            return;
        }
        // Clears every pending callback on mainHandler before the DJ task is posted on it further
        // down.
        handler2.removeCallbacksAndMessages(null);
        this.race.cancelled = true;
        this.race.loading = false;
        // screenWatcher is cancelled only when catcherName is empty.
        if (this.race.catcherName.length() == 0) {
            Handler handler3 = MainThread.handler;
            MainThread.cancel(this.race.screenWatcher);
        }
        kotlinx.coroutines.Job job = this.race.browserTask;
        if (job != null) {
            // Only a job for which isActive() is true is cancelled and taken off probesRunning, so the
            // counter is not decremented twice.
            if (!job.isActive()) {
                job = null;
            }
            if (job != null) {
                d8.b0_2.d(job);
                this.race.probesRunning--;
                this.race.log3("CARRERA navegador cancelado: ya hay imagen");
            }
        }
        this.race.browserTask = null;
        this.race.usingCachedUrl = false;
        // Exceptions from these view calls are caught so the bookkeeping below still runs.
        try {
            view.setShutterBackgroundColor(-16777216);
            view.setKeepContentOnPlayerReset(false);
        } catch (Exception e) {
        }
        ChannelOption item = (ChannelOption) h7.i_2.p0(this.race.currentIndex, this.race.plan);
        this.race.log3("imagen ✓ por " + (item != null ? item.name : null));
        ChannelOption item2 = (ChannelOption) h7.i_2.p0(this.race.currentIndex, this.race.plan);
        if (item2 != null) {
            StreamResolver2 streamResolver2 = StreamResolver2.INSTANCE;
            StreamResolver2.saveWorkingUrl(this.race.channelKey, StreamController.keyOf(item2));
        }
        // Runs only when shareWinner is set; the key passed is null when there is no entry at
        // currentIndex.
        if (this.race.shareWinner) {
            ChannelOption item3 = (ChannelOption) h7.i_2.p0(this.race.currentIndex, this.race.plan);
            this.race.winnerStore.save(this.race.channelKey, new c8.g_2(this.race, 15, item3 != null ? StreamController.keyOf(item3) : null));
        }
        String str = "";
        // With 4 probes started and 3 candidates the note reads "carrera: 4 sondas, 3 listas". It
        // ends in ", ganó el respaldo" only when backupActive is set and currentIndex is not in
        // failedIndices, otherwise in ", ganó " plus statusText.
        if (this.race.racing) {
            int started = this.race.probesStarted;
            int size = this.race.candidates.size();
            String winner = (!this.race.backupActive || this.race.failedIndices.contains(Integer.valueOf(this.race.currentIndex))) ? ", gan\u00f3 " + this.race.statusText : ", gan\u00f3 el respaldo";
            str = "carrera: " + started + " sondas, " + size + " listas" + winner;
        }
        String raceNote = str;
        String djNote = this.race.cacheUsed ? "el DJ: direcci\u00f3n lista" : "";
        String failNote = this.race.notes.isEmpty() ? "" : "antes fall\u00f3: ".concat(h7.i_2.s0(this.race.notes, " \u00b7 ", null, null, null, 62));
        // Empty notes are dropped so the separator only sits between non-empty parts.
        Iterable notes = h7.j_2.Z(new String[]{raceNote, djNote, failNote});
        List<String> parts = new ArrayList<>();
        for (Object note : notes) {
            if (((String) note).length() > 0) {
                parts.add((String) note);
            }
        }
        this.race.reportVerdict("SE VE", h7.i_2.s0(parts, " \u00b7 ", null, null, null, 62), "");
        t7.p_2 statusListener = this.race.statusListener;
        // Falls back to an empty name when there is no entry or its name is null.
        String shownName = "";
        ChannelOption item4 = (ChannelOption) h7.i_2.p0(this.race.currentIndex, this.race.plan);
        if (item4 != null) {
            String name = item4.name;
            if (name != null) {
                shownName = name;
            }
        }
        statusListener.h(PlayerState2.VIENDO, shownName);
        Set probeModes = PlayerConfig.probeModeSet;
        Strings settings = Strings.INSTANCE;
        // djDelay is read from "motor.dj_tras_ms" with 5000, 0 and 60000 passed to getLong. The DJ
        // task goes on mainHandler only when getBoolean for "motor.dj", given true, returns true.
        long djDelay = Strings.getLong(5000L, 0L, 60000L, "motor.dj_tras_ms");
        if (Strings.getBoolean("motor.dj", true)) {
            handler2.postDelayed(new DelayedTask(this.sesionAlIniciar, this.race, 3), djDelay);
        }
        // Two status reports go on delayHandler at djDelay and 45 s later, for example 5000 and
        // 50000 ms. Both are posted even when the DJ task is skipped.
        long secondCheck = djDelay + 45000;
        for (long delay : new long[]{djDelay, secondCheck}) {
            handler.postDelayed(new PlaybackStatusReporter(this.sesionAlIniciar, this.race, this.ventanaAlIniciar, this.video, delay), delay);
        }
        StreamResolver2 streamResolver22 = StreamResolver2.INSTANCE;
        // pendingSwitch keeps a second switch task from being queued while one is pending; the
        // task fires after a fixed 20 s.
        if (StreamResolver2.pauseSeconds() > 0 && !this.race.pendingSwitch) {
            this.race.pendingSwitch = true;
            handler.postDelayed(new DelayedTask(this.sesionAlIniciar, this.race, 4), 20000L);
        }
        int cutoffSeconds = StreamResolver2.cutoffSeconds();
        if (cutoffSeconds > 0 && !this.race.pendingFallback) {
            this.race.pendingFallback = true;
            // cutoffSeconds * 1000L is computed in long arithmetic, so 30 becomes 30000 ms;
            // pendingFallback keeps it to one queued task.
            handler.postDelayed(new DelayedTaskRunnable(this.sesionAlIniciar, this.race, cutoffSeconds, 1), cutoffSeconds * 1000L);
        }
    }

    @Override
    public final void n(r1.a_2 eventTime, int droppedFrames, long elapsedMs) {
        int session = this.sesionAlIniciar;
        StreamController catalogState = this.race;
        if (session != catalogState.sessionId || this.ventanaAlIniciar != catalogState.cutCount) {
            return;
        }
        // Same stale guard as in i. droppedFrames accumulates into errorCount, which the log line
        // reports as a running total.
        catalogState.errorCount += droppedFrames;
        catalogState.log3("TIRON " + droppedFrames + " cuadros en " + elapsedMs + "ms (total " + this.race.errorCount + ")");
    }
}
