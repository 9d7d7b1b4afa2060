package app.ui2

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Opens a page in an invisible WebView placed in [container] and waits for the first HLS list the
 * page asks for. The page's title comes with it. Without a list before `motor.navegador_ms`
 * (default 20 s) the answer is null.
 */
object ViewLoader {
    class Found(@JvmField val url: String, @JvmField val title: String?)

    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    suspend fun fetch(activity: Activity, container: ViewGroup, baseUrl: String, callback: ServerCallback): Found? =
        withContext(Dispatchers.Main) {
            val timeoutMs = Strings.getLong(20000L, 3000L, 60000L, "motor.navegador_ms")
            suspendCancellableCoroutine { cont ->
                val web = WebView(activity)
                var done = false
                fun finish(found: Found?) {
                    if (done) return
                    done = true
                    web.stopLoading()
                    container.removeView(web)
                    web.destroy()
                    if (cont.isActive) cont.resume(found)
                }
                val timeout = Runnable {
                    callback.onResult("sin lista en ${timeoutMs / 1000} s")
                    finish(null)
                }
                web.settings.javaScriptEnabled = true
                web.settings.domStorageEnabled = true
                web.settings.mediaPlaybackRequiresUserGesture = false
                web.settings.userAgentString = PlayerConfig.getUserAgent()
                web.visibility = View.INVISIBLE
                web.webViewClient = object : WebViewClient() {
                    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                        val url = request.url.toString()
                        if (url.substringBefore('?').endsWith(".m3u8")) {
                            view.post {
                                callback.onResult("lista vista")
                                view.removeCallbacks(timeout)
                                finish(Found(url, view.title?.takeIf { it.isNotBlank() }))
                            }
                        }
                        return null
                    }
                }
                container.addView(web, 0, ViewGroup.LayoutParams(1, 1))
                web.postDelayed(timeout, timeoutMs)
                cont.invokeOnCancellation { web.post { web.removeCallbacks(timeout); finish(null) } }
                web.loadUrl(baseUrl)
            }
        }
}
