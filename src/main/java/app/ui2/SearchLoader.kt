package app.ui2

import com.dorvaro.mirror.MainActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.delay

suspend fun MainActivity.loadSearchResults(query: String) {
    // The delay is cancellable, so a job cancelled within 350 ms never fetches.
    delay(350); val page = CineCatalog.fetchPage(serverHost, query, "")
    searchMessage = ""; lastSearchQuery = query
    channelAdapter = page?.let { SearchResult(serverHost, query, it) }
    pendingSelection = channelAdapter?.items ?: emptyList()
    // Results are drawn only if the trimmed search text still equals this query.
    if (selectedTab == R.id.tab_search && searchQuery.trim().toString() == query) updateSearchResults(false)
}

suspend fun MainActivity.sendSearchDebug(query: String) { ApiClient.sendDebug(serverHost, query) }
