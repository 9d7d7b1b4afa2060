/*
 * Runs one of three two-argument callbacks, chosen by kind, with first, second and target holding
 * objects whose type depends on kind. Kinds 0 and 1 take two Long values and post a
 * progress-update Runnable with the captured ProgressBar and TextView onto the activity's UI
 * thread. The remaining kind writes a new HistoryEntry into the list saved by
 * TeleUtils.saveWatched, stores the last played item, schedules a delayed sync and may refresh the
 * details view.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.TeleFichaActivity;

import java.util.ArrayList;
import java.util.List;

import tele.util.TeleUtils;

public final class ConsumerTask implements t7.p_2 {
    public final Object first;
    public final Object second;
    public final g.j_2 target;
    public final int kind;

    public ConsumerTask(g.j_2 target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object h(Object p1, Object p2) {
        g7.n_2 unit = g7.n_2.a;
        Object second = this.second;
        Object first = this.first;
        g.j_2 activityRef = this.target;
        switch (this.kind) {
            case 0:
                ((MainActivity) activityRef).runOnUiThread(new DownloadProgressUpdater(((Long) p2).longValue(), (ProgressBar) first, ((Long) p1).longValue(), (TextView) second, (MainActivity) activityRef));
                break;
            case 1:
                ((Activity) activityRef).runOnUiThread(new DeferredTask2(((Long) p2).longValue(), (ProgressBar) first, ((Long) p1).longValue(), (TextView) second));
                break;
            default:
                TeleFichaActivity teleFichaActivity = (TeleFichaActivity) activityRef;
                String name = (String) first;
                SeriesDetail series = (SeriesDetail) second;
                SeriesDetail selected = (SeriesDetail) p1;
                ChannelEntry channelEntry = (ChannelEntry) p2;
                int limit = TeleFichaActivity.ENTRY_LIMIT;
                selected.getClass();
                channelEntry.getClass();
                String title = channelEntry.title;
                String seriesId = selected.id;
                String episodeLabel = TeleFichaActivity.episodeLabel(selected, channelEntry);
                seriesId.getClass();
                name.getClass();
                // The new entry is stamped with the current wall-clock time and repeats seriesId
                // and name in two positions each.
                List entries = b9.b_2.F(new HistoryEntry(System.currentTimeMillis(), title, seriesId, seriesId, name, episodeLabel, name));
                ArrayList watched = TeleUtils.loadWatched(teleFichaActivity);
                ArrayList arrayList = new ArrayList();
                // Saved entries for which u7.h.a matches the selected seriesId are left out of the
                // list passed to y0 with the new entry, so the older record of this series is not
                // carried over.
                for (Object entry : watched) {
                    if (!u7.h.a(((HistoryEntry) entry).seriesId, seriesId)) {
                        arrayList.add(entry);
                    }
                }
                TeleUtils.saveWatched(teleFichaActivity, h7.i_2.y0(entries, arrayList));
                UnionSync.scheduleDelayedSync(teleFichaActivity);
                RelayRouter relayRouter = RelayRouter.instance;
                // The last-played record takes its season title from series, the object held in
                // second, while the id and title come from the selected series and the channel
                // entry.
                RelayRouter.saveLastVod(teleFichaActivity, CineCatalog.INSTANCE.firstSeasonTitle(series), selected.id, title);
                // This is an identity check. Details refresh only if the activity still shows this
                // exact series object and the episode panel is not VISIBLE.
                if (teleFichaActivity.tituloActual == series) {
                    View view = teleFichaActivity.episodios;
                    // A null episodios view ends the callback with an exception after u7.h.d is
                    // called, so showDetails cannot run.
                    if (view == null) {
                        u7.h.d("episodios");
                        throw null;
                    }
                    if (view.getVisibility() != View.VISIBLE) {
                        teleFichaActivity.showDetails(selected);
                    }
                }
                break;
        }
        return unit;
    }
}
