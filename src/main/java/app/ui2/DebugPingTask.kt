package app.ui2

/**
 * Sends a debug message to the server (/debug?msg=...). Returns false on any failure.
 */
suspend fun sendDebugPing(
    serverBaseUrl: String,
    message: String,
): Boolean {
    return try {
        // The message is URL-encoded so it stays a single query value.
        val url = serverBaseUrl + "/debug?msg=" + ApiClient.encodeParam(message)
        ApiClient.request(url)
        true
    } catch (_: Exception) {
        false
    }
}

/**
 * Reporta la apertura al servidor (/apertura?d=...). Devuelve false ante cualquier error.
 */
suspend fun sendApertura(
    serverBaseUrl: String,
    d: String,
): Boolean {
    return try {
        ApiClient.request(serverBaseUrl + "/apertura?d=" + ApiClient.encodeParam(d))
        true
    } catch (_: Exception) {
        false
    }
}
