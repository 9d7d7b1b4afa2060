package app.ui2

import android.os.SystemClock
import com.dorvaro.mirror.PlayerActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Checks one server's answer for a playback (run on the IO dispatcher by ServerStatusLoader):
 * the list of [playback] must answer with an HLS manifest. [timings] gets the start and end uptime.
 * Returns the playback when it answers, otherwise why not; an answer for a request that a newer
 * one ([PlayerActivity.openSeq]) replaced is dropped as "reemplazada".
 */
class ServerLoadTask(
    private val activity: PlayerActivity,
    private val playback: PlaybackInfo,
    private val serverId: Int,
    private val timings: LongArray,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        timings[0] = SystemClock.uptimeMillis()
        val status = activity.waitForListReady(playback, 0, LongArray(0))
        timings[1] = SystemClock.uptimeMillis()
        if (serverId != activity.openSeq.get()) return "reemplazada"
        return if (status.isEmpty()) playback.copy(sondaMs = timings[1] - timings[0], foundAt = timings[1]) else status
    }
}
