/*
 * Runs one of several background routines, chosen by the id given at construction, each working on
 * static state owned by other classes. Ids 0 to 2 handle ad breaks, 3 and 4 show pending dialogs,
 * 5 to 7 restore, save and send the event-batch queue in EventBatcher, 8 enforces an available
 * forced update across live activities, 9 and 13 invoke stored callbacks, 10 picks the daily relay
 * host, 11 resolves the Cronet engine, and 12 starts a union sync. Ids 5 to 7 work together:
 * restoring or saving schedules a flush, and the flush reschedules itself while batches remain.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.ui.PlayerUiUtils;

public final class MainTask implements Runnable {
    /**
     * Selects the routine run() executes; ids outside 0 to 13 return without doing anything.
     */
    public final int taskId;

    public MainTask(int id) {
        this.taskId = id;
    }

    private final void doNothing() {
    }

    @Override
    public void run() {
        switch (this.taskId) {
            case 0: {
                AdBreakController.reset();
                return;
            }
            case 1: {
                JSONObject config = AdBreakController.pendingConfig;
                // The halftime ad is shown only when a config is waiting and a topmost controller
                // exists. The ad is shown without a first argument (null is passed).
                if (config != null) {
                    if (AdBreakController.topmostController() != null) {
                        AdBreakController.showHalftimeAd(null, config);
                    }
                }
                return;
            }
            case 2: {
                g7.d_2 target = AdBreakController.pauseRefs;
                // pauseRefs keeps the player host in n and the activity in o as weak references.
                // If either has been collected, the ad is skipped.
                if (target != null) {
                    Reference hostRef = (WeakReference) target.n;
                    Reference activityRef = (WeakReference) target.o;
                    String pauseUrl = app.Settings.getString("pausa.mientras_carga", "");
                    PlayerBridge host = (PlayerBridge) hostRef.get();
                    Activity activity = (Activity) activityRef.get();
                    if (host != null && activity != null && !activity.isFinishing() && AdBreakController.activeOverlay == null
                            && c8.s_2.u0(pauseUrl, "https://", false)) {
                        AdBreakController.show(activity, "mientras_carga", host, false, "", pauseUrl, h7.q_2.n, false, null);
                    }
                }
                return;
            }
            case 3:
            // Ids 3 and 4 share one body.
            case 4: {
                Activity topActivity = PauseTracker.topActivity();
                if (topActivity != null) {
                    DialogManager.showPendingDialogs(topActivity);
                }
                return;
            }
            case 5: {
                Context context = EventBatcher.appContext;
                // No app context means the queue was never set up, so nothing is restored.
                if (context == null) {
                    return;
                }
                try {
                    // Restores the queue saved in lotes_cola.json in the app's files directory.
                    File file = new File(context.getFilesDir(), "lotes_cola.json");
                    if (file.exists()) {
                        JSONArray arr = new JSONArray(r7.b_2.Z(file));
                        long now = System.currentTimeMillis();
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject rec = arr.optJSONObject(i);
                            // Records older than 172800000 ms (48 hours) are dropped. A record
                            // with no "t" reads as 0, so now minus 0 exceeds the limit and it is
                            // dropped too. Array entries that are not objects are skipped.
                            if (rec != null && now - rec.optLong("t") < 172800000L) {
                                EventBatcher.queue.add(rec);
                            }
                        }
                        EventBatcher.trimQueue();
                        EventBatcher.needsSave = !EventBatcher.queue.isEmpty();
                        // needsSave and the 5000 ms flush are set only when something survived the
                        // filter.
                        if (!EventBatcher.queue.isEmpty()) {
                            EventBatcher.scheduleFlush(5000L);
                        }
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 6: {
                EventBatcher.instance.saveQueue();
                // The queue is saved before the immediate flush (delay 0).
                EventBatcher.scheduleFlush(0L);
                return;
            }
            case 7: {
                // Marks no flush as pending before sending, so the scheduleFlush calls below start
                // from a cleared handle.
                EventBatcher.flushFuture = null;
                EventBatcher.flushDueTime = 0L;
                Context ctx = EventBatcher.appContext;
                if (ctx == null) {
                    return;
                }
                String host = app.ui2.RelayRouter.resolveServerHost(ctx);
                if (EventBatcher.isEnabled()) {
                    JSONObject pending = EventBatcher.lastResponse;
                    // A batch left over from an earlier attempt is resent before a new one is
                    // built. When neither exists there is nothing to send, and the routine
                    // returns.
                    if (pending == null && (pending = EventBatcher.buildBatch()) == null) {
                        return;
                    }
                    EventBatcher.lastResponse = pending;
                    // The batch is kept in lastResponse and marked for saving before the send, so
                    // it survives if the send fails.
                    EventBatcher.needsSave = true;
                    try {
                        // The batch is stamped with the current time on every attempt, so a
                        // retried batch carries the time of its latest send. JSONException is
                        // rethrown unchecked.
                        pending.put("t", System.currentTimeMillis());
                    } catch (JSONException e) {
                        throw sneakyThrow(e);
                    }
                    // code stays 0 when postBatch throws. Since 0 is not 429, that case lands in
                    // the generic failure branch below.
                    int code = 0;
                    try {
                        String json = pending.toString();
                        byte[] bytes = json.getBytes(c8.a_2.a);
                        code = ApiClient.postBatch(bytes, host);
                    } catch (Exception e) {
                    }
                    String batchId = pending.optString("i");
                    JSONArray items = pending.optJSONArray("l");
                    // Example log line: "lote abc (12 avisos): 200". A batch with no "l" array
                    // prints "null" for the count.
                    StringBuilder msg = new StringBuilder("lote ").append((Object) batchId).append(" (")
                            .append(items != null ? Integer.valueOf(items.length()) : null).append(" avisos): ").append(code);
                    Log.d("Lotes", msg.toString());

                    // On success, the kept batch and the failure count are cleared. Each of the
                    // two follow-up coroutines is launched only if its running flag is false, and
                    // the flag is set before launch so a later flush does not start a second one.
                    if (code == 200) {
                        app.ui2.EventBatcher.lastResponse = null;
                        app.ui2.EventBatcher.batchCount = 0;
                        app.ui2.AnalyticsEventSender sender = new AnalyticsEventSender(2, null, 0);
                        if (!u7.h.a(app.ui2.OpeningQueue.hasPending, Boolean.FALSE) && !app.ui2.OpeningQueue.aperturasDrenandoEnCurso) {
                            app.ui2.OpeningQueue.aperturasDrenandoEnCurso = true;
                            d8.b0_2.q(d8.b0_2.a(d8.i0.b), null, new StreamTask(sender, null), 3);
                        }
                        sender = new app.ui2.AnalyticsEventSender(2, null, 1);
                        if (!u7.h.a(app.ui2.StreamHelpers.debugPendingResult, Boolean.FALSE) && !app.ui2.StreamHelpers.pinReady) {
                            app.ui2.StreamHelpers.pinReady = true;
                            d8.b0_2.q(d8.b0_2.a(d8.i0.b), null, new StreamCoroutine2(sender, null), 3);
                        }
                    } else if (code == 413) {
                        app.ui2.EventBatcher.lastResponse = null;
                        app.ui2.EventBatcher.handleResponse(host, pending);
                    } else if (code == 410) {
                        // On 410, activeFrom becomes Long.MAX_VALUE. The current batch and every
                        // batch still in the queue are passed to handleResponse. The loop ends
                        // only once buildBatch has emptied the queue.
                        app.ui2.EventBatcher.activeFrom = Long.MAX_VALUE;
                        app.ui2.EventBatcher.lastResponse = null;
                        app.ui2.EventBatcher.handleResponse(host, pending);
                        while (!app.ui2.EventBatcher.queue.isEmpty()) {
                            JSONObject nextBatch = app.ui2.EventBatcher.buildBatch();
                            if (nextBatch != null) {
                                app.ui2.EventBatcher.handleResponse(host, nextBatch);
                            }
                        }
                    } else if (code == 400) {
                        app.ui2.EventBatcher.lastResponse = null;
                        app.ui2.EventBatcher.handleResponse(host, pending);
                    } else {
                        // A 429 changes nothing, so the same batch is retried on the next flush.
                        // Any other code, including 0, raises batchCount, which only a 200 resets.
                        // Example: the 1st failure keeps the batch, the 2nd hands it off, and the
                        // 3rd or later also sets activeFrom 600000 ms (10 minutes) past
                        // elapsedRealtime.
                        if (code != 429) {
                            app.ui2.EventBatcher.batchCount++;
                            if (app.ui2.EventBatcher.batchCount >= 2) {
                                app.ui2.EventBatcher.lastResponse = null;
                                app.ui2.EventBatcher.handleResponse(host, pending);
                            }
                            if (app.ui2.EventBatcher.batchCount >= 3) {
                                long elapsed = SystemClock.elapsedRealtime() + 600000;
                                app.ui2.EventBatcher.activeFrom = elapsed;
                            }
                        }
                    }
                    // The queue is saved after every send attempt, whatever the outcome.
                    app.ui2.EventBatcher.saveQueue();
                    // A next flush is scheduled only while a batch is kept or queued.
                    if (app.ui2.EventBatcher.lastResponse != null || !app.ui2.EventBatcher.queue.isEmpty()) {
                        long scheduleDelay;
                        if (code == 200) {
                            // After a success, a full queue flushes at once. Otherwise the seconds
                            // value read from lotes.cada_s is multiplied by 1000 to give
                            // milliseconds.
                            scheduleDelay = EventBatcher.isQueueFull() ? 0
                                    : 1000L * (int) app.Settings.getLong(60, 15, 600, "lotes.cada_s");
                        } else {
                            // Every non-200 outcome waits from randomizedDelay, with a 30000 ms
                            // base and 0.3 passed as its factor.
                            scheduleDelay = StreamHelpers.randomizedDelay(30000L, 0.3, "lote-reintento");
                        }
                        app.ui2.EventBatcher.scheduleFlush(scheduleDelay);
                    }
                } else {
                    // When batching is disabled, nothing is sent. The kept batch and every queued
                    // batch are passed to handleResponse, then the emptied queue is saved.
                    JSONObject rebuiltBatch = app.ui2.EventBatcher.lastResponse;
                    if (rebuiltBatch != null) {
                        app.ui2.EventBatcher.handleResponse(host, rebuiltBatch);
                    }
                    app.ui2.EventBatcher.lastResponse = null;
                    while (!app.ui2.EventBatcher.queue.isEmpty()) {
                        JSONObject offlineBatch = app.ui2.EventBatcher.buildBatch();
                        if (offlineBatch != null) {
                            app.ui2.EventBatcher.handleResponse(host, offlineBatch);
                        }
                    }
                    app.ui2.EventBatcher.saveQueue();
                }
                return;
            }
            case 8: {
                Context ctx = app.ui2.ForcedUpdateManager.appContext;
                if (ctx != null) {
                    UpdateInfo info = app.ui2.ForcedUpdateManager.getValidUpdate(ctx);
                    if (info == null) {
                        return;
                    }
                    List<Activity> activeActivities = new ArrayList();
                    // Activities whose weak reference has been cleared are skipped.
                    for (WeakReference weakRef : app.ui2.ForcedUpdateManager.activities) {
                        Activity activity = (Activity) weakRef.get();
                        if (activity != null) {
                            activeActivities.add(activity);
                        }
                    }
                    Activity launcherActivity = null;
                    for (Activity activity : activeActivities) {
                        // Finishing or destroyed activities are left alone. If more than one
                        // launcher is live, the last one seen is kept. Any other activity that is
                        // not allowed is finished.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                        } else if (app.ui2.ForcedUpdateManager.isLauncherActivity(activity)) {
                            launcherActivity = activity;
                        } else if (!app.ui2.ForcedUpdateManager.isAllowedActivity(activity)) {
                            activity.finish();
                        }
                    }
                    // A launcher that implements SelectionCallback receives the update info. A
                    // launcher that does not receives nothing. With no launcher, one is opened
                    // only when startedActivityCount is above 0.
                    if (launcherActivity instanceof SelectionCallback) {
                        ((SelectionCallback) launcherActivity).onSelected(info);
                    } else if (launcherActivity == null) {
                        if (app.ui2.ForcedUpdateManager.startedActivityCount > 0) {
                            app.ui2.ForcedUpdateManager.openLauncher(ctx);
                        }
                    }
                    return;
                }
                return;
            }
            case 9: {
                t7.a_2 handler = app.ui2.StreamHelpers.onCardClick;
                // Does nothing when no card-click handler is stored.
                if (handler != null) {
                    handler.b();
                }
                return;
            }
            case 10: {
                app.ui2.RelayRouter relay = app.ui2.RelayRouter.instance;
                try {
                    // The finally block below clears dailyRefreshRunning on every exit, including
                    // the early returns and any exception, so a later refresh can start.
                    Context ctx = app.ui2.RelayRouter.appContext;
                    if (ctx == null) {
                        return;
                    }
                    String diaria = app.ui2.SealManager.getDebugProperty("debug.misstreams.diaria");
                    String diaryHost;
                    if (c8.s_2.u0(diaria, "https://", false)) {
                        diaryHost = diaria;
                    } else {
                        diaryHost = null;
                    }
                    String homeHost;
                    if (diaryHost != null) {
                        homeHost = c8.k_2.a1(diaryHost, '/');
                    } else {
                        homeHost = null;
                    }
                    g7.d_2 currentLease = app.ui2.RelayRouter.dailyHostLease;
                    if (currentLease != null) {
                        // The lease keeps the host in n and its expiry, as an elapsedRealtime
                        // value, in o. Once that time is reached, the lease is ignored.
                        if (SystemClock.elapsedRealtime() >= ((Number) currentLease.o).longValue()) {
                            currentLease = null;
                        }
                    }
                    String currentHost = null;
                    if (currentLease != null) {
                        currentHost = (String) currentLease.n;
                    }
                    // The pool leaves out the currently leased host and fixed-disabled gateways.
                    // When a debug home is set, it also leaves out every gateway other than that
                    // home.
                    ArrayList<app.ui2.TrackInfo> poolList = new ArrayList();
                    for (Object gatewayObj : app.ui2.RelayRouter.dailyGateways) {
                        app.ui2.TrackInfo gateway = (app.ui2.TrackInfo) gatewayObj;
                        if (gateway.name.equals(currentHost)) {
                            continue;
                        }
                        if (app.ui2.RelayRouter.isFixedDisabled(gateway.name)) {
                            continue;
                        }
                        boolean matchesHome = homeHost == null || gateway.name.equals(homeHost);
                        if (!matchesHome) continue;

                        poolList.add(gateway);
                    }
                    String countryCode = app.ui2.RelayRouter.getIpCountry(ctx);
                    // filterByQuery splits the pool by country into groups that are tried in
                    // order. The first group that yields a host ends the search.
                    Iterator groupsIterator = PlayerUiUtils.filterByQuery(countryCode, poolList).iterator();
                    String finalSelectedHost = null;
                    while (groupsIterator.hasNext()) {

                        List groupHosts = (List) groupsIterator.next();
                        // h7.k_2.e0(groupHosts, 10) only sets the list's initial capacity.
                        List<String> hostNames = new ArrayList(h7.k_2.e0(groupHosts, 10));
                        Iterator<TrackInfo> hostIter = groupHosts.iterator();
                        while (hostIter.hasNext()) {
                            TrackInfo trackInfo = (TrackInfo) hostIter.next();
                            hostNames.add(trackInfo.name);
                        }
                        HashMap probeResults = RelayRouter.probeAll(hostNames);
                        String installId = RelayRouter.getInstallId(ctx);
                        int idLength = installId.length();
                        // The draw depends only on the install id, so one device gets the same
                        // value on every refresh and for every group. The final >>> 11 keeps 53
                        // bits, and dividing by 2^53 (9007199254740992) maps them below 1.
                        long seed = 1125899906842597L;
                        for (int j = 0; j < idLength; j++) {
                            seed = 31 * seed + installId.charAt(j);
                        }
                        // SplitMix64-style mixing turns the install id hash into a stable value in [0, 1)
                        long mixed = seed + -7046029254386353131L;
                        long hashed = (mixed >>> 30 ^ mixed) * -4658895280553007687L;
                        long mixed2 = (hashed ^ hashed >>> 27) * -7723592293110705685L;
                        double randomValue = ((mixed2 ^ mixed2 >>> 31) >>> 11) / 9.007199254740992E15;
                        finalSelectedHost = PlayerUiUtils.selectWeightedRandom(groupHosts, probeResults, randomValue);
                        if (finalSelectedHost != null) {
                            break;
                        }
                    }
                    // With no selection, dailyHost and the stored preference stay unchanged.
                    if (finalSelectedHost == null) {
                        return;
                    }
                    // The chosen name must still be in dailyGateways. If the scan runs off the
                    // end, the routine returns without switching.
                    List<app.ui2.TrackInfo> gateways = app.ui2.RelayRouter.dailyGateways;
                    if (gateways != null && gateways.isEmpty()) {
                        return;
                    }
                    Iterator<app.ui2.TrackInfo> finalSearch = gateways.iterator();
                    do {
                        String candidateName;
                        do {
                            if (!finalSearch.hasNext()) {
                                return;
                            } else {
                                candidateName = (finalSearch.next()).name;
                            }
                        } while (!candidateName.equals(finalSelectedHost));
                        break;
                    } while (true);
                    String previousHost = app.ui2.RelayRouter.dailyHost;
                    app.ui2.RelayRouter.dailyHost = finalSelectedHost;
                    // Choosing the gateway recorded in goodGate clears it and resets
                    // returnToDomainAt to 0.
                    if (u7.h.a(app.ui2.RelayRouter.goodGate, finalSelectedHost)) {
                        app.ui2.RelayRouter.goodGate = null;
                        app.ui2.RelayRouter.returnToDomainAt = 0L;
                    }
                    SharedPreferences prefs = ctx.getSharedPreferences("misstreams", 0);
                    // The chosen host and the wall-clock time it was chosen are saved under the
                    // "misstreams" preferences.
                    prefs.edit().putString("casa_diaria", finalSelectedHost).putLong("casa_diaria_ms", System.currentTimeMillis()).apply();
                    // The status is "sigue" when the host is unchanged and "nueva" otherwise. The
                    // display name is the URL's host part, or "?" when the host string does not
                    // parse as a URL.
                    String status = u7.h.a(previousHost, finalSelectedHost) ? "sigue" : "nueva";
                    String displayName = "?";
                    try {
                        displayName = new URL(finalSelectedHost).getHost();
                    } catch (Exception ignored) {
                    }
                    String statusMsg = "casa " + status + " " + displayName;
                    // statusMsg is never empty, so logging depends only on the debug property
                    // being "1". The log line always reports 0ms.
                    if (statusMsg.length() > 0) {
                        if (app.ui2.SealManager.getDebugProperty("debug.misstreams.reparto_log").equals("1")) {
                            Log.d("MisStreams", "REPARTO " + statusMsg + " 0ms");
                        }
                    }
                    return;
                } finally {
                    app.ui2.RelayRouter.dailyRefreshRunning.set(false);
                }
            }
            case 11: {
                app.ui2.CronetSupport.INSTANCE.resolveEngine();
                return;
            }
            case 12: {
                // pending is cleared before the context check, so it ends up false even when no
                // context is set and no sync starts.
                app.ui2.UnionSync.pending = false;
                Context ctx = app.ui2.UnionSync.appContext;
                if (ctx != null) {
                    app.ui2.UnionSync.startSync(ctx);
                }
                return;
            }
            case 13: {
                t7.a_2 callback = app.ui2.UnionSync.callback;
                // Does nothing when no callback is stored.
                if (callback != null) {
                    callback.b();
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original exception object is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
