package app.ui2

import com.dorvaro.mirror.TeleFichaActivity
import kotlinx.coroutines.delay

/** Pide al servidor el detalle de [item] y, si llega, lo guarda en [titlesCache] y llama a [updateSeasonCount]. */
suspend fun TeleFichaActivity.loadEpisodeDetail(item: ErrorInfo) {
    val host = RelayRouter.resolveServerHost(this)
    // Only the second element of the result is used.
    val serverDetail = CineCatalog.fetchDetail(host, item.id).second
    // With no detail, the cache and season count are left unchanged.
    if (serverDetail != null) {
        titulosCache[item.id] = serverDetail
        updateSeasonCount(item.id)
    }
}

/** Tras una pausa de 350 ms, llama a [selectSeason] para [item]. */
suspend fun TeleFichaActivity.delayThenSelectSeason(item: ErrorInfo) {
    // If the coroutine is cancelled during this pause, no season is selected.
    delay(350)
    selectSeason(false, false, item.id)
}

/** The coroutine blocks of the TV ficha's season panel: kind 0 loads a season's detail, 1 selects it after a pause. */
class TeleFichaLoadJob(
    private val activity: TeleFichaActivity,
    private val item: ErrorInfo,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (kind == 0) activity.loadEpisodeDetail(item) else activity.delayThenSelectSeason(item)
    }
}
