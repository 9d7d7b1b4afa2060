package app.ui2

import com.dorvaro.mirror.MainActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a fresh schedule for the "En vivo" tab after the cached one (if any) was shown: the
 * schedule replaces [MainActivity.currentSchedule]; while the tab is still selected it goes
 * through the filters into the list and the featured box. Without a fresh schedule the cached one
 * stays; with neither, the tab shows the no-connection state. The last argument is the unused
 * continuation slot of the call site (`LiveLoadTask(timer, activity, cachedMenu, null)`).
 */
class LiveLoadTask(
    private val timer: StartupTimer?,
    private val activity: MainActivity,
    private val cachedMenu: MatchData?,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fresh = activity.intento(timer)
        if (fresh == null) {
            if (cachedMenu == null && activity.selectedTab == R.id.tab_live) {
                activity.showEmptyState(
                    Strings.text("envivo.sin_conexion", "No pude conectar con el servidor.\nRevisa tu conexión a internet."),
                    true, R.drawable.ic_vacio_sin_red
                )
            }
            return
        }
        activity.currentSchedule = fresh
        activity.consumePendingChannel(fresh)
        if (activity.selectedTab != R.id.tab_live) return
        val shown = activity.resolveScheduleDefault(activity, fresh, cachedMenu == null, timer, 0)
        if (shown != null) {
            activity.updateFeatured(shown, fresh)
        } else if (fresh.matches.isEmpty()) {
            activity.showEmptyState(Strings.text("envivo.vacio", "Hoy no hay partidos."), true, R.drawable.ic_vacio_tv)
        } else {
            // There are matches, but the saved filters leave none.
            activity.showEmptyState(
                Strings.text("envivo.vacio_filtros", "Hoy no hay partidos con tus filtros.\nToca el botón de filtro, a la izquierda de «Ahora», para cambiarlos."),
                true, R.drawable.ic_vacio_filtro
            )
        }
    }
}
