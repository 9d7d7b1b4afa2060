package app.ui2

import com.dorvaro.mirror.TeleFichaActivity

/**
 * The TV ficha's "next season" step (StreamCoroutine kind 13: activity, season, then): loads the
 * season that follows a finished one, caches it and, when it has episodes, hands the season and
 * its first episode to [then] (ConsumerTask: the history moves on to that episode). A season
 * that can't be loaded or has no episodes leaves the history as it is.
 */
suspend fun TeleFichaActivity.loadNextSeason(season: ErrorInfo, then: ConsumerTask) {
    val detail = CineCatalog.fetchDetail(RelayRouter.resolveServerHost(this), season.id).second ?: return
    if (isFinishing || isDestroyed) return
    titulosCache[season.id] = detail
    updateSeasonCount(season.id)
    val first = detail.episodes.firstOrNull() ?: return
    then.h(detail, first)
}
