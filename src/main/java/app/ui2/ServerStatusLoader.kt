/*
 * Runs one of two background loads. For the player, a PlaybackInfo and the timings go to
 * ServerLoadTask on the IO dispatcher. For the TV screen, account data is refreshed first. The
 * screen then either passes the cached value to a callback or adds a server status message to a
 * layout.
 */
package app.ui2

import android.os.SystemClock
import android.widget.LinearLayout
import com.dorvaro.mirror.PlayerActivity
import com.dorvaro.mirror.TvActivity
import tele.util.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Two constructors share these fields; variantZero needs the PlayerActivity one and variantOne the
 * TvActivity one, or the casts fail. Launched as a coroutine body, it runs the variant of its
 * constructor.
 */
internal class ServerStatusLoader : suspend (CoroutineScope) -> Any? {
    private val activity: g.j_2
    /**
     * A PlaybackInfo for the player constructor, or the result callback for the TV one.
     */
    private val payload: Any
    private val serverId: Int
    /**
     * The timings array for the player constructor, or the LinearLayout that receives the message
     * for the TV one.
     */
    private val container: Any

    constructor(
        activity: PlayerActivity,
        payload: PlaybackInfo,
        serverId: Int,
        timings: LongArray,
    ) {
        this.activity = activity
        this.payload = payload
        this.serverId = serverId
        this.container = timings
    }

    constructor(
        activity: TvActivity,
        serverId: Int,
        payload: (Any?) -> Any?,
        container: LinearLayout,
        @Suppress("UNUSED_PARAMETER") continuation: Any?,
    ) {
        this.activity = activity
        this.serverId = serverId
        this.payload = payload
        this.container = container
    }

    suspend fun variantZero(): Any? {
        val activity = activity as PlayerActivity
        val playback = payload as PlaybackInfo
        val timings = container as LongArray
        // ServerLoadTask is the block run on the IO dispatcher, and its result becomes this
        // method's result.
        return withContext(Dispatchers.IO, ServerLoadTask(activity, playback, serverId, timings, null))
    }

    suspend fun variantOne(): Any? {
        val activity = activity as TvActivity
        val service = activity.base
        // The fetch finishes before the generation check, so a request that is replaced during the
        // network call draws nothing.
        withContext(Dispatchers.IO) { AccountManager.fetch(activity, service) }
        // A newer request has replaced this one.
        if (serverId != activity.screenGeneration) {
            return Unit
        }
        val cached = AccountManager.lookup(activity)
        if (!cached.isBlank()) {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as (Any?) -> Any?
            callback(cached)
        } else {
            val message = Strings.get("tele.sin_servidor_momento", "No pude conectar con el servidor. Int\u00e9ntalo en un momento.")
            val body = ServerStatus.message
            // The server's notice is shown only while it is less than 30 minutes old.
            val text = if (!(body.length > 0) || !(SystemClock.elapsedRealtime() - ServerStatus.messageAt < 1_800_000L)) message else body
            val parent = container as LinearLayout
            val status = activity.buildMessage(text)
            parent.addView(status)
        }
        return Unit
    }

    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (activity is TvActivity) variantOne() else variantZero()
}
