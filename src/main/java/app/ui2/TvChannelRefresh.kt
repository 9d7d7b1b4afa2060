/*
 * Loads a catalog page for a channel and updates the TV screen header. variantZero caches the page
 * in pageCache and removes the channel from loadingPages. It then rebinds the first card of inicio
 * if the current item is still that channel. variantOne stores the page as headerPage when
 * headerChannel matches, and it may post a TvTask to inicio.
 */
package app.ui2

import com.dorvaro.mirror.TvActivity

internal class TvChannelRefresh(
    private val activity: TvActivity,
    private val channel: Title,
) {
    suspend fun variantZero(): Any? {
        val channel = channel
        val channelId = channel.id
        val base = activity.base
        val series = CineCatalog.fetchPage(base, channelId).n as CatalogPage?
        activity.loadingPages.remove(channelId)
        if (series != null) {
            activity.pageCache[channelId] = series
            val current = activity.currentItem() as? Channel2
            // Only redraw the header when it still shows this channel.
            if (current?.id == channelId) {
                val view = activity.inicio
                val card = view.findViewHolderForAdapterPosition(0)
                    ?.itemView
                if (card != null) {
                    activity.bindHeader(card)
                }
            }
        }
        return Unit
    }

    suspend fun variantOne(): Any? {
        val channel = channel
        val id = channel.id
        val base = activity.base
        val series = CineCatalog.fetchPage(base, id).n as CatalogPage?
        if (activity.headerChannel?.id == id) {
            activity.headerPage = series
            val view = activity.inicio
            val card = view.findViewHolderForAdapterPosition(0)
                ?.itemView
            if (card != null) {
                activity.bindHeader(card)
            }
            // The follow-up task is posted only before any user interaction and only while the
            // section is "inicio".
            if (!activity.hasInteracted) {
                val section = activity.currentSection
                if (section == "inicio") {
                    val view = activity.inicio
                    view.post(TvTask(activity, 6))
                }
            }
        }
        return Unit
    }
}
