/*
 * Builds the TV home screen as one flat RecyclerView list: a cinema carousel, semantic rows,
 * personal rows (continue watching, premieres, my list) and titled groups of rows, all filtered to
 * one content source. Semantic rows load in parallel with the sections and are awaited for at most
 * 4 s. A signature of content and personal rows is compared with activity.homeSignature to skip
 * redraws when nothing changed. Without focus on the list the adapter is rebuilt; with focus, only
 * the personal rows are swapped through the adapter's pending update, so the user's position is
 * not disturbed.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorvaro.mirror.TvActivity
import com.dorvaro.mirror.`TeleInicio$filasManager$1`
import com.dorvaro.mirror.tele.R
import data.WatchHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import library.MyList

class HomeCarouselLoader(
    private val activity: TvActivity,
    private val category: String,
    private val recycler: RecyclerView,
    private val items: List<*>,
    private val filter: String,
) {
    suspend fun run(scope: CoroutineScope) {
        val activity = this.activity
        val category = this.category
        val recycler = this.recycler
        val items = this.items
        val filter = this.filter
        // Started before loadSections so both loads overlap; its result is read only after the
        // section checks below.
        val semanticSectionsJob = scope.async { loadSemanticRows(activity) }
        val semanticSections = coroutineScope { loadSections(items, activity) }
        // Si ya se cambió de categoría, no hay nada que pintar.
        if (activity.currentCategory != category) return
        // Each section is a (key, group) pair. When no group reports loading, this pass draws
        // nothing: the activity's refresh job is cancelled and relaunched in its lifecycle scope.
        if (!semanticSections.any { it.second?.loading == true }) {
            // Ningún grupo sigue cargando: se relanza el refresco de la actividad.
            activity.refreshJob?.cancel()
            activity.refreshJob = activity.lifecycleScope.launch { refreshHome(activity) }
            return
        }
        // Se espera como mucho 4 s a las filas semánticas.
        val semanticRows = withTimeoutOrNull(4000L) { semanticSectionsJob.await() }
        // Rows with no items are dropped too, since firstOrNull gives null.
        val filteredSemantic = (semanticRows ?: emptyList()).filter { it.items.firstOrNull()?.source == filter }
        // Any category other than "series" uses the movie carousel; a missing key gives no titles.
        val cineTitles = CineCatalog.carousels[if (category != "series") "peliculas" else "series"] ?: emptyList()
        val watching = WatchHistory.inProgress(activity, WatchHistory.load(activity))
        val myList = MyList.load(activity)
        // Concatenated progress keys; they identify the continue-watching state in the row and in
        // the personal signature.
        val watchingKey = watching.joinToString("") { activity.progressKey(it) }

        // "Estrenos" is looked up, ignoring case, only among the first section's rows.
        val estrenos = (semanticSections.firstOrNull()?.second?.rows ?: emptyList())
            .firstOrNull { it.title.equals("Estrenos", ignoreCase = true) }
        val premieresRow = if (estrenos != null) {
            val filtered = estrenos.items.filter { it.source == filter }
            // At least 3 items must match the filter: with 5 items of which 2 match, there is no
            // premieres row.
            if (filtered.size < 3) null else ContentRow(estrenos.id, estrenos.title, filtered)
        } else {
            null
        }
        val continueRow = if (watching.isNotEmpty()) ContinueWatchingRow(watching, activity::seguirViendo, watchingKey) else null
        // Order is continue watching, premieres, my list; absent rows are skipped.
        val personalRows = listOfNotNull(
            continueRow,
            premieresRow,
            if (myList.isNotEmpty()) ContentRow("", "Mi lista", myList) else null,
        )

        // Firmas del contenido y de las filas personales, para no repintar si nada cambió.
        val contentSignature = "$category|${semanticSections.joinToString { it.first }}|" +
            "${filteredSemantic.joinToString { it.id }}|${cineTitles.joinToString("") { it.toString() }}"
        val personalSignature = watchingKey + "|" +
            (premieresRow?.items ?: emptyList()).joinToString("") { it.id } + "|" +
            myList.joinToString("") { it.id }
        val signature = contentSignature + "\n" + personalSignature
        if (signature == activity.homeSignature) return

        // The signature is stored before the rebuild, so an identical next pass returns early.
        if (!recycler.hasFocus()) {
            activity.homeSignature = signature
            // The personal section is always included, even with no rows; the semantic section
            // only when some row matched.
            val topSections = listOfNotNull(
                if (filteredSemantic.isEmpty()) null else HomeSection("", filteredSemantic, false),
                HomeSection("", personalRows, true),
            )
            // In every group, rows are filtered to the source and those under 3 items are dropped.
            // In the first group an "Estrenos" row is also dropped when premieresRow already shows
            // it, so it does not appear twice.
            val groupSections = semanticSections.mapIndexedNotNull { index, (key, group) ->
                val rows = (group?.rows ?: emptyList())
                    .map { row -> ContentRow(row.id, row.title, row.items.filter { it.source == filter }) }
                    .filter { it.items.size >= 3 }
                    .filter { index != 0 || premieresRow == null || !it.title.equals("Estrenos", ignoreCase = true) }
                if (rows.isEmpty()) {
                    null
                } else {
                    // The first group has no title; others use their titles entry or the
                    // capitalized key, so a key "anime" without a title becomes "Anime".
                    val title = if (index == 0) {
                        ""
                    } else {
                        val name = group?.titles?.get(key) ?: ""
                        if (name.isBlank()) key.replaceFirstChar { it.uppercaseChar() } else name
                    }
                    HomeSection(title, rows, false)
                }
            }
            val sections = topSections + groupSections
            // The cinema carousel needs at least 2 titles.
            val cineRow = if (cineTitles.size >= 2) {
                CineCarouselRow(cineTitles, activity::verDesdeCarrusel, activity::ponerFondoCine)
            } else {
                null
            }
            // Each rebuild clears the cinema backdrop and hides its view.
            activity.cineBackdrop = ""
            activity.findViewById<View>(R.id.tvCineFondo).visibility = View.GONE
            // The flag makes sure the scroll listener is added once per activity.
            if (!activity.scrollListenerAdded) {
                activity.scrollListenerAdded = true
                recycler.addOnScrollListener(HomeScrollListener(activity, 1))
            }
            val base = activity.base
            // Lista plana: carrusel de cine, títulos de sección y filas.
            val entries = ArrayList<Any>()
            if (cineRow != null) entries.add(cineRow)
            var personalStart = -1
            var personalCount = 0
            for (section in sections) {
                if (section.title.isNotEmpty() && section.rows.isNotEmpty()) entries.add(section.title)
                if (section.personal) {
                    personalStart = entries.size
                    personalCount = section.rows.size
                }
                entries.addAll(section.rows)
            }
            // The layout manager and focus settings are set only the first time the recycler is
            // used.
            if (recycler.layoutManager == null) {
                recycler.layoutManager = `TeleInicio$filasManager$1`(activity)
                recycler.itemAnimator = null
                recycler.setItemViewCacheSize(4)
                recycler.isFocusable = false
                recycler.isFocusableInTouchMode = false
                recycler.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
            // personalStart and personalCount tell the adapter where the personal rows sit for
            // later in-place updates.
            recycler.adapter = TeleRowAdapter(ArrayList(entries.map(::teleRow)), base, TeleMenuHandler(activity, 1), personalStart, personalCount)
            // Posted so focusing runs after the new adapter is attached.
            recycler.post { activity.focusHome(recycler) }
            return
        }

        // Con el foco en la lista solo se actualizan las filas personales.
        val adapter = recycler.adapter as? TeleRowAdapter
        if (adapter != null && adapter.offset >= 0) {
            adapter.pendingItems = ArrayList(personalRows.map(::teleRow))
            adapter.applyPendingUpdate()
            // Only the personal half of the signature is replaced, so content changes still count
            // as new on a later pass.
            activity.homeSignature = activity.homeSignature.substringBefore("\n") + "\n" + personalSignature
        }
    }
}
