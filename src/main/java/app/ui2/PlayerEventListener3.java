/*
 * Reacts to player state changes and errors for one playback attempt in PlayerActivity. It keeps
 * the stream's url, labels, headers and origin so that a retry can rebuild the same request. On
 * the ready state it marks the activity as having played, records which profile or source is
 * playing, and may start the per-source test timer. On an error it logs the details, then tries a
 * chain of steps: generic recovery, a fallback retry, source failover, relisting the channel,
 * rescraping another server, and finally a visible error message. The counters it uses, such as
 * errorCount and retryCount2, live on the activity, so they carry over between calls.
 */
package app.ui2;

import android.net.Uri;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.HttpDataSource;

import com.dorvaro.mirror.PlayerActivity;

import org.json.JSONObject;

public final class PlayerEventListener3 implements i1.m0_2 {
    public final PlayerActivity activity;
    public final q1.y_2 controller;
    public final c2.a_2 resolver;
    public final String url;
    public final String title;
    public final String channel;
    public final String group;
    public final String category;
    public final String tag;
    public final String alias;
    public final JSONObject headers;
    public final String origin;
    public final boolean fromRecording;

    public PlayerEventListener3(PlayerActivity activity, q1.y_2 controller, c2.a_2 resolver, String url, String title, String channel, String group, String category, String tag, String alias, JSONObject headers, String origin, boolean fromRecording) {
        this.activity = activity;
        this.controller = controller;
        this.resolver = resolver;
        this.url = url;
        this.title = title;
        this.channel = channel;
        this.group = group;
        this.category = category;
        this.tag = tag;
        this.alias = alias;
        this.headers = headers;
        this.origin = origin;
        this.fromRecording = fromRecording;
    }

    // Playback state: 2 = buffering, 3 = ready.
    @Override
    public final void B(int i) {
        // A return to buffering after playback has started bumps requestSeq.
        if (i == 2 && this.activity.alreadyWatched) {
            this.activity.requestSeq.incrementAndGet();
        }
        if (i == 3) {
            this.activity.alreadyWatched = true;
            this.activity.failingOver = false;
            this.activity.showStatus("");
            this.activity.setThumbVisible(false);
            this.activity.log2("READY directo \u2713");
            // The profile defaults to tvlibre. With source selection it becomes the name of the
            // source at currentSourceIndex; otherwise it becomes preferredOrDefaultProfile, unless
            // c8.k_2.F0 holds for that value.
            String profile = "tvlibre";
            if (this.activity.sourceSelectionEnabled) {
                g7.h source = (g7.h) h7.i_2.p0(this.activity.currentSourceIndex, this.activity.sourceList);
                if (source != null) {
                    String sourceName = (String) source.n;
                    if (sourceName != null) {
                        profile = sourceName;
                    }
                }
            } else {
                String preferred = this.activity.preferredOrDefaultProfile;
                if (!c8.k_2.F0(preferred)) {
                    profile = preferred;
                }
            }
            PlayerActivity.setPlayingSource(this.activity, profile);
            this.activity.reportOpening("SE VE", "arranc\u00f3", "");
            if (this.activity.sourceSelectionEnabled) {
                int cutoff = StreamResolver2.cutoffSeconds();
                if (cutoff > 0) {
                    // The ready flag starts the timer only once while it stays true, even if the
                    // player reaches the ready state again; retryCount is seeded with the cutoff
                    // in seconds.
                    if (!this.activity.ready) {
                        this.activity.ready = true;
                        this.activity.retryCount = StreamResolver2.cutoffSeconds();
                        View view = this.activity.statusText;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            this.activity.delayedHandler.post(this.activity.testTimerTick);
                            return;
                        }
                        // A null statusText ends in throw null, a NullPointerException, after
                        // u7.h.d is passed the field's name.
                        u7.h.d("testTimer");
                        throw null;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Tries each recovery stage in turn and stops at the first one that takes over the error.
     */
    @Override
    public final void C(PlaybackException playbackException) {
        boolean handled;
        Throwable cause = playbackException.getCause();
        // Only HTTP data source failures carry a data spec, so only those add the last path
        // segment of the failing URI to the log line.
        HttpDataSource.HttpDataSourceException httpError = cause instanceof HttpDataSource.HttpDataSourceException ? (HttpDataSource.HttpDataSourceException) cause : null;
        n1.j_2 dataSpec = httpError != null ? n1.j_2.of(httpError.dataSpec) : null;
        Uri uri = dataSpec != null ? dataSpec.a : null;
        String segment = uri != null ? uri.getLastPathSegment() : null;
        String segmentDetail = segment != null ? " en ".concat(c8.k_2.W0(40, segment)) : "";
        String errorName = playbackException.getErrorCodeName();
        String errorMessage = playbackException.getMessage();
        Throwable cause1 = playbackException.getCause();
        String causeName = cause1 != null ? cause1.getClass().getSimpleName() : null;
        Throwable cause2 = playbackException.getCause();
        String causeMessage = cause2 != null ? cause2.getMessage() : null;
        this.activity.log2(a1.b_2.r("ERROR directo: ", errorName, " \u2014 ", errorMessage, " \u2014 causa: ").append(causeName).append(": ")
                .append(causeMessage).append(segmentDetail).toString());
        if (!PlayerActivity.tryRecover(this.activity, this.controller, playbackException)) {
            // The fallback retry is offered only when no resolver was given; RetryPlayback is
            // built from the same fields, so the retry repeats this exact request.
            if (this.resolver == null) {
                if (PlayerActivity.retryWithFallback(this.activity, this.controller, playbackException, new RetryPlayback(this.activity, this.url, this.title, this.channel, this.group, this.category, this.tag, this.alias, this.headers, this.origin, this.fromRecording, 1))) {
                    return;
                }
            }
            Throwable cause3 = playbackException.getCause();
            this.activity.lastErrorText = playbackException.getErrorCodeName().concat(cause3 != null ? " / ".concat(cause3.getClass().getSimpleName()) : "");
            // With source selection, a failure after playback began fails over to another source,
            // while a failure before that is reported as a bad source link; both paths end the
            // handling here.
            if (this.activity.sourceSelectionEnabled) {
                if (this.activity.alreadyWatched) {
                    this.activity.failover("se cort\u00f3 reproduciendo: ".concat(playbackException.getErrorCodeName()));
                    return;
                } else {
                    this.activity.handleSourceError("el reproductor no pudo con el enlace: ".concat(playbackException.getErrorCodeName()));
                    return;
                }
            }
            // Relisting is skipped for a stream already seen playing, a URL that passes c8.k_2.v0
            // with /grabaciones/, or an activity that is finishing or paused; these cases go
            // straight to the error message, without the rescue.
            if (this.activity.alreadyWatched || c8.k_2.v0(this.url, "/grabaciones/", false) || this.activity.isFinishing() || this.activity.isPaused) {
                handled = false;
            } else if (this.activity.errorCount < ((int) Strings.e(1L, 0L, 5L, "motor.relistados"))) {
                // Ask for the channel list again before giving up.
                int attempt = ++this.activity.errorCount;
                int limit = (int) Strings.e(1L, 0L, 5L, "motor.relistados");
                this.activity.log2(a1.b_2.o(attempt, limit, "RELISTAR ", " de ", ": vuelvo a pedir la lista (por ").append(this.activity.lastErrorText)
                        .append(")").toString());
                this.controller.H();
                this.controller.V(true);
                handled = true;
            } else {
                String str2 = this.activity.currentUrl3;
                // The rescue runs at most getStallRetryLimit() times, counted in retryCount2, and
                // needs currentUrl3 to scrape from again; skipRescue turns it off.
                if (!this.activity.sourceSelectionEnabled && !this.activity.skipRescue && this.activity.retryCount2 < PlayerActivity.getStallRetryLimit() && str2 != null) {
                    this.activity.retryCount2++;
                    this.activity.reportOpening("ERROR", a1.b_2.i("no arranc\u00f3 (", this.activity.lastErrorText, ") \u2192 reintento solo con otro servidor"), "");
                    this.activity.log2("RESCATE \u2192 raspado " + this.activity.retryCount2 + " de " + PlayerActivity.getStallRetryLimit());
                    this.activity.showStatus(Strings.h("reproductor.probando_otro", "Ese servidor no responde. Probando otro\u2026"));
                    this.activity.resetSession(this.activity.channelName2, str2);
                    this.activity.startLocalScrape(str2, null);
                    return;
                }
                handled = false;
            }
            if (handled) {
                return;
            }
            PlayerActivity playerActivity4 = this.activity;
            // Last stage: report whether playback broke midway or never started, hide the
            // thumbnail, and show a message for either a recording or a channel.
            playerActivity4.reportOpening("ERROR", (playerActivity4.alreadyWatched ? "se cort\u00f3 a mitad: " : "no arranc\u00f3: ") + this.activity.lastErrorText, "");
            this.activity.setThumbVisible(false);
            PlayerActivity playerActivity5 = this.activity;
            String statusMessage;
            if (c8.k_2.v0(this.url, "/grabaciones/", false)) {
                statusMessage = Strings.h("reproductor.grabacion_fallo", "No se pudo reproducir esta grabaci\u00f3n.");
            } else {
                statusMessage = Strings.h("reproductor.no_disponible", "Este canal no est\u00e1 disponible en este momento.\nVuelve m\u00e1s tarde.");
            }
            playerActivity5.showStatus(statusMessage);
        }
    }
}
