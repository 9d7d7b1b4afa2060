package app.ui2

import androidx.media3.common.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * One movie playback opened with a pass from `/vod/play`: the pass itself, the queue it plays,
 * whether the CDN refused the pass (HTTP 401/403/410, see PlayerLoadErrorPolicy) and the retries
 * made with it.
 */
class PlaybackSession(@JvmField val pass: JSONObject) {
    @JvmField var items: List<QueueItem> = emptyList()
    @JvmField var authFailed: Boolean = false
    @JvmField var retryCount: Int = 0
    @JvmField var restarts: Int = 0
    @JvmField var player: Player? = null

    /** The HLS list of the pass (empty when the pass has none). */
    val list: String get() = pass.optString("lista")

    /** Starts over with the same pass: the refusal mark is cleared and the restart counted. */
    fun restart() {
        authFailed = false
        restarts++
    }

    /** Answer of [fetchPass]: the pass when the server gave one, otherwise the reason in [label]. */
    class PassResult(@JvmField val provider: JSONObject?, @JvmField val label: String)

    companion object {
        /**
         * Asks `<server>/vod/play` for a pass for title [id] of kind [type] (movie or episode).
         * A reply without `ok` gives its `estado` as the label ("no_existe", "id_malo", …); a
         * network failure gives "red: <exception>".
         */
        @JvmStatic
        suspend fun fetchPass(server: String?, id: String?, type: String?): PassResult = withContext(Dispatchers.IO) {
            try {
                val reply = ApiClient.getVodPlay(server, id.orEmpty(), type.orEmpty())
                if (reply.optBoolean("ok") && reply.optString("lista").startsWith("https://")) PassResult(reply, "ok")
                else PassResult(null, reply.optString("estado").ifEmpty { "sin_pase" })
            } catch (e: Exception) {
                PassResult(null, "red: " + e.javaClass.simpleName)
            }
        }
    }
}
