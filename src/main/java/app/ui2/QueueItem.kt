package app.ui2

import android.net.Uri

/** One entry of a playlist queue: the address to play, the stream it came from and its label. */
data class QueueItem(
    @JvmField val uri: Uri,
    @JvmField val stream: StreamInfo?,
    @JvmField val label: String?,
)
