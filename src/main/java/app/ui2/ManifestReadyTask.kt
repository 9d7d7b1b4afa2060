package app.ui2

import com.dorvaro.mirror.PlayerActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the main thread once a scraped stream list was verified (ManifestFetcher): kind 2 plays
 * it in the player with the page as referer, unless the player closed meanwhile.
 */
class ManifestReadyTask(
    private val kind: Int,
    private val activity: PlayerActivity,
    private val referer: String,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2 && !activity.finished) {
            activity.playStream(url, referer, "", ProbeResult.guessFormat(url))
        }
    }
}
