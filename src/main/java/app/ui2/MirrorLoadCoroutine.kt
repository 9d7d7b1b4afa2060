/*
 * Suspend helpers that load data for several activities and write the results back into them.
 * Blocking stream, channel and address work runs on the IO dispatcher. The home loaders report
 * their outcome through Ref.BooleanRef flags that the caller reads afterwards. The cine loader
 * starts its recent rows while the cache loads, then waits only briefly for them. Failures show a
 * message, finish the activity or return a string instead of throwing, and the canal and source
 * paths rethrow CancellationException.
 */
package app.ui2

import android.os.SystemClock
import android.widget.Toast
import tele.util.AppConfig
import com.dorvaro.mirror.CanalActivity
import com.dorvaro.mirror.CineActivity
import com.dorvaro.mirror.MainActivity
import com.dorvaro.mirror.PlayerActivity
import com.dorvaro.mirror.TvActivity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray

suspend fun loadPlayerStream(a: PlayerActivity, u: String, h: JSONArray?, r: String?): String {
    return withContext(Dispatchers.IO) { a.resolveStream(u, h, r) }
}

suspend fun CoroutineScope.loadCineHome(a: CineActivity) {
    val listing = async { CineCatalog.recentRows(a) }
    // The second argument is 300,000 ms (5 × 60,000). A null result is treated as no connection,
    // and a failed or empty result as nothing to show.
    val cache = CineCatalog.load(PlaybackStore.baseUrl(a), 5 * 60_000L)
    if (cache == null) {
        a.setPendingMessage(Strings.text("cine.sin_conexion", "Sin conexión con el servidor.\nToca para reintentar."), a::cargarFilas)
        return
    }
    if (!cache.success || cache.rows.isEmpty()) {
        a.setPendingMessage(Strings.text("cine.vacio", "No hay nada que mostrar por ahora."), a::cargarFilas)
        return
    }
    // Waits at most 4,000 ms for the recent rows. On timeout withTimeoutOrNull gives null, so only
    // the cache rows are shown.
    val indexed = (withTimeoutOrNull(4000L) { listing.await() } ?: emptyList())
    // Recent rows come first, followed by the cached rows.
    a.lista.adapter = CineAdapter(indexed + cache.rows, cache.meta, PlaybackStore.baseUrl(a), null) { item -> a.open(item) }
    // The null filter is applied only when no search text is active, so a query the user typed is
    // not reset.
    if (a.searchQuery.isEmpty()) a.applyFilter(null)
}

/**
 * When data arrives, loaded becomes true. On null, fallback copies usingCache, and loaded is left
 * unchanged.
 */
suspend fun awaitHomeData(deferred: Deferred<HomeData?>, loaded: Ref.BooleanRef, fallback: Ref.BooleanRef, a: MainActivity): HomeData? {
    val data = deferred.await()
    if (data != null) {
        loaded.element = true
    } else {
        fallback.element = a.usingCache
    }
    return data
}

/**
 * Any Exception sets failed and yields null, so the caller tells failure from success by the flags
 * rather than by the return value.
 */
suspend fun loadHomeData(a: MainActivity, query: HomeQuery, failed: Ref.BooleanRef, loaded: Ref.BooleanRef): HomeData? {
    return try {
        val data = ApiClient.fetchHome(PlaybackStore.baseUrl(a), query, false)
        loaded.element = true
        data
    } catch (error: Exception) {
        failed.element = true
        null
    }
}

suspend fun loadCanalChannel(a: CanalActivity, channelId: String?, channelName: String?) {
    val channels = try {
        // ApiClient reads files and the network blocking, so both loads run on the IO pool.
        val listing = withContext(Dispatchers.IO) { ApiClient.cachedChannels(210_000L, null, false) }
        if (listing != null) {
            // Move the cache's wall-clock save time onto the elapsed-realtime clock.
            a.lastResumeTime = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - listing.savedAt)
            listing.channels
        } else {
            val server = withContext(Dispatchers.IO) { ApiClient.fetchChannels(PlaybackStore.baseUrl(a)) }
            a.lastResumeTime = SystemClock.elapsedRealtime()
            server
        }
    } catch (e: CancellationException) {
        throw e
    } catch (error: Exception) {
        val fallbackMessage = Strings.text("canal.sin_conexion", "No pude conectar con el servidor.")
        val notice = AppConfig.notice
        // The stored notice is used only if it is non-empty and was set less than 1,800,000 ms (30
        // min) ago on the elapsed clock.
        val cachedMessage = if (notice.isNotEmpty() && SystemClock.elapsedRealtime() - AppConfig.noticeTime < 30 * 60_000L) notice else fallbackMessage
        Toast.makeText(a, cachedMessage, Toast.LENGTH_SHORT).show()
        a.finish()
        return
    }
    a.channels = channels
    // The id match wins. The name is tried only when no id matches, and no match at all finishes
    // the activity.
    val channel = a.channels.firstOrNull { item -> item.id == channelId }
        ?: a.channels.firstOrNull { item -> item.name == channelName }
    if (channel == null) {
        a.finish()
        return
    }
    a.preferredCountry = CountryCodes.currentCountry(a)
    // Country stays empty when no channel is available for the preferred country.
    a.country = if (a.channels.isEmpty() || a.channels.none { item -> CountryCodes.isAvailable(item, a.preferredCountry) }) "" else a.preferredCountry
    a.filterMode = when (a.intent.getStringExtra("seccion")) {
        "todos" -> FilterMode.TODOS
        "pais" -> FilterMode.PAIS
        "favoritos" -> FilterMode.FAVORITOS
        else -> if (PlaybackStore.favorites(a).isEmpty()) FilterMode.TODOS else FilterMode.FAVORITOS
    }
    // The route is used only with exactly six entries, passed in order to Channel2.copy. Any other
    // size shows the channel unchanged.
    val route = a.intent.getStringArrayExtra("ruta")?.takeIf { it.size == 6 }
    a.showChannel(if (route != null) Channel2.copy(channel, route[0], route[1], route[2], route[3], route[4], route[5], 0) else channel)
}

suspend fun loadTvChannel(a: TvActivity, item: ChannelItem) {
    // Fetches only when the list is empty. A failed fetch leaves it empty, so the toast below
    // appears.
    if (a.channels.isEmpty()) {
        val list = try {
            ApiClient.fetchChannels(a.base, null, false)
        } catch (e: Exception) {
            null
        }
        a.channels = list ?: emptyList()
    }
    // The title is compared to the id exactly, then to the name ignoring case.
    val found = a.channels.firstOrNull { it.id == (item as ChannelItem).title }
        ?: a.channels.firstOrNull { it.name.equals((item as ChannelItem).title, true) }
    if (found == null) Toast.makeText(a, Strings.text("tele.canal_no_esta", "Ese canal no está ahora."), Toast.LENGTH_SHORT).show()
    else { a.showSection("inicio"); a.playChannel(found) }
}

/**
 * Returns "sin dirección" when lookup gives null, and the exception's simple class name on
 * failure.
 */
suspend fun resolveCanalSource(resolver: SourceResolver, request: Any?, key: String): String {
    return try {
        val address = resolver.lookup(request) ?: return "sin dirección"
        val result = withContext(Dispatchers.IO) { address.resolve() }
        if (result.isEmpty()) {
            // An empty result stores the address with its uptime under key, replacing any earlier
            // entry.
            resolver.emptyResults[key] = TimedAddress(address, SystemClock.uptimeMillis())
        }
        result
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.javaClass.simpleName
    }
}
