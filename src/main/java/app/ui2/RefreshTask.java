/*
 * Runs one of three recurring jobs for MainActivity, chosen by mode, and after each run posts
 * itself again. Mode 0 reloads the channel list while that tab is shown and the activity is
 * resumed. Mode 1 advances the catalog adapter once a minute and, on every third run, schedules
 * the activity's onRefresh. Any other mode restarts the live tab's job when its adapter was
 * cancelled. Modes 0 and 2 repost with a delay randomized by ApertureQueue.randomizedDelay; mode 1
 * uses a fixed 60 s.
 */
package app.ui2;

import android.os.Handler;

import androidx.lifecycle.j0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

import coroutines.CoroutineLauncher;
import refs.Checks;
import random.RandomSource;
import recycler.RecyclerAdapter;

public final class RefreshTask implements Runnable {

    public final int mode;

    public final MainActivity activity;

    public RefreshTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MainActivity activity = this.activity;
                if (activity.selectedTab == R.id.tab_channels && MainActivity.isResumed(activity)) {
                    SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
                    if (swipeRefresh == null) {
                        Checks.throwUninitialized("swipeRefresh");
                        throw null;
                    }

                    // A refresh already shown by the swipe layout is left to finish rather than
                    // starting a second loader.
                    if (!swipeRefresh.isRefreshing()) {
                        CoroutineLauncher.launch(j0_2.e(activity), null, new ChannelListLoader(activity, true, true, null), 3);
                    }
                }

                Handler handler = activity.handler2;
                long delayMs = activity.refreshDelayMs;
                // The repost happens even when the tab test fails, so the loop keeps running; only
                // an uninitialized swipeRefresh on the channels tab ends it by throwing.
                handler.postDelayed(this, ApertureQueue.randomizedDelay(delayMs, 0.2d, "canales"));
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                Handler handler = activity.handler2;
                RecyclerView rv = activity.recycler;
                if (rv != null) {
                    RecyclerView.Adapter adapter = rv.getAdapter();
                    FilterAdapter catalog = adapter instanceof FilterAdapter ? (FilterAdapter) adapter : null;
                    if (catalog != null) {
                        activity.idleCounter++;
                        catalog.advance();
                        catalog.notifyDataChanged();
                        // Counted after the increment, so with a counter starting at 0 the second,
                        // fifth and eighth runs post onRefresh.
                        if (activity.idleCounter % 3 == 2) {
                            ActivityTask onRefresh = activity.onRefresh;
                            Strings strings = Strings.INSTANCE;
                            long delay;
                            if (Strings.getBoolean("reparto.azar", true)) {
                                SealManager debugProps = SealManager.INSTANCE;
                                // A debug property of "0" turns off the random delay and falls
                                // back to 60 s; otherwise the delay is drawn between 30 and 90 s.
                                if (!SealManager.getDebugProperty("debug.misstreams.reparto").equals("0")) {
                                    delay = RandomSource.DEFAULT.nextLong(30000L, 90000L);
                                } else {
                                    delay = 60000L;
                                }
                            } else {
                                delay = 60000L;
                            }
                            ApertureQueue.logReparto(delay, "lista");
                            handler.postDelayed(onRefresh, delay);
                        }
                    }
                } else {
                    // Throwing here skips the repost below, so a missing recycler stops this loop.
                    Checks.throwUninitialized("recycler");
                    throw null;
                }

                handler.postDelayed(this, 60000L);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                if (activity.selectedTab == R.id.tab_live) {
                    StreamController adapter = activity.adapter;
                    // Restarts the job only when an adapter exists and is marked cancelled.
                    if (adapter != null && adapter.cancelled) {
                        CoroutineLauncher.launch(j0_2.e(activity), null, new MainActivityJobs(activity, null, 10), 3);
                    }
                }

                Handler handler = activity.delayHandler;
                long delayMs = activity.refreshInterval;
                handler.postDelayed(this, ApertureQueue.randomizedDelay(delayMs, 0.2d, "vigilante"));
            }
        }
    }
}
