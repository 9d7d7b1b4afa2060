/*
 * Checks whether a url serves an HLS playlist for the player and, on success, hands it to a
 * main-thread task; otherwise it logs a diagnostic and may retry. Each run opens one connection
 * with the player's user agent, a referer and any WebView cookies, keeps the first 300 characters
 * of the body, and disconnects before deciding. A 404 that PageRecovery accepts goes to a
 * main-thread step; other 404 and 5xx results on mapped urls launch a new fetcher with retryCount
 * one higher, up to 12, after a configured delay.
 */
package app.ui2

import android.webkit.CookieManager
import androidx.lifecycle.lifecycleScope
import com.dorvaro.mirror.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManifestFetcher(
    private val url: String,
    private val playerActivity: PlayerActivity,
    private val referer: String,
    private val pageTag: String,
    private val retryCount: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    // Launched from Java (ScrapeWebViewClient) as a coroutine body; the trailing argument is the
    // continuation slot of that call.
    constructor(url: String, playerActivity: PlayerActivity, referer: String, pageTag: String, retryCount: Int,
                @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(url, playerActivity, referer, pageTag, retryCount)

    /**
     * Lets an instance be passed as a coroutine block; the scope is not used.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    /* Comprueba que la url sirva un manifiesto HLS; cualquier error queda registrado en el player. */
    suspend operator fun invoke() {
        try {
            val conn = CronetSupport.INSTANCE.openConnection3(url)
            val ua = PlayerConfig.getUserAgent()
            conn.setRequestProperty("User-Agent", ua)
            // Uses CronetSupport's referer for this url, or the given referer if that is null.
            conn.setRequestProperty("Referer", CronetSupport.refererFor(url, referer) ?: referer)
            CookieManager.getInstance().getCookie(url)?.let {
                conn.setRequestProperty("Cookie", it)
            }
            conn.instanceFollowRedirects = true
            conn.connectTimeout = 6000
            conn.readTimeout = 6000
            val code: Int
            val logText: String
            try {
                code = conn.responseCode
                // A non-2xx response is read from the error stream, so its body still appears in
                // the log.
                val stream = if (code in 200..299) conn.inputStream else conn.errorStream
                logText = stream?.bufferedReader()?.use {
                    it.readText().take(300)
                }.orEmpty()
            } finally {
                // In finally, so the connection is released even if reading throws.
                conn.disconnect()
            }
            // Results are ignored once the player has finished; the trim allows leading whitespace
            // before #EXTM3U.
            if (!playerActivity.finished && logText.trim().startsWith("#EXTM3U")) {
                playerActivity.logAndScrape("OK-manifiesto ${url.take(160)}")
                withContext(Dispatchers.Main, ManifestReadyTask(2, playerActivity, referer, url, null))
                return
            }
            val sufijo = "(" + code + ")" + CronetSupport.statusSuffix(url) +
                " ref=" + referer.take(50) +
                " " + url.take(90) + " | " + logText.replace("\n", " ").take(60)
            playerActivity.logAndScrape("no-m3u8$sufijo")
            if (code == 404 && PageRecovery.canRecover(url, pageTag)) {
                withContext(Dispatchers.Main, androidx.lifecycle.o_2(playerActivity, pageTag, null, 5) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
                return
            }
            // Solo las urls mapeadas se reintentan tras un 404/5xx, como mucho 12 veces.
            if (!CronetSupport.isMappedUrl(url)) return
            // Matches only 404 and 5xx: a 503 gives "HTTP 503" and is retried, while a 403 is not.
            if (!Regex("HTTP (404|5\\d\\d)").containsMatchIn("HTTP $code")) return
            if (retryCount >= 12) return
            delay(app.Settings.getLong(2500L, 500L, 10000L, "motor.hipo_lista_ms"))
            // Checked again after the wait: gives up if the player finished, lost its hidden
            // WebView, or moved to another page; a blank pageTag skips the page test.
            if (playerActivity.finished || playerActivity.hiddenWebView == null || (pageTag.isNotEmpty() && pageTag != playerActivity.currentPageUrl)) return
            // The retry is a new instance in the player's lifecycle scope, so it stops with the
            // player, and this run returns at once.
            playerActivity.lifecycleScope.launch(Dispatchers.IO) {
                ManifestFetcher(url, playerActivity, referer, pageTag, retryCount + 1)()
            }
        } catch (exc: Exception) {
            // Any exception, including a timeout after 6000 ms, is only logged, and no retry
            // follows.
            playerActivity.logAndScrape("verify-err[${exc.message?.take(120) ?: "?"}]${CronetSupport.statusSuffix(url)} ${url.take(60)}")
        }
    }
}
