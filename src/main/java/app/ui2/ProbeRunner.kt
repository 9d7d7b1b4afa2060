package app.ui2

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps track of which other sources of what plays are healthy, so that a stall can jump to one
 * that worked a moment ago (findHealthyOption). Health comes from probes that succeeded (markHealthy)
 * and, while [enabled] says so, from a background round that probes the other sources every
 * "motor.sonda_fondo_ms" while the download is quiet.
 *
 * @param keyOf the key of a source; @param nameOf its name for the log; @param probe a suspend
 * function (source) -> result, null when the source does not work; @param bytesRead the bytes the
 * player downloaded so far; @param log where lines go.
 */
class ProbeRunner(
    private val scope: CoroutineScope,
    private val owner: Any?,
    private val keyOf: Function1<Any?, Any?>,
    private val nameOf: Function1<Any?, Any?>,
    probe: Function2<*, *, *>,
    private val bytesRead: Function0<Any?>,
    private val enabled: Function0<Any?>,
    private val log: Function1<Any?, Any?>,
) {
    @Suppress("UNCHECKED_CAST")
    private val probeFn = probe as suspend (Any?) -> Any?
    private val healthyAt = ConcurrentHashMap<Any, Long>()
    private val items = ConcurrentHashMap<Any, Any>()
    private var job: Job? = null

    /** Records that [item] worked just now. */
    fun markHealthy(item: Any?) {
        val key = keyOf(item) ?: return
        healthyAt[key] = SystemClock.uptimeMillis()
        if (item != null) items[key] = item
    }

    /**
     * The source of [options] that was healthy most recently, no longer than [maxAgeMs] ago, as
     * (source, when, how long ago in ms); null when none is.
     */
    fun findHealthyOption(options: List<*>, maxAgeMs: Long): g7.h? {
        val now = SystemClock.uptimeMillis()
        var best: Any? = null
        var bestAt = Long.MIN_VALUE
        for (o in options) {
            val at = healthyAt[keyOf(o) ?: continue] ?: continue
            if (now - at <= maxAgeMs && at > bestAt) {
                best = o
                bestAt = at
            }
        }
        return if (best == null) null else g7.h(best, bestAt, now - bestAt)
    }

    /** Starts the background round over [others] (when enabled); a running round is replaced. */
    fun start(others: List<*>) {
        cancel()
        if (enabled() != true || others.isEmpty()) return
        val every = app.Settings.getLong(30000L, 5000L, 600000L, "motor.sonda_fondo_ms")
        job = scope.launch {
            var lastBytes = (bytesRead() as? Number)?.toLong() ?: 0L
            while (isActive) {
                delay(every)
                val bytes = (bytesRead() as? Number)?.toLong() ?: 0L
                val busy = bytes - lastBytes > every * 64
                lastBytes = bytes
                if (busy) continue
                for (o in others) {
                    val result = try { withContext(Dispatchers.IO) { probeFn(o) } } catch (e: CancellationException) { throw e } catch (e: Exception) { null }
                    if (result != null) markHealthy(o) else healthyAt.remove(keyOf(o) ?: continue)
                    log("SANO " + nameOf(o) + ": " + (if (result != null) "sí" else "no"))
                }
            }
        }
    }

    /** Stops the background round; what is known stays. */
    fun cancel() {
        job?.cancel()
        job = null
    }

    /** Stops the round after a cut (the health known so far is what a stall decides with). */
    fun d() {
        cancel()
    }

    /** Stops the round and forgets all health. */
    fun reset() {
        cancel()
        healthyAt.clear()
        items.clear()
    }
}
