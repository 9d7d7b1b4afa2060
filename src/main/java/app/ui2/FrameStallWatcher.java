/*
 * Runs every 2 seconds on the activity's resumeHandler for one player: it adds watched time, logs
 * a status line every third run and looks for frozen video. A freeze is a run where position grew
 * by at least 1500 ms since the previous run while frames stayed equal. If a freeze lasts 4
 * seconds, the player is torn down and playback restarts at the same position with the
 * software-decoder flags set. The loop ends once the activity is finishing or holds a different
 * player.
 */
package app.ui2;

import android.os.SystemClock;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.PlayerActivity;

public final class FrameStallWatcher implements Runnable {
    /**
     * Counts runs so that every third one, about every 6 seconds, writes the status line.
     */
    public int tickCount;
    /**
     * Uptime at which the current freeze began; 0 means no freeze is in progress.
     */
    public long stallStartMs;
    public final PlayerActivity this$0;
    public final q1.y_2 pl;
    /**
     * -1 marks that there is no previous sample, so the first run can never start a freeze.
     */
    public long lastPos = -1;
    public int lastFrames = -1;

    public FrameStallWatcher(PlayerActivity playerActivity, q1.y_2 player) {
        this.this$0 = playerActivity;
        this.pl = player;
    }

    @Override
    public final void run() {
        // Returning without reposting here is what stops the loop for a replaced or cleared
        // player.
        if (this.this$0.isFinishing() || this.this$0.player != this.pl) {
            return;
        }
        q1.y_2 player = this.pl;
        player.h0();
        q1.f_2 counters = player.Y();
        if (counters != null) {
            // Taking the counters' lock makes the frame counts read below current
            synchronized (counters) {
            }
        }
        int frames = counters != null ? counters.e : -1;
        long position = player.p();
        // Adds one full interval per run while C() is true, so watched time grows in 2-second
        // steps.
        if (player.C()) {
            this.this$0.watchedMillis += 2000;
        }
        if (++this.tickCount % 3 == 0) {
            String positionText = PlayerActivity.formatDuration(position);
            String bufferedText = PlayerActivity.formatDuration(player.i());
            int state = player.x();
            boolean playing = player.C();
            int dropped = counters != null ? counters.g : -1;
            StringBuilder message = a1.b_2.r("LATIDO en ", positionText, " · colchón hasta ", bufferedText, " · estado=");
            message.append(state);
            message.append(" sonando=");
            message.append(playing);
            message.append(" · imágenes ");
            message.append(frames);
            message.append(" (tiradas ");
            message.append(dropped);
            message.append(") · decodificador ");
            message.append(this.this$0.usesSoftwareDecoder(player) ? "de software" : "de chip");
            PlayerActivity.logDebug(message.toString());
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        // Position advances while the rendered frame count stays the same: the picture is frozen
        if (this.this$0.isPlaybackActive && player.C() && this.lastPos >= 0 && position - this.lastPos >= 1500
                && frames == this.lastFrames && frames >= 0) {
            // Only the first frozen run sets the start, so the duration keeps growing. Example:
            // frozen samples at T, T+2 s and T+4 s set the start at T and trigger at T+4 s; any
            // normal sample in between resets it to 0.
            if (this.stallStartMs == 0) {
                this.stallStartMs = uptimeMillis;
            }
        } else {
            this.stallStartMs = 0L;
        }
        this.lastPos = position;
        this.lastFrames = frames;
        long stallStart = this.stallStartMs;
        if (stallStart != 0 && uptimeMillis - stallStart >= 4000) {
            // With the debug property at "duro", a long freeze is only watched and the loop keeps
            // running.
            if (!SealManager.getDebugProperty("debug.misstreams.peli").equals("duro")) {
                PlayerActivity activity = this.this$0;
                q1.y_2 stalled = this.pl;
                if (!activity.isFinishing() && activity.player == stalled) {
                    // When the software decoder is already in use there is nothing left to switch
                    // to, so it logs and stops watching this player.
                    if (activity.usesSoftwareDecoder(stalled)) {
                        PlayerActivity.logDebug("IMAGEN PARADA en " + PlayerActivity.formatDuration(position) + " con el decodificador de software: no hay otro que probar");
                        return;
                    }
                    stalled.h0();
                    i1.q_2 format = stalled.P;
                    // An HEVC freeze is remembered across sessions in the vod_hevc_soft
                    // preference; other formats only set softwareOnlyThisMovie.
                    if (u7.h.a(format != null ? format.n : null, "video/hevc")) {
                        PlayerActivity.logDebug("IMAGEN PARADA en " + PlayerActivity.formatDuration(position) + " tras " + frames + " imágenes, con el audio vivo: paso al decodificador de software y lo recuerdo en este teléfono (HEVC)");
                        activity.finished2 = true;
                        activity.getSharedPreferences("misstreams", 0).edit().putBoolean("vod_hevc_soft", true).apply();
                    } else {
                        String positionText = PlayerActivity.formatDuration(position);
                        stalled.h0();
                        i1.q_2 format2 = stalled.P;
                        PlayerActivity.logDebug("IMAGEN PARADA en " + positionText + " tras " + frames + " imágenes (" + (format2 != null ? format2.n : null) + "): software solo en esta película");
                        activity.softwareOnlyThisMovie = true;
                    }
                    PlayerView playerView = activity.playerView;
                    if (playerView == null) {
                        u7.h.d("playerView");
                        throw null;
                    }
                    // The view is detached and activity.player cleared before restartAt. This run
                    // then returns without reposting, and this watcher's player check fails from
                    // then on.
                    playerView.setPlayer(null);
                    stalled.I();
                    activity.player = null;
                    activity.restartAt(position);
                    return;
                }
                return;
            }
        }
        // Reached on every normal run, and also when a freeze is left alone under the debug
        // property.
        this.this$0.resumeHandler.postDelayed(this, 2000L);
    }
}
