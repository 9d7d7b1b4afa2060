@file:JvmName("TvCatalogHome")

package app.ui2

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvaro.mirror.TvActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/*
 * The films and series sections of the TV home ("peliculas", "series"), drawn by HomeCarouselLoader:
 * the carousel, the personal rows (Seguir viendo, Estrenos, Mi lista), the "Porque viste" rows and
 * the catalogue rows grouped by streaming service. This file holds what the loader calls besides
 * TvActivity's own members.
 */

/** The kind of a title as the section filter compares it: "pelicula" or "serie" (CineRepo's normalised tipo). */
val Title.source: String get() = type

/**
 * One group of rows of the catalogue home: the rows of one streaming service ("" for the rows of no
 * service, shown first and untitled), the display name of each group key, and whether the group's
 * rows come from a home read (false while no read has ever succeeded: the loader then refreshes).
 */
class HomeGroup(
    @JvmField val rows: List<ContentRow<Title>>,
    @JvmField val titles: Map<String, String>,
    @JvmField val loading: Boolean,
)

/** The group key of a catalogue row: its service in lower case ("" for none). */
fun groupKey(section: CatalogSection): String = section.platform.trim().lowercase(Locale.ROOT)

/** The group keys of the last home read, in row order: "" first, then each service once. */
fun homeGroupKeys(home: CineRepo.Home?): List<String> {
    val keys = linkedSetOf("")
    home?.rows?.forEach { keys.add(groupKey(it)) }
    return keys.toList()
}

/**
 * The groups of [items] (group keys) from the last home read, without going to the network: each
 * key with its rows, or with no rows and loading = false when there is no read yet.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun loadSections(items: List<*>, activity: TvActivity): List<Pair<String, HomeGroup?>> {
    val home = CineCatalog.cachedHome
    val names = LinkedHashMap<String, String>()
    home?.rows?.forEach { s -> if (s.platform.isNotBlank()) names.putIfAbsent(groupKey(s), s.platform.trim()) }
    return items.map { it?.toString() ?: "" }.distinct().map { key ->
        val rows = home?.rows.orEmpty()
            .filter { groupKey(it) == key }
            .map { s -> ContentRow(s.key, s.name, s.items.filterIsInstance<Title>()) }
        key to HomeGroup(rows, names, home != null)
    }
}

/** How many "Porque viste" rows the home asks for: one detail read each. */
const val SEMANTIC_ROWS = 2

/**
 * The "Porque viste …" rows: for the newest titles of the history, the titles the server finds
 * similar (the ficha's "parecidas"), leaving out what was already watched. Runs beside the
 * sections; a title whose detail can't be read gives no row.
 */
suspend fun loadSemanticRows(activity: TvActivity): List<ContentRow<Title>> = coroutineScope {
    val base = activity.base
    val history = withContext(Dispatchers.IO) { data.WatchHistory.load(activity) }
    // The ficha of an entry is its poster id (the title or season id); entries of one title count once.
    val seeds = history.map { e -> e to e.cartel.ifEmpty { e.serie.ifEmpty { e.vod } } }
        .filter { it.second.isNotEmpty() }
        .distinctBy { it.second }
        .take(SEMANTIC_ROWS)
    val watched = history.flatMap { listOf(it.vod, it.serie, it.cartel) }.filter { it.isNotEmpty() }.toSet()
    seeds.map { (entry, id) ->
        async {
            val detail = CineCatalog.fetchDetail(base, id).second ?: return@async null
            @Suppress("UNCHECKED_CAST")
            val similar = (detail.similar as? List<*>).orEmpty().filterIsInstance<Title>().filter { it.id !in watched }
            if (similar.isEmpty()) {
                null
            } else {
                val name = entry.titulo.ifEmpty { entry.nombre }
                ContentRow("parecidas:$id", Strings.format("cine.porque_viste", "Porque viste {titulo}", g7.d_2("titulo", name)), similar)
            }
        }
    }.awaitAll().filterNotNull()
}

/**
 * No group had a home read: reads the catalogue home now and draws the section again; without an
 * answer the section says so and a tap retries.
 */
suspend fun refreshHome(activity: TvActivity) {
    val home = CineCatalog.load(activity.base, 0L)
    if (activity.isDestroyed || !activity.isInCatalogSection()) return
    if (home == null) {
        activity.setPendingMessage(Strings.text("cine.sin_conexion", "Sin conexión con el servidor.\nToca para reintentar.")) {
            activity.refreshJob?.cancel()
            activity.refreshJob = activity.lifecycleScope.launch { refreshHome(activity) }
        }
        return
    }
    activity.refreshCinema()
}

/**
 * Draws the open films or series section into the home list: the carousel of its kind, the
 * personal rows and the catalogue groups, only titles of the section's kind.
 */
fun launchHomeCarousel(activity: TvActivity): Job {
    val category = activity.currentSection
    activity.currentCategory = category
    val filter = if (category == "series") "serie" else "pelicula"
    val keys = homeGroupKeys(CineCatalog.cachedHome)
    return activity.lifecycleScope.launch {
        HomeCarouselLoader(activity, category, activity.inicio, keys, filter).run(this)
    }
}
