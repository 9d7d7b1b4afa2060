package app.ui2

import com.dorvaro.mirror.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 0: the live schedule is loaded again from the server (force skips the cache). */
class RefreshJob(
    private val activity: MainActivity,
    private val force: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.refreshWithData(force)
    }
}
