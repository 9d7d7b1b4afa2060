/*
 * Resolves a stream through ApiClient for a player activity and either starts playback or reports
 * the failure, and refreshes a canal activity's channel list within a six-second limit. A null
 * stream or any thrown exception ends in handleSourceError instead of propagating. The refresh
 * replaces channels only when the result is non-null.
 */
package app.ui2

import android.os.SystemClock
import android.util.Log
import com.dorvaro.mirror.CanalActivity
import com.dorvaro.mirror.PlayerActivity
import kotlinx.coroutines.withTimeout

suspend fun StreamResolveCoroutine(activity: PlayerActivity, target: String, forceRenew: Boolean) {
    try {
        val result = ApiClient.resolveStream(activity.currentUrl2, target, forceRenew)
        val stream = result.stream
        // The direct path passes keyId and key, while the proxy path below passes auth in their
        // place.
        if (stream != null) activity.startPlayback(stream, result.ref, result.keyId, result.key, result.type)
        else activity.handleSourceError("el servidor no consiguió enlace")
    } catch (e: Exception) { activity.handleSourceError("error al resolver: ${e.message ?: "?"}") }
}

suspend fun StreamResolveProxyCoroutine(activity: PlayerActivity, target: String, forceRenew: Boolean) {
    try { val result = ApiClient.resolveStream(activity.currentUrl2, target, forceRenew)
        val stream = result.stream
        if (stream != null) {
            activity.playStream(stream, result.ref, result.auth, result.type)
        } else activity.handleSourceError("el servidor no consiguió enlace (proxy)")
    }
    catch (e: Exception) { activity.handleSourceError("error al resolver por proxy: ${e.message ?: "?"}") }
}

suspend fun StreamRefreshCoroutine(activity: CanalActivity, force: Boolean, done: (() -> Unit)?) { try { try {
            // After 6000 ms, withTimeout throws TimeoutCancellationException, which the inner
            // catch logs like any other exception, leaving channels unchanged.
            val refreshed = withTimeout(6000L) {
                ActivityRefresher(activity, force).invoke()
            }
            if (refreshed != null) {
                // The age is computed before lastResumeTime is reset; for example, 90500 ms
                // elapsed logs as 90s, because integer division drops the remainder.
                Log.d("MisStreams", "CANAL lista renovada: ${refreshed.items.size} canales (antes ${activity.channels.size}, de hace ${((SystemClock.elapsedRealtime() - activity.lastResumeTime) / 1000)}s)")
                activity.channels = refreshed
                activity.lastResumeTime = SystemClock.elapsedRealtime()
                activity.renderChannels(false)
            }
        } catch (e: Exception) {
            Log.d(
                "MisStreams",
                "CANAL lista sin renovar: ${e.message}"
            )
        }
    } finally {
        // Always clear the refresh flag and notify the caller once
        activity.channelsLoaded = false
        done?.invoke()
    }
}
