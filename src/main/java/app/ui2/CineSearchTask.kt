package app.ui2

import com.dorvaro.mirror.CineActivity
import kotlinx.coroutines.CoroutineScope

/** The films and series screen's search as a coroutine block (SearchTextWatcher kind 0): searches [query] there. */
class CineSearchTask(
    private val activity: CineActivity,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.search(query)
}
