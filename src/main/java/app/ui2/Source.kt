package app.ui2

/** One step of a link hunt: the source's name, how to get its link (method) and its address. */
data class Source(@JvmField val name: String, @JvmField val method: String, @JvmField val url: String = "")
