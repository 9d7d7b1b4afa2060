package app.ui2

import android.content.Context
import app.store.loadWatched
import app.store.saveWatched
import java.util.HashSet
import kotlin.math.max

/**
 * Revisa el historial: para cada capítulo ya terminado busca el capítulo siguiente
 * (o el primero de la temporada siguiente) y lo pone al frente del historial.
 */
internal object EpisodeNotifier {

    /**
     * Held for the life of the process. A key stays once handled, so an entry is processed at most
     * once. It is removed only when a detail fetch returns null, which allows a later retry.
     */
    private val pendingKeys = HashSet<String>()

    /** Devuelve true si se actualizó alguna entrada del historial. */
    suspend fun processPendingEpisodes(
        context: Context, baseUrl: String
    ): Boolean {
        var changed = false
        val watched = loadWatched(context)
        for (entry in watched) {
            if (entry.source.isEmpty()) continue
            // Only finished entries qualify: no saved position and marked completed.
            if (PlaybackStore.position(context, entry.id) > 0L || !PlaybackStore.isCompleted(context, entry.id)) continue
            val refKey = entry.key + entry.id
            // add returns false for a key already present, which skips duplicates.
            if (!pendingKeys.add(refKey)) continue
            val info = Analytics.fetchDetail(baseUrl, entry.source).second
            if (info == null) {
                pendingKeys.remove(refKey)
                continue
            }
            val episodes = info.episodes
            val nextEp = info.episodeRefs
                .ifEmpty { listOf(SeasonRef(info.season.coerceAtLeast(1), info.id)) }
                .sortedBy { it.season }
            val watchedAt = max(entry.time, PlaybackStore.lastWatchedAt(context, entry.id))
            // Si después se vio otra entrada de la misma saga, no se toca esta.
            val sagaChanged = watched.any { other ->
                other !== entry && max(
                    other.time,
                    PlaybackStore.lastWatchedAt(context, other.id),
                ) > watchedAt
                    && nextEp.any { it.url == other.source }
            }
            if (sagaChanged) continue
            val idx = episodes.indexOfFirst { it.url == entry.id }
            if (idx < 0) continue
            // The next episode in the same season wins over a season jump.
            val nextUrl = episodes.getOrNull(idx + 1)
            if (nextUrl != null) {
                replaceEpisodeEntry(context, entry, info, nextUrl)
                changed = true
                continue
            }
            val seasonIdx = nextEp.indexOfFirst { it.url == info.id }
            val resolved = (if (seasonIdx >= 0) nextEp.getOrNull(seasonIdx + 1) else null) ?: continue
            val resolvedInfo = Analytics.fetchDetail(baseUrl, resolved.url).second
            if (resolvedInfo == null) {
                pendingKeys.remove(refKey)
                continue
            }
            // An empty next season is skipped, but its key stays in pendingKeys.
            val first = resolvedInfo.episodes.firstOrNull() ?: continue
            replaceEpisodeEntry(context, entry, resolvedInfo, first)
            PlaybackStore.recordNextSeason(context, Analytics.titleOf(info), resolvedInfo.id, first.url)
            changed = true
        }
        return changed
    }

    /**
     * Quita del historial las entradas de la serie y pone al frente una nueva
     * entrada con el capítulo indicado.
     */
    fun replaceEpisodeEntry(
        context: Context,
        previous: HistoryEntry,
        info: SeriesDetail,
        nextEp: EpisodeEntry,
    ) {
        val baseName = info.id
        val seasonLabel = if (info.season > 0) "T${info.season} · " else ""
        // The current time makes this entry the newest in the history.
        val newEntry = HistoryEntry(
            System.currentTimeMillis(),
            nextEp.url,
            baseName,
            baseName,
            previous.image,
            seasonLabel + Strings.format("cine.capitulo", "Capítulo {n}", "n" to nextEp.position),
            previous.dim,
        )
        saveWatched(
            context,
            listOf(newEntry) + loadWatched(context).filter { it.key != baseName },
        )
        UnionSync.scheduleDelayedSync(context)
    }
}
