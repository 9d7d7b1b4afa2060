package app.ui2

/** What the player asks /vod/play for: the server host, the VOD id and its type ("pelicula"/"serie"). */
data class LinkRequest(@JvmField val server: String?, @JvmField val id: String, @JvmField val type: String)
