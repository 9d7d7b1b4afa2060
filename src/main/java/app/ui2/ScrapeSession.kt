/*
 * Opens a hidden WebView on a page, hands its loading to a StreamWebViewClient and suspends until
 * the continuation is resumed or cancelled. Per-run state lives in Ref holders created in run and
 * shared by the client, the timeout runnable and the companion helpers. The finished flag makes
 * onFinished log, release and resume only once. The timeout and cancellation paths both end in
 * release, which clears the main-thread handler, unregisters the view from ScriptBridge and
 * destroys it.
 */
package app.ui2

import android.content.Context
import android.net.TrafficStats
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.webkit.WebSettingsCompat

/** Loads [url] in a hidden WebView and resumes with whatever list the page client hands back. */
class ScrapeSession(
    private val context: Context,
    private val group: ViewGroup,
    private val url: String,
    private val timeoutMs: Long,
    private val logger: ((String) -> Unit)?
) {

    suspend fun run(): ScrapeResult? = suspendCancellableCoroutine { cont ->
        val seenUrls = HashSet<String>()
        val finished = Ref.BooleanRef()
        val adBlock = Scraper.adBlockEnabled()
        val cutCount = Ref.IntRef()
        val requestCount = Ref.IntRef()
        val webViewRef = Ref.ObjectRef<WebView?>()
        val handler = Handler(Looper.getMainLooper())
        // Timing lines reach the debug log only when the espia_log preference, falling back to the
        // lab setting, equals 1.
        val logEnabled = AppPrefs.get("espia_log", app.Settings.getString("lab.espia_log", "")) == "1"
        val start = SystemClock.uptimeMillis()
        val uid = Process.myUid()
        val startRx = TrafficStats.getUidRxBytes(uid)
        // Timeout path: finishes with a null result, which logs as ending without a list.
        val timeout = Runnable {
            onFinished(finished, adBlock, cutCount, cont, logEnabled, start, uid, startRx, logger, handler, webViewRef, null)
        }
        val pageStarted = Ref.BooleanRef()
        val view = WebView(context)
        webViewRef.element = view
        // The view is sized from ScrapeLayout and added invisible, so it lays out and loads
        // without being seen.
        view.layoutParams = FrameLayout.LayoutParams(ScrapeLayout.size.width, ScrapeLayout.size.height)
        view.visibility = View.INVISIBLE
        group.addView(view)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.settings.mediaPlaybackRequiresUserGesture = false
        view.settings.userAgentString = AppPrefs.userAgent()
        view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        val settings: WebSettings = view.settings
        // Failures here are ignored, so the page still loads even if the allow list can't be set.
        try {
            if (b_2.G("REQUESTED_WITH_HEADER_ALLOW_LIST")) {
                WebSettingsCompat.setRequestedWithHeaderOriginAllowList(settings, emptySet())
            }
        } catch (e: Exception) {
        }
        view.webChromeClient = WebChromeClient()
        val client = StreamWebViewClient(
            logEnabled, finished, adBlock, cutCount, pageStarted, seenUrls, url, start, uid, startRx,
            logger, handler, timeoutMs, timeout, cont, webViewRef, context, requestCount
        )
        view.webViewClient = client
        val host = Uri.parse(url).host
        ScriptBridge.register(view, host ?: "", ScrapeBridgeHandler(client, view))
        // Registered before loading, so a cancellation during the load still tears the view down.
        cont.invokeOnCancellation { release(handler, webViewRef) }
        view.loadUrl(url, hashMapOf("Referer" to Scraper.refererFor(url)))
        // The timeout is posted last; release removes it along with any other callbacks on this
        // handler.
        handler.postDelayed(timeout, timeoutMs)
    }

    companion object {

        @JvmStatic
        fun onFinished(
            finished: Ref.BooleanRef,
            adBlock: Boolean,
            cutCount: Ref.IntRef,
            cont: CancellableContinuation<ScrapeResult?>,
            logEnabled: Boolean,
            start: Long,
            uid: Int,
            startRx: Long,
            logger: ((String) -> Unit)?,
            handler: Handler,
            webViewRef: Ref.ObjectRef<WebView?>,
            result: ScrapeResult?
        ) {
            // Only the first call logs, releases and resumes; any later call, from whichever path,
            // does nothing.
            if (!finished.element) {
                finished.element = true
                logTiming(
                    logEnabled, start, uid, startRx, logger,
                    (if (result == null) "FIN sin lista" else "FIN con lista") +
                        " ads=" + (if (adBlock) "1" else "0") + " cortados=" + cutCount.element
                )
                release(handler, webViewRef)
                if (cont.isActive) {
                    cont.resume(result)
                }
            }
        }

        @JvmStatic
        fun logTiming(logEnabled: Boolean, start: Long, uid: Int, startRx: Long, logger: ((String) -> Unit)?, message: String) {
            if (logEnabled) {
                val elapsed = SystemClock.uptimeMillis() - start
                // Bytes received since start divided by 1024, so 2,621,440 bytes reads as 2560 KB.
                val kb = (TrafficStats.getUidRxBytes(uid) - startRx) / 1024
                Log.d("MisStreams", "ESPIA +" + elapsed + "ms " + kb + "KB " + message)
            }
            // The caller's logger always gets the line, without the KB figure, whether or not
            // debug logging is on.
            logger?.invoke("ESPIA +" + (SystemClock.uptimeMillis() - start) + "ms " + message)
        }

        @JvmStatic
        fun release(handler: Handler, webViewRef: Ref.ObjectRef<WebView?>) {
            // Passing null drops every pending callback and message, including the timeout
            // runnable.
            handler.removeCallbacksAndMessages(null)
            val registered = webViewRef.element
            if (registered != null) {
                ScriptBridge.handlers.remove(registered)
            }
            val view = webViewRef.element
            if (view != null) {
                try {
                    view.stopLoading()
                    val parent = view.parent as? ViewGroup
                    parent?.removeView(view)
                    view.destroy()
                } catch (e: Exception) {
                }
            }
            // Clearing the reference makes a repeated release skip the view work.
            webViewRef.element = null
        }
    }
}

class ResolveRequest(
    private val url: String,
    private val source: String,
    private val method: String,
    private val timeoutMs: Long,
    private val tag: String
) {

    /**
     * Forwards its fields to Resolver.resolve and returns the result untyped.
     */
    suspend fun run(): Any? = Resolver.resolve(url, source, method, timeoutMs, tag)
}
