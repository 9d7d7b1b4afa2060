/*
 * Runs one probe through probeFetchCoroutine on the IO dispatcher and waits for it within a time
 * bound. When the bound passes, the probe is counted as slow and fallback is offered, but the same
 * runner is still awaited. After each wait, index is checked against monitor.sessionId, so a newer
 * session leaves the outcome unrecorded. A resolved link with an empty status becomes a candidate;
 * anything else marks the probe's key stale.
 */
package app.ui2

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Corre una sonda con cota de tiempo y, si la sesión sigue siendo [index],
 * anota su veredicto en [monitor].
 */
internal suspend fun CoroutineScope.probeRunCoroutine(strict: Boolean, index: Int, monitor: StreamController, startTime: Long, probe: ChannelOption, timings: LongArray, zero: Int) {
    val name = probe.name
    val runner = async(Dispatchers.IO) { probeFetchCoroutine(timings, monitor, probe, strict) }
    // Cota por sonda: si vence se avisa y se sigue esperando al runner.
    val timeoutMs: Long = if (strict) StreamResolver2.resolveTimeout + 2_000L else Strings.getLong(6000L, 1000L, 30000L, "motor.sonda_ms")
    var abandoned = false
    // On timeout only this await is cancelled. The runner keeps going as a child of the caller's
    // scope.
    val riRaw = withTimeoutOrNull(timeoutMs) { runner.await() }
    val ri: Pair<ProbeResult?, String>
    if (riRaw != null) {
        ri = riRaw
    } else {
        if (index != monitor.sessionId) return
        abandoned = true
        monitor.slowProbes += 1
        monitor.log3("SONDA lenta $name >${timeoutMs / 1000} s")
        monitor.maybeFallback("las sondas tardan")
        ri = runner.await()
    }
    if (index != monitor.sessionId) return
    monitor.pendingProbes -= 1
    // Undoes the earlier slow count once the late probe has finished.
    if (abandoned) monitor.slowProbes -= 1
    val (result, status) = ri
    val dt = SystemClock.uptimeMillis() - startTime
    monitor.log3(BlackBoxLogger.formatLine(probe.name, startTime, timings, dt))
    // In strict mode probeFetchCoroutine gives an empty status whenever a link resolved. Otherwise
    // the playlist check must also return an empty string.
    if (result != null && status.isEmpty()) {
        monitor.log3("SONDA ok $name ${dt}ms")
        monitor.cacheResult(probe, result)
        val cand = SourceCandidate(zero, result, SystemClock.uptimeMillis())
        monitor.candidates.add(cand)
        monitor.onCandidateReady(cand)
        return
    }
    monitor.log3("SONDA fallo $name ${dt}ms: $status")
    if (strict) {
        monitor.notes.add("$name no dio enlace")
    }
    monitor.staleKeys.add(monitor.keyOf(probe))
    // If the failed probe is the preferred one, whatever was waiting on it is released.
    if (zero == monitor.preferredIndex) {
        monitor.releaseWaiting("falló su sonda")
    }
    monitor.maybeFallback("todas las sondas fallaron")
}
