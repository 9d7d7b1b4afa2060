package app.ui2

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** A kept channel list: its channels and when they were fetched. */
typealias ChannelSnapshot = ChannelCache.Snapshot

/**
 * The three channel sources the search tab merges (ChannelLoader): the live channel list
 * (kept by [ChannelCache], refreshed from `/canales`), the whole catalogue (`/canales?todos=1`)
 * and the profile's own extra channels (`/perfil/canales?perfil=<id>`, only with a profile).
 * The fetches run on the IO dispatcher; each gives null when it fails.
 */
object ChannelStore {
    /** The kept list for the context's server and mode if at most [ttlSec] old. */
    @JvmStatic
    fun cached(context: Context, ttlSec: Long): ChannelSnapshot? = ChannelCache.cached(context, ttlSec)

    /** [cached] when there is one, else a fresh channel list. */
    suspend fun refresh(cached: ChannelSnapshot?, context: Context): ChannelSnapshot? {
        if (cached != null) return cached
        return withContext(Dispatchers.IO) {
            try {
                val list = ApiClient.fetchChannels(ChannelSettings.source(context), null, ChannelSettings.showAll(context))
                if (list.isEmpty()) null else ChannelCache.Snapshot(list, System.currentTimeMillis())
            } catch (e: Exception) {
                null
            }
        }
    }

    /** Every channel of the server's catalogue. */
    suspend fun fetchCatalog(): List<Channel2>? = withContext(Dispatchers.IO) {
        val context = ApiClient.appContext ?: return@withContext null
        try {
            ApiClient.fetchChannels(RelayRouter.resolveServerHost(context), null, true)
        } catch (e: Exception) {
            null
        }
    }

    /** The profile's extra channels; null without a profile or when the fetch fails. */
    suspend fun fetchExtras(context: Context, enabled: Boolean): List<Channel>? {
        if (!enabled) return null
        return withContext(Dispatchers.IO) {
            try {
                val url = ApiClient.host(RelayRouter.resolveServerHost(context)) + "/perfil/canales?perfil=" +
                    ApiClient.encodeParam(Profile.id(context))
                parseChannels(ApiClient.request(url))
            } catch (e: Exception) {
                null
            }
        }
    }

    /** `{"canales": [{"id", "nombre", "url", "etiqueta", "detalle", "logo", "propia"}]}`; entries without id are skipped. */
    @JvmStatic
    fun parseChannels(text: String): List<Channel> {
        val array = JSONObject(text).optJSONArray("canales") ?: return emptyList()
        val out = ArrayList<Channel>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            val id = o.optString("id", "")
            if (id.isEmpty()) continue
            out.add(Channel(id, o.optString("nombre", ""), o.optString("url", ""), o.optString("etiqueta", ""),
                o.optString("detalle", ""), if (o.has("logo")) o.optString("logo", "") else null, o.optBoolean("propia", false)))
        }
        return out
    }
}

/** The channel with another stream address (null: none). */
fun Channel.copy(streamUrl: String?): Channel = Channel(id, name, streamUrl ?: "", label, detail, logo, ownSignal)
