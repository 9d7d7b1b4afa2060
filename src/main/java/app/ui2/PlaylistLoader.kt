/*
 * Two loaders run as suspend work. One resolves an optional stream URL off the main thread and
 * fills an ExoPlayer with it plus a queue. The other refreshes server config under a time cap
 * before showing a catalog screen. The playlist loader acts only if its session is still
 * PlayerController's current one, since resolving can take long enough for another session to take
 * over.
 */
package app.ui2

import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.dorvaro.mirror.CatadorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

class PlaylistLoader(
    private val streamUrl: String?,
    private val session: PlaybackSession,
    private val queue: List<QueueItem>,
    private val onEnd: ((String) -> Unit)?,
    private val player: ExoPlayer,
    private val loop: Boolean
) {

    suspend fun load() {
        val stream: StreamInfo? = if (streamUrl == null) {
            null
        } else {
            withContext(Dispatchers.IO) { StreamResolver2.resolve(streamUrl) }
        }
        // Only touch the player if this session is still the active one.
        if (PlayerController.current === session) {
            var first: QueueItem? = null
            if (stream != null) {
                first = QueueItem(Uri.parse(stream.url), stream, stream.label)
            }
            // The resolved stream, if any, plays first, ahead of the given queue; an unresolved
            // stream simply drops out.
            val items = listOfNotNull(first) + queue
            session.items = items
            if (items.isEmpty()) {
                PlayerController.end(session, onEnd, false)
            } else {
                val mediaItems = session.items.map { MediaItem.fromUri(it.uri) }
                // Passing true resets the start position to the first item.
                player.setMediaItems(mediaItems, true)
                player.repeatMode = if (!loop) Player.REPEAT_MODE_OFF else Player.REPEAT_MODE_ALL
                player.prepare()
                player.playWhenReady = true
                val handler = PlayerController.handler
                val ticker = PlayerController.ticker
                // Removing before posting leaves a single pending ticker instead of stacking a
                // second one.
                handler.removeCallbacks(ticker)
                handler.post(ticker)
            }
        }
    }
}

class CatadorConfigLoader(
    private val activity: CatadorActivity,
    private val title: String,
    private val key: String,
    private val entries: JSONArray,
    private val options: JSONObject,
    private val refresh: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val deviceId = Profile.id(activity)
        // Null after 9000 ms; the log treats a timeout and a false result alike as keeping the
        // bundled config.
        val updated = withTimeoutOrNull(9000L) { ConfigSync.refresh(deviceId) }
        Log.d(
            "MisStreams",
            "CATADOR config del servidor: " + (if (updated == true) "al día" else "no llegó, uso la del APK")
        )
        withContext(Dispatchers.Main) {
            activity.showCatalog(title, key, entries, options, refresh)
        }
    }
}
