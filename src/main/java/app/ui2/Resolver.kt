package app.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** Resolves a source address through the app server ("/resolver"), within a time cap. */
object Resolver {
    /**
     * The stream for [url] of [source] by [method] ("resolver-directo" asks for a renewed link), or
     * null when the server gives none within [timeoutMs]; [tag] names the request in the log.
     */
    @JvmStatic
    suspend fun resolve(url: String, source: String, method: String, timeoutMs: Long, tag: String): Link? {
        return withTimeoutOrNull(timeoutMs) {
            withContext(Dispatchers.IO) {
                try {
                    val link = ApiClient.resolveStream(url, source, method == "resolver-directo")
                    val stream = link.stream
                    if (stream.isNullOrEmpty()) null else Link(stream, link.ref ?: "")
                } catch (e: Exception) {
                    android.util.Log.d("MisStreams", "$tag: ${e.javaClass.simpleName}")
                    null
                }
            }
        }
    }
}
