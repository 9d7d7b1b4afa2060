package app.ui2

import android.os.SystemClock
import android.view.ViewGroup
import com.dorvaro.mirror.PlayerActivity
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Probes one source for [channelId] and records the outcome on [activity]: a winner is
 * added to the candidates and handed to the player, a failure is logged and reported.
 */
suspend fun probeStream(
    fastMode: Boolean,
    activity: PlayerActivity,
    action: String,
    channelId: String,
    candId: Long,
    ids: LongArray,
    srcTag: String,
    linkKey: g7.h,
    container: ViewGroup,
) {
    // Fast mode gives the resolver its own maximum plus a 2 s margin.
    val probeTimeout = if (fastMode) {
        StreamResolver2.maxTimeoutMs() + 2000L
    } else {
        Strings.getLong(6000L, 1000L, 30000L, "motor.sonda_ms")
    }
    val result = withTimeoutOrNull(probeTimeout) {
        StreamResolver2.fetchFastest(activity, ids, container, srcTag, linkKey, channelId, action, !fastMode)
    }
    // A non-null result that is not a PlaybackInfo leaves winner null. Its toString becomes the
    // failure reason.
    val winner = result as? PlaybackInfo
    // Una receta puede hacer esperar a la lista hasta su espera_lista_ms.
    var stepWaitMs = 0
    if (action == "raspar-receta") {
        val recipe = RecipeCache.lookupCachedRecipe(activity.localPayloads[channelId].orEmpty())
        try {
            // Malformed recipe JSON leaves the wait at 0.
            stepWaitMs = JSONObject(recipe).optInt("espera_lista_ms", 0)
        } catch (_: Exception) {
        }
    }
    // Empty means the probe succeeded; otherwise it holds the failure reason.
    val status = when {
        winner == null -> "sin candidato"
        // The list wait uses the longer of the probe time and stepWaitMs + 1000. For example, 6000
        // and 8000 + 1000 give 9000 ms.
        !fastMode -> withTimeoutOrNull(
            maxOf(Strings.getLong(6000L, 1000L, 30000L, "motor.sonda_ms"), stepWaitMs + 1000L),
        ) {
            activity.waitForListReady(winner, stepWaitMs, ids)
        } ?: "la lista no contestó a tiempo"
        else -> ""
    }
    // Once the activity is finishing, nothing is logged or counted.
    if (activity.isFinishing) return
    // candId holds the probe start in uptime millis, so this is the elapsed time.
    val sondaMs = SystemClock.uptimeMillis() - candId
    activity.log2(BlackBoxLogger.formatLine(channelId, candId, ids, sondaMs))
    // This runs once per finished probe, success or failure. The backup race below relies on it.
    activity.expectedSteps--
    if (winner != null && status.isEmpty()) {
        val winnerKnown = winner.copy(sondaMs = sondaMs, foundAt = SystemClock.uptimeMillis())
        activity.log2("SONDA ok ${channelId} ${sondaMs}ms ${winner.hlsUrl.take(90)}")
        activity.reportProbeResult(channelId, action, srcTag, true, sondaMs, "")
        activity.candidates.add(winnerKnown)
        activity.onStepReady(winnerKnown)
        return
    }
    val reason = when {
        result == null -> "no contestó en ${Strings.getLong(6000L, 1000L, 30000L, "motor.sonda_ms") / 1000} s"
        winner == null -> result.toString()
        else -> status
    }
    activity.log2("SONDA fallo ${channelId} ${sondaMs}ms: $reason")
    activity.reportProbeResult(channelId, action, srcTag, false, sondaMs, reason)
    // A failed preferred source must release anyone waiting for it.
    if (activity.sourceKey(linkKey) == activity.preferredKey) {
        activity.releaseWaitForPreferred("falló su sonda")
    }
    // Every probe has finished without a winner.
    if (activity.expectedSteps <= 0 && !activity.awaitingWinner)
        activity.startBackupRace("todas las sondas fallaron")
}
