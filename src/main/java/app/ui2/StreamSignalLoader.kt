package app.ui2

import android.util.Log
import com.dorvaro.mirror.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Sends one "still watching" report of the player (PlayerTickTask kind 1) to `<target>/viendo`.
 * A failure is only logged; the next tick sends again.
 */
class StreamSignalLoader(
    private val target: String,
    private val body: String,
    private val activity: PlayerActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) { ApiClient.postJsonObject(target, "/viendo", JSONObject(body)) }
        } catch (e: Exception) {
            Log.d("MisStreams", "informe no enviado: $e")
        }
        if (activity.isFinishing) PlayerActivity.logDebug("informe enviado con el reproductor ya cerrado")
    }
}
