package app.ui2

import android.view.View
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.delay

class PosterPrefetchJob(
    private val host: androidx.appcompat.app.AppCompatActivity,
    private val fichaId: Int,
    private val deadline: kotlin.jvm.internal.Ref.LongRef,
    private val items: ArrayList<Pair<Chapter, View>>,
    private val movieId: String,
    private val source: SeriesDetail,
    private val observer: android.view.ViewTreeObserver,
    private val scrollListener: ScrollTimeoutListener,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    private val attempts = HashMap<String, Int>()

    /** The fichas launch it as a coroutine block; kind 0 is the phone ficha, 1 the TV one (run tells them apart). */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        host: androidx.appcompat.app.AppCompatActivity, fichaId: Int, deadline: kotlin.jvm.internal.Ref.LongRef,
        items: ArrayList<Pair<Chapter, View>>, movieId: String, source: SeriesDetail, observer: android.view.ViewTreeObserver,
        scrollListener: ScrollTimeoutListener, continuation: kotlin.coroutines.Continuation<*>?, kind: Int,
    ) : this(host, fichaId, deadline, items, movieId, source, observer, scrollListener)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        try {
            when (val ctx = host) {
                is com.dorvaro.mirror.CineFichaActivity -> prefetchCine(ctx)
                is com.dorvaro.mirror.TeleFichaActivity -> prefetchTele(ctx)
            }
        } finally {
            // Runs on normal exit, early return and cancellation; a dead observer would throw on
            // removal, hence the isAlive check.
            if (observer.isAlive)
                observer.removeOnScrollChangedListener(scrollListener)
        }
    }

    private suspend fun prefetchCine(ctx: com.dorvaro.mirror.CineFichaActivity) {
        val screenH = ctx.resources.displayMetrics.heightPixels
        val loc = IntArray(2)
        // Poll every 2.5 s while this listing is current and the deadline has not passed.
        while (fichaId == ctx.lastSeason && System.currentTimeMillis() < deadline.element) {
            val visible = ArrayList<Pair<Chapter, View>>()
            for (item in items) {
                val (ep, view) = item
                // Already-cached titles are skipped, so each poll asks only for what is still
                // missing.
                if (!ctx.cache.containsKey(ep.title) && view.isAttachedToWindow && view.isShown) {
                    view.getLocationOnScreen(loc)
                    // Keeps rows within half a screen above or below the viewport, e.g. screenH
                    // 2000 accepts tops from -999 to 2999.
                    if (loc[1] > -screenH / 2 && loc[1] < screenH * 3 / 2)
                        visible.add(item)
                }
            }
            // At most 12 titles per request; titles asked least often go first, so ones that never
            // get a photo do not hold back the rest on later polls.
            val batch = visible.sortedBy { attempts[it.first.title] ?: 0 }.take(12)
            for (p in batch) attempts[p.first.title] = (attempts[p.first.title] ?: 0) + 1
            if (batch.isNotEmpty()) {
                val titles = ArrayList<String>(batch.size)
                for (p in batch) {
                    titles.add(p.first.title)
                }
                val photos = Analytics.fetchPhotos(movieId, source.id, titles)
                // The fetch suspends, so the listing may have changed meanwhile; stale results are
                // dropped before they reach the cache or the views.
                if (fichaId != ctx.lastSeason) return
                // Only titles that came back with a URL are cached, so missing ones are requested
                // again on a later poll.
                ctx.cache.putAll(photos)
                for ((ep, view) in batch) {
                    val url = photos[ep.title] ?: continue
                    val photo = view.findViewById<ImageView>(com.dorvaro.mirror.tele.R.id.capFoto) ?: continue
                    Coil.imageLoader(photo.context).enqueue(ImageRequest.Builder(photo.context).apply {
                        data(url); target(photo); crossfade(240)
                    }.build())
                }
            }
            delay(2500)
        }
    }

    private suspend fun prefetchTele(ctx: com.dorvaro.mirror.TeleFichaActivity) {
        val screenH = ctx.resources.displayMetrics.heightPixels
        val loc = IntArray(2)
        // Poll every 2.5 s while this listing is current and the deadline has not passed.
        while (fichaId == ctx.renderGeneration && System.currentTimeMillis() < deadline.element) {
            val visible = ArrayList<Pair<Chapter, View>>()
            for (item in items) {
                val (ep, view) = item
                // Tele's item view is the thumbnail ImageView itself, so no findViewById.
                val thumb = view as ImageView
                if (!ctx.thumbs.containsKey(ep.title) && thumb.isAttachedToWindow && thumb.isShown) {
                    thumb.getLocationOnScreen(loc)
                    if (loc[1] > -screenH / 2 && loc[1] < screenH * 3 / 2)
                        visible.add(item)
                }
            }
            val batch = visible.sortedBy { attempts[it.first.title] ?: 0 }.take(12)
            for (p in batch) attempts[p.first.title] = (attempts[p.first.title] ?: 0) + 1
            if (batch.isNotEmpty()) {
                val titles = ArrayList<String>(batch.size)
                for (p in batch) {
                    titles.add(p.first.title)
                }
                val photos = Analytics.fetchPhotos(movieId, source.id, titles)
                // The fetch suspends, so the render may have changed meanwhile; stale results are
                // dropped before they reach the cache or the views.
                if (fichaId != ctx.renderGeneration) return
                ctx.thumbs.putAll(photos)
                for ((ep, view) in batch) {
                    val thumb = view as ImageView
                    val url = photos[ep.title] ?: continue
                    Coil.imageLoader(thumb.context).enqueue(ImageRequest.Builder(thumb.context).apply {
                        data(url); target(thumb); crossfade(240)
                    }.build())
                }
            }
            delay(2500)
        }
    }
}
