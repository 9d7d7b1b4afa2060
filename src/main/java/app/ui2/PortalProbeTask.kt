/*
 * Opens a portal session with probe options while holding PortalSession.lock, so probes do not
 * overlap. When a forced direct probe returns an empty second result, the stored veto is removed
 * and a success counter raised.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.dorvaro.mirror.PortalSession
import kotlinx.coroutines.sync.withLock

class PortalProbeTask(
    private val context: Context,
    private val forceDirect: Boolean,
    private val preferences: SharedPreferences,
) {
    suspend fun run() {
        PortalSession.lock.withLock {
            val r = PortalSession.open(context, ProbeOptions(context, forceDirect))
            // El portal dejó entrar de forma directa: se quita el veto.
            if (forceDirect && r.second.isEmpty()) {
                preferences.edit()
                    .remove("vetado_en")
                    .putInt("reprobados_ok", preferences.getInt("reprobados_ok", 0) + 1)
                    .apply()
                Log.d("MisStreams", "XUPER directo: el portal ya deja entrar; deja de ir «con ayuda»")
            }
        }
    }
}
