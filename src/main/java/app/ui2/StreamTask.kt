/*
 * Runs one of several suspend blocks chosen by kind, and is itself the suspend function a
 * coroutine launch invokes with its scope. Each branch casts arg to the type it needs. The
 * secondary constructors ignore the continuation they receive, and the ones taking only onItem fix
 * kind at 0. Kind 0 drains the shared OpeningQueue under its lock, while the other kinds fetch
 * data, refresh the account, close or fade screens, or wait on a job. Most branches return Unit,
 * but kind 2 returns a success flag and kind 3 returns the catalog fetch result.
 */
package app.ui2

import android.os.SystemClock
import android.view.View
import android.widget.Toast
import tele.util.AppConfig
import com.dorvaro.mirror.CineActivity
import com.dorvaro.mirror.CineFichaActivity
import com.dorvaro.mirror.PagoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Suspend blocks launched from screens and helpers; [kind] selects the block and [arg] is what it works on.
 */
class StreamTask(
    private val arg: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    /** Drains the queued openings, handing each one to [onItem]. */
    constructor(onItem: suspend (String) -> Boolean) : this(onItem, 0)

    /** The same drain in the form Java launches it (MainTask: onItem, continuation). */
    constructor(onItem: suspend (String) -> Boolean, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?) : this(onItem, 0)

    /** The form Java callers use (arg, continuation, kind); the continuation is the launch's. */
    constructor(arg: Any?, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?, kind: Int) : this(arg, kind)

    /**
     * An arg whose type does not match its kind fails at the cast with ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onItem = arg as suspend (String) -> Boolean
                try {
                    // Waits once before the first entry; the wait length comes from
                    // OpeningQueue.delayFor.
                    delay(OpeningQueue.delayFor(45000L, "soltar-aperturas"))
                    while (true) {
                        val item = synchronized(OpeningQueue.lock) {
                            val array = OpeningQueue.pending()
                            if (array.length() == 0) {
                                OpeningQueue.hasPending = false
                                null
                            } else {
                                // Only peeks at the head; the entry is removed later, once it has
                                // been handled.
                                array.optJSONObject(0)
                            }
                        } ?: break
                        // An entry whose payload is not valid JSON is dropped and skipped.
                        val payload = try {
                            // Each entry holds its payload as a JSON string under "d" and its
                            // enqueue time under "t".
                            JSONObject(item.optString("d"))
                        } catch (e: Exception) {
                            OpeningQueue.dropFirst()
                            continue
                        }
                        // hace_ms is the entry's age, so t = 1000 read at 4000 gives 3000.
                        payload.put("hace_ms", System.currentTimeMillis() - item.optLong("t"))
                            .put("pendiente", true)
                        // Stop draining when the receiver could not take the entry; it stays queued.
                        if (!onItem(payload.toString())) break
                        // Removal comes only after onItem accepted the entry, so a refused entry
                        // is offered again on the next drain.
                        OpeningQueue.dropFirst()
                    }
                } finally {
                    // Runs even on cancellation or an exception, so the in-progress flag never
                    // stays set.
                    OpeningQueue.aperturasDrenandoEnCurso = false
                }
                Unit
            }
            1 -> {
                val t = arg as ArcadePanel
                val pase = ApiClient.fetchPase(PlaybackStore.deviceId(t.activity))
                // An empty pass sends nothing to the web side.
                if (pase.isNotEmpty()) {
                    t.sendToWeb(JSONObject().put("tipo", "pase").put("pase", pase))
                }
                Unit
            }
            2 -> {
                val t = arg as String
                try {
                    // The result is true when the request returns and false when it throws; the
                    // response itself is discarded.
                    ApiClient.request(t)
                    true
                } catch (e: Exception) {
                    false
                }
            }
            3 -> {
                val t = arg as CineActivity
                CineApi.fetchCatalog(PlaybackStore.deviceId(t), CountryCodes.networkCountry(t))
            }
            4 -> {
                val t = arg as CineFichaActivity
                FichaLoader.load(t, PlaybackStore.deviceId(t))
                Unit
            }
            5 -> {
                val t = arg as ServiceRunner
                t.start()
                Unit
            }
            6 -> withContext(d8.i0.b, BackgroundTask(arg as u7.n_2, null, 1))
            7 -> {
                val t = arg as PagoActivity
                // closeSeconds 45 is clamped to 30000 ms, 5 gives 5000 ms, and null or 0 falls
                // back to 4000 ms.
                delay((t.estadoPago?.pago?.closeSeconds?.takeIf { it > 0 }?.coerceIn(1, 30)?.times(1000L)) ?: 4000L)
                // The activity may already be closing during the wait.
                if (!t.isFinishing) t.finish()
                Unit
            }
            8 -> {
                val t = arg as ProfileScreen
                withContext(d8.i0.b) { AccountManager.refresh(t.activity, PlaybackStore.deviceId(t.activity)) }
                // The toast appears only when the session is still inactive after the refresh.
                if (!AccountManager.isActive(t.activity, AccountManager.session(t.activity))) {
                    val serverMsg = AppConfig.serverMsg
                    Toast.makeText(
                        t.activity,
                        serverMsg.takeIf { it.isNotEmpty() && SystemClock.elapsedRealtime() - AppConfig.serverMsgAt < 30 * 60 * 1000L }
                            ?: "No pude conectar con el servidor. Inténtalo en un momento.",
                        Toast.LENGTH_LONG
                    ).show()
                }
                Unit
            }
            9 -> {
                val t = arg as View
                delay(8000L)
                // Fades the view out over 400 ms after an 8-second wait, then runs ViewTask2 kind
                // 12 on it.
                t.animate().alpha(0f).setDuration(400L).withEndAction(ViewTask2(t, 12)).start()
                Unit
            }
            else -> {
                val t = arg as Job
                // Suspends until the given job completes.
                t.join()
                Unit
            }
        }
    }
}
