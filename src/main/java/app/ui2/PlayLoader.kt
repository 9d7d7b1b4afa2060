package app.ui2

import com.dorvaro.mirror.MainActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tele.util.TeleUtils

/**
 * Loads the Pelis tab (MainActivity.loadPlayTab): the catalogue home, kept to the rows of
 * [categories] (all rows for the root, where categories is [""]) and, inside a brand, to titles
 * of [type] ("pelicula"/"serie"); the device's "Seguir viendo" row comes first. The rows' titles
 * and positions feed the "Categorías" popup (countHolder).
 */
class PlayLoader(
    private val categories: List<String>,
    private val brand: String?,
    private val activity: MainActivity,
    private val type: String,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val a = activity
        a.playLoading = true
        val base = PlaybackStore.baseUrl(a)
        val home = withContext(Dispatchers.IO) { CineCatalog.load(base, 5 * 60_000L) }
        val recent = withContext(Dispatchers.IO) { CineCatalog.recentRows(a) }
        a.playLoading = false
        a.swipeRefresh.isRefreshing = false
        // The user may have left the tab or picked another brand meanwhile.
        if (a.selectedTab != R.id.tab_play || a.currentPlayBrand != brand) return
        if (home == null) {
            a.showEmptyState(Strings.text("cine.sin_conexion", "Sin conexión con el servidor.\nToca para reintentar."), true, R.drawable.ic_vacio_sin_red)
            return
        }
        val rows = rowsFor(home.rows, categories, if (brand == null) null else type)
        val all = (if (brand == null) recent else recent.map { r -> CatalogSection(r.key, r.name, r.platform, r.items.filter { isOfType(it, type) }, false) }
            .filter { it.items.isNotEmpty() }) + rows
        if (all.isEmpty()) {
            a.showEmptyState(Strings.text("cine.vacio", "No hay nada que mostrar por ahora."), true, R.drawable.ic_vacio_buscar)
            return
        }
        a.countHolder = all.mapIndexed { i, row -> tuples.Pair2(row.name, i) }.filter { (it.first as String).isNotEmpty() }
        a.recycler.adapter = PlayAdapter(all, base) { item -> open(a, item) }
        a.savedState?.let { a.recycler.layoutManager?.onRestoreInstanceState(it) }
        a.savedState = null
        a.shownPlayCategory = a.playCategory
    }

    companion object {
        /** The rows whose key or name is one of the categories ("" keeps every row), titles kept to type when given. */
        @JvmStatic
        fun rowsFor(rows: List<CatalogSection>, categories: List<String>, type: String?): List<CatalogSection> {
            val wanted = categories.filter { it.isNotBlank() }.map { it.lowercase() }
            return rows.filter { row -> wanted.isEmpty() || row.key.lowercase() in wanted || row.name.lowercase() in wanted }
                .map { row -> if (type == null) row else CatalogSection(row.key, row.name, row.platform, row.items.filter { isOfType(it, type) }, row.featured) }
                .filter { it.items.isNotEmpty() }
        }

        private fun isOfType(item: Any?, type: String): Boolean = when (item) {
            is Title -> item.isSeries() == (type == "serie")
            is HistoryEntry -> item.isEpisode() == (type == "serie")
            else -> true
        }

        /** A title opens its ficha; a history entry plays where it was left. */
        @JvmStatic
        fun open(a: MainActivity, item: Any?) {
            when (item) {
                is Title -> TeleUtils.openCineFicha(a, item)
                is HistoryEntry -> CineCatalog.openMovie(a, item.vod, item.serie, item.titulo, item.detalle)
            }
        }
    }
}
