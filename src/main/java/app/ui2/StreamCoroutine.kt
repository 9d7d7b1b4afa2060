package app.ui2

import com.dorvaro.mirror.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine bodies launched from the player screens, by shape of the constructor:
 * - (overlay, seriesId, cont): loads the series' detail for the movie player's "Episodios" overlay
 *   ([TrackSelectionOverlay.series]);
 * - (grabado, clave, cont, 2): loads the recordings for GrabadoActivity, groups them into matches and
 *   shows the one named by `clave` ("title|date") at the requested part; when it is gone, or the
 *   list cannot be loaded, a toast says so and the screen closes;
 * - (activity, player, tokenProvider, cont, 8): renews the pass of a stream that needs one
 *   ([TokenProvider]); the next renewal is set `refreshBeforeSeconds` before it runs out, a failure
 *   is tried again after 15 s. Nothing happens once the player was replaced;
 * - (tv, cont): the TV screen asked for its channels while none are loaded: fetches the list, applies
 *   it by the rules of [com.dorvaro.mirror.TvActivity.onChannelsLoaded] and, once there are channels,
 *   shows them;
 * - (ficha, season, then, cont, 13): the TV ficha's next season ([loadNextSeason]).
 */
class StreamCoroutine private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any?,
    private val third: Any?,
) : suspend (CoroutineScope) -> Any? {

    constructor(overlay: TrackSelectionOverlay, seriesId: String, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
        this(0, overlay, seriesId, null)

    constructor(activity: com.dorvaro.mirror.GrabadoActivity, clave: String, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int) :
        this(kind, activity, clave, null)

    constructor(activity: PlayerActivity, player: q1.y_2, provider: TokenProvider, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int) :
        this(kind, activity, player, provider)

    constructor(activity: com.dorvaro.mirror.TvActivity, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
        this(12, activity, null, null)

    constructor(activity: com.dorvaro.mirror.TeleFichaActivity, season: ErrorInfo, then: ConsumerTask, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int) :
        this(kind, activity, season, then)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val overlay = first as TrackSelectionOverlay
                val host = PlaybackStore.baseUrl(overlay.activity)
                val detail = withContext(Dispatchers.IO) { CineCatalog.fetchDetail(host, second as String) }.second
                if (detail != null && !overlay.activity.isFinishing) overlay.series = detail
            }
            2 -> {
                val activity = first as com.dorvaro.mirror.GrabadoActivity
                val clave = second as String
                val matches = try {
                    withContext(Dispatchers.IO) {
                        MatchUtils.groupMatches(Recording.parseList(ApiClient.getJson(PlaybackStore.baseUrl(activity), "/grabaciones")), emptyList())
                    }
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                if (activity.isFinishing || activity.isDestroyed) return Unit
                val match = matches?.firstOrNull { android.support.v4.media.session.b_2.l(it) == clave }
                if (matches == null || match == null) {
                    android.widget.Toast.makeText(
                        activity,
                        if (matches == null) Strings.text("grabado.sin_conexion", "No se pudieron cargar las grabaciones.")
                        else Strings.text("grabado.ya_no_esta", "Esa grabación ya no está."),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                    activity.finish()
                    return Unit
                }
                activity.recordings = matches
                activity.showRecording(match, activity.partIndex)
            }
            8 -> {
                val activity = first as PlayerActivity
                val player = second as q1.y_2
                val provider = third as TokenProvider
                val answer = withContext(Dispatchers.IO) { provider.fetchToken() }
                if (activity.isFinishing || activity.player !== player) return Unit
                val next = if (answer.index > 0) {
                    activity.log2("PASE renovado en ${answer.timestamp} ms, dura ${answer.index} s")
                    maxOf(5L, (answer.index - provider.refreshBeforeSeconds).toLong()) * 1000L
                } else {
                    activity.log2("PASE no renovado: ${answer.text}")
                    15000L
                }
                activity.mainHandler2.postDelayed(ActionRunnable(activity, player, provider, 4), next)
            }
            12 -> {
                val activity = first as com.dorvaro.mirror.TvActivity
                val load = ++activity.channelLoads
                val got: List<Channel2>? = try {
                    withContext(Dispatchers.IO) { ApiClient.fetchChannels(activity.base, null, false) }
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                activity.onChannelsLoaded(load, got)
                if (!activity.isFinishing && !activity.isDestroyed && activity.channels.isNotEmpty()) activity.showChannels(false)
            }
            13 -> (first as com.dorvaro.mirror.TeleFichaActivity).loadNextSeason(second as ErrorInfo, third as ConsumerTask)
            else -> throw IllegalStateException("StreamCoroutine kind $kind")
        }
        return Unit
    }
}
