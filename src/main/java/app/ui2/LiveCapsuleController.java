/*
 * Drives a live-stream capsule made of several views: a BarraVivo bar showing how far playback
 * sits behind live, a badge, a list of views shown only when the seekable window is wide enough,
 * and a view dimmed by position. liveOffsetMs is the shared state: skipBack grows it, rewind and
 * goLive shrink it, and a change of player resets it. Each action first calls findPlayback for a
 * player and PlayerState and returns early when there is none. It then seeks with suppressSeek
 * raised and calls updateView to redraw from the new offset.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import app.ui.DelayedActionRunnable;
import com.dorvaro.mirror.BarraVivo;
import com.dorvaro.mirror.tele.R;

import java.util.List;

public final class LiveCapsuleController {
    /**
     * Supplies the player through b(); when b() returns null, findPlayback returns null and every
     * action returns early.
     */
    public final t7.a_2 playbackSource;
    public final BarraVivo liveBar;
    public final TextView liveBadge;
    public final float badgeSize;
    public final List hiddenViews;
    public final View dimmedView;
    public final int hiddenVisibility;
    public final View anchorView;

    /**
     * Last player seen by findPlayback, compared by identity there to spot a new player instance.
     */
    public androidx.media3.common.Player currentPlayer;
    /**
     * Milliseconds behind live built up by skipBack; 0 or less means at live, and it goes back to
     * 0 when the player changes or goLive runs.
     */
    public long liveOffsetMs;

    /**
     * Chooses the light badge colours; it is part of the cached badge state, so toggling it makes
     * updateView rebuild the badge.
     */
    public boolean live;

    /**
     * True only while this controller runs its own seek or the P() call in goLive; the try/finally
     * blocks drop it again even when the call throws.
     */
    public boolean suppressSeek;
    public t7.a_2 playerProvider;

    public final PlayerStateListener playerListener;
    public final Handler mainHandler;

    public final DelayedActionRunnable progressUpdater;

    /**
     * Stores the views and wires the bar's release callback and the badge click back to this
     * controller; bar, badge and dimmed view may be null and every later use checks for that.
     */
    public LiveCapsuleController(t7.a_2 supplier, BarraVivo barraVivo, TextView textView, float size, List list, View view, View anchor, int flags) {
        List views;
        View dimmed;
        int visibility;
        // Flag 16 replaces the passed list with h7.q_2.n, flag 32 drops the dimmed view, and flag
        // 64 hides the bar with INVISIBLE instead of GONE.
        if ((flags & 16) != 0) {
            views = h7.q_2.n;
        } else {
            views = list;
        }
        dimmed = (flags & 32) != 0 ? null : view;
        visibility = (flags & 64) != 0 ? 4 : 8;
        this.playbackSource = supplier;
        this.liveBar = barraVivo;
        this.liveBadge = textView;
        this.badgeSize = size;
        this.hiddenViews = views;
        this.dimmedView = dimmed;
        this.hiddenVisibility = visibility;
        this.anchorView = anchor;
        this.playerListener = new PlayerStateListener(this);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.progressUpdater = new DelayedActionRunnable(7, this);
        if (barraVivo != null) {
            barraVivo.setAlSoltar(new MultiTask(6, this));
        }
        if (textView != null) {
            textView.setOnClickListener(new com.google.android.material.datepicker.o_2(9, this));
        }
    }

    /**
     * Returns the player paired with a PlayerState, or null when there is no player, x() returns
     * 1, the timeline is empty, window.a() is false, or the duration is unknown or not positive.
     * When a new player instance appears, the listener goes to the old player's J and the new
     * player's l.a, and liveOffsetMs is reset so an offset from the previous player is not carried
     * over.
     */
    public final g7.d_2 findPlayback() {
        androidx.media3.common.Player player = (androidx.media3.common.Player) this.playbackSource.b();
        if (player == null) {
            return null;
        }
        q1.y_2 exoPlayer = (q1.y_2) player;
        if (player != this.currentPlayer) {
            androidx.media3.common.Player previousPlayer = this.currentPlayer;
            PlayerStateListener playerStateListener = this.playerListener;
            if (previousPlayer != null) {
                ((q1.y_2) previousPlayer).J(playerStateListener);
            }
            exoPlayer.l.a(playerStateListener);
            this.currentPlayer = player;
            this.liveOffsetMs = 0L;
        }
        PlayerState playerState = null;
        if (exoPlayer.x() != 1) {
            i1.t0_2 timeline = exoPlayer.r();
            if (!timeline.p()) {
                i1.s0_2 window = timeline.m(exoPlayer.o(), new i1.s0_2(), 0L);
                if (window.a()) {
                    long durationMs = l1.v_2.Z(window.l);
                    // Long.MIN_VALUE + 1 marks an unknown duration
                    if (durationMs == -9223372036854775807L || durationMs <= 0) {
                        playerState = null;
                    } else {
                        playerState = new PlayerState(
                                exoPlayer.p(),
                                durationMs
                        );
                    }
                }
            }
        }
        if (playerState != null) {
            return new g7.d_2(player, playerState);
        }
        return null;
    }

    /**
     * Moves 10 s toward live. With offset 25000 and position 60000 it seeks to 70000 and leaves
     * offset 15000. An offset under 13000, such as 12000, would leave less than 3 s, so goLive
     * takes over. An offset of 0 or less does nothing.
     */
    public final void rewind() {
        g7.d_2 playback = findPlayback();
        if (playback == null) {
            return;
        }
        androidx.media3.common.Player player = (androidx.media3.common.Player) playback.n;
        PlayerState playerState = (PlayerState) playback.o;
        long offset = this.liveOffsetMs;
        // -1 means the remaining gap is too small: jump straight to live
        Long target = offset <= 0 ? null : (offset - 10000) < 3000 ? -1L : Long.valueOf(playerState.position + 10000);
        if (target == null) {
            return;
        }
        if (target.longValue() == -1) {
            goLive();
            return;
        }
        this.liveOffsetMs -= 10000;
        seekSilently(player, target);
        updateView();
    }

    /**
     * Returns to live: the live point is position plus offset, capped at bufferedLimit (i() minus
     * 1 s). With position 40000, offset 30000 and i() 65000 it seeks to min(70000, 64000) = 64000.
     * When bufferedLimit is not ahead of position, P() is called instead under suppressSeek.
     * Nothing happens when the offset is already 0 or less.
     */
    public final void goLive() {
        g7.d_2 playback = findPlayback();
        if (playback == null) {
            return;
        }
        androidx.media3.common.Player player = (androidx.media3.common.Player) playback.n;
        PlayerState playerState = (PlayerState) playback.o;
        if (this.liveOffsetMs <= 0) {
            return;
        }
        long livePosition = playerState.position + this.liveOffsetMs;
        // Cleared before either branch below, so the offset ends at 0 whichever path runs.
        this.liveOffsetMs = 0L;
        q1.y_2 exoPlayer = (q1.y_2) player;
        long bufferedLimit = exoPlayer.i() - 1000;
        Log.d("MisStreams", "VIVO al vivo: suena " + (playerState.position / 1000) + " s, vivo " + (livePosition / 1000) + " s, bajado hasta " + (exoPlayer.i() / 1000) + " s");
        if (bufferedLimit > playerState.position) {
            seekSilently(player, Math.min(livePosition, bufferedLimit));
        } else {
            this.suppressSeek = true;
            try {
                exoPlayer.P();
            } finally {
                this.suppressSeek = false;
            }
        }
        // Animates the bar from its current fraction to 1 over 380 ms. Any running animation is
        // cancelled first so two never drive the fraction at once, and the new animator is stored
        // on the bar for the next cancel.
        if (this.liveBar != null) {
            BarraVivo barraVivo = this.liveBar;
            float endValue = 1.0f;
            ValueAnimator valueAnimator = barraVivo.animator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            ValueAnimator animation = ValueAnimator.ofFloat(barraVivo.fraction, endValue);
            animation.setDuration(380L);
            animation.setInterpolator(new PathInterpolator(0.77f, 0.0f, 0.175f, 1.0f));
            animation.addUpdateListener(new BarAnimatorUpdater(barraVivo, 1));
            animation.addListener(new anim.AnimatorEndListener(2, barraVivo));
            animation.start();
            barraVivo.animator = animation;
        }
        updateView();
    }

    /**
     * Steps 5 s back, never below 10 s, and only when hasEnoughWindow holds. At position 30000 the
     * target is 25000 and the offset grows by 5000; at 12000 the target is 10000 and it grows by
     * 2000. At 10000 or below the target is not behind position, so nothing happens.
     */
    public final void skipBack() {
        g7.d_2 playback = findPlayback();
        if (playback == null) {
            return;
        }
        androidx.media3.common.Player player = (androidx.media3.common.Player) playback.n;
        PlayerState playerState = (PlayerState) playback.o;
        if (!hasEnoughWindow(playerState)) {
            return;
        }
        long position = playerState.position;
        long target = Math.max(10000L, position - 5000);
        if (target >= position) {
            return;
        }
        this.liveOffsetMs = (position - target) + this.liveOffsetMs;
        seekSilently(player, target);
        updateView();
    }

    /**
     * Redraws everything from findPlayback and liveOffsetMs. The badge shows whenever a playback
     * is found, while the bar and hiddenViews show only when hasEnoughWindow holds. Otherwise the
     * bar takes hiddenVisibility and the views go GONE.
     */
    public final void updateView() {
        PlayerState playerState;
        g7.d_2 playback = findPlayback();
        if (playback != null) {
            playerState = (PlayerState) playback.o;
        } else {
            playerState = null;
        }
        int seekable = 0;
        if (playerState != null && hasEnoughWindow(playerState)) {
            seekable = 1;
        }
        if (this.liveBadge != null) {
            this.liveBadge.setVisibility(playerState != null ? View.VISIBLE : View.GONE);
        }
        if (this.liveBar != null) {
            BarraVivo barraVivo = this.liveBar;
            barraVivo.setVisibility(seekable != 0 ? 0 : this.hiddenVisibility);
        }
        for (Object view : this.hiddenViews) {
            ((View) view).setVisibility(seekable != 0 ? View.VISIBLE : View.GONE);
        }
        if (playerState != null) {
            if (seekable != 0 && this.liveBar != null) {
                BarraVivo barraVivo2 = this.liveBar;
                // Share of the window that is not behind live. With alive 60000, position 40000
                // and offset 20000 the span is max(60000, 60000) - 10000 = 50000, giving 1 - 0.4 =
                // 0.6. Here seekable is set, so hasEnoughWindow has held and the span is at least
                // 10000; it is never zero.
                float fraction = 1.0f - (((float) this.liveOffsetMs) / ((float) (Math.max(playerState.alive, playerState.position + this.liveOffsetMs) - 10000)));
                barraVivo2.setFraccion(fraction);
            }
            if (this.liveBadge != null) {
                TextView badge = this.liveBadge;
                float size = this.badgeSize;
                boolean atLive = this.liveOffsetMs <= 0;
                boolean light = this.live;
                String state = atLive + "/" + light;
                // the tag caches the last drawn state so the badge is only rebuilt on change
                if (!u7.h.a(badge.getTag(R.id.vivoCapsulaEstado), state)) {
                    badge.setTag(R.id.vivoCapsulaEstado, state);
                    float density = badge.getResources().getDisplayMetrics().density;
                    Strings settings = Strings.INSTANCE;
                    String label = Strings.getString("reproductor.en_vivo", "EN VIVO");
                    badge.setText(label);
                    badge.setTextColor(light ? -15461356 : -1);
                    GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius(999.0f * density);
                    background.setColor(light ? -921103 : 704643071);
                    background.setStroke(Math.max(1, (int) density), light ? -921103 : 1207959551);
                    badge.setBackground(background);
                    // Dot size and padding scale badgeSize by screen density, and the dot colour
                    // switches with atLive.
                    int dotSize = (int) (size * density);
                    GradientDrawable dot = new GradientDrawable();
                    dot.setShape(1);
                    dot.setColor(atLive ? -1754827 : -6645088);
                    dot.setBounds(0, 0, dotSize, dotSize);
                    badge.setCompoundDrawablesRelative(dot, null, null, null);
                    badge.setCompoundDrawablePadding((int) (size * 0.75f * density));
                }
            }
            if (this.dimmedView != null) {
                View view = this.dimmedView;
                // The view fades to 0.35 at live and is fully opaque behind live; alpha is written
                // only when it differs.
                float alpha = this.liveOffsetMs <= 0 ? 0.35f : 1.0f;
                if (view.getAlpha() != alpha) {
                    view.setAlpha(alpha);
                }
            }
        }
    }

    /**
     * True only when a playback is found and its window passes hasEnoughWindow, the same test that
     * makes the bar visible in updateView.
     */
    public final boolean canGoLive() {
        g7.d_2 playback = findPlayback();
        PlayerState playerState = null;
        if (playback != null) {
            playerState = (PlayerState) playback.o;
        }
        if (playerState != null) {
            return hasEnoughWindow(playerState);
        }
        return false;
    }

    /**
     * Needs max(alive, position + offset) to reach 20000 ms. Alive 15000, position 12000 and
     * offset 9000 give max 21000, and 21000 - 10000 = 11000 passes.
     */
    public final boolean hasEnoughWindow(PlayerState playerState) {
        return Math.max(playerState.alive, playerState.position + this.liveOffsetMs) - 10000 >= 10000;
    }

    /**
     * Seeks through O with suppressSeek raised only for the length of the call.
     */
    public final void seekSilently(androidx.media3.common.Player player, long positionMs) {
        this.suppressSeek = true;
        try {
            ((q1.y_2) player).O(positionMs);
        } finally {
            this.suppressSeek = false;
        }
    }
}
