/*
 * Listens to one player on behalf of a StreamController. It ignores events once the controller's
 * currentSession or currentGeneration no longer match the values captured at construction. State 2
 * while playing counts and logs a stall and schedules a StallCheckRunnable. State 3 logs how long
 * the stall lasted. State 4 becomes a PlaybackException sent through C, which classifies errors
 * through PlaybackFallback and then retries after a pause, restarts in software, calls P, H and
 * V(true) on the player, reloads the option once, or reports the failure. o records the time when
 * its first argument is 1, and B reads that time back.
 */
package app.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import androidx.media3.common.PlaybackException;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

/** Player listener for one session and generation: logs stalls and handles playback errors. */
public final class PlayerListener implements i1.m0_2 {

    /**
     * frameClock.n holds the uptime of the last call to o with 1; B compares the current time
     * against it.
     */
    public final u7.m_2 frameClock;
    public final StreamController state;
    public final ProbeResult retry;
    /**
     * sessionId and generation tag this listener. Both must equal the controller's current values
     * before B or C acts.
     */
    public final int sessionId;
    public final q1.y_2 player;
    public final int generation;

    public PlayerListener(u7.m_2 frameClock, int sessionId, StreamController state, int generation, ProbeResult retry, q1.y_2 player) {
        this.frameClock = frameClock;
        this.sessionId = sessionId;
        this.state = state;
        this.generation = generation;
        this.retry = retry;
        this.player = player;
    }

    @Override
    public final void B(int estado) {
        // Listeners from an earlier session or generation return here, so an old player cannot
        // change the current state.
        if (this.sessionId != this.state.currentSession || this.generation != this.state.currentGeneration) return;
        if (this.state.playing && estado == 2) {
            long current = SystemClock.uptimeMillis();
            u7.m_2 clock = this.frameClock;
            // A buffering state soon after a discontinuity counts as caused by a seek
            boolean trasSalto = current - clock.n < 2000L;
            StreamController stream = this.state;
            stream.stallCount++;
            stream.stallStartedAt = SystemClock.uptimeMillis();
            stream.log3("PARON del v\u00eddeo (n\u00ba " + stream.stallCount + ")" + (trasSalto ? ", tras un salto" : ""));
            Set modes = PlayerConfig.probeModeSet;
            Strings config = Strings.INSTANCE;
            // The base delay comes from motor.paron_cambio_ms, read with a default of 3000 and the
            // bounds 0 and 60000 passed to Strings.getLong.
            long e = Strings.getLong(3000L, 0L, 60000L, "motor.paron_cambio_ms");
            // After a seek the delay grows by motor.paron_salto_ms. With the defaults that gives
            // 3000 + 10000 = 13000 ms, while a base of 0 stays 0.
            long minMs = e > 0L && trasSalto ? e + Strings.getLong(10000L, 0L, 60000L, "motor.paron_salto_ms") : e;
            long did = stream.stallStartedAt;
            // A delay of zero or less means no stall check is scheduled. Otherwise the runnable
            // receives the session, the generation and this stall's start time.
            if (minMs > 0L) {
                Handler handler = stream.handler;
                int myCut = this.sessionId;
                int need = this.generation;
                handler.postDelayed(new StallCheckRunnable(myCut, need, did, stream), minMs);
            }
        }
        // This check runs whether or not the stream is playing. Clearing stallStartedAt to 0 means
        // each stall's duration is logged only once.
        if (estado == 3 && this.state.stallStartedAt > 0L) {
            StringBuilder a = new StringBuilder("PARON acabado: ").append(SystemClock.uptimeMillis() - this.state.stallStartedAt).append(" ms");
            this.state.log3(a.toString());
            this.state.stallStartedAt = 0L;
        }
        // State 4 is handled as an error with code 1000 through C, which checks the session and
        // generation again.
        if (estado == 4) {
            Bundle bundle = Bundle.EMPTY;
            long realtime = SystemClock.elapsedRealtime();
            C(new PlaybackException("el directo se cerr\u00f3", null, 1000));
        }
    }

    @Override
    public final void C(PlaybackException playbackException) {
        playbackException.getClass();
        StreamController stream = this.state;
        ProbeRunner probeRunner = stream.probeRunner;
        if (this.sessionId != stream.currentSession) {
            return;
        }
        if (this.generation != stream.currentGeneration) {
            return;
        }
        // Ordinals 1 and 2 are the decoder paths and ordinal 0 is the general one. Any other
        // ordinal throws NoWhenBranchMatchedException.
        switch (PlaybackFallback.classify(playbackException).ordinal()) {
            case 1: {
                // Hardware decoder failed: retry with it after a pause
                Set modes = PlayerConfig.probeModeSet;
                // The pause before retrying comes from motor.chip_pausa_ms, with a default of 1000
                // and the bounds 0 and 5000.
                long e = Strings.getLong(1000L, 0L, 5000L, "motor.chip_pausa_ms");
                stream.log3(a1.b_2.q(e, "LECTOR: el chip de v\u00eddeo fall\u00f3 (", playbackException.getErrorCodeName(),
                        ") \u2192 otra vez con el chip en ").append(" ms; si vuelve a fallar, por software")
                        .toString());
                // The stream is marked stopped only if it was playing, so an earlier stoppedAt is
                // not overwritten and the probe runner is cancelled once.
                if (stream.playing) {
                    stream.playing = false;
                    stream.stoppedAt = SystemClock.uptimeMillis();
                    probeRunner.cancel();
                }
                Handler handler = stream.handler;
                int cut = this.sessionId;
                int need = this.generation;
                // After e ms, RetryTask receives the same retry result together with this session
                // and generation.
                handler.postDelayed(new RetryTask(cut, need, this.retry, stream), e);
                return;
            }
            case 2: {
                // Hardware decoder could not play it: same link in software
                stream.log3("LECTOR de repuesto: el chip de v\u00eddeo no pudo (" + playbackException.getErrorCodeName()
                        + ") \u2192 mismo enlace por software");
                if (stream.playing) {
                    stream.playing = false;
                    stream.stoppedAt = SystemClock.uptimeMillis();
                    probeRunner.cancel();
                }
                stream.restartInSoftware(this.retry, this.sessionId, this.generation);
                return;
            }
            case 0:
                // An error before playback starts is reported at once. When h7.i_2.p0 finds no
                // option, the name part of the message reads "null".
                if (!stream.playing) {
                    ChannelOption option = (ChannelOption) h7.i_2.p0(stream.currentIndex, stream.options);
                    stream.reportFailure((option != null ? option.name : null) + ": " + playbackException.getErrorCodeName());
                    return;
                }
                // Code 1002 while playing calls P, H and V(true) on the player and keeps the
                // playing state, but only if more than motor.atras_min_ms (default 45000) has
                // passed since lastLiveJumpAt. For a jump at 100000 and an error at 130000, 30000
                // is not over 45000, so the error falls through and is treated as a cut.
                if (playbackException.errorCode == 1002) {
                    long comprobar = System.currentTimeMillis();
                    Set modes = PlayerConfig.probeModeSet;
                    long ms = Strings.getLong(45000L, 0L, 600000L, "motor.atras_min_ms");
                    if (comprobar - stream.lastLiveJumpAt > ms) {
                        stream.lastLiveJumpAt = System.currentTimeMillis();
                        stream.log3("atr\u00e1s del directo \u2192 salto al \u00faltimo trozo");
                        q1.y_2 exoPlayer = this.player;
                        exoPlayer.P();
                        exoPlayer.H();
                        exoPlayer.V(true);
                        return;
                    }
                }
                // A cut counts in cutCount, stops playback and cancels probing before deciding
                // between a reload and a failure report.
                stream.playing = false;
                stream.stoppedAt = SystemClock.uptimeMillis();
                stream.cutCount++;
                probeRunner.cancel();
                Set modes2 = PlayerConfig.probeModeSet;
                // First cut after playback started: reload the option with a fresh link once
                if (!stream.freshTried && Strings.getBoolean("motor.fresco_tras_corte", true)) {
                    stream.freshTried = true;
                    String st = playbackException.getErrorCodeName();
                    ChannelOption option2 = (ChannelOption) h7.i_2.p0(stream.currentIndex, stream.options);
                    stream.log3("corte tras imagen (" + st + ") \u2192 enlace fresco de " + (option2 != null ? option2.name : null));
                    ChannelOption option3 = (ChannelOption) h7.i_2.p0(stream.currentIndex, stream.options);
                    String optionName;
                    // onStateChange gets an empty name when no option exists at currentIndex or
                    // when its name is null.
                    if (option3 == null || (optionName = option3.name) == null) {
                        optionName = "";
                    }
                    stream.onStateChange.h(PlayerState2.CARGANDO, optionName);
                    stream.loadOption(stream.currentIndex, true);
                    return;
                }
                // When freshTried is already set, this is a second cut and the report reads "se
                // cortó dos veces". When the reload setting is off, a first cut reports "se
                // cortó". Either way freshTried ends up true.
                boolean reintento = stream.freshTried;
                stream.freshTried = true;
                stream.reportFailure((reintento ? "se cort\u00f3 dos veces" : "se cort\u00f3") + " (" + playbackException.getErrorCodeName() + ")");
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final void o(int i, i1.n0_2 oldPosition, i1.n0_2 newPosition) {
        // Only a first argument of 1 updates the time that B uses to spot stalls caused by a seek.
        if (i == 1) this.frameClock.n = SystemClock.uptimeMillis();
    }
}
