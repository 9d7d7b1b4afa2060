package app.ui2

import com.dorvaro.mirror.CanalActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads CanalActivity's channel list from the server ([force] skips the server's cache). Gives
 * null when the server answers nothing, so the old list stays.
 */
class ActivityRefresher(private val activity: CanalActivity, private val force: Boolean) {
    suspend operator fun invoke(): ChannelList? = withContext(Dispatchers.IO) {
        val channels = ApiClient.fetchChannels(PlaybackStore.baseUrl(activity), null, false, force)
        if (channels.isNullOrEmpty()) null else ChannelList(channels, null, null, null)
    }
}
