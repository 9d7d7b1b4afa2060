/*
 * Fetches the channel list through ApiClient with the source, token and show-all setting read from
 * the activity, then applies it to the activity only while the channels tab is still selected. It
 * stores the list and its load time, clears the saved country when the current one differs, and
 * then shows an empty state, draws the list or redraws it keeping scroll and focus. The class is
 * itself a suspend block over a CoroutineScope, so it can be passed straight to a launch; invoke
 * just calls run.
 */
package app.ui2

import android.os.SystemClock
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.dorvaro.mirror.MainActivity
import com.dorvaro.mirror.tele.R
import app.ui2.ServerStatus

class ChannelListLoader(
    private val activity: MainActivity,
    private val force: Boolean,
    private val visible: Boolean,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The launch-block form Java callers build: `new ChannelListLoader(activity, force, visible, null)`. */
    constructor(activity: MainActivity, force: Boolean, visible: Boolean,
                @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(activity, force, visible)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    /**
     * Shows an error only when the channels tab is selected and visible is false. The server
     * message is used if it is non-empty and was recorded under 1,800,000 ms (30 minutes) ago on
     * the elapsedRealtime clock; a message from 10 minutes ago is shown, one from 40 minutes ago
     * falls back to the fixed text.
     */
    private fun reportFailure() {
        if (activity.selectedTab == R.id.tab_channels && !visible) {
            val d = ServerStatus.message
            activity.showEmptyState(if (d.isNotEmpty() && SystemClock.elapsedRealtime() - ServerStatus.messageAt < 1_800_000L) d else "No pude conectar con el servidor.\nRevisa tu conexión a internet.", true, R.drawable.ic_vacio_sin_red)
        }
    }

    suspend fun run() {
        val activity = this.activity
        val force = this.force
        val visible = this.visible
        val nuevo = try {
            ApiClient.fetchChannels(ChannelSettings.source(activity), activity.apiToken(), ChannelSettings.showAll(activity), force)
        } catch (e: Exception) {
            reportFailure()
            return
        }
        try {
            // If the user left the tab during the fetch, the result is dropped.
            if (activity.selectedTab != R.id.tab_channels) return

            // Si el país cambió, se olvida el guardado.
            val paisActual = CountryCodes.current(activity)
            val mismoPais = paisActual == activity.channelsCountry
            if (!mismoPais) activity.channelsCountry = ""

            // A country change forces a redraw even when the new list equals the old one by
            // equals.
            val cambio = nuevo != activity.channelList || !mismoPais
            Log.d("MisStreams", "CANALES lista pedida: ${nuevo.channels.size} canales, cambio=$cambio")
            activity.channelList = nuevo
            activity.channelsLoadedAt = SystemClock.elapsedRealtime() // frescura de la lista

            // The empty list is still stored before the empty state is shown.
            if (activity.channelList.isEmpty()) {
                activity.showEmptyState(Strings.text("canales.vacio", "No hay canales en vivo ahora mismo.\nAquí aparecen los del menú que están funcionando."), true, R.drawable.ic_vacio_tv)
                return
            }

            when {
                !visible -> {
                    activity.showChannels()
                }
                // The layout state is saved into savedListState before showChannels rebuilds the
                // list. The focused row's adapter position is read first and refocused in a post,
                // so the request runs after the new rows exist; if that position has no view
                // holder, nothing is focused.
                cambio -> {
                    // Conservar el scroll al refrescar en segundo plano.
                    val lm = activity.recycler.layoutManager
                    activity.savedListState = lm?.onSaveInstanceState()
                    val foco = activity.recycler.focusedChild
                    val posFoco = if (foco != null) activity.recycler.getChildAdapterPosition(foco) else RecyclerView.NO_POSITION
                    activity.showChannels()
                    if (posFoco != RecyclerView.NO_POSITION) activity.recycler.post { activity.recycler.findViewHolderForAdapterPosition(posFoco)?.itemView?.requestFocus() }
                }
                // Igual que la lista anterior (equals): no repintar.
                else -> Unit
            }
        } catch (e: Exception) {
            reportFailure()
        }
    }
}
