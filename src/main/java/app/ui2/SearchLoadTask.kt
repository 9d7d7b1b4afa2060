package app.ui2

import com.dorvaro.mirror.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Kind 3: what the Buscar tab searches in, gathered when the tab opens. The live schedule comes
 * from memory or the cache, the films-and-series catalogue is checked (at most 4 s), then
 * searching is enabled and the results are drawn again.
 */
class SearchLoadTask(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val a = activity
        if (a.currentSchedule == null) {
            a.currentSchedule = MenuCache.getCachedMenu(a, Long.MAX_VALUE)
        }
        a.loadingMore = CineCatalog.isActiveCached() || withTimeoutOrNull(4_000L) { a.checkPlayTab() } == true
        a.autoSaveEnabled = true
        a.updateSearchResults(false)
    }
}
