package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Launch blocks of the forced-update check, by kind. 2: one check now (ForcedUpdateManager.runCheck,
 * which asks /version and keeps a mandatory update), tried up to [attempts] times 10 s apart while
 * the server does not answer. Used when a 426 came without a readable body.
 */
class PollJob(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val attempts: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> repeat(attempts.coerceAtLeast(1)) { i ->
                if (i > 0) delay(10_000L)
                ForcedUpdateManager.runCheck()
                // runCheck schedules the next check an hour ahead after an answer.
                if (ForcedUpdateManager.nextCheckTime - android.os.SystemClock.elapsedRealtime() > 600_000L) return
            }
            else -> throw IllegalArgumentException("PollJob kind $kind")
        }
    }
}
