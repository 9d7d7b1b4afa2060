package app.ui2

/** A playable link found for a source: the stream address and the referer it wants. */
data class Link(@JvmField val url: String, @JvmField val referer: String = "")
