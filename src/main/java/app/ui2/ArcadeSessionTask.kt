/*
 * Runs one of two coroutine bodies picked by kind. Kind 0 fetches a pass and loads the arcade page
 * into a new WebView on an ArcadePanel. Any other kind asks the server whether the play tab in
 * MainActivity should be shown, and retries with growing delays when no answer comes. owner is
 * cast to the type each branch needs, and retryCount is the panel's load number for kind 0 but the
 * attempt count otherwise. The scope given to the function-type invoke is ignored.
 */
package app.ui2

import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import listeners.PageMessageListener as PanelCallback
import kotlinx.coroutines.CoroutineScope
import app.store.allowedOrigins
import webcompat.WebViewLoader
import com.dorvaro.mirror.MainActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ArcadeSessionTask(
    private val kind: Int,
    private val owner: Any,
    private val retryCount: Int,
) : suspend (CoroutineScope) -> Unit {
    /** The launch form ArcadePanel uses: (owner, retryCount, completion, kind). */
    constructor(owner: Any, retryCount: Int, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?, kind: Int) :
        this(kind, owner, retryCount)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        if (kind == 0) {
            val panel = owner as ArcadePanel
            val pass = try { ApiClient.getArcadePass(PlaybackStore.resolveServerHost(panel.activity)) } catch (e: Exception) { "" }
            // Drops a stale result: if the panel started a newer load meanwhile, only that newer
            // load attaches a WebView.
            if (retryCount != panel.loadCount) return
            val resultado = if (pass.isEmpty()) "vacío" else "ok"
            Log.d(
                "MisStreams",
                "ARCADE pase $resultado a los ${SystemClock.elapsedRealtime() - panel.preloadStart} ms",
            )
            // Uri.Builder percent-encodes the values. The query then goes after # in the URL, so
            // it stays in the page and is not sent in the HTTP request.
            val query = Uri.Builder()
                .appendQueryParameter("app", "apk")
                .appendQueryParameter("pase", pass)
                .appendQueryParameter("nombre", PlaybackStore.displayName(panel.activity))
                .build()
                .encodedQuery
            // Construction errors become null, which selects the teardown branch below.
            val wv = try { WebView(panel.activity) } catch (e: Exception) { null }
            if (wv != null) {
                wv.settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowFileAccess = false
                    allowContentAccess = false
                    setSupportMultipleWindows(false)
                    javaScriptCanOpenWindowsAutomatically = false
                }
                wv.setBackgroundColor(Color.parseColor("#0B0E1F"))
                wv.alpha = 0f
                wv.webViewClient = PageWebViewClient(0, panel)
                WebViewLoader.addMessageListener(wv, allowedOrigins("https://games.example"), PanelCallback(panel, 2, wv))
                // Index 0 places the WebView beneath the overlay's existing children.
                panel.overlay.addView(wv, 0, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                ))
                panel.webView = wv
            }
            if (wv != null) {
                wv.loadUrl("https://games.example/arcade/#$query")
            } else if (panel.attached) {
                App.dispatchEnabled = false
                panel.collapse(true)
                panel.mainHandler.removeCallbacks(panel.hideTask)
                panel.webView?.let { panel.overlay.removeView(it) }
                panel.webView?.destroy()
                panel.webView = null
                panel.loading = false
                Toast.makeText(
                    panel.activity,
                    "Los juegos no cargan ahora. Inténtalo más tarde.",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        } else {
            val activity = owner as MainActivity
            val retry = retryCount
            val active = Analytics.fetchAndStoreActive(PlaybackStore.resolveServerHost(activity))
            // null means no answer and starts a retry. false hides the play tab and, if that tab
            // is selected, moves to the live tab.
            if (active != null) {
                activity.bottomNav.menu
                    .findItem(R.id.tab_play)?.isVisible = active
                if (!active && activity.selectedTab == R.id.tab_play) {
                    activity.bottomNav.selectedItemId = R.id.tab_live
                }
            } else {
                // Reintento con espera creciente: 10 s, 20 s, 40 s y como máximo 60 s.
                val backoff = (10_000L shl minOf(retry, 3)).coerceAtMost(60_000L)
                // Retry 3 or more gives 10,000 shl 3 = 80,000 ms, which the cap lowers to 60,000.
                delay(backoff)
                // The chain stops once the activity is below resumed. Otherwise the next attempt
                // replaces whatever job filterStateTeam held.
                if (activity.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    val retryCount = retry + 1
                    activity.filterStateTeam?.cancel()
                    activity.filterStateTeam = activity.lifecycleScope.launch {
                        ArcadeSessionTask(1, activity, retryCount).invoke()
                    }
                }
            }
        }
    }
}
