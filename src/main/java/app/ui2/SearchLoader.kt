package app.ui2

import com.dorvaro.mirror.MainActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.delay

suspend fun MainActivity.loadSearchResults(query: String) {
    // The delay is cancellable, so a job cancelled within 350 ms never fetches.
    delay(350); val host = serverHost
    val page = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { CineRepo.fetchPageItems(host, query, 1) }
    searchMessage = ""; lastSearchQuery = query
    channelAdapter = page?.let { SearchResult(host, query, it) }
    pendingSelection = channelAdapter?.items ?: emptyList<Title>()
    // Results are drawn only if the trimmed search text still equals this query.
    if (selectedTab == R.id.tab_search && searchQuery.trim().toString() == query) updateSearchResults(false)
}

suspend fun MainActivity.sendSearchDebug(query: String) { ApiClient.sendDebug(serverHost, query) }

/**
 * The two functions above as one launch block, for Java callers:
 * `new SearchLoader(activity, text, null, kind)`. Kind 0 loads the server results for the query;
 * kinds 2 (featured-box report) and 5 (start report) send the text to the server's debug log.
 */
class SearchLoader(
    private val activity: MainActivity,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (kind == 0) activity.loadSearchResults(query) else activity.sendSearchDebug(query)
    }
}
