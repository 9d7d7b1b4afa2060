/*
 * Finds a playable source for the player and records when the work started and ended. variantOne
 * moves the work to the IO dispatcher by running a copy with the same fields. variantZero asks
 * PlayerActivity to resolve the source when autoPlay is off. Otherwise it loads the base URL in
 * the container through ViewLoader and builds a PlaybackInfo from the result. Callers read
 * timings[0] and timings[1] afterwards, so the array needs at least two slots.
 */
package app.ui2

import android.os.SystemClock
import android.view.ViewGroup
import com.dorvaro.mirror.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerLinkLoader(
    private val timings: LongArray,
    private val autoPlay: Boolean,
    private val activity: PlayerActivity,
    private val container: ViewGroup,
    private val baseUrl: String,
    private val playerConfig: g7.h,
    private val sourceName: String,
    private val pageTitle: String,
) {
    // Stores start and end times in timings; failures come back as a short text.
    suspend fun variantZero(): Any? {
        timings[0] = SystemClock.uptimeMillis()
        val result: Any? = try {
            if (!autoPlay) {
                val activity = activity
                val config = playerConfig
                val directMode = activity.directMode
                PlayerActivity.resolveSource(activity, config, directMode)
            } else {
                val container = container
                val result = ViewLoader.fetch(activity, container, baseUrl, ServerCallback(activity, 6, sourceName))
                // A null fetch result becomes a plain text message instead of a PlaybackInfo, so
                // callers must check the returned type.
                if (result == null) {
                    "el navegador no vio la lista"
                } else {
                    val fileName = sourceName
                    val displayTitle = pageTitle
                    val urlValue = baseUrl
                    // When the fetched result carries no title, one derived from the base URL is
                    // used.
                    val title = result.title ?: PlayerActivity.titleFromUrl(urlValue)
                    PlaybackInfo(fileName, displayTitle, urlValue, result.url, title, "", "", "", 0L, 0L)
                }
            }
        } catch (ex: Exception) {
            "${ex.javaClass.simpleName}: ${(ex.message ?: "").take(60)}"
        }
        timings[1] = SystemClock.uptimeMillis()
        return result
    }

    suspend fun variantOne(): Any? {
        return withContext(Dispatchers.IO) {
            PlayerLinkLoader(timings, autoPlay, activity, container, baseUrl, playerConfig, sourceName, pageTitle)
                .variantZero()
        }
    }
}
