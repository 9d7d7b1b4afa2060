/*
 * Requests play data for the request's server, id and type, and variantOne puts a time limit
 * around that same call.
 */
package app.ui2

import kotlinx.coroutines.withTimeout

internal class LinkFetchRoutine(
    private val request: LinkRequest,
) {
    suspend fun variantZero(): Any? {
        val response = ApiClient.getVodPlay(request.server, request.id, request.type)
        return response
    }

    // Same request as variantZero, abandoned after 25 seconds.
    suspend fun variantOne(): Any? {
        return withTimeout(25_000) {
            LinkFetchRoutine(request).variantZero()
        }
    }
}
