/*
 * Runs one of many deferred UI and background tasks, chosen by kind, against a single target
 * object that each case casts to the type it expects. Several cases post this same runnable again
 * on a handler or view, forming repeating loops: channel refresh, carousel auto-advance, playback
 * position saving, live capsule updates, a heartbeat request and a playback smoothness watchdog
 * that skips to the next program. Other cases forward to one method, drive scroll or fade
 * animations, or drain a task runner until it has no task left. Any throwable, checked or not,
 * leaves run unchanged.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import widget.SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.GrabadoActivity;
import com.dorvaro.mirror.TvActivity;

import app.ui2.ApiClient;
import app.ui2.CarouselViewHolder;
import app.ui2.StreamController;
import app.ui2.ApertureQueue;
import app.ui2.PlayerState2;
import app.ui2.LiveCapsuleController;
import app.ui2.ProgramDetail;
import app.ui2.StreamHelpers;
import app.ui2.SuspendCallContinuation;

import app.views.ViewCompatHelper;

import tuples.Pair2;

import binding.AdapterUpdateCallback;

import checks.Strings;

import kotlin.collections.ArrayDeque;

import common.TraceLogger;

import coroutines.CoroutineLauncher;
import coroutines.DispatcherHolder;

import drag.DragHelper;


import fragment.DialogHost;
import fragment.FragmentRegistry;
import fragment.TransitionHolder;

import loading.LoadTarget;

import androidx.media3.common.Player;

import player.FrameStats;
import player.PlayerCore;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import recycler.ScrollbarFader;

import scroll.ClampedScroller;
import scroll.FlingScroller;

import services.Connector;
import services.ServiceHost;

import sheet.SheetHolder;

import tasks.LogConfig;

import widget.PopupTextView;

import work.PendingJob;

import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import org.json.JSONObject;

public final class DelayedActionRunnable implements Runnable {
    /**
     * Chooses the case in run; the target's runtime type must match the cast in that case or run
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DelayedActionRunnable(ServiceHost services, LoadTarget target) {
        this.kind = 23;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            int i = this.kind;
            // Stays null unless case 9 finds that the attached player is an ExoPlayer.
            ExoPlayer exoPlayer = null;
            switch (i) {
                case 0:
                    try {
                        // Back handling can fail after state is saved or once the fragment host is
                        // gone; only those two exact messages are swallowed, and any other
                        // IllegalStateException or NullPointerException is rethrown.
                        ActivityCompatHandler.performBackPressed((ActivityCompatHandler) this.target);
                        return;
                    } catch (IllegalStateException e) {
                        if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                            throw e;
                        }
                        return;
                    } catch (NullPointerException e2) {
                        if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                            throw e2;
                        }
                        return;
                    }
                case 1:
                    TransitionHolder holder = (TransitionHolder) this.target;
                    // Ends the transition on the container first, then marks the animation as
                    // complete.
                    holder.container.endViewTransition(holder.view);
                    holder.animationInfo.complete();
                    return;
                case 2:
                    DialogHost dialogFragment = (DialogHost) this.target;
                    // Reports the dismissal of the held dialog to its stored listener.
                    dialogFragment.dismissListener.onDismiss(dialogFragment.dialog);
                    return;
                case 3:
                    ((FragmentRegistry) this.target).execPendingActions(true);
                    return;
                case 4:
                    CanalActivity canalActivity = (CanalActivity) this.target;
                    // Refreshes the channel list, then reposts itself so the refresh repeats; the
                    // delay comes from randomizedDelay with a 180000 ms (three minute) base.
                    CanalActivity.refreshChannels(canalActivity, null, 2);
                    canalActivity.resumeHandler.postDelayed(this, StreamHelpers.randomizedDelay(180000L, 0.2, "canal-lista"));
                    return;
                case 5:
                    CarouselViewHolder carousel = (CarouselViewHolder) this.target;
                    RecyclerView recyclerView = carousel.pager;
                    // Advances only when there is more than one page, to current plus one;
                    // scrolling is skipped while layout is suppressed or when no layout manager is
                    // set.
                    if (carousel.pageCount > 1) {
                        int next = carousel.currentPosition + 1;
                        if (!recyclerView.isLayoutSuppressed()) {
                            LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager == null) {
                                Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                            } else {
                                recyclerView.smoothScrollToPosition(next);
                            }
                        }
                    }
                    // Reposts every 15 s whether or not it scrolled, so the auto-advance keeps
                    // ticking while the pager exists.
                    recyclerView.postDelayed(this, 15000L);
                    return;
                case 6:
                    GrabadoActivity grabadoActivity = (GrabadoActivity) this.target;
                    int grabadoState = GrabadoActivity.DEFAULT_PART;
                    // Saves the playback position and repeats every 10 s.
                    grabadoActivity.savePlaybackPosition();
                    grabadoActivity.uiHandler.postDelayed(this, 10000L);
                    return;
                case 7:
                    LiveCapsuleController liveCapsuleController = (LiveCapsuleController) this.target;
                    liveCapsuleController.updateView();
                    View view = liveCapsuleController.anchorView;
                    // Keeps polling every 500 ms while there is no anchor view or the anchor is
                    // shown; once an anchor exists but is hidden, the loop stops.
                    if (view == null || view.isShown()) {
                        liveCapsuleController.mainHandler.postDelayed(this, 500L);
                        return;
                    }
                    return;
                case 8:
                    String sesion = ((StreamController) this.target).sessionToken;
                    // No heartbeat goes out without a session token and a positive first-seen
                    // time, and returning here also ends the repeat loop.
                    if (sesion.length() == 0 || ((StreamController) this.target).firstSeenMs <= 0) {
                        return;
                    }
                    // visto_s is whole seconds since firstSeenMs: elapsedRealtime 125400 and
                    // firstSeenMs 5000 give 120400 / 1000 = 120; full is true if fullMode or
                    // ApertureQueue.canGoBack is set.
                    String cuerpo = new JSONObject().put("anexo", true).put("latido", true).put("ap", sesion).put("visto_s", (SystemClock.elapsedRealtime() - ((StreamController) this.target).firstSeenMs) / 1000).put("cortes", ((StreamController) this.target).totalCuts).put("full", ((StreamController) this.target).fullMode || ApertureQueue.canGoBack).toString();
                    CoroutineLauncher.launch(CoroutineLauncher.scopeOf(DispatcherHolder.background), null, new SuspendCallContinuation(((StreamController) this.target).baseUrl, cuerpo, null, 6), 3);
                    ApiClient apiClient = ApiClient.INSTANCE;
                    // A pollSeconds of zero or less stops the heartbeat loop; otherwise the next
                    // beat uses pollSeconds in milliseconds as its base, so 30 gives 30000.
                    if (ApiClient.pollSeconds > 0) {
                        ((StreamController) this.target).resetHandler.postDelayed(this, StreamHelpers.randomizedDelay(ApiClient.pollSeconds * 1000L, 0.1, "latido-caja"));
                        return;
                    }
                    return;
                case 9:
                    View view2 = ((TvActivity) this.target).caja;
                    if (view2 == null) {
                        Strings.throwUninitialized("caja");
                        throw null;
                    }
                    // The watchdog reposts itself every 2 s before any check, so each return below
                    // still leaves the next tick scheduled.
                    view2.postDelayed(this, 2000L);
                    TvActivity tvActivity = (TvActivity) this.target;
                    ProgramDetail perfil = tvActivity.currentProgram;
                    PlayerView playerView = tvActivity.video;
                    if (playerView == null) {
                        Strings.throwUninitialized("video");
                        throw null;
                    }
                    Player player = playerView.getPlayer();
                    if (player instanceof ExoPlayer) {
                        exoPlayer = (ExoPlayer) player;
                    }
                    // Checks run only with a current program, an ExoPlayer, auto-skip on, no
                    // switch in progress, the activity active and state VIENDO; otherwise the
                    // samples and buffering start are reset below.
                    if (perfil != null && exoPlayer != null) {
                        TvActivity tvActivity2 = (TvActivity) this.target;
                        if (tvActivity2.autoSkip && !tvActivity2.switching && tvActivity2.active && tvActivity2.state == PlayerState2.VIENDO) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            PlayerCore core = (PlayerCore) exoPlayer;
                            // state 2 is buffering
                            if (core.getPlaybackState() == 2) {
                                TvActivity tvActivity3 = (TvActivity) this.target;
                                // bufferingSince keeps the uptime of the first buffering tick in a
                                // row; any non-buffering tick sets it back to 0.
                                if (tvActivity3.bufferingSince == 0) {
                                    tvActivity3.bufferingSince = uptimeMillis;
                                }
                            } else {
                                ((TvActivity) this.target).bufferingSince = 0L;
                            }
                            core.verifyApplicationThread();
                            FrameStats frameStats = core.videoStats();
                            // Without video stats this tick samples and judges nothing.
                            if (frameStats != null) {
                                synchronized (frameStats) {
                                }
                                // renderedCount is stored together with the current uptime as one
                                // sample.
                                long j = frameStats.renderedCount;
                                if (!((TvActivity) this.target).progressSamples.isEmpty()) {
                                    ArrayDeque samples = ((TvActivity) this.target).progressSamples;
                                    if (samples.isEmpty()) {
                                        throw new NoSuchElementException("ArrayDeque is empty.");
                                    }
                                    // counter went backwards (new stream): start sampling over
                                    if (j < ((Number) ((Pair2) samples.last()).second).longValue()) {
                                        ((TvActivity) this.target).progressSamples.clear();
                                    }
                                }
                                ((TvActivity) this.target).progressSamples.addLast(new Pair2(Long.valueOf(uptimeMillis), Long.valueOf(j)));
                                // Drops samples older than 8 s but keeps at least two, so the
                                // window spans roughly the last 8 seconds once enough ticks have
                                // passed.
                                while (((TvActivity) this.target).progressSamples.size() > 2 && uptimeMillis - ((Number) ((Pair2) ((TvActivity) this.target).progressSamples.first()).first).longValue() > 8000) {
                                    ((TvActivity) this.target).progressSamples.removeFirst();
                                }
                                long longValue = uptimeMillis - ((Number) ((Pair2) ((TvActivity) this.target).progressSamples.first()).first).longValue();
                                float f = Float.NaN;
                                // A rate per second is computed only once the window covers 7.5 s
                                // or more; e.g. 7600 ms and 190 more counts give 190 * 1000 / 7600
                                // = 25.0. Shorter windows leave NaN, which alone never triggers a
                                // skip.
                                if (longValue >= 7500) {
                                    f = (j - ((Number) ((Pair2) ((TvActivity) this.target).progressSamples.first()).second).longValue()) * 1000.0f;
                                    f /= longValue;
                                }
                                long j2 = ((TvActivity) this.target).bufferingSince;
                                // Moves to the next program after 5 s of unbroken buffering or
                                // when the rate falls below minRate, e.g. 12.0 under a minRate of
                                // 15; sampling state is cleared first so the next program starts
                                // fresh.
                                if (j2 > 0 && uptimeMillis - j2 >= 5000 || (!Float.isNaN(f) && f < ((TvActivity) this.target).minRate)) {
                                    Log.d("MisStreams", "TELE caja: " + TvActivity.label(perfil) + " sin fluidez (" + (Float.isNaN(f) ? "parado" : String.format("%.1f/s", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1))) + "), al siguiente");
                                    ((TvActivity) this.target).progressSamples.clear();
                                    ((TvActivity) this.target).bufferingSince = 0L;
                                    ((TvActivity) this.target).playNext();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    }
                    ((TvActivity) this.target).progressSamples.clear();
                    ((TvActivity) this.target).bufferingSince = 0L;
                    return;
                case 10:
                    ((PendingJob) this.target).execute();
                    return;
                case 11:
                    PopupTextView popupTextView = (PopupTextView) this.target;
                    popupTextView.resolveHoverRunnable = null;
                    popupTextView.drawableStateChanged();
                    return;
                case 12:
                    SearchAutoComplete searchText = (SearchAutoComplete) this.target;
                    // Shows the keyboard only while the flag s is set, then clears it so later
                    // runs do nothing until it is set again.
                    if (searchText.s) {
                        ((InputMethodManager) searchText.getContext().getSystemService("input_method")).showSoftInput(searchText, 0);
                        searchText.s = false;
                        return;
                    }
                    return;
                case 13:
                    // The toolbar's own showOverflowMenu: it asks its menu view's presenter, when both exist.
                    ((Toolbar) this.target).showOverflowMenu();
                    return;
                case 14:
                    // Takes tasks until awaitTaskToRun returns null, which ends this run; the wait
                    // happens while holding the runner's lock.
                    while (true) {
                        LogConfig runner = (LogConfig) this.target;
                        okhttp3.internal.concurrent.Task task;
                        synchronized (runner) {
                            task = runner.awaitTaskToRun();
                        }
                        if (task == null) {
                            return;
                        }
                        okhttp3.internal.concurrent.TaskQueue queue = task.getQueue$okhttp();
                        LogConfig owner = (LogConfig) this.target;
                        // Timing is measured only when FINE logging is enabled; otherwise
                        // startNanos is -1 and is not read.
                        boolean loggable = LogConfig.logger.isLoggable(Level.FINE);
                        long startNanos;
                        if (loggable) {
                            startNanos = System.nanoTime();
                            android.support.v4.media.session.b_2.d(task, queue, "starting");
                        } else {
                            startNanos = -1L;
                        }
                        try {
                            // When a task throws, this thread's loop ends; the failure is logged
                            // in the finally whether or not handing the runnable back to the
                            // executor succeeds.
                            LogConfig.runTask(owner, task);
                        } catch (Throwable th) {
                            try {
                                // keep draining the queue on another thread before propagating
                                ((ThreadPoolExecutor) owner.backend.executor).execute(this);
                                throw th;
                            } finally {
                                if (loggable) {
                                    android.support.v4.media.session.b_2.d(task, queue, "failed a run in ".concat(android.support.v4.media.session.b_2.D(System.nanoTime() - startNanos)));
                                }
                            }
                        }
                        if (loggable) {
                            android.support.v4.media.session.b_2.d(task, queue, "finished run in ".concat(android.support.v4.media.session.b_2.D(System.nanoTime() - startNanos)));
                        }
                    }
                case 15:
                    // Simulates a tap on the end icon, then jumps drawables to their current state
                    // so no pressed-state animation is left running.
                    View endIconView = ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                    endIconView.performClick();
                    endIconView.jumpDrawablesToCurrentState();
                    return;
                case 16:
                    FlingScroller autoScroll = (FlingScroller) this.target;
                    PopupTextView listView = autoScroll.targetView;
                    ClampedScroller clamped = autoScroll.clampedScroller;
                    // Nothing happens unless animating; a pending reset restarts the ramp by
                    // stamping start and delta times with the current animation time.
                    if (autoScroll.animating) {
                        if (autoScroll.needsReset) {
                            autoScroll.needsReset = false;
                            long startTime = clamped.startTime = AnimationUtils.currentAnimationTimeMillis();
                            clamped.stopTime = -1L;
                            clamped.deltaTime = startTime;
                            clamped.stopValue = 0.5F;
                        }
                        // Stops once the ramp-down period after stopTime has passed or when
                        // shouldAnimate returns false; in that case the runnable is not reposted.
                        if (clamped.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > clamped.stopTime + clamped.rampDownDuration || !autoScroll.shouldAnimate()) {
                            autoScroll.animating = false;
                        } else {
                            // A pending cancel sends one ACTION_CANCEL event to the list so it
                            // drops any touch gesture already under way.
                            if (autoScroll.needsCancel) {
                                autoScroll.needsCancel = false;
                                long cancelTime;
                                MotionEvent event = MotionEvent.obtain(cancelTime = SystemClock.uptimeMillis(), cancelTime, 3, 0.0F, 0.0F, 0);
                                listView.onTouchEvent(event);
                                event.recycle();
                            }
                            if (clamped.deltaTime != 0L) {
                                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                                float value = clamped.getValueAt(currentTime);
                                long elapsed = currentTime - clamped.deltaTime;
                                clamped.deltaTime = currentTime;
                                // The step is elapsed ms times 4v - 4v², which is 0 at v = 0 and 1
                                // and peaks at 1 for v = 0.5, times targetVelocityY; e.g. 16 ms, v
                                // 0.5 and velocity 0.1 give (int) 1.6 = 1.
                                int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * clamped.targetVelocityY);
                                autoScroll.listView.scrollListBy(delta);
                                WeakHashMap viewMap = ViewCompatHelper.viewMap;
                                // Reposts on the next animation frame to keep scrolling.
                                listView.postOnAnimation(this);
                            } else {
                                // A deltaTime of 0 means the ramp was never started, so no step
                                // can be measured.
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                        }
                    }
                    return;
                case 17:
                    ((DragHelper) this.target).setDragState(0);
                    return;
                case 18:
                    ScrollbarFader fastScroller = (ScrollbarFader) this.target;
                    ValueAnimator valueAnimator = fastScroller.animator;
                    int i3 = fastScroller.animationState;
                    // State 1 cancels the running animator first and state 2 starts from rest;
                    // both then fade from the current value to 0 over 500 ms and set state 3,
                    // while other states do nothing.
                    if (i3 == 1) {
                        valueAnimator.cancel();
                    } else if (i3 != 2) {
                        return;
                    }
                    fastScroller.animationState = 3;
                    valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                    valueAnimator.setDuration(500);
                    valueAnimator.start();
                    return;
                case 19:
                    ((StaggeredGridLayoutManager) this.target).invalidateSpanAssignments();
                    return;
                case 20:
                    SheetHolder sheetDialog = (SheetHolder) this.target;
                    // Clears posted first; keeps settling while the drag helper reports more
                    // motion, else forces the target state if the sheet is still settling.
                    sheetDialog.posted = false;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) sheetDialog.behavior;
                    DragHelper helper = sheetDialog.dragHelper;
                    if (helper != null && helper.continueSettling()) {
                        sheetDialog.continueSettlingToState(sheetDialog.targetState);
                        return;
                    } else if (behavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                        behavior.setState(sheetDialog.targetState);
                        return;
                    } else {
                        return;
                    }
                case 21:
                    ((Connector) this.target).process();
                    return;
                case 22:
                    TraceLogger traceLogger = ((Connector) ((AdapterUpdateCallback) this.target).owner).client;
                    // Disconnects the client with a message built from its runtime class name.
                    traceLogger.disconnect(traceLogger.getClass().getName() + " disconnecting because it was signed out.");
                    return;
                default:
                    throw null;
            }
        } catch (Throwable thrown) {
            // Catches everything, including the checked JSONException that JSONObject.put
            // declares, and rethrows the same object.
            throw rethrowUnchecked(thrown);
        }
    }

    public DelayedActionRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
