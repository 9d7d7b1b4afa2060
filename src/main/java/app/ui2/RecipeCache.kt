package app.ui2

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONException
import org.json.JSONObject

/**
 * Caché en RAM de las recetas ya resueltas, dentro de la sesión.
 *
 * Guarda, por `receta_id`, la URL que devolvió el servidor para esa receta, de modo que volver a
 * reproducir el mismo ítem no obligue a pedirla otra vez.
 * Las recetas sin id no se cachean nunca.
 * Vive y muere con el proceso de la app.
 */
object RecipeCache {
    private val recipeCache = ConcurrentHashMap<String, String>()

    // Mutex por receta para deduplicar: si dos llamadas concurrentes resuelven la misma
    // receta, solo la primera la pide al servidor y la segunda espera el resultado cacheado.
    private val inFlightLocks = ConcurrentHashMap<String, Mutex>()

    // Mapea `receta_id` → categoría con la que se construyó la receta (p.ej. "canales").
    // Lo registra `buildRecipe` y lo lee `fetchVodUrl` para saber cómo hacer que el servidor
    // prepare la receta cuando aún no la tenía.
    private val recipeIdByKey = ConcurrentHashMap<String, String>()

    /**
     * Texto de la receta a enviar: [recipe] serializada si trae datos; si no, un JSON con solo
     * `receta_id` = [recipeId] (registrando su [category]), o cadena vacía si no hay id.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun buildRecipe(recipeId: String, category: String, recipe: JSONObject?): String {
        // A non-empty recipe is sent as given, and no category is registered for it.
        if (recipe != null && recipe.length() > 0) return recipe.toString()
        if (!recipeId.isBlank()) {
            recipeIdByKey[recipeId] = category
            return JSONObject().put("receta_id", recipeId).toString()
        }
        // A blank id with no recipe data yields an empty string.
        return ""
    }

    /**
     * Devuelve la URL cacheada para la receta contenida en [plan], o el propio [plan] si no es
     * una receta con `receta_id` o aún no está resuelta.
     */
    @JvmStatic
    fun lookupCachedRecipe(plan: String): String {
        val recipe = extractRecipeId(plan)
        if (recipe != null) recipeCache[recipe]?.let { return it }
        return plan
    }

    /** `receta_id` si [v_url] es un JSON con solo ese campo no vacío, o null si no se cachea. */
    @JvmStatic
    fun extractRecipeId(v_url: String): String? {
        // This cheap text check avoids parsing JSON that cannot hold the id.
        if (!v_url.contains("receta_id")) return null
        val json = try { JSONObject(v_url) } catch (_: Exception) { return null }
        // Any extra field rules out caching. For example, {"receta_id":"a","x":1} gives null.
        if (json.length() != 1) return null
        return json.optString("receta_id").takeIf { it.isNotBlank() }
    }

    /**
     * Resuelve la [recipe] a su URL definitiva. Las que no llevan `receta_id` vuelven tal cual;
     * las demás salen de la caché o se piden con [fetchVodUrl] y se cachean. Si no se consigue,
     * devuelve cadena vacía.
     */
    suspend fun resolveRecipeName(plan: String, recipe: String): String {
        // Solo las recetas con receta_id pasan por la caché; lo demás vuelve tal cual.
        val key = extractRecipeId(recipe) ?: return recipe
        // This fast path reads the cache without taking the lock.
        recipeCache[key]?.let { return it }
        // Todas las llamadas de una misma receta comparten el mismo Mutex: la primera la
        // resuelve y las siguientes esperan y leen el resultado cacheado.
        val mutex = inFlightLocks.getOrPut(key) { Mutex() }
        return mutex.withLock {
            // The cache is checked again under the lock because an earlier holder may already have
            // filled it. A null fetch is not cached, so a later call retries, and this one returns
            // "".
            recipeCache[key] ?: fetchVodUrl(plan, key)?.also {
                recipeCache[key] = it
            }.orEmpty()
        }
    }

    /**
     * Pide al servidor la URL definitiva de la [recipe]. Si aún no la tiene, le hace preparar el
     * [plan] (por la vía de canales o la general, según la categoría registrada) y vuelve a
     * pedirla. Cualquier error que no sea una cancelación da null.
     */
    suspend fun fetchVodUrl(plan: String, recipe: String): String? {
        try {
            ApiClient.getRecipe(plan, recipe)?.let { return it }

            // La receta no estaba; la pedimos.
            if (recipeIdByKey[recipe] == "canales") ApiClient.loadChannel(plan)
            else ApiClient.loadContent(plan)
            return ApiClient.getRecipe(plan, recipe)
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { return null }
    }
}
