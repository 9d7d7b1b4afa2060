package app.ui2

import com.dorvaro.mirror.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A diagnostic line for the server's log (MainActivityHandler kinds 0 and 4): kind 3 is a scroll
 * statistics line, kind 4 any other report. Both are sent as they are; failures are only logged.
 */
class MainActivityTask(
    private val activity: MainActivity,
    private val message: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.uploadLog(message)
    }
}
