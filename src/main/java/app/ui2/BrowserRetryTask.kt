/*
 * Waits for an optional browser job, fetches a link from one source under a time cap, and reports
 * the outcome to the shared LinkHunter. The generation and attempt given at construction are
 * checked against the hunter before fetching and again before reporting, so a task from a
 * superseded search changes nothing.
 */
package app.ui2

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull

class BrowserRetryTask(
    private val browserJob: Job?,
    private val generation: Int,
    private val hunter: LinkHunter,
    private val attempt: Int,
    private val source: Source,
    private val step: Int
) {

    suspend fun run() {
        val name = source.name
        val method = source.method
        val reasons = hunter.failureReasons
        browserJob?.join()
        // A newer search started while waiting; drop this one.
        if (generation != hunter.generation || attempt != hunter.attempt) {
            return
        }
        // When a browser job ran, a link it left pending is delivered instead of fetching again.
        if (browserJob != null) {
            val pending = hunter.takePending(null)
            if (pending != null) {
                hunter.deliver(pending, "llegó mientras esperaba al navegador")
                return
            }
        }
        // The browser scraping method gets the scraper's own timeout plus a 2000 ms margin, while
        // other methods use the step timeout.
        val capMs = if (method == "raspar-navegador") {
            Scraper.browserTimeoutMs() + 2000L
        } else {
            AppPrefs.stepTimeoutMs()
        }
        // Stays true only when withTimeoutOrNull gives up; a fetch that finishes or throws clears
        // it, even if it found nothing.
        var timedOut = true
        val link: Link? = try {
            withTimeoutOrNull(capMs) {
                val found = hunter.fetchLink(source)
                timedOut = false
                found
            }
        } catch (e: Exception) {
            // Rethrows if this coroutine itself was cancelled; a CancellationException from
            // elsewhere is swallowed without a logged reason.
            coroutineContext.ensureActive()
            timedOut = false
            if (e !is CancellationException) {
                hunter.log(name + "/" + method + ": " + RelayRouter.describeError(e))
                reasons[LinkHunter.keyOf(source)] = RelayRouter.describeError(e).take(60)
            }
            null
        }
        if (generation == hunter.generation && attempt == hunter.attempt) {
            if (link == null && timedOut) {
                hunter.log(name + "/" + method + ": sin enlace en el tope de " + capMs / 1000 + " s")
            }
            // Seconds come from integer division, so a 12500 ms cap reads as 12 s; otherwise the
            // reason the catch block stored is taken out of the map, or is empty.
            val reason: String = if (timedOut) {
                "tope de " + capMs / 1000 + " s"
            } else {
                reasons.remove(LinkHunter.keyOf(source)) ?: ""
            }
            if (link == null) {
                hunter.fail(name + " no dio enlace" + (if (reason.length != 0) ": " + reason else ""))
            } else {
                hunter.log("paso " + (step + 1) + " " + name + "/" + method + " \u2192 " + link.url.take(90))
                hunter.remember(source, link)
                hunter.play(link, generation, attempt)
            }
        }
    }
}
