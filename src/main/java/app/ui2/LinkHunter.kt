package app.ui2

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hunts a playable link for a channel through its [sources], one step after another (each step is a
 * BrowserRetryTask): a source is asked to the server resolver, or its page is scraped in a hidden
 * WebView inside [group] ("raspar-navegador"). The first link is handed to [onLink]; when every
 * step failed, [onFail] gets the reasons. A new [hunt] makes the running one stale
 * ([generation]/[attempt]).
 */
class LinkHunter(
    private val context: Context,
    private val group: ViewGroup?,
    @JvmField val channelKey: String,
    private val sources: List<Source>,
    private val onLink: (Link) -> Unit,
    private val onFail: (String) -> Unit,
    private val logger: ((String) -> Unit)?,
) {
    @JvmField var generation = 0
    @JvmField var attempt = 0
    /** Why each source gave no link, by [keyOf]. */
    @JvmField val failureReasons: MutableMap<String, String> = HashMap()
    private val remembered = HashMap<String, Link>()
    private var pending: Link? = null
    private var delivered = false
    private var browserJob: Job? = null
    private val failures = ArrayList<String>()

    companion object {
        @JvmStatic
        fun keyOf(source: Source): String = source.name + "/" + source.method
    }

    /** Starts a hunt in [scope]; a running one is dropped. */
    fun hunt(scope: CoroutineScope): Job {
        generation++
        attempt = 0
        delivered = false
        pending = null
        failures.clear()
        remembered.clear()
        val gen = generation
        return scope.launch {
            for ((step, source) in sources.withIndex()) {
                if (gen != generation || delivered) return@launch
                attempt++
                BrowserRetryTask(browserJob, gen, this@LinkHunter, attempt, source, step).run()
            }
            if (gen == generation && !delivered) {
                onFail(if (failures.isEmpty()) "sin fuentes" else failures.joinToString(" · "))
            }
        }
    }

    /** The link of [source]: one remembered from this hunt, else a new one (null when none). */
    suspend fun fetchLink(source: Source): Link? {
        remembered[keyOf(source)]?.let { return it }
        if (source.url.isEmpty()) return null
        if (source.method == "raspar-navegador") {
            val g = group ?: return null
            val found = withContext(Dispatchers.Main) {
                ScrapeSession(context, g, source.url, Scraper.browserTimeoutMs(), logger).run()
            } ?: return null
            return Link(found.url, found.referer)
        }
        return Resolver.resolve(source.url, source.name, source.method, AppPrefs.stepTimeoutMs(), "cazador " + keyOf(source))
    }

    fun remember(source: Source, link: Link) {
        remembered[keyOf(source)] = link
    }

    /** Takes the link that arrived while a step waited (leaving [next] in its place). */
    fun takePending(next: Link?): Link? {
        val p = pending
        pending = next
        return p
    }

    /** Keeps a link that arrived outside a step (a late scrape) for the next step to take. */
    fun offer(link: Link) {
        if (!delivered) pending = link
    }

    fun deliver(link: Link, why: String) {
        log("enlace: $why")
        delivered = true
        onLink(link)
    }

    /** Plays [link] if the hunt that found it is still the current one. */
    fun play(link: Link, gen: Int, attempt: Int) {
        if (gen != generation || attempt != this.attempt || delivered) return
        delivered = true
        onLink(link)
    }

    fun fail(message: String) {
        failures.add(message)
        log(message)
    }

    fun log(message: String) {
        logger?.invoke("CAZA " + message)
    }
}
