package app.ui2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One search of the films-and-series catalogue on the server: the titles found so far for
 * [query], first page included, and the next pages on demand.
 */
class SearchResult(
    @JvmField val host: String,
    @JvmField val query: String,
    firstPage: List<Title>?,
) {
    /** Every title received, in the server's order, without repeats. */
    @JvmField val results: MutableList<Title> = ArrayList()
    /** Next page to ask for. */
    @JvmField var nextPage = 2
    /** The server had no more pages. */
    @JvmField var finished = false

    init {
        add(firstPage ?: emptyList())
        // A short or empty first page means there is nothing more.
        if (results.isEmpty()) finished = true
    }

    val items: List<Title> get() = results

    private fun add(page: List<Title>): List<Title> {
        val known = results.mapTo(HashSet()) { it.id }
        val fresh = page.filter { known.add(it.id) }
        results.addAll(fresh)
        return fresh
    }

    /** Fetches the next page and returns the titles it added (empty at the end or on failure). */
    suspend fun loadMore(): List<Title> {
        if (finished) return emptyList()
        val page = withContext(Dispatchers.IO) { CineRepo.fetchPageItems(host, query, nextPage) }
        if (page == null) return emptyList()
        nextPage++
        val fresh = add(page)
        if (fresh.isEmpty()) finished = true
        return fresh
    }

    /** [loadMore] for the decompiled continuation (StepContinuation) that resumes it. */
    fun process(continuation: Continuation<Any?>): Any? =
        suspend { loadMore() }.startCoroutineUninterceptedOrReturn(continuation)
}
