package com.dorvaro.mirror

import android.content.Context
import app.ui2.PlaybackStore
import app.ui2.PlayerConfig
import app.ui2.ProbeOptions
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * The session with the app's portal (the server home, "/portal"): whether it lets this device in
 * directly or only through the relay ("con ayuda"). Opens are serialised with [lock].
 */
object PortalSession {
    @JvmField
    val lock = Mutex()

    /**
     * Opens the portal. Returns (HTTP status, "") when it let the device in, or (status or -1, why
     * not). With [ProbeOptions.forceDirect] no proxy is used.
     */
    suspend fun open(context: Context, options: ProbeOptions): Pair<Int, String> = withContext(Dispatchers.IO) {
        val base = PlaybackStore.baseUrl(context)
        if (base.isNullOrBlank()) return@withContext Pair(-1, "sin servidor")
        try {
            val url = URL(base.trimEnd('/') + "/portal")
            val conn = (if (options.forceDirect) url.openConnection(Proxy.NO_PROXY) else url.openConnection()) as HttpURLConnection
            try {
                conn.connectTimeout = 8000
                conn.readTimeout = 8000
                conn.setRequestProperty("User-Agent", PlayerConfig.getUserAgent())
                val code = conn.responseCode
                Pair(code, if (code in 200..299) "" else "HTTP $code")
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            Pair(-1, e.javaClass.simpleName)
        }
    }
}
