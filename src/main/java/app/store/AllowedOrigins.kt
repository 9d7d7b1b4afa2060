package app.store

/** The web-message origin allow-list for a page bridge (WebViewCompat origin rules): exactly the given origins. */
fun allowedOrigins(vararg origins: String): Set<String> = origins.toCollection(LinkedHashSet())
