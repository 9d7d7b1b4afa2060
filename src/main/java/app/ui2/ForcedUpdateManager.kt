/*
 * Keeps a forced-update record for release builds, fed by server 426 responses and by a periodic
 * check that runs while any activity is started. handleForcedResponse vets the response and
 * onServerResponse parses it. saveUpdate then tests it against the installed version code, stores
 * it in the "obligada" preferences and posts a main-thread task; loadSavedUpdate rebuilds a record
 * from those preferences. As activity lifecycle callbacks, it tracks created activities weakly,
 * counts started ones to launch or cancel the check job, and reposts the main-thread task on each
 * resume while a record is held. runCheck and onServerResponse do nothing until appContext is set,
 * which check does.
 */
package app.ui2

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object ForcedUpdateManager : Application.ActivityLifecycleCallbacks {

    @JvmField @Volatile var appContext: Context? = null
    /**
     * The accepted update; it is assigned only by saveUpdate after validation and cleared there
     * when a later response fails validation.
     */
    @JvmField @Volatile var updateInfo: UpdateInfo? = null
    /**
     * Filled on first use by isLauncherActivity.
     */
    @Volatile var launcherComponent: ComponentName? = null
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Weak references, so tracked activities can still be collected; cleared entries are pruned on
     * each create.
     */
    @JvmField val activities = ArrayList<WeakReference<Activity>>()

    // Verificación periódica mientras haya actividades visibles.
    @Volatile var checkJob: Job? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Lets only one runCheck run at a time: it is claimed by compareAndSet and released in
     * runCheck's finally block.
     */
    val checkRunning = AtomicBoolean(false)
    /**
     * Cached installed version code; 0 means it has not been read yet.
     */
    @JvmField @Volatile var versionCode: Long = 0L
    /**
     * An elapsedRealtime deadline: one hour after a successful check or a saved update, ten
     * minutes after a failed check.
     */
    @JvmField @Volatile var nextCheckTime: Long = 0L
    /**
     * Throttles refreshUpdate(null) to one poll per minute; 0 means no poll has been made yet.
     */
    @Volatile var lastRequestTime: Long = 0L
    /**
     * Number of activities started and not yet stopped; the change from 0 to 1 launches the check
     * job and the change from 1 to 0 cancels it.
     */
    @JvmField var startedActivityCount = 0
    val allowedActivities =
        linkedSetOf("CopiaActivity", "CatadorActivity", "PagoActivity", "EnlaceActivity")

    /**
     * Matches on the runtime class's simple name, so a subclass with another name passes only if
     * its intent carries the "catador" extra.
     */
    @JvmStatic fun isAllowedActivity(activity: Activity): Boolean =
        activity.javaClass.simpleName in allowedActivities || activity.intent?.hasExtra("catador") == true

    @JvmStatic fun isLauncherActivity(activity: Activity): Boolean {
        // The elvis binds before ==, so the comparison uses the cached component or, on first use,
        // the looked-up one, which is then cached; a null lookup is tried again next time.
        return activity.componentName == launcherComponent ?: DeepLinkRouter.getLaunchComponent(activity).also { launcherComponent = it }
    }

    /**
     * A non-null argument only reposts the main-thread task. Null starts a background poll at most
     * once per 60 seconds: a call 30 s after the last poll returns early, while one at 61 s
     * launches.
     */
    fun refreshUpdate(nextUpdate: UpdateInfo?) {
        if (nextUpdate != null) {
            mainHandler.post(MainTask(8))
            return
        }
        val now = SystemClock.elapsedRealtime()
        if (lastRequestTime != 0L && now - lastRequestTime < 60_000L) return
        lastRequestTime = now
        scope.launch(block = PollJob(2, null, 1))
    }

    @JvmStatic suspend fun runCheck() {
        val context = appContext ?: return
        // Returns on lab or xuper builds, or when a check is already running.
        if (!isReleaseBuild(context) || !checkRunning.compareAndSet(false, true)) return
        try {
            val resolvedHost = RelayRouter.resolveServerHost(context)
            val result = withContext(Dispatchers.IO, ApiRequest(resolvedHost, null, 2))
            // A non-null result moves the next check one hour out (3,600,000 ms); a null result or
            // an exception moves it ten minutes out (600,000 ms).
            nextCheckTime = SystemClock.elapsedRealtime() + if (result != null) 3_600_000L else 600_000L
        } catch (_: Exception) {
            nextCheckTime = SystemClock.elapsedRealtime() + 600_000L
        } finally {
            // Released in finally, so a failure or cancellation does not block later checks.
            checkRunning.set(false)
        }
    }

    /**
     * A parsed config with a positive code goes to saveUpdate; an unparsable body, or a code of 0
     * or less, falls back to a throttled refreshUpdate poll.
     */
    fun onServerResponse(body: String) {
        val context = appContext ?: return
        val nextUpdate = try {
            ApertureQueue.parseServerConfig(JSONObject(body))
        } catch (_: Exception) {
            null
        }
        if (nextUpdate != null && nextUpdate.code > 0L) {
            saveUpdate(context, nextUpdate)
        } else {
            refreshUpdate(null)
        }
        Log.d(
            "Obligada",
            "426 del servidor: " + (nextUpdate?.let { "minima ${it.minVersion}" } ?: "cuerpo ilegible"),
        )
    }

    fun saveUpdate(context: Context, nextUpdate: UpdateInfo) {
        // Set before validation, so even a rejected record pushes the next check an hour out.
        nextCheckTime = SystemClock.elapsedRealtime() + 3_600_000L
        val mVC = versionCode.takeIf { it > 0L } ?: DeviceInfo.appVersionCode(context).also { versionCode = it }
        // Example: installed 100, minVersion 105, code 110 and a non-blank url is valid;
        // minVersion 100 fails because the installed build already meets it.
        if (!isReleaseBuild(context) || !isUpdateValid(mVC, nextUpdate.minVersion, nextUpdate.code, nextUpdate.url)) {
            // Memory and preferences are cleared only when a record was held; with nothing held,
            // an invalid response writes nothing.
            if (updateInfo != null) {
                updateInfo = null
                context.getSharedPreferences("obligada", Context.MODE_PRIVATE).edit().clear().apply()
            }
            return
        }
        updateInfo = nextUpdate
        // The keys must match those read by loadSavedUpdate; changes are stored as a JSON array
        // string.
        context.getSharedPreferences("obligada", Context.MODE_PRIVATE).edit()
            .putLong("minima", nextUpdate.minVersion)
            .putLong("code", nextUpdate.code)
            .putString("name", nextUpdate.name)
            .putString("url", nextUpdate.url)
            .putString("sha256", nextUpdate.sha256)
            .putString("nota", nextUpdate.note)
            .putString("cambios", JSONArray(nextUpdate.changes).toString())
            .apply()
        mainHandler.post(MainTask(8))
    }

    /**
     * All four conditions must hold, so an unreadable version code (0) always fails.
     */
    fun isUpdateValid(mVC: Long, minVersion: Long, code: Long, url: String): Boolean =
        mVC > 0L && minVersion > mVC && code > mVC && url.isNotBlank()

    @JvmStatic fun loadSavedUpdate(context: Context): UpdateInfo? {
        val prefs = context.getSharedPreferences("obligada", Context.MODE_PRIVATE)
        val minVersion = prefs.getLong("minima", 0L)
        // A missing or non-positive minimum means nothing is stored, which is also what cleared
        // preferences give.
        if (minVersion <= 0L) return null
        val changes = try {
            // A corrupt changes string yields an empty list instead of dropping the record.
            val array = JSONArray(prefs.getString("cambios", "[]"))
            List(array.length()) { index -> array.optString(index) }
        } catch (_: Exception) {
            emptyList()
        }
        // UpdateInfo is Java: arguments in its order (code, name, url, sha256, changes, note, minVersion).
        return UpdateInfo(
            prefs.getLong("code", 0L),
            prefs.getString("name", "") ?: "",
            prefs.getString("url", "") ?: "",
            prefs.getString("sha256", "") ?: "",
            changes,
            prefs.getString("nota", "") ?: "",
            minVersion,
        )
    }

    /**
     * Revalidates the held record against the current version code, so once the installed build
     * reaches minVersion this returns null even while updateInfo is still set.
     */
    @JvmStatic fun getValidUpdate(context: Context): UpdateInfo? {
        if (!isReleaseBuild(context)) return null
        val nextUpdate = updateInfo ?: return null
        val mVC = versionCode.takeIf { it > 0L } ?: DeviceInfo.appVersionCode(context).also { versionCode = it }
        return nextUpdate.takeIf { isUpdateValid(mVC, it.minVersion, it.code, it.url) }
    }

    @JvmStatic fun openLauncher(context: Context) {
        // Does nothing if no launch component is found or startActivity throws; NEW_TASK allows a
        // non-activity context.
        val component = DeepLinkRouter.getLaunchComponent(context) ?: return
        try {
            context.startActivity(
                Intent().setComponent(component).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP,
                ),
            )
        } catch (_: Exception) {
        }
    }

    /** Atiende un 426 con cabecera X-Corte: 1; devuelve true si lo procesó. */
    @JvmStatic fun handleForcedResponse(conn: HttpURLConnection, code: Int): Boolean {
        if (code != 426 || conn.getHeaderField("X-Corte") != "1") return false
        // Solo se acepta desde un endpoint conocido.
        if (!RelayRouter.isKnownEndpoint(conn.url.port, conn.url.host)) return false
        val body = try {
            // Keeps the first 64,000 characters of the error body; a missing stream or a read
            // failure becomes an empty string, which fails to parse in onServerResponse.
            conn.errorStream?.bufferedReader()?.use { it.readText().take(64_000) }
        } catch (_: Exception) {
            null
        }.orEmpty()
        onServerResponse(body)
        // Returns true even for an unreadable body, since the 426 has been handled.
        return true
    }

    /**
     * Package names ending in .lab or .xuper count as non-release, and every update path checks
     * this.
     */
    fun isReleaseBuild(context: Context): Boolean =
        !context.packageName.endsWith(".lab") && !context.packageName.endsWith(".xuper")

    override fun onActivityCreated(activity: Activity, state: Bundle?) {
        activities.removeAll { it.get() == null }
        activities += WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (updateInfo == null) return
        mainHandler.post(MainTask(8))
    }

    override fun onActivityStarted(activity: Activity) {
        // Post-increment: only the start that moves the count off zero launches the check job,
        // after cancelling any earlier one.
        if (startedActivityCount++ == 0) {
            checkJob?.cancel()
            if (appContext?.let(::isReleaseBuild) == true) checkJob = scope.launch(block = MainActivityTimerJob(2, null))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The count is guarded, so a stop without a matching start cannot drive it below zero.
        if (startedActivityCount > 0 && --startedActivityCount == 0) {
            checkJob?.cancel()
            checkJob = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityDestroyed(activity: Activity) {
        // Matches by component name, so every tracked instance of that activity is dropped;
        // cleared references are left for onActivityCreated to prune.
        activities.removeAll { it.get()?.componentName == activity.componentName }
    }

    /** ReleaseUpdateManager.check: the start-up version check of the phone's main screen. */
    @JvmStatic
    suspend fun check(activity: Activity) {
        // appContext is set only once, from the first caller's application context.
        if (appContext == null) appContext = activity.applicationContext
        runCheck()
    }
}
