/*
 * Refresh routines for the TV screen. tvRefreshSearch adds a loaded page to the results adapter,
 * but only while that search is still current. tvRefreshRotate picks the featured title for turn t
 * and launches its channel refresh. tvRefreshHome applies a fresh home snapshot when one arrives.
 * Without one, it shows the catalog buttons from the cached state and, while the screen is
 * resumed, relaunches itself with a growing delay as activity.refreshJob.
 */
package app.ui2

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorvaro.mirror.TvActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun tvRefreshSearch(search: SearchResult, activity: TvActivity) {
    // Read before loadMore, so it marks where the new items start: with 20 shown and 10 loaded,
    // the appended range begins at 20.
    val prevTotal = search.results.size
    val newResults = search.loadMore()
    // Identity check: a page from a search the user has since replaced is not notified.
    if (newResults.isNotEmpty() && activity.currentSearch === search) {
        val adapt = activity.channelAdapterHolder ?: return
        (adapt.adapter as ResultsAdapter).notifyAppended(prevTotal, newResults.size)
    }
}

internal suspend fun tvRefreshRotate(t: Int, activity: TvActivity, v: List<Title>) {
    var pool: List<Title> = emptyList()
    // En los turnos impares no se piden filas: se rota por la lista recibida.
    if (t % 2 != 1) {
        val rows = withTimeoutOrNull(4000L) { activity.loadRows() }
        val row = (rows ?: emptyList())
            .firstOrNull { itt: TitleRow ->
                // Solo filas cuyo primer título es real.
                val first = itt.items.firstOrNull()
                first != null && !first.isPlaceholder()
            }
        val items = row?.items
        if (items != null) pool = items
        pool = pool
            .filter { rotindex: Title -> rotindex.available && rotindex.id !in activity.blockedIds }
            .take(5)
    }
    val candidatos = pool.ifEmpty { v }
    // Each index holds for two turns: t = 4 and t = 5 both give index 2 of a three-item list. The
    // first of these draws from fetched rows and the second from v.
    val idx = (t / 2) % candidatos.size
    val next = candidatos[idx]
    if (next.id != activity.selectedTitle?.id) {
        activity.selectedTitle = next
        activity.pendingFocusIndex = null
        val rowList: RecyclerView = activity.inicio
        // Null while row 0 is not laid out; focus then stays where it is.
        val row0 = rowList.findViewHolderForAdapterPosition(0)
        if (row0 != null) {
            val view = row0.itemView
            if (view != null) activity.focusRow(view)
        }
        tvRefreshSafe(activity, next)
    }
}

/**
 * Launched in the activity's lifecycleScope rather than the calling coroutine, so the refresh
 * follows the activity's lifecycle.
 */
private fun tvRefreshSafe(activity: TvActivity, next: Title) =
    activity.lifecycleScope.launch { TvChannelRefresh(activity, next) }

internal suspend fun tvRefreshHome(t: Int, activity: TvActivity) {
    val base = activity.base
    val snap = CineCatalog.fetchHome(base, 300_000L)
    if (snap != null) {
        CineCatalog.fetchAndStoreActive(base)
        applyHomeSnapshot(activity, snap)
        return
    }
    // Sin respuesta del catálogo: los botones siguen el último estado guardado
    // y se reintenta con espera creciente mientras la pantalla siga activa.
    val cached = CineCatalog.isActiveCached()
    listOf(R.id.tvPeliculas, R.id.tvSeries).map { it: Int ->
        activity.findViewById<View>(it).visibility = (if (cached) View.VISIBLE else View.GONE)
    }
    // t = 0, 1 and 2 give 10, 20 and 40 s. From t = 3 the shift gives 80 s, which is capped at 60
    // s.
    val delayMs = minOf(60_000L, 10_000L shl minOf(t, 3))
    delay(delayMs)
    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        val nuevo = t + 1
        val previous = activity.refreshJob
        // The job being replaced is cancelled first, so only one home refresh chain stays
        // scheduled.
        if (previous != null) previous.cancel()
        activity.refreshJob = activity.lifecycleScope.launch { tvRefreshHome(nuevo, activity) }
    }
}

private fun applyHomeSnapshot(activity: TvActivity, snap: Snapshot) {
    // Los botones de películas y series siguen al snapshot.
    val hasCatalog = snap.changed
    listOf(R.id.tvPeliculas, R.id.tvSeries).map { it: Int ->
        activity.findViewById<View>(it).visibility = (if (hasCatalog) View.VISIBLE else View.GONE)
    }
    // A hidden catalog must not keep the user in its section, so selection and focus move back to
    // the home section.
    if (!hasCatalog && activity.isInCatalogSection()) {
        activity.selectSection("inicio")
        activity.moveFocusTo(0)
    }
    // Compared by identity: rows are rebuilt only for a different snapshot object, and only while
    // the home section is shown.
    if (snap !== activity.currentSnapshot) {
        activity.currentSnapshot = snap
        if (activity.currentSection == "inicio") {
            activity.renderRows()
            activity.refreshFocus()
        }
    }
}
