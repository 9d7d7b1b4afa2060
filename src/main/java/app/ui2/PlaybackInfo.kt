package app.ui2

/**
 * What to play once a source has been resolved: the source's name, the page title, the page
 * address, the HLS address found on it, the stream title, the request headers that the address
 * needs (referer, cookie, user agent), and when it was found (probe time and uptime of the find).
 */
data class PlaybackInfo(
    @JvmField val fileName: String,
    @JvmField val displayTitle: String,
    @JvmField val url: String,
    @JvmField val hlsUrl: String,
    @JvmField val title: String,
    @JvmField val referer: String,
    @JvmField val cookie: String,
    @JvmField val userAgent: String,
    @JvmField val sondaMs: Long,
    @JvmField val foundAt: Long,
)
