/*
 * Resolves a channel option through the stream controller, choosing by case index whether the call
 * stays on the caller's coroutine context or moves to the IO dispatcher.
 */
package app.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Variants 1 and 4 run the same resolution on the IO dispatcher.
suspend fun ChannelFetchCoroutine(streams: StreamController, option: ChannelOption, caseIndex: Int) =
    when (caseIndex) {
        0 -> streams.resolveSource(option)
        1 -> withContext(Dispatchers.IO) { streams.resolveSource(option) }
        // Indexes 0, 2, 3 and any other value, negatives included, run on the calling context.
        2 -> streams.resolveSource(option)
        3 -> streams.resolveSource(option)
        4 -> withContext(Dispatchers.IO) { streams.resolveSource(option) }
        else -> streams.resolveSource(option)
    }
