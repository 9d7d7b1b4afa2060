/*
 * Loads the channel snapshot, catalog and extras concurrently, then publishes the combined lists
 * on the activity, marks channels ready and refreshes the search tab if it is showing.
 */
package app.ui2

import com.dorvaro.mirror.MainActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ChannelLoader(private val activity: MainActivity) {

    suspend fun load() {
        coroutineScope {
            val enabled = Profile.isEnabled(activity)
            val cached = ChannelStore.cached(activity, 300L)
            val snapshotJob = async { ChannelStore.refresh(cached, activity) }
            val catalogJob = async { ChannelStore.fetchCatalog() }
            val extrasJob = async { ChannelStore.fetchExtras(activity, enabled) }
            val snapshot: ChannelSnapshot? = snapshotJob.await()
            val catalog = catalogJob.await()
            val extras: List<Channel>? = extrasJob.await()
            // Counts as a failure only when all three sources returned null, so any one success is
            // enough.
            activity.channelsFailed = snapshot == null && catalog == null && extras == null
            activity.channelSnapshot = snapshot
            // Catalog entries are merged with the snapshot items, or with an empty list when there
            // is no snapshot.
            activity.catalogChannels = if (catalog != null) {
                ChannelMerge.merge(catalog, snapshot?.items ?: emptyList())
            } else {
                emptyList()
            }
            // Extras are published with their stream URL cleared.
            activity.extraChannels = extras?.map { it.copy(streamUrl = null) } ?: emptyList()
            activity.channelsReady = true
            if (activity.selectedTab == R.id.tab_search) {
                activity.showSearch(true)
                activity.refreshContent()
            }
        }
    }
}
