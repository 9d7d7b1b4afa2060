package app.ui2

import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the address of a channel source and resolves it through the server; remembers which keys
 * gave an empty result and when ([emptyResults]).
 */
class SourceResolver {
    @JvmField
    val emptyResults: MutableMap<String, TimedAddress> = ConcurrentHashMap()

    /** An address to resolve: a source url, or a ChannelOption / Link / Source carrying one. */
    class Address(@JvmField val url: String, @JvmField val source: String) {
        /** The stream address, or "" when the server has none. */
        fun resolve(): String = ApiClient.resolveStream(url, source, false).stream ?: ""

        override fun toString(): String = "$source:$url"
    }

    fun lookup(request: Any?): Address? = when (request) {
        is String -> if (request.isBlank()) null else Address(request, "")
        is ChannelOption -> if (request.url.isEmpty()) null else Address(request.url, request.source)
        is Link -> Address(request.url, "")
        is Source -> if (request.url.isEmpty()) null else Address(request.url, request.name)
        else -> null
    }
}
