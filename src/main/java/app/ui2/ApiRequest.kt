package app.ui2

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend blocks that ask the app server, run with withContext(Dispatchers.IO, …), by kind.
 * 2: the version check (GET /version on [host]): the release on offer as UpdateInfo, or null
 * when the server did not answer. The answer also goes to ForcedUpdateManager, which keeps it when
 * it makes an update mandatory (minima above the installed build) and forgets a stored one when it
 * no longer does. [key] is not used by kind 2.
 */
class ApiRequest(
    private val host: String?,
    private val key: String?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        2 -> {
            val info = ApiClient.getVersionInfo(host)
            val context = ForcedUpdateManager.appContext
            if (info != null && context != null) ForcedUpdateManager.saveUpdate(context, info)
            info
        }
        else -> throw IllegalArgumentException("ApiRequest kind $kind")
    }
}
