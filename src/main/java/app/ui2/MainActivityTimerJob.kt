package app.ui2

import android.os.SystemClock
import com.dorvaro.mirror.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Una comprobación del actualizador: pide en IO la versión publicada y, si es más nueva que la
 * instalada, muestra el diálogo. Si ya hay un aviso forzado activo, [ForcedUpdateManager] no tiene
 * una actualización válida y la versión instalada ya alcanza el mínimo, lo retira.
 */
suspend fun MainActivity.runUpdateCheck(instaladaCode: Long) {
    val backendUrl = RelayRouter.resolveServerHost(this)
    val info = withContext(Dispatchers.IO) {
        ApiClient.getVersionInfo(backendUrl)
    } ?: return
    val forcedVersion = info.minVersion

    // The forced notice is cleared only when the manager holds no valid update and the installed
    // code already reaches the published minimum.
    if (forcedUpdateTitle != null && ForcedUpdateManager.getValidUpdate(this@runUpdateCheck) == null) {
        if (instaladaCode >= forcedVersion) {
            forcedUpdateTitle = null
            updateDialog?.let { if (it.isShowing) it.dismiss() }
        }
    }
    // Any clearing above still happens when the published code is not newer; only the dialog is
    // skipped.
    if (info.code <= instaladaCode) return

    // Marked as forced only while the installed code is below the minimum.
    if (instaladaCode < forcedVersion) forcedUpdateTitle = info
    showUpdateDialog(info)
}

/**
 * Bucle del actualizador: mientras el scope siga activo, espera hasta la próxima comprobación
 * programada en [ForcedUpdateManager], la lanza y deja un segundo antes de repetir.
 */
suspend fun CoroutineScope.runUpdateLoop() {
    while (isActive) {
        val giveUpdatesUpMillis = ForcedUpdateManager.nextCheckTime - SystemClock.elapsedRealtime()
        // A zero or negative remainder means the check is already due, so it runs at once.
        if (giveUpdatesUpMillis > 0) delay(giveUpdatesUpMillis)
        ForcedUpdateManager.runCheck()
        // If the check leaves the next time in the past, this pause keeps the loop from spinning
        // without rest.
        delay(1000)
    }
}

/**
 * Launch block of the updater, for ForcedUpdateManager: kind 2 runs [runUpdateLoop] in the
 * launching scope.
 */
class MainActivityTimerJob(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> scope.runUpdateLoop()
            else -> throw IllegalArgumentException("MainActivityTimerJob kind $kind")
        }
    }
}
