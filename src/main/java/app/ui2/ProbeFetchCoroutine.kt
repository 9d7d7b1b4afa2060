package app.ui2

import android.os.SystemClock
import org.json.JSONObject
import java.util.concurrent.CancellationException

/**
 * Resuelve el enlace de [probe] y, fuera del modo estricto, comprueba su lista.
 * En [timings] quedan el inicio, el fin de la resolución y el fin de la
 * comprobación. Los errores se anotan en el log y no salen de aquí.
 */
internal suspend fun probeFetchCoroutine(timings: LongArray, monitor: StreamController, probe: ChannelOption, strict: Boolean): Pair<ProbeResult?, String> {
    val kind = probe.kind
    timings[0] = SystemClock.uptimeMillis()
    // A cancelled resolution is not logged, but like any other failure it yields null and so the
    // status "sin enlace".
    val result = try { monitor.resolveSource(probe) } catch (e: Exception) {
        if (e !is CancellationException) monitor.log3("SONDA ${probe.name}/$kind: ${RelayRouter.describeError(e)}")
        null
    }
    timings[1] = SystemClock.uptimeMillis()
    val status = when {
        result == null -> "sin enlace"
        // Strict mode skips the playlist check. The caller treats an empty status as success.
        strict -> ""
        else -> try {
            val listUrl = result.url
            val listReferer = result.referer
            val listUserAgent = result.userAgent
            // Only "raspar-receta" probes take a wait from the cached recipe. Every other kind
            // waits 0 ms.
            val listWaitMs = if (kind != "raspar-receta") 0 else {
                // La receta guardada puede llevar "espera_lista_ms"; si no se
                // puede leer, 0.
                val cachedRecipe = RecipeCache.lookupCachedRecipe(probe.recipeKey)
                try {
                    JSONObject(cachedRecipe).optInt("espera_lista_ms", 0)
                } catch (e: Exception) { 0 }
            }
            StreamResolver2.fetchPlaylist(
                listWaitMs,
                16,
                listUrl,
                listReferer,
                listUserAgent,
            )
        } catch (e: Exception) {
            "no se pudo comprobar la lista"
        }
    }
    // All three timings slots are written on every path, including failures.
    timings[2] = SystemClock.uptimeMillis()
    return Pair(result, status)
}
