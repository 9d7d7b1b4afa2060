/*
 * Runs one of six background jobs, chosen by step, as a coroutine body. Step 0 prunes and fills a
 * download cache for the current config, step 1 reads a channel name from the installed APK, step
 * 2 loads team-logo data, step 3 reads the cached menu, step 4 returns or requests a pairing code,
 * and any other step runs a library sync. h makes a fresh instance through i with the same context
 * and step and runs k on it. Each step returns a value or null and swallows most failures.
 */
package app.ui2;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tele.util.TeleUtils;

public final class CacheSyncCoroutine extends m7.i_2 implements t7.p_2 {
    /**
     * Selects the job in k; i carries it into each new instance, and any value outside 0 to 4
     * becomes 5.
     */
    public final int step;
    public final Context context;

    public CacheSyncCoroutine(Context context, kotlin.coroutines.Continuation continuation, int step) {
        super(2, continuation);
        this.step = step;
        this.context = context;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        int step = this.step;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) continuation;
        switch (step) {
            case 0:
                return ((CacheSyncCoroutine) i(coroutineScope, cont)).k(g7.n_2.a);
            case 1:
                return ((CacheSyncCoroutine) i(coroutineScope, cont)).k(g7.n_2.a);
            case 2:
                return ((CacheSyncCoroutine) i(coroutineScope, cont)).k(g7.n_2.a);
            case 3:
                return ((CacheSyncCoroutine) i(coroutineScope, cont)).k(g7.n_2.a);
            case 4:
                return ((CacheSyncCoroutine) i(coroutineScope, cont)).k(g7.n_2.a);
            default:
                return ((CacheSyncCoroutine) i(coroutineScope, cont)).k(g7.n_2.a);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        int step = this.step;
        Context context = this.context;
        switch (step) {
            case 0:
                return new CacheSyncCoroutine(context, continuation, 0);
            case 1:
                return new CacheSyncCoroutine(context, continuation, 1);
            case 2:
                return new CacheSyncCoroutine(context, continuation, 2);
            case 3:
                return new CacheSyncCoroutine(context, continuation, 3);
            case 4:
                return new CacheSyncCoroutine(context, continuation, 4);
            default:
                return new CacheSyncCoroutine(context, continuation, 5);
        }
    }

    @Override
    public final Object k(Object obj) {
        // Step 0 does nothing and returns unit when DeviceState is disabled or has no config.
        CutConfig current = null;
        switch (this.step) {
            case 0: {
                android.support.v4.media.session.b_2.Q(obj);
                if (!DeviceState.disabled) {
                    current = DeviceState.config;
                }
                if (current == null) {
                    return g7.n_2.a;
                }
                File cacheDirVar = this.context.getApplicationContext().getCacheDir();
                File cacheDir = new File(cacheDirVar, "corte");
                cacheDir.mkdirs();
                String source = current.source;
                // The source is normalized only if c8.k_2.F0 rejects it not; otherwise an empty
                // string goes in, and the same F0 check later drops such entries from the download
                // list.
                List urls = b9.b_2.F(!c8.k_2.F0(source) ? DeviceState.normalizeUrl(source) : "");
                ArrayList sections = DeviceState.sectionsOf(current);
                ArrayList sectionIds = new ArrayList(h7.k_2.e0(sections, 10));
                for (Object section : sections) {
                    sectionIds.add(((ContentSection) section).id);
                }
                // The download list is the source URL first, followed by every section id.
                ArrayList allUrls = h7.i_2.y0(urls, sectionIds);
                List candidates = new ArrayList();
                for (Object item : allUrls) {
                    if (!c8.k_2.F0((String) item)) {
                        candidates.add(item);
                    }
                }
                ArrayList wantedNames = new ArrayList(h7.k_2.e0(candidates, 10));
                for (Object item : candidates) {
                    wantedNames.add(AdBreakController.cacheFileFor(cacheDir, (String) item).getName());
                }
                // Cache file names that are still wanted; every other entry in the cache folder is
                // deleted below, before any new download starts.
                Set keepNames = h7.i_2.J0(wantedNames);
                File[] fileArrListFiles = cacheDir.listFiles();
                if (fileArrListFiles != null) {
                    ArrayList fileArrayList = new ArrayList();
                    for (File v : fileArrListFiles) {
                        if (!keepNames.contains(v.getName())) {
                            fileArrayList.add(v);
                        }
                    }
                    Iterator it = fileArrayList.iterator();
                    while (it.hasNext()) {
                        ((File) it.next()).delete();
                    }
                }
                for (Object item : candidates) {
                    String url = (String) item;
                    File file = AdBreakController.cacheFileFor(cacheDir, url);
                    // A file is fetched only when missing or empty, so a zero-length file is
                    // treated as not yet downloaded.
                    if (!file.exists() || file.length() <= 0) {
                        try {
                            // Download into a partial file first, then move it into place.
                            File partial = new File(cacheDir, file.getName() + ".bajando");
                            URLConnection connection = new URL(url).openConnection();
                            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                            // Waits at most 10 s to connect and 20 s between reads before the
                            // attempt throws and that URL is skipped until the next run.
                            httpURLConnection.setConnectTimeout(10000);
                            httpURLConnection.setReadTimeout(20000);
                            try (InputStream input = httpURLConnection.getInputStream();
                                 FileOutputStream output = new FileOutputStream(partial)) {
                                TeleUtils.copyStream(input, output);
                            }
                            httpURLConnection.disconnect();
                            // The finished file only appears under its final name after the whole
                            // body has been copied into the partial file.
                            partial.renameTo(file);
                        } catch (Exception e) {
                        }
                    }
                }
                return g7.n_2.a;
            }
            case 1: {
                android.support.v4.media.session.b_2.Q(obj);
                Context ctx = this.context;
                try {
                    String sourceDir = ctx.getApplicationInfo().sourceDir;
                    // Step 1 returns the channel name read from the app's own APK file, or null on
                    // any exception.
                    return ApkChannelReader.readChannelName(new File(sourceDir));
                } catch (Exception e) {
                    return null;
                }
            }
            case 2: {
                android.support.v4.media.session.b_2.Q(obj);
                Context ctx = this.context;
                // Step 2 sets the base URL before loading, so it is updated even when every file
                // read below fails.
                LogoRepository.baseUrl = RelayRouter.resolveServerHost(ctx);
                try {
                    File serverConfig = new File(ctx.getFilesDir(), "logos_servidor.txt");
                    // When logos_servidor.txt exists and loadConfig accepts it, the JSON files are
                    // not read at all.
                    if (!serverConfig.exists() || !LogoRepository.loadConfig(r7.b_2.Z(serverConfig))) {
                        File serverLogos = new File(ctx.getFilesDir(), "logos_servidor.json");
                        if (serverLogos.exists()) {
                            LogoRepository.parseLogosJson(r7.b_2.Z(serverLogos));
                        }
                        File autoLogos = new File(ctx.getFilesDir(), "logos_auto.json");
                        File autoFile = null;
                        if (autoLogos.exists()) {
                            autoFile = autoLogos;
                        }
                        if (autoFile != null) {
                            JSONObject json = new JSONObject(r7.b_2.Z(autoFile));
                            // Only the "equipos" object of logos_auto.json feeds emptyMap; when
                            // that file is absent, emptyMap keeps its previous value.
                            LogoRepository.emptyMap = LogoRepository.jsonToNormalizedMap(json.optJSONObject("equipos"));
                        }
                        Map merged = new LinkedHashMap(LogoRepository.emptyMap);
                        // Teams are put in after emptyMap, so on a duplicate key the teams value
                        // wins, and the LinkedHashMap keeps emptyMap's keys first in insertion
                        // order.
                        merged.putAll(LogoRepository.teams);
                        LogoRepository.allTeams = merged;
                    }
                } catch (Exception e) {
                }
                return g7.n_2.a;
            }
            case 3:
                android.support.v4.media.session.b_2.Q(obj);
                try {
                    Context ctx = this.context;
                    String suffix = "";
                    try {
                        if (RelayRouter.isDeveloperMode(ctx)) {
                            // Step 3 reads the "propia" menu variant in developer mode; if that
                            // check throws, the empty suffix is used.
                            suffix = "propia";
                        }
                    } catch (Exception e) {
                    }
                    File menuFile = MenuCache.getMenuFile(ctx, suffix);
                    if (!menuFile.exists()) {
                        return null;
                    }
                    SyncResult syncResult = ApiClient.parseSyncResult(r7.b_2.Z(menuFile), null, 2);
                    // Cached entries are used only when there is at least one and they are from
                    // the same local day; otherwise null tells the caller there is no usable menu.
                    if (!syncResult.entries.isEmpty() && MenuCache.isSameLocalDay(syncResult)) {
                        return MenuCache.refreshLiveEntries(syncResult);
                    }
                    return null;
                } catch (Exception e2) {
                    return null;
                }
            case 4: {
                android.support.v4.media.session.b_2.Q(obj);
                PairingCode session = UnionSync.currentSession;
                if (session != null) {
                    PairingCode valid = null;
                    long now = SystemClock.elapsedRealtime();
                    // Step 4 reuses the current code only with more than 30 s left: expiresAt =
                    // now + 31000 is returned, now + 30000 asks the server for a new one.
                    if (session.expiresAt - now > 30000) {
                        valid = session;
                    }
                    if (valid != null) {
                        return valid;
                    }
                }
                String host = RelayRouter.resolveServerHost(this.context);
                JSONObject request;
                try {
                    request = new JSONObject().put("tipo", UnionSync.appSlug).put("nombre", UnionSync.appTitle);
                } catch (JSONException e) {
                    // JSONException is checked; sneakyThrow rethrows it unchanged, and the throw
                    // here also tells the compiler request is assigned on every path that
                    // continues.
                    throw sneakyThrow(e);
                }
                JSONObject response = ApiClient.postJsonObject(host, "/union/codigo", request);
                if (response != null && response.optBoolean("ok")) {
                    String code = response.optString("codigo");
                    String secret = a1.b_2.k(code, "secreto", response);
                    // The server gives lifetime in seconds, 600 when absent, converted to ms on
                    // the same elapsedRealtime clock used for the check above: 600 gives now +
                    // 600000.
                    long expiresAt = SystemClock.elapsedRealtime() + (response.optLong("vence_s", 600L) * 1000);
                    PairingCode pairingCode = new PairingCode(expiresAt, code, secret);
                    Context ctx = this.context;
                    UnionSync.currentSession = pairingCode;
                    Context applicationContext = ctx.getApplicationContext();
                    // The ready flag makes the PollingWorker start only with the first code this
                    // process obtains; later codes reuse the running worker.
                    if (!UnionSync.ready) {
                        UnionSync.ready = true;
                        d8.b0_2.q(UnionSync.scope, null, new PollingWorker(applicationContext, null, 3), 3);
                    }
                    return pairingCode;
                }
                // A null response or one without "ok" true yields null, and the old session stays
                // in place.
                return null;
            }
            default:
                android.support.v4.media.session.b_2.Q(obj);
                try {
                    // Any other step runs the library sync; its failure is ignored so the flags
                    // below are still reset.
                    UnionSync.syncLibrary(this.context);
                } catch (Exception e3) {
                }
                // syncRunning is cleared before a requested resync starts, and resyncRequested is
                // cleared first, so one request triggers exactly one follow-up run.
                UnionSync.syncRunning.set(false);
                if (UnionSync.resyncRequested) {
                    UnionSync.resyncRequested = false;
                    UnionSync.startSync(this.context);
                }
                return g7.n_2.a;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime and the original throwable
        // propagates; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
