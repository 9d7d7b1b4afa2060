/*
 * Keeps this device's list, favourite channels and watch history in step with a shared group on a
 * server, using the "union" preferences as the store. Local edits go into a JSON array of pending
 * changes, and a sync posts them with the group key to /union/libreta. On success it drops the
 * changes it sent, stores the device list and version, and merges any returned notebook into local
 * storage. The lifecycle callbacks count started activities and trigger a sync when the first
 * activity starts and when the last one stops. A static atomic flag lets only one sync launch at a
 * time and records a request to sync again.
 */
package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import refs.Checks;
import collections.CollectionUtils;
import collections.CollectionsUtil;
import collections.Defaults;
import collections.ListUtils;
import collections.ListUtils2;
import collections.MapUtils;
import coroutines.CoroutineLauncher;
import coroutines.DispatcherPool;
import coroutines.RootJob;
import functions.Supplier;
import library.CharListUtils;
import math.MathUtils;
import ranges.IndexIterator;
import ranges.IndexRange;
import kotlinx.coroutines.CoroutineScope;
import androidx.appcompat.app.AppCompatActivity;
import text.StringUtils2;
import tele.util.TeleUtils;

public final class UnionSync implements Application.ActivityLifecycleCallbacks {

    public static boolean ready;
    public static volatile Supplier refreshAction;
    public static volatile UnionCallback callback;
    public static boolean attached;
    /**
     * Application context captured when the first activity starts.
     */
    public static Context appContext;
    public static final UnionSync INSTANCE = new UnionSync();
    public static final UnionSync instance = INSTANCE;
    public static final String appSlug = "tele";
    public static final String appTitle = "Tele";
    /**
     * Scope in which startSync launches sync coroutines, built from a new root job and the
     * background dispatcher pool.
     */
    public static final CoroutineScope scope = CoroutineLauncher.createScope(TeleUtils.passThroughIfNone(new RootJob(), DispatcherPool.background));
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * startSync flips this from false to true before launching; while it stays true, further calls
     * only set resyncRequested instead of launching a second sync.
     */
    public static final AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * Set when a sync was asked for while another was running, so the request is not lost.
     */
    public static volatile boolean resyncRequested = false;
    /**
     * Cached group key: null means prefs have not been read yet, "" means no group, anything else
     * is the stored key.
     */
    public static volatile String syncKey = null;
    /** The TV's live pairing code (CacheSyncCoroutine 4), polled by PollingWorker; MonitorState.currentSession in some files. */
    public static volatile PairingCode currentSession;
    /** A sync is scheduled on idleTask (MainTask 12 clears it). */
    public static volatile boolean pending;

    /** (Re)schedules one sync delayMs from now; repeated changes push it back. Main thread. */
    public static void scheduleIdleSync(long delayMs) {
        pending = true;
        // Removing before posting keeps at most one idleTask queued, so a burst of calls yields
        // one sync at the latest delay.
        mainHandler.removeCallbacks(idleTask);
        mainHandler.postDelayed(idleTask, delayMs);
    }

    /** The TV's pairing code, reused while it has more than 30 s left (POST /union/codigo); null when the server said no. Blocks. */
    public static PairingCode requestCode(Context context) {
        return (PairingCode) new CacheSyncCoroutine(context, null, 4).k(kotlin.Unit.INSTANCE);
    }

    /**
     * Leaves the Unión group (POST /union/separar {llave}). Whatever the server says, this device
     * forgets its key, devices and pending changes; true when the server confirmed.
     */
    public static boolean unlink(Context context) {
        String key = getKey(context);
        boolean ok = false;
        // With no key there is nothing to tell the server, so only the local cleanup below runs.
        if (!key.isEmpty()) {
            try {
                JSONObject reply = ApiClient.postJsonObject(RelayRouter.resolveServerHost(context), "/union/separar", new JSONObject().put("llave", key));
                // A null reply, e.g. when the request fails, counts as not confirmed.
                ok = reply != null && reply.optBoolean("ok");
            } catch (JSONException ignored) {
            }
        }
        // These five keys hold all group state written by saveState and syncLibrary, so the device
        // behaves as never joined afterwards.
        getPrefs(context).edit().remove("llave").remove("aparatos").remove("pendientes").remove("v").remove("enviado").apply();
        // Setting "" rather than null makes getKey and isLoggedIn report no group at once, without
        // reading prefs again.
        syncKey = "";
        currentSession = null;
        return ok;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        // Only the 0 to 1 transition goes on: the first of two activities starting moves the count
        // 0 to 1 and proceeds, while the second moves it 1 to 2 and returns.
        if (startedActivities++ != 0) {
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        appContext = applicationContext;
        // A sync starts each time the app comes to the foreground; startSync itself returns when
        // there is no key.
        startSync(applicationContext);
        ContextTask task = new ContextTask(applicationContext, 5);
        mainHandler.post(task);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Only the 1 to 0 transition goes on, when the app's last started activity stops.
        if (--startedActivities != 0) {
            return;
        }
        // Stops the repeating loop while nothing is visible, then starts one more sync.
        mainHandler.removeCallbacks(periodicTask);
        Context applicationContext = activity.getApplicationContext();
        startSync(applicationContext);
    }

    /**
     * Number of started activities, changed only by onActivityStarted and onActivityStopped.
     */
    public static int startedActivities = 0;

    public static final PeriodicUiTask periodicTask = new PeriodicUiTask(2);
    /** The same sync loop task, as TaskRunnable 5 reschedules it. */
    public static final PeriodicUiTask stopTask = periodicTask;


    /**
     * Enabled by the "union.activo" flag, by a package name ending in ".lab", or by already having
     * a group key.
     */
    public static boolean isEnabled(AppCompatActivity activityRef) {
        if (Strings.getFlag("union.activo", false)) {
            return true;
        }
        String packageName = activityRef.getPackageName();
        return StringUtils2.endsWith(packageName, ".lab", false) || isLoggedIn(activityRef);
    }

    public static final MainTask idleTask = new MainTask(12);


    /**
     * Does nothing without a group key; if a sync is already running, only marks resyncRequested.
     */
    public static void startSync(Context context) {
        if (!isLoggedIn(context)) {
            return;
        }
        if (!syncRunning.compareAndSet(false, true)) {
            resyncRequested = true;
            return;
        }
        CoroutineLauncher.launch(scope, null, new CacheSyncCoroutine(context, null, 5), 3);
    }

    /**
     * Sends pending changes plus recently changed watch history to /union/libreta and, on success,
     * prunes the sent changes and merges the server's notebook into local storage. A null reply
     * leaves every pending change in place. A "separado" error wipes all group state. Checked JSON
     * exceptions are rethrown unchanged through rethrow.
     */
    public static final void syncLibrary(Context context) {
        try {
            long l;
            SharedPreferences prefs = getPrefs(context);
            long currentTimeMillis = System.currentTimeMillis();
            // Time of the last successful send; 0 means none yet, so every history entry is sent.
            long j = prefs.getLong("enviado", 0L);
            JSONArray pendingChanges = getPendingChanges(context);
            // The outgoing array is a copy, so pendingChanges still lists exactly what was sent
            // when the reply is matched against it below.
            JSONArray jSONArray = new JSONArray();
            int length = pendingChanges.length();
            for (int i = 0; i < length; i++) {
                jSONArray.put(pendingChanges.get(i));
            }
            int i2 = 0;
            for (HistoryEntry historyEntry : TeleUtils.loadWatched(context)) {
                int next = i2 + 1;
                if (i2 < 0) {
                    ListUtils2.throwIndexOverflow();
                    throw null;
                }
                // An entry's change time is the later of its own timestamp and the stored VOD
                // timestamp for its vod.
                long max = Math.max(historyEntry.timestamp, RelayRouter.loadVodTimestamp(context, historyEntry.vod));
                String vod = historyEntry.vod;
                // Entries changed since the last send go out, or all of them when nothing was sent
                // before.
                if (max > j || j == 0L) {
                    JSONObject entryData = new JSONObject().put("vod", vod).put("serie", historyEntry.series).put("cartel", historyEntry.poster).put("nombre", historyEntry.name).put("detalle", historyEntry.detail).put("titulo", historyEntry.title);
                    JSONObject progressData = entryData.put("pos", RelayRouter.loadVodPosition(context, vod)).put("dur", RelayRouter.loadVodDuration(context, vod)).put("visto", RelayRouter.isVodWatched(context, vod));
                    String poster = historyEntry.poster;
                    if (max <= 0L) {
                        // Entries without a known time go 30 days back, one second apart in list order
                        max = currentTimeMillis - 2592000000L - i2 * 1000L;
                    }
                    // History changes use the poster as their key; the merge below matches server
                    // entries to local ones by that same poster value.
                    jSONArray.put(buildChange("seguir", poster, max, false, progressData));
                }
                i2 = next;
            }
            JSONObject jSONObjectPut = new JSONObject().put("llave", getKey(context)).put("ahora", currentTimeMillis).put("cambios", jSONArray);
            // The version is sent only when stored; saveState and unlink remove it so the next
            // request goes without one.
            if (prefs.contains("v")) {
                jSONObjectPut.put("v", prefs.getInt("v", 0));
            }
            ApiClient apiClient = ApiClient.INSTANCE;
            JSONObject jSONObjectPostJsonObject = ApiClient.postJsonObject(RelayRouter.resolveServerHost(context), "/union/libreta", jSONObjectPut);
            if (jSONObjectPostJsonObject == null) {
                return;
            }
            if (jSONObjectPostJsonObject.optBoolean("ok")) {
                JSONArray jSONArray2 = new JSONArray();
                // Pending changes are read again because queueChange may have added some during
                // the request; only those matching a sent change on class, key and timestamp
                // together are dropped. A change re-queued meanwhile carries a new timestamp and
                // survives.
                JSONArray pendingChanges2 = getPendingChanges(context);
                IndexRange aVarP = MathUtils.until(0, pendingChanges.length());
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(aVarP, 10));
                IndexIterator it = (IndexIterator) aVarP.iterator();
                while (it.hasMore) {
                    JSONObject jSONObject = pendingChanges.getJSONObject(it.nextInt());
                    arrayList.add(new g7.h(jSONObject.optString("clase"), jSONObject.optString("clave"), Long.valueOf(jSONObject.optLong("ts"))));
                }
                Set setJ0 = ListUtils.toSet(arrayList);
                int length2 = pendingChanges2.length();
                for (int i3 = 0; i3 < length2; i3++) {
                    JSONObject jSONObject2 = pendingChanges2.getJSONObject(i3);
                    if (!setJ0.contains(new g7.h(jSONObject2.optString("clase"), jSONObject2.optString("clave"), jSONObject2.optLong("ts")))) {
                        jSONArray2.put(jSONObject2);
                    }
                }
                JSONArray jSONArrayOptJSONArray = jSONObjectPostJsonObject.optJSONArray("aparatos");
                if (jSONArrayOptJSONArray == null) {
                    jSONArrayOptJSONArray = new JSONArray();
                }
                String string = jSONArrayOptJSONArray.toString();
                // Compared before saving so a reply without a notebook triggers a refresh only
                // when the device list really changed.
                boolean zEquals = string.equals(prefs.getString("aparatos", ""));
                prefs.edit().putString("pendientes", jSONArray2.toString()).putLong("enviado", currentTimeMillis).putInt("v", jSONObjectPostJsonObject.optInt("v")).putString("aparatos", string).apply();
                JSONObject jSONObjectOptJSONObject = jSONObjectPostJsonObject.optJSONObject("libreta");
                if (jSONObjectOptJSONObject == null) {
                    if (!zEquals) {
                        scheduleRefresh();
                        return;
                    }
                    return;
                }
                // Offset between the server clock and this device: server "ahora" 1,000,500
                // against a local 1,000,000 gives 500, which is subtracted from server timestamps
                // below.
                long jOptLong = jSONObjectPostJsonObject.optLong("ahora", currentTimeMillis) - currentTimeMillis;
                IndexRange aVarP2 = MathUtils.until(0, jSONArray2.length());
                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(aVarP2, 10));
                IndexIterator it2 = (IndexIterator) aVarP2.iterator();
                while (it2.hasMore) {
                    arrayList2.add(jSONArray2.getJSONObject(it2.nextInt()));
                }
                // Keys of every still-pending list change, removals included; these override the
                // server's copy of the same item.
                ArrayList arrayListFilterByClass = filterByClass("lista", arrayList2);
                ArrayList arrayList3 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayListFilterByClass, 10));
                Iterator it3 = arrayListFilterByClass.iterator();
                while (it3.hasNext()) {
                    arrayList3.add(((JSONObject) it3.next()).optString("clave"));
                }
                Set setJ02 = ListUtils.toSet(arrayList3);
                ArrayList arrayList4 = new ArrayList();
                // Pending additions come first in the merged list; pending removals add nothing
                // and also hide the server's item, so that item disappears.
                for (Object obj : filterByClass("lista", arrayList2)) {
                    if (!((JSONObject) obj).optBoolean("quitado")) {
                        arrayList4.add(obj);
                    }
                }
                ArrayList arrayList5 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList4, 10));
                Iterator it4 = arrayList4.iterator();
                while (it4.hasNext()) {
                    JSONObject jSONObject3 = (JSONObject) it4.next();
                    arrayList5.add(parseItem(jSONObject3));
                }
                // Server items follow, minus any key that has a pending local change.
                Iterable jsonList = getJsonList("lista", jSONObjectOptJSONObject);
                ArrayList arrayList6 = new ArrayList();
                for (Object next : jsonList) {
                    if (!setJ02.contains(((JSONObject) next).optString("clave"))) {
                        arrayList6.add(next);
                    }
                }
                ArrayList arrayList7 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList6, 10));
                Iterator it5 = arrayList6.iterator();
                while (it5.hasNext()) {
                    JSONObject jSONObject4 = (JSONObject) it5.next();
                    arrayList7.add(parseItem(jSONObject4));
                }
                ArrayList arrayListY0 = ListUtils.plus(arrayList5, arrayList7);
                HashSet hashSet = new HashSet();
                ArrayList arrayList8 = new ArrayList();
                // Duplicate ids keep only their first occurrence, so a pending local edit wins
                // over a server copy, and at most 200 titles are saved.
                for (Object obj2 : arrayListY0) {
                    if (hashSet.add(((Title) obj2).id)) {
                        arrayList8.add(obj2);
                    }
                }
                CharListUtils.saveTitles(context, ListUtils.take(arrayList8, 200));
                ArrayList arrayListFilterByClass2 = filterByClass("favoritos", arrayList2);
                ArrayList arrayList9 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayListFilterByClass2, 10));
                Iterator it6 = arrayListFilterByClass2.iterator();
                while (it6.hasNext()) {
                    arrayList9.add(((JSONObject) it6.next()).optString("clave"));
                }
                // As with the list, any pending favourite change, removal included, hides the
                // server's entry for that channel.
                Set setJ03 = ListUtils.toSet(arrayList9);
                RelayRouter relayRouter = RelayRouter.instance;
                ArrayList arrayList10 = new ArrayList();
                for (Object obj3 : filterByClass("favoritos", arrayList2)) {
                    if (!((JSONObject) obj3).optBoolean("quitado")) {
                        arrayList10.add(obj3);
                    }
                }
                ArrayList arrayList11 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList10, 10));
                Iterator it7 = arrayList10.iterator();
                while (it7.hasNext()) {
                    arrayList11.add(((JSONObject) it7.next()).optString("clave"));
                }
                Iterable jsonList2 = getJsonList("favoritos", jSONObjectOptJSONObject);
                ArrayList arrayList12 = new ArrayList(CollectionUtils.collectionSizeOrDefault(jsonList2, 10));
                Iterator it8 = jsonList2.iterator();
                while (it8.hasNext()) {
                    arrayList12.add(((JSONObject) it8.next()).optString("clave"));
                }
                ArrayList arrayList13 = new ArrayList();
                for (Object obj4 : arrayList12) {
                    if (!setJ03.contains((String) obj4)) {
                        arrayList13.add(obj4);
                    }
                }
                // The LinkedHashSet drops repeats while keeping first-seen order: pending
                // additions first, then server favourites; the order is also stored
                // newline-joined.
                List listG0 = ListUtils.toList(new LinkedHashSet(ListUtils.plus(arrayList11, arrayList13)));
                context.getSharedPreferences("misstreams", 0).edit().putStringSet("fav_channels", ListUtils.toSet(listG0)).putString("fav_orden", ListUtils.joinToString(listG0, "\n", null, null, null, 62)).apply();
                List<HistoryEntry> listLoadWatched = TeleUtils.loadWatched(context);
                int iI0 = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(listLoadWatched, 10));
                if (iI0 < 16) {
                    iI0 = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(iI0);
                // History is keyed by poster; if two entries share a poster the later one in the
                // list wins.
                for (HistoryEntry historyEntry2 : listLoadWatched) {
                    linkedHashMap.put(historyEntry2.poster, historyEntry2);
                }
                Iterable jsonList3 = getJsonList("seguir", jSONObjectOptJSONObject);
                ArrayList arrayList14 = new ArrayList(CollectionUtils.collectionSizeOrDefault(jsonList3, 10));
                Iterator it9 = jsonList3.iterator();
                while (it9.hasNext()) {
                    arrayList14.add(((JSONObject) it9.next()).optString("clave"));
                }
                // Posters present on the server; local entries outside this set are kept unchanged
                // below.
                Set setJ04 = ListUtils.toSet(arrayList14);
                Iterable jsonList4 = getJsonList("seguir", jSONObjectOptJSONObject);
                ArrayList arrayList15 = new ArrayList(CollectionUtils.collectionSizeOrDefault(jsonList4, 10));
                Iterator it10 = jsonList4.iterator();
                while (it10.hasNext()) {
                    JSONObject jSONObject5 = (JSONObject) it10.next();
                    String strOptString = jSONObject5.optString("clave");
                    HistoryEntry historyEntry3 = (HistoryEntry) linkedHashMap.get(strOptString);
                    // A local entry newer than now is kept; otherwise the server's entry replaces it
                    if (historyEntry3 == null || Math.max(historyEntry3.timestamp, RelayRouter.loadVodTimestamp(context, historyEntry3.vod)) <= currentTimeMillis) {
                        JSONObject jSONObjectOptJSONObject2 = jSONObject5.optJSONObject("datos");
                        if (jSONObjectOptJSONObject2 == null) {
                            jSONObjectOptJSONObject2 = new JSONObject();
                        }
                        // Server time converted to the local clock and capped at now: with offset
                        // 500, server ts 2,000,500 becomes 2,000,000.
                        long jOptLong2 = jSONObject5.optLong("ts") - jOptLong;
                        if (jOptLong2 > currentTimeMillis) {
                            jOptLong2 = currentTimeMillis;
                        }
                        RelayRouter relayRouter2 = RelayRouter.instance;
                        String strOptString2 = jSONObjectOptJSONObject2.optString("vod");
                        long jOptLong3 = jSONObjectOptJSONObject2.optLong("pos");
                        long jOptLong4 = jSONObjectOptJSONObject2.optLong("dur");
                        boolean zOptBoolean = jSONObjectOptJSONObject2.optBoolean("visto");
                        // Playback state is written only when the entry names a VOD; a position of
                        // 0 or less clears both position and duration.
                        if (strOptString2.length() != 0) {
                            l = jOptLong;
                            SharedPreferences.Editor editorEdit = context.getSharedPreferences("misstreams", 0).edit();
                            if (jOptLong3 > 0) {
                                editorEdit.putLong("vod_pos_".concat(strOptString2), jOptLong3);
                                if (jOptLong4 > 0) {
                                    editorEdit.putLong("vod_dur_".concat(strOptString2), jOptLong4);
                                }
                            } else {
                                editorEdit.remove("vod_pos_".concat(strOptString2)).remove("vod_dur_".concat(strOptString2));
                            }
                            // The watched flag is only ever set here, never cleared.
                            if (zOptBoolean) {
                                editorEdit.putBoolean("vod_visto_".concat(strOptString2), true);
                            }
                            editorEdit.putLong("vod_ts_".concat(strOptString2), jOptLong2).apply();
                        } else {
                            l = jOptLong;
                        }
                        String strOptString3 = jSONObjectOptJSONObject2.optString("nombre");
                        String strK = jSONObjectOptJSONObject2.optString("detalle");
                        String strOptString4 = jSONObjectOptJSONObject2.optString("vod");
                        String strOptString5 = jSONObjectOptJSONObject2.optString("serie");
                        String strOptString6 = jSONObjectOptJSONObject2.optString("titulo");
                        // The server key becomes the entry's poster, matching how history changes
                        // were keyed when sent.
                        historyEntry3 = new HistoryEntry(jOptLong2, strOptString4, strOptString5, strOptString, strOptString3, strK, strOptString6);
                        jOptLong = l;
                    }
                    arrayList15.add(historyEntry3);
                }
                // Local entries the server does not list are kept and sorted together with the
                // merged ones before saving.
                Iterable iterableValues = linkedHashMap.values();
                ArrayList arrayList16 = new ArrayList();
                for (Object obj5 : iterableValues) {
                    if (!setJ04.contains(((HistoryEntry) obj5).poster)) {
                        arrayList16.add(obj5);
                    }
                }
                TeleUtils.saveWatched(context, ListUtils.sortedWith(ListUtils.plus(arrayList15, arrayList16), new SortComparator(29)));
                scheduleRefresh();
                return;
            }
            // The server says this device is no longer in the group: all group prefs are cleared
            // and the key reset to "", so isLoggedIn turns false.
            if (Checks.areEqual(jSONObjectPostJsonObject.optString("error"), "separado")) {
                getPrefs(context).edit().clear().apply();
                syncKey = "";
                scheduleRefresh();
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked JSON exceptions included, so callers see it
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    public static void scheduleDelayedSync(Context context) {
        // Posts to the main thread so the idle sync is scheduled there, 30 s out, only while a key
        // exists.
        if (isLoggedIn(context)) {
            Context applicationContext = context.getApplicationContext();
            mainHandler.post(() -> scheduleIdleSync(30000L));
        }
    }

    /**
     * Keeps the change objects whose "clase" equals the given class, in their original order.
     */
    public static final ArrayList filterByClass(String str, ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (Checks.areEqual(((JSONObject) obj).optString("clase"), str)) {
                arrayList2.add(obj);
            }
        }
        return arrayList2;
    }

    /**
     * A missing or non-array field yields the shared empty list; an element that is not an object
     * makes getJSONObject throw.
     */
    public static final List getJsonList(String str, JSONObject jSONObject) throws JSONException {
        List listE0;
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray(str);
        if (jSONArrayOptJSONArray != null) {
            IndexRange aVarP = MathUtils.until(0, jSONArrayOptJSONArray.length());
            ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(aVarP, 10));
            IndexIterator it = (IndexIterator) aVarP.iterator();
            while (it.hasMore) {
                arrayList.add(jSONArrayOptJSONArray.getJSONObject(it.nextInt()));
            }
            listE0 = arrayList;
        } else {
            listE0 = null;
        }
        return listE0 == null ? Defaults.EMPTY : listE0;
    }

    /**
     * Builds one device per array element from "n", "nombre", "tipo", "yo" and "puede_unir";
     * optString returns "" for missing fields.
     */
    public static ArrayList parseDevices(JSONArray jSONArray) throws JSONException {
        IndexRange aVarP = MathUtils.until(0, jSONArray.length());
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(aVarP, 10));
        IndexIterator it = (IndexIterator) aVarP.iterator();
        while (it.hasMore) {
            JSONObject jSONObject = jSONArray.getJSONObject(it.nextInt());
            String strOptString = jSONObject.optString("n");
            arrayList.add(new LinkedDevice(strOptString, jSONObject.optString("nombre"), Objects.requireNonNull(jSONObject.optString("tipo")), jSONObject.optBoolean("yo"), jSONObject.optBoolean("puede_unir")));
        }
        return arrayList;
    }

    public static boolean isLoggedIn(Context context) {
        return getKey(context).length() > 0;
    }

    /**
     * Posts the refresh step to the main thread; the result is Handler.post's, false when the main
     * looper is quitting.
     */
    public static boolean scheduleRefresh() {
        Handler handler = mainHandler;
        MainTask task = new MainTask(13);
        return handler.post(task);
    }

    /**
     * Stores a new group key and seeds pending changes from the whole local library, so the first
     * sync uploads everything. Removing "v" and "enviado" makes that sync send the full watch
     * history too.
     */
    public static final void saveState(Context context, String key, JSONArray devices) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONArray pending = new JSONArray();
        int i = 0;
        for (Title title : CharListUtils.loadTitles(context)) {
            int i2 = i + 1;
            if (i < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            String id = title.id;
            JSONObject data = toJson(title);
            // Timestamps step back one second per title so order survives: three titles get now,
            // now minus 1000 and now minus 2000.
            pending.put(buildChange("lista", id, currentTimeMillis - i * 1000L, false, data));
            i = i2;
        }
        ArrayList favoriteOrder = RelayRouter.loadFavoriteOrder(context);
        ArrayList availableFavorites = new ArrayList();
        for (Object channel : favoriteOrder) {
            if (RelayRouter.hasChannel(context, (String) channel)) {
                availableFavorites.add(channel);
            }
        }
        // Ordered favourites that still exist come first, then favourites missing from the order;
        // at most 300 are queued.
        Iterator it = ListUtils.take(ListUtils.plus(availableFavorites, CollectionsUtil.minus(RelayRouter.loadFavoriteChannels(context), ListUtils.toSet(favoriteOrder))), 300).iterator();
        int i3 = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i4 = i3 + 1;
            if (i3 < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            pending.put(buildChange("favoritos", (String) next, currentTimeMillis - i3 * 1000L, false, new JSONObject()));
            i3 = i4;
        }
        context.getApplicationContext().getSharedPreferences("union", 0).edit().putString("llave", key).putString("aparatos", (devices == null ? new JSONArray() : devices).toString()).putString("pendientes", pending.toString()).remove("v").remove("enviado").apply();
        syncKey = key;
        Context applicationContext = context.getApplicationContext();
        mainHandler.post(new ContextTask(applicationContext, 5));
    }

    /**
     * If the stored list has an entry for this device, its join flag decides. Without one, an
     * empty list gives true and any other list gives false, since every entry is then another
     * device.
     */
    public static boolean canJoinDevices(Context context) {
        List devices = getDevices(context);
        Iterator it = devices.iterator();
        LinkedDevice self = null;
        while (it.hasNext()) {
            LinkedDevice device = (LinkedDevice) it.next();
            if (device.isSelf) {
                self = device;
                break;
            }
        }
        if (self != null && !devices.isEmpty()) {
            return self.canJoin;
        }
        if (!devices.isEmpty()) {
            Iterator it2 = devices.iterator();
            while (it2.hasNext()) {
                if (!((LinkedDevice) it2.next()).isSelf) {
                    return false;
                }
            }
        }
        return true;
    }

    public static List getDevices(Context context) {
        try {
            // Unreadable stored JSON falls back to the shared empty list instead of throwing.
            return parseDevices(new JSONArray(getPrefs(context.getApplicationContext()).getString("aparatos", "[]")));
        } catch (Exception unused) {
            return Defaults.EMPTY;
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("union", 0);
        return sharedPreferences;
    }

    /**
     * Reads prefs only while the cache is null; after that the cached value, even "", is returned.
     */
    public static String getKey(Context context) {
        String str = syncKey;
        if (str != null) {
            return str;
        }
        SharedPreferences prefs = getPrefs(context);
        String string = prefs.getString("llave", "");
        if (string == null) {
            string = "";
        }
        syncKey = string;
        return string;
    }

    public static Title parseItem(JSONObject jSONObject) {
        JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("datos");
        if (jSONObjectOptJSONObject == null) {
            jSONObjectOptJSONObject = new JSONObject();
        }
        String strOptString = jSONObject.optString("clave");
        String strK = jSONObjectOptJSONObject.optString("nombre");
        String strOptString3 = jSONObjectOptJSONObject.optString("tipo");
        // Missing "datos" fields fall back to optString and optInt defaults, while "cartel"
        // defaults to true; the other Title fields are fixed values.
        return new Title(strOptString, strK, Objects.requireNonNull(strOptString3), jSONObjectOptJSONObject.optInt("temporada"), jSONObjectOptJSONObject.optInt("anio"), jSONObjectOptJSONObject.optBoolean("cartel", true), Defaults.EMPTY, false, "");
    }

    public static JSONArray getPendingChanges(Context context) {
        try {
            // Corrupt stored JSON yields an empty array, so the unreadable changes are dropped at
            // the next write.
            return new JSONArray(getPrefs(context).getString("pendientes", "[]"));
        } catch (Exception unused) {
            return new JSONArray();
        }
    }

    /**
     * Replaces any pending change with the same class and key, so only the latest edit per item is
     * kept. The new change goes at the end and a sync is scheduled for 2 s later.
     */
    public static void queueChange(Context context, String str, String str2, boolean z, JSONObject jSONObject) {
        try {
            JSONArray pendingChanges = getPendingChanges(context);
            JSONArray jSONArray = new JSONArray();
            int length = pendingChanges.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject2 = pendingChanges.getJSONObject(i);
                // Kept unless both class and key match the new change.
                if (!Checks.areEqual(jSONObject2.optString("clase"), str) || !Checks.areEqual(jSONObject2.optString("clave"), str2)) {
                    jSONArray.put(jSONObject2);
                }
            }
            jSONArray.put(buildChange(str, str2, System.currentTimeMillis(), z, jSONObject));
            getPrefs(context).edit().putString("pendientes", jSONArray.toString()).apply();
            Context applicationContext = context.getApplicationContext();
            mainHandler.post(() -> scheduleIdleSync(2000L));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static JSONObject buildChange(String str, String str2, long j, boolean z, JSONObject jSONObject) {
        try {
            // Every queued or sent change has this shape; syncLibrary matches changes on its
            // "clase", "clave" and "ts" fields.
            return new JSONObject().put("clase", str).put("clave", str2).put("ts", j).put("quitado", z).put("datos", jSONObject);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static JSONObject toJson(Title title) {
        try {
            // Writes the fields parseItem reads back, under the same names.
            return new JSONObject().put("nombre", title.name).put("tipo", title.type).put("temporada", title.season).put("anio", title.year).put("cartel", title.hasPoster);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
