package app.ui2

import com.dorvaro.mirror.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Once a movie's list is ready (PlayerStateListener2, state 3), tells the server at [server] that
 * title [id] opened: the list that plays ([videoOk]), its length in ms ([durationMs]) and the
 * Spanish/English audio track found in a live stream ([track], "" for none). The answer may carry
 * the credits mark (`creditos_ms`), used for the next-episode button.
 */
class PlaybackReadyJob(
    private val activity: PlayerActivity,
    private val server: String,
    private val id: String,
    private val videoOk: String,
    private val durationMs: Long,
    private val track: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val body = JSONObject().put("id", id).put("lista", videoOk.take(300)).put("duracion_ms", durationMs).put("pista", track)
        val answer = try {
            withContext(Dispatchers.IO) { ApiClient.postJsonObject(server, "/vod/arranque", body) }
        } catch (e: Exception) {
            PlayerActivity.logDebug("arranque no enviado: $e")
            null
        }
        if (activity.isFinishing || answer == null) return
        val credits = answer.optLong("creditos_ms", -1L)
        if (credits > 0) activity.durationMs = credits
    }
}
