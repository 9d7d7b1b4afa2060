package app.ui2

import android.os.SystemClock
import com.dorvaro.mirror.PlayerActivity
import org.json.JSONObject

/**
 * Pide a `/vod/perelman` una lista nueva para la posición [pulse] y, si llega una URL https
 * válida, la adopta y reanuda desde ahí; si no, lo deja en manos de [onFallbackFailed].
 * [origPulse] es el `uptimeMillis` de inicio, para medir cuánto tardó la respuesta.
 */
suspend fun PlayerActivity.fetchPerelman(pulse: Long, origPulse: Long) {
    // The position is in milliseconds but is sent in whole seconds, e.g. 125400 becomes 125.
    val service: JSONObject? = ApiClient.getPerelman(livePulse, channelName, originalPlan, pulse / 1000)
    if (isFinishing) return
    val lista = service?.optString("lista") ?: ""
    val elapsedMs = SystemClock.uptimeMillis() - origPulse
    PlayerActivity.logDebug("/vod/perelman en $elapsedMs ms: ${if (lista.isNotEmpty()) "lista" else service?.optString("estado") ?: "sin respuesta"}")
    // Without an active copy there is nothing to resume or fall back on, so no fallback runs
    // either.
    val inflight = activeCopy ?: return

    // Only an `ok` response with an https list is adopted. Anything else, including no response,
    // goes to the fallback.
    if (service != null && service.optBoolean("ok") && lista.startsWith("https://")) {
        fallbackAudio = lista
        fallbackRetries = 0
        // The buffer count rises only when playback was not already running.
        if (!playbackState.playing) playbackState.bufferCount++
        restartPlayback(pulse)
        return
    }
    onFallbackFailed(inflight, pulse)
}
