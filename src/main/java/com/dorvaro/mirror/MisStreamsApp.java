/*
 * Sets up the application process at start-up and supplies the app-wide image loader. onCreate
 * installs crash handling and activity callbacks, starts a background start task, then copies
 * saved state from files and shared preferences into static fields of the settings, relay, seal,
 * update and DNS helpers before those helpers are used. The order matters: relay state is restored
 * before RelayRouter.refreshRelays runs, saved update info is settled before ForcedUpdateManager
 * is registered for activity callbacks, and pinned DNS entries are loaded before the proxy
 * selector is installed. A second start task is launched only after all of that.
 */
package com.dorvaro.mirror;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import app.ui2.AccountManager;
import app.ui2.ApertureQueue;
import app.ui2.ApiClient;
import app.ui2.AppStartTask;
import app.ui2.BlackBoxLogger;
import app.ui2.ChannelInfo;
import app.ui2.CrashReport;
import app.ui2.CrashReporter;
import app.ui2.DeviceInfo;
import app.ui2.DohProxySelector;
import app.ui2.DohResolver;
import app.ui2.ForcedUpdateManager;
import app.ui2.ForegroundTracker;
import app.HomeEntry;
import app.ImageHook;
import app.ImageLoaderBuilder;
import app.ui2.LifecycleTracker;
import app.ui2.NetworkChangeCallback;
import app.Notice;
import app.ui2.RelayRouter;
import app.ui2.ScreenStateReceiver;
import app.ui2.ScreenTrackingCallbacks;
import app.ui2.SealManager;
import app.Settings;
import app.ui2.StartupProvider;
import app.ui2.TlsConfig;
import app.ui2.UnionSync;
import app.ui2.UpdateInfo;
import app.ui2.UrlValidator;

import collections.CollectionUtils;
import collections.Defaults;

import fileio.FileText;

import imaging.LoaderComponents;
import coil.ImageLoader;
import coil.ImageLoaderFactory;

import immutable.ListUtils;

import tuples.Pair2;

import math.MathUtils;

import ranges.IndexIterator;
import ranges.IndexRange;

import tele.util.AppConfig;

import java.io.File;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MisStreamsApp extends Application implements ImageLoaderFactory {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Builds a loader from a builder bound to this application. Of the five component groups only
     * the first holds an entry (ImageHook.INSTANCE); the other four are empty, and each group goes
     * through ListUtils.immutableCopy before it reaches LoaderComponents.
     */
    public final ImageLoader buildPictureLoader() {
        ImageLoaderBuilder builder = new ImageLoaderBuilder(this);
        StartupProvider startupProvider = new StartupProvider(this);
        builder.provider = new g7.g_2(startupProvider);
        ArrayList hooks = new ArrayList<>();
        ArrayList secondGroup = new ArrayList<>();
        ArrayList thirdGroup = new ArrayList<>();
        ArrayList fourthGroup = new ArrayList<>();
        ArrayList fifthGroup = new ArrayList<>();
        hooks.add(ImageHook.INSTANCE);
        builder.components = new LoaderComponents(ListUtils.immutableCopy(hooks), ListUtils.immutableCopy(secondGroup),
                ListUtils.immutableCopy(thirdGroup), ListUtils.immutableCopy(fourthGroup), ListUtils.immutableCopy(fifthGroup));
        return builder.build();
    }

    @Override
    public final ImageLoader newImageLoader() {
        // Each call builds a new loader; nothing is cached in this class.
        return buildPictureLoader();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Reading the field initializes CrashReport before the handler is installed.
        long startedRealtime = CrashReport.startedRealtime;
        // The current default handler is captured before it is replaced so it can be handed to
        // CrashReporter together with the application.
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this, previousHandler));
        registerActivityLifecycleCallbacks(new LifecycleTracker(0));
        // Mode 1 queues and shows the server notices and the pause screen on the resumed screen.
        registerActivityLifecycleCallbacks(new LifecycleTracker(1));
        // AppStartTask in mode 0 runs on a daemon thread at priority 1 (Thread.MIN_PRIORITY), so
        // it does not keep the process alive and yields to the main thread.
        Thread thread = new Thread(new AppStartTask(this, 0));
        thread.setPriority(1);
        thread.setDaemon(true);
        thread.start();
        // ApiClient is initialized before sky_config.json is read, because the config file below
        // is applied only while ApiClient.config is still null.
        ApiClient.initialize(getApplicationContext());
        String skyConfig = "";
        File filesDir = getFilesDir();
        Settings.filesDir = filesDir;
        // A missing or empty ajustes.json leaves Settings.values unchanged, and any read or JSON
        // error is swallowed so start-up goes on; a file holding "{}" sets values to an empty
        // object and valuesJson to "{}".
        try {
            File file = new File(filesDir, "ajustes.json");
            if (!file.exists()) {
                file = null;
            }
            String text;
            if (file != null) {
                text = FileText.readText(file);
            } else {
                text = null;
            }
            if (text == null) {
                text = "";
            }
            if (text.length() > 0) {
                Settings.values = new JSONObject(text);
                Settings.valuesJson = text;
            }
        } catch (Exception e) {
        }
        // Settings.skyConfigJson is recorded only when the file was actually applied; a parse
        // error leaves both ApiClient and Settings untouched.
        try {
            File file = new File(filesDir, "sky_config.json");
            if (!file.exists()) {
                file = null;
            }
            String text;
            if (file != null) {
                text = FileText.readText(file);
            } else {
                text = null;
            }
            if (text != null) {
                skyConfig = text;
            }
            if (skyConfig.length() > 0) {
                if (ApiClient.config == null) {
                    ApiClient.applyConfig(new JSONObject(skyConfig));
                    Settings.skyConfigJson = skyConfig;
                }
            }
        } catch (Exception e) {
        }
        Context applicationContext = getApplicationContext();
        // The context goes onto these three helpers before any of their static methods below are
        // called.
        RelayRouter.appContext = applicationContext;
        SealManager.appContext = applicationContext;
        AccountManager.appContext = applicationContext;
        SharedPreferences sealPrefs = applicationContext.getSharedPreferences("sello", 0);
        String goodDoor = "";
        String savedNotice = sealPrefs.getString("aviso", "");
        // A null stored notice is read as an empty string; only the first element of the parsed
        // pair is used, and it is applied only when non-null.
        Notice notice = (Notice) SealManager.parseNotice(savedNotice == null ? "" : savedNotice).first;
        if (notice != null) {
            SealManager.applyNotice(notice);
        }
        SharedPreferences prefs = applicationContext.getSharedPreferences("misstreams", 0);
        String learnedDoors = prefs.getString("puertas_aprendidas", "");
        RelayRouter.learnedDoors = RelayRouter.parseLearnedDoors(learnedDoors == null ? "" : learnedDoors);
        String learnedHomes = prefs.getString("puertas_aprendidas", "");
        RelayRouter.learnedHomes = RelayRouter.parseLearnedHomes(learnedHomes == null ? "" : learnedHomes);
        String photoHost = prefs.getString("fotos_host", "");
        RelayRouter.photoHost = UrlValidator.normalizeHttpsUrl("https://".concat(photoHost == null ? "" : photoHost));
        String dailyHome = prefs.getString("casa_diaria", "");
        if (dailyHome == null) {
            dailyHome = "";
        }
        // The saved daily home is kept only while it is still among the learned homes.
        boolean keepDailyHome = false;
        // Restoring is skipped when no daily home is saved or when the debug property
        // "debug.misstreams.diaria" is exactly "0".
        if (dailyHome.length() > 0 && !SealManager.getDebugProperty("debug.misstreams.diaria").equals("0")) {
            List homes = RelayRouter.learnedHomes;
            if (!homes.isEmpty()) {
                for (Object home : homes) {
                    if (((HomeEntry) home).id.equals(dailyHome)) {
                        keepDailyHome = true;
                        break;
                    }
                }
            }
        }
        RelayRouter.dailyHome = keepDailyHome ? dailyHome : null;
        String savedDoor = prefs.getString("puerta_buena", "");
        if (savedDoor != null) {
            goodDoor = savedDoor;
        }
        // A missing timestamp defaults to 0, which gives a huge age and fails the check; a
        // timestamp in the future gives a negative age and is rejected too. Example: a door saved
        // 7 hours ago has an age of 25,200,000 ms, above the 21,600,000 ms limit.
        long doorAge = System.currentTimeMillis() - prefs.getLong("puerta_buena_ms", 0L);
        // The last working door is reused if it was saved at most six hours ago and is still a candidate.
        if (goodDoor.length() > 0 && 0L <= doorAge && doorAge < 21600001L) {
            ArrayList doors = RelayRouter.candidateDoors();
            if (!doors.isEmpty()) {
                int size = doors.size();
                for (int i = 0; i < size; i++) {
                    if (((ChannelInfo) doors.get(i)).id.equals(goodDoor)) {
                        // Only the first candidate whose id matches is taken; preferredDoorMs is
                        // reset to 0 along with it.
                        RelayRouter.preferredDoor = goodDoor;
                        RelayRouter.preferredDoorMs = 0L;
                        break;
                    }
                }
            }
        }
        // With the saved relay state back, the daily home is picked afresh and the learned doors are probed.
        RelayRouter.refreshRelays(applicationContext);
        Context updateContext = getApplicationContext();
        ForcedUpdateManager.appContext = updateContext;
        ForcedUpdateManager.versionCode = DeviceInfo.appVersionCode(updateContext);
        // The first update check is due ten minutes (600,000 ms) after start, measured on
        // elapsedRealtime so wall-clock changes do not move it.
        ForcedUpdateManager.nextCheckTime = SystemClock.elapsedRealtime() + 600000L;
        UpdateInfo savedUpdate = null;
        try {
            // Any failure while loading is treated the same as having no saved update.
            savedUpdate = ForcedUpdateManager.loadSavedUpdate(updateContext);
        } catch (Exception e) {
        }
        ForcedUpdateManager.updateInfo = savedUpdate;
        // When a saved update no longer passes getValidUpdate, it is dropped both in memory and
        // from the "obligada" preferences, so it is not loaded again on the next start.
        if (ForcedUpdateManager.updateInfo != null && ForcedUpdateManager.getValidUpdate(updateContext) == null) {
            ForcedUpdateManager.updateInfo = null;
            updateContext.getSharedPreferences("obligada", 0).edit().clear().apply();
        }
        registerActivityLifecycleCallbacks(ForcedUpdateManager.INSTANCE);
        DohResolver.context = this;
        // One try covers both loops, so a single malformed JSON string stops all remaining pinned
        // and suspect entries from loading. A pinned entry is kept only if it is a JSON object,
        // its "hasta" time is later than now and its IP collection is not empty.
        try {
            String pinnedJson = getSharedPreferences("nombres_cifrados", 0).getString("fijados", "{}");
            JSONObject pinned = new JSONObject(pinnedJson == null ? "{}" : pinnedJson);
            long now = System.currentTimeMillis();
            Iterator<String> names = pinned.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONObject entry = pinned.optJSONObject(name);
                if (entry == null) {
                    continue;
                }
                long expiresAt = entry.optLong("hasta");
                JSONArray array = entry.optJSONArray("ips");
                Collection ips;
                if (array != null) {
                    // Each array element is copied by index from 0 to length-1 as a string; the
                    // list's initial capacity comes from CollectionUtils.sizeOrDefault on the
                    // range.
                    IndexRange range = MathUtils.until(0, array.length());
                    ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(range, 10));
                    ips = list;
                    Iterator rangeIterator = range.iterator();
                    while (((IndexIterator) rangeIterator).hasMore) {
                        list.add(array.optString(((IndexIterator) rangeIterator).nextInt()));
                    }
                } else {
                    // With no "ips" array, Defaults.INSTANCE is used and the isEmpty check below
                    // decides whether the entry survives.
                    ips = Defaults.INSTANCE;
                }
                if (expiresAt > now && !ips.isEmpty()) {
                    DohResolver.pinned.put(name, new Pair2(ips, expiresAt));
                }
            }
            // Suspect entries map a name to a time and are kept only while that time is later than
            // now; expired ones are never copied into DohResolver.suspects.
            String suspectsJson = getSharedPreferences("nombres_cifrados", 0).getString("sospechosos", "{}");
            JSONObject suspects = new JSONObject(suspectsJson != null ? suspectsJson : "{}");
            Iterator<String> suspectNames = suspects.keys();
            while (suspectNames.hasNext()) {
                String name = suspectNames.next();
                if (suspects.optLong(name) > now) {
                    DohResolver.suspects.put(name, suspects.optLong(name));
                }
            }
        } catch (Exception e) {
        }
        // DohProxySelector wraps the existing default selector; setting the debug property
        // "debug.misstreams.sin_dns_cifrado" to "1" leaves the default selector unchanged.
        if (!SealManager.getDebugProperty("debug.misstreams.sin_dns_cifrado").equals("1")) {
            ProxySelector.setDefault(new DohProxySelector(ProxySelector.getDefault()));
        }
        // The lock and the installed flag let the default hostname verifier be set at most once
        // per process, however many times this block is reached.
        synchronized (TlsConfig.lock) {
            if (!TlsConfig.installed) {
                TlsConfig.installed = true;
                HttpsURLConnection.setDefaultHostnameVerifier(TlsConfig.hostnameVerifier);
            }
        }
        ApertureQueue.INSTANCE.start();
        registerActivityLifecycleCallbacks(ForegroundTracker.instance);
        registerActivityLifecycleCallbacks(UnionSync.instance);
        // compareAndSet lets only the first caller register the network callback, the
        // screen-tracking callbacks and the screen receiver. A failure in one registration is
        // swallowed on its own, so the others still go ahead.
        if (BlackBoxLogger.respaldoInstalado.compareAndSet(false, true)) {
            try {
                ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
                NetworkChangeCallback networkChangeCallback = new NetworkChangeCallback();
                // The callback's state starts as an empty string before it is registered with the
                // system.
                networkChangeCallback.state = "";
                connectivityManager.registerDefaultNetworkCallback(networkChangeCallback);
            } catch (Exception e) {
            }
            registerActivityLifecycleCallbacks(new ScreenTrackingCallbacks());
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.SCREEN_OFF");
                intentFilter.addAction("android.intent.action.SCREEN_ON");
                AppConfig.registerReceiverCompat(this, new ScreenStateReceiver(), intentFilter);
            } catch (Exception e) {
            }
        }
        // The mode 1 start task runs on an ordinary thread at default priority, and only after all
        // saved state above has been restored.
        new Thread(new AppStartTask(this, 1)).start();
    }
}
