package app.ui2

import android.os.SystemClock
import android.view.ViewGroup
import android.webkit.CookieManager
import com.dorvaro.mirror.PlayerActivity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches and checks stream lists, and holds the rules of the race engine that come from the
 * server settings ("motor.*"): ad hosts cut from scraped pages, hosts whose frames are slow,
 * embedded players that never give video, test cut/pause timers and the resolver caps.
 */
object StreamResolver2 {
    /** Cap for one server resolution ("motor.resolver_ms"). */
    @JvmField
    val resolveTimeout: Long = app.Settings.getLong(10000L, 2000L, 60000L, "motor.resolver_ms")

    /** Option that last gave picture, per channel (see saveWorkingUrl). */
    private val working = ConcurrentHashMap<String, String>()

    private val defaultAds = listOf(
        "doubleclick.net", "googlesyndication.com", "googleadservices.com", "google-analytics.com",
        "googletagmanager.com", "adservice.", "popads.net", "popcash.net", "propellerads", "adsterra",
        "exoclick.com", "juicyads.com", "onclickads", "/ads/", "/ad.js", "/pop.js", "ima3.js"
    )

    /**
     * GET [url] with the app's user agent, the referer and the WebView cookies; reads at most
     * [maxBytes]. With [partial] only the first bytes are asked for (Range), as for a segment;
     * with [noCache] caches are bypassed. Returns (HTTP status, body text); -1 when there is no
     * answer at all.
     */
    @JvmStatic
    fun fetch(url: String, referer: String?, maxBytes: Int, partial: Boolean, noCache: Boolean): g7.d_2 {
        return fetchWith(url, referer, null, maxBytes, partial, noCache, 10000)
    }

    private fun fetchWith(
        url: String, referer: String?, userAgent: String?, maxBytes: Int, partial: Boolean, noCache: Boolean,
        timeoutMs: Int
    ): g7.d_2 {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.instanceFollowRedirects = true
            conn.connectTimeout = timeoutMs
            conn.readTimeout = timeoutMs
            conn.setRequestProperty("User-Agent", if (userAgent.isNullOrBlank()) PlayerConfig.getUserAgent() else userAgent)
            val ref = CronetSupport.refererFor(url, referer ?: "")
            if (!ref.isNullOrEmpty()) conn.setRequestProperty("Referer", ref)
            try {
                CookieManager.getInstance().getCookie(url)?.let { conn.setRequestProperty("Cookie", it) }
            } catch (e: Exception) {
                // No WebView on this device: no cookies.
            }
            if (partial) conn.setRequestProperty("Range", "bytes=0-" + (maxBytes - 1))
            if (noCache) {
                conn.useCaches = false
                conn.setRequestProperty("Cache-Control", "no-cache")
            }
            val code = try { conn.responseCode } catch (e: IOException) { return g7.d_2(-1, "") }
            val stream = (if (code in 200..399) conn.inputStream else conn.errorStream)
                ?: return g7.d_2(code, "")
            val out = ByteArrayOutputStream()
            stream.use {
                val buf = ByteArray(8192)
                while (out.size() < maxBytes) {
                    val r = it.read(buf, 0, minOf(buf.size, maxBytes - out.size()))
                    if (r < 0) break
                    out.write(buf, 0, r)
                }
            }
            val bytes = out.toByteArray()
            val body = if (partial) String(bytes, Charsets.ISO_8859_1) else String(bytes, Charsets.UTF_8)
            return g7.d_2(code, body)
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Checks that [url] is a stream that plays: an HLS list down to a media list whose first
     * segment answers, or a DASH manifest. Waits [waitMs] first (some lists appear late); each
     * request may take [timeoutSeconds]. Returns "" when it plays, else why not.
     */
    @JvmStatic
    fun checkPlaylist(waitMs: Int, timeoutSeconds: Int, url: String, referer: String?, format: String?): String {
        return checkWith(waitMs, timeoutSeconds, url, referer, null, format)
    }

    /** [checkPlaylist] with the user agent the stream must be fetched with (probes). */
    @JvmStatic
    fun fetchPlaylist(waitMs: Int, timeoutSeconds: Int, url: String, referer: String?, userAgent: String?): String {
        return checkWith(waitMs, timeoutSeconds, url, referer, userAgent, null)
    }

    private fun checkWith(waitMs: Int, timeoutSeconds: Int, start: String, referer: String?, userAgent: String?, format: String?): String {
        if (waitMs > 0) Thread.sleep(waitMs.toLong())
        val timeout = timeoutSeconds.coerceIn(1, 120) * 1000
        var url = start
        val path = url.substringBefore('?').substringBefore('#').lowercase(Locale.ROOT)
        if (format == "dash" || path.endsWith(".mpd")) {
            val r = fetchWith(url, referer, userAgent, 262144, false, false, timeout)
            val status = (r.n as Number).toInt()
            if (status !in 200..299) return "el manifiesto contestó HTTP $status"
            return if ((r.o as String).contains("<MPD")) "" else "el manifiesto no es DASH"
        }
        repeat(3) {
            val r = fetchWith(url, referer, userAgent, 262144, false, false, timeout)
            val status = (r.n as Number).toInt()
            if (status !in 200..299) return "la lista contestó HTTP $status"
            val list = (r.o as String).trimStart('\ufeff').trim()
            if (!list.startsWith("#EXTM3U")) return if (list.isEmpty()) "la lista llegó vacía" else "la lista no es un m3u8"
            val entry = list.lineSequence().map { it.trim() }.firstOrNull { it.isNotEmpty() && !it.startsWith("#") }
                ?: return "la lista no trae trozos"
            url = URL(URL(url), entry).toString()
            if (!list.contains("#EXT-X-STREAM-INF")) {
                val seg = fetchWith(url, referer, userAgent, 4096, true, false, timeout)
                val segStatus = (seg.n as Number).toInt()
                return if (segStatus in 200..299 && (seg.o as String).isNotEmpty()) "" else "el trozo contestó HTTP $segStatus"
            }
        }
        return "lista maestra sin variante"
    }

    /**
     * One probe of PlayerActivity: resolves [linkKey] (source name, mode, address) the way its
     * [action] says. Pages ("raspar-local", "raspar-navegador") are loaded in a hidden WebView in
     * [container]; everything else goes through the server resolver. [ids] gets the start and end
     * times. Returns a PlaybackInfo, or a text saying why there is none.
     */
    suspend fun fetchFastest(
        activity: PlayerActivity, ids: LongArray, container: ViewGroup, srcTag: String, linkKey: g7.h,
        channelId: String, action: String, slow: Boolean
    ): Any {
        if (ids.isNotEmpty()) ids[0] = SystemClock.uptimeMillis()
        val name = linkKey.n?.toString() ?: srcTag
        val url = linkKey.p?.toString() ?: ""
        try {
            if (action == "raspar-local" || action == "raspar-navegador") {
                if (url.isEmpty()) return "paso sin dirección"
                val found = withContext(Dispatchers.Main) {
                    ScrapeSession(activity, container, url, Scraper.browserTimeoutMs()) { activity.log2(it) }.run()
                } ?: return "la página no dio lista"
                return PlaybackInfo(name, activity.channelName ?: "", url, found.url, name, found.referer, "",
                    PlayerConfig.getUserAgent(), 0L, 0L)
            }
            return withContext(Dispatchers.IO) { PlayerActivity.resolveSource(activity, linkKey, !slow) }
        } finally {
            if (ids.size > 1) ids[1] = SystemClock.uptimeMillis()
        }
    }

    /**
     * A stream for [url] (also named StreamResolver.resolve): a list address as it is; anything else
     * through the server resolver. Blocking; null when there is none.
     */
    @JvmStatic
    fun resolve(url: String): StreamInfo? {
        val path = url.substringBefore('?').lowercase(Locale.ROOT)
        val info = StreamInfo()
        if (path.endsWith(".m3u8") || path.endsWith(".mpd") || path.endsWith(".mp4")) {
            info.url = url
        } else {
            val link = try { ApiClient.resolveStream(url, "", false) } catch (e: Exception) { return null }
            info.url = link.stream ?: return null
            if (info.url.isEmpty()) return null
            info.type = link.type ?: ""
        }
        info.label = url.substringAfterLast('/').substringBefore('?')
        return info
    }

    /** Remembers that [optionKey] gave picture on [channelKey], so the next session starts there. */
    @JvmStatic
    fun saveWorkingUrl(channelKey: String?, optionKey: String?) {
        if (channelKey.isNullOrEmpty() || optionKey.isNullOrEmpty()) return
        working[channelKey] = optionKey
    }

    /** The option key saved by [saveWorkingUrl] for [channelKey], if any. */
    @JvmStatic
    fun workingOptionFor(channelKey: String?): String? = if (channelKey == null) null else working[channelKey]

    /** Ad requests of scraped pages: "motor.anuncios" (comma list of url parts) or a built-in list. */
    @JvmStatic
    fun isAdUrl(lowerUrl: String): Boolean {
        val marks = app.Settings.getString("motor.anuncios", "").split(',').map { it.trim().lowercase(Locale.ROOT) }
            .filter { it.isNotEmpty() }.ifEmpty { defaultAds }
        return marks.any { lowerUrl.contains(it) }
    }

    /**
     * Name of an embedded player that never gives video when [lowerUrl] loads it
     * ("motor.incrustados_sin_video": "part=name,part=name"); null otherwise.
     */
    @JvmStatic
    fun matchEmbedHost(lowerUrl: String): String? {
        for (pair in app.Settings.getString("motor.incrustados_sin_video", "").split(',')) {
            val part = pair.substringBefore('=').trim().lowercase(Locale.ROOT)
            if (part.isNotEmpty() && lowerUrl.contains(part)) {
                return pair.substringAfter('=', part).trim().ifEmpty { part }
            }
        }
        return null
    }

    /** Longer scrape cap for pages that load a slow frame ("motor.marcos_lentos": part → ms). */
    @JvmStatic
    fun timeoutFor(lowerUrl: String): Number? {
        val slow = app.Settings.getLongMap(1000L, 120000L, "motor.marcos_lentos")
        for ((part, ms) in slow) {
            if (lowerUrl.contains(part.toString().lowercase(Locale.ROOT))) return ms as Number
        }
        return null
    }

    /** Seconds after which a playing test source is cut on purpose (0 = never; "motor.prueba_corte_s"). */
    @JvmStatic
    fun cutoffSeconds(): Int = app.Settings.getLong(0L, 0L, 3600L, "motor.prueba_corte_s").toInt()

    /** Seconds of a simulated signal pause (0 = none; "motor.prueba_pausa_s"). */
    @JvmStatic
    fun pauseSeconds(): Int = app.Settings.getLong(0L, 0L, 600L, "motor.prueba_pausa_s").toInt()

    /** Cap for a fast probe ("motor.resolver_tope_ms"). */
    @JvmStatic
    fun maxTimeoutMs(): Long = app.Settings.getLong(15000L, 2000L, 60000L, "motor.resolver_tope_ms")

    /** Whether the DJ also re-resolves options it already has ("motor.dj_saludos"). */
    @JvmStatic
    fun isWarmUpEnabled(): Boolean = app.Settings.getBoolean("motor.dj_saludos", false)
}
